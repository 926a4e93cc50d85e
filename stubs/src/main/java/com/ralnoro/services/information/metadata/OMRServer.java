/* Stand-in for the information service over the metadata server, backed by the in-memory metadata client. */
package com.ralnoro.services.information.metadata;

import com.ralnoro.metadata.remote.AssociationList;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.metadata.remote.impl.MdObjectSupport;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.Filter;
import com.ralnoro.services.information.OMIServer;
import com.ralnoro.services.information.RepositoryInterface;
import com.ralnoro.services.information.publicobject.PublicObjectInterface;
import com.ralnoro.services.information.publicobject.TypeDescriptorInterface;
import com.ralnoro.services.user.UserIdentityInterface;
import java.io.IOException;
import java.rmi.RemoteException;
import java.util.Date;
import java.util.List;

public class OMRServer extends Metadata implements ServerInterface {
    public OMRServer(OMIServer server, Root entity) {
        super(server, entity);
    }
    public List getServiceTypes() {
        return assoc("ServiceTypes");
    }
    public List getDomains() throws RemoteException, ServiceException {
        return assoc("Domains");
    }
    /** The first authentication domain of the server, or null. */
    public String getDomain() throws RemoteException {
        try {
            List domains = getDomains();
            if (domains == null || domains.isEmpty()) return null;
            Object d = domains.get(0);
            return d instanceof MetadataInterface ? ((MetadataInterface) d).getName() : String.valueOf(d);
        } catch (ServiceException e) {
            throw new RemoteException(e.getMessage(), e);
        }
    }
    public boolean isAuthorized(com.ralnoro.services.user.UserContextInterface user, String id, String permission) throws RemoteException, ServiceException {
        return getServer().isAuthorized(user, id, permission);
    }
    public String getClassIdentifier() {
        return attr("ClassIdentifier");
    }
    public List<ServerInterface> getServers() throws RemoteException, ServiceException {
        return (List<ServerInterface>) assoc("Servers");
    }
    public TypeDescriptorInterface getTypeDescriptor(String v0) throws RemoteException, ServiceException {
        return getServer().getTypeDescriptor(v0);
    }
    public PublicObjectInterface fetch(String v0, boolean v1) throws RemoteException, ServiceException {
        return (PublicObjectInterface) getServer().fetch(v0, v1);
    }
    public RepositoryInterface getFoundationRepository() throws com.ralnoro.services.ServiceException, java.rmi.RemoteException {
        return getServer().getFoundationRepository();
    }
    public List search(Filter v0) throws RemoteException, ServiceException {
        return getServer().search(v0);
    }
    public UserIdentityInterface generatePassword(Object v0) throws IOException, RemoteException, ServiceException {
        return getServer().generatePassword(v0 == null ? null : String.valueOf(v0));
    }
    public List getSourceConnections() {
        return assoc("SourceConnections");
    }
    public String getHost() {
        List c = getRepositoryEntity().mdList("SourceConnections"); return c.isEmpty() ? null : ((Root) c.get(0)).mdAttr("HostName");
    }
    public int getTcpPort() {
        List c = getRepositoryEntity().mdList("SourceConnections"); return c.isEmpty() ? 0 : MdObjectSupport.toInt(((Root) c.get(0)).mdAttr("Port"));
    }
}
