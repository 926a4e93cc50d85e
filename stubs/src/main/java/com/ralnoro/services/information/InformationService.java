/* Stand-in for the information service over the metadata server, backed by the in-memory metadata client. */
package com.ralnoro.services.information;

import java.util.ArrayList;
import java.util.List;

import com.ralnoro.metadata.remote.impl.MdServer;
import com.ralnoro.metadata.remote.impl.MdOMRConnectionImpl;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.metadata.FolderInterface;
import com.ralnoro.services.information.metadata.MetadataInterface;
import com.ralnoro.services.user.UserContextInterface;

/** Makes public objects in repositories and connects users to the metadata server. */
public class InformationService implements InformationServiceInterface {
    /** Metadata types of the public types that differ from them. */
    static String metadataType(String type) {
        if ("Library".equals(type)) return "SASLibrary";
        if ("Table".equals(type)) return "PhysicalTable";
        if ("Folder".equals(type)) return "Tree";
        if ("User".equals(type)) return "Person";
        if ("UserGroup".equals(type) || "Role".equals(type)) return "IdentityGroup";
        return type;
    }

    /** A new object of the type, named, in the repository and in the folder when one is given. */
    public MetadataInterface newMetadata(Object folder, String name, RepositoryInterface repository, String type) throws ServiceException, java.rmi.RemoteException {
        if (repository == null) throw new ServiceException("A repository is needed");
        MetadataInterface m = repository.newMetadata(folder, name, metadataType(type));
        if (!metadataType(type).equals(type)) m.getRepositoryEntity().mdSetAttr("PublicType", type);
        return m;
    }

    public MetadataInterface newMetadataInFolder(FolderInterface folder, RepositoryInterface repository, String type, String name) throws ServiceException, java.rmi.RemoteException {
        return newMetadata(folder, name, repository, type);
    }

    /** The metadata server this service knows of. */
    public List<RepositoryDef> getReposDefs() {
        List<RepositoryDef> out = new ArrayList<RepositoryDef>();
        out.add(new RepositoryDef(OMIServer.DEFAULT_NAME, "localhost", String.valueOf(new MdOMRConnectionImpl().getPort()),
                "A0000000." + MdServer.FOUNDATION, OMIServer.DEFAULT_DOMAIN, "omr"));
        return out;
    }

    /** The user's server, or for a named repository definition the repository of that name. */
    public Object connect(UserContextInterface user, RepositoryDef def) throws com.ralnoro.services.ServiceException, java.rmi.RemoteException {
        ServerInterface server = user.getAuthServer();
        if (def == null) return server;
        RepositoryInterface r = server.getRepository(String.valueOf(def.getBase()));
        if (r != null) return r;
        try {
            return server.getFoundationRepository();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
