/* Stand-in for the report model library (com.ralnoro.bireport / com.ralnoro.report): a report model type. */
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

    public void setDataDefinitionList(List<RomDataDefinition> arg0)
    {
        _dataDefinitionList.clear();
        if (arg0 != null)
        {
            for (RomDataDefinition e : arg0)
                _dataDefinitionList.add(adopt(e));
        }
    }
}
