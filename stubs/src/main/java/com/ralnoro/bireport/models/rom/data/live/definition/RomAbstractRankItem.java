/* Stand-in for the report model library (com.ralnoro.bireport): RomAbstractRankItem, the ROM bean (plain object form) of the AbstractRankItem report element. */
package com.ralnoro.bireport.models.rom.data.live.definition;

import com.ralnoro.bireport.models.rom.RomReportElement;
import java.util.ArrayList;
import java.util.List;

public abstract class RomAbstractRankItem extends RomReportElement
{
    private final List<String> _groupByList = new ArrayList<String>();

    private boolean _includeTies;

    private String _n;

    private boolean _other;

    private String _subset;

    private String _type;

    public List<String> getGroupByList()
    {
        return _groupByList;
    }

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
}
