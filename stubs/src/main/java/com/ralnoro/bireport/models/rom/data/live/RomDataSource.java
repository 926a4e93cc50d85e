/* Stand-in for the report model library (com.ralnoro.bireport / com.ralnoro.report): a report model type. */
package com.ralnoro.bireport.models.rom.data.live;

import com.ralnoro.bireport.models.rom.RomReportElement;
import com.ralnoro.bireport.models.rom.data.live.code.RomCodeBlock;
import com.ralnoro.bireport.models.rom.iface.data.live.RomDataResourceContainerInterface;
import com.ralnoro.bireport.models.rom.iface.data.live.RomDataSourceInterface;
import java.util.ArrayList;
import java.util.List;

public class RomDataSource extends RomReportElement implements RomDataSourceInterface, RomDataResourceContainerInterface
{
    private RomAppliedFilters _appliedFilters;

    private RomBusinessItemFolder _businessItemFolder;

    private RomCasResource _casResource;

    private final List<RomCodeBlock> _codeBlockList = new ArrayList<RomCodeBlock>();

    private RomGeneratedResource _generatedResource;

    private RomInMemoryResource _inMemoryResource;

    private String _label;

    private RomTimeframes _timeframes;

    public RomAppliedFilters getAppliedFilters()
    {
        return _appliedFilters;
    }

    public RomBusinessItemFolder getBusinessItemFolder()
    {
        return _businessItemFolder;
    }

    public RomCasResource getCasResource()
    {
        return _casResource;
    }

    public List<RomCodeBlock> getCodeBlockList()
    {
        return _codeBlockList;
    }

    public RomGeneratedResource getGeneratedResource()
    {
        return _generatedResource;
    }

    public RomInMemoryResource getInMemoryResource()
    {
        return _inMemoryResource;
    }

    public String getLabel()
    {
        return _label;
    }

    public RomTimeframes getTimeframes()
    {
        return _timeframes;
    }
}
