/* Stand-in for the report model library (com.ralnoro.bireport): RomInteractions, the ROM bean (plain object form) of the Interactions report element. */
package com.ralnoro.bireport.models.rom.interaction;

import com.ralnoro.bireport.models.rom.RomChildElementList;
import com.ralnoro.bireport.models.rom.RomReportElement;
import java.util.List;

public class RomInteractions extends RomReportElement
{
    private final List<RomInteraction> _interactionList = new RomChildElementList<RomInteraction>(this);

    public List<RomInteraction> getInteractionList()
    {
        return _interactionList;
    }
}
