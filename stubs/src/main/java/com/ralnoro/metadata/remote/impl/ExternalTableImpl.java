/* Stand-in for the metadata server client: an in-memory model of the metadata objects, no server behind it. */
package com.ralnoro.metadata.remote.impl;

import com.ralnoro.metadata.remote.ExternalTable;

/** In-memory ExternalTable object. */
public class ExternalTableImpl extends MdObjectImpl implements ExternalTable {
    public ExternalTableImpl() { super("ExternalTable"); }
}
