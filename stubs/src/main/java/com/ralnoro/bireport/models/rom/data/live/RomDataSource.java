/* Stand-in for the report model library (com.ralnoro.bireport): RomDataSource, the ROM bean (plain object form) of the DataSource report element. */
package com.ralnoro.bireport.models.rom.data.live;

import com.ralnoro.bireport.models.rom.RomChildElementList;
import com.ralnoro.bireport.models.rom.RomReportElement;
import com.ralnoro.bireport.models.rom.data.live.code.RomCodeBlock;
import com.ralnoro.bireport.models.rom.iface.data.live.RomDataResourceContainerInterface;
import com.ralnoro.bireport.models.rom.iface.data.live.RomDataSourceInterface;
import java.util.List;

public class RomDataSource extends RomReportElement implements RomDataSourceInterface, RomDataResourceContainerInterface
{
    private RomAppliedFilters _appliedFilters;

    private RomBusinessItemFolder _businessItemFolder;

    private RomCasResource _casResource;

    private final List<RomCodeBlock> _codeBlockList = new RomChildElementList<RomCodeBlock>(this);

    private RomGeneratedResource _generatedResource;

    private RomInMemoryResource _inMemoryResource;

    private String _label;

    private String _name;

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

    public String getName()
    {
        return _name;
    }

    public RomTimeframes getTimeframes()
    {
        return _timeframes;
    }

    public void setAppliedFilters(RomAppliedFilters appliedFilters)
    {
        _appliedFilters = adopt(appliedFilters);
    }

    public void setBusinessItemFolder(RomBusinessItemFolder businessItemFolder)
    {
        _businessItemFolder = adopt(businessItemFolder);
    }

    public void setCasResource(RomCasResource casResource)
    {
        _casResource = adopt(casResource);
    }

    public void setGeneratedResource(RomGeneratedResource generatedResource)
    {
        _generatedResource = adopt(generatedResource);
    }

    public void setInMemoryResource(RomInMemoryResource inMemoryResource)
    {
        _inMemoryResource = adopt(inMemoryResource);
    }

    public void setLabel(String label)
    {
        _label = label;
    }

    public void setName(String name)
    {
        _name = name;
    }

    public void setTimeframes(RomTimeframes timeframes)
    {
        _timeframes = adopt(timeframes);
    }
}
