/* Stand-in for the report model library (com.ralnoro.bireport / com.ralnoro.report): a report model type. */
package com.ralnoro.bireport.models.rom.data.live.definition;

import com.ralnoro.bireport.models.rom.RomReportElement;
import java.util.ArrayList;
import java.util.List;

public class RomAbstractRankItem extends RomReportElement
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

    public void setIncludeTies(boolean arg0)
    {
        _includeTies = arg0;
    }

    public void setN(String arg0)
    {
        _n = arg0;
    }

    public void setOther(boolean arg0)
    {
        _other = arg0;
    }

    public void setSubset(String arg0)
    {
        _subset = arg0;
    }

    public void setType(String arg0)
    {
        _type = arg0;
    }
}
