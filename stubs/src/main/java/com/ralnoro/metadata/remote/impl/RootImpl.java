/* Stand-in for the metadata server client: an in-memory model of the metadata objects, no server behind it. */
package com.ralnoro.metadata.remote.impl;

import com.ralnoro.metadata.remote.Root;

/** In-memory Root object. */
public class RootImpl extends MdObjectImpl implements Root {
    public RootImpl() { super("Root"); }
}
