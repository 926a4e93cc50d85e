/* Stand-in for the metadata server client: an in-memory model of the metadata objects, no server behind it. */
package com.ralnoro.metadata.remote.impl;

import com.ralnoro.metadata.remote.Connection;

/** In-memory Connection object. */
public class ConnectionImpl extends MdObjectImpl implements Connection {
    public ConnectionImpl() { super("Connection"); }
}
