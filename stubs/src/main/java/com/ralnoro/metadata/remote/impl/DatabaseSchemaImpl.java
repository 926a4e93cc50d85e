/* Stand-in for the metadata server client: an in-memory model of the metadata objects, no server behind it. */
package com.ralnoro.metadata.remote.impl;

import com.ralnoro.metadata.remote.DatabaseSchema;

/** In-memory DatabaseSchema object. */
public class DatabaseSchemaImpl extends MdObjectImpl implements DatabaseSchema {
    public DatabaseSchemaImpl() { super("DatabaseSchema"); }
}
