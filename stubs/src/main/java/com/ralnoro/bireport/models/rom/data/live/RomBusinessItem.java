/* Stand-in for the report model library (com.ralnoro.bireport): RomBusinessItem, the ROM bean (plain object form) of the BusinessItem report element. */
package com.ralnoro.bireport.models.rom.data.live;

import com.ralnoro.bireport.models.rom.RomReportElement;
import com.ralnoro.bireport.models.rom.iface.data.RomBusinessItemOrResultItemInterface;
import com.ralnoro.bireport.models.rom.iface.data.RomBusinessItemReferentInterface;
import com.ralnoro.bireport.models.rom.iface.data.RomPromptValueReferenceInterface;
import com.ralnoro.bireport.models.rom.iface.data.live.RomBusinessItemFolderContentInterface;
import com.ralnoro.bireport.models.rom.iface.data.live.definition.RomBusinessItemsContentInterface;

public class RomBusinessItem extends RomReportElement implements RomBusinessItemFolderContentInterface, RomBusinessItemsContentInterface, RomBusinessItemOrResultItemInterface, RomBusinessItemReferentInterface, RomPromptValueReferenceInterface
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
