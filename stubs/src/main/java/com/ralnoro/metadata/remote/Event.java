/* Stand-in for the metadata server client: an in-memory model of the metadata objects, no server behind it. */
package com.ralnoro.metadata.remote;

import com.ralnoro.metadata.remote.impl.MdObjectSupport;
import java.rmi.RemoteException;

public interface Event extends Root {
    default String getCondition() throws MdException, RemoteException {
        return mdAttr("Condition");
    }
    default void setCondition(String v0) throws MdException, RemoteException {
        mdSetAttr("Condition", v0);
    }
}
