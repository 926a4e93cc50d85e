/* Stand-in for the metadata promotion (export/import) framework of the management console host. */
package com.ralnoro.metadata.promotion;

import com.ralnoro.metadata.remote.ResponsibleParty;
import java.rmi.RemoteException;

public class ResponsiblePartyHandler {
    public ResponsibleParty getResponsibleParty(ConnectionPointInterface v0) throws MetadataPromotionException, RemoteException {
        return null; /* S1-TODO */
    }
}
