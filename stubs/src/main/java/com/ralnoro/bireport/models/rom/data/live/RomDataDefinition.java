/* Stand-in for the report model library (com.ralnoro.bireport): RomDataDefinition, the ROM bean (plain object form) of the DataDefinition report element. */
package com.ralnoro.bireport.models.rom.data.live;

import com.ralnoro.bireport.models.rom.RomChildElementList;
import com.ralnoro.bireport.models.rom.RomReportElement;
import com.ralnoro.bireport.models.rom.data.live.definition.RomBusinessItems;
import com.ralnoro.bireport.models.rom.data.live.definition.RomPluggableQuery;
import com.ralnoro.bireport.models.rom.data.live.definition.RomResultDefinition;
import com.ralnoro.bireport.models.rom.data.live.definition.RomResultDefinitions;
import com.ralnoro.bireport.models.rom.data.live.query.RomProceduralQuery;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RomDataDefinition extends RomReportElement
{
    private RomBusinessItems _businessItems;

    private RomDataSource _dataSource;

    private final List<RomDataSource> _dataSourcesObjectList = new ArrayList<RomDataSource>();

    private RomMultidimensionalQuery _multidimensionalQuery;

    private final List<RomMultidimensionalQuery> _multidimensionalQueryList = new RomChildElementList<RomMultidimensionalQuery>(this);

    private String _name;

    private RomPluggableQuery _pluggableQuery;

    private RomProceduralQuery _proceduralQuery;

    private RomRelationalQuery _relationalQuery;

    private final List<RomRelationalQuery> _relationalQueryList = new RomChildElementList<RomRelationalQuery>(this);

    private RomResultDefinitions _resultDefinitions;

    private String _type;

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

    public RomMultidimensionalQuery getMultidimensionalQuery()
    {
        return _multidimensionalQuery;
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

    public RomRelationalQuery getRelationalQuery()
    {
        return _relationalQuery;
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
        // the list of the result definitions container; empty when there is no container
        if (getResultDefinitions() == null) return Collections.<RomResultDefinition>emptyList();
        return getResultDefinitions().getResultDefinitionList();
    }

    public String getType()
    {
        return _type;
    }

    public void setBusinessItems(RomBusinessItems businessItems)
    {
        _businessItems = adopt(businessItems);
    }

    public void setDataSource(RomDataSource dataSource)
    {
        _dataSource = adopt(dataSource);
    }

    public void setMultidimensionalQuery(RomMultidimensionalQuery multidimensionalQuery)
    {
        _multidimensionalQuery = adopt(multidimensionalQuery);
    }

    public void setMultidimensionalQueryList(List<RomMultidimensionalQuery> multidimensionalQueryList)
    {
        _multidimensionalQueryList.clear();
        if (multidimensionalQueryList != null)
        {
            for (RomMultidimensionalQuery e : multidimensionalQueryList)
                _multidimensionalQueryList.add(adopt(e));
        }
    }

    public void setName(String name)
    {
        _name = name;
    }

    public void setPluggableQuery(RomPluggableQuery pluggableQuery)
    {
        _pluggableQuery = adopt(pluggableQuery);
    }

    public void setProceduralQuery(RomProceduralQuery proceduralQuery)
    {
        _proceduralQuery = adopt(proceduralQuery);
    }

    public void setRelationalQuery(RomRelationalQuery relationalQuery)
    {
        _relationalQuery = adopt(relationalQuery);
    }

    public void setRelationalQueryList(List<RomRelationalQuery> relationalQueryList)
    {
        _relationalQueryList.clear();
        if (relationalQueryList != null)
        {
            for (RomRelationalQuery e : relationalQueryList)
                _relationalQueryList.add(adopt(e));
        }
    }

    public void setResultDefinitions(RomResultDefinitions resultDefinitions)
    {
        _resultDefinitions = adopt(resultDefinitions);
    }

    public void setType(String type)
    {
        _type = type;
    }
}
