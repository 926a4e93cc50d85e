package com.ralnoro.bidata.query.calculation;
import com.ralnoro.bidata.error.DataErrorHandler;
import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.query.NamedColumnInterface;
import com.ralnoro.bidata.query.abstractExpression.AbstractOperation;
import com.ralnoro.bidata.query.abstractExpression.ConstantModifiers;
import com.ralnoro.bidata.query.abstractExpression.GenericOperand;
import com.ralnoro.bidata.query.abstractExpression.OperandInterface;
import com.ralnoro.bidata.query.abstractExpression.OperatorInterface;
import com.ralnoro.bidata.query.lasr.BinOptions;
import com.ralnoro.bidata.util.EqualsUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CalculationOperation extends AbstractOperation implements CalculationOperandInterface
{
	private String _originalExpression = null;

	/**
	 * Returns true when the operand is a data item whose matching named column has a bin option
	 * that actually transforms values. Only the first matching transforming column is needed, and
	 * all other cases return false.
	 */
	public boolean doesOperandActuallyBinValue(OperandInterface operand, List<NamedColumnInterface> namedColumnList)
	{
		boolean actuallyBinsValue = false;
		
		if(operand instanceof GenericOperand)
		{
			GenericOperand genericOperand = (GenericOperand) operand;
			if(genericOperand.isDataItem())
			{
				String dataItemIdentifier = genericOperand.getDataItemIdentifier();
				for(NamedColumnInterface namedColumn : namedColumnList)
				{
					if(EqualsUtil.areEquals(namedColumn.getName(),dataItemIdentifier))
					{
						BinOptions binOption = namedColumn.getBinOption();
						if(binOption!=null && binOption.actuallyTransformsSomething())
							return true;
					}
				}
			}
		}
		
		return actuallyBinsValue;
	}
	
	public void rebuildInAsSeriesOfEquals(List<NamedColumnInterface> namedColumnList)
	{
		boolean useEqualExact = true;
		// Only the in operator is rewritten. Any other operator leaves this operation unchanged.
		if(_operator.equals(CalculationOperators.in))
		{
			// eqExact is kept only when the first operand's column is actually binned. An unbinned
			// column compares with plain eq.
			if(!doesFirstOperandActuallyBinValue(namedColumnList))
			{
				useEqualExact = false;
			}
			
			// Operand 0 is the tested value and every later operand is a candidate. For example,
			// in(x,1,2,3) becomes or(eq(x,1),eq(x,2),eq(x,3)). With no candidates, the result is
			// an or with no operands.
			OperandInterface dataItemOperand = _operandList.get(0);

			List<OperandInterface> newOperandList = new ArrayList<OperandInterface>();
			for(int index = 1; index < _operandList.size(); index++)
			{
				OperandInterface currentOperand = _operandList.get(index);

				CalculationOperation newEqualsOperation = null;

				if(useEqualExact)
				{
					newEqualsOperation = new CalculationOperation(CalculationOperators.eqExact);
				}
				else
				{
					newEqualsOperation = new CalculationOperation(CalculationOperators.eq);
				}
				// The same dataItemOperand instance is shared by every generated comparison.
				newEqualsOperation.addOperand(dataItemOperand);
				newEqualsOperation.addOperand(currentOperand);


				newOperandList.add(newEqualsOperation);
			}

			_operator = CalculationOperators.or;
			_operandList = newOperandList;
		}
		
	}
	
	
	/**
	 * Pass through and recurse into nested calculations and change all three-operand occurrences of
	 * between, betweenExcludingBounds, outsideIncludingBounds and outsideExcludingBounds
	 * into and/or combinations of comparison operators
	 */
	public void recursivelyRebuildBetweenAsComparisonOperators()
	{
		// Children are rewritten before the parent, so nested between forms are already expanded
		// when this node is checked.
		for(OperandInterface operand : _operandList)
		{
			if(operand instanceof CalculationOperation)
			{
				((CalculationOperation) operand).recursivelyRebuildBetweenAsComparisonOperators();
			}
		}
		
		// Only the three-operand form is rewritten. Each branch below changes this node to a
		// two-operand and/or, so at most one branch matches per call.
		if(_operandList.size() == 3)
		{
			if(usesOperator(CalculationOperators.betweenExcludingBounds))
			{
				OperandInterface comparisonOperand = _operandList.get(0);
				OperandInterface lowerBound = _operandList.get(1);
				OperandInterface upperBound = _operandList.get(2);
				
				CalculationOperation gtOperation = new CalculationOperation(CalculationOperators.gt);
				gtOperation.addOperand(comparisonOperand);
				gtOperation.addOperand(lowerBound);
				
				CalculationOperation ltOperation = new CalculationOperation(CalculationOperators.lt);
				ltOperation.addOperand(comparisonOperand);
				ltOperation.addOperand(upperBound);
				
				_operandList.clear();
				_operator = CalculationOperators.and;
				_operandList.add(gtOperation);
				_operandList.add(ltOperation);
			}
			if(usesOperator(CalculationOperators.between))
			{
				OperandInterface comparisonOperand = _operandList.get(0);
				OperandInterface lowerBound = _operandList.get(1);
				OperandInterface upperBound = _operandList.get(2);
				
				CalculationOperation geOperation = new CalculationOperation(CalculationOperators.ge);
				geOperation.addOperand(comparisonOperand);
				geOperation.addOperand(lowerBound);
				
				CalculationOperation leOperation = new CalculationOperation(CalculationOperators.le);
				leOperation.addOperand(comparisonOperand);
				leOperation.addOperand(upperBound);
				
				_operandList.clear();
				_operator = CalculationOperators.and;
				_operandList.add(geOperation);
				_operandList.add(leOperation);
			}
			// The outside forms swap the bounds. The value is greater than the upper bound or less
			// than the lower bound, joined with or.
			if(usesOperator(CalculationOperators.outsideExcludingBounds))
			{
				OperandInterface comparisonOperand = _operandList.get(0);
				OperandInterface lowerBound = _operandList.get(1);
				OperandInterface upperBound = _operandList.get(2);
				
				CalculationOperation gtOperation = new CalculationOperation(CalculationOperators.gt);
				gtOperation.addOperand(comparisonOperand);
				gtOperation.addOperand(upperBound);
				
				CalculationOperation ltOperation = new CalculationOperation(CalculationOperators.lt);
				ltOperation.addOperand(comparisonOperand);
				ltOperation.addOperand(lowerBound);
				
				_operandList.clear();
				_operator = CalculationOperators.or;
				_operandList.add(gtOperation);
				_operandList.add(ltOperation);
			}
			if(usesOperator(CalculationOperators.outsideIncludingBounds))
			{
				OperandInterface comparisonOperand = _operandList.get(0);
				OperandInterface lowerBound = _operandList.get(1);
				OperandInterface upperBound = _operandList.get(2);
				
				CalculationOperation geOperation = new CalculationOperation(CalculationOperators.ge);
				geOperation.addOperand(comparisonOperand);
				geOperation.addOperand(upperBound);
				
				CalculationOperation leOperation = new CalculationOperation(CalculationOperators.le);
				leOperation.addOperand(comparisonOperand);
				leOperation.addOperand(lowerBound);
				
				_operandList.clear();
				_operator = CalculationOperators.or;
				_operandList.add(geOperation);
				_operandList.add(leOperation);
			}
			
		}
	}
	
	public void rebuildCalculationsForEpsilon(double comparisonEpsilon, List<NamedColumnInterface> namedColumnList)
	{
		for(OperandInterface thisOperationOperand : _operandList)
		{
			if(thisOperationOperand instanceof CalculationOperation)
			{
				((CalculationOperation) thisOperationOperand).rebuildCalculationsForEpsilon(comparisonEpsilon, namedColumnList);
			}
		}
		
		// The epsilon rewrite applies only to a positive epsilon with all operands numeric and at
		// least one non-integer. Pure integer comparisons keep exact operators.
		if(comparisonEpsilon > 0 && allOperandsNumeric(namedColumnList) && !allOperandsAreInteger(namedColumnList))
		{
			// Each template is tested against both an absolute tolerance (EPSILON) and a relative
			// one (EPSILON times the larger magnitude). For eq with EPSILON 0.001, 1000.0 and
			// 1000.5 differ by 0.5, which fails the absolute test and passes the relative one,
			// since 0.5 <= 0.001 * 1000.5.
			if(_operator.equals(CalculationOperators.eq))
			{
				// The plain eq branch is kept so that exact matches, including two missing values,
				// still pass. The ismissing(plus(...)) guard keeps tolerance matching off when
				// either side is missing.
				cleanExpressionForEpsilon(CalculationOperators.eq, 2, "or(eq(OPERAND_ONE,OPERAND_TWO),and(not(ismissing(plus(OPERAND_ONE,OPERAND_TWO)))"
						+ "or(le(abs(minus(OPERAND_ONE,OPERAND_TWO)),EPSILON),le(abs(minus(OPERAND_ONE,OPERAND_TWO)), times(EPSILON, max(abs(OPERAND_ONE),abs(OPERAND_TWO))))))"
						+ ")",comparisonEpsilon, namedColumnList);
			}
			else if(_operator.equals(CalculationOperators.ne))
			{
				// ne is the logical inverse of the eq template. Values differ only when they are
				// not exactly equal and also either one side is missing or both tolerances are
				// exceeded.
				cleanExpressionForEpsilon(CalculationOperators.ne, 2, "and(ne(OPERAND_ONE,OPERAND_TWO),or(ismissing(plus(OPERAND_ONE,OPERAND_TWO))"
						+ ",and(gt(abs(minus(OPERAND_ONE,OPERAND_TWO)),EPSILON),gt(abs(minus(OPERAND_ONE,OPERAND_TWO)), times(EPSILON, max(abs(OPERAND_ONE),abs(OPERAND_TWO))))))"
						+ ")",comparisonEpsilon, namedColumnList);
			}
			else if(_operator.equals(CalculationOperators.lt))
			{
				// Strict comparisons need both tolerance margins. lt holds only when OPERAND_ONE
				// is below OPERAND_TWO by more than EPSILON and by more than the relative margin.
				cleanExpressionForEpsilon(CalculationOperators.lt, 2, "and(lt(OPERAND_ONE,minus(OPERAND_TWO,EPSILON)),lt(OPERAND_ONE, minus(OPERAND_TWO, times(EPSILON, max(abs(OPERAND_ONE),abs(OPERAND_TWO))))))",comparisonEpsilon, namedColumnList);
			}
			else if(_operator.equals(CalculationOperators.le))
			{
				// Inclusive comparisons accept either margin. le holds when OPERAND_ONE is at most
				// OPERAND_TWO plus EPSILON or at most OPERAND_TWO plus the relative margin.
				cleanExpressionForEpsilon(CalculationOperators.le, 2, "or(le(OPERAND_ONE,plus(OPERAND_TWO,EPSILON)),le(OPERAND_ONE, plus(OPERAND_TWO,"
						+ "times(EPSILON, max(abs(OPERAND_ONE),abs(OPERAND_TWO)))))"
						+ ")",comparisonEpsilon, namedColumnList);
			}
			else if(_operator.equals(CalculationOperators.gt))
			{
				cleanExpressionForEpsilon(CalculationOperators.gt, 2, "and(gt(OPERAND_ONE,plus(OPERAND_TWO,EPSILON)),gt(OPERAND_ONE, plus(OPERAND_TWO, times(EPSILON, max(abs(OPERAND_ONE),abs(OPERAND_TWO)))))"
						+ ")",comparisonEpsilon, namedColumnList);
			}
			else if(_operator.equals(CalculationOperators.ge))
			{
				cleanExpressionForEpsilon(CalculationOperators.ge, 2, "or(ge(OPERAND_ONE,minus(OPERAND_TWO,EPSILON)),ge(OPERAND_ONE, minus(OPERAND_TWO,"
						+ " times(EPSILON, max(abs(OPERAND_ONE),abs(OPERAND_TWO))))))",comparisonEpsilon, namedColumnList);
			}
			else if(_operator.equals(CalculationOperators.between))
			{
				// For the three-operand forms, OPERAND_TWO is the lower bound and OPERAND_THREE is
				// the upper bound. The relative margin for each bound uses that bound's own
				// magnitude.
				cleanExpressionForEpsilon(CalculationOperators.between, 3, "and("
						+ "or(ge(OPERAND_ONE,minus(OPERAND_TWO,EPSILON)),ge(OPERAND_ONE, minus(OPERAND_TWO, times(EPSILON, max(abs(OPERAND_ONE),abs(OPERAND_TWO))))))"
						+ ","
						+ "or(le(OPERAND_ONE,plus(OPERAND_THREE,EPSILON)),le(OPERAND_ONE, plus(OPERAND_THREE, times(EPSILON, max(abs(OPERAND_ONE),abs(OPERAND_THREE))))))"
						+ ")",comparisonEpsilon, namedColumnList);
			}
			else if(_operator.equals(CalculationOperators.betweenExcludingBounds))
			{
				cleanExpressionForEpsilon(CalculationOperators.betweenExcludingBounds, 3, "and("
						+ "and(gt(OPERAND_ONE,plus(OPERAND_TWO,EPSILON)),gt(OPERAND_ONE, plus(OPERAND_TWO, times(EPSILON, max(abs(OPERAND_ONE),abs(OPERAND_TWO))))))"
						+ ","
						+ "and(lt(OPERAND_ONE,minus(OPERAND_THREE,EPSILON)),lt(OPERAND_ONE, minus(OPERAND_THREE, times(EPSILON, max(abs(OPERAND_ONE),abs(OPERAND_THREE))))))"
						+ ")",comparisonEpsilon, namedColumnList);
			}
			else if(_operator.equals(CalculationOperators.outsideIncludingBounds))
			{
				cleanExpressionForEpsilon(CalculationOperators.outsideIncludingBounds, 3, "or("
						+ "or(le(OPERAND_ONE,plus(OPERAND_TWO,EPSILON)),le(OPERAND_ONE, plus(OPERAND_TWO,times(EPSILON, max(abs(OPERAND_ONE),abs(OPERAND_TWO)))))"
						+ ")"
						+ ","
						+ "or("
						+ "ge(OPERAND_ONE,minus(OPERAND_THREE,EPSILON)),ge(OPERAND_ONE, minus(OPERAND_THREE, times(EPSILON, max(abs(OPERAND_ONE),abs(OPERAND_THREE)))))"
						+ ")"
						+ ")",comparisonEpsilon, namedColumnList);
			}
			else if(_operator.equals(CalculationOperators.outsideExcludingBounds))
			{
				cleanExpressionForEpsilon(CalculationOperators.outsideExcludingBounds, 3, "or("
						+ "and(lt(OPERAND_ONE,minus(OPERAND_TWO,EPSILON)),lt(OPERAND_ONE, minus(OPERAND_TWO, times(EPSILON, max(abs(OPERAND_ONE),abs(OPERAND_TWO))))))"
						+ ","
						+ "and(gt(OPERAND_ONE,plus(OPERAND_THREE,EPSILON)),gt(OPERAND_ONE, plus(OPERAND_THREE, times(EPSILON, max(abs(OPERAND_ONE),abs(OPERAND_THREE))))))"
						+ ")",comparisonEpsilon, namedColumnList);
			}
		}
	}
	
	@Override
	public void cleanExpressionForConstantModifiers(ConstantModifiers constantModifiers)
	{
		boolean uppercase = false;
		boolean lower = false;
		boolean trim = false;
		boolean reverse = false;
		
		if(_operator == CalculationOperators.upper)
		{
			uppercase = true;
		}
		if(_operator == CalculationOperators.lower)
		{
			lower = true;
		}
		if(_operator == CalculationOperators.trim)
		{
			trim = true;
		}
		if(_operator == CalculationOperators.reverse)
		{
			reverse = true;
		}
	
		boolean operationApplied = false;
		
		operationApplied = uppercase || trim || reverse || lower;
		
		// Fresh modifiers keep only the locale of the incoming ones.
		constantModifiers = new ConstantModifiers(constantModifiers.getLocale());
		
		if(lower)
			constantModifiers.setLower();
		if(uppercase)
			constantModifiers.setUpper();
		if(trim)
			constantModifiers.setTrim();
		if(reverse)
			constantModifiers.setReverse();
		
		for(OperandInterface thisOperationOperand : _operandList)
		{
			thisOperationOperand.cleanExpressionForConstantModifiers(constantModifiers);
		}
		// Folding happens only when the single operand is all constants. The modifier has then
		// already been pushed into that operand, so this operation can become a passThrough with
		// no loss.
		if(operationApplied && _operandList.size() == 1 && _operandList.get(0).isOnlyConstants())
		{
			if(_operandList.get(0) instanceof CalculationOperation)
			{
				CalculationOperation calculationOperation = (CalculationOperation) _operandList.get(0);
				List<OperandInterface> operandList = new ArrayList<OperandInterface>();
				
				// A constant child that is itself a passThrough is lifted one level. Its operands
				// are cleaned again with this operation's modifiers, and this node then holds them
				// directly.
				if(calculationOperation._operator == CalculationOperators.passThrough)
				{
					List<OperandInterface> innerOperandList = calculationOperation.getOperandList();
			
					for(OperandInterface innerOperand : innerOperandList)
					{
						innerOperand.cleanExpressionForConstantModifiers(constantModifiers);
						operandList.add(innerOperand);
					}
					_operandList = operandList;
					_operator = CalculationOperators.passThrough;
				}
			}
			else
			{
				_operator = CalculationOperators.passThrough;
			}
		}
	}

	public List<OperandInterface> getOperandList()
	{
		return _operandList;
	}

	/**
	 * Rewrites endswith as a check that kindex of the reversed operands equals 1.
	 * Data item operands are trimmed before they are reversed.
	 */
	public void rebuildEndsWith()
	{
		// Both operands are reversed, so a suffix of the original becomes a prefix. kindex equal
		// to 1 then means the suffix matches at the start of the reversed text.
		if(usesOperator(CalculationOperators.endswith))
		{
			CalculationOperation findCalculation = new CalculationOperation(CalculationOperators.kindex);
			
			for(OperandInterface operand : _operandList)
			{
				boolean sasColumn = false;
				if(operand instanceof GenericCalculationOperand)
				{
					GenericCalculationOperand genericOperand = (GenericCalculationOperand) operand;
					if(genericOperand.isDataItem())
					{
						sasColumn = true;
					}
				}
				// Data item values are trimmed before reversal, so trailing blanks in the column
				// cannot shift the reversed match away from position 1.
				if(sasColumn)
				{
					CalculationOperation reverseCalculation = new CalculationOperation(CalculationOperators.reverse);
					
					CalculationOperation trimCalculation = new CalculationOperation(CalculationOperators.trim);
					trimCalculation.addOperand(operand);
					
					reverseCalculation.addOperand(trimCalculation);
					findCalculation.addOperand(reverseCalculation);
				}
				else
				{
					CalculationOperation reverseCalculation = new CalculationOperation(CalculationOperators.reverse);
					reverseCalculation.addOperand(operand);
					findCalculation.addOperand(reverseCalculation);
				}
			}

			_operator = CalculationOperators.eq;
			_operandList.clear();
			_operandList.add(findCalculation);
			
			GenericOperand one = GenericOperand.getDoubleInstance(1.0,new DataErrorHandler());
			
			_operandList.add(one);
		}
		
	}

	public void convertAggregatedGrandTotalsToConstantReferencesRecursively(Map<String, Double> identifierToGrandTotalMap,DataErrorHandlerInterface dataErrorHandler)
	{
		// The operator becomes value over a double constant. A missing operand, a non-identifier
		// operand or an identifier absent from the map all yield NaN.
		if(usesOperator(CalculationOperators.aggregatedGrandTotal))
		{
			_operator = CalculationOperators.value;
			// A key that is present but mapped to null stores null here, because only containsKey
			// is checked.
			Double doubleValue = Double.NaN;
			if(_operandList.size() > 0)
			{
				OperandInterface identifierOperand = _operandList.get(0);
				if(identifierOperand instanceof GenericOperand)
				{
					GenericOperand genericCalculationOperand = (GenericOperand) identifierOperand;
					if(genericCalculationOperand.isDataItemIdentifier())
					{
						String dataItemIdentifier = genericCalculationOperand.getDataItemIdentifier();
						if(identifierToGrandTotalMap.containsKey(dataItemIdentifier))
						{
							doubleValue = identifierToGrandTotalMap.get(dataItemIdentifier);
						}
					}
				}
			}
		
			_operandList.clear();
			
			CalculationOperation doubleCalculation = getInstanceForDouble(doubleValue,dataErrorHandler);
			_operandList.add(doubleCalculation);
		}
		else
		{
			// Recursion stops at a converted node. Children of an aggregatedGrandTotal are
			// replaced, not visited.
			for(OperandInterface operand : _operandList)
			{
				if(operand instanceof CalculationOperation)
				{
					CalculationOperation operation = (CalculationOperation) operand;
					operation.convertAggregatedGrandTotalsToConstantReferencesRecursively(identifierToGrandTotalMap,dataErrorHandler);
				}
			}
		}
	}
	
	public void convertAggregatedCellTotalsToDetailReferencesRecursively()
	{
		if(usesOperator(CalculationOperators.aggregatedCellTotal))
		{
			// Only the operator changes. The operands are kept as the detail reference.
			_operator = CalculationOperators.value;
			
		}
		else
		{
			for(OperandInterface operand : _operandList)
			{
				if(operand instanceof CalculationOperation)
				{
					CalculationOperation operation = (CalculationOperation) operand;
					operation.convertAggregatedCellTotalsToDetailReferencesRecursively();
				}
			}
		}
	}

	public void recursivelyReplaceDataItem(String toBeReplaced,String replaceWith,DataErrorHandlerInterface dataErrorHandler)
	{

		// Operands that are neither CalculationOperation nor GenericOperand are not added, so they
		// are dropped from the rebuilt list.
		List<OperandInterface> rebuiltOperandList = new ArrayList<OperandInterface>();
		for(OperandInterface operand : _operandList)
		{

			if(operand instanceof CalculationOperation)
			{
				CalculationOperation operation = (CalculationOperation) operand;
				operation.recursivelyReplaceDataItem(toBeReplaced,replaceWith,dataErrorHandler);
				rebuiltOperandList.add(operand);
				
			}
			else if(operand instanceof GenericOperand)
			{
				GenericOperand genericOperand = (GenericOperand) operand;
				if(genericOperand.isDataItemIdentifier())
				{
					if(EqualsUtil.areEquals(genericOperand.getDataItemIdentifier(),toBeReplaced))
					{
						// The replacement identifier keeps the binned or raw form flags that were
						// set on the original operand.
						operand = GenericCalculationOperand.getIdentifierInstance(replaceWith,dataErrorHandler);
						
						if(genericOperand.getExplicitlyUseBinnedForm())
						{
							((GenericOperand) operand).setExplicitlyUseBinnedForm();
						}
						if(genericOperand.getExplicitlyUseRawForm())
						{
							((GenericOperand) operand).setExplicitlyUseRawForm();
						}
					}
					rebuiltOperandList.add(operand);
				}
				else 
				{
					rebuiltOperandList.add(operand);
				}
			}
		}			
		_operandList = rebuiltOperandList;
	}

	public static Set<OperatorInterface> getSetOfSimpleConstrainingDateOperators()
	{
		Set<OperatorInterface> aggregateOperatorSet = new HashSet<OperatorInterface>();
		aggregateOperatorSet.add(CalculationOperators.timepart);
		aggregateOperatorSet.add(CalculationOperators.datepart);
		aggregateOperatorSet.add(CalculationOperators.dom);
		aggregateOperatorSet.add(CalculationOperators.dow);
		aggregateOperatorSet.add(CalculationOperators.doy);
		aggregateOperatorSet.add(CalculationOperators.month);
		aggregateOperatorSet.add(CalculationOperators.year);
		aggregateOperatorSet.add(CalculationOperators.qtr);
		aggregateOperatorSet.add(CalculationOperators.week);
		aggregateOperatorSet.add(CalculationOperators.hour);
		aggregateOperatorSet.add(CalculationOperators.minute);
		aggregateOperatorSet.add(CalculationOperators.second);
		aggregateOperatorSet.add(CalculationOperators.value);
		return aggregateOperatorSet;
	}

	/**
	 * True only for a chain of single-operand date or value operators that ends in a data item
	 * operand, for example year(datepart(x)).
	 */
	public boolean isSimpleConstrainingDateOperation()
	{
		Set<OperatorInterface> setOfSimpleConstrainingDateOperators = getSetOfSimpleConstrainingDateOperators();
		if(usesOperator(setOfSimpleConstrainingDateOperators))
		{
			if(_operandList!=null && _operandList.size() == 1)
			{
				OperandInterface operand = _operandList.get(0);
				if(operand instanceof GenericCalculationOperand)
				{
					GenericCalculationOperand genericCalculationOperand = (GenericCalculationOperand) operand;
					if(genericCalculationOperand.isDataItem())
					{
						return true;
					}
				} 
				else if(operand instanceof CalculationOperation)
				{
					return ((CalculationOperation) operand).isSimpleConstrainingDateOperation();
				}
			}
		}
		return false;
	}

	/**
	 * Direct data item operands are checked before nested operations, so a shallow reference wins
	 * over a deeper one that appears earlier. Returns null when no data item is found.
	 */
	public String getFirstReferencedDataItem()
	{
		for(OperandInterface operandInterface : _operandList)
		{
			if(operandInterface instanceof GenericCalculationOperand)
			{
				GenericCalculationOperand genericCalculationOperand = (GenericCalculationOperand) operandInterface;
				if(genericCalculationOperand.isDataItem())
				{
					return genericCalculationOperand.getDataItemIdentifier();
				}	
			}
		}
		
		for(OperandInterface operandInterface : _operandList)
		{
			if(operandInterface instanceof CalculationOperation)
			{
				String dataItemIdentifier = ((CalculationOperation) operandInterface).getFirstReferencedDataItem();
				if(dataItemIdentifier != null)
				{
					return dataItemIdentifier;
				}
			}
		}
	
		return null;
	}

	public String getOriginalExpression()
	{
		return _originalExpression;
	}

	public void setOriginalExpression(String originalExpression)
	{
		_originalExpression = originalExpression;
	}
}
