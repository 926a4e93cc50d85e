/* Stand-in for the information service over the metadata server, backed by the in-memory metadata client. */
package com.ralnoro.services.information.metadata.servers;

import java.rmi.RemoteException;

import com.ralnoro.metadata.remote.Root;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.ServerInterface;
import com.ralnoro.services.information.metadata.MetadataInterface;
import com.ralnoro.services.information.metadata.PhysicalTableInterface;
import com.ralnoro.services.information.metadata.SASLibraryInterface;

/** Finds in-memory analytic (LASR) servers and the tags of their libraries and tables. */
public class LASRUtilities {
    private final ServerInterface _server;

    public LASRUtilities(Object server) throws ServiceException, RemoteException {
        _server = (ServerInterface) server;
    }

    /** The library's tag: its TAG property, else its libref. */
    public static String getLibraryTag(SASLibraryInterface library) throws RemoteException, ServiceException {
        Root lib = library.getRepositoryEntity();
        for (Object p : lib.mdList("Properties")) {
            if (p instanceof Root && "TAG".equalsIgnoreCase(((Root) p).mdAttr("PropertyName"))) return ((Root) p).mdAttr("DefaultValue");
        }
        return library.getLibref();
    }

    /** "tag.tablename" of a table loaded to a LASR server. */
    public static String getTableNameAndTag(PhysicalTableInterface table) throws RemoteException, ServiceException {
        String name = table.getRepositoryEntity().mdAttr("SASTableName");
        if (name == null) name = table.getName();
        SASLibraryInterface lib = table.getLibrary();
        return lib == null ? name : getLibraryTag(lib) + "." + name;
    }

    /** The LASR server the library is deployed to. */
    public LASRServerInterface getLibraryServer(SASLibraryInterface library) throws RemoteException, ServiceException {
        for (Object o : library.getRepositoryEntity().mdList("DeployedComponents")) {
            if (o instanceof Root) {
                MetadataInterface m = ((com.ralnoro.services.information.OMIServer) _server).wrap((Root) o);
                if (m instanceof LASRServerInterface) return (LASRServerInterface) m;
            }
        }
        return null;
    }

    private java.util.List servers() throws com.ralnoro.services.ServiceException, java.rmi.RemoteException {
        return _server.search("ServerComponent[@ClassIdentifier='LASR' or @PublicType='Server.LASR']");
    }

    public LASRServerInterface getServerByName(String name) throws RemoteException, ServiceException {
        for (Object o : servers()) {
            if (o instanceof LASRServerInterface && name.equals(((LASRServerInterface) o).getName())) return (LASRServerInterface) o;
        }
        return null;
    }

    /** The server at that host and port, or null; more than one there is an error. */
    public LASRServerInterface getServerByAddress(String host, int port) throws com.ralnoro.services.ServiceException, java.rmi.RemoteException,
            LASRMultipleServersException {
        LASRServerInterface found = null;
        int count = 0;
        for (Object o : servers()) {
            if (!(o instanceof LASRServerInterface)) continue;
            LASRServerInterface s = (LASRServerInterface) o;
            if (host.equalsIgnoreCase(s.getHost()) && port == s.getPort()) {
                if (found == null) found = s;
                count++;
            }
        }
        if (count > 1) throw new LASRMultipleServersException(count + " servers are at " + host + ":" + port, count);
        return found;
    }
}
