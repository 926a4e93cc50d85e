/* Stand-in for the report model library (com.ralnoro.bireport / com.ralnoro.report): a report model type. */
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

    public void setTimeframes(List<RomTimeframe> arg0)
    {
        _timeframes = adopt(arg0);
    }
}
