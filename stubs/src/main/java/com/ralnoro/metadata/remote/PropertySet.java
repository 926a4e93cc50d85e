/* Stand-in for the metadata server client: an in-memory model of the metadata objects, no server behind it. */
package com.ralnoro.metadata.remote;

import java.rmi.RemoteException;
import java.util.List;

public interface PropertySet extends Root {
    default String getName() throws MdException, RemoteException {
        return mdAttr("Name");
    }
    default AssociationList getProperties() throws MdException, RemoteException {
        return mdList("Properties");
    }
    default String getSetRole() throws MdException, RemoteException {
        return mdAttr("SetRole");
    }
    default Object setName(String v0) throws MdException, RemoteException {
        mdSetAttr("Name", v0);
    }
    default void setSetRole(String v0) throws MdException, RemoteException {
        mdSetAttr("SetRole", v0);
    }
    default void setPropertySetName(String v0) throws MdException, RemoteException {
        mdSetAttr("PropertySetName", v0);
    }
    default AssociationList getSetProperties() throws RemoteException {
        return mdList("SetProperties");
    }
    default AssociationList getProperties(boolean v0) throws MdException, RemoteException {
        return null; /* S1-TODO */
    }
    default List getSetProperties(boolean v0) throws MdException, RemoteException {
        return null; /* S1-TODO */
    }
    default String getFQID() throws MdException, RemoteException {
        return mdAttr("FQID");
    }
    default List getCustomAssociations() throws MdException, RemoteException {
        return mdList("CustomAssociations");
    }
    default AssociationList getCustomAssociations(boolean v0) throws MdException, RemoteException {
        return null; /* S1-TODO */
    }
    default boolean isNewObject() throws MdException, RemoteException {
        return Boolean.parseBoolean(mdAttr("NewObject"));
    }
    default Root getOwningObject() throws MdException, RemoteException {
        return (Root) mdObject("OwningObject");
    }
    default String getPropertySetName() throws MdException, RemoteException {
        return mdAttr("PropertySetName");
    }
    default String getId() throws MdException, RemoteException {
        return mdAttr("Id");
    }
    default String getRepositoryID() throws MdException, RemoteException {
        return mdAttr("RepositoryID");
    }
    default Object setOwningObject(PropertySet v0) throws MdException, RemoteException {
        mdSetObject("OwningObject", v0);
    }
}
