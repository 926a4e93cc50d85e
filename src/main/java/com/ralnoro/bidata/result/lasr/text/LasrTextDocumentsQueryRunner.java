/*
 * Builds the tabular document list for a text-documents query by chaining in-memory server actions
 * over tables cached by an earlier text analytics run. runQuery calls the steps in a fixed order:
 * load the cache entry, resolve topic and term ids, filter by sentiment, then derive a working
 * main table that the getLasrTableName override hands to every later step. Without a topic, rows
 * come from that table or from its join with term-filtered parents. With a topic, term weights and
 * projection cutoffs pick parent documents that are joined back. Any step returning false halts
 * the chain, and fetched rows become the primary result.
 */
package com.ralnoro.bidata.result.lasr.text;

import com.ralnoro.bidata.dataprovider.cache.CacheColumn;
import com.ralnoro.bidata.dataprovider.cache.GeneratedTableCache;
import com.ralnoro.bidata.datasource.DataSourceInterface;
import com.ralnoro.bidata.datasource.LasrTempTableDataSource;
import com.ralnoro.bidata.error.DataError;
import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.error.ErrorLevel;
import com.ralnoro.bidata.error.ErrorParameter;
import com.ralnoro.bidata.error.ErrorType;
import com.ralnoro.bidata.format.BIDataSASFormatterFactory;
import com.ralnoro.bidata.format.BIDataSASFormatterInterface;
import com.ralnoro.bidata.format.FormatUtil;
import com.ralnoro.bidata.query.CalculatedColumn;
import com.ralnoro.bidata.query.CategoryColumn;
import com.ralnoro.bidata.query.Hierarchy;
import com.ralnoro.bidata.query.Measure.MeasureColumn;
import com.ralnoro.bidata.query.NamedColumnInterface;
import com.ralnoro.bidata.query.QueryDataElement;
import com.ralnoro.bidata.query.QueryHelper;
import com.ralnoro.bidata.query.QueryProperties;
import com.ralnoro.bidata.query.QueryRunnerHelper;
import com.ralnoro.bidata.query.filter.Filter;
import com.ralnoro.bidata.query.lasr.LasrActionRunner;
import com.ralnoro.bidata.query.limit.QueryLimits;
import com.ralnoro.bidata.query.model.EnumModelVariableRole;
import com.ralnoro.bidata.query.model.GeneratedModel;
import com.ralnoro.bidata.query.model.ModelVariable;
import com.ralnoro.bidata.query.procedural.ProceduralQueryFactory;
import com.ralnoro.bidata.query.procedural.ResultDefinition;
import com.ralnoro.bidata.query.text.TextCacheEntry;
import com.ralnoro.bidata.query.text.TextDocumentsDefinition;
import com.ralnoro.bidata.result.SimpleInternalResult;
import com.ralnoro.bidata.result.lasr.ServerActionResults;
import com.ralnoro.bidata.result.lasr.ServerTable;
import com.ralnoro.bidata.result.multiResult.AbstractInternalMultiResult;
import com.ralnoro.bidata.util.LasrUtil;
import com.ralnoro.bidata.util.LogHelper;
import com.ralnoro.bidata.util.MathUtil;
import com.ralnoro.lasr.LASRActionOptions;
import com.ralnoro.lasr.LASRException;
import com.ralnoro.lasr.LASRFetchOptions;
import com.ralnoro.lasr.LASRGroupByOptions;
import com.ralnoro.lasr.LASRSchemaDefinitionOptions;
import com.ralnoro.lasr.LASRSummaryOptions;
import com.ralnoro.lasr.messages.LASRCompressionInfo;
import com.ralnoro.lasr.messages.LASRFetchInfo;
import com.ralnoro.lasr.messages.LASRGroupByInfo;
import com.ralnoro.lasr.messages.LASRSchemaDefinitionInfo;
import com.ralnoro.lasr.messages.LASRScoringInfo;
import com.ralnoro.lasr.messages.LASRVarInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * This class is responsible for executing a TextDocuments query to generate the Embedded Data 
 * Results to return to front end. 
 * 
 * A TextDocuments query is represented by the TextDocuments ProceduralQuery Bean.  In addition to 
 * the normal data elements derived in the MultiResultQueryRunner for a query over the Tables and 
 * Columns on the canvas, Calculated Columns, etc; a primary result should be generated that is 
 * based on the cached result from a TextAnalytics action.
 * 
 * The cached data includes the parents, terms, projection and term-by-topic tables produced
 * by the TextAnalytics action.
 * 
 * If no topic is selected in TextDocuments properties, we filter the results using the filters on 
 * the canvas. If a topic is selected, then the relevance score cutoff for that topic serves as 
 * the filter in the query.
 * 
 * We rejoin the results from the cache of the TextAnalytics subquery with the native table using 
 * parent documents as the join key and apply the criteria above and then produce the tabular 
 * results for front end consumption (Embedded Data Result).
 */
public class LasrTextDocumentsQueryRunner extends AbstractInternalMultiResult {
   /**
    * Class passed to LogHelper.debug so that cache hit and cache miss messages are attributed to
    * this runner.
    */
   private static Class<LasrTextDocumentsQueryRunner> MY_CLASS = LasrTextDocumentsQueryRunner.class;

    /**
     * Upper bound on documents returned: getFetchOptions asks for rows 0 through this value,
     * checkTooManyDocuemnts warns when the fetch reports more, and getPrimaryResult stops adding
     * rows at this count. For example, a fetch reporting 2500 rows yields one warning and 1000
     * result rows.
     */
    private static final long DOCUMENTS_ROW_LIMIT = 1000;
    
    /**
     * Procedural definition resolved once in the constructor; it supplies the text, id, topic,
     * term, role, sentiment filter, minimum relevance and output column beans that the steps read.
     */
    private TextDocumentsDefinition definition = null;

    /**
     * Names of server tables. The first four come from the cache entry and the rest are temp
     * tables created by the steps. Several are reassigned to filtered copies as the chain runs
     * (parents, projection and both parent joins), so each step reads whatever the earlier steps
     * left in them.
     */
    private String termsTableName = null;
    private String parentsTableName = null;
    private String projectionTableName = null;
    private String termByTopicTableName = null;
    private String joinParentTermByTopicTableName = null;
    private String filterTermByTopicTableName = null;
    private String joinParentTermByTopicUniqueIdTableName = null;
    private String joinSentimentMainTableName = null;
    private String joinParentMainForTermTableName = null;
    private String joinParentProjectionTableName = null;
    private String joinMainProjectionTableName = null;
    private String calcIdMainTableName = null;
    private String compressCopyMainTableName = null;
    private String fetchTableName = null;
    private String filteredProjectionTableName = null;
    
    /**
     * Cache entry from the text analytics run; null until getCacheEntry finds it, and runQuery
     * stops before any other step when it is missing.
     */
    private TextCacheEntry entry;

    // Cached stuff.
    private String parentsDocumentColumnName;
    private String projectionDocumentColumnName;
    
    // Column names as they appear in the database.
    private String idColumnName;
    private String textColumnName;
    
    /**
     * True when the id column is numeric; then the output id column is typed double and ids are
     * read as doubles rather than strings.
     */
    private boolean idNumeric;
    /**
     * Taken from the cached topic definition; enables the sentiment join, the SentimentProb keep
     * and the sentiment output values.
     */
    private boolean analyzeSentiment;
    
    // Column names as they appear in the cached tables from text analytics.
    private String idColumnNameFromTopic;
    private String textColumnNameFromTopic;
    /**
     * Relevance cutoffs, parallel by index to topicColumnNames: getCutoff finds a topic column's
     * position in one list and reads the value at the same position in the other.
     */
    private List<Double> cutoffs;
    private List<String> topicColumnNames;
    private List<Topic> topics;
    
    /**
     * Summary of term weights for the chosen topic; stays null when the summary is skipped, and
     * getTermWeightThreshold then returns -1.
     */
    private LASRVarInfo[] termByTopicSummaryResults;
    /**
     * Rows fetched by runFetch; checkTooManyDocuemnts and getPrimaryResult read them, so runFetch
     * must have fetched before either runs.
     */
    private LASRFetchInfo fetchResults;

    /**
     * Index of the selected topic. The value -1 means no topic, which selects the no-topic branch
     * in runQuery and the no-topic cases in getFetchOptions and getPrimaryResult.
     */
    private int topicId = -1; 
    /**
     * Distinct integer ids of terms matching the selected term and role, filled by runFetchTermId.
     * The list stays empty when no term is given or none matches, and termFilter then returns 1=1.
     */
    private List<Integer> termIds = new ArrayList<Integer>();
    /**
     * Set to false by runFetchTermId when the term lookup returns no rows.
     */
    private boolean termFound = true;
    
    /**
     * After getCacheEntry these two fields refer to the runner's own combined lists, not only to
     * the cached ones.
     */
    private List<QueryDataElement> topicQueryDataElementList;
    private List<NamedColumnInterface> topicReferencedColumnList;
    /**
     * Filter saved with the cache entry; getCacheEntry adds it to _filter, so the where clause
     * built for the final fetch includes it.
     */
    private Filter topicFilter;

    /**
     * Resolves the definition, builds the relational data element list and resolves the database
     * names of the text and id columns. These must be ready before getCacheEntry, which appends
     * the cached data elements to that same list.
     */
    public LasrTextDocumentsQueryRunner(QueryProperties queryProperties){
        super(queryProperties);
        definition=ProceduralQueryFactory.getTextDocumentsDefinition(_queryProperties);

        _queryDataElementList = QueryRunnerHelper.buildRelationalQueryDataElementList(_queryProperties);
        
        textColumnName = getColNameForBirdName(definition.getTextColumn());
        idColumnName = getColNameForBirdName(definition.getIdColumn());
        idNumeric = isNumericForBirdName(definition.getIdColumn());
    }
    
    @Override
    public Filter preprocess() {
        // Substitutes an empty Filter when the base class returns none, so the result is never
        // null.
        Filter retval = super.preprocess();
        if(retval == null){
            retval = new Filter();
        }
        return retval;
    }    
    
    @Override
    public void runQuery() {
        // These steps run for both branches, and the first false stops the query with its errors
        // already recorded. Order matters: term ids must be known before the branch steps and
        // getFetchOptions read termIds. The sentiment filter must shrink the projection table
        // before it is joined. copyCompressedTable runs last because it only copies when no
        // earlier step produced a derived main table.
        if (!getCacheEntry() ||
            !getTopicId() ||
            !runFetchTermId() ||
            !runSentimentFilter() ||
            !runJoinSentimentMain() ||
            !copyCompressedTable()) {
            return;
        }
        // No topic: fetch from the working main table; getFetchOptions itself runs the parents
        // join when term ids exist.
        if (topicId < 0 ) {
            if (!runFetch() ||
                    !createPrimaryResult()) {
                    return;
                }
        } else {
            // Topic selected: summarise the term weights, filter the term-by-topic rows, join them
            // to parents, join the cutoff-filtered projection, join that back to the main table,
            // then fetch sorted by topic weight.
            if (!runTermByTopicSummary() ||
                !runFilterTermByTopic() ||
                !runJoinParentTermByTopic() ||
                !runJoinFilteredParentProjection() ||
                !runJoinMainProjection() ||
                !runFetch() ||
                !createPrimaryResult()) {
                return;
            }
        }
    }
    
    /**
     * Loads the cache entry and copies its column names, cutoffs, topics, filter, data elements
     * and generated table names into fields. A cache miss records a severe
     * generatedDataSourceNotFound error and returns false; a hit returns true.
     */
    private boolean getCacheEntry() {
    	final String METHOD_NAME = "getCacheEntry()";
        boolean success = true;
        
        GeneratedTableCache cache = getGeneratedTableCache();
        String cacheId = definition.getTextAnalyticsData();
        
        // The cached object is cast to TextCacheEntry, so an entry of another type under this id
        // would throw ClassCastException here.
        entry = (TextCacheEntry) cache.get(cacheId, _queryProperties.getExecutionListener());
        if(entry == null){
            String msg = "Unable to find cache entry for textDocuments: "+cacheId;
            DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
            DataError dataError = new DataError(ErrorLevel.Severe,
                                                ErrorType.generatedDataSourceNotFound,
                                                new Exception(msg));
            dataError.addParameter(ErrorParameter.generatedResource, cacheId);
            dataErrorHandler.addError(dataError);
            
            LogHelper.debug(MY_CLASS, 
                    this,
                    METHOD_NAME,
                    "Cache miss:   ",
                    cacheId);

            success = false;
        } else{
            // Cached elements used to construct queries.
            parentsDocumentColumnName = entry.getParentsDocumentColumnName();
            
            projectionDocumentColumnName = entry.getProjectionDocumentColumnName();

            cutoffs = entry.getCutoffs();
            topicColumnNames = entry.getTopicColumnNames();
            topics = entry.getTopics();
 
            idColumnNameFromTopic = entry.getIdColumnName();
            textColumnNameFromTopic = entry.getTextColumnName();

            // Use the original topic filter.
            topicFilter = entry.getTopicFilter();
            // Adding the saved topic filter to _filter lets it flow into the where clauses built
            // later from _filter, including the final fetch options.
            _filter.add(topicFilter);

            // must iterate over topicQueryDataElementList.
            // For each element, I look at the column and create a measure or a hierarchy
            // to add to the query properties.
            // I add the topicQueryDataElementList to my _queryDataElementList

            topicQueryDataElementList=entry.getQueryDataElementList();
            if(topicQueryDataElementList != null){

                // Each cached element becomes a measure when its column is a MeasureColumn, and
                // otherwise a hierarchy over the column cast to CategoryColumn. The query
                // properties then reference the same columns as the analytics run.
                for(QueryDataElement qde : topicQueryDataElementList){
                    NamedColumnInterface namedColumn = qde.getNamedColumn();
                    if(namedColumn instanceof MeasureColumn){
                        _queryProperties.addMeasure((MeasureColumn)namedColumn);
                        continue;
                    }
                    Hierarchy hier = new Hierarchy((CategoryColumn) namedColumn, "column");
                    _queryProperties.addHierarchy(hier);
                }
                // Rebuilds the referenced column list after the new measures and hierarchies are
                // added. The cached elements are then appended to the constructor's list, and the
                // field is repointed at that combined list.
                QueryRunnerHelper.buildReferencedColumnList(_queryProperties);
                QueryRunnerHelper.buildRelationalQueryDataElementList(_queryProperties);
                _queryDataElementList.addAll(topicQueryDataElementList);
                topicQueryDataElementList = _queryDataElementList;
            }

            topicReferencedColumnList=entry.getReferencedColumnList();
            // Cached referenced columns are appended to the runner's list in the same way, and the
            // field is repointed at the combined list.
            if(topicReferencedColumnList != null){
                _referencedColumnList.addAll(topicReferencedColumnList);
                topicReferencedColumnList = _referencedColumnList;
            }
            

	        // Generated tables are read by position: 0 parents, 1 terms, 3 projection, 4
	        // term-by-topic. These positions must match the order in which the cache entry stores
	        // them.
	        List<DataSourceInterface> generatedTables=entry.getGeneratedTables();
	
	        parentsTableName = ((LasrTempTableDataSource)generatedTables.get(0)).getTableName();
	
	        termsTableName = ((LasrTempTableDataSource)generatedTables.get(1)).getTableName();
	
	        projectionTableName = ((LasrTempTableDataSource)generatedTables.get(3)).getTableName();
	
	        termByTopicTableName = ((LasrTempTableDataSource)generatedTables.get(4)).getTableName();
	
	        runFetchPeek(parentsTableName, "parents");
	        runFetchPeek(termsTableName, "terms");
	        runFetchPeek(projectionTableName, "projection");
	        runFetchPeek(termByTopicTableName, "termByTopic");

	        // A numeric id is output as a double with BEST. format, matching the double values
	        // getPrimaryResult adds for it.
	        if(idNumeric) {
	        	definition.getOutputDocumentId().setDataType("double");
	        	definition.getOutputDocumentId().setFormat("BEST.");
	        }
            analyzeSentiment = entry.getTopicDefinition().isAnalyzeSentiment();

            LogHelper.debug(MY_CLASS, 
                            this,
                            METHOD_NAME,
                            "Cache hit:   ",
                            cacheId);
        }
        
        return success;
    }
    
    /**
     * Resolves the definition's topic name, with quotes removed, to its index among the cached
     * topics. A blank name leaves topicId at -1. An unknown name records a warning and also leaves
     * -1, so the query continues down the no-topic branch. The method always returns true.
     */
    private boolean getTopicId() {
        boolean success = true;
        
        String topicName = TextConstants.removeQuotes(definition.getTopic());
        
        if (topicName != null && !topicName.trim().isEmpty()){
            Integer id = TextConstants.getTopicId(topics, topicName);
            if (id != null) {
                topicId = id;
                getPeekLogger().debug("---------- topicId=" + topicId + " ----------");
            } else {
                String msg = "Could not find topic id for topic: "+topicName+".";
                DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
                DataError dataError = new DataError(ErrorLevel.Warn,
                                                    ErrorType.textTopicNotFound,
                                                    new Exception(msg));
                dataError.addParameter(ErrorParameter.textSavedTopic, topicName);
                dataErrorHandler.addError(dataError);
            }
        }
        
        return success;
    }
    
    /**
     * Builds join options that bring SentimentProb from the projection table, under alias s, into
     * the main table by matching the projection document column to the id column. getFetchOptions
     * and getPrimaryResult read the value back through getDimColumnName("s", "SentimentProb").
     */
    private LASRSchemaDefinitionOptions getJoinSentimentMainOptions() {
        LASRSchemaDefinitionOptions options = getJoinOptions("s",
                                                             projectionTableName, 
                                                             new String[] {"SentimentProb"},
                                                             projectionDocumentColumnName,
                                                             idColumnName,
                                                             null);
        return options;
    }
    
    /**
     * Reduces the main table by the where clause of the current filter, if there is one.
     * 
     * @return The name of the reduced temp table (null if scoring failed), or the main
     *         table name when there is no where clause.
     */
    protected String reduceMetadataTableSizeByFilter() {
        // Keeps every column of the current main table so the reduced copy can stand in for it in
        // the sentiment join.
        String reducedTempTableName = null;
        String tableName = getLasrTableName();
        List<String> keeps = getTableColumnNames(tableName);
        
        LASRActionOptions numRowsOptions = getNumRowsOptions();
        
        // Scoring runs only for a non-blank where clause. The where clause and its temporary
        // computed column expression and names come from getNumRowsOptions and are passed to
        // runScoreAction together with the keep list.
        if(numRowsOptions.getWhereClause() != null && !numRowsOptions.getWhereClause().trim().isEmpty()) {
            getPeekLogger().debug("---------- table=" + getLasrTableAlias() + " ----------");
            
            LASRScoringInfo lasrScoringInfo = runScoreAction(tableName, 
                                                             "__lasr_output = 1;", 
                                                             keeps, 
                                                             numRowsOptions.getWhereClause(),
                                                             numRowsOptions.getTempComputedColumnExpression(),
                                                             numRowsOptions.getTempComputedColumnNames());
            if(lasrScoringInfo != null) {
                reducedTempTableName = addTempTableToDelete(lasrScoringInfo);
                runFetchPeek(reducedTempTableName, "reduced");
            }                       
            
            // Returns null when scoring fails; runJoinSentimentMain then falls back to the
            // unreduced main table.
            return reducedTempTableName;
        }
        
        return tableName;
    }    
    
    /**
     * Filters on Sentiment column in projection table.
     * 
     * @return true if successful, otherwise false.
     */
    private boolean runSentimentFilter() {
        boolean success = true;

        String whereClause = null;
        // The user-facing filter speaks of probability, so it is renamed to match the projection
        // column: probability>0.5 becomes SentimentProb>0.5 before getWhereClause turns it into a
        // where clause.
        String sentimentFilter = definition.getSentimentFilter();

        if (sentimentFilter != null && !sentimentFilter.isEmpty()) {
            sentimentFilter = sentimentFilter.replaceAll("probability", "SentimentProb");
            whereClause = getWhereClause(sentimentFilter);
   
            List<String> keeps = getTableColumnNames(projectionTableName);
            getPeekLogger().debug("---------- table=projection ----------");
            LASRScoringInfo lasrScoringInfo = runScoreAction(projectionTableName, 
                                                             "__lasr_output = 1;", 
                                                             keeps,
                                                             whereClause,
                                                             null,
                                                             null);
            // On success the filtered copy replaces projectionTableName, so the sentiment join and
            // the topic projection join both see only documents passing the filter. A failed score
            // leaves the full table in place and still returns true.
            if(lasrScoringInfo != null) {
                String reducedProjectionTableName = addTempTableToDelete(lasrScoringInfo);
                projectionTableName = reducedProjectionTableName;
                runFetchPeek(projectionTableName, "projectionFiltered");
            }
        }
        
        return success;
    }

    /**
     * Make copy of table on which report is based if the table is compressed.
     */
    private boolean copyCompressedTable() {
        // Copies only when getLasrTableName still equals the base name and the table reports
        // compression. The first condition holds only while no sentiment-join or calculated-id
        // table exists. The copy then becomes the working main table through getLasrTableName.
        // Server errors record a severe queryFailed error and return false.
        boolean success = true;

        try {
            String tableName = getLasrTableName();
            String mainTableName = super.getLasrTableName();
            if (!mainTableName.equals(tableName) 
                || !isMainTableCompressed()) {
                return success;
            }
            List<String> keeps = getTableColumnNames(tableName);
            getPeekLogger().debug("---------- table=" + tableName + " ----------");
            LASRScoringInfo lasrScoringInfo = runScoreAction(tableName, 
                                                             "__lasr_output = 1;", 
                                                             keeps, 
                                                             null);
            if(lasrScoringInfo != null) {
                compressCopyMainTableName = addTempTableToDelete(lasrScoringInfo);
                runFetchPeek(compressCopyMainTableName, "compressCopy");
            }
        } catch (LASRException | IOException e) {
            DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
            DataError dataError = LasrUtil.createSevereErrorFromException(e, ErrorType.queryFailed); 
            dataErrorHandler.addError(dataError);
            
          success = false;
        }
        
        return success;
    }
    
    /**
     * Runs the compress action on the current main table and reads the Compress result table at
     * row 3, column 1. A trimmed value of "." counts as uncompressed, and anything else counts as
     * compressed. Exceptions propagate to copyCompressedTable.
     */
    private boolean isMainTableCompressed() throws LASRException, IOException {
        boolean retval = false;
        
        LasrActionRunner lasrClient = getLasrClient();
        String tableName = getLasrTableName();
        LASRCompressionInfo compressionInfo = lasrClient.compress(_queryProperties, tableName, true);
        ServerActionResults results = new ServerActionResults(compressionInfo);
        ServerTable table = getTableFromResult(results,"Compress");        
        String compressedSize = table.getStringAt(3, 1).trim();

        if(!compressedSize.equals(".")){
            retval = true;              
        }
        
        return retval;
    }
    
    /**
     * When sentiment analysis is on, joins SentimentProb from the projection table onto the main
     * table; otherwise returns true without doing any work. A calculated id column is first
     * materialised by addCalculationToMainTable, so the id key used by the join exists as a real
     * column in the table being joined.
     */
    private boolean runJoinSentimentMain() {
        boolean success = true;
        
        if (!analyzeSentiment) return true;
        
        String idBird = definition.getIdColumn();
        
        // Note that _queryDataElements provided by _queryProperties does not
        // include the scoreColumn or join when it belongs to another table. Rather,
        // I created a list that does, for the case of calculations to be joined.
        QueryDataElement idQueryDataElement = 
            QueryRunnerHelper.getFirstVisibleOrHiddenQueryDataElementWithIdentifier(idBird, _queryDataElementList);
        
        // It is possible that there are no Visible or Hidden QueryDataElements 
        // containing the identifier, if it is only referenced in Unavailable columns.
        
        if(idQueryDataElement != null) {
            if(idQueryDataElement.getNamedColumn().isBinnedColumnCalculated()||
               idQueryDataElement.getNamedColumn().isUnbinnedColumnCalculated()) {
                
                addCalculationToMainTable(getLasrTableName(), idBird, idQueryDataElement);
            }
        }

        // The fact table is the filter-reduced copy when there is a where clause, or the main
        // table itself when there is none. The peek label "reduced" is used in both cases. Only a
        // failed score falls back to getLasrTableName and its alias.
        String reducedMetadataTableName = reduceMetadataTableSizeByFilter();
        
        String tableName = getLasrTableName();
        String alias = getLasrTableAlias();
        
        if(reducedMetadataTableName != null) {
            tableName = reducedMetadataTableName;
            alias = "reduced";
        }
        
        LASRSchemaDefinitionOptions options = getJoinSentimentMainOptions();
        
        if(options != null) {
            try {
                LasrActionRunner lasrClient = getLasrClient();
                getPeekLogger().debug("---------- FACT: " + alias + " DIM: projection ----------");
                LASRSchemaDefinitionInfo result = lasrClient.defineSchema(_queryProperties, tableName, options);
                // From here on the joined table is the working main table, since getLasrTableName
                // prefers joinSentimentMainTableName over every other candidate.
                joinSentimentMainTableName = addTempTableToDelete(result);
                runFetchPeek(joinSentimentMainTableName, "joinSentimentMain");
                
                // When QueryHelper reports that the query should stop, returns false without
                // recording an error.
                if (QueryHelper.shouldQueryStopExecution(_queryProperties)) {
                    success = false;
                }
            } catch (LASRException | IOException e) {
               DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
               DataError dataError = LasrUtil.createSevereErrorFromException(e, ErrorType.queryFailed); 
               dataErrorHandler.addError(dataError);
               
               success=false;
            }
        }

        return success;
    }
    
    /**
     * Runs fetch on termsTableName using the options computed by getFetchTermIdOptions
     * 
     * @return true if successful, otherwise false.
     */
    private boolean runFetchTermId() {
        // Collects distinct term ids from the terms table's Key column. Null options, from a blank
        // term, leave termIds empty and return true. Zero matching rows record a textTermNotFound
        // warning and also return true, so the query proceeds as if no term were given. Only a
        // server error returns false.
        boolean success = true;
        LASRFetchOptions fetchOptions = getFetchTermIdOptions();
        
        if(fetchOptions != null) {
            try {
                LasrActionRunner lasrClient = getLasrClient();
                getPeekLogger().debug("---------- table=terms ----------");
                LASRFetchInfo results = lasrClient.fetchRows(_queryProperties, termsTableName, fetchOptions);
                
                int numRows = (int)results.getNrows();
                
                if (numRows != 0) {
                    int termIdIndex = results.getColumn("Key");
                    for(int i = 0; i < numRows; i++) {
                        // Key values arrive as doubles and are narrowed to int, and duplicates are
                        // skipped: keys 5.0, 5.0, 9.0 give termIds [5, 9].
                        Double termId = results.getDoubleAt(i, termIdIndex);
                        getPeekLogger().debug("---------- termId=" + termId + " ----------");
                        if(!termIds.contains(termId.intValue())) {
                            termIds.add(termId.intValue());
                        }
                    }                
                } else {
                    termFound = false;
                    String termName = TextConstants.removeQuotes(definition.getTerm());
                    String roleName = TextConstants.removeQuotes(definition.getRole());
                    String msg = "Could not find term id for term: '"+termName+"' and role: '"+roleName+"'.";
                    DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
                    DataError dataError = new DataError(ErrorLevel.Warn,
                                                        ErrorType.textTermNotFound,
                                                        new Exception(msg));
                    dataError.addParameter(ErrorParameter.textSavedTerm, termName);
                    dataErrorHandler.addError(dataError);
                }
            } catch (IOException | LASRException e) {
                DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
                DataError dataError = LasrUtil.createSevereErrorFromException(e, ErrorType.queryFailed); 
                dataErrorHandler.addError(dataError);
    
                success = false;
            }
            
        }
        
        return success;
    }
    
    
    /**
     * Run <code>summary</code> with the options provided by getTermByTopicSummaryOptions on the
     * term weights of the selected topic. Skipped when a topic and terms are selected.
     * 
     * @return true if successful, otherwise false.
     */
    private boolean runTermByTopicSummary() {
        // Computes the mean, std and max of _weight for the topic. When term ids exist, the
        // explicit term filter replaces the weight threshold, so the summary is skipped and
        // termByTopicSummaryResults stays null.
        boolean success = true; 
        
        // Cancel the summary if a terms filter is in place.
        if(topicId >= 0 && termIds.size() > 0) {
            return success;
        }

        LASRSummaryOptions summaryOptions = getTermByTopicSummaryOptions();
        
        if(summaryOptions != null) {
            try {
                LasrActionRunner lasrClient = getLasrClient();
                getPeekLogger().debug("---------- table=termsByTopic ----------");
                termByTopicSummaryResults = lasrClient.getSummary(_queryProperties, termByTopicTableName, summaryOptions);
            } catch (IOException | LASRException e) {
                DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
                DataError dataError = LasrUtil.createSevereErrorFromException(e, ErrorType.queryFailed); 
                dataErrorHandler.addError(dataError);
                
                success = false;
            }            
            
        }
        
        return success;
    }    
    
    /**
     * Threshold for term weights: the mean plus stdWidth standard deviations, with a NaN std
     * treated as 0, and the plain mean when that sum exceeds the maximum weight. Example: mean
     * 0.2, std 0.1 and width 1.5 give 0.35; with a max of 0.3 it falls back to 0.2. Without
     * summary results it returns -1.
     */
    private double getTermWeightThreshold(double stdWidth) {
        double retval = -1;
        
        if(termByTopicSummaryResults != null) {
            double mean = termByTopicSummaryResults[0].getMean();
            double std = termByTopicSummaryResults[0].getStd();
            double max = termByTopicSummaryResults[0].getMax();
            
            if (Double.isNaN(std)) {
                std = 0.0;
            }
            
            retval = mean + stdWidth * std;
            
            if(retval > max) {
                retval = mean;
            }
        }
        
        return retval;
    }
    
    /**
     * Builds summary options over _weight restricted to the topic, e.g. _topicid=2, with " and
     * _termid in (...)" appended when term ids exist.
     */
    private LASRSummaryOptions getTermByTopicSummaryOptions() {
        LASRSummaryOptions options = new LASRSummaryOptions();
        
        options.setVarNames(new String[] {"_weight"});
        
        String where = "_topicid=" + topicId;
        
        if(termIds.size() > 0) {
            where += " and " + termFilter("_termid");
        }
        
        options.setWhereClause(where);
        
        return options;
    }
     
    
    /**
     * Builds join options with alias p that bring the _Count_ column from the parents table into
     * the main table, matching the parents document column to the id column. At this point
     * parentsTableName already names the term-filtered copy.
     */
    private LASRSchemaDefinitionOptions getJoinParentMainForTermOptions() {
        LASRSchemaDefinitionOptions options = new LASRSchemaDefinitionOptions();
        
        options = getJoinOptions("p",
                                 parentsTableName,
                                 new String[] {"_Count_"}, 
                                 parentsDocumentColumnName,
                                 idColumnName,
                                 null);
        
        return options;
    }
    
    /**
     * Set the termFilter on columnName, such as '_TermNum_' or '_termid'.
     * 
     * @param columnName - column name.
     * @return String - the term filter.
     */
    private String termFilter(String columnName) {
        // Builds a membership test from termIds, e.g. [5, 9] on _TermNum_ gives "_TermNum_ in
        // (5,9)". With no term ids it returns "1=1", which matches every row, so callers can
        // splice it into a where clause unconditionally.
        String retval;

        if(termIds.size() > 0) {
            retval = columnName + " in (" + termIds.stream()
                    .map(n -> n.toString())
                    .collect(Collectors.joining(",")) + ")";
        } else {
            retval = "1=1";
        }
        
        return retval;
    }      
     
     /**
      * Run <code>LASR_SCHEMA_DEFINITION</code> with the options provided by getJoinOptions,
      * joining the main table with the parents table filtered by the selected terms.
      * 
      * @return true if success, otherwise false
      */
     private boolean runJoinParentMainForTerm() { 
         // Called only from getFetchOptions, for terms without a topic. It shrinks parents to the
         // selected terms, joins the parents' _Count_ onto the main table, then drops rows without
         // a parent match. A failed parents filter returns false before any join.
         boolean success = true;

         // Filter out records from parents table before building join table,
         // when terms are present and no topic is given.
         success = runFilterParentForTerm();

         if(!success) {
             return success;
         }

         LASRSchemaDefinitionOptions joinOptions = getJoinParentMainForTermOptions();
         
         if(joinOptions != null) {
             try {
                 LasrActionRunner lasrClient = getLasrClient();
                 String tableName = getLasrTableName();
                 
                 getPeekLogger().debug("---------- FACT: " + getLasrTableAlias() + " DIM: parents ----------");
                 LASRSchemaDefinitionInfo result = lasrClient.defineSchema(_queryProperties, tableName, joinOptions);
                 joinParentMainForTermTableName = addTempTableToDelete(result);
                 runFetchPeek(joinParentMainForTermTableName, "joinParentMainForTerm");
                 
                 if (QueryHelper.shouldQueryStopExecution(_queryProperties)) {
                     success = false;
                 } else {
                     // When the query is not stopping, the joined table is filtered, and that
                     // filter's outcome becomes the result.
                     success = runFilterJoinParentMainForTerm();
                 }
             } catch (LASRException | IOException e) {
                DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
                DataError dataError = LasrUtil.createSevereErrorFromException(e, ErrorType.queryFailed); 
                dataErrorHandler.addError(dataError);
                
                success=false;
            }
          } else {
              joinParentMainForTermTableName = null;
          }
         
          return success;
     }

     /**
      * Runs scoreAction on parentsTableName with keeps computed from inspecting parentsTableName, 
      * and whereClause from "_TermNum_" in [list of termIds], where the termIds are obtained from 
      * runFetchTermId, which internally calls getFetchTermIdOptions.
      *
      * This function is not necessary unless termIds.size() > 0.
      * @return boolean true if scoreAction successful
      */
    private boolean runFilterParentForTerm() {
        // Replaces parentsTableName with a copy holding only rows whose _TermNum_ is among
        // termIds, e.g. "_TermNum_ in (5,9)", so later joins against parents read the filtered
        // copy. A failed score returns false and leaves the name unchanged.
        boolean success = true;
        
        List<String> keeps = getTableColumnNames(parentsTableName);
        
        String whereClause = termFilter("_TermNum_");
        
        getPeekLogger().debug("---------- table=parents ----------");
        
        LASRScoringInfo lasrScoringInfo = runScoreAction(parentsTableName, 
                                                         "__lasr_output = 1;", 
                                                         keeps,
                                                         whereClause,
                                                         null,
                                                         null);
        
        if(lasrScoringInfo != null) {
            String filteredParentsTableName = addTempTableToDelete(lasrScoringInfo);
            
            runFetchPeek(filteredParentsTableName, "parentsFiltered");
            
            parentsTableName = filteredParentsTableName;
                      
        } else {
            success = false;
        }
        
        return success;
    }
    
    private boolean runFilterJoinParentMainForTerm() {
        // Keeps joined rows whose p-prefixed _Count_ is present and drops those carrying none. The
        // filtered copy replaces joinParentMainForTermTableName, which getFetchOptions then uses
        // as the fetch table.
        boolean success = true;
        
        List<String> keeps = getTableColumnNames(joinParentMainForTermTableName);
        
        String whereClause = TextConstants.getDimColumnName("p", "_Count_") + 
                             " IS NOT NULL";
        
        getPeekLogger().debug("---------- table=joinParentMainForTermTableName ----------");
        
        LASRScoringInfo lasrScoringInfo = runScoreAction(joinParentMainForTermTableName, 
                                                         "__lasr_output = 1;", 
                                                         keeps,
                                                         whereClause,
                                                         null,
                                                         null);
        
        if(lasrScoringInfo != null) {
            String filteredTableName = addTempTableToDelete(lasrScoringInfo);
            
            runFetchPeek(filteredTableName, "joinParentMainForTermFiltered");

            joinParentMainForTermTableName = filteredTableName;            
            
        } else {
            success = false;
        }
        
        return success;
    }
    
    private boolean runParentTermByTopicUniqueIdGroupBy() {
        // Groups the parents/term-by-topic join by the parents document column, so each document
        // appears once even when several of its terms pass the weight filter. The result goes into
        // joinParentTermByTopicUniqueIdTableName. Server errors record queryFailed and return
        // false.
        boolean success = true;
        LASRGroupByOptions groupBysOptions = getParentTermByTopicUniqueIdGroupByOptions();
        
        if(groupBysOptions != null) {
            try {
                LasrActionRunner lasrClient = getLasrClient();
                getPeekLogger().debug("---------- table=joinParentTermByTopic ----------");
                LASRGroupByInfo result = lasrClient.groupBy(_queryProperties, joinParentTermByTopicTableName, groupBysOptions);
                joinParentTermByTopicUniqueIdTableName = addTempTableToDelete(result);
                runFetchPeek(joinParentTermByTopicUniqueIdTableName, "joinParentTermByTopicUniqueId");
                
                if (QueryHelper.shouldQueryStopExecution(_queryProperties)) {
                    success = false;
                }
            } catch (LASRException | IOException e) {
                DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
                DataError dataError = LasrUtil.createSevereErrorFromException(e, ErrorType.queryFailed); 
                dataErrorHandler.addError(dataError);
                
                success=false;
            }
        }

        return success;
    }
    
    private LASRGroupByOptions getParentTermByTopicUniqueIdGroupByOptions() {
        LASRGroupByOptions groupByOpts = new LASRGroupByOptions();
        
        // Group on the parents document column.
        groupByOpts.setVarNames(new String[] {parentsDocumentColumnName});
        groupByOpts.setFlags2(0x10000400);
        
        return groupByOpts;
    }
     
     /**
     * Joins the parents table with the term-by-topic table filtered for the selected topic.
     * When no terms are selected, the results of the join are grouped by document id to
     * remove repeats.
     * 
     * @return true if lasr action executed successfully, otherwise false.
     */
    private boolean runJoinParentTermByTopic() {
        // Uses parents as the fact table and the filtered term-by-topic table as the dimension,
        // matched on _termid to _TermNum_. An empty join records a warning that no document
        // matches the topic and term, but still returns true.
        boolean success = true;
        
        if (QueryHelper.shouldQueryStopExecution(_queryProperties)) {
            success = false;
        } 
        else {
            LASRSchemaDefinitionOptions joinOptions = getJoinParentTermByTopicOptions();
            
            if(joinOptions != null) {
                try {
                    LasrActionRunner lasrClient = getLasrClient();
                    
                    getPeekLogger().debug("---------- FACT: parents DIM: filteredTermByTopic ----------");
                    LASRSchemaDefinitionInfo result = lasrClient.defineSchema(_queryProperties, parentsTableName, joinOptions);
                    joinParentTermByTopicTableName = addTempTableToDelete(result);
                    runFetchPeek(joinParentTermByTopicTableName, "joinParentTermByTopic");
                    
                    if (QueryHelper.shouldQueryStopExecution(_queryProperties)) {
                        success = false;
                    } else {
                        long rowCount = getNumRows(joinParentTermByTopicTableName);
                        
                        if(rowCount == 0) {
                            DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
                            DataError dataError = new DataError(ErrorLevel.Warn, 
                                                                ErrorType.textSelectedTopicAndTermNotMatchAnyDoc, 
                                                                new Exception("Could not find any document for the given topic and term."));
                            dataErrorHandler.addError(dataError);
                        } else if (termIds.size() == 0) {
                            runParentTermByTopicUniqueIdGroupBy();
                            joinParentTermByTopicTableName = joinParentTermByTopicUniqueIdTableName;
                            runFetchPeek(joinParentTermByTopicTableName, "joinParentTermByTopic2");                            
                        }
                    }
                } catch (LASRException | IOException e) {
                    DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
                    DataError dataError = LasrUtil.createSevereErrorFromException(e, ErrorType.queryFailed); 
                    dataErrorHandler.addError(dataError);
                    
                    success=false;
                }                
            }
        }
        
        return success;
    }
    
    /**
     * With a topic, first keeps only projection rows whose topic column exceeds that topic's
     * cutoff, keeping just the topic and document columns; a cutoff of 0.25 gives "<topic
     * column>>0.25". It then joins the topic column, under alias j, onto the parents/term-by-topic
     * join by document. If the cutoff score fails, getRealProjectionTableName supplies the
     * unfiltered projection instead.
     */
    private boolean runJoinFilteredParentProjection() {
        boolean success = true;
        
        LASRScoringInfo lasrScoringInfo = null;
        
        if(topicId >= 0) {
            String whereClause = null;
            String topicColumnName = TextConstants.getProjectionTopicColumnName(topicId);
            double cutoff = getCutoff(topicColumnName);
            String cutoffClause = topicColumnName + ">" + cutoff;
            whereClause = cutoffClause;

            List<String> keeps = new ArrayList<String>();

            keeps.add(topicColumnName);
            keeps.add(projectionDocumentColumnName);

            getPeekLogger().debug("---------- table=projection ----------");
            lasrScoringInfo = runScoreAction(projectionTableName, 
                                             "__lasr_output = 1;", 
                                             keeps,
                                             whereClause);
        }
        
        if(lasrScoringInfo != null) {
            filteredProjectionTableName = addTempTableToDelete(lasrScoringInfo);
            runFetchPeek(filteredProjectionTableName, "filteredProjection");
            if (QueryHelper.shouldQueryStopExecution(_queryProperties)) {
                success = false;
                return success;
            }            
        }
        
        LASRSchemaDefinitionOptions joinOptions = getJoinFilteredParentProjectionOptions();
        
        if(joinOptions != null) {
            try {
                LasrActionRunner lasrClient = getLasrClient();
                getPeekLogger().debug("---------- FACT: joinParentTermByTopic DIM: " + getRealProjectionAlias() + " ----------");
                LASRSchemaDefinitionInfo result = lasrClient.defineSchema(_queryProperties, joinParentTermByTopicTableName, joinOptions);
                joinParentProjectionTableName = addTempTableToDelete(result);
                runFetchPeek(joinParentProjectionTableName, "joinParentProjection");
                
                if (QueryHelper.shouldQueryStopExecution(_queryProperties)) {
                    success = false;
                }
            } catch (LASRException | IOException e) {
                DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
                DataError dataError = LasrUtil.createSevereErrorFromException(e, ErrorType.queryFailed); 
                dataErrorHandler.addError(dataError);
                joinParentProjectionTableName = null;
                success=false;
            }
        }
        
        return success;
    }

    /**
     * Projection table for the topic join: the cutoff-filtered copy when one was made, otherwise
     * projectionTableName, which may already be the sentiment-filtered copy.
     */
    private String getRealProjectionTableName() {
        return (filteredProjectionTableName == null ? projectionTableName : filteredProjectionTableName);
    }

    /**
     * Label matching getRealProjectionTableName, used only in the peek log line of the projection
     * join.
     */
    private String getRealProjectionAlias() {
        return (filteredProjectionTableName == null ? "projection" : "filteredProjection");
    }
    
    /**
     * Returns null without a topic, so no join is attempted. With a topic, joins the projection
     * topic column under alias j, matching the projection document column to the parents document
     * column.
     */
    private LASRSchemaDefinitionOptions getJoinFilteredParentProjectionOptions() {
        LASRSchemaDefinitionOptions options = null;
        
        if(topicId >= 0) {
            options = getJoinOptions("j",
                                     getRealProjectionTableName(),
                                     new String[] {TextConstants.getProjectionTopicColumnName(topicId)}, 
                                     projectionDocumentColumnName,
                                     parentsDocumentColumnName, 
                                     null);
        }
        return options;
    }
    
    /**
     * If Nrows is more than our max threshold, we issue a warning message to the user with the
     * true record count; only the maximum number of records is returned.
     */
    private boolean checkTooManyDocuemnts() {
        // Only records a warning; truncation happens in getPrimaryResult, and the method always
        // returns true.
        boolean success = true;
        
        long numRows = fetchResults.getNrows();
        
        if (numRows > DOCUMENTS_ROW_LIMIT) {
            String msg = "Too many documents: "+numRows+", in table for Text documents action, truncating results to "+DOCUMENTS_ROW_LIMIT+" rows.";

            // Create a WARNING-level non-blocking error.
            DataError dataError = new DataError(ErrorLevel.Warn,ErrorType.textTooManyDocuments,new Exception(msg));
            DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
            dataErrorHandler.addError(dataError);               
        }
        
        return success;
    }
    
    /**
     * Fetches the document rows from the table chosen by getFetchOptions.
     * 
     * @return true, if success
     */
    private boolean runFetch() {
        // Building the fetch options may run joins and sets fetchTableName, and the fetch then
        // reads that table. Null options, with an error already recorded by getFetchOptions, skip
        // the fetch and still return true.
        boolean success = true;
        LASRFetchOptions fetchOptions = getFetchOptions();
        
        if(fetchOptions != null) {
            try {
                LasrActionRunner lasrClient = getLasrClient();

                fetchResults = lasrClient.fetchRows(_queryProperties, fetchTableName, fetchOptions);

                checkTooManyDocuemnts();
    
            } catch (LASRException | IOException e) {
                DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
                DataError dataError = LasrUtil.createSevereErrorFromException(e, ErrorType.queryFailed); 
                dataErrorHandler.addError(dataError);
                
                success=false;
            }
        }
        
        return success;
    }
    
    /**
     * Adds the built result unless the query should stop, in which case it returns false without
     * adding it. A null result, from a missing result definition, is skipped.
     */
    private boolean createPrimaryResult() {
        boolean success = true;
        
        SimpleInternalResult result = getPrimaryResult();

        if (QueryHelper.shouldQueryStopExecution(_queryProperties)) {
            success = false;
        } else if(result != null) {
          add(_queryProperties, result);
        }
        
        return success;
    }
    
    /**
     * It applies the filter from the termban text boxes for Term and Role. Role may not be present.
     * The where clause excludes the reverse matches (_ispar='-').
     *  
     * @return the LASR fetch options object.
     */
    private LASRFetchOptions getFetchTermIdOptions() {
        // Returns null for a blank term. Otherwise it fetches every row index of the terms table,
        // Key column only, matching the term, the role when one is given, and only rows whose
        // _ispar is empty or "+". Single quotes are doubled, so a term it's becomes Term='it''s'.
        LASRFetchOptions options = null;
        
        String term = TextConstants.removeQuotes(definition.getTerm());
        String role = TextConstants.removeQuotes(definition.getRole());
        
        if(role != null) {
            role = role.trim();
        } else {
            role = "";
        }
        
        if (term != null && !term.trim().isEmpty()){          
            options = new LASRFetchOptions();
            options.setFrom(0L);

            getPeekLogger().debug("---------- table=terms ----------");
            // The terms table row count bounds the fetch so all matching keys come back in one
            // call.
            long numRow = getNumRows(termsTableName);

            options.setTo(numRow);
            options.setVarNames(new String[] {"Key"});

            // Double embedded quotes so the values stay string literals.
            String whereClause = "Term='" + term.replace("'", "''") + "' and " + 
                                 (((role != null) && !role.isEmpty()) ? "Role='" + role.replace("'", "''")  + "' and "  : "") +
                                 " (_ispar='' or _ispar='+') ";

            options.setWhereClause(whereClause);
        }

        return options;
    }
    
    /**
     * Runs a whereClause on termByTopicTableName where the where clause is built using parts:
     *  1. A topicId filter from <code>_topicid = <i>TOPIC_ID</i></code>
     *  2. If termIds are available, we filter on the term ids, otherwise use 1.5 standard deviations
     *     above the mean on the (weight) scores aggregated across terms.
     * 
     * @return true if scoreAction produces a table, otherwise false.
     */
    protected boolean runFilterTermByTopic() {
        // With terms the where clause is, for example, "_topicid=2 AND _termid in (5,9)"; without
        // them it is "_topicid=2 AND _weight>=0.35", from a 1.5 std threshold. Missing summary
        // results give a threshold of -1, so the clause reads "_weight>=-1.0". The copy keeps only
        // _termid, _topicid and _weight, and a failed score returns false.
        boolean success = true; 
        
        List<String> keeps = new ArrayList<String>();
        keeps.add("_termid");
        keeps.add("_topicid");
        keeps.add("_weight");
        
        String whereClause = "_topicid=" + topicId + " AND " +
                             ((termIds.size() > 0) ? termFilter("_termid") : "_weight>=" + getTermWeightThreshold(1.5)); // std
        
        getPeekLogger().debug("---------- table=termByTopic ----------");
        LASRScoringInfo lasrScoringInfo = runScoreAction(termByTopicTableName, 
                                                         "__lasr_output = 1;", 
                                                         keeps,
                                                         whereClause,
                                                         null,
                                                         null);

        if(lasrScoringInfo != null) {
            filterTermByTopicTableName = addTempTableToDelete(lasrScoringInfo);
            runFetchPeek(filterTermByTopicTableName, "filterTermByTopic");                
        } else {
            success = false;
        }
        
        return success;
    }
    
    /**
     * Builds join options with alias b that match term-by-topic _termid to parents _TermNum_ and
     * take no columns, so the join only pairs parent rows with filtered term-by-topic rows.
     * termFilter on _TermNum_ is passed as the last argument and is "1=1" without term ids.
     */
    private LASRSchemaDefinitionOptions getJoinParentTermByTopicOptions() {
        LASRSchemaDefinitionOptions options = new LASRSchemaDefinitionOptions();
        
        options = getJoinOptions("b",
                                 filterTermByTopicTableName,
                                 new String[] {}, // no columns are taken from filterTermByTopicTableName
                                 "_termid", 
                                 "_TermNum_", 
                                 termFilter("_TermNum_"));
        
        return options;
    }
    
    /**
     * Searches topicColumnNames linearly for the name and returns the cutoff at the same index. An
     * unknown name records a severe invalidInternalState error and returns NaN.
     */
    private double getCutoff(String name) {
        
        for(int i = 0; i < topicColumnNames.size(); i++) {
            String candidate = topicColumnNames.get(i);
            
            if(name.equals(candidate)) {
                return cutoffs.get(i).doubleValue();
            }
        }
        
        String msg = "Topic column name: "+name+" not found in text documents query runner";
        
        DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
        DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.invalidInternalState,new Exception(msg));
        dataErrorHandler.addError(dataError);
                
        return Double.NaN;
    }
    
    /**
     * Chooses the fetch table, columns, formats, filter and sort for the final fetch. With no
     * topic and no terms it reads the working main table sorted by id. With terms but no topic it
     * runs runJoinParentMainForTerm and reads its result sorted by p _Count_ then id. With a topic
     * it reads the main/projection join sorted by topic weight then id. Any exception records a
     * severe error and returns null.
     */
    private LASRFetchOptions getFetchOptions() {    
        LASRFetchOptions options = null;
        
        try {
            options = new LASRFetchOptions();
            String [] sortColumns = null;
            byte [] sortDirections = null;

            options.setFrom(0L);
            options.setTo(DOCUMENTS_ROW_LIMIT);
            
            // The model receives the id, text and additional columns as inputs and is passed with
            // _filter to the common setup that builds the where clause.
            GeneratedModel generatedModel=new GeneratedModel();
            
            // Add id,text columns as inputs to generated model.
            CacheColumn idCacheColumn = getCacheColumnForBirdName(definition.getIdColumn());
            ModelVariable idVariable = generatedModel.createVariable(this, idCacheColumn, EnumModelVariableRole.input);
            generatedModel.addInput(idVariable);  
            
            CacheColumn textCacheColumn = getCacheColumnForBirdName(definition.getTextColumn());
            ModelVariable textVariable = generatedModel.createVariable(this, textCacheColumn, EnumModelVariableRole.input);
            generatedModel.addInput(textVariable);      
            
            fetchTableName = null;
            
            // Columns to fetch and their formats.
            List<String> varList = new ArrayList<>();
            List<String> varFormatList = new ArrayList<>();
            
            // Add id column.
            varList.add(idColumnName);
            varFormatList.add(getSASExecutionFormatForBirdName(definition.getIdColumn()));

            // Add document, truncated when necessary.
            String textFormat = getSASExecutionFormatForBirdName(definition.getTextColumn());
            // Character text is fetched 10 characters wider than the truncation length, so
            // getPrimaryResult can tell a longer document from one that fits; a limit of 500
            // fetches with $510.
            if(textFormat != null && textFormat.contains("$")) {
                textFormat = "$" + (_queryProperties.getQueryLimits().getTextDocumentTruncationLength() + 10);
            }
            varList.add(textColumnName);
            varFormatList.add(textFormat);

            // Add sentiment column.
            String sentimentColumnName = TextConstants.getDimColumnName("s", "SentimentProb");
            
            if(topicId < 0 && termIds.size() == 0) {
                // No topic or term selected: fetch from the main table, filtered by the canvas filters.
                fetchTableName = getLasrTableName();
                    
                // When the sentiment join exists, getLasrTableName already returns it, so the
                // s-prefixed SentimentProb column is present in the fetch table.
                if (joinSentimentMainTableName != null) {
                    varList.add(sentimentColumnName);
                    varFormatList.add("BEST.");
                }

                // Direction code 0 on the id column; the other branches use 1 for their leading
                // key and 0 for id.
                sortColumns = new String[] {idColumnName };
                sortDirections = new byte[] { 0 }; 

            } else if(topicId < 0 && termIds.size() > 0) {

                // Must fetch from joinParentMainForTermTableName and just report if too many.
                fetchTableName = getLasrTableName();

                // A calculated id is first computed into a scored table, so that
                // runJoinParentMainForTerm, which reads getLasrTableName, joins on a real id
                // column. addCalculationToMainTable returns early when runJoinSentimentMain
                // already built it.
                String idBird = definition.getIdColumn();
                
                // Note that _queryDataElements provided by _queryProperties does not
                // include the scoreColumn or join when it belongs to another table. Rather,
                // I created a list that does, for the case of calculations to be joined.
                QueryDataElement idQueryDataElement = QueryRunnerHelper.getFirstVisibleOrHiddenQueryDataElementWithIdentifier(idBird, _queryDataElementList);
                
                // It is possible that there are no Visible or Hidden QueryDataElements 
                // containing the identifier, if it is only referenced in Unavailable columns.
                
                if(idQueryDataElement != null) {
                    if(idQueryDataElement.getNamedColumn().isBinnedColumnCalculated()||
                       idQueryDataElement.getNamedColumn().isUnbinnedColumnCalculated()) {
                        
                        addCalculationToMainTable(fetchTableName, idBird, idQueryDataElement);
    
                        fetchTableName = getLasrTableName();
                    }
                }
                
                // The join runs here, while the fetch options are being built, and fetchTableName
                // then takes whatever joinParentMainForTermTableName holds.
                runJoinParentMainForTerm();
                
                fetchTableName = joinParentMainForTermTableName;
                
                if (joinSentimentMainTableName != null) {
                    varList.add(sentimentColumnName);
                    varFormatList.add("BEST.");
                }

                // Sorts on the p-prefixed _Count_ with direction 1, then on id with direction 0.
                sortColumns = new String[] {TextConstants.getDimColumnName("p", "_Count_"), idColumnName }; 
                sortDirections = new byte[] { 1, 0 }; 
            } else {
                // Topic case: fetch from the main/projection join built by runJoinMainProjection.
                fetchTableName = joinMainProjectionTableName;
                
                // The topic column carries the j prefix twice.
                // getJoinFilteredParentProjectionOptions brings it in under alias j, and
                // getJoinMainProjectionOptions requests that j-prefixed name again under alias j,
                // so the fetch reads the doubly prefixed name.
                String topicWeightNameInTempTable = TextConstants.getDimColumnName("j", TextConstants.getDimColumnName("j", 
                                                                                          TextConstants.getProjectionTopicColumnName(topicId)));

                varList.add(topicWeightNameInTempTable);
                varFormatList.add("BEST");
                // In this branch sentiment is added based on analyzeSentiment rather than on
                // whether joinSentimentMainTableName is set.
                if(analyzeSentiment) {
                    varList.add(sentimentColumnName);
                    varFormatList.add("BEST");
                }
                
                sortColumns = new String[] {topicWeightNameInTempTable, idColumnName }; 
                sortDirections = new byte[] { 1, 0 };   
            }

            // Each additional column is appended once, skipping names already in the fetch list,
            // and is also added as an input to the model.
            List<String> additionalParameters = definition.getAdditionalParameters();
            if(additionalParameters != null) {
                for (String col: additionalParameters) {
                    String name = getColNameForBirdName(col);
                    String format = getSASExecutionFormatForBirdName(col);
                    if (!varList.contains(name)) {
                        varList.add(name);
                        varFormatList.add(format);
                        
                        CacheColumn cacheColumn = getCacheColumnForBirdName(col);
                        ModelVariable variable = generatedModel.createVariable(this, cacheColumn, EnumModelVariableRole.input);
                        generatedModel.addInput(variable);                         
                    }
                }
            }
            
            options.setVarNames(varList);
            options.setFormatNames(varFormatList);
            
            // After this call the options' where clause, built with _filter and therefore
            // including the cached topic filter, is read and extended below with " and (...)".
            commonOptionsSetupReplaceFilterWithExistingComputedColumns(options, generatedModel, _filter);
            
            // A positive minimum relevance adds a bound on the doubly prefixed topic weight; a
            // base of "x>1" and a minimum of 0.3 give "x>1 and (<weight>>=0.3)".
            if(topicId >= 0 && definition.getMinimumRelevance() > 0) {
                String topicWeightNameInTempTable = TextConstants.getDimColumnName("j", TextConstants.getDimColumnName("j", 
                                                                                          TextConstants.getProjectionTopicColumnName(topicId)));
                String minRelevanceFilter = topicWeightNameInTempTable + ">=" + definition.getMinimumRelevance();  
                
                String where = options.getWhereClause();
                
                if(where != null && !where.isEmpty()) {
                    where += " and (" + minRelevanceFilter + ")";
                } else {
                    where = minRelevanceFilter;
                }
                
                options.setWhereClause(where);
            }
           
            // With a topic, rows whose doubly prefixed topic weight is missing are excluded.
            if(topicId >=0){
            	String where = options.getWhereClause();
                String topicWeightNameInTempTable = TextConstants.getDimColumnName("j", TextConstants.getDimColumnName("j", 
                        TextConstants.getProjectionTopicColumnName(topicId)));
                        String notMissing = topicWeightNameInTempTable + " IS NOT NULL";  

            where = (where != null && !where.isEmpty()) ? where + " and ("+ notMissing + ")" : notMissing;
            options.setWhereClause(where);
            }
            // With the sentiment join, rows whose s-prefixed SentimentProb is missing are
            // excluded. For a topic with minimum relevance 0.3 and no base filter the clause
            // becomes "<weight>>=0.3 and (<weight> IS NOT NULL) and (<sentiment> IS NOT NULL)".
            if (joinSentimentMainTableName != null) {
            	String where = options.getWhereClause();

                String notMissing =  sentimentColumnName + " IS NOT NULL";  

            where = (where != null && !where.isEmpty()) ? where + " and ("+ notMissing + ")" : notMissing;
            options.setWhereClause(where);
            }
            
            options.setOrderByVarNames(sortColumns);
            options.setSortOrder(sortDirections);
        
        } catch (Exception e) {
            DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
            DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.invalidInternalState, e);
            dataErrorHandler.addError(dataError);
    
            options=null;
        }

        return options;
    }
    
    
    
    /**
     * Run <code>SCORE</code> on tableName with the calculation expression
     * and <code>KEEP</code>=tableName variable names include the derived expression.
     * 
     * @param tableName - fromTable.
     * @param calculationBirdId - var.
     * @param calculationCorrespondingQueryDataElement - the QueryDataElement being referenced. 
     */
    private void addCalculationToMainTable(String tableName, String calculationBirdId, QueryDataElement calculationCorrespondingQueryDataElement) {
        
        // Collects the element's calculated columns and every calculated column they depend on,
        // recursively, and turns them into one score expression.
        List<CalculatedColumn> dataElementCalculatedColumnList = calculationCorrespondingQueryDataElement.getCalculatedColumnList();
            List<CalculatedColumn> allCalculatedColumnsList = QueryRunnerHelper.getAllCalculatedColumns(_queryDataElementList, _referencedColumnList);
            List<CalculatedColumn> allReferencedCalculatedColumnList = 
                    QueryRunnerHelper.recursivelyGetAllCalculatedColumnsDependentOnColumns(dataElementCalculatedColumnList, allCalculatedColumnsList);
            
            String expression = QueryRunnerHelper.getComputedColumnExpressionString(allReferencedCalculatedColumnList);

            // The keep list holds the calculated id column first, then the columns from
            // getT2ParentsSelectList, de-duplicated in insertion order by the LinkedHashSet.
            String [] keepFromMainTable = getT2ParentsSelectList(tableName);
            Set<String> keeps = new LinkedHashSet<String>();

            keeps.add(getColNameForBirdName(calculationBirdId));
            keeps.addAll(Arrays.asList(keepFromMainTable));

            List<String> mainTableKeeps = new ArrayList<String>();
            
            QueryLimits queryLimits = _queryProperties.getQueryLimits();
            String prefix = queryLimits.getGeneratedNamePrefix();

            // Names starting with the generated-name prefix from the query limits are left out of
            // the keep list.
            for (String keep : keeps) {
                if (!keep.startsWith(prefix)) {
                    mainTableKeeps.add(keep);
                }
            }

            // The calculation is scored at most once: later calls, such as the one from
            // getFetchOptions after runJoinSentimentMain, return here and reuse
            // calcIdMainTableName.
            if(calcIdMainTableName != null) {
                return; // already computed
            }
            
            LASRScoringInfo lasrScoringInfo = runScoreAction(tableName,
                                                             expression, 
                                                             mainTableKeeps, 
                                                             null);
            
            // On success the scored table becomes the working main table through getLasrTableName,
            // unless the sentiment join already exists; on failure nothing changes.
            if(lasrScoringInfo != null) {
                calcIdMainTableName = addTempTableToDelete(lasrScoringInfo);
                runFetchPeek(calcIdMainTableName, "calcIdMain");
            }
    }
    
    /**
     * Working main table for every step: the sentiment join if made, else the calculated-id table,
     * else the uncompressed copy, else the base table. Each derived table is built from the value
     * this method returned at the time it was made, so the chain's order decides which layers the
     * current table holds.
     */
    @Override
    public String getLasrTableName() {
        if (joinSentimentMainTableName != null) {
            return joinSentimentMainTableName;
        } else if (calcIdMainTableName != null) {
            return calcIdMainTableName;
        } else if (compressCopyMainTableName != null) {
            return compressCopyMainTableName;
        }
  
        return super.getLasrTableName();
    }
    
    /**
     * Label following the same precedence, used in peek log lines; with no derived table it falls
     * back to the base table name.
     */
    private String getLasrTableAlias() {
        if (joinSentimentMainTableName != null) {
            return "joinSentimentMain";
        } else if (calcIdMainTableName != null) {
            return "calcIdMain";
        } else if (compressCopyMainTableName != null) {
            return "compressCopy";
        }
  
        return super.getLasrTableName();
    }    
    
    /**
    * Join table filtered for parents and linked to terms and topic selection with main table by keys
    * 
    * @return true if lasr action executed successfully, otherwise false.
    */
    private boolean runJoinMainProjection() {
        // Joins the j-prefixed topic weight from joinParentProjection onto the working main table,
        // matching the parents document column to the id column. The result is the table that the
        // topic fetch reads. A stop request clears joinMainProjectionTableName and returns false.
        boolean success = true;
        
        LASRSchemaDefinitionOptions joinOptions = getJoinMainProjectionOptions();
        if(joinOptions != null) {
            try {
                LasrActionRunner lasrClient = getLasrClient();
                
                String tableName = getLasrTableName();
                
                getPeekLogger().debug("---------- FACT: " + getLasrTableAlias() + " DIM: joinParentProjection ----------");
                LASRSchemaDefinitionInfo result = lasrClient.defineSchema(_queryProperties, 
                                                                          tableName, 
                                                                          joinOptions);
                joinMainProjectionTableName = addTempTableToDelete(result);
                runFetchPeek(joinMainProjectionTableName, "joinMainProjection");
                
                if (QueryHelper.shouldQueryStopExecution(_queryProperties)) {
                    joinMainProjectionTableName = null;

                    success = false;
                } 
            } catch (LASRException | IOException e) {
                DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
                DataError dataError = LasrUtil.createSevereErrorFromException(e, ErrorType.queryFailed); 
                dataErrorHandler.addError(dataError);
                
                joinParentProjectionTableName = null;
                success=false;
            }
        }

        return success;
    }
    
    /**
     * Options for that join use alias j again, so the weight arrives doubly prefixed.
     */
    private LASRSchemaDefinitionOptions getJoinMainProjectionOptions() {
        LASRSchemaDefinitionOptions options = new LASRSchemaDefinitionOptions();
        
        options = getJoinOptions("j",
                                 joinParentProjectionTableName,
                                 new String[] {TextConstants.getDimColumnName("j", TextConstants.getProjectionTopicColumnName(topicId))}, 
                                 parentsDocumentColumnName, 
                                 idColumnName,
                                 null);
        
        return options;
    }

    /**
     * Builds primary result for TextDocuments queries.
     * 
     * @return SimpleInternalResult - Now to be treated as the primary result of the query.
     */
    private SimpleInternalResult getPrimaryResult() {
        // Declares the synthetic output columns and any additional real columns, then adds one
        // value per output column for each fetched row, up to DOCUMENTS_ROW_LIMIT rows. Returns
        // null when the definition has no primary result definition. An IOException records a
        // severe error, and the partly filled result is still returned.
        SimpleInternalResult retval = null;
        
        ResultDefinition resultDefinition = definition.getPrimaryResultDefinition();
        if(resultDefinition !=null){
            retval = new SimpleInternalResult(_queryProperties, resultDefinition);
            
            addSyntheticColumn(retval, definition.getOutputDocumentId());
            addSyntheticColumn(retval, definition.getOutputDocument());
            addSyntheticColumn(retval, definition.getOutputRelevance());
            addSyntheticColumn(retval, definition.getOutputRelevanceLabel());
            addSyntheticColumn(retval, definition.getOutputTruncated());
            addSyntheticColumn(retval, definition.getOutputSentiment());
            
            List<String> additionalParameters = definition.getAdditionalParameters();
            if(additionalParameters != null){
                for (String col : additionalParameters) {
                    addRealColumn(retval, definition, col);
                }
            }            
            
            try {
                getDataSourceLocale();
                int truncationLength = _queryProperties.getQueryLimits().getTextDocumentTruncationLength();
                int textColIndex = fetchResults.getColumn(textColumnName);
                int idColIndex = fetchResults.getColumn(idColumnName);

                long rowCount = fetchResults.getNrows();

                if(rowCount > DOCUMENTS_ROW_LIMIT){
                    rowCount = DOCUMENTS_ROW_LIMIT;
                }

                for(int row=0;row< rowCount;row++){
                    if(idNumeric) {
                    	double documentId = getDoubleAt(fetchResults,row,idColIndex);
                    	retval.addData(definition.getOutputDocumentId(), documentId);
                    } else {
                    	String documentId = fetchResults.getStringAt(row,idColIndex);
                    	retval.addData(definition.getOutputDocumentId(),documentId);
                    }

                    String document = fetchResults.getStringAt(row,textColIndex);

                    String charsetName = fetchResults.getTableCharsetName();
                    boolean truncated = false;
                    
                    if (document != null) {
                        // A document counts as truncated when its byte length in the table's
                        // charset exceeds the truncation length; with a limit of 500, a 510-byte
                        // value is truncated and gets "..." appended after formatting.
                        truncated = (document.getBytes(charsetName).length > truncationLength);
                    }
                    
                    retval.addData(definition.getOutputDocument(),
                                   (document == null) ? "" :
                                   formatDocString(definition.getTextColumn(), 
                                                   document, 
                                                   _queryProperties.getDataSourceLocale())
                                   + (truncated ? "..." : ""));
                    
                    // Without a topic, relevance is NaN and its label is empty. With a topic,
                    // relevance is read from the doubly prefixed topic weight and, when a label
                    // column exists, is also formatted with that column's format and the client
                    // locale.
                    if(topicId < 0) {
                        retval.addData(definition.getOutputRelevanceLabel(),"");
                        retval.addData(definition.getOutputRelevance(), Double.NaN);
                    } else {
                        String topicWeightNameInTempTable = TextConstants.getDimColumnName("j", TextConstants.getDimColumnName("j", 
                                 TextConstants.getProjectionTopicColumnName(topicId)));
                        double relevance = getDoubleAt(fetchResults,row,topicWeightNameInTempTable);

                        if (definition.getOutputRelevanceLabel() != null) {
                            String relevanceStr = FormatUtil.getFormattedValue(relevance,
                                                                               definition.getOutputRelevanceLabel().getFormatToApply(),
                                                                               _queryProperties.getClientLocale());
                            retval.addData(definition.getOutputRelevanceLabel(), relevanceStr);
                        }
                        
                        retval.addData(definition.getOutputRelevance(), relevance);
                    }
                    
                    // Truncation is reported as 1 or 0, and sentiment as NaN unless sentiment
                    // analysis is on.
                    retval.addData(definition.getOutputTruncated(), truncated ? 1 : 0);
                    
                    Double sentiment = Double.NaN;
                    
                    if (analyzeSentiment) {
                        sentiment = getDoubleAt(fetchResults, row, TextConstants.getDimColumnName("s", 
                                                "SentimentProb"));
                    }
                    
                    retval.addData(definition.getOutputSentiment(), sentiment);
                    
                    // Additional columns take the string path, with null turned into an empty
                    // string, unless they are numeric, in which case getDoubleAt supplies the
                    // value.
                    if(additionalParameters != null){
                        for (String param : additionalParameters) {
                            getDataTypeForBirdName(param);
                            
                            if(!isNumericForBirdName(param)){
                                int paramIndex = fetchResults.getColumn(getColNameForBirdName(param));
                                String data = fetchResults.getStringAt(row, paramIndex);
                                data = data == null ? "" : data;
                                retval.addData(param, data);
                            } else {
                                Double data = getDoubleAt(fetchResults, row, getColNameForBirdName(param));
                                retval.addData(param, data);
                            }
                        }
                    }
                }
            } catch (IOException e) {
                DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
                DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.invalidInternalState, e);
                dataErrorHandler.addError(dataError);
            }
            
        }
        
        return retval;
    }
    
    /**
     * Formats a document with its column's portable or SAS format. A character format wider than
     * the truncation length is narrowed to it, so a limit of 500 gives $500 and shortens the text.
     * Numeric columns are parsed to Double first. A formatting IllegalArgumentException records a
     * warning and returns the raw value, as does a missing formatter.
     */
    String formatDocString(String birdName, String value, Locale locale) {
        String retval = value;
        
        String format = getPortableOrSASFormatForBirdName(birdName);
        int truncationLength = _queryProperties.getQueryLimits().getTextDocumentTruncationLength();
        
        if(format.contains("$")) {
            if(getPortableFormatWidthForBirdName(birdName) > truncationLength) {
                format = "$" + truncationLength;
            }
        }
        
        BIDataSASFormatterInterface bidSASFormatter = 
                BIDataSASFormatterFactory.getFormatterForPortableFormatName(format, locale);
        
        if(bidSASFormatter != null){
            try {
                if(isNumericForBirdName(birdName)){
                    Double dValue = MathUtil.parseObjectIntoDouble(value, _queryProperties.getDataErrorHandler());
                    retval = bidSASFormatter.applyFormat(dValue).trim();
                } else {
                    retval = bidSASFormatter.applyFormat(value).trim();   
                }
            } catch( IllegalArgumentException e ) {
                DataError error = new DataError(ErrorLevel.Warn,ErrorType.formatError,new Exception("Unable to format text column."));
                _dataErrorHandler.addError(error);
            }
        }

        return retval;
    }
    
    /**
     * When scoring is used to compute calculations on the main table, we
     * have a little more work to load the needed columns:
     *    a) we must make sure we include 
     *          all of the text column references,
     *          all of the doc id column references,
     *          all of the server referenced columns and filter references.
     *    b) we must add the post-aggregate calculations from the _queryDataElements.
     * @return - a String array.
     */
    private String[] getT2ParentsSelectList(String tableName) {
        // The insertion-ordered set keeps each column once, in the order it was added.
        Set<String> retval = new LinkedHashSet<String>();
        
        // The text column contributes itself when it references only itself or nothing; otherwise,
        // as for a calculated column, it contributes the columns it references. The id column
        // below is handled the same way.
        Set<String> refCols = findReferenceColumn(definition.getTextColumn());
        
        if (refCols != null && ((refCols.size() == 1 && refCols.contains(textColumnName)) ||
                                 (refCols.size() == 0))) {
            retval.add(textColumnName);
        } else {
            retval.addAll(refCols);
        }
        
        refCols = findReferenceColumn(definition.getIdColumn());
        
        if (refCols != null && ((refCols.size() == 1 && refCols.contains(idColumnName)) ||
                                 (refCols.size() == 0))) {
            retval.add(idColumnName);
        } else {
            retval.addAll(refCols);
        }
        
        String idBird = definition.getIdColumn();
        
        // Note that _queryDataElements provided by _queryProperties does not
        // include the scoreColumn or join when it belongs to another table. Rather,
        // I created a list that does, for the case of calculations to be joined.
        QueryDataElement idQueryDataElement = QueryRunnerHelper.getFirstVisibleOrHiddenQueryDataElementWithIdentifier(idBird, _queryDataElementList);
        
        // It is possible that there are no Visible or Hidden QueryDataElements 
        // containing the identifier, if it is only referenced in Unavailable columns.
        
        if(idQueryDataElement != null) {
            // A calculated id also keeps its own column name, so the scored table carries it for
            // the later join and fetch.
            if(idQueryDataElement.getNamedColumn().isBinnedColumnCalculated()||
               idQueryDataElement.getNamedColumn().isUnbinnedColumnCalculated()) {

                retval.add(idColumnName);
            }
        }
        
        // Server-referenced columns and the columns behind each filter-referenced item are added,
        // so filters can still be evaluated on the scored table.
        Set<String> referenceColumns = getAllServerReferencedColumnNames();
        if (referenceColumns.size() > 0) {
            for (String col : referenceColumns) {
                if(!retval.contains(col)) {
                    retval.add(col);
                }
            }
        }
        
        List<String> referencedItemList = _filter.getReferencedDataItemIdentifiers();
        
        if(referencedItemList != null){
            for (String identifier : referencedItemList) {
                Set<String> refColumnSet = findReferenceColumn(identifier);
                
                if(refColumnSet != null && refColumnSet.size() > 0){
                    retval.addAll(refColumnSet);
                }
            }
        }
        
        List<String> additionalParameters = definition.getAdditionalParameters();
        
        // When additional parameters are requested, each post-aggregate calculation contributes
        // its referenced columns, or its own name when it references none; the _va_d_Frequency
        // column is skipped.
        if(additionalParameters != null){
            for (QueryDataElement column : _queryDataElementList) {
                String columnName = column.getUnbinnedColumnName();
                
                if(columnName.equals("_va_d_Frequency")){
                    continue;
                }
                
                String biName = column.getBusinessItemName();
                Set<String> colToAdd = findReferenceColumn(biName);
                
                if(column.isPostAggregateCalculation()) {
                    if(colToAdd.size() > 0){
                        for(String col: colToAdd){
                            if(!retval.contains(col)){
                                retval.add(col);
                            }
                        }
                    } else {
                        retval.add(columnName);
                    }
                }
            }
        }

        // SentimentProb is kept when sentiment is analysed, matching the column the sentiment join
        // reads.
        if(analyzeSentiment) {
            retval.add("SentimentProb");
        }
        
        return retval.toArray(new String[retval.size()]);
    }
}
