/* Stand-in for the metadata server client: an in-memory model of the metadata objects, no server behind it. */
package com.ralnoro.metadata.remote.impl;

import com.ralnoro.metadata.remote.ServerComponent;

/** In-memory ServerComponent object. */
public class ServerComponentImpl extends MdObjectImpl implements ServerComponent {
    public ServerComponentImpl() { super("ServerComponent"); }
}
