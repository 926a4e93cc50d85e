/* Stand-in for the metadata server client: an in-memory model of the metadata objects, no server behind it. */
package com.ralnoro.metadata.remote;

import com.ralnoro.metadata.promotion.MetadataPromotionException;
import com.ralnoro.metadata.remote.impl.MdObjectSupport;
import com.ralnoro.services.ServiceException;
import java.rmi.RemoteException;

public interface ServerComponent extends DeployedComponent {
    default void setAssociatedMachine(CMetadata v0) throws MdException, MetadataPromotionException, RemoteException, ServiceException {
        mdSetObject("AssociatedMachine", v0);
    }
}
