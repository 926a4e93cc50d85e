/* Stand-in for the report model library (com.ralnoro.bireport / com.ralnoro.report): a report model type. */
package com.ralnoro.bireport.models.data.live.definition;

import com.ralnoro.bireport.models.ReportElement;

public class RankLevel extends ReportElement
{
    private String _n;

    private boolean _other;

    private String _uniqueLevelName;

    public String getN()
    {
        return _n;
    }

    public String getUniqueLevelName()
    {
        return _uniqueLevelName;
    }

    public boolean isOther()
    {
        return _other;
    }

    public void setN(String arg0)
    {
        _n = arg0;
    }

    public void setUniqueLevelName(String arg0)
    {
        _uniqueLevelName = arg0;
    }
}
