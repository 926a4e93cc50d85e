/*
 * Holds static predicates that classify an operator string by comparing it with the toString()
 * form of CalculationOperators constants. Callers use the answers to decide how an operator treats
 * a cleared parameter, an ALL or NONE choice, or no user selection. No state is shared, so calls
 * can be made in any order.
 */
package com.ralnoro.bidata.query.calculation;

import com.ralnoro.bidata.util.EqualsUtil;

public class OperationHelper {
	
	
	/**
	 * Returns true only for the notMissing operator; null or any other string yields false.
	 */
	public static boolean isOperatorSubjectToTreatParameterClearAsMissing(String operator) {
		boolean isSubject = false;
		if ( operator != null ) {
			if ( EqualsUtil.areEquals( operator, CalculationOperators.notMissing.toString()) ) {
				isSubject = true;
			}
		}
		return isSubject;
	}


	
	/**
	 * Returns true for fifteen operators: in, eq, contains, beginswith, endswith, eqExact, notIn,
	 * ne, notcontains, ismissing, notMissing, lt, le, gt and ge. A null operator is caught by the
	 * guard and yields false.
	 */
	public static boolean isOperatorHonoringALLorNONEorNoUserSelection(String operator) {
		boolean isNoSelectionHonored = false;

		if ( operator != null) {
			// Every check runs with no early return, and the flag is only ever set to true, so the
			// order of checks does not affect the result.
			if ( EqualsUtil.areEquals( operator, CalculationOperators.in.toString()) ){
				isNoSelectionHonored = true;
			}
	
			if ( EqualsUtil.areEquals( operator, CalculationOperators.eq.toString()) ){
				isNoSelectionHonored = true;
			}
	
			if ( EqualsUtil.areEquals( operator, CalculationOperators.contains.toString()) ){
				isNoSelectionHonored = true;
			}
	
			if ( EqualsUtil.areEquals( operator, CalculationOperators.beginswith.toString()) ){
				isNoSelectionHonored = true;
			}
	
			if ( EqualsUtil.areEquals( operator, CalculationOperators.endswith.toString()) ){
				isNoSelectionHonored = true;
			}
	
			if ( EqualsUtil.areEquals( operator, CalculationOperators.eqExact.toString()) ){
				isNoSelectionHonored = true;
			}
	
			if ( EqualsUtil.areEquals( operator, CalculationOperators.notIn.toString()) ){
				isNoSelectionHonored = true;
			}
	
			if ( EqualsUtil.areEquals( operator, CalculationOperators.ne.toString()) ){
				isNoSelectionHonored = true;
			}
			if ( EqualsUtil.areEquals( operator, CalculationOperators.notcontains.toString()) ){
				isNoSelectionHonored = true;
			}

			if ( EqualsUtil.areEquals( operator, CalculationOperators.ismissing.toString()) ){
				isNoSelectionHonored = true;
			}

			if ( EqualsUtil.areEquals( operator, CalculationOperators.notMissing.toString()) ){
				isNoSelectionHonored = true;
			}

			if ( EqualsUtil.areEquals( operator, CalculationOperators.lt.toString()) ){
				isNoSelectionHonored = true;
			}

			if ( EqualsUtil.areEquals( operator, CalculationOperators.le.toString()) ){
				isNoSelectionHonored = true;
			}
			if ( EqualsUtil.areEquals( operator, CalculationOperators.gt.toString()) ){
				isNoSelectionHonored = true;
			}
			
			if ( EqualsUtil.areEquals( operator, CalculationOperators.ge.toString()) ){
				isNoSelectionHonored = true;
			}
		}
		return isNoSelectionHonored;
	}	


	/**
	 * Accepts the same fifteen operators as isOperatorHonoringALLorNONEorNoUserSelection, listed
	 * in a different order. Unlike that method, it has no explicit null guard, so the null case
	 * rests on EqualsUtil.areEquals.
	 */
	public static boolean isOperatorOneThatShouldMatchEverythingOnNoSelectionOrNull(String operator) {
		boolean isOkToMatchAll = false;
		
		if ( EqualsUtil.areEquals( operator, CalculationOperators.in.toString()) ){
			isOkToMatchAll = true;
		}

		if ( EqualsUtil.areEquals( operator, CalculationOperators.notIn.toString()) ){
			isOkToMatchAll = true;
		}
		if ( EqualsUtil.areEquals( operator, CalculationOperators.eq.toString()) ){
			isOkToMatchAll = true;
		}

		if ( EqualsUtil.areEquals( operator, CalculationOperators.eqExact.toString()) ){
			isOkToMatchAll = true;
		}

		if ( EqualsUtil.areEquals( operator, CalculationOperators.contains.toString()) ){
			isOkToMatchAll = true;
		}
		if ( EqualsUtil.areEquals( operator, CalculationOperators.notcontains.toString()) ){
			isOkToMatchAll = true;
		}

		if ( EqualsUtil.areEquals( operator, CalculationOperators.beginswith.toString()) ){
			isOkToMatchAll = true;
		}

		if ( EqualsUtil.areEquals( operator, CalculationOperators.endswith.toString()) ){
			isOkToMatchAll = true;
		}

		if ( EqualsUtil.areEquals( operator, CalculationOperators.ismissing.toString()) ){
			isOkToMatchAll = true;
		}

		if ( EqualsUtil.areEquals( operator, CalculationOperators.notMissing.toString()) ){
			isOkToMatchAll = true;
		}
		
		if ( EqualsUtil.areEquals( operator, CalculationOperators.ne.toString()) ){
			isOkToMatchAll = true;
		}
		if ( EqualsUtil.areEquals( operator, CalculationOperators.lt.toString()) ){
			isOkToMatchAll = true;
		}

		if ( EqualsUtil.areEquals( operator, CalculationOperators.le.toString()) ){
			isOkToMatchAll = true;
		}
		if ( EqualsUtil.areEquals( operator, CalculationOperators.gt.toString()) ){
			isOkToMatchAll = true;
		}
		
		if ( EqualsUtil.areEquals( operator, CalculationOperators.ge.toString()) ){
			isOkToMatchAll = true;
		}

		return isOkToMatchAll;
	}

	/**
	 * Delegates directly, so the operators that match everything on ALL are exactly the ones that
	 * match nothing on NONE; for example, eq yields true for both, and ne yields false for both.
	 */
	public static boolean isOperatorOneThatShouldMatchNothingOnNone(String operator) {
		return isOperatorOneThatShouldMatchEverythingOnAll(operator);


	}

	/**
	 * Accepts only six positive matching operators: in, eq, eqExact, contains, beginswith and
	 * endswith. Negated, missing-value and ordering operators such as notIn, ne, ismissing and lt
	 * return false.
	 */
	public static boolean isOperatorOneThatShouldMatchEverythingOnAll(
			String operator) {
		boolean isOkToMatchAll = false;

		if ( EqualsUtil.areEquals( operator, CalculationOperators.in.toString()) ){
			isOkToMatchAll = true;
		}
		if ( EqualsUtil.areEquals( operator, CalculationOperators.eq.toString()) ){
			isOkToMatchAll = true;
		}

		if ( EqualsUtil.areEquals( operator, CalculationOperators.eqExact.toString()) ){
			isOkToMatchAll = true;
		}

		if ( EqualsUtil.areEquals( operator, CalculationOperators.contains.toString()) ){
			isOkToMatchAll = true;
		}
		if ( EqualsUtil.areEquals( operator, CalculationOperators.beginswith.toString()) ){
			isOkToMatchAll = true;
		}

		if ( EqualsUtil.areEquals( operator, CalculationOperators.endswith.toString()) ){
			isOkToMatchAll = true;
		}
		return isOkToMatchAll;
		
	}
}
