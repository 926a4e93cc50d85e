/* Stand-in for the report model library (com.ralnoro.bireport / com.ralnoro.report): a report model type. */
package com.ralnoro.bireport.models.data.result;

import com.ralnoro.bireport.models.ReportElement;

public class AbstractResultColumn extends ReportElement
{
    private String _columnName;

    public String getColumnName()
    {
        return _columnName;
    }

    public void setColumnName(String arg0)
    {
        _columnName = arg0;
    }
}
