/* Stand-in for the metadata server client: an in-memory model of the metadata objects, no server behind it. */
package com.ralnoro.metadata.remote;

import com.ralnoro.metadata.remote.impl.MdObjectSupport;
import java.rmi.RemoteException;
import java.util.List;

public interface AbstractTransformation extends Root {
    default List getConditionActionSets() throws MdException, RemoteException {
        return mdList("ConditionActionSets");
    }
    default String getFQID() throws MdException, RemoteException {
        return mdAttr("FQID");
    }
    default String getCMetadataType() throws MdException, RemoteException {
        return mdAttr("CMetadataType");
    }
    default List getSubstitutionVariables(boolean v0) throws MdException, RemoteException {
        return mdList("SubstitutionVariables");
    }
    default String getName() throws MdException, RemoteException {
        return mdAttr("Name");
    }
    default void setIsUserDefined(int v0) throws MdException, RemoteException {
        mdSetAttr("IsUserDefined", String.valueOf(v0));
    }
}
