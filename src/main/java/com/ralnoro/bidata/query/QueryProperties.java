package com.ralnoro.bidata.query;

import com.ralnoro.bicommon.shared.logging.LogImpl;
import com.ralnoro.bidata.dataprovider.DataProviderManagerInterface;
import com.ralnoro.bidata.datasource.DataSourceInterface;
import com.ralnoro.bidata.error.DataErrorHandler;
import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.externalGeo.GeoExternalDefinition;
import com.ralnoro.bidata.packager.result.QueryInteractiveModifiers;
import com.ralnoro.bidata.query.Measure.MeasureColumn;
import com.ralnoro.bidata.query.affiliatedItems.AffiliatedItemsInterface;
import com.ralnoro.bidata.query.calculation.CalculationOperation;
import com.ralnoro.bidata.query.dataitem.DataItemCardinalityInterface;
import com.ralnoro.bidata.query.datastep.DataStepOperation;
import com.ralnoro.bidata.query.datastep.DataStepOperators;
import com.ralnoro.bidata.query.datastep.DataSteps;
import com.ralnoro.bidata.query.filter.Filter;
import com.ralnoro.bidata.query.limit.QueryLimits;
import com.ralnoro.bidata.query.procedural.EmptyProceduralQueryDefinition;
import com.ralnoro.bidata.query.procedural.ProceduralQueryDefinitionInterface;
import com.ralnoro.bidata.query.service.CountDistinctServiceDefinition;
import com.ralnoro.bidata.query.sort.QuerySortDefinition;
import com.ralnoro.bidata.reportModel.ReportModelManagerInterface;
import com.ralnoro.bidata.result.InternalResultInterface;
import com.ralnoro.bidata.result.RowMetadata;
import com.ralnoro.bidata.result.SingleResult;
import com.ralnoro.bidata.result.performance.ExecutionListener;
import com.ralnoro.bidata.result.rank.CategorySubdivision;
import com.ralnoro.bidata.servercontext.ServerContextInterface;
import com.ralnoro.bidata.util.Rom.RomUtil;
import com.ralnoro.bireport.models.rom.data.live.RomAbstractDataItem;
import com.ralnoro.bireport.models.rom.data.live.RomDataDefinition;
import com.ralnoro.bireport.models.rom.data.live.RomDataSource;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import org.apache.log4j.Logger;

public class QueryProperties implements QueryPropertiesInterface{
    static final Class<QueryProperties> MY_CLASS = QueryProperties.class;
    private static int DEFAULT_BIN_COUNT = 40;
	private static Logger _Logger;

	// CLASS VARIABLES
	private       String     _queryIdentifier;
	private       ExecutionListener _executionListener = new ExecutionListener();
	private       boolean    _allOtherForRankAndPostAggregateFilter = false;
	private       boolean    _truncationIsSevereError = false;
	private       Filter     _dataDetailFilter = new Filter();
	private       Filter     _dataPostAggregateFilter = new Filter();
	private       Filter     _brushDetailFilter = new Filter();
	private       Filter     _brushPostAggregateFilter = new Filter();
	private       Locale     _dataSourceLocale = Locale.getDefault();
	private       Locale     _clientLocale = Locale.getDefault();
	private       String     _label = null;
	private       Map<String, Object>      _propertiesToAddToResultPropertyMap = new HashMap<String, Object>();
	private       boolean    _useDataCache = true;
	private       ServerContextInterface _serverContext;
	private       RomDataDefinition _romDataDefinition;
	private       boolean    _rendersNothingIfClientRowCountExceeded = false;
	private       List<DataItemCardinalityInterface> _dataItemCardinalityList = new ArrayList<DataItemCardinalityInterface>();
	private       DataSteps  _dataSteps = new DataSteps();
	private       List<String> _listOfExpectedResults = new ArrayList<String>();
	private       DataSourceInterface _dataSource = null;
	private       DataErrorHandlerInterface _dataErrorHandler = new DataErrorHandler();
	private       DataProviderManagerInterface _dataProviderManager = null;
	private       List<Hierarchy> _hierarchyList = new ArrayList<Hierarchy>();
	private       List<MeasureColumn> _measureList = new ArrayList<MeasureColumn>();
	private		  List<NamedColumnInterface> _hiddenList = new ArrayList<NamedColumnInterface>();
	private 	  List<AffiliatedItemsInterface>  _affiliatedItemsList = new ArrayList<AffiliatedItemsInterface>();
	private 	  Map<String, CodeDataItemInfo>  _codeDataItemInfoMap  	  = new HashMap<String, CodeDataItemInfo>();
	private       Map<String, CodeBlockInfo>  _codeBlockInfoMap  	  = new LinkedHashMap<String, CodeBlockInfo>();
	private       List<NamedColumnInterface> _proceduralQueryImplicitColumnList = new ArrayList<NamedColumnInterface>();
	private       List<MeasureColumn> _removedPostAggregateMeasureList = new ArrayList<MeasureColumn>();
	private       InternalResultInterface _internalResultForGrandTotalDetermination = null;
	private       InternalResultInterface _internalResultForAllOtherDetermination = null;
	private       Map<String, String> _timeFrameIdentifierToReferenceDateIdentifierMap = new HashMap<String, String>();
	private       Map<String, CalculationOperation> _calculationOperationMap = new HashMap<String, CalculationOperation>();
	private       Set<String> _tempTablesToDeleteSet = new HashSet<String>();
	private       ProceduralQueryDefinitionInterface _proceduralQueryDefinition = new EmptyProceduralQueryDefinition();
	public        CountDistinctServiceDefinition _countDistinctServiceDefinition = new CountDistinctServiceDefinition();
	private       boolean _columnInfoRequest = false;
	private       Map<String, String> _calculationStringToPeriodIdentifierMap = new HashMap<String, String>();
	private 	  boolean _outputHierarchyWithLevelName = false;
	private 	  long _queryStartTimeMilliseconds = 0;
	private       boolean _includeMissingValues = true;
	private       boolean _isCrossAxisQuery = false;
	private       RowMetadata _allRowMetadata = null;
	private       List<GeoExternalDefinition> _geoExternalDefinitionList = new ArrayList<GeoExternalDefinition>();
	private       String _brushedColumnName = "_vad_ROW_STATE_COLUMN";
	private       boolean _partiallyAggregatedData;
	private       boolean _brushColumnRequested = false;
	private		  String    _primaryName;
	private       DataSteps _userInjectedDataSteps;
	private       QueryLimits _queryLimits = new QueryLimits();
	private       int _recursiveCountOnQueriesToPreventInfiniteLoop;
	private       ReportModelManagerInterface _reportModelManager = null;
	private       boolean _detail = false;
	private       QuerySortDefinition _sortDefinition = new QuerySortDefinition();
	private       boolean _sortingHappeningOnOuterRunner = false;
	private       boolean _totalsOnBottom = true;
	private       boolean _totalsRequestedByClient = false;
	private       boolean _totalAreNotDuplicated = false;
	private       UniqueIdentifierProvider _uniqueIdentifierProvider = new UniqueIdentifierProvider(_queryLimits);
	private       Map<String, Object> _publicQueryPropertyMap = new HashMap<String, Object>();
	private       RankDefinition _rankDefinition = new RankDefinition();
	private       Map<String, CategorySubdivision> _dataItemIdentifierToCatgorySubdivisionMap = new HashMap<String, CategorySubdivision>();
	private       List<QueryInteractiveModifiers> _queryInteractiveModifierList = null;
	private       SingleResult  _grandTotalResultAfterPostAggregateFilters = new SingleResult();
	private       boolean _grandTotalReferencedOrUsed = false;
	private       SingleResult  _grandTotalResult = new SingleResult();
	private 	  String _reportIdentifier = null;
	private       List<ExpressionParameterInterface> _expressionParameterList = new ArrayList<ExpressionParameterInterface>();
	private       long _sequence = 0;

	static {
		LogImpl log = new LogImpl(QueryProperties.class.getName());
		_Logger  = log.getLogger();
	}

	public QueryProperties(){
		// The listener keeps a back-reference to these properties, so it must be set before any
		// initialization logs through it.
		_executionListener.setQueryProperties(this);
	}

	/**
	 * Unlike the no-argument constructor, this one does not register itself with the given
	 * listener; the caller passes fully built collaborators, and all other fields keep their
	 * defaults.
	 */
	public QueryProperties(Locale locale, DataProviderManagerInterface dataProviderManager, ExecutionListener executionListener, DataErrorHandlerInterface dataErrorHandler, UniqueIdentifierProvider uniqueIdentifierProvider ){
		this._clientLocale = locale;
		this._dataProviderManager = dataProviderManager;
		this._executionListener = executionListener;
		this._dataErrorHandler = dataErrorHandler;
		this._uniqueIdentifierProvider = uniqueIdentifierProvider;
	}

	public long getQueryStartTimeInMilliseconds() {
	    return this._queryStartTimeMilliseconds;
      }

	public void setQueryStartTimeInMilliseconds( long milliSeconds) {
	    _queryStartTimeMilliseconds = milliSeconds;
    }

	public void initializeForMeasureDetails (QueryParameters queryParameters) {
		ServerContextInterface serverContextInterface = queryParameters.getServerContextInterface();
		DataErrorHandlerInterface dataErrorHandler = queryParameters.getDataErrorHandler();
		RomDataSource romDataSource = queryParameters.getRomDataSource();
		QueryLimits queryLimits = queryParameters.getQueryLimits();

        // Start of the total-elapsed clock used by debugLogTime.
        _queryStartTimeMilliseconds = System.currentTimeMillis();

		this._serverContext = serverContextInterface;
		if (dataErrorHandler!= null) {
			this._dataErrorHandler = dataErrorHandler;
		}

		this._reportModelManager = getReportModelManager( serverContextInterface);

		if (serverContextInterface != null) {
			this._dataProviderManager = serverContextInterface.getDataProviderManager();
		}

		this._dataSource = getAndInitializeDataProvider(this._dataProviderManager, romDataSource, queryLimits.getFastSocketTimeout());

	   	// Stop as soon as obtaining the data provider recorded a severe error; every later step
	   	// assumes a data source and limits wired to this handler, so the query is left partly
	   	// initialized and callers must check the handler.
	   	if (this._dataErrorHandler.severeErrorExists()){
    		return;
    	}

		if (_dataSource != null && _dataSource.getDataSourceLocale() != null) {
			_dataSourceLocale = _dataSource.getDataSourceLocale();
		}

		if (queryParameters.getExpressionParameterList() != null) {
			this._expressionParameterList = queryParameters.getExpressionParameterList();
		}

		// The limits must be bound to the data source and error handler before being stored and
		// before the identifier provider is rebuilt, since both read from the same limits object.
		queryLimits.setDataSourceAndErrorHandler( _dataSource, this._dataErrorHandler);
		this._queryLimits = queryLimits;
		// Rebuilt here because the provider created at field initialization holds the default
		// limits, not the ones supplied by the parameters.
		this._uniqueIdentifierProvider = new UniqueIdentifierProvider( this._queryLimits);
		this._romDataDefinition = new RomDataDefinition();
		this._romDataDefinition.setDataSource ( romDataSource);

		// Subset filters go into the detail filter first, so the following step can create
		// hierarchies and measures for items that only the filter refers to.
		this.traverseRomToAddDataSubsetFilters(this._romDataDefinition, _dataDetailFilter);
	    this.traverseRomToSetupMeasuresForMeasureDetails( romDataSource);
		// Runs after the measures are set up, so only filter references that no hierarchy or
		// measure covers yet get new ones.
		this.constructHierarchiesAndMeasuresReferencedInFilterThatDontExistYet(_dataDetailFilter);
	    this.setupStartingHierarchyMarkingForDataGathering();
	    // Count-distinct measures are removed last, after hierarchy marking for data gathering has
	    // been set up.
	    this.removeCountDistinctMeasures();

	    // The missing-value flag always follows the limits for this query type, overriding the
	    // field default of true.
	    if (_queryLimits.getIgnoreMissingInCountDistinct()) {
	    	_includeMissingValues = false;  // ignore missing categories
		}
	    else {
	    	_includeMissingValues = true;
		}
	}

	/**
	 * Replaces both post-aggregate filters with fresh empty ones, not clearing the existing
	 * objects, so any earlier reference to them keeps its conditions.
	 */
	public void removePostAggregateFilters () {
      	_dataPostAggregateFilter = new Filter();
      	_brushPostAggregateFilter = new Filter();
	}

	public void initializeForCardinalityOnDataSourceForCategoricalItems (QueryParameters queryParameters) {
		ServerContextInterface serverContextInterface = queryParameters.getServerContextInterface();
		DataErrorHandlerInterface dataErrorHandler = queryParameters.getDataErrorHandler();
		RomDataSource romDataSource = queryParameters.getRomDataSource();
		QueryLimits queryLimits = queryParameters.getQueryLimits();
		List<String> businessItemIdentifierList = queryParameters.getBusinessItemIdentifierList();

        _queryStartTimeMilliseconds = System.currentTimeMillis();

		this._serverContext = serverContextInterface;
		if (dataErrorHandler!= null) {
			this._dataErrorHandler = dataErrorHandler;
		}

		this._reportModelManager = getReportModelManager( serverContextInterface);

		if (serverContextInterface != null) {
			this._dataProviderManager = serverContextInterface.getDataProviderManager();
		}

		this._dataSource = getAndInitializeDataProvider( this._dataProviderManager, romDataSource, queryLimits.getFastSocketTimeout());

	   	// On a severe error from the data provider, return before limits, filters and hierarchies
	   	// are set up; the object stays partly initialized and the error handler carries the
	   	// failure.
	   	if (this._dataErrorHandler.severeErrorExists()){
    		return;
    	}

		if (_dataSource != null && _dataSource.getDataSourceLocale() != null) {
			_dataSourceLocale = _dataSource.getDataSourceLocale();
		}

		if (queryParameters.getExpressionParameterList() != null) {
			this._expressionParameterList = queryParameters.getExpressionParameterList();
		}

		queryLimits.setDataSourceAndErrorHandler( _dataSource, this._dataErrorHandler);
		this._queryLimits = queryLimits;
		this._uniqueIdentifierProvider = new UniqueIdentifierProvider( this._queryLimits);
		// The server limit is one above the panel limit so a distinct count reaching it proves the
		// panel limit was exceeded; with a panel limit of 100 the server stops at 101, and a
		// result of 101 means "more than 100".
		this._queryLimits.setDistinctCountServerLimit(_queryLimits.getDistinctCountDataPanelLimit() + 1 );   // one value over the panel limit shows that the limit was exceeded
		this._romDataDefinition = new RomDataDefinition();
		this._romDataDefinition.setDataSource ( romDataSource);

		this.traverseRomToAddDataSubsetFilters(this._romDataDefinition, _dataDetailFilter);
	    this.constructHierarchiesAndMeasuresReferencedInFilterThatDontExistYet( _dataDetailFilter);
	    this.traverseRomToSetupCategoriesForCardinalityChecks( romDataSource, businessItemIdentifierList);
	    // Splitting many count-distinct measures into separate sets is queued as a data step, so
	    // it runs during execution rather than at setup.
	    _dataSteps.add( new DataStepOperation(DataStepOperators.breakManyCountDistinctMeasuresIntoSeparateSets));
	    this.setupStartingHierarchyMarkingForDataGathering();

	    // Cardinality checks always count missing values as a category.
	    _includeMissingValues = true;
	}


	public void initializeForDistinctValuesOfDataItem (QueryParameters queryParameters) {
		ServerContextInterface serverContextInterface = queryParameters.getServerContextInterface();
		DataErrorHandlerInterface dataErrorHandler = queryParameters.getDataErrorHandler();
		RomDataSource romDataSource = queryParameters.getRomDataSource();
		QueryLimits queryLimits = queryParameters.getQueryLimits();
		RomAbstractDataItem romDataItem = queryParameters.getRomAbstractDataItem();

        _queryStartTimeMilliseconds = System.currentTimeMillis();

        this._serverContext = serverContextInterface;
		if (dataErrorHandler!= null) {
			this._dataErrorHandler = dataErrorHandler;
		}

		this._reportModelManager = getReportModelManager( serverContextInterface);

		if (serverContextInterface != null) {
			this._dataProviderManager = serverContextInterface.getDataProviderManager();
		}

		this._dataSource = getAndInitializeDataProvider(this._dataProviderManager, romDataSource, queryLimits.getFastSocketTimeout());

	   	// On a severe error from the data provider, return before the data definition and
	   	// hierarchy are built; callers must check the error handler rather than use this object.
	   	if (this._dataErrorHandler.severeErrorExists()){
    		return;
    	}

		if (_dataSource != null && _dataSource.getDataSourceLocale() != null) {
			_dataSourceLocale = _dataSource.getDataSourceLocale();
		}

		if (queryParameters.getExpressionParameterList() != null) {
			this._expressionParameterList = queryParameters.getExpressionParameterList();
		}

		queryLimits.setDataSourceAndErrorHandler( _dataSource, this._dataErrorHandler);
		this._queryLimits = queryLimits;
		this._uniqueIdentifierProvider = new UniqueIdentifierProvider( this._queryLimits);
		// The data definition is built around the single data item, and its name becomes the
		// primary name.
		this._romDataDefinition = RomUtil.constructRomDataDefinitionForRomDataItem(romDataItem, romDataSource);
		this._primaryName = this._romDataDefinition.getName();

		this.traverseRomToAddDataSubsetFilters(this._romDataDefinition, _dataDetailFilter);
	    // The hierarchy for the requested item is built before the filter step, so a filter on
	    // that same item does not create a duplicate.
	    this.constructHierarchyFromDataItem(romDataItem);
	    this.constructHierarchiesAndMeasuresReferencedInFilterThatDontExistYet( _dataDetailFilter );
	    this.setupStartingHierarchyMarkingForDataGathering();
	}

	public void setName( String name ){
		_primaryName = name	;
	}

	/**
	 * Logs the time since startTime and since query start, prefixed with the class name. Both
	 * durations are derived from the supplied end time; with a query start at 1000, startTime 1500
	 * and end 1800, it reports 300 and 800 milliseconds. Nothing is built when neither debug
	 * logging nor bidata recording is on.
	 */
	public void debugLogTime(long startTime, long timeInMilliseconds, Class classValue) {
	    if(_Logger.isDebugEnabled() || _executionListener.recordBidata()){
			long timeElapsed = timeInMilliseconds - startTime;
			long totalElapsed = timeInMilliseconds - this._queryStartTimeMilliseconds;

			String msg = " time elapsed:" + timeElapsed + "milliseconds, total elapsed:" + (totalElapsed) + "\n";
			String msg2 = classValue.getCanonicalName() + msg;
			debugLog ( msg2 , null );
			_executionListener.addBidataRecord( msg2 );
		}
    }

	/**
	 * Same as the class-based overload but prefixed with the given text.
	 */
	public void debugLogTime(long startTime, long timeInMilliseconds, String textMessage) {
	    if(_Logger.isDebugEnabled() || _executionListener.recordBidata()){
			long timeElapsed = timeInMilliseconds - startTime;
			long totalElapsed = timeInMilliseconds - this._queryStartTimeMilliseconds;

			String msg = " time elapsed:" + timeElapsed + "milliseconds, total elapsed:" + (totalElapsed) + "\n";
			String msg2 = textMessage + msg;
			debugLog ( msg2 , null );
			_executionListener.addBidataRecord( msg2 );
		}
    }

	public boolean isDebugLogEnabled() {
		return _Logger.isDebugEnabled();
	}

	/**
	 * The message is always handed to the execution listener, even when debug logging is off.
	 */
	public void debugLog( String message) {
	   if(_Logger.isDebugEnabled()){
		   _Logger.debug( message );
	   }
	   _executionListener.addBidataRecord( message );
    }

	/**
	 * The object is logged only through a debug call, so outside debug level it is filtered out by
	 * the logger; the message itself always reaches the listener.
	 */
	public void debugLog( String message, Object object) {
	   boolean val = false;
	   if(_Logger.isDebugEnabled()){
		   _Logger.debug( message );
		   if (object != null) {
			   _Logger.debug( object.toString() );
			   val = true;
		   }
	   }
	   _executionListener.addBidataRecord( message );
	   if (!val && object != null) {
		   _Logger.debug( object.toString() );
	   }
    }

    /**
     * Packs the arguments into query parameters and dispatches by query type like the parameter
     * constructor.
     */
    @Deprecated
    public QueryProperties( ServerContextInterface serverContextInterface, RomDataDefinition romDataDefinition
    	, Filter dataDetailFilter, Filter brushDetailFilter, Locale locale, List<DataItemCardinalityInterface> dataItemCardinalityList
    	, DataSteps dataSteps, DataErrorHandlerInterface dataErrorHandler, QueryLimits queryLimits ) {
    	this();
    	QueryParameters queryParameters = new QueryParameters();
    	queryParameters.setServerContextInterface( serverContextInterface );
    	queryParameters.setRomDataDefinition( romDataDefinition );
    	queryParameters.setDataDetailFilter( dataDetailFilter );
    	queryParameters.setBrushDetailFilter( brushDetailFilter );
    	queryParameters.setLocale( locale );
    	queryParameters.setDataItemCardinalityList( dataItemCardinalityList );
    	queryParameters.setDataSteps( dataSteps );
    	queryParameters.setDataErrorHandler( dataErrorHandler );
    	queryParameters.setQueryLimits( queryLimits );

    	initializeFromParameters( queryParameters );
	}

    /**
     * May return null; the field is never assigned in this class.
     */
    public List<QueryInteractiveModifiers> getQueryInteractiveModifierList () {
    	return _queryInteractiveModifierList;
	}

    /**
     * Same as the deprecated constructor above, plus the interactive modifier list.
     */
    @Deprecated
    public QueryProperties( ServerContextInterface serverContextInterface, RomDataDefinition romDataDefinition
        	, Filter dataDetailFilter, Filter brushDetailFilter, Locale locale, List<DataItemCardinalityInterface> dataItemCardinalityList
        	, DataSteps dataSteps, DataErrorHandlerInterface dataErrorHandler, QueryLimits queryLimits, List<QueryInteractiveModifiers> queryInteractiveModifierList  ) {
    	this();
    	QueryParameters queryParameters = new QueryParameters();
    	queryParameters.setServerContextInterface( serverContextInterface );
    	queryParameters.setRomDataDefinition( romDataDefinition );
    	queryParameters.setDataDetailFilter( dataDetailFilter );
    	queryParameters.setBrushDetailFilter( brushDetailFilter );
    	queryParameters.setLocale( locale );
    	queryParameters.setDataItemCardinalityList( dataItemCardinalityList );
    	queryParameters.setDataSteps( dataSteps );
    	queryParameters.setDataErrorHandler( dataErrorHandler );
    	queryParameters.setQueryLimits( queryLimits );
    	queryParameters.setQueryInteractiveModifierList( queryInteractiveModifierList );

    	initializeFromParameters( queryParameters );
	}

    /**
     * The no-argument constructor runs first so the listener is linked before initialization.
     */
    public QueryProperties( QueryParameters queryParameters ) {
    	this();
      	initializeFromParameters( queryParameters );
	}

    /**
     * Dispatches on query type; any type not listed, including the standard one, gets the standard
     * initialization. Each branch resets the start time and replaces the limits and identifier
     * provider.
     */
    public void initializeFromParameters( QueryParameters queryParameters ) {

    	switch ( queryParameters.getQueryType() ) {
    		case measureDetailsQuery:
    			initializeForMeasureDetails( queryParameters);
    			break;
    		case cardinalityQuery:
    			initializeForCardinalityOnDataSourceForCategoricalItems( queryParameters );
    			break;
    		case distinctValuesOfDataItemQuery:
    			initializeForDistinctValuesOfDataItem( queryParameters );
    			break;
    		default:
    			initializeForStandardQuery( queryParameters );
    			break;
    	}
    }

}
