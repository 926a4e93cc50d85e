/* Stand-in for the report model library (com.ralnoro.bireport): DataDefinition, an element of the report model that holds what is set on it. */
package com.ralnoro.bireport.models.data.live;

import com.ralnoro.bireport.models.ChildElementList;
import com.ralnoro.bireport.models.ReportElement;
import com.ralnoro.bireport.models.data.DataDefinitionOrResultInterface;
import com.ralnoro.bireport.models.data.live.definition.BusinessItems;
import com.ralnoro.bireport.models.data.live.definition.PluggableQuery;
import com.ralnoro.bireport.models.data.live.definition.ResultDefinition;
import com.ralnoro.bireport.models.data.live.definition.ResultDefinitions;
import com.ralnoro.bireport.models.data.live.query.ProceduralQuery;
import com.ralnoro.bireport.models.util.ElementWalker;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DataDefinition extends ReportElement implements DataDefinitionOrResultInterface
{
    private BusinessItems _businessItems;

    private String _dataSource;

    private DataSource _dataSourceObject;

    private final List<DataSource> _dataSourcesObjectList = new ArrayList<DataSource>();

    private final List<MultidimensionalQuery> _multidimensionalQueryList = new ChildElementList<MultidimensionalQuery>(this);

    private String _name;

    private PluggableQuery _pluggableQuery;

    private ProceduralQuery _proceduralQuery;

    private final List<RelationalQuery> _relationalQueryList = new ChildElementList<RelationalQuery>(this);

    private ResultDefinitions _resultDefinitions;

    private String _type;

    public BusinessItems getBusinessItems()
    {
        return _businessItems;
    }

    public String getDataSource()
    {
        return _dataSource;
    }

    public DataSource getDataSourceObject()
    {
        if (_dataSourceObject != null) return _dataSourceObject;
        return ElementWalker.resolve(this, getDataSource(), DataSource.class);
    }

    public List<DataSource> getDataSourcesObjectList()
    {
        return _dataSourcesObjectList;
    }

    public MultidimensionalQuery getMultidimensionalQuery(int index)
    {
        return index < _multidimensionalQueryList.size() ? _multidimensionalQueryList.get(index) : null;
    }

    public List<MultidimensionalQuery> getMultidimensionalQueryList()
    {
        return _multidimensionalQueryList;
    }

    public String getName()
    {
        return _name;
    }

    public PluggableQuery getPluggableQuery()
    {
        return _pluggableQuery;
    }

    public ProceduralQuery getProceduralQuery()
    {
        return _proceduralQuery;
    }

    public RelationalQuery getRelationalQuery(int index)
    {
        return index < _relationalQueryList.size() ? _relationalQueryList.get(index) : null;
    }

    public List<RelationalQuery> getRelationalQueryList()
    {
        return _relationalQueryList;
    }

    public ResultDefinitions getResultDefinitions()
    {
        return _resultDefinitions;
    }

    public List<ResultDefinition> getResultDefinitionsList()
    {
        // the list of the result definitions container; empty when there is no container
        if (getResultDefinitions() == null) return Collections.<ResultDefinition>emptyList();
        return getResultDefinitions().getResultDefinitionList();
    }

    public String getType()
    {
        return _type;
    }

    public void setBusinessItems(BusinessItems businessItems)
    {
        _businessItems = adopt(businessItems);
    }

    public void setDataSource(String dataSource)
    {
        _dataSource = dataSource;
    }

    public void setDataSourceObject(DataSource dataSourceObject)
    {
        _dataSourceObject = dataSourceObject;
        if (dataSourceObject != null) setDataSource(ElementWalker.nameOf(dataSourceObject));
    }

    public void setDataSourceReference(String dataSourceReference)
    {
        // the reference is the name of the data source
        setDataSource(dataSourceReference);
    }

    public void setMultidimensionalQueryList(List<MultidimensionalQuery> multidimensionalQueryList)
    {
        _multidimensionalQueryList.clear();
        if (multidimensionalQueryList != null)
        {
            for (MultidimensionalQuery e : multidimensionalQueryList)
                _multidimensionalQueryList.add(adopt(e));
        }
    }

    public void setName(String name)
    {
        _name = name;
    }

    public void setPluggableQuery(PluggableQuery pluggableQuery)
    {
        _pluggableQuery = adopt(pluggableQuery);
    }

    public void setProceduralQuery(ProceduralQuery proceduralQuery)
    {
        _proceduralQuery = adopt(proceduralQuery);
    }

    public void setRelationalQueryList(List<RelationalQuery> relationalQueryList)
    {
        _relationalQueryList.clear();
        if (relationalQueryList != null)
        {
            for (RelationalQuery e : relationalQueryList)
                _relationalQueryList.add(adopt(e));
        }
    }

    public void setResultDefinitions(ResultDefinitions resultDefinitions)
    {
        _resultDefinitions = adopt(resultDefinitions);
    }

    public void setType(String type)
    {
        _type = type;
    }
}
