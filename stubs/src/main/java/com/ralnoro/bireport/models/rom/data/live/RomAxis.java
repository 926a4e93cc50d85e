/* Stand-in for the report model library (com.ralnoro.bireport): RomAxis, the ROM bean (plain object form) of the Axis report element. */
package com.ralnoro.bireport.models.rom.data.live;

import com.ralnoro.bireport.models.rom.RomChildElementList;
import com.ralnoro.bireport.models.rom.RomReportElement;
import java.util.ArrayList;
import java.util.List;

public class RomAxis extends RomReportElement
{
    private final List<RomBusinessItem> _businessItemList = new RomChildElementList<RomBusinessItem>(this);

    private final List<String> _businessItemNameList = new ArrayList<String>();

    private String _type;

    public List<RomBusinessItem> getBusinessItemList()
    {
        return _businessItemList;
    }

    public List<String> getBusinessItemNameList()
    {
        return _businessItemNameList;
    }

    public String getType()
    {
        return _type;
    }

    public void setBusinessItemList(List<RomBusinessItem> businessItemList)
    {
        _businessItemList.clear();
        if (businessItemList != null)
        {
            for (RomBusinessItem e : businessItemList)
                _businessItemList.add(adopt(e));
        }
    }

    public void setType(String type)
    {
        _type = type;
    }
}
