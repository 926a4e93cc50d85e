package com.ralnoro.bidata.query.calculation;
import com.ralnoro.bidata.error.DataErrorHandler;
import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.query.abstractExpression.AbstractOperation;
import com.ralnoro.bidata.query.abstractExpression.GenericOperand;
import com.ralnoro.bidata.result.postAggregate.IntervalType;
import com.ralnoro.bidata.result.postAggregate.PeriodBoundary;
import com.ralnoro.bidata.result.postAggregate.SASInterval;

/**
 * This class represents one of the functions used in a calculation.  It references one or more operands for the operator (function). 
 * This function can reference the function arguments or operands which are fields or literals
 */
public class CalculationOperation extends AbstractOperation  
                                  implements CalculationOperandInterface 
{
	
	/**
	 * Return a calculation which compares the date calculation with an intnx boundary of today or the date of interest
	 * @param operator
	 * @param dateCalculation
	 * @param todayOrDateOfInterest
	 * @param interval
	 * @param periodBoundary
	 * @param dataErrorHandler
	 * @return
	 */
	public static CalculationOperation getInstanceForRelativeComparisonToIntnxFromTodayOrDateOfInterest(CalculationOperators operator, CalculationOperation dateCalculation, CalculationOperation todayOrDateOfInterest, IntervalType interval, PeriodBoundary periodBoundary,
			DataErrorHandlerInterface dataErrorHandler) {
		
		// Create a new calculation operation for the comparison operator
		CalculationOperation calculationOperation = new CalculationOperation(operator);
		
		// Add the date item column as operand to the comparison
		calculationOperation.addOperand(dateCalculation);
		
		// Create the calculation for the boundary
		CalculationOperation intnxOperation = CalculationOperation.getInstanceForIntnxReferencingTodayOrDateOfInterest(todayOrDateOfInterest, interval, periodBoundary, dataErrorHandler);
		
		// Add the result of the intnx calculation to the calculation
		calculationOperation.addOperand(intnxOperation);
		
		// The date is the left operand and the intnx boundary is the right operand, so an operator
		// such as ge reads as date >= boundary.
		return calculationOperation;
	
	}

	/**
	 * Return a calculation which compares the date calculation with an intnx boundary of today
	 * @param operator
	 * @param dateCalculation
	 * @param interval
	 * @param periodBoundary
	 * @param dataErrorHandler
	 * @return
	 */
	public static CalculationOperation getInstanceForRelativeComparisonToIntnxFromToday(CalculationOperators operator, CalculationOperation dateCalculation, IntervalType interval, PeriodBoundary periodBoundary,
			DataErrorHandlerInterface dataErrorHandler) {
		
		// Create a new calculation operation for the comparison operator
		CalculationOperation calculationOperation = new CalculationOperation(operator);
		
		// Add the date item field to the comparison
		calculationOperation.addOperand(dateCalculation);
		
		// Create the calculation for the boundary
		CalculationOperation intnxOperation = CalculationOperation.getInstanceForIntnxReferencingToday(interval, periodBoundary, dataErrorHandler);
		
		// Add the result of the intnx calculation to the calculation
		calculationOperation.addOperand(intnxOperation);
		
		// This is the same shape as the today-or-date-of-interest variant, but the boundary is
		// anchored on today.
		return calculationOperation;
	
	}

	/**
	 * Return a calculation which compares an externally referenced date column with an intnx boundary of today
	 * @param operator
	 * @param externalReferenceForDateColumn
	 * @param interval
	 * @param periodBoundary
	 * @param dataErrorHandler
	 * @return
	 */
	public static CalculationOperation getInstanceForRelativeComparisonToIntnxFromTodayExternalColumn(CalculationOperators operator, String externalReferenceForDateColumn, IntervalType interval, PeriodBoundary periodBoundary,
			DataErrorHandlerInterface dataErrorHandler) {
		
		// Create a new calculation operation for the comparison operator
		CalculationOperation calculationOperation = new CalculationOperation(operator);
		
		// Add the date item field to the comparison
		GenericOperand calculationOperand = GenericCalculationOperand.getRawIdentifierInstance(externalReferenceForDateColumn, dataErrorHandler);
		// The identifier is used raw as a column reference, not wrapped in a calculation.
		calculationOperation.addOperand(calculationOperand);
		
		// Create the calculation for the boundary
		CalculationOperation intnxOperation = CalculationOperation.getInstanceForIntnxReferencingToday(interval, periodBoundary, dataErrorHandler);
		
		// Add the result of the intnx calculation to the calculation
		calculationOperation.addOperand(intnxOperation);
		
		return calculationOperation;
	
	}

	/**
	 * Return a calculation which compares the date calculation with an intnx boundary of the reference date
	 * @param operator
	 * @param calculationWithDateColumn
	 * @param referenceDate
	 * @param offset
	 * @param periodInterval
	 * @param periodBoundary
	 * @param dataErrorHandler
	 * @return
	 */
	public static CalculationOperation getInstanceForRelativeComparisonToIntnxWith(CalculationOperators operator, CalculationOperation calculationWithDateColumn, CalculationOperation referenceDate, CalculationOperation offset, SASInterval periodInterval, PeriodBoundary periodBoundary,
			DataErrorHandlerInterface dataErrorHandler) {
		
		// Create a new calculation operation for the comparison operator
		CalculationOperation calculationOperation = new CalculationOperation(operator);
		
		// Add the date item column as operand to the comparison
		calculationOperation.addOperand(calculationWithDateColumn);
		
		// Create the calculation for the boundary
		CalculationOperation intnxOperation = CalculationOperation.getInstanceForIntnx(referenceDate, offset, periodInterval, periodBoundary, dataErrorHandler);
		
		// Add the result of the intnx calculation to the calculation
		calculationOperation.addOperand(intnxOperation);
		
		// The comparison reads date operator intnx(periodInterval, referenceDate, offset,
		// periodBoundary).
		return calculationOperation;
	}

/**
 * Return a calculation which compares the date calculation with a fixed boundary value (missing when the value is NaN)
 * @param operator
 * @param calculationWithDateColumn
 * @param boundaryValue
 * @param dataErrorHandler
 * @return
 */
public static CalculationOperation getInstanceForRelativeComparison(CalculationOperators operator, CalculationOperation calculationWithDateColumn, Double boundaryValue,
		DataErrorHandlerInterface dataErrorHandler) {
	
	// Create a new calculation operation for the comparison operator
	CalculationOperation calculationOperation = new CalculationOperation(operator);

	// Add the date item field to the comparison
	calculationOperation.addOperand(calculationWithDateColumn);
	
	// Add the boundary value, or a missing value when it is NaN
	if (boundaryValue.isNaN()) {
		// A NaN boundary becomes the missing keyword rather than a double literal. A null
		// boundaryValue throws NullPointerException on the isNaN call above.
		CalculationKeywordOperand missing = CalculationKeywordOperand.getMissingInstance();
		calculationOperation.addOperand(missing);
	} else {
		GenericOperand referenceDateOperand = GenericCalculationOperand.getDoubleInstance(boundaryValue, dataErrorHandler);
	
		// Add the boundary value to the calculation
		calculationOperation.addOperand(referenceDateOperand);
	}

	return calculationOperation;

}
	
	/**
	 * Return an mdy calculation for the passed month, day and year
	 * @param referenceMonth
	 * @param referenceDay
	 * @param referenceYear
	 * @param dataErrorHandler
	 * @return
	 */
	public static CalculationOperation getInstanceForMDY(Double referenceMonth, Double referenceDay, Double referenceYear, DataErrorHandlerInterface dataErrorHandler) {
		// Create the outer calculation
		CalculationOperation calculationOperation = new CalculationOperation(CalculationOperators.mdy);
		
		// Create calculation for year.  
		GenericOperand yearOperand = GenericCalculationOperand.getDoubleInstance(referenceYear, dataErrorHandler);
		
		// Create calculation for month.  
		GenericOperand monthOperand = GenericCalculationOperand.getDoubleInstance(referenceMonth, dataErrorHandler);
		
		// Create calculation for day.  
		GenericOperand dayOperand = GenericCalculationOperand.getDoubleInstance(referenceDay, dataErrorHandler);
		
		// Add the month
		calculationOperation.addOperand(monthOperand);
		
		// Add the day
		calculationOperation.addOperand(dayOperand);
		
		// Add the year
		calculationOperation.addOperand(yearOperand);
		
		// Operand order must be month, day, year to match mdy's argument order, even though the
		// year operand is built first.
		return calculationOperation;
	}
	
	/**
	 * Get a calculation to get the datepart for a raw identifier
	 * @param datetimeItemIdentifier
	 * @param dataErrorHandler
	 * @return
	 */
	public static CalculationOperation getInstanceForDatePartOfDatetimeRaw(String datetimeItemIdentifier, DataErrorHandlerInterface dataErrorHandler) {
		// Create the outer calculation
		CalculationOperation calculationOperation = new CalculationOperation(CalculationOperators.datepart);
		
		// Add the calculation to get the raw datetime
		GenericOperand calculationOperand = GenericCalculationOperand.getRawIdentifierInstance(datetimeItemIdentifier, dataErrorHandler);
		// datepart extracts the date from the raw datetime identifier, which is its only operand.
		calculationOperation.addOperand(calculationOperand);
		
		return calculationOperation;
	}
	
	
	/**
	 * Get a calculation to get the absolute value for a raw identifier
	 * @param datetimeItemIdentifier
	 * @param dataErrorHandler
	 * @return
	 */
	public static CalculationOperation getInstanceForAbs(String datetimeItemIdentifier, DataErrorHandlerInterface dataErrorHandler) {
		// Create the outer calculation
		CalculationOperation calculationOperation = new CalculationOperation(CalculationOperators.abs);
		
		// Add the calculation to get the raw value
		GenericOperand calculationOperand = GenericCalculationOperand.getRawIdentifierInstance(datetimeItemIdentifier, dataErrorHandler);
		// The parameter name suggests a datetime, but any raw identifier is passed through to abs
		// unchanged.
		calculationOperation.addOperand(calculationOperand);
		
		return calculationOperation;
	}
	
	/**
	 * Return a calculation value for a data item identifier
	 * @param dataItemIdentifier
	 * @param dataErrorHandler
	 * @return
	 */
	public static CalculationOperation getInstanceForRawValue(String dataItemIdentifier, DataErrorHandlerInterface dataErrorHandler) {
		
		// Create the outer calculation
		CalculationOperation calculationOperation = new CalculationOperation(CalculationOperators.value);
		
		// Add the calculation to get the raw value
		GenericOperand calculationOperand = GenericCalculationOperand.getRawIdentifierInstance(dataItemIdentifier, dataErrorHandler);
		calculationOperation.addOperand(calculationOperand);
		
		return calculationOperation;
		
	}

	/**
	 * Return a calculation for a missing value
	 * @param dataErrorHandler
	 * @return
	 */
	public static CalculationOperation getInstanceForMissingValue(DataErrorHandlerInterface dataErrorHandler) {
		
		// Create the outer calculation
		CalculationOperation calculationOperation = new CalculationOperation(CalculationOperators.value);
		
		// Add a null double operand for the missing value
		GenericOperand calculationOperand = GenericCalculationOperand.getDoubleInstance(null, dataErrorHandler);
		// A null double operand stands for the missing value, wrapped in a value operation.
		calculationOperation.addOperand(calculationOperand);
		
		return calculationOperation;
		
	}

	/**
	 * Return the date calculation when it falls within the interval around today or the date of interest, otherwise missing:
	 * cond(and(ge(date, intnx(interval, todayOrDateOfInterest, ..., beginning)),
	 *          le(date, intnx(interval, todayOrDateOfInterest, ..., end))), date, .)
	 * @return
	 */
	public static CalculationOperation getInstanceForWithinPeriodRelativeToTodayOrDateOfInterest(CalculationOperation transactionReferenceDateCalculation, CalculationOperation todayOrDayOfInterestCalculation, IntervalType interval, DataErrorHandlerInterface dataErrorHandler) {
	
		// Create the outer calculation
		CalculationOperation calculationOperation = new CalculationOperation(CalculationOperators.cond);

		// Create the and
		CalculationOperation andOperation = new CalculationOperation(CalculationOperators.and);

		// Create the greater than check for the beginning of the interval
		CalculationOperation greaterThanOuterIntervalBeginning = CalculationOperation.getInstanceForRelativeComparisonToIntnxFromTodayOrDateOfInterest(CalculationOperators.ge, transactionReferenceDateCalculation, todayOrDayOfInterestCalculation, interval, PeriodBoundary.beginning, dataErrorHandler);

		// Create the less than check for the end of the interval
		CalculationOperation lessThanInnerIntervalEnd = CalculationOperation.getInstanceForRelativeComparisonToIntnxFromTodayOrDateOfInterest(CalculationOperators.le, transactionReferenceDateCalculation, todayOrDayOfInterestCalculation, interval, PeriodBoundary.end, dataErrorHandler);

		// Add the two conditions to the andOperation
		andOperation.addOperand(greaterThanOuterIntervalBeginning);
		// Both bounds are inclusive, and both use the same interval and anchor, so the range
		// covers the whole period containing todayOrDayOfInterest.
		andOperation.addOperand(lessThanInnerIntervalEnd);
		
		// Add the andOperation to the calculation
		calculationOperation.addOperand(andOperation);
		
		// Add the date column calculation as the value if the range check is true
		calculationOperation.addOperand(transactionReferenceDateCalculation);
		
		// When the date is outside the interval the cond yields missing.
		// transactionReferenceDateCalculation is used both in the comparisons and as the result,
		// so this node is shared in the tree.
		CalculationKeywordOperand missing = CalculationKeywordOperand.getMissingInstance();
		calculationOperation.addOperand(missing);
		
		return calculationOperation;
	}

	/**
	 * Return a calculation to get the year from the passed date
	 * @param dateCalculation
	 * @return
	 */
	public static CalculationOperation getInstanceForYear(CalculationOperation dateCalculation) {
		
		// Create a new calculation operation for year
		CalculationOperation calculationOperation = new CalculationOperation(CalculationOperators.year);

		// Add the date item field to the calculation
		calculationOperation.addOperand(dateCalculation);
		
		return calculationOperation;
	}
	
	/**
	 * Get the calculation for quarterly to monthly conversion
	 * @param dateCalculation
	 * @return
	 */
	public static CalculationOperation getInstanceForQuarterToMonth(CalculationOperation dateCalculation) {

		/**
		 * Input quarters: 1, 2, 3
		 * (inputQuarters -1) * 3 +1 => 1, 4, 7
		 */
		// Create a plus one calculation to add at the top
        // ( ( ( inputQuarters - 1 ) ) * 3 + 1 )
		CalculationOperation outerPlusOneCalculation = new CalculationOperation(CalculationOperators.plus);
		
		// Create a calculation for times 3
		CalculationOperation timesThreeCalculation = new CalculationOperation(CalculationOperators.times);
		
		// Create a minus operation
		CalculationOperation minusOneCalculation = new CalculationOperation(CalculationOperators.minus);
		
		// Create a calculation for quarter
		CalculationOperation quarterCalculation = new CalculationOperation(CalculationOperators.qtr);
		
		// Add the date calculation to the quarter calculation
		quarterCalculation.addOperand(dateCalculation);
		
		// Add the quarter calculation to the minus one calculation
		minusOneCalculation.addOperand(quarterCalculation);
		
		// Create operand for 1
		CalculationOperation oneCalculation = CalculationOperation.getInstanceForDouble(1.0, new DataErrorHandler());
		
		// Add the one calculation to the minus one calculation
		minusOneCalculation.addOperand(oneCalculation);
		
		// Create operand for 3
		CalculationOperation threeCalculation = CalculationOperation.getInstanceForDouble(3.0, new DataErrorHandler());
		
		// Add the minus one calculation to the times three calculation
		timesThreeCalculation.addOperand(minusOneCalculation);

		// Add the three calculation to the times three calculation
		timesThreeCalculation.addOperand(threeCalculation);

		
		// Add the times three calculation to the outer plus one calculation
		outerPlusOneCalculation.addOperand(timesThreeCalculation);

		// Add the one calculation to the outer plus one calculation
		outerPlusOneCalculation.addOperand(oneCalculation);
		
		// The single oneCalculation instance is added twice, once under the minus and once under
		// the outer plus, so the tree shares this node. Changing it later alters both places.
		// Example: qtr 3 gives (3 - 1) * 3 + 1 = 7, the first month of that quarter.
		return outerPlusOneCalculation;
	}
	
	/**
	 * Return a calculation to get the month from the passed date
	 * @param dateCalculation
	 * @return
	 */
	public static CalculationOperation getInstanceForMonth(CalculationOperation dateCalculation) {
		
		// Create a new calculation operation for month
		CalculationOperation calculationOperation = new CalculationOperation(CalculationOperators.month);

		// Add the date item field to the calculation
		calculationOperation.addOperand(dateCalculation);
		
		return calculationOperation;
	}
	
	/**
	 * Return a calculation to get the day of month from the passed date
	 * @param dateCalculation
	 * @return
	 */
	public static CalculationOperation getInstanceForDayOfMonth(CalculationOperation dateCalculation) {
		
		// Create a new calculation operation for day of month
		CalculationOperation calculationOperation = new CalculationOperation(CalculationOperators.dom);

		// Add the date item field to the calculation
		calculationOperation.addOperand(dateCalculation);
		
		return calculationOperation;
	}

	/**
	 * Returns the calculation which will return the number of days from the date passed to the start of the period passed in
	 * date - intnx('quarter', date, 0, 'beginning') --becomes:
	 * minus(dateOfInterest,intnx("MONTH",dateOfInterest,0,"beginning")):
	 * @return
	 */
	public static CalculationOperation getDifferenceFromDateToStartOfPeriodCalculation(CalculationOperation dateCalculation, IntervalType innerInterval, DataErrorHandlerInterface dataErrorHandler) {
		
		// Create a minus (subtract days) calculation operation for day difference
		CalculationOperation minusOperation = new CalculationOperation(CalculationOperators.minus);

		// Add the date calculation to the day difference
		minusOperation.addOperand(dateCalculation);
		
		// Create the intnx calculation
		CalculationOperation intnxOperation = new CalculationOperation(CalculationOperators.intnx);
		
		// Add the interval operand to the intnx
		GenericOperand intervalOperand = GenericCalculationOperand.getStringInstance( innerInterval.toString(), dataErrorHandler);
		// The interval name comes from IntervalType.toString, so it must produce a name that intnx
		// accepts.
		intnxOperation.addOperand(intervalOperand);
		
		// Add the date operand to the intnx
		intnxOperation.addOperand(dateCalculation);
		
		// Add the no relative offset operand to the intnx
		GenericOperand relativeOffsetOperand = GenericCalculationOperand.getDoubleInstance(0.0, dataErrorHandler);
		// An offset of 0 keeps intnx inside the period that contains the date.
		intnxOperation.addOperand(relativeOffsetOperand);
		
		// Add the beginning part to the intnx
		GenericOperand boundaryOperand = GenericCalculationOperand.getStringInstance( PeriodBoundary.beginning.toString(), dataErrorHandler);
		intnxOperation.addOperand(boundaryOperand);
		
		// Add the intnx calculation to the day difference
		minusOperation.addOperand(intnxOperation);
		
		// The result is the days elapsed since the period start. For example, a date on the 15th
		// with MONTH gives 14. dateCalculation is added both as the minuend and as the intnx
		// anchor, so the node is shared.
		return minusOperation;
	}

	/**
	 * Get the correct condition type for the dataItem
	 * @param isDataItemString
	 * @return
	 */
	public static CalculationOperation getConditionByType(boolean isDataItemString) {
		// isDataItemString picks condstr for strings and cond otherwise. The caller adds the test,
		// true value and false value operands in that order.
		CalculationOperation condOperation = null;
		// See if the variable is a string
		if (isDataItemString) {
			// String so use condstr
			condOperation = new CalculationOperation(CalculationOperators.condstr);
		} else {
			// Not a string so use cond
			condOperation = new CalculationOperation(CalculationOperators.cond);
		}		
		return condOperation;
	}

	/**
	 * Create a condition like this:
	 * cond(and(
	 * 			ge(calculationWithDateColumn, intnx(outerInterval, referenceDate, outerIntervalOffset, beginning)),
	 *          le(calculationWithDateColumn, intnx(innerInterval, referenceDate, innerIntervalOffset, end)),
	 *          le(calculationWithDateColumn, intnx(outerInterval, calculationWithUpperBound, outerIntervalOffset, sameday))),
	 *      inPeriodCalculation, outOfPeriodCalculation)
	 * @param isDataItemString
	 * @param calculationWithDateColumn
	 * @param calculationWithUpperBound
	 * @param inPeriodCalculation
	 * @param outOfPeriodCalculation
	 * @param referenceDate
	 * @param innerInterval
	 * @param outerInterval
	 * @param innerIntervalOffset
	 * @param outerIntervalOffset
	 * @param dataErrorHandler
	 * @return
	 */
	public static CalculationOperation getInstanceForCumulativePeriodWithPartialPeriodOnlyLastPartial(boolean isDataItemString, CalculationOperation calculationWithDateColumn, CalculationOperation calculationWithUpperBound, 
			CalculationOperation inPeriodCalculation, CalculationOperation outOfPeriodCalculation, CalculationOperation referenceDate, SASInterval innerInterval, SASInterval outerInterval, CalculationOperation innerIntervalOffset, CalculationOperation outerIntervalOffset, DataErrorHandlerInterface dataErrorHandler) {

		// Create the condition operation cond or condstr based upon the variable type
		CalculationOperation condOperation = CalculationOperation.getConditionByType(isDataItemString);

		// Create a conditional and for the conditional operation
		CalculationOperation andOperation = new CalculationOperation(CalculationOperators.and);

		// Add the 'and' to the condition
		condOperation.addOperand(andOperation);

		// Create the greater than check for the beginning of the outer window
		CalculationOperation greaterThanOuterIntervalBeginning = CalculationOperation.getInstanceForRelativeComparisonToIntnxWith(CalculationOperators.ge, calculationWithDateColumn, referenceDate, outerIntervalOffset, outerInterval, PeriodBoundary.beginning, dataErrorHandler);
		
		// Create the less than check for the end of the inner window
		CalculationOperation lessThanInnerIntervalEnd = CalculationOperation.getInstanceForRelativeComparisonToIntnxWith(CalculationOperators.le, calculationWithDateColumn, referenceDate, innerIntervalOffset, innerInterval, PeriodBoundary.end, dataErrorHandler);
		
		// Add the two conditions to the andOperation
		andOperation.addOperand(greaterThanOuterIntervalBeginning);
		// The ge test uses the outer interval at its beginning while the le test uses the inner
		// interval at its end. Together they build a cumulative window from the start of the outer
		// period to the end of the inner period.
		andOperation.addOperand(lessThanInnerIntervalEnd);
		
		// Create the less than check against the same day of the upper bound
		CalculationOperation lessThanOrEqualCalculation = new CalculationOperation(CalculationOperators.le);
		
		// Add the date column
		lessThanOrEqualCalculation.addOperand(calculationWithDateColumn);
		
		// Construct the intnx calculation for the same day:  intnx(outerInterval, upperBound, outerIntervalOffset, sameday)
		CalculationOperation sameDayCalculation = CalculationOperation.getInstanceForIntnx(calculationWithUpperBound, outerIntervalOffset, outerInterval, PeriodBoundary.sameday, dataErrorHandler);

		// Here the same-day intnx shifts the upper bound by the raw outerIntervalOffset, with no
		// intck adjustment. This is the difference from
		// getInstanceForCumulativePeriodWithPartialPeriod.
		lessThanOrEqualCalculation.addOperand(sameDayCalculation);
		
		// Add the lessThanOrEqualCalculation to the andOperation
		andOperation.addOperand(lessThanOrEqualCalculation);
		
		// Add the value portion to the condition
		condOperation.addOperand(inPeriodCalculation);
		
		// Add the out of period portion of the condition
		condOperation.addOperand(outOfPeriodCalculation);

		// Cond operands must be in this order: test, value when true, value when false.
		return condOperation;
	}
			
	/*
	 * (year(date)*12 + month(date) - 1)
	 */
	public static CalculationOperation getInstanceForAllTimeMonthFromDate(CalculationOperation date, DataErrorHandlerInterface dataErrorHandler) {
		
		// Get the year of the date
		CalculationOperation baseYear = new CalculationOperation(CalculationOperators.year);
		baseYear.addOperand(date);
		// Create operand for 12
		CalculationOperation twelve = CalculationOperation.getInstanceForDouble(12.0, dataErrorHandler);
		// Multiply year by 12
        CalculationOperation baseYearToMonth = new CalculationOperation(CalculationOperators.times);
        baseYearToMonth.addOperand(baseYear);
        baseYearToMonth.addOperand(twelve);
        
        // Get the month of the date
        CalculationOperation baseMonth = new CalculationOperation(CalculationOperators.month);
        baseMonth.addOperand(date);
        // Create operand for 1
		CalculationOperation one = CalculationOperation.getInstanceForDouble(1.0, dataErrorHandler);
        // Subtract 1 to get to base 0
        CalculationOperation adjustedMonth = new CalculationOperation(CalculationOperators.minus);
        adjustedMonth.addOperand(baseMonth);
        adjustedMonth.addOperand(one);
        
        // This gives a zero-based month count since year zero, so consecutive months differ by
        // exactly 1 across year ends. For example, Dec 2020 gives 2020*12 + 11 = 24251 and Jan
        // 2021 gives 24252.
        CalculationOperation result = new CalculationOperation(CalculationOperators.plus);
        result.addOperand(baseYearToMonth);
        result.addOperand(adjustedMonth);
        
        // The month and year operations each add the same date node, so that node is shared
        // between them.
        return result;
	}
	
	/*
	 * (year(date)*4 + qtr(date) - 1)
	 */
	public static CalculationOperation getInstanceForAllTimeQuarterFromDate(CalculationOperation date, DataErrorHandlerInterface dataErrorHandler) {
		
		// Get the year of the date
		CalculationOperation baseYear = new CalculationOperation(CalculationOperators.year);
		baseYear.addOperand(date);
		// Create operand for 4
		CalculationOperation four = CalculationOperation.getInstanceForDouble(4.0, dataErrorHandler);
		// Multiply year by 4
        CalculationOperation baseYearToMonth = new CalculationOperation(CalculationOperators.times);
        baseYearToMonth.addOperand(baseYear);
        baseYearToMonth.addOperand(four);
        
        // Get the quarter of the date
        CalculationOperation baseQuarter = new CalculationOperation(CalculationOperators.qtr);
        baseQuarter.addOperand(date);
        // Create operand for 1
		CalculationOperation one = CalculationOperation.getInstanceForDouble(1.0, dataErrorHandler);
        // Subtract 1 to get to base 0
        CalculationOperation adjustedQuarter = new CalculationOperation(CalculationOperators.minus);
        adjustedQuarter.addOperand(baseQuarter);
        adjustedQuarter.addOperand(one);
        
        // This gives a zero-based quarter count, so consecutive quarters differ by 1 across years.
        // For example, Q4 2020 gives 2020*4 + 3 = 8083 and Q1 2021 gives 8084. Despite its name,
        // baseYearToMonth holds year times 4.
        CalculationOperation result = new CalculationOperation(CalculationOperators.plus);
        result.addOperand(baseYearToMonth);
        result.addOperand(adjustedQuarter);
        
        return result;
	}
	
	/*
	 * year(date)
	 */
	public static CalculationOperation getInstanceForAllTimeYearFromDate(CalculationOperation date, DataErrorHandlerInterface dataErrorHandler) {
		
		CalculationOperation result = new CalculationOperation(CalculationOperators.year);
        result.addOperand(date);
        return result;
	}
	
	/**
	 * Create the outer interval offset for partials:
	 * outerIntervalOffset + intck(outerInterval, calculationWithUpperBound, referenceDate)
	 * @param outerIntervalOffset
	 * @param outerInterval
	 * @param calculationWithUpperBound
	 * @param referenceDate
	 * @param dataErrorHandler
	 * @return
	 */
	public static CalculationOperation getInstanceForAdjustedOuterIntervalForPartial(CalculationOperation outerIntervalOffset, SASInterval outerInterval, CalculationOperation calculationWithUpperBound, CalculationOperation referenceDate, DataErrorHandlerInterface dataErrorHandler) {
		
		// Create the operation to add to the original outer offset
		CalculationOperation result = new CalculationOperation(CalculationOperators.plus);
		
		// Add the original offset to result
		result.addOperand(outerIntervalOffset);

		// Add intck to count outer intervals between the upper bound and the reference date
		CalculationOperation intck = new CalculationOperation(CalculationOperators.intck);
		GenericOperand intervalOperand = GenericCalculationOperand.getStringInstance( outerInterval.toString(), dataErrorHandler);
		// The intck argument order is interval, start, end. The upper bound is the start, so the
		// count is positive when the reference date is later.
		intck.addOperand(intervalOperand);
		intck.addOperand(calculationWithUpperBound);
		intck.addOperand(referenceDate);
		result.addOperand(intck);
		
		return result;
	}


	/**
	 * Create a condition like this:
	 * cond(and(
	 * 			ge(calculationWithDateColumn, intnx(outerInterval, referenceDate, outerIntervalOffset, beginning)),
	 *          le(calculationWithDateColumn, intnx(innerInterval, referenceDate, innerIntervalOffset, end)),
	 *          le(calculationWithDateColumn, intnx(outerInterval, calculationWithUpperBound, adjustedOuterIntervalOffset, sameday))),
	 *      inPeriodCalculation, outOfPeriodCalculation)
	 * @param isDataItemString
	 * @param calculationWithDateColumn
	 * @param calculationWithUpperBound
	 * @param inPeriodCalculation
	 * @param outOfPeriodCalculation
	 * @param referenceDate
	 * @param innerInterval
	 * @param outerInterval
	 * @param innerIntervalOffset
	 * @param outerIntervalOffset
	 * @param dataErrorHandler
	 * @return
	 */
	public static CalculationOperation getInstanceForCumulativePeriodWithPartialPeriod(boolean isDataItemString, CalculationOperation calculationWithDateColumn, CalculationOperation calculationWithUpperBound, 
			CalculationOperation inPeriodCalculation, CalculationOperation outOfPeriodCalculation, CalculationOperation referenceDate, SASInterval innerInterval, SASInterval outerInterval, CalculationOperation innerIntervalOffset, CalculationOperation outerIntervalOffset, DataErrorHandlerInterface dataErrorHandler) {

		// Create the condition operation cond or condstr based upon the variable type
		CalculationOperation condOperation = CalculationOperation.getConditionByType(isDataItemString);

		// Create a conditional and for the conditional operation
		CalculationOperation andOperation = new CalculationOperation(CalculationOperators.and);

		// Add the 'and' to the condition
		condOperation.addOperand(andOperation);

		// Create the greater than check for the beginning of the outer window
		CalculationOperation greaterThanOuterIntervalBeginning = CalculationOperation.getInstanceForRelativeComparisonToIntnxWith(CalculationOperators.ge, calculationWithDateColumn, referenceDate, outerIntervalOffset, outerInterval, PeriodBoundary.beginning, dataErrorHandler);
		
		// Create the less than check for the end of the inner window
		CalculationOperation lessThanInnerIntervalEnd = CalculationOperation.getInstanceForRelativeComparisonToIntnxWith(CalculationOperators.le, calculationWithDateColumn, referenceDate, innerIntervalOffset, innerInterval, PeriodBoundary.end, dataErrorHandler);
		
		// Add the two conditions to the andOperation
		andOperation.addOperand(greaterThanOuterIntervalBeginning);
		andOperation.addOperand(lessThanInnerIntervalEnd);
		
		// Create the less than check against the same day of the upper bound
		CalculationOperation lessThanOrEqualCalculation = new CalculationOperation(CalculationOperators.le);
		
		// Add the date column
		lessThanOrEqualCalculation.addOperand(calculationWithDateColumn);
		
		// Construct the intnx calculation for the same day with the adjusted outer offset
		CalculationOperation adjustedOuterIntervalOffset = CalculationOperation.getInstanceForAdjustedOuterIntervalForPartial(outerIntervalOffset, outerInterval, calculationWithUpperBound, referenceDate, dataErrorHandler);
		// The same-day bound shifts the upper bound by outerIntervalOffset plus the count of outer
		// intervals from the upper bound to the reference date. This places the partial-period
		// cutoff in the same outer period as the lower bound. For example, with offset -1 and an
		// upper bound two years before the reference date, intck gives 2 and the adjusted offset
		// is 1.
		CalculationOperation sameDayCalculation = CalculationOperation.getInstanceForIntnx(calculationWithUpperBound, adjustedOuterIntervalOffset, outerInterval, PeriodBoundary.sameday, dataErrorHandler);

		lessThanOrEqualCalculation.addOperand(sameDayCalculation);
		
		// Add the lessThanOrEqualCalculation to the andOperation
		andOperation.addOperand(lessThanOrEqualCalculation);
		
		// Add the value portion to the condition
		condOperation.addOperand(inPeriodCalculation);
		
		// Add the out of period portion of the condition
		condOperation.addOperand(outOfPeriodCalculation);

		return condOperation;
	}

	/**
	 * Return the filter for checking whether outerInterval Begin <= date <= outerInterval End:
	 * and(ge(date, intnx(outerInterval, referenceDate, outerIntervalOffset, beginning)),
	 *     le(date, intnx(outerInterval, referenceDate, outerIntervalOffset, end)))
	 * 
	 * The date item is passed in as the first parameter
	 * 
	 * @return
	 */
	public static CalculationOperation getInstanceForOuterIntervalBoundFilter(CalculationOperation calculationWithDateColumn, CalculationOperation referenceDate, SASInterval outerInterval, CalculationOperation outerIntervalOffset, DataErrorHandlerInterface dataErrorHandler) {

		// Create the calculation operation
		CalculationOperation calculationOperation = new CalculationOperation(CalculationOperators.and);
		
		// Create the greater than check for the beginning of the outer window
		CalculationOperation greaterThanOuterIntervalBeginning = CalculationOperation.getInstanceForRelativeComparisonToIntnxWith(CalculationOperators.ge, calculationWithDateColumn, referenceDate, outerIntervalOffset, outerInterval, PeriodBoundary.beginning, dataErrorHandler);
		
		// Create the less than check for the end of the outer window
		CalculationOperation lessThanOuterIntervalEnd = CalculationOperation.getInstanceForRelativeComparisonToIntnxWith(CalculationOperators.le, calculationWithDateColumn, referenceDate, outerIntervalOffset, outerInterval, PeriodBoundary.end, dataErrorHandler);
		
		// Add the greater than check for the beginning of the outer window to the operation
		calculationOperation.addOperand(greaterThanOuterIntervalBeginning);
		
		// Add the less than check for the end of the outer window to the operation 
		calculationOperation.addOperand(lessThanOuterIntervalEnd);
		
		// Both comparisons use the same interval, anchor and offset, so the filter matches exactly
		// one outer period, with both ends inclusive.
		return calculationOperation;
	}

	
	
}
