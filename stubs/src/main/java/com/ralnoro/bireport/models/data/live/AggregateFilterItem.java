/* Stand-in for the report model library (com.ralnoro.bireport / com.ralnoro.report): a report model type. */
package com.ralnoro.bireport.models.data.live;

import com.ralnoro.bireport.models.ReportElement;

public class AggregateFilterItem extends FilterItem
{
    public AggregateFilterItem()
    {
    }

    public AggregateFilterItem(String filterExpression)
    {
        super(filterExpression);
    }

    private ReportElement _editorProperties;

    public void setEditorProperties(ReportElement arg0)
    {
        _editorProperties = adopt(arg0);
    }
}
