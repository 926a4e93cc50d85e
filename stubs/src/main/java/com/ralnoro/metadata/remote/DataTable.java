/* Stand-in for the metadata server client: an in-memory model of the metadata objects, no server behind it. */
package com.ralnoro.metadata.remote;

import com.ralnoro.services.ServiceException;
import com.ralnoro.wadmin.visuals.java;
import java.rmi.RemoteException;
import java.util.List;

public interface DataTable extends Root {
    default String getFQID() throws MdException, RemoteException, ServiceException {
        return mdAttr("FQID");
    }
    default String getCMetadataType() {
        return mdAttr("CMetadataType");
    }
    default List getColumns(boolean v0) throws MdException, RemoteException {
        return null; /* S1-TODO */
    }
    default AssociationList getRoles(boolean v0) {
        return null; /* S1-TODO */
    }
    default java.util.ArrayList getColumns() {
        return (java.util.ArrayList) mdObject("Columns");
    }
    default AssociationList getRoles() throws MdException, RemoteException {
        return mdList("Roles");
    }
    default List getTargetClassifierMaps() throws MdException, RemoteException {
        return mdList("TargetClassifierMaps");
    }
    default AssociationList getUsedByPrototypes(boolean v0) {
        return null; /* S1-TODO */
    }
    default List getTargetClassifierMaps(boolean v0) throws MdException, RemoteException {
        return null; /* S1-TODO */
    }
    default AssociationList getSourceClassifierMaps(boolean v0) {
        return null; /* S1-TODO */
    }
}
