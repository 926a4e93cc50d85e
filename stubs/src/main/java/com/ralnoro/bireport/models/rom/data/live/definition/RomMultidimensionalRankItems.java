/* Stand-in for the report model library (com.ralnoro.bireport / com.ralnoro.report): a report model type. */
package com.ralnoro.bireport.models.rom.data.live.definition;

import com.ralnoro.bireport.models.rom.RomReportElement;
import java.util.ArrayList;
import java.util.List;

public class RomMultidimensionalRankItems extends RomReportElement
{
    private final List<RomMultidimensionalRankItemsChildInterface> _rankItemList = new ArrayList<RomMultidimensionalRankItemsChildInterface>();

    public List<RomMultidimensionalRankItemsChildInterface> getRankItemList()
    {
        return _rankItemList;
    }
}
