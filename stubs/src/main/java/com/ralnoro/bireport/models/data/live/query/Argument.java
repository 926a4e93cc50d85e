/* Stand-in for the report model library (com.ralnoro.bireport / com.ralnoro.report): a report model type. */
package com.ralnoro.bireport.models.data.live.query;

import com.ralnoro.bireport.models.ReportElement;

public class Argument extends ReportElement
{
    private ArgumentValueInterface _argumentValue;

    private String _type;

    public ArgumentValueInterface getArgumentValue()
    {
        return _argumentValue;
    }

    public String getType()
    {
        return _type;
    }

    public void setArgumentValue(ArgumentValueInterface arg0)
    {
        _argumentValue = adopt(arg0);
    }
}
