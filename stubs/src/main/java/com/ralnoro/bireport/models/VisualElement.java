/* Stand-in for the report model library (com.ralnoro.bireport / com.ralnoro.report): a report model type. */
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
        return com.ralnoro.bireport.models.util.ElementWalker.resolve(this, getData(), DataDefinition.class);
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

    public void setDataDefinition(DataDefinition arg0)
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
