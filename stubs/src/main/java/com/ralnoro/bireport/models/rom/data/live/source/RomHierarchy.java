/* Stand-in for the report model library (com.ralnoro.bireport / com.ralnoro.report): a report model type. */
package com.ralnoro.bireport.models.rom.data.live.source;

import com.ralnoro.bireport.models.rom.data.live.RomAbstractDataItem;
import java.util.ArrayList;
import java.util.List;

public class RomHierarchy extends RomAbstractDataItem
{
    private final List<RomLevel> _levelList = new ArrayList<RomLevel>();

    public List<RomLevel> getLevelList()
    {
        return _levelList;
    }
}
