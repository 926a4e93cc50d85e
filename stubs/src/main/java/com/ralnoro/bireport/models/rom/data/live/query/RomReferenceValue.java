/* Stand-in for the report model library (com.ralnoro.bireport): RomReferenceValue, the ROM bean (plain object form) of the ReferenceValue report element. */
package com.ralnoro.bireport.models.rom.data.live.query;

import com.ralnoro.bireport.models.rom.RomReportElement;
import com.ralnoro.bireport.models.rom.data.live.definition.RomSyntheticItems;
import com.ralnoro.bireport.models.rom.iface.data.live.query.RomArgumentValueInterface;
import com.ralnoro.bireport.models.util.ElementWalker;

public class RomReferenceValue extends RomReportElement implements RomArgumentValueInterface
{
    private String _value;

    private RomSyntheticItems _valueObject;

    public String getValue()
    {
        return _value;
    }

    public RomSyntheticItems getValueObject()
    {
        return ElementWalker.resolve(this, getValue(), RomSyntheticItems.class);
    }

    public void setValue(String value)
    {
        _value = value;
    }
}
