/* Stand-in for the report model library (com.ralnoro.bireport / com.ralnoro.report): a report model type. */
package com.ralnoro.bireport.models.rom.history.state;

import com.ralnoro.bireport.models.rom.RomReportElement;
import java.util.ArrayList;
import java.util.List;

public class RomSASReportState extends RomReportElement
{
    private RomData _data;

    private final List<RomParameter> _parameterList = new ArrayList<RomParameter>();

    public RomData getData()
    {
        return _data;
    }

    public List<RomParameter> getParameterList()
    {
        return _parameterList;
    }
}
