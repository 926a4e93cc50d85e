/* Stand-in for the report model library (com.ralnoro.bireport / com.ralnoro.report): a report model type. */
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

    public void setResultDefinitionList(List<RomResultDefinition> arg0)
    {
        _resultDefinitionList.clear();
        if (arg0 != null)
        {
            for (RomResultDefinition e : arg0)
                _resultDefinitionList.add(adopt(e));
        }
    }
}
