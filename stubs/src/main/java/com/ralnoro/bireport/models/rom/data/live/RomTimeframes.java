/* Stand-in for the report model library (com.ralnoro.bireport): RomTimeframes, the ROM bean (plain object form) of the Timeframes report element. */
package com.ralnoro.bireport.models.rom.data.live;

import com.ralnoro.bireport.models.rom.RomReportElement;
import java.util.List;

public class RomTimeframes extends RomReportElement
{
    private List<RomTimeframe> _timeframes;

    public List<RomTimeframe> getTimeframes()
    {
        return _timeframes;
    }

    public void setTimeframes(List<RomTimeframe> timeframes)
    {
        _timeframes = adopt(timeframes);
    }
}
