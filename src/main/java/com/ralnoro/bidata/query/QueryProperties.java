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
import com.ralnoro.bidata.datasource.DataSourceComponentInterface;
import com.ralnoro.bidata.query.affiliatedItems.AffiliatedItemsFactory;
import com.ralnoro.bidata.query.filter.expression.function.FilterDomain;
import com.ralnoro.bidata.query.modelComparison.ICopyable;
import com.ralnoro.bidata.query.procedural.ProceduralQueryFactory;
import com.ralnoro.bidata.util.EqualsUtil;
import com.ralnoro.bidata.util.Rom.RomUtilDataDefinition;
import com.ralnoro.bidata.util.StringUtil;
import com.ralnoro.bidata.query.abstractExpression.GenericOperand;
import com.ralnoro.bidata.query.abstractExpression.OperandInterface;
import com.ralnoro.bidata.query.calculation.CalculationOperators;
import com.ralnoro.bidata.query.calculation.ReferencedDataItem;
import com.ralnoro.bidata.query.datastep.DataStepOperandInterface;
import com.ralnoro.bidata.query.datastep.OrderedListDataStepOperand;
import com.ralnoro.bidata.result.postAggregate.TotalType;
import com.ralnoro.bidata.util.CollectionUtil;
import com.ralnoro.bidata.util.IdentifierHelper;
import com.ralnoro.bidata.util.Rom.RomUtilGroup;
import com.ralnoro.bidata.dataprovider.DataProviderManager;
import com.ralnoro.bidata.error.DataError;
import com.ralnoro.bidata.error.ErrorLevel;
import com.ralnoro.bidata.error.ErrorType;
import com.ralnoro.bidata.query.lasr.LasrQueryRunnerHelper;
import com.ralnoro.bidata.query.license.ProductDefinition;
import com.ralnoro.bidata.query.license.ProductHelper;
import com.ralnoro.bidata.query.license.ProductNameEnum;
import com.ralnoro.bidata.query.service.LicenseInfoServiceQueryRunner;
import com.ralnoro.bidata.result.postAggregate.IntervalType;
import com.ralnoro.bidata.util.DataSourceUtil;
import com.ralnoro.bidata.util.LogHelper;
import com.ralnoro.bidata.util.MethodTimer;
import com.ralnoro.bidata.util.Rom.RomUtilColumnInfo;
import com.ralnoro.bidata.util.Rom.RomUtilCountDistinctService;
import com.ralnoro.bidata.util.Rom.RomUtilProceduralQuery;
import com.ralnoro.bidata.util.Rom.RomUtilRank;
import com.ralnoro.bireport.models.rom.conditions.RomGrandTotalScope;
import com.ralnoro.bireport.models.rom.conditions.RomIntersectionScope;
import com.ralnoro.bireport.models.rom.conditions.RomScopeItem;
import com.ralnoro.bireport.models.rom.data.live.RomCalculatedItem;
import com.ralnoro.bireport.models.rom.data.live.definition.RomParentDataDefinition;
import com.ralnoro.bireport.models.rom.data.live.source.RomCalculation;
import com.ralnoro.bireport.models.rom.data.live.source.RomCalculationScopes;
import com.ralnoro.bireport.models.rom.data.live.source.RomCalculations;
import com.ralnoro.bireport.models.rom.data.live.source.RomDefaultCalculation;
import com.ralnoro.bireport.models.rom.data.live.source.RomScopedAggregateCalculatedItem;
import java.util.stream.Collectors;
import com.ralnoro.bidata.query.calculation.CalculationExpressionParser;
import com.ralnoro.bidata.query.filter.expression.function.FilterOperation;
import java.util.Iterator;
import com.ralnoro.bidata.query.sort.AxisSortDefinition;
import com.ralnoro.bidata.query.sort.DataItemSortDefinition;
import com.ralnoro.bidata.query.sort.SortHelper;
import com.ralnoro.bidata.result.lasr.LasrAggregateQueryRunner;
import com.ralnoro.bidata.result.lasr.LasrCountDistinctQueryRunner;
import com.ralnoro.bidata.result.lasr.LasrSummarizedPreparer;
import com.ralnoro.bidata.util.Rom.RomUtilCrossEffectInteraction;
import com.ralnoro.bidata.datasource.DynamicDataUtil;
import com.ralnoro.bidata.datasource.LasrTempTableDataSource;
import com.ralnoro.bidata.query.Measure.MeasureColumnHelper;
import com.ralnoro.bidata.query.calculation.CalculationSupportInfo;
import com.ralnoro.bidata.util.Rom.RomUtilCodeBlock;
import com.ralnoro.bidata.datasource.DataIdentifierFactory;
import com.ralnoro.bidata.datasource.DataIdentifierInterface;
import com.ralnoro.bidata.datasource.LasrDataSource;
import com.ralnoro.bidata.error.ErrorParameter;
import com.ralnoro.bidata.externalGeo.AssociatedColumnInfo;
import com.ralnoro.bireport.models.rom.data.live.RomGeneratedResource;
import com.ralnoro.bireport.models.rom.data.live.RomInMemoryResource;
import com.ralnoro.bireport.models.rom.data.live.definition.RomQueryDataItem;
import com.ralnoro.bidata.query.datastep.DataStepHelper;
import com.ralnoro.bidata.query.datastep.GenericDataStepOperand;
import com.ralnoro.bidata.query.lasr.LasrAggregation;
import com.ralnoro.bidata.result.postAggregate.PostAggregateCalculationHelper;
import java.util.Collections;
import com.ralnoro.bidata.result.rank.RankHelper;
import com.ralnoro.bidata.query.procedural.AxisSortInstantiatorInterface;
import com.ralnoro.bidata.query.filter.expression.string.FilterExpressionParser;
import com.ralnoro.bidata.util.Rom.RomUtilSort;
import com.ralnoro.bireport.models.rom.data.live.RomExpression;
import com.ralnoro.bireport.models.rom.data.live.RomFilterItem;
import com.ralnoro.bireport.models.rom.data.live.RomRelationalFilterItem;
import com.ralnoro.bidata.datasource.LasrDataSourceComponent;
import com.ralnoro.bidata.query.abstractExpression.ResolvedOperand;
import com.ralnoro.bidata.query.calculation.CalculationOrderedListOperand;
import com.ralnoro.bidata.query.calculation.GenericCalculationOperand;
import com.ralnoro.bireport.models.rom.data.live.RomMultidimensionalQuery;
import com.ralnoro.bireport.models.rom.data.live.RomRelationalQuery;
import com.ralnoro.bidata.query.abstractExpression.AbstractOperation;
import com.ralnoro.bidata.query.abstractExpression.AbstractOperationVisitorInterface;
import com.ralnoro.bidata.result.lasr.ServerColumnType;
import com.ralnoro.bidata.embeddeddata.EmbeddedResult;
import com.ralnoro.bidata.result.ResultHelper;
import com.ralnoro.bidata.result.postAggregate.PeriodMeasure;
import com.ralnoro.bidata.query.procedural.ResultDefinition;
import com.ralnoro.bidata.result.lasr.LasrPercentileQueryRunner;
import java.nio.charset.Charset;
import org.apache.log4j.Level;
import com.ralnoro.bidata.query.filter.expression.string.FilterExpressionHelper;
import com.ralnoro.bidata.query.lasr.RangeMeasuringRunner;
import com.ralnoro.bidata.result.maxRows.MaxRowBehaviorEnum;
import com.ralnoro.bidata.result.maxRows.MaxRowHelper;
import com.ralnoro.bidata.result.maxRows.MaxRowsDefinition;
import com.ralnoro.bidata.util.Rom.RomUtilNavigationStep;
import com.ralnoro.bidata.query.filter.ExpressionHelper;
import com.ralnoro.bidata.result.GrandTotalHelper;
import com.ralnoro.bidata.util.ComparisonUtil;
import com.ralnoro.bidata.util.MathUtil;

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


	public void initializeForStandardQuery(QueryParameters queryParameters) {
	    _useDataCache = queryParameters.getUseDataCache();
	    _sequence = queryParameters.getSequence();
	    _queryInteractiveModifierList = queryParameters.getQueryInteractiveModifierList();
	    
		// Only the first interactive modifier sets the partially-aggregated flag. A null or empty
		// list leaves the flag at its default of false.
		if(_queryInteractiveModifierList != null && _queryInteractiveModifierList.size() > 0) {
	    	_partiallyAggregatedData = _queryInteractiveModifierList.get(0).getPartiallyAggregatedData();
	    }
	    
	    QueryLimits queryLimits = queryParameters.getQueryLimits();
	    _uniqueIdentifierProvider = new UniqueIdentifierProvider(queryLimits);
	    _isCrossAxisQuery = isMultidimensionalQuery(queryParameters.getRomDataDefinition());
	    // The start time is taken here, before the data provider and ROM setup, so the elapsed
	    // time logged at the end covers all of that work.
	    _queryStartTimeMilliseconds = System.currentTimeMillis();
	    
	    // server context, global rom
	    _serverContext = queryParameters.getServerContextInterface();
		_romDataDefinition = queryParameters.getRomDataDefinition();
		_userInjectedDataSteps = queryParameters.getDataSteps();
		_queryIdentifier = queryParameters.getQueryIdentifier();
		_reportIdentifier = queryParameters.getReportIdentifier();
		// This is assigned even when the parameter value is null, so the field default is lost in
		// that case.
		_brushedColumnName = queryParameters.getBrushedColumnName();
		// One locale from the parameters sets both the client and the data source locale. The data
		// source locale can be replaced again below by the data source's own locale.
		if(queryParameters.getLocale() != null) {
		    _dataSourceLocale = queryParameters.getLocale();
		    _clientLocale = queryParameters.getLocale();
		}
		if(queryParameters.getDataErrorHandler() != null) { _dataErrorHandler = queryParameters.getDataErrorHandler(); }
		if(queryParameters.getExecutionListener() != null) { _executionListener = queryParameters.getExecutionListener(); }
		// This must run after both the error handler and the listener have been taken from the
		// parameters, so that a caller-supplied handler is wired to the listener actually in use.
		if(_dataErrorHandler instanceof DataErrorHandler) { ((DataErrorHandler) _dataErrorHandler).setExecutionListener(_executionListener); }

		// This lookup also runs when there are no non-pluggable queries, so the manager is set for
		// every query that has a server context.
		if(queryParameters.getServerContextInterface() != null) { _dataProviderManager = queryParameters.getServerContextInterface().getDataProviderManager(); }

		if(_romDataDefinition != null) { _primaryName = RomUtil.getNameForPrimaryResult(_romDataDefinition); }
		
        _reportModelManager = this.getReportModelManager(queryParameters.getServerContextInterface());
		
        if (doAnyNonPluggableQueriesExist(_romDataDefinition)) {

			RomDataSource romDataSource = null;
			if(queryParameters.getServerContextInterface() != null) { _dataProviderManager = queryParameters.getServerContextInterface().getDataProviderManager(); }
			if(queryParameters.getRomDataDefinition() != null) { romDataSource = queryParameters.getRomDataDefinition().getDataSource(); }
			// The fast socket timeout comes from the caller's limits, which are not adopted into
			// _queryLimits until further down.
			_dataSource = getAndInitializeDataProvider(_dataProviderManager, romDataSource, queryLimits.getFastSocketTimeout());
			// On a severe error the method returns at once. _queryLimits, the filters and the data
			// steps keep their defaults, and the internal model is never built from the ROM.
			if(_dataErrorHandler.severeErrorExists()) { return; }
			
			if(_dataSource != null && _dataSource.getDataSourceLocale() != null) { _dataSourceLocale = _dataSource.getDataSourceLocale(); }
			
			// This is a second early exit. It happens after the data source is set but before the
			// caller's limits, filters and expression parameters are adopted.
			if(QueryHelper.shouldQueryStopExecution(this)) { return; }
			_queryLimits = queryLimits;
			// The limits need the data source and error handler before they are used. They are
			// adopted only once a data source lookup has been tried without a severe error.
			queryLimits.setDataSourceAndErrorHandler(_dataSource,_dataErrorHandler);
			
			if (queryParameters.getDataDetailFilter() != null) { 
				_dataDetailFilter = queryParameters.getDataDetailFilter(); 
				// Every operation in the caller's detail filter is marked with the INTERACTION
				// domain. This changes the caller's filter object itself, because it is not
				// copied.
				_dataDetailFilter.setDomainForAllOperations(FilterDomain.INTERACTION);
			}
            // The brush and post-aggregate filters are taken as given. A null value keeps the
            // empty Filter default.
            if (queryParameters.getBrushDetailFilter() != null) { _brushDetailFilter = queryParameters.getBrushDetailFilter();  }
			if (queryParameters.getBrushPostAggregateFilter() != null) { _brushPostAggregateFilter = queryParameters.getBrushPostAggregateFilter();  }
			if (queryParameters.getPostAggregateFilter() != null) { _dataPostAggregateFilter = queryParameters.getPostAggregateFilter(); }
			if (queryParameters.getDataItemCardinalityList() != null) {	_dataItemCardinalityList = queryParameters.getDataItemCardinalityList(); }
			// The working data steps start empty. The caller's steps are kept apart in
			// _userInjectedDataSteps and are also passed on to model initialization below.
			_dataSteps = new DataSteps();
			// queryParameters.getDataSteps() is read here without a null check, so it must be
			// non-null whenever non-pluggable queries exist.
			_outputHierarchyWithLevelName = queryParameters.getDataSteps().isOperatorUsed(DataStepOperators.hierarchyWithLevelName);			
			if(queryParameters.getExpressionParameterList() != null) { _expressionParameterList = queryParameters.getExpressionParameterList(); }
		}
        
		// This must run before setRomDataDefinitionAndInitializeInternalModel, so that the model
		// is built from the ROM after old count-distinct items are rebuilt as post-aggregate
		// calculations. When no non-pluggable queries exist, the default limits decide this.
		if(_queryLimits != null && _queryLimits.getIgnoreMissingInCountDistinct()) {
		    RomUtil.rebuildRomConvertingOldCountDistinctIntoPostAggregateCalculations(queryParameters.getRomDataDefinition(), this.getDataItemResolutionInfo());
		}		
		
        this.setRomDataDefinitionAndInitializeInternalModel(queryParameters.getRomDataDefinition(), queryParameters.getDataSteps(), _dataErrorHandler);
        this.traverseRomForPerformanceDiagnostics(_romDataDefinition);
		debugLog("Initiating query that can include IgnoreMissingInCountDistinct", this);
        debugLog("Client locale: " + StringUtil.toString(_clientLocale), this);
        debugLog("Datasource locale: " + StringUtil.toString(_dataSourceLocale), this);
		long endTime = System.currentTimeMillis();
        debugLogTime(_queryStartTimeMilliseconds, endTime, "query constructor");
	}
	
	public CountDistinctServiceDefinition getCountDistinctServiceDefinition(){
		return _countDistinctServiceDefinition;
	}	

    public ProceduralQueryDefinitionInterface getProceduralQueryDefinition(){
		return _proceduralQueryDefinition;
	}

    public void setProceduralQueryDefinition(ProceduralQueryDefinitionInterface proceduralQueryDefinition){
		_proceduralQueryDefinition = proceduralQueryDefinition;
	}

	/**
	 * Resets to a fresh empty definition rather than null, so callers never need a null check.
	 */
	public void clearCountDistinctServiceDefinition() { 
		_countDistinctServiceDefinition = new CountDistinctServiceDefinition();
    }

	/**
	 * Same as above: an EmptyProceduralQueryDefinition stands for "none" instead of null.
	 */
	public void clearProceduralQueryDefinition() {
	    _proceduralQueryDefinition = new EmptyProceduralQueryDefinition();
    }
	
	public boolean doAnyNonPluggableQueriesExist(RomDataDefinition romDataDefinition) {
	    boolean result = RomUtilDataDefinition.hasAnyNonPluggableQuery(romDataDefinition);
        return result;
    }

	public boolean doPluggableQueriesExist() {
	    boolean result = RomUtilDataDefinition.hasAnyPluggableQuery(_romDataDefinition);
        return result;
    }

    /**
     * Always false unless this is a parent data definition. The relationship string is then judged
     * by BidataConstants.
     */
    public boolean isIndependentOrSynchronizedChildParent() {
        boolean result = false;

        if(isParentDataDefinition()) {
            String childRelationship = RomUtilDataDefinition.getChildRelationshipOnParentDataDefinition(_romDataDefinition);
            result = BidataConstants.isIndependentOrSynchronized(childRelationship);
        }
        return result;
    }

    /**
     * Only the exact relationship value "independent" counts. Synchronized relationships are
     * excluded, unlike isIndependentOrSynchronizedChildParent.
     */
    public boolean isIndependentChildParent() {
        boolean result = false;
        if(isParentDataDefinition()) {
            String childRelationship = RomUtilDataDefinition.getChildRelationshipOnParentDataDefinition(_romDataDefinition);
            if (EqualsUtil.areEquals(childRelationship, "independent")) {
                result = true;
            }
        }
        return result;
    }
    
	/**
	 * Both brush filters are replaced with empty filters rather than cleared in place, so any
	 * other holder of the old Filter objects keeps its content.
	 */
	public void eliminateBrushInformation() {
		_brushDetailFilter = new Filter();
		_brushColumnRequested = false;
		_brushPostAggregateFilter = new Filter();
	}	
	
	public DataSourceInterface getDataSource(){
		return _dataSource;
	}
	public void setDataSource(DataSourceInterface dataSource) {
		_dataSource = dataSource;
	}

	/**
	 * Returns a new empty list when there is no data source. The fast socket timeout bounds the
	 * component lookup.
	 */
	public List<DataSourceComponentInterface> getDataSourceComponentList() {
		List<DataSourceComponentInterface> dataSourceComponentList = new ArrayList<>();
		if(_dataSource != null) {
		    dataSourceComponentList = _dataSource.getBiDataSourceComponentsWithoutDistinctCounts(_dataErrorHandler,getFastSocketTimeout());
		}
        return dataSourceComponentList;
	}

    /**
     * This copy constructor mixes shared and copied state. The server context, data source, error
     * handler, listener, public property map, temp-table set, identifier maps, expression
     * parameters, grand total results and unique identifier provider are shared with the source.
     * Filters, lists, data steps, limits, sort and rank definitions are copied, so changes to them
     * do not reach the source.
     */
    public QueryProperties(QueryProperties queryProperties){
	    _serverContext = queryProperties._serverContext;
	    _dataProviderManager = queryProperties._dataProviderManager;
		_romDataDefinition = queryProperties._romDataDefinition;

		_dataSourceLocale = queryProperties._dataSourceLocale;
		_clientLocale = queryProperties._clientLocale;
		_label = queryProperties._label;
		
		_dataSource = queryProperties._dataSource;
		_dataErrorHandler = queryProperties._dataErrorHandler;
        _executionListener = queryProperties._executionListener;
		_publicQueryPropertyMap = queryProperties._publicQueryPropertyMap;	
		_tempTablesToDeleteSet = queryProperties._tempTablesToDeleteSet;
		_timeFrameIdentifierToReferenceDateIdentifierMap = queryProperties._timeFrameIdentifierToReferenceDateIdentifierMap;
		_calculationStringToPeriodIdentifierMap = queryProperties._calculationStringToPeriodIdentifierMap;
		_expressionParameterList = queryProperties._expressionParameterList;
		
		// A fresh map, so properties added to the copy's result do not appear in the source's
		// result.
		_propertiesToAddToResultPropertyMap = new HashMap<>();
		_propertiesToAddToResultPropertyMap.putAll(queryProperties._propertiesToAddToResultPropertyMap);
		
		if(queryProperties._queryInteractiveModifierList != null) {
		    _queryInteractiveModifierList = new ArrayList<>();
		    _queryInteractiveModifierList.addAll(queryProperties._queryInteractiveModifierList);
		}
			
		_allOtherForRankAndPostAggregateFilter = queryProperties._allOtherForRankAndPostAggregateFilter;
		_dataDetailFilter = new Filter(queryProperties._dataDetailFilter);
		_brushDetailFilter = new Filter(queryProperties._brushDetailFilter);
		_brushPostAggregateFilter = new Filter(queryProperties._brushPostAggregateFilter);
		_dataPostAggregateFilter = new Filter(queryProperties._dataPostAggregateFilter);
		
		_reportIdentifier = queryProperties._reportIdentifier;
		_internalResultForGrandTotalDetermination = queryProperties._internalResultForGrandTotalDetermination;
		_internalResultForAllOtherDetermination = queryProperties._internalResultForAllOtherDetermination;
		_queryStartTimeMilliseconds = queryProperties._queryStartTimeMilliseconds;
		_dataItemCardinalityList = new ArrayList<>(queryProperties._dataItemCardinalityList);
		_dataSteps = new DataSteps(queryProperties._dataSteps);
		_listOfExpectedResults = new ArrayList<>();
		_listOfExpectedResults.addAll(queryProperties._listOfExpectedResults);

		_rankDefinition = new RankDefinition(queryProperties._rankDefinition);

		_hierarchyList = new ArrayList<>();
		// Null hierarchies are skipped. Each remaining one is copied and goes through
		// addHierarchy, so any bookkeeping in that method also runs for the copy.
		for(Hierarchy hierarchy : queryProperties._hierarchyList) {
		    if(hierarchy != null) {
		        Hierarchy newHierarchy = new Hierarchy(hierarchy);
		        this.addHierarchy(newHierarchy);
		    }
		}
		_measureList = new ArrayList<>();
		// Unlike hierarchies, measures are not null-checked. A null entry reaches the
		// MeasureColumn copy constructor.
		for(MeasureColumn measure : queryProperties._measureList){
			MeasureColumn newMeasure = new MeasureColumn(measure);
			this.addMeasure(newMeasure);
		}
		// Only the list is new. The hidden columns themselves are the same objects as in the
		// source.
		_hiddenList = new ArrayList<>(queryProperties._hiddenList);
		
		_proceduralQueryImplicitColumnList = new ArrayList<>();
		// Only MeasureColumn and CategoryColumn entries are copied. An implicit column of any
		// other type is dropped from the copy.
		for(NamedColumnInterface column: queryProperties._proceduralQueryImplicitColumnList) {
			if(column instanceof MeasureColumn) {
				NamedColumnInterface newColumn = new MeasureColumn((MeasureColumn)column);
				_proceduralQueryImplicitColumnList.add(newColumn);
			} 
			else if(column instanceof CategoryColumn) {
				NamedColumnInterface newColumn = new CategoryColumn((CategoryColumn)column);
				_proceduralQueryImplicitColumnList.add(newColumn);
			}
		}
		_proceduralQueryDefinition = ProceduralQueryFactory.getCopy(queryProperties._proceduralQueryDefinition);
        _countDistinctServiceDefinition = new CountDistinctServiceDefinition(queryProperties._countDistinctServiceDefinition);
		
		_columnInfoRequest = queryProperties._columnInfoRequest;
		_removedPostAggregateMeasureList = new ArrayList<>();
		for(MeasureColumn measure : queryProperties._removedPostAggregateMeasureList) {
		    MeasureColumn newMeasure = new MeasureColumn(measure);
		    _removedPostAggregateMeasureList.add(newMeasure);
		}
		_outputHierarchyWithLevelName = queryProperties._outputHierarchyWithLevelName;
	    _partiallyAggregatedData = queryProperties._partiallyAggregatedData;
	    _queryLimits = new QueryLimits(queryProperties._queryLimits);
	    _brushColumnRequested = queryProperties._brushColumnRequested;
	    _primaryName = queryProperties._primaryName;
	    _userInjectedDataSteps = new DataSteps(queryProperties._userInjectedDataSteps);
	    _recursiveCountOnQueriesToPreventInfiniteLoop = queryProperties._recursiveCountOnQueriesToPreventInfiniteLoop;
	    _reportModelManager = queryProperties._reportModelManager;
	    _sortDefinition = new QuerySortDefinition(queryProperties._sortDefinition);
	    _detail =queryProperties._detail;
	    _sortingHappeningOnOuterRunner = queryProperties._sortingHappeningOnOuterRunner;
	    _truncationIsSevereError = queryProperties._truncationIsSevereError;
	    _rendersNothingIfClientRowCountExceeded = queryProperties._rendersNothingIfClientRowCountExceeded;

	    _totalsOnBottom = queryProperties._totalsOnBottom;
	    _totalAreNotDuplicated = queryProperties._totalAreNotDuplicated;
	    _includeMissingValues = queryProperties._includeMissingValues;
	    _totalsRequestedByClient = queryProperties._totalsRequestedByClient;
	    // The provider is shared, not copied, so the copy and the source draw identifiers from the
	    // same provider.
	    _uniqueIdentifierProvider = queryProperties._uniqueIdentifierProvider;
	    _isCrossAxisQuery = queryProperties._isCrossAxisQuery;
	    _allRowMetadata = queryProperties._allRowMetadata;
	    _grandTotalReferencedOrUsed = queryProperties._grandTotalReferencedOrUsed;
		_grandTotalResult = queryProperties._grandTotalResult; 
        _queryIdentifier = queryProperties._queryIdentifier;
        _geoExternalDefinitionList = new ArrayList<>();	
        _geoExternalDefinitionList.addAll(queryProperties._geoExternalDefinitionList);

        _grandTotalResultAfterPostAggregateFilters = queryProperties._grandTotalResultAfterPostAggregateFilters;
        _useDataCache = queryProperties._useDataCache;
        _sequence = queryProperties._sequence;
        
        // Affiliated Items
        _affiliatedItemsList = new ArrayList<>();
        for(AffiliatedItemsInterface affiliatedItem : queryProperties._affiliatedItemsList) {
            _affiliatedItemsList.add(AffiliatedItemsFactory.getCopy(affiliatedItem));
        }
    		
    	// code blocks
        _codeDataItemInfoMap = ICopyable.deepCopyMap(queryProperties._codeDataItemInfoMap);
        // The code block map is rebuilt from the copied data item map rather than copied, so the
        // two maps in the copy always agree.
        _codeBlockInfoMap = fillCodeBlockInfoMap(_codeDataItemInfoMap);
        
        // grouped geo
        _geoExternalDefinitionList = new ArrayList<>();
        _geoExternalDefinitionList.addAll(queryProperties._geoExternalDefinitionList);

	  } 
      
    public boolean getTruncationIsSevereError() {
        return _truncationIsSevereError;
    }
    
    public void setAllOtherForRankAndPostAggregateFilter(boolean allOtherPreferred) {
        _allOtherForRankAndPostAggregateFilter = allOtherPreferred;
    }
    
    public boolean getRendersNothingIfClientRowCountExceeded() {
        return _rendersNothingIfClientRowCountExceeded;
    }
	
	public void setTruncationIsSevereError(boolean truncationIsSevereError)
	   {
		this._truncationIsSevereError = truncationIsSevereError;
		}

	public void incrementRecursiveQueryCount()
	   {
		this._recursiveCountOnQueriesToPreventInfiniteLoop++;
		}

	public int getRecursiveCountOnQueriesToPreventInfiniteLoop()
	   {
		return this._recursiveCountOnQueriesToPreventInfiniteLoop;
		}

	public DataSteps getUserInjectedDataSteps()
	   {
		return this._userInjectedDataSteps;
		}

	public void setDataSteps(DataSteps dataSteps)
	   {
		this._dataSteps = dataSteps;
		}

	public QueryProperties copyWithoutDataSteps()
	   {
		// The copy constructor is called first, and then only the data steps are replaced with an
		// empty set; every other property is shared or copied as that constructor decides.
		QueryProperties result = new QueryProperties(this);

		result._dataSteps = new DataSteps();

		return result;
		}

	public void addDataStepOperation(DataStepOperation dataStepOperation)
	   {
		// Operations are dropped silently while the data steps are null, which can happen after
		// setDataSteps(null).
		if (this._dataSteps != null)
			this._dataSteps.addDataStep(dataStepOperation);
		}

	public void cleanFiltersForGrandTotal() 
	{
		// Filters from other-from-rank and subdivision-for-size are removed from both detail
		// filters, because they would restrict the rows that a grand total must cover.
		// Post-aggregate filters are left as they are.
		Set<FilterDomain> removeFilterDomainSet = new HashSet<FilterDomain>();
      removeFilterDomainSet.add(FilterDomain.OTHER_FROM_RANK);
      removeFilterDomainSet.add(FilterDomain.SUBDIVISION_FOR_SIZE);
      
      if (this._dataDetailFilter != null)
      {
        // A copy replaces the filter rather than changing it in place, so any holder of the
        // previous filter object keeps the unchanged version.
        this._dataDetailFilter = Filter.getCopyRemovingFilterDomainSet(this._dataDetailFilter, removeFilterDomainSet);
      }
      
      if (this._brushDetailFilter != null)
      {
        this._brushDetailFilter = Filter.getCopyRemovingFilterDomainSet(this._brushDetailFilter, removeFilterDomainSet);
      }
    }

   /* (non-Javadoc)
	 * @see com.ralnoro.bidata.query.QueryPropertiesInterface#setDataDetailFilter(com.ralnoro.bidata.query.filter.Filter)
	 */
	@Override
  public void setDataDetailFilter(Filter dataFilter)
	   {
		// A null argument is replaced with an empty filter, so the getters and has-methods can
		// rely on a non-null filter.
		if (dataFilter == null)
			dataFilter = new Filter();

		this._dataDetailFilter = dataFilter;
		}	

	public void setBrushFilter(Filter brushFilter)
	   {
		if (brushFilter == null)
			brushFilter = new Filter();

		this._brushDetailFilter = brushFilter;
		}

	public void addDetailFilterToDataAndBrush(Filter addedFilter)
	   {
		if (addedFilter != null)
		{
			this._dataDetailFilter = new Filter(this._dataDetailFilter, addedFilter);
			// The brush filter gets the added filter only when it already defines something;
			// combining it into an empty brush would create a brush where there was none.
			if ((this._brushDetailFilter != null) &&
				this._brushDetailFilter.isFilterDefined())
				this._brushDetailFilter = new Filter(this._brushDetailFilter, addedFilter);
		}
		}
	
	public void addDataDetailFilter(Filter addedFilter)
	   {
		if (addedFilter != null)
		{
			this._dataDetailFilter = new Filter(this._dataDetailFilter, addedFilter);
		}
		}		
	
	public void addDataPostAggregateFilter(Filter addedFilter)
	   {
		if (addedFilter != null)
		{
			this._dataPostAggregateFilter = new Filter(this._dataPostAggregateFilter, addedFilter);
		}
		}
		
	public void addBrushPostAggregateFilter(Filter addedFilter)
	   {
		if (addedFilter != null)
		{
			this._brushPostAggregateFilter = new Filter(this._brushPostAggregateFilter, addedFilter);
		}
		}
		
	public void addBrushDetailFilter(Filter addedFilter)
	   {
		if (addedFilter != null)
		{
			// Unlike addDetailFilterToDataAndBrush, there is no null check on the brush filter
			// here. The setter and the remove method always store a non-null filter.
			if (this._brushDetailFilter.isFilterDefined())
				this._brushDetailFilter = new Filter(this._brushDetailFilter, addedFilter);
			}
		}

	public void setDataPostAggregateFilter(Filter filter)
	   {
		if (filter == null)
			filter = new Filter();

		this._dataPostAggregateFilter = filter;
		}
	
	public boolean doesCalculationOnMeasureContainGrandTotal()
	{
		boolean result = false;
		
  		for (MeasureColumn measureColumn: this._measureList)
  		{
    		if (measureColumn.isPostAggregateCalculation())
    		{
				CalculationOperation calculation = measureColumn.getCalculationOperation();  			
  			// Every post-aggregate measure is checked. The result is true if any calculation
  			// refers to a grand total at any nesting depth.
  			if (calculation.refersToTotalRecursively(TotalType.grandTotal))
  				result = true;
    		}
    	}
    
		return result;
	}
	
	
	public boolean doesOriginalQueryHavePostAggregateFilter()
	   {
		boolean result = false;

		Filter postAggregateFilter = new Filter();
		// The filter is rebuilt from the report definition, not from the current post-aggregate
		// filter. Post-aggregate filters that have been removed or added since setup do not change
		// the result.
		this.traverseRomToParsePostAggregateFilter(this._romDataDefinition, postAggregateFilter);

		if (postAggregateFilter.isFilterDefined())
			result = true;

		return result;
		}

	public boolean hasPostAggregateFilter()
	   {
		// Unlike the brush check, this does not test for null. setDataPostAggregateFilter and
		// removeAggregateFilters never store null.
		return this._dataPostAggregateFilter.isFilterDefined();
		}
	
	public boolean hasBrushPostAggregateFilter()
	   {
		if (   this._brushPostAggregateFilter != null
            && this._brushPostAggregateFilter.isFilterDefined())
			return true;
		return false;
		}
	
	public void removeAggregateFilters()
	   {
		this._dataPostAggregateFilter = new Filter();
		}

	public Filter getPostAggregateFilter()
	   {
		return this._dataPostAggregateFilter;
		}
	
	public Filter getBrushPostAggregateFilter()
	   {
		return this._brushPostAggregateFilter;
		}
	
	public void removeBrushPostAggregateFilter()
	{
      this._brushPostAggregateFilter = new Filter();
 	}

   /* (non-Javadoc)
	 * @see com.ralnoro.bidata.query.QueryPropertiesInterface#getDataDetailFilter()
	 */
	@Override
  public Filter getDataDetailFilter()
	   {
		return this._dataDetailFilter;
		}

   /* (non-Javadoc)
	 * @see com.ralnoro.bidata.query.QueryPropertiesInterface#getBrushDetailFilter()
	 */
	@Override
  public Filter getBrushDetailFilter()
	   {
		return this._brushDetailFilter;
		}
	
	public boolean hasBrushDetailFilter()
	   {
		if (   this._brushDetailFilter != null
            && this._brushDetailFilter.isFilterDefined())
			return true;
		return false;
		}
	
	public void removeBrushDetailFilter()
	{
      this._brushDetailFilter = new Filter();
 	}

   /* (non-Javadoc)
	 * @see com.ralnoro.bidata.query.QueryPropertiesInterface#getServerContext()
	 */
	@Override
  public ServerContextInterface getServerContext()
	   {
		return this._serverContext;
		}

   /* (non-Javadoc)
	 * @see com.ralnoro.bidata.query.QueryPropertiesInterface#getRomDataDefinition()
	 */
	@Override
  public RomDataDefinition getRomDataDefinition()
	   {
		return this._romDataDefinition;
		}

	public void setRomDataDefinition(RomDataDefinition romDataDefinition)
	   {
		this._romDataDefinition = romDataDefinition;
		}


	public List<Hierarchy> getHierarchyList()
	   {
		return this._hierarchyList;
		}

	public void setHierarchyList(List<Hierarchy> hierarchyList)
	   {
		this._hierarchyList = hierarchyList;
		}
	
	public List<CategoryColumn> getCategoryColumnList()
	   {
		List<CategoryColumn> categoryColumnList = new ArrayList<CategoryColumn>();
	
		if (this._hierarchyList != null)
		{
			for (Hierarchy hierarchy: this._hierarchyList)
			{
				if (hierarchy != null)
				{
					int depthOfHierarchy = hierarchy.getDepth();
		    
	    		// Hierarchy columns are addressed from 1, so depth index 0 reads column 1. The
	    		// result lists every level of every non-null hierarchy in hierarchy order.
	    		for (int depthIndex = 0; depthIndex < depthOfHierarchy; depthIndex++)
	    		{
	    			CategoryColumn column = hierarchy.getColumn(depthIndex+1);
	    			categoryColumnList.add(column);
	    		}
				}
			}
		}
		
		return categoryColumnList;
	}
	
	public Hierarchy getHierarchy(String hierarchyIdentifier)
	   {
		// The first hierarchy whose name matches is returned. Null entries in the list are
		// skipped, but a null list fails.
		for (Hierarchy hierarchy: this._hierarchyList)
			if (   (hierarchy != null)
				&& EqualsUtil.areEquals(hierarchy.getName(), hierarchyIdentifier))
				return hierarchy;

		return null;
		}

	public List<MeasureColumn> getMeasureList()
	   {
		return this._measureList;
		}
	
	public void setMeasureList(List<MeasureColumn> measureList)
	   {
		this._measureList = measureList;
		}
	
	public List<NamedColumnInterface> getHiddenList()
	   {
		return this._hiddenList;
		}
	
	public void setHiddenList(List<NamedColumnInterface> hiddenList)
	   {
		this._hiddenList = hiddenList;
		}
	
	public List<NamedColumnInterface> getProceduralQueryImplicitColumnList()
	   {
		return this._proceduralQueryImplicitColumnList;
		}

	public void setProceduralQueryImplicitColumnList(List<NamedColumnInterface> implicitColumnList)
	   {
		this._proceduralQueryImplicitColumnList = implicitColumnList;
		}
	
   /* (non-Javadoc)
	 * @see com.ralnoro.bidata.query.QueryPropertiesInterface#getDataSourceLocale()
	 */
	@Override
  public Locale getDataSourceLocale()
	   {
		return this._dataSourceLocale;
		}
	
	public Locale getClientLocale()
	   {
		return this._clientLocale;
		}

	public String getLabel()
   {
		return this._label;
		}

	public void setLabel(String label)
	   {
		this._label = label;
		}
	
   /* (non-Javadoc)
	 * @see com.ralnoro.bidata.query.QueryPropertiesInterface#getDataItemCardinality()
	 */
	@Override
  public List<DataItemCardinalityInterface> getDataItemCardinality()
	   {
		return this._dataItemCardinalityList;
		}

	/* (non-Javadoc)
	 * @see com.ralnoro.bidata.query.QueryPropertiesInterface#getDataSteps()
	 */
	@Override
  public DataSteps getDataSteps()
	   {
		return this._dataSteps;
		}

	public Hierarchy getHierarchyWithIdentifier(String identifier)
   {
   for (Hierarchy hierarchy: this._hierarchyList)
     if (   (hierarchy != null)
         && EqualsUtil.areEquals(hierarchy.getName(), identifier))
       return hierarchy;

   return null;
   }
	
	/**
	 * Marks every hierarchy that is rolled up for an outer hierarchy subtotal as rolled up,
	 * starting at the depth its drill starts at.
   * 
   * @param dataSteps
   */
  public void addRolledUpSubtotalColumns(DataSteps dataSteps)
	   {
		for (Hierarchy hierarchy: this._hierarchyList)
		{
			if (this.rollUpForOuterHierarchySubtotal(hierarchy, dataSteps))
			{
      	    // The starting depth comes from the drill of the hierarchy's own data item, so roll-up
      	    // begins where the user's drill begins.
      	    int startingDepth = this.getStartingDepthOfDrillOfDataItem(hierarchy.getName());
      	    hierarchy.markAsRolledUpIfNotOnPage(startingDepth);
			}
		}
		}
	
	/**
	 * This does the same as addRolledUpSubtotalColumns, but applied on grand, row and column totals.
	 */
	public void addRolledUpTotalColumns(DataStepOperation dataStepOperation)
	{
		if (dataStepOperation != null)
		{
			// The grand, row and column total checks are independent, so one operation that uses
			// several of these operators applies each roll-up in turn.
			if (dataStepOperation.usesOperator(DataStepOperators.grandTotal))
			{
				// Grand totals roll up only visible hierarchy data items; identifiers with no
				// matching hierarchy are skipped.
				List<String> identifierList = this.getListOfVisibleHierarchyDataItems();
		
				for (String identifier: identifierList)
				{
					int startingDepth = this.getStartingDepthOfDrillOfDataItem(identifier);
				
					Hierarchy hierarchy = this.getHierarchyWithIdentifier(identifier);
					if (hierarchy != null)
						hierarchy.markAsRolledUpIfNotOnPage(startingDepth);
				}
			}

			if (dataStepOperation.usesOperator(DataStepOperators.rowTotal))
			{
				for (Hierarchy hierarchy: this._hierarchyList)
				{
					String identifier = hierarchy.getName();
					
					// A row total rolls up the hierarchies on the column axis, and a column total
					// below rolls up those on the row axis. The axis names are compared exactly,
					// so any other axis value is never rolled up.
					if (EqualsUtil.areEquals(hierarchy.getAxis(), "column"))
					{
						int startingDepth = this.getStartingDepthOfDrillOfDataItem(identifier);
					
						hierarchy.markAsRolledUpIfNotOnPage(startingDepth);
					}
				}	
			}           	
			if (dataStepOperation.usesOperator(DataStepOperators.columnTotal))
			{
				for (Hierarchy hierarchy: this._hierarchyList)
				{
					String identifier = hierarchy.getName();
				
					if (EqualsUtil.areEquals(hierarchy.getAxis(), "row"))
					{
						int startingDepth = this.getStartingDepthOfDrillOfDataItem(identifier);
					
						hierarchy.markAsRolledUpIfNotOnPage(startingDepth);
					}
				}
			}
		}
	}
	public void removeRelevantTimeFrameColumns(DataStepOperation dataStepOperation)
	   {
		if (dataStepOperation != null)
		{
			if (dataStepOperation.usesOperator(DataStepOperators.removeLevelForTimeframe))
			{
				String identifier = dataStepOperation.getDataItemIdentifier();
	
				// Accessing the first instance here is the correct approach. Any other way
				// will require a view change so it is acceptable to always remove the first occurrence.
				CategoryColumn categoryColumn = this.getCategoryFirstVisibleColumnWithIdentifierName(identifier);
				
                // skip processing if the category column was not found
                if (categoryColumn != null)
                {
				// Only the first visible column with this identifier is changed; later occurrences
				// keep their period-calculation usage.
				ColumnUsage columnUsage   = categoryColumn.getColumnUsage();

					columnUsage.removeForPeriodCalculation();
					}
							}
			}
		}

	public void addRolledUpMemberExpandAllColumns(DataStepOperation dataStepOperation)
	   {
		if (dataStepOperation != null)
		{
			if (dataStepOperation.usesOperator(DataStepOperators.expandAll))
			{
				int expansionDepth = dataStepOperation.getOperationDepth();
				
				String identifier = dataStepOperation.getDataItemIdentifier();
				
				Hierarchy hierarchy = this.getHierarchyWithIdentifier(identifier);
				if (hierarchy != null)
					hierarchy.markAsRolledUpIfNotOnPage(expansionDepth + 1);
					}
			}
		}

	public void addRolledUpMemberExpandColumns(DataStepOperation dataStepOperation)
	   {
		if (dataStepOperation != null)
		{
			if (dataStepOperation.usesOperator(DataStepOperators.expand))
			{
				int expansionDepth = 0;
				
				String identifier = dataStepOperation.getDataItemIdentifier();
				List<DataStepOperandInterface> dataStepList = dataStepOperation.getOperandList();
				// An expand needs at least two operands; with one or none, nothing is marked as
				// rolled up.
				if (dataStepList != null && dataStepList.size() > 1)
	{
					DataStepOperandInterface dataStep = dataStepList.get(1);
					
					if (dataStep instanceof OrderedListDataStepOperand)
	{
						expansionDepth = ((OrderedListDataStepOperand)dataStep).getSize();
						}
					
					// The depth becomes the operand's size plus one, so an expand with an ordered
					// list of two members rolls up from depth 3. With no ordered-list operand the
					// depth is 1.
					expansionDepth++;
					
					Hierarchy hierarchy = this.getHierarchyWithIdentifier(identifier);
					if (hierarchy != null)
						hierarchy.markAsRolledUpIfNotOnPage(expansionDepth);
						}
			}
		}
		}
	
	public void clearDetail()
	   {
		this._detail = false;
		}
	
	public void setDetail(boolean value)
	   {
		this._detail = value;
		}

   /* (non-Javadoc)
	 * @see com.ralnoro.bidata.query.QueryPropertiesInterface#isDetail()
	 */
	@Override
  public boolean isDetail()
	   {
		return this._detail;
		}

  public void traverseRomToSetupCategoriesForCardinalityChecks(
		RomDataSource romDataSource,
		List<String> businessItemIdentifierList)
	   {
		boolean onlyGatherThoseInList = false;
		
		// An empty or null identifier list means every categorical item is gathered, not none.
		if (   (businessItemIdentifierList != null)
			&& (businessItemIdentifierList.size() > 0))
			onlyGatherThoseInList = true;
		
		/*
		 *	Look for categorical columns.
		 */
		List<String> dataItemList = RomUtil.getListOfCategoricalDataItemsOnDataSource(this._romDataDefinition, this.getDataItemResolutionInfo());

		if ((dataItemList != null)
			&& (dataItemList.size() > 0))
		{
			for (String categoryName: dataItemList)
			{
				boolean gatherThisItem = true;
				
				if (   onlyGatherThoseInList 
					&& !CollectionUtil.isIdentifierInList(categoryName, businessItemIdentifierList))
					gatherThisItem = false;
				
				if (gatherThisItem)
				{
					boolean isCalculatedDataItem = RomUtil.isCalculatedDataItem(categoryName, this._romDataDefinition, this.getDataItemResolutionInfo());
					boolean isGroupedDataItem    = RomUtilGroup.isGroupedDataItem(categoryName, this._romDataDefinition);
					
					String label = RomUtil.getLabelForDataItem(categoryName, this._romDataDefinition, this.getDataItemResolutionInfo());
					
					String format = "BEST.";
				
					// Calculated and grouped items are counted as a post-aggregate countDistinct
					// over the binned form of the item. Plain items use an ordinary countDistinct
					// measure built from the report definition.
					if (   isCalculatedDataItem
						|| isGroupedDataItem)
					{
						String aggregation = null;
						
						List<ReferencedDataItem> referencedDataItemIdentifierList = new ArrayList<ReferencedDataItem>();

    					ReferencedDataItem referencedDataItem = new ReferencedDataItem(categoryName, false, false);
						referencedDataItemIdentifierList.add(referencedDataItem);
						
						List<String> dataItemIdentifiersBeingResolved = new ArrayList<String>();
					
						// Items the calculation refers to must exist in the query before the
						// aggregate calculation is built on them.
						this.addDataItemsThatDontExist(referencedDataItemIdentifierList, dataItemIdentifiersBeingResolved);

						CalculationOperation calculation = new CalculationOperation(CalculationOperators.aggregate);
					
						// 1st operand - countDistinct
						OperandInterface aggregationOperand = GenericOperand.getEnumInstance("countDistinct", this._dataErrorHandler);
						calculation.addOperand(aggregationOperand);
					
						// 2nd operand - group
						OperandInterface focusOperand = GenericOperand.getEnumInstance("group", this._dataErrorHandler);
						calculation.addOperand(focusOperand);
					
						// 3rd operand - the data item in its binned form
						GenericOperand targetDataItem = GenericOperand.getIdentifierInstance(categoryName, this._dataErrorHandler);
						targetDataItem.setExplicitlyUseBinnedForm();
						calculation.addOperand(targetDataItem);
					
						// The calculation is passed on so that measures it depends on can be added
						// before the count measure itself is added.
						this.rebuildPostAggregateCalculationsAddingMeasures(calculation);
					
						boolean isPostAggregateCalculation = true;
						
						// In both branches the count measure is named with the derived
						// countDistinct identifier, so cardinality results can be found under that
						// name for either kind of item.
						String countDistinctIdentifier = IdentifierHelper.generateCorrespondingCountDistinctIdentifier(categoryName);
						
						String binOption = "none";
						String dataType = "double";
		
						MeasureColumn measureColumn = MeasureColumn.getInstanceForCalculation(this.getCalculationSupportInfo(), countDistinctIdentifier, "column", label, format, aggregation, calculation, binOption, dataType, isPostAggregateCalculation);
						measureColumn.setNeedPostAggregateResult(true);
						measureColumn.setIsPostAggregateCalculation(true);
						this.addMeasure(measureColumn);
					}
					else
					{
						// Server column names that are reused are renamed here, unlike in the
						// measure-details path below, which passes false.
						boolean renameServerColumnsThatAreReused = true;
						
						MeasureColumn measure = this.createMeasureFromRomDefinition(categoryName, "column", "countDistinct", null, renameServerColumnsThatAreReused);
						
						if (measure != null)
						{
  							String countDistinctIdentifier = IdentifierHelper.generateCorrespondingCountDistinctIdentifier(categoryName);
							measure.setName(countDistinctIdentifier);
							this.addMeasure(measure);
						}
					}
				}
			}
		}
	}
	
  public void traverseRomToSetupMeasuresForMeasureDetails(RomDataSource romDataSource) 
  {
  	boolean renameServerColumnsThatAreReused = false;

	/*
	 *	Look for quantitative items.
	 */
	List<String> dataItemList = RomUtil.getListOfQuantitativeDataItemsOnDataSource(this._romDataDefinition, this.getDataItemResolutionInfo());

    if (   (dataItemList != null)
        && (dataItemList.size() > 0) )
      {
    	for (String measureName: dataItemList)
        {
        boolean skipMeasure = false;

        // Predefined and post-aggregate calculated data items are not collected as measures
        skipMeasure |= RomUtil.isPredefinedDataItem(measureName, this._romDataDefinition);
        // Predefined and post-aggregate calculated quantitative items are skipped, as noted above;
        // a measure that cannot be created, returning null, is skipped as well.
        skipMeasure |= RomUtil.isPostAggregateCalculatedDataItem(measureName, this._romDataDefinition, this.getDataItemResolutionInfo());
        if (!skipMeasure)
        {	
          MeasureColumn measure = this.createMeasureFromRomDefinition(measureName, "column", null, null, renameServerColumnsThatAreReused);
  	    if (measure != null)
  		{
  		  this.addMeasure(measure);
  			}
  		  }
  		}
  	}
  }
  
	public void addReferencedItemsAndSupportingInformationForRank(RankDefinition rankDefinition, boolean needAggregatedResultForRankAnalysis)
	   {
		if (rankDefinition.isRankRequested())
		{
 			// Mid-tier sorting is turned on only when a sort is already defined and a rank keeps
 			// an "other" group; truncation here is passed as not severe, so this path never
 			// escalates truncation to a severe error.
 			if (   this._sortDefinition.isSortDefined()
 				&& rankDefinition.hasRankWithOther())
			{
				boolean isTruncationSevere = false;
				
				this.turnOnMidTierSorting(isTruncationSevere);
								}

			List<RankForGroupBy> rankForGroupByList = rankDefinition.getRankForGroupByList();

								// A null rank-for-group-by list fails here with a
								// NullPointerException; null entries inside the list are skipped.
								for (RankForGroupBy rankForGroupBy: rankForGroupByList)
				{
				if (rankForGroupBy != null)
				{
					List<String> dataItemIdentifiersBeingResolved = new ArrayList<String>();			
					List<ReferencedDataItem> referencedDataItemIdentifierList = new ArrayList<ReferencedDataItem>();			
					ReferencedDataItem referencedDataItem = new ReferencedDataItem(rankForGroupBy.getMeasureDataItemIdentifier(), needAggregatedResultForRankAnalysis, false);
					referencedDataItemIdentifierList.add(referencedDataItem);
					
					this.addDataItemsThatDontExist(referencedDataItemIdentifierList, dataItemIdentifiersBeingResolved);

					List<HierarchyCategoryColumnIdentifier> groupByList = rankForGroupBy.getByGroupList();

                     if (groupByList != null)
                     {
                                for (HierarchyCategoryColumnIdentifier groupBy: groupByList)
                         {
                               String hierarchyIdentifier = groupBy.getHierarchyIdentifier();
                      
                               // No column is added to the query for the all-group-by key
                               if (EqualsUtil.areEquals("ALL_GROUP_BY_KEY", hierarchyIdentifier))
                                            continue;
	
					  // Category references are added with the third flag set, unlike the measure
					  // reference above, which passes the caller's aggregated-result flag and
					  // false.
					  referencedDataItem = new ReferencedDataItem(hierarchyIdentifier, false, true);
					  referencedDataItemIdentifierList.add(referencedDataItem);
								  
					  // The reference list keeps growing across group-by entries, so each call
					  // resubmits every earlier reference as well; this only works if adding an
					  // item that already exists has no effect.
					  this.addDataItemsThatDontExist(referencedDataItemIdentifierList, dataItemIdentifiersBeingResolved);
                                     }
					}
					}
					}
			}
		}

    public void traverseRomForProceduralQuery(RomDataDefinition romDataDefinition) {
        _proceduralQueryDefinition = RomUtilProceduralQuery.traverseRomToCreateProceduralQueryDefinition(romDataDefinition,
                        getDataItemResolutionInfo(), _expressionParameterList);
    }

    public void checkLicensingForProceduralQuery() {
        MethodTimer mt = new MethodTimer();
        try {
            // Only proceed if no severe error exists
            if (!_dataErrorHandler.severeErrorExists()) {
                // Create and populate the product name list
                List<ProductNameEnum> productNameList = null;
                // Use the cached licensed product list if present, otherwise
                // determine the licensed products
                if (LicenseInfoServiceQueryRunner.getLicensedVAProducts() != null) {
                    LogHelper.debug(MY_CLASS, "Using cached product name list...");
                    productNameList = LicenseInfoServiceQueryRunner.getLicensedVAProducts().stream() 
			                .map(p -> p.getProductName())
			                .collect(Collectors.toList());
                } else {
					List<ProductDefinition> vaSupportedProdList = ProductHelper.getProductDefinitionList();
                    // If there is a data provider manager, use the product definition list it has
                    // otherwise, use the product helper for this information
					if (_dataProviderManager instanceof DataProviderManager) {
						vaSupportedProdList = ((DataProviderManager)_dataProviderManager).getProductDefinitionList();
					}
					List<ProductDefinition> productDefinitionList = ProductHelper.getVASupportedLicensedProducts(_dataErrorHandler, 
							vaSupportedProdList);
	                // A null result leaves productNameList null. A procedure that needs a license
	                // then gets a license error.
	                if (productDefinitionList != null) {
	                	productNameList = productDefinitionList.stream() 
	                			.map(p -> p.getProductName())
	                			.collect(Collectors.toList());
	                }
                }

                // Each required product is checked on its own, so a procedure needing both
                // licenses can add two severe errors.
                if (_proceduralQueryDefinition.requiresVAELicenseToRun()) {
                    if (!CollectionUtil.isItemInList(ProductNameEnum.visualAnalyticsExplorer, productNameList)) {
                        DataError licenseError = new DataError(ErrorLevel.Severe, ErrorType.licenseFailure,
                                        new Exception("No product licenses found"));
                        _dataErrorHandler.addError(licenseError);
                    }
                }
                if (_proceduralQueryDefinition.requiresStatisticsLicenseToRun()) {
                    if (!CollectionUtil.isItemInList(ProductNameEnum.visualStatistics, productNameList)) {
                        DataError licenseError = new DataError(ErrorLevel.Severe, ErrorType.licenseFailure,
                                        new Exception("No product licenses found"));
                        _dataErrorHandler.addError(licenseError);
                    }
                }
            }
        } finally {
            mt.stopTimer();
        }
    }

    public void traverseRomForProceduralQueryImplicitColumnList(RomDataDefinition romDataDefinition) {
        _proceduralQueryImplicitColumnList = RomUtilProceduralQuery
                        .traverseRomToCreateProceduralQueryImplicitColumnList(romDataDefinition, getCalculationSupportInfo());
    }

    public void traverseRomForCountDistinctService(RomDataDefinition romDataDefinition) {
        _countDistinctServiceDefinition = RomUtilCountDistinctService.traverseRomToCreateFitCountDistinctService(
                        romDataDefinition, getDataItemResolutionInfo());
    }

    public void traverseRomForColumnInfo(RomDataDefinition romDataDefinition) {
        _columnInfoRequest = RomUtilColumnInfo.isColumnInfo(romDataDefinition);
    }

    public void traverseRomForRank(RomDataDefinition romDataDefinition, DataSteps dataSteps,
                    List<ExpressionParameterInterface> expressionParameterList) {
        // Instantiate rank definition
        if (romDataDefinition != null) {
            _rankDefinition = RomUtilRank.traverseRomToCreateRankDefinition(romDataDefinition, dataSteps,
                            expressionParameterList, getDataErrorHandler());
            // Rank analysis is set up to work on unaggregated results here.
            boolean needAggregatedResultForRankAnalysis = false;
            addReferencedItemsAndSupportingInformationForRank(_rankDefinition, needAggregatedResultForRankAnalysis);
        }
    }

    public void traverseRomToSetupDetail(RomDataDefinition romDataDefinition) {
        if (romDataDefinition != null) {
            // figure out whether is detail
            _detail = LasrQueryRunnerHelper.isDetail(_romDataDefinition);
        }
    }

    public void traverseRomToMarkHidden(RomDataDefinition romDataDefinition) {
        if (romDataDefinition != null) {
            // Determine if this request wanted to hide results in the rendered document
            boolean isHidden = RomUtil.isHidden(romDataDefinition);
            if (isHidden) {
                // Hidden requests are marked in the result property map. Non-hidden requests add
                // no property at all.
                addPropertyToResultPropertyMap("hiddenResult", true);
            }
            // Determine if this request is a detail result
            _detail = LasrQueryRunnerHelper.isDetail(_romDataDefinition);
        }
    }

    public void traverseRomForPerformanceDiagnostics(RomDataDefinition romDataDefinition) {
        // Extract the performance diagnostics log requests recorded into the rom
        boolean casLog = false;
        // A log name is applied only when a name is present. CAS action recording is turned on if
        // either the CAS log or the complete log name was set.
        if (RomUtil.requestedCasLog(romDataDefinition)) {
            String casLogName = RomUtil.getRequestedCasLogName(romDataDefinition);
            if (casLogName != null) {
                _executionListener.setCasLogName(casLogName);
                casLog = true;
            }
        }
        if (RomUtil.requestedCasCompleteLog(romDataDefinition)) {
            String casLogName = RomUtil.getRequestedCasCompleteLogName(romDataDefinition);
            if (casLogName != null) {
                _executionListener.setCasCompleteLogName(casLogName);
                casLog = true;
            }
        }
        // Recording is always set, so a request without CAS logs switches it off explicitly.
        _executionListener.setRecordCasActions(casLog);
        if (RomUtil.requestedBidataLog(romDataDefinition)) {
            String bidataLogName = RomUtil.getRequestedBidataLogName(romDataDefinition);
            // The bidata log is recorded only when both the request flag and a name are present.
            if (bidataLogName != null) {
                _executionListener.setRecordBidata(true);
                _executionListener.setBidataLogName(bidataLogName);
            }
        }
    }

    public boolean isPluggable() {
        boolean result = false;
        // With no data definition the query is never pluggable.
        if (_romDataDefinition != null) {
            result = RomUtilDataDefinition.isPluggable(_romDataDefinition);
        }
        return result;
    }

    public boolean isParentDataDefinition() {
        boolean result = false;
        if (_romDataDefinition instanceof RomParentDataDefinition) {
            result = true;
        }
        return result;
    }

    public boolean isMultiResultProcedure() {
        return _proceduralQueryDefinition.isDefined() && _proceduralQueryDefinition.isMultiResult();
    }

    public boolean isProceduralQueryDefinition() {
        return _proceduralQueryDefinition.isDefined();
    }

    public boolean isCountDistinctService() {
        return _countDistinctServiceDefinition.isDefined();
    }

    public boolean isColumnInfo() {
        return _columnInfoRequest;
    }

    public void setIsColumnInfo(boolean value) {
        _columnInfoRequest = value;
    }

    public void constructHierarchyFromDataItem(RomAbstractDataItem romDataItem) {
        if (romDataItem != null) {
            // Build a row hierarchy for the data item and add it
            String dataItemIdentifier = romDataItem.getName();
            // Server columns that are reused get renamed, and the column's format bin is not
            // referenced, when this row hierarchy is built.
            boolean renameServerColumnsThatAreReused = true;
            boolean referenceFormatBinOfColumn = false;
            Hierarchy hierarchy = createHierarchyFromRomDefinition(dataItemIdentifier, "row", referenceFormatBinOfColumn,
                            renameServerColumnsThatAreReused);
            addHierarchy(hierarchy);
        }
    }

    /**
     * Builds a category column that stands in for a count distinct measure. It uses the measure's
     * binned column and a separate identifier, so it does not clash with the measure itself.
     */
    public CategoryColumn createPartiallyAggregatableCategoryColumnCountDistinctMeasure(MeasureColumn measureColumn) {
        CategoryColumn categoryColumnResult = null;
        String label = measureColumn.getLabel();
        String format = measureColumn.getFormat();
        boolean isFormatForDataItemExplicitlyModeledInDocument = false;
        // use the binned external column name
        String externalColumnName = measureColumn.getBinnedColumnName();
        // create unique identifier to distinguish this synthesized measure
        String newDataItemIdentifier = getIdentifierForAggretableDetailColumn(measureColumn);
        // The data type and the length are read from the data source using the fast socket
        // timeout, and any failure is reported through the error handler.
        String dataType = DataSourceUtil.getDataType(externalColumnName, _dataSource, _dataErrorHandler,
                        getQueryLimits().getFastSocketTimeout());
        // An empty bin option and a null period group mean no binning or period grouping is
        // applied to this column.
        String binOption = "";
        String periodGroup = null;
        String innerIntervalString = null;
        IntervalType innerIntervalType = measureColumn.getInnerIntervalType();
        if (innerIntervalType != null) {
            innerIntervalString = innerIntervalType.toString();
        }
        String outerIntervalString = null;
        IntervalType outerIntervalType = measureColumn.getOuterIntervalType();
        if (outerIntervalType != null) {
            outerIntervalString = outerIntervalType.toString();
        }
        Number columnLength = DataSourceUtil.getColumnLength(externalColumnName, _dataSource, _dataErrorHandler,
                        getQueryLimits().getFastSocketTimeout());
        categoryColumnResult = new CategoryColumn(newDataItemIdentifier, label, externalColumnName, dataType, format,
                        isFormatForDataItemExplicitlyModeledInDocument, binOption, _uniqueIdentifierProvider, periodGroup,
                        innerIntervalString, outerIntervalString, _dataErrorHandler, columnLength, false);
        return categoryColumnResult;
    }

    public CategoryColumn createCustomGroupColumn(String dataItemIdentifier, String label, String format, String axisName, String timeframe,
                    boolean includeAssociatedColumn) {
        CategoryColumn categoryColumnResult = null;
        //Get the expression for the base data item which will be the source of the members of the group.
        String expression = RomUtilGroup.getGroupedDataItemExpression(dataItemIdentifier, _romDataDefinition, _dataSource,
                        getQueryLimits().getMaxCharLengthForConstants(), _dataErrorHandler, getNamedColumnList());
        boolean aggregatedValue = false;
        // The group is treated as an unaggregated reference to the base data item.
        com.ralnoro.bidata.query.calculation.ReferencedDataItem referencedDataItem = new com.ralnoro.bidata.query.calculation.ReferencedDataItem(
                        dataItemIdentifier, aggregatedValue, true);
        Object returnObject = createCalculatedMeasureOrCalculatedCategoryColumnFromRomDefinition(referencedDataItem, null, expression, axisName,
                        new ArrayList<>(), false, null, timeframe, new ColumnOverrideAttributes(), includeAssociatedColumn);
        if (returnObject instanceof CategoryColumn) {
            categoryColumnResult = (CategoryColumn)returnObject;
            // Marks the column so later stages can tell it is a custom category.
            categoryColumnResult.addProperty("customCategory", "true");
        }
        return categoryColumnResult;
    }

    public CategoryColumn createCalculatedCategoryColumn(String dataItemIdentifier, String label, String format, String axisName, String timeframe,
                    ColumnOverrideAttributes overrideAttributes, boolean includeAssociatedColumn) {
        CategoryColumn categoryColumnResult = null;
        String expression = "";
        // Falls back to the identifier itself as the item name, with an empty expression, when no
        // calculated item is found.
        String calculatedItemName = dataItemIdentifier;
        RomCalculatedItem romCalculatedItem = RomUtil.getCalculatedDataItem(dataItemIdentifier, _romDataDefinition, getDataItemResolutionInfo());
        if (romCalculatedItem != null) {
            expression = RomUtil.getPrefixStringRepresentationOfRomExpression(romCalculatedItem.getExpression());
            calculatedItemName = romCalculatedItem.getName();
        }
        // Post-aggregate calculations are flagged as aggregated values so they are evaluated after
        // aggregation.
        boolean aggregatedValue = RomUtil.isDataItemPostAggregateCalculation(dataItemIdentifier, _romDataDefinition);
        com.ralnoro.bidata.query.calculation.ReferencedDataItem referencedDataItem = new com.ralnoro.bidata.query.calculation.ReferencedDataItem(
                        dataItemIdentifier, aggregatedValue, true);
        Object returnObject = createCalculatedMeasureOrCalculatedCategoryColumnFromRomDefinition(referencedDataItem, calculatedItemName, expression,
                        axisName, new ArrayList<>(), false, null, timeframe, overrideAttributes, includeAssociatedColumn);
        if (returnObject instanceof CategoryColumn) {
            categoryColumnResult = (CategoryColumn)returnObject;
            //Add the name of the base data item from which this calculated category was derived.
            categoryColumnResult.addProperty("baseDataItemIdentifier", calculatedItemName);
        }
        return categoryColumnResult;
    }

    public MeasureColumn createScopedMeasureColumn(String dataItemIdentifier, String axisName) {
        // Builds a conditional measure from a scoped aggregate item. Each calculation contributes
        // a (condition, expression) pair, and the item's default calculation is the final
        // fallback.
        MeasureColumn returnObject = null;
        RomScopedAggregateCalculatedItem romScopedItem = RomUtil.getScopedAggregateCalculatedItem(dataItemIdentifier, _romDataDefinition);
        boolean includeAssociatedColumn = RomUtil.getIncludeAssociatedColumnForDataItem(dataItemIdentifier, _romDataDefinition);
        RomCalculations romCalcs = romScopedItem.getCalculations();
        List<RomCalculation> romCalcList = romCalcs.getCalculationList();
        List<String[]> condExpressionList = new ArrayList<String[]>();
        for (RomCalculation romCalc : romCalcList) {
            // build condition statement for each RomCalculation sub item
            String condition = null;
            RomCalculationScopes romCalcScopes = romCalc.getCalculationScopes();
            RomGrandTotalScope romGrandTotalScope = romCalcScopes.getGrandTotalScope();
            if (romGrandTotalScope == null) {
                List<RomIntersectionScope> romIntersectionScopeList = romCalcScopes.getIntersectionScopeList();
                // A calculation with neither a grand total scope nor an intersection scope is
                // recorded as a severe error. Its condition stays null, but its expression pair is
                // still added to the list below.
                if (romIntersectionScopeList == null || romIntersectionScopeList.size() < 1) {
                    DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.generic, new Exception(
                                    "The required report scope element of the element CalculationScopes is missing."));
                    _dataErrorHandler.addError(dataError);
                } else {
                    List<String> exclusivePresenceList = new ArrayList<String>();
                    for (RomIntersectionScope romIntersectionScope : romIntersectionScopeList) {
                        List<String> dataItemRefStringList = new ArrayList<String>();
                        List<RomScopeItem> romScopeItemList = romIntersectionScope.getScopeItemList();
                        for (RomScopeItem romScopeItem : romScopeItemList) {
                            dataItemRefStringList.add(romScopeItem.getReference());
                        }
                        if (dataItemRefStringList.size() > 0) {
                            // build
                            // "exclusiveCategoryPresence(dataItem1, dataItem2, ...)"
                            StringBuffer exclusivePresenceSB = new StringBuffer("exclusiveCategoryPresence(");
                            for (int itemIndex = 0; itemIndex < dataItemRefStringList.size(); itemIndex++) {
                                // Scope references are passed through makeDataItemIdentifier, so
                                // they appear in the same identifier form the expression parser
                                // expects.
                                String diString = AbstractExpressionParser.makeDataItemIdentifier(dataItemRefStringList.get(itemIndex));
                                exclusivePresenceSB.append(diString);
                                if (itemIndex < (dataItemRefStringList.size() - 1)) {
                                    exclusivePresenceSB.append(",");
                                }
                            }
                            exclusivePresenceSB.append(")");
                            exclusivePresenceList.add(exclusivePresenceSB.toString());
                            exclusivePresenceList.add(",");
                        }
                    }
                    // remove final comma from list
                    if (exclusivePresenceList.size() > 3) {
                        exclusivePresenceList.remove(exclusivePresenceList.size() - 1);
                        StringBuffer orSB = new StringBuffer("or(");
                        for (String item : exclusivePresenceList) {
                            orSB.append(item);
                        }
                        orSB.append(")");
                        condition = orSB.toString();
                    } else if (exclusivePresenceList.size() > 1) {
                        // simple case, only one exclusivePresence item,
                        // no need for or() decoration
                        condition = exclusivePresenceList.get(0);
                    }
                }
            } else {
                // A grand total scope takes the place of any intersection scopes. An empty
                // presence test is used as the condition for this calculation.
                condition = "exclusiveCategoryPresence()";
            }
            // generate expression for each RomCalculation sub item
            String expression = RomUtil.getPrefixStringRepresentationOfRomExpression(romCalc.getExpression());
            // Slot 0 holds the condition and slot 1 the expression. The cond() assembly below
            // reads them in that order.
            String[] condExpression = new String[2];
            condExpression[0] = condition;
            condExpression[1] = expression;
            condExpressionList.add(condExpression);
        }
        // generate default clause from RomDefaultCalculation item
        RomDefaultCalculation romDefaultCalc = romCalcs.getDefaultCalculation();
        String defaultExpression = RomUtil.getPrefixStringRepresentationOfRomExpression(romDefaultCalc.getExpression());
        // build final expression
        String finalExpression;
        // With no scoped calculations the default expression is used on its own, without a cond()
        // wrapper.
        if (condExpressionList.size() == 0) {
            finalExpression = defaultExpression;
        } else {
            // final expression is in the nested form:
            // cond(cond1,exp1,cond(cond2,exp2, ... ,default))
            StringBuffer finalExpressionSB = new StringBuffer();
            // The expression is built from the innermost clause outwards. The last condition wraps
            // the default, and each earlier pair is prepended with its closing parenthesis
            // appended. With pairs (c1,e1), (c2,e2) and default d the result is
            // "cond(c1,e1,cond(c2,e2,d))", so the conditions are tested in list order.
            int index = condExpressionList.size() - 1;
            finalExpressionSB.append("cond(").append(condExpressionList.get(index)[0]).append(",").append(condExpressionList.get(index)[1]).append(",").append(defaultExpression).append(")");
            index--;
            for (; index >= 0; index--) {
                // The inserts at position 0 run in reverse order: comma, expression, comma,
                // condition, then "cond(". This makes the prefix read
                // "cond(condition,expression,".
                finalExpressionSB.insert(0, ",");
                finalExpressionSB.insert(0, condExpressionList.get(index)[1]);
                finalExpressionSB.insert(0, ",");
                finalExpressionSB.insert(0, condExpressionList.get(index)[0]);
                finalExpressionSB.insert(0, "cond(");
                finalExpressionSB.append(")");
            }
            finalExpression = finalExpressionSB.toString();
        }
        // Try to resolve the scoped item as a measure with the same name
        List<String> dataItemIdentifiersBeingResolved = new ArrayList<String>();
        // A measure already registered under this identifier is reused, and only its axis and
        // transfer flag are updated. The scoped expression built above is then not applied to it.
        MeasureColumn measure = getMeasureWithIdentifierName(dataItemIdentifier);
        if (measure != null) {
            measure.setAxis(axisName);
            // Measures on the page axis are kept out of the transferred result. Every other axis
            // marks the measure for transfer.
            if (EqualsUtil.areEquals(axisName, "page")) {
                measure.setNotForTransfer();
            } else {
                measure.setForTransfer();
            }
        } else {
            // Check if the requested report item is resolvable, if not then return null
            if (checkAndReportUnresolvableDataItem(dataItemIdentifier)) {
                boolean aggregatedValue = RomUtil.isDataItemPostAggregateCalculation(dataItemIdentifier, _romDataDefinition);
                com.ralnoro.bidata.query.calculation.ReferencedDataItem referencedDataItem = new com.ralnoro.bidata.query.calculation.ReferencedDataItem(
                                dataItemIdentifier, aggregatedValue, false);
                ColumnOverrideAttributes overrideAttributes = new ColumnOverrideAttributes();
                Object newObject = createCalculatedMeasureOrHierarchyFromRomDefinition(referencedDataItem, romScopedItem.getName(), finalExpression,
                                axisName, dataItemIdentifiersBeingResolved, true, null, null, overrideAttributes, includeAssociatedColumn);
                // The creation call can also return a hierarchy, so only a MeasureColumn result is
                // returned. Anything else gives null.
                if (newObject instanceof MeasureColumn) {
                    returnObject = (MeasureColumn)newObject;
                }
            }
        }
        return returnObject;
    }

    public DataItemResolutionInfo getDataItemResolutionInfo() {
        // A new resolution info object is built on each call, so it always reflects the current
        // data source, limits and locale. The client locale is passed for both locale arguments.
        DataItemResolutionInfo dataItemResolutionInfo = new DataItemResolutionInfo(getDataSource(), getDataErrorHandler(), getQueryLimits(),
                        getClientLocale(), getClientLocale(), getFastSocketTimeout());
        return dataItemResolutionInfo;
    }

    public int getFastSocketTimeout() {
        return _queryLimits.getFastSocketTimeout();
    }

    public boolean hasCategoryColumnWithDynamicBin() {
        boolean result = false;
        //see if the data items of the ROM have bin options
        result = RomUtil.hasDataItemIdentifiersWithBinOption(_romDataDefinition);
        return result;
    }

    /**
     * Checks whether the specified category is in the data item cardinality list
     * requested by the application.
     */
    public boolean isCategorySupposedToBeCardinalityBoundByApplicationRequest(String dataItemIdentifier) {
        // A null or empty cardinality list means no category is bound, and null entries in the
        // list are skipped.
        if (_dataItemCardinalityList != null) {
            for (DataItemCardinalityInterface dataItemCardinality : _dataItemCardinalityList) {
                if (dataItemCardinality != null && EqualsUtil.areEquals(dataItemIdentifier, dataItemCardinality.getDataItemIdentifier())) {
                    return true;
                }
            }
        }
        return false;
    }

	/**
	 * Returns the desired cardinality of the first entry whose identifier matches, with null
	 * entries skipped. When no entry matches, or the list is null, the default of 40 bins is used.
	 */
	public int getCategoryBinCardinalityFromApplicationRequest(String dataItemIdentifier) {
		if (_dataItemCardinalityList != null) {
			Iterator<DataItemCardinalityInterface> iter = _dataItemCardinalityList.iterator();
			while (iter.hasNext()) {
				DataItemCardinalityInterface dataItemCardinality = iter.next();
				if (dataItemCardinality != null) {
					if (EqualsUtil.areEquals(dataItemIdentifier, dataItemCardinality.getDataItemIdentifier())) {
						return dataItemCardinality.getDesiredCardinality();
					}
				}
			}
		}
		return DEFAULT_BIN_COUNT;
	}

	/**
	 * Wraps a single column in a hierarchy that takes its label and name from that column.
	 */
	public Hierarchy createSingleLevelHierarchy(CategoryColumn categoryColumn, String axisName) {

		List<CategoryColumn> columnList = new ArrayList<CategoryColumn>();
		columnList.add(categoryColumn);
		String label = categoryColumn.getLabel();
		String name = categoryColumn.getName();

		// Associate the hierarchy to an axis
		return new Hierarchy(columnList, axisName, label, name);
	}

	/**
	 * Builds one category column per level identifier, in list order. A null list yields a
	 * hierarchy with no levels rather than null.
	 */
	public Hierarchy createHierarchy(List<String> levelIdentifierList, String axisName, String label, String name,
			boolean renameServerColumnsThatAreReused) {
		Hierarchy result = null;
		boolean fatalErrorOccurred = false;
		List<CategoryColumn> columnList = new ArrayList<CategoryColumn>();

		if (levelIdentifierList != null) {
			Iterator<String> iter = levelIdentifierList.iterator();
			while (iter.hasNext()) {
				String dataItemIdentifier = iter.next();
				CategoryColumn categoryColumn = createCategoryColumnFromRomDefinition(dataItemIdentifier, axisName,
						new ColumnOverrideAttributes(), renameServerColumnsThatAreReused);
				columnList.add(categoryColumn);
			}
		}

		// Associate the hierarchy to an axis
		if (!fatalErrorOccurred) {
			result = new Hierarchy(columnList, axisName, label, name);
		}
		return result;
	}

	/**
	 * For each visible categorical item on the axis or argument, a hierarchy that already exists
	 * is moved to this axis rather than duplicated. Otherwise a new hierarchy is created with
	 * reused server columns renamed.
	 */
	public void constructHierarchyAlongAxisOrArgumentFromDataDefinition(String axisOrArgument) {

		if (_romDataDefinition != null) {
			List<String> dataItemList = RomUtil.getListOfVisibleCategoricalDataItemsOnAxisOrArgument(
					_romDataDefinition, axisOrArgument, this.getDataItemResolutionInfo());
			// A null or empty item list leaves the hierarchies unchanged.
			if (dataItemList != null && dataItemList.size() > 0) {
				Iterator<String> iter = dataItemList.iterator();
				while (iter.hasNext()) {
					String dataItemIdentifier = iter.next();
					Hierarchy hierarchy = this.getHierarchyWithIdentifierName(dataItemIdentifier);
					if (hierarchy != null) {
						hierarchy.setAxis(axisOrArgument);
					}
					else {
						boolean renameServerColumnsThatAreReused = true;
						boolean referenceFormatBinOfColumn = false;
						hierarchy = this.createHierarchyFromRomDefinition(dataItemIdentifier, axisOrArgument,
								referenceFormatBinOfColumn, renameServerColumnsThatAreReused);
						this.addHierarchy(hierarchy);
					}
				}
			}
		}
	}

	public Hierarchy createLookupHierarchyFromRomDefinition(IdentifierTriple lookupItemAndResolvedDataItem, String axisType) {
		Hierarchy hierarchy = null;
		String lookupDataItemIdentifier = lookupItemAndResolvedDataItem.getFirstIdentifier();
		String lookToDataItemIdentifier = lookupItemAndResolvedDataItem.getSecondIdentifier();
		String geoDataItemIdentifier = lookupItemAndResolvedDataItem.getThirdIdentifier();

		if(!checkAndReportUnresolvableDataItem(lookToDataItemIdentifier)) {
			return null;
		}
		
		// Build the column from the look-to data item, exposed under the lookup data item's name
		ColumnOverrideAttributes columnOverrideAttributes = new ColumnOverrideAttributes();
		columnOverrideAttributes.overrideFormat("BEST32.8");
		columnOverrideAttributes.overrideName(lookupDataItemIdentifier);
		columnOverrideAttributes.overrideAsCategorical();
		boolean renameServerColumnsThatAreReused = true;
		
		CategoryColumn categoryColumn = createCategoryColumnFromRomDefinition(lookToDataItemIdentifier,
				axisType, columnOverrideAttributes, renameServerColumnsThatAreReused);
		String coordinateSpace = RomUtil.getCoordinateSpaceForDataItem(geoDataItemIdentifier, this._romDataDefinition);
		// The column can come back null, and then the method returns null without adding the
		// coordinate space.
		if (categoryColumn != null) {
			categoryColumn.addProperty("coordinateSpace", coordinateSpace); //$NON-NLS-1$
			hierarchy = new Hierarchy(categoryColumn, axisType);
		}
		return hierarchy;
	}

	/**
	 * Builds a measure for a geo lookup from a triple of identifiers: the first is the lookup
	 * item, the second the look-to item and the third the item holding the coordinate space.
	 * Returns null when an item or column cannot be resolved or a calculation fails to parse.
	 */
	public MeasureColumn createLookupMeasureFromRomDefinition(IdentifierTriple lookupItemAndResolvedDataItem,
			String axisType) {
		MeasureColumn measure = null;
		String lookupDataItemIdentifier = lookupItemAndResolvedDataItem.getFirstIdentifier();
		String lookToDataItemIdentifier = lookupItemAndResolvedDataItem.getSecondIdentifier();
		String geoDataItemIdentifier = lookupItemAndResolvedDataItem.getThirdIdentifier();

		// The look-to item must resolve before anything is read from the data definition. On
		// failure a severe columnNotFound error is already recorded.
		if(!checkAndReportUnresolvableDataItem(lookToDataItemIdentifier)) {
			return null;
		}
		
		String coordinateSpace = RomUtil.getCoordinateSpaceForDataItem(geoDataItemIdentifier, this._romDataDefinition);
		String format = RomUtil.getFormatForDataItem(lookToDataItemIdentifier, _romDataDefinition,
				this.getDataItemResolutionInfo());
		String label = RomUtil.getLabelForDataItem(lookToDataItemIdentifier, this._romDataDefinition,
				this.getDataItemResolutionInfo());
		String aggregation = "min"; //$NON-NLS-1$
		String externalColumnName = RomUtil.getExternalColumnNameForDataItem(lookToDataItemIdentifier,
				this._romDataDefinition);
		String binOption = RomUtil.getBinOptionForDataItem(lookToDataItemIdentifier, _romDataDefinition);
		// Only a non-null external column name is checked. A null name skips the check here,
		// because checkAndReportUnresolvableExternalColumn would report it as unresolved without
		// logging an error.
		if (externalColumnName != null) {
			if(!checkAndReportUnresolvableExternalColumn(externalColumnName)) {
				return null;
			}
		}
		
		boolean isCalculatedDataItem = RomUtil.isCalculatedDataItem(lookToDataItemIdentifier, this._romDataDefinition,
				this.getDataItemResolutionInfo());
		String dataType = RomUtil.getDataTypeForDataItem(lookToDataItemIdentifier, this._romDataDefinition,
				this.getDataItemResolutionInfo());

		if (isCalculatedDataItem) {
			boolean isPostAggregateCalculation = false;
			String expression = RomUtil.getCalculatedDataItemExpression(lookToDataItemIdentifier, _romDataDefinition,
					getDataItemResolutionInfo());
			boolean swapOutParametersForResolvedValues = true;
			// Parameters are swapped for their resolved values while parsing. A null result means
			// the parse failed; errors go to the shared handler and the method returns null.
			CalculationOperation calculation = CalculationExpressionParser.parse(expression,
					this._expressionParameterList, getDataSourceLocale(),
					this.getQueryLimits().getMaxCharLengthForConstants(), swapOutParametersForResolvedValues,
					this._dataErrorHandler, getNamedColumnList());
			if (calculation != null) {
				List<String> dataItemIdentifiersBeingResolved = new ArrayList<String>();
				// Any data item the calculation refers to that is not yet in the query is added
				// now. The empty list carries the identifiers being resolved across nested
				// lookups.
				addDataItemsThatDontExist(calculation.getReferencedDataItemIdentifiers(false),
						dataItemIdentifiersBeingResolved);

				// Lengths are resolved after the referenced items are added, so the columns they
				// depend on already exist. Epsilon rebuilding comes after that and receives this
				// query as context.
				calculation.recursivelyResolveLength(getCalculationSupportInfo());
				calculation.rebuildCalculationsForEpsilon(this);
				
				// The calculation needs to be included in the measure
				measure = MeasureColumn.getInstanceForCalculation(getCalculationSupportInfo(), lookupDataItemIdentifier,
						axisType, label, format, aggregation, calculation, binOption, dataType,
						isPostAggregateCalculation);
			}
		} else {

			// Determine if the format was assigned explicitly by the client request.
			boolean isUserChosenFormat = RomUtil.isUserChosenFormat(lookToDataItemIdentifier, this._romDataDefinition);
			// For a non-calculated item, the data type from the data definition is replaced by the
			// type the data source reports for the external column.
			dataType = DataSourceUtil.getDataType(externalColumnName, this._dataSource, this._dataErrorHandler,
					getQueryLimits().getSocketTimeout());
			
			// The measure is exposed under the lookup identifier, while its format, label and
			// column come from the look-to item. Aggregation is always "min".
			measure = new MeasureColumn(lookupDataItemIdentifier, axisType, format, dataType, label, aggregation,
					externalColumnName, binOption, isUserChosenFormat, getCalculationSupportInfo());
			String baseDataItemIdentifier = RomUtil.getBaseDataItemIdentifier(lookupDataItemIdentifier,
					_romDataDefinition);

			measure.addProperty("baseDataItemIdentifier", baseDataItemIdentifier); //$NON-NLS-1$
		}

		// The coordinate space is attached to calculated and non-calculated measures alike. It may
		// be null if the geo item supplies none.
		if (measure != null) {
			measure.addProperty("coordinateSpace", coordinateSpace); //$NON-NLS-1$
		}
		return measure;
	}

	public MeasureColumn createLookupMeasureFromRomDefinition(GeoLookupResolutionInfo lookupItemAndResolvedDataItem,
			String axisType) {
		MeasureColumn measure = null;
		String lookupDataItemIdentifier = lookupItemAndResolvedDataItem.getLookupIdentifier();
		String lookToDataItemIdentifier = lookupItemAndResolvedDataItem.getDataSourceLookToIdentifier();
		String geoDataItemIdentifier = lookupItemAndResolvedDataItem.getDataSourceGeoInfoIdentifier();

		if(!checkAndReportUnresolvableDataItem(lookToDataItemIdentifier)) {
			return null;
		}
		
		String coordinateSpace = RomUtil.getCoordinateSpaceForDataItem(geoDataItemIdentifier, this._romDataDefinition);
		String format = RomUtil.getMixedFormatNameForDataItem(lookToDataItemIdentifier, this._romDataDefinition,
				this.getDataItemResolutionInfo());
		String label = RomUtil.getLabelForDataItem(lookToDataItemIdentifier, this._romDataDefinition,
				this.getDataItemResolutionInfo());
		String aggregation = "min"; //$NON-NLS-1$
		String clientFacingExternalColumn = RomUtil.getExternalColumnNameForDataItem(lookToDataItemIdentifier,
				this._romDataDefinition);
		String binOption = RomUtil.getBinOptionForDataItem(lookToDataItemIdentifier, _romDataDefinition);
		if (clientFacingExternalColumn != null) {
			if(!checkAndReportUnresolvableExternalColumn(clientFacingExternalColumn)) {
				return null;
			}
		}
		// This overload keeps the client-facing name for validation and the type lookup, but
		// builds the measure on the server column the data source maps it to. The other overload
		// uses the external name directly.
		String serverColumnName = DataSourceUtil.getServerColumnNameForExternalColumn(clientFacingExternalColumn,
				this._dataSource);
		boolean isCalculatedDataItem = RomUtil.isCalculatedDataItem(lookToDataItemIdentifier, this._romDataDefinition,
				this.getDataItemResolutionInfo());
		String dataType = RomUtil.getDataTypeForDataItem(lookToDataItemIdentifier, this._romDataDefinition,
				this.getDataItemResolutionInfo());

		if (isCalculatedDataItem) {
			boolean isPostAggregateCalculation = false;
			String expression = RomUtil.getCalculatedDataItemExpression(lookToDataItemIdentifier, _romDataDefinition,
					getDataItemResolutionInfo());
			boolean swapOutParametersForResolvedValues = true;
			CalculationOperation calculation = CalculationExpressionParser.parse(expression,
					this._expressionParameterList, getDataSourceLocale(),
					this.getQueryLimits().getMaxCharLengthForConstants(), swapOutParametersForResolvedValues,
					this._dataErrorHandler, getNamedColumnList());
			if (calculation != null) {
				List<String> dataItemIdentifiersBeingResolved = new ArrayList<String>();
				// Conditional constants are folded before the referenced data items are collected.
				// This way, items referenced only from branches that are eliminated are not pulled
				// into the query.
				calculation.eliminateConditionalConstantsRecursively(this.getQueryLimits().getComparisonEpsilon(),
						_dataErrorHandler);
				addDataItemsThatDontExist(calculation.getReferencedDataItemIdentifiers(false),
						dataItemIdentifiersBeingResolved);

				calculation.recursivelyResolveLength(getCalculationSupportInfo());
				calculation.rebuildCalculationsForEpsilon(this);
				
				// The calculation needs to be included in the measure
				measure = MeasureColumn.getInstanceForCalculation(getCalculationSupportInfo(), lookupDataItemIdentifier,
						axisType, label, format, aggregation, calculation, binOption, dataType,
						isPostAggregateCalculation);
			}
		} else {

			// Determine if the format was assigned explicitly by the client request.
			boolean isUserChosenFormat = RomUtil.isUserChosenFormat(lookToDataItemIdentifier, this._romDataDefinition);
			dataType = DataSourceUtil.getDataType(clientFacingExternalColumn, this._dataSource, this._dataErrorHandler,
					getQueryLimits().getSocketTimeout());
			
			measure = new MeasureColumn(lookupDataItemIdentifier, axisType, format, dataType, label, aggregation,
					serverColumnName, binOption, isUserChosenFormat, getCalculationSupportInfo());
			String baseDataItemIdentifier = RomUtil.getBaseDataItemIdentifier(lookupDataItemIdentifier,
					_romDataDefinition);

			measure.addProperty("baseDataItemIdentifier", baseDataItemIdentifier); //$NON-NLS-1$
		}

		if (measure != null) {
			measure.addProperty("coordinateSpace", coordinateSpace); //$NON-NLS-1$
		}
		return measure;
	}
	
	/**
	 * Returns whether the item resolves against the data definition. When it does not, a severe
	 * columnNotFound error is added as a side effect, so callers only need to stop.
	 */
	public boolean checkAndReportUnresolvableDataItem(String dataItemIdentifier) {
		boolean resolved = RomUtil.isResolvable(dataItemIdentifier, _romDataDefinition,
				this.getDataItemResolutionInfo());
		if (!resolved) {
			DataError error = new DataError(ErrorLevel.Severe, ErrorType.columnNotFound, new Exception("Unable to resolve data item:"  + dataItemIdentifier));
			_dataErrorHandler.addError(error);
		}
		return resolved;
	}

	/**
	 * Returns false for a null name without recording an error. Only a non-null name that is
	 * missing from the data source adds a severe error.
	 */
	public boolean checkAndReportUnresolvableExternalColumn(String externalColumnName) {
		boolean resolved = false;
		if (externalColumnName != null) {
			if (!RomUtil.doesColumnExistInDataSource(externalColumnName, this.getDataItemResolutionInfo())) {
				DataError error = new DataError(ErrorLevel.Severe, ErrorType.columnNotFound, new Exception("Column not found:"  + externalColumnName));
				_dataErrorHandler.addError(error);
			}
			else {
				resolved = true;
			}
		}
		return resolved;
	}

	public void makeSureMeasureHasBinnedForm(String dataItemIdentifier) {

		MeasureColumn measure = getMeasureWithIdentifierName(dataItemIdentifier);
		if (measure != null) {
			// A bin is created from the column's default format only when none was explicitly
			// created. Calling this repeatedly therefore does not replace an explicit bin.
			if (!measure.hasBinBeenExplicitlyCreated()) {
				// then we have to create one based on the default format of the column
				measure.createBinForFormat(getCalculationSupportInfo());
			}
		}

	}

	/**
	 * Wraps the single identifier as a referenced item so it goes through the same add-if-missing
	 * path that calculations use.
	 */
	public void addDataItemIdentifierIfItDoesNotExist(String dataItemIdentifier) {
		List<String> dataItemIdentifiersBeingResolved = new ArrayList<String>();
		ReferencedDataItem referencedDataItem = new ReferencedDataItem(dataItemIdentifier);
		List<ReferencedDataItem> referencedDataItemIdentifierList = new ArrayList<ReferencedDataItem>();
		referencedDataItemIdentifierList.add(referencedDataItem);
		addDataItemsThatDontExist(referencedDataItemIdentifierList, dataItemIdentifiersBeingResolved);

	}

	public void removeCountDistinctMeasures() {
		// Copy the current measures first, because the field is replaced with a fresh list that
		// addMeasure refills. Iterating the field directly while re-adding would read the list
		// being rebuilt.
		List<MeasureColumn> originalMeasureList = new ArrayList();
		originalMeasureList.addAll(_measureList);
		_measureList = new ArrayList<MeasureColumn>();
		for (MeasureColumn measureColumn : originalMeasureList) {
			if (measureColumn != null) {
				boolean copyThis = false;
				// A measure already marked not-for-transfer is carried forward even when it is a
				// count-distinct, so it stays in the list as hidden. A count-distinct that was
				// still for transfer is hidden and dropped from the new list.
				if(measureColumn.isNotForTransfer()) {
					copyThis = true;
				}
				if (!measureColumn.isCountDistinct()) {
					copyThis = true;
				}
				else {
					measureColumn.setNeedPostAggregateResult(false);
					measureColumn.setNotForTransfer();
				}
				if (copyThis) {
					// Carry forward this measure
					addMeasure(measureColumn);
				}
			}
		}
	}
	
	public void removeCountDistinctMeasuresIgnoreMissing() {
		// Same copy-then-rebuild pattern as removeCountDistinctMeasures. Null entries are dropped
		// from the rebuilt list in both methods.
		List<MeasureColumn> originalMeasureList = new ArrayList();
		originalMeasureList.addAll(_measureList);
		_measureList = new ArrayList<MeasureColumn>();
		for (MeasureColumn measureColumn : originalMeasureList) {
			if (measureColumn != null) {
				boolean copyThis = false;
				if(measureColumn.isNotForTransfer()) {
					copyThis = true;
				}
				boolean isCountDistinct = measureColumn.isCountDistinct();
				// A measure is removed only when it is both a count-distinct and carries the
				// ignore-missing property. The property's value does not matter, only whether it
				// is present at all; any other measure is carried forward.
				boolean isIgnoreMissing = measureColumn.getProperty("va.IgnoreMissingInCountDistinct") != null;
				boolean remove = isCountDistinct && isIgnoreMissing;
				if (!remove) {
					copyThis = true;
				}
				else {
					measureColumn.setNeedPostAggregateResult(false);
					measureColumn.setNotForTransfer();					
				}
				if (copyThis) {
					// Carry forward this measure
					addMeasure(measureColumn);
				}
			}
		}
	}


	public int getAggregatedMeasureCount() {
		int measureCount = 0;

		for (final MeasureColumn measureColumn : _measureList) {
			if (measureColumn != null) {
				// A measure counts if it is still for transfer, or if it is hidden but its
				// post-aggregate result is still needed. Only measures that are hidden and need no
				// post-aggregate result are left out.
				if (measureColumn.needPostAggregateResult() || !measureColumn.isNotForTransfer()) {
					// Then this column will be a part of the aggregated query
					measureCount++;
				}
			}
		}

		return measureCount;
	}

	public void removeAllSorting() {
		// Both the sort definition and the mid-tier sorting data step must be cleared. Otherwise a
		// sort could still be applied by the data step.
		_sortDefinition = new QuerySortDefinition();
		_dataSteps.clearOperator(DataStepOperators.midTierSorting);
	}

	/**
	 * The client totals flag is cleared along with all three total data steps, so no totals are
	 * produced by either route.
	 */
	public void removeAllTotals() {
		_totalsRequestedByClient = false;
		_dataSteps.clearOperator(DataStepOperators.columnTotal);
		_dataSteps.clearOperator(DataStepOperators.rowTotal);
		_dataSteps.clearOperator(DataStepOperators.grandTotal);
	}

	/**
	 * Rank operations are removed from all four filters. If one is missed, a rank condition would
	 * still apply in that stage.
	 */
	public void removeRankFilters() {

		// Remove rank operations from the data detail filter
		_dataDetailFilter.removeFilterOperationsInDomain(FilterDomain.RANK);

		// Do the same thing for the brush filter
		_brushDetailFilter.removeFilterOperationsInDomain(FilterDomain.RANK);

		// Do the same thing for the post-aggregate filter
		_dataPostAggregateFilter.removeFilterOperationsInDomain(FilterDomain.RANK);

		// Do the same thing for the brush post-aggregate filter
		_brushPostAggregateFilter.removeFilterOperationsInDomain(FilterDomain.RANK);
	}

	/**
	 * Returns a new filter holding only the rank operations of the data detail filter. The
	 * operations themselves are added, not copies.
	 */
	public Filter getDataDetailRankFiltersCurrentlyApplied() {
		Filter filter = new Filter();
		List<FilterOperation> filterOperationList = _dataDetailFilter
				.getListOfFilterOperationsInDomain(FilterDomain.RANK);
		for (FilterOperation filterOperation : filterOperationList) {
			filter.add(filterOperation);
		}
		return filter;
	}

	/**
	 * True if any of the four filters contains the domain.
	 */
	public boolean hasFilterWithDomain(FilterDomain filterDomain) {
		boolean containsDomain=false;
		containsDomain |= _dataDetailFilter.containsDomain(filterDomain);
		containsDomain |= _brushDetailFilter.containsDomain(filterDomain);
		containsDomain |= _dataPostAggregateFilter.containsDomain(filterDomain);
		containsDomain |= _brushPostAggregateFilter.containsDomain(filterDomain);
		return containsDomain;
	}

	public void removeRank() {
		// get rid of any rank obligations we have
		_rankDefinition = new RankDefinition();
	}

	public void hideAllDataItems() {
		hideAllCategoricalItems();
		hideAllMeasureItems();
	}

	/**
	 * Identifiers with no matching measure are ignored, and a null list does nothing.
	 */
	public void setMeasuresForTransfer(List<String> measureIdentifierList) {
		if(measureIdentifierList != null) {
			for(String identifier : measureIdentifierList) {
				MeasureColumn measureColumn = this.getMeasureWithIdentifierName(identifier);
				if(measureColumn != null) {
					measureColumn.setForTransfer();
				}
			}
		}
	}

	public void setMeasureForTransfer(String measureIdentifier) {
		MeasureColumn measureColumn = this.getMeasureWithIdentifierName(measureIdentifier);
		if(measureColumn != null) {
			measureColumn.setForTransfer();
		}
	}

	/**
	 * Hides every measure except count-distinct ones and clears their post-aggregate need, so they
	 * also drop out of the aggregated measure count.
	 */
	public void hideNonCountDistinctMeasures() {
		for (MeasureColumn measureColumn : _measureList) {
			if(!measureColumn.isCountDistinct()) {
				measureColumn.setNotForTransfer();
				measureColumn.setNeedPostAggregateResult(false);
			}
		}
	}
	 
	
	 
	 
	 
	/*
	 * Return list of identifiers where the user defined format will be needed to satisfy user requests to sort on the formatted
	 * or unformatted raw values.
	 * 
	 * @see com.ralnoro.bidata.query.QueryPropertiesInterface#getVisibleIdentifiersWithUserDefinedFormatAndUnformattedSortingFlag(com.ralnoro.bidata.query.sort.AxisSortDefinition, com.ralnoro.bidata.query.sort.AxisSortDefinition)
	 */
	public List<String>   getVisibleIdentifiersWithUserDefinedFormatAndUnformattedSortingFlag(AxisSortDefinition   columnAxisSort,
																							   AxisSortDefinition   rowAxisSort)
	{	List<String>   identifiersWithUserDefinedFormatList  = new ArrayList<String>();
	 
	
		// Only levels that are visible and have a user defined format are considered. Null
		// hierarchies and null levels are skipped, but a null level list would throw.
		for (Hierarchy hierarchy : _hierarchyList)
		{	if (hierarchy != null)
			{	List<CategoryColumn> categoryColumnList = hierarchy.getCategoryColumnLevelList();
				for (CategoryColumn categoryColumn : categoryColumnList)
				{	if (categoryColumn != null)
					{	if (categoryColumn.isUserDefinedFormat())
						{	if (categoryColumn.getColumnUsage().isVisible())
							{	String    levelName = categoryColumn.getName();
								
								// The sort set in the data definition is the default. A request to
								// sort on the unformatted form on either axis then forces the raw
								// value, and nothing here can turn it back off.
								String  sortOn = RomUtil.getSortOnForIdentifier(levelName,_romDataDefinition);
								boolean sortOnRawValue = SortHelper.getSortOnRawValue(sortOn); 
								if ((columnAxisSort != null)&&(columnAxisSort.isSortOnUnformattedFormOfIdentifier(levelName)))
								{  sortOnRawValue = true;
								}
								if ((rowAxisSort != null)&&(rowAxisSort.isSortOnUnformattedFormOfIdentifier(levelName)))
								{  sortOnRawValue = true;
								}
								// A level name can be added more than once if it occurs in several
								// hierarchies. Callers get no deduplication.
								if (sortOnRawValue)
								   identifiersWithUserDefinedFormatList.add(levelName);
							}
						}
					}
				}
			}
		}	
		
		return identifiersWithUserDefinedFormatList;
	}

	/*
	 * Return list of identifiers of levels with a user defined format.
	 * 
	 * @see com.ralnoro.bidata.query.QueryPropertiesInterface#getCategoryColumnIdentifierListWithUserDefinedFormat()
	 */
	public List<String>   getCategoryColumnIdentifierListWithUserDefinedFormat()
	{	List<String>   identifiersWithUserDefinedFormatList  = new ArrayList<String>();
	 
		for (Hierarchy hierarchy : _hierarchyList)
		{	if (hierarchy != null)
			{	List<CategoryColumn> categoryColumnList = hierarchy.getCategoryColumnLevelList();
				for (CategoryColumn categoryColumn : categoryColumnList)
				{	if (categoryColumn != null)
					{	if (categoryColumn.isUserDefinedFormat())
						{	identifiersWithUserDefinedFormatList.add(categoryColumn.getName());
						}
					}
				}
			}
		}	
		
		return identifiersWithUserDefinedFormatList;
	}
	
	
	/*
	 * Returns true if sort involves a measure of post aggregate type.
	 * @see com.ralnoro.bidata.query.QueryPropertiesInterface#sortingOnPostAggregateCalculation()
	 */
	public boolean  sortingOnPostAggregateCalculation()
	{   	if (_sortDefinition != null)
		{	List<DataItemSortDefinition>  dataItemSortDefinitionList = _sortDefinition.getOrderedIdentifiersToSortOnBothAxis();
			if (dataItemSortDefinitionList != null)
			{	for (DataItemSortDefinition dataItemSortDefinition : dataItemSortDefinitionList)
				{ 	if (dataItemSortDefinition != null)
					{	String identifier = dataItemSortDefinition.getIdentifier();
						// The lookup also searches removed post aggregate measures, so sorting on
						// a measure that was moved off the main list still counts.
						MeasureColumn measureColumn = getMeasureWithIdentifierName(identifier);
						if (measureColumn != null)
						{	if (measureColumn.isPostAggregateCalculation())
								return true;
						}
					}
				}
			}
		}
		return false;
	}
	
	
	/*
	 * Returns true if sorting on the formatted form of any category with a user defined format.
	 * 
	 * @see com.ralnoro.bidata.query.QueryPropertiesInterface#sortingFormattedUserDefinedFormat()
	 */
	public boolean  sortingFormattedUserDefinedFormat()
	{   boolean result = false;
	
		// This is true if any user defined format level is sorted on its formatted form. It reads
		// the sort definition without a null check, unlike sortingOnPostAggregateCalculation.
		List<String>  identifiersWithUserDefinedFormatList = getCategoryColumnIdentifierListWithUserDefinedFormat();
		Iterator<String>  identifierIt = identifiersWithUserDefinedFormatList.iterator();
		while (identifierIt.hasNext())
	    {	String identifier = identifierIt.next();
			result |= _sortDefinition.isSortOnFormattedFormOfIdentifier(identifier);
	    }
		return result;
	}
	
	/*
	 * Returns true when a count distinct measure has a many to one format applied on the server.
	 * 
	 * @see com.ralnoro.bidata.query.QueryPropertiesInterface#usesCountDistinctWithManyToOneFormat()
	 */
	public boolean  usesCountDistinctWithManyToOneFormat() 
	{
		boolean    result = false;
		Iterator<MeasureColumn>  measureColumnIt = _measureList.iterator();
		while (measureColumnIt.hasNext())
		{	MeasureColumn measure = measureColumnIt.next();
			if (measure != null)
			{	boolean countDistinct     = measure.isCountDistinct();
				boolean manyToOneFormat   = measure.isManyToOneFormatAppliedOnServer();
				// A measure matches only when both conditions hold on that same measure.
				if ((countDistinct)&&(manyToOneFormat))
				{   result          = true;
				}
			}
		}
		return result;
	}
	
	/**
	 * @see com.ralnoro.bidata.query.QueryPropertiesInterface#usesAggregateLasrFunctions()
	 */
	public boolean     usesAggregateLasrFunctions() 
	{	boolean  result = false;
		
		Iterator<MeasureColumn>  measureColumnIt = _measureList.iterator();
		while (measureColumnIt.hasNext())
		{	MeasureColumn measure = measureColumnIt.next();
			if (measure != null)
			{	boolean   resultNeededOnMidTier = false;
				resultNeededOnMidTier = measure.resultNeededOnMidTier();
				if (resultNeededOnMidTier)
				{	String executionAggregation = measure.getExecutionAggregation();
					// This is true as soon as any mid tier measure has an aggregation the
					// aggregate runner supports. Measures not needed on the mid tier never count.
					result |= LasrAggregateQueryRunner.isExecutionAggregationSupported(executionAggregation,_dataErrorHandler);
				}
			}
		}
		return result;
	}
	
	
	public boolean     useAggregateQueryRunner()
	{	return usesAggregateRequiringAggregateQueryRunner();
	}
	
	
	/**
	 *  Identifies need for usage of aggregateCollatedQueryRunner.
	 * 
	 * @see com.ralnoro.bidata.query.QueryPropertiesInterface#usesAggregateRequiringAggregateQueryRunner()
	 */
	public boolean     usesAggregateRequiringAggregateQueryRunner() 
	{
		Iterator<MeasureColumn>  measureColumnIt = _measureList.iterator();
		while (measureColumnIt.hasNext())
		{	MeasureColumn measure = measureColumnIt.next();
			if (measure != null)
			{	boolean   resultNeededOnMidTier = false;
				resultNeededOnMidTier = measure.resultNeededOnMidTier();
				if (resultNeededOnMidTier)
				{   String  executionAggregation       = measure.getExecutionAggregation();
					String  aggregatedColumnDataType   = measure.getAggregatedColumnDataType();
					// True only when neither the summarized preparer nor the count distinct runner
					// can handle the aggregation. For example, an aggregation that the summarized
					// preparer rejects for its data type but that the count distinct runner
					// accepts returns false.
					if (   (!LasrSummarizedPreparer.isExecutionAggregationSupported(executionAggregation,
		        			                                                              aggregatedColumnDataType))
		        		     && (!LasrCountDistinctQueryRunner.isExecutionAggregationSupported(executionAggregation)))
					{	return true;
					}
				}
			}
		}
		return false;
	}


	/**
	 * Check for existence of count distinct measures whose result is needed on the mid tier.
	 * 
	 * @see com.ralnoro.bidata.query.QueryPropertiesInterface#usesCountDistinct()
	 */
	public boolean     usesCountDistinct() 
	{
		boolean result = false;
		
		Iterator<MeasureColumn>  measureColumnIt = _measureList.iterator();
		while (measureColumnIt.hasNext())
		{	MeasureColumn measure = measureColumnIt.next();
			if (measure != null)
			{	boolean   resultNeededOnMidTier = false;
				resultNeededOnMidTier = measure.resultNeededOnMidTier();
				if (resultNeededOnMidTier)
				{	result |= measure.isCountDistinct();
				}
			}
		}
		return result;
	}
	
	/*
	 *  Check for use of a special property to ignore missing values.
	 * 
	 * @see com.ralnoro.bidata.query.QueryPropertiesInterface#usesCountDistinctIgnoreMissing()
	 */
	public boolean     usesCountDistinctIgnoreMissing() 
	{	boolean result = false;
		
		Iterator<MeasureColumn>  measureColumnIt = _measureList.iterator();
		while (measureColumnIt.hasNext())
		{	MeasureColumn measure = measureColumnIt.next();
			if (measure != null)
			{	boolean   resultNeededOnMidTier = false;
				resultNeededOnMidTier = measure.resultNeededOnMidTier();
				if (resultNeededOnMidTier)
				{	boolean isCountDistinct = measure.isCountDistinct();
					if (isCountDistinct)
					{	if (measure.getProperty("va.IgnoreMissingInCountDistinct") != null)
						{	result |= true;
						}
					}
				}
			}
		}
		return result;
	}
	
	
	public boolean     hasNonCountDistinctMeasures()
	{	boolean result = false;
		
		Iterator<MeasureColumn>  measureColumnIt = _measureList.iterator();
		while (measureColumnIt.hasNext())
		{	MeasureColumn measure = measureColumnIt.next();
			if (measure != null)
			{	boolean   resultNeededOnMidTier = false;
				// A measure counts as needed on the mid tier if it needs a post aggregate result
				// or if it is for transfer. Either condition alone is enough.
				if (measure.needPostAggregateResult())
				{            resultNeededOnMidTier  = true;
				}
				if (!measure.isNotForTransfer())
				{            resultNeededOnMidTier  = true;
				}
				
				if (resultNeededOnMidTier)
				{
					result |= ( !measure.isCountDistinct() );
				}
			}
		}
		return result;
	}	
	
	
	public boolean     hasNormalAggregateMeasure()
	{	boolean result = false;
		
		Iterator<MeasureColumn>  measureColumnIt = _measureList.iterator();
		while (measureColumnIt.hasNext())
		{	MeasureColumn measure = measureColumnIt.next();
			if (measure != null)
			{	boolean   resultNeededOnMidTier = false;
				if (measure.needPostAggregateResult())
				{            resultNeededOnMidTier  = true;
				}
				if (!measure.isNotForTransfer())
				{           resultNeededOnMidTier  = true;
				}
				
				
				// Post aggregate calculations are left out, so only plain aggregates count toward
				// the result. Otherwise the logic matches hasNonCountDistinctMeasures.
				if (!measure.isPostAggregateCalculation())
				{			
					if (resultNeededOnMidTier)
					{			result |= ( !measure.isCountDistinct() );
					}
				}
			}
		}
		return result;
	}	
	
	
	public List<String>   getListOfDataItemIdentifierNotAlreadyInMeasureOrHierarchy(List<String>  dataItemIdentifierList)
	{	List<String>    dataItemIdentifiersNotExistingList  = new ArrayList<String>();
		Iterator<String>     itemIdentifierIt = dataItemIdentifierList.iterator();
		while (itemIdentifierIt.hasNext())
		{    String next = itemIdentifierIt.next();
			   boolean found = false;
			   Iterator<Hierarchy> hierarchyIt = _hierarchyList.iterator();
			   while (hierarchyIt.hasNext())
			   {    Hierarchy  hierarchy = hierarchyIt.next();
			        // Names are compared through EqualsUtil, which is presumably null tolerant.
			        // Hierarchy names are matched, not the names of their category levels.
			        if (EqualsUtil.areEquals(hierarchy.getName(),next))
			           found = true;
			   }
			   Iterator<MeasureColumn>  measureIt = _measureList.iterator();
			   while (measureIt.hasNext())
			   {	MeasureColumn measure = measureIt.next();
			       if (EqualsUtil.areEquals(measure.getName(),next))
			           found = true;
			   }
			   if (!found)
			      dataItemIdentifiersNotExistingList.add(next);
		}
		return dataItemIdentifiersNotExistingList; 
	}

	
	public void           removeMeasure(String   dataItemIdentifier)
	{	Iterator<MeasureColumn>  measureColumnIt = _measureList.iterator();
		while (measureColumnIt.hasNext())
		{	MeasureColumn measureColumn = measureColumnIt.next();
			// Every measure with this name is removed, and removed post aggregate measures are
			// left alone.
			if (EqualsUtil.areEquals(measureColumn.getName(),dataItemIdentifier))
			{  measureColumnIt.remove();
			}
		}
	}	
	
	
	public void           addMeasure(MeasureColumn  measure)
	{	if (_measureList != null)
		{	if (measure != null)
			{	if (!measureAlreadyInList(measure))
				{  _measureList.add(measure);
				}
			}
		}
	}	
	
	public void addHidden(NamedColumnInterface namedColumn)
	{	if (_hiddenList != null)
		{	if (namedColumn != null)
			{	if (!hiddenAlreadyInList(namedColumn))
				{	_hiddenList.add(namedColumn);
				}
			}
		}
	}	
	
	
	public boolean isMeasure(String dataItemIdentifier)
	{
		boolean result = false;
		
		MeasureColumn measureColumn =  getMeasureWithIdentifierName(dataItemIdentifier);
		if (measureColumn != null)
		{	result = true;
		}
		
		return result;
	}	
  
	 
	public NamedColumnInterface   getNamedColumnWithIdentifierName(String dataItemIdentifier)
	{	NamedColumnInterface namedColumn =  getMeasureWithIdentifierName(dataItemIdentifier);
		if (namedColumn == null)
			namedColumn = getCategoryColumnWithIdentifierName(dataItemIdentifier);
		return namedColumn;
	}
	
	
	public AffiliatedItemsInterface  getAffiliatedItemsWithIdentifierName(String  itemIdentifier)
	{	AffiliatedItemsInterface   returnValue = null;
		Iterator<AffiliatedItemsInterface> it  = _affiliatedItemsList.iterator();
		while(it.hasNext())
		{	AffiliatedItemsInterface  affiliatedItem = it.next();
			if (affiliatedItem != null)
			{	if (EqualsUtil.areEquals(affiliatedItem.getName(),itemIdentifier))
					return affiliatedItem;
			}
		}
		return returnValue;
	}
	
	
	/**
	 * Looks in the measure list first, then in the removed post aggregate measures.
	 */
	public MeasureColumn   getMeasureWithIdentifierName(String dataItemIdentifier)
	{	MeasureColumn result = null;
		if (_measureList != null)
		{	Iterator<MeasureColumn>  it = _measureList.iterator();
			while (it.hasNext())
			{	MeasureColumn existingMeasure = it.next();
				if (existingMeasure != null)
				{	if (EqualsUtil.areEquals(dataItemIdentifier,existingMeasure.getName()))
					{	return existingMeasure;
					}
				}
			}
		}
		if (_removedPostAggregateMeasureList != null)
		{	Iterator<MeasureColumn>  it = _removedPostAggregateMeasureList.iterator();
			while (it.hasNext())
			{	MeasureColumn existingMeasure = it.next();
				if (existingMeasure != null)
				{	if (EqualsUtil.areEquals(dataItemIdentifier,existingMeasure.getName()))
					{	return existingMeasure;
					}
				}
			}
		}
		return result;
	}	
	
	
	public NamedColumnInterface getHiddenWithIdentifierName(String dataItemIdentifier)
	{   NamedColumnInterface result = null;
		if (_hiddenList != null)
		{	Iterator<NamedColumnInterface>  it = _hiddenList.iterator();
			while (it.hasNext())
			{	NamedColumnInterface existingColumn = it.next();
				if (existingColumn != null)
				{	if (EqualsUtil.areEquals(dataItemIdentifier,existingColumn.getName()))
					{	result = existingColumn;
						return result;
					}
				}
			}
		}
		return result;
	}

	
	public Hierarchy getHierarchyWithIdentifierName(String dataItemIdentifier)
	{   Hierarchy result = null;
		if (_hierarchyList != null)
		{	Iterator<Hierarchy>  it = _hierarchyList.iterator();
			while (it.hasNext())
			{	Hierarchy existingHierarchy = it.next();
				if (existingHierarchy != null)
				{	if (EqualsUtil.areEquals(dataItemIdentifier,existingHierarchy.getName()))
					{	return existingHierarchy;
					}
				}
			}
		}
		return result;
	}
	
	
	/**
	 *   Get first visible category column in level list. If none visible, then return the first level.
	 * 
	 * @see com.ralnoro.bidata.query.QueryPropertiesInterface#getFirstCategoryColumnForHierarchy(java.lang.String)
	 */
	public    CategoryColumn   getFirstCategoryColumnForHierarchy(String hierarchyIdentifier)
	{
		Hierarchy hierarchy = getHierarchyWithIdentifierName(hierarchyIdentifier);
		if (hierarchy != null)
		{	List<CategoryColumn> categoryColumnList = hierarchy.getCategoryColumnLevelList();
			
			Iterator<CategoryColumn> categoryColumnIt = categoryColumnList.iterator();
			while (categoryColumnIt.hasNext())
			{	CategoryColumn categoryColumn = categoryColumnIt.next();
				// Unlike the other lookups, null levels are not skipped here, and a null level
				// would throw.
				if (categoryColumn.getColumnUsage().isVisible())
					return categoryColumn;
			}
			// If the hierarchy has no levels, get(0) throws, so callers must only ask for
			// hierarchies that have at least one level.
			return categoryColumnList.get(0);
		}
		return null;
	}
	
	
	/**
	 * Returns first visible. If none visible, return one that is not visible.
	 */
	public CategoryColumn getCategoryFirstVisibleColumnWithIdentifierName(String dataItemIdentifier)
	{	CategoryColumn  returnValue = null;
		
		if (_hierarchyList != null)
		{	Iterator<Hierarchy>  it = _hierarchyList.iterator();
			while (it.hasNext())
			{	Hierarchy existingHierarchy = it.next();
				if  (existingHierarchy != null)
				{	List<CategoryColumn>  categoryColumnList = existingHierarchy.getCategoryColumnLevelList();
					if (categoryColumnList != null)
					{	Iterator<CategoryColumn> categoryColumnIt = categoryColumnList.iterator();
						while (categoryColumnIt.hasNext())
						{	CategoryColumn categoryColumn = categoryColumnIt.next();
							if (categoryColumn != null)
							{	if (EqualsUtil.areEquals(dataItemIdentifier,categoryColumn.getName()))
								{	if (categoryColumn.getColumnUsage().isVisible())
									   return categoryColumn;
								   else
									   returnValue = categoryColumn;   
								}
							}
						}
					}
				}
			}
		}
		return returnValue;
	}
	
	
	/**
	 * Returns the first category with this identifier, visible or not.
	 * 
	 * @see com.ralnoro.bidata.query.QueryPropertiesInterface#getCategoryColumnWithIdentifierName(java.lang.String)
	 */
	public CategoryColumn getCategoryColumnWithIdentifierName(String dataItemIdentifier)
	{	CategoryColumn  returnValue = null;
		
		if (_hierarchyList != null)
		{	Iterator<Hierarchy>  it = _hierarchyList.iterator();
			while (it.hasNext())
			{	Hierarchy existingHierarchy = it.next();
				if  (existingHierarchy != null)
				{	List<CategoryColumn>  categoryColumnList = existingHierarchy.getCategoryColumnLevelList();
					if (categoryColumnList != null)
					{	Iterator<CategoryColumn> categoryColumnIt = categoryColumnList.iterator();
						while (categoryColumnIt.hasNext())
						{	CategoryColumn categoryColumn = categoryColumnIt.next();
							if (categoryColumn != null)
							{	if (EqualsUtil.areEquals(dataItemIdentifier,categoryColumn.getName()))
								{	   return categoryColumn;
								}
							}
						}
					}
				}
			}
		}
		return returnValue;
	}
	
	
	public boolean dataItemIdentifierExistsAsMeasureOrHierarchy(String dataItemIdentifier)
	{
		boolean alreadyInList = false;
		
		if (getMeasureWithIdentifierName(dataItemIdentifier) != null)
			return true;
		
		if (getHierarchyWithIdentifierName(dataItemIdentifier)!= null)
		   return true;
		
		// Implicit columns from a procedural query also count as existing, but only in this check,
		// not in the other lookups.
		for (NamedColumnInterface column : _proceduralQueryImplicitColumnList)
		{	if (EqualsUtil.areEquals(dataItemIdentifier,column.getName()))
			{  return true;
		    }
		}
		
		return alreadyInList;
	}
	
	
	public boolean measureAlreadyInList(MeasureColumn  measure)
	{	boolean alreadyInList = false;
		if (_measureList != null)
		{	if (measure != null)
			{	Iterator<MeasureColumn> it = _measureList.iterator();
				while (it.hasNext())
				{	MeasureColumn existingMeasure = it.next();
					if (existingMeasure != null)
					{	if (EqualsUtil.areEquals(measure.getName(),existingMeasure.getName()))
						{	alreadyInList = true;
						}
					}
				}
			}
		}
		return alreadyInList;
	}
	
	
	public boolean  hiddenAlreadyInList(NamedColumnInterface namedColumn)
	{	boolean alreadyInList = false;
		if (_hiddenList != null)
		{	if (namedColumn != null)
			{	Iterator<NamedColumnInterface> it = _hiddenList.iterator();
				while (it.hasNext())
				{	NamedColumnInterface  existingColumn = it.next();
					if (existingColumn != null)
					{	if (EqualsUtil.areEquals(namedColumn.getName(),existingColumn.getName()))
						{	alreadyInList = true;
						}
					}
				}
			}
		}
		return alreadyInList;
	}
	
	
	public boolean hierarchyAlreadyInList(Hierarchy  hierarchy)
	{	boolean alreadyInList = false;
		
		if (_hierarchyList != null)
		{	if (hierarchy != null)
			{	Iterator<Hierarchy> it = _hierarchyList.iterator();
				while (it.hasNext())
				{	Hierarchy existingHierarchy = it.next();
					if (existingHierarchy != null)
					{	if (EqualsUtil.areEquals(hierarchy.getName(),existingHierarchy.getName()))
						{	alreadyInList = true;
						}
					}
				}
			}
		}
		return alreadyInList;
	}
	
	
	public void addHierarchy(Hierarchy  hierarchy)
	{	if (_hierarchyList != null)
		{	if (hierarchy != null)
			{	if (!hierarchyAlreadyInList(hierarchy))
				{  _hierarchyList.add(hierarchy);
				}
			}
		}
	}

	
	public void constructHierarchiesAndMeasuresReferencedInFilterThatDontExistYet(Filter filter)
	{  
		// The filter must not be null, because it is dereferenced here with no check.
		List<String> dataItemsReferencedList = filter.getReferencedDataItemIdentifiers();
		
		/* 
		* Consider need for post aggregate calculation
		*/
		boolean  needPostAggregateMeasures = true;
		// Filter references always allow post aggregate measures, so a filter on a post aggregate
		// calculation gets its measure built.
		constructHierarchiesAndMeasuresReferencedThatDontExist(dataItemsReferencedList,needPostAggregateMeasures);
		
		/*
		 * Make sure that any references to items using an explicit BIN level have the corresponding binned form.
		 */
		List<String>   dataItemsReferencedWithExplicitBinList = filter.getReferencedDataItemIdentifierWithExplicitBin();
		// A null list means the filter has no explicit BIN references, so the binned form step is
		// skipped.
		if (dataItemsReferencedWithExplicitBinList != null)
		{	Iterator<String>   dataItemIdentifierIt  = dataItemsReferencedWithExplicitBinList.iterator();
			while (dataItemIdentifierIt.hasNext())
			{	String dataItemIdentifier = dataItemIdentifierIt.next();
				makeSureMeasureHasBinnedForm(dataItemIdentifier);		
			}
		}
	}
	
	
	/**
	 * Hierarchies are built for all four areas before any measures, so the measure pass can look
	 * up hierarchies that already exist. Measures are collected only from column, row and
	 * argument, never from page.
	 */
	public void  traverseRomToConstructHierarchiesAndMeasures()
	{	constructHierarchyAlongAxisOrArgumentFromDataDefinition("column");
		constructHierarchyAlongAxisOrArgumentFromDataDefinition("row");
		constructHierarchyAlongAxisOrArgumentFromDataDefinition("page");
		constructHierarchyAlongAxisOrArgumentFromDataDefinition("argument");
		
		constructMeasuresAndGeoExternalAlongAxisFromDataDefinition("column");
		constructMeasuresAndGeoExternalAlongAxisFromDataDefinition("row");
		constructMeasuresAndGeoExternalAlongAxisFromDataDefinition("argument");
		
		// Affiliated items come last because they add only the data items that the hierarchy and
		// measure passes did not already create.
		constructAssociatedItemsFromDataDefinition();
	}

	
	/**
	 * Returns true if a measure in the measure list equals the identifier.
	 * 
	 * @see com.ralnoro.bidata.query.QueryPropertiesInterface#isNamedMeasure(java.lang.String)
	 */
	public boolean   isNamedMeasure(String identifier)
	{
		boolean result = false;
		Iterator<MeasureColumn>  it = _measureList.iterator();
		while (it.hasNext())
		{   MeasureColumn measure = it.next(); 
			if (measure != null)
			{   if (EqualsUtil.areEquals(measure,identifier))
				{
					return true;
				}
			}
		}
		return result;
	}
	
	
	/**
	 * Does nothing.
	 * 
	 * @param romDataDefinition
	 */
	public void buildHierarchiesAndMeasuresFromEmbeddedData(RomDataDefinition   romDataDefinition)
	{  
		
	}

	
	/**
	 * Collects the affiliated items of the data definition and adds the data items they reference that don't exist yet.
	 */
	public void     constructAssociatedItemsFromDataDefinition()
	{
		// With no data definition set, nothing is added and the affiliated item list stays as it
		// was.
		if (_romDataDefinition != null)
		{	List<AffiliatedItemsInterface> affiliatedItemsList = RomUtilCrossEffectInteraction.getListOfAffiliatedItemsForArgument(_romDataDefinition);
			// All affiliated items are kept, even those whose referenced data items turn out to
			// exist already.
			_affiliatedItemsList.addAll(affiliatedItemsList);
			
			for (AffiliatedItemsInterface affiliatedItem : affiliatedItemsList)
			{	List<String> itemIdentifierList = affiliatedItem.getItemIdentifierList();
				
				// This list is created fresh for each affiliated item, so an identifier resolved
				// for one item is looked up again for the next.
				List<String>  dataIdentifiersAlreadyResolvedList    = new ArrayList<String>();
				List<ReferencedDataItem>  referencedDataItemList    = new ArrayList<ReferencedDataItem>();
				for (String itemIdentifier : itemIdentifierList)
				{	ReferencedDataItem  referencedDataItem  = new ReferencedDataItem(itemIdentifier);
					referencedDataItemList.add(referencedDataItem);
				}
		 
				addDataItemsThatDontExist(referencedDataItemList,dataIdentifiersAlreadyResolvedList);
			}
		}
	}

	/**
	 * Builds hidden columns for the code blocks. Blocks are walked in dependency order so that a
	 * block's generated column names are reserved before later blocks add columns that might
	 * collide with them.
	 */
	public void constructCodeBlockInformation()
	{
		boolean constructDynamicDataItems = DynamicDataUtil.doesDataSourceRequireCodeDataItems(_dataSource, _romDataDefinition);
		
		if (_romDataDefinition != null)
		{
			_codeDataItemInfoMap = RomUtilCodeBlock.getCodeDataItemInfoMap(_romDataDefinition,
					getDataProviderManager().getGeneratedTableCache(),
					constructDynamicDataItems);
			_codeBlockInfoMap = fillCodeBlockInfoMap(_codeDataItemInfoMap);

			if (_codeDataItemInfoMap != null && _codeDataItemInfoMap.size() > 0)
			{
				List<CodeBlockInfo> sortedCodeBlocks = IDependent.sortDependentList(
						_codeBlockInfoMap.values());

				for (CodeBlockInfo codeBlockInfo : sortedCodeBlocks)
				{
					List<CodeBlockGeneratedColumn> generatedCodeBlockColumnList = codeBlockInfo.getGeneratedColumns();

					for (CodeBlockGeneratedColumn codeBlockGeneratedColumn : generatedCodeBlockColumnList)
					{
						String reservedName = codeBlockGeneratedColumn.getName();
						_uniqueIdentifierProvider.reserveCalculatedColumnName(reservedName); 
					}

					List<ReferencedColumnInfo> referencedColumns = codeBlockInfo.getReferencedColumns();					
					if (referencedColumns != null)
					{
						for (ReferencedColumnInfo referencedColumn : referencedColumns)
						{
							String base = referencedColumn.getBase();
							if (base == null) 
							{
								// A reference without a base is resolved through its xref. For
								// LASR temp tables the xref is a server column name and is first
								// mapped back to the client column name when one exists.
								String xref = referencedColumn.getXref();
							
								if (_dataSource instanceof LasrTempTableDataSource) 
								{
									LasrTempTableDataSource generatedDataSource = (LasrTempTableDataSource)_dataSource;
									String clientColumnName = generatedDataSource.getExternalColumnNameForServerColumnName(xref);
									if (clientColumnName != null)
										xref = clientColumnName;
								}
								if (xref != null) 
								{
									RomAbstractDataItem romDataItemFromXref = 
											RomUtil.getRomDataItemFromXref(xref, _romDataDefinition);
									if (romDataItemFromXref != null)
										base = romDataItemFromXref.getName();
								}	
							}
							
							if (base != null)
							{
								// Referenced columns are placed on the page axis, so they are
								// fetched for the code block but not sent to the client.
								boolean renameServerColumnsThatAreReused = true;
								String axisOrArgument = "page";
								ColumnOverrideAttributes columnOverrideAttributes = new ColumnOverrideAttributes();
								String format = referencedColumn.getFormat();
								
								if (format != null)
									columnOverrideAttributes.overrideFormat(format);
								
								boolean isCategorical = false;
								String usage = referencedColumn.getUsage();
								// An explicit usage overrides the data definition; any usage other
								// than categorical or quantitative leaves the column measure-like
								// without forcing quantitative.
								if (usage != null) 
								{
									if (usage.equals("categorical"))
									{
										columnOverrideAttributes.overrideAsCategorical();
										isCategorical = true;
									}
									else if (usage.equals("quantitative"))
										columnOverrideAttributes.overrideAsQuantitative();
								}
								else
									isCategorical = RomUtil.isCategorical(base, _romDataDefinition, getDataItemResolutionInfo());
								
								String label = referencedColumn.getLabel();
								if (label != null)
								{
									columnOverrideAttributes.overrideLabel(label);
								}
								String name = referencedColumn.getName();
								columnOverrideAttributes.overrideName(name);
								
								if (isCategorical) 
								{
									CategoryColumn category = createCategoryColumnFromRomDefinition(
											base, axisOrArgument, columnOverrideAttributes, renameServerColumnsThatAreReused);
									
									if (category != null)
										addHidden(category);
								}
								else 
								{
									MeasureColumn measure = createMeasureFromRomDefinition(base, axisOrArgument, null, null,
											renameServerColumnsThatAreReused, columnOverrideAttributes);
									if (measure != null)
									{
										// Measures feeding code blocks are only inputs, so they
										// are neither transferred nor post-aggregated.
										measure.setNotForTransfer();
										measure.setNeedPostAggregateResult(false);
	
										addHidden(measure);
									}
								}
							}
						}
					}
				}
			}
		}
	}
	
	/**
	 * Builds each named measure and adds it to the query; names that cannot be resolved are
	 * skipped. A null or empty list does nothing.
	 */
	public void constructListOfMeasureItems(List<String> identifierList, String axisOrArgument)
	{
		boolean renameServerColumnsThatAreReused = true;
		if(identifierList != null && identifierList.size()>0)
		{
			for(String measureName : identifierList)
			{
				MeasureColumn measure = createMeasureFromRomDefinition(measureName, axisOrArgument, null, null,
						renameServerColumnsThatAreReused);
				if (measure != null)
					addMeasure(measure);
			}
		}
	}

	
	private MeasureColumn createMeasureFromRomDefinition(String dataItemIdentifier,
			String axisOrArgument, String aggregation, String format,
			boolean renameServerColumnsThatAreReused)
	{
		return createMeasureFromRomDefinition(dataItemIdentifier, axisOrArgument, aggregation, format, 
			renameServerColumnsThatAreReused, new ColumnOverrideAttributes());
	}
	
	private MeasureColumn createMeasureFromRomDefinition(String dataItemIdentifier,
			String axisOrArgument, String aggregation, String format,
			boolean renameServerColumnsThatAreReused, ColumnOverrideAttributes overrideAttributes)
	{
		MeasureColumn measure = null;	
		
		String name = dataItemIdentifier;
		if (overrideAttributes.hasNameOverride()) 
			name = overrideAttributes.getName();

		// A measure already in the query under this name is reused; only its axis and transfer
		// flag change, and page-axis measures are never transferred.
		measure = getMeasureWithIdentifierName(name);
		if (measure != null)
		{
			measure.setAxis(axisOrArgument);
			  if (EqualsUtil.areEquals(axisOrArgument, "page"))
			  {
				  measure.setNotForTransfer();
			  }
			  else
				  measure.setForTransfer();

		}
		else
		{
			boolean includeAssociatedColumn = RomUtil.getIncludeAssociatedColumnForDataItem(
					dataItemIdentifier, _romDataDefinition);
			boolean isPredefinedDataItem = RomUtil.isPredefinedDataItem(dataItemIdentifier, _romDataDefinition);
			boolean isCalculatedDataItem = RomUtil.isCalculatedDataItem(dataItemIdentifier, _romDataDefinition,
					getDataItemResolutionInfo());
			boolean isCodeDataItem = RomUtil.isSasCodeDataItem(dataItemIdentifier, _romDataDefinition, _dataSource,
					getDataItemResolutionInfo());
			boolean isScopedAggregateCalculationDataItem = RomUtil.isDataItemScopedAggregateCalculation(
					dataItemIdentifier, _romDataDefinition); 

			// Items that cannot be resolved are reported and yield null, so callers must check for
			// null before adding.
			if (!checkAndReportUnresolvableDataItem(dataItemIdentifier))
				return null;

			if (overrideAttributes.hasFormatOverride())
				format = overrideAttributes.getFormat();

			if (format == null)
				format = RomUtil.getMixedFormatNameForDataItem(dataItemIdentifier,
						_romDataDefinition, getDataItemResolutionInfo());

			String timeframe = RomUtil.getTimeFrameIdentifierForDataItem(dataItemIdentifier,
					_romDataDefinition);

			String label = RomUtil.getLabelForDataItem(dataItemIdentifier,
					_romDataDefinition, getDataItemResolutionInfo());

			if (overrideAttributes.hasLabelOverride())
				label = overrideAttributes.getLabel();

			// An aggregation passed by the caller takes precedence over the one stored in the data
			// definition.
			if (aggregation == null) // if not set by the caller explicitly
			{
				aggregation = RomUtil.getAggregationForDataItem(dataItemIdentifier, _romDataDefinition,
					getDataItemResolutionInfo());
			}

			String externalColumnName = RomUtil.getExternalColumnNameForDataItem(dataItemIdentifier,
					_romDataDefinition);

			String baseIdentifier = null;

			// The external column is checked only for plain items; calculated and code items may
			// have no real column behind them.
			if (externalColumnName != null && !isCalculatedDataItem && !isCodeDataItem)
			{
				if (!checkAndReportUnresolvableExternalColumn(externalColumnName))
					return null;
			}

			String serverColumnName = DataSourceUtil.getServerColumnNameForExternalColumn(
					externalColumnName, _dataSource);

			boolean isUserChosenFormat = RomUtil.isUserChosenFormat(dataItemIdentifier, _romDataDefinition);
			boolean frequencyDataItem = false;
			boolean percentOfTotalDataItem = false;

			// An item with no server column that is neither calculated nor code can only be a
			// frequency count.
			if (serverColumnName == null && !isCalculatedDataItem && !isCodeDataItem)
				frequencyDataItem = true;

			TotalType totalType = null;

			String calculationString = null;

			if (isPredefinedDataItem)
			{
				baseIdentifier = RomUtil.getBaseIdentifierForPredefinedDataItem(
						dataItemIdentifier, _romDataDefinition);

				calculationString = RomUtil.getPredefinedCalculationForDataItem(
						dataItemIdentifier, _romDataDefinition);

				String stringTotal = RomUtil.getPredefinedTotalForDataItem(dataItemIdentifier,
						_romDataDefinition);
				totalType = TotalType.getTotalTypeFromRomString(stringTotal);

				// Maps the predefined calculation to the aggregation behind the percentage:
				// totalCountPercent uses totalCount, sumPercent uses sum, countPercent uses count.
				// A plain totalCount or any unknown calculation becomes a frequency item.
				if (EqualsUtil.areEquals("totalCountPercent", calculationString))
				{
					aggregation = "totalCount";
					percentOfTotalDataItem = true;
				}
				else if (EqualsUtil.areEquals("totalCount", calculationString))
					frequencyDataItem = true;
				else if (EqualsUtil.areEquals("sumPercent", calculationString))
				{
					percentOfTotalDataItem = true;
					aggregation = "sum";
					
				}
				else if (EqualsUtil.areEquals("countPercent", calculationString))
				{
					percentOfTotalDataItem = true;
					aggregation = "count";
				}
				else
					frequencyDataItem = true;
			}

			// A scoped aggregate calculation is checked before the calculated-item branch, so an
			// item that is both is built as a scoped measure.
			if (isScopedAggregateCalculationDataItem)
			{
				measure = createScopedMeasureColumn(dataItemIdentifier, axisOrArgument);
			}
			else if (isCalculatedDataItem)
			{
				RomCalculatedItem romCalculatedItem = RomUtil.getCalculatedDataItem(dataItemIdentifier,
						_romDataDefinition, getDataItemResolutionInfo());

				String expression = RomUtil
						.getPrefixStringRepresentationOfRomExpression(romCalculatedItem.getExpression());

				List<String> dataItemIdentifiersBeingResolved = new ArrayList<String>();
				
				boolean aggregatedValue = RomUtil.isDataItemPostAggregateCalculation(dataItemIdentifier, _romDataDefinition);
				ReferencedDataItem referencedDataItem = new ReferencedDataItem(dataItemIdentifier, aggregatedValue, false);
				
				Object returnObject = createCalculatedMeasureOrHierarchyFromRomDefinition(referencedDataItem,
						romCalculatedItem.getName(), expression, axisOrArgument,
						dataItemIdentifiersBeingResolved, 
						true,
						aggregation, timeframe, overrideAttributes, includeAssociatedColumn);

				if (returnObject instanceof MeasureColumn)
					measure = (MeasureColumn) returnObject;
			}				
			else if (isCodeDataItem)
			{
				List<String> dataItemIdentifiersBeingResolved = new ArrayList<String>();
				
				ReferencedDataItem referencedDataItem = new ReferencedDataItem(
						dataItemIdentifier, false, false);
				
				Object returnObject = createCalculatedMeasureOrHierarchyFromRomDefinition(
						referencedDataItem,
						dataItemIdentifier, "", axisOrArgument,
						dataItemIdentifiersBeingResolved, 
						true,
						aggregation, timeframe, overrideAttributes, includeAssociatedColumn);
				
				if (returnObject instanceof MeasureColumn)
					measure = (MeasureColumn) returnObject;
			}
			else if (percentOfTotalDataItem)
			{
				// A predefined percentage item has no server column of its own, so the base item
				// is added to the query first and its unbinned column is borrowed; if the base
				// cannot be found the column stays null.
				if (serverColumnName == null) // this is a predefined percentage data item
				{
					if (baseIdentifier != null)
					{
						addDataItemIdentifierIfItDoesNotExist(baseIdentifier);
						MeasureColumn measureOfBase = getMeasureWithIdentifierName(baseIdentifier);
						if (measureOfBase != null)
							serverColumnName = measureOfBase.getUnbinnedColumnName();
					}
				}

				// Percent-of-total is built in two measures: a hidden aggregated measure under a
				// fresh "_local_id_" name, then the visible post-aggregate calculation that
				// divides it by the total and takes the caller's identifier, so the two never
				// share a name.
				String aggregatedMeasureIdentifier = getUniqueIdentifierProvider().getUniqueIdentifierWithinQuery("_local_id_");
				// Percent-of-total values need a percentage format; a format from an override or
				// from the data item wins over this default.
				if (format == null)
					format = "PERCENT8.2"; // percentage needs to be set for percent of total measures
				
				MeasureColumn aggregatedMeasure = null;
			
				// Count percentages on detail data use an unbinned hidden count column fed through
				// a count-as-missing-or-one calculation rather than aggregating the server column
				// directly.
				if (EqualsUtil.areEquals(aggregation, "count")
						&& isDetail())
				{
					/* Even if the format of the cell is binned format,
					 * percentages are calculated from the real data.
					 * No need to bin that column.
					 */

					String originalDataItemIdentifier = getUniqueIdentifierProvider().getUniqueIdentifierWithinQuery("_local_id_");
					String dataType = DataSourceUtil.getDataType(externalColumnName, _dataSource, 
							_dataErrorHandler, getQueryLimits().getSocketTimeout());	
					String binOption = "none";
					
					MeasureColumn originalMeasure = new MeasureColumn(
							originalDataItemIdentifier, axisOrArgument, format, 
							dataType, label, aggregation, serverColumnName, 
							binOption, isUserChosenFormat, getCalculationSupportInfo());					
					originalMeasure.setNotForTransfer();
					addMeasure(originalMeasure);
					
					boolean isPostAggregateCalculation = false;
					CalculationOperation calculation = CalculationOperation.getInstanceForCountAsMissingOrOne(originalDataItemIdentifier, _dataErrorHandler);
									
					aggregatedMeasure =
						MeasureColumn.getInstanceForCalculation(getCalculationSupportInfo(),
							aggregatedMeasureIdentifier, axisOrArgument, label, format, aggregation, calculation, 
							binOption, dataType, isPostAggregateCalculation);
				}
				else
				{
					if (EqualsUtil.areEquals(aggregation, "totalCount"))
						aggregatedMeasure = MeasureColumnHelper.getInstanceForFrequency(getCalculationSupportInfo(),
							aggregatedMeasureIdentifier, format, axisOrArgument, label);
					else
					{
						String dataType = DataSourceUtil.getDataType(externalColumnName, _dataSource, 
								_dataErrorHandler, getQueryLimits().getSocketTimeout());
	
						String binOption = "none";
						aggregatedMeasure = new MeasureColumn(
								aggregatedMeasureIdentifier, axisOrArgument, format, 
								dataType, label, aggregation, serverColumnName, 
								binOption, isUserChosenFormat, getCalculationSupportInfo());
					}
				}
				
				// The aggregated helper always stays hidden but must keep its post-aggregate
				// result, because the percent-of-total calculation reads it after aggregation.
				aggregatedMeasure.setNotForTransfer();
				aggregatedMeasure.setNeedPostAggregateResult(true);
				addMeasure(aggregatedMeasure);
				
				CalculationOperation calculation = null;
				// With partially aggregated data the percentage must stay re-aggregatable, so a
				// different calculation is chosen and the client is told which aggregation to use.
				if (_partiallyAggregatedData)
				{
					calculation = CalculationOperation.getInstanceForAggregatablePercentOfTotal(aggregatedMeasureIdentifier, 
							totalType, _dataErrorHandler);
				}
				else
				{
					calculation = CalculationOperation.getInstanceForPercentOfTotal(aggregatedMeasureIdentifier, 
							totalType, _dataErrorHandler);
				}
				
				measure	= MeasureColumn.getInstanceForPostAggregegateCalculation(
						getCalculationSupportInfo(),
						dataItemIdentifier, axisOrArgument, label, format, calculation);
				
				if (_partiallyAggregatedData)
				{ 
					measure.addProperty("partiallyAggregatedAggregationForClient", aggregation);
				}
				measure.addProperty("calculationName", calculationString);
			}
			else if (frequencyDataItem)
			{
				measure = MeasureColumnHelper.getInstanceForFrequency(getCalculationSupportInfo(),
						dataItemIdentifier, format, axisOrArgument, label);
				measure.addProperty("calculationName", calculationString);
			}
			else if (aggregation == null)
			{
				measure	= MeasureColumn.getInstanceForCount(
						dataItemIdentifier, axisOrArgument, label, serverColumnName);
			}
			else
			{
				String dataType = DataSourceUtil.getDataType(externalColumnName, _dataSource, 
						_dataErrorHandler, getFastSocketTimeout());

				String binOption = RomUtil.getBinOptionForDataItem(
						dataItemIdentifier, _romDataDefinition);

				boolean serverColumnAlreadyUsed = isServerColumnAlreadyInUse(serverColumnName);
				boolean isQueryTypeOneThatDesiresServerColumnRenames = 
					isQueryTypeOneThatDesiresServerColumnRenameForMeasure();
				// Renaming needs all three: the caller allows it, the server column is already
				// taken, and the query is procedural.
				boolean renameColumn = renameServerColumnsThatAreReused && 
					serverColumnAlreadyUsed && 	isQueryTypeOneThatDesiresServerColumnRenames;
								
				String instantiatedDataItemIdentifier = name;
				String instantiatedAxis = axisOrArgument;
				if (renameColumn)
				{
					// When another column already reads this server column, the raw measure is
					// added hidden under "<identifier>#beforeRename" on the page axis, and the
					// visible measure is a calculation over it that keeps the real identifier and
					// axis.
					instantiatedDataItemIdentifier = dataItemIdentifier + "#" + "beforeRename";
					instantiatedAxis = "page";
				}
				
				measure = new MeasureColumn(
						instantiatedDataItemIdentifier, instantiatedAxis, format, 
						dataType, label, aggregation, serverColumnName, 
						binOption, isUserChosenFormat, getCalculationSupportInfo()); 
				
				if (renameColumn)
				{
					measure.setNotForTransfer();
					addMeasure(measure);
					CalculationOperation calculation = CalculationOperation.getInstanceForDataItem(instantiatedDataItemIdentifier,
							getDataErrorHandler());
					CalculationSupportInfo calculationSupportInfo = getCalculationSupportInfo();
					calculation.recursivelyResolveLength(calculationSupportInfo);
					
					measure = MeasureColumn.getInstanceForCalculation(calculationSupportInfo,
							dataItemIdentifier, axisOrArgument, label,
							format, aggregation, calculation, binOption, dataType,
							false);
				}
				
				String baseDataItemIdentifier = RomUtil.getBaseDataItemIdentifier(dataItemIdentifier, _romDataDefinition);
				
				measure.addProperty("baseDataItemIdentifier", baseDataItemIdentifier);
				
				if (EqualsUtil.areEquals(aggregation, "countDistinct") &&
						getQueryLimits().getIgnoreMissingInCountDistinct())
					measure.addProperty("va.IgnoreMissingInCountDistinct", "true");
			}
		}
		// Runs for reused and new measures alike, and also when measure ends up null.
		RomUtilDataDefinition.attachTotalOmissionProperty(measure, _romDataDefinition);
		
		return measure;		
	}
	
	/**
	 * True when any measure or category already uses the name as its binned or unbinned column. A
	 * null name matches columns whose name is also null.
	 */
	public boolean isServerColumnAlreadyInUse (String serverColumnName)
	{
		for (MeasureColumn measureColumn: _measureList)
		{
			if (EqualsUtil.areEquals(measureColumn.getUnbinnedColumnName(), serverColumnName))
				return true;
			else if (EqualsUtil.areEquals(measureColumn.getBinnedColumnName(), serverColumnName))
				return true;
		}
	
		List<CategoryColumn> categoryColumnList = getCategoryColumnList();

		for (CategoryColumn categoryColumn : categoryColumnList)
		{		
			if (categoryColumn != null)
			{
				if (EqualsUtil.areEquals(categoryColumn.getUnbinnedColumnName(), serverColumnName))
					return true;
				else if (EqualsUtil.areEquals(categoryColumn.getBinnedColumnName(), serverColumnName))
					return true;	
			}
		}
			
		return false;
	}

	/**
	 * Only procedural query definitions rename reused server columns.
	 */
	public boolean isQueryTypeOneThatDesiresServerColumnRenameForCategory()
	{
		boolean returnValue = false;
		
		if (isProceduralQueryDefinition())
			returnValue = true;
		
		return returnValue;
	}
	
	public boolean isQueryTypeOneThatDesiresServerColumnRenameForMeasure()
	{
		boolean returnValue = false;
		
		if (isProceduralQueryDefinition())
			returnValue = true;
		
		return returnValue;
	}
    
    /**
     * Adds measures, lookup hierarchies or measures, and external geo definitions for one axis or
     * argument. Does nothing when no data definition is set. Lookup hierarchies attach to
     * hierarchies that already exist, so data definition hierarchies should be built before this
     * runs.
     */
    public void constructMeasuresAndGeoExternalAlongAxisFromDataDefinition(String axisOrArgument)
    {
        /* We always rename 'beforeRename' server columns that are reused */
        boolean renameServerColumnsThatAreReused = true;
        //construct measures from data definition
        if (_romDataDefinition != null)
        {
            // Only visible quantitative items become measures here.
            List<String> dataItemList = RomUtil.getListOfVisibleQuantitativeDataItemsForAxisOrArgument(_romDataDefinition, axisOrArgument, getDataItemResolutionInfo() );
            constructListOfMeasureItems(dataItemList, axisOrArgument);
            List<GeoLookupResolutionInfo> lookupItemList = RomUtil.getListofLookupDataItemsOnAxisOrArgumentWithDataSourceLookups(_romDataDefinition, axisOrArgument, _dataErrorHandler, _dataSteps, this.getProceduralQueryDefinition());                
            if (lookupItemList != null && lookupItemList.size() > 0)
            {
                for(GeoLookupResolutionInfo lookupItemAndResolvedDataItem : lookupItemList)
                { 
                    // Lookups that point at "externalDataItem" are skipped here. They reach the
                    // query through the external geo definition list below.
                    if (!(EqualsUtil.areEquals(lookupItemAndResolvedDataItem.getDataSourceLookToIdentifier(), "externalDataItem")))
                    {
                        // When latitude and longitude are aggregated, each lookup is a measure.
                        // Otherwise each lookup is its own hierarchy linked to a category level.
                        if (getQueryLimits().getAggregateLatitudeAndLongitude())
                        {
                            MeasureColumn measure = createLookupMeasureFromRomDefinition(lookupItemAndResolvedDataItem, axisOrArgument);
                            if (measure != null)
                            {
                                addMeasure(measure);
                            }
                        }
                        else
                        {//the lookup becomes a hierarchy instead of a measure
                            Hierarchy hierarchy = createLookupHierarchyFromRomDefinition(lookupItemAndResolvedDataItem, axisOrArgument);
                            if (hierarchy != null)
                            {
                                // The hierarchy is added before it is linked, and the link is made
                                // by name. If the target hierarchy or level is missing, the lookup
                                // hierarchy stays in the query without a link.
                                addHierarchy(hierarchy);
                                //attach the lookup hierarchy to the level of the data definition hierarchy it belongs to
                                String dataDefinitionHierarchyToAttachTo = lookupItemAndResolvedDataItem.getDataDefinitionHierarchyToAttachToIdentifier();
                                int attachToLevel = lookupItemAndResolvedDataItem.getAttachLevel();
                                Hierarchy attachToHierarchy = this.getHierarchyWithIdentifier(dataDefinitionHierarchyToAttachTo);
                                if (attachToHierarchy != null)
                                {   
                                    CategoryColumn attachToCategoryColumn = attachToHierarchy.getColumn(attachToLevel);
                                    String lookupProperty = lookupItemAndResolvedDataItem.getLookupProperty();
                                    // The property key is the lookup property, for example
                                    // "polygonId", and its value is the lookup hierarchy's name.
                                    if (attachToCategoryColumn != null) attachToCategoryColumn.addProperty(lookupProperty, hierarchy.getName());
                                }
                            }
                        }
                    }
                }
            }
            List<GeoExternalDefinition> geoExternalDefinitionList = RomUtil.getGeoExternalDefinitionLookupDataItemsOnAxisOrArgument(_romDataDefinition, axisOrArgument, _dataErrorHandler, _dataSteps, this.getProceduralQueryDefinition());                
            if (geoExternalDefinitionList != null)
            {
                for(GeoExternalDefinition geoExternalDefinition : geoExternalDefinitionList)
                {  
                    // Only definitions that request external data are kept; null entries are
                    // skipped.
                    if ((geoExternalDefinition != null) && (geoExternalDefinition.doesRequestExternalData()))
                    {
                        _geoExternalDefinitionList.add(geoExternalDefinition);
                        String nameOfItem = geoExternalDefinition.getName();
                        String dataDefinitionHierarchyToAttachTo = geoExternalDefinition.getDataDefinitionHierarchyToAttachToIdentifier();
                        int attachToLevel = geoExternalDefinition.getAttachLevel();
                        Hierarchy attachToHierarchy = this.getHierarchyWithIdentifier(dataDefinitionHierarchyToAttachTo);
                        if (attachToHierarchy != null)
                        {   
                            CategoryColumn attachToCategoryColumn = attachToHierarchy.getColumn(attachToLevel);
                            String lookupProperty = "geoExternalDefinition";
                            // Links the category level to the external definition by item name
                            // under a fixed key.
                            if (attachToCategoryColumn != null) attachToCategoryColumn.addProperty(lookupProperty, nameOfItem);
                        }
                        // add the associated columns it asks for directly to the item they are associated with
                        List<AssociatedColumnInfo> associatedColumnInfoList = geoExternalDefinition.getAssociatedColumnInfoList();
                        // The loop assumes the definition always returns a list, possibly empty,
                        // and never null.
                        for (AssociatedColumnInfo associatedColumnInfo : associatedColumnInfoList)
                        {
                            RomQueryDataItem queryDI = RomUtil.getRomQueryDataItemAreAssociated(_romDataDefinition, axisOrArgument, associatedColumnInfo.getGeoDataItemName());
                            if (queryDI != null)
                            {//the associated data item in the data definition
                                CategoryColumn column = this.getCategoryColumnWithIdentifierName(queryDI.getName());
                                // Associated columns are added only when the target column opts in
                                // through its include-associated-columns setting.
                                if (column != null && column.isIncludeAssociatedColumns())
                                {
                                    CategoryColumn categoryColumn = createCategoryColumnFromRomDefinition(associatedColumnInfo.getReferenceName(), axisOrArgument, new ColumnOverrideAttributes(), renameServerColumnsThatAreReused);
                                    AssociatedColumn associatedColumn = new AssociatedColumn(categoryColumn, axisOrArgument, null, associatedColumnInfo.getName());
                                    column.addAssociatedColumn(associatedColumn);
                                }
                            }
                        }
                    }
                }
            } 
        }
    }
  
    /**
     * Builds a single-level categorical hierarchy for a geo lookup. Returns null when the lookup
     * target cannot be resolved or the column cannot be built. Unresolved targets are reported by
     * the check below.
     */
    public Hierarchy createLookupHierarchyFromRomDefinition(GeoLookupResolutionInfo lookupItemAndResolvedDataItem,  String axisType)
    {
        Hierarchy hierarchy = null;
        /* We always rename 'beforeRename' server columns that are reused */
        boolean renameServerColumnsThatAreReused = true;
        String lookupIdentifier = lookupItemAndResolvedDataItem.getLookupIdentifier();
        String dataSourceLookToIdentifier = lookupItemAndResolvedDataItem.getDataSourceLookToIdentifier();
        String dataSourceGeoInfoIdentifier = lookupItemAndResolvedDataItem.getDataSourceGeoInfoIdentifier();
        String lookupProperty = lookupItemAndResolvedDataItem.getLookupProperty();
        
        
        if (!checkAndReportUnresolvableDataItem(dataSourceLookToIdentifier))
        {
            return null;
        }
        
        ColumnOverrideAttributes columnOverrideAttributes = new ColumnOverrideAttributes();
        // Coordinate values get a fixed numeric format. The region identifiers "polygonId" and
        // "mapId" keep their own format.
        if ( !( EqualsUtil.areEquals(lookupProperty, "polygonId") || EqualsUtil.areEquals(lookupProperty, "mapId")) )
        {
            columnOverrideAttributes.overrideFormat("BEST32.8");
        }
        
        // The column is named after the lookup, not the target item, so it can be found by the
        // lookup identifier.
        columnOverrideAttributes.overrideName(lookupIdentifier);
        columnOverrideAttributes.overrideAsCategorical();
        CategoryColumn categoryColumn = createCategoryColumnFromRomDefinition(dataSourceLookToIdentifier, axisType, columnOverrideAttributes, renameServerColumnsThatAreReused);

        String coordinateSpace = RomUtil.getCoordinateSpaceForDataItem( dataSourceGeoInfoIdentifier, _romDataDefinition );
        String customCoordinateSpace = RomUtil.getCustomCoordinateSpaceForDataItem( dataSourceGeoInfoIdentifier, _romDataDefinition );
        String customRegionMapProvider = RomUtil.getCustomRegionMapProviderForDataItem( dataSourceGeoInfoIdentifier, _romDataDefinition );
        if (categoryColumn != null)
        {
            // The coordinate space comes from the geo info item, which may differ from the lookup
            // target item.
            categoryColumn.addProperty("coordinateSpace", coordinateSpace);
            if(customCoordinateSpace != null) categoryColumn.addProperty("customCoordinateSpace", customCoordinateSpace);
            if(customRegionMapProvider != null) categoryColumn.addProperty("customRegionMapProvider", customRegionMapProvider);            
            hierarchy = new Hierarchy(categoryColumn, axisType);
        }
        return hierarchy;
    }

    /**
     * Builds a category column for one data item. The checks run in this order: grouped items,
     * then calculated or SAS code items, then physical columns. Returns null, with a severe error
     * recorded, when the column is not in the data source.
     */
    public CategoryColumn createCategoryColumnFromRomDefinition(String dataItemIdentifier, String axisName, ColumnOverrideAttributes overrideAttributes, boolean renameServerColumnsThatAreReused)
    {
        CategoryColumn categoryColumnResult = null;
        String name = dataItemIdentifier; 
        if (overrideAttributes.hasNameOverride())
        {
            name = overrideAttributes.getName();
        }
        String label = RomUtil.getLabelForDataItem(dataItemIdentifier, _romDataDefinition, getDataItemResolutionInfo());
        if (overrideAttributes.hasLabelOverride())
        {
            label = overrideAttributes.getLabel();
        }
        String mixedFormatName = RomUtil.getMixedFormatNameForDataItem( dataItemIdentifier, _romDataDefinition, getDataItemResolutionInfo() );
        boolean includeAssociatedColumn = RomUtil.getIncludeAssociatedColumnForDataItem( dataItemIdentifier, _romDataDefinition );
        boolean isFormatForDataItemExplicitlyModeledInDocument = RomUtil.isFormatForDataItemExplicitlyModeledInDocument(dataItemIdentifier, _romDataDefinition, getDataItemResolutionInfo() );
        if (overrideAttributes.hasFormatOverride() )
        {
            mixedFormatName = overrideAttributes.getFormat();
        }
        String timeframe = RomUtil.getTimeFrameIdentifierForDataItem(dataItemIdentifier, _romDataDefinition );
        String innerInterval = RomUtil.getInnerIntervalForDataItem(dataItemIdentifier, _romDataDefinition);
        String outerInterval = RomUtil.getOuterIntervalForDataItem(dataItemIdentifier, _romDataDefinition);
        
        // Grouped and calculated items return before the rename logic, so they are never renamed
        // and never get the "baseDataItemIdentifier" property.
        if ( RomUtilGroup.isGroupedDataItem(dataItemIdentifier, _romDataDefinition) )
        {
            return createCustomGroupColumn(dataItemIdentifier, label, mixedFormatName, axisName, timeframe, includeAssociatedColumn);
        }
        if ( RomUtil.isCalculatedDataItem(dataItemIdentifier, _romDataDefinition, getDataItemResolutionInfo()) || RomUtil.isSasCodeDataItem(dataItemIdentifier, _romDataDefinition, _dataSource, getDataItemResolutionInfo()) )
        {
            // This changes the caller's override object, not a copy.
            overrideAttributes.overrideAsCategorical();
            return createCalculatedCategoryColumn(dataItemIdentifier, label, mixedFormatName, axisName, timeframe, overrideAttributes, includeAssociatedColumn);
        }
        String clientFacingExternalColumn = RomUtil.getExternalColumnNameForDataItem(dataItemIdentifier, _romDataDefinition);
        if ( !RomUtil.doesColumnExistInDataSource(clientFacingExternalColumn, getDataItemResolutionInfo()) )
        {
            DataError error = new DataError(ErrorLevel.Severe, ErrorType.columnNotFound, new Exception("Column not found:" + clientFacingExternalColumn ));
            error.addParameter(ErrorParameter.columnName, StringUtil.toString(clientFacingExternalColumn) );
            _dataErrorHandler.addError(error);
            // Returns null here.
            return categoryColumnResult;
        }
        String serverColumnName = DataSourceUtil.getServerColumnNameForExternalColumn(clientFacingExternalColumn, _dataSource);
        String dataType = DataSourceUtil.getDataType(clientFacingExternalColumn, _dataSource, _dataErrorHandler, getFastSocketTimeout());
        String binOption = null;
        binOption = RomUtil.getBinOptionForDataItem(dataItemIdentifier, _romDataDefinition);
        boolean performTimeSeriesSetup = RomUtil.performTimeSeriesBinningOnDataItem(dataItemIdentifier, _romDataDefinition);
        // A format-binning override turns off time series binning even when the data item asks for
        // it.
        if ( overrideAttributes.isFormatBinningOverride() )
        {
            performTimeSeriesSetup = false;
        }
        if ( performTimeSeriesSetup )
        {
            // Time series columns return early. They skip the length lookup, the rename and the
            // "baseDataItemIdentifier" property.
            categoryColumnResult = createTimeSeriesCategoryColumn(dataItemIdentifier, serverColumnName, axisName, dataType);
            return categoryColumnResult;
        }
        Number columnLength = DataSourceUtil.getColumnLength(clientFacingExternalColumn, _dataSource, _dataErrorHandler, getFastSocketTimeout());
        boolean isVariableLength = false;

        boolean serverColumnAlreadyUsed = isServerColumnAlreadyInUse(serverColumnName);
        boolean isQueryTypeOneThatDesiresServerColumnRenames = isQueryTypeOneThatDesiresServerColumnRenameForCategory();
        // A rename needs all three conditions: the caller allows it, the server column is already
        // used by this query, and the query type wants renames.
        boolean renameColumn = renameServerColumnsThatAreReused && serverColumnAlreadyUsed && isQueryTypeOneThatDesiresServerColumnRenames;
        
        String instantiatedDataItemIdentifier = name;
        if (renameColumn)
        {
            String serverColumnRename = "beforeRename";
            
            // For example, "Region" becomes "Region#beforeRename", which keeps it separate from
            // the first use of the same server column.
            instantiatedDataItemIdentifier = name +"#" + serverColumnRename; 
        }
        categoryColumnResult = new CategoryColumn(instantiatedDataItemIdentifier, label, serverColumnName, dataType, mixedFormatName, isFormatForDataItemExplicitlyModeledInDocument, binOption, _uniqueIdentifierProvider, timeframe, innerInterval, outerInterval, _dataErrorHandler, columnLength, includeAssociatedColumn);

        /*  take the categoryColumnResult and wrap with calculation dummy var to readjust serverColumnName. Then reassign categoryColumnResult to the calculation */
        if (renameColumn)
        {
            // The raw renamed column is placed in its own "page" hierarchy so the wrapping
            // calculation below can refer to it by the renamed identifier.
            Hierarchy hierarchy = createSingleLevelHierarchy(categoryColumnResult, "page");
            addHierarchy(hierarchy);
            CalculationOperation calculation = CalculationOperation.getInstanceForDataItem(instantiatedDataItemIdentifier, getDataErrorHandler());
            CalculationSupportInfo calculationSupportInfo = getCalculationSupportInfo();
            // Lengths are resolved before the wrapping column is built from this calculation.
            calculation.recursivelyResolveLength(calculationSupportInfo);

            //now build category column for wrapping calculation
            categoryColumnResult = CategoryColumn.getInstanceForCalculation(calculationSupportInfo, name, axisName, label, mixedFormatName, dataType, calculation, timeframe, innerInterval, outerInterval,includeAssociatedColumn);
        }
        // Only physical columns reach this line, whether renamed or not.
        String baseDataItemIdentifier = RomUtil.getBaseItemIdentifier(dataItemIdentifier, _romDataDefinition );
        categoryColumnResult.addProperty("baseDataItemIdentifier", baseDataItemIdentifier);
        
        return categoryColumnResult;
    }
    
    /**
     * Returns null when the context, its provider manager or its report model manager is missing.
     */
    public ReportModelManagerInterface getReportModelManager(ServerContextInterface serverContextInterface)
    {
        if(serverContextInterface != null)
        {
            DataProviderManagerInterface dataProviderManager = serverContextInterface.getDataProviderManager();
            if(dataProviderManager != null && dataProviderManager.getReportModelManager() != null)
                return dataProviderManager.getReportModelManager();
        }
        return null;
    }
    

    
    /**
     * An in-memory resource takes precedence over a generated one. When neither yields a source, a
     * missing-source error is recorded only if the procedural query type needs a data source and
     * the definition is not a parent definition.
     */
    private DataSourceInterface getAndInitializeDataProvider(DataProviderManagerInterface dataProviderManager, RomDataSource romDataSource, int socketTimeout)
    {
        DataSourceInterface result = null;
        String dataSourceName = null;
        if (romDataSource != null && dataProviderManager != null)
        {
            RomInMemoryResource inMemoryResource = romDataSource.getInMemoryResource();
            RomGeneratedResource generatedResource = romDataSource.getGeneratedResource();
            if (inMemoryResource != null)
            {
                dataSourceName = inMemoryResource.getResourceName();
                result = dataProviderManager.getDataSource(dataSourceName, _dataErrorHandler, _executionListener, socketTimeout);
            }
            else if (generatedResource != null)
            {
                String resourceName = generatedResource.getResource();
                result = dataProviderManager.getGeneratedDataSource(resourceName, _dataErrorHandler, socketTimeout);
            }
        }
        if (result == null)
        {
            String proceduralQueryType = RomUtilProceduralQuery.getProceduralQueryType( _romDataDefinition);
            if (ProceduralQueryFactory.doesProceduralDefinitionRequireDataSource(proceduralQueryType))
            {
                if (!(_romDataDefinition instanceof RomParentDataDefinition))
                {
                    // Only one dataSourceNotFound error is recorded per handler, even across
                    // repeated calls.
                    if (!_dataErrorHandler.doesErrorOfTypeExist(ErrorType.dataSourceNotFound))
                    {
                    DataIdentifierInterface dataIdentifier = DataIdentifierFactory.getDataIdentifier(romDataSource);
                    // The exception message uses the identifier's label, or an empty string. The
                    // error parameter below uses "No data source" only when there is no identifier
                    // at all.
                    String message = "";
                    if (dataIdentifier != null && dataIdentifier.getLabel() != null)
                    {
                        message = dataIdentifier.getLabel();
                    }
                    DataError error = new DataError(ErrorLevel.Severe, ErrorType.dataSourceNotFound, new Exception("No valid data source:" + message + ":"));
                    message = "No data source";
                    if (dataIdentifier != null)
                    {
                        message = dataIdentifier.getLabel();
                    }
                    error.addParameter(ErrorParameter.dataSourceName, message);
                    _dataErrorHandler.addError(error);
                    }
                }
            }
        }
        else if (!_dataErrorHandler.severeErrorExists())
        {
            // LASR components, without distinct counts, are fetched only when no severe error was
            // recorded before.
            if (result instanceof LasrDataSource)
            {
                LasrDataSource lasrDataSource = (LasrDataSource)result;
                lasrDataSource.getDataSourceComponentsWithoutDistinctCounts(_dataErrorHandler, socketTimeout);
            }
        }
        return result;
    }
    
    /**
     * Turns every count-distinct measure into a frequency; null entries are skipped.
     */
    public void convertCountDistinctToFrequency()
    {
        for(MeasureColumn measure : _measureList)
        {
            if (measure != null && measure.isCountDistinct())
            {
                measure.convertToFrequency(getCalculationSupportInfo());
            }
        }
    }
    /* Converts measures whose applied aggregation is not supported by the CAS data source to sum missing.
     * Supported: average, sum, totalCount, min, count, max.
     * Count distinct measures and post aggregate calculations are left unchanged.
     */
    public void convertNonSupportedCASAggregationsToSumMissing()
    {
        for(MeasureColumn measure : _measureList)
        {
            // Count-distinct measures, post-aggregate calculations and null entries are never
            // converted. A null applied aggregation matches none of the names and is converted.
            if (measure != null && !measure.isCountDistinct() && !measure.isPostAggregateCalculation())  
            {         
                boolean supported = false;
                String aggregation = measure.getAppliedAggregation();
                if (EqualsUtil.areEquals(aggregation, "average"))
                {
                    supported = true;
                }
                else if (EqualsUtil.areEquals(aggregation, "sum"))
                {
                    supported = true;
                }
                else if (EqualsUtil.areEquals(aggregation, "totalCount"))
                {
                    supported = true;
                }
                else if (EqualsUtil.areEquals(aggregation, "min"))  
                {
                    supported = true;
                }
                else if (EqualsUtil.areEquals(aggregation, "count"))
                {
                   supported = true;
                }
                else if (EqualsUtil.areEquals(aggregation, "max"))  
                {
                    supported = true;
                }
                if (!supported)
                {
                    measure.convertToSumMissing(getCalculationSupportInfo()); //convert any measure whose aggregation is not supported by CAS to sum missing
                }
            }
        }
    }

  private MeasureColumn createAggregationForDetail(String aggregation, String dataItemIdentifier, String format, String axisType, String label, String externalColumnName, boolean isUserChosenFormat) {
    // Returns null when aggregation is null.
    MeasureColumn measure = null;
    String binOption = "none";
    String dataType = "double";
    boolean isPostAggregateCalculation = false;
    
    if (aggregation != null) {
      LasrAggregation lasrAgg = LasrAggregation.getLasrAggregationForBIRDAggregationString(aggregation, _dataErrorHandler);
      // A null result from the aggregation lookup would throw a NullPointerException in this
      // switch.
      switch (lasrAgg) {
      // calls that return a missing value for non-detail queries
      case KURTOSIS:
      case SKEWNESS:
      case Std:
      case Stderr:
      case Var:
      case Cv:
        // These statistics are replaced by a constant NaN calculation, giving a missing value
        // instead of a LASR aggregation.
        CalculationOperation calculationOperation = CalculationOperation.getInstanceForDouble(Double.NaN, _dataErrorHandler);
        measure = MeasureColumn.getInstanceForCalculation(getCalculationSupportInfo(), dataItemIdentifier, axisType, label, format, aggregation, calculationOperation, binOption, dataType, isPostAggregateCalculation);
        String baseDataItemIdentifier = RomUtil.getBaseDataItemIdentifier(dataItemIdentifier, _romDataDefinition);
        measure.addProperty("baseDataItemIdentifier", baseDataItemIdentifier);
        break;
      case Nmiss:
        // Nmiss becomes an nmiss calculation over the data item itself rather than a plain
        // aggregated column.
        calculationOperation = new CalculationOperation(CalculationOperators.nmiss);
        CalculationOperation co = CalculationOperation.getInstanceForDataItem(dataItemIdentifier, _dataErrorHandler);
        calculationOperation.addOperand(co);
        measure = MeasureColumn.getInstanceForCalculation(getCalculationSupportInfo(), dataItemIdentifier, axisType, label, format, aggregation, calculationOperation, binOption, dataType, isPostAggregateCalculation);
        baseDataItemIdentifier = RomUtil.getBaseDataItemIdentifier(dataItemIdentifier, _romDataDefinition);
        measure.addProperty("baseDataItemIdentifier", baseDataItemIdentifier);
        break;
      default:
        // Every other aggregation keeps the aggregation string and the external column name; the
        // calculation branches above do not pass the external column name or the user-chosen
        // format flag.
        measure = new MeasureColumn(dataItemIdentifier, axisType, format, dataType, label, aggregation, externalColumnName, binOption, isUserChosenFormat, getCalculationSupportInfo());
        baseDataItemIdentifier = RomUtil.getBaseDataItemIdentifier(dataItemIdentifier, _romDataDefinition);
        measure.addProperty("baseDataItemIdentifier", baseDataItemIdentifier);
      }
    }

    return measure;
  }
 
  /**
   * Rewrites measures already in the list in place, using the same statistic groups as
   * createAggregationForDetail; measures with a null or empty execution aggregation are left
   * unchanged.
   */
  private void convertAggregations() {
    for (MeasureColumn measure : _measureList) {
      if (measure != null) {
        if ((measure.getExecutionAggregation() != null) && (measure.getExecutionAggregation().length() > 0)) {
          LasrAggregation lasrAgg = LasrAggregation.getLasrAggregationForBIRDAggregationString(measure.getExecutionAggregation(), _dataErrorHandler);
          switch (lasrAgg) {
          // calls that return a missing value for non-detail queries
          case KURTOSIS:
          case SKEWNESS:
          case Std:
          case Stderr:
          case Var:
          case Cv:
            measure.convertToMissing(getCalculationSupportInfo());
            break;
          case Nmiss:
            measure.convertToCountMissing(getCalculationSupportInfo());
            break;
          default:
            break;
          }
        }
      }
    }
  }

  /**
   * Provides whether this query includes auto-construct hierarchies
   * @return true if auto-construct hierarchies are included
   */
  public boolean isAutoConstructHierarchy() {
    boolean autoConstructHierarchy = false;
    if (_dataSteps != null) {
      if (_dataSteps.autoConstructHierarchy()) {
        autoConstructHierarchy = true;
      }
    }
    return autoConstructHierarchy;
  }

  /**
   * Whether datasteps have been defined for this query
   * @return TRUE if there are datasteps to reproduce
   */
  @Override
  public boolean areDataStepsDefined() {
    boolean dataStepsDefined = false;
    if (_dataSteps != null) {
      if (_dataSteps.areDataStepsDefined()) {
        dataStepsDefined = true;
      }
    }
    return dataStepsDefined;
  }
	
  /**
   * Check whether a specific operator has been used in datasteps
   * @param dataStepOperator The operator being checked
   * @return whether the data steps use the operator
   */
  public boolean isDataStepOperatorUsed(DataStepOperators dataStepOperator) {
    boolean result = false;
    if (_dataSteps != null) {
      List<DataStepOperation> dataStepOperationList = _dataSteps.getDataStepOperationList();
      for (DataStepOperation dataStepOperation : dataStepOperationList) {
        if (dataStepOperation.usesOperator(dataStepOperator)) {
          result = true;
        }
      }
    }
    return result;
  }

  /**
   * Check whether a specific operator is asked for in the datasteps
   * @param dataStepOperator The operator being checked
   * @return whether the data steps use the operator
   */
  public boolean isDataStepOperatorAskedFor(DataStepOperators dataStepOperator) {
    boolean aAskedFor = false;
    if (_dataSteps != null) {
      List<DataStepOperation> dataStepOperationList = _dataSteps.getDataStepOperationList();
      for (DataStepOperation dataStepOperation : dataStepOperationList) {
        if (dataStepOperation.usesOperator(dataStepOperator)) {
          aAskedFor = true;
        }
      }
    }
    return aAskedFor;
  }
  
  /**
   * Checks whether subtotals are referenced by the post aggregate measures
   * @return true if any subtotals are referenced
   */
  public boolean subtotalsExistExplicitlyOrImplicitly() {
    boolean askedFor = false;
    if (_dataSteps != null) {
      // Subtotal operators in DataSteps are checked but do not affect the result
      _dataSteps.isOperatorUsed(DataStepOperators.subtotal);
      _dataSteps.isOperatorUsed(DataStepOperators.rowSubtotal);
      _dataSteps.isOperatorUsed(DataStepOperators.columnSubtotal);

      // Identify if subtotal functions are referenced in post aggregate measures
      List<MeasureColumn> postAggregateMeasureList = getPostAggregateMeasures();
      // Only column and row subtotal references are checked; the result is false when _dataSteps
      // is null, even if measures reference subtotals.
      askedFor |= PostAggregateCalculationHelper.isTotalReferenced(postAggregateMeasureList, TotalType.columnSubtotal);
      askedFor |= PostAggregateCalculationHelper.isTotalReferenced(postAggregateMeasureList, TotalType.rowSubtotal);
    }
    return askedFor;
  }

  /**
   * Whether a specific datastep has been defined for this query
   * @param dataStepOperator Operator of interest
   * @return TRUE if the data step operation is defined
   */
  public boolean isDataStepDefinedWithOperator(DataStepOperators dataStepOperator) {
    boolean result = false;
    if (_dataSteps != null) {
      result = _dataSteps.isOperatorUsed(dataStepOperator);
    }
    return result;
  }

  /**
   * If a datastep is requesting multiple aggregations
   * @return TRUE if there are multiple aggregations to be performed
   */
  public boolean areDataStepsDefinedRequiringMultipleAggregations() {
    boolean multipleAggregationsRequired = false;
    if (_dataSteps != null) {
      List<DataStepOperation> dataStepOperationList = _dataSteps.getDataStepOperationList();
      for (DataStepOperation dataStepOperation : dataStepOperationList) {
        if (dataStepOperation.usesOperator(DataStepOperators.collapse)) {
          multipleAggregationsRequired = true;
        }
        if (dataStepOperation.usesOperator(DataStepOperators.expand)) {
          multipleAggregationsRequired = true;
        }
        if (dataStepOperation.usesOperator(DataStepOperators.grandTotal)) {
          multipleAggregationsRequired = true;
        }
        if (dataStepOperation.usesOperator(DataStepOperators.rowTotal)) {
          multipleAggregationsRequired = true;
        }
        if (dataStepOperation.usesOperator(DataStepOperators.columnTotal)) {
          multipleAggregationsRequired = true;
        }
        // Only totals requested
        if (dataStepOperation.usesOperator(DataStepOperators.onlyTotals)) {
          // A step using onlyTotals makes the result false at once, even if an earlier step
          // already set the flag; outer hierarchy subtotals and expandAll are then not checked.
          return false;
        }
      }
    }
    // Check columns on outer hierarchies for subtotal
    for (Hierarchy hierarchy : _hierarchyList) {
      // Unlike the loop above, this runs even when _dataSteps is null.
      if (rollUpForOuterHierarchySubtotal(hierarchy, _dataSteps)) {
        multipleAggregationsRequired = true;
      }
    }
    
    // Check for expandAll combined with subtotal
    List<DataStepOperation> dataStepOperationList = _dataSteps.getDataStepOperationList();
    boolean hasExpandAll = false;
    boolean hasSubtotal = false;
    for (DataStepOperation dataStepOperation : dataStepOperationList) {
      if (dataStepOperation.usesOperator(DataStepOperators.expandAll)) {
        hasExpandAll = true;
      }
      if (dataStepOperation.usesOperator(DataStepOperators.subtotal)) {
        hasSubtotal = true;
      }
    }

    // expandAll together with subtotal requires multiple aggregations
    if (hasExpandAll && hasSubtotal) {
      multipleAggregationsRequired = true;
    }

    return multipleAggregationsRequired;
  }

  /**
   * Checks whether this query includes a brush filter
   * @return TRUE if this query includes a brush
   */
  @Override
  public boolean isBrushDefined() {
    boolean brushDefined = false;
    // The brush counts as defined if either the detail or the post aggregate brush filter is
    // defined.
    if (_brushDetailFilter != null) {
      brushDefined |= _brushDetailFilter.isFilterDefined();
    }
    if (_brushPostAggregateFilter != null) {
      brushDefined |= _brushPostAggregateFilter.isFilterDefined();
    }
    return brushDefined;
  }

  /**
   * Checks whether a brush column has been explictly requested in the query
   * @return  TRUE if the brush column was requested
   */
  public boolean isBrushColumnRequested() {
    return _brushColumnRequested;
  }

  public void setRequestBrushColumn(boolean value) {
    _brushColumnRequested = value;
  }

  /**
   * Check whether the incoming dataStepOperationList contains a contradiction
   * @param dataStepOperationList List of data step operations
   * @return Whether any contradictions were found
   */
  public boolean containsCancellation(List<DataStepOperation> dataStepOperationList) {
    boolean result = false;
    // Check all operations for cancellation
    List<Integer> listOfContradictions = getCancelledIndexList(dataStepOperationList);
    // At least one cancellation found
    if (listOfContradictions.size() > 0) {
      result = true;
    }
    return result;
  }

  /**
   * Finds an operation that is cancelled by a later operation in the list
   * @param dataStepOperationList list of operations
   * @return list holding the index of the first cancelled operation found, or an empty list
   */
  public List<Integer> getCancelledIndexList(List<DataStepOperation> dataStepOperationList) {
    // Add index of contradiction to list
    List<Integer> cancelledIndices = new ArrayList<Integer>();

    // Compare DataStepOperation if it cancels any prior DataStepOperation
    for (int outerIndex = 0; outerIndex < dataStepOperationList.size(); outerIndex++) {
      DataStepOperation outerDataStepOperation = dataStepOperationList.get(outerIndex);
      if (outerDataStepOperation != null) {
        // Compare with all previous in inner loop
        for (int innerIndex = 0; innerIndex < outerIndex; innerIndex++) {
          DataStepOperation innerDataStepOperation = dataStepOperationList.get(innerIndex);
          // Check if outer operation cancels the inner
          if (outerDataStepOperation.cancels(innerDataStepOperation)) {
            // Add Set operation index as contradiction
            cancelledIndices.add(innerIndex);
            // Returns as soon as the first cancelled index is found, so the list never holds more
            // than one index; callers loop to remove further cancellations one at a time.
            return cancelledIndices;
          }
        }
      }
    }
    return cancelledIndices;
  }

  /**
   * Add data steps for subtotals for hierarchies on an axis
   * @param axisDescription The axis of the data to act on
   */
  public void addDataStepsForSubtotalsForHierarchiesOnAxis(String axisDescription) {
    if ((_hierarchyList != null) && (_dataSteps != null)) {
      // for requested subtotals of columns in the opposite axis
      for (Hierarchy hierarchy : _hierarchyList) {
        if (hierarchy != null) {
          String identifier = hierarchy.getName();
          // Only include hierarchies matching axis type
          if ( EqualsUtil.areEquals(hierarchy.getAxis(), axisDescription) ) {
            // Create datastep instance for a subtotal
            DataStepOperation dataStepOperation = new DataStepOperation(DataStepOperators.subtotal);
            // Add the identifier of this hierarchy as an operand
            GenericDataStepOperand identifierOperand = GenericDataStepOperand.getIdentifierInstance(identifier, _dataErrorHandler);
            dataStepOperation.addOperand(identifierOperand);
            // insert onto the top of the stack of datasteps
            _dataSteps.prependDataStep(dataStepOperation);
          }
        }
      }
    }
  }

  /**
   * Take the row or column subtotals requested on the query and make them explicit subtotals on the hierarchies of the opposite axis.
   */
  public void convertSubtotalsToHierarchyReferences() {
    if (_dataSteps != null) {
      List<DataStepOperation> dataStepOperationList = _dataSteps.getDataStepOperationList();
      // search for rowSubtotals and columnSubtotals
      boolean rowSubtotals = false;
      boolean columnSubtotals = false;

      if (dataStepOperationList != null) {
        for (DataStepOperation dataStepOperation : dataStepOperationList) {
          if (dataStepOperation.usesOperator(DataStepOperators.rowSubtotal)) {
            rowSubtotals = true;
          }
          if (dataStepOperation.usesOperator(DataStepOperators.columnSubtotal)) {
            columnSubtotals = true;
          }
        }
      }

      // Row subtotals become subtotals on column-axis hierarchies and column subtotals on row-axis
      // hierarchies; if both are present, row-axis steps are prepended last and end up first.
      if (rowSubtotals) {
        addDataStepsForSubtotalsForHierarchiesOnAxis("column");
      }
      if (columnSubtotals) {
        addDataStepsForSubtotalsForHierarchiesOnAxis("row");
      }
    }
  }

  /**
   * Verifies whether datasteps exist before the requested operation that lead to its depth
   * @param dataStepOperation The operation of interest
   * @param previousDataStepOperationList The previous data step operations
   * @return TRUE if the appropriate precursor operations exist
   */
  public boolean preceedingDataStepsForExpandDoExist(DataStepOperation dataStepOperation, List<DataStepOperation> previousDataStepOperationList) {
    boolean result = false;
    if ( (dataStepOperation != null) && (previousDataStepOperationList != null) ) {
      // Depth 1 means no check required otherwise a previous operation for the identifier must be found
      int operationDepth = dataStepOperation.getOperationDepth();
      // An operation at depth 1 or lower is always reported as having no precursor, so callers
      // that need one must handle the false result.
      if (operationDepth > 1) {
        // There is a search for previous dataSteps up to the identifier one before ours
        DataStepOperation ourOperationOneLessDepth = DataStepOperation.copyWithDepth(dataStepOperation, operationDepth-1, _dataErrorHandler);
        
        for (DataStepOperation previousDataStepOperation : previousDataStepOperationList) {
          // Need expand all operation
          if (previousDataStepOperation.usesOperator(DataStepOperators.expandAll)) {
            if ( EqualsUtil.areEquals(previousDataStepOperation.getDataItemIdentifier(), dataStepOperation.getDataItemIdentifier()) ) {
              // Compare with operation with depth one less to the current operation
              if (previousDataStepOperation.getOperationDepth() == ourOperationOneLessDepth.getOperationDepth()) {
                // Set success
                result = true;
              }
            }
          }
          // Need drill operation
          if (previousDataStepOperation.usesOperator(DataStepOperators.drill)) {
            if ( EqualsUtil.areEquals(previousDataStepOperation.getDataItemIdentifier(), dataStepOperation.getDataItemIdentifier()) ) {
              // Compare with operation with depth one less to the current operation
              if (previousDataStepOperation.getOperationDepth() == ourOperationOneLessDepth.getOperationDepth()) {
                // Set success
                result = true;
              }
            }
          }
          // Besides expandAll or drill on the same item at one less depth, an operation equal to
          // this one copied at depth minus one also counts as the precursor.
          if (previousDataStepOperation.equals(ourOperationOneLessDepth)) {
            // Set success
            result = true;
          }
        }
      }
    }
    return result;
  }

  /**
   * Verify that an expandAll operation exists for the identifier of the current operation at the given depth
   * @param dataStepOperation The operation of interest
   * @param previousDataStepOperationList  The previous data step operations
   * @param depth The depth (number of operations)
   * @return Whether the required operation is defined
   */
  public boolean preceedingDataStepsForExpandDoExistAtDepth(DataStepOperation dataStepOperation, List<DataStepOperation> previousDataStepOperationList, int depth) {
    boolean result = false;
    if ( (dataStepOperation != null) && (previousDataStepOperationList != null) && (depth > 0) ) {
      for (DataStepOperation previousDataStepOperation : previousDataStepOperationList) {
        if (previousDataStepOperation.usesOperator(DataStepOperators.expandAll)) {
          if ( EqualsUtil.areEquals(previousDataStepOperation.getDataItemIdentifier(), dataStepOperation.getDataItemIdentifier()) ) {
            // Only an expandAll at exactly the given depth counts; a drill at that depth does not.
            if (previousDataStepOperation.getOperationDepth() == depth) {
              // Set success
              result = true;
            }
          }
        }
      }
    }
    return result;
  }

  /**
   * If the query asks for post aggregate min and max gathering and is a detail query (or the bounds data item is a category)
   * without a detail rank, the post aggregate min/max operations are replaced by detail min/max operations.
   */
  public void cleanDataSteps() {
    if (isDataStepOperatorAskedFor(DataStepOperators.gatherPostAggregateMinAndMax)) {
      // Determine if a detail data item identifier is relevant for bounds
      String dataItemIdentifierForBounds = DataStepHelper.getDataItemIdentifierForBounds(this, DataStepOperators.gatherPostAggregateMinAndMax);
            
      // Only clean if result is a detail query
      if ( (isDetail() || (getCategoryColumnWithIdentifierName(dataItemIdentifierForBounds) != null)) && ! hasDetailRankRequested()  ) {
        // Need a temporary data steps to reassign
        List<DataStepOperation> formingDataStepOperationList = new ArrayList<DataStepOperation>();
        
        // Loop over Data Steps
        List<DataStepOperation> dataStepOperationList = _dataSteps.getDataStepOperationList();
        for (DataStepOperation dataStepOperation : dataStepOperationList) {
          // Replace post aggregate min/max with detail min/max
          if (EqualsUtil.areEquals(dataStepOperation.getOperator(), DataStepOperators.gatherPostAggregateMinAndMax)) {
            // Create a new datastep based on the post aggregate operation
            DataStepOperation newDataStepOperation = new DataStepOperation(dataStepOperation);
            // Replace post/detail operator
            newDataStepOperation.setOperator(DataStepOperators.gatherDetailMinAndMax);
            // Add to the temporary list
            formingDataStepOperationList.add(newDataStepOperation);
          }
          // Keep unchanged step
          else {
            formingDataStepOperationList.add(dataStepOperation);
          }
        }
        
        // rebuild the DataSteps object from the operations
        List<String> dataStepStringList = new ArrayList<String>();
        for (DataStepOperation dataStepOperation : formingDataStepOperationList) {
          if (dataStepOperation != null) {
            dataStepStringList.add(dataStepOperation.getExpressionAsString());
          }
        }
        // This replaces the object in _dataSteps, so references to the old DataSteps no longer see
        // later changes.
        DataSteps formingDataSteps = new DataSteps(dataStepStringList, _dataErrorHandler);
        
        // Overwrite DataSteps with the reassigned ones
        _dataSteps = formingDataSteps;
      }
    }
  }

  /**
   * Add missing intermediate datastep operations based on the current set for data aggregation
   */
  public void addMissingDataSteps() {
    // Create temporary set of data steps
    List<DataStepOperation> formingDataStepOperationList = new ArrayList<DataStepOperation>();
    
    // _dataSteps is used without a null check, unlike the query methods above.
    List<DataStepOperation> dataStepOperationList = _dataSteps.getDataStepOperationList();
    // Loop over Data Steps
    for (int outerIndex = 0; outerIndex < dataStepOperationList.size(); outerIndex++) {
      DataStepOperation dataStepOperation = dataStepOperationList.get(outerIndex);
      if (dataStepOperation.usesOperator(DataStepOperators.expand)) {
        // Check if any operations required before current one to fulfill depth
        if (!preceedingDataStepsForExpandDoExist(dataStepOperation,formingDataStepOperationList)) {
          // Add the missing step to the list of operations
          // Get depth of current operation
          int operationDepth = dataStepOperation.getOperationDepth();
          // Loop from depth 1 to current depth -1
          for (int depth = 1; depth < operationDepth; depth++) {
            // Check for existing operation at depth under investigation
            if (!preceedingDataStepsForExpandDoExistAtDepth(dataStepOperation, formingDataStepOperationList, depth)) {
              // Create new operation
              DataStepOperation newDataStepOperation = DataStepOperation.copyWithDepth(dataStepOperation, depth, _dataErrorHandler);
              // Add operation to this list
              formingDataStepOperationList.add(newDataStepOperation);
            }
          }
          // Finally add the requested dataStepOperation
          formingDataStepOperationList.add(dataStepOperation);
        }
        else {
          // No addition required, add the requested operation
          formingDataStepOperationList.add(dataStepOperation);
        }
      }
      else {
        // This DataSetOperation is not an expand, add unchanged
        formingDataStepOperationList.add(dataStepOperation);
      }
    }
    
    // Generate new list of datasteps from the temporary operation list
    List<String> dataStepStringList = new ArrayList<String>();
    for (DataStepOperation dataStepOperation : formingDataStepOperationList) {
      if (dataStepOperation != null) {
        dataStepStringList.add(dataStepOperation.getExpressionAsString());
      }
    }
    DataSteps formingDataSteps = new DataSteps(dataStepStringList, _dataErrorHandler);
    // Set the dataSteps variable to the returning dataSteps object
    _dataSteps = formingDataSteps;
  }

  /**
   * Removes cancelling operations and identical (duplicate) operations
   */
  public void eliminateUnusedDataSteps() {
    // cancelation of contradictions
    _dataSteps = eliminateCancelledDataSteps(_dataSteps);
          
    // duplicate elimination
    _dataSteps = eliminateDuplicateDataSteps(_dataSteps);
  }

  /**
   * Removes duplicate datasteps (same and sequential) from a datasteps object
   * @param incomingDataSteps the DataSteps object to search within
   * @return DataSteps object with duplicates removed
   */
  public DataSteps eliminateDuplicateDataSteps( DataSteps incomingDataSteps ) {
    // Create a new instance to build the datasteps into
    DataSteps formingDataSteps = new DataSteps();
    if (incomingDataSteps != null) {
      List<DataStepOperation> dataStepOperationList = incomingDataSteps.getDataStepOperationList();
      if (dataStepOperationList != null) {
        // Check for duplicated operations
        for (int index = 0; index < dataStepOperationList.size(); index++) {
          // Get operation at defined index
          DataStepOperation thisDataStepOperation = dataStepOperationList.get(index);
          // Default for other operation assumes end of the list
          DataStepOperation nextDataStepOperation = null;
          
          // A following operation exists
          if ( (index+1) < dataStepOperationList.size() ) {
            // Get the following operation to compare for equality
            nextDataStepOperation = dataStepOperationList.get(index+1);
          }
                  
          // Add only operations unequal to the following one to the datasteps
          if ( ! thisDataStepOperation.equals(nextDataStepOperation)) {
            // Now only add the datastep
            formingDataSteps.addDataStep(thisDataStepOperation);
          }
        }
      }
    }
    return formingDataSteps;
  }

  /**
   * Removes datasteps that cancel each other out from a datasteps object
   * @param incomingDataSteps the DataSteps object to search within
   * @return DataSteps object with cancelled operations removed
   */
  public DataSteps eliminateCancelledDataSteps( DataSteps incomingDataSteps ) {
    // Create a new instance if the return value
    DataSteps formingDataSteps = new DataSteps();
          
    // Check input value
    if (incomingDataSteps != null) {
      List<DataStepOperation> dataStepOperationList = incomingDataSteps.getDataStepOperationList();
            
      if (dataStepOperationList != null) {
        // Repeat while a contradiction is found, up to a maximum number of passes
        int emergencyBreak = 0;
        // Each pass removes the single cancelled operation found first, so the loop re-checks the
        // shrinking list until no cancellation remains; the counter stops it after 1000 passes
        // even if cancellations keep being found.
        while ( containsCancellation(dataStepOperationList) && (emergencyBreak < 1000) ) {
          // Get list of contradiction indices
          List<Integer> contradictionIndices = getCancelledIndexList(dataStepOperationList);
          // Sort indices
          Collections.sort(contradictionIndices);
          // Reverse: start from the end of the list to which is sorted to make removal from the list easier
          Collections.reverse(contradictionIndices);
          // Remove
          for (Integer index : contradictionIndices) {
            // remove(int) is called with the unboxed index so the element at that position is
            // removed; passing the Integer would call remove(Object) and look for an equal element
            // instead.
            dataStepOperationList.remove(index.intValue());
          }
          emergencyBreak++;
        }
              
        // Convert list of operations back to instruction set
        List<String> dataStepStringList = new ArrayList<String>();
        for (DataStepOperation dataStepOperation : dataStepOperationList) {
          if (dataStepOperation != null) {
            dataStepStringList.add(dataStepOperation.getExpressionAsString());
          }
        }
              
        // Recreate DataSteps and set return value
        formingDataSteps = new DataSteps(dataStepStringList, _dataErrorHandler);
      }
    }
    return formingDataSteps;
  }

  /**
   * Marks hierarchy members as rolled up or detail for each relevent datastep.
   * @param dataSteps The data steps
   */
  public void markHierarchyLevelsForDataSteps(DataSteps dataSteps) {
    if (dataSteps != null) {
      List<DataStepOperation> dataStepOperationList = dataSteps.getDataStepOperationList();
      
      if (dataStepOperationList != null) {
        // for each datastep
        for (DataStepOperation dataStepOperation : dataStepOperationList) {
      
          // update the hierarchies members according to specific datastep operation (if applicable)
          addRolledUpMemberExpandColumns(dataStepOperation);
          addRolledUpTotalColumns(dataStepOperation);
          addRolledUpMemberExpandAllColumns(dataStepOperation); 
          
          // remove relevant timeframes columns
          removeRelevantTimeFrameColumns(dataStepOperation);
        }
      }
    }
    // update rolled up columns for subtotals
    addRolledUpSubtotalColumns(dataSteps);
  }

  /**
   * Mark the hierarchy levels that are referenced in the filters
   */
  public void markHierarchyLevelsReferencedByFilters() {
    // combine the data detail filter with the detail brush filter
    Filter totalFilter = new Filter(_dataDetailFilter, _brushDetailFilter);
    
    // obtain the dataItemIdentifiers referenced by the filter, and the level referenced by that hierarchy
    Map<String, Integer> dataItemIdentifierMap = totalFilter.getReferencedDataItemIdentifiersWithDepth();
    
    // cycle through these to mark the relevant hierarchies
    Set<Map.Entry<String, Integer>> mapEntrySet = dataItemIdentifierMap.entrySet();
    for (Map.Entry<String, Integer> entry : mapEntrySet) {
      Integer referencedDepth = entry.getValue();
      String dataItemIdentifier = entry.getKey();
      
      Hierarchy hierarchy = getHierarchy(dataItemIdentifier);
      // if the data item identifier is a hierarchy, mark all levels for that hierarchy, as referenced
      if (hierarchy != null) {
        // Every level from 1 to the referenced depth is marked, so a depth of 3 marks levels 1, 2
        // and 3; a depth of 0 or less marks none.
        for (int markDepth = 1; markDepth <= referencedDepth; markDepth++) {
          hierarchy.addReferencedByConsumer(markDepth);
        }
      }
      
      // if the data item referenced within the filter is a category column,
      // mark this as referred to
      CategoryColumn categoryColumn = getCategoryColumnWithIdentifierName(dataItemIdentifier);
      if (categoryColumn != null) {
        ColumnUsage columnUsage = categoryColumn.getColumnUsage();
        columnUsage.setReferredTo(true);
      }
    }
  }

	/**
	 * Mark the identified data item as fully visible in the equivalent hierarchy (if one exists).
	 * 
	 * @param dataItemIdentifier the identifier of the data item to mark in the equivalent hierarchy
	 */
	public void markHierarchyAsVisible(String dataItemIdentifier) {
		// Does nothing when no hierarchy matches the identifier.
		Hierarchy hierarchy = this.getHierarchy(dataItemIdentifier);
		if (hierarchy != null) 
			hierarchy.setFullVisible();
	}
	
	/**
	 * For each data item in the data item set with level map, mark it as having levels in the corresponding hierarchy (if one exists).
	 * 
	 * @param dataItemSetWithLevels a data item set with level map
	 */
	public void markHierarchyLevelsForLevelMapAndDrill(DataItemSetWithLevels dataItemSetWithLevels) {
		if (dataItemSetWithLevels != null) {
			List<DataItemWithLevel> dataItemWithLevelList = dataItemSetWithLevels.getListOfDataItemsWithLevels();
			
			for (DataItemWithLevel dataItemWithLevel : dataItemWithLevelList) {
				if (dataItemWithLevel != null) {
					Hierarchy hierarchy = getHierarchy(dataItemWithLevel.getDataItemIdentifier());
					if (hierarchy != null) {
						// The hierarchy name, not the data item identifier, is used to look up the
						// drill values.
						List<String> drillList = getStringDrillDefinitionForDataItem(hierarchy.getName());
						hierarchy.addDesiredDepthRangeWithDataValues(dataItemWithLevel,drillList);
					}
				}
			}
		}
	}
	
	public List<String> getListOfVisibleMultidimensionalDataItems()
	{
		return RomUtil.getListOfVisibleMultidimensionalDataItems(_romDataDefinition);
	}
	
	/**
	 * @return the names of all hierarchies
	 */
	public List<String> getListOfHierarchyIdentifiers() {
		List<String> result = new ArrayList<String>();
		if (_hierarchyList != null) {
			for (Hierarchy hierarchy : _hierarchyList) {
				result.add(hierarchy.getName());
			}
		}
		return result;
	}
	
	/**
	 * @return a list the identifiers of visible multidimensional data items
	 * 
	 * @see com.ralnoro.bidata.query.QueryPropertiesInterface#getListOfVisibleMultidimensionalDataItemsParticipatingInQuery()
	 */
	public List<String> getListOfVisibleMultidimensionalDataItemsParticipatingInQuery()
	{
		return RomUtil.getListOfVisibleMultidimensionalDataItems(_romDataDefinition);
	}

	/**
	 * Expansions give operation depth + 1. A collapseAll then overrides that with its own depth,
	 * even when the result is shallower, and the last collapseAll in list order wins. With no
	 * matching operations the result is 1.
	 */
	public int getDeepestExpansionOfDataItem(String dataItemIdentifier) {
		//an expansion at depth d gives d + 1; without expansion the depth stays 1
		int depth = 1;

		List<DataStepOperation> dataStepOperationList = _dataSteps.getListOfOperationsMatchingDataItemIdentifier(dataItemIdentifier);
		for (DataStepOperation dataStepOperation : dataStepOperationList) {
			if (dataStepOperation != null && (dataStepOperation.usesOperator(DataStepOperators.expand) || dataStepOperation.usesOperator(DataStepOperators.expandAll))) {
				int foundDepth = dataStepOperation.getOperationDepth() + 1;
				if (foundDepth > depth) {
					depth = foundDepth;
				}					
			}
		}
		//handle collapseAll
		for (DataStepOperation dataStepOperation : dataStepOperationList) {
			if (dataStepOperation != null && (dataStepOperation.usesOperator(DataStepOperators.collapseAll) )) {
				depth = dataStepOperation.getOperationDepth();
			}					
		}
		return depth;
	}

	/**
	 * @param dataItemIdentifier the identifier of the data item
	 * @return the starting depth of the drill of the data item
	 */
	public int getStartingDepthOfDrillOfDataItem(String dataItemIdentifier) {
		int depth = 1;
		List<DataStepOperation> dataStepOperationList = _dataSteps.getListOfOperationsMatchingOperatorAndDataItem(DataStepOperators.drill, dataItemIdentifier);
		for (DataStepOperation dataStepOperation : dataStepOperationList) {
			if (dataStepOperation != null && dataStepOperation.usesOperator(DataStepOperators.drill)) {
				int foundDepth = dataStepOperation.getOperationDepth() + 1;
				if (foundDepth > depth) {
					depth = foundDepth;
				}
			}
		}
		return depth;
	}
	
	/**
	 * The ordered list is replaced only when a strictly deeper drill is found, so among drills at
	 * the same depth the first one in list order is used. The result is empty when no drill exists
	 * at depth 1 or deeper, or when that drill has no ordered list.
	 */
	public List<String> getStringDrillDefinitionForDataItem(String dataItemIdentifier){
		//return the first ordered list of the deepest drill operation on the data item
		List<String> returnList = new ArrayList<String>();
		int depth = 1;
		List<DataStepOperation> dataStepOperationList = _dataSteps.getListOfOperationsMatchingOperatorAndDataItem(DataStepOperators.drill, dataItemIdentifier);
		for (DataStepOperation dataStepOperation : dataStepOperationList) {
			if (dataStepOperation != null && dataStepOperation.usesOperator(DataStepOperators.drill)) {
				int foundDepth = dataStepOperation.getOperationDepth() + 1;
				if (foundDepth > depth) {
					depth = foundDepth;
					
					List<OrderedListDataStepOperand> orderedListList = dataStepOperation.getAllOrderedLists();
					if (orderedListList !=null && orderedListList.size()>0){
						OrderedListDataStepOperand orderedList = orderedListList.get(0);					
						if (orderedList != null) {
							returnList = orderedList.getAsStringList();
						}
					}
				}					
			}
		}
		return returnList;
	}
	
	
	/**
	 * Decide whether a depth can be skipped because it comes only from an expandAll
	 * of a data item that has no subtotals.
	 * 
	 * @param depth the depth to check
	 * @param dataItemIdentifier the identifier of the data item
	 * @return true if the depth should be skipped
	 */
	public boolean shouldWeSkipDepthForExpandAllNoSubtotals(int depth, String dataItemIdentifier) {
		boolean result = false;
		
		//if basic conditions are satisfied, check for expands up to one depth lower
		//than depth and at depth. If none, return true (skip this depth). 
		if ((!(_dataSteps.isOperatorAndIdentifierUsed(DataStepOperators.subtotal, dataItemIdentifier))) && _dataSteps.isOperatorAndIdentifierUsedAtDepth(DataStepOperators.expandAll, dataItemIdentifier, depth)) {
			// Expands are gathered from depth - 1. A depth is skipped only when none remain and no
			// collapse sits at this depth.
			List<DataStepOperation> expandList = _dataSteps.gatherExpandsRemovingExpandsUsedInExpandAllAtOurDepthOrOneLower(dataItemIdentifier,depth-1);
			if ((expandList == null || expandList.size() == 0) && !_dataSteps.isOperatorAndIdentifierUsedAtDepth(DataStepOperators.collapse, dataItemIdentifier,depth)) {
				result = true;
			}
		}
		return result;
	}

	
	public void markHierarchyLevelsForGrandTotal() {
		// Every hierarchy is marked regardless of axis.
		for (Hierarchy hierarchy : _hierarchyList) hierarchy.markVisibleColumnsRolledUp();
	}
	
	public void markHierarchyLevelsForTotalOnAxis(String axisType) {
		for (Hierarchy hierarchy : _hierarchyList) {
			String identifier = hierarchy.getName();
			if (EqualsUtil.areEquals(hierarchy.getAxis(), axisType)){
				int startingDepth = getStartingDepthOfDrillOfDataItem(identifier);
				// Levels above the first drilled depth are kept, so a drill that starts at depth 3
				// keeps its rolled-up total from that depth.
				hierarchy.markAsRolledUpAndRemoveDataItemWithLevel(startingDepth);
			}
		}
	}
	
	
	
	public List<MeasureColumn> getMeasuresOnAxis(String axisType) {
		List<MeasureColumn> matchingMeasureList = new ArrayList<MeasureColumn>();
		for (MeasureColumn measure : _measureList) 
			if (EqualsUtil.areEquals(measure.getAxis(), axisType)) matchingMeasureList.add(measure);
		return matchingMeasureList;
	}
	
	/**
	 * Return a list of hierarchies on the specified axis
	 * 
	 * @param axisType identifies the axis (row, column, or page)
	 * @return a list of Hierarchy
	 */
	public List<Hierarchy> getHierarchiesOnAxis(String axisType) {
		List<Hierarchy> matchingHierarchyList = new ArrayList<Hierarchy>();
		for (Hierarchy hierarchy : _hierarchyList) {
			if (EqualsUtil.areEquals(hierarchy.getAxis(), axisType)) 
				matchingHierarchyList.add(hierarchy);
		}
		return matchingHierarchyList;
	}
	
	/**
	 * Mark all hierarchies on the specified axis as absent.
	 * 
	 * @param axisType identifies the axis (row, column, or page)
	 */
	public void removeHierarchiesOnAxis(String axisType) {
		for (Hierarchy hierarchy : _hierarchyList) 
			if (EqualsUtil.areEquals(hierarchy.getAxis(), axisType)) hierarchy.markAsAbsent();
	}

	/**
	 * Mark the named hierarchy as absent.
	 * 
	 * @param hierarchyName the name of the hierarchy
	 */
	public void markHierarchyAsAbsent(String hierarchyName) {		
		for (Hierarchy hierarchy : _hierarchyList) 
			if (EqualsUtil.areEquals(hierarchy.getName(), hierarchyName)) hierarchy.markAsAbsent();
	}

	//*******************************FUNCTIONS FOR AGGREGATE CALLS (TOTALS AND SUBTOTALS

	/**
	 * Create a list of data item sets (with levels) to be used as filters in queries to retrieve
	 * subtotals and total.
	 * 
	 * @param rollUpColumn roll up the hierarchies on the column axis
	 * @param rollUpRow roll up the hierarchies on the row axis
	 * @return the list of data item sets with levels
	 */
	public List<DataItemSetWithLevels> generateAggregatePermutationListForTotal(boolean rollUpColumn, boolean rollUpRow) {
		List<DataItemSetWithLevels> permutationList = new ArrayList<DataItemSetWithLevels>();
		// The list is seeded with one empty set so the first hierarchy has something to extend.
		// Without it, the cross product below would never produce anything.
		permutationList.add(new DataItemSetWithLevels());		
		Set<String> rolledOutIdentifiers = new HashSet<String>(); 
		
		for (Hierarchy hierarchy : _hierarchyList) {
			String identifier = hierarchy.getName();
			// The sets built so far are copied and permutationList is cleared, so each hierarchy's
			// depths are crossed with every set from the hierarchies before it. If every depth of
			// a hierarchy is skipped, the list stays empty and every later hierarchy also adds
			// nothing.
			List<DataItemSetWithLevels> workingPermutationList = new ArrayList<DataItemSetWithLevels>(permutationList);
			permutationList.clear();
			
			int highestNumericDepth = getDeepestExpansionOfDataItem(identifier);
			int lowestNumericDepth = getStartingDepthOfDrillOfDataItem(identifier);
			
			// When a drill starts deeper than any expansion reaches, the range is widened to a
			// single depth. For example, drill at depth 2 gives start 3 and deepest expansion 1,
			// so the range becomes 3..3 instead of an empty loop.
			if (lowestNumericDepth > highestNumericDepth) 
				highestNumericDepth = lowestNumericDepth;
			
			// The page, rolled-up, column and row checks each force depth 0 independently, so any
			// one of them is enough to collapse the hierarchy to a total.
			if (hierarchy.isOnPage()) {
				highestNumericDepth = 0;
				lowestNumericDepth = 0;
				rolledOutIdentifiers.add(hierarchy.getName());
			}
			
			if (hierarchy.isRolledUpOrAbsent()) {
				highestNumericDepth = 0;
				lowestNumericDepth = 0;
				// A hierarchy removed for period calculation still gets depth 0, but it is not
				// recorded as rolled out. It can therefore still add subtotal sets in the second
				// pass.
				if (!hierarchy.isRemovedForPeriodCalculation())
					rolledOutIdentifiers.add(hierarchy.getName());
			}
			
			if (rollUpColumn && EqualsUtil.areEquals(hierarchy.getAxis(),"column")) {
				highestNumericDepth = 0;
				lowestNumericDepth = 0;
				rolledOutIdentifiers.add(hierarchy.getName());
			}
			
			if (rollUpRow && EqualsUtil.areEquals(hierarchy.getAxis(),"row")) {
				highestNumericDepth = 0;
				lowestNumericDepth = 0;
				rolledOutIdentifiers.add(hierarchy.getName());
			}
			
			// Depths run from lowestNumericDepth to highestNumericDepth inclusive. A hierarchy
			// that was zeroed above gives exactly one pass at depth 0, which means its level is
			// rolled up. Each kept depth multiplies the permutation count, so drill start 1 and
			// deepest expansion 3 on two hierarchies gives 3 x 3 = 9 sets.
			for (int depth = lowestNumericDepth; depth <= highestNumericDepth; ++depth) {
				if (!(shouldWeSkipDepthForExpandAllNoSubtotals(depth, identifier))) {
					for (DataItemSetWithLevels dataItemSet: workingPermutationList) {
						DataItemSetWithLevels expandedDefinition  = new DataItemSetWithLevels(dataItemSet);
						expandedDefinition.setHighestNumericLevel(identifier, depth);
						expandedDefinition.setLowestNumericLevel(identifier, lowestNumericDepth);
						permutationList.add(expandedDefinition);
					}
				}
			}
		}

		// Second pass: for each visible hierarchy that has a subtotal, every existing set is
		// copied with all later hierarchies on the same axis set to depth 0. This gives the
		// subtotal rows of the outer hierarchy, and order in _hierarchyList decides which
		// hierarchies count as later.
		for (Hierarchy hierarchy : _hierarchyList) {
			String identifier = hierarchy.getName();
		
			if (!(rolledOutIdentifiers.contains(identifier)) && (_dataSteps.isOperatorAndIdentifierUsed(DataStepOperators.subtotal, identifier))) {
				String ourAxis = hierarchy.getAxis();
				List<String> otherHierarchiesToRollUp = new ArrayList<String>();
							
				boolean foundOurselves = false;
				for (Hierarchy innerHierarchy : _hierarchyList) {
					// The check runs before foundOurselves is set, so only hierarchies after this
					// one are collected and the hierarchy itself is never rolled up here.
					if (foundOurselves && (EqualsUtil.areEquals(innerHierarchy.getAxis(),ourAxis))) {
						otherHierarchiesToRollUp.add(innerHierarchy.getName());
					}
					if (EqualsUtil.areEquals(hierarchy, innerHierarchy)) 
						foundOurselves = true;
				}
				
				if (otherHierarchiesToRollUp.size() > 0) {
					// The loop runs over a copy because permutationList grows inside it.
					// addIfNotInList drops a set when an equal one is already present.
					List<DataItemSetWithLevels> workingPermutationList = new ArrayList<DataItemSetWithLevels>(permutationList);
					for (DataItemSetWithLevels dataItemSet: workingPermutationList) {
						DataItemSetWithLevels expandedDefinition  = new DataItemSetWithLevels(dataItemSet);
						for (String otherHierarchyIdentifier : otherHierarchiesToRollUp) {
							expandedDefinition.setHighestNumericLevel(otherHierarchyIdentifier, 0);
							expandedDefinition.setLowestNumericLevel(otherHierarchyIdentifier, 0);
						}
						CollectionUtil.addIfNotInList(permutationList, expandedDefinition);
					}					
				}
			}
		}

		return permutationList;
	}
	
		/**
		 * Scans hierarchies in list order up to this one, returning true if an earlier hierarchy
		 * on the same axis uses subtotal. The scan stops at this hierarchy, so later ones are
		 * never considered, and the result is false if this hierarchy or its axis is null.
		 */
		public boolean rollUpForOuterHierarchySubtotal(Hierarchy hierarchy, DataSteps dataSteps) {
				boolean result = false;		
				if (hierarchy != null) {
					String ourAxis = hierarchy.getAxis();
					if (ourAxis != null) {
						for (Hierarchy otherHierarchy : _hierarchyList) {
							if (otherHierarchy != null) {
								if (EqualsUtil.areEquals(otherHierarchy, hierarchy)) return false;
								if (EqualsUtil.areEquals(otherHierarchy.getAxis(), ourAxis)) {
									if (dataSteps.isOperatorAndIdentifierUsed(DataStepOperators.subtotal, otherHierarchy.getName())) return true;
								}
							}
						}
					}
				}
				return result;		
		}
	
		public List<DataItemSetWithLevels> generateTotalPermutationList() {
			List<DataItemSetWithLevels> permutationList = new ArrayList<DataItemSetWithLevels>();
			
			// The grand total is produced either by an explicit grandTotal or by rowTotal and
			// columnTotal used together. The row and column totals below are still added
			// separately, and addAllNotInList drops sets that are already present.
			if ((isDataStepOperatorUsed(DataStepOperators.grandTotal)) || (isDataStepOperatorUsed(DataStepOperators.rowTotal) && isDataStepOperatorUsed(DataStepOperators.columnTotal))) {
				List<DataItemSetWithLevels> potentialPermutationList = generateAggregatePermutationListForTotal(true, true);	
				for (DataItemSetWithLevels dataItemSetWithLevels : potentialPermutationList) 
					dataItemSetWithLevels.setGrandTotal(true);
				CollectionUtil.addAllNotInList(permutationList, potentialPermutationList);
			}
			
			if (isDataStepOperatorUsed(DataStepOperators.rowTotal)) {
				List<DataItemSetWithLevels> potentialPermutationList = generateAggregatePermutationListForTotal(true, false);
				for (DataItemSetWithLevels dataItemSetWithLevels : potentialPermutationList) 
					dataItemSetWithLevels.setRowTotal(true);
				CollectionUtil.addAllNotInList(permutationList, potentialPermutationList);
			}
			
			if (isDataStepOperatorUsed(DataStepOperators.columnTotal)) {
				List<DataItemSetWithLevels> potentialPermutationList = generateAggregatePermutationListForTotal(false, true);
				for (DataItemSetWithLevels dataItemSetWithLevels : potentialPermutationList) 
					dataItemSetWithLevels.setColumnTotal(true);
				CollectionUtil.addAllNotInList(permutationList, potentialPermutationList);
			}
			
			return permutationList;
		}

		public List<DataItemSetWithLevels> generateNonTotalPermutationList() {
			List<DataItemSetWithLevels> permutationList = new ArrayList<DataItemSetWithLevels>();
			if (!(isDataStepOperatorUsed(DataStepOperators.onlyTotals))) 
				permutationList = generateAggregatePermutationListForTotal(false,false);
			
			return permutationList;
		}
	
	
	/**
	 * @return a Filter holding the filter operations of all rank group-by filters
	 */
	public Filter getDetailFilterRepresentingAllRanks() {
		Filter rankFilter = new Filter();
		RankDefinition rankDefinition = this.getRankDefinition();
		if (rankDefinition != null) {
			List<RankForGroupBy> rankForGroupByList = rankDefinition.getRankForGroupByList();
			for (RankForGroupBy rankForGroupBy : rankForGroupByList) {
				Filter filterForGroupBy = rankForGroupBy.getFilter();
				if (filterForGroupBy != null) {
					FilterOperation filterOperationForGroupBy = filterForGroupBy.getFilterOperation();
						// This sits outside the null check on the operation, so a group-by filter
						// that has no operation still passes a null to add.
						rankFilter.add(filterOperationForGroupBy);
				}
			}
		}
		return rankFilter;
	}
	

	public List<DataItemSetWithLevels> generateAggregatePermutationList() {
		List<DataItemSetWithLevels> permutationList;
		// _totalsOnBottom decides whether total sets come after or before the detail sets.
		// _totalAreNotDuplicated decides whether a set equal to one already in the list is left
		// out or appended again.
		if (this._totalsOnBottom) {
			permutationList = generateNonTotalPermutationList();
			List<DataItemSetWithLevels> potentialPermutationList = generateTotalPermutationList();
			if (_totalAreNotDuplicated)
				CollectionUtil.addAllNotInList(permutationList, potentialPermutationList);
			else
				CollectionUtil.addAll(permutationList, potentialPermutationList);
		} else {
			permutationList = generateTotalPermutationList();
			List<DataItemSetWithLevels> potentialPermutationList = generateNonTotalPermutationList();
			if (_totalAreNotDuplicated)
				CollectionUtil.addAllNotInList(permutationList, potentialPermutationList);	
			else
				CollectionUtil.addAll(permutationList, potentialPermutationList);
		}
		
				
		// Each rank group-by is applied to a snapshot of the list, so any "all other" sets added
		// for one rank are seen by the next rank, and that rank adds its filter to them too.
		List<RankForGroupBy> rankForGroupByList = _rankDefinition.getRankForGroupByList();
		for (RankForGroupBy rankForGroupBy : rankForGroupByList) {
			List<DataItemSetWithLevels> originalPermutationList = new ArrayList<DataItemSetWithLevels>(permutationList);
			for (DataItemSetWithLevels dataItemSetWithLevels : originalPermutationList) {
				//get the levelIdentifier of the Group By for the rank 
				String levelIdentifier = rankForGroupBy.getLevelIdentifier();
				//check if the Group By's level is from a hierarchy that is present in this permutation with a non-total value
				boolean rankLevelItemIsVisible = doesDataItemWithLevelVisiblyContainIdentifierDirectlyOrIndirectly(dataItemSetWithLevels, levelIdentifier);
				// When the rank level is visible, the set gets the rank filter. When compute-other
				// is on, an extra copy is also added with that level set to depth 0 and the
				// all-other filter, marked as an "other" row. When the level is not visible, the
				// rank filter is added only if compute-other is off.
				if (rankLevelItemIsVisible) {
					//if there is an ALL OTHER, add to permutationList an extra DataItemSetWithLevels for the ALL OTHER subtotal
					if (rankForGroupBy.computeOther() && rankForGroupBy.hasFunctioningRankFilter()) {
						DataItemSetWithLevels allOtherDataItemSetWithLevels = new DataItemSetWithLevels(dataItemSetWithLevels);
						Filter allOtherFilter = rankForGroupBy.getAllOtherFilter();
						allOtherDataItemSetWithLevels.addFilter(allOtherFilter);
						DataItemWithLevel dataItemWithLevel = getDataItemWithLevelCorrespondingToIdentifier(allOtherDataItemSetWithLevels, levelIdentifier);
						if (dataItemWithLevel != null) {
							dataItemWithLevel.setHighestNumericLevel(0);
							dataItemWithLevel.setLowestNumericLevel(0);
							permutationList.add(allOtherDataItemSetWithLevels);

							//mark as an "other" level
						    List<String> identifierAndLinkedColumnList = RankHelper.getListIncludingColumnIdentifierAndLinkedColumsIdentifiers(levelIdentifier, this);
							allOtherDataItemSetWithLevels.addRowMetadataMarker(RowMetadata.getInstanceForOther(identifierAndLinkedColumnList, allOtherFilter));
						}
					}
					
					//add the rank's filter to the data item
					Filter filter = rankForGroupBy.getFilter();
					dataItemSetWithLevels.addFilter(filter);
				} else if (!rankForGroupBy.computeOther()) {
					Filter filter = rankForGroupBy.getFilter();
					dataItemSetWithLevels.addFilter(filter);
				}
			}
		}
		return permutationList;
	}
	
	/**
	 * Check for hierarchies to determine if the specified relational data item participates
	 * in an unused hierarchy.
	 * 
	 * @param identifier relational data item identifier
	 * @return true if the relational data item participates in an unused hierarchy
	 */
	public boolean isRelationalDataItemNotVisibleOnAnyAxis(String identifier) {
		boolean result = false;
		boolean isRelationalDataItem = RomUtil.isRelationalDataItem(identifier, _romDataDefinition);
		if (isRelationalDataItem) {
			Hierarchy hierarchy = getHierarchyWithIdentifier(identifier);
			if (hierarchy != null) {
				List<CategoryColumn> categoryColumnList = hierarchy.getCategoryColumnLevelList();
				// Turns true if any category column of the hierarchy is not visible; one hidden
				// level is enough.
				for (CategoryColumn categoryColumn : categoryColumnList) 
					if (!categoryColumn.getColumnUsage().isVisible()) result = true;
			}
		}
		return result;
	}
	
	/**
	 * A relational identifier is looked up directly. Otherwise the identifier is matched against
	 * category columns whose level lies within each item's low..high range. Level n maps to list
	 * index n - 1, and level 0 or any level beyond the column count is ignored. Returns null when
	 * nothing matches.
	 */
	public DataItemWithLevel getDataItemWithLevelCorrespondingToIdentifier(DataItemSetWithLevels dataItemSetWithlevels, String identifier) {
		final boolean isRelationalDataItem = RomUtil.isRelationalDataItem(identifier, _romDataDefinition);
		if (isRelationalDataItem) {
			DataItemWithLevel dataItemWithLevel = dataItemSetWithlevels.getDataItemWithLevel(identifier);
			if (dataItemWithLevel != null) {
				return dataItemWithLevel;
			} 	
		} else {
			List<DataItemWithLevel> dataItemWithLevelList = dataItemSetWithlevels.getListOfDataItemsWithLevels();
			for (DataItemWithLevel dataItemWithLevelFromList : dataItemWithLevelList) {
				//check if the identifier's hierarchy is in this permutationListItem
				final String hierarchyIdentifier = dataItemWithLevelFromList.getDataItemIdentifier();
				final Hierarchy hierarchy = getHierarchyWithIdentifier(hierarchyIdentifier); 
				if (hierarchy != null) {
					List<CategoryColumn> categoryColumnList = hierarchy.getCategoryColumnLevelList();
					for (int levelIndex = dataItemWithLevelFromList.getLowestNumericLevel(); levelIndex <= dataItemWithLevelFromList.getHighestNumericLevel(); ++levelIndex) {
						if (levelIndex < categoryColumnList.size()+1 && levelIndex > 0) {
							CategoryColumn categoryColumn = categoryColumnList.get(levelIndex-1);
							if (categoryColumn != null && EqualsUtil.areEquals(categoryColumn.getName(), identifier)) {
								return dataItemWithLevelFromList;
							}	
						}
					}
				}
			}
		} 
		return null;
	}
	
	public boolean doesDataItemWithLevelVisiblyContainIdentifierDirectlyOrIndirectly(DataItemSetWithLevels dataItemSetWithlevels, String identifier) {
		boolean result = false;
		DataItemWithLevel dataItemWithLevel = getDataItemWithLevelCorrespondingToIdentifier(dataItemSetWithlevels,identifier);
		// A lowest level above 0 means the item is not rolled up to the total in this set.
		if (dataItemWithLevel != null && dataItemWithLevel.getLowestNumericLevel() > 0) 
			result = true;
		
		return result;
	}

    /**
     * Builds one level range per hierarchy from the current drill and expand steps. Page
     * hierarchies, and every hierarchy when onlyTotals is used, are pinned to the range 0..0.
     */
    public DataItemSetWithLevels generateHierarchyPermutationForStartDrillState() {
        DataItemSetWithLevels result = new DataItemSetWithLevels();

        for (Hierarchy hierarchy : _hierarchyList) {
            String identifier = hierarchy.getName();
            // Both depths come from the data steps for this hierarchy name, before any override
            // below.
            int highestNumericDepth = getDeepestExpansionOfDataItem(identifier);
            int lowestNumericDepth = getStartingDepthOfDrillOfDataItem(identifier);

            // hacky
            if (hierarchy.isOnPage() || _dataSteps.isOperatorUsed(DataStepOperators.onlyTotals)) {
                // depth 0 here, since this only generates an already existing query permutation,
                // not a new permutation
                highestNumericDepth = 0;
                lowestNumericDepth = 0;
            }

            // Never let the starting depth exceed the deepest expansion. If drilling starts at 2
            // and the deepest expansion is 1, both levels become 2, so the range is never
            // inverted.
            if (lowestNumericDepth > highestNumericDepth) {
                highestNumericDepth = lowestNumericDepth;
            }
            result.setHighestNumericLevel(identifier, highestNumericDepth);
            result.setLowestNumericLevel(identifier, lowestNumericDepth);
        }

        return result;
    }

    /**
     * Returns true if any multidimensional item's highest level equals some expand step depth plus
     * one. Null items and non-multidimensional items are skipped. An empty list gives false.
     */
    public boolean matchesExpandState(DataItemSetWithLevels dataItemSetWithLevels) {
        boolean result = false;
        List<DataItemWithLevel> dataItemWithLevelList = dataItemSetWithLevels.getListOfDataItemsWithLevels();
        for (DataItemWithLevel dataItemWithLevel : dataItemWithLevelList) {
            if (dataItemWithLevel != null) {
                if (RomUtil.isMultidimensionalDataItemOrHierarchy(dataItemWithLevel.getDataItemIdentifier(), _romDataDefinition)) {
                    List<DataStepOperation> expansionList = _dataSteps.getListOfOperationsMatchingOperatorAndDataItem(
                            DataStepOperators.expand, dataItemWithLevel.getDataItemIdentifier());
                    for (DataStepOperation dataStepOperation : expansionList) {
                        int expansionDepth = dataStepOperation.getOperationDepth();
                        // need to account for difference in conception of levels here!
                        // zero based is for user interface, e.g. what is exposed
                        // but one based is used internally
                        // so we have to add one
                        if (dataItemWithLevel.getHighestNumericLevel() == expansionDepth + 1) {
                            // The loops keep running after a match; a single match is enough for
                            // true.
                            result = true;
                        }
                    }
                }
            }
        }

        return result;
    }

    /**
     * Same rule as matchesExpandState, but it only looks at expandAll steps.
     */
    public boolean matchesExpandAllState(DataItemSetWithLevels dataItemSetWithLevels) {
        boolean result = false;
        List<DataItemWithLevel> dataItemWithLevelList = dataItemSetWithLevels.getListOfDataItemsWithLevels();
        for (DataItemWithLevel dataItemWithLevel : dataItemWithLevelList) {
            if (dataItemWithLevel != null) {
                if (RomUtil.isMultidimensionalDataItemOrHierarchy(dataItemWithLevel.getDataItemIdentifier(), _romDataDefinition)) {
                    List<DataStepOperation> expansionList = _dataSteps.getListOfOperationsMatchingOperatorAndDataItem(
                            DataStepOperators.expandAll, dataItemWithLevel.getDataItemIdentifier());
                    for (DataStepOperation dataStepOperation : expansionList) {
                        int expansionDepth = dataStepOperation.getOperationDepth();
                        // need to account for difference in conception of levels here!
                        // zero based is for user interface, e.g. what is exposed
                        // but one based is used internally
                        // so we have to add one
                        if (dataItemWithLevel.getHighestNumericLevel() == expansionDepth + 1) {
                            // One matching expandAll step on any item makes the result true.
                            result = true;
                        }
                    }
                }
            }
        }

        return result;
    }

    /**
     * Page hierarchies are left out. Null hierarchies, null column lists and null columns are
     * skipped, so the result can be empty but is never null.
     */
    public List<String> getListOfVisibleCategoryColumns() {
        List<String> result = new ArrayList<String>();

        for (Hierarchy hierarchy : _hierarchyList) {
            if (hierarchy != null && !hierarchy.isOnPage()) {
                List<CategoryColumn> categoryColumnList = hierarchy.getCategoryColumnLevelList();
                if (categoryColumnList != null) {
                    for (CategoryColumn categoryColumn : categoryColumnList) {
                        if (categoryColumn != null) {
                            result.add(categoryColumn.getName());
                        }
                    }
                }
            }
        }

        return result;
    }

    /**
     * Only hierarchies that are not on the page are kept, in list order.
     */
    public List<String> getListOfVisibleHierarchyDataItems() {
        List<String> result = new ArrayList<String>();

        for (Hierarchy hierarchy : _hierarchyList) {
            if (hierarchy != null && !hierarchy.isOnPage()) {
                result.add(hierarchy.getName());
            }
        }

        return result;
    }

    /**
     * Each prepend puts its step in front of the earlier ones. The final order is therefore
     * rowSubtotal, columnSubtotal, rowTotal, columnTotal, ahead of any existing steps. Changing
     * the order of these blocks changes the step order.
     */
    public void traverseRomToAddTotalAndSubtotalSteps(RomDataDefinition romDataDefinition, DataSteps dataSteps) {
        // add total, subtotal steps if necessary
        if (RomUtil.areColumnTotalsOn(romDataDefinition)) {
            DataStepOperation dataStepOperation = new DataStepOperation(DataStepOperators.columnTotal);
            dataSteps.prependDataStep(dataStepOperation);
        }

        if (RomUtil.areRowTotalsOn(romDataDefinition)) {
            DataStepOperation dataStepOperation = new DataStepOperation(DataStepOperators.rowTotal);
            dataSteps.prependDataStep(dataStepOperation);
        }

        if (RomUtil.areColumnSubtotalsOn(romDataDefinition)) {
            DataStepOperation dataStepOperation = new DataStepOperation(DataStepOperators.columnSubtotal);
            dataSteps.prependDataStep(dataStepOperation);
        }

        if (RomUtil.areRowSubtotalsOn(romDataDefinition)) {
            DataStepOperation dataStepOperation = new DataStepOperation(DataStepOperators.rowSubtotal);
            dataSteps.prependDataStep(dataStepOperation);
        }

        // This checks the whole step list after the prepends, so totals already present in the
        // incoming steps also set the flag. Nothing here ever sets it back to false.
        if (dataSteps.isOperatorUsed(DataStepOperators.columnTotal)) {
            _totalsRequestedByClient = true;
        }

        if (dataSteps.isOperatorUsed(DataStepOperators.rowTotal)) {
            _totalsRequestedByClient = true;
        }

        // Relational queries mark totals as possibly duplicated; every other query type marks them
        // as not duplicated. This is recomputed on every call.
        if (isRelationalQuery(romDataDefinition)) {
            _totalAreNotDuplicated = false;
        } else {
            _totalAreNotDuplicated = true;
        }
    }

    /**
     * True only when the query is multidimensional and the sorted identifier is a measure. In
     * every other case, including a null definition, it returns false.
     */
    public boolean isDataItemSortDefinitionOnRow(DataItemSortDefinition dataItemSortDefinition, RomDataDefinition romDataDefinition) {
        boolean result = false;

        if (isMultidimensionalQuery(romDataDefinition) && dataItemSortDefinition != null) {
            String identifier = dataItemSortDefinition.getIdentifier();
            if (isMeasure(identifier)) {
                return true;
            }
        }

        return result;
    }

    private List<DataStepOperators> getListOfSortItemAndMeasureSortItem() {
        List<DataStepOperators> dataStepsForSort = new ArrayList<DataStepOperators>();
        dataStepsForSort.add(DataStepOperators.sortItem);
        dataStepsForSort.add(DataStepOperators.measureSortItem);

        return dataStepsForSort;
    }

    /**
     * Replaces the whole sort definition with one column axis built from the given steps. Steps
     * are taken in the order returned, and null operations are skipped. With no matching steps the
     * column axis is still added, but it is empty.
     */
    private void setupRelationalSortFromDataSteps(DataSteps dataSteps, List<DataStepOperators> dataStepsForSortList) {
        _sortDefinition.clear();

        List<DataItemSortDefinition> dataItemSortDefinitionList = new ArrayList<DataItemSortDefinition>();
        List<DataStepOperation> dataStepOperationList = dataSteps.getListOfDataStepOperationsWithOperatorInList(
                dataStepsForSortList);

        // Relational sorts are always attached to the column axis.
        String axisType = "column";

        if (dataStepOperationList != null) {
            for (DataStepOperation dataStepOperation : dataStepOperationList) {
                if (dataStepOperation != null) {
                    String identifier = dataStepOperation.getDataItemIdentifier();
                    List<DataStepOperandInterface> operandList = dataStepOperation.getOperandList();

                    String direction = SortHelper.getDirectionFromOperandList(operandList);
                    // The sortOn value comes from the report definition for the raw identifier; it
                    // is not resolved to a drill level here.
                    String sortOn = RomUtil.getSortOnForIdentifier(identifier, _romDataDefinition);
                    boolean sortOnFormattedValue = SortHelper.getSortOnFormattedValue(sortOn);
                    boolean sortOnCustomValue = SortHelper.getSortOnCustomValue(sortOn);

                    DataItemSortDefinition dataItemSortDefinition = new DataItemSortDefinition(identifier, direction,
                            sortOnFormattedValue, sortOnCustomValue);

                    dataItemSortDefinitionList.add(dataItemSortDefinition);
                }
            }
        }

        AxisSortDefinition axisSortDefinition = new AxisSortDefinition(axisType, dataItemSortDefinitionList);
        _sortDefinition.addAxisSort(axisSortDefinition);
    }

    private boolean isHierarchyOnAxis(String identifier, String axisType) {
        List<Hierarchy> hierarchiesOnAxisList = getHierarchiesOnAxis(axisType);
        if (hierarchiesOnAxisList != null) {
            for (Hierarchy hierarchy : hierarchiesOnAxisList) {
                if (hierarchy != null && EqualsUtil.areEquals(hierarchy.getName(), identifier)) {
                    return true;
                }
            }
        }

        return false;
    }

    private boolean isMeasureOnAxis(String identifier, String axisType) {
        List<MeasureColumn> measuresOnAxisList = getMeasuresOnAxis(axisType);
        if (measuresOnAxisList != null) {
            for (MeasureColumn measureColumn : measuresOnAxisList) {
                if (measureColumn != null && EqualsUtil.areEquals(measureColumn.getName(), identifier)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * For a hierarchy, maps the identifier to the category column at the current drill depth. For
     * example, depth 1 over the levels [A, B, C] gives B. If the depth is negative, out of range
     * or the column is null, the identifier is returned unchanged.
     */
    private String getSortNameForIdentifierResolvingLevel(String identifier, DataSteps dataSteps) {
        String result = identifier;
        Hierarchy hierarchy = getHierarchy(identifier);
        if (hierarchy != null && dataSteps != null) {
            int drillDepth = dataSteps.getDrillDepth(identifier);
            List<CategoryColumn> categoryColumnList = hierarchy.getCategoryColumnLevelList();
            if (categoryColumnList != null && drillDepth >= 0 && drillDepth < categoryColumnList.size()) {
                CategoryColumn categoryColumn = categoryColumnList.get(drillDepth);
                if (categoryColumn != null) {
                    result = categoryColumn.getName();
                }
            }
        }

        return result;
    }

    private boolean getSortOnFormattedValue(String identifier, DataSteps dataSteps) {
        String sortIdentifier = getSortNameForIdentifierResolvingLevel(identifier, dataSteps);
        String sortOn = RomUtil.getSortOnForIdentifier(sortIdentifier, _romDataDefinition);
        return SortHelper.getSortOnFormattedValue(sortOn);
    }

    /**
     * Builds the sort for one axis. A measure sort is kept only if it resolves to this axis. A
     * hierarchy sort is kept only if the hierarchy sits on this axis.
     */
    private AxisSortDefinition getAxisSortDefinitionFromDataSteps(String axisType, DataSteps dataSteps,
            List<DataStepOperators> dataStepsForSortList) {
        List<DataItemSortDefinition> dataItemSortDefinitionList = new ArrayList<DataItemSortDefinition>();
        List<DataStepOperation> dataStepOperationList = dataSteps.getListOfDataStepOperationsWithOperatorInList(
                dataStepsForSortList);

        if (dataStepOperationList != null) {
            for (DataStepOperation dataStepOperation : dataStepOperationList) {
                if (dataStepOperation != null) {
                    final String identifier = dataStepOperation.getDataItemIdentifier();

                    // Where a measure sort attaches: a query that is not cross-axis always uses
                    // column. A cross-axis detail query uses the measure's own axis. A cross-axis
                    // non-detail query uses the opposite axis. Row is used when the measure is on
                    // neither axis.
                    if (isMeasure(identifier)) { // measure case
                        String axisSortIsAttachedTo = "column";
                        if (isCrossAxisQuery()) {
                            axisSortIsAttachedTo = "row";
                            if (isDetail()) {
                                if (isMeasureOnAxis(identifier, "column")) {
                                    axisSortIsAttachedTo = "column";
                                } else if (isMeasureOnAxis(identifier, "row")) {
                                    axisSortIsAttachedTo = "row";
                                }
                            } else {
                                if (isMeasureOnAxis(identifier, "column")) {
                                    axisSortIsAttachedTo = "row";
                                } else if (isMeasureOnAxis(identifier, "row")) {
                                    axisSortIsAttachedTo = "column";
                                }
                            }
                        }

                        if (EqualsUtil.areEquals(axisType, axisSortIsAttachedTo)) {
                            DataItemSortDefinition dataItemSortDefinition = SortHelper.constructMeasureDataItemSortDefinition(
                                    dataStepOperation, _dataErrorHandler);
                            // A null result from the helper is dropped rather than added.
                            if (dataItemSortDefinition != null) {
                                dataItemSortDefinitionList.add(dataItemSortDefinition);
                            }
                        }
                    } else if (isHierarchyOnAxis(identifier, axisType)) { // hierarchy case
                        if (RomUtil.isMultidimensionalDataItemOrHierarchy(identifier, _romDataDefinition)) { // olap
                                                                                                             // case
                            List<DataItemSortDefinition> hieryDataItemSortDefinitionList = SortHelper.constructDataItemSortDefinitions(
                                    new SortHelper.HierarchySortItemInterface() {
                                        @Override
                                        public String getReference() {
                                            return identifier;
                                        }

                                        @Override
                                        public String getSortOn() {
                                            // Multidimensional sortOn is resolved through the
                                            // report model interface below, so null is returned
                                            // here on purpose.
                                            return null; // since this is olap case and we look up
                                                         // this value elsewhere
                                        }

                                        @Override
                                        public String getSortDirection() {
                                            return SortHelper.getDirectionFromSortOperation(dataStepOperation);
                                        }

                                        @Override
                                        public SortHelper.HierarchySortLevelInterface getSortLevel(String name) {
                                            // Looks through the nested sortLevel steps for a level
                                            // with this name. The first match wins; null means the
                                            // level has no sort step.
                                            List<DataStepOperation> levelDataStepOperations = dataStepOperation
                                                    .recursivelyObtainListOfOperationsWithOperator(
                                                            DataStepOperators.sortLevel);
                                            for (DataStepOperation levelSortOperation : levelDataStepOperations) {
                                                if (levelSortOperation != null) {
                                                    if (EqualsUtil.areEquals(name,
                                                            levelSortOperation.getDataItemIdentifier())) {
                                                        return new SortHelper.HierarchySortLevelInterface() {
                                                            @Override
                                                            public String getSortOn() {
                                                                return null; // since this is olap
                                                                             // case and we look up
                                                                             // this value
                                                                             // elsewhere
                                                            }

                                                            @Override
                                                            public String getSortDirection() {
                                                                return SortHelper.getDirectionFromSortOperation(
                                                                        levelSortOperation);
                                                            }
                                                        };
                                                    }
                                                }
                                            }
                                            return null;
                                        }
                                    }, new SortHelper.ReportModelInterface() {
                                        @Override
                                        public List<String> getLevelDataItemIdentifiers(String hierarchyIdentifier) {
                                            return RomUtil.getLevelDataItemIdentifiers(hierarchyIdentifier,
                                                    _romDataDefinition);
                                        }

                                        @Override
                                        public String getSortOnForIdentifier(String levelIdentifier) {
                                            return RomUtil.getSortOnForIdentifier(levelIdentifier, _romDataDefinition);
                                        }
                                    });

                            dataItemSortDefinitionList.addAll(hieryDataItemSortDefinitionList);
                        } else { // relational case
                            List<DataStepOperandInterface> operandList = dataStepOperation.getOperandList();
                            // A relational hierarchy sort needs more than one operand; with fewer
                            // the step adds nothing.
                            if (operandList != null && operandList.size() > 1) {
                                String direction = SortHelper.getDirectionFromSortOperation(dataStepOperation);
                                boolean sortOnFormattedValue = true;
                                // The sort name and formatted flag use the column at the current
                                // drill level rather than the hierarchy name.
                                sortOnFormattedValue = getSortOnFormattedValue(identifier, dataSteps);
                                String sortIdentifier = getSortNameForIdentifierResolvingLevel(identifier, dataSteps);
                                boolean sortOnCustomValue = SortHelper.getSortOnCustomValue(identifier, dataSteps, this);

                                DataItemSortDefinition dataItemSortDefinition = new DataItemSortDefinition(
                                        sortIdentifier, direction, sortOnFormattedValue, sortOnCustomValue);

                                dataItemSortDefinitionList.add(dataItemSortDefinition);
                            }
                        }
                    }
                }
            }
        }

        AxisSortDefinition axisSortDefinition = new AxisSortDefinition(axisType, dataItemSortDefinitionList);
        return axisSortDefinition;
    }

    // if request data steps contain sort steps, they replace the current sort definition
    public void traverseIncomingDataStepsToOverrideSorting(DataSteps dataSteps) {
        if (dataSteps != null) {
            if (!isCrossAxisQuery()) {
                List<DataStepOperators> dataStepsForSortList = getListOfSortItemAndMeasureSortItem();
                if (dataSteps.isOperatorUsed(DataStepOperators.sortItem)
                        || dataSteps.isOperatorUsed(DataStepOperators.measureSortItem)) {
                    setupRelationalSortFromDataSteps(dataSteps, dataStepsForSortList);
                }
            } else {
                if (dataSteps.isOperatorUsed(DataStepOperators.sortItem)
                        || dataSteps.isOperatorUsed(DataStepOperators.measureSortItem)) {
                    // Cleared before the two axes are rebuilt, so the earlier sorts do not remain
                    // next to the new ones.
                    _sortDefinition.clear();

                    List<DataStepOperators> dataStepsForSortList = getListOfSortItemAndMeasureSortItem();
                    AxisSortDefinition columnSortDefinition = getAxisSortDefinitionFromDataSteps(
                            "column", dataSteps, dataStepsForSortList);

                    // need to fetch this again since the expectation is it was intact
                    dataStepsForSortList = getListOfSortItemAndMeasureSortItem();
                    AxisSortDefinition rowSortDefinition = getAxisSortDefinitionFromDataSteps(
                            "row", dataSteps, dataStepsForSortList);

                    // Column is added before row, matching the order used by
                    // traverseRomToAddSorting.
                    _sortDefinition.addAxisSort(columnSortDefinition);
                    _sortDefinition.addAxisSort(rowSortDefinition);
                }
            }
        }
    }

    // the request may ask for totals on top instead of on bottom
    public void traverseIncomingDataStepsForTotalsOnBottom(DataSteps dataSteps) {
        if (dataSteps != null) {
            // Only ever switches to totals on top. Reverting requires setTotalsOnBottom.
            if (dataSteps.isOperatorUsed(DataStepOperators.totalsOnTop)) {
                _totalsOnBottom = false;
            }
        }
    }

    public void setTotalsOnBottom(boolean value) {
        _totalsOnBottom = value;
    }

    /**
     * The order is significant: the column sort is added first, a procedural sort may then replace
     * it, and the row sort is added last.
     */
    public void traverseRomToAddSorting(RomDataDefinition romDataDefinition) {
        // start with column sort, follow it with proc sort, then row sort
        _sortDefinition.clear();

        AxisSortDefinition columnAxisSort = RomUtil.createAxisSortDefinition("column",
                romDataDefinition, _dataSteps, _dataErrorHandler);
        if (columnAxisSort != null) {
            _sortDefinition.addAxisSort(columnAxisSort);
        }

        // Only procedural definitions that can create an axis sort take part; the empty default
        // definition is skipped unless it implements that interface.
        if (_proceduralQueryDefinition instanceof AxisSortInstantiatorInterface) {
            AxisSortInstantiatorInterface axisSortInstantiator = (AxisSortInstantiatorInterface) _proceduralQueryDefinition;
            AxisSortDefinition axisSortDefinition = axisSortInstantiator.getAxisSortDefinition(
                    getRomDataDefinition());
            if (axisSortDefinition != null) {
                // This replaces an existing axis sort rather than adding one, so it has to come
                // after the column sort has been added.
                _sortDefinition.replaceAxisSort(axisSortDefinition);
            }
        }

        AxisSortDefinition rowAxisSort = RomUtil.createAxisSortDefinition("row",
                romDataDefinition, _dataSteps, _dataErrorHandler);
        if (rowAxisSort != null) {
            _sortDefinition.addAxisSort(rowAxisSort);
        }
    }

    public void prepareForCustomSort() {
        // Both axis sorts are read before the clear, because clearing would otherwise lose them.
        // Each is then rebuilt and added back, column first, and a missing axis stays missing.
        AxisSortDefinition columnAxisSort = _sortDefinition.getAxisSort("column");
        AxisSortDefinition rowAxisSort = _sortDefinition.getAxisSort("row");

        _sortDefinition.clear();

        if (columnAxisSort != null) {
            columnAxisSort = prepareForCustomSort(columnAxisSort);
            _sortDefinition.addAxisSort(columnAxisSort);
        }

        if (rowAxisSort != null) {
            rowAxisSort = prepareForCustomSort(rowAxisSort);
            _sortDefinition.addAxisSort(rowAxisSort);
        }
    }

    /**
     * Same capture, clear and re-add pattern as prepareForCustomSort, column before row.
     */
    public void prepareForUnformattedUserDefinedFormatSort() {
        AxisSortDefinition columnAxisSort = _sortDefinition.getAxisSort("column");
        AxisSortDefinition rowAxisSort = _sortDefinition.getAxisSort("row");

        _sortDefinition.clear();

        // when unformatted columns are always to be shown, add them for all visible data items
        // with unformatted sorting and map the sorts onto those columns
        if (_dataSteps.isOperatorUsed(DataStepOperators.showUnformattedColumnsForUserDefinedFormatsAlways)) {
            // The map is built once from both axes before either axis is rewritten, so both axes
            // map onto the same unformatted columns.
            Map<String, String> categoryNameToUnformattedMeasureNameMap = addUnformattedColumnsForAllVisibleDataItemsWithUnformattedSorting(
                    columnAxisSort, rowAxisSort);
            if (columnAxisSort != null) {
                columnAxisSort = prepareForUnformattedUserDefinedFormatSortFromCategoryNameToMeasureNameMap(
                        columnAxisSort, categoryNameToUnformattedMeasureNameMap);
                _sortDefinition.addAxisSort(columnAxisSort);
            }

            if (rowAxisSort != null) {
                rowAxisSort = prepareForUnformattedUserDefinedFormatSortFromCategoryNameToMeasureNameMap(rowAxisSort,
                        categoryNameToUnformattedMeasureNameMap);
                _sortDefinition.addAxisSort(rowAxisSort);
            }
        } else {
            if (columnAxisSort != null) {
                columnAxisSort = prepareForUnformattedUserDefinedFormatSort(columnAxisSort);
                _sortDefinition.addAxisSort(columnAxisSort);
            }

            if (rowAxisSort != null) {
                rowAxisSort = prepareForUnformattedUserDefinedFormatSort(rowAxisSort);
                _sortDefinition.addAxisSort(rowAxisSort);
            }
        }
    }  
       
     
     /**
      * Only data items whose type is "double" get a measure. For the others,
      * createMeasureFromDataItemIfNumericDataType returns null, so nothing is linked, added or
      * mapped for them.
      */
     private Map<String, String> addUnformattedColumnsForAllVisibleDataItemsWithUnformattedSorting(AxisSortDefinition columnAxisSort,AxisSortDefinition rowAxisSort)
          {
          // If a visible identifier has a userDefinedFormat and it is sorted by its unformatted value
          //  a measure column is created as a copy of that identifier with no format.
          //  Its unformatted data values are then used to sort
          //  the category columns which have userDefinedFormats applied.
          List<String> identifiersNeedingExtraMeasureColumnsList =
                 getVisibleIdentifiersWithUserDefinedFormatAndUnformattedSortingFlag( columnAxisSort, rowAxisSort);

          Map<String, String> categoryNameToUnformattedMeasureNameMap = new HashMap<String, String>();
          
          for (String identifier : identifiersNeedingExtraMeasureColumnsList)
               {
               MeasureColumn measureColumn =createMeasureFromDataItemIfNumericDataType(identifier) ;

               CategoryColumn categoryColumn = getCategoryColumnWithIdentifierName(identifier);
               
               // The link and the map entry need both columns. A measure whose category column was
               // not found is still added below, so the result map can have fewer entries than the
               // measures added here.
               if (categoryColumn!=null && measureColumn!=null)
                    {
                    // Add 'unique identifier' to categoryColumn that it is linked to. 
                    //  This 'linkage' specifies which category columns have the measure
                    //  which provides the unformatted value. (New measure has no format.) 
                    categoryColumn.addLinkedColumnIdentifier(measureColumn.getName());
                    
                    // Build a map: "Category Column"->"Unformatted Measure". This mapping
                    //  is used for sorting a category column which is associated with 
                    //  an "unformatted" measure.
                    categoryNameToUnformattedMeasureNameMap.put(categoryColumn.getName(),measureColumn.getName());
                    }
               if (measureColumn!=null)
                    {
                    measureColumn.setIsLinkedColumn(true);
                    // Indicate that the new measure needs its post aggregate result.
                    measureColumn.setNeedPostAggregateResult(true);
                    // Store measure.
                    addMeasure(measureColumn);
                    }
               }
               
          // Keys are category column names and values are measure names ending in "#unformatted".
          // Pass this map to
          // prepareForUnformattedUserDefinedFormatSortFromCategoryNameToMeasureNameMap for each
          // axis.
          return categoryNameToUnformattedMeasureNameMap;                   
          }
                    
     
     public AxisSortDefinition prepareForUnformattedUserDefinedFormatSortFromCategoryNameToMeasureNameMap(AxisSortDefinition axisSort,Map<String, String> categoryNameToMeasureMap)
          {
          // Returns a new axis sort and leaves the input unchanged. An entry is swapped only when
          // its category column has a user-defined format, it is not sorted by formatted value,
          // and the map holds a measure for it. Every other non-null entry is copied through in
          // the same order, and null entries are dropped.
          AxisSortDefinition modifiedAxisSortDefinition = new AxisSortDefinition(axisSort.getAxis());
          List<String> identifiersWithUserDefinedFormatList = getCategoryColumnIdentifierListWithUserDefinedFormat();
          List<DataItemSortDefinition> dataItemSortDefinitionList = axisSort.getOrderedIdentifiersToSort();
           
          if (dataItemSortDefinitionList!=null)                 
               {
               for (DataItemSortDefinition dataItemSortDefinition : dataItemSortDefinitionList)
                    {
                    if (dataItemSortDefinition!=null)
                         {
                         boolean replacedSortDefinition = false;
                         String identifier = dataItemSortDefinition.getIdentifier();
                         if (CollectionUtil.isIdentifierInList(identifier,identifiersWithUserDefinedFormatList) 
                                 && dataItemSortDefinition.getFormatted()==false)
                              {
                              // The map comes from
                              // addUnformattedColumnsForAllVisibleDataItemsWithUnformattedSorting.
                              // A missing key means no numeric measure was created, so the
                              // original sort entry is kept.
                              String measureName=categoryNameToMeasureMap.get(identifier);
                              if (measureName!=null)
                                   {
                                   // The replacement sorts by the unformatted measure but keeps
                                   // the original direction, so the formatted category is ordered
                                   // by its raw values.
                                   DataItemSortDefinition newDataItemSortDefinition = 
                                      new DataItemSortDefinition(measureName, dataItemSortDefinition.getDirection(),false,false);
                                   modifiedAxisSortDefinition.add(newDataItemSortDefinition);
                                   replacedSortDefinition = true;
                                   }
                              }  
                         if (replacedSortDefinition==false)
                              {
                              modifiedAxisSortDefinition.add(dataItemSortDefinition);
                              } 
                         } 
                    }
               }
          return modifiedAxisSortDefinition;
          }
     
     /**
      * Like the map-based variant, but it creates and adds the unformatted measure itself. Calling
      * this twice for the same axis adds a second measure with the same "#unformatted" name.
      */
     public AxisSortDefinition prepareForUnformattedUserDefinedFormatSort(AxisSortDefinition axisSort)
          {
          AxisSortDefinition modifiedAxisSortDefinition = new AxisSortDefinition(axisSort.getAxis());
          
          List<String> identifiersWithUserDefinedFormatList = getCategoryColumnIdentifierListWithUserDefinedFormat();
          List<DataItemSortDefinition> dataItemSortDefinitionList = axisSort.getOrderedIdentifiersToSort();
           
          if (dataItemSortDefinitionList!=null)                 
               {
               for (DataItemSortDefinition dataItemSortDefinition : dataItemSortDefinitionList)
                    {
                    if (dataItemSortDefinition!=null)
                         {
                         boolean replacedSortDefinition = false;
                         
                         String identifier = dataItemSortDefinition.getIdentifier();
                         if (   CollectionUtil.isIdentifierInList(identifier,identifiersWithUserDefinedFormatList) 
                            // If not sorted by formatted value!
                             && dataItemSortDefinition.getFormatted()==false
                            )
                              {
                              // A numeric data item gets an unformatted measure that the sort uses instead.
                              MeasureColumn measureColumn = createMeasureFromDataItemIfNumericDataType(identifier);
                              if (measureColumn!=null)
                                   {
                                   CategoryColumn categoryColumn = getCategoryColumnWithIdentifierName(identifier);
                                   if (categoryColumn!=null)
                                        {
                                        categoryColumn.addLinkedColumnIdentifier(measureColumn.getName());
                                        }
                                   
                                   measureColumn.setIsLinkedColumn(true);
                                   // With this operator the unformatted column is shown on the
                                   // column axis. Otherwise it is kept out of the transferred
                                   // result and used only for sorting.
                                   if (_dataSteps.isOperatorUsed(DataStepOperators.showUnformattedColumnsForUserDefinedFormatsIfSorted))
                                        {
                                        measureColumn.setAxis("column");
                                        }
                                   else
                                        {
                                        measureColumn.setNotForTransfer();
                                        }
                                   
                                   // The measure's post-aggregate value is what the mid-tier sort
                                   // reads, so it must be requested even when the column is
                                   // hidden.
                                   measureColumn.setNeedPostAggregateResult(true);
                                   addMeasure(measureColumn);
                                      
                                   DataItemSortDefinition newDataItemSortDefinition = 
                                      new DataItemSortDefinition(measureColumn.getName(), dataItemSortDefinition.getDirection(),false,false);
                                   modifiedAxisSortDefinition.add(newDataItemSortDefinition);
                                   replacedSortDefinition = true;
                                   }
                              }                   
                         if (replacedSortDefinition==false)
                              {
                              modifiedAxisSortDefinition.add(dataItemSortDefinition);
                              }      
                         }
                    }
               }
          return modifiedAxisSortDefinition;          
          }   
     
     /**
      * The measure gets a fresh query-unique name from the "_local_id_" prefix, so repeated calls
      * never collide. It aggregates with "min" over the calculation from RomUtilSort, and its data
      * type is "double".
      */
     public MeasureColumn createMeasureForCustomSort(String dataItemIdentifier)
          {
          // Create new unique name for measure.
          String calculatedMeasureIdentifier = getUniqueIdentifierProvider().getUniqueIdentifierWithinQuery("_local_id_");

          // Define measure properties.
          String axisType = "page";
          String label = "";
          String format = "BEST.";
          String aggregation = "min";

          CategoryColumn categoryColumn =getCategoryColumnWithIdentifierName(dataItemIdentifier);
          String binnedColumnBeingSortedName =null;
          // The binned column name stays null when the data item has no category column, and that
          // null is passed on to the calculation builder.
          if (categoryColumn!=null)
               {
               binnedColumnBeingSortedName = categoryColumn.getBinnedColumnName();
               }
          CalculationOperation calculation =RomUtilSort.getCalculationForCustomSort(dataItemIdentifier,binnedColumnBeingSortedName,_romDataDefinition,_dataErrorHandler);
          
          // Add any data items referenced by the calculation.
          List<String> dataItemIdentifiersBeingResolved = new ArrayList<String>();
          // Data items referenced by the calculation are added to the query first, so the measure
          // can be resolved. A null calculation skips this step but still produces a measure.
          if (calculation!=null)
               {
               addDataItemsThatDontExist(calculation.getReferencedDataItemIdentifiers(false),dataItemIdentifiersBeingResolved);
               }
                         
          
          boolean isPostAggregateCalculation = false;
          String binOption="none";
          String dataType = "double";
          MeasureColumn measureColumn = MeasureColumn.getInstanceForCalculation
             (getCalculationSupportInfo(), calculatedMeasureIdentifier,axisType, label, format, aggregation, calculation,binOption,dataType,isPostAggregateCalculation);
          
          return measureColumn;
          }
          
     /**
      * Each custom-sorted entry becomes two entries: the generated measure's sort first, then the
      * original entry as a tiebreaker. Non-custom entries are copied in order, and null entries
      * are dropped.
      */
     public AxisSortDefinition prepareForCustomSort(AxisSortDefinition axisSort)
          {
          AxisSortDefinition modifiedAxisSortDefinition = new AxisSortDefinition(axisSort.getAxis());    
          List<DataItemSortDefinition> dataItemSortDefinitionList = axisSort.getOrderedIdentifiersToSort();
          if (dataItemSortDefinitionList!=null)                 
               {
               for (DataItemSortDefinition dataItemSortDefinition : dataItemSortDefinitionList)
                    {
                    if (dataItemSortDefinition!=null)
                         {
                         String identifier = dataItemSortDefinition.getIdentifier();
                         if (dataItemSortDefinition.getCustom())
                              {
                              MeasureColumn measureColumn = createMeasureForCustomSort(identifier);
                              if (measureColumn!=null)
                                   {           
                                   // Every category column with this identifier is linked, not
                                   // just the first, because the same data item can appear on more
                                   // than one column.
                                   List<CategoryColumn> categoryColumnList = getCategoryColumnListWithIdentifierName(identifier);
                                   if (categoryColumnList!=null)
                                        {
                                        for (CategoryColumn categoryColumn : categoryColumnList)
                                             {
                                             categoryColumn.addLinkedColumnIdentifier(measureColumn.getName());
                                             }
                                        }
                                   measureColumn.setIsLinkedColumn(true);
                                   measureColumn.setIsLinkedColumn(true);                    
                                   if (_dataSteps.isOperatorUsed(DataStepOperators.showNumericColumnsForCustomSortAlways))
                                        {
                                        measureColumn.setAxis("column");
                                        }
                                   else
                                        {
                                        measureColumn.setNotForTransfer();
                                        }
                                   measureColumn.setNeedPostAggregateResult(true);
                                   addMeasure(measureColumn);    
                                   
                                   DataItemSortDefinition newDataItemSortDefinition = 
                                      new DataItemSortDefinition(measureColumn.getName(), dataItemSortDefinition.getDirection(),false,false);
                                   modifiedAxisSortDefinition.add(newDataItemSortDefinition);
                                   }                                                       
                              // The original sort definition is always kept after the custom sort measure.
                              modifiedAxisSortDefinition.add(dataItemSortDefinition);
                              }
                         else
                              {
                              modifiedAxisSortDefinition.add(dataItemSortDefinition);
                              } 
                         } 
                    }
               }                   
          return modifiedAxisSortDefinition;          
          }          
     
     
     /**
      * Example: identifier "x" gives a measure named "x#unformatted" with format "BEST.", on the
      * "page" axis, with a "min" aggregation. It returns null for any data type other than
      * "double", including when the type lookup fails.
      */
     public MeasureColumn createMeasureFromDataItemIfNumericDataType(String dataItemIdentifier)
          {
          // Get identifier which ends in "#unformatted". Use this identifier to associate
          //  the non-unformatted categoryColumn with the unformatted measureColumn.
          String newDataItemIdentifier = dataItemIdentifier+"#unformatted";
          
          String externalColumnName = RomUtil.getExternalColumnNameForDataItem(dataItemIdentifier, _romDataDefinition);
          // The calculation reads the server column directly, so the data item's user-defined
          // format is bypassed.
          String serverColumnName = DataSourceUtil.getServerColumnNameForExternalColumn(externalColumnName,_dataSource);
          String dataType =  DataSourceUtil.getDataType(externalColumnName,_dataSource,_dataErrorHandler,getFastSocketTimeout());
                    
          // Only a data item with dataType double gets a raw
          //  calculation for the measure.
           if (EqualsUtil.areEquals(dataType,"double"))
               {
               CalculationOperation simpleAssignmentCalculation = 
                  CalculationOperation.getInstanceForExternalColumn(serverColumnName,_dataErrorHandler);
  
               return  MeasureColumn.getInstanceForSimpleCalculation(simpleAssignmentCalculation,
                                     getCalculationSupportInfo(),newDataItemIdentifier,
                                     "BEST.","page"," ","min","min");                         
               }
          return null;   
          }       
     
          
     
     public boolean allOtherRequestedOnPostAggregateFilter()
          {
          boolean allOtherRequested = false;
          Filter postAggregateFilter = getPostAggregateFilter();
          
          if (postAggregateFilter!=null)
               {
               allOtherRequested = postAggregateFilter.hasAllOther();
               }
          
          return allOtherRequested;
          }
          
     /**
      * Any single condition below is enough. Mid-tier sorting is switched on once at the end, and
      * only if the doNotMidTierSort operator is absent. Its truncation setting counts as severe.
      */
     public void turnOnMidTierSortingForUnsupportedLasrSorting()
          {
          boolean turnOnMidTierSorting = false;
          
            if (RomUtilProceduralQuery.isProceduralQueryOfType(_romDataDefinition,"dataSourceInfo"))
                 {
                 turnOnMidTierSorting = true;
                 }
            
            if (usesCountDistinct())
                 {
                 turnOnMidTierSorting = true;
                 }
            
          if (allOtherRequestedOnPostAggregateFilter())
               {
               turnOnMidTierSorting = true;
               }
                                    
          if (_rankDefinition !=null && _rankDefinition.hasDetailRank())
               {
               turnOnMidTierSorting = true;
               }
          
          if (usesAggregateRequiringAggregateQueryRunner())
               {
               turnOnMidTierSorting = true;
               }
          if (_dataSteps.isOperatorUsed(DataStepOperators.totalsOnTop) )
               {
               turnOnMidTierSorting = true;
               }  
          // This case is already covered by the usesCountDistinct check above. It is kept as
          // written so it shows the condition under which the combination needs sorting.
          if (usesCountDistinct() && hasNonCountDistinctMeasures() && isDetail()==false && _sortDefinition.isSortDefined()) 
               {
               turnOnMidTierSorting = true;
               }
          if (sortingOnPostAggregateCalculation())
               {
               turnOnMidTierSorting = true;
               }
          
          if (sortingFormattedUserDefinedFormat())
               {
               turnOnMidTierSorting = true;
               }

          if (turnOnMidTierSorting)
               {
               turnOnMidTierSorting(true);
               }
          }
          
     public void turnOffMidTierSorting()
          {
          _dataSteps.clearOperator(DataStepOperators.midTierSorting);
          }
               
     /**
      * doNotMidTierSort takes priority over every caller. When it is set, neither the truncation
      * flag nor the data step changes. Repeated calls each add another midTierSorting data step.
      */
     public void turnOnMidTierSorting(boolean isTruncationSevere)
          {
          if (!_dataSteps.isOperatorUsed(DataStepOperators.doNotMidTierSort))
               {
               setTruncationIsSevereError(isTruncationSevere);
               DataStepOperation dataStepOperation = new DataStepOperation(DataStepOperators.midTierSorting);
               _dataSteps.addDataStep(dataStepOperation);
               }
          }
     
     /**
      * This has an effect only for aggregated, non-procedural queries that are not count-distinct
      * queries. In those, totals go to the top whenever mid-tier sorting is forced or the query is
      * cross-axis.
      */
     public void turnOnSortingAndNormalizationForCrosstab(RomDataDefinition romDataDefinition)
          {
          boolean columnHierarchyItem = false;
          boolean rowHierarchyItem = false;
          boolean subTotalsOn = false;
          // totalsOn is never set to true in this method, so only hierarchies on both axes,
          // subtotals, or expands trigger sorting here.
          boolean totalsOn = false;
          boolean expandsExist = false;
          
          for (Hierarchy hierarchy : _hierarchyList)
               {
               if (hierarchy != null)
                    {
                    if (EqualsUtil.areEquals("column",hierarchy.getAxis()))
                         {
                         columnHierarchyItem = true;
                         }
                    if (EqualsUtil.areEquals("row",hierarchy.getAxis()))
                         {
                         rowHierarchyItem = true;
                         }
                    }
               }

          if (_dataSteps.isOperatorUsed(DataStepOperators.columnSubtotal))
               {
               subTotalsOn=true;
               }

          if (_dataSteps.isOperatorUsed(DataStepOperators.rowSubtotal))
               {
               subTotalsOn=true;
               }

          if (_dataSteps.isOperatorUsed(DataStepOperators.expand))
          {
               expandsExist=true;
          }
          if (_dataSteps.isOperatorUsed(DataStepOperators.expandAll))
          {
               expandsExist=true;
          }
   
          if (LasrQueryRunnerHelper.isDetail(_romDataDefinition)==false &&
              isProceduralQueryDefinition()==false &&
              isCountDistinctService()==false)
               {
               if (isCrossAxisQuery())
                    {
                    _totalsOnBottom = false;
                    }
                    if ((columnHierarchyItem && rowHierarchyItem )
                            || subTotalsOn || totalsOn)

                    {
                    turnOnMidTierSorting(true);              
                    _totalsOnBottom = false;
                    }
                    if (expandsExist)
                    {
                          turnOnMidTierSorting(true);
                          _totalsOnBottom = false;
                    }
               // Normalization requires hierarchies on both the row and column axes.
               // doNotNormalizeData suppresses it, and also suppresses the cross-axis step below.
               if (columnHierarchyItem && rowHierarchyItem)
                    {
                    if (_dataSteps.isOperatorUsed(DataStepOperators.doNotNormalizeData)==false)
                         {
                         DataStepOperation dataStepOperation = 
                            new DataStepOperation(DataStepOperators.normalizeData);
                         _dataSteps.addDataStep(dataStepOperation);
                         setTruncationIsSevereError(true);  
                         }
                    }
                    
               if (_dataSteps.isOperatorUsed(DataStepOperators.doNotNormalizeData)==false)
                    {
                    if (isMultidimensionalQuery(romDataDefinition))
                         {
                         DataStepOperation dataStepOperation = 
                         new DataStepOperation(DataStepOperators.crossAxisMidTierSupport);
                         _dataSteps.addDataStep(dataStepOperation);
                         setTruncationIsSevereError(true);
                         }
                    }
               }
          }     
        
          public boolean getTotalsOnBottom()
          {
          return _totalsOnBottom;
          }
        
     public QuerySortDefinition getSortDefinition()
          {          
          return _sortDefinition;
          }
     
     /**
      * This replaces the whole sort definition. A null list leaves it empty, and null entries are
      * skipped.
      */
     public void setAxisSortDefinitionList(List<AxisSortDefinition> axisSortDefinitionList)
          {          
          _sortDefinition.clear();
                     
          if (axisSortDefinitionList != null)
               {
               for (AxisSortDefinition axisSortDefinition : axisSortDefinitionList)
                    {
                    if (axisSortDefinition != null)
                         {
                         _sortDefinition.addAxisSort(axisSortDefinition);
                         }
                    }
               }
          }    
     
     
     /**
      * Each expression is parsed with its parameters replaced by resolved values. A non-empty
      * timeframe wraps the parsed operation, and the domain is set on the outer operation. Items
      * with a null expression or value are skipped.
      */
     public void addDataDetailFilters(List<RomFilterItem> filterList, Filter dataFilter,FilterDomain filterDomain)
          {   
          if (filterList!=null)
               {
               for (RomFilterItem romFilterItem : filterList)
                    {
                    RomExpression romExpression = romFilterItem.getExpression();
                    String timeframe = null;
                    if (romFilterItem instanceof RomRelationalFilterItem)
                         {
                         RomRelationalFilterItem romRelationalFilterItem = (RomRelationalFilterItem)romFilterItem;
                         timeframe = romRelationalFilterItem.getTimeframe();
                         }
                    if (romExpression !=null)
                       {
                       String prefixNotation = romExpression.getValue();
                       if (prefixNotation!=null)
                            {
                            // Parse 
                            boolean swapOutParametersForResolvedValues = true;    
                            FilterOperation filterOperation = FilterExpressionParser.parse(prefixNotation,_expressionParameterList,swapOutParametersForResolvedValues,_dataErrorHandler);
                            if (timeframe!=null && timeframe.length()>0)
                                 {
                                 FilterOperation timeframeOperation = FilterOperation.getTimeframeInstance (timeframe,filterOperation,_dataErrorHandler);
                                 filterOperation=timeframeOperation;
                                 }
                            filterOperation.setDomain(filterDomain);       
                            dataFilter.add(filterOperation);
                            }
                       }
                    }    
               }
          }

     public void traverseRomToAddDataDefinitionDetailFilters(RomDataDefinition romDataDefinition, Filter dataFilter)
          {   
          List<RomFilterItem> filterList = RomUtil.getListOfDetailRomFilterItemsOnDataDefinition(romDataDefinition);
          addDataDetailFilters(filterList,dataFilter,FilterDomain.DATA_DEFINITION);
          }
          
     /**
      * Data-source detail filters and data-subset filters both go into the same filter, both with
      * the DATA_SOURCE domain. The dataSource argument is not used.
      */
     public void traverseRomToAddDataSourceDetailFilters(RomDataDefinition romDataDefinition, Filter dataFilter,DataSourceInterface dataSource)
          {   
          List<RomFilterItem> filterList = RomUtil.getListOfDetailRomFilterItemsOnDataSource(romDataDefinition);
          addDataDetailFilters(filterList,dataFilter,FilterDomain.DATA_SOURCE);

          filterList = RomUtil.getListOfDataSubsetFilterItems(romDataDefinition);
          addDataDetailFilters(filterList,dataFilter,FilterDomain.DATA_SOURCE);
          }    
 
     public void traverseRomToSetupAllOther(RomDataDefinition romDataDefinition)
          {  
          _allOtherForRankAndPostAggregateFilter = RomUtil.getAllOtherForRankAndPostAggregateFilter(romDataDefinition);
          }

     /**
      * Unlike addDataDetailFilters, this sets no domain and ignores timeframes on the filter
      * items.
      */
     public void traverseRomToAddDataSubsetFilters(RomDataDefinition romDataDefinition, Filter dataFilter)
          {   
          List<RomFilterItem> filterList = RomUtil.getListOfDataSubsetFilterItems(romDataDefinition);
          if (filterList!=null)
               {
               for (RomFilterItem romFilterItem : filterList)
                    {
                    RomExpression romExpression = romFilterItem.getExpression();
                         
                    if (romExpression !=null)
                       {
                       String prefixNotation = romExpression.getValue();
                       if (prefixNotation!=null)
                            {
                            boolean swapOutParametersForResolvedValues = true;                            
                            FilterOperation filterOperation = FilterExpressionParser.parse(prefixNotation,_expressionParameterList,swapOutParametersForResolvedValues,_dataErrorHandler);
                             dataFilter.add(filterOperation);
                            }
                       }
                    }    
               }
          }

     
     /**
      * Returns the first transferable measure whose applied aggregation is "average", or null if
      * there is none. Hidden measures are never returned.
      */
     public MeasureColumn getVisibleMeasureWithAverageAggregation()
          {
          for (MeasureColumn measureColumn : _measureList)
               {
               if (measureColumn.isNotForTransfer()==false)
                    {
                    if (EqualsUtil.areEquals(measureColumn.getAppliedAggregation(),"average"))
                         {
                         return measureColumn;
                         }
                    }
               }
          return null;
          }
          
     /**
      * Runs only when a post-aggregate filter is defined. The filter is evaluated as a hidden
      * calculated measure in the mid-tier rather than by the server.
      */
     public void convertPostAggregateFiltersToPostAggregateCalculation()
          {
          if  (_dataPostAggregateFilter!=null && _dataPostAggregateFilter.isFilterDefined())
               {
               MeasureColumn measureColumn = QueryRunnerHelper.convertPostAggregateWhereClauseToPostAggregateCalculatedMeasure(this);
               // Indicate that the filter will be accomplished in mid-tier.
               measureColumn.setNotForTransfer();// We are not interested in adding it to result.
               measureColumn.setNeedPostAggregateResult(true);
               addMeasure(measureColumn);
               }
          } 
          
          
     /**
      * Aggregate filter items are parsed like the subset filters: parameters are resolved and no
      * domain is set.
      */
     public void traverseRomToParsePostAggregateFilter(RomDataDefinition romDataDefinition, Filter dataFilter)
          {   
          List<RomFilterItem> filterList = RomUtil.getListOfAggregateRomFilterItems(romDataDefinition);
          if (filterList!=null)
               {
               for (RomFilterItem romFilterItem : filterList)
                    {
                    RomExpression romExpression = romFilterItem.getExpression();
                         
                    if (romExpression !=null)
                       {
                       String prefixNotation = romExpression.getValue();
                       if (prefixNotation!=null)
                            {
                            boolean swapOutParametersForResolvedValues = true;                            
                            FilterOperation filterOperation = FilterExpressionParser.parse(prefixNotation,_expressionParameterList,swapOutParametersForResolvedValues,_dataErrorHandler);
                             dataFilter.add(filterOperation);
                            }
                       }
                    }    
               }
          }
    
    /**
     * A null source or a source that is not LASR gives an empty list rather than null.
     */
    public List<LasrDataSourceComponent> getDataSourceItems( int socketTimeout ) {
        if( _dataSource != null && _dataSource instanceof LasrDataSource ) {
            LasrDataSource lasrDataSource = (LasrDataSource)_dataSource;
            return lasrDataSource.getDataSourceComponentsWithoutDistinctCounts(_dataErrorHandler, socketTimeout);
        }
        return new ArrayList<LasrDataSourceComponent>();
    }

    /**
     * Exposes the data error handler.
     */
    public DataErrorHandlerInterface getDataErrorHandler() {
        return _dataErrorHandler;
    }
    
    /**
     *  Convenience method to add a data error.
     */
    public void addError( DataError dataError ) {
        if( _dataErrorHandler != null )
            _dataErrorHandler.addError( dataError );
    }
    
    
    public boolean outputHierarchyWithLevelName() {
        return _outputHierarchyWithLevelName;
    }
    
    /**
     * The data step list is rebuilt from expression strings, so every kept step is parsed again.
     * Null entries and steps that use the operator are dropped. If the operation list is null, the
     * result is an empty DataSteps.
     */
    public void removeDataStepsMatchingOperator( DataStepOperators dataStepOperator ) {
        if( _dataSteps != null ) {
            List<String> dataStepStringList = new ArrayList<String>();
            
            List<DataStepOperation> dataStepOperationList = _dataSteps.getDataStepOperationList();
            
            if( dataStepOperationList != null ) {
                for( DataStepOperation dataStepOperation : dataStepOperationList ) {
                    // Keep the data steps that don't use the operator we are trying to remove.
                    if( dataStepOperation != null && ! dataStepOperation.usesOperator( dataStepOperator)) {
                        dataStepStringList.add(dataStepOperation.getExpressionAsString());
                    }
                }
            }
            
            // Rebuild the data step list
            _dataSteps = new DataSteps( dataStepStringList, _dataErrorHandler);
        }
    }
    
  
    /**
     * This appends two data steps after any existing ones. For example, identifier x at level 2
     * produces "collapseAll(${x},2)" followed by "multipleQueriesForCrosstab()".
     */
    public void markHierarchyForAllOtherRollup( String identifier, int level) {
        _dataSteps.addDataStep("collapseAll(${" + identifier + "}," + level + ")", _dataErrorHandler);
        _dataSteps.addDataStep("multipleQueriesForCrosstab()", _dataErrorHandler);
    }
    
    public String getBrushedColumnName() {
        return _brushedColumnName;
    }
    
    public void setBrushedColumnName( String brushedColumnName ) {
        _brushedColumnName = brushedColumnName;
    }
    
    public boolean getDecomposeAggregationsWhenPossible() {
        return _partiallyAggregatedData;
    }
    
    public boolean isRelationalQuery( RomDataDefinition romDataDefinition ) {
        if( romDataDefinition != null ) {
            List<RomRelationalQuery> queryList = romDataDefinition.getRelationalQueryList();
            if( queryList != null && queryList.size() > 0 )
                return true;
        }
        return false;
    }
    
    public boolean isMultidimensionalQuery( RomDataDefinition romDataDefinition ) {
        if( romDataDefinition != null ) {
            List<RomMultidimensionalQuery> queryList = romDataDefinition.getMultidimensionalQueryList();
            if( queryList != null && queryList.size() > 0 )
                return true;
        }
        return false;
    }
   
    /**
     * A single relational query counts as 0, not 1. For example, 1 query gives 0 and 3 queries
     * give 3. Only multiple summarized queries are counted.
     */
    public int numberOfSummarizedQueries() {
        int result = 0;
        
        if( _romDataDefinition != null ) {
            List<RomRelationalQuery> relationalQueryList = _romDataDefinition.getRelationalQueryList();
            if( relationalQueryList != null && relationalQueryList.size() > 1 ) {
                result = relationalQueryList.size();
            }
        }
        
        return result;
    }
   
    /**
     * The result is true only when there is more than one relational query, matching
     * numberOfSummarizedQueries.
     */
    public boolean containsMultipleSummarizedQueries() {
        boolean result = false;
        
        if( _romDataDefinition != null ) {
            List<RomRelationalQuery> relationalQueryList = _romDataDefinition.getRelationalQueryList();
            if( relationalQueryList != null && relationalQueryList.size() > 1 ) {
                result = true;
            }
        }
        
        return result;
    }
    
    /**
     * This rebuilds default limits if the field is ever null, so callers never receive null.
     */
    public QueryLimits getQueryLimits() {
        if( _queryLimits == null )
            _queryLimits = new QueryLimits();
        return _queryLimits;
    }
    /**
     * A null argument is ignored, so the current limits stay in place.
     */
    public void setQueryLimits( QueryLimits queryLimits ) {
        if( queryLimits != null )
            _queryLimits = queryLimits;
    }
    

    public void addBrushColumn( String dataItemIdentifier, String label ) {
        MeasureColumn measure = MeasureColumn.getInstanceForFrequency(getCalculationSupportInfo(), dataItemIdentifier, null, "column", "");
        addMeasure(measure);
    }
    
    /**
     * Adds an empty hidden measure if no visible or aggregated measures are present.
     */
    public void addMeasureIfNone() {
        // This makes sure the query has at least one measure. Repeated calls add nothing once one
        // is present.
        int measureCount = getVisibleOrAggregatedMeasureCount();
        if( measureCount == 0 ) {
            MeasureColumn measure = MeasureColumn.getInstanceForEmptyHiddenMeasure(getCalculationSupportInfo());
            addMeasure(measure);
        }
    }
    
    /**
     * Adds an empty hidden measure if no visible or aggregated measures are present and
     * a hierarchy that is not on the page exists.
     */
    public void addMeasureIfNoneAndHierarchiesExist() {
        // Hierarchies on the page and null entries do not count toward adding the hidden measure.
        boolean visibleHierarchy = false;
        for( Hierarchy hierarchy: _hierarchyList ) {
            if( hierarchy == null )
                continue;
            if( ! hierarchy.isOnPage() )
                visibleHierarchy = true;
        }
        
        if( visibleHierarchy && getVisibleOrAggregatedMeasureCount() == 0 ) {
            MeasureColumn measure = MeasureColumn.getInstanceForEmptyHiddenMeasure(getCalculationSupportInfo());
            addMeasure(measure);
        }
    }

    public int getVisibleCategoryColumnCount() {
        int count = 0;
        
        for( Hierarchy hierarchy: _hierarchyList ) {
            if( hierarchy != null )
                count += hierarchy.getVisibleCategoryColumnCount();
        }
        
        return count;
    }
    
    /**
     * Measures marked not for transfer are counted only when their post-aggregate result is
     * needed. All other measures are counted.
     */
    public int getVisibleOrAggregatedMeasureCount() {
        int count = 0;
        
        for( MeasureColumn measureColumn : _measureList ) {
            if( measureColumn.isNotForTransfer() ) {
                if( measureColumn.needPostAggregateResult() )
                    count++;
            } else {
                count++;
            }
        }
        
        return count;
        
    }
    
    public Object createNonCalculatedMeasureOrHierarchyFromRomDefinition(String dataItemIdentifier, String axisType, boolean referenceFormatBinOfColumn, boolean renameServerColumnsThatAreReused) {
        Object returnObject = null;
        // Categorical items become hierarchies, and everything else becomes a measure. No
        // calculation is involved.
        boolean isCategorical = RomUtil.isCategorical(dataItemIdentifier, _romDataDefinition, getDataItemResolutionInfo());
        
        if( isCategorical ) {
            
            returnObject = createHierarchyFromRomDefinition(dataItemIdentifier, axisType, referenceFormatBinOfColumn, renameServerColumnsThatAreReused);
        } else {            
            returnObject = createMeasureFromRomDefinition(dataItemIdentifier, axisType, null, null, renameServerColumnsThatAreReused);
        }
        return returnObject;
    }
    
    public Object createCalculatedMeasureOrCalculatedCategoryColumnFromRomDefinition(ReferencedDataItem referencedDataItem, String expressionRomName, String expression, String axisType,
            List<String> dataItemIdentifiersBeingResolved, boolean forceMeasure, String aggregation, String periodGroup, ColumnOverrideAttributes overrideAttributes,
            boolean includeAssociatedColumn) {
        Object returnObject = null;
        // A null list is replaced with a new one so that the add below cannot fail. In that case
        // the identifiers gathered here are not visible to the caller.
        if( dataItemIdentifiersBeingResolved == null )
            dataItemIdentifiersBeingResolved = new ArrayList<String>();
        
        String dataItemIdentifier = referencedDataItem.getIdentifier();
        // The identifier is added before any referenced items are resolved, so the nested
        // resolution started by addDataItemsThatDontExist can see every identifier that is already
        // in progress. dataItemIdentifierInList checks against this list. When the caller passes a
        // list, this method changes the caller's list.
        dataItemIdentifiersBeingResolved.add(dataItemIdentifier);
        
        if( dataItemIdentifier != null && expression != null ) {
            CalculationOperation calculation = null;
            CalculationOperation originalCalculation = null;
            if( expressionRomName != null )
                calculation = _calculationOperationMap.get(expressionRomName);
            
            // On a cache miss, a column generated by a code block takes priority over parsing the
            // expression text.
            if( calculation == null ) {
                CodeDataItemInfo codeDataItemInfo = createCodeDataItemInfo(expressionRomName);
                if( codeDataItemInfo != null ) {
                    // Build a sasCode operation from the code block that generates this column
                    CodeBlockGeneratedColumn generatedColumn = codeDataItemInfo.getGeneratedColumn();
                    String sasCodeXref = generatedColumn.getXref();
                    ResolvedOperand.ResultType resultType = generatedColumn.getResultType();
                    int stringLength = generatedColumn.getStringLength();
                    CodeBlockInfo codeBlockInfo = codeDataItemInfo.getCodeBlockInfo();
                    // overrideAttributes must not be null, because it is used here and again below
                    // without a check.
                    if( generatedColumn.getPortableFormat() != null )
                        overrideAttributes.overrideFormat(generatedColumn.getPortableFormat());
                    
                    String codeBlockName = codeBlockInfo.getName();
                    String code = codeBlockInfo.getCompleteCodeString(getUniqueIdentifierProvider());
                    
                    CalculationOrderedListOperand orderedList = new CalculationOrderedListOperand();
                    List<ReferencedColumnInfo> referencedColumns = codeBlockInfo.getReferencedColumns();
                    if( referencedColumns != null ) {
                        for( ReferencedColumnInfo referencedColumn : referencedColumns ) {
                            String name = referencedColumn.getName();
                            orderedList.addOperand(GenericCalculationOperand.getDataItemInstance(name, getDataErrorHandler()));
                        }
                    }
                    
                    // The sasCode operands must stay in this order: block name, quoted xref,
                    // quoted code, result type name, string length as text, and then the ordered
                    // list of referenced columns.
                    CalculationOperation calculationOperation = new CalculationOperation(CalculationOperators.sasCode);
                    calculationOperation.addOperand(new GenericCalculationOperand(codeBlockName, getDataErrorHandler()));
                    calculationOperation.addOperand(new GenericCalculationOperand(StringUtil.encodeSingleQuoteString(sasCodeXref), getDataErrorHandler()));
                    calculationOperation.addOperand(new GenericCalculationOperand(StringUtil.encodeSingleQuoteString(code), getDataErrorHandler()));
                    calculationOperation.addOperand(new GenericCalculationOperand(resultType.name(), getDataErrorHandler()));
                    calculationOperation.addOperand(new GenericCalculationOperand("" + stringLength, getDataErrorHandler()));
                    calculationOperation.addOperand(orderedList);
                    calculation = calculationOperation;
                } else {
                    boolean swapOutParametersForResolvedValues = true;
                    calculation = CalculationExpressionParser.parse(expression, _expressionParameterList, getDataSourceLocale(), getQueryLimits().getMaxCharLengthForConstants(),
                            swapOutParametersForResolvedValues, _dataErrorHandler, getNamedColumnList());
                }
                
                // A parsed or generated calculation is cached under the expression ROM name and,
                // when there is one, under its base data item identifier. Both keys point to the
                // same instance, which is why sharing is allowed on it.
                if( expressionRomName != null && calculation != null ) {
                    _calculationOperationMap.put(expressionRomName, calculation);
                    String baseDataItemIdentifier = RomUtil.getBaseDataItemIdentifier(expressionRomName, _romDataDefinition);
                    if( baseDataItemIdentifier != null )
                        _calculationOperationMap.put(baseDataItemIdentifier, calculation);
                    calculation.setAllowSharing(true);
                }
            }
            
            if( calculation != null ) {
                // This copy is taken before the length, epsilon and aggregate rebuild calls below.
                // The countDistinct check further down therefore looks at the calculation as it
                // was parsed or cached, not as it is after those calls.
                originalCalculation = calculation.getCopy();
                boolean postAggregateValuesNeeded = false;
                boolean isPostAggregateCalculation = false;
                if( RomUtil.isDataItemPostAggregateCalculation(dataItemIdentifier, _romDataDefinition) ) {
                    postAggregateValuesNeeded = true;
                    isPostAggregateCalculation = true;
                }
                
                String name = dataItemIdentifier;
                if( overrideAttributes.hasNameOverride() )
                    name = overrideAttributes.getName();
                
                // Referenced items are resolved before the length is worked out, so the lengths of
                // the columns they refer to are known by then.
                addDataItemsThatDontExist(calculation.getReferencedDataItemIdentifiers(postAggregateValuesNeeded), dataItemIdentifiersBeingResolved);
                calculation.recursivelyResolveLength(getCalculationSupportInfo());
                calculation.rebuildCalculationsForEpsilon(this);
                
                String label = RomUtil.getLabelForDataItem(dataItemIdentifier, _romDataDefinition, getDataItemResolutionInfo());
                if( overrideAttributes.hasLabelOverride() )
                    label = overrideAttributes.getLabel();
                
                String format = RomUtil.getFormatForDataItem(dataItemIdentifier, _romDataDefinition, getDataItemResolutionInfo());
                if( overrideAttributes.hasFormatOverride() )
                    format = overrideAttributes.getFormat();
                
                String innerInterval = RomUtil.getInnerIntervalForDataItem(dataItemIdentifier, _romDataDefinition);
                String outerInterval = RomUtil.getOuterIntervalForDataItem(dataItemIdentifier, _romDataDefinition);
                
                boolean isCategorical = RomUtil.isCategorical(dataItemIdentifier, _romDataDefinition, getDataItemResolutionInfo());
                if( overrideAttributes.hasUsageOverride() )
                    isCategorical = overrideAttributes.isCategorical();
                
                String dataType = RomUtil.getDataTypeForDataItem(dataItemIdentifier, _romDataDefinition, getDataItemResolutionInfo());
                
                // forceMeasure turns a calculation that would otherwise be categorical into a
                // measure.
                if( isCategorical && ! forceMeasure ) {
                    returnObject = CategoryColumn.getInstanceForCalculation(getCalculationSupportInfo(), name, "page", label, format, dataType, calculation, periodGroup,
                            innerInterval, outerInterval, includeAssociatedColumn);
                    
                    boolean performTimeSeriesSetup = RomUtil.performTimeSeriesBinningOnDataItem(dataItemIdentifier, _romDataDefinition);
                    // A format binning override always turns off the time series setup, whatever
                    // the ROM says.
                    if( overrideAttributes.isFormatBinningOverride() )
                        performTimeSeriesSetup = false;
                    
                    // The unbinned calculated column is placed on the page as its own hierarchy
                    // and marked as referred to. The returned value is then replaced by a binned
                    // time series column that reads the unbinned column's server name.
                    if( performTimeSeriesSetup ) {
                        // The unbinned calculated column goes on the page and is referred to by the time series column
                        CategoryColumn originalCategoryColumn = (CategoryColumn)returnObject;
                        String serverColumnName = originalCategoryColumn.getUnbinnedColumnName();
                        Hierarchy originalHierarchy = new Hierarchy( originalCategoryColumn, "page");
                        addHierarchy(originalHierarchy);
                        originalCategoryColumn.getColumnUsage().setReferredTo(true);
                        returnObject = createTimeSeriesCategoryColumn(dataItemIdentifier, serverColumnName, "page", dataType);
                    }
                } else {
                    // An aggregation passed in by the caller takes precedence over the one from
                    // the ROM.
                    if( aggregation == null )
                        aggregation = RomUtil.getAggregationForDataItem(dataItemIdentifier, _romDataDefinition, getDataItemResolutionInfo());
                    
                    if( calculation.containsOperatorInSetRecursively(CalculationOperation.getSetOfAggregateOperators()) )
                        rebuildPostAggregateCalculationsAddingMeasures(calculation);
                    
                    if( calculation.containsPeriodFunctionRecursively() )
                        rebuildPeriodCalculationAddingMeasures(calculation);
                    
                    String binOption = RomUtil.getBinOptionForDataItem(dataItemIdentifier, _romDataDefinition);
                    returnObject = MeasureColumn.getInstanceForCalculation(getCalculationSupportInfo(), name, axisType, label, format, aggregation, calculation, binOption,
                            dataType, isPostAggregateCalculation);
                    
                    if( referencedDataItem.getIsAggregatedValue() ) {
                        ((MeasureColumn)returnObject).setNeedPostAggregateResult(true);
                        // _queryLimits starts out non-null, and setQueryLimits ignores null, so
                        // the field can be read directly here.
                        if( _queryLimits.getIgnoreMissingInCountDistinct() && originalCalculation.usesOperator(CalculationOperators.aggregate) ) {
                            OperandInterface zero = originalCalculation.getOperand(0);
                            // The first operand of the aggregate is compared as text. Only
                            // "countDistinct" adds the external result aggregation property.
                            if( EqualsUtil.areEquals(StringUtil.toString(zero), "countDistinct") )
                                ((MeasureColumn)returnObject).addProperty("externalResultDefinedAggregation", "countDistinct");
                        }
                    }
                    
                    if( RomUtil.isDataItemPostAggregateCalculation(dataItemIdentifier, _romDataDefinition) )
                        ((MeasureColumn)returnObject).setIsPostAggregateCalculation(true);
                }
            }
        }
        return returnObject;
    }
    
    public Object createCalculatedMeasureOrHierarchyFromRomDefinition(ReferencedDataItem referencedDataItem, String expressionRomName, String expression, String axisType,
            List<String> dataItemIdentifiersBeingResolved, boolean forceMeasure, String aggregation, String periodGroup, ColumnOverrideAttributes overrideAttributes,
            boolean includeAssociatedColumn) {
        Object returnObject = createCalculatedMeasureOrCalculatedCategoryColumnFromRomDefinition(referencedDataItem, expressionRomName, expression, axisType,
                dataItemIdentifiersBeingResolved, forceMeasure, aggregation, periodGroup, overrideAttributes, includeAssociatedColumn);
        // A category column is wrapped in a hierarchy on the same axis. Measures and null results
        // are returned unchanged.
        if( returnObject instanceof CategoryColumn )
            returnObject = new Hierarchy( (CategoryColumn)returnObject, axisType);
        return returnObject;
    }
    
    public CategoryColumn createCalculatedCategoryColumn(String dataItemIdentifier, String expression, String label, String format, String axisType, String dataType,
            String timeframe, String innerInterval, String outerInterval, CalculationSupportInfo calculationSupportInfo) {
        boolean includeAssociatedColumn = false;
        List<String> dataItemIdentifiersBeingResolved = new ArrayList<String>();
        CategoryColumn categoryColumn = null;
        boolean swapOutParametersForResolvedValues = true;
        // Parameters are replaced with their resolved values during parsing. If the parse returns
        // null, the method returns null.
        CalculationOperation calculation = CalculationExpressionParser.parse(expression, _expressionParameterList, getDataSourceLocale(), getQueryLimits().getMaxCharLengthForConstants(),
                swapOutParametersForResolvedValues, _dataErrorHandler, getNamedColumnList());
        if( calculation != null ) {
            addDataItemsThatDontExist(calculation.getReferencedDataItemIdentifiers(false), dataItemIdentifiersBeingResolved);
            calculation.recursivelyResolveLength(getCalculationSupportInfo());
            calculation.rebuildCalculationsForEpsilon(this);
            // The caller's support info receives the named column list before the column is built.
            // Length resolution above uses this query's own support info instead.
            calculationSupportInfo.setNamedColumnList(getNamedColumnList());
            categoryColumn = CategoryColumn.getInstanceForCalculation(calculationSupportInfo, dataItemIdentifier, axisType, label, format, dataType, calculation, timeframe,
                    innerInterval, outerInterval, includeAssociatedColumn);
        }
        return categoryColumn;
    }
    
    public CategoryColumn createTimeSeriesCategoryColumn(String dataItemIdentifier, String serverColumnName, String axisName, String dataType) {
        int desiredCardinality = 0;
        String label = RomUtil.getLabelForDataItem(dataItemIdentifier, _romDataDefinition, getDataItemResolutionInfo());
        String mixedFormatName = RomUtil.getFormatForDataItem(dataItemIdentifier, _romDataDefinition, getDataItemResolutionInfo());
        CategoryColumn categoryColumnResult = null;
        String timeframe = RomUtil.getTimeFrameIdentifierForDataItem(dataItemIdentifier, _romDataDefinition);
        String binOption = RomUtil.getBinOptionForDataItem(dataItemIdentifier, _romDataDefinition);
        
        // Cardinality rules: fixedBinCardinality uses the fixed cardinality, and calendar uses the
        // maximum cardinality. Any other option, or a result of 0, falls back to
        // DEFAULT_BIN_COUNT. For example, calendar with a maximum of 0 gives 40 bins.
        if( EqualsUtil.areEquals(binOption, "fixedBinCardinality") )
            desiredCardinality = RomUtil.getFixedCardinalityForDataItem(dataItemIdentifier, _romDataDefinition);
        if( EqualsUtil.areEquals(binOption, "calendar") )
            desiredCardinality = RomUtil.getMaxCardinalityForDataItem(dataItemIdentifier, _romDataDefinition);
        if( desiredCardinality == 0 )
            desiredCardinality = DEFAULT_BIN_COUNT;
        
        // Only fixedBinCardinality bins into a dynamic range. Every other option, including
        // calendar and null, bins into a dynamic calendar.
        if( EqualsUtil.areEquals(binOption, "fixedBinCardinality") ) {
            categoryColumnResult = CategoryColumn.getInstanceForBinnedIntoDynamicRange(dataItemIdentifier, serverColumnName, axisName, label, mixedFormatName, dataType,
                    desiredCardinality, timeframe);
        } else {
            categoryColumnResult = CategoryColumn.getInstanceForBinnedIntoDynamicCalendar(dataItemIdentifier, serverColumnName, axisName, label, mixedFormatName, dataType,
                    desiredCardinality, timeframe);
        }
        
        // Keep the original name for the external result, then give the column its time series identifier
        categoryColumnResult.addProperty("externalResultName", categoryColumnResult.getName());
        // The external result name was recorded before this rename, so it still holds the original
        // name.
        categoryColumnResult.setName(TimeSeriesHelper.getNewIdentifierForTimeSeriesItem(categoryColumnResult.getName()));
        return categoryColumnResult;
    }
    
    /**
     * If either argument is null, the result is false.
     */
    private boolean dataItemIdentifierInList(String dataItemIdentifier, List<String> dataItemIdentifiersBeingResolved) {
        boolean result = false;
        if( dataItemIdentifier != null && dataItemIdentifiersBeingResolved != null ) {
            for( String testIdentifier: dataItemIdentifiersBeingResolved ) {
                if( EqualsUtil.areEquals(dataItemIdentifier, testIdentifier) )
                    return true;
            }
           
        }
        return result;
    }

	/**
	 * Adds a measure or hierarchy for each referenced data item that is not already in the query,
	 * resolving calculated items recursively. dataItemIdentifiersBeingResolved holds the chain of
	 * identifiers currently being resolved and is used to detect circular definitions. After the
	 * add step, the aggregated-value and explicit-bin flags are applied to both new and existing
	 * measures.
	 */
	public void addDataItemsThatDontExist(List<ReferencedDataItem> referencedDataItemIdentifierList, List<String> dataItemIdentifiersBeingResolved) {
		boolean renameServerColumnsThatAreReused = false;
		for (ReferencedDataItem referencedDataItem : referencedDataItemIdentifierList) {
			String referencedDataItemIdentifier = referencedDataItem.getIdentifier();
			boolean alreadyExists = dataItemIdentifierExistsAsMeasureOrHierarchy(referencedDataItemIdentifier);
			if (!alreadyExists) {

				// An item that is already being resolved higher in the chain references itself. A
				// severe error is recorded and the item is not added.
				boolean circularDependency = dataItemIdentifierInList(referencedDataItemIdentifier, dataItemIdentifiersBeingResolved);
				if (circularDependency) {
					DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.invalidInternalState, new Exception("Circular definition of calculation with:" + referencedDataItemIdentifier));
					this._dataErrorHandler.addError(dataError);
				}
				if (!circularDependency) {
					boolean isCalculatedDataItem = RomUtil.isCalculatedDataItem(referencedDataItemIdentifier, this._romDataDefinition, getDataItemResolutionInfo());
					boolean isCodeDataItem = RomUtil.isSasCodeDataItem(referencedDataItemIdentifier, this._romDataDefinition, this._dataSource, getDataItemResolutionInfo());
					Object addedObject = null;
					if (isCalculatedDataItem || isCodeDataItem) {
						RomCalculatedItem romCalculatedItem = RomUtil.getCalculatedDataItem(referencedDataItemIdentifier, this._romDataDefinition, getDataItemResolutionInfo());
						String expression;
						if (romCalculatedItem != null) {
							expression = RomUtil.getPrefixStringRepresentationOfRomExpression(romCalculatedItem.getExpression());
						} else {
							expression = "";
						}
						String periodGroup = RomUtil.getTimeFrameIdentifierForDataItem(referencedDataItemIdentifier, this._romDataDefinition);
						boolean includeAssociatedColumn = RomUtil.getIncludeAssociatedColumnForDataItem(referencedDataItemIdentifier, this._romDataDefinition);
						addedObject = createCalculatedMeasureOrHierarchyFromRomDefinition(referencedDataItem, referencedDataItemIdentifier, expression, "page", dataItemIdentifiersBeingResolved, false, null, periodGroup,
								new ColumnOverrideAttributes(), includeAssociatedColumn);
					} else {
						boolean referenceFormatBinOfColumn = true;
						addedObject = createNonCalculatedMeasureOrHierarchyFromRomDefinition(referencedDataItemIdentifier, "page", referenceFormatBinOfColumn, renameServerColumnsThatAreReused);
					}
					if (addedObject instanceof MeasureColumn) {
						boolean isReferenceAggregated = referencedDataItem.getIsAggregatedValue();
						((MeasureColumn) addedObject).setNotForTransfer();
						addMeasure((MeasureColumn) addedObject);
						if (isReferenceAggregated) {
							((MeasureColumn) addedObject).setNeedPostAggregateResult(true);
						}
					} else if (addedObject instanceof Hierarchy) {
						addHierarchy((Hierarchy) addedObject);
						((Hierarchy) addedObject).addReferencedByConsumer(1);
					}
				}
			}
			// For all (new or existing) aggregated measure indicate it that it needs post aggregate result
			if (referencedDataItem.getIsAggregatedValue()) {
				MeasureColumn measure = getMeasureWithIdentifierName(referencedDataItemIdentifier);
				if (measure != null) {
					measure.setNeedPostAggregateResult(true);
				}
			}
			// The bin is created only once, even if several references ask for the binned value.
			if (referencedDataItem.isExplicitlyUseBinned()) {
				MeasureColumn measure = getMeasureWithIdentifierName(referencedDataItemIdentifier);
				if (measure != null) {
					if (!measure.hasBinBeenExplicitlyCreated()) {
						measure.createBinForFormat(getCalculationSupportInfo());
					}
				}
			}
		}
	}

	public MeasureColumn createPostAggregateOrDetailCalculatedMeasureForWhereClause(String dataItemIdentifier, String expression, boolean detail) {
		return createPostAggregateOrDetailCalculatedMeasureForWhereClause(getCalculationSupportInfo(), dataItemIdentifier, expression, detail);
	}

	public MeasureColumn createPostAggregateOrDetailCalculatedMeasureForWhereClause(CalculationSupportInfo calculationSupportInfo, String dataItemIdentifier, String expression, boolean detail) {
		// A fresh, empty chain is used because this calculation is the root of its own resolution.
		List<String> dataItemIdentifiersBeingResolved = new ArrayList<String>();
		boolean swapOutParametersForResolvedValues = true;
		CalculationOperation calculation = CalculationExpressionParser.parse(expression, this._expressionParameterList, getDataSourceLocale(), getQueryLimits().getMaxCharLengthForConstants(),
				swapOutParametersForResolvedValues, this._dataErrorHandler, getNamedColumnList());
		MeasureColumn measure = null;

		if (calculation != null) {
			// Aggregated references are requested only for the post-aggregate path, when detail is
			// false.
			addDataItemsThatDontExist(calculation.getReferencedDataItemIdentifiers((detail == false)), dataItemIdentifiersBeingResolved);
			calculation.recursivelyResolveLength(calculationSupportInfo);
			calculation.rebuildCalculationsForEpsilon(this);
			// Detail filters are evaluated per row as a plain double calculation, with no
			// post-aggregate or period rewriting.
			if (detail == true) {
				boolean isPostAggregateCalculation = false;
				String dataType = "double";
				String binOption = "none";
				measure = MeasureColumn.getInstanceForCalculation(calculationSupportInfo, dataItemIdentifier, "page", "", "BEST.", null, calculation, binOption, dataType, isPostAggregateCalculation);
			} else {
				// Aggregate and period functions are moved into separate hidden measures, so the
				// final measure refers to them by identifier.
				if (calculation.containsOperatorInSetRecursively(CalculationOperation.getSetOfAggregateOperators())) {
					rebuildPostAggregateCalculationsAddingMeasures(calculation);
				}
				if (calculation.containsPeriodFunctionRecursively()) {
					rebuildPeriodCalculationAddingMeasures(calculation);
				}
				measure = MeasureColumn.getInstanceForPostAggregegateCalculation(calculationSupportInfo, dataItemIdentifier, "page", "", "BEST.", calculation);
			}
		}
		return measure;
	}

	public MeasureColumn createCalculatedMeasure(String dataItemIdentifier, String axisType, String expression, String label, String format, String aggregation, CalculationSupportInfo calculationSupportInfo) {

		List<String> dataItemIdentifiersBeingResolved = new ArrayList<String>();
		boolean swapOutParametersForResolvedValues = true;
		CalculationOperation calculation = CalculationExpressionParser.parse(expression, this._expressionParameterList, getDataSourceLocale(), getQueryLimits().getMaxCharLengthForConstants(),
				swapOutParametersForResolvedValues, this._dataErrorHandler, getNamedColumnList());

		MeasureColumn measure = null;
		String binOption = "none";
		String dataType = "double";
		if (calculation != null) {
			addDataItemsThatDontExist(calculation.getReferencedDataItemIdentifiers(false), dataItemIdentifiersBeingResolved);
			calculation.recursivelyResolveLength(calculationSupportInfo);
			calculation.rebuildCalculationsForEpsilon(this);
			// Any post-aggregate parts are split into added measures before the measure type is
			// decided from what remains.
			rebuildPostAggregateCalculationsAddingMeasures(calculation);
			boolean isPostAggregateCalculation = calculation.containsPostAggregateFunctionRecursively();
			List<NamedColumnInterface> namedColumnList = getNamedColumnList();
			calculationSupportInfo.setNamedColumnList(namedColumnList);
			measure = MeasureColumn.getInstanceForCalculation(calculationSupportInfo, dataItemIdentifier, axisType, label, format, aggregation, calculation, binOption, dataType, isPostAggregateCalculation);
		}
		return measure;
	}

	public MeasureColumn createPostAggregateCalculatedMeasure(String dataItemIdentifier, String axisType, String expression, String label, String format, String aggregation) {

		List<String> dataItemIdentifiersBeingResolved = new ArrayList<String>();
		boolean swapOutParametersForResolvedValues = true;
		CalculationOperation calculation = CalculationExpressionParser.parse(expression, this._expressionParameterList, getDataSourceLocale(), getQueryLimits().getMaxCharLengthForConstants(),
				swapOutParametersForResolvedValues, this._dataErrorHandler, getNamedColumnList());

		MeasureColumn measure = null;
		if (calculation != null) {
			addDataItemsThatDontExist(calculation.getReferencedDataItemIdentifiers(false), dataItemIdentifiersBeingResolved);
			calculation.recursivelyResolveLength(getCalculationSupportInfo());
			calculation.rebuildCalculationsForEpsilon(this);
			rebuildPostAggregateCalculationsAddingMeasures(calculation);
			measure = MeasureColumn.getInstanceForPostAggregegateCalculation(getCalculationSupportInfo(), dataItemIdentifier, axisType, label, format, calculation);
			// With partially aggregated data, the aggregation the client should apply is carried
			// as a property, because the measure itself is post-aggregate.
			if (this._partiallyAggregatedData) {
				measure.addProperty("partiallyAggregatedAggregationForClient", aggregation);
			}
		}
		return measure;
	}

	/*
	 * Replaces each period function using the countDistinct aggregation with
	 * cond(sumInPeriodZeroOutOfPeriodOne > 0, countDistinctInPeriodItemOutOfPeriodUnique - 1, countDistinctInPeriodItemOutOfPeriodUnique).
	 * The number of replacements is capped at 500.
	 */
	private void rebuildCountDistinctPeriodFunctions(CalculationOperation calculation) {
		// This caps the loop at 500 rewrites in case a replacement still matches the countDistinct
		// period search.
		int emergencyExit = 0;
		if (calculation != null) {
			String aggregation = "countDistinct";
			while (calculation.containsPeriodWithAggregationFunctionRecursively(aggregation) && (emergencyExit < 500)) {
				emergencyExit++;
				// Both copies are taken from the same first match before anything is replaced, so
				// they share every operand except the first, which is overwritten below.
				CalculationOperation countDistinctInPeriodItemOutUnique = calculation.getFirstOperationUsingPeriodAndAggregationRecursively(aggregation).getCopy();
				CalculationOperation sumInPeriodUniqueOutDifferent = calculation.getFirstOperationUsingPeriodAndAggregationRecursively(aggregation).getCopy();

				countDistinctInPeriodItemOutUnique.replaceOperand(0, GenericCalculationOperand.getStringInstance("countDistinctInPeriodItemOutOfPeriodUnique", this._dataErrorHandler));
				sumInPeriodUniqueOutDifferent.replaceOperand(0, GenericCalculationOperand.getStringInstance("sumInPeriodZeroOutOfPeriodOne", this._dataErrorHandler));

				CalculationOperation mainCalculation = new CalculationOperation(CalculationOperators.cond);
				CalculationOperation gtCalculation = new CalculationOperation(CalculationOperators.gt);
				gtCalculation.addOperand(sumInPeriodUniqueOutDifferent);
				gtCalculation.addOperand(CalculationOperation.getInstanceForDouble(0.0, this._dataErrorHandler));
				CalculationOperation minusOperation = new CalculationOperation(CalculationOperators.minus);
				minusOperation.addOperand(countDistinctInPeriodItemOutUnique);
				minusOperation.addOperand(CalculationOperation.getInstanceForDouble(1.0, this._dataErrorHandler));
				mainCalculation.addOperand(gtCalculation);
				mainCalculation.addOperand(minusOperation);
				mainCalculation.addOperand(countDistinctInPeriodItemOutUnique);
				// Only the first match is replaced, so the next pass finds the next countDistinct
				// period function.
				calculation.replaceFirstPeriodWithAggregationRecursively(mainCalculation, aggregation);

			}
		}
	}

	public void rebuildPeriodCalculationAddingMeasures(CalculationOperation calculation) {
		// The countDistinct rewrite must run first. Its replacement still contains period
		// functions, now with different first operands, and the loop below turns those into
		// measures.
		rebuildCountDistinctPeriodFunctions(calculation);
		int emergencyExit = 0;
		if (calculation != null) {
			// Each pass replaces the first period function with a data item reference, so the loop
			// normally ends when none remain. The 500 cap stops it if a replacement fails to
			// remove one.
			while (calculation.containsPeriodFunctionRecursively() && (emergencyExit < 500)) {
				emergencyExit++;
				// The copy gives the new period measure its own expression tree, so replacing the
				// period function inside calculation afterwards does not alter it.
				CalculationOperation periodCalculation = calculation.getFirstOperationUsingPeriodRecursively().getCopy();
				String label = "";
				String format = "BEST.";
				String aggregationString = null;
				String periodMeasureIdentifier = null;
				String periodCalculationAsString = periodCalculation.toString();
				// Identical period expressions, compared by their string form, share one hidden
				// measure instead of adding a duplicate to the query.
				if (this._calculationStringToPeriodIdentifierMap.containsKey(periodCalculationAsString)) {
					periodMeasureIdentifier = this._calculationStringToPeriodIdentifierMap.get(periodCalculationAsString);
				} else {
					periodMeasureIdentifier = this._uniqueIdentifierProvider.getUniqueIdentifierWithinQuery("_period_id_");
					boolean isPostAggregateCalculation = false;
					String binOption = "none";
					String dataType = "double";
					MeasureColumn periodMeasure = MeasureColumn.getInstanceForCalculation(getCalculationSupportInfo(), periodMeasureIdentifier, "page", label, format, aggregationString, periodCalculation, binOption,
							dataType, isPostAggregateCalculation);
					periodMeasure.setNotForTransfer();
					periodMeasure.setNeedPostAggregateResult(true);
					addMeasure(periodMeasure);
					this._calculationStringToPeriodIdentifierMap.put(periodCalculationAsString, periodMeasureIdentifier);
				}
				CalculationOperation dataItemReferenceCalc = CalculationOperation.getInstanceForDataItem(periodMeasureIdentifier, this._dataErrorHandler);
				calculation.replaceFirstPeriodRecursively(dataItemReferenceCalc);
			}
		}
	}

	/**
	 * Builds a new page measure over the same column as an existing item but with a different
	 * aggregation. Column name, type and format are taken, in order of preference, from an
	 * existing measure, then an existing category column, then the Rom definition and the data
	 * source.
	 */
	public MeasureColumn createNewMeasureWithAggregationBasedOnDataItem(String originalMeasureIdentifier, String newMeasureIdentifier, String aggregationString) {
		MeasureColumn newMeasureColumn;
		MeasureColumn referencedMeasureColumn = getMeasureWithIdentifierName(originalMeasureIdentifier);
		String externalColumnName = null;
		String binOption = "none";
		String label = "";
		String dataType = "double";
		// The Rom format is the default and is overwritten when a matching measure or category
		// column exists.
		String format = RomUtil.getFormatForDataItem(originalMeasureIdentifier, this._romDataDefinition, getDataItemResolutionInfo());
		if (referencedMeasureColumn != null) {
			externalColumnName = referencedMeasureColumn.getBinnedColumnName();
			format = referencedMeasureColumn.getFormat();
			label = referencedMeasureColumn.getLabel();
			dataType = referencedMeasureColumn.getDataType();
		}
		// A measure with no binned column name falls through to the category column lookup. In
		// that case the measure's type and format are overwritten.
		if (externalColumnName == null) {
			CategoryColumn categoryColumn = getCategoryColumnWithIdentifierName(originalMeasureIdentifier);
			if (categoryColumn != null) {
				externalColumnName = categoryColumn.getBinnedColumnName();
				dataType = categoryColumn.getDataType();
				format = categoryColumn.getFormat();
			}
		}

		// If neither lookup succeeds, the data type is queried from the data source, using the
		// fast socket timeout.
		if (externalColumnName == null) {
			externalColumnName = RomUtil.getExternalColumnNameForDataItem(originalMeasureIdentifier, this._romDataDefinition);
			dataType = DataSourceUtil.getDataType(externalColumnName, this._dataSource, this._dataErrorHandler, getQueryLimits().getFastSocketTimeout());
		}
		newMeasureColumn = new MeasureColumn(newMeasureIdentifier, "page", format, dataType, label, aggregationString, externalColumnName, binOption, false, getCalculationSupportInfo());

		return newMeasureColumn;

	}

    /**
     * Walks the calculation and, for each aggregate, firstValue, lastValue, percentile or
     * percentage node, adds a backing measure to the query and swaps the node for a reference to
     * that measure's aggregated total. A null calculation does nothing.
     */
    public void rebuildPostAggregateCalculationsAddingMeasures(CalculationOperation calculation)
    {
        if (calculation != null)
        {
            calculation.visitOperations(new AbstractOperationVisitorInterface()
            {
                // Counts visits across the whole walk; the check against 500 below stops the
                // visitation if replacements keep producing nodes to visit.
                int emergencyExit = 0;

                @Override
                public boolean start() { return true; }

                @Override
                public boolean visit(AbstractOperation operation)
                {
                    ++ emergencyExit;
                    // Once the count reaches 500, every later visit returns false, which ends the
                    // walk with the remaining nodes left unchanged.
                    if (emergencyExit < 500)
                    {
                        // must be a visitation of a post aggregation
                        // 1.  need to add the aggregate as a query measure
                        // 2.  modify calculation to reference that new measure
                        MeasureColumn aggregatedMeasure = null;
                        TotalType totalType = null;
                        // Operand order differs per operator: aggregate puts the aggregation name
                        // first and the total level second, while the other operators put the
                        // total level first.
                        if (operation.usesOperator(CalculationOperators.aggregate))
                        {
                            // simple aggregation
                            OperandInterface totalLevel = operation.getOperand(1);
                            OperandInterface aggregation = operation.getOperand(0);
                            OperandInterface detailOperationOrReference = operation.getOperand(2);
                            
                            aggregatedMeasure = createAggregatedMeasureColumn(totalLevel,
                                                                              aggregation,
                                                                              detailOperationOrReference);
                            
                            // need the totalType to rebuild ( taken from the rom string )
                            String totalLevelString = totalLevel.getExpressionAsString();                           
                            // The total level operand is read twice, once to build the measure and
                            // once as a string that picks the TotalType for the replacement
                            // reference.
                            totalType = TotalType.getTotalTypeFromRomString(totalLevelString);
                        }
                        else if (operation.usesOperator(CalculationOperators.firstValue))
                        {
                            // firstValue aggregation
                            OperandInterface totalLevel = operation.getOperand(0);
                            OperandInterface detailOperationOrReference = operation.getOperand(1);
                            OperandInterface sequenceDataItem = operation.getOperand(2);
                            OperandInterface missingOption = operation.getOperand(3);
                            
                            String missingOptionString = missingOption.getExpressionAsString();
                                                        
                            // firstValue is the name used when the missing option is neither
                            // ignoreMissing nor includeMissing; the match is case-insensitive.
                            OperandInterface aggregation = new GenericOperand("firstValue", _dataErrorHandler);
                            
                            if ("ignoreMissing".equalsIgnoreCase(missingOptionString))
                            {
                                aggregation = new GenericOperand("firstNotEmpty", _dataErrorHandler);
                            }
                            else if ("includeMissing".equalsIgnoreCase(missingOptionString))
                            {
                                aggregation = new GenericOperand("first", _dataErrorHandler);
                            }
                            
                            aggregatedMeasure = createAggregatedMeasureColumn(totalLevel,
                                                                              aggregation,
                                                                              detailOperationOrReference);
                            
                            // The sequence operand is cast to GenericOperand, so any other operand
                            // type here throws ClassCastException. If the data item cannot be
                            // found, the measure keeps no sequence column and no error is
                            // reported.
                            if(sequenceDataItem != null)
                            {
                                // If createAggregatedMeasureColumn returned null, the setters
                                // below would throw before the null check further down is reached.
                                String sequenceDataItemIdentifier = ((GenericOperand)sequenceDataItem).getDataItemIdentifier();
                                NamedColumnInterface sequenceColumn = getNamedColumnWithIdentifierName(sequenceDataItemIdentifier);
            
                                if(sequenceColumn != null)
                                {
                                    String sequenceColumnName = sequenceColumn.getUnbinnedColumnName();
                                    // The server receives the unbinned column name, while the data
                                    // item identifier is the name of the column found in this
                                    // query.
                                    aggregatedMeasure.setSequenceColumnName(sequenceColumnName);
                                    aggregatedMeasure.setSequenceDataItemIdentifier(sequenceColumn.getName());
                                }
                            }
                            
                            // need the totalType to rebuild ( taken from the rom string )
                            String totalLevelString = totalLevel.getExpressionAsString();                           
                            totalType = TotalType.getTotalTypeFromRomString(totalLevelString);
                        }
                        else if (operation.usesOperator(CalculationOperators.lastValue))
                        {
                            // lastValue aggregation
                            OperandInterface totalLevel = operation.getOperand(0);
                            OperandInterface detailOperationOrReference = operation.getOperand(1);
                            OperandInterface sequenceDataItem = operation.getOperand(2);
                            OperandInterface missingOption = operation.getOperand(3);
                            
                            String missingOptionString = missingOption.getExpressionAsString();
                                                        
                            // Mirrors the firstValue branch: lastValue is the fallback,
                            // lastNotEmpty is used for ignoreMissing and last for includeMissing.
                            OperandInterface aggregation = new GenericOperand("lastValue", _dataErrorHandler);
                            
                            if ("ignoreMissing".equalsIgnoreCase(missingOptionString))
                            {
                                aggregation = new GenericOperand("lastNotEmpty", _dataErrorHandler);
                            }
                            else if ("includeMissing".equalsIgnoreCase(missingOptionString))
                            {
                                aggregation = new GenericOperand("last", _dataErrorHandler);
                            }
                            
                            aggregatedMeasure = createAggregatedMeasureColumn(totalLevel,
                                                                              aggregation,
                                                                              detailOperationOrReference);
                                  
                            if(sequenceDataItem != null)
                            {
                                String sequenceDataItemIdentifier = ((GenericOperand)sequenceDataItem).getDataItemIdentifier();
                                NamedColumnInterface sequenceColumn = getNamedColumnWithIdentifierName(sequenceDataItemIdentifier);
            
                                if(sequenceColumn != null)
                                {
                                    String sequenceColumnName = sequenceColumn.getUnbinnedColumnName();
                                    aggregatedMeasure.setSequenceColumnName(sequenceColumnName);
                                    aggregatedMeasure.setSequenceDataItemIdentifier(sequenceColumn.getName());
                                }
                            }
                            
                            // need the totalType to rebuild ( taken from the rom string )
                            String totalLevelString = totalLevel.getExpressionAsString();                           
                            totalType = TotalType.getTotalTypeFromRomString(totalLevelString);
                        }
                        else if (operation.usesOperator(CalculationOperators.percentile))
                        {
                            // percentile aggregation
                            // operands are Total Level Operand, detail operation or reference, Percentile value
                            OperandInterface aggregation = new GenericOperand("percentile", _dataErrorHandler);
                            OperandInterface totalLevel = operation.getOperand(0);
                            OperandInterface detailOperationOrReference = operation.getOperand(1);
                            OperandInterface percentileValue = operation.getOperand(2);
                            
                            aggregatedMeasure = createAggregatedMeasureColumn(totalLevel,
                                                                              aggregation,
                                                                              detailOperationOrReference);
                            
                            // The percentile operand must be a decimal string. Double.parseDouble
                            // throws NumberFormatException on anything else and
                            // NullPointerException on null, and that escapes the visitor.
                            double percentValueOne = Double.parseDouble(percentileValue.getExpressionAsString());
                            aggregatedMeasure.setPercentValueOne(percentValueOne);
                            
                            // need the totalType to rebuild ( taken from the rom string )
                            String totalLevelString = totalLevel.getExpressionAsString();                           
                            totalType = TotalType.getTotalTypeFromRomString(totalLevelString);
                        }
                        else if (operation.usesOperator(CalculationOperators.percentageGreaterThan))
                        {
                            // percentageGreaterThan aggregation
                            // operands are Total Level Operand, detail operation or reference, Percentage value
                            OperandInterface aggregation = new GenericOperand("percentageGreaterThan", _dataErrorHandler);
                            OperandInterface totalLevel = operation.getOperand(0);
                            OperandInterface detailOperationOrReference = operation.getOperand(1);
                            OperandInterface percentageValue = operation.getOperand(2);
                            
                            aggregatedMeasure = createAggregatedMeasureColumn(totalLevel,
                                                                              aggregation,
                                                                              detailOperationOrReference);
                            
                            double percentValueOne = Double.parseDouble(percentageValue.getExpressionAsString());
                            aggregatedMeasure.setPercentValueOne(percentValueOne);
                           
                            // need the totalType to rebuild ( taken from the rom string )
                            String totalLevelString = totalLevel.getExpressionAsString();                           
                            totalType = TotalType.getTotalTypeFromRomString(totalLevelString);
                        }
                        else if (operation.usesOperator(CalculationOperators.percentageLessThan))
                        {
                            // percentageLessThan aggregation
                            // operands are Total Level Operand, detail operation or reference, Percentage value
                            OperandInterface aggregation = new GenericOperand("percentageLessThan", _dataErrorHandler);
                            OperandInterface totalLevel = operation.getOperand(0);
                            OperandInterface detailOperationOrReference = operation.getOperand(1);
                            OperandInterface percentageValue = operation.getOperand(2);
                            
                            aggregatedMeasure = createAggregatedMeasureColumn(totalLevel,
                                                                              aggregation,
                                                                              detailOperationOrReference);
                            
                            double percentValueOne = Double.parseDouble(percentageValue.getExpressionAsString());
                            aggregatedMeasure.setPercentValueOne(percentValueOne);
                           
                            // need the totalType to rebuild ( taken from the rom string )
                            String totalLevelString = totalLevel.getExpressionAsString();                           
                            totalType = TotalType.getTotalTypeFromRomString(totalLevelString);
                        }
                        else if (operation.usesOperator(CalculationOperators.percentageInRange))
                        {
                            // percentageInRange aggregation
                            // operands are Total Level Operand, detail operation or reference,
                            // StartPointPercentage value, EndPointPercentage value
                            OperandInterface aggregation = new GenericOperand("percentageInRange", _dataErrorHandler) ;
                            OperandInterface totalLevel = operation.getOperand(0);
                            OperandInterface detailOperationOrReference = operation.getOperand(1);
                            OperandInterface percentageStartOperand = operation.getOperand(2);
                            OperandInterface percentageEndOperand = operation.getOperand(3);
                           
                            aggregatedMeasure = createAggregatedMeasureColumn(totalLevel,
                                                                              aggregation,
                                                                              detailOperationOrReference);
                            
                            // Start and end are kept in that order as value one and value two. The
                            // start is not checked against the end.
                            double percentValueOne = Double.parseDouble(percentageStartOperand.getExpressionAsString());
                            double percentValueTwo = Double.parseDouble(percentageEndOperand.getExpressionAsString());
                            aggregatedMeasure.setPercentValueOne(percentValueOne);
                            aggregatedMeasure.setPercentValueTwo(percentValueTwo);
                           
                            // need the totalType to rebuild ( taken from the rom string )
                            String totalLevelString = totalLevel.getExpressionAsString();                           
                            totalType = TotalType.getTotalTypeFromRomString(totalLevelString);
                        }
                        else 
                        {
                            // this visitation can be ignored
                            return true;
                        }
        
                        // by the time we get here .. hopefully one of the cases actually built/located the data
                        if (aggregatedMeasure != null)
                        {
                            // Flag and add the measure before the node is replaced, so the new
                            // reference points to a measure that the query will request.
                            aggregatedMeasure.setNeedPostAggregateResult(true);
                            addMeasure(aggregatedMeasure);
                            
                            // replace this node with a reference to the new aggregated total
                            CalculationOperation newCalculationWithPostAggregateMeasure = CalculationOperation.getInstanceForAggregatedTotal(aggregatedMeasure.getName(), totalType, _dataErrorHandler);
                           
                            // see if we need to rebuild a count distinct calculation
                            boolean rebuildCountDistinctRemovingMissing = false;
            
                            // When missing values are ignored in count distinct,
                            // countDistinct(detail) is rewritten as countDistinct -
                            // max(cond(ismissing(detail),1,0)). For example, values {A, B,
                            // missing} give 3 - 1 = 2; with no missing values this gives 2 - 0 =
                            // 2.
                            if (_queryLimits.getIgnoreMissingInCountDistinct())
                            {
                                if (operation.usesOperator(CalculationOperators.aggregate))
                                {
                                    OperandInterface aggregation = operation.getOperand(0);
            
                                    // Only the aggregate operator with a countDistinct operand is
                                    // rewritten. firstValue, percentile and the other operators
                                    // always take the plain replacement.
                                    if (EqualsUtil.areEquals("countDistinct", aggregation.getExpressionAsString()))
                                    {
                                        rebuildCountDistinctRemovingMissing = true;
                                    }
                                }
                            }
            
                            if (rebuildCountDistinctRemovingMissing)
                            {
                                CalculationOperation minusCalculation = new CalculationOperation(CalculationOperators.minus);
                                minusCalculation.addOperand(newCalculationWithPostAggregateMeasure);
            
                                OperandInterface aggregation = new GenericOperand("max", _dataErrorHandler);
                                // The aggregate operator puts the total level at operand 1 and the
                                // detail at operand 2, so these indexes match the aggregate branch
                                // above.
                                OperandInterface totalLevel = operation.getOperand(1);
                                OperandInterface detailOperationOrReference = operation.getOperand(2);
                                MeasureColumn missingDetailMeasure = createMeasureForTestingMissing(detailOperationOrReference);
            
                                // do not transfer backing measure to client
                                missingDetailMeasure.setNotForTransfer();
            
                                // support post aggregate processing
                                addMeasure(missingDetailMeasure);
            
                                CalculationOperation referenceToDetailTest = CalculationOperation.getInstanceForDataItem(missingDetailMeasure.getName(), _dataErrorHandler);
            
                                // This assumes createAggregatedMeasureColumn can build a measure
                                // from the new reference. A null result would throw on the next
                                // line.
                                MeasureColumn aggregatedDetailTestMeasure = createAggregatedMeasureColumn(totalLevel,
                                                                                                          aggregation,
                                                                                                          referenceToDetailTest);
                                aggregatedDetailTestMeasure.setNeedPostAggregateResult(true);
                                addMeasure(aggregatedDetailTestMeasure);
            
                                String totalLevelString = totalLevel.getExpressionAsString();
                                totalType = TotalType.getTotalTypeFromRomString(totalLevelString);
                                CalculationOperation newDetailTestPostAggregateMeasure = CalculationOperation.getInstanceForAggregatedTotal(aggregatedDetailTestMeasure.getName(),totalType,_dataErrorHandler);
                                minusCalculation.addOperand(newDetailTestPostAggregateMeasure);
            
                                // use this minus calculation to replace current operation
                                operation.replaceOperation(minusCalculation);
                            }
                            else
                            {
                                operation.replaceOperation(newCalculationWithPostAggregateMeasure);
                            }
                        }
                        else
                        {
                            // Reached when an operator was recognised but no measure could be
                            // built, for example when a referenced column is missing. The node is
                            // left in place and the visit still returns true.
                            String message = "Failed to parse:";
                                   message += calculation.toString();
        
                            DataError dataError = new DataError(ErrorLevel.Severe,
                                                                ErrorType.parseError,
                                                                new Exception(message));
        
                            _dataErrorHandler.addError(dataError);
                            // The result of this call is discarded.
                            calculation.toString();
                        }
                        return true;                    
                    }
                    // too many visits, stop the visitation
                    return false;
                }
                
                @Override
                public boolean end()
                {
                    // if all the post aggregates got pulled out .. the length of this calculation will have changed
                    calculation.recursivelyResolveLength(getCalculationSupportInfo());
                    return true;
                }
            });
        }
    }
    
    /**
     * Builds a hidden page measure whose calculation is cond(ismissing(detail), 1, 0), aggregated
     * with min and typed double. The caller aggregates it again with max, so the total is 1 when
     * any detail value is missing.
     */
    private MeasureColumn createMeasureForTestingMissing(OperandInterface detailOperationOrReference)
    {
        // make a temp measure for this case
        String calculatedMeasureIdentifier = _uniqueIdentifierProvider.getUniqueIdentifierWithinQuery("_local_id_");
        String axisType = "page" ;
        String label = "";
        String format = "BEST.";
        String aggregation = "min";
                
        // generate cond(ismissing(detail), 1, 0)
        
        CalculationOperation condCalculation = new CalculationOperation(CalculationOperators.cond);
        CalculationOperation isMissingCalculation = new CalculationOperation(CalculationOperators.ismissing);
        isMissingCalculation.addOperand(detailOperationOrReference);
        CalculationOperation one = CalculationOperation.getInstanceForDouble(1.0,_dataErrorHandler);
        CalculationOperation zero = CalculationOperation.getInstanceForDouble(0.0,_dataErrorHandler);    
        condCalculation.addOperand(isMissingCalculation);
        condCalculation.addOperand(one);
        condCalculation.addOperand(zero);
        boolean isPostAggregateCalculation = false;
        String binOption = "none";
        String dataType = "double";
        MeasureColumn measureColumn = MeasureColumn.getInstanceForCalculation( getCalculationSupportInfo(),
                                                                               calculatedMeasureIdentifier,
                                                                               axisType,
                                                                               label,
                                                                               format,
                                                                               aggregation,
                                                                               condCalculation,
                                                                               binOption,
                                                                               dataType,
                                                                               isPostAggregateCalculation);
        return measureColumn;
    }
    
    /**
     * Returns the measure to fetch for aggregation(detail) at a total level, or null if any
     * operand is null, the referenced column is unknown, or the detail is neither a GenericOperand
     * nor a CalculationOperation. Any measure built here gets an identifier that is unique within
     * the query.
     */
    private MeasureColumn createAggregatedMeasureColumn(OperandInterface totalLevel,
                                                        OperandInterface aggregation,
                                                        OperandInterface detailOperationOrReference)
    {
        MeasureColumn aggregatedMeasure=null;
        if (totalLevel != null && aggregation != null && detailOperationOrReference != null)
        {            
            String aggregationString = aggregation.getExpressionAsString();
           
            // hope that the display name isn't needed .. but we don't know it at this point
            String label = "";   

            String aggregatedMeasureIdentifier = _uniqueIdentifierProvider.getUniqueIdentifierWithinQuery("_local_id_");

            // totalCount ignores the detail operand and becomes a frequency measure; only its
            // existence matters for rebuilding.
            if (EqualsUtil.areEquals(aggregationString,"totalCount"))
            {
                // catch special case
                aggregatedMeasure = MeasureColumn.getInstanceForFrequency(getCalculationSupportInfo(),
                                                                          aggregatedMeasureIdentifier,
                                                                          "BEST.",
                                                                          "page",
                                                                          label);
                 
                // must mark as not for transfer because only existence is needed for postaggregate processing rebuilding                                        
                aggregatedMeasure.setNotForTransfer();                               
            }                                
            else if (detailOperationOrReference instanceof GenericOperand)
            {
                GenericOperand genericOperand = (GenericOperand)detailOperationOrReference;
                String dataItemIdentifier = genericOperand.getDataItemIdentifier();

                // we could have been given a measure or a category column
                MeasureColumn referencedMeasureColumn = getMeasureWithIdentifierName(dataItemIdentifier);
                CategoryColumn referencedCategoryColumn = getCategoryColumnWithIdentifierName(dataItemIdentifier);

                if ( referencedMeasureColumn != null || referencedCategoryColumn != null )
                {
                    // An existing measure is reused only when its applied aggregation matches
                    // exactly. A reused measure keeps its own transfer setting and is added to the
                    // query again by the caller.
                    if (referencedMeasureColumn != null &&
                        EqualsUtil.areEquals(referencedMeasureColumn.getAppliedAggregation(),aggregationString))
                    {
                        // we can reuse this!
                        aggregatedMeasure = referencedMeasureColumn;
                    }
                    else
                    {
                        // no reusable measure .. so make one
                        String binOption = "none";
                           
                        String format = RomUtil.getFormatForDataItem(dataItemIdentifier,
                                                                     _romDataDefinition,
                                                                     getDataItemResolutionInfo());

                        String externalColumnName = null;
                        String serverColumnName = null;
                        
                        // Binned form means the client-facing name is the binned column while the
                        // server still reads the unbinned one. Raw form uses the unbinned column
                        // for both.
                        if ( genericOperand.getExplicitlyUseBinnedForm() ) 
                        {
                            
                            if ( referencedMeasureColumn != null ) 
                            { 
                                externalColumnName = referencedMeasureColumn.getBinnedColumnName() ;
                                serverColumnName = referencedMeasureColumn.getUnbinnedColumnName() ;
                            }
                            // If both a measure and a category share the identifier, the category
                            // names win because they are assigned last.
                            if ( referencedCategoryColumn != null  ) 
                            { 
                                externalColumnName = referencedCategoryColumn.getBinnedColumnName() ;
                                serverColumnName = referencedCategoryColumn.getUnbinnedColumnName() ;
                            }
                            
                        }
                        else if ( genericOperand.getExplicitlyUseRawForm() ) 
                        {
                            
                            if ( referencedMeasureColumn != null ) 
                            { 
                                externalColumnName = referencedMeasureColumn.getUnbinnedColumnName() ;
                                serverColumnName = referencedMeasureColumn.getUnbinnedColumnName() ;
                            }
                            if ( referencedCategoryColumn != null  ) 
                            { 
                                externalColumnName = referencedCategoryColumn.getUnbinnedColumnName() ;
                                serverColumnName = referencedCategoryColumn.getUnbinnedColumnName() ;
                            }
                            
                        }
                        else
                        {
                            // the natural form for the usage
                            if ( referencedMeasureColumn != null  ) 
                            { 
                                externalColumnName = referencedMeasureColumn.getUnbinnedColumnName() ;
                                serverColumnName = referencedMeasureColumn.getUnbinnedColumnName() ;
                            }
                            if ( referencedCategoryColumn != null  ) 
                            { 
                                externalColumnName = referencedCategoryColumn.getBinnedColumnName() ;
                                serverColumnName = referencedCategoryColumn.getUnbinnedColumnName() ;
                            }
                            
                        }           
                        // The data type is looked up on the server by the unbinned name, within
                        // the fast socket timeout.
                        String dataType = DataSourceUtil.getDataType( serverColumnName, 
                                                                      _dataSource,
                                                                      _dataErrorHandler,
                                                                      getQueryLimits().getFastSocketTimeout() ) ;
                        String axisType = "page";
                        
                        aggregatedMeasure = new MeasureColumn(aggregatedMeasureIdentifier,
                                                              axisType,
                                                              format,
                                                              dataType,
                                                              label,
                                                              aggregationString,
                                                              externalColumnName,
                                                              binOption,
                                                              false, 
                                                              getCalculationSupportInfo());

                        // mark this measure so it isn't rendered to the client .
                        aggregatedMeasure.setNotForTransfer() ;
                    }                            
                }
                else
                {
                    DataError dataError = new DataError(ErrorLevel.Severe,
                                                        ErrorType.invalidInternalState,
                                                        new Exception("unable to find dependent column named (make sure add data items that don't exist is called):"+dataItemIdentifier));
                    getDataErrorHandler().addError(dataError); 
                    return null;
                }
            }                            
            else if (detailOperationOrReference instanceof CalculationOperation)
            {
                CalculationOperation detailCalculation = (CalculationOperation)detailOperationOrReference;
                
                List<String> dataItemIdentifiersBeingResolved = new ArrayList<String>();
                
                // Referenced data items are added to the query first, so the epsilon rebuild and
                // type lookup below can resolve them.
                addDataItemsThatDontExist(detailCalculation.getReferencedDataItemIdentifiers(false),dataItemIdentifiersBeingResolved);
                
                // rebuild the detail calculation using the epsilon building version
                detailCalculation.rebuildCalculationsForEpsilon(this);
    
                boolean isPostAggregateCalculation = false;
                String binOption = "none";
                String dataType = "double" ;                
                
                // if the data type of this calculation is not double .. then assume as it will be aggregated
                // the result will have to be a character
                ServerColumnType serverColumnType = ServerColumnType.getType(detailCalculation,getCalculationSupportInfo());
                
                // Any non-double result type is treated as character, so the aggregated value is
                // assumed to be text.
                if ( !EqualsUtil.areEquals(serverColumnType, ServerColumnType.lasrDouble) )
                {
                    dataType = "character" ;
                }
                                      
                aggregatedMeasure = MeasureColumn.getInstanceForCalculation(getCalculationSupportInfo(),
                                                                            aggregatedMeasureIdentifier,
                                                                            "page",
                                                                            label,
                                                                            "BEST.",
                                                                            aggregationString,
                                                                            detailCalculation,
                                                                            binOption,
                                                                            dataType,
                                                                            isPostAggregateCalculation);                    
                // must mark as not for transfer because only existence is needed for postaggregate processing rebuilding                                        
                aggregatedMeasure.setNotForTransfer();                               
            }
        }
        return aggregatedMeasure;
    }      

    /**
     * Returns a new list with measures first, then every hierarchy's category levels in order,
     * then hidden columns. Changing the returned list does not change this object's lists.
     */
    public List<NamedColumnInterface> getNamedColumnList()
    {
        List<NamedColumnInterface> namedColumnList = new ArrayList<NamedColumnInterface>();
        
        if( _measureList != null)
        {
           namedColumnList.addAll(_measureList);
        }
         
        if( _hierarchyList != null)
        {
            for ( Hierarchy hierarchy : _hierarchyList )
            {
                if ( hierarchy != null )
                {
                    List<CategoryColumn> categoryColumnList = hierarchy.getCategoryColumnLevelList() ;
    
                    if ( categoryColumnList != null)
                    {
                        namedColumnList.addAll(categoryColumnList);
                    }
                }
            }
        }
        
        // _hiddenList has no null check, unlike the two lists above.
        namedColumnList.addAll(_hiddenList);

        return namedColumnList;
    }

    
    public String getName()
    {
        return _primaryName ;
    }
    
    /**
     * A null handler is ignored, so there is always a handler to report errors to.
     */
    public void setDataErrorHandler( DataErrorHandlerInterface dataErrorHandler )
    {
        if ( dataErrorHandler != null )
        {
            _dataErrorHandler = dataErrorHandler ;  
        }
    }

    /**
     * Sets the flag only for a multidimensional query that also contains a detail item. The flag
     * is never cleared here.
     */
    public void turnOnSpecializedQueryOverflowBehavior()
    {
        // if we are a multidimensional report that contains a detail data item
        // then we should not render any postaggregate values if the total number
        // of client rows exceeds the threshold
        if (isMultidimensionalQuery(_romDataDefinition) && LasrQueryRunnerHelper.isDetail(_romDataDefinition))
        {
            _rendersNothingIfClientRowCountExceeded = true ;
        }
    }

    
    /**
     * Has an effect only when a post-aggregate filter is defined. Each non-null top-level filter
     * operation recursively replaces default aggregate statistics using the current aggregation
     * lookup.
     */
    public void cleanDefaultValues()
    {
        if (isPostAggregateFilterDefined())
        {
            List<FilterOperation> filterOperationList = _dataPostAggregateFilter.getFilterOperationList();
            for (FilterOperation filterOperation : filterOperationList)
            {
                if ( filterOperation != null )
                {
                    filterOperation.recusivelyFixDefaultAggregateStatistics(getAggregationLookup(), _dataErrorHandler );
                }                    
            }
        }        
    }
    
    /**
     * Makes the all-other flags agree between ranks and the post-aggregate filter. The order
     * matters: first drop all-other when there are no categories, then let an existing
     * post-aggregate filter take over the rank's all-other, then build a match-everything filter
     * if only a subsetting rank carries it, and last let underlying detail undo all of it.
     */
    public void reconcileAllOtherSituation()
    {
        if (this.getVisibleCategoryColumnList().size() == 0)
        {
            // set allOther to false if there are no categories... there is no concept of all other if there is no sub-grid. 
            this._allOtherForRankAndPostAggregateFilter = false;
        }
        
        // Once a post-aggregate filter exists it alone carries all-other, so the ranks give theirs
        // up here. If they did not, all-other could be applied twice.
        if (isPostAggregateFilterDefined() && _rankDefinition != null)
        {
            if (_rankDefinition.hasRankWithOther() && _dataPostAggregateFilter != null)
            {
                // transfer the rank with other specification to all other on the filter
                _dataPostAggregateFilter.setAllOther(true);
            }
            
            _rankDefinition.clearAllOthers();
        }
        
        // A rank that subsets the data still needs some filter to hold the all-other row. Without
        // a defined filter, one that matches everything is created so the all-other reaches the
        // post-aggregate stage without removing any rows.
        if (rankSubsetsData() && _allOtherForRankAndPostAggregateFilter == true)
        {
            if (_dataPostAggregateFilter.isFilterDefined() == false)
            {
                // no post aggregate filter yet: use one that matches everything to carry the all other
                _dataPostAggregateFilter = new Filter(FilterOperation.getInstanceForFilterMatchesEverything());
                _dataPostAggregateFilter.setAllOther(true);
            }
        }
        
        // When the post-aggregate filter was already defined, this copies the query-level
        // all-other flag onto it. The branch above covered only the case where no filter was
        // defined.
        if (isPostAggregateFilterDefined() && _allOtherForRankAndPostAggregateFilter && _dataPostAggregateFilter != null)
        {
            _dataPostAggregateFilter.setAllOther(true);
        }
            
        /*
         * A request of underlying detail eliminates all otherness on ranks and the post aggregate filter.
         */
    	if(this.isDataStepOperatorUsed(DataStepOperators.requestUnderlyingDetail)) {
    	    // If the filter carries all-other, both the filter and the rank definition are
    	    // dropped. This leaves _rankDefinition null, so later code has to null-check it, as
    	    // hasRankRequested and rankSubsetsData do.
    	    if(_dataPostAggregateFilter.hasAllOther()) {
    	        _dataPostAggregateFilter = new Filter();
    	        _rankDefinition = null;
    	    }
    	    else if(_rankDefinition != null) {
    	        // ranks with other are ignored for underlying detail
    	        _rankDefinition.eliminateRanksWithOther();
    	    }
    	}
    }
    
    public void removeCrosstabNavigationFiltersFromDetailFilter()
    {
        // Removes the crosstab navigation filters from the detail filter
        _dataDetailFilter.removeCrosstabNavigationFilters();
    }
    
    
    public boolean isEmbeddedData(RomDataDefinition dataDefinition)
    {
        boolean isEmbedded = false;
        if(_reportModelManager != null && dataDefinition != null) {
            String modelName = dataDefinition.getName();
            EmbeddedResult embeddedResult = _reportModelManager.getEmbeddedResult(modelName, _reportIdentifier);
            if(embeddedResult != null) {
                isEmbedded = true;
            }
        }
        
        return isEmbedded;
    }

    /**
     * The start drill state is marked before the levels the filters reference. A filter may
     * reference a level that the drill state has not yet reached.
     */
    public void setupStartingHierarchyMarkingForDataGathering()
    {
        // mark the hierarchy levels for the start drill state
        DataItemSetWithLevels removedWindsPermutationPure = generateHierarchyPermutationForStartDrillState();
        markHierarchyLevelsForLevelMapAndDrill(removedWindsPermutationPure);
        
        // then mark the levels the filters reference
        markHierarchyLevelsReferencedByFilters();
    }
    
    /*
     * This function tells whether there are hierarchies defined on the given axis. 
     */
    public boolean hasHierarchiesOnAxis(String axis)
    {
        boolean hasHierarchies = false;
         
        if(axis != null && _hierarchyList != null)
        {
            for(Hierarchy hierarchy : _hierarchyList) {
              if(hierarchy != null) {
                  if(EqualsUtil.areEquals(hierarchy.getAxis(), axis)) {
                      // found the given axis... We have hierarchies for given axis
                      hasHierarchies = true;
                      break;
                  }
              }
            }
        }
        
        return hasHierarchies;
    }
    
    /*
     * This function tells whether or not report has grand total. 
     * Report has grand total only if every axis with hierarchies has its total requested. 
     */
    public boolean hasGrandTotal()
    {
        // With no hierarchies on either axis, this returns false even when a grandTotal data step
        // exists.
        boolean result = false;
        if(_dataSteps != null) {
            boolean hasRow = hasHierarchiesOnAxis("row");
            boolean hasColumn = hasHierarchiesOnAxis("column");
            // Categories on the column axis need a rowTotal, and categories on the row axis need a
            // columnTotal. Each axis needs the total that runs across the other one. If either is
            // missing the result is false at once.
            if(hasColumn) {
               if(!_dataSteps.isOperatorUsed(DataStepOperators.rowTotal)) {
                   result = false;
                   return result;
               } else {
                   result = true;
               }
            }
            if(hasRow) {
               if(!_dataSteps.isOperatorUsed(DataStepOperators.columnTotal)) {
                   result = false;
                   return result;
               } else {
                   result = true;
               }
            }
        }
        
        return result;
    }
    
    public void setReportModelManager(ReportModelManagerInterface reportModelManager)
    {
        this._reportModelManager = reportModelManager;
    }
    
    public ReportModelManagerInterface getReportModelManager()
    {
        return _reportModelManager;
    }
    
    
    public String objectToString(Object object)
    {
        if(object != null) {
            return object.toString();
        }
        return "null";
    }
    
    @Override
    public String toString()
    {
        StringBuilder buffer = new StringBuilder();
        
        // name
        buffer.append(this.getName());
        
        // measures
        buffer.append("Measures:");
        buffer.append(this.objectToString(_measureList));
        buffer.append("\n");
       
        // hierarchies 
        buffer.append("Hierarchies:");
        buffer.append(this.objectToString(_hierarchyList));
        buffer.append("\n");
        
        // Details filter
        buffer.append("Detail filter:");
        buffer.append(this.objectToString(_dataDetailFilter));
        buffer.append("\n");
        
        return buffer.toString();
    }

    public void markSortingHappeningOnOuterLevel()
    {
        this._sortingHappeningOnOuterRunner = true;
    }

    public boolean getSortingHappeningOnOuterLevel()
    {
        return this._sortingHappeningOnOuterRunner;
    }
    
    /**
     * Scans the whole list with no early exit. Null entries are skipped.
     */
    public boolean isPostAggregatCalculationDefined()
    {
        boolean found = false;
        
        for(MeasureColumn dataItem : _measureList) {
            if (dataItem != null && dataItem.isPostAggregateCalculation()) {
                found = true;
            }
        }
        return found;
    }

    /*
     * To determine whether there is a post aggregate filter defined.
     */
    public boolean isPostAggregateFilterDefined()
    {
        boolean result = false;
        
        if(_dataPostAggregateFilter != null) {
            if(_dataPostAggregateFilter.isFilterDefined()) {
                result = true;
            }
        }
        
        return result;
    }
    
    /**
     * Determines whether any period measure is defined or not.
     */
    public boolean isPeriodCalculationDefined() {
        boolean result = false;
              
        for (MeasureColumn measureColumn : _measureList) {
            if (measureColumn != null && measureColumn.isPeriodCalculation()) {
                result = true;
            }
        }
        return result;
    }
    
    /*
     * Drops the internal result kept for grand total determination.
     */
    public void clearOffInternalResultForGrandTotalDetermination()
    {
        _internalResultForGrandTotalDetermination = null;
    }
    
    /*
     * Tells whether an internal result for grand total determination is attached.
     */
    public boolean isMidTierInternalResultAttachedForGrandTotal()
    {
        boolean result = false;
        
        if(_internalResultForGrandTotalDetermination != null) {
            result = true;
        }
        
        return result;
    }
    
    /*
     * Tells whether an internal result for all other determination is attached.
     */
    public boolean isMidTierInternalResultAttachedForAllOther()
    {
        boolean result = false;
        
        if(_internalResultForAllOtherDetermination != null) {
            result = true;
        }
        
        return result;
    }
    
    /*
     * Reads the "isDetail" property of the internal result kept for grand total determination.
     */
    public boolean isInternalResultForGrandTotalDeterminationDetail( )
    {
        boolean result = false;
        
        if(_internalResultForGrandTotalDetermination != null) {
            // Only a Boolean "isDetail" property counts. A missing or non-Boolean value reads as
            // false.
            Object propertyObject = ResultHelper.getProperty(_internalResultForGrandTotalDetermination, "isDetail");
            if((propertyObject instanceof Boolean)) {
                Boolean bool = (Boolean)propertyObject;
                result = bool;
            }
        }
        
        return result;
    }
    
    
    /**
     * Splits _measureList into two new lists and replaces both fields. Earlier contents of
     * _removedPostAggregateMeasureList are overwritten, not added to, and null entries are dropped
     * from both lists.
     */
    public void removePostAggregateMeasures()
    {
        List<MeasureColumn> filteredList = new ArrayList<MeasureColumn>();
        
        // collect measures that are not related to post aggregate calculation
        List<MeasureColumn> deletedAggFilterList = new ArrayList<MeasureColumn>();
        for(MeasureColumn column : _measureList)
        {
            if(column != null) {
                if(!column.isPostAggregateCalculation()) {
                    filteredList.add(column);
                }else{
                    
                    // keep the removed post aggregate measures
                    deletedAggFilterList.add(column);
                }
            }
        }
        _measureList = filteredList;
        _removedPostAggregateMeasureList = deletedAggFilterList;
    }
    
    /**
     * Puts back only the removed post-aggregate measures whose names appear in hierarchyNames. The
     * removed list itself is left unchanged, so calling this twice can add a measure twice.
     */
    public void addRemovedPostAggregateMeasures(List<String> hierarchyNames)
    {
        for(MeasureColumn measureColumn : _removedPostAggregateMeasureList) {
            if(measureColumn != null) {
                if(CollectionUtil.isIdentifierInList(measureColumn.getName(), hierarchyNames)) {
                    addMeasure(measureColumn);
                }
            }
        }
    }
    
    /**
     * Null entries are dropped from the measure list, the same way as period measures.
     */
    public void removePeriodMeasures() {
        List<MeasureColumn> filteredList = new ArrayList<MeasureColumn>();
        
        // collect measures that are not related to period calculation
        for(MeasureColumn column : _measureList)
        {
            if(column != null && !column.isPeriodCalculation()) {
                filteredList.add(column);
            }
        }
        _measureList = filteredList;
    }
    
    /*
     * To retrieve a list of period measures.
     */
    public List<PeriodMeasure> getPeriodMeasuresList() {     
        List<PeriodMeasure> periodMeasures = new ArrayList<PeriodMeasure>();

        for(MeasureColumn measureColumn : _measureList) {
            if(measureColumn != null && measureColumn.isPeriodCalculation()) {
                // Each PeriodMeasure holds this query, so it sees the query's later state.
                periodMeasures.add(new PeriodMeasure(measureColumn, this));
            }
        }
        
        return periodMeasures;
    }
    
    
    public List<MeasureColumn> getPostAggregateMeasures() {
        List<MeasureColumn> postAggregates = new ArrayList<MeasureColumn>();

        for(MeasureColumn measureColumn : _measureList) {
            if(measureColumn != null && measureColumn.isPostAggregateCalculation() ) {
                postAggregates.add(measureColumn);
            }
        }
        
        return postAggregates;
    }

    public List<MeasureColumn> getPostAggregateMeasuresWithoutAggregateGrouping() {
        List<MeasureColumn> postAggregates = new ArrayList<MeasureColumn>();

        for(MeasureColumn measureColumn : _measureList) {
            if(measureColumn != null && measureColumn.isPostAggregateCalculation() &&
               !measureColumn.hasAggregateGrouping()) {
                postAggregates.add(measureColumn);
            }
        }
        
        return postAggregates;
    }   
        
    /*
     * Totals exist if a total data step is used or the metadata across all rows marks some sort of total.
     */
    public boolean totalsExist()
    {
        // A total data step counts even when the metadata marks no total. The metadata is checked
        // only when no such step exists.
        boolean result = false;

        if(isDataStepOperatorUsed(DataStepOperators.grandTotal) || isDataStepOperatorUsed(DataStepOperators.rowTotal) || isDataStepOperatorUsed(DataStepOperators.columnTotal)) {
            result = true;
        }
        else if(_allRowMetadata != null && _allRowMetadata.isAnySortOfTotal()) {
            result = true;    
        }
        
        return result;
    }

    public boolean includeMissingValues()
    {
        return _includeMissingValues;
    }
    
    public boolean totalsRequestedByClient()
    {
        return _totalsRequestedByClient;
    }
    
    public boolean totalAlreadyRequestedExplicitly(TotalType totalType) {
        boolean result = false;
        if(_dataSteps != null) {
            switch (totalType) {
            case rowTotal:
                result = _dataSteps.isOperatorUsed(DataStepOperators.rowTotal);
                break;

            case columnTotal:
                result = _dataSteps.isOperatorUsed(DataStepOperators.columnTotal);
                break;
                
            case rowSubtotal:
                result = _dataSteps.isOperatorUsed(DataStepOperators.rowSubtotal);
                break;

            case columnSubtotal:
                result = _dataSteps.isOperatorUsed(DataStepOperators.columnSubtotal);
                break;

            default:
                // grandTotal and any other TotalType both map to the grandTotal operator.
                // requestTotal follows the same mapping.
                result = _dataSteps.isOperatorUsed(DataStepOperators.grandTotal);
            }
        }
        
        return result;
    }
    
    /*
     * Adds a data step requesting the given total.
     */
    public void requestTotal(TotalType totalType) {
        
        // Nothing happens when _dataSteps is null, including the subtotal conversion.
        if(_dataSteps != null) {
            DataStepOperation dataStep = null;
            switch (totalType) {
            case rowTotal:
                dataStep = new DataStepOperation(DataStepOperators.rowTotal);
                break;
            case columnTotal:
                dataStep = new DataStepOperation(DataStepOperators.columnTotal);
                break;
            case rowSubtotal:
                dataStep = new DataStepOperation(DataStepOperators.rowSubtotal);
                break;
            case columnSubtotal:
                dataStep = new DataStepOperation(DataStepOperators.columnSubtotal);
                break;
            default:
                dataStep = new DataStepOperation(DataStepOperators.grandTotal);
            }
            
            if(dataStep != null) {
                // the total goes in front of the existing data steps
                _dataSteps.prependDataStep(dataStep);
            }
            
            // Runs after every request, not only subtotal requests. It is called after prepending
            // so the new step is included.
            convertSubtotalsToHierarchyReferences();
        }
    }
    
    /*
     * This method returns a boolean flag telling whether a query has both row/column properties in it. 
     */
    public boolean isCrossAxisQuery()
    {
        return _isCrossAxisQuery;
        
    }
    
    public boolean  doesVisibleHierarchyExistOnAxis(String axis) {
        boolean  result = false;
        
        if (_hierarchyList != null)
        {
            for(Hierarchy hierarchy : _hierarchyList) {
               if(hierarchy != null) {
                   if(EqualsUtil.areEquals(hierarchy.getAxis(), axis)) {
                       result = true;
                       return result;
                   }
               }
            } 
        }
        
        return result;
    }
    
    /**
     * Row totals need visible categories on the column axis, and column totals need them on the
     * row axis. The check matches on the axis name only, without looking at visibility.
     */
    public boolean doesTotalTypeGetIgnoredBecauseOfMissingAxisCategorical(TotalType totalType) {
        boolean  result = false;
        switch (totalType) {
        case rowTotal:
        case rowSubtotal:
            result = !doesVisibleHierarchyExistOnAxis("column");
            break;    

        case columnTotal:
        case columnSubtotal:
            result = !doesVisibleHierarchyExistOnAxis("row");
            break;
            
        default:
            result = false;
        }
        
        return result;
    }
    
    /**
     * For each count distinct measure, adds a detail hierarchy and links the measure to its
     * column. Every measure, changed or not, is copied into a new list that replaces _measureList.
     * A null entry in the list throws here, unlike the other measure scans.
     */
    public void attachCountDistinctCategoricalToCountDistinctDetailHierarchies(boolean transferForLocatedDataStructure)
    {
        // create a detail hierarchy for each count distinct measure
        List<MeasureColumn> measures = new ArrayList<MeasureColumn>();

        for(MeasureColumn column : _measureList)
        {
            if(column.isCountDistinct()) {
                // create a hierarchy for the measure
                Hierarchy hierarchy = createPartiallyAggregatableHierarchyFromCountDistinctMeasure(column);
                
                // make the hierarchy fully visible
                hierarchy.setFullVisible();
                // The flag goes to setNotForTransfer as given, so true means the hierarchy is kept
                // out of transfer.
                hierarchy.setNotForTransfer(transferForLocatedDataStructure);
                
                // add hierarchy 
                this.addHierarchy(hierarchy);
                
                // link the measure to the new detail column
                column.addLinkedColumnIdentifier(getIdentifierForAggretableDetailColumn(column));
            }
            measures.add(column);
        }
        
        this._measureList = measures;
    }
    
    /**
     * The identifier is the measure name with "#aggregatableDetail" appended. For example, "Sales"
     * becomes "Sales#aggregatableDetail". The linked column identifier and the hierarchy name have
     * to match, so both use this method.
     */
    public String getIdentifierForAggretableDetailColumn(MeasureColumn column)
    {
        
        String identifier = column.getName();
        identifier += "#" + "aggregatableDetail";
        
        return identifier;
    }

    /**
     * Create a hierarchy to which to reference the results of detail count
     * distinct results..
     * 
     * @param MeasureColumn
     * @return Hierarchy
     */
    public Hierarchy createPartiallyAggregatableHierarchyFromCountDistinctMeasure(MeasureColumn measureColumn)
    {
        Hierarchy result = null;
        List<CategoryColumn> columns = new ArrayList<CategoryColumn>();
        
        CategoryColumn categoryColumn = createPartiallyAggregatableCategoryColumnCountDistinctMeasure(measureColumn);
        columns.add(categoryColumn);
        
        // set the linked columns.
        categoryColumn.setIsLinkedColumn(true);
        
        // The hierarchy keeps the measure's axis and label, so it lines up with the measure.
        result = new Hierarchy(columns, measureColumn.getAxis(), measureColumn.getLabel(), getIdentifierForAggretableDetailColumn(measureColumn));
        
        return result;
    }
    
    /**
     * Count distinct needs detail rows, so the query switches to detail. Truncation becomes a
     * severe error because a truncated detail set would produce a wrong distinct count.
     */
    public void setupAggregatableDetailForCountDistinctIfItExists(boolean transferForLocatedDataStructure)
    {
        if(this.usesCountDistinct()) {
            
            this._detail = true;
            
            this._truncationIsSevereError = true;
            
            attachCountDistinctCategoricalToCountDistinctDetailHierarchies(transferForLocatedDataStructure);
        }
    }
    
    public boolean hasRankRequested()
    {
        boolean hasRank = false;
        if(_rankDefinition != null) {
            hasRank = _rankDefinition.isRankRequested();
        }
        return hasRank;
    }
    
    /**
     * True only when ranks subset the data and no post-aggregate filter carries all-other. With
     * all-other, rows left out are folded into the other row rather than removed.
     */
    public boolean  rankAndPostAggregateFilterSubsetData()
    {
        if(rankSubsetsData()) {
            // a post aggregate filter with all other does not subset the data
            if(hasPostAggregateFilter() && _dataPostAggregateFilter != null) {
                if(_dataPostAggregateFilter.hasAllOther()) {
                    return false;
                }
            }

            return true;
        }
        return false;
    }
    
    public boolean rankSubsetsData() 
    {
    	boolean result = false;
       
    	// If every rank has all-other, each left-out row goes into the other row, so nothing is
    	// removed.
    	if(hasRankRequested() && _rankDefinition != null)  {
            // ranks only subset the data when not all of them have all other
            result = !_rankDefinition.doAllRanksHaveAllOther();
        }

        return result;
    }
   
    public boolean isMidTierInternalResultAttachedForResultFromDetailRank()
    {
        // true when a detail rank is requested and its rank for group-by already holds a detail rank result
        
        if(hasDetailRankRequested()) {
            RankForGroupBy detailRankForGroupBy = RankHelper.getDetailRankForGroupBy(this);
            if(detailRankForGroupBy != null) {
                if(detailRankForGroupBy.hasDetailRankResult()) {
                    return true;
                }
            }
        }
        
        return false;
    }
    
    /*
     * Tells whether a rank on detail is requested.
     */
    public boolean hasDetailRankRequested()
    {
        boolean hasDetailRank = false;
        if(_rankDefinition != null) {
            hasDetailRank = _rankDefinition.hasDetailRank();
        }
        
        return hasDetailRank;
    }
    
    /**
     * Null becomes an empty RankDefinition, so after this call the field is never null.
     * reconcileAllOtherSituation can still set it to null.
     */
    public void setRankDefinition(RankDefinition rankDefinition) {
        if(rankDefinition == null)
        {
            rankDefinition = new RankDefinition();
        }
        _rankDefinition = rankDefinition;
    }
    
    public RankDefinition getRankDefinition() {
        return _rankDefinition;
    }
    
    public void setSortDefinition(QuerySortDefinition sortDefinition) {
        this._sortDefinition = sortDefinition; 
    }
    
    public CategorySubdivision getStoredCategoryOuterBounds(String categoryColumnIdentifier) {
    	return _dataItemIdentifierToCatgorySubdivisionMap.get(categoryColumnIdentifier);
    }
    
    public void storeCategoryOuterBounds(String categoryColumnIdentifier, CategorySubdivision categorySubdivision) {
    	_dataItemIdentifierToCatgorySubdivisionMap.put(categoryColumnIdentifier, categorySubdivision);
    }

    
    public void resetMetadataForAllRows(RowMetadata rowMetadata) {
        _allRowMetadata = rowMetadata;
    }
    
    /**
     * When metadata already exists, the merge result replaces the field. The first call stores the
     * given object itself.
     */
    public void markAllRowsWithRowMetadata(RowMetadata rowMetadata) {
    	// merges the given metadata into the metadata applicable across all rows
    	if(_allRowMetadata != null) {
    	_allRowMetadata = _allRowMetadata.mergeIntoCopy(rowMetadata);
    	}
    	else
    	{
    		_allRowMetadata = rowMetadata;
    	}
    	    
    }
    
    public RowMetadata getMetadataApplicableAcrossAllRows() {
        return _allRowMetadata;
    }

    public SingleResult getGrandTotalResult() {
        return _grandTotalResult;
    }


    /**
     * A new SingleResult is made on every call. Earlier holders of the old wrapper do not see the
     * new total.
     */
    public void setGrandTotalResult(InternalResultInterface grandTotal) {
    	this._grandTotalResult = new SingleResult();
        this._grandTotalResult.setResult(grandTotal); 
    }
    
    /**
     * This one updates the existing wrapper in place, unlike setGrandTotalResult.
     */
    public void setGrandTotalResultAfterPostAggregateFilters(InternalResultInterface grandTotal) {

        this._grandTotalResultAfterPostAggregateFilters.setResult(grandTotal);
    }

    public InternalResultInterface getGrandTotalResultAfterPostAggregateFilters() {
        // Returns null until a result is set, not the empty wrapper.
        InternalResultInterface rawGrandTotalResult = null;
        
        if (this._grandTotalResultAfterPostAggregateFilters.resultDefined())
        {
            rawGrandTotalResult = _grandTotalResultAfterPostAggregateFilters;
        }
        return rawGrandTotalResult;
     
    }
    /**
     * Returns the grand total after post-aggregate filters if defined,
     * otherwise the plain grand total.
     * 
     * @return InternalResultInterface
     */
    public InternalResultInterface getLastValidDefinedGrandTotalResult() {
    	if(this._grandTotalResultAfterPostAggregateFilters.resultDefined())
    	{
    	    return _grandTotalResultAfterPostAggregateFilters;
    	}
		return _grandTotalResult;
    	
    }
    
    public DataProviderManagerInterface getDataProviderManager()
    {
        return _dataProviderManager;
    }
    
    public String getQueryIdentifier()
    {
        return _queryIdentifier;
    }
    
    public void setQueryIdentifier(String queryIdentifier)
    {
        _queryIdentifier = queryIdentifier;
    }
    
    /**
     * This method is a general purpose helper function to see if a particular
     * string is in the given string List.
     * 
     * @param String
     * @param List
     * @return boolean
     */
    public boolean isIdentifierInList(String name, List<String> dataItemsList) {
        boolean found = false;
        if (name != null && dataItemsList != null) {
            for(String localName : dataItemsList) {
                if(EqualsUtil.areEquals(localName, name)) {
                    found = true;
                    break;
                }
            } 
        }
        return found;
    }
    
    public void hideAllCategoricalItems() {
        // clear off visibility of ALL hierarchy items.
        for (Hierarchy hierarchy : _hierarchyList) {
            if (hierarchy != null) {
                hierarchy.markAsAbsent();
            }
        }
    }

    /**
     * Marks as absent only the hierarchy whose name matches, not the others.
     */
    public void hideAllHierarchyItemsExceptThoseIn(String hierarchyName) {
        for (Hierarchy hierarchy : _hierarchyList){
                if (hierarchy != null && EqualsUtil.areEquals(hierarchy.getName(), hierarchyName)) {
                        hierarchy.markAsAbsent();
                }
        }
    }

    /**
     * Besides making the level visible, moves the matching hierarchy onto the column axis.
     */
    public void markHierarchyCategoryColumnAsVisible(HierarchyCategoryColumnIdentifier hierCatColIdent) {
        for (Hierarchy hierarchy : _hierarchyList){
                if (hierarchy != null && EqualsUtil.areEquals(hierCatColIdent.getHierarchyIdentifier(), hierarchy.getName())) 
                {
                    hierarchy.setAxis("column");
                    hierarchy.markAsVisible(hierCatColIdent.getLevelIdentifier());
                }
        }
    }
    
    public void rollUpCategoricalItem(String dataItemIdentifier) {
        for (Hierarchy hierarchy : _hierarchyList) {
            if (hierarchy != null && EqualsUtil.areEquals(hierarchy.getName(), dataItemIdentifier)) {
                hierarchy.markAsRolledUp();
            }
        }
    }

    /* Rolls up the hierarchy with the given name if it is present. */
    public void rollUpCategoricalItemWhichArePresent(String dataItemIdentifier) {
        for (Hierarchy hierarchy: _hierarchyList) {
            if (hierarchy != null && EqualsUtil.areEquals(hierarchy.getName(), dataItemIdentifier)) {
                hierarchy.markAsRolledUpIfPresent();
            }
        }
    }

    /**
     * Rolls up any hierarchy which is present.
     */
    @Override
    public void rollUpAllHierarchiesWhichArePresent() {
        for ( Hierarchy hierarchy : _hierarchyList ) {
            if ( hierarchy != null ) {
                hierarchy.markAsRolledUpIfPresent();
            }
        }
    }

    /**
     * Rolls up all hierarchies
     */
    @Override
    public void rollUpAllHierarchies() {
        for ( Hierarchy hierarchy : _hierarchyList ) {
            if ( hierarchy != null ) {
                hierarchy.markAsRolledUp();
            }
        }
    }

    /**
     * Hides the specified hierarchy
     *
     * @param dataItemIdentifier
     */
    @Override
    public void hideHierarchy(String dataItemIdentifier) {
        for ( Hierarchy hierarchy : _hierarchyList ) {
            if (hierarchy != null && EqualsUtil.areEquals(hierarchy.getName(),
                                                          dataItemIdentifier)) {
                hierarchy.markAsAbsent();
            }
        }
    }

    /**
     * Sets notForTransfer on all measure items
     */
    @Override
    public void hideAllMeasureItems() {
        for ( MeasureColumn measureColumn : _measureList ) {
            if ( measureColumn != null ) {
                measureColumn.setNotForTransfer();
            }
        }
    }

    /**
     * Sets notForTransfer on the specified measure item, and sets
     * needPostAggregateResult to false.
     *
     * @param dataItemIdentifier
     */
    @Override
    public void hideAndDoNotGatherMeasure(String dataItemIdentifier) {
        MeasureColumn measureColumn =
                getMeasureWithIdentifierName(dataItemIdentifier);
        if ( measureColumn != null ) {
            measureColumn.setNotForTransfer();
            measureColumn.setNeedPostAggregateResult(false);
        }
    }


    /**
     * Sets notForTransfer on all measure items, and sets needPostAggregateResult
     * to false on each.
     */
    @Override
    public void hideAndDoNotGatherAllMeasureItems() {
        for ( MeasureColumn measureColumn : _measureList ) {
            if ( measureColumn != null ) {
                measureColumn.setNotForTransfer();
                measureColumn.setNeedPostAggregateResult(false);
            }
        }
    }

    /**
     * Sets notForTransfer to true, on every measure item EXCEPT the one with the
     * given name
     *
     * @param dataItemIdentifier
     */
    @Override
    public void hideAllMeasureItemsExcept(String dataItemIdentifier) {
        for ( MeasureColumn measureColumn : _measureList ) {
            if ( measureColumn != null && !EqualsUtil
                    .areEquals(measureColumn.getName(), dataItemIdentifier) ) {
                measureColumn.setNotForTransfer();
            }
        }
    }

    /**
     * Returns the identifier provider to use for getting unique internal
     * measure identifiers within the context of this query.
     *
     * @return the UniqueIdentifierProvider used to get internal measure
     * identifiers within the context of the query.
     */
    public UniqueIdentifierProvider getUniqueIdentifierProvider() {
        return _uniqueIdentifierProvider;
    }

    /**
     * Sets the identifier provider to use for getting unique internal
     * measure identifiers within the context of this query.
     *
     * @param uniqueIdentifierProvider the UniqueIdentifierProvider
     *                                 used to get internal measure
     *                                 identifiers within the context
     *                                 of the query.
     */
    public void setUniqueIdentifierProvider(UniqueIdentifierProvider uniqueIdentifierProvider) {
        _uniqueIdentifierProvider = uniqueIdentifierProvider;
    }

    /**
     * Returns the identifier of the report upon which the query is applied.
     *
     * @return the identifier of the report upon which the query is applied.
     */
    public String getReportIdentifier() {
        return _reportIdentifier;
    }

    /**
     * Sets the identifier of the report upon which the query is applied.
     *
     * @param reportIdentifier identifier of the report upon which the query is applied.
     */
    public void setReportIdentifier(String reportIdentifier) {
        _reportIdentifier = reportIdentifier;
    }

    /**
     * Returns the InternalResultInterface to be used to determine the
     * grand total of an other category.
     *
     * @return InternalResultInterface to be used to determine the
     * grand total of an other category.
     */
    @Override
    public InternalResultInterface getInternalResultForGrandTotalDetermination() {
        return _internalResultForGrandTotalDetermination;
    }

    /**
     * Sets the InternalResultInterface to be used to determine the
     * grand total of an other category.
     *
     * @param internalResult InternalResultInterface to be used to determine the
     *                       grand total of an other category.
     */
    @Override
    public void setInternalResultForGrandTotalDetermination(InternalResultInterface internalResult) {
        _internalResultForGrandTotalDetermination = internalResult;
    }

    /**
     * Returns the InternalResultInterface to be used to determine the
     * all other date.
     *
     * @return InternalResultInterface to be used to determine the
     * all other date.
     */
    public InternalResultInterface getInternalResultForAllOtherDetermination() {
        return _internalResultForAllOtherDetermination;
    }

    /**
     * Sets the InternalResultInterface to be used to determine the
     * all other date.
     *
     * @param internalResult InternalResultInterface to be used to determine the
     *                       all other date.
     */
    @Override
    public void setInternalResultForAllOtherDetermination(InternalResultInterface internalResult) {
        _internalResultForAllOtherDetermination = internalResult;
    }

    /**
     * Report an error that has the name parameter as its detailed message and
     * has its error level as given by errorLevel and its error type as given by
     * errorType.
     *
     * Note that currently this interface does not report error objects, and only
     * the name of the error object is reported.
     *
     * @param errorLevel error level
     * @param errorType  error type
     * @param name       error name, used as the message of the reported error
     */
    @Override
    public void reportError(ErrorLevel errorLevel, ErrorType errorType, String name) {
        DataError dataError = new DataError(errorLevel, errorType, new Exception(name));
        if ( _dataErrorHandler != null ) {
            _dataErrorHandler.addError(dataError);
        }
    }

    /**
     * Returns the external column referred to by the given dataItemIdentifier.
     *
     * @param dataItemIdentifier the data item identifier to get the external column for.
     * @return the name of the external column referred to by the given dataItemIdentifier,
     * or null if the item has no 1:1 mapping to an external column.
     */
    @Override
    public String getExternalColumnReferencedByCategoricalItem(String dataItemIdentifier) {
        String externalColumn = null;
        CategoryColumn categoryColumn = getCategoryColumnWithIdentifierName(dataItemIdentifier);
        if ( categoryColumn != null ) {
            Set<String> externalColumnsSet = categoryColumn.getExternalColumnReferencesThisRefersTo();
            // Only an item backed by exactly one external column has a 1:1 mapping; with zero or
            // several references the result stays null rather than picking one arbitrarily.
            if ( externalColumnsSet.size() == 1 ) {
                // The set holds a single element here, so this loop assigns exactly once; it is
                // just a way to read the sole member of a Set.
                for ( String referencedExternalColumn : externalColumnsSet ) {
                    externalColumn = referencedExternalColumn;
                }
            }
        } else {
            // Items that are not category columns in this query fall back to the rom data
            // definition lookup, so a measure or an item outside the query can still resolve to a
            // column.
            externalColumn = RomUtil.getExternalColumnNameForDataItem(dataItemIdentifier, _romDataDefinition);
        }
        return externalColumn;
    }

    /**
     * Returns the reference date to the given time frame, by getting it from the map
     * if the time frame exists,  or failing that getting it from the rom object if the
     * time frame exists there
     *
     * @param timeframe  The time frame to get the date for
     * @param dateColumn The local column the time frame is in, will be used if neither the map
     *                   nor the rom file has the information
     * @return The date identifier for the time frame
     */
    @Override
    public String getOrConstructDateIdentifierForTimeframe(String timeframe, String dateColumn) {

        // If we have it in the map, return it.
        if ( _timeFrameIdentifierToReferenceDateIdentifierMap.containsKey(timeframe) ) {
            return _timeFrameIdentifierToReferenceDateIdentifierMap.get(timeframe);
        }

        String dateIdentifier = RomUtil.getDateIdentifierForTimeframe(timeframe, _romDataDefinition);
        // The caller's dateColumn is used only when the rom data definition has no date for this
        // timeframe.
        if ( dateIdentifier == null ) {
            dateIdentifier = dateColumn;
        }
        // A null result is not cached, so a later call with a non-null dateColumn can still
        // succeed and populate the map.
        if ( dateIdentifier != null ) {
            _timeFrameIdentifierToReferenceDateIdentifierMap.put(timeframe, dateIdentifier);
        }

        return dateIdentifier;
    }

    /**
     * Gets the category's time frame dimension if there is any,  otherwise check the
     * external column to determine if it is a time frame,  and if so construct a fake timeframe
     * based on the external column.
     *
     * If you need to support "last used" timeframes, then use the other method.
     *
     * @param identifier The category to get the timeframe for
     * @return The timeframe if it exists, null otherwise.
     */
    public String getTimeFrameIdentifierForDataItemIdentifier(String identifier) {
        // The one-argument form never treats an arbitrary column as a timeframe; only columns
        // referenced by some date or datetime category qualify.
        boolean allowAllColumnsToBeTimeframes = false;

        return getTimeFrameIdentifierForDataItemIdentifier(identifier, allowAllColumnsToBeTimeframes);
    }

    /**
     * Gets the category's time frame dimension if there is any,  otherwise check the
     * external column to determine if it is a time frame,  and if so construct a fake timeframe
     * based on the external column.
     *
     * If this method does return something, then it is a "last used" timeframe for this visualization.
     *
     * @param identifier The category to get the timeframe for
     * @param allowAllColumnsToBeTimeframes whether any single external column may be used as a timeframe
     * @return The timeframe if it exists, null otherwise.
     */
    public String getTimeFrameIdentifierForDataItemIdentifier(String identifier, boolean allowAllColumnsToBeTimeframes) {
        String result = null;

        // See if this data item is actually part of the RomDataDefinition.  If so, we can go ahead and fetch
        // the proper dimension and create a timeframe object.
        result = RomUtil.getTimeFrameIdentifierForDataItem(identifier, _romDataDefinition);

        // All right, if it's not in the rom data definition then it probably refers to a custom category.  In
        // this case, get the category's external column and see if the column is a time frame.  If so, we have
        // to construct a "last used" timeframe object.
        if ( result == null ) {

            // Need to determine whether the identifier is a data item identifier...
            CategoryColumn categoryColumn = getCategoryColumnWithIdentifierName(identifier);

            // An identifier that is neither in the rom definition nor a category column of this
            // query yields null.
            if ( categoryColumn != null ) {
                Set<String> externalColumnsThisRefersToSet = categoryColumn
                        .getExternalColumnReferencesThisRefersTo();

                // A constructed timeframe needs a single underlying column; categories built over
                // several columns, or none, are never timeframes here.
                if ( externalColumnsThisRefersToSet.size() == 1 ) {

                    List<String> externalColumnsReferredToList = new ArrayList<String>();
                    externalColumnsReferredToList.addAll(externalColumnsThisRefersToSet);

                    // At this point,  we have to check to make sure that the given action identifier
                    // also exists in a category column that has datetime as the data type.  If not,
                    // then we have to make sure we don't return true otherwise the category column that
                    // has the same identifier as the action can never be put into the grid because the
                    // query assumes that such a category must be in a timeframe.
                    String potentialExternalDateColumn = externalColumnsReferredToList.get(0);
                    // Without the date check, a non-date category sharing an identifier with an
                    // action would be forced into a timeframe and could never be placed on the
                    // grid; the flag deliberately bypasses that check.
                    if ( doesAnyCategoryColumnThatIsADateReferToThisExternalColumn(potentialExternalDateColumn) ||
                         allowAllColumnsToBeTimeframes ) {

                        // By default the fake timeframe is keyed by the external column name, so
                        // two categories over the same column share one timeframe.
                        String meaningString = potentialExternalDateColumn;

                        // Only non-custom calculated categories derive their key from the
                        // calculation; custom categories keep the external column name.
                        if ( (categoryColumn.getProperty("customCategory") == null) && categoryColumn
                                .isCalculation() ) {
                            CalculationOperation calculation = categoryColumn.getCalculationOperation();
                            if ( calculation != null ) {
                                meaningString = calculation.toString();

                                // For a simple constraining date operation the key is taken from
                                // the referenced item rather than the calculation text, so a
                                // category and the date item it constrains map to the same
                                // timeframe.
                                if ( calculation.isSimpleConstrainingDateOperation() ) {
                                    String dataItemIdentifier = calculation.getFirstReferencedDataItem();
                                    if ( dataItemIdentifier != null ) {
                                        CategoryColumn referencedCategoryColumn = getCategoryColumnWithIdentifierName(dataItemIdentifier);
                                        if ( referencedCategoryColumn != null ) {
                                            // A plain referenced category contributes its single
                                            // external column; if it has several columns,
                                            // meaningString keeps the calculation string set
                                            // above.
                                            if ( !referencedCategoryColumn.isCalculation() ) {
                                                Set<String> externalColumns =  referencedCategoryColumn
                                                        .getExternalColumnReferencesThisRefersTo();
                                                if ( externalColumns.size() == 1 ) {
                                                    Object[] externalColumnArray = externalColumns.toArray();
                                                    meaningString = (String)externalColumnArray[0];
                                                }
                                            } else {
                                                // Use the calculation string.
                                                meaningString = referencedCategoryColumn.getCalculationOperation().toString();
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        // Prefix with "tf_fake_" to mark this as a constructed timeframe
                        result = "tf_fake_" + meaningString;
                    }
                }
            }
        }

        return result;
    }

    /**
     * Checks to see if any category column that is of Date or DateTime data type
     * refers to the external column,  and if so,  returns true,  otherwise false.
     *
     * @param externalColumn The external column to check
     * @return True if any category column that is of Date or DateTime data type
     * refers to the external column,  otherwise false.
     */
    public boolean doesAnyCategoryColumnThatIsADateReferToThisExternalColumn(String externalColumn) {

        // This scans every level of every hierarchy, so the cost grows with hierarchy and level
        // counts; it returns on the first match.
        for ( Hierarchy hierarchy : _hierarchyList) {
            if ( hierarchy != null ) {
                List<CategoryColumn> categoryColumnList = hierarchy.getCategoryColumnLevelList();

                if ( categoryColumnList != null ) {
                    for ( CategoryColumn categoryColumn : categoryColumnList) {
                        String dataType = categoryColumn.getDataType();

                        // The data type comparison is exact and case-sensitive; only "datetime"
                        // and "date" count.
                        if ( EqualsUtil.areEquals(dataType,"datetime") ||
                             EqualsUtil.areEquals(dataType,"date") ) {
                            Set<String> externalColumnsThisRefersToSet = categoryColumn
                                    .getExternalColumnReferencesThisRefersTo();
                            if ( externalColumnsThisRefersToSet.contains(externalColumn) )
                                return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Creates and adds to the query a measure column based on the given data item identifier.  If the aggregation
     * identifier is totalCount,  then a frequency item is created instead.  The new measure item is marked
     * notForTransfer and needs its post-aggregate result, so it is gathered but not displayed.
     *
     * @param dataItemIdentifier The data item to base the new measure item on,  can be a category.
     * @param aggregation        The aggregation to apply to this new measure item.
     * @param prefixForInternalName The prefix to apply to this measure when generating its internal name
     * @return The name of the new measure item that was added to the query.
     */
    @Override
    public String createMeasureAndAddToQueryBasedOnDataItem(String dataItemIdentifier, String aggregation, String prefixForInternalName) {
        // First check to see if dataItemIdentifier is a measure item, in which case
        // we can use its referenced column.
        MeasureColumn referencedMeasureColumn = getMeasureWithIdentifierName(dataItemIdentifier);
        String externalColumnName = null;
        // These defaults apply when the item is found in neither the measures nor the categories,
        // for instance when the column comes only from the rom definition.
        String dataType = "double";
        String format = "BEST.";

        if ( referencedMeasureColumn != null ) {
            // For a measure only the data type is taken; the format stays "BEST." because the
            // measure's own format is not copied.
            externalColumnName = referencedMeasureColumn.getBinnedColumnName();
            dataType = referencedMeasureColumn.getDataType();
        }

        // If no external column name found, check for a category column identifier
        if ( externalColumnName == null ) {
            // This also runs when a measure matched but has no binned column name, and then the
            // category's data type and format overwrite the measure's.
            CategoryColumn categoryColumn = getCategoryColumnWithIdentifierName(dataItemIdentifier);
            if ( categoryColumn != null ) {
                externalColumnName = categoryColumn.getBinnedColumnName();
                dataType = categoryColumn.getDataType();
                format = categoryColumn.getFormat();
            }
        }

        // If no external column name found yet, try searching the rom item for an
        // external column name.
        if ( externalColumnName == null ) {
            externalColumnName = RomUtil.getExternalColumnNameForDataItem(dataItemIdentifier, _romDataDefinition);
        }

        // Create a new measure item based on this external column information.
        String newMeasureIdentifier = _uniqueIdentifierProvider.getUniqueIdentifierWithinQuery(prefixForInternalName);

        // The label is the generated identifier; these measures are never displayed, so no
        // readable label is needed.
        String label = newMeasureIdentifier;
        MeasureColumn aggregatedMeasure = null;

        // "totalCount" counts rows, so it builds a frequency measure and ignores the external
        // column and data type found above.
        if ( EqualsUtil.areEquals(aggregation, "totalCount") ) {
            aggregatedMeasure = MeasureColumn.getInstanceForFrequency(getCalculationSupportInfo(),
                                                                      newMeasureIdentifier,
                                                                      format,
                                                                      "page",
                                                                      label);
        } else {
            aggregatedMeasure = new MeasureColumn(newMeasureIdentifier,
                                                  "page",
                                                  format,
                                                  dataType,
                                                  label,
                                                  aggregation,
                                                  externalColumnName,
                                                  null,
                                                  false,
                                                  getCalculationSupportInfo());
        }

        // We never ever want these items to appear on the grid. Therefore, we ensure
        // notForTransfer is set, meaning that these items will be computed and returned
        // in the MidTierAggregationResult so they can serve whatever purpose we need
        // them for, but they will never be displayed.
        aggregatedMeasure.setNeedPostAggregateResult(true);
        aggregatedMeasure.setNotForTransfer();

        // The returned name is the generated identifier, not dataItemIdentifier, and callers must
        // use it to find the value in the result.
        addMeasure(aggregatedMeasure);

        return aggregatedMeasure.getName();
    }

    /**
     * Adds the specified temporary table name to the query properties, so it can be deleted
     * later when the query properties are closed.
     *
     * @param tempTableName
     */
    @Override
    public void addTempTableToDelete(String tempTableName) {
        // A Set is used so that registering the same table twice schedules only one delete.
        _tempTablesToDeleteSet.add(tempTableName);
    }

    /**
     * Returns a list of the names of the temp tables that need to be deleted
     */
    @Override
    public List<String> getTempTablesToDelete() {
        // This returns a fresh copy in no particular order, so callers can change it without
        // affecting the pending deletions.
        List<String> tempTablesToDeleteList = new ArrayList<String>();

        tempTablesToDeleteList.addAll(_tempTablesToDeleteSet);

        return tempTablesToDeleteList;
    }

    /**
     * Closes this interface and any resources the interface may be using.
     */
    @Override
    public void close() {
        final String METHOD_NAME = "close()";
        LogHelper.enter(Level.DEBUG, MY_CLASS, this, METHOD_NAME);

        // Clean up and delete temporary tables
        LasrQueryRunnerHelper.deleteTempTables(this, _tempTablesToDeleteSet);

        LogHelper.exit(Level.DEBUG, MY_CLASS, this, METHOD_NAME);
    }

    /**
     * Any ranks which are NOT detail ranks are merged into the detail and brush filters.
     */
    @Override
    public void mergeRankFiltersIntoDetailAndBrushFilters() {
        List<RankForGroupBy> rankForGroupByList = _rankDefinition.getRankForGroupByList();

        if ( rankForGroupByList != null ) {
            for ( RankForGroupBy rankForGroupBy : rankForGroupByList ) {
                if ( rankForGroupBy != null ) {
                    // throw out detail ranks, they should apply later
                    if ( !rankForGroupBy.isDetailRank() ) {
                        Filter filter = rankForGroupBy.getFilter();

                        // include only non-null rank filters, because user
                        // can define rank on non-measure item with no filter
                        if ( filter != null ) {
                            addDetailFilterToDataAndBrush(filter);
                        }
                    }
                }
            }
        }
    }

    /**
     * Compiles the list of present category columns which are visible (included in the
     * visible column set).
     *
     * @return the list of present category columns which are visible
     */
    @Override
    public List<String> getVisibleCategoryColumnList() {
        List<String> visibleCategoryColumnIdentifierList = new ArrayList<String>();

        List<CategoryColumn> categoryColumnList = getCategoryColumnList();

        if ( categoryColumnList != null ) {
            for ( CategoryColumn categoryColumn : categoryColumnList ) {
                if ( categoryColumn != null ) {
                    ColumnUsage columnUsage = categoryColumn.getColumnUsage();

                    if ( columnUsage != null && columnUsage.isVisible() ) {
                        visibleCategoryColumnIdentifierList.add(categoryColumn.getName());
                    }
                }
            }
        }

        return visibleCategoryColumnIdentifierList;
    }

    /**
     * Returns a new CalculationSupportInfo required to construct a CalculationOperation.
     */
    @Override
    public CalculationSupportInfo getCalculationSupportInfo() {
        List<NamedColumnInterface> namedColumnList = getNamedColumnList();
        UniqueIdentifierProvider uniqueIdentifierProvider = getUniqueIdentifierProvider();
        DataErrorHandlerInterface dataErrorHandler = getDataErrorHandler();
        DataSourceInterface dataSource = getDataSource();

        // When there is no data source, expression lengths and encodings follow the JVM default
        // charset, so results can vary between servers.
        Charset expressionCharset = (dataSource != null) ? dataSource.getCharset() : Charset.defaultCharset();


        // The length passed as undefinedNumberLength is the default string expression result
        // length from the query limits.
        int undefinedNumberLength = getQueryLimits().getDefaultStringExpressionResultLength();

        // A new support object is built on every call but shares the live code data item map, so
        // later additions to that map are visible through it.
        CalculationSupportInfo calculationSupportInfo = new CalculationSupportInfo(namedColumnList,
                                                                                   uniqueIdentifierProvider,
                                                                                   dataErrorHandler,
                                                                                   expressionCharset,
                                                                                   undefinedNumberLength,
                                                                                   _codeDataItemInfoMap,
                                                                                   getQueryLimits());
        return calculationSupportInfo;
    }

    /**
     * This returns true if it looks like the result will contain an "all other" category. This is
     * determined by having something which generates and "all other" in a post aggregate state.
     *
     * @return true if it may generate an all other, false otherwise.
     */
    public boolean mayHaveAllOther() {
        boolean result = false;

        // This can report a false positive because it only checks that an "all other" could be
        // generated, not that one will be.
        if ( _rankDefinition != null ) {
            result = _rankDefinition.hasRankWithOther();
        }

        if ( _dataPostAggregateFilter != null ) {
            result |= _dataPostAggregateFilter.hasAllOther();
        }

        return result;
    }

    /**
     * This gets an AggregationLookup to use to lookup SAS BI dependent metadata consisting of
     * over-riding aggregators, calculated item formulas and calculated item expressions.
     *
     * @return The aggregation lookup to use.
     */
    @Override
    public AggregationLookup getAggregationLookup() {
        // The client locale is passed for both locale parameters.
        AggregationLookup aggregationLookup = new AggregationLookup(_romDataDefinition,
                                                                    _dataSource,
                                                                    _dataErrorHandler,
                                                                    _queryLimits,
                                                                    _clientLocale,
                                                                    _clientLocale);

        return aggregationLookup;
    }

    /**
     * This gets any query parameters that may be used within expressions.
     *
     * @return the expression parameters
     */
    @Override
    public List<ExpressionParameterInterface> getExpressionParameterList() {
        return _expressionParameterList;
    }

    /**
     * Gets the current sequence ID of this object.
     *
     * @return The sequence ID.
     */
    @Override
    public long getSequence() {
        return _sequence;
    }

    /**
     * Sets the sequence of this object.
     *
     * @param sequence The sequence ID.
     */
    @Override
    public void setSequence(long sequence) {
        _sequence = sequence;
    }

    /**
     * Sets any property you want on this query,  this is directly a public forum for a mapping of parameters to
     * objects - the LASR query runner will not attempt to interpret this information in any way.
     *
     * @param key   The name of the parameter
     * @param value The object that is being set
     */
    @Override
    public void addPublicQueryProperty(String key, Object value) {
        _publicQueryPropertyMap.put(key, value);
    }

    /**
     * This retrieves any property you want on this query,  this is directly a public forum for a mapping of
     * parameters to objects - the LASR query runner will not attempt to interpret this information in any way.
     *
     * @param key The name of the parameter
     * @return The object that is being set
     */
    public Object getPublicQueryProperty(String key) {
        return _publicQueryPropertyMap.get(key);
    }

    ///////////////////////////////////////////////////////////////////////////
    // STUFF WHICH THE LASR QUERY RUNNER IS UP TO HIS BUSINESS
    ///////////////////////////////////////////////////////////////////////////

    /**
     * This gets a copy of the property map for stuff which the LasrQueryRunner wants to set
     * in the props. Callers of this should create a new MidTierAggregationResult
     * which includes these properties, and add the entire map to the
     * properties. Anyone else should feel free to ignore this.
     */
    public Map<String, Object> getPropertiesToAddToResultPropertyMap() {
        // This returns a shallow copy: the caller may add or remove keys freely, but the value
        // objects are still shared.
        Map<String, Object> propertiesToAddToResultPropertyMap = new HashMap<String, Object>();
        propertiesToAddToResultPropertyMap.putAll(_propertiesToAddToResultPropertyMap);
        return propertiesToAddToResultPropertyMap;
    }

    /**
     * This removes one of the publicized properties by key
     *
     * @param key
     */
    @Override
    public void removePropertyToResultPropertyMap(String key) {
        _propertiesToAddToResultPropertyMap.remove(key);
    }

    /**
     * Adds one of the publicized property map to the query
     *
     * @param key
     * @param value
     */
    @Override
    public void addPropertyToResultPropertyMap(String key, Object value) {
        _propertiesToAddToResultPropertyMap.put(key, value);
    }

    /**
     * Adds a property map to the query
     *
     * @param incomingPropertyMap
     */
    @Override
    public void addPropertyMapToResultPropertyMap(Map<String, Object> incomingPropertyMap) {
        // Incoming entries overwrite existing keys of the same name.
        _propertiesToAddToResultPropertyMap.putAll(incomingPropertyMap);
    }

    /**
     * Gets one of the publicized property map
     *
     * @param key
     */
    public Object getPropertyToAddToResultPropertyMap(String key) {
        return _propertiesToAddToResultPropertyMap.get(key);
    }

    ///////////////////////////////////////////////////////////////////////////
	//
	//  Procedural query stuff
	//
    ///////////////////////////////////////////////////////////////////////////

    /**
     * This gets the list of all expected results. This list comes from the
     * ResultDefinition objects inside a procedural query definition, for the
     * specified criteria.
     *
     * @return the list of result identifiers represented by all the result definitions.
     */
    public List<String> getListOfExpectedResults() {
        return _listOfExpectedResults;
    }

    /**
     * This will look through the list of result definitions used in the procedural query definition,
     * attempting to find a result definition with the given identifier. If not found, null will be returned.
     *
     * @param expectedResult The identifier of the result definition to find.
     * @return The result definition, if it is found, or null if the result definition with this identifier
     * does not exist.
     */
    public ResultDefinition getResultDefinitionByIdentifier(String expectedResult) {
        ResultDefinition returnValue = null;

        // Need to check if the procedural query definition is truly an AbstractProceduralQueryDefinition.
        if ( _proceduralQueryDefinition instanceof AbstractProceduralQueryDefinition ) {
            returnValue = ((AbstractProceduralQueryDefinition)_proceduralQueryDefinition)
                        .getResultDefinitionWithIdentifier(expectedResult);
        }

        return returnValue;
    }

    /**
     * Returns true if the query has at least one needed aggregation and all needed
     * aggregations are supported by the percentile query runner.
     */
    public boolean usePercentileQueryRunner() {
        // Both checks are needed: usesOnlyPercentileAggregations is vacuously true when no measure
        // is needed on the mid tier, and the second check rules that case out.
        return usesOnlyPercentileAggregations() && usesPercentileAggregations();
    }

    /**
     * Returns false if any measure needed on the mid tier uses an aggregation
     * the percentile query runner does not support.
     */
    public boolean usesOnlyPercentileAggregations() {
        // Measures not needed on the mid tier are ignored, so unsupported aggregations computed
        // elsewhere do not block the percentile runner.
        for ( MeasureColumn measure : _measureList ) {
            if ( measure != null ) {
                boolean resultNeededOnMidTier = false;

                resultNeededOnMidTier = measure.resultNeededOnMidTier();

                if ( resultNeededOnMidTier ) {
                    String executionAggregation = measure.getExecutionAggregation();
                    String aggregatedColumnDataType = measure.getAggregatedColumnDataType();

                    if ( !LasrPercentileQueryRunner.isExecutionAggregationSupported(executionAggregation,
                                                                                    aggregatedColumnDataType) ) {
                        return false;
                    }
                }
            }
        }

        return true;
    }

    /**
     * Returns true if any measure needed on the mid tier uses an aggregation
     * the percentile query runner supports.
     */
    public boolean usesPercentileAggregations() {

        for ( MeasureColumn measure : _measureList ) {
            if ( measure != null ) {
                boolean resultNeededOnMidTier = false;

                resultNeededOnMidTier = measure.resultNeededOnMidTier();

                if ( resultNeededOnMidTier ) {
                    String executionAggregation = measure.getExecutionAggregation();
                    String aggregatedColumnDataType = measure.getAggregatedColumnDataType();

                    if ( LasrPercentileQueryRunner.isExecutionAggregationSupported(executionAggregation,
                                                                                   aggregatedColumnDataType) ) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * Clears references to calculation operations.
     */
    public void clearCalculationOperationMap() {
        // Both maps are cleared together so that no period identifier is left for a calculation
        // string whose operation is gone.
        _calculationOperationMap.clear();
        _calculationStringToPeriodIdentifierMap.clear();
    }

    /**
     * Gets the list of all interfaces that represent affiliated items that are
     * stored in the QueryProperties.
     *
     * @return The list of all affiliated item interfaces handling affiliated items
     * within this query.
     */
    @Override
    public List<AffiliatedItemsInterface> getAffiliatedItemsList() {
        return _affiliatedItemsList;
    }

    /**
     * Sets a user-defined list of interfaces that process and handle particular
     * affiliated items that are stored in the QueryProperties.
     *
     * @param affiliatedItemsList The list of user-defined interfaces that each encapsulate
     *                            a way of processing a particular type of affiliated item.
     */
    @Override
    public void setAffiliatedItemsList(List<AffiliatedItemsInterface> affiliatedItemsList) {
        // The list is stored by reference, so later changes the caller makes to it affect this
        // query.
        _affiliatedItemsList = affiliatedItemsList;
    }

    /**
     * Gets the map of code data item info objects.
     */
    @Override
    public Map<String, CodeDataItemInfo> getCodeDataItemInfoMap() {
        return _codeDataItemInfoMap;
    }

    /**
     * Sets the map of code data item info objects.
     *
     * @param codeDataItemInfoMap code data item info objects
     */
    @Override
    public void setCodeDataItemInfoMap(Map<String, CodeDataItemInfo> codeDataItemInfoMap) {
        // The stored map is replaced, but the code block info map is not rebuilt here; it is
        // refreshed only by createCodeDataItemInfo.
        _codeDataItemInfoMap = codeDataItemInfoMap;
    }

    /**
     * Gets the CodeBlockInfo
     */
    @Override
    public Map<String, CodeBlockInfo> getCodeBlockInfoMap() {
        return _codeBlockInfoMap;
    }

    /**
     * Sets the CodeBlockInfo
     *
     * @param codeBlockInfoMap
     */
    @Override
    public void setCodeBlockInfoMap(Map<String, CodeBlockInfo> codeBlockInfoMap) {
        _codeBlockInfoMap = codeBlockInfoMap;
    }

    /**
     * For a given item referenced by dataItemIdentifier, creates the corresponding CodeDataItemInfo if
     * it has not been created already, and rebuilds the code block info map.
     *
     * @param dataItemIdentifier An item to get the code data item for.
     * @return code data item info
     */
    @Override
    public CodeDataItemInfo createCodeDataItemInfo(String dataItemIdentifier) {
        CodeDataItemInfo retval = null;

        if ( dataItemIdentifier != null ) {
            // Check to see if this is present in the map.
            retval = getCodeDataItemInfo(dataItemIdentifier);
            // A base-name match counts as found, so no new entry is created for the variant
            // identifier.
            if ( retval == null ) {
                retval = RomUtilCodeBlock.getCodeDataItemInfo(dataItemIdentifier,
                                                              _romDataDefinition,
                                                              getDataItemResolutionInfo());
                // A null result from the rom lookup is still stored under this key, so later calls
                // do not repeat the lookup for it.
                _codeDataItemInfoMap.put(dataItemIdentifier, retval);
                // The whole block map is rebuilt from all items each time one is added, which
                // keeps it consistent with the item map at the cost of a full pass.
                _codeBlockInfoMap = fillCodeBlockInfoMap(_codeDataItemInfoMap);
            }
        }
        return retval;
    }

    /**
     * Gets the code data item info.  If it doesn't exist, then null is
     * returned.
     * @param name
     */
    @Override
    public CodeDataItemInfo getCodeDataItemInfo(String name) {
        CodeDataItemInfo retval = null;
        if ( name != null ) {
            // Look the item up by its exact identifier first.
            retval = _codeDataItemInfoMap.get(name);
            if ( retval == null ) {
                // Perhaps we have the DataItem and not the CodeDataItemInfo?
                String baseName = RomUtil.getBaseDataItemIdentifier(name, _romDataDefinition);
                retval = _codeDataItemInfoMap.get(baseName);
            }
        }
        return retval;
    }

    /**
     * The locally built map is checked first. A name not found there is looked up in the current
     * rom data definition. A null name always gives null.
     */
    public CodeBlockInfo getCodeBlockInfo(String name)
    {
        CodeBlockInfo retval = null;
        if (name != null)
        {
            retval = _codeBlockInfoMap.get(name);
            if (retval == null)
            {
                retval = RomUtilCodeBlock.getCodeBlockInfo(name, _romDataDefinition);
            }
        }
        return retval;
    }

    /**
     * Builds the code block map from the code data items. A null input map gives an empty map, and
     * null entries are skipped.
     */
    private static Map<String, CodeBlockInfo> fillCodeBlockInfoMap(Map<String, CodeDataItemInfo> codeDataItemInfoMap)
    {
        Map<String, CodeBlockInfo> retval = new LinkedHashMap<String, CodeBlockInfo>();
        if (codeDataItemInfoMap != null)
        {
            List<String> copy = new ArrayList<String>();
            for (CodeDataItemInfo codeDataItemInfo : codeDataItemInfoMap.values())
            {
                if (codeDataItemInfo != null)
                {
                    String name = codeDataItemInfo.getName();
                    copy.add(name);
                }
            }

            // Orders the names by dependency. With A referencing B and B referencing nothing, the
            // first pass picks B (index 1) and the second picks A, giving [B, A]. Each pass
            // removes exactly one name, so the loop runs copy.size() times and orderedList ends
            // holding every collected name.
            List<String> orderedList = new ArrayList<String>();
            int size = copy.size();
            for (int i=0; i < size; i++)
            {
                int index =
                 findIndexOfCodeDataItemThatReferencesOnlyExistingItems(codeDataItemInfoMap, copy, orderedList);
                String codeDataItemInfoName = copy.remove(index);
                orderedList.add(codeDataItemInfoName);
            }

            // Fill in dependency order, so each item's referenced code blocks go into the
            // LinkedHashMap after those of the items it depends on. The map's iteration order then
            // follows that ordering.
            for (String codeDataItemInfoName : orderedList)
            {
                CodeDataItemInfo codeDataItemInfo = codeDataItemInfoMap.get(codeDataItemInfoName);
                if (codeDataItemInfo != null)
                {
                   codeDataItemInfo.fillReferencedCodeBlocks(retval);
                }
            }

        }
        return retval;
    }

    /**
     * Picks the first name in searchList whose referenced code data items are all already in
     * alreadyDefinedList, so dependencies come before the items that use them. If no name
     * qualifies, for example because of a reference cycle or a reference to an unknown item, it
     * returns 0 and the caller takes the first remaining name. That keeps the caller's loop always
     * making progress. A null name, or one absent from the map, is never chosen unless it falls
     * back to index 0.
     */
    private static int findIndexOfCodeDataItemThatReferencesOnlyExistingItems(Map<String,
     CodeDataItemInfo> codeDataItemInfoMap,
     List<String> searchList, List<String> alreadyDefinedList)
    {
        int retval = 0;
        for (int i = 0; i < searchList.size(); i++)
        {
            String testName = searchList.get(i);
            if (testName != null)
            {
                CodeDataItemInfo test = codeDataItemInfoMap.get(testName);
                if (test != null)
                {
                    Set<String> referencedCodeDataItemNames = test.getReferencedCodeDataItems();
                    boolean allOthersDefined = true;
                    for (String codeDataItemName : referencedCodeDataItemNames)
                    {
                        if (!alreadyDefinedList.contains(codeDataItemName))
                        {
                            allOthersDefined = false;
                        }
                    }

                    if (allOthersDefined)
                    {
                        retval = i;
                        break;
                    }
                }
            }
        }
        return retval;
    }

    /**
     * Set if the data cache is allowed to use the data cache or rebuilt fresh.
     * Default is true to use the data cache.
     */
    public void setUseDataCache(boolean value)
    {
        _useDataCache = value;
    }

    /**
     * Get if the data cache is allowed to use the data cache or rebuilt fresh.
     * Default is true to use the data cache.
     */
    public boolean getUseDataCache()
    {
        return _useDataCache;
    }

    public ExecutionListener getExecutionListener()
    {
        return _executionListener;
    }

    /**
     * Returns a new list each time, so callers can change the result without touching the stored
     * definitions.
     */
    public List<GeoExternalDefinition> getGeoExternalDefinitionList()
    {
        List<GeoExternalDefinition> geoExternalDefinitionList = new ArrayList<GeoExternalDefinition>();
        geoExternalDefinitionList.addAll(_geoExternalDefinitionList);
        return geoExternalDefinitionList;
    }

    public void removeGeoExternalDefinitions()
    {
        _geoExternalDefinitionList.clear();
    }

    /**
     * True when at least one definition requests external data. Every definition is checked; an
     * empty list gives false.
     */
    public boolean hasExternalGeoData()
    {
        boolean returnValue = false;
        if (_geoExternalDefinitionList != null)
        {
            for (GeoExternalDefinition geoExternalGeo : _geoExternalDefinitionList)
            {
                returnValue |= geoExternalGeo.doesRequestExternalData();
            }
        }
        return returnValue;
    }



    /**
     * Rebuilds the whole internal model from the rom. The steps run in a fixed order. Navigation,
     * total, filter and sort steps must exist before data items are built. Hierarchies and
     * measures must exist before the missing ones referenced by filters, data steps and sorting
     * are added. Data steps are cleaned only after those additions. The drill filter is merged
     * into the detail filter before the brush filter copies it.
     */
    public void setRomDataDefinitionAndInitializeInternalModel(RomDataDefinition romDataDefinition,
     DataSteps dataSteps, DataErrorHandlerInterface dataErrorHandler)
    {
        // The incoming steps are copied, so the steps added below do not change the caller's
        // object.
        _dataSteps = new DataSteps(dataSteps);

        _isCrossAxisQuery = isMultidimensionalQuery(romDataDefinition);

        _hierarchyList.clear();
        _measureList.clear();

        // Clear any cached info.
        _calculationStringToPeriodIdentifierMap.clear();

        //---- Set our rom data definition for future querying
        _romDataDefinition = romDataDefinition;

        _primaryName = RomUtil.getNameForPrimaryResult(_romDataDefinition);

        // Prepare the maxRowsDefinition for the primary result.
        prepareMaxRowsDefinitionForPrimaryResult(_romDataDefinition, dataSteps);

        // Check for timeout testing requested through rom.
        sleepIfRequested(_romDataDefinition);

        // Set the preferred order of primary query data item columns in the result of the query.
        preparePrimaryDataItemOrder(_romDataDefinition);

        // If there are expected results for this Rom, get them so we can
        // return or hide these results based on which were requested for reporting.
        _listOfExpectedResults = RomUtil.getListOfExpectedResults(_romDataDefinition);

        // Initialize the unique identifier provider with the score code number
        // and register existing column names from the data source.
        int scoreCodeNumber = RomUtil.getScoreCodeNumber(_romDataDefinition);
        _uniqueIdentifierProvider.setScoreCodeNumber(scoreCodeNumber);
        // Existing source column names are reserved before any calculated column is named, so
        // generated names cannot collide with them.
        registerDataSourceColumns(_dataSource);

        RomUtil.getProceduralQueryType(romDataDefinition);

        // With no non-pluggable query, only embedded data is handled. Otherwise the hierarchy and
        // measure lists stay empty after the clear above.
        if( doAnyNonPluggableQueriesExist( _romDataDefinition ) )
        {
            // Construct the code block information
            constructCodeBlockInformation();

            // Then we will add all the drill, drill down and drill up DataSteps
            traverseRomNavigationSteps: ;
            RomUtilNavigationStep.traverseRomToAddNavigationSteps(romDataDefinition,
                _dataSteps, _dataErrorHandler);

            // Add DataSteps for any total or subtotal that does not exist in the
            // existing data steps.
            traverseRomToAddTotalAndSubtotalSteps(romDataDefinition, _dataSteps);

            // Add the data definition detail filters.
            traverseRomToAddDataDefinitionDetailFilters(romDataDefinition, _dataDetailFilter);

            // And walk the Rom for any ALL_OTHER setup
            traverseRomToSetupAllOther(romDataDefinition);

            if (!RomUtil.ignoreDataSourceFilters(romDataDefinition))
            {
                // Filter the data based on data source filters
                traverseRomToAddDataSourceDetailFilters(romDataDefinition, _dataDetailFilter, _dataSource);
            }

            // set up what expected results should be returned
            traverseRomToSetupExpectedResults(romDataDefinition);
            traverseRomForProceduralQuery( romDataDefinition );

            checkLicensingForProceduralQuery();
            traverseRomForColumnInfo(romDataDefinition);
            traverseRomForProceduralQueryImplicitColumnList(romDataDefinition);

            // Set up the post aggregate filter
            traverseRomToParsePostAggregateFilter(romDataDefinition, _dataPostAggregateFilter);

            // Now process sort properties specified through the data definition.
            traverseRomToAddSorting(romDataDefinition);

            // Any detail info other than filtering
            traverseRomToSetupDetail(romDataDefinition);

            // Alter the query to modify details specific to hidden data items.
            traverseRomToMarkHidden(romDataDefinition);

            // Check for errors and don't continue if any exist.
            if ( dataErrorHandler.severeErrorExists() )
            {
                return;
            }

            // Procedural types that need late resolution skip building data items here.
            if (!lateResolutionOfDataItems())
            {
                // now determine the items in the primary result set and set up the hierarchies and measures
                traverseRomToSetupDataItems();
            }
            // now add DataSteps from the incoming DataSteps which can add sorting to the
            // measure and auto layout hierarchies.
            traverseIncomingDataStepsToOverrideSorting(_dataSteps);

            // manage any rank hierarchies and calculations
            traverseRomForRank(romDataDefinition, _dataSteps, _expressionParameterList);

            // set up whether Total and SubTotals should appear on bottom
            traverseIncomingDataStepsForTotalsOnBottom(_dataSteps);

            // turn on sorting if this is a CrossAxisQuery result
            turnOnSortingAndNormalizationForCrossAxisResult(_romDataDefinition);

            // Turn on the specialized queryOverflow behavior.
            turnOnSpecializedQueryOverflowBehavior();

            // Identify any hierarchies or measures referenced in the detail
            // filters that don't yet exist.
            Filter combinedFilter = new Filter(_dataDetailFilter, _brushDetailFilter);
            // The detail filter pass adds measures without the post aggregate flag. The later pass
            // over the aggregate filters sets it.
            boolean needPostAggregateMeasures = false;
            constructHierarchiesAndMeasuresReferencedInFilterThatDontExistYet(combinedFilter, needPostAggregateMeasures);

            // Now, check the DataSteps for any hierarchies or measures referenced
            // in the DataSteps that do not exist, but should be in the result.
            constructHierarchiesAndMeasuresReferencedInDataStepsThatDontExistYet(_dataSteps);
            constructHierarchiesAndMeasuresReferencedInSortingThatDontExistYet(_sortDefinition);

            // Make sure we have measures in need post aggregate form for the filter definition items.
            needPostAggregateMeasures = true;
            Filter combinedAggregateFilter = new Filter(_dataPostAggregateFilter, _brushPostAggregateFilter);
            constructHierarchiesAndMeasuresReferencedInFilterThatDontExistYet(combinedAggregateFilter, needPostAggregateMeasures);

            if (RangeMeasuringRunner.hasSetupToPerform(this))
            {
                RangeMeasuringRunner rangeMeasureRunner = new RangeMeasuringRunner();
                rangeMeasureRunner.measureRangesAndSetupCalculatedColumnsForDataElements(_dataErrorHandler, _dataDetailFilter, this);
            }

            // Determine whether to convert subtotals to hierarchy references.
            convertSubtotalsToHierarchyReferences();

            // Clean out any unnecessary steps
            cleanDataSteps();

            // now, add any missing data steps
            addMissingDataSteps();

            // Clean out any unnecessary steps now that we've added back in what we
            // might need
            eliminateUnusedDataSteps();

            // Set up the starting hierarchy marking for data gathering.
            setupStartingHierarchyMarkingForDataGathering();

            // Set up other modules for possibly being queried for extra CalculatedColumns.
            if (addColumnforCustomOrUDFSorting())
            {
                prepareForUnformattedUserDefinedFormatSort();
                prepareForCustomSort();
            }
            // Combine the drill filter operation into the detail filter.
            Filter drillFilter = FilterExpressionHelper.getDrillFilterOperation(_dataSteps);
            // The drill filter is merged before the brush filter is combined below, so a defined
            // brush filter also carries the drill restriction.
            _dataDetailFilter = new Filter(_dataDetailFilter, drillFilter);
            possiblyConvertBrushFilterToCalculation();
            // An undefined brush filter is left as it is, so it does not become the detail filter.
            if (_brushDetailFilter.isFilterDefined())
            {
                _brushDetailFilter = new Filter(_brushDetailFilter, _dataDetailFilter);
            }

            // Reconcile the ALL_OTHER situation
            reconcileAllOtherSituation();

            // Drop any default values where they are not needed.
            cleanDefaultValues();

            // turn on mid tier sorting for sorting that is not otherwise supported
            turnOnMidTierSortingForUnsupportedSorting();

            // turn on logic for possible high cardinality fallback if necessary
            prepareForPossibleHighCardinalityFallback();

            // Falls back to the JVM default locale when no data source is set.
            Locale dataLocale = Locale.getDefault();
            if (_dataSource != null)
            {
                dataLocale = _dataSource.getDataSourceLocale();
            }

            // Adjust the query for protecting mid tier memory.
            adjustQueryForProtectingMidtierMemory(dataLocale);

            setupGrandTotalReferencedFlag();
        }
        else if( isEmbeddedData( _romDataDefinition ) )
        {
            buildHierarchiesAndMeasuresFromEmbeddedData(_romDataDefinition);
        }

    }

    /**
     * The max rows definition is stored under "primaryMaxRowsDefinition".
     * isMaxRowsBehaviorRequested later reads it, so it must be stored before the cross axis setup
     * runs.
     */
    private void prepareMaxRowsDefinitionForPrimaryResult(RomDataDefinition romDataDefinition,
     DataSteps dataSteps)
    {
        // Skip the maxRow behavior for partially aggregated data or when the
        // data steps ask to ignore the max rows information.
        if (!_partiallyAggregatedData&&!dataSteps.isOperatorUsed(DataStepOperators.ignoreMaxRowsInformation))
        {
            MaxRowsDefinition maxRowDefinitionForPrimaryResult =
             RomUtil.getMaxRowBehaviorForPrimaryResult(romDataDefinition, getQueryLimits().getRemoveMaxRowsBehaviorTruncate());

            addPropertyToResultPropertyMap("primaryMaxRowsDefinition", maxRowDefinitionForPrimaryResult);
        }
    }

    private void sleepIfRequested(RomDataDefinition romDataDefinition)
    {
        // If the value has been set to sleep xxx number of seconds, do it.
        int sleepTime = RomUtil.getDebugSleepTime( _romDataDefinition );
        // The requested value is in seconds and accepted only from 1 to 999. For example, 5 gives
        // a 5000 ms sleep. Zero, negative values and values of 1000 or more are ignored.
        if (( sleepTime > 0 ) && ( sleepTime < 1000 ))
        {
            sleepTime *= 1000;
            try
            {
                Thread.sleep(sleepTime);
            }
            catch(InterruptedException e)
            {
                // Ignore any error and move on
            }
        }
    }

    public void preparePrimaryDataItemOrder(RomDataDefinition romDataDefinition)
    {
        // Set the preferred order of primary query data item columns in the result of the query.
        List<String> primaryDataItemOrderList = RomUtil.getRequestedDataItemOrderForPrimary(_romDataDefinition);
        // The "columnSort" property is added only when at least one item is listed.
        if (( primaryDataItemOrderList != null ) && ( primaryDataItemOrderList.size() > 0 ))
        {
            addPropertyToResultPropertyMap("columnSort", primaryDataItemOrderList);
        }
    }

    /**
     * Columns are listed using the fast socket timeout. Names with no server column are not
     * reserved.
     */
    private void registerDataSourceColumns(DataSourceInterface dataSource)
    {
        // This code gets a list of columns from the input DataSource
        // and registers them in the unique identifier provider to avoid
        // adding calculated columns that have the internal name of an
        // existing column.
        if (dataSource != null)
        {
            List<DataSourceComponentInterface> dataSourceComponentList = dataSource.getDataSourceComponents(_dataErrorHandler, getQueryLimits().getFastSocketTimeout());
            if (dataSourceComponentList != null)
            {
                for (DataSourceComponentInterface dataSourceComponent : dataSourceComponentList)
                {
                    if (dataSourceComponent != null)
                    {
                        String externalColumnName = dataSourceComponent.getName();
                        String serverColumnName = DataSourceUtil.getServerColumnNameForExternalColumn(externalColumnName, _dataSource);
                        if (serverColumnName != null)
                        {
                            getUniqueIdentifierProvider().reserveCalculatedColumnName(serverColumnName);
                        }
                    }
                }
            }
        }
    }

    public void traverseRomToSetupExpectedResults( RomDataDefinition romDataDefinition )
    {
        if( romDataDefinition instanceof RomParentDataDefinition )
        {
            // Nothing to set up for parent data definitions.
        }
    }

    private boolean lateResolutionOfDataItems()
    {
        boolean lateResolutionOfDataItems = false;

        String proceduralQueryType = RomUtilProceduralQuery.getProceduralQueryType(_romDataDefinition);
        if (ProceduralQueryFactory.doesProceduralDefinitionRequireLateResolutionOfDataItems(proceduralQueryType))
        {
            lateResolutionOfDataItems = true;
        }

        return lateResolutionOfDataItems;
    }

    /**
     * All hierarchies are built before any measures. Measures are not taken from the "page" axis
     * here.
     */
    private void traverseRomToSetupDataItems()
    {
        constructHierarchyAlongAxisOrArgumentFromDataDefinition("column");
        constructHierarchyAlongAxisOrArgumentFromDataDefinition("row");
        constructHierarchyAlongAxisOrArgumentFromDataDefinition("page");
        constructHierarchyAlongAxisOrArgumentFromDataDefinition("argument");

        // Now construct the measures
        constructMeasuresAndGeoExternalAlongAxisFromDataDefinition("column");
        constructMeasuresAndGeoExternalAlongAxisFromDataDefinition("row");
        constructMeasuresAndGeoExternalAlongAxisFromDataDefinition("argument");

        // Determine the associated data items
        constructAssociatedItemsFromDataDefinition();
    }

    /**
     * Sorting and normalization steps are added only for queries that are neither detail nor
     * procedural. Any matching flag triggers mid tier sorting and clears _totalsOnBottom.
     * Normalization also makes truncation a severe error.
     */
    public void turnOnSortingAndNormalizationForCrossAxisResult(RomDataDefinition romDataDefinition)
    {
        boolean columnHierarchyItem = false;
        boolean rowHierarchyItem = false;
        boolean subTotalsOn = false;
        boolean totalsOn = false;
        boolean expandsExist = false;

        // Check for either a column or row hierarchy to be part of this result.
        for (Hierarchy hierarchy : _hierarchyList)
        {
            if (hierarchy != null)
            {
                if (EqualsUtil.areEquals("column", hierarchy.getAxis()))
                {
                    columnHierarchyItem = true;
                }
                if (EqualsUtil.areEquals("row", hierarchy.getAxis()))
                {
                    rowHierarchyItem = true;
                }
            }
        }

        if (_dataSteps.isOperatorUsed(DataStepOperators.columnSubtotal))
        {
            subTotalsOn = true;
        }
        if (_dataSteps.isOperatorUsed(DataStepOperators.rowSubtotal))
        {
            subTotalsOn = true;
        }

        if (_dataSteps.isOperatorUsed(DataStepOperators.columnTotal))
        {
            totalsOn = true;
        }
        if (_dataSteps.isOperatorUsed(DataStepOperators.rowTotal))
        {
            totalsOn = true;
        }

        if (_dataSteps.isOperatorUsed(DataStepOperators.expand))
        {
            expandsExist = true;
        }
        if (_dataSteps.isOperatorUsed(DataStepOperators.expandAll))
        {
            expandsExist = true;
        }

        // If we are looking at a detail style or procedural query, skip any further processing.
        if (!QueryRunnerHelper.isDetail(_romDataDefinition) && !isProceduralQueryDefinition())
        {
            // If this is a cross axis query, don't put the totals on the bottom.
            if (isCrossAxisQuery())
            {
                _totalsOnBottom = false;
            }
            // Invoke mid tier sorting for a result with columns and rows, or with subtotals
            if (columnHierarchyItem && rowHierarchyItem || subTotalsOn)
            {
                turnOnMidTierSorting(true);
                _totalsOnBottom = false;
            }
            // If we have expands, invoke mid tier sorting and don't put totals on the bottom
            if (expandsExist)
            {
                // if mid tier doesn't sort grand total will come before expanded hierarchies
                turnOnMidTierSorting(true);
                _totalsOnBottom = false;
            }

            // if we have columns and rows, turn on normalizeData
            if (columnHierarchyItem && rowHierarchyItem && !_dataSteps.isOperatorUsed(DataStepOperators.doNotNormalizeData))
            {
                DataStepOperation dataStepOperation = new DataStepOperation(DataStepOperators.normalizeData);
                _dataSteps.addDataStep(dataStepOperation);
                setTruncationIsSevereError(true);
            }

            // Add cross axis mid tier support when it is needed
            if (!_dataSteps.isOperatorUsed(DataStepOperators.doNotNormalizeData))
            {
                boolean crossAxisMidTierSupport = false;
                if (isMaxRowsBehaviorRequested())
                {
                    if (expandsExist)
                    {
                        crossAxisMidTierSupport = true;
                    }
                    if (subTotalsOn)
                    {
                        crossAxisMidTierSupport = true;
                    }
                    if (totalsOn&&isCrossAxisQuery())
                    {
                        crossAxisMidTierSupport = true;
                    }
                    if (columnHierarchyItem && rowHierarchyItem)
                    {
                        crossAxisMidTierSupport = true;
                    }
                }
                else if (isMultidimensionalQuery(romDataDefinition))
                {
                    crossAxisMidTierSupport = true;
                }
                if (crossAxisMidTierSupport)
                {
                    DataStepOperation dataStepOperation = new DataStepOperation(DataStepOperators.crossAxisMidTierSupport);
                    _dataSteps.addDataStep(dataStepOperation);
                }
            }
        }
    }

    /**
     * True only when the stored definition has the noData or truncate behavior. A missing
     * property, or an object of another type, gives false.
     */
    boolean isMaxRowsBehaviorRequested()
    {
        boolean returnValue = false;
        Object possibleMaxRowsDefinition = getPropertyToAddToResultPropertyMap("primaryMaxRowsDefinition");
        if (possibleMaxRowsDefinition instanceof MaxRowsDefinition)
        {
            if (MaxRowHelper.isMaxRowsDefinitionThisBehavior(possibleMaxRowsDefinition, MaxRowBehaviorEnum.noData))
            {
                returnValue = true;
            }
            if (MaxRowHelper.isMaxRowsDefinitionThisBehavior(possibleMaxRowsDefinition, MaxRowBehaviorEnum.truncate))
            {
                returnValue = true;
            }
        }
        return returnValue;
    }

    /**
     * Referenced items that are missing are added first. The binned form is then ensured for items
     * referenced with an explicit bin. A null bin list is skipped.
     */
    public void constructHierarchiesAndMeasuresReferencedInFilterThatDontExistYet(Filter filter,
     boolean needPostAggregateMeasures)
    {
        // Get the list of all data items referenced in the filter.
        List<String> dataItemsReferencedList = filter.getReferencedDataItemIdentifiers();
        constructHierarchiesAndMeasuresReferencedThatDontExist(dataItemsReferencedList, needPostAggregateMeasures);

        // Make sure measures referenced with an explicit bin have their binned form.
        List<String> dataItemsReferencedWithExplicitBinList = filter.getReferencedDataItemIdentifierWithExplicitBin();
        if (dataItemsReferencedWithExplicitBinList != null)
        {
            for (String dataItemIdentifier : dataItemsReferencedWithExplicitBinList)
            {
                makeSureMeasureHasBinnedForm(dataItemIdentifier);
            }
        }
    }

    /**
     * Every missing item is treated as referenced on the "page" axis. Synthetic items are skipped.
     * Categorical items become hierarchies; all others become measures that are kept out of the
     * transfer list. Server columns that are reused are not renamed.
     */
    private void constructHierarchiesAndMeasuresReferencedThatDontExist(List<String> dataItemIdentifiersToConsider,
     boolean needPostAggregateMeasures)
    {
        boolean renameServerColumnsThatAreReused = false;
        // Which items in this list are not yet a measure or hierarchy?
        List<String> dataItemIdentifiersNotExistingList =
         getListOfDataItemIdentifierNotAlreadyInMeasureOrHierarchy(dataItemIdentifiersToConsider);
        for (String dataItemIdentifier : dataItemIdentifiersNotExistingList)
        {
            // We are considering all items as if they are referenced on the page axis.
            // First check to see if it's a synthetic data item.
            // If so, just skip to the next item.
            if (RomUtil.isSyntheticDataItem(dataItemIdentifier, _romDataDefinition))
            {
                continue;
            }

            // Figure if this is categorical.
            if (RomUtil.isCategorical(dataItemIdentifier, _romDataDefinition, getDataItemResolutionInfo()))
            {
                boolean referenceFormatBinOfColumn = true;
                Hierarchy hierarchy = createHierarchyFromRomDefinition(dataItemIdentifier,
                 "page", referenceFormatBinOfColumn, renameServerColumnsThatAreReused);
                addHierarchy(hierarchy);
            }
            else
            {
                // Otherwise add it as a measure.
                MeasureColumn measure = createMeasureFromRomDefinition(dataItemIdentifier,
                 "page", null, null, renameServerColumnsThatAreReused);
                // A null measure is skipped, so no measure is added for that identifier.
                if (measure != null)
                {
                    // This measure is not for the transfer list.
                    measure.setNotForTransfer();
                    addMeasure(measure);
                    if (needPostAggregateMeasures)
                    {
                        measure.setNeedPostAggregateResult(true);
                    }
                }
            }
        }
    }


  /**
   * Creates a hierarchy for the data item: a multi-level hierarchy for multidimensional items,
   * otherwise a single-level hierarchy around a category column.
   * @return the hierarchy, or null when no category column could be created
   */
  public Hierarchy createHierarchyFromRomDefinition (String dataItemIdentifier,
                                                     String axisName,
                                                     boolean referenceFormatBinOfColumn,
                                                     boolean renameServerColumnsThatAreReused)
    {
    Hierarchy result = null;

    if (RomUtil.isMultidimensionalDataItemOrHierarchy(dataItemIdentifier, _romDataDefinition))
      {
      String label = RomUtil.getLabelForDataItem(dataItemIdentifier, _romDataDefinition, getDataItemResolutionInfo());
      List<String> levelIdentifierList = RomUtil.getLevelDataItemIdentifiers(dataItemIdentifier, _romDataDefinition);
      result = createHierarchy(levelIdentifierList, axisName, label, dataItemIdentifier, renameServerColumnsThatAreReused);
      }
    else
      {
      ColumnOverrideAttributes columnOverrideAttributes = new ColumnOverrideAttributes();
      // This override is applied only on the single-level path; multidimensional items never take
      // it.
      if (referenceFormatBinOfColumn)
        {
        columnOverrideAttributes.overrideToReferenceFormatBinForm();
        }
      CategoryColumn categoryColumn = createCategoryColumnFromRomDefinition(dataItemIdentifier, axisName, columnOverrideAttributes, renameServerColumnsThatAreReused);
      // When no category column could be created, null is returned rather than an empty hierarchy.
      if (categoryColumn != null)
        {
        result = new Hierarchy(categoryColumn, axisName);
        }
      }
    return result;
    }

  public void constructHierarchiesAndMeasuresReferencedInDataStepsThatDontExistYet (DataSteps dataSteps)
    {
    List<String> postAggregateMeasureList = dataSteps.getPostAggregateMeasuresReferenced();
    boolean needPostAggregateMeasures = true;
    constructHierarchiesAndMeasuresReferencedThatDontExist(postAggregateMeasureList, needPostAggregateMeasures);

    // drill operations reference data items that must exist as well
    List<DataStepOperation> drillDataStepOperationList = dataSteps.getDrillOperations();
    // Drill targets are passed with the post-aggregate flag set to false, unlike the
    // post-aggregate measures built just above.
    List<String> dataItemsReferencedList = new ArrayList<String>();
    for (DataStepOperation drillDataStepOperation : drillDataStepOperationList)
      {
      String dataDefinitionIdentifier = drillDataStepOperation.getDataItemIdentifier();
      dataItemsReferencedList.add(dataDefinitionIdentifier);
      }
    needPostAggregateMeasures = false;
    constructHierarchiesAndMeasuresReferencedThatDontExist(dataItemsReferencedList, needPostAggregateMeasures);
    }

  public void constructHierarchiesAndMeasuresReferencedInSortingThatDontExistYet (QuerySortDefinition querySortDefinition)
    {
    // Only procedural queries build missing items for sort references; for any other query the
    // call does nothing.
    if (getProceduralQueryDefinition().isDefined())
      {
      List<DataItemSortDefinition> dataItemSortDefinitionList = querySortDefinition.getOrderedIdentifiersToSortOnBothAxis();
      List<String> dataItemsReferencedList = new ArrayList<String>();
      for (DataItemSortDefinition dataItemSortDefinition : dataItemSortDefinitionList)
        {
        String identifier = dataItemSortDefinition.getIdentifier();
        // Synthetic items and items that are not found are left out, so sort-only identifiers do
        // not create data items.
        if (RomUtil.doesDataItemExistAsNonSyntheticItem(identifier, getRomDataDefinition()))
          {
          dataItemsReferencedList.add(identifier);
          }
        }
      boolean needPostAggregateMeasures = true;
      constructHierarchiesAndMeasuresReferencedThatDontExist(dataItemsReferencedList, needPostAggregateMeasures);
      }
    }


  public List<CategoryColumn> getCategoryColumnListWithIdentifierName (String dataItemIdentifier)
    {
    List<CategoryColumn> returnValueList = new ArrayList<CategoryColumn>();
    if (_hierarchyList != null)
      {
      for (Hierarchy existingHierarchy : _hierarchyList)
        {
        if (existingHierarchy != null)
          {
          List<CategoryColumn> categoryColumnList = existingHierarchy.getCategoryColumnLevelList();
          if (categoryColumnList != null)
            {
            for (CategoryColumn categoryColumn : categoryColumnList)
              {
              // A name can match in several hierarchies, so every match is returned. The result is
              // empty, never null, when nothing matches.
              if (categoryColumn != null && EqualsUtil.areEquals(dataItemIdentifier, categoryColumn.getName()))
                {
                returnValueList.add(categoryColumn);
                }
              }
            }
          }
        }
      }

    return returnValueList;
    }


  /**
   * Check if cell aggregate calculation is defined or not.
   * @return
   */
  public boolean isCellAggregateCalculationDefined()
    {
    boolean result = false;

    // The loop does not stop at the first match; the result is true if any measure qualifies.
    for (final MeasureColumn measureColumn: _measureList)
      {
      if (measureColumn != null && measureColumn.isCellAggregateCalculation())
        {
        result = true;
        }
      }

    return result;
    }

  /**
   * This method will create a copy of query properties which will only have to deal with
   * communication of severe errors.
   * @return the copy, or null when the error handler is not a DataErrorHandler
   */
  public QueryProperties copySevereErrorsOnly()
    {
    QueryProperties qp = null;

    // Any other handler type cannot be copied this way, so the method returns null.
    if (getDataErrorHandler() instanceof DataErrorHandler)
      {
      DataErrorHandler dataErrorHandler = (DataErrorHandler)getDataErrorHandler();
      DataErrorHandlerInterface deh = DataErrorHandler.getInstanceCopyOnlySevereErrors(dataErrorHandler);

      // The copy gets its own severe-errors-only handler, so errors raised through it do not reach
      // the original handler's full reporting.
      qp = new QueryProperties (this);
      qp.setDataErrorHandler(deh);
      }
    return qp;
    }

  /**
   * Creates new query properties that share only the locale, data provider manager,
   * execution listener, error handler and identifier provider of the given ones.
   * @return
   */
  public QueryProperties copyMinimal(QueryProperties otherQueryProperties)
    {
    Locale languageLocale = otherQueryProperties.getClientLocale();
    DataProviderManagerInterface dataProviderManager = otherQueryProperties.getDataProviderManager();
    ExecutionListener executionListener = otherQueryProperties.getExecutionListener();

    DataErrorHandlerInterface dataErrorHandler = otherQueryProperties.getDataErrorHandler();

    UniqueIdentifierProvider uniqueIdentifierProvider = otherQueryProperties.getUniqueIdentifierProvider();

    return new QueryProperties(languageLocale,
                               dataProviderManager,
                               executionListener,
                               dataErrorHandler,
                               uniqueIdentifierProvider);
    }


  public boolean addColumnforCustomOrUDFSorting()
    {
    boolean result = true;

    // A procedural query supports the extra sort column only when its definition can instantiate
    // axis sorts.
    if (isProceduralQueryDefinition())
      {
      result = false;

      if (_proceduralQueryDefinition instanceof AxisSortInstantiatorInterface)
        {
        result = true;
        }
      }
    return result;
    }




  public void possiblyConvertBrushFilterToCalculation()
    {
    if (isEligibleForBrushFilterToCalculationConversion())
      {
      if (_brushPostAggregateFilter.isFilterDefined())
        {
        Filter originalBrushFilter = _brushPostAggregateFilter;

        ExpressionHelper.cleanFilterForHierarchies(originalBrushFilter, this);
        boolean needPostAggregateMeasures = true;
        constructHierarchiesAndMeasuresReferencedInFilterThatDontExistYet(originalBrushFilter, needPostAggregateMeasures);

        //the brush filter is replaced by a calculation, so clear it
        _brushPostAggregateFilter = new Filter();

        FilterOperation overallFilterOperation = originalBrushFilter.getFilterOperation();
        String filterOperationString = overallFilterOperation.getExpressionAsString();
        boolean swapOutParametersForResolvedValues = true;
        CalculationOperation booleanCalculation = CalculationExpressionParser.parse(filterOperationString, _expressionParameterList, getDataSourceLocale(), getQueryLimits().getMaxCharLengthForConstants(), swapOutParametersForResolvedValues, _dataErrorHandler, getNamedColumnList());

        // Any measures the parsed filter references are added as post-aggregate calculations, so
        // that the condition can resolve them.
        rebuildPostAggregateCalculationsAddingMeasures(booleanCalculation);

        // cond(filter, 1, 0) turns the boolean filter into a 1/0 brush value for each
        // post-aggregate row.
        CalculationOperation conditionCalculation = new CalculationOperation(CalculationOperators.cond);
        CalculationOperation oneCalculation = CalculationOperation.getInstanceForDouble(1d, getDataErrorHandler());
        CalculationOperation zeroCalculation = CalculationOperation.getInstanceForDouble(0d, getDataErrorHandler());

        conditionCalculation.addOperand(booleanCalculation);
        conditionCalculation.addOperand(oneCalculation);
        conditionCalculation.addOperand(zeroCalculation);

        boolean isPostAggregateCalculation = true;
        MeasureColumn brushColumn = MeasureColumn.getInstanceForCalculation(getCalculationSupportInfo(),
                                                                            "_vad_ROW_STATE_COLUMN",
                                                                            "column",
                                                                            null,
                                                                            "COMMA12.2",
                                                                            null,
                                                                            conditionCalculation,
                                                                            null,
                                                                            "double",
                                                                            isPostAggregateCalculation);

        brushColumn.setNeedPostAggregateResult(true);

        brushColumn.addProperty("externalColumnUsage", "brush");
        // The cross-axis insertion value 0.0 means inserted cells count as not brushed.
        brushColumn.addProperty("crossAxisInsertionValue", "0.0");

        // No aggregation is applied to the brush column, because its value is computed after
        // aggregation.
        brushColumn.setAppliedAggregation(null);
        addMeasure(brushColumn);
        }

      if (_brushDetailFilter.isFilterDefined())
        {
        Filter originalBrushFilter = _brushDetailFilter;

        ExpressionHelper.cleanFilterForHierarchies(originalBrushFilter, this);
        // Despite the flag's name, setting it to false here builds the detail-level measures that
        // the aggregated sums below need.
        boolean needPostAggregateMeasures = false; //we need aggregated measures
        constructHierarchiesAndMeasuresReferencedInFilterThatDontExistYet(originalBrushFilter, needPostAggregateMeasures);

        //the brush filter is replaced by a calculation, so clear it
        _brushDetailFilter = new Filter();

        FilterOperation overallFilterOperation = originalBrushFilter.getFilterOperation();


        String filterOperationString = overallFilterOperation.getExpressionAsString();
        OperandInterface totalLevel = new GenericOperand("group", _dataErrorHandler);
        OperandInterface aggregation = new GenericOperand("sum", _dataErrorHandler);
        boolean swapOutParametersForResolvedValues = true;
        CalculationOperation calculation = CalculationExpressionParser.parse(filterOperationString, _expressionParameterList, getDataSourceLocale(), getQueryLimits().getMaxCharLengthForConstants(), swapOutParametersForResolvedValues, _dataErrorHandler, getNamedColumnList());

        // The numerator sums the filter's 1/0 result over each group, which gives the number of
        // matching detail rows.
        MeasureColumn numeratorBrushColumn = createAggregatedMeasureColumn(totalLevel, aggregation, calculation);

        numeratorBrushColumn.setNeedPostAggregateResult(true); // we also need the result in post-aggregate
        numeratorBrushColumn.addProperty("crossAxisInsertionValue", "0.0");

        addMeasure(numeratorBrushColumn);

        // The denominator sums the constant 1 over each group, which gives the row count of that
        // group.
        CalculationOperation frequencyCalculation = CalculationOperation.getInstanceForDouble(1d, _dataErrorHandler);

        MeasureColumn denominatorBrushColumn = createAggregatedMeasureColumn(totalLevel, aggregation, frequencyCalculation);

        denominatorBrushColumn.setNeedPostAggregateResult(true); // we also need the result in post-aggregate
        // The denominator's insertion value is 1.0 rather than 0.0, so an inserted cell computes
        // 0/1 = 0 instead of dividing by zero.
        denominatorBrushColumn.addProperty("crossAxisInsertionValue", "1.0");


        addMeasure(denominatorBrushColumn);

        // the brush value is the ratio of numerator to denominator
        CalculationOperation brushCalculation = new CalculationOperation(CalculationOperators.div);

        GenericOperand numeratorIdentifierReference = GenericCalculationOperand.getIdentifierInstance(numeratorBrushColumn.getName(), _dataErrorHandler);
        brushCalculation.addOperand(numeratorIdentifierReference);
        GenericOperand denominatorIdentifierReference = GenericCalculationOperand.getIdentifierInstance(denominatorBrushColumn.getName(), _dataErrorHandler);
        brushCalculation.addOperand(denominatorIdentifierReference);


        boolean isPostAggregateCalculation = true;
        MeasureColumn brushColumn = MeasureColumn.getInstanceForCalculation(getCalculationSupportInfo(),
                                                                                      "_vad_ROW_STATE_COLUMN",
                                                                                      "column",
                                                                                      null,
                                                                                      "COMMA12.2",
                                                                                      null,
                                                                                      brushCalculation,
                                                                                      null,
                                                                                      "double",
                                                                                      isPostAggregateCalculation);

        brushColumn.addProperty("externalColumnUsage", "brush");
        brushColumn.addProperty("crossAxisInsertionValue", "0.0");
        addMeasure(brushColumn);
        }
      }
    }

  /**
   * Not eligible for a parent data definition, a detail rank, an explicitly requested brush column,
   * both brush filters defined at once, or a procedural query without aggregated measure support.
   * @return
   */
  private boolean isEligibleForBrushFilterToCalculationConversion()
    {

    if (isParentDataDefinition())
      {
      return false;
      }
    if (hasDetailRankRequested())
      {
      return false;
      }

    if (_brushColumnRequested)
      {
      return false;
      }

    // When both brush filters are set at once, neither one is converted.
    if (_brushPostAggregateFilter.isFilterDefined() && _brushDetailFilter.isFilterDefined())
      {
      return false;
      }

    if (isProceduralQueryDefinition() && !_proceduralQueryDefinition.supportsAggregatedMeasures())
      {
      return false;
      }



    return true;
    }



  public void turnOnMidTierSortingForUnsupportedSorting()
    {
    boolean turnOnMidTierSorting = false;

    // Sort on label for this procedural query type
    if (RomUtilProceduralQuery.isProceduralQueryOfType(_romDataDefinition, "dataSourceInfo"))
      {
      turnOnMidTierSorting = true;
      // The existing sort definition is thrown away and replaced with a single ascending sort on
      // "bilabel" along the column axis.
      _sortDefinition = new QuerySortDefinition(); // create new sort definition.
      List<DataItemSortDefinition> orderedIdentifiersToSort = new ArrayList<DataItemSortDefinition>();
      DataItemSortDefinition dataItemSortDefinition = new DataItemSortDefinition("bilabel", "ascending", false, false);
      orderedIdentifiersToSort.add(dataItemSortDefinition);
      AxisSortDefinition axisSortDefinition = new AxisSortDefinition("column", orderedIdentifiersToSort);
      _sortDefinition.addAxisSort(axisSortDefinition);
      }

    if (usesCountDistinct())
      {
      turnOnMidTierSorting = true;
      }

    if (allOtherRequestedOnPostAggregateFilter())
      {
      turnOnMidTierSorting = true;
      }

    if (SortHelper.hasStackedBarChartTypeSort(this))
      {
      turnOnMidTierSorting = true;
      }

    if (_rankDefinition != null && _rankDefinition.hasDetailRank())
      {
      turnOnMidTierSorting = true;
      }

    if (usesAggregateRequiringAggregateQueryRunner())
      {
      turnOnMidTierSorting = true;
      }

    if (_dataSteps.isOperatorUsed(DataStepOperators.totalsOnTop))
      {
      turnOnMidTierSorting = true;
      }

    // This condition always implies the earlier usesCountDistinct() check, so it cannot change the
    // outcome.
    if (usesCountDistinct() && hasNonCountDistinctMeasures() && !isDetail() && _sortDefinition.isSortDefined())
      {
      turnOnMidTierSorting = true;
      }
    if (sortingOnPostAggregateCalculation())
      {
      turnOnMidTierSorting = true;
      }

    if (sortingFormattedUserDefinedFormat())
      {
      turnOnMidTierSorting = true;
      }


    // Mid-tier sorting is only switched on, never off, so a setting enabled earlier stays in
    // place.
    if (turnOnMidTierSorting)
      {
      turnOnMidTierSorting(true);
      }

    }

  public void prepareForPossibleHighCardinalityFallback()
    {
    }

  public void adjustQueryForProtectingMidtierMemory(Locale dataLocale)
    {
    final String METHOD_NAME = "adjustQueryForProtectingMidtierMemory(Locale)";


    long cardinalityLimitForGroupByOnEstimate = getMaxRowsAsPerCASByGroupTransferEstimated();
    long cardinalityLimitOnGroupBy = _queryLimits.getCategoryCardinalityServerLimit();


    // A zero on either side is ignored when the smaller of the two non-zero values is taken, so a
    // missing estimate does not force a limit of 0.
    cardinalityLimitForGroupByOnEstimate = MathUtil.getSmallerOfNonZeroValues(cardinalityLimitForGroupByOnEstimate, cardinalityLimitOnGroupBy);
    // The narrowing cast to int truncates values above Integer.MAX_VALUE.
    _queryLimits.setCardinalityLimitOnGroupByForEstimate((int)cardinalityLimitForGroupByOnEstimate);

    LogHelper.debug(MY_CLASS,
                     this,
                     METHOD_NAME,
                     "",
                     _queryLimits);

    }

  //==============
  // Grand total related stuff
  //==============

  public void setupGrandTotalReferencedFlag()
    {
    {
    boolean result = false;

    if (_dataSteps.isOperatorUsed(DataStepOperators.grandTotal))
      {
      result = true;
      }
    if (doesCalculationOnMeasureContainGrandTotal())
      {
      result = true;
      }
    // With cross-axis mid-tier support, a grand total is needed when both row and column totals
    // are used, or when an aggregated grand-total calculation is present. Without that support,
    // the relational checks decide instead.
    if (_dataSteps.isOperatorUsed(DataStepOperators.crossAxisMidTierSupport))
      {
      if (_dataSteps.isOperatorUsed(DataStepOperators.rowTotal) &&
          _dataSteps.isOperatorUsed(DataStepOperators.columnTotal))
        {
        result = true;
        }

      if (GrandTotalHelper.usesAggregatedGrandTotalCalculationForCrossAxisConsideration(_measureList))
        {
        result = true;
        }
      }
    else
      {
      if (GrandTotalHelper.usesAggregatedGrandTotalCalculationForRelationalConsideration(_measureList))
        {
        result = true;
        }

      if (GrandTotalHelper.shouldWegenerateGrandTotalRelationalConsideration(this))
        {
        result = true;
        }

      }
    // The flag is recomputed from scratch on each call. Call this after data steps and measures
    // are final.
    _grandTotalReferencedOrUsed = result;
    }
    }

  public boolean isGrandTotalReferencedOrUsed()
    {
    return _grandTotalReferencedOrUsed;
    }

  /**
   * Marks as absent every hierarchy whose name is not in the given list.
   * @param dataItemIdentifierList
   */
  public void hideAllHierarchyItemsExceptThoseInList(List<String> dataItemIdentifierList)
    {
    for (Hierarchy hierarchy : _hierarchyList)
      {
      if (hierarchy != null)
        {
        // Names are compared ignoring case. A hidden hierarchy is marked absent rather than
        // removed, so it stays in the list.
        if (!CollectionUtil.isIdentifierInListIgnoreCase(hierarchy.getName(), dataItemIdentifierList))
          {
          // hide the hierarchy
          hierarchy.markAsAbsent();
          }
        }
      }
    }


  public long getMaxRowsAsPerTransferredCells ()
    {
    long returnValue = 0l;


    // Procedural queries get a row cap only when their type honors max rows; otherwise the result
    // is 0.
    if (!isProceduralQueryDefinition() || ProceduralQueryFactory.doesProceduralDefinitionHonorMaxRows(RomUtilProceduralQuery.getProceduralQueryType(_romDataDefinition)))
      {
      int totalColumns = getVisibleCategoryColumnCount();
      totalColumns += getVisibleMeasureCount();

      // With no visible columns the result stays 0, which avoids a division by zero.
      if (totalColumns > 0)
        {
        long maxCellsToProduce = _queryLimits.getMaxCellsProduced();
        // Integer division spreads the cell budget over every visible column. Example: 1,000,000
        // cells over 7 columns gives 142857 rows before rounding.
        returnValue = maxCellsToProduce / totalColumns;


        returnValue = MathUtil.roundDownToCleanInteger(returnValue);

        }
      }


    return returnValue;
    }


  public int getVisibleMeasureCount()
    {
    int count = 0;

    for (MeasureColumn measureColumn: _measureList)
      {
      // Measures not meant for transfer take no part in the per-row cell cost.
      if (measureColumn.isNotForTransfer())
        {
        continue;
        }
      count += 1;
      }

    return count;
    }


  /**
   * Counts the measures that are transferred or needed post-aggregate, excluding post-aggregate calculations
   * @return
   */
  private int getVisibleOrAggregatedMeasureCountExcludingPostAggregateCalculations()
    {
    int count = 0;


    // Post-aggregate calculations are skipped because they are computed after aggregation and do
    // not add to the group-by transfer. Hidden measures still count when their post-aggregate
    // result is needed.
    for (MeasureColumn measureColumn: _measureList)
      {
      if (measureColumn.isPostAggregateCalculation())
        {
        continue;
        }

      if (measureColumn.isNotForTransfer())
        {
        if (measureColumn.needPostAggregateResult())
          {
          count += 1;
          }
        continue;
        }

      count += 1;

      }


    return count;
    }



  /**
   * Estimates how many group-by rows fit within the mid-tier allocation byte limit
   * @return the estimate, at least 1, or 0 when there is no limit or no cost
   */
  private long getMaxRowsAsPerCASByGroupTransferEstimated()
    {
    long returnValue = 0l;

    // Find number of aggregate measures
    int measureCount = getVisibleOrAggregatedMeasureCountExcludingPostAggregateCalculations();
    long midTierByteLimit = _queryLimits.getMidtierAllocationByteLimit();

    long bytesPerCategoryCrossing = expectedMaxBytesPerCategoryCrossing();

    // Each aggregated measure is costed at 100 bytes plus the bytes of one category crossing.
    // Example: 3 measures with 40 bytes per crossing give 3 * 140 = 420 bytes per group-by row.
    long anticipatedCost = measureCount * (100l + bytesPerCategoryCrossing);

    // A limit or cost of 0 leaves the result at 0, which callers treat as "no estimate" when
    // picking the smaller non-zero limit.
    if (midTierByteLimit > 0 && anticipatedCost > 0)
      {
      // The division is done in double and then truncated. Example: a 1,000,000 byte limit over a
      // 420 byte cost gives 2380 rows.
      returnValue = (long)(midTierByteLimit / ((double)anticipatedCost));

      // A positive limit smaller than the cost of a single row still allows one row, so the
      // estimate is never 0 once both inputs are positive.
      if (returnValue < 1l)
        {
        returnValue = 1l;
        }
      }
    return returnValue;
    }

  private long expectedMaxBytesPerCategoryCrossing()
    {
    long returnValue = 0l;

    List<String> categoryList = getVisibleCategoryColumnList();

    for (String categoryName : categoryList)
      {
      CategoryColumn categoryColumn = getCategoryColumnWithIdentifierName(categoryName);
      if (categoryColumn != null)
        {
        if (!ComparisonUtil.isTypeNumeric(categoryColumn.getDataTypeGoingToClient()))
          {
          // Will get converted to java string, so count the chars
          Number length = categoryColumn.getColumnLength();

          long characterLength = 0;

          // An undefined length has no usable value, so the configured undefined number length is
          // used in its place.
          if (length instanceof NumberUndefined)
            {
            // fall back to the undefined number length
            characterLength += getCalculationSupportInfo().getUndefinedNumberLength();
            }
          else
            {
            characterLength += length.longValue();
            }
          // Non-numeric categories reach the client as Java strings, and each Java char takes two
          // bytes. Example: a 20 character column counts as 40 bytes.
          long byteLength = 2 * characterLength; // two bytes per Java char
          returnValue += byteLength;
          }
        else
          {
          // Numeric categories are counted as 8 bytes, the size of a double or long.
          returnValue += 8;
          }
        }
      }

    return returnValue;
    }
}
