/* Stand-in for the report model library (com.ralnoro.bireport): RomListArgument, the ROM bean (plain object form) of the ListArgument report element. */
package com.ralnoro.bireport.models.rom.data.live.query;

import com.ralnoro.bireport.models.rom.RomChildElementList;
import com.ralnoro.bireport.models.rom.RomReportElement;
import com.ralnoro.bireport.models.rom.iface.data.live.query.RomArgumentGroupChildInterface;
import com.ralnoro.bireport.models.rom.iface.data.live.query.RomArgumentValueInterface;
import com.ralnoro.bireport.models.rom.iface.data.live.query.RomArgumentsChildInterface;
import java.util.List;

public class RomListArgument extends RomReportElement implements RomArgumentsChildInterface, RomArgumentGroupChildInterface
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

    public void setPurpose(String purpose)
    {
        _purpose = purpose;
    }
}
