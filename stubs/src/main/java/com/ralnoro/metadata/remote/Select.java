/* Stand-in for the metadata server client: an in-memory model of the metadata objects, no server behind it. */
package com.ralnoro.metadata.remote;

import java.rmi.RemoteException;
import java.util.List;

public interface Select extends ClassifierMap {
    default String getTransformRole() throws MdException, RemoteException {
        return mdAttr("TransformRole");
    }
    default AssociationList getAssociatedRowSelectors(boolean v0) throws MdException, RemoteException {
        return null; /* S1-TODO */
    }
    default Object setGroupByForSelect(GroupByClause v0) throws MdException, RemoteException {
        mdSetObject("GroupByForSelect", v0);
    }
    default void setOrderByForSelect(OrderByClause v0) throws MdException, RemoteException {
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
    default AssociationList getTransformationSources(boolean v0) throws MdException, RemoteException {
        return null; /* S1-TODO */
    }
    default void setTransformRole(String v0) throws MdException, RemoteException {
        mdSetAttr("TransformRole", v0);
    }
    default List getClassifierSources(boolean v0) throws MdException, RemoteException {
        return null; /* S1-TODO */
    }
    default List getFeatureMaps(boolean v0) throws MdException, RemoteException {
        return null; /* S1-TODO */
    }
    default List getClassifierSources() throws MdException, RemoteException {
        return mdList("ClassifierSources");
    }
    default List getTransformationSources() throws MdException, RemoteException {
        return mdList("TransformationSources");
    }
    default List getTargetTransformations() throws MdException, RemoteException {
        return mdList("TargetTransformations");
    }
    default List getClassifierTargets() throws MdException, RemoteException {
        return mdList("ClassifierTargets");
    }
    default String getFQID() throws MdException, RemoteException {
        return mdAttr("FQID");
    }
    default List getFeatureMaps() throws MdException, RemoteException {
        return mdList("FeatureMaps");
    }
    default List getClassifierTargets(boolean v0) throws MdException, RemoteException {
        return null; /* S1-TODO */
    }
}
