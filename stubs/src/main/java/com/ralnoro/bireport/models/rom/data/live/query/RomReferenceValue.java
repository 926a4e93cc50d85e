/* Stand-in for the report model library (com.ralnoro.bireport / com.ralnoro.report): a report model type. */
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
        return com.ralnoro.bireport.models.util.ElementWalker.resolve(this, getValue(), RomSyntheticItems.class);
    }

    public void setValue(String arg0)
    {
        _value = arg0;
    }
}
