/* Stand-in for the report model library (com.ralnoro.bireport / com.ralnoro.report): a report model type. */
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

    public void setAxisList(List<RomAxis> arg0)
    {
        _axisList.clear();
        if (arg0 != null)
        {
            for (RomAxis e : arg0)
                _axisList.add(adopt(e));
        }
    }
}
