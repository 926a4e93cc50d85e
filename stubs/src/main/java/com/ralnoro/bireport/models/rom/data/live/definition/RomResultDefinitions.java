/* Stand-in for the report model library (com.ralnoro.bireport / com.ralnoro.report): a report model type. */
package com.ralnoro.bireport.models.rom.data.live.definition;

import com.ralnoro.bireport.models.rom.RomReportElement;
import java.util.ArrayList;
import java.util.List;

public class RomResultDefinitions extends RomReportElement
{
    private final List<RomResultDefinition> _resultDefinitionList = new ArrayList<RomResultDefinition>();

    public List<RomResultDefinition> getResultDefinitionList()
    {
        return _resultDefinitionList;
    }
}
