/* Stand-in for the report model library (com.ralnoro.bireport / com.ralnoro.report): a report model type. */
package com.ralnoro.bireport.models.rom.prompts.values;

import com.ralnoro.bireport.models.rom.RomReportElement;
import com.ralnoro.bireport.models.rom.iface.prompts.values.RomDefaultValueCollectionMemberInterface;
import com.ralnoro.bireport.models.rom.iface.prompts.values.RomDefaultValuePromptValueInterface;

public class RomMissingValue extends RomReportElement implements RomDefaultValuePromptValueInterface, RomDefaultValueCollectionMemberInterface
{
    private String _value;

    public String getValue()
    {
        return _value;
    }

    public void setValue(String arg0)
    {
        _value = arg0;
    }
}
