/* Stand-in for the report model library (com.ralnoro.bireport): RomResultDefinitions, the ROM bean (plain object form) of the ResultDefinitions report element. */
package com.ralnoro.bireport.models.rom.data.live.definition;

import com.ralnoro.bireport.models.rom.RomChildElementList;
import com.ralnoro.bireport.models.rom.RomReportElement;
import java.util.List;

public class RomResultDefinitions extends RomReportElement
{
    private final List<RomResultDefinition> _resultDefinitionList = new RomChildElementList<RomResultDefinition>(this);

    public List<RomResultDefinition> getResultDefinitionList()
    {
        return _resultDefinitionList;
    }

    public void setResultDefinitionList(List<RomResultDefinition> resultDefinitionList)
    {
        _resultDefinitionList.clear();
        if (resultDefinitionList != null)
        {
            for (RomResultDefinition e : resultDefinitionList)
                _resultDefinitionList.add(adopt(e));
        }
    }
}
