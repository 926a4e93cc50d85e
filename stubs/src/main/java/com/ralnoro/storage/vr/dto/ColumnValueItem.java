/* Stand-in for the platform storage layer: a column of static values of a value retriever: its name, label,
 * locale, data type and values. */
package com.ralnoro.storage.vr.dto;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ColumnValueItem implements Serializable
{
    private static final long serialVersionUID = 1L;

    private String _name;
    private String _label;
    private String _locale;
    private ValueDataTypeEnum _dataType;
    private List<Object> _rowData = new ArrayList<Object>();

    public String getName()
    {
        return _name;
    }

    public void setName(String name)
    {
        _name = name;
    }

    public String getLabel()
    {
        return _label;
    }

    public void setLabel(String label)
    {
        _label = label;
    }

    public String getLocale()
    {
        return _locale;
    }

    public void setLocale(String locale)
    {
        _locale = locale;
    }

    public ValueDataTypeEnum getDataType()
    {
        return _dataType;
    }

    public void setDataType(ValueDataTypeEnum dataType)
    {
        _dataType = dataType;
    }

    public List<Object> getRowData()
    {
        return _rowData;
    }

    public void setRowData(List<Object> rowData)
    {
        _rowData = rowData;
    }
}
