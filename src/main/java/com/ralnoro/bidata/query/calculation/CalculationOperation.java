package com.ralnoro.bidata.query.calculation;

import com.ralnoro.bicommon.shared.util.CharsetUtil;
import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.format.FormatUtil;
import com.ralnoro.bidata.query.Measure.MeasureColumn;
import com.ralnoro.bidata.query.NamedColumnInterface;
import com.ralnoro.bidata.query.abstractExpression.AbstractOperation;
import com.ralnoro.bidata.query.abstractExpression.GenericOperand;
import com.ralnoro.bidata.query.abstractExpression.OperandInterface;
import com.ralnoro.bidata.query.abstractExpression.OperatorInterface;
import com.ralnoro.bidata.query.abstractExpression.ResolvedOperand;
import com.ralnoro.bidata.result.lasr.ServerColumnType;
import com.ralnoro.bidata.result.postAggregate.IntervalType;
import com.ralnoro.bidata.util.EqualsUtil;
import com.ralnoro.bidata.util.NamedColumnUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.Set;

public class CalculationOperation extends AbstractOperation implements CalculationOperandInterface {
	
	static final Class<CalculationOperation> MY_CLASS = CalculationOperation.class;

	private int _resultantLength = 0;
	
	private boolean _truncateResult = false;
	
	private StringBuilder preStringBuilder = new StringBuilder();
	
	private String _columnNameWhereExpressionExpanded = null;
	
	private boolean _allowSharing = false;
	
	private String _originalExpression = null;

	
	private Properties _calculationProperties = new Properties();
	
	public int getConstrainedResultantLength() {
		return _resultantLength;
	}
	
	public void addProperty(final String key, final Object value) {
		_calculationProperties.put(key, value);
	}
	
	public boolean isTruncateToResultantLength() {
		return _truncateResult;
	}
	
	public CalculationOperation(final OperatorInterface operator) {
		super(operator);
	}	
	
	// Returns true if the calculation may be shared.
	public boolean isAllowSharing() {
		return _allowSharing;
	}
	
	public void setAllowSharing(final boolean allowSharing) {
		this._allowSharing = allowSharing;
	}
	
	/**
	 * A new mutable set is built on every call, so callers may change it without affecting others.
	 */
	public static Set<OperatorInterface> getSetOfAggregateOperators() {
		Set<OperatorInterface> aggregateOperatorSet = new HashSet<OperatorInterface>();
		aggregateOperatorSet.add(CalculationOperators.aggregate);
		aggregateOperatorSet.add(CalculationOperators.firstValue);
		aggregateOperatorSet.add(CalculationOperators.lastValue);
		aggregateOperatorSet.add(CalculationOperators.percentile);
		aggregateOperatorSet.add(CalculationOperators.percentageGreaterThan);
		aggregateOperatorSet.add(CalculationOperators.percentageLessThan);
		aggregateOperatorSet.add(CalculationOperators.percentageInRange);
		return aggregateOperatorSet;
	}
	
	@Override
	public void resetState() {
		this._columnNameWhereExpressionExpanded = null;
	}
	
	public String getColumnNameWhereExpressionExpanded() {
		return _columnNameWhereExpressionExpanded;
	}
	
	public void clearOperands() {
		_operandList.clear();
	}
	
	// Need to override as a deep copy needs to happen when the operand is a CalculationOperation
	@Override
	public CalculationOperation getCopy() {
		
		CalculationOperation newCalculation = new CalculationOperation(_operator);
				
		// Nested calculations and generic operands are copied recursively; any other operand type
		// is shared between the original and the copy.
		newCalculation._operandList = new ArrayList<OperandInterface>();
		for (OperandInterface otherOperand : _operandList) {
			if (otherOperand instanceof CalculationOperation) {
				otherOperand = ((CalculationOperation) otherOperand).getCopy();
			} else if (otherOperand instanceof GenericCalculationOperand) {
				otherOperand = ((GenericCalculationOperand) otherOperand).getCopy();
			} else if (otherOperand instanceof GenericOperand) {
				otherOperand = ((GenericOperand) otherOperand).getCopy();
			}
			newCalculation._operandList.add(otherOperand);
		}
			
		// Properties is cloned so that later addProperty calls on either copy do not affect the
		// other.
		newCalculation._calculationProperties = (Properties)this._calculationProperties.clone();

		newCalculation._resultantLength = _resultantLength;
		newCalculation._truncateResult = _truncateResult;
		newCalculation._columnNameWhereExpressionExpanded = _columnNameWhereExpressionExpanded;
		newCalculation._allowSharing = _allowSharing;
		// _originalExpression is not copied, so the copy holds null for it.
		newCalculation.preStringBuilder = new StringBuilder(this.preStringBuilder);
		
		return newCalculation;
	}
		
	// Replaces the operand at location operandIndex; does nothing unless the list
	// already holds an operand at that index
	public void replaceOperand(final int operandIndex, final OperandInterface operand) {
		
		// This also guards against an index equal to the size, so it never appends; a negative
		// index throws.
		if (_operandList.size() > operandIndex) {
			_operandList.remove(operandIndex);
			_operandList.add(operandIndex, operand);
		}
	}
		
	// Determines the resultant length.
	public boolean recursivelyResolveLength(final CalculationSupportInfo calculationSupportInfo) {
		boolean result = false;
		
		// Get the lengths of children.
		for (OperandInterface operand : _operandList) {
			// Children are resolved first, because getLength reads a child CalculationOperation's
			// _resultantLength directly. The returned flag reflects only the last child that was
			// visited and is otherwise false.
			if (operand instanceof CalculationOperation) {
				CalculationOperation opCO = (CalculationOperation)operand;
				result = opCO.recursivelyResolveLength(calculationSupportInfo);
			}
		}
		
		// Determine the length of this operand.
		try {
			// Start with the undefined length.
			_resultantLength = calculationSupportInfo.getUndefinedNumberLength(); 
			switch (getOperator().getLengthCalculationDefintion()) {
				case maxSecondThirdOperandLength:
					if (_operandList.size() >= 3) {
						_resultantLength = Math.max(getLength(getOperandList().get(1), calculationSupportInfo),
								getLength(getOperandList().get(2), calculationSupportInfo));
					}
					break;
				case SASFormat:
					// Operand 0 is the item being formatted and operand 1 the format; unlike the
					// other cases there is no size check, so fewer than two operands throws an
					// index exception, which the catch below does not handle.
					int lengthOfTargetItem = getLength((OperandInterface)getOperandList().get(0), calculationSupportInfo);
					_resultantLength = getLengthForFormat(getOperandList().get(1), lengthOfTargetItem, calculationSupportInfo.getUndefinedNumberLength());

					if (getOperandList().get(1) instanceof GenericOperand) {
						GenericOperand formatOperand = (GenericOperand) getOperandList().get(1);
						int formatWidth = FormatUtil.getWidthOfFormat(formatOperand.getFormat());
						// When a character ($) format with an explicit width wraps a
						// findAndReplaceString result directly, the child's length is overwritten
						// with that width after the child has already been resolved.
						if (FormatUtil.is$(formatOperand.getFormat()) && formatWidth > 0) {
							if (getOperandList().get(0) instanceof CalculationOperation 
											&& EqualsUtil.areEquals(CalculationOperators.findAndReplaceString, 
													((CalculationOperation)getOperandList().get(0)).getOperator())) {
								((CalculationOperation)getOperandList().get(0))._resultantLength = formatWidth;
							}
						}
					}


					break;
				case needSpecialProcessing:
					if (getOperator() == CalculationOperators.findAndReplaceString) {
						// The only special processing required here is
						// if we are replacing the first or last value.
						// In this case, we need to set the length of the result
						// string to the sum of the length of the original string and the
						// length of the replacement.
						if (_operandList.size() == 4) {
							// The max bytes per character is rounded to an int; any multibyte
							// charset turns on truncation to the resultant length, whether or not
							// FIRST or LAST applies.
							int resultantLengthMaxBytesPerChar = Math.round(CharsetUtil.getMaxBytesPerCharacter(calculationSupportInfo.getExpressionCharset()));
							if (resultantLengthMaxBytesPerChar > 1) {
								_truncateResult = true;
							}
							// Operand 3 holds the position keyword; for FIRST or LAST the result
							// may grow by the replacement, so the length is operand 0 plus operand
							// 2.
							if ("FIRST".equals(_operandList.get(3).getExpressionAsString()) ||
									"LAST".equals(_operandList.get(3).getExpressionAsString())) {
								int sum = getLength(getOperandList().get(0), calculationSupportInfo);
								sum += getLength(getOperandList().get(2), calculationSupportInfo);
								_resultantLength = sum;
							}
						}
					}
					break;
				case sumFirstOperandLength:
					_resultantLength = getLength(getOperandList().get(0), calculationSupportInfo);
					break;
				case sumFirstSecondOperandLength:
					if (_operandList.size() >= 2) {
						int sum = getLength(getOperandList().get(0), calculationSupportInfo);
						sum += getLength(getOperandList().get(1), calculationSupportInfo);
						_resultantLength = sum;
					}
					break;
				case sumFirstThirdOperandLength:
					if (_operandList.size() >= 3) {
						int sum = getLength(getOperandList().get(0), calculationSupportInfo);
						sum += getLength(getOperandList().get(2), calculationSupportInfo);
						_resultantLength = sum;
					}
					break;
				case sumFirstFourthOperandLength:
					if (_operandList.size() >= 4) {
						int sum = getLength(getOperandList().get(0), calculationSupportInfo);
						sum += getLength(getOperandList().get(3), calculationSupportInfo);
						_resultantLength = sum;
					}
					break;
				case sumAllOperandLength:
					int sum = 0;
					for (OperandInterface operand : _operandList) {
						sum += getLength(operand, calculationSupportInfo);
					}
					_resultantLength = sum;
					break;
				default:
					_resultantLength = calculationSupportInfo.getUndefinedNumberLength();
					break;
			}
		} catch (UnsupportedOperationException e) {
			_resultantLength = calculationSupportInfo.getUndefinedNumberLength();
		}
		
		return result;
	}

	
	/**
	 * Returns the length of one operand in the same units as _resultantLength; any unrecognised
	 * operand, or one that raises an unsupported-operation or number-format error, gets the
	 * undefined number length.
	 */
	static int getLength(final OperandInterface operand, final CalculationSupportInfo calculationSupportInfo) {
		int result = calculationSupportInfo.getUndefinedNumberLength();
		try {
		
			if (operand instanceof GenericOperand) {
				GenericOperand genericCalculationOperand = (GenericOperand) operand;
				if (genericCalculationOperand.isDataItem()) {
					String dataItemIdentifier = genericCalculationOperand.getDataItemIdentifier();
					NamedColumnInterface namedColumn = NamedColumnUtil.getNamedColumnForIdentifier(dataItemIdentifier, calculationSupportInfo.getNamedColumnList());
					if (namedColumn != null) {
						// A column with a PUT in the where clause is measured by its put format,
						// taking the column length as the target width.
						if (namedColumn.applyPutInWhereClause()) {
							// Has put, so use the length defined by that.
							int formatLength = getLengthForFormat(namedColumn.getPutFormat(), namedColumn.getColumnLength(), calculationSupportInfo.getUndefinedNumberLength());
							result = formatLength;
						}
						else if (genericCalculationOperand.isNumeric(calculationSupportInfo.getNamedColumnList())) { 
							// Is a numeric, use the internal default;
							result = calculationSupportInfo.getUndefinedNumberLength();
						} else  {
							// Is character, so use the length defined by that.
							result = namedColumn.getColumnLength();
						}
					}
				} else if (genericCalculationOperand.isStringConstant()) {
					int endIndex = genericCalculationOperand.getValue().length() - 1;
					// Counts code points strictly between the first and last characters, so the
					// two enclosing quote characters are excluded; e.g. a value of 'abc' gives 3
					// code points, and with a charset of 2 max bytes per character the length is
					// 6.
					int codePointCount = genericCalculationOperand.getValue().codePointCount(1, endIndex);
					int len = (Math.round(CharsetUtil.getMaxBytesPerCharacter(calculationSupportInfo.getExpressionCharset()))) * codePointCount;
					
					// An empty literal gives zero code points and so a zero length; the floor of 1
					// keeps every string constant at least one byte long.
					if ( len < 1) {
						len = 1;
					}
					result = len;
				} else if (genericCalculationOperand.isSASFormat()) {
					int width = FormatUtil.getWidthOfFormat(genericCalculationOperand.getFormat());
					if (width == 0) {
						String baseFormat = FormatUtil.getFormatWithoutWidthOrPrecision(genericCalculationOperand.getFormat());
						width = FormatUtil.getDefaultFormatWidth(baseFormat, Locale.getDefault());
					}
					result = width;
				} else {
					result = calculationSupportInfo.getUndefinedNumberLength();
				}
			} else if (operand instanceof CalculationOperation) {
				CalculationOperation opCO = (CalculationOperation)operand;
				result = opCO._resultantLength;
			} else if (operand.isOnlyConstants()) {
				// Constant-only operands that are not GenericOperands are measured by their
				// expression text less two characters, so a quoted 'ab' counts as 2.
				result = operand.getExpressionAsString().length() - 2;
			}
		
		} catch (UnsupportedOperationException e2) {
			result = calculationSupportInfo.getUndefinedNumberLength();
		} catch (NumberFormatException e3) {
			result = calculationSupportInfo.getUndefinedNumberLength();
		}
		return result;
	}
    
	
    /**
     * Anything that is not a GenericOperand holding a SAS format yields the undefined number
     * length.
     */
    static int getLengthForFormat(final OperandInterface operand, final int lengthOfTargetItem, final int undefinedNumberLength) {
        int result = undefinedNumberLength;
        if (operand instanceof GenericOperand) {
            GenericOperand genericCalculationOperand = (GenericOperand) operand;
            if (genericCalculationOperand.isSASFormat()) {
                result = getLengthForFormat(genericCalculationOperand.getFormat(), lengthOfTargetItem, undefinedNumberLength);
            } else {
                result = undefinedNumberLength;
            }
        }
        return result;
    }
    
    /**
     * Order matters: an explicit width always wins; without one, QUOTE adds 2 for the enclosing
     * quotes (a length of 8 becomes 10), a character format keeps the target length, and other
     * formats use the locale default width.
     */
    static int getLengthForFormat(final String format, final int lengthOfTargetItem, final int undefinedNumberLength) {
        int result = undefinedNumberLength;

        int width = FormatUtil.getWidthOfFormat(format);
		if (width == 0) {
			if (FormatUtil.isQUOTE(format)) {
				result = lengthOfTargetItem + 2;
			}
			else if (FormatUtil.isCharacterFormat(format)) {
				result = lengthOfTargetItem;
			} else {
				String baseFormat = FormatUtil.getFormatWithoutWidthOrPrecision(format);
				width = FormatUtil.getDefaultFormatWidth(baseFormat, Locale.getDefault());
				result = width;
			}
		} else {
			result = width;
		}
 
        return result;
    }
	
	public boolean isACondOperator() {
		if (usesOperator(CalculationOperators.cond)) {
			return true;
		}

		if (usesOperator(CalculationOperators.condstr)) {
			return true;
		}

		return false;
	}
	

	// Recursively outputs the calculation expression, returning a ResolvedOperand object from the top level CalculationOperation object
	public ResolvedOperand recursivelyOutput(final String rootWorkColumnName,
			final boolean workColumnIsNew,
			final CalculationSupportInfo calculationSupportInfo,
			final List<String> calculatedColumnsReferredToList,
			final List<String> internalCalculatedColumnList,
			final StringBuilder stringBuilder) {
		List<ResolvedOperand> resolvedOperands = new ArrayList<ResolvedOperand>();		
		
		// The buffer is cleared on every call, so output is rebuilt from scratch each time and
		// text from an earlier call is never carried over.
		preStringBuilder.setLength(0);
		
		int operandIndex = 0;
		
		for (OperandInterface operand : _operandList) {
			operandIndex++;
			if (operand instanceof GenericOperand) {
				ResolvedOperand resolvedOperand = ((GenericOperand)operand).constructClause(calculationSupportInfo, calculatedColumnsReferredToList, internalCalculatedColumnList);	
				resolvedOperands.add(resolvedOperand);
			} else if (operand instanceof CalculationKeywordOperand) {
				//Constant - doesn't matter - used nowhere
				String workColumnName = "doesnotmatter";
				ResolvedOperand resolvedOperand = ((CalculationOperandInterface)operand).constructCalculationClause(calculationSupportInfo, calculatedColumnsReferredToList, internalCalculatedColumnList, workColumnName, workColumnIsNew);
				resolvedOperands.add(resolvedOperand);
			} else if (operand instanceof CalculationOperandInterface) {
				CalculationOperation calculationOperation = (CalculationOperation) operand;
				ServerColumnType serverColumnType = ServerColumnType.getType(calculationOperation, calculationSupportInfo);
				String workColumnName = calculationSupportInfo.getUniqueIdentifierProvider().generateCalculationColumnIdentifier(serverColumnType, "");
				boolean localWorkColumnIsNew = true;
				
				// The first operand is never redirected. A later nested cond inside a cond writes
				// into the root work column instead of a fresh one, so a chain of conditions fills
				// one column and no new column is declared for it.
				if (operandIndex > 1 && isACondOperator() && calculationOperation.isACondOperator()) {
					workColumnName = rootWorkColumnName;
					localWorkColumnIsNew = false;
				}

				//Recursive call
				ResolvedOperand resolvedOperand = ((CalculationOperation) operand).recursivelyOutput(workColumnName, localWorkColumnIsNew, calculationSupportInfo, calculatedColumnsReferredToList, internalCalculatedColumnList, stringBuilder);	
				if (resolvedOperand != null) {
					resolvedOperands.add(resolvedOperand);
				}

				// Unless the operator is cond, the child's dependent code and statements
				// are carried forward in preStringBuilder.
				if (!_operator.equals(CalculationOperators.cond)) {
					preStringBuilder.append(resolvedOperand.getDependentSASCode());
					preStringBuilder.append(resolvedOperand.getSASCodeStatements());
				}
				

			}

			if (operand instanceof CalculationOrderedListOperand) {
				CalculationOrderedListOperand orderedList = ((CalculationOrderedListOperand)operand);
				List <OperandInterface> orderedOperandList = orderedList.getOrderedOperandList();
				
				if (orderedOperandList != null) {
					for (OperandInterface operandInList : orderedOperandList ) {
						// A plain operand in the list.
						if (operandInList instanceof GenericOperand) {
							ResolvedOperand resolvedOperand = ((GenericOperand)operandInList).constructClause(calculationSupportInfo, calculatedColumnsReferredToList, internalCalculatedColumnList);	
							resolvedOperands.add(resolvedOperand);
						} 
						// Or a calculation.
						if (operandInList instanceof CalculationOperandInterface) {
							// The work column type comes from this operation rather than from the
							// list entry being resolved.
							ServerColumnType serverColumnType = ServerColumnType.getType(this, calculationSupportInfo);
							String workColumnName = calculationSupportInfo.getUniqueIdentifierProvider().generateCalculationColumnIdentifier(serverColumnType, "");
							ResolvedOperand resolvedOperand = ((CalculationOperandInterface)operandInList).constructCalculationClause(calculationSupportInfo, calculatedColumnsReferredToList, internalCalculatedColumnList, workColumnName, workColumnIsNew);
							if (resolvedOperand != null) {
								resolvedOperands.add(resolvedOperand);
							}
						}
					}
				}
			}
		}
		DataErrorHandlerInterface dataErrorHandler = calculationSupportInfo.getDataErrorHandler();
		
		
		// Constructing the calculation for the operator with the child resolved operands..
		ResolvedOperand myResolvedOperand = CalculationOperators.constructCalculationClause(this, resolvedOperands, rootWorkColumnName, workColumnIsNew, internalCalculatedColumnList, dataErrorHandler);
		
		// Conditional results do not receive the collected child code; for them, preStringBuilder
		// is dropped.
		if (!myResolvedOperand.isConditionalExpression()) {
			myResolvedOperand.setDependentSASCode(preStringBuilder.toString());
		}
		
		return myResolvedOperand;
	}
	
	public boolean containsSuppressWithComplementRecursively(final List<NamedColumnInterface> namedColumnList) {
		
		for (OperandInterface otherOperand : _operandList) {
			if (otherOperand instanceof CalculationKeywordOperand) {
				// Matching uses the toString form, so any keyword operand that prints the same as
				// withComplement counts as a match.
				String testString = otherOperand.toString();
				String complementString = CalculationKeyword.withComplement.toString();
				if (EqualsUtil.areEquals(testString, complementString)) {
					return true;
				}			
			} else if (otherOperand instanceof CalculationOperation) {
				if (((CalculationOperation) otherOperand).containsSuppressWithComplementRecursively(namedColumnList)) {
					return true;
				}
			} else if (otherOperand instanceof GenericOperand) {
				GenericOperand genericCalculationOperand = (GenericOperand)otherOperand;
				if (genericCalculationOperand.isDataItem()) {
					String dataItemIdentifier = genericCalculationOperand.getDataItemIdentifier();
					NamedColumnInterface namedColumn = NamedColumnUtil.getNamedColumnForIdentifier(dataItemIdentifier, namedColumnList);
					// Measures referring to their own calculations are followed recursively; a
					// cycle of measure references would not terminate.
					if (namedColumn instanceof MeasureColumn) {
						MeasureColumn referencedMeasure = (MeasureColumn) namedColumn;
						CalculationOperation calculationOperation = referencedMeasure.getCalculationOperation();
						if (calculationOperation != null && calculationOperation.containsSuppressWithComplementRecursively(namedColumnList)) {
							return true;
						}
					}
				}
			}
		}
	
		return false;
	}
	
	public IntervalType getInnerIntervalOnCalculation(final List<NamedColumnInterface> namedColumnList) {
		
		IntervalType currentInterval = IntervalType.unknown;
		
		if (_operator instanceof CalculationOperators) {
			currentInterval = CalculationOperators.getInnerPeriodOnOperator((CalculationOperators)_operator);
		}
		
		// An interval defined by the operator itself takes precedence, and operands are not
		// examined at all.
		if (currentInterval != IntervalType.unknown) {
			return currentInterval;
		}
		
		for (OperandInterface otherOperand : _operandList) {
			if (otherOperand instanceof CalculationOperation) {
				IntervalType operandInnerPeriod = ((CalculationOperation) otherOperand).getInnerIntervalOnCalculation(namedColumnList);
				currentInterval = IntervalType.returnSmallerInterval(currentInterval, operandInnerPeriod);
			} else if (otherOperand instanceof GenericCalculationOperand) {
				GenericCalculationOperand genericCalculationOperand = (GenericCalculationOperand)otherOperand;
				if (genericCalculationOperand.isDataItem()) {
					String dataItemIdentifier = genericCalculationOperand.getDataItemIdentifier();
					NamedColumnInterface namedColumn = NamedColumnUtil.getNamedColumnForIdentifier(dataItemIdentifier, namedColumnList);
					if (namedColumn != null) {
						IntervalType namedColumnInnerPeriod = namedColumn.getInnerIntervalType();
						currentInterval = IntervalType.returnSmallerInterval(currentInterval, namedColumnInnerPeriod);
					}
				}
			}
		}
		
		return currentInterval;
	}
}
