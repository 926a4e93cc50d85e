/* Stand-in for the information service over the metadata server, backed by the in-memory metadata client. */
package com.ralnoro.services.information.metadata.prompt;

import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.RepositoryInterface;
import com.ralnoro.services.information.metadata.MetadataInterface;
import java.rmi.RemoteException;

public class OMRPromptGroup implements OMRPromptGroupInterface {
    public OMRPromptGroup() {
    }
    public OMRPromptGroup(Object v0) {
        _values.put("arg0", v0); /* S1-TODO ctor */
    }
    private final java.util.Map<String, Object> _values = new java.util.HashMap<String, Object>();

    public static final String CURRENT_VERSION = "CURRENT_VERSION";
    public Root getRepositoryEntity() throws MdException, RemoteException, ServiceException {
        return (Root) _values.get("RepositoryEntity");
    }
    public void addValueSource(MetadataInterface v0) throws MdException, RemoteException, ServiceException {
         /* S1-TODO */
    }
    public RepositoryInterface getRepository() throws MdException, RemoteException, ServiceException {
        return (RepositoryInterface) _values.get("Repository");
    }
    public void setRepository(RepositoryInterface v0) throws MdException, RemoteException, ServiceException {
        _values.put("Repository", v0);
    }
    public String getGroupInfo() throws RemoteException, ServiceException {
        return (String) _values.get("GroupInfo");
    }
    public void setGroupInfo(String v0) throws RemoteException, ServiceException {
        _values.put("GroupInfo", v0);
    }
}
