/* Stand-in for the metadata server client: an in-memory model of the metadata objects, no server behind it. */
package com.ralnoro.metadata.remote;

import com.ralnoro.metadata.promotion.MetadataPromotionException;
import java.rmi.RemoteException;
import java.util.List;

public interface Person extends Identity {
    default String getFQID() throws MdException, MetadataPromotionException, RemoteException {
        return mdAttr("FQID");
    }
    default String getPublicType() throws RemoteException, MdException {
        return mdAttr("PublicType");
    }
    default AssociationList getLogins() throws MdException, RemoteException {
        return mdList("Logins");
    }
    default List getIdentityGroups() throws MdException, RemoteException {
        return mdList("IdentityGroups");
    }
    default List getAccessControlEntries() throws MdException, RemoteException {
        return mdList("AccessControlEntries");
    }
}
