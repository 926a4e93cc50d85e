package com.ralnoro.bidata.result.lasrMultiAggregate;

import com.ralnoro.bidata.query.QueryProperties;
import com.ralnoro.bidata.query.datastep.DataStepOperators;
import com.ralnoro.bidata.result.ColumnInfoInterface;
import com.ralnoro.bidata.result.HiddenColumnInfo;
import com.ralnoro.bidata.result.InternalResultInterface;
import com.ralnoro.bidata.result.invalid.InvalidColumnInfo;
import com.ralnoro.bidata.result.postAggregate.AbstractMultipleSingleResultsCombinedToOne;

import java.util.HashMap;
import java.util.Map;

/**
 * 
 * A helper class that can take a group of query results from a LASR source and
 * convert it to what is expected by the calling agent.
 * 
 */
public abstract class AbstractMultipleAggregateQueryRunner extends AbstractMultipleSingleResultsCombinedToOne {

	/**
	 * Defaults to true, so columns rolled up in every result with rows are hidden unless the
	 * query's data steps turn this off.
	 */
	private boolean _removeColumnsWithoutData = true;

	/**
	 * 
	 * @param queryProperties
	 *            The properties for the entire query.
	 */
	public AbstractMultipleAggregateQueryRunner(QueryProperties queryProperties) {
		super(queryProperties);

		// This is read once here, so the choice holds for the whole life of this runner.
		if (queryProperties.getDataSteps().isOperatorUsed(DataStepOperators.doNotRemoveColumnsWithoutData)) {
			_removeColumnsWithoutData = false;
		}
	}

	/**
	 * A map that links the column index to the column information exposed for
	 * it.
	 */
	protected Map<Integer, ColumnInfoInterface> _exposedColumnToColumnInfoInterface = new HashMap<Integer, ColumnInfoInterface>();

	/**
	 * Build a column index to column information mapping.
	 * 
	 * Every column of the first result is mapped. When columns without data
	 * are to be removed, columns that are rolled up in all results with rows
	 * are wrapped as hidden columns.
	 * 
	 */
	protected void buildColumnIndexMapForValidColumns() {
		// Stays 0 when there are no results, and then the map is left empty.
		int columnCount = 0;

		if (_listOfResults.size() > 0) {
			// Column indexes and column info are taken from the first result, so every result is
			// expected to have the same column layout.
			columnCount = _listOfResults.get(0).getColumnCount();

			boolean intializedSomething = false;

			for (int columnIndex = 0; columnIndex < columnCount; columnIndex++) {
				ColumnInfoInterface columnInfo = _listOfResults.get(0).getColumnInfo(columnIndex);

				boolean columnHasData = false;

				// A column counts as having data if any result with rows leaves it un-rolled-up.
				// For example, with three results where only the second has rows and rolls the
				// column up, the column has no data.
				for (int resultIndex = 0; resultIndex < _listOfResults.size(); resultIndex++) {

					InternalResultInterface currentResult = _listOfResults.get(resultIndex);

					// only check column data on queries with data.
					if (currentResult.getTotalRowCount() > 0) {
						ColumnInfoInterface testColumnInfo = currentResult.getColumnInfo(columnIndex);

						if (!testColumnInfo.isRolledUpColumn()) {
							columnHasData = true;
						}
					}
				}

				// Every column index gets an entry either way, so the exposed index always equals
				// the internal index here. Only the wrapper differs.
				if (_removeColumnsWithoutData) {
					if (columnHasData) {
						// Only exposed columns that have at least 1 data point
						// for one of the results.
						intializedSomething = true;
						_exposedColumnToColumnInfoInterface.put(columnIndex, columnInfo);
					} else {
						// Hidden columns keep their index, so later columns do not shift.
						_exposedColumnToColumnInfoInterface.put(columnIndex, new HiddenColumnInfo(columnInfo));
					}
				} else {
					// do not check for column data. Just take all exposed
					// columns.
					intializedSomething = true;
					_exposedColumnToColumnInfoInterface.put(columnIndex, columnInfo);
				}
			}

			// When every column would be hidden, the hidden wrappers are overwritten with the
			// plain column info, so the result never shows zero visible columns.
			if (!intializedSomething) {
				// no column has data; display all columns.
				for (int columnIndex = 0; columnIndex < columnCount; columnIndex++) {
					ColumnInfoInterface columnInfo = _listOfResults.get(0).getColumnInfo(columnIndex);
					_exposedColumnToColumnInfoInterface.put(columnIndex, columnInfo);
				}
			}
		}
	}

	@Override
	public ColumnInfoInterface getColumnInfo(int columnIndex) {
		ColumnInfoInterface columnInfo = _exposedColumnToColumnInfoInterface.get(columnIndex);

		// An index with no entry, such as one past the end or any index before the map is built,
		// gets an InvalidColumnInfo instead of null.
		if (columnInfo == null) {
			columnInfo = new InvalidColumnInfo();
		}

		return columnInfo;
	}

	@Override
	public boolean grandTotalsVisible() {
		// Totals are visible if any of the results shows them.
		boolean totalsExist = false;
		for (InternalResultInterface resultInterface : _listOfResults) {
			// This is a logical OR across results. An empty result list gives false.
			totalsExist |= resultInterface.grandTotalsVisible();
		}

		return totalsExist;
	}

}
