/* Stand-in for the report model library (com.ralnoro.bireport): RomSyntheticDataItem, the ROM bean (plain object form) of the SyntheticDataItem report element. */
package com.ralnoro.bireport.models.rom.data.live.query;

import com.ralnoro.bireport.models.rom.data.live.definition.RomItem;

public class RomSyntheticDataItem extends RomItem
{
    private String _format;

    private String _label;

    public String getFormat()
    {
        return _format;
    }

    public String getLabel()
    {
        return _label;
    }

    public void setFormat(String format)
    {
        _format = format;
    }

    public void setLabel(String label)
    {
        _label = label;
    }
}
