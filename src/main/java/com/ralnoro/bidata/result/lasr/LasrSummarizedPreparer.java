/*
 * Builds LASR summary options for a query and turns the flat variable-info array sent back by the
 * server into rows and columns. Calls go in this order: construct, then initialize(), then run the
 * summary with getLasrSummaryOptions(), then setLasrVarInfo() with the reply, then getCellAt().
 * initialize() builds the element and referenced-column lists, cleans the filter, may add a
 * calculated measure derived from the filter, and counts visible categories and unique measures.
 * The reply holds one entry per measure per row, so the measure count is the stride used to find
 * each row. Errors go to the query's error handler when it has one.
 */
package com.ralnoro.bidata.result.lasr;

import com.ralnoro.bidata.error.DataError;
import com.ralnoro.bidata.error.DataErrorHandler;
import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.error.ErrorLevel;
import com.ralnoro.bidata.error.ErrorType;
import com.ralnoro.bidata.query.AbstractBaseQueryRunner;
import com.ralnoro.bidata.query.CalculatedColumn;
import com.ralnoro.bidata.query.ColumnSet;
import com.ralnoro.bidata.query.NamedColumnInterface;
import com.ralnoro.bidata.query.QueryDataElement;
import com.ralnoro.bidata.query.QueryHelper;
import com.ralnoro.bidata.query.QueryProperties;
import com.ralnoro.bidata.query.QueryRunnerHelper;
import com.ralnoro.bidata.query.filter.ExpressionHelper;
import com.ralnoro.bidata.query.lasr.LasrAggregation;
import com.ralnoro.bidata.query.lasr.LasrQueryRunnerHelper;
import com.ralnoro.bidata.result.ResultHelper;
import com.ralnoro.bidata.result.RowMetadata;
import com.ralnoro.bidata.result.postAggregate.TotalType;
import com.ralnoro.bidata.util.EqualsUtil;
import com.ralnoro.bidata.util.MathUtil;
import com.ralnoro.bidata.util.StringUtil;
import com.ralnoro.lasr.LASRMDSummaryOptions;
import com.ralnoro.lasr.LASRSummaryOptions;
import com.ralnoro.lasr.messages.LASRVarInfo;

import java.util.List;
import java.util.Locale;
import java.util.Map;

/*
 *  Prepares the LASR summary options for a query and reads cell values from the returned variable info
 * 
 */
public class LasrSummarizedPreparer extends AbstractBaseQueryRunner {

	/**
	 * Guards initialize() so that a second call does not rebuild lists or add the filter-derived
	 * measure again.
	 */
	private boolean _initialized = false;
	private int _numberOfMeasuresInQuery = 0;
	private int _numberOfVisibleCategories = 0;
	private LasrAggregation[] _lasrColumnAggregations = null;
	private LASRVarInfo[] _lasrVarInfo = null;
	private LASRSummaryOptions _lasrSummaryOptions; 
	private String _resultSummaryString;
	private long _actualDataRowCount = 0;
	/**
	 * Set when there are no visible categories and fewer entries came back than one row needs. The
	 * single grand-total row then reports NaN for every measure.
	 */
	private boolean _isTotalWithMissingValues = false;
	    
    public boolean hasDataBeenAggregated() {
		return true;
	}
    private DataErrorHandlerInterface _dataErrorHandler = new DataErrorHandler();
    public DataErrorHandlerInterface getDataErrorHandler() {
    	return _dataErrorHandler;
    }
    public void setDebugInfo(String resultSummaryString){
    	_resultSummaryString = resultSummaryString;
    }
    public long getActualDataRowCount() {
    	return _actualDataRowCount;
    }
	/**
	 * The row count is entries divided by measures, using integer division. For example, 7 entries
	 * with 3 measures give 2 rows, and the trailing entry is ignored. If the measure count is
	 * still 0 because initialize() has not run, the array is stored but the row count is left
	 * unchanged.
	 */
	public void setLasrVarInfo(LASRMDSummaryOptions lasrMDSummaryOptions, LASRVarInfo[] lasrVarInfo, int limitOfReturnedData) {
		if (lasrVarInfo != null) {
			_lasrVarInfo = lasrVarInfo;
			if (_numberOfMeasuresInQuery > 0) {
				_rowCount = _lasrVarInfo.length / _numberOfMeasuresInQuery;
				// A query with no categories always shows one total row, even when 0 entries came
				// back.
				if ( (_rowCount == 0) && (_numberOfVisibleCategories == 0)) {
					_rowCount = 1;  
					_isTotalWithMissingValues = true;
				}
				// The full count is recorded before truncation. For example, 5000 rows with a
				// limit of 1000 keep 5000 as the actual count, set _rowCount to 1000 and log a
				// warning.
				_actualDataRowCount = _rowCount;
				if (_rowCount > limitOfReturnedData) {
					DataError error = new DataError(ErrorLevel.Warn, ErrorType.dataTruncated, new Exception("Query result too large and truncated actual returned result size:"+_rowCount));
					_dataErrorHandler.addError(error);
					_rowCount = limitOfReturnedData;
				}
			}
		}
	}
	public void clearLasrVarInfo() {
		_lasrVarInfo = null;
	}
	public LasrSummarizedPreparer(QueryProperties queryProperties) {
		super(queryProperties);
		if (queryProperties != null) {
			_romDataDefinition = queryProperties.getRomDataDefinition();
			_dataProvider = queryProperties.getDataSource();
			_dataSourceItems = queryProperties.getDataSourceItems(queryProperties.getQueryLimits().getFastSocketTimeout());  
			// Uses the query's handler when it has one, so truncation warnings reach the same
			// place as other query errors.
			if (queryProperties.getDataErrorHandler() != null) {
				_dataErrorHandler = queryProperties.getDataErrorHandler();
			}
		}
	}
	public LASRSummaryOptions getLasrSummaryOptions() {
		return _lasrSummaryOptions;
	}
	
	public void initialize() {
		long startTime = System.currentTimeMillis();
		// Returning here leaves _initialized false, so a later call can still run the setup.
		if (QueryHelper.shouldQueryStopExecution(_queryProperties)) {
			return;
		}
		if (!_initialized) {
			// This runs before the element list is built so that any measure it adds is included
			// in the list.
			_queryProperties.addMeasureIfNoneAndHierarchiesExist();					
			_queryDataElementList = QueryRunnerHelper.buildRelationalQueryDataElementList(_queryProperties);
			_referencedColumnList = QueryRunnerHelper.buildReferencedColumnList(_queryProperties);
			ColumnSet lasrColumnSet = new ColumnSet(_queryDataElementList, _queryProperties.getMeasureList(), _queryProperties.getHierarchyList(), _referencedColumnList);
			ExpressionHelper.cleanFilterForUsage(_queryProperties.getDataDetailFilter(), _queryProperties, lasrColumnSet, _queryProperties.getDataErrorHandler());
			NamedColumnInterface newMeasureColumn = ExpressionHelper.createCalculatedMeasureFromFilterAndModifyQueryIfNeeded(_queryProperties, lasrColumnSet, false);
			// A measure derived from the filter is appended to the referenced columns so that the
			// summary options built below include it.
			if (newMeasureColumn != null) {
				_referencedColumnList.add(newMeasureColumn); 
			}			
			_numberOfVisibleCategories = getNumberOfVisibleCategories(_queryDataElementList);
			_lasrSummaryOptions = LasrQueryRunnerHelper.getLasrSummaryOptions(_queryDataElementList, _referencedColumnList, getDataFilter(), this, _queryProperties);
			// This count is the stride of the variable-info array and is used by both
			// setLasrVarInfo and getCellAt.
			_numberOfMeasuresInQuery = QueryRunnerHelper.uniqueMeasureCount(_queryDataElementList); 
			// The aggregations are indexed by column position, matching _queryDataElementList.
			_lasrColumnAggregations = LasrQueryRunnerHelper.constructLasrQueryDataItemAggregations(_queryDataElementList, _queryProperties.getDecomposeAggregationsWhenPossible(), _dataErrorHandler);
			long endTime = System.currentTimeMillis();
			_queryProperties.debugLogTime(startTime, endTime, this.getClass());
		}
		_initialized = true;
	}	
	public int getNumberOfVisibleCategories(List<QueryDataElement> queryDataElementList) {
		int returnValue = 0;
		for(QueryDataElement queryDataElement : queryDataElementList) {
			// Counts only non-null elements that are categorical and have data values present.
			if ((queryDataElement != null) && (queryDataElement.isUsageCategorical()) && (queryDataElement.hasDataValuesPresent()) ) {
				returnValue++;
			}
		}
		return returnValue;
	}
	public List<CalculatedColumn> getCalculatedColumnList() {
		return QueryRunnerHelper.getAllCalculatedColumns(_queryDataElementList, _referencedColumnList);
	}
	public Object getCellAt(long rowIndex, int columnIndex) {
		Object result = null;
		if ( (_lasrVarInfo != null) && (_numberOfMeasuresInQuery > 0) ) {
			if (_queryDataElementList != null) {			
				// The row is checked against _rowCount, which may already be truncated to the
				// limit.
				if ( (rowIndex >= 0) &&  (rowIndex < _rowCount) &&  (columnIndex >= 0) && (columnIndex < _queryDataElementList.size()) ) {
					QueryDataElement queryDataElement  = _queryDataElementList.get(columnIndex);
					if (queryDataElement != null) {								
						int queryIndex = queryDataElement.getQueryIndex();				
						RowMetadata rowMetadata = getRowMetadata(rowIndex);
						// A default return value for the row takes precedence over anything read
						// from the reply.
						if (queryDataElement.hasDefaultReturnValue(rowMetadata)) {
							Locale clientLocale = _queryProperties.getClientLocale(); 
							return queryDataElement.getDefaultReturnValue(rowMetadata, clientLocale);
						}
						if (queryDataElement.isUsageQuantitative()) {  // measure or aggregated hierarchy value
							if (_isTotalWithMissingValues) {
								result = Double.NaN;
							} else {
								// The element's query index picks its measure inside the row. For
								// example, with 3 measures, row 2 and query index 1, this reads
								// entry 7. The aggregation is still looked up by column index.
								long lasrVarRowIndex = (rowIndex*_numberOfMeasuresInQuery)+queryIndex;
								result = LasrQueryRunnerHelper.getCorrectAggregationResult(_lasrVarInfo[(int)lasrVarRowIndex], _lasrColumnAggregations[columnIndex]);
							}
						} else if (queryDataElement.hasDataValuesPresent()) {  // categorical							
							// The group-by values are read from the first entry of the row. For
							// example, with 3 measures, row 2 uses entry 6, and the query index
							// then selects the category value within it.
							int lasrVarRowIndex = (int)rowIndex*_numberOfMeasuresInQuery;	
							String[] groupByNamesArray = _lasrVarInfo[lasrVarRowIndex].getGroupByNames();
							if (groupByNamesArray != null && groupByNamesArray.length > queryIndex) {
								result = groupByNamesArray[queryIndex];
								result = StringUtil.cleanStringForCellReturn( (String)result ); 
							}
							// A numeric category is parsed into a Double. A binned one is then
							// mapped back to its range value.
							if (queryDataElement.isOutputColumnNumeric()) {  // numeric categorical
								result = MathUtil.parseObjectIntoDouble(result, _dataErrorHandler);								
								if (queryDataElement.isBinnedIntoDynamicRange()) {
									result = queryDataElement.convertBinnedIntegerBackIntoRange((Double)result);									
								}
							}   // end numeric categorical
						}  // end categorical						
					} // end query data element not null
				}  // end within row and column range
			}  // end query data element list not null
		}  // end lasrvarinfo not equal null
		return result;
	}
	public String toString() {
		return ResultHelper.toStringHiddenAndVisible(this) + _resultSummaryString + _queryProperties.toString();
	}
	public List<TotalType> getListOfRequestedTotalsToRemoveFromRows() {
		return null;
	}

	public boolean isRowTotalOfType(long row, TotalType totalType) {
		return false;
	}
	public RowMetadata getRowMetadata(long row) {
		return _queryProperties.getMetadataApplicableAcrossAllRows();  // same metadata for every row
	}
	/**
	 * Returns true for sum, mean, average, min and max. It returns true for count unless the
	 * column type is character. Any other aggregation name gives false.
	 */
	public static boolean isExecutionAggregationSupported(String aggregation, String aggregatedColumnDataType) {
		boolean result = false;
		if (EqualsUtil.areEquals(aggregation, "sum")) {
			return true;
		}
		if (EqualsUtil.areEquals(aggregation,"mean")) {
			return true;
		}
		if (EqualsUtil.areEquals(aggregation,"average")) {
			return true;
		}
		if (EqualsUtil.areEquals(aggregation,"min")) {
			return true;
		}
		if (EqualsUtil.areEquals(aggregation,"max")) {
			return true;
		}
		if (EqualsUtil.areEquals(aggregation,"count")) {
			if (EqualsUtil.areEquals(aggregatedColumnDataType, "character")) {
				return false;
			}
			else {
				return true;
			}
		}
		return result;
	}	
	@Override
	public Map<String, Object> getPropertyMap() {
		return _queryProperties.getPropertiesToAddToResultPropertyMap();
	}
}
