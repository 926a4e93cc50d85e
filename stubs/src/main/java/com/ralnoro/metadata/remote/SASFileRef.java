/* Stand-in for the metadata server client: an in-memory model of the metadata objects, no server behind it. */
package com.ralnoro.metadata.remote;

import java.rmi.RemoteException;
import java.util.List;

public interface SASFileRef extends Root {
    default String getFQID() throws MdException, RemoteException {
        return mdAttr("FQID");
    }
    default List getDeployedComponents() throws MdException, RemoteException {
        return mdList("DeployedComponents");
    }
    default void setFileref(String v0) throws MdException, RemoteException {
        mdSetAttr("Fileref", v0);
    }
    default List getDeployedComponents(boolean v0) throws MdException, RemoteException {
        return null; /* S1-TODO */
    }
}
