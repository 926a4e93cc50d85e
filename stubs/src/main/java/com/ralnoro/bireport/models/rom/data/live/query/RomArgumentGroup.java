/* Stand-in for the report model library (com.ralnoro.bireport / com.ralnoro.report): a report model type. */
package com.ralnoro.bireport.models.rom.data.live.query;

import com.ralnoro.bireport.models.rom.RomChildElementList;
import com.ralnoro.bireport.models.rom.RomReportElement;
import com.ralnoro.bireport.models.rom.iface.data.live.query.RomArgumentGroupChildInterface;
import java.util.List;

public class RomArgumentGroup extends RomReportElement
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

    public void setGroup(String arg0)
    {
        _group = arg0;
    }

    public void setPurpose(String arg0)
    {
        _purpose = arg0;
    }
}
