/*
 * Splits one query into two delegate queries and presents their rows as a single result. The first
 * delegate keeps rows whose hierarchy member was found by drilling down level by level. The second
 * delegate gets every other row, and column 0 of those rows reads "All other". initialize() must
 * run before any reader. It walks the hierarchy levels with per-member queries, builds and
 * initializes both delegates, then maps exposed columns. getCellAt, getColumnInfo and
 * getColumnCount read the delegate list, the all-other flags and the column map that initialize()
 * fills.
 */
package com.ralnoro.bidata.result.lasrMultiAggregate;

import com.ralnoro.bidata.datasource.DataSourceInterface;
import com.ralnoro.bidata.error.DataErrorHandler;
import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.query.QueryHelper;
import com.ralnoro.bidata.query.QueryProperties;
import com.ralnoro.bidata.query.datastep.DataStepOperators;
import com.ralnoro.bidata.query.datastep.DataSteps;
import com.ralnoro.bidata.query.filter.Filter;
import com.ralnoro.bidata.query.filter.expression.function.FilterOperation;
import com.ralnoro.bidata.query.filter.expression.function.FilterOperators;
import com.ralnoro.bidata.query.filter.expression.function.GenericFilterOperand;
import com.ralnoro.bidata.result.ColumnInfoInterface;
import com.ralnoro.bidata.result.InternalResultInterface;
import com.ralnoro.bidata.result.ResultHelper;
import com.ralnoro.bidata.result.ResultQueryRunnerFactory;
import com.ralnoro.bidata.result.RowMetadata;
import com.ralnoro.bidata.result.invalid.InvalidColumnInfo;
import com.ralnoro.bidata.result.postAggregate.TotalType;
import com.ralnoro.bidata.util.EqualsUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class AllOtherQueryRunner implements InternalResultInterface {

	/**
	 * Label returned in place of internal column 0 for every row served by a delegate flagged as
	 * all-other.
	 */
	private static String ALL_OTHER_STRING = "All other";

	/**
	 * Delegates in row order. Rows of entry 0 come before rows of entry 1 in getCellAt and
	 * getTotalRowCount.
	 */
	private List<InternalResultInterface> _queryList = new ArrayList<InternalResultInterface>();

	/**
	 * Parallel to _queryList: entry i tells whether delegate i is the all-other query.
	 * initialize() adds false first, then true.
	 */
	private List<Boolean> _queryIsAllOtherList = new ArrayList<Boolean>();

	/**
	 * A map that links the external column index to the internal column index.
	 */
	private Map<Integer, Integer> _exposedColumnToInteralColumnMap = new HashMap<Integer, Integer>();

	private List<InternalResultInterface> _finalResultsList = new ArrayList<InternalResultInterface>();

	/**
	 * Shared by all hierarchy identifiers. Each identifier adds a depth-0 root with a null result,
	 * then one entry per member query that returned rows, tagged with the depth it was run at.
	 */
	private List<HierarchyMemberSpecifier> _hierarchyMemberList = new ArrayList<HierarchyMemberSpecifier>();

	private List<String> _hierarchyTopMembers = new ArrayList<String>();

	private QueryProperties _queryProperties;

	/**
	 * Stays null unless the query properties supply a handler.
	 */
	private DataErrorHandlerInterface _dataErrorHandler;

	/**
	 * Pairs a hierarchy identifier with a result whose column 0 holds member values, and turns
	 * those rows into filters. A null result stands for the root level: it has one member, and its
	 * filter operations stay default-constructed.
	 */
	public static class HierarchyMemberSpecifier {

		private String _hierarchyIdentifier;

		private InternalResultInterface _resultInterface;

		private int _depth;

		public HierarchyMemberSpecifier(String identifier, InternalResultInterface queryResult, int depth) {
			_hierarchyIdentifier = identifier;
			_resultInterface = queryResult;
			_depth = depth;
		}

		public Filter getFilterForMember(int member) {
			Filter filter = new Filter(getFilterOperationForMember(member));
			return filter;
		}

		/**
		 * Reads column 0 of the given row. Returns an empty string when there is no result or the
		 * cell is not a String.
		 */
		public String getMember(int member) {
			String result = "";

			if (_resultInterface != null) {
				Object dataValue = _resultInterface.getCellAt(member, 0);

				if (dataValue instanceof String) {
					result = (String) dataValue;
				}
			}

			return result;
		}

		/**
		 * Builds identifier eqExact member, e.g. member 2 with cell "East" gives identifier
		 * eqExact "East". With no result or zero rows the default-constructed operation is
		 * returned.
		 */
		public FilterOperation getFilterOperationForMember(int member) {

			FilterOperation filterOperation = new FilterOperation();

			if (_resultInterface != null) {
				long rowCount = _resultInterface.getTotalRowCount();

				// sanity check. We better have some rows here.
				if (rowCount > 0) {
					filterOperation = new FilterOperation(FilterOperators.eqExact);
					GenericFilterOperand filterDataItemOperand = GenericFilterOperand
							.getInstanceFromDataItemIdentifier(_hierarchyIdentifier, new DataErrorHandler());
					filterOperation.addOperand(filterDataItemOperand);

					Object dataValue = getMember(member);
					GenericFilterOperand dataOperand = GenericFilterOperand.getInstanceEscapingStrings(dataValue);
					filterOperation.addOperand(dataOperand);
				}

			}

			return filterOperation;
		}

		public int getDepth() {
			return _depth;
		}

		/**
		 * Uses only the identifier, so specifiers for the same hierarchy at different depths or
		 * with different results hash alike.
		 */
		@Override
		public int hashCode() {
			int result = 0;

			if (_hierarchyIdentifier != null) {
				result += _hierarchyIdentifier.hashCode();
			}

			return result;
		}

		/**
		 * The root returns 1, so the first depth runs exactly one query using the root's default
		 * filter. Otherwise this is the row count narrowed to int.
		 */
		public int getMemberCount() {
			int result = 1;

			// limit to 1 if we have an invalid result interface
			if (_resultInterface != null) {
				result = (int) _resultInterface.getTotalRowCount();
			}

			return result;
		}

		public Filter getFilterForNotAllOther() {
			return new Filter(getFilterOperationForNotAllOther());
		}

		/**
		 * Builds identifier in (v0, v1, ...) from column 0 of every row, in row order and without
		 * removing repeats. For example, 3 rows give four operands: the identifier and three
		 * values.
		 */
		public FilterOperation getFilterOperationForNotAllOther() {
			FilterOperation filterOperation = new FilterOperation();

			if (_resultInterface != null) {
				long rowCount = _resultInterface.getTotalRowCount();

				// sanity check. We better have some rows here.
				if (rowCount > 0) {
					filterOperation = new FilterOperation(FilterOperators.in);
					GenericFilterOperand filterDataItemOperand = GenericFilterOperand
							.getInstanceFromDataItemIdentifier(_hierarchyIdentifier, new DataErrorHandler());
					filterOperation.addOperand(filterDataItemOperand);

					for (int rowIndex = 0; rowIndex < rowCount; rowIndex++) {
						Object dataValue = _resultInterface.getCellAt(rowIndex, 0);
						GenericFilterOperand dataOperand = GenericFilterOperand
								.getInstanceEscapingStrings(dataValue);
						filterOperation.addOperand(dataOperand);
					}
				}

			}

			return filterOperation;
		}

		public Filter getFilterForAllOther() {
			return new Filter(getFilterOperationForAllOther());
		}

		/**
		 * Wraps the in-list from getFilterOperationForNotAllOther in a not operation, so the two
		 * filters split rows into complementary sets.
		 */
		public FilterOperation getFilterOperationForAllOther() {
			FilterOperation filterOperation = new FilterOperation(FilterOperators.not,
					getFilterOperationForNotAllOther());

			return filterOperation;
		}

	}

	@Override
	public DataErrorHandlerInterface getDataErrorHandler() {
		return _dataErrorHandler;
	}

	/**
	 * Null properties leave _queryProperties null. The getters for dates and name check for that,
	 * but initialize, grandTotalsVisible, getDataSourceLocale, getPropertyMap and getLabel
	 * dereference it.
	 */
	public AllOtherQueryRunner(QueryProperties queryProperties) {

		if (queryProperties != null) {
			_queryProperties = queryProperties;
			if (queryProperties.getDataErrorHandler() != null) {
				_dataErrorHandler = queryProperties.getDataErrorHandler();
			}
		}
	}

	/**
	 * Get a sublist of hierarchyMembersForLevelList representing only those
	 * members that are of the desiredDepth.
	 * 
	 * @param hierarchyMembersForLevelList
	 *            The list to parse
	 * @param desiredDepth
	 *            The desired depth
	 * @return The members of the desired depth
	 */
	private List<HierarchyMemberSpecifier> getListMatchingDepth(List<HierarchyMemberSpecifier> hierarchyMembersForLevelList, int desiredDepth) {

		// A new list is built and returned, so initialize() can append to _hierarchyMemberList
		// while looping over this snapshot.
		List<HierarchyMemberSpecifier> hierarchyMemberSpecifierList = new ArrayList<HierarchyMemberSpecifier>();

		if (hierarchyMembersForLevelList != null) {
			for (HierarchyMemberSpecifier hierarchyMemberSpecifier : hierarchyMembersForLevelList) {
				if (hierarchyMemberSpecifier != null) {
					if (hierarchyMemberSpecifier.getDepth() == desiredDepth) {
						hierarchyMemberSpecifierList.add(hierarchyMemberSpecifier);
					}
				}
			}
		}

		return hierarchyMemberSpecifierList;
	}

	public boolean isMemberViewed() {
		return false;
	}

	/**
	 * Runs all member queries and both delegates synchronously. Calling it twice would append to
	 * the same lists and map again.
	 */
	@Override
	public void initialize() {

		// stop if the query should no longer run.
		if (QueryHelper.shouldQueryStopExecution(_queryProperties)) {
			// abort.
			return;
		}

		long startTime = System.currentTimeMillis();

		List<String> hierarchyIdentifierList = _queryProperties.getListOfHierarchyIdentifiers();

		String startingIdentifier = null;

		// After the loop, startingIdentifier holds the last identifier in the list, and the split
		// queries below are built from it.
		for (String identifier : hierarchyIdentifierList) {

			startingIdentifier = identifier;
			int maximumDepth = _queryProperties.getDeepestExpansionOfDataItem(identifier);

			List<Filter> filterList = new ArrayList<Filter>();
			filterList.add(new Filter());

			_hierarchyMemberList.add(new HierarchyMemberSpecifier(identifier, null, 0));

			// Example with maximumDepth 2: depth 1 expands the root into one query. If that query
			// returns 3 rows, depth 2 runs three queries, one per member row.
			for (int depth = 1; depth <= maximumDepth; depth++) {

				// Only specifiers found at the previous depth are expanded, so each level narrows
				// the one above it.
				List<HierarchyMemberSpecifier> hierarchyMembersForLevelList = getListMatchingDepth(
						_hierarchyMemberList, depth - 1);

				for (HierarchyMemberSpecifier hierarchyMemberSpecifier : hierarchyMembersForLevelList) {

					// The list also holds specifiers from identifiers handled earlier; those are
					// skipped.
					if (!EqualsUtil.areEquals(identifier, hierarchyMemberSpecifier._hierarchyIdentifier)) {
						continue;
					}

					int memberCount = hierarchyMemberSpecifier.getMemberCount();

					for (int memberIndex = 0; memberIndex < memberCount; memberIndex++) {
						Filter memberFilter = hierarchyMemberSpecifier.getFilterForMember(memberIndex);

						// A copy of the properties with empty data steps, so member queries run
						// without the original data-step processing.
						QueryProperties acquireLimitedMemberQuery = new QueryProperties(_queryProperties);
						DataSteps dataSteps = new DataSteps();
						acquireLimitedMemberQuery.setDataSteps(dataSteps);

						acquireLimitedMemberQuery.addDetailFilterToDataAndBrush(memberFilter);

						// Here startingIdentifier equals the current identifier. That hierarchy is
						// marked for all-other rollup at the current depth, and every other
						// hierarchy at depth 0.
						for (String hierarchyIdentifier : hierarchyIdentifierList) {
							if (EqualsUtil.areEquals(startingIdentifier, hierarchyIdentifier)) {
								acquireLimitedMemberQuery.markHierarchyForAllOtherRollup(startingIdentifier, depth);
							} else {
								acquireLimitedMemberQuery.markHierarchyForAllOtherRollup(hierarchyIdentifier, 0);
							}
						}

						InternalResultInterface acquireDataQuery = ResultQueryRunnerFactory
								.getInternalQueryRunner(acquireLimitedMemberQuery);

						acquireDataQuery.initialize();

						// Queries without rows add no specifier, so they are not expanded at the
						// next depth and cannot become the last entry.
						if (acquireDataQuery.getTotalRowCount() > 0) {
							_hierarchyMemberList.add(new HierarchyMemberSpecifier(identifier, acquireDataQuery, depth));
						}

					}

				}

			}

		}

		// Only the last specifier added, the members found last for startingIdentifier, is used for
		// the split filters; when no members were found it is the root, whose filters are empty.
		Filter filterForNotAllOther = _hierarchyMemberList.get(_hierarchyMemberList.size() - 1).getFilterForNotAllOther();

		// The member delegate: the original query restricted to the collected members. It is added
		// first, so its rows come first.
		QueryProperties newQueryProperties = new QueryProperties(_queryProperties);
		newQueryProperties.addDetailFilterToDataAndBrush(filterForNotAllOther);
		// remove all rank/other operations.
		newQueryProperties.removeDataStepsMatchingOperator(DataStepOperators.rankAllOther);

		_queryList.add(ResultQueryRunnerFactory.getInternalQueryRunner(newQueryProperties));
		_queryIsAllOtherList.add(false);

		// The complement delegate, built from the same last specifier, so its rows exclude every
		// member kept by the first delegate.
		Filter filterForAllOther = _hierarchyMemberList.get(_hierarchyMemberList.size() - 1).getFilterForAllOther();

		newQueryProperties = new QueryProperties(_queryProperties);
		newQueryProperties.addDetailFilterToDataAndBrush(filterForAllOther);
		// remove all rank/other operations.
		newQueryProperties.removeDataStepsMatchingOperator(DataStepOperators.rankAllOther);
		// remove the rollup/allotherflag from this DataItem. All of these rows
		// are already rolled up.
		newQueryProperties.markHierarchyForAllOtherRollup(startingIdentifier, 0);

		_queryList.add(ResultQueryRunnerFactory.getInternalQueryRunner(newQueryProperties));
		_queryIsAllOtherList.add(true);

		// initialize all delegate results
		for (InternalResultInterface result : _queryList) {
			result.initialize();
		}

		// Must follow delegate initialization, because it reads row counts and column info from
		// the delegates.
		buildColumnIndexMapForValidColumns();

		long endTime = System.currentTimeMillis();

		_queryProperties.debugLogTime(startTime, endTime, this.getClass());
	}

	/**
	 * External indexes are dense. Example: 4 columns where column 1 is rolled up in every delegate
	 * with rows gives {0→0, 1→2, 2→3} and a column count of 3. When no delegate has rows, the map
	 * stays empty.
	 */
	private void buildColumnIndexMapForValidColumns() {
		int columnCount = 0;

		if (_queryList.size() > 0) {
			columnCount = _queryList.get(0).getColumnCount();

			int exposedColumnIndex = 0;

			for (int columnIndex = 0; columnIndex < columnCount; columnIndex++) {

				// Only count columns that have at least 1 data point for one of
				// the results.
				boolean columnHasData = false;

				for (int resultIndex = 0; resultIndex < _queryList.size(); resultIndex++) {

					InternalResultInterface currentResult = _queryList.get(resultIndex);

					// only check column data on queries with data.
					if (currentResult.getTotalRowCount() > 0) {
						ColumnInfoInterface columnInfo = currentResult.getColumnInfo(columnIndex);

						if (!columnInfo.isRolledUpColumn()) {
							columnHasData = true;
						}
					}
				}

				if (columnHasData) {
					_exposedColumnToInteralColumnMap.put(exposedColumnIndex, columnIndex);
					exposedColumnIndex++;
				}
			}

		}
	}

	/**
	 * External indexes not in the map fall back to internal column 0.
	 */
	private int getInternalColumnFromExternalColumnIndex(int externalColumnIndex) {
		int result = 0;

		if (_exposedColumnToInteralColumnMap.containsKey(externalColumnIndex)) {
			result = _exposedColumnToInteralColumnMap.get(externalColumnIndex);
		}

		return result;
	}

	@Override
	public long getTotalRowCount() {
		long totalRowCount = 0;

		for (InternalResultInterface result : _queryList) {
			totalRowCount += result.getTotalRowCount();
		}

		return totalRowCount;
	}

	@Override
	public long getActualDataRowCount() {
		long totalRowCount = 0;

		for (InternalResultInterface result : _queryList) {
			totalRowCount += result.getActualDataRowCount();
		}

		return totalRowCount;
	}

	@Override
	public int getColumnCount() {
		return _exposedColumnToInteralColumnMap.size();
	}

	/**
	 * Finds the delegate holding the row and converts it to a local row. Example: delegates with 5
	 * and 3 rows; row 6 passes the first (cumulative 5) and reads local row 1 of the second.
	 */
	@Override
	public Object getCellAt(long row, int column) {
		Object result = null;

		column = getInternalColumnFromExternalColumnIndex(column);

		InternalResultInterface targetResult = null;

		long cumulativeRowCount = 0;

		int targetIndex = 0;

		for (int resultIndex = 0; resultIndex < _queryList.size(); resultIndex++) {

			InternalResultInterface candidateResult = _queryList.get(resultIndex);

			if (row < cumulativeRowCount + candidateResult.getTotalRowCount()) {
				targetResult = candidateResult;
				targetIndex = resultIndex;
				break;
			}

			cumulativeRowCount += candidateResult.getTotalRowCount();
		}

		// The check uses the already-translated internal column. An unmapped external column also
		// resolves to 0 and so reads the label on all-other rows.
		if (_queryIsAllOtherList.get(targetIndex) && (column == 0)) {
			return ALL_OTHER_STRING;
		}

		// A row past the end leaves targetResult null, and null is returned.
		if (targetResult != null) {
			long targetRow = row - cumulativeRowCount;
			result = targetResult.getCellAt(targetRow, column);
		}

		return result;
	}

	/**
	 * Column info always comes from the first delegate, using the translated internal index.
	 */
	@Override
	public ColumnInfoInterface getColumnInfo(int columnIndex) {
		columnIndex = getInternalColumnFromExternalColumnIndex(columnIndex);

		// just return the column information from the first result interface.
		if (_queryList.size() > 0) {
			return _queryList.get(0).getColumnInfo(columnIndex);
		}

		return new InvalidColumnInfo();
	}

	/**
	 * Falls back to the current time when there are no properties or no data source.
	 */
	@Override
	public Date getLastKnownDataUpdate() {
		if (_queryProperties != null) {
			DataSourceInterface dataSource = _queryProperties.getDataSource();
			if (dataSource != null) {
				return dataSource.getLastKnownUpdate(_queryProperties.getQueryLimits().getSocketTimeout());
			}
		}

		return new Date();
	}

	@Override
	public Date getLastUpdateOfTableOrMetadata() {
		if (_queryProperties != null) {
			DataSourceInterface dataSource = _queryProperties.getDataSource();
			if (dataSource != null) {
				return dataSource.getLastUpdateOfTableOrMetadata(
						_queryProperties.getQueryLimits().getSocketTimeout());
			}
		}

		return new Date();
	}

	@Override
	public String getName() {
		if (_queryProperties != null) {
			return _queryProperties.getName();
		}
		return null;
	}

	@Override
	public String toString() {
		return ResultHelper.toStringHiddenAndVisible(this);
	}

	/**
	 * Decided from the query properties, not from the delegates.
	 */
	@Override
	public boolean grandTotalsVisible() {
		return _queryProperties.totalsExist();
	}

	/**
	 * This result returns null here and reports no row as a total of any type.
	 */
	@Override
	public List<TotalType> getListOfRequestedTotalsToRemoveFromRows() {
		return null;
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
	public RowMetadata getRowMetadata(long row) {
		// no row metadata is available for this result
		return null;
	}

	@Override
	public Map<String, Object> getPropertyMap() {
		return _queryProperties.getPropertiesToAddToResultPropertyMap();
	}

	@Override
	public String getLabel() {
		return _queryProperties.getLabel();
	}

}
