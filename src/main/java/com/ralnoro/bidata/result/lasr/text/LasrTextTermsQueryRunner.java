/*
 * Produces the term list for a text analytics result by running a chain of LASR actions against
 * tables that belong to a generated-table cache entry. runQuery calls the steps in a fixed order:
 * find the cache entry and its table names, resolve an optional topic, join terms onto the
 * term/topic pairs, summarize weights per term, fetch the top rows, then build and add the primary
 * result. Fields carry state from one step to the next, so the order cannot change. A topicId of
 * -1 means no topic; in that case the join and summary are skipped and the fetch reads the terms
 * table directly.
 */
package com.ralnoro.bidata.result.lasr.text;

import com.ralnoro.bidata.dataprovider.cache.GeneratedTableCache;
import com.ralnoro.bidata.datasource.DataSourceInterface;
import com.ralnoro.bidata.datasource.LasrTempTableDataSource;
import com.ralnoro.bidata.error.DataError;
import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.error.ErrorLevel;
import com.ralnoro.bidata.error.ErrorParameter;
import com.ralnoro.bidata.error.ErrorType;
import com.ralnoro.bidata.messages.LocalizeHelper;
import com.ralnoro.bidata.query.QueryHelper;
import com.ralnoro.bidata.query.QueryProperties;
import com.ralnoro.bidata.query.lasr.LasrActionRunner;
import com.ralnoro.bidata.query.procedural.GenericSyntheticColumn;
import com.ralnoro.bidata.query.procedural.ProceduralQueryFactory;
import com.ralnoro.bidata.query.procedural.ResultDefinition;
import com.ralnoro.bidata.query.text.TextCacheEntry;
import com.ralnoro.bidata.query.text.TextTermsDefinition;
import com.ralnoro.bidata.query.text.TextTopicsDefinition;
import com.ralnoro.bidata.result.SimpleInternalResult;
import com.ralnoro.bidata.result.multiResult.AbstractInternalMultiResult;
import com.ralnoro.bidata.util.LasrUtil;
import com.ralnoro.bidata.util.LogHelper;
import com.ralnoro.lasr.LASRException;
import com.ralnoro.lasr.LASRFetchOptions;
import com.ralnoro.lasr.LASRSchemaDefinitionOptions;
import com.ralnoro.lasr.LASRSummaryOptions;
import com.ralnoro.lasr.messages.LASRFetchInfo;
import com.ralnoro.lasr.messages.LASRSchemaDefinitionInfo;
import com.ralnoro.lasr.messages.LASRVarInfo;
import com.ralnoro.lasr.messages.ResponseMessage;

import java.io.IOException;
import java.util.List;
import java.util.MissingResourceException;

/**
 * This executes the actual LASR FETCH action, and creates the result.
 * 
 *
 */
public class LasrTextTermsQueryRunner extends AbstractInternalMultiResult {

    private static Class<LasrTextTermsQueryRunner> MY_CLASS = LasrTextTermsQueryRunner.class;
    /**
     * Supplies the cache id, the requested topic name and the output columns filled in
     * getPrimaryResult.
     */
    private TextTermsDefinition definition = null;

    private String termsTableName = null; // The table that has all of the
                                            // terms
    private String termsByTopicTableName = null; // The table that has the
                                                   // term/topic pairs
    private String selectedTermTableName = null;
    /**
     * Temp table created by runSummary; fetched instead of termsTableName when a topic is
     * selected.
     */
    private String termSummaryTableName = null;

    private TextCacheEntry entry;
    /**
     * Topics from the cache entry, searched by name in getTopicId.
     */
    private List<Topic> topics;
    /**
     * Read by getRole to decide whether role columns are joined, grouped, fetched and output; null
     * makes getRole return false.
     */
    private TextTopicsDefinition topicsDefinition;

    /**
     * Rows returned by runFetch and read row by row in getPrimaryResult.
     */
    private LASRFetchInfo fetchResults;

    /**
     * -1 means no topic; only getTopicId sets a real id, and only when the topic name matches a
     * cached topic.
     */
    private int topicId = -1;
    /**
     * Set in getFetchOptions and used again in getPrimaryResult to find the weight column, so the
     * fetch options must be built before the result.
     */
    private String weightColumn = null;

    public LasrTextTermsQueryRunner(QueryProperties queryProperties) {
        super(queryProperties);
        definition = ProceduralQueryFactory
                .getTextTermsDefinition(_queryProperties);
    }

    /**
     * Run the query, and create a result set.
     */
    @Override
    public void runQuery() {

        // Each step returns false on failure and && short-circuits, so the first failing step ends
        // the chain and later steps never run; failures are reported to the data error handler
        // instead of thrown.
        if (getCacheEntry() && getTopicId() && runJoin() && runSummary()
                && runFetch() && createPrimaryResult()) {
        }
    }

    /**
     * Get the cache entry, and the IDs for all of the needed tables. The data
     * is stored in the cache entry.
     * 
     * @return
     */
    private boolean getCacheEntry() {
        final String METHOD_NAME = "getCacheEntry()";

        boolean success = true;
        GeneratedTableCache cache = getGeneratedTableCache();
        // The cache id is the definition's text analytics data reference; the lookup also receives
        // the execution listener.
        String cacheId = definition.getTextAnalyticsData();
        entry = (TextCacheEntry) cache.get(cacheId,
                _queryProperties.getExecutionListener());
        // A miss is a severe error and stops runQuery, because every later step needs the table
        // names held by the entry.
        if (entry == null) {
            String msg = "Unable to find cache entry for textTerms: " + cacheId;
            DataErrorHandlerInterface dataErrorHandler = _queryProperties
                    .getDataErrorHandler();
            DataError dataError = new DataError(ErrorLevel.Severe,
                    ErrorType.generatedDataSourceNotFound, new Exception(msg));
            dataError
                    .addParameter(ErrorParameter.generatedResource, cacheId);
            dataErrorHandler.addError(dataError);
            LogHelper.debug(MY_CLASS, this, METHOD_NAME, "Cache miss:   ",
                    cacheId);
            success = false;
        } else {
            List<DataSourceInterface> generatedTables = entry
                    .getGeneratedTables();
            // Generated tables are read by position, index GTI_TERMS (1) for the terms table and
            // GTI_TERMS_BY_TOPIC (4) for the term/topic pairs; each must be a
            // LasrTempTableDataSource or the cast throws.
            termsTableName = ((LasrTempTableDataSource) generatedTables
                    .get(TextConstants.GTI_TERMS)).getTableName();
            termsByTopicTableName = ((LasrTempTableDataSource) generatedTables
                    .get(TextConstants.GTI_TERMS_BY_TOPIC)).getTableName();

            // Kept for getTopicId, which searches the topics, and getRole, which reads the
            // definition.
            topics = entry.getTopics();
            topicsDefinition = entry.getTopicDefinition();

            LogHelper.debug(MY_CLASS, this, METHOD_NAME, "Cache hit:   ",
                    cacheId);
        }
        return success;
    }

    /**
     * Get the requested topic id (if any).
     * 
     * @return
     */
    private boolean getTopicId() {
        boolean success = true;
        // removeQuotes trims and strips one leading and one trailing single quote, so a topic
        // given as 'Sports' with quotes is looked up as Sports.
        String topicName = TextConstants.removeQuotes(definition.getTopic());
        // A null or blank topic leaves topicId at -1, so the query uses all terms.
        if ((topicName == null) || (topicName.trim().isEmpty())) {
            // nothing to validate.
        } else {
            // Takes the first topic whose getName equals the name exactly; a null topics list
            // yields null.
            Integer id = TextConstants.getTopicId(topics, topicName);
            if (id != null) {
                topicId = id.intValue();
            } else {
                // could not find the ID.
                String msg = "Could not find topic id for topic: " + topicName
                        + ".";
                DataErrorHandlerInterface dataErrorHandler = _queryProperties
                        .getDataErrorHandler();
                // An unknown topic is only a warning: success stays true, topicId stays -1 and the
                // query falls back to all terms.
                DataError dataError = new DataError(ErrorLevel.Warn,
                        ErrorType.textTopicNotFound, new Exception(msg));
                dataError.addParameter(ErrorParameter.textSavedTopic,
                        topicName);
                dataErrorHandler.addError(dataError);
            }
        }
        return success;
    }

    /**
     * Take the results that we want from the join table and put them in a temp
     * table that we can use for summaries. This gets the role values that
     * correspond.
     * 
     * @return
     */
    private boolean runJoin() {
        boolean success = true;

        if (topicId < 0) {
            // We are using all of the terms, so no need for a join.
            return success;
        }

        // Joins the terms table's columns onto the term/topic pairs of the selected topic.
        LASRSchemaDefinitionOptions joinOptions = getJoinOptions();
        if (joinOptions != null) {
            try {
                LasrActionRunner lasrClient = getLasrClient();
                // The schema is defined on the term/topic table, and the name of the new temp
                // table is read back from the response.
                LASRSchemaDefinitionInfo result = lasrClient.defineSchema(
                        _queryProperties, termsByTopicTableName, joinOptions);
                selectedTermTableName = getTempTablename(result);
                // Registered for deletion right after creation, before the lifetime call that can
                // fail.
                _queryProperties.addTempTableToDelete(selectedTermTableName);

                int lifetime = _queryProperties.getQueryLimits()
                        .getTempTableLifetime();
                // The step's result is the outcome of applying the temp table lifetime from the
                // query limits.
                success = setTempTableLifetime(selectedTermTableName, lifetime);

            } catch (LASRException | IOException e) {
                DataErrorHandlerInterface dataErrorHandler = _queryProperties
                        .getDataErrorHandler();
                DataError dataError = LasrUtil.createSevereErrorFromException(
                        e, ErrorType.queryFailed);
                dataErrorHandler.addError(dataError);
                success = false;
            }
        }

        return success;

    }

    /**
     * If a topic is selected then summarize on the selected topic.
     * 
     * @return
     */
    private boolean runSummary() {
        boolean success = true;

        if (topicId < 0) {
            // We are using all of the terms, so no need for a summary.
            return success;
        }

        LASRSummaryOptions options = getSummaryOptions();
        if (options != null) {
            try {
                LasrActionRunner lasrClient = getLasrClient();
                // Summarizes the table that runJoin created, so runJoin must have run and set
                // selectedTermTableName first.
                LASRVarInfo[] result = lasrClient.getSummary(_queryProperties,
                        selectedTermTableName, options);
                // The response is cast to ResponseMessage[] so the output temp table name can be
                // read from it.
                termSummaryTableName = getTempTablename((ResponseMessage[]) (Object) result);
                // The step succeeds only if the summary table is registered for deletion.
                success = addTempTableToDelete(termSummaryTableName);

            } catch (LASRException | IOException e) {
                DataErrorHandlerInterface dataErrorHandler = _queryProperties
                        .getDataErrorHandler();
                DataError dataError = LasrUtil.createSevereErrorFromException(
                        e, ErrorType.queryFailed);
                dataErrorHandler.addError(dataError);
                success = false;
            }
        }

        return success;

    }

    /**
     * Run the actual FETCH action.
     * 
     * @return
     */
    private boolean runFetch() {
        boolean success = true;

        // Building the options also sets weightColumn, which getPrimaryResult depends on.
        LASRFetchOptions options = getFetchOptions();
        if (options != null) {
            try {
                LasrActionRunner lasrClient = getLasrClient();

                // With a topic the per-term summary is fetched; without one the terms table from
                // the cache entry.
                String tableName = (topicId >= 0) ? termSummaryTableName
                        : termsTableName;
                // Kept in a field because getPrimaryResult reads the rows after this step returns.
                fetchResults = lasrClient.fetchRows(_queryProperties,
                        tableName, options);

            } catch (LASRException | IOException e) {
                DataErrorHandlerInterface dataErrorHandler = _queryProperties
                        .getDataErrorHandler();
                DataError dataError = LasrUtil.createSevereErrorFromException(
                        e, ErrorType.queryFailed);
                dataErrorHandler.addError(dataError);
                success = false;
            }
        }

        return success;
    }

    /**
     * Create the primary multi result to house the fetched results.
     * 
     * @return
     */
    private boolean createPrimaryResult() {
        boolean success = true;
        // The result is built before the stop check, so the fetched rows are read even when the
        // query then stops.
        SimpleInternalResult result = getPrimaryResult();
        // If the query has been told to stop, the result is not added and false is returned.
        if (QueryHelper.shouldQueryStopExecution(_queryProperties)) {
            success = false;
        } else if (result != null) {
            this.add(_queryProperties, result);
        }
        return success;
    }

    /**
     * Define the join if a topic is selected.
     * 
     * @return
     */
    private LASRSchemaDefinitionOptions getJoinOptions() {

        // default for no topic
        String[] varNames = getRole() ? new String[] { TextConstants.COL_TERM_TERM,
                TextConstants.COL_TERM_ROLE } : new String[] { TextConstants.COL_TERM_TERM };
        // Only runJoin calls this, after returning early for topicId < 0, so the topic filter
        // below is always set.
        String whereClause = null;

        // If we have a topic, restrict the join to that topic.
        if (topicId >= 0) {
            // The char '=' is appended to a String, so topicId 3 gives the clause _topicid=3.
            whereClause = TextConstants.COL_TERMTOPIC_TOPIC_ID + '='
                    + topicId;
        }

        // Terms are matched by their Key column to the term/topic _termid column under dimension
        // t; later steps read the joined columns by the qualified names t_Term and t_Role that
        // getDimColumnName builds.
        LASRSchemaDefinitionOptions options = getJoinOptions(
                TextConstants.DIM_TERM, termsTableName, varNames,
                TextConstants.COL_TERM_TERM_ID,
                TextConstants.COL_TERMTOPIC_TERM_ID, whereClause);

        return options;
    }

    /**
     * If a topic is selected then create the options for a summary.
     * @return
     */
    private LASRSummaryOptions getSummaryOptions() {

        LASRSummaryOptions options = new LASRSummaryOptions();
        int flags2 = 0x10010400;
        options.setFlags2(flags2);
        // Only _weight is summarized; the fetch later reads the summary's _Max_ column as each
        // term's topic weight.
        options.setVarNames(new String[] { TextConstants.COL_TERMTOPIC_WEIGHT });

        // Grouping by term id and qualified term, plus role when getRole is true, gives one
        // summary row per group.
        if (getRole()) {
            options.setGroupByVarNames(new String[] {
                    TextConstants.COL_TERMTOPIC_TERM_ID,
                    TextConstants.getDimColumnName(TextConstants.DIM_TERM,
                            TextConstants.COL_TERM_TERM),
                    TextConstants.getDimColumnName(TextConstants.DIM_TERM,
                            TextConstants.COL_TERM_ROLE) });
        } else {
            options.setGroupByVarNames(new String[] {
                    TextConstants.COL_TERMTOPIC_TERM_ID,
                    TextConstants.getDimColumnName(TextConstants.DIM_TERM,
                            TextConstants.COL_TERM_TERM) });
        }
        
        
        options.addFlags(128);

        return options;
    }

    /**
     * @return whether or not we should return the roles for each word.
     */
    private boolean getRole() {
        boolean retval = false;
        // Without a topics definition roles are never joined, fetched or output.
        if (topicsDefinition == null) {
            return retval;
        }
        
        // Roles exist only when the topic run tagged parts of speech or extracted noun groups.
        retval = topicsDefinition.isTagPartsOfSpeech()
                || topicsDefinition.isExtractNounGroups();
        return retval;
    }
    
    /**
     * Create the options for the last step in the fetch (or only step if no
     * topic is selected).
     * 
     * @return
     */
    private LASRFetchOptions getFetchOptions() {
        LASRFetchOptions options = new LASRFetchOptions();

        // Names depend on the source table: the summary has _termid, t_Term, t_Role and _Max_,
        // while the terms table has Key, Term, Role and NumDocs.
        String termId = TextConstants.COL_TERM_TERM_ID;
        String[] sortColumns = null;
        if (topicId >= 0) {
            this.weightColumn = "_Max_";
            termId = TextConstants.COL_TERMTOPIC_TERM_ID;
        } else {
            this.weightColumn = TextConstants.COL_TERM_NUMDOCS;
        }

        // Rows 0 through limit - 1 are requested; a term limit of 100 asks for rows 0 to 99.
        long termLimit = _queryProperties.getQueryLimits().getTextTermLimit();
        options.setFrom(0L);
        options.setTo(termLimit - 1);
        
         // The role column is fetched only when getRole is true, and getPrimaryResult reads it
         // under the same condition.
         if (getRole()) {
             options.setVarNames(new String[] { termId,
                     (topicId >= 0) ? TextConstants.getDimColumnName(TextConstants.DIM_TERM,
                             TextConstants.COL_TERM_TERM) : TextConstants.COL_TERM_TERM,
                     (topicId >= 0) ? TextConstants.getDimColumnName(TextConstants.DIM_TERM, TextConstants.COL_TERM_ROLE) : TextConstants.COL_TERM_ROLE,
                     this.weightColumn });
            } else {
                    options.setVarNames(new String[] { termId,
                            (topicId >= 0) ? TextConstants.getDimColumnName(TextConstants.DIM_TERM,
                                    TextConstants.COL_TERM_TERM) : TextConstants.COL_TERM_TERM,
                            this.weightColumn });
            }
        // The term is a second sort key, so terms with equal weight come back in alphabetical
        // order.
        sortColumns = new String[] {
                this.weightColumn,
                (topicId >= 0) ? TextConstants.getDimColumnName(
                        TextConstants.DIM_TERM, TextConstants.COL_TERM_TERM)
                        : TextConstants.COL_TERM_TERM };

        // weight descending, then term ascending
        byte[] sortDirections = new byte[] { 1, 0 };
        options.setOrderByVarNames(sortColumns);
        options.setSortOrder(sortDirections);
        

        if (topicId < 0) {
            // no topic. Filter duplicate terms
            String where = TextConstants.UNIQUE_TERM_FILTER;
            options.setWhereClause(where);
        }

        return options;
    }

    /**
     * @return - the results from the actual fetch.
     */
    private SimpleInternalResult getPrimaryResult() {
        SimpleInternalResult retval = null;

        // Without a primary result definition nothing is built and null is returned.
        ResultDefinition resultDefinition = definition
                .getPrimaryResultDefinition();
        if (resultDefinition != null) {
            retval = new SimpleInternalResult(_queryProperties,
                    resultDefinition);

            boolean isTopicSelected = (topicId >= 0);
            // Each row below adds one value to every column added here, so the columns stay the
            // same length.
            addSyntheticColumn(retval, definition.getOutputTermId());
            addSyntheticColumn(retval, definition.getOutputTerm());
            addSyntheticColumn(retval, definition.getOutputRole());
            addSyntheticColumn(retval, definition.getOutputRoleRaw());

            // If a topic is selected, we should use 'Topic Weight' as the name. This is
            // not known when the report is authored, but if no topic is selected,
            // this will be number of documents and will not require a qualified column.
            GenericSyntheticColumn weightCol = definition.getOutputTopicWeight();
            // The new label is set on the object returned by copy(), and that object, not the
            // definition's column, is added and filled with weights.
            if (weightCol != null) {
                weightCol = weightCol.copy();
                if (isTopicSelected) {
                    // Labels are localized resources: topic weight when a topic is chosen, number
                    // of documents otherwise.
                    weightCol.setLabel(getStringResourceForLanguageLocale("text.terms.topic.weight.txt"));
                } else {
                    weightCol.setLabel(getStringResourceForLanguageLocale("text.terms.topic.numdoc.txt"));
                }
                addSyntheticColumn(retval, weightCol);
            }

            try {
                getDataSourceLocale();
                // Indexes are looked up by the same names the fetch options requested on the
                // chosen path.
                int termIdIndex = (topicId >= 0) ? fetchResults
                        .getColumn(TextConstants.COL_TERMTOPIC_TERM_ID)
                        : fetchResults.getColumn(TextConstants.COL_TERM_TERM_ID);
                int termIndex = (topicId < 0) ? fetchResults
                        .getColumn(TextConstants.COL_TERM_TERM) : fetchResults
                        .getColumn(TextConstants.getDimColumnName(
                                TextConstants.DIM_TERM, TextConstants.COL_TERM_TERM));
                // When getRole is false the role column was not fetched; the loop reads it only
                // when roles are on and roleIndex >= 0.
                int roleIndex = (topicId < 0) ? fetchResults.getColumn(TextConstants.COL_TERM_ROLE)
                        : fetchResults.getColumn(TextConstants.getDimColumnName(
                                TextConstants.DIM_TERM, TextConstants.COL_TERM_ROLE));

                int weightIndex = fetchResults.getColumn(weightColumn);
                long rowCount = fetchResults.getNrows();
                // Every row adds one value to each output column, so values line up by row across
                // columns.
                for (int row = 0; row < rowCount; row++) {
                    double termId = fetchResults.getDoubleAt(row, termIdIndex);
                    retval.addData(definition.getOutputTermId(),
                            termId);

                    String term = fetchResults.getStringAt(row, termIndex);
                    retval.addData(definition.getOutputTerm(),
                            term);
                    
                    if ((getRole()) && (roleIndex >= 0)) {
                        String role = fetchResults.getStringAt(row, roleIndex);
                        // A null role becomes an empty string so both role columns still get a
                        // value.
                        if (role == null) {
                            role = "";
                        }
                        retval.addData(definition.getOutputRoleRaw(),
                                role);
                        
                        // The raw role code is stored first, then its localized form.
                        role = translateRole(role);
                        retval.addData(definition.getOutputRole(), role);

                    } else {
                        // Without roles both role columns still get an empty string for this row.
                        retval.addData(definition.getOutputRole(), "");
                        retval.addData(definition.getOutputRoleRaw(), "");
                    }

                    double topicWeight = fetchResults
                            .getDoubleAt(row, weightIndex);
                    // The weight is read for every row but stored only when the definition has a
                    // weight column.
                    if (weightCol != null) {
                        retval.addData(weightCol, topicWeight);
                    }
                }

            }
            catch (IOException e) {
                DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
                DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.invalidInternalState, e);
                dataErrorHandler.addError(dataError);
            }
        }
        return retval;
    }
    
    /**
     * Convert a role value that is returned by the text analytics engine
     * (i.e. N, PROP, SYM, etc.) to a localized value.
     *  
     * @param role -- The role value returned by LASR.
     * @return - A localized form of the role.
     */
    private String translateRole(String role) {
        String retval = role;
        // Null or blank roles are returned as they are.
        if ((role == null) || (role.trim().length() <= 0)) {
            return retval;
        }
        // The key is built from the lowercased role, so PROP becomes text.terms.role.prop.txt.
        StringBuilder lookup = new StringBuilder("text.terms.role.");
        lookup.append(role.toLowerCase());
        lookup.append(".txt");
        try {
            // Looked up in the client's locale.
            String translation = LocalizeHelper.getLocalizedToken (lookup.toString(), _queryProperties.getClientLocale());
            // An empty or blank translation keeps the raw role.
            if ((translation != null) && (!translation.trim().isEmpty())){
                retval = translation;
            }
        }
        catch (MissingResourceException e) {
            String msg = "Could not find resource for role: " + role;
            LogHelper.debug(MY_CLASS, msg);
        }
        
        return retval;
    }
}
