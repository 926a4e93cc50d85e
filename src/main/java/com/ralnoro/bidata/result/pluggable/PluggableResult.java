package com.ralnoro.bidata.result.pluggable;

import com.ralnoro.bicommon.shared.client.pqi.dto.DataDefinitionDto;
import com.ralnoro.bicommon.shared.client.pqi.dto.HierarchyLevelDto;
import com.ralnoro.bicommon.shared.client.pqi.dto.RelationalResultDto;
import com.ralnoro.bicommon.shared.client.pqi.dto.ResultDto;
import com.ralnoro.bidata.error.DataErrorHandler;
import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.query.BidataConstantsHelper;
import com.ralnoro.bidata.query.CategoryColumn;
import com.ralnoro.bidata.query.ColumnUsage;
import com.ralnoro.bidata.query.Hierarchy;
import com.ralnoro.bidata.result.ColumnInfoInterface;
import com.ralnoro.bidata.result.InternalResultInterface;
import com.ralnoro.bidata.result.ResultHelper;
import com.ralnoro.bidata.result.RowMetadata;
import com.ralnoro.bidata.result.invalid.InvalidColumnInfo;
import com.ralnoro.bidata.result.message.ResultMessage;
import com.ralnoro.bidata.result.postAggregate.TotalType;
import com.ralnoro.bidata.util.EqualsUtil;
import com.ralnoro.bidata.util.MathUtil;
import com.ralnoro.bidata.util.StringUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Result implementation backed by a DataDefinitionDto returned from a pluggable query.
 */
public class PluggableResult implements InternalResultInterface {

    /**
     * dataDefinition this result is built from
     */
    private DataDefinitionDto _dataDefinitionDto = null;

    /**
     * _columnIsDoubleCacheArray flags whether a particular column in the result set is supposed to be numeric
     */
    private boolean[] _columnIsDoubleCacheArray = null;

    /**
     * Reference to DataErrorHandler passed into this object.
     */
    private DataErrorHandlerInterface _dataErrorHandler;

    /**
     * Name of report element represented by this result set.
     */
    private String _name = null;

    /**
     * message list
     */
    private List<ResultMessage> _resultMessageList;

    /**
     * lastModified information preserved
     */
    private Date _lastModifiedDate = null;

    /**
     * Standard constructor
     * @param resultMessageList List<ResultMessage>
     * @param dataDefinitionDto DataDefinitionDto
     * @param dataErrorHandler DataErrorHandlerInterface
     */
    public PluggableResult(List<ResultMessage> resultMessageList, DataDefinitionDto dataDefinitionDto,
            DataErrorHandlerInterface dataErrorHandler) {
        // The message list is stored by reference, not copied; every result from one run shares
        // the runner's list.
        this._dataDefinitionDto = dataDefinitionDto;
        this._dataErrorHandler = dataErrorHandler;
        this._resultMessageList = resultMessageList;

        // Dereferenced with no null check, so a null DTO fails here even though later methods
        // guard against it.
        this._name = dataDefinitionDto.getBirdName();

        this._lastModifiedDate = dataDefinitionDto.getLastModifiedDateOnTable();
    }

    /**
     * {@inheritDoc}
     * {@inheritDoc com.ralnoro.bidata.result.InternalResultInterface.initialize()}
     */
    @Override
    public void initialize() {
        // build array of columns and mark if column should be treated as double

        List<RelationalResultDto> columnList = getRelationalResultColumnList();
        if (columnList != null) {
            int columnCount = columnList.size();

            // Sized to the non-null result columns; a cell whose column index is beyond this is
            // returned raw, with no conversion.
            this._columnIsDoubleCacheArray = new boolean[columnCount];
            for (int columnIndex = 0; columnIndex < columnCount; columnIndex++) {
                // Data types are resolved once here so getCellAt need not look up column metadata
                // for every cell.
                this._columnIsDoubleCacheArray[columnIndex] = isColumnSupposedToBeDouble(columnIndex);
            }
        }
    }

    /**
     * Retrieves the underlying data, or null if it doesn't exist
     * @return data of the data definition, or null
     */
    public String[][] getReturnedData() {
        String[][] result = (String[][]) null;

        if (this._dataDefinitionDto != null) {
            result = _dataDefinitionDto.getData();
        }

        return result;
    }

    /**
     * {@inheritDoc}
     * {@inheritDoc com.ralnoro.bidata.result.ResultMetadataInterface.getTotalRowCount()}
     */
    @Override
    public long getTotalRowCount() {
        long result = 0;

        String[][] data = this.getReturnedData();
        if (data != null) {
            // Counts every row array, including null rows that getCellAt returns as null.
            result = data.length;
        }

        return result;
    }

    /**
     * {@inheritDoc}
     * {@inheritDoc com.ralnoro.bidata.result.ResultMetadataInterface.getColumnCount()}
     */
    @Override
    public int getColumnCount() {
        int result = 0;

        String[][] data = this.getReturnedData();
        if (data != null && data.length > 0 &&
                data[0] != null ) {
            // Width is taken from the first row only; ragged later rows are bounds-checked cell by
            // cell in getCellAt.
            result = data[0].length;
        }

        return result;
    }

    /**
     * {@inheritDoc}
     * {@inheritDoc com.ralnoro.bidata.result.ResultReference.getCellAt(long, int)}
     */
    @Override
    public Object getCellAt(long longRow, int column) {
        Object result = null;

        // Truncating cast; rows past Integer.MAX_VALUE wrap and are not reachable.
        int row = (int) longRow;

        String[][] data = this.getReturnedData();
        // A negative column or row is not guarded here and would throw rather than return null.
        if (data != null && data.length > row && data[row] != null && data[row].length > column) {
            result = data[row][column];

            // check if we need to do conversion to double and column array has data
            if (_columnIsDoubleCacheArray != null &&
                    column < _columnIsDoubleCacheArray.length) {
                        
                // we have a double data type so offset to different method to handle number etc.
                if (_columnIsDoubleCacheArray[column]) {
                    // Numeric columns become Double, and parse failures are reported through this
                    // result's handler; all other columns are unescaped strings.
                    result = convertToDouble((String)result);
                } else {
                    // get the 'string' and cast it up as a Java string object.
                    result = convertToString((String) result);
                }
            }
        }

        return result;
    }

    /**
     * {@inheritDoc} {@inheritDoc com.ralnoro.bidata.result.ResultInterface.getDataErrorHandler()}
     */
    @Override
    public DataErrorHandlerInterface getDataErrorHandler() {
        return this._dataErrorHandler;
    }

    /**
     * Create a Hierarchy object out of a list of entries that contain hierarchy information
     * @param hierarchyLevelList List<HierarchyLevelDto>
     * @param hierarchyName String
     * @param hierarchyLabel String
     * @return synthetically created Hierarchy object
     */
    public Hierarchy constructSyntheticHierarchy(List<HierarchyLevelDto> hierarchyLevelList, String hierarchyName,
            String hierarchyLabel) {

        // what we will eventually populate and eventually pass in to constructor
        List<CategoryColumn> columnList = new ArrayList<CategoryColumn>();
        // Synthetic hierarchies are always placed on the column axis.
        String axis = "column";
        boolean foundFirstLevel = false;
        List<String> drillValueList = new ArrayList<String>();

        for (HierarchyLevelDto hierarchyLevel : hierarchyLevelList) {

            // create CategoryColumn object to store this level information in
            CategoryColumn categoryColumn = new CategoryColumn();
            if (hierarchyLevel != null) {
                boolean drillLevel = false;

                String label = hierarchyLevel.getLabel();
                String format = hierarchyLevel.getFormat();
                String name = hierarchyLevel.getName();
                String drilledMember = hierarchyLevel.getDrilledMember();
                String dataType = hierarchyLevel.getDataType();

                // Set first and overwritten below for drilled levels when the type is unusable.
                String ourDataType = PluggableHelper.convertPluggableDataTypeToBIDATAType(dataType);
                categoryColumn.setDataTypeGoingToClient(ourDataType);

                ColumnUsage columnUsage = new ColumnUsage();
                if (drilledMember != null) {
                    // any column that has been drilled down is not visible
                    columnUsage.setDrilledPast();
                    categoryColumn.setDrillValue(drilledMember);
                    drillValueList.add(drilledMember);
                    
                    // when the data type is not usable, derive it from whether the drilled value is numeric
                    if (!BidataConstantsHelper.isValidDataTypeForMobile(ourDataType)) {
                        // A throwaway handler keeps a failed trial parse of the drilled value from
                        // being reported as a real data error.
                        DataErrorHandlerInterface dataErrorHandler = new DataErrorHandler();
                        Double doubleParsed = MathUtil.parseObjectIntoDouble(drilledMember, dataErrorHandler);
                        ourDataType = "double";
                        // For example, drilled value "2019" becomes double, while "East" yields
                        // NaN or an error and becomes character.
                        if (doubleParsed.isNaN() || dataErrorHandler.severeErrorExists()) {
                            ourDataType = "character";
                        }
                    }

                    categoryColumn.setDataTypeGoingToClient(ourDataType);
                } else if (!foundFirstLevel) {
                    // the first level that is not drilled past is the visible one
                    foundFirstLevel = true;
                    // Only the first undrilled level is visible; deeper undrilled levels are
                    // dropped from the column list entirely.
                    columnUsage.setVisible(true);
                } else {
                    // later levels that are not drilled past are not visible.
                    columnUsage.setVisible(false);

                    // this should be removed from the hierarchy/categoryColumn list
                    drillLevel = true;
                }
                categoryColumn.setColumnUsage(columnUsage);
                categoryColumn.setName(name);
                categoryColumn.setFormatToApplyByClient(format);
                categoryColumn.setLabel(label);

                // add this hierarchy column to our list of columns
                if (!drillLevel) {
                    columnList.add(categoryColumn);
                }
            }
        }

        // now create the hierarchy using the columns
        Hierarchy hierarchy = new Hierarchy(columnList, axis, hierarchyLabel, hierarchyName);
        // Drilled values are kept in the order the levels arrive, giving the path down to the
        // visible level.
        hierarchy.setDrillValueList(drillValueList);
        // The hierarchy is never drillable from the client, since drilling is carried out by the
        // pluggable source.
        hierarchy.setIsDrillable(false);
        return hierarchy;
    }

    /**
     * Interrogate object for structural metadata information for a given column
     * @param columnIndex int
     * @return metadata information about a given column (or an InvalidColumnInfo object)
     */
    @Override
    public ColumnInfoInterface getColumnInfo(int columnIndex) {

        List<RelationalResultDto> columnList = getRelationalResultColumnList();
        List<HierarchyLevelDto> hierarchyLevelsAtCurrentDrillLevelList = getHierarchyLevelDtosThatMatchCurrentDrillLevel();

        if (columnList != null &&
                columnIndex < columnList.size()) {

            // this is what we return from the columnList underlying object
            // for the reference column information.
            RelationalResultDto relationalResultDto= columnList.get(columnIndex);
            
            if (relationalResultDto!=null) {

                // name and label of the column, used for the hierarchy
                String name = relationalResultDto.getName();
                String label = relationalResultDto.getLabel();

                // assuming there is some hierarchy information, perform hierarchy construction of said hierarchy.
                Hierarchy hierarchy = null;

                // get all hierarchy levels that are part of this hierarchy from the underlying data source
                List<HierarchyLevelDto> hierarchyLevelsForHierarchy = getAllHierarchyLevelDtosForHierarchy(columnIndex);
                // Columns with no hierarchy levels get a null hierarchy and are treated as plain
                // relational columns.
                if (hierarchyLevelsForHierarchy != null &&
                        hierarchyLevelsForHierarchy.size() > 0) {
                    // time to construct said hierarchy
                    hierarchy = constructSyntheticHierarchy(hierarchyLevelsForHierarchy, name, label);
                }

                // and return information about this column back to the app.
                return new PluggableColumnInfo(columnList.get(columnIndex), 
                        hierarchyLevelsAtCurrentDrillLevelList.get(columnIndex),
                        hierarchy);
            }
        }

        // error condition, return something we can track down
        return new InvalidColumnInfo();
    }

    /**
     * {@inheritDoc}
     * {@inheritDoc com.ralnoro.bidata.result.ResultMetadataInterface.getLastKnownDataUpdate()}
     */
    @Override
    public Date getLastKnownDataUpdate() {

        if (this._lastModifiedDate != null) {
            // A copy is returned so callers cannot mutate the stored timestamp.
            return new Date(_lastModifiedDate.getTime());
        }

        // return something (UNKNOWN DATE -> ONE THAT NEVER STOPS UPDATING
        return new Date();
    }

    /**
     * {@inheritDoc} {@inheritDoc com.ralnoro.bidata.result.ResultInterface.getLastUpdateOfTableOrMetadata()}
     */
    @Override
    public Date getLastUpdateOfTableOrMetadata() {
        if (this._lastModifiedDate != null) {
            return new Date(_lastModifiedDate.getTime());
        }

        // return something (UNKNOWN DATE -> ONE THAT NEVER STOPS UPDATING
        return new Date();
    }

    //
    // Internal methods, standard getters etc.
    //

    /**
     * Look into definition of object to determine if underlying data is numeric or string
     * @param column index of column
     * @return true if column works as numeric data, false for string data
     */
    private boolean isColumnSupposedToBeDouble(int column) {
        boolean result = false;

        List<RelationalResultDto> columnList = getRelationalResultColumnList();
        if (columnList != null &&
                column < columnList.size()) {
            // pluggable datatype request
            RelationalResultDto businessItem = columnList.get(column);
            if (businessItem != null) {
                String dataType = businessItem.getDataType();
                String ourDataType = PluggableHelper.convertPluggableDataTypeToBIDATAType(dataType);
                // Any type other than character, including unknown or null mappings, is treated as
                // numeric.
                if (EqualsUtil.areEquals(ourDataType, "character")) {
                    result = false;
                } else {
                    result = true;
                }
            }
        }

        return result;
    }

    /**
     * Convert individual cell into double Object
     * @param value String
     * @return Double object
     */
    public Double convertToDouble(String value) {
        // A failed parse is reported through this result's own handler, which is a per-result copy
        // when the runner could make one.
        Double result = MathUtil.parseObjectIntoDouble(value, this._dataErrorHandler);
        return result;
    }

    /**
     * Convert individual cell into String Object
     * @param value String
     * @return String object
     */
    public String convertToString(String value) {
        return StringUtil.unescapeDoubleQuoteEscapedString(value);
    }

    /**
     * Get all hierarchy levels for a particular column
     * @param columnIndex int
     * @return List<HierarchyLevelDto> of all the hierarchy levels for a particular level, or an empty list (i.e. not
     *         null;)
     */
    private List<HierarchyLevelDto> getAllHierarchyLevelDtosForHierarchy(int columnIndex) {
        // Indexes the raw results list, so a null result entry shifts it relative to
        // getRelationalResultColumnList.
        List<HierarchyLevelDto> result = new ArrayList<HierarchyLevelDto>();

        List<ResultDto> columnList = _dataDefinitionDto.getResults();
        if (columnList != null && columnIndex >= 0 && columnIndex < columnList.size()) {

            ResultDto column = columnList.get(columnIndex);
            if (column != null) {
                List<HierarchyLevelDto> hierarchyLevelDtoList = column.getLevelList();
                if (hierarchyLevelDtoList != null) {
                    result.addAll(hierarchyLevelDtoList);
                }
            }
        }

        return result;
    }

    /**
     * Get all hierarchy levels for the current drill level for all parent levels.
     * @return List<HierarchyLevelDto> of all the applicable drill down levels, or an empty list
     */
    private List<HierarchyLevelDto> getHierarchyLevelDtosThatMatchCurrentDrillLevel() {
        List<HierarchyLevelDto> result = new ArrayList<HierarchyLevelDto>();

        if (_dataDefinitionDto != null) {
            List<ResultDto> columnList = _dataDefinitionDto.getResults();
            if (columnList != null) {
                for (ResultDto column : columnList) {
                    if (column != null) {
                        HierarchyLevelDto hierarchyLevelDto = null;
                        List<HierarchyLevelDto> hierarchyLevelDtoList = column.getLevelList();
                        int currentDrillLevel = column.getCurrentDrillLevel();
                        if (hierarchyLevelDtoList != null &&
                                currentDrillLevel >= 0 &&
                                currentDrillLevel < hierarchyLevelDtoList.size()) {
                            // Out-of-range drill levels add null rather than skip, so entries stay
                            // aligned with the non-null result columns.
                            hierarchyLevelDto = hierarchyLevelDtoList.get(currentDrillLevel);
                        }

                        result.add(hierarchyLevelDto);
                    }
                }
            }
        }

        return result;
    }

    /**
     * Convenience method to get back a list of relational result dtos of the non null result columns
     * @return List<RelationalResultDto> with one entry per non null result column
     */
    private List<RelationalResultDto> getRelationalResultColumnList() {
        List<RelationalResultDto> result = new ArrayList<RelationalResultDto>();

        if (_dataDefinitionDto != null) {
            List<ResultDto> columnList = _dataDefinitionDto.getResults();
            if (columnList != null) {
                for (ResultDto column : columnList) {
                    if (column != null) {
                        // A null relational DTO is still added so indices stay aligned; callers
                        // check each entry for null.
                        RelationalResultDto relationalColumn = column.getRelationalResultDto();
                        result.add(relationalColumn);
                    }
                }
            }
        }

        return result;
    }

    /**
     * Name of result set
     * @return String name
     */
    @Override
    public String getName() {
        return _name;
    }

    /**
     * toString method to be nice with debugging junits
     * @return String representation of the hidden and visible result
     */
    @Override
    public String toString() {
        return ResultHelper.toStringHiddenAndVisible(this);
    }

    /**
     * {@inheritDoc} {@inheritDoc com.ralnoro.bidata.result.ResultInterface.getActualDataRowCount()}
     */
    @Override
    public long getActualDataRowCount() {
        return getTotalRowCount();
    }

    /**
     * {@inheritDoc} {@inheritDoc com.ralnoro.bidata.result.ResultInterface.grandTotalsVisible()}
     */
    @Override
    public boolean grandTotalsVisible() {
        return false;
    }

    /**
     * {@inheritDoc} {@inheritDoc com.ralnoro.bidata.result.InternalResultInterface.getListOfRequestedTotalsToRemoveFromRows()}
     */
    @Override
    public List<TotalType> getListOfRequestedTotalsToRemoveFromRows() {
        // Null, not an empty list, signals that no totals are requested for removal.
        return null;
    }

    /**
     * {@inheritDoc} {@inheritDoc com.ralnoro.bidata.result.ResultInterface.isRowTotalOfType(long, TotalType)}
     */
    @Override
    public boolean isRowTotalOfType(long row, TotalType totalType) {
        return false;
    }

    /**
     * {@inheritDoc} {@inheritDoc com.ralnoro.bidata.result.InternalResultInterface.getDataSourceLocale()}
     */
    @Override
    public Locale getDataSourceLocale() {
        // The locale comes from the DTO and is not checked for null; the default locale is used
        // only when there is no DTO.
        return this._dataDefinitionDto == null ? Locale.getDefault() : this._dataDefinitionDto.getLocale();
    }

    /**
     * {@inheritDoc} {@inheritDoc com.ralnoro.bidata.result.ResultInterface.getRowMetadata(long)}
     */
    @Override
    public RowMetadata getRowMetadata(long row) {
        return null;
    }

    /**
     * {@inheritDoc} {@inheritDoc com.ralnoro.bidata.result.ResultReference.getPropertyMap()}
     */
    @Override
    public Map<String, Object> getPropertyMap() {
        //
        // returns the ResultMessages under "messageList"
        //
        Map<String, Object> propertyMap = new HashMap<String, Object>();
        
        // The shared message list is placed directly in the map, so mutating it affects every
        // sibling result.
        propertyMap.put("messageList", this._resultMessageList);
        
        return propertyMap;
    }

    /**
     * {@inheritDoc} {@inheritDoc com.ralnoro.bidata.result.ResultMetadataInterface.getLabel()}
     */
    @Override
    public String getLabel() {
        return null;
    }
}
