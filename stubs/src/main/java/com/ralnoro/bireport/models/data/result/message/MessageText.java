/* Stand-in for the report model library (com.ralnoro.bireport / com.ralnoro.report): a report model type. */
package com.ralnoro.bireport.models.data.result.message;

import com.ralnoro.bireport.models.ReportElement;

public class MessageText extends ReportElement
{
    private String _value;

    public void setValue(String arg0)
    {
        _value = arg0;
    }
}
