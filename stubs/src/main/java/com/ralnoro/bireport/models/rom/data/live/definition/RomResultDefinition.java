/* Stand-in for the report model library (com.ralnoro.bireport): RomResultDefinition, the ROM bean (plain object form) of the ResultDefinition report element. */
package com.ralnoro.bireport.models.rom.data.live.definition;

import com.ralnoro.bireport.models.rom.data.live.RomDataDefinition;
import java.util.ArrayList;
import java.util.List;

public class RomResultDefinition extends RomDataDefinition
{
    private String _format;

    private long _maxRows;

    private String _maxRowsBehavior;

    private String _purpose;

    private final List<RomSyntheticItems> _syntheticItemsObjectList = new ArrayList<RomSyntheticItems>();

    public String getFormat()
    {
        return _format;
    }

    public long getMaxRows()
    {
        return _maxRows;
    }

    public String getMaxRowsBehavior()
    {
        return _maxRowsBehavior;
    }

    public String getPurpose()
    {
        return _purpose;
    }

    public List<RomSyntheticItems> getSyntheticItemsObjectList()
    {
        return _syntheticItemsObjectList;
    }

    public void setFormat(String format)
    {
        _format = format;
    }

    public void setMaxRows(long maxRows)
    {
        _maxRows = maxRows;
    }

    public void setMaxRowsBehavior(String maxRowsBehavior)
    {
        _maxRowsBehavior = maxRowsBehavior;
    }

    public void setPurpose(String purpose)
    {
        _purpose = purpose;
    }
}
