/* Stand-in for the information service over the metadata server, backed by the in-memory metadata client. */
package com.ralnoro.services.information.sasfolders;

import java.rmi.RemoteException;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.search.ResultDetails;

/** How a folder tree is shown: which folders, which details, how often it is refreshed. */
public class ModelConfiguration {
    private final ResultDetails _details = new ResultDetails();
    private boolean _usersHomeFolder = true;
    private boolean _systemFolders = true;
    private long _refresh;

    public ResultDetails getObjectDetails() throws ServiceException, RemoteException { return _details; }
    public boolean isDisplayUsersHomeFolder() { return _usersHomeFolder; }
    public void setDisplayUsersHomeFolder(boolean display) throws ServiceException, RemoteException { _usersHomeFolder = display; }
    public boolean isDisplaySystemFolders() { return _systemFolders; }
    public void setDisplaySystemFolders(boolean display) throws ServiceException, RemoteException { _systemFolders = display; }
    public long getFolderRefreshValue() { return _refresh; }
    public void setFolderRefreshValue(long millis) throws ServiceException, RemoteException { _refresh = millis; }
}
