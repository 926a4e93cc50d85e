package com.ralnoro.bidata.query.modelComparison;

import java.util.ArrayList;
import java.util.List;

/*
 * This class is used to capture grouping id/value pairs associated with each data set
 * being compared.
 */
public class ComparisonSelection {
	/**
	 * Labels and values are kept in two parallel lists; index i in one always pairs with index i
	 * in the other.
	 */
	private List<String> groupingLabels = new ArrayList<String>();

	private List<Object> groupingValues = new ArrayList<Object>();

	/**
	 * Appends one pair to both lists, so the two lists always stay the same length. A duplicate
	 * label is added again, not replaced.
	 */
	public void addGrouping(String label, Object value) {
		groupingLabels.add(label);
		groupingValues.add(value);
	}

	public int getGroupingSize() {
		return groupingLabels.size();
	}

	/**
	 * The index must be below getGroupingSize(), or the list throws IndexOutOfBoundsException.
	 */
	public String getGroupingLabel(int index) {
		return groupingLabels.get(index);
	}

	public Object getGroupingValue(int index) {
		return groupingValues.get(index);
	}

	/*
	 * A grouping is treated as numeric unless its value is a String.
	 */
	public boolean isGroupingNumeric(int index) {
		Object groupingValue = groupingValues.get(index);
		return (groupingValue instanceof String) ? false : true;
	}

	@Override
	public String toString() {
		return "ComparisonSelection [groupingLabels=" + groupingLabels + ", groupingValues=" + groupingValues + ", "
				+ super.toString() + "]";
	}
}
