/* Stand-in for the report model library (com.ralnoro.bireport): RomCustomSort, the ROM bean (plain object form) of the CustomSort report element. */
package com.ralnoro.bireport.models.rom.data.sorting;

import com.ralnoro.bireport.models.rom.RomChildElementList;
import com.ralnoro.bireport.models.rom.RomReportElement;
import java.util.List;

public class RomCustomSort extends RomReportElement
{
    private String _name;

    private String _type;

    private final List<RomSortValue> _valueList = new RomChildElementList<RomSortValue>(this);

    public String getName()
    {
        return _name;
    }

    public String getType()
    {
        return _type;
    }

    public List<RomSortValue> getValueList()
    {
        return _valueList;
    }

    public void setName(String name)
    {
        _name = name;
    }

    public void setType(String type)
    {
        _type = type;
    }
}
