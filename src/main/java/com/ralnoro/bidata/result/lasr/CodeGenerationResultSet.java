/*
 * Presents the actions that an execution sent to the server as a one-column result. Rows are read
 * on demand from the ExecutionListener: the row count is its query record count, and each cell is
 * the matching action record's text. Column 0 is described as a synthetic string column named
 * "biaction"; any other index gets an InvalidColumnInfo. The property map adds a debug flag and an
 * empty list of bench column names to the parent's entries.
 */
package com.ralnoro.bidata.result.lasr;

import com.ralnoro.bidata.datasource.DataSourceInterface;
import com.ralnoro.bidata.messages.LocalizeHelper;
import com.ralnoro.bidata.query.NameToMeaning;
import com.ralnoro.bidata.query.QueryProperties;
import com.ralnoro.bidata.query.procedural.GenericSyntheticColumn;
import com.ralnoro.bidata.result.AbstractInternalResult;
import com.ralnoro.bidata.result.ColumnInfoInterface;
import com.ralnoro.bidata.result.invalid.InvalidColumnInfo;
import com.ralnoro.bidata.result.performance.ActionRecord;
import com.ralnoro.bidata.result.performance.ExecutionListener;
import com.ralnoro.lasr.LASRActionOptions;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class CodeGenerationResultSet extends AbstractInternalResult {

    public static final int ACTION_COLUMN_INDEX = 0;

    /**
     * Placeholder that the constructor replaces with the caller's value.
     */
    private NameToMeaning _nameToMeaning = new NameToMeaning("", "");

    private ExecutionListener _executionListener;

    public CodeGenerationResultSet(NameToMeaning nameToMeaning,
            ExecutionListener executionListener,
            QueryProperties queryProperties) {
        super(queryProperties);

        _nameToMeaning = nameToMeaning;
        _executionListener = executionListener;
    }

    /**
     * Nothing is prepared up front, because each cell is fetched from the listener when requested.
     */
    @Override
    public void initialize() {
    }

    public String getLabel() {
        StringBuilder label = new StringBuilder();

        // Builds the label from the meaning, a space, and a localized suffix in the client's
        // locale.
        label.append(_nameToMeaning.getMeaning());
        label.append(" ");
        label.append(LocalizeHelper.getLocalizedToken(
                "results.label.code.generation.txt",
                _queryProperties.getClientLocale()));
        return label.toString();
    }

    public String getName() {
        return _nameToMeaning.getName();
    }

    public long getTotalRowCount() {
        // The row count and getCellAt both index the same listener query list.
        return _executionListener.getCasQueryRecordCount();
    }

    public int getColumnCount() {
        return 1;
    }

    public Object getCellAt(long rowIndex, int columnIndex) {
        Object returnValue = null;

        // The row index is narrowed to int before the record is looked up, and the lookup happens
        // before the column index is checked.
        ActionRecord actionRecord = _executionListener.getCasActionRecordFromQueryList((int) rowIndex);

        if (columnIndex == ACTION_COLUMN_INDEX) {
            LASRActionOptions options = actionRecord.getAction();

            // The stored action string takes precedence over the options' toString. If neither is
            // present, the cell is null, as is any cell outside column 0.
            if (actionRecord.getActionString() != null) {
                returnValue = actionRecord.getActionString();
            } else if (options != null) {
                returnValue = options.toString();
            }
        }

        return returnValue;
    }

    public ColumnInfoInterface getColumnInfo(int columnIndex) {
        ColumnInfoInterface returnValue = new InvalidColumnInfo();

        switch (columnIndex) {
        case ACTION_COLUMN_INDEX:
            returnValue = getColumnInfoForAction();
            break;
        default:
            break;
        }

        return returnValue;
    }

    public ColumnInfoInterface getColumnInfoForAction() {
        String name = "biaction";
        String label = "action";
        String format = "";
        String group = "";
        String purpose = "";
        String axis = "column";

        return GenericSyntheticColumn.getInstanceForString(name, label, format,
                group, purpose, axis);
    }

    public Map<String, Object> getPropertyMap() {
        Map<String, Object> propertyMap = new HashMap<String, Object>();

        // The parent's entries are copied first, so the two keys added below override any parent
        // entries with the same keys.
        propertyMap.putAll(super.getPropertyMap());

        ArrayList<String> namesToReplaceList = new ArrayList<String>();
        propertyMap.put("replaceBenchColumnNames", namesToReplaceList);

        propertyMap.put("debugInfo", "true");

        return propertyMap;
    }

    public Date getLastUpdateOfTableOrMetadata() {

        if (_queryProperties != null) {
            DataSourceInterface dataSource = _queryProperties.getDataSource();

            if (dataSource != null) {
                // The query's socket timeout bounds the data-source lookup.
                return dataSource.getLastUpdateOfTableOrMetadata(_queryProperties.getQueryLimits().getSocketTimeout());
            }
        }

        // Falls back to the current time when there are no query properties or no data source.
        return new Date();
    }
}
