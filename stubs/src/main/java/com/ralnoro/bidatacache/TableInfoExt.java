/* Stand-in for the report data cache's model of table metadata: a table's information with the ids of its
 * columns. */
package com.ralnoro.bidatacache;

import java.io.Serializable;

public class TableInfoExt implements Serializable
{
    private static final long serialVersionUID = 1L;

    private final String[] _columnIds;
    private final TableInfo _tableInfo;

    public TableInfoExt(String[] columnIds, TableInfo tableInfo)
    {
        _columnIds = columnIds;
        _tableInfo = tableInfo;
    }

    public String[] getColumnIds()
    {
        return _columnIds;
    }

    public TableInfo getTableInfo()
    {
        return _tableInfo;
    }
}
