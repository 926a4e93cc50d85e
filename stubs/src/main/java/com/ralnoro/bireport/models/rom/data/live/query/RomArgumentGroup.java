/* Stand-in for the report model library (com.ralnoro.bireport): RomArgumentGroup, the ROM bean (plain object form) of the ArgumentGroup report element. */
package com.ralnoro.bireport.models.rom.data.live.query;

import com.ralnoro.bireport.models.rom.RomChildElementList;
import com.ralnoro.bireport.models.rom.RomReportElement;
import com.ralnoro.bireport.models.rom.iface.data.live.query.RomArgumentGroupChildInterface;
import com.ralnoro.bireport.models.rom.iface.data.live.query.RomArgumentsChildInterface;
import java.util.List;

public class RomArgumentGroup extends RomReportElement implements RomArgumentsChildInterface, RomArgumentGroupChildInterface
{
    private final List<RomArgumentGroupChildInterface> _argumentList = new RomChildElementList<RomArgumentGroupChildInterface>(this);

    private String _group;

    private String _purpose;

    public List<RomArgumentGroupChildInterface> getArgumentList()
    {
        return _argumentList;
    }

    public String getGroup()
    {
        return _group;
    }

    public String getPurpose()
    {
        return _purpose;
    }

    public void setGroup(String group)
    {
        _group = group;
    }

    public void setPurpose(String purpose)
    {
        _purpose = purpose;
    }
}
