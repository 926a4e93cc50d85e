/*
 * Turns post-aggregate measure columns into shares of their grand total. The constructor builds
 * two runners from separate QueryProperties copies: one for the ordinary result and one with
 * hierarchy levels marked for grand total, detail cleared and an onlyTotals data step appended.
 * initialize flags the columns named by post-aggregate measures, and getCellAt divides a flagged
 * cell by row 0 of the grand-total runner at the same column index, passing everything else
 * through unchanged.
 */
package com.ralnoro.bidata.result.postAggregate;

import com.ralnoro.bidata.query.Measure.MeasureColumn;
import com.ralnoro.bidata.query.QueryProperties;
import com.ralnoro.bidata.query.datastep.DataStepOperation;
import com.ralnoro.bidata.query.datastep.DataStepOperators;
import com.ralnoro.bidata.query.datastep.DataSteps;
import com.ralnoro.bidata.result.AbstractSingleResultComposite;
import com.ralnoro.bidata.result.ColumnInfoInterface;
import com.ralnoro.bidata.result.InternalResultInterface;
import com.ralnoro.bidata.result.ResultQueryRunnerFactory;
import com.ralnoro.bidata.util.EqualsUtil;
import com.ralnoro.bidata.util.MathUtil;

import java.util.ArrayList;
import java.util.List;

public class PostAggregateCalculationQueryRunner extends AbstractSingleResultComposite {

	private InternalResultInterface _grandTotalQueryRunner = null;
	/**
	 * Per column index, whether getCellAt divides by the grand total; it stays null until
	 * initialize, so getCellAt must not be called before initialize.
	 */
	private boolean[] _hiddenAndVisibleCalculatedOnColumnArray = null;
	private QueryProperties _queryProperties;

	public PostAggregateCalculationQueryRunner(QueryProperties queryProperties) {
		_queryProperties = queryProperties;
		QueryProperties partiallyAggregatedQueryRunner = new QueryProperties(queryProperties);
		_result = ResultQueryRunnerFactory.getInternalQueryRunner(partiallyAggregatedQueryRunner);
		QueryProperties grandTotalQueryProperties = new QueryProperties(queryProperties);
		grandTotalQueryProperties.markHierarchyLevelsForGrandTotal();
		grandTotalQueryProperties.clearDetail();

		DataSteps dataSteps = grandTotalQueryProperties.getDataSteps();
		DataStepOperation dataStepOperation = new DataStepOperation(DataStepOperators.onlyTotals);
		dataSteps.addDataStep(dataStepOperation);
		_grandTotalQueryRunner = ResultQueryRunnerFactory.getInternalQueryRunner(grandTotalQueryProperties);
	}

	/**
	 * Names of non-null measures flagged as post-aggregate calculations; a null list gives an
	 * empty list.
	 */
	List<String> getIdentifiersToPerformGrandTotalPercentage(List<MeasureColumn> measureColumnList) {
		List<String> identifierList = new ArrayList<String>();
		if (measureColumnList != null) {
			for (MeasureColumn measureColumn : measureColumnList) {
				if (measureColumn != null) {
					if (measureColumn.isPostAggregateCalculation()) {
						identifierList.add(measureColumn.getName());
					}
				}
			}
		}
		return identifierList;

	}

	@Override
	public void initialize() {
		super.initialize();
		_grandTotalQueryRunner.initialize();

		List<MeasureColumn> measureList = _queryProperties.getMeasureList();
		List<String> identifiersToPerformGrandTotalPercentage = getIdentifiersToPerformGrandTotalPercentage(measureList);

		// The array covers only columns present in both runners, using the smaller column count;
		// columns past it are never divided.
		int hiddenAndVisibleColumnCount = _result.getColumnCount();
		if (hiddenAndVisibleColumnCount > _grandTotalQueryRunner.getColumnCount()) {
			hiddenAndVisibleColumnCount = _grandTotalQueryRunner.getColumnCount();
		}
		_hiddenAndVisibleCalculatedOnColumnArray = new boolean[hiddenAndVisibleColumnCount];
		for (int columnIndex = 0; columnIndex < hiddenAndVisibleColumnCount; columnIndex++) {
			ColumnInfoInterface columnInfo = _result.getColumnInfo(columnIndex);
			// Flags are set by column name, so a column is divided exactly when its name matches a
			// post-aggregate measure name.
			_hiddenAndVisibleCalculatedOnColumnArray[columnIndex] = isPercentOfGrandTotalColumn(columnInfo, identifiersToPerformGrandTotalPercentage);
		}
	}

	/**
	 * A null list or null column info gives false.
	 */
	public boolean isPercentOfGrandTotalColumn(ColumnInfoInterface columnInfo, List<String> identifierList) {
		boolean result = false;
		if (identifierList != null) {
			if (columnInfo != null) {
				for (String identifier : identifierList) {
					if (EqualsUtil.areEquals(columnInfo.getName(), identifier)) {
						return true;
					}
				}
			}
		}
		return result;
	}

	/**
	 * getCellAt returns the requested cell at the aggregated level of measure requested
	 * 
	 * @param row
	 *            zero based row requested
	 * @param column
	 *            zero based hidden and visible column index
	 * @return aggregated value at measure level for targeted row/column
	 */
	@Override
	public Object getCellAt(long row, int column) {
		Object returnedObject = null;
		if (column < _hiddenAndVisibleCalculatedOnColumnArray.length) {
			if (_hiddenAndVisibleCalculatedOnColumnArray[column]) {
				Object partiallyAggregatedValue = _result.getCellAt(row, column);
				Object fullyAggregatedValue = _grandTotalQueryRunner.getCellAt(0L, column);
				// Division happens only when both values are Double; otherwise, e.g. with a null
				// grand total, the branch falls through to the undivided cell. With 25.0 in the
				// row and 200.0 in the grand total, MathUtil.dividedBy receives numerator 25.0 and
				// denominator 200.0.
				if (partiallyAggregatedValue instanceof Double) {
					if (fullyAggregatedValue instanceof Double) {
						Double numerator = (Double) partiallyAggregatedValue;
						Double denominator = (Double) fullyAggregatedValue;
						return MathUtil.dividedBy(numerator, denominator);
					}
				}
			}
		}
		// Reached for unflagged columns, columns past the flag array and values that are not
		// Double.
		returnedObject = _result.getCellAt(row, column);
		return returnedObject;
	}
}
