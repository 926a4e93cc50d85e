/* Stand-in for the report model library (com.ralnoro.bireport): Calculations, an element of the report model that holds what is set on it. */
package com.ralnoro.bireport.models.data.live.source;

import com.ralnoro.bireport.models.ChildElementList;
import com.ralnoro.bireport.models.ReportElement;
import java.util.List;

public class Calculations extends ReportElement
{
    private final List<com.ralnoro.bireport.models.data.live.source.Calculation> _calculationList = new ChildElementList<com.ralnoro.bireport.models.data.live.source.Calculation>(this);

    private com.ralnoro.bireport.models.data.live.source.DefaultCalculation _defaultCalculation;

    public List<com.ralnoro.bireport.models.data.live.source.Calculation> getCalculationList()
    {
        return _calculationList;
    }

    public com.ralnoro.bireport.models.data.live.source.DefaultCalculation getDefaultCalculation()
    {
        return _defaultCalculation;
    }

    public void setDefaultCalculation(com.ralnoro.bireport.models.data.live.source.DefaultCalculation defaultCalculation)
    {
        _defaultCalculation = defaultCalculation;
    }
}
