/* Stand-in for the metadata server client: an in-memory model of the metadata objects, no server behind it. */
package com.ralnoro.metadata.remote;

import com.ralnoro.metadata.remote.impl.MdObjectSupport;
import java.rmi.RemoteException;

public interface PropertySet extends Root {
    default String getSetRole() throws MdException, RemoteException {
        return mdAttr("SetRole");
    }
    default void setSetRole(String v0) throws MdException, RemoteException {
        mdSetAttr("SetRole", v0);
    }
    default void setPropertySetName(String v0) throws MdException, RemoteException {
        mdSetAttr("PropertySetName", v0);
    }
    default AssociationList getSetProperties() throws RemoteException, MdException {
        return mdList("SetProperties");
    }
    /**
     * The boolean argument is ignored in this stub.
     */
    default AssociationList getSetProperties(boolean v0) throws MdException, RemoteException {
        return mdList("SetProperties");
    }
    default String getPropertySetName() throws MdException, RemoteException {
        return mdAttr("PropertySetName");
    }
    default void setOwningObject(CMetadata v0) throws MdException, RemoteException {
        mdSetObject("OwningObject", v0);
    }
}
