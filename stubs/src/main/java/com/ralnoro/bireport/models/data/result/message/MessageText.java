/* Stand-in for the report model library (com.ralnoro.bireport): MessageText, an element of the report model that holds what is set on it. */
package com.ralnoro.bireport.models.data.result.message;

import com.ralnoro.bireport.models.ReportElement;

public class MessageText extends ReportElement
{
    private String _value;

    public void setValue(String value)
    {
        _value = value;
    }
}
