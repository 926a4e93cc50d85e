/* Stand-in for the metadata server client: an in-memory model of the metadata objects, no server behind it. */
package com.ralnoro.metadata.remote.impl;

import com.ralnoro.metadata.remote.TypeDefinition;

/** In-memory TypeDefinition object. */
public class TypeDefinitionImpl extends MdObjectImpl implements TypeDefinition {
    public TypeDefinitionImpl() { super("TypeDefinition"); }
}
