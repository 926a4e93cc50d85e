/*
 * Wraps an inner query result and appends synthetic rows for combinations of column-axis and
 * row-axis hierarchy values that no inner row holds. During initialize it collects, per axis, the
 * distinct value tuples seen in the inner result, walks their cross product recursively, and
 * records each combination that no inner row matches. getTotalRowCount and getCellAt then present
 * the inner rows first and the recorded combinations after them, with NaN in columns a combination
 * does not cover. initialize must run before any added rows exist.
 */
package com.ralnoro.bidata.result.postAggregate;

import com.ralnoro.bidata.query.Hierarchy;
import com.ralnoro.bidata.query.QueryProperties;
import com.ralnoro.bidata.query.datastep.DataStepOperators;
import com.ralnoro.bidata.result.AbstractSingleResultComposite;
import com.ralnoro.bidata.result.ColumnInfoInterface;
import com.ralnoro.bidata.result.InternalResultInterface;
import com.ralnoro.bidata.result.ResultQueryRunnerFactory;
import com.ralnoro.bidata.util.EqualsUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class NormalizeDataQueryRunner extends AbstractSingleResultComposite {

	/**
	 * Combinations found missing from the inner result, in discovery order; entry i here is
	 * reported as row innerRowCount + i.
	 */
	private List<List<UniqueHierarchyOnRow>> _addedRowsWithMissing = new ArrayList<List<UniqueHierarchyOnRow>>();
	/**
	 * Cursor into the inner result where the next existence check looks first; after a match at
	 * row r it is set to r + 1.
	 */
	private int _nextTestRow = 0;
	/**
	 * Counts rowMatches calls.
	 */
	private int _rowsTested = 0;
	private QueryProperties _queryProperties;

	public NormalizeDataQueryRunner(QueryProperties queryProperties) {
		_queryProperties = queryProperties;
		// Strips normalizeData steps from the properties before the factory builds the inner
		// runner from them, so the inner query is built without this step.
		queryProperties.removeDataStepsMatchingOperator(DataStepOperators.normalizeData);
		_result = ResultQueryRunnerFactory.getInternalQueryRunner(queryProperties);
	}

	/**
	 * Builds the cross product one identifier set per level: it takes the first set, recurses on
	 * the rest once for each distinct tuple of that set, and at the bottom checks the full
	 * combination against result. For column tuples {A, B} and row tuples {X, Y} the leaves are
	 * A-X, A-Y, B-X and B-Y, in that order.
	 */
	public void recursivelyExaminePossibleCrossings(List<HierarchyIdentifierSet> hierarchyIdentifierList,
			Map<HierarchyIdentifierSet, List<UniqueHierarchyOnRow>> hierarchyIdentifierToUniqueRowList, List<UniqueHierarchyOnRow> hierarchyRowSetToConsider, InternalResultInterface result) {
		if (hierarchyIdentifierList.size() > 0) {
			HierarchyIdentifierSet hierarchyIdentifier = hierarchyIdentifierList.get(0);
			// we have yet another hierarchy
			List<HierarchyIdentifierSet> shortenedHierarchyIdentifierList = new ArrayList<HierarchyIdentifierSet>();
			for (int index = 1; index < hierarchyIdentifierList.size(); index++) {
				shortenedHierarchyIdentifierList.add(hierarchyIdentifierList.get(index));
			}
			List<UniqueHierarchyOnRow> uniqueHierarchyRowList = hierarchyIdentifierToUniqueRowList.get(hierarchyIdentifier);
			for (UniqueHierarchyOnRow uniqueColumnRow : uniqueHierarchyRowList) {
				// add row to be examined to the hierarchy row rows being
				// investigated
				List<UniqueHierarchyOnRow> expandedhierarchyRowSetToConsider = new ArrayList<UniqueHierarchyOnRow>();
				// A fresh list per tuple keeps sibling branches from appending to the same partial
				// combination; addMissingRow stores the leaf list itself, so it must not change
				// afterwards.
				expandedhierarchyRowSetToConsider.addAll(hierarchyRowSetToConsider);
				expandedhierarchyRowSetToConsider.add(uniqueColumnRow);
				recursivelyExaminePossibleCrossings(shortenedHierarchyIdentifierList, hierarchyIdentifierToUniqueRowList, expandedhierarchyRowSetToConsider, result);
			}
		} else {
			// we have reached the bottom of our recursion.
			// hierarchyRowSetToConsider should have a set of hierarchies, one
			// from each intersecting dimension
			// if there is a gap (missing row), we want to add one
			boolean rowExists = doesRowExistInResultSet(hierarchyRowSetToConsider, result);
			if (!rowExists) {
				addMissingRow(hierarchyRowSetToConsider);
			}
		}
	}

	/**
	 * Checks the cursor row first, which succeeds at once when leaves come in the same order as
	 * the inner rows, and otherwise scans every row from 0. With inner rows sorted A-X, A-Y, B-X,
	 * B-Y each leaf matches at the cursor and costs one comparison.
	 */
	public boolean doesRowExistInResultSet(List<UniqueHierarchyOnRow> hierarchyRowSetToConsider, InternalResultInterface result) {
		boolean rowExists = false;
		// short cut if there is indeed an ordering
		if (rowMatches(_nextTestRow, hierarchyRowSetToConsider, result)) {
			_nextTestRow++;
			return true;
		}
		// in case the rows aren't all ordered correctly, I guess we'd better
		// search them all
		for (int rowIndex = 0; rowIndex < result.getTotalRowCount(); rowIndex++) {
			if (rowMatches(rowIndex, hierarchyRowSetToConsider, result)) {
				_nextTestRow = rowIndex + 1;
				return true;
			}
		}
		return rowExists;
	}

	/**
	 * Returns true only when every column of every tuple in the combination equals the inner cell
	 * at that column under EqualsUtil.areEquals; the first mismatch returns false. An empty
	 * combination matches any row.
	 */
	public boolean rowMatches(int rowIndex, List<UniqueHierarchyOnRow> hierarchyRowListToConsider, InternalResultInterface result) {
		boolean matches = true;
		_rowsTested++;

		for (UniqueHierarchyOnRow uniqueHierarchyOnRow : hierarchyRowListToConsider) {
			int columnCount = uniqueHierarchyOnRow.getColumnCount();
			for (int columnLookupIndex = 0; columnLookupIndex < columnCount; columnLookupIndex++) {
				int columnIndex = uniqueHierarchyOnRow.getColumnIndex(columnLookupIndex);
				Object hierarchyValue = uniqueHierarchyOnRow.getHiddenAndVisibleObjectAtIndex(columnLookupIndex);
				Object cellValue = result.getCellAt(rowIndex, columnIndex);
				if (!EqualsUtil.areEquals(hierarchyValue, cellValue)) {
					return false; // no match
				}
			}
		}

		return matches;
	}

	public void addMissingRow(List<UniqueHierarchyOnRow> hierarchyRowSetToConsider) {
		_addedRowsWithMissing.add(hierarchyRowSetToConsider);
	}

	@Override
	public void initialize() {
		super.initialize();
		long startTime = System.currentTimeMillis();
		// One identifier set per axis, column first then row, so each leaf lists the column tuple
		// before the row tuple.
		List<HierarchyIdentifierSet> hierarchyIdentifierList = createHierarchyIdentifierListForEachAxis(_result);
		Map<HierarchyIdentifierSet, List<UniqueHierarchyOnRow>> hierarchyIdentifierToUniqueRowList = new HashMap<HierarchyIdentifierSet, List<UniqueHierarchyOnRow>>();
		// Crossing needs at least two sets; with fewer, no rows are added.
		if (hierarchyIdentifierList.size() > 1) {
			for (HierarchyIdentifierSet hierarchyIdentifier : hierarchyIdentifierList) {
				List<UniqueHierarchyOnRow> uniqueHierarchyRowList = constructUniqueHierarchyRowList(hierarchyIdentifier, _result);
				hierarchyIdentifierToUniqueRowList.put(hierarchyIdentifier, uniqueHierarchyRowList);
			}

			// now to recursively examine to find missing rows!
			List<UniqueHierarchyOnRow> hierarchyRowSetToConsider = new ArrayList<UniqueHierarchyOnRow>();
			// The recursion starts from an empty partial combination.
			recursivelyExaminePossibleCrossings(hierarchyIdentifierList, hierarchyIdentifierToUniqueRowList, hierarchyRowSetToConsider, _result);
		}
		long endTime = System.currentTimeMillis();
		_queryProperties.debugLogTime(startTime, endTime, this.getClass());
	}

	public List<HierarchyIdentifierSet> createHierarchyIdentifierListForEachAxis(InternalResultInterface result) {
		List<HierarchyIdentifierSet> hierarchyIdentifierSetList = new ArrayList<HierarchyIdentifierSet>();
		HierarchyIdentifierSet columnHierarchyIdentifiers = createHierarchyIdentifierSetForAxis(result, "column");
		hierarchyIdentifierSetList.add(columnHierarchyIdentifiers);

		HierarchyIdentifierSet rowHierarchyIdentifiers = createHierarchyIdentifierSetForAxis(result, "row");
		hierarchyIdentifierSetList.add(rowHierarchyIdentifiers);
		return hierarchyIdentifierSetList;
	}

	/**
	 * Collects names of hierarchies whose axis equals axisType, deduplicated and in first-seen
	 * column order; columns with no column info or no hierarchy are skipped. Columns on
	 * Region(row), Region(row), Product(column) give [Region] for "row" and [Product] for
	 * "column".
	 */
	public HierarchyIdentifierSet createHierarchyIdentifierSetForAxis(InternalResultInterface result, String axisType) {
		List<String> hierarchyIdentifiers = new ArrayList<String>();
		Set<String> hierarchyIdentifierSet = new HashSet<String>();
		int columnCount = result.getColumnCount();
		for (int columnIndex = 0; columnIndex < columnCount; columnIndex++) {
			ColumnInfoInterface columnInfo = result.getColumnInfo(columnIndex);
			if (columnInfo != null) {
				Hierarchy hierarchy = columnInfo.getHierarchy();
				if (hierarchy != null && EqualsUtil.areEquals(hierarchy.getAxis(), axisType)) {
					if (!hierarchyIdentifierSet.contains(hierarchy.getName())) {
						hierarchyIdentifierSet.add(hierarchy.getName());
						hierarchyIdentifiers.add(hierarchy.getName());
					}
				}
			}
		}
		return new HierarchyIdentifierSet(hierarchyIdentifiers);
	}

	/**
	 * Unlike the per-axis version, gives one single-name set per distinct hierarchy, whatever its
	 * axis.
	 */
	public List<HierarchyIdentifierSet> createHierarchyIdentifierList(InternalResultInterface result) {
		List<HierarchyIdentifierSet> hierarchyIdentifiers = new ArrayList<HierarchyIdentifierSet>();
		Set<String> hierarchyIdentifierSet = new HashSet<String>();
		int columnCount = result.getColumnCount();
		for (int columnIndex = 0; columnIndex < columnCount; columnIndex++) {
			ColumnInfoInterface columnInfo = result.getColumnInfo(columnIndex);
			if (columnInfo != null) {
				Hierarchy hierarchy = columnInfo.getHierarchy();
				if (hierarchy != null) {
					if (!hierarchyIdentifierSet.contains(hierarchy.getName())) {
						hierarchyIdentifierSet.add(hierarchy.getName());
						List<String> identifierList = new ArrayList<String>();
						identifierList.add(hierarchy.getName());
						hierarchyIdentifiers.add(new HierarchyIdentifierSet(identifierList));
					}
				}
			}
		}
		return hierarchyIdentifiers;
	}

	/**
	 * Builds one UniqueHierarchyOnRow per inner row and keeps only the first of each equal group,
	 * judged by its equals and hashCode, so the list is distinct and in row order. An empty result
	 * yields an empty list, and the recursion then produces no leaves.
	 */
	public List<UniqueHierarchyOnRow> constructUniqueHierarchyRowList(HierarchyIdentifierSet hierarchyIdentifier, InternalResultInterface result) {
		List<UniqueHierarchyOnRow> uniqueHierarchyRowList = new ArrayList<UniqueHierarchyOnRow>();
		Set<UniqueHierarchyOnRow> uniqueHierarchyRowSet = new HashSet<UniqueHierarchyOnRow>();

		for (int rowIndex = 0; rowIndex < result.getTotalRowCount(); rowIndex++) {
			UniqueHierarchyOnRow uniqueHierarchyRow = new UniqueHierarchyOnRow(rowIndex, result, hierarchyIdentifier);
			if (!uniqueHierarchyRowSet.contains(uniqueHierarchyRow)) {
				uniqueHierarchyRowList.add(uniqueHierarchyRow);
				uniqueHierarchyRowSet.add(uniqueHierarchyRow);
			}
		}
		return uniqueHierarchyRowList;
	}

	@Override
	public long getTotalRowCount() {
		// Inner rows plus added combinations, e.g. 10 inner and 2 added give 12.
		return _result.getTotalRowCount() + _addedRowsWithMissing.size();
	}

	@Override
	public Object getCellAt(long row, int column) {
		long resultRowCount = _result.getTotalRowCount();
		if (row < resultRowCount) {
			return _result.getCellAt(row, column);
		} else { // return extra row
			// Rows past the inner count index into the added list: with 10 inner rows and 2 added,
			// row 11 reads added entry 1 and row 12 falls through to null.
			row = row - resultRowCount;
			if (row < _addedRowsWithMissing.size()) {
				List<UniqueHierarchyOnRow> uniqueHierarchyOnRowList = _addedRowsWithMissing.get((int) row);
				// Searches the combination's tuples for one covering this column and returns its
				// value; columns no tuple covers, such as measures, read NaN.
				for (UniqueHierarchyOnRow uniqueHierarchyOnRow : uniqueHierarchyOnRowList) {
					int columnCount = uniqueHierarchyOnRow.getColumnCount();
					for (int columnLookup = 0; columnLookup < columnCount; columnLookup++) {
						int thisColumnIndex = uniqueHierarchyOnRow.getColumnIndex(columnLookup);
						if (column == thisColumnIndex) {
							return uniqueHierarchyOnRow.getHiddenAndVisibleObjectAtIndex(columnLookup);
						}
					}
				}
				return Double.NaN;
			}
		}
		return null;
	}
}
