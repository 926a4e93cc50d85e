/* Stand-in for the report model library (com.ralnoro.bireport): Argument, an element of the report model that holds what is set on it. */
package com.ralnoro.bireport.models.data.live.query;

import com.ralnoro.bireport.models.ReportElement;

public class Argument extends ReportElement implements ArgumentsChildInterface, ArgumentGroupChildInterface
{
    private ArgumentValueInterface _argumentValue;

    private String _purpose;

    private String _type;

    public ArgumentValueInterface getArgumentValue()
    {
        return _argumentValue;
    }

    public String getPurpose()
    {
        return _purpose;
    }

    public String getType()
    {
        return _type;
    }

    public void setArgumentValue(ArgumentValueInterface argumentValue)
    {
        _argumentValue = adopt(argumentValue);
    }

    public void setPurpose(String purpose)
    {
        _purpose = purpose;
    }

    public void setType(String type)
    {
        _type = type;
    }
}
