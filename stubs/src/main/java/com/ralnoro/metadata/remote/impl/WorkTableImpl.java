/* Stand-in for the metadata server client: an in-memory model of the metadata objects, no server behind it. */
package com.ralnoro.metadata.remote.impl;

import com.ralnoro.metadata.remote.WorkTable;

/** In-memory WorkTable object. */
public class WorkTableImpl extends MdObjectImpl implements WorkTable {
    public WorkTableImpl() { super("WorkTable"); }
}
