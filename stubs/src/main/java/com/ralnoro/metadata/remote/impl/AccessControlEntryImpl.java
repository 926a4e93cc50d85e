/* Stand-in for the metadata server client: an in-memory model of the metadata objects, no server behind it. */
package com.ralnoro.metadata.remote.impl;

import com.ralnoro.metadata.remote.AccessControlEntry;

/** In-memory AccessControlEntry object. */
public class AccessControlEntryImpl extends MdObjectImpl implements AccessControlEntry {
    public AccessControlEntryImpl() { super("AccessControlEntry"); }
}
