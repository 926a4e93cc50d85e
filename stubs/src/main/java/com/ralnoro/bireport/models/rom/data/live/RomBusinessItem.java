/* Stand-in for the report model library (com.ralnoro.bireport / com.ralnoro.report): a report model type. */
package com.ralnoro.bireport.models.rom.data.live;

import com.ralnoro.bireport.models.rom.RomReportElement;
import com.ralnoro.bireport.models.rom.iface.data.RomBusinessItemOrResultItemInterface;
import com.ralnoro.bireport.models.rom.iface.data.live.RomBusinessItemFolderContentInterface;
import com.ralnoro.bireport.models.rom.iface.data.live.definition.RomBusinessItemsContentInterface;

public class RomBusinessItem extends RomReportElement implements RomBusinessItemFolderContentInterface, RomBusinessItemsContentInterface, RomBusinessItemOrResultItemInterface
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
