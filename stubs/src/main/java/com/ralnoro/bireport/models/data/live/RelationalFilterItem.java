/* Stand-in for the report model library (com.ralnoro.bireport): RelationalFilterItem, an element of the report model that holds what is set on it. */
package com.ralnoro.bireport.models.data.live;

import com.ralnoro.bireport.models.ReportElement;

public class RelationalFilterItem extends FilterItem
{
    public RelationalFilterItem()
    {
    }

    public RelationalFilterItem(String filterExpression)
    {
        super(filterExpression);
    }

    private ReportElement _editorProperties;

    private String _timeframe;

    public String getTimeframe()
    {
        return _timeframe;
    }

    public void setEditorProperties(ReportElement editorProperties)
    {
        _editorProperties = adopt(editorProperties);
    }

    public void setTimeframe(String timeframe)
    {
        _timeframe = timeframe;
    }
}
