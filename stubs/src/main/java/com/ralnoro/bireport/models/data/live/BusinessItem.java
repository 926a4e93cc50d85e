/* Stand-in for the report model library (com.ralnoro.bireport): BusinessItem, an element of the report model that holds what is set on it. */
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

    public void setExternalReference(String externalReference)
    {
        _externalReference = externalReference;
    }

    public void setFormat(String format)
    {
        _format = format;
    }

    public void setLabel(String label)
    {
        _label = label;
    }

    public void setName(String name)
    {
        _name = name;
    }

    public void setReference(String reference)
    {
        _reference = reference;
    }

    public void setUsage(String usage)
    {
        _usage = usage;
    }
}
