/* Stand-in for the report model library (com.ralnoro.bireport / com.ralnoro.report): a report model type. */
package com.ralnoro.bireport.models.rom.data.grouping;

import com.ralnoro.bireport.models.rom.RomReportElement;
import java.util.ArrayList;
import java.util.List;

public class RomGrouping extends RomReportElement
{
    private final List<RomGroup> _groupList = new ArrayList<RomGroup>();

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
}
