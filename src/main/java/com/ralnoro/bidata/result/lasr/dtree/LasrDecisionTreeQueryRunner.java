/*
 * Runs a decision tree on a LASR/CAS table and turns the returned array of
 * LASRDecisionTreeNodeInfo nodes into result tables: node rows, target values, predictor branch
 * values, node statistics, variable importance, info bar, score code and output values. runQuery
 * first adds a calculated target column. analyzeTasks then splits the training definition and its
 * split and prune actions into cached and uncached tasks, and each uncached task is replayed
 * through getResults. Its chained steps either run the server action or edit the tree locally, and
 * they finish by storing a DecisionTreeCacheEntry. The node maps for parents, children, paths,
 * split rules and statistics are shared state: they are filled while nodes are parsed and reused
 * by later actions and cache entries. All cache work runs inside the cache serializer's lock.
 */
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
import com.ralnoro.bidata.query.procedural.GenericSyntheticColumn;
import com.ralnoro.bidata.query.procedural.ResultDefinition;
import com.ralnoro.bidata.result.Presentation;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Locale;
import com.ralnoro.bidata.error.DataError;
import com.ralnoro.bidata.error.ErrorLevel;
import com.ralnoro.bidata.error.ErrorParameter;
import com.ralnoro.bidata.error.ErrorType;
import com.ralnoro.bidata.query.lasr.LasrActionRunner;
import com.ralnoro.bidata.util.LasrUtil;
import com.ralnoro.lasr.LASRException;
import java.io.IOException;
import java.util.stream.Collectors;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Arrays;
import com.ralnoro.bidata.query.assessment.AssessmentExtraModelDataPropertyKeys;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import com.ralnoro.bidata.dataprovider.cache.CacheColumn;
import com.ralnoro.bidata.query.QueryDataElement;
import com.ralnoro.bidata.query.model.EnumModelVariableRole;
import com.ralnoro.bidata.query.model.ModelVariable;
import com.ralnoro.bidata.query.modelComparison.IMcVariableImportanceData;
import com.ralnoro.bidata.util.ComparisonUtil;
import com.ralnoro.bidata.util.MathUtil;
import com.ralnoro.bidata.util.StringUtil;
import com.ralnoro.lasr.LASRFitModelScoringCodeOptions;
import java.io.UnsupportedEncodingException;
import com.ralnoro.bidata.error.NoStackTraceException;
import com.ralnoro.nls.collator.SASCollatorFactory;
import java.util.Iterator;
import com.ralnoro.bidata.format.FormatUtil;
import com.ralnoro.bidata.result.multiResult.IEventLevel;
import java.util.stream.IntStream;
import com.ralnoro.bidata.messages.LocalizeHelper;
import com.ralnoro.bidata.query.procedural.GenericSyntheticColumnSet;
import com.ralnoro.bidata.format.BIDataSASFormatterFactory;
import com.ralnoro.bidata.format.BIDataSASFormatterInterface;
import java.util.Comparator;
import com.ralnoro.bidata.query.QueryHelper;
import com.ralnoro.bidata.query.dtree.EnumDtreeMissingPolicy;
import com.ralnoro.bidata.query.dtree.EnumModelType;
import com.ralnoro.bidata.query.filter.expression.function.FilterOperation;
import com.ralnoro.bidata.query.filter.expression.function.FilterOperators;
import com.ralnoro.bidata.query.filter.expression.function.GenericFilterOperand;
import com.ralnoro.bidata.query.modelComparison.EnumMcVisualizationType;
import com.ralnoro.bidata.query.modelComparison.ICopyable;
import com.ralnoro.bidata.query.modelComparison.ModelComparisonCacheEntry;
import com.ralnoro.bidata.query.score.ScoreUtil;
import com.ralnoro.bidata.query.filter.expression.function.FilterOperandInterface;
import com.ralnoro.bidata.query.model.GeneratedModelQueryData;
import com.ralnoro.bidata.query.model.IGeneratedModelQueryData;
import java.nio.charset.Charset;
import com.ralnoro.bidata.query.abstractExpression.ExpressionOutputType;
import com.ralnoro.bidata.query.model.EnumModelAlgorithm;

public class LasrDecisionTreeQueryRunner extends AbstractInternalMultiResult {

    private static final Class<LasrDecisionTreeQueryRunner> MY_CLASS = LasrDecisionTreeQueryRunner.class;
	/**
	 * Returned by getDtreeTableName. Unlike the constants around it, this is a protected
	 * per-instance field, so a subclass can assign its own table name.
	 */
	protected String DTREE_TABLE_NAME = "dtree";
	/**
	 * Class-wide lock. getTreeResult holds it while it swaps _filter for a copy with extra
	 * not-missing conditions, counts rows and puts the saved filter back, so these
	 * count-and-restore blocks of different runners of this class run one at a time.
	 */
	protected static final Object DTREE_TABLE_NAME_OBJECT_LOCK = new Object();

	/**
	 * Node type values reported by the server. The parsing code also compares node types against
	 * the same literals "LEAF" and "NUM" directly, so both spellings must stay in step.
	 */
	protected static final String LEAF = "LEAF";
	protected static final String NUM = "NUM";

	private static final String COL_LEAF_ID = "_leaf_id_";

	/**
	 * Column names of the node statistics and variable importance tables returned with the root
	 * node. readNodeStatsTable and readVarImportance look the columns up with the same literal
	 * strings.
	 */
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

	/**
	 * Names of the tables attached to a tree's root node. runDtreeTrain and runDtreeSplit fetch
	 * them through getTKResult using the same literal names.
	 */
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

	/**
	 * Training definition, built from the query properties in the constructor. Split, prune and
	 * other actions come from its action definition list and run after it in the order that
	 * analyzeTasks establishes.
	 */
	protected DecisionTreeDefinition _definition = null;
	protected String dtreeScoreTableName = null;
	protected String dtreeAssessTableName = null;

	/**
	 * Result tables of one parse. Most are recreated by the addCommonColumnsTo* methods at the
	 * start of getDtreeResults, so rows from an earlier task are not appended to them.
	 */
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
	/**
	 * Current node array. Training replaces it with the server result, a split with the merged
	 * array, a prune with the renumbered copy, and a cache hit with the array stored in the entry.
	 */
	protected LASRDecisionTreeNodeInfo[] treeResult;

	/**
	 * True when the current task's results come from a cache entry. Most steps in getResults then
	 * return early instead of contacting the server. runQuery resets it before each task.
	 */
	protected boolean hasCache = false;
	/**
	 * Set by getResults when the cached entry was built with the same event cache string as the
	 * current definition. buildGeneratedModelPreQuery then keeps the cached model instead of
	 * rebuilding it.
	 */
	protected boolean usedEventCache = false;
	/**
	 * Cache entries in task order. The last entry holds the latest tree state, which
	 * getCurrentTreeResult, runDtreeTrain, getEventString and the split-rule restore read.
	 */
	protected List<DecisionTreeCacheEntry> _entries = new ArrayList<DecisionTreeCacheEntry>();
	/**
	 * Every model built by buildGeneratedModelPreQuery during this run, without duplicates.
	 */
	protected List<GeneratedModel> generatedModels = new ArrayList<GeneratedModel>();
	/**
	 * Display order of each nominal predictor's values, keyed by server column name.
	 * checkCardinality fills it, and getPredictorResult uses it to order branch values and
	 * node-path keys.
	 */
	protected Map<String, List<Object>> sortedPredictorValueListByName = new HashMap<String, List<Object>>();
	/**
	 * Sort order of the target values as computed at the root node. It is stored in and restored
	 * from cache entries.
	 */
	protected List<SortValue> sortValues = new ArrayList<SortValue>();
	/**
	 * Ordered branch keys of the predictor that getPredictorResult handled most recently. The node
	 * path text and the split rule of that node are built from it.
	 */
	protected List<Object> sortedPredicitorValuedKeys = new ArrayList<Object>();

	// CAS table
	protected TKTab scoreCodeCasValue;
	protected TKTab varImpCasValue;
	protected TKTab CasValue;
	/**
	 * Tree limits read back from cache entries and written into new ones.
	 */
	private int _maxTargetLevel;
	private int _maxBranches;
	private int _maxChildren;
	private int numTargetLevelFetched;
	private int numPredictorLevelFetched;
	private int maxPredNominalLevel = -1;
	private int maxPredNumericLevel = -1;
	/**
	 * Status of the server work for this runner. Most steps fail when it is not ok, and the
	 * statuses noData or noValidObsDTree make getResults produce empty tables.
	 */
	protected EnumCasStatus casStatus = EnumCasStatus.ok;
	/**
	 * Per-node truncation flag set by getTreeResult. The overall flags below OR it across all
	 * nodes, and getOutputValuesResult reports the dependent one.
	 */
	private boolean dependentVarTruncated = false;
	private boolean overAllIndependentVarTruncated =  false;
	private boolean overAllDependentVarTruncated = false;
	/**
	 * All tasks in order: the training definition at index 0, followed by its actions. Cache keys
	 * are built from prefixes of this list.
	 */
	protected List<AbstractProceduralQueryDefinition> allTasks = new ArrayList<AbstractProceduralQueryDefinition>();
	/**
	 * Tasks without a cache entry. They are pushed from last to first, so pop returns them in task
	 * order.
	 */
	protected Stack<AbstractProceduralQueryDefinition> remainingTasks = new Stack<AbstractProceduralQueryDefinition>();
	/**
	 * Node id to parent id. getTreeResult fills it, with -1 as the root's parent, and prune
	 * re-keys it. It is used to rebuild node paths, subgroup rules and percent-of-parent values.
	 */
	private Map<Integer, Integer> nodeIdToParentId = new HashMap<Integer, Integer>();
	/**
	 * Node id to child ids; only nodes that have children get an entry. Split rebuilds it and
	 * prune re-keys it.
	 */
	private Map<Integer, List<Integer>> nodeIdToChildrenIds = new HashMap<Integer, List<Integer>>();
	/**
	 * Ids of nodes pruned by actions, shown with the pruned label. updateNodeIdsPruned removes
	 * from it the descendants collected in childrenSet.
	 */
	private Set<Integer> nodeIdsPruned = new LinkedHashSet<Integer>();
	/**
	 * Node id to the path text of the branch into that node, such as in(${bi1}, 'a','b')\ . The
	 * root's path is a single backslash. validateNodePath and fallInThisBranch read these.
	 */
	private Map<Integer, String> nodeIdToNodePath = new HashMap<Integer, String>();
	/**
	 * Node id to variable label to split statistics. The TreeMap keeps node ids in ascending order
	 * for output.
	 */
	private Map<Integer, TreeMap<String, DecisionTreeNodeStats>> nodeIdToNodeStats = new TreeMap<Integer, TreeMap<String, DecisionTreeNodeStats>> ();
	/**
	 * New id to old id after prune renumbering, so the node statistics of surviving nodes can be
	 * moved to their new ids.
	 */
	private Map<Integer, Integer> newToOldNodeIdMap = new TreeMap<Integer, Integer>();
	/**
	 * Target bin bounds taken from the root node for non-categorical targets, in server order.
	 * Callers sort copies before pairing the bins by index.
	 */
	private List<Double> targetLowerBounds = new ArrayList<Double>();
	private List<Double> targetUpperBounds = new ArrayList<Double>();
	/**
	 * Variable label to importance, in first-seen order. Repeated labels are merged through
	 * updateImportance.
	 */
	protected LinkedHashMap<String, VariableImportance> varNameToVarImp = new LinkedHashMap<String, VariableImportance>();
	/**
	 * Leaf id to mean for true and binned regression trees. getAdditionalCompPmg turns it into a
	 * select statement that maps leaf ids to predicted means.
	 */
	private Map<Integer, Double> leafIdToMeanOrCiMap = new TreeMap<Integer, Double>();
	/**
	 * Leaf id to a snapshot of its target level ratios. It is stored for leaves, and for the root,
	 * whose level matches the user-selected event.
	 */
	private Map<Integer, HashMap<Object, Double>> leafIdToTargetLevelToRatioMap = new TreeMap<Integer, HashMap<Object, Double>>();
	/**
	 * Node id to observation count, filled by getTargetResult. Percent of parent divides a node's
	 * count by its parent's entry here.
	 */
	private Map<Integer, Double> nodeIdToCountMap = new HashMap<Integer, Double>();
	/**
	 * Node id to the SplitRule that describes the branch into that node. It is used for node
	 * rules, leaf filters and subgroup columns.
	 */
	private Map<Integer, SplitRule> nodeIdToSplitRuleMap = new TreeMap<Integer, SplitRule>();

	/**
	 * Target level to ratio for the node being parsed; getTargetResult clears it for each node.
	 * Keys are formatted level strings for categorical targets and bin midpoints as Double for
	 * binned targets.
	 */
	private HashMap<Object, Double> targetLevelToRatioMap = new LinkedHashMap<Object, Double>();
	/**
	 * Predictor bird name to displayed branch value to raw value. It is shared across nodes so
	 * that node paths can be translated back to raw data values.
	 */
	private HashMap<String, Map<Object, Object>> predictorValueToRawMap = new HashMap<String, Map<Object, Object>>();
	/**
	 * Formatted target level to raw level text. For binned targets the raw text is the bin
	 * midpoint, for example "15.0" for the bin from 10 to 20.
	 */
	private HashMap<String, String> valueToRawMap = new HashMap<String, String>();
	/**
	 * Target keys of the current node in reverse TargetValueKey order. getTargetResult caps this
	 * map at ten keys by dropping its last key, while the filled variant keeps all keys.
	 */
	private TreeMap<TargetValueKey, Object> ratioToTargetLevelMap = new TreeMap<TargetValueKey, Object>(Collections.reverseOrder());
	private TreeMap<TargetValueKey, Object> ratioToTargetLevelFilledMap = new TreeMap<TargetValueKey, Object>(Collections.reverseOrder());
	/**
	 * Target levels, target keys and split variable names seen so far across nodes. The tooltip
	 * code uses the first two to keep the per-level columns aligned from row to row.
	 */
	private HashSet<String> currentAvailableTargetValues = new LinkedHashSet<String>();
	private HashSet<TargetValueKey> currentAvailableKeys = new LinkedHashSet<TargetValueKey>();
	private HashSet<String> currentAvailablePredictors = new LinkedHashSet<String>();
	/**
	 * Observation count of the root node, used as the denominator for percent of overall. It is -1
	 * until the root row is parsed.
	 */
	private double allCount = -1;
	/**
	 * Split-variable ranges keyed by variable label concatenated with a node id. Global ranges use
	 * the parent's id; reduced ranges use the node's own id and are narrowed by the parent's
	 * range.
	 */
	private Map<String, Double> predictorGlobalMin = new HashMap<String, Double>();
	private Map<String, Double> predictorGlobalMax = new HashMap<String, Double>();
	private Map<String, Double> predictorReducedMin = new HashMap<String, Double>();
	private Map<String, Double> predictorReducedMax = new HashMap<String, Double>();
	/**
	 * Maps tooltip set name plus "#" plus level to its column, so that later rows append to the
	 * column created for the first row.
	 */
	private Map<String, SimpleColumnResult> valueToColumnMap = new HashMap<String, SimpleColumnResult>();
	/**
	 * Model comparison data for the training partition and, with a partition variable, for the
	 * validation and test partitions.
	 */
	protected IModelComparisonData comparisonData;
	protected IModelComparisonData validateComparisonData;
	protected IModelComparisonData testComparisonData;
	private static final int topTargetValueLimit = 10;
	/**
	 * Separate error handler; its severe errors also make shouldQueryStopExecution return true.
	 */
	protected DataErrorHandlerInterface assessmentDataErrorHandler = new DataErrorHandler();
	protected Map<String, Object> responseValues;
	protected LASRDecisionTreeOptions scoreOptions;
	/**
	 * Partition of the data. The constructor substitutes PartitionInfo.allTrainPartition when
	 * there is no partition variable, so code compares against that instance by identity.
	 */
	protected PartitionInfo partitionInfo;
	public static final HashMap<EnumPartitionType, String> partitionResources = new HashMap<EnumPartitionType, String>();
	protected ModelRowCounts modelRowCounts;

	/**
	 * Observed row count, taken from the server or from getNumRows; 0 means it has not been
	 * counted yet.
	 */
	protected long obsRead;
	/**
	 * Last non-empty where clause produced by getDtreeTrainOptions; it is stored with new cache
	 * entries.
	 */
	private String whereClause = null;
	/**
	 * Descendants of split or pruned nodes. updateNodeIdsPruned removes them from nodeIdsPruned.
	 */
	private Set<Integer> childrenSet = new LinkedHashSet<Integer>();
	/**
	 * Model for the task being run, rebuilt by buildGeneratedModelPreQuery. generatedModel below
	 * accumulates inputs across the training run and its actions.
	 */
	protected GeneratedModel curGeneratedModel;
	protected GeneratedModel generatedModel;
	/**
	 * Frequency measure that preprocess creates when there are no independent variables;
	 * buildGeneratedModelPreQuery adds it as a model input.
	 */
	private NamedColumnInterface freqMeasure;
		// metadata properties
	protected List<ModelEventLevel> modelEventLevels = new ArrayList<ModelEventLevel>();
	/**
	 * Event level. It is a String, or a Double once handleEventSelection converts it for numeric
	 * targets; "." and NaN both stand for missing.
	 */
	protected Object selectedEventLevel = null;
	protected String scoreCodeTargetName = null;
	protected String scoreCodeEventName = null;
	protected Map<String, String> probabilityData = null;
	/**
	 * Server options used to build the current model. They are replaced by the training options or
	 * restored from cached models.
	 */
	protected List<LASRActionOptions> casOptionsForModeling = new ArrayList<LASRActionOptions>();
	private Map<EnumFitModelStatistic, Object> statsMap = new HashMap<EnumFitModelStatistic, Object>();
	/**
	 * Subtree node id to merged-tree id for the last split. readNodeStatsTable uses it to store
	 * statistics under the merged ids.
	 */
	private Map<Integer, Integer> oldToNewIdMap = new HashMap<Integer, Integer>();
	/**
	 * Set by getTargetResult when the first target bin of a node has equal lower and upper bounds.
	 * handleEventSelection then picks 0.0 as the automatic event for numeric class trees.
	 */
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
		// Reads the decision tree definition out of the query properties; the rest of the class
		// reads it through _definition.
		_definition = ProceduralQueryFactory.getDecisionTreeDefinition(_queryProperties);
		partitionInfo = getPartitionInfo(_definition.getPartitionVariable());
		// Normalising a missing partition to the shared allTrainPartition instance lets later
		// checks compare with == instead of testing for null.
		if (partitionInfo == null) {
			partitionInfo = PartitionInfo.allTrainPartition;
		}
	}

	/**
	 * Appends the custom sort strings of the dependent and independent variables to the unique query string.
	 */

	@Override
	protected String getUniqueQueryString(UniqueQueryInterface definitionComparisonInterface) {
		// The key ends with one "|CS_" part for the dependent variable and one for each
		// independent variable, each from getUniqueStringForCustomSort. Changing a custom sort
		// order therefore yields a new key and a cache miss.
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
			// With no independent variables a frequency measure is added to the query, and
			// buildGeneratedModelPreQuery later adds it as a model input. No filter is returned in
			// either case.
			freqMeasure = MeasureColumnHelper.getInstanceForFrequency(_queryProperties
					.getCalculationSupportInfo(), "", "BEST.", "column", "");
			// add the frequency to the bird request for relational work.
			_queryProperties.addMeasure((MeasureColumn) freqMeasure);
		}
		return retval;
	}

	@Override
	public boolean forceCalculationForFilter() {
		return true;
	}

	/**
	 * Builds the generated name of the response column, for example "<prefix>response_3" when the
	 * score code number is 3.
	 */
	private String getVaResponseName() {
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
		// The existing provider is wrapped, not discarded: the SpecificServerColumnNameGenerator
		// receives it together with the fixed name. The wrapper remains set on
		// calculationSupportInfo while the column below is created.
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
		// The calculated column's query identifier is a fresh unique id, while its server column
		// name comes from the generator installed above.
		targetCalcBirdName = uniqueIdentifierProvider.getUniqueIdentifierWithinQuery("_local_id_");

		// The expression simply refers to the dependent variable.
		GenericOperand targetCalc =
			GenericCalculationOperand.getIdentifierInstance(dependentVariableBirdName, _queryProperties.getDataErrorHandler());

		// Determine whether this is a measure or a category.
		if (!isCategoricalForBirdName(_definition.getDependentVar())) {
			// Interval targets become a calculated measure that keeps the original aggregation.
			// Categorical targets become a calculated category column with the same data type,
			// timeframe and interval types, wrapped in a new hierarchy.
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

		// On success the definition is told to use the new column as its target, and the query
		// data element list is rebuilt so that later lookups see the added column.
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
		// runBeforeMainActions adds the calculated target column before analyzeTasks computes
		// cache keys and fills remainingTasks. The task loop then runs inside the lock of the
		// cache's serializer.
		final String METHOD_NAME = "runQuery()";

		runBeforeMainActions();

		GeneratedTableCache cache = getGeneratedTableCache();

		analyzeTasks();

		synchronized (cache.getSerializer()) {
			int taskSize = remainingTasks.size();
			boolean pathValid = true;
			// Each popped task starts uncached, gets a fresh pre-query model and has its node path
			// checked. Split, prune and local split actions receive the current tree so they act
			// on the latest state.
			for (int i = 0; i < taskSize; i++) {
				AbstractProceduralQueryDefinition taskDef = remainingTasks.pop();
				hasCache = false;
				buildGeneratedModelPreQuery((DecisionTreeDefinition)taskDef);

				pathValid = validateNodePath(taskDef);
				if (pathValid) {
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
						// Reached when no task came from cache. Entries added during this run are
						// trimmed down to the first one, whose step entries are cleared, and the
						// loop then stops.
						if (_entries.size() > 1) {  // if size <= 1, removing unnecessary
							for (int j = _entries.size() - 1; j > 0; j--) {
								_entries.remove(j);
							}
						}
						DecisionTreeCacheEntry treeEntry = _entries.size() == 0 ? null : _entries.get(0);
						if (treeEntry != null)
							treeEntry.clearStepCacheEntries();
						LogHelper.debug(MY_CLASS, this, METHOD_NAME, "Node path doesn't match (data changed), rerun all result from scratch ", _definition.getDecisionTreeModel());
					} else {
						// When part of the chain came from cache, a mismatch falls back to the
						// cached tree, which is handled after the loop instead of being rerun.
						hasCache = true;
					}
					break;
				}
			}
			// do custom thing for assessment
			if ((null == _entries) || (_entries.size() <= 0) || !hasCache) {
				// Model comparison data is set up here when nothing came from cache. On the cached
				// path it is set up after the cached results have been replayed.
				setupAssessmentAndModelComparison();
			}
			// Cached path. The whole-tree entry is fetched under the model id and marked with the
			// key of the latest step. getResults then replays the last cached definition with
			// hasCache set, so no server action runs.
			if (_entries != null && _entries.size() > 0 && hasCache) {
				// reuse the cached tree entry
				String cacheId = _definition.getDecisionTreeModel();
				DecisionTreeCacheEntry entry = (DecisionTreeCacheEntry) cache.get(cacheId, _queryProperties.getExecutionListener());
				entry.setLastUsedUniqueQueryString(_entries.get(_entries.size() - 1).getUniqueQueryString());

				DecisionTreeDefinition cachedDef = _entries.get(_entries.size() - 1).getCurrentTreeDefinition();
				getResults(cache, cachedDef);
				// do custom thing for assessment
				setupAssessmentAndModelComparison();
				// add results in _myResultList after current cached task, which may be the finally result we need
				if (_myResultList != null && _myResultList.size() > 0) {
					for (InternalResultInterface result : _myResultList)
					{
						// Results with a blank name and no columns are skipped. A result whose
						// name is null is added by this loop.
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

		// Runs only when the server status is ok, the query is not stopping and the definition
		// names a comparison cache id. Example: with no partition, obsRead 0 and getNumRows
		// returning 500, the training row count becomes 500.
		if (casStatus == EnumCasStatus.ok && !shouldQueryStopExecution() && _definition.getComparisonData() != null) { //shouldQueryExecutionStop() Will return true if the querylistener is cancelled. So if the query is cancelled we should not run assessment even with results.
			comparisonData = new ModelComparisonData();
			((ModelComparisonData) comparisonData).setModelStatisticsVisualizationType(_definition.getMcVisualizationType());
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
				// Validation and test comparison data get their own observation counts from
				// modelRowCounts. Test data is created only when the partition has a test value.
				Double observationCount = modelRowCounts.getValidateRowsUsed();
				validateComparisonData = new ModelComparisonData();
				((ModelComparisonData) validateComparisonData).setModelStatisticsVisualizationType(_definition.getMcVisualizationType());
				((ModelComparisonData) validateComparisonData).setModelStatisticsObservationCount(observationCount);
				if (partitionInfo.getTestValue() != null) {
					testComparisonData = new ModelComparisonData();
					observationCount = modelRowCounts.getTestRowsUsed();
					((ModelComparisonData) testComparisonData).setModelStatisticsVisualizationType(_definition.getMcVisualizationType());
					((ModelComparisonData) testComparisonData).setModelStatisticsObservationCount(observationCount);
				}
			}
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
		if (_entries.size() != 0) {
			LASRDecisionTreeNodeInfo[] myTree = _entries.get(_entries.size() - 1).getTreeResult();
			return myTree;
		}
		return this.treeResult;
	}

	/**
	 * A definition that is not in allTasks gets its own key. A task's key is the concatenation of
	 * the keys of all tasks up to and including it, so a step's cache key changes whenever any
	 * earlier step changes.
	 */
	protected String getUniqueQueryStringByDefinition(AbstractProceduralQueryDefinition definition) {
		int index = getTaskIndex(definition);
		if (index == -1) {
			return getUniqueQueryString(definition);
		} else {
			String retval = getUniqueQueryStringByIndex(index);
			return retval;
		}
	}

	/**
	 * Example: taskIndex 2 concatenates the keys of the training definition and of the first two
	 * actions.
	 */
	protected String getUniqueQueryStringByIndex(int taskIndex) {
		StringBuilder retval = new StringBuilder();
		for (int j = 0; j <= taskIndex; j++) {
			retval.append(getUniqueQueryString(allTasks.get(j)));
		}
		return retval.toString();
	}


    private boolean analyzeTasks() {
        boolean success = true;

        // Training definition first, then its actions, so a task's index equals its position in
        // the chain.
        allTasks.add(_definition);
        allTasks.addAll(_definition.getActionDefinitionList());
        // Walks from the last task back to the first. Found entries are inserted at the front of
        // _entries so they end up in task order. Missing tasks are pushed onto remainingTasks, so
        // pop later returns the earliest missing task first. Example: for [train, split, prune]
        // with only train cached, prune then split are pushed and split pops first.
        for (int i = allTasks.size() - 1; i >= 0; i--) {
            String uniqueQueryString = "";

            uniqueQueryString = getUniqueQueryStringByIndex(i);

            DecisionTreeCacheEntry entry = getCacheEntry(uniqueQueryString, getActionType(allTasks.get(i)));
            if (entry != null) {
                // The first cached entry met after a missing later task supplies the node path,
                // parent and pruned-id maps that the later task needs for validation and node
                // resolution.
                if (remainingTasks.empty()) {
                    _entries.add(0, entry);
                } else {
                    if (_entries.size() == 0) {
                        nodeIdToNodePath = entry.getNodeIdToNodePath();
                        nodeIdToParentId = entry.getNodeIdToPatentId();
                        nodeIdsPruned = entry.getNodeIdsPruned();
                    }
                    _entries.add(0, entry);
                }
            } else {
                // Add this task to remainingTasks if it is not in there
                AbstractProceduralQueryDefinition taskDef = allTasks.get(i);
                if (!remainingTasks.contains(taskDef)) {
                    remainingTasks.push(taskDef);
                }
            }

            // A stop request marks failure, but the walk still completes.
            if (shouldQueryStopExecution()) {
                success = false;
            }
        }
        // State of the latest cached step is restored into the fields, so the remaining tasks
        // continue from that tree.
        if (_entries != null && _entries.size() > 0) {
            hasCache = true;
            treeResult = _entries.get(_entries.size() - 1).getTreeResult();
            generatedModel = _entries.get(_entries.size() - 1).getGeneratedModel();
            curGeneratedModel = _entries.get(_entries.size() - 1).getCurGeneratedModel();
            if (curGeneratedModel != null) {
                casOptionsForModeling = curGeneratedModel.getActions();
            }
            _maxTargetLevel = _entries.get(_entries.size() - 1).getMaxTargetLevel();
            _maxBranches = _entries.get(_entries.size() - 1).getMaxBranches();
            _maxChildren = _entries.get(_entries.size() - 1).getMaxChildren();
            modelRowCounts = _entries.get(_entries.size() - 1).getModelRowCounts();
            obsRead = _entries.get(_entries.size() - 1).getObsRead();
            nodeIdsPruned = _entries.get(_entries.size() - 1).getNodeIdsPruned();
            sortedPredictorValueListByName = _entries.get(_entries.size() - 1).getSortedPredicitorValueByName();
            sortValues = _entries.get(_entries.size() - 1).getSortValues();
            probabilityData = _entries.get(_entries.size() - 1).getProbabilityData();
            nodeIdToChildrenIds = _entries.get(_entries.size() - 1).getNodeIdToChildrenIds();
            nodeIdToNodePath = _entries.get(_entries.size() - 1).getNodeIdToNodePath();
            targetLowerBounds = _entries.get(_entries.size() - 1).getTargetLowerBounds();
            targetUpperBounds = _entries.get(_entries.size() - 1).getTargetUpperBounds();
            varNameToVarImp = _entries.get(_entries.size() - 1).getVarNameToVarImp();
            nodeIdToNodeStats = _entries.get(_entries.size() - 1).getNodeIdToNodeStats();
            nodeIdToSplitRuleMap = _entries.get(_entries.size() - 1).getNodeIdToSplitRuleMap();
            scoreCodeCasValue = _entries.get(_entries.size() - 1).getScoreInfoCasValue();
            nodeIdToParentId = _entries.get(_entries.size() - 1).getNodeIdToPatentId();
        }
        return success;
    }

    protected int getTaskIndex(AbstractProceduralQueryDefinition definition) {
        return allTasks.indexOf(definition);
    }

    protected DecisionTreeCacheEntry getCacheEntry(String uniqueQueryString,
            DecisionTreeDefinition.DtreeActionType actionType) {
        final String METHOD_NAME = "getCacheEntry(String uniqueQueryString, DtreeActionType actionType)";
        DecisionTreeCacheEntry retval = null;
        // Top-level entries are keyed by the training definition's key and the data's last
        // modified time, under the model id as cache id, so changed data misses the cache.
        double lastModifiedTime = getLastModifiedTime();
        String dtreeUniqueQueryString = getUniqueQueryStringByDefinition(_definition);

        DecisionTreeCacheEntry.DtreeKey key = new DecisionTreeCacheEntry.DtreeKey(dtreeUniqueQueryString,
                lastModifiedTime);
        String cacheId = _definition.getDecisionTreeModel();
        // For training with the data cache switched off, the stored entry for this model is
        // cleared first, so the lookup below misses.
        if (cacheId != null && DecisionTreeDefinition.DtreeActionType.train == actionType) {
            boolean useDataCache = _queryProperties.getUseDataCache();
            if (!useDataCache) {
                LogHelper.debug(MY_CLASS, this, METHOD_NAME, "Cache kill (force):  ", cacheId);
                clearCacheIfNeeded(cacheId);
            }
        }
        DecisionTreeCacheEntry entry = (DecisionTreeCacheEntry) getCacheEntry(_queryProperties.getExecutionListener(),
                key, cacheId);

        // A key equal to the training key asks for the top-level entry. Any other key is looked up
        // among that entry's step entries, and a hit there is removed and put back under the same
        // key. Hits also copy the stored models into generatedModel, and step hits into
        // curGeneratedModel.
        if (dtreeUniqueQueryString.equals(uniqueQueryString)) {
            retval = entry;
            if (retval != null) {
                LogHelper.debug(MY_CLASS, this, METHOD_NAME, "Cache hit: tree model found ", cacheId);
                generatedModel = retval.getCurGeneratedModel();
            } else {
                LogHelper.debug(MY_CLASS, this, METHOD_NAME, "Cache missing: tree model not found ", cacheId);
            }
        } else {
            if (entry != null) {
                retval = entry.getStepCacheEntries().get(uniqueQueryString);
                if (retval != null) {
                    LogHelper.debug(MY_CLASS, this, METHOD_NAME, "Cache hit: result for action " + actionType.name()
                            + " found ", cacheId);
                    entry.getStepCacheEntries().remove(uniqueQueryString);
                    entry.getStepCacheEntries().put(uniqueQueryString, retval);
                    curGeneratedModel = retval.getCurGeneratedModel();
                    if (curGeneratedModel != null) {
                        casOptionsForModeling = curGeneratedModel.getActions();
                    }
                    generatedModel = retval.getGeneratedModel();
                } else {
                    LogHelper.debug(MY_CLASS, this, METHOD_NAME, "Cache miss: result for action " + actionType.name()
                            + " not in cache ", cacheId);
                }
            } else {
                retval = null;
                LogHelper.debug(MY_CLASS, this, METHOD_NAME, "Cache miss: result for action " + actionType.name()
                        + " not in cache ", cacheId);
            }
        }
        return retval;
    }

    private boolean getResults(GeneratedTableCache cache, DecisionTreeDefinition taskDefinition) {
        boolean success = true;
        String uniqueQueryString = "";
        DecisionTreeCacheEntry entry = null;

        // Without a cache hit from analyzeTasks, a lookup key is built from the prefix keys of
        // every task up to and including this one.
        if (!hasCache) {
            int taskIndex = getTaskIndex(taskDefinition);
            for (int j = 0; j <= taskIndex; j++) {
                uniqueQueryString = uniqueQueryString + getUniqueQueryStringByDefinition(allTasks.get(j));
            }
            entry = getCacheEntry(uniqueQueryString, getActionType(taskDefinition));
        }
        // A hit restores the tree, counts, bounds, sort values, probability data and models from
        // the entry, and marks the task as cached.
        if (entry != null && !hasCache) {
            curGeneratedModel = entry.getCurGeneratedModel();
            if (curGeneratedModel != null) {
                casOptionsForModeling = curGeneratedModel.getActions();
            }
            generatedModel = entry.getGeneratedModel();
            hasCache = true;
            treeResult = entry.getTreeResult();
            modelRowCounts = entry.getModelRowCounts();
            obsRead = entry.getObsRead();
            relativeImportanceCacheColumnData = entry.getRelativeImportanceCacheColumnData();
            _maxTargetLevel = entry.getMaxTargetLevel();
            _maxBranches = entry.getMaxBranches();
            _maxChildren = entry.getMaxChildren();
            sortedPredictorValueListByName = entry.getSortedPredicitorValueByName();
            sortValues = entry.getSortValues();
            probabilityData = entry.getProbabilityData();
            targetLowerBounds = entry.getTargetLowerBounds();
            targetUpperBounds = entry.getTargetUpperBounds();
            varNameToVarImp = entry.getVarNameToVarImp();
        } else {
            // usedEventCache is set when the cached entry was built with the same event settings,
            // which lets buildGeneratedModelPreQuery keep the cached model.
            if (hasCache) {
                String cacheId = _definition.getDecisionTreeModel();
                DecisionTreeCacheEntry cacheEntry = (DecisionTreeCacheEntry) cache.get(cacheId,
                        _queryProperties.getExecutionListener());
                String currentEventCacheString = getEventCacheString();
                String cacheEventCacheString = cacheEntry.getEventCacheString();
                if (currentEventCacheString != null && cacheEventCacheString != null
                        && currentEventCacheString.equals(cacheEventCacheString)) {
                    usedEventCache = true;
                }
            }
            // The steps are chained with &&, so each runs only if every earlier one succeeded: a
            // failed cardinality check sends nothing to the server, and a failed action creates no
            // cache entry. Relative importance uses scoreCodeTargetName for class and true
            // regression trees, and "_DT_PredBinID_" for numeric class and binned regression
            // trees.
            success = checkCardinality(taskDefinition) && validatePartitionInfo() && getRowCount()
                    && getPartitionRowCounts() && runDtreeActionStep(taskDefinition)
                    && createDtreeResult(taskDefinition) && getProbabilityColumnNames()
                    && buildGeneratedModelPostQuery(taskDefinition) && getScoreCodeEventData()
                    && createScoreCodeResult(taskDefinition) && createOutputValuesResult() && addEventToInfoBarResults()
                    && buildRelativeImportanceColumnData(generatedModel,
                            !isAssessNumericClassTree(_definition) && !isBinnedRegression(_definition)
                                    ? (scoreCodeTargetName) : "_DT_PredBinID_")
                    && createCacheEntry(cache, taskDefinition);
        }
        // No data or no valid observations still yields empty result tables. They are cached, so
        // the next run with the same key reuses them.
        if (!success && (casStatus == EnumCasStatus.noData || casStatus == EnumCasStatus.noValidObsDTree)) {
            generateEmptyResult();
            createCacheEntry(cache, taskDefinition);
        }
        return success;
    }

    @Override
    protected boolean validatePartitionInfo() {
        if (hasCache) {
            return true;
        } else {
            return super.validatePartitionInfo();
        }
    }

    protected boolean getRowCount() {
        // Only interval targets of a true regression tree count observations here, restricted by
        // the partition info; other cases keep obsRead as it is.
        if (!hasCache) {
            if (!curGeneratedModel.getTargetVariable().isCategorical() && _definition.isTrueRegressionTree()) {
                obsRead = getObsRead(partitionInfo);
            }
        }
        if (shouldQueryStopExecution()) {
            return false;
        }
        return true;
    }

    protected boolean getPartitionRowCounts() {
        boolean success = true;
        if (hasCache) {
            return success;
        } else {
            return success;
        }
    }

    /**
     * Runs only for categorical targets that have event levels. Each level is compared with
     * selectedEventLevel, and the first non-matching levels fill the map while a match sets
     * scoreCodeEventName.
     */
    protected boolean getScoreCodeEventData() {
        boolean success = true;
        if (isDependentCategorical() && (modelEventLevels != null) && (modelEventLevels.size() > 0)) {
            // maps each event level other than the selected one to its score code column name;
            // the selected level's column becomes the score code event name
            probabilityData = new LinkedHashMap<String, String>();
            for (ModelEventLevel eventLevel : modelEventLevels) {
                String columnName = eventLevel.getOutputVarName();
                String level = eventLevel.getValue();
                boolean eventSelected = false;
                // Numeric targets compare parsed values: "." means missing (NaN), and other text
                // is parsed with US number rules, so "1,000" matches the level "1000". A level
                // that fails to parse stays unselected.
                if (curGeneratedModel.getTargetVariable().isNumeric()) {
                    try {
                        Double sdl = null;
                        if (selectedEventLevel instanceof Double) {
                            sdl = (Double) selectedEventLevel;
                        } else if (".".equals(selectedEventLevel.toString())) {
                            sdl = Double.NaN;
                        } else {
                            sdl = Double.valueOf(
                                    NumberFormat.getNumberInstance(Locale.US).parse(selectedEventLevel.toString().trim())
                                            .doubleValue());
                        }
                        if (".".equals(level)) {
                            if (Double.isNaN(sdl.doubleValue())) {
                                eventSelected = true;
                            }
                        } else {
                            double dl = Double
                                    .valueOf(NumberFormat.getNumberInstance(Locale.US).parse(level.trim()).doubleValue())
                                    .doubleValue();
                            if (dl == sdl.doubleValue()) {
                                eventSelected = true;
                            }
                        }
                    } catch (ParseException e) {
                    }
                } else if (level.trim().equals(this.selectedEventLevel.toString().trim())) {
                    eventSelected = true;
                }
                if (eventSelected) {
                    scoreCodeEventName = columnName;
                } else {
                    probabilityData.put(level, columnName);
                }
            }
        }
        return success;
    }

    private void generateEmptyResult() {
        // Builds every result table with its columns but no rows, in the order createDtreeResult
        // uses plus score code, astore, cost complexity, info bar and output values, so clients
        // get the full table set even without data.
        if (_myResultList == null) {
            _myResultList = new ArrayList<InternalResultInterface>();
        }
        addCommonColumnsToPrimary();
        if (_primaryResults != null) {
            _myResultList.add(_primaryResults);
        }
        addCommonColumnsToTargetValues();
        if (_targetValuesResults != null) {
            _myResultList.add(_targetValuesResults);
        }
        addCommonColumnsToPredictorValues();
        if (_predictorValuesResults != null) {
            _myResultList.add(_predictorValuesResults);
        }
        addCommonColumnsToNodeStats();
        if (_nodeStatsResults != null) {
            _myResultList.add(_nodeStatsResults);
        }
        addCommonColumnsToVarImportance();
        if (_varImpResults != null) {
            _myResultList.add(_varImpResults);
        }
        addCommonColumnsToCostComplexityInfo();
        if (_costComplexityInfoResults != null) {
            _myResultList.add(_costComplexityInfoResults);
        }
        addCommonColumnsToScoreCode();
        if (_scoreCodeResults != null) {
            _myResultList.add(_scoreCodeResults);
        }
        addCommonColumnsToScoreCodeNewColumns();
        if (_definition.getScoreCodeNewColumnsResultDefinition() != null && _scoreCodeNewColumnsResults != null) {
            _myResultList.add(_scoreCodeNewColumnsResults);
        }
        addCommonColumnsToAstoreStatus();
        if (_astoreStatusResults != null) {
            _myResultList.add(_astoreStatusResults);
        }
        addCommonColumnsToInfoBar();
        if (_infoBarResults != null) {
            _myResultList.add(_infoBarResults);
        }

        addCommonColumnsToOutputValues();
        if (_outputValueResults != null) {
            _myResultList.add(_outputValueResults);
        }

    }

    private SimpleInternalResult newPrimaryResult(ResultDefinition primaryResultDef) {

        // The primary result gets its own error handler, so errors added through
        // _primaryResults.getDataErrorHandler() stay with this table. The presentations tie the
        // table to the node rule, node statistics and lift views.
        SimpleInternalResult retval = new SimpleInternalResult(_queryProperties, primaryResultDef);

        DataErrorHandlerInterface dataErrorHandler = new DataErrorHandler();
        retval.setDataErrorHandler(dataErrorHandler);

        Presentation presentationNR = new Presentation("nodeRule", "decision.tree.primary.node.rules.txt");
        Presentation presentationNS = new Presentation("nodeStatisticsTable",
                "decision.tree.node.stats.result.label.txt");
        Presentation presentationLift = new Presentation("liftTable", "decision.tree.assessment.lift.result.label.txt");
        Presentation presentationNMiss = new Presentation("nodeStatisticsTable",
                "decision.tree.node.stats.result.label.txt");

        retval.addPresentation(presentationNR);
        retval.addPresentation(presentationNS);
        retval.addPresentation(presentationLift);
        retval.addPresentation(presentationNMiss);

        return retval;
    }

    private void addCommonColumnsToPrimary() {

        // The order of the calls below is the column order of the primary table; getTreeResult and
        // getPredictorResult add values per column through addData.
        ResultDefinition primaryResultDef = _definition.getPrimaryResultDefinition();
        if (primaryResultDef != null) {
            _primaryResults = this.newPrimaryResult(primaryResultDef);
            _primaryResults.addSyntheticColumn(_definition.getOutputDependentVariableLabel())
                    .addSyntheticColumn(_definition.getOutputNodeId())
                    .addSyntheticColumn(_definition.getOutputTreeLevel())
                    .addSyntheticColumn(_definition.getOutputNodeLabel())
                    .addSyntheticColumn(_definition.getOutputParentNodeId())
                    .addSyntheticColumn(_definition.getOutputSplitParentLabel())
                    .addSyntheticColumn(_definition.getOutputNodeType()).addSyntheticColumn(_definition.getOutputType());
            // For rapid growth trees the gain column is relabelled as a gain ratio. Dominant bound
            // columns are added only for non-categorical targets.
            GenericSyntheticColumn gain = _definition.getOutputGain();
            if (_definition.isRapidGrowth() && gain != null) {
                gain.setLabel(this.getStringResourceForLanguageLocale("decision.tree.primary.gain.ratio.txt"));
            }
            _primaryResults.addSyntheticColumn(gain);
            _primaryResults.addSyntheticColumn(_definition.getOutputNodeObservationCount());
            _primaryResults.addSyntheticColumn(_definition.getOutputDominantDependentValue());
            if (!isCategoricalForBirdName(_definition.getDependentVar())) {
                _primaryResults.addSyntheticColumn(_definition.getOutputDominantDependentLowerBound());
                _primaryResults.addSyntheticColumn(_definition.getOutputDominantDependentUpperBound());
            }
            _primaryResults.addSyntheticColumn(_definition.getOutputDominantDependentRatio());
            _primaryResults.addSyntheticColumn(_definition.getOutputChildNodeCount());
            _primaryResults.addSyntheticColumn(_definition.getOutputChildNodeIds());
            _primaryResults.addSyntheticColumn(_definition.getOutputIndependentVariableTruncated());
            _primaryResults.addSyntheticColumn(_definition.getOutputCountMissing());
            _primaryResults.addSyntheticColumn(_definition.getOutputAverage());
            _primaryResults.addSyntheticColumn(_definition.getOutputAverageRaw());
            _primaryResults.addSyntheticColumn(_definition.getOutputStd());
            _primaryResults.addSyntheticColumn(_definition.getOutputNodePath());
            _primaryResults.addSyntheticColumn(_definition.getPercentOfParent());
            _primaryResults.addSyntheticColumn(_definition.getPercentOfOverall());
            _primaryResults.addSyntheticColumn(_definition.getSplitRule());
        } else {
            // Without a primary definition an unnamed empty result is used, so later addData calls
            // still have a target.
            _primaryResults = new SimpleInternalResult(_queryProperties, "");
        }
    }

	protected boolean runDtreeActionStep(AbstractProceduralQueryDefinition definition) {
		boolean success = true;
		final DecisionTreeDefinition.DtreeActionType actionType = getActionType(definition);
		// Per-task maps are reset so values from the previous task do not leak into this parse.
		// Maps that describe the whole tree, such as parents, paths and pruned ids, are kept.
		leafIdToMeanOrCiMap = new TreeMap<Integer, Double>();
		leafIdToTargetLevelToRatioMap = new TreeMap<Integer, HashMap<Object, Double>>();
		nodeIdToCountMap = new HashMap<Integer, Double>();
		currentAvailableTargetValues =  new LinkedHashSet<String>();
		currentAvailableKeys = new LinkedHashSet<TargetValueKey>();
		currentAvailablePredictors = new LinkedHashSet<String>();
		predictorGlobalMax = new HashMap<String, Double>();
		predictorGlobalMin = new HashMap<String, Double>();
		predictorReducedMax = new HashMap<String, Double>();
		predictorReducedMin = new HashMap<String, Double>();
		valueToRawMap = new HashMap<String, String>();
		valueToColumnMap = new HashMap<String, SimpleColumnResult>();
		newToOldNodeIdMap = new TreeMap<Integer, Integer>();
		modelEventLevels = new ArrayList<ModelEventLevel>();

		// Split rules start from the latest cached step, so leaf filters for a split can be built
		// from them.
		if(_entries != null && _entries.size()>0) {
			nodeIdToSplitRuleMap = _entries.get(_entries.size()-1).getNodeIdToSplitRuleMap();
		}

		// A split on a known node clears the child map; getTreeResult rebuilds it from the merged
		// tree.
		if(actionType == DecisionTreeDefinition.DtreeActionType.split || actionType == DecisionTreeDefinition.DtreeActionType.localSplit) {
			int splitNodeId = ((DecisionTreeActionDefinition)definition).getNodeId();
			if(splitNodeId != -1) {
				nodeIdToChildrenIds = new HashMap<Integer, List<Integer>>();
			}
		}

		if (actionType == DecisionTreeDefinition.DtreeActionType.split || actionType == DecisionTreeDefinition.DtreeActionType.localSplit) {
			success = runDtreeSplit((DecisionTreeActionDefinition) definition);
		} else if (actionType == DecisionTreeDefinition.DtreeActionType.train) {
			if (shouldQueryStopExecution()) {
				return false;
			}
			success = runDtreeTrain((DecisionTreeDefinition) definition);
			if(casStatus != EnumCasStatus.ok) {
				success = false;
			}
		} else if (actionType == DecisionTreeDefinition.DtreeActionType.prune) {
			success = runDtreePrune((DecisionTreeActionDefinition) definition);
		}

		// Any non-ok server status turns the step into a failure, even if the action itself
		// returned true.
		success = success && casStatus == EnumCasStatus.ok;
		return success;
	}

	protected DecisionTreeDefinition.DtreeActionType getActionType(AbstractProceduralQueryDefinition definition) {
		return ((DecisionTreeDefinition)definition).getActionType();
	}

	/**
	 * Treated as a non-VS license when no event is selected and automatic event selection is off.
	 */
	private boolean isNonVSLicense() {
		String event = _definition.getUserSelectedEvent();
		boolean  autoEventSelection = _definition.isAutoEventSelection();
		if((event == null) && !autoEventSelection) {
			return true;
		}
		return false;
	}

	/**
	 * Checks bin counts and nominal variable cardinalities against their upper bounds.
	  */
	protected boolean checkCardinality(DecisionTreeDefinition taskDefinition) {
		boolean success = true;
		// Cached tasks and action definitions skip these checks; only the training run validates
		// cardinality.
		if(this.hasCache) {
			return success;
		}

		if(taskDefinition instanceof DecisionTreeActionDefinition) {
			return success;
		}

		// With an event chosen or auto selection on, the response limit is the smaller of the
		// general and modeling limits; for example, 5000 and 1000 give 1000. Predictors always use
		// the general limit.
		long cardLimitResp = _queryProperties.getQueryLimits().getDecisionTreeCardinalityLimit();
		final int respModelingLimit = (int)_queryProperties.getQueryLimits().getModelingDecisionTreeResponseCardinalityLimit();
		if (!isNonVSLicense()) { //environments with a VS license
			cardLimitResp = Math.min(cardLimitResp, new Long(respModelingLimit));
		}

		long cardLimitPred =  _queryProperties.getQueryLimits().getDecisionTreeCardinalityLimit();
		final int targetBin = taskDefinition.getBinCountDependent();
		final int predBin = taskDefinition.getBinCountIndep();
		// Bin counts are checked first. Either one over its limit ends the check before any
		// distinct counts are fetched.
		success = validateBinLimit(cardLimitResp, targetBin, true) && validateBinLimit(cardLimitPred, predBin, false);
		if(!success) {
			return success;
		}
		// One count per categorical variable comes back. For the target, a count of 0 ends the
		// whole check with true; a negative count is treated as over the limit.
		List<Long> result = getDistinctCount(taskDefinition.isIncludeMissing(), cardLimitResp, true);
		long distinctCountLong = 0;
		if(result != null) {
			for(Long dc : result) {
				distinctCountLong = dc;
				if(distinctCountLong == 0) {
					return true;
				}
				if(distinctCountLong < 0) {
					success = false;
					break;
				}
			}
			if(!success) {
				// The primary result is added to the output so the severe error has a table to
				// appear with. The target case sets the status only on the error handler, while
				// the predictor case also sets casStatus.
				ResultDefinition primaryResultDef = taskDefinition.getPrimaryResultDefinition();
				if (primaryResultDef != null) {
					if (_primaryResults == null){
						_primaryResults = newPrimaryResult(primaryResultDef);
					}
					if(_myResultList == null) {
						_myResultList = new ArrayList<InternalResultInterface>();
					}
					_myResultList.add(_primaryResults);
				}

				String message = "The cardinality of target is too high for classification: exceeds default limit " + cardLimitResp;
				DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
				DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.dTreeExceededCardinalityLimit, new Exception(message));
				dataErrorHandler.addError(dataError);
				_queryProperties.getDataErrorHandler().setCasStatus(EnumCasStatus.exceedCardinality);
			}
		}

		if(shouldQueryStopExecution()) {
			success = false;
		}

		result = getDistinctCount(taskDefinition.isIncludeMissing(), cardLimitPred, false);
		if(result != null) {
			for(Long dc : result) {
				distinctCountLong = dc;
				if(distinctCountLong < 0) {
					success = false;
					break;
				}
			}
			if(!success) {
				ResultDefinition primaryResultDef = taskDefinition.getPrimaryResultDefinition();
				if (primaryResultDef != null) {
					if (_primaryResults == null){
						_primaryResults = newPrimaryResult(primaryResultDef);
					}
					if(_myResultList == null) {
						_myResultList = new ArrayList<InternalResultInterface>();
					}
					_myResultList.add(_primaryResults);
				}

				String message = "The cardinality of predictors is too high for classification: exceeds default limit " + cardLimitPred;
				DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
				DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.dTreeExceededCardinalityLimit, new Exception(message));
				dataErrorHandler.addError(dataError);
				_queryProperties.getDataErrorHandler().setCasStatus(EnumCasStatus.exceedCardinality);

				casStatus = EnumCasStatus.exceedCardinality;
			}
		}

		if(shouldQueryStopExecution()) {
			success = false;
			casStatus = EnumCasStatus.error;
		}

		// Sort orders are fetched for nominal predictors that do not have one yet. Empty character
		// values become " " so they match branch text later.
		for(String pbi : taskDefinition.getIndependentVariables()){
			if(sortedPredictorValueListByName.get(getColNameForBirdName(pbi)) != null) {
				continue;
			}
			if(!isVarNominal(pbi)) {
				continue;
			}
			List<SortValue> sortValuesList = new ArrayList<SortValue>();
			if(shouldQueryStopExecution()) {
				success = false;
				break;
			}
			success = fillSortValues(pbi, false, -1, sortValuesList, null);

			// If the stop comes only from an eventNoEventLevels error, removing that error lets
			// the loop go on with success true; any other stop ends the loop.
			if(shouldQueryStopExecution()) {
				_queryProperties.getDataErrorHandler().removeErrorOfType(ErrorType.eventNoEventLevels);
				if(shouldQueryStopExecution()) {
					success = false;
					break;
				}
				success = true;
			}

			if(success) {
				List<Object> sortedStings = new ArrayList<Object>();
				if((isNumericForBirdName(pbi))) {
					sortedStings = sortValuesList.stream().map(v -> v.getValue()).collect(Collectors.toList());
				}else {
					sortedStings = 	sortValuesList.stream().map(v -> (String)v.getValue())
							.map(v -> {
								if(v.toString().isEmpty()) return " ";
								return v;
							}
								)
							.collect(Collectors.toList());

				}
				sortedPredictorValueListByName.put(getColNameForBirdName(pbi), sortedStings);
			}
		}

		return success;
	}


	private List<Long> getDistinctCount(boolean includeMissing, long cardLimit, boolean isResponseVar) {
		// Returns null when there is no categorical variable of the requested kind (the target, or
		// the predictors), so the caller skips that check. The limit is narrowed to int for the
		// count request.
		List<String> categoryList = new ArrayList<String>();
		if(isResponseVar) {
			if(isCategoricalForBirdName(_definition.getDependentVar())) {
				categoryList.add(_definition.getDependentVar());
			}
		} else {
			List<String> predictors = _definition.getIndependentVariables();
			if(predictors!=null) {
				for(String pred : predictors) {
					if (isCategoricalForBirdName(pred)) {
						categoryList.add(pred);
					}
				}
			}
		}

		if (categoryList.size() == 0) {
			return null;
		}

		return getDistinctCounts(categoryList, (int)cardLimit, includeMissing);
	}

	private boolean validateBinLimit(long limit, int binNum, boolean isTarget) {
		boolean success = true;
		// Example: a limit of 100 with 150 bins adds a severe error carrying 150 and returns
		// false; 100 bins pass.
		if (binNum > limit) {
			ResultDefinition primaryResultDef = _definition.getPrimaryResultDefinition();
			if (primaryResultDef != null) {
				if (_primaryResults == null) {
					_primaryResults = newPrimaryResult(primaryResultDef);
				}
				if (_myResultList == null) {
					_myResultList = new ArrayList<>();
				}
				_myResultList.add(_primaryResults);
			}

			String message = (isTarget ? "Target variable's" : "predictor's") + " bin number " + binNum + " is too high for classification: exceeds default limit " + limit;
			DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
			DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.dTreeExceededCardinalityLimit, new Exception(message));
			dataError.addParameter(ErrorParameter.dtreeCardinalityLimit, binNum);
			dataErrorHandler.addError(dataError);
			success = false;
		}
		return success;
	}

	private boolean runDtreeTrain(DecisionTreeDefinition definition) {
		boolean success = true;
		if(!hasCache) {
			// Score code generation is requested here, and leafId -1 means no node-path filter. A
			// null result means duplicate predictors, which have already been reported.
			LASRDecisionTreeOptions dtreeTrainOptions = getDtreeTrainOptions(definition, null, true, -1);
			if(shouldQueryStopExecution()) {
				success = false;
			}
			if(dtreeTrainOptions == null) {
				return false;
			}

			// The modeling options list is reset to just these training options, which the
			// generated model records.
			this.casOptionsForModeling.clear();
			this.casOptionsForModeling.add(dtreeTrainOptions);
			LasrActionRunner lasrClient = getLasrClient();
			try {
				treeResult = lasrClient.getDecisionTree(_queryProperties, getLasrTableName(), dtreeTrainOptions);
			}catch(LASRException | IOException e) {
				// Server failures are recorded on the primary result's error handler, and the
				// method continues with success false.
				DataErrorHandlerInterface dataErrorHandler = _primaryResults.getDataErrorHandler();
				DataError dataError = LasrUtil.createSevereErrorFromException(e, ErrorType.queryFailed);
				dataErrorHandler.addError(dataError);
				success = false;
			}

			if(!shouldQueryStopExecution()) {
				// A single node with no classification ratios or no records means no rows reached
				// the server. The noData status makes getResults emit and cache empty tables.
				if(treeResult != null && treeResult.length==1 && (treeResult[0].getClassificationRatio().length==0 || treeResult[0].getDataRecs()==0)) {
					casStatus = EnumCasStatus.noData;
					DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
					DataError dataError = new DataError(ErrorLevel.Warn, ErrorType.noDataInResult, new Exception("There is no data in result."));
					dataErrorHandler.addError(dataError);
					return false;
				}else {
					if(pruneWithValidationData(definition)) {
					}
				}
			}

			this.hasCache = false;
		}

		// Statistics, variable importance and score code tables come attached to the root node;
		// each is read only when the definition asks for it.
		if(treeResult != null && !hasCache) {
			if(definition.isGenStat()) {
				TKTab curNodeStatCasValue = getTKResult("DTreeVarStatInfo", treeResult[0].getTables());
				readNodeStatsTable(curNodeStatCasValue);
			}

			if(definition.isVariableImportance()) {
				TKTab curVarImportanceCasValue = getTKResult("DTreeVarImpInfo", treeResult[0].getTables());
				readVarImportance(curVarImportanceCasValue);
			}

			if(definition.getScoreCodeNumber() >= 0) {
				scoreCodeCasValue = getTKResult("CodeGen", treeResult[0].getTables());
			}
		} else if(hasCache){
			// Cached training restores the same three pieces from the latest entry instead.
			DecisionTreeCacheEntry entry = _entries.get(_entries.size()-1);
			nodeIdToNodeStats = entry.getNodeIdToNodeStats();
			varNameToVarImp = entry.getVarNameToVarImp();
			scoreCodeCasValue = entry.getScoreInfoCasValue();
		}

		if(shouldQueryStopExecution()) {
			success = false;
		} else if(!hasCache && casStatus != EnumCasStatus.ok) {
			success = false;
		}
		return success;
	}

	private TKTab getTKResult(String key, TKTab []results) {
		// Returns the first table whose name equals key, or null when the array is null, empty or
		// has no such table.
		TKTab retval = null;
		if(results!=null && results.length > 0) {
			for(TKTab value: results) {
				if(key.equals(value.getName())) {
					retval = value;
					break;
				}
			}
		}
		return retval;
	}

	private int getSplitNodeIndex(LASRDecisionTreeNodeInfo [] existingTree, int nodeId) {
		// Returns the array position, not the id, of the node with the given id; -1 when it is
		// absent or the tree is null.
		int retval = -1;
		if(existingTree!=null) {
			for (int i=0; i<existingTree.length; i++) {
				if(existingTree[i].getNodeID() == nodeId) {
					retval = i;
					break;
				}
			}
		}

		return retval;
	}

	protected boolean prepareFetch() {
		boolean success = true;
		return success;
	}

	protected boolean createDtreeResult(AbstractProceduralQueryDefinition taskDefinition) {

		boolean success = true;

		// Starts a new output list, parses the tree into the result tables and appends them in a
		// fixed order. Score code, output values and the other tables are appended by later steps
		// of getResults.
		_myResultList = new ArrayList<InternalResultInterface>();
		success = getDtreeResults(treeResult, taskDefinition);

		if (!success || shouldQueryStopExecution()) {
			success = false;
		} else {
			if (_primaryResults != null) {
				_myResultList.add(_primaryResults);
			}
			if (_targetValuesResults != null) {
				_myResultList.add(_targetValuesResults);
			}
			if (_predictorValuesResults != null) {
				_myResultList.add(_predictorValuesResults);
			}
			if (_nodeStatsResults != null) {
				_myResultList.add(_nodeStatsResults);
			}
			if (_varImpResults != null) {
				_myResultList.add(_varImpResults);
			}
			if (_infoBarResults != null) {
				_myResultList.add(_infoBarResults);
			}
		}

		return success;
	}

	/*
	 * Splits a node: runs the decision tree on the node's subset and merges the
	 * resulting subtree into the current tree, renumbering the new nodes after
	 * the existing ones.
	 */
	private boolean runDtreeSplit(DecisionTreeActionDefinition definition) {
		boolean success = true;
		// Options are built only when the task is not cached. getDtreeSplitOptions returns null
		// when converting an interactive action failed, and that ends the split.
		LASRDecisionTreeOptions dtreeSplitOptions = hasCache ? null : getDtreeSplitOptions(definition, false);
		if (dtreeSplitOptions == null && _queryProperties.getDataErrorHandler()
				.doesErrorOfTypeExist(ErrorType.dTreeInteractiveTreeConversionNotCompleted)) {
			success = false;
			return success;
		}
		LASRDecisionTreeNodeInfo[] splitSubTreeResult = null;
		oldToNewIdMap = new HashMap<>();
		if (!hasCache) {
			if (dtreeSplitOptions == null && _queryProperties.getDataErrorHandler()
					.doesErrorOfTypeExist(ErrorType.dTreeInteractiveTreeConversionNotCompleted)) {
				success = false;
				return success;
			}
			// Non-categorical targets are rewritten as bin index strings before the call, so the
			// server grows a classification subtree; convertBackToNumeric turns the result back
			// into bin bounds.
			if (!isCategoricalForBirdName(_definition.getDependentVar())) {
				convertToClassification(dtreeSplitOptions);
			}
			LasrActionRunner lasrClient = getLasrClient();
			try {
				splitSubTreeResult = lasrClient.getDecisionTree(_queryProperties, getLasrTableName(), dtreeSplitOptions);
			} catch (LASRException | IOException e) {
				DataErrorHandlerInterface dataErrorHandler = _primaryResults.getDataErrorHandler();
				DataError dataError = LasrUtil.createSevereErrorFromException(e, ErrorType.queryFailed);
				dataErrorHandler.addError(dataError);
				success = false;
			}
			if (splitSubTreeResult != null) {
				// a single node means the split produced no children
				if (splitSubTreeResult.length == 1) {
					return success;
				}
				// Tables are taken from the subtree root before its table list is cleared below.
				TKTab[] tables = splitSubTreeResult[0].getTables();
				if (!isCategoricalForBirdName(_definition.getDependentVar())) {
					convertBackToNumeric(splitSubTreeResult);
				}
				LASRDecisionTreeNodeInfo[] existingTree = getCurrentTreeResult();
				int splitNodeId = definition.getNodeId();
				if (splitNodeId == -1) {
					splitNodeId = resolveNodeId(definition);
				}
				int splitId = splitNodeId;
				LASRDecisionTreeNodeInfo splitRoot = splitSubTreeResult[0];
				splitRoot.getTablesAsList().clear();
				int splitNodeIndex = getSplitNodeIndex(existingTree, splitNodeId);
				LASRDecisionTreeNodeInfo splitNode = existingTree[splitNodeIndex];
				// Tree height is the larger of the old height and the split node's level plus the
				// subtree height. Example: level 2 plus a subtree height of 3 gives 5, which beats
				// an old height of 4.
				int oldHeight = splitNode.getTreeLevel();
				int newHeight = splitNode.getLevelID() + splitRoot.getTreeLevel();
				int finalHeight = newHeight;
				if (oldHeight > newHeight) {
					finalHeight = oldHeight;
				}
				// The subtree's root replaces the split node, so the merged tree has the subtree
				// size plus the old size minus one nodes. Other subtree ids shift by the old count
				// minus one: with 7 existing nodes, subtree node 1 becomes 7. Parent ids are
				// mapped through oldToNewIdMap as nodes are visited, which needs each parent to
				// come before its children in the subtree array.
				int oldNodeCount = existingTree.length;
				int newTreeLevel = finalHeight;
				int totalCount = splitSubTreeResult.length + oldNodeCount - 1;
				int treeIdAddition = splitNode.getLevelID();
				for (LASRDecisionTreeNodeInfo node : splitSubTreeResult) {
					if (node.getNodeID() != 0) {
						node.setLevelID(treeIdAddition + node.getLevelID());
						int oldNodeId = node.getNodeID();
						int newNodeId = oldNodeId + oldNodeCount - 1;
						oldToNewIdMap.put(oldNodeId, newNodeId);
						node.setNodeID(newNodeId);
						node.setParentID(oldToNewIdMap.get(node.getParentID()).intValue());
						node.setChildIDs(Arrays.stream(node.getChildIDs()).map(childId -> childId + oldNodeCount - 1).toArray());
						// Each new node's ratios are realigned to the whole tree's target level
						// order, and the node takes the tree's maximum level name length.
						mergeCi(node, existingTree[0]);
						node.setMaxLevelNameLen(existingTree[0].getMaxLevelNameLen());
					} else {
						splitRoot.setChildIDs(Arrays.stream(splitRoot.getChildIDs()).map(childId -> childId + oldNodeCount - 1)
								.toArray());
						oldToNewIdMap.put(0, splitNodeId);
					}
				}
				// the subtree root takes the place of the split node
				splitRoot.setParentID(splitNode.getParentID());
				// The subtree root takes the split node's id, parent, level, branch values, bounds
				// and target data, so it looks like the old node with new children.
				splitRoot.setNodeID(splitNodeId);
				splitRoot.setLevelID(splitNode.getLevelID());
				splitRoot.setParentVarName(splitNode.getParentVarName());
				splitRoot.setVarLevels(splitNode.getVarLevels());
				splitRoot.setVarLevelNames(splitNode.getVarLevelNames());
				splitRoot.setVarLevelNameLen(splitNode.getVarLevelNameLen());
				splitRoot.setLowerBounds(splitNode.getLowerBounds());
				splitRoot.setUpperBounds(splitNode.getUpperBounds());
				splitRoot.setMaxLevelNameLen(splitNode.getMaxLevelNameLen());
				splitRoot.setTargetLevelNameLen(splitNode.getTargetLevelNameLen());
				splitRoot.setTargetLevelNames(splitNode.getTargetLevelNames());
				splitRoot.setClassificationRatio(splitNode.getClassificationRatio());
				// Merged array: copies of the old nodes in their places, the subtree root in the
				// split node's slot, and the new nodes appended in subtree order.
				LASRDecisionTreeNodeInfo[] mergeResult = new LASRDecisionTreeNodeInfo[totalCount];
				for (int i = 0; i < existingTree.length; i++) {
					mergeResult[i] = copyLasrTreeNode(existingTree[i]);
				}
				mergeResult[splitNodeIndex] = splitRoot;
				for (int i = 1; i < splitSubTreeResult.length; i++) {
					mergeResult[oldNodeCount + i - 1] = splitSubTreeResult[i];
				}
				// Every node carries the total node count and the tree height, so both are
				// rewritten on all nodes.
				for (int i = 0; i < mergeResult.length; i++) {
					LASRDecisionTreeNodeInfo node = mergeResult[i];
					node.setTreeNodeCount(totalCount);
					node.setTreeLevel(newTreeLevel);
				}
				// Statistics are read from the subtree's tables; readNodeStatsTable maps subtree
				// ids to merged ids through oldToNewIdMap.
				if (definition.isGenStat()) {
					TKTab curNodeStatCasValue = getTKResult("DTreeVarStatInfo", tables);
					readNodeStatsTable(curNodeStatCasValue);
				}
				if (definition.isVariableImportance()) {
					TKTab varImportanceCasValue = getTKResult("DTreeVarImpInfo", tables);
					readVarImportance(varImportanceCasValue);
				}
				if (definition.getScoreCodeNumber() >= 0) {
					scoreCodeCasValue = getTKResult("CodeGen", tables);
				}
				treeResult = mergeResult;
			}
		}
		if (shouldQueryStopExecution()) {
			success = false;
		} else {
			// The split node is no longer pruned. Its descendants, collected in childrenSet when
			// the split options were built, leave the pruned set as well.
			int splitId = definition.getNodeId();
			if (splitId == -1) {
				splitId = resolveNodeId(definition);
			}
			nodeIdsPruned.remove(splitId);
			updateNodeIdsPruned();
			if (!hasCache && casStatus == EnumCasStatus.ok) {

			}
		}
		return success;
	}

	/*
	 * Aligns the classification ratios of a split node with the target levels of
	 * the whole tree.
	 */
	private void mergeCi(LASRDecisionTreeNodeInfo splitNode, LASRDecisionTreeNodeInfo existingNode) {
		// When the whole tree has no level names, the split node takes the nulls too. When the
		// level counts match, the ratios are taken to be in the same order and are left unchanged.
		String[] targetLevels = existingNode.getTargetLevelNames();
		if (targetLevels == null) {
			splitNode.setTargetLevelNames(existingNode.getTargetLevelNames());
			splitNode.setTargetLevelNameLen(existingNode.getTargetLevelNameLen());
		} else {
			int size = targetLevels.length;
			String[] splitTargetLevels = splitNode.getTargetLevelNames();
			if (splitTargetLevels.length == size) {
				return;
			}
			// Otherwise ratios are moved by level name into a zero-filled array of the tree's
			// size. Example: tree levels [A,B,C] and split levels [C,A] with ratios [0.6,0.4] give
			// [0.4,0.0,0.6].
			Map<String, Integer> targetValueMap = new HashMap<>();
			for (int i = 0; i < size; i++) {
				targetValueMap.put(targetLevels[i], i);
			}
			double[] splitCis = splitNode.getClassificationRatio();
			double[] newCi = new double[size];
			for (int i = 0; i < splitTargetLevels.length; i++) {
				String levelName = splitTargetLevels[i];
				int indInWholeTreeTargetLevel = targetValueMap.get(levelName).intValue();
				newCi[indInWholeTreeTargetLevel] = splitCis[i];
			}
			splitNode.setClassificationRatio(newCi);
			splitNode.setTargetLevelNames(existingNode.getTargetLevelNames());
			splitNode.setTargetLevelNameLen(existingNode.getTargetLevelNameLen());
		}
	}

	private void getAllDecendants(int nodeId, LASRDecisionTreeNodeInfo[] tree,
			List<LASRDecisionTreeNodeInfo> decendants) {
		// Depth-first pre-order: each child is added before its own descendants, and nodes are
		// found by id with linear searches.
		LASRDecisionTreeNodeInfo node = findNodeById(nodeId, tree);
		for (int childId : node.getChildIDs()) {
			decendants.add(findNodeById(childId, tree));
			getAllDecendants(childId, tree, decendants);
		}
	}

	private LASRDecisionTreeNodeInfo findNodeById(int nodeId, LASRDecisionTreeNodeInfo[] tree) {
		LASRDecisionTreeNodeInfo retval = null;
		for (LASRDecisionTreeNodeInfo node : tree) {
			if (node.getNodeID() == nodeId) {
				retval = node;
				break;
			}
		}
		return retval;
	}

	// deep copy through serialization; the source's tables are cleared first
	private LASRDecisionTreeNodeInfo copyLasrTreeNode(LASRDecisionTreeNodeInfo source) {
		// Java serialization yields an independent copy of the node's serializable fields.
		// Clearing the source's tables first keeps them out of the copy. Returns null if
		// serialization fails.
		LASRDecisionTreeNodeInfo retval = new LASRDecisionTreeNodeInfo();
		if (source.getTables() != null) {
			source.getTablesAsList().clear();
		}
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			ObjectOutputStream oos = new ObjectOutputStream(baos);
			oos.writeObject(source);
			ByteArrayInputStream bais = new ByteArrayInputStream(baos.toByteArray());
			ObjectInputStream ois = new ObjectInputStream(bais);
			retval = (LASRDecisionTreeNodeInfo) ois.readObject();
			return retval;
		} catch (IOException | ClassNotFoundException e) {
			return null;
		}
	}

	/*
	 * Prunes a node: removes all its descendants from the tree and the node maps,
	 * then renumbers the remaining nodes in order.
	 */
	private boolean runDtreePrune(DecisionTreeActionDefinition definition) {
		boolean success = true;

		if (!hasCache) {
			// Pruning is done locally on the current tree; no server call is made.
			int nodeId = definition.getNodeId();
			List<Integer> decendents = new ArrayList<>();
			if (nodeId == -1) {
				nodeId = this.resolveNodeId(definition);
			}
			// get all its children
			List<LASRDecisionTreeNodeInfo> decendants = new ArrayList<LASRDecisionTreeNodeInfo>();
			getAllDecendants(nodeId, treeResult, decendants);
			// remove all decendants
			Set<Integer> decendantIds = decendants.stream().map(n -> n.getNodeID()).collect(Collectors.toSet());
			// Descendants go into childrenSet so updateNodeIdsPruned can drop them from the pruned
			// set.
			childrenSet.addAll(decendantIds);

			LASRDecisionTreeNodeInfo[] newTreeRef = Arrays.stream(treeResult)
					.filter(n -> !decendantIds.contains(n.getNodeID())).toArray(LASRDecisionTreeNodeInfo[]::new);

			// deep copy of the remaining nodes
			LASRDecisionTreeNodeInfo[] newTree = new LASRDecisionTreeNodeInfo[newTreeRef.length];
			for (int i = 0; i < newTreeRef.length; i++) {
				newTree[i] = this.copyLasrTreeNode(newTreeRef[i]);
			}

			// get all maps from previous to copy; nodeIdToSplitRuleMap,nodeIdToNodeStats,
			// nodeIdToNodePath,nodeIdToParentId,nodeIdToChildrenIds,nodeIdToCountMap
			nodeIdToSplitRuleMap = new TreeMap<>(nodeIdToSplitRuleMap);
			nodeIdToNodeStats = new HashMap<>(nodeIdToNodeStats);
			nodeIdToChildrenIds = new HashMap<>(nodeIdToChildrenIds);
			nodeIdToNodePath = new HashMap<>(nodeIdToNodePath);
			nodeIdToCountMap = new HashMap<>(nodeIdToCountMap);
			nodeIdToParentId = new HashMap<>(nodeIdToParentId);
			Map<Integer, Integer> nodeId2OldId = new HashMap<Integer, Integer>();

			for (Integer prunedId : decendantIds) {
				nodeIdToSplitRuleMap.remove(prunedId);
				nodeIdToNodeStats.remove(prunedId);
				nodeIdToChildrenIds.remove(prunedId);
				nodeIdToNodePath.remove(prunedId);
				nodeIdToCountMap.remove(prunedId);
				nodeIdToParentId.remove(prunedId);
			}

			// reassign ids respect to ordering
			List<Integer> oldIds = Arrays.stream(newTree).map(n -> n.getNodeID()).sorted().collect(Collectors.toList());

			Map<Integer, Integer> oldToNewId = new HashMap<>();
			oldToNewId.put(-1, -1);
			for (int i = 0; i < oldIds.size(); i++) {
				oldToNewId.put(oldIds.get(i), i);
				newToOldNodeIdMap.put(i, oldIds.get(i));
			}
			// Re-keying in ascending order keeps a moved entry from overwriting one that has not
			// moved yet, because a surviving node's new id is never larger than its old id.
			for (int i = 0; i < oldIds.size(); i++) {
				SplitRule sr = nodeIdToSplitRuleMap.remove(oldIds.get(i));
				nodeIdToSplitRuleMap.put(i, sr);

				TreeMap<String, DecisionTreeNodeStats> ns = nodeIdToNodeStats.remove(oldIds.get(i));
				if (ns != null) {
					nodeIdToNodeStats.put(i, ns);
				}

				List<Integer> cids = nodeIdToChildrenIds.remove(oldIds.get(i));
				nodeIdToChildrenIds.put(i, cids);

				String path = nodeIdToNodePath.remove(oldIds.get(i));
				nodeIdToNodePath.put(i, path);

				Double cnt = nodeIdToCountMap.remove(oldIds.get(i));
				nodeIdToCountMap.put(i, cnt);

				Integer pid = nodeIdToParentId.remove(oldIds.get(i));
				nodeIdToParentId.put(i, oldToNewId.get(pid));
			}

			// update treeResult's as well
			for (LASRDecisionTreeNodeInfo node : newTree) {
				Integer id = node.getNodeID();
				node.setTreeNodeCount(newTree.length);
				if (id == nodeId) {
					node.setChildIDs(new int[0]);
					node.setNodeType("LEAF");
					node.setParentID(oldToNewId.get(node.getParentID()));
					node.setNodeName(getColNameForBirdName(_definition.getDependentVar()));
					if (isNumericForBirdName(_definition.getDependentVar())) {
						node.setVarType(1);
					} else {
						node.setVarType(0);
					}
				} else {
					int[] children = node.getChildIDs();
					if (children.length == 0) {
						node.setChildIDs(children);
					} else {
						int[] newChildren = Arrays.stream(children).map(childId -> oldToNewId.get(childId)).toArray();
						node.setChildIDs(newChildren);
					}
					node.setParentID(oldToNewId.get(node.getParentID()));
				}
				node.setNodeID(oldToNewId.get(node.getNodeID()));
			}
			treeResult = newTree;
			if (treeResult != null) {

			}
		}

		if (shouldQueryStopExecution()) {
			success = false;
		} else {
			// With a non-ok status, a tree left with one node is reported as a prune on a node
			// that does not exist.
			if (!hasCache && casStatus != EnumCasStatus.ok) {
				if (treeResult.length == 1) {
					DataErrorHandlerInterface dataErrorHandler = _primaryResults.getDataErrorHandler();
					DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.dTreePruneInvalidNode, new Exception(
							"Invalid prune operation: trying to prune on non-existing nodes. Please check filter assignment or data changes."));
					dataErrorHandler.addError(dataError);
					success = false;
				}
			}

		}
		// record the pruned node
		if (success) {
			// The pruned node id is recorded as the action gives it, or resolved from its path.
			// Its descendants, taken from the latest entry's child map, are then removed from the
			// pruned set.
			if (definition.getNodeId() != -1) {
				nodeIdsPruned.add(definition.getNodeId());
			} else {
				nodeIdsPruned.add(resolveNodeId(definition));
			}
			buildChildrenSetForSplitNode(definition);
			updateNodeIdsPruned();
			if (!hasCache && casStatus == EnumCasStatus.ok) {

			}
		}
		return success;
	}

	protected boolean createOutputValuesResult() {

		boolean success = true;

		// Builds the output values table when the definition asks for it and appends it unless the
		// query is stopping.
		getOutputValuesResult();

		if (shouldQueryStopExecution()) {
			success = false;
		} else {
			if (_outputValueResults != null) {
				_myResultList.add(_outputValueResults);
			}
		}

		return success;
	}

    protected boolean createCacheEntry(GeneratedTableCache cache, AbstractProceduralQueryDefinition definition) {
        boolean success = true;
        // Cached tasks already have an entry. casStatus is saved here and written back at the end
        // if the status is ok then, so a status set before this call survives the row counting
        // below.
        if (hasCache) {
            return success;
        }
        EnumCasStatus statusCopy = casStatus;
        String uniqueQueryString = getUniqueQueryStringByDefinition(definition);

        // The entry is keyed by the prefix key of this task and is held through a soft reference.
        DecisionTreeCacheEntry dTreeCacheEntry = DecisionTreeCacheEntry.getSoftReferenceInstance(getDataSource(), uniqueQueryString, getLastModifiedTime(), _myResultList, treeResult,
                (DecisionTreeDefinition) definition,_queryProperties.getExecutionListener(), sortedPredictorValueListByName, sortValues, curGeneratedModel, getRootDataIdentifiers());
        dTreeCacheEntry.setGeneratedModel(generatedModel);
        dTreeCacheEntry.setMaxBranches(_maxBranches);
        dTreeCacheEntry.setMaxChildren(_maxChildren);
        dTreeCacheEntry.setMaxTargetLevel(_maxTargetLevel);
        dTreeCacheEntry.setProbabilityData(probabilityData);
        dTreeCacheEntry.setStatsMap(statsMap);
        String eventCacheString = getEventCacheString();
        dTreeCacheEntry.setEventCacheString(eventCacheString);
        dTreeCacheEntry.setTargetUpperBounds(targetUpperBounds);
        dTreeCacheEntry.setTargetLowerBounds(targetLowerBounds);

        String cacheId = _definition.getDecisionTreeModel();

        DecisionTreeCacheEntry entry = (DecisionTreeCacheEntry) cache.get(cacheId, _queryProperties.getExecutionListener());

        //Handle Score Options
        if (casStatus == EnumCasStatus.ok) {
            Filter filterCopy = getFilterCopy();

            if (curGeneratedModel.getActionFilterAddition() != null)
                filterCopy.add(curGeneratedModel.getActionFilterAddition());

            LASRDecisionTreeOptions treeOptions = getDtreeTrainOptions(_definition, filterCopy, false, -1);
            scoreOptions = new LASRDecisionTreeOptions();

            scoreOptions.setLeafSize(treeOptions.getLeafSize());
            scoreOptions.setScoringTreeNodes(treeResult);
            scoreOptions.setTargetVarName(treeOptions.getTargetVarName());

            scoreOptions.setTempComputedColumnExpression(treeOptions.getTempComputedColumnExpression());
            scoreOptions.setTempComputedColumnNames(treeOptions.getTempComputedColumnNames());

            scoreOptions.setWhereClause(treeOptions.getWhereClause());

            scoreOptions.setNominalVarNames(treeOptions.getNominalVarNames());

            // Columns referenced by the target, the predictors, the detail filter and the
            // partition variable go into the temporary table, without synthesized names.
            List<String> varsToAddToTempTable = new ArrayList<>();
            Set<String> depCols = new HashSet<>();
            Set<String> deps = findReferenceColumn(_definition.getDependentVar());
            if (null != deps && deps.size() > 0)
                depCols.addAll(deps);
            for (String independentVariable : _definition.getIndependentVariables()) {
                deps = findReferenceColumn(independentVariable);
                if (null != deps && deps.size() > 0)
                    depCols.addAll(deps);
            }
            Set<String> allOtherReferencedCols = getServerReferencedColumnNames();
            if (null != allOtherReferencedCols && allOtherReferencedCols.size() > 0) {
                depCols.addAll(allOtherReferencedCols);
            }
            if (null != depCols && depCols.size() > 0) {
                depCols = depCols.stream().filter(n -> !UniqueIdentifierProvider.wasSynthesizedName(n, _queryProperties.getQueryLimits())).collect(Collectors.toSet());
                varsToAddToTempTable.addAll(depCols);
            }
            scoreOptions.setTempTableVarNames(varsToAddToTempTable);
            scoreOptions.setVarNames(treeOptions.getVarNames());

            // Tree flag bits 16 and 4096 are set and bit 1 is cleared; bit 4 is added when missing
            // values are excluded, as in training.
            scoreOptions.setTreeFlag(scoreOptions.getTreeFlag() | 16 | 4096);
            scoreOptions.setTreeFlag(scoreOptions.getTreeFlag() & ~1);
            if (!_definition.isIncludeMissing()) {
                scoreOptions.setTreeFlag(scoreOptions.getTreeFlag() | 4);
            }
        }
        dTreeCacheEntry.setScoreOptions(scoreOptions);

        if (isAssessClassTree(_definition)) {
            dTreeCacheEntry.setPredictedColumnName("_DT_P_");

        } else if (isAssessNumericClassTree(_definition)){
            //These are bin areas
            dTreeCacheEntry.setPredictedColumnName("_DT_P_");
            dTreeCacheEntry.setOverrideDependentVariableName("_binID_");
            dTreeCacheEntry.setOverrideDependentVariableFormatName("F4");

        }

        // Without partitions, the row count is the whole observation count, counted now if it is
        // still 0. If the status is still ok after counting, the earlier status is written back to
        // the field and to the error handler.
        if (PartitionInfo.allTrainPartition == partitionInfo) {
            if (obsRead == 0) {
                EnumCasStatus copy = casStatus;
                //Ensure we don't trip the status with the getNumRows call
                obsRead = getNumRows();
                if (casStatus == EnumCasStatus.ok)
                {
                    casStatus = copy;
                    _queryProperties.getDataErrorHandler().setCasStatus(casStatus);
                }
            }
            dTreeCacheEntry.setModelRowCounts(new ModelRowCounts(obsRead));
            dTreeCacheEntry.setObsRead(obsRead);
        } else {
            dTreeCacheEntry.setModelRowCounts(modelRowCounts);
            dTreeCacheEntry.setObsRead(obsRead);
        }
        dTreeCacheEntry.setPredictedColumnName(getModelAssessVarName());
        dTreeCacheEntry.setPredictedResponseColumnName(getModelAssessPResponseVarName());
        dTreeCacheEntry.setAdditionalCompPmg(getAdditionalCompPmg());
        dTreeCacheEntry.setAdditionalCompVars(getAdditionalCompVars());
        dTreeCacheEntry.setModelType(getModelType());
        dTreeCacheEntry.setOverrideDependentVariableName(getOverrideDependentVariableName());
        dTreeCacheEntry.setOverrideDependentVariableFormatName(getOverrideDependentVariableFormatName());
        // Extra assessment properties always carry the response bin count. Numeric class trees add
        // the ascending bin bounds and the event direction.
        Map<AssessmentExtraModelDataPropertyKeys, Object> extraProperties = new HashMap<>();
        extraProperties.put(AssessmentExtraModelDataPropertyKeys.responseBinCount, _definition.getBinCountDependent());

        if (isAssessNumericClassTree((DecisionTreeDefinition) definition)) {
            List<Double> ascLower = targetLowerBounds.stream().sorted().collect(Collectors.toList());
            List<Double> ascUpper = targetUpperBounds.stream().sorted().collect(Collectors.toList());
            extraProperties.put(AssessmentExtraModelDataPropertyKeys.responseLowerBounds, ascLower);
            extraProperties.put(AssessmentExtraModelDataPropertyKeys.responseUpperBounds, ascUpper);
            extraProperties.put(AssessmentExtraModelDataPropertyKeys.eventDescending, _definition.isEventDescending());
        }
        dTreeCacheEntry.setExtraPropertyMap(extraProperties);

        dTreeCacheEntry.setRelativeImportanceCacheColumnData(relativeImportanceCacheColumnData); // from parent class

        // No top-level entry yet: this entry becomes it, with the full set of node maps, and is
        // added to the cache.
        if (entry == null) {
            dTreeCacheEntry.attachNodePathInfo(nodeIdToParentId, nodeIdToNodePath);
            dTreeCacheEntry.setNodeIdToNodeStats(nodeIdToNodeStats);
            dTreeCacheEntry.setNodeIdToChildrenIds(nodeIdToChildrenIds);
            dTreeCacheEntry.setTargetLowerBounds(targetLowerBounds);
            dTreeCacheEntry.setTargetUpperBounds(targetUpperBounds);
            dTreeCacheEntry.setTargetValueToRawMap(valueToRawMap);
            dTreeCacheEntry.setVarNameToVarImp(varNameToVarImp);
            dTreeCacheEntry.setLastUsedUniqueQueryString(uniqueQueryString);
            dTreeCacheEntry.setWhereClause(whereClause);
            dTreeCacheEntry.setGeneratedModel(generatedModel);
            dTreeCacheEntry.setProbabilityData(probabilityData);
            dTreeCacheEntry.setNodeIdToSplitRuleMap(nodeIdToSplitRuleMap);
            dTreeCacheEntry.setLeafIdToMeanOrCiMap(leafIdToMeanOrCiMap);
            dTreeCacheEntry.setLeafIdToTargetLevelToRatioMap(leafIdToTargetLevelToRatioMap);
            dTreeCacheEntry.setScoreInfoCasValue(scoreCodeCasValue);
            cache.add(cacheId, dTreeCacheEntry, _queryProperties.getDataErrorHandler());
        } else {
            // An existing top-level entry is refreshed with the latest event string, model and
            // leaf maps, and its score options are merged into this entry's.
            entry.setEventCacheString(eventCacheString);//We will generally have step cache entries as they happen for split/prune
            entry.setLastUsedUniqueQueryString(uniqueQueryString);
            entry.setGeneratedModel(generatedModel);
            entry.setProbabilityData(probabilityData);
            entry.setLeafIdToMeanOrCiMap(leafIdToMeanOrCiMap);
            entry.setLeafIdToTargetLevelToRatioMap(leafIdToTargetLevelToRatioMap);
            mergeInteractiveTreeScoreOptions(dTreeCacheEntry, entry);
            String uniqueStringInCache = entry.getKey().getUniqueQueryString();
            // A key different from the top-level key makes this a step entry holding its own node
            // maps, stored in the top-level entry's step map.
            if (uniqueStringInCache.equals(uniqueQueryString)) {
                dTreeCacheEntry.setGeneratedModel(generatedModel);
                dTreeCacheEntry.setProbabilityData(probabilityData);
            } else {
                dTreeCacheEntry.attachNodePathInfo(nodeIdToParentId, nodeIdToNodePath);
                dTreeCacheEntry.setNodeIdToNodeStats(nodeIdToNodeStats);
                dTreeCacheEntry.setNodeIdToChildrenIds(nodeIdToChildrenIds);
                dTreeCacheEntry.setNodeIdsPruned(nodeIdsPruned);
                dTreeCacheEntry.setTargetLowerBounds(targetLowerBounds);
                dTreeCacheEntry.setTargetUpperBounds(targetUpperBounds);
                dTreeCacheEntry.setTargetValueToRawMap(valueToRawMap);
                dTreeCacheEntry.setVarNameToVarImp(varNameToVarImp);
                dTreeCacheEntry.setWhereClause(whereClause);
                dTreeCacheEntry.setProbabilityData(probabilityData);
                dTreeCacheEntry.setNodeIdToSplitRuleMap(nodeIdToSplitRuleMap);
                dTreeCacheEntry.setLeafIdToMeanOrCiMap(leafIdToMeanOrCiMap);
                entry.getStepCacheEntries().put(uniqueQueryString, dTreeCacheEntry);
            }
        }
        // Appended so that getCurrentTreeResult and later steps see this task as the latest state.
        _entries.add(dTreeCacheEntry);

        if (shouldQueryStopExecution()) {
            success = false;
        }
        if (casStatus == EnumCasStatus.ok)
            casStatus = statusCopy;
        return success;
    }

    /**
     * This routine will combine the information in trainingOptions and splitPruneOptions for an interactive tree.
     *
     * @param splitPruneCacheEntry the split/prune cache entry whose score options receive the merged values
     * @param trainCacheEntry      the training cache entry whose score options are merged in
     */
    private void mergeInteractiveTreeScoreOptions(DecisionTreeCacheEntry splitPruneCacheEntry, DecisionTreeCacheEntry trainCacheEntry) {
        LASRDecisionTreeOptions trainingOption = trainCacheEntry.getScoreOptions();
        LASRDecisionTreeOptions splitPruneOption = splitPruneCacheEntry.getScoreOptions();
        String tWhere = trainingOption.getWhereClause();
        List<String> tNominals = trainingOption.getNominalVarNamesAsList();
        List<String> tVarList = trainingOption.getVarNamesAsList();
        List<String> tTempCalcVars = trainingOption.getTempComputedColumnNamesAsList();
        String tTempExpression = trainingOption.getTempComputedColumnExpression();


        List<String> spNominals = splitPruneOption.getNominalVarNamesAsList();
        List<String> spVarList = splitPruneOption.getVarNamesAsList();
        List<String> spTempCalcVars = splitPruneOption.getTempComputedColumnNamesAsList();
        String spTempExpression = splitPruneOption.getTempComputedColumnExpression();

        // The training where clause always wins.
        splitPruneOption.setWhereClause(tWhere);

        if (spTempExpression == null) {
            spTempExpression = "";
        }
        // When the expressions differ, the training expression comes first and the split or prune
        // expression follows with its computed column names renamed, so the two do not define the
        // same column twice.
        if (tTempExpression != null && !tTempExpression.equalsIgnoreCase(spTempExpression)) {
            spTempExpression = tTempExpression + getModifiedSASExpressionString(spTempExpression);
            splitPruneOption.setTempComputedColumnExpression(spTempExpression);
        }

        if (spTempCalcVars == null) {
            spTempCalcVars = new ArrayList<>();
        }
        // Name lists become unions: the split or prune names keep their order and missing training
        // names are appended. Example: [a,b] and [b,c] give [a,b,c].
        if (tTempCalcVars != null) {
            for (String v : tTempCalcVars) {
                if (!spTempCalcVars.contains(v)) {
                    spTempCalcVars.add(v);
                }
            }
            splitPruneOption.setTempComputedColumnNames(spTempCalcVars);
        }

        if (spVarList == null) {
            spVarList = new ArrayList<>();
        }
        if (tVarList != null) {
            for (String v : tVarList) {
                if (!spVarList.contains(v)) {
                    spVarList.add(v);
                }
            }
            splitPruneOption.setVarNames(spVarList);
        }

        if (spNominals == null) {
            spNominals = new ArrayList<>();
        }
        if (tNominals != null) {
            for (String v : tNominals) {
                if (!spNominals.contains(v)) {
                    spNominals.add(v);
                }
            }
            splitPruneOption.setNominalVarNames(spNominals);
        }
    }

    /**
     * This method takes in the original generated expression string (orig) and changes the computed column variable
     * names with a unique name appended to it.
     *
     * @param orig
     * @return "fixedCode" - the final SAS code with the modified variable names.
     */
    private String getModifiedSASExpressionString(String orig) {
        // Each computed column name of the form "_<letters>_<digits>_<13-digit timestamp>_" gets its
        // numeric suffix replaced by an index and the current timestamp.
        Map<String, String> replaceMap = new LinkedHashMap<>();
        Pattern pattern = Pattern.compile("(_[a-zA-Z]+?_)(\\d+?_\\d{13}_)");//"_biec_7_1596126812211_" becomes "_biec_<index>_<timestamp>_"
        // matches Group1:"_biec_" and Group2:"36_1595512036962_"
        Matcher matcher = pattern.matcher(orig);
        while (matcher.find()) {
            String prefix = matcher.group(1); //"_biec_"
            String timestamp = matcher.group(2); //"36_1595512036962_"
            String stringToReplace = prefix + timestamp;//"_biec_36_1595512036962_""
            if (!replaceMap.containsKey(stringToReplace)) {
                replaceMap.put(stringToReplace, prefix);
            }
        }
        // Index plus current timestamp keeps each new name unique
        long currentTimeMillis = System.currentTimeMillis();//1595512036962
        // Each distinct name gets its index by order of first appearance, so two names become
        // "_biec_0_<millis>_" and "_biec_1_<millis>_". The matched text is used as a regular
        // expression in replaceAll; it holds only letters, digits and underscores.
        String baseName = Long.toString(currentTimeMillis);
        String fixedCode = orig.toString();
        List<Map.Entry<String, String>> entryList = new ArrayList<>(replaceMap.entrySet());
        for (int i = 0; i < entryList.size(); i++) {
            String stringToReplace = entryList.get(i).getKey();//"_biec_7_1595512036962_"
            String prefix = entryList.get(i).getValue();//"_biec_"
            String newString = prefix + i + "_" + baseName + "_";
            fixedCode = fixedCode.replaceAll(stringToReplace, newString);
        }
        return fixedCode;
    }

    // ----------------------------------------------------------------------------------------------------------------
    // ------------- Methods required for decision tree --------------------------------------------------------------
    // ----------------------------------------------------------------------------------------------------------------

    /**
     * Build a set of decision tree options typical to a normal decision tree.
     * 
     * @param definition
     * @param filter
     * @return
     */
    private LASRDecisionTreeOptions getDtreeTrainOptions(DecisionTreeDefinition definition, Filter filter,
            boolean scoreCode, int leafId)
    {
        LASRDecisionTreeOptions options = new LASRDecisionTreeOptions();

        List<String> allVarList = new ArrayList<>();

        // Target
        ModelVariable targetVariable = curGeneratedModel.getTargetVariable();
        // The target is always the first variable and the first format; predictors follow in
        // definition order.
        String targetName = targetVariable.getColumnName();
        allVarList.add(targetName);

        List<String> predictors = definition.getIndependentVariables();
        List<String> varList = new ArrayList<>();
        List<String> varFormatList = new ArrayList<>();
        List<String> varNominalList = new ArrayList<>();

        varList.add(targetName);

        // Numeric variables use BEST32., and character ones keep their own format. Categorical
        // variables are also listed as nominal.
        String targetFormat = "BEST32.";
        if (!targetVariable.isNumeric())
        {
            targetFormat = targetVariable.getFormat();
        }
        if (targetVariable.isCategorical())
        {
            varNominalList.add(targetName);
        }

        varFormatList.add(targetFormat);

        // predictors
        if (predictors != null && !predictors.isEmpty())
        {
            for (String predBi : predictors)
            {
                String predName = getColNameForBirdName(predBi);
                // A predictor whose column is already listed, including the target's column, sets
                // duplicateVariablesInQuery and returns null, which callers treat as failure.
                if (!allVarList.contains(predName))
                {
                    allVarList.add(predName);

                    String predFormat = "BEST32.";
                    if (!isNumericForBirdName(predBi))
                    {
                        predFormat = getSASExecutionFormatForBirdName(predBi);
                    }

                    varList.add(predName);

                    if (isCategoricalForBirdName(predBi))
                    {
                        varNominalList.add(predName);
                    }

                    varFormatList.add(predFormat);
                }
                else
                {
                    casStatus = EnumCasStatus.duplicateVariablesInQuery;
                    DataErrorHandlerInterface dataErrorHandler = _primaryResults.getDataErrorHandler();
                    DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.duplicateVariablesInQuery,
                            new Exception("Decision tree query does not allow duplicate variables."));
                    dataErrorHandler.addError(dataError);
                    return null;
                }
            }
        }

        options.setVarNames(allVarList);
        options.setFormatNames(varFormatList);
        options.setTargetVarName(targetName);
        options.setNominalVarNames(varNominalList);
        // Bin counts are passed only when positive; otherwise the option is left unset.
        if (definition.getBinCountIndep() > 0)
        {
            options.setBins(definition.getBinCountIndep());
        }
        if (definition.getBinCountDependent() > 0)
        {
            options.setTargetVarBins(definition.getBinCountDependent());
        }
        options.setMaxLevel(definition.getMaxLevels());
        options.setMaxBranches(definition.getMaxBranches());
        options.setLeafSize(definition.getLeafSize());
        // Tree flag bit 0x4000 is always set. Bit 4 is added when missing values are excluded, 640
        // unless rapid growth is on, and 0x400 when statistics are wanted.
        options.setTreeFlag(options.getTreeFlag() | 0x4000);

        // A confidence level that is not positive falls back to 0.25.
        if (definition.getConfidenceLevel() > 0.0)
        {
            options.setConfidenceLevel(definition.getConfidenceLevel());
        }
        else
        {
            options.setConfidenceLevel(0.25);
        }

        options.setPruneTree(definition.isPrune() ? 1 : 0);

        options.setMultiVar(definition.isReUseIndependentVariables() ? 1 : 0);

        if (!definition.isIncludeMissing())
        {
            options.setTreeFlag(options.getTreeFlag() | 4);
        }

        if (!definition.isRapidGrowth())
        {
            options.addTreeFlag(640);
        }

        if (definition.isGenStat())
        {
            options.setTreeFlag(options.getTreeFlag() | 0x400);
        }

        boolean isAssess = false;
        if (isAssess)
        {
            options.setTreeFlag(((options.getTreeFlag() & ~1) | 0x1000));
        }

        boolean isScoring = false;
        if (isScoring)
        {
            LogHelper.debug(MY_CLASS, "Scoring decision tree with tree node data structures");
            options.setScoringTreeNodes(treeResult);
        }

        options.setMergeBins(1);

        if (scoreCode)
        {
            setupScoreCode(options, definition);
        }

        // With no filter given, the query filter is copied and, for partitioned data, restricted
        // to the training value. The model copy gets the predictors as inputs in place of its
        // filter inputs. A positive leafId further restricts rows to that node's path, which is
        // how a split grows only below its node.
        if (filter == null)
        {
            Filter filterCopy = _filter == null ? new Filter() : _filter.makeCopy();
            if (!(partitionInfo.equals(PartitionInfo.allTrainPartition)))
            {
                try
                {
                    String partitionBirdId = partitionInfo.getBirdId();
                    boolean isNumeric = isNumericForBirdName(partitionBirdId);
                    filterCopy.add(eqFilter(
                            partitionInfo.getBirdId(),
                            partitionInfo.getTrainRaw(isNumeric)));
                }
                catch (ParseException e)
                {
                    DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
                    DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.invalidInternalState, e);
                    dataErrorHandler.addError(dataError);
                }
            }

            GeneratedModel gmCopy = curGeneratedModel.copy();
            gmCopy.removeInput(EnumModelVariableRole.filter);

            // Add predictors to model
            if (predictors != null && !predictors.isEmpty())
            {
                for (String predBi : predictors)
                {
                    CacheColumn column = getCacheColumnForBirdName(predBi);
                    ModelVariable variable = gmCopy.createVariable(this, column, EnumModelVariableRole.input);
                    gmCopy.addInput(variable);
                }
            }

            if (leafId > 0)
            {
                Filter splitPathFilter = getFilterForLeaf(leafId, definition);
                filterCopy.add(splitPathFilter);
            }

            commonOptionsSetupReplaceFilter(options, gmCopy, filterCopy);
        }
        else
        {
            // A filter that is given is used as it is, which is how createCacheEntry builds score
            // options.
            GeneratedModel gmCopy = curGeneratedModel.copy();
            gmCopy.removeInput(EnumModelVariableRole.filter);
            commonOptionsSetupReplaceFilter(options, gmCopy, filter);
        }

        // The latest non-empty where clause is kept for cache entries.
        String whereClause = options.getWhereClause();
        if (whereClause != null && !whereClause.isEmpty())
        {
            this.whereClause = whereClause;
        }

        return options;
    }

    protected boolean pruneWithValidationData(DecisionTreeDefinition definition)
    {
        // Validation pruning applies only when it is requested and the data has a real partition.
        return (definition.isPruneWithValidation() && partitionInfo != null && !partitionInfo
                .equals(PartitionInfo.allTrainPartition));
    }

    /**
     * Get the length of the target levels
     * @param targetBirdName
     *            The tareget variable name
     * @param lasrTable
     *            The lasr table name
     * @return
     */
    protected int getTargetLevelLength(String targetBirdName, String lasrTable)
    {
        int length = 0;

        // Non-categorical targets have no level length. Categorical ones use the column length,
        // replaced by the longest formatted value in UTF-8 bytes when a user-defined format
        // applies; for example, "é" counts as 2 bytes.
        if (!curGeneratedModel.getTargetVariable().isCategorical())
        {
            return length;
        }

        boolean isCategorical = curGeneratedModel.getTargetVariable().isCategorical();

        if (!isUserDefinedFormatForBirdName(targetBirdName) && isCategorical)
        {
            int colWidth = curGeneratedModel.getTargetVariable().getLength();
            length = colWidth;
        }

        if (isUserDefinedFormatForBirdName(targetBirdName))
        {
            Map<String, Object> possibleValueMap = getDistinctFormattedValues(
                    lasrTable,
                    targetBirdName, false, true,
                    getSASExecutionFormatForBirdName(targetBirdName));

            if (possibleValueMap != null && !possibleValueMap.isEmpty())
            {
                // Longest formatted value, in UTF-8 bytes
                int colWidth = 0;
                colWidth = possibleValueMap.values().parallelStream().filter(o -> o != null).mapToInt(o -> {
                    try
                    {
                        return (o + "").getBytes("UTF-8").length;
                    } catch (UnsupportedEncodingException e)
                    {
                        DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
                        DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.invalidInternalState,
                                e);
                        dataErrorHandler.addError(dataError);
                    }
                    return 0;
                }).max().getAsInt();

                length = colWidth;
            }
        }

        return length;
    }

    /**
     * Set up action score code.
     * 
     * @param options
     * @param definition
     */
    protected void setupScoreCode(LASRDecisionTreeOptions options, DecisionTreeDefinition definition)

    {
        // A negative score code number means no score code. Otherwise scoring code options with
        // flag 2 and tree flag 2048 are requested.
        if (definition.getScoreCodeNumber() >= 0)
        {
            LASRFitModelScoringCodeOptions codeOptions = new LASRFitModelScoringCodeOptions();
            codeOptions.setFlags(2);
            options.setScoringCode(codeOptions);
            options.addTreeFlag(2048);
        }
    }

    /**
     * Resolve node.
     * 
     * @param definition
     * @return
     */
    private int resolveNodeId(DecisionTreeActionDefinition definition)
    {
        // Resolves the node from the action's node path. Only the deepest matched node id is
        // returned, or -1 when nothing matched.
        List<Integer> matchList = new ArrayList<>();
        int nodeIdPrevious = resolveNodeIdFromPreviousVersionAction(definition.getNodePath(), matchList);
        return nodeIdPrevious;
    }

    /**
     * Build options for the decision tree split action. This is done by simply configuring the normally definition to
     * continue the tree down from the node identified by the action
     * 
     * @param definition
     * @return
     */
    private LASRDecisionTreeOptions getDtreeSplitOptions(DecisionTreeActionDefinition definition, boolean prune)
    {
        DecisionTreeDefinition def = definition.copy();

        int nodeId = definition.getNodeId();
        if (nodeId == -1)
        {
            nodeId = resolveNodeId(definition);
        } 
        int splitId = nodeId;

        // Lookup the level on the results.
        LASRDecisionTreeNodeInfo[] previousTree = this.getCurrentTreeResult();
        // The split node's level in the current tree sets how deep the subtree may grow.
        LASRDecisionTreeNodeInfo splitNode = Arrays.stream(previousTree)
                .filter(n -> n.getNodeID() == splitId)
                .findFirst().orElse(null);
        int splitLevel = 0;
        if (splitNode != null)
        {
            // This is the level where the split will happen
            splitLevel = splitNode.getLevelID();
        }

        // Example: a maximum of 6 levels and a split at level 2 allow a subtree 4 levels deep.
        int relativeSplitDepth = ((DecisionTreeActionDefinition) def).getMaxLevels() - splitLevel;

        def.setMaxLevels(relativeSplitDepth);

        // Only the action's own predictors are offered for the split.
        List<String> predictors = definition.getActionIndependentVariables();
        def.setIndepVars(predictors);

        // The split node id is passed as leafId, so rows are filtered to that node's path; a split
        // at the root (id 0) gets no extra filter.
        LASRDecisionTreeOptions options = getDtreeTrainOptions(def, null, false, splitId);
        if (_queryProperties.getDataErrorHandler()
                .doesErrorOfTypeExist(ErrorType.dTreeInteractiveTreeConversionNotCompleted))
        {
            return null;
        } 

        // Descendants of the split node are collected now, so they can leave the pruned set after
        // the split.
        if (options != null)
        {
            buildChildrenSetForSplitNode(definition);
        } 

        return options;
    }

    protected String getDtreeTableName()
    {
        return DTREE_TABLE_NAME;
    }

    /**
     * Return true if we are running a decision tree wtih a classification target, false otherwise.
     * @param definition
     * @return true if we are running a decision tree wtih a classification target, false otherwise
     */
    protected boolean isAssessClassTree(DecisionTreeDefinition definition)
    {
        boolean retval = false;

        if (curGeneratedModel.getTargetVariable().isCategorical())
        {
            retval = true;
        }

        return retval;
    }

    /***
     * Return true if we are running a decision tree wtih a classification target, false otherwise. We keep in mind that
     * a numeric variable could be a classification variable if it has 10 or fewer bins.
     * @param definition
     * @return true if we are running a decision tree wtih a classification target, false otherwise
     * @see #isAssessClassTree
     */
    protected boolean isAssessNumericClassTree(DecisionTreeDefinition definition)
    {
        boolean retval = false;

        // Example: a numeric target with 5 bins is a numeric class tree, while one with 20 bins is
        // a binned regression tree (see isBinnedRegression).
        int targetBin = definition.getBinCountDependent();
        if (!curGeneratedModel.getTargetVariable().isCategorical())
        {
            if (!definition.isTrueRegressionTree() && targetBin <= 10)
            {
                retval = true;
            }
        }

        return retval;
    }

    protected boolean isBinnedRegression(DecisionTreeDefinition definition)
    {
        boolean retval = false;
        // A non-categorical target that is not a true regression tree and has more than 10 bins.
        retval = !definition.isTrueRegressionTree()
                && !isAssessClassTree(definition)
                && !isAssessNumericClassTree(definition);
        return retval;
    }

    protected boolean isTrueRegressionOfAny(DecisionTreeDefinition definition)
    {
        boolean retval = false;
        retval = definition.isTrueRegressionTree();
        return retval;
    }

    /**
     * Returns true if the bird name points to a variable that is to be interpreted/treated/colled a nominal
     * rather than an interval.
     * 
     * @param birdName
     * @return
     */
    protected boolean isVarNominal(String birdName)
    {
        boolean retval = false;

        // Date, datetime and time columns count as nominal even without categorical usage. A name
        // with no visible data element is not nominal.
        QueryDataElement queryDataElement = QueryRunnerHelper.getFirstVisibleQueryDataElementWithIdentifier(birdName,
                _queryDataElementList);

        if (queryDataElement != null && (queryDataElement.isUsageCategorical()
                || "date".equals(queryDataElement.getDataType())
                || "datetime".equals(queryDataElement.getDataType())
                || "time".equals(queryDataElement.getDataType())))
        {
            retval = true;
        }
        return retval;
    }

    private int resolveNodeIdFromPreviousVersionAction(String nodePath, List<Integer> MatchList)
    {
        int retval = -1;
        List<String[]> nameValuePairs = new ArrayList<>();

        // Path format: segments separated by "**", two tabs and "**", each holding a name, then
        // "*", a tab and "*", then a value. Each segment is one branch step from the root
        // downwards.
        String[] sepVars = nodePath.split("\\*\\*\\t\\t\\*\\*");
        for (String sepVar : sepVars)
        {
            String[] nameValue = sepVar.split("\\*\t\\*");
            nameValuePairs.add(nameValue);
        }

        // Matching starts at the root's children. Each matched node's id is appended, so the last
        // entry is the deepest match.
        List<Integer> children = nodeIdToChildrenIds.get(0);
        findMatchingNodeId(nameValuePairs, children, MatchList);

        // Fewer matches than segments adds the conversion warning, which also makes
        // shouldQueryStopExecution return true.
        if (MatchList.size() != nameValuePairs.size())
        {
            DataError conversionError = new DataError(ErrorLevel.Warn,
                    ErrorType.dTreeInteractiveTreeConversionNotCompleted, new Exception(
                            "Conversion of interactive decision tree action from VAE exploration is not complete. "
                                    + "Usually this is caused by: The data or formats changed, the decision tree "
                                    + "algorithm changed."));
            _queryProperties.getDataErrorHandler().addError(conversionError);
        }
        if (MatchList.size() > 0)
        {
            retval = MatchList.get(MatchList.size() - 1);
        }
        return retval;
    }

    private void findMatchingNodeId(List<String[]> nameValuePairs, List<Integer> children, List<Integer> MatchList)
    {
        if (children == null)
        {
            return ;
        }
        List<Integer> childrenToContinue = new ArrayList<>();
        // Every child whose path falls in the first segment is recorded. Its children join a
        // shared list that is searched with the remaining segments, so several matching siblings
        // can each add matches.
        for (Integer childId : children)
        {
            String pathForNodeId = nodeIdToNodePath.get(childId);
            if (fallInThisBranch(pathForNodeId, nameValuePairs.get(0)))
            {
                MatchList.add(childId);
                if (nodeIdToChildrenIds.get(childId) == null)
                {
                    continue;
                }
                childrenToContinue.addAll(nodeIdToChildrenIds.get(childId));
                if ((childrenToContinue.size() > 0) && (nameValuePairs.size() > 1))
                {
                    findMatchingNodeId(nameValuePairs.subList(1, nameValuePairs.size()), childrenToContinue,
                            MatchList);
                }
            }
        }
    }

    private boolean fallInThisBranch(String pathForNodeId, String[] nameValuePair)
    {
        boolean retval = false;

        // The node path starts with in(${biN} or, for interactive trees, in(${ibiN}; without
        // either, the node cannot match.
        Pattern birdName = Pattern.compile("in\\(\\$\\{(bi\\d+)\\}*");
        Pattern interactiveBirdName = Pattern.compile("in\\(\\$\\{(ibi\\d+)\\}*");

        Matcher matcher = birdName.matcher(pathForNodeId);
        Matcher iMatcher = interactiveBirdName.matcher(pathForNodeId);

        boolean useIteractiveBirdName = false;

        String nameStr = "";
        String nameStrCopy = "";

        if (matcher.find())
        {
            nameStr = matcher.group(1);
            nameStrCopy = nameStr;
        }

        if (nameStr == null || nameStr.isEmpty())
        {
            // if not found try interactive birds
            if (iMatcher.find())
            {
                nameStr = iMatcher.group(1); // Get names like ibi#
                nameStrCopy = nameStr;

                if (nameStr != null)
                {
                    useIteractiveBirdName = true;
                }
            }
            else
            {
                return false;
            }
        }

        // Remove any prefix in the birdname and just work with the column name
        // that way we can match consistently against the node path.
        String colName = null;

        if (useIteractiveBirdName)
        {
            List<String> interactiveIndVars = _definition.getInteractiveIndVars();

            if (interactiveIndVars != null && interactiveIndVars.size() > 0)
            {
                // For ibiN, N indexes the interactive independent variable list, which is the same
                // index getOrderedPrecidtorName writes.
                int index = Integer.parseInt(nameStr.substring("ibi".length()));
                nameStr = interactiveIndVars.get(index);

                colName = getUnbinnedNameForColName(getColNameForBirdName(nameStr));
            }
            else
            {
                return false;
            }
        }
        else
        {
            colName = getUnbinnedNameForColName(getColNameForBirdName(nameStr));
        }

        // The segment name must match the unbinned column name or the binned form "!!name!!".
        if (colName.equals(nameValuePair[0]) || nodePathBinnedName(nameStr).equals(nameValuePair[0]))
        {
            Map<Object, Object> value2RawMap = predictorValueToRawMap.get(nameStr);

            if (isVarNominal(nameStr))
            {
                // Nominal paths look like in(${x}, 'a','b')\ . The text between the prefix and the
                // last two characters is split on commas and unquoted, then compared numerically
                // within 1e-12 or as trimmed text.
                String valueStr = pathForNodeId.substring(("in(${" + nameStrCopy + "}, ").length(),
                        pathForNodeId.length() - 2);
                String[] values = valueStr.split(",");

                if (isNumericForBirdName(nameStr))
                {
                    double valueToCheck = MathUtil.parseObjectIntoDouble(nameValuePair[1], getDataErrorHandler());
                    for (int i = 0; i < values.length; i++)
                    {
                        String value = values[i];
                        value = StringUtil.unencodeSingleQuoteString(value);
                        Double valueD = new Double(value + "");
                        if (isEqual(1e-12, valueD, valueToCheck))
                        {
                            retval = true;
                            return retval;
                        }
                    }
                }
                else
                {
                    String valueToCheck = nameValuePair[1].trim();
                    for (int i = 0; i < values.length; i++)
                    {
                        String value = values[i];
                        value = StringUtil.unencodeSingleQuoteString(value);
                        valueStr = value.trim();
                        if (valueStr.equals(valueToCheck))
                        {
                            retval = true;
                            return retval;
                        }
                    }
                }
            }
            else
            {
                // Interval paths look like in(${x}, [1.0,2.0),[3.0,4.0))\ . Stripping the prefix
                // and the last three characters leaves 1.0,2.0),[3.0,4.0, which splits into bins.
                // A value matches when low <= value < high within 1e-12, with bounds translated
                // through the raw value map when one exists.
                String binStr = pathForNodeId.substring(("in(${" + nameStrCopy + "}, [").length(),
                        pathForNodeId.length() - 3);
                String[] bins = binStr.split("\\),\\[");
                double value = MathUtil.parseObjectIntoDouble(nameValuePair[1], getDataErrorHandler());

                if (bins != null)
                {
                    for (String lowUpp : bins)
                    {
                        String[] lu = lowUpp.split(",");

                        Double low = null;
                        Double high = null;

                        if (value2RawMap == null)
                        {
                            low = Double.valueOf(lu[0]);
                            high = Double.valueOf(lu[1]);
                        }
                        else
                        {
                            low = (Double) value2RawMap.get(lu[0]);
                            high = (Double) value2RawMap.get(lu[1]);
                        }

                        if (low != null && high != null &&
                                ComparisonUtil.leq(low, value, 1e-12)
                                && ComparisonUtil.lt(value, high, 1e-12))
                        {
                            retval = true;
                            return retval;
                        }
                    }
                }
            }
        }
        return retval;
    }

    //  Create a variable importance structure that has no data.
    private void createVarImpForModelCompare()
    {
        List<IMcVariableImportanceData> mcImportanceList = new ArrayList<>();
        ((ModelComparisonData) comparisonData).setVariableImportanceData(mcImportanceList);
    }

    private String nodePathBinnedName(String birdName)
    {
        // Binned form of a name as it can appear in a node path segment: "!!bi1!!" for bi1.
        return "!!" + birdName + "!!";
    }

    
    private boolean getDtreeResults(LASRDecisionTreeNodeInfo[] treeResult, AbstractProceduralQueryDefinition taskDefinition) {
        // Parses every node into the result tables. It then adds per-predictor rule columns, node
        // statistics and sorted tooltips, and finally resolves the event level; a tree over the
        // node limit stops after the primary table is added.
        boolean success =true;
        ResultDefinition primaryResultDef = _definition.getPrimaryResultDefinition();
        
        // DT-definitions for actions in the tree screens
        DecisionTreeDefinition.DtreeActionType actionType = getActionType(taskDefinition);
        
        //Add common columns to primary, predictor, and node stats pop-ups
        addCommonColumnsToPrimary();
        // Result tables are recreated with their columns before any row is parsed.
        addCommonColumnsToTargetValues();
        addCommonColumnsToPredictorValues();
        addCommonColumnsToNodeStats();
        addCommonColumnsToVarImportance();
        addCommonColumnsToInfoBar();
        addCommonColumnsToCostComplexityInfo();

        int rowNum = 0;
        if (treeResult != null) {
            //Number of nodes in the tree
            long nodeCount = treeResult.length;
            
            //Get the lower and upper bounds from node[0]
            DecisionTreeDefinition def = _definition;
            // Target bin bounds of non-categorical targets come from the root node.
            if (!isCategoricalForBirdName(def.getDependentVar())) {
                targetLowerBounds = Arrays.stream(treeResult[0].getTargetBinLowerBounds()).boxed().collect(Collectors.toList());
                targetUpperBounds = Arrays.stream(treeResult[0].getTargetBinUpperBounds()).boxed().collect(Collectors.toList());
            }
            
            //Performance Check:  If the number of nodes exceeds the maximum put an error on table
            success = checkTooManyNodes(nodeCount);            
            if(!success) {//Performance Check failed.  Return.
                add(_queryProperties, _primaryResults);
                return success;
            }
            
            //parsing the information returned from _dtree
            for (int i=0; i<nodeCount; i++) {
                // Rows are parsed in array order. getTargetResult runs first because getTreeResult
                // reads the counts and ratio maps it fills for the same row.
                rowNum = i;
                
                //process target info
                getTargetResult(treeResult, rowNum);
                //process node info
                if (_primaryResults != null) {
                    //get other node information
                    getTreeResult(treeResult, rowNum, taskDefinition);
                } 
                else if (!(isCategoricalForBirdName(def.getDependentVar()))) {
                    //we only need mean value and node id
                    double mean = treeResult[rowNum].getMean();
                    // Without a primary table only the leaf means are kept, keyed by array
                    // position.
                    String nodeType = treeResult[rowNum].getNodeType();
                    if (nodeType.equals("LEAF") && (_definition.isTrueRegressionTree() || isBinnedRegression(_definition)))
                        leafIdToMeanOrCiMap.put(rowNum, mean);
                }
                //read predictor values to append to primary
                if (_predictorValuesResults != null) {
                    
                    // Predictor column names map back to bird names so that getPredictorResult can
                    // find the split variable.
                    Map<String, String> nominalNameToBirdMap = new HashMap<>();
                        for (String bi : _definition.getIndependentVariables()) {
                            nominalNameToBirdMap.put(getColNameForBirdName(bi), bi); //nominal column label might have suffix
                        }
                    getPredictorResult(treeResult, rowNum, nominalNameToBirdMap);
                }
                else {
                    //used when create a new rule
                    String nodeName = treeResult[rowNum].getParentVarName();
                    // The root has no parent split variable and falls back to its own node name;
                    // an empty name anywhere else is an error.
                    if (nodeName == null || (nodeName.isEmpty() && rowNum == 0))  {
                        //root will have no parent name
                        nodeName = treeResult[rowNum].getNodeName();
                    } else if (nodeName.isEmpty()) { 
                        String message = "Split node name cannot be null.";
                        DataErrorHandlerInterface dataErrorHandler = _primaryResults.getDataErrorHandler();
                        DataError dataError = new DataError (ErrorLevel.Severe, ErrorType.invalidInternalState, new Exception (message));
                        dataErrorHandler.addError(dataError);
                    }
                    currentAvailablePredictors.add(nodeName);	
                }
            }
        }
            
        // Per-predictor rule columns are built when subgroups or tooltips are requested.
        if (_primaryResults != null && (_definition.isGenerateSubgroups() ||
                _definition.getDependentValuePrefix() != null ||
                _definition.getToolTips() != null) && nodeIdToSplitRuleMap != null) {
            for (Integer nodeId : nodeIdToSplitRuleMap.keySet()) {
                // Walking up from the node, ancestors whose rule label is not yet on the path are
                // collected root-first, and the node itself is appended. Example: rules labelled X
                // at A, Y at B and X at C give [B, C] for C, so X takes C's rule and Y takes B's.
                List<Integer> parentWithDifferntSplitList = new ArrayList<Integer>();
                Integer parentId = nodeIdToParentId.get(nodeId);
                SplitRule splitRule = nodeIdToSplitRuleMap.get(nodeId);
                if (splitRule!=null) {
                    String splitColLabel = splitRule.getSplitVarLabel();
                    Set<String> splitersInPath = new LinkedHashSet<>();
                    splitersInPath.add(splitColLabel);
                    while (parentId!=0 && parentId!=-1) {
                        SplitRule rule = nodeIdToSplitRuleMap.get(parentId);
                        if (! splitersInPath.contains(rule.getSplitVarLabel())) {
                            parentWithDifferntSplitList.add(0, parentId);
                            splitersInPath.add(rule.getSplitVarLabel());
                            
                        }
                        parentId = nodeIdToParentId.get(parentId);
                        
                    }
                }
                if (! parentWithDifferntSplitList.contains(nodeId) && (nodeId != 0))
                    parentWithDifferntSplitList.add(nodeId);
                
                if (nodeId != 0 && splitRule!=null) {
                    splitRule.setPredictorGlobalMax(predictorGlobalMax);
                    splitRule.setPredictorGlobalMin(predictorGlobalMin);
                    splitRule.setPredictorReducedMax(predictorReducedMax);
                    splitRule.setPredictorReducedMin(predictorReducedMin);
                    
                    //Add the split rule text of this node
                    _primaryResults.addData(_definition.getSplitRule(), splitRule.getMyNodeAboveText());
                        
                } else {
                    _primaryResults.addData(_definition.getSplitRule(), ""); //for root, at this point no subgrouping
                    
                }
                
                for (String predBird : _definition.getIndepVars()) {
                    String pred = getLabelForBirdName(predBird);
                    // The root row gets empty rule columns for every predictor.
                    if (nodeId == 0) {
                        addColumnWithStringData(_primaryResults, predBird, pred, "", "primary", "nodeRule");
                    } else {
                        SplitRule rule = null;
                        for (Integer pid : parentWithDifferntSplitList) { //for each node on the path from root, find the node with the split rule (bandwidth/value list) for this predictor
                            SplitRule pRule = nodeIdToSplitRuleMap.get(pid);
                            if (pred.equals(pRule.getSplitVarLabel())) { //we found the first node in the above path that has a valid bandwidth/value list for this variable
                                rule = pRule;
                                break;
                            }
                        }
                        if (rule != null) {
                            rule.setPredictorGlobalMax(predictorGlobalMax);
                            rule.setPredictorGlobalMin(predictorGlobalMin);
                            rule.setPredictorReducedMax(predictorReducedMax);
                            rule.setPredictorReducedMin(predictorReducedMin);
                            addColumnWithStringData(_primaryResults, predBird, pred, rule.getMyNodeRule(false), "primary", "nodeRule");
                        } else {
                            addColumnWithStringData(_primaryResults, predBird, pred, "", "primary", "nodeRule");
                        }
                    }
                }
            }
        } 
        
        // Node statistics: a split copies the previous entry's statistics, a prune or merge keeps
        // only the nodes still in the tree, and other cases output the current map.
        if (_nodeStatsResults != null) {
            DecisionTreeCacheEntry entry = null;
            if (actionType == DecisionTreeDefinition.DtreeActionType.prune
            		|| actionType == DecisionTreeDefinition.DtreeActionType.merge
            		|| actionType == DecisionTreeDefinition.DtreeActionType.split) {

                if (_entries != null && _entries.size() > 0) {
                    entry = _entries.get(_entries.size() - 1);
                    generatedModel = entry.getGeneratedModel();
                    
                    Map<Integer, TreeMap<String, DecisionTreeNodeStats>> previousNodeIdToNodeStats = entry.getNodeIdToNodeStats();
                    if (previousNodeIdToNodeStats != null) {
                        if (actionType == DecisionTreeDefinition.DtreeActionType.split)
                            //for sub status, we need history nodeid-->nodestast map in the current cache entry
                            nodeIdToNodeStats = new HashMap<Integer, TreeMap<String, DecisionTreeNodeStats>>(previousNodeIdToNodeStats);

                    }
                }
                if (!hasCache && (actionType == DecisionTreeDefinition.DtreeActionType.prune || actionType == DecisionTreeDefinition.DtreeActionType.merge)) {
                    //when there is no cache feature, we generate the node list within the tree from the stats result
                    //we should base on the new to old id map to keep the node content displayed previously
                    //first delete all node stats from the stats table. then populate the table with old node content in the new node id
                    List<Integer> nodeToKeep = new ArrayList<Integer>(newToOldNodeIdMap.values()); 
                    Iterator<Integer> it = nodeIdToNodeStats.keySet().iterator();
                    while (it.hasNext()) {
                        //remove all nodes not shown in the new tree
                        Integer k = it.next();
                        if (!nodeToKeep.contains(k)) {
                            it.remove();
                        }
                    }
                    
                    // For an uncached prune or merge, the statistics of surviving old ids are
                    // written out and stored under their new ids. Example: old node 5, renumbered
                    // to 3, has its statistics shown as node 3.
                    for (Integer key : newToOldNodeIdMap.keySet()) {
                       TreeMap<String, DecisionTreeNodeStats> statsMap = entry.getNodeIdToNodeStats().get(newToOldNodeIdMap.get(key));
                       if (statsMap == null) {
                           continue;
                       }
                        for (String varName : statsMap.keySet()) {
                            DecisionTreeNodeStats stats = statsMap.get(varName);
                            _nodeStatsResults.addData(_definition.getOutputStatsNodeId(), key);
                            _nodeStatsResults.addData(_definition.getOutputStatsVariableLabel(), stats.getVariableName());

                            if (_definition.isTrueRegressionTree()) {
                                _nodeStatsResults.addData(_definition.getOutputGain(), stats.getGain());
                            } else {
                                _nodeStatsResults.addData(_definition.getOutputChiSq(), stats.getChiSq());
                                _nodeStatsResults.addData(_definition.getOutputG2(), stats.getG2());
                                _nodeStatsResults.addData(_definition.getOutputPValueChiSq(), stats.getpValueChiSq());
                                _nodeStatsResults.addData(_definition.getOutputPValueG2(), stats.getpValueG2());
                                _nodeStatsResults.addData(_definition.getOutputLogWorthChiSq(), stats.getLogWorthChiSq());
                                _nodeStatsResults.addData(_definition.getOutputLogWorthG2(), stats.getLogWorthG2());
                            }

                            DecisionTreeNodeStats nodeStats = stats.copy();
                            nodeStats.setNodeId(key);
                            TreeMap<String, DecisionTreeNodeStats> varToStatMap = nodeIdToNodeStats.get(key);
                            if (varToStatMap == null) {
                                varToStatMap = new TreeMap<String, DecisionTreeNodeStats>();
                            }
                            varToStatMap.put(varName, nodeStats);
                            nodeIdToNodeStats.put(key, varToStatMap);
                        }
                    }
                } else if (nodeIdToNodeStats != null && nodeIdToNodeStats.size() > 0) {
                        getNodeStatResult();
                }
            } else if (nodeIdToNodeStats != null && nodeIdToNodeStats.size() > 0) {
                getNodeStatResult();
            } else if (actionType == DecisionTreeDefinition.DtreeActionType.train && pruneWithValidationData(_definition) && _entries != null && _entries.size() > 0) {
            	// Training with validation pruning reuses the statistics stored with the latest
            	// entry.
            	nodeIdToNodeStats = new TreeMap<Integer, TreeMap<String, DecisionTreeNodeStats>>(_entries.get(_entries.size() - 1).getNodeIdToNodeStats());
            	
            	if (nodeIdToNodeStats != null && nodeIdToNodeStats.size() > 0) {
            		getNodeStatResult();
            	}
            }
        }

        // sort tool tip list
        if (primaryResultDef != null) {
			sortToolTips(_primaryResults);
        }

        // Event selection runs last, after the target level maps of this parse are filled.
        if (!handleEventSelection()) {
            success = false;
        }
        return success;
    }
    
    /**
     * add node statistic to the result table
     */
	protected void getNodeStatResult() {
		// One row per node and variable, in ascending node id and label order. Regression trees
		// write the gain; others write the chi-square and G2 statistics with their p-values and
		// log worths.
		for (Integer key : nodeIdToNodeStats.keySet()) {
			TreeMap<String, DecisionTreeNodeStats> varToStatsMap = nodeIdToNodeStats.get(key);
			for (String varName : varToStatsMap.keySet()) {
				DecisionTreeNodeStats stats = varToStatsMap.get(varName);
				_nodeStatsResults.addData(_definition.getOutputStatsNodeId(), key);
				_nodeStatsResults.addData(_definition.getOutputStatsVariableLabel(), stats.getVariableName());

				if (_definition.isTrueRegressionTree()) {
					_nodeStatsResults.addData(_definition.getOutputRegressionGain(), stats.getGain());
				} else {
					_nodeStatsResults.addData(_definition.getOutputChiSq(), stats.getChiSq());
					_nodeStatsResults.addData(_definition.getOutputG2(), stats.getG2());
					_nodeStatsResults.addData(_definition.getOutputPValueChiSq(), stats.getpValueChiSq());
					_nodeStatsResults.addData(_definition.getOutputPValueG2(), stats.getpValueG2());
					_nodeStatsResults.addData(_definition.getOutputLogWorthChiSq(), stats.getLogWorthChiSq());
					_nodeStatsResults.addData(_definition.getOutputLogWorthG2(), stats.getLogWorthG2());
				}
			}
		}
	}

	/**
     * read node statistic from the node stats table
     */
    private void readNodeStatsTable(TKTab table) {
        if (table == null)
            return;
        try {
            // Subtree ids from a split are mapped to merged ids; other ids are used as given.
            long rowCount = table.getNrows();
            for (int row = 0; row < rowCount; row++) {
                int nodeId =(int) table.getDoubleAt(row, table.getColumn("NodeID"));
                //we save the initial node id (even though it is not created in lasr anymore) when we are writting to node stats result, we need to use the new node id
                if (oldToNewIdMap.get(nodeId) != null) { //nodeId found in old node id
                    nodeId = oldToNewIdMap.get(nodeId);	
                } 
                readNodeStatsTable(table, row, nodeId);
            }
        } catch (IOException e) {
            DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
            DataError dataError = new DataError (ErrorLevel.Severe, ErrorType.invalidInternalState, e);
            dataErrorHandler.addError(dataError);
        }
    }

    /**
     * read node statistic for one row from the node stats table
     */
    private void readNodeStatsTable(TKTab table, int row, int newNodeId) {
        try {
            // The variable label comes from the unbinned column name through its bird name. Rows
            // with all six classification statistics NaN are skipped, and a later row for the same
            // label replaces an earlier one.
            String varname = table.getStringAt(row, table.getColumn("Variable"));
            //for TK table which contains original column names, we need to give binned variables the old labels
            String varOrigName = getUnbinnedNameForColName(varname);
            if (varOrigName == null)
                varOrigName = "";
            String varBi = getBirdNameForColName(varOrigName);
            String varLabel = getColLabelForBirdName(varBi);
            
            DecisionTreeNodeStats nodeStats = null;
            if (_definition.isTrueRegressionTree()) {
                double gain = table.getDoubleAt(row, table.getColumn("Gain"));
                nodeStats = new DecisionTreeNodeStats(newNodeId, varLabel,  gain);
            } else {
                double chiSq = table.getDoubleAt(row, table.getColumn("ChiSq"));
                double g2 = table.getDoubleAt(row, table.getColumn("G2"));
                double pvChiSq = table.getDoubleAt(row, table.getColumn("PValueChiSq"));
                double pvG2 = table.getDoubleAt(row, table.getColumn("PValueG2"));
                double lwChiSq = table.getDoubleAt(row, table.getColumn("LogWorthChiSq"));
                double lwG2 = table.getDoubleAt(row, table.getColumn("LogWorthG2"));
                if (Double.isNaN(chiSq) && Double.isNaN(g2) && Double.isNaN(pvChiSq) &&
                        Double.isNaN(pvG2) && Double.isNaN(lwChiSq) && Double.isNaN(lwG2))
                    return; // This a filtered out variable
                nodeStats = new DecisionTreeNodeStats(newNodeId, varLabel, chiSq, g2, pvChiSq, pvG2, lwChiSq, lwG2);
            }
            TreeMap<String, DecisionTreeNodeStats> varToStatsMap = nodeIdToNodeStats.get(newNodeId);
            if (varToStatsMap == null) {
                varToStatsMap = new TreeMap<String, DecisionTreeNodeStats>();
            }
            varToStatsMap.put(varLabel, nodeStats);
            nodeIdToNodeStats.put(new Integer(newNodeId), varToStatsMap);
        } catch (IOException e) {
            DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
            DataError dataError = new DataError (ErrorLevel.Severe, ErrorType.invalidInternalState, e);
            dataErrorHandler.addError(dataError);
        }

    }

    /**
     * create a result table according to the variable importance list
     */
    private boolean createVarImpResult() {  
        // Writes one row per importance entry. An empty map adds a warning on a new handler that
        // keeps only the severe errors of the old one. Rejected variables follow with importance
        // 0, sorted with the data source locale's collator.
        boolean success = true;
        if (_varImpResults!= null) {
            if (varNameToVarImp != null && varNameToVarImp.size() >0) { 
                for (String varLable : varNameToVarImp.keySet()) {
                    VariableImportance varImp = varNameToVarImp.get(varLable);
                    _varImpResults.addData(_definition.getOutputImpVariableLabel(), varImp.getLabel());
                    _varImpResults.addData(_definition.getOutputImportance(), varImp.getVarImportance());
                    _varImpResults.addData(_definition.getOutputImpStd(), varImp.getStd());
                }
            }
            else if (varNameToVarImp != null && varNameToVarImp.size() == 0) {
                //generate Warn message
                DataErrorHandlerInterface existingDataErrorHandler = _varImpResults.getDataErrorHandler();
                DataErrorHandlerInterface dataErrorHandler = DataErrorHandler.getInstanceCopyOnlySevereErrors(existingDataErrorHandler);
                _varImpResults.setDataErrorHandler(dataErrorHandler);
                DataError dataError = new DataError (ErrorLevel.Warn, ErrorType.dTreeVariableImportanceNotAvailable, new NoStackTraceException("No variable can be selected to build the tree. So no varaible importance is available."));
                dataErrorHandler.addError(dataError);
            }
            if ( generatedModel.getRejectVariables() != null){
                //sort rejected variables
                List<String> rejectedLabels = generatedModel.getRejectVariables().stream().map(mv -> mv.getLabel()).sorted(SASCollatorFactory.createCollator(_queryProperties.getDataSourceLocale(), 0)).collect(Collectors.toList());
                for (String varLable : rejectedLabels) {
                    _varImpResults.addData(_definition.getOutputImpVariableLabel(), varLable);
                    _varImpResults.addData(_definition.getOutputImportance(), 0);
                    _varImpResults.addData(_definition.getOutputImpStd(), 0);
                }
            }
        }
        if (shouldQueryStopExecution()) {
            success =false;
        }
        return success;
    }


    /**
     * read variable importance from TK table
     */
    private void readVarImportance(TKTab varImportanceTKValue) {
        if (varImportanceTKValue == null)
            return;
        try{
            // The label falls back to the unbinned name, then to the raw name. A label seen before
            // is updated through updateImportance rather than replaced.
            long rowCount = varImportanceTKValue.getNrows();
            for (int row = 0; row < rowCount; row++) {
                String varName = varImportanceTKValue.getStringAt(row, varImportanceTKValue.getColumn("VarName"));
                String unBinned = getUnbinnedNameForColName(varName);
                if (unBinned == null)
                    unBinned = "";
                String varBi = getBirdNameForColName(unBinned);
                String varLabel = getColLabelForBirdName(varBi);
                if (varLabel == null) {
                    varLabel = unBinned.equals("") ? varName : unBinned; //in case bin information was missing, we use actual name as varname
                }
                double importance = varImportanceTKValue.getDoubleAt(row, varImportanceTKValue.getColumn("Importance"));
                double std = varImportanceTKValue.getDoubleAt(row, varImportanceTKValue.getColumn("Std"));
                if (varNameToVarImp.get(varLabel) == null) {
                    varNameToVarImp.put(varLabel, new VariableImportance(varLabel, importance, std));
                } else {
                    VariableImportance varImp = varNameToVarImp.get(varLabel);
                    varImp.updateImportance(importance);
                }
            }

        } catch (IOException e) {
            DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
            DataError dataError = new DataError (ErrorLevel.Severe, ErrorType.invalidInternalState, e);
            dataErrorHandler.addError(dataError);
        }
    }

	private boolean handleEventSelection()
	{
			boolean success = true;
			boolean eventDescending = false;
			//Without a VS license, use a fixed event level
			if(this.isNonVSLicense())
			{
				
			// Without an event and with auto selection off, a fixed event is used: "." for true
			// regression and numeric targets, 0.0 for binned regression and numeric class trees,
			// and "" for character targets.
			if(isTrueRegressionOfAny(_definition))
			{
				selectedEventLevel = ".";
			}else if(isBinnedRegression(_definition))
			{
				selectedEventLevel = 0.0;
			}else if(this.isAssessNumericClassTree(_definition)){
				//Event level will be double in this case
				selectedEventLevel = 0.0;
			}else if (isNumericForBirdName(_definition.getDependentVar())){
				selectedEventLevel = ".";
			}else{
				selectedEventLevel = "";
			}
		
			return true;
		}
			
			// Otherwise the user's event is used. True regression accepts it as given, with a
			// blank value turned into ".", and binned regression always uses 0.0.
			selectedEventLevel = _definition.getUserSelectedEvent();
			eventDescending = _definition.isEventDescending();
			boolean pickingEvent = false;
			boolean sendNotification = false;
			
			if(isTrueRegressionOfAny(_definition))
			{		//Event level can be missing in this case
					if(selectedEventLevel != null && selectedEventLevel.toString().trim().isEmpty())
					{
						//defend empty spaces from dropdown menu when model is true regression.
						selectedEventLevel = ".";
					}
					return true;
			}
			else if(isBinnedRegression(_definition))
			{
				selectedEventLevel = 0.0;
				return true;
			}
			
			if(selectedEventLevel == null)
			{
				pickingEvent = true;
			}else{
				if(selectedEventLevel.equals(" "))
				{
					//defend space selected event
					selectedEventLevel = "";
				}
				
				// Numeric class trees take bin indexes as events. Example: with 5 bins, "0" to "4"
				// are accepted, so "3" becomes 3.0 while "7" triggers picking.
				if(isAssessNumericClassTree(_definition))
				{
					//Bin count is Integer
					int binCnt = _definition.getBinCountDependent() - 1;
					boolean matchEvent = IntStream.rangeClosed(0, binCnt)
								.mapToObj(i-> i+"")
								.anyMatch(x-> {
									return x.equals(selectedEventLevel);
									}
							);
					if(!matchEvent)
					{
						pickingEvent = true;
						sendNotification = true;
					}else{
						//need to convert the event level from string to double here, for predict request
						selectedEventLevel = MathUtil.parseObjectIntoDouble(selectedEventLevel,this.getDataErrorHandler());
					}
				}
				else
				{
					// Other targets get their event levels from the mapping table
					List<Object> avaiableEvents = this.getEventLevelsFromMappingTable();
	
					// Other targets must match a level of targetLevelToRatioMap, which holds the
					// levels of the node parsed last. Numeric targets compare as Double, with "."
					// meaning NaN.
					if(this.curGeneratedModel.getTargetVariable().isNumeric()) {
						
						//Converting String to double here ,for predict request
						Double dl = null;
						if(selectedEventLevel.equals("."))
							dl = Double.NaN;
						else{
							dl= new Double((String)selectedEventLevel);
						}
						if(!avaiableEvents.contains(dl)) {
							pickingEvent = true;
							sendNotification = true;
						}

					}else
					{
						if(!avaiableEvents.contains(selectedEventLevel)) {
							pickingEvent = true;
							sendNotification = true;
						}
					}
				}
					
				if(this.curGeneratedModel.getTargetVariable().isNumeric())
				{
					//Convert a period string to a missing double
					if(selectedEventLevel.equals(".")) {
						selectedEventLevel = Double.NaN;
					}
				}
			}
			// A missing or unmatched event is a severe error without auto selection. With auto
			// selection, numeric class trees take the lowest or highest bin index depending on the
			// event order, other trees ask pickEvent, and a replaced user event adds a warning.
			if(pickingEvent)
			{
				if(!_definition.isAutoEventSelection())
				{
					DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
					DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.eventLevelNotFound, new Exception("Selected event does not match any event levels."));
                    dataErrorHandler.addError(dataError);
					return false;
				}else{
					if(isAssessNumericClassTree(_definition))
					{
						
						if(!eventDescending)
						{	
							selectedEventLevel = 0.0;
						}else{
							selectedEventLevel = _definition.getBinCountDependent()- 1;
						}
						
						//LASR dtree returns 0.0 as event level in this case
						if(this.lasrBugCase)
							selectedEventLevel = 0.0;

					}else
					{
						//Pick an event level from the distinct target values
						success = this.pickEvent();
					}
			

					if(_definition.isAutoEventSelection() && sendNotification)
					{
						DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
						DataError dataError = new DataError(ErrorLevel.Warn, ErrorType.newEventLevelChosen, new Exception("Selected event does not match any event levels."));
	                    dataErrorHandler.addError(dataError); 
					}
				}
			}

			if (this.shouldQueryStopExecution())
			{
				success = false;
			}
        return success;
    }

	
	protected boolean pickEvent()
	{
		boolean success = true;
		
		// runDistinctValues drives the choice through this callback. The setters receive the
		// chosen event, the not-event and whether the target is unary or binary, and setEvent
		// replaces selectedEventLevel with a String.
		List<Object> avaiableEvents = this.getEventLevelsFromMappingTable();
		
		success = this.runDistinctValues(new IEventLevel()
		{

			@Override
			public void setEventString(String eventString2)
			{
				eventString = eventString2;
			}

			@Override
			public void setNotEvent(String notEvent2)
			{
				notEvent = notEvent2;
			}

			@Override
			public void setIsUnary(boolean isUnary2)
			{
				isUnary = isUnary2;		
			}

			@Override
			public void setIsBinary(boolean isBinary2)
			{
				isBinary = isBinary2;
			}
			
			@Override
			public boolean needsNotMissingFilter() {
				//Only add not missing filter when include missing is false
				return !_definition.isIncludeMissing();
				
			}

			@Override
			public String getEvent() {
				
				// Double events are passed on as BEST-formatted US text.
				if(selectedEventLevel instanceof Double)
				{
					String lvl = FormatUtil.getFormattedValue(selectedEventLevel, "BEST", Locale.US);
					return lvl;
				}
				else if(selectedEventLevel == null)
				{
					return null;
				}else
				{
					return selectedEventLevel.toString();
				}
			}

			@Override
			public String getModelTableName() {
				return null;
			}

			@Override
			public String getDependentVariableBirdName() {
				return _definition.getOrigDependentVar();
			}

			@Override
			public boolean allowSetEvent() {
				return _definition.isAutoEventSelection() || selectedEventLevel == null;
			}

			@Override
			public void setEvent(String event) {
				selectedEventLevel = event;
			}

			@Override
			public boolean isEventDescending() {
				return _definition.isEventDescending();
			}

			@Override
			public List<Object> getExistingValues() {
				return avaiableEvents;
			}

			@Override
			public Filter getReplaceFilter() {
				return getEventSelectionFilter(_definition);
			}
			
		
		}, partitionInfo);
		

		return success;
	}

	protected void addCommonColumnsToInfoBar()
    {
		ResultDefinition infoBarResultDef = _definition.getInfoBarResultDefinition();
		if(infoBarResultDef != null)
		{
			_infoBarResults = new SimpleInternalResult(_queryProperties, infoBarResultDef);
			this.addInfoBarResultColumns(_infoBarResults);
		}
    }
	



	protected List<Object> getEventLevelsFromMappingTable() {
		// Numeric targets return each level's raw value parsed as a Double; other targets return
		// the trimmed level text.
		List<Object> retval = new ArrayList<Object>();
		for(Object level: this.targetLevelToRatioMap.keySet())
		{
			if(isNumericForBirdName(_definition.getDependentVar()))
			{
				Object rawLevel = this.valueToRawMap.get(level);
				retval.add(MathUtil.parseObjectIntoDouble(rawLevel, this.getDataErrorHandler()));
			}
			else
			{
				retval.add(level.toString().trim());
			}
		}

		return retval;
	}

	protected void addCommonColumnsToAstoreStatus()
	{
		ResultDefinition astoreResultDef = _definition.getAstoreStatusResultDefinition();
		if(astoreResultDef != null)
		{
			_astoreStatusResults = new SimpleInternalResult(_queryProperties, astoreResultDef,true);

		}
	}
	
	
	protected void addCommonColumnsToScoreCode()
    {
		ResultDefinition scoreCodeResultDef = _definition.getScoreCodeResultDefinition();
		if(scoreCodeResultDef != null)
		{
			_scoreCodeResults = new SimpleInternalResult(_queryProperties, scoreCodeResultDef,true);

		}
    }
	
	protected void addCommonColumnsToScoreCodeNewColumns()
    {
		ResultDefinition scoreCodeNewColumnsResultDef = _definition.getScoreCodeNewColumnsResultDefinition();
		if(scoreCodeNewColumnsResultDef != null)
		{
			_scoreCodeNewColumnsResults = new SimpleInternalResult(_queryProperties, scoreCodeNewColumnsResultDef, true);

		}
    }
	
	protected void addCommonColumnsToVarImportance()
    {
		ResultDefinition varImportanceResultDef = _definition.getVarImportanceResultDefinition();
		if(varImportanceResultDef != null)
		{
			_varImpResults = new SimpleInternalResult(_queryProperties, varImportanceResultDef,true);
		}
    }
	
	protected void addCommonColumnsToCostComplexityInfo()
    {
    }
	
	private void addCommonColumnsToNodeStats()
	{
		// Never leaves _nodeStatsResults null: without a definition, an unnamed result takes the
		// rows.
		ResultDefinition nodeStatsResultDef = _definition.getNodeStatsResultDefinition();
		if(nodeStatsResultDef != null)
		{
			_nodeStatsResults = new SimpleInternalResult(_queryProperties, nodeStatsResultDef, true);	
		}else
		{
			_nodeStatsResults = new SimpleInternalResult(_queryProperties, "");
		}
	}

	private void addCommonColumnsToPredictorValues()
	{
		ResultDefinition predictorResultDef = _definition.getIndepBranchValuesResultDefinition();
		if(predictorResultDef != null)
		{
			_predictorValuesResults = new SimpleInternalResult(_queryProperties, predictorResultDef);
			_predictorValuesResults.
				addSyntheticColumn(_definition.getOutputIndepNodeId()).
				addSyntheticColumn(_definition.getOutputIndepBranchValueCount()).
				addSyntheticColumn(_definition.getOutputIndepBranchValueFormat());
			// The branch value column is added only when some predictor is categorical, and the
			// bound columns only when some predictor is not; with one of each, both are added.
			boolean genBranchColumn = false;
			boolean genLowerUpperColumn = false;
			for(String bi : _definition.getIndependentVariables())
			{
				if(isCategoricalForBirdName(bi))
				{
					genBranchColumn = true;
				}
				else
				{
					genLowerUpperColumn = true;
				}

			}
			if(genBranchColumn)
			{
				_predictorValuesResults.addSyntheticColumn(_definition.getOutputIndepBranchValue());
			}
			if(genLowerUpperColumn)
			{
				_predictorValuesResults.addSyntheticColumn(_definition.getOutputIndepBranchLowerBound());
			}
			if(genLowerUpperColumn)
			{
				_predictorValuesResults.addSyntheticColumn(_definition.getOutputIndepBranchUpperBound());
			}
		}else
		{
			_predictorValuesResults = new SimpleInternalResult(_queryProperties, "");
		}
	}
	
	private void addCommonColumnsToTargetValues()
	{
		ResultDefinition targetResultDef = _definition.getDependentValuesResultDefinition();
		if(targetResultDef != null)
		{
			_targetValuesResults = new SimpleInternalResult(_queryProperties, targetResultDef);
			_targetValuesResults.
				addSyntheticColumn(_definition.getOutputDependentNodeId()).
				addSyntheticColumn(_definition.getOutputDependentLeafId());
			// True regression trees get only the node mean. Other trees get the level count, the
			// level value relabelled with the target label, then the raw level (categorical) or
			// the bin bounds, followed by ratio and count.
			if(_definition.isTrueRegressionTree()) {
				_targetValuesResults.
					addSyntheticColumn(_definition.getOutputDependentAverageRaw());
			} else {
			_targetValuesResults.
					addSyntheticColumn(_definition.getOutputLevelValueCount());
			if(isCategoricalForBirdName(_definition.getDependentVar())){
				if(_definition.getOutputDependentLevelValue() != null) {
					GenericSyntheticColumn levelValue = _definition.getOutputDependentLevelValue().copy();
					
					levelValue.setLabel(this.curGeneratedModel.getTargetVariable().getLabel());
					_targetValuesResults.addSyntheticColumn(levelValue);
				}
				_targetValuesResults.addSyntheticColumn(_definition.getOutputRawDependentLevelValue());
				} else {
					_targetValuesResults.addSyntheticColumn(_definition.getOutputDependentLowerBound());
					_targetValuesResults.addSyntheticColumn(_definition.getOutputDependentUpperBound());
					if(_definition.getOutputDependentLevelValue() != null) {
						GenericSyntheticColumn levelValue = _definition.getOutputDependentLevelValue().copy();
						
						levelValue.setLabel(this.curGeneratedModel.getTargetVariable().getLabel());
						_targetValuesResults.addSyntheticColumn(levelValue);
					}
				}
			_targetValuesResults.addSyntheticColumn(_definition.getOutputClassificationRatio());
			_targetValuesResults.addSyntheticColumn(_definition.getOutputCount());
			}
		}else
		{
			_targetValuesResults = new SimpleInternalResult(_queryProperties, "");
		}
	}
	
	protected boolean getScoreCodeNewColumnsResult(DecisionTreeDefinition def)
    {
		boolean success = true;

		return success;
    }
	
	protected boolean createScoreCodeResult(DecisionTreeDefinition def)
    {
		boolean success = true;
		// Action definitions get an empty score code table; only training asks the generated model
		// for the code.
		if(def.getScoreCodeResultDefinition() == null)
		{
			return true;
		}

		if(def instanceof DecisionTreeActionDefinition)
		{
			SimpleInternalResult scoreCodeResult = new SimpleInternalResult(_queryProperties,this._definition.getScoreCodeResultDefinition(),true);
			this._myResultList.add(scoreCodeResult);
			return true;
		}
		
		SimpleInternalResult scoreCodeResult = generatedModel.getScoreCodeResult(this, this._definition.getScoreCodeResultDefinition());
		if(scoreCodeResult != null)
		{
			_myResultList.add(scoreCodeResult);
		}
		
		return success;
    }
	
	protected boolean createScoreCodeNewColumnsResult()
    {
		boolean success = true;
		
		ModelVariable targetVariable = generatedModel.getTargetVariable();
		boolean isNumeric = targetVariable.isNumeric();
		boolean isCategorical = targetVariable.isCategorical();

		// Numeric categorical targets get a 32-character string length override for the new
		// columns.
		Integer overrideTargetStringLength = null;
		if(isCategorical && isNumeric) {
			overrideTargetStringLength = 32;
		}

		SimpleInternalResult scoreCodeNewColumnsResult = generatedModel.getScoreCodeNewColumnsResult(this, this._definition.getScoreCodeNewColumnsResultDefinition(), overrideTargetStringLength);
		
		if(scoreCodeNewColumnsResult != null)
		{
			_myResultList.add(scoreCodeNewColumnsResult);
		}

		return success;
	}
	
	protected boolean createScoreCodeXRefsResult()
    {
		boolean success = true;
		SimpleInternalResult scoreCodeXRefsResultResult = generatedModel.getScoreCodeXRefsResult(this, this._definition.getScoreCodeXrefsResultDefinition());
		if(scoreCodeXRefsResultResult != null)
		{
			_myResultList.add(scoreCodeXRefsResultResult);
		}

        return success;
    }

	protected StringBuilder getExtraExportAppendCode(DecisionTreeDefinition definition) {
		
		boolean success = true;

		
		// Returns an empty builder here; its content is passed to GeneratedModelQueryData as extra
		// export code.
		StringBuilder exportCodeAppend = new StringBuilder();
		
		return exportCodeAppend;
	
	} 
	
	/**
	 * Score code column names for the probability, prediction, bounds and standard deviation. The
	 * internal names add fixed suffixes such as "_PredP" or "_std" to the analytics-prefixed
	 * target name.
	 */
	private String buildProbabilityScoreCodeName(){
		return buildScoreCodeColumnName("Prob_", _definition.getDependentVar());
	}

	private String buildProbabilityDeriveName(){
		int scoreCodeNumber = _definition.getScoreCodeNumber();
		return buildScoreCodeDeriveName("Prob_", _definition.getDependentVar(), scoreCodeNumber);
	}

	private String buildProbabilityInternalName(){
	   String birdId = _definition.getDependentVar();
	   return buildScoreCodeInternalName(_definition.getAnalyiticsPrefix(), birdId) + "_PredP";
	}
	
	private String buildProbabilityInternalLevelName(){
	   String birdId = _definition.getDependentVar();
	   return buildScoreCodeInternalName(_definition.getAnalyiticsPrefix(), birdId) + "_PredLevel";
	}

	private String buildPredictedScoreCodeName(){
		return buildScoreCodeColumnName("Pred_", _definition.getDependentVar());
	}
	
	private String buildPredictedScoreCodeLowerBoundName(){
		return buildScoreCodeColumnName("Pred_", _definition.getDependentVar()) + "_lowerBound";
	}
	
	private String buildPredictedDeriveName(){
		int scoreCodeNumber = _definition.getScoreCodeNumber();
		return buildScoreCodeDeriveName("Pred_", _definition.getDependentVar(), scoreCodeNumber);
	}
	
	private String buildPredictedScoreCodeUpperBoundName(){
		return buildScoreCodeColumnName("Pred_", _definition.getDependentVar()) + "_upperBound";
	}
	
	private String buildPredictedStdScoreCodeName(){
		return buildScoreCodeColumnName("Std_", _definition.getDependentVar());
	}

	private String buildPredictedInternalName() {
	   String birdId = _definition.getDependentVar();
	   return buildScoreCodeInternalName(_definition.getAnalyiticsPrefix(), birdId);
	}
	
	private String buildPredictedInternalStdName() {
		   String birdId = _definition.getDependentVar();
		   return buildScoreCodeInternalName(_definition.getAnalyiticsPrefix(), birdId) + "_std";
	}
	
	private String buildPredictedInternalLowerBoundName() {
		   String birdId = _definition.getDependentVar();
		   return buildScoreCodeInternalName(_definition.getAnalyiticsPrefix(), birdId) + "_lowerbd";
	}
	
	private String buildPredictedInternalUpperBoundName() {
		   String birdId = _definition.getDependentVar();
		   return buildScoreCodeInternalName(_definition.getAnalyiticsPrefix(), birdId) + "_upperbd";
	}
	
	private boolean checkTooManyNodes(long numNode)
	{
		boolean success = true;
		// A maximum of 0 or less means no limit. Example: a maximum of 100 with 150 nodes adds a
		// severe error carrying 150.
		int maxTreeNode = _definition.getMaxTreeNodes();
		if(maxTreeNode > 0 ){
			if(maxTreeNode < numNode) {
				DataErrorHandlerInterface dataErrorHandler = _primaryResults.getDataErrorHandler();
				String msg = "Too many tree nodes were returned: " + numNode;
				DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.dTreeTooManyTreeNodes, new Exception(msg));
				dataError.addParameter(ErrorParameter.dtreeNodeNumber, numNode);
				dataErrorHandler.addError(dataError);
				success = false;
			}
		}
		return success;
	}

	/**
	 * Stores a single row of the decision tree in various outputs.
	 */
	private void getTreeResult(LASRDecisionTreeNodeInfo[] treeResult, int rowNum,
			AbstractProceduralQueryDefinition taskDefinition) {
		
		// A training run without actions shows no pruned nodes.
		if (_definition.getActionList() == null || _definition.getActionList().isEmpty()) {
			if (nodeIdsPruned != null) {
				nodeIdsPruned.clear();
			}
		}
		// The target level count is the number of level names for class trees and the number of
		// bins otherwise.
		int numTargetLevel = 0;
		if (isAssessClassTree(_definition)) {
			numTargetLevel = treeResult[rowNum].getTargetLevelNames().length;
		}else{
			numTargetLevel = treeResult[rowNum].getTargetBinLowerBounds().length;
			
		}
		int numPredBranch = treeResult[rowNum].getVarLevels().length;

		// The flags are per node. The overall flags below stay true once any node is truncated,
		// and each truncated node adds its own warning.
		boolean independentVarTruncated = false;
		// determine whether the level of target variable has
		// exceeded the maximum number of target levels for dtree analysis
		if (numTargetLevel > _definition.getMaxDependentLevels()&&(_definition.getMaxDependentLevels()>0)) {
			dependentVarTruncated = true;
			DataErrorHandlerInterface dataErrorHandler = _primaryResults.getDataErrorHandler();
			String msg = "Dependent level count exceeds limit: " + _definition.getMaxDependentLevels();
			DataError dataError = new DataError(ErrorLevel.Warn, ErrorType.dTreeDependentLevelTruncated, new Exception(msg));
			dataErrorHandler.addError(dataError);
		} else {
			dependentVarTruncated = false;
		}

		// determine whether the level of independent variable has
		// exceeded the maximum number of levels for each independent variable
		if (numPredBranch > _definition.getMaxIndepLevels()&&(_definition.getMaxIndepLevels()>0)) {
			_primaryResults.addData(_definition.getOutputIndependentVariableTruncated(), Boolean.TRUE.toString());
			independentVarTruncated = true;
			DataErrorHandlerInterface dataErrorHandler = _primaryResults.getDataErrorHandler();
			String msg = "Independent branch count exceeds limit: " + _definition.getMaxIndepLevels();
			DataError dataError = new DataError(ErrorLevel.Warn, ErrorType.dTreeIndependentBranchTruncated, new Exception(msg));
			dataErrorHandler.addError(dataError);
		} else {
			_primaryResults.addData(_definition.getOutputIndependentVariableTruncated(), Boolean.FALSE.toString());
		}
		overAllIndependentVarTruncated = overAllIndependentVarTruncated || independentVarTruncated;
		overAllDependentVarTruncated = overAllDependentVarTruncated || dependentVarTruncated;

		// Names are resolved from the unbinned column name to the bird name to the label, falling
		// back to the raw name when there is no label.
		String targetName = treeResult[rowNum].getTargetVarName();
		String target = getUnbinnedNameForColName(targetName);
		if (target == null) {
			target =  "";
		}

		String targetBi = getBirdNameForColName(target);
		// get the label of target
		String targetLabel = getColLabelForBirdName(targetBi);
		if (targetLabel == null) {
			targetLabel = target.equals("") ? targetName : target;
		}
		
		NumberFormat intFormat = NumberFormat.getIntegerInstance(_queryProperties.getClientLocale());
		// The root row fills the info bar. With missing values excluded, rows are counted again
		// with not-missing conditions on all predictors and the target; for example, 1000 rows of
		// which 940 are complete show 60 excluded. Zero shows blank.
		if (rowNum == 0) {
			if (_infoBarResults != null) {
				long unused;
				if (obsRead==0) {
					obsRead = this.getNumRows();
				}
				long numRowWithDTreeMissingFilter = obsRead;
				if (!_definition.isIncludeMissing()) {
					// count the rows without missing values to get the infobar 'Count Unused' value
					synchronized (DTREE_TABLE_NAME_OBJECT_LOCK) {
						// save the current filter
						Filter filter = null;
						// _filter is copied, narrowed by addNotMissingFilter, counted and then
						// restored, all under the class-wide lock.
						filter = _filter.makeCopy();

						// add the dtree missing filter based on include missing option
						java.util.List<String> allVars = new ArrayList<String>(_definition.getIndepVars());
						allVars.add(_definition.getDependentVar());

						addNotMissingFilter(allVars);

						numRowWithDTreeMissingFilter = getNumRows();

						// now reset the filter to what it orignially was
						_filter = filter;
					}
				} 
				unused = obsRead - numRowWithDTreeMissingFilter;
				
				if (unused==0) {
					_infoBarResults.addData(_definition.getCountUnused(), "");
				}else {
					_infoBarResults.addData(_definition.getCountUnused(), intFormat.format(unused));
				}
				_infoBarResults.addData(_definition.getDependentVariableLabel(), targetLabel);
				addLabelData(_infoBarResults, _definition.getCountUsedLabel());

				if (unused==0) {
					_infoBarResults.addData(_definition.getCountUnusedLabel(), "");
				}else {
					addLabelData(_infoBarResults, _definition.getCountUnusedLabel());
				}
				_infoBarResults.addData(_definition.getCountUsed(), intFormat.format(treeResult[rowNum].getDataRecs()));
			}
			DecisionTreeDefinition.DtreeActionType actionType = getActionType(taskDefinition);
			if (actionType == DecisionTreeDefinition.DtreeActionType.prune || actionType == DecisionTreeDefinition.DtreeActionType.localSplit) {
				if (casStatus == EnumCasStatus.ok ) {

				}
			}
		}

		int nodeId = treeResult[rowNum].getNodeID();
		int treeLevel = treeResult[rowNum].getLevelID();
		String nodeName = treeResult[rowNum].getNodeName();
		String nodeNameUnBinned = getUnbinnedNameForColName(nodeName);
		if (nodeNameUnBinned == null) {
			nodeNameUnBinned =  "";
		}

		String nodeNameBi = getBirdNameForColName(nodeNameUnBinned);
		// get the node label
		String nodeLabel = getColLabelForBirdName(nodeNameBi);
		if (nodeLabel == null) {
			nodeLabel = nodeNameUnBinned.equals("") ? nodeName : nodeNameUnBinned;
		}
		int parent = treeResult[rowNum].getParentID();

		// Parent ids are recorded per node here and read by node paths, subgroup rules and
		// percent-of-parent values.
		nodeIdToParentId.put(nodeId, parent);

		getActionType(taskDefinition);
		if (nodeIdsPruned.contains(nodeId)) {
			nodeLabel = getStringResourceForLanguageLocale("decision.tree.primary.node.label.value.pruned.txt");
		}

		String parentName = treeResult[rowNum].getParentVarName();
		String parentNameUnBinned = getUnbinnedNameForColName(parentName);
		if (parentNameUnBinned == null) {
			parentNameUnBinned =  "";
		}
		String parentNameBi = getBirdNameForColName(parentNameUnBinned);
		String parentLabel = getColLabelForBirdName(parentNameBi);
		if (parentLabel == null) {
			parentLabel = parentNameUnBinned.equals("") ? parentName : parentNameUnBinned;
		}
		// Non-leaf nodes show the class type text whether their type is NUM or anything else.
		String nodeType = treeResult[rowNum].getNodeType();
		String type;
		if (nodeType.equals("LEAF")) {
			type = getStringResourceForLanguageLocale("decision.tree.primary.type.value.leaf.txt");
		} else if (nodeType.equals("NUM")) {
			type = getStringResourceForLanguageLocale("decision.tree.primary.type.value.class.txt");
		} else {
			type = getStringResourceForLanguageLocale("decision.tree.primary.type.value.class.txt");
		}

		// Leaf nodes have a blank label unless they are pruned.
		if (nodeType.equals("LEAF")) {
			if (nodeIdsPruned.contains(nodeId)) {
				nodeLabel = getStringResourceForLanguageLocale("decision.tree.primary.node.label.value.pruned.txt");
			} else {
				nodeLabel = "";
			}
		}

		double gain = treeResult[rowNum].getGainRatio();
		int numObs = treeResult[rowNum].getDataRecs();
		int numChild = treeResult[rowNum].getChildIDs().length;

		// Categorical targets: blank or "." dominant values become the missing text, and numeric
		// values are reformatted with the target's format. The ratio lookup for missing values
		// falls back to the " ", "" and "." keys.
		if (isCategoricalForBirdName(_definition.getDependentVar())) {
			String dominantTargetValue = treeResult[rowNum].getDominantTargetVarName();

			if (dominantTargetValue != null && (dominantTargetValue.trim().isEmpty() || dominantTargetValue.trim().equals("."))) {
				dominantTargetValue = getStringResourceForLanguageLocale("missing.txt");
			}

			if (isNumericForBirdName(targetBi)) {
				Double targetValDouble = null;
				if (getStringResourceForLanguageLocale("missing.txt").equals(dominantTargetValue)) {
					targetValDouble = Double.NaN;
				} else {
					targetValDouble = MathUtil.parseObjectIntoDouble(dominantTargetValue, this.getDataErrorHandler());
				}
				dominantTargetValue = FormatUtil.getFormattedValue(targetValDouble, getPortableOrSASFormatForBirdName(targetBi),
						_queryProperties.getClientLocale());
			} else {
				dominantTargetValue = trimEndingSpace(dominantTargetValue);
			}
			if (this.isVarNominal(targetBi) && dominantTargetValue != null && (dominantTargetValue.trim().equals("") || dominantTargetValue.equals("."))) {
				dominantTargetValue = getStringResourceForLanguageLocale("missing.txt");
			}
			_primaryResults.addData(_definition.getOutputDominantDependentValue(), dominantTargetValue);

			Double dominantRatio = targetLevelToRatioMap.get(dominantTargetValue);
			if (dominantRatio == null && getStringResourceForLanguageLocale("missing.txt").equals(dominantTargetValue)) {
				// look for the null level which is a space
				dominantRatio = targetLevelToRatioMap.get(" ");

				if (dominantRatio == null) {
					// It might be null from lasr
					dominantRatio = targetLevelToRatioMap.get("");
				}

				if (dominantRatio == null) {
					// It might be null from lasr
					dominantRatio = targetLevelToRatioMap.get(".");
				}
			}
			_primaryResults.addData(_definition.getOutputDominantDependentRatio(), dominantRatio);
		}

		else if (!_definition.isTrueRegressionTree()) {
			// Binned targets show the dominant bin bounds. The ratio is that of the first midpoint
			// strictly inside the bin, or of the first key when the bin has equal bounds; a single
			// level gets ratio 1.0.
			double targetDominantLowerBD = treeResult[rowNum].getDominantTargetLowerBound();
			double targetDominantUpperBD = treeResult[rowNum].getDominantTargetUpperBound();
			_primaryResults.addData(_definition.getOutputDominantDependentLowerBound(), (targetDominantLowerBD));
			_primaryResults.addData(_definition.getOutputDominantDependentUpperBound(), (targetDominantUpperBD));
			_primaryResults.addData(_definition.getOutputDominantDependentValue(),
					bestLocalizedTargetLowerUpperBound(targetDominantLowerBD, targetDominantUpperBD, _definition.getDependentVar(), _queryProperties));

			for (Object key : targetLevelToRatioMap.keySet()) {
				Double avg = (Double) key;

				if (targetDominantLowerBD < avg && avg < targetDominantUpperBD || (isEqual(1e-12, targetDominantLowerBD, targetDominantUpperBD))) {
					if (targetLevelToRatioMap.size() == 1) {
						this._primaryResults.addData(_definition.getOutputDominantDependentRatio(), 1.0);
					}else{
						_primaryResults.addData(_definition.getOutputDominantDependentRatio(), targetLevelToRatioMap.get(avg));
					}
					break;
				}
			}
		} else {
			// True regression trees show the node mean, formatted with the average column's format
			// or the target's portable format.
			double mean = treeResult[rowNum].getMean();
			// get dep var portable format
			String meanPortableFormat = null;
			if ( _definition.getOutputAverage() != null) {
				meanPortableFormat = _definition.getOutputAverage().getPortableFormatName();
			} else {
				meanPortableFormat = curGeneratedModel.getTargetVariable().getPortableFormat();
			}
			_primaryResults.addData(_definition.getOutputDominantDependentValue(), 
					bestFormatedNumberForClientLocale(_definition.getDependentVar(), mean, 2, meanPortableFormat, _queryProperties.getClientLocale()));
		}

		// Mean, standard deviation and missing count are written only when the target variable is
		// not categorical. Leaf means of true and binned regression trees are kept by node id.
		if (!isCategoricalForBirdName(targetBi)) {
			double mean = treeResult[rowNum].getMean();
			double std = treeResult[rowNum].getStd();
			//number missing in node
			double nMiss = treeResult[rowNum].getNumMissing();
			boolean targetCategorical = curGeneratedModel.getTargetVariable().isCategorical();
			if (targetCategorical) {
				// target is categorical - do not populate avg, std or numMissing outputs
			} else {
				if ( _definition.getOutputAverage() != null) {
					_primaryResults.addData(_definition.getOutputAverage(), bestFormatedNumberForClientLocale(_definition.getDependentVar(), mean, 2, _definition.getOutputAverage().getPortableFormatName(), _queryProperties.getClientLocale()));
				}

				if (_definition.getOutputAverageRaw() != null) {
					_primaryResults.addData(_definition.getOutputAverageRaw(), Double.valueOf(mean));
				}

				if (_definition.getOutputStd() != null) {
					_primaryResults.addData(_definition.getOutputStd(), bestFormatedNumberForClientLocale(_definition.getDependentVar(), std, 2, _definition.getOutputStd().getPortableFormatName(), _queryProperties.getClientLocale()));
				}

				if (_definition.getOutputCountMissing() != null) {
					_primaryResults.addData(_definition.getOutputCountMissing(), Double.valueOf(nMiss));
				}
			}

			if (nodeType.equals("LEAF")) {
				if (_definition.isTrueRegressionTree() || isBinnedRegression(_definition)) {
					leafIdToMeanOrCiMap.put(nodeId, mean);
				}
			}
		} else {
			if (nodeType.equals("LEAF")) {

			}
		}

		if (pruneWithValidationData(_definition) && casStatus == EnumCasStatus.ok) {

		}

		_primaryResults.addData(_definition.getOutputDependentVariableLabel(), targetLabel);
		_primaryResults.addData(_definition.getOutputNodeId(), Integer.valueOf(nodeId));
		_primaryResults.addData(_definition.getOutputTreeLevel(), Integer.valueOf(treeLevel));
		_primaryResults.addData(_definition.getOutputNodeLabel(), nodeLabel);
		_primaryResults.addData(_definition.getOutputParentNodeId(), Integer.valueOf(parent));
		_primaryResults.addData(_definition.getOutputSplitParentLabel(), parentLabel);
		// 3 for leaf nodes, 1 for all others
		_primaryResults.addData(_definition.getOutputNodeType(), nodeType.equals("LEAF") ? 3 : 1);
		_primaryResults.addData(_definition.getOutputType(), type);

		_primaryResults.addData(_definition.getOutputGain(), Double.valueOf(gain));

		_primaryResults.addData(_definition.getOutputNodeObservationCount(), Integer.valueOf(numObs));

		_primaryResults.addData(_definition.getOutputChildNodeCount(), Integer.valueOf(numChild));

		// Child ids are joined with a trailing comma, for example "3,4,". Only nodes that have
		// children enter nodeIdToChildrenIds.
		StringBuilder childIds = new StringBuilder();
		List<Integer> childrenIds = new ArrayList<Integer>();
		childrenIds = treeResult[rowNum].getChildIDsAsList();
		for (Integer cid_ : childrenIds) {
			childIds.append(cid_).append(",");
		}

		if (childrenIds != null && childrenIds.size() > 0) {
			nodeIdToChildrenIds.put(new Integer(nodeId), childrenIds);
		}
		_primaryResults.addData(_definition.getOutputChildNodeIds(), childIds.toString());

		// Percent of parent divides the node count by the parent's count, and is NaN for the root;
		// percent of overall divides by the root count. Example: 80 rows under a parent with 200
		// and a root with 500 give 0.4 and 0.16. The parent is looked up by array position.
		if (nodeIdToCountMap.size() > 0 && nodeIdToParentId.size() > 0) {
			int pId = nodeIdToParentId.get(rowNum);
			double probParent = 0;
			double probAll = 0;
			if (pId == -1) {
				probParent = Double.NaN;
			} else {
				probParent = (numObs / nodeIdToCountMap.get(pId));
			}

			probAll = (numObs / allCount);
			_primaryResults.addData(_definition.getPercentOfParent(), Double.valueOf(probParent));
			_primaryResults.addData(_definition.getPercentOfOverall(), Double.valueOf(probAll));
		}

		// get tool tips
		// we need to get the tooltip as well as the tooltip filled
		if (_definition.getDependentValuePrefix() != null || _definition.getToolTips() != null) {
			// Missing-value tooltip columns are needed only for non-categorical targets where some
			// node has missing values.
			boolean isbinnedCLassTree = !isCategoricalForBirdName(_definition.getDependentVar());
			boolean needMissingToolTips = isbinnedCLassTree && Arrays.stream(treeResult).filter(n -> n.getNumMissing() > 0).findAny().isPresent();
			getToolTipsResult(rowNum, numObs, needMissingToolTips);
			getToolTipsFilledResult(rowNum, numObs, needMissingToolTips);
		}
	}

    /**
     * Prepare the tooltips result node with the correct column values.
     *
     */
    protected void getToolTipsResult(final int rowNum, final int numObs, final boolean needMissingToolTips)
    {
        if (_definition.getDependentValuePrefix() != null || _definition.getToolTips() != null)
        {
            NumberFormat intFormat = NumberFormat.getIntegerInstance(_queryProperties.getClientLocale());
            GenericSyntheticColumn prefixCol = _definition.getDependentValuePrefix();
            String prefixStr = null == prefixCol ? null : prefixCol.getName();
            GenericSyntheticColumnSet toolTips = _definition.getToolTips();
            NumberFormat percentFormatter = NumberFormat.getPercentInstance(_queryProperties.getClientLocale());
            percentFormatter.setMinimumFractionDigits(2);
            percentFormatter.setMaximumFractionDigits(2);

            // A count text "n (p%)" is built for each target key, with the missing share taken out
            // of the ratio. Example: 200 rows, ratio 0.3 and 10 missing give "50 (25.00%)" and a
            // missing text of "10 (5.00%)" in an English locale.
            if (ratioToTargetLevelMap.size() > 0)
            {
                boolean missingColHasAdded = false;
                boolean thisNodeHasMissing = treeResult[rowNum].getNumMissing() > 0;
                for (TargetValueKey key : ratioToTargetLevelMap.keySet())
                {
                    String countInfo = "";
                    String countInfoMiss = "";
                    int nMiss = key.getNMiss();
                    double ciMiss = new Double(nMiss) / numObs;
                    double ciAdj = key.getCi();
                    if (key.getCi() != 0)
                    {
                        if (nMiss == 0)
                        {
                            ciAdj = key.getCi();
                        }
                        else
                        {
                            ciAdj = key.getCi() - ciMiss;
                        }
                        countInfoMiss = intFormat.format(nMiss) + " (" + percentFormatter.format(ciMiss) + ")";
                        countInfo = intFormat.format(Math.round(numObs * ciAdj)) + " (" + percentFormatter.format(ciAdj) + ")";
                    }
                    else
                    {
                        if (_definition.getBinCountDependent() > 10 && curGeneratedModel.getTargetVariable().isNumeric())
                        {
                            countInfo = intFormat.format(Math.round(0)) + " (" + percentFormatter.format(0) + ")";
                        }
                    }

                    // A level first seen at row r gets blank values for rows 0 to r-1, so its
                    // column stays aligned with the earlier rows.
                    if (!currentAvailableTargetValues.contains(key.getLevel()))
                    {
                        for (int i = 0; i < rowNum; i++)
                        {
                            if (toolTips == null)
                            {
                                addDynamicColumnWithStringData(_primaryResults, prefixStr, key.getLevel(), key.getLabel(), "", "primary", "targetValuePrefix");
                            }
                            else
                            {
                                addDynamicColumnSetWithStringData(_primaryResults, toolTips, key.getLevel(), key.getLabel(), "", "primary");
                                if (needMissingToolTips)
                                {
                                    addDynamicColumnSetWithStringData(_primaryResults, toolTips, " ",
                                                                      getStringResourceForLanguageLocale("missing.txt"), "", "primary");
                                    missingColHasAdded = true;
                                }
                            }
                        }
                    }

                    currentAvailableTargetValues.add(key.getLevel());
                    currentAvailableKeys.add(key);

                    if (toolTips == null)
                    {
                        addDynamicColumnWithStringData(_primaryResults, prefixStr, key.getLevel(), key.getLabel(), countInfo, "primary", "targetValuePrefix");
                    }
                    else
                    {
                        if (key.getNMiss() > 0)
                        {
                            addDynamicColumnSetWithStringData(_primaryResults, toolTips, " ",
                                                              getStringResourceForLanguageLocale("missing.txt"), countInfoMiss, "primary");
                            missingColHasAdded = true;
                        }
                        else if (needMissingToolTips && !thisNodeHasMissing && !missingColHasAdded &&
                                 !(_definition.getBinCountDependent() > 10 && curGeneratedModel.getTargetVariable().isNumeric()))
                        {
                            addDynamicColumnSetWithStringData(_primaryResults, toolTips, " ",
                                                              getStringResourceForLanguageLocale("missing.txt"), "", "primary");
                            missingColHasAdded = true;
                        }

                        // Numeric targets with more than 10 bins show the node's missing count in
                        // each level column.
                        if (_definition.getBinCountDependent() > 10 && curGeneratedModel.getTargetVariable().isNumeric())
                        {
                            ciMiss = new Double(treeResult[rowNum].getNumMissing()) / numObs;
                            countInfoMiss = intFormat.format(treeResult[rowNum].getNumMissing()) + " (" + percentFormatter.format(ciMiss) + ")";
                            addDynamicColumnSetWithStringData(_primaryResults, toolTips, key.getLevel(), key.getLabel(), countInfoMiss, "primary");
                        }
                        else
                        {
                            addDynamicColumnSetWithStringData(_primaryResults, toolTips, key.getLevel(), key.getLabel(), countInfo, "primary");
                        }
                    }
                }
                // Levels seen in earlier nodes but absent here get a blank value for this row.
                List<String> levelsNotUsed = new ArrayList<String>(currentAvailableTargetValues);
                levelsNotUsed.removeAll(ratioToTargetLevelMap.values());
                for (String levl : levelsNotUsed)
                {
                    for (TargetValueKey key : currentAvailableKeys)
                    {
                        if (key.getLevel().equals(levl))
                        {
                            if (toolTips == null)
                            {
                                addDynamicColumnWithStringData(_primaryResults, prefixStr, key.getLevel(), key.getLabel(), "", "primary", "targetValuePrefix");
                            }
                            else
                            {
                                if (key.getNMiss() > 0)
                                {
                                    addDynamicColumnSetWithStringData(_primaryResults, toolTips, " ",
                                                                      getStringResourceForLanguageLocale("missing.txt"), "", "primary");
                                    missingColHasAdded = true;
                                }
                                addDynamicColumnSetWithStringData(_primaryResults, toolTips, key.getLevel(), key.getLabel(), "", "primary");
                            }
                        }
                    }
                }
                // The missing column gets a blank value when this row added none.
                if (needMissingToolTips && !missingColHasAdded && toolTips != null &&
                    !(_definition.getBinCountDependent() > 10 && curGeneratedModel.getTargetVariable().isNumeric()))
                {
                    addDynamicColumnSetWithStringData(_primaryResults, toolTips, " ",
                                                      getStringResourceForLanguageLocale("missing.txt"), "", "primary");
                }
            }
        }
    }

    protected void getToolTipsFilledResult(final int rowNum, final int numObs, final boolean needMissingToolTips)
    {
        // Same count texts for the filled tooltip set, but only for the keys present in this node
        // and without back-filling earlier rows.
        if (_definition.getToolTipsFilled() != null)
        {
            NumberFormat intFormat = NumberFormat.getIntegerInstance(_queryProperties.getClientLocale());
            GenericSyntheticColumnSet toolTipsFilled = _definition.getToolTipsFilled();
            NumberFormat percentFormatter = NumberFormat.getPercentInstance(_queryProperties.getClientLocale());
            percentFormatter.setMinimumFractionDigits(2);
            percentFormatter.setMaximumFractionDigits(2);
            boolean thisNodeHasMissing = treeResult[rowNum].getNumMissing() > 0;
            boolean missingColHasAdded = false;

            if (ratioToTargetLevelFilledMap.size() > 0)
            {
                for (TargetValueKey key : ratioToTargetLevelFilledMap.keySet())
                {
                    int nMiss = key.getNMiss();
                    String countInfo = "";
                    String countInfoMiss = "";
                    double ciMiss = new Double(nMiss) / numObs;
                    double ciAdj = key.getCi();
                    if (key.getCi() != 0)
                    {
                        if (nMiss == 0)
                        {
                            ciAdj = key.getCi();
                        }
                        else
                        {
                            ciAdj = key.getCi() - ciMiss;
                        }
                        countInfoMiss = intFormat.format(nMiss) + " (" + percentFormatter.format(ciMiss) + ")";
                        countInfo = intFormat.format(Math.round(numObs * ciAdj)) + " (" + percentFormatter.format(ciAdj) + ")";
                    }
                    else
                    {
                        if (_definition.getBinCountDependent() > 10 && curGeneratedModel.getTargetVariable().isNumeric())
                        {
                            countInfo = intFormat.format(Math.round(0)) + " (" + percentFormatter.format(0) + ")";
                        }
                    }

                    if (key.getNMiss() > 0)
                    {
                        addDynamicColumnSetWithStringData(_primaryResults, toolTipsFilled, " ",
                                                          getStringResourceForLanguageLocale("missing.txt"), countInfoMiss, "primary");
                        missingColHasAdded = true;
                    }
                    else if (needMissingToolTips && !thisNodeHasMissing && !missingColHasAdded)
                    {
                        addDynamicColumnSetWithStringData(_primaryResults, toolTipsFilled, " ",
                                                          getStringResourceForLanguageLocale("missing.txt"), "", "primary");
                        missingColHasAdded = true;
                    }
                    if (_definition.getBinCountDependent() > 10 && curGeneratedModel.getTargetVariable().isNumeric())
                    {
                        ciMiss = new Double(treeResult[rowNum].getNumMissing()) / numObs;
                        countInfoMiss = intFormat.format(treeResult[rowNum].getNumMissing()) + " (" + percentFormatter.format(ciMiss) + ")";
                        addDynamicColumnSetWithStringData(_primaryResults, toolTipsFilled, key.getLevel(), key.getLabel(), countInfoMiss, "primary");
                    }
                    else
                    {
                        addDynamicColumnSetWithStringData(_primaryResults, toolTipsFilled, key.getLevel(), key.getLabel(), countInfo, "primary");
                    }
                }
            }
        }
    }

    @Override
    public String getSASExecutionFormatForBirdName(String biName)
    {
        // Numeric columns always use BEST32. for server execution; other columns keep the
        // inherited format.
        if (isNumericForBirdName(biName))
        {
            return "BEST32.";
        }

        return super.getSASExecutionFormatForBirdName(biName);
    }

    private boolean addEventToInfoBarResults()
    {
        boolean success = true;

        if (_infoBarResults == null)
        {
            return true;
        }
        // String events are shown as given. Double events show "." when NaN or are formatted with
        // the execution format in the US locale. Binned regression and null events show null.
        String eventV = "";
        if (selectedEventLevel instanceof String)
        {
            eventV = (String) (selectedEventLevel);
        }
        else if (selectedEventLevel != null && !isBinnedRegression(_definition))
        {
            if (Double.isNaN(new Double(selectedEventLevel.toString())))
            {
                eventV = ".";
            }
            else
            {
                eventV = StringUtil.getFormattedStringForDouble(getSASExecutionFormatForBirdName(_definition.getDependentVar()), new Double(selectedEventLevel.toString()), Locale.US);
            }
        }
        else
        {
            eventV = null;
        }
        _infoBarResults.addData(_definition.getEventValue(), eventV);
        String event = getEventString();

        // A blank event string gives a blank label; otherwise the localized template is filled
        // with it.
        if (event.equals(""))
        {
            _infoBarResults.addData(_definition.getEventLabel(), "");
        }
        else
        {
            String evtLabel = LocalizeHelper.getLocalizedToken("decision.tree.info.bar.Event.label.value.fmt.txt", _queryProperties);
            evtLabel = StringUtil.replaceTextParameter(evtLabel, event, _queryProperties.getClientLocale());
            _infoBarResults.addData(_definition.getEventLabel(), evtLabel);
        }

        _infoBarResults.addData(_definition.getEvent(), event);
        if (shouldQueryStopExecution())
        {
            success = false;
        }

        return success;
    }

    protected String getEventString()
    {
        String retval = "";

        // Class trees: numeric events are parsed, with NaN or unparseable text becoming the
        // missing text, and formatted with the target's portable format; character blanks become
        // the missing text.
        if (isAssessClassTree(_definition))
        {
            if (curGeneratedModel.getTargetVariable().isNumeric())
            {

                double dbLevel = Double.NaN;
                if (selectedEventLevel instanceof Double)
                {
                    dbLevel = ((Double) (selectedEventLevel)).doubleValue();
                }
                else if (selectedEventLevel != null && !((String) selectedEventLevel).trim().equals("."))
                {
                    try
                    {
                        dbLevel = NumberFormat.getInstance(Locale.US).parse((String) selectedEventLevel).doubleValue();
                    }
                    catch (Exception e)
                    {
                        // an unparseable level is treated as missing
                    }
                }
                if (Double.isNaN(dbLevel))
                {
                    retval = getStringResourceForLanguageLocale("missing.txt");
                }
                else
                {
                    String portableFormat = curGeneratedModel.getTargetVariable().getPortableFormat();
                    retval = FormatUtil.getFormattedValue(dbLevel, portableFormat, _queryProperties.getClientLocale());
                }
            }
            else
            {
                if (((String) selectedEventLevel).trim().isEmpty())
                {
                    retval = getStringResourceForLanguageLocale("missing.txt");
                }
                else
                {
                    retval = (String) selectedEventLevel;
                }
            }
        }
        else if (isAssessNumericClassTree(_definition))
        {
            // Numeric class trees map the bin index to the bounds of that bin in sorted order.
            // Example: lower bounds [0,10,20] and event 1.0 show the bin from 10 to 20. Bounds
            // come from the latest entry when none were parsed.
            int binId = new Double(selectedEventLevel.toString()).intValue();

            if (targetLowerBounds.size() == 0 && _entries != null && _entries.size() > 0)
            {
                targetLowerBounds = _entries.get(_entries.size() - 1).getTargetLowerBounds();
                targetUpperBounds = _entries.get(_entries.size() - 1).getTargetUpperBounds();
            }
            if ((targetLowerBounds != null && targetLowerBounds.size() > binId) && (targetUpperBounds != null && targetUpperBounds.size() > binId))
            {
                List<Double> targetLowerBoundsCopy = targetLowerBounds.stream().sorted().collect(Collectors.toList());
                List<Double> targetUpperBoundsCopy = targetUpperBounds.stream().sorted().collect(Collectors.toList());
                String binBound = bestLocalizedTargetLowerUpperBound(targetLowerBoundsCopy.get(binId), targetUpperBoundsCopy.get(binId), _definition.getDependentVar(), _queryProperties);
                retval = binBound;
            }
        }
        else
        {
            retval = "";
            // Other tree kinds show no event text, but empty bounds are still restored from the
            // latest entry.
            if (targetLowerBounds.size() == 0 && _entries != null && _entries.size() > 0)
            {
                targetLowerBounds = _entries.get(_entries.size() - 1).getTargetLowerBounds();
                targetUpperBounds = _entries.get(_entries.size() - 1).getTargetUpperBounds();
            }
        }

        return retval;
    }

    private void addDynamicColumnSetWithStringData(SimpleInternalResult result, GenericSyntheticColumnSet toolTips,
                                                   final String columnName, final String columnLabel,
                                                   final String dataValue, final String group)
    {
        // All columns of a set share the set's name and differ by label and a unique identifier.
        // The map key, set name + "#" + level, finds the column again for later rows.
        String valueKey = toolTips.getName() + "#" + columnName;
        SimpleColumnResult toolTipResult = valueToColumnMap.get(valueKey);
        if (toolTipResult == null)
        {
            GenericSyntheticColumn dynamicCol = GenericSyntheticColumn.getInstanceForString(toolTips.getName(),
                                                                                            columnLabel,
                                                                                            "$",
                                                                                            group,
                                                                                            toolTips.getPurpose(),
                                                                                            "column");
            String uniqueIdentifier = toolTips.getName() + "-" + toolTips.makeUniqueName("ri");
            dynamicCol.setResultUniqueIdentifier(uniqueIdentifier);
            toolTipResult = new SimpleColumnResult(dynamicCol);
            result.addColumn(toolTipResult);
            toolTipResult.addColumnData(dataValue);
            valueToColumnMap.put(toolTips.getName() + "#" + columnName, toolTipResult);
        }
        else
        {
            toolTipResult.addColumnData(dataValue);
        }
    }

    private void addDynamicColumnWithStringData(SimpleInternalResult result, String prefixStr,
                                                final String columnName, final String columnLabel,
                                                final String dataValue, final String group, final String purpose)
    {
        // The column name is prefix + "#" + level. The column is added once and every call appends
        // a value; sortToolTips recognises these columns by the "#".
        GenericSyntheticColumn dynamicCol = GenericSyntheticColumn.getInstanceForString(prefixStr + "#" + columnName,
                                                                                        columnLabel,
                                                                                        "$",
                                                                                        group,
                                                                                        purpose,
                                                                                        "column");

        SimpleColumnResult percentAllResult = new SimpleColumnResult(dynamicCol);
        int colIndex = result.findColumnIndex(prefixStr + "#" + columnName);
        if (colIndex == -1)
        {
            result.addColumn(percentAllResult);
        }
        result.addData(dynamicCol, dataValue);
    }

    private void addColumnWithStringData(SimpleInternalResult result,
                                         final String columnName, final String columnLabel,
                                         final String dataValue, final String group, final String purpose)
    {
        // The column is named by the predictor's bird name; it is added once, and each call adds
        // one value.
        GenericSyntheticColumn dynamicCol = GenericSyntheticColumn.getInstanceForString(columnName,
                                                                                        columnLabel,
                                                                                        "$",
                                                                                        group,
                                                                                        purpose,
                                                                                        "column");

        SimpleColumnResult percentAllResult = new SimpleColumnResult(dynamicCol);
        int colIndex = result.findColumnIndex(columnName);
        if (colIndex == -1)
        {
            result.addColumn(percentAllResult);
        }
        result.addData(dynamicCol, dataValue);
    }

	private void getTargetResult(LASRDecisionTreeNodeInfo[]treeResult, int rowNum) {

		// All per-node target maps start empty, so the ratios read later describe only this node.
		ratioToTargetLevelMap = new TreeMap<TargetValueKey, Object>(Collections.reverseOrder());
		ratioToTargetLevelFilledMap = new TreeMap<TargetValueKey, Object>(Collections.reverseOrder());
		targetLevelToRatioMap = new LinkedHashMap<Object, Double> ();
		// Without an independent branch definition, rows go to an unnamed scratch result, which is
		// set to null at the end.
		if(_definition.getIndepBranchValuesResultDefinition() == null)
			_targetValuesResults = new SimpleInternalResult(_queryProperties, "");


		int nodeId = treeResult[rowNum].getNodeID();
		String nodeType = treeResult[rowNum].getNodeType();

		// number of target levels or target range classes for numeric targets

		int numTargetLevel = 0;

		if(isAssessClassTree(_definition)) {
			numTargetLevel = treeResult[rowNum].getTargetLevelNames().length;
		} else {
			numTargetLevel = treeResult[rowNum].getTargetBinLowerBounds().length;
		}

		int nmiss = 0;  // number of missing
		nmiss = treeResult[rowNum].getNumMissing();
		// count
		double count = treeResult[rowNum].getDataRecs();
		// Counts are kept per node for the percentages; the root's count is the overall count.
		nodeIdToCountMap.put(nodeId, count);

		if(nodeId == 0) {
			allCount = count;
		}
		// Share of missing rows in the node; for example, 20 of 400 gives 0.05.
		double missingCi0 = nmiss/count;

		boolean genResult = false;

		genResult = _targetValuesResults != null;

		String missingValue = getStringResourceForLanguageLocale("missing.txt");

		List<String> targetLevels = new ArrayList<String>();

		// For interval target trees, there are no target value ranges; populate and return

		if(_definition.isTrueRegressionTree()) {

			// True regression trees get only the node id, the leaf id (NaN for non-leaves) and the
			// mean.
			_targetValuesResults.addData(_definition.getOutputDependentNodeId(), Integer.valueOf(nodeId));
			if(nodeType.equals("LEAF")) {
				_targetValuesResults.addData(_definition.getOutputDependentLeafId(), Integer.valueOf(nodeId));
			} else {
				// non-leaf nodes get NaN as leaf id
				_targetValuesResults.addData(_definition.getOutputDependentLeafId(), Double.valueOf(Double.NaN));
			}
			_targetValuesResults.addData(_definition.getOutputDependentAverageRaw(), new Double(treeResult[rowNum].getMean()));
			return;
		}

		double [] classificationRatios = treeResult[rowNum].getClassificationRatio();
		String [] targetLevelNames = treeResult[rowNum].getTargetLevelNames();
		double[] lowerBounds = treeResult[rowNum].getTargetBinLowerBounds();
		double[] upperBounds = treeResult[rowNum].getTargetBinUpperBounds();

		Map<String, Double> targetLevelToLowerBd = new HashMap<String, Double>();
		Map<String, Double> targetLevelToUpperBd = new HashMap<String, Double>();

		double minLow = Double.NaN;
		// The lowest bin lower bound, used to attach the missing count to the lowest bin.
		if (!isCategoricalForBirdName(_definition.getDependentVar())) minLow = Arrays.stream(lowerBounds).min().getAsDouble();

		for(int j = 0; j < classificationRatios.length; j++) {

			if(isCategoricalForBirdName(_definition.getDependentVar())) {
				String targetVal = targetLevelNames[j];
				String rawTargetVal = targetLevelNames[j];

				// remove surrounding blanks so that the user-selected event can be matched later

				if(rawTargetVal != null) {
					// Numeric level names are trimmed, and character names are SAS-trimmed with a
					// lone space becoming empty, so they can match the user-selected event.
					if(isNumericForBirdName(_definition.getDependentVar())) {
						rawTargetVal = rawTargetVal.trim();
						targetVal = targetVal.trim();
					} else {
						rawTargetVal = StringUtil.SASTrimWithoutUnescape(rawTargetVal);
						targetVal = StringUtil.SASTrimWithoutUnescape(targetVal);
						if(rawTargetVal.equals(" ")) rawTargetVal = "";
					}
				}

				// missing value replacement
				String targetName = treeResult[rowNum].getTargetVarName();
				String target = getUnbinnedNameForColName(targetName);
				if(target == null) target = "";
				String targetBi = getBirdNameForColName(target);
				// Numeric targets are formatted with the target's format. Empty and "." values of
				// nominal or character targets become the missing text.
				if(isNumericForBirdName(targetBi)) {
					Double rawTargetValAsDouble = MathUtil.parseObjectIntoDouble(targetVal, getDataErrorHandler());
					targetVal = FormatUtil.getFormattedValue(rawTargetValAsDouble, getPortableOrSASFormatForBirdName(targetBi), _queryProperties.getClientLocale());
					if(isVarNominal(targetBi) && (targetVal != null  && (targetVal.equals("") || targetVal.equals(".")))) {
						targetVal = missingValue;
					}
				} else if(targetVal != null && (targetVal.equals("") || targetVal.equals("."))) {// "missing"
					targetVal = missingValue;
				}
				// format the user-selected event the same way as the target value
				String userSelectedEventString = _definition.getUserSelectedEvent();
				// The user-selected event gets the same formatting, so comparing it with targetVal
				// as text works.
				if(isNumericForBirdName(targetBi)) {
					Double rawTargetValAsDouble = MathUtil.parseObjectIntoDouble(userSelectedEventString, getDataErrorHandler());
					userSelectedEventString = FormatUtil.getFormattedValue(rawTargetValAsDouble, getPortableOrSASFormatForBirdName(targetBi), _queryProperties.getClientLocale());
				}
				targetLevels.add(targetVal);
				valueToRawMap.put(targetVal, rawTargetVal);
				targetLevelToRatioMap.put(targetVal, classificationRatios[j]);
				// Missing levels are keyed with the missing text as their label; other levels use
				// their own text.
				if(targetVal !=null && (targetVal.equals("") || targetVal.equals(".") || targetVal.equals(missingValue))) { //missing ?
					ratioToTargetLevelMap.put(new TargetValueKey(classificationRatios[j], targetVal,missingValue), targetVal);
					ratioToTargetLevelFilledMap.put(new TargetValueKey(classificationRatios[j], targetVal,missingValue), targetVal);
				} else {
					ratioToTargetLevelMap.put(new TargetValueKey(classificationRatios[j], targetVal,targetVal), targetVal);
					ratioToTargetLevelFilledMap.put(new TargetValueKey(classificationRatios[j], targetVal,targetVal), targetVal);					
				}
				// On a leaf whose level matches the event, a snapshot of the ratios gathered so
				// far for this node is kept. The root gets the same snapshot below in case the
				// event reaches no leaf.
				if(nodeType.equals("LEAF")) {
					if(_definition.getUserSelectedEvent() != null && (userSelectedEventString.equals(targetVal)
							|| userSelectedEventString.trim().equals(rawTargetVal) )) {				
						leafIdToTargetLevelToRatioMap.put(nodeId, new HashMap<Object, Double>(targetLevelToRatioMap));
					}
				}

				// save result for the root node in case user-event never goes to a leaf;
				// the user-selected event is formatted like the target when the target is numeric

				String formattedEvent = _definition.getUserSelectedEvent();
				if(isNumericForBirdName(_definition.getDependentVar())) {
					Double rawEventAsDouble = MathUtil.parseObjectIntoDouble(formattedEvent, getDataErrorHandler());
					formattedEvent = FormatUtil.getFormattedValue(rawEventAsDouble, getPortableOrSASFormatForBirdName(targetBi), _queryProperties.getClientLocale());							
					if(formattedEvent != null && formattedEvent.equals(".")) { 
						formattedEvent = missingValue;		
					}
				} else if(formattedEvent != null && formattedEvent.trim().isEmpty()){
					formattedEvent = missingValue;
				}

				if(nodeId == 0 && _definition.getUserSelectedEvent() != null && formattedEvent.equals(targetVal)) {
					leafIdToTargetLevelToRatioMap.put(nodeId, new HashMap<Object, Double>(targetLevelToRatioMap));					
				}

			} else {
				// Binned targets key the ratio by the bin midpoint. Example: the bin from 10 to 20
				// has key 15.0 and raw text "15.0".
				double lower = lowerBounds[j];
				double upper = upperBounds[j];

				if(lowerBounds[0]==upperBounds[0]){ lasrBugCase = true;}
				
				if(genResult) {
					String luLevel = bestLocalizedTargetLowerUpperBound(lower, upper,  _definition.getDependentVar(), _queryProperties);
					targetLevelToRatioMap.put((lowerBounds[j] + upper)/2.0, classificationRatios[j]);
					targetLevels.add(luLevel);
					targetLevelToLowerBd.put(luLevel, lower);
					targetLevelToUpperBd.put(luLevel, upper);
				}

				// also record the ratio for the first row

				if(rowNum == 0 && genResult) {
					targetLevelToRatioMap.put((lowerBounds[j] + upperBounds[j])/2.0, classificationRatios[j]);
				}

				// same key as used for the bin levels above

				String countInfo = bestLocalizedTargetLowerUpperBound(lower, upper,  _definition.getDependentVar(), _queryProperties);
				valueToRawMap.put(countInfo,  (lower+upper)/2.0 + "");

				// With at most 10 bins every bin is kept; otherwise only a missing level is added.
				// If data has missing values, the missing count is attached to the lowest bin.

				if(_definition.getBinCountDependent() <=10) {
					if(nmiss != 0 && minLow == lower) {
						String label = countInfo;
						ratioToTargetLevelMap.put(new TargetValueKey(classificationRatios[j], countInfo, label, nmiss), countInfo);
						ratioToTargetLevelFilledMap.put(new TargetValueKey(classificationRatios[j], countInfo, label, nmiss), countInfo);					
					} else {
						ratioToTargetLevelMap.put(new TargetValueKey(classificationRatios[j], countInfo, countInfo), countInfo);
						ratioToTargetLevelFilledMap.put(new TargetValueKey(classificationRatios[j], countInfo, countInfo), countInfo);					
					}
				} else if(j == 0) {
					if(nmiss != 0) {
						ratioToTargetLevelMap.put(new TargetValueKey(missingCi0, missingValue,missingValue), missingValue); //missingRatio
						ratioToTargetLevelFilledMap.put(new TargetValueKey(missingCi0, missingValue,missingValue), missingValue); //missingRatio						
					} else {
						ratioToTargetLevelMap.put(new TargetValueKey(0.0, missingValue,missingValue), missingValue);
						ratioToTargetLevelFilledMap.put(new TargetValueKey(0.0, missingValue,missingValue), missingValue);						
					}
				}
			}
			// Only the first map is capped: a key beyond ten drops the last key in that map's
			// order.
			if(ratioToTargetLevelMap.size() > 10) {
				// remove smallest CI
				TargetValueKey last = ratioToTargetLevelMap.lastKey();
				ratioToTargetLevelMap.remove(last); 
			}			
		}
		// Levels are re-ordered by value. Interval numeric targets sort by raw number with missing
		// first; others follow the sort values computed at the root node, mapped back to formatted
		// levels.
		if(targetLevels.size() > 0 && genResult) {			
			// re-order such that discrete (especially year, quarter) data are by value not by frequency

			Map<String, String> copyRawMap = new HashMap<String, String>(valueToRawMap);
			Map<String, String> rawToValueMap = new LinkedHashMap<String, String>(); 
			for(String key : copyRawMap.keySet()){
				rawToValueMap.put(copyRawMap.get(key), key);                                               
			}

			if(curGeneratedModel.getTargetVariable().isNumeric() && !curGeneratedModel.getTargetVariable().isCategorical()) {				  
				// sort 
				Collections.sort(targetLevels, new Comparator<String>() {
					@Override
					public int compare(String c1, String c2) {                       
						// Raw values are parsed with the data source locale; values that cannot be
						// parsed compare as text.
						String ds1 = copyRawMap.get(c1);                       
						String ds2 = copyRawMap.get(c2);                       
						if(ds1 == null || ds1.equals(".")) return -1;
						if(ds2 == null || ds2.equals(".")) return 1;
						Double d1, d2;
						try {
							NumberFormat format = NumberFormat.getInstance(_queryProperties.getDataSourceLocale());
							Number number1 = format.parse(ds1);
							d1 = number1.doubleValue();
							Number number2 = format.parse(ds2);
							d2 = number2.doubleValue();
							return d1.compareTo(d2);
						} catch(Exception e){                       
							return ds1.compareTo(ds2);                          
						}                       
					}                       
				});
			} else {
				List<Object> targetValuesTyped = new ArrayList<Object>();
				if(curGeneratedModel.getTargetVariable().isNumeric()) {
					targetValuesTyped = valueToRawMap.values().stream().map(t -> getDoubleValueForString(t)).collect(Collectors.toList());
				} else {
					targetValuesTyped = valueToRawMap.values().stream().collect(Collectors.toList());
					// String data is used as is, including " " for missing
				}
				boolean success = true;
				if(nodeId == 0) { // sort values are computed at the root node
					sortValues.clear();
					success = fillSortValues(_definition.getOrigDependentVar(), false, -1, sortValues, targetValuesTyped);
				}
				if(success) {
					if(curGeneratedModel.getTargetVariable().isNumeric()) {
						// Numeric raw keys are rebuilt with the execution format so they match the
						// stored raw text.
						targetLevels = sortValues.stream().map(v -> rawToValueMap.get(getFormatStringForDoubleTryHarder((Double)v.getValue()))).collect(Collectors.toList());
					} else {
						targetLevels = sortValues.stream().map(v -> rawToValueMap.get(v.getValue())).collect(Collectors.toList());
					}
				}
			}

			String targetLabel = curGeneratedModel.getTargetVariable().getLabel();

			boolean rootNodeOnly = false;
			int cnt = 1; // level counter, limited by the maximum number of dependent levels

			// One row per level, with ratio and count = round(count x ratio). Binned targets take
			// the missing share off the first level; for example, 400 rows, ratio 0.3 and share
			// 0.05 give 0.25 and 100.
			for(String lvl :targetLevels) {
				// populate the node id
				_targetValuesResults.addData(_definition.getOutputDependentNodeId(), Integer.valueOf(nodeId));
				if(nodeType.equals("LEAF")) {
					_targetValuesResults.addData(_definition.getOutputDependentLeafId(), Integer.valueOf(nodeId));
				} else {
					// non-leaf nodes get NaN as leaf id
					_targetValuesResults.addData(_definition.getOutputDependentLeafId(), Double.valueOf(Double.NaN));
				}
				// populate the levels count
				_targetValuesResults.addData(_definition.getOutputLevelValueCount(), Integer.valueOf(numTargetLevel));

				// populate ratio and count for the level
				if(isAssessClassTree(_definition)) {
					// populate the ratio
					_targetValuesResults.addData(_definition.getOutputClassificationRatio(), targetLevelToRatioMap.get(lvl));
					// populate the count
					_targetValuesResults.addData(_definition.getOutputCount(), Long.valueOf(Math.round(count*targetLevelToRatioMap.get(lvl))));
				} else {

					String midPoint = valueToRawMap.get(lvl);
					Double dmp = new Double(midPoint);

					// populate the ratio; the first level excludes the missing share
					if(cnt == 1) {
						double ci0 = targetLevelToRatioMap.get(dmp)-missingCi0;

						_targetValuesResults.addData(_definition.getOutputClassificationRatio(), Double.valueOf(ci0));
						// populate the count
						_targetValuesResults.addData(_definition.getOutputCount(), Long.valueOf(Math.round(count*ci0)));
					} else {
						_targetValuesResults.addData(_definition.getOutputClassificationRatio(), targetLevelToRatioMap.get(dmp));
						// populate the count
						_targetValuesResults.addData(_definition.getOutputCount(), Long.valueOf(Math.round(count*targetLevelToRatioMap.get(dmp))));
					}

					// once, add the whole node count when there are fewer raw values than levels
					if(!rootNodeOnly) {
						// Once per node, when the levels outnumber the raw values, an extra count
						// row holding the node total is added.
						if(valueToRawMap.size() < targetLevels.size())  {
							_targetValuesResults.addData(_definition.getOutputCount(), Long.valueOf(Math.round(count)));
							rootNodeOnly = true;
						}
					}

					double lower = targetLevelToLowerBd.get(lvl);
					double upper = targetLevelToUpperBd.get(lvl);

					// populate the bounds
					_targetValuesResults.addData(_definition.getOutputDependentLowerBound(), Double.valueOf(lower));
					_targetValuesResults.addData(_definition.getOutputDependentUpperBound(), Double.valueOf(upper));
				}

				// Label the value, which is binned interval if binned
				GenericSyntheticColumn lvlValueCol  = _definition.getOutputDependentLevelValue();
				if(lvlValueCol != null) {
					lvlValueCol = _definition.getOutputDependentLevelValue().copy();					
					lvlValueCol.setLabel(targetLabel);
				}
				_targetValuesResults.addData( lvlValueCol, resolveMissingForTargetValue(_definition.getDependentVar(), lvl, missingValue));

				// raw value; only filled for classification trees
				GenericSyntheticColumn lvlRawValueCol  = _definition.getOutputRawDependentLevelValue();
				if(lvlRawValueCol != null) {
					lvlRawValueCol.setLabel(targetLabel);
				}
				// Raw values are written only for class trees; numeric categorical targets use
				// BEST text in the US locale.
				if (isAssessClassTree(_definition)) {
					if (isNumericForBirdName(_definition.getDependentVar()) && curGeneratedModel.getTargetVariable().isCategorical()) {
						String rawLvl = valueToRawMap.get(lvl);
						if (!rawLvl.equals(".")) {
							rawLvl = StringUtil.getFormattedStringForDouble("BEST", parseCASFormattedNumber(rawLvl), Locale.US);
						}
						_targetValuesResults.addData(lvlRawValueCol, rawLvl);
					} 
					else {
						_targetValuesResults.addData(lvlRawValueCol, resolveMissingForTargetValue(_definition.getDependentVar(), valueToRawMap.get(lvl), missingValue));	
					}
				}
				cnt++;
				// Rows stop after the maximum number of dependent levels when that maximum is
				// positive; for example, a maximum of 5 writes 5 rows.
				if(cnt > _definition.getMaxDependentLevels() && _definition.getMaxDependentLevels() > 0) break;
			}
		}

		// the target level results will be null, for most results we fill out, except for independent branch results
		if(_definition.getIndepBranchValuesResultDefinition() == null && _targetValuesResults != null) {
			_targetValuesResults = null;
		}

	}
	
	private String getFormatStringForDoubleTryHarder(Double value) {
		// Null or NaN gives "."; a trailing minus moves to the front, so "12-" becomes "-12".
		String retval = ".";
		if(value != null && !Double.isNaN(value)) {
			BIDataSASFormatterInterface formatter = BIDataSASFormatterFactory.getFormatterForPortableFormatName(getSASExecutionFormatForBirdName(_definition.getDependentVar()), _queryProperties.getDataSourceLocale());
			retval = formatter.formatWithoutBidi(value);
		}
		// move a trailing minus sign to the front
		if(retval != null && retval.indexOf("-") == retval.length()-1) {
			retval = "-" + retval.substring(0, retval.length()-1);
		}
		if(retval != null) {
			retval = retval.trim();
		}
		return retval;
	}

	private Double getDoubleValueForString(String value) {
		// Null, blank, "." and the missing text give NaN; other text is parsed as a CAS-formatted
		// number.
		Double retval = Double.NaN;
		if(value != null && !value.trim().isEmpty() && !value.trim().equals(".") && !value.equals(getStringResourceForLanguageLocale("missing.txt"))) {
			retval = parseCASFormattedNumber(value);
		}
		return retval;
	}

	
	private void getPredictorResult(LASRDecisionTreeNodeInfo[] treeResult, int rowNum, 
            Map<String, String> nominalNameToBirdMap)
    {         
        //come into this method with a single row of data regarding a node
        int nodeId = treeResult[rowNum].getNodeID();
        boolean numSplitHasMissingValue = false;
        // The branch into a node is described by the parent's split variable; the root uses its
        // own node name.
        String spVarName = treeResult[rowNum].getParentVarName();
        String nodeName = null;
        if (null == spVarName || (spVarName.isEmpty() && rowNum == 0))
        {
            nodeName = treeResult[rowNum].getNodeName();
        }
        else
        {
            nodeName = spVarName;
            if(nodeName.isEmpty())
            {
                String message = "Split node name cannot be null.";
                DataErrorHandlerInterface dataErrorHandler = _primaryResults.getDataErrorHandler();
                DataError dataError = new DataError(ErrorLevel.Severe, 
                        ErrorType.invalidInternalState, new Exception(message));
                dataErrorHandler.addError(dataError);
            }
        }
        

        // The bird name comes from the nominal name map, or otherwise from the unbinned column
        // name.
        String birdName = nominalNameToBirdMap.get(nodeName);
        if (null == birdName)
        {
            birdName = this.getBirdNameForColName(getUnbinnedNameForColName(nodeName));
        }
        
        {
            String splitNodeBirdName = birdName;
            // The display-to-raw map is per predictor and shared across nodes; fallInThisBranch
            // and the split rules read it.
            Map<Object, Object> value2RawMap = predictorValueToRawMap.get(splitNodeBirdName);
            if(null == value2RawMap)
            {
                value2RawMap = new HashMap<Object, Object>();
                predictorValueToRawMap.put(splitNodeBirdName, value2RawMap);
            }
                       
            String splitVarLable = getColLabelForBirdName(splitNodeBirdName); 
            
            StringBuilder nodePathFilter  = new StringBuilder();            
            TreeMap<Object, Object> orderedValues = new TreeMap<Object, Object>();
            TreeMap<Object, Object> orderedValuesUnquoted = new TreeMap<Object, Object>();
            List<Object> predValues = new ArrayList<>();
            predValues = new ArrayList<Object>();
            String[] branches = treeResult[rowNum].getVarLevelNames();
            double[] lowerBounds = treeResult[rowNum].getLowerBounds();
            double[] upperBounds = treeResult[rowNum].getUpperBounds();

            // At least one pass is made even with no branch values, so every node gets a row.
            int loopInd = branches.length;
            if(0 == loopInd)
            {
                loopInd = 1;
            }
            // Rows are written only for the first getMaxIndepLevels branches.
            int predLimit = _definition.getMaxIndepLevels();
            for (int j = 0; j < loopInd; j++)
            {
                if (j < predLimit)
                {
                    _predictorValuesResults.addData(_definition.getOutputIndepNodeId(), new Integer(nodeId));
                    _predictorValuesResults.addData(_definition.getOutputIndepBranchValueCount(), new Integer(branches.length));
                }
                boolean formatAdded = false;
                // Categorical predictors: numeric branch values are parsed and reformatted,
                // character ones lose trailing spaces, and missing variants are stored under the
                // missing text.
                if (this.isCategoricalForBirdName(splitNodeBirdName))
                {
                    String branchText = branches.length == 0 ? " " : branches[j];
                    Double branchValDouble = null;
                    if (this.isNumericForBirdName(splitNodeBirdName))
                    {
                    	branchValDouble = MathUtil.parseObjectIntoDouble(branchText.trim(), this.getDataErrorHandler());
                    	branchText = FormatUtil.getFormattedValue(branchValDouble, getPortableOrSASFormatForBirdName(splitNodeBirdName), 
                    			_queryProperties.getClientLocale());
                    }
                    else
                    {
						branchText = StringUtil.trimEndingSpace(branchText);
                    }
                    if (isVarNominal(splitNodeBirdName))
                    {
                        if (branchText == null || branchText.trim().equals(".")
                                    || branchText.equals(getStringResourceForLanguageLocale("missing.txt"))
                                    || branchText.trim().isEmpty())
                        {
                            if (this.isNumericForBirdName(splitNodeBirdName))
                            {
                                
                                value2RawMap.put(getStringResourceForLanguageLocale("missing.txt"), branchValDouble); // NLS
                            }
                            else
                            {
                                value2RawMap.put(getStringResourceForLanguageLocale("missing.txt"), branchText); // NLS
                            }
                            
                        }
                        else
                        {
                            if (this.isNumericForBirdName(splitNodeBirdName))
                            {
                                value2RawMap.put(branchText.toString(), branchValDouble);
                            }
                            else
                            {
                                value2RawMap.put(branchText.toString(), branchText);
                            }
                        }
                    }
                    else
                    {
                        value2RawMap.put(branchText.toString(), branchText);
                    }

                    // A single branch value at the root is written directly; other values are
                    // collected for the sorted output below.
                    if (this.isNumericForBirdName(splitNodeBirdName))
                    {
                        String outputString = branchText;
                        Double outputStringDouble = branchValDouble;
                        if (loopInd == 1 && (rowNum == 0 || !isCategoricalForBirdName(splitNodeBirdName)))
                        {
                            if (outputStringDouble == null || outputStringDouble.isNaN())
                            {
                                _predictorValuesResults.addData(_definition.getOutputIndepBranchValue(), "."); // NLS
                            }
                            else
                            {
                                _predictorValuesResults.addData(_definition.getOutputIndepBranchValue(), outputStringDouble + "");
                            }
                        }
                        else if (this.isCategoricalForBirdName(splitNodeBirdName))
                        {
                            predValues.add(outputStringDouble);
                        }
                    }
                    else
                    {
                        String outputString = branchText;
                        if (loopInd == 1 && rowNum == 0)
                        {
                            if (outputString == null || outputString.isEmpty())
                            {
                                _predictorValuesResults.addData(_definition.getOutputIndepBranchValue(), ""); // NLS
                            }
                            else
                            {
                                _predictorValuesResults.addData(_definition.getOutputIndepBranchValue(), outputString);
                            }
                        }
                        else
                        {
                            predValues.add(outputString);
                        }
                    }
                    // Nominal branch values are kept quoted for the node path and unquoted for the
                    // split rule.
                    if (isVarNominal(splitNodeBirdName))
                    {
                        orderedValues.put(branchText, StringUtil.encodeSingleQuoteString(branchText));
                        orderedValuesUnquoted.put(branchText, branchText);

                    }
                    if(!formatAdded)
                    {
                        if (j < predLimit)
                        {
                            _predictorValuesResults.addData(_definition.getOutputIndepBranchValueFormat(), 
                                    this.getPortableOrSASFormatForBirdName(splitNodeBirdName));
                            formatAdded = true;                    
                        }
                    }
                }
                else
                {
                    // Non-categorical predictors write "." as the branch value.
                    if (j < predLimit)
                    {
                        _predictorValuesResults.addData(_definition.getOutputIndepBranchValue(), ".");

                        if (!formatAdded)
                        {
                            _predictorValuesResults.addData(_definition.getOutputIndepBranchValueFormat(), 
                                    this.getPortableOrSASFormatForBirdName(splitNodeBirdName));
                            formatAdded = true;
                        }
                    }
                }

                // The bound columns get NaN when the node has no bounds.
                if (!this.isCategoricalForBirdName(splitNodeBirdName))
                {
                    if (j < predLimit)
                    {
                        _predictorValuesResults.addData(_definition.getOutputIndepBranchLowerBound(), 
                                lowerBounds.length == 0 ? Double.NaN : lowerBounds[j]);
                        _predictorValuesResults.addData(_definition.getOutputIndepBranchUpperBound(), 
                                upperBounds.length == 0 ? Double.NaN : upperBounds[j]);
                    }
                    // Interval bounds are keyed by their formatted low value and mapped back to
                    // the raw bounds.
                    if (!this.isVarNominal(splitNodeBirdName))
                    {
                        // no interval for missing values 

                        if (lowerBounds.length > 0)
                        {
                            double normalizedLow = lowerBounds[j];
                            double normalizedUpp = upperBounds[j];
                            // consider NLS
                            Object[] formattedBounds = this.bestFormatedNumberForNumericFormatLocaleLowUppBound(
                                    splitNodeBirdName, lowerBounds[j], upperBounds[j], this._queryProperties.getClientLocale());
                            if (null != formattedBounds)
                            {
                                normalizedLow = (Double) formattedBounds[0];
                                normalizedUpp = (Double) formattedBounds[1];
                            }
                            orderedValues.put(normalizedLow, normalizedUpp);
                            orderedValuesUnquoted.put(normalizedLow, normalizedUpp);

                            value2RawMap.put(normalizedLow + "", lowerBounds[j]);
                            value2RawMap.put(normalizedUpp + "", upperBounds[j]);
                        }                     
                    }
                    if(!formatAdded)
                    {
                        if (j < predLimit)
                        {
                            _predictorValuesResults.addData(_definition.getOutputIndepBranchValueFormat(), 
                                    getPortableOrSASFormatForBirdName(splitNodeBirdName));
                            formatAdded = true;
                        }
                    }
                    // get missing props out 

                    if (j == loopInd - 1 && numSplitHasMissingValue && j < predLimit)
                    {
                        _predictorValuesResults.addData(_definition.getOutputIndepNodeId(), new Integer(nodeId));
                        _predictorValuesResults.addData(_definition.getOutputIndepBranchValueCount(), new Integer(branches.length));
                        _predictorValuesResults.addData(_definition.getOutputIndepBranchValue(), "");
                        _predictorValuesResults.addData(_definition.getOutputIndepBranchValueFormat(), 
                                getPortableOrSASFormatForBirdName(splitNodeBirdName));
                        _predictorValuesResults.addData(_definition.getOutputIndepBranchLowerBound(), Double.NaN);
                        _predictorValuesResults.addData(_definition.getOutputIndepBranchUpperBound(), Double.NaN);
                    }
                }
                else
                {
                    if (j < predLimit)
                    {
                        _predictorValuesResults.addData(_definition.getOutputIndepBranchLowerBound(), Double.NaN);
                        _predictorValuesResults.addData(_definition.getOutputIndepBranchUpperBound(), Double.NaN);

                        if (!formatAdded)
                        {
                            _predictorValuesResults.addData(_definition.getOutputIndepBranchValueFormat(), getPortableOrSASFormatForBirdName(splitNodeBirdName));
                            formatAdded = true;
                        }
                    }
                }
            }

            		
            // Order the branch values by the stored sort order of this predictor
            List<Object> sortedPredValues = predValues;
            if (predValues.size() > 0)
            {
                // Example: stored order [Low, Mid, High] and branch values [High, Low] give [Low,
                // High]. Blank stored values are compared as " ".
                List<Object> sortedList = sortedPredictorValueListByName.get(getColNameForBirdName(splitNodeBirdName));
                List<Object> testList = new ArrayList<>(predValues);
                if (sortedList != null)
                {
                	sortedPredValues = sortedList.stream()
            				.map(x -> { if (x.toString().trim().isEmpty()) return " "; return x;})
            				.filter(x -> testList.contains(x))
            				.collect(Collectors.toList());
                }                
            }	
            
            // The below loop is used to generate element in output table DecisionTreePredictorValues.
            int cnt = 1;
            // Values are written until the branch limit is reached; NaN doubles become "." and
            // other doubles BEST text in the US locale.
            for (Object v : sortedPredValues) {
                Object outv = v;
                if (v instanceof Double)
                {
                    if (Double.isNaN((Double)v))
                    {
                        outv = ".";
                    }
                    else
                    {
                        outv = StringUtil.getFormattedStringForDouble("BEST.", (Double)outv, Locale.US);
                    }
                }
                _predictorValuesResults.addData(_definition.getOutputIndepBranchValue(), outv);
                if (++cnt > predLimit)
                    break;   
            }
            
            // Collect the sorted keys used for the node path
            if (this.isVarNominal(splitNodeBirdName) && !isNumericForBirdName(splitNodeBirdName)) 
            {            
            	// Path keys: character nominal predictors follow the stored sort order (an empty
            	// list if there is none), numeric nominal ones their formatted sorted values, and
            	// interval ones their ascending formatted lows.
            	sortedPredicitorValuedKeys = customSortPredictorValues(splitNodeBirdName, orderedValues, orderedValuesUnquoted);
            }
            else if (isVarNominal(splitNodeBirdName) && isNumericForBirdName(splitNodeBirdName))             	
            {
            	sortedPredicitorValuedKeys = sortedPredValues.stream()
            		.map(d -> FormatUtil.getFormattedValue(d, getPortableOrSASFormatForBirdName(splitNodeBirdName), _queryProperties.getClientLocale()))
            		.collect(Collectors.toList());
            }
            else 
            {
                sortedPredicitorValuedKeys = orderedValues.keySet().stream().collect(Collectors.toList());   
            }
            
            if (null == sortedPredicitorValuedKeys)
            {
                sortedPredicitorValuedKeys = new ArrayList<Object>();
            }
            // The path names the predictor, as ibiN for interactive trees, lists quoted values or
            // [low,high) bins, and ends with ")\". A blank value ' ' is written as ''. The root's
            // path is a single backslash.
            nodePathFilter.append("in(${" + getOrderedPrecidtorName(splitNodeBirdName) + "}, ");
            if (rowNum != 0)
            {                                
                for (Object key : sortedPredicitorValuedKeys)
                {
                    if (this.isVarNominal(splitNodeBirdName)) 
                    {
                    	Object value = orderedValues.get(key);
                    	if (value.toString().equals("' '"))
                    	{
                    		value = "''";
                    	}
                     	nodePathFilter.append(value).append(",");
                    }
                    else 
                    {
                        nodePathFilter.append("[" + key + "," + orderedValues.get(key) + ")");
                        nodePathFilter.append(",");
                    }
                }
                // The trailing comma is removed only when there was at least one value.
                if (orderedValues.keySet().size() > 0)
                {
                    nodePathFilter.deleteCharAt(nodePathFilter.lastIndexOf(","));
                }
                nodePathFilter.append(")\\"); 
                _primaryResults.addData(_definition.getOutputNodePath(), nodePathFilter.toString());
                nodeIdToNodePath.put(nodeId, nodePathFilter.toString());
            }
            else // rowNum == 0
            { 
                _primaryResults.addData(_definition.getOutputNodePath(), "\\");
                nodeIdToNodePath.put(nodeId, "\\");
            }

            double nMiss = 0;
            nMiss = treeResult[rowNum].getNumMissing();

            long numObs = 0;
            numObs = treeResult[rowNum].getDataRecs();
            
            boolean isNominal = isVarNominal(splitNodeBirdName);
            boolean isNumeric = this.isNumericForBirdName(splitNodeBirdName);
            TreeMap<Object, Object> orderedBin = new TreeMap<Object, Object>(orderedValuesUnquoted);
            
            boolean hasSplit = treeResult.length > 1;
            // Interval bins are rebuilt from formatted bounds, and a bin is merged into the
            // previous one when it starts within half the first bin's width of the previous upper
            // bound. Example: bins from 0 to 10 and from 10 to 20 merge into one from 0 to 20.
            if (!isNominal) {
            	orderedBin.clear();
            	// orderedValuesUnquoted are sorted by default when created
				for(Object key : orderedValuesUnquoted.keySet())
				{
					Double low = (Double)key;
					Double high = (Double)orderedValuesUnquoted.get(key);
	                Object[] formattedData = this.bestFormatedNumberForNumericFormatLocaleLowUppBound(splitNodeBirdName, low, high, 
	                		this._queryProperties.getClientLocale());
	                low = Double.isNaN(low) ? Double.NaN : (Double)formattedData[0];
	                high = Double.isNaN(high) ? Double.NaN : (Double)formattedData[1];
					orderedBin.put(low, high);
				}

            	// Merge a bin into the previous one when it starts closer than half the first bin's width to the previous upper bound
            	if (hasSplit && orderedBin.size() > 0)
            	{
            		Double[] lows = orderedBin.keySet().toArray(new Double[orderedBin.size()]);
            		double width = Math.abs(lows[0] - (Double) orderedBin.get(lows[0]));
            		for(int i = lows.length - 1; i > 0; i--)
            		{
            			if(Math.abs(lows[i] - (Double) orderedBin.get(lows[i-1])) < 0.5 * width)
            			{
            				Double newHigh = (Double) orderedBin.get(lows[i]);
            				orderedBin.remove(lows[i]);
            				orderedBin.put(lows[i-1], newHigh);
            			}
            		}
                	//set the minimum predictor value.
                	Double min = predictorGlobalMin.get(splitVarLable+nodeIdToParentId.get(nodeId));
                	// Global ranges per label and parent widen to include this node, while reduced
                	// ranges per node are clipped by the parent's range. Example: a parent range
                	// of [0,100] and a node range of [20,150] give [20,100].
                	if((min == null || Double.isNaN(min) || min > (Double) orderedBin.firstKey()))
                	{
                		predictorGlobalMin.put(splitVarLable + nodeIdToParentId.get(nodeId), (Double) orderedBin.firstKey());
                	}

                	Integer parentId = nodeIdToParentId.get(nodeId).intValue();
                	Double parentMin = predictorReducedMin.get(splitVarLable + parentId);
                	Double myMin = (Double) orderedBin.firstKey();
                	if(parentMin != null && !Double.isNaN(parentMin))
                	{
                		if(parentMin > myMin)
                		{
                			predictorReducedMin.put(splitVarLable + nodeId, parentMin);
                		}
                		else
                		{
                			predictorReducedMin.put(splitVarLable + nodeId, myMin);
                		}
                	}
                	else //no parent min value
                	{//use my minimum value.
                		predictorReducedMin.put(splitVarLable + nodeId, myMin);
                	} 
               	

                	Double max = predictorGlobalMax.get(splitVarLable+nodeIdToParentId.get(nodeId));
                	Double lastHigh = (Double) orderedBin.get(orderedBin.lastKey());
                	if((max == null || Double.isNaN(max) || max < lastHigh))
                	{
                		predictorGlobalMax.put(splitVarLable + nodeIdToParentId.get(nodeId), lastHigh);
                	}
                	

                	Double parentMax = predictorReducedMax.get(splitVarLable + parentId);
                	Double myMax = (Double) orderedBin.get(orderedBin.lastKey());
                	
                	if(parentMax != null && !Double.isNaN(parentMax))
                	{
                		if(parentMax < myMax)
                		{
                			predictorReducedMax.put(splitVarLable + nodeId, parentMax);
                		}
                		else
                		{
                			predictorReducedMax.put(splitVarLable + nodeId, myMax);
                		}
                	}
                	else //no parent max value
                	{//use my max
                		predictorReducedMax.put(splitVarLable + nodeId, myMax);
                	}
            	}
            }
            	                        
            // The split rule holds everything needed to print this node's rule and build its
            // filter; it is stored by node id.
            SplitRule splitRule = new SplitRule(nodeId, nodeIdToParentId.get(nodeId), splitVarLable, splitNodeBirdName, nodeName, numSplitHasMissingValue,
                    getPortableOrSASFormatForBirdName(splitNodeBirdName), orderedBin, sortedPredicitorValuedKeys, isNominal, isNumeric,
                    nMiss != 0, _queryProperties, numObs, value2RawMap);	
            splitRule.setPredictorGlobalMax(predictorGlobalMax);
            splitRule.setPredictorGlobalMin(predictorGlobalMin);
            splitRule.setPredictorReducedMax(predictorReducedMax);
            splitRule.setPredictorReducedMin(predictorReducedMin);
            nodeIdToSplitRuleMap.put(nodeId, splitRule);
                       
            currentAvailablePredictors.add(nodeName);
        }
        
    }

	private List<Object> customSortPredictorValues(String splitNodeBirdName, TreeMap<Object, Object> orderedValues,
			TreeMap<Object, Object> orderedValuesUnquoted) {
		List<Object> retval = null;     
		// Keeps the stored order, restricted to the keys present in this node; a blank stored
		// value also matches the same text with a trailing space. Returns null when no order is
		// stored.
		if (null != sortedPredictorValueListByName.get(getColNameForBirdName(splitNodeBirdName)))
		{ 			
			Set<Object> keys = orderedValues.keySet(); 			
			retval = sortedPredictorValueListByName.get(getColNameForBirdName(splitNodeBirdName))
					.stream()
					.filter(x -> { return keys.contains(x) || (x.toString().trim().isEmpty() && keys.contains(x.toString() + " "));})
					.collect(Collectors.toList());
		}
		return retval;
	}

	private String getOrderedPrecidtorName(String splitNodeBirdName) {
		// Interactive trees name predictors by index: with the list [bi3, bi7], bi7 becomes
		// "ibi1", and a predictor not in the list gives "ibi-1".
		String retval = "";
		List<String> interactiveIndVars = _definition.getInteractiveIndVars();
		if (null != interactiveIndVars)
		{
			int ind = interactiveIndVars.indexOf(splitNodeBirdName);
			retval = "ibi" + ind;
		}
		else
		{
			retval = splitNodeBirdName;
		}
		return retval;
	}
	
	private void getOutputValuesResult()
	{
		// One row holding the target's portable format and whether any node truncated the
		// dependent levels.
		if(null != _definition.getOutputValuesResultDefinition())
		{
	        _outputValueResults = new SimpleInternalResult(_queryProperties, _definition.getOutputValuesResultDefinition(), true);

	        _outputValueResults.addData(_definition.getOutputDependentFormat(), 
	                curGeneratedModel.getTargetVariable().getPortableFormat());
	        _outputValueResults.addData(_definition.getOutputDependentVariableTruncated(), new Boolean(overAllDependentVarTruncated).toString());

		}
	}

	private void addCommonColumnsToOutputValues()
	{
		if(null != _definition.getOutputValuesResultDefinition())
		{
	        _outputValueResults = new SimpleInternalResult(_queryProperties, _definition.getOutputValuesResultDefinition(), true);
		}
	}
	
	private boolean checkIfNeedValidateNodePath(AbstractProceduralQueryDefinition definition) 
	{
		// Only actions after the first task that change the tree are validated; an action with
		// node id -1 is skipped.
		boolean retval = false;
		if (definition instanceof DecisionTreeActionDefinition)
		{
			Integer nodeId = new Integer(((DecisionTreeActionDefinition) definition).getNodeId());
			if(nodeId.intValue() == -1)
			{
				//For pruned nodeId equal -1 there are no nodes available to validate against,
				//assume path is ok.
				return false;
			}
		}
		int index = getTaskIndex(definition);
		if (index > 0)
		{
			DecisionTreeDefinition.DtreeActionType type = this.getActionType(definition);
			// only tasks that change the tree
			if (type == DecisionTreeDefinition.DtreeActionType.prune ||
					type == DecisionTreeDefinition.DtreeActionType.split ||
					type == DecisionTreeDefinition.DtreeActionType.localSplit)
			{
				retval = true;
			}
		}
		return retval;
	}
    
    /**
     * Checks that the node path given in the action definition matches the path built by walking
     * from the node up to the root. A mismatch is reported as a warning.
     * 
     * @param definition
     * @return false if the node paths do not match
     */
    private boolean validateNodePath(AbstractProceduralQueryDefinition definition)
    {
        boolean success = true;
        
        if( checkIfNeedValidateNodePath(definition) && (DecisionTreeDefinition.DtreeActionType.split == getActionType(definition) || DecisionTreeDefinition.DtreeActionType.prune == getActionType(definition) || DecisionTreeDefinition.DtreeActionType.localSplit == getActionType(definition))  )
        {  
            DecisionTreeActionDefinition splitDef = (DecisionTreeActionDefinition) definition;
            Integer nodeId = new Integer(splitDef.getNodeId());
            String nodePath = splitDef.getNodePath();
            String currentNodePath = nodeIdToNodePath.get(nodeId);
            Integer parentId = null;
            // The path is rebuilt by prefixing each ancestor's path up to the root. Example: node
            // 5 under node 2 under the root gives a backslash, then node 2's path, then node 5's
            // path.
            do
            {
                parentId = nodeIdToParentId.get(nodeId);
                if( parentId == null )
                    break;
                if( parentId == -1 )
                    currentNodePath = "\\";
                else{
                    nodeId = parentId;  // use this for the next iteration
                    // the root node (id 0) is represented by the path separator only
                    currentNodePath = (parentId == 0 ? "\\" : nodeIdToNodePath.get(parentId)) + currentNodePath;
                }
            }while(parentId != 0 && parentId != -1);
            
            if( !nodePath.equals(currentNodePath) )
            {
                String      message = "Inconsistent node path for " + getActionType(definition).name() + " at node " + splitDef.getNodeId();
                
                message += "\nexpected:\t" + nodePath;   message += "\ngot:\t" + currentNodePath;
                
                DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
                DataError dataError = new DataError(ErrorLevel.Warn, ErrorType.inconsistentNodePath,  new Exception(message));
                dataErrorHandler.addError(dataError);
                
                success = false;
            }
            
            return success;
        }
        
        return success;
    }
   
    
    /**
    Reorders the tool tip columns and moves them to the end of the result.  
     */
    private void sortToolTips(SimpleInternalResult result)
    {
        // find the tool tip columns
        List<SimpleColumnResult>  toolTips = new ArrayList<SimpleColumnResult>();
        List<SimpleColumnResult>  toolTipsFilled = new ArrayList<SimpleColumnResult>();
        List<SimpleColumnResult>  copy = new ArrayList<SimpleColumnResult>(result.getColumns()); 
        
        Map<Object,SimpleColumnResult> toolTipValues = new HashMap<Object,SimpleColumnResult>();
        Map<Object,SimpleColumnResult> toolTipFilledValues = new HashMap<Object,SimpleColumnResult>();
        // Tooltip columns are found by set name and keyed by label, with blank labels stored as "
        // ". Without a tooltip set, columns with "#" in their name are used.
        for( SimpleColumnResult col : copy )
        {
            String name = col.getColumnInfo().getName();
            if( _definition.getToolTips() != null )
            {
                if( name.equals(_definition.getToolTips().getName()) )
                {
                    toolTips.add(col);
                    if(col.getColumnInfo().getLabel().isEmpty())
                    {
                       toolTipValues.put(" ", col);
                    }
                    else
                       toolTipValues.put(col.getColumnInfo().getLabel(), col);
                }
                    
                if( _definition.getToolTipsFilled() != null && name.equals(_definition.getToolTipsFilled().getName()) )
                {
                    toolTipsFilled.add(col);
                    if(col.getColumnInfo().getLabel().isEmpty())
                    {
                       toolTipFilledValues.put(" ", col);
                    }
                    else
                       toolTipFilledValues.put(col.getColumnInfo().getLabel(), col);
                    
                }
            }
            else if( name.contains("#") ) 
            {
                toolTips.add(col);
                toolTipValues.put(col.getColumnInfo().getLabel(), col); // label should be class/target label! 
            }
        }
        
        Map<String,String> copyRawMap = new HashMap<String,String>(valueToRawMap);
        
        Map<String,String> rawToValueMap = new HashMap<String,String>();
        for(String key : copyRawMap.keySet())
        {
            rawToValueMap.put(copyRawMap.get(key), key);
        }
        
        // Interval numeric targets sort by raw numeric value with the missing label first; other
        // targets sort by fetched sort values mapped back to labels.
        if(curGeneratedModel.getTargetVariable().isNumeric() && !curGeneratedModel.getTargetVariable().isCategorical())
        {
            Comparator<SimpleColumnResult> numCompator = new Comparator<SimpleColumnResult>() 
            {
                @Override
                public int compare(SimpleColumnResult c1, SimpleColumnResult c2) 
                {
                    String label1 = c1.getColumnInfo().getLabel();
                    String label2 = c2.getColumnInfo().getLabel();
                    
                    // ... force tool tip label for missing values to appear at head of list ...
                    String missing = getStringResourceForLanguageLocale("missing.txt");
                    if(label1.indexOf(missing) != -1)
                    {
                        return -1;
                    }if(label2.indexOf(missing) != -1)
                    {
                        return 1;
                    }
                    String ds1 = copyRawMap.get(c1.getColumnInfo().getLabel());
                    String ds2 = copyRawMap.get(c2.getColumnInfo().getLabel());
                    
                    if(ds1 == null || ds1.equals("."))
                    {
                        return -1; // NaN
                    }
                    else if(ds2 == null || ds2.equals("."))
                    {
                        return 1; // NaN
                    }
                    else
                    {
                       try
                       {
                           NumberFormat format = NumberFormat.getInstance(_queryProperties.getDataSourceLocale());
                           Number number1 = format.parse(ds1);
                           Double d1 = number1.doubleValue();
                           
                           Number number2 = format.parse(ds2);
                           Double d2 = number2.doubleValue();
                           
                           return d1.compareTo(d2);
                           
                       }
                       catch(Exception e)
                       {   // safe guard
                           return ds1.compareTo(ds2);
                       }
                    }
                }
            };
            
            Collections.sort(toolTips, numCompator); // sort label at the same time.
            Collections.sort(toolTipsFilled, numCompator); // sort label at the same time.
            
        }
        else
        {
            List<SortValue>  sortValues = new ArrayList<SortValue>();
            List<SortValue>  sortValuesFilled = new ArrayList<SortValue>();
            List<Object> toolTipValuesTyped = new ArrayList<Object>();
            List<Object> toolTipFilledValuesTyped = new ArrayList<Object>();
            
            if(curGeneratedModel.getTargetVariable().isNumeric())
            {
                toolTipValuesTyped = valueToRawMap.values().stream().map(t -> getDoubleValueForString(t)).collect(Collectors.toList());
                toolTipFilledValuesTyped = valueToRawMap.values().stream().map(t -> getDoubleValueForString(t)).collect(Collectors.toList());
                
            }
            else
            {
                toolTipValuesTyped = toolTipValues.keySet().stream().map(k -> valueToRawMap.get(k)).collect(Collectors.toList());
                toolTipFilledValuesTyped = toolTipFilledValues.keySet().stream().map(k -> valueToRawMap.get(k)).collect(Collectors.toList());
            }
            
            List<Object> sortedLabels = new ArrayList<Object>();
            List<Object> sortedFilledLabels = new ArrayList<Object>();
            
            boolean success = fillSortValues(_definition.getOrigDependentVar(), false, -1, sortValues, toolTipValuesTyped);
            
            success = success && fillSortValues(_definition.getOrigDependentVar(), false, -1, sortValuesFilled, toolTipFilledValuesTyped);
            
            if( success )
            {   
                if(curGeneratedModel.getTargetVariable().isNumeric())
                {
                    sortedLabels = sortValues.stream().map(v -> rawToValueMap.get(getFormatStringForDoubleTryHarder((Double)v.getValue()))).collect(Collectors.toList());
                    sortedFilledLabels = sortValuesFilled.stream().map(v -> rawToValueMap.get(getFormatStringForDoubleTryHarder((Double)v.getValue()))).collect(Collectors.toList());
                }
                else
                {
                    sortedLabels = sortValues.stream().map(v -> rawToValueMap.get(v.getValue())).collect(Collectors.toList());
                    sortedFilledLabels = sortValuesFilled.stream().map(v -> rawToValueMap.get(v.getValue())).collect(Collectors.toList());
                }
            }
  
            // Columns whose label has no sort position drop out of the lists. If the sort values
            // could not be fetched, both lists end up empty and the columns stay where they are.
            toolTips.clear();
            toolTipsFilled.clear();
            
            toolTips = sortedLabels.stream().map(sl -> toolTipValues.get(sl)).filter(t -> t != null).collect(Collectors.toList());
            toolTipsFilled = sortedFilledLabels.stream().map(sl -> toolTipFilledValues.get(sl)).filter(t -> t != null).collect(Collectors.toList());
        }
  
        // then drop and re-add them on the end of the list ...
        for( SimpleColumnResult col : toolTips )
            result.removeColumn(col.getColumnInfo().getName());
        
        for( SimpleColumnResult col : toolTipsFilled )
            result.removeColumn(col.getColumnInfo().getName());
        
        // Columns are re-added at the end in sorted order, and blank labels become the missing
        // text.
        for( SimpleColumnResult col : toolTips )
        {
            if(col.getColumnInfo().getLabel().trim().isEmpty())
            {
                ((GenericSyntheticColumn)col.getColumnInfo()).setLabel(getStringResourceForLanguageLocale("missing.txt")); //$NON-NLS-1$
            }
            
            result.addColumn(col);
        }
        
        for( SimpleColumnResult col : toolTipsFilled )
        {
            if(col.getColumnInfo().getLabel().trim().isEmpty())
            {
                ((GenericSyntheticColumn)col.getColumnInfo()).setLabel(getStringResourceForLanguageLocale("missing.txt")); //$NON-NLS-1$
            }
            
            result.addColumn(col);
        }
    }
    
    /**
     * Create a cache entry for later model compare query.
     */
    protected boolean createComparisonDataCacheEntry()
    {
        final String METHOD_NAME = "createComparisonDataCacheEntry()";  
        
        String cacheId = _definition.getComparisonData();
        // Nothing happens without comparison data. An existing cache entry is kept; one is created
        // only when absent, after warnings and an empty variable importance list are attached.
        if ( comparisonData == null) return true;
        if( cacheId != null )
        {
            GeneratedTableCache cache = getGeneratedTableCache();
            
            // useDataCache is false, force a cache flush of this dataset
            boolean useDataCache = _queryProperties.getUseDataCache();
            if (!useDataCache)
            {
                LogHelper.debug(MY_CLASS, this, METHOD_NAME, "Cache kill (force):  ", cacheId);
                clearCacheIfNeeded(cacheId);
            }  
            
            if ( cache.get(cacheId, _queryProperties.getExecutionListener()) == null )
            {
                setWarningsForModelComparision();
                createVarImpForModelCompare();
                ModelComparisonCacheEntry cacheEntry = new ModelComparisonCacheEntry(cacheId, getLastModifiedTime(), comparisonData, validateComparisonData, testComparisonData, _queryProperties.getExecutionListener(), getRootDataIdentifiers());
                cache.add(cacheId, cacheEntry, _queryProperties.getDataErrorHandler());    
            }
        }
        
        return true;
    }

    private void setWarningsForModelComparision()
    {
        // Errors of the primary result and of the query are deep-copied into the comparison data;
        // without a primary result, only the query's errors are copied.
        List<DataError> modelWarnings = new ArrayList<>();
        SimpleInternalResult primResult = this._primaryResults;
        boolean foundPrimary = true;
        if( primResult == null )
        {
            foundPrimary = false;
        }
        if( foundPrimary )
        {
            DataErrorHandlerInterface errorHandler = primResult.getDataErrorHandler();  
            if( errorHandler != null )
            {
                List<DataError> errors = errorHandler.getErrors();
                if(  errors != null && errors.size() > 0 )
                {
                    modelWarnings.addAll(errors);
                }
            }
            errorHandler = _queryProperties.getDataErrorHandler();  
            if( errorHandler != null )
            {
                List<DataError> errors = errorHandler.getErrors();
                if(  errors != null && errors.size() > 0 )
                {
                    modelWarnings.addAll(errors);
                }
            }

            if( modelWarnings.size() > 0 )
            {
                    ((ModelComparisonData)this.comparisonData).setModelWarnings(ICopyable.deepCopyList(modelWarnings));
            } 
        }
        else
        {
            DataErrorHandlerInterface errorHandler = _queryProperties.getDataErrorHandler();  
            if( errorHandler != null )
            {
                List<DataError> errors = errorHandler.getErrors();
                if(  errors != null && errors.size() > 0 )
                {
                    modelWarnings.addAll(errors);
                }
            }
            if( modelWarnings.size() > 0 )
            {
                    ((ModelComparisonData)this.comparisonData).setModelWarnings(ICopyable.deepCopyList(modelWarnings));
            } 
        }
    }
    
 
    public void addInfoBarResultColumns(SimpleInternalResult result)
    {
        // Column order of the info bar table; getTreeResult and addEventToInfoBarResults fill
        // these columns.
        result.addSyntheticColumn(_definition.getDependentVariableLabel())
        .addSyntheticColumn(_definition.getEventValue())
        .addSyntheticColumn(_definition.getEventLabel())
        .addSyntheticColumn(_definition.getEvent())

        .addSyntheticColumn(_definition.getCountUsedLabel())
        .addSyntheticColumn(_definition.getCountUsed())
        .addSyntheticColumn(_definition.getCountUnusedLabel())
        .addSyntheticColumn(_definition.getCountUnused());
    }
        
    /**
     * Resolves how a target value is displayed: blank values stay blank, and a missing value
     * becomes "." for a non-nominal target and a blank for a nominal one.
     */
    private String resolveMissingForTargetValue(String targetBirdName, String value, String missingValueString)
    {         
        if( value != null  && value.trim().isEmpty() )
            return " ";
        
        // Example: the missing text returns "." for an interval target and " " for a nominal one;
        // other values pass through unchanged.
        if( !missingValueString.equals(value) )
            return value;
        
        // then resolve as either "." (for non-nominal target) or " " (for nominal target).
        if( !isVarNominal(targetBirdName) )
            return ".";
        
        return " ";
        
    }  
    
    protected StringBuilder getScoreCodeHeader(StringBuilder indent) 
    {
        // Header lines in order: date, locale, model type, one line per input column, and the
        // response column.
        StringBuilder retval = new StringBuilder();
        
        Locale languageLocale = (_queryProperties.getClientLocale());   
        
        Map<String,List<String>> valuesMap = new LinkedHashMap<String,List<String>>();
        ScoreUtil.addValue(valuesMap, ScoreUtil.getDateLabel(languageLocale), ScoreUtil.getDateValue(languageLocale));
        ScoreUtil.addValue(valuesMap, ScoreUtil.getLocaleLabel(languageLocale), ScoreUtil.getLocaleValue(languageLocale));
        
        EnumMcVisualizationType modelType = getVisualizationType();
        ScoreUtil.addValue(valuesMap, ScoreUtil.getModelTypeLabel(languageLocale), modelType.getLocalizedLabel(languageLocale));
        if( _definition.getIndepVars() != null ) 
        {
            // add independent variables
            String classVariableLabel = ScoreUtil.getPredictorVariableLabel(languageLocale);
            List<ModelVariable> predictors = curGeneratedModel.getInputVariables();
            if( predictors != null ) 
            {
                for( ModelVariable pred : predictors )
                    ScoreUtil.addValue(valuesMap, classVariableLabel, pred.getColumnName());
            }
        }
        String responseVariableValue = this.curGeneratedModel.getTargetVariable().getColumnName();
        ScoreUtil.addValue(valuesMap, ScoreUtil.getResponsevariableLabel(languageLocale), responseVariableValue);
        retval = ScoreUtil.buildScoreCodeHeader(indent.toString(), valuesMap, languageLocale);
    
        return retval;
    } 
    
    protected boolean addNONEMissingPolicy()
    {
        boolean success = true;
        List<String> predictors = this._definition.getIndepVars();

        // With the NONE missing policy and at least one predictor, rows are counted on the
        // training partition (or on all rows), then one AND of not-missing conditions over all
        // predictors is added to the detail filter.
        if( (this._definition.getMissingPolicy() == EnumDtreeMissingPolicy.NONE) && (predictors!= null ) && predictors.size() != 0 )    
        { 
            try
            {
                // Get obsRead: rows of the training partition if there is one, otherwise all rows
                if (partitionInfo != null && PartitionInfo.allTrainPartition != partitionInfo){
                    String partitionBirdId = partitionInfo.getBirdId();
                    boolean isNumeric = isNumericForBirdName(partitionBirdId);
                    this.obsRead = getNumRows(eqFilter(partitionInfo.getBirdId(), partitionInfo.getTrainRaw(isNumeric)));
                }
                else {
                    this.obsRead = getNumRows();
                }               
                
                DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
                
                List<FilterOperation> filterOpList = predictors.stream().map(p -> new FilterOperation(FilterOperators.notMissing, GenericFilterOperand.getInstanceFromDataItemIdentifier(p, dataErrorHandler))).collect(Collectors.toList());
                FilterOperation filterOperation = new FilterOperation(FilterOperators.and, filterOpList);
                this._queryProperties.getDataDetailFilter().add(filterOperation);     
            }
            catch(ParseException e)
            {
                DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
                DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.invalidInternalState, e);
                dataErrorHandler.addError(dataError);
                success = false;
            }
            
            return success;
        }
        
        
        return success;
    }
    
    protected EnumMcVisualizationType getVisualizationType() 
    {
        return EnumMcVisualizationType.decisionTree;
    }
 
    
    /**
     * @return false if we shouldn't stop strategy execution
     */
    protected boolean shouldQueryStopExecution()
    {
        // Stops on a query-level stop, a conversion-not-completed or no-valid-observations error,
        // a severe assessment error, or a severe error on any collected result.
        boolean errorFromQuery = QueryHelper.shouldQueryStopExecution(this._queryProperties);
        if( errorFromQuery )
            return true;
        
        if(_queryProperties.getDataErrorHandler().doesErrorOfTypeExist(ErrorType.dTreeInteractiveTreeConversionNotCompleted))
            return true;
        
        if(_queryProperties.getDataErrorHandler().doesErrorOfTypeExist(ErrorType.dTreeNoValidObservations))
            return true;
        
        if( assessmentDataErrorHandler.severeErrorExists() ) 
            return true;
        
        if ( _resultList != null )
        {
          for( InternalResultInterface myResult : _resultList)
          {
             if (myResult != null && myResult.getDataErrorHandler() != null)
             {
                if( myResult.getDataErrorHandler().severeErrorExists() )
                   return true;
             }
          }  
        }  
        
        return false;
    }
    
    
    private String getModelAssessVarName()
    {
        // Class and numeric class trees assess "_DT_P_"; binned and true regression trees assess
        // "_DT_PredMean_".
        String retval = null;
        if( isAssessClassTree(_definition) || isAssessNumericClassTree(_definition) )
            retval = "_DT_P_";
        else if( isBinnedRegression(_definition) )
            retval = "_DT_PredMean_";
        else
            retval = "_DT_PredMean_";
        
        return retval;
    }
    
    private String getModelAssessPResponseVarName()
    {
        // Null for regression trees.
        String retval = null;
        if( isAssessClassTree(_definition) )
            retval = "_DT_Level_";
        else if( isAssessNumericClassTree(_definition) ) 
            retval = "_DT_BinID_";
        
        return retval;
    }
    
    public String getOverrideDependentVariableName()
    {
        String retval = null;
        if( isAssessNumericClassTree(_definition) )
            retval = "_BinID_";
        
        return retval;
    }

    public String getOverrideDependentVariableFormatName()
    {
        String retval = null;
        if( isAssessNumericClassTree(_definition) )
            retval = "BEST.";
        
        return retval;
    }

    public String getAdditionalCompPmg()
    {
        String retval = null;
        // Binned regression only: a select statement maps leaf ids to leaf means (see
        // constructSelectTempExpression).
        if( isBinnedRegression(_definition) )
        {
            retval = constructSelectTempExpression(leafIdToMeanOrCiMap, "_DT_Leafid_", getModelAssessVarName());
        }
        return retval;

    }

    public List<String> getAdditionalCompVars()
    {
        List<String> retval = null;
        if( isBinnedRegression(_definition) )
        {
            retval = new ArrayList<String>();
            retval.add(getModelAssessVarName());
        }
        return retval;

    }

    
    protected EnumModelType getModelType()
    {
        // Checked in order: categorical target, numeric target with at most 10 bins, other
        // non-true-regression tree, and finally true regression.
        if( curGeneratedModel.getTargetVariable().isCategorical() )   return EnumModelType.classDecisionTree;
        else if( isAssessNumericClassTree(_definition) )   return  EnumModelType.numericClassTree;
        else if( isBinnedRegression(_definition) )   return  EnumModelType.binnedRegressionTree;
        else   return EnumModelType.regressionTree;
    }

    private void buildChildrenSetForSplitNode(DecisionTreeActionDefinition definition) {
    	// For the given node definition, find the children that have to be removed as deletions 
    	//   in the generated tree. Only the nodeId is needed for this computation.
		int splitNodeId = definition.getNodeId();
		// The whole tree entry is needed. We can find it as the last added tree entry.
		Map<Integer, List<Integer>> nodeIdToChildren = _entries.get(_entries.size()-1).getNodeIdToChildrenIds();
		// Remember this so when we update the nodeIdsPruned, we can remove the children of 
		//   the split node
		addChildren(nodeIdToChildren.get(Integer.valueOf(splitNodeId)), nodeIdToChildren);
	}

	private void addChildren(List<Integer> children, Map<Integer, List<Integer>> noteIdToChildren) {
		// Recursive walk over the child map; a node without children ends that branch.
		if ((children == null) || children.isEmpty()){
			return;
		}
		// Add all the children ids to the childrenSet 
		childrenSet.addAll(children);
		for (Integer id : children) {
			// For each child id, find its children, if they exist
			addChildren(noteIdToChildren.get(id), noteIdToChildren); 
		}
		return;
	}
	
	private void updateNodeIdsPruned() {
		// The pruned node ids must not contain any of the descendants of the split node.
		nodeIdsPruned.removeAll(childrenSet);
	}
	
    // Server columns referenced by the detail filter, the dependent variable and the partition variable
   protected Set<String> getServerReferencedColumnNames() {
		Set<String> serverColumnSet = new LinkedHashSet<String>();
        Filter filter = _queryProperties.getDataDetailFilter();
        List<String> referencedItemList = filter.getReferencedDataItemIdentifiers();
        if (referencedItemList != null) {
            for (String identifier : referencedItemList) {
                NamedColumnInterface namedColumn = this._queryProperties.getNamedColumnWithIdentifierName(identifier);
                if (namedColumn != null) {
                    Set<String> referencedItemServerColumnSet = namedColumn.getExternalColumnReferencesThisRefersTo();
                    if (referencedItemServerColumnSet != null) {
                        // Remove all the generated names
                        referencedItemServerColumnSet = referencedItemServerColumnSet.stream().
                                filter(n -> !UniqueIdentifierProvider.wasSynthesizedName(n, _queryProperties.getQueryLimits())).
                                collect(Collectors.toSet());
                        if ((referencedItemServerColumnSet != null) && !referencedItemServerColumnSet.isEmpty()) {
                            serverColumnSet.addAll(referencedItemServerColumnSet);
                        }
                    }
                }
            }
        }
        // Add in the dependentVar.
        NamedColumnInterface namedColumn = this._queryProperties.getNamedColumnWithIdentifierName(_definition.getDependentVar());
        Set<String> referencedItemServerColumnSet = namedColumn.getExternalColumnReferencesThisRefersTo();
        if (referencedItemServerColumnSet != null) {
            // Remove all the generated names
            referencedItemServerColumnSet = referencedItemServerColumnSet.stream().
                    filter(n -> !UniqueIdentifierProvider.wasSynthesizedName(n, _queryProperties.getQueryLimits())).
                    collect(Collectors.toSet());
            if ((referencedItemServerColumnSet != null) && !referencedItemServerColumnSet.isEmpty()) {
                serverColumnSet.addAll(referencedItemServerColumnSet);
            }
        }
        // The partition column itself is added unless it is a calculation, together with the
        // columns its item refers to.
        if ((partitionInfo != null) && (PartitionInfo.allTrainPartition != partitionInfo)) {
        	// Add the partition column
        	String birdName = partitionInfo.getBirdId();
			String partitionColumnName = this.getColNameForBirdName(birdName);
			if (!curGeneratedModel.getPartitionVariable().isCalculation()) {				
				serverColumnSet.add(partitionColumnName);
			}
			// Add the column names referenced by the partition item
			NamedColumnInterface namedPartitionColumn = this._queryProperties.getNamedColumnWithIdentifierName(birdName);
			referencedItemServerColumnSet = namedPartitionColumn.getExternalColumnReferencesThisRefersTo();
			if (referencedItemServerColumnSet != null) {
				// Remove all the generated names
				referencedItemServerColumnSet = referencedItemServerColumnSet.stream().
						filter(n -> !UniqueIdentifierProvider.wasSynthesizedName(n, _queryProperties.getQueryLimits())).
						collect(Collectors.toSet());
				if ((referencedItemServerColumnSet != null) && !referencedItemServerColumnSet.isEmpty()) {
					serverColumnSet.addAll(referencedItemServerColumnSet);
				}										
			}        	
        }   
        return serverColumnSet;
    }
   
   
   protected Set<String> getServerReferencedColumnNamesForPredictors() {  
		// Server columns behind all predictors, without synthesized names.
		Set<String> serverColumnSet = new LinkedHashSet<String>();
        Set<String> referencedItemServerColumnSet = new HashSet<String>();
        List<String> predBirds = _definition.getIndependentVariables();		
		if (predBirds != null){
			for (String predBird : predBirds) {
				NamedColumnInterface namedColumn = this._queryProperties.getNamedColumnWithIdentifierName(predBird);
			    referencedItemServerColumnSet = namedColumn.getExternalColumnReferencesThisRefersTo();
			    if (referencedItemServerColumnSet != null) {
			        // Remove all the generated names
			    	referencedItemServerColumnSet = referencedItemServerColumnSet.stream().
                            filter(n -> !UniqueIdentifierProvider.wasSynthesizedName(n, _queryProperties.getQueryLimits())).
                            collect(Collectors.toSet());
			        if ((referencedItemServerColumnSet != null) && !referencedItemServerColumnSet.isEmpty()) {
			            serverColumnSet.addAll(referencedItemServerColumnSet);
			        }
			    }  			    
			}
		}
        return serverColumnSet;
   }
   
    private boolean isDependentCategorical () {
    	boolean retval = this.curGeneratedModel.getTargetVariable().isCategorical();
		return retval;
    }
    
    private boolean isDependentNumeric () {
    	boolean retval = this.curGeneratedModel.getTargetVariable().isNumeric();
		return retval;
    }




protected boolean buildGeneratedModelPreQuery (DecisionTreeDefinition definition) {
	boolean success = true;
	// A cached task with matching event settings keeps its model.
	if ((hasCache) && (usedEventCache)) {
		return success;
	}
	try {
		this.curGeneratedModel = new GeneratedModel();			
 
		// The action filter is not-missing on the target for true regression trees with an
		// interval target. The derived filter is not-missing on every predictor when missing
		// values are excluded.
		Filter actionFilterAddition = getActionFilterAddition();
		Filter deriveFilterAddition = getDerivedFilterAddition();
		
		// Temporarily add all the independent variables as the actionIndepVars in the
		//    def so that the addition of the filters will work.
		DecisionTreeDefinition combinedDef = definition.copy();
		if (definition instanceof DecisionTreeActionDefinition) {
			((DecisionTreeActionDefinition) combinedDef).setActionIndependentVariables(combinedDef.getIndepVars());
		}
		
		// setupPreQuery gets the copy, so the original action keeps its own predictor list.
		success = this.curGeneratedModel.setupPreQuery(this, combinedDef, this.getModelAlgorithm(),
			deriveFilterAddition, actionFilterAddition);
		
		// add measure predictor to input variables list
		if (freqMeasure != null){
			ModelVariable variable = this.curGeneratedModel.createVariable(this, QueryRunnerHelper.getCacheColumnForNamedColumn(freqMeasure, null), EnumModelVariableRole.input);
			this.curGeneratedModel.getInputs().add(variable);
		}
		
	    // The model list grows once per distinct model.
	    if (!generatedModels.contains(curGeneratedModel)) {
	    	generatedModels.add(curGeneratedModel);
	    }		    
	    
	} catch (ParseException e) {
	    DataErrorHandlerInterface dataErrorHandler = this._queryProperties.getDataErrorHandler();
	    DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.invalidInternalState, e);
	    dataErrorHandler.addError(dataError);
	    success = false;
	} 		
	return success;
}

    private Filter getActionFilterAddition() {
    	// only for regression trees
    	Filter retval = null;
    	// Null for categorical targets and for trees that are not true regression trees.
    	String dependentVariableBirdName = this._definition.getDependentVar();
    	boolean isCategorical = this._queryProperties.getCategoryColumnWithIdentifierName(dependentVariableBirdName) != null;
    	if (!isCategorical && this._definition.isTrueRegressionTree()) {
    		DataErrorHandlerInterface dataErrorHandler = this._queryProperties.getDataErrorHandler();
    		FilterOperandInterface operandDataItem = GenericFilterOperand.getInstanceFromDataItemIdentifier(this._definition.getDependentVar(), dataErrorHandler);
    	    FilterOperation notmissingOperation = new FilterOperation(FilterOperators.notMissing, operandDataItem);
    	    retval = new Filter(notmissingOperation);    		
    	}
    	return retval;
    }
    
    private Filter getDerivedFilterAddition() {
    	// We need a special filter that has the notMissing for all independent variables
    	Filter retval = null;
    	// Not-missing filters of all predictors are joined with combineWithAnd, starting from an
    	// empty filter; the result is null when missing values are included.
    	List<String> inDependentVariableBirdNames = this._definition.getIndependentVariables();
    	if (!(this._definition.isIncludeMissing())) {
    		DataErrorHandlerInterface dataErrorHandler = this._queryProperties.getDataErrorHandler();
    		retval = inDependentVariableBirdNames.stream().
    			map(n -> GenericFilterOperand.getInstanceFromDataItemIdentifier(n, dataErrorHandler)).
    			map(di -> new FilterOperation(FilterOperators.notMissing, di)).
    			map(filterOperation -> new Filter(filterOperation)).
    			reduce (new Filter(), (f1,f2) -> Filter.combineWithAnd(f1,f2));
    	} 
    	return retval;
    }

	
	
	
	
    
    
    
    
 	protected boolean getProbabilityColumnNames() {
 		boolean success = true;
		//set target name if dependent variable is categorical
 		if (isCategoricalForBirdName(_definition.getDependentVar())) {
 			// The score code target name is "DT_" plus the target column name cut to 29 bytes in
 			// the data source charset, for example "DT_Amount".
 			String targetName = getColNameForBirdName(_definition.getDependentVar());
 			Charset charset = this.getDataSource().getCharset();
 			String nameBase = StringUtil.truncateStringByByteLength(targetName, 29, charset);
 			scoreCodeTargetName = "DT_"  + nameBase;
 		}

 		if(isDependentCategorical()) {
 			// One event level per target level, named "P_" + target column + level. Numeric levels
 			// are re-printed in US format without grouping, so "1234.5" gives "P_Amount1234.5",
 			// and are labelled with the target format. The loop runs as many times as
 			// targetLevelToRatioMap has keys, reading the valueToRawMap values in order.
 			long rowCount = targetLevelToRatioMap.keySet().size();
 			NumberFormat usFormatter = NumberFormat.getInstance(Locale.US);	
 			List <Object> targetLevels = new ArrayList <Object> (valueToRawMap.values());
 			for (int row = 0; row < rowCount; row++) {
 				String level = targetLevels.get(row).toString();
				String label = level;
 				Double dbLev = Double.NaN;
 				if (isDependentNumeric() ) {
 					// Take the level as a double and re-print it in the US number format.
 					if (level != null) {
 						level = level.trim();
 					}
 					if (level == null || level.trim().equals(".") || level.isEmpty()) {
 						dbLev = Double.NaN;
 					} else {
 						// dbLev is a double of the number 
 						dbLev = parseCASFormattedNumber(level);
 						// Format according to US Locale. 
 						level = usFormatter.format(dbLev);	 				
 						// toss the commas
 						level = level.replace(",", "");
 					}
 					
					// The label is re-formatted with the SAS numeric format
					label = FormatUtil.getFormattedValue(dbLev, getPortableOrSASFormatForBirdName(_definition.getDependentVar()), _queryProperties.getClientLocale());
 				}

 				String modelLevelColumnName = "P_"  + getColNameForBirdName(_definition.getDependentVar()) + level;
 				buildProbabilityInternalLevelName();
 				
 				ModelEventLevel eventLevel = new ModelEventLevel (modelLevelColumnName, level, label );
 				modelEventLevels.add(eventLevel);
 				
 				// The level matching the selected event names the score code event column; NaN
 				// matches NaN, and other values must agree within 1e-12.
 				if(isDependentNumeric()) {
 					double evtDobule = Double.NaN;
 					if (selectedEventLevel instanceof Double) {
 						evtDobule = ((Double) selectedEventLevel).doubleValue();
 					} else {
 						try {
 							if (selectedEventLevel != null && !((String) selectedEventLevel).trim().equals(".")) {
 								evtDobule = NumberFormat.getInstance(Locale.US).parse((String) selectedEventLevel).doubleValue();
 							}
 						} catch (Exception e) {
 							// if it did not parse, just take the default of NaN for the event level. 
 						}
 					}
 					// if value in the data is NaN, and the selectedEventLevel is NaN, then
 					// you need to assign the event. 
 					if (Double.isNaN(dbLev) && Double.isNaN(evtDobule)) {
 						scoreCodeEventName = modelLevelColumnName;
 					} else if (isEqual(1E-12, dbLev, evtDobule)) {
 						scoreCodeEventName = modelLevelColumnName;
 					}
 				}else if (selectedEventLevel != null && level.trim().equals(((String) selectedEventLevel).trim())) {
 					scoreCodeEventName = modelLevelColumnName;
 				} 				
 			}

 			// When fewer sort values than levels are known, they are fetched again. Either way,
 			// the levels are sorted by the SortValue of their normalized value.
 			if (sortValues.size() < modelEventLevels.size()) {
 				// Fetch the sort values and sort the model levels in the same order
 				List <SortValue> sortValuesNew = new ArrayList<SortValue>();
 				success = fillSortValues(_definition.getDependentVar(), false, -1, sortValuesNew,null);
 				Map <Object, SortValue> sortedValuesMap = sortValuesNew.stream().collect(Collectors.toMap(x -> getObjectFromStringUSLocale(x.getValue()), x -> x));

 				if( sortedValuesMap.size() > 0) {
 					modelEventLevels = modelEventLevels.stream().
 							sorted((l1, l2) -> sortedValuesMap.get(getObjectFromStringUSLocale(l1.getValue())).
 									compareTo(sortedValuesMap.get(getObjectFromStringUSLocale(l2.getValue())))).collect(Collectors.toList());
 				}               
 				if (sortValues.isEmpty()) {
 					sortValues = sortValuesNew;
 				}
 			}
 			else {
 				// The sort values are already there, but the modelEventLevels are not sorted- so we have to do it now       
 				Map <Object, SortValue> sortedValuesMap = sortValues.stream().collect(Collectors.toMap(x -> getObjectFromStringUSLocale(x.getValue()), x -> x));

 				if( sortedValuesMap.size() > 0) {
 					modelEventLevels = modelEventLevels.stream().
 							sorted((l1, l2) -> sortedValuesMap.get(getObjectFromStringUSLocale(l1.getValue())).
 									compareTo(sortedValuesMap.get(getObjectFromStringUSLocale(l2.getValue())))).collect(Collectors.toList());
 				} 				
 			}
 		}
 		return success;
 	}

 	private Object getObjectFromStringUSLocale (Object value) {
 		// Normalizes a level for lookups: trimmed text for character targets, a Double for numeric
 		// ones.
 		Object retval = null;
 		if (!this.isDependentNumeric()) {
 			if (value != null) {
 				value = ((String) value).trim();
 			}
 			retval = value;
 		} else {
 			retval = MathUtil.parseObjectIntoDouble(value, this.getDataErrorHandler());
 		}
 		return retval;
 	}
 	
 	private StringBuilder scoreCode (TKTab glTkTab){
 		// Concatenates the first column of every row into one code string; the table is closed
 		// afterwards, even on error.
 		StringBuilder sascode =  new StringBuilder();
 		try {
 			// The first column holds the SAS code, one or more rows
 			if (glTkTab.getVarNames().length > 0) {
 				for (int i=0; i< glTkTab.getNrows(); i++){
 					sascode.append(glTkTab.getStringAt(i,0));
 				}				
 			}
 		} catch (IOException e) {
 			DataErrorHandlerInterface dataErrorHandler = this._queryProperties.getDataErrorHandler();
 			DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.invalidInternalState, e);
 			dataErrorHandler.addError(dataError);
 			return sascode;
 		}finally{
 			glTkTab.close();
 		}
 		
 		return sascode;
 	}

    protected boolean buildGeneratedModelPostQuery (DecisionTreeDefinition definition) {    	
    	boolean success = true;
    	modelEventLevels = new ArrayList<ModelEventLevel>();      
    	
    	// The inputs for the generatedModel must be all the ones in the previous generatedModel,
    	//   with the previous rejects changed to inputs, combined with the inputs of the
    	//   current model that are not in the previous generatedModel inputs.
    	Set<String> combRejects = new LinkedHashSet<String>();
	   	List<ModelVariable> combInputs = new ArrayList<ModelVariable>();
	   	
      	if (!((definition instanceof DecisionTreeActionDefinition))) {
      		// Not a tree action, so the generatedModel is a copy of the current model.
      		this.generatedModel = this.curGeneratedModel.copy();
      		combRejects = (this.generatedModel.getQueryData() == null) ? null : this.generatedModel.getQueryData().getRejectNames();
      		combInputs = this.generatedModel.getInputs();       		
      	} else {
      		// For actions, the previous model's inputs and rejects all become inputs, followed by
      		// current inputs not already present by column name.
      		List<ModelVariable> cleanedPrevPredictors= 
      				this.generatedModel.
      				getVariables(EnumModelVariableRole.input, EnumModelVariableRole.rejected).
      				stream().
      				map(x -> {ModelVariable y;
      				    if (x.getRole() == EnumModelVariableRole.rejected) {
      						y = new ModelVariable(x.getColumn(), EnumModelVariableRole.input, x.getTransformation(), x.isTransformation());
      				    } else {
      				    	y = x.copy();
      				    }
      					return y;
      				}).
      				collect (Collectors.toList());     
      			
      		combInputs.addAll(cleanedPrevPredictors);
      		List<String> colNames = cleanedPrevPredictors.stream().map(x -> x.getColumnName()).collect(Collectors.toList());
      		combInputs.addAll(this.curGeneratedModel.getInputs().stream().filter(x -> !colNames.contains(x.getColumnName())).collect(Collectors.toList()));   		
      		this.generatedModel.setInputs(combInputs);
      	}
 		if (combRejects == null) {
 			combRejects = new LinkedHashSet<String>();
 			
 		}
 		
 		// Score code is read from the CodeGen table only for training definitions.
 		if (scoreCodeCasValue != null && !(definition instanceof DecisionTreeActionDefinition)) {

 			StringBuilder baseScoreCode = null;
 			
 			Map<String, CacheColumn> extraOutputColumnsMap = null;
 			extraOutputColumnsMap = getLeafIdCacheColumn();
 			baseScoreCode = scoreCode (this.scoreCodeCasValue);               	   			

 					// Rejects are inputs that do not appear as split variables in the current
 					// tree. The current model uses its own inputs, and the accumulated model uses
 					// the combined ones.
 					Set<String> curRejects = this.curGeneratedModel.getInputVariables().stream().map(x -> x.getColumnName()).
 							filter(x -> !currentAvailablePredictors.contains(x)).collect(Collectors.toSet());         	 			
 					combRejects = combInputs.
 							stream().
 							filter(x -> x.getRole() == EnumModelVariableRole.input).
 							map(x -> x.getColumnName()).
 							filter(x -> !currentAvailablePredictors.contains(x)).
 							collect(Collectors.toSet());                		

 					// The current tree result is not used in this context.
 					this.getCurrentTreeResult();
                	IGeneratedModelQueryData queryData = 
                			new GeneratedModelQueryData(curRejects, 
                					this.selectedEventLevel == null? null: this.getSelectedEventString(),
                					modelEventLevels, 
                					scoreCodeTargetName, 
                					baseScoreCode, 
                					this._queryProperties.getDataSourceLocale(), 
                					this._definition.getMcVisualizationType(),
                					null,
                					this._definition.getScoreCodeNumber(),
                					this.getExtraExportAppendCode(definition), extraOutputColumnsMap,
                					casOptionsForModeling,
                					null,
                					null);
            		// Both models get the same event levels and score code, but the current one is
            		// set up with the data source locale and the accumulated one with the client
            		// locale.
            		success = this.curGeneratedModel.setupPostQuery (this, queryData );
            		  
                	queryData = 
                			new GeneratedModelQueryData(combRejects, 
                					this.selectedEventLevel == null? null: this.getSelectedEventString(),
                					modelEventLevels, 
                					scoreCodeTargetName, 
                					baseScoreCode, 
                					this._queryProperties.getClientLocale(), 
                					this._definition.getMcVisualizationType(),
                					null,
                					this._definition.getScoreCodeNumber(),
                					this.getExtraExportAppendCode(definition), extraOutputColumnsMap,
                					casOptionsForModeling,
		                    		null,
		                    		null);                	
            		success = this.generatedModel.setupPostQuery (this, queryData );    
            
            		if (this.shouldQueryStopExecution())  {
            			success = false;
            		}
            }
            else {
            	// Handle the case when there is no score code or the definition is a tree action.
            	Map<String, CacheColumn> extraOutputColumnsMap = null;
                extraOutputColumnsMap = getLeafIdCacheColumn();
            	StringBuilder baseScoreCode = null;
            	
            	// The predictor names are taken from the variables marked as inputs.
            	List <String> predColNames = combInputs.
    					stream().
    					filter(x -> x.getRole() == EnumModelVariableRole.input).
    					map(x -> x.getColumnName()).
    					collect(Collectors.toList());


            	// Here the rejects of both models come from the combined inputs, and no score code
            	// is passed.
            	Set<String> curRejects = predColNames.stream().filter(x -> !currentAvailablePredictors.contains(x)).collect(Collectors.toSet());         	 			
            	combRejects = combInputs.
            			stream().
            			filter(x -> x.getRole() == EnumModelVariableRole.input).
            			map(x -> x.getColumnName()).
            			filter(x -> !currentAvailablePredictors.contains(x)).
            			collect(Collectors.toSet()); 

                this.getCurrentTreeResult();                                
            	IGeneratedModelQueryData queryData = 
            			new GeneratedModelQueryData(curRejects, 
            					this.selectedEventLevel == null? null: this.getSelectedEventString(),
            					modelEventLevels, 
            					scoreCodeTargetName, 
            					baseScoreCode, 
            					this._queryProperties.getClientLocale(), 
            					this._definition.getMcVisualizationType(),
            					null,

            					this._definition.getScoreCodeNumber(),
            					this.getExtraExportAppendCode(definition), extraOutputColumnsMap,
            					casOptionsForModeling,
            					null,
            					null);
        		success = this.curGeneratedModel.setupPostQuery (this, queryData );
            	queryData = 
            			new GeneratedModelQueryData(combRejects, 
            					this.selectedEventLevel == null? null: this.getSelectedEventString(),
            					modelEventLevels, 
            					scoreCodeTargetName, 
            					baseScoreCode, 
            					this._queryProperties.getClientLocale(), 
            					this._definition.getMcVisualizationType(),
                				null,
                				this._definition.getScoreCodeNumber(),
                				this.getExtraExportAppendCode(definition), extraOutputColumnsMap,
                				casOptionsForModeling,
                        		null,
                        		null);                	
        		success = this.generatedModel.setupPostQuery (this, queryData );    
				if (this.shouldQueryStopExecution())  {
					success = false;
				}        	
            }
		return success;   	        	
    }


	private Map<String,CacheColumn> getLeafIdCacheColumn() {
		// One categorical double column "_leaf_id_" with BEST. formats and a localized label,
		// passed to the models as an extra output column.
		Map<String,CacheColumn> retval = new LinkedHashMap<String,CacheColumn>();
		String name = "_leaf_id_";  
		String label = LocalizeHelper.getLocalizedToken("decision.tree.leaf.id.txt", 
				                                        _queryProperties.getClientLocale());
		boolean isCategorical = true;
		String dataType = "double";
		String SASFormatNameToApplyOnServer = "BEST.";
		String portableFormatNameToApplyByClient = "BEST.";
		int dataLength = 0;
		Set<String> dependentColumnSet = new LinkedHashSet<String>();

			CacheColumn cacheColumn = new CacheColumn(name, 
					label, 
					isCategorical,
					SASFormatNameToApplyOnServer, 
					portableFormatNameToApplyByClient, 
					dataType, 
					dataLength, 
					dependentColumnSet,
					isCategorical ? null:"sum"); // optimizedAggregation = null for categorial variables and "sum" for interval
			cacheColumn.setDataLength(dataLength); 
			retval.put(name, cacheColumn);

		return retval;
	}
	
	protected String getSelectedEventString() {		
		// Numeric targets keep "." as is and print other values with BEST, with unparseable text
		// becoming NaN. Character targets turn "" into " ".
		String retval = null;
		if (this.isDependentNumeric()) {
			if (this.selectedEventLevel != null && this.selectedEventLevel.equals(".")) { // '.' represents missing for numeric targets
				retval = ".";
			} else {
				double dbLevel = Double.NaN;
				if (selectedEventLevel instanceof Double) {
					dbLevel = (Double) selectedEventLevel;
				} else {
					try {
						dbLevel = NumberFormat.getInstance(Locale.US).parse((String)selectedEventLevel).doubleValue();
					} catch(Exception exc) {}
				}
				retval = getFormattedString("BEST", dbLevel);
			}			
		} else {
			retval = this.selectedEventLevel.toString();
			if (retval.equals("")) {
				
				retval = " ";  // workaround for missing.
			}
		}
		return retval;
	}

	protected EnumModelAlgorithm getModelAlgorithm() {
		return EnumModelAlgorithm.tree;
	}
	
	private String getEventCacheString() {
		// String form of a copy of the definition's inputs with the input columns cleared;
		// getResults compares it with the string stored in the cache entry.
		DecisionTreeDefinition copy = new DecisionTreeDefinition();
		copy.copyInputs(this._definition, copy, true);
		copy.clearInputColumns();
		String retval = copy.toString();
		return retval;
	} //getEventCacheString
	
	private List<Integer> getParentsAndSelfForLeafId(Integer leafId, boolean compressSplit) {
		// Ancestors below the root, nearest first, taken from the split rules. Uncompressed, the
		// leaf is put first; compressed, splits on the same variable are merged by
		// consolidateParents.
		List<Integer> parents = new ArrayList<Integer>();
		
		SplitRule sl  = nodeIdToSplitRuleMap.get(leafId);
		if (sl != null) {
			Integer p = sl.getParentId();
			while(p.intValue() != 0 && p.intValue() != -1) {
				parents.add(p);
				p = nodeIdToSplitRuleMap.get(p).getParentId();
			}
		}
		if (!compressSplit) {
			parents.add(0, leafId);  // now the list has the leaf node and each parent up to the root
			
		} else {
			// compress each split condition at this leafid node
			// each split variable is applied only once at each path
			List<SplitRule> rules = parents.stream().map(i -> nodeIdToSplitRuleMap.get(i)).collect(Collectors.toList());
			List<SplitRule> newRules = consolidateParents(nodeIdToSplitRuleMap.get(leafId), rules);
			parents = newRules.stream().map(r -> r.getNodeId()).collect(Collectors.toList());
		}
		return parents;
	}
	
	private List<SplitRule> consolidateParents(SplitRule self, List<SplitRule> parentRules) {
		List<SplitRule> retval = new ArrayList<>();
		// Recursive: self is merged with the ancestors that split on the same variable, and the
		// remaining list is processed from its head. A nominal self drops those ancestors; an
		// interval self keeps its own side and takes the opposite bound from the first ancestor
		// whose isLessThan differs, dropping the rest.
		if (parentRules.size() == 0) {
			retval.add(self);
			return retval;
		}
		boolean hasCombined = false;
		for (Iterator<SplitRule> iterator = parentRules.iterator(); iterator.hasNext(); ) {
			SplitRule sr = iterator.next();
			if (!self.getSplitVarColumnName().equals(sr.getSplitVarColumnName())){
				// not same split variable
				continue;
			}
			if (self.isNominal()) {
				// same split var, always use self
				iterator.remove();
				continue;
			}
			
			// same split var
			if (!hasCombined) {
				// Example: a self with isLessThan and first bin from 0 to 10 keeps high 10, and a
				// parent without isLessThan whose first bin starts at 2 gives low 2, so the
				// combined range runs from 2 to 10.
				if (self.isLessThan()) {
					double lowerBd = self.getOrderedBranchValues().keySet().toArray(new Double[self.getOrderedBranchValues().size()])[0];
					double highBd = (double) self.getOrderedBranchValues().get(lowerBd);
					self.setCombinedHigh(highBd); // take own high
					if (sr.isLessThan()) {
						iterator.remove(); 
					} else {
						// combine with sr's low
						double otherLowerBd = sr.getOrderedBranchValues().keySet().toArray(new Double[sr.getOrderedBranchValues().size()])[0];
						self.setCombinedLow(otherLowerBd); // take sr's low
						iterator.remove(); // remove sr since self is used
						hasCombined =true;
						
					}
				} else {
					double lowerBd = self.getOrderedBranchValues().keySet().toArray(new Double[self.getOrderedBranchValues().size()])[0];
					self.setCombinedLow(lowerBd);
					if (sr.isLessThan()) {
						// combine with sr's high
						double otherLowerBd = sr.getOrderedBranchValues().keySet().toArray(new Double[sr.getOrderedBranchValues().size()])[0];
						double otherHighBd = (double) sr.getOrderedBranchValues().get(otherLowerBd);
						self.setCombinedHigh(otherHighBd);  // use sr's high
						iterator.remove(); // remove sr since self is used
						hasCombined = true;
					} else {
						iterator.remove();  
						
					}
				}
			} else {
				// has combined, eliminate all same split var nodes
				iterator.remove(); 
			}
		}
		retval.add(self);
		if (parentRules.size() > 0) {
			retval.addAll(consolidateParents(parentRules.get(0), parentRules.subList(1, parentRules.size())));
		}
		return retval;
	}
	
	public String getFilterStringForLeaf(Integer leafId) {
		StringBuilder filter = new StringBuilder();
		// The root gives "()". Other nodes AND together each rule on the path from the leaf up,
		// for example "((leafRule) AND (parentRule))", plus not-null conditions on the target and
		// predictors when missing values are excluded.
		if (leafId.intValue() == 0) {  // root node
			return "()";
		}
		SplitRule sl  = nodeIdToSplitRuleMap.get(leafId);
		if (sl != null) {
			List<Integer> parentsAndSelf = getParentsAndSelfForLeafId(leafId, false);
			if (parentsAndSelf != null && parentsAndSelf.size() > 0) {
				filter.append("(");
				filter.append(parentsAndSelf.stream().map(p -> nodeIdToSplitRuleMap.get(p).getMyRuleAsFilter()).map(f -> "(" + f + ")").collect(Collectors.joining(" AND ")));
				if (!_definition.isIncludeMissing()) {
					filter.append(" AND ").append("Not (").append(StringUtil.escapeSasLiteral(getColNameForBirdName(_definition.getDependentVar()))).append(" IS NULL").append(")");
					filter.append(" AND ").append(_definition.getIndependentVariables().stream().map(bi -> getColNameForBirdName(bi)).map(p -> " NOT(" + StringUtil.escapeSasLiteral(p) + " IS NULL)").collect(Collectors.joining(" AND ")));
				}
				filter.append(")");
			}
				
		}
		return filter.toString();
	}
	public Filter getFilterForLeaf(Integer leafId, DecisionTreeDefinition definition) {
		// Filter form of the same path, used to restrict a split to its node. Column names map to
		// bird names from both the given definition's predictors and the training definition's,
		// with the training ones added last.
		Filter filter = new Filter();
		if (leafId.intValue() == 0) {  // root node
			return filter;
		}
		SplitRule sl  = nodeIdToSplitRuleMap.get(leafId);
		if (sl != null) {
			List<Integer> parentsAndSelf = getParentsAndSelfForLeafId(leafId, false);
			List<Filter> filters = new ArrayList<Filter>();
			Map<String,String> colNameToBiMap = definition.getIndependentVariables().stream().collect(Collectors.toMap(x -> getColNameForBirdName(x), x->x));
			colNameToBiMap.putAll(_definition.getIndependentVariables().stream().collect(Collectors.toMap(x -> getColNameForBirdName(x), x->x)));
			if (parentsAndSelf != null && parentsAndSelf.size() > 0) {
				filters = parentsAndSelf.stream().map(p -> nodeIdToSplitRuleMap.get(p).getMyRuleAsFilterForSplit(colNameToBiMap)).collect(Collectors.toList());
				filters.stream().forEach(f -> filter.add(f));
				if (!_definition.isIncludeMissing()) {
					addNotMissingFilterForExternalColumn(filter,
							     getColNameForBirdName(_definition.getDependentVar()), // our cache column name
							     ExpressionOutputType.numeric);  
					 _definition.getIndependentVariables().stream().forEach(bi -> addNotMissingFilterForExternalColumn(filter, 
							  getColNameForBirdName(bi),
							  ExpressionOutputType.numeric));
				}
			} 
				
		}
		return filter;
	}
	
// methods to convert numeric target into classification variable - start	
	private String constructSelectTempExpression(Map<Integer, Double> leafToMeanMap, String leafIdVarName, String targetName) {
		// Example: {3:12.5} gives "select('_DT_Leafid_'n);", then "when(3) '<target>'n = 12.5;",
		// "otherwise '<target>'n = .;" and "end;".
		StringBuilder retval = new StringBuilder();
		retval.append("select('").append(leafIdVarName).append("'n);\n");
		for (Integer leafId: leafToMeanMap.keySet()) {
			retval.append("    when(").append(leafId).append(") '").append(targetName).append("'n = ").append(leafToMeanMap.get(leafId)).append(";\n");
		}
		retval.append("    otherwise '").append(targetName).append("'n = .;\n");
		retval.append("end;\n");
		return retval.toString();
	}
	private String convertToClassification(DecisionTreeDefinition definition, LASRDecisionTreeOptions options, String convertedName) {
		// Returns null without bounds. Otherwise it writes code that sets the mapped column to the
		// bin index as text: missing gives '', the first bin is open below and the last open
		// above. Example: lows [0,10,20] and ups [10,20,30] give LT 10 as '0', LT 20 AND GE 10 as
		// '1', and GE 20 as '2'.
		StringBuilder retval = new StringBuilder();
		if (targetLowerBounds == null || targetUpperBounds == null) {
			return null;
		}
		if (targetLowerBounds.size() == 0 || targetUpperBounds.size() == 0) {
			return null;
		}
		List<Double> lows = new ArrayList<Double>(targetLowerBounds);
		List<Double> ups = new ArrayList<Double>(targetUpperBounds);
		Collections.sort(lows);
		Collections.sort(ups);
		
		String target = StringUtil.escapeSasLiteral(getColNameForBirdName(_definition.getDependentVar()));
		String cond = null;
		
		retval.append("length __DTREE_MAPPED $4;\n");
		retval.append("if (missing(").append(target).append(")) then '").append(convertedName).append("'n='';\n")
		.append("else do;\n");
		for (int i=0; i< lows.size(); i++) {
			double low = lows.get(i);
			double upp = ups.get(i);
			cond =  target + " LT " + upp + " AND " + target + " GE " + low; 
			// first and last bins are open-ended
			if (i == 0) {
				cond =  target + " LT " + upp;
			} else if (i == lows.size() -1) {
				cond =  target + " GE " + low;
			}
			retval.append("    if(").append(cond).append(") then '").append(convertedName).append("'n='").append(i).append("';\n");
		} 
		retval.append("end;");

		return retval.toString();
	}

	private void convertToClassification(LASRDecisionTreeOptions options) {		
		// handle temp computed columns
		String exp = options.getTempComputedColumnExpression();
		// The mapping code is appended to any temporary expression. The mapped column becomes the
		// target and replaces the target in the variable list, with format $4.
		String conversionExp = convertToClassification(_definition, options, "__DTREE_MAPPED");
		if (exp != null && !exp.trim().isEmpty()) {
			exp = exp + conversionExp;
		} else {
			exp = conversionExp;
		}
		options.setTempComputedColumnExpression(exp);
		List<String> tempVars = options.getTempComputedColumnNamesAsList();
		if (tempVars == null) {
			tempVars = new ArrayList<String>();			
		} 
		tempVars.add("__DTREE_MAPPED");
		options.setTempComputedColumnNames(tempVars);
		options.setTargetVarName("__DTREE_MAPPED");
		
		int index = options.getVarNamesAsList().indexOf(getColNameForBirdName(_definition.getDependentVar()));
		// convert format for target
		List<String> fmts = options.getFormatNamesAsList();
		if (fmts.size()-1 >= index) {
			fmts.set(index,"$4.");
			options.setFormatNames(fmts);
		}
		// convert var name to converted name 
		List<String> varNames = options.getVarNamesAsList();
		varNames.set(index, "__DTREE_MAPPED");
		options.setVarNames(varNames);
		
	}

	private void convertBackToNumeric(LASRDecisionTreeNodeInfo[] treeNodes) {
		if (treeNodes == null) {
			return;
		}
		// Level names are bin indexes into the sorted bounds. Example with 3 bins: levels
		// ["1","0"," "], ratios [0.5,0.3,0.2] and 100 rows give 20 missing, bin order [b1,b0,b2]
		// with the unused b2 appended, and ratios [0.5,0.3,0]. The missing 0.2 joins b0's ratio,
		// which then moves ahead of b1 because 0.5 is not smaller.
		for (LASRDecisionTreeNodeInfo treeNode : treeNodes) {
			String[] levels = treeNode.getTargetLevelNames();
			Double[] lower = targetLowerBounds.toArray(new Double[targetLowerBounds.size()]);
			Double[] upper = targetUpperBounds.toArray(new Double[targetUpperBounds.size()]);
			Arrays.sort(lower);
			Arrays.sort(upper);
			Map<Integer, Double> levelToLowerBdMap = new HashMap<Integer, Double>();
			Map<Integer, Double> levelToUpperBdMap = new HashMap<Integer, Double>();
			for (int i=0; i< targetLowerBounds.size(); i++) {
				levelToLowerBdMap.put(i, lower[i]);
				levelToUpperBdMap.put(i, upper[i]);
			}
			
			double[] newLower  = new double[lower.length];
			double[] newUpper = new double[upper.length];
			boolean[] used = new boolean[lower.length]; // bin used?
			int pos = 0;
			int posMissing = -1;
			int posZero = -1;
			for (int i=0; i< levels.length;i++) {
				// A blank level is the missing level.
				String strLevel = levels[i].trim(); // missing becomes ""
				if (strLevel.length() == 0) {
					posMissing = i;
				} else {
					int level = Integer.parseInt(strLevel);
					if (level == 0) {
						posZero = level;
					}
					newLower[pos] = levelToLowerBdMap.get(level);
					newUpper[pos] = levelToUpperBdMap.get(level);
					used[level] = true;
					pos++;
				}
			}
			// remove the missing level from the classification ratios
			double ratioMissing = 0;
			// The missing level's ratio is removed from the ratios and turned into a missing
			// count.
			if (posMissing >= 0) {
				double[] ratios = treeNode.getClassificationRatio();
				ratioMissing = ratios[posMissing];
				treeNode.setNumMissing((int)(ratioMissing * treeNode.getDataRecs()));
				double[] newRatios = new double[ratios.length - 1];
				if (posMissing > 0) {
					System.arraycopy(ratios, 0, newRatios, 0, posMissing);
				}
				if (posMissing < ratios.length - 1) {
					System.arraycopy(ratios, posMissing + 1, newRatios, posMissing, ratios.length - posMissing -1);
				}
				treeNode.setClassificationRatio(newRatios);
			}

			// add unused bins at end
			int addonPos = levels.length;
			if (posMissing >= 0) {
				addonPos--;
			}
			for (int i=0; i< lower.length; i++) {
				if (!used[i]) {
					if (addonPos >= lower.length) {
						// should not happen
						System.out.println("Past end " + addonPos +", " + i);
					} else {
						newLower[addonPos] = lower[i];
						newUpper[addonPos] = upper[i];
						addonPos++;
					}
				}
			}
			
			treeNode.setTargetBinLowerBounds(newLower);
			treeNode.setTargetBinUpperBounds(newUpper);
			if (treeNode.getClassificationRatio().length < lower.length) {
				// pad ratios up to the number of bins
				treeNode.setClassificationRatio(Arrays.copyOf(treeNode.getClassificationRatio(), lower.length));
			}
			if (ratioMissing > 0) {
				// find position of lowest bin bound
				int lowPos = 0;
				double lowBin = newLower[0];
				for (int i=1; i< newLower.length; i++) {
					double curBin = newLower[i];
					if (!(curBin > lowBin)) {
						lowBin = curBin;
						lowPos = i;
					}
				}
				double[] ratios = treeNode.getClassificationRatio();
				ratios[lowPos] += ratioMissing;
				// move the bin forward while its ratio is not smaller than the previous one
				for (int i=lowPos; i>0;i--) {
					 if (!(ratios[i-1] > ratios[i])) {
						 swap(ratios, i-1);
						 swap(newLower, i-1);
						 swap(newUpper, i-1);
					 } else {
						 break;
					 }
				}
			}
			// The first bin after reordering becomes the dominant bin. Level names are cleared and
			// the target name is set back to the original column.
			treeNode.setDominantTargetLowerBound(newLower[0]);
			treeNode.setDominantTargetUpperBound(newUpper[0]);
			treeNode.setDominantTargetVarName("");


			treeNode.setnBinsTarget(lower.length);
			treeNode.setTargetFmtNameLen(0);
			treeNode.setTargetLevelNameLen(0);
			treeNode.setTargetLevelNames(null);
			treeNode.setTargetVarName(getColNameForBirdName(_definition.getDependentVar()));
			
			
			// Nodes split on the mapped column are renamed to the target column.
			if ("__DTREE_MAPPED".equals(treeNode.getNodeName())) {
				treeNode.setNodeName(getColNameForBirdName(_definition.getDependentVar()));
				treeNode.setDecisionTreeVarType(2); // DTREE internal for interval
			}
			if ("LEAF".equals(treeNode.getNodeType())) {
				if (treeNode.getVarType() != 1) {
					treeNode.setVarType(1);
				}
			}

			// dominantTargetLevel counts the bins whose lower bound is below that of the first
			// bin.
			int dominantTargetLevel = 0;
			double [] bins = treeNode.getTargetBinLowerBounds();
			double lowest = bins[0];
			for (int i=1; i< bins.length; i++) {
				double binLow = bins[i];
				if (binLow < lowest) {
					dominantTargetLevel++;
				}
			}
			treeNode.setDominantTargetLevel(dominantTargetLevel);
		}
	}
	private void swap(double[] ratios, int i) {
		// Swaps positions i and i+1.
		double temp = ratios[i];
		ratios[i]= ratios[i+1];
		ratios[i+1] = temp;		
	}
}
