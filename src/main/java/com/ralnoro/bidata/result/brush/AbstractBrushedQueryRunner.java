package com.ralnoro.bidata.result.brush;

import com.ralnoro.bidata.datasource.DataSourceInterface;
import com.ralnoro.bidata.error.DataError;
import com.ralnoro.bidata.error.DataErrorHandler;
import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.error.ErrorLevel;
import com.ralnoro.bidata.error.ErrorType;
import com.ralnoro.bidata.query.QueryHelper;
import com.ralnoro.bidata.query.QueryProperties;
import com.ralnoro.bidata.result.ColumnInfoInterface;
import com.ralnoro.bidata.result.InternalResultInterface;
import com.ralnoro.bidata.result.ResultHelper;
import com.ralnoro.bidata.result.RowMetadata;
import com.ralnoro.bidata.result.postAggregate.TotalType;
import com.ralnoro.bidata.storage.Column;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Result that wraps an unbrushed query and an optional brushed query and answers every call from
 * the unbrushed one, except the brush column, whose cells hold the brushed fraction of each row.
 */
public abstract class AbstractBrushedQueryRunner implements
        InternalResultInterface {
    /** class that actually executes the full data query **/
    protected InternalResultInterface _dataFilterResult = null;
    /** class that executes the query with brushing applied **/
    protected InternalResultInterface _brushedFilterResult = null;
    /** pre-formatted actual column that can be returned to represent the brushed data **/
    protected Column _brushedColumn = new Column();
    public static final int INVALID_COLUMN_FOR_BRUSH = -1;
    /** index of the column on the unbrushed data that represents the total count (brushed and non-brushed) **/
    protected int _visibleAndHiddenTotalCountColumnIndexOnUnbrushedData = INVALID_COLUMN_FOR_BRUSH;
    
    /**
     * Replaced in the constructor by the handler of the query properties when one is set, so
     * errors land where the caller looks for them.
     */
    private DataErrorHandlerInterface _dataErrorHandler = new DataErrorHandler();
    @Override
    public DataErrorHandlerInterface getDataErrorHandler() {
        return _dataErrorHandler;
    }

    private QueryProperties _queryProperties;

    /**
     * A null queryProperties leaves _queryProperties null; initialize, getColumnInfo and
     * getDataSourceLocale then fail, so subclasses only build their runners when it is non-null.
     */
    public AbstractBrushedQueryRunner( QueryProperties queryProperties ) {
        if( queryProperties != null ) {
            _queryProperties = queryProperties;
            if( queryProperties.getDataErrorHandler() != null ) {
                _dataErrorHandler = queryProperties.getDataErrorHandler();
            }
        }
    }
    
    @Override
    public Date getLastKnownDataUpdate() {
        if (_queryProperties != null) {
            DataSourceInterface dataSource = _queryProperties.getDataSource();
            if (dataSource != null) {
                // The fast socket timeout is used here, while getLastUpdateOfTableOrMetadata uses
                // the ordinary socket timeout.
                return dataSource.getLastKnownUpdate(_queryProperties.getQueryLimits().getFastSocketTimeout());
            }
        }
        // With no properties or data source, the current time is reported as the last update.
        return new Date();
    }
        
    @Override
    public Date getLastUpdateOfTableOrMetadata() {
        if (_queryProperties != null) {
            DataSourceInterface dataSource = _queryProperties.getDataSource();
            if (dataSource != null) {
                return dataSource.getLastUpdateOfTableOrMetadata(_queryProperties.getQueryLimits().getSocketTimeout());
            }
        }
        return new Date();
    }

    /**
     * Metdhod that must be called prior to use of information from the object to run the appropriate query and build data structures required
     */
    @Override
    public void initialize() {
        // Returns before anything is built, so _brushedColumn stays empty and every brushed cell
        // reads as 0.0.
        if( QueryHelper.shouldQueryStopExecution( _queryProperties ) ) {
            // the query can finish under this circumstance
            return;
        }
        long startTime = System.currentTimeMillis();
        // call initialize on the data filter result and brushed filter result
        _dataFilterResult.initialize();
        if( _brushedFilterResult != null ) {
            _brushedFilterResult.initialize();
        }
        // get a reference to the VISIBLE_AND_HIDDEN_TOTAL_COUNT column so we can easily figure out which row on the left had a percentage brushed
        _visibleAndHiddenTotalCountColumnIndexOnUnbrushedData = getVisibleAndHiddentTotalCountColumnIndex( _dataFilterResult );
        // Without the count column no row can be matched to a brushed total, so the result stays
        // usable but a warning is recorded.
        if( _visibleAndHiddenTotalCountColumnIndexOnUnbrushedData == INVALID_COLUMN_FOR_BRUSH ) {
            // create an error that this result (if supposed to be brushed) cannot be brushed
            DataError dataError = new DataError(ErrorLevel.Warn, ErrorType.brushNotSupported, new Exception( "Brushing not supported" ) );
            // Goes through _dataErrorHandler, which is the properties' handler when the
            // properties supply one.
            _dataErrorHandler.addError(dataError);
        }

        // Needs the column index found above, since getBrushedPercentage reads each row's total
        // from that column.
        buildBrushedColumnData();
        
        long endTime = System.currentTimeMillis();
        _queryProperties.debugLogTime( startTime, endTime, getClass() );
    }
    
    /**
     * Method that will parse through the columns of a passed result and find the place of the VISIBLE_AND_HIDDEN_TOTAL column which matches the unbrushedData
     * 
     * @param dataResult
     * @return the index of the column that matches the one we will use for VISIBLE_AND_HIDDEN_TOTAL or INVALID_COLUMN_FOR_BRUSH if it doesn't exist
     */
    private int getVisibleAndHiddentTotalCountColumnIndex( InternalResultInterface dataResult ) {
        int result = AbstractBrushedQueryRunner.INVALID_COLUMN_FOR_BRUSH;
        if( dataResult != null ) {
            int columnCount = dataResult.getColumnCount();
            for( int columnIndex = 0; columnIndex < columnCount; columnIndex++ ) {
                // get column information
                String potentialMatch = dataResult.getColumnInfo( columnIndex ).getName();
                if( BrushColumnInfo.BRUSH_COLUMN_IDENTIFIER.equals( potentialMatch ) ) {
                    // we found a match
                    result = columnIndex;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Method that rebuilds _brushedColumn with the brushed percentage of every row of the unbrushed data
     */
    private void buildBrushedColumnData() {
        if( _brushedFilterResult != null ) {
            // Cleared first so that a second initialize does not append a second set of rows.
            _brushedColumn.clear();
            Map<UniqueColumnRow, Double> uniqueRowKeyToDouble = buildWithBrushHashMap( _brushedFilterResult );
            long numberOfRows = _dataFilterResult.getTotalRowCount();
            for( long rowIndex = 0 ; rowIndex < numberOfRows; rowIndex++ ) {
                Double percentage = getBrushedPercentage( rowIndex, _dataFilterResult, uniqueRowKeyToDouble );
                _brushedColumn.addObject( percentage );
            }
        }
        // if brushedFilterResult is not supposed to exist, then we cannot do anything
    }

    /**
     * Method that builds the brushedPercentage based on the unique key of what remains after the colun for the given row based on the uniqueKeyToDoubleMap and visibleAndHiddenTotalCount value 
     * @param rowIndex index of the row we are interested in
     * @param nonBrushedData result whose values represents the non-brushed value
     * @param uniqueKeyToDoubleMap mapping between unique keys that have remained after brushing and the actual brushed summarized count
     * @return correct Brush percentage double associated with the rowIndex or 0.0 if no percentage exists
     */
    public Double getBrushedPercentage( long rowIndex, InternalResultInterface nonBrushedData, Map<UniqueColumnRow, Double> uniqueKeyToDoubleMap ) {
        Double result = 0.0;
        // determine which row is unique brushed value 
        UniqueColumnRow ourUniqueKey = new UniqueColumnRow( rowIndex, nonBrushedData );
        if( uniqueKeyToDoubleMap.containsKey( ourUniqueKey )) {
            Double storedTotalCount = uniqueKeyToDoubleMap.get(ourUniqueKey);
            Object ourTotalCountDouble = null;
            if( _visibleAndHiddenTotalCountColumnIndexOnUnbrushedData != INVALID_COLUMN_FOR_BRUSH ) {
                ourTotalCountDouble = nonBrushedData.getCellAt( rowIndex, _visibleAndHiddenTotalCountColumnIndexOnUnbrushedData );
                if( ourTotalCountDouble instanceof Double ) {
                    double ourTotalCount = (Double)ourTotalCountDouble;
                    if( ourTotalCount > 0 ) {
                        // A total below 1.0 is returned as it stands instead of being divided.
                        // Otherwise the stored brushed count is divided by the total, e.g. 25
                        // brushed of 100 gives 0.25.
                        if( ourTotalCount < 1.0 ) {
                            result = ourTotalCount;
                        }
                        else {
                            result = storedTotalCount / ourTotalCount;
                        }
                    }
                }
            }
            // else our total count == 0 and 0/0 is 0 brush
        }
        
        return result;
    }

    /**
     * Method that will create a HashMap that contains all of the unique identifying information for each row in the brushedDataResult represented by a UniqueColumnRow
     * mapped to a double representing the total count
     * 
     * @param brushedDataResult result containing values we to set
     * @return unque identifying row keys mapped to a double
     */
    public Map<UniqueColumnRow, Double> buildWithBrushHashMap( InternalResultInterface brushedDataResult ) {
        Map<UniqueColumnRow, Double> uniqueRowKeyToDouble = new HashMap<UniqueColumnRow, Double>();
        long numberOfRows = brushedDataResult.getTotalRowCount();
        int columnIndexOfTotalCount = getVisibleAndHiddentTotalCountColumnIndex( brushedDataResult );
        if( columnIndexOfTotalCount != INVALID_COLUMN_FOR_BRUSH ) {
            for( long rowIndex = 0; rowIndex < numberOfRows; rowIndex++ ) {
                UniqueColumnRow uniqueKey = new UniqueColumnRow( rowIndex, brushedDataResult );
                // check value at that row index
                Object doubleValue = brushedDataResult.getCellAt( rowIndex, columnIndexOfTotalCount );
                // Long counts are widened to Double; values of any other type are skipped.
                if( doubleValue instanceof Long ) {
                    Long longValue = (Long)doubleValue;
                    doubleValue = longValue.doubleValue();
                }
                if( doubleValue instanceof Double ) {
                    uniqueRowKeyToDouble.put(uniqueKey, (Double)doubleValue );
                }
            }
        }
        return uniqueRowKeyToDouble;
    }

    /**
     * @see InternalResultInterface#getLabel()
     * 
     * always comes from the non-brushed data
     */
    @Override
    public String getLabel() {
        String returnValue = null;
        if( _dataFilterResult != null ) {
            returnValue = _dataFilterResult.getLabel();
        }
        
        return returnValue;
    }

    /**
     * @see InternalResultInterface#getTotalRowCount()
     * always comes from the non brushed data as it has grand totals fully applied
     */
    @Override
    public long getTotalRowCount() {
        return _dataFilterResult.getTotalRowCount();
    }

    /**
     * @see InternalResultInterface#getActualDataRowCount()
     *      always comes from the non brushed data as it has grand totals fully applied
     */
    @Override
    public long getActualDataRowCount() {
        return _dataFilterResult.getActualDataRowCount();
    }

    /**
     * Method that determines whether a passed column represents the brush column
     * @param column column number that we are querying
     * @return true/false if it is a brush column
     */
    private boolean isBrushColumn( int column ) {
        // False whenever no count column was found, so getCellAt and getColumnInfo then pass every
        // column through.
        if( _visibleAndHiddenTotalCountColumnIndexOnUnbrushedData != INVALID_COLUMN_FOR_BRUSH ) {
            return column == _visibleAndHiddenTotalCountColumnIndexOnUnbrushedData;
        }
        return false;
    }

    /**
     * Method that returns the percentageBrushed value for the row index specified
     * @param row row index
     * @return a double value representing the percentage brushed represented by this row index.  If the number has not been calculated or shouldn't exist, then a 0.0 number is returned
     */
    private Double getPercentageBrushed( long row ) {
        Double result = 0.0;
        // Rows past the built column, including all rows when nothing was built, read as 0.0.
        if( row < _brushedColumn.size() ) {
            Object potentialResult = _brushedColumn.getObject( (int)row );
            if( potentialResult instanceof Double ) {
                result = (Double)potentialResult;
            }
            // else never initialized or should not exist
        }
        return result;
    }

    /**
     * @return true if percentageBrushed has been performed
     */
    private boolean wasPercentageComputed() {
        // True whenever a brushed runner exists, even before initialize has filled _brushedColumn.
        boolean result = false;
        if( _brushedFilterResult != null ) {
            result = true;
        }
        return result;
    }

    /**
     * 
     * @see InternalResultInterface#getColumnCount()
     * always comes from the non-brushed data as it has grand totals fully applied
     */
    @Override
    public int getColumnCount() {
        int columnCount = _dataFilterResult.getColumnCount();
        return columnCount;
    }
    
    /**
     * @see InternalResultInterface#getColumnInfo(int)
     */
    @Override
    public ColumnInfoInterface getColumnInfo(int columnIndex) {
        if( isBrushColumn( columnIndex ) ) {
            boolean percentagePerformed = wasPercentageComputed();
            String brushedColumnName = _queryProperties.getBrushedColumnName();
            // The count column is reported under the brushed column name from the properties,
            // replacing the unbrushed column's info.
            return new BrushColumnInfo( brushedColumnName, percentagePerformed, null );
        }
        return _dataFilterResult.getColumnInfo( columnIndex );
    }

    /**
     * Method that returns the _name identifier for this QueryProperties object
     */
    @Override
    public String getName() {
        if( _queryProperties != null ) {
            return _queryProperties.getName();
        }
        return null;
    }

    @Override
    public String toString() {
        return ResultHelper.toStringHiddenAndVisible(this);
    }

    /**
     * Method that determines whether grandTotals columns should be formatted
     */
    @Override
    public boolean grandTotalsVisible() {
        boolean result = false;
        if( _dataFilterResult != null ) {
            // Grand totals count as visible if either result shows them.
            result |= _dataFilterResult.grandTotalsVisible();
        }
        if( _brushedFilterResult != null ) {
            result |= _brushedFilterResult.grandTotalsVisible();
        }
        return result;
    }

    /**
     * @see InternalResultInterface#getCellAt(long, int)
     * only results for _dataFilterResult and total count column are effected as applicable
     */
    @Override
    public Object getCellAt( long row, int column ) {
        // Without a brushed runner the count column's raw unbrushed value is returned instead of a
        // fraction.
        if( wasPercentageComputed() && isBrushColumn( column ) ) {
            return getPercentageBrushed( row );
        }
        return _dataFilterResult.getCellAt( row, column );
    }
    
    /**
     * @see InternalResultInterface#getPropertyMap()
     */
    @Override
    public Map<String, Object> getPropertyMap() {
        return _dataFilterResult.getPropertyMap();
    }
    
    /**
     * @see InternalResultInterface#getRowMetadata(long)
     */
    @Override
    public RowMetadata getRowMetadata( long row ) {
        return _dataFilterResult.getRowMetadata( row );
    }

    /**
     * @see InternalResultInterface#getListOfRequestedTotalsToRemoveFromRows()
     */
    @Override
    public List<TotalType> getListOfRequestedTotalsToRemoveFromRows() {
        if( _dataFilterResult != null ) {
            return _dataFilterResult.getListOfRequestedTotalsToRemoveFromRows();
        }
        return null;
    }

    /**
     * @see InternalResultInterface#isRowTotalOfType(long, TotalType)
     */
    @Override
    public boolean isRowTotalOfType( long row, TotalType totalType ) {
        if( _dataFilterResult != null ) {
            return _dataFilterResult.isRowTotalOfType( row, totalType );
        }
        return false;
    }

    /**
     * @see InternalResultInterface#getDataSourceLocale()
     */
    @Override
    public Locale getDataSourceLocale() {
        return _queryProperties.getDataSourceLocale();
    }
}
