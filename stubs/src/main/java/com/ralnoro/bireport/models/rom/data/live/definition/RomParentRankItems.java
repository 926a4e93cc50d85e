/* Stand-in for the report model library (com.ralnoro.bireport / com.ralnoro.report): a report model type. */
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

    public void setList(List<RomParentRankItemsChildInterface> arg0)
    {
        _list.clear();
        if (arg0 != null)
        {
            for (RomParentRankItemsChildInterface e : arg0)
                _list.add(adopt(e));
        }
    }
}
