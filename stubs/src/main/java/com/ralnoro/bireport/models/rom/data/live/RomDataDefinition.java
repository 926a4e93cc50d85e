/* Stand-in for the report model library (com.ralnoro.bireport / com.ralnoro.report): a report model type. */
package com.ralnoro.bireport.models.rom.data.live;

import com.ralnoro.bireport.models.rom.RomChildElementList;
import com.ralnoro.bireport.models.rom.RomReportElement;
import com.ralnoro.bireport.models.rom.data.live.definition.RomBusinessItems;
import com.ralnoro.bireport.models.rom.data.live.definition.RomPluggableQuery;
import com.ralnoro.bireport.models.rom.data.live.definition.RomResultDefinition;
import com.ralnoro.bireport.models.rom.data.live.definition.RomResultDefinitions;
import com.ralnoro.bireport.models.rom.data.live.query.RomProceduralQuery;
import java.util.List;

public class RomDataDefinition extends RomReportElement
{
    private RomBusinessItems _businessItems;

    private RomDataSource _dataSource;

    private String _dataSourceReference;

    private final List<RomDataSource> _dataSourcesObjectList = new RomChildElementList<RomDataSource>(this);

    private RomMultidimensionalQuery _multidimensionalQuery;

    private final List<RomMultidimensionalQuery> _multidimensionalQueryList = new RomChildElementList<RomMultidimensionalQuery>(this);

    private String _name;

    private RomPluggableQuery _pluggableQuery;

    private RomProceduralQuery _proceduralQuery;

    private RomRelationalQuery _relationalQuery;

    private final List<RomRelationalQuery> _relationalQueryList = new RomChildElementList<RomRelationalQuery>(this);

    private RomResultDefinitions _resultDefinitions;

    private final List<RomResultDefinition> _resultDefinitionsList = new RomChildElementList<RomResultDefinition>(this);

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
        return _resultDefinitionsList;
    }

    public String getType()
    {
        return _type;
    }

    public void setBusinessItems(RomBusinessItems arg0)
    {
        _businessItems = adopt(arg0);
    }

    public void setDataSource(RomDataSource arg0)
    {
        _dataSource = adopt(arg0);
    }

    public void setDataSourceReference(String arg0)
    {
        _dataSourceReference = arg0;
    }

    public void setMultidimensionalQuery(RomMultidimensionalQuery arg0)
    {
        _multidimensionalQuery = adopt(arg0);
    }

    public void setMultidimensionalQueryList(List<RomMultidimensionalQuery> arg0)
    {
        _multidimensionalQueryList.clear();
        if (arg0 != null)
        {
            for (RomMultidimensionalQuery e : arg0)
                _multidimensionalQueryList.add(adopt(e));
        }
    }

    public void setName(String arg0)
    {
        _name = arg0;
    }

    public void setPluggableQuery(RomPluggableQuery arg0)
    {
        _pluggableQuery = adopt(arg0);
    }

    public void setProceduralQuery(RomProceduralQuery arg0)
    {
        _proceduralQuery = adopt(arg0);
    }

    public void setRelationalQuery(RomRelationalQuery arg0)
    {
        _relationalQuery = adopt(arg0);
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

    public void setResultDefinitions(RomResultDefinitions arg0)
    {
        _resultDefinitions = adopt(arg0);
    }

    public void setType(String arg0)
    {
        _type = arg0;
    }
}
