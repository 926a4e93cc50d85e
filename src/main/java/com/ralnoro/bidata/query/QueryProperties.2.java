package com.ralnoro.bidata.query;
import com.ralnoro.bidata.dataprovider.DataProviderManagerInterface;
import com.ralnoro.bidata.datasource.DataSourceComponentInterface;
import com.ralnoro.bidata.datasource.DataSourceInterface;
import com.ralnoro.bidata.error.DataErrorHandler;
import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.externalGeo.GeoExternalDefinition;
import com.ralnoro.bidata.packager.result.QueryInteractiveModifiers;
import com.ralnoro.bidata.query.Measure.MeasureColumn;
import com.ralnoro.bidata.query.affiliatedItems.AffiliatedItemsFactory;
import com.ralnoro.bidata.query.affiliatedItems.AffiliatedItemsInterface;
import com.ralnoro.bidata.query.dataitem.DataItemCardinalityInterface;
import com.ralnoro.bidata.query.datastep.DataStepOperators;
import com.ralnoro.bidata.query.datastep.DataSteps;
import com.ralnoro.bidata.query.filter.Filter;
import com.ralnoro.bidata.query.filter.expression.function.FilterDomain;
import com.ralnoro.bidata.query.limit.QueryLimits;
import com.ralnoro.bidata.query.modelComparison.ICopyable;
import com.ralnoro.bidata.query.procedural.EmptyProceduralQueryDefinition;
import com.ralnoro.bidata.query.procedural.ProceduralQueryDefinitionInterface;
import com.ralnoro.bidata.query.procedural.ProceduralQueryFactory;
import com.ralnoro.bidata.query.service.CountDistinctServiceDefinition;
import com.ralnoro.bidata.query.sort.QuerySortDefinition;
import com.ralnoro.bidata.reportModel.ReportModelManagerInterface;
import com.ralnoro.bidata.result.InternalResultInterface;
import com.ralnoro.bidata.result.RowMetadata;
import com.ralnoro.bidata.result.SingleResult;
import com.ralnoro.bidata.result.performance.ExecutionListener;
import com.ralnoro.bidata.servercontext.ServerContextInterface;
import com.ralnoro.bidata.util.EqualsUtil;
import com.ralnoro.bidata.util.Rom.RomUtil;
import com.ralnoro.bidata.util.Rom.RomUtilDataDefinition;
import com.ralnoro.bidata.util.StringUtil;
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

public class QueryProperties implements QueryPropertiesInterface {
	
	private DataProviderManagerInterface _dataProviderManager;
	private boolean _totalsRequestedByClient;
	private boolean _totalsOnBottom = true;
	private boolean _includeMissingValues = true;
	private boolean _allOtherForRankAndPostAggregateFilter = false;
    private boolean _partiallyAggregatedData;
	private ExecutionListener _executionListener = new ExecutionListener();
	private String _reportIdentifier;	
	private boolean _columnInfoRequest;
	
	private boolean _brushColumnRequested = false;
	private Filter _dataDetailFilter = new Filter();
	private Filter _dataPostAggregateFilter = new Filter();
	private Filter _brushDetailFilter = new Filter();
	private Filter _brushPostAggregateFilter = new Filter();
	
	private Locale _dataSourceLocale = Locale.getDefault();
	private Locale _clientLocale = Locale.getDefault();
	private String _label = null;
	private boolean _outputHierarchyWithLevelName;
	private Map<String, Object> _propertiesToAddToResultPropertyMap = new HashMap<>();
	private long _sequence;
	private boolean _useDataCache = true;
    private ServerContextInterface _serverContext;
    private RomDataDefinition _romDataDefinition;
    private boolean _rendersNothingIfClientRowCountExceeded = false;
	private List<DataItemCardinalityInterface> _dataItemCardinalityList = new ArrayList<>();
	private DataSteps _dataSteps = new DataSteps();
	private List<String> _listOfExpectedResults = new ArrayList<>();
	private DataSourceInterface _dataSource = null;
	private DataErrorHandlerInterface _dataErrorHandler = new DataErrorHandler();
	
	private List<Hierarchy> _hierarchyList = new ArrayList<>();
	private List<MeasureColumn> _measureList = new ArrayList<>();
	private List<NamedColumnInterface> _hiddenList = new ArrayList<>();
	private List<AffiliatedItemsInterface> _affiliatedItemsList = new ArrayList<>();
	
	private Map<String, CodeDataItemInfo> _codeDataItemInfoMap = new HashMap<>();
	private Map<String, CodeBlockInfo> _codeBlockInfoMap = new LinkedHashMap<>();

	private List<NamedColumnInterface> _proceduralQueryImplicitColumnList = new ArrayList<>();
	private List<MeasureColumn> _removedPostAggregateMeasureList = new ArrayList<>();
	
	private String _queryIdentifier;
	private InternalResultInterface _internalResultForGrandTotalDetermination = null;
	private InternalResultInterface _internalResultForAllOtherDetermination = null;
	private Map<String, String> _timeFrameIdentifierToReferenceDateIdentifierMap = new HashMap<>();
	private Set<String> _tempTablesToDeleteSet = new HashSet<>();
	private ProceduralQueryDefinitionInterface _proceduralQueryDefinition = new EmptyProceduralQueryDefinition(); 
    public CountDistinctServiceDefinition _countDistinctServiceDefinition = new CountDistinctServiceDefinition();
 
    private Map<String, String> _calculationStringToPeriodIdentifierMap = new HashMap<>();
    private long _queryStartTimeMilliseconds = 0;
    private boolean _isCrossAxisQuery = false;
	private RowMetadata _allRowMetadata = null;
    private List<GeoExternalDefinition> _geoExternalDefinitionList = new ArrayList<>();
    private String _brushedColumnName = "_vad_ROW_STATE_COLUMN";
	private String _primaryName;
    private DataSteps _userInjectedDataSteps;
    private QueryLimits _queryLimits = new QueryLimits();
    private int _recursiveCountOnQueriesToPreventInfiniteLoop;
    private ReportModelManagerInterface _reportModelManager = null;
    private boolean _detail = false;
    private QuerySortDefinition _sortDefinition = new QuerySortDefinition();
    private boolean _sortingHappeningOnOuterRunner = false;
    private boolean _truncationIsSevereError = false;
    private boolean _totalAreNotDuplicated = false;
    /**
     * Built from the default limits so a provider exists before any initialization.
     * initializeForStandardQuery replaces it with one built from the caller's limits.
     */
    private UniqueIdentifierProvider _uniqueIdentifierProvider = new UniqueIdentifierProvider(_queryLimits);
	private Map<String, Object> _publicQueryPropertyMap = new HashMap<>();
	private RankDefinition _rankDefinition = new RankDefinition();
	private List<QueryInteractiveModifiers> _queryInteractiveModifierList = null;
	private SingleResult _grandTotalResultAfterPostAggregateFilters = new SingleResult();
	private boolean _grandTotalReferencedOrUsed = false;
	private SingleResult _grandTotalResult = new SingleResult(); // placeholder Single Result for GrandTotal Query
    private List<ExpressionParameterInterface> _expressionParameterList = new ArrayList<>();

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
    
}
