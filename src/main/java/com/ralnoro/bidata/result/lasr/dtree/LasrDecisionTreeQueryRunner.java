package com.ralnoro.bidata.result.lasr.dtree;

import com.ralnoro.bidata.dataprovider.cache.GeneratedTableCache;
import com.ralnoro.bidata.error.DataErrorHandler;
import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.error.EnumCasStatus;
import com.ralnoro.bidata.query.AbstractProceduralQueryDefinition;
import com.ralnoro.bidata.query.CategoryColumn;
import com.ralnoro.bidata.query.Hierarchy;
import com.ralnoro.bidata.query.Measure.MeasureColumn;
import com.ralnoro.bidata.query.Measure.MeasureColumnHelper;
import com.ralnoro.bidata.query.ModelRowCounts;
import com.ralnoro.bidata.query.NamedColumnInterface;
import com.ralnoro.bidata.query.QueryProperties;
import com.ralnoro.bidata.query.QueryRunnerHelper;
import com.ralnoro.bidata.query.SpecificServerColumnNameGenerator;
import com.ralnoro.bidata.query.UniqueIdentifierProvider;
import com.ralnoro.bidata.query.UniqueQueryInterface;
import com.ralnoro.bidata.query.abstractExpression.GenericOperand;
import com.ralnoro.bidata.query.calculation.CalculationSupportInfo;
import com.ralnoro.bidata.query.calculation.GenericCalculationOperand;
import com.ralnoro.bidata.query.dtree.DecisionTreeActionDefinition;
import com.ralnoro.bidata.query.dtree.DecisionTreeCacheEntry;
import com.ralnoro.bidata.query.dtree.DecisionTreeDefinition;
import com.ralnoro.bidata.query.dtree.DecisionTreeNodeStats;
import com.ralnoro.bidata.query.dtree.VariableImportance;
import com.ralnoro.bidata.query.filter.Filter;
import com.ralnoro.bidata.query.linear.EnumFitModelStatistic;
import com.ralnoro.bidata.query.model.EnumPartitionType;
import com.ralnoro.bidata.query.model.GeneratedModel;
import com.ralnoro.bidata.query.model.ModelEventLevel;
import com.ralnoro.bidata.query.modelComparison.IModelComparisonData;
import com.ralnoro.bidata.query.modelComparison.ModelComparisonData;
import com.ralnoro.bidata.query.procedural.ProceduralQueryFactory;
import com.ralnoro.bidata.result.InternalResultInterface;
import com.ralnoro.bidata.result.SimpleColumnResult;
import com.ralnoro.bidata.result.SimpleInternalResult;
import com.ralnoro.bidata.result.multiResult.AbstractInternalMultiResult;
import com.ralnoro.bidata.result.multiResult.PartitionInfo;
import com.ralnoro.bidata.result.multiResult.SortValue;
import com.ralnoro.bidata.util.LogHelper;
import com.ralnoro.lasr.LASRActionOptions;
import com.ralnoro.lasr.LASRDecisionTreeOptions;
import com.ralnoro.lasr.messages.LASRDecisionTreeNodeInfo;
import com.ralnoro.lasr.messages.TKTab;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Stack;
import java.util.TreeMap;

/**
 * Runs a decision tree query as a sequence of procedural tasks (split, prune, local split and so
 * on). Tasks are replayed against a generated-table cache so that a later task can reuse the tree
 * produced by earlier ones. The results are collected into _myResultList and then added to this
 * multi-result.
 */
public class LasrDecisionTreeQueryRunner extends AbstractInternalMultiResult {

    private static final Class<LasrDecisionTreeQueryRunner> MY_CLASS = LasrDecisionTreeQueryRunner.class;
	protected String DTREE_TABLE_NAME = "dtree";
	protected static final Object DTREE_TABLE_NAME_OBJECT_LOCK = new Object();

	protected static final String LEAF = "LEAF";
	protected static final String NUM = "NUM";

	private static final String COL_LEAF_ID = "_leaf_id_";

	private static final String CAS_COL_NODEID = "NodeID";
	protected static final String CAS_COL_VARNAME = "VarName";
	protected static final String CAS_COL_VARIABLE = "Variable";
	private static final String CAS_COL_CHISQ = "ChiSq";
	private static final String CAS_COL_G2 = "G2";
	private static final String CAS_COL_P_VALUE_CHISQ = "PValueChiSq";
	private static final String CAS_COL_P_VALUE_G2 = "PValueG2";
	private static final String CAS_COL_LOG_WORTH_CHISQ = "LogWorthChiSq";
	private static final String CAS_COL_LOG_WORTH_G2 = "LogWorthG2";
	private static final String CAS_COL_GAIN = "Gain";
	protected static final String CAS_COL_IMPORTANCE = "Importance";
	protected static final String CAS_COL_STD = "Std";

	private static final String CAS_TABLE_KEY_DTREE_VAR_STAT_INFO = "DTreeVarStatInfo";
	protected static final String CAS_TABLE_KEY_DTREE_VAR_IMP_INFO = "DTreeVarImpInfo";
	protected static final String CAS_TABLE_KEY_CODEGEN = "CodeGen";

	protected static final String COL_ASE = "_ASE_";
	protected static final String COL_DIV = "_DIV_";
	protected static final String COL_RASE = "_RASE_";

	protected static final String COL_ENCODE_LEVNAME = "LEVNAME";
	protected static final String COL_ENCODE_VARNAME = "VARNAME";
	protected static final String ENCODED_NAME_TABLE = "EncodedName";
	protected static final String ENCODED_TARGET_NAME_TABLE = "EncodedTargetName";

	protected DecisionTreeDefinition _definition = null;
	protected String dtreeScoreTableName = null;
	protected String dtreeAssessTableName = null;

	private SimpleInternalResult _primaryResults;
	private SimpleInternalResult _targetValuesResults;
	private SimpleInternalResult _predictorValuesResults;
	protected SimpleInternalResult _scoreCodeResults;
	protected SimpleInternalResult _scoreCodeNewColumnsResults;
	protected SimpleInternalResult _astoreStatusResults;
	private SimpleInternalResult _nodeStatsResults;
	protected SimpleInternalResult _varImpResults;
	protected SimpleInternalResult _infoBarResults;
	private SimpleInternalResult _outputValueResults;
	protected SimpleInternalResult _costComplexityInfoResults;

	// final list to return back to user
	protected List<InternalResultInterface> _myResultList;
	protected LASRDecisionTreeNodeInfo[] treeResult;

	protected boolean hasCache = false;
	protected boolean usedEventCache = false;
	protected List<DecisionTreeCacheEntry> _entries = new ArrayList<DecisionTreeCacheEntry>();
	protected List<GeneratedModel> generatedModels = new ArrayList<GeneratedModel>();
	protected Map<String, List<Object>> sortedPredictorValueListByName = new HashMap<String, List<Object>>();
	protected List<SortValue> sortValues = new ArrayList<SortValue>();
	protected List<Object> sortedPredicitorValuedKeys = new ArrayList<Object>();

	// CAS table
	protected TKTab scoreCodeCasValue;
	protected TKTab varImpCasValue;
	protected TKTab CasValue;
	private int _maxTargetLevel;
	private int _maxBranches;
	private int _maxChildren;
	private int numTargetLevelFetched;
	private int numPredictorLevelFetched;
	private int maxPredNominalLevel = -1;
	private int maxPredNumericLevel = -1;
	protected EnumCasStatus casStatus = EnumCasStatus.ok;
	private boolean dependentVarTruncated = false;
	private boolean overAllIndependentVarTruncated =  false;
	private boolean overAllDependentVarTruncated = false;
	protected List<AbstractProceduralQueryDefinition> allTasks = new ArrayList<AbstractProceduralQueryDefinition>();
	protected Stack<AbstractProceduralQueryDefinition> remainingTasks = new Stack<AbstractProceduralQueryDefinition>();
	private Map<Integer, Integer> nodeIdToParentId = new HashMap<Integer, Integer>();
	private Map<Integer, List<Integer>> nodeIdToChildrenIds = new HashMap<Integer, List<Integer>>();
	private Set<Integer> nodeIdsPruned = new LinkedHashSet<Integer>();
	private Map<Integer, String> nodeIdToNodePath = new HashMap<Integer, String>();
	private Map<Integer, TreeMap<String, DecisionTreeNodeStats>> nodeIdToNodeStats = new TreeMap<Integer, TreeMap<String, DecisionTreeNodeStats>> ();
	private Map<Integer, Integer> newToOldNodeIdMap = new TreeMap<Integer, Integer>();
	private List<Double> targetLowerBounds = new ArrayList<Double>();
	private List<Double> targetUpperBounds = new ArrayList<Double>();
	protected LinkedHashMap<String, VariableImportance> varNameToVarImp = new LinkedHashMap<String, VariableImportance>();
	private Map<Integer, Double> leafIdToMeanOrCiMap = new TreeMap<Integer, Double>();
	private Map<Integer, HashMap<Object, Double>> leafIdToTargetLevelToRatioMap = new TreeMap<Integer, HashMap<Object, Double>>();
	private Map<Integer, Double> nodeIdToCountMap = new HashMap<Integer, Double>();
	private Map<Integer, SplitRule> nodeIdToSplitRuleMap = new TreeMap<Integer, SplitRule>();

	private HashMap<Object, Double> targetLevelToRatioMap = new LinkedHashMap<Object, Double>();
	private HashMap<String, Map<Object, Object>> predictorValueToRawMap = new HashMap<String, Map<Object, Object>>();
	private HashMap<String, String> valueToRawMap = new HashMap<String, String>();
	/**
	 * Reverse ordering keeps the highest key first, so iterating this map visits target levels
	 * from largest ratio down.
	 */
	private TreeMap<TargetValueKey, Object> ratioToTargetLevelMap = new TreeMap<TargetValueKey, Object>(Collections.reverseOrder());
	/**
	 * Uses the same descending order as ratioToTargetLevelMap, so both maps can be walked in step.
	 */
	private TreeMap<TargetValueKey, Object> ratioToTargetLevelFilledMap = new TreeMap<TargetValueKey, Object>(Collections.reverseOrder());
	private HashSet<String> currentAvailableTargetValues = new LinkedHashSet<String>();
	private HashSet<TargetValueKey> currentAvailableKeys = new LinkedHashSet<TargetValueKey>();
	private HashSet<String> currentAvailablePredictors = new LinkedHashSet<String>();
	private double allCount = -1;
	private Map<String, Double> predictorGlobalMin = new HashMap<String, Double>();
	private Map<String, Double> predictorGlobalMax = new HashMap<String, Double>();
	private Map<String, Double> predictorReducedMin = new HashMap<String, Double>();
	private Map<String, Double> predictorReducedMax = new HashMap<String, Double>();
	private Map<String, SimpleColumnResult> valueToColumnMap = new HashMap<String, SimpleColumnResult>();
	protected IModelComparisonData comparisonData;
	protected IModelComparisonData validateComparisonData;
	protected IModelComparisonData testComparisonData;
	/**
	 * Caps the number of target values considered as top values at 10.
	 */
	private static final int topTargetValueLimit = 10;
	protected DataErrorHandlerInterface assessmentDataErrorHandler = new DataErrorHandler();
	protected Map<String, Object> responseValues;
	protected LASRDecisionTreeOptions scoreOptions;
	protected PartitionInfo partitionInfo;
	public static final HashMap<EnumPartitionType, String> partitionResources = new HashMap<EnumPartitionType, String>();
	protected ModelRowCounts modelRowCounts;

	protected long obsRead;
	private String whereClause = null;
	private Set<Integer> childrenSet = new LinkedHashSet<Integer>();
	protected GeneratedModel curGeneratedModel;
	protected GeneratedModel generatedModel;
	private NamedColumnInterface freqMeasure;
		// metadata properties
	protected List<ModelEventLevel> modelEventLevels = new ArrayList<ModelEventLevel>();
	protected Object selectedEventLevel = null;
	protected String scoreCodeTargetName = null;
	protected String scoreCodeEventName = null;
	protected Map<String, String> probabilityData = null;
	protected List<LASRActionOptions> casOptionsForModeling = new ArrayList<LASRActionOptions>();
	private Map<EnumFitModelStatistic, Object> statsMap = new HashMap<EnumFitModelStatistic, Object>();
	private Map<Integer, Integer> oldToNewIdMap = new HashMap<Integer, Integer>();
	private boolean lasrBugCase = false;
	private String targetCalcBirdName;
	private String eventString;
	private String notEvent;
	private boolean isUnary;
	private boolean isBinary;

	/**
	 * Constructor.
	 *
	 * @param queryProperties query properties
	 */
	public LasrDecisionTreeQueryRunner(QueryProperties queryProperties) {
		super(queryProperties);
		// The definition is derived once from the query properties here. Every later step reads
		// _definition rather than re-deriving it.
		_definition = ProceduralQueryFactory.getDecisionTreeDefinition(_queryProperties);
		partitionInfo = getPartitionInfo(_definition.getPartitionVariable());
		// When no partition info is resolved for the partition variable, the whole table is
		// treated as training data. Because of this, partitionInfo is never null after
		// construction.
		if (partitionInfo == null) {
			partitionInfo = PartitionInfo.allTrainPartition;
		}
	}

	/**
	 * Appends the custom sort strings of the dependent and independent variables to the unique query string.
	 */

	@Override
	protected String getUniqueQueryString(UniqueQueryInterface definitionComparisonInterface) {
		// Custom sort order of the target and of every predictor is part of the cache key.
		// Changing a sort therefore produces a different unique string and bypasses any cached
		// tree. For example, one target and two predictors append three "|CS_" segments.
		StringBuilder sortOnVars = new StringBuilder(super.getUniqueQueryString(definitionComparisonInterface));
		sortOnVars.append("|CS_").append(getUniqueStringForCustomSort(_definition.getDependentVar()));
		for (String independentVariable : _definition.getIndependentVariables()) {
			sortOnVars.append("|CS_").append(getUniqueStringForCustomSort(independentVariable));
		}
		return sortOnVars.toString();
	}

	/**
	 * Adds a frequency measure when no independent variables are defined.
	 */
	@Override
	public Filter preprocess() {
		Filter retval = null;
		// Determine whether we are running frequencies on a variable or if we already have a frequency variable from the bird.
		if (_definition.getIndepVars() == null || _definition.getIndepVars().isEmpty())
		{
			freqMeasure = MeasureColumnHelper.getInstanceForFrequency(_queryProperties
					.getCalculationSupportInfo(), "", "BEST.", "column", "");
			// add the frequency to the bird request for relational work.
			_queryProperties.addMeasure((MeasureColumn) freqMeasure);
		}
		// Always returns null. This step only adds the frequency measure and contributes no
		// filter.
		return retval;
	}

	@Override
	public boolean forceCalculationForFilter() {
		return true;
	}

	private String getVaResponseName() {
		// The name is built from the generated name prefix, "response", "_" and the score code
		// number. For example, prefix "_va_" and score code 3 give "_va_response_3".
		String va_response = _queryProperties.getQueryLimits().getGeneratedNamePrefix() + "response" + "_" + _definition.getScoreCodeNumber();
		return va_response;
	}

	/**
	 * this counterpart method can be overridden in children classes to add steps to run before main actions
	 * @return true is no error or false to stop main actions
	 */
	protected boolean runBeforeMainActions() {
		boolean success = true;
		NamedColumnInterface namedColumn = _queryProperties.getNamedColumnWithIdentifierName(_definition.getDependentVar());
		// A dependent column that already carries a calculation is used as is, and no response
		// column is added.
		if (namedColumn.hasCalculatedColumn()) {
			// column already has a calculation defined - nothing to add
			return success;
		}

		// We are required to add a new column to the table for every request for dependent variable - there is no interval
		// specified that is separate from current column. So we'll create a new column named from the generated name
		// prefix, "response" and the score code number.
		String targetCalcColumnName = getVaResponseName();

		// Get the current calculationSupportInfo object and its provider
		CalculationSupportInfo calculationSupportInfo = _queryProperties.getCalculationSupportInfo();
		UniqueIdentifierProvider existingUniqueIdentifierProvider
			= calculationSupportInfo.getUniqueIdentifierProvider();

		// Create a new provider that will generate our desired column name
		SpecificServerColumnNameGenerator specificServerColumnNameGenerator
			= new SpecificServerColumnNameGenerator(existingUniqueIdentifierProvider,targetCalcColumnName);

		// Replace the provider with our new one
		calculationSupportInfo.setUniqueIdentifierProvider(specificServerColumnNameGenerator);

		// Create a clone of the dependent variable that has a different identifier (name). We will
		// point predictive analytics to this column rather than to the original.

		// Get information from the target variable.
		String dependentVariableBirdName = _definition.getDependentVariable();
		String dependentVariableLabel = getLabelForBirdName(dependentVariableBirdName);
		String dependentVariableFormat = getFormatForVisibleOrHiddenBirdName(dependentVariableBirdName);
		String calculationLabel = dependentVariableLabel;

		// Get a new id for our targetCalcColumn
		UniqueIdentifierProvider uniqueIdentifierProvider = _queryProperties.getUniqueIdentifierProvider();
		targetCalcBirdName = uniqueIdentifierProvider.getUniqueIdentifierWithinQuery("_local_id_");

		// The expression simply refers to the dependent variable.
		GenericOperand targetCalc =
			GenericCalculationOperand.getIdentifierInstance(dependentVariableBirdName, _queryProperties.getDataErrorHandler());

		// Determine whether this is a measure or a category.
		if (!isCategoricalForBirdName(_definition.getDependentVar())) {
			MeasureColumn targetCalcColumn = _queryProperties.createCalculatedMeasure(targetCalcBirdName,
			    "column", targetCalc.getExpressionAsString(), calculationLabel, dependentVariableFormat,
					((MeasureColumn)namedColumn).getAppliedAggregation(), calculationSupportInfo);
			_queryProperties.addMeasure(targetCalcColumn);
		} else {
			String dataType = namedColumn.getDataType();
			CategoryColumn targetCalcColumn = _queryProperties.createCalculatedCategoryColumn(targetCalcBirdName,
				targetCalc.getExpressionAsString(), calculationLabel, dependentVariableFormat, "column",
				dataType, ((CategoryColumn)namedColumn).getTimeframe(),
				namedColumn.getInnerIntervalType() == null ? null : namedColumn.getInnerIntervalType().name(),
				namedColumn.getOuterIntervalType() == null ? null : namedColumn.getOuterIntervalType().name(),
				calculationSupportInfo);
			Hierarchy hierarchy = new Hierarchy(targetCalcColumn, "column");
			_queryProperties.addHierarchy(hierarchy);
		}

		// The target calculation and the relational data element list are set only while the query
		// is still running. Otherwise the method reports failure, although runQuery ignores the
		// return value.
		if (! shouldQueryStopExecution()) {
			_definition.setTargetCalculationData(targetCalcBirdName);
			_queryDataElementList = QueryRunnerHelper.buildRelationalQueryDataElementList(_queryProperties, true);
		} else {
			// mark problem - return unsuccessful
			success = false;
		}
		return success;
	}

	/**
	 * get the final results, also including cached result if any, add them to the _myResultList
	 */
	@Override
	public void runQuery() {
		final String METHOD_NAME = "runQuery()";

		runBeforeMainActions();

		GeneratedTableCache cache = getGeneratedTableCache();

		// Tasks must be analyzed before the loop, because remainingTasks is filled there and
		// popped below.
		analyzeTasks();

		// All cache reads and writes for the tree run under the cache serializer. This prevents
		// concurrent queries from interleaving steps on the same tree entry.
		synchronized (cache.getSerializer()) {
			// The stack size is captured up front because pop() shrinks the stack on each pass.
			int taskSize = remainingTasks.size();
			boolean pathValid = true;
			for (int i = 0; i < taskSize; i++) {
				AbstractProceduralQueryDefinition taskDef = remainingTasks.pop();
				// hasCache is reset for every task, so only the state left by the last processed
				// task, or by the break, drives the code after the loop.
				hasCache = false;
				buildGeneratedModelPreQuery((DecisionTreeDefinition)taskDef);

				pathValid = validateNodePath(taskDef);
				if (pathValid) {
					// Split, prune and local split operate on an existing tree. They get the
					// latest tree, taken from the newest cache entry when one exists, rather than
					// the field treeResult.
					if (DecisionTreeDefinition.DtreeActionType.split == getActionType(taskDef) || DecisionTreeDefinition.DtreeActionType.prune == getActionType(taskDef)
						|| DecisionTreeDefinition.DtreeActionType.localSplit == getActionType(taskDef)) {
						LASRDecisionTreeNodeInfo[] modelTable = getCurrentTreeResult();
						((DecisionTreeActionDefinition)taskDef).setTreeModel(modelTable);
					}
					if (getResults(cache, (DecisionTreeDefinition)taskDef)) {
					}
				} else {
					// node path doesn't match, rerun all result from scratch - keep only the first entry and clear its steps
					if (taskSize == allTasks.size()) {
						if (_entries.size() > 1) {  // if size <= 1, removing unnecessary
							// Entries are removed from the end down to index 1, which keeps index
							// 0. Removing from the end avoids shifting elements as the list
							// shrinks.
							for (int j = _entries.size() - 1; j > 0; j--) {
								_entries.remove(j);
							}
						}
						DecisionTreeCacheEntry treeEntry = _entries.size() == 0 ? null : _entries.get(0);
						if (treeEntry != null)
							treeEntry.clearStepCacheEntries();
						LogHelper.debug(MY_CLASS, this, METHOD_NAME, "Node path doesn't match (data changed), rerun all result from scratch ", _definition.getDecisionTreeModel());
					} else {
						hasCache = true;
					}
					// The remaining tasks are not processed after a path mismatch.
					break;
				}
			}
			// do custom thing for assessment
			if ((null == _entries) || (_entries.size() <= 0) || !hasCache) {
				setupAssessmentAndModelComparison();
			}
			if (_entries != null && _entries.size() > 0 && hasCache) {
				// reuse the cached tree entry
				String cacheId = _definition.getDecisionTreeModel();
				// The entry is looked up by the tree model id and is assumed to be present while
				// _entries is non-empty.
				DecisionTreeCacheEntry entry = (DecisionTreeCacheEntry) cache.get(cacheId, _queryProperties.getExecutionListener());
				// Records the unique string of the latest cached step as the last one used for
				// this entry.
				entry.setLastUsedUniqueQueryString(_entries.get(_entries.size() - 1).getUniqueQueryString());

				DecisionTreeDefinition cachedDef = _entries.get(_entries.size() - 1).getCurrentTreeDefinition();
				getResults(cache, cachedDef);
				// do custom thing for assessment
				setupAssessmentAndModelComparison();
				// add results in _myResultList after current cached task, which may be the finally result we need
				if (_myResultList != null && _myResultList.size() > 0) {
					for (InternalResultInterface result : _myResultList)
					{
						// A result with a blank, non-null name and no columns is treated as empty
						// and skipped. A result with a null name is always added.
						if (result.getName() != null && result.getName().trim().isEmpty() && result.getColumnCount() == 0) {
							continue; // Do not include empty results
						}
						add(_queryProperties, result);
					}
			    }
			} else {
				if (_myResultList != null && _myResultList.size() > 0) {
					for (InternalResultInterface result : _myResultList)
					{
						if (result.getName() != null && result.getName().trim().isEmpty() && result.getColumnCount() == 0) {
							continue; // Do not include empty results
						}
						add(_queryProperties, result);
					}
			    }
			}
		}
	}

	/*in some situations, we will rerun the task, and previous cached result's target values which will
		be used by assessment will change, so we need to set up assessment and model comparison after
		getting result by cache in some case which we didn't do the this after task was pulled out from the cache
	 */
	protected void setupAssessmentAndModelComparison() {
		final String METHOD_NAME = "setupAssessmentAndModelComparison()";

		// Nothing is built when CAS reported an error, when the query was cancelled, or when the
		// definition has no comparison data.
		if (casStatus == EnumCasStatus.ok && !shouldQueryStopExecution() && _definition.getComparisonData() != null) { //shouldQueryExecutionStop() Will return true if the querylistener is cancelled. So if the query is cancelled we should not run assessment even with results.
			comparisonData = new ModelComparisonData();
			((ModelComparisonData) comparisonData).setModelStatisticsVisualizationType(_definition.getMcVisualizationType());
			// Row counts are created once and then reused on later calls. obsRead is preferred
			// when it is non-zero, and the table row count is used otherwise. Rows used are set
			// from that count only when everything is training data.
			if (modelRowCounts == null) {
				modelRowCounts = new ModelRowCounts(obsRead != 0L ? (double) obsRead : getNumRows());
				if (PartitionInfo.allTrainPartition == partitionInfo) {
					modelRowCounts.setRowsUsed(obsRead != 0L ? (double) obsRead : getNumRows());
				}
			}
			((ModelComparisonData) comparisonData).setModelStatisticsObservationCount(modelRowCounts.getTrainRowsUsed());
			((ModelComparisonData) comparisonData).setGeneratedModel(generatedModel);
			// with a partition variable, separate comparison data is created for the validation and, if present, test partitions
			if (partitionInfo != null && PartitionInfo.allTrainPartition != partitionInfo) {
				Double observationCount = modelRowCounts.getValidateRowsUsed();
				validateComparisonData = new ModelComparisonData();
				((ModelComparisonData) validateComparisonData).setModelStatisticsVisualizationType(_definition.getMcVisualizationType());
				((ModelComparisonData) validateComparisonData).setModelStatisticsObservationCount(observationCount);
				// Test comparison data is created only when the partition defines a test value.
				// Otherwise testComparisonData keeps its earlier value.
				if (partitionInfo.getTestValue() != null) {
					testComparisonData = new ModelComparisonData();
					observationCount = modelRowCounts.getTestRowsUsed();
					((ModelComparisonData) testComparisonData).setModelStatisticsVisualizationType(_definition.getMcVisualizationType());
					((ModelComparisonData) testComparisonData).setModelStatisticsObservationCount(observationCount);
				}
			}
			// The status and cancel checks are repeated because the query may be cancelled while
			// the comparison objects are being built.
			if (casStatus == EnumCasStatus.ok && !shouldQueryStopExecution()) {
				createComparisonDataCacheEntry();
			}
			LogHelper.debug(MY_CLASS, this, METHOD_NAME, "Cache miss: assessment result not in cache ", _definition.getDecisionTreeModel());
		}
	}

   /*If the cache is used, the tree result should be of the latest tree definition, not the one
     saved in this.treeResult.
  */
	protected LASRDecisionTreeNodeInfo[] getCurrentTreeResult() {
		// The newest cache entry holds the tree after the most recent step, so it takes precedence
		// over treeResult.
		if (_entries.size() != 0) {
			LASRDecisionTreeNodeInfo[] myTree = _entries.get(_entries.size() - 1).getTreeResult();
			return myTree;
		}
		return this.treeResult;
	}

	protected String getUniqueQueryStringByDefinition(AbstractProceduralQueryDefinition definition) {
		int index = getTaskIndex(definition);
		// A definition that is not among the known tasks gets its own unique string. A task in the
		// list gets the cumulative string described below.
		if (index == -1) {
			return getUniqueQueryString(definition);
		} else {
			String retval = getUniqueQueryStringByIndex(index);
			return retval;
		}
	}

	protected String getUniqueQueryStringByIndex(int taskIndex) {
		StringBuilder retval = new StringBuilder();
		// The key for a task concatenates the unique strings of every task up to and including it.
		// For example, index 2 joins tasks 0, 1 and 2, so a change to an earlier step also changes
		// the keys of all later steps.
		for (int j = 0; j <= taskIndex; j++) {
			retval.append(getUniqueQueryString(allTasks.get(j)));
		}
		return retval.toString();
	}
}
