/* Stand-in for the information service over the metadata server, backed by the in-memory metadata client. */
package com.ralnoro.services.information.metadata;



import java.rmi.RemoteException;
import com.ralnoro.services.ServiceException;/** Where content is published: a server (the server component) and a directory on it. */
public class ContentDestination {
    private final ServerInterface _server;
    private final DirectoryInterface _directory;

    public ContentDestination(ServerInterface server, DirectoryInterface directory) {
        _server = server;
        _directory = directory;
    }

    public ServerInterface getServer() throws ServiceException, RemoteException { return _server; }
    public DirectoryInterface getDirectory() throws ServiceException, RemoteException { return _directory; }
    public String getPath() { return _directory == null ? null : _directory.getFilePath(); }
}
