package com.ralnoro.bidata.result.lasr;

import com.ralnoro.bidata.query.AbstractBaseQueryRunner;
import com.ralnoro.bidata.query.ColumnSet;
import com.ralnoro.bidata.query.NamedColumnInterface;
import com.ralnoro.bidata.query.QueryDataElement;
import com.ralnoro.bidata.query.QueryHelper;
import com.ralnoro.bidata.query.QueryProperties;
import com.ralnoro.bidata.query.QueryRunnerHelper;
import com.ralnoro.bidata.query.filter.ExpressionHelper;
import com.ralnoro.bidata.query.lasr.LasrQueryRunnerHelper;
import com.ralnoro.bidata.query.sort.LasrSortInformation;
import com.ralnoro.bidata.result.RowMetadata;
import com.ralnoro.bidata.util.EqualsUtil;
import com.ralnoro.bidata.util.MathUtil;
import com.ralnoro.bidata.util.StringUtil;
import com.ralnoro.lasr.LASRPercentileOptions;
import com.ralnoro.lasr.messages.LASRPercentileInfo;

import java.util.Locale;
import java.util.Map;

/**
 * This class is used to run a percentile query against LASR and return the formatted results. This class acts as
 * a query runner against the result set returned from LASR. The API returns a large array, and this class makes sense
 * of that result.
 *  
 */
public class LasrPercentileQueryRunner extends AbstractBaseQueryRunner {
    
    /** 
     * Marker variable to indicate whether an initialize took place.
     */
    private boolean _initialized = false;
    
    /** 
     * Sorting information to use when building the LASR Percentile query.
     */
    private LasrSortInformation _lasrSortInformation = null;

    /** 
     * Array of percentile information returned from LASR using the LASRPercentileOptions. 
     */
    private LASRPercentileInfo[] _lasrPercentileInfoArray = null;
    
    /** 
     * Number of measures involved in query. 
     */
    private int _numberOfMeasuresInQuery = 0;
    
    /** 
     * Total number of visible and hidden output columns. 
     */
    private int _totalColumnsAvailable = 0;
    
    /** 
     * Array containing "query data element" for a specific query index.
     */
    private QueryDataElement[] _queryDataElementArray = null;

    /** 
     * Constructor. 
     * 
     * @param queryProperties information about the query to run.
     */
    public LasrPercentileQueryRunner(QueryProperties queryProperties) {
        super(queryProperties);
        _dataProvider = queryProperties.getDataSource();
        _romDataDefinition = queryProperties.getRomDataDefinition();
        _dataErrorHandler = queryProperties.getDataErrorHandler();
    }
    
    /**
     * @see com.ralnoro.bidata.query.AbstractBaseQueryRunner#initialize()
     */
    @Override
    public void initialize() {
        if (!_initialized) {
            // Returning early leaves _initialized false, so a later call retries the whole
            // initialization.
            if (QueryHelper.shouldQueryStopExecution(_queryProperties)) {
                // Do not initialize if we have canceled
                return; 
            }
            
            System.currentTimeMillis();
            _queryProperties.addMeasureIfNoneAndHierarchiesExist();
            _queryDataElementList = QueryRunnerHelper.buildRelationalQueryDataElementList(_queryProperties);         
            _referencedColumnList = QueryRunnerHelper.buildReferencedColumnList(_queryProperties);
            
            // Build a ColumnSet to help analyze various aspects of the query
            ColumnSet lasrColumnSet = new ColumnSet(_queryDataElementList, _queryProperties.getMeasureList(), 
                    _queryProperties.getHierarchyList(), _referencedColumnList);
            
            ExpressionHelper.cleanFilterForUsage(_queryProperties.getDataDetailFilter(), _queryProperties, lasrColumnSet, _queryProperties.getDataErrorHandler());
            
            // If a filter was specified, we may have to build a "calculated measure" in order to obtain a column whose 
            // values would represent whether a specific value will be in the result set.
            NamedColumnInterface newMeasureColumn = ExpressionHelper.createCalculatedMeasureFromFilterAndModifyQueryIfNeeded(_queryProperties, lasrColumnSet, false);
            // The calculated measure has to be referenced before the LASR options are built, or
            // the filter column would be absent from the request.
            if (newMeasureColumn != null) {
                _referencedColumnList.add(newMeasureColumn);
            }
            
            // Obtain the sorting information
            _lasrSortInformation = new LasrSortInformation(_queryProperties, _queryDataElementList);

            // Build the options that would be specified to LASR
            LASRPercentileOptions lasrPercentileOptions = LasrQueryRunnerHelper.createLasrPercentileOptions(_queryDataElementList, _referencedColumnList,
                    getDataFilter(), this, _queryProperties, _lasrSortInformation);

            // Call the LASR API and record the results
            _lasrPercentileInfoArray = LasrQueryRunnerHelper.fetchPercentileLasrDataFromOptions(_queryProperties, lasrPercentileOptions);
            
            if (_lasrPercentileInfoArray != null) {
                // Obtain the number of unique measures in the query
                _numberOfMeasuresInQuery = QueryRunnerHelper.uniqueMeasureCount(_queryDataElementList);
                
                // Divide by the number of values per measure (first quartile, median and third quartile) and by number of unique measures
                if (_numberOfMeasuresInQuery > 0) {
                    // Each row of LASR output holds three values (first quartile, median, third
                    // quartile) for every unique measure, so the row count is the array length
                    // divided by 3 times the measure count. For example, 24 entries with 2
                    // measures give 4 rows. When there are no measures the row count is left as it
                    // was, so getCellAt returns null for every cell.
                    _rowCount = _lasrPercentileInfoArray.length / (3 * _numberOfMeasuresInQuery); 
                }
            }
            
            _totalColumnsAvailable = QueryRunnerHelper.numberOfOutputVisibleAndHiddenColumns(_queryDataElementList,
                    _queryProperties.getDecomposeAggregationsWhenPossible());
            // The lookup array covers hidden as well as visible columns, so column indexes passed
            // to getCellAt must use the same ordering.
            _queryDataElementArray = new QueryDataElement[_totalColumnsAvailable];
            
            for (int columnIndex = 0; columnIndex < _totalColumnsAvailable; columnIndex++) {
                _queryDataElementArray[columnIndex] = QueryRunnerHelper.getQueryDataElementHiddenAndVisibleWithIndex(
                        columnIndex, _queryDataElementList, _queryProperties.getDecomposeAggregationsWhenPossible());
            }
            
            // This is set only after every step has succeeded, so an exception part way through
            // allows initialize to run again.
            _initialized = true;
        }
    }
    
    /**
     * @see com.ralnoro.bidata.result.MultiResultInterface#getActualDataRowCount()
     */
    @Override
    public long getActualDataRowCount() {
        return _rowCount;
    }

    /** 
     * Returns the offset from the first unique measure index in order to obtain the appropriate data from LASR.
     * 
     * @param aggregation to examine
     * @return offset from unique measure index
     */
    public int getAggregationOffset(String aggregation) {
        // Any aggregation other than median or thirdQuartile, including null, maps to offset 0,
        // which is the first quartile slot.
        int offset = 0;
        if (EqualsUtil.areEquals(aggregation, "median")) {
            offset = 1;
        } else if (EqualsUtil.areEquals(aggregation, "thirdQuartile")) {
            offset = 2;
        }
        return offset;
    }
    
    /**
     * @see com.ralnoro.bidata.result.RomResultInterface#getCellAt(long, int)
     */
    @Override
    public Object getCellAt(long rowIndex, int columnIndex) {
        Object result = null;
        
        // Rows beyond _rowCount return null rather than throwing, including when initialize was
        // cancelled and no data was fetched.
        if (_lasrPercentileInfoArray != null && _queryDataElementList != null
                && rowIndex >= 0 && rowIndex < _rowCount) {
            // Validate the column index
            if (columnIndex >= 0 && columnIndex < _totalColumnsAvailable
                    && _queryDataElementArray != null && columnIndex < _queryDataElementArray.length) {
                QueryDataElement queryDataElement = _queryDataElementArray[columnIndex];
                if (queryDataElement != null) {
                    int queryIndex = queryDataElement.getQueryIndex();
                    RowMetadata rowMetadata = this.getRowMetadata(rowIndex);
                    // A default return value takes precedence over the LASR data, even when the
                    // row and column are valid.
                    if (queryDataElement.hasDefaultReturnValue(rowMetadata)) {
                        // Return the default value for this column
                        Locale clientLocale = _queryProperties.getClientLocale();
                        return queryDataElement.getDefaultReturnValue(rowMetadata, clientLocale);
                    }
                    
                    if (queryDataElement.isUsageQuantitative()) {
                        // For quantitative columns, return the correct value
                        String aggregation = queryDataElement.getAggregation();
                        
                        // Each measure takes three consecutive slots, so the query index of a
                        // quantitative element is scaled by 3.
                        int measureOffset = queryIndex * 3;
                        // The cast to int happens before the multiplication, so a row index above
                        // the int range would wrap. The bounds check below guards the array
                        // access, not the arithmetic.
                        int categoryOffset = (int) rowIndex * 3 * _numberOfMeasuresInQuery;
                        int aggregationOffset = getAggregationOffset(aggregation);
                        
                        // The flat LASR array is laid out row by row, then measure by measure,
                        // then quartile. With 2 measures, row 1, query index 1 and median, the
                        // index is 1*3*2 + 1*3 + 1 = 10. This relies on queryIndex matching the
                        // measure position in LASR's output.
                        int lasrRowIndex = categoryOffset + aggregationOffset + measureOffset;
                        if (lasrRowIndex >= 0 && lasrRowIndex < _lasrPercentileInfoArray.length) {
                            result = _lasrPercentileInfoArray[lasrRowIndex].getValue();
                        }
                    } else {
                        // Categorical value / number
                        if (queryDataElement.hasDataValuesPresent()) {
                            // Select the category data
                            int lasrRowIndex = (int) rowIndex * _numberOfMeasuresInQuery * 3;
                            if (lasrRowIndex >= 0 && lasrRowIndex < _lasrPercentileInfoArray.length) {
                                String [] groupByNameArray = _lasrPercentileInfoArray[lasrRowIndex].getGroupByNames();
                                // The query index of a categorical element is used directly as the
                                // position in the group-by name array. A shorter array leaves the
                                // cell null.
                                if (groupByNameArray != null && groupByNameArray.length > queryIndex) {
                                    result = groupByNameArray[queryIndex];
    
                                    // Convert to a number, if possible
                                    if (queryDataElement.isOutputColumnNumeric()) {
                                        if (result != null) {
                                            result = MathUtil.parseObjectIntoDouble(result, _dataErrorHandler);
                                        }
                                        
                                        // If the category is a binned value, convert back into the range. 
                                        // For example, if the binning by a number 5 was requested and the binned value is 0, then 
                                        // the range should be "0:4".
                                        if (queryDataElement.isBinnedIntoDynamicRange()) {
                                            // The cast assumes parseObjectIntoDouble produced a
                                            // Double or null. A null category that is binned still
                                            // reaches this conversion.
                                            result = queryDataElement.convertBinnedIntegerBackIntoRange((Double) result);
                                        }
                                    } else {
                                        // Clean up the string
                                        result = StringUtil.cleanStringForCellReturn((String) result);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return result;
    }
    
    /**
     * @see com.ralnoro.bidata.result.RomResultInterface#getRowMetadata(long)
     */
    @Override
    public RowMetadata getRowMetadata(long r) {
        // Use the metadata posted in the query properties
        RowMetadata rowMetadata = _queryProperties.getMetadataApplicableAcrossAllRows();
        return rowMetadata;
    }

    /**
     * @see com.ralnoro.bidata.result.RomResultInterface#getPropertyMap()
     */
    @Override
    public Map<String, Object> getPropertyMap() {
        return _queryProperties.getPropertiesToAddToResultPropertyMap();
    }
    
    /**
     * @see com.ralnoro.bidata.result.MultiResultInterface#hasDataBeenAggregated()
     */
    @Override
    public boolean hasDataBeenAggregated() {
        // The query always involves aggregations
        return true;
    }

    /** 
     * Returns true if the specific aggregation for a column can be computed in execution. The column should
     * be able to be "decomposed" when requesting the aggregation in order for LASR to execute the aggregation.
     * For example, AVG(Allowances) is independent and possible, but RANK of TOTAL(Allowances) is not possible.
     * 
     * @param aggregation to examine
     * @param aggregatedColumnDataType is the data type of the aggregated column
     * @return true if possible
     */
    public static boolean isExecutionAggregationSupported(String aggregation, String aggregatedColumnDataType) {
        boolean result = false;
        // Character columns are rejected before the aggregation is checked, because quartiles need
        // numeric values.
        if (EqualsUtil.areEquals(aggregatedColumnDataType, "character")) {
            return false;
        }
        // Only the three quartile aggregations are supported. Every other aggregation, including
        // null, returns false.
        if (EqualsUtil.areEquals(aggregation, "firstQuartile")) {
            return true;
        } else if (EqualsUtil.areEquals(aggregation, "median")) {
            return true;
        } else if (EqualsUtil.areEquals(aggregation, "thirdQuartile")) {
            return true;
        }
        return result;
    }
}
