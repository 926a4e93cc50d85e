/* Stand-in for the information service over the metadata server, backed by the in-memory metadata client. */
package com.ralnoro.services.information.metadata;

import com.ralnoro.meta.SASOMI.IServer;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.RepositoryInterface;
import java.rmi.RemoteException;

public class OMRProperty implements PropertyInterface {
    public OMRProperty() {
    }
    public OMRProperty(RepositoryInterface v0, String v1, String v2, Object v3, String v4) {
        _values.put("arg0", v0); _values.put("arg1", v1); _values.put("arg2", v2); _values.put("arg3", v3); _values.put("arg4", v4); /* S1-TODO ctor */
    }
    private final java.util.Map<String, Object> _values = new java.util.HashMap<String, Object>();

    public IServer getName() throws MdException, RemoteException, ServiceException {
        return (IServer) _values.get("Name");
    }
    public String getReposKey() throws RemoteException, ServiceException {
        return (String) _values.get("ReposKey");
    }
    public Root getRepositoryEntity() throws RemoteException {
        return (Root) _values.get("RepositoryEntity");
    }
    public Integer getValue() throws RemoteException, ServiceException {
        return (Integer) _values.get("Value");
    }
    public String getKey() throws MdException, RemoteException, ServiceException {
        return (String) _values.get("Key");
    }
    public void setValue(Object v0) throws MdException, RemoteException, ServiceException {
        _values.put("Value", v0);
    }
}
