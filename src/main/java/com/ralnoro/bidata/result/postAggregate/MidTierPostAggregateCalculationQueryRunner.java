/*
 * Wraps a query runner built from a copy of the query with its post aggregate measures removed,
 * and computes those measures itself, cell by cell. The constructor builds that inner result. It
 * adds a grand total step when a measure calculation needs one. initialize must run next: it
 * builds the column map, marking each inner column either as passed through or as the post
 * aggregate measure whose name matches it, and appends unmatched measures at the end. getCellAt
 * reads through that map and caches each resolved cell by coordinate. It also tracks nesting
 * depth, because a calculation receives this runner and can read other cells of it.
 */
package com.ralnoro.bidata.result.postAggregate;

import com.ralnoro.bidata.error.DataError;
import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.error.ErrorLevel;
import com.ralnoro.bidata.error.ErrorType;
import com.ralnoro.bidata.query.Measure.MeasureColumn;
import com.ralnoro.bidata.query.QueryProperties;
import com.ralnoro.bidata.query.calculation.CalculationOperation;
import com.ralnoro.bidata.query.calculation.PostAggregateAnalysisSet;
import com.ralnoro.bidata.query.datastep.DataStepOperation;
import com.ralnoro.bidata.query.datastep.DataStepOperators;
import com.ralnoro.bidata.result.AbstractSingleResultComposite;
import com.ralnoro.bidata.result.ColumnInfoInterface;
import com.ralnoro.bidata.result.InternalResultInterface;
import com.ralnoro.bidata.result.ResultQueryRunnerFactory;
import com.ralnoro.bidata.result.SingleResult;
import com.ralnoro.bidata.result.invalid.InvalidColumnInfo;
import com.ralnoro.bidata.util.Coordinate;
import com.ralnoro.bidata.util.EqualsUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Provide a layer of indirection between a result and the way that a result with
 * mid tier post aggregate measures is calculated
 *
 */
public class MidTierPostAggregateCalculationQueryRunner extends AbstractSingleResultComposite {

	/**
	 * Kept for initialize and getCellAt, which read the post aggregate measure list, the grand
	 * total result and the error handler from it.
	 */
	private QueryProperties _queryProperties;    
	/**
	 * Cache of resolved cells keyed by row and column; null results are stored too, so a lookup
	 * uses containsKey rather than a null check.
	 */
	private HashMap<Coordinate, Object> _coordinateToObjectMap = new HashMap<Coordinate, Object>();
	/**
	 * Number of uncached getCellAt calls currently in progress; it rises on each cache miss and
	 * falls when that call finishes, so it is back to zero after every outermost call.
	 */
	private int _recursiveDepth = 0;
	

	/**
	 * Constructor
	 * @param queryProperties
	 */
	public MidTierPostAggregateCalculationQueryRunner(QueryProperties queryProperties) {
		// The original properties are kept as given; the changes below are made on a new
		// QueryProperties built from them, which only the inner runner sees.
		_queryProperties = queryProperties;

		//detach post aggregate calculations from the regular aggregate
		QueryProperties partiallyAggregatedQueryDefinition = new QueryProperties(queryProperties);
		
		// When a measure calculation uses the grand total, the inner query is asked for it even if
		// it is not displayed, so calculations can read it later.
		if (queryProperties.doesCalculationOnMeasureContainGrandTotal()) {
			partiallyAggregatedQueryDefinition.addDataStepOperation(new DataStepOperation(DataStepOperators.grandTotalNeededPossiblyNotDisplayed));
		}
		
		// The inner query computes only the regular measures; this runner supplies every post
		// aggregate measure itself in getCellAt.
		partiallyAggregatedQueryDefinition.removePostAggregateMeasures(); 

		// Every pass-through column, both its values and its column info, is read from this inner
		// runner at the same column index.
		_result = (ResultQueryRunnerFactory.getInternalQueryRunner(partiallyAggregatedQueryDefinition));	
	}

	/**
	 * get the post aggregate measures requiring a complete grand total percentage
	 * @return
	 */
	List<String> getIdentifiersToPerformGrandTotalPercentage(List<MeasureColumn> measureColumnList) {
		// Collects the name of each non-null measure flagged as a post aggregate calculation; a
		// null list yields an empty list.
		List<String> identifierList = new ArrayList<String>();
		if (measureColumnList != null) {
			for (MeasureColumn measureColumn : measureColumnList) {
				if ((measureColumn != null) && (measureColumn.isPostAggregateCalculation())) {
					identifierList.add(measureColumn.getName());
				}
			}
		}
		return identifierList;
	}

	/**
	 * One entry per output column: a null measure means the column is read from the inner result,
	 * while a set measure means the cell is calculated here.
	 */
	private static class ColumnToResultOrPostAggMeasure {
		
		private MeasureColumn _measureColumn;
		
		public ColumnToResultOrPostAggMeasure() {
			//empty
		}
		
		public ColumnToResultOrPostAggMeasure(MeasureColumn measureColumn) {
			_measureColumn = measureColumn;
		}
		
		public boolean hasPostAggMeasure() {
			return (_measureColumn != null);
		}
		
		public MeasureColumn getPostAggregateMeasure() {
			return _measureColumn;
		}
		
		@Override
		public String toString() {
			StringBuilder stringBuilder = new StringBuilder();
			
			if (_measureColumn != null) {
				stringBuilder.append("measure:" + _measureColumn.getName());
			} else {
				stringBuilder.append("column");
			}
			
			return stringBuilder.toString();
		}
		
	}
	
	private List<ColumnToResultOrPostAggMeasure> _columnToResultOrPostAggMeasureList = new ArrayList<ColumnToResultOrPostAggMeasure>();
		
	/**
	 * get the number of columns in the iterator
	 */
	@Override
	public int getColumnCount() {
		// Zero until initialize has built the column map; after that it is the inner column count
		// plus any appended measures.
		return _columnToResultOrPostAggMeasureList.size();
	}

	/**
	 * get the column info -- just add and offset and overlay the rest
	 */
	@Override
	public ColumnInfoInterface getColumnInfo(int columnIndex) {
		// Indexes past the map return InvalidColumnInfo instead of reaching the inner result.
		if (columnIndex < _columnToResultOrPostAggMeasureList.size()) {
			ColumnToResultOrPostAggMeasure columnToResultOrPostAggMeasure = _columnToResultOrPostAggMeasureList.get(columnIndex);
			if (columnToResultOrPostAggMeasure.hasPostAggMeasure()) {
				return new PostAggregateCalculationColumnInfo(columnToResultOrPostAggMeasure.getPostAggregateMeasure());
			}
			// Pass-through entries are created in inner column order starting at 0, so the map
			// index equals the inner column index here.
			return _result.getColumnInfo(columnIndex);
		}
		return new InvalidColumnInfo();
	}
		
		
	private MeasureColumn getMeasureMatchingColumnInfo(ColumnInfoInterface columnInfo, List<MeasureColumn> postAggregateMeasureList) {
		if ((columnInfo != null ) && (postAggregateMeasureList != null)) {
			for(MeasureColumn measureColumn : postAggregateMeasureList) {
				// Matching is by name only, and the first matching measure in the list wins.
				if ((measureColumn != null) && (EqualsUtil.areEquals(columnInfo.getName(), measureColumn.getName()))) {
					return measureColumn;
				}
			}
		}
		return null;
	}
		
	private boolean columnInPostAggregateMeasures(ColumnInfoInterface columnInfo, List<MeasureColumn> postAggregateMeasureList) {
		MeasureColumn measureColumn = getMeasureMatchingColumnInfo(columnInfo, postAggregateMeasureList);
		
		return (measureColumn != null);
	}
		
	/**
	 * remove the measure from the post aggregate list
	 * @param measureColumnToRemove
	 * @param postAggregateMeasureList
	 * @return
	 */
	public List<MeasureColumn> removeMeasureFromList(MeasureColumn measureColumnToRemove, List<MeasureColumn> postAggregateMeasureList) {
		List<MeasureColumn> newList = new ArrayList<MeasureColumn>();
		for(MeasureColumn measureColumn : postAggregateMeasureList) {
			// Every entry with the same name is dropped, and a new list is returned so the
			// caller's list is untouched; for example, removing a from [a, b, a] gives [b].
			if (!EqualsUtil.areEquals(measureColumnToRemove.getName(), measureColumn.getName())) {
				newList.add(measureColumn);
			}
		}
		return newList;
	}
		
	/**
	 * Initialize the query runner
	 */
	@Override
	public void initialize() {
		super.initialize();
			
		_columnToResultOrPostAggMeasureList = new ArrayList<ColumnToResultOrPostAggMeasure>();
		
		// Example trace: inner columns [region, sales, ratio] and measures [ratio, share] give the
		// map [column, column, measure:ratio, measure:share], so getColumnCount returns 4.
		List<MeasureColumn> postAggregateMeasureList = _queryProperties.getPostAggregateMeasuresWithoutAggregateGrouping();
		
		int columnCount = _result.getColumnCount();
			
		for(int columnIndex = 0; columnIndex < columnCount; columnIndex++) {
			ColumnInfoInterface columnInfo = _result.getColumnInfo(columnIndex);
			if (columnInPostAggregateMeasures(columnInfo, postAggregateMeasureList)) {
				MeasureColumn measureColumn = getMeasureMatchingColumnInfo(columnInfo, postAggregateMeasureList);
				// Dropping the matched measure means a later inner column with the same name is
				// passed through, and the measure is not appended again in the loop below.
				postAggregateMeasureList = removeMeasureFromList(measureColumn, postAggregateMeasureList);
					
				ColumnToResultOrPostAggMeasure columnToPostAggMeasure = new ColumnToResultOrPostAggMeasure(measureColumn);		
				_columnToResultOrPostAggMeasureList.add(columnToPostAggMeasure);
			} else {
				ColumnToResultOrPostAggMeasure columnToPostAggMeasure = new ColumnToResultOrPostAggMeasure();		
				_columnToResultOrPostAggMeasureList.add(columnToPostAggMeasure);
			}
		}
		
		//add any post aggregate measure to the list that have not yet been added
		for(MeasureColumn measureColumn : postAggregateMeasureList) {
			// Measures with no matching inner column go after all inner columns, so their indexes
			// never collide with inner column indexes.
			if (measureColumn != null) {
				ColumnToResultOrPostAggMeasure columnToPostAggMeasure = new ColumnToResultOrPostAggMeasure(measureColumn);		
				_columnToResultOrPostAggMeasureList.add(columnToPostAggMeasure);
			}
		}
	}
	
	/**
	 * get the cell at the location specified
	 */
	@Override
	public Object getCellAt(long row, int column) {
		// Stays null when the column is outside the map or the measure has no calculation
		// operation, and that null is cached like any other value.
		Object returnedObject = null;
		Coordinate coordinate = new Coordinate(row, column);
		
		if (_coordinateToObjectMap.containsKey(coordinate)) {
			returnedObject = _coordinateToObjectMap.get(coordinate);
		} else {
			_recursiveDepth++;
			
			// When the query has no defined grand total result, the inner result stands in as the
			// total; the cast requires that object to be a SingleResult.
			InternalResultInterface grandTotalResult = _queryProperties.getLastValidDefinedGrandTotalResult();
			if (!(((SingleResult) grandTotalResult).resultDefined())) {
				grandTotalResult = _result; //use the current as the total result if its not defined
			}
			
			// At 500 nested misses, a severe error is reported and null is returned without
			// caching, so a later call will try the calculation again.
			if (_recursiveDepth >= 500) { //log an error that something has gone wrong with self reference
				DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.invalidInternalState, new Exception("Post aggregate result is referring to itself in too deep a manner, check for self reference"));
				DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
				if (dataErrorHandler != null) {
					dataErrorHandler.addError(dataError); 
				}
			} else {
				if (column < _columnToResultOrPostAggMeasureList.size()) {
					ColumnToResultOrPostAggMeasure columnToResultOrPostAggMeasure = _columnToResultOrPostAggMeasureList.get(column);

					if (!columnToResultOrPostAggMeasure.hasPostAggMeasure()) {
						returnedObject = _result.getCellAt(row, column);
					} else {
						MeasureColumn measureColumnWithPostAggregateCalculation = columnToResultOrPostAggMeasure.getPostAggregateMeasure();
						
						CalculationOperation calculationOperation = measureColumnWithPostAggregateCalculation.getCalculationOperation();
					
						if (calculationOperation != null) {
						    // The grand total and column indexes are fixed at 0 while the row
						    // total and row subtotal use the current row; for row 7 the set gets
						    // indexes 0, 7, 0, 7, 0.
						    int grandTotalRowIndex = 0;                      
						    int rowTotalIndex = (int) row;
						    int columnTotalIndex = 0;                                              
						    int rowSubtotalIndex = (int) row;
						    int columnSubtotalIndex = 0;                    
								   
						    // Passing this runner lets the calculation read other cells through
						    // getCellAt, which is how nested calls and the depth count arise.
						    PostAggregateAnalysisSet postAggregateAnalysisSet = new PostAggregateAnalysisSet(this, (int) row, 
						    	grandTotalRowIndex, rowTotalIndex, 
						    	columnTotalIndex, rowSubtotalIndex, 
						    	columnSubtotalIndex, getDataErrorHandler());
						    // The grand total, column total and column subtotal all refer to the
						    // same result object.
						    postAggregateAnalysisSet.setGrandTotalResult(grandTotalResult); //for now set the grand total to be the whole grid
							postAggregateAnalysisSet.setColumnTotalResult(grandTotalResult); //for now set the column total to be the whole grid
							postAggregateAnalysisSet.setColumnSubtotalResult(grandTotalResult); //for now set the column subtotal to be the whole grid
							    
						    returnedObject = calculationOperation.evaluatePostAggregateResult(postAggregateAnalysisSet);
						}
					}
				}
				// Only the branch below the depth limit stores into the cache.
				_coordinateToObjectMap.put(coordinate, returnedObject);
			}
			// Runs in both branches, so the depth is restored whether the cell was computed or
			// refused.
			_recursiveDepth--;
		}
		return returnedObject;
	}
}
