/* Stand-in for the metadata server client: an in-memory model of the metadata objects, no server behind it. */
package com.ralnoro.metadata.remote.impl;

import com.ralnoro.metadata.remote.Column;

/** In-memory Column object. */
public class ColumnImpl extends MdObjectImpl implements Column {
    public ColumnImpl() { super("Column"); }
}
