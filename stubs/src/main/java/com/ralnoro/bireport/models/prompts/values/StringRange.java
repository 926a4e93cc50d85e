/* Stand-in for the report model library (com.ralnoro.bireport): StringRange, an element of the report model that holds what is set on it. */
package com.ralnoro.bireport.models.prompts.values;

import com.ralnoro.bireport.models.ReportElement;

public class StringRange extends ReportElement implements AbstractPromptValueInterface, CollectionMemberInterface, DefaultValueCollectionMemberInterface
{
    private String _max;

    private String _min;

    public String getMax()
    {
        return _max;
    }

    public String getMin()
    {
        return _min;
    }

    public void setMax(String max)
    {
        _max = max;
    }

    public void setMin(String min)
    {
        _min = min;
    }
}
