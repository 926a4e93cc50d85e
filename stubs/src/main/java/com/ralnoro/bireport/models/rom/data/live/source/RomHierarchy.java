/* Stand-in for the report model library (com.ralnoro.bireport): RomHierarchy, the ROM bean (plain object form) of the Hierarchy report element. */
package com.ralnoro.bireport.models.rom.data.live.source;

import com.ralnoro.bireport.models.rom.RomChildElementList;
import com.ralnoro.bireport.models.rom.data.live.RomAbstractDataItem;
import java.util.List;

public class RomHierarchy extends RomAbstractDataItem
{
    private final List<RomLevel> _levelList = new RomChildElementList<RomLevel>(this);

    public List<RomLevel> getLevelList()
    {
        return _levelList;
    }
}
