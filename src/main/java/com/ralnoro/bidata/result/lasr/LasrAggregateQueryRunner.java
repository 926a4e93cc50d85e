/*
 * Runs an aggregate query against LASR and exposes the returned global tables as a grid of cells.
 * initialize builds the query data elements, cleans the filter, fetches the LASRAggregateInfo
 * array and records the row count from the first global table, then creates one TKTabInfo per
 * visible or hidden output column. Each TKTabInfo works out once which global table and which
 * column inside it hold its values, so getCellAt only checks bounds and delegates to
 * TKTabInfo.getValue. Measures whose sequence timeframe differs from the timeframes of the axis
 * categories can be turned to missing beforehand through modifyQueryForBadTimeframes.
 */
package com.ralnoro.bidata.result.lasr;

import com.ralnoro.bidata.error.DataError;
import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.error.ErrorLevel;
import com.ralnoro.bidata.error.ErrorType;
import com.ralnoro.bidata.query.AbstractBaseQueryRunner;
import com.ralnoro.bidata.query.CategoryColumn;
import com.ralnoro.bidata.query.ColumnSet;
import com.ralnoro.bidata.query.Measure.MeasureColumn;
import com.ralnoro.bidata.query.NamedColumnInterface;
import com.ralnoro.bidata.query.QueryDataElement;
import com.ralnoro.bidata.query.QueryHelper;
import com.ralnoro.bidata.query.QueryProperties;
import com.ralnoro.bidata.query.QueryRunnerHelper;
import com.ralnoro.bidata.query.filter.ExpressionHelper;
import com.ralnoro.bidata.query.lasr.LasrAggregation;
import com.ralnoro.bidata.query.lasr.LasrQueryRunnerHelper;
import com.ralnoro.bidata.query.sort.LasrSortInformation;
import com.ralnoro.bidata.result.ResultHelper;
import com.ralnoro.bidata.result.RowMetadata;
import com.ralnoro.bidata.result.postAggregate.PeriodHelper;
import com.ralnoro.bidata.result.postAggregate.TotalType;
import com.ralnoro.bidata.util.EqualsUtil;
import com.ralnoro.bidata.util.MathUtil;
import com.ralnoro.bidata.util.StringUtil;
import com.ralnoro.lasr.LASRAggregateOptions;
import com.ralnoro.lasr.LASRAggregateVariable;
import com.ralnoro.lasr.messages.LASRAggregateInfo;
import com.ralnoro.lasr.messages.TKTab;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class LasrAggregateQueryRunner extends AbstractBaseQueryRunner {

	/**
	 * Returns the row count of the first global table as captured in initialize; getCellAt uses it
	 * as the exclusive upper bound for rows.
	 */
	public long getActualDataRowCount() {
		return _rowCount;
	}


	/**
	 * Binds one output column to a place in the aggregate result: a global table index plus a
	 * column index in that table, or a flag saying the element's default return value is used
	 * instead. Both indexes start at -1, meaning not found.
	 */
	class TKTabInfo {
		
		/**
		 * The lookup happens at construction and reads the outer runner's _rowCount,
		 * _lasrAggregateInfo and error handler, so it must run after the fetch in initialize. With
		 * no rows it returns at once, leaving the element unset and both indexes at -1.
		 */
		TKTabInfo(QueryDataElement queryDataElement,List<LASRAggregateVariable> lasrAggVarList, RowMetadata rowMetadataAcrossAllRows) {
			if(_rowCount<=0) {
				return;
			}
			this._queryDataElement = queryDataElement;
			
			if(this._queryDataElement.isUsageQuantitative() && _lasrAggregateInfo!=null) {
				
				int i = 0;
				
				// Measures are searched across every global table of the first aggregate info; i
				// holds the position of the table being examined so it can be stored as
				// _tkTabIndex.
				List<TKTab> tkTabList = _lasrAggregateInfo[0].getGlobalTablesAsList();
				
				for (TKTab tkTab : tkTabList) {
					
					// A table without the "Column" column (index below 0) is skipped; otherwise
					// row 0 of that column names the input column the table aggregates.
					int measureColumnIndex = tkTab.getColumn(LASR_TKTAB_COLUMN_NAME);
					if(measureColumnIndex>=0) {
						try {
							String columnNameAggregatedOn = LasrQueryRunnerHelper.getColumnNameToAggregateOn(queryDataElement);
							// Only the first table whose aggregated column matches this element is
							// used, because the break after the switch leaves the table loop
							// before i is advanced again.
							if(EqualsUtil.areEquals( columnNameAggregatedOn, tkTab.getStringAt(0, measureColumnIndex))) {
							
							
								if(queryDataElement.getExecutionAggregation()!=null) {
									_tkTabIndex = i;
									
									String strInstanceId = "";
									LasrAggregation lasrAggregation = LasrAggregation.getLasrAggregationForBIRDAggregationString(queryDataElement.getExecutionAggregation(), _dataErrorHandler);
									switch(lasrAggregation) {
									
									case PERCENTILE:
										// Percentile results are found by variable name, compared
										// without regard to case: for aggregate index 2 the name
										// sought is "P_2_0". If no name matches, _columnIndex
										// stays -1 and a warning is added below.
										strInstanceId = LASR_TKTAB_PERCENTILE_PREFIX + Integer.toString(queryDataElement.getAggregateIndex()) + LASR_TKTAB_PERCENTILE_SUFFIX;
										
										String[] varNames = tkTab.getVarNames();
										for(int varNameI=0; varNameI<varNames.length; varNameI++) {
											if(varNames[varNameI].equalsIgnoreCase(strInstanceId)) {
												_columnIndex = varNameI;
												break;
											}
										}
										break;
										
										default:
										
										if(queryDataElement.getAggregateIndex()>0) { //duplicate aggregations will have to be appended with an index
											strInstanceId  = "_" + Integer.toString(queryDataElement.getAggregateIndex());
										}
										
										// For aggregate index 0 the column is the bare LASR
										// aggregation name; for index 1 it is that name followed
										// by "_1", so repeated aggregations of the same column
										// resolve to separate columns.
										_columnIndex = tkTab.getColumn(lasrAggregation.getStringLasrAgg() + strInstanceId);
										break;
									}
										
									// This break ends the search over tables, not just the switch.
									break;
								}
							}
						}
						catch (IOException e) {
							
							// A read failure on one table is reported as a warning and the search
							// goes on with the next table.
							DataError dataError = new DataError(ErrorLevel.Warn, ErrorType.generic, e);
							_dataErrorHandler.addError(dataError);	
							
							
						}
					}
					i++;
					
		        }
				
				
				
			}
			else if (queryDataElement.isUsageCategorical()) {
				
				// Categorical elements that have a default return value for the all-rows metadata
				// need no table lookup; their value is produced per row in getValue.
				if(queryDataElement.hasDefaultReturnValue(rowMetadataAcrossAllRows)) {
					
					_defaultValueToBeReturned = true;
				
				}
				else {
					// Categorical values are always read from the first global table, at the
					// column looked up by the element's binned column name; if _lasrAggregateInfo
					// is null the column index stays -1.
					_tkTabIndex=0;
						
					if(_lasrAggregateInfo!=null) {
				
						List<TKTab> tkTabList = _lasrAggregateInfo[0].getGlobalTablesAsList();
						TKTab tkTab = tkTabList.get(0);
						int binnedColumnIndex = tkTab.getColumn(queryDataElement.getBinnedColumnName());
						_columnIndex = binnedColumnIndex;
					}
				}
				
			}
			
			// Indexes that were not found produce warnings rather than exceptions, and such a
			// column later reads as null. Both warnings can be raised for the same column.
			if(!_defaultValueToBeReturned) {
				if(_columnIndex<0) {
					
					DataError dataError = new DataError(ErrorLevel.Warn, ErrorType.generic, new Exception("Not able to locate appropriate data result." + toString()));
					_dataErrorHandler.addError(dataError);	
					
					
				}
				if(_tkTabIndex<0) {
					
					DataError dataError = new DataError(ErrorLevel.Warn, ErrorType.generic, new Exception("Not able to locate appropriate data result." + toString()));
					_dataErrorHandler.addError(dataError);	
					
					
				}
			}
		}
		
		/**
		 * Returns one cell: the default value built from the row metadata and client locale, a
		 * double for quantitative elements, or a string for categorical ones, which is turned into
		 * a number when the output column is numeric. Read failures add a warning and yield NaN
		 * for measures or null for categories.
		 */
		Object getValue(long row) {
			Object objectToReturn = null;
			
			
			// The table list is fetched before the default flag is checked, so _lasrAggregateInfo
			// must be non-null here; getCellAt checks this before calling.
			List<TKTab> tkTabList = _lasrAggregateInfo[0].getGlobalTablesAsList();
			
			if(_defaultValueToBeReturned) {
				RowMetadata rowMetadata = getRowMetadata(row);
				Locale clientLocale = _queryProperties.getClientLocale();
				objectToReturn = _queryDataElement.getDefaultReturnValue(rowMetadata,clientLocale);
			}
			else if(_tkTabIndex>=0 && _columnIndex>=0){
				TKTab tkTab = tkTabList.get(_tkTabIndex);
				if(_queryDataElement!=null) {
					
					if(_queryDataElement.isUsageQuantitative()) {
						try {
							// The row is narrowed to int for the table accessor.
							objectToReturn = tkTab.getDoubleAt((int)row, _columnIndex);
						}
						catch (IOException e) {
							
							
							DataError dataError = new DataError(ErrorLevel.Warn, ErrorType.generic, e);
							_dataErrorHandler.addError(dataError);	
							
							objectToReturn = Double.NaN;
						}
					}
					else {
						
						try {
							objectToReturn = tkTab.getStringAt((int)row, _columnIndex);
						}
						catch (IOException e) {
							
							DataError dataError = new DataError(ErrorLevel.Warn, ErrorType.generic, e);
							_dataErrorHandler.addError(dataError);	
							
							objectToReturn = null;
						}
						
						
						// Numeric categorical output is parsed from the stored string; when the
						// category was binned into a dynamic range, the bin integer is then mapped
						// back to its range value.
						if (_queryDataElement.isOutputColumnNumeric()) {
							if (objectToReturn != null) {
								objectToReturn = MathUtil.parseObjectIntoDouble(objectToReturn,_dataErrorHandler);
							}
							if (_queryDataElement.isBinnedIntoDynamicRange()) {
								objectToReturn = _queryDataElement.convertBinnedIntegerBackIntoRange((Double) objectToReturn);
							}
								
								
								
						} 
						else {
							objectToReturn = StringUtil.cleanStringForCellReturn((String)objectToReturn);
						}
					}
				}
			}
			
			return objectToReturn;
		}
		
		@Override
		public String toString() {
			StringBuilder stringBuilder = new StringBuilder();
			
			stringBuilder.append(super.toString());
			stringBuilder.append("tkTabIndex:").append(_tkTabIndex).append("\n");
			stringBuilder.append("columnIndex").append(_columnIndex).append("\n");
			stringBuilder.append("lasrQueryDataElement:").append(_queryDataElement);
			
			return stringBuilder.toString();
			
		}
		
		//index of the TKTab in the list of global tables
		int _tkTabIndex = -1;
			
		//just the column in that TKTab table
		int _columnIndex = -1;
			
		//underlying data element that we will convert results to
		QueryDataElement _queryDataElement;
		
		//if true the query data element outputs its default return value
		boolean _defaultValueToBeReturned = false;
		
	}
	
	@Override
	public boolean hasDataBeenAggregated() {
		return true;
	}	
	
	@Override
	public DataErrorHandlerInterface getDataErrorHandler() {
		return _dataErrorHandler;
	}

	/**
	 * True when at least one measure has a sequence timeframe that differs from the timeframe of
	 * an axis category.
	 */
	private boolean doesSequenceVariableExistWhichIsInDifferentTimeframeThanCategories(QueryProperties queryProperties) {
		List<MeasureColumn> badMeasureList = getMeasuresWithIncoherentTimeFrames(queryProperties);
		
		return (badMeasureList.size()>0);
		
	}

	/**
	 * For each measure with a sequence column, looks up the timeframe of its sequence data item
	 * and compares it with the timeframe of every row or column axis category tied to a timeframe;
	 * one mismatch marks the measure. Example: a measure sequenced in timeframe A, with axis
	 * categories in A and B, is marked because of B. Measures with no sequence column are never
	 * marked, and none are marked when no such categories exist.
	 */
	private List<MeasureColumn> getMeasuresWithIncoherentTimeFrames(QueryProperties queryProperties) { 
		List<MeasureColumn> measureColumnList = queryProperties.getMeasureList();
		
		List<MeasureColumn> badTimeFrameMeasureList = new ArrayList<MeasureColumn>();
		
		String foundTimeframe = null;
		for(MeasureColumn measureColumn : measureColumnList) {
			
			String sequenceColumnName = measureColumn.getSequenceColumnName();
			if(sequenceColumnName!=null) {
				foundTimeframe = queryProperties.getTimeFrameIdentifierForDataItemIdentifier(measureColumn.getSequenceDataItemIdentifier(), true);
				
					
				boolean badTimeFrameMeasure = false;
					
				List<CategoryColumn>  timeFrameCategories = PeriodHelper.determineCategoryColumnsOnRowOrColumnAxisAssociatedWithAnyTimeframe(queryProperties);
				if(timeFrameCategories!=null) {
					for(CategoryColumn timeFrameCategoryColumn : timeFrameCategories) {
						String timeframe = queryProperties.getTimeFrameIdentifierForDataItemIdentifier(timeFrameCategoryColumn.getName(), false);
							
						if(!EqualsUtil.areEquals(foundTimeframe, timeframe)) {
							badTimeFrameMeasure=true;
						}
							
					}
				}
				if(badTimeFrameMeasure) {
					badTimeFrameMeasureList.add(measureColumn);
				}
			}
		}
		
		return badTimeFrameMeasureList;
	}
	
	/**
	 * Converts each incoherent measure to missing using the query's calculation support info and
	 * adds one warning per converted measure. This only affects the query if it is called before
	 * initialize, which reads the measure list once.
	 */
	public void modifyQueryForBadTimeframes(QueryProperties queryProperties) {
		if(doesSequenceVariableExistWhichIsInDifferentTimeframeThanCategories(queryProperties)) {
			List<MeasureColumn> measureColumnList = getMeasuresWithIncoherentTimeFrames(queryProperties);
			for(MeasureColumn measureColumn :measureColumnList) {
				measureColumn.convertToMissing(queryProperties.getCalculationSupportInfo());
				DataError dataError = new DataError(ErrorLevel.Warn, ErrorType.multipleTimeframesCausingMissingValuesReported, new Exception("multiple time frames on aggregate query reporting missing"));
				queryProperties.getDataErrorHandler().addError(dataError);
			}
		}
		
	}
	
	/**
	 * Takes the data source, ROM data definition and error handler from the properties when they
	 * are given; a null handler in the properties leaves _dataErrorHandler as the superclass
	 * constructor set it.
	 */
	public LasrAggregateQueryRunner(QueryProperties queryProperties) {
		super(queryProperties);
		
		if(queryProperties!=null) {
			_dataProvider = queryProperties.getDataSource();
			_romDataDefinition = queryProperties.getRomDataDefinition();
			if(queryProperties.getDataErrorHandler()!=null) {
				_dataErrorHandler=queryProperties.getDataErrorHandler();
			}
		}
		
		
	}
	
	/**
	 * Runs the query once, and later calls do nothing. If shouldQueryStopExecution is true it
	 * returns before _initialized is set, so a later call checks again.
	 */
	public void initialize() {
		if(!_initialized) {
			if(QueryHelper.shouldQueryStopExecution(_queryProperties)) {
				return;
			}
			long startTime = System.currentTimeMillis();
			
			
			// A measure is ensured before the element list is built, because getCellAt returns
			// null for every cell when the query has no unique measure.
			_queryProperties.addMeasureIfNone();
			
			
			_queryDataElementList = QueryRunnerHelper.buildRelationalQueryDataElementList(_queryProperties);
			 _referencedColumnList = QueryRunnerHelper.buildReferencedColumnList(_queryProperties);
			 ColumnSet lasrColumnSet = new ColumnSet(_queryDataElementList,_queryProperties.getMeasureList(),_queryProperties.getHierarchyList(), _referencedColumnList);
			 
			 // The filter is cleaned against the full column set first; a calculated measure that
			 // the filter needs may then be created, and it joins the referenced columns so the
			 // options and fetch below include it.
			 ExpressionHelper.cleanFilterForUsage(_queryProperties.getDataDetailFilter(),_queryProperties,lasrColumnSet,_queryProperties.getDataErrorHandler());
			 
			 NamedColumnInterface newMeasureColumn = ExpressionHelper.createCalculatedMeasureFromFilterAndModifyQueryIfNeeded(_queryProperties,lasrColumnSet,false);
			 if(newMeasureColumn!=null) {
				 _referencedColumnList.add(newMeasureColumn);
				 
			 }
			 
			 
			_lasrSortInformation = new LasrSortInformation(_queryProperties, _queryDataElementList);
            LASRAggregateOptions lasrAggregateOptions = LasrQueryRunnerHelper.createLasrAggregateOptions(_queryDataElementList,_referencedColumnList,getDataFilter(),this,_queryProperties,_lasrSortInformation);
            // The same elements, referenced columns, filter and sort information go to both option
            // building and the fetch; the returned array may be null.
            _lasrAggregateInfo = LasrQueryRunnerHelper.fetchAggregateLasrDataFromOptions(lasrAggregateOptions,_queryDataElementList,_referencedColumnList,getDataFilter(), this,_queryProperties,_lasrSortInformation);
             
            _numberOfMeasuresInQuery = QueryRunnerHelper.uniqueMeasureCount(_queryDataElementList);
            // _rowCount is taken from the first global table only when no severe error was
            // recorded, data came back, there is at least one measure and a table exists;
            // otherwise it keeps its earlier value.
            if(!_queryProperties.getDataErrorHandler().severeErrorExists() && _lasrAggregateInfo!=null && _numberOfMeasuresInQuery>0 && _lasrAggregateInfo.length>0) {
				
				 List<TKTab> tkTabList = _lasrAggregateInfo[0].getGlobalTablesAsList();
				 if(tkTabList.size()>0) { 
					 _rowCount = _lasrAggregateInfo[0].getGlobalTablesAsList().get(0).getNrows();
				 }
				
            }
            long endTime = System.currentTimeMillis();
            _queryProperties.debugLogTime(startTime, endTime, getClass());
            
            
            // The column count covers hidden as well as visible columns and depends on whether
            // aggregations are decomposed; the same flag selects each element by index below,
            // keeping the two in step.
            _totalColumnsAvailable = QueryRunnerHelper.numberOfOutputVisibleAndHiddenColumns(_queryDataElementList,_queryProperties.getDecomposeAggregationsWhenPossible());
			
			//create arrays global to speed processing in getCellAt
            _queryDataElementArray = new QueryDataElement[_totalColumnsAvailable];
            _tkTabInfos = new TKTabInfo[_totalColumnsAvailable];
			
			List<LASRAggregateVariable> lasrAggVarList = lasrAggregateOptions.getAggregateVars();
			
			for(int qiIndex=0; qiIndex<_totalColumnsAvailable; qiIndex++) {
				
				 QueryDataElement lasrQueryDataElement = QueryRunnerHelper.getQueryDataElementHiddenAndVisibleWithIndex(qiIndex, _queryDataElementList, _queryProperties.getDecomposeAggregationsWhenPossible());
			
				 // Each TKTabInfo finds its table and column now, so the lookup cost is paid once
				 // per column rather than once per cell.
				 TKTabInfo tkTabInfo = new TKTabInfo(lasrQueryDataElement,lasrAggVarList,_queryProperties.getMetadataApplicableAcrossAllRows());
				 
				 
				 _tkTabInfos[qiIndex] = tkTabInfo;
				 _queryDataElementArray[qiIndex] = lasrQueryDataElement;
			}
			
		}
		
		_initialized = true;
		
	}
	
	/**
	 * Returns null for any row outside 0 to rowCount-1, any column outside 0 to the column
	 * count-1, or when no data or no measures were fetched; with 10 rows, row 10 yields null.
	 * Otherwise the column's TKTabInfo supplies the value.
	 */
	public Object getCellAt(long row, int column) {
		
		Object objectToReturn = null;
		
		
		
		if(_lasrAggregateInfo==null || _numberOfMeasuresInQuery<=0 || _queryDataElementList==null || 
		row<0 || row>=_rowCount || column<0 || column>=_totalColumnsAvailable || _queryDataElementArray==null || column>=_queryDataElementArray.length || _tkTabInfos[column]==null)
		{
			return objectToReturn;
		}
		
		objectToReturn = _tkTabInfos[column].getValue(row);
		
		
		
		return objectToReturn;
		
	}
	@Override
	public String toString() {
		return ResultHelper.toStringHiddenAndVisible(this);		
	}
	
	/**
	 * No totals are requested for removal, no row is a total, and every row shares the all-rows
	 * metadata.
	 */
	@Override
	public List<TotalType> getListOfRequestedTotalsToRemoveFromRows() {
		return null;
	}
	
	@Override
	public boolean isRowTotalOfType(long row, TotalType totalType) {
		return false;
	}
	
	@Override
	public RowMetadata getRowMetadata(long row) {
		return _queryProperties.getMetadataApplicableAcrossAllRows();
	}
	
	
	private TKTabInfo[] _tkTabInfos = new TKTabInfo[0];
	
	private boolean _initialized = false;
	
	private int _totalColumnsAvailable = 0;
	
	/**
	 * Name of the column in each global table whose first row names the input column that table
	 * aggregates.
	 */
	final static public String LASR_TKTAB_COLUMN_NAME = "Column";
	
	private QueryDataElement[] _queryDataElementArray = null;

	/**
	 * Any aggregation string that maps to a non-null LasrAggregation counts as supported.
	 */
	public static boolean isExecutionAggregationSupported(String aggregation, DataErrorHandlerInterface _dataErrorHandler) {
		boolean lasrAggFound = false;
		
		LasrAggregation lasrAggregation = LasrAggregation.getLasrAggregationForBIRDAggregationString(aggregation, _dataErrorHandler);
		
		if(lasrAggregation!=null) {
			return true;
		}
			
		return lasrAggFound;
	}

	private LasrSortInformation _lasrSortInformation = null;

	/**
	 * A percentile variable name is this prefix, then the aggregate index, then the suffix.
	 */
	public static final String LASR_TKTAB_PERCENTILE_PREFIX = "P_";
	public static final String LASR_TKTAB_PERCENTILE_SUFFIX = "_0";

	private int _numberOfMeasuresInQuery = 0;

	public Map<String,Object> getPropertyMap() {
		return _queryProperties.getPropertiesToAddToResultPropertyMap();
	}

	/**
	 * Aggregate results from the fetch; only element 0 and its global tables are read.
	 */
	private LASRAggregateInfo[] _lasrAggregateInfo = null;
}
