/*
 * Holds an ordered list of parsed data step operations and answers queries about it by operator,
 * data item identifier and operation depth. Operations enter through the constructors, which
 * either copy another list or parse expression strings with DataStepExpressionParser, and through
 * the add and prepend methods. The clear methods filter the list by operator. Most queries walk
 * the list in order, skip null entries, compare identifiers with EqualsUtil.areEquals, and compare
 * depths either for exact equality or to find the maximum. The list is shared state:
 * getDataStepOperationList returns it directly, while the clear methods swap in a new list object.
 */
package com.ralnoro.bidata.query.datastep;

import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.util.CollectionUtil;
import com.ralnoro.bidata.util.EqualsUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DataSteps {
	
	/**
	 * Order matters here: the gatherExpands methods and
	 * getCopyOfOperationsAfterOperatorAndIdentifierUsedAtDepth depend on it, and prependDataStep
	 * puts a step before all others. Null entries can reach this list through add, the list-based
	 * constructor and the addAll methods.
	 */
	List<DataStepOperation> _dataStepOperationList = new ArrayList<DataStepOperation>();
	
	public DataSteps() {
	}
	
	@Override
	public String toString() {
		// Delegates to ArrayList.toString, so each operation prints in list order, and null
		// entries print as null.
		return _dataStepOperationList.toString();
	}
	
	
	public DataSteps(DataSteps dataSteps) {
		// The copy gets its own ArrayList, so adding or removing steps on either object leaves the
		// other alone, but the DataStepOperation objects themselves are shared.
		_dataStepOperationList = new ArrayList<DataStepOperation>();
		
		// A null source yields an empty DataSteps rather than an exception.
		if (dataSteps != null) {
			_dataStepOperationList.addAll(dataSteps._dataStepOperationList);
		}
	}
	
	public DataSteps(List<DataStepOperation> dataStepOperationList) {
		
		_dataStepOperationList = new ArrayList<DataStepOperation>();
		// Unlike the copy constructor there is no null check, so a null list makes addAll throw
		// NullPointerException. The fresh ArrayList keeps later changes to the caller's list out
		// of this one.
		_dataStepOperationList.addAll(dataStepOperationList);
	}
	
	
	
	public void clear() {
		_dataStepOperationList.clear();
	}
	
	/**
	 * Keeps an operation when usesOperator matches any operator in the given list; null entries
	 * are dropped. The inner loop keeps testing after a match, which does not change the outcome.
	 * Example: with [drill, expand], a drill step and an expand step stay, and a step matching
	 * neither goes.
	 */
	public void clearEverythingButOperatorList(List<DataStepOperators> dataStepOperatorsList) {
		
		List<DataStepOperation> newDataStepOperationList = new ArrayList<DataStepOperation>();
		
		for (DataStepOperation dataStepOperation : _dataStepOperationList) {
			if (dataStepOperation != null) {
				boolean retainOperation = false;
				for (DataStepOperators testOperator : dataStepOperatorsList) {
					if (dataStepOperation.usesOperator(testOperator)) {
						retainOperation = true;
					}
				}
				
				if (retainOperation) {
					newDataStepOperationList.add(dataStepOperation);
				}
			}
		}
		
		// Assigning a new list instead of removing in place means a list obtained earlier from
		// getDataStepOperationList keeps the old contents.
		_dataStepOperationList = newDataStepOperationList;
	}

	
	/**
	 * Single-operator form of clearEverythingButOperatorList; null entries are dropped as well.
	 */
	public void clearEverythingButOperator(DataStepOperators dataStepOperator) {
		
		List<DataStepOperation> newDataStepOperationList = new ArrayList<DataStepOperation>();
		
		for (DataStepOperation dataStepOperation : _dataStepOperationList) {
			if (dataStepOperation != null) {
				
				if (dataStepOperation.usesOperator(dataStepOperator)) {
					newDataStepOperationList.add(dataStepOperation);
				}
			}
		}
		
		_dataStepOperationList = newDataStepOperationList;
	}
	
	
	/**
	 * Inverse of clearEverythingButOperator: steps using the operator go and the rest stay. Nulls
	 * are dropped here too, so even an operator that no step uses still strips null entries.
	 */
	public void clearOperator(DataStepOperators dataStepOperator) {
		
		List<DataStepOperation> newDataStepOperationList = new ArrayList<DataStepOperation>();
		
		for (DataStepOperation dataStepOperation : _dataStepOperationList) {
			if (dataStepOperation != null) {
				
				if (!dataStepOperation.usesOperator(dataStepOperator)) {
					newDataStepOperationList.add(dataStepOperation);
				}
			}
		}
		
		_dataStepOperationList = newDataStepOperationList;
	}
	
	
	// ---------------------------------------------------------------------------------------------
	
	
	public DataSteps(List<String> dataStepList, DataErrorHandlerInterface dataErrorHandler) {
		
		_dataStepOperationList = new ArrayList<DataStepOperation>();
		
		// A null list gives an empty DataSteps.
		if (dataStepList != null) {
			for (String dataStepString : dataStepList) {
				
				
				// Parse and validate the data step definition ...
				
				
				boolean swapOutParametersForResolvedValues = true;
				// swapOutParametersForResolvedValues is true in every parse call in this class.
				// The parse result is appended as returned, without the null filter that
				// addDataStep(DataStepOperation) applies.
				DataStepOperation dataStepOperation = DataStepExpressionParser.parse(dataStepString, swapOutParametersForResolvedValues, dataErrorHandler);

				_dataStepOperationList.add(dataStepOperation);
			}  
		}
	}
	
	/**
	 * Builds a DataSteps of at most one operation; a null expression gives an empty one.
	 */
	public DataSteps(String expression, DataErrorHandlerInterface dataErrorHandler) {

		_dataStepOperationList = new ArrayList<DataStepOperation>();
		
		if (expression != null) {
	
					
			// Parse and validate the data step definition ...
			
			boolean swapOutParametersForResolvedValues = true;
			DataStepOperation dataStepOperation = DataStepExpressionParser.parse(expression, swapOutParametersForResolvedValues, dataErrorHandler);
			
			_dataStepOperationList.add(dataStepOperation);
		}
	}
	
	
	

	/**
	 * The other object's operations are appended by reference; its list object stays separate, but
	 * the operations are shared.
	 */
	public void addAll(DataSteps otherDataSteps) {
		
		if (otherDataSteps != null) {
			_dataStepOperationList.addAll(otherDataSteps._dataStepOperationList);
		}
	}
	

	/**
	 * Appends in the given order after the existing steps. Null entries inside the list are kept,
	 * and a null list is ignored.
	 */
	public void addAll(List<DataStepOperation> differentSectionBrushDataSteps) {

		if (differentSectionBrushDataSteps != null) {
		
			_dataStepOperationList.addAll(differentSectionBrushDataSteps);
		}
	}
	
	
	/**
	 * Inserting at index 0 shifts every existing step back by one, so ordered scans such as the
	 * gatherExpands methods see this step first.
	 */
	public void prependDataStep(DataStepOperation dataStepOperation) {
		
		if (dataStepOperation != null) {
			_dataStepOperationList.add(0, dataStepOperation);
		}
	}

	
	/**
	 * Null operations are ignored here, unlike add, which appends them.
	 */
	public void addDataStep(DataStepOperation dataStepOperation) {
		
		if (dataStepOperation != null) {
			_dataStepOperationList.add(dataStepOperation);
		}
	}
	

	public void addDataStepList(List<DataStepOperation> dataStepOperationList) {
		
		if (dataStepOperationList != null) {
			_dataStepOperationList.addAll(dataStepOperationList);
		}
	}
	

	/**
	 * Returns the live internal list, not a copy: callers that add or remove through it change
	 * this object. A reference kept across a clear call goes stale, because those methods replace
	 * the list.
	 */
	public List<DataStepOperation> getDataStepOperationList() {
		return _dataStepOperationList;
	}
	
	
	// ---------------------------------------------------------------------------------------------

	public void addDataStep(String expression, DataErrorHandlerInterface dataErrorHandler) {

		// Parses one expression and appends the result without a null check; a null expression is
		// ignored.
		if (expression != null) {
	
					
			// Parse and validate the data step definition ...
			
			boolean swapOutParametersForResolvedValues = true;
			DataStepOperation dataStepOperation = DataStepExpressionParser.parse(expression, swapOutParametersForResolvedValues, dataErrorHandler);
			
			_dataStepOperationList.add(dataStepOperation);
		}
	}

	// ---------------------------------------------------------------------------------------------
	

	public boolean areDataStepsDefined() {
		
		boolean result = false;
		// Null entries count toward size, so a list holding only nulls reports true.
		if (_dataStepOperationList != null && _dataStepOperationList.size() > 0) {
			result = true;
		}
		
		return result;
	}


	
	
	public boolean autoConstructHierarchy() {
		
		// Examine the data steps ... if we have auto constructing hierarchy ...
		
		boolean result = false;
		
		
		List<DataStepOperation> dataStepOperationList = getDataStepOperationList();
		// Scans every entry without stopping early and gives true when any operation uses
		// autoHierarchy, the same answer as isOperatorUsed(DataStepOperators.autoHierarchy).
		for (DataStepOperation dataStepOperation : dataStepOperationList) {
			if (dataStepOperation != null) {
				
				if (dataStepOperation.usesOperator(DataStepOperators.autoHierarchy)) {
					
					result = true;
				}
			}
		}
		
		return result;
	}
	
	
	
	/**
	 * Keeps one expand or expandAll per data item, the deepest. On equal depth the later operation
	 * wins because of >=. Example: expand at depth 1 then expandAll at depth 1 on the same item
	 * keeps the expandAll. Null entries are skipped. Result order
	 * follows HashMap iteration, not list order.
	 */
	public List<DataStepOperation> getDeepestExpandOperations() {

		// Keyed by getDataItemIdentifier. HashMap accepts a null key, so operations with no
		// identifier share one slot.
		Map<String, DataStepOperation> identifierToExpandOperationMap = new HashMap<String, DataStepOperation>();
		
		
		List<DataStepOperation> dataStepsToExamine = getDataStepOperationList();
		
		for (DataStepOperation dataStepOperation : dataStepsToExamine) {

			
			if (dataStepOperation != null && (dataStepOperation.usesOperator(DataStepOperators.expand) || dataStepOperation.usesOperator(DataStepOperators.expandAll))) {
				
				String identifier = dataStepOperation.getDataItemIdentifier();
				
				if (identifierToExpandOperationMap.containsKey(identifier)) {
					
					DataStepOperation existingOperation = identifierToExpandOperationMap.get(identifier);
					// Example: for item X, depths 2 then 1 keep the depth 2 operation, while
					// depths 1 then 3 replace it with the depth 3 one.
					if (dataStepOperation.getOperationDepth() >= existingOperation.getOperationDepth()) {
						// Replace it ...
						identifierToExpandOperationMap.put(identifier, dataStepOperation);
					}
					
					
				} else {
					
					identifierToExpandOperationMap.put(identifier, dataStepOperation);
				}

				
			}
		}
		
		List<DataStepOperation> expandList = new ArrayList<DataStepOperation>();
		
		
		Set<Map.Entry<String, DataStepOperation>> entries = identifierToExpandOperationMap.entrySet();
		for (Map.Entry<String,DataStepOperation> entry : entries) {
			
			DataStepOperation value = entry.getValue();

			expandList.add(value);
		}
		
		
		return expandList;
	}
	
	
	
	
	/**
	 * Same selection as getDeepestExpandOperations for drill: deepest per item, later wins a tie,
	 * nulls skipped, map order.
	 */
	public List<DataStepOperation> getDrillOperations() {

		// Only drill operations are considered, so expand steps on the same item never compete
		// here.
		Map<String, DataStepOperation> identifierToDrillOperationMap = new HashMap<String, DataStepOperation>();
		
		
		List<DataStepOperation> dataStepsToExamine = getDataStepOperationList();
		
		for (DataStepOperation dataStepOperation : dataStepsToExamine) {

			
			if (dataStepOperation != null && dataStepOperation.usesOperator(DataStepOperators.drill)) {
				
				String identifier = dataStepOperation.getDataItemIdentifier();
				
				if (identifierToDrillOperationMap.containsKey(identifier)) {
					
					DataStepOperation existingOperation = identifierToDrillOperationMap.get(identifier);
					if (dataStepOperation.getOperationDepth() >= existingOperation.getOperationDepth()) {
						// Replace it ...
						identifierToDrillOperationMap.put(identifier, dataStepOperation);
					}
					
				} else {
					
					identifierToDrillOperationMap.put(identifier, dataStepOperation);
				}

				
			}
		}
		
		List<DataStepOperation> drillList = new ArrayList<DataStepOperation>();
		
		
		Set<Map.Entry<String, DataStepOperation>> entries = identifierToDrillOperationMap.entrySet();
		for (Map.Entry<String,DataStepOperation> entry : entries) {
			
			DataStepOperation value = entry.getValue();

			drillList.add(value);
		}
		
		
		return drillList;
	}


	/**
	 * Collects every non-null operation whose identifier equals the argument, whatever its
	 * operator, in list order. EqualsUtil.areEquals decides the comparison, including any null
	 * handling.
	 */
	public List<DataStepOperation> getListOfOperationsMatchingDataItemIdentifier(String dataItemIdentifier) {
		
		List<DataStepOperation> resultDataStepOperationList = new ArrayList<DataStepOperation>();
		
		List<DataStepOperation> dataStepOperationList = getDataStepOperationList();
		
		
		for (DataStepOperation dataStepOperation : dataStepOperationList) {
			
			if (dataStepOperation != null) {
				
				String dataStepDataItemIdentifier = dataStepOperation.getDataItemIdentifier();
				
				if (EqualsUtil.areEquals(dataItemIdentifier, dataStepDataItemIdentifier)) {
					resultDataStepOperationList.add(dataStepOperation);
				}
			}
		}
		
		
		return resultDataStepOperationList;
	}

	


	/**
	 * Depth must match exactly, so a deeper step does not count for a shallower query.
	 */
	public List<String> getListOfIdentifiersMatchingOperationAndDepth(DataStepOperators dataStepOperator, int depth) {
		
		Set<String> identifierSet = new HashSet<String>();
		
		List<DataStepOperation> dataStepOperationList = getDataStepOperationList();
		
		
		for (DataStepOperation dataStepOperation : dataStepOperationList) {
			
			if (dataStepOperation != null) {
				
				if (dataStepOperation.usesOperator(dataStepOperator) && depth == dataStepOperation.getOperationDepth()) { // STRICTY EQUAL
					identifierSet.add(dataStepOperation.getDataItemIdentifier());
				}
			}
		}
		
		// The HashSet removes duplicates and its order is unspecified. Example: expand X at 1,
		// expand X at 1 and expand Y at 2, queried for expand at depth 1, gives [X].
		return new ArrayList<String>(identifierSet);
	}
	
	

	public List<DataStepOperation> getListOfOperationsMatchingOperatorAndDataItem(DataStepOperators dataStepOperator, String dataItemIdentifier) {
	
		List<DataStepOperation> resultDataStepOperationList = new ArrayList<DataStepOperation>();
		
		List<DataStepOperation> dataStepOperationList = getDataStepOperationList();
		
		
		for (DataStepOperation dataStepOperation : dataStepOperationList) {
			
			if (dataStepOperation != null) {
				
				if (dataStepOperation.usesOperator(dataStepOperator)) {
					
					String dataStepDataItemIdentifier = dataStepOperation.getDataItemIdentifier();
					
					if (EqualsUtil.areEquals(dataItemIdentifier, dataStepDataItemIdentifier)) {
						resultDataStepOperationList.add(dataStepOperation);
					}
				}
			}
		}
		
		return resultDataStepOperationList;
	}

	
	/**
	 * Gives the same list as getListOfDataStepOperationsWithOperator, and the same operations that
	 * getDataStepsUsingDataStepOperator wraps.
	 */
	public List<DataStepOperation> getListOfOperationsMatchingOperator(DataStepOperators dataStepOperator) {
		
		List<DataStepOperation> resultDataStepOperationList = new ArrayList<DataStepOperation>();
		
		List<DataStepOperation> dataStepOperationList = getDataStepOperationList();
		
		for (DataStepOperation dataStepOperation : dataStepOperationList) {
			
			if (dataStepOperation != null) {
				
				if (dataStepOperation.usesOperator(dataStepOperator)) {
					resultDataStepOperationList.add(dataStepOperation);
				}
			}
		}
		
		return resultDataStepOperationList;
	}

	
	public boolean isOperatorUsed(DataStepOperators dataStepOperator) {
		
		boolean result = false;
		
		
		List<DataStepOperation> dataStepOperationList = getDataStepOperationList();
		
		for (DataStepOperation dataStepOperation : dataStepOperationList) {
			
			if (dataStepOperation != null) {
				if (dataStepOperation.usesOperator(dataStepOperator)) {
					result = true;
					// Only existence matters, so the scan stops at the first match.
					break; // we're done ...
				}
			}
		}
		
		return result;
	}
	
	
	
	
	/**
	 * Operator and identifier must both match on the same operation, not on two separate steps.
	 */
	public boolean isOperatorAndIdentifierUsed(DataStepOperators dataStepOperator, String identifier) {
		
		boolean result = false;
		
		List<DataStepOperation> dataStepOperationList = getDataStepOperationList();
		
		for (DataStepOperation dataStepOperation : dataStepOperationList) {
			
			if (dataStepOperation != null) {
				if (dataStepOperation.usesOperator(dataStepOperator)) {
					
					if (EqualsUtil.areEquals(dataStepOperation.getDataItemIdentifier(), identifier)) {
						result = true;
						break; // we're done ...
					}
				}
			}
		}
		
		return result;
	}
	
	
	/**
	 * Example: a step at depth 2 does not satisfy a query for depth 1, even though it is deeper.
	 */
	public boolean isOperatorAndIdentifierUsedAtDepth(DataStepOperators dataStepOperator, String identifier, int depth) {
		
		boolean result = false;
		
		List<DataStepOperation> dataStepOperationList = getDataStepOperationList();
		
		for (DataStepOperation dataStepOperation : dataStepOperationList) {
			
			if (dataStepOperation != null) {
				if (dataStepOperation.usesOperator(dataStepOperator)) {
					
					if (EqualsUtil.areEquals(dataStepOperation.getDataItemIdentifier(), identifier)) {
						
						if (depth == dataStepOperation.getOperationDepth()) { // STRICTLY EQUAL
						
							result = true;
							break; // we're done ...
						}
					}
				}
			}
		}
		
		return result;
	}


	/**
	 * Returns the non-null operations that follow the first step matching operator, identifier and
	 * exact depth; later matching steps are copied like any other. Example: [A, M, B, M] gives [B,
	 * M]. With no match the result is empty.
	 */
	public DataSteps getCopyOfOperationsAfterOperatorAndIdentifierUsedAtDepth(DataStepOperators dataStepOperator, String identifier, int depth) {

		List<DataStepOperation> newDataStepOperationList = new ArrayList<DataStepOperation>();

		
		boolean found = false;
		
		List<DataStepOperation> dataStepOperationList = getDataStepOperationList();
		
		for (DataStepOperation dataStepOperation : dataStepOperationList) {
			
			if (dataStepOperation != null) {
				
				
				// Testing found before the match test below is what leaves the matching step
				// itself out; swapping the two blocks would include it.
				if (found) { // we're after ...
					newDataStepOperationList.add(dataStepOperation);
				}
				
				
				if (dataStepOperation.usesOperator(dataStepOperator)) {
					
					if (EqualsUtil.areEquals(dataStepOperation.getDataItemIdentifier(), identifier)) {
						
						if (depth == dataStepOperation.getOperationDepth()) { // STRICTLY EQUAL

							found = true;
	
						}
					}
				}
				
				
			}
		}
		
		return new DataSteps(newDataStepOperationList);
	}
	
	
	// ---------------------------------------------------------------------------------------------
	

	
	
	public List<DataStepOperation> getListOfDataStepOperationsWithOperatorInList(List<DataStepOperators> dataStepOperatorMatchList) {
		
		List<DataStepOperation> matchingList = new ArrayList<DataStepOperation>();
		
		List<DataStepOperation> dataStepOperationList = getDataStepOperationList();
		
		for (DataStepOperation dataStepOperation : dataStepOperationList) {
			
			if (dataStepOperation != null) {
				
				// Matches on getOperator() through CollectionUtil.isItemInList instead of
				// usesOperator, unlike the other filters here.
				boolean inList = CollectionUtil.isItemInList(dataStepOperation.getOperator(), dataStepOperatorMatchList);
				
				if (inList) {
					
					matchingList.add(dataStepOperation);
				}
			}
		}
		
		return matchingList;
	}
	
	
	
	public List<DataStepOperation> getListOfDataStepOperationsWithOperator(DataStepOperators dataStepOperator) {
		
		List<DataStepOperation> matchingList = new ArrayList<DataStepOperation>();
		
		List<DataStepOperation> dataStepOperationList = getDataStepOperationList();
		
		for (DataStepOperation dataStepOperation : dataStepOperationList) {
			
			if (dataStepOperation != null) {
				
				if (dataStepOperation.usesOperator(dataStepOperator)) {
					
					matchingList.add(dataStepOperation);
				}
			}
		}
		
		return matchingList;
	}
	
	
	
	/**
	 * Filters the same way as getListOfOperationsMatchingOperatorAndDataItem.
	 */
	public List<DataStepOperation> getListOfDataStepOperationsWithOperatorAndIdentifier(DataStepOperators dataStepOperator, String identifier) {
		
		List<DataStepOperation> matchingList = new ArrayList<DataStepOperation>();
		
		List<DataStepOperation> dataStepOperationList = getDataStepOperationList();
		
		for (DataStepOperation dataStepOperation : dataStepOperationList) {
			
			if (dataStepOperation != null) {
				
				if (dataStepOperation.usesOperator(dataStepOperator)) {
								
					if (EqualsUtil.areEquals(dataStepOperation.getDataItemIdentifier(), identifier)) {
						
						matchingList.add(dataStepOperation);
					}
				}
			}
		}
		
		return matchingList;
	}
	
	
	
	/**
	 * List form of isOperatorAndIdentifierUsedAtDepth: collects every match in list order instead
	 * of stopping at the first.
	 */
	public List<DataStepOperation> getListOfDataStepOperationsWithOperatorAndIdentifierUsedAtDepth(DataStepOperators dataStepOperator, String identifier, int depth) {
		
		List<DataStepOperation> matchingList = new ArrayList<DataStepOperation>();
		
		List<DataStepOperation> dataStepOperationList = getDataStepOperationList();
		
		for (DataStepOperation dataStepOperation : dataStepOperationList) {
			
			if (dataStepOperation != null) {
				
				if (dataStepOperation.usesOperator(dataStepOperator)) {
					
					if (EqualsUtil.areEquals(dataStepOperation.getDataItemIdentifier(), identifier)) {
						
						if (depth == dataStepOperation.getOperationDepth()) { // STRICTLY EQUAL

							matchingList.add(dataStepOperation);
						}
					}
				}
			}
		}
		
		return matchingList;
	}

	// ---------------------------------------------------------------------------------------------
	
	public List<DataStepOperation> gatherExpandsRemovingExpandsUsedInExpandAllAtOurDepthOrOneLower(String dataItemIdentifier, int expansionDepth) {

		List<DataStepOperation> expandOperationList = new ArrayList<DataStepOperation>();
		List<DataStepOperation> dataStepOperationList = getDataStepOperationList();
		
		
		
		// List order decides the result, because each qualifying expandAll clears only the expands
		// gathered before it. Example with expansionDepth 1: [expand X@1, expandAll X@2, expand
		// X@1'] returns [expand X@1']. [expand X@1, expandAll X@0] returns [expand X@1], since 0
		// is neither 1 nor 2.
		for (DataStepOperation dataStepOperation : dataStepOperationList) {
			
			if (dataStepOperation != null) {
				
				
				if (dataStepOperation.usesOperator(DataStepOperators.expand)) {
					
					if (EqualsUtil.areEquals(dataStepOperation.getDataItemIdentifier(), dataItemIdentifier)) {
						
						if (expansionDepth == dataStepOperation.getOperationDepth()) { 
			
							// This expand is at our depth, so use!!
							
							expandOperationList.add(dataStepOperation);
							
						}
					}
				}


				if (dataStepOperation.usesOperator(DataStepOperators.expandAll)) {
	
					if (EqualsUtil.areEquals(dataStepOperation.getDataItemIdentifier(), dataItemIdentifier)) {
						
						
						if (expansionDepth + 1 == dataStepOperation.getOperationDepth()) { // STRICTLY EQUAL ...
							
							// An expand all one level deeper also discards the expands gathered so far ...
							
							expandOperationList.clear();
						}
						
						
						if (expansionDepth == dataStepOperation.getOperationDepth()) { 
			
							expandOperationList.clear(); // There is an expand all at our level, so all expands must be ignored ...
						}
						
					}
				}
			}
		}
		
		return expandOperationList;
	}
	
	
	
	
	
	public List<DataStepOperation> gatherExpandsRemovingExpandsUsedInExpandAllAtOurDepth(String dataItemIdentifier, int expansionDepth) {

		List<DataStepOperation> expandOperationList = new ArrayList<DataStepOperation>();
		List<DataStepOperation> dataStepOperationList = getDataStepOperationList();
		
		
		
		// Only an expandAll at exactly expansionDepth clears here. With expansionDepth 1, [expand
		// X@1, expandAll X@2] returns [expand X@1], where the method above would return an empty
		// list.
		for (DataStepOperation dataStepOperation : dataStepOperationList) {
			
			if (dataStepOperation != null) {
				
				
				if (dataStepOperation.usesOperator(DataStepOperators.expand)) {
					
					if (EqualsUtil.areEquals(dataStepOperation.getDataItemIdentifier(), dataItemIdentifier)) {
						
						if (expansionDepth == dataStepOperation.getOperationDepth()) { 
			
							// This expand is at our depth, so use!!
							
							expandOperationList.add(dataStepOperation);
							
						}
					}
				}


				if (dataStepOperation.usesOperator(DataStepOperators.expandAll)) {
	
					if (EqualsUtil.areEquals(dataStepOperation.getDataItemIdentifier(), dataItemIdentifier)) {
						
						
						if (expansionDepth == dataStepOperation.getOperationDepth()) { 
			
							expandOperationList.clear(); // There is an expand all at our level, so all expands must be ignored ...
						}
						
					}
				}
			}
		}
		
		return expandOperationList;
	}
	
	// ---------------------------------------------------------------------------------------------
	
	

	public DataSteps getDataStepsUsingDataStepOperator(DataStepOperators dataStepOperator) {
		
		List<DataStepOperation> matchingList = new ArrayList<DataStepOperation>();
		
		List<DataStepOperation> dataStepOperationList = getDataStepOperationList();
		
		for (DataStepOperation dataStepOperation : dataStepOperationList) {
			
			if (dataStepOperation != null) {
				
				if (dataStepOperation.usesOperator(dataStepOperator)) {
					
					matchingList.add(dataStepOperation);
				}
			}
		}
		
		// The new DataSteps has its own list, but the operation objects are shared with this one.
		return new DataSteps(matchingList);
	}
	
	
	public DataSteps getDataStepsUsingIdentifier(String identifier) {
		
		List<DataStepOperation> matchingList = new ArrayList<DataStepOperation>();
		
		List<DataStepOperation> dataStepOperationList = getDataStepOperationList();
		
		for (DataStepOperation dataStepOperation : dataStepOperationList) {
			
			if (dataStepOperation != null) {
				
				// Any operator qualifies; only the identifier must match.
				if (EqualsUtil.areEquals(dataStepOperation.getDataItemIdentifier(), identifier)) {
					
					matchingList.add(dataStepOperation);
				}
			}
		}
		
		return new DataSteps(matchingList);
	}
	
	
	/**
	 * Returns the greatest drill depth for the item, starting from 0. Drills at depths 1, 3 and 2
	 * give 3; no drill, or only depths at or below 0, gives 0.
	 */
	public int getDrillDepth(String dataItemIdentifier) {

		int result = 0;
		
		List<DataStepOperation> dataStepOperationList = getDataStepOperationList();
		
		for (DataStepOperation dataStepOperation : dataStepOperationList) {
			
			if (dataStepOperation != null && dataStepOperation.usesOperator(DataStepOperators.drill)) {
				
				if (EqualsUtil.areEquals(dataStepOperation.getDataItemIdentifier(), dataItemIdentifier)) {
					
					int currentDepth = dataStepOperation.getOperationDepth();
				
					if (currentDepth > result) {
						result = currentDepth;
					}
				}
			}
		}
		
		return result;
	}
	
	
	
	/**
	 * Same maximum rule as getDrillDepth, over expand and expandAll together: expand at 2 and
	 * expandAll at 4 give 4.
	 */
	public int getExpandDepth(String dataItemIdentifier) {

		int result = 0;
		
		List<DataStepOperation> dataStepOperationList = getDataStepOperationList();
		
		for (DataStepOperation dataStepOperation : dataStepOperationList) {
			
			if (dataStepOperation != null && (dataStepOperation.usesOperator(DataStepOperators.expand) || dataStepOperation.usesOperator(DataStepOperators.expandAll))) {
				
				if (EqualsUtil.areEquals(dataStepOperation.getDataItemIdentifier(), dataItemIdentifier)) {
					
					int currentDepth = dataStepOperation.getOperationDepth();
				
					if (currentDepth > result) {
						result = currentDepth;
					}
				}
			}
		}
		
		return result;
	}

	// ---------------------------------------------------------------------------------------------
	

	public void add(DataStepOperation dataStepOperation) {

		// Appends without a null check, so a null can enter the list; addDataStep is the
		// counterpart that filters nulls.
		_dataStepOperationList.add(dataStepOperation);
	}
	

	public List<String> getPostAggregateMeasuresReferenced() {
		
		List<String> postAggregateMeasureList = new ArrayList<String>();
		
		
		
		List<DataStepOperation> dataStepOperationList = getDataStepOperationList();
		
		
		// Compares getOperator() for equality with the two gather operators instead of calling
		// usesOperator.
		for (DataStepOperation dataStepOperation : dataStepOperationList) {
			
			if (dataStepOperation != null) {
				
				// ----------------------------------------------------------------------
				
				if (EqualsUtil.areEquals(dataStepOperation.getOperator(), DataStepOperators.gatherPostAggregateMinAndMaxSet)) {
					
					String identifier = dataStepOperation.getDataItemIdentifier();
					// The result follows list order and has no duplicate removal, so an item named
					// by both gather steps appears twice.
					postAggregateMeasureList.add(identifier);
				}
				
				// ----------------------------------------------------------------------
				
				if (EqualsUtil.areEquals(dataStepOperation.getOperator(), DataStepOperators.gatherPostAggregateMinAndMax)) {
					
					String identifier = dataStepOperation.getDataItemIdentifier();
					postAggregateMeasureList.add(identifier);
				}
				
				// ----------------------------------------------------------------------
				
			}
		}
		
		return postAggregateMeasureList;
	}
}
