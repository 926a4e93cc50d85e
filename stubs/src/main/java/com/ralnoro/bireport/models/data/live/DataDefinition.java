/* Stand-in for the report model library (com.ralnoro.bireport / com.ralnoro.report): a report model type. */
package com.ralnoro.bireport.models.data.live;

import com.ralnoro.bireport.models.ReportElement;
import com.ralnoro.bireport.models.data.live.definition.BusinessItems;
import com.ralnoro.bireport.models.data.live.definition.PluggableQuery;
import com.ralnoro.bireport.models.data.live.definition.ResultDefinitions;
import com.ralnoro.bireport.models.data.live.query.ProceduralQuery;
import java.util.ArrayList;
import java.util.List;

public class DataDefinition extends ReportElement
{
    private BusinessItems _businessItems;

    private String _dataSource;

    private DataSource _dataSourceObject;

    private String _dataSourceReference;

    private final List<MultidimensionalQuery> _multidimensionalQueryList = new ArrayList<MultidimensionalQuery>();

    private String _name;

    private PluggableQuery _pluggableQuery;

    private ProceduralQuery _proceduralQuery;

    private final List<RelationalQuery> _relationalQueryList = new ArrayList<RelationalQuery>();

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
        return _dataSourceObject;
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

    public String getType()
    {
        return _type;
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

    public void setProceduralQuery(ProceduralQuery arg0)
    {
        _proceduralQuery = adopt(arg0);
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
