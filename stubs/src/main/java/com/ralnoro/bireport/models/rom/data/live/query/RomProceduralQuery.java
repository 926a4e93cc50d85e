/* Stand-in for the report model library (com.ralnoro.bireport / com.ralnoro.report): a report model type. */
package com.ralnoro.bireport.models.rom.data.live.query;

import com.ralnoro.bireport.models.rom.data.live.RomAbstractQuery;
import com.ralnoro.bireport.models.rom.data.live.RomAppliedFilters;
import com.ralnoro.bireport.models.rom.data.live.RomSortItem;
import com.ralnoro.bireport.models.rom.data.live.definition.RomRankItems;
import com.ralnoro.bireport.models.rom.data.live.generated.RomGeneratedResources;
import com.ralnoro.bireport.models.rom.data.live.navigation.RomNavigationSteps;
import com.ralnoro.bireport.models.rom.data.live.reference.RomReferenceResources;
import java.util.List;

public class RomProceduralQuery extends RomAbstractQuery
{
    private RomAppliedFilters _appliedFilters;

    private RomArguments _arguments;

    private RomGeneratedResources _generatedResources;

    private RomNavigationSteps _navigationSteps;

    private RomRankItems _rankItems;

    private RomReferenceResources _referenceResources;

    private int _scoreCodeNumber;

    private List<RomSortItem> _sortItems;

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

    public List<RomSortItem> getSortItems()
    {
        return _sortItems;
    }

    public String getType()
    {
        return _type;
    }
}
