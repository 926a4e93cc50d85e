/* Stand-in for the metadata server client: an in-memory model of the metadata objects, no server behind it. */
package com.ralnoro.metadata.remote.impl;

import com.ralnoro.metadata.remote.DataTable;

/** In-memory DataTable object. */
public class DataTableImpl extends MdObjectImpl implements DataTable {
    public DataTableImpl() { super("DataTable"); }
}
