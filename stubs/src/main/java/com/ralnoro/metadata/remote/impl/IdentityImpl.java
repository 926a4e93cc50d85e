/* Stand-in for the metadata server client: an in-memory model of the metadata objects, no server behind it. */
package com.ralnoro.metadata.remote.impl;

import com.ralnoro.metadata.remote.Identity;

/** In-memory Identity object. */
public class IdentityImpl extends MdObjectImpl implements Identity {
    public IdentityImpl() { super("Identity"); }
}
