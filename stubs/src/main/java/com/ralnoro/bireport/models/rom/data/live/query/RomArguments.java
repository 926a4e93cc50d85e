/* Stand-in for the report model library (com.ralnoro.bireport): RomArguments, the ROM bean (plain object form) of the Arguments report element. */
package com.ralnoro.bireport.models.rom.data.live.query;

import com.ralnoro.bireport.models.rom.RomChildElementList;
import com.ralnoro.bireport.models.rom.RomReportElement;
import com.ralnoro.bireport.models.rom.iface.data.live.query.RomArgumentsChildInterface;
import java.util.List;

public class RomArguments extends RomReportElement
{
    private final List<RomArgumentsChildInterface> _argInterfaceList = new RomChildElementList<RomArgumentsChildInterface>(this);

    public List<RomArgumentsChildInterface> getArgInterfaceList()
    {
        return _argInterfaceList;
    }
}
