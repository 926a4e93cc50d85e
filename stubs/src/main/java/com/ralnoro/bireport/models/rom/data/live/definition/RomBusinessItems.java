/* Stand-in for the report model library (com.ralnoro.bireport): RomBusinessItems, the ROM bean (plain object form) of the BusinessItems report element. */
package com.ralnoro.bireport.models.rom.data.live.definition;

import com.ralnoro.bireport.models.rom.RomChildElementList;
import com.ralnoro.bireport.models.rom.RomReportElement;
import com.ralnoro.bireport.models.rom.iface.data.live.definition.RomBusinessItemsContentInterface;
import java.util.List;

public class RomBusinessItems extends RomReportElement
{
    private final List<RomBusinessItemsContentInterface> _businessItemsContentList = new RomChildElementList<RomBusinessItemsContentInterface>(this);

    public List<RomBusinessItemsContentInterface> getBusinessItemsContentList()
    {
        return _businessItemsContentList;
    }

    public void setBusinessItemsContentList(List<RomBusinessItemsContentInterface> businessItemsContentList)
    {
        _businessItemsContentList.clear();
        if (businessItemsContentList != null)
        {
            for (RomBusinessItemsContentInterface e : businessItemsContentList)
                _businessItemsContentList.add(adopt(e));
        }
    }
}
