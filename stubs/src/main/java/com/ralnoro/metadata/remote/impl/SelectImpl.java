/* Stand-in for the metadata server client: an in-memory model of the metadata objects, no server behind it. */
package com.ralnoro.metadata.remote.impl;

import com.ralnoro.metadata.remote.Select;

/** In-memory Select object. */
public class SelectImpl extends MdObjectImpl implements Select {
    public SelectImpl() { super("Select"); }
}
