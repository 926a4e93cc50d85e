/* Stand-in for the report model library (com.ralnoro.bireport / com.ralnoro.report): a report model type. */
package com.ralnoro.bireport.models.rom.data.live.generated;

import com.ralnoro.bireport.models.rom.RomReportElement;

public class RomGeneratedTable extends RomReportElement
{
    private String _name;

    private String _purpose;

    public String getName()
    {
        return _name;
    }

    public String getPurpose()
    {
        return _purpose;
    }

    public void setName(String arg0)
    {
        _name = arg0;
    }

    public void setPurpose(String arg0)
    {
        _purpose = arg0;
    }
}
