/* Stand-in for the report model library (com.ralnoro.bireport): Presentation, an element of the report model that holds what is set on it. */
package com.ralnoro.bireport.models.data.result;

import com.ralnoro.bireport.models.ReportElement;

public class Presentation extends ReportElement
{
    private String _label;

    private String _mode;

    public String getLabel()
    {
        return _label;
    }

    public String getMode()
    {
        return _mode;
    }

    public void setLabel(String label)
    {
        _label = label;
    }

    public void setMode(String mode)
    {
        _mode = mode;
    }
}
