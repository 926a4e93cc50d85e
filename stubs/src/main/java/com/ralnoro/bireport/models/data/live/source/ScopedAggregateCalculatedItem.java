/* Stand-in for the report model library (com.ralnoro.bireport): ScopedAggregateCalculatedItem, an element of the report model that holds what is set on it. */
package com.ralnoro.bireport.models.data.live.source;


public class ScopedAggregateCalculatedItem extends AggregateCalculatedItem
{
    private com.ralnoro.bireport.models.data.live.source.Calculations _calculations;

    public com.ralnoro.bireport.models.data.live.source.Calculations getCalculations()
    {
        return _calculations;
    }

    public void setCalculations(com.ralnoro.bireport.models.data.live.source.Calculations calculations)
    {
        _calculations = calculations;
    }
}
