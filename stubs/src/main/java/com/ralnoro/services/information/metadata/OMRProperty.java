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

public class OMRProperty extends Metadata implements PropertyInterface {
    public OMRProperty(OMIServer server, Root entity) {
        super(server, entity);
    }
    /** A new Property in the repository. */
    public OMRProperty(RepositoryInterface v0, String v1, String v2, Object v3, String v4) throws com.ralnoro.services.ServiceException, java.rmi.RemoteException {
        this(Metadata.serverOf(v0), Metadata.serverOf(v0).createMetadata("Property", v1, Metadata.repositoryIdOf(v0)));
    }
    /** The property's value: the DefaultValue of the metadata Property. */
    public String getValue() throws RemoteException, ServiceException {
        return attr("DefaultValue");
    }
    public String getKey() throws RemoteException, ServiceException {
        return attr("Key");
    }
    public void setValue(Object v0) throws MdException, RemoteException, ServiceException {
        setAttr("DefaultValue", v0 == null ? null : String.valueOf(v0));
    }
}
