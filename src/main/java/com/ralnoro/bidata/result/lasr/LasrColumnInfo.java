package com.ralnoro.bidata.result.lasr;

import com.ralnoro.bidata.query.Hierarchy;
import com.ralnoro.bidata.query.NamedColumnInterface;
import com.ralnoro.bidata.query.QueryDataElement;
import com.ralnoro.bidata.result.ColumnInfoInterface;
import com.ralnoro.bidata.util.EqualsUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lasr implementation to return column information
 */
public class LasrColumnInfo implements ColumnInfoInterface {

	/**
	 * Underlying query data element
	 */
	private QueryDataElement 	_queryDataElement;
	/**
	 * Indicates that is part of a DetailQuery
	 * By definition column for detail queries are take part of the UniqueId
	 */
	boolean 	_detail              = false;
	/**
	 * Indicates that the hierarchy level name should be appended to the column name
	 */
	boolean		_hierarchyLevelName = false;

	/**
	 * Initialize member data members
	 * @param queryDataElement underlying element; an empty one is used if null
	 * @param detail true if the column is part of a detail query
	 * @param hierarchyLevelName true if the level name should be appended to the column name
	 */
	public LasrColumnInfo(QueryDataElement queryDataElement, boolean detail, boolean hierarchyLevelName) {
		_queryDataElement = queryDataElement;
		// A null element is replaced with an empty QueryDataElement, so every other method can
		// call into _queryDataElement without a null check.
		if (_queryDataElement == null)
			_queryDataElement = new QueryDataElement();

		_hierarchyLevelName = hierarchyLevelName;
		_detail             = detail;
	}

	/**
	 * Method to get access to underlying name column.
	 * This can return null if the underlying column is only an empty place holder.
	 * @return NamedColumnInterface representing underlying NamedColumn column.
	 */
	public NamedColumnInterface getUnderlyingNamedColumn() {
		return (_queryDataElement.getNamedColumn());
	}

	public QueryDataElement getQueryDataElement() {
		return _queryDataElement;
	}

	/**
	 * Returns the format to be applied by the client.
	 */
	public String getFormatToApply() {
		return (_queryDataElement.getFormatToBeAppliedByClient());
	}

	/**
	 * Function should return character, boolean or double.
	 * @return One of the primitive data types
	 */
	public String getDataType() {
		return (_queryDataElement.getDataType());
	}

	/**
	 * Will return the label on the underlying queryDataElement.
	 * @return label of the underlying queryDataElement
	 */
	public String getLabel() {
		return (_queryDataElement.getLabel());
	}

	/**
	 * Determine if the usage of this column is categorical.
	 * @return True if the underlying column has categorical usage.
	 */
	public boolean getIsUsageCategorical() {
		return (_queryDataElement.isUsageCategorical());
	}

	/** 
	 * Returns the output column name, with the hierarchy level name appended when requested.
	 * @return name will be returned in format of: name#levelName
	 * */
	public String getName() {
		String name = _queryDataElement.getOutputColumnName();

		if (_hierarchyLevelName) {
			String levelName = _queryDataElement.getLevelName();

			// The level name is appended only when it is non-empty and differs from the name. For
			// example, "Region" with level "Country" gives "Region#Country", but "Country" with
			// level "Country" stays "Country".
			if ((levelName != null) && (levelName.length() > 0) && !EqualsUtil.areEquals(name, levelName)) {
				name = name + "#" + levelName;
			}
		}

		return (name);
	}

	/**
	 * Returns the user defined or defaulted aggregation to use if this column
	 * is requested at a detail level and a aggregation of some type is required.
	 * @return user defined or defaulted aggregation to use, or an empty string
	 * for categorical columns.
	 */
	public String getDefinedAggregation() {
		String result = "";
		// Categorical columns get an empty string rather than the element's aggregation, so
		// callers never see an aggregation for a grouping column.
		if (!_queryDataElement.isUsageCategorical()) {
			result = _queryDataElement.getDefinedAggregation();
		}
		return (result);
	}

	/**
	 * Determine if this column should be included into the uniqueId.
	 */
	public boolean contributesToUniqueIdentification() {
		boolean result = false;

		// Every detail column takes part in the unique id. This holds even when the column is
		// marked not for transfer.
		if (_detail) {
			//by definition, if this is part of a details query, every column is part of the UniqueIdentification
			result = true;
		}
		else {

			// if the user selected the column to be categorical usage, include it to request grouping 
			// also exclude measures that are set to be not for transfer.
			result = _queryDataElement.isUsageCategorical();
			// Not-for-transfer wins over categorical usage, so a hidden categorical column is left
			// out of the grouping.
			if (_queryDataElement.isNotForTransfer()) {
				result = false;
			}
		}
		return result;
	}

	/**
	 * Client cannot determine the binWidth if the range of values associated with them is larger than
	 * can easily be transferred.  i.e., they can't see them or compute them.
	 * Therefore underlying class determines the width if dynamic binning was indicated and returns value here.
	 * @return bin width to use   
	 * */
	public double getDynamicBinWidth() {
		return (_queryDataElement.getBinWidthOnDynamicBin());
	}

	/**
	 * Property to indicate if this particular column is a rollup (usually for Totals)
	 */
	public boolean isRolledUpColumn() {
		return _queryDataElement.isRolledUp();
	}

	/**
	 * Property to indicate to which hierarchy does this column belong to if any.
	 * @return Hierarchy to which this column belongs to if any, otherwise null.
	 */
	public Hierarchy getHierarchy() {
		return _queryDataElement.getHierarchy();
	}

	/**
	 * Level property for hierarchy column.
	 * @return Returns level if this column belongs to a hierarchy.
	 */
	public String getLevelName() {
		return _queryDataElement.getLevelName();
	}

	/**
	 * Returns the usage type of the column.
	 * @return String representing usage type of the column
	 */
	public String getUsage() {
		return (_queryDataElement.getUsage());
	}

	/**
	 * Look up a named property of the underlying column.
	 * @param name named property to request value for
	 * @return The property value if one is found, otherwise null.
	 */
	public String getProperty(String name) {
		String result = null;

		// _queryDataElement is never null after construction, so only the name check matters here.
		// A null name returns null without consulting the element.
		if ((name != null) && (_queryDataElement != null)) {
			return (_queryDataElement.getProperty(name));
		}

		return result;
	}

	/**
	 * Indicates whether the column is transferred to the client.
	 * @return true unless the column is marked as not for transfer
	 */
	public boolean isVisible() {
		return !_queryDataElement.isNotForTransfer();
	}

	/**
	 * Return a list of column identifiers that can be linked to this column identifier, if any.
	 * i.e., list of columns for which this column can actually be used as a filter
	 * @return List<String> of column identifiers
	 */
	public List<String> getLinkedColumnIdentifierList() {
		return _queryDataElement.getLinkedColumnIdentifierList();
	}

	/**
	 * Property to indicate if this column represents a linked column for another column.
	 * @return boolean to indicate if this column is linked to another column
	 */
	public boolean isLinkedColumn() {
		return _queryDataElement.isLinkedColumn();
	}

	public Map<String, String> getPropertyMap() {
		// This empty map is returned only if _queryDataElement is null. The constructor rules that
		// out, so the element's own map is what callers get.
		Map result = new HashMap(16);

		if (_queryDataElement != null) {
			// The element's map is returned as is, so changes made by the caller may reach the
			// element.
			result = _queryDataElement.getPropertyMap();
		}

		return result;
	}
}
