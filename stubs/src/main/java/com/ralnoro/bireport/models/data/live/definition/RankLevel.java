/* Stand-in for the report model library (com.ralnoro.bireport): RankLevel, an element of the report model that holds what is set on it. */
package com.ralnoro.bireport.models.data.live.definition;

import com.ralnoro.bireport.models.ReportElement;

public class RankLevel extends ReportElement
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
