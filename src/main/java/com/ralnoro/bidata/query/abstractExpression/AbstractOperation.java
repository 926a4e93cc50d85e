/*
 * Models an expression as a tree of nodes, each holding an operator and an ordered operand list in
 * which nested AbstractOperation operands form subtrees. Recursive methods walk that list
 * depth-first in operand order. They collect distinct external column names and data item
 * identifiers, test for or find operators, and replace the first matching subtree in place by
 * copying another node's operator and operands, so parents keep their reference. visitOperations
 * drives an AbstractOperationVisitorInterface over the same tree. A static Properties holder,
 * shared by all instances, backs getbooleanApplicationProperty and falls back to properties loaded
 * by spring.
 */
package com.ralnoro.bidata.query.abstractExpression;

import com.ralnoro.bidata.query.calculation.CalculationOperators;
import com.ralnoro.bidata.query.calculation.ReferencedDataItem;
import com.ralnoro.bidata.spring.ApplicationPropertiesReader;
import com.ralnoro.bidata.util.EqualsUtil;
import com.ralnoro.bidata.util.LogHelper;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Properties;
import java.util.Set;

import org.apache.log4j.Level;

public abstract class AbstractOperation implements OperationInterface
{
		/**
		 * Class key passed to LogHelper so trace output is attributed to this type.
		 */
		static final Class<com.ralnoro.bidata.query.abstractExpression.AbstractOperation> MY_CLASS = com.ralnoro.bidata.query.abstractExpression.AbstractOperation.class;

		public static final String TREAT_PARAMETER_CLEAR_AS_MISSING_IN_CALCULATION_KEY = "va.TreatParameterClearAsMissingInCalculation";
		public static final String TREAT_PARAMETER_CLEAR_AS_MISSING_IN_FILTER_KEY = "va.TreatParameterClearAsMissingInFilter";

		public static final boolean DEFAULT_TREAT_PARAMETER_CLEAR_AS_MISSING_IN_CALCULATION = true;
		public static final boolean DEFAULT_TREAT_PARAMETER_CLEAR_AS_MISSING_IN_FILTER = true;

		
		/**
		 * Static, so one value serves every instance and thread. While it is null, lookups fall
		 * back to ApplicationPropertiesReader, and setting null again restores that fallback.
		 */
		private static Properties _applicationProperties = null;

		public static void setApplicationProperties(Properties applicationProperties)
		{
			_applicationProperties = applicationProperties;
		}

		/**
		 * Returns the default unless the key is present. Boolean.parseBoolean yields true only for
		 * "true" in any case, so a present value such as "yes" or "1" gives false rather than the
		 * default. With default true, "TRUE" gives true, "on" gives false and a missing key gives
		 * true.
		 */
		static public boolean getbooleanApplicationProperty(String applicationPropertyKey, boolean defaultValue) 
		{
			final String METHOD_NAME = "getbooleanApplicationProperty(String applicationPropertyKey, boolean defaultValue)";
			if (LogHelper.isLoggingEnabled(Level.TRACE, MY_CLASS))
			{
				LogHelper.enter(Level.TRACE, MY_CLASS, METHOD_NAME, new Object[] { applicationPropertyKey, defaultValue });
			}

			boolean booleanValue = defaultValue;
			Properties applicationProperties = _applicationProperties;
			// When neither the static properties nor the spring properties are set,
			// applicationProperties stays null and the default is returned unchanged.
			if (applicationProperties == null) 
			{
				// fall back to the application properties loaded by spring
				ApplicationPropertiesReader appPropReader = ApplicationPropertiesReader.getInstance();
				if (appPropReader.getApplicationProperties() != null)
				{
					applicationProperties = appPropReader.getApplicationProperties();
					LogHelper.log(Level.TRACE, MY_CLASS, null, METHOD_NAME,"spring application properties are not null:", applicationProperties);
				}
			} else
			{
				LogHelper.log(Level.TRACE, MY_CLASS, null, METHOD_NAME,"static application properties are not null:", applicationProperties);
			}

			if (applicationProperties != null)
			{

				String stringValue = applicationProperties.getProperty(applicationPropertyKey);
				LogHelper.log(Level.TRACE, MY_CLASS, null, METHOD_NAME,"string value of :" + applicationPropertyKey, stringValue);
				if (stringValue != null)
				{
					booleanValue = Boolean.parseBoolean(stringValue);
				}
			}
			LogHelper.exit(Level.TRACE, MY_CLASS, METHOD_NAME,booleanValue);
			return booleanValue;
		}		

	/**
	 * Operand order fixes both the text from getExpressionAsString and the order in which
	 * identifiers are collected.
	 */
	protected List<OperandInterface> _operandList = new ArrayList<OperandInterface>();


	/**
	 * Not final: both replace methods swap it in place for the operator of another node.
	 */
	protected OperatorInterface _operator;


	public AbstractOperation(OperatorInterface operator)
	{
		_operator = operator;
	}



	public OperatorInterface getOperator()
	{
		return _operator;
	}

	/*
	 * Orders operands by their string representation.
	 */
	public static class OperandInterfaceComparable implements Comparator<Object>
	{
				@Override
				public int compare(Object lhs, Object rhs) 
				{
					int returnValue = 0;
					String lhsName = "";
					String rhsName = "";
					// If either argument is not an OperandInterface, both names stay empty and the
					// result is 0, so such pairs compare as equal.
					if ((lhs instanceof OperandInterface) && (rhs instanceof OperandInterface))
					{
							lhsName = ((OperandInterface) lhs).toString();
							rhsName = ((OperandInterface) rhs).toString();
					}
					
					// A null toString result on either side also yields 0.
					if ((lhsName != null) && (rhsName != null))
					{
						returnValue = lhsName.compareTo(rhsName);
					}
					return returnValue;
				}
	}

	/**
	 * Builds distinct external column names in first-seen order, using the set for membership and
	 * the list for order. Only direct GenericOperand members of an OrderedListOperand are read,
	 * one level deep. For operands [A, op(B, A)] the result is [A, B].
	 */
	public List<String> recursiveGetReferencedExternalServerColumnIdentifiers()
	{
		Set<String> externalServerColumnIdentifierSet = new LinkedHashSet<String>();
		List<String> externalServerColumnIdentifierList = new ArrayList<String>();
		for (OperandInterface operand: _operandList)
		{
			if (operand instanceof OrderedListOperand)
			{
				// scan the list
				OrderedListOperand orderedListOperand = (OrderedListOperand)operand;
				List<OperandInterface> orderedListOperandList = orderedListOperand.getOrderedOperandList();
				for (OperandInterface innerOperand: orderedListOperandList)
				{
					if (innerOperand instanceof GenericOperand)
					{
						GenericOperand genericOperand = (GenericOperand)innerOperand;
						if (genericOperand.isExternalColumnInstance())
						{
							String externalServerColumn = genericOperand.getExternalColumnName();

							if (!externalServerColumnIdentifierSet.contains(externalServerColumn))
							{
								externalServerColumnIdentifierList.add(externalServerColumn);
								externalServerColumnIdentifierSet.add(externalServerColumn);
							}
						}
					}
				}
			}else if (operand instanceof GenericOperand)
			{
				GenericOperand genericOperand = (GenericOperand)operand;
				if (genericOperand.isExternalColumnInstance())
				{
					String externalServerColumn = genericOperand.getExternalColumnName();

					if (!externalServerColumnIdentifierSet.contains(externalServerColumn))
					{
						externalServerColumnIdentifierList.add(externalServerColumn);
						externalServerColumnIdentifierSet.add(externalServerColumn);
					}
				}
			}
			
			// This check is separate from the branches above, so an operand that matches one of
			// them and is also an operation is both read and recursed into.
			if (operand instanceof AbstractOperation)
			{
				// recurse into nested operations
				AbstractOperation operation = (AbstractOperation) operand;
				List<String> operationReferencedIdentifierList = operation.recursiveGetReferencedExternalServerColumnIdentifiers();
				for (String operationIdentifier: operationReferencedIdentifierList)
				{
					if (!externalServerColumnIdentifierSet.contains(operationIdentifier))
					{
						externalServerColumnIdentifierList.add(operationIdentifier);
						externalServerColumnIdentifierSet.add(operationIdentifier);
					}
				}
			}

		}
		return externalServerColumnIdentifierList;
	}


	/**
	 * Same walk as the external column version, but it keeps GenericOperands for which isDataItem
	 * is true and returns their identifiers, deduplicated in first-seen order.
	 */
	public List<String> recursiveGetReferencedDataItemIdentifiers()
	{
		Set<String> referencedDataItemIdentifierSet = new HashSet<String>();
		List<String> referencedDataItemIdentifierList = new ArrayList<String>();
		for (OperandInterface operand: _operandList)
		{
			if (operand instanceof OrderedListOperand)
			{
				// scan the list
				OrderedListOperand orderedListOperand = (OrderedListOperand)operand;
				List<OperandInterface> orderedListOperandList = orderedListOperand.getOrderedOperandList();
				for (OperandInterface innerOperand: orderedListOperandList)
				{
					if (innerOperand instanceof GenericOperand)
					{
						GenericOperand genericOperand = (GenericOperand)innerOperand;
						if (genericOperand.isDataItem())
						{
							String dataItemIdentifier = genericOperand.getDataItemIdentifier();
							if (!referencedDataItemIdentifierSet.contains(dataItemIdentifier))
							{
								referencedDataItemIdentifierList.add(dataItemIdentifier);
								referencedDataItemIdentifierSet.add(dataItemIdentifier);
							}
						}
					}
				}
			} else if (operand instanceof GenericOperand)
			{
				GenericOperand genericOperand = (GenericOperand)operand;
				if (genericOperand.isDataItem())
				{
					String dataItemIdentifier = genericOperand.getDataItemIdentifier();

					if (!referencedDataItemIdentifierSet.contains(dataItemIdentifier))
					{
						referencedDataItemIdentifierList.add(dataItemIdentifier);
						referencedDataItemIdentifierSet.add(dataItemIdentifier);
					}
				}
			}

			if (operand instanceof AbstractOperation)
			{

				// recurse into nested operations
				AbstractOperation operation = (AbstractOperation) operand;
				List<String> operationReferencedIdentifierList = operation.recursiveGetReferencedDataItemIdentifiers();
				for (String operationIdentifier: operationReferencedIdentifierList)
				{
					if (!referencedDataItemIdentifierSet.contains(operationIdentifier))
					{
						referencedDataItemIdentifierList.add(operationIdentifier);
						referencedDataItemIdentifierSet.add(operationIdentifier);
					}
				}
			}

		}
		return referencedDataItemIdentifierList;
	}
	
	// The aggregated state is OR'd with areWeAnAggregatedOperation() and passed down on each recursion
	public List<ReferencedDataItem> getReferencedDataItemIdentifiers(boolean inAggregatedOperation)
	{
		// Duplicates are judged by ReferencedDataItem's own equality, which also receives the
		// aggregated and binned flags.
		Set<ReferencedDataItem> referencedDataItemIdentifierSet = new HashSet<ReferencedDataItem>();
		List<ReferencedDataItem> referencedDataItemIdentifierList = new ArrayList<ReferencedDataItem>();
		// Once any ancestor is aggregated, the flag stays true for the whole subtree. In sum(x +
		// y), with sum aggregated, x and y are reported as aggregated.
		inAggregatedOperation |= areWeAnAggregatedOperation();

		for (OperandInterface operand: _operandList)
		{
			if (operand instanceof OrderedListOperand)
			{
				// scan the list
				for (OperandInterface innerOperand: ((OrderedListOperand)operand).getOrderedOperandList())
				{
					if ((innerOperand instanceof GenericOperand) && ((GenericOperand)innerOperand).isDataItem())
					{
						GenericOperand innerGenericOperand = (GenericOperand)innerOperand;
						// The detail-value rule of an operator applies only to operands it owns
						// directly, and it forces the flag to false.
						boolean innerAggregatedValue = inAggregatedOperation && !((_operator != null) && _operator.operandsAlwaysRefersToDetailValue());
						ReferencedDataItem innerReferencedDataItem = new ReferencedDataItem(innerGenericOperand.getDataItemIdentifier(), innerAggregatedValue, innerGenericOperand.getExplicitlyUseBinnedForm());
						// Set.add returns false for an existing element, which gives the same
						// effect as the contains-then-add pattern used elsewhere.
						if (referencedDataItemIdentifierSet.add(innerReferencedDataItem))
						{
							referencedDataItemIdentifierList.add(innerReferencedDataItem);
						}
					}
				}
			}

			// This is not an else-if, so a value that is both an OrderedListOperand and a
			// GenericOperand would be handled twice, with the set keeping a single copy.
			if (operand instanceof GenericOperand)
			{
				GenericOperand genericOperand = (GenericOperand)operand;
				if (genericOperand.isDataItem())
				{
					String dataItemIdentifier = genericOperand.getDataItemIdentifier();

					// the set guards against duplicates
					ReferencedDataItem referencedDataItemIdentifier;
					boolean explicitlyBinned = genericOperand.getExplicitlyUseBinnedForm();
					boolean aggregatedValue = inAggregatedOperation;
					if (_operator != null)
					{
						if (_operator.operandsAlwaysRefersToDetailValue())
						{
							aggregatedValue = false; // operands of this operator always refer to detail values
						}
					}

					referencedDataItemIdentifier = new ReferencedDataItem(dataItemIdentifier, aggregatedValue, explicitlyBinned);
					if (!referencedDataItemIdentifierSet.contains(referencedDataItemIdentifier))
					{
						referencedDataItemIdentifierList.add(referencedDataItemIdentifier);
						referencedDataItemIdentifierSet.add(referencedDataItemIdentifier);
					}
				}
			}

			if (operand instanceof AbstractOperation)
			{

				// recurse into nested operations
				AbstractOperation operation = (AbstractOperation) operand;
				// Passes the OR'd flag, not the detail-value override, so operands deeper in the
				// tree can report aggregated even under a detail-only operator.
				List<ReferencedDataItem> operationReferencedIdentifierList = operation.getReferencedDataItemIdentifiers(inAggregatedOperation);
				for (ReferencedDataItem operationIdentifier: operationReferencedIdentifierList)
				{
					if (!referencedDataItemIdentifierSet.contains(operationIdentifier))
					{
						referencedDataItemIdentifierList.add(operationIdentifier);
						referencedDataItemIdentifierSet.add(operationIdentifier);
					}
				}
			}

		}
		return referencedDataItemIdentifierList;
	}

	// Default behavior, is not an aggregated operation
	public boolean areWeAnAggregatedOperation()
	{
		// A subclass that returns true marks every data item below it as aggregated, except
		// operands owned directly by an operator that refers to detail values.
		return false;
	}

	@Override
	public void addOperand(OperandInterface operand)
	{
		// Operands are appended, so call order becomes evaluation and display order.
		_operandList.add(operand);
	}

	@Override
	public String getExpressionAsString()
	{
		String result;

		StringBuilder resultBuilder = new StringBuilder();

		// The output takes the form operator(operand,operand). An operator printing as sum with
		// operands x and y gives "sum(x,y)", and an empty list gives "sum()".
		resultBuilder.append(_operator.toString());
		resultBuilder.append('(');
		boolean separatorRequired = false;
		if ((_operandList != null) && (_operandList.size() > 0))
		{
			for (OperandInterface operand : _operandList)
			{
				if (separatorRequired)
				{
					resultBuilder.append(',');
				}
				resultBuilder.append(operand.getExpressionAsString());
				separatorRequired = true;
			}
		}

		resultBuilder.append(')');

		result = resultBuilder.toString();
		return result;
	}
	@Override
	public String toString()
	{
		return getExpressionAsString();
	}




	@Override
	public boolean usesOperator(OperatorInterface operator)
	{ 
		return EqualsUtil.areEquals(operator, _operator);
	}



	/**
	 * Returns true if any member of the set equals this node's operator, and false for an empty
	 * set.
	 */
	public boolean usesOperator(Set <OperatorInterface> operatorSet)
	{ 
		for (OperatorInterface operator: operatorSet)
		{
			if ((EqualsUtil.areEquals(operator, _operator)))
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * Shallow check: only direct operands are compared, not nested operations or
	 * OrderedListOperand members.
	 */
	public boolean hasOperand(OperandInterface testOperand)
	{ 
		for (OperandInterface operandOfOperator : _operandList)
		{
			if (EqualsUtil.areEquals(operandOfOperator, testOperand)) {
				return true;
			} 
		}
		return false;
	}

	public boolean containsOperatorWithOperandRecursively(OperatorInterface testOperator, OperandInterface testOperand)
	{ 
		// The operator and the operand must match on the same node. A match split between a parent
		// and a child does not count.
		if (usesOperator(testOperator) && hasOperand(testOperand) ) {
			return true;
		} 

		boolean recursedResults = false;
		for (OperandInterface operandOfOperator : _operandList)
		{
			if (operandOfOperator instanceof AbstractOperation) 
			{
				AbstractOperation operation = (AbstractOperation) operandOfOperator;
				recursedResults |= operation.containsOperatorWithOperandRecursively(testOperator,testOperand);
				if (recursedResults) // stop at the first match
				{
					return true;
				}
			}
		}

		// Reached only when no child matched, so this is always false here.
		return recursedResults;
	}
	
	/**
	 * Descends into the first child containing the operator with the operand at any depth.
	 */
	public AbstractOperation getFirstOperationUsingOperatorWithOperandRecursively(OperatorInterface operator, OperandInterface testOperand)
	{
		// Returns this node if it matches. Otherwise it descends into the first child, in operand
		// order, whose subtree holds a match, which gives the pre-order first match. Each level
		// rescans its subtree, so deep trees are scanned repeatedly.
		if (usesOperator(operator) && hasOperand(testOperand)) 
		{
			return this;
		}

		for (OperandInterface operand: _operandList)
		{
			if (operand instanceof AbstractOperation) 
			{
				AbstractOperation operation = (AbstractOperation)operand;
				boolean recursedResults = operation.containsOperatorWithOperandRecursively(operator,testOperand);
				if (recursedResults)
				{
					return operation.getFirstOperationUsingOperatorWithOperandRecursively(operator,testOperand);
				}
			}
		}
		return null; // return null if none found
	}

	/**
	 * Copies the operator and operand references of the given operation into this node rather than
	 * replacing the node itself, so parents keep their reference. The nested branch applies the
	 * same operator and operand test at depth.
	 */
	public void replaceFirstOperationUsingOperatorWithOperandRecursively(OperatorInterface operator, OperandInterface testOperand, AbstractOperation operation)
	{ 
		// upon replacing it, is not rescanning!
		boolean alreadyReplaced = false;
		// Overwrites this node's operator and operand references with those of the given
		// operation. The given operation's list is read but not changed.
		if (usesOperator(operator) && hasOperand(testOperand))
		{
			// take over the operator and operands of the given operation
			_operator = operation._operator;
			_operandList.clear();
			for (OperandInterface argOperand : operation._operandList)
			{
				_operandList.add(argOperand);
			}
			alreadyReplaced = true;
		}
		// only the first match is replaced
		for (OperandInterface operand: _operandList)
		{
			if (!alreadyReplaced)
			{
				if (operand instanceof AbstractOperation) 
				{
					AbstractOperation abstractOperation = (AbstractOperation)operand;
					boolean recursedResults = abstractOperation.containsOperatorWithOperandRecursively(operator,testOperand);
					if (recursedResults && !alreadyReplaced) // first time we find it, replace it
					{
						// The child either takes the replacement itself or descends further. Later
						// siblings are skipped even if they also match.
						abstractOperation.replaceFirstOperationUsingOperatorWithOperandRecursively(operator,testOperand,operation);
						alreadyReplaced = true;
					}
				}
			}
		}
	}




	/**
	 * Returns true as soon as this node or any node below it, searched in pre-order, uses the
	 * operator.
	 */
	public boolean containsOperatorRecursively(OperatorInterface operator)
	{ 
		if (usesOperator(operator)) 
		{
			return true;
		} 

		boolean recursedResults = false;
		for (OperandInterface operand: _operandList)
		{
			if (operand instanceof AbstractOperation) 
			{
				AbstractOperation operation = (AbstractOperation)operand;
				recursedResults |= operation.containsOperatorRecursively(operator);
				if (recursedResults) // stop at the first match
				{
					return true;
				}
			}
		}

		return recursedResults;
	}


    public boolean isNondeterministic() 
    {
    	// Returns true when now or today appears at any depth. These are the only two operators
    	// checked.
    	Set <OperatorInterface> operators = new LinkedHashSet<OperatorInterface>();
   	 operators.add(CalculationOperators.now);
	    	 operators.add(CalculationOperators.today);
	    	 
    	 boolean nondeterministic = containsOperatorInSetRecursively(operators);
        return nondeterministic;
    }

	/**
	 * Set-based form of containsOperatorRecursively. An empty set never matches, so the result is
	 * false.
	 */
	public boolean containsOperatorInSetRecursively(Set <OperatorInterface> operatorSet)
	{ 
		if (usesOperator(operatorSet)) 
		{
			return true;
		} 

		boolean recursedResults = false;
		for (OperandInterface operand: _operandList)
		{
			if (operand instanceof AbstractOperation) 
			{
				AbstractOperation operation = (AbstractOperation)operand;
				recursedResults |= operation.containsOperatorInSetRecursively(operatorSet);
				if (recursedResults) // stop at the first match
				{
					return true;
				}
			}
		}

		return recursedResults;
	}

	
	public AbstractOperation getFirstOperationUsingOperatorRecursively(OperatorInterface operator)
	{
		// Same search as the operand-matching version, but only the operator has to match.
		if (usesOperator(operator)) 
		{
			return this;
		}

		for (OperandInterface operand: _operandList)
		{
			if (operand instanceof AbstractOperation) 
			{
				AbstractOperation operation = (AbstractOperation)operand;
				boolean recursedResults = operation.containsOperatorRecursively(operator);
				if (recursedResults)
				{
					return operation.getFirstOperationUsingOperatorRecursively(operator);
				}
			}
		}
		return null; // return null if none found
	}

	public boolean visitOperations(AbstractOperationVisitorInterface visitor)
	{
		boolean keepGoing;

		// If start returns false, visit and the operand walk are skipped. end still runs, and its
		// return value replaces every earlier result.
		keepGoing = visitor.start();
		if (keepGoing)
		{
			keepGoing = visitor.visit(this);
		}
		if (keepGoing)
		{
			keepGoing = visitOperandList(visitor);
		}
		
		keepGoing = visitor.end();
		
		return keepGoing;
	}

	/**
	 * Visits only operands that are operations, depth-first in pre-order. OrderedListOperand
	 * members are not visited. A false from any visit, or from a descendant's walk, breaks every
	 * enclosing loop and ends the whole traversal.
	 */
	private boolean visitOperandList(AbstractOperationVisitorInterface visitor)
	{
		boolean keepGoing = true;
		for (OperandInterface operand : _operandList)
		{
			if (!(operand instanceof AbstractOperation))
			{
				continue;
			}

			AbstractOperation operation = (AbstractOperation) operand;
			keepGoing = visitor.visit(operation);
			if (keepGoing)
			{
				keepGoing = operation.visitOperandList(visitor);
			}
			if (!keepGoing)
			{
				break;
			}
		}
	
		return keepGoing;
	}

	/**
	 * Replaces the first node, in pre-order, that uses the operator, with no operand test, via
	 * replaceOperation. At most one node changes.
	 */
	public void replaceFirstOperationUsingOperatorRecursively(OperatorInterface operator, AbstractOperation operation)
	{ 
		// upon replacing it, is not rescanning!
		boolean alreadyReplaced = false;
		if (usesOperator(operator)) 
		{
			replaceOperation(operation);
			alreadyReplaced = true;
		}
		// only the first match is replaced
		for (OperandInterface operand: _operandList)
		{
			if (!alreadyReplaced)
			{
				if (operand instanceof AbstractOperation) 
				{
					AbstractOperation abstractOperation = (AbstractOperation)operand;
					boolean recursedResults = abstractOperation.containsOperatorRecursively(operator);
					if (recursedResults && !alreadyReplaced) // first time we find it, replace it
					{
						abstractOperation.replaceFirstOperationUsingOperatorRecursively(operator,operation);
						alreadyReplaced = true;
					}
				}
			}
		}
	}




	/**
	 * Keeps this node's identity so parents still point to it, and shares the operand objects of
	 * the given operation rather than copying them. A later change to a shared nested operation
	 * shows in both trees.
	 */
	public void replaceOperation(AbstractOperation operation)
	{
		// take over the operator and operands of the given operation
		_operator = operation._operator;
		_operandList.clear();
		for (OperandInterface argOperand : operation._operandList)
		{
			_operandList.add(argOperand);
		}
	}

	@Override
	public boolean isOnlyConstants()
	{
		// Returns true only if the list is non-empty and every operand is constant. Every operand
		// is queried, with no early exit. (1, 2) gives true, (1, x) gives false and () gives
		// false.
		boolean result = true;
		// an operation without operands is not considered constant
		if (_operandList.size()==0)
		{
			result = false;

		}
		for (OperandInterface operand: _operandList)
		{
			result &= operand.isOnlyConstants();
		}
		return result;
	}

    public OperandInterface getOperand(int index) 
    {
 	    OperandInterface result = null;
 	    // Returns null for an index out of range instead of throwing. With two operands, index 2
 	    // or -1 gives null.
 	    if ((_operandList != null) && ((index >= 0) && (index < _operandList.size())))
 	    {
 	        result = _operandList.get(index);
 	    }
 	     
    	return result;
    }
    

}
