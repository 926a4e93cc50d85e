/* Stand-in for the metadata server client: an in-memory model of the metadata objects, no server behind it. */
package com.ralnoro.metadata.remote;

public interface WorkTable extends DataTable {
    default AssociationList getRoles(boolean v0) {
        return null; /* S1-TODO */
    }
    default String getSASTableName() {
        return mdAttr("SASTableName");
    }
}
