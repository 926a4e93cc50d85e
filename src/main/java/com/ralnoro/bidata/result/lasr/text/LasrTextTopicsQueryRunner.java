/*
 * Runs a text-topics query on the LASR server. It parses a text column into terms, topics and
 * per-document projections, flags each document against per-topic cutoffs, and counts the flags
 * per topic. From that it builds the topic table, the generated model, score-code results and a
 * cache entry. runQuery chains the cache lookup, the initial checks and getResults under the cache
 * serializer lock, and getResults runs each step in a fixed order that stops at the first step
 * returning false. Steps pass state through fields: runTextMine sets the table names, buildCutoffs
 * fills the parallel cutoff and column-name lists, and readTopicsTable fills topics for the model
 * and primary result. On a cache hit the parse, score and scored-summary steps return early and
 * take their tables and summaries from the cached entry.
 */
package com.ralnoro.bidata.result.lasr.text;

import com.ralnoro.bidata.codegen.VelocityUtil;
import com.ralnoro.bidata.dataprovider.UniqueTempTableNameGenerator;
import com.ralnoro.bidata.dataprovider.cache.CacheColumn;
import com.ralnoro.bidata.dataprovider.cache.GeneratedTableCache;
import com.ralnoro.bidata.dataprovider.cache.GeneratedTableCacheEntry;
import com.ralnoro.bidata.datasource.DataSourceInterface;
import com.ralnoro.bidata.datasource.GeneratedExtendedColumnInfo;
import com.ralnoro.bidata.datasource.LasrDataSource;
import com.ralnoro.bidata.datasource.LasrDataSourceInterface;
import com.ralnoro.bidata.datasource.LasrTempTableDataSource;
import com.ralnoro.bidata.error.DataError;
import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.error.ErrorLevel;
import com.ralnoro.bidata.error.ErrorParameter;
import com.ralnoro.bidata.error.ErrorType;
import com.ralnoro.bidata.query.QueryHelper;
import com.ralnoro.bidata.query.QueryProperties;
import com.ralnoro.bidata.query.astore.AstoreCacheEntry;
import com.ralnoro.bidata.query.filter.Filter;
import com.ralnoro.bidata.query.filter.FilterHelper;
import com.ralnoro.bidata.query.filter.expression.function.FilterOperandInterface;
import com.ralnoro.bidata.query.filter.expression.function.FilterOperation;
import com.ralnoro.bidata.query.filter.expression.function.FilterOperators;
import com.ralnoro.bidata.query.filter.expression.function.GenericFilterOperand;
import com.ralnoro.bidata.query.lasr.LasrActionRunner;
import com.ralnoro.bidata.query.lasr.TempTableInfo;
import com.ralnoro.bidata.query.limit.QueryLimits;
import com.ralnoro.bidata.query.model.EnumModelAlgorithm;
import com.ralnoro.bidata.query.model.GeneratedModel;
import com.ralnoro.bidata.query.model.GeneratedModelQueryData;
import com.ralnoro.bidata.query.model.IGeneratedModelQueryData;
import com.ralnoro.bidata.query.model.ModelVariable;
import com.ralnoro.bidata.query.procedural.ProceduralQueryFactory;
import com.ralnoro.bidata.query.procedural.ResultDefinition;
import com.ralnoro.bidata.query.text.EnumTextCellWeight;
import com.ralnoro.bidata.query.text.EnumTextEntityExtraction;
import com.ralnoro.bidata.query.text.EnumTextTermWeight;
import com.ralnoro.bidata.query.text.EnumTextTopicResolution;
import com.ralnoro.bidata.query.text.LasrStopList;
import com.ralnoro.bidata.query.text.TextCacheEntry;
import com.ralnoro.bidata.query.text.TextTopicsDefinition;
import com.ralnoro.bidata.result.ColumnInfoInterface;
import com.ralnoro.bidata.result.SimpleInternalResult;
import com.ralnoro.bidata.result.multiResult.AbstractInternalMultiResult;
import com.ralnoro.bidata.util.EqualsUtil;
import com.ralnoro.bidata.util.LasrUtil;
import com.ralnoro.bidata.util.LogHelper;
import com.ralnoro.bidata.util.StringUtil;
import com.ralnoro.lasr.LASRActionOptions;
import com.ralnoro.lasr.LASRException;
import com.ralnoro.lasr.LASRFetchOptions;
import com.ralnoro.lasr.LASRSummaryOptions;
import com.ralnoro.lasr.LASRTextDocumentParserOptions;
import com.ralnoro.lasr.messages.LASRColInfo;
import com.ralnoro.lasr.messages.LASRFetchInfo;
import com.ralnoro.lasr.messages.LASRScoringInfo;
import com.ralnoro.lasr.messages.LASRTextDocumentParserInfo;
import com.ralnoro.lasr.messages.LASRVarInfo;

import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.apache.velocity.Template;
import org.apache.velocity.VelocityContext;

public class LasrTextTopicsQueryRunner extends AbstractInternalMultiResult{

	/* Internal classes */
	private enum Sentiment {
		POSITIVE,
		NEGATIVE,
		NEUTRAL
	}

	/* Constants */

	private static final Class<LasrTextTopicsQueryRunner> MY_CLASS = LasrTextTopicsQueryRunner.class;
	/**
	 * Error codes that runTextMine maps from a LASRException to specific ErrorTypes; any other
	 * code is reported as invalidInternalState.
	 */
	private static final int LASR_ERROR_TEXT_SOFTWARE_LOAD = -2067806161;
	private static final int LASR_ERROR_TEXT_DATA_TOO_SMALL = -2067805807;
	private static final int LASR_ERROR_TEXT_UNABLE_TO_CONVERGE = -2067805805;

	// The order that the bow, terms, topics, termsByTopic and projections tables are returned by LASR.
	private static int TERM_TABLE_INDEX = 0;
	private static int BOW_TABLE_INDEX = 1;
	private static int TOPIC_TABLE_INDEX = 2;
	private static int TERM_TOPIC_TABLE_INDEX = 3;
	private static int DOC_PROJECTION_TABLE_INDEX = 4;
	private static int TEMP_TABLE_COUNT = 5;
	/**
	 * Scale used by round for cutoffs. With 1e12 a value such as 0.1234567890123456 becomes
	 * Math.round(123456789012.3456) / 1e12 = 0.123456789012.
	 */
	private double ROUNDING_PRECISION = 1e12;
	private static final String PROJECTION_SCORE_TABLE_NAME = "projectionScore";
	/**
	 * Prefixes prepended to a projection column name to form the flag column names that are passed
	 * to the score template and later requested from the scored summary, e.g. "pos" + name.
	 */
	private static final String POS_SENTIMENT_PREFIX = "pos";
	private static final String NEG_SENTIMENT_PREFIX = "neg";
	private static final String NEUT_SENTIMENT_PREFIX = "neut";
	private static final String TOTAL_SENTIMENT_PREFIX = "tot";

	private static VelocityUtil velocityUtil;
	private static final Template scoreTemplate;

	static {
		try {
			velocityUtil = VelocityUtil.instance();
			scoreTemplate = velocityUtil.getTemplate("com/ralnoro/bidata/codegen/sas/document_count_score.sas.vm");
		}
		catch (Exception e) {
			throw new RuntimeException("Error initializing document count scoring code generation templates", e);
		}
	}

	/* Parameters */

	private String astoreTableName = null;
	private TextTopicsDefinition definition = null;

	/* Generated internals */
	private String projectionScoreTableName = null;
	private String parentsTableName = null;
	private String termsTableName = null;
	private String topicsTableName = null;
	private String projectionTableName = null;
	private String termsByTopicTableName = null;
	/**
	 * Parse output table names in the order the server returns them; the index constants above
	 * select entries from this list.
	 */
	private List<String> tempTableNames;
	private List<TempTableInfo> tempTableInfos;
	/**
	 * Wraps the five parse tables. createCacheEntry stores this list in the cache entry on
	 * success, and runQuery queues every entry for deletion when the run fails.
	 */
	private List<DataSourceInterface> generatedDataSources = new ArrayList<DataSourceInterface>();
	/**
	 * Set by getTextMineOptions only when the stop-list table exists; runTextMine passes the stop
	 * list to the parse only when this flag is true.
	 */
	private boolean stopListExists = false;

	/* Results of queries */
	private List<Double> cutoffs;
	private List<String> topicColumnNames;
	private TextCacheEntry entry;
	private String parentsDocumentColumnName;
	private String projectionDocumentColumnName;
	private LASRVarInfo[] projectionSummaryResults;
	private LASRVarInfo[] scoredProjectionSummaryResults;
	private LASRFetchInfo fetchResults;
	private LasrStopList lasrStopList = null;
	protected SimpleInternalResult astoreStatusResults;
	protected SimpleInternalResult _scoreCodeResults;
	protected SimpleInternalResult _scoreCodeNewColumnsResults;
	protected SimpleInternalResult _astoreStatusResults;
	private List<Topic> topics;
	/**
	 * True once getCacheEntry finds a matching entry; the server-side steps check it and return
	 * early.
	 */
	private boolean hasCache = false;
	/* Outputs */
	protected GeneratedModel generatedModel;



	/**
	 * Built by runTextMine on a cache miss, or restored on a hit from the first action of the
	 * cached model; buildGeneratedModelPostQuery passes it on as the model's only action.
	 */
	protected LASRTextDocumentParserOptions parseOptions;

	public LasrTextTopicsQueryRunner(QueryProperties queryProperties) {
		super(queryProperties);
		this.definition = ProceduralQueryFactory.getTextTopicsDefinition(_queryProperties);
	}

	@Override
	public Filter preprocess(){
		Filter retval = super.preprocess();
		if (retval == null) {
			retval = new Filter();
		}
		DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
		FilterOperandInterface operandDataItem = GenericFilterOperand.getInstanceFromDataItemIdentifier(definition.getTextColumn(),
				dataErrorHandler);
		FilterOperation notmissingOperation = new FilterOperation(FilterOperators.notMissing, operandDataItem);
		retval.add(notmissingOperation);
		return retval;
	}

	@Override
	public void runQuery() {

		GeneratedTableCache cache = getGeneratedTableCache();
		// All runners that share this cache lock on the same serializer, so the lookup, the server
		// work and the final cache add of one query do not interleave with another's.
		synchronized (cache.getSerializer()) {
			// note: don't use line breaks in this context because the debugger
			// tends to jump around within them and this makes it hard to step
			// through the code.
			boolean success = getCacheEntry() && checkForInitialErrors() && getResults(cache);
			if (!success) {
				// delete temp tables created during query execution
				for (DataSourceInterface dataSource : generatedDataSources) {
					String name = dataSource.getName();
					_queryProperties.addTempTableToDelete(name);
				}
			}
			if (astoreTableName != null
					&& definition.getAstoreTable() == null
					&& definition.getAstoreTable() != null) {
				// Clean up the temporary ASTORE table.
				deleteTable(astoreTableName);
			}
			// Note: these tables should not be cleaned up here. It is the job
			// of the QueryRunner to do so
		}
	}

	/**
	 * Returns at once on a cache hit, since the checks passed when the entry was built. Otherwise
	 * it runs the same-column, row-limit and width-limit checks together, so every severe problem
	 * is reported in one pass. A limit of zero or less disables that check; e.g. rowLimit 1000
	 * with 1500 rows adds a tooManyPoints error carrying 1500.
	 */
	private boolean checkForInitialErrors() {
		boolean success = true;
		if (hasCache) {
			return true;
		}
		DataErrorHandlerInterface dataErrorHandler = _queryProperties
				.getDataErrorHandler();
		QueryLimits queryLimits = _queryProperties.getQueryLimits();
		int rowLimit = queryLimits.getTextRowLimit();
		int widthLimit = queryLimits.getTextWidthLimit();

		long numRows = getNumRows();
		if (QueryHelper.shouldQueryStopExecution(_queryProperties)) {
			success = false;
		} else {
			if (getColLabelForBirdName(definition.getIdColumn()).equals(getColLabelForBirdName(definition.getTextColumn())) ) {
				String msg = "Id column cannot be reused as text column.";
				DataError dataError = new DataError(ErrorLevel.Severe,
						ErrorType.textMineNoData, new Exception(msg));
				dataErrorHandler.addError(dataError);
				success = false;
			}
			if (rowLimit > 0 && numRows > rowLimit) {
				String msg = "Too many rows: " + numRows
						+ ", in table for Text topics action";
				DataError dataError = new DataError(ErrorLevel.Severe,
						ErrorType.tooManyPoints, new Exception(msg));
				dataError.addParameter(ErrorParameter.numberOfPoints, numRows);
				dataErrorHandler.addError(dataError);
				success = false;
			}
			int textWidth = getPortableFormatWidthForBirdName(definition
					.getTextColumn());

			if (widthLimit > 0 && textWidth > widthLimit) {
				String msg = "Text column is too long: " + textWidth;
				DataError dataError = new DataError(
						ErrorLevel.Severe,
						ErrorType.textAnalyticsTextColumnTooLong,
						new Exception(msg));
				dataError.addParameter(ErrorParameter.textWidth, textWidth);
				dataErrorHandler.addError(dataError);
				success = false;
			}

			if (!success) {
				return success;
			}
			// Runs only after the severe checks pass; it can add a warning but never turns success
			// to false.
			checkIdUniqueness();
			if (!definition.isUseStopList()) {
				return success;
			}

		}

		return success;
	}

	/**
	 * Memoizes per data source in a map keyed by the unique-query id column plus the filter's
	 * meaning string, so repeated queries over the same filter skip the distinct count. The stored
	 * value is distinctCount - numRows, and zero means the ids are unique; e.g. 98 distinct ids in
	 * 100 rows stores -2 and warns. A distinct count of 0 stores nothing, and the method returns
	 * without a warning. The warning is added only when no textAnalyticsIdIsNotUnique error is
	 * already in the handler.
	 */
	private void checkIdUniqueness() {
		LasrDataSourceInterface dataSource = getDataSource();
		Map<String, Long> uniqueIdMap = dataSource.getIdColumnUniqueMap();
		TextTopicsDefinition copy = (TextTopicsDefinition) definition.getDefinitionForUniqueQuery(this, _queryProperties);
		String meaningfulId = copy.getIdColumn();
		Filter dsFitler = _queryProperties.getDataDetailFilter();
		String meaningfulFitlerString = FilterHelper.getMeaningString(dsFitler, _queryProperties);
		String key = meaningfulId + " | " + meaningfulFitlerString;
		// get and populate
		if (uniqueIdMap.get(key) == null) {
			String idColumn = definition.getIdColumn();
			long distinctCount = getDistinctCount(idColumn);
			long numRows = getNumRows();
			if (distinctCount != 0) {
				uniqueIdMap.put(key, distinctCount - numRows);
			}
		}

		if (uniqueIdMap.get(key) == null || 0 == uniqueIdMap.get(key)) {
			return;
		}

		DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
		String message = "The id column cannot uniquely identify rows since it contains duplicate values.";
		DataError dataError = new DataError(ErrorLevel.Warn, ErrorType.textAnalyticsIdIsNotUnique, new Exception(message));
		if (!dataErrorHandler.doesErrorOfTypeExist(ErrorType.textAnalyticsIdIsNotUnique)) {
			dataErrorHandler.addError(dataError);
		}
	}


	/**
	 * Always returns true. The status result is built from the model, but it is added only when
	 * the definition names an ASTORE cache id. When that cache entry holds exactly one table and
	 * the table has rows, the result's "message" purpose data is set to an empty string.
	 */
	private boolean createAstoreStatusResult(){
		boolean success = true;
		if(definition != null) {
			long rowCount = 0;
			String cacheId = definition.getAstoreTable();
			_astoreStatusResults = generatedModel.getAstoreResult(this, definition.getAstoreStatusResultDefinition());
			if (cacheId != null) {

				if (_astoreStatusResults != null) {
					// Find the existing entry in the cache.
					// There should only be one
					GeneratedTableCache cache = getGeneratedTableCache();
					if (cache != null) {
						GeneratedTableCacheEntry entry = cache.get(cacheId,
								_queryProperties.getExecutionListener());
						if (entry != null && entry.getGeneratedTables() != null
								&& entry.getGeneratedTables().size() == 1) {
							// Get the one/only existing table (should be a
							// LasrTempTableDataSource)
							DataSourceInterface astoreDataSource = entry
									.getGeneratedTables().get(0);
							String tempTableName = astoreDataSource.getName();
							rowCount = getNumRows(tempTableName);
						}
					}
					if (rowCount > 0) {
						_astoreStatusResults.addPurposeData("message", "");
					}
					add(_queryProperties, _astoreStatusResults);
				}
			}
		}
		return success;
	}

	/**
	 * Return true if query execution should proceed.
	 */
	private boolean getCacheEntry() {
		boolean success = true;
		final String METHOD_NAME = "getCacheEntry()";
		String cacheId = definition.getTextAnalyticsData();
		if (cacheId != null) {
			boolean useDataCache = _queryProperties.getUseDataCache();
			if (!useDataCache) {
				// Bypass the cache at users option. Force it to be re-built
				// by removing the existing entry if there's already one in
				// the cache.
				LogHelper.debug(MY_CLASS, this, METHOD_NAME,
						"Cache kill (force):  ", cacheId);
				clearCacheIfNeeded(cacheId);
			}
			// Get the cache entry (if any) based upon this particular query
			// configuration when the dataset has been modified.
			// Essentially, the most recent use of cacheId must match the most
			// recently modified time of the dataset
			String uniqueQueryString = getUniqueQueryString(definition);
			double lastModifiedTime = this.getLastModifiedTime();
			TextCacheEntry.TextKey key = new TextCacheEntry.TextKey(uniqueQueryString, lastModifiedTime);
			entry = (TextCacheEntry) getCacheEntry(
					_queryProperties.getExecutionListener(), key, cacheId);

			if (entry != null) {
				LogHelper.debug(MY_CLASS, this, METHOD_NAME, "Cache hit:   ",
						cacheId);
				// The query has already run before!
				hasCache = true;
				projectionSummaryResults = entry
						.getProjectionSummaryResults();
				scoredProjectionSummaryResults = entry
						.getScoredProjectionSummaryResults();

				generatedModel = entry.getGeneratedModel();

				if(generatedModel != null) {
					List<LASRActionOptions> actions = generatedModel.getActions();
					if (actions != null && actions.size() > 0) {
						// The cast assumes the cached model's first action is the parse options
						// that buildGeneratedModelPostQuery supplied.
						parseOptions = (LASRTextDocumentParserOptions)actions.get(0);
					}
				}

				List<DataSourceInterface> generatedTables = entry.getGeneratedTables();
				// Cached tables are read back by position: parents, terms, topics, projection,
				// then termsByTopic. This matches the order in which runTextMine calls
				// addGeneratedDataSource.
				parentsTableName = ((LasrTempTableDataSource) generatedTables
						.get(
								0)).getTableName();
				termsTableName = ((LasrTempTableDataSource) generatedTables
						.get(
								1)).getTableName();
				topicsTableName = ((LasrTempTableDataSource) generatedTables
						.get(
								2)).getTableName();
				projectionTableName = ((LasrTempTableDataSource) generatedTables
						.get(
								3)).getTableName();
				termsByTopicTableName = ((LasrTempTableDataSource) generatedTables
						.get(
								4)).getTableName();
				// Replays errors saved with the entry, so a cache hit reports the same warnings as
				// the run that built it.
				entry.copyErrorsToDataErrorHandler("",
						_queryProperties.getDataErrorHandler());
			} else {
				LogHelper.debug(MY_CLASS, this, METHOD_NAME, "Cache miss:   ",
						cacheId);
			}
			if (QueryHelper.shouldQueryStopExecution(_queryProperties)) {
				success = false;
			}
		}
		return success;
	}

	private boolean getResults(GeneratedTableCache cache) {
		boolean success = true;
		String idBirdName = definition.getIdColumn();
		// The id column's server name becomes the projection document column, which is stored in
		// the cache entry alongside the parents document column.
		projectionDocumentColumnName = getColNameForBirdName(idBirdName); // this
																			// is
																			// used
																			// by
																			// score.
		success = deleteAstoreTableCacheEntry()
				&& buildGeneratedModelPreQuery()
				&& runTextMine() && createAstoreTableCacheEntry()
				&& runProjectionSummary() && runParentsColumnInfo()
				&& runProjectionScore() && runProjectionScoreSummary()
				&& runFetch() && readTopicsTable()
				&& buildGeneratedModelPostQuery()
				&& createAstoreStatusResult()
				&& createScoreCodeResult() && createScoreCodeNewColumnsResult()
				&& createScoreCodeXRefsResult()
				&& createPrimaryResult() && createCacheEntry(cache);
		return success;
	}

	protected EnumModelAlgorithm getModelAlgorithm() {
		return EnumModelAlgorithm.textTopics;
	}

	/**
	 * Adds the cross-reference result only when the model returns one; it never fails the chain.
	 */
	private boolean createScoreCodeXRefsResult() {
		boolean success = true;
		SimpleInternalResult scoreCodeXRefsResultResult = generatedModel.getScoreCodeXRefsResult(this,
				definition.getScoreCodeXrefsResultDefinition());
		if (scoreCodeXRefsResultResult != null) {
			add(_queryProperties, scoreCodeXRefsResultResult);
		}
		return success;
	}

	/**
	 * Adds the score-code result only when the model returns one; it always returns true.
	 */
	private boolean createScoreCodeResult(){
		boolean success = true;
		SimpleInternalResult scoreCodeResult = generatedModel.getScoreCodeResult(this, definition.getScoreCodeResultDefinition());
		if(scoreCodeResult != null){
			add(_queryProperties, scoreCodeResult);
		}
		return success;

	}

	private boolean createScoreCodeNewColumnsResult(){
		boolean success = true;

		ModelVariable targetVariable = generatedModel.getTargetVariable();
		Integer overrideTargetStringLength = null;

		if (targetVariable != null) {
			boolean isNumeric = targetVariable.isNumeric();
			boolean isCategorical = targetVariable.isCategorical();

			// Only a target that is both numeric and categorical gets a string length override of
			// 32; in every other case null is passed and the model keeps its own length.
			if (isCategorical && isNumeric) {
				overrideTargetStringLength = 32;
			}
		}

		SimpleInternalResult scoreCodeNewColumnsResult = generatedModel.getScoreCodeNewColumnsResult(this, definition.getScoreCodeNewColumnsResultDefinition(), overrideTargetStringLength);
		if(scoreCodeNewColumnsResult != null){
			add(_queryProperties, scoreCodeNewColumnsResult);
		}
		return success;

	}
	/**
	 * Builds the extra model output columns in two passes, each walking topic ids from highest to
	 * lowest. The first pass adds categorical "_TextTopic_<id>" columns with no aggregation, and
	 * the second adds numeric "Col<id>" columns aggregated by "sum". With three topics, the
	 * LinkedHashMap order is _TextTopic_3, _TextTopic_2, _TextTopic_1, Col3, Col2, Col1. Every id
	 * from 1 to the topic count must be present, because the lookup result is dereferenced without
	 * a null check.
	 */
	private Map<String, CacheColumn> getTopicsCacheColumns() {
		int topicNumber = topics.size();
		Map<String, CacheColumn> retval = new LinkedHashMap<String, CacheColumn>();
		String serverColumnNamePrefix = "";
		for (int i = topicNumber - 1; i >= 0; i--) {
			serverColumnNamePrefix = "_TextTopic_";
			Topic topicWithIndex = getTopicWithId(topics, i+1);
			String label = topicWithIndex.getName();
			boolean isCategorical = true;
			String dataType = "double";
			String SASFormatNameToApplyOnServer = "BEST.";
			String portableFormatNameToApplyByClient = "BEST.";
			int dataLength = 0;
			Set<String> dependentColumnSet = new LinkedHashSet<String>();
			String name = serverColumnNamePrefix + topicWithIndex.getId();
			CacheColumn cacheColumn = new CacheColumn(name,
					label,
					isCategorical,
					SASFormatNameToApplyOnServer,
					portableFormatNameToApplyByClient,
					dataType,
					dataLength,
					dependentColumnSet,
					isCategorical ? null : "sum");
			cacheColumn.setDataLength(dataLength);
			retval.put(name, cacheColumn);
		}

		for (int i = topicNumber - 1; i >= 0; i--) {
			Topic topicWithIndex = getTopicWithId(topics, i+1);
			String label = topicWithIndex.getName();
			boolean isCategorical = false;
			String dataType = "double";
			String SASFormatNameToApplyOnServer = "BEST.";
			String portableFormatNameToApplyByClient = "BEST.";
			int dataLength = 0;
			Set<String> dependentColumnSet = new LinkedHashSet<String>();
			serverColumnNamePrefix= "Col";
			String name = serverColumnNamePrefix + topicWithIndex.getId() + "";
			CacheColumn cacheColumn = new CacheColumn(name,
					label,
					isCategorical,
					SASFormatNameToApplyOnServer,
					portableFormatNameToApplyByClient,
					dataType,
					dataLength,
					dependentColumnSet,
					isCategorical ? null : "sum");
			cacheColumn.setDataLength(dataLength);
			retval.put(name, cacheColumn);
		}

		return retval;
	}

	/**
	 * Linear scan by id; returns null when no topic has that id.
	 */
	private Topic getTopicWithId(List<Topic> topics, int index) {
		for (Topic t : topics) {
			if (t.getId() == index) {
				return t;
			}
		}
		return null;
	}

	/**
	 * Do we not concern ourselves with the default behavior for now. We don't
	 * expect any issues unless the ASTORE table is modified outside of the
	 * What-if mechanism.
	 */
	private boolean buildGeneratedModelPostQuery() {
		boolean success = true;
		String astoreCasLib = null;
		if (astoreTableName == null) {
			astoreTableName = getAstoreTableServerName();
		}

		Map<String, CacheColumn> extraOutputColumnsMap = getTopicsCacheColumns();

		IGeneratedModelQueryData queryData = new GeneratedModelQueryData(
				null, null, new ArrayList(), null,
				astoreCasLib, astoreTableName,
				_queryProperties.getDataSourceLocale(),
				definition.getMcVisualizationType(), null,
				definition.getScoreCodeNumber(),
				null, extraOutputColumnsMap, Arrays.asList((LASRActionOptions)(parseOptions)), null, null);

		success = generatedModel.setupPostQuery(this, queryData);

		return success;
	}

	/**
	 * Prepare to build an ASTORE in memory secondary columns(none for text
	 * topics)
	 */
	protected boolean buildGeneratedModelPreQuery() {
		boolean success = true;
		try {
			generatedModel = new GeneratedModel();
			astoreTableName = getAstoreTableServerName();
			Filter actionFilterAddition = null;
			Filter deriveFilterAddition =  null;
			success = generatedModel.setupPreQuery(this, definition, getModelAlgorithm(),deriveFilterAddition, actionFilterAddition);
		}
		catch (ParseException e) {
			DataErrorHandlerInterface dataErrorHandler = _queryProperties
					.getDataErrorHandler();
			DataError dataError = new DataError(
					ErrorLevel.Severe,
					ErrorType.invalidInternalState, e);
			dataErrorHandler.addError(dataError);
			success = false;
		}

		return success;
	}

	/**
	 * Skipped on a cache hit. Only the first parse info is used. Table lifetimes are set before
	 * the names are copied into the fields, and a failure there leaves the fields unset.
	 */
	private boolean runTextMine() {
		boolean success = true;
		if (hasCache) {
			return true;
		}
		parseOptions = getTextMineOptions();
		LasrActionRunner lasrClient = getLasrClient();
		String tableName = getLasrTableName();
		try {
			// Passes the stop list only when getTextMineOptions confirmed its table exists;
			// otherwise the parse runs without one.
			LasrStopList stopList = stopListExists ? lasrStopList : null;
			LASRTextDocumentParserInfo[] parseInfos = lasrClient
					.parseTextDocument(_queryProperties, tableName, parseOptions, stopList);
			LASRTextDocumentParserInfo parseInfo = parseInfos[0];
			tempTableNames = getAllTempTableNames(parseInfo);
			tempTableInfos = getAllTempTableInfo(parseInfo);
			success = setAllTempTableLifetimes(tempTableNames);
			if (success) {
				// The order that the bow, terms, topics, termsByTopic and
				// projections tables are returned by LASR.
				parentsTableName = tempTableNames.get(BOW_TABLE_INDEX);
				termsTableName = tempTableNames.get(TERM_TABLE_INDEX);
				topicsTableName = tempTableNames.get(TOPIC_TABLE_INDEX);
				projectionTableName = tempTableNames
						.get(DOC_PROJECTION_TABLE_INDEX);
				termsByTopicTableName = tempTableNames
						.get(TERM_TOPIC_TABLE_INDEX);
			}

		} catch (LASRException e) {
			// Known server codes get their own error type, and the message is the localized text
			// of that type rather than the exception's own message.
			ErrorType errorType = ErrorType.invalidInternalState;
			int errorCode = e.getErrorCode();
			switch (errorCode) {
			case LASR_ERROR_TEXT_SOFTWARE_LOAD:
				errorType = ErrorType.textSoftwareLoad;
				break;
			case LASR_ERROR_TEXT_DATA_TOO_SMALL:
				errorType = ErrorType.textMineNoData;
				break;
			case LASR_ERROR_TEXT_UNABLE_TO_CONVERGE:
				errorType = ErrorType.textNoConverge;
				break;
			default:
				// unexpected Error
			}
			DataErrorHandlerInterface dataErrorHandler = _queryProperties
					.getDataErrorHandler();
			DataError dataError = LasrUtil.createSevereErrorFromException(
					new Exception(errorType.getLocalizedForm(_queryProperties.getClientLocale())), errorType);
			dataErrorHandler.addError(dataError);
			success = false;
		} catch (IOException e) {
			DataErrorHandlerInterface dataErrorHandler = _queryProperties
					.getDataErrorHandler();
			DataError dataError = new DataError(
					ErrorLevel.Severe,
					ErrorType.invalidInternalState, e);
			dataErrorHandler.addError(dataError);
			success = false;
		}
		// A stop request marks the step as failed even when the parse succeeded, and queues all
		// five table names for deletion.
		if (QueryHelper.shouldQueryStopExecution(_queryProperties)) {
			success = false;

			if(_queryProperties.getDataErrorHandler().doesErrorOfTypeExist(ErrorType.textMissingDocValueNotAllowd)) {
				// For the missing documents to show up in result
				SimpleInternalResult primaryResult = getPrimaryResult();
				if (primaryResult != null) {
					add(_queryProperties, primaryResult);
				}
			}

			// delete temp tables created during query execution
			_queryProperties.addTempTableToDelete(parentsTableName);
			_queryProperties.addTempTableToDelete(termsTableName);
			_queryProperties.addTempTableToDelete(topicsTableName);
			_queryProperties.addTempTableToDelete(projectionTableName);
			_queryProperties.addTempTableToDelete(termsByTopicTableName);

		} else {
			// All five tables share one extended column info instance and are wrapped in the fixed
			// order that getCacheEntry reads back from a cached entry.
			GeneratedExtendedColumnInfo generatedExtendedColumnInfo = new GeneratedExtendedColumnInfo();

			addGeneratedDataSource(parentsTableName,
					generatedExtendedColumnInfo);

			addGeneratedDataSource(termsTableName, generatedExtendedColumnInfo);
			addGeneratedDataSource(topicsTableName, generatedExtendedColumnInfo);
			addGeneratedDataSource(projectionTableName,
					generatedExtendedColumnInfo);
			addGeneratedDataSource(termsByTopicTableName,
					generatedExtendedColumnInfo);
		}
		return success;
	}

	/**
	 * On a cache hit the summary comes from the entry, and the cutoffs are rebuilt from it here,
	 * because getCacheEntry does not restore them.
	 */
	private boolean runProjectionSummary() {
		boolean success = true;
		if (!hasCache) {
			LASRSummaryOptions projectionSummaryOptions = getProjectionSummaryOptions();
			LasrActionRunner lasrClient = getLasrClient();
			try {
				projectionSummaryResults = lasrClient.getSummary(_queryProperties,
						projectionTableName, projectionSummaryOptions);
			} catch (LASRException | IOException e) {
				DataErrorHandlerInterface dataErrorHandler = _queryProperties
						.getDataErrorHandler();
				DataError dataError = LasrUtil.createSevereErrorFromException(e,
						ErrorType.queryFailed);
				dataErrorHandler.addError(dataError);
				success = false;
			}
		}
		if (!QueryHelper.shouldQueryStopExecution(_queryProperties)) {
			buildCutoffs();
			if (QueryHelper.shouldQueryStopExecution(_queryProperties)) {
				success = false;
			}
		}
		return success;
	}

	/**
	 * Runs on cache hits as well, since parentsDocumentColumnName is not restored from the entry.
	 */
	private boolean runParentsColumnInfo() {
		boolean success = true;
		LasrActionRunner lasrClient = getLasrClient();
		try {
			LASRColInfo[] parentsColumnInfoResults = lasrClient.getColumnInfo(
					_queryProperties, parentsTableName);
			if (QueryHelper.shouldQueryStopExecution(_queryProperties)) {
				success = false;
			} else {
				parentsDocumentColumnName = getParentsDocumentColumnName(parentsColumnInfoResults);
				if (QueryHelper.shouldQueryStopExecution(_queryProperties)) {
					success = false;
				}
			}
		} catch (LASRException | IOException e) {
			DataErrorHandlerInterface dataErrorHandler = _queryProperties
					.getDataErrorHandler();
			DataError dataError = LasrUtil.createSevereErrorFromException(e,
					ErrorType.queryFailed);
			dataErrorHandler.addError(dataError);
			success = false;
		}
		return success;
	}

	/**
	 * Skipped on a cache hit. The generated code is run over the projection table, and the output
	 * table name is recorded both for later deletion and for the scored summary. A null scoring
	 * result fails the step.
	 */
	private boolean runProjectionScore() {
		boolean success = true;
		if (hasCache) {
			return true;
		}
		String scoreCode = generateProjectionScoreCode();
		if (QueryHelper.shouldQueryStopExecution(_queryProperties)) {
			success = false;
		} else {
			LASRScoringInfo lasrScoringInfo = runScoreAction(
					projectionTableName, scoreCode, null, null);
			if (lasrScoringInfo != null) {
				projectionScoreTableName = addTempTableToDelete(lasrScoringInfo);
				if (QueryHelper.shouldQueryStopExecution(_queryProperties)) {
					success = false;
				}
			} else {
				success = false;
			}
		}

		return success;
	}

	/**
	 * Summarizes only the flag columns named by getScoredProjectionSummaryOptions. readTopicsTable
	 * and getSentimentCount index the returned rows by position, so they rely on the rows
	 * following the requested order.
	 */
	private boolean runProjectionScoreSummary() {
		boolean success = true;
		if (hasCache) {
			return true;
		}
		LASRSummaryOptions scoredProjectionSummaryOptions = getScoredProjectionSummaryOptions();
		LasrActionRunner lasrClient = getLasrClient();
		try {
			scoredProjectionSummaryResults = lasrClient.getSummary(
					_queryProperties, projectionScoreTableName,
					scoredProjectionSummaryOptions);
		} catch (LASRException | IOException e) {
			DataErrorHandlerInterface dataErrorHandler = _queryProperties
					.getDataErrorHandler();
			DataError dataError = LasrUtil.createSevereErrorFromException(e,
					ErrorType.queryFailed);
			dataErrorHandler.addError(dataError);
			success = false;
		}
		return success;
	}

	/**
	 * Runs on cache hits too, reading id and name rows from the topics table named in the cached
	 * entry.
	 */
	private boolean runFetch() {
		boolean success = true;
		LASRFetchOptions fetchOptions = getFetchOptions();
		LasrActionRunner lasrClient = getLasrClient();
		try {
			fetchResults = lasrClient.fetchRows(_queryProperties, topicsTableName,
					fetchOptions);
		} catch (LASRException | IOException e) {
			DataErrorHandlerInterface dataErrorHandler = _queryProperties
					.getDataErrorHandler();
			DataError dataError = LasrUtil.createSevereErrorFromException(e,
					ErrorType.queryFailed);
			dataErrorHandler.addError(dataError);
			success = false;
		}
		return success;
	}

	/**
	 * Builds the result before the stop check, but adds it only when the query is not stopped and
	 * a primary result definition exists.
	 */
	private boolean createPrimaryResult() {
		boolean success = true;
		SimpleInternalResult primaryResult = getPrimaryResult();
		if (QueryHelper.shouldQueryStopExecution(_queryProperties)) {
			success = false;
		} else if (primaryResult != null) {
			add(_queryProperties, primaryResult);
		}
		return success;
	}

	/**
	 * Stores a soft-reference entry holding the generated tables, results, summaries, topics and
	 * model. The query-element and referenced-column lists are copied, so later changes to this
	 * runner's lists do not reach the entry. The id is treated as numeric for any data type other
	 * than "character". Errors are copied into the entry after it is added, so a later hit can
	 * replay them.
	 */
	private boolean createCacheEntry(GeneratedTableCache cache) {
		if (hasCache) {
			return true;
		}
		String idBirdName = definition.getIdColumn();
		String idColumnName = getColNameForBirdName(idBirdName);
		String textBirdName = definition.getTextColumn();
		String textColumnName = getColNameForBirdName(textBirdName);
		ColumnInfoInterface columnInfo = this.getColumnInfo(idBirdName);
		boolean idNumeric = !EqualsUtil.areEquals(columnInfo.getDataType(),
				"character");
		if (QueryHelper.shouldQueryStopExecution(_queryProperties)) {
			return false;
		}
		String uniqueQueryString = getUniqueQueryString(definition);
		TextCacheEntry textCacheEntry = TextCacheEntry
				.getSoftReferenceInstance(
						getDataSource(), uniqueQueryString,
						this.getLastModifiedTime(),
						parentsDocumentColumnName, projectionDocumentColumnName,
						generatedDataSources, _resultList, idColumnName,
						textColumnName, idNumeric, cutoffs, topicColumnNames,
						topics, definition, this.getFilterCopy(),
						_queryDataElementList == null ? null : new ArrayList<>(
								_queryDataElementList),
						_referencedColumnList == null ? null : new ArrayList<>(
								_referencedColumnList),
						projectionSummaryResults,
						scoredProjectionSummaryResults,
						_queryProperties.getExecutionListener(), generatedModel, getRootDataIdentifiers());
		String cacheId = definition.getTextAnalyticsData();
		cache.add(cacheId, textCacheEntry, _queryProperties.getDataErrorHandler());
		textCacheEntry.copyErrorsFromDataErrorHandler(
				"", _queryProperties.getDataErrorHandler());
		return true;
	}

	/**
	 * Assembles the parse options from the definition and the data source. Each enabled definition
	 * option ORs its own bit into parseFlags, and the stop list adds another when its table is
	 * loaded. The binary location is set only when non-empty.
	 */
	private LASRTextDocumentParserOptions getTextMineOptions() {
		LASRTextDocumentParserOptions options = new LASRTextDocumentParserOptions();
		List<String> secondaryTableNames = new ArrayList<String>();
		LasrDataSource lasrDataSource = (LasrDataSource) _queryProperties
				.getDataSource();
		String binLoc = lasrDataSource.getTextAnalyticsBinaryLocation();
		if (binLoc != null && !binLoc.isEmpty())
			options.setBinLoc(binLoc);
		String idBirdName = definition.getIdColumn();
		String idColName = getColNameForBirdName(idBirdName);
		options.setDocumentVarName(idColName);
		String textBirdName = definition.getTextColumn();
		String textColName = getColNameForBirdName(textBirdName);
		options.setTextVarName(textColName);
		String targetBirdName = definition.getTargetColumn();
		if (targetBirdName != null) {
			String targetColName = getColNameForBirdName(targetBirdName);
			options.setTargetVarName(targetColName);
		}

		int parseFlags = 0;
		if (definition.isExtractNounGroups()) {
			parseFlags |= 4;
		}
		if (definition.isStemWords()) {
			parseFlags |= 1;
		}
		if (definition.isTagPartsOfSpeech()) {

			parseFlags |= 2;
		}
		if (definition.isAnalyzeSentiment()) {
			parseFlags |= 0x400;
		}
		options.setEntity(getEntityExtraction());
		String lang = lasrDataSource.getDataSourceLocale().getLanguage()
				.toLowerCase();
		// English is the default. German sets the parse language and selects the German stop list.
		// Any other language adds a severe error, but the options are still returned and the
		// English stop list is used.
		Locale locale = Locale.ENGLISH;
		if (!lang.equals(Locale.ENGLISH.getLanguage().toLowerCase())) {
			if (lang.equals(Locale.GERMAN.getLanguage().toLowerCase())) {
				options.setLanguage(Locale.GERMAN.getLanguage());
				locale = Locale.GERMAN;
			} else {
				String msg = "Invalid text locale.";
				DataError dataError = new DataError(ErrorLevel.Severe,
						ErrorType.invalidInternalState, new Exception(msg));
				_dataErrorHandler.addError(dataError);
			}
		}
		lasrStopList = null;
		// A stop list that is missing, has no table name, or names a table that does not exist
		// only adds a warning; the parse then runs without stop words.
		if (definition.isUseStopList()) {
			lasrStopList = lasrDataSource.getStopList(locale);
			if (lasrStopList != null) {
				String tableName = lasrStopList.getTableName();
				if (tableName != null && !tableName.isEmpty()
						&& exists(tableName)) {
					stopListExists = true;
					// remove stop words
					parseFlags |= 0x20;
					secondaryTableNames.add(tableName);
					options.setSecondaryTableNames(secondaryTableNames);
				} else if (tableName == null || tableName.isEmpty()) {
					String msg = "WARNING: Stop list is not defined.";
					DataError dataError = new DataError(ErrorLevel.Warn,
							ErrorType.textAnalyticsStopListNotLoaded,
							new Exception(msg));
					_dataErrorHandler.addError(dataError);
				} else {
					String msg = "WARNING: Stop list: " + tableName
							+ " is not loaded.";
					DataError dataError = new DataError(ErrorLevel.Warn,
							ErrorType.textAnalyticsStopListNotLoaded,
							new Exception(msg));
					_dataErrorHandler.addError(dataError);
				}
			} else {
				String msg = "WARNING: Stop list is not loaded.";
				DataError dataError = new DataError(ErrorLevel.Warn,
						ErrorType.textAnalyticsStopListNotLoaded,
						new Exception(msg));
				_dataErrorHandler.addError(dataError);
			}
		}
		parseFlags |= 0x100;
		options.setParseFlags(parseFlags);
		options.setTermWeight(getTermWeight());
		options.setCellWeight(getCellWeight());
		options.setReduceFreq(definition.getMinTermFrequency());
		// A topic count above zero fixes the SVD dimension; otherwise the maximum topic count and
		// resolution let the server choose how many topics to make.
		if (hasSpecificTopicCount()) {
			options.setSvdDimension(definition.getTopicCount());
		} else {
			options.setSvdMaxDimension(definition.getMaxTopicCount());
			options.setSvdResolution(getResolution());
		}
		options.setTopicLabelCount(definition.getTopicLabelTermCount());
		options.setSvdTolerance(definition.getTolerance());
		options.setTempTableFlags(getTempTableFlags());

		options.addFlags2(268435456);
		
		commonOptionsSetupReplaceFilter(options, generatedModel, _filter);
		return options;
	}

	/**
	 * Maps the enum to the server's integer code: none gives 1, std gives 2, and any other value,
	 * including null, gives 0.
	 */
	private int getEntityExtraction() {
		int entityExtraction = 0;
		EnumTextEntityExtraction entityExtractionEnum = definition
				.getEntityExtraction();
		if (entityExtractionEnum == EnumTextEntityExtraction.none) {
			entityExtraction = 1;
		} else if (entityExtractionEnum == EnumTextEntityExtraction.std) {
			entityExtraction = 2;
		}
		return entityExtraction;
	}

	/**
	 * none gives 1, entropy gives 2, mutualInfo gives 3, and any other value gives 0.
	 */
	private int getTermWeight() {
		int termWeight = 0;
		EnumTextTermWeight termWeightEnum = definition.getTermWeight();
		if (termWeightEnum == EnumTextTermWeight.none) {
			termWeight = 1;
		} else if (termWeightEnum == EnumTextTermWeight.entropy) {
			termWeight = 2;
		} else if (termWeightEnum == EnumTextTermWeight.mutualInfo) {
			termWeight = 3;
		}
		return termWeight;
	}

	/**
	 * none gives 1, log gives 2, and any other value gives 0.
	 */
	private int getCellWeight() {
		int cellWeight = 0;
		EnumTextCellWeight cellWeightEnum = definition.getCellWeight();
		if (cellWeightEnum == EnumTextCellWeight.none) {
			cellWeight = 1;
		} else if (cellWeightEnum == EnumTextCellWeight.log) {
			cellWeight = 2;
		}
		return cellWeight;
	}

	/**
	 * high gives 2, med gives 1, low or any other value gives 0.
	 */
	private int getResolution() {
		int resolution = 0;
		EnumTextTopicResolution resolutionEnum = definition.getTopicResolution();
		if (resolutionEnum == EnumTextTopicResolution.high) {
			resolution = 2;
		} else if (resolutionEnum == EnumTextTopicResolution.med) {
			resolution = 1;
		} else if (resolutionEnum == EnumTextTopicResolution.low) {
			resolution = 0;
		}
		return resolution;
	}

	/**
	 * Zero or a negative count means the count is left to the server, bounded by getMaxTopicCount.
	 */
	private boolean hasSpecificTopicCount() {
		return definition.getTopicCount() > 0;
	}

	/**
	 * Fixed set of bits requesting the temporary output tables; the five tables read by the index
	 * constants depend on it.
	 */
	private int getTempTableFlags() {
		return 1 | 2 | 4 | 8 | 64;
	}

	private LASRSummaryOptions getProjectionSummaryOptions() {
		LASRSummaryOptions options = new LASRSummaryOptions();
		// LASR defaults to all columns
		return options;
	}

	/**
	 * For each projection weight column, the cutoff is mean + numStdDev * std. For example, mean
	 * 0.2, std 0.1 and numStdDev 2 give 0.4 before rounding. Columns that do not match the pattern
	 * are skipped. A null summary leaves both lists untouched, so generateProjectionScoreCode then
	 * produces no code if they were never set.
	 */
	private void buildCutoffs() {
		QueryLimits queryLimits = _queryProperties.getQueryLimits();
		int numStdDev = queryLimits.getTextDocumentCutoffNumStdDev();
		if (projectionSummaryResults != null) {
			topicColumnNames = new ArrayList<String>();
			cutoffs = new ArrayList<Double>();
			int row = 0;
			for (; row < projectionSummaryResults.length; row++) {
				LASRVarInfo lasrVarInfo = projectionSummaryResults[row];
				String columnName = lasrVarInfo.getName();
				if (TextConstants.COL_PROJECTION_WEIGHT_PATTERN.matcher(
						columnName).matches()) {
					double mean = lasrVarInfo.getMean();
					double std = lasrVarInfo.getStd();
					double cutoff = mean + numStdDev * std;
					topicColumnNames.add(columnName);
					cutoffs.add(round(cutoff, ROUNDING_PRECISION));
				}
			}
		}
	}

	/**
	 * A precision of 0 returns the value unrounded; otherwise the value is scaled, rounded to the
	 * nearest long and scaled back.
	 */
	private double round(double value, double precision) {
		if (precision == 0) {
			return value;
		}
		value = Math.round(value * precision) / precision;
		return value;
	}

	/**
	 * Returns the first column named either the id column or "_document_", and falls back to
	 * "_document_" when none matches or the column info is null.
	 */
	private String getParentsDocumentColumnName(LASRColInfo[] colInfos) {
		String retval = "_document_";
		if (colInfos != null) {
			String idBirdName = definition.getIdColumn();
			String idColName = getColNameForBirdName(idBirdName);
			int rowCount = colInfos.length;
			for (int i = 0; i < rowCount; i++) {
				LASRColInfo colInfo = colInfos[i];
				String columnName = colInfo.getName();
				if (columnName.equals(idColName)
						|| columnName.equals("_document_")) {
					retval = columnName;
					break;
				}
			}
		}
		return retval;
	}

	/**
	 * Emits one template fragment per topic column, pairing each cutoff with the name at the same
	 * list position. An empty string results when either list is null.
	 */
	private String generateProjectionScoreCode() {
		StringBuilder builder = new StringBuilder();
		DataErrorHandlerInterface dataErrorHandler = this._queryProperties
				.getDataErrorHandler();
		if (topicColumnNames != null && cutoffs != null) {
			boolean analyzeSentiment = definition.isAnalyzeSentiment();
			Iterator<String> nameIter = topicColumnNames.iterator();
			for (double cutoff : cutoffs) {
				String name = nameIter.next();
				String posColName = getPositiveFlagColumnName(name);
				String negColName = getNegativeFlagColumnName(name);
				String neutColName = getNeutralFlagColumnName(name);
				String totalColName = getTotalFlagColumnName(name);

				VelocityContext context = new VelocityContext();
				context.put("analyzeSentiment", analyzeSentiment);
				context.put("colName", StringUtil.escapeSasLiteral(name));
				context.put("cutoff", cutoff);
				context.put("sentiment",
						StringUtil
								.escapeSasLiteral("SentimentProb"));
				context.put("positiveColName",
						StringUtil.escapeSasLiteral(posColName));
				context.put("negativeColName",
						StringUtil.escapeSasLiteral(negColName));
				context.put("neutralColName",
						StringUtil.escapeSasLiteral(neutColName));
				context.put("totalColName",
						StringUtil.escapeSasLiteral(totalColName));
				String codeFragment = velocityUtil.generateCode(
						scoreTemplate, context, dataErrorHandler);
				builder.append(codeFragment);
				builder.append('\n');
			}
		}
		return builder.toString();
	}

	private String getNeutralFlagColumnName(String name) {
		return NEUT_SENTIMENT_PREFIX + name;
	}

	private String getNegativeFlagColumnName(String name) {
		return NEG_SENTIMENT_PREFIX + name;
	}

	private String getPositiveFlagColumnName(String name) {
		return POS_SENTIMENT_PREFIX + name;
	}

	private String getTotalFlagColumnName(String name) {
		return TOTAL_SENTIMENT_PREFIX + name;
	}

	/**
	 * With sentiment, each topic contributes three names in positive, negative, neutral order,
	 * matching getSentimentCount's offsets 0, 1 and 2. Without it, each topic contributes one
	 * total name, so row i matches topic row i.
	 */
	private LASRSummaryOptions getScoredProjectionSummaryOptions() {
		LASRSummaryOptions options = new LASRSummaryOptions();
		List<String> varNames = new ArrayList<String>();
		if (topicColumnNames != null) {
			for (String topicColumnName : topicColumnNames) {
				if (definition.isAnalyzeSentiment()) {
					String name = getPositiveFlagColumnName(topicColumnName);
					varNames.add(name);

					name = getNegativeFlagColumnName(topicColumnName);
					varNames.add(name);

					name = getNeutralFlagColumnName(topicColumnName);
					varNames.add(name);
				} else {
					String name = getTotalFlagColumnName(topicColumnName);
					varNames.add(name);
				}
			}
		}
		options.setVarNames(varNames);
		return options;
	}

	/**
	 * Requests rows 0 through the topic limit, with only the id and name columns. The limit is
	 * narrowed to int for the response count.
	 */
	private LASRFetchOptions getFetchOptions() {
		LASRFetchOptions options = new LASRFetchOptions();
		options.setFrom(0L);
		options.setTo(getTopicLimit());
		options.setMaxResponseCount((int) getTopicLimit());
		List<String> varNames = new ArrayList<String>();
		varNames.add("_topicid");
		varNames.add("_name");
		options.setVarNames(varNames);
		return options;
	}

	/**
	 * Uses the exact topic count when one is given, otherwise the maximum topic count.
	 */
	private long getTopicLimit() {
		long result;
		if (hasSpecificTopicCount()) {
			result = definition.getTopicCount();
		} else {
			result = definition.getMaxTopicCount();
		}
		return result;
	}

	private void addGeneratedDataSource(String tableName,
			GeneratedExtendedColumnInfo generatedExtendedColumnInfo) {
		LasrTempTableDataSource dataSource = createGeneratedLasrDataSource(
				tableName, generatedExtendedColumnInfo);
		if (dataSource != null) {
			generatedDataSources.add(dataSource);
		}
	}

	/**
	 * Declares the seven output columns, then adds topic rows walking the list from last to first,
	 * so rows come out in the reverse of the order readTopicsTable sorted them into. With null
	 * topics the result has columns and no rows.
	 */
	private SimpleInternalResult getPrimaryResult() {
		SimpleInternalResult retval = null;
		ResultDefinition resultDefinition = definition
				.getPrimaryResultDefinition();
		if (resultDefinition != null) {
			retval = new SimpleInternalResult(_queryProperties,
					resultDefinition);
			addSyntheticColumn(retval, definition.getOutputTopicId());
			addSyntheticColumn(retval, definition.getOutputTopicName());
			addSyntheticColumn(retval, definition.getOutputTopicWeight());
			addSyntheticColumn(retval,
					definition.getOutputPossitiveDocumentCount());
			addSyntheticColumn(retval,
					definition.getOutputNegativeDocumentCount());
			addSyntheticColumn(retval,
					definition.getOutputNeutralDocumentCount());
			addSyntheticColumn(retval, definition.getOutputDocumentCount());

			if (topics != null) {
				for (int i = topics.size() - 1; i >= 0; i--) {
					Topic topic = topics.get(i);
					retval.addData(definition.getOutputTopicId(),
							Double.valueOf(topic.getId()));
					retval.addData(definition
							.getOutputTopicName(), topic.getName());
					retval.addData(
							definition.getOutputTopicWeight(),
							topic.getWeight());
					retval.addData(
							definition
							.getOutputPossitiveDocumentCount(),
							topic.getPositiveCount());
					retval.addData(
							definition
							.getOutputNegativeDocumentCount(),
							topic.getNegativeCount());
					retval.addData(
							definition
							.getOutputNeutralDocumentCount(),
							topic.getNeutralCount());
					retval.addData(definition
							.getOutputDocumentCount(), topic
							.getTotalCount());
				}
			}
		}
		return retval;
	}

	/**
	 * Does nothing and still succeeds when the fetch or either summary is missing. Fetch row i is
	 * paired with projection column i+1 for its weight and with scored-summary rows by position
	 * for its counts. The TreeMap orders topics by id, and a repeated id keeps the last row. The
	 * weights are then normalized and the list sorted by Topic's own ordering.
	 */
	private boolean readTopicsTable() {
		boolean success = true;
		try {
			if (fetchResults != null && scoredProjectionSummaryResults != null
					&& projectionSummaryResults != null) {
				int idColumnIndex = fetchResults
						.getColumn("_topicid");
				int nameColumnIndex = fetchResults
						.getColumn("_name");

				topics = new ArrayList();
				Map<Integer, Topic> sortedTopics = new TreeMap<Integer, Topic>();
				long rowCount = fetchResults.getNrows();
				for (int row = 0; row < rowCount; row++) {
					int id = (int) fetchResults.getDoubleAt(row,
							idColumnIndex);
					String name = fetchResults.getStringAt(row,
							nameColumnIndex);
					double weight = getWeight(row);
					Topic topic;
					if (definition.isAnalyzeSentiment()) {
						long positiveCount = getSentimentCount(row,
								Sentiment.POSITIVE);
						long negativeCount = getSentimentCount(row,
								Sentiment.NEGATIVE);
						long neutralCount = getSentimentCount(row,
								Sentiment.NEUTRAL);
						topic = new Topic(id, name, weight, positiveCount,
								negativeCount, neutralCount);
					} else {
						long totalCount = (long) scoredProjectionSummaryResults[row]
								.getN();
						topic = new Topic(id, name, weight, totalCount);
					}
					sortedTopics.put(id, topic);
				}
				topics.addAll(sortedTopics.values());
				normalizeWeights(topics);
				Collections.sort(topics);
			}
		} catch (IOException e) {
			DataErrorHandlerInterface dataErrorHandler = _queryProperties
					.getDataErrorHandler();
			DataError dataError = new DataError(
					ErrorLevel.Severe,
					ErrorType.invalidInternalState, e);
			dataErrorHandler.addError(dataError);
			success = false;
		}
		return success;
	}

	/**
	 * Returns the maximum of the projection column for topic number topicIndex+1; for example, row
	 * 0 looks up the column for topic 1. When no column matches, it returns NaN and adds a severe
	 * error without throwing.
	 */
	private double getWeight(int topicIndex) throws IOException {
		double retval = Double.NaN;
		boolean found = false;
		String name = TextConstants.getProjectionTopicColumnName(topicIndex + 1);
		int numRows = projectionSummaryResults.length;
		for (int row = 0; row < numRows; row++) {
			LASRVarInfo varInfo = projectionSummaryResults[row];
			String colName = varInfo.getName();
			if (name.equals(colName)) {
				retval = varInfo.getMax();
				found = true;
				break;
			}
		}
		if (!found) {
			String msg = "Unable to find weight for: " + name;
			DataErrorHandlerInterface dataErrorHandler = _queryProperties
					.getDataErrorHandler();
			DataError dataError = new DataError(
					ErrorLevel.Severe,
					ErrorType.invalidInternalState, new Exception(msg));
			dataErrorHandler.addError(dataError);
		}
		return retval;
	}

	/**
	 * Each topic occupies three consecutive scored rows. For example, topicIndex 2 with NEGATIVE
	 * reads row 2*3+1 = 7. POSITIVE is not in the switch and keeps offset 0.
	 */
	private long getSentimentCount(int topicIndex, Sentiment sentiment)
			throws IOException {
		long retval = -1;
		int row = topicIndex * 3;
		switch (sentiment) {
		case NEGATIVE:
			row++;
			break;
		case NEUTRAL:
			row += 2;
			break;
		}
		retval = (long) scoredProjectionSummaryResults[row].getN();
		return retval;
	}

	/**
	 * Finds the lowest and highest weights, then lets each Topic rescale itself against them,
	 * using the configured comparison epsilon.
	 */
	private void normalizeWeights(List<Topic> topics) {
		double epsilon = _queryProperties.getQueryLimits()
				.getComparisonEpsilon();
		double min = Double.MAX_VALUE;
		double max = Double.MIN_VALUE;
		for (Topic topic : topics) {
			double weight = topic.getWeight();
			if (weight < min) {
				min = weight;
			}
			if (weight > max) {
				max = weight;
			}
		}
		for (Topic topic : topics) {
			topic.normalize(min, max, epsilon);
		}
	}
	/**
	 * On a cache miss, clears any existing entry for the ASTORE id so the entry added after the
	 * parse replaces it; a hit leaves the cache alone. It always returns true.
	 */
	private boolean deleteAstoreTableCacheEntry() {
		if (hasCache) {
			return true;
		}
		String cacheId = definition.getAstoreTable();
		clearCacheIfNeeded(cacheId);
		return true;
	}

	private String getAstoreTableServerName() {
		String returnValue = null;

		returnValue = UniqueTempTableNameGenerator
				.getModelTableName(_queryProperties);
		return returnValue;
	}

	/**
	 * Not guarded by hasCache, so it also runs on hits, using the table name from the pre-query
	 * step. An entry is added only when the definition names an ASTORE cache id; it always returns
	 * true.
	 */
	private boolean createAstoreTableCacheEntry() {
		String cacheId = definition.getAstoreTable();
		if (astoreTableName == null) {
			return true;
		}
		if (cacheId != null) {
			GeneratedTableCache cache = getGeneratedTableCache();
			// Add an entry to the cache. This always results in a cache miss on
			// the first execution.
			LasrTempTableDataSource astoreDataSource = createGeneratedLasrDataSource(
					astoreTableName, new GeneratedExtendedColumnInfo());
			AstoreCacheEntry astoreCacheEntry = new AstoreCacheEntry(
					astoreDataSource, generatedModel,
					_queryProperties.getExecutionListener(), getRootDataIdentifiers());
			cache.add(cacheId, astoreCacheEntry, _queryProperties.getDataErrorHandler());
		}
		return true;
	}

}
