/* Stand-in for the outside class MetadataColumnInfo. */
package com.ralnoro.bidatacache;

import java.util.Date;

public interface MetadataColumnInfo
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
