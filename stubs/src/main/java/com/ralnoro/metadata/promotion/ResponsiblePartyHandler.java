/* Stand-in for the metadata promotion (export/import) framework of the management console host. */
package com.ralnoro.metadata.promotion;

import com.ralnoro.metadata.remote.ResponsibleParty;
import java.rmi.RemoteException;

public class ResponsiblePartyHandler {
    private final java.util.Map<String, Object> _values = new java.util.HashMap<String, Object>();

    public ResponsiblePartyHandler() {
    }
    public ResponsiblePartyHandler(ImportOperationInterface v0) {
        _values.put("arg0", v0); /* S1-TODO ctor */
    }
    public ResponsibleParty getResponsibleParty(ConnectionPointInterface v0) throws MetadataPromotionException, RemoteException {
        return null; /* S1-TODO */
    }
}
