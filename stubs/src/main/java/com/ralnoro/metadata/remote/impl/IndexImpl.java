/* Stand-in for the metadata server client: an in-memory model of the metadata objects, no server behind it. */
package com.ralnoro.metadata.remote.impl;

import com.ralnoro.metadata.remote.Index;

/** In-memory Index object. */
public class IndexImpl extends MdObjectImpl implements Index {
    public IndexImpl() { super("Index"); }
}
