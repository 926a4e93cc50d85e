/* Stand-in for the report model library (com.ralnoro.bireport / com.ralnoro.report): a report model type. */
package com.ralnoro.bireport.models.rom.data.live.definition;

import com.ralnoro.bireport.models.rom.RomReportElement;
import java.util.ArrayList;
import java.util.List;

public class RomParentRankItems extends RomReportElement
{
    private final List<RomParentRankItemsChildInterface> _rankItemList = new ArrayList<RomParentRankItemsChildInterface>();

    public List<RomParentRankItemsChildInterface> getRankItemList()
    {
        return _rankItemList;
    }
}
