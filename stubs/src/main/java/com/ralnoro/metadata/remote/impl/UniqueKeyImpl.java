/* Stand-in for the metadata server client: an in-memory model of the metadata objects, no server behind it. */
package com.ralnoro.metadata.remote.impl;

import com.ralnoro.metadata.remote.UniqueKey;

/** In-memory UniqueKey object. */
public class UniqueKeyImpl extends MdObjectImpl implements UniqueKey {
    public UniqueKeyImpl() { super("UniqueKey"); }
}
