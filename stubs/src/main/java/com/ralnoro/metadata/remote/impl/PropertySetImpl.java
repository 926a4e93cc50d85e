/* Stand-in for the metadata server client: an in-memory model of the metadata objects, no server behind it. */
package com.ralnoro.metadata.remote.impl;

import com.ralnoro.metadata.remote.PropertySet;

/** In-memory PropertySet object. */
public class PropertySetImpl extends MdObjectImpl implements PropertySet {
    public PropertySetImpl() { super("PropertySet"); }
}
