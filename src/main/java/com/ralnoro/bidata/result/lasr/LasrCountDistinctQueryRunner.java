package com.ralnoro.bidata.result.lasr;

import com.ralnoro.bidata.error.DataError;
import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.error.ErrorLevel;
import com.ralnoro.bidata.error.ErrorType;
import com.ralnoro.bidata.query.AbstractBaseQueryRunner;
import com.ralnoro.bidata.query.ColumnSet;
import com.ralnoro.bidata.query.NamedColumnInterface;
import com.ralnoro.bidata.query.QueryDataElement;
import com.ralnoro.bidata.query.QueryHelper;
import com.ralnoro.bidata.query.QueryProperties;
import com.ralnoro.bidata.query.QueryRunnerHelper;
import com.ralnoro.bidata.query.filter.ExpressionHelper;
import com.ralnoro.bidata.query.sort.LasrSortInformation;
import com.ralnoro.bidata.result.MultithreadedQueryResultInterface;
import com.ralnoro.bidata.result.RowMetadata;
import com.ralnoro.bidata.result.postAggregate.TotalType;
import com.ralnoro.bidata.util.EqualsUtil;
import com.ralnoro.bidata.util.StringUtil;
import com.ralnoro.lasr.LASRDistinctCountOptions;
import com.ralnoro.lasr.messages.LASRDistinctCountInfo;

import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Class for executing countDistinct aggregation
 */

public class LasrCountDistinctQueryRunner extends AbstractBaseQueryRunner implements
        MultithreadedQueryResultInterface
{
    // Measure columns by definition when using this query runner are countDistinct
    private int _numberOfMeasuresInQuery = 0;

    private LASRDistinctCountInfo[] _lasrDistinctCountInfos = null;

    // This is the limit set on the server side for countDistinct
    // counts
    private int _distinctCountServerLimit = 0;

    // Recover the actual amount of data
    private long _actualDataRowCount = 0;

    private LasrSortInformation _lasrSortInformation = null;

    /**
     * 
     * @param queryProperties
     *            Encapsulating the query information for rendering results.
     */
    public LasrCountDistinctQueryRunner(QueryProperties queryProperties)
    {
        // The superclass gets a copy taken before the non-countDistinct measures are hidden. This
        // instance keeps the caller's object, which is then modified.
        super(new QueryProperties(queryProperties));

        // Hiding these measures mutates the caller's QueryProperties, so the caller sees the
        // change too.
        queryProperties.hideNonCountDistinctMeasures();
        _queryProperties = queryProperties;
        if (_queryProperties.getDataErrorHandler() != null)
        {
            _dataErrorHandler = _queryProperties.getDataErrorHandler();
        }
    }

    @Override
    public long getActualDataRowCount()
    {
        return _actualDataRowCount;
    }

    @Override
    public void initialize()
    {
        if (QueryHelper.shouldQueryStopExecution(_queryProperties))
        {
            return;
        }
        long startTime = System.currentTimeMillis();

        // before we do anything else, let's make sure there's at least one
        // measure added, for nun-qualified LASR tables
        _queryProperties.addMeasureIfNoneAndHierarchiesExist();

        // Get the list of query columns we are returning.
        _queryDataElementList = QueryRunnerHelper.buildRelationalQueryDataElementList(_queryProperties);

        // Get list of columns in query filter
        _referencedColumnList = QueryRunnerHelper.buildReferencedColumnList(_queryProperties);

        ColumnSet lasrColumnSet = new ColumnSet(_queryDataElementList, _queryProperties.getMeasureList(),
                _queryProperties.getHierarchyList(), _referencedColumnList);

        // clean lasr filter if there are invalid column references
        ExpressionHelper.cleanFilterForUsage(_queryProperties.getDataDetailFilter(), _queryProperties,
                lasrColumnSet, _queryProperties.getDataErrorHandler());

        // A calculated measure may be introduced by the filter. If it exists,
        // it's added to the referenced column list.
        NamedColumnInterface newMeasureColumn = ExpressionHelper
                .createCalculatedMeasureFromFilterAndModifyQueryIfNeeded(_queryProperties, lasrColumnSet,
                        false);
        if (newMeasureColumn != null)
        {
            _referencedColumnList.add(newMeasureColumn);
        }

        // Class for putting together the SORT hints...
        _lasrSortInformation = new LasrSortInformation(_queryProperties, _queryDataElementList);

        // This sets up a LASRDistinctCountOptions object for
        // submission to the LASR server.
        LASRDistinctCountOptions lasrDistinctCountOptions = LasrCountDistinctQueryHelper
                .createDistinctCountOptions(_queryDataElementList, _referencedColumnList, _queryProperties,
                        _lasrSortInformation);

        // Low limit in lasrDistinctCountOptions...
        _distinctCountServerLimit = lasrDistinctCountOptions.getLowerLimit();

        // Every measure here is a countDistinct measure, so the number of variable names sent
        // equals the number of measures.
        _numberOfMeasuresInQuery = lasrDistinctCountOptions.getVarNames().length;

        // Makes the call to LASR for countDistinct
        _lasrDistinctCountInfos = LasrCountDistinctQueryHelper.getLasrDistinctCountInfo(
                lasrDistinctCountOptions, _queryProperties);

        // Only compute the row counts when the call succeeded
        if (!_queryProperties.getDataErrorHandler().severeErrorExists()
                && _lasrDistinctCountInfos != null && _numberOfMeasuresInQuery > 0)
        {
            // LASR returns one info entry per measure per group, laid out row by row, so the group
            // count is the entry count divided by the measure count. For example, 12 entries with
            // 3 measures gives 4 rows.
            _rowCount = _lasrDistinctCountInfos.length / _numberOfMeasuresInQuery;

            // Grab count of real data...
            long actualResponseCount = lasrDistinctCountOptions.getActualResponseCount();
            // The server's actual response count covers every measure slot, so it is divided by
            // the measure count the same way as the row count.
            _actualDataRowCount = actualResponseCount / _numberOfMeasuresInQuery;
        }

        long endTime = System.currentTimeMillis();
        _queryProperties.debugLogTime(startTime, endTime, getClass());
    }

    @Override
    public Object getCellAt(long rowIndex, int columnIndex)
    {
        Object result = null;
        // Before initialize has produced results, every cell is null.
        if (_lasrDistinctCountInfos == null || _numberOfMeasuresInQuery <= 0 || _queryDataElementList == null)
        {
            return result;
        }

        int totalColumns = QueryRunnerHelper.numberOfOutputVisibleAndHiddenColumns(_queryDataElementList,
                _queryProperties.getDecomposeAggregationsWhenPossible());
        // Indexes out of range give null instead of throwing.
        if (rowIndex < 0 || rowIndex >= _rowCount || columnIndex < 0 || columnIndex >= totalColumns)
        {
            return result;
        }
        QueryDataElement queryDataElement = QueryRunnerHelper.getQueryDataElementHiddenAndVisibleWithIndex(
                columnIndex, _queryDataElementList, _queryProperties.getDecomposeAggregationsWhenPossible());
        if (queryDataElement == null)
        {
            return result;
        }
        int queryIndex = queryDataElement.getQueryIndex();
        RowMetadata rowMetadata = getRowMetadata(rowIndex);
        // A default value takes precedence over server data for any column.
        if (queryDataElement.hasDefaultReturnValue(rowMetadata))
        {
            Locale clientLocale = _queryProperties.getClientLocale();
            return queryDataElement.getDefaultReturnValue(rowMetadata, clientLocale);
        }

        if (queryDataElement.isUsageQuantitative())
        {
            // Entries are row-major with one slot per measure: row 2, measure index 1, with 3
            // measures, reads entry 2*3+1 = 7.
            long lasrVarRowIndex = (rowIndex * _numberOfMeasuresInQuery) + queryIndex;

            // Some sanity checking to keep from barfing...
            if (lasrVarRowIndex < _lasrDistinctCountInfos.length)
            {
                result = _lasrDistinctCountInfos[(int) lasrVarRowIndex].getCount();
                NamedColumnInterface column = queryDataElement.getNamedColumn();
                Object ignoreMissingFlag = column.getProperty("va.IgnoreMissingInCountDistinct");
                if (ignoreMissingFlag != null
                        && _lasrDistinctCountInfos[(int) lasrVarRowIndex].getNumMissing() > 0)
                {
                    // Subtract off one from the count (we know there was at
                    // least one missing)...
                    if (result instanceof Long)
                    {
                        Long numericResult = (Long) result;
                        if (numericResult > 0)
                        {
                            // Only a positive count is decremented, so the result never drops
                            // below zero. This branch runs only when the column has the
                            // ignore-missing property and the server reported at least one missing
                            // value.
                            result = numericResult - 1;
                        }
                    }
                }

                // If we hit a limit on the server side, the count will be the
                // limit (and we will return negative count).
                if (_distinctCountServerLimit > 0)
                {
                    // When the server lower limit is set and the count reaches it, the cell is the
                    // negated limit. With a limit of 1000 and a count of 1000, it returns -1000.
                    // This unboxing assumes the count is a Long.
                    if (((Long) result) >= _distinctCountServerLimit)
                    {
                        // The widening cast happens before the multiplication, so the negation is
                        // done in long arithmetic.
                        result = -1 * (long) _distinctCountServerLimit;
                    }
                }
            }
        }
        else
        {
            if (queryDataElement.hasDataValuesPresent())
            {
                // Needs to return aggregated values (on the slice as well)...
                long lasrVarRowIndex = rowIndex * _numberOfMeasuresInQuery;
                String groupByNames[] = _lasrDistinctCountInfos[(int) lasrVarRowIndex].getGroupByNames();

                // A missing or short group-by array leaves the result null. For numeric columns
                // that becomes NaN.
                if (groupByNames != null && groupByNames.length > queryIndex)
                {
                    result = groupByNames[queryIndex];
                }
                if (queryDataElement.isOutputColumnNumeric())
                {
                    if (result == null)
                    {
                        result = Double.NaN;
                    }
                    else
                    {
                        try
                        {
                            // An unparseable group value becomes NaN instead of throwing.
                            result = Double.parseDouble((String) result);
                        }
                        catch (NumberFormatException nfe)
                        {
                            result = Double.NaN;
                        }
                    }
                    if (queryDataElement.isBinnedIntoDynamicRange())
                    {
                        // Binned values arrive as integers and are mapped back into their range.
                        // This runs after the NaN substitution, so the result is always a Double
                        // here.
                        result = queryDataElement.convertBinnedIntegerBackIntoRange((Double) result);
                    }

                }
                else
                {
                    // Clean it up for return (not numeric)...
                    result = StringUtil.cleanStringForCellReturn((String) result);
                }

            }
        }
        return result;
    }

    /**
     * Has data been aggregated based on a GROUP-BY clause.
     * 
     * @return true if data has been aggregated
     */
    public boolean hasDataBeenAggregated()
    {
        // A countDistinct result is always grouped, so this always reports aggregated data.
        return true;
    }

    // ***********************************************************
    // * Implementation of MultithreadedQueryResultInterface *
    // ***********************************************************

    @Override
    public MultithreadedQueryResultInterface call() throws Exception
    {
        // Running on an executor simply initializes this runner and hands it back as its own
        // result.
        this.initialize();
        return this;
    }

    @Override
    public void recordException(RuntimeException runtimeException)
    {
        // record the exception as a severe query failure
    	DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.queryFailed, runtimeException);
    	DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
    	dataErrorHandler.addError(dataError);
    }

    @Override
    public boolean grandTotalsVisible()
    {
        return _queryProperties.totalsExist();
    }

    @Override
    public List<TotalType> getListOfRequestedTotalsToRemoveFromRows()
    {
        // No totals are removed from rows by this runner.
        return null;
    }

    @Override
    public boolean isRowTotalOfType(long row, TotalType totalType)
    {
        return false;
    }

    @Override
    public RowMetadata getRowMetadata(long rowIndex)
    {
        // fetch any meta data that may be associated with the query
        return _queryProperties.getMetadataApplicableAcrossAllRows();
    }

    @Override
    public Map<String, Object> getPropertyMap()
    {
        Map<String, Object> propertyMap = _queryProperties.getPropertiesToAddToResultPropertyMap();
        return propertyMap;
    }

    public static boolean isExecutionAggregationSupported(String aggregation)
    {
        boolean result = false;
        // Only the countDistinct aggregation is handled by this runner.
        if (EqualsUtil.areEquals(aggregation, "countDistinct"))
        {
            result = true;
        }
        return result;
    }

}
