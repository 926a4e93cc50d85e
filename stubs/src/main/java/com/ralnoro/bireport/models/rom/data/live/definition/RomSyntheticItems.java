/* Stand-in for the report model library (com.ralnoro.bireport): RomSyntheticItems, the ROM bean (plain object form) of the SyntheticItems report element. */
package com.ralnoro.bireport.models.rom.data.live.definition;

import com.ralnoro.bireport.models.rom.RomChildElementList;
import com.ralnoro.bireport.models.rom.RomReportElement;
import java.util.List;

public class RomSyntheticItems extends RomReportElement
{
    private final List<RomItem> _itemList = new RomChildElementList<RomItem>(this);

    private String _name;

    private String _root;

    private final List<RomSet> _setList = new RomChildElementList<RomSet>(this);

    public List<RomItem> getItemList()
    {
        return _itemList;
    }

    public String getName()
    {
        return _name;
    }

    public String getRoot()
    {
        return _root;
    }

    public List<RomSet> getSetList()
    {
        return _setList;
    }

    public void setName(String name)
    {
        _name = name;
    }

    public void setRoot(String root)
    {
        _root = root;
    }
}
