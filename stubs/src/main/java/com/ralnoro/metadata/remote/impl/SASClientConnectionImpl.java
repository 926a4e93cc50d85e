/* Stand-in for the metadata server client: an in-memory model of the metadata objects, no server behind it. */
package com.ralnoro.metadata.remote.impl;

import com.ralnoro.metadata.remote.SASClientConnection;

/** In-memory SASClientConnection object. */
public class SASClientConnectionImpl extends MdObjectImpl implements SASClientConnection {
    public SASClientConnectionImpl() { super("SASClientConnection"); }
}
