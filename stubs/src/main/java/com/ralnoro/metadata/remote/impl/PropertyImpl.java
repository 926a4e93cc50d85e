/* Stand-in for the metadata server client: an in-memory model of the metadata objects, no server behind it. */
package com.ralnoro.metadata.remote.impl;

import com.ralnoro.metadata.remote.Property;

/** In-memory Property object. */
public class PropertyImpl extends MdObjectImpl implements Property {
    public PropertyImpl() { super("Property"); }
}
