/* Stand-in for the report model library (com.ralnoro.bireport / com.ralnoro.report): a report model type. */
package com.ralnoro.bireport.models;

import com.ralnoro.bireport.models.data.live.DataDefinition;

public class VisualElement extends ReportElement
{
    private String _data;

    private DataDefinition _dataDefinition;

    private DataDefinition _dataObject;

    private String _labelAttribute;

    private String _name;

    public String getData()
    {
        return _data;
    }

    public DataDefinition getDataDefinition()
    {
        return _dataDefinition;
    }

    public DataDefinition getDataObject()
    {
        return _dataObject;
    }

    public String getLabelAttribute()
    {
        return _labelAttribute;
    }

    public String getName()
    {
        return _name;
    }

    public void setData(String arg0)
    {
        _data = arg0;
    }
}
