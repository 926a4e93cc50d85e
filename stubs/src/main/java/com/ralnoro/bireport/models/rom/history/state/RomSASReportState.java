/* Stand-in for the report model library (com.ralnoro.bireport / com.ralnoro.report): a report model type. */
package com.ralnoro.bireport.models.rom.history.state;

import com.ralnoro.bireport.models.rom.RomChildElementList;
import com.ralnoro.bireport.models.rom.RomReportElement;
import java.util.Date;
import java.util.List;

public class RomSASReportState extends RomReportElement
{
    private RomData _data;

    private java.util.Date _date;

    private final List<RomParameter> _parameterList = new RomChildElementList<RomParameter>(this);

    public RomData getData()
    {
        return _data;
    }

    public List<RomParameter> getParameterList()
    {
        return _parameterList;
    }

    public void setData(RomData arg0)
    {
        _data = adopt(arg0);
    }

    public void setDate(java.util.Date arg0)
    {
        _date = arg0;
    }
}
