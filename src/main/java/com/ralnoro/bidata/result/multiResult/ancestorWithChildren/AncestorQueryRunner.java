package com.ralnoro.bidata.result.multiResult.ancestorWithChildren;

import com.ralnoro.bidata.error.DataError;
import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.error.ErrorLevel;
import com.ralnoro.bidata.error.ErrorType;
import com.ralnoro.bidata.query.CategoryColumn;
import com.ralnoro.bidata.query.Hierarchy;
import com.ralnoro.bidata.query.Measure.MeasureColumn;
import com.ralnoro.bidata.query.QueryHelper;
import com.ralnoro.bidata.query.QueryProperties;
import com.ralnoro.bidata.result.ColumnInfoInterface;
import com.ralnoro.bidata.result.InternalResultInterface;
import com.ralnoro.bidata.result.ResultHelper;
import com.ralnoro.bidata.result.ResultQueryRunnerFactory;
import com.ralnoro.bidata.result.RowMetadata;
import com.ralnoro.bidata.result.invalid.InvalidColumnInfo;
import com.ralnoro.bidata.result.multiResult.parentwithSplitChildren.ParentToChildKeyColumn;
import com.ralnoro.bidata.result.postAggregate.TotalType;
import com.ralnoro.bireport.models.rom.data.live.RomDataDefinition;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Adjusts the master query to get the proper # of columns to produce a reasonable # of totals rows for spark
 */
public class AncestorQueryRunner implements InternalResultInterface {

    /**
     * Wrapped master-table result; every call not handled here is delegated to it.
     */
    private InternalResultInterface _result; // query to build the master table rows
    private List<String> _childrenDataSetNames = new ArrayList<>();
    public static final String DATA_TO_ROW_SEPARATOR = "#";
    private QueryProperties _queryProperties;
    /**
     * Zero means no row cap; set only when there are children and a positive spark table limit.
     */
    private int _maxRowsToReport = 0; // if to many rows in master query, will need to page

    private boolean _pullTotalLineUp = false; // if the paging limit was hit, and totals are on the bottom, keep that bottom row off the results
    private boolean _oneFakeRowToHoldSpark = false;    // hack to support spark with no actual report columns shown


    /**
     * Works on a copy of the query properties, so adding the hidden measure never touches the
     * caller's object.
     */
    public AncestorQueryRunner(QueryProperties queryProperties, List<RomDataDefinition> childrenDefinitionList, boolean splitOutChildren) {
        QueryProperties ourQueryProperties = new QueryProperties(queryProperties);
        int childrenCount = 0;
        childrenCount = childrenDefinitionList.size();
        int maxSparkTables = queryProperties.getQueryLimits().getMaxSparkTables();
        
        // With no visible category or measure columns, a hidden empty measure is added so the
        // master query still yields rows to hang the child tables on.
        if (getTotalVisibleColumns(queryProperties) == 0) {
        	MeasureColumn measure = MeasureColumn.getInstanceForEmptyHiddenMeasure(ourQueryProperties.getCalculationSupportInfo());
        	ourQueryProperties.addMeasure(measure);
        }
        
        InternalResultInterface queryRunnerForMasterTable = ResultQueryRunnerFactory.getInternalQueryRunner(ourQueryProperties);
        if (childrenCount > 0 && maxSparkTables > 0) {
            // Integer division spreads the spark table budget across children, e.g. 100 tables and
            // 3 children allow 33 rows; 2 tables and 3 children give 0, which leaves the rows
            // uncapped.
            int validRowCount = maxSparkTables / childrenCount;
                _maxRowsToReport = validRowCount;
        }
        this._result = queryRunnerForMasterTable;
        this._queryProperties = ourQueryProperties;

        // This will be used to record the names of each alias DataSet we create, which in combination
        // with the Datarow value will be needed for the user to reference values in each information(data detail) DataSet
        if (splitOutChildren) {
            // Null definitions and ones with null or empty names get no key column, so the column
            // count can be less than the number of children.
            for (RomDataDefinition romDataDefinition : childrenDefinitionList) {
                if (romDataDefinition != null) {
                    String name = romDataDefinition.getName();
                    if (name != null && name.length() > 0) {
                        _childrenDataSetNames.add(name);
                    }
                }
            }
        }
    }

    /**
     * Gets the names of all category columns that are visible.
     */
    public List<String> getIdentifiersForVisibleCategoryColumns() {
        List<String> visibleCategoryColumnIdentifierList = new ArrayList<>();

        if (_queryProperties != null) {
            List<Hierarchy> hierarchyList = _queryProperties.getHierarchyList();
            for (Hierarchy hierarchy : hierarchyList) {
                if (hierarchy != null && !hierarchy.isOnPage()) {
                    List<CategoryColumn> categoryColumnList = hierarchy.getCategoryColumnLevelList();
                    for (CategoryColumn categoryColumn : categoryColumnList) {
                        if (categoryColumn != null) {
                            visibleCategoryColumnIdentifierList.add(categoryColumn.getName());
                        }
                    }
                }
            }
        }

        return visibleCategoryColumnIdentifierList;
    }

    @Override
    public void initialize() {
        // The wrapped result must be initialized before its row count is read below.
        _result.initialize();
        if (QueryHelper.shouldQueryStopExecution(_queryProperties)) {
            return;
        }
        long totalRowCount = _result.getTotalRowCount();
        if (_maxRowsToReport > 0) {
            // The truncation warning is raised once here, not on every getTotalRowCount call.
            if (_maxRowsToReport < totalRowCount) {
                DataError dataError = new DataError(ErrorLevel.Warn, ErrorType.dataTruncated, new Exception("Data limited to spark table maximum shown"));
                this._queryProperties.getDataErrorHandler().addError(dataError);
                if (_queryProperties.totalsExist() && _queryProperties.getTotalsOnBottom()) {
                    // since there are more possible rows than what we're allowing to show, we need to lop off that bottom total too
                    _pullTotalLineUp = true;
                }
            }
        }
        // Checks the master result, not the wrapper, so a fake row is only kept when real rows
        // exist.
        if (shouldHaveFakeRowToHoldSpark(_result)) {
            _oneFakeRowToHoldSpark = true;
        }
    }

    private int getTotalVisibleColumns(QueryProperties queryProperties) {
            return queryProperties.getVisibleCategoryColumnCount() +  queryProperties.getVisibleMeasureCount();

    }

    /**
     * @return if the master table comes back with actual data(1+rows)
     * but it has no visible columns, we need to have 1 row we can use to get the data that will be in the child tables
     */
    private boolean shouldHaveFakeRowToHoldSpark(InternalResultInterface result) {
        boolean shouldHaveFakeRowToHoldSpark = false;
        // This counts columns after the hidden measure may have been added in the constructor, so
        // it is zero only when no visible columns remain.
        int totalVisibleColumns = _queryProperties.getVisibleCategoryColumnCount()
        		+  _queryProperties.getVisibleMeasureCount();
        if (_result.getTotalRowCount() >= 1 && (totalVisibleColumns == 0)) {
            shouldHaveFakeRowToHoldSpark  = true;
        }
        return shouldHaveFakeRowToHoldSpark;
    }

    @Override
    public String getName() {
        return _result.getName();
    }

    @Override
    public long getTotalRowCount() {
        // With no visible columns, the master rows collapse to one row that carries the child
        // keys.
        if (_oneFakeRowToHoldSpark) {
            return 1;        
        }
      
        long totalRowCount = _result.getTotalRowCount();
        if (_maxRowsToReport > 0) {
            if (_maxRowsToReport < totalRowCount) {
                totalRowCount = _maxRowsToReport;
            }
        }
        return totalRowCount;
    }

    @Override
    public long getActualDataRowCount() {
        if (_oneFakeRowToHoldSpark) {
            return 1;        
        }
        return _result.getActualDataRowCount();

    }

    /**
     * When the row limit was hit and totals are on the bottom, the last visible row
     * is mapped to the real bottom total row.
     *
     * @param row
     *            from the user(aka the visible one)
     * @return mapped row(aka the real one)
     */
    private long getRowMappingTotal(long row) {
        long result = row;
        if (_pullTotalLineUp) {
            // Only the last visible row is swapped, e.g. a cap of 10 over 50 real rows maps row 9
            // to row 49, which is the bottom total.
            if (row == (_maxRowsToReport - 1)) {
                result = _result.getTotalRowCount() - 1;
            }
        }
        return result;
    }

    @Override
    public int getColumnCount() {
        // Child key columns are appended after all master columns, so master column indexes stay
        // the same.
        int visibleCount = _result.getColumnCount();
        visibleCount += _childrenDataSetNames.size();
        return visibleCount;
    }

    @Override
    public Object getCellAt(long row, int columnIndex) {
        // The key uses the mapped row so that a pulled-up total row points at the matching child
        // data.
        row = getRowMappingTotal(row);
        if (columnIndex < _result.getColumnCount()) {
            return _result.getCellAt(row, columnIndex);
        } else {
            columnIndex -= _result.getColumnCount();
            if (columnIndex < _childrenDataSetNames.size()) {
                // Builds the key as name, separator and row, e.g. "Details#4", which consumers use
                // to find that row's values in the child DataSet.
                return _childrenDataSetNames.get(columnIndex) + DATA_TO_ROW_SEPARATOR + Long.valueOf(row).toString();
            }
        }
        // no column here, return an empty value
        return "";
    }

    @Override
    public RowMetadata getRowMetadata(long row) {
        // Applies the same mapping as getCellAt so the metadata matches the cell values.
        row = getRowMappingTotal(row);
        return _result.getRowMetadata(row);
    }

    @Override
    public Map<String, Object> getPropertyMap() {
        return _result.getPropertyMap();
    }

    @Override
    public DataErrorHandlerInterface getDataErrorHandler() {
        return _result.getDataErrorHandler();
    }

    @Override
    public ColumnInfoInterface getColumnInfo(int columnIndex) {
        // Index layout must match getColumnCount and getCellAt: master columns first, then one key
        // column per child name.
        if (columnIndex < _result.getColumnCount()) {
            return _result.getColumnInfo(columnIndex);
        } else {
            columnIndex -= _result.getColumnCount();
            if (columnIndex < _childrenDataSetNames.size()) {
                return new ParentToChildKeyColumn(_childrenDataSetNames.get(columnIndex));
            }
        }
        // else, no column here, just send back invalid stuff
        return new InvalidColumnInfo();
    }

    @Override
    public Date getLastKnownDataUpdate() {
        return _result.getLastKnownDataUpdate();
    }

    @Override
    public Date getLastUpdateOfTableOrMetadata() {
        return _result.getLastUpdateOfTableOrMetadata();
    }

    @Override
    public String toString() {
        return ResultHelper.toStringHiddenAndVisible(this);
    }

    @Override
    public boolean grandTotalsVisible() {
        return _queryProperties.totalsExist();
    }

    // provide a way to NOT return a totals row, like in the case where the user aggregates our joined table again
    @Override
    public List<TotalType> getListOfRequestedTotalsToRemoveFromRows() {
        // Null rather than an empty list; callers have to handle null.
        return null;  // this class does not remove any total rows
    }

    @Override
    public boolean isRowTotalOfType(long row, TotalType totalType) {
        return false;  // we're not dropping total rows meaning no need to know what type of total rows they are
    }

    @Override
    public Locale getDataSourceLocale() {

        return _queryProperties.getDataSourceLocale();
    }

    @Override
    public String getLabel() {
        return _result.getLabel();
    }
}
