/* Stand-in for the metadata promotion (export/import) framework of the management console host. */
package com.ralnoro.metadata.promotion;

import com.ralnoro.metadata.remote.MdException;
import java.rmi.RemoteException;

import com.ralnoro.metadata.remote.Root;
import com.ralnoro.metadata.remote.ResponsibleParty;

/** Makes the responsible party an imported object gets for a person connection point. */
public class ResponsiblePartyHandler {
    private final ImportOperationInterface _operation;

    public ResponsiblePartyHandler(ImportOperationInterface operation) {
        _operation = operation;
    }

    /** A responsible party for the person the point is mapped to, in the role the point names (Owner by default). */
    public ResponsibleParty getResponsibleParty(ConnectionPointInterface point) throws MetadataPromotionException, RemoteException, MdException {
        try {
            Root person = point.getTargetID() == null ? null : _operation.getStore().getObject(point.getTargetID());
            if (person == null) return null;
            String role = point.getUserDefinedProperty("Role");
            ResponsibleParty party = (ResponsibleParty) _operation.getMetadataFactory().createComplexMetadataObject(_operation.getStore(),
                    person.getName(), "ResponsibleParty", _operation.getRepositoryID());
            party.mdSetAttr("Role", role != null ? role : "Owner");
            party.mdSetObject("Identity", person);
            return party;
        } catch (com.ralnoro.metadata.remote.MdException e) {
            throw new MetadataPromotionException(e);
        }
    }
}
