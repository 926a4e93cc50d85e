/* Stand-in for the report model library (com.ralnoro.bireport): RomProceduralQuery, the ROM bean (plain object form) of the ProceduralQuery report element. */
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

    public void setAppliedFilters(RomAppliedFilters appliedFilters)
    {
        _appliedFilters = adopt(appliedFilters);
    }

    public void setArguments(RomArguments arguments)
    {
        _arguments = adopt(arguments);
    }

    public void setGeneratedResources(RomGeneratedResources generatedResources)
    {
        _generatedResources = adopt(generatedResources);
    }

    public void setNavigationSteps(RomNavigationSteps navigationSteps)
    {
        _navigationSteps = adopt(navigationSteps);
    }

    public void setRankItems(RomRankItems rankItems)
    {
        _rankItems = adopt(rankItems);
    }

    public void setReferenceResources(RomReferenceResources referenceResources)
    {
        _referenceResources = adopt(referenceResources);
    }

    public void setScoreCodeNumber(int scoreCodeNumber)
    {
        _scoreCodeNumber = scoreCodeNumber;
    }

    public void setSortItems(RomSortItems sortItems)
    {
        _sortItems = adopt(sortItems);
    }

    public void setType(String type)
    {
        _type = type;
    }
}
