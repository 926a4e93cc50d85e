/* Stand-in for the metadata server client: an in-memory model of the metadata objects, no server behind it. */
package com.ralnoro.metadata.remote;

import java.io.File;
import java.rmi.RemoteException;
import java.util.List;

public interface ExternalTable extends DataTable {
    default AssociationList getOwningFiles(boolean v0) throws MdException, RemoteException {
        return null; /* S1-TODO */
    }
    default List getTargetTransformations(boolean v0) throws MdException, RemoteException {
        return null; /* S1-TODO */
    }
    default AssociationList getTargetTransformations() throws MdException, RemoteException {
        return mdList("TargetTransformations");
    }
    default File getOwningFile() throws MdException, RemoteException {
        return (File) mdObject("OwningFile");
    }
    default AssociationList getTrees() {
        return mdList("Trees");
    }
    default String getName() {
        return mdAttr("Name");
    }
}
