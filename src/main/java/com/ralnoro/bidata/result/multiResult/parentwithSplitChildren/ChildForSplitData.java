/*
 * Presents the rows of a master child result that belong to one parent row, with the parent's
 * category columns removed. The constructor scans every master row once and compares it with the
 * parent row through UniqueColumnRow. It records each unbroken run of equal rows as an inclusive
 * RowIndices range. Row lookups then walk those ranges to map a local row to a master row, and
 * column lookups skip master columns flagged as dropped. Cells, metadata, dates and properties all
 * come from the master result.
 */
package com.ralnoro.bidata.result.multiResult.parentwithSplitChildren;

import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.result.ColumnInfoInterface;
import com.ralnoro.bidata.result.InternalResultInterface;
import com.ralnoro.bidata.result.ResultHelper;
import com.ralnoro.bidata.result.RowMetadata;
import com.ralnoro.bidata.result.brush.UniqueColumnRow;
import com.ralnoro.bidata.result.invalid.InvalidQueryRunner;
import com.ralnoro.bidata.result.postAggregate.TotalType;
import com.ralnoro.bidata.util.CollectionUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * This class just filters rows from the datastep if associated back to a particular row.
 */
public class ChildForSplitData implements InternalResultInterface {

	/**
	 * Inclusive range of master rows, so start 4 and end 6 covers three rows.
	 */
	public static class RowIndices {
		private long _start;
		private long _end;
		
		public RowIndices(long start, long end) {
			_start = start;
			_end = end;
		}
		
		public long getRowCount() {
			return _end - _start + 1;
		}
		
		public long getStart() {
			return _start;
		}
		
	}
	
	private InternalResultInterface _masterChildResult = null;
	private long _rowIndex = 0;
	private List<RowIndices> _rowIndicesList = new ArrayList<RowIndices>();
	/**
	 * One flag per master column: true means the column is kept, and false means its name is one
	 * of the parent's category columns. The array stays empty unless setupColumnLookups runs, so
	 * the invalid case reports 0 columns.
	 */
	private boolean[] _hiddenAndVisibleColumnDrop = new boolean[0];
	
	public ChildForSplitData(InternalResultInterface parentResult, long parentRowIndex, InternalResultInterface masterChildResult, List<String> parentCategoricalColumns) {
		
		_rowIndex = parentRowIndex;
		
		
		if ( parentResult != null && masterChildResult != null ) {
			_masterChildResult = masterChildResult;
			
			setupColumnLookups(masterChildResult, parentCategoricalColumns);
			
			// A run is closed when a non-matching row follows a matching one. Example: matches at
			// master rows 1, 2 and 4 out of 6 give ranges [1,2] and [4,4], for a total row count
			// of 3.
			boolean match = false;
			long startOfMatch = 0;
			UniqueColumnRow parentUniqueRow = new UniqueColumnRow(parentRowIndex, parentResult);
			long rowsToTraverse = masterChildResult.getTotalRowCount();
			// Every master row is compared with the parent row. Matching rows need not be
			// adjacent, but only adjacent matches share one range.
			for ( long rowToConsider = 0 ; rowToConsider < rowsToTraverse ; rowToConsider++ ) {
				UniqueColumnRow childUniqueRow = new UniqueColumnRow(rowToConsider, masterChildResult);
				if ( parentUniqueRow.equals(childUniqueRow) ) {
					if ( !match ) {
						match = true;
						startOfMatch = rowToConsider;
					}
				}
				else {
					if ( match ) {
						match = false;
						RowIndices rowIndices = new RowIndices(startOfMatch, rowToConsider-1);
						_rowIndicesList.add(rowIndices);
					}
				}
			}
			
			// Closes a run that reaches the last master row, because the loop never sees a
			// following non-matching row to close it.
			if ( match ) {
				RowIndices rowIndices = new RowIndices(startOfMatch, rowsToTraverse-1);
				_rowIndicesList.add(rowIndices);
			}
		}
		else {
			
			
			// Without both results no ranges are recorded, so this child reports zero rows and
			// zero columns.
			_masterChildResult = new InvalidQueryRunner();
			
		}
	}

	private void setupColumnLookups(InternalResultInterface masterChildResult, List<String> parentCategoricalColumnList) {
		int hiddenAndVisibleColumnCount = masterChildResult.getColumnCount();
		_hiddenAndVisibleColumnDrop = new boolean[hiddenAndVisibleColumnCount];
		for ( int index = 0 ; index < hiddenAndVisibleColumnCount ; index++ ) {
			
			boolean include = true;
			ColumnInfoInterface columnInfo = masterChildResult.getColumnInfo(index);
			
			// A column with null info is kept.
			if ( columnInfo != null ) {
				// Drop all columns that are category columns on the parent.  Those columns exist for joining.
				if ( CollectionUtil.isIdentifierInList(columnInfo.getName(), parentCategoricalColumnList) ) {
					include = false;
				}
			}
			_hiddenAndVisibleColumnDrop[index] = include;
		}
	}

	@Override
	public void initialize() {
		
	}

	
	@Override
	public String getName() {
		// Appends the parent row index, giving the same name#row shape that the parent writes into
		// its key cells.
		return _masterChildResult.getName() + "#" + Long.valueOf(_rowIndex).toString();
	}

	@Override
	public long getTotalRowCount() {
		long totalCount = 0;
		for ( int index = 0 ; index < _rowIndicesList.size() ; index++ ) {
			totalCount += _rowIndicesList.get(index).getRowCount();
		}
		return totalCount;
	}

	@Override
	public long getActualDataRowCount() {
		return getTotalRowCount();
	}
	
	/**
	 * Maps a local row to a master row by subtracting each range's size until the remainder fits.
	 * With ranges [1,2] and [4,4], local row 2 passes the first range with remainder 0 and maps to
	 * master row 4.
	 */
	private long getTranslatedRow(long rowIndex) {
		long currentRowIndex = rowIndex;
		for ( int index = 0 ; index < _rowIndicesList.size() ; index++ ) {
			if ( currentRowIndex < _rowIndicesList.get(index).getRowCount() ) {
				return _rowIndicesList.get(index).getStart() + currentRowIndex;
			}
			else {
				currentRowIndex -= _rowIndicesList.get(index).getRowCount();
			}
		}
		// Rows past the last range map to master row 0.
		return 0;
	}
	
	/**
	 * Returns the master index of the columnIndex-th kept column. With flags [true, false, true],
	 * column 1 maps to 2, and any index past the kept columns maps to 0.
	 */
	private int getHiddenAndVisibleColumnIndexTranslated(int columnIndex) {
		int count = 0;
		for ( int index = 0 ; index < _hiddenAndVisibleColumnDrop.length ; index++ ) {
			if ( _hiddenAndVisibleColumnDrop[index] ) {
				if ( count == columnIndex ) {
					return index;
				}
				count++;
			}
		}
		return 0;
	}

	
	@Override
	public int getColumnCount() {
		int count = 0;
		for ( int index = 0 ; index < _hiddenAndVisibleColumnDrop.length ; index++ ) {
			if ( _hiddenAndVisibleColumnDrop[index] ) {
				count++;
			}
		}
		return count;
	}


	@Override
	public Object getCellAt(long row, int column) {
		long translatedRow = getTranslatedRow(row);
		int translatedColumn = getHiddenAndVisibleColumnIndexTranslated(column);
		return _masterChildResult.getCellAt(translatedRow, translatedColumn);
	}
	

	@Override
	public RowMetadata getRowMetadata(long row) {
		long translatedRow = getTranslatedRow(row);
		return _masterChildResult.getRowMetadata(translatedRow);
	}

	@Override
	public DataErrorHandlerInterface getDataErrorHandler() {
		return _masterChildResult.getDataErrorHandler();
	}
	
	@Override
	public ColumnInfoInterface getColumnInfo(int columnIndex) {
		int translatedColumn = getHiddenAndVisibleColumnIndexTranslated(columnIndex);
		return _masterChildResult.getColumnInfo(translatedColumn);
	}

	@Override
	public Date getLastKnownDataUpdate() {
		return _masterChildResult.getLastKnownDataUpdate();
	}
	
	@Override
	public Date getLastUpdateOfTableOrMetadata() {
		return _masterChildResult.getLastUpdateOfTableOrMetadata();
	}

	@Override
	public String toString() {
		return ResultHelper.toStringHiddenAndVisible(this);
	}

	@Override
	public boolean grandTotalsVisible() {
		return false;
	}

	@Override
	public List<TotalType> getListOfRequestedTotalsToRemoveFromRows() {
		return null;
	}
	
	@Override
	public boolean isRowTotalOfType(long row, TotalType totalType) {
		return false;
	}
	
	@Override
	public Locale getDataSourceLocale() {
		return _masterChildResult.getDataSourceLocale();
	}
	

	@Override
	public Map<String, Object> getPropertyMap() {
		return _masterChildResult.getPropertyMap();
	}

	@Override
	public String getLabel() {
		return _masterChildResult.getLabel();
	}

}
