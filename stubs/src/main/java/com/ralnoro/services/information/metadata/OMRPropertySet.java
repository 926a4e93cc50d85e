/* Stand-in for the information service over the metadata server, backed by the in-memory metadata client. */
package com.ralnoro.services.information.metadata;

import com.ralnoro.metadata.remote.AssociationList;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.metadata.remote.impl.MdObjectSupport;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.OMIServer;
import com.ralnoro.services.information.RepositoryInterface;
import java.rmi.RemoteException;
import java.util.Date;
import java.util.List;

public class OMRPropertySet extends Metadata implements PropertySetInterface {
    public OMRPropertySet(OMIServer server, Root entity) {
        super(server, entity);
    }
    /** A new PropertySet in the repository. */
    public OMRPropertySet(RepositoryInterface v0, String v1, Object v2) throws com.ralnoro.services.ServiceException, java.rmi.RemoteException {
        this(Metadata.serverOf(v0), Metadata.serverOf(v0).createMetadata("PropertySet", v1, Metadata.repositoryIdOf(v0)));
    }
    public List getSetProperties() throws RemoteException, ServiceException {
        return assoc("SetProperties");
    }
    public String getSetRole() throws MdException, RemoteException, ServiceException {
        return attr("SetRole");
    }
    public void setSetRole(String v0) throws MdException, RemoteException, ServiceException {
        setAttr("SetRole", v0);
    }
    public List getObjectProperties() throws MdException, RemoteException, ServiceException {
        return assoc("ObjectProperties");
    }
    public void addObjectProperty(PropertyInterface v0) throws MdException, RemoteException, ServiceException {
        getRepositoryEntity().mdList("ObjectPropertys").add(((MetadataInterface) v0).getRepositoryEntity());
    }
}
