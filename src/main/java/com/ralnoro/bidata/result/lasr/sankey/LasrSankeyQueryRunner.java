/*
 * Runs a Sankey path analysis on an in-memory LASR table and turns the ranked sequences into node
 * and link rows for up to three result sets: paths, event info and transaction ids. runQuery locks
 * the generated-table cache, looks for a SankeyCacheEntry, then runs only the steps the cache
 * cannot supply, in the order getPathCount, runPathingAnalysis, processSankeyTable,
 * runTansactionIdAnalysis, getSankeyResults, createCacheEntry, each stopping the chain by
 * returning false. Instance fields carry temp table names, the built PathNode and PathLink lists,
 * path bounds and collected errors from one step to the next, so the steps depend on that order.
 * Path filter operators are rewritten into conditions on the generated _va_PathN_f event columns
 * and _SeparatorN_ columns of the ARM output.
 */
package com.ralnoro.bidata.result.lasr.sankey;

import com.ralnoro.bidata.dataprovider.cache.CacheColumn;
import com.ralnoro.bidata.dataprovider.cache.GeneratedTableCache;
import com.ralnoro.bidata.dataprovider.cache.GeneratedTableCacheEntry;
import com.ralnoro.bidata.datasource.DataSourceInterface;
import com.ralnoro.bidata.datasource.GeneratedExtendedColumnInfo;
import com.ralnoro.bidata.datasource.LasrDataSource;
import com.ralnoro.bidata.datasource.LasrTempTableDataSource;
import com.ralnoro.bidata.error.DataError;
import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.error.EnumCasStatus;
import com.ralnoro.bidata.error.ErrorLevel;
import com.ralnoro.bidata.error.ErrorParameter;
import com.ralnoro.bidata.error.ErrorType;
import com.ralnoro.bidata.format.FormatUtil;
import com.ralnoro.bidata.format.SASandPortableFormatMapping;
import com.ralnoro.bidata.query.QueryDataElement;
import com.ralnoro.bidata.query.QueryHelper;
import com.ralnoro.bidata.query.QueryProperties;
import com.ralnoro.bidata.query.QueryRunnerHelper;
import com.ralnoro.bidata.query.abstractExpression.ExpressionOutputType;
import com.ralnoro.bidata.query.abstractExpression.GenericOperand;
import com.ralnoro.bidata.query.filter.Filter;
import com.ralnoro.bidata.query.filter.FilterHelper;
import com.ralnoro.bidata.query.filter.expression.function.FilterOperandInterface;
import com.ralnoro.bidata.query.filter.expression.function.FilterOperation;
import com.ralnoro.bidata.query.filter.expression.function.FilterOperators;
import com.ralnoro.bidata.query.filter.expression.function.GenericFilterOperand;
import com.ralnoro.bidata.query.lasr.LasrActionRunner;
import com.ralnoro.bidata.query.lasr.LasrAggregation;
import com.ralnoro.bidata.query.model.EnumModelVariableRole;
import com.ralnoro.bidata.query.model.GeneratedModel;
import com.ralnoro.bidata.query.model.ModelVariable;
import com.ralnoro.bidata.query.procedural.GenericSyntheticColumn;
import com.ralnoro.bidata.query.procedural.ProceduralQueryFactory;
import com.ralnoro.bidata.query.procedural.ResultDefinition;
import com.ralnoro.bidata.query.sankey.Path;
import com.ralnoro.bidata.query.sankey.PathLink;
import com.ralnoro.bidata.query.sankey.PathNode;
import com.ralnoro.bidata.query.sankey.SankeyCacheEntry;
import com.ralnoro.bidata.query.sankey.SankeyDefinition;
import com.ralnoro.bidata.query.sankey.SankeyResult;
import com.ralnoro.bidata.query.sankey.WeightFreqPair;
import com.ralnoro.bidata.result.InternalResultInterface;
import com.ralnoro.bidata.result.SimpleInternalResult;
import com.ralnoro.bidata.result.multiResult.AbstractInternalMultiResult;
import com.ralnoro.bidata.util.LasrUtil;
import com.ralnoro.bidata.util.LogHelper;
import com.ralnoro.bidata.util.MathUtil;
import com.ralnoro.bidata.util.StringUtil;
import com.ralnoro.lasr.LASRAssociationRuleMiningOptions;
import com.ralnoro.lasr.LASRDistinctCountOptions;
import com.ralnoro.lasr.LASRException;
import com.ralnoro.lasr.LASRFetchOptions;
import com.ralnoro.lasr.LASRSchemaDefinitionOptions;
import com.ralnoro.lasr.LASRSchemaDimension;
import com.ralnoro.lasr.LASRScoringOptions;
import com.ralnoro.lasr.messages.LASRAssociationRuleMiningInfo;
import com.ralnoro.lasr.messages.LASRColInfo;
import com.ralnoro.lasr.messages.LASRDistinctCountInfo;
import com.ralnoro.lasr.messages.LASRFetchInfo;
import com.ralnoro.lasr.messages.LASRSchemaDefinitionInfo;
import com.ralnoro.lasr.messages.LASRScoringInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class LasrSankeyQueryRunner extends AbstractInternalMultiResult {


	/**
	 * Class handle passed to LogHelper.debug so cache hit, miss and clear messages are tagged with
	 * this runner.
	 */
	private static final Class<LasrSankeyQueryRunner> MY_CLASS = LasrSankeyQueryRunner.class;

	/*The max length for the sequence */
	public static final int MAX_SEQUENCE_LENGTH = 32767;

	/** the table name of report. */
	public static final String SANKEY_TABLE_NAME = "sankey"; //$NON-NLS-1$

	/**
	 * Its length of 3 is added to each item's format width when
	 * getEffectiveMaxPathLengthServerLimit divides MAX_SEQUENCE_LENGTH, so every level of a
	 * sequence is budgeted as item width plus separator.
	 */
	public static final String SIMULTANEOUS_SEPARATOR = " & "; //$NON-NLS-1$

	/**
	 * Item type written for every PathNode, including the generated drop-off and terminal nodes.
	 */
	public static final String NODE = "NODE"; //$NON-NLS-1$

	/**
	 * Item type written for every PathLink, including generated drop-off and terminal links.
	 */
	public static final String LINK = "LINK"; //$NON-NLS-1$

	/**
	 * Id of the synthetic node a drop-off link ends at; processSankeyTable excludes links whose
	 * target has this id when it collects the nodes that start a real link.
	 */
	public static final String DROP_OFF = "_D.R.O.P_O.F.F_"; //$NON-NLS-1$

	/**
	 * Id of the hidden terminal node added after single-node paths in getSankeyResults; it holds
	 * the same string as DROP_OFF, so both kinds of synthetic target share one node id.
	 */
	public static final String TERMINAL_NODE = "_D.R.O.P_O.F.F_"; //$NON-NLS-1$

	/**
	 * The label fields are static but reassigned by every constructor call from the resource
	 * bundle, so all runners see the labels of the most recently constructed one.
	 */
	public static String DROP_OFF_LABEL;	// = get from resource bundle

	public static String TERMINAL_NODE_LABEL;	// = get from resource bundle

	public static String NODE_TYPE_LABEL;	// = get from resource bundle

	public static String LINK_TYPE_LABEL;	// = get from resource bundle
	
	public static String MISSING_LABEL;

	/**
	 * Sequence string column of the ARM output; it is the second sort key of the fetch, the target
	 * of pathEquals filters and the column of the IN filter on fetched sequences.
	 */
	public static final String COL_SEQUENCE = "_Sequ_";

	public static final String COL_PATH_HASH = "_Hash_";

	/**
	 * Chain length column; processSankeyTable compares it with the number of events actually read
	 * to flag simultaneous paths.
	 */
	public static final String COL_CHAIN_LENGTH = "_ChainLength_";

	/**
	 * Path frequency column; the ranking column unless ranking is by weight, and the source of
	 * each path's frequency.
	 */
	public static final String COL_COUNT = "_Count_";

	public static final String COL_TRANSACTION = "_Transaction_";

	/**
	 * Aggregated path weight column; fetched and used for ranking only when the definition has a
	 * weight column.
	 */
	public static final String COL_WEIGHT = "_Score_";

	public static final String SANKEY_PRIMARY_VALUE_NODE_TXT = "NODE" ; //$NON-NLS-1$

	public static final String SANKEY_PRIMARY_VALUE_LINK_TXT = "LINK"; //$NON-NLS-1$




	/** The definition. */
	private SankeyDefinition _definition = null;

	/**
	 * Result sets built by getSankeyResults; runQuery adds each to this multi-result after the
	 * cache lock is released.
	 */
	private List<InternalResultInterface> _myResultList;

	/**
	 * Entry found by getCacheEntry(); non-null means the ARM output can be reused and getResults
	 * skips the server-side steps.
	 */
	private SankeyCacheEntry _entry;

	/**
	 * Node and link rows of the primary result; stays null when the definition has no primary
	 * result definition.
	 */
	private SimpleInternalResult primaryResult;

	private SimpleInternalResult transactionsResult;

	private SimpleInternalResult eventInfoResult;

	/**
	 * Data sources whose LASR table names runQuery queues for deletion when the cache cannot be
	 * used.
	 */
	private List<DataSourceInterface> _generatedDataSources = new ArrayList<>();

	/**
	 * Ranked rows fetched from sankeyOutTable; read only in processSankeyTable and closed in its
	 * finally block.
	 */
	private LASRFetchInfo _fetchSankeyResults;

	private LASRFetchInfo _fetchSankeyTransResults;

	/**
	 * First temp table returned by the ARM call, or the first generated table of a cached entry;
	 * null means ARM found no paths.
	 */
	private String sankeyOutTable; // from ARM

	/**
	 * First temp table of the second ARM run over the scored subset; its transaction id column
	 * feeds the transactions result.
	 */
	private String sankeyScoredTable; // from SCORE which is used for start schema

	/**
	 * Temp table produced by runStarSchema's schema definition; queued for deletion with the other
	 * transaction-id tables.
	 */
	private String sankeySchemaTable; // from SCORE which is used for Transaction id fetch if start schema is used.

	/**
	 * One list per fetched path, in ranked fetch order, holding that path's nodes from level 1
	 * upward; restored from the cache on a filtered-result hit.
	 */
	private List<List<PathNode>> pathNodes = new ArrayList<>();

	/**
	 * Links per path, parallel to pathNodes; a one-event path holds a single drop-off link instead
	 * of node-to-node links.
	 */
	private List<List<PathLink>> pathLinks = new ArrayList<>();

	/**
	 * Distinct transaction id count from getPathCount; negative when the server hit its lower
	 * limit, which getPathCount reports as too many paths.
	 */
	private long pathCount;

	/**
	 * Transaction ids in fetch order without repeats; null until runTansactionIdAnalysis fetches
	 * them, and an empty set when the scored subset had no rows.
	 */
	private Set<Object> transactions;
	
	/**
	 * Number of paths whose chain length differs from the events read; drives the
	 * simultaneous-events warning and is cached with the result.
	 */
	private int numSimultaneousPaths = 0;
	
	/**
	 * Errors from path building, fetching and filtering; stored in the cached SankeyResult for
	 * this filter and replayed by runQuery on a later hit.
	 */
	private List<DataError> errorAndWarnings = new ArrayList<>();

	/**
	 * Errors from the path count and ARM steps; kept on the cache entry itself so every path
	 * filter of the same query reports them.
	 */
	private List<DataError> errorAndWarningsFromARM = new ArrayList<>();

	/**
	 * Snapshot of the built paths, links, counts and transactions, stored under pathFilterString
	 * in the cache entry.
	 */
	private SankeyResult sankeyResult;

	/**
	 * Set on any cache hit, so getPathCount and runPathingAnalysis return at once and reuse
	 * sankeyOutTable.
	 */
	private boolean hasARMCache = false;

	/**
	 * Set when the entry already holds a result for this path filter, so processSankeyTable
	 * returns at once.
	 */
	private boolean hasSankeyCache = false;

	/**
	 * Set when the cached result holds transaction ids and this query requests them, so
	 * runTansactionIdAnalysis returns at once.
	 */
	private boolean hasTransIdCache = false;

	/**
	 * Temp column the item is copied into for ARM; the output holds one column per level named by
	 * appending the level and _f, for example _va_Path1_f and _va_Path2_f.
	 */
	private String SHORT_ITEM_NAME = "_va_Path";

	/**
	 * Prefix of the output columns _Separator1_, _Separator2_ and so on; a blank separator after
	 * level j means the path ends at level j.
	 */
	private String SEPARATOR_NAME = "_Separator";

	/**
	 * maxPathLength is the number of event columns in the ARM output; minPathLength starts equal
	 * to it and drops to the index of the first event column a short path left unused.
	 */
	private int minPathLength = 0;

	private int maxPathLength = 0;

	/**
	 * Readable form of the post-aggregate filter, or the empty string without one; it keys the
	 * per-filter results inside a cache entry.
	 */
	private String pathFilterString;

	/**
	 * Query key built without the path filter, so every path filter of one query shares one ARM
	 * cache entry and one output table.
	 */
	private String uniqueQueryStringNoPathFilter;
	
	/**
	 * Names of the _va_Path event columns found in the ARM output; the filter builders only
	 * reference levels listed here.
	 */
	private List<String> eventColumns = new ArrayList<>();
	
	/**
	 * Column metadata of sankeyOutTable; also supplies the variable lists for scoring and for the
	 * star schema dimension.
	 */
	private LASRColInfo[] columnInfo;
	
	/**
	 * Distinct sequence strings of the fetched paths in rank order; used to restrict
	 * transaction-id scoring to the displayed paths.
	 */
	private Set<String> sequences = new LinkedHashSet<>();
	
	/**
	 * Dimension name of the star schema; also the prefix of the sort columns when a star join is
	 * fetched.
	 */
	private String DIM_TRANSID = "s";

	/**
	 * Fact key and dimension key of the star schema join.
	 */
	private String PATH = COL_SEQUENCE;

	// identify if the max path count exceed max limit.
	private boolean maxPathCountUsed = false;

	/**
	 * True while the fetch asks for one row beyond the ranking count; only then can that extra row
	 * reveal a tie that was cut off.
	 */
	private boolean useCountRequested = true;

	/**
	 * Maps each LASR aggregation to the suffix of its summary column, filled once by the static
	 * block below.
	 */
	protected static final Map<LasrAggregation, String> aggregationSurfix = new HashMap<LasrAggregation, String>();


	/**
	 * Set to noData when ARM or a cached entry has no output table; processSankeyTable then skips
	 * fetching and returns true.
	 */
	private EnumCasStatus casStatus = EnumCasStatus.ok;

	static {
		aggregationSurfix.put(LasrAggregation.Min, "_Summary_Min_");
		aggregationSurfix.put(LasrAggregation.Max, "_Summary_Max_"); 
		aggregationSurfix.put(LasrAggregation.N, "_Summary_NObs_");
		aggregationSurfix.put(LasrAggregation.Mean, "_Summary_Mean_");
		aggregationSurfix.put(LasrAggregation.Sum, "_Summary_Sum_");
		aggregationSurfix.put(LasrAggregation.Std, "_Summary_Std_");
		aggregationSurfix.put(LasrAggregation.Stderr, "_Summary_StdErr_");
		aggregationSurfix.put(LasrAggregation.Cv, "_Summary_CV_");
		aggregationSurfix.put(LasrAggregation.Nmiss, "_Summary_NMiss_");
		aggregationSurfix.put(LasrAggregation.Var, "_Summary_Var_");
		aggregationSurfix.put(LasrAggregation.Uss, "_Summary_USS_");
		aggregationSurfix.put(LasrAggregation.Css, "_Summary_CSS_");
		aggregationSurfix.put(LasrAggregation.TSTAT, "_Summary_T_");
		aggregationSurfix.put(LasrAggregation.PROBT, "_Summary_PRT_");
		aggregationSurfix.put(LasrAggregation.SKEWNESS, "_Summary_Skew_");
		aggregationSurfix.put(LasrAggregation.KURTOSIS, "_Summary_Kurt_");
	}

	/**
	 * Instantiates a new lasr sankey query runner.
	 *
	 * @param queryProperties
	 *            the query properties
	 */
	public LasrSankeyQueryRunner(QueryProperties queryProperties) {
		super(queryProperties);
		// The definition is resolved from the query properties here, before runQuery reads its
		// result definitions, ranking settings and column roles.
		_definition = ProceduralQueryFactory.getSankeyDefinition(_queryProperties);

		// Labels are read for the query's language; the drop-off and terminal labels come from the
		// same resource key, so both synthetic nodes show the same text.
		DROP_OFF_LABEL = getStringResourceForLanguageLocale("sankey.primary.value.drop.off.txt");// DROP OFF

		TERMINAL_NODE_LABEL = getStringResourceForLanguageLocale("sankey.primary.value.drop.off.txt");// DROP OFF

		NODE_TYPE_LABEL = getStringResourceForLanguageLocale("sankey.primary.value.node.txt");

		LINK_TYPE_LABEL = getStringResourceForLanguageLocale("sankey.primary.value.link.txt");

		MISSING_LABEL = getStringResourceForLanguageLocale("missing.txt");
	}

	@Override
	public void runQuery() {

		// json result set for the output weight field are specified as numeric
		setOutputWeightFormat();

		// Holding the serializer lock over lookup, computation and cache update keeps two queries
		// from building or changing the same entry at the same time.
		GeneratedTableCache cache = getGeneratedTableCache();

		synchronized (cache.getSerializer()) {
			try {
				// getCacheEntry runs first because it sets the cache flags getResults relies on;
				// when either step fails, generated and temp tables are queued for deletion
				// instead of being kept for reuse.
				if (!this.getCacheEntry() || !this.getResults(cache)) {
					// can't use cache so clean up
					for (DataSourceInterface dataSource : _generatedDataSources) {
						String name = ((LasrDataSource) dataSource).getTableName();
						_queryProperties.addTempTableToDelete(name);
					}
					if (sankeyOutTable != null) {
						_queryProperties.addTempTableToDelete(sankeyOutTable);
					}
					// The scored table is queued only when the definition asks for a transactions
					// result.
					if (_definition.getTransactionsResultDefinition() != null && sankeyScoredTable != null) {
						_queryProperties.addTempTableToDelete(sankeyScoredTable);
					}
				}
			} finally {
				// add the errors from ARM to the error handler, after getResult, otherwise it will lose the error
				// during cache
				DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
				// Errors are replayed after getResults so that errors stored with a cached entry
				// reach this query's handler; an error is skipped when the handler already has one
				// of the same type, which avoids repeats from the live run.
				if (errorAndWarningsFromARM != null && errorAndWarningsFromARM.size() > 0) {
					for (DataError dataError : errorAndWarningsFromARM) {
						if (!dataErrorHandler.doesErrorOfTypeExist(dataError.getErrorType())) {
							dataErrorHandler.addError(dataError);
						}
					}
				}
				if (errorAndWarnings != null && errorAndWarnings.size() > 0) {
					for (DataError dataError : errorAndWarnings) {
						if (!dataErrorHandler.doesErrorOfTypeExist(dataError.getErrorType())) {
							dataErrorHandler.addError(dataError);
						}
					}
				}	
			}
		}
		// Results are added outside the lock; a null list means getSankeyResults was never reached
		// because an earlier step failed.
		if (_myResultList != null && _myResultList.size() > 0) {
			for (InternalResultInterface result : _myResultList) {
				this.add(_queryProperties, result);
			}
		}
	}

	// applies the weight column format to the weight output columns
	private void setOutputWeightFormat() {
		ResultDefinition eventResultDef = _definition.getEventResultDefinition();
		ResultDefinition pathResultDef = _definition.getPrimaryResultDefinition();
		// All weight output columns get the weight source column's portable or execution format,
		// so path, link and node weights render like the source; with no weight column nothing
		// changes.
		if(_definition.getWeight() != null) {
			String wgtFormat =  getPortableOrSASFormatForBirdName(_definition.getWeight());
			if (pathResultDef != null) {
				_definition.getPathWeight().setFormat(wgtFormat);
			}
			if (eventResultDef !=null) {
				GenericSyntheticColumn genericSyntheticColumnLinkWeight = eventResultDef.getColumn("linkWeight");
				genericSyntheticColumnLinkWeight.setFormat(wgtFormat);
		
				GenericSyntheticColumn genericSyntheticColumnInItemWeight = eventResultDef.getColumn("inItemWeight");
				genericSyntheticColumnInItemWeight.setFormat(wgtFormat);
		
				GenericSyntheticColumn genericSyntheticColumnOutItemWeight = eventResultDef.getColumn("outItemWeight");
				genericSyntheticColumnOutItemWeight.setFormat(wgtFormat);
			}
		}
	}

	/**
	 * Compares the extra fetched row at index lastRowCount with the last kept row; equal ranking
	 * values (weight when ranked by weight, else count) mean a tied path was cut, so a warning is
	 * recorded. Example: ranking count 5, 6 rows fetched, rows 4 and 5 both have count 12, so the
	 * tie warning is added.
	 */
	private void checkTieCutOff(int lastRowCount) {
		boolean isCutOff = false;
		double lastRowFreqOrWeight = 0;
		double rtnRowFreqOrWeight = 0;
		try {
			if (_definition.isRankedByWeight()) {
				lastRowFreqOrWeight = _fetchSankeyResults.getDoubleAt(lastRowCount,
						_fetchSankeyResults.getColumn(COL_WEIGHT));
				rtnRowFreqOrWeight = _fetchSankeyResults.getDoubleAt(lastRowCount - 1,
						_fetchSankeyResults.getColumn(COL_WEIGHT));
			} else {
				lastRowFreqOrWeight = _fetchSankeyResults.getDoubleAt(lastRowCount,
						_fetchSankeyResults.getColumn(COL_COUNT));
				rtnRowFreqOrWeight = _fetchSankeyResults.getDoubleAt(lastRowCount - 1,
						_fetchSankeyResults.getColumn(COL_COUNT));
			}
			if (lastRowFreqOrWeight == rtnRowFreqOrWeight) {
				isCutOff = true;
			}

		} catch (IOException e) {
			// A read failure is recorded as severe and leaves isCutOff false, so no tie warning
			// follows.
			DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
			DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.invalidInternalState, e);
			dataErrorHandler.addError(dataError);
			errorAndWarnings.add(dataError);
		}
		if (isCutOff) {
			DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
			DataError dataError = new DataError(ErrorLevel.Warn, ErrorType.sankeyPathRankTieCutoff, new Exception("One or more paths that tied for the ranking are not shown."));
			dataErrorHandler.addError(dataError);
			errorAndWarnings.add(dataError);
		}

	}

	/**
	 * Fetches the ranked ARM rows and builds, per path, one node per event and one link per
	 * consecutive pair, then totals link frequency and weight across paths by from and to node ids
	 * and sums node in and out frequencies to find drop-offs. Returns true without work on a
	 * filtered cache hit or when ARM found no data, and false on a fetch failure, a processing
	 * exception or a stop request.
	 */
	private boolean processSankeyTable() {

		boolean success = true;

		if (hasSankeyCache || casStatus == EnumCasStatus.noData) {
			return true;
		}
		// Column names reveal how many levels ARM produced: one _va_PathN_f column per level and
		// one _SeparatorN_ column between consecutive levels.
		this.columnInfo = getTableColumnInfo(sankeyOutTable);

		List<String> separatorColumns = new ArrayList<String>();
		if (this.columnInfo != null) {
			separatorColumns = Arrays.stream(columnInfo).filter(ci -> ci.getName().startsWith(SEPARATOR_NAME))
					.map(sep -> sep.getName()).collect(Collectors.toList());
		}

		if (this.columnInfo != null) {
			eventColumns = Arrays.stream(columnInfo).filter(ci -> ci.getName().startsWith(SHORT_ITEM_NAME))
					.map(sep -> sep.getName()).collect(Collectors.toList());
		}

		// Both bounds start at the event column count; minPathLength only shrinks while rows are
		// read.
		maxPathLength = eventColumns.size();
		minPathLength = maxPathLength;

		// A weight with an unsupported aggregation falls back to SUM, the same fallback
		// buildARMOptions uses for the ARM weight aggregation.
		CasConstants.ITEMAGG agg = getItemAggregationForBirdName(_definition.getWeight());
		if (agg == null && _definition.getWeight() != null) {
			agg = CasConstants.ITEMAGG.SUM; // same default as the ARM weight aggregation
		}
		LASRFetchOptions fetchOptions = getSankeyFetchOptions(separatorColumns, eventColumns);
		if (fetchOptions != null) {
			try {
				LasrActionRunner lasrClient = getLasrClient();
				_fetchSankeyResults = lasrClient.fetchRows(_queryProperties, sankeyOutTable, fetchOptions);
			} catch (LASRException | IOException e) {
				DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
				DataError dataError = LasrUtil.createSevereErrorFromException(e, ErrorType.queryFailed);
				dataErrorHandler.addError(dataError);
				errorAndWarnings.add(dataError);
				return false;
			}
		}
		// Stop requests are checked after each server call so a cancelled query stops before
		// processing rows.
		if (QueryHelper.shouldQueryStopExecution(_queryProperties)) {	
			success = false;
			return success;
		}
		int pathIndex = 0;
		try {
			if (_fetchSankeyResults != null) {
				// This local count of fetched rows hides the field of the same name, which keeps
				// the distinct transaction count.
				long pathCount = _fetchSankeyResults.getNrows();

				// this logic is to handle when tie rank are cut off
				// the last row is extra and indicate that user exceed rank count
				if (pathCount - 1 == _definition.getPathRankingCount() && useCountRequested) {
					pathCount = pathCount -1;
					if (pathCount <= 0) {
						return success;
					}
					checkTieCutOff((int) pathCount);	
				}
				// if pathCount =0, we should return from previous ARM instead of here.
				else if (pathCount == 0) {
					return success;
				}
				int linkCount = 1;
				HashMap<String, List<Double>> linkItemAggMap = new HashMap<String, List<Double>>();
				HashMap<String, List<Integer>> linkPathCountAggMap = new HashMap<String, List<Integer>>();
				HashMap<String, List<Integer>> linkPathCountMissing = new HashMap<String, List<Integer>>();
				// A non-positive link limit in the definition falls back to the configured query
				// limit.
				int linkLimit = _definition.getLinkLimit() ;
				if (linkLimit <=0) {
					linkLimit = _queryProperties.getQueryLimits().getSankeyLinkLimit();
				}

				// paths - the logic is processing all separtors and then combined it.
				for (int i = 0; i < pathCount; i++) {

					List<PathNode> nodesForPath = new ArrayList<PathNode>();
					List<PathLink> linksForPath = new ArrayList<PathLink>();
					// Count and chain length are read as doubles and truncated to int.
					int pathFreq = (int) _fetchSankeyResults.getDoubleAt(i, _fetchSankeyResults.getColumn(COL_COUNT));
					int chainLen = (int) _fetchSankeyResults
							.getDoubleAt(i, _fetchSankeyResults.getColumn(COL_CHAIN_LENGTH));
					String seq = _fetchSankeyResults.getStringAt(i, _fetchSankeyResults.getColumn(COL_SEQUENCE));
					sequences.add(seq); // using set to have no dup

					List<String> events = new ArrayList<String>();
					boolean endOfPathReached = false;

					for (int j = 1; j <= maxPathLength; j++) {
						// Level 1 is always kept; level j above 1 is kept only while the separator
						// before it, _Separator(j-1)_, is non-blank, and the first blank separator
						// ends the path. Example: separators 1 and 2 set and 3 blank give events
						// from levels 1 to 3 and lower minPathLength to at most 4.
						String event = _fetchSankeyResults.getStringAt(i,
								_fetchSankeyResults.getColumn(SHORT_ITEM_NAME + j + "_f"));

						if (j == 1) { // always use the first column
							events.add(StringUtil.trimEndingSpace(event)) ;
						} else {
							String prevSeparater = _fetchSankeyResults.getStringAt(i,
									_fetchSankeyResults.getColumn(SEPARATOR_NAME + (j - 1) + "_"));

							if (prevSeparater != null && !prevSeparater.trim().isEmpty()) {
								events.add(StringUtil.trimEndingSpace(event)) ;

							} else {
								endOfPathReached = true;								
								if (minPathLength > j) {
									minPathLength = j;
								}

								break;
							}							
						}

					}
					// absLen is the number of events actually read, which may differ from the
					// server's chain length.
					int absLen = events.size();
					// A path is accepted only if all its links fit under the limit; the first path
					// that would cross it ends the loop, so it and all lower-ranked paths are
					// dropped with a warning. Example: limit 100, linkCount 98, absLen 4 gives 102
					// > 100 and the loop stops.
					if (linkCount + absLen > linkLimit) {
						DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
						String msg = "number of Path link exceeds the configuration setting: " + linkLimit;
						DataError dataError = new DataError(ErrorLevel.Warn, ErrorType.sankeyLinkLimitExceeded,
								new Exception(msg));
						dataError.addParameter(ErrorParameter.numberOfPoints, linkLimit);


						dataErrorHandler.addError(dataError);
						errorAndWarnings.add(dataError);
						break;
					}

					// some of the path stops prematurely.
					// this is the long representation of path
					double pathWeight = Double.NaN;
					// itemWeight stays NaN, so every node-to-node link starts without a weight
					// until the per-link aggregation below sets one.
					double itemWeight = Double.NaN;
					if (_definition.getWeight() != null) {
						pathWeight = _fetchSankeyResults.getDoubleAt(i,
								_fetchSankeyResults.getColumn(COL_WEIGHT));
					}
					// Path ids are the 1-based row positions in the ranked fetch.
					int pid = i + 1;
					Path pathInfo = new Path(seq, pid+"", chainLen, absLen, pathWeight, pathFreq);

					// A chain length different from the events read marks a simultaneous path, for
					// example chain length 4 with 3 events read.
					if (chainLen != absLen) {
						pathInfo.setSimultaneousPath(true);
						numSimultaneousPaths++;
					}
					List<String> decodedEvents = events.stream().map(separator -> decodeSankeySeparator(separator))
							.collect(Collectors.toList());

					String nodeId = null;
					String nodeLabel = null;
					String from = null;
					String to = null;
					String linkId = null;
					for (int j = 0; j < absLen; j++) {
						String eventRaw = decodedEvents.get(j);
						// numeric items are parsed from the CAS formatted value
						Double eventRawD = null;
						Object eventR = null;
						String eventFormatted = decodedEvents.get(j);

						String event = eventRaw.trim() ;// calling trim here, in case the separator is "" without trimming.						

						// For numeric items the raw node value is parsed back from the formatted
						// event text; otherwise the untrimmed text is kept as the raw value.
						if (isNumericForBirdName(_definition.getItem())) {
							eventRawD = parseCASFormattedNumber(event);
							eventR = eventRawD;
						}else {
							eventR = eventRaw;
						}
						int level = j + 1;
						// Node ids join the trimmed event and its level, for example Home_1 and
						// Home_3, so paths with the same event at the same level produce the same
						// id, which the link and node aggregation rely on.
						String id = event +"_" + level;
						if (j > 0) {
							nodeId = id;
							nodeLabel = event;
							// from is the previous node of this path; level-1 nodes get no
							// incoming link.
							from = nodesForPath.get(j - 1).getId();
							to = id;
						} else {
							nodeId = id;
							nodeLabel = event;
						}
						String itemFmt = getSASExecutionFormatForBirdName(_definition.getItem());
						boolean isUdf = SASandPortableFormatMapping.isUserDefinedSASFormat(itemFmt);
						// Labels of user-defined formats are kept as read; all other labels are
						// reformatted with the client locale.
						nodeLabel = isUdf ? nodeLabel : getPortableFormattedString(nodeLabel, _definition.getItem(), _queryProperties.getClientLocale(), _queryProperties.getClientLocale());
						PathNode node = new PathNode(nodeId, nodeLabel, NODE, NODE_TYPE_LABEL, eventR,
								eventFormatted, level);
						// Location follows the position in the path and is then overridden for a
						// one-event path, which is both first and last.
						if(j==0) {
							node.setLocationAt(PathNode.ENUM_NODE_LOCATION.beginning);
						} else if(j== absLen -1) {
							node.setLocationAt(PathNode.ENUM_NODE_LOCATION.end);
						} else {
							node.setLocationAt(PathNode.ENUM_NODE_LOCATION.middle);
						}
						if(absLen == 1) {
							node.setLocationAt(PathNode.ENUM_NODE_LOCATION.soleNode);		
						}

						// Every node carries this path's weight and frequency as incoming; the
						// last node carries zero outgoing, so summing over paths later yields
						// drop-off as in minus out. Example: a node reached by paths with
						// frequency 5 and 3 and continued only by the first gets in 8 and out 5.
						if (absLen == level) { // last node
							WeightFreqPair inPair = new WeightFreqPair(pathWeight, pathFreq);
							WeightFreqPair outPair = new WeightFreqPair(0, 0);
							node.setOutWeight(outPair);
							node.setInWeight(inPair);
						} else {
							WeightFreqPair inPair = new WeightFreqPair(pathWeight, pathFreq);
							WeightFreqPair outPair = new WeightFreqPair(pathWeight, pathFreq);
							node.setOutWeight(outPair);
							node.setInWeight(inPair);
						}
						nodesForPath.add(node);
						// Link ids L1, L2 and so on are numbered across all paths in creation
						// order.
						if (j > 0) {
							linkId = "L" + linkCount++;
							PathLink link = new PathLink(linkId, nodesForPath.get(j - 1).getIdLabel(), LINK, LINK_TYPE_LABEL, nodesForPath.get(j - 1),
									node, 0, itemWeight, false, pathInfo);

							linksForPath.add(link);
							// The key is fromId_toId, so the same transition in different paths is
							// totalled together.
							String aggKey = from.trim() + "_" + to.trim();
							if (_definition.getWeight() != null) {
								List<Double> pathAggs = linkItemAggMap.get(aggKey);
								if (pathAggs == null) {
									pathAggs = new ArrayList<Double>();
									linkItemAggMap.put(aggKey, pathAggs);
								}
								if (CasConstants.ITEMAGG.AVERAGE == agg || CasConstants.ITEMAGG.MEAN == agg) {
									// sum for now, then averaged later
									pathAggs.add(pathWeight * pathFreq);
								} else {
									pathAggs.add(pathWeight);
								}
							}
							// Frequencies are collected for every link key; those of paths without
							// a weight are also collected apart, so averages divide only by
							// weighted frequency.
							List<Integer> pathCounts = linkPathCountAggMap.get(aggKey);
							if(pathCounts==null) {
								pathCounts = new ArrayList<Integer>();
								linkPathCountAggMap.put(aggKey, pathCounts);
							}
							pathCounts.add(pathFreq);

							// in some case, the count has weight and some doesnt 
							if(Double.isNaN(pathWeight)) {
								List<Integer> pathCountsMissing = linkPathCountMissing.get(aggKey);
								if(pathCountsMissing==null) {
									pathCountsMissing = new ArrayList<Integer>();
									linkPathCountMissing.put(aggKey, pathCountsMissing);
								}
								pathCountsMissing.add(pathFreq);
							}
						}
					}
					// A one-event path has no real link, so it gets a drop-off link to a synthetic
					// level-2 node carrying the path's frequency and weight.
					if (absLen == 1) {
						linkId = "L" + linkCount++;
						PathNode dropOffNode = new PathNode(DROP_OFF, DROP_OFF_LABEL, NODE, NODE_TYPE_LABEL, null,
								DROP_OFF_LABEL, 2);
						PathLink dropOff = new PathLink(linkId, nodesForPath.get(0).getIdLabel(), LINK, LINK_TYPE_LABEL,
								nodesForPath.get(0), dropOffNode, pathInfo.getPathFrequency(), pathInfo.getPathWeight(), true, pathInfo);
						linksForPath.add(dropOff);
						if (_definition.getWeight() != null) {
							dropOff.setLinkFreq(pathFreq);
						}
						dropOff.setLinkFreq(pathFreq);
					}
					pathNodes.add(nodesForPath);
					pathLinks.add(linksForPath);
				}
				// the map key is "<from node id>_<to node id>"
				Map<String, Integer> countByLink = linkPathCountAggMap.entrySet().parallelStream().collect(Collectors.toMap(e -> e.getKey(),
						e -> e.getValue().parallelStream().mapToInt(i->i).sum()));
				Map<String, Integer> countByLinkMissing = linkPathCountMissing.entrySet().parallelStream().collect(Collectors.toMap(e -> e.getKey(),
						e -> e.getValue().parallelStream().mapToInt(i->i).sum()));
				Map<String, Double> weightByLink = null;
				// SUM, AVERAGE and MEAN add the collected values with NaN counted as 0; MAX and
				// MIN first replace NaN with Double.MIN_VALUE or Double.MAX_VALUE, and those
				// placeholders are turned back into NaN when the link weight is set.
				if (_definition.getWeight() != null) {
					if (CasConstants.ITEMAGG.SUM == agg || CasConstants.ITEMAGG.AVERAGE == agg || CasConstants.ITEMAGG.MEAN == agg) {
						weightByLink = linkItemAggMap.entrySet().parallelStream().collect(Collectors.toMap(e -> e.getKey(),
								e -> e.getValue().parallelStream().mapToDouble(d->d).map(d-> Double.isNaN(d)?0:d).sum()));

					} else if (CasConstants.ITEMAGG.MAX == agg) {
						weightByLink = linkItemAggMap.entrySet().parallelStream().collect(Collectors.toMap(e -> e.getKey(),
								e -> e.getValue().parallelStream().mapToDouble(d->d).map(d-> Double.isNaN(d)?Double.MIN_VALUE:d).max().getAsDouble()));
					} else if (CasConstants.ITEMAGG.MIN == agg) {
						weightByLink = linkItemAggMap.entrySet().parallelStream().collect(Collectors.toMap(e -> e.getKey(),
								e -> e.getValue().parallelStream().mapToDouble(d->d).map(d-> Double.isNaN(d)?Double.MAX_VALUE:d).min().getAsDouble()));
					}
				}
				// Only the first link with a given key gets the totals because the key is removed
				// afterwards; later links of the same transition keep frequency 0 and are skipped
				// when event-info rows are written.
				for (List<PathLink> links : pathLinks) {
					for (PathLink link : links) {
						String aggKey = link.getFrom().getId().trim() + "_" + link.getTo().getId().trim();
						Integer cntTotal = countByLink.get(aggKey);
						Integer cntMissing = countByLinkMissing.get(aggKey);
						
						// cnt leaves out paths without weight. Example: frequency 3 weight 4 adds
						// 12, frequency 5 weight 6 adds 30, frequency 2 without weight adds 0;
						// cntTotal 10, cntMissing 2, so the average is 42 / 8 = 5.25.
						Integer cnt = cntTotal;
						if(cntMissing !=null && cntTotal !=null) {
							cnt = cntTotal - cntMissing;
						}
						if(_definition.getWeight() != null) {
							Double weight = weightByLink.get(aggKey);
							if(weight !=null )  {
								// convert the min/max placeholders back to NaN
								if(weight == Double.MIN_VALUE || weight == Double.MAX_VALUE) {
									weight = Double.NaN;
								}
								if(CasConstants.ITEMAGG.MAX == agg || CasConstants.ITEMAGG.MIN == agg || CasConstants.ITEMAGG.SUM == agg) {
									link.setLinkWeight(weight);
								}else if(CasConstants.ITEMAGG.AVERAGE == agg || CasConstants.ITEMAGG.MEAN == agg) {
									link.setLinkWeight(weight / cnt);
								}
								weightByLink.remove(aggKey);
							}
						}
						// Link frequency is the total over all paths on this transition, weighted
						// or not.
						if(cntTotal != null) {
							link.setLinkFreq(cntTotal);
							countByLink.remove(aggKey);
						}

					}
				}

				// all from nodes
				List<PathNode> allFromNodes = pathLinks.stream().flatMap(lst-> lst.stream()).filter(l-> !l.getTo().getId().equals(DROP_OFF))
						.map(link -> link.getFrom()).collect(Collectors.toList());
				// Nodes are grouped with PathNode's equals and hashCode, so every occurrence of
				// the same node across paths pools its in and out pairs before summing.
				List<PathNode> allNodes = pathNodes.stream().flatMap(lst-> lst.stream()).collect(Collectors.toList());
				Map<PathNode, List<WeightFreqPair>> nodeInMap = allNodes.stream().collect(Collectors.groupingBy(node->node, Collectors.mapping(PathNode::getInWeight, Collectors.toList())));
				Map<PathNode, List<WeightFreqPair>> nodeOutMap = allNodes.stream().collect(Collectors.groupingBy(node->node, Collectors.mapping(PathNode::getOutWeight, Collectors.toList())));			
				for (PathNode node : nodeInMap.keySet()) {
					double inFreq = nodeInMap.get(node).stream().mapToDouble(pair-> pair.getFreq()).sum();
					double outFreq = nodeOutMap.get(node).stream().mapToDouble( pair-> pair.getFreq()).sum();
					node.setInItemFreq(inFreq);
					node.setOutFreq(outFreq);

					if (_definition.getWeight() != null) {
						List<WeightFreqPair> inList = nodeInMap.get(node).stream().collect(Collectors.toList()) ;

						Double inItemWeight = getAggregateForNode(agg, inFreq, inList);

						node.setInItemWeight(inItemWeight);
						List<WeightFreqPair> outList = nodeOutMap.get(node).stream().collect(Collectors.toList());
						Double outItemWeight = getAggregateForNode(agg, outFreq, outList);

						node.setOutItemWeight(outItemWeight);
					}
					
					// A node that starts a real link and receives more than it passes on is marked
					// as a drop-off point; in 8 and out 5 give drop-off frequency 3. A node that
					// only ends paths and starts no real link is not marked.
					if (inFreq > outFreq && allFromNodes.contains(node)) {
						node.setDropOff(true);
						node.setDropOffFreq(inFreq - outFreq);
						if (_definition.getWeight() != null) {

							// The drop-off weight is aggregated over the incoming pairs left after
							// removing one equal outgoing pair for each, so only pairs of paths
							// that stop here remain.
							List<WeightFreqPair> diffList = nodeInMap.get(node).stream().collect(Collectors.toList());							
							List<WeightFreqPair> outList = nodeOutMap.get(node);
							// diffList has the same or more element than outList
							for (Iterator<WeightFreqPair> it = diffList.iterator(); it.hasNext(); ) {
								WeightFreqPair p = it.next();
								if (outList.contains(p)) {
									it.remove();
									outList.remove(p);
								} 
							}
							Double dropOffWeight = getAggregateForNode(agg, inFreq - outFreq, diffList);
							node.setDropOffWeight(dropOffWeight);

						}
					}
				}
			}
		} catch (Exception e) {
			// Any exception while reading rows or aggregating is recorded as a severe
			// internal-state error and makes the method return false.
			DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
			DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.invalidInternalState, e);
			dataErrorHandler.addError(dataError);
			errorAndWarnings.add(dataError);
			success = false;
		} finally {
			// The fetch result is closed on every exit after the try block, including early
			// returns.
			if (_fetchSankeyResults != null) {
				_fetchSankeyResults.close();
			}
		}
		if (QueryHelper.shouldQueryStopExecution(_queryProperties)) {	
			success = false;
		}

		// The snapshot also takes the handler's current errors, so they come back with a cached
		// result for this filter.
		sankeyResult = new SankeyResult(pathNodes, pathLinks, pathCount, numSimultaneousPaths, transactions, columnInfo, sequences, _queryProperties.getDataErrorHandler().getErrors());
		return success;
	}

	/**
	 * Aggregates weight and frequency pairs by the item aggregation: SUM adds weights, AVERAGE and
	 * MEAN divide the frequency-weighted sum by inFreq, MAX and MIN take the extreme weight. An
	 * empty list returns NaN and any other aggregation returns null. Example: pairs (4, 3) and (6,
	 * 5) with inFreq 8 average to (12 + 30) / 8 = 5.25.
	 */
	private Double getAggregateForNode(CasConstants.ITEMAGG agg, double inFreq, List<WeightFreqPair> inList) {
		Double inItemWeight = null;
		if(inList.isEmpty()) {
			return Double.NaN;
		}
		if (CasConstants.ITEMAGG.SUM == agg) {
			inItemWeight = inList.parallelStream().mapToDouble(p->p.getWeight()).sum();
		} else if (CasConstants.ITEMAGG.AVERAGE == agg || CasConstants.ITEMAGG.MEAN == agg) {
			inItemWeight = inList.parallelStream().mapToDouble(p-> p.getWeight()*p.getFreq()).sum();
			inItemWeight = inItemWeight/inFreq;
		} else if (CasConstants.ITEMAGG.MAX == agg) {
			inItemWeight = inList.parallelStream().mapToDouble(p-> p.getWeight()).max().getAsDouble();

		} else if (CasConstants.ITEMAGG.MIN == agg) {
			inItemWeight = inList.parallelStream().mapToDouble(p-> p.getWeight()).min().getAsDouble();
		}
		return inItemWeight;
	} 


	/**
	 * Builds the fetch of ranked paths from sankeyOutTable, sorted by count or weight and then by
	 * sequence, limited to the path columns plus every separator and event column. Example with a
	 * display maximum of 500: ranking 10 fetches rows 0 to 10, one extra for the tie check, while
	 * ranking 800 fetches rows 0 to 499.
	 */
	private LASRFetchOptions getSankeyFetchOptions(List<String> separators, List<String> eventCols) {
		LASRFetchOptions options = new LASRFetchOptions();
		long numRow = getNumRows(sankeyOutTable);
		options.setFrom(0);

		long maxPathCount = _queryProperties.getQueryLimits().getSankeyMaxNumberOfPathDisplayed();
		// With a negative ranking count the fetch takes all rows up to the configured display
		// maximum.
		if(_definition.getPathRankingCount() >= 0) {
			if (_definition.getPathRankingCount() > maxPathCount) {
				// only fetch max path count
				options.setTo(maxPathCount - 1);
				useCountRequested = false;  // we cant rely on the fetch result has last row extra count to decide if cut off ties.
				maxPathCountUsed = true;
			} else {
				// fetch one extra row to detect ties that are cut off
				options.setTo(_definition.getPathRankingCount());
			}
		} else {
			long maxPathCountFetch = Math.min(maxPathCount, numRow); // path row in AEM can be less than numRow	

			options.setTo(maxPathCountFetch - 1);
			// Reaching the display maximum disables the extra-row tie check and raises the warning
			// below.
			if(maxPathCount == maxPathCountFetch) {
				useCountRequested = false;  // we cant rely on the fetch result has last row extra count to decide if cut off ties.
				maxPathCountUsed = true;
			}
		}

		// This warning goes straight to the handler, not to errorAndWarnings, so it is not stored
		// with the cached result.
		if (maxPathCountUsed) {
			DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
			DataError dataError = new DataError(ErrorLevel.Warn, ErrorType.sankeyPathRankCountSetWrong,
					new Exception("Path rank count is not in proper range"));
			dataErrorHandler.addError(dataError);
		}
		List<String> varList = new ArrayList<String>();
		varList.add(COL_CHAIN_LENGTH);
		varList.add(COL_COUNT);
		varList.add(COL_SEQUENCE);
		if (_definition.getWeight() != null) {
			varList.add(COL_WEIGHT);
		}

		String[] sortColumns = new String[2];
		byte[] sortDirections = new byte[2];
		// TODO return correct result for chained path
		if (_definition.isRankedByWeight()) {
			sortColumns[0] = COL_WEIGHT;
		} else {
			sortColumns[0] = COL_COUNT;
		}
		// Top ranking uses direction 1 and bottom ranking 0; sequence is the second key with
		// direction 0, so equal ranks come back in a fixed order.
		if (_definition.isTopRanking()) {
			sortDirections[0] = 1;
		} else {
			sortDirections[0] = 0;
		}

		sortColumns[1] = COL_SEQUENCE;
		sortDirections[1] = 0;

		varList.addAll(separators);
		varList.addAll(eventCols);

		options.setVarNames(varList);

		options.setOrderByVarNames(sortColumns);
		options.setSortOrder(sortDirections);

		// A path filter in the post-aggregate filter is rewritten into event and separator column
		// conditions and applied to this fetch, without the sequence restriction.
		if (SankeyFilterHelper.hasFilter(_queryProperties.getPostAggregateFilter(),
				_queryProperties.getDataErrorHandler())) {
			Filter sankeyFilter = getSankeyFilter(_queryProperties.getPostAggregateFilter(),
					_queryProperties.getDataErrorHandler(), false);
			commonOptionsSetupReplaceFilter(options, new GeneratedModel(), sankeyFilter);
		}
		return options;
	}

	/*
	 * check if there is cached results, it will retrieve the data source and check rootDataIdentifiers if matches.
	 * The path filter is part of the cache key of the filtered sankey results.
	 */

	protected boolean getCacheEntry() {
		String METHOD_NAME = "getCacheEntry()";			
		boolean success = true;

		boolean useDataCache = _queryProperties.getUseDataCache();		
		// separate the cache logic between
		// 1. cached data exists.
		// 2. the calculation has been done. but not the fetch.
		this.uniqueQueryStringNoPathFilter = this.getUniqueQueryString(_definition, false);

		// A null meaning string becomes the empty string, so an unfiltered result is stored under
		// the empty key.
		pathFilterString = FilterHelper.getMeaningString(_postAggregateFilter, _queryProperties);

		if(pathFilterString == null) {
			pathFilterString = "" ;
		}

		// The key combines the query string without the path filter with the data's last-modified
		// time, so changed data no longer matches an older entry.
		double lastModifiedTime = this.getLastModifiedTime();
		GeneratedTableCacheEntry.Key key = new GeneratedTableCacheEntry.Key(uniqueQueryStringNoPathFilter,
				lastModifiedTime);
		// Entries are stored under the generated model id, or under the reference model id when
		// transaction ids are requested; a missing reference id is reported as severe but the
		// lookup still runs.
		String cacheId =_definition.getSankeyGenModel();

		if (_definition.isGetTransactionIds()) {
			cacheId =_definition.getSankeyRefModel();
			if(cacheId == null ) {
				DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
				DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.sankeyReferenceDataNotSpecifiedForTransId, new Exception("ReferenceData was not specified for getting transaction ids."));
				dataErrorHandler.addError(dataError);
			}
		}
		// Check for a "force" which kills off the cache for each instance of LasrSankeyQueryRunner but still allows it
		// to be shared across widgets with the same query options.
		if (!useDataCache) {
			LogHelper.debug(MY_CLASS, this, METHOD_NAME, "Cache kill (force):  ",
					cacheId); //$NON-NLS-1$
			// With the data cache turned off, the entry under this id is cleared first, so the
			// lookup below misses and everything is recomputed.
			clearCacheIfNeeded(cacheId);
		}
		// A hit restores the ARM table, path bounds, event columns and ARM errors; built paths are
		// restored only when the entry has a result for this exact path filter.
		_entry = (SankeyCacheEntry) getCacheEntry(_queryProperties.getExecutionListener(), key,cacheId);
		if (_entry != null) {
			LogHelper.debug(MY_CLASS, this, METHOD_NAME, "Cache hit:  ", cacheId); //$NON-NLS-1$
			hasARMCache = true;

			// An entry with no generated table means ARM found no paths.
			sankeyOutTable = _entry.getGeneratedTables().isEmpty() ? null
					: _entry.getGeneratedTables().get(0).getName();
			Map<String, SankeyResult> filteredSankeyResults = _entry.getFilteredSankeyResults();
			maxPathLength = _entry.getMaxPathLength();
			minPathLength = _entry.getMinPathLength();
			sankeyResult = filteredSankeyResults.get(pathFilterString);
			errorAndWarningsFromARM = _entry.getErrorAndWarnings(); // from temp table TODO - rename this
			eventColumns = _entry.getEventColumns();
			if (sankeyResult != null) { // if the sankey result under the filter is not available. no need to initiate
				// following
				hasSankeyCache = true;

				pathNodes = sankeyResult.getPathNodes();
				pathLinks = sankeyResult.getPathLinks();
				pathCount = sankeyResult.getPathCount();
				transactions = sankeyResult.getTransactions();
				columnInfo = sankeyResult.getColumnInfo();
				sequences = sankeyResult.getSequences();
				// Cached transaction ids count only when this query requests them.
				if (transactions != null && _definition.isGetTransactionIds()) {
					hasTransIdCache = true;
				}
				numSimultaneousPaths = sankeyResult.getNumSimultaneousPaths();
				errorAndWarnings = sankeyResult.getErrorAndWarnings();
			}

			// Neither a table nor a cached result leaves nothing to build, so noData is set and
			// true returned; processSankeyTable then skips its work and the empty result path
			// runs.
			if (sankeyOutTable == null && sankeyResult == null) {
				DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
				DataError dataError = new DataError(ErrorLevel.Warn, ErrorType.noDataInResult, new Exception("no path found"));
				dataErrorHandler.addError(dataError);
				casStatus = EnumCasStatus.noData;
				errorAndWarningsFromARM.add(dataError);
				return true;
			}
		} else {
			LogHelper.debug(MY_CLASS, this, METHOD_NAME, "Cache missing:  ", cacheId); //$NON-NLS-1$
		}
		if (QueryHelper.shouldQueryStopExecution(_queryProperties)) {	
			success = false;
		}
		return success;
	}

	/**
	 * Chooses how much to recompute: a cached filtered result needs only transaction ids, results
	 * and the cache update; a cached ARM table adds the fetch and path building; a miss runs the
	 * whole chain from the path count. Each && chain stops at the first step returning false.
	 */
	private boolean getResults(GeneratedTableCache cache) {
		boolean success = true;
		if (_entry != null) {
			if (hasSankeyCache) {
				success = runTansactionIdAnalysis() && getSankeyResults() && createCacheEntry(cache);				
			}
			if (hasARMCache && !hasSankeyCache) {
				success = processSankeyTable() && runTansactionIdAnalysis() && getSankeyResults()
						&& createCacheEntry(cache);
			}
		} else {
			success = getPathCount() && runPathingAnalysis() && processSankeyTable() && runTansactionIdAnalysis() && getSankeyResults()
					&& createCacheEntry(cache);
		}
		return success;
	}

	/**
	 * Stores the filtered result under pathFilterString: a new soft-reference entry wraps
	 * sankeyOutTable as a generated data source, while an existing entry just gets the result
	 * added to its map. Nothing is written when the result came from the cache and either already
	 * had transaction ids or none are requested.
	 */
	protected boolean createCacheEntry(GeneratedTableCache cache) {
		// nothing new was created, or already got transaction ids. no need to create new cache
		if (hasSankeyCache && hasTransIdCache) {
			return true;
		} else if (hasSankeyCache && !_definition.isGetTransactionIds()) {
			return true;
		} else {
			String cacheId =_definition.getSankeyGenModel();
			if (_definition.isGetTransactionIds()) {
				cacheId =_definition.getSankeyRefModel();
			}
			// The entry is looked up again by id because no entry may have existed at
			// getCacheEntry time.
			SankeyCacheEntry entry = (SankeyCacheEntry) cache.get(
					cacheId,
					_queryProperties.getExecutionListener());
			if (entry== null) {

				List<DataSourceInterface> genedDataSources = new ArrayList<DataSourceInterface>();
				if (sankeyOutTable != null) {
					GeneratedExtendedColumnInfo generatedExtendedColumnInfo = new GeneratedExtendedColumnInfo();
					LasrTempTableDataSource dataSource = this.createGeneratedLasrDataSource(sankeyOutTable,
							generatedExtendedColumnInfo);
					genedDataSources.add(dataSource);
				}
				Map<String, SankeyResult> sankeyFilteredResults = new LinkedHashMap<String, SankeyResult>();
				sankeyFilteredResults.put(pathFilterString, sankeyResult);
				SankeyCacheEntry sankeyCacheEntry = SankeyCacheEntry.getSoftReferenceInstance(this.getDataSource(),
						uniqueQueryStringNoPathFilter, this.getLastModifiedTime(), genedDataSources, sankeyFilteredResults,
						minPathLength, maxPathLength, eventColumns,
						_queryProperties.getExecutionListener(), errorAndWarningsFromARM, getRootDataIdentifiers());
				cache.add(cacheId, sankeyCacheEntry ,_queryProperties.getDataErrorHandler());
			} else {
				Map<String, SankeyResult> sankeyFilteredResults = entry.getFilteredSankeyResults();
				if (sankeyFilteredResults == null) {
					sankeyFilteredResults = new LinkedHashMap<String, SankeyResult>();
					sankeyFilteredResults.put(pathFilterString, sankeyResult);
					entry.setFilteredSankeyResults(sankeyFilteredResults);
				} else {
					sankeyFilteredResults.put(pathFilterString, sankeyResult);
				}
			}
		}
		return true;
	}

	/**
	 * Gets whether the field is categorical.
	 * 
	 * @param birdName
	 * @return true if the field is categorical
	 */
	protected boolean isColumnCategory(String birdName) {
		// True only when a visible query data element with this name exists and is categorical;
		// unknown names return false.
		boolean retval = false;
		QueryDataElement queryDataElement = QueryRunnerHelper
				.getFirstVisibleQueryDataElementWithIdentifier(birdName, _queryDataElementList);
		if (queryDataElement != null && queryDataElement.isUsageCategorical()) {
			retval = true;
		}
		return retval;
	}

	/**
	 * Writes the built paths into the result sets: unique node rows first, then link rows for
	 * paths of two or more events plus generated drop-off and terminal links, for both the primary
	 * and the event-info result, then the transactions result. It also raises the
	 * simultaneous-events warning and passes errorAndWarnings to the handler.
	 */
	protected boolean getSankeyResults() {
		boolean success = true;
		ResultDefinition primaryResultDef = _definition.getPrimaryResultDefinition();
		ResultDefinition eventResultDef = _definition.getEventResultDefinition();


		_myResultList = new ArrayList<InternalResultInterface>();
		if (primaryResultDef != null) {
			primaryResult = new SimpleInternalResult(_queryProperties, primaryResultDef);
			addPrimaryResultColumns(primaryResult);
			if (eventResultDef != null) {
				eventInfoResult = new SimpleInternalResult(_queryProperties, eventResultDef, true);
			}
			// With no paths the empty result sets are still returned with a warning, so callers
			// get their columns.
			if (pathNodes.size() == 0) {
				DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
				String msg = "No path is returned.";
				DataError dataError = new DataError(ErrorLevel.Warn, ErrorType.sankeyNoPath, new Exception(msg));
				dataErrorHandler.addError(dataError);
				if (primaryResult != null) {
					_myResultList.add(primaryResult);
				}
				if(eventInfoResult !=null) {
					_myResultList.add(eventInfoResult);
				}
				return success;
			}
			// Nodes are de-duplicated with List.contains, which uses PathNode equality, keeping
			// first-seen order.
			List<PathNode> uniqueNodes = new ArrayList<PathNode>();
			if (primaryResultDef != null) {
				for (List<PathNode> nodesForPath : pathNodes) {
					for (PathNode node : nodesForPath) {
						if (!uniqueNodes.contains(node)) {
							uniqueNodes.add(node);
						}
					}
				}

				// figure out a way to allow user to turn on and off this result.
				for (PathNode node : uniqueNodes) {
					// Node rows leave the link-only columns empty and write NaN for frequency and
					// weight.
					primaryResult.addData(_definition.getId(), node.getId());
					primaryResult.addData(_definition.getIdLabel(), node.getIdLabel());
					primaryResult.addData(_definition.getPathFrequency(), Double.NaN);
					primaryResult.addData(_definition.getItemType(), node.getItemType());
					primaryResult.addData(_definition.getItemTypeLabel(), node.getItemTypeLabel());

					primaryResult.addData(_definition.getFrom(), "");
					primaryResult.addData(_definition.getFromLabel(), "");
					primaryResult.addData(_definition.getTo(), "");
					primaryResult.addData(_definition.getToLabel(), "");
					primaryResult.addData(_definition.getPathId(), "");
					primaryResult.addData(_definition.getEventValue(), node.getRawValue());
					primaryResult.addData(_definition.getEventValueFormatted(), node.getFormattedValue());
					primaryResult.addData(_definition.getSequence(), "");
					if (_definition.getPathWeight() != null) {
						primaryResult.addData(_definition.getPathWeight(), Double.NaN);
					}

				}

				List<PathLink> allPathLinks = pathLinks.stream().flatMap(lst-> lst.stream()).collect(Collectors.toList()) ;
				// Links of one-event paths are left out here because the drop-off or terminal
				// links generated below take their place.
				List<PathLink> linksLongerThan1 = pathLinks.stream().flatMap(lst-> lst.stream()).filter(lk-> lk.getPathInfo().getAbsLength() > 1).collect(Collectors.toList()); 
				// Generated link ids continue after the existing count; with 12 links the first
				// generated one is L13.
				int linkCnt = allPathLinks.size();
				List<PathLink> dLinks = new ArrayList<PathLink>();
				List<PathNode> dropOffNodes = pathNodes.stream().flatMap(lst-> lst.stream()).filter(n-> n.isDropOff()).collect(Collectors.toList());
				Set<PathNode> usedDropFromNodes = new LinkedHashSet<PathNode>();
				for (PathLink link : allPathLinks) {

					Path thisPath = link.getPathInfo();
					// For a one-event path the only link starts at its single node, so that node
					// is the candidate end point.
					PathNode to = thisPath.getAbsLength() != 1 ? link.getTo() : link.getFrom();
					// A drop-off link is added when the candidate is a drop-off node and this path
					// ends at its level; it carries the node's drop-off frequency and weight.
					if (dropOffNodes.contains(to) && thisPath.getAbsLength() == to.getLevel() ) {
						PathNode theDropOffNode = new PathNode(DROP_OFF, DROP_OFF_LABEL, NODE, NODE_TYPE_LABEL, DROP_OFF_LABEL,
								DROP_OFF_LABEL, to.getLevel()+1);
						PathLink dropOffLink = null;
						// the first drop off link of a node takes the node's drop off frequency and weight
						if(!usedDropFromNodes.contains(to)) {
							PathNode dnode = dropOffNodes.stream().filter(n-> n.equals(to)).findFirst().get();
							dropOffLink = new PathLink("L"+ ++linkCnt, DROP_OFF_LABEL, LINK, LINK_TYPE_LABEL, to,
									theDropOffNode, dnode.getDropOffFreq(), dnode.getDropOffWeight(), true, thisPath);
							usedDropFromNodes.add(to);
						} else {
							dropOffLink = new PathLink("L"+ ++linkCnt, DROP_OFF_LABEL, LINK, LINK_TYPE_LABEL, to,
									theDropOffNode, to.getDropOffFreq(), to.getDropOffWeight(), true, thisPath);
						}
						dLinks.add(dropOffLink);
					} else if (thisPath.getAbsLength() == 1) {
						// add hidden terminal node for single node paths
						PathNode hiddenNode = new PathNode(TERMINAL_NODE, TERMINAL_NODE_LABEL, NODE, NODE_TYPE_LABEL, null,
								TERMINAL_NODE_LABEL, 2);
						hiddenNode.setDropOff(false);
						PathLink naturalTerminateNode = new PathLink("L" + ++linkCnt, TERMINAL_NODE_LABEL, LINK, LINK_TYPE_LABEL,
								to, hiddenNode, thisPath.getPathFrequency(), thisPath.getPathWeight(), false, thisPath);
						dLinks.add(naturalTerminateNode);
					}
				}
				List<PathLink> linkFinal = Stream.concat(linksLongerThan1.stream(), dLinks.stream()).collect(Collectors.toList());
				for (PathLink link : linkFinal) {
					// Links whose path has frequency 0 are skipped.
					if (link.getPathInfo().getPathFrequency() == 0) {
						continue;
					}
					primaryResult.addData(_definition.getId(), link.getId());
					primaryResult.addData(_definition.getIdLabel(), link.getIdLabel());
					primaryResult.addData(_definition.getPathFrequency(), link.getPathInfo().getPathFrequency());
					primaryResult.addData(_definition.getItemType(), link.getItemType());
					primaryResult.addData(_definition.getItemTypeLabel(), link.getItemTypeLabel());
					primaryResult.addData(_definition.getFrom(), link.getFrom().getId());
					primaryResult.addData(_definition.getFromLabel(), link.getFrom().getNodeLabel());
					primaryResult.addData(_definition.getTo(), link.getTo().getId());
					primaryResult.addData(_definition.getToLabel(), link.getTo().getNodeLabel());
					primaryResult.addData(_definition.getPathId(), link.getPathInfo().getPathId());

					// Link rows carry no event value.
					primaryResult.addData(_definition.getEventValue(), null);
					primaryResult.addData(_definition.getEventValueFormatted(), null);
					primaryResult.addData(_definition.getSequence(), link.getPathInfo().getSequence());
					if (_definition.getPathWeight() != null) {
						// A NaN path weight is written as 0 in link rows.
						double w = link.getPathInfo().getPathWeight();       
						if(Double.isNaN(w)) {           
							w = 0 ;
						}       
						primaryResult.addData(_definition.getPathWeight(), w);
					} 
				}
			}

			// Event-info rows use purpose names instead of definition columns but follow the same
			// node-then-link order as the primary result.
			if (eventResultDef != null) {
				for (PathNode node : uniqueNodes) {
					eventInfoResult.addPurposeData("id", node.getId());
					eventInfoResult.addPurposeData("label", node.getIdLabel());
					eventInfoResult.addPurposeData("itemType", node.getItemType());
					eventInfoResult.addPurposeData("itemTypeLabel", node.getItemTypeLabel());
					eventInfoResult.addPurposeData("linkFrequency", Double.NaN);
					eventInfoResult.addPurposeData("from", "");
					eventInfoResult.addPurposeData("fromLabel", "");
					eventInfoResult.addPurposeData("to", "");
					eventInfoResult.addPurposeData("toLabel", "");
					eventInfoResult.addPurposeData("isDropOff", "0");
					eventInfoResult.addPurposeData("eventValue", node.getRawValue());
					eventInfoResult.addPurposeData("eventValueFormatted", node.getFormattedValue());
					if (_definition.getPathWeight() != null) {
						eventInfoResult.addPurposeData("linkWeight", Double.NaN);
						// In and out frequencies and weights are written as strings formatted in
						// the client locale with the definition's formats; NaN values become empty
						// strings.
						String inItemFreq = "";
						String outItemFreq = "";
						String inItemWeight = "";
						String outItemWeight = "";
						Locale numLocale = _queryProperties.getClientLocale();
						String formatStringFreq = _definition.getInItemFrequency().getPortableFormatName();						
						if (!Double.isNaN(node.getInItemFreq())) {					


							inItemFreq = FormatUtil.getFormattedValue(node.getInItemFreq(), formatStringFreq, numLocale).trim();
						}
						if (!Double.isNaN(node.getOutItemFreq())) {
							outItemFreq = FormatUtil.getFormattedValue(node.getOutItemFreq(), formatStringFreq, numLocale).trim();
						}

						String formatStringWeight = _definition.getInItemWeight().getPortableFormatName();	
						if (!Double.isNaN(node.getInItemWeight())) {
							inItemWeight = FormatUtil.getFormattedValue(node.getInItemWeight(),formatStringWeight, numLocale).trim();
						}
						if (!Double.isNaN(node.getOutItemWeight())) {
							outItemWeight = FormatUtil.getFormattedValue(node.getOutItemWeight(), formatStringWeight, numLocale).trim();
						}
						// The position decides which values show: a sole node shows none, a
						// beginning node only out, an end node only in, a middle node both.
						if(node.getLocationAt() == PathNode.ENUM_NODE_LOCATION.soleNode) {
							eventInfoResult.addPurposeData("inItemFrequency", "");
							eventInfoResult.addPurposeData("outItemFrequency", "");
							eventInfoResult.addPurposeData("inItemWeight", "");
							eventInfoResult.addPurposeData("outItemWeight", "");
						}else if(node.getLocationAt() == PathNode.ENUM_NODE_LOCATION.beginning) {
							eventInfoResult.addPurposeData("inItemFrequency", "");
							eventInfoResult.addPurposeData("outItemFrequency", outItemFreq);
							eventInfoResult.addPurposeData("inItemWeight", "");
							eventInfoResult.addPurposeData("outItemWeight", outItemWeight);
						} else if(node.getLocationAt() == PathNode.ENUM_NODE_LOCATION.end) {
							eventInfoResult.addPurposeData("inItemFrequency", inItemFreq);
							eventInfoResult.addPurposeData("outItemFrequency", "");
							eventInfoResult.addPurposeData("inItemWeight", inItemWeight);
							eventInfoResult.addPurposeData("outItemWeight", "");
						} else {
							eventInfoResult.addPurposeData("inItemFrequency", inItemFreq);
							eventInfoResult.addPurposeData("outItemFrequency", outItemFreq);
							eventInfoResult.addPurposeData("inItemWeight", inItemWeight);
							eventInfoResult.addPurposeData("outItemWeight", outItemWeight);
						}						
					}
				}

				// The generated links are rebuilt with the same rules and the same starting count,
				// so their ids match those in the primary result.
				List<PathLink> allPathLinks = pathLinks.stream().flatMap(lst-> lst.stream()).collect(Collectors.toList()) ;
				List<PathLink> linksLongerThan1 = pathLinks.stream().flatMap(lst-> lst.stream()).filter(lk-> lk.getPathInfo().getAbsLength() > 1).collect(Collectors.toList()); 
				int linkCnt = allPathLinks.size();
				List<PathLink> dLinks = new ArrayList<PathLink>();
				List<PathNode> dropOffNodes = pathNodes.stream().flatMap(lst-> lst.stream()).filter(n-> n.isDropOff()).collect(Collectors.toList());
				Set<PathNode> usedDropFromNodes = new LinkedHashSet<PathNode>();
				for (PathLink link : allPathLinks) {

					Path thisPath = link.getPathInfo();
					PathNode to = thisPath.getAbsLength() != 1 ? link.getTo() : link.getFrom();
					if (dropOffNodes.contains(to) && thisPath.getAbsLength() == to.getLevel() ) {
						PathNode theDropOffNode = new PathNode(DROP_OFF, DROP_OFF_LABEL, NODE, NODE_TYPE_LABEL, DROP_OFF_LABEL,
								DROP_OFF_LABEL, to.getLevel()+1);
						PathLink dropOffLink = null;
						// the first drop off link of a node takes the node's drop off frequency and weight
						if(!usedDropFromNodes.contains(to)) {
							PathNode dnode = dropOffNodes.stream().filter(n-> n.equals(to)).findFirst().get();
							dropOffLink = new PathLink("L"+ ++linkCnt, DROP_OFF_LABEL, LINK, LINK_TYPE_LABEL, to,
									theDropOffNode, dnode.getDropOffFreq(), dnode.getDropOffWeight(), true, thisPath);
							usedDropFromNodes.add(to);
						} else {
							dropOffLink = new PathLink("L"+ ++linkCnt, DROP_OFF_LABEL, LINK, LINK_TYPE_LABEL, to,
									theDropOffNode, to.getDropOffFreq(), to.getDropOffWeight(), true, thisPath);
						}
						dLinks.add(dropOffLink);
					} else if (thisPath.getAbsLength() == 1) {
						// add hidden terminal node for single node paths
						PathNode hiddenNode = new PathNode(TERMINAL_NODE, TERMINAL_NODE_LABEL, NODE, NODE_TYPE_LABEL, null,
								TERMINAL_NODE_LABEL, 2);
						hiddenNode.setDropOff(false);
						PathLink naturalTerminateNode = new PathLink("L" + ++linkCnt, TERMINAL_NODE_LABEL, LINK, LINK_TYPE_LABEL,
								to, hiddenNode, thisPath.getPathFrequency(), thisPath.getPathWeight(), false, thisPath);
						dLinks.add(naturalTerminateNode);
					}
				}
				List<PathLink> linkFinal = Stream.concat(linksLongerThan1.stream(), dLinks.stream()).collect(Collectors.toList());
				for (PathLink link : linkFinal) {
					// Here links are skipped by link frequency rather than path frequency, so
					// repeated transitions that did not receive the totals are left out.
					if (link.getLinkFreq() == 0) {
						continue;
					}
					eventInfoResult.addPurposeData("id", link.getId());
					eventInfoResult.addPurposeData("label", link.getIdLabel());
					eventInfoResult.addPurposeData("itemType", link.getItemType());
					eventInfoResult.addPurposeData("itemTypeLabel", link.getItemTypeLabel());
					eventInfoResult.addPurposeData("linkFrequency", link.getLinkFreq());
					eventInfoResult.addPurposeData("from", link.getFrom().getId());
					eventInfoResult.addPurposeData("fromLabel", link.getFrom().getNodeLabel());
					eventInfoResult.addPurposeData("to", link.getTo().getId());
					eventInfoResult.addPurposeData("toLabel", link.getTo().getNodeLabel());
					// isDropOff is written as 1 or 0 for links but as the string 0 in node rows.
					eventInfoResult.addPurposeData("isDropOff", link.isDropOff() ? 1 : 0);
					eventInfoResult.addPurposeData("eventValue", null);
					eventInfoResult.addPurposeData("eventValueFormatted", null);
					if (_definition.getPathWeight() != null) {
						eventInfoResult.addPurposeData("linkWeight", link.getLinkWeight());
						eventInfoResult.addPurposeData("inItemFrequency", "");
						eventInfoResult.addPurposeData("outItemFrequency", "");
						eventInfoResult.addPurposeData("inItemWeight", "");
						eventInfoResult.addPurposeData("outItemWeight", "");
					}
				}
			}

		}
		ResultDefinition transactionResultDef = _definition.getTransactionsResultDefinition();
		if (transactionResultDef != null) {
			transactionsResult = new SimpleInternalResult(_queryProperties, transactionResultDef);
			// the transaction id column data type is based on the source column
			GenericSyntheticColumn transCol = addSyntheticColumn(transactionsResult, transactionResultDef, "transactionId");
			String transInput = _definition.getTransactionId();

			// A numeric transaction id column becomes a non-categorical double with the source
			// column's format.
			if (isNumericForBirdName(transInput)) {
				transCol.setCategorical(false);
				transCol.setDataType("double");
				transCol.setFormat(getPortableOrSASFormatForBirdName(transInput));				
			}
			// A null set, when ids were not requested or not fetched, leaves the transactions
			// result empty.
			if (transactions!=null) {
				for (Object trans : transactions) {
					transactionsResult.addData(transCol, trans);
				}
			}
		}

		// The message counts simultaneous paths; 1 gives 1 path contains simultaneous events and 4
		// gives 4 paths contain simultaneous events.
		if (numSimultaneousPaths > 0 && primaryResult !=null) {
			String message = numSimultaneousPaths == 1 ? numSimultaneousPaths + " path contains " : numSimultaneousPaths + " paths contain ";
			message += "simultaneous events.";
			DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
			DataError dataError = new DataError(ErrorLevel.Warn, ErrorType.sankeySimultaneousEvents, new Exception(message));
			dataError.addParameter(ErrorParameter.numberOfPoints, numSimultaneousPaths);
			dataErrorHandler.addError(dataError);
			errorAndWarnings.add(dataError);
		}
		if (primaryResult !=null) {
			_myResultList.add(primaryResult);
		}

		if (eventInfoResult != null) {
			_myResultList.add(eventInfoResult);
		}
		if (transactionsResult != null) {
			_myResultList.add(transactionsResult);
		}
		// add errors to error handler
		if (errorAndWarnings != null && errorAndWarnings.size() > 0) {
			// Errors go to the handler again here; runQuery later adds only types the handler does
			// not yet hold.
			for (DataError error : errorAndWarnings) {
				DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
				dataErrorHandler.addError(error);
			}
		}  
		return success;
	}

	/**
	 * builds the transaction id results
	 * @return true if successful
	 */
	protected boolean getTransactionIdsResults() {
		// Builds the transactions result from the transaction id output column and returns at once
		// when ids are not requested; an empty id set adds a warning and returns with just that
		// result added.
		boolean success = true;
		if(!_definition.isGetTransactionIds()) {
			return true;
		}
		ResultDefinition transactionIdResultDef = _definition.getTransactionsResultDefinition();

		if (this._myResultList == null) {
			this._myResultList = new ArrayList<InternalResultInterface>();
		}
		// TODO remove primaryResult processing from getSankeyResult
		if (transactionIdResultDef != null) {
			transactionsResult = new SimpleInternalResult(_queryProperties, transactionIdResultDef);
			addTransactionsResultColumns(transactionsResult);
			// according to the logic transactions should not be null
			if(transactions != null  && transactions.size() == 0) {
				DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
				String msg = "No path is returned.";
				DataError dataError = new DataError(ErrorLevel.Warn, ErrorType.sankeyNoPath, new Exception(msg));
				dataErrorHandler.addError(dataError);
				if (transactionsResult != null) {
					_myResultList.add(transactionsResult);
				}
				return success;
			}
			if(transactions!=null) {
				for (Object tran : transactions) {
					transactionsResult.addData(_definition.getTransactionIdOutputColumn(), tran);
				}
			}
		}

		if (numSimultaneousPaths > 0 && primaryResult !=null) {
			String message = numSimultaneousPaths == 1 ? numSimultaneousPaths + " path contains " : numSimultaneousPaths + " paths contain ";
					message += "simultaneous events.";
					DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
					DataError dataError = new DataError(ErrorLevel.Warn, ErrorType.sankeySimultaneousEvents, new Exception(message));
					dataError.addParameter(ErrorParameter.numberOfPoints, numSimultaneousPaths);
					dataErrorHandler.addError(dataError);
					errorAndWarnings.add(dataError);
		}
		if (primaryResult !=null) {
			_myResultList.add(primaryResult);
		}

		if (eventInfoResult != null) {
			_myResultList.add(eventInfoResult);
		}
		if (transactionsResult != null) {
			_myResultList.add(transactionsResult);
		}
		// add errors to error handler
		if (errorAndWarnings != null && errorAndWarnings.size() > 0) {
			for (DataError error : errorAndWarnings) {
				DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
				dataErrorHandler.addError(error);
			}
		}  
		return success;
	}


	/**
	 * Adds the primary result columns in a fixed order; for a numeric item the event value column
	 * is made a non-categorical double with format BEST.
	 */
	public void addPrimaryResultColumns(SimpleInternalResult result) {
		result.addSyntheticColumn(_definition.getItemType())
		.addSyntheticColumn(_definition.getItemTypeLabel())
		.addSyntheticColumn(_definition.getId())
		.addSyntheticColumn(_definition.getIdLabel()) ;
		// Event value column depending on the input column

		if (isNumericForBirdName(_definition.getItem())) {
			GenericSyntheticColumn rawCol = _definition.getEventValue();
			rawCol.setCategorical(false);
			rawCol.setDataType("double");
			rawCol.setFormat("BEST.");

			result.addSyntheticColumn(rawCol);
		}else {
			result.addSyntheticColumn(_definition.getEventValue());
		}		
		result.addSyntheticColumn(_definition.getEventValueFormatted())
		.addSyntheticColumn(_definition.getFrom())
		.addSyntheticColumn(_definition.getFromLabel())
		.addSyntheticColumn(_definition.getTo())
		.addSyntheticColumn(_definition.getToLabel())
		.addSyntheticColumn(_definition.getPathFrequency())
		.addSyntheticColumn(_definition.getPathWeight())
		.addSyntheticColumn(_definition.getSequence())
		.addSyntheticColumn(_definition.getPathId());
	}


	/**
	 * Adds the transaction id column, typed as a double with the source's format when the
	 * transaction id is numeric.
	 */
	public void addTransactionsResultColumns(SimpleInternalResult result) {
		if (isNumericForBirdName(_definition.getTransactionId())) {
			GenericSyntheticColumn transCol = _definition.getTransactionIdOutputColumn();
			transCol.setCategorical(false);
			transCol.setDataType("double");
			transCol.setFormat(getPortableOrSASFormatForBirdName(_definition.getTransactionId()));
			result.addSyntheticColumn(_definition.getTransactionIdOutputColumn());
		} else {
			result.addSyntheticColumn(_definition.getTransactionIdOutputColumn());
		}
	}



	// TODO move the hard coded message string to bundle

	private boolean runPathingAnalysis() {

		// Runs ARM on the source table unless a cache hit already supplied its output. The first
		// returned temp table becomes sankeyOutTable and each returned table gets the temp
		// lifetime; no table means noData with a warning and true, so the chain continues with
		// nothing to fetch.
		boolean success = true;
		if (hasARMCache) {
			return true;
		}
		LASRAssociationRuleMiningOptions sankeyOptions = buildARMOptions();
		LasrActionRunner lasrClient = getLasrClient();
		LASRAssociationRuleMiningInfo[] result = null;
		try {
			result = lasrClient.ARM(_queryProperties, this.getLasrTableName(), sankeyOptions);
		} catch (LASRException | IOException e) {
			// A server failure is severe, kept with the ARM errors, and makes the method return
			// false.
			DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
			DataError dataError = LasrUtil.createSevereErrorFromException(e, ErrorType.queryFailed);
			dataErrorHandler.addError(dataError);
			errorAndWarningsFromARM.add(dataError);
			success = false;
		}

		if (result != null) {
			// Only the first element of the result array is read.
			String[] tempTableNames = result[0].getTempTableNames();
			if (tempTableNames != null && tempTableNames.length > 0) {
				sankeyOutTable = tempTableNames[0];
				Arrays.stream(tempTableNames).forEach(t -> setTempTableLifetime(t));
			}
			if (sankeyOutTable == null) {
				DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
				DataError dataError = new DataError(ErrorLevel.Warn, ErrorType.noDataInResult, new Exception("no path found"));
				casStatus = EnumCasStatus.noData;
				dataErrorHandler.addError(dataError);
				errorAndWarningsFromARM.add(dataError);
				return true;
			}
		}
		if (QueryHelper.shouldQueryStopExecution(_queryProperties)) {	
			success = false;
		}
		return success;
	}


	/**
	 * rerun the score on the whole input, to obtain the subset of the data for transactionIds
	 *
	 * @return true if successful
	 */
	// TODO reduce # of scoring calls to one, instead of two.
	private boolean runTansactionIdAnalysis() {
		// Finds the transaction ids behind the displayed paths in two server steps: score
		// sankeyOutTable with the path filter and the fetched sequences to get the matching rows,
		// then rerun ARM with that subset as secondary table and fetch transaction ids from its
		// output. Returns true at once when ids are cached, not requested or ARM produced no
		// table.
		boolean success = true;
		if (hasTransIdCache)  {
			return true;
		}

		if(!_definition.isGetTransactionIds()) {
			return true;
		}

		// no ARM output table means no paths, so there are no transaction ids to look up
		if (sankeyOutTable == null) {
			return true;
		}

		StringBuilder sasCode = new StringBuilder();
		// The scoring program is a single output statement; which rows reach the temp table is
		// decided by the filter set below.
		sasCode.append("output;");


		LASRScoringOptions scoreOptions = new LASRScoringOptions();
		scoreOptions.setScoringCode(sasCode.toString());

		setGenerateTempTable(scoreOptions);
		// Every ARM output column is carried into the scored table.
		scoreOptions.setVarNames(Arrays.stream(columnInfo).map(c-> c.getName()).collect(Collectors.toList()));

		// This filter also holds the IN condition on the fetched sequences, so only rows of
		// displayed paths are kept.
		if (SankeyFilterHelper.hasFilter(_queryProperties.getPostAggregateFilter(),
				_queryProperties.getDataErrorHandler())) {
			Filter sankeyFilter = getSankeyFilter(_queryProperties.getPostAggregateFilter(),
					_queryProperties.getDataErrorHandler(), true);
			commonOptionsSetupReplaceFilter(scoreOptions, new GeneratedModel(), sankeyFilter);
		}

		LasrActionRunner lasrClient = getLasrClient();
		LASRScoringInfo scoreResult = null;
		String tempTableSubset = null;
		try {
			scoreResult = lasrClient.score(_queryProperties, sankeyOutTable, scoreOptions);
		} catch (LASRException | IOException e) {
			DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
			DataError dataError = LasrUtil.createSevereErrorFromException(e, ErrorType.queryFailed);
			dataErrorHandler.addError(dataError);
			//  skip ARM. but we still need to continue to return/show the diagram
		}

		if (scoreResult != null) {
			// should have only one element
			tempTableSubset = scoreResult.getTempTableNames()[0];
			setTempTableLifetime(tempTableSubset);
			long numRow = getNumRows(tempTableSubset);

			// An empty subset means no matching transactions, so an empty set is stored and ARM is
			// not rerun.
			if (numRow == 0) {
				transactions = new LinkedHashSet<Object>();
				if (QueryHelper.shouldQueryStopExecution(_queryProperties)) {	
					success = false;
				}
				return success;
			}
		}
		// rerun ARM with the scored subset as secondary table
		LASRAssociationRuleMiningOptions sankeyOptions = buildARMOptions();
		// The extra ARM flag and the secondary subset table are the only differences from the
		// first ARM run.
		sankeyOptions.setARMFlags(sankeyOptions.getARMFlags() | 0x800);
		sankeyOptions.setSecondaryTableNames(new String[] { tempTableSubset });

		lasrClient = getLasrClient();
		LASRAssociationRuleMiningInfo[] result = null;
		try {
			result = lasrClient.ARM(_queryProperties, this.getLasrTableName(), sankeyOptions);
		} catch (LASRException | IOException e) {
			DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
			DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.invalidInternalState, e);
			dataErrorHandler.addError(dataError);
			errorAndWarningsFromARM.add(dataError);
			success = false;
		}

		if (result != null) {
			String[] tempTableNames = result[0].getTempTableNames();
			if (tempTableNames != null && tempTableNames.length > 0) {
				sankeyScoredTable = tempTableNames[0];
				Arrays.stream(tempTableNames).forEach(t -> setTempTableLifetime(t));
			}
			if (sankeyScoredTable == null) {
				DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
				DataError dataError = new DataError(ErrorLevel.Warn, ErrorType.noDataInResult, new Exception("no path found"));
				casStatus = EnumCasStatus.noData;
				dataErrorHandler.addError(dataError);
				errorAndWarningsFromARM.add(dataError);
				return true;
			}

			// With doStartJoin false the ids are fetched from the scored ARM table and no sort is
			// applied.
			boolean doStartJoin = false;

			// get the distinct number of transaction ids. if above the configured limit, there is error
			LASRFetchOptions options = new LASRFetchOptions();
			String transFetchTableName = doStartJoin ? sankeySchemaTable : sankeyScoredTable;
			List<String> varList = new ArrayList<String>();
			String transColName  = getColNameForBirdName(_definition.getTransactionId());
			varList.add(transColName);
			int transIdLimit = _queryProperties.getQueryLimits().getSankeyMaxTransactionId();
			// The distinct count is asked with a limit one above the configured maximum; a
			// negative count is treated as exceeding it, recorded as severe, and stops the chain.
			LASRDistinctCountInfo[] dcs = getDistinctCountsTempTable(transFetchTableName, varList, new Long(transIdLimit + 1), null, null, -1L);
			if (dcs[0].getCount() < 0) {
				DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
				DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.sankeyTransactionLimitExceeded, new Exception("transaction id limit exceeded"));
				dataErrorHandler.addError(dataError);
				errorAndWarningsFromARM.add(dataError);
				return false; // too many trans ids, no need to drive data.
			}
			long numRow = getNumRows(transFetchTableName);
			options.setFrom(0);
			// already check the distinct count is within limit, fetch all.
			options.setTo(numRow);
			options.setVarNames(varList);

			if (doStartJoin) {
				String[] sortColumns = new String[2];
				byte[] sortDirections = new byte[2];
				// TODO return correct result for chained path
				if (_definition.isRankedByWeight()) {
					sortColumns[0] = DIM_TRANSID + "_" + COL_WEIGHT;
				} else {
					sortColumns[0] = DIM_TRANSID + "_" + COL_COUNT;
				}
				if (_definition.isTopRanking()) {
					sortDirections[0] = 1; 
				} else {
					sortDirections[0] = 0;
				}
				sortColumns[1] = COL_SEQUENCE;
				sortDirections[1] = 0;
				options.setOrderByVarNames(sortColumns);
				options.setSortOrder(sortDirections);
			}

			LASRFetchInfo fetchTransIds = null;

			try {
				lasrClient = getLasrClient();

				fetchTransIds = lasrClient.fetchRows(_queryProperties, transFetchTableName, options);
			} catch (LASRException | IOException e) {
				DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
				DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.invalidInternalState, e);
				dataErrorHandler.addError(dataError);
				errorAndWarnings.add(dataError);
				return false;
			}
			// The fetch is closed before returning on a stop request.
			if (QueryHelper.shouldQueryStopExecution(_queryProperties)) {	
				success = false;
				fetchTransIds.close();
				return success;
			}


			// process the result
			long pathCount = fetchTransIds.getNrows();
			// A table with no rows leaves transactions unchanged.
			if (pathCount == 0) {
				fetchTransIds.close();
				return success;
			}
			try {
				transactions = new LinkedHashSet<Object>();
				for (int i =0 ;i< pathCount;i++) {
					String id = fetchTransIds.getStringAt(i, fetchTransIds.getColumn(transColName));

					// Numeric ids are trimmed and parsed to Double, string ids are stored as read;
					// the LinkedHashSet drops repeated ids and keeps fetch order.
					if (isNumericForBirdName(_definition.getTransactionId())) {
						id = id.trim();
						Double transId = MathUtil.parseObjectIntoDouble(id, _queryProperties.getDataErrorHandler());
						transactions.add(transId);
					} else {
						String transId = fetchTransIds.getStringAt(i, fetchTransIds.getColumn(transColName));
						transactions.add(transId);

					}
				}

			} catch (IOException e) {
				DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
				DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.invalidInternalState, e);
				dataErrorHandler.addError(dataError);
				errorAndWarnings.add(dataError);
				return false;
			}finally {
				// Whatever the outcome, the fetch is closed and the subset, scored and schema
				// tables are queued for deletion.
				fetchTransIds.close();
				this.addTempTableToDelete(tempTableSubset);
				this.addTempTableToDelete(sankeyScoredTable);
				this.addTempTableToDelete(sankeySchemaTable);
			}
		}
		if (QueryHelper.shouldQueryStopExecution(_queryProperties)) {	
			success = false;
		}
		return success;
	}

	
	/**
	 * Defines a star schema on sankeyScoredTable with sankeyOutTable as dimension DIM_TRANSID
	 * joined on the sequence column, and stores the first resulting temp table in
	 * sankeySchemaTable. A server failure is recorded and returns false; no table sets noData and
	 * returns true.
	 */
	private boolean runStarSchema(LASRAssociationRuleMiningInfo[] result) {
		LASRSchemaDefinitionOptions schemaOptions = new LASRSchemaDefinitionOptions();
		// the db doesnt have table name "sequences", use this table
		String seqTempTableName = sankeyOutTable;
		LASRSchemaDimension dim = new LASRSchemaDimension();
		dim.setDimName(DIM_TRANSID);
		dim.setFactKey(PATH);
		dim.setDimKey(PATH);
		List<String> sdVarNames = new ArrayList<String>();
		sdVarNames.add(PATH);
		List<String> allTempTableColNames = Arrays.stream(columnInfo).map(c-> c.getName()).collect(Collectors.toList());
		sdVarNames.addAll(allTempTableColNames);
		dim.setVarNames(sdVarNames); 
		dim.setTableName(seqTempTableName);
		schemaOptions.addDimension(dim);

		// TODO needs to have PROCESSALLDIMENSIONS flag set?
		schemaOptions.setFlags2(0x10000400);
		schemaOptions.setSchemaFlags(0x1);

		LASRSchemaDefinitionInfo startSchemaResult = null;
		try {
			LasrActionRunner lasrClient = getLasrClient();
			startSchemaResult = lasrClient.defineSchema(_queryProperties, sankeyScoredTable, schemaOptions);
		} catch (LASRException | IOException e) {
			DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
			DataError dataError = LasrUtil.createSevereErrorFromException(e, ErrorType.queryFailed);
			dataErrorHandler.addError(dataError);
			errorAndWarnings.add(dataError);
			return false;
		}
		if (result != null) {
			String[] schemaTableNames = startSchemaResult.getTempTableNames();
			if (schemaTableNames != null && schemaTableNames.length > 0) {
				sankeySchemaTable = schemaTableNames[0];
				Arrays.stream(schemaTableNames).forEach(t -> setTempTableLifetime(t));
			}
			if (sankeySchemaTable == null) {
				DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
				DataError dataError = new DataError(ErrorLevel.Warn, ErrorType.noDataInResult, new Exception("no path found"));
				casStatus = EnumCasStatus.noData;
				dataErrorHandler.addError(dataError);
				errorAndWarningsFromARM.add(dataError);
				return true;
			}

		}
		return true;
	}


	/**
	 * Maps the weight column's aggregation name, upper-cased, to an ITEMAGG constant; a null name
	 * gives null, and an unsupported name gives null plus a warning, which processSankeyTable then
	 * treats as SUM.
	 */
	private CasConstants.ITEMAGG getItemAggregationForBirdName(String biName) {
		CasConstants.ITEMAGG retval = null;
		if (biName == null) return retval;
		String agg = getAggregationForBirdName(biName);
		if (CasConstants.ITEMAGG.getByValue(agg.toUpperCase()) != null) {
			retval = CasConstants.ITEMAGG.valueOf(agg.toUpperCase());
		}else {
			DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
			String msg = "Unsupported aggregation for Sankey: " + agg;
			DataError dataError = new DataError(ErrorLevel.Warn, ErrorType.sankeyUnsupportedAggregation, new Exception(msg));
			dataErrorHandler.addError(dataError);
			errorAndWarnings.add(dataError);
		}
		return retval;
	}

	/**
	 * gets the distinct count of transaction ids as path count
	 *
	 * @return true if there are paths to analyze
	 */
	private boolean getPathCount() {
		// Counts distinct transaction ids over rows passing the extra rank filter, with the
		// server's lower limit set to the display maximum. A negative count is reported as too
		// many paths and zero as no data; both, like a server failure, return false and stop the
		// chain.
		boolean success = true;
		if (hasARMCache) {
			return true; // dont need to do it again
		}
		// The shared _filter is extended only for this call and restored from the copy right after
		// the options take it.
		Filter filterCopy = _filter.makeCopy();
		Filter notMissingFilter = _definition.getExtraRankFilter(_queryProperties);
		_filter.add(notMissingFilter);

		// Create a ModelVariable to piggyback the CacheColumn.input as input
		GeneratedModel nrGeneratedModel = new GeneratedModel();
		CacheColumn cacheColumnTransId = getCacheColumnForBirdName(_definition.getTransactionId());
		ModelVariable transId = nrGeneratedModel.createVariable(this, cacheColumnTransId, EnumModelVariableRole.input);
		nrGeneratedModel.addInput(transId);

		CacheColumn cacheColumnTime = getCacheColumnForBirdName(_definition.getTime());
		ModelVariable time = nrGeneratedModel.createVariable(this, cacheColumnTime, EnumModelVariableRole.input);
		nrGeneratedModel.addInput(time);

		CacheColumn cacheColumnItem = getCacheColumnForBirdName(_definition.getItem());
		ModelVariable item = nrGeneratedModel.createVariable(this, cacheColumnItem, EnumModelVariableRole.input);
		nrGeneratedModel.addInput(item);

		long cardLimit = _queryProperties.getQueryLimits().getSankeyMaxNumberOfPathDisplayed();
		LASRDistinctCountOptions options = new LASRDistinctCountOptions();
		options.setVarNames(toArray(new String[] { getColNameForBirdName(_definition.getTransactionId()) }));
		// The long display maximum is narrowed to int for the lower limit.
		options.setLowerLimit((int) cardLimit);
		commonOptionsSetupReplaceFilter(options, nrGeneratedModel, _filter);
		_filter = filterCopy;
		try {
			LasrActionRunner lasrClient = getLasrClient();
			String tableName = this.getLasrTableName();
			LASRDistinctCountInfo[] distinctCountInfos = lasrClient.getDistinctCount(_queryProperties, tableName,
					options);
			if (distinctCountInfos != null) {
				pathCount = distinctCountInfos[0].getCount();
			}
		} catch (LASRException | IOException e) {
			DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
			DataError dataError = LasrUtil.createSevereErrorFromException(e, ErrorType.queryFailed);
			dataErrorHandler.addError(dataError);
			errorAndWarningsFromARM.add(dataError);
			success = false;
		}

		if (pathCount< 0) {
			String message = "There too many paths in the data set. Max number of path count is " + cardLimit;
			DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
			DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.sankeyPathLimitExceeded, new Exception(message));
			dataError.addParameter(ErrorParameter.numberOfPoints, cardLimit);
			dataErrorHandler.addError(dataError);
			errorAndWarningsFromARM.add(dataError);

			success = false; // too many to bring back
		}

		if (pathCount == 0 && success) {
			DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
			DataError dataError = new DataError(ErrorLevel.Warn, ErrorType.noData,
					new Exception("This is no path to analyze. The number of paths that are derived from transaction Id is 0"));
			dataErrorHandler.addError(dataError);
			errorAndWarningsFromARM.add(dataError);
			success = false;
		}

		return success;
	}

	/**
	 * getmax effective path length
	 *
	 * @return
	 */
	public int getEffectiveMaxPathLengthServerLimit() {
		// Caps path length so a full sequence fits MAX_SEQUENCE_LENGTH: each item is budgeted its
		// format width, or 32 for numeric items, plus the 3-character separator. Example: width 20
		// allows 32767 / 23 = 1424 levels, numeric items 32767 / 35 = 936, and the smaller of that
		// and the configured limit is returned.
		int retval = _queryProperties.getQueryLimits().getSankeyMaxPathLength();
		// get item length for path length calculation since CAS has limit for the overall path length;

		String format = getSASExecutionFormatForBirdName(_definition.getItem());
		int itemFormatLen = FormatUtil.getWidthOfFormat(format);
		if (isNumericForBirdName(_definition.getItem())) {
			itemFormatLen = 32;
		}
		int allowedLength = MAX_SEQUENCE_LENGTH / (itemFormatLen + SIMULTANEOUS_SEPARATOR.length());
		retval = Math.min(allowedLength, retval);
		return retval;
	}

	/**
	 * Builds the ARM options for sequence mining: item, transaction and time columns, optional
	 * weight aggregation, path length and frequency bounds, duration limits and the query filter,
	 * plus a computed column copying the item into _va_Path. Each source column is also added as
	 * an input of a generated model passed to the filter setup.
	 */
	public LASRAssociationRuleMiningOptions buildARMOptions() {

		final String numericFormat = "BEST32.";
		LASRAssociationRuleMiningOptions options = new LASRAssociationRuleMiningOptions();
		GeneratedModel nrGeneratedModel = new GeneratedModel();
		options.setARMFlags(options.getARMFlags() | 0x8 | 0x40 | 0x1000);
		options.setARMFlags(options.getARMFlags() | 0x2000);

		options.setItemVarName(SHORT_ITEM_NAME);

		String itemFormat = null;
		// Numeric items and transaction ids use BEST32., which matches the 32-character width
		// filter values are padded to in getSankeyFilter.
		if (isNumericForBirdName(_definition.getItem())) {
			itemFormat = numericFormat;
		} else {
			itemFormat = getSASExecutionFormatForBirdName(_definition.getItem());
			// TODO warning message if format not compatable with LASR
		}
		options.setItemFormatName(itemFormat);

		CacheColumn item = getCacheColumnForBirdName(_definition.getItem());
		ModelVariable itemVar = nrGeneratedModel.createVariable(this, item, EnumModelVariableRole.input);
		nrGeneratedModel.addInput(itemVar);

		options.setTranVarName(getColNameForBirdName(_definition.getTransactionId()));

		String tranFormat = null;
		if (isNumericForBirdName(_definition.getTransactionId())) {
			tranFormat = numericFormat;
		} else {
			tranFormat = getSASExecutionFormatForBirdName(_definition.getTransactionId());
		}
		options.setTranFormatName(tranFormat);
		CacheColumn tran = getCacheColumnForBirdName(_definition.getTransactionId());
		ModelVariable tranVar = nrGeneratedModel.createVariable(this, tran, EnumModelVariableRole.input);
		nrGeneratedModel.addInput(tranVar);

		options.setTimeVarName(getColNameForBirdName(_definition.getTime()));
		CacheColumn time = getCacheColumnForBirdName(_definition.getTime());
		ModelVariable timeVar = nrGeneratedModel.createVariable(this, time, EnumModelVariableRole.input);
		nrGeneratedModel.addInput(timeVar);

		options.setARMFlags(options.getARMFlags() | 0x10 | 0x100);

		if (_definition.getWeight() != null) {
			String seqWeight = getAggregationForBirdName(_definition.getWeight());
			options.setSeqWeightVarName(getColNameForBirdName(_definition.getWeight()));
			

			// Only min, max, avg, average and sum pass, in any case; anything else warns and falls
			// back to Sum.
			if (!"min".equalsIgnoreCase(seqWeight) && !"max".equalsIgnoreCase(seqWeight) && !"avg".equalsIgnoreCase(seqWeight)
					&& !"average".equalsIgnoreCase(seqWeight) && !"sum".equalsIgnoreCase(seqWeight)) {
				String message = "Aggregattion  " + seqWeight + " is not supported";	
				DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
				DataError dataError = new DataError(ErrorLevel.Warn, ErrorType.sankeyUnsupportedAggregation, new Exception(message));
				dataErrorHandler.addError(dataError);
				seqWeight = "Sum"; // pick sum as default
				errorAndWarningsFromARM.add(dataError);
			}
			options.setSeqWeightAgg(LasrAggregation.getLasrAggregationForBIRDAggregationString(seqWeight, _queryProperties.getDataErrorHandler()).getIntLasrAgg());
			// Weights of items within a sequence are always combined by Sum.
			options.setSeqWeightItemAgg(
					LasrAggregation.getLasrAggregationForBIRDAggregationString("Sum", _queryProperties.getDataErrorHandler()).getIntLasrAgg());
			CacheColumn weight = getCacheColumnForBirdName(_definition.getWeight());
			ModelVariable weightVar = nrGeneratedModel.createVariable(this, weight, EnumModelVariableRole.input);
			nrGeneratedModel.addInput(weightVar);
		}

		if (_definition.getSeqTimeAgg() != null) {
			_definition.getSeqTimeAgg().name();
		}

		// A non-positive minimum length means paths of at least one item.
		if (_definition.getMinPathLength() > 0) {
			options.setSeqMinNumItems(_definition.getMinPathLength());
		} else {
			options.setSeqMinNumItems(1);
		}

		int effectivePathMaxLength = this.getEffectiveMaxPathLengthServerLimit();
		// A requested maximum can only lower the server-derived limit, never raise it.
		if (_definition.getMaxPathLength() > 0) {
			effectivePathMaxLength = Math.min(effectivePathMaxLength, _definition.getMaxPathLength());
			options.setSeqMaxNumItems(effectivePathMaxLength);
		} else {
			options.setSeqMaxNumItems(effectivePathMaxLength);
		}

		// The maximum support passed is one above the requested frequency, so 10 becomes 11; unset
		// means Integer.MAX_VALUE.
		if (_definition.getMaxSeqFrequency() > 0) {
			options.setSeqMaxSupport(_definition.getMaxSeqFrequency() + 1);
		} else {
			options.setSeqMaxSupport(Integer.MAX_VALUE); // a reasonable high number
		}

		if (_definition.getMinSeqFrequency() > 0) {
			options.setSeqMinSupport(_definition.getMinSeqFrequency());
		}

		// Unset durations mean a range from 0 to Double.MAX_VALUE.
		if (_definition.getMinSeqDuration() > 0) {
			options.setSeqMinDuration(_definition.getMinSeqDuration());
		} else {
			options.setSeqMinDuration(0.0);

		}

		if (_definition.getMaxSeqDuration() > 0) {
			options.setSeqMaxDuration(_definition.getMaxSeqDuration());
		} else {
			options.setSeqMaxDuration(Double.MAX_VALUE);
		}

		options.setSeqMinWindow(0.0);
		options.setSeqMaxWindow(Double.MAX_VALUE);
		options.setSeqItemsetFilter(2);


		// Compression sets the sequence time aggregation to Min.
		if (_definition.isCompress()) {
			options.setSeqTimeAgg(LasrAggregation.getLasrAggregationForBIRDAggregationString("Min", _queryProperties.getDataErrorHandler()).getIntLasrAgg());
		}

		// The filter setup runs before the item copy is added, so the copy is appended to whatever
		// computed expression the filter setup produced.
		commonOptionsSetupReplaceFilter(options, nrGeneratedModel, getFilterCopy());

		// created a temp variable to be the same length as item
		String tempExp = options.getTempComputedColumnExpression();
		String renameString0 = "";
		if (!isNumericForBirdName(_definition.getItem())) {
			// For character items the temp column is first declared with the source column's data
			// length, for example length _va_Path $40; and the declaration is placed before all
			// other statements.
			renameString0 = "length " + SHORT_ITEM_NAME + " $" + item.getDataLength() + ";\n";
		}
		// Assigns the escaped item column to the temp column, for example _va_Path=<item column>;
		// on its own line.
		String renameString1 = SHORT_ITEM_NAME + "=" + StringUtil.escapeColumnName(getColNameForBirdName(_definition.getItem())) + ";\n";

		if (tempExp != null && tempExp.length() > 0) {
			tempExp +=  renameString1;
		} else {
			tempExp = renameString1;
		}

		tempExp = renameString0 + tempExp;
		options.setTempComputedColumnExpression(tempExp);

		// The temp column name is appended to any computed column names already set.
		List<String> tempNames = options.getTempComputedColumnNamesAsList();
		if (tempNames != null) {
			tempNames.add(SHORT_ITEM_NAME);
		} else {
			tempNames = new ArrayList<String>();
			tempNames.add(SHORT_ITEM_NAME);
		}
		options.setTempComputedColumnNames(tempNames);
		return options;
	}

	/**
	 * Retrieves the Filter that should be applied when querying Sankey data.
	 * @param originalFilter
	 * @param dataErrorHandler
	 * @param withExtraSequFilter whether to restrict to the fetched sequences
	 * @return
	 */

    // TODO handle regex

	private Filter getSankeyFilter(Filter originalFilter, DataErrorHandlerInterface dataErrorHandler, boolean withExtraSequFilter) {
		// Rewrites the path operators of a filter into conditions on the ARM output columns:
		// begins-with on level 1, ends-with on the last event, equals on the sequence,
		// contains-node on one level and contains on any level. Conditions from operations without
		// or are ANDed; those with or are ORed within their top-level operation and the groups
		// ANDed. withExtraSequFilter adds an IN condition on the fetched sequences.
		Filter retval = new Filter();
		Filter pathFilter = new Filter();
		Filter filter = originalFilter;


		List<Filter> innerFilterAndList = new ArrayList<Filter>();
		List<List<Filter>> interFilterOrListofLists = new ArrayList<List<Filter>>();

		if (filter.isFilterDefined()) {
			// remove all top groups and start with definitions
			List<FilterOperation> filterOperationList = filter.getFilterOperationListUnderAnd();

			for (FilterOperation filterOperation : filterOperationList) {
				pathFilter = new Filter();
				List<Filter> innerFilterOrRegExList = new ArrayList<Filter>();
				// not and or are detected anywhere inside the operation, so a single not or or
				// applies to every path condition built from that operation.
				Set<FilterOperators> usedFilterOperatorSet = filterOperation.getAllOperatorsRecursively();

				if (usedFilterOperatorSet.contains(FilterOperators.pathBeginsWith)) {
					List<GenericFilterOperand> constantList = new ArrayList<GenericFilterOperand>();
					for (FilterOperation beginsWithOperation : filterOperation
							.getOperationsWithOperatorRecursively(FilterOperators.pathBeginsWith)) {
						constantList.addAll(beginsWithOperation.getReferencedConstantsRecursively());
					}
					for (GenericFilterOperand genericOperand : constantList) {
						String eventLevel = genericOperand.getUnencodedValue();
						// Numeric values are formatted with BEST in the data source locale and
						// left-padded to 32 characters so they compare equal to the BEST32. values
						// in the event columns.
						if (isNumericForBirdName(_definition.getItem())) {
							Locale dsLocale = this.getDataSource().getDataSourceLocale();
							String eventStringWithLocale = getLasrFormattedString(eventLevel.trim(),
									_definition.getItem(), "BEST", dsLocale, dsLocale);
							eventLevel = StringUtil.padFrontToWidth(eventStringWithLocale, 32);
						}
						if (usedFilterOperatorSet.contains(FilterOperators.not)) {
							addEqualFilterForExternalColumn(pathFilter, SHORT_ITEM_NAME + "1_f", eventLevel);
							pathFilter = Filter.getNegatedInstance(pathFilter);
						} else {
							addEqualFilterForExternalColumn(pathFilter, SHORT_ITEM_NAME + "1_f", eventLevel);
						}
						// add or AddAnd
						this.addExpressionToCorrectList(pathFilter, innerFilterAndList, innerFilterOrRegExList,
								usedFilterOperatorSet);
					}
				}

				if (usedFilterOperatorSet.contains(FilterOperators.pathEndsWith)) {
					List<GenericFilterOperand> constantList = new ArrayList<GenericFilterOperand>();
					for (FilterOperation endsWithOperation : filterOperation
							.getOperationsWithOperatorRecursively(FilterOperators.pathEndsWith)) {
						constantList.addAll(endsWithOperation.getReferencedConstantsRecursively());
					}
					for (GenericFilterOperand genericOperand : constantList) {
						String eventLevel = genericOperand.getUnencodedValue();

						if (usedFilterOperatorSet.contains(FilterOperators.not)) {
							pathFilter = getEndsWithFilter(eventLevel);
							pathFilter = Filter.getNegatedInstance(pathFilter);
						} else {
							pathFilter = getEndsWithFilter(eventLevel);
						}

						// add or AddAnd
						this.addExpressionToCorrectList(pathFilter, innerFilterAndList, innerFilterOrRegExList,
								usedFilterOperatorSet);
					}

				}

                // sanky path filter doesnt do sorting, hence path = "1,2,3" != "3,1,2";

				if (usedFilterOperatorSet.contains(FilterOperators.pathEquals)) {
					List<FilterOperation> pathContainOperationList = filterOperation
							.getOperationsWithOperatorRecursively(FilterOperators.pathEquals);
					for (FilterOperation pathContainsOperation : pathContainOperationList) {
						List<FilterOperandInterface> operandList = pathContainsOperation.getOperandList();
						// Only operations with exactly four operands are handled; any other count
						// adds no condition.
						if (operandList.size() == 4) {
							// fourth operand is the value
							FilterOperandInterface filterOperand = operandList.get(3);
							if (filterOperand instanceof GenericFilterOperand) {
								GenericFilterOperand genericOperand = (GenericFilterOperand) filterOperand;
								String eventLevel = genericOperand.getUnencodedValue();

								if (isNumericForBirdName(_definition.getItem())) {

									Locale dsLocale = this.getDataSource().getDataSourceLocale();
									String eventStringWithLocale = getLasrFormattedString(eventLevel.trim(),
											_definition.getItem(), "BEST", dsLocale, dsLocale);
									eventLevel = StringUtil.padFrontToWidth(eventStringWithLocale, 32);
								}

								if (usedFilterOperatorSet.contains(FilterOperators.not)) {

									addEqualFilterForExternalColumn(pathFilter, "_Sequ_", eventLevel);
									pathFilter = Filter.getNegatedInstance(pathFilter);
								} else {
									addEqualFilterForExternalColumn(pathFilter, "_Sequ_", eventLevel);
								}
								// add or AddAnd
								this.addExpressionToCorrectList(pathFilter, innerFilterAndList, innerFilterOrRegExList,
										usedFilterOperatorSet);
							}
						}
					}
				}


				if (usedFilterOperatorSet.contains(FilterOperators.pathContainsNode)) {
					List<FilterOperation> pathContainOperationList = filterOperation
							.getOperationsWithOperatorRecursively(FilterOperators.pathContainsNode);
					for (FilterOperation pathContainsOperation : pathContainOperationList) {
						List<FilterOperandInterface> operandList = pathContainsOperation.getOperandList();
						// Three operands are expected, the value second and the depth third; a
						// depth that is not a numeric constant adds no condition.
						if (operandList.size() == 3) {
							// second operand is the value
							FilterOperandInterface filterOperand = operandList.get(1);
							if (filterOperand instanceof GenericFilterOperand) {
								GenericFilterOperand genericOperand = (GenericFilterOperand) filterOperand;
								String eventLevel = genericOperand.getUnencodedValue();

								if (isNumericForBirdName(_definition.getItem())) {

									Locale dsLocale = this.getDataSource().getDataSourceLocale();
									String eventStringWithLocale = getLasrFormattedString(eventLevel.trim(),
											_definition.getItem(), "BEST", dsLocale, dsLocale);

									eventLevel = StringUtil.padFrontToWidth(eventStringWithLocale, 32);
								}
								// third operand is the depth
								FilterOperandInterface depthFilterOperandInterface = operandList.get(2);
								if (depthFilterOperandInterface instanceof GenericFilterOperand) {
									GenericFilterOperand genericDepthOperand = (GenericFilterOperand) depthFilterOperandInterface;
									if (genericDepthOperand.isNumericConstant()) {
										String stringInteger = genericDepthOperand.getValue();

										Double depthDouble = MathUtil.parseObjectIntoDouble(stringInteger,
												dataErrorHandler);
										// The depth is truncated to int, so 2.0 selects level 2.
										int depthInt = depthDouble.intValue();
										if (usedFilterOperatorSet.contains(FilterOperators.not)) {
											pathFilter = getPathContainsNodeFilter(eventLevel, depthInt);
											pathFilter = Filter.getNegatedInstance(pathFilter);
										} else {
											pathFilter = getPathContainsNodeFilter(eventLevel, depthInt);
										}
										// add or AddAnd
										this.addExpressionToCorrectList(pathFilter, innerFilterAndList, innerFilterOrRegExList,
												usedFilterOperatorSet);
									}
								}
							}
						}
					}

				}

				if (usedFilterOperatorSet.contains(FilterOperators.pathContains)) {

					List<FilterOperation> pathContainOperationList = filterOperation
							.getOperationsWithOperatorRecursively(FilterOperators.pathContains);
					for (FilterOperation pathContainsOperation : pathContainOperationList) {
						List<FilterOperandInterface> operandList = pathContainsOperation.getOperandList();
						// Two operands are expected with the value second; any other count adds no
						// condition.
						if (operandList.size() == 2) {
							// second operand is the value
							FilterOperandInterface filterOperand = operandList.get(1);
							if (filterOperand instanceof GenericFilterOperand) {
								GenericFilterOperand genericOperand = (GenericFilterOperand) filterOperand;
								String eventLevel = genericOperand.getUnencodedValue();

								if (isNumericForBirdName(_definition.getItem())) {

									Locale dsLocale = this.getDataSource().getDataSourceLocale();
									String eventStringWithLocale = getLasrFormattedString(eventLevel.trim(),
											_definition.getItem(), "BEST", dsLocale, dsLocale);
									eventLevel = StringUtil.padFrontToWidth(eventStringWithLocale, 32);
								}
								if (usedFilterOperatorSet.contains(FilterOperators.not)) {
									pathFilter = getPathContainsFilter(eventLevel);
									pathFilter = Filter.getNegatedInstance(pathFilter);
								} else {
									pathFilter = getPathContainsFilter(eventLevel);
								}
								// add or AddAnd
								this.addExpressionToCorrectList(pathFilter, innerFilterAndList, innerFilterOrRegExList,
										usedFilterOperatorSet);
							}
						}
					}

				}
				// The or-conditions of this top-level operation form one OR group.
				if (innerFilterOrRegExList.size() > 0) {
					interFilterOrListofLists.add(innerFilterOrRegExList);
				}
			}

		}
		int expressionTypeCount = 0;
		if (innerFilterAndList.size() > 0) {
			expressionTypeCount++;
		}
		if (interFilterOrListofLists.size() > 0) {
			expressionTypeCount += interFilterOrListofLists.size();
		}
		FilterOperation andFilterOp = null;
		// All AND-list conditions are combined under one and-operation.
		if (innerFilterAndList.size() > 0) {
			andFilterOp = new FilterOperation(FilterOperators.and);
			for (Filter fitler : innerFilterAndList) {
				for (FilterOperation fop : fitler.getFilterOperationList()) {
					andFilterOp.addOperand(fop);
				}
			}
		}
		FilterOperation andOrFilterOp = null;
		// Each OR group becomes an or-operation, and the groups are combined under a single
		// and-operation.
		if (interFilterOrListofLists.size() > 0) {
			andOrFilterOp = new FilterOperation(FilterOperators.and);
			for (int orListIndex = 0; orListIndex < interFilterOrListofLists.size(); orListIndex++) {
				List<Filter> orFilters = interFilterOrListofLists.get(orListIndex);
				if (orFilters != null && orFilters.size() > 0) {
					FilterOperation orFilterOp = new FilterOperation(FilterOperators.or);
					for (Filter fitler : orFilters) {
						for (FilterOperation fop : fitler.getFilterOperationList()) {
							orFilterOp.addOperand(fop);
						}
					}
					andOrFilterOp.addOperand(orFilterOp);
				}
			}
		}

		if (andFilterOp != null) {
			retval.add(andFilterOp);
		}
		if (andOrFilterOp != null) {
			retval.add(andOrFilterOp);
		}

		// The sequence restriction is added only when sequences were fetched; an empty set adds
		// nothing.
		if (withExtraSequFilter) {
			Filter seqFilter = new Filter();
			if ( sequences != null && sequences.size() > 0) {
				addInFilterForExternalColumn(seqFilter, COL_SEQUENCE, (Collection) sequences);
				retval.add(seqFilter);
			}
		}

		return retval;
	}

	/**
	 * Matches paths whose last event equals the value: the last event column equals it, or a lower
	 * level equals it and its following separator is missing. Example with 3 levels: _va_Path3_f =
	 * v, or _va_Path2_f = v and _Separator2_ missing, or _va_Path1_f = v and _Separator1_ missing.
	 */
	private Filter getEndsWithFilter(String eventLevel) {
		Filter retval = new Filter();
		// first operation checks the last possible event column.
		List<FilterOperation> operationList = new ArrayList<FilterOperation>();

		GenericOperand stringReference = GenericOperand.getStringInstance(eventLevel, _dataErrorHandler);
		GenericFilterOperand stringFilterReference = new GenericFilterOperand(stringReference);
		GenericFilterOperand operand = GenericFilterOperand.getExternalColumnInstance(SHORT_ITEM_NAME + maxPathLength + "_f",
				ExpressionOutputType.string, _queryProperties.getDataErrorHandler());
		FilterOperation eqFilterOperation = new FilterOperation(FilterOperators.eq);
		eqFilterOperation.addOperand(operand);
		eqFilterOperation.addOperand(stringFilterReference);
		operationList.add(eqFilterOperation);

		// Lower levels not listed in eventColumns are skipped.
		for (int i = maxPathLength - 1; i >= 1; i--) {

			GenericOperand.getStringInstance(eventLevel, _dataErrorHandler);
			String eventColName = SHORT_ITEM_NAME + i + "_f";
			if (eventColumns.contains(eventColName)) {
				GenericFilterOperand operandEvent = GenericFilterOperand.getExternalColumnInstance(eventColName,
						ExpressionOutputType.string, _queryProperties.getDataErrorHandler());
				FilterOperation eqFilterOp = new FilterOperation(FilterOperators.eq);
				eqFilterOp.addOperand(operandEvent);
				eqFilterOp.addOperand(stringFilterReference);

				// the event ends the path when the separator following it is missing
				FilterOperation missingFilterOp = new FilterOperation(FilterOperators.ismissing);
				GenericFilterOperand operandSep = GenericFilterOperand.getExternalColumnInstance(SEPARATOR_NAME + i + "_",
						ExpressionOutputType.string, _queryProperties.getDataErrorHandler());
				missingFilterOp.addOperand(operandSep);


				FilterOperation andFilterOp = new FilterOperation(FilterOperators.and);
				andFilterOp.addOperand(eqFilterOp);
				andFilterOp.addOperand(missingFilterOp);
				operationList.add(andFilterOp);
			}

		}

		FilterOperation orFilterOp = new FilterOperation(FilterOperators.or, operationList);
		retval.add(orFilterOp);
		return retval;
	}

	/**
	 * ORs an equality of the value with every event column, last level first; levels missing from
	 * eventColumns are skipped.
	 */
	private Filter getPathContainsFilter(String eventLevel) {
		Filter retval = new Filter();
		// first operation checks the last possible event column.

		List<FilterOperation> operationList = new ArrayList<FilterOperation>();
		GenericOperand stringReference = GenericOperand.getStringInstance(eventLevel, _dataErrorHandler);
		GenericFilterOperand stringFilterReference = new GenericFilterOperand(stringReference);
		GenericFilterOperand operand = GenericFilterOperand.getExternalColumnInstance(SHORT_ITEM_NAME + maxPathLength + "_f",
				ExpressionOutputType.string, _queryProperties.getDataErrorHandler());
		FilterOperation eqFilterOperation = new FilterOperation(FilterOperators.eq);
		eqFilterOperation.addOperand(operand);
		eqFilterOperation.addOperand(stringFilterReference);
		operationList.add(eqFilterOperation);

		for (int i = maxPathLength - 1; i >= 1; i--) {

			String eventColName = SHORT_ITEM_NAME + i + "_f";

			if (eventColumns.contains(eventColName)) {
				GenericFilterOperand operandEvent = GenericFilterOperand.getExternalColumnInstance(eventColName,
						ExpressionOutputType.string, _queryProperties.getDataErrorHandler());
				FilterOperation eqFilterOp = new FilterOperation(FilterOperators.eq);
				eqFilterOp.addOperand(operandEvent);
				eqFilterOp.addOperand(stringFilterReference);
				operationList.add(eqFilterOp);
			}
		}
		FilterOperation orFilterOp = new FilterOperation(FilterOperators.or, operationList);
		retval.add(orFilterOp);
		return retval;
	}

	/**
	 * Matches the value at one level only; a level not present in the ARM output adds a severe
	 * error and returns an empty filter.
	 */
	private Filter getPathContainsNodeFilter(String eventLevel, int level) {
		Filter retval = new Filter();
		GenericOperand stringReference = GenericOperand.getStringInstance(eventLevel, _dataErrorHandler);
		GenericFilterOperand stringFilterReference = new GenericFilterOperand(stringReference);
		String eventColName = SHORT_ITEM_NAME + level + "_f";
		if (eventColumns.contains(eventColName)) {
			GenericFilterOperand operand = GenericFilterOperand.getExternalColumnInstance(eventColName, ExpressionOutputType.string,
					_queryProperties.getDataErrorHandler());
			FilterOperation eqFilterOperation = new FilterOperation(FilterOperators.eq);
			eqFilterOperation.addOperand(operand);
			eqFilterOperation.addOperand(stringFilterReference);
			retval.add(eqFilterOperation);
		} else {

			DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
			DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.sankeyNodeLevelNoLongerExists, new Exception("Node level does not exist."));
			dataErrorHandler.addError(dataError);
			errorAndWarnings.add(dataError);
		}
		return retval;
	}
	/**
	 * Puts the condition in the OR list when its source operation uses or anywhere, otherwise in
	 * the AND list.
	 */
	private void addExpressionToCorrectList(Filter pathFilter, List<Filter> innerFilterAndRegExList,
			List<Filter> innerFilterOrRegExList, Set<FilterOperators> usedFilterOperatorSet) {
		if (usedFilterOperatorSet.contains(FilterOperators.or)) {
			innerFilterOrRegExList.add(pathFilter);
		} else {
			innerFilterAndRegExList.add(pathFilter);
		}
	}
}
