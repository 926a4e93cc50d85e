/* Stand-in for the report model library (com.ralnoro.bireport): RomGroupingParameters, the ROM bean (plain object form) of the GroupingParameters report element. */
package com.ralnoro.bireport.models.rom.data.live.source;

import com.ralnoro.bireport.models.rom.RomChildElementList;
import com.ralnoro.bireport.models.rom.RomReportElement;
import java.util.List;

public class RomGroupingParameters extends RomReportElement
{
    private final List<RomGroupingParameter> _groupingParameterList = new RomChildElementList<RomGroupingParameter>(this);

    public List<RomGroupingParameter> getGroupingParameterList()
    {
        return _groupingParameterList;
    }
}
