/* Stand-in for the report model library (com.ralnoro.bireport): RomIntersectionScope, the ROM bean (plain object form) of the IntersectionScope report element. */
package com.ralnoro.bireport.models.rom.conditions;

import com.ralnoro.bireport.models.rom.RomChildElementList;
import com.ralnoro.bireport.models.rom.RomReportElement;
import java.util.List;

public class RomIntersectionScope extends RomReportElement
{
    private final List<RomScopeItem> _scopeItemList = new RomChildElementList<RomScopeItem>(this);

    public List<RomScopeItem> getScopeItemList()
    {
        return _scopeItemList;
    }
}
