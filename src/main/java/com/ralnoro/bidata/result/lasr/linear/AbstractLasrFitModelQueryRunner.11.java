package com.ralnoro.bidata.result.lasr.linear;
import com.ralnoro.bidata.datasource.LasrDataSourceInterface;
import com.ralnoro.bidata.error.DataError;
import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.error.EnumCasStatus;
import com.ralnoro.bidata.error.ErrorLevel;
import com.ralnoro.bidata.error.ErrorType;
import com.ralnoro.bidata.format.BIDataSASFormatterFactory;
import com.ralnoro.bidata.format.BIDataSASFormatterInterface;
import com.ralnoro.bidata.messages.LocalizeHelper;
import com.ralnoro.bidata.query.QueryHelper;
import com.ralnoro.bidata.query.filter.Filter;
import com.ralnoro.bidata.query.lasr.LasrActionRunner;
import com.ralnoro.bidata.query.linear.AbstractFitModelDefinition;
import com.ralnoro.bidata.query.linear.EnumDistribution;
import com.ralnoro.bidata.query.linear.EnumLinkFunction;
import com.ralnoro.bidata.query.linear.LogisticRegressionDefinition;
import com.ralnoro.bidata.query.model.EnumModelAlgorithm;
import com.ralnoro.bidata.query.model.EnumModelVariableRole;
import com.ralnoro.bidata.query.model.GeneratedModel;
import com.ralnoro.bidata.query.model.GeneratedModelQueryData;
import com.ralnoro.bidata.query.model.IGeneratedModelQueryData;
import com.ralnoro.bidata.query.model.ModelEventLevel;
import com.ralnoro.bidata.query.model.ModelVariable;
import com.ralnoro.bidata.query.score.ScoreUtil;
import com.ralnoro.bidata.result.lasr.ServerActionResults;
import com.ralnoro.bidata.result.lasr.ServerTable;
import com.ralnoro.bidata.result.multiResult.AbstractInternalMultiResult;
import com.ralnoro.bidata.util.ComparisonUtil;
import com.ralnoro.bidata.util.LasrUtil;
import com.ralnoro.lasr.LASRActionOptions;
import com.ralnoro.lasr.LASRException;
import com.ralnoro.lasr.LASRFitModelOptions;
import com.ralnoro.lasr.messages.LASRFitModelInfo;
import com.ralnoro.lasr.messages.ResponseMessage;

import java.io.IOException;
import java.nio.charset.Charset;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class AbstractLasrFitModelQueryRunner extends AbstractInternalMultiResult {

    private AbstractFitModelDefinition baseDefinition;
    protected String scoreTableName;
    protected boolean usedCache = false;

    protected String event = null;

    protected ServerActionResults mainActionResults;

    protected GeneratedModel generatedModel = new GeneratedModel();

    protected boolean hasData = false;
    protected EnumCasStatus casStatus = EnumCasStatus.ok;
    protected ServerTable byGroupInfoTable = null;
    protected ServerTable dimTable = null;
    protected ServerTable codeTable = null;

    protected List<ModelEventLevel> modelEventLevels = new ArrayList<ModelEventLevel>();

    protected String effectDelimiterStart = "{";
    protected String effectDelimiterEnd = "}";
    private LASRFitModelOptions trainOptions;
    
    
    /**
     * Get the index of grouping from the grouping table.
     *
     * This returns -1 if it cannot be found or if the server error is severe, and otherwise
     * returns a value that may be used as a suffix into table names.
     *
     * @return grouping index
     */
    private int getGroupingIndex() {
        // Stays -1 when there is no by-group table, no grouping values, the query must stop, or
        // parsing fails. A match is never 0, so callers can test for a value greater than 0.
        int retval = -1;

        if (byGroupInfoTable != null) {
            try {
                Map<String, String> groupingValues = getGroupingValues();

                if (groupingValues != null) {
                    if (!QueryHelper.shouldQueryStopExecution(_queryProperties)) {
                        double epsilon = _queryProperties.getQueryLimits().getComparisonEpsilon();
                        long rowCount = byGroupInfoTable.getActualRowCount();

                        for (int row = 0; row < rowCount; row++) {
                            Map<String, Boolean> foundMap = new LinkedHashMap<String, Boolean>();
                            int col = 0;

                            for (Map.Entry<String, String> entry : groupingValues.entrySet()) {
                                String birdName = entry.getKey();
                                String columnName = getColNameForBirdName(birdName);
                                String value = entry.getValue();

                                if (value == null) {
                                    value = "";
                                }

                                boolean isNumeric = isNumericForBirdName(birdName);
                                boolean isUdf = isUserDefinedFormatForBirdName(birdName);
                                // By-group columns come in pairs per grouping variable. A
                                // user-defined format is compared on the second column of its pair
                                // as text; everything else uses the first.
                                String tableValue = byGroupInfoTable.getStringAt(row, (isUdf ? col + 1 : col));

                                if (tableValue == null) {
                                    tableValue = "";
                                }

                                // Advance past both columns of this variable's pair, whichever one
                                // was read.
                                col += 2;

                                if (isNumeric && !isUdf) {
                                    // Numeric values are compared as doubles within the query
                                    // epsilon, not as text, so "1" and "1.0" match.
                                    double tableDouble = Double.parseDouble(tableValue);

                                    // An empty or "." request value stands for missing and matches
                                    // only a NaN table value.
                                    if (!value.isEmpty() && !value.equals(".")) {
                                        double valueDouble = Double.parseDouble(value);

                                        if (ComparisonUtil.eq(tableDouble, valueDouble, epsilon)) {
                                            foundMap.put(columnName, true);
                                        }
                                    } else if (Double.isNaN(tableDouble)) {
                                        foundMap.put(columnName, true);
                                    }
                                } else {
                                    // Two blank strings match even if their whitespace differs, so
                                    // padded and empty missing values are the same group.
                                    if (value.equals(tableValue) || (0 == value.trim().length() && 0 == tableValue.trim().length())) {
                                        foundMap.put(columnName, true);
                                    }
                                }
                            }

                            // A row matches only if every grouping variable matched. One mismatch
                            // leaves the map short and the next row is tried.
                            if (foundMap.size() == groupingValues.size()) {
                                // The +1 lets the caller index properly
                                // -1 is still not found
                                retval = row + 1;
                                break;
                            }
                        }
                    }
                }
            } catch (IOException | ParseException e) {
                DataErrorHandlerInterface dataErrorHandler
                    = _queryProperties.getDataErrorHandler();
                DataError dataError
                    = new DataError(ErrorLevel.Severe, ErrorType.invalidInternalState,
                          e);
                dataErrorHandler.addError(dataError);
            }
        }

        return retval;
    }


    /**
     * Get the key name of the current grouping row.
     *
     * This is the value at the _key_ column on the by-group table.
     *
     * @return grouping key, or null if none.
     */
    protected String getGroupingKey() {
        String retval = null;

        try {
            int groupingTableNameIndex = getGroupingIndex();

            if (groupingTableNameIndex > 0) {
                // Back to the zero-based row, e.g. grouping index 3 reads row 2.
                int groupingTableIndex = groupingTableNameIndex - 1;
                retval = byGroupInfoTable.getStringAt(groupingTableIndex, "_key_");
            }
        } catch (IOException e) {
            DataErrorHandlerInterface dataErrorHandler
                = _queryProperties.getDataErrorHandler();
            DataError dataError
                = new DataError(ErrorLevel.Severe, ErrorType.invalidInternalState,
                      e);
            dataErrorHandler.addError(dataError);
        }

        return retval;
    }


    /**
     * Run the server action to create the grouped main action results.
     *
     * This saves the action results to an instance variable for further processing.
     *
     * @param tableName source table name
     * @param options LASR options to pass to the server
     * @param definition linear regression definition
     */
    private void runMainAction(String tableName,
                               LASRFitModelOptions options,
                               AbstractFitModelDefinition definition) {

        List<ModelVariable> byGroupVariables = generatedModel.getByGroupVariables();
        List<String> byGroupColumnNames = null;
        List<String> byGroupFormats = null;
        // A null or empty by-group list means an ungrouped fit, and both column lists stay null
        // for ServerActionResults.
        boolean hasGroups = (byGroupVariables != null && !byGroupVariables.isEmpty());

        if (hasGroups) {
            byGroupColumnNames = new ArrayList<String>();
            byGroupFormats = new ArrayList<String>();

            for (ModelVariable byGroupVariable : byGroupVariables) {
                String columnName = byGroupVariable.getColumnName();
                String format = byGroupVariable.getFormat();

                byGroupColumnNames.add(columnName);
                byGroupFormats.add(format);
            }
        }

        try {
            LasrActionRunner lasrClient = getLasrClient();
            LASRFitModelInfo[] lasrFitModelInfos
                = lasrClient.fitModel(_queryProperties, tableName, options);

            // Only the first result is checked. A grouped fit without a group key is recorded as a
            // severe error, and the score table is queued for deletion.
            if (hasGroups && lasrFitModelInfos != null && lasrFitModelInfos.length > 0) {
                String groupKey = lasrFitModelInfos[0].getGroupKey();

                if (groupKey == null) {
                    String msg = "Grouped fit model has no group key";
                    DataErrorHandlerInterface dataErrorHandler
                        = _queryProperties.getDataErrorHandler();
                    DataError dataError
                        = new DataError(ErrorLevel.Severe, ErrorType.fitModelByGroupAllErrors,
                              new Exception(msg));
                    dataErrorHandler.addError(dataError);
                    _queryProperties.addTempTableToDelete(scoreTableName);
                }
            }

            // The severe error added above can stop execution here, so no results or score table
            // name are kept for a keyless grouped fit.
            if (!QueryHelper.shouldQueryStopExecution(_queryProperties)) {
                LasrDataSourceInterface dataSource = getDataSource();
                Charset charset = dataSource.getCharset();
                mainActionResults
                    = new ServerActionResults(lasrFitModelInfos, byGroupColumnNames, byGroupFormats,
                                              charset);
                // The fit results are passed on as response messages to find the temporary score
                // table they name.
                scoreTableName = getTempTablename((ResponseMessage[]) (Object) lasrFitModelInfos);
                setTempTableLifetime(scoreTableName);
            }
        } catch (LASRException | IOException e) {
            // Server error codes not listed below stay invalidInternalState.
            ErrorType errorType = ErrorType.invalidInternalState;

            if (e instanceof LASRException) {
                int errorCode = ((LASRException) e).getErrorCode();

                switch (errorCode) {
                    case -2067806090:
                        errorType = ErrorType.fitModelByGroupLimitExceeded;
                        break;
                    case -2067805820:
                    case -2067805934:
                        errorType = ErrorType.fitModelBinaryTwoLevels;
                        break;
                    case -2067805747:
                        errorType = ErrorType.fitModelTooFewPoints0Or1;
                        break;
                    case -2067805746:
                        errorType = ErrorType.fitModelTooFewPointsGt0;
                        break;
                    case -2067805745:
                        errorType = ErrorType.fitModelTooFewPointsGe0;
                        break;
                    case -2067805744:
                        errorType = ErrorType.fitModelTooFewPointsGt0Lt1;
                        break;
                    case -2067805736:
                        errorType = ErrorType.fitModelClassLimitExceeded;
                        break;
                    default:
                        break;
                }
            }

            DataErrorHandlerInterface dataErrorHandler
                = _queryProperties.getDataErrorHandler();
            DataError dataError
                = LasrUtil.createSevereErrorFromException(e, errorType);
            if (errorType == ErrorType.fitModelByGroupLimitExceeded) {
                dataError.setErrorType(ErrorType.fitModelByGroupLimitExceeded);
            }

            dataErrorHandler.addError(dataError);
            // Any failure queues the score table for deletion, even if its name was never set.
            _queryProperties.addTempTableToDelete(scoreTableName);
        }
    }


    /**
     * Adds a warning only for the noData and tooFewPoints statuses. hasData is cleared in every
     * case, so later steps treat the result as empty.
     */
    private void handleNoDataWarnings() {
        if (casStatus == EnumCasStatus.noData) {
            // log a warning if there is no data
            DataErrorHandlerInterface dataErrorHandler
                = _queryProperties.getDataErrorHandler();

            if (dataErrorHandler != null) {
                String msg = "No observations in the data set.";
                DataError ne
                    = new DataError(ErrorLevel.Warn,
                                    ErrorType.fitModelNoData, new Exception(msg));
                dataErrorHandler.addError(ne);
            }
        } else if (casStatus == EnumCasStatus.tooFewPoints) {
            DataErrorHandlerInterface dataErrorHandler
                = _queryProperties.getDataErrorHandler();

            if (dataErrorHandler != null) {
                String msg = "Modeling aborted because there are insufficient usable observations for training.";
                ErrorType errorType = getTooFewPointsErrorType();
                DataError ne
                    = new DataError(ErrorLevel.Warn, errorType, new Exception(msg));

                dataErrorHandler.addError(ne);
            }
        }

        hasData = false;
    }

    /**
     * Grouped cas status lookup; currently does nothing.
     *
     * @param groupingIndex grouping index to use as a suffix in table names
     */
    private void getGroupingCasStatus(int groupingIndex) {
    }


    /**
     * Get a p-value formatted as string for display purposes.
     *
     * @param value numeric p-value
     *
     * @return formatted p-value
     */
    protected String getPValueFormattedString(double value) {
        int pValuePrecision = baseDefinition.getPValuePrecision();
        String format = getPValueFormat();
        String valueFormatted;
        double negativeLogPValue = -Math.log10(value);

        // Values below 10^-precision show as "<" plus that bound. With precision 4, 0.00001 has
        // -log10 of 5 and shows as "<0.0001". An exact 0 gives an infinite -log10 and is skipped
        // by the second test, so it is formatted as is.
        if (negativeLogPValue > pValuePrecision && value != 0.0) {
            // use '<' and a tweaked value for the UI
            valueFormatted = getFormattedString(format, Math.pow(10, -pValuePrecision));

            // Hack to fix the unsigned format
            BIDataSASFormatterInterface formatter
                = BIDataSASFormatterFactory.getFormatterForPortableFormatName("$",
                      _queryProperties.getClientLocale());

            // Undo the finishing that the "$" formatter applies, then put "<" in front.
            valueFormatted = formatter.unfinalizeString(valueFormatted);
            valueFormatted = "<" + valueFormatted;
        } else {
            valueFormatted = getFormattedString(format, value);
        }

        return valueFormatted;
    }


    /**
     * Get a negative log value formatted string.
     *
     * This is done for display purposes.
     *
     * @param value numeric p-value
     *
     * @return formatted string
     */
    private String getNegativeLogPValueFormattedString(double value) {
        int pValuePrecision = baseDefinition.getPValuePrecision();
        String valueFormatted;

        // The input is already a -log10 p-value. Anything above the precision shows as ">" and the
        // precision, e.g. 6 with precision 4 shows ">4".
        if (value > pValuePrecision) {
            // use '>' and a tweaked value for the UI
            String format = "COMMA20.";
            valueFormatted = getFormattedString(format, (double) pValuePrecision);

            // Hack to fix the unsigned format
            BIDataSASFormatterInterface formatter
                = BIDataSASFormatterFactory.getFormatterForPortableFormatName("$.",
                      _queryProperties.getClientLocale());
            valueFormatted = formatter.unfinalizeString(valueFormatted);
            valueFormatted = ">" + valueFormatted.trim();
            // The "$." formatter is applied again after "<" or ">" is added, so the result is
            // finished like other formatted strings.
            valueFormatted = formatter.applyFormat(valueFormatted);
        } else {
            String format = getPValueFormat();
            valueFormatted = getFormattedString(format, value);
        }

        return valueFormatted;
    }


    /**
     * Get the distribution and link function header parts for the score code
     *
     * @return localized header values by label
     */
    private Map<String, List<String>> getScoreCodeHeaderAdditions() {
        // Insertion order is kept so the distribution line comes before the link function line in
        // the score code header.
        Map<String, List<String>> valuesMap = new LinkedHashMap<String, List<String>>();
        EnumDistribution distribution = baseDefinition.getDistribution();

        if (distribution != null) {
            String distributionValue
                = LocalizeHelper.getLocalizedToken("linear.regression.distribution."
                      + distribution + ".txt",
                      _queryProperties.getClientLocale());
            ScoreUtil.addValue(valuesMap,
                ScoreUtil.getDistributionLabel(_queryProperties.getClientLocale()),
                distributionValue);
        }

        EnumLinkFunction linkFunction = baseDefinition.getLinkFunction();

        if (linkFunction != null) {
            String linkFunctionValue
                = LocalizeHelper.getLocalizedToken("linear.regression.link.function."
                      +linkFunction
                      + ".txt",
                      _queryProperties.getClientLocale());
            ScoreUtil.addValue(valuesMap, ScoreUtil
                .getLinkFunctionLabel(_queryProperties.getClientLocale()),
                linkFunctionValue);
        }

        return valuesMap;
    }


    /**
     * Get observations
     *
     * @return Observations
     */
    private Observations getObservations()
        throws IOException, ParseException {
        // All counts stay 0 when there is no data or no dimension table.
        Double totalUsed = 0.0;
        Double largest = 0.0;
        Double totalRead = 0.0;

        if (hasData) {
            if (dimTable != null) {
                // Row 5 of the Dimensions table is the used count and row 4 is the read count.
                totalUsed = getValueFromTable(dimTable, "RowId", "Value", 5);
                totalRead = getValueFromTable(dimTable, "RowId", "Value", 4);
                largest = totalUsed;
            } else if (byGroupInfoTable != null) {
                long rowCount = byGroupInfoTable.getActualRowCount();

                // Grouped results hold one Dimensions table per group with suffix row+1. Counts
                // are summed, and largest keeps the biggest used count of any one group.
                for (int row = 0; row < rowCount; row++) {
                    int groupingIndex = row + 1;
                    ServerTable dimTable
                        = getTableFromResult(mainActionResults,
                              groupedTableName("Dimensions", groupingIndex));

                    // A group without a Dimensions table adds nothing to the totals.
                    if (dimTable != null) {
                        Double used = getValueFromTable(dimTable, "RowId", "Value", 5);
                        Double read = getValueFromTable(dimTable, "RowId", "Value", 4);
                        totalUsed += used;
                        totalRead += read;

                        if (used > largest) {
                            largest = used;
                        }
                    }
                }
            }
        }

        Observations retval = new Observations(totalUsed, largest, totalRead);

        return retval;
    }


    /**
     * Run the pre-execution phase of bulding the generated model with the base definition.
     *
     * @return success indicator
     */
    protected boolean buildGeneratedModelPreQuery() {
        return buildGeneratedModelPreQuery(baseDefinition);
    }


    /**
     * Run the pre-execution phase of bulding the generated model.
     *
     * This is here to move the beginning of generated model building out of
     * the result processing phase, and into the pre-process phase, to allow
     * template resources to be resolved correctly.
     *
     * This can be run with either a by-group definition or an overridden one.
     *
     * @param definition linear regression definition
     *
     * @return success indicator
     */
    private boolean buildGeneratedModelPreQuery(AbstractFitModelDefinition definition) {
        boolean success = true;

        // A cached result skips model setup and reports success.
        if (!usedCache) {
            try {
                Filter filter = addGroupingFilter(null);
                EnumModelAlgorithm algorithm;

                // Any visualization type not listed is built as a linear regression.
                switch (this.getVisualizationType()) {
                    case glm:
                        algorithm = EnumModelAlgorithm.glm;
                        break;

                    case gam:
                        algorithm = EnumModelAlgorithm.gam;
                        break;

                    case logisticRegression:
                        algorithm = EnumModelAlgorithm.logisticreg;
                        break;

                    case nplr:
                        algorithm = EnumModelAlgorithm.nplr;
                        break;

                    default:
                        algorithm = EnumModelAlgorithm.linearreg;
                        break;
                }

                // The same grouping filter is passed for both filter arguments.
                success = generatedModel.setupPreQuery(this, definition, algorithm, filter, filter);
            } catch (ParseException e) {
                DataErrorHandlerInterface dataErrorHandler
                    = _queryProperties.getDataErrorHandler();
                DataError ne
                    = new DataError(ErrorLevel.Severe, ErrorType.invalidInternalState, e);
                dataErrorHandler.addError(ne);
                success = false;
            }
        }

        return success;
    }


    /**
     * Run the post-execution phase of bulding the generated model.
     *
     * This is here to do the missing/rejects portion of model building, which
     * must occur in the result processing phase.
     *
     * @return success indicator
     */
    private boolean buildGeneratedModelPostQuery() {
        boolean success = true;

        if (!usedCache) {
            try {
                StringBuilder baseScoreCode = new StringBuilder();

                // Score code lines are joined with a newline after each, including the last.
                if (!usedCache && codeTable != null) {
                    int rowCount = codeTable.getRowCount();

                    // Append the base score code source from the scoreCodeTable
                    for (int row = 0; row < rowCount; row++) {
                        String line = codeTable.getStringAt(row, "SASCode");
                        baseScoreCode.append(line).append("\n");
                    }
                }

                String selectedEventLevel = event;

                // A binary target calculation fixes the event level to "1" when descending and "0"
                // otherwise, replacing the event field.
                if (baseDefinition instanceof LogisticRegressionDefinition) {
                    LogisticRegressionDefinition definition = (LogisticRegressionDefinition) baseDefinition;

                    if (definition.isTargetBinaryCalculation()) {
                        if (definition.isEventDescending()) {
                            selectedEventLevel = "1";
                        } else {
                            selectedEventLevel = "0";
                        }
                    }
                }

                List<ServerTable> pValueTables = getGroupedPValueTables();
                Set<String> rejectNames = getRejects(pValueTables);
                Map<String, List<String>> scoreCodeHeaderAdditions
                    = getScoreCodeHeaderAdditions();
                StringBuilder extraAppendScoreCode = getExtraAppendScoreCode();
                String astoreTableName = getAstoreTableName();
                IGeneratedModelQueryData queryData;

                // With an astore table, no base score code is passed and the astore table name is
                // used instead.
                if (astoreTableName != null) {
                    queryData = new GeneratedModelQueryData(rejectNames, selectedEventLevel,
                                    modelEventLevels,
                                    getScoreCodeTargetName(), null, astoreTableName,
                                    _queryProperties.getDataSourceLocale(),
                                    getVisualizationType(),
                                    scoreCodeHeaderAdditions,
                                    baseDefinition.getScoreCodeNumber(),
                                    extraAppendScoreCode,
                                    null, Arrays.asList(new LASRActionOptions[]{trainOptions}),
                                    null, null);
                } else {
                    queryData = new GeneratedModelQueryData(rejectNames, selectedEventLevel,
                                    modelEventLevels,
                                    getScoreCodeTargetName(), baseScoreCode,
                                    _queryProperties.getDataSourceLocale(),
                                    getVisualizationType(),
                                    scoreCodeHeaderAdditions,
                                    baseDefinition.getScoreCodeNumber(),
                                    extraAppendScoreCode,
                                    null, Arrays.asList(new LASRActionOptions[]{trainOptions}),
                                    null, null);
                }
                success = generatedModel.setupPostQuery(this, queryData);
            } catch (IOException | ParseException e) {
                DataErrorHandlerInterface dataErrorHandler
                    = _queryProperties.getDataErrorHandler();
                DataError ne
                    = new DataError(ErrorLevel.Severe, ErrorType.invalidInternalState,
                          e);
                dataErrorHandler.addError(ne);
                success = false;
            }
        }

        return success;
    }


    /**
     * Returns the column names of rejected inputs in insertion order, with no duplicates.
     */
    private Set<String> getRejects(List<ServerTable> pValueTables)
        throws IOException, ParseException {
        Set<String> retval = new LinkedHashSet<String>();

        // Identify any provided but not used inputs as rejects
        List<com.ralnoro.bidata.query.model.ModelVariable> inputs
            = generatedModel.getVariables(
                  EnumModelVariableRole.input,
                  EnumModelVariableRole.interaction);
        Set<ModelVariable> providedInputs
            = new LinkedHashSet<com.ralnoro.bidata.query.model.ModelVariable>(inputs);
        // An input counts as used if any p-value table has a row for it, including rows from any
        // group.
        Set<ModelVariable> usedInputs
            = new LinkedHashSet<com.ralnoro.bidata.query.model.ModelVariable>();

        for (ServerTable table : pValueTables) {
            List<PValueData> allPValues = getPValueData(table, true);

            for (PValueData pValueData : allPValues) {
                ModelVariable variable = pValueData.getVariable();
                usedInputs.add(variable);
            }
        }

        // Provided inputs with no p-value row are reported as rejects.
        providedInputs.removeAll(usedInputs);

        // Add any missing entries as rejects for reference
        for (ModelVariable variable : providedInputs) {
            retval.add(variable.getColumnName());
        }

        List<com.ralnoro.bidata.query.model.ModelVariable> rejects = generatedModel.getRejectVariables();

        // Rejects already known to the generated model are added after the unused inputs. The set
        // drops names that are already there.
        if (rejects != null && rejects.size() > 0) {
            rejects.stream()
                .map(r -> r.getColumnName())
                .forEach(cn -> retval.add(cn));
        }

        return retval;
    }


    /**
     * This is used to remove the delimiters from the terms in the parameter
     * estimates effect column.
     *
     * These delimiters exist to allow complicated column names to be unambiguously
     * filtered in the app.
     *
     * @param columnName delimited name
     *
     * @return no-delimiter name
     */
    private String removeDelimiters(String columnName) {
        // Example with "{" and "}": "{height}*{weight}" becomes "height*weight", and
        // "{color}_red*" becomes "color*". A name with no delimited term is returned as is.
        StringBuilder retval = new StringBuilder();
        boolean hasMiss = false;
        String s = effectDelimiterStart;
        String e = effectDelimiterEnd;

        // A trailing "_{miss}" is removed first and added back as "_miss" at the end, so
        // "{x}_{miss}" becomes "x_miss".
        Pattern pattern = Pattern.compile("(.*)_\\" + s + "miss\\" + e + "$");
        Matcher matcher = pattern.matcher(columnName);

        if (matcher.find()) {
            columnName = matcher.group(1);
            hasMiss = true;
        }

        // Each delimiter is escaped with a backslash in the regex, so each must be one character
        // that is safe to escape. The group-2 level text is dropped, and only a "*" at its end is
        // kept.
        pattern = Pattern.compile("\\" + s + "([^\\" + s + "\\" + e + "]*)\\" + e + "(_[^\\" + s +
                "\\" + e + "]*)?(\\*)?");
        matcher = pattern.matcher(columnName);

        while (matcher.find()) {
            String name = matcher.group(1);
            String level = matcher.group(2);
            String star = matcher.group(3);

            retval.append(name).append((level != null && level.endsWith("*")) ? "*" : "").append(
                (star == null ? "" : star));
        }

        // No delimited terms were found, so the name is kept without changes.
        if (0 == retval.length()) {
            retval.append(columnName);
        }

        if (hasMiss) {
            retval.append("_miss");
        }

        return retval.toString();
    }


    protected class ResponseProfileData {
        double eventCount = 0.0;
        double notEventCount = 0.0;
    }


    /**
     * Data structure to house key observation counts
     */
    private class Observations {
        /**
         * These counts are summed over all groups, except largestUsed, which is the largest used
         * count of any single group.
         */
        Double used;
        Double largestUsed;
        Double read;

        public Observations(Double used, Double largestUsed, Double read) {
            this.used = used;
            this.largestUsed = largestUsed;
            this.read = read;
        }
    }
}
