/* Stand-in for the metadata server client: an in-memory model of the metadata objects, no server behind it. */
package com.ralnoro.metadata.remote;

import com.ralnoro.metadata.remote.impl.MdObjectSupport;
import java.rmi.RemoteException;

public interface UniqueKey extends Root {
    default void setIsPrimary(int v0) throws MdException, RemoteException {
        mdSetAttr("IsPrimary", String.valueOf(v0));
    }
    default int getIsPrimary() throws MdException, RemoteException {
        return MdObjectSupport.toInt(mdAttr("IsPrimary"));
    }
}
