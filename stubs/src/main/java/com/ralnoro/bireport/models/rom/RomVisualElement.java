/* Stand-in for the report model library (com.ralnoro.bireport): RomVisualElement, the ROM bean (plain object form) of the VisualElement report element. */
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

    public void setData(String data)
    {
        _data = data;
    }

    public void setDataDefinition(RomDataDefinition dataDefinition)
    {
        _dataDefinition = adopt(dataDefinition);
    }

    public void setLabel(String label)
    {
        _label = label;
    }

    public void setLabelAttribute(String labelAttribute)
    {
        _labelAttribute = labelAttribute;
    }

    public void setName(String name)
    {
        _name = name;
    }
}
