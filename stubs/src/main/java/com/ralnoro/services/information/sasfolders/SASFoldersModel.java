/* Stand-in for the information service over the metadata server, backed by the in-memory metadata client. */
package com.ralnoro.services.information.sasfolders;

import java.rmi.RemoteException;
import com.ralnoro.services.ServiceException;
import java.util.List;

import com.ralnoro.services.information.ServerInterface;
import com.ralnoro.services.information.metadata.FolderInterface;
import com.ralnoro.services.information.metadata.MetadataInterface;
import com.ralnoro.services.information.metadata.PathUrl;
import com.ralnoro.services.information.publicobject.PublicObjectInterface;

/** The folder tree of a server: nodes for its folders and objects. */
public class SASFoldersModel implements SASFoldersModelInterface, FolderModelInterface {
    private final ServerInterface _server;
    private final ModelConfiguration _configuration = new ModelConfiguration();

    public SASFoldersModel(ServerInterface server) {
        _server = server;
    }

    public ServerInterface getServer() { return _server; }

    public ModelConfiguration getConfiguration() { return _configuration; }

    public ContainerNodeInterface getRootFolder() { return (ContainerNodeInterface) getRoot(); }

    /** The root folder's node. */
    public PublicObjectNodeInterface getRoot() {
        try {
            return new FolderNode(this, _server.getRootFolder());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    PublicObjectNodeInterface node(MetadataInterface m) throws com.ralnoro.services.ServiceException, com.ralnoro.metadata.remote.MdException, java.rmi.RemoteException {
        if (m == null) return null;
        return m instanceof FolderInterface ? new FolderNode(this, (FolderInterface) m) : new MemberNode(this, m);
    }

    /** The node of a public object, or of an object given by id. */
    public PublicObjectNodeInterface getObject(Object object) throws ServiceException, RemoteException {
        if (object instanceof PublicObjectNodeInterface) return (PublicObjectNodeInterface) object;
        try {
            if (object instanceof MetadataInterface) return node((MetadataInterface) object);
            if (object instanceof PublicObjectInterface) return node(_server.fetch(((PublicObjectInterface) object).getIdentifier()));
            return object == null ? null : node(_server.fetch(String.valueOf(object)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public PublicObjectNodeInterface getObject(PublicObjectInterface object) throws ServiceException, RemoteException { return getObject((Object) object); }

    public PublicObjectNodeInterface getObject(String id, String type) throws ServiceException, RemoteException {
        return getObject((Object) id);
    }

    public PublicObjectNodeInterface getObjectByPath(PathUrl path) {
        try {
            return node(_server.getObjectByPath(path));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Takes the node's object out of its folder. */
    public void removeNodeFromParent(PublicObjectNodeInterface node) throws RemoteException, ServiceException {
        Object o;
        try {
            o = node.getContainer();
        } catch (com.ralnoro.metadata.remote.MdException e) {
            throw new com.ralnoro.services.ServiceException(e);
        }
        if (o instanceof FolderInterface) {
            MetadataInterface m = null;
            if (node instanceof MemberNode) m = ((MemberNode) node).getObject();
            else if (node instanceof FolderNode) m = ((FolderNode) node).getFolder();
            if (m != null) ((FolderInterface) o).removeItem(m);
        }
    }

    public List<PublicObjectNodeInterface> getTopNodes() {
        return ((FolderNode) getRoot()).getChildren();
    }
}
