/* Stand-in for the report model library (com.ralnoro.bireport): RomRankBy, the ROM bean (plain object form) of the RankBy report element. */
package com.ralnoro.bireport.models.rom.data.live.definition;

import com.ralnoro.bireport.models.rom.RomReportElement;

public class RomRankBy extends RomReportElement
{
    private String _measure;

    public String getMeasure()
    {
        return _measure;
    }

    public void setMeasure(String measure)
    {
        _measure = measure;
    }
}
