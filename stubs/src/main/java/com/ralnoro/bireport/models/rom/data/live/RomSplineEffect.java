/* Stand-in for the report model library (com.ralnoro.bireport): RomSplineEffect, the ROM bean (plain object form) of the SplineEffect report element. */
package com.ralnoro.bireport.models.rom.data.live;

import com.ralnoro.bireport.models.rom.RomReportElement;
import java.util.ArrayList;
import java.util.List;

public class RomSplineEffect extends RomReportElement
{
    private final List<String> _itemsList = new ArrayList<String>();

    private String _label;

    private String _name;

    public List<String> getItemsList()
    {
        return _itemsList;
    }

    public String getLabel()
    {
        return _label;
    }

    public String getName()
    {
        return _name;
    }

    public void setLabel(String label)
    {
        _label = label;
    }

    public void setName(String name)
    {
        _name = name;
    }
}
