/*
 * Holds the configuration of a heat map query: the data items binned on the column and row axes,
 * the measure aggregated into each cell, the bin count and bin type, and optional category,
 * dominant-event and cluster settings. Setters fill this state piece by piece, and setIsDefined
 * marks it as complete. isDefined and toString are the only readers of that flag. The result's
 * column layout comes from the state: three fixed columns (column item, row item, heat measure),
 * then whichever axis lower and upper bounds are set. getColumnCount, getColumnName and
 * getColumnInfo all follow that same order, so a change to one must be mirrored in the others.
 */
package com.ralnoro.bidata.query.heatmap;

import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.query.binning.BinType;
import com.ralnoro.bidata.query.procedural.AxisSortInstantiatorInterface;
import com.ralnoro.bidata.query.procedural.GenericSyntheticColumn;
import com.ralnoro.bidata.query.procedural.GenericSyntheticColumnSet;
import com.ralnoro.bidata.query.procedural.ProceduralQueryDefinitionInterface;
import com.ralnoro.bidata.query.procedural.ProceduralQueryHelper;
import com.ralnoro.bidata.query.procedural.ResultDefinition;
import com.ralnoro.bidata.query.sort.AxisSortDefinition;
import com.ralnoro.bidata.query.sort.SortHelper;
import com.ralnoro.bidata.result.ColumnInfoInterface;
import com.ralnoro.bidata.util.EqualsUtil;
import com.ralnoro.bidata.util.StringUtil;
import com.ralnoro.bireport.models.rom.data.live.RomDataDefinition;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class HeatMapDefinition implements ProceduralQueryDefinitionInterface, AxisSortInstantiatorInterface {

	/**
	 * Inclusive limits that setBinCount clamps to. DEFAULT_BIN_COUNT lies between them but is
	 * assigned to the field directly, not through setBinCount.
	 */
	public static final int MINIMUM_BIN_COUNT = 2;
	public static final int MAXIMUM_BIN_COUNT = 400;

	public static final int DEFAULT_BIN_COUNT = 75;

	public static final String VARIABLE_NAME_LOCALIZE_TOKEN = "heatmap.variable.info.variable.name.txt";
	public static final String BIN_START_LOCALIZE_TOKEN = "heatmap.variable.info.bin.start.txt";

	public static final String BIN_WIDTH_LOCALIZE_TOKEN = "heatmap.variable.info.bin.width.txt";
	public static final String BIN_COUNT_LOCALIZE_TOKEN = "heatmap.variable.info.bin.count.txt";

	/**
	 * Starts at DEFAULT_BIN_COUNT. Any value stored through setBinCount lies within
	 * MINIMUM_BIN_COUNT to MAXIMUM_BIN_COUNT.
	 */
	private int _binCount = DEFAULT_BIN_COUNT;

	/**
	 * Stays non-null because setBinType ignores a null argument.
	 */
	private BinType _binType = BinType.defaultBinEdges;
	/**
	 * Set only through setIsDefined. When it is false, toString prints a fixed marker instead of
	 * the axis summary.
	 */
	private boolean _defined = false;
	private String _dataItemIdentifierOnColumnAxis = null;
	/**
	 * Only the lower and upper bounds of each axis add result columns. The range center and bin
	 * width are held for their getters, and the center also for getBoundaryColumnsForVariable, but
	 * neither is counted by getColumnCount.
	 */
	private RangeBoundaryColumn _columnAxisDataItemLowerBound = null;
	private RangeBoundaryColumn _columnAxisDataItemUpperBound = null;
	private RangeBoundaryColumn _columnAxisDataItemRangeCenter = null;
	private RangeBoundaryColumn _columnAxisDataItemBinWidth = null;

	private String _dataItemIdentifierOnRowAxis = null;
	private RangeBoundaryColumn _rowAxisDataItemLowerBound = null;
	private RangeBoundaryColumn _rowAxisDataItemUpperBound = null;
	private RangeBoundaryColumn _rowAxisDataItemRangeCenter = null;
	private RangeBoundaryColumn _rowAxisDataItemBinWidth = null;

	private String _heatIndexVariable = null;

	private String _categoryDataItemIdentifier = null;
	private GenericSyntheticColumnSet _rotatedCategorySyntheticColumnSet = null;
	private GenericSyntheticColumnSet _rotatedDominantCategorySyntheticColumnSet = null;

	private GenericSyntheticColumn _dominantEventColumn = null;

	private String _variableInfoResultDefinitionIdentifier = null;
	private String _primaryResultDefinitionIdentifier = null;

	private String _dominantEventPrefix = null;

	private int _clusterCount = 0;

	/**
	 * Keyed by purpose in first-insertion order. Setting a purpose that is already present
	 * replaces its column but keeps its position.
	 */
	private LinkedHashMap<String, GenericSyntheticColumn> _variableInfoColumnMap = new LinkedHashMap<String, GenericSyntheticColumn>();

	public HeatMapDefinition() {
		super();
	}

	/**
	 * Delegates to the copy constructor, so the copy shares the synthetic column sets and the
	 * dominant event column with this instance.
	 */
	public HeatMapDefinition copy() {
		return new HeatMapDefinition(this);
	}

	@Override
	public ResultDefinition getResultDefinitionForIdentifier(String identifier) {
		return null;
	}

	@Override
	public boolean supportsPostAggregateFilter() {
		return false;
	}

	@Override
	public boolean supportsBrushing() {
		return true;
	}

	@Override
	public String toString() {
		StringBuffer stringBuffer = new StringBuffer();
		if (_defined) {
			stringBuffer.append("column:");
			stringBuffer.append(StringUtil.toString(_dataItemIdentifierOnColumnAxis));
			stringBuffer.append(",");
			stringBuffer.append("row:");
			stringBuffer.append(StringUtil.toString(_dataItemIdentifierOnRowAxis));
			stringBuffer.append(",");
			stringBuffer.append("aggregated measure:");
			stringBuffer.append(StringUtil.toString(_heatIndexVariable));
			stringBuffer.append(",");
			stringBuffer.append("binCount:");
			stringBuffer.append(_binCount);
		} else {
			stringBuffer.append("not defined");
		}
		return stringBuffer.toString();
	}

	public boolean isMultiResult() {
		return true;
	}

	public boolean isDefined() {
		return _defined;
	}

	public void setIsDefined(boolean defined) {
		_defined = defined;
	}

	/**
	 * Each boundary column that is set is rebuilt through RangeBoundaryColumn's own constructor,
	 * and null boundaries stay null. The two rotated column sets and the dominant event column are
	 * assigned by reference, so both instances point at the same objects.
	 */
	public HeatMapDefinition(HeatMapDefinition other) {
		super();
		_binCount = other._binCount;
		_defined = other._defined;
		_binType = other._binType;

		_clusterCount = other._clusterCount;

		_dataItemIdentifierOnColumnAxis = other._dataItemIdentifierOnColumnAxis;
		_categoryDataItemIdentifier = other._categoryDataItemIdentifier;
		_rotatedCategorySyntheticColumnSet = other._rotatedCategorySyntheticColumnSet;
		_rotatedDominantCategorySyntheticColumnSet = other._rotatedDominantCategorySyntheticColumnSet;
		_dominantEventColumn = other._dominantEventColumn;

		if (other._columnAxisDataItemLowerBound != null) {
			_columnAxisDataItemLowerBound = new RangeBoundaryColumn(other._columnAxisDataItemLowerBound);
		}
		if (other._columnAxisDataItemUpperBound != null) {
			_columnAxisDataItemUpperBound = new RangeBoundaryColumn(other._columnAxisDataItemUpperBound);
		}
		if (other._columnAxisDataItemRangeCenter != null) {
			_columnAxisDataItemRangeCenter = new RangeBoundaryColumn(other._columnAxisDataItemRangeCenter);
		}
		if (other._columnAxisDataItemBinWidth != null) {
			_columnAxisDataItemBinWidth = new RangeBoundaryColumn(other._columnAxisDataItemBinWidth);
		}

		_variableInfoResultDefinitionIdentifier = other._variableInfoResultDefinitionIdentifier;
		_primaryResultDefinitionIdentifier = other._primaryResultDefinitionIdentifier;

		_dataItemIdentifierOnRowAxis = other._dataItemIdentifierOnRowAxis;
		if (other._rowAxisDataItemLowerBound != null) {
			_rowAxisDataItemLowerBound = new RangeBoundaryColumn(other._rowAxisDataItemLowerBound);
		}
		if (other._rowAxisDataItemUpperBound != null) {
			_rowAxisDataItemUpperBound = new RangeBoundaryColumn(other._rowAxisDataItemUpperBound);
		}
		if (other._rowAxisDataItemRangeCenter != null) {
			_rowAxisDataItemRangeCenter = new RangeBoundaryColumn(other._rowAxisDataItemRangeCenter);
		}
		if (other._rowAxisDataItemBinWidth != null) {
			_rowAxisDataItemBinWidth = new RangeBoundaryColumn(other._rowAxisDataItemBinWidth);
		}

		// A new map, so later setVariableInfoColumn calls on either instance do not show up in the
		// other. The GenericSyntheticColumn values inside it are still shared.
		_variableInfoColumnMap = new LinkedHashMap<String, GenericSyntheticColumn>();
		_variableInfoColumnMap.putAll(other._variableInfoColumnMap);

		_heatIndexVariable = other._heatIndexVariable;
		_dominantEventPrefix = other._dominantEventPrefix;
	}

	public void setHeatIndexVariable(String heatIndexVariable) {
		_heatIndexVariable = heatIndexVariable;
	}

	public String getDominantEventPrefix() {
		return _dominantEventPrefix;
	}

	public void setDominantEventPrefix(String dominantEventPrefix) {
		_dominantEventPrefix = dominantEventPrefix;
	}

	public void setCategoryDataItemIdentifier(String dataItemIdentifier) {
		_categoryDataItemIdentifier = dataItemIdentifier;
	}

	public String getCategoryDataItemIdentifier() {
		return _categoryDataItemIdentifier;
	}

	/**
	 * True when either rotated set is present. The dominant-category set alone is enough.
	 */
	public boolean hasRotatedCategoryColumn() {

		if (_rotatedCategorySyntheticColumnSet == null && _rotatedDominantCategorySyntheticColumnSet == null) {
			return false;
		}

		return true;
	}

	public void setClusterCount(int clusterCount) {
		_clusterCount = clusterCount;
	}

	public int getClusterCount() {
		return _clusterCount;
	}

	public void setRotatedCategorySyntheticColumnSet(GenericSyntheticColumnSet rotatedCategorySyntheticColumnSet) {
		_rotatedCategorySyntheticColumnSet = rotatedCategorySyntheticColumnSet;
	}

	public GenericSyntheticColumnSet getRotatedCategorySyntheticColumnSet() {
		return _rotatedCategorySyntheticColumnSet;
	}

	public void setRotatedDominantCategorySyntheticColumnSet(
			GenericSyntheticColumnSet rotatedDominantCategorySyntheticColumnSet) {
		_rotatedDominantCategorySyntheticColumnSet = rotatedDominantCategorySyntheticColumnSet;
	}

	public GenericSyntheticColumnSet getRotatedDominantCategorySyntheticColumnSet() {
		return _rotatedDominantCategorySyntheticColumnSet;
	}

	public void setDominantEventColumn(GenericSyntheticColumn dominantEvent) {
		_dominantEventColumn = dominantEvent;
	}

	public GenericSyntheticColumn getDominantEvent() {
		return _dominantEventColumn;
	}

	public String getHeatIndexVariable() {
		return _heatIndexVariable;
	}

	public void setColumnAxisDataItemLowerBound(RangeBoundaryColumn rangeColumn) {
		_columnAxisDataItemLowerBound = rangeColumn;
	}

	public void setColumnAxisDataItemRangeCenter(RangeBoundaryColumn rangeColumn) {
		_columnAxisDataItemRangeCenter = rangeColumn;
	}

	public RangeBoundaryColumn getColumnAxisDataItemLowerBound() {
		return _columnAxisDataItemLowerBound;
	}

	public void setColumnAxisDataItemUpperBound(RangeBoundaryColumn rangeColumn) {
		_columnAxisDataItemUpperBound = rangeColumn;
	}

	public RangeBoundaryColumn getColumnAxisDataItemUpperBound() {
		return _columnAxisDataItemUpperBound;
	}

	public void setColumnAxisDataItemBinWidth(RangeBoundaryColumn rangeColumn) {
		_columnAxisDataItemBinWidth = rangeColumn;
	}

	public RangeBoundaryColumn getColumnAxisDataItemBinWidth() {
		return _columnAxisDataItemBinWidth;
	}

	public void setRowAxisDataItemBinWidth(RangeBoundaryColumn rangeColumn) {
		_rowAxisDataItemBinWidth = rangeColumn;
	}

	public RangeBoundaryColumn getRowAxisDataItemBinWidth() {
		return _rowAxisDataItemBinWidth;
	}

	public void setRowAxisDataItemUpperBound(RangeBoundaryColumn rangeColumn) {
		_rowAxisDataItemUpperBound = rangeColumn;
	}

	public RangeBoundaryColumn getRowAxisDataItemUpperBound() {
		return _rowAxisDataItemUpperBound;
	}

	public RangeBoundaryColumn getRowAxisDataItemLowerBound() {
		return _rowAxisDataItemLowerBound;
	}

	public void setRowAxisDataItemLowerBound(RangeBoundaryColumn rangeBoundaryColumn) {
		_rowAxisDataItemLowerBound = rangeBoundaryColumn;
	}

	public void setRowAxisDataItemRangeCenter(RangeBoundaryColumn rangeBoundaryColumn) {
		_rowAxisDataItemRangeCenter = rangeBoundaryColumn;
	}

	/**
	 * Three fixed columns plus one for each axis lower or upper bound that is set, giving a value
	 * from 3 to 7. Example: with only the column-axis lower bound and the row-axis upper bound
	 * set, the count is 3 + 2 = 5.
	 */
	public int getColumnCount() {
		int result = 3;
		if (_columnAxisDataItemLowerBound != null) {
			result += 1;
		}
		if (_columnAxisDataItemUpperBound != null) {
			result += 1;
		}
		if (_rowAxisDataItemLowerBound != null) {
			result += 1;
		}
		if (_rowAxisDataItemUpperBound != null) {
			result += 1;
		}
		return result;

	}

	/**
	 * Indices 0 to 2 map to the fixed identifiers and may return null if those were never set.
	 * Larger indices take the name of the boundary column that getColumnInfo finds, or null past
	 * the end.
	 */
	public String getColumnName(int columnIndex) {
		String result = null;

		switch (columnIndex) {
		case 0:
			result = _dataItemIdentifierOnColumnAxis;
			break;
		case 1:
			result = _dataItemIdentifierOnRowAxis;
			break;
		case 2:
			result = _heatIndexVariable;
			break;
		default: {

			ColumnInfoInterface columnInfo = getColumnInfo(columnIndex);
			if (columnInfo != null) {
				result = columnInfo.getName();
			}
			break;
		}

		}

		return result;
	}

	/**
	 * Walks the bounds in the fixed order column lower, column upper, row lower, row upper, and
	 * counts down only over those that are set. Example: column lower null, column upper and row
	 * lower set: index 3 gives column upper, 4 gives row lower, and 5 gives null. Indices below 3
	 * start negative and never reach zero, so they also give null.
	 */
	public ColumnInfoInterface getColumnInfo(int columnIndex) {
		ColumnInfoInterface result = null;

		// The optional boundary columns follow the three fixed columns, skipping any that are not set.
		int columnCounter = columnIndex - 3;

		if (_columnAxisDataItemLowerBound != null) {
			if (columnCounter == 0) {
				return _columnAxisDataItemLowerBound;
			} else {
				columnCounter -= 1;
			}
		}

		if (_columnAxisDataItemUpperBound != null) {
			if (columnCounter == 0) {
				return _columnAxisDataItemUpperBound;
			} else {
				columnCounter -= 1;
			}
		}

		if (_rowAxisDataItemLowerBound != null) {
			if (columnCounter == 0) {
				return _rowAxisDataItemLowerBound;
			} else {
				columnCounter -= 1;
			}
		}

		if (_rowAxisDataItemUpperBound != null) {
			if (columnCounter == 0) {
				return _rowAxisDataItemUpperBound;
			} else {
				columnCounter -= 1;
			}
		}

		return result;

	}

	/**
	 * False for the three fixed columns and for any index at or past getColumnCount.
	 */
	public boolean hasColumnInfoForColumn(int columnIndex) {
		ColumnInfoInterface columnInfo = getColumnInfo(columnIndex);
		return columnInfo != null;
	}

	public int getBinCount() {
		return _binCount;
	}

	/**
	 * Out-of-range values are clamped rather than rejected, and a warning is attached through the
	 * given handler. For example, 1 becomes 2 and 500 becomes 400. At most one of the two checks
	 * can fire, because the minimum is below the maximum.
	 */
	public void setBinCount(int binCount, DataErrorHandlerInterface dataErrorHandler) {
		if (binCount < MINIMUM_BIN_COUNT) {
			binCount = MINIMUM_BIN_COUNT;
			ProceduralQueryHelper.attachParameterOutOfRangeWarning("Heatmap bin too small changed to minimum.",
					dataErrorHandler);
		}

		if (binCount > MAXIMUM_BIN_COUNT) {
			binCount = MAXIMUM_BIN_COUNT;
			ProceduralQueryHelper.attachParameterOutOfRangeWarning("Heatmap bin too large changed to maximum.",
					dataErrorHandler);
		}

		_binCount = binCount;

	}

	public String getDataItemIdentifierOnColumnAxis() {
		return _dataItemIdentifierOnColumnAxis;
	}

	public String getDataItemIdentifierOnRowAxis() {
		return _dataItemIdentifierOnRowAxis;
	}

	public void setDataItemIdentifierOnColumnAxis(String dataItemIdentifier) {
		_dataItemIdentifierOnColumnAxis = dataItemIdentifier;
	}

	public void setDataItemIdentifierOnRowAxis(String dataItemIdentifier) {
		_dataItemIdentifierOnRowAxis = dataItemIdentifier;
	}

	/**
	 * Adds center, lower and upper for each axis whose identifier matches, in that order. An item
	 * on both axes yields six entries, and a match on neither yields an empty list. Entries are
	 * null where a bound was never set, and bin width columns are never included.
	 */
	public List<RangeBoundaryColumn> getBoundaryColumnsForVariable(String identifier) {

		List<RangeBoundaryColumn> rangeBoundaryColumnList = new ArrayList<RangeBoundaryColumn>();

		if (EqualsUtil.areEquals(_dataItemIdentifierOnColumnAxis, identifier)) {
			rangeBoundaryColumnList.add(_columnAxisDataItemRangeCenter);
			rangeBoundaryColumnList.add(_columnAxisDataItemLowerBound);
			rangeBoundaryColumnList.add(_columnAxisDataItemUpperBound);
		}

		if (EqualsUtil.areEquals(_dataItemIdentifierOnRowAxis, identifier)) {
			rangeBoundaryColumnList.add(_rowAxisDataItemRangeCenter);
			rangeBoundaryColumnList.add(_rowAxisDataItemLowerBound);
			rangeBoundaryColumnList.add(_rowAxisDataItemUpperBound);
		}

		return rangeBoundaryColumnList;
	}

	@Override
	public boolean supportsAggregatedMeasures() {
		return true;
	}

	public String getPrimaryResultDefinitionIdentifier() {
		return _primaryResultDefinitionIdentifier;
	}

	/**
	 * Fills the value that getPrimaryResultDefinitionIdentifier returns.
	 * setVariableInfoDataDefinitionIdentifier pairs the same way with
	 * getVariableInfoResultDefinitionIdentifier.
	 */
	public void setPrimaryDataDefinitionIdentifier(String identifier) {
		_primaryResultDefinitionIdentifier = identifier;
	}

	public String getVariableInfoResultDefinitionIdentifier() {
		return _variableInfoResultDefinitionIdentifier;
	}

	public void setVariableInfoDataDefinitionIdentifier(String identifier) {
		_variableInfoResultDefinitionIdentifier = identifier;
	}

	public BinType getBinType() {
		return _binType;
	}

	public void setBinType(BinType binType) {
		// A null argument is ignored, which keeps the previous bin type.
		if (binType != null)
			_binType = binType;
	}

	@Override
	public boolean requiresStatisticsLicenseToRun() {
		return false;
	}

	public void setVariableInfoColumn(String purpose, GenericSyntheticColumn genericSyntheticColumn) {
		_variableInfoColumnMap.put(purpose, genericSyntheticColumn);

	}

	public GenericSyntheticColumn getVariableInfoColumn(String purpose) {
		return _variableInfoColumnMap.get(purpose);
	}

	@Override
	public boolean requiresDmmlLicenseToRun() {
		return false;
	}

	@Override
	public boolean supportsAllOther() {
		return false;
	}

	public boolean dominantEventColumnExists() {
		if (_dominantEventColumn != null)
			return true;
		return false;
	}

	/**
	 * Builds an ascending sort keyed first on the column-axis item and then on the row-axis item.
	 * SortHelper turns that ordered list into the definition for the given data definition.
	 */
	@Override
	public AxisSortDefinition getAxisSortDefinition(RomDataDefinition romDataDefinition) {
		AxisSortDefinition axisSortDefinition = null;

		List<String> identifierList = new ArrayList<String>();

		String columnAxisIdentifier = _dataItemIdentifierOnColumnAxis;
		String rowAxisIdentifier = _dataItemIdentifierOnRowAxis;
		identifierList.add(columnAxisIdentifier);
		identifierList.add(rowAxisIdentifier);
		boolean ascending = true;

		axisSortDefinition = SortHelper.getColumnAxisSortDefinition(identifierList, ascending, romDataDefinition);

		return axisSortDefinition;
	}
}
