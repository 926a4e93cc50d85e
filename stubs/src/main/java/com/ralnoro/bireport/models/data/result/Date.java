/* Stand-in for the report model library (com.ralnoro.bireport / com.ralnoro.report): a report model type. */
package com.ralnoro.bireport.models.data.result;

import com.ralnoro.bireport.models.ReportElement;

public class Date extends ReportElement
{
    private java.util.Date _generated;

    public void setGenerated(java.util.Date arg0)
    {
        _generated = arg0;
    }
}
