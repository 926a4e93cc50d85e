/* Stand-in for the report model library (com.ralnoro.bireport): RomAxes, the ROM bean (plain object form) of the Axes report element. */
package com.ralnoro.bireport.models.rom.data.live;

import com.ralnoro.bireport.models.rom.RomChildElementList;
import com.ralnoro.bireport.models.rom.RomReportElement;
import java.util.List;

public class RomAxes extends RomReportElement
{
    private final List<RomAxis> _axisList = new RomChildElementList<RomAxis>(this);

    public List<RomAxis> getAxisList()
    {
        return _axisList;
    }

    public void setAxisList(List<RomAxis> axisList)
    {
        _axisList.clear();
        if (axisList != null)
        {
            for (RomAxis e : axisList)
                _axisList.add(adopt(e));
        }
    }
}
