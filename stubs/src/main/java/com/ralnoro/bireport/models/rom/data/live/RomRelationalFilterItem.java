/* Stand-in for the report model library (com.ralnoro.bireport): RomRelationalFilterItem, the ROM bean (plain object form) of the RelationalFilterItem report element. */
package com.ralnoro.bireport.models.rom.data.live;

import com.ralnoro.bireport.models.rom.RomReportElement;

public class RomRelationalFilterItem extends RomFilterItem
{
    private RomReportElement _editorProperties;

    private String _filterExpression;

    private String _timeframe;

    public String getFilterExpression()
    {
        return _filterExpression;
    }

    public String getTimeframe()
    {
        return _timeframe;
    }

    public void setEditorProperties(RomReportElement editorProperties)
    {
        _editorProperties = adopt(editorProperties);
    }

    public void setFilterExpression(String filterExpression)
    {
        _filterExpression = filterExpression;
    }

    public void setTimeframe(String timeframe)
    {
        _timeframe = timeframe;
    }
}
