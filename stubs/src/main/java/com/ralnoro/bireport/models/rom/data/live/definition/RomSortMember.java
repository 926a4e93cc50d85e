/* Stand-in for the report model library (com.ralnoro.bireport / com.ralnoro.report): a report model type. */
package com.ralnoro.bireport.models.rom.data.live.definition;

import com.ralnoro.bireport.models.rom.RomReportElement;

public class RomSortMember extends RomReportElement
{
    private String _reference;

    private String _value;

    public String getReference()
    {
        return _reference;
    }

    public String getValue()
    {
        return _value;
    }

    public void setReference(String arg0)
    {
        _reference = arg0;
    }

    public void setValue(String arg0)
    {
        _value = arg0;
    }
}
