package com.ralnoro.bidata.result;

import com.ralnoro.bidata.query.QueryProperties;
import com.ralnoro.bidata.query.RankForGroupBy;
import com.ralnoro.bidata.query.sort.QuerySortDefinition;
import com.ralnoro.bidata.result.copyOfResult.CopyOfResultWithMaxRows;
import com.ralnoro.bidata.result.rank.TopOrBottomHelper;

/**
 * Ranks the combinations of all the visible categories of the query (the rank is by
 * ALL_GROUP_BY_KEY): the aggregated query is run sorted on the ranked measure, in the rank's
 * direction, and only the first rows up to the rank's count are kept.
 */
public class MergedCategoryLasrTopKQueryRunner extends AbstractSingleResultComposite {

	private final QueryProperties _queryProperties;
	private final RankForGroupBy _rankForGroupBy;

	public MergedCategoryLasrTopKQueryRunner(QueryProperties queryProperties, RankForGroupBy rankForGroupBy) {
		_queryProperties = queryProperties;
		_rankForGroupBy = rankForGroupBy;
		// The rank's sort is written into the caller's query properties before the runner is
		// built, so the query already runs sorted on the ranked measure. With either argument
		// null, the query keeps its own sort.
		if (queryProperties != null && rankForGroupBy != null) {
			QuerySortDefinition sortDefinition =
					TopOrBottomHelper.getQuerySortDefinitionWithTopBottomOverride(queryProperties, rankForGroupBy);
			queryProperties.setSortDefinition(sortDefinition);
		}
		// The runner must be created after setSortDefinition, or it would run without the rank's
		// order.
		_result = ResultQueryRunnerFactory.getInternalQueryRunner(queryProperties);
	}

	/**
	 * Runs the sorted aggregation, then keeps its first rows up to the rank's count.
	 */
	@Override
	public void initialize() {
		super.initialize();
		if (_result != null && _rankForGroupBy != null && !severeErrorExists()) {
			int count = _rankForGroupBy.getCount();
			// A count of 0 or less keeps every row, and so does a result no longer than the count.
			// With a count of 10 and 25 rows, only the first 10 sorted rows remain.
			if (count > 0 && _result.getTotalRowCount() > count) {
				_result = new CopyOfResultWithMaxRows(_result, count, 0, _rankForGroupBy.getMeasureDataItemIdentifier());
			}
		}
	}

	public RankForGroupBy getRankForGroupBy() {
		return _rankForGroupBy;
	}

	public QueryProperties getQueryProperties() {
		return _queryProperties;
	}
}
