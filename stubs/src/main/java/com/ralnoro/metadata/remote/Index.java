/* Stand-in for the metadata server client: an in-memory model of the metadata objects, no server behind it. */
package com.ralnoro.metadata.remote;

import com.ralnoro.metadata.remote.impl.MdObjectSupport;
import java.rmi.RemoteException;

public interface Index extends Root {
    default void setIsClustered(int v0) throws MdException, RemoteException {
        mdSetAttr("IsClustered", String.valueOf(v0));
    }
    default void setIsNoMiss(int v0) throws MdException, RemoteException {
        mdSetAttr("IsNoMiss", String.valueOf(v0));
    }
    default void setIsUnique(int v0) throws MdException, RemoteException {
        mdSetAttr("IsUnique", String.valueOf(v0));
    }
    default int getIsClustered() throws MdException, RemoteException {
        return MdObjectSupport.toInt(mdAttr("IsClustered"));
    }
    default int getIsNoMiss() throws MdException, RemoteException {
        return MdObjectSupport.toInt(mdAttr("IsNoMiss"));
    }
    default int getIsUnique() throws MdException, RemoteException {
        return MdObjectSupport.toInt(mdAttr("IsUnique"));
    }
    default void setIndexName(String v0) throws MdException, RemoteException {
        mdSetAttr("IndexName", v0);
    }
}
