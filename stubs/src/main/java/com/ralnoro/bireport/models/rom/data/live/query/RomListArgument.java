/* Stand-in for the report model library (com.ralnoro.bireport / com.ralnoro.report): a report model type. */
package com.ralnoro.bireport.models.rom.data.live.query;

import com.ralnoro.bireport.models.rom.RomChildElementList;
import com.ralnoro.bireport.models.rom.RomReportElement;
import com.ralnoro.bireport.models.rom.iface.data.live.query.RomArgumentValueInterface;
import java.util.List;

public class RomListArgument extends RomReportElement
{
    private final List<RomArgumentValueInterface> _argumentValueList = new RomChildElementList<RomArgumentValueInterface>(this);

    private String _purpose;

    public List<RomArgumentValueInterface> getArgumentValueList()
    {
        return _argumentValueList;
    }

    public String getPurpose()
    {
        return _purpose;
    }

    public void setPurpose(String arg0)
    {
        _purpose = arg0;
    }
}
