/* Stand-in for the metadata server client: an in-memory model of the metadata objects, no server behind it. */
package com.ralnoro.metadata.remote.impl;

import com.ralnoro.metadata.remote.Prototype;

/** In-memory Prototype object. */
public class PrototypeImpl extends MdObjectImpl implements Prototype {
    public PrototypeImpl() { super("Prototype"); }
}
