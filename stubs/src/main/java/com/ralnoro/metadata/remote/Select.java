/* Stand-in for the metadata server client: an in-memory model of the metadata objects, no server behind it. */
package com.ralnoro.metadata.remote;

import com.ralnoro.metadata.remote.impl.MdObjectSupport;
import java.rmi.RemoteException;

public interface Select extends ClassifierMap {
    default void setGroupByForSelect(CMetadata v0) throws MdException, RemoteException {
        mdSetObject("GroupByForSelect", v0);
    }
    default void setOrderByForSelect(CMetadata v0) throws MdException, RemoteException {
        mdSetObject("OrderByForSelect", v0);
    }
    default GroupByClause getGroupByForSelect() throws MdException, RemoteException {
        return (GroupByClause) mdObject("GroupByForSelect");
    }
    default OrderByClause getOrderByForSelect() throws MdException, RemoteException {
        return (OrderByClause) mdObject("OrderByForSelect");
    }
    default AssociationList getOrderByForSelects() throws MdException, RemoteException {
        return mdList("OrderByForSelects");
    }
    default AssociationList getOrderByForSelects(boolean v0) throws MdException, RemoteException {
        return mdList("OrderByForSelects");
    }
}
