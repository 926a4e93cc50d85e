package com.ralnoro.bidata.query;

import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.util.EqualsUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * A hierarchy represents a special relationship between multiple columns of data 
 * where each level of values in the hierarchy is termed a level.  A hierarchy 
 * may contain a hierarchy identifier and one or more level identifiers, which are 
 * suitable for referencing the hierarchies and its levels.
 */
public class Hierarchy {
    
    
    /** Specifies specific behavior to associate with a hierarchy level */ 
    public enum HierarchyLevelMode { 
        referencedByConsumer, 
        absent, 
        rolledUp, 
        drilledPast, 
        withDataValues
    };
    
    /** Default constructor. */
    public Hierarchy() {
    }

    /**
     * Copy constructor. The level columns and the drill values are copied into new lists.
     * 
     * @param hierarchy Hierarchy object from which to clone data members.
     */
    public Hierarchy(Hierarchy hierarchy) {
        // A null source leaves the defaults: an empty level list, the "column" axis, an empty
        // drill list and drillable set to true.
        if (hierarchy != null) {
            this._name = hierarchy._name;
            this._label = hierarchy._label;
            this._levelColumnList = new ArrayList<CategoryColumn>();
            // Each level is deep-copied and re-pointed at this hierarchy, so usage changes on the
            // copy do not touch the source. A null level in the source would throw here.
            for (CategoryColumn column : hierarchy._levelColumnList) {
                CategoryColumn newColumn = new CategoryColumn(column);
                newColumn.setHierarchy(this);
                _levelColumnList.add(newColumn);
            }
            this._axis = hierarchy._axis;
            this._drillValueList = new ArrayList<String>();
            // Strings are immutable, so a new list holding the same strings is enough for
            // independence.
            if (hierarchy._drillValueList != null) {
                for (String value : hierarchy._drillValueList) {
                    _drillValueList.add(value);
                }
            }
            this._isDrillable = hierarchy._isDrillable;
        }
    }
    
    //---------------------------------------------------------------------------------------------------
    
    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(_name);
        stringBuilder.append(":");
        stringBuilder.append(_label);
        stringBuilder.append("[");
        // The index only advances for non-null levels. If a null level sits before others, later
        // levels report the mode of a lower depth.
        int levelIndex = 1;
        for (CategoryColumn column : _levelColumnList) {
            if (column != null) {
                String levelMode = getHierarchyLevelMode(levelIndex).toString();
                stringBuilder.append(levelMode);
                stringBuilder.append(":");
                stringBuilder.append(column.toString());
                levelIndex++;
            }
        }
        stringBuilder.append("]");
        return stringBuilder.toString();
    }
    //---------------------------------------------------------------------------------------------------
       
    public boolean isOnPage() {
        boolean result = false;
        if (EqualsUtil.areEquals(_axis, "page")) {
            result = true;
        }
        return result;
    }

    /**
     * @return true if all levels are either rolled up or absent 
     */
    public boolean isRolledUpOrAbsent() {
        
        // An empty hierarchy counts as rolled up or absent, because the loop never sets the result
        // to false.
        boolean result = true;
        
        for(CategoryColumn categoryColumn:_levelColumnList){
            
            ColumnUsage columnUsage = categoryColumn.getColumnUsage();
            
            if(!(columnUsage.isAbsent()
                    || columnUsage.isRolledUp())){
                
                result = false;
            }
        }
        
        return result;
    }
    
    /**
     * Create another hierarchy that only contains one level for the category
     * column specified.
     * @param categoryColumn The column to base the new hierarchy on
     * @param axis  the axis of the hierarchy; the default axis is kept when null
     */
    public Hierarchy(CategoryColumn categoryColumn, String axis) {
        
        _levelColumnList = new ArrayList<CategoryColumn>();
        _levelColumnList.add(categoryColumn);
        
        // A null axis keeps the "column" default. This has to happen before isOnPage() below,
        // which reads _axis.
        if (axis != null) {
            _axis = axis;
        }
        
        _name = null;
        
        if (categoryColumn != null) {
            _label = categoryColumn.getLabel();
            _name = categoryColumn.getName();
            
            // A column that is not on the page is visible
            if (!isOnPage()) {
                // Page-axis columns keep their current visibility. Only non-page columns are
                // forced visible.
                categoryColumn.getColumnUsage().setVisible(true);
            }
            
            // Also explicitly associate the columns with this hierarchy
            categoryColumn.setHierarchy(this);
        }
    }
    
    /**
     * The new column starts with an undefined number and false for the last flag. It is bound to
     * this hierarchy through the single-column constructor.
     */
    public Hierarchy(String dataItemIdentifier, String axis, String label, String externalColumnName, 
            String dataType, String format, boolean isFormatForDataItemExplicitlyModeledInDocument,
            String binOption, UniqueIdentifierProvider uniqueIdentifierProvider, String timeframe,
            String innerInterval, String outerInterval,
            DataErrorHandlerInterface dataErrorHandler) {
        this (new CategoryColumn(dataItemIdentifier, label, externalColumnName, dataType, format,
                isFormatForDataItemExplicitlyModeledInDocument, binOption, uniqueIdentifierProvider, timeframe,
                innerInterval, outerInterval, dataErrorHandler, NumberUndefined.UNDEFINED_NUMBER, false),
                axis);
    }

    public Hierarchy(List<CategoryColumn> categoryColumnList, String axisType, String label, String name) {
        // The caller's list is kept, not copied, so later changes to it change this hierarchy's
        // levels.
        _levelColumnList = categoryColumnList;
        // Explicitly associate the columns with this hierarchy
        if (categoryColumnList != null) {
            for (CategoryColumn categoryColumn : categoryColumnList) {
                if (categoryColumn != null) {
                    categoryColumn.setHierarchy(this);
                }
            }
        }
        
        _label = label;
        if (axisType != null) {
            _axis = axisType;
        }
        _name = name;
    }
    
    public String getAxis() {
        return _axis;
    }

    public int getDepth() {
        // This counts null levels too.
        return _levelColumnList.size();
    }
    
    public List<CategoryColumn> getCategoryColumnLevelList() {
        return _levelColumnList;
    }
    
    /**
     * Set this hierarchy as being "fully visible" 
     * This involves:
     *   a) setting the axis type to column if this hierarchy is currently on the page
     *   b) setting all containing columns to be visible
     */
    public void setFullVisible(){
        // Moving off the page comes first. setAxis is not used here, so visibility is set directly
        // below.
        if (isOnPage()) {
            _axis = "column";
        }
        
        for (CategoryColumn categoryColumn : _levelColumnList) {
            categoryColumn.getColumnUsage().setVisible(true);
        }
    }
    
    /**
     * Set this hierarchy as being "non transfer"
     */
    public void setNotForTransfer(boolean value) {
        for (CategoryColumn categoryColumn : _levelColumnList) {
            categoryColumn.getColumnUsage().setNotForTransfer(value);
        }
    }
    
    /** Set the marker that this hierarchy is rolled up on levels that are visible */
    public void markVisibleColumnsRolledUp() {
        for (CategoryColumn categoryColumn : _levelColumnList) {
            if (categoryColumn.getColumnUsage().isVisible()) {
                categoryColumn.getColumnUsage().setRolledUp();
            }
        }
    }
    
    /** Get the list of column in this hierarchy that are visible */ 
    public List<CategoryColumn> getVisibleCategoryColumnLevelList() {
        List<CategoryColumn> visibleCategoryColumnList = new ArrayList<CategoryColumn>();
        
        for (CategoryColumn categoryColumn : _levelColumnList) {
            if (categoryColumn.getColumnUsage().isVisible()) {
                visibleCategoryColumnList.add(categoryColumn);
            }
        }
        
        return visibleCategoryColumnList;
    }
    
    public int getVisibleCategoryColumnCount() {
        int count = 0;
        
        List<CategoryColumn> visibleCategoryColumnList = getVisibleCategoryColumnLevelList();
        
        if (visibleCategoryColumnList != null) {
            count = visibleCategoryColumnList.size();
        }
        
        return count;
    }
    
    /**
     * Return the name of the hierarchy that was specified in the model.  If not specified, and
     * the hierarchy contains levels, return the name of the first level.
     * @return the name of the hierarchy or level
     */
    public String getName() {
        String result = null;
        // If an explicit name was specified, use it
        if (_name != null) {
            result = _name;
        }
        // If an explicit name was not specified, use the name of the
        // first level
        else {
            // An empty list with no explicit name gives null, as does a null first level.
            if (_levelColumnList.size() > 0) {
                CategoryColumn categoryColumn = _levelColumnList.get(0);
                if (categoryColumn != null) {
                    result = categoryColumn.getName();
                }
            }
        }
        
        return result;
    }
    
    /**
     * Return the name of the level in the hierarchy corresponding to the 
     * specified depth
     * @param depth The depth (1-based) of the level whose name should be returned
     * @return the name of the hierarchy or level
     */
    public String getLevelName(int depth) {
        String result = null;
        
        // The depth is 1-based: depth 1 is the first level, and 0 or a negative depth gives null.
        if (depth > 0) {
            depth --;
            if (_levelColumnList.size() > depth) {
                result = _levelColumnList.get(depth).getName();
            }
        }
        return result;
    }
    
    public String getLabel() {
        return _label;
    }
    
    public void setDrillValueList(List<String> drillValueList) {
        this._drillValueList = drillValueList;
    }

    public void addDesiredDepthRangeWithDataValues(DataItemWithLevel dataItemWithLevel,
            List<String> drillValueList) {
        
        if (drillValueList != null) {
            // Problem:  could be called multiple times, each call overwriting the previous one
            _drillValueList = drillValueList;
        }
        
        // Levels in the inclusive range [lowest, highest] become visible. Levels outside it that
        // were visible are rolled up, and those that were not stay as they are. For example, range
        // 2..3 over 4 levels shows levels 2 and 3.
        int lowestNumericLevel = dataItemWithLevel.getLowestNumericLevel();
        int highestNumericLevel = dataItemWithLevel.getHighestNumericLevel();
        
        for (int levelIndex = 1; levelIndex <= _levelColumnList.size(); levelIndex++) {
            int depth = levelIndex - 1;
            CategoryColumn categoryColumn = _levelColumnList.get(depth);
            if (categoryColumn != null) {
                ColumnUsage columnUsage = categoryColumn.getColumnUsage();
                if (levelIndex >= lowestNumericLevel && levelIndex <= highestNumericLevel) {
                    columnUsage.setVisible(true);
                }
                else {
                    if (columnUsage.isVisible()) {
                        columnUsage.setRolledUp();
                    }
                }
            }
        }
        
        if (_drillValueList != null) {
            // One drill value per level from the top: n values mark the first n levels as drilled
            // past. Values beyond the depth are ignored.
            for (int indexToDrill = 0; indexToDrill < _drillValueList.size(); indexToDrill ++) {
                if (indexToDrill >= 0 && indexToDrill < _levelColumnList.size()) {
                    CategoryColumn categoryColumn = _levelColumnList.get(indexToDrill);
                    if (categoryColumn != null) {
                        ColumnUsage columnUsage = categoryColumn.getColumnUsage();
                        columnUsage.setDrilledPast();
                    }
                }
            }
        }
    }

    public void addReferencedByConsumer(int depth) {
        // Converts the 1-based depth to a list index. Out-of-range depths do nothing.
        depth --;
        if (depth >= 0 && depth < _levelColumnList.size()) {
            CategoryColumn categoryColumn = _levelColumnList.get(depth);
            if (categoryColumn != null) {
                ColumnUsage columnUsage = categoryColumn.getColumnUsage();
                columnUsage.setReferredTo(true);
            }
        }
    }

    public HierarchyLevelMode getHierarchyLevelMode(int depth) {
        
        HierarchyLevelMode result = HierarchyLevelMode.absent;
        
        int ourDepth = depth - 1;
        
        if (ourDepth >= 0 && ourDepth < _levelColumnList.size()) {
            
            CategoryColumn categoryColumn = _levelColumnList.get(ourDepth);
            
            if (categoryColumn != null) {
                
                ColumnUsage columnUsage = categoryColumn.getColumnUsage();
                
                // The checks are ordered from lowest to highest precedence, since later matches
                // overwrite earlier ones. Visible wins over rolled up, which wins over drilled
                // past, which wins over referenced. A missing or null level gives absent.
                if (columnUsage.isReferredTo()) {
                    result = HierarchyLevelMode.referencedByConsumer;
                }
                if (columnUsage.isDrilledPast()) {
                    result = HierarchyLevelMode.drilledPast;
                }
                if (columnUsage.isRolledUp()) {
                    result = HierarchyLevelMode.rolledUp;
                }
                if (columnUsage.isVisible()) {
                    result = HierarchyLevelMode.withDataValues;
                }
            }
        }
        
        return result;
    }
    
    /** Mark the levels with the given identifier as referred to, visible and for transfer.
     */
    public void markAsVisible(String levelIdentifier) {
        
        for (CategoryColumn categoryColumn : _levelColumnList) {
            
            // Every level whose name matches is marked, not just the first. A null identifier
            // matches levels with a null name.
            if (EqualsUtil.areEquals(categoryColumn.getName(), levelIdentifier)) {
                
                ColumnUsage columnUsage = categoryColumn.getColumnUsage();
                columnUsage.setReferredTo(true);
                columnUsage.setVisible(true);
                // The level is included for transfer again, undoing setNotForTransfer.
                columnUsage.setNotForTransfer(false);
            }
        }
    }
    
    public void markAsAbsent() {
        
        for (CategoryColumn categoryColumn : _levelColumnList) {
            
            ColumnUsage columnUsage = categoryColumn.getColumnUsage();
            columnUsage.markAsAbsent();
        }
    }

    public void markAsRolledUp() {
        
        for (CategoryColumn categoryColumn : _levelColumnList) {
            
            ColumnUsage columnUsage = categoryColumn.getColumnUsage();
            columnUsage.setRolledUp();
        }
    }
    
    /** Mark all columns in the hierarchy rolled up if the column was visible (has data values).
     */
    public void markAsRolledUpIfPresent() {
        
        for (CategoryColumn categoryColumn : _levelColumnList) {
            
            ColumnUsage columnUsage = categoryColumn.getColumnUsage();
            
            if (columnUsage.isVisible()) {
                columnUsage.setRolledUp();
            }
        }
    }
    
    public void markAsRolledUpIfNotOnPage(int depth) {
        
        depth --;
        
        // The depth is 1-based. Only an absent level on a non-page hierarchy is promoted to rolled
        // up.
        if ((!isOnPage()) && (depth >= 0) && (depth < _levelColumnList.size())) {
            
            ColumnUsage columnUsage = _levelColumnList.get(depth).getColumnUsage();
        
            if (columnUsage.isAbsent()) {
                columnUsage.setRolledUp();
            }
        }
    }

    public void markAsRolledUpAndRemoveDataItemWithLevel(int depth) {
        
        depth --;
        
        if (depth >= 0 && depth < _levelColumnList.size()) {
            
            ColumnUsage columnUsage = _levelColumnList.get(depth).getColumnUsage();
            columnUsage.setRolledUp();
        }
    }
    
    public int getMaxVisibleDepth() {
        int result = 0;
        
        // Returns the 1-based depth of the deepest visible level, or 0 when none is visible.
        for (int index = 0; index < _levelColumnList.size(); index ++) {
            ColumnUsage columnUsage = _levelColumnList.get(index).getColumnUsage();
            if (columnUsage.isVisible()) {
                result = index + 1;
            }
        }
        
        return result;
    }
    
    public int getMinVisibleDepth() {
        int result = 0;
        
        // Returns the 1-based depth of the shallowest visible level, or 0 when none is visible.
        for (int index = 0; index < _levelColumnList.size(); index ++) {
            ColumnUsage columnUsage = _levelColumnList.get(index).getColumnUsage();
            if (columnUsage.isVisible()) {
                result = index + 1;
                break;
            }
        }
        
        return result;
    }
    
    
    public String getDrillValue(int depth) {
        String result = null;
        
        depth --;
        
        // The depth is 1-based. A null or too-short drill list gives null.
        if ((depth >= 0) && (_drillValueList != null) && (depth < _drillValueList.size())) {
            result = _drillValueList.get(depth);
        }
        
        return result;
    }
    
    public CategoryColumn getColumn(int depth) {
        CategoryColumn result = null;
        
        depth --;
        
        if ((depth >= 0) && (_levelColumnList != null) && (depth < _levelColumnList.size())) {
            result = _levelColumnList.get(depth);
        }
        
        return result;
    }
    
    public void setAxis(String axisType) {
        
        _axis = axisType;
        
        // Moving to the page hides every level. Moving off the page restores no visibility, which
        // setFullVisible handles.
        if (EqualsUtil.areEquals(_axis, "page")) {
            for (int index = 0; index < _levelColumnList.size(); index ++) {
                ColumnUsage columnUsage = _levelColumnList.get(index).getColumnUsage();
                columnUsage.setVisible(false);
            }
        }
        
    }
 
    public boolean isRemovedForPeriodCalculation() {
        
        // An empty hierarchy counts as removed, because the result starts true.
        boolean result = true;
        
        for(CategoryColumn categoryColumn:_levelColumnList){
            
            ColumnUsage columnUsage = categoryColumn.getColumnUsage();
            
            if(!(columnUsage.isRemovedForPeriodCalculation())){
                result = false;
            }
        }
        
        return result;
    }
    
    public boolean isIdentifierOnHierarchy(String identifier) {
        boolean result = false;

        // Check for a match against the name of the hierarchy or level
        if (EqualsUtil.areEquals(_name, identifier)) {
            return true;
        }
        
        // Check for a match against the name of the hierarchy's levels
        for (CategoryColumn categoryColumn: _levelColumnList) {
            if (categoryColumn != null) {
                if (EqualsUtil.areEquals(categoryColumn.getName(), identifier)) {
                    return true;
                }
            }
        }
        
        return result;
    }
    
    public boolean isDrillable() {
        return _isDrillable;
    }
    
    public void setIsDrillable(boolean value) {
        _isDrillable = value;
    }
    
//---------------------------------------------------------------------------------------------------

    private List<CategoryColumn> _levelColumnList = new ArrayList<CategoryColumn>();
    private String _name;
    private String _label;
    private String _axis = "column";
    // List of drill value selected by the user
    private List<String> _drillValueList = new ArrayList<String>();
    // Some hierarchies cannot be displayed or be involved in a drill operation
    private boolean _isDrillable = true;
}
