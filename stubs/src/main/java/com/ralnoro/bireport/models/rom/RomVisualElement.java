/* Stand-in for the report model library (com.ralnoro.bireport / com.ralnoro.report): a report model type. */
package com.ralnoro.bireport.models.rom;

import com.ralnoro.bireport.models.rom.data.live.RomDataDefinition;

public class RomVisualElement extends RomReportElement
{
    private String _data;

    private RomDataDefinition _dataDefinition;

    private String _label;

    private String _labelAttribute;

    private String _name;

    public String getData()
    {
        return _data;
    }

    public RomDataDefinition getDataDefinition()
    {
        return _dataDefinition;
    }

    public String getLabel()
    {
        return _label;
    }

    public String getLabelAttribute()
    {
        return getLabel();
    }

    public String getName()
    {
        return _name;
    }

    public void setData(String arg0)
    {
        _data = arg0;
    }

    public void setDataDefinition(RomDataDefinition arg0)
    {
        _dataDefinition = adopt(arg0);
    }

    public void setLabel(String arg0)
    {
        _label = arg0;
    }

    public void setLabelAttribute(String arg0)
    {
        _labelAttribute = arg0;
    }

    public void setName(String arg0)
    {
        _name = arg0;
    }
}
