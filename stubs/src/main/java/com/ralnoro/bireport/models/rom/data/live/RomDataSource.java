/* Stand-in for the report model library (com.ralnoro.bireport / com.ralnoro.report): a report model type. */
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

    public void setAppliedFilters(RomAppliedFilters arg0)
    {
        _appliedFilters = adopt(arg0);
    }

    public void setBusinessItemFolder(RomBusinessItemFolder arg0)
    {
        _businessItemFolder = adopt(arg0);
    }

    public void setCasResource(RomCasResource arg0)
    {
        _casResource = adopt(arg0);
    }

    public void setGeneratedResource(RomGeneratedResource arg0)
    {
        _generatedResource = adopt(arg0);
    }

    public void setInMemoryResource(RomInMemoryResource arg0)
    {
        _inMemoryResource = adopt(arg0);
    }

    public void setLabel(String arg0)
    {
        _label = arg0;
    }

    public void setName(String arg0)
    {
        _name = arg0;
    }

    public void setTimeframes(RomTimeframes arg0)
    {
        _timeframes = adopt(arg0);
    }
}
