/* Stand-in for the metadata server client: an in-memory model of the metadata objects, no server behind it. */
package com.ralnoro.metadata.remote.impl;

import com.ralnoro.metadata.remote.RelationalSchema;

/** In-memory RelationalSchema object. */
public class RelationalSchemaImpl extends MdObjectImpl implements RelationalSchema {
    public RelationalSchemaImpl() { super("RelationalSchema"); }
}
