/* Stand-in for the report model library (com.ralnoro.bireport): Date, an element of the report model that holds what is set on it. */
package com.ralnoro.bireport.models.data.result;

import com.ralnoro.bireport.models.ReportElement;

public class Date extends ReportElement
{
    private java.util.Date _generated;

    public void setGenerated(java.util.Date generated)
    {
        _generated = generated;
    }
}
