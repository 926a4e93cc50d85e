/* Stand-in for the outside class MetadataTableInfo. */
package com.ralnoro.bidatacache;

import java.util.Date;

public interface MetadataTableInfo
{
    Date getLastUpdate();

    MetadataColumnInfo[] getColumns();

    Object /*TODO*/ getExtendedAttributes();

    Object /*TODO*/ getId();
}
