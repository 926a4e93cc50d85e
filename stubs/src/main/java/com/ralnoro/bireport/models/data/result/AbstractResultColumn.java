/* Stand-in for the report model library (com.ralnoro.bireport): AbstractResultColumn, an element of the report model that holds what is set on it. */
package com.ralnoro.bireport.models.data.result;

import com.ralnoro.bireport.models.ReportElement;

public abstract class AbstractResultColumn extends ReportElement
{
    private String _columnName;

    public String getColumnName()
    {
        return _columnName;
    }

    public void setColumnName(String columnName)
    {
        _columnName = columnName;
    }
}
