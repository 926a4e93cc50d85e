/* Stand-in for the report model library (com.ralnoro.bireport / com.ralnoro.report): a report model type. */
package com.ralnoro.bireport.models.rom.data.live.query;

import com.ralnoro.bireport.models.rom.data.live.RomAbstractQuery;
import com.ralnoro.bireport.models.rom.data.live.RomAppliedFilters;
import com.ralnoro.bireport.models.rom.data.live.RomSortItems;
import com.ralnoro.bireport.models.rom.data.live.definition.RomRankItems;
import com.ralnoro.bireport.models.rom.data.live.generated.RomGeneratedResources;
import com.ralnoro.bireport.models.rom.data.live.navigation.RomNavigationSteps;
import com.ralnoro.bireport.models.rom.data.live.reference.RomReferenceResources;

public class RomProceduralQuery extends RomAbstractQuery
{
    private RomAppliedFilters _appliedFilters;

    private RomArguments _arguments;

    private RomGeneratedResources _generatedResources;

    private RomNavigationSteps _navigationSteps;

    private RomRankItems _rankItems;

    private RomReferenceResources _referenceResources;

    private int _scoreCodeNumber;

    private RomSortItems _sortItems;

    private String _type;

    public RomAppliedFilters getAppliedFilters()
    {
        return _appliedFilters;
    }

    public RomArguments getArguments()
    {
        return _arguments;
    }

    public RomGeneratedResources getGeneratedResources()
    {
        return _generatedResources;
    }

    public RomNavigationSteps getNavigationSteps()
    {
        return _navigationSteps;
    }

    public RomRankItems getRankItems()
    {
        return _rankItems;
    }

    public RomReferenceResources getReferenceResources()
    {
        return _referenceResources;
    }

    public int getScoreCodeNumber()
    {
        return _scoreCodeNumber;
    }

    public RomSortItems getSortItems()
    {
        return _sortItems;
    }

    public String getType()
    {
        return _type;
    }

    public void setAppliedFilters(RomAppliedFilters arg0)
    {
        _appliedFilters = adopt(arg0);
    }

    public void setArguments(RomArguments arg0)
    {
        _arguments = adopt(arg0);
    }

    public void setGeneratedResources(RomGeneratedResources arg0)
    {
        _generatedResources = adopt(arg0);
    }

    public void setNavigationSteps(RomNavigationSteps arg0)
    {
        _navigationSteps = adopt(arg0);
    }

    public void setRankItems(RomRankItems arg0)
    {
        _rankItems = adopt(arg0);
    }

    public void setReferenceResources(RomReferenceResources arg0)
    {
        _referenceResources = adopt(arg0);
    }

    public void setScoreCodeNumber(int arg0)
    {
        _scoreCodeNumber = arg0;
    }

    public void setSortItems(RomSortItems arg0)
    {
        _sortItems = adopt(arg0);
    }

    public void setType(String arg0)
    {
        _type = arg0;
    }
}
