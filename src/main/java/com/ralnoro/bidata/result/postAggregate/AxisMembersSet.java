package com.ralnoro.bidata.result.postAggregate;

import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.query.Hierarchy;
import com.ralnoro.bidata.query.QueryProperties;
import com.ralnoro.bidata.result.ColumnInfoInterface;
import com.ralnoro.bidata.result.InternalResultInterface;
import com.ralnoro.bidata.result.ResultHelper;
import com.ralnoro.bidata.result.RowMetadata;
import com.ralnoro.bidata.result.invalid.InvalidQueryRunner;
import com.ralnoro.bidata.util.EqualsUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Presents one row per distinct combination of axis column values from an underlying result,
 * delegating metadata and column info to that result. Call initialize before reading cells, since
 * getCellAt reads the included-column array that initialize builds.
 */
public class AxisMembersSet implements InternalResultInterface {

	private HierarchyIdentifierSet _hierarchyIdentifierSet = null;
	private InternalResultInterface _resultToGatherAxisMembers = null;
	private String _axisType = null;
	private String _singleDataItemAxisDefinition = null;
	
	private boolean _initialized = false;
	private List<UniqueAxisMembers> _uniqueAxisMembers = new ArrayList<UniqueAxisMembers>();
	
	private boolean[] _hiddenAndVisibleIncludedColumnArray = null;
	private QueryProperties _queryProperties;

    public AxisMembersSet() {

    }

    /**
     * Uses the "IMAGINARY" axis type so initialize groups rows by the columns of one named data
     * item instead of by hierarchy axis.
     */
    public static AxisMembersSet getInstanceForSingleDataItemAxis(String dataItemIdentifier, InternalResultInterface result, QueryProperties queryProperties) {
        AxisMembersSet axisMembersSet = new AxisMembersSet("IMAGINARY", result, queryProperties);
        axisMembersSet.setSingleDataItemAxisDefinition(dataItemIdentifier);
        return axisMembersSet;
    }
    
    public void setSingleDataItemAxisDefinition(String singleDataItemAxisDefinition) {
    	_singleDataItemAxisDefinition = singleDataItemAxisDefinition;
    }

    /**
     * A null result is replaced by an InvalidQueryRunner, so the delegating getters never need to
     * check for null.
     */
    public AxisMembersSet(String axisToConsider, InternalResultInterface result, QueryProperties queryProperties) {
    	_queryProperties = queryProperties;
        _axisType = axisToConsider;
        if (result != null) {
            _resultToGatherAxisMembers = result;
        } else {
            _resultToGatherAxisMembers = new InvalidQueryRunner();
        }
    }
    
    /**
     * Rows whose considered columns compare equal collapse into the first UniqueAxisMembers seen;
     * later matches only move its last row index. The map value is the member's position in
     * _uniqueAxisMembers, so both must grow together. For example, rows with keys A, A, B, A give
     * two members: A spanning rows 0 to 3, and B at row 2. Calling this twice appends to the
     * existing list while the counter restarts at 0.
     */
    public void constructUniqueAxisMemberList(List<Integer> hiddenAndVisibleColumnsToConsiderList, InternalResultInterface result) {
        Map<UniqueAxisMembers, Integer> uniqueAxisMemberHashMap = new HashMap<UniqueAxisMembers, Integer>();
        int axisMemberIndex = 0;
        long totalRowCount = result.getTotalRowCount();
        // The row count is a long but the index is an int, so results beyond Integer.MAX_VALUE
        // rows would not be fully scanned.
        for (int rowIndex = 0; rowIndex < totalRowCount; rowIndex++) {
            UniqueAxisMembers uniqueHierarchyRow = new UniqueAxisMembers(rowIndex, result, hiddenAndVisibleColumnsToConsiderList);
            if (uniqueAxisMemberHashMap.containsKey(uniqueHierarchyRow)) {
                Integer matchingIndex = uniqueAxisMemberHashMap.get(uniqueHierarchyRow);
                if (matchingIndex != null && matchingIndex.intValue() < _uniqueAxisMembers.size()) {
                    UniqueAxisMembers uniqueAxisMember = _uniqueAxisMembers.get(matchingIndex);
                    if (uniqueAxisMember != null) {
                        uniqueAxisMember.setLastRowIndex(rowIndex);
                    }
                }
            } else {
                _uniqueAxisMembers.add(uniqueHierarchyRow);
                uniqueAxisMemberHashMap.put(uniqueHierarchyRow, axisMemberIndex);
                axisMemberIndex++;
            }
        }    	
    }

    /**
     * Only visible columns count here, and names match the data item identifier itself, so the
     * result holds at most that one name.
     */
    public HierarchyIdentifierSet createHierarchyIdentifierSetForImaginaryDataItemIdentifierAxis(InternalResultInterface result, String singleDataItemDefinitionForAxis) {
        List<String> hierarchyIdentifiers = new ArrayList<String>();
        Set<String> hierarchyIdentifierSet = new HashSet<String>();
        int columnCount = result.getColumnCount();
        for (int columnIndex = 0; columnIndex < columnCount; columnIndex++) {
            ColumnInfoInterface columnInfo = result.getColumnInfo(columnIndex);
            if (columnInfo != null && columnInfo.isVisible()) {
                Hierarchy hierarchy = columnInfo.getHierarchy();
                if (hierarchy != null && EqualsUtil.areEquals(hierarchy.getName(), singleDataItemDefinitionForAxis) && !hierarchyIdentifierSet.contains(hierarchy.getName())) {
                    hierarchyIdentifierSet.add(hierarchy.getName());
                    hierarchyIdentifiers.add(hierarchy.getName());
                }
            }
        }
        return new HierarchyIdentifierSet(hierarchyIdentifiers);
    }

    /**
     * Creates a {@link HierarchyIdentifierSet} from the hierarchies of a
     * {@link InternalResultInterface} that lie on the given axis.
     *
     * @return a new {@link HierarchyIdentifierSet}
     */
    public HierarchyIdentifierSet createHierarchyIdentifierSetForRealAxis(InternalResultInterface result, String axisType) {
        List<String> hierarchyIdentifiers = new ArrayList<String>();
        Set<String> hierarchyIdentifierSet = new HashSet<String>();
        int columnCount = result.getColumnCount();
        for (int columnIndex = 0; columnIndex < columnCount; columnIndex++) {
            ColumnInfoInterface columnInfo = result.getColumnInfo(columnIndex);
            if (columnInfo != null) {
                Hierarchy hierarchy = columnInfo.getHierarchy();
                if (hierarchy != null && EqualsUtil.areEquals(hierarchy.getAxis(), axisType) && !hierarchyIdentifierSet.contains(hierarchy.getName())) {
                    hierarchyIdentifierSet.add(hierarchy.getName());
                    hierarchyIdentifiers.add(hierarchy.getName());

                }
            }
        }
        return new HierarchyIdentifierSet(hierarchyIdentifiers);
    }

    /**
     * Static method to construct the list of columns (Hidden & Visible) to
     * consider as a criteria for uniqueness.
     */
    public static List<Integer> constructHiddenAndVisibleColumnsToConsiderForImaginaryDataItemIdentifierAxis(InternalResultInterface result, String singleDataItemAxisDefinition) {
        List<Integer> columnsToConsiderList = new ArrayList<Integer>();
        int columnCount = result.getColumnCount();
        for (int columnIndex = 0; columnIndex < columnCount; columnIndex++) {
            ColumnInfoInterface columnInfo = result.getColumnInfo(columnIndex);
            if (columnInfo != null) {
                Hierarchy hierarchy = columnInfo.getHierarchy();
                if (hierarchy != null && columnInfo.isVisible()) {
                	// We're looking for all of the columns associated with the single data item identifier.
                	// So, just the visible columns associated with the single data item identifier.
                	// But we need to know if that is associated with hidden columns, so lets throw those in too.
                	if (EqualsUtil.areEquals(hierarchy.getName(), singleDataItemAxisDefinition)) {
                		// Ok, lets add the visible column.
                		columnsToConsiderList.add(columnIndex);
                		
                		// Lets get the linked columns.
                		List<String> linkedColumnList = columnInfo.getLinkedColumnIdentifierList();
                		// Linked columns are added even when hidden, so values tied to the visible
                		// column also split rows into distinct members.
                		if (linkedColumnList != null && linkedColumnList.size() > 0) {
                			for (String linkedIdentifier : linkedColumnList) {
                    			// Find the index of the column and throw in a hidden column index because it is linked to this visible column.
                    			int linkedColumnIndex = getIndexOfColumnMatchingIdentifier(result, linkedIdentifier);
                				columnsToConsiderList.add(linkedColumnIndex);                				
                			}
                		}
                	}
                }
            }
        }
        return columnsToConsiderList;
    }    
    
    /**
     * Static method to construct the list of columns (Hidden & Visible) to
     * consider as a criteria for uniqueness.
     */
    public static List<Integer> constructHiddenAndVisibleColumnsToConsiderForRealAxis(InternalResultInterface result, String axisType) {
        List<Integer> columnsToConsiderList = new ArrayList<Integer>();
        int columnCount = result.getColumnCount();
        for (int columnIndex = 0; columnIndex < columnCount; columnIndex++) {
            ColumnInfoInterface columnInfo = result.getColumnInfo(columnIndex);
            if (columnInfo != null) {
                Hierarchy hierarchy = columnInfo.getHierarchy();
                if (hierarchy != null && EqualsUtil.areEquals(hierarchy.getAxis(), axisType)) {
            		// Ok, lets add the visible column.
            		columnsToConsiderList.add(columnIndex);
            		
            		// Lets get the linked columns.
            		List<String> linkedColumnList = columnInfo.getLinkedColumnIdentifierList();
            		if (linkedColumnList != null && linkedColumnList.size() > 0) {
            			for (String linkedIdentifier : linkedColumnList) {
                			// Find the index of the column and throw in a hidden column index because it is linked to this visible column.
                			int linkedColumnIndex = getIndexOfColumnMatchingIdentifier(result, linkedIdentifier);
            				columnsToConsiderList.add(linkedColumnIndex);                				
            			}
            		}                	
                }
            }
        }
        return columnsToConsiderList;
    }
    
    /**
     * Returns 0 when no column matches, which cannot be told apart from a match on column 0, so an
     * unknown linked identifier adds column 0 to the criteria.
     */
    public static int getIndexOfColumnMatchingIdentifier(InternalResultInterface result, String identifier) {
    	int matchingColumnIndex = 0;
    	int columnCount = result.getColumnCount();
        for (int columnIndex = 0; columnIndex < columnCount; columnIndex++) {
            ColumnInfoInterface columnInfo = result.getColumnInfo(columnIndex);
            if (columnInfo != null && EqualsUtil.areEquals(columnInfo.getName(), identifier)) {
            	return columnIndex;
            }
        }
    	return matchingColumnIndex;
    }    

	@Override
	public void initialize() {
		// Guarded so the row scan runs once; _initialized is set even on the already-initialized
		// path.
		if (!_initialized) {
            long startTime = System.currentTimeMillis();
            long lastTime = startTime;
            
            // Set up the identifier set representing this axis.
            // Also, find the list of hidden & visible columns to consider for uniqueness.
            List<Integer> hiddenAndVisibleColumnsToConsiderList = null;
            if (EqualsUtil.areEquals(_axisType, "IMAGINARY")) {
            	_hierarchyIdentifierSet = createHierarchyIdentifierSetForImaginaryDataItemIdentifierAxis(_resultToGatherAxisMembers, _singleDataItemAxisDefinition);
            	hiddenAndVisibleColumnsToConsiderList = constructHiddenAndVisibleColumnsToConsiderForImaginaryDataItemIdentifierAxis(_resultToGatherAxisMembers, _singleDataItemAxisDefinition);
            } else {
            	_hierarchyIdentifierSet = createHierarchyIdentifierSetForRealAxis(_resultToGatherAxisMembers, _axisType);
            	hiddenAndVisibleColumnsToConsiderList = constructHiddenAndVisibleColumnsToConsiderForRealAxis(_resultToGatherAxisMembers, _axisType);
            }

            // The assignment inside the argument list records the new timestamp, so each log line
            // measures only its own step.
            _queryProperties.debugLogTime(lastTime, (lastTime = System.currentTimeMillis()), "after create hierarchy identifiers");
            // Go through all of the rows and put them into unique member sets.
            constructUniqueAxisMemberList(hiddenAndVisibleColumnsToConsiderList, _resultToGatherAxisMembers);
            _queryProperties.debugLogTime(lastTime, (lastTime = System.currentTimeMillis()), "after construct unique axis member list");
            
            // One flag per underlying column, true only for columns used as uniqueness criteria;
            // other columns read as null through getCellAt.
            int hiddenAndVisibleColumnCount = _resultToGatherAxisMembers.getColumnCount();
        	_hiddenAndVisibleIncludedColumnArray = new boolean[hiddenAndVisibleColumnCount];
        	// If we have 3 columns, and the 3rd one is a category but not a time category,
        	// we want to know it so we can either show it or set it for the child as repeatable.
        	// for instance, we pull in the 3rd column of Employee Name that is attached to Employee ID.
        	for (int columnIndex = 0; columnIndex < hiddenAndVisibleColumnCount; columnIndex++) {
        		// These are the columns that we used as a criteria for uniqueness.
        		// Make these visible.
        		if (isColumnInSet(columnIndex, hiddenAndVisibleColumnsToConsiderList)) {
        			_hiddenAndVisibleIncludedColumnArray[columnIndex] = true;
        		} else {
        			_hiddenAndVisibleIncludedColumnArray[columnIndex] = false;
        		}
        	}            
            _queryProperties.debugLogTime(lastTime, (System.currentTimeMillis()), "setting up visible and hidden arrays");
            long endTime = System.currentTimeMillis();
            _queryProperties.debugLogTime(startTime, endTime, this.getClass());
		}
        _initialized = true;	
	}

    public HierarchyIdentifierSet getHierarchyIdentifierSet() {
        return _hierarchyIdentifierSet;
    }
    
    /**
     * Linear scan over the list; a null list means no column is included.
     */
    public boolean isColumnInSet(int columnIndex, List<Integer> hiddenAndVisibleColumnsToConsiderList) {
    	if (hiddenAndVisibleColumnsToConsiderList != null) {
	    	for (int index = 0; index < hiddenAndVisibleColumnsToConsiderList.size(); index++) {
	    		Integer valueToConsider = hiddenAndVisibleColumnsToConsiderList.get(index);
	    		if (valueToConsider != null && columnIndex == valueToConsider.intValue()) {
	    			return true;
	    		}    		
	    	}
    	}
    	return false;
    }

    /**
     * Returns the name of the underlying result.
     *
     * @return The name of the result.
     */
    @Override
    public String getName() {
        return _resultToGatherAxisMembers.getName();
    }

    /**
     * Returns the number of unique axis members.
     *
     * @return the number of unique axis members.
     */
    @Override
    public long getTotalRowCount() {
    	// Counts unique members, not underlying rows.
    	return _uniqueAxisMembers.size();
    }

    /**
     * Returns the number of actual data rows in the result, which here is the
     * same as {@link #getTotalRowCount()}.
     *
     * @return The number of total rows.
     */
    @Override
    public long getActualDataRowCount() {
        return getTotalRowCount();
    }
    
    /**
     * Returns null past the end, but a negative index throws from the list.
     */
    public UniqueAxisMembers getUniqueAxisMembers(int rowIndex) {
    	UniqueAxisMembers result = null;
    	if (rowIndex < _uniqueAxisMembers.size()) {
    		result = _uniqueAxisMembers.get(rowIndex);
    	}
    	return result;
    }
    
    @Override
    public int getColumnCount() {
    	return _resultToGatherAxisMembers.getColumnCount();
    }

    /**
     * Returns the map of the user and result set level metadata for the
     * underlying result set.
     *
     * @return user and result set level metadata for the result set.
     */
    @Override
    public Map<String, Object> getPropertyMap() {
        return _resultToGatherAxisMembers.getPropertyMap();
    }

    @Override
    public Object getCellAt(long row, int columnIndex) {
        Object result = null;
        // Cells come from the member's first underlying row, so columns outside the criteria are
        // masked to null, since they may differ across the rows a member covers.
        if (_hiddenAndVisibleIncludedColumnArray.length > columnIndex && _hiddenAndVisibleIncludedColumnArray[columnIndex]) {
        	if (row >= 0 && row < _uniqueAxisMembers.size()) {
        		long underlyingRowIndex = _uniqueAxisMembers.get((int) row).getStartRowIndex();
            	result = _resultToGatherAxisMembers.getCellAt(underlyingRowIndex, columnIndex);
        	}
        }
        return result;    	
    }    
    
    /**
     * Returns the data error handler for this result.
     *
     * @return the data error handler for this result.
     */
    @Override
    public DataErrorHandlerInterface getDataErrorHandler() {
        return _resultToGatherAxisMembers.getDataErrorHandler();
    }

    /**
     * Returns the {@link ColumnInfoInterface} for a given column.
     *
     * @param columnIndex 0-based column index into the base data.
     * @return {@link ColumnInfoInterface} for column.
     */
    @Override
    public ColumnInfoInterface getColumnInfo(int columnIndex) {
        return _resultToGatherAxisMembers.getColumnInfo(columnIndex);
    }

    /**
     * Returns the date when the data for the underlying result set was last
     * known to be updated.
     *
     * @return date when data was updated.
     */
    @Override
    public Date getLastKnownDataUpdate() {
        return _resultToGatherAxisMembers.getLastKnownDataUpdate();
    }

    /**
     * Returns the date when the data the underlying result set was derived from,
     * either the metadata object or the server table, was last updated.
     *
     * @return date when the data source for this result set was last updated.
     */
    @Override
    public Date getLastUpdateOfTableOrMetadata() {
        return _resultToGatherAxisMembers.getLastUpdateOfTableOrMetadata();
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

    /**
     * Returns the {@link RowMetadata} for the specified row.
     *
     * @param row Row number (0 based)
     * @return The RowMetadata object, as defined above.
     */
    @Override
    public RowMetadata getRowMetadata(long row) {
    	// Also uses the first underlying row of the member.
    	RowMetadata result = null;
    	if (row >= 0 && row < _uniqueAxisMembers.size()) {
    		long underlyingRowIndex = _uniqueAxisMembers.get((int) row).getStartRowIndex();
    		result = _resultToGatherAxisMembers.getRowMetadata(underlyingRowIndex);
    	}
    	return result;
    }

    @Override
    public boolean isRowTotalOfType(long row, TotalType totalType) {
        return false;
    }

    @Override
    public Locale getDataSourceLocale() {
        return _queryProperties.getDataSourceLocale();
    }

    @Override
    public String getLabel() {
        return _queryProperties.getLabel();
    }
}
