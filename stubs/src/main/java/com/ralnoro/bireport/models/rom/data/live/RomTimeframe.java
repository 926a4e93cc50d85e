/* Stand-in for the report model library (com.ralnoro.bireport / com.ralnoro.report): a report model type. */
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

    public void setName(String arg0)
    {
        _name = arg0;
    }

    public void setTemporalDataItem(String arg0)
    {
        _temporalDataItem = arg0;
    }
}
