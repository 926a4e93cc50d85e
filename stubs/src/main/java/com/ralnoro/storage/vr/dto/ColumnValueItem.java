/* Stand-in for the outside class ColumnValueItem. */
package com.ralnoro.storage.vr.dto;

import java.util.List;

public class ColumnValueItem
{
    private List<Object> _rowData;
    private String _locale;
    private String _label;
    private String _name;

    public List<Object> getRowData()
    {
        return _rowData;
    }

    public void setLocale(String locale)
    {
        _locale = locale;
    }

    public void setRowData(List<Object> rowData)
    {
        _rowData = rowData;
    }

    public void setLabel(String label)
    {
        _label = label;
    }

    public void setName(String name)
    {
        _name = name;
    }
}
