/* Stand-in for the report model library (com.ralnoro.bireport): RomParentRankItems, the ROM bean (plain object form) of the ParentRankItems report element. */
package com.ralnoro.bireport.models.rom.data.live.definition;

import com.ralnoro.bireport.models.rom.RomChildElementList;
import com.ralnoro.bireport.models.rom.RomReportElement;
import java.util.List;

public class RomParentRankItems extends RomReportElement
{
    private final List<RomParentRankItemsChildInterface> _list = new RomChildElementList<RomParentRankItemsChildInterface>(this);

    private final List<RomParentRankItemsChildInterface> _rankItemList = new RomChildElementList<RomParentRankItemsChildInterface>(this);

    public List<RomParentRankItemsChildInterface> getRankItemList()
    {
        return _rankItemList;
    }

    public void setList(List<RomParentRankItemsChildInterface> list)
    {
        _list.clear();
        if (list != null)
        {
            for (RomParentRankItemsChildInterface e : list)
                _list.add(adopt(e));
        }
    }
}
