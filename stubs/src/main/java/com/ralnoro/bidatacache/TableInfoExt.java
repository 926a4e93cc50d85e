/* Stand-in for the outside class TableInfoExt. */
package com.ralnoro.bidatacache;

public class TableInfoExt
{
    private TableInfo _tableInfo;
    private String[] _columnIds;

    public TableInfo getTableInfo()
    {
        return _tableInfo;
    }

    public void setTableInfo(TableInfo value)
    {
        _tableInfo = value;
    }

    public String[] getColumnIds()
    {
        return _columnIds;
    }

    public void setColumnIds(String[] value)
    {
        _columnIds = value;
    }
}
