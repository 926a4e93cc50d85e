/* Stand-in for the metadata server client: an in-memory model of the metadata objects, no server behind it. */
package com.ralnoro.metadata.remote.impl;

import com.ralnoro.metadata.remote.PhysicalTable;

/** In-memory PhysicalTable object. */
public class PhysicalTableImpl extends MdObjectImpl implements PhysicalTable {
    public PhysicalTableImpl() { super("PhysicalTable"); }
}
