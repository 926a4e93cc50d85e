/* Stand-in for the metadata server client: an in-memory model of the metadata objects, no server behind it. */
package com.ralnoro.metadata.remote;

import com.ralnoro.metadata.remote.impl.MdObjectSupport;
import java.rmi.RemoteException;

public interface ExternalTable extends DataTable {
    default AssociationList getOwningFiles(boolean v0) throws MdException, RemoteException {
        return mdList("OwningFiles");
    }
    default File getOwningFile() throws MdException, RemoteException {
        return (File) mdObject("OwningFile");
    }
    default AssociationList getOwningFiles() throws MdException, RemoteException {
        return mdList("OwningFiles");
    }
}
