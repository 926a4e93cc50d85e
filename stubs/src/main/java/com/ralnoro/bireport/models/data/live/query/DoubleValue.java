/* Stand-in for the report model library (com.ralnoro.bireport): DoubleValue, an element of the report model that holds what is set on it. */
package com.ralnoro.bireport.models.data.live.query;

import com.ralnoro.bireport.models.ReportElement;

public class DoubleValue extends ReportElement implements ArgumentValueInterface
{
    private Double _value;

    public double getValue()
    {
        return (double) _value;
    }

    public void setValue(Double value)
    {
        _value = value;
    }
}
