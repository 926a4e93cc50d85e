/*
 * Models one node of a data-step expression tree: an operator and a positional list of operands,
 * where an operand may itself be a nested operation or an ordered list. Most query methods walk
 * the operand list in order, and some recurse into nested operations and ordered lists, to find
 * identifiers, constants or operations that use a given operator. getExpressionAsString renders
 * the tree as operator(arg,arg,...). cancels checks whether this operation undoes another one on
 * the same data item, by pairing operators and then comparing operand lists or depths. Copies
 * build a new list but share the operand objects.
 */
package com.ralnoro.bidata.query.datastep;

import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.query.abstractExpression.ConstantModifiers;
import com.ralnoro.bidata.query.abstractExpression.GenericOperand;
import com.ralnoro.bidata.util.EqualsUtil;

import java.util.ArrayList;
import java.util.List;

public class DataStepOperation implements DataStepOperandInterface {
	/**
	 * getOperationDepth and getExpressionAsString call methods on this directly, so they need it
	 * to be non-null; the is* checks test for null first.
	 */
	DataStepOperators _operator;
	/**
	 * Operands are positional: expandAll and collapseAll read their depth from index 1, and
	 * rankAllOther reads it from index 0.
	 */
	List<DataStepOperandInterface> _operandList = new ArrayList<DataStepOperandInterface>();


	public DataStepOperation(DataStepOperators operator) {
		_operator = operator;
	}


	/**
	 * Only the list is new; nested operations are the same objects, so changing one through the
	 * copy also changes the source.
	 */
	public DataStepOperation(DataStepOperation dataStepOperation) {
		super();
		_operator = dataStepOperation._operator;
		_operandList = new ArrayList<DataStepOperandInterface>();
		for (DataStepOperandInterface dataStepOperand : dataStepOperation._operandList) {
			_operandList.add(dataStepOperand);
		}
	}
	
	
	public void addOperand(DataStepOperandInterface operand) {
		_operandList.add(operand);
	}


	public DataStepOperators getOperator() {
		return _operator;
	}


	public void setOperator(DataStepOperators operator) {
		_operator = operator;
	}
	
	
	/**
	 * Cuts every ordered-list operand down to its first depth strings, and rebuilds it through
	 * getInstance with the given handler; other operands are shared. For example, [a,b,c] with
	 * depth 2 becomes [a,b]. depth must not exceed the size of any ordered list, or get throws
	 * IndexOutOfBoundsException.
	 */
	static public DataStepOperation copyWithDepth(DataStepOperation dataStepOperation, int depth,  DataErrorHandlerInterface dataErrorHandler) {
		DataStepOperation newDataStepOperation = new DataStepOperation(dataStepOperation._operator);
		newDataStepOperation._operandList = new ArrayList<DataStepOperandInterface>();
		for (int index=0; index<dataStepOperation._operandList.size(); index++) {
			DataStepOperandInterface operand = dataStepOperation._operandList.get(index);
			if (operand instanceof OrderedListDataStepOperand) {
				OrderedListDataStepOperand orderedListOperand = (OrderedListDataStepOperand) operand;
				List<String> stringList = orderedListOperand.getAsStringList();
				
				List<String> newList = new ArrayList<String>();
				for (int valueIndex=0; valueIndex<depth; valueIndex++) {
					newList.add(stringList.get(valueIndex));
				}
				
				newDataStepOperation._operandList.add(OrderedListDataStepOperand.getInstance(newList, dataErrorHandler));
				
			} else {
				newDataStepOperation._operandList.add(operand);
			}
		}
		return newDataStepOperation;
	}
	
	/*
	 * Returns -1 when the operator carries no depth.
	 */
	public int getOperationDepth() {
		// For expand, collapse and drill the depth is the size of the longest ordered-list
		// operand; lists of sizes 2 and 3 give 3.
		int result = -1;
		if (_operator.equals(DataStepOperators.expand) ||
			_operator.equals(DataStepOperators.collapse) ||
			_operator.equals(DataStepOperators.drill)) {
			for (DataStepOperandInterface operand : _operandList) {
				if (operand instanceof OrderedListDataStepOperand) {
					int size = ((OrderedListDataStepOperand) operand).getSize();
					if (size > result) {
						result = size;
					}
				}
			}
		}
		
		// The depth is the second operand's text parsed as an int, so "2" gives 2. The operation
		// needs at least two operands and a numeric value, or get or parseInt throws.
		if (_operator.equals(DataStepOperators.expandAll) ||
			_operator.equals(DataStepOperators.collapseAll)) {
			DataStepOperandInterface dataStepOperand = _operandList.get(1); 
			if (dataStepOperand instanceof GenericDataStepOperand) {
				String value = ((GenericDataStepOperand) dataStepOperand).getValue();
				result = Integer.parseInt(value);
			}
		}
		
		// Same parse as above, but from the first operand.
		if (_operator.equals(DataStepOperators.rankAllOther)) {
			DataStepOperandInterface dataStepOperand = _operandList.get(0); 
			if (dataStepOperand instanceof GenericDataStepOperand) {
				String value = ((GenericDataStepOperand) dataStepOperand).getValue();
				result = Integer.parseInt(value);
			}
		}
		
		return result;
	}

	
	/**
	 * A null operator yields false here instead of throwing; the two checks below work the same
	 * way.
	 */
	public boolean isMemberExpansion() {
		boolean result = false;
		if (_operator!=null && 
				_operator.equals(DataStepOperators.expand)) {
			result = true;
		}
		return result;
	}
	
	
	public boolean isMemberCollapse() {
		boolean result = false;
		if (_operator!=null && 
				_operator.equals(DataStepOperators.collapse)) {
			result = true;
		}
		return result;
	}

	
	public boolean isExpandAll() {
		boolean result = false;
		if (_operator!=null && 
				_operator.equals(DataStepOperators.expandAll)) {
			result = true;
		}
		return result;
	}
	
	
	/**
	 * Returns the live list, so a caller's edits change this operation, its equals and its
	 * hashCode.
	 */
	public List<DataStepOperandInterface> getOperandList() {
		return _operandList;
	}




	public void setOperandList(List<DataStepOperandInterface> operandList) {
		_operandList = operandList;
	}
	
	
	
	public boolean usesOperator(DataStepOperators dataStepOperator) {
		return (EqualsUtil.areEquals(dataStepOperator, _operator));
	}
	
	
	/**
	 * Returns true at once on a match at this node; otherwise it ORs the results from nested
	 * operations and ordered lists. Other operand kinds are not searched.
	 */
	public boolean recursivelyContainsOperator(DataStepOperators dataStepOperator) {
		boolean result = false;
		
		if (usesOperator(dataStepOperator)) {
			return true;
		}
		
		for (DataStepOperandInterface dataStepOperand : _operandList) {
			if (dataStepOperand instanceof DataStepOperation) {
				result |= ((DataStepOperation) dataStepOperand).recursivelyContainsOperator(dataStepOperator);
			} else if (dataStepOperand instanceof OrderedListDataStepOperand) {
				result |= ((OrderedListDataStepOperand) dataStepOperand).recursivelyContainsOperator(dataStepOperator);
			}
		}
		
		return result;
	}
	
	
	/**
	 * Pre-order: this node comes first if it matches, then the matches from each operand in list
	 * order.
	 */
	public List<DataStepOperation> recursivelyObtainListOfOperationsWithOperator(DataStepOperators dataStepOperator) {
		List<DataStepOperation> dataStepOperationList = new ArrayList<DataStepOperation>();
		
		if (usesOperator(dataStepOperator)) {
			dataStepOperationList.add(this);
		}
		
		for (DataStepOperandInterface dataStepOperand : _operandList) {
			if (dataStepOperand instanceof DataStepOperation) {
				dataStepOperationList.addAll(((DataStepOperation) dataStepOperand).recursivelyObtainListOfOperationsWithOperator(dataStepOperator));
			} else if (dataStepOperand instanceof OrderedListDataStepOperand) {
				dataStepOperationList.addAll(((OrderedListDataStepOperand) dataStepOperand).recursivelyObtainListOfOperationsWithOperator(dataStepOperator));
			}
		}
		
		return dataStepOperationList;
	}
	
	
	/**
	 * The first non-null value among the operands in list order wins; the two methods below follow
	 * the same rule.
	 */
	public String getTimeframeDataItemIdentifier() {
		for (DataStepOperandInterface dataStepOperand : _operandList) {
			if (dataStepOperand.getTimeframeDataItemIdentifier() != null) {
				return dataStepOperand.getTimeframeDataItemIdentifier();
			}
		}
		
		return null;
	}
	
	
	public String getDataItemIdentifier() {
		for (DataStepOperandInterface dataStepOperand : _operandList) {
			if (dataStepOperand.getDataItemIdentifier() != null) {
				return dataStepOperand.getDataItemIdentifier();
			}
		}
		
		return null;
	}
	
	
	/**
	 * Only the first GenericOperand that is a numeric constant decides the result. If its value
	 * fails to parse, the result is NaN and later operands are not tried. With no such operand the
	 * result is also NaN.
	 */
	public Double getFirstNumber() {
		for (DataStepOperandInterface dataStepOperand : _operandList) {
			
			if (dataStepOperand instanceof GenericOperand) {
				Double returnValue = Double.NaN;
				
				GenericOperand genericOperand = (GenericOperand) dataStepOperand;

				if (genericOperand.isNumericConstant()) {
					try {
						returnValue = Double.parseDouble(genericOperand.getValue());
					} catch (Exception e) {
						returnValue = Double.NaN;
					}
					
					return returnValue;
				}
					
				
			}
		}
		
		return Double.NaN;
	}
	
	
	/**
	 * True if any string-constant GenericOperand has a string value equal to the argument under
	 * EqualsUtil.areEquals.
	 */
	public boolean containsString(String stringToLookFor) {
		for (DataStepOperandInterface dataStepOperand : _operandList) {
			
			if (dataStepOperand instanceof GenericOperand) {
				
				GenericOperand genericOperand = (GenericOperand) dataStepOperand;

				if (genericOperand.isStringConstant()) {
					String stringValue = genericOperand.getStringValue();
					if (EqualsUtil.areEquals(stringValue, stringToLookFor)) {
						return true;
					} 
				}
									
			}
		}
		
		return false;
	}
	
	
	public String getDataDefinitionIdentifier() {
		for (DataStepOperandInterface dataStepOperand : _operandList) {
			if (dataStepOperand.getDataDefinitionIdentifier() != null) {
				return dataStepOperand.getDataDefinitionIdentifier();
			}
		}
		
		return null;
	}


	@Override
	public void replaceDataItemIdentifier(String newIdentifier) {
		// Unlike getDataItemIdentifier, this updates every operand that reports an identifier, not
		// just the first.
		for (DataStepOperandInterface dataStepOperand : _operandList) {
			if (dataStepOperand.getDataItemIdentifier() != null) {
				dataStepOperand.replaceDataItemIdentifier(newIdentifier);
			}
		}
	}


	@Override
	public String getExpressionAsString() {
		StringBuilder result = new StringBuilder();
		
		result.append(_operator.toString());
		result.append('(');
		
		boolean separatorRequired = false;
		if (_operandList!=null && _operandList.size()>0) {
			for (DataStepOperandInterface operand : _operandList) {		
				if (separatorRequired) {
					result.append(',');
				}
								
				result.append(operand.getExpressionAsString());
				
				separatorRequired = true;
			}
		}
		
		result.append(')');
		
		return result.toString();
	}
	
	
	@Override
	public String toString() {
		return getExpressionAsString();
	}
	
	
	/**
	 * Compares position by position over the length of their list: ordered lists through
	 * equalsOrSubsets, everything else through equals. Our list needs at least as many operands as
	 * theirs, or get throws; our extra operands are ignored. One mismatch keeps the result false
	 * for the rest of the loop.
	 */
	public boolean checkForOurOperandListEqualsOrSubsetTheirs(DataStepOperation otherDataStepOperation) {
		boolean match = true;
		
		List<DataStepOperandInterface> ourList = getOperandList();
		List<DataStepOperandInterface> theirList = otherDataStepOperation.getOperandList();
		
		for (int index=0; index<theirList.size(); index++) {
			DataStepOperandInterface ourDataStepOperand = ourList.get(index);
			DataStepOperandInterface theirDataStepOperand = theirList.get(index);
			
			if (ourDataStepOperand instanceof OrderedListDataStepOperand &&
					theirDataStepOperand instanceof OrderedListDataStepOperand) {
				if (!(((OrderedListDataStepOperand) ourDataStepOperand).equalsOrSubsets(((OrderedListDataStepOperand) theirDataStepOperand)))) {
					match = false;
				}
			} else {
				if (!ourDataStepOperand.equals(theirDataStepOperand)) {
					match = false;
				}
			}
		}
		
		return match;
	}
	
	
	/**
	 * Flattens depth-first through nested operations, in operand order. It does not search inside
	 * ordered lists for further operations.
	 */
	public List<OrderedListDataStepOperand> getAllOrderedLists() {
		List<OrderedListDataStepOperand> orderedList = new ArrayList<OrderedListDataStepOperand>();
		
		for (int index=0; index<_operandList.size(); index++) {
			DataStepOperandInterface theirDataStepOperand = _operandList.get(index);
			if (theirDataStepOperand instanceof OrderedListDataStepOperand) {
				orderedList.add((OrderedListDataStepOperand) theirDataStepOperand);
			}
			if (theirDataStepOperand instanceof DataStepOperation) {
				List<OrderedListDataStepOperand> subList = ((DataStepOperation) theirDataStepOperand).getAllOrderedLists();
				if (subList != null) {
					orderedList.addAll(subList);
				}
			}
		}
		
		return orderedList;
	}
	
	
	/**
	 * Depth-first search; a nested operation with no ordered list returns null, so the loop moves
	 * on to the next operand.
	 */
	public OrderedListDataStepOperand getFirstOrderedList() {
		OrderedListDataStepOperand result = null;
		
		for (int index=0; index<_operandList.size(); index++) {
			DataStepOperandInterface theirDataStepOperand = _operandList.get(index);
			
			if (theirDataStepOperand instanceof OrderedListDataStepOperand) {
				result = (OrderedListDataStepOperand) theirDataStepOperand;
			}
			else if (theirDataStepOperand instanceof DataStepOperation) {
				result = ((DataStepOperation) theirDataStepOperand).getFirstOrderedList();
			}
			
			if (result != null) {
				break;
			}
		}
		
		return result;
	}
	
	
	/**
	 * Needs equal sizes and pairwise equals at each index, so the same operands in a different
	 * order do not match.
	 */
	public boolean checkForExactlyMatchingOperands(DataStepOperation otherDataStepOperation) {
		boolean match = true;
		
		List<DataStepOperandInterface> ourList = getOperandList();
		List<DataStepOperandInterface> theirList = otherDataStepOperation.getOperandList();
		
		if (ourList.size()!=theirList.size()) {
			match = false;
		} else {
			for (int index=0; index<ourList.size(); index++) {
				if (!ourList.get(index).equals(theirList.get(index))) {
					match = false;
				}
			}
		}
		
		return match;
	}
	
	
	/**
	 * Reads our collapse depth from operand index 1. The result is true only if that depth is at
	 * most the size of every ordered list in their operation: depth 2 against sizes 2 and 3 gives
	 * true, depth 4 gives false. Their operation with no ordered lists gives true; a non-generic
	 * operand at index 1 gives false.
	 */
	public boolean checkForOurCollapseAllClosingTheirExpand(DataStepOperation otherDataStepOperation) {
		boolean match = false;
		
		List<DataStepOperandInterface> ourList = getOperandList();
		
		DataStepOperandInterface ourCollapseAmountOperand = ourList.get(1);
		if (ourCollapseAmountOperand instanceof GenericDataStepOperand) {
			String value = ((GenericDataStepOperand) ourCollapseAmountOperand).getValue();
			Integer valueAsInt = Integer.parseInt(value);
			
			List<OrderedListDataStepOperand> getTheirOrderedList = otherDataStepOperation.getAllOrderedLists();
			
			match = true;
			
			for (OrderedListDataStepOperand orderedList : getTheirOrderedList) {
				if (valueAsInt > orderedList.getSize()) {
					match = false;
				}
			}
		}
		
		return match;
	}
	
	
	/**
	 * Our collapseAll depth 2 against their expandAll depth 3 gives true; 4 against 3 gives false.
	 */
	public boolean checkForOurCollapseAllClosingTheirExpandAll(DataStepOperation otherDataStepOperation) {
		boolean match = false;
		
		int ourDepth = getOperationDepth();
		int theirDepth = otherDataStepOperation.getOperationDepth();
		if (ourDepth <= theirDepth) {
			match = true;
		}
		
		return match;
	}
	
	
	public boolean dataItemsMatch(DataStepOperation otherDataStepOperation) {
		String ourDataItemIdentifier = getDataItemIdentifier();
		String otherDataItemIdentifier = otherDataStepOperation.getDataItemIdentifier();		
		
		return EqualsUtil.areEquals(ourDataItemIdentifier, otherDataItemIdentifier);
	}
	
	
	/**
	 * Needs matching data items. The operator pairs are then tried in order, and the first pair
	 * that applies decides. The test is one-way: expand cancels collapse through an exact operand
	 * match, while collapse cancels expand through equal-or-subset. Drill cancels expand only when
	 * its operands are not equal to or a subset of the expand's. Every other pairing returns
	 * false.
	 */
	public boolean cancels(DataStepOperation otherDataStepOperation) {
		boolean result = false;
		
		if (otherDataStepOperation == null) {
			return result;
		}
		
		if (!dataItemsMatch(otherDataStepOperation)) {
			return result;						
		}		
		
		if (usesOperator(DataStepOperators.drill) &&
				otherDataStepOperation.usesOperator(DataStepOperators.expand)) {
			return !checkForOurOperandListEqualsOrSubsetTheirs(otherDataStepOperation);
		}
		
		if (usesOperator(DataStepOperators.expand) &&
				otherDataStepOperation.usesOperator(DataStepOperators.collapse)) {
			return checkForExactlyMatchingOperands(otherDataStepOperation);
		}
		
		if (usesOperator(DataStepOperators.collapse) &&
				otherDataStepOperation.usesOperator(DataStepOperators.expand)) {
			return checkForOurOperandListEqualsOrSubsetTheirs(otherDataStepOperation);
		}
		
		if (usesOperator(DataStepOperators.collapseAll) &&
				otherDataStepOperation.usesOperator(DataStepOperators.expand)) {
			return checkForOurCollapseAllClosingTheirExpand(otherDataStepOperation);
		}
		
		if (usesOperator(DataStepOperators.collapseAll) &&
				otherDataStepOperation.usesOperator(DataStepOperators.expandAll)) {
			return checkForOurCollapseAllClosingTheirExpandAll(otherDataStepOperation);
		}
		
		return result;
	}
	

	/**
	 * Operand lists compare element by element in order, so operand order matters for equality.
	 */
	@Override
	public boolean equals(Object potentialDataStepOperation) {
		if (this == potentialDataStepOperation) {
			return true;
		}
		
		if (!(potentialDataStepOperation instanceof DataStepOperation)) {
			return false;
		}
		
		DataStepOperation dataStepOperation = (DataStepOperation) potentialDataStepOperation;
		
		return (
				EqualsUtil.areEquals(_operator, dataStepOperation._operator) &&
				EqualsUtil.areEquals(_operandList, dataStepOperation._operandList)
								
		);
	}
	
	
	/**
	 * Adds the operator hash and the list hash and skips null fields. Operations that are equal
	 * have equal parts, so their sums match.
	 */
	public int hashCode() {
		int result = 0;
		
		if (_operator != null) {
			result += _operator.hashCode();
		}
		
		if (_operandList != null) {
			result += _operandList.hashCode();
		}
		
		return result;
	}


	@Override
	public void cleanExpressionForConstantModifiers(
			ConstantModifiers constantModifiers) {
	}

	
	/**
	 * An operation never counts as only constants, even when all its operands are constants.
	 */
	public boolean isOnlyConstants() {
		return false;
	}


	/**
	 * Returns the operand's toString only when the index is below the size and the operand there
	 * is a GenericDataStepOperand; any other case gives null.
	 */
	public String getStringRepresentationOfOperand(int index) {
		String result = null;

		if (_operandList.size()>index) {
			DataStepOperandInterface dataStepOperand = _operandList.get(index);
			if (dataStepOperand instanceof GenericDataStepOperand) {
				GenericDataStepOperand genricDataStepOperand = (GenericDataStepOperand) dataStepOperand;
				result = genricDataStepOperand.toString();
			}			
		}
		
		return result;
	}

	
}
