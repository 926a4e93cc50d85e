/* Stand-in for the metadata server client: an in-memory model of the metadata objects, no server behind it. */
package com.ralnoro.metadata.remote;

import com.ralnoro.metadata.promotion.MetadataPromotionException;
import com.ralnoro.metadata.remote.impl.MdObjectSupport;
import com.ralnoro.services.ServiceException;
import java.rmi.RemoteException;

public interface ITChannel extends Root {
    default AssociationList getArchives() throws MetadataPromotionException, RemoteException, MdException {
        return mdList("Archives");
    }
    default AssociationList getArchivePaths() throws MdException, RemoteException, ServiceException {
        return mdList("ArchivePaths");
    }
    default AssociationList getArchives(boolean v0) throws MetadataPromotionException, RemoteException {
        return mdList("Archives");
    }
    default AssociationList getArchivePaths(boolean v0) throws MdException, RemoteException, ServiceException {
        return mdList("ArchivePaths");
    }
}
