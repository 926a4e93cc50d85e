/* Stand-in for the metadata server client: an in-memory model of the metadata objects, no server behind it. */
package com.ralnoro.metadata.remote.impl;

import com.ralnoro.metadata.remote.AuthenticationDomain;

/** In-memory AuthenticationDomain object. */
public class AuthenticationDomainImpl extends MdObjectImpl implements AuthenticationDomain {
    public AuthenticationDomainImpl() { super("AuthenticationDomain"); }
}
