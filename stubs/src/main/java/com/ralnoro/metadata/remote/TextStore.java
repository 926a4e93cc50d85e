/* Stand-in for the metadata server client: an in-memory model of the metadata objects, no server behind it. */
package com.ralnoro.metadata.remote;

import com.ralnoro.metadata.remote.impl.MdObjectSupport;
import java.rmi.RemoteException;

public interface TextStore extends Text {
    default String getStoredText() throws RemoteException {
        return mdAttr("StoredText");
    }
    default void setStoredText(String v0) throws MdException, RemoteException {
        mdSetAttr("StoredText", v0);
    }
}
