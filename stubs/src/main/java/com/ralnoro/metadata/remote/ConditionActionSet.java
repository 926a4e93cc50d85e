/* Stand-in for the metadata server client: an in-memory model of the metadata objects, no server behind it. */
package com.ralnoro.metadata.remote;

import java.rmi.RemoteException;

public interface ConditionActionSet extends Root {
    default String getUniqueIdentifier() throws MdException, RemoteException {
        return mdAttr("UniqueIdentifier");
    }
    default boolean getPublicType() throws MdException, RemoteException {
        return Boolean.parseBoolean(mdAttr("PublicType"));
    }
    default String getId() throws MdException, RemoteException {
        return mdAttr("Id");
    }
    default String getFQID() throws MdException, RemoteException {
        return mdAttr("FQID");
    }
}
