/* Stand-in for the report model library (com.ralnoro.bireport / com.ralnoro.report): a report model type. */
package com.ralnoro.bireport.models.prompts.values;

import com.ralnoro.bireport.models.ReportElement;

public class DateValue extends ReportElement implements AbstractPromptValueInterface, CollectionMemberInterface, DefaultValueCollectionMemberInterface
{
    private String _binUnit;

    private String _sasDateType;

    private String _value;

    public String getBinUnit()
    {
        return _binUnit;
    }

    public String getSasDateType()
    {
        return _sasDateType;
    }

    public String getValue()
    {
        return _value;
    }

    public void setBinUnit(String arg0)
    {
        _binUnit = arg0;
    }

    public void setSasDateType(String arg0)
    {
        _sasDateType = arg0;
    }

    public void setValue(String arg0)
    {
        _value = arg0;
    }
}
