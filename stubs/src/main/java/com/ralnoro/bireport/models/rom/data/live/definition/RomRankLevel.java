/* Stand-in for the report model library (com.ralnoro.bireport): RomRankLevel, the ROM bean (plain object form) of the RankLevel report element. */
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

    public void setIncludeTies(boolean includeTies)
    {
        _includeTies = includeTies;
    }

    public void setN(String n)
    {
        _n = n;
    }

    public void setOther(boolean other)
    {
        _other = other;
    }

    public void setSubset(String subset)
    {
        _subset = subset;
    }

    public void setType(String type)
    {
        _type = type;
    }

    public void setUniqueLevelName(String uniqueLevelName)
    {
        _uniqueLevelName = uniqueLevelName;
    }
}
