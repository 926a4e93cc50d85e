package com.ralnoro.bidata.packager;

import com.ralnoro.bidata.result.ColumnInfoInterface;
import com.ralnoro.bidata.result.ResultInterface;
import com.ralnoro.bidata.result.rank.OtherObject;
import com.ralnoro.bidata.util.EqualsUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * This class is used to package up result data intended for use by the results
 * of the BI Data API.  This class can contain a subset of the actual available
 * result that is contained in a result object.
 */
public class PackageData {

    /**
     * The number of columns returned by this package data object.
     */
    private int _columnCount = 0;

    /**
     * Last known data update time.
     */
    private Date _lastKnownDataUpdate;

    /**
     * For lasr queries that had data truncated ROW_COUNT is the number of rows
     * of data transferred from lasr.  For lasr queries that had data NOT truncated,
     * ROW_COUNT is the number of rows requested.
     */
    private long _rowCountOfDataToTransfer = 0;

    /**
     * For lasr queries that had data truncated AVAILABLE_ROW_COUNT is the number of rows
     * of data available for the query. For lasr queries that had data NOT truncated,
     * AVAILABLE_ROW_COUNT is the number of rows requested NOT available.
     */
    private long _availableRowCount = 0;

    /**
     * If the last row of the data object should be grabbed from the result to account
     * for a total row which has now moved from the beginning to the end, this flag will be set to true.
     */
    private boolean _grabLastRowForTotals = false;

    /**
     * The list of columns to pass along in a PackageData result object if requested by a caller.
     */
    private List<Integer> _columnsToPassAlongList = new ArrayList<Integer>();

    /**
     * A result in it's entirety from a result interface. This value could be null.
     */
    private ResultInterface _result;

    /**
     * Get the result element.
     * @return _result The result.
     */
    public ResultInterface getResult() {
        return _result;
    }

    /**
     * Set the result element.
     * @param _result The result.
     */
    public void setResult(ResultInterface _result) {
        this._result = _result;
    }

    /**
     * This constructor is to be used only when the last known data update for this 
     * object is going to simply return a date/time that is associated with all of
     * the data. 
     * @param lastKnownDataUpdate The last known data update time.
     */
    public PackageData(Date lastKnownDataUpdate) {
        // The date is copied so later changes to the caller's Date do not affect this object; a
        // null argument throws.
        _lastKnownDataUpdate = (Date) lastKnownDataUpdate.clone();
    }
    
    /**
     * The result interface container representing data that is being returned.
     * @param result The result interface object.
     * @param rowCountOfDataToTransfer The amount of data items being returned to the package data object.
     * @param availableRowCount The number of rows of data available.
     * @param grabLastRowForTotals A flag to denote if the last row should be grabbed for totals.
     * @param columnsToPassAlongList The list of columns to pass along.
     */
    public PackageData(ResultInterface result, long rowCountOfDataToTransfer, long availableRowCount,
            boolean grabLastRowForTotals, List<Integer> columnsToPassAlongList) {
        // If the result is null we do not need to instantiate this object with information.

        if (result != null) {
            // Attempt to get the last data update from the result object.
            Date lastKnownDataUpdate = result.getLastUpdateOfTable();

            // If an update is present use it.
            if (lastKnownDataUpdate != null) {
                _lastKnownDataUpdate = (Date) lastKnownDataUpdate.clone();
            }

            _result = result;
            // Without a pass-along list the column count stays 0 and every index translates to
            // result column 0.
            if (columnsToPassAlongList != null) {
                _columnsToPassAlongList = columnsToPassAlongList;
                _columnCount = columnsToPassAlongList.size();
            }
        }

        // The row counts are stored even when result is null, so getRowCount still reports them.
        this._availableRowCount = availableRowCount;
        this._rowCountOfDataToTransfer = rowCountOfDataToTransfer;
        this._grabLastRowForTotals = grabLastRowForTotals;
    }

    /**
     * Translate the column index as the data should be seen into the real column
     * location in the result, using the list of columns to pass along.
     * @param dataConstructIndex The data construct index to translate.
     * @return int The real data construct index that can be used to get the data, or 0
     *         if the index is not in the list.
     */
    public int translateColumnIndexToResultColumnIndex(int dataConstructIndex) {
        int resultIndex = 0;

        // An index past the list maps to column 0 rather than failing; a negative index is not
        // guarded.
        if (dataConstructIndex < _columnsToPassAlongList.size()) {
            resultIndex = _columnsToPassAlongList.get(dataConstructIndex);
        }

        return resultIndex;
    }

    /**
     * Get the time of the last known update.
     * @return _lastKnownDataUpdate A copy of the date of the last known update of the data, or null.
     */
    public Date getLastKnownDataUpdate() {
        if (_lastKnownDataUpdate != null) {
            return (Date) _lastKnownDataUpdate.clone();
        }
        return null;
    }

    public void setLastKnownDataUpdate(Date date) {
        // Copied by timestamp for the same isolation as the constructor; a null date throws.
        _lastKnownDataUpdate = new Date(date.getTime());
    }

    /**
     * Determine if a data value at the given column index is numeric if a result interface is available.
     * @param columnIndex The column index of the data.
     * @return True if the data value is numeric.
     */
    private boolean isNumericColumnFromResult(int columnIndex) {
        boolean numeric = false;

        if (_result != null) {
            ColumnInfoInterface columnInfo = _result.getVisibleColumnInfo(columnIndex);

            // Any data type other than exactly "character", including null, counts as numeric.
            if (!EqualsUtil.areEquals(columnInfo.getDataType(), "character")) {
                numeric = true;
            }
        }

        return numeric;
    }

    /**
     * Determine if a data value at the given column index is numeric.
     * @param columnIndex The index of the column to retrieve.
     * @return True if the data value is numeric.
     */
    public boolean isNumericColumn(int columnIndex) {
        columnIndex = translateColumnIndexToResultColumnIndex(columnIndex);
        if (_result != null) {
            return isNumericColumnFromResult(columnIndex);
        }
        else {
            return false;
        }
    }

    /**
     * Set rows of data
     * @param rowCount
     */
    public void setRowCount(int rowCount) {
        _rowCountOfDataToTransfer = rowCount;
    }

    /**
     * Get the number of columns returned in this object.
     * @return _columnCount
     */
    public int getColumnCount() {
        return _columnCount;
    }

    /**
     * Get the number of rows returned in this object.
     * @return (int)_rowCountOfDataToTransfer 
     */
    public int getRowCount() {
        // Narrowed to int; counts above Integer.MAX_VALUE would wrap.
        return (int) _rowCountOfDataToTransfer;
    }

    /**
     * Get the number of rows of data available for this object.
     * @return _availableRowCount If it is greater than the row count of data to transfer,
     *         otherwise _rowCountOfDataToTransfer.
     */
    public long getAvailableRowCount() {
        // Never reports fewer rows than are transferred; for example available 50 with 100
        // transferred returns 100.
        if (_availableRowCount > _rowCountOfDataToTransfer) {
            return Long.valueOf(_availableRowCount);
        }
        else {
            return _rowCountOfDataToTransfer;
        }
    }

    /**
     * Get the object value at the row and column identified.
     * The rowIndex is not the number displayed on print and screen, but
     * rather that number minus 1.  That is, for the first row on the screen,
     * the code should request "0".
     * @param rowIndex The row position to retrieve data from.
     * @param columnIndex The column position to retrieve data from.
     * @return Object
     * @deprecated Use getDataValue().
     */
    @Deprecated
    public Object getValue(int rowIndex, int columnIndex) {
        PackageResultDataValue dataValue = getDataValue(rowIndex, columnIndex);
        return dataValue.getValue();
    }

    /**
     * Get the PackageResultDataValue object at the given row index and column index
     * from the result that was passed into this object.
     * @param rowIndex The row index of the data.
     * @param columnIndex The column index of the data.
     * @return The PackageResultDataValue object at the given row and column indices.  If not found
     *          return a PackageResultDataValue object with the missing data member.
     */
    private PackageResultDataValue getDataValueFromResult(int rowIndex, int columnIndex) {

        if ((_result != null) && (rowIndex < _rowCountOfDataToTransfer)) {
            // The last transferred row is redirected to the result's final row, where the totals
            // row now sits; for example with 10 rows transferred and 250 in the result, row 9
            // reads row 249.
            if (_grabLastRowForTotals && (rowIndex == (_rowCountOfDataToTransfer - 1))) {
                rowIndex = (int) _result.getTotalRowCount() - 1;
            }

            Object value = _result.getObjectAt(rowIndex, columnIndex);

            // A null cell means a rolled-up value, not a missing one.
            if (value == null) {
                return PackageResultDataValue.getRolledUpInstance();
            }
            else if (value instanceof OtherObject) {
                return PackageResultDataValue.getOtherInstance();
            }
            else if (value instanceof Double) {
                // NaN doubles and blank or whitespace-only strings are both reported as missing.
                if (((Double) value).isNaN()) {
                    return PackageResultDataValue.getMissingInstance();
                }
            }
            else if (value instanceof String) {
                if (((String) value).trim().length() == 0) {
                    return PackageResultDataValue.getMissingInstance();
                }
            }

            return new PackageResultDataValue(value);
        }

        // Rows at or beyond the transferred count read as missing, even if the result holds more
        // rows.
        return PackageResultDataValue.getMissingInstance();
    }

    /**
     * Get the raw object at the given row index and column index
     * from the result that was passed into this object.
     * @param rowIndex The row index of the data.
     * @param columnIndex The column index of the data.
     * @return The raw result object at the given row and column indices.
     */
    public Object getRawDataValue(int rowIndex, int columnIndex) {
        columnIndex = translateColumnIndexToResultColumnIndex(columnIndex);

        // No null or row-range checks; a null result throws here.
        Object value = _result.getObjectAt(rowIndex, columnIndex);

        return value;
    }

    /**
     * Get a PackageResultDataValue object at the given row and column indices.
     * @param rowIndex The index of the row to grab data from.
     * @param columnIndex The index of the column to grab data from.
     * @return The PackageResultDataValue object containing the result data value 
     *         with the rowIndex and columnIndex given.
     */
    public PackageResultDataValue getDataValue(int rowIndex, int columnIndex) {
        columnIndex = translateColumnIndexToResultColumnIndex(columnIndex);

        if (_result != null) {
            return getDataValueFromResult(rowIndex, columnIndex);
        }

        return PackageResultDataValue.getMissingInstance();
    }
}
