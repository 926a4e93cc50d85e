/* Stand-in for the report model library (com.ralnoro.bireport): NavigationSteps, an element of the report model that holds what is set on it. */
package com.ralnoro.bireport.models.data.live.navigation;

import com.ralnoro.bireport.models.ChildElementList;
import com.ralnoro.bireport.models.ReportElement;
import java.util.List;

public class NavigationSteps extends ReportElement
{
    private final List<Step> _stepList = new ChildElementList<Step>(this);

    public List<Step> getStepList()
    {
        return _stepList;
    }
}
