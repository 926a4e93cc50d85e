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
    public SASLibraryInterface getLibraryByTag(String v0) throws com.ralnoro.services.ServiceException, java.rmi.RemoteException {
        for (Object o : getServer().search("SASLibrary")) {
            SASLibraryInterface lib = (SASLibraryInterface) o;
            try {
                if (v0.equalsIgnoreCase(LASRUtilities.getLibraryTag(lib))) return lib;
            } catch (Exception e) {
                throw fail(e);
            }
        }
        return null;
    }
    public PhysicalTableInterface getTableByName(String v0) throws com.ralnoro.services.ServiceException, java.rmi.RemoteException {
        for (Object o : getServer().search("PhysicalTable")) {
            PhysicalTableInterface t = (PhysicalTableInterface) o;
            try {
                if (v0.equalsIgnoreCase(LASRUtilities.getTableNameAndTag(t)) || v0.equalsIgnoreCase(t.getName())) return t;
            } catch (Exception e) {
                throw fail(e);
            }
        }
        return null;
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
