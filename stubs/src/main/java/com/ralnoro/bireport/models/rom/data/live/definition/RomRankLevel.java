/* Stand-in for the report model library (com.ralnoro.bireport / com.ralnoro.report): a report model type. */
package com.ralnoro.bireport.models.rom.data.live.definition;

import com.ralnoro.bireport.models.rom.RomReportElement;

public class RomRankLevel extends RomReportElement
{
    private boolean _includeTies;

    private String _n;

    private boolean _other;

    private String _subset;

    private String _type;

    private String _uniqueLevelName;

    public String getN()
    {
        return _n;
    }

    public String getSubset()
    {
        return _subset;
    }

    public String getType()
    {
        return _type;
    }

    public String getUniqueLevelName()
    {
        return _uniqueLevelName;
    }

    public boolean isIncludeTies()
    {
        return _includeTies;
    }

    public boolean isOther()
    {
        return _other;
    }
}
