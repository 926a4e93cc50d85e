/* Stand-in for the report model library (com.ralnoro.bireport): RomGrouping, the ROM bean (plain object form) of the Grouping report element. */
package com.ralnoro.bireport.models.rom.data.grouping;

import com.ralnoro.bireport.models.rom.RomChildElementList;
import com.ralnoro.bireport.models.rom.RomReportElement;
import java.util.List;

public class RomGrouping extends RomReportElement
{
    private final List<RomGroup> _groupList = new RomChildElementList<RomGroup>(this);

    private RomOtherGroup _otherGroup;

    private String _outputType;

    public List<RomGroup> getGroupList()
    {
        return _groupList;
    }

    public RomOtherGroup getOtherGroup()
    {
        return _otherGroup;
    }

    public String getOutputType()
    {
        return _outputType;
    }

    public void setOtherGroup(RomOtherGroup otherGroup)
    {
        _otherGroup = adopt(otherGroup);
    }

    public void setOutputType(String outputType)
    {
        _outputType = outputType;
    }
}
