/* Stand-in for the report model library (com.ralnoro.bireport / com.ralnoro.report): a report model type. */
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

    public void setBinUnit(String arg0)
    {
        _binUnit = arg0;
    }

    public void setMax(String arg0)
    {
        _max = arg0;
    }

    public void setMin(String arg0)
    {
        _min = arg0;
    }

    public void setSasDateType(String arg0)
    {
        _sasDateType = arg0;
    }
}
