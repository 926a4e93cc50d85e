/* Stand-in for MetadataTemplate: the platform's access to the metadata server for DAOs (outside code that no registry serves); only the members the tree calls. */
package com.ralnoro.svcs.common.client.dao.omr;

import java.rmi.RemoteException;

import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.ServerInterface;
import com.ralnoro.services.information.UserFolderType;
import com.ralnoro.services.information.metadata.MetadataInterface;
import com.ralnoro.services.information.metadata.PathUrl;
import com.ralnoro.services.user.UserContextInterface;

/** The metadata server and the user that DAOs reach it as. */
public class MetadataTemplate {

    private UserContextInterface userContext;
    private ServerInterface server;

    public UserContextInterface getUserContext() {
        return userContext;
    }

    public void setUserContext(UserContextInterface userContext) {
        this.userContext = userContext;
    }

    public ServerInterface getServer() {
        return server;
    }

    public void setServer(ServerInterface server) {
        this.server = server;
    }

    /** The metadata object of the id; a failure to reach the server comes as a MetadataAccessException. */
    public MetadataInterface searchMetadataObjectById(String id) {
        try {
            return server.fetch(id);
        } catch (RemoteException | ServiceException e) {
            throw new MetadataAccessException(e);
        }
    }

    /** The metadata object of the id; the template names the associations wanted, and the whole object is read. */
    public MetadataInterface searchMetadataObjectById(String id, String template) {
        return searchMetadataObjectById(id);
    }

    /** The path of the current user's own folder, starting with a slash. */
    public String getMyFolderPath() throws RemoteException, ServiceException {
        String path = server.getHomeFolder(null, UserFolderType.MYFOLDER, null, true).getPath();
        return path.startsWith("/") ? path : "/" + path;
    }

    /** The metadata object at the absolute path, such as /Shared Data/Tables(Folder). */
    public MetadataInterface getMetadataObjectByPath(String path) {
        try {
            return server.getObjectByPath(PathUrl.newPathUrlFromAbsolutePath(server, path));
        } catch (RemoteException | ServiceException e) {
            throw new MetadataAccessException(e);
        }
    }

    /** An unchecked failure to read the metadata server, as the template's callers expect. */
    public static class MetadataAccessException extends RuntimeException {
        private static final long serialVersionUID = 1L;

        public MetadataAccessException(Throwable cause) {
            super(cause);
        }
    }
}
