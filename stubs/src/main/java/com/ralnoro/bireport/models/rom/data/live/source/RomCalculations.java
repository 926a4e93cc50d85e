/* Stand-in for the report model library (com.ralnoro.bireport): RomCalculations, the ROM bean (plain object form) of the Calculations report element. */
package com.ralnoro.bireport.models.rom.data.live.source;

import com.ralnoro.bireport.models.rom.RomChildElementList;
import com.ralnoro.bireport.models.rom.RomReportElement;
import java.util.List;

public class RomCalculations extends RomReportElement
{
    private final List<RomCalculation> _calculationList = new RomChildElementList<RomCalculation>(this);

    private RomDefaultCalculation _defaultCalculation;

    public List<RomCalculation> getCalculationList()
    {
        return _calculationList;
    }

    public RomDefaultCalculation getDefaultCalculation()
    {
        return _defaultCalculation;
    }

    public void setDefaultCalculation(RomDefaultCalculation defaultCalculation)
    {
        _defaultCalculation = adopt(defaultCalculation);
    }
}
