/* Stand-in for the metadata server client: an in-memory model of the metadata objects, no server behind it. */
package com.ralnoro.metadata.remote.impl;

import com.ralnoro.metadata.remote.ServerContext;

/** In-memory ServerContext object. */
public class ServerContextImpl extends MdObjectImpl implements ServerContext {
    public ServerContextImpl() { super("ServerContext"); }
}
