/* Stand-in for the report model library (com.ralnoro.bireport / com.ralnoro.report): a report model type. */
package com.ralnoro.bireport.models.data.live.query;

import com.ralnoro.bireport.models.ReportElement;
import com.ralnoro.bireport.models.data.live.AppliedFilters;
import com.ralnoro.bireport.models.data.live.navigation.NavigationSteps;

public class ProceduralQuery extends ReportElement
{
    private AppliedFilters _appliedFilters;

    private Arguments _arguments;

    private NavigationSteps _navigationSteps;

    private String _type;

    public AppliedFilters getAppliedFilters()
    {
        return _appliedFilters;
    }

    public Arguments getArguments()
    {
        return _arguments;
    }

    public NavigationSteps getNavigationSteps()
    {
        return _navigationSteps;
    }

    public String getType()
    {
        return _type;
    }
}
