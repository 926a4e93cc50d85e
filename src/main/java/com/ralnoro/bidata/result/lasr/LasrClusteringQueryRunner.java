/*
 * Trains a k-cluster model on the server for a clustering query and turns the per-cluster output
 * into a set of attached tabular results. runQuery runs a fixed sequence of steps: optional
 * regrouping of input variables, a cache lookup keyed on a query string and a last-modified time,
 * model preparation, a cardinality check on categorical inputs, training through createModel,
 * score-code setup, attaching results, and storing a new cache entry. After each step it returns
 * early if the query properties say execution should stop. On a cache hit, getEntryData copies the
 * stored trained state into the same instance fields that training would fill, and training is
 * skipped, so every later step reads those fields the same way in both cases. Static helpers read
 * strings, doubles, row counts and column counts from keyed server tables. When a table or value
 * cannot be read, they substitute a blank string or NaN and record a severe error.
 */
package com.ralnoro.bidata.result.lasr;

import com.ralnoro.bidata.dataprovider.cache.CacheColumn;
import com.ralnoro.bidata.dataprovider.cache.GeneratedTableCache;
import com.ralnoro.bidata.datasource.DataSourceComponentInterface;
import com.ralnoro.bidata.datasource.DataSourceInterface;
import com.ralnoro.bidata.datasource.GeneratedExtendedColumnInfo;
import com.ralnoro.bidata.datasource.LasrDataSource;
import com.ralnoro.bidata.datasource.LasrTempTableDataSource;
import com.ralnoro.bidata.error.DataError;
import com.ralnoro.bidata.error.DataErrorHandler;
import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.error.EnumCasStatus;
import com.ralnoro.bidata.error.ErrorLevel;
import com.ralnoro.bidata.error.ErrorType;
import com.ralnoro.bidata.messages.LocalizeHelper;
import com.ralnoro.bidata.query.BaseQueryRunner;
import com.ralnoro.bidata.query.ClusterInputVariable;
import com.ralnoro.bidata.query.Measure.MeasureColumn;
import com.ralnoro.bidata.query.QueryDataElement;
import com.ralnoro.bidata.query.QueryHelper;
import com.ralnoro.bidata.query.QueryProperties;
import com.ralnoro.bidata.query.QueryRunnerHelper;
import com.ralnoro.bidata.query.clustering.ClusterCacheEntry;
import com.ralnoro.bidata.query.clustering.ClusterModelTable;
import com.ralnoro.bidata.query.clustering.ClusterQueryRunnerHelper;
import com.ralnoro.bidata.query.clustering.ClusteringDefinition;
import com.ralnoro.bidata.query.clustering.ClusteringTypeEnum;
import com.ralnoro.bidata.query.clustering.InitialClusterAssignment;
import com.ralnoro.bidata.query.filter.WhereClause;
import com.ralnoro.bidata.query.lasr.LasrQueryRunnerHelper;
import com.ralnoro.bidata.query.machine.MachineLearningHelper;
import com.ralnoro.bidata.query.model.EnumModelAlgorithm;
import com.ralnoro.bidata.query.model.GeneratedModel;
import com.ralnoro.bidata.query.model.GeneratedModelQueryData;
import com.ralnoro.bidata.query.model.IGeneratedModelQueryData;
import com.ralnoro.bidata.query.model.ModelVariable;
import com.ralnoro.bidata.query.modelComparison.EnumMcVisualizationType;
import com.ralnoro.bidata.query.procedural.GeneratedColumn;
import com.ralnoro.bidata.query.procedural.GenericSyntheticColumn;
import com.ralnoro.bidata.query.procedural.ProceduralQueryFactory;
import com.ralnoro.bidata.query.procedural.ResultDefinition;
import com.ralnoro.bidata.result.ColumnInfoInterface;
import com.ralnoro.bidata.result.InternalResultInterface;
import com.ralnoro.bidata.result.SimpleColumnResult;
import com.ralnoro.bidata.result.SimpleInternalResult;
import com.ralnoro.bidata.result.invalid.InvalidColumnInfo;
import com.ralnoro.bidata.result.invalid.InvalidQueryRunner;
import com.ralnoro.bidata.result.lasr.machine.MachineHelper;
import com.ralnoro.bidata.result.multiResult.AbstractInternalMultiResult;
import com.ralnoro.bidata.util.EqualsUtil;
import com.ralnoro.bidata.util.LasrUtil;
import com.ralnoro.bidata.util.LogHelper;
import com.ralnoro.bidata.util.MathUtil;
import com.ralnoro.bidata.util.StringUtil;
import com.ralnoro.lasr.LASRActionOptions;
import com.ralnoro.lasr.LASRClusterOptions;
import com.ralnoro.lasr.LASRSummaryOptions;
import com.ralnoro.lasr.messages.LASRClusterInfo;
import com.ralnoro.lasr.messages.LASRDistinctCountInfo;
import com.ralnoro.lasr.messages.LASRScoringInfo;
import com.ralnoro.lasr.messages.LASRVarInfo;
import com.ralnoro.lasr.messages.TKTab;

import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

public class LasrClusteringQueryRunner extends AbstractInternalMultiResult {
	/**
	 * Class handle passed to LogHelper.debug so that log lines are tagged with this runner.
	 */
	private static final Class<LasrClusteringQueryRunner> MY_CLASS = LasrClusteringQueryRunner.class;
	
	private static String BI_CLUSTER_ID_ = "bi_CLUSTER_ID_";
	private static String BI_ITERATION_ = "bi_ITERATION_";

	/**
	 * Raw column identifiers that summary code passes to addColumnAndData, which compares them
	 * with equals to choose which per-cluster statistic fills a column.
	 */
	private static String BI_CLUSTER = "biCluster";
	private static String BI_FREQUENCY = "biFrequency";
	private static String BI_MAXDIST = "biMaxDist";
	private static String BI_MINDIST = "biMinDist";
	private static String BI_VARIABLE = "biVariable";
	private static String BI_LEVEL = "biLevel";
	private static String BI_FREQUENCYREAD = "biFrequencyRead";
	private static String BI_SSE = "biSSE";
	private static String BI_STDDEVIATION = "biStdDeviation";
	private static String BI_NEAREST_CLUSTER = "biNearestClus";
	private static String BI_NEAREST_CENTROID_DISTANCE = "biDBtwCentroids";
	private static String BI_AVERAGE_DISTANCE = "biAvgDist";
	private static String BI_WITHIN_DISTANCE = "biWithinDist";

	
	// internal cas table keys
	private static String CAS_KCLUS_NUMBER_OBSERVATIONS_TABLE_KEY = "NObs";
	/**
	 * Keys for finding the server's result tables through LasrUtil.getTableForKey in the static
	 * readers at the end of the class.
	 */
	private static String CAS_KCLUS_MODEL_INFO_TABLE_KEY = "ModelInfo";
	private static String CAS_KCLUS_WITHIN_CLUSTER_STATISTICS_TABLE_KEY = "WithinClusStats";
	private static String CAS_KCLUS_ITERATION_STATISTICS_TABLE_KEY = "IterStats";
	private static String CAS_KCLUS_STANDARDIZATION_TABLE_KEY = "Standardization";
	private static String CAS_KCLUS_INTERVAL_INFO_TABLE_KEY = "DescStats";
	private static String CAS_KCLUS_CLUSTER_CENTERS = "ClusterCenters";

	// column offsets for tables - raw cas data
	private static int CAS_KCLUS_MODEL_INFO_VALUE_COLUMN = 2;
	/**
	 * Zero-based column positions inside the keyed tables, passed to the int overloads of
	 * getStringFromTable and getDoubleFromTable.
	 */
	private static int CAS_KCLUS_WITHIN_CLUSTER_STATISTICS_VARIABLE_COLUMN = 0;
	private static int CAS_KCLUS_WITHIN_CLUSTER_STATISTICS_CLUSTER_COLUMN = 1;
	private static int CAS_KCLUS_WITHIN_CLUSTER_STATISTICS_MEAN_COLUMN = 2;
	private static int CAS_KCLUS_WITHIN_CLUSTER_STATISTICS_STANDARD_DEVIATION_COLUMN = 3;
	/**
	 * In the cluster-centers table, column 0 holds the iteration and column 1 holds the first
	 * centroid coordinate. possiblyCreateAndAddInitialCentroidResult reads columns 2 and up as
	 * further coordinates.
	 */
	private static int CAS_KCLUS_CLUSTER_CENTERS_ITERATION_COLUMN = 0;
	private static int CAS_KCLUS_CLUSTER_CENTERS_CENTROID_COLUMN = 1;
	private static int CAS_KCLUS_STANDARDIZATION_VARIABLE_COLUMN = 0;
	private static int CAS_STANDARDIZATION_LOCATION_COLUMN = 1;
	private static int CAS_STANDARDIZATION_SCALE_COLUMN = 2;
	private static int CAS_KCLUS_INTERVAL_VARIABLE_COLUMN = 0;
	private static int CAS_KCLUS_INTERVAL_MEAN_COLUMN = 1;
	private static int CAS_KCLUS_INTERVAL_STANDARD_DEVIATION_COLUMN = 2;
	private static int CAS_KCLUS_ITERATION_STATISTICS_ITERATION_COLUMN = 0;
	private static int CAS_KCLUS_ITERATION_STATISTICS_DISTANCE_COLUMN = 1;
	private static int CAS_KCLUS_ITERATION_STATISTICS_DISTANCE_CHANGE_COLUMN = 2;
	private static int CAS_KCLUS_ITERATION_STATISTICS_STOP_CRITERION_COLUMN = 3;
	/**
	 * Row and column positions within the observation-count table.
	 */
	private static int CAS_KCLUS_READ_OBSERVATIONS_ROW = 0;
	private static int CAS_KCLUS_USED_OBSERVATIONS_ROW = 1;
	private static int CAS_KCLUS_OBSERVATIONS_COLUMN = 1;

	/**
	 * Fetched once in the constructor. Other methods fetch the definition again through
	 * ProceduralQueryFactory. reorderInputVariableList writes its regrouped list back through this
	 * reference.
	 */
	private ClusteringDefinition _clusterDefinition = null;
	/**
	 * Set only by getCacheEntry on a hit. It gates prepareGeneratedModel, runMainActionAndSteps
	 * and createCacheEntry, so a cached run neither retrains nor rewrites its own entry.
	 */
	private boolean _usedCache = false;
	/**
	 * Replaced wholesale by the cached model on a cache hit. Otherwise it is set up before the
	 * query in prepareGeneratedModel and after it in setupPostQuery.
	 */
	private GeneratedModel _generatedModel = new GeneratedModel();
	/**
	 * Built by createModel, or recovered from the first action of a cached model. setupPostQuery
	 * passes it as the single action in the query data, so it can be null if a cached model has no
	 * actions.
	 */
	private LASRClusterOptions _kMeansTrainOptions;
	/**
	 * Filter used for training. It is saved in and restored from the cache so that score code
	 * attached later uses the same clause on both paths.
	 */
	private WhereClause _localWhereClause = new WhereClause();
	private boolean _localUsesComputedColumns;

	/**
	 * Set by createModel when the server reports a single cluster with zero total observations.
	 * When true, the column-building helpers add their columns with no rows.
	 */
	private boolean _noObservationsInClusterTraining = false;
	/**
	 * Assigned only from a cache entry in this class, and stored unchanged into new entries.
	 */
	private List<Double> _startingCentroids = null;

	//Datas for standardization
	double[] summaryStatMeans = null;
	/**
	 * Per-variable means and standard deviations from a summary request, filled by
	 * addStandardizationInfo only when standardization is on. Index j pairs with coordinate j of
	 * each cluster center in rescaleCentroid. While both stay null, centers are kept as the server
	 * returned them.
	 */
	double[] summaryStatStdDevs = null;
	/**
	 * One entry per trained cluster, in server order. This is the source for the centroid, summary
	 * and output-count results, and it is restored from the cache on a hit.
	 */
	LASRClusterInfo[] clusterResults = null;
	
	/**
	 * Handed to createKClusterTrainOptions when training and saved with cache entries, so a cached
	 * run gets back the map the training run used.
	 */
	Map<String,String> varNameMap = new HashMap<String,String>();

	/**
	 * Returns true unconditionally, regardless of which filter is involved.
	 */
	@Override
	public boolean forceCalculationForFilter() {
		return true;
	}
	
	/**
	 * Data sources for server temp tables produced by training. createModel appends one per run,
	 * and the list is stored in and restored from the cache.
	 */
	protected List<DataSourceInterface> _generatedDataSources = new ArrayList<DataSourceInterface>();
	/**
	 * Wraps clusterResults after training. It stays null when the data source is not a
	 * LasrDataSource, and then each attach method that requires it skips its result.
	 */
	private ServerActionResults _trainedActionResults = null;

	/**
	 * These three start as invalid results, each with its own error handler. In this class they
	 * are replaced only from a cache entry; otherwise they are passed to the attach methods and
	 * saved into new entries as they are.
	 */
	private InternalResultInterface _rawClusterResult = new InvalidQueryRunner(new DataErrorHandler());
	private InternalResultInterface _rawSummaryResult = new InvalidQueryRunner(new DataErrorHandler());
	private InternalResultInterface _rawNominalResult = new InvalidQueryRunner(new DataErrorHandler());
	/**
	 * Keyed by lower-case server column name. possiblyCreateAndAttachGeneratedXRefResult looks up
	 * "_clusterid_" here to find the name under which the cluster id column is exposed.
	 */
	private Map<String, String> _renameMap = new LinkedHashMap<String, String>();
	

	/**
	 * Keeps the properties in the local field too, so that the clustering definition can be
	 * fetched from them at once.
	 */
	public LasrClusteringQueryRunner(QueryProperties queryProperties) {
		super(queryProperties);
		_queryProperties = queryProperties;
		_clusterDefinition = ProceduralQueryFactory.getClusteringDefinition(_queryProperties);
	}

	/**
	 * Regroups the inputs into three buckets while keeping each bucket's original order. Example:
	 * [Sales (measure), Region (string), Code (categorical numeric)] becomes [Region, Code,
	 * Sales]. An identifier with no visible query data element falls into the last bucket.
	 * runQuery calls this only when an initial-centroids result is requested.
	 */
	private void reorderInputVariableList() {
		// Edit the input variables so that String variables occur first, then BI cat, then others.
		List<String> inputVariableList = _clusterDefinition.getInputVariableList();
		List<String> stringVariableList = new ArrayList<String>();
		List<String> nominalNumericList = new ArrayList<String>();
		List<String> measureList = new ArrayList<String>();
		for(String inputVariable : inputVariableList) {
			QueryDataElement queryDataElement = QueryRunnerHelper.getFirstVisibleQueryDataElementWithIdentifier(inputVariable,
					_queryDataElementList);
			// The non-numeric test comes first, so a categorical string element counts as a
			// string, not in the categorical-numeric bucket.
			if (queryDataElement != null && !queryDataElement.isOutputColumnNumeric() ) {
				stringVariableList.add(inputVariable);
			} else if (queryDataElement != null && queryDataElement.isUsageCategorical()) {
				nominalNumericList.add(inputVariable);
			} else {
				measureList.add(inputVariable);
			}
		}
		List<String> orderedVariableList = new ArrayList<String>();
		orderedVariableList.addAll(stringVariableList);
		orderedVariableList.addAll(nominalNumericList);
		orderedVariableList.addAll(measureList);
		_clusterDefinition.setInputVariableList(orderedVariableList);
	}
	
	/**
	 * The model data identifier takes priority over the scored table identifier. A null result
	 * means neither is set, and then both caching methods do nothing.
	 */
	private String getPrimaryCacheEntryIdentifier() {
		if (_clusterDefinition.getModelDataIdentifier() != null) {
			return _clusterDefinition.getModelDataIdentifier();
		} else {
			return _clusterDefinition.getScoredTableIdentifier();
		}
	}
		
	/**
	 * return false if query execution should stop
	 */
	private boolean getCacheEntry() {
		// Returns false only when the stop check fires after the lookup. runQuery ignores the
		// return value and makes its own stop check.
		boolean success = true;
		final String METHOD_NAME = "getCacheEntry()";

		String cacheId = getPrimaryCacheEntryIdentifier();
		if (cacheId != null) {
			// With the data cache turned off, the entry is cleared before the lookup, so the
			// lookup misses and the model is trained again.
			boolean useDataCache = _queryProperties.getUseDataCache();
			if (!useDataCache) {
				LogHelper.debug(MY_CLASS, this, METHOD_NAME, "Cache kill (force):  ", cacheId);
				clearCacheIfNeeded(cacheId);
			}

			String uniqueQueryString = getUniqueQueryString(_clusterDefinition);
			double lastModifiedTime = getLastModifiedTime();
			// The key pairs the unique query string with the last-modified time. A changed
			// definition or changed source data therefore produces a key that does not match the
			// stored entry.
			ClusterCacheEntry.ClusterKey key = new ClusterCacheEntry.ClusterKey(uniqueQueryString, lastModifiedTime);
			ClusterCacheEntry entry = (ClusterCacheEntry) getCacheEntry(_queryProperties.getExecutionListener(), key, cacheId, false);

			if (QueryHelper.shouldQueryStopExecution(_queryProperties)) {
				success = false;
			} else if (entry != null) {
				LogHelper.debug(MY_CLASS, this, METHOD_NAME, "Using cache entry:  ", cacheId);
				_usedCache = true;
				// Fills the instance fields from the entry. _usedCache is set first, so the later
				// steps skip training and skip writing the cache.
				getEntryData(entry);
			} else {
				// Cache entry not found or expired.
				LogHelper.debug(MY_CLASS, this, METHOD_NAME, "Cache entry not found:  ", cacheId);
				// Clears any stale entry under this id, so createCacheEntry later starts from an
				// empty slot.
				clearCacheIfNeeded(cacheId);
			}
		}
		return success;
	}

	/**
	 * Asks the server for distinct counts of the categorical inputs and fails if any count exceeds
	 * the cluster cardinality limit. Example: limit 100 and counts [12, 250] stop at the second
	 * count, record a severe clusterExceededCardinalityLimit error and set the exceedCardinality
	 * status. This check runs even on a cache hit.
	 */
	protected boolean checkCardinality() {
		boolean success = true;
		ClusteringDefinition clusterDefinition = ProceduralQueryFactory.getClusteringDefinition(_queryProperties);
		long cardLimit = _queryProperties.getQueryLimits().getClusterCardinalityLimit();
		List<String> inputs = clusterDefinition.getInputVariableList();
		
		// catVars is used only to test whether any categorical input exists. The names sent to the
		// server are built in the next line.
		List<String> catVars = inputs.stream().filter(x -> isCategoricalForBirdName(x)).collect(Collectors.toList());
		if (catVars.size() > 0) {
			List<String> categoryList = inputs.stream().filter(x -> isCategoricalForBirdName(x)).map(x -> getColNameForBirdName(x)).collect(Collectors.toList());
			
			LASRDistinctCountInfo[] distinctCounts = getDistinctCounts(categoryList,null,null,null);
			// Only the counts are compared, so the order of the returned array does not matter
			// here. With no categorical inputs, no server request is made at all.
			for (int i = 0; i < distinctCounts.length; i++) {
				if (distinctCounts[i].getCount() > cardLimit) {
					success = false;
					break;
				}
			}

		}
		if (!success) {
			String message = "An input variable has exceeded a cardinality limit: " + cardLimit;
			DataErrorHandlerInterface			dataErrorHandler = _queryProperties.getDataErrorHandler();
			DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.clusterExceededCardinalityLimit,
						new Exception(message));
            dataErrorHandler.addError(dataError);
            _queryProperties.getDataErrorHandler().setCasStatus(EnumCasStatus.exceedCardinality);

		}

		// The stop check can make the result false even when every count is within the limit.
		if (QueryHelper.shouldQueryStopExecution(_queryProperties)) {
			success = false;
		}

		return success;
	}

	/**
	 * Skipped on a cache hit, because getEntryData has already installed a model that was set up
	 * before. The filter column is copied into the action filter column first because
	 * setupPreQuery reads it.
	 */
	public void prepareGeneratedModel() {
		
		if (!_usedCache) {
			
			// The generatedModel needs to know the action filter from the _actionFilterColumn.
	        ClusteringDefinition clusterDefinition = ProceduralQueryFactory.getClusteringDefinition(_queryProperties);
	        _actionFilterColumn = _filterColumn;
	        
			try {
				_generatedModel.setupPreQuery(this, clusterDefinition, EnumModelAlgorithm.cluster);
			} catch (ParseException e) {
				DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
				DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.invalidInternalState, e);
				dataErrorHandler.addError(dataError);
			}
		}
	}

	/**
	 * Restores exactly the set of fields that createCacheEntry stores, so the attach steps behave
	 * as they did after training. The errors of the original run are copied into the current
	 * handler, so a cached result reports the same warnings, such as the no-data warning.
	 */
	private void getEntryData(ClusterCacheEntry entry) {
		_localWhereClause = entry.getWhereClause();
		_localUsesComputedColumns = entry.getUsesComputedColumns();

		_trainedActionResults = entry.getTrainedActionResults();
		_startingCentroids = entry.getStartingCentroids();

		_rawClusterResult = entry.getRawClusterResult();
		_rawSummaryResult = entry.getRawSummaryResult();
		_rawNominalResult = entry.getRawNominalResult();
		_renameMap = entry.getRenameMap();

		_generatedModel = entry.getGeneratedModel();

		_generatedDataSources = entry.getGeneratedTables();

		clusterResults= entry.getClusterResults();
		
		varNameMap = entry.getVarNameMap();
		_noObservationsInClusterTraining = entry.getNoObservationsInClusterTraining();
		
		if (_generatedModel != null) {
			ModelVariable actionFilterVariable = _generatedModel.getActionFilterVariable();
			if (actionFilterVariable != null) {
				// The action filter column comes back from the cached model's variable, because
				// prepareGeneratedModel, which would otherwise set it, is skipped on a cache hit.
				_actionFilterColumn = actionFilterVariable.getColumn();
			}
			// If no observations, there is no model.
			List<LASRActionOptions> actions = _generatedModel.getActions();
			if (actions != null && actions.size() > 0) {
				// The training options are the first action of the cached model. If there are no
				// actions, the field keeps its previous value.
				_kMeansTrainOptions = (LASRClusterOptions) actions.get(0);
			}
		}
		
		entry.copyErrorsToDataErrorHandler("", _queryProperties.getDataErrorHandler());

	}

	/**
	 * Does nothing on a cache hit. Otherwise it builds the where clause, the computed-column flag
	 * and the list of inputs to train on, then calls createModel with no model tables and no
	 * initial-centroid table.
	 */
	private void runMainActionAndSteps() {

		if (!_usedCache) {
			_localWhereClause = LasrQueryRunnerHelper.getWhereClause(_queryDataElementList, _referencedColumnList, _queryProperties,
					_queryProperties.getDataDetailFilter());

			_localUsesComputedColumns = QueryRunnerHelper.areComputedColumnsUsed(_queryDataElementList, _referencedColumnList);

			List<ClusterModelTable> clusterModelTableList = null;

			List<ClusterInputVariable> identifiersToTrainOnList = createIdentifiersToTrainOnList(_queryDataElementList);
			String trainedDataTableName = null;
			// A temp table name is reserved only when a scored table is requested. createModel
			// hands it to the training options, then replaces it with the table name the server
			// reports or with an empty table it creates.
			if (_clusterDefinition.getScoredTableIdentifier() != null) {
				trainedDataTableName = _queryProperties.getDataProviderManager()
					.getUniqueTempTableName("generatedResourceName");
			}
			// Server-side name for the cluster id column. The same literal, lower-cased, is what
			// the xref result looks up in _renameMap.
			String clusterIdServerColumnName = "_ClusterID_";
			String initialCentroidTableName = null;
			_trainedActionResults = createModel(trainedDataTableName, initialCentroidTableName, clusterModelTableList, identifiersToTrainOnList, clusterIdServerColumnName,
					_localWhereClause, _generatedModel);

		}
	}

	/**
	 * Runs last in runQuery and only if no stop was signalled, so an interrupted or failed run is
	 * never cached. Any old entry under the id is removed before the new one is added. The current
	 * errors are copied into the entry so that a later hit can replay them.
	 */
	private void createCacheEntry() {
		final String METHOD_NAME = "createCacheEntry()";

		String cacheId = getPrimaryCacheEntryIdentifier();
		if ((!_usedCache) && cacheId != null) {
			GeneratedTableCache cache = getGeneratedTableCache();
			LogHelper.debug(MY_CLASS, this, METHOD_NAME, "Cache remove:  ", cacheId);
			cache.remove(cacheId, _queryProperties.getExecutionListener(), _queryProperties.getDataErrorHandler());
			String uniqueQueryString = getUniqueQueryString(_clusterDefinition);
			ClusterCacheEntry cacheEntry = new ClusterCacheEntry(uniqueQueryString, getLastModifiedTime(), _generatedDataSources, _localWhereClause,
					_localUsesComputedColumns, _trainedActionResults, _startingCentroids, _rawClusterResult, _rawSummaryResult, _rawNominalResult,
					_renameMap, _generatedModel, _queryProperties.getExecutionListener(), getRootDataIdentifiers(), clusterResults,varNameMap,
					_noObservationsInClusterTraining);
			cacheEntry.copyErrorsFromDataErrorHandler("", _queryProperties.getDataErrorHandler());
			LogHelper.debug(MY_CLASS, this, METHOD_NAME, "Cache add entry:  ", cacheId);
			cache.add(cacheId, cacheEntry, _queryProperties.getDataErrorHandler());
		}
	}

	/**
	 * Attaches results in a fixed order, with the primary centroid result first; the order of the
	 * add calls is the order of the results. Each builder does nothing if its result definition is
	 * absent, and a stop signal after any builder leaves the later results unattached.
	 */
	public void attachResults() {
		createAndAttachPrimaryCentroidResult(_rawClusterResult);

		if (QueryHelper.shouldQueryStopExecution(_queryProperties)) {
			return;
		}

		possiblyCreateAndAddSummaryStatisticsResult(_rawSummaryResult);

		if (QueryHelper.shouldQueryStopExecution(_queryProperties)) {
			return;
		}

		possiblyCreateAndAttachGeneratedXRefResult();

		if (QueryHelper.shouldQueryStopExecution(_queryProperties)) {
			return;
		}

		possiblyCreateAndAttachScoreCodeResult(_trainedActionResults, _localWhereClause, _localUsesComputedColumns);

		if (QueryHelper.shouldQueryStopExecution(_queryProperties)) {
			return;
		}

		possiblyCreateAndAttachDerivedIdScoreCodeNewColumnsResult();

		if (QueryHelper.shouldQueryStopExecution(_queryProperties)) {
			return;
		}

		possiblyCreateAndAttachScoreCodeXRefsResult();

		if (QueryHelper.shouldQueryStopExecution(_queryProperties)) {
			return;
		}

		possiblyCreateAndAttachOutputInfoResult(_trainedActionResults);

		if (QueryHelper.shouldQueryStopExecution(_queryProperties)) {
			return;
		}

		possiblyCreateAndAttachModelInfoResult(_trainedActionResults);

		if (QueryHelper.shouldQueryStopExecution(_queryProperties)) {
			return;
		}

		possiblyCreateAndAttachWithinClusterStatisticsResult(_trainedActionResults);

		if (QueryHelper.shouldQueryStopExecution(_queryProperties)) {
			return;
		}

		possiblyCreateAndAttachIterationInfoResult(_trainedActionResults);

		if (QueryHelper.shouldQueryStopExecution(_queryProperties)) {
			return;
		}

		possiblyCreateAndAttachStandardizationInfoResult(_trainedActionResults);

		if (QueryHelper.shouldQueryStopExecution(_queryProperties)) {
			return;
		}

		possiblyCreateAndAttachIntervalInfoResult(_trainedActionResults);

		if (QueryHelper.shouldQueryStopExecution(_queryProperties)) {
			return;
		}

		possiblyCreateAndAddInitialCentroidResult(_trainedActionResults);

	}

	/**
	 * Regrouping of the inputs happens before any other step, and only when an initial-centroids
	 * result is requested.
	 */
	@Override
	public void runQuery() {

		if (_clusterDefinition.getInitialCentroidsResultDefinition() != null) {
			reorderInputVariableList();
		}
		getCacheEntry();

		if (QueryHelper.shouldQueryStopExecution(_queryProperties)) {
			return;
		}

		prepareGeneratedModel();

		if (QueryHelper.shouldQueryStopExecution(_queryProperties)) {
			return;
		}

		// The return value is ignored; the stop check below decides whether to continue.
		checkCardinality();

		if (QueryHelper.shouldQueryStopExecution(_queryProperties)) {
			return;
		}

		runMainActionAndSteps();

		if (QueryHelper.shouldQueryStopExecution(_queryProperties)) {
			return;
		}

		// Runs on both the trained path and the cached path, so score code and extra output
		// columns are rebuilt from _trainedActionResults each time.
		setupPostQuery(_trainedActionResults, _queryProperties);

		if (QueryHelper.shouldQueryStopExecution(_queryProperties)) {
			return;
		}

		attachResults();

		if (QueryHelper.shouldQueryStopExecution(_queryProperties)) {
			return;
		}

		createCacheEntry();
	}

	/**
	 * Creates a result that cross-references the generated cluster id column.
	 */
	public void possiblyCreateAndAttachGeneratedXRefResult() {
		// Exposes the cluster id column as a categorical cross-reference. If _renameMap holds an
		// entry for "_clusterid_", that mapped name replaces the literal "_ClusterID_".
		ClusteringDefinition clusterDefinition = ProceduralQueryFactory.getClusteringDefinition(_queryProperties);
		ResultDefinition xrefResultDefinition = clusterDefinition.getGeneratedXrefsResultDefinition();
		if (xrefResultDefinition != null) {
			SimpleInternalResult generatedResult = new SimpleInternalResult(_queryProperties, xrefResultDefinition, true);
			String clusterId = "_ClusterID_";
			String clusterIdLower = clusterId.toLowerCase();
			if (_renameMap != null && _renameMap.containsKey(clusterIdLower)) {
				clusterId = _renameMap.get(clusterIdLower);
			}
			generatedResult.addPurposeData("purpose", "clusterId");
			generatedResult.addPurposeData("xref", clusterId);
			generatedResult.addPurposeData("usage", "categorical");
			add(_queryProperties, generatedResult);
		}
	}

	/**
	 * Appends the unique score-code number, so number 3 gives "ClusterID3". Any such name still
	 * matches the "ClusterID" prefix test in isClusterGeneratedColumn.
	 */
	public String geDerivedScoreCodeClusterColumnName() {
		int scoreCodeNumber = _queryProperties.getUniqueIdentifierProvider().getScoreCodeNumber();
		return "ClusterID" + scoreCodeNumber;
	}

	public String getExportedScoreCodeClusterColumnName() {
		// non-derived
		return "ClusterID";
	}

	private enum DataBehaviorEnum {
		gatherRawValue,
		lookupLabelForServerColumn,
		reformatFromServerColumn
	}


	/**
	 * Adds the column, then one value per cluster in clusterResults order. An index of -1 writes
	 * the cluster id; any other index writes that coordinate of the cluster's center. For example,
	 * with three clusters and index 1, the column gets center[1] of each cluster. Every column
	 * walks the same array, so rows line up across columns.
	 */
	private void addColumnAndDataForRowsLasr(SimpleInternalResult simpleInternalResult, ColumnInfoInterface syntheticColumn, int inputVariableIndex ) {
		if (simpleInternalResult != null && syntheticColumn != null) {
			addSyntheticColumn(simpleInternalResult, syntheticColumn);
			if (!_noObservationsInClusterTraining) {
			// When training read no observations, the column is kept but left without rows.
			for (int i = 0; i < clusterResults.length; i++) {
				if (inputVariableIndex == -1) {
					simpleInternalResult.addData(syntheticColumn.getName(), clusterResults[i].getId());
				} else {
					simpleInternalResult.addData(syntheticColumn.getName(),clusterResults[i].getCenter()[inputVariableIndex]);
				}
			}
		}
		}
	}

	/**
	 * Adds the column, then one value per cluster, with the getter chosen by rawColumnIdentifier.
	 * Example: BI_FREQUENCY fills the column with each cluster's observation count in
	 * clusterResults order. An identifier that matches none of the branches leaves the column
	 * added with no rows.
	 */
	private void addColumnAndData(SimpleInternalResult simpleInternalResult, ColumnInfoInterface syntheticColumn,
			String rawColumnIdentifier, InternalResultInterface rawClusterResult, DataBehaviorEnum dataBehaviorEnum) {
		if (simpleInternalResult != null && syntheticColumn != null) {
			addSyntheticColumn(simpleInternalResult, syntheticColumn);
			if (!_noObservationsInClusterTraining) {
				for (int i = 0; i < clusterResults.length; i++) {
					if (rawColumnIdentifier.equals(BI_CLUSTER)) {
						simpleInternalResult.addData(syntheticColumn.getName(),clusterResults[i].getId());
					} else if (rawColumnIdentifier.equals(BI_FREQUENCY)) {
						simpleInternalResult.addData(syntheticColumn.getName(),clusterResults[i].getNumObs());
					} else if (rawColumnIdentifier.equals(BI_STDDEVIATION)) {
						simpleInternalResult.addData(syntheticColumn.getName(),clusterResults[i].getRmsStd());
					} else if (rawColumnIdentifier.equals(BI_SSE)) {
						simpleInternalResult.addData(syntheticColumn.getName(),clusterResults[i].getMeasure());
					} else if (rawColumnIdentifier.equals(BI_MINDIST)) {
						simpleInternalResult.addData(syntheticColumn.getName(),clusterResults[i].getMinDistance());
					} else if (rawColumnIdentifier.equals(BI_MAXDIST)) {
						simpleInternalResult.addData(syntheticColumn.getName(),clusterResults[i].getMaxDistance());
					} else if (rawColumnIdentifier.equals(BI_NEAREST_CLUSTER)) {
						simpleInternalResult.addData(syntheticColumn.getName(),clusterResults[i].getNearestCluster());
					} else if (rawColumnIdentifier.equals(BI_NEAREST_CENTROID_DISTANCE)) {
						simpleInternalResult.addData(syntheticColumn.getName(),clusterResults[i].getNearestClusterDistance());
					}
				}
			}
		}
	}


	/**
	 * Builds one row per cluster: the cluster id column first, then one column for each input
	 * variable that is a measure. The input index doubles as the center-coordinate index. With
	 * inputs [Region, Sales, Profit] where Region is not a measure, Sales takes center[1] and
	 * Profit takes center[2].
	 */
	public void createAndAttachPrimaryCentroidResult(InternalResultInterface rawClusterResult) {
		ClusteringDefinition clusterDefinition = ProceduralQueryFactory.getClusteringDefinition(_queryProperties);
		ResultDefinition primaryResultDefinition = clusterDefinition.getPrimaryResultDefinition();
		if (primaryResultDefinition != null) {
			// Create the SimpleInternalResult which represents our result.
			SimpleInternalResult centroidResult = new SimpleInternalResult(_queryProperties, primaryResultDefinition);

			addColumnAndDataForRowsLasr(centroidResult, clusterDefinition.getPrimaryClusterIdColumn(), -1);

			List<String> inputVariableList = clusterDefinition.getInputVariableList();
			for (int inputVariableIndex = 0; inputVariableIndex < inputVariableList.size(); inputVariableIndex++) {
				if (isIdentifierMeasure(inputVariableIndex)) {
					ColumnInfoInterface columnInfo = createSyntheticColumnForCentroidMeasure(inputVariableIndex);
					addColumnAndDataForRowsLasr(centroidResult, columnInfo, inputVariableIndex);
				}
			}

			add(_queryProperties, centroidResult);
		}
	}

	/**
	 * True only when the index is within the input list and the query properties hold a measure
	 * for that identifier.
	 */
	private boolean isIdentifierMeasure(int inputVariableIndex) {
		ClusteringDefinition clusterDefinition = ProceduralQueryFactory.getClusteringDefinition(_queryProperties);
		List<String> inputVariableList = clusterDefinition.getInputVariableList();
		if (inputVariableIndex >= 0 && inputVariableIndex < inputVariableList.size()) {
			String inputVariableIdentifier = inputVariableList.get(inputVariableIndex);
			MeasureColumn measureColumn = _queryProperties.getMeasureWithIdentifierName(inputVariableIdentifier);
			if (measureColumn != null) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns an InvalidColumnInfo when the index is out of range or the identifier is not a
	 * measure. Otherwise it returns a quantitative double column that copies the measure's name,
	 * label and format, with an empty purpose and the "column" axis.
	 */
	private ColumnInfoInterface createSyntheticColumnForCentroidMeasure(int inputVariableIndex) {
		ColumnInfoInterface columnInfo = new InvalidColumnInfo();
		ClusteringDefinition clusterDefinition = ProceduralQueryFactory.getClusteringDefinition(_queryProperties);
		List<String> inputVariableList = clusterDefinition.getInputVariableList();
		if (inputVariableIndex >= 0 && inputVariableIndex < inputVariableList.size()) {
			String inputVariableIdentifier = inputVariableList.get(inputVariableIndex);
			MeasureColumn measureColumn = _queryProperties.getMeasureWithIdentifierName(inputVariableIdentifier);
			if (measureColumn != null) {
				String name = measureColumn.getName();
				String label = measureColumn.getLabel();
				String format = measureColumn.getFormat();
				String purpose = "";
				String axis = "column";
				columnInfo = GenericSyntheticColumn.getInstanceForDoubleQuantatative(name, label, format, null, purpose, axis);
			}
		}
		return columnInfo;
	}

	private void possiblyCreateAndAttachScoreCodeResult(ServerActionResults trainedActionResults, WhereClause whereClause,
			boolean usesComputedColumns) {
		ClusteringDefinition clusterDefinition = ProceduralQueryFactory.getClusteringDefinition(_queryProperties);
		// Building the score code result is left entirely to the generated model; the where clause
		// and the computed-column flag passed to this method are not read.
		_generatedModel.createScoreCodeResult(this, clusterDefinition.getScoreCodeResultDefinition());
	}

	//
	// Export Score Code
	//

	private void possiblyCreateAndAttachScoreCodeXRefsResult() {
		ClusteringDefinition clusterDefinition = ProceduralQueryFactory.getClusteringDefinition(_queryProperties);
		// The generated model builds the score-code cross-reference result, given the definition's
		// xref result definition.
		_generatedModel.createScoreCodeXRefsResult(this, clusterDefinition.getScoreCodeXrefsResultDefinition());
	}

	public void possiblyCreateAndAttachDerivedIdScoreCodeNewColumnsResult() {
		ClusteringDefinition clusterDefinition = ProceduralQueryFactory.getClusteringDefinition(_queryProperties);
		// The generated model builds the new-columns result for the derived score code.
		_generatedModel.createScoreCodeNewColumnsResult(this, clusterDefinition.getScoreCodeNewColumnsResultDefinition());
	}

	/**
	 * One row per row of the descriptive-statistics table, with the server variable name turned
	 * into a measure label. Nothing is attached unless all three columns are defined, and nothing
	 * is attached when training did not run.
	 */
	private void possiblyCreateAndAttachIntervalInfoResult(ServerActionResults trainedActionResults) {
		ClusteringDefinition clusterDefinition = ProceduralQueryFactory.getClusteringDefinition(_queryProperties);
		ResultDefinition resultDefinition = clusterDefinition.getIntervalInfoResultDefinition();
		if (resultDefinition != null && trainedActionResults != null) {
			SimpleInternalResult result = new SimpleInternalResult(_queryProperties, resultDefinition);

			ColumnInfoInterface variableColumn = clusterDefinition.getIntervalInfoResultColumn("variable");
			ColumnInfoInterface meanColumn = clusterDefinition.getIntervalInfoResultColumn("mean");
			ColumnInfoInterface standardDeviationColumn = clusterDefinition.getIntervalInfoResultColumn("standardDeviation");

			if (variableColumn != null && meanColumn != null && standardDeviationColumn != null) {
				addSyntheticColumn(result, variableColumn);
				addSyntheticColumn(result, meanColumn);
				addSyntheticColumn(result, standardDeviationColumn);

				// The count is 0 when the table is missing, and the result is then attached with
				// its columns but no rows.
				int rowCount = getRowCountForTable(trainedActionResults, CAS_KCLUS_INTERVAL_INFO_TABLE_KEY);

				for (int rowIndex = 0; rowIndex < rowCount; rowIndex++) {
					String serverColumnName = getStringFromTable(trainedActionResults, CAS_KCLUS_INTERVAL_INFO_TABLE_KEY,
							rowIndex, CAS_KCLUS_INTERVAL_VARIABLE_COLUMN, _queryProperties.getDataErrorHandler());
					String label = MachineHelper.resolveMeasureServerColumnNameToLabel(serverColumnName,
							_queryDataElementList);
					Double mean = getDoubleFromTable(trainedActionResults, CAS_KCLUS_INTERVAL_INFO_TABLE_KEY, rowIndex,
							CAS_KCLUS_INTERVAL_MEAN_COLUMN, _queryProperties.getDataErrorHandler());
					Double standardDeviation = getDoubleFromTable(trainedActionResults, CAS_KCLUS_INTERVAL_INFO_TABLE_KEY, rowIndex,
							CAS_KCLUS_INTERVAL_STANDARD_DEVIATION_COLUMN, _queryProperties.getDataErrorHandler());

					result.addData(variableColumn.getName(), label);
					result.addData(meanColumn.getName(), mean);
					result.addData(standardDeviationColumn.getName(), standardDeviation);
				}

				add(_queryProperties, result);
			}
		}

	}

	/**
	 * One row per row of the standardization table, holding label, location and scale. Unlike the
	 * interval result, this result is attached even when a column definition is missing; it then
	 * has no columns and no rows.
	 */
	private void possiblyCreateAndAttachStandardizationInfoResult(ServerActionResults trainedActionResults) {

		ClusteringDefinition clusterDefinition = ProceduralQueryFactory.getClusteringDefinition(_queryProperties);
		ResultDefinition resultDefinition = clusterDefinition.getStandardizationInfoResultDefinition();
		if (resultDefinition != null && trainedActionResults != null) {
			SimpleInternalResult result = new SimpleInternalResult(_queryProperties, resultDefinition);

			ColumnInfoInterface variableColumn = clusterDefinition.getStandardizationInfoColumn("variable");
			ColumnInfoInterface locationColumn = clusterDefinition.getStandardizationInfoColumn("location");
			ColumnInfoInterface scaleColumn = clusterDefinition.getStandardizationInfoColumn("scale");

			if (variableColumn != null && locationColumn != null && scaleColumn != null) {
				addSyntheticColumn(result, variableColumn);
				addSyntheticColumn(result, locationColumn);
				addSyntheticColumn(result, scaleColumn);

				// The location and scale read here come from the server table, not from the
				// summaryStatMeans and summaryStatStdDevs arrays.
				int rowCount = getRowCountForTable(trainedActionResults, CAS_KCLUS_STANDARDIZATION_TABLE_KEY);

				for (int rowIndex = 0; rowIndex < rowCount; rowIndex++) {
					String serverColumnName = getStringFromTable(trainedActionResults, CAS_KCLUS_STANDARDIZATION_TABLE_KEY,
							rowIndex, CAS_KCLUS_STANDARDIZATION_VARIABLE_COLUMN, _queryProperties.getDataErrorHandler());
					String label = MachineHelper.resolveMeasureServerColumnNameToLabel(serverColumnName,
							_queryDataElementList);
					Double location = getDoubleFromTable(trainedActionResults, CAS_KCLUS_STANDARDIZATION_TABLE_KEY, rowIndex,
							CAS_STANDARDIZATION_LOCATION_COLUMN, _queryProperties.getDataErrorHandler());
					Double scale = getDoubleFromTable(trainedActionResults, CAS_KCLUS_STANDARDIZATION_TABLE_KEY, rowIndex,
							CAS_STANDARDIZATION_SCALE_COLUMN, _queryProperties.getDataErrorHandler());

					result.addData(variableColumn.getName(), label);
					result.addData(locationColumn.getName(), location);
					result.addData(scaleColumn.getName(), scale);
				}
			}

			add(_queryProperties, result);
		}
	}

	/**
	 * One row per row of the iteration statistics table, with four doubles per row. A cell that
	 * cannot be read becomes NaN and records a severe error.
	 */
	private void possiblyCreateAndAttachIterationInfoResult(ServerActionResults trainedActionResults) {
		ClusteringDefinition clusterDefinition = ProceduralQueryFactory.getClusteringDefinition(_queryProperties);
		ResultDefinition resultDefinition = clusterDefinition.getIterationInfoResultDefinition();
		if (resultDefinition != null && trainedActionResults != null) {
			SimpleInternalResult result = new SimpleInternalResult(_queryProperties, resultDefinition);

			ColumnInfoInterface iterationColumn = clusterDefinition.getInterationInfoColumn("iterationIndex");
			ColumnInfoInterface distanceColumn = clusterDefinition.getInterationInfoColumn("sumOfDistance");
			ColumnInfoInterface distanceChangeColumn = clusterDefinition.getInterationInfoColumn("change");
			ColumnInfoInterface stopCriterionColumn = clusterDefinition.getInterationInfoColumn("stopCriterion");

			if (iterationColumn != null && distanceColumn != null && distanceChangeColumn != null && stopCriterionColumn != null) {
				addSyntheticColumn(result, iterationColumn);
				addSyntheticColumn(result, distanceColumn);
				addSyntheticColumn(result, distanceChangeColumn);
				addSyntheticColumn(result, stopCriterionColumn);

				int rowCount = getRowCountForTable(trainedActionResults, CAS_KCLUS_ITERATION_STATISTICS_TABLE_KEY);

				for (int rowIndex = 0; rowIndex < rowCount; rowIndex++) {
					Double iteration = getDoubleFromTable(trainedActionResults, CAS_KCLUS_ITERATION_STATISTICS_TABLE_KEY, rowIndex,
							CAS_KCLUS_ITERATION_STATISTICS_ITERATION_COLUMN, _queryProperties.getDataErrorHandler());
					Double distance = getDoubleFromTable(trainedActionResults, CAS_KCLUS_ITERATION_STATISTICS_TABLE_KEY, rowIndex,
							CAS_KCLUS_ITERATION_STATISTICS_DISTANCE_COLUMN, _queryProperties.getDataErrorHandler());
					Double distanceChange = getDoubleFromTable(trainedActionResults, CAS_KCLUS_ITERATION_STATISTICS_TABLE_KEY,
							rowIndex, CAS_KCLUS_ITERATION_STATISTICS_DISTANCE_CHANGE_COLUMN, _queryProperties.getDataErrorHandler());
					Double stopCriterion = getDoubleFromTable(trainedActionResults, CAS_KCLUS_ITERATION_STATISTICS_TABLE_KEY,
							rowIndex, CAS_KCLUS_ITERATION_STATISTICS_STOP_CRITERION_COLUMN, _queryProperties.getDataErrorHandler());

					result.addData(iterationColumn.getName(), iteration);
					result.addData(distanceColumn.getName(), distance);
					result.addData(distanceChangeColumn.getName(), distanceChange);
					result.addData(stopCriterionColumn.getName(), stopCriterion);
				}

				add(_queryProperties, result);
			}
		}
	}

	/**
	 * One row per row of the within-cluster statistics table. A blank variable cell means the row
	 * belongs to the last named variable. For example, the rows ("Sales", 1, …) and ("", 2, …) are
	 * both labelled with Sales' label.
	 */
	private void possiblyCreateAndAttachWithinClusterStatisticsResult(ServerActionResults trainedActionResults) {
		ClusteringDefinition clusterDefinition = ProceduralQueryFactory.getClusteringDefinition(_queryProperties);
		ResultDefinition resultDefinition = clusterDefinition.getWithinClusterStatisticsResultDefinition();
		if (resultDefinition != null && trainedActionResults != null) {
			SimpleInternalResult result = new SimpleInternalResult(_queryProperties, resultDefinition);

			ColumnInfoInterface variableColumn = clusterDefinition.getWithinClusterStatisticsColumn("variable");
			ColumnInfoInterface clusterColumn = clusterDefinition.getWithinClusterStatisticsColumn("clusterId");
			ColumnInfoInterface meanColumn = clusterDefinition.getWithinClusterStatisticsColumn("mean");
			ColumnInfoInterface standardDeviationColumn = clusterDefinition.getWithinClusterStatisticsColumn("standardDeviation");

			if (variableColumn != null && clusterColumn != null && meanColumn != null && standardDeviationColumn != null) {
				addSyntheticColumn(result, variableColumn);
				addSyntheticColumn(result, clusterColumn);
				addSyntheticColumn(result, meanColumn);
				addSyntheticColumn(result, standardDeviationColumn);

				int rowCount = getRowCountForTable(trainedActionResults, CAS_KCLUS_WITHIN_CLUSTER_STATISTICS_TABLE_KEY);

				// Starts empty, so any blank rows before the first named variable resolve the
				// label of an empty name.
				String serverColumnName = "";
				for (int rowIndex = 0; rowIndex < rowCount; rowIndex++) {
					String possibleServerColumn = getStringFromTable(trainedActionResults,
							CAS_KCLUS_WITHIN_CLUSTER_STATISTICS_TABLE_KEY, rowIndex,
							CAS_KCLUS_WITHIN_CLUSTER_STATISTICS_VARIABLE_COLUMN, _queryProperties.getDataErrorHandler());
					// getStringFromTable returns a single space when the read fails, and trimming
					// makes that count as blank too, so the previous variable name is kept.
					if (possibleServerColumn != null && possibleServerColumn.trim().length() > 0) {
						serverColumnName = possibleServerColumn;
					}
					Double cluster = getDoubleFromTable(trainedActionResults, CAS_KCLUS_WITHIN_CLUSTER_STATISTICS_TABLE_KEY,
							rowIndex, CAS_KCLUS_WITHIN_CLUSTER_STATISTICS_CLUSTER_COLUMN, _queryProperties.getDataErrorHandler());
					Double mean = getDoubleFromTable(trainedActionResults, CAS_KCLUS_WITHIN_CLUSTER_STATISTICS_TABLE_KEY, rowIndex,
							CAS_KCLUS_WITHIN_CLUSTER_STATISTICS_MEAN_COLUMN, _queryProperties.getDataErrorHandler());
					Double standardDeviation = getDoubleFromTable(trainedActionResults,
							CAS_KCLUS_WITHIN_CLUSTER_STATISTICS_TABLE_KEY, rowIndex,
							CAS_KCLUS_WITHIN_CLUSTER_STATISTICS_STANDARD_DEVIATION_COLUMN, _queryProperties.getDataErrorHandler());

					String label = MachineHelper.resolveMeasureServerColumnNameToLabel(serverColumnName,
							_queryDataElementList);

					result.addData(variableColumn.getName(), label);
					result.addData(clusterColumn.getName(), cluster);
					result.addData(meanColumn.getName(), mean);
					result.addData(standardDeviationColumn.getName(), standardDeviation);
				}

				add(_queryProperties, result);
			}
		}
	}

	/**
	 * Writes description/value pairs. Each label added to the description column is followed by
	 * one value, so the two columns stay the same length. Type-dependent rows: kMeans adds the
	 * distance, standardization and interval-imputation rows; kMode adds the nominal-distance and
	 * nominal-imputation rows; any other type adds all five.
	 */
	private void possiblyCreateAndAttachModelInfoResult(ServerActionResults trainedActionResults) {
		ClusteringDefinition clusterDefinition = ProceduralQueryFactory.getClusteringDefinition(_queryProperties);
		ResultDefinition resultDefinition = clusterDefinition.getModelInformationResultDefinition();

		ClusteringTypeEnum clusteringType = ClusterQueryRunnerHelper.getClusteringType(_queryProperties);
		if (resultDefinition != null && trainedActionResults != null) {
			SimpleInternalResult result = new SimpleInternalResult(_queryProperties, resultDefinition);

			ColumnInfoInterface descriptionColumn = clusterDefinition.getModelInformationColumn("description");
			ColumnInfoInterface valueColumn = clusterDefinition.getModelInformationColumn("value");
			if (descriptionColumn != null && valueColumn != null) {

				addSyntheticColumn(result, descriptionColumn);
				addSyntheticColumn(result, valueColumn);

				String label = LocalizeHelper.getLocalizedToken("cluster.model.information.algorithm.txt",
						_queryProperties.getClientLocale());
				result.addData(descriptionColumn.getName(), label);

				String value = LocalizeHelper.getLocalizedToken("cluster.model.information.kmeans.txt",
						_queryProperties.getClientLocale());
				result.addData(valueColumn.getName(), value);

				label = LocalizeHelper.getLocalizedToken("cluster.model.information.max.iterations.txt",
						_queryProperties.getClientLocale());
				result.addData(descriptionColumn.getName(), label);

				// Numeric settings are turned into text, parsed back into a Double by
				// parseCASFormattedNumber, then formatted with COMMA20. for the client locale.
				value = Integer.toString(clusterDefinition.getMaxIterations());
				Double iteration = parseCASFormattedNumber(value);
				String formattedIteration = StringUtil.getFormattedStringForDouble("COMMA20.", iteration,
						_queryProperties.getClientLocale());
				result.addData(valueColumn.getName(), formattedIteration);

				label = LocalizeHelper.getLocalizedToken("cluster.model.information.stop.criterion.txt",
						_queryProperties.getClientLocale());
				result.addData(descriptionColumn.getName(), label);

				value = LocalizeHelper.getLocalizedToken("cluster.model.information.cluster.change.txt",
						_queryProperties.getClientLocale());
				result.addData(valueColumn.getName(), value);

				label = LocalizeHelper.getLocalizedToken("cluster.model.information.stop.criterion.value.txt",
						_queryProperties.getClientLocale());
				result.addData(descriptionColumn.getName(), label);

				// The stop-criterion value shown is the fixed text "0", formatted with BEST.
				value = "0";
				Double criterion = parseCASFormattedNumber(value);
				String formattedCriterion = StringUtil.getFormattedStringForDouble("BEST", criterion,
						_queryProperties.getClientLocale());
				result.addData(valueColumn.getName(), formattedCriterion);

				label = LocalizeHelper.getLocalizedToken("cluster.model.information.clusters.txt",
						_queryProperties.getClientLocale());
				result.addData(descriptionColumn.getName(), label);

				value = Integer.toString(_clusterDefinition.getClusterCount());
				Double clusterCount = parseCASFormattedNumber(value);
				String formattedClusterCount = StringUtil.getFormattedStringForDouble("COMMA20.", clusterCount,
						_queryProperties.getClientLocale());
				result.addData(valueColumn.getName(), formattedClusterCount);

				label = LocalizeHelper.getLocalizedToken("cluster.model.information.initialization.txt",
						_queryProperties.getClientLocale());
				result.addData(descriptionColumn.getName(), label);

				// Any assignment other than forgy, null included, is reported as random.
				if (EqualsUtil.areEquals(clusterDefinition.getInitialClusterAssignment(), InitialClusterAssignment.forgy)) {
					value = LocalizeHelper.getLocalizedToken("cluster.model.information.forgy.txt",
							_queryProperties.getClientLocale());
				} else {
					value = LocalizeHelper.getLocalizedToken("cluster.model.information.random.txt",
							_queryProperties.getClientLocale());
				}
				result.addData(valueColumn.getName(), value);

				label = LocalizeHelper.getLocalizedToken("cluster.model.information.seed.txt",
						_queryProperties.getClientLocale());
				result.addData(descriptionColumn.getName(), label);

				value = Integer.toString(_clusterDefinition.getClusterSeed());
				Double seed = parseCASFormattedNumber(value);
				String formattedSeed = StringUtil.getFormattedStringForDouble("COMMA20.", seed,
						_queryProperties.getClientLocale());
				result.addData(valueColumn.getName(), formattedSeed);

				if (! EqualsUtil.areEquals(clusteringType,ClusteringTypeEnum.kMode)) {
					label = LocalizeHelper.getLocalizedToken("cluster.model.information.distance.txt",
							_queryProperties.getClientLocale());
					result.addData(descriptionColumn.getName(), label);

					value = LocalizeHelper.getLocalizedToken("cluster.model.information.euclidean.txt",
							_queryProperties.getClientLocale());
					result.addData(valueColumn.getName(), value);
				}

				if (! EqualsUtil.areEquals(clusteringType,ClusteringTypeEnum.kMeans)) {
					label = LocalizeHelper.getLocalizedToken("cluster.model.information.distance.for.nominal.txt",
							_queryProperties.getClientLocale());
					result.addData(descriptionColumn.getName(), label);

					value = LocalizeHelper.getLocalizedToken("cluster.model.information.binary.txt",
							_queryProperties.getClientLocale());
					result.addData(valueColumn.getName(), value);
				}

				if (! EqualsUtil.areEquals(clusteringType,ClusteringTypeEnum.kMode)) {
					label = LocalizeHelper.getLocalizedToken("cluster.model.information.standardization.txt",
							_queryProperties.getClientLocale());
					result.addData(descriptionColumn.getName(), label);

					// The standardization row reads the definition's flag, not whether summary
					// statistics were actually fetched.
					if (clusterDefinition.getStandardization()) {
						value = LocalizeHelper.getLocalizedToken("cluster.model.information.standard.deviation.txt",
								_queryProperties.getClientLocale());
					} else {
						value = LocalizeHelper.getLocalizedToken("cluster.model.information.none.txt",
								_queryProperties.getClientLocale());
					}
					result.addData(valueColumn.getName(), value);

					label = LocalizeHelper.getLocalizedToken("cluster.model.information.interval.imputation.txt",
							_queryProperties.getClientLocale());
					result.addData(descriptionColumn.getName(), label);

					value = LocalizeHelper.getLocalizedToken("cluster.model.information.none.txt",
							_queryProperties.getClientLocale());
					result.addData(valueColumn.getName(), value);
				}

				if (! EqualsUtil.areEquals(clusteringType,ClusteringTypeEnum.kMeans)) {
					label = LocalizeHelper.getLocalizedToken("cluster.model.information.nominal.imputation.txt",
							_queryProperties.getClientLocale());
					result.addData(descriptionColumn.getName(), label);

					value = LocalizeHelper.getLocalizedToken("cluster.model.information.none.txt",
							_queryProperties.getClientLocale());
					result.addData(valueColumn.getName(), value);
				}

				add(_queryProperties, result);
			}
		}
	}

	/**
	 * Used observations are the sum of the clusters' observation counts, and read observations are
	 * the total reported on the first cluster. Example: total 1000 with counts 400, 350 and 200
	 * gives used 950 and unused 50. The result needs all four output-count columns to be defined.
	 */
	private void possiblyCreateAndAttachOutputInfoResult(ServerActionResults trainedActionResults) {
		ClusteringDefinition clusterDefinition = ProceduralQueryFactory.getClusteringDefinition(_queryProperties);
		ResultDefinition resultDefinition = clusterDefinition.getOutputInfoResultDefinition();

		if (resultDefinition != null && clusterDefinition.getOutputCountUsedLabel() != null
				&& clusterDefinition.getOutputCountUsed() != null && clusterDefinition.getOutputCountUnusedLabel() != null
				&& clusterDefinition.getOutputCountUnused() != null) {
			Double readObservations = 0.0;
			Double usedObservations = 0.0;
			// Without training results, both counts stay 0, so the unused row comes out blank.
			if (trainedActionResults != null) {
				for(int i=0; i<clusterResults.length; i++) {
					usedObservations += clusterResults[i].getNumObs();					
				}	
				readObservations = (double) clusterResults[0].getTotalObs();
			}
			Double unusedObservations = MathUtil.minus(readObservations,usedObservations);

			SimpleInternalResult outputInfoResult = new SimpleInternalResult(_queryProperties, resultDefinition);

			addSyntheticColumn(outputInfoResult, clusterDefinition.getOutputCountUsedLabel());
			addSyntheticColumn(outputInfoResult, clusterDefinition.getOutputCountUsed());

			String usedLabel = LocalizeHelper.getLocalizedToken("cluster.output.info.count.used.txt",
					_queryProperties.getClientLocale());
			outputInfoResult.addData(clusterDefinition.getOutputCountUsedLabel().getName(), usedLabel);

			String formattedUsedDouble = StringUtil.getFormattedStringForDouble("COMMA12.0", usedObservations,
					_queryProperties.getClientLocale());
			outputInfoResult.addData(clusterDefinition.getOutputCountUsed().getName(), formattedUsedDouble);

			addSyntheticColumn(outputInfoResult, clusterDefinition.getOutputCountUnusedLabel());
			addSyntheticColumn(outputInfoResult, clusterDefinition.getOutputCountUnused());

			// Below one unused observation, a blank row is still added, so the unused columns have
			// the same length as the used ones.
			if (unusedObservations < 1.0) {
				outputInfoResult.addData(clusterDefinition.getOutputCountUnused().getName(), "");
				outputInfoResult.addData(clusterDefinition.getOutputCountUnusedLabel().getName(), "");
			} else {
				String unusedLabel = LocalizeHelper.getLocalizedToken("cluster.output.info.count.unused.txt",
						_queryProperties.getClientLocale());

				String formattedUnusedDouble = StringUtil.getFormattedStringForDouble("COMMA12.0", unusedObservations,
						_queryProperties.getClientLocale());
				outputInfoResult.addData(clusterDefinition.getOutputCountUnused().getName(), formattedUnusedDouble);
				outputInfoResult.addData(clusterDefinition.getOutputCountUnusedLabel().getName(), unusedLabel);
			}

			add(_queryProperties, outputInfoResult);
		}
	}

	/**
	 * If the definition supplies initial centroids, each string becomes a row. Otherwise the rows
	 * of the cluster-centers table are read while their iteration is below 1, and reading stops at
	 * the first later row. Each row becomes "[a,b,…]": numbers are formatted with BEST and strings
	 * are passed through encodeSingleQuoteString.
	 */
	private void possiblyCreateAndAddInitialCentroidResult(ServerActionResults trainedActionResults) {
		ClusteringDefinition clusterDefinition = ProceduralQueryFactory.getClusteringDefinition(_queryProperties);
		ResultDefinition initialCentroidsResultDefinition = clusterDefinition.getInitialCentroidsResultDefinition();

		if (initialCentroidsResultDefinition != null) {
			ColumnInfoInterface initialCentroidExpressionColumn = clusterDefinition.getInitialCentroidsExpressionColumn();
			if (initialCentroidExpressionColumn != null) {
				SimpleInternalResult initialCentroidResult = new SimpleInternalResult(_queryProperties,
						initialCentroidsResultDefinition);

				SimpleColumnResult expressionColumn = new SimpleColumnResult(initialCentroidExpressionColumn);

				initialCentroidResult.addColumn(expressionColumn);

				if (clusterDefinition.getInitialCentroids() != null) {
					List<String> initialCentroidList = clusterDefinition.getInitialCentroids();

					for (String initialCentroid : initialCentroidList) {
						expressionColumn.addColumnData(initialCentroid);
					}

				} else {

					// Both counts are 0 when training results or the table are missing, and the
					// result is then attached with no rows.
					int rowCount = getRowCountForTable(trainedActionResults, CAS_KCLUS_CLUSTER_CENTERS);
					int columnCount = getColumnCountForTable(trainedActionResults, CAS_KCLUS_CLUSTER_CENTERS);
					boolean onFirstIteration = true;
					for (int rowIndex = 0; rowIndex < rowCount && onFirstIteration; rowIndex++) {

						Double iteration = getDoubleFromTable(trainedActionResults, CAS_KCLUS_CLUSTER_CENTERS, rowIndex,
								CAS_KCLUS_CLUSTER_CENTERS_ITERATION_COLUMN, _queryProperties.getDataErrorHandler());

						// An iteration that cannot be read comes back as NaN, which fails this
						// test and ends the loop.
						if (iteration < 1.0) {

							StringBuilder expression = new StringBuilder();

							expression.append("[");

							Double centroid = getDoubleFromTable(trainedActionResults, CAS_KCLUS_CLUSTER_CENTERS, rowIndex,
									CAS_KCLUS_CLUSTER_CENTERS_CENTROID_COLUMN, _queryProperties.getDataErrorHandler());
							// Locale.ENGLISH makes the decimal separator independent of the client
							// locale, because the values are joined with commas.
							String centroidAsString = StringUtil.getFormattedStringForDouble("BEST", centroid, Locale.ENGLISH);
							expression.append(centroidAsString);

							// Column 0 holds the iteration and column 1 the first value, which was
							// already appended above. Each column is read as a double or as a
							// string depending on its server type.
							for (int columnIndex = 2; columnIndex < columnCount; columnIndex++) {

								if (isColumnNumeric(trainedActionResults, CAS_KCLUS_CLUSTER_CENTERS, columnIndex)) {
									Double value = getDoubleFromTable(trainedActionResults, CAS_KCLUS_CLUSTER_CENTERS, rowIndex,
											columnIndex, _queryProperties.getDataErrorHandler());
									String valueAsString = StringUtil.getFormattedStringForDouble("BEST", value, Locale.ENGLISH);
									expression.append(",");
									expression.append(valueAsString);
								} else {
									String value = getStringFromTable(trainedActionResults, CAS_KCLUS_CLUSTER_CENTERS, rowIndex,
											columnIndex, _queryProperties.getDataErrorHandler());
									String encodedValue = StringUtil.encodeSingleQuoteString(value);
									expression.append(",");
									expression.append(encodedValue);
								}
							}

							expression.append("]");

							expressionColumn.addColumnData(expression.toString());
						} else {
							onFirstIteration = false;
						}
					}
				}

				add(_queryProperties, initialCentroidResult);
			}
		}
	}

	/**
	 * Builds one row per cluster from clusterResults. The RMS standard deviation and the sum of
	 * squared error columns are added only for kMeans. The within-distance column is added only
	 * for other types. The other columns are added for all types. A missing column definition is
	 * skipped by addColumnAndData.
	 */
	private void possiblyCreateAndAddSummaryStatisticsResult(InternalResultInterface rawClusterResult) {
		ClusteringDefinition clusterDefinition = ProceduralQueryFactory.getClusteringDefinition(_queryProperties);
		ClusteringTypeEnum clusteringType = ClusterQueryRunnerHelper.getClusteringType(_queryProperties);

		ResultDefinition summaryStatisticsResultDefinition = clusterDefinition.getSummaryStatisticsResultDefinition();

		if (summaryStatisticsResultDefinition != null) {
			SimpleInternalResult summaryStatistics = new SimpleInternalResult(_queryProperties,
					summaryStatisticsResultDefinition);

			addColumnAndData(summaryStatistics, clusterDefinition.getSummaryClusterIdColumn(), BI_CLUSTER, rawClusterResult,
					DataBehaviorEnum.gatherRawValue);
			addColumnAndData(summaryStatistics, clusterDefinition.getSummaryCountColumn(), BI_FREQUENCY, rawClusterResult,
					DataBehaviorEnum.gatherRawValue);
			if (EqualsUtil.areEquals(clusteringType,ClusteringTypeEnum.kMeans)) {
				addColumnAndData(summaryStatistics, clusterDefinition.getSummaryRmsOfStandardDeviationColumn(), BI_STDDEVIATION, rawClusterResult,
						DataBehaviorEnum.gatherRawValue);
				addColumnAndData(summaryStatistics, clusterDefinition.getSummaryWithinClusterSumOfSquaresColumn(), BI_SSE, rawClusterResult,
						DataBehaviorEnum.gatherRawValue);
			}

			addColumnAndData(summaryStatistics, clusterDefinition.getSummaryMinDistanceToCentroidColumn(), BI_MINDIST, rawClusterResult,
					DataBehaviorEnum.gatherRawValue);
			addColumnAndData(summaryStatistics, clusterDefinition.getSummaryMaxDistanceToCentroidColumn(), BI_MAXDIST, rawClusterResult,
					DataBehaviorEnum.gatherRawValue);
			if (!EqualsUtil.areEquals(clusteringType,ClusteringTypeEnum.kMeans)) {
				addColumnAndData(summaryStatistics, clusterDefinition.getSummaryWithinDistance(), BI_WITHIN_DISTANCE, rawClusterResult,
					DataBehaviorEnum.gatherRawValue);
			}
			addColumnAndData(summaryStatistics, clusterDefinition.getSummaryNearestClusterIdColumn(), BI_NEAREST_CLUSTER,
					rawClusterResult, DataBehaviorEnum.gatherRawValue);
			addColumnAndData(summaryStatistics, clusterDefinition.getSummaryClusterDistanceIdColumn(),
					BI_NEAREST_CENTROID_DISTANCE, rawClusterResult, DataBehaviorEnum.gatherRawValue);

			add(_queryProperties, summaryStatistics);
		}
	}

	/**
	 * Keeps the order of the definition's input list and pairs each identifier with its underlying
	 * server column and a nominal flag. A null input list gives an empty list.
	 */
	private List<ClusterInputVariable> createIdentifiersToTrainOnList(List<QueryDataElement> queryDataElementList) {
		List<ClusterInputVariable> identifiersToTrainOnList = new ArrayList<ClusterInputVariable>();

		ClusteringDefinition clusterDefinition = ProceduralQueryFactory.getClusteringDefinition(_queryProperties);
		List<String> inputVariableList = clusterDefinition.getInputVariableList();
		if (inputVariableList != null) {
			for (String inputVariableIdentifier : inputVariableList) {
				boolean isNominal = false;
				QueryDataElement queryDataElement = QueryRunnerHelper
						.getFirstVisibleQueryDataElementWithIdentifier(inputVariableIdentifier, queryDataElementList);
				// An identifier with no visible element is treated as not nominal. Inputs that have
				// no underlying server column are dropped from training.
				if (queryDataElement != null && queryDataElement.isUsageCategorical()) {
					isNominal = true;
				}
				String casColumnName = QueryRunnerHelper.getUnderlyingColumnNameToUseForIdentifier(inputVariableIdentifier,
						queryDataElementList);
				if (casColumnName != null && casColumnName.length() > 0) {
					ClusterInputVariable identifierWithServerColumn = new ClusterInputVariable(inputVariableIdentifier,
							casColumnName, isNominal);
					identifiersToTrainOnList.add(identifierWithServerColumn);
				}
			}
		}
		return identifiersToTrainOnList;
	}


	
	/**
	 * @return the server results of the cluster training, or null if the data source is not a LASR data source
	 */
	private ServerActionResults createModel(String trainedTableName, String initialCentroidTableName, List<ClusterModelTable> modelTableList,
			List<ClusterInputVariable> identifiersToTrainOnList, String clusterIdServerColumnName, WhereClause whereClause,
			GeneratedModel generatedModel) {

		// Trains only when the query's data source is a LasrDataSource; for any other source it
		// returns null and leaves every training field untouched. Standardization statistics are
		// fetched once per instance, because of the null check on summaryStatMeans.
		ServerActionResults serverActionResults = null;

		DataSourceInterface dataProvider = _queryProperties.getDataSource();

		if (dataProvider instanceof LasrDataSource) {
	
			ClusteringDefinition clusterDefinition = ProceduralQueryFactory.getClusteringDefinition(_queryProperties);
			if (clusterDefinition.getStandardization() && summaryStatMeans == null) {
				// The summary request goes through a separate BaseQueryRunner bound to the same
				// data source, with the query's filter and column lists.
				BaseQueryRunner base = new BaseQueryRunner();
				base.setDataProvider(dataProvider);
				LASRSummaryOptions stdOptions =LasrQueryRunnerHelper.createLasrSummaryOptions(_queryDataElementList,
						 _referencedColumnList, _filter, base, _queryProperties,null);
				LASRVarInfo[] summary = LasrQueryRunnerHelper.fetchSummarizedLasrDataFromOptions(stdOptions,
						_queryDataElementList, _referencedColumnList, _filter, base, _queryProperties,null);
				addStandardizationInfo(summary);
			} 
			int maxIterations = clusterDefinition.getMaxIterations();

			_kMeansTrainOptions = ClusterQueryRunnerHelper.createKClusterTrainOptions(clusterDefinition, _queryDataElementList,
					identifiersToTrainOnList, _referencedColumnList, whereClause, _queryProperties, modelTableList, trainedTableName,
					clusterIdServerColumnName, initialCentroidTableName, maxIterations, generatedModel,
					clusterDefinition.getInitialCentroids(),summaryStatMeans,summaryStatStdDevs,
					varNameMap);
	
			// The result is one LASRClusterInfo per cluster. serverActionResults wraps this same
			// array, so the rescaling below also changes what it holds.
			clusterResults = LasrQueryRunnerHelper.fetchClusterFromOptions(_queryProperties, _kMeansTrainOptions, dataProvider);
			
	        serverActionResults = new ServerActionResults(clusterResults);	        
	        
	        // A single cluster with zero total observations counts as an empty training set. A
	        // warning is recorded, and an empty table with the cluster id column replaces the
	        // scored table.
	        if (clusterResults.length == 1 && clusterResults[0].getTotalObs() == 0){
	        	DataError dataError;
				dataError = new DataError(ErrorLevel.Warn, ErrorType.noData, 
							new Exception("No observations in data set"));
				_queryProperties.getDataErrorHandler().addError(dataError);  
				// No need to standardize and rescale - no data. 
				trainedTableName = createEmptyTempTableForClusterRequests(clusterIdServerColumnName,identifiersToTrainOnList);
				_noObservationsInClusterTraining = true;
			} else {
		    	double[][] centers = new double[clusterResults.length][];
		        int i = 0;
		        // Rescales each center back to the original units and stores it on its cluster, so
		        // later code reads coordinates that are no longer standardized.
		        for (LASRClusterInfo clusterInfo : clusterResults) {
		        	double[] center = rescaleCentroid(clusterInfo);
		        	centers[i] = center;
		        	clusterResults[i].setCenter(center);
		            i++;
		        }

		        // A non-null initial-centroid table name is queued for deletion once training is
		        // done.
		        if (initialCentroidTableName != null) {
		        	_queryProperties.addTempTableToDelete(initialCentroidTableName);
		        }
		        
		    	// The trainedTableName was created server-side, so just use it.
		    	trainedTableName = clusterResults[0].getTempTableNames()[0];

			}
		
			// Registers the cluster id server column as a generated clusterId column and exposes
			// the table as a temp-table data source for later queries.
			if (trainedTableName != null) {
				GeneratedExtendedColumnInfo generatedExtendedColumnInfo = new GeneratedExtendedColumnInfo();
				generatedExtendedColumnInfo.registerGeneratedColumn(clusterIdServerColumnName, GeneratedColumn.clusterId,
						_queryProperties.getClientLocale());
				LasrTempTableDataSource trainedClusterDataSource = MachineLearningHelper.getDataSourceForGeneratedResource(
						trainedTableName, generatedExtendedColumnInfo, _queryProperties);
					_generatedDataSources.add(trainedClusterDataSource);
			} 
		} 
		
		return serverActionResults;
	}
	
	/**
	 * Undoes standardization coordinate by coordinate as std[j] * value + mean[j]. Example: mean
	 * 50, standard deviation 10 and standardized value 1.2 give 62. The center array is changed in
	 * place. A null center is returned as it is, and without means the values are left unchanged.
	 * The means and deviations must have at least as many entries as the center.
	 */
	private double[] rescaleCentroid(LASRClusterInfo clusterInfo) {

		double []center = clusterInfo.getCenter();
		if (center == null) {
			return center;
		}

	    if (getMeans() != null) {
	    	for (int j = 0; j < center.length; j++) {
	    		double d = center[j];
	    		center[j] = getStdDevs()[j] * d + getMeans()[j];
	    	}
	    }
	    return center;
	}
	
	
	/**
	 * Prefix test against the names of the columns that clustering generates, for example
	 * "ClusterID3" or any name starting with "dist".
	 */
	private boolean isClusterGeneratedColumn(String columnName) {
		return (columnName.startsWith("ClusterID") || columnName.startsWith("dist") || 
				columnName.startsWith("_DISTANCEINT_") ||
				columnName.startsWith("_DISTANCENOM_") ||
				columnName.startsWith("_STANDARDIZED_DISTANCE_") ||
				columnName.startsWith("_WARN_") );
	}
	
     /**
      * Creates an empty table containing the clusterid column. Used when the cluster training
      * read no observations.
      */
    public String createEmptyTempTableForClusterRequests(String clusterIdServerColumnName, List<ClusterInputVariable> identifiersToTrainOnList) {
    	// The cluster id column is the only computed column. It is listed first in varList,
    	// followed by every training input column, in training order.
    	String[] varArray = new String[1];
    	varArray[0]=clusterIdServerColumnName;
    	List<String> varList = new ArrayList<String>();
    	varList.add(clusterIdServerColumnName);
        for (ClusterInputVariable inputVar : identifiersToTrainOnList) {
        	varList.add(inputVar.getServerColumn());
        }
        List<String> newCols = new ArrayList<String>();
        newCols.add(clusterIdServerColumnName);
 
        // The calculated-column expression sets the cluster id column to 1 and names it with the
        // 'name'n form, so that names which are not plain identifiers still work.
        String calcColExpr = "'" + clusterIdServerColumnName +"'n=1;";
        LASRScoringInfo info= runScoreAction(getLasrTableName(), 
        		"__lasr_output = 0;", varList, null,calcColExpr,varArray);
        // Returns the first temp table name the score action reports.
        String ret = info.getTempTableNames()[0];
        
        return ret;   
    }




	/**
	 * The cluster id column is categorical, so the aggregation argument resolves to null. It uses
	 * BEST. on the server and COMMA20. on the client.
	 */
	private CacheColumn getClusterIdCacheColumn()
	{
		// Getting field/column reference.
		String serverColumnName = "ClusterID";

	    // Getting column label, i.e. "Cluster Id."
	    String label = LocalizeHelper.getLocalizedToken("cluster.clusterId.txt",
	            _queryProperties.getClientLocale());

	    // Getting whether or not field will be categorical.
	    boolean isCategorical = true;

		String dataType = "double";
		String SASFormatNameToApplyOnServer = "BEST.";
		String portableFormatNameToApplyByClient = "COMMA20.";

		// Creating our cache column and returning it.
		int dataLength = 8;
		Set<String> dependentColumnSet = new LinkedHashSet<String>();
		CacheColumn cacheColumn = new CacheColumn(serverColumnName, label, isCategorical, SASFormatNameToApplyOnServer,
				portableFormatNameToApplyByClient, dataType, dataLength, dependentColumnSet,
				isCategorical ? null : "sum");

	    return cacheColumn;

	}

	/**
	 * The distance column is not categorical, so it gets "sum" as its aggregation and the
	 * COMMA20.4 client format.
	 */
	private CacheColumn getDistanceCacheColumn()
	{
		// Getting field/column reference.
		String serverColumnName = "dist";

	    // Getting column label, i.e. the nearest cluster distance.
	    String label = LocalizeHelper.getLocalizedToken("cluster.summary.nearest.cluster.distance.txt",
	            _queryProperties.getClientLocale());

	    // Getting whether or not field will be categorical.
	    boolean isCategorical = false;

		String dataType = "double";
		String SASFormatNameToApplyOnServer = "BEST.";
		String portableFormatNameToApplyByClient = "COMMA20.4";

		// Creating our cache column and returning it.
		int dataLength = 8;
		Set<String> dependentColumnSet = new LinkedHashSet<String>();
		CacheColumn cacheColumn = new CacheColumn(serverColumnName, label, isCategorical, SASFormatNameToApplyOnServer,
				portableFormatNameToApplyByClient, dataType, dataLength, dependentColumnSet,
				isCategorical ? null : "sum");

	    return cacheColumn;

	}

	/**
	 * Built like the distance column: not categorical, so "sum" aggregation and the COMMA20.4
	 * client format.
	 */
	private CacheColumn getStandardizedDistanceCacheColumn()
	{
		// Getting field/column reference.
		String serverColumnName = "_STANDARDIZED_DISTANCE_";

	    // Getting column label, i.e. the standardized distance.
	    String label = LocalizeHelper.getLocalizedToken("cluster.standardized.distance.txt",
	            _queryProperties.getClientLocale());

	    // Getting whether or not field will be categorical.
	    boolean isCategorical = false;

		String dataType = "double";
		String SASFormatNameToApplyOnServer = "BEST.";
		String portableFormatNameToApplyByClient = "COMMA20.4";

		// Creating our cache column and returning it.
		int dataLength = 8;
		Set<String> dependentColumnSet = new LinkedHashSet<String>();
		CacheColumn cacheColumn = new CacheColumn(serverColumnName, label, isCategorical, SASFormatNameToApplyOnServer,
				portableFormatNameToApplyByClient, dataType, dataLength, dependentColumnSet,
				isCategorical ? null : "sum");

	    return cacheColumn;

	}

	/**
	 * Built like the distance column. setupPostQuery adds it only for k-prototype clustering.
	 */
	private CacheColumn getDistanceIntervalCacheColumn()
	{
		// Getting field/column reference.
		String serverColumnName = "_DISTANCEINT_";

	    // Getting column label, i.e. the interval distance.
	    String label = LocalizeHelper.getLocalizedToken("cluster.interval.distance.txt",
	            _queryProperties.getClientLocale());

	    // Getting whether or not field will be categorical.
	    boolean isCategorical = false;

		String dataType = "double";
		String SASFormatNameToApplyOnServer = "BEST.";
		String portableFormatNameToApplyByClient = "COMMA20.4";

		// Creating our cache column and returning it.
		int dataLength = 8;
		Set<String> dependentColumnSet = new LinkedHashSet<String>();
		CacheColumn cacheColumn = new CacheColumn(serverColumnName, label, isCategorical, SASFormatNameToApplyOnServer,
				portableFormatNameToApplyByClient, dataType, dataLength, dependentColumnSet,
				isCategorical ? null : "sum");

	    return cacheColumn;

	}

	/**
	 * Sets up the post query state of the generated model from the server results.
	 */
	public void setupPostQuery(ServerActionResults serverActionResults, QueryProperties queryProperties)
	{
		StringBuilder baseScoreCode = new StringBuilder();

		baseScoreCode.append(MachineHelper.getRawScoreCode(serverActionResults,_queryProperties.getDataErrorHandler()));

		// The score-code number comes from the queryProperties argument, while the error handler
		// and locale come from the _queryProperties field.
		int scoreCodeNumber = queryProperties.getUniqueIdentifierProvider().getScoreCodeNumber();

		Map<String, CacheColumn> extraOutputColumnsMap = new LinkedHashMap<String, CacheColumn>();

		extraOutputColumnsMap.put("clusterId", getClusterIdCacheColumn());
		extraOutputColumnsMap.put("distanceFromCentroid", getDistanceCacheColumn());

		ClusteringTypeEnum clusteringType = ClusterQueryRunnerHelper.getClusteringType(_queryProperties);
		if (EqualsUtil.areEquals(clusteringType,ClusteringTypeEnum.kPrototype)) {
			extraOutputColumnsMap.put("intervalDistance", getDistanceIntervalCacheColumn());
		} 

		IGeneratedModelQueryData queryData = new GeneratedModelQueryData(null,
				null,
				null,
				null,
				baseScoreCode, _queryProperties.getDataSourceLocale(),
				EnumMcVisualizationType.cluster, null, scoreCodeNumber,
				null, 
				extraOutputColumnsMap, 
				Arrays.asList(new LASRActionOptions[]{_kMeansTrainOptions}), 
				null, null);

		_generatedModel.setupPostQuery(this, queryData);
	}

	/**
	 * Returns the first element whose business item name equals the identifier, or null if none
	 * matches.
	 */
	private QueryDataElement getQueryDataElement(ClusterInputVariable identifierWithServerColumn) {
		for (QueryDataElement queryDataElement : _queryDataElementList) {
			if (EqualsUtil.areEquals(queryDataElement.getBusinessItemName(),identifierWithServerColumn.getIdentifier())) {
				return queryDataElement;
			}
		}
		return null;
	}

	/**
	 * Collects the name of every data source component, dropping repeats and keeping first-seen
	 * order. A null component list gives an empty array.
	 */
	public static String[] buildCasCopyColumnArrayForAllDataItems(QueryProperties queryProperties) {
		Set<String> casServerColumnSet = new LinkedHashSet<String>();

		List<DataSourceComponentInterface> dataSourceComponentList = queryProperties.getDataSourceComponentList();

		if (dataSourceComponentList != null) {
			for (DataSourceComponentInterface dataSourceComponentInterface : dataSourceComponentList) {
				String name = dataSourceComponentInterface.getName();
				casServerColumnSet.add(name);
			}
		}


		String[] casCopyColumnArray = casServerColumnSet.toArray(new String[casServerColumnSet
				.size()]);

		return casCopyColumnArray;
	}
	
	

	public double[] getMeans() {
		return summaryStatMeans;
	}

	public double[] getStdDevs() {
		return summaryStatStdDevs;
	}

	/**
	 * Copies mean and standard deviation from each summary entry into new arrays of the same
	 * length, index for index, and then replaces both fields. After this call, createModel no
	 * longer fetches statistics again.
	 */
	public void addStandardizationInfo(LASRVarInfo [] summary) {

		int len = summary.length;
		double[] means = new double[len];
		double[] stddevs = new double[len];

		for (int i = 0; i < summary.length; i++) {
			LASRVarInfo info = summary[i];
			means[i] = info.getMean();
			stddevs[i] = info.getStd();
		}
		summaryStatMeans = means;
		summaryStatStdDevs = stddevs;


	}

	/**
	 * Joins the value in column 0 of every row into one string. It returns null when the table has
	 * no variables, and it passes on any IOException from reading a cell.
	 */
	public String scoreCode(TKTab glTkTab) throws IOException {
		String result = null;
		if (glTkTab.getVarNames().length > 0) {
			StringBuilder sascode = new StringBuilder();
			for (int i = 0; i < glTkTab.getNrows(); i++) {
				sascode.append(glTkTab.getStringAt(i, 0));
			}
			
			result = sascode.toString();
		}

		return result;
	}

	/**
	 * Looks up a column by id, then reads the cell. If the table is missing or the read throws, it
	 * records a severe query-failed error and returns a single space instead of null.
	 */
	public static String getStringFromTable(ServerActionResults lasrResults, String tableKey, int row, String columnId, DataErrorHandlerInterface dataErrorHandler) {
		String returnValue = " ";

		ServerTable serverTable = LasrUtil.getTableForKey(lasrResults, tableKey);
		if (serverTable != null) {
			try {
				int column = serverTable.findColumn(columnId);
				returnValue = serverTable.getStringAt(row, column);
			} catch (IOException exception) {
				attachSevereQueryFailureForAcquiringCasData(dataErrorHandler, "exception reading string value");
			}
		} else {
			attachSevereQueryFailureForAcquiringCasData(dataErrorHandler, "did not find table:" + StringUtil.toString(tableKey));
		}
		return returnValue;
	}


	/**
	 * Same as the name-based overload, but with a known column position, so no column lookup is
	 * made.
	 */
	public static String getStringFromTable(ServerActionResults lasrResults, String tableKey, int row, int column, DataErrorHandlerInterface dataErrorHandler) {
		String returnValue = " ";

		ServerTable serverTable = LasrUtil.getTableForKey(lasrResults, tableKey);
		if (serverTable != null) {
			try {
				returnValue = serverTable.getStringAt(row, column);
			} catch (IOException exception) {
				attachSevereQueryFailureForAcquiringCasData(dataErrorHandler, "exception reading string value");
			}
		} else {
			attachSevereQueryFailureForAcquiringCasData(dataErrorHandler, "did not find table:" + StringUtil.toString(tableKey));
		}
		return returnValue;
	}

	/**
	 * Records a severe query-failed error with the given detail appended. A null handler means
	 * nothing is recorded.
	 */
	public static void attachSevereQueryFailureForAcquiringCasData(
			DataErrorHandlerInterface dataErrorHandler, String extraMessage) {

		if (dataErrorHandler != null) {
			DataError dataError = LasrUtil.createErrorOfSeverityFromException(
					ErrorLevel.Severe, new Exception("Query failed on acquiring LASR data " + extraMessage), ErrorType.queryFailed);
			dataErrorHandler.addError(dataError);
		}
	}


	/**
	 * Returns NaN and records a severe error if the table is missing or the read throws. Callers
	 * that compare the value, such as the iteration test in the initial-centroid builder, see NaN
	 * fail every comparison.
	 */
	public static Double getDoubleFromTable(ServerActionResults lasrResults, String tableKey, int row, String columnId, DataErrorHandlerInterface dataErrorHandler) {
		Double returnValue = Double.NaN;
		ServerTable serverTable = LasrUtil.getTableForKey(lasrResults, tableKey);

		if (serverTable != null) {
			try {
				int column = serverTable.findColumn(columnId);
				returnValue =  serverTable.getDoubleAt(row, column);
			} catch (IOException exception) {
				attachSevereQueryFailureForAcquiringCasData(dataErrorHandler, "exception reading double value");
			}
		} else {
			attachSevereQueryFailureForAcquiringCasData(dataErrorHandler, "did not find table:" + StringUtil.toString(tableKey));
		}
		return returnValue;
	}


	/**
	 * Same as the name-based double reader, but reads a known column position directly.
	 */
	public static Double getDoubleFromTable(ServerActionResults lasrResults, String tableKey, int row, int column, DataErrorHandlerInterface dataErrorHandler) {
		Double returnValue = Double.NaN;
		ServerTable serverTable = LasrUtil.getTableForKey(lasrResults, tableKey);

		if (serverTable != null) {
			try {
				returnValue =  serverTable.getDoubleAt(row, column);
			} catch (IOException exception) {
				attachSevereQueryFailureForAcquiringCasData(dataErrorHandler, "exception reading double value");
			}
		} else {
			attachSevereQueryFailureForAcquiringCasData(dataErrorHandler, "did not find table:" + StringUtil.toString(tableKey));
		}
		return returnValue;
	}

	/**
	 * Returns 0 for a missing table without recording any error, so loops driven by this count
	 * simply do not run.
	 */
	public static int getRowCountForTable(ServerActionResults casResults, String tableKey) {
		int returnValue = 0;
		ServerTable serverTable = LasrUtil.getTableForKey(casResults, tableKey);
		if (serverTable != null) {
			returnValue = serverTable.getRowCount();
		}
		return returnValue;
	}

	/**
	 * Returns 0 for a missing table without recording any error.
	 */
	public static int getColumnCountForTable(ServerActionResults lasrResults, String tableKey) {
		int returnValue = 0;
		ServerTable serverTable = LasrUtil.getTableForKey(lasrResults, tableKey);
		if (serverTable != null) {
			returnValue = serverTable.getColumnCount();
		}
		return returnValue;
	}

	/**
	 * Returns false for a missing table. The initial-centroid builder then reads such a column as
	 * a string.
	 */
	public static boolean isColumnNumeric(ServerActionResults casResults, String tableKey, int columnIndex) {
		boolean returnValue = false;
		ServerTable casDefaultTable = LasrUtil.getTableForKey(casResults, tableKey);
		if (casDefaultTable != null) {
			returnValue = casDefaultTable.isNumeric(columnIndex);
		}
		return returnValue;
	}
}
