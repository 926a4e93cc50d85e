/* Stand-in for the metadata server client: an in-memory model of the metadata objects, no server behind it. */
package com.ralnoro.metadata.remote.impl;

import com.ralnoro.metadata.remote.PropertyType;

/** In-memory PropertyType object. */
public class PropertyTypeImpl extends MdObjectImpl implements PropertyType {
    public PropertyTypeImpl() { super("PropertyType"); }
}
