/*
 * Presents a wrapped result as a row-sorted view without copying cells. initialize first
 * initializes the wrapped result, then sorts a list of row indices, and every row-based getter
 * maps through that list. Sort columns come from identifiers, explicit column indices or all
 * columns, each with an ascending or descending direction. The inner ResultComparator compares
 * string cells with a locale collator and other cells through compareTo, which puts OtherObject
 * values last and nulls first or last. Column-level calls such as getColumnInfo pass straight to
 * the wrapped result, and initialize must run before any row is read.
 */
package com.ralnoro.bidata.result.postAggregate;

import com.ralnoro.bidata.datasource.DataSourceInterface;
import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.query.QueryHelper;
import com.ralnoro.bidata.query.QueryProperties;
import com.ralnoro.bidata.result.ColumnInfoInterface;
import com.ralnoro.bidata.result.InternalResultInterface;
import com.ralnoro.bidata.result.ResultHelper;
import com.ralnoro.bidata.result.RowMetadata;
import com.ralnoro.bidata.result.rank.OtherObject;
import com.ralnoro.bidata.util.EqualsUtil;
import com.ralnoro.nls.collator.SASCollatorFactory;
import com.ralnoro.nls.collator.SASStringComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class SimpleResultSorter implements InternalResultInterface {

    private InternalResultInterface _result = null;
    /**
     * Permutation of source row indices: position i holds the source row shown as view row i. It
     * is empty until initialize runs, and until then every row lookup returns null or false.
     */
    private List<Integer> _sortedListIndices = new ArrayList<Integer>();
    private QueryProperties _queryProperties;
    /**
     * Decides where null cells sort: last when true, first when false. The inner comparator
     * reaches it through compareTo.
     */
    private boolean _totalsOnBottom = false;
    // potentially one or more columns that
    // needs to be sorted
    private List<Integer> _columnToSortIndicesList =  null;
    // sort direction for each column to sort
    private List<String> _directionToSortIndiceList =  null;
    // may be sorting by identifiers that do not exist in the result
    private List<String> _identifiersToSortList = null;

    /**
     * With no sort specification, initialize sorts by every column in ascending order.
     */
    public SimpleResultSorter(InternalResultInterface result,
                              QueryProperties queryProperties) {
        _result = result;
        _queryProperties = queryProperties;
    }

    /**
     * Identifiers are resolved to column indices only in initialize, and all directions default to
     * ascending.
     */
    public SimpleResultSorter(List<String> identifiersToSortList, InternalResultInterface result,
                              QueryProperties queryProperties) {
        _result = result;
        _queryProperties = queryProperties;
        _identifiersToSortList = identifiersToSortList;
    }

    /**
     * Directions pair by position with the identifiers. If their count differs from the number of
     * identifiers that resolve to columns, initialize replaces them all with ascending.
     */
    public SimpleResultSorter(List<String> identifiersToSortList, List<String> directionToSortIndiceList, InternalResultInterface result,
                              QueryProperties queryProperties) {
        _result = result;
        _queryProperties = queryProperties;
        _identifiersToSortList = identifiersToSortList;
        _directionToSortIndiceList = directionToSortIndiceList;
    }

    /**
     * 
     * @param columnToSortIndicesList
     *        List<Integer> - A list of column index of columns in this result to sort the rows in order of. Note a default value for each direction set of ascending.
     */
    public SimpleResultSorter(InternalResultInterface result,
                              QueryProperties queryProperties,
                              List<Integer> columnToSortIndicesList) {
        _result = result;
        _queryProperties = queryProperties;
        _columnToSortIndicesList = columnToSortIndicesList;        
        _directionToSortIndiceList = setupDefaultDirectionsForColumns(columnToSortIndicesList);
    }

    /**
     * Builds one "ascending" entry per column. An empty input gives an empty list, and with no
     * sort columns every pair of rows compares equal.
     */
    private List<String> setupDefaultDirectionsForColumns(List<Integer> columnToSortIndicesList) {
        List<String> directionList = new ArrayList<String>();
        for (int index=0; index <columnToSortIndicesList.size(); index++) {
            directionList.add("ascending"); // default to ascending
        }
        return directionList;
    }
    
    /**
     * Sorts by all columns ascending, with null cells placed according to totalsOnBottom.
     */
    public SimpleResultSorter(InternalResultInterface result, QueryProperties queryProperties, boolean totalsOnBottom) {
        _result = result;
        _queryProperties = queryProperties;
        _totalsOnBottom = totalsOnBottom;
    }

    /**
     * Ordering for non-string cell pairs. Doubles use Double.compareTo, OtherObject values go
     * after everything else, and null goes first or last according to _totalsOnBottom. Pairs
     * matching no branch, such as a Double against a String, return 0, so the next sort column
     * decides.
     */
    public int compareTo(Object firstObject, Object secondObject) {
        int result = 0;
        if ( (firstObject instanceof Double)&&(secondObject instanceof Double)) {
            result = ((Double)firstObject).compareTo((Double)secondObject);
        } else if ( (firstObject instanceof String)&&(secondObject instanceof String)) {
            result = ((String)firstObject).compareTo((String)secondObject);
        } else if (firstObject==null&&secondObject==null) {
            result = 0;
        } else if ( (firstObject instanceof OtherObject)&&(secondObject instanceof OtherObject)) {
            result = 0;
        } else if (firstObject instanceof OtherObject) {
            result = 1; // other always sorted at end
        } else if (secondObject instanceof OtherObject) {
            result = -1; // other always sorted at end
        } else if (firstObject == null) {
            // With _totalsOnBottom true, null against 5.0 returns 1, so the row with the null cell
            // sorts below.
            if (_totalsOnBottom) {
                result = 1;
            } else {
                result = -1;
            }
        } else if (secondObject == null) {
            if (_totalsOnBottom) {
                result = -1;
            } else {
                result = 1;
            }
        }
        return result;
    }

    /**
     * Inner, non-static class so it can call the enclosing compareTo and therefore honour
     * _totalsOnBottom. It compares row indices by looking up each sort column's cells in turn.
     */
    public class ResultComparator implements java.util.Comparator {

        private InternalResultInterface _result;
        private Locale _locale;
        private SASStringComparator _stringComparator;
        List<Integer> _columnsToSortList = null;
        List<String> _directionToSortList = null;

        public ResultComparator(InternalResultInterface result, 
                                Locale locale,
                                List<Integer> columnsToSort,
                                List<String> directionToSortList) {
            _result = result;
            _locale = locale;
            _columnsToSortList = columnsToSort;
            _directionToSortList = directionToSortList;
            // Collator for the data source locale, used for string cells in place of plain
            // String.compareTo.
            _stringComparator = SASCollatorFactory.createCollator(_locale, 0);
        }

        @Override public int compare(Object arg0, Object arg1) {
            int result = 0;
            // Non-Integer arguments or a null result leave every pair equal.
            if (arg0 instanceof Integer && arg1 instanceof Integer) {
                Integer firstRow = (Integer) arg0;
                Integer secondRow = (Integer) arg1;
                if (_result != null) {
                    // Columns are tried in list order and the loop stops at the first nonzero
                    // result, so later columns only break ties. Any direction other than exactly
                    // "descending" counts as ascending.
                    for (int columnToSortIndex=0; (result==0) && (columnToSortIndex < _columnsToSortList.size());columnToSortIndex++) {
                        boolean flipDirection = false;
                        int columnIndex = _columnsToSortList.get(columnToSortIndex);
                        if (EqualsUtil.areEquals(_directionToSortList.get(columnToSortIndex), "descending")) {
                            flipDirection = true;
                        }                        
                        Object firstObject = _result.getCellAt(firstRow, columnIndex);
                        Object secondObject = _result.getCellAt(secondRow, columnIndex);
                        if ( (firstObject instanceof String)&&(secondObject instanceof String)) {
                            // If no collator was created, a string pair stays at 0 and the next
                            // column decides.
                            if (_stringComparator != null) {                     
                                result = _stringComparator.compare((String)firstObject, (String)secondObject);
                                if (flipDirection) {
                                    result*=-1;
                                }
                            }
                        } else {
                            // not strings, assume that compareTo will work for other objects
                            // (defaulting if not)
                            result = compareTo(firstObject, secondObject);
                            // Negating also moves OtherObject values and nulls to the opposite end
                            // under descending.
                            if (flipDirection) {
                                result*=-1;
                            }                        
                        }
                    }
                }
            }
            return result;
        }
    }

    @Override public void initialize() {
        // make sure that initialize called first as other functions depend
        // on this result being initialized
        _result.initialize();

        // When the query is to stop, the sort is skipped and _sortedListIndices keeps its previous
        // content. On a first call that list is empty, so row lookups return null.
        if (QueryHelper.shouldQueryStopExecution(_queryProperties)) {
            return;
        }          

        long startTime = System.currentTimeMillis();
        long totalRowCount = _result.getTotalRowCount();
        // Clearing first makes repeated initialize calls rebuild the identity order 0..n-1 instead
        // of appending to it.
        _sortedListIndices.clear();
        for (int index = 0; index < totalRowCount; index++) {
            _sortedListIndices.add(Integer.valueOf(index));
        }
        // Identifiers take precedence, then the constructor's column list, then all columns.
        // Identifiers that are not found are dropped: for a, b, c with b not found, two columns
        // remain, the three given directions no longer match, and all of them are reset to
        // ascending.
        if (_identifiersToSortList != null) {
            _columnToSortIndicesList = getColumnsToSort(_identifiersToSortList);
            if ( (_directionToSortIndiceList == null)||
                 (_directionToSortIndiceList.size() != _columnToSortIndicesList.size()) ) {
                _directionToSortIndiceList = setupDefaultDirectionsForColumns(_columnToSortIndicesList);
            }
        } else if (_columnToSortIndicesList == null) {
            _columnToSortIndicesList = getDefaultColumnsToSort();
            _directionToSortIndiceList = setupDefaultDirectionsForColumns(_columnToSortIndicesList);
        }
        ResultComparator resultComparator = new ResultComparator(_result,
                                                                 _queryProperties.getDataSourceLocale(),
                                                                 _columnToSortIndicesList,
                                                                 _directionToSortIndiceList );
        // Collections.sort is stable, so rows equal on every sort column keep their source order.
        Collections.sort(_sortedListIndices, resultComparator);
        long endTime = System.currentTimeMillis();
        // Only the index setup and the sort are timed; the wrapped result's initialize runs before
        // startTime.
        _queryProperties.debugLogTime(startTime, endTime, this.getClass());
    }

    public List<Integer> getDefaultColumnsToSort() {
        List<Integer> columnsToSort = new ArrayList<Integer>();
        // default to sorting by all columns in order
        int columnCount = _result.getColumnCount();
        for (int columnIndex=0; columnIndex < columnCount; columnIndex++) {
            columnsToSort.add(columnIndex);
        }
        return columnsToSort;
    }

    public List<Integer> getColumnsToSort(List<String> dataIdentifiersToSortList) {
        List<Integer> columnsToSort = new ArrayList<Integer>();
        for (String dataItemIdentifier: dataIdentifiersToSortList) {
            // Looks up by original column names; an index of -1 means not found, and that
            // identifier is skipped.
            int index = ResultHelper.getColumnIndexForIdentifierLookingAtOriginalNames(dataItemIdentifier, _result);
            if (index != -1) {
                columnsToSort.add(index);
            }
        }
        return columnsToSort;
    }
    
    @Override public long getTotalRowCount() {
        return _result.getTotalRowCount();
    }

    @Override public long getActualDataRowCount() {
        return _result.getActualDataRowCount();
    }

    @Override public int getColumnCount() {
        return _result.getColumnCount();
    }

    /**
     * Maps the view row through the permutation to the source row. Rows at or past the sorted
     * size, which means every row before initialize, give null.
     */
    @Override public Object getCellAt(long row, int column) {
        if (row < _sortedListIndices.size()) {
            int sortedRowIndex = (int) _sortedListIndices.get((int) row);
            return _result.getCellAt(sortedRowIndex, column);
        }
        return null;
    }

    /**
     * Uses the same mapping as getCellAt, so metadata stays with its row after sorting.
     */
    @Override public RowMetadata getRowMetadata(long row) {
        if (row < _sortedListIndices.size()) {
            int sortedRowIndex = (int) _sortedListIndices.get((int) row);
            return _result.getRowMetadata(sortedRowIndex);
        }
        return null;
    }

    @Override public DataErrorHandlerInterface getDataErrorHandler() {
        return _result.getDataErrorHandler();
    }

    @Override public ColumnInfoInterface getColumnInfo(int columnIndex) {
        return _result.getColumnInfo(columnIndex);
    }

    @Override public java.util.Date getLastKnownDataUpdate() {
        return _result.getLastKnownDataUpdate();
    }

    @Override public String getName() {
        return _result.getName();
    }

    @Override public String toString() {
        return ResultHelper.toStringHiddenAndVisible(this);
    }

    @Override public boolean grandTotalsVisible() {
        // determine if totals are visible from the original query, not from the specific result
        return _queryProperties.totalsExist(); 
    }

    @Override public List<TotalType> getListOfRequestedTotalsToRemoveFromRows() {
        return null;
    }

    /**
     * Total checks also follow the permutation, and out-of-range rows report false.
     */
    @Override public boolean isRowTotalOfType(long row, TotalType totalType) {
        if (row < _sortedListIndices.size()) {
            int sortedRowIndex = (int) _sortedListIndices.get((int) row);
            return _result.isRowTotalOfType(sortedRowIndex, totalType);
        }
        return false;
    }

    @Override public Locale getDataSourceLocale() {
        // The locale comes from the query properties rather than from the wrapped result; it is
        // the same locale the comparator uses to sort strings.
        return _queryProperties.getDataSourceLocale();
    }

    @Override public String getLabel() {
        if (_result != null) {
            return _result.getLabel();
        }
        return null;
    }

    @Override public Map<String, Object> getPropertyMap() {
        return _result.getPropertyMap();
    }

    /**
     * Asks the data source with the query's socket timeout. With no query properties or no data
     * source, the current time is returned.
     */
    @Override public java.util.Date getLastUpdateOfTableOrMetadata() {
        if (_queryProperties != null) {
            DataSourceInterface dataSource = _queryProperties.getDataSource();
            if (dataSource != null) {
                return dataSource.getLastUpdateOfTableOrMetadata(_queryProperties.getQueryLimits().getSocketTimeout());
            }
        }
        return new Date();
    }
}
