/* Stand-in for the information service over the metadata server, backed by the in-memory metadata client. */
package com.ralnoro.services.information.sasfolders;

import java.rmi.RemoteException;
import com.ralnoro.services.ServiceException;
import java.util.ArrayList;
import java.util.List;

import com.ralnoro.services.information.OMIServerRepository;
import com.ralnoro.services.information.OMIRepositoryInterface;
import com.ralnoro.services.information.ServerInterface;
import com.ralnoro.services.information.metadata.FolderInterface;
import com.ralnoro.services.information.metadata.MetadataInterface;
import com.ralnoro.services.information.metadata.PathUrl;
import com.ralnoro.services.information.publicobject.PublicObjectContainerInterface;
import com.ralnoro.services.information.publicobject.PublicObjectInterface;

public final class SASFoldersUtil {
    private SASFoldersUtil() {}

    /** Key of an object across the information service: "OMSOBJ:&lt;type&gt;/&lt;id&gt;". */
    public static String getISEntityKey(String id, String type) throws ServiceException, RemoteException {
        return "OMSOBJ:" + type + "/" + id;
    }

    public static String getISEntityKey(PublicObjectNodeInterface node) throws com.ralnoro.services.ServiceException, java.rmi.RemoteException {
        return getISEntityKey(node.getIdentifier(), node.getTypeDescriptor().getMetadataType());
    }

    /** The node of the System folder of the repository. */
    public static PublicObjectNodeInterface getSystemFolderNode(SASFoldersModelInterface model, OMIRepositoryInterface repository) throws ServiceException, RemoteException {
        return model.getObjectByPath(new PathUrl(null, "System", "/", "System", "Folder"));
    }

    /** The folders from the top down to the one holding the node. */
    public static PublicObjectContainerInterface[] getContainerPath(PublicObjectNodeInterface node) throws ServiceException, RemoteException {
        List<PublicObjectContainerInterface> path = new ArrayList<PublicObjectContainerInterface>();
        try {
            PublicObjectContainerInterface c = node.getContainer();
            while (c != null) {
                path.add(0, c);
                c = c instanceof MetadataInterface ? ((MetadataInterface) c).getParent() : null;
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return path.toArray(new PublicObjectContainerInterface[path.size()]);
    }

    /** True when the object sits in a folder. */
    public static boolean isContainedByFolder(PublicObjectInterface object) {
        try {
            return object.getContainer() instanceof FolderInterface;
        } catch (Exception e) {
            return false;
        }
    }

    /** Objects of these types are shown in virtual folders rather than real ones (users, groups, servers). */
    public static boolean isContainedByVirtualFolder(String typeName, ServerInterface server) {
        return "User".equals(typeName) || "UserGroup".equals(typeName) || "Role".equals(typeName) || (typeName != null && typeName.startsWith("Server"));
    }

    /** The public object of that id on the server. */
    public static Object getSmartObject(ServerInterface server, String id, Object type) throws ServiceException, RemoteException {
        try {
            return server.fetch(id);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
