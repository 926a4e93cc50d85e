/* Stand-in for the platform storage layer: a column that a value retriever queries: its data source, name,
 * label, type, format and sort direction ("Ascending", "Descending" or null). */
package com.ralnoro.storage.vr.dto;

import java.io.Serializable;

import com.ralnoro.storage.retriever.dto.QueryItemInterface;

public class QueryItem implements QueryItemInterface, Serializable
{
    private static final long serialVersionUID = 1L;

    private DataSource _dataSource;
    private String _uniqueName;
    private String _label;
    private String _VRConfigId;
    private ValueDataTypeEnum _dataType;
    private String _format;
    private boolean _formattedValues;
    private String _sortDirection;
    private boolean _searchable;
    private boolean _trimValues;

    public DataSource getDataSource()
    {
        return _dataSource;
    }

    public void setDataSource(DataSource dataSource)
    {
        _dataSource = dataSource;
    }

    public String getUniqueName()
    {
        return _uniqueName;
    }

    public void setUniqueName(String uniqueName)
    {
        _uniqueName = uniqueName;
    }

    public String getLabel()
    {
        return _label;
    }

    public void setLabel(String label)
    {
        _label = label;
    }

    public String getVRConfigId()
    {
        return _VRConfigId;
    }

    public void setVRConfigId(String VRConfigId)
    {
        _VRConfigId = VRConfigId;
    }

    public ValueDataTypeEnum getDataType()
    {
        return _dataType;
    }

    public void setDataType(ValueDataTypeEnum dataType)
    {
        _dataType = dataType;
    }

    public String getFormat()
    {
        return _format;
    }

    public void setFormat(String format)
    {
        _format = format;
    }

    public boolean isFormattedValues()
    {
        return _formattedValues;
    }

    public void setFormattedValues(boolean formattedValues)
    {
        _formattedValues = formattedValues;
    }

    public String getSortDirection()
    {
        return _sortDirection;
    }

    public void setSortDirection(String sortDirection)
    {
        _sortDirection = sortDirection;
    }

    public boolean isSearchable()
    {
        return _searchable;
    }

    public void setSearchable(boolean searchable)
    {
        _searchable = searchable;
    }

    public boolean isTrimValues()
    {
        return _trimValues;
    }

    public void setTrimValues(boolean trimValues)
    {
        _trimValues = trimValues;
    }

    public void setFormattedValues(Boolean formattedValues)
    {
        _formattedValues = formattedValues != null && formattedValues;
    }
}
