/* Stand-in for the information service over the metadata server, backed by the in-memory metadata client. */
package com.ralnoro.services.information.metadata.servers;

import com.ralnoro.metadata.remote.AssociationList;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.metadata.remote.impl.MdObjectSupport;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.OMIServer;
import com.ralnoro.services.information.metadata.Metadata;
import com.ralnoro.services.information.metadata.MetadataInterface;
import com.ralnoro.services.information.metadata.PhysicalTableInterface;
import com.ralnoro.services.information.metadata.SASLibraryInterface;
import java.rmi.RemoteException;
import java.util.Date;
import java.util.List;

public class OMRLASRServer extends Metadata implements LASRServerInterface {
    public OMRLASRServer(OMIServer server, Root entity) {
        super(server, entity);
    }
    public int getPort() throws RemoteException, ServiceException {
        List c = getRepositoryEntity().mdList("SourceConnections"); return c.isEmpty() ? 0 : MdObjectSupport.toInt(((Root) c.get(0)).mdAttr("Port"));
    }
    /** The library with that tag, or null; more than one with the tag is an error. */
    public SASLibraryInterface getLibraryByTag(String v0) throws com.ralnoro.services.ServiceException, java.rmi.RemoteException,
            LASRMultipleLibrariesException {
        SASLibraryInterface found = null;
        for (Object o : getServer().search("SASLibrary")) {
            SASLibraryInterface lib = (SASLibraryInterface) o;
            if (v0.equalsIgnoreCase(LASRUtilities.getLibraryTag(lib))) {
                if (found != null) throw new LASRMultipleLibrariesException("More than one library has the tag " + v0, v0);
                found = lib;
            }
        }
        return found;
    }
    /** The table of that name (tag and name, or name), or null; more than one of the name is an error. */
    public PhysicalTableInterface getTableByName(String v0) throws com.ralnoro.services.ServiceException, java.rmi.RemoteException,
            LASRMultipleTablesException {
        PhysicalTableInterface found = null;
        for (Object o : getServer().search("PhysicalTable")) {
            PhysicalTableInterface t = (PhysicalTableInterface) o;
            if (v0.equalsIgnoreCase(LASRUtilities.getTableNameAndTag(t)) || v0.equalsIgnoreCase(t.getName())) {
                if (found != null) throw new LASRMultipleTablesException("More than one table is named " + v0, v0);
                found = t;
            }
        }
        return found;
    }
    public String getSecurityKey() throws RemoteException, ServiceException {
        return attr("SecurityKey");
    }
    public void setSecurityKey(String v0) throws RemoteException, ServiceException {
        setAttr("SecurityKey", v0);
    }
    public String getHost() {
        List c = getRepositoryEntity().mdList("SourceConnections"); return c.isEmpty() ? null : ((Root) c.get(0)).mdAttr("HostName");
    }
    public java.util.List getSourceConnections() throws RemoteException, ServiceException {
        return assoc("SourceConnections");
    }
}
