/* Stand-in for the report model library (com.ralnoro.bireport / com.ralnoro.report): a report model type. */
package com.ralnoro.bireport.models.rom.data.live.code;

import com.ralnoro.bireport.models.rom.RomReportElement;
import com.ralnoro.bireport.models.rom.data.live.RomModelDataSource;
import java.util.ArrayList;
import java.util.List;

public class RomCodeBlock extends RomReportElement
{
    private final List<RomGeneratedColumn> _generatedColumnList = new ArrayList<RomGeneratedColumn>();

    private String _modelDataSource;

    private RomModelDataSource _modelDataSourceObject;

    private String _name;

    private final List<RomReferencedColumn> _referencedColumnList = new ArrayList<RomReferencedColumn>();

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
        return _modelDataSourceObject;
    }

    public String getName()
    {
        return _name;
    }

    public List<RomReferencedColumn> getReferencedColumnList()
    {
        return _referencedColumnList;
    }

    public void setModelDataSource(String arg0)
    {
        _modelDataSource = arg0;
    }
}
