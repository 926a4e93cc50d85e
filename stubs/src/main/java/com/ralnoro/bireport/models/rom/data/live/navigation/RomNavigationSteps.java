/* Stand-in for the report model library (com.ralnoro.bireport / com.ralnoro.report): a report model type. */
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
