/* Stand-in for the report model library (com.ralnoro.bireport / com.ralnoro.report): a report model type. */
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

    public void setEditorProperties(ReportElement arg0)
    {
        _editorProperties = adopt(arg0);
    }

    public void setTimeframe(String arg0)
    {
        _timeframe = arg0;
    }
}
