/*
 * Turns a sorted query result into a dense grid of row-axis members crossed with column-axis
 * members, giving one output row per intersection. All row members for the first column member
 * come first, then those for the next column member. The constructor wraps the internal query
 * runner in a SimpleResultSorter. initialize builds both axis member sets, their hierarchy
 * identifiers and parent indices, then fills _sortedListIndiceArray so each output row points at a
 * real row of the sorted result or at a ConstructedAxisIntersection. Cell and metadata lookups
 * resolve rows through that array, so initialize must run first.
 */
package com.ralnoro.bidata.result.postAggregate.CrossAxis;

import com.ralnoro.bidata.error.DataError;
import com.ralnoro.bidata.error.ErrorLevel;
import com.ralnoro.bidata.error.ErrorType;
import com.ralnoro.bidata.query.ColumnInfoHelper;
import com.ralnoro.bidata.query.QueryHelper;
import com.ralnoro.bidata.query.QueryProperties;
import com.ralnoro.bidata.query.datastep.DataStepOperators;
import com.ralnoro.bidata.result.AbstractSingleResultComposite;
import com.ralnoro.bidata.result.ColumnInfoInterface;
import com.ralnoro.bidata.result.DataItemInfo;
import com.ralnoro.bidata.result.InternalResultInterface;
import com.ralnoro.bidata.result.ResultQueryRunnerFactory;
import com.ralnoro.bidata.result.RowMetadata;
import com.ralnoro.bidata.result.postAggregate.AxisMembersSet;
import com.ralnoro.bidata.result.postAggregate.ConstructedAxisIntersection;
import com.ralnoro.bidata.result.postAggregate.LevelParentHelper;
import com.ralnoro.bidata.result.postAggregate.SimpleResultSorter;
import com.ralnoro.bidata.result.postAggregate.TotalType;
import com.ralnoro.bidata.result.postAggregate.UniqueAxisMembers;
import com.ralnoro.bidata.util.LogHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Level;

// this result splits the row and column axis members and returns the intersections as cells
public class CrossAxisNormalize 
        extends	AbstractSingleResultComposite 
        implements CrossAxisInterface {

    /**
     * Class token passed to the LogHelper trace calls in getCellAt.
     */
    private static final Class<CrossAxisNormalize> MY_CLASS = CrossAxisNormalize.class;

    private QueryProperties _queryProperties = null;
    /**
     * Column axis members; each entry's UniqueAxisMembers gives the start row and row count of
     * that member's block in _result.
     */
    private AxisMembersSet _columnAxisMembers = new AxisMembersSet();
    /**
     * Starts as an empty set; initialize replaces it with a sorted wrapper over the row member
     * set, and that order sets the output row order within each column member.
     */
    private InternalResultInterface _rowAxisMembers = new AxisMembersSet();
    /**
     * Holds one entry per output row, at position columnMember * rowMemberCount + rowMember. It
     * stays null if initialize stops early or hits the cell limit.
     */
    private ResultAndRowIndex[] _sortedListIndiceArray = null;
    /**
     * Holds intersections for grid cells that have no real row. It is sized for the case where
     * every cell is constructed, so trailing slots may stay null.
     */
    private ConstructedAxisIntersection[] _addedRowsWithMissingArray = null;
    private List<String> _rowHierarchyIdentifierList = new ArrayList<String>();
    private List<String> _columnHierarchyIdentifierList = new ArrayList<String>();
    private List<Integer> _columnMemberParentIndices = new ArrayList<Integer>();
    private List<Integer> _rowMemberParentIndices  = new ArrayList<Integer>();
    private Map<String, DataItemInfo> _mapOfIdentifierToDataItemInfo = new HashMap<String, DataItemInfo>();
    /**
     * True for a column member that is the parent of another; read when detecting row subtotals.
     */
    private List<Boolean> _columnMemberReferredTo = new ArrayList<Boolean>();
    private List<Boolean> _rowMemberReferredTo  = new ArrayList<Boolean>();

    /**
     * Points an output row at its source: a row of _result when not constructed, or a slot of
     * _addedRowsWithMissingArray when constructed.
     */
    public static class ResultAndRowIndex {
        private boolean _constructedValue = false;
        private long _rowIndex = 0L;

        public ResultAndRowIndex(boolean constructedValue, long rowIndex) {
            this._constructedValue = constructedValue;
            this._rowIndex = rowIndex;
        }

        public boolean getIsConstructedValue() {
            return _constructedValue;
        }

        public long getRowIndex() {
            return _rowIndex;
        }

        /**
         * Prints the row index, with cv: in front for constructed values, e.g. cv:3.
         */
        public String toString() {
            StringBuilder stringBuilder = new StringBuilder();

            if (this._constructedValue) {
                stringBuilder.append("cv:");
            }

            stringBuilder.append(this._rowIndex);

            return stringBuilder.toString();
        }
    }

    /**
     * Number of row axis members, which is also the number of grid rows per column member.
     */
    public long getRowAxisHeaderCount() {
        return _rowAxisMembers.getTotalRowCount();
    }

    public long getColumnAxisHeaderCount() {
        return _columnAxisMembers.getTotalRowCount();
    }

    /**
     * Removes the normalizeData steps from the properties in place before the internal runner is
     * built from them, so that runner sees the properties without those steps.
     */
    public CrossAxisNormalize(QueryProperties queryProperties) {
        this._queryProperties = queryProperties;
        
        queryProperties.removeDataStepsMatchingOperator(DataStepOperators.normalizeData);

        _result = new SimpleResultSorter(ResultQueryRunnerFactory.getInternalQueryRunner(queryProperties), _queryProperties);
    }

    @Override
    public void initialize() {
        super.initialize();

        // Returning here leaves the index arrays null, so getTotalRowCount reports 0.
        if (QueryHelper.shouldQueryStopExecution(this._queryProperties)) {
            return;
        }

        long startTime = System.currentTimeMillis();
        long lastTime = startTime;

        // Both member sets are built from the same sorted _result, one for each axis name.
        this._columnAxisMembers = new AxisMembersSet("column", 
                                                     this._result,
                                                     this._queryProperties);

        // lastTime is reassigned inside the call after its old value is passed, so each log covers
        // the time since the previous checkpoint.
        this._queryProperties.debugLogTime(lastTime, lastTime = System.currentTimeMillis(), "after column axis");

        AxisMembersSet unsortedRowAxisMemberSet = new AxisMembersSet("row",
                                                     this._result,
                                                     this._queryProperties);

        this._queryProperties.debugLogTime(lastTime, lastTime = System.currentTimeMillis(), "after row axis");

        // Only the column set is initialized here; the row set is initialized through its sorting
        // wrapper below.
        this._columnAxisMembers.initialize();
        this._mapOfIdentifierToDataItemInfo = LevelParentHelper.createMapOfIdentifierToDataItemInfo(this._result);
        this._columnHierarchyIdentifierList = LevelParentHelper.createHierarchyIdentifierListOnAxis(this._result, "column");
        this._rowHierarchyIdentifierList = LevelParentHelper.createHierarchyIdentifierListOnAxis(this._result, "row");
        this._columnMemberParentIndices = LevelParentHelper.createParentIndicesOnAxis(this._columnAxisMembers, 
                                                                                      "column",
                                                                                      this._columnHierarchyIdentifierList, 
                                                                                      this._mapOfIdentifierToDataItemInfo);

        this._queryProperties.debugLogTime(lastTime, lastTime = System.currentTimeMillis(), "after column axis initialize");

        // Row members are sorted by wrapping the raw set, and the parent indices below are
        // computed on this sorted view.
        this._rowAxisMembers = new SimpleResultSorter(unsortedRowAxisMemberSet, this._queryProperties);
        
        this._rowAxisMembers.initialize();

        this._rowMemberParentIndices = LevelParentHelper.createParentIndicesOnAxis(this._rowAxisMembers, 
                                                                                   "row",
                                                                                   this._rowHierarchyIdentifierList, 
                                                                                   this._mapOfIdentifierToDataItemInfo);

        this._queryProperties.debugLogTime(lastTime, lastTime = System.currentTimeMillis(), "after row axis initialize");

        long rowAxisHeaderCount = this._rowAxisMembers.getTotalRowCount();
        int addedRowCounter = 0;
        long columnAxisHeaderCount = this._columnAxisMembers.getTotalRowCount();
        long midTierCellLimit = this._queryProperties.getQueryLimits().getMidTierCellLimit();
        int columnCount = this._result.getColumnCount();
        // The full grid needs row members × column members × result columns cells. Example: 100 ×
        // 50 × 4 = 20,000 cells. Above the mid-tier limit, a severe truncation error is recorded
        // and the arrays stay unset.
        long totalCells = rowAxisHeaderCount * columnAxisHeaderCount * columnCount;

        if (totalCells > midTierCellLimit) {
            DataError error = new DataError(ErrorLevel.Severe, ErrorType.dataTruncated, new Exception ("Too much data to normalize truncated to preserve heap space"));
            _queryProperties.getDataErrorHandler().addError(error);
            return;
        }

        // One output row per intersection. Example: 100 row members and 50 column members give
        // 5,000 rows.
        long totalRows = rowAxisHeaderCount * columnAxisHeaderCount;

        this._sortedListIndiceArray = new ResultAndRowIndex[(int) totalRows];

        // At this point of time the maximum number of ConstructedAxisIntersection that may get added to the data is not known.
        // However no more than rowAxisHeaderCount * columnAxisHeaderCount such intersection will be constructed
        this._addedRowsWithMissingArray = new ConstructedAxisIntersection[(int) (totalRows)];

        // Column positions, hidden and visible, whose values identify a row-axis member; both
        // sides of the comparison below use the same list.
        List<Integer> hiddenAndVisibleColumnsToConsiderOnRowAxis = AxisMembersSet.constructHiddenAndVisibleColumnsToConsiderForRealAxis(_result, "row");

        // Caches each row header's UniqueAxisMembers so it is built once and reused for every
        // column member.
        Map<Integer, UniqueAxisMembers> rowIndexToAxisMembersMap = new HashMap<Integer, UniqueAxisMembers>();
        int indexIntoSortedListIndiceArray = 0;
        int indexIntoConstructedIntersection = 0;

        // allocate the values into either _sortedListIndiceArray[memberSetLocator] directly, or _sortedListIndiceArray[memberSetLocator] and _addedRows
        for ( int memberSetIndex = 0 ; memberSetIndex < columnAxisHeaderCount; memberSetIndex++ ) {
            UniqueAxisMembers membersUnderConsideration = this._columnAxisMembers.getUniqueAxisMembers( memberSetIndex );

            long rowCountOfConsideredMember = membersUnderConsideration.getRowCount();

            // fall back on simpler logic if possible
            if ( rowCountOfConsideredMember >= rowAxisHeaderCount ) {
                long rowToConsider = membersUnderConsideration.getStartRowIndex();
                for ( long rowAxisMemberIndex = 0 ; rowAxisMemberIndex < rowAxisHeaderCount; rowAxisMemberIndex++, rowToConsider++ ) {
                    ResultAndRowIndex resultAndRowIndex = new ResultAndRowIndex( false, rowToConsider );
                    this._sortedListIndiceArray[indexIntoSortedListIndiceArray] = resultAndRowIndex;
                    indexIntoSortedListIndiceArray++;
                }
                continue;
            }

            // rowToConsider advances only on a match and stops at endRowIndex, so it never leaves
            // this column member's block.
            long endRowIndex = membersUnderConsideration.getLastRowIndex();
            long rowToConsider = membersUnderConsideration.getStartRowIndex();
            for ( long rowAxisMemberIndex = 0; rowAxisMemberIndex < rowAxisHeaderCount; rowAxisMemberIndex++ ) {
                UniqueAxisMembers uniqueHierarchyMembersOfAxisHeader  = rowIndexToAxisMembersMap.get((int)rowAxisMemberIndex);

                if ( uniqueHierarchyMembersOfAxisHeader == null ) {
                    uniqueHierarchyMembersOfAxisHeader = new UniqueAxisMembers( rowAxisMemberIndex, 
                                                                                this._rowAxisMembers, 
                                                                                hiddenAndVisibleColumnsToConsiderOnRowAxis );

                    rowIndexToAxisMembersMap.put((int)rowAxisMemberIndex, uniqueHierarchyMembersOfAxisHeader);
                }

                // The candidate row is keyed on the same columns as the header, so equals compares
                // like with like.
                UniqueAxisMembers uniqueHierarchyMembersOfConsideredRow = new UniqueAxisMembers( rowToConsider, 
                                                                                                 this._result, 
                                                                                                 hiddenAndVisibleColumnsToConsiderOnRowAxis );

                // Example: row members A, B, C against a block holding A and C. A matches the
                // first block row; B does not match the C row and gets constructed index 0; C then
                // matches the second block row.
                if ( uniqueHierarchyMembersOfAxisHeader.equals(uniqueHierarchyMembersOfConsideredRow) ) {
                    // the axis row header intersects with the considered row.
                    ResultAndRowIndex resultAndRowIndex = new ResultAndRowIndex( false, rowToConsider );
                    this._sortedListIndiceArray[indexIntoSortedListIndiceArray] = resultAndRowIndex;
                    indexIntoSortedListIndiceArray++;

                    // move to the next consider row if any.
                    if ( rowToConsider < endRowIndex ) {
                        rowToConsider++;

                    }
                } else {
                    // the intersection was not on a real row, so a constructed cell must be made.

                    ConstructedAxisIntersection constructedIntersection = new ConstructedAxisIntersection( membersUnderConsideration, 
                                                                                                           uniqueHierarchyMembersOfAxisHeader, 
                                                                                                           RowMetadata.getInstanceForNormal());

                    // addedRowCounter moves in step with indexIntoConstructedIntersection, so the
                    // stored index names the slot filled just below.
                    ResultAndRowIndex resultAndRowIndex = new ResultAndRowIndex(true, addedRowCounter);
                    this._sortedListIndiceArray[indexIntoSortedListIndiceArray] = resultAndRowIndex;
                    indexIntoSortedListIndiceArray++;

                    this._addedRowsWithMissingArray[indexIntoConstructedIntersection] = constructedIntersection;
                    indexIntoConstructedIntersection++;
                    addedRowCounter++;
                }
            }
        }

        // Built after the grid; isRowTotalOfType reads these flags to detect subtotals.
        this._columnMemberReferredTo     = CrossAxisHiddenTotalHelper.constructedReferredToBooleanList( this.getColumnMemberParentIndices() );
        this._rowMemberReferredTo        = CrossAxisHiddenTotalHelper.constructedReferredToBooleanList( this.getRowMemberParentIndices() );

        this._queryProperties.debugLogTime(lastTime, lastTime = System.currentTimeMillis(), "after construction");

        long endTime = System.currentTimeMillis();
        this._queryProperties.debugLogTime(startTime, endTime, this.getClass());
    }

    /**
     * Grid cell count, or 0 when initialize returned before the index array was allocated.
     */
    public long getTotalRowCount() {
        long result = 0;

        if ( this._sortedListIndiceArray != null ) {
            result = this._sortedListIndiceArray.length;
        }

        return result;
    }

    /**
     * A constructed row takes its metadata from its intersection, or null if none is found. A real
     * row delegates to _result at the translated index.
     */
    @Override
    public RowMetadata getRowMetadata(long row) {
        if ( isConstructedRow( row ) ) {
            ConstructedAxisIntersection constructedIntersection = getConstructedIntersection( row );

            if ( constructedIntersection != null ) {
                return constructedIntersection.getRowMetadata();
            }
            else {
                return null;
            }
        }

        long translatedRowIndex = getTranslatedRowIndex(row);
        return _result.getRowMetadata(translatedRowIndex);
    }


    /**
     * Rows at or past the end count as real rows. The array's length is read directly, so it must
     * already be allocated.
     */
    private boolean isConstructedRow( long row ) {
        if ( row < this._sortedListIndiceArray.length ) {
            ResultAndRowIndex resultAndRowIndex = this._sortedListIndiceArray[(int)row];
            return resultAndRowIndex.getIsConstructedValue();
        }

        return false;
    }

    /**
     * Returns null unless the entry is constructed and its stored index falls inside
     * _addedRowsWithMissingArray; row must lie within the index array.
     */
    private ConstructedAxisIntersection getConstructedIntersection( long row ) {
        ResultAndRowIndex resultAndRowIndex = this._sortedListIndiceArray[(int)row];
        long translatedRowIndex = resultAndRowIndex.getRowIndex();

        if ( resultAndRowIndex.getIsConstructedValue() && translatedRowIndex < this._addedRowsWithMissingArray.length ) {
            return this._addedRowsWithMissingArray[(int) translatedRowIndex];
        }

        return null;
    }

    /**
     * A missing array, an out-of-range row or a null entry all map to row 0 of _result.
     */
    private long getTranslatedRowIndex(long row) {
        long translatedRowIndex = 0;

        if ( this._sortedListIndiceArray == null || row >= this._sortedListIndiceArray.length ) {
            return translatedRowIndex;
        }

        ResultAndRowIndex resultAndRowIndex = this._sortedListIndiceArray[(int)row];

        if (resultAndRowIndex != null) {
            translatedRowIndex = resultAndRowIndex.getRowIndex();
        }

        return translatedRowIndex;
    }

    /**
     * For a constructed row, the hidden or visible value comes from the intersection and then
     * passes, with the column's info, through ColumnInfoHelper.getInsertedCrossAxisValue. A real
     * row reads _result directly. A constructed row with no intersection returns null.
     */
    @Override
    public Object getCellAt(long row, int column) {
        final String METHOD_NAME = "getCellAt(long row, int column)";
        LogHelper.enter(Level.TRACE, MY_CLASS, this, METHOD_NAME, row,column);


        Object returnObject = null;

        if (isConstructedRow(row)) {
        	ConstructedAxisIntersection constructedIntersection = getConstructedIntersection(row);
            if ( constructedIntersection != null ) {
            	returnObject = constructedIntersection.getHiddenAndVisibleObjectAtColumn(column);
            	
            	ColumnInfoInterface columnInfo = this._result.getColumnInfo(column);
                LogHelper.log(Level.TRACE, MY_CLASS, this, METHOD_NAME, columnInfo.getUnderlyingNamedColumn().toString(), (Object[]) null);
                
                returnObject = ColumnInfoHelper.getInsertedCrossAxisValue(returnObject, columnInfo,_queryProperties.getDataErrorHandler());
            }
        }
        else {
            long translatedRowIndex = getTranslatedRowIndex(row);
            returnObject = this._result.getCellAt(translatedRowIndex, column);
        }
        
        LogHelper.exit(Level.TRACE, MY_CLASS, this, METHOD_NAME, returnObject);
        return returnObject;
    }

    @Override
    public InternalResultInterface getColumnAxisMembers() {
        return this._columnAxisMembers;
    }

    @Override
    public InternalResultInterface getRowAxisMembers() {
        return this._rowAxisMembers;
    }

    @Override
    public List<Integer> getColumnMemberParentIndices() {
        return this._columnMemberParentIndices;
    }

    @Override
    public List<Integer> getRowMemberParentIndices() {
        return this._rowMemberParentIndices;
    }
    
    @Override
    public List<String> getRowHierarchyIdentifierList() {
    	return _rowHierarchyIdentifierList;
	}

	@Override
	public List<String> getColumnHierarchyIdentifierList() {
		return _columnHierarchyIdentifierList;
	}
    
    /**
     * Returns the larger of the underlying untruncated count and the grid size, since constructed
     * cells can make the grid exceed the data. Example: 80 data rows in a 10 by 10 grid report
     * 100.
     */
    @Override 
	public long getActualDataRowCount() {
		long untruncatedRowCount = _result.getActualDataRowCount();
		long totalRowCount = getTotalRowCount();
		if ( untruncatedRowCount < totalRowCount ) {
			untruncatedRowCount = totalRowCount;
		}
		return untruncatedRowCount;
	}

    /**
     * rowSubtotal is true when the row is not a row total and the column axis index derived for it
     * is flagged as a parent. columnSubtotal mirrors this with the row flags. An index outside the
     * flag list yields false.
     */
    @Override
    public boolean isRowTotalOfType(long row, TotalType totalType) {
        boolean result = false;

        switch( totalType ) {
            case rowSubtotal:{
                if ( isRowTotalRow( row ) ) {
                    return false; 
                }

                long columnAxisMemberIndex = LevelParentHelper.convertToColumnAxisMemberIndex( row, this.getRowAxisMembers() );

                if ( columnAxisMemberIndex >= 0 && columnAxisMemberIndex < this._columnMemberReferredTo.size() ) {
                    result = this._columnMemberReferredTo.get((int)columnAxisMemberIndex);
                }

                
                break;
            }
            case columnSubtotal: {
                if ( isColumnTotalRow( row ) ) {
                    return false; 
                }

                long rowAxisMemberIndex = LevelParentHelper.convertToRowAxisMemberIndex( row, this.getRowAxisMembers() );
                
                if ( rowAxisMemberIndex >= 0 && rowAxisMemberIndex < this._rowMemberReferredTo.size() ) {
                    result = this._rowMemberReferredTo.get((int)rowAxisMemberIndex);
                }
                
                break;
            }
            case rowTotal: {
                return isRowTotalRow( row );
            }
            case columnTotal: {
                return isColumnTotalRow( row );
            }
            // Any other total type is treated as the grand total.
            default:{
                return isRowGrandTotalRow(row);
            }
        }
        
        return result;
    }
    
    /**
     * Needs at least two column members and a rowTotal data step in the query.
     */
    public boolean isRowTotalInData() {
        // columnAxisMembers.getTotalRowCount() is actually the number of columns
        // totalRowCount <= 1 means we cannot have a row Total
        if ( getColumnAxisMembers().getTotalRowCount() <= 1 ) {
            return false;
        }

        return this._queryProperties.isDataStepOperatorUsed(DataStepOperators.rowTotal);
    }
    
    public boolean isColumnTotalInData() {
        // rowAxisMembers.getTotalRowCount() is actually the number of rows
        // totalRowCount <= 1 means we cannot have a column Total
        if ( getRowAxisMembers().getTotalRowCount() <= 1 ) {
            return false;
        }

        return this._queryProperties.isDataStepOperatorUsed(DataStepOperators.columnTotal);
    }

    /**
     * A row is the row total when LevelParentHelper maps it to itself as the row-total index; this
     * is checked only when row totals exist.
     */
    private boolean isRowTotalRow( long row ) {
        boolean result = false;

        if ( isRowTotalInData() ) {
            result = LevelParentHelper.getRowTotalRowIndex(row, this.getRowAxisMembers() ) == row;
        }
        return result;
    }

    private boolean isColumnTotalRow( long row ) {
       boolean result = false;

        if ( isColumnTotalInData() ) {
            result = LevelParentHelper.getColumnTotalRowIndex(row, this.getRowAxisMembers() ) == row;
        }
        return result;
    }

    /**
     * Applies only when both row and column totals exist, and then only to row 0 of the grid.
     */
    private boolean isRowGrandTotalRow( long row ) {
        boolean result = false;

        if ( isRowTotalInData() && isColumnTotalInData()) {
            result = ( row == 0 );
        }

        return result;
    }
}
