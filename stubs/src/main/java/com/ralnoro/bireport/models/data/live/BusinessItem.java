/* Stand-in for the report model library (com.ralnoro.bireport / com.ralnoro.report): a report model type. */
package com.ralnoro.bireport.models.data.live;

import com.ralnoro.bireport.models.ReportElement;
import com.ralnoro.bireport.models.data.live.definition.BusinessItemsContentInterface;
import com.ralnoro.bireport.models.names.LabeledElementInterface;

public class BusinessItem extends ReportElement implements BusinessItemFolderContentInterface, BusinessItemsContentInterface, LabeledElementInterface
{
    private String _externalReference;

    private String _format;

    private String _label;

    private String _name;

    private String _reference;

    private String _usage;

    public String getExternalReference()
    {
        return _externalReference;
    }

    public String getFormat()
    {
        return _format;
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

    public String getReference()
    {
        return _reference;
    }

    public String getUsage()
    {
        return _usage;
    }

    public void setExternalReference(String arg0)
    {
        _externalReference = arg0;
    }

    public void setFormat(String arg0)
    {
        _format = arg0;
    }

    public void setLabel(String arg0)
    {
        _label = arg0;
    }

    public void setName(String arg0)
    {
        _name = arg0;
    }

    public void setReference(String arg0)
    {
        _reference = arg0;
    }

    public void setUsage(String arg0)
    {
        _usage = arg0;
    }
}
