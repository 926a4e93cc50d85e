/* Stand-in for the report model library (com.ralnoro.bireport / com.ralnoro.report): a report model type. */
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

    public void setLabel(String arg0)
    {
        _label = arg0;
    }

    public void setMode(String arg0)
    {
        _mode = arg0;
    }
}
