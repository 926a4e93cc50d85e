/*
 * Holds the four lists of columns that a query refers to: data elements, measure columns,
 * hierarchies and other named columns. The lists are stored as given, so later changes by the
 * caller show up here. getAllNamedColumnInterfaceList flattens three of them into one new list.
 */
package com.ralnoro.bidata.query;

import com.ralnoro.bidata.query.Measure.MeasureColumn;

import java.util.ArrayList;
import java.util.List;

/**
 *	Represents all the columns referenced by a query.<br><br>
 *
 *	<b><i>Thread Safety:</i></b>
 *<p>
 *  This class shares the given lists without copying or protecting them.
 *</p>
 */
public class ColumnSet {

	private List<MeasureColumn> _measureList;
	private List<Hierarchy> _hierarchyList;
	private List<NamedColumnInterface> _referencedNamedColumnList;
	private List<QueryDataElement> _queryDataElementList;

	public ColumnSet(List<QueryDataElement> queryDataElementList,
			         List<MeasureColumn>    measureList,
					 List<Hierarchy>        hierarchyList,
					 List<NamedColumnInterface> referencedColumnList) {

		_queryDataElementList = queryDataElementList;
		_measureList = measureList;
		_hierarchyList = hierarchyList;
		_referencedNamedColumnList = referencedColumnList;
	}

	/**
	 * Builds a new list in this order: measures, referenced named columns, then each hierarchy's
	 * category levels in hierarchy order; data elements are left out. Null hierarchies are
	 * skipped, but the measure, referenced and hierarchy lists must be non-null here. Duplicates
	 * are kept, so a column in both the measure and referenced lists appears twice.
	 */
	public List<NamedColumnInterface> getAllNamedColumnInterfaceList() {
		List<NamedColumnInterface> namedColumnInterfaceList = new ArrayList<NamedColumnInterface>();
		namedColumnInterfaceList.addAll(_measureList);
		namedColumnInterfaceList.addAll(_referencedNamedColumnList);
		
		for(Hierarchy hierarchy: _hierarchyList) {
			if(hierarchy != null) {
				List<CategoryColumn> categoryColumnList = hierarchy.getCategoryColumnLevelList();
				namedColumnInterfaceList.addAll(categoryColumnList);
			}
		}
		
		return namedColumnInterfaceList;
	}

	/**
	 * Returns the stored data element list itself, not a copy.
	 */
	public List<QueryDataElement> getQueryDateElementList() {
		return _queryDataElementList;
	}

	public List<MeasureColumn> getMeasureColumnList() {
		return _measureList;
	}

	public List<Hierarchy> getHierarchyList() {
		return _hierarchyList;
	}

	public List<NamedColumnInterface> getReferencedNamedColumnList() {
		return _referencedNamedColumnList;
	}	
}
