/* Stand-in for the metadata server client: an in-memory model of the metadata objects, no server behind it. */
package com.ralnoro.metadata.remote.impl;

import com.ralnoro.metadata.remote.CustomAssociation;

/** In-memory CustomAssociation object. */
public class CustomAssociationImpl extends MdObjectImpl implements CustomAssociation {
    public CustomAssociationImpl() { super("CustomAssociation"); }
}
