/* Stand-in for the report model library (com.ralnoro.bireport): RomAppliedOthers, the ROM bean (plain object form) of the AppliedOthers report element. */
package com.ralnoro.bireport.models.rom.data.live;

import com.ralnoro.bireport.models.data.live.AllOther;
import com.ralnoro.bireport.models.rom.RomReportElement;

public class RomAppliedOthers extends RomReportElement
{
    private AllOther _allOther;

    public AllOther getAllOther()
    {
        return _allOther;
    }

    public void setAllOther(AllOther allOther)
    {
        _allOther = adopt(allOther);
    }
}
