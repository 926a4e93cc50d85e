/*
 * Wraps a CrossAxisNormalize result built from a copy of the query with the post-aggregate
 * measures removed, and appends one column per post-aggregate measure after the inner result's
 * columns. The constructor strips the copy and adds any hidden totals the calculations reference
 * before it builds the inner result. initialize() must run before cells are read: it initializes
 * the inner result first, then prepares suppress-with-complement values. getCellAt sends
 * aggregated columns to the inner result and evaluates the others through each measure's
 * CalculationOperation, caching every computed cell. Most other methods delegate to the inner
 * result.
 */
package com.ralnoro.bidata.result.postAggregate.CrossAxis;

import com.ralnoro.bidata.error.DataError;
import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.error.ErrorLevel;
import com.ralnoro.bidata.error.ErrorType;
import com.ralnoro.bidata.query.Measure.MeasureColumn;
import com.ralnoro.bidata.query.NamedColumnInterface;
import com.ralnoro.bidata.query.QueryHelper;
import com.ralnoro.bidata.query.QueryProperties;
import com.ralnoro.bidata.query.QueryRunnerHelper;
import com.ralnoro.bidata.query.calculation.CalculationOperation;
import com.ralnoro.bidata.query.calculation.PostAggregateAnalysisSet;
import com.ralnoro.bidata.query.datastep.DataStepOperators;
import com.ralnoro.bidata.result.ColumnInfoInterface;
import com.ralnoro.bidata.result.InternalResultInterface;
import com.ralnoro.bidata.result.ResultHelper;
import com.ralnoro.bidata.result.RowMetadata;
import com.ralnoro.bidata.result.invalid.InvalidColumnInfo;
import com.ralnoro.bidata.result.postAggregate.LevelParentHelper;
import com.ralnoro.bidata.result.postAggregate.LevelParentInterface;
import com.ralnoro.bidata.result.postAggregate.PostAggregateCalculationColumnInfo;
import com.ralnoro.bidata.result.postAggregate.PostAggregateCalculationHelper;
import com.ralnoro.bidata.result.postAggregate.TotalType;
import com.ralnoro.bidata.result.suppress.SuppressHelper;
import com.ralnoro.bidata.util.Coordinate;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * This class is used for calculating Post Aggregate
 * measures on top of a normalized CrossAxis result.
 * It will call Normalize function which in turn may call Suppress
 */
public class CrossAxisPACalculateAndNormalize implements CrossAxisInterface, LevelParentInterface {
	/**
	 * Original query as passed in; used for the stop check, debug logging, the depth-error
	 * handler, the grand total result, locale and label.
	 */
	private QueryProperties	 _queryProperties;
	
	/**
	 * Cache of computed cells, filled only by getCellAt; null values are stored too, so
	 * containsKey separates a cached null from a cell not yet computed.
	 */
	private HashMap<Coordinate, Object> _coordinateToObjectMap = new HashMap<Coordinate, Object>() {		
		// Delegates to HashMap.put unchanged
		@Override
		public Object put(Coordinate key, Object value) {
			return super.put(key, value);
		}
	};
	/**
	 * Replaced in the constructor by the query's list; its order fixes the order of the appended
	 * columns, and its size is their count.
	 */
	private List<MeasureColumn> _postAggregateMeasureList = new ArrayList<MeasureColumn>();
	private CrossAxisInterface  _crossAxisResult = null;
	/**
	 * Raised on each uncached getCellAt and lowered on exit, so it counts nested evaluations
	 * currently in progress.
	 */
	private int _recursiveDepth = 0;	// used to find circular reference
	/**
	 * Filled by prepareHiddenTotals with totals added only so calculations can read them; returned
	 * live, not copied, by getListOfRequestedTotalsToRemoveFromRows.
	 */
	private List<TotalType> _listOfRequestedTotalsToRemove = new ArrayList<TotalType>();
	/**
	 * Stripped copy that drives the inner result and the total-operator checks.
	 */
	private QueryProperties 			_partiallyAggregatedQueryDefinition = null;


	public CrossAxisPACalculateAndNormalize(QueryProperties queryProperties) {
		_queryProperties = queryProperties;
		// Read from the original before the copy is stripped, so the measures stay known here.
		_postAggregateMeasureList = _queryProperties.getPostAggregateMeasures();

		// copy query definition without post aggregate measures
		_partiallyAggregatedQueryDefinition = new QueryProperties(queryProperties);
		// Only the copy loses them; _queryProperties still holds the post-aggregate measures.
		_partiallyAggregatedQueryDefinition.removePostAggregateMeasures();
		
		// Must run before the inner result is built so that the hidden totals are part of its
		// query definition.
		prepareHiddenTotals(_postAggregateMeasureList, _partiallyAggregatedQueryDefinition);
		
		_crossAxisResult = new CrossAxisNormalize(_partiallyAggregatedQueryDefinition);
	}

	/**
	 * For each total type referenced by any post-aggregate measure, the helper prepares that total
	 * on the copy and records it in the removal list; a referenced subtotal also pulls in its
	 * matching total, so a measure using only rowSubtotal yields calls for rowSubtotal and
	 * rowTotal.
	 */
	private void prepareHiddenTotals(List<MeasureColumn> postAggregateMeasureList, QueryProperties partiallyAggregatedQueryDefinition) {
		if ( PostAggregateCalculationHelper.isTotalReferenced(postAggregateMeasureList, TotalType.rowTotal)) {
			CrossAxisHiddenTotalHelper.prepareSpecificHiddenTotal(TotalType.rowTotal, partiallyAggregatedQueryDefinition, _listOfRequestedTotalsToRemove);
		}

		if ( PostAggregateCalculationHelper.isTotalReferenced(postAggregateMeasureList, TotalType.columnTotal)) {
			CrossAxisHiddenTotalHelper.prepareSpecificHiddenTotal(TotalType.columnTotal, partiallyAggregatedQueryDefinition, _listOfRequestedTotalsToRemove);
		}
		
		// When a subtotal is referenced, we must have it, and a total
		if ( PostAggregateCalculationHelper.isTotalReferenced(postAggregateMeasureList, TotalType.rowSubtotal)) {
			CrossAxisHiddenTotalHelper.prepareSpecificHiddenTotal(TotalType.rowSubtotal, partiallyAggregatedQueryDefinition, _listOfRequestedTotalsToRemove);
			CrossAxisHiddenTotalHelper.prepareSpecificHiddenTotal(TotalType.rowTotal, partiallyAggregatedQueryDefinition, _listOfRequestedTotalsToRemove);
		}
		
		// When a subtotal is referenced, we must have it, and a total
		if ( PostAggregateCalculationHelper.isTotalReferenced(postAggregateMeasureList, TotalType.columnSubtotal)) {
			CrossAxisHiddenTotalHelper.prepareSpecificHiddenTotal(TotalType.columnSubtotal, partiallyAggregatedQueryDefinition, _listOfRequestedTotalsToRemove);
			CrossAxisHiddenTotalHelper.prepareSpecificHiddenTotal(TotalType.columnTotal, partiallyAggregatedQueryDefinition, _listOfRequestedTotalsToRemove);
		}
	}

	@Override
	public void initialize() {
		// Runs before the stop check, so the inner result is initialized even when the query is
		// stopping.
		_crossAxisResult.initialize();
		
		// Timing starts after the inner initialize, so the logged time covers only the suppress
		// work below.
		long startTime = System.currentTimeMillis();
		
		// On stop, suppress preparation and time logging are both skipped.
		if ( QueryHelper.shouldQueryStopExecution(_queryProperties)) {
			return;
		}
		
		_queryProperties.debugLog("CrossAxisPACalculateAndNormalize");
		
		List<NamedColumnInterface> namedColumnList = QueryRunnerHelper.buildReferencedColumnList(_queryProperties);
		
		// Get the results to suppress
		List<Integer> suppressColumnIndicesList = SuppressHelper.getColumnIndicesToSuppressWithComplement(this, namedColumnList);
		
		// Compute the initial values for suppressed columns
		for (Integer columnIndice : suppressColumnIndicesList) {
			SuppressHelper.computeInitialValuesForSuppressWithComplement(this, columnIndice.intValue(), namedColumnList);
		}
		

		long endTime = System.currentTimeMillis();
		_queryProperties.debugLogTime(startTime, endTime, getClass());
	}

	
	@Override
	public int getColumnCount() {
		// Aggregated columns come first, then one per measure; for example 5 inner columns and 2
		// measures give 7.
		int aggregatedColumnCount = _crossAxisResult.getColumnCount();
		int postAggregatedCalculationColumnCount = _postAggregateMeasureList.size();
		return (aggregatedColumnCount + postAggregatedCalculationColumnCount);
	}


	@Override
	public ColumnInfoInterface getColumnInfo(int columnIndex) {
		int aggregatedColumnCount = _crossAxisResult.getColumnCount();
		// With 5 inner columns, index 6 maps to measure 1; an index of 7 or more falls through to
		// InvalidColumnInfo. A new column info is built on every call.
		if ( columnIndex < aggregatedColumnCount) {
			return _crossAxisResult.getColumnInfo(columnIndex);
		} else {
			int postAggregatedCalculationColumnCount = _postAggregateMeasureList.size();
			int PostAggregatedColumnIndex = columnIndex - aggregatedColumnCount;
			if ( PostAggregatedColumnIndex < postAggregatedCalculationColumnCount) {
				return new PostAggregateCalculationColumnInfo( _postAggregateMeasureList.get(PostAggregatedColumnIndex));
			}
		}
		return new InvalidColumnInfo();
	}


	@Override
	public Object getCellAt(long row, int column) {
		Object returnedObject = null;
		
		Coordinate coordinate = new Coordinate(row, column);
		// A cached cell, null included, returns at once without touching the depth counter.
		if ( _coordinateToObjectMap.containsKey(coordinate)) {
			returnedObject = _coordinateToObjectMap.get(coordinate);
		} else {
			++_recursiveDepth;
			// At 500 nested evaluations an error is reported only if a handler exists; the cell
			// returns null and is not cached, so a later call computes it again.
			if ( _recursiveDepth >= 500) {
				DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.invalidInternalState, new Exception("Post aggregate result is referring to itself in too deep a manner, check for self reference"));
				DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
				if ( dataErrorHandler != null) {
					dataErrorHandler.addError(dataError);
				}
			} else {
				int aggregatedColumnCount = _crossAxisResult.getColumnCount();
				// With a null list, the cell is cached as null.
				if ( _postAggregateMeasureList != null) {
					int postAggregatedCalculationColumnCount = _postAggregateMeasureList.size();
					
					if(column < aggregatedColumnCount ){
						/*
						 * Aggregated results are to be added before post aggregates.
						 */
						returnedObject = _crossAxisResult.getCellAt(row, column);
						
					}else if(column < (aggregatedColumnCount + postAggregatedCalculationColumnCount)){
						/*
						 * Post aggregate calculations will begin after all aggregate results are added.
						 */
						int indexIntoCalculations = column - aggregatedColumnCount;
						MeasureColumn measureColumnWithPostAggregateCalculation = _postAggregateMeasureList.get(indexIntoCalculations);
						CalculationOperation calculationOperation = measureColumnWithPostAggregateCalculation.getCalculationOperation();
						
						if (calculationOperation != null){		
							// The grand total row index is passed as row 0.
							int grandTotalRowIndex = 0;
							
							// Total row indices are found from the row axis members and cast from
							// long to int; the subtotal lookups also take parent-index lists.
							int columnTotalRowIndex = (int)LevelParentHelper.getColumnTotalRowIndex(row, _crossAxisResult.getRowAxisMembers());
							
							int rowTotalRowIndex = (int)LevelParentHelper.getRowTotalRowIndex(row, _crossAxisResult.getRowAxisMembers());
							
							int columnSubtotalRowIndex = LevelParentHelper.getColumnSubtalTotalRowIndex(row, 
												_crossAxisResult.getRowAxisMembers(), 
												_crossAxisResult.getRowMemberParentIndices());
							
							int rowSubtotalRowIndex = LevelParentHelper.getRowSubtotalRowIndex(row, 
									_crossAxisResult.getRowAxisMembers(), _crossAxisResult.getColumnMemberParentIndices());
							
							grandTotalRowIndex = 0;
							
							// Passing this lets the calculation read other cells through
							// getCellAt, including other post-aggregate columns, which is how
							// nesting and self reference arise; the cache computes each cell once.
							PostAggregateAnalysisSet postAggregateAnalysisSet = new PostAggregateAnalysisSet(this, 
												(int)row, 
												grandTotalRowIndex,
												rowTotalRowIndex,
												columnTotalRowIndex,
												rowSubtotalRowIndex,
												columnSubtotalRowIndex,
												getDataErrorHandler());
							
							// Use the last valid defined grand total result
							InternalResultInterface grandTotalResult = _queryProperties.getLastValidDefinedGrandTotalResult();
							// The grand total comes from the query properties, not from this
							// result.
							postAggregateAnalysisSet.setGrandTotalResult(grandTotalResult);
							
							returnedObject = calculationOperation.evaluatePostAggregateResult(postAggregateAnalysisSet);
						}	
					}
				}
				// Cached only after evaluation completes, so a cell reached again while it is
				// being computed recomputes instead of hitting the cache.
				_coordinateToObjectMap.put(coordinate, returnedObject);
			} // else
			// Lowered on both branches, so depth returns to its value before this call.
			--_recursiveDepth;
		}
		return returnedObject;
	}




	/**
	 * This function is used to see if the whole query contains the row
	 * total data step operator.  User can ask for totals in the data step
	 * (which shows up as rows), or be shown a header by using the ROW_TOTAL
	 * operator
	 */
	public boolean isRowTotalInData() {
		// Asks the stripped copy, not the original query.
		return _partiallyAggregatedQueryDefinition.isDataStepOperatorUsed(DataStepOperators.rowTotal);
	}

	/**
	 * This function is used to see if the whole query contains the column
	 * total data step operator.  User can ask for totals in the data step
	 * (which shows up as columns), or be shown a header by using the COLUMN_TOTAL
	 * operator
	 */
	public boolean isColumnTotalInData(){
		return _partiallyAggregatedQueryDefinition.isDataStepOperatorUsed(DataStepOperators.columnTotal);
	}
	
	@Override
	public RowMetadata getRowMetadata(long row) {
		return _crossAxisResult.getRowMetadata(row);
	}


	@Override
	public long getTotalRowCount() {
		// Post-aggregate measures add columns only, so the row count is the inner result's.
		return _crossAxisResult.getTotalRowCount();
	}


	@Override
	public DataErrorHandlerInterface getDataErrorHandler() {
		// Handler handed to calculations; the depth error above goes to the query's handler
		// instead.
		return _crossAxisResult.getDataErrorHandler();
	}


	@Override
	public Date getLastKnownDataUpdate() {
		return _crossAxisResult.getLastKnownDataUpdate();
	}


	@Override
	public Date getLastUpdateOfTableOrMetadata() {
		return _crossAxisResult.getLastUpdateOfTableOrMetadata();
	}


	@Override
	public String getName() {
		return _crossAxisResult.getName();
	}

	@Override
	public String toString() {
		// Formatting is done by ResultHelper over this object, so post-aggregate cells are
		// computed through getCellAt.
		return ResultHelper.toStringHiddenAndVisible(this);
	}

	@Override
	public long getActualDataRowCount() {
		return _crossAxisResult.getActualDataRowCount();
	}

	@Override
	public boolean grandTotalsVisible() {
		return _crossAxisResult.grandTotalsVisible();
	}

	@Override
	public InternalResultInterface getColumnAxisMembers() {
		return _crossAxisResult.getColumnAxisMembers();
	}

	@Override
	public InternalResultInterface getRowAxisMembers() {
		return _crossAxisResult.getRowAxisMembers();
	}
	

	@Override
	public List<TotalType> getListOfRequestedTotalsToRemoveFromRows() {
		// Filled by the constructor; callers receive the same list instance.
		return _listOfRequestedTotalsToRemove;
	}

	@Override
	public boolean isRowTotalOfType(long row, TotalType totalType) {
		return _crossAxisResult.isRowTotalOfType(row, totalType);
	}

	@Override
	public Map<String, Object> getPropertyMap() {
		return _crossAxisResult.getPropertyMap();
	}

	@Override
	public long getImmediateRowParent(long row) {
		// Computed here from the inner result's row axis and row parent indices rather than
		// delegated.
		return LevelParentHelper
				.getImmediateRowParent(row, _crossAxisResult.getRowAxisMembers(), _crossAxisResult.getRowMemberParentIndices());
	}

	@Override
	public long getImmediateColumnParent(long row) {
		// Uses the row axis members with the column parent indices, mirroring the row version.
		return LevelParentHelper
				.getImmediateColumnParent(row, _crossAxisResult.getRowAxisMembers(), _crossAxisResult.getColumnMemberParentIndices());
	}


	@Override
	public List<Integer> getColumnMemberParentIndices() {
		return _crossAxisResult.getColumnMemberParentIndices();
	}

	@Override
	public List<Integer> getRowMemberParentIndices() {
		return _crossAxisResult.getRowMemberParentIndices();
	}

	@Override
	public List<String> getRowHierarchyIdentifierList() {
		return _crossAxisResult.getRowHierarchyIdentifierList();
	}

	@Override
	public List<String> getColumnHierarchyIdentifierList() {
		return _crossAxisResult.getColumnHierarchyIdentifierList();
	}

	@Override
	public Locale getDataSourceLocale() {
		// Locale and label come from the query properties rather than the inner result.
		return _queryProperties.getDataSourceLocale();
	}

	@Override
	public String getLabel() {
		return _queryProperties.getLabel();
	}
}
