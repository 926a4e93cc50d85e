/*
 * Holds a query's list of per-axis sort definitions and answers questions across them: it finds an
 * axis's sort by its axis string, collects the ordered data items sorted on one axis or on column
 * then row, resolves a data item's direction, and tests whether any sort touches an identifier.
 * Axes are matched by their axis string through EqualsUtil. The copy constructor wraps each entry
 * in a new AxisSortDefinition, so later edits to the copy's list do not reach the source's list.
 */
package com.ralnoro.bidata.query.sort;

import com.ralnoro.bidata.util.EqualsUtil;

import java.util.ArrayList;
import java.util.List;

public class QuerySortDefinition {
	
	/**
	 * Kept in insertion order. addAxisSort may add a second entry for an axis that is already
	 * present, and lookups then see only the first of them.
	 */
	private List<AxisSortDefinition> _axisSortDefinitionList = new ArrayList<AxisSortDefinition>();

	public QuerySortDefinition() {
	}
	
	public void clear() {
		_axisSortDefinitionList.clear();
	}
	
	/**
	 * A null source gives an empty definition, not an exception.
	 */
	public QuerySortDefinition(QuerySortDefinition that) {
		_axisSortDefinitionList = new ArrayList<AxisSortDefinition>();
		
		if (that != null) {
			for (AxisSortDefinition axisSortDefinition : that._axisSortDefinitionList) {
				_axisSortDefinitionList.add(new AxisSortDefinition(axisSortDefinition));
			}
		}
	}
		
	public void addAxisSort(AxisSortDefinition axisSort) {
		if (axisSort != null) {
			_axisSortDefinitionList.add(axisSort);
		}
	}
	
	/**
	 * Swaps out every entry whose axis equals the incoming axis and keeps the list's order. An
	 * axis that is not present is not appended. For example, [column A, row B] with an incoming
	 * column C becomes [column C, row B], while an incoming "page" leaves the list's contents
	 * unchanged. A new list is built rather than editing the old one in place.
	 */
	public void replaceAxisSort(AxisSortDefinition incomingAxisSortDefinition) {
		if (incomingAxisSortDefinition != null) {
			String incomingAxis = incomingAxisSortDefinition.getAxis();
			List<AxisSortDefinition> newAxisSortList = new ArrayList<AxisSortDefinition>();
			for (AxisSortDefinition existingAxisSortDefinition : _axisSortDefinitionList) {
				if (EqualsUtil.areEquals(existingAxisSortDefinition.getAxis(), incomingAxis)) {
					newAxisSortList.add(incomingAxisSortDefinition);
				}
				else {
					newAxisSortList.add(existingAxisSortDefinition);
				}
			}
			_axisSortDefinitionList = newAxisSortList;
		}
	}
	
	/**
	 * Returns the first entry whose axis equals axisType, or null if none matches.
	 */
	public AxisSortDefinition getAxisSort(String axisType) {
		for (AxisSortDefinition axisSortDefinition : _axisSortDefinitionList) {
			if ((axisSortDefinition != null) && EqualsUtil.areEquals(axisSortDefinition.getAxis(), axisType)) {
				return axisSortDefinition;
			}
		}
		return null;
	}

	/**
	 * Returns a fresh list, so callers can change it without altering the axis sort. An axis with
	 * no sort yields an empty list.
	 */
	public List<DataItemSortDefinition> getOrderedIdentifiersToSortOnAxis(String axis) {
		List<DataItemSortDefinition> dataItemSortDefinitionList = new ArrayList<DataItemSortDefinition>();
		AxisSortDefinition axisSortDefinition = getAxisSort(axis);
		if (axisSortDefinition != null) {
			List<DataItemSortDefinition> sortItems = axisSortDefinition.getOrderedIdentifiersToSort();
			dataItemSortDefinitionList.addAll(sortItems);
		}
		return dataItemSortDefinitionList;
	}
	
	/**
	 * Column items come first, then row items. Either axis may be absent and then adds nothing.
	 */
	public List<DataItemSortDefinition> getOrderedIdentifiersToSortOnBothAxis() {
		List<DataItemSortDefinition> dataItemSortDefinitionList = new ArrayList<DataItemSortDefinition>();
		AxisSortDefinition columnSort = getAxisSort("column");
		AxisSortDefinition rowSort = getAxisSort("row");
		
		if (columnSort != null) {
			List<DataItemSortDefinition> columnSortItems = columnSort.getOrderedIdentifiersToSort();
			dataItemSortDefinitionList.addAll(columnSortItems);
		}
		if (rowSort != null) {
			List<DataItemSortDefinition> rowSortItems = rowSort.getOrderedIdentifiersToSort();
			dataItemSortDefinitionList.addAll(rowSortItems);
		}
		
		return dataItemSortDefinitionList;
	}
	
	@Override
	public String toString() {
		return _axisSortDefinitionList.toString();
	}

	/**
	 * Defaults to "ascending". The loops never stop early, so the last matching item across all
	 * axes decides the direction. For example, if the column axis sorts X descending and the row
	 * axis sorts X ascending, the result is "ascending".
	 */
	public String getSortDirectionForDataItem(String dataItemIdentifier) {
		String directionForSortForDataItem = "ascending";
		if (_axisSortDefinitionList != null) {
			for (AxisSortDefinition axisSortDefinition : _axisSortDefinitionList) {
				if (axisSortDefinition != null) {
					List<DataItemSortDefinition> identifiersToSortList = axisSortDefinition.getOrderedIdentifiersToSort();
					if (identifiersToSortList != null) {
						for (DataItemSortDefinition dataItemSortDefinition : identifiersToSortList) {
							if ((dataItemSortDefinition != null) && EqualsUtil.areEquals(dataItemSortDefinition.getIdentifier(), dataItemIdentifier)) {
								directionForSortForDataItem = dataItemSortDefinition.getDirection();
							}
						}
					}
				}
			}
		}
		return directionForSortForDataItem;
	}

	/**
	 * Determines if any sort operations have been defined on any axis.
	 */
	public boolean isSortDefined() {
		// Stays false unless some axis has at least one item to sort on, and the loop returns true
		// at the first such axis.
		boolean result = false;

		if (_axisSortDefinitionList != null) {
			for (AxisSortDefinition axisSortDefinition : _axisSortDefinitionList) {
				if (axisSortDefinition != null) {
					List<DataItemSortDefinition> identifiersToSortList = axisSortDefinition.getOrderedIdentifiersToSort();
					if ((identifiersToSortList != null) && (identifiersToSortList.size() > 0)) {
						return true;
					}
				}
			}
		}
		return result;
	}

	/**
	 * Determines if any sort operations have been defined on the specified identifier.
	 */
	public boolean isSortOnIdentifier(String identifier) {
		// ORs the answer from every non-null axis, so a match on any single axis is enough.
		boolean result = false;

		if (_axisSortDefinitionList != null) {
			for (AxisSortDefinition axisSortDefinition : _axisSortDefinitionList) {
				if (axisSortDefinition != null) {
					result |= axisSortDefinition.isSortOnIdentifier(identifier);
				}
			}
		}
		return result;
	}

	/**
	 * Determines if any sort operations have been defined on the unformatted version of the specified identifier.
	 */
	public boolean isSortOnUnformattedFormOfIdentifier(String identifier) {
		boolean result = false;

		if (_axisSortDefinitionList != null) {
			for (AxisSortDefinition axisSortDefinition : _axisSortDefinitionList) {
				if (axisSortDefinition != null) {
					result |= axisSortDefinition.isSortOnUnformattedFormOfIdentifier(identifier);
				}
			}
		}
		return result;
	}
	
	/**
	 * Determines if any sort operations have been defined on the formatted version of the specified identifier.
	 */
	public boolean isSortOnFormattedFormOfIdentifier(String identifier) {
		boolean result = false;

		if (_axisSortDefinitionList != null) {
			for (AxisSortDefinition axisSortDefinition : _axisSortDefinitionList) {
				if (axisSortDefinition != null) {
					result |= axisSortDefinition.isSortOnFormattedFormOfIdentifier(identifier);
				}
			}
		}
		return result;
	}

	/**
	 * Delegates the rename to each axis, changing them in place so that identifiers on every axis
	 * are updated.
	 */
	public void replaceIdentifierWithNewIdentifier(String replaceThisDataItemIdentifier, String withThisIdentifier) {
		if (_axisSortDefinitionList != null) {
			for (AxisSortDefinition axisSortDefinition : _axisSortDefinitionList) {
				if (axisSortDefinition != null) {
					axisSortDefinition.replaceIdentifierWithNewIdentifier(replaceThisDataItemIdentifier, withThisIdentifier);
				}
			}
		}
	}

}
