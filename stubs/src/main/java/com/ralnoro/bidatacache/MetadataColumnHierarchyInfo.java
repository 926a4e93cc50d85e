/* Stand-in for the report data cache's model of table metadata: a hierarchy of columns of a table. */
package com.ralnoro.bidatacache;

import java.io.Serializable;

public interface MetadataColumnHierarchyInfo extends Serializable
{
    String getName();

    MetadataColumnInfo[] getColumns();
}
