package com.ralnoro.bidata.query.calculation;
import com.ralnoro.bidata.query.abstractExpression.AbstractOperation;
import com.ralnoro.bidata.query.abstractExpression.GenericOperand;
import com.ralnoro.bidata.query.abstractExpression.OperandInterface;
import com.ralnoro.bidata.result.postAggregate.TotalType;
import com.ralnoro.bidata.util.EqualsUtil;
import com.ralnoro.bidata.util.LogHelper;
import com.ralnoro.bidata.util.MathUtil;

import org.apache.log4j.Level;

public class CalculationOperation extends AbstractOperation 
	implements CalculationOperandInterface
{
	static final Class<CalculationOperation> MY_CLASS = CalculationOperation.class;
	
	/**
	 * Ceil needs exactly one operand. Any other count reports an operand error and returns
	 * MathUtil.MISSING_DOUBLE. Floor and int below follow the same rule.
	 */
	public Double evaluatePostCeilFunc(PostAggregateAnalysisSet postAggregateAnalysisSet)
	{
		Double evaluation = MathUtil.MISSING_DOUBLE;
		
		if (this._operandList.size() == 1)
		{
			Double firstValue = 
				evaluateOperandToUnderlyingDouble(this._operandList.get(0), postAggregateAnalysisSet);
			
			evaluation = MathUtil.ceil(firstValue);
		}
		else
		{
			postAggregateAnalysisSet.reportOperandError(CalculationOperators.ceil);
		}
		
		return evaluation;
	}

	public Double evaluatePostFloorFunc(PostAggregateAnalysisSet postAggregateAnalysisSet)
	{
		Double evaluation = MathUtil.MISSING_DOUBLE;
		
		if (this._operandList.size() == 1)
		{
			Double firstValue = 
				evaluateOperandToUnderlyingDouble(this._operandList.get(0), postAggregateAnalysisSet);
			
			evaluation = MathUtil.floor(firstValue);
		}
		else
		{
			postAggregateAnalysisSet.reportOperandError(CalculationOperators.floor);
		}
		
		return evaluation;
	}

	/**
	 * Round needs exactly two operands, the value and then the second argument, passed in that
	 * order to MathUtil.round. Any other count reports an error and returns
	 * MathUtil.MISSING_DOUBLE.
	 */
	public Double evaluatePostRound(PostAggregateAnalysisSet postAggregateAnalysisSet)
	{
		Double evaluation = MathUtil.MISSING_DOUBLE;
		
		if (this._operandList.size() == 2)
		{
			Double firstValue = 
				evaluateOperandToUnderlyingDouble(this._operandList.get(0), postAggregateAnalysisSet);
			
			Double secondValue = 
				evaluateOperandToUnderlyingDouble(this._operandList.get(1), postAggregateAnalysisSet);
			
			evaluation = MathUtil.round(firstValue, secondValue);
		}
		else
		{
			postAggregateAnalysisSet.reportOperandError(CalculationOperators.round);
		}
		
		return evaluation;
	}

	public Double evaluatePostIntFunc(PostAggregateAnalysisSet postAggregateAnalysisSet)
	{
		Double evaluation = MathUtil.MISSING_DOUBLE;
		
		if (this._operandList.size() == 1)
		{
			Double firstValue = 
				evaluateOperandToUnderlyingDouble(this._operandList.get(0), postAggregateAnalysisSet);
			
			evaluation = MathUtil.intFunc(firstValue);
		}
		else
		{
			postAggregateAnalysisSet.reportOperandError(CalculationOperators.intFunc);
		}
		
		return evaluation;
	}

	/**
	 * Evaluates only the first operand against the given total type. Any extra operands are
	 * ignored. With no operands it reports an error under the unknown operator and returns
	 * MathUtil.MISSING_DOUBLE.
	 */
	public Double evaluateToUnderlyingDouble(PostAggregateAnalysisSet postAggregateAnalysisSet, TotalType totalType)
	{
		Double evaluation = MathUtil.MISSING_DOUBLE;
		
		if (this._operandList.size() > 0)
		{
			OperandInterface operand = this._operandList.get(0);
			evaluation = evaluateOperandToUnderlyingDouble(operand, postAggregateAnalysisSet, totalType);
		}
		else
		{
			CalculationOperators unknown = CalculationOperators.unknown;
			postAggregateAnalysisSet.reportOperandError(unknown);
		}
		
		return evaluation;
	}

	/**
	 * True only when this operator and every nested CalculationOperation operator can be handled
	 * by isOperatorSupportedInMidTier. Operands of other types are not checked. The walk stops at
	 * the first unsupported node.
	 */
	public boolean operationSupportedInMidTier (boolean postAggregateResultAvailable)
	{
		boolean result = true;
		
		if (! isOperatorSupportedInMidTier(postAggregateResultAvailable))
			return false;
		
		for (OperandInterface operand: this._operandList)
		{
			if (operand instanceof CalculationOperation)
			{
				CalculationOperation calculation = (CalculationOperation) operand;
				
				result &= calculation.operationSupportedInMidTier(postAggregateResultAvailable);
				
				if (! result)
					return false;
			}
		}
		
		return result;
	}
	
	/**
	 * The total and table-shaping operators are supported only when a post-aggregate result is
	 * available. The arithmetic, comparison and logical operators are always supported. Any other
	 * operator, or a non-CalculationOperators operator, gives false.
	 */
	public boolean isOperatorSupportedInMidTier (boolean postAggregateResultAvailable)
	{
		boolean result = false;

		if (this._operator instanceof CalculationOperators)
		{
			CalculationOperators calculationOperator = (CalculationOperators) this._operator;
			
			switch (calculationOperator)
			{
			case aggregatedCellTotal:
			case aggregatedGrandTotal:
			case aggregatedColumnTotal:
			case aggregatedRowTotal:
			case aggregatedColumnSubtotal:
			case aggregatedRowSubtotal:
			case exclusiveCategoryPresence:
				if (postAggregateResultAvailable)
					result = true;
				else
					result = false;
									
				break;
			case aggregateInnerTable:
			case addGroups:
			case groupBy:
			case removeGroups:
			case table:
				if (postAggregateResultAvailable)
					result = true;
				else
					result = false;
				break;
			case value:
			case plus:
			case minus:
			case times:
			case div:
			case neg:
			case pow:
			case root:
			case abs:
			case intFunc:
			case ceil:
			case floor:
			case round:
			case exp:
			case ln:
			case log:
			case mod:
			case booleanMatchesEverything:
			case booleanMatchesNothing:
			case eq:
			case eqExact:
			case cond:
			case condstr:
			case gt:
			case ge:
			case lt:
			case le:
			case ne:
			case notMissing:
			case ismissing:
			case between:
			case betweenExcludingBounds:
			case outsideIncludingBounds:
			case outsideExcludingBounds:
			case and:
			case or:
			case not:
			case in:
			case notIn:
			case max:
			case min:
				result = true;
				break;
			default:
				result = false;
			}
		}

		return result;
	}
	
	/**
	 * Dispatches on the operator. An operator with no case, or one that is not a
	 * CalculationOperators, yields MathUtil.MISSING_DOUBLE. Only the first of these reports an
	 * error.
	 */
	public Double evaluatePostAggregateResult(
		PostAggregateAnalysisSet postAggregateAnalysisSet) 
	{
		final String METHOD_NAME = "evaluatePostAggregateResult(PostAggregateAnalysisSet postAggregateAnalysisSet)";

		LogHelper.enter(Level.TRACE, MY_CLASS, this, METHOD_NAME, postAggregateAnalysisSet);
		LogHelper.log(Level.TRACE, MY_CLASS, this, METHOD_NAME, "operator,operandList", this._operator, this._operandList);
		
		Double evaluation = MathUtil.MISSING_DOUBLE;
		
		if (this._operator instanceof CalculationOperators)
		{
			CalculationOperators calculationOperator = (CalculationOperators) this._operator;
			
			switch (calculationOperator)
			{
			// A plain value is read as a cell total. The aggregated* operators each map to the
			// TotalType of the same name.
			case aggregatedCellTotal:
			case value:
				evaluation = evaluateToUnderlyingDouble(postAggregateAnalysisSet, TotalType.cellTotal);
				break;
			case aggregatedGrandTotal:
				evaluation = evaluateToUnderlyingDouble(postAggregateAnalysisSet, TotalType.grandTotal);
				break;
			case aggregatedColumnTotal:
				evaluation = evaluateToUnderlyingDouble(postAggregateAnalysisSet, TotalType.columnTotal);
				break;
			case aggregatedRowTotal:
				evaluation = evaluateToUnderlyingDouble(postAggregateAnalysisSet, TotalType.rowTotal);
				break;
			case aggregatedColumnSubtotal:
				evaluation = evaluateToUnderlyingDouble(postAggregateAnalysisSet, TotalType.columnSubtotal);
				break;
			case aggregatedRowSubtotal:
				evaluation = evaluateToUnderlyingDouble(postAggregateAnalysisSet, TotalType.rowSubtotal);
				break;
			case exclusiveCategoryPresence:
				evaluation = evaluatePostExclusiveCategoryPresence(postAggregateAnalysisSet);
				break;
			case plus:
				evaluation = evaluatePostAggregatePlus(postAggregateAnalysisSet);
				break;      
			case minus:
				evaluation = evaluatePostAggregateMinus(postAggregateAnalysisSet);
				break;      
			case times: 
				evaluation = evaluatePostAggregateTimes(postAggregateAnalysisSet);
				break; 
			case div:  
				evaluation = evaluatePostAggregateDividedBy(postAggregateAnalysisSet);
				break;    
			case neg:
				evaluation = evaluatePostAggregateNeg(postAggregateAnalysisSet);
				break;   
			case pow: 
				evaluation = evaluatePostPow(postAggregateAnalysisSet);
				break;
			case root:
				evaluation = evaluatePostRoot(postAggregateAnalysisSet);
				break;
			case abs:
				evaluation = evaluatePostAbs(postAggregateAnalysisSet);
				break;   
			case intFunc:
				evaluation = evaluatePostIntFunc(postAggregateAnalysisSet);
				break;
			case ceil:
				evaluation = evaluatePostCeilFunc(postAggregateAnalysisSet);
				break;
			case floor:
				evaluation = evaluatePostFloorFunc(postAggregateAnalysisSet);
				break;
			case round:
				evaluation = evaluatePostRound(postAggregateAnalysisSet);
				break;
			case exp:
				evaluation = evaluatePostExp(postAggregateAnalysisSet);
				break;
			case ln:
				evaluation = evaluatePostLn(postAggregateAnalysisSet);
				break;
			case log:
				evaluation = evaluatePostLog(postAggregateAnalysisSet);
				break;
			case mod:
				evaluation = evaluatePostMod(postAggregateAnalysisSet);
				break;
			case booleanMatchesEverything:
				evaluation = evaluateFilterMatchesEverything(postAggregateAnalysisSet);
				break;
			case booleanMatchesNothing:
				evaluation = evaluateFilterMatchesNothing(postAggregateAnalysisSet);
				break;
			case eq: 
			case eqExact: 
				evaluation = evaluatePostEq (postAggregateAnalysisSet);
				break;
			case cond: 
			case condstr: 
				evaluation = evaluatePostCond (postAggregateAnalysisSet);
				break;
			case gt: 
				evaluation =	evaluatePostGt (postAggregateAnalysisSet);
				break;
			case ge: 
				evaluation = evaluatePostGe (postAggregateAnalysisSet);
				break;
			case lt: 
				evaluation = evaluatePostLt (postAggregateAnalysisSet);
				break;
			case le: 
				evaluation = evaluatePostLe (postAggregateAnalysisSet);
				break;
			case ne: 
				evaluation = evaluatePostNe (postAggregateAnalysisSet);
				break;
			case notMissing: 
				evaluation = evaluatePostIsNotMissing (postAggregateAnalysisSet);
				break;
			case ismissing: 
				evaluation = evaluatePostIsMissing (postAggregateAnalysisSet);
				break;
			case between: 
				evaluation = evaluatePostBetween (postAggregateAnalysisSet);
				break;
			case betweenExcludingBounds: 
				evaluation = evaluatePostBetweenExcludingBounds (postAggregateAnalysisSet);
				break;
			case outsideIncludingBounds: 
				evaluation = evaluatePostOutsideIncludingBounds (postAggregateAnalysisSet);
				break;
			case outsideExcludingBounds: 
				evaluation = evaluatePostOutsideExcludingBounds (postAggregateAnalysisSet);
				break;
			case and: 
				evaluation = evaluatePostAnd (postAggregateAnalysisSet);
				break;
			case or: 
				evaluation = evaluatePostOr (postAggregateAnalysisSet);
				break;
			case not: 
				evaluation = evaluatePostNot (postAggregateAnalysisSet);
				break;
			case in: 
				evaluation = evaluatePostIn (postAggregateAnalysisSet);
				break;
			case notIn: 
				evaluation = evaluatePostNotIn (postAggregateAnalysisSet);
				break;
			case max:
				evaluation = evaluatePostAggregateMax(postAggregateAnalysisSet);
				break;
			case min:
				evaluation = evaluatePostAggregateMin(postAggregateAnalysisSet);
				break;
			default:
				postAggregateAnalysisSet.reportError("not yet implemented post aggregate  expression: ");
			}
		}
		
		LogHelper.exit(Level.TRACE, MY_CLASS, this, METHOD_NAME, evaluation);
	
		return evaluation;
	}
	
	/**
	 * True if this operator or any nested CalculationOperation operator is a total of the given
	 * type. The check is short-circuited at the first hit.
	 */
	public boolean refersToTotalRecursively (
		TotalType totalType)
	{
		if (CalculationOperators.isTotalOfType(this._operator, totalType))
			return true;
				
		for (int operandIndex = 0; operandIndex < this._operandList.size(); operandIndex++)
		{
			OperandInterface operand = this._operandList.get(operandIndex);
			
			if (operand instanceof CalculationOperation)
			{
				CalculationOperation calculationOperation = (CalculationOperation) operand;
				
				if (calculationOperation.refersToTotalRecursively(totalType))
					return true;
			}
		}
		
		return false;
	}
	
	/**
	 * All six TotalType checks always run, since |= does not short-circuit. The result is true if
	 * any of them matches.
	 */
	public boolean containsPostAggregateFunctionRecursively()
	{
		boolean result = false;

		result |= refersToTotalRecursively(TotalType.cellTotal);
		result |= refersToTotalRecursively(TotalType.grandTotal);
		result |= refersToTotalRecursively(TotalType.rowTotal);
		result |= refersToTotalRecursively(TotalType.columnTotal);
		result |= refersToTotalRecursively(TotalType.rowSubtotal);
		result |= refersToTotalRecursively(TotalType.columnSubtotal);
		
		return result;
	}
	
	/**
	 * True if any of the eight period operators appears anywhere in the tree with the given
	 * aggregation as its first operand. This list must stay in step with operatorIsPeriodFunction.
	 */
	public boolean containsPeriodWithAggregationFunctionRecursively(String aggregation)
	{
		boolean result = false;

		result |= recursivelyCheckForUsesOperatorWithAggregation(CalculationOperators.period, aggregation);
		result |= recursivelyCheckForUsesOperatorWithAggregation(CalculationOperators.periodIncludingDate, aggregation);
		result |= recursivelyCheckForUsesOperatorWithAggregation(CalculationOperators.relativePeriod, aggregation);
		result |= recursivelyCheckForUsesOperatorWithAggregation(CalculationOperators.partialPeriod, aggregation);
		result |= recursivelyCheckForUsesOperatorWithAggregation(CalculationOperators.relativePartialPeriod, aggregation);
		result |= recursivelyCheckForUsesOperatorWithAggregation(CalculationOperators.parallelPeriod, aggregation);
		result |= recursivelyCheckForUsesOperatorWithAggregation(CalculationOperators.cumulativePeriod, aggregation);
		result |= recursivelyCheckForUsesOperatorWithAggregation(CalculationOperators.cumulativePeriodWithStartPoint, aggregation);
		
		return result;
	}
	
	public boolean containsPeriodFunctionRecursively()
	{
		boolean result = false;

		result |= recursivelyCheckForUsesOperator(CalculationOperators.period);
		result |= recursivelyCheckForUsesOperator(CalculationOperators.periodIncludingDate);
		result |= recursivelyCheckForUsesOperator(CalculationOperators.relativePeriod);
		result |= recursivelyCheckForUsesOperator(CalculationOperators.partialPeriod);
		result |= recursivelyCheckForUsesOperator(CalculationOperators.relativePartialPeriod);
		result |= recursivelyCheckForUsesOperator(CalculationOperators.parallelPeriod);
		result |= recursivelyCheckForUsesOperator(CalculationOperators.cumulativePeriod);
		result |= recursivelyCheckForUsesOperator(CalculationOperators.cumulativePeriodWithStartPoint);
		
		return result;
	}
	
	public boolean containsCellAggregateOperatorRecursively()
	{
		boolean result = false;
		
		result |= recursivelyCheckForUsesOperator(CalculationOperators.aggregateCells);
		
		return result;
	}
	
	/**
	 * Returns true if this node or any nested CalculationOperation uses the given operator with a
	 * first operand whose string form equals aggregation.
	 */
	private boolean recursivelyCheckForUsesOperatorWithAggregation(
		CalculationOperators operator, 
		String aggregation)
	{
		boolean result = false;
		
		// A match needs both the operator and the first operand's toString() to equal aggregation.
		// A node with the operator but no operands, or a null first operand, falls through to the
		// child search.
		if (EqualsUtil.areEquals(this._operator, operator))
			if (this._operandList.size() > 0)
			{
				OperandInterface operand = this._operandList.get(0);
				
				if (operand != null)
					if (EqualsUtil.areEquals(operand.toString(), aggregation))
						return true;
			}
		
		// Only CalculationOperation operands are descended into, and the search stops at the first
		// subtree that reports a match.
		for (OperandInterface operand: this._operandList)
		{
			if (operand instanceof CalculationOperation)
			{
				result |= ((CalculationOperation) operand).recursivelyCheckForUsesOperatorWithAggregation(operator, aggregation);
				
				if (result)
					return true;
			}
		}
		
		return result;
	}

	/**
	 * Returns the first period node in pre-order, checking this node before its operands, or null
	 * when the tree has none.
	 */
	public CalculationOperation getFirstOperationUsingPeriodRecursively()
	{
		if (operatorIsPeriodFunction())
			return this;
		
		for (OperandInterface operand: this._operandList)
		{
			if (operand instanceof CalculationOperation)
			{
				CalculationOperation operation = (CalculationOperation) operand;
				CalculationOperation recursedResults = operation.getFirstOperationUsingPeriodRecursively();
				
				if (recursedResults != null)
					return recursedResults;
			}
		}
		
		return (CalculationOperation) null;
	}

	public boolean isPeriodWithAggregation(String aggregation)
	{
		if (operatorIsPeriodFunction())
			if (this._operandList.size() > 0)
			{
				OperandInterface operand = this._operandList.get(0);
				
				if (operand != null)
					if (EqualsUtil.areEquals(operand.toString(), aggregation))
						return true;
			}
			
		return false;
	}
	
	/**
	 * Returns the first node in pre-order that isPeriodWithAggregation accepts, or null when no
	 * node does.
	 */
	public CalculationOperation getFirstOperationUsingPeriodAndAggregationRecursively(String aggregation)
	{
		if (isPeriodWithAggregation(aggregation))
			return this;
		
		for (OperandInterface operand: this._operandList)
		{
			if (operand instanceof CalculationOperation)
			{
				CalculationOperation operation = (CalculationOperation) operand;
				CalculationOperation recursedResults = operation.getFirstOperationUsingPeriodAndAggregationRecursively(aggregation);
				
				if (recursedResults != null)
					return recursedResults;
			}
		}
		
		return (CalculationOperation) null;
	}

	/**
	 * Replaces only the first period node, in pre-order (this node, then operands left to right),
	 * whose first operand's string form equals aggregation. Returns true once a replacement
	 * happened anywhere in this subtree.
	 */
	public boolean replaceFirstPeriodWithAggregationRecursively(
		CalculationOperation operation, 
		String aggregation)
	{
		boolean alreadyReplaced = false;
		
		if (isPeriodWithAggregation(aggregation))
		{
			// Overwrites this node in place with the operator of the given operation, so any
			// parent holding this node sees the replacement without relinking.
			this._operator = operation._operator;
			this._operandList.clear();
			
			for (OperandInterface operand: operation._operandList)
				this._operandList.add(operand);
			
			alreadyReplaced = true;
		}
		
		// After a replacement the loop walks the newly copied operands but calls nothing on them,
		// because alreadyReplaced is true. That keeps the replacement from being searched or
		// replaced again.
		for (OperandInterface operand: this._operandList)
		{
			if (! alreadyReplaced)
				if (operand instanceof CalculationOperation)
				{
					boolean replaced = 
						((CalculationOperation) operand).replaceFirstPeriodWithAggregationRecursively(operation, aggregation);
					if (replaced)
						alreadyReplaced = true;
				}
		}
		
		return alreadyReplaced;
	}

	/**
	 * Same as replaceFirstPeriodWithAggregationRecursively, but any period operator matches
	 * whatever its operands are. Only the first match in pre-order is replaced.
	 */
	public boolean replaceFirstPeriodRecursively(
		CalculationOperation operation)
	{
		boolean alreadyReplaced = false;
		
		if (operatorIsPeriodFunction())
		{
			this._operator = operation._operator;
			this._operandList.clear();
			
			for (OperandInterface operand: operation._operandList)
				this._operandList.add(operand);
			
			alreadyReplaced = true;
		}
		
		// The flag stops the search after the first replacement, so later sibling subtrees are
		// left untouched even if they hold period operators too.
		for (OperandInterface operand: this._operandList)
		{
			if (! alreadyReplaced)
				if (operand instanceof CalculationOperation)
				{
					boolean replaced = 
						((CalculationOperation) operand).replaceFirstPeriodRecursively(operation);
					if (replaced)
						alreadyReplaced = true;
				}
		}
		
		return alreadyReplaced;
	}

	/**
	 * The eight operators checked here are the same set listed in
	 * containsPeriodFunctionRecursively and canArgumentBeFullExpression, so adding a period
	 * operator means updating all three.
	 */
	public boolean operatorIsPeriodFunction()
	{
		boolean result = false;
		
		if (EqualsUtil.areEquals(this._operator, CalculationOperators.period))
			return true;
		
		if (EqualsUtil.areEquals(this._operator, CalculationOperators.periodIncludingDate))
			return true;
		
		if (EqualsUtil.areEquals(this._operator, CalculationOperators.relativePeriod))
			return true;
		
		if (EqualsUtil.areEquals(this._operator, CalculationOperators.partialPeriod))
			return true;
		
		if (EqualsUtil.areEquals(this._operator, CalculationOperators.relativePartialPeriod))
			return true;
		
		if (EqualsUtil.areEquals(this._operator, CalculationOperators.parallelPeriod))
			return true;
		
		if (EqualsUtil.areEquals(this._operator, CalculationOperators.cumulativePeriod))
			return true;
		
		if (EqualsUtil.areEquals(this._operator, CalculationOperators.cumulativePeriodWithStartPoint))
			return true;
		
		return result;
	}

	/**
	 * Returns false for the first two arguments of aggregate and for every argument of the period
	 * operators. All other operators, and non-CalculationOperators operators, accept full
	 * expressions.
	 */
	@Override
	public boolean canArgumentBeFullExpression(int argumentIndex)
	{
		boolean result = true;
		
		if (this._operator instanceof CalculationOperators)
		{
			CalculationOperators calculationOperator = (CalculationOperators) this._operator;
			
			switch (calculationOperator)
			{
			case aggregate:
				if (argumentIndex == 0)
					result = false;
				if (argumentIndex == 1)
					result = false;
				break;
			
			case period:  
			case periodIncludingDate:  
			case relativePeriod:  
			case partialPeriod:  
			case relativePartialPeriod:  
			case parallelPeriod:  
			case cumulativePeriod:  
			case cumulativePeriodWithStartPoint:
				result = false;
				break;
				
			default:
				result = true;
			}
		}
		
		return result;
	}

	/**
	 * True for in, eq, eqExact and notIn. It differs from isOperatorEqOrInOrEqExact only by also
	 * including notIn.
	 */
	private boolean isOperatorHonoringALLorNONE()
	{
		boolean result = false;
		
		if (this._operator != null)
			if (this._operator.equals(CalculationOperators.in))
				result = true;
		
		if (this._operator != null)
			if (this._operator.equals(CalculationOperators.eq))
				result = true;

		if (this._operator != null)
			if (this._operator.equals(CalculationOperators.eqExact))
				result = true;
		
		if (this._operator != null)
			if (this._operator.equals(CalculationOperators.notIn))
				result = true;

		return result;
	}
	
	private boolean isOperatorEqOrInOrEqExact()
	{
		boolean result = false;
		
		if (this._operator != null)
			if (this._operator.equals(CalculationOperators.in))
				result = true;
		
		if (this._operator != null)
			if (this._operator.equals(CalculationOperators.eq))
				result = true;

		if (this._operator != null)
			if (this._operator.equals(CalculationOperators.eqExact))
				result = true;
		
		return result;
	}
	
	/**
	 * Only GenericOperand operands are inspected. Other operand types never count as an empty
	 * string.
	 */
	private boolean hasOperandEmptyString()
	{
		for (OperandInterface operand: this._operandList)
			if (operand instanceof GenericOperand)
			{
				GenericOperand genericOperand = (GenericOperand) operand;
				
				if (genericOperand.isEmptyStringConstant())
					return true;
			}
		
		return false;
	}
}
