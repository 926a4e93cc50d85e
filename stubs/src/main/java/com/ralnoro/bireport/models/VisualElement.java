/* Stand-in for the report model library (com.ralnoro.bireport): VisualElement, an element of the report model that holds what is set on it. */
package com.ralnoro.bireport.models;

import com.ralnoro.bireport.models.data.live.DataDefinition;
import com.ralnoro.bireport.models.names.LabeledElementInterface;
import com.ralnoro.bireport.models.util.ElementWalker;

public class VisualElement extends ReportElement implements LabeledElementInterface
{
    private String _data;

    private DataDefinition _dataDefinition;

    private DataDefinition _dataObject;

    private String _label;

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
        return ElementWalker.resolve(this, getData(), DataDefinition.class);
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

    public void setDataDefinition(DataDefinition dataDefinition)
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
