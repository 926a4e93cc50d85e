/* Stand-in for the report model library (com.ralnoro.bireport): RomSASReportState, the ROM bean (plain object form) of the SASReportState report element. */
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

    public void setData(RomData data)
    {
        _data = adopt(data);
    }

    public void setDate(java.util.Date date)
    {
        _date = date;
    }
}
