/* Stand-in for the metadata server client: an in-memory model of the metadata objects, no server behind it. */
package com.ralnoro.metadata.remote;

import com.ralnoro.metadata.remote.impl.MdObjectSupport;
import com.ralnoro.services.TransportException;
import java.io.IOException;
import java.rmi.RemoteException;

public interface File extends Root {
    default AssociationList getFileRefs() throws MdException, RemoteException {
        return mdList("FileRefs");
    }
    default String getFileExtension() throws MdException, RemoteException {
        return mdAttr("FileExtension");
    }
    default AssociationList getDirectories() throws MdException, RemoteException {
        return mdList("Directories");
    }
    default void setFileName(String v0) throws MdException, RemoteException {
        mdSetAttr("FileName", v0);
    }
    default void setFileExtension(String v0) throws MdException, RemoteException {
        mdSetAttr("FileExtension", v0);
    }
    default AssociationList getFileRefs(boolean v0) throws MdException, RemoteException {
        return mdList("FileRefs");
    }
    default AssociationList getDirectories(boolean v0) throws IOException, TransportException {
        return mdList("Directories");
    }
}
