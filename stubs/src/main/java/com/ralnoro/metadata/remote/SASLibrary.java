/* Stand-in for the metadata server client: an in-memory model of the metadata objects, no server behind it. */
package com.ralnoro.metadata.remote;

import com.ralnoro.metadata.remote.impl.MdObjectSupport;
import java.rmi.RemoteException;

public interface SASLibrary extends RelationalSchema {
    default SASClientConnection getLibraryConnection() throws RemoteException, MdException {
        return (SASClientConnection) mdObject("LibraryConnection");
    }
    default String getLibref() throws MdException, RemoteException {
        return mdAttr("Libref");
    }
    default String getEngine() throws RemoteException {
        return mdAttr("Engine");
    }
    default int getIsPreassigned() throws MdException, RemoteException {
        return MdObjectSupport.toInt(mdAttr("IsPreassigned"));
    }
    default int getIsDBMSLibname() throws RemoteException {
        return MdObjectSupport.toInt(mdAttr("IsDBMSLibname"));
    }
    default AssociationList getUsingPackages() throws MdException, RemoteException {
        return mdList("UsingPackages");
    }
    default void setIsPreassigned(int v0) throws MdException, RemoteException {
        mdSetAttr("IsPreassigned", String.valueOf(v0));
    }
    default void setEngine(String v0) throws MdException, RemoteException {
        mdSetAttr("Engine", v0);
    }
    default void setLibref(String v0) throws MdException, RemoteException {
        mdSetAttr("Libref", v0);
    }
    default void setIsDBMSLibname(int v0) throws MdException, RemoteException {
        mdSetAttr("IsDBMSLibname", String.valueOf(v0));
    }
    default AssociationList getLibraryConnections() throws MdException, RemoteException {
        return mdList("LibraryConnections");
    }
    default AssociationList getUsingPackages(boolean v0) throws MdException, RemoteException {
        return mdList("UsingPackages");
    }
    default AssociationList getLibraryConnections(boolean v0) throws MdException, RemoteException {
        return mdList("LibraryConnections");
    }
}
