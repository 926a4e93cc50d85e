/* Stand-in for the report model library (com.ralnoro.bireport / com.ralnoro.report): a report model type. */
package com.ralnoro.bireport.models.data.live.query;

import com.ralnoro.bireport.models.ReportElement;

public class DoubleValue extends ReportElement implements ArgumentValueInterface
{
    private Double _value;

    public double getValue()
    {
        return (double) _value;
    }

    public void setValue(Double arg0)
    {
        _value = arg0;
    }
}
