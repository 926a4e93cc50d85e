package com.ralnoro.bidata.query.calculation;
import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.query.CategoryColumn;
import com.ralnoro.bidata.query.Measure.MeasureColumn;
import com.ralnoro.bidata.query.NamedColumnInterface;
import com.ralnoro.bidata.query.abstractExpression.AbstractOperation;
import com.ralnoro.bidata.query.abstractExpression.ExpressionOutputType;
import com.ralnoro.bidata.query.abstractExpression.GenericOperand;
import com.ralnoro.bidata.query.abstractExpression.OperandInterface;
import com.ralnoro.bidata.query.abstractExpression.OperatorInterface;
import com.ralnoro.bidata.result.postAggregate.PeriodBoundary;
import com.ralnoro.bidata.result.postAggregate.SASInterval;
import com.ralnoro.bidata.result.postAggregate.TotalType;
import com.ralnoro.bidata.util.CollectionUtil;
import com.ralnoro.bidata.util.EqualsUtil;

import java.util.ArrayList;
import java.util.List;

/**
 *  Operation on one or more operands.
 *  
 *  Operands of this class can be numeric constants,
 *  other complex operations, or identifiers to
 *  data items.
 * 
 */
public class CalculationOperation extends AbstractOperation implements CalculationOperandInterface
{

	/**
	 * Get an instance with two date operands and arbitrary comparisons for in period and out of period.
	 * @param calculationWithDateColumn Operand with a date column
	 * @param calculationWithUpperBound Operand with the calculation that has the date at the upper bound of the partial period.
	 * If dataItemString is true, this upper bound calculation can return a string date format.
	 * @param innerInterval SASInterval for the period range, such as a week or month
	 * @param dataErrorHandler Handler for errors during creation
	 * @return Instance of the operation.
	 */
	public static CalculationOperation getInstanceForRelativePartialPeriod(boolean isDataItemString, CalculationOperation calculationWithDateColumn, CalculationOperation calculationWithUpperBound, CalculationOperation inPeriodCalculation, CalculationOperation outOfPeriodCalculation, CalculationOperation referenceDate, SASInterval innerInterval, CalculationOperation innerIntervalOffset, DataErrorHandlerInterface dataErrorHandler) {
		// The conditional takes its operands in a fixed order: the condition first, then the
		// in-period result, then the out-of-period result. Adding them in a different order would
		// swap the branches.
		CalculationOperation condOperation = getConditionByType(isDataItemString);
		
		// AND
		CalculationOperation andOperation = new CalculationOperation(CalculationOperators.and);
		condOperation.addOperand(andOperation);

		// First AND clause:
		//  column date in the inner interval range
		CalculationOperation innerIntervalBoundCalculation = getInstanceForInnerIntervalBoundFilter(calculationWithDateColumn, referenceDate, innerInterval, innerIntervalOffset, dataErrorHandler);
		andOperation.addOperand(innerIntervalBoundCalculation);
		
		// Second AND clause:
		//  column date is less than or equal to the SAMEDAY date for the partial period
		CalculationOperation lessThanOrEqualCalculation = new CalculationOperation(CalculationOperators.le);
		lessThanOrEqualCalculation.addOperand(calculationWithDateColumn);
		// The offset is adjusted before the SAMEDAY shift is applied to the partial upper bound,
		// so the partial period ends on the same relative day within the offset inner interval.
		CalculationOperation adjustedOuterIntervalOffset = getInstanceForAdjustedOuterIntervalForPartial(innerIntervalOffset, innerInterval, calculationWithUpperBound, referenceDate, dataErrorHandler);
		CalculationOperation sameDayCalculation = getInstanceForIntnx(calculationWithUpperBound, adjustedOuterIntervalOffset, innerInterval, PeriodBoundary.sameday, dataErrorHandler);
		lessThanOrEqualCalculation.addOperand(sameDayCalculation);
		andOperation.addOperand(lessThanOrEqualCalculation);

		// The in-period result must be added after the condition and before the out-of-period
		// result.
		condOperation.addOperand(inPeriodCalculation);
		condOperation.addOperand(outOfPeriodCalculation);
		return condOperation;
	}

	/**
	 * Get calculation to determine if a date is within the inner interval for the column date.
	 * @param calculationWithDateColumn Operand with a date column
	 * @param innerInterval SASInterval for the period range, such as a week or month
	 * @param dataErrorHandler Handler for errors during creation
	 * @return Instance of the calculation.
	 */
	public static CalculationOperation getInstanceForInnerIntervalBoundFilter(CalculationOperation calculationWithDateColumn, CalculationOperation referenceDate, SASInterval innerInterval, CalculationOperation innerIntervalOffset, DataErrorHandlerInterface dataErrorHandler) {
		CalculationOperation calculationOperation;
		calculationOperation = new CalculationOperation(CalculationOperators.and);

		//    greater than or equal to the beginning of the offset inner interval
		CalculationOperation greaterThanInnerIntervalBeginning;
		// Both bounds are inclusive, from the beginning boundary to the end boundary of the same
		// offset interval taken from the reference date.
		greaterThanInnerIntervalBeginning = getInstanceForRelativeComparisonToIntnxWith(CalculationOperators.ge, calculationWithDateColumn, referenceDate, innerIntervalOffset, innerInterval, PeriodBoundary.beginning, dataErrorHandler);
		//    less than or equal to the end of the offset inner interval
		CalculationOperation lessThanInnerIntervalEnd;
		lessThanInnerIntervalEnd = getInstanceForRelativeComparisonToIntnxWith(CalculationOperators.le, calculationWithDateColumn, referenceDate, innerIntervalOffset, innerInterval, PeriodBoundary.end, dataErrorHandler);

		// Simple AND
		calculationOperation.addOperand(greaterThanInnerIntervalBeginning);
		calculationOperation.addOperand(lessThanInnerIntervalEnd);

		return calculationOperation;
	}

	/**
	 * Get an instance with an arbitrary boundaryCalculation and arbitrary comparisons for in period and out of period.
	 * @param isDataItemString True if the result of this operation should be a character string.  Used for condstr instead of cond.
	 * @param boundaryCalculation Calculation to determine if the inPeriodCalculation or the outOfPeriodCalculation result is used.
	 * @param inPeriodCalculation Calculation to use for in-period calculation.
	 * @param outOfPeriodCalculation Calculation to use for out of period when the boundary calculation evaluates to false.
	 * @return Instance of the operation.
	 */
	public static CalculationOperation getInstanceForRelativePeriodGivenBoundaryCalculation(boolean isDataItemString, CalculationOperation boundaryCalculation, CalculationOperation inPeriodCalculation, CalculationOperation outOfPeriodCalculation) {
		CalculationOperation calculationOperation;
		calculationOperation = getConditionByType(isDataItemString);

		CalculationOperation andOperation = new CalculationOperation(CalculationOperators.and);
		// The boundary calculation is wrapped in a single-operand AND, so every relative period
		// builder yields the same condition shape.
		andOperation.addOperand(boundaryCalculation);
		calculationOperation.addOperand(andOperation);

		// In time period
		calculationOperation.addOperand(inPeriodCalculation);
		// Out of time period, specified by an argument
		calculationOperation.addOperand(outOfPeriodCalculation);
		return calculationOperation;
	}

	/**
	 * Get an instance with a calculationWithDateColumn operand, in period calculation, out of period calculation, and comparisons for the inner and outer interval bounds.
	 *
	 * @param calculationWithDateColumn Operand with a date column
	 * @param inPeriodCalculation Calculation to use for in period.
	 * @param outOfPeriodCalculation Calculation to use for out of period
	 * @param innerInterval SASInterval for the period range, such as a week or month
	 * @param outerInterval SASInterval for the outer bound of the period
	 * @param dataErrorHandler Handler for errors during creation
	 * @return Instance of the operation.
	 */
	public static CalculationOperation getInstanceForRelativePeriodWithOuterIntervalBoundFilter(boolean isDataItemString, CalculationOperation calculationWithDateColumn, CalculationOperation inPeriodCalculation, CalculationOperation outOfPeriodCalculation, CalculationOperation referenceDate, SASInterval innerInterval, SASInterval outerInterval, CalculationOperation innerIntervalOffset, CalculationOperation outerIntervalOffset, DataErrorHandlerInterface dataErrorHandler) {
		// The date must fall inside both the offset inner interval and the offset outer interval.
		CalculationOperation boundaryCalculation = new CalculationOperation(CalculationOperators.and);

		CalculationOperation innerIntervalBoundCalculation = getInstanceForInnerIntervalBoundFilter(calculationWithDateColumn, referenceDate, innerInterval, innerIntervalOffset, dataErrorHandler);
		CalculationOperation outerIntervalBoundCalculation = getInstanceForOuterIntervalBoundFilter(calculationWithDateColumn, referenceDate, outerInterval, outerIntervalOffset, dataErrorHandler);
		boundaryCalculation.addOperand(innerIntervalBoundCalculation);
		boundaryCalculation.addOperand(outerIntervalBoundCalculation);

		return getInstanceForRelativePeriodGivenBoundaryCalculation(isDataItemString, boundaryCalculation, inPeriodCalculation, outOfPeriodCalculation);
	}

	/**
	 * Get an instance with inner and outer interval bounds, a partial period upper bound and arbitrary comparisons for in period and out of period.
	 * @param calculationForPartialDateUpperBound Operand with the calculation that has the date at the upper bound of the partial period
	 * @param calculationWithDateColumn Operand with a date column
	 * @param inPeriodCalculation Calculation to use for in period.
	 * @param outOfPeriodCalculation Calculation to use for out of period
	 * @param innerInterval SASInterval for the period range, such as a week or month
	 * @param outerInterval SASInterval used for identifying partial periods
	 * @param dataErrorHandler Handler for errors during creation
	 * @return Instance of the operation.
	 */
	public static CalculationOperation getInstanceForRelativePeriodWithOuterIntervalBoundFilterAndPartialPeriod(boolean isDataItemString, CalculationOperation calculationWithDateColumn, CalculationOperation calculationForPartialDateUpperBound, CalculationOperation inPeriodCalculation, CalculationOperation outOfPeriodCalculation, CalculationOperation referenceDate, SASInterval innerInterval, SASInterval outerInterval, CalculationOperation innerIntervalOffset, CalculationOperation outerIntervalOffset, DataErrorHandlerInterface dataErrorHandler) {
		CalculationOperation boundaryCalculation = new CalculationOperation(CalculationOperators.and);

		CalculationOperation innerIntervalBoundCalculation = getInstanceForInnerIntervalBoundFilter(calculationWithDateColumn, referenceDate, innerInterval, innerIntervalOffset, dataErrorHandler);
		CalculationOperation outerIntervalBoundCalculation = getInstanceForOuterIntervalBoundFilter(calculationWithDateColumn, referenceDate, outerInterval, outerIntervalOffset, dataErrorHandler);
		boundaryCalculation.addOperand(innerIntervalBoundCalculation);
		boundaryCalculation.addOperand(outerIntervalBoundCalculation);

		// Partial period: column date is less than or equal to the SAMEDAY date of the outer interval
		CalculationOperation lessThanOrEqualCalculation = new CalculationOperation(CalculationOperators.le);
		lessThanOrEqualCalculation.addOperand(calculationWithDateColumn);
		// The adjusted offset comes from the outer interval and offset. The SAMEDAY boundary is
		// then applied with the outer interval, which caps dates at the same relative day within
		// the partial outer period.
		CalculationOperation adjustedOuterIntervalOffset = getInstanceForAdjustedOuterIntervalForPartial(outerIntervalOffset, outerInterval, calculationForPartialDateUpperBound, referenceDate, dataErrorHandler);
		CalculationOperation sameDayCalculation = getInstanceForIntnx(calculationForPartialDateUpperBound, adjustedOuterIntervalOffset, outerInterval, PeriodBoundary.sameday, dataErrorHandler);
		lessThanOrEqualCalculation.addOperand(sameDayCalculation);
		// This third clause joins the same AND as the two interval filters, so all three must
		// hold.
		boundaryCalculation.addOperand(lessThanOrEqualCalculation);

		return getInstanceForRelativePeriodGivenBoundaryCalculation(isDataItemString, boundaryCalculation, inPeriodCalculation, outOfPeriodCalculation);
	}

	/**
	 * Get an instance with the inner interval bound and arbitrary comparisons for in period and out of period.
	 * @param calculationWithDateColumn Date column for comparisons in the inner interval
	 * @param inPeriodCalculation Calculation to use for in period.
	 * @param outOfPeriodCalculation Calculation to use for out of period
	 * @param innerInterval SASInterval for the period range, such as month
	 * @param dataErrorHandler Handler for errors during creation
	 * @return Instance of the operation.
	 */
	public static CalculationOperation getInstanceForRelativePeriod(boolean isDataItemString, CalculationOperation calculationWithDateColumn, CalculationOperation inPeriodCalculation, CalculationOperation outOfPeriodCalculation, CalculationOperation referenceDate, SASInterval innerInterval, CalculationOperation intervalOffset, DataErrorHandlerInterface dataErrorHandler) {
		CalculationOperation innerIntervalBoundCalculation = getInstanceForInnerIntervalBoundFilter(calculationWithDateColumn, referenceDate, innerInterval, intervalOffset, dataErrorHandler);
		return getInstanceForRelativePeriodGivenBoundaryCalculation(isDataItemString, innerIntervalBoundCalculation,  inPeriodCalculation, outOfPeriodCalculation);
	}

	/**
	 * Get an instance with a calculationWithDateColumn operand, in period calculation, out of period calculation, and comparisons
	 * from the beginning of the outer interval to the end of the inner interval.
	 *
	 * @param calculationWithDateColumn Date column for comparisons in the inner interval
	 * @param inPeriodCalculation Calculation for operand when in the period
	 * @param outOfPeriodCalculation Calculation for operand when out of the period
	 * @param outerInterval SASInterval for the beginning of the cumulative period
	 * @param innerInterval SASInterval for the period range, such as a week or month
	 * @param outerIntervalOffset Offset for identifying period
	 * @param innerIntervalOffset Offset for identifying period
	 * @param dataErrorHandler Handler for errors during creation
	 * @return Instance of the operation.
	 */
	public static CalculationOperation getInstanceForCumulativePeriod(boolean isDataItemString, CalculationOperation calculationWithDateColumn, CalculationOperation inPeriodCalculation, CalculationOperation outOfPeriodCalculation, CalculationOperation referenceDate, SASInterval outerInterval, SASInterval innerInterval, CalculationOperation outerIntervalOffset, CalculationOperation innerIntervalOffset, DataErrorHandlerInterface dataErrorHandler) {
		CalculationOperation calculationOperation;
		calculationOperation = getConditionByType(isDataItemString);

		// The range runs from the beginning of the offset outer interval to the end of the offset
		// inner interval, both inclusive. Each bound uses its own offset, which makes the period
		// cumulative rather than a single interval.
		CalculationOperation andOperation = new CalculationOperation(CalculationOperators.and);
		// greater than or equal to the beginning of the offset outer interval
		CalculationOperation greaterThanOuterIntervalBeginning = getInstanceForRelativeComparisonToIntnxWith(CalculationOperators.ge, calculationWithDateColumn, referenceDate, outerIntervalOffset, outerInterval, PeriodBoundary.beginning, dataErrorHandler);
		// less than or equal to the end of the offset inner interval
		CalculationOperation lessThanInnerIntervalEnd = getInstanceForRelativeComparisonToIntnxWith(CalculationOperators.le, calculationWithDateColumn, referenceDate, innerIntervalOffset, innerInterval, PeriodBoundary.end, dataErrorHandler);
		andOperation.addOperand(greaterThanOuterIntervalBeginning);
		andOperation.addOperand(lessThanInnerIntervalEnd);
		calculationOperation.addOperand(andOperation);

		calculationOperation.addOperand(inPeriodCalculation);
		calculationOperation.addOperand(outOfPeriodCalculation);
		return calculationOperation;
	}

	/**
	 * Divide the aggregated cell total by a constant 1.0.
	 * @param dataItemIdentifier Data item identifier for referencing total
	 * @param totalType Denominator (100% level) based on totals
	 * @param dataErrorHandler Handler for errors during creation
	 * @return Instance of this operation
	 */
	public static CalculationOperation getInstanceForAggregatablePercentOfTotal(String dataItemIdentifier, TotalType totalType, DataErrorHandlerInterface dataErrorHandler) {
		CalculationOperation calculationOperation;
		// Dividing by the constant 1.0 leaves the value unchanged; for example, a cell total of
		// 250 gives 250 / 1.0 = 250. The numerator always uses the cell total, whatever totalType
		// is passed.
		OperatorInterface operator = CalculationOperators.div;
		calculationOperation = new CalculationOperation(operator);

		CalculationOperation calculationNumeratorOperand;
		// numerator: aggregated cell total
		calculationNumeratorOperand = getInstanceForAggregatedTotal(dataItemIdentifier, TotalType.cellTotal, dataErrorHandler);
		calculationOperation.addOperand(calculationNumeratorOperand);

		GenericOperand calculationDenominatorOperand;
		// denominator: constant 1.0
		calculationDenominatorOperand = GenericCalculationOperand.getDoubleInstance(1.0, dataErrorHandler);
		calculationOperation.addOperand(calculationDenominatorOperand);

		return calculationOperation;
	}

	/**
	 * Aggregate the total of the given type for a data item
	 * @param dataItemIdentifier Data item identifier for referencing total
	 * @param totalType Type of total; anything else uses the cell total
	 * @param dataErrorHandler Handler for errors during creation
	 * @return Instance of this operation
	 */
	public static CalculationOperation getInstanceForAggregatedTotal(String dataItemIdentifier, TotalType totalType, DataErrorHandlerInterface dataErrorHandler) {
		CalculationOperation calculationOperation;
		OperatorInterface operator;
		// Any total type other than the five listed, including cellTotal, falls to the default and
		// maps to the aggregated cell total.
		switch (totalType) {
			case columnSubtotal: {
				operator = CalculationOperators.aggregatedColumnSubtotal;
				break;
			}
			case rowSubtotal: {
				operator = CalculationOperators.aggregatedRowSubtotal;
				break;
			}
			case columnTotal: {
				operator = CalculationOperators.aggregatedColumnTotal;
				break;
			}
			case rowTotal: {
				operator = CalculationOperators.aggregatedRowTotal;
				break;
			}
			case grandTotal: {
				operator = CalculationOperators.aggregatedGrandTotal;
				break;
			}
			default: {
				operator = CalculationOperators.aggregatedCellTotal;
			}
		}
		calculationOperation = new CalculationOperation(operator);

		GenericOperand calculationOperand;
		// The single operand is the data item identifier whose total is aggregated.
		calculationOperand = GenericCalculationOperand.getIdentifierInstance(dataItemIdentifier, dataErrorHandler);
		calculationOperation.addOperand(calculationOperand);

		return calculationOperation;
	}

	//@return True if this operation uses the aggregated cell total operator
	@Override
	public boolean areWeAnAggregatedOperation() {
		boolean result = false;
		// Only the aggregated cell total operator counts here; the subtotal, total and grand total
		// operators return false.
		if (EqualsUtil.areEquals(_operator, CalculationOperators.aggregatedCellTotal)) {
			result = true;
		}
		return result;
	}

	/**
	 * Find out if this calculation outputs character values, from its operator or its operands.
	 * Call recursively.
	 * @param namedColumnList List of named columns being used to refer to calculation items
	 * @return True if the calculation outputs a character value
	 */
	public boolean outputsCharacterColumnRecursive(List<NamedColumnInterface> namedColumnList) {
		boolean result = false;
		boolean bResolved = false;

		// If we have an operator that always returns numeric or always returns string types,
		// then its output type decides the result
		if (_operator instanceof CalculationOperators) {
			CalculationOperators operator = (CalculationOperators)_operator;
			ExpressionOutputType expressionOutputType = operator.getExpressionOutputType();
			switch(expressionOutputType) {
				case string:
					result = true;
					bResolved = true;
					break;
				case numeric:
				case bool:
					result = false;
					bResolved = true;
					break;
				default:
					bResolved = false;
			}
		}

		if (!bResolved) {
			// Each operand that resolves the type overwrites the earlier result, so among
			// resolvable operands the last one in the list decides the outcome.
			for (int i = 0; i < _operandList.size(); i++) {
				OperandInterface operand = _operandList.get(i);

				if (operand instanceof GenericCalculationOperand) {
					GenericCalculationOperand genericOperand = (GenericCalculationOperand) operand;
					// Not a constant
					if (genericOperand.isDataItemIdentifier()) {
						// Find the referenced column
						String referencedDataItemIdentifier = genericOperand.getDataItemIdentifier();
						// An identifier that matches no named column leaves the type unresolved,
						// and nested operations are checked instead.
						NamedColumnInterface namedColumn = CollectionUtil.getNamedColumn(referencedDataItemIdentifier, namedColumnList);
						if (namedColumn != null) {
							if (namedColumn instanceof MeasureColumn) {
								// Measures are numeric
								result = false;
								bResolved = true;
							}
							if (namedColumn instanceof CategoryColumn) {
								CategoryColumn column = (CategoryColumn)namedColumn;
								// Columns that are neither numeric nor time based are character
								result = ! column.isNumericOrTimeBased();
								bResolved = true;
							}
						}
					}
					if (genericOperand.isNumericConstant()) {
						result = false;
						bResolved = true;
					}
					if (genericOperand.isStringConstant()) {
						result = false;
						bResolved = true;
					}
				}

			}
		}

		// Otherwise, check the nested operations
		if (!bResolved) {
			for (int i = 0; i < _operandList.size(); i++) {
				OperandInterface operand = _operandList.get(i);

				if (operand instanceof CalculationOperation) {
					CalculationOperation calculationOperation = (CalculationOperation)operand;
					boolean bOutputsCharacterInOperand = calculationOperation.outputsCharacterColumnRecursive(namedColumnList);
					result |= bOutputsCharacterInOperand;
				}
			}
		}

		return result;
	}

	// @param namedColumnList List of columns to use for looking up named columns that the calculation refers to
	// @return True if this calculation refers to a character column
	public boolean refersToCharacterColumn(List<NamedColumnInterface> namedColumnList) {
		boolean result=false;
		String referencedCharacterColumnIdentifier = getFirstReferencedCharacterColumn(namedColumnList);
		if (referencedCharacterColumnIdentifier !=null) {
			result = true;
		}
		return result;
	}

	/**
	 * Return the identifier of the first referenced character column
	 * @return Id of the character column, or null if there is none
	 */
	public String getFirstReferencedCharacterColumn(List<NamedColumnInterface> namedColumnList) {
		List<ReferencedDataItem> referencedDataItemIdentifierList = super.getReferencedDataItemIdentifiers(false);
		for (ReferencedDataItem referencedDataItem : referencedDataItemIdentifierList) {
			String referencedDataItemIdentifier = referencedDataItem.getIdentifier();
			NamedColumnInterface namedColumn = CollectionUtil.getNamedColumn(referencedDataItemIdentifier, namedColumnList);
			// The loop returns on the first match, so the identifier returned follows the order of
			// the referenced data items.
			if (namedColumn != null && namedColumn instanceof CategoryColumn) {
				CategoryColumn categoryColumn = (CategoryColumn)namedColumn;
				// Only a category column whose data type equals "character" counts. Measures and
				// columns that are not found are skipped.
				if (EqualsUtil.areEquals(categoryColumn.getDataType(), "character")) {
					return referencedDataItemIdentifier;
				}
			}
		}
		return null;
	}

	// Count the conditional operations, including nested ones, by recursion
	// @param depth The depth should be specified as 0, the function will increment it by 1 on the first pass
	// @return The count of nested conditional operators (cond, condstr)
	public int getNestedConditionalCount(int depth) {
		int counter = 0;
		// Both cond and condstr count. The count covers this operation and every nested operation
		// at any depth.
		if (EqualsUtil.areEquals(_operator, CalculationOperators.cond) || EqualsUtil.areEquals(_operator, CalculationOperators.condstr)) {
			counter++;
		}
		// The depth is passed down to nested calls but does not affect the count.
		depth++;
		for (OperandInterface operand : _operandList) {
			if (operand instanceof CalculationOperation) {
				CalculationOperation calculationOperation = (CalculationOperation)operand;
				counter += calculationOperation.getNestedConditionalCount(depth);
			}
		}
		return counter;
	}

	/**
	 * Replace the innermost nested conditional operation with the replacement operand and return the extracted conditional.
	 * @param replacementOperand Replace the nested conditional with this
	 * @param depth 0 the first time, used also in recursion process
	 * @return Extracted Conditional or null if none found
	 */
	public CalculationOperation extractNestedConditionalRecursively(OperandInterface replacementOperand, int depth) {
		boolean foundOneToExtract = false;
		int extractionIndex = 0;

		depth++;

		// Search the operands first
		for (int i = 0; i < _operandList.size(); i++) {
			OperandInterface operand = _operandList.get(i);
			if (operand instanceof CalculationOperation) {
				CalculationOperation calculationOperation = (CalculationOperation)operand;
				CalculationOperation nestedConditional = calculationOperation.extractNestedConditionalRecursively(replacementOperand, depth);
				if (nestedConditional != null) {
					return nestedConditional;
				}
			}
		}
		// This loop does not stop at a match, so when several direct operands are conditionals the
		// last one is the one extracted.
		for (int i = 0; i < _operandList.size(); i++) {
			OperandInterface operand = _operandList.get(i);
			if (operand instanceof CalculationOperation) {
				CalculationOperation calculationOperation = (CalculationOperation)operand;
				if (calculationOperation.usesOperator(CalculationOperators.cond) || calculationOperation.usesOperator(CalculationOperators.condstr)) {
					foundOneToExtract = true;
					extractionIndex = i;
				}
			}
		}

		// If found extract, then replace extracted with replacement and return extracted
		if (foundOneToExtract) {
			OperandInterface nestedConditional = _operandList.get(extractionIndex);
			if (nestedConditional instanceof CalculationOperation) {
				// A new list is built with the replacement at the extracted position and every
				// other operand in its original order; the previous list object is left
				// unmodified.
				List<OperandInterface> newOperandList = new ArrayList<OperandInterface>();
				for (int i = 0; i < _operandList.size(); i++) {
					if (i == extractionIndex) {
						newOperandList.add(replacementOperand);
					} else {
						newOperandList.add(_operandList.get(i));
					}
				}
				// The extracted conditional is now detached from this tree and is returned to the
				// caller.
				_operandList = newOperandList;
				return (CalculationOperation)nestedConditional;
			}
		}

		// At the top level, a conditional operation itself is turned into a value of the replacement and a copy of it is returned
		boolean operatorIsConditional = false;
		operatorIsConditional |= EqualsUtil.areEquals(_operator, CalculationOperators.cond);
		operatorIsConditional |= EqualsUtil.areEquals(_operator, CalculationOperators.condstr);

		// The caller passes depth 0 and it is incremented above, so this branch runs only on the
		// operation the caller started from. The copy is taken before the operand list and
		// operator are overwritten, so the returned conditional keeps its original operands while
		// this object becomes a value operation wrapping only the replacement.
		if (depth == 1 && operatorIsConditional) {
			CalculationOperation calculation = getCopy();
			List<OperandInterface> newOperandList = new ArrayList<OperandInterface>();
			newOperandList.add(replacementOperand);
			_operandList = newOperandList;
			_operator = CalculationOperators.value;
			return calculation;
		}

		// Returns null when no conditional exists below this operation and this operation is not a
		// top-level conditional.
		return null;
	}

	// Find out if the operands are numeric constants, looking into value operations.
	// Call recursively.
	//@return True if all operands are numeric constants
	public boolean areAllOperandsNumericConstantsRecursive() {
		boolean result = true;
		for (int i = 0; i < _operandList.size(); i++) {
			OperandInterface operand = _operandList.get(i);

			// A generic operand must be a numeric constant. Operands that are neither generic
			// operands nor operations make the result false.
			if (operand instanceof GenericCalculationOperand) {
				GenericCalculationOperand genericCalculationOperand = (GenericCalculationOperand)operand;
				boolean isNumericConstant = genericCalculationOperand.isNumericConstant();
				if (! isNumericConstant) {
					result = false;
				}
			} else if (operand instanceof CalculationOperation) {
				CalculationOperation calculationOperation = (CalculationOperation)operand;
				// Only value operations are looked into. Other nested operations leave the result
				// as it stands.
				if (calculationOperation.usesOperator(CalculationOperators.value)) {
					result = calculationOperation.areAllOperandsNumericConstantsRecursive();
				}
			} else {
				result = false;
			}
		}
		return result;
	}

	// @return True unless this operation already uses the value operator
	public boolean shouldThisOperatorBeRebuiltAsConstant() {
		boolean result = true;
		// The value operator marks an operation that already holds a constant, so it is not
		// rebuilt.
		if (EqualsUtil.areEquals(_operator, CalculationOperators.value)) {
			result = false;
		}
		return result;
	}

	// Find out if we have any suppress operator
	// Call recursively.
	//@return True if this operation or a nested one uses the suppress operator
	public boolean containsSuppressOfAnyFormRecursively() {
		boolean result = false;
		// Returns at once when this operation suppresses, without visiting operands. Otherwise any
		// nested suppress makes the result true.
		if (EqualsUtil.areEquals(_operator, CalculationOperators.suppress)) {
			return true;
		}
		for (int i = 0; i < _operandList.size(); i++) {
			OperandInterface operand = _operandList.get(i);

			if (operand instanceof CalculationOperation) {
				CalculationOperation calculationOperation = (CalculationOperation)operand;
				result |= calculationOperation.containsSuppressOfAnyFormRecursively();
			}
		}
		return result;
	}

	//@return True if we have any calculationOperation excluding value, passThrough
	public boolean containsExpensiveComputationRecursively() {
		boolean result = false;
		// An operator that is not of the CalculationOperators type leaves this level false, so
		// only nested operations can make the result true.
		if (_operator instanceof CalculationOperators) {
			// The value and passThrough operators are not counted; every other
			// CalculationOperators operator is.
			if (! (EqualsUtil.areEquals(_operator, CalculationOperators.value) || EqualsUtil.areEquals(_operator, CalculationOperators.passThrough))) {
				result =  true;
			} else {
				result =  false;
			}
		}
		for (int i = 0; i < _operandList.size(); i++) {
			OperandInterface operand = _operandList.get(i);

			if (operand instanceof CalculationOperation) {
				CalculationOperation calculationOperation = (CalculationOperation)operand;
				result |= calculationOperation.containsExpensiveComputationRecursively();
			}
		}
		return result;
	}

	// @return True for the in and notIn operators
	public boolean isThisOperatorCommutativeOnlyPastFirstOperand() {
		boolean returnValue = false;
		if (_operator instanceof CalculationOperators) {
			// For in and notIn the first operand is the tested value, and only the operands after
			// it form the set whose order does not matter.
			if (EqualsUtil.areEquals(_operator, CalculationOperators.in)) {
				returnValue = true;
			}
			if (EqualsUtil.areEquals(_operator, CalculationOperators.notIn)) {
				returnValue = true;
			}
		}
		return returnValue;
	}
}
