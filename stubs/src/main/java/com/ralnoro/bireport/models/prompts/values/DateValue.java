/* Stand-in for the report model library (com.ralnoro.bireport): DateValue, an element of the report model that holds what is set on it. */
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

    public void setBinUnit(String binUnit)
    {
        _binUnit = binUnit;
    }

    public void setSasDateType(String sasDateType)
    {
        _sasDateType = sasDateType;
    }

    public void setValue(String value)
    {
        _value = value;
    }
}
