/* Stand-in for the report model library (com.ralnoro.bireport / com.ralnoro.report): a report model type. */
package com.ralnoro.bireport.models.data.live;

import com.ralnoro.bireport.models.ChildElementList;
import com.ralnoro.bireport.models.ReportElement;
import com.ralnoro.bireport.models.data.live.definition.BusinessItems;
import com.ralnoro.bireport.models.data.live.definition.PluggableQuery;
import com.ralnoro.bireport.models.data.live.definition.ResultDefinition;
import com.ralnoro.bireport.models.data.live.definition.ResultDefinitions;
import com.ralnoro.bireport.models.data.live.query.ProceduralQuery;
import com.ralnoro.bireport.models.util.ElementWalker;
import java.util.List;

public class DataDefinition extends ReportElement
{
    private BusinessItems _businessItems;

    private String _dataSource;

    private DataSource _dataSourceObject;

    private String _dataSourceReference;

    private final List<DataSource> _dataSourcesObjectList = new ChildElementList<DataSource>(this);

    private MultidimensionalQuery _multidimensionalQuery;

    private final List<MultidimensionalQuery> _multidimensionalQueryList = new ChildElementList<MultidimensionalQuery>(this);

    private String _name;

    private PluggableQuery _pluggableQuery;

    private ProceduralQuery _proceduralQuery;

    private RelationalQuery _relationalQuery;

    private final List<RelationalQuery> _relationalQueryList = new ChildElementList<RelationalQuery>(this);

    private ResultDefinitions _resultDefinitions;

    private final List<ResultDefinition> _resultDefinitionsList = new ChildElementList<ResultDefinition>(this);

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
        return com.ralnoro.bireport.models.util.ElementWalker.resolve(this, getDataSource(), DataSource.class);
    }

    public List<DataSource> getDataSourcesObjectList()
    {
        return _dataSourcesObjectList;
    }

    public MultidimensionalQuery getMultidimensionalQuery(int arg0)
    {
        return arg0 < _multidimensionalQueryList.size() ? _multidimensionalQueryList.get(arg0) : null;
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

    public RelationalQuery getRelationalQuery(int arg0)
    {
        return arg0 < _relationalQueryList.size() ? _relationalQueryList.get(arg0) : null;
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
        return _resultDefinitionsList;
    }

    public String getType()
    {
        return _type;
    }

    public void setBusinessItems(BusinessItems arg0)
    {
        _businessItems = adopt(arg0);
    }

    public void setDataSource(String arg0)
    {
        _dataSource = arg0;
    }

    public void setDataSourceObject(DataSource arg0)
    {
        _dataSourceObject = arg0;
        if (arg0 != null) setDataSource(com.ralnoro.bireport.models.util.ElementWalker.nameOf(arg0));
    }

    public void setDataSourceReference(String arg0)
    {
        _dataSourceReference = arg0;
    }

    public void setMultidimensionalQuery(MultidimensionalQuery arg0)
    {
        _multidimensionalQuery = adopt(arg0);
    }

    public void setMultidimensionalQueryList(List<MultidimensionalQuery> arg0)
    {
        _multidimensionalQueryList.clear();
        if (arg0 != null)
        {
            for (MultidimensionalQuery e : arg0)
                _multidimensionalQueryList.add(adopt(e));
        }
    }

    public void setName(String arg0)
    {
        _name = arg0;
    }

    public void setPluggableQuery(PluggableQuery arg0)
    {
        _pluggableQuery = adopt(arg0);
    }

    public void setProceduralQuery(ProceduralQuery arg0)
    {
        _proceduralQuery = adopt(arg0);
    }

    public void setRelationalQuery(RelationalQuery arg0)
    {
        _relationalQuery = adopt(arg0);
    }

    public void setRelationalQueryList(List<RelationalQuery> arg0)
    {
        _relationalQueryList.clear();
        if (arg0 != null)
        {
            for (RelationalQuery e : arg0)
                _relationalQueryList.add(adopt(e));
        }
    }

    public void setResultDefinitions(ResultDefinitions arg0)
    {
        _resultDefinitions = adopt(arg0);
    }

    public void setType(String arg0)
    {
        _type = arg0;
    }
}
