/* Stand-in for the report model library (com.ralnoro.bireport / com.ralnoro.report): a report model type. */
package com.ralnoro.bireport.models.data.live;

import com.ralnoro.bireport.models.ReportElement;
import com.ralnoro.bireport.models.data.live.definition.RankItem;
import com.ralnoro.bireport.models.data.live.definition.RankItems;
import com.ralnoro.bireport.models.data.live.navigation.NavigationSteps;
import java.util.ArrayList;
import java.util.List;

public class RelationalQuery extends ReportElement
{
    private AppliedFilters _appliedFilters;

    private AppliedOthers _appliedOthers;

    private Axes _axes;

    private boolean _detail;

    private NavigationSteps _navigationSteps;

    private final List<String> _omitTotalItemsList = new ArrayList<String>();

    private RankItem _rankItem;

    private RankItems _rankItems;

    public AppliedFilters getAppliedFilters()
    {
        return _appliedFilters;
    }

    public AppliedOthers getAppliedOthers()
    {
        return _appliedOthers;
    }

    public Axes getAxes()
    {
        return _axes;
    }

    public NavigationSteps getNavigationSteps()
    {
        return _navigationSteps;
    }

    public List<String> getOmitTotalItemsList()
    {
        return _omitTotalItemsList;
    }

    public RankItem getRankItem()
    {
        return _rankItem;
    }

    public RankItems getRankItems()
    {
        return _rankItems;
    }

    public boolean isDetail()
    {
        return _detail;
    }

    public void setAxes(Axes arg0)
    {
        _axes = adopt(arg0);
    }

    public void setDetail(boolean arg0)
    {
        _detail = arg0;
    }
}
