/* Stand-in for the information service over the metadata server, backed by the in-memory metadata client. */
package com.ralnoro.services.information.sasfolders;

import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.search.ResultDetails;
import java.rmi.RemoteException;

public class ModelConfiguration {
    private final java.util.Map<String, Object> _values = new java.util.HashMap<String, Object>();

    public ResultDetails getObjectDetails() throws RemoteException, ServiceException {
        return (ResultDetails) _values.get("ObjectDetails");
    }
    public void setDisplayUsersHomeFolder(boolean v0) throws RemoteException, ServiceException {
        _values.put("DisplayUsersHomeFolder", v0);
    }
    public void setDisplaySystemFolders(boolean v0) throws RemoteException, ServiceException {
        _values.put("DisplaySystemFolders", v0);
    }
    public Object setFolderRefreshValue(long v0) throws RemoteException, ServiceException {
        _values.put("FolderRefreshValue", v0); return null;
    }
}
