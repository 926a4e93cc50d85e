/* Stand-in for the metadata server client: an in-memory model of the metadata objects, no server behind it. */
package com.ralnoro.metadata.remote.impl;

import com.ralnoro.metadata.remote.Role;

/** In-memory Role object. */
public class RoleImpl extends MdObjectImpl implements Role {
    public RoleImpl() { super("Role"); }
}
