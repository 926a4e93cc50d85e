package com.ralnoro.bidata.result.multiResult;
import com.ralnoro.bidata.dataprovider.cache.CacheColumn;
import com.ralnoro.bidata.error.DataError;
import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.error.ErrorLevel;
import com.ralnoro.bidata.error.ErrorType;
import com.ralnoro.bidata.messages.LocalizeHelper;
import com.ralnoro.bidata.query.ColumnSet;
import com.ralnoro.bidata.query.Measure.MeasureColumn;
import com.ralnoro.bidata.query.NamedColumnInterface;
import com.ralnoro.bidata.query.QueryDataElement;
import com.ralnoro.bidata.query.QueryHelper;
import com.ralnoro.bidata.query.QueryProperties;
import com.ralnoro.bidata.query.QueryRunnerHelper;
import com.ralnoro.bidata.query.abstractExpression.ExpressionOutputType;
import com.ralnoro.bidata.query.abstractExpression.GenericOperand;
import com.ralnoro.bidata.query.affiliatedItems.AffiliatedItemsInterface;
import com.ralnoro.bidata.query.filter.ExpressionHelper;
import com.ralnoro.bidata.query.filter.Filter;
import com.ralnoro.bidata.query.filter.expression.function.FilterOperation;
import com.ralnoro.bidata.query.filter.expression.function.FilterOperators;
import com.ralnoro.bidata.query.filter.expression.function.GenericFilterOperand;
import com.ralnoro.bidata.query.lasr.LasrActionRunner;
import com.ralnoro.bidata.query.model.EnumModelVariableRole;
import com.ralnoro.bidata.query.model.GeneratedModel;
import com.ralnoro.bidata.query.model.ModelVariable;
import com.ralnoro.bidata.query.procedural.GenericSyntheticColumn;
import com.ralnoro.bidata.query.procedural.GenericSyntheticColumnSet;
import com.ralnoro.bidata.query.procedural.ProceduralQueryDefinitionInterface;
import com.ralnoro.bidata.result.ColumnInfoInterface;
import com.ralnoro.bidata.result.InternalResultInterface;
import com.ralnoro.bidata.result.SimpleInternalResult;
import com.ralnoro.bidata.util.LasrUtil;
import com.ralnoro.bidata.util.MathUtil;
import com.ralnoro.bidata.util.Rom.RomUtil;
import com.ralnoro.bidata.util.StringUtil;
import com.ralnoro.lasr.LASRException;
import com.ralnoro.lasr.LASRGroupByOptions;
import com.ralnoro.lasr.messages.LASRGroupByInfo;

import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public abstract class AbstractInternalMultiResult extends AbstractCachingMultiResult {

    protected List<QueryDataElement> _queryDataElementList = null;
    protected List<NamedColumnInterface> _referencedColumnList = null;
    protected Filter _filter = null;

    public static Filter getVariableFilters(QueryProperties queryProperties, String dependentVariable,
            List<String> independentVariables, String weightVariable,
            String frequencyVariable, String offsetVariable, boolean includeMissing, boolean targetMissingAllowed) {
        Filter retval = new Filter();
        DataErrorHandlerInterface dataErrorHandler = queryProperties.getDataErrorHandler();
        // The dependent variable must be non-missing unless both missing values are included and a
        // missing target is allowed.
        if ((!includeMissing || !targetMissingAllowed) && (dependentVariable != null)) {
            addNotMissingFilter(dataErrorHandler, retval, dependentVariable);
        }
        if (!includeMissing && (independentVariables != null)) {
            for (String independentVariable : independentVariables) {
                // An interaction term is expanded so that every item identifier it lists gets its
                // own not-missing clause.
                AffiliatedItemsInterface interaction = getInteraction(queryProperties, independentVariable);
                if (interaction != null){
                    List<String> itemIdentifierList = interaction.getItemIdentifierList();
                    addNotMissingFilter(dataErrorHandler, retval, itemIdentifierList);
                } else {
                    addNotMissingFilter(dataErrorHandler, retval, independentVariable);
                }
            }
        }
        if (weightVariable != null) {
            addNotMissingFilter(dataErrorHandler, retval, weightVariable);
            // Weights and frequencies must be both present and strictly positive. Rows with zero
            // or negative values are excluded.
            addGtFilter(dataErrorHandler, retval, weightVariable, 0.0);
        }
        if (frequencyVariable != null) {
            addNotMissingFilter(dataErrorHandler, retval, frequencyVariable);
            addGtFilter(dataErrorHandler, retval, frequencyVariable, 0.0);
        }
        if (offsetVariable != null) {
            addNotMissingFilter(dataErrorHandler, retval, offsetVariable);
        }
        return retval;
    }

    /**
     * An empty or null library name gives only the quoted table name, with no leading dot.
     */
    public static StringBuilder buildTableName(String libName, String tableName) {
        StringBuilder retval = new StringBuilder();
        retval.append((libName != null && !libName.isEmpty()) ? quoteTableOrLibName(libName) + "." : "")
        .append(quoteTableOrLibName(tableName));
        return retval;
    }

    protected void addLabelData(SimpleInternalResult result, ColumnInfoInterface column) {
        if (result != null && column != null) {
            result.addData(column, column.getLabel());
        }
    }

    protected void addLabelData(SimpleInternalResult result, String purpose) {
        GenericSyntheticColumn column = result.getPurposeColumn(purpose);
        if (column != null) {
            result.addData(column, column.getLabel());
        }
    }

    protected void addNeFilterForExternalColumn(Filter filter, String varName, ExpressionOutputType outputType, GenericFilterOperand value) {
        DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
        GenericFilterOperand operand = GenericFilterOperand.getExternalColumnInstance(varName, outputType, dataErrorHandler);
        FilterOperation eqFilterOperation = new FilterOperation(FilterOperators.ne);
        eqFilterOperation.addOperand(operand);
        eqFilterOperation.addOperand(value);
        filter.add(eqFilterOperation);
    }

    protected void addNeFilter(Filter filter, ModelVariable variable, GenericFilterOperand value) {
        if (variable != null) {
            String varName = variable.getColumnName();
            ExpressionOutputType outputType = variable.getExpressionOutputType();
            addNeFilterForExternalColumn(filter, varName, outputType, value);
        }
    }

    protected void addNeExactFilterForExternalColumn(String varName, ExpressionOutputType outputType, double value) {
        GenericOperand numericReference = GenericOperand.getDoubleInstance(value, _dataErrorHandler);
        GenericFilterOperand numericFilterReference = new GenericFilterOperand(numericReference);
        addNeExactFilterForExternalColumn(_filter, varName, outputType, numericFilterReference);
    }

    protected void addNeExactFilterForExternalColumn(String varName, ExpressionOutputType outputType, GenericFilterOperand value) {
        addNeExactFilterForExternalColumn(_filter, varName, outputType, value);
    }

    /**
     * Written as not(eqExact) so that exact equality is negated, rather than using the ne operator
     * that addNeFilterForExternalColumn uses.
     */
    protected void addNeExactFilterForExternalColumn(Filter filter, String varName, ExpressionOutputType outputType, GenericFilterOperand value) {
        DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
        GenericFilterOperand operand = GenericFilterOperand.getExternalColumnInstance(varName, outputType, dataErrorHandler);
        FilterOperation eqFilterOperation = new FilterOperation(FilterOperators.eqExact);
        eqFilterOperation.addOperand(operand);
        eqFilterOperation.addOperand(value);
        FilterOperation neFilterOperation = new FilterOperation(FilterOperators.not);
        neFilterOperation.addOperand(eqFilterOperation);
        filter.add(neFilterOperation);
    }

    protected void addNeExactFilter(Filter filter, ModelVariable variable, GenericFilterOperand value) {
        if (variable != null) {
            String varName = variable.getColumnName();
            ExpressionOutputType outputType = variable.getExpressionOutputType();
            addNeExactFilterForExternalColumn(filter, varName, outputType, value);
        }
    }

    /**
     * Merges the brush filter into _filter and then rebuilds the state that depends on it.
     * Cleaning the filter can create calculated measures, so the referenced column list is rebuilt
     * afterwards and _filter is reread from the query properties.
     */
    protected void addBrushFilter() {
        Filter brushFilter = _queryProperties.getBrushDetailFilter();
        if ((brushFilter != null) && brushFilter.isFilterDefined()) {
            _filter.add(brushFilter);
            _queryProperties.setDataDetailFilter(_filter);
            ColumnSet columnSet = new ColumnSet(_queryDataElementList, _queryProperties.getMeasureList(),
                    _queryProperties.getHierarchyList(), _referencedColumnList);
            ExpressionHelper.cleanFilterForUsage(_queryProperties.getDataDetailFilter(), _queryProperties, columnSet,
                    _queryProperties.getDataErrorHandler());
            ExpressionHelper.createCalculatedMeasureFromFilterAndModifyQueryIfNeeded(_queryProperties, columnSet, false);
            _referencedColumnList = QueryRunnerHelper.buildReferencedColumnList(_queryProperties);
            _filter = _queryProperties.getDataDetailFilter();
        }
    }

    protected Filter getEventSelectionFilter(ProceduralQueryDefinitionInterface definition) {
        // Works on a copy so the extra rank filter does not change _filter.
        Filter retval = getFilterCopy();
        Filter variableFilters = definition.getExtraRankFilter(_queryProperties);
        retval.add(variableFilters);
        return retval;
    }

    private static String quoteTableOrLibName(String name) {
        String retval = StringUtil.encodeQuoteString(name, '"');
        return retval;
    }

    protected void addFormattedData(SimpleInternalResult result, String purposeForFormat, String purposeToOutput, Double numericValue) {
        GenericSyntheticColumn columnForFormat = result.getPurposeColumn(purposeForFormat);
        GenericSyntheticColumn columnToOutput = result.getPurposeColumn(purposeToOutput);
        if (columnForFormat != null && columnToOutput != null) {
            String portableFormatName = columnForFormat.getFormatToApply();
            String valueFormatted = getFormattedString(portableFormatName, numericValue);
            result.addData(columnToOutput, valueFormatted);
        }
    }

    /**
     * Relative comparison: the difference may be at most epsilon times the larger magnitude. For
     * example, 100 and 100.5 with epsilon 0.01 give 0.5 <= 1.0, which is true. The exact check
     * handles infinities, where the subtraction would yield NaN.
     */
    public boolean isEqual(double epsilon, double num1, double num2){
        if (num1 == num2) {
            return true;
        }
        return Math.abs(num1 - num2) <= epsilon * Math.max(Math.abs(num1),
                Math.abs(num2));
    }

    protected boolean fillSortValues(String birdName, boolean addNotMissingFilter, int limit, List<SortValue> sortValues, List<Object> existingValues) {
        boolean success = true;
        String sortOn = RomUtil.getSortOnForIdentifier(birdName, _queryProperties.getRomDataDefinition());
        // With no sort-on rule and with values already supplied, the values are sorted locally in
        // the data source locale without querying the server.
        if (sortOn == null && existingValues != null){
            Locale  sortLocale = _queryProperties.getDataSourceLocale();
            for (Object value : existingValues) {
                sortValues.add(new SortValue(value, null, sortLocale));
            }
        } else {
            // Builds the group-by request for the dependent variable, runs it on LASR and
            // classifies the result as unary (one level), binary (two levels) or multi-level. For
            // two levels it also records which level is not the event and whether the event is the
            // first level. Returns false when the query fails, when there are no levels, when
            // there are too many levels, or when the event is not found.
            SortValuesEventLevel sortValuesEventLevel = new SortValuesEventLevel(birdName, addNotMissingFilter, limit, existingValues);
            success = runDistinctValues(sortValuesEventLevel, null);
            if (success) {
                sortValues.addAll(sortValuesEventLevel.getSortValues());
            }
        }
        // The list is sorted even when the query failed, covering values the list already held.
        Collections.sort(sortValues);
        return success;
    }

    protected boolean runDistinctValues(IEventLevel eventLevel, PartitionInfo partitionInfo) {
        return runDistinctValues(eventLevel, partitionInfo, false);
    }

    protected boolean runDistinctValues(IEventLevel eventLevel, PartitionInfo partitionInfo, boolean ignoreCaclulation) {
        boolean success = true;
        String event = eventLevel.getEvent();
        boolean allowSetEvent = eventLevel.allowSetEvent();
        if ((event != null) || allowSetEvent) {
            try {
                LASRGroupByOptions groupByOptions = getGroupByOptions(eventLevel, partitionInfo, ignoreCaclulation);
                if (groupByOptions != null) {
                    String tableName = getLasrTableName();
                    LasrActionRunner lasrClient = getLasrClient();
                    LASRGroupByInfo result = null;
                    try {
                        result = lasrClient.groupBy(_queryProperties, tableName, groupByOptions);
                    } catch (LASRException | IOException e) {
                        DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
                        DataError dataError = LasrUtil.createSevereErrorFromException(e, ErrorType.queryFailed);
                        dataErrorHandler.addError(dataError);
                    }
                    if (QueryHelper.shouldQueryStopExecution(_queryProperties)) {
                        success = false;
                    }
                    else {
                        if (result != null) {
                            String freqColumn = groupByOptions.getWeightVarName();
                            // A weight variable is set only when getGroupByOptions attached a sort
                            // column. Its presence therefore tells readEventLevels and
                            // validateEventPresent to honour a custom or raw sort order.
                            boolean hasCustomSort =  (freqColumn != null) && !freqColumn.trim().isEmpty();
                            String birdName = eventLevel.getDependentVariableBirdName();
                            boolean isNumeric = isNumericForBirdName(birdName);
                            List<SortValue> eventLevelValues = readEventLevels(result, eventLevel, hasCustomSort);
                            eventLevel.setEventLevelValues(eventLevelValues);
                            long rowCount = eventLevelValues.size();
                            int eventLevelLimit = getEventLevelLimit(eventLevel);
                            // The request limit is eventLevelLimit + 1, so receiving more rows
                            // than the limit proves the limit was exceeded. For example, a limit
                            // of 10 asks for 11 rows, and 11 returned rows triggers this error.
                            if (eventLevelLimit > 0 && rowCount > eventLevelLimit) {
                                String msg = "Too many levels for automatic event selection.";
                                DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
                                DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.eventTooManyLevels, new Exception(msg));
                                dataErrorHandler.addError(dataError);
                                success = false;
                            } else {
                                // An event chosen by the caller is kept. Only when none is given
                                // is one picked from the returned levels.
                                if (event == null && rowCount > 0) {
                                    event = readEvent(eventLevelValues, isNumeric, eventLevel);
                                    eventLevel.setEvent(event);
                                }
                                if (rowCount == 0) {
                                    DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
                                    String msg = "There are no event levels.";
                                    DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.eventNoEventLevels, new Exception(msg));
                                    dataErrorHandler.addError(dataError);
                                    success = false;
                                } else if (rowCount == 1) {
                                    eventLevel.setIsUnary(true);
                                    int rowOfEvent = validateEventPresent(eventLevelValues, isNumeric, eventLevel, event, hasCustomSort);
                                    if (rowOfEvent < 0) {
                                        success = false;
                                    }
                                } else if (rowCount == 2) {
                                    eventLevel.setIsBinary(true);
                                    int rowOfEvent = validateEventPresent(eventLevelValues, isNumeric, eventLevel, event, hasCustomSort);
                                    // With two levels, the not-event is the other row: row 0 pairs
                                    // with row 1 and row 1 pairs with row 0. A negative row means
                                    // the event was not found.
                                    if (rowOfEvent == 0) {
                                        setNotEvent(eventLevelValues, isNumeric, eventLevel, 1);
                                        eventLevel.setBinaryEventIsFirst(true);
                                    } else if (rowOfEvent == 1) {
                                        setNotEvent(eventLevelValues, isNumeric, eventLevel, 0);
                                        eventLevel.setBinaryEventIsFirst(false);
                                    } else if (rowOfEvent < 0) {
                                        success = false;
                                    }
                                } else {
                                    int rowOfEvent = validateEventPresent(eventLevelValues, isNumeric, eventLevel, event, hasCustomSort);
                                    if (rowOfEvent < 0) {
                                        success = false;
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (IOException | ParseException e) {
                DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
                DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.invalidInternalState, e);
                dataErrorHandler.addError(dataError);
                success = false;
            }
        }
        return success;
    }

    private void setNotEvent(List<SortValue> eventLevelValues, boolean isNumeric,
            IEventLevel eventLevel, int row) {
        String dependentVariableBirdName = eventLevel.getDependentVariableBirdName();
        boolean isUdf = isUserDefinedFormatForBirdName(dependentVariableBirdName);
        String notEvent = null;
        String notEventValue = null;
        SortValue sortValue = eventLevelValues.get(row);
        if (isNumeric && !isUdf) {
            Double eventAsNumber = (Double)sortValue.getValue();
            // A missing numeric level is NaN. It is shown as blank, which becomes the localized
            // missing text below, and its raw value is ".".
            if (eventAsNumber.isNaN()) {
                notEvent = " ";
                notEventValue = ".";
            } else {
                notEvent = getFormattedValue(dependentVariableBirdName, eventAsNumber);
                notEventValue = notEvent;
            }
        } else {
            notEvent = sortValue.getValue().toString();
            notEventValue = notEvent;
            // A blank character level keeps a single space as its value so that it stays distinct
            // from null.
            if (notEventValue.trim().isEmpty()) {
                notEventValue = " ";
            }
        }
        if (notEvent.trim().isEmpty()) {
            notEvent = LocalizeHelper.getLocalizedToken("missing.txt", _queryProperties.getClientLocale());
        }
        eventLevel.setNotEvent(notEvent);
        eventLevel.setNotEventValue(notEventValue);
    }

    protected String getFormattedValue(String birdId, Object value) {
        boolean isNumeric = isNumericForBirdName(birdId);
        String formattedValue;
        if (isNumeric) {
            Double doubleValue = new Double(value.toString());
            String format = getPortableOrSASFormatForBirdName(birdId);
            formattedValue = StringUtil.getFormattedStringForDouble(format, doubleValue, _queryProperties.getClientLocale());
        } else {
            formattedValue = value.toString();
        }
        return formattedValue;
    }

    protected String getFormattedString(String portableFormat, Double value) {
        return StringUtil.getFormattedStringForDouble(portableFormat, value, _queryProperties.getClientLocale());
    }

    protected Object getObjectFromStringUSLocale(boolean isNumeric, Object value) {
        if (!isNumeric) {
            return value;
        }
        return MathUtil.parseObjectIntoDouble(value, getDataErrorHandler());
    }

    /**
     * Builds a LASR group-by on a single column. Its side effects on _referencedColumnList are
     * undone before returning, so a temporary sort measure never leaks into later queries. The
     * order of 1 is replaced by 2 only when a sort column is present.
     */
    private LASRGroupByOptions getGroupByOptions(IEventLevel eventLevel, PartitionInfo partitionInfo, boolean ignoreCalculation)
            throws ParseException {
        LASRGroupByOptions options = null;
        options = new LASRGroupByOptions();
        GeneratedModel generatedModel = new GeneratedModel();
        // Snapshot taken so the sort column added below can be rolled back at the end. A copy is
        // needed because the list is modified in place.
        List<NamedColumnInterface> saveReferencedColumnList = new ArrayList<NamedColumnInterface>(_referencedColumnList);
        String birdName = eventLevel.getDependentVariableBirdName();
        CacheColumn cacheColumn = getCacheColumnForBirdName(birdName);
        ModelVariable variable = generatedModel.createVariable(this, cacheColumn, EnumModelVariableRole.input);
        String columnName = variable.getColumnName();
        if (ignoreCalculation) {
            // When the calculation is ignored, the group-by uses the already computed response
            // column, and the variable is not added as a model input.
            columnName = eventLevel.getModelResponseName();
        } else {
            generatedModel.addInput(variable);
        }
        String format = variable.getFormat();
        String[] groupByNames = { columnName };
        String[] formatNames = { format };
        options.setVarNames(groupByNames);
        options.setFormatNames(formatNames);
        options.setOrder(1);
        String sortOn = RomUtil.getSortOnForIdentifier(birdName, _queryProperties.getRomDataDefinition());
        if (sortOn != null) {
            MeasureColumn sortColumn = null;
            switch (sortOn) {
            case "raw":
                // createMeasureFromDataItemIfNumericDataType may return null, for example for
                // non-numeric data. In that case no weight variable is set and the default order
                // is kept.
                sortColumn = _queryProperties.createMeasureFromDataItemIfNumericDataType(birdName);
                break;
            case "custom":
                sortColumn = _queryProperties.createMeasureForCustomSort(birdName);
                break;
            default:
                break;
            }
            if (sortColumn != null) {
                _referencedColumnList.add(sortColumn);
                String sortBirdName = sortColumn.getName();
                CacheColumn sortCacheColumn = getCacheColumnForBirdName(sortBirdName);
                ModelVariable sortVariable = generatedModel.createVariable(this, sortCacheColumn, EnumModelVariableRole.input);
                generatedModel.addInput(sortVariable);
                String sortColumnName = sortVariable.getColumnName();
                options.setWeightVarName(sortColumnName);
                options.setAggregator(32768);
                options.setOrder(2);
            }
        }
        options.setFlags(128);
        options.setFlags2(65536);
        Filter filter = eventLevel.getReplaceFilter();
        if (filter == null) {
            // Without a replacement filter, the query starts from a copy of the current filter, so
            // adding the not-missing clause does not change _filter. A replacement filter is
            // copied for the same reason.
            filter = getFilterCopy();
            if (eventLevel.needsNotMissingFilter()){
                addNotMissingFilter(filter, birdName);
            }
        } else {
            filter = filter.makeCopy();
        }
        // Restricts the levels to the training rows unless the partition covers all training data.
        if ((partitionInfo != null) && !partitionInfo.equals(PartitionInfo.allTrainPartition)) {
            String partitionBirdId = partitionInfo.getBirdId();
            CacheColumn partitionCacheColumn = getCacheColumnForBirdName(partitionBirdId);
            ModelVariable partitionVariable = generatedModel.createVariable(this, partitionCacheColumn, EnumModelVariableRole.partition);
            generatedModel.addInput(partitionVariable);
            boolean isPartitionNumeric = partitionVariable.isNumeric();
            filter.add(eqFilter(partitionInfo.getBirdId(), partitionInfo.getTrainRaw(isPartitionNumeric)));
        }
        int eventLevelLimit = getEventLevelLimit(eventLevel);
        if (eventLevelLimit > 0) {
            options.setLimit(eventLevelLimit + 1);
        }
        else {
            // With no event-level limit, the server's category cardinality limit caps the row
            // count. The long value is narrowed to int.
            options.setLimit((int) _queryProperties.getQueryLimits().getCategoryCardinalityServerLimit());
        }
        if (ignoreCalculation) {
            commonOptionsSetupReplaceFilterWithExistingComputedColumns(options, generatedModel, filter);
        } else {
            commonOptionsSetupReplaceFilter(options, generatedModel, filter);
        }
        _referencedColumnList = saveReferencedColumnList;
        return options;
    }

    private int getEventLevelLimit(IEventLevel eventLevel) {
        int eventLevelLimit = eventLevel.getEventLevelLimit();
        // -100 is the sentinel for "use the query-wide event level limit". Any other value,
        // including 0 or a negative number meaning no limit, is used as given.
        if (eventLevelLimit == -100) {
            eventLevelLimit = _queryProperties.getQueryLimits().getEventLevelLimit();
        }
        return eventLevelLimit;
    }

    protected void updateCachedResultBiName(Map<String, String> purposeToBiNameMap, Map<String, String> purpopseIdToMeaningIdMap, InternalResultInterface result)
    {
        // Renames the result and its columns using purpose ids. A column tries its own purpose
        // first, then its meaning id through the second map, and then its meaning purpose id.
        if (result instanceof SimpleInternalResult) {
            String curName = purposeToBiNameMap.get(((SimpleInternalResult)result).getPurpose());
            if (curName != null) {
                ((SimpleInternalResult)result).setName(curName);
            }
        }

        for (int i = 0; i < result.getColumnCount(); i++) {
            ColumnInfoInterface col = result.getColumnInfo(i);
            if (col instanceof GenericSyntheticColumn) {
                String curName = purposeToBiNameMap.get(((GenericSyntheticColumn)col).getPurposeId());
                if (curName != null) {
                    ((GenericSyntheticColumn)col).setName(curName);
                } else if (purpopseIdToMeaningIdMap.get(((GenericSyntheticColumn)col).getPurposeId()) != null) {
                    String meaningId = purpopseIdToMeaningIdMap.get(((GenericSyntheticColumn)col).getPurposeId());
                    curName = purposeToBiNameMap.get(meaningId);
                    if (curName != null) {
                        ((GenericSyntheticColumn)col).setName(curName);
                    }
                } else if (purposeToBiNameMap.get(((GenericSyntheticColumn)col).getMeaningPurposeId(_queryProperties)) != null) {
                    String birdId = purposeToBiNameMap.get(((GenericSyntheticColumn)col).getMeaningPurposeId(_queryProperties));
                    ((GenericSyntheticColumn)col).setName(birdId);
                }
            } else if (col instanceof GenericSyntheticColumnSet) {
                String curName = purposeToBiNameMap.get(((GenericSyntheticColumnSet)col).getPurpose());
                if (curName != null) {
                    ((GenericSyntheticColumnSet)col).setName(curName);
                }
            }
        }
    }

}
