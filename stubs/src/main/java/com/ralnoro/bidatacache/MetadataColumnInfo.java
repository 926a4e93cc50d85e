/* Stand-in for the report data cache's model of table metadata: a column as the metadata server describes it. */
package com.ralnoro.bidatacache;

import java.util.Date;

public interface MetadataColumnInfo extends ColumnInfo
{
    Date getLastUpdate();

    String getName();

    String getLabel();

    String getSasColumnType();

    int getSasColumnLength();

    String getSasFormat();

    String getSasInformat();

    boolean isNullable();
}
