/* Stand-in for the report model library (com.ralnoro.bireport): RomDataDefinitions, the ROM bean (plain object form) of the DataDefinitions report element. */
package com.ralnoro.bireport.models.rom.data.live;

import com.ralnoro.bireport.models.rom.RomChildElementList;
import com.ralnoro.bireport.models.rom.RomReportElement;
import java.util.List;

public class RomDataDefinitions extends RomReportElement
{
    private final List<RomDataDefinition> _dataDefinitionList = new RomChildElementList<RomDataDefinition>(this);

    public List<RomDataDefinition> getDataDefinitionList()
    {
        return _dataDefinitionList;
    }

    public void setDataDefinitionList(List<RomDataDefinition> dataDefinitionList)
    {
        _dataDefinitionList.clear();
        if (dataDefinitionList != null)
        {
            for (RomDataDefinition e : dataDefinitionList)
                _dataDefinitionList.add(adopt(e));
        }
    }
}
