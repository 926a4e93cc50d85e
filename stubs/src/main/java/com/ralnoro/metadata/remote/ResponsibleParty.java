/* Stand-in for the metadata server client: an in-memory model of the metadata objects, no server behind it. */
package com.ralnoro.metadata.remote;

import com.ralnoro.metadata.promotion.MetadataPromotionException;
import java.rmi.RemoteException;

public interface ResponsibleParty extends Root {
    default Object updateMetadataAll() throws MetadataPromotionException, RemoteException {
        return null; /* S1-TODO */
    }
}
