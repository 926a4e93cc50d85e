/*
 * Condenses several results into one row. The first result added becomes the master, and its
 * columns fix the layout. Rows of each result are folded into one running value per column using
 * the min or max aggregation defined on the matching column. Columns are matched by name, so later
 * results may order their columns differently. getCellAt serves that single row, and the row count
 * is 1 once addInternalResult has been called.
 */
package com.ralnoro.bidata.result.multiResult;

import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.query.QueryProperties;
import com.ralnoro.bidata.result.AbstractSingleResultComposite;
import com.ralnoro.bidata.result.ColumnInfoInterface;
import com.ralnoro.bidata.result.InternalResultInterface;
import com.ralnoro.bidata.util.EqualsUtil;
import com.ralnoro.bidata.util.MathUtil;

import java.util.ArrayList;
import java.util.List;

public class CondensedMultipleResultMinAndMaxQueryRunner extends AbstractSingleResultComposite
{

	/**
	 * Taken from the first addInternalResult call; properties passed with later results are
	 * ignored.
	 */
	private QueryProperties _masterQueryProperties = null;

	/**
	 * One running value per master column, in master column order; it stays empty until a non-null
	 * result is added.
	 */
	private List<Double> _columnValues = new ArrayList<Double>();

	private boolean _properlyInitialized = false;  // set once the first result has been added, even when that result is null


	public QueryProperties getQueryProperties()
	{
		return _masterQueryProperties;
	}


	@Override
	public long getTotalRowCount()
	{
		if(_properlyInitialized)
		{
			return 1;
		}
		else
		{
			return 0;
		}
	}

	/**
	 * Clears the values but keeps the master and the row count of 1, so getCellAt returns null
	 * until another result is folded in, starting again from NaN.
	 */
	public void reset()
	{
		_columnValues = new ArrayList<Double>();
	}

	@Override
	public boolean severeErrorExists()
	{
		DataErrorHandlerInterface dataErrorHandler =  getDataErrorHandler();

		if(dataErrorHandler != null)
		{
			return dataErrorHandler.severeErrorExists();
		}

		return false;
	}

	@Override
	public long getActualDataRowCount()
	{
		return this.getTotalRowCount();
	}

	/**
	 * Null when there is no master or the master has no column info at that index.
	 */
	private String getIdentifierForMasterForColumn(int columnIndex)
	{
		String identifier = null;

		if(_result != null)
		{
			ColumnInfoInterface columnInfo = _result.getColumnInfo(columnIndex);

			if(columnInfo != null)
			{
				identifier = columnInfo.getName();
			}
		}

		return identifier;
	}


	/**
	 * Linear scan by column name that returns the first match, or -1 when nothing matches or the
	 * result is null.
	 */
	private int getColumnIndexForResultMatchingIdentifier(InternalResultInterface internalResult, String identifier)
	{
		if(internalResult != null)
		{
			for(int columnIndex=0; columnIndex < internalResult.getColumnCount();columnIndex++)
			{
				ColumnInfoInterface columnInfo = internalResult.getColumnInfo(columnIndex);

				if(columnInfo != null)
				{
					String consideredIdentifier = columnInfo.getName();

					if(EqualsUtil.areEquals(consideredIdentifier, identifier))
					{
						return columnIndex;
					}
				}

			}
		}

		return -1;
	}

	private void addResultForColumnValues(InternalResultInterface internalResult)
	{
		if(internalResult != null)
		{
			List<Double> newColumnValues = new ArrayList<Double>();

			int columnCount = _result.getColumnCount();

			// the columns of the master result define the layout of the values
			for(int columnIndex=0;columnIndex < columnCount;columnIndex++)
			{
				// NaN seeds the fold when no earlier value exists; otherwise the previous value
				// carries over, so values accumulate across results.
				Double value = Double.NaN;

				if(columnIndex < _columnValues.size())
				{
					value = _columnValues.get(columnIndex);
				}

				String identifier = this.getIdentifierForMasterForColumn(columnIndex);

				// the result may order its columns differently than the master result
				int localResultColumnIndex = this.getColumnIndexForResultMatchingIdentifier(internalResult,identifier);

				// A master column missing from this result keeps its previous value.
				if(localResultColumnIndex >= 0)
				{
					ColumnInfoInterface columnInfo = internalResult.getColumnInfo(localResultColumnIndex);

					if(columnInfo != null)
					{
						for(long row=0;row < internalResult.getTotalRowCount();row++)
						{
							Object cellValue = internalResult.getCellAt(row, localResultColumnIndex);

							// Each cell is parsed to a double and folded with max or min according
							// to this result's column aggregation; any other aggregation leaves
							// the value alone. Example: an earlier 5 with rows 3 and 7 under max
							// gives 5, then 7.
							Double doubleCellValue = MathUtil.parseObjectIntoDouble(cellValue, internalResult.getDataErrorHandler());

							if(EqualsUtil.areEquals(columnInfo.getDefinedAggregation(), "max"))
							{
								value = MathUtil.max(value, doubleCellValue);
							}
							else if(EqualsUtil.areEquals(columnInfo.getDefinedAggregation(), "min"))
							{
								value = MathUtil.min(value, doubleCellValue);
							}

						}
					}
				}

				newColumnValues.add(value);

			}

			// Replaced wholesale, so after a non-null result the list always has the master's
			// column count.
			_columnValues = newColumnValues;
		}
	}


	/**
	 * Adds a result; the first one added becomes the master result.
	 *
	 * @param internalResult
	 * @param queryProperties
	 */
	public void addInternalResult(InternalResultInterface internalResult, QueryProperties queryProperties)
	{
		// A null first result sets the flag but not the master, so the next result added becomes
		// the master.
		if(_result == null)
		{
			_properlyInitialized  = true;
			_result = internalResult;
			_masterQueryProperties = queryProperties;
			addResultForColumnValues(internalResult);
		}
		else
		{
			addResultForColumnValues(internalResult);
		}
	}


	@Override
	public Object getCellAt(long row, int column)
	{
		Object cell = null;

		// Only row 0 exists; any other row, or a column outside the stored values, gives null.
		if(row == 0 && column >= 0 && column < _columnValues.size())
		{
			cell = _columnValues.get(column);
		}

		return cell;
	}


}
