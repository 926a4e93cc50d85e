/* Stand-in for the metadata server client: an in-memory model of the metadata objects, no server behind it. */
package com.ralnoro.metadata.remote.impl;

import com.ralnoro.metadata.remote.LogicalServer;

/** In-memory LogicalServer object. */
public class LogicalServerImpl extends MdObjectImpl implements LogicalServer {
    public LogicalServerImpl() { super("LogicalServer"); }
}
