/* Stand-in for the report model library (com.ralnoro.bireport): RomItem, the ROM bean (plain object form) of the Item report element. */
package com.ralnoro.bireport.models.rom.data.live.definition;

import com.ralnoro.bireport.models.rom.RomReportElement;
import com.ralnoro.bireport.models.rom.iface.data.live.definition.RomBusinessItemsContentInterface;

public class RomItem extends RomReportElement implements RomBusinessItemsContentInterface
{
    private String _name;

    private String _purpose;

    private String _root;

    public String getName()
    {
        return _name;
    }

    public String getPurpose()
    {
        return _purpose;
    }

    public String getRoot()
    {
        return _root;
    }

    public void setName(String name)
    {
        _name = name;
    }

    public void setPurpose(String purpose)
    {
        _purpose = purpose;
    }

    public void setRoot(String root)
    {
        _root = root;
    }
}
