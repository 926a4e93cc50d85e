/* Stand-in for the report model library (com.ralnoro.bireport / com.ralnoro.report): a report model type. */
package com.ralnoro.bireport.models.rom.data.sorting;

import com.ralnoro.bireport.models.rom.RomReportElement;
import java.util.ArrayList;
import java.util.List;

public class RomCustomSort extends RomReportElement
{
    private String _name;

    private String _type;

    private final List<RomSortValue> _valueList = new ArrayList<RomSortValue>();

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
}
