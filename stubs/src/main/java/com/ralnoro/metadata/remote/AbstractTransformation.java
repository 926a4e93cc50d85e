/* Stand-in for the metadata server client: an in-memory model of the metadata objects, no server behind it. */
package com.ralnoro.metadata.remote;

import com.ralnoro.metadata.remote.impl.MdObjectSupport;
import java.rmi.RemoteException;

public interface AbstractTransformation extends PrimaryType {
    default AssociationList getConditionActionSets() throws MdException, RemoteException {
        return mdList("ConditionActionSets");
    }
    default void setIsUserDefined(int v0) throws MdException, RemoteException {
        mdSetAttr("IsUserDefined", String.valueOf(v0));
    }
    default AssociationList getConditionActionSets(boolean v0) throws MdException, RemoteException {
        return mdList("ConditionActionSets");
    }
}
