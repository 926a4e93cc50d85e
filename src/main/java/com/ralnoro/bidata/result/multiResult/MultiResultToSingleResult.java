/*
 * Adapts a MultiResultInterface to the single-result InternalResultInterface by forwarding most
 * queries to the first contained result, at index 0. Each forwarding method first checks that the
 * wrapped multi result is non-null and holds at least one result, and otherwise returns an empty
 * value: 0, false or null. Two methods differ: getDataSourceLocale asks the multi result itself,
 * and getPropertyMap merges the property maps of every contained result.
 */
package com.ralnoro.bidata.result.multiResult;

import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.result.ColumnInfoInterface;
import com.ralnoro.bidata.result.InternalResultInterface;
import com.ralnoro.bidata.result.ResultHelper;
import com.ralnoro.bidata.result.RowMetadata;
import com.ralnoro.bidata.result.postAggregate.TotalType;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Exposes a multi result as a single InternalResultInterface.
 */
// TODO - This class assumes we always want to return the first result.
public class MultiResultToSingleResult implements InternalResultInterface {

    /**
     * May be null; the read methods below all check for that before use.
     */
    private MultiResultInterface _multiResult;

    public MultiResultToSingleResult(MultiResultInterface multiResult) {
        _multiResult = multiResult;
    }

    public void initialize() {
        // Forwards straight to the multi result, with no null or count check like the read methods
        // have.
        _multiResult.initialize();
    }

    public long getTotalRowCount() {
        // The count check avoids asking for index 0 of an empty multi result, so zero results
        // report 0 rows instead of failing.
        if (_multiResult != null && _multiResult.getResultCount() > 0) {
            return _multiResult.getInternalResult(0).getTotalRowCount();
        }

        return 0;
    }

    public String getLabel() {
        if (_multiResult != null && _multiResult.getResultCount() > 0) {
            return _multiResult.getInternalResult(0).getLabel();
        }

        return null;
    }

    public long getActualDataRowCount() {
        if (_multiResult != null && _multiResult.getResultCount() > 0) {
            return _multiResult.getInternalResult(0).getActualDataRowCount();
        }

        return 0;
    }

    public int getColumnCount() {
        if (_multiResult != null && _multiResult.getResultCount() > 0) {
            return _multiResult.getInternalResult(0).getColumnCount();
        }

        return 0;
    }

    /**
     * Row and column pass through unchanged, so they index into the first result only; rows of
     * later results cannot be reached through this adapter.
     */
    public Object getCellAt(long row, int column) {
        if (_multiResult != null && _multiResult.getResultCount() > 0) {
            return _multiResult.getInternalResult(0).getCellAt(row, column);
        }

        return null;
    }

    public RowMetadata getRowMetadata(long row) {
        if (_multiResult != null && _multiResult.getResultCount() > 0) {
            return _multiResult.getInternalResult(0).getRowMetadata(row);
        }

        return null;
    }

    public DataErrorHandlerInterface getDataErrorHandler() {
        if (_multiResult != null && _multiResult.getResultCount() > 0) {
            return _multiResult.getInternalResult(0).getDataErrorHandler();
        }

        return null;
    }

    public ColumnInfoInterface getColumnInfo(int columnIndex) {
        if (_multiResult != null && _multiResult.getResultCount() > 0) {
            return _multiResult.getInternalResult(0).getColumnInfo(columnIndex);
        }

        return null;
    }

    public Date getLastKnownDataUpdate() {
        if (_multiResult != null && _multiResult.getResultCount() > 0) {
            return _multiResult.getInternalResult(0).getLastKnownDataUpdate();
        }

        return null;
    }

    public Date getLastUpdateOfTableOrMetadata() {
        if (_multiResult != null && _multiResult.getResultCount() > 0) {
            return _multiResult.getInternalResult(0).getLastUpdateOfTableOrMetadata();
        }
        return null;
    }

    public String getName() {
        if (_multiResult != null && _multiResult.getResultCount() > 0) {
            return _multiResult.getInternalResult(0).getName();
        }

        return null;
    }

    public String toString() {
        // Passes this adapter, not the first result, to ResultHelper for formatting.
        return ResultHelper.toStringHiddenAndVisible(this);
    }


    public boolean grandTotalsVisible() {
        if (_multiResult != null && _multiResult.getResultCount() > 0) {
            return _multiResult.getInternalResult(0).grandTotalsVisible();
        }

        return false;
    }

    public List<TotalType> getListOfRequestedTotalsToRemoveFromRows() {
        if (_multiResult != null && _multiResult.getResultCount() > 0) {
            return _multiResult.getInternalResult(0).getListOfRequestedTotalsToRemoveFromRows();
        }
        return null;
    }

    public boolean isRowTotalOfType(long row, TotalType totalType) {
        if (_multiResult != null && _multiResult.getResultCount() > 0) {
            return _multiResult.getInternalResult(0).isRowTotalOfType(row, totalType);
        }
        return false;
    }

    public Locale getDataSourceLocale() {
        if (_multiResult != null && _multiResult.getResultCount() > 0) {
            // The locale comes from the multi result rather than from result 0; with no results
            // the JVM default locale is returned instead of null.
            return _multiResult.getDataSourceLocale();
        }
        return Locale.getDefault();
    }

    public Map<String, Object> getPropertyMap() {
        // A new map is built on every call, so callers can change it without touching the
        // contained results' own maps.
        Map<String, Object> propertyMap = new HashMap<String, Object>();

        if (_multiResult != null) {
            for (int index = 0; index < _multiResult.getResultCount(); index++) {
                // Results are merged in index order, so on a shared key the later result wins: key
                // "k" set to 1 in result 0 and 2 in result 1 ends as 2. With no results the map is
                // empty, not null.
                propertyMap.putAll(_multiResult.getInternalResult(index).getPropertyMap());
            }
        }
        return propertyMap;
    }

    public InternalResultInterface getInternalResult() {
        if (_multiResult != null && _multiResult.getResultCount() > 0) {
            // Gives callers the first result itself for anything this adapter does not forward.
            return _multiResult.getInternalResult(0);
        }
        return null;
    }

}
