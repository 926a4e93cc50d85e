/* Stand-in for the report model library (com.ralnoro.bireport): RomDefaultValueCollection, the ROM bean (plain object form) of the DefaultValueCollection report element. */
package com.ralnoro.bireport.models.rom.prompts.values;

import com.ralnoro.bireport.models.rom.RomChildElementList;
import com.ralnoro.bireport.models.rom.RomReportElement;
import com.ralnoro.bireport.models.rom.iface.prompts.values.RomDefaultValueCollectionMemberInterface;
import com.ralnoro.bireport.models.rom.iface.prompts.values.RomDefaultValuePromptValueInterface;
import java.util.List;

public class RomDefaultValueCollection extends RomReportElement implements RomDefaultValuePromptValueInterface, RomDefaultValueCollectionMemberInterface
{
    private final List<RomDefaultValueCollectionMemberInterface> _memberList = new RomChildElementList<RomDefaultValueCollectionMemberInterface>(this);

    public List<RomDefaultValueCollectionMemberInterface> getMemberList()
    {
        return _memberList;
    }
}
