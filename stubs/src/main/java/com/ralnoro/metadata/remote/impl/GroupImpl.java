/* Stand-in for the metadata server client: an in-memory model of the metadata objects, no server behind it. */
package com.ralnoro.metadata.remote.impl;

import com.ralnoro.metadata.remote.Group;

/** In-memory Group object. */
public class GroupImpl extends MdObjectImpl implements Group {
    public GroupImpl() { super("Group"); }
}
