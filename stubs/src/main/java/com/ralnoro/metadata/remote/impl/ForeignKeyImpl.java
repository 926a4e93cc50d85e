/* Stand-in for the metadata server client: an in-memory model of the metadata objects, no server behind it. */
package com.ralnoro.metadata.remote.impl;

import com.ralnoro.metadata.remote.ForeignKey;

/** In-memory ForeignKey object. */
public class ForeignKeyImpl extends MdObjectImpl implements ForeignKey {
    public ForeignKeyImpl() { super("ForeignKey"); }
}
