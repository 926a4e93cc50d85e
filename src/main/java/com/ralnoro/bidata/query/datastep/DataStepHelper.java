/*
 * Static queries over the data steps stored in QueryProperties. Each helper first narrows the
 * steps to those using a given operator. Lookups by name then check the operations that match a
 * data item identifier. Lookups by position read the operand list of the first operation with that
 * operator, and the bounds helpers fix that position at 0, 1 or 2. A missing match yields false,
 * NaN, null or an empty list, and only the positional and list helpers tolerate a null
 * QueryProperties.
 */
package com.ralnoro.bidata.query.datastep;

import com.ralnoro.bidata.query.QueryProperties;

import java.util.ArrayList;
import java.util.List;

public class DataStepHelper {

	/**
	 * True when at least one operation that uses the operator matches the name; a null list counts
	 * as no match.
	 */
	public static boolean hasDataStepWithIdentifier(QueryProperties queryProperties, String name, DataStepOperators dataStepOperator) {
		boolean returnValue = false;
		DataSteps matchingDataSteps = queryProperties.getDataSteps().getDataStepsUsingDataStepOperator(dataStepOperator);
		List<DataStepOperation> dataStepOperationList = matchingDataSteps.getListOfOperationsMatchingDataItemIdentifier(name);
		if (dataStepOperationList != null && dataStepOperationList.size() > 0) {
			returnValue = true;
		}
		return returnValue;
	}

	public static Double getFirstNumberForDataStepWithIdentifier(QueryProperties queryProperties, String name, DataStepOperators dataStepOperator) {
		DataSteps matchingDataSteps = queryProperties.getDataSteps().getDataStepsUsingDataStepOperator(dataStepOperator);
		List<DataStepOperation> dataStepOperationList = matchingDataSteps.getListOfOperationsMatchingDataItemIdentifier(name);
		if (dataStepOperationList != null && dataStepOperationList.size() > 0) {
			for (DataStepOperation dataStepOperation : dataStepOperationList) {
				Double number = dataStepOperation.getFirstNumber();
				// Returns on the first iteration, so only the first matching operation's number is
				// ever used.
				return number;
			}	
		}
		// NaN, not null, signals that no operation matched; callers must test it with
		// Double.isNaN, because NaN never equals itself.
		return Double.NaN;
	}

	public static boolean dataStepWithIdentifierHasString(QueryProperties queryProperties, String name, DataStepOperators dataStepOperator, String stringToLookFor) {
		DataSteps matchingDataSteps = queryProperties.getDataSteps().getDataStepsUsingDataStepOperator(dataStepOperator);
		List<DataStepOperation> dataStepOperationList = matchingDataSteps.getListOfOperationsMatchingDataItemIdentifier(name);
		if (dataStepOperationList != null && dataStepOperationList.size() > 0) {
			for (DataStepOperation dataStepOperation : dataStepOperationList) {
				// Checks every matching operation and stops at the first one that contains the
				// string; null entries are skipped.
				if (dataStepOperation != null && dataStepOperation.containsString(stringToLookFor)) {
					return true;
				}
			}	
		}
		return false;
	}

	/**
	 * Reads only the first operation with the operator. Returns null when the query properties are
	 * null, no such operation exists, the index is past the end of the operand list, or the
	 * operand there is not a generic operand that holds a data item identifier.
	 */
	public static String getDataItemIdentifierForOperandAtIndex(QueryProperties queryProperties, DataStepOperators dataStepOperator, int operandIndex) {
		String identifier = null;
		
		if (queryProperties != null) {
			DataSteps dataSteps = queryProperties.getDataSteps();
			List<DataStepOperation> dataStepOperationList = dataSteps.getListOfDataStepOperationsWithOperator(dataStepOperator);
			if (dataStepOperationList != null && dataStepOperationList.size() > 0) {
				DataStepOperation dataStepOperation = dataStepOperationList.get(0);
				if (dataStepOperation != null) {
					List<DataStepOperandInterface> dataStepOperandList = dataStepOperation.getOperandList();
					if (dataStepOperandList != null && dataStepOperandList.size() > operandIndex) {
						DataStepOperandInterface dataStepOperand = dataStepOperandList.get(operandIndex);
						if (dataStepOperand instanceof GenericDataStepOperand) {
							GenericDataStepOperand genericDataStepOperand = (GenericDataStepOperand)dataStepOperand;
							if (genericDataStepOperand.isDataItemIdentifier()) {
								identifier = genericDataStepOperand.getDataItemIdentifier();
							}
						}
					}	
				}
			}
		}

		return identifier;		
	}

	/**
	 * Collects identifiers from every generic operand of every operation with the operator, in
	 * operation order and then operand order. Duplicates are kept and null identifiers are
	 * dropped, and an empty list, never null, comes back when nothing matches.
	 */
	public static List<String> getDataItemIdentifiersReferencedByOperator(QueryProperties queryProperties, DataStepOperators dataStepOperator) {
		List<String> identifiersReferencedList = new ArrayList<String>();
		String identifier = null;
		
		if (queryProperties != null) {
			DataSteps dataSteps = queryProperties.getDataSteps();
			List<DataStepOperation> dataStepOperationList = dataSteps.getListOfDataStepOperationsWithOperator(dataStepOperator);
			if (dataStepOperationList != null && dataStepOperationList.size() > 0) {
				for (DataStepOperation dataStepOperation : dataStepOperationList) {
					List<DataStepOperandInterface> dataStepOperandList = dataStepOperation.getOperandList();
					for (DataStepOperandInterface dataStepOperand : dataStepOperandList) {
						if (dataStepOperand instanceof GenericDataStepOperand) {
							GenericDataStepOperand genericDataStepOperand = (GenericDataStepOperand)dataStepOperand;
							if (genericDataStepOperand.isDataItemIdentifier()) {
								identifier = genericDataStepOperand.getDataItemIdentifier();
								if (identifier != null) {
									identifiersReferencedList.add(identifier);
								}
							}
						}
					}	
				}
			}
		}

		return identifiersReferencedList;		
	}
	
	/**
	 * The bounds helpers map onto fixed operand positions of the first operation with the
	 * operator: the item at 0, the minimum at 1 and the maximum at 2.
	 */
	public static String getDataItemIdentifierForBounds(QueryProperties queryProperties, DataStepOperators dataStepOperator) {
		return getDataItemIdentifierForOperandAtIndex(queryProperties, dataStepOperator, 0);
	}

	public static String getDataItemIdentifierForBoundsMin(QueryProperties queryProperties, DataStepOperators dataStepOperator) {
		return getDataItemIdentifierForOperandAtIndex(queryProperties, dataStepOperator, 1);
	}

	public static String getDataItemIdentifierForBoundsMax(QueryProperties queryProperties, DataStepOperators dataStepOperator) {
		return getDataItemIdentifierForOperandAtIndex(queryProperties, dataStepOperator, 2);
	}
}
