/* Stand-in for the metadata server client: an in-memory model of the metadata objects, no server behind it. */
package com.ralnoro.metadata.remote.impl;

import com.ralnoro.metadata.remote.IdentityGroup;

/** In-memory IdentityGroup object. */
public class IdentityGroupImpl extends MdObjectImpl implements IdentityGroup {
    public IdentityGroupImpl() { super("IdentityGroup"); }
}
