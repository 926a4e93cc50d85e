/* Stand-in for the report data cache's model of table metadata: a table as the metadata server describes it. */
package com.ralnoro.bidatacache;

import java.util.Date;
import java.util.List;
import java.util.Map;

public interface MetadataTableInfo extends TableInfo
{
    String getId();

    String getName();

    MetadataColumnInfo[] getColumns();

    List<Map.Entry<String, String>> getExtendedAttributes();
}
