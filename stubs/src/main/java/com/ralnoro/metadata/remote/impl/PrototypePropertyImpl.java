/* Stand-in for the metadata server client: an in-memory model of the metadata objects, no server behind it. */
package com.ralnoro.metadata.remote.impl;

import com.ralnoro.metadata.remote.PrototypeProperty;

/** In-memory PrototypeProperty object. */
public class PrototypePropertyImpl extends MdObjectImpl implements PrototypeProperty {
    public PrototypePropertyImpl() { super("PrototypeProperty"); }
}
