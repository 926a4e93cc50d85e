/* Stand-in for the report model library (com.ralnoro.bireport / com.ralnoro.report): a report model type. */
package com.ralnoro.bireport.models.rom.data.live.query;

import com.ralnoro.bireport.models.rom.RomReportElement;
import com.ralnoro.bireport.models.rom.data.live.definition.RomSyntheticItems;
import com.ralnoro.bireport.models.rom.iface.data.live.query.RomArgumentValueInterface;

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
        return _valueObject;
    }
}
