/* Stand-in for the metadata server client: an in-memory model of the metadata objects, no server behind it. */
package com.ralnoro.metadata.remote.impl;

import com.ralnoro.metadata.remote.KeyAssociation;

/** In-memory KeyAssociation object. */
public class KeyAssociationImpl extends MdObjectImpl implements KeyAssociation {
    public KeyAssociationImpl() { super("KeyAssociation"); }
}
