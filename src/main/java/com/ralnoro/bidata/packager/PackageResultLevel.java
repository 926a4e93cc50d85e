package com.ralnoro.bidata.packager;

import com.ralnoro.bidata.query.CategoryColumn;
import com.ralnoro.bidata.query.Hierarchy;
import com.ralnoro.bidata.result.ColumnInfoInterface;
import com.ralnoro.bidata.result.ResultInterface;
import com.ralnoro.bidata.util.EqualsUtil;
import com.ralnoro.bidata.util.Rom.RomUtil;
import com.ralnoro.bidata.util.Rom.RomUtilSort;
import com.ralnoro.bidata.util.StringUtil;
import com.ralnoro.bireport.models.rom.data.live.RomDataDefinition;

import java.util.List;

/*
 * Represents a single level in the result. 
 */
public class PackageResultLevel {
	private String _name;
	private String _label;
	private String _uniqueLevelName;
	private String _format;
	private boolean _usedInOutputResults = false;
	private String _dataType;
	private List<String> _linkedColumnIdentifierList = null;
	private boolean _isNumeric;
	private String _hierarchyName;
	private String _hierarchyLabel;
	private String _levelMember;
	private boolean _drillable;
	private boolean _isDrillLevel;
	private Hierarchy.HierarchyLevelMode _levelMode;
	private ResultInterface _result;
	
	private RomDataDefinition _romDataDefinition;
	private String _coordinateSpace;
	private String _customCoordinateSpace;

	/*
	 * Construct a PackageResultLevel combining info from the ColumnInfo and Hierarchy objects.
	 */
	public PackageResultLevel(ColumnInfoInterface columnInfo, Hierarchy hierarchy, int depth, ResultInterface result, RomDataDefinition romDataDefinition) {
		_romDataDefinition = romDataDefinition;
		_result = result;
		if (columnInfo != null) {
			// Only linked columns still visible in the result are kept, so the output column count
			// matches what the result really holds.
			_linkedColumnIdentifierList = PackageHelper.reduceIdentifierListToThoseVisible(columnInfo.getLinkedColumnIdentifierList(), result);
			_name = columnInfo.getName();
			_label = columnInfo.getLabel();
			_format = columnInfo.getFormatToApply();
			_coordinateSpace = columnInfo.getProperty("coordinateSpace");
			_customCoordinateSpace = columnInfo.getProperty("customCoordinateSpace");
			String dataType = columnInfo.getDataType();
			// Any type other than "character", null included, counts as numeric.
			if (EqualsUtil.areEquals(dataType, "character")) {
				_isNumeric = false;
			} else {
				_isNumeric = true;
			}
			_dataType = columnInfo.getDataType();
			_usedInOutputResults = true;
			_uniqueLevelName = columnInfo.getName();
		} else {
			_isDrillLevel = true;
		}
		if (hierarchy != null) {
			_hierarchyName = hierarchy.getName();
			_hierarchyLabel = hierarchy.getLabel();
			_levelMember = hierarchy.getDrillValue(depth);
			// Drill values may arrive with single quotes encoded; they are decoded so the start
			// member matches the raw category value.
			if (StringUtil.isEncodedSingleQuoteString(_levelMember)) {
				_levelMember = StringUtil.unencodeSingleQuoteString(_levelMember);
			}

			// A level is drillable only if the hierarchy allows drilling and a deeper level exists
			// below this depth.
			if (!hierarchy.isDrillable()) {
				_drillable = false;
			} else if (depth < hierarchy.getDepth()) {
				_drillable = true;
			} else {
				_drillable = false;
			}
			_name = hierarchy.getLevelName(depth);
			_levelMode = hierarchy.getHierarchyLevelMode(depth);
			// OR keeps the drill flag already set for a missing columnInfo; a level absent from
			// the hierarchy is also a drill level.
			_isDrillLevel |= EqualsUtil.areEquals(_levelMode, Hierarchy.HierarchyLevelMode.absent); 
			CategoryColumn column = hierarchy.getColumn(depth);
			// The hierarchy column, when present, replaces the columnInfo values, since it
			// describes the category at this depth.
			if (column != null) {
				_name = column.getName();
				_label = column.getLabel();
				_dataType = column.getDataType();
				_uniqueLevelName = column.getName();
				_format = column.getFormatToApplyByClient();
			}
		}
	}

	/*
	 * Return a boolean indicating if the hierarchy has been drilled past this level. 
	 */
	public boolean isConstantLevel() {
		return EqualsUtil.areEquals(_levelMode, Hierarchy.HierarchyLevelMode.drilledPast);
	}

	public boolean isDrillLevel() {
		return _isDrillLevel;
	}

	/*
	 * Return the start member from which hierarchy drilling should start. This may be null.
	 */
	public String getStartMember() {
		return PackageHelper.cleanEmptyStrings(_levelMember);
	}

	/*
	 * Return the data type name for the global data (category) column for this level; 'character' is reported as 'string'.
	 */
	public String getDataType() {
		String result = _dataType;
		if (EqualsUtil.areEquals(_dataType, "character")) {
			result = "string";
		}
		return result;
	}

	/*
	 * Return a boolean indicating whether this level is a numeric level or not. 
	 */
	public boolean isNumeric() {
		return _isNumeric;
	}

	/*
	 * Return the global/unique name of the hierarchy this level belongs to, may be null.
	 */
	public String getHierarchyName() {
		return PackageHelper.cleanEmptyStrings(_hierarchyName);
	}

	/*
	 * Return the label of the hierarchy this level belongs to.
	 */
	public String getHierarchyLabel() {
		return PackageHelper.cleanEmptyStrings(_hierarchyLabel);
	}

	/*
	 * Return the global/unique name of the level for use as the data column holding the category value.
	 */
	public String getVarName() {
		return PackageHelper.cleanEmptyStrings(_name);
	}

	/*
	 * Return the label for the category value.
	 */
	public String getLabel() {
		return PackageHelper.cleanEmptyStrings(_label);
	}

	public String getUniqueLevelName() {
		return PackageHelper.cleanEmptyStrings(_uniqueLevelName);
	}

	/*
	 * Return a boolean indicating whether this level is used in the output results.
	 */
	public boolean usedInOutputResults() {
		return _usedInOutputResults;
	}

	/*
	 * Return the global format name to be used to format the category value.
	 */
	public String getFormat() {
		return PackageHelper.cleanEmptyStrings(_format);
	}

	/*
	 * Return a boolean indicating whether this is a drillable level or not.
	 */
	public boolean isDrillable() {
		return _drillable;
	}

	/**
	 * One column for the category value plus one per visible linked column, for example 2 linked
	 * columns gives 3.
	 */
	public int getOutputColumnCount() {
		int result = 1;
		if (_linkedColumnIdentifierList != null) {
			result += _linkedColumnIdentifierList.size();
		}
		return result;
	}
	public String getSortOn() {
		String result = null;
		result= RomUtil.getSortOnForIdentifier(_uniqueLevelName, _romDataDefinition);
		return result;
	}
	public String getCustomSort() {
		String result = null;
		result= RomUtilSort.getCustomSortIdentifierForDataItemIdentifier(_uniqueLevelName, _romDataDefinition);
		return result;
	}
	/**
	 * Column 0 is the category value; linked columns are always numeric.
	 */
	public boolean isOutputColumnNumeric(int outputColumnIndex) {
		if (outputColumnIndex == 0) {
			return _isNumeric;
		} else {
			return true;
		}
	}
	
	// Return the level name for column 0, otherwise the identifier of the matching linked column.
	private String getColumnName(int columnIndex) {
		String result = null;
		if (columnIndex == 0) {
			result = _name;
		} else {
			columnIndex--;
			// An out-of-range index returns null instead of throwing.
			if ((columnIndex >= 0) && (columnIndex < _linkedColumnIdentifierList.size())) {
				result = _linkedColumnIdentifierList.get(columnIndex);
			}
		}
		return result;
	}

	/**
	 * Matches on level name first, then on column name; with no match, or no result, position 0 is
	 * returned, which cannot be told apart from a real match at column 0.
	 */
	public int getOutputColumnPosition(int columnIndex) {
		int columnPosition = 0;
		String columnName = getColumnName(columnIndex);
		if (_result != null) {
			int totalColumnCount = _result.getVisibleColumnCount();
			for (int testColumnIndex = 0 ; testColumnIndex < totalColumnCount ; testColumnIndex++) {
				ColumnInfoInterface testColumnInfo = _result.getVisibleColumnInfo(testColumnIndex);
				if (testColumnInfo != null) {
					if (EqualsUtil.areEquals(testColumnInfo.getLevelName(), columnName)) {
						return testColumnIndex;
					} else if (EqualsUtil.areEquals(testColumnInfo.getName(), columnName)) {
						return testColumnIndex;
					}
				}
			}
		}
		return columnPosition;
	}

	/*
	 * This method returns the data type name of a data column for this category level. 
	 */
	public String getDataTypeForColumn(int columnIndex) {
		if (columnIndex == 0) {
			return _dataType;
		} else {
			return "double";
		}
	}
	
	public String getCoordinateSpace() {
		return _coordinateSpace;
	}
	
	public String getCustomCoordinateSpace() {
		return _customCoordinateSpace;
	}
}
