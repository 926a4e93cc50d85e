/* Stand-in for the report model library (com.ralnoro.bireport): AggregateFilterItem, an element of the report model that holds what is set on it. */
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

    public void setEditorProperties(ReportElement editorProperties)
    {
        _editorProperties = adopt(editorProperties);
    }
}
