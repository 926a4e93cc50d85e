/* Stand-in for the outside class QueryItem. */
package com.ralnoro.storage.vr.dto;

public class QueryItem
{
    private DataSource _dataSource;
    private String _label;
    private String _uniqueName;
    private ValueDataTypeEnum _dataType;
    private String _format;
    private boolean _formattedValues;
    private String _sortDirection;
    private String _vRConfigId;
    private boolean _searchable;
    private boolean _trimValues;

    public DataSource getDataSource()
    {
        return _dataSource;
    }

    public String getLabel()
    {
        return _label;
    }

    public String getUniqueName()
    {
        return _uniqueName;
    }

    public ValueDataTypeEnum getDataType()
    {
        return _dataType;
    }

    public String getFormat()
    {
        return _format;
    }

    public boolean isFormattedValues()
    {
        return _formattedValues;
    }

    public String getSortDirection()
    {
        return _sortDirection;
    }

    public void setDataSource(DataSource dataSource)
    {
        _dataSource = dataSource;
    }

    public void setUniqueName(String uniqueName)
    {
        _uniqueName = uniqueName;
    }

    public void setVRConfigId(String vRConfigId)
    {
        _vRConfigId = vRConfigId;
    }

    public void setLabel(String label)
    {
        _label = label;
    }

    public void setSearchable(boolean searchable)
    {
        _searchable = searchable;
    }

    public void setDataType(ValueDataTypeEnum dataType)
    {
        _dataType = dataType;
    }

    public void setFormat(String format)
    {
        _format = format;
    }

    public void setFormattedValues(Boolean formattedValues)
    {
        _formattedValues = formattedValues;
    }

        public void setSortDirection(String sortDirection)
    {
        /*TODO overload*/
    }

    public void setFormattedValues(boolean formattedValues)
    {
        /*TODO overload*/
    }

    public boolean isTrimValues()
    {
        return _trimValues;
    }

    public void setTrimValues(boolean value)
    {
        _trimValues = value;
    }

    public String getVRConfigId()
    {
        return _vRConfigId;
    }
}
