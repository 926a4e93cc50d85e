/* Stand-in for the report model library (com.ralnoro.bireport / com.ralnoro.report): a report model type. */
package com.ralnoro.bireport.models.data.live.source;


public class ScopedAggregateCalculatedItem extends AggregateCalculatedItem
{
    private com.ralnoro.bireport.models.data.live.source.Calculations _calculations;

    public com.ralnoro.bireport.models.data.live.source.Calculations getCalculations()
    {
        return _calculations;
    }

    public void setCalculations(com.ralnoro.bireport.models.data.live.source.Calculations arg0)
    {
        _calculations = arg0;
    }
}
