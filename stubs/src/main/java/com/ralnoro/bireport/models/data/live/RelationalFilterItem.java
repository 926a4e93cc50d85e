/* Stand-in for the report model library (com.ralnoro.bireport / com.ralnoro.report): a report model type. */
package com.ralnoro.bireport.models.data.live;

import com.ralnoro.bireport.models.ReportElement;

public class RelationalFilterItem extends FilterItem
{
    private ReportElement _editorProperties;

    private Expression _expression;

    private String _filterExpression;

    public Expression getExpression()
    {
        return _expression;
    }

    public String getFilterExpression()
    {
        return _filterExpression;
    }

    public void setEditorProperties(ReportElement arg0)
    {
        _editorProperties = adopt(arg0);
    }
}
