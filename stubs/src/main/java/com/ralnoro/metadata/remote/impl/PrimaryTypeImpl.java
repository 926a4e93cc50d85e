/* Stand-in for the metadata server client: an in-memory model of the metadata objects, no server behind it. */
package com.ralnoro.metadata.remote.impl;

import com.ralnoro.metadata.remote.PrimaryType;

/** In-memory PrimaryType object. */
public class PrimaryTypeImpl extends MdObjectImpl implements PrimaryType {
    public PrimaryTypeImpl() { super("PrimaryType"); }
}
