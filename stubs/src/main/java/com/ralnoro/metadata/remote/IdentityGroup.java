/* Stand-in for the metadata server client: an in-memory model of the metadata objects, no server behind it. */
package com.ralnoro.metadata.remote;

import java.rmi.RemoteException;
import java.util.List;

public interface IdentityGroup extends Identity {
    default String getFQID() throws RemoteException {
        return mdAttr("FQID");
    }
    default String getPublicType() throws MdException, RemoteException {
        return mdAttr("PublicType");
    }
    default AssociationList getLogins() throws MdException, RemoteException {
        return mdList("Logins");
    }
    default List getMemberIdentities() throws MdException, RemoteException {
        return mdList("MemberIdentities");
    }
    default List getAccessControlEntries() throws MdException, RemoteException {
        return mdList("AccessControlEntries");
    }
    default List getIdentityGroups() throws MdException, RemoteException {
        return mdList("IdentityGroups");
    }
}
