/* Stand-in for the report model library (com.ralnoro.bireport): RomCodeBlock, the ROM bean (plain object form) of the CodeBlock report element. */
package com.ralnoro.bireport.models.rom.data.live.code;

import com.ralnoro.bireport.models.rom.RomChildElementList;
import com.ralnoro.bireport.models.rom.RomReportElement;
import com.ralnoro.bireport.models.rom.data.live.RomModelDataSource;
import com.ralnoro.bireport.models.util.ElementWalker;
import java.util.List;

public class RomCodeBlock extends RomReportElement
{
    private final List<RomGeneratedColumn> _generatedColumnList = new RomChildElementList<RomGeneratedColumn>(this);

    private String _modelDataSource;

    private RomModelDataSource _modelDataSourceObject;

    private String _name;

    private final List<RomReferencedColumn> _referencedColumnList = new RomChildElementList<RomReferencedColumn>(this);

    public List<RomGeneratedColumn> getGeneratedColumnList()
    {
        return _generatedColumnList;
    }

    public String getModelDataSource()
    {
        return _modelDataSource;
    }

    public RomModelDataSource getModelDataSourceObject()
    {
        return ElementWalker.resolve(this, getModelDataSource(), RomModelDataSource.class);
    }

    public String getName()
    {
        return _name;
    }

    public List<RomReferencedColumn> getReferencedColumnList()
    {
        return _referencedColumnList;
    }

    public void setModelDataSource(String modelDataSource)
    {
        _modelDataSource = modelDataSource;
    }

    public void setName(String name)
    {
        _name = name;
    }
}
