/* Stand-in for the report model library (com.ralnoro.bireport): RomTimeframe, the ROM bean (plain object form) of the Timeframe report element. */
package com.ralnoro.bireport.models.rom.data.live;

import com.ralnoro.bireport.models.rom.RomReportElement;

public class RomTimeframe extends RomReportElement
{
    private String _name;

    private String _temporalDataItem;

    public String getName()
    {
        return _name;
    }

    public String getTemporalDataItem()
    {
        return _temporalDataItem;
    }

    public void setName(String name)
    {
        _name = name;
    }

    public void setTemporalDataItem(String temporalDataItem)
    {
        _temporalDataItem = temporalDataItem;
    }
}
