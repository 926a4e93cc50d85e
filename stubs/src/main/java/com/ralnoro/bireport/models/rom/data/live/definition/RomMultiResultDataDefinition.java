/* Stand-in for the report model library (com.ralnoro.bireport): RomMultiResultDataDefinition, the ROM bean (plain object form) of the MultiResultDataDefinition report element. */
package com.ralnoro.bireport.models.rom.data.live.definition;

import com.ralnoro.bireport.models.rom.RomChildElementList;
import com.ralnoro.bireport.models.rom.data.live.RomDataDefinition;
import java.util.List;

public class RomMultiResultDataDefinition extends RomDataDefinition
{
    private final List<RomResultDefinition> _resultDefinitionList = new RomChildElementList<RomResultDefinition>(this);

    public List<RomResultDefinition> getResultDefinitionList()
    {
        return _resultDefinitionList;
    }
}
