/* Stand-in for the report model library (com.ralnoro.bireport / com.ralnoro.report): a report model type. */
package com.ralnoro.bireport.models.rom.data.live.definition;

import com.ralnoro.bireport.models.rom.RomReportElement;

public class RomRankBy extends RomReportElement
{
    private String _measure;

    public String getMeasure()
    {
        return _measure;
    }

    public void setMeasure(String arg0)
    {
        _measure = arg0;
    }
}
