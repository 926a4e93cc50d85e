/* Stand-in for the report model library (com.ralnoro.bireport): RomNavigationSteps, the ROM bean (plain object form) of the NavigationSteps report element. */
package com.ralnoro.bireport.models.rom.data.live.navigation;

import com.ralnoro.bireport.models.rom.RomChildElementList;
import com.ralnoro.bireport.models.rom.RomReportElement;
import java.util.List;

public class RomNavigationSteps extends RomReportElement
{
    private final List<RomStep> _stepList = new RomChildElementList<RomStep>(this);

    public List<RomStep> getStepList()
    {
        return _stepList;
    }
}
