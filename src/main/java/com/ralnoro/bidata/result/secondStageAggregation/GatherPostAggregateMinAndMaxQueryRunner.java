/*
 * Computes the smallest and largest value of one measure over the rows of a derived bounds query,
 * and exposes them as a one-row result with the min in column 0 and the max in column 1. The
 * constructor builds the bounds query from a copy of the caller's query. It strips totals, detail
 * rows, geo definitions and the gatherPostAggregateMinAndMax step, and folds in the rank filters.
 * It then picks a merged-category top/bottom runner or the factory's runner. initialize must run
 * before any read. It runs the inner query and scans its matching column. On a by-group exception
 * or severe truncation it instead reruns the query as a group-by query and passes that result
 * straight through. Errors first land in a private handler and are copied into the caller's
 * handler afterwards.
 */
package com.ralnoro.bidata.result.secondStageAggregation;

import com.ralnoro.bidata.datasource.DataSourceInterface;
import com.ralnoro.bidata.error.DataErrorHandler;
import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.error.ErrorHelper;
import com.ralnoro.bidata.error.ErrorType;
import com.ralnoro.bidata.query.HierarchyCategoryColumnIdentifier;
import com.ralnoro.bidata.query.Measure.MeasureColumn;
import com.ralnoro.bidata.query.NamedColumnInterface;
import com.ralnoro.bidata.query.QueryHelper;
import com.ralnoro.bidata.query.QueryProperties;
import com.ralnoro.bidata.query.RankDefinition;
import com.ralnoro.bidata.query.RankForGroupBy;
import com.ralnoro.bidata.query.datastep.DataStepHelper;
import com.ralnoro.bidata.query.datastep.DataStepOperation;
import com.ralnoro.bidata.query.datastep.DataStepOperators;
import com.ralnoro.bidata.query.filter.Filter;
import com.ralnoro.bidata.query.filter.expression.function.FilterOperation;
import com.ralnoro.bidata.query.filter.expression.function.FilterOperators;
import com.ralnoro.bidata.query.filter.expression.function.GenericFilterOperand;
import com.ralnoro.bidata.query.sort.QuerySortDefinition;
import com.ralnoro.bidata.result.ColumnInfoInterface;
import com.ralnoro.bidata.result.InternalResultInterface;
import com.ralnoro.bidata.result.MeasureColumnInfo;
import com.ralnoro.bidata.result.MergedCategoryLasrTopKQueryRunner;
import com.ralnoro.bidata.result.ResultQueryRunnerFactory;
import com.ralnoro.bidata.result.RowMetadata;
import com.ralnoro.bidata.result.TopKQueryHelper;
import com.ralnoro.bidata.result.invalid.InvalidColumnInfo;
import com.ralnoro.bidata.result.lasr.GroupByQueryRunner;
import com.ralnoro.bidata.result.postAggregate.TotalType;
import com.ralnoro.bidata.result.rank.RankHelper;
import com.ralnoro.bidata.result.rank.TopOrBottomHelper;
import com.ralnoro.bidata.util.EqualsUtil;
import com.ralnoro.bidata.util.LasrUtil;
import com.ralnoro.bidata.util.MathUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The shape of the result depends on the state initialize leaves behind: pass-through of the inner
 * result, two bound columns, or zero rows and columns.
 */
public class GatherPostAggregateMinAndMaxQueryRunner implements InternalResultInterface
{
    /**
     * Kept as given; it supplies the name, label, locale, data source and the error handler that
     * callers of this result see.
     */
    private QueryProperties _originalQueryProperties = null;
    /**
     * The inner runner over the bounds query; the fallback path in initialize replaces it with a
     * GroupByQueryRunner.
     */
    private InternalResultInterface _internalResult = null;

    /**
     * Set only when the matched column wraps a MeasureColumn; while it is false and there is no
     * pass-through, the result reports zero rows and zero columns.
     */
    private boolean _properlyInitialized = false;

    /**
     * Both bounds stay NaN unless the scan in setupReturnResultForNormalOperation reads at least
     * one row.
     */
    private Double _maxValue = Double.NaN;
    private Double _minValue = Double.NaN;

    /**
     * Column positions of the two bounds in the non-pass-through result, used by getCellAt and
     * getColumnInfo.
     */
    private static int INDEX_OF_MIN_COLUMN = 0;
    private static int INDEX_OF_MAX_COLUMN = 1;

    /**
     * Placeholders returned until setupReturnResultForNormalOperation replaces both with measure
     * column infos.
     */
    private ColumnInfoInterface _minColumnInfo = new InvalidColumnInfo();
    private ColumnInfoInterface _maxColumnInfo = new InvalidColumnInfo();

    /**
     * The bounds query reports into this handler, so initialize can test for by-group or
     * truncation problems caused by that query alone.
     */
    private DataErrorHandlerInterface _privateDataErrorHandler = new DataErrorHandler();
    /**
     * Working copy of the original query, reshaped in the constructor and extended again in the
     * fallback path of initialize.
     */
    private QueryProperties _localQueryToFindBounds = null;
    /**
     * Once true, every row, column and cell accessor delegates to _internalResult.
     */
    private boolean _passThroughInternalResult = false;

    public GatherPostAggregateMinAndMaxQueryRunner(QueryProperties queryProperties) {
        _originalQueryProperties = queryProperties;
        _localQueryToFindBounds = new QueryProperties(queryProperties);
        _localQueryToFindBounds.removeAllTotals();
        _localQueryToFindBounds.setDetail(false);
        _localQueryToFindBounds.removeGeoExternalDefinitions();
        _localQueryToFindBounds.setDataErrorHandler(_privateDataErrorHandler);
        // The filters of all rank groups are added as one detail filter, so rank restrictions
        // still limit the data that feeds the bounds.
        _localQueryToFindBounds.addDataDetailFilter(gatherCondensedRankFilter(queryProperties));

        // When the query has a detail rank, the rank definition is left in place on the copy.
        if(!RankHelper.hasDetailRank(queryProperties)) {
            // Clear ranks, but keep filters, will keep Min and Max identical to actual bounds
            _localQueryToFindBounds.setRankDefinition(new RankDefinition());
        }

        // The copy drops the step that requested bounds gathering, so the inner runner treats it
        // as an ordinary query.
        _localQueryToFindBounds.removeDataStepsMatchingOperator(DataStepOperators.gatherPostAggregateMinAndMax);
        String dataItemIdentifierForBounds = DataStepHelper.getDataItemIdentifierForBounds(queryProperties, DataStepOperators.gatherPostAggregateMinAndMax);
        // Ensures the measure whose bounds are wanted is part of the query even when the original
        // did not list it.
        _localQueryToFindBounds.addDataItemIdentifierIfItDoesNotExist(dataItemIdentifierForBounds);

        // The lookup comes after the identifier is added, but it can still return null, so both
        // uses below are null-checked.
        MeasureColumn measureColumn = _localQueryToFindBounds.getMeasureWithIdentifierName(
                dataItemIdentifierForBounds);

        // Grab the measure for the item we need to find the min max bounds for and make sure it has the right level of missing filtering
        MeasureColumn measureForDataItemForBounds = _localQueryToFindBounds.getMeasureWithIdentifierName(
                dataItemIdentifierForBounds);
        if (measureForDataItemForBounds != null)
        {
            // Only measures that are not post-aggregate calculations get the isnotmissing detail
            // filter; post-aggregate measures are left unfiltered here.
            if (!measureForDataItemForBounds.isPostAggregateCalculation())
            {
                Filter filterToRemoveMissingMeasureValues = createFilterToRemoveMissingMeasureValues(
                        dataItemIdentifierForBounds,
                        _localQueryToFindBounds.getDataErrorHandler());
                _localQueryToFindBounds.addDataDetailFilter(filterToRemoveMissingMeasureValues);
            }
        }

        // If we have the measure for which we should gather the bounds, then we will need to get the Post Aggregate
        // result added to the measure column.
        if (measureColumn != null)
        {
            measureColumn.setNeedPostAggregateResult(true);
        }

        // If we have an eligible measure for TopK and we have a By Variable on which to do TopK, then we'll use a
        // MergedCategoryLasrTopKQueryRunner for running this query.
        if (dataItemAndQueryQualifyForMergedCategoryTopK(_localQueryToFindBounds, dataItemIdentifierForBounds) &&
            !_originalQueryProperties.getDataSteps().isOperatorUsed(DataStepOperators.doNotUtilizeTopKQueryRunnerInGatherMinMax))
        {
            // create a condensed Top/Bottom Rank For Bounds.
            RankForGroupBy rankForGroupBy = createRankForGroupByForBounds(_localQueryToFindBounds, dataItemIdentifierForBounds);

            // override the sort definition with TopN settings
            QuerySortDefinition sortDefinition =
                TopOrBottomHelper.getQuerySortDefinitionWithTopBottomOverride(_localQueryToFindBounds, rankForGroupBy);
            // The top/bottom sort replaces the copy's sort definition before the runner is built,
            // so the runner sees the overridden order.
            _localQueryToFindBounds.setSortDefinition(sortDefinition);

            // The merged category top k query runner will return values at each means that are tied to the specified item
            // Using local query settings above will keep the ranked measure item in the query whether we are ranking or not
            _internalResult = new MergedCategoryLasrTopKQueryRunner(_localQueryToFindBounds, rankForGroupBy);
        }
        // Utilize the internal query runner to return the overall bounds
        else
        {
            _internalResult = ResultQueryRunnerFactory.getInternalQueryRunner(_localQueryToFindBounds);
        }
    }

    /**
     * Builds a one-operation filter "identifier is not missing"; problems resolving the operand
     * are reported to the handler passed in.
     */
    public Filter createFilterToRemoveMissingMeasureValues(String dataItemIdentifierForBounds,
                                                           DataErrorHandlerInterface dataErrorHandler) {
        Filter filter = new Filter();
        FilterOperation filterOperation = new FilterOperation(FilterOperators.isnotmissing);
        GenericFilterOperand measureOperand = GenericFilterOperand.getInstanceFromDataItemIdentifier(
                dataItemIdentifierForBounds, dataErrorHandler);
        filterOperation.addOperand(measureOperand);
        filter.add(filterOperation);
        return filter;
    }

    /**
     * Collects the filter of each RankForGroupBy in the query's rank definition into one Filter;
     * with no rank groups the returned filter has no operations added.
     */
    public Filter gatherCondensedRankFilter(QueryProperties queryProperties) {
        Filter rankFilter = new Filter();
        RankDefinition rankDefinition = queryProperties.getRankDefinition();
        List<RankForGroupBy> rankForGroupByList = rankDefinition.getRankForGroupByList();
        for (RankForGroupBy rankForGroupBy : rankForGroupByList) {
            Filter individualFilter = rankForGroupBy.getFilter();
            rankFilter.add(individualFilter);
        }

        return rankFilter;
    }

    /**
     * True only when the measure qualifies for top-k and at least one visible category column
     * exists; for example, a qualifying measure with zero visible categories yields false.
     */
    public boolean dataItemAndQueryQualifyForMergedCategoryTopK(QueryProperties queryProperties,
                                                                String dataItemIdentifierForBounds)
    {
        boolean result = false;
        result = TopKQueryHelper.measureQualifiesForTopK(dataItemIdentifierForBounds, queryProperties);
        // there must be some grouping variables present if we will run TopK by variable
        int visibleCategoryColumnCount = queryProperties.getVisibleCategoryColumnCount();
        if(visibleCategoryColumnCount <= 0)
        {
            result = false;
        }
        return result;
    }

    /**
     * Asks for one ascending item with no group-by columns and marks the rank as both top and
     * bottom, so the runner is asked for one entry at each end of the measure.
     */
    private RankForGroupBy createRankForGroupByForBounds(QueryProperties localQueryToFindBounds, String measureIdentifier)
    {
        int topCount = 1;
        String direction = "ascending";
        boolean formatted = false;
        boolean computeOther = false;
        boolean includeTies = false;
        List<HierarchyCategoryColumnIdentifier> groupByList = new ArrayList<HierarchyCategoryColumnIdentifier>();
        RankForGroupBy rankForGroupBy = RankForGroupBy.getInstanceForRankWithGroupBys(measureIdentifier, topCount, direction, formatted, computeOther, includeTies, groupByList, false);
        rankForGroupBy.setBothTopAndBottom(true);

        return rankForGroupBy;
    }

    /**
     * Finds the inner column named by the bounds identifier, builds min and max column infos from
     * its measure, then scans every row of that column for the extremes.
     */
    public void setupReturnResultForNormalOperation() {
        // Set up the return result from the original query properties.
        boolean foundMatchingColumn = false;
        // Index 0 is only a placeholder; it is used only when foundMatchingColumn is true.
        int matchingColumnIndex = 0;
        String dataItemIdentifierForBounds =
                DataStepHelper.getDataItemIdentifierForBounds(_originalQueryProperties, DataStepOperators.gatherPostAggregateMinAndMax);
        if (dataItemIdentifierForBounds != null) {
            // Find the column that contains the identifier for which we need the min and max.  There should only be
            // one but we don't care.  We will return the last one found.  The min/max should be equal if there are
            // more than one.
            int columnCount = _internalResult.getColumnCount();
            // Every column is checked, so when several match, the last one wins.
            for (int columnIndex = 0; columnIndex < columnCount; ++columnIndex) {
                ColumnInfoInterface columnInfo = _internalResult.getColumnInfo(columnIndex);
                if (columnInfo != null && EqualsUtil.areEquals(dataItemIdentifierForBounds, columnInfo.getName())) {
                    matchingColumnIndex = columnIndex;
                    foundMatchingColumn = true;
                }
            }
        }

        // With no matching column, all fields keep their defaults and the result stays empty.
        if (foundMatchingColumn) {
            // Setup the min and max column info.
            ColumnInfoInterface columnInfo =  _internalResult.getColumnInfo(matchingColumnIndex);
            if (columnInfo != null) {
                NamedColumnInterface namedColumn = columnInfo.getUnderlyingNamedColumn();
                if (namedColumn instanceof MeasureColumn) {
                    // Two MeasureColumn instances are built from the matched column so each can
                    // carry its own aggregation label and transfer name.
                    MeasureColumn minMeasure = new MeasureColumn((MeasureColumn)namedColumn);
                    MeasureColumn maxMeasure = new MeasureColumn((MeasureColumn)namedColumn);
                    minMeasure.setAppliedAggregation("min");
                    minMeasure.setForTransfer();
                    minMeasure.setName(
                            DataStepHelper.getDataItemIdentifierForBoundsMin(_originalQueryProperties, DataStepOperators.gatherPostAggregateMinAndMax));
                    maxMeasure.setAppliedAggregation("max");
                    maxMeasure.setForTransfer();
                    maxMeasure.setName(
                            DataStepHelper.getDataItemIdentifierForBoundsMax(_originalQueryProperties, DataStepOperators.gatherPostAggregateMinAndMax));
                    _minColumnInfo = new MeasureColumnInfo(minMeasure);
                    _maxColumnInfo = new MeasureColumnInfo(maxMeasure);
                    _properlyInitialized = true;
                }
            }

            // Determine the min and max and put them in local values.
            long rowCount = _internalResult.getTotalRowCount();
            // With zero rows the bounds stay NaN, although the column infos above may already be
            // set.
            if (rowCount > 0) {
                // Row 0 seeds both bounds, which is why the loop below starts at row 1.
                Object cellValue = _internalResult.getCellAt(0, matchingColumnIndex);
                Double doubleCellValue = Double.NaN;
                // Only Double and Long cells are read as numbers; any other cell type becomes NaN.
                if (cellValue instanceof Double) {
                    doubleCellValue = (Double)cellValue;
                }
                else if (cellValue instanceof Long) {
                    doubleCellValue = (double)(Long)cellValue;
                }
                _maxValue = doubleCellValue;
                _minValue = doubleCellValue;
                for (long rowIndex=1; rowIndex < rowCount; rowIndex+=1) {
                    cellValue = _internalResult.getCellAt(rowIndex, matchingColumnIndex);
                    doubleCellValue = Double.NaN;
                    if (cellValue instanceof Double) {
                        doubleCellValue = (Double)cellValue;
                    }
                    else if (cellValue instanceof Long) {
                        doubleCellValue = (double)(Long)cellValue;
                    }
                    // Example: cells 3.0, 7L and 5.0 give a seed of 3.0, then a max of 7.0 and a
                    // min of 3.0.
                    _maxValue = MathUtil.max(_maxValue, doubleCellValue);
                    _minValue = MathUtil.min(_minValue, doubleCellValue);
                }
            }
        }
    }

    /**
     * When the query should stop, nothing runs and the result reports zero rows and columns.
     */
    @Override
    public void initialize() {
        if (QueryHelper.shouldQueryStopExecution(_originalQueryProperties)) {
            return;
        }
        _internalResult.initialize();

        // If the bounds query ran into a By Group Exception or a Severe Truncation, we rerun it with a
        // GroupByQueryRunner using the 'gatherDetailMinAndMax' operator and pass its result through. Otherwise we
        // return the min and max gathered from the internal result.
        if (LasrUtil.ranIntoByGroupExceptionOrSevereTruncation(_privateDataErrorHandler)) {
            // This is the private handler installed in the constructor; it is cleared so only the
            // rerun's errors are copied onward.
            DataErrorHandlerInterface dataErrorHandler = _localQueryToFindBounds.getDataErrorHandler();
            dataErrorHandler.clearErrors();
            List<DataStepOperation> dataStepOperationList =
                _originalQueryProperties.getDataSteps().getListOfDataStepOperationsWithOperator(
                    DataStepOperators.gatherPostAggregateMinAndMax);

            // the following code is very defensive.  In general, we will retrieve one dataStep operation for
            // gatherPostAggregateMinAndMax.
            if ((dataStepOperationList != null) && (dataStepOperationList.size() > 0)) {
                // Only the first matching step is copied and its operator is switched to
                // gatherDetailMinAndMax, keeping its other settings.
                DataStepOperation newDataStepOperation = new DataStepOperation(dataStepOperationList.get(0));

                newDataStepOperation.setOperator(DataStepOperators.gatherDetailMinAndMax);

                _localQueryToFindBounds.addDataStepOperation(newDataStepOperation);
            }

            // The group-by runner runs on the same local query, which now carries the added
            // gatherDetailMinAndMax step.
            _internalResult = new GroupByQueryRunner(_localQueryToFindBounds);

            _internalResult.initialize();
            // From here on every accessor returns the group-by result unchanged instead of the two
            // bound columns.
            _passThroughInternalResult = true;

            // Copy all the errors from the _localQueryToFindBounds to the original error handler, dropping all
            // data truncation errors
            DataErrorHandler strippedDataErrors = new DataErrorHandler();
            ErrorHelper.copyAllErrorsFromInto(dataErrorHandler, strippedDataErrors);
            strippedDataErrors.removeErrorsOfType(ErrorType.dataTruncated);
            ErrorHelper.copyAllErrorsFromInto(strippedDataErrors, _originalQueryProperties.getDataErrorHandler());
        }
        else {
            // Copy any errors and warnings generated here to the original error handler
            ErrorHelper.copyAllErrorsFromInto(_localQueryToFindBounds.getDataErrorHandler(),
                    _originalQueryProperties.getDataErrorHandler());

            // Reached only when the bounds query hit no by-group exception or severe truncation.
            setupReturnResultForNormalOperation();
        }
    }

    @Override
    public String getName() {
        return _originalQueryProperties.getName();
    }

    @Override
    public long getTotalRowCount() {
        // The bounds form a single row; without initialization there are no rows.
        if (_passThroughInternalResult) {
            return _internalResult.getTotalRowCount();
        }
        else if (_properlyInitialized) {
            return 1;
        }
        else {
            return 0;
        }
    }

    @Override
    public long getActualDataRowCount() {
        // The bounds result has no total rows, so the data row count equals the total row count.
        return getTotalRowCount();
    }

    @Override
    public DataErrorHandlerInterface getDataErrorHandler() {
        // Returns the caller's handler, not the private one used by the bounds query.
        return _originalQueryProperties.getDataErrorHandler();
    }

    @Override
    public int getColumnCount() {
        if (_passThroughInternalResult) {
            return _internalResult.getColumnCount();
        }
        else if (_properlyInitialized) {
            // One min column and one max column.
            return 2;
        }
        else
        {
            return 0;
        }
    }

    @Override
    public Object getCellAt(long rowIndex, int columnIndex) {
        Object result = null;
        // Outside pass-through, rowIndex is ignored, so any row returns the same bounds; other
        // column indexes give null.
        if (_passThroughInternalResult) {
            result = _internalResult.getCellAt(rowIndex, columnIndex);
        }
        else if (columnIndex == INDEX_OF_MIN_COLUMN) {
            result = _minValue;
        }
        else if (columnIndex == INDEX_OF_MAX_COLUMN) {
            result = _maxValue;
        }

        return result;
    }

    @Override
    public ColumnInfoInterface getColumnInfo(int columnIndex) {
        ColumnInfoInterface columnInfo = null;
        if (_passThroughInternalResult) {
            columnInfo = _internalResult.getColumnInfo(columnIndex);
        }
        else if (columnIndex == INDEX_OF_MIN_COLUMN) {
            columnInfo = _minColumnInfo;
        }
        else if (columnIndex == INDEX_OF_MAX_COLUMN) {
            columnInfo = _maxColumnInfo;
        }
        else {
            // Outside pass-through, an unknown column index gives an InvalidColumnInfo rather than
            // null.
            columnInfo = new InvalidColumnInfo();
        }

        return columnInfo;
    }

    @Override
    public Date getLastKnownDataUpdate() {
        if (_originalQueryProperties != null) {
            DataSourceInterface dataSource = _originalQueryProperties.getDataSource();
            if (dataSource != null) {
                // Uses the fast socket timeout; getLastUpdateOfTableOrMetadata uses the regular
                // socket timeout.
                return dataSource.getLastKnownUpdate(_originalQueryProperties.getQueryLimits().getFastSocketTimeout());
            }
        }

        // The current time is returned when there is no query or data source to ask.
        return new Date();
    }

    @Override
    public Date getLastUpdateOfTableOrMetadata() {
        if (_originalQueryProperties != null) {
            DataSourceInterface dataSource = _originalQueryProperties.getDataSource();
            if (dataSource != null) {
                return dataSource.getLastUpdateOfTableOrMetadata(_originalQueryProperties.getQueryLimits().getSocketTimeout());
            }
        }

        return new Date();
    }

    @Override
    public boolean grandTotalsVisible() {
        // The bounds query had its totals removed, so no total rows are reported.
        return false;
    }

    @Override
    public List<TotalType> getListOfRequestedTotalsToRemoveFromRows() {
        // Returns null rather than an empty list.
        return null;
    }

    @Override
    public boolean isRowTotalOfType(long rowIndex, TotalType totalType) {
        return false;
    }

    @Override
    public Locale getDataSourceLocale() {
        return _originalQueryProperties.getDataSourceLocale();
    }

    @Override
    public RowMetadata getRowMetadata(long rowIndex) {
        // Every row gets the same metadata from the original query; rowIndex is not used.
        return _originalQueryProperties.getMetadataApplicableAcrossAllRows();
    }

    @Override
    public Map<String, Object> getPropertyMap() {
        // A new empty map on every call.
        return new HashMap<String, Object>();
    }

    @Override
    public String getLabel() {
        return _originalQueryProperties.getLabel();
    }
}
