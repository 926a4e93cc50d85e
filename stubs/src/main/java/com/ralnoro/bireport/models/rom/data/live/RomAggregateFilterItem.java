/* Stand-in for the report model library (com.ralnoro.bireport / com.ralnoro.report): a report model type. */
package com.ralnoro.bireport.models.rom.data.live;

import com.ralnoro.bireport.models.rom.RomReportElement;

public class RomAggregateFilterItem extends RomFilterItem
{
    private RomReportElement _editorProperties;

    private String _filterExpression;

    public String getFilterExpression()
    {
        return _filterExpression;
    }

    public void setEditorProperties(RomReportElement arg0)
    {
        _editorProperties = adopt(arg0);
    }

    public void setFilterExpression(String arg0)
    {
        _filterExpression = arg0;
    }
}
