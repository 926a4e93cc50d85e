/* Stand-in for the metadata server client: an in-memory model of the metadata objects, no server behind it. */
package com.ralnoro.metadata.remote.impl;

import com.ralnoro.metadata.remote.AssociationProperty;

/** In-memory AssociationProperty object. */
public class AssociationPropertyImpl extends MdObjectImpl implements AssociationProperty {
    public AssociationPropertyImpl() { super("AssociationProperty"); }
}
