/*
 * Static helpers for post-aggregate measures: testing whether any measure refers to a total,
 * looking up or removing measures by name, and registering a count-distinct measure over a
 * category column. Name comparisons use EqualsUtil.areEquals, and the lookups skip null entries.
 */
package com.ralnoro.bidata.result.postAggregate;

import com.ralnoro.bidata.query.CategoryColumn;
import com.ralnoro.bidata.query.Measure.MeasureColumn;
import com.ralnoro.bidata.query.QueryProperties;
import com.ralnoro.bidata.query.abstractExpression.GenericOperand;
import com.ralnoro.bidata.query.abstractExpression.OperandInterface;
import com.ralnoro.bidata.query.calculation.CalculationOperation;
import com.ralnoro.bidata.query.calculation.CalculationOperators;
import com.ralnoro.bidata.query.calculation.ReferencedDataItem;
import com.ralnoro.bidata.result.ColumnInfoInterface;
import com.ralnoro.bidata.util.EqualsUtil;

import java.util.ArrayList;
import java.util.List;

public class PostAggregateCalculationHelper {

	/**
	 * True as soon as one non-null measure's calculation refers to totalType; a null or empty list
	 * gives false.
	 */
	public static boolean isTotalReferenced(List<MeasureColumn> measureColumnList, TotalType totalType) {
		if (measureColumnList != null) {
			for (MeasureColumn measureColumn : measureColumnList) {
				if (measureColumn != null) {
					if (measureColumn.calculationRefersToTotal(totalType)) {
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * Builds an aggregate calculation whose operands, in order, are countDistinct, group and the
	 * category identifier in its binned form, then wraps it in a post-aggregate double measure
	 * with bin option none and adds that measure to queryProperties.
	 */
	public static void createAndAddPostAggregateCountDistinctMeasureForCategory(CategoryColumn categoryColumn, String measureName, String label, String format,
			QueryProperties queryProperties) {
		List<ReferencedDataItem> referencedDataItemIdentifierList = new ArrayList<ReferencedDataItem>();
		ReferencedDataItem referencedDataItem = new ReferencedDataItem(categoryColumn.getName(), false, false);
		referencedDataItemIdentifierList.add(referencedDataItem);
		List<String> dataItemIdentifiersBeingResolved = new ArrayList<String>();
		// Registers the category name as a referenced data item before the calculation names it,
		// with an empty list of identifiers being resolved.
		queryProperties.addDataItemsThatDontExist(referencedDataItemIdentifierList, dataItemIdentifiersBeingResolved);
		CalculationOperation calculation = new CalculationOperation(CalculationOperators.aggregate);
		// add count distinct
		OperandInterface aggregationOperand = GenericOperand.getEnumInstance("countDistinct", queryProperties.getDataErrorHandler());
		calculation.addOperand(aggregationOperand);
		// add group focus
		OperandInterface focusOperand = GenericOperand.getEnumInstance("group", queryProperties.getDataErrorHandler());
		calculation.addOperand(focusOperand);
		// add target data item
		GenericOperand targetDataItem = GenericOperand.getIdentifierInstance(categoryColumn.getName(), queryProperties.getDataErrorHandler());
		targetDataItem.setExplicitlyUseBinnedForm();
		calculation.addOperand(targetDataItem);

		// Runs on the finished calculation before the measure is created and added.
		queryProperties.rebuildPostAggregateCalculationsAddingMeasures(calculation);

		boolean isPostAggregateCalculation = true;
		String binOption = "none";
		String dataType = "double";
		MeasureColumn measureColumn = MeasureColumn.getInstanceForCalculation(queryProperties.getCalculationSupportInfo(), measureName, "column", label,
				format, "countDistinct", calculation, binOption, dataType, isPostAggregateCalculation);
		// Both post-aggregate flags are set on the new measure as well as through the factory
		// argument.
		measureColumn.setNeedPostAggregateResult(true);
		measureColumn.setIsPostAggregateCalculation(true);
		queryProperties.addMeasure(measureColumn);
	}

	public static boolean columnInPostAggregateMeasures(ColumnInfoInterface columnInfo, List<MeasureColumn> postAggregateMeasureList) {
		MeasureColumn measureColumn = getMeasureMatchingColumnInfo(columnInfo, postAggregateMeasureList);
		return measureColumn != null;
	}

	/**
	 * Returns the first non-null measure whose name equals the column's name; null column info, a
	 * null list or no match gives null, which columnInPostAggregateMeasures turns into false.
	 */
	public static MeasureColumn getMeasureMatchingColumnInfo(ColumnInfoInterface columnInfo, List<MeasureColumn> postAggregateMeasureList) {
		if (columnInfo != null) {
			if (postAggregateMeasureList != null) {
				for (MeasureColumn measureColumn : postAggregateMeasureList) {
					if (measureColumn != null) {
						if (EqualsUtil.areEquals(columnInfo.getName(), measureColumn.getName())) {
							return measureColumn;
						}
					}
				}
			}
		}
		return null;
	}

	/**
	 * Returns a new list without every entry sharing the measure's name, so all duplicates by name
	 * are dropped; the input list is not modified.
	 */
	public static List<MeasureColumn> removeMeasureFromList(MeasureColumn measureColumn, List<MeasureColumn> postAggregateMeasureList) {
		List<MeasureColumn> newList = new ArrayList<MeasureColumn>();
		for (MeasureColumn testMeasureColumn : postAggregateMeasureList) {
			if (EqualsUtil.areEquals(measureColumn.getName(), testMeasureColumn.getName())) {
				continue;
			}
			newList.add(testMeasureColumn);
		}
		return newList;
	}

}
