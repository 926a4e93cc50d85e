/* Stand-in for the report model library (com.ralnoro.bireport / com.ralnoro.report): a report model type. */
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

    public void setName(String arg0)
    {
        _name = arg0;
    }

    public void setType(String arg0)
    {
        _type = arg0;
    }
}
