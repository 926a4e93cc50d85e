/* Stand-in for the metadata server client: an in-memory model of the metadata objects, no server behind it. */
package com.ralnoro.metadata.remote;

import com.ralnoro.services.TransportException;
import java.io.IOException;
import java.rmi.RemoteException;
import java.util.List;

public interface File extends Root {
    default AssociationList getFileRefs() throws MdException, RemoteException {
        return mdList("FileRefs");
    }
    default List getDeployedComponents() throws MdException, RemoteException {
        return mdList("DeployedComponents");
    }
    default List getDeployedComponents(boolean v0) throws MdException, RemoteException {
        return null; /* S1-TODO */
    }
    default String getName() throws MdException, RemoteException {
        return mdAttr("Name");
    }
    default void setName(String v0) throws MdException, RemoteException {
        mdSetAttr("Name", v0);
    }
    default List getPropertySets() throws MdException, RemoteException {
        return mdList("PropertySets");
    }
    default String getFileName() {
        return mdAttr("FileName");
    }
    default String getFileExtension() throws IOException, TransportException {
        return mdAttr("FileExtension");
    }
    default AssociationList getDirectories() throws IOException, TransportException {
        return mdList("Directories");
    }
    default String getTextRole() throws MdException, RemoteException {
        return mdAttr("TextRole");
    }
}
