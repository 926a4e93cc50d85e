/* Stand-in for the report model library (com.ralnoro.bireport / com.ralnoro.report): a report model type. */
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

    public void setMax(String arg0)
    {
        _max = arg0;
    }

    public void setMin(String arg0)
    {
        _min = arg0;
    }
}
