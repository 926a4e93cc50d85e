/* Stand-in for the report model library (com.ralnoro.bireport / com.ralnoro.report): a report model type. */
package com.ralnoro.bireport.models.rom.data.live;

import com.ralnoro.bireport.models.rom.RomReportElement;
import com.ralnoro.bireport.models.rom.data.live.definition.RomBusinessItems;
import com.ralnoro.bireport.models.rom.data.live.definition.RomPluggableQuery;
import com.ralnoro.bireport.models.rom.data.live.definition.RomResultDefinition;
import com.ralnoro.bireport.models.rom.data.live.definition.RomResultDefinitions;
import com.ralnoro.bireport.models.rom.data.live.query.RomProceduralQuery;
import java.util.ArrayList;
import java.util.List;

public class RomDataDefinition extends RomReportElement
{
    private RomBusinessItems _businessItems;

    private RomDataSource _dataSource;

    private final List<RomDataSource> _dataSourcesObjectList = new ArrayList<RomDataSource>();

    private final List<RomMultidimensionalQuery> _multidimensionalQueryList = new ArrayList<RomMultidimensionalQuery>();

    private String _name;

    private RomPluggableQuery _pluggableQuery;

    private RomProceduralQuery _proceduralQuery;

    private final List<RomRelationalQuery> _relationalQueryList = new ArrayList<RomRelationalQuery>();

    private RomResultDefinitions _resultDefinitions;

    private final List<RomResultDefinition> _resultDefinitionsList = new ArrayList<RomResultDefinition>();

    public RomBusinessItems getBusinessItems()
    {
        return _businessItems;
    }

    public RomDataSource getDataSource()
    {
        return _dataSource;
    }

    public List<RomDataSource> getDataSourcesObjectList()
    {
        return _dataSourcesObjectList;
    }

    public List<RomMultidimensionalQuery> getMultidimensionalQueryList()
    {
        return _multidimensionalQueryList;
    }

    public String getName()
    {
        return _name;
    }

    public RomPluggableQuery getPluggableQuery()
    {
        return _pluggableQuery;
    }

    public RomProceduralQuery getProceduralQuery()
    {
        return _proceduralQuery;
    }

    public List<RomRelationalQuery> getRelationalQueryList()
    {
        return _relationalQueryList;
    }

    public RomResultDefinitions getResultDefinitions()
    {
        return _resultDefinitions;
    }

    public List<RomResultDefinition> getResultDefinitionsList()
    {
        return _resultDefinitionsList;
    }

    public void setBusinessItems(RomBusinessItems arg0)
    {
        _businessItems = adopt(arg0);
    }

    public void setDataSource(RomDataSource arg0)
    {
        _dataSource = adopt(arg0);
    }

    public void setRelationalQueryList(List<RomRelationalQuery> arg0)
    {
        _relationalQueryList.clear();
        if (arg0 != null)
        {
            for (RomRelationalQuery e : arg0)
                _relationalQueryList.add(adopt(e));
        }
    }
}
