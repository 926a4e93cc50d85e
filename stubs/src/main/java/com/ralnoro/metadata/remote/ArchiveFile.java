/* Stand-in for the metadata server client: an in-memory model of the metadata objects, no server behind it. */
package com.ralnoro.metadata.remote;

import com.ralnoro.metadata.promotion.MetadataPromotionException;
import com.ralnoro.metadata.remote.impl.MdObjectSupport;
import java.rmi.RemoteException;
import java.util.List;

public interface ArchiveFile extends File {
    default List getResponsibleParties() throws MetadataPromotionException, RemoteException {
        return mdList("ResponsibleParties");
    }
}
