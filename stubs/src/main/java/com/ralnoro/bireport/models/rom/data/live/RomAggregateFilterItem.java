/* Stand-in for the report model library (com.ralnoro.bireport): RomAggregateFilterItem, the ROM bean (plain object form) of the AggregateFilterItem report element. */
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

    public void setEditorProperties(RomReportElement editorProperties)
    {
        _editorProperties = adopt(editorProperties);
    }

    public void setFilterExpression(String filterExpression)
    {
        _filterExpression = filterExpression;
    }
}
