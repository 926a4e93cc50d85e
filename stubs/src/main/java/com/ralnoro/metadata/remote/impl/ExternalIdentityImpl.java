/* Stand-in for the metadata server client: an in-memory model of the metadata objects, no server behind it. */
package com.ralnoro.metadata.remote.impl;

import com.ralnoro.metadata.remote.ExternalIdentity;

/** In-memory ExternalIdentity object. */
public class ExternalIdentityImpl extends MdObjectImpl implements ExternalIdentity {
    public ExternalIdentityImpl() { super("ExternalIdentity"); }
}
