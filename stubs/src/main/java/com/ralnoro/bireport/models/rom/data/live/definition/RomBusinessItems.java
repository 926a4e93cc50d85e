/* Stand-in for the report model library (com.ralnoro.bireport / com.ralnoro.report): a report model type. */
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

    public void setBusinessItemsContentList(List<RomBusinessItemsContentInterface> arg0)
    {
        _businessItemsContentList.clear();
        if (arg0 != null)
        {
            for (RomBusinessItemsContentInterface e : arg0)
                _businessItemsContentList.add(adopt(e));
        }
    }
}
