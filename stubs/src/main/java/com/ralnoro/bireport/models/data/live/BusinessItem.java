/* Stand-in for the report model library (com.ralnoro.bireport / com.ralnoro.report): a report model type. */
package com.ralnoro.bireport.models.data.live;

import com.ralnoro.bireport.models.ReportElement;
import com.ralnoro.bireport.models.data.live.definition.BusinessItemsContentInterface;

public class BusinessItem extends ReportElement implements BusinessItemFolderContentInterface, BusinessItemsContentInterface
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
}
