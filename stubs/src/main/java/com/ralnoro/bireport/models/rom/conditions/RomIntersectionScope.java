/* Stand-in for the report model library (com.ralnoro.bireport / com.ralnoro.report): a report model type. */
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
