/*
 * Runs a summary query against a LASR data source and serves the summarized rows cell by cell. The
 * constructor captures the data source and error handler and strips count-distinct measures from
 * the query properties. initialize() must run before getCellAt() or getActualDataRowCount() return
 * data: it builds the column lists and summary options, obtains a flat LASRVarInfo array, drops
 * the temporary table the summary created, and derives row counts. getCellAt() then maps a row and
 * column onto that flat array, reading measures from aggregation results and dimensions from
 * group-by names.
 */
package com.ralnoro.bidata.result.postAggregate;

import com.ralnoro.bidata.datasource.DataSourceInterface;
import com.ralnoro.bidata.datasource.LasrDataSource;
import com.ralnoro.bidata.error.DataError;
import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.error.ErrorType;
import com.ralnoro.bidata.query.AbstractBaseQueryRunner;
import com.ralnoro.bidata.query.ColumnSet;
import com.ralnoro.bidata.query.NamedColumnInterface;
import com.ralnoro.bidata.query.QueryDataElement;
import com.ralnoro.bidata.query.QueryHelper;
import com.ralnoro.bidata.query.QueryProperties;
import com.ralnoro.bidata.query.QueryRunnerHelper;
import com.ralnoro.bidata.query.filter.ExpressionHelper;
import com.ralnoro.bidata.query.lasr.LasrActionRunner;
import com.ralnoro.bidata.query.lasr.LasrAggregation;
import com.ralnoro.bidata.query.lasr.LasrQueryRunnerHelper;
import com.ralnoro.bidata.query.sort.LasrSortInformation;
import com.ralnoro.bidata.result.InternalResultInterface;
import com.ralnoro.bidata.result.ResultHelper;
import com.ralnoro.bidata.result.RowMetadata;
import com.ralnoro.bidata.util.LasrUtil;
import com.ralnoro.bidata.util.MathUtil;
import com.ralnoro.lasr.LASRActionOptions;
import com.ralnoro.lasr.LASRException;
import com.ralnoro.lasr.LASRSummaryOptions;
import com.ralnoro.lasr.messages.LASRVarInfo;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

@SuppressWarnings("PMD")
@Deprecated
public class LasrPostAggregateCalculationQueryRunner extends AbstractBaseQueryRunner {

    private InternalResultInterface _grandTotalQueryRunner = null;
    private boolean[] _hiddenAndVisibleCalculatedOnColumnArray = null;
    /**
     * Flat summary output with one entry per row and measure, stored row by row; null until
     * initialize() obtains a result.
     */
    private LASRVarInfo[] _lasrVarInfo = null;
    /**
     * One aggregation per output column, indexed by column index rather than query index.
     */
    private LasrAggregation[] _lasrColumnAggregations = null;
    /**
     * Only set once initialize() finishes, so an early stop leaves it false and a later call tries
     * again.
     */
    private boolean _initialized = false;
    /**
     * Divisor for turning the flat summary array into rows; stays 0 when the query has no
     * measures, which makes getCellAt() return null.
     */
    private int _numberOfMeasuresInQuery = 0;
    private LasrSortInformation _lasrSortInformation = null;
    /**
     * Row count the server reported, scaled down by the measure count in the same way as
     * _rowCount.
     */
    public long _actualDataRowCount = 0;

    public LasrPostAggregateCalculationQueryRunner(QueryProperties queryProperties) {
        super(queryProperties);
        if (queryProperties != null) {
            _dataProvider = queryProperties.getDataSource();
            // Mutates the caller's query properties, so count-distinct measures are gone before
            // initialize() builds its column lists.
            queryProperties.removeCountDistinctMeasures();
            _romDataDefinition = queryProperties.getRomDataDefinition();
            if (queryProperties.getDataErrorHandler() != null) {
                _dataErrorHandler = queryProperties.getDataErrorHandler();
            }
            _dataErrorHandler = queryProperties.getDataErrorHandler();
        }
    }

    @Override
    public void initialize() {
        if (_initialized == false) {
            if (QueryHelper.shouldQueryStopExecution(_queryProperties)) {
                return;
            }
            long startTime = System.currentTimeMillis();
            //If there are not measures. Add a measure.
            _queryProperties.addMeasureIfNoneAndHierarchiesExist();
            _queryDataElementList = QueryRunnerHelper.buildRelationalQueryDataElementList(_queryProperties);
            _referencedColumnList = QueryRunnerHelper.buildReferencedColumnList(_queryProperties);
            @SuppressWarnings("deprecation")
            ColumnSet lasrColumnSet = new ColumnSet(_queryDataElementList, _queryProperties.getMeasureList(),
                    _queryProperties.getHierarchyList(), _referencedColumnList);
            ExpressionHelper.cleanFilterForUsage(_queryProperties.getDataDetailFilter(), _queryProperties, lasrColumnSet,
                    _queryProperties.getDataErrorHandler());
            // May rewrite the query; a returned measure is added to the referenced columns so the
            // summary options below request it.
            NamedColumnInterface newMeasureColumn = ExpressionHelper
                    .createCalculatedMeasureFromFilterAndModifyQueryIfNeeded(_queryProperties, lasrColumnSet, true);
            if (newMeasureColumn != null) {
                _referencedColumnList.add(newMeasureColumn);
            }

            _lasrSortInformation = new LasrSortInformation(_queryProperties, _queryDataElementList);

            LASRSummaryOptions lasrSummaryOptions = LasrQueryRunnerHelper.createLasrSummaryOptions(_queryDataElementList,
                    _referencedColumnList, getDataFilter(), this, _queryProperties, _lasrSortInformation);
            // Sets an extra bit in flags2 while keeping the bits the helper already set.
            lasrSummaryOptions.setFlags2(lasrSummaryOptions.getFlags2() | 0x400);

            _lasrVarInfo = LasrQueryRunnerHelper.createSummarizedTempTableFromOptions(lasrSummaryOptions, _queryDataElementList,
                    _referencedColumnList, getDataFilter(), this, _queryProperties, _lasrSortInformation);

            // Only the first entry's first temp table name is dropped; drop failures are logged as
            // warnings and the results already read stay usable.
            if (_lasrVarInfo != null) {
                //Clean up the temporary table.
                String[] tempTableNameArray = _lasrVarInfo[0].getTempTableNames();
                DataSourceInterface dataProvider = getDataProvider();
                LasrActionRunner lasrClient = ((LasrDataSource) dataProvider).getLasrClient(_queryProperties.getQueryLimits()
                        .getSocketTimeout());
                String tableName = tempTableNameArray[0];
                try {
                    LASRActionOptions dropTableOptions = new LASRActionOptions();
                    lasrClient.removeTable(_queryProperties, tableName, dropTableOptions);
                } catch (LASRException exception) {
                    DataError dataError = LasrUtil.createWarnErrorFromException(exception, ErrorType.invalidInternalState);
                    _dataErrorHandler.addError(dataError);
                } catch (IOException exception) {
                    DataError dataError = LasrUtil.createWarnErrorFromException(exception, ErrorType.invalidInternalState);
                    _dataErrorHandler.addError(dataError);
                }
            }
            _numberOfMeasuresInQuery = QueryRunnerHelper.uniqueMeasureCount(_queryDataElementList);
            _lasrColumnAggregations = LasrQueryRunnerHelper.constructLasrQueryDataItemAggregations(_queryDataElementList,
                    _queryProperties.getDecomposeAggregationsWhenPossible(), _dataErrorHandler);
            // Both counts divide by the measure count because the summary yields one entry per row
            // and measure; for example 12 entries with 3 measures give 4 rows.
            if (_lasrVarInfo != null && _numberOfMeasuresInQuery > 0) {
                _rowCount = _lasrVarInfo.length / _numberOfMeasuresInQuery;
                _actualDataRowCount = lasrSummaryOptions.getActualResponseCount() / _numberOfMeasuresInQuery;
            }

            long endTime = System.currentTimeMillis();
            _queryProperties.debugLogTime(startTime, endTime, this.getClass());
        }
        _initialized = true;
    }

    @Override
    public Object getCellAt(long rowIndex, int columnIndex) {
        Object result = null;
        if (_lasrVarInfo == null || _numberOfMeasuresInQuery <= 0 || _queryDataElementList == null) {
            //Return null if the results were not loaded
            return result;
        }
        
        // Hidden columns count too, so columnIndex ranges over visible and hidden output columns.
        int totalColumns = QueryRunnerHelper.numberOfOutputVisibleAndHiddenColumns(_queryDataElementList,
                _queryProperties.getDecomposeAggregationsWhenPossible());

        if (rowIndex < 0 || rowIndex >= _rowCount || columnIndex < 0 || columnIndex >= totalColumns) {
            //Check if the row or column index is negative or past the size of the results.
            return result;
        }
        
        QueryDataElement queryDataElement = QueryRunnerHelper.getQueryDataElementHiddenAndVisibleWithIndex(columnIndex,
                _queryDataElementList, _queryProperties.getDecomposeAggregationsWhenPossible());
        if (queryDataElement == null) {
            //return null since this column was not in the original results.
            return result;
        }

        //Return the query executed index NOT the column index. 
        int queryIndex = queryDataElement.getQueryIndex();
        // getRowMetadata always returns null here, so the default-value check below receives null.
        RowMetadata rowMetadata = getRowMetadata(rowIndex);
        if (queryDataElement.hasDefaultReturnValue(rowMetadata)) {
            return queryDataElement.getDefaultReturnValue(rowMetadata, _queryProperties.getClientLocale());
        }
        if (queryDataElement.isUsageQuantitative()) {
            //Then the measure is aggregated so you should supply an index that corresponds to the column.
            long lasrVarRowIndex = rowIndex * _numberOfMeasuresInQuery + queryIndex;
            result = LasrQueryRunnerHelper.getCorrectAggregationResult(_lasrVarInfo[(int) lasrVarRowIndex],
                    _lasrColumnAggregations[columnIndex]);
        } else if (queryDataElement.hasDataValuesPresent()) {
            //Non quantitative system or hierarchy values. Retrieve the string value at that location.
            //The number of columns multiplied by the rowIndex is the location because each column has all dimension information.
            int lasrVarRowIndex = (int) rowIndex * _numberOfMeasuresInQuery;
            String[] groupByNamesArray = _lasrVarInfo[lasrVarRowIndex].getGroupByNames();
            //Make sure there are as many grouping names as there should be columns.
            if (groupByNamesArray != null && groupByNamesArray.length > queryIndex) {
                result = groupByNamesArray[queryIndex];
            }
            // Group-by names arrive as strings, so numeric dimensions are parsed to Double, and
            // binned ones are mapped back from their bin integer to a range.
            if (queryDataElement.isOutputColumnNumeric()) {
                result = MathUtil.parseObjectIntoDouble(result, _dataErrorHandler);
                if (queryDataElement.isBinnedIntoDynamicRange()) {
                    result = queryDataElement.convertBinnedIntegerBackIntoRange((Double) result);
                }
            }
        }
        return result;
    }

    @Override
    public String toString() {
        return ResultHelper.toStringHiddenAndVisible(this);
    }

    @Override
    public DataErrorHandlerInterface getDataErrorHandler() {
        return _dataErrorHandler;
    }

    @Override
    public RowMetadata getRowMetadata(long row) {
        return null;
    }

    @Override
    public Map<String, Object> getPropertyMap() {
        // A new empty map on each call; nothing is stored in it.
        Map<String, Object> propertyMap = new HashMap<String, Object>();
        return propertyMap;
    }

    @Override
    public long getActualDataRowCount() {
        return _actualDataRowCount;
    }

    @Override
    public boolean hasDataBeenAggregated() {
        // Always true because the rows come from a server-side summary, not from detail data.
        return true;
    }
}
