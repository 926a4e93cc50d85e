/*
 * Runs the same query without its missing-value step, then fills gaps in an integer-binned column
 * so that consecutive bins each get a row. initialize() scans the inner result once and builds
 * three parallel lists, one entry per output row: whether the row was inserted, which inner row it
 * maps to, and its bin value. getCellAt() then serves bin values from that list, 0.0 for other
 * columns of inserted rows, and inner cells otherwise.
 */
package com.ralnoro.bidata.result.postAggregate;

import com.ralnoro.bidata.error.DataError;
import com.ralnoro.bidata.error.ErrorLevel;
import com.ralnoro.bidata.error.ErrorType;
import com.ralnoro.bidata.query.QueryProperties;
import com.ralnoro.bidata.query.datastep.DataStepOperation;
import com.ralnoro.bidata.query.datastep.DataStepOperators;
import com.ralnoro.bidata.query.datastep.DataSteps;
import com.ralnoro.bidata.result.AbstractSingleResultComposite;
import com.ralnoro.bidata.result.ResultHelper;
import com.ralnoro.bidata.result.ResultQueryRunnerFactory;

import java.util.ArrayList;
import java.util.List;

public class InsertMissingValuesIntoBinnedSeriesQueryRunner extends AbstractSingleResultComposite
{
	private QueryProperties _queryProperties = null;
	private List<Boolean> _isMissingRow =  new ArrayList<Boolean>();
	private List<Integer> _underlyingRowLookup =  new ArrayList<Integer>();
	private List<Double> _binnedIntegerValueList = new ArrayList<Double>();
	private int _columnIndexForBinnedInteger = -1;

	public InsertMissingValuesIntoBinnedSeriesQueryRunner(final QueryProperties queryProperties)
	{
		_queryProperties = queryProperties;
		// The copy drops the insertMissingValuesIntoBinnedSeries step so the inner runner returns
		// the raw binned rows; the original properties keep the step, which
		// getIntegerBinDataIdentifier() reads later.
		QueryProperties queryWithPossibleMissingValues = new QueryProperties(queryProperties);
		queryWithPossibleMissingValues.removeDataStepsMatchingOperator(DataStepOperators.insertMissingValuesIntoBinnedSeries);
		_result = ResultQueryRunnerFactory.getInternalQueryRunner(queryWithPossibleMissingValues);
	}

	public long getTotalRowCount() {return _isMissingRow.size();}
	public long getActualDataRowCount() {return getTotalRowCount();}

	public void initialize()
	{
		boolean succesfullyInitialized = false;
		super.initialize();
		String integerBinDataIdentifier = getIntegerBinDataIdentifier(_queryProperties);
		// A negative index means the binned column was not found; the lists stay empty, the row
		// count is zero, and a severe error is reported below.
		_columnIndexForBinnedInteger = ResultHelper.anyColumnIndexWhereResultContainsThisIdentifier(_result,integerBinDataIdentifier);
		if (_columnIndexForBinnedInteger >= 0)
		{
			int lastInteger = 0;
			boolean lastIntegerDefined = false;
			succesfullyInitialized = true;
			for (int rowIndex=0; rowIndex<_result.getTotalRowCount(); rowIndex++)
			{
				Object currentDouble = _result.getCellAt(rowIndex,_columnIndexForBinnedInteger);
				// Cells that are not Double, or are NaN, are left out of the output entirely and
				// do not reset the gap tracking.
				if ((currentDouble instanceof Double) && !(((Double)currentDouble).isNaN()))
				{
				    if (lastIntegerDefined)
				    {
					    int currentInteger = ((Double)currentDouble).intValue();
					    // Example: bins 3 then 6 insert rows for 4 and 5 before the row for 6; a
					    // repeat or a decrease inserts nothing. Values are truncated by
					    // intValue(), so 2.7 counts as 2.
					    if (currentInteger > (lastInteger + 1))
					    {
						    for (int missingIndex = lastInteger + 1; missingIndex < currentInteger; missingIndex++)
						    {
							    _isMissingRow.add(true);
							    _underlyingRowLookup.add(-1); //will not be used for a missing row
							    _binnedIntegerValueList.add((double)missingIndex);
						    }
					    }
				    }
					_binnedIntegerValueList.add((Double)currentDouble);
					_isMissingRow.add(false);
					_underlyingRowLookup.add(rowIndex);
					lastIntegerDefined = true;
					lastInteger = ((Double)currentDouble).intValue();
				}

			}
		}
		if (!succesfullyInitialized)
		{
			DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.invalidInternalState,new Exception("Unable to insert missing values"));
			_result.getDataErrorHandler().addError(dataError);
		}
	}

	private String getIntegerBinDataIdentifier(final QueryProperties queryProperties)
	{
		String dataItemIdentifier = null;
		DataSteps dataSteps = queryProperties.getDataSteps();
		// Only the first matching step is used; null is returned when there is none.
		List<DataStepOperation> dataStepOperationList = dataSteps.getListOfOperationsMatchingOperator(DataStepOperators.insertMissingValuesIntoBinnedSeries);
		if ((dataStepOperationList != null) && (dataStepOperationList.size() > 0))
		{
			DataStepOperation dataStepOperation = dataStepOperationList.get(0);
			dataItemIdentifier = dataStepOperation.getDataItemIdentifier();
		}
		return dataItemIdentifier;
	}

	public Object getCellAt(long row, int column)
	{
		Object returnValue = null;
		if ((row >= 0) && (row < _isMissingRow.size()))
		{
			if (column == _columnIndexForBinnedInteger)
			{
				returnValue =  _binnedIntegerValueList.get((int)row);
			}
            else
			{
				Boolean isMissingRow = _isMissingRow.get((int)row);
				if (isMissingRow)
				{
					// Inserted rows have no inner row, so every non-bin column reads as zero.
					returnValue = 0.0D;
				}
                else
				{
					Integer lookupRow = _underlyingRowLookup.get((int)row);
					returnValue = _result.getCellAt(lookupRow,column);
				}
			}
		}
		return returnValue;
	}
}
