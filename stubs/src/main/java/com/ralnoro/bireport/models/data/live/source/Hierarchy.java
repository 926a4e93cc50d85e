/* Stand-in for the report model library (com.ralnoro.bireport): Hierarchy, an element of the report model that holds what is set on it. */
package com.ralnoro.bireport.models.data.live.source;

import com.ralnoro.bireport.models.ChildElementList;
import com.ralnoro.bireport.models.data.live.AbstractDataItem;
import java.util.List;

public class Hierarchy extends AbstractDataItem
{
    private final List<com.ralnoro.bireport.models.data.live.source.Level> _levelList = new ChildElementList<com.ralnoro.bireport.models.data.live.source.Level>(this);

    public List<com.ralnoro.bireport.models.data.live.source.Level> getLevelList()
    {
        return _levelList;
    }
}
