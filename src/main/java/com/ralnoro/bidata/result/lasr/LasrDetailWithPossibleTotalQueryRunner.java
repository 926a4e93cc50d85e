/*
 * Joins a detail result and, when the grand-total check passes, a grand-total result into one
 * combined result. The constructor adds the detail runner first and the total second, so they take
 * part in that order. Column info for a row is read from whichever added result holds it.
 */
package com.ralnoro.bidata.result.lasr;

import com.ralnoro.bidata.query.QueryProperties;
import com.ralnoro.bidata.result.ColumnInfoInterface;
import com.ralnoro.bidata.result.GrandTotalHelper;
import com.ralnoro.bidata.result.InternalResultInterface;
import com.ralnoro.bidata.result.ResultQueryRunnerFactory;
import com.ralnoro.bidata.result.invalid.InvalidColumnInfo;
import com.ralnoro.bidata.result.postAggregate.TotalType;
import com.ralnoro.bidata.result.secondStageAggregation.AbstractColumnAlignedMultipleResultsCombinedToOne;

import java.util.List;

public class LasrDetailWithPossibleTotalQueryRunner extends AbstractColumnAlignedMultipleResultsCombinedToOne
{

	public LasrDetailWithPossibleTotalQueryRunner(QueryProperties queryProperties)
	{
		super(queryProperties);

		// Create a final result set from the detail result and, when needed, the grand total result

		QueryProperties detailQueryProperties = new QueryProperties(queryProperties);
		InternalResultInterface detailResult = ResultQueryRunnerFactory.createDetailQueryRunner(detailQueryProperties);
		addResult(detailResult);
		if (GrandTotalHelper.shouldWegenerateGrandTotalRelationalConsideration(queryProperties))
		{
			// The total result is taken from the properties rather than built here.
			addResult(queryProperties.getLastValidDefinedGrandTotalResult());
		}
	}

	public ColumnInfoInterface getHiddenAndVisibleColumnInfo(long row, int columnIndex)
	{
		// If no result holds the row, an InvalidColumnInfo is returned instead of null.
		ResultAndRowIndex resultAndRowIndex = getResultAndRowIndex(row);
		if (resultAndRowIndex.getResult() != null)
		{
			return resultAndRowIndex.getResult().getColumnInfo(columnIndex);
		}
		return new InvalidColumnInfo();
	}

	@Override
	public ColumnInfoInterface getColumnInfo(int columnIndex)
	{
		// Row 0 is used, so column info comes from whichever result holds the first row.
		return getHiddenAndVisibleColumnInfo(0, columnIndex);
	}

	@Override
	public boolean grandTotalsVisible()
	{
		// This does not require GrandColumnTotals, if any totals exist then return true
		return _queryProperties.totalsExist();
	}

	@Override
	public List<TotalType> getListOfRequestedTotalsToRemoveFromRows()
	{
		return null;
	}

	@Override
	public boolean isRowTotalOfType(long row, TotalType totalType)
	{
		return false;
	}

}
