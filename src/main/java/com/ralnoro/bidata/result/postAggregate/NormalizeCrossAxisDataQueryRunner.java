/*
 * Rebuilds a sorted result as a dense cross of column axis members by row axis members, inserting
 * constructed rows where an intersection has no data. The constructor drops the normalize step
 * from the query and wraps the inner runner in a SimpleResultSorter. initialize collects the
 * unique members of each axis and sorts the row members. For each column member it walks the row
 * headers against that member's block of rows, recording either a real row index or an index into
 * the list of constructed intersections. getCellAt resolves a row through that index list and
 * fills constructed cells with missing values.
 */
package com.ralnoro.bidata.result.postAggregate;

import com.ralnoro.bidata.error.DataError;
import com.ralnoro.bidata.error.ErrorLevel;
import com.ralnoro.bidata.error.ErrorType;
import com.ralnoro.bidata.query.BidataConstants;
import com.ralnoro.bidata.query.QueryHelper;
import com.ralnoro.bidata.query.QueryProperties;
import com.ralnoro.bidata.query.datastep.DataStepOperators;
import com.ralnoro.bidata.result.AbstractSingleResultComposite;
import com.ralnoro.bidata.result.ColumnInfoInterface;
import com.ralnoro.bidata.result.InternalResultInterface;
import com.ralnoro.bidata.result.ResultQueryRunnerFactory;
import com.ralnoro.bidata.result.RowMetadata;
import com.ralnoro.bidata.result.brush.BrushColumnInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Provide a layer of indirection between results and the way that normalized data is constructed.
 *
 */
public class NormalizeCrossAxisDataQueryRunner extends AbstractSingleResultComposite {
	
	/**
	 * Kept so initialize can check for early stop, read query limits and log timings, and report
	 * errors through its error handler.
	 */
	private QueryProperties _queryProperties;
	/**
	 * Both header counts are set by initialize before the cell limit check, so they hold values
	 * even when initialize stops at the limit and yields no rows.
	 */
	private long _rowAxisHeaderCount = 0;
	private long _columnAxisHeaderCount = 0;
	
	/**
	 * One entry per output row: when the constructed flag is true, the row index points into
	 * _addedRowsWithMissing; otherwise it points into the sorted inner result.
	 */
	public static class ResultAndRowIndex {
		private boolean _constructedValue = false;
		private long _rowIndex = 0;

		public ResultAndRowIndex(boolean constructedValue, long rowIndex) {
			_constructedValue = constructedValue;
			_rowIndex = rowIndex;
		}
		
		public boolean getIsConstructedValue() {
			return _constructedValue;
		}
		
		public long getRowIndex() {
			return _rowIndex;
		}
		
	}
	
	public long getRowAxisHeaderCount() {
		return _rowAxisHeaderCount;
	}

	public long getColumnAxisHeaderCount() {
		return _columnAxisHeaderCount;
	}

	/**
	 * Each column member adds exactly one entry per row header, so a full run yields column
	 * members times row headers rows, grouped by column member; for example, 3 members and 4
	 * headers give 12 rows.
	 */
	private List<ResultAndRowIndex> _sortedListIndices = new ArrayList<ResultAndRowIndex>();
    
	/**
	 * Constructor 
	 * @param queryProperties queryProperties
	 */
	public NormalizeCrossAxisDataQueryRunner(QueryProperties queryProperties) {
		_queryProperties = queryProperties;
		
		// Removed before the factory call, so the inner runner is built from a query that no
		// longer asks for normalizeData.
		queryProperties.removeDataStepsMatchingOperator(DataStepOperators.normalizeData);
		
		//sort the underlying dataset
		_result = new SimpleResultSorter(ResultQueryRunnerFactory.getInternalQueryRunner(queryProperties), _queryProperties);	
	}

	/**
	 * Constructed rows for missing intersections, in creation order, so the nth constructed entry
	 * is stored at index n.
	 */
	private List<ConstructedAxisIntersection> _addedRowsWithMissing = new ArrayList<ConstructedAxisIntersection>();

	@Override
	public void initialize() {
		super.initialize();
		
		// Stopping here leaves both lists empty, so the result reports zero rows.
		if (QueryHelper.shouldQueryStopExecution(_queryProperties)) {
			return;
		}

		long startTime = System.currentTimeMillis();
		long lastTime = startTime;
		
		// Both lists are cleared so that a repeated initialize does not append to the rows built
		// by an earlier run.
		_sortedListIndices.clear();
		_addedRowsWithMissing.clear();
		
		AxisMembersSet columnAxisMembers = new AxisMembersSet("column", _result, _queryProperties);
		_queryProperties.debugLogTime(lastTime, (lastTime = System.currentTimeMillis()), "after column axis");
		
		AxisMembersSet rowAxisMembers = new AxisMembersSet("row", _result, _queryProperties);
		_queryProperties.debugLogTime(lastTime, (lastTime = System.currentTimeMillis()), "after row axis");
		
		columnAxisMembers.initialize();		
		_queryProperties.debugLogTime(lastTime, (lastTime = System.currentTimeMillis()), "after column axis initialize");
		
		// The walk below advances through each column block in step with these headers, so it
		// relies on both being in the same sorted order.
		InternalResultInterface sortedRowAxisMembers = new SimpleResultSorter(rowAxisMembers, _queryProperties);
		sortedRowAxisMembers.initialize();
		
		_queryProperties.debugLogTime(lastTime, (lastTime = System.currentTimeMillis()), "after row axis initialize");
		
		_rowAxisHeaderCount = sortedRowAxisMembers.getTotalRowCount();   
		int addedRowCounter = 0;
		_columnAxisHeaderCount = columnAxisMembers.getTotalRowCount();

		long midTierCellLimit = _queryProperties.getQueryLimits().getMidTierCellLimit();
		
		int columnCount = _result.getColumnCount();
		
		// For example, 10 row headers times 5 column members times 4 columns give 200 cells; above
		// the mid tier limit, a severe truncation error is reported and no rows are built.
		long totalCells = _rowAxisHeaderCount * _columnAxisHeaderCount * columnCount;

		if (totalCells > midTierCellLimit) {
			DataError error = new DataError(ErrorLevel.Severe,
					ErrorType.dataTruncated,
					new Exception("Too much data to normalize truncated to preserve heap space"));
			_queryProperties.getDataErrorHandler().addError(error);
			return;
		}
		
		List<Integer> hiddenAndVisibleColumnsToConsiderOnRowAxis = AxisMembersSet.constructHiddenAndVisibleColumnsToConsiderForRealAxis(_result, "row");
		
		for (int memberSetIndex = 0; memberSetIndex < _columnAxisHeaderCount; memberSetIndex++) {
			
			UniqueAxisMembers membersUnderConsideration = columnAxisMembers.getUniqueAxisMembers(memberSetIndex);
			long rowCountOfConsideredMember = membersUnderConsideration.getRowCount();
			
			// A block holding at least as many rows as there are headers is taken in order without
			// comparing members; for example, 4 headers and a block starting at row 8 map to rows
			// 8, 9, 10 and 11.
			if (rowCountOfConsideredMember >= _rowAxisHeaderCount) {
				long rowToConsider = membersUnderConsideration.getStartRowIndex();
				
				for (long rowAxisMemberIndex = 0; rowAxisMemberIndex < _rowAxisHeaderCount; rowAxisMemberIndex++) {
					
					ResultAndRowIndex resultAndRowIndex = new ResultAndRowIndex(false, rowToConsider);
					_sortedListIndices.add(resultAndRowIndex);
					rowToConsider++;
				}
			} else {
				long endRowIndex = membersUnderConsideration.getLastRowIndex();
				
				long rowToConsider = membersUnderConsideration.getStartRowIndex();
				
				for (long rowAxisMemberIndex = 0; rowAxisMemberIndex < _rowAxisHeaderCount; rowAxisMemberIndex++) {
					// Each header is compared with the current row of the block, using only the
					// row axis columns collected above.
					UniqueAxisMembers uniqueHierarchyMembersOfAxisHeader = new UniqueAxisMembers(rowAxisMemberIndex, sortedRowAxisMembers, hiddenAndVisibleColumnsToConsiderOnRowAxis);
					UniqueAxisMembers uniqueHierarchyMembersOfConsideredRow = new UniqueAxisMembers(rowToConsider, _result, hiddenAndVisibleColumnsToConsiderOnRowAxis);
					
					if (uniqueHierarchyMembersOfAxisHeader.equals(uniqueHierarchyMembersOfConsideredRow)) {
						ResultAndRowIndex resultAndRowIndex = new ResultAndRowIndex(false, rowToConsider);
						_sortedListIndices.add(resultAndRowIndex);
						
						// The cursor stops at the block's last row, so any later headers are
						// compared against that row again and become constructed rows unless they
						// match it.
						if (rowToConsider < endRowIndex) {
							rowToConsider++;
						}
					} else {
						//need to construct a missing value row
						ConstructedAxisIntersection constructedIntersection = new ConstructedAxisIntersection(membersUnderConsideration, uniqueHierarchyMembersOfAxisHeader, RowMetadata.getInstanceForNormal());
												
						// The running counter matches the position in _addedRowsWithMissing where
						// this intersection is stored next.
						ResultAndRowIndex resultAndRowIndex = new ResultAndRowIndex(true, addedRowCounter);
						_sortedListIndices.add(resultAndRowIndex);
						
						_addedRowsWithMissing.add(constructedIntersection);
						
						addedRowCounter++;
						
					}
				}
			}
		}
		
		_queryProperties.debugLogTime(lastTime, System.currentTimeMillis(), "after construction");
		
		long endTime = System.currentTimeMillis();
		_queryProperties.debugLogTime(startTime, endTime, getClass());
	}

	/**
	 * get the total number of ids in the iterator
	 */
	@Override
	public long getTotalRowCount() {
		return _sortedListIndices.size();
	}
	
    /**
     * get the object at the cell
     */
	@Override
	public Object getCellAt(long row, int column) {
		// Rows past the index list return null.
		if (row < _sortedListIndices.size()) {
			ResultAndRowIndex resultAndRowIndex = _sortedListIndices.get((int) row);
			
			long translatedRowIndex = resultAndRowIndex.getRowIndex();
			if (resultAndRowIndex.getIsConstructedValue()) {
				if (translatedRowIndex < _addedRowsWithMissing.size()) {
					ConstructedAxisIntersection constructedIntersection = _addedRowsWithMissing.get((int) translatedRowIndex);
					
					Object object = constructedIntersection.getHiddenAndVisibleObjectAtColumn(column);
					
					ColumnInfoInterface columnInfo =_result.getColumnInfo(column);
					
					// A null in a categorical column stays null, while a null in any other column
					// becomes the numeric missing double.
					if (object == null && !columnInfo.getIsUsageCategorical()) {
						//in the case of a numeric type, send it as a double missing value 
						object = BidataConstants.MISSING_NUMERIC_DOUBLE;
					}
					
					// Brush columns always read 0 in constructed rows; this overrides any value
					// set above.
					if (columnInfo instanceof BrushColumnInfo) {
						object = 0d;
					}
					
					return object;
				}
				
				return "Unexpected row index out of missing";
			} 
			
			// Real rows are read from the sorted inner result at the recorded index.
			return _result.getCellAt(translatedRowIndex, column);
		}
		
		return null;
	}
	
}
