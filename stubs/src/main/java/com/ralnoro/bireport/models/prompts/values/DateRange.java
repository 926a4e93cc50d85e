/* Stand-in for the report model library (com.ralnoro.bireport): DateRange, an element of the report model that holds what is set on it. */
package com.ralnoro.bireport.models.prompts.values;

import com.ralnoro.bireport.models.ReportElement;

public class DateRange extends ReportElement implements AbstractPromptValueInterface, CollectionMemberInterface, DefaultValueCollectionMemberInterface
{
    private String _binUnit;

    private String _max;

    private String _min;

    private String _sasDateType;

    public String getBinUnit()
    {
        return _binUnit;
    }

    public String getMax()
    {
        return _max;
    }

    public String getMin()
    {
        return _min;
    }

    public String getSasDateType()
    {
        return _sasDateType;
    }

    public void setBinUnit(String binUnit)
    {
        _binUnit = binUnit;
    }

    public void setMax(String max)
    {
        _max = max;
    }

    public void setMin(String min)
    {
        _min = min;
    }

    public void setSasDateType(String sasDateType)
    {
        _sasDateType = sasDateType;
    }
}
