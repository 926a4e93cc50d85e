/* Stand-in for the metadata server client: an in-memory model of the metadata objects, no server behind it. */
package com.ralnoro.metadata.remote.impl;

import com.ralnoro.metadata.remote.Directory;

/** In-memory Directory object. */
public class DirectoryImpl extends MdObjectImpl implements Directory {
    public DirectoryImpl() { super("Directory"); }
}
