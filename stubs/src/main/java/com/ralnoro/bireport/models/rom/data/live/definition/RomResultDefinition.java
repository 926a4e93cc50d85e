/* Stand-in for the report model library (com.ralnoro.bireport / com.ralnoro.report): a report model type. */
package com.ralnoro.bireport.models.rom.data.live.definition;

import com.ralnoro.bireport.models.rom.RomChildElementList;
import com.ralnoro.bireport.models.rom.data.live.RomDataDefinition;
import java.util.List;

public class RomResultDefinition extends RomDataDefinition
{
    private String _format;

    private long _maxRows;

    private String _maxRowsBehavior;

    private String _purpose;

    private final List<RomSyntheticItems> _syntheticItemsObjectList = new RomChildElementList<RomSyntheticItems>(this);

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

    public void setFormat(String arg0)
    {
        _format = arg0;
    }

    public void setMaxRows(long arg0)
    {
        _maxRows = arg0;
    }

    public void setMaxRowsBehavior(String arg0)
    {
        _maxRowsBehavior = arg0;
    }

    public void setPurpose(String arg0)
    {
        _purpose = arg0;
    }
}
