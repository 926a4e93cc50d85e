/*
 * Picks and builds the result query runner for a QueryProperties object. getInternalQueryRunner
 * first raises a recursion counter on the properties. It stops early when execution should halt or
 * the depth limit is passed, then walks a long ordered if/else chain where the first matching
 * condition decides the runner type, in most branches handing it a new QueryProperties built from
 * the current one. Runners in the bidatacas packages are never referenced directly: their
 * constructors are looked up by class name once, in the static initializer, and the createCas
 * methods instantiate them reflectively, falling back to InvalidQueryRunner when a constructor is
 * missing or fails. The other create methods wrap a direct constructor call, most with DEBUG enter
 * and exit logging, while getQueryRunner and getMultiResultQueryRunner return manager objects
 * built around the properties.
 */
package com.ralnoro.bidata.result;

import com.ralnoro.bidata.embeddeddata.EmbeddedRelationalQueryRunner;
import com.ralnoro.bidata.error.DataError;
import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.error.ErrorLevel;
import com.ralnoro.bidata.error.ErrorType;
import com.ralnoro.bidata.query.QueryHelper;
import com.ralnoro.bidata.query.QueryProperties;
import com.ralnoro.bidata.query.datastep.DataStepOperators;
import com.ralnoro.bidata.query.lasr.LasrColumnInfoQueryRunner;
import com.ralnoro.bidata.query.procedural.ProceduralQueryFactory;
import com.ralnoro.bidata.query.service.CountDistinctServiceQueryRunner;
import com.ralnoro.bidata.result.brush.GenericBrushQueryRunner;
import com.ralnoro.bidata.result.detail.GatherDetailMinAndMaxQueryRunner;
import com.ralnoro.bidata.result.externalGeo.GeoExternalQueryRunner;
import com.ralnoro.bidata.result.invalid.InvalidQueryRunner;
import com.ralnoro.bidata.result.lasr.GroupByQueryRunner;
import com.ralnoro.bidata.result.lasr.LasrCountDistinctQueryRunner;
import com.ralnoro.bidata.result.lasr.LasrDataSourceInfoQueryRunner;
import com.ralnoro.bidata.result.lasr.LasrDetailQueryRunner;
import com.ralnoro.bidata.result.lasr.LasrDetailWithPossibleTotalQueryRunner;
import com.ralnoro.bidata.result.lasr.LasrMultiColumnCountDistinctQueryRunner;
import com.ralnoro.bidata.result.lasr.LasrPercentileQueryRunner;
import com.ralnoro.bidata.result.lasr.LasrSummarizedPreparer;
import com.ralnoro.bidata.result.lasr.LasrSummarizedQueryRunner;
import com.ralnoro.bidata.result.lasr.LikeOptionsAggregateQueryRunner;
import com.ralnoro.bidata.result.lasrMultiAggregate.AllOtherQueryRunner;
import com.ralnoro.bidata.result.lasrMultiAggregate.MDAggregateQueryRunner;
import com.ralnoro.bidata.result.lasrMultiAggregate.MDCountDistinctQueryRunner;
import com.ralnoro.bidata.result.lasrMultiAggregate.MDSummaryQueryRunner;
import com.ralnoro.bidata.result.lasrMultiAggregate.MDSummaryQueryRunnerHelper;
import com.ralnoro.bidata.result.lasrMultiAggregate.MultipleAggregationLevelQueryRunner;
import com.ralnoro.bidata.result.multiResult.MergeColumnsOfResults;
import com.ralnoro.bidata.result.multiResult.MultiResultInterface;
import com.ralnoro.bidata.result.multiResult.MultiResultToSingleResult;
import com.ralnoro.bidata.result.multiStage.MidTierDetailAggregationQueryRunner;
import com.ralnoro.bidata.result.multiStage.MultiStagePAFQueryRunner;
import com.ralnoro.bidata.result.pluggable.PluggableQueryRunner;
import com.ralnoro.bidata.result.postAggregate.AggregateFilterQueryRunner;
import com.ralnoro.bidata.result.postAggregate.AllTotalsAndSubtotalsOnTopQueryRunner;
import com.ralnoro.bidata.result.postAggregate.CrossAxis.CrossAxisSortAndNormalize;
import com.ralnoro.bidata.result.postAggregate.InsertMissingValuesIntoBinnedSeriesQueryRunner;
import com.ralnoro.bidata.result.postAggregate.MidTierPeriodCalculationQueryRunner;
import com.ralnoro.bidata.result.postAggregate.MidTierPostAggregateCalculationQueryRunner;
import com.ralnoro.bidata.result.postAggregate.SortColumnThenRowQueryRunner;
import com.ralnoro.bidata.result.rank.AttachDetailRankAsResultQueryRunner;
import com.ralnoro.bidata.result.rank.RankWithPossibleTotalQueryRunner;
import com.ralnoro.bidata.result.rank.RequestRankCardinalityBeforeRankQueryRunner;
import com.ralnoro.bidata.result.secondStageAggregation.GatherPostAggregateMinAndMaxQueryRunner;
import com.ralnoro.bidata.result.secondStageAggregation.GlobalRankAndPAFAllOtherQueryRunner;
import com.ralnoro.bidata.result.secondStageAggregation.PriorResultFiltersQueryRunner;
import com.ralnoro.bidata.util.LogHelper;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.List;

import org.apache.log4j.Level;

/**
 * This class is to choose right result query runner
 *
 */
public class ResultQueryRunnerFactory {
    /**
     * Class handed to every LogHelper call in this file as its logging category.
     */
    final static Class<ResultQueryRunnerFactory> MY_CLASS = com.ralnoro.bidata.result.ResultQueryRunnerFactory.class;
    /**
     * Reflective constructors filled in once by the static initializer. Each stays null when its
     * class cannot be loaded or has no public constructor of the expected signature, and
     * createQueryRunner turns a null into an InvalidQueryRunner.
     */
    static java.lang.reflect.Constructor _mdCasSummaryQueryRunnerClassnameConstructor = null;
    /**
     * Same class as the field above, but resolved for the (List, QueryProperties) signature rather
     * than (QueryProperties).
     */
    static java.lang.reflect.Constructor _mdCasSummaryListQueryRunnerClassnameConstructor = null;
    static java.lang.reflect.Constructor _casDetailQueryRunnerConstructor = null;
    static java.lang.reflect.Constructor _casSummarizedQueryRunnerConstructor = null;
    static java.lang.reflect.Constructor _casCountDistinctQueryRunnerConstructor = null;
    static java.lang.reflect.Constructor _casColumnInfoQueryRunnerConstructor = null;
    static java.lang.reflect.Constructor _casDataSourceInfoQueryRunnerConstructor = null;
    static java.lang.reflect.Constructor _casSummarizedPreparerConstructor = null;

    /**
     * Fully qualified names passed to Class.forName at class initialization; the spelling must
     * match the runtime class exactly, or the matching constructor field stays null and every
     * runner built from it is an InvalidQueryRunner.
     */
    public static final String MDCASSUMMARYQUERYRUNNERCLASSNAME = "com.ralnoro.bidatacas.result.casMultiAggregate.MDCasSummaryQueryRunner";
    public static final String CASDETAILQUERYRUNNERCLASSNAME = "com.ralnoro.bidatacas.result.cas.CasDetailQueryRunner";
    public static final String CASSUMMARIZEDQUERYRUNNERCLASSNANE = "com.ralnoro.bidatacas.result.cas.CasSummarizedQueryRunner";
    public static final String CASCOUNTDISTINCTQUERYRUNNERCLASSNANE = "com.ralnoro.bidatacas.result.cas.CasCountDistinctQueryRunner";
    public static final String CASCOLUMNINFOQUERYRUNNERCLASSNANE = "com.ralnoro.bidatacas.result.cas.CasColumnInfoQueryRunner";
    public static final String CASDATASOURCEINFOQUERYRUNNERCLASSNANE = "com.ralnoro.bidatacas.result.cas.CasDataSourceInfoQueryRunner";
    public static final String CASSUMMARIZEDPREPARERCLASSNANE = "com.ralnoro.bidatacas.result.cas.CasSummarizedPreparer";
    /**
     * Maximum Depth allowed
     */
    public static final int MAX_QUERY_DEPTH_ALLOWED= 100;

    static {
        // Runs once, when this class is initialized, so the outcome of each lookup is fixed for
        // the life of the class. The two MDCasSummaryQueryRunner lookups differ only in the
        // constructor signature they ask for.
        _mdCasSummaryQueryRunnerClassnameConstructor = getQueryPropertiesConstructor(MDCASSUMMARYQUERYRUNNERCLASSNAME);
        _mdCasSummaryListQueryRunnerClassnameConstructor =  getListQueryQueryPropertiesConstructor(MDCASSUMMARYQUERYRUNNERCLASSNAME);
        _casDetailQueryRunnerConstructor = getQueryPropertiesConstructor(CASDETAILQUERYRUNNERCLASSNAME);
        _casSummarizedQueryRunnerConstructor = getQueryPropertiesConstructor(CASSUMMARIZEDQUERYRUNNERCLASSNANE);
        _casCountDistinctQueryRunnerConstructor = getQueryPropertiesConstructor(CASCOUNTDISTINCTQUERYRUNNERCLASSNANE);
        _casColumnInfoQueryRunnerConstructor = getQueryPropertiesConstructor(CASCOLUMNINFOQUERYRUNNERCLASSNANE);
        _casDataSourceInfoQueryRunnerConstructor = getQueryPropertiesConstructor(CASDATASOURCEINFOQUERYRUNNERCLASSNANE);
        _casSummarizedPreparerConstructor = getQueryPropertiesConstructor(CASSUMMARIZEDPREPARERCLASSNANE);
        
    }
    /**
     * Loads the named class and returns its public constructor taking a single QueryProperties. It
     * returns null when the class is absent, has no such public constructor, or the lookup is
     * refused by a security check; nothing is logged or rethrown, so a null return is the only
     * sign of failure.
     */
    public static Constructor getQueryPropertiesConstructor(final String queryRunnerClassName) {
        Class queryRunnerClass = null;
        java.lang.reflect.Constructor queryRunnerConstructor = null;
        try {
            // Class.forName with one argument also initializes the loaded class, so its static
            // initializers run here, during this factory's own initialization.
            queryRunnerClass = Class.forName(queryRunnerClassName);
            queryRunnerConstructor = queryRunnerClass.getConstructor(QueryProperties.class);
        }
        catch(ClassNotFoundException |
            SecurityException | 
            NoSuchMethodException e) {
        }
        return queryRunnerConstructor;
    }
    /**
     * Same lookup as getQueryPropertiesConstructor, but for a public constructor taking (List,
     * QueryProperties) in that order. The List parameter is matched by its raw type, so the
     * element type plays no part in the lookup.
     */
    public static Constructor getListQueryQueryPropertiesConstructor(final String queryRunnerClassName) {
        Class queryRunnerClass = null;
        java.lang.reflect.Constructor queryRunnerConstructor = null;
        try {
            queryRunnerClass = Class.forName(queryRunnerClassName);
            queryRunnerConstructor = queryRunnerClass.getConstructor(List.class,QueryProperties.class);
        }
        catch(ClassNotFoundException |
            SecurityException | 
            NoSuchMethodException e) {
        }
        return queryRunnerConstructor;
    }
    /**
     * Delegates to createQueryRunner, so when MDCasSummaryQueryRunner could not be resolved the
     * caller gets an InvalidQueryRunner rather than null.
     */
    public static InternalResultInterface createMDCasSummaryQueryRunner(QueryProperties queryProperties) {
        return createQueryRunner(_mdCasSummaryQueryRunnerClassnameConstructor, queryProperties);
    }
    /**
     * Passes the list and the properties positionally to the resolved (List, QueryProperties)
     * constructor; neither argument is copied here.
     */
    public static InternalResultInterface createMDCasSummaryListQueryRunner(final List<InternalResultInterface> listOfResults,final QueryProperties queryProperties) {
        return createQueryRunner(_mdCasSummaryListQueryRunnerClassnameConstructor,listOfResults,queryProperties);
    }
    /**
     * Reflective counterpart of createDetailQueryRunner, falling back to InvalidQueryRunner when
     * the bidatacas detail class is not available.
     */
    public static InternalResultInterface createCasDetailQueryRunner(final QueryProperties queryProperties) {
        return createQueryRunner(_casDetailQueryRunnerConstructor,queryProperties);
    }
    /**
     * Reflective build of the bidatacas summarized runner, with the same InvalidQueryRunner
     * fallback.
     */
    public static InternalResultInterface createCasSummarizedQueryRunner(final QueryProperties queryProperties) {
        return createQueryRunner(_casSummarizedQueryRunnerConstructor,queryProperties);
    }
    /**
     * Reflective build of the bidatacas column info runner, with the same InvalidQueryRunner
     * fallback.
     */
    public static InternalResultInterface createCasColumnInfoQueryRunner(final QueryProperties queryProperties) {
        return createQueryRunner(_casColumnInfoQueryRunnerConstructor,queryProperties);
    }
     
    /**
     * Initializes the MD Summary helper with the given results and query definition.
     * @param listOfResults results handed to the MD Summary helper
     * @param queryProperties query definition handed to the MD Summary helper
     */
    public static void createMDSummaryQueryRunner(List<InternalResultInterface> listOfResults,final QueryProperties queryProperties) {
        // Label used for the enter and exit log lines. Despite its name, the method builds and
        // returns no runner: its only work is the helper call between the two log lines.
        final String METHOD_NAME = "createMDSummaryQueryRunner(List<InternalResultInterface>, QueryProperties)";
        LogHelper.enter(Level.DEBUG, MY_CLASS,METHOD_NAME, listOfResults, queryProperties);
        MDSummaryQueryRunnerHelper.initialize(listOfResults,queryProperties);
        LogHelper.exit(Level.DEBUG, MY_CLASS,METHOD_NAME, false);
    }
    /**
     * Builds MD Aggregate Query Runners
     * @param queryProperties definition used by this instance of result query runner
     * @return InternalResultInterface
     */
    public static InternalResultInterface createMDAggregateQueryRunner(final QueryProperties queryProperties) {
        final String METHOD_NAME = "createMDAggregateQueryRunner(QueryProperties)";
        LogHelper.enter(Level.DEBUG, MY_CLASS,METHOD_NAME, queryProperties);
        // Constructed directly, unlike the Cas variants, so an exception thrown by this
        // constructor reaches the caller instead of becoming an InvalidQueryRunner.
        final InternalResultInterface detailResult = new MDAggregateQueryRunner(queryProperties);
        LogHelper.exit(Level.DEBUG, MY_CLASS,METHOD_NAME, detailResult, false);
        return detailResult;
    }
    /**
     * Builds MD Summary Query Runners
     * @param queryProperties definition used by this instance of result query runner
     * @return InternalResultInterface
     */
    public static InternalResultInterface createMDSummaryQueryRunner(final QueryProperties queryProperties) {
        final String METHOD_NAME = "createMDSummaryQueryRunner(QueryProperties)";
        LogHelper.enter(Level.DEBUG, MY_CLASS,METHOD_NAME, queryProperties);
        final InternalResultInterface detailResult = new MDSummaryQueryRunner(queryProperties);
        LogHelper.exit(Level.DEBUG, MY_CLASS,METHOD_NAME, detailResult, false);
        return detailResult;
    }
    /**
     * Builds MD Summary Query Runners
     * @param queryProperties definition used by this instance of result query runner
     * @return InternalResultInterface
     */
    private static InternalResultInterface createMDSummaryQueryRunnerNoLogging(final QueryProperties queryProperties) {
        // Same construction as createMDSummaryQueryRunner, without the enter and exit logging.
        // getInternalQueryRunner calls this variant, and its own enter and exit logging covers the
        // call.
        final InternalResultInterface detailResult = new MDSummaryQueryRunner(queryProperties);
        return detailResult;
    }
    /**
     * Builds Summarized Preparer
     * @param queryProperties definition used by this instance of result query runner
     * @return InternalResultInterface
     */
    public static InternalResultInterface createSummarizedPreparer(final QueryProperties queryProperties) {
        final String METHOD_NAME = "createSummarizedPreparer(QueryProperties)";
        LogHelper.enter(Level.DEBUG, MY_CLASS,METHOD_NAME, queryProperties);
        // Built directly with the LasrSummarizedPreparer constructor; an exception from that
        // constructor propagates to the caller.
        final InternalResultInterface detailResult = new LasrSummarizedPreparer(queryProperties);
        LogHelper.exit(Level.DEBUG, MY_CLASS,METHOD_NAME, detailResult, false);
        return detailResult;
    }
    /**
     * Builds Detail Query Runners
     * @param queryProperties definition used by this instance of result query runner
     * @return InternalResultInterface
     */
    public static InternalResultInterface createDetailQueryRunner(final QueryProperties queryProperties) {
        final String METHOD_NAME = "createDetailQueryRunner(QueryProperties)";
        LogHelper.enter(Level.DEBUG, MY_CLASS,METHOD_NAME, queryProperties);
        // Direct construction of the Lasr detail runner, in contrast with
        // createCasDetailQueryRunner, which resolves its class by name.
        final InternalResultInterface detailResult = new LasrDetailQueryRunner(queryProperties);
        LogHelper.exit(Level.DEBUG, MY_CLASS,METHOD_NAME, detailResult, false);
        return detailResult;
    }
    
    /**
     * Builds Summarized Query Runners
     * @param queryProperties definition used by this instance of result query runner
     * @return InternalResultInterface
     */
    public static InternalResultInterface createSummarizedQueryRunner(final QueryProperties queryProperties) {
        final String METHOD_NAME = "createSummarizedQueryRunner(QueryProperties)";
        LogHelper.enter(Level.DEBUG, MY_CLASS,METHOD_NAME, queryProperties);
        final InternalResultInterface detailResult = new LasrSummarizedQueryRunner(queryProperties);
        LogHelper.exit(Level.DEBUG, MY_CLASS,METHOD_NAME, detailResult, false);
        return detailResult;
    }
      /**
     * Builds Summarized Query Runners
     * @param queryProperties definition used by this instance of result query runner
     * @return InternalResultInterface
     */
    private static InternalResultInterface createSummarizedQueryRunnerNoLogging(final QueryProperties queryProperties) {
        // Non-logging twin of createSummarizedQueryRunner, used by getInternalQueryRunner both for
        // the summarized half of a count-distinct merge and for its final fallback.
        final InternalResultInterface detailResult = new LasrSummarizedQueryRunner(queryProperties);
        return detailResult;
    }
    /**
     * Builds countDistinct Query Runners
     *
     * @param queryProperties
     * @return
     */
    public static InternalResultInterface createCountDistinctQueryRunner(final QueryProperties queryProperties) {
        final String METHOD_NAME = "createCountDistinctQueryRunner(QueryProperties)";
        LogHelper.enter(Level.DEBUG, MY_CLASS,METHOD_NAME, queryProperties);
        // Builds LasrCountDistinctQueryRunner directly. The count-distinct branches of
        // getInternalQueryRunner build other runners instead and do not call this method.
        final InternalResultInterface detailResult = new LasrCountDistinctQueryRunner(queryProperties);
        LogHelper.exit(Level.DEBUG, MY_CLASS,METHOD_NAME, detailResult, false);
        return detailResult;
    }
    /**
     * Builds column info Query Runners
     *
     * @param queryProperties
     * @return
     */
    private static InternalResultInterface createColumnInfoQueryRunnerNoLogging(final QueryProperties queryProperties) {
        // Used by the isColumnInfo branch of getInternalQueryRunner, which has already replaced
        // the properties with a new object before calling.
        final InternalResultInterface detailResult = new LasrColumnInfoQueryRunner(queryProperties);
        return detailResult;
    }
    /**
     * Builds data source info Query Runners
     *
     * @param queryProperties
     * @return
     */
    public static InternalResultInterface createDataSourceInfoQueryRunner(final QueryProperties queryProperties) {
        final String METHOD_NAME = "createDataSourceInfoQueryRunner(QueryProperties)";
        LogHelper.enter(Level.DEBUG, MY_CLASS,METHOD_NAME, queryProperties);
        // Direct construction with DEBUG enter and exit logging; the caller's properties object is
        // passed as is.
        final InternalResultInterface detailResult = new LasrDataSourceInfoQueryRunner(queryProperties);
        LogHelper.exit(Level.DEBUG, MY_CLASS,METHOD_NAME, detailResult, false);
        return detailResult;
    }
    /**
     * factory method to create Grand total query runner
     * @param queryProperties
     * @return
     */
    public static InternalResultInterface createGrandTotalQueryRunner(final QueryProperties queryProperties) {
        final String METHOD_NAME = "createGrandTotalQueryRunner(QueryProperties)";
        LogHelper.enter(Level.DEBUG, MY_CLASS,METHOD_NAME, queryProperties);
        // GrandTotalQueryRunner gets the caller's properties object as is, with no new
        // QueryProperties made here.
        final InternalResultInterface grandTotalResult = new GrandTotalQueryRunner(queryProperties);
        LogHelper.exit(Level.DEBUG, MY_CLASS,METHOD_NAME, grandTotalResult, false);
        return grandTotalResult;
    }
    /**
     * Creates generic query runner using constructor needed
     * @param queryRunnerConstructor
     * @param _listOfResults
     * @param queryProperties
     * @return
     */
    public static InternalResultInterface createQueryRunner(Constructor queryRunnerConstructor,final List<InternalResultInterface> _listOfResults,final QueryProperties queryProperties) {
        // Starts from an InvalidQueryRunner so that a null constructor, or any of the caught
        // reflective failures, returns that placeholder instead of null. InvocationTargetException
        // here carries an exception thrown inside the runner's own constructor.
        InternalResultInterface returnQueryRunner = new InvalidQueryRunner();
        if (queryRunnerConstructor != null) {
            try {
                // Arguments must follow the (List, QueryProperties) order of the constructor from
                // getListQueryQueryPropertiesConstructor. A wrong count or wrong types raise
                // IllegalArgumentException, which leaves the placeholder in place.
                returnQueryRunner =(InternalResultInterface) queryRunnerConstructor.newInstance(_listOfResults,queryProperties);
            }
            catch(IllegalArgumentException|
                InstantiationException|
                IllegalAccessException|
                InvocationTargetException  e) {
            }
        }
        return returnQueryRunner;
    }
    /**
     * generic constructor creation method
     * @param queryRunnerConstructor
     * @param queryProperties
     * @return
     */
    public static InternalResultInterface createQueryRunner(Constructor queryRunnerConstructor,final QueryProperties queryProperties) {
        // Single-argument form of the overload above, meant for constructors from
        // getQueryPropertiesConstructor. Passing a list-signature constructor here fails with
        // IllegalArgumentException and yields the InvalidQueryRunner.
        InternalResultInterface returnQueryRunner = new InvalidQueryRunner();
        if (queryRunnerConstructor != null) {
            try {
                returnQueryRunner =(InternalResultInterface) queryRunnerConstructor.newInstance(queryProperties);
            }
            catch(IllegalArgumentException|
                InstantiationException|
                IllegalAccessException|
                InvocationTargetException  e) {
            }
        }
        return returnQueryRunner;
    }
    /**
     * public method that should be called to get result query
     *
     * @param queryProperties used to build this query
     * @return MultiResultInterface
     */
    public static MultiResultInterface getMultiResultQueryRunner(QueryProperties queryProperties) {
        // Wraps the properties in a MultiResultQueryManager; nothing is checked or copied at this
        // point.
        return new MultiResultQueryManager(queryProperties);
    }
    /**
     * check and report infinite loop
     *
     * @param queryProperties
     */
    private static boolean checkAndReportInfiniteLoop(final QueryProperties queryProperties) {
        // Strict comparison: a counter of 100 still passes, and 101 is the first value reported.
        // Null properties count as no loop and return false.
        if (queryProperties != null && queryProperties.getRecursiveCountOnQueriesToPreventInfiniteLoop() > MAX_QUERY_DEPTH_ALLOWED) {
            final DataErrorHandlerInterface dataErrorHandler = queryProperties.getDataErrorHandler();
            // The severe queryFailed error is recorded only when a handler exists, but the method
            // returns true either way, so the caller still stops when there is no handler to
            // report to.
            if (dataErrorHandler != null) {
                final DataError dataError = new DataError(ErrorLevel.Severe,ErrorType.queryFailed,new Exception("Query is looping resolving execution type"));
                dataErrorHandler.addError(dataError);
            }
            return true;
        }
        return false;
    }
    /**
     * public method that should be called to get result query
     *
     * @param queryProperties used to build this query
     * @return ResultInterface
     */
    public static ResultInterface getQueryRunner( QueryProperties queryProperties) {
        // Single-result entry point. It builds a SingleResultQueryManager around the given
        // properties and does no runner selection itself.
        return new SingleResultQueryManager(queryProperties);
    }
    /**
     * returns query runner for all other determined from result passed in via query properties
     *
     * @param queryProperties
     * @return InternalResultInterface
     */
    public static InternalResultInterface getQueryRunnerForAllOtherDeterminedFromInternalResult(QueryProperties queryProperties) {
        // Always a GlobalRankAndPAFAllOtherQueryRunner on the caller's own properties object, with
        // both boolean constructor flags fixed to true.
        return new GlobalRankAndPAFAllOtherQueryRunner(queryProperties,true,true);
    }
      /**
     * returns query runner for grand total determined from result passed in via query properties
     *
     * @param queryProperties
     * @return InternalResultInterface
     */
    public static InternalResultInterface getQueryRunnerForGrandTotalDeterminedFromInternalresult(QueryProperties queryProperties) {
        InternalResultInterface result = null;
        // Replaces the parameter with a new QueryProperties built from it, so either runner built
        // below works on its own object rather than the caller's.
        queryProperties = new QueryProperties(queryProperties);
        // When this flag is set, MidTierDetailAggregationQueryRunner is chosen and a debug line is
        // logged; otherwise PriorResultFiltersQueryRunner is chosen with no log.
        if (queryProperties.isInternalResultForGrandTotalDeterminationDetail()) {
            queryProperties.debugLog("Initiating mid tier detail aggregation", null);
            result = new MidTierDetailAggregationQueryRunner(queryProperties);
        }
        else {
            result = new PriorResultFiltersQueryRunner(queryProperties);
        }
        return result;
    }
    /**
     * returns the ResultQueryRunner object for given queryProperties
     *
     * @param queryProperties used to build this query
     * @return InternalResultInterface
     */
    public static InternalResultInterface getInternalQueryRunner(QueryProperties queryProperties) {
        final String METHOD_NAME = "getInternalQueryRunner(QueryProperties queryProperties)";
        LogHelper.enter(Level.DEBUG, MY_CLASS,METHOD_NAME, queryProperties);
        
        // Stays null when queryProperties is null, which leads straight to the InvalidQueryRunner
        // fallback after the big if.
        InternalResultInterface result = null;

        if (queryProperties != null) {
            // The counter is raised on the object the caller passed, before any new
            // QueryProperties is made, so the depth check just below sees the raised value.
            queryProperties.incrementRecursiveQueryCount();
            // Tested before the depth limit. This early return keeps the query name and error
            // handler on the InvalidQueryRunner, and, like the other early returns, it skips the
            // TRACE and exit logging at the end of the method.
            if (QueryHelper.shouldQueryStopExecution(queryProperties)) {
                return new InvalidQueryRunner(queryProperties.getName(),queryProperties.getDataErrorHandler());
            }
            // Returns the no-argument InvalidQueryRunner; any depth error has already been added
            // to the data error handler by checkAndReportInfiniteLoop.
            if (checkAndReportInfiniteLoop(queryProperties)) {
                return new InvalidQueryRunner();
            }
            // From here on the first matching condition wins, so the order of branches is the
            // priority order of the runners. The four data-step operators tested first outrank
            // embedded data, external geo, pluggable, brushing, rank and every aggregation choice
            // further down.
            if (queryProperties.isDataStepOperatorAskedFor(DataStepOperators.requestRankCardinalityBeforeRank)) {
                queryProperties = new QueryProperties(queryProperties);
                LogHelper.debug(MY_CLASS, "Initiating Request Rank Cardinality Before Rank Query Runner");
                result = new RequestRankCardinalityBeforeRankQueryRunner(queryProperties);
            }
            else if (queryProperties.isDataStepOperatorAskedFor(DataStepOperators.gatherDetailMinAndMax)) {
                queryProperties = new QueryProperties(queryProperties);
                LogHelper.debug(MY_CLASS, "Initiating gather detail min and max");
                result = new GatherDetailMinAndMaxQueryRunner(queryProperties);
            }
            else if (queryProperties.isDataStepOperatorAskedFor(DataStepOperators.gatherPostAggregateMinAndMax)) {
                queryProperties = new QueryProperties(queryProperties);
                LogHelper.debug(MY_CLASS, "Initiating gather post aggregate min and ma");
                result = new GatherPostAggregateMinAndMaxQueryRunner(queryProperties);
            }
            else if (queryProperties.isDataStepOperatorAskedFor(DataStepOperators.allTotalsAndSubtotalsOnTop)) {
                queryProperties = new QueryProperties(queryProperties);
                LogHelper.debug(MY_CLASS, "Initiating all totals and subtotals on top");
                result = new AllTotalsAndSubtotalsOnTopQueryRunner(queryProperties);
            }
            else if (queryProperties.isEmbeddedData(queryProperties.getRomDataDefinition())) {
                return getEmbeddedQueryRunner(queryProperties);
            }
            else if (queryProperties.hasExternalGeoData()) {
                queryProperties = new QueryProperties(queryProperties);
                LogHelper.debug(MY_CLASS, "Initiating External geo call");
                result = new GeoExternalQueryRunner(queryProperties);
            }
            
            else if (queryProperties.isPluggable()) {
                queryProperties = new QueryProperties(queryProperties);
                LogHelper.debug(MY_CLASS, "Initiating MultiResultToSingleResult");
                // PluggableQueryRunner is wrapped in MultiResultToSingleResult so this method can
                // still return a single InternalResultInterface.
                result = new MultiResultToSingleResult(new PluggableQueryRunner(queryProperties));
            }
            else if (queryProperties.isBrushDefined()||queryProperties.isBrushColumnRequested()) {
                queryProperties = new QueryProperties(queryProperties);
                LogHelper.debug(MY_CLASS, "Initiating GenericBrushQueryRunner");
                result = new GenericBrushQueryRunner(queryProperties);
               
            }            
            else if (queryProperties.isDataStepOperatorAskedFor(DataStepOperators.crossAxisMidTierSupport)) {
                queryProperties = new QueryProperties(queryProperties);
                LogHelper.debug(MY_CLASS, "Initiating CrossAxisSort");
                result = new CrossAxisSortAndNormalize(queryProperties);
            }
            else if (queryProperties.isDataStepOperatorAskedFor(DataStepOperators.insertMissingValuesIntoBinnedSeries)) {
                queryProperties = new QueryProperties(queryProperties);
                LogHelper.debug(MY_CLASS, "Initiating insertMissingValuesIntoBinnedSeries");
                result = new InsertMissingValuesIntoBinnedSeriesQueryRunner(queryProperties);
            }
            else if (queryProperties.isDataStepOperatorAskedFor(DataStepOperators.midTierSorting)) {
                queryProperties = new QueryProperties(queryProperties);
                LogHelper.debug(MY_CLASS, "Initiating SortHonoringLevelQueryRunner");
                result = new SortColumnThenRowQueryRunner(queryProperties);
            }
            else if (queryProperties.isProceduralQueryDefinition()){
                queryProperties = new QueryProperties(queryProperties);
                // Procedural definitions are handed on to ProceduralQueryFactory, which picks the
                // runner from the new properties object; if it returns null, the fallback below
                // supplies an InvalidQueryRunner.
                result = ProceduralQueryFactory.getInternalQueryRunner(queryProperties);
            }
            else if (!queryProperties.isMidTierInternalResultAttachedForResultFromDetailRank() && (queryProperties.hasRankRequested() && !queryProperties.isCrossAxisQuery() || queryProperties.hasDetailRankRequested())) {
                queryProperties = new QueryProperties(queryProperties);
                LogHelper.debug(MY_CLASS, "Initiating TopN");
                result = new RankWithPossibleTotalQueryRunner(queryProperties);
            }
            else if (queryProperties.isPostAggregatCalculationDefined()) {
                if (queryProperties.isDataStepOperatorAskedFor(DataStepOperators.highCardinalityGroupBy)) {
                    queryProperties = new QueryProperties(queryProperties);
                    LogHelper.debug(MY_CLASS, "Initiating GroupByQueryRunner");
                    result = new GroupByQueryRunner(queryProperties);
                }
                else {
                    queryProperties = new QueryProperties(queryProperties);
                    LogHelper.debug(MY_CLASS, "Initiating post aggregate calculation");
                    result = new MidTierPostAggregateCalculationQueryRunner(queryProperties);
                }
            }
            else if (MultiStagePAFQueryRunner.doesMultiStagePAFAggregationExist(queryProperties)) {
                queryProperties = new QueryProperties(queryProperties);
                LogHelper.debug(MY_CLASS, "Initiating MultiStagePAFQueryRunner");
                result = new MultiStagePAFQueryRunner(queryProperties);
            }
            else if (queryProperties.hasPostAggregateFilter()) {
                queryProperties = new QueryProperties(queryProperties);
                LogHelper.debug(MY_CLASS, "Initiating AggregateFilterQueryRunner");
                result = new AggregateFilterQueryRunner(queryProperties);
            }
            else if (queryProperties.isDataStepOperatorAskedFor(DataStepOperators.highCardinalityTopK)) {
                queryProperties = new QueryProperties(queryProperties);
                LogHelper.debug(MY_CLASS, "Initiating TopKQueryRunner");
                result = new TopKQueryRunner(queryProperties);
            }
            else if (queryProperties.isPeriodCalculationDefined()) {
                queryProperties = new QueryProperties(queryProperties);
                LogHelper.debug(MY_CLASS, "Initiating period calculation");
                result = new MidTierPeriodCalculationQueryRunner(queryProperties);
            }
            else if (queryProperties.isMidTierInternalResultAttachedForAllOther()) {
                // The three mid-tier internal-result flags are tested in the order all-other,
                // grand total, detail rank. The first two branches pass the properties on without
                // making a new object here, and the grand-total helper then makes its own copy.
                result = getQueryRunnerForAllOtherDeterminedFromInternalResult(queryProperties);
            }
            else if (queryProperties.isMidTierInternalResultAttachedForGrandTotal()) {
                result = getQueryRunnerForGrandTotalDeterminedFromInternalresult(queryProperties);
            }
            else if (queryProperties.isMidTierInternalResultAttachedForResultFromDetailRank()) {
                // A detail-rank internal result can reach this branch because the rank branch
                // above explicitly excludes it.
                queryProperties = new QueryProperties(queryProperties);
                result = new AttachDetailRankAsResultQueryRunner(queryProperties);
            }
            else if ( queryProperties.isCountDistinctService()) {
                queryProperties = new QueryProperties(queryProperties);
                result =  new CountDistinctServiceQueryRunner(queryProperties);
            }
           else if (queryProperties.isColumnInfo()) {
                queryProperties = new QueryProperties(queryProperties);
                // Column info uses the non-logging Lasr helper, because this method already logs
                // its own entry and exit.
                result =  createColumnInfoQueryRunnerNoLogging(queryProperties);
            }
            
            else if (queryProperties.isDetail()) {
                // A detail query reaching this point has no rank, post-aggregate, PAF, filter,
                // TopK or period work pending, since all of those branches come earlier.
                queryProperties = new QueryProperties(queryProperties);
                LogHelper.debug(MY_CLASS, "Initiating LasrDetailWithPossibleTotalQueryRunner");
                result = new LasrDetailWithPossibleTotalQueryRunner(queryProperties);
            }
            else if (queryProperties.isDataStepOperatorAskedFor(DataStepOperators.rankAllOther)) {
                queryProperties = new QueryProperties(queryProperties);
                LogHelper.debug(MY_CLASS, "Initiating AllOtherQueryRunner");
                // The rankAllOther operator is honoured only when none of the earlier conditions,
                // including the detail branch, matched.
                result = new AllOtherQueryRunner(queryProperties);
            }
            else if (queryProperties.areDataStepsDefinedRequiringMultipleAggregations() || queryProperties.hasRankRequested()) {
                // Inner order: the aggregate runner when requested; then a merge when
                // count-distinct measures sit beside other measures; then pure count distinct;
                // then MDSummaryQueryRunner when sorting happens on the outer level; otherwise
                // MultipleAggregationLevelQueryRunner.
                if (queryProperties.useAggregateQueryRunner()) {
                    queryProperties = new QueryProperties(queryProperties);
                    LogHelper.debug(MY_CLASS,"Initiating MDAggregateQueryRunner");
                    result = createMDAggregateQueryRunner(queryProperties);
                }
                else if (queryProperties.usesCountDistinct() && queryProperties.hasNonCountDistinctMeasures()) {
                    // Count-distinct measures and the other measures are computed by separate
                    // runners and joined by columns in MergeColumnsOfResults, with the
                    // count-distinct runner passed first.
                    LogHelper.debug(MY_CLASS,"Initiating MergeColumnsOfResults");
                    // The flag is set on the object this method received, before the two new
                    // QueryProperties below are made. That same object is handed to
                    // MergeColumnsOfResults and stays changed for the caller.
                    queryProperties.setTruncationIsSevereError(true);
                    // Each sub-runner gets its own new QueryProperties, so the two runners do not
                    // share one properties object.
                    final InternalResultInterface mdSummaryQueryRunner = createMDSummaryQueryRunnerNoLogging(new QueryProperties(queryProperties));
                    result = new MergeColumnsOfResults(new MDCountDistinctQueryRunner(new QueryProperties(queryProperties)),mdSummaryQueryRunner,queryProperties);
                }
                else if (queryProperties.usesCountDistinct()) {
                    queryProperties = new QueryProperties(queryProperties);
                    LogHelper.debug(MY_CLASS,"Initiating MDCountDistinctQueryRunner");
                    result = new MDCountDistinctQueryRunner(queryProperties);
                }
                else if (queryProperties.getSortingHappeningOnOuterLevel()) {
                    queryProperties = new QueryProperties(queryProperties);
                    LogHelper.debug(MY_CLASS,"Initiating MDSummaryQueryRunner");
                    result = createMDSummaryQueryRunnerNoLogging(queryProperties);
                }
                else {
                    queryProperties = new QueryProperties(queryProperties);
                    LogHelper.debug(MY_CLASS,"Initiating MultipleAggregationLevelQueryRunner");
                    result = new MultipleAggregationLevelQueryRunner(queryProperties);
                }
            }
            else if (queryProperties.usePercentileQueryRunner()) {
                // The percentile runner is chosen only when neither multiple aggregations nor rank
                // were requested, since that branch comes first.
                queryProperties = new QueryProperties(queryProperties);
                LogHelper.debug(MY_CLASS,"Initiating LasrPercentileQueryRunner");
                result = new LasrPercentileQueryRunner(queryProperties);
            }
            else if (queryProperties.useAggregateQueryRunner()) {
                // Taken when the query limits ask to ignore missing values in count distinct and
                // the query uses such a measure. Those measures are removed from a new properties
                // object for the aggregate runner and computed by
                // LasrMultiColumnCountDistinctQueryRunner instead, and the two results are merged
                // by columns.
                if (queryProperties.getQueryLimits().getIgnoreMissingInCountDistinct() && queryProperties.usesCountDistinctIgnoreMissing()) {
                    LogHelper.debug(MY_CLASS,"Initiating MergeColumnsOfResults");
                    // Set on the received object, which later goes to MergeColumnsOfResults and
                    // stays changed for the caller.
                    queryProperties.setTruncationIsSevereError(true);
                    final QueryProperties aggregateQueryProperties = new QueryProperties(queryProperties);
                    aggregateQueryProperties.removeCountDistinctMeasuresIgnoreMissing();
                    final InternalResultInterface aggregateResult = new LikeOptionsAggregateQueryRunner(aggregateQueryProperties);
                    result = new MergeColumnsOfResults(new LasrMultiColumnCountDistinctQueryRunner(new QueryProperties(queryProperties)),aggregateResult,queryProperties);
                }
                else {
                    LogHelper.debug(MY_CLASS,"Initiating LasrAggregateQueryRunner");
                    // In this path the aggregate runner receives the properties object as passed,
                    // with no new QueryProperties made.
                    result = new LikeOptionsAggregateQueryRunner(queryProperties);
                }
            }
            else if (queryProperties.usesCountDistinct() && queryProperties.hasNonCountDistinctMeasures()) {
                // Same split as the ignore-missing case above, but the non-count-distinct measures
                // go to LasrSummarizedQueryRunner; again the truncation flag is set on the
                // received object.
                LogHelper.debug(MY_CLASS,"Initiating MergeColumnsOfResults");
                queryProperties.setTruncationIsSevereError(true);
                final InternalResultInterface summarizedQueryRunner = createSummarizedQueryRunnerNoLogging(new QueryProperties(queryProperties));
                result = new MergeColumnsOfResults(new LasrMultiColumnCountDistinctQueryRunner(new QueryProperties(queryProperties)),summarizedQueryRunner,queryProperties);
            }
          
            else if (queryProperties.usesCountDistinct()) {
                // With no other measures to merge, the multi-column count-distinct runner is used
                // on its own.
                queryProperties = new QueryProperties(queryProperties);
                LogHelper.debug(MY_CLASS,"Initiating LasrMultiColumnCountDistinctQueryRunner");
                result = new LasrMultiColumnCountDistinctQueryRunner(queryProperties);
            }
            
             else if (queryProperties.isDataStepOperatorAskedFor(DataStepOperators.highCardinalityGroupBy)) {
                // High-cardinality group-by without post-aggregate calculations lands here; with
                // them, it was already handled in the post-aggregate branch.
                queryProperties = new QueryProperties(queryProperties);
                LogHelper.debug(MY_CLASS,"Initiating GroupByQueryRunner");
                result = new GroupByQueryRunner(queryProperties);
            }
            else {
                // Fallback when no condition matched: a LasrSummarizedQueryRunner on a new
                // properties object.
                queryProperties = new QueryProperties(queryProperties);
                result = createSummarizedQueryRunnerNoLogging(queryProperties);
            }
        }
        // Null here when queryProperties was null, or when a delegated builder such as
        // ProceduralQueryFactory returned null; the caller then gets the no-argument
        // InvalidQueryRunner.
        if (result == null) {
            result = new InvalidQueryRunner();
        }
        // The runner description string is built only when TRACE is enabled, so its formatting
        // cost is not paid otherwise.
        if (LogHelper.isLoggingEnabled(Level.TRACE, MY_CLASS)) {
            final String qrString = LogHelper.getResultInterfaceString(result);
            LogHelper.log(Level.TRACE,MY_CLASS,qrString);
        }
        LogHelper.exit(Level.DEBUG, MY_CLASS,METHOD_NAME, result, false);
        return result;
    }
    /**
     * returns the embedded Query Runner
     *
     * @param queryProperties
     * @return InternalResultInterface
     */
    public static InternalResultInterface getEmbeddedQueryRunner(QueryProperties queryProperties) {
         InternalResultInterface result = null;
         // Builds EmbeddedRelationalQueryRunner on the properties exactly as passed.
         // getInternalQueryRunner reaches this after raising the recursion counter and passing the
         // stop and depth checks.
         result = new EmbeddedRelationalQueryRunner(queryProperties);
         return result;
    }
}
