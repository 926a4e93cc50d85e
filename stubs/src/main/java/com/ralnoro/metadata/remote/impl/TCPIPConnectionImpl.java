/* Stand-in for the metadata server client: an in-memory model of the metadata objects, no server behind it. */
package com.ralnoro.metadata.remote.impl;

import com.ralnoro.metadata.remote.TCPIPConnection;

/** In-memory TCPIPConnection object. */
public class TCPIPConnectionImpl extends MdObjectImpl implements TCPIPConnection {
    public TCPIPConnectionImpl() { super("TCPIPConnection"); }
}
