package com.ralnoro.bidata.result.copyOfResult;

import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.result.ColumnInfoInterface;
import com.ralnoro.bidata.result.InternalResultInterface;
import com.ralnoro.bidata.result.ResultHelper;
import com.ralnoro.bidata.result.RowMetadata;
import com.ralnoro.bidata.result.internalResult.ColumnData;
import com.ralnoro.bidata.result.postAggregate.TotalType;
import com.ralnoro.bidata.result.rank.RankResultInterface;
import com.ralnoro.bidata.util.EqualsUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Copies the first rows of a result into memory, truncated to a top or bottom N, plus an optional
 * bounded run of rows that tie with the last kept row.
 */
public class CopyOfResultWithMaxRows implements InternalResultInterface, RankResultInterface {

	private List<ColumnData> _columnDataList = new ArrayList<ColumnData>();
	private List<CopyOfColumnInfo> _columnInfoList = new ArrayList<CopyOfColumnInfo>();
	private int _rowCount = 0;
	private int _desiredRowCount = 0;
	private Locale _dataSourceLocale = null;
	private DataErrorHandlerInterface _dataErrorHandler = null;
	private String _name = null;
	private boolean _wasDataTruncatedForRank = false;
	private boolean _wereTiesTruncatedInTheMiddle = false;
	private RowMetadata _rowMetadataAcrossAllRows = null;
        private Map<String, Object> _propertyMap = new HashMap<String, Object>();
        private boolean _hasTotals = false;
        private java.util.Date _lastKnownUpdate = null;
        private java.util.Date _lastUpdateOfTableOrMetadata = null;
        private String _label = null;

  @Override
  public String getLabel() {
    return _label;
  }

        
	/**
	 * maxRowsOfTiesToAdd limits the rows added beyond desiredRowCount; rankDataItemIdentifier
	 * names the column tested for ties, and null means no tie handling.
	 */
	public CopyOfResultWithMaxRows(InternalResultInterface internalResult, int desiredRowCount, int maxRowsOfTiesToAdd, String rankDataItemIdentifier) {
		_desiredRowCount = desiredRowCount;
		initializeData(internalResult, rankDataItemIdentifier, maxRowsOfTiesToAdd);
		copyAttributes(internalResult);
		// Carries over truncation already reported by a source rank result; the tie step below can
		// only set the flag, never clear it.
		if (internalResult instanceof RankResultInterface) {
			_wasDataTruncatedForRank |= ((RankResultInterface)internalResult).wasDataTruncatedForRank();
		}
	}
	
	/**
	 * Copies every row: the desired count equals the source row count and no tie column is given.
	 */
	public CopyOfResultWithMaxRows(InternalResultInterface internalResult) {
	    // Row counts above Integer.MAX_VALUE wrap when cast to int.
	    _desiredRowCount = (int)internalResult.getTotalRowCount();
            initializeData(internalResult, null, 0);
            copyAttributes(internalResult);
        }

        private void copyAttributes(InternalResultInterface internalResult) {
                _name = internalResult.getName();
    
                _hasTotals = internalResult.grandTotalsVisible();
		_lastKnownUpdate =  internalResult.getLastKnownDataUpdate();
		_lastUpdateOfTableOrMetadata = internalResult.getLastUpdateOfTableOrMetadata();
                _dataSourceLocale = internalResult.getDataSourceLocale();
                _dataErrorHandler = internalResult.getDataErrorHandler();
                
                Map<String, Object> incomingMap = internalResult.getPropertyMap();
                if (incomingMap != null) {
                    _propertyMap.putAll(incomingMap);
	}
		}
	
	public void setRowMetadataAcrossAllRows(RowMetadata rowMetadata) {
		_rowMetadataAcrossAllRows = rowMetadata;
	}
	
	public boolean wasDataTruncatedForRank() {
		return _wasDataTruncatedForRank;
	}
	
	public boolean wereTiesTruncatedInTheMiddle() {
		return _wereTiesTruncatedInTheMiddle;
	}
	

        private void initializeData(InternalResultInterface internalResult, String rankDataItemIdentifier, int maxRowsOfTiesToAdd) {	
          int columnCount = internalResult.getColumnCount();
			
          boolean foundMatchForTies = false;
          int matchColumnIndex = 0;
          
          _label = internalResult.getLabel();
          
          // initialize the rowCount, assuming that we won't need to truncate the data
          int actualRowCount = (int) internalResult.getTotalRowCount();
          _rowCount = actualRowCount;
          
          for (int columnIndex=0; columnIndex<columnCount; columnIndex++) {
            ColumnInfoInterface columnInfo = internalResult.getColumnInfo(columnIndex);
            
            CopyOfColumnInfo copyOfColumnInfo = null;
            
            // A column info that is already a copy is reused as is and not copied again.
            if (columnInfo instanceof CopyOfColumnInfo) {
              copyOfColumnInfo = ((CopyOfColumnInfo)columnInfo);
            } else {
              copyOfColumnInfo = new CopyOfColumnInfo(columnInfo);
            }
            
            // If several columns share the rank name, the last one wins.
            if (columnInfo != null && EqualsUtil.areEquals(columnInfo.getName(), rankDataItemIdentifier)) {
              foundMatchForTies = true;
              matchColumnIndex = columnIndex;
            }
            _columnInfoList.add(copyOfColumnInfo);
	}

          // if there are more data rows than the desired # rows (top/bottom N), then truncate result
          if (_rowCount > _desiredRowCount) {
            _rowCount = _desiredRowCount;
          }
            
          // if we know how to deal with ties (equal value for rankDataItemIdentifier), then we
          // need to see if we need to add more rows at the end
          if (foundMatchForTies) {
            // The tie reference is the last row inside the desired range; with desiredRowCount 0
            // this reads row -1.
            Object considerTieOnObject = internalResult.getCellAt(_desiredRowCount-1, matchColumnIndex);
            boolean matchingTies = true;
            int addedTies = 0;
            int considerRowIndex = _desiredRowCount;
              
            // Example: desired 3, ties allowed 1, rank values 9,8,7,7,7: row 3 is added, giving 4
            // rows; row 4 still ties, so the middle-truncation flag is set.
            while (matchingTies && considerRowIndex<actualRowCount) {
              Object considerTieOnOtherObject = internalResult.getCellAt(considerRowIndex, matchColumnIndex);
                
              if (EqualsUtil.areEquals(considerTieOnObject, considerTieOnOtherObject)) {
                // add more!
                if (addedTies >= maxRowsOfTiesToAdd) {

                  // too many added
                  _wereTiesTruncatedInTheMiddle = true;
                  matchingTies = false;
                } else {
                  addedTies++;
                  _rowCount++; // keep adding ties
                  considerRowIndex++;
                }
              } else {
                // no more ties to add
                matchingTies = false;
                  
              }
            }
          } 
          
          // was top or bottom N data truncated OR did we have to truncate our extra tie rows at the end?
          if (_rowCount < actualRowCount) {
            // Set whenever fewer rows are kept than the source has, whether from the N cut or from
            // capping ties.
            _wasDataTruncatedForRank |= true;
          }

        	// we need to extract out data for the columns that are only for the top or bottom N rows

		for (int columnIndex=0; columnIndex<columnCount; columnIndex++) {
			ColumnData topOrBottomColumn = new ColumnData();
			_columnDataList.add(topOrBottomColumn);
			for (int rowIndex=0; rowIndex<_rowCount; rowIndex++) {
				 	topOrBottomColumn.addDataValue(internalResult.getCellAt(rowIndex, columnIndex));
			}
		}
	}
	
	
	public void initialize() {
		
	}
	/**
	 * Returns the total number of rows
	 */
	public long getTotalRowCount() {
		return _rowCount;
	}

	/**
	 * Returns the contents of a cell
	 * @param row index
	 * @param column index
	 */
	public Object getCellAt(long row, int column) {
		Object result = null;
		
		// A negative column index would throw; only indexes too high for the list return null.
		if (column < _columnDataList.size() ) {
			ColumnData topOrBottomColumn = _columnDataList.get(column);
			result = topOrBottomColumn.getDataValue((int)row);

		}
		
		return result;
	}

	/**
	 * Returns the name copied from the source result
	 */
	public String getName() {
		return _name;
	}

	/**
	 * Returns the actual number of data rows
	 */
	public long getActualDataRowCount() {
		return _rowCount;
	}

	/**
	 * Returns the number of columns
	 */
	public int getColumnCount() {
		return _columnDataList.size();
	}

	/**
	 * Returns the error handler copied from the source result.
	 */
	public DataErrorHandlerInterface getDataErrorHandler() {
		return _dataErrorHandler;
	}

	/**
	 * Returns the column info that describes the column, or null if the index is out of range
	 */
	public ColumnInfoInterface getColumnInfo(int columnIndex) {
		if (columnIndex < _columnInfoList.size()) {
		    return  _columnInfoList.get(columnIndex);
		}
		return null;
	}

	/**
	 * Returns a copy of the Date/Time of last known data update.
	 */
	public Date getLastKnownDataUpdate() {
		// Throws a NullPointerException when the source gave no last-update date; otherwise it
		// returns a clone so callers cannot change the stored date.
		return (java.util.Date)_lastKnownUpdate.clone();
	}

	/**
	 * Returns a copy of the Date/Time the table metadata (schema) for the data last changed
	 */
	public Date getLastUpdateOfTableOrMetadata() {
		// Same null rule and cloning as the last known update date.
		return (java.util.Date)_lastUpdateOfTableOrMetadata.clone();
	}

	/**
	 * Returns true if there is a grand total row.
	 */
	public boolean grandTotalsVisible() {
		return _hasTotals;
	}

	/**
	 * Returns a list of the total types that have been requested to be removed from the rows of this result.
	 */
	public List<TotalType> getListOfRequestedTotalsToRemoveFromRows() {
		return null;
	}

	/**
	 * Returns true if the specified row is a total row of type totalType, otherwise false.
	 * 
	 * @param row - row index
	 * @param totalType - type of total (null allowed)
	 * 
	 * @return true if this is a total row of the specified type, otherwise false
	 */
	public boolean isRowTotalOfType(long row, TotalType totalType) {
		return false;
	}

	/**
	 * Locale for data source
	 */
	public Locale getDataSourceLocale() {
		return _dataSourceLocale;
	}
	
	public String toString() {
		return ResultHelper.toStringHiddenAndVisible( this );
	}
	
	/**
	 * Returns the row metadata, which is the same for every row index.
	 */
	public RowMetadata getRowMetadata(long row) {
		return _rowMetadataAcrossAllRows;
	}

    @Override
    public Map<String, Object> getPropertyMap() {
        return _propertyMap;
    }

}
