/*
 * Static helpers decide whether a query needs a separate grand total result, derive the properties
 * for a totals-only query, and afterwards fold the one-row grand total result back into a
 * calculation. A caller first checks the data steps or the measure calculations, then runs a
 * totals-only query, then passes its result to rebuildPostAggregateCalculation, which turns grand
 * total references into constants keyed by column name. No state is held between calls; every
 * method works only on its arguments.
 */
package com.ralnoro.bidata.result;

import com.ralnoro.bidata.error.DataError;
import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.error.ErrorLevel;
import com.ralnoro.bidata.error.ErrorType;
import com.ralnoro.bidata.query.Measure.MeasureColumn;
import com.ralnoro.bidata.query.QueryProperties;
import com.ralnoro.bidata.query.calculation.CalculationOperation;
import com.ralnoro.bidata.query.calculation.CalculationOperators;
import com.ralnoro.bidata.query.datastep.DataStepOperation;
import com.ralnoro.bidata.query.datastep.DataStepOperators;
import com.ralnoro.bidata.query.datastep.DataSteps;
import com.ralnoro.bidata.result.postAggregate.TotalType;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GrandTotalHelper
{
	/**
	 * Returns true only for a non-null, non-cross-axis query whose data steps use at least one of
	 * the column total, row total or grand total operators; a null query, a cross-axis query or
	 * missing data steps give false.
	 */
	public static boolean shouldWegenerateGrandTotalRelationalConsideration(QueryProperties queryProperties)
	{
		boolean result = false;
		if (queryProperties != null && !queryProperties.isCrossAxisQuery())
		{
			DataSteps dataSteps = queryProperties.getDataSteps();
			if (dataSteps != null)
			{
				if (dataSteps.isOperatorUsed(DataStepOperators.columnTotal))
					result = true;

				if (dataSteps.isOperatorUsed(DataStepOperators.rowTotal))
					result = true;

				if (dataSteps.isOperatorUsed(DataStepOperators.grandTotal))
					result = true;
			}
		}
		return result;
	}

	public static QueryProperties generateGenericGrandTotalProperties(QueryProperties queryProperties)
	{		
		// The pattern for a grand total is pretty straight forward, remove the detail, mark all hierarchy levels for grand total, than add only totals
		QueryProperties grandTotalQueryProperties = new QueryProperties(queryProperties);
		grandTotalQueryProperties.markHierarchyLevelsForGrandTotal();
		grandTotalQueryProperties.clearDetail();
		
		DataSteps dataSteps = grandTotalQueryProperties.getDataSteps();
		// The onlyTotals step is appended to whatever data steps the new properties already hold;
		// unlike GrandTotalQueryRunner, the other steps are not cleared here.
		DataStepOperation dataStepOperation = new DataStepOperation(DataStepOperators.onlyTotals);
		dataSteps.addDataStep(dataStepOperation);
		return grandTotalQueryProperties;
	}

	/**
	 * Returns true at the first measure whose calculation, at any depth, refers to the grand total
	 * or uses the aggregated grand total operator; null lists, null measures and measures without
	 * a calculation are skipped, so an empty list gives false.
	 */
	public static boolean usesAggregatedGrandTotalCalculationForCrossAxisConsideration(List<MeasureColumn> measureColumnList)
	{
		if (measureColumnList != null)
		{
			for (MeasureColumn measureColumn : measureColumnList)
			{
				if (measureColumn != null)
				{
					CalculationOperation calculationOperation = measureColumn.getCalculationOperation();
					if (calculationOperation != null)
					{
						if (calculationOperation.refersToTotalRecursively(TotalType.grandTotal))
							return true;

						if (calculationOperation.containsOperatorRecursively(CalculationOperators.aggregatedGrandTotal))
							return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * Same scan as the cross-axis check, but the relational case also counts the aggregated column
	 * total and column subtotal operators, so a measure using only a column subtotal is true here
	 * and false there.
	 */
	public static boolean usesAggregatedGrandTotalCalculationForRelationalConsideration(List<MeasureColumn> measureColumnList)
	{
		if (measureColumnList != null)
		{
			for (MeasureColumn measureColumn : measureColumnList)
			{
				if (measureColumn != null)
				{
					CalculationOperation calculationOperation = measureColumn.getCalculationOperation();
					if (calculationOperation != null)
					{
						if (calculationOperation.refersToTotalRecursively(TotalType.grandTotal))
							return true;

						if (calculationOperation.containsOperatorRecursively(CalculationOperators.aggregatedGrandTotal))
							return true;
						
						if (calculationOperation.containsOperatorRecursively(CalculationOperators.aggregatedColumnTotal))
							return true;

						if (calculationOperation.containsOperatorRecursively(CalculationOperators.aggregatedColumnSubtotal))
							return true;
					}
				}
			}
		}
		return false;
	}
	/**
	 * Returns a rewritten copy in which grand total aggregations become constants taken from the
	 * one-row grand total result and aggregated cell totals become detail references.
	 */
	public static CalculationOperation rebuildPostAggregateCalculation(CalculationOperation calculationOperation, InternalResultInterface grandTotalResult, DataErrorHandlerInterface dataErrorHandler)
	{
		CalculationOperation rebuiltCalculationOperation = calculationOperation.getCopy();

		// TODO: Consider if there are circumstances that would require a full reset in the middle of update detail rows
		calculationOperation.resetState();

		Map<String, Double> identifierToGrandTotalMap = createIdentifierToGrandTotalMap(grandTotalResult, dataErrorHandler);
		rebuiltCalculationOperation.convertAggregatedGrandTotalsToConstantReferencesRecursively(identifierToGrandTotalMap, dataErrorHandler);
		rebuiltCalculationOperation.convertAggregatedCellTotalsToDetailReferencesRecursively();

		// A post-aggregate function still present after both conversions is reported as a severe
		// error, yet the copy is still returned, so the caller receives a calculation either way.
		if (rebuiltCalculationOperation.containsPostAggregateFunctionRecursively())
		{
			DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.unsupportedOperation, new Exception("unsupported post aggregate calculation that did not convert to detail"));
			dataErrorHandler.addError(dataError);
		}
		return rebuiltCalculationOperation;
	}

	/**
	 * Maps each non-categorical column name to its value in the single grand total row. Example:
	 * one row with columns Region (categorical) and Sales holding 1200.0 gives {Sales=1200.0}; a
	 * null result or a row count of 0 or 2 gives an empty map and a severe error.
	 */
	public static Map<String, Double> createIdentifierToGrandTotalMap(InternalResultInterface grandTotalResult, DataErrorHandlerInterface dataErrorHandler)
	{
		Map<String, Double> identifierToGrandTotalMap = new HashMap<>();
		
		boolean foundGrandTotal = false;
		if (grandTotalResult != null)
		{
			int columnCount = grandTotalResult.getColumnCount();
			long rowcount = grandTotalResult.getTotalRowCount();
			if (rowcount == 1)
			{
				foundGrandTotal = true;
				for (int columnIndex = 0; columnIndex < columnCount; columnIndex++)
				{
					ColumnInfoInterface columnInfo = grandTotalResult.getColumnInfo(columnIndex);
					if (columnInfo != null && columnInfo.getIsUsageCategorical() == false)
					{
						String columnName = columnInfo.getName();

						// Cells that are not a Double, including null or other numeric types, are
						// stored as NaN rather than skipped.
						Double result = Double.NaN;
						Object cellValue = grandTotalResult.getCellAt(0, columnIndex);
						if (cellValue instanceof Double)
							result = (Double) cellValue;

						// Two columns with the same name leave the later column's value in the
						// map.
						identifierToGrandTotalMap.put(columnName, result);
					}
				}
			}
		}

		// The error is skipped when no handler is given, so the caller then only sees the empty
		// map.
		if (foundGrandTotal == false && dataErrorHandler != null)
		{
			DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.invalidInternalState, new Exception("Grand total was not formulated correctly at time of attempted usage"));
			dataErrorHandler.addError(dataError);
		}
		
		return identifierToGrandTotalMap;
	}
}
