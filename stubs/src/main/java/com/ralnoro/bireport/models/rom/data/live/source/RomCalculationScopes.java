/* Stand-in for the report model library (com.ralnoro.bireport): RomCalculationScopes, the ROM bean (plain object form) of the CalculationScopes report element. */
package com.ralnoro.bireport.models.rom.data.live.source;

import com.ralnoro.bireport.models.rom.RomChildElementList;
import com.ralnoro.bireport.models.rom.RomReportElement;
import com.ralnoro.bireport.models.rom.conditions.RomGrandTotalScope;
import com.ralnoro.bireport.models.rom.conditions.RomIntersectionScope;
import java.util.List;

public class RomCalculationScopes extends RomReportElement
{
    private RomGrandTotalScope _grandTotalScope;

    private final List<RomIntersectionScope> _intersectionScopeList = new RomChildElementList<RomIntersectionScope>(this);

    public RomGrandTotalScope getGrandTotalScope()
    {
        return _grandTotalScope;
    }

    public List<RomIntersectionScope> getIntersectionScopeList()
    {
        return _intersectionScopeList;
    }

    public void setGrandTotalScope(RomGrandTotalScope grandTotalScope)
    {
        _grandTotalScope = adopt(grandTotalScope);
    }
}
