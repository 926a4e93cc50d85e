package com.ralnoro.bidata.query.calculation;

import com.ralnoro.bidata.error.DataErrorHandler;
import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.query.NamedColumnInterface;
import com.ralnoro.bidata.query.abstractExpression.AbstractOperation;
import com.ralnoro.bidata.query.abstractExpression.ExpressionOutputType;
import com.ralnoro.bidata.query.abstractExpression.GenericOperand;
import com.ralnoro.bidata.query.abstractExpression.OperandInterface;
import com.ralnoro.bidata.query.abstractExpression.OperatorInterface;
import com.ralnoro.bidata.result.postAggregate.IntervalType;
import com.ralnoro.bidata.result.postAggregate.PeriodBoundary;
import com.ralnoro.bidata.result.postAggregate.SASInterval;
import com.ralnoro.bidata.result.postAggregate.TotalType;
import com.ralnoro.bidata.util.EqualsUtil;
import com.ralnoro.bidata.util.NamedColumnUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CalculationOperation extends AbstractOperation implements CalculationOperandInterface  {

	/**
	 * When the operator defines its own outer period, that period wins and the operands are not
	 * inspected. Otherwise the result is the largest outer interval among the nested operations
	 * and the data items found in namedColumnList. It stays unknown when nothing resolves, and
	 * identifiers with no matching named column are skipped.
	 */
	public IntervalType getOuterIntervalOnCalculation(List<NamedColumnInterface> namedColumnList) {
		IntervalType currentInterval = IntervalType.unknown;
		if(_operator instanceof CalculationOperators) {
			currentInterval = CalculationOperators.getOuterPeriodOnOperator((CalculationOperators)_operator);
		}
		if(currentInterval != IntervalType.unknown) {
			return currentInterval;
		} else {
			for(OperandInterface otherOperand : _operandList) {
				if(otherOperand instanceof CalculationOperation) {
					IntervalType operandOuterInterval =  ((CalculationOperation)otherOperand).getOuterIntervalOnCalculation(namedColumnList);
					currentInterval = IntervalType.returnLargerInterval(currentInterval, operandOuterInterval);
				} else if(otherOperand instanceof GenericCalculationOperand) {
					GenericCalculationOperand genericCalculationOperand = (GenericCalculationOperand)otherOperand;
					if(genericCalculationOperand.isDataItem()) {
						String dataItemIdentifier = genericCalculationOperand.getDataItemIdentifier();
						NamedColumnInterface namedColumn = NamedColumnUtil.getNamedColumnForIdentifier(dataItemIdentifier, namedColumnList);
						if(namedColumn != null) {
							IntervalType namedColumnOuterPeriod = namedColumn.getOuterIntervalType();
							currentInterval = IntervalType.returnLargerInterval(currentInterval, namedColumnOuterPeriod);
						}
					}
				}
			}
		}
		return currentInterval;
	}

	/**
	 * Builds cond(ismissing(id), id, 1). Despite the name, a missing value yields the item itself
	 * rather than a constant, and every other value yields 1.
	 */
	public static CalculationOperation getInstanceForCountAsMissingOrOne(String dataItemIdentifier,
			DataErrorHandlerInterface dataErrorHandler) {
		CalculationOperation calculationOperation = new CalculationOperation(CalculationOperators.cond);
		CalculationOperation isMissingOperation = getInstanceForIsMissing(dataItemIdentifier, dataErrorHandler);
		calculationOperation.addOperand(isMissingOperation);
		GenericOperand identifierReference = GenericCalculationOperand.getIdentifierInstance(dataItemIdentifier, dataErrorHandler);
		calculationOperation.addOperand(identifierReference);
		GenericOperand one = GenericCalculationOperand.getDoubleInstance(1.0, dataErrorHandler);
		calculationOperation.addOperand(one);
		return calculationOperation;
	}

	/**
	 * Builds cond(ismissing(id), 1, 0), so summing it counts the missing values.
	 */
	public static CalculationOperation getInstanceForCountMissingInsideSumAggregation(String dataItemIdentifier,
			DataErrorHandlerInterface dataErrorHandler) {
		CalculationOperation calculationOperation = new CalculationOperation(CalculationOperators.cond);
		CalculationOperation isMissingOperation = getInstanceForIsMissing(dataItemIdentifier, dataErrorHandler);
		calculationOperation.addOperand(isMissingOperation);
		GenericOperand one = GenericCalculationOperand.getDoubleInstance(1.0, dataErrorHandler);
		calculationOperation.addOperand(one);
		GenericOperand zero = GenericCalculationOperand.getDoubleInstance(0.0, dataErrorHandler);
		calculationOperation.addOperand(zero);
		return calculationOperation;
	}

	/**
	 * Builds cond(ismissing(id), 0, 1), so summing it counts the non-missing values. The local
	 * names one and zero hold the opposite values from what they say.
	 */
	public static CalculationOperation getInstanceForCountInsideSumAggregation(String dataItemIdentifier,
			DataErrorHandlerInterface dataErrorHandler) {
		CalculationOperation calculationOperation = new CalculationOperation(CalculationOperators.cond);
		CalculationOperation isMissingOperation = getInstanceForIsMissing(dataItemIdentifier, dataErrorHandler);
		calculationOperation.addOperand(isMissingOperation);
		GenericOperand one = GenericCalculationOperand.getDoubleInstance(0.0, dataErrorHandler);
		calculationOperation.addOperand(one);
		GenericOperand zero = GenericCalculationOperand.getDoubleInstance(1.0, dataErrorHandler);
		calculationOperation.addOperand(zero);
		return calculationOperation;
	}

	/**
	 * Builds the same expression as getInstanceForCountInsideSumAggregation.
	 */
	public static CalculationOperation getInstanceForCountAsZeroOrOne(String dataItemIdentifier,
			DataErrorHandlerInterface dataErrorHandler) {
		CalculationOperation calculationOperation = new CalculationOperation(CalculationOperators.cond);
		CalculationOperation isMissingOperation = getInstanceForIsMissing(dataItemIdentifier, dataErrorHandler);
		calculationOperation.addOperand(isMissingOperation);
		GenericOperand zero = GenericCalculationOperand.getDoubleInstance(0.0, dataErrorHandler);
		calculationOperation.addOperand(zero);
		GenericOperand one = GenericCalculationOperand.getDoubleInstance(1.0, dataErrorHandler);
		calculationOperation.addOperand(one);
		return calculationOperation;
	}


	/**
	 * Wraps an external numeric column reference in a value operation.
	 */
	public static CalculationOperation getInstanceForExternalColumn(String externalColumnName, DataErrorHandlerInterface dataErrorHandler) {
		CalculationOperation overallCalculationOperation = new CalculationOperation(CalculationOperators.value);
		GenericOperand columnReferenceOperand = GenericCalculationOperand.getExternalColumnInstance(externalColumnName, ExpressionOutputType.numeric, dataErrorHandler);
		overallCalculationOperation.addOperand(columnReferenceOperand);
		return overallCalculationOperation;

	}


	/**
	 * Translation:
	 *
	 * COND(ISMISSING("columnName"), 0, 1)
	 */
	public static CalculationOperation getInstanceForDetailCount(String externalColumnName,
			DataErrorHandlerInterface dataErrorHandler) {
		CalculationOperation overallCalculationOperation = new CalculationOperation(CalculationOperators.cond);
		CalculationOperation isMissingOperation = new CalculationOperation(CalculationOperators.ismissing);
		GenericOperand columnReferenceOperand = GenericCalculationOperand.getExternalColumnInstance(externalColumnName, ExpressionOutputType.numeric, dataErrorHandler);
		isMissingOperation.addOperand(columnReferenceOperand);

		overallCalculationOperation.addOperand(isMissingOperation);
		GenericOperand zeroReference = GenericCalculationOperand.getDoubleInstance(0.0, dataErrorHandler);
		GenericOperand oneReference = GenericCalculationOperand.getDoubleInstance(1.0, dataErrorHandler);
		overallCalculationOperation.addOperand(zeroReference);
		overallCalculationOperation.addOperand(oneReference);
		return overallCalculationOperation;
	}




	/**
	 * Wraps a numeric literal in a value operation.
	 */
	public static CalculationOperation getInstanceForDouble(Double value, DataErrorHandlerInterface dataErrorHandler) {
		CalculationOperation calculationOperation = new CalculationOperation(CalculationOperators.value);
		GenericOperand identifierReference = GenericCalculationOperand.getDoubleInstance(value, dataErrorHandler);
		calculationOperation.addOperand(identifierReference);
		return calculationOperation;
	}

	/**
	 * Translation is EVENT(dataItemIdentifier, value, descending, includeMissing)
	 * @param eventObj double or string; is a value for the event to be on
	 * @param eventDescending true if the event is to be in descending order
	 * @param includeMissingCondition true if the events are to include missing (null) values
	 */
	public static CalculationOperation getInstanceForEventCalc(String dataItemIdentifier,
			Object eventObj, boolean eventDescending, boolean includeMissingCondition,
			DataErrorHandlerInterface dataErrorHandler) {
		// The operand order is identifier, value, descending, includeMissing, and the EVENT
		// operator reads them by position. The booleans are autoboxed to Boolean, so
		// getValueOperand emits them as the strings "true" and "false".
		CalculationOperation expCalc = new CalculationOperation(CalculationOperators.event);
		GenericOperand referenceOperand = GenericCalculationOperand.getIdentifierInstance(dataItemIdentifier, dataErrorHandler);
		GenericOperand valueOperand = getValueOperand(eventObj, dataErrorHandler);
		GenericOperand descendingOperand = getValueOperand(eventDescending, dataErrorHandler);
		GenericOperand includeMissingOperand = getValueOperand(includeMissingCondition, dataErrorHandler);
		expCalc.addOperand(referenceOperand);
		expCalc.addOperand(valueOperand);
		expCalc.addOperand(descendingOperand);
		expCalc.addOperand(includeMissingOperand);
		return expCalc;
	}

	/**
	 * Wraps a data item reference in a value operation.
	 */
	public static CalculationOperation getInstanceForDataItem(String dataItemIdentifier,
			DataErrorHandlerInterface dataErrorHandler) {
		CalculationOperation calculationOperation = new CalculationOperation(CalculationOperators.value);
		GenericOperand identifierReference = GenericCalculationOperand.getIdentifierInstance(dataItemIdentifier, dataErrorHandler);
		calculationOperation.addOperand(identifierReference);
		return calculationOperation;
	}

	/**
	 * Any cond or condstr anywhere in the tree means the expression needs a temporary work column
	 * in LASR.
	 */
	public boolean willNeedTempWorkColumnInLasr() {
		boolean result = recursivelyCheckForUsesOperator(CalculationOperators.cond);
		result |= recursivelyCheckForUsesOperator(CalculationOperators.condstr);
		return result;
	}


	/**
	 * Produces nested conds of the form cond(group1, result1, cond(group2, result2, ...
	 * otherResult)). The first matching group in list order wins.
	 */
	public static CalculationOperation getInstanceForCustomGrouping(List<CalculationWithGroupedResult> valuesList, CalculationOperation otherResult, DataErrorHandlerInterface dataErrorHandler) {
		int counter = 0;
		OperandInterface sortCalculation = recursiveGetInstanceForCustomGrouping(valuesList, otherResult, counter, dataErrorHandler);
		// The recursion returns otherResult when valuesList is empty, and otherResult is itself a
		// CalculationOperation, so null comes back only if otherResult was null.
		if(sortCalculation instanceof CalculationOperation) {
			return (CalculationOperation)sortCalculation;
		}
		return null;
	}


	/**
	 * Children are reordered first so that the comparator sees operands that are already
	 * normalized. Equivalent expressions written in a different operand order then end up with the
	 * same operand order.
	 */
	public void recursivelyCommutativelyReorder() {
		for(OperandInterface operand : _operandList) {
			if(operand instanceof CalculationOperation) {
				((CalculationOperation)operand).recursivelyCommutativelyReorder();
			}
		}
		if(this.isThisOperatorFullyCommutative()) {
			// The list is sorted as a copy and then swapped in, so _operandList is replaced rather
			// than changed in place.
			List<OperandInterface> sortableList = new ArrayList<OperandInterface>();
			sortableList.addAll(_operandList);
			Collections.sort(sortableList, new AbstractOperation.OperandInterfaceComparable());
			_operandList = sortableList;
		} else if (this.isThisOperatorCommutativeOnlyPastFirstOperand()) {
			List<OperandInterface> sortableList = new ArrayList<OperandInterface>();
			sortableList.addAll(_operandList);
			// The first operand keeps its position, and only the operands after it are sorted.
			// Sorting the whole list would change the meaning of operators whose first operand has
			// a distinct role.
			OperandInterface firstOperand = sortableList.remove(0);
			Collections.sort(sortableList, new AbstractOperation.OperandInterfaceComparable());
			sortableList.add(0,firstOperand);

			_operandList = sortableList;
		}
	}

	/**
	 * This returns at the first match. The walk visits only nested CalculationOperation operands,
	 * never leaf operands.
	 */
	private boolean recursivelyCheckForUsesOperator(CalculationOperators operator) {
		boolean result = false;
		if(EqualsUtil.areEquals(_operator, operator)) {
			return true;
		}

		for(OperandInterface operand : _operandList) {
			if(operand instanceof CalculationOperation) {
				result |= ((CalculationOperation)operand).recursivelyCheckForUsesOperator(operator);
				if(result) {
					break;
				}
			}
		}

		return result;
	}

	private static OperandInterface recursiveGetInstanceForCustomGrouping(List<CalculationWithGroupedResult> valuesList, CalculationOperation otherResult,
			int counter, DataErrorHandlerInterface dataErrorHandler) {
		// Same 5000 cap as the custom sort. Any groups past it fall through to otherResult, and an
		// empty list returns otherResult unchanged.
		if(valuesList.size() == 0 || counter >= 5000) {
			return otherResult;
		}
		if(valuesList.size() > 0) {
			CalculationWithGroupedResult firstValue = valuesList.get(0);
			CalculationOperation calculationOperation = new CalculationOperation(CalculationOperators.cond);
			calculationOperation.addOperand(firstValue.getGroupCalculation());
			calculationOperation.addOperand(firstValue.getGroupResult());
			counter++;
			// A shortened copy is passed down, so the caller's list is never modified.
			List<CalculationWithGroupedResult> copyOfValuesWithoutFirstList = new ArrayList<CalculationWithGroupedResult>();
			copyOfValuesWithoutFirstList.addAll(valuesList);
			copyOfValuesWithoutFirstList.remove(0);
			OperandInterface remainingOperation = recursiveGetInstanceForCustomGrouping(copyOfValuesWithoutFirstList, otherResult, counter, dataErrorHandler);
			calculationOperation.addOperand(remainingOperation);
			return calculationOperation;
		}
		return null;

	}

	/**
	 * A separator follows every item, including the last one. For [a, b] with "-" the operands are
	 * a, "-", b, "-". Items use their binned form.
	 */
	public static CalculationOperation getInstanceForStringCompoundColumnWithSeparator(List<String> dataItemIdentifierList, String separator,
			DataErrorHandlerInterface dataErrorHandler) {
		CalculationOperation calculationOperation = new CalculationOperation(CalculationOperators.concatenateWithPadding);
		for(int i = 0; i < dataItemIdentifierList.size(); i++) {
			String identifier = dataItemIdentifierList.get(i);
			GenericOperand calculationOperand = GenericCalculationOperand.getIdentifierInstance(identifier, dataErrorHandler);
			calculationOperand.setExplicitlyUseBinnedForm();
			calculationOperation.addOperand(calculationOperand);
			GenericOperand separatorOperand = GenericCalculationOperand.getStringInstance(separator, dataErrorHandler);
			calculationOperation.addOperand(separatorOperand);
		}
		return calculationOperation;
	}

	/**
	 * This is the same as the separator variant with no separators. Each item uses its binned
	 * form.
	 */
	public static CalculationOperation getInstanceForStringCompoundColumnKey(List<String> dataItemIdentifierList, DataErrorHandlerInterface dataErrorHandler) {
		CalculationOperation calculationOperation = new CalculationOperation(CalculationOperators.concatenateWithPadding);
		for(String identifier : dataItemIdentifierList) {
			GenericOperand calculationOperand = GenericCalculationOperand.getIdentifierInstance(identifier, dataErrorHandler);
			calculationOperand.setExplicitlyUseBinnedForm();
			calculationOperation.addOperand(calculationOperand);
		}
		return calculationOperation;

	}

	/**
	 * The first element in the list is sorted first, the second is sorted second, etc.
	 * Each value is mapped to its position in the list as a numeric result.
	 */
	public static CalculationOperation getInstanceForCustomSort(String dataItemIdentifier, List<Object> valuesList) {
		DataErrorHandler dataErrorHandler = new DataErrorHandler();
		int counter = 0;
		OperandInterface sortCalculation = recursiveGetInstanceForCustomSort(dataItemIdentifier, valuesList, counter, dataErrorHandler);
		// Null is returned only when there is no cond to wrap, meaning an empty list or a zero
		// cap. In that case the result is the bare numeric leaf 0.0, not an operation.
		if(sortCalculation instanceof CalculationOperation) {
			return (CalculationOperation)sortCalculation;
		}
		return null;

	}

	private static OperandInterface recursiveGetInstanceForCustomSort(String dataItemIdentifier, List<Object> valuesList, int counter,
			DataErrorHandlerInterface dataErrorHandler) {
		// Stops the cond chain after 5000 values; any values past that are ignored, and this leaf,
		// like the empty-list case, returns the counter as a double. For values [a, b] it returns
		// cond(eqExact(id,a), 0, cond(eqExact(id,b), 1, 2)), so a value not in the list sorts
		// after every listed one.
		if(valuesList.size() == 0 || counter >= 5000) {
			Double numberAsDouble = (double)counter;
			GenericOperand numberOutput = GenericCalculationOperand.getDoubleInstance(numberAsDouble, dataErrorHandler);
			return numberOutput;
		} else if(valuesList.size() > 0) {
			Object firstValue = valuesList.get(0);
			CalculationOperation calculationOperation = new CalculationOperation(CalculationOperators.cond);
			CalculationOperation equalsOperation = getInstanceForEqExact(dataItemIdentifier, firstValue, dataErrorHandler);
			calculationOperation.addOperand(equalsOperation);
			Double numberAsDouble = (double)counter;
			counter++;
			GenericOperand numberOutput = GenericCalculationOperand.getDoubleInstance(numberAsDouble, dataErrorHandler);
			calculationOperation.addOperand(numberOutput);
			List<Object> copyOfValuesWithoutFirstList = new ArrayList<Object>();
			copyOfValuesWithoutFirstList.addAll(valuesList);
			copyOfValuesWithoutFirstList.remove(0);
			OperandInterface remainingOperation = recursiveGetInstanceForCustomSort(dataItemIdentifier, copyOfValuesWithoutFirstList, counter, dataErrorHandler);
			calculationOperation.addOperand(remainingOperation);
			return calculationOperation;
		}
		return null;
	}

	/**
	 *
	 * @param dataItemIdentifier the column that is being compared against
	 * @param value should be a Double or a String; can be null
	 * @return CalculationOperation that represents CalculationOperators.eqExact(dataItemIdentifier, value)
	 */
	public static CalculationOperation getInstanceForEqExact(String dataItemIdentifier, Object value,
			DataErrorHandlerInterface dataErrorHandler) {
		CalculationOperation calculationOperation = new CalculationOperation(CalculationOperators.eqExact);
		GenericOperand calculationOperand = GenericCalculationOperand.getIdentifierInstance(dataItemIdentifier, dataErrorHandler);
		calculationOperation.addOperand(calculationOperand);
		GenericOperand valueOperand = null;
		if(value instanceof Double) {
			valueOperand = GenericCalculationOperand.getDoubleInstance((Double)value, dataErrorHandler);
		} else if(value instanceof String) {
			valueOperand = GenericCalculationOperand.getStringInstance((String)value, dataErrorHandler);
		} else {
			// Any value that is neither Double nor String is sent as a string built from
			// toString(). Null becomes a single space, so that comparison is a string match
			// against " ".
			String unknownType = " ";
			if(value != null) {
				unknownType = value.toString();
			}
			valueOperand = GenericCalculationOperand.getStringInstance(unknownType, dataErrorHandler);
		}
		calculationOperation.addOperand(valueOperand);
		return calculationOperation;
	}

	/**
	 * This applies the same type mapping as getInstanceForEqExact. A Boolean, for example, becomes
	 * the string "true" or "false".
	 */
	public static GenericOperand getValueOperand(Object value, DataErrorHandlerInterface dataErrorHandler) {
		GenericOperand valueOperand = null;
		if(value instanceof Double) {
			valueOperand = GenericCalculationOperand.getDoubleInstance((Double)value, dataErrorHandler);
		} else if(value instanceof String) {
			valueOperand = GenericCalculationOperand.getStringInstance((String)value, dataErrorHandler);
		} else {
			String unknownType = " ";
			if(value != null) {
				unknownType = value.toString();
			}
			valueOperand = GenericCalculationOperand.getStringInstance(unknownType, dataErrorHandler);
		}
		return valueOperand;

	}


	/**
	 * Get the operation ISMISSING(columnName)
	 */
	public static CalculationOperation getInstanceForIsMissing(String dataItemIdentifier, DataErrorHandlerInterface dataErrorHandler) {
		CalculationOperation calculationOperation = new CalculationOperation(CalculationOperators.ismissing);
		GenericOperand calculationOperand = GenericCalculationOperand.getIdentifierInstance(dataItemIdentifier, dataErrorHandler);
		calculationOperation.addOperand(calculationOperand);
		return calculationOperation;
	}

	/**
	 *
	 * Gets the instance for the expression
	 * div [ total[dataItemIdentifier, cellTotal],
	 *       total[dataItemIdentifier, totalType] ]
	 */
	public static CalculationOperation getInstanceForPercentOfTotal(String dataItemIdentifier, TotalType totalType, DataErrorHandlerInterface dataErrorHandler) {
		// The numerator is always the cell total, and only the denominator's total type is chosen
		// by the caller.
		OperatorInterface operator = CalculationOperators.div;
		CalculationOperation calculationOperation = new CalculationOperation(operator);
		CalculationOperation calculationNumeratorOperand = getInstanceForAggregatedTotal(dataItemIdentifier, TotalType.cellTotal, dataErrorHandler);
		calculationOperation.addOperand(calculationNumeratorOperand);
		CalculationOperation calculationDenominatorOperand = getInstanceForAggregatedTotal(dataItemIdentifier, totalType, dataErrorHandler);
		calculationOperation.addOperand(calculationDenominatorOperand);
		return calculationOperation;
	}

	/**
	 * Gets the instance for 
	 * intnx(periodInterval, todayOrDateOfInterestCalculation, 0D, periodBoundary) 
	 */
	public static CalculationOperation getInstanceForIntnxReferencingTodayOrDateOfInterest(CalculationOperation todayOrDateOfInterestCalculation, IntervalType periodInterval,
			PeriodBoundary periodBoundary, DataErrorHandlerInterface dataErrorHandler) {
		OperatorInterface operator = CalculationOperators.intnx;
		CalculationOperation calculationOperation = new CalculationOperation(operator);

		// The interval and boundary are passed as their toString() text. The offset is 0, which
		// keeps the date in the period that contains it.
		GenericOperand intervalOperand = GenericCalculationOperand.getStringInstance(periodInterval.toString(), dataErrorHandler);
		calculationOperation.addOperand(intervalOperand);

		calculationOperation.addOperand(todayOrDateOfInterestCalculation);

		GenericOperand relativeOffsetOperand  = GenericCalculationOperand.getDoubleInstance(0D, dataErrorHandler);
		calculationOperation.addOperand(relativeOffsetOperand);

		GenericOperand boundaryOperand = GenericCalculationOperand.getStringInstance(periodBoundary.toString(), dataErrorHandler);
		calculationOperation.addOperand(boundaryOperand);

		return calculationOperation;
	}

	/**
	 * Gets the instance for 
	 * intnx(periodInterval, today(), 0, periodBoundary) 
	 */
	public static CalculationOperation getInstanceForIntnxReferencingToday(IntervalType periodInterval,
			PeriodBoundary periodBoundary, DataErrorHandlerInterface dataErrorHandler) {
		OperatorInterface operator = CalculationOperators.intnx;
		CalculationOperation calculationOperation = new CalculationOperation(operator);

		GenericOperand intervalOperand = GenericCalculationOperand.getStringInstance(periodInterval.toString(), dataErrorHandler);
		calculationOperation.addOperand(intervalOperand);

		// This builds a new today() operation on each call.
		CalculationOperation todayOperation = new CalculationOperation(CalculationOperators.today);
		calculationOperation.addOperand(todayOperation);

		GenericOperand relativeOffsetOperand  = GenericCalculationOperand.getDoubleInstance(0D, dataErrorHandler);
		calculationOperation.addOperand(relativeOffsetOperand);

		GenericOperand boundaryOperand = GenericCalculationOperand.getStringInstance(periodBoundary.toString(), dataErrorHandler);
		calculationOperation.addOperand(boundaryOperand);

		return calculationOperation;
	}

	/**
	 * Gets the instance for 
	 * intnx(periodInterval, referenceDate, relativeOffset, periodBoundary) 
	 */
	public static CalculationOperation getInstanceForIntnx(CalculationOperation referenceDate, CalculationOperation relativeOffsetOperand, 
			SASInterval periodInterval, PeriodBoundary periodBoundary, DataErrorHandlerInterface dataErrorHandler) {
		OperatorInterface operator = CalculationOperators.intnx;
		CalculationOperation calculationOperation = new CalculationOperation(operator);

		// Unlike the two variants above, this one takes the offset from the caller as an operation
		// rather than using a fixed 0.
		GenericOperand intervalOperand = GenericCalculationOperand.getStringInstance(periodInterval.toString(), dataErrorHandler);
		calculationOperation.addOperand(intervalOperand);

		calculationOperation.addOperand(referenceDate);

		calculationOperation.addOperand(relativeOffsetOperand);

		GenericOperand boundaryOperand = GenericCalculationOperand.getStringInstance(periodBoundary.toString(), dataErrorHandler);
		calculationOperation.addOperand(boundaryOperand);

		return calculationOperation;
	}

}
