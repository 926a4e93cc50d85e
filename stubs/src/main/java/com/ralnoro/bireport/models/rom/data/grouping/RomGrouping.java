/* Stand-in for the report model library (com.ralnoro.bireport / com.ralnoro.report): a report model type. */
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

    public void setOtherGroup(RomOtherGroup arg0)
    {
        _otherGroup = adopt(arg0);
    }

    public void setOutputType(String arg0)
    {
        _outputType = arg0;
    }
}
