package com.ralnoro.bidata.query;

import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.packager.result.QueryInteractiveModifiers;
import com.ralnoro.bidata.query.dataitem.DataItemCardinalityInterface;
import com.ralnoro.bidata.query.datastep.DataSteps;
import com.ralnoro.bidata.query.filter.Filter;
import com.ralnoro.bidata.query.limit.QueryLimits;
import com.ralnoro.bidata.result.performance.ExecutionListener;
import com.ralnoro.bidata.servercontext.ServerContextInterface;
import com.ralnoro.bireport.models.rom.data.live.RomAbstractDataItem;
import com.ralnoro.bireport.models.rom.data.live.RomDataDefinition;
import com.ralnoro.bireport.models.rom.data.live.RomDataSource;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * This class is used to encapsulate the parameters that are passed to create a query. Pulling all of the
 * parameters into this encapsulation allows to easily pass around information.
 *
 */
public class QueryParameters
{
    /**
     * Defaults to a standard query, so callers that never set a type get one.
     */
    private QueryType                                _queryType                      = QueryType.standardQuery;
    private ServerContextInterface                    _serverContextInterface            = null;
    private RomDataDefinition                         _romDataDefinition              = null;
    /*
     * The _dataDetailFilter is the filter that's is equivalent to the report prompt filters
     * and any Unselectable Data Item filter or Report Detail filter
     * It represents the filtering that is explicit in the report,
     * It may be the same as _brushDetailFilter if there is no brush, but can differ
     * and it may be empty.
     */
    private Filter                                   _dataDetailFilter               = null;
    /*
     * If there is a brush, this is a filter that contains any extra filtering from
     * the brush. If there is no brush, this filter will be null or empty
     */
    private Filter                                   _brushDetailFilter              = null;
    /*
     * This is the post aggregate filter of the data.
     */
    private Filter                                   _dataPostAggregateFilter        = null;
    /*
     * This filter represents the brush, post aggregated.
     */
    private Filter                                   _brushPostAggregateFilter       = null;
    private Locale                                   _locale                         = null;
    private List<DataItemCardinalityInterface>       _dataItemCardinalityList        = null;
    /**
     * Starts as an empty DataSteps rather than null, so getDataSteps returns an object unless null
     * is set explicitly.
     */
    private DataSteps                                _dataSteps                      = new DataSteps();
    private DataErrorHandlerInterface                 _dataErrorHandler               = null;
    /**
     * Starts as a default QueryLimits, so getQueryLimits is non-null unless null is set
     * explicitly.
     */
    private QueryLimits                                _queryLimits                    = new QueryLimits();
    private List<QueryInteractiveModifiers>            _queryInteractiveModifierList   = null;
    /**
     * Should match the identifier given to the QueryManager, since cancellation is looked up by
     * this value.
     */
    private String                                    _queryIdentifier                = null;
    private String                                    _reportIdentifier               = null;
    private ExecutionListener                       _executionListener              = null;
    private String                                    _brushedColumnName              = null;

    /*
     * This defines the default for using the DataCache.
     */
    private boolean                                 _useDataCache                 = true;

    /*
     * Sequence number of the query.
     */
    private long                                    _sequence                      = 0;

   /*
    * If the QueryType is measureDetailsQuery or distinctValuesOfDataItemQuery,
    * the following items are required.
    *  The _businessItemIdentifierList is needed since a query can request
    *  distinct values for multiple data items and they would be identified
    *  during query execution in the order in which they appear in the list
    */
    private RomDataSource _romDataSource = null;
    /**
     * The order of this list is the order in which the items are identified during execution.
     */
    private List<String> _businessItemIdentifierList = null;

   /*
    * If the QueryType is cardinalityQuery, the following items are required
    * The RomAbstractDataItem and locale are already a part of the QueryParameters
    */
    private RomAbstractDataItem _romAbstractDataItem = null;


    /**
     * Empty parameter list.
     */
    static List<ExpressionParameterInterface> EMPTY_EXPRESSION_PARAMETER_LIST = new ArrayList<ExpressionParameterInterface>();

    /**
     * List of parameters in query for expressions.
     */
    private List<ExpressionParameterInterface> _expressionParameterList = EMPTY_EXPRESSION_PARAMETER_LIST;

    /**
     * This sets the query identifier. It should be set so it can identify the query if it's been cancelled.
     * @param queryIdentifier - String that identifies the query.
     */
    public void setQueryIdentifier(String queryIdentifier)
    {
        // Null leaves the query without an identifier, and QueryManager never reports a null
        // identifier as cancelled.
        _queryIdentifier = queryIdentifier;
    }

    /**
     * This returns the query identifier. It should be set so it can identify the query if it's been cancelled.
     * @return queryIdentifier - String that identifies the query.
     */
    public String getQueryIdentifier()
    {
        return _queryIdentifier;
        }

    /**
     * This sets the brushed column name. It should be set if the query was elicited because a brush was done.
     * @param brushedColumnName - String that indicates the brushed column name.
     */
    public void setBrushedColumnName(String brushedColumnName)
    {
        _brushedColumnName = brushedColumnName;
    }

    /**
     * This returns the brushedColumnName. If the brush was not done, it will be null.
     * @return brushedColumnName - String that identifies the column that was brushed.
     */
    public String getBrushedColumnName()
    {
        return _brushedColumnName;
    }

    /**
     * This sets the reportIdentifier. If null, the top level report is assumed.
     * @param reportIdentifier - String that identifies the report.
     */
    public void setReportIdentifier(String reportIdentifier)
    {
        _reportIdentifier = reportIdentifier;
    }

    /**
     * @return reportIdentifier - String that identifies the report.
     */
    public String getReportIdentifier()
    {
        return _reportIdentifier;
    }

    /**
     * The queryType defines whether the query is for data, the cardinality of a particular item, or
     * distinct values for a particular item.
     * Once this is set, other methods will only be valid for particular query types
     * @param queryType
     */
    public void setQueryType(QueryType queryType)
    {
        // Setting this does not clear fields that belong to other query types; callers set the
        // fields that match the chosen type.
        _queryType = queryType;
    }

    /**
     * The queryType defines whether the query is for data, the cardinality of a particular item, or
     * distinct values for a particular item.
     * Once this is set, other methods will only be valid for particular query types
     * @return QueryType
     */
    public QueryType getQueryType()
    {
        return _queryType;
    }

 /**
  * This method sets a list of business item identifiers. If the querytype is distinct, there
  *  should be exactly one item in the list. This is set for other queries as well.
  * @param businessItemIdentifierList List of business item identifiers
  */
    public void setBusinessItemIdentifierList(List<String> businessItemIdentifierList)
    {
        // The list is stored as given, so later changes made by the caller are seen here.
        _businessItemIdentifierList =   businessItemIdentifierList;
    }

    /**
     * This method returns a list of business item identifiers. If the querytype is distinct, there
     *  should be exactly one item in the list
     * @return List of business item identifiers
     */
     public List<String> getBusinessItemIdentifierList()
     {
         return(_businessItemIdentifierList);
     }

    /**
     * This is the ROM object for the particular data item that the query is about
     * if the query type is cardinality. The romDataSource should also be set since
     * the data item should be in the data source.
     * @param romAbstractDataItem
     */
    public void setRomAbstractDataItem(RomAbstractDataItem romAbstractDataItem)
    {
        _romAbstractDataItem = romAbstractDataItem;
    }

    /**
     * The rom object if for the particular data items that the are being queried
     * for cardinality or distinct values. The queryType would be set accordingly.
     * The romDataSource should also be set, since the data items will be in the data
     * source.
     * @return the romAbstractDataItem
     */
    public RomAbstractDataItem getRomAbstractDataItem()
    {
        return _romAbstractDataItem;
    }

    /**
     * If the query is to get details or distinct values for a data item,
     * this needs to be set. If it's for a cubeQuery or a query for cardinality,
     * this is optional and can be null.
     * @param romDataSource
     */
    public void setRomDataSource(RomDataSource romDataSource)
    {
        _romDataSource = romDataSource;
    }
    /**
     * If the query is to get detail data for a particular measure, the romDataSource
     * needs to be set for this query.
     * @return the romDataSource
     */
    public RomDataSource getRomDataSource()
    {
        return _romDataSource;
    }

    /**
     * Get the ServerContext which defines the mvaAppserver and mvaContext.

     * @return the serverContextInterface
     */
    public ServerContextInterface getServerContextInterface()
    {
        return _serverContextInterface;
    }

    /**
     * Set the ServerContext which defines the mvaAppserver and mvaContext.
     * @param serverContextInterface the serverContextInterface to set
     */
    public void setServerContextInterface(ServerContextInterface serverContextInterface)
    {
        _serverContextInterface = serverContextInterface;
    }

    /**
     * Returns the data definition set for this query, or null if none was set.
     */
    public RomDataDefinition getRomDataDefinition()
    {
        return _romDataDefinition;
    }

    /**
     * Stores the data definition as given; null clears it.
     */
    public void setRomDataDefinition(RomDataDefinition romDataDefinition)
    {
        _romDataDefinition = romDataDefinition;
    }

    /**
     * This filter contains prompts and/or report details that were selected to filter this report. This is
     * NOT the brush filter.
     * @return filter of the detail selections
     */
    public Filter getDataDetailFilter()
    {
        return _dataDetailFilter;
    }

    /**
     * The detail filter is the Filter object that was explicitly selected for this report and
     * is NOT the filter for the brush. If there is no brush, the _brushDetailFilter should be empty.
     * @param dataDetailFilter
     */
    public void setDataDetailFilter(Filter dataDetailFilter)
    {
        // Stored as given; the brush detail filter is set separately and is expected to be
        // contained in this one when a brush is present.
        _dataDetailFilter = dataDetailFilter;
    }

    /**
     * @return the post aggregate filter
     */
    public Filter getPostAggregateFilter()
    {
        return _dataPostAggregateFilter;
    }

    /**
     * Set the post aggregate filter. This is used when an additional filter is present, such as
     * with a brush. In case the filter has already been post aggregated, the data will be the same.
     * (recollapsing should not have any effect), this can be set directly.
     * @param dataPostAggregateFilter
     */
    public void setPostAggregateFilter(Filter dataPostAggregateFilter)
    {
        _dataPostAggregateFilter = dataPostAggregateFilter;
    }

    /**
     * This method will be empty unless the post aggregate filter has been set and the Brush
     * filter is different from the DataDetailFilter.
     * @return postAggregate Filter
     */
    public Filter getBrushPostAggregateFilter()
    {
        return _brushPostAggregateFilter;
    }

    /**
     * If the brushPostAggregateFilter is called, then the dataPostaggregate filter needs
     * to have been set already and there must be additional filtering in the brush.
     * @param brushPostAggregateFilter
     */
    public void setBrushPostAggregateFilter(Filter brushPostAggregateFilter)
    {
        // Stored as given; nothing here checks that the post aggregate filter was set first.
        _brushPostAggregateFilter = brushPostAggregateFilter;
    }

    /**
     * The DataDetail Filter is any report filter and prompts. This is different than the detail objects, which
     * are the actual data items for the detail (for example list table items). If there is a brush, this filter
     * contains the entire filtering for the report and the brush. The _brushDetailFilter will contain the brush
     * filter, which will have the equivalent filtering in the detail filter
     * @return the brush Filter
     */
    public Filter getBrushDetailFilter()
    {
        return _brushDetailFilter;
    }

    /**
     * Set the brush filter (which should also be contained in the _dataDetailFilter)
     * @param brushDetailFilter
     */
    public void setBrushDetailFilter(Filter brushDetailFilter)
    {
        _brushDetailFilter = brushDetailFilter;
    }

    /**
     * @return the locale
     */
    public Locale getLocale()
    {
        return _locale;
    }

    /**
     * @param locale the locale to set
     */
    public void setLocale(Locale locale)
    {
        _locale = locale;
    }

    /**
     * @return the cardinality list
     */
    public List<DataItemCardinalityInterface> getDataItemCardinalityList()
    {
        return _dataItemCardinalityList;
    }

    /**
     * @param cardinalityList the cardinalityList to set
     */
    public void setDataItemCardinalityList(List<DataItemCardinalityInterface> cardinalityList)
    {
        // Stored as given, so later changes made by the caller are seen here.
        _dataItemCardinalityList = cardinalityList;
    }

    /**
     * @return the dataSteps
     */
    public DataSteps getDataSteps()
    {
        return _dataSteps;
    }

    /**
     * @param dataSteps the dataSteps to set
     */
    public void setDataSteps(DataSteps dataSteps)
    {
        // Replaces the default empty DataSteps; passing null makes getDataSteps return null.
        _dataSteps = dataSteps;
    }

    /**
     * @return the dataErrorHandler
     */
    public DataErrorHandlerInterface getDataErrorHandler()
    {
        return _dataErrorHandler;
    }

    /**
     * @param dataErrorHandler the dataErrorHandler to set
     */
    public void setDataErrorHandler(DataErrorHandlerInterface dataErrorHandler)
    {
        _dataErrorHandler = dataErrorHandler;
    }

    /**
     * @return the queryLimits
     */
    public QueryLimits getQueryLimits()
    {
        return _queryLimits;
    }

    /**
     * @param queryLimits the queryLimits to set
     */
    public void setQueryLimits(QueryLimits queryLimits)
    {
        // Replaces the default QueryLimits; passing null makes getQueryLimits return null.
        _queryLimits = queryLimits;
    }

    /**
     * @return the queryInteractiveModifierList
     */
    public List<QueryInteractiveModifiers> getQueryInteractiveModifierList()
    {
        return _queryInteractiveModifierList;
    }

    /**
     * @param queryInteractiveModifierList the queryInteractiveModifierList to set
     */
    public void setQueryInteractiveModifierList(List<QueryInteractiveModifiers> queryInteractiveModifierList)
    {
        _queryInteractiveModifierList = queryInteractiveModifierList;
    }

    /**
     * @return the _expressionParameterList
     */
    public List<ExpressionParameterInterface> getExpressionParameterList()
    {
        return _expressionParameterList;
    }

    /**
     * @param expressionParameterList the expressionParameterList to set
     */
    public void setExpressionParameterList(List<ExpressionParameterInterface> expressionParameterList)
    {
    	// parameters that are not ExpressionParameter are wrapped as ExpressionParameter.EnumTypes.NOTYPE.
    	this._expressionParameterList = new ArrayList<ExpressionParameterInterface>();
    	// A null list throws NullPointerException here, after the field has already been replaced
    	// by the new empty list.
    	for(ExpressionParameterInterface expressionParameterValue : expressionParameterList) {
    		// Parameters that are already ExpressionParameter are kept as the same object, not
    		// copied.
    		if ( expressionParameterValue instanceof ExpressionParameter) {
    			_expressionParameterList.add(expressionParameterValue);
    		}
    		else {
    			// Other implementations are rebuilt from their name and expression value with no
    			// type, so any extra state they carry is lost.
    			ExpressionParameter expressionParameter = new ExpressionParameter(expressionParameterValue.getName(), ExpressionParameter.EnumTypes.NOTYPE, expressionParameterValue.getValueAsExpression());
    			_expressionParameterList.add(expressionParameter);
    		}
    	}
    }

    /**
     * Set an optional listener to enable query profiling.
     * @param executionListener
     */
    public void setExecutionListener(ExecutionListener executionListener)
    {
        // Null leaves the query without profiling.
        _executionListener = executionListener;
    }

    /**
     * @return the executionListener
     */
    public ExecutionListener getExecutionListener()
    {
        return _executionListener;
    }

    public void setUseDataCache(boolean value)
    {
        _useDataCache = value;
    }

    public boolean getUseDataCache()
    {
        return _useDataCache;
    }

    /**
     * Returns zero unless a sequence was set.
     */
    public long getSequence()
    {
        return(_sequence);
    }

    /**
     * Any long is stored as given; nothing here checks ordering or uniqueness.
     */
    public void setSequence(long sequence)
    {
        _sequence = sequence;
    }
}
