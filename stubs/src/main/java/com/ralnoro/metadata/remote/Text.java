/* Stand-in for the metadata server client: an in-memory model of the metadata objects, no server behind it. */
package com.ralnoro.metadata.remote;

import com.ralnoro.metadata.remote.impl.MdObjectSupport;
import java.rmi.RemoteException;

public interface Text extends Root {
    /** The kind of text, as set by setTextType (e.g. "XML"). */
    default String getTextType() throws RemoteException {
        return mdAttr("TextType");
    }
}
