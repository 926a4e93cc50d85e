/* Stand-in for the report model library (com.ralnoro.bireport / com.ralnoro.report): a report model type. */
package com.ralnoro.bireport.models.data.live.definition;

import com.ralnoro.bireport.models.ReportElement;

public class SortLevel extends ReportElement
{
    private String _uniqueLevelName;

    public String getUniqueLevelName()
    {
        return _uniqueLevelName;
    }

    public void setUniqueLevelName(String arg0)
    {
        _uniqueLevelName = arg0;
    }
}
