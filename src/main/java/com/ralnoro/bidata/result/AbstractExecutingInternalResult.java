/*
 * Prepares a relational query from its QueryProperties and runs it at most once, through a
 * subclass's runQuery. On the first initialize call it first adds the rank filter to the detail
 * filter. It then builds the query element list, cleans the filter against those columns and may
 * turn part of the filter into a calculated measure. Only after that does it record the referenced
 * columns and the final filter and call runQuery. Subclasses supply runQuery and may override
 * forceCalculationForFilter.
 */
package com.ralnoro.bidata.result;

import com.ralnoro.bidata.query.ColumnSet;
import com.ralnoro.bidata.query.NamedColumnInterface;
import com.ralnoro.bidata.query.QueryDataElement;
import com.ralnoro.bidata.query.QueryHelper;
import com.ralnoro.bidata.query.QueryProperties;
import com.ralnoro.bidata.query.QueryRunnerHelper;
import com.ralnoro.bidata.query.filter.ExpressionHelper;
import com.ralnoro.bidata.query.filter.Filter;

import java.util.List;

public abstract class AbstractExecutingInternalResult extends AbstractInternalResult {

	/**
	 * Becomes true only after runQuery completes with no stop signalled, so a call cut short by a
	 * stop leaves it false and lets a later initialize call redo the whole preparation.
	 */
	protected boolean _initialized = false;
	protected List<QueryDataElement> _queryDataElementList = null;
	protected List<NamedColumnInterface> _referencedColumnList = null;
	protected Filter _filter = null;

	public AbstractExecutingInternalResult(QueryProperties queryProperties) {
		super(queryProperties);
	}

	public abstract void runQuery();

	/**
	 * Passed to the calculated-measure step below; a subclass returns true to force that
	 * conversion even when the helper would not otherwise choose it.
	 */
	public boolean forceCalculationForFilter() {
		return false;
	}

	public void initialize() {
		if (!_initialized) {
			// Returning here leaves the element list, referenced columns and filter fields null.
			if (QueryHelper.shouldQueryStopExecution(_queryProperties)) {
				return;
			}
			// The rank filter is merged into the detail filter before the element list is built,
			// so the ranks' restriction is part of what gets cleaned and run.
			Filter rankFilter = _queryProperties.getDetailFilterRepresentingAllRanks();
			_queryProperties.addDetailFilterToDataAndBrush(rankFilter);
			_queryDataElementList = QueryRunnerHelper.buildRelationalQueryDataElementList(_queryProperties);
			// This early column list feeds only the ColumnSet used for cleaning; the filter steps
			// can change the query, which is why the list is built again afterwards.
			List<NamedColumnInterface> referencedColumnList = QueryRunnerHelper.buildReferencedColumnList(_queryProperties);
			ColumnSet lasrColumnSet = new ColumnSet(_queryDataElementList, _queryProperties.getMeasureList(), _queryProperties.getHierarchyList(), referencedColumnList);
			ExpressionHelper.cleanFilterForUsage(_queryProperties.getDataDetailFilter(), _queryProperties, lasrColumnSet, _queryProperties.getDataErrorHandler());
			ExpressionHelper.createCalculatedMeasureFromFilterAndModifyQueryIfNeeded(_queryProperties, lasrColumnSet, forceCalculationForFilter());
			// Rebuilt after the filter may have added a calculated measure, so runQuery sees the
			// columns the modified query actually references.
			_referencedColumnList = QueryRunnerHelper.buildReferencedColumnList(_queryProperties);
			// Captured after cleaning and modification, so runQuery works with the final detail
			// filter rather than the one originally supplied.
			_filter = _queryProperties.getDataDetailFilter();
			runQuery();
			if (QueryHelper.shouldQueryStopExecution(_queryProperties)) {
				return;
			}
			if (QueryHelper.shouldQueryStopExecution(_queryProperties)) {
				return;
			}
			_initialized = true;
		}
	}
}
