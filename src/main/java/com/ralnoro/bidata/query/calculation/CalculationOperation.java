/*
 * Builds, rewrites, inspects and evaluates calculation expression trees. Each node holds an
 * operator and an ordered operand list of constants, data-item references, keywords, ordered lists
 * or nested CalculationOperation nodes. Static factories assemble common trees such as counts,
 * custom sorts, custom groupings, intnx-based period windows and totals. Rewrite passes change a
 * tree in place, and most of them process the children before the current node, so a parent sees
 * operands that are already rewritten. Code generation runs in a fixed order:
 * recursivelyResolveLength sets the string lengths, row-independent expensive subtrees are lifted
 * into a one-time block, and recursivelyOutput walks the operands to build SAS statements.
 * evaluatePostAggregateResult instead computes a Double directly against one row of an aggregated
 * result, and TRUE_DOUBLE and FALSE_DOUBLE stand for booleans.
 */
package com.ralnoro.bidata.query.calculation;

import com.ralnoro.bicommon.shared.util.CharsetUtil;
import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.format.FormatUtil;
import com.ralnoro.bidata.query.Measure.MeasureColumn;
import com.ralnoro.bidata.query.NamedColumnInterface;
import com.ralnoro.bidata.query.NumberUndefined;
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
import com.ralnoro.bidata.error.DataErrorHandler;
import com.ralnoro.bidata.query.abstractExpression.ExpressionOutputType;
import com.ralnoro.bidata.result.postAggregate.PeriodBoundary;
import com.ralnoro.bidata.result.postAggregate.SASInterval;
import com.ralnoro.bidata.result.postAggregate.TotalType;
import java.util.Collections;
import com.ralnoro.bidata.query.CategoryColumn;
import com.ralnoro.bidata.util.CollectionUtil;
import com.ralnoro.bidata.query.BidataConstants;
import com.ralnoro.bidata.result.ColumnInfoInterface;
import com.ralnoro.bidata.result.DataItemInfo;
import com.ralnoro.bidata.result.InternalResultInterface;
import com.ralnoro.bidata.util.MathUtil;
import com.ralnoro.bidata.util.StringUtil;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import com.ralnoro.bidata.query.Hierarchy;
import com.ralnoro.bidata.error.DataError;
import com.ralnoro.bidata.error.ErrorLevel;
import com.ralnoro.bidata.error.ErrorType;
import com.ralnoro.bidata.query.QueryProperties;
import com.ralnoro.bidata.util.LogHelper;
import java.util.Hashtable;
import org.apache.log4j.Level;
import com.ralnoro.bidata.query.abstractExpression.ConstantModifiers;
import com.ralnoro.bidata.query.limit.QueryLimits;
import com.ralnoro.bidata.query.lasr.BinOptions;

public class CalculationOperation extends AbstractOperation implements CalculationOperandInterface {
	
	/**
	 * Class token that LogHelper receives as its logging category in the trace-level enter, log
	 * and exit calls of the evaluation methods.
	 */
	static final Class<CalculationOperation> MY_CLASS = CalculationOperation.class;

	/**
	 * Length computed by recursivelyResolveLength. It starts at 0 and is overwritten on each
	 * resolve. A parent reads it through getLength when this node is one of its operands, so a
	 * child must be resolved before its parent, or the parent sums 0 or a stale value.
	 */
	private int _resultantLength = 0;
	
	/**
	 * Set to true during length resolution when findAndReplaceString has four operands and the
	 * expression charset needs more than one byte per character. No code in this class sets it
	 * back to false, and getCopy carries it over to the copy.
	 */
	private boolean _truncateResult = false;
	
	/**
	 * Per-instance buffer used by recursivelyOutput. Each call empties it first, fills it with the
	 * dependent code and statements of nested operations, and hands the result on as the dependent
	 * code of this node's resolved operand.
	 */
	private StringBuilder preStringBuilder = new StringBuilder();
	
	/**
	 * Name of the calculated column where a shareable expression was first written in full. While
	 * it is non-null, later constructCalculationClause calls only assign from that column.
	 * resetState sets it back to null.
	 */
	private String _columnNameWhereExpressionExpanded = null;
	
	/**
	 * When true, constructCalculationClause writes the full expression once and later refers back
	 * to the column that holds it, instead of expanding the expression again.
	 */
	private boolean _allowSharing = false;
	
	/**
	 * Kept only for callers through the getter and setter; no logic in this class reads it.
	 */
	private String _originalExpression = null;

	
	/**
	 * Free-form key/value pairs set by addProperty. getCopy gives each copy its own table by
	 * cloning it, but a Properties clone is shallow, so the stored values themselves are shared
	 * between copies.
	 */
	private Properties _calculationProperties = new Properties();
	
	/**
	 * Returns the length left by the last recursivelyResolveLength call, or 0 if that method never
	 * ran on this instance.
	 */
	public int getConstrainedResultantLength() {
		return _resultantLength;
	}
	
	public void addProperty(final String key, final Object value) {
		// Properties is a Hashtable, so a null key or a null value makes put throw
		// NullPointerException.
		_calculationProperties.put(key, value);
	}
	
	public boolean isTruncateToResultantLength() {
		return _truncateResult;
	}
	
	/**
	 * Starts with no operands. Callers add operands with addOperand in the positions the operator
	 * expects, as the static factories below do.
	 */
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
	
	public static Set<OperatorInterface> getSetOfAggregateOperators() {
		// Builds a new mutable set on each call, so a caller can change the returned set without
		// affecting other callers.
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
	
	public void resetState() {
		// Clears only the sharing marker; the resolved length and the truncation flag keep their
		// values. After this call, the next constructCalculationClause on a shareable expression
		// writes it in full again instead of referring to the column from the earlier run.
		this._columnNameWhereExpressionExpanded = null;
	}
	
	public String getColumnNameWhereExpressionExpanded() {
		return _columnNameWhereExpressionExpanded;
	}
	
	public void clearOperands() {
		// Empties the operand list in place. Anyone holding the same list object, for example from
		// getOperandList, sees it emptied too.
		_operandList.clear();
	}
	
	// Need to override as a deep copy needs to happen when the operand is a CalculationOperation
	public CalculationOperation getCopy() {
		
		// The copy gets the same operator reference; operators are shared, not duplicated.
		CalculationOperation newCalculation = new CalculationOperation(_operator);
				
		newCalculation._operandList = new ArrayList<OperandInterface>();
		// Operands of the three copyable kinds are copied recursively. GenericCalculationOperand
		// is tested before GenericOperand, so an operand of that type uses its own getCopy.
		// Operands of any other kind, such as keywords or ordered lists, go into the copy by
		// reference and are shared with this instance.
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
			
		newCalculation._calculationProperties = (Properties)this._calculationProperties.clone();

		newCalculation._resultantLength = _resultantLength;
		newCalculation._truncateResult = _truncateResult;
		newCalculation._columnNameWhereExpressionExpanded = _columnNameWhereExpressionExpanded;
		newCalculation._allowSharing = _allowSharing;
		// The buffer text is duplicated, so the copy and this instance each clear and refill their
		// own buffer in recursivelyOutput without affecting the other.
		newCalculation.preStringBuilder = new StringBuilder(this.preStringBuilder);
		
		return newCalculation;
	}
		
	// Replaces the operand at location operandIndex; does nothing unless the list
	// already holds an operand at that index
	public void replaceOperand(final int operandIndex, final OperandInterface operand) {
		
		// The operand is changed only when the list already has an entry at that index; any index
		// at or past the end does nothing. Example: with three operands, replaceOperand(2, op)
		// replaces the last one, while replaceOperand(3, op) leaves the list unchanged.
		if (_operandList.size() > operandIndex) {
			_operandList.remove(operandIndex);
			_operandList.add(operandIndex, operand);
		}
	}
		
	// Determines the resultant length.
	public boolean recursivelyResolveLength(final CalculationSupportInfo calculationSupportInfo) {
		// Works out this node's length from its operator's length rule. Nested operations are
		// resolved first. The result starts at the undefined number length, and that value is kept
		// for unknown rules, for too few operands, and when something throws
		// UnsupportedOperationException.
		boolean result = false;
		
		// Get the lengths of children.
		for (OperandInterface operand : _operandList) {
			// Children come first because getLength reads a nested operation's stored
			// _resultantLength, and that value must be current when this node sums or compares its
			// operand lengths below.
			if (operand instanceof CalculationOperation) {
				CalculationOperation opCO = (CalculationOperation)operand;
				result = opCO.recursivelyResolveLength(calculationSupportInfo);
			}
		}
		
		// Determine the length of this operand.
		try {
			// Start with the undefined length.
			_resultantLength = calculationSupportInfo.getUndefinedNumberLength(); 
			// Examples of the sum rules for operands of length 5, 1 and 8: sumAllOperandLength
			// gives 14, sumFirstThirdOperandLength gives 13, and sumFirstOperandLength gives only
			// 5. Each size check keeps the undefined length when the operand list is too short for
			// the rule.
			switch (getOperator().getLengthCalculationDefintion()) {
				case maxSecondThirdOperandLength:
					if (_operandList.size() >= 3) {
						// Takes the larger of the second and third operand lengths; for example,
						// 12 and 30 give 30.
						_resultantLength = Math.max(getLength(getOperandList().get(1), calculationSupportInfo),
								getLength(getOperandList().get(2), calculationSupportInfo));
					}
					break;
				case SASFormat:
					// For a format rule the first operand is the value and the second is the
					// format. getLengthForFormat uses the value's own length only when the format
					// has no explicit width.
					int lengthOfTargetItem = getLength(getOperandList().get(0), calculationSupportInfo);
					_resultantLength = getLengthForFormat(getOperandList().get(1), lengthOfTargetItem, calculationSupportInfo.getUndefinedNumberLength());

					if (getOperandList().get(1) instanceof GenericOperand) {
						GenericOperand formatOperand = (GenericOperand) getOperandList().get(1);
						int formatWidth = FormatUtil.getWidthOfFormat(formatOperand.getFormat());
						// A $ format with an explicit width also caps an inner
						// findAndReplaceString. That child already resolved its own length, and
						// here it is overwritten with the format width, for example 40 for a width
						// of 40. The outer length was already set from the format just above.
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
							// Charset bytes per character are rounded to an int. Any value above 1
							// sets the truncation flag, even when the length below is not changed.
							int resultantLengthMaxBytesPerChar = Math.round(CharsetUtil.getMaxBytesPerCharacter(calculationSupportInfo.getExpressionCharset()));
							if (resultantLengthMaxBytesPerChar > 1) {
								_truncateResult = true;
							}
							// Only FIRST or LAST as the fourth operand widens the result to the
							// source length plus the replacement length, for example 20 + 5 = 25.
							// Any other fourth operand keeps the undefined length set before the
							// switch.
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
			// If anything inside the switch throws UnsupportedOperationException, the length falls
			// back to the undefined number length instead of aborting the resolve.
			_resultantLength = calculationSupportInfo.getUndefinedNumberLength();
		}
		
		return result;
	}

	
	/**
	 * The length of the column, or the undefined number length when the column's length is not
	 * known.
	 */
	private static int getColumnLength(final NamedColumnInterface namedColumn, final CalculationSupportInfo calculationSupportInfo) {
		// A null length or a NumberUndefined instance both give the undefined number length. Any
		// other Number is cut down with intValue; for example, 12.7 gives 12.
		Number columnLength = namedColumn.getColumnLength();
		if (columnLength == null || columnLength instanceof NumberUndefined) {
			return calculationSupportInfo.getUndefinedNumberLength();
		}
		return columnLength.intValue();
	}

	/**
	 * Length of one operand as its parent sees it. Data items use their put format, the numeric
	 * default or the column length. String constants count their characters times the charset's
	 * maximum bytes per character. Formats use their width. Nested operations report their stored
	 * length. Anything else, or an UnsupportedOperationException or NumberFormatException along
	 * the way, gives the undefined number length.
	 */
	static int getLength(final OperandInterface operand, final CalculationSupportInfo calculationSupportInfo) {
		int result = calculationSupportInfo.getUndefinedNumberLength();
		try {
		
			if (operand instanceof GenericOperand) {
				GenericOperand genericCalculationOperand = (GenericOperand) operand;
				if (genericCalculationOperand.isDataItem()) {
					String dataItemIdentifier = genericCalculationOperand.getDataItemIdentifier();
					NamedColumnInterface namedColumn = NamedColumnUtil.getNamedColumnForIdentifier(dataItemIdentifier, calculationSupportInfo.getNamedColumnList());
					// An identifier that is not in the named column list keeps the undefined
					// number length.
					if (namedColumn != null) {
						// A column whose put is applied in the where clause takes the length of
						// its put format, and uses the column length when that format has no
						// width.
						if (namedColumn.applyPutInWhereClause()) {
							// Has put, so use the length defined by that.
							int formatLength = getLengthForFormat(namedColumn.getPutFormat(), getColumnLength(namedColumn, calculationSupportInfo), calculationSupportInfo.getUndefinedNumberLength());
							result = formatLength;
						}
						else if (genericCalculationOperand.isNumeric(calculationSupportInfo.getNamedColumnList())) { 
							// Is a numeric, use the internal default;
							result = calculationSupportInfo.getUndefinedNumberLength();
						} else  {
							// Is character, so use the length defined by that.
							result = getColumnLength(namedColumn, calculationSupportInfo);
						}
					}
				} else if (genericCalculationOperand.isStringConstant()) {
					// The value text includes its quotes, so code points are counted from index 1
					// up to, but not including, the last character. Example: 'abc' has 3 code
					// points; with a charset reporting 4 bytes per character that gives 12, and
					// with 1 byte it gives 3. An empty '' gives 0, which is raised to the minimum
					// of 1.
					int endIndex = genericCalculationOperand.getValue().length() - 1;
					int codePointCount = genericCalculationOperand.getValue().codePointCount(1, endIndex);
					int len = (Math.round(CharsetUtil.getMaxBytesPerCharacter(calculationSupportInfo.getExpressionCharset()))) * codePointCount;
					
					if ( len < 1) {
						len = 1;
					}
					result = len;
				} else if (genericCalculationOperand.isSASFormat()) {
					int width = FormatUtil.getWidthOfFormat(genericCalculationOperand.getFormat());
					// A format without an explicit width uses the default width for its base name
					// in the JVM default locale.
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
				// Reads the stored length directly. The nested operation must already have been
				// resolved, otherwise its initial 0 or an old value is used.
				result = opCO._resultantLength;
			} else if (operand.isOnlyConstants()) {
				// Other operands made only of constants take the length of their expression string
				// minus 2; for example, a 7-character expression string gives 5.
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
     * Passes to the string overload only for a GenericOperand that holds a format. Any other
     * operand, including a GenericOperand that is not a format, gives the undefined number length.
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
     * An explicit width always wins. Without one, a QUOTE format adds 2 to the target length (10
     * becomes 12), a character format keeps the target length, and any other format takes its
     * default width in the JVM default locale.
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
	
	/**
	 * Tests this node's operator through usesOperator. willNeedTempWorkColumnInLasr does the same
	 * test across the whole tree.
	 */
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
		// Holds one ResolvedOperand per resolved operand, in operand order, for
		// CalculationOperators.constructCalculationClause to combine into this node's clause.
		List<ResolvedOperand> resolvedOperands = new ArrayList<ResolvedOperand>();		
		
		// Cleared on entry, so a second output of the same instance does not repeat child code
		// gathered by an earlier call.
		preStringBuilder.setLength(0);
		
		int operandIndex = 0;
		
		for (OperandInterface operand : _operandList) {
			// After the increment the index is 1-based, so the check operandIndex > 1 below
			// excludes only the first operand, which is the test of a conditional.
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
				// Any other CalculationOperandInterface is cast to CalculationOperation here. It
				// gets a fresh work column identifier, typed from the child's own server column
				// type.
				CalculationOperation calculationOperation = (CalculationOperation) operand;
				ServerColumnType serverColumnType = ServerColumnType.getType(calculationOperation, calculationSupportInfo);
				String workColumnName = calculationSupportInfo.getUniqueIdentifierProvider().generateCalculationColumnIdentifier(serverColumnType, "");
				boolean localWorkColumnIsNew = true;
				
				// A cond or condstr placed second or later inside a cond or condstr writes into
				// the parent's work column and is told that the column is not new. Example: in
				// cond(t, cond(u, a, b), c), the inner cond assigns the same column as the outer
				// one, so both branches fill one result column.
				if (operandIndex > 1 && isACondOperator() && calculationOperation.isACondOperator()) {
					workColumnName = rootWorkColumnName;
					localWorkColumnIsNew = false;
				}

				//Recursive call
				ResolvedOperand resolvedOperand = ((CalculationOperation) operand).recursivelyOutput(workColumnName, localWorkColumnIsNew, calculationSupportInfo, calculatedColumnsReferredToList, internalCalculatedColumnList, stringBuilder);	
				// The recursive call has already cleared and refilled the child's own
				// preStringBuilder; its code is copied into this node's buffer just below.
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

			// This is a separate if, not another else-if, so an ordered list operand is expanded
			// here regardless of what happened above. Each list element is resolved the same way
			// as a direct operand.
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
							// A calculation inside an ordered list gets a work column typed from
							// this parent node rather than from the element, and it receives the
							// caller's workColumnIsNew flag unchanged.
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
		
		// Conditional results carry their own complete statements, so only non-conditional results
		// receive the gathered child code as dependent code. Under a cond operator nothing was
		// gathered anyway.
		if (!myResolvedOperand.isConditionalExpression()) {
			myResolvedOperand.setDependentSASCode(preStringBuilder.toString());
		}
		
		return myResolvedOperand;
	}
	
	/**
	 * Looks for the withComplement keyword in direct operands and nested operations, comparing by
	 * toString. Data items that name a MeasureColumn are followed into that measure's own
	 * calculation, so a suppress with complement defined in a referenced measure also counts.
	 * Returns true at the first hit.
	 */
	public boolean containsSuppressWithComplementRecursively(final List<NamedColumnInterface> namedColumnList) {
		
		for (OperandInterface otherOperand : _operandList) {
			if (otherOperand instanceof CalculationKeywordOperand) {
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
	
	/**
	 * If the operator has its own inner period, that period is the answer. Otherwise the result
	 * starts at unknown and is combined with IntervalType.returnSmallerInterval over nested
	 * operations and referenced named columns, one operand at a time in list order.
	 */
	public IntervalType getInnerIntervalOnCalculation(final List<NamedColumnInterface> namedColumnList) {
		
		IntervalType currentInterval = IntervalType.unknown;
		
		if (_operator instanceof CalculationOperators) {
			currentInterval = CalculationOperators.getInnerPeriodOnOperator((CalculationOperators)_operator);
		}
		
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


	/**
	 * Works like getInnerIntervalOnCalculation but for the outer period. An operator-defined outer
	 * period wins; otherwise the intervals of nested operations and referenced columns are
	 * combined with IntervalType.returnLargerInterval.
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
	 * Builds cond(ismissing(x), x, 1). A missing value stays as the column value and any present
	 * value becomes 1.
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
	 * Builds cond(ismissing(x), 1, 0), so summing it over rows counts the missing values; for
	 * example, the values 5, missing, 7 sum to 1.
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
	 * Builds cond(ismissing(x), 0, 1), the constants passed in that order, so summing it over rows
	 * counts the present values; for example, 5, missing, 7 sum to 2.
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
	 * Builds the same tree as getInstanceForCountInsideSumAggregation: cond(ismissing(x), 0, 1),
	 * where missing maps to 0 and any present value maps to 1.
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
	 * Wraps a reference to a numeric external column in value(...), so it can be used wherever a
	 * CalculationOperation is required.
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
		// The column is referenced as an external numeric column instead of a data item
		// identifier. Apart from that, the tree matches the one getInstanceForCountAsZeroOrOne
		// builds.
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
	 * A value(constant) wrapper, used where an operand must be a CalculationOperation, such as the
	 * 1 and 3 in getInstanceForQuarterToMonth.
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
		// Operand order matters: identifier, event value, descending flag, include-missing flag.
		// The two booleans are autoboxed to Boolean, which is neither Double nor String, so
		// getValueOperand turns them into string constants of their toString, true or false.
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

	public static CalculationOperation getInstanceForDataItem(String dataItemIdentifier,
			DataErrorHandlerInterface dataErrorHandler) {
		CalculationOperation calculationOperation = new CalculationOperation(CalculationOperators.value);
		GenericOperand identifierReference = GenericCalculationOperand.getIdentifierInstance(dataItemIdentifier, dataErrorHandler);
		calculationOperation.addOperand(identifierReference);
		return calculationOperation;
	}

	/**
	 * True when cond or condstr appears anywhere in the tree. recursivelyCheckForUsesOperator
	 * checks this node and then every nested operation.
	 */
	public boolean willNeedTempWorkColumnInLasr() {
		boolean result = recursivelyCheckForUsesOperator(CalculationOperators.cond);
		result |= recursivelyCheckForUsesOperator(CalculationOperators.condstr);
		return result;
	}


	public static CalculationOperation getInstanceForCustomGrouping(List<CalculationWithGroupedResult> valuesList, CalculationOperation otherResult, DataErrorHandlerInterface dataErrorHandler) {
		// The counter starts at 0 and limits the chain to 5000 entries; see
		// recursiveGetInstanceForCustomGrouping. For an empty list the result is otherResult
		// itself, and the method returns null only when otherResult is null.
		int counter = 0;
		OperandInterface sortCalculation = recursiveGetInstanceForCustomGrouping(valuesList, otherResult, counter, dataErrorHandler);
		if(sortCalculation instanceof CalculationOperation) {
			return (CalculationOperation)sortCalculation;
		}
		return null;
	}


	/**
	 * Sorts operands using AbstractOperation.OperandInterfaceComparable, so plus(b, a) and plus(a,
	 * b) end up with the same operand order. Children are reordered before their parent. in and
	 * notIn keep their first operand, the tested value, in place and sort only the candidates
	 * after it.
	 */
	public void recursivelyCommutativelyReorder() {
		for(OperandInterface operand : _operandList) {
			if(operand instanceof CalculationOperation) {
				((CalculationOperation)operand).recursivelyCommutativelyReorder();
			}
		}
		if(this.isThisOperatorFullyCommutative()) {
			List<OperandInterface> sortableList = new ArrayList<OperandInterface>();
			sortableList.addAll(_operandList);
			Collections.sort(sortableList, new AbstractOperation.OperandInterfaceComparable());
			// The sorted copy replaces the list object. Anyone still holding the old list from
			// getOperandList keeps the unsorted order.
			_operandList = sortableList;
		} else if (this.isThisOperatorCommutativeOnlyPastFirstOperand()) {
			List<OperandInterface> sortableList = new ArrayList<OperandInterface>();
			sortableList.addAll(_operandList);
			OperandInterface firstOperand = sortableList.remove(0);
			Collections.sort(sortableList, new AbstractOperation.OperandInterfaceComparable());
			sortableList.add(0,firstOperand);

			_operandList = sortableList;
		}
	}

	/**
	 * Checks this node before its operands and stops at the first node whose operator equals the
	 * one given. Only nested CalculationOperations are searched.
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

	/**
	 * Builds cond(group1, result1, cond(group2, result2, ... otherResult)) from the front of the
	 * list to the back. Example: [(g1, r1), (g2, r2)] gives cond(g1, r1, cond(g2, r2, other)).
	 * After 5000 levels the remaining entries are dropped and otherResult ends the chain, which
	 * limits recursion depth.
	 */
	private static OperandInterface recursiveGetInstanceForCustomGrouping(List<CalculationWithGroupedResult> valuesList, CalculationOperation otherResult,
			int counter, DataErrorHandlerInterface dataErrorHandler) {
		if(valuesList.size() == 0 || counter >= 5000) {
			return otherResult;
		}
		if(valuesList.size() > 0) {
			CalculationWithGroupedResult firstValue = valuesList.get(0);
			CalculationOperation calculationOperation = new CalculationOperation(CalculationOperators.cond);
			calculationOperation.addOperand(firstValue.getGroupCalculation());
			calculationOperation.addOperand(firstValue.getGroupResult());
			counter++;
			// The rest of the list is passed on as a copy without its first entry, so the caller's
			// list is never changed; this costs one list copy per level.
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
	 * Adds the separator after every identifier, the last one included: [a, b] with '|' gives
	 * concatenateWithPadding(a, '|', b, '|'). Each identifier is set to use its binned form.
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
	 * Key variant without separators: concatenateWithPadding(a, b, ...), again with each
	 * identifier in its binned form.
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
		// Uses its own new DataErrorHandler, so errors raised while building the chain do not
		// reach any caller's handler.
		DataErrorHandler dataErrorHandler = new DataErrorHandler();
		int counter = 0;
		OperandInterface sortCalculation = recursiveGetInstanceForCustomSort(dataItemIdentifier, valuesList, counter, dataErrorHandler);
		// An empty list produces only the numeric operand 0, which is not a CalculationOperation,
		// so null is returned.
		if(sortCalculation instanceof CalculationOperation) {
			return (CalculationOperation)sortCalculation;
		}
		return null;

	}

	/**
	 * Maps the k-th value to k, counting from 0. Values [A, B] give cond(eqExact(x, A), 0,
	 * cond(eqExact(x, B), 1, 2)), so every unlisted value sorts last with the list size, here 2.
	 * Beyond 5000 values the chain ends with 5000 for all remaining values.
	 */
	private static OperandInterface recursiveGetInstanceForCustomSort(String dataItemIdentifier, List<Object> valuesList, int counter,
			DataErrorHandlerInterface dataErrorHandler) {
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
		// The type of the value decides the comparison constant. A Double becomes a numeric
		// constant, a String a string constant, null a single blank string, and any other object
		// its toString as a string; for example, Integer 3 becomes the text 3, not a number.
		CalculationOperation calculationOperation = new CalculationOperation(CalculationOperators.eqExact);
		GenericOperand calculationOperand = GenericCalculationOperand.getIdentifierInstance(dataItemIdentifier, dataErrorHandler);
		calculationOperation.addOperand(calculationOperand);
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
		calculationOperation.addOperand(valueOperand);
		return calculationOperation;
	}

	/**
	 * Same typing rules as the value operand in getInstanceForEqExact: Double gives a numeric
	 * constant, String a string constant, null a single blank string, and anything else its
	 * toString as a string.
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
		// Both totals use the same identifier, and only the denominator's total type changes; for
		// example, rowTotal gives cell total divided by row total.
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
		// The interval and boundary enums become string constants through toString. The offset of
		// 0 shifts by no whole intervals, so only the boundary alignment moves the date.
		OperatorInterface operator = CalculationOperators.intnx;
		CalculationOperation calculationOperation = new CalculationOperation(operator);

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
		// Same tree as getInstanceForIntnxReferencingTodayOrDateOfInterest, but the reference date
		// is a new today() node with no operands.
		OperatorInterface operator = CalculationOperators.intnx;
		CalculationOperation calculationOperation = new CalculationOperation(operator);

		GenericOperand intervalOperand = GenericCalculationOperand.getStringInstance(periodInterval.toString(), dataErrorHandler);
		calculationOperation.addOperand(intervalOperand);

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
		// Unlike the today variants, the offset is a calculation supplied by the caller and the
		// interval is a SASInterval, so shifted periods such as the previous quarter can be
		// expressed.
		OperatorInterface operator = CalculationOperators.intnx;
		CalculationOperation calculationOperation = new CalculationOperation(operator);

		GenericOperand intervalOperand = GenericCalculationOperand.getStringInstance(periodInterval.toString(), dataErrorHandler);
		calculationOperation.addOperand(intervalOperand);

		calculationOperation.addOperand(referenceDate);

		calculationOperation.addOperand(relativeOffsetOperand);

		GenericOperand boundaryOperand = GenericCalculationOperand.getStringInstance(periodBoundary.toString(), dataErrorHandler);
		calculationOperation.addOperand(boundaryOperand);

		return calculationOperation;
	}
	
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
		
		// Shape: operator(date, intnx(interval, reference, 0, boundary)). For example, ge with the
		// beginning boundary tests whether the date is on or after the start of the reference
		// date's period.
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
		
		// Same shape as the method above, with today() as the reference, so the bound follows the
		// date on which the expression is evaluated.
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
		// The date side is a raw identifier operand rather than a calculation, so an external
		// column name is compared directly.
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
		
		// Builds operator(date, intnx(periodInterval, referenceDate, offset, boundary)). The
		// period-window factories below build their ge and le tests through this method.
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
		// NaN is written as the missing keyword instead of a numeric constant, so the comparison
		// is made against a missing value.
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
		
		// Operands end up in month, day, year order as mdy takes them, even though the year
		// operand is created first; (3, 15, 2024) gives mdy(3, 15, 2024).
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
		calculationOperation.addOperand(calculationOperand);
		
		// Builds datepart over the raw column, for callers that need only the date portion of a
		// datetime value.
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
		
		// Builds value(raw column). It uses a raw identifier instance, not the identifier instance
		// that getInstanceForDataItem uses.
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
		andOperation.addOperand(lessThanInnerIntervalEnd);
		
		// Add the andOperation to the calculation
		calculationOperation.addOperand(andOperation);
		
		// Add the date column calculation as the value if the range check is true
		calculationOperation.addOperand(transactionReferenceDateCalculation);
		
		// Dates outside the window give the missing keyword. The same date calculation instance
		// appears in both comparisons and as the true branch, so a later in-place rewrite of it
		// changes all three places.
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
		
		// Example: a date in the third quarter gives qtr 3, then (3 - 1) * 3 + 1 = 7, the first
		// month of that quarter. The same oneCalculation instance is added to both the minus and
		// the outer plus.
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
		intnxOperation.addOperand(intervalOperand);
		
		// Add the date operand to the intnx
		intnxOperation.addOperand(dateCalculation);
		
		// Add the no relative offset operand to the intnx
		GenericOperand relativeOffsetOperand = GenericCalculationOperand.getDoubleInstance(0.0, dataErrorHandler);
		intnxOperation.addOperand(relativeOffsetOperand);
		
		// Add the beginning part to the intnx
		GenericOperand boundaryOperand = GenericCalculationOperand.getStringInstance( PeriodBoundary.beginning.toString(), dataErrorHandler);
		intnxOperation.addOperand(boundaryOperand);
		
		// Add the intnx calculation to the day difference
		minusOperation.addOperand(intnxOperation);
		
		// Example: with MONTH and a date on the 15th, intnx gives the 1st of that month and the
		// difference is 14 days.
		return minusOperation;
	}

	/**
	 * Get the correct condition type for the dataItem
	 * @param isDataItemString
	 * @return
	 */
	public static CalculationOperation getConditionByType(boolean isDataItemString) {
		// Returns condstr for character results and cond otherwise. The node has no operands yet;
		// the callers add the test and the two branches.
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
		andOperation.addOperand(lessThanInnerIntervalEnd);
		
		// Create the less than check against the same day of the upper bound
		CalculationOperation lessThanOrEqualCalculation = new CalculationOperation(CalculationOperators.le);
		
		// Add the date column
		lessThanOrEqualCalculation.addOperand(calculationWithDateColumn);
		
		// Construct the intnx calculation for the same day:  intnx(outerInterval, upperBound, outerIntervalOffset, sameday)
		CalculationOperation sameDayCalculation = CalculationOperation.getInstanceForIntnx(calculationWithUpperBound, outerIntervalOffset, outerInterval, PeriodBoundary.sameday, dataErrorHandler);

		// Unlike getInstanceForCumulativePeriodWithPartialPeriod, this same-day bound shifts the
		// upper bound by the plain outer offset and does not add an intck count to the reference
		// date.
		lessThanOrEqualCalculation.addOperand(sameDayCalculation);
		
		// Add the lessThanOrEqualCalculation to the andOperation
		andOperation.addOperand(lessThanOrEqualCalculation);
		
		// Add the value portion to the condition
		condOperation.addOperand(inPeriodCalculation);
		
		// Add the out of period portion of the condition
		condOperation.addOperand(outOfPeriodCalculation);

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
        
        // Example: March 2020 gives 2020 * 12 + 3 - 1 = 24242, December 2019 gives 24239 and
        // January 2020 gives 24240, so consecutive months always differ by 1, even across year
        // ends. The year and month nodes share the same date operand instance.
        CalculationOperation result = new CalculationOperation(CalculationOperators.plus);
        result.addOperand(baseYearToMonth);
        result.addOperand(adjustedMonth);
        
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
        
        // Example: the second quarter of 2021 gives 2021 * 4 + 2 - 1 = 8085. Quarters count on
        // consecutively across years in the same way.
        CalculationOperation result = new CalculationOperation(CalculationOperators.plus);
        result.addOperand(baseYearToMonth);
        result.addOperand(adjustedQuarter);
        
        return result;
	}
	
	/*
	 * year(date)
	 */
	public static CalculationOperation getInstanceForAllTimeYearFromDate(CalculationOperation date, DataErrorHandlerInterface dataErrorHandler) {
		
		// Years need no offset because year(date) already counts consecutively; the tree is just
		// year(date).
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
		// Example: if intck reports 2 outer intervals between the upper bound and the reference
		// date and the given offset is -1, the adjusted offset is 1.
		GenericOperand intervalOperand = GenericCalculationOperand.getStringInstance( outerInterval.toString(), dataErrorHandler);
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
		// The shift applied to the upper bound here includes the intck count of outer intervals
		// between that bound and the reference date, on top of the given outer offset.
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
		
		return calculationOperation;
	}

	/**
	 * Get an instance with two date operands and arbitrary comparisons for in period and out of period.
	 * @param calculationWithDateColumn Operand with a date column
	 * @param calculationWithUpperBound Operand with the calculation that has the date at the upper bound of the partial period.
	 * If dataItemString is true, this upper bound calculation can return a string date format.
	 * @param innerInterval SASInterval for the period range, such as a week or month
	 * @param dataErrorHandler Handler for errors during creation
	 * @return Instance of the operation.
	 */
	public static CalculationOperation getInstanceForRelativePartialPeriod(boolean isDataItemString, CalculationOperation calculationWithDateColumn, CalculationOperation calculationWithUpperBound, CalculationOperation inPeriodCalculation, CalculationOperation outOfPeriodCalculation, CalculationOperation referenceDate, SASInterval innerInterval, CalculationOperation innerIntervalOffset, DataErrorHandlerInterface dataErrorHandler) {
		// The window and the same-day cutoff both use the inner interval and inner offset. The
		// cutoff's adjusted offset comes from getInstanceForAdjustedOuterIntervalForPartial
		// applied to the inner interval.
		CalculationOperation condOperation = getConditionByType(isDataItemString);
		
		// AND
		CalculationOperation andOperation = new CalculationOperation(CalculationOperators.and);
		condOperation.addOperand(andOperation);

		// First AND clause:
		//  column date in the inner interval range
		CalculationOperation innerIntervalBoundCalculation = getInstanceForInnerIntervalBoundFilter(calculationWithDateColumn, referenceDate, innerInterval, innerIntervalOffset, dataErrorHandler);
		andOperation.addOperand(innerIntervalBoundCalculation);
		
		// Second AND clause:
		//  column date is less than or equal to the SAMEDAY date for the partial period
		CalculationOperation lessThanOrEqualCalculation = new CalculationOperation(CalculationOperators.le);
		lessThanOrEqualCalculation.addOperand(calculationWithDateColumn);
		CalculationOperation adjustedOuterIntervalOffset = getInstanceForAdjustedOuterIntervalForPartial(innerIntervalOffset, innerInterval, calculationWithUpperBound, referenceDate, dataErrorHandler);
		CalculationOperation sameDayCalculation = getInstanceForIntnx(calculationWithUpperBound, adjustedOuterIntervalOffset, innerInterval, PeriodBoundary.sameday, dataErrorHandler);
		lessThanOrEqualCalculation.addOperand(sameDayCalculation);
		andOperation.addOperand(lessThanOrEqualCalculation);

		condOperation.addOperand(inPeriodCalculation);
		condOperation.addOperand(outOfPeriodCalculation);
		return condOperation;
	}

	/**
	 * Get calculation to determine if a date is within the inner interval for the column date.
	 * @param calculationWithDateColumn Operand with a date column
	 * @param innerInterval SASInterval for the period range, such as a week or month
	 * @param dataErrorHandler Handler for errors during creation
	 * @return Instance of the calculation.
	 */
	public static CalculationOperation getInstanceForInnerIntervalBoundFilter(CalculationOperation calculationWithDateColumn, CalculationOperation referenceDate, SASInterval innerInterval, CalculationOperation innerIntervalOffset, DataErrorHandlerInterface dataErrorHandler) {
		// A closed window: the beginning is tested with ge and the end with le, so both ends count
		// as inside.
		CalculationOperation calculationOperation;
		calculationOperation = new CalculationOperation(CalculationOperators.and);

		//    greater than or equal to the beginning of the offset inner interval
		CalculationOperation greaterThanInnerIntervalBeginning;
		greaterThanInnerIntervalBeginning = getInstanceForRelativeComparisonToIntnxWith(CalculationOperators.ge, calculationWithDateColumn, referenceDate, innerIntervalOffset, innerInterval, PeriodBoundary.beginning, dataErrorHandler);
		//    less than or equal to the end of the offset inner interval
		CalculationOperation lessThanInnerIntervalEnd;
		lessThanInnerIntervalEnd = getInstanceForRelativeComparisonToIntnxWith(CalculationOperators.le, calculationWithDateColumn, referenceDate, innerIntervalOffset, innerInterval, PeriodBoundary.end, dataErrorHandler);

		// Simple AND
		calculationOperation.addOperand(greaterThanInnerIntervalBeginning);
		calculationOperation.addOperand(lessThanInnerIntervalEnd);

		return calculationOperation;
	}

	/**
	 * Get an instance with an arbitrary boundaryCalculation and arbitrary comparisons for in period and out of period.
	 * @param isDataItemString True if the result of this operation should be a character string.  Used for condstr instead of cond.
	 * @param boundaryCalculation Calculation to determine if the inPeriodCalculation or the outOfPeriodCalculation result is used.
	 * @param inPeriodCalculation Calculation to use for in-period calculation.
	 * @param outOfPeriodCalculation Calculation to use for out of period when the boundary calculation evaluates to false.
	 * @return Instance of the operation.
	 */
	public static CalculationOperation getInstanceForRelativePeriodGivenBoundaryCalculation(boolean isDataItemString, CalculationOperation boundaryCalculation, CalculationOperation inPeriodCalculation, CalculationOperation outOfPeriodCalculation) {
		CalculationOperation calculationOperation;
		calculationOperation = getConditionByType(isDataItemString);

		// The boundary is wrapped in a one-operand and, so the first operand of the cond is always
		// an and node, whatever calculation the caller passes.
		CalculationOperation andOperation = new CalculationOperation(CalculationOperators.and);
		andOperation.addOperand(boundaryCalculation);
		calculationOperation.addOperand(andOperation);

		// In time period
		calculationOperation.addOperand(inPeriodCalculation);
		// Out of time period, specified by an argument
		calculationOperation.addOperand(outOfPeriodCalculation);
		return calculationOperation;
	}

	/**
	 * Get an instance with a calculationWithDateColumn operand, in period calculation, out of period calculation, and comparisons for the inner and outer interval bounds.
	 *
	 * @param calculationWithDateColumn Operand with a date column
	 * @param inPeriodCalculation Calculation to use for in period.
	 * @param outOfPeriodCalculation Calculation to use for out of period
	 * @param innerInterval SASInterval for the period range, such as a week or month
	 * @param outerInterval SASInterval for the outer bound of the period
	 * @param dataErrorHandler Handler for errors during creation
	 * @return Instance of the operation.
	 */
	public static CalculationOperation getInstanceForRelativePeriodWithOuterIntervalBoundFilter(boolean isDataItemString, CalculationOperation calculationWithDateColumn, CalculationOperation inPeriodCalculation, CalculationOperation outOfPeriodCalculation, CalculationOperation referenceDate, SASInterval innerInterval, SASInterval outerInterval, CalculationOperation innerIntervalOffset, CalculationOperation outerIntervalOffset, DataErrorHandlerInterface dataErrorHandler) {
		// Requires the date to be in both the inner and the outer window. All four comparisons
		// share the same date calculation instance.
		CalculationOperation boundaryCalculation = new CalculationOperation(CalculationOperators.and);

		CalculationOperation innerIntervalBoundCalculation = getInstanceForInnerIntervalBoundFilter(calculationWithDateColumn, referenceDate, innerInterval, innerIntervalOffset, dataErrorHandler);
		CalculationOperation outerIntervalBoundCalculation = getInstanceForOuterIntervalBoundFilter(calculationWithDateColumn, referenceDate, outerInterval, outerIntervalOffset, dataErrorHandler);
		boundaryCalculation.addOperand(innerIntervalBoundCalculation);
		boundaryCalculation.addOperand(outerIntervalBoundCalculation);

		return getInstanceForRelativePeriodGivenBoundaryCalculation(isDataItemString, boundaryCalculation, inPeriodCalculation, outOfPeriodCalculation);
	}

	/**
	 * Get an instance with inner and outer interval bounds, a partial period upper bound and arbitrary comparisons for in period and out of period.
	 * @param calculationForPartialDateUpperBound Operand with the calculation that has the date at the upper bound of the partial period
	 * @param calculationWithDateColumn Operand with a date column
	 * @param inPeriodCalculation Calculation to use for in period.
	 * @param outOfPeriodCalculation Calculation to use for out of period
	 * @param innerInterval SASInterval for the period range, such as a week or month
	 * @param outerInterval SASInterval used for identifying partial periods
	 * @param dataErrorHandler Handler for errors during creation
	 * @return Instance of the operation.
	 */
	public static CalculationOperation getInstanceForRelativePeriodWithOuterIntervalBoundFilterAndPartialPeriod(boolean isDataItemString, CalculationOperation calculationWithDateColumn, CalculationOperation calculationForPartialDateUpperBound, CalculationOperation inPeriodCalculation, CalculationOperation outOfPeriodCalculation, CalculationOperation referenceDate, SASInterval innerInterval, SASInterval outerInterval, CalculationOperation innerIntervalOffset, CalculationOperation outerIntervalOffset, DataErrorHandlerInterface dataErrorHandler) {
		CalculationOperation boundaryCalculation = new CalculationOperation(CalculationOperators.and);

		CalculationOperation innerIntervalBoundCalculation = getInstanceForInnerIntervalBoundFilter(calculationWithDateColumn, referenceDate, innerInterval, innerIntervalOffset, dataErrorHandler);
		CalculationOperation outerIntervalBoundCalculation = getInstanceForOuterIntervalBoundFilter(calculationWithDateColumn, referenceDate, outerInterval, outerIntervalOffset, dataErrorHandler);
		boundaryCalculation.addOperand(innerIntervalBoundCalculation);
		boundaryCalculation.addOperand(outerIntervalBoundCalculation);

		// Partial period: column date is less than or equal to the SAMEDAY date of the outer interval
		CalculationOperation lessThanOrEqualCalculation = new CalculationOperation(CalculationOperators.le);
		lessThanOrEqualCalculation.addOperand(calculationWithDateColumn);
		CalculationOperation adjustedOuterIntervalOffset = getInstanceForAdjustedOuterIntervalForPartial(outerIntervalOffset, outerInterval, calculationForPartialDateUpperBound, referenceDate, dataErrorHandler);
		CalculationOperation sameDayCalculation = getInstanceForIntnx(calculationForPartialDateUpperBound, adjustedOuterIntervalOffset, outerInterval, PeriodBoundary.sameday, dataErrorHandler);
		lessThanOrEqualCalculation.addOperand(sameDayCalculation);
		boundaryCalculation.addOperand(lessThanOrEqualCalculation);

		return getInstanceForRelativePeriodGivenBoundaryCalculation(isDataItemString, boundaryCalculation, inPeriodCalculation, outOfPeriodCalculation);
	}

	/**
	 * Get an instance with the inner interval bound and arbitrary comparisons for in period and out of period.
	 * @param calculationWithDateColumn Date column for comparisons in the inner interval
	 * @param inPeriodCalculation Calculation to use for in period.
	 * @param outOfPeriodCalculation Calculation to use for out of period
	 * @param innerInterval SASInterval for the period range, such as month
	 * @param dataErrorHandler Handler for errors during creation
	 * @return Instance of the operation.
	 */
	public static CalculationOperation getInstanceForRelativePeriod(boolean isDataItemString, CalculationOperation calculationWithDateColumn, CalculationOperation inPeriodCalculation, CalculationOperation outOfPeriodCalculation, CalculationOperation referenceDate, SASInterval innerInterval, CalculationOperation intervalOffset, DataErrorHandlerInterface dataErrorHandler) {
		// The inner window alone forms the boundary;
		// getInstanceForRelativePeriodGivenBoundaryCalculation wraps it in one more and.
		CalculationOperation innerIntervalBoundCalculation = getInstanceForInnerIntervalBoundFilter(calculationWithDateColumn, referenceDate, innerInterval, intervalOffset, dataErrorHandler);
		return getInstanceForRelativePeriodGivenBoundaryCalculation(isDataItemString, innerIntervalBoundCalculation,  inPeriodCalculation, outOfPeriodCalculation);
	}

	/**
	 * Get an instance with a calculationWithDateColumn operand, in period calculation, out of period calculation, and comparisons
	 * from the beginning of the outer interval to the end of the inner interval.
	 *
	 * @param calculationWithDateColumn Date column for comparisons in the inner interval
	 * @param inPeriodCalculation Calculation for operand when in the period
	 * @param outOfPeriodCalculation Calculation for operand when out of the period
	 * @param outerInterval SASInterval for the beginning of the cumulative period
	 * @param innerInterval SASInterval for the period range, such as a week or month
	 * @param outerIntervalOffset Offset for identifying period
	 * @param innerIntervalOffset Offset for identifying period
	 * @param dataErrorHandler Handler for errors during creation
	 * @return Instance of the operation.
	 */
	public static CalculationOperation getInstanceForCumulativePeriod(boolean isDataItemString, CalculationOperation calculationWithDateColumn, CalculationOperation inPeriodCalculation, CalculationOperation outOfPeriodCalculation, CalculationOperation referenceDate, SASInterval outerInterval, SASInterval innerInterval, CalculationOperation outerIntervalOffset, CalculationOperation innerIntervalOffset, DataErrorHandlerInterface dataErrorHandler) {
		CalculationOperation calculationOperation;
		calculationOperation = getConditionByType(isDataItemString);

		// Covers the start of the offset outer period through the end of the offset inner period,
		// both inclusive. For example, year and month with offsets of 0 give the span from the
		// start of the year to the end of the reference month.
		CalculationOperation andOperation = new CalculationOperation(CalculationOperators.and);
		// greater than or equal to the beginning of the offset outer interval
		CalculationOperation greaterThanOuterIntervalBeginning = getInstanceForRelativeComparisonToIntnxWith(CalculationOperators.ge, calculationWithDateColumn, referenceDate, outerIntervalOffset, outerInterval, PeriodBoundary.beginning, dataErrorHandler);
		// less than or equal to the end of the offset inner interval
		CalculationOperation lessThanInnerIntervalEnd = getInstanceForRelativeComparisonToIntnxWith(CalculationOperators.le, calculationWithDateColumn, referenceDate, innerIntervalOffset, innerInterval, PeriodBoundary.end, dataErrorHandler);
		andOperation.addOperand(greaterThanOuterIntervalBeginning);
		andOperation.addOperand(lessThanInnerIntervalEnd);
		calculationOperation.addOperand(andOperation);

		calculationOperation.addOperand(inPeriodCalculation);
		calculationOperation.addOperand(outOfPeriodCalculation);
		return calculationOperation;
	}

	/**
	 * Divide the aggregated cell total by a constant 1.0.
	 * @param dataItemIdentifier Data item identifier for referencing total
	 * @param totalType Denominator (100% level) based on totals
	 * @param dataErrorHandler Handler for errors during creation
	 * @return Instance of this operation
	 */
	public static CalculationOperation getInstanceForAggregatablePercentOfTotal(String dataItemIdentifier, TotalType totalType, DataErrorHandlerInterface dataErrorHandler) {
		CalculationOperation calculationOperation;
		// The denominator is the constant 1.0, so the calculated value equals the aggregated cell
		// total.
		OperatorInterface operator = CalculationOperators.div;
		calculationOperation = new CalculationOperation(operator);

		CalculationOperation calculationNumeratorOperand;
		// numerator: aggregated cell total
		calculationNumeratorOperand = getInstanceForAggregatedTotal(dataItemIdentifier, TotalType.cellTotal, dataErrorHandler);
		calculationOperation.addOperand(calculationNumeratorOperand);

		GenericOperand calculationDenominatorOperand;
		// denominator: constant 1.0
		calculationDenominatorOperand = GenericCalculationOperand.getDoubleInstance(1.0, dataErrorHandler);
		calculationOperation.addOperand(calculationDenominatorOperand);

		return calculationOperation;
	}

	/**
	 * Aggregate the total of the given type for a data item
	 * @param dataItemIdentifier Data item identifier for referencing total
	 * @param totalType Type of total; anything else uses the cell total
	 * @param dataErrorHandler Handler for errors during creation
	 * @return Instance of this operation
	 */
	public static CalculationOperation getInstanceForAggregatedTotal(String dataItemIdentifier, TotalType totalType, DataErrorHandlerInterface dataErrorHandler) {
		CalculationOperation calculationOperation;
		OperatorInterface operator;
		// Each subtotal and total type maps to its aggregated operator. cellTotal and any type
		// without its own case use aggregatedCellTotal.
		switch (totalType) {
			case columnSubtotal: {
				operator = CalculationOperators.aggregatedColumnSubtotal;
				break;
			}
			case rowSubtotal: {
				operator = CalculationOperators.aggregatedRowSubtotal;
				break;
			}
			case columnTotal: {
				operator = CalculationOperators.aggregatedColumnTotal;
				break;
			}
			case rowTotal: {
				operator = CalculationOperators.aggregatedRowTotal;
				break;
			}
			case grandTotal: {
				operator = CalculationOperators.aggregatedGrandTotal;
				break;
			}
			default: {
				operator = CalculationOperators.aggregatedCellTotal;
			}
		}
		calculationOperation = new CalculationOperation(operator);

		GenericOperand calculationOperand;
		calculationOperand = GenericCalculationOperand.getIdentifierInstance(dataItemIdentifier, dataErrorHandler);
		calculationOperation.addOperand(calculationOperand);

		return calculationOperation;
	}

	//@return True if this operation uses the aggregated cell total operator
	@Override
	public boolean areWeAnAggregatedOperation() {
		// Only aggregatedCellTotal counts; the grand, row, column and subtotal operators return
		// false here.
		boolean result = false;
		if (EqualsUtil.areEquals(_operator, CalculationOperators.aggregatedCellTotal)) {
			result = true;
		}
		return result;
	}

	/**
	 * Find out if this calculation outputs character values, from its operator or its operands.
	 * Call recursively.
	 * @param namedColumnList List of named columns being used to refer to calculation items
	 * @return True if the calculation outputs a character value
	 */
	public boolean outputsCharacterColumnRecursive(List<NamedColumnInterface> namedColumnList) {
		// Three steps decide the result. First the operator's fixed output type; then the direct
		// GenericCalculationOperand operands, where the last one that resolves wins; then an OR
		// over nested operations. Example: for an operator of unknown output type with operands
		// [measure, 'abc'], the string constant resolves last and the result is true.
		boolean result = false;
		boolean bResolved = false;

		// If we have an operator that always returns numeric or always returns string types,
		// then its output type decides the result
		if (_operator instanceof CalculationOperators) {
			CalculationOperators operator = (CalculationOperators)_operator;
			ExpressionOutputType expressionOutputType = operator.getExpressionOutputType();
			switch(expressionOutputType) {
				case string:
					result = true;
					bResolved = true;
					break;
				case numeric:
				case bool:
					result = false;
					bResolved = true;
					break;
				default:
					bResolved = false;
			}
		}

		if (!bResolved) {
			for (int i = 0; i < _operandList.size(); i++) {
				OperandInterface operand = _operandList.get(i);

				if (operand instanceof GenericCalculationOperand) {
					GenericCalculationOperand genericOperand = (GenericCalculationOperand) operand;
					// Not a constant
					if (genericOperand.isDataItemIdentifier()) {
						// Find the referenced column
						String referencedDataItemIdentifier = genericOperand.getDataItemIdentifier();
						NamedColumnInterface namedColumn = CollectionUtil.getNamedColumn(referencedDataItemIdentifier, namedColumnList);
						if (namedColumn != null) {
							if (namedColumn instanceof MeasureColumn) {
								// Measures are numeric
								result = false;
								bResolved = true;
							}
							// Category columns that are neither numeric nor time based count as
							// character; numeric or time-based ones do not.
							if (namedColumn instanceof CategoryColumn) {
								CategoryColumn column = (CategoryColumn)namedColumn;
								// Columns that are neither numeric nor time based are character
								result = ! column.isNumericOrTimeBased();
								bResolved = true;
							}
						}
					}
					if (genericOperand.isNumericConstant()) {
						result = false;
						bResolved = true;
					}
					if (genericOperand.isStringConstant()) {
						result = true;
						bResolved = true;
					}
				}

			}
		}

		// Otherwise, check the nested operations
		if (!bResolved) {
			// Reached only when nothing has resolved the type. Any nested operation that outputs
			// character makes the result true.
			for (int i = 0; i < _operandList.size(); i++) {
				OperandInterface operand = _operandList.get(i);

				if (operand instanceof CalculationOperation) {
					CalculationOperation calculationOperation = (CalculationOperation)operand;
					boolean bOutputsCharacterInOperand = calculationOperation.outputsCharacterColumnRecursive(namedColumnList);
					result |= bOutputsCharacterInOperand;
				}
			}
		}

		return result;
	}

	// @param namedColumnList List of columns to use for looking up named columns that the calculation refers to
	// @return True if this calculation refers to a character column
	public boolean refersToCharacterColumn(List<NamedColumnInterface> namedColumnList) {
		boolean result=false;
		String referencedCharacterColumnIdentifier = getFirstReferencedCharacterColumn(namedColumnList);
		if (referencedCharacterColumnIdentifier !=null) {
			result = true;
		}
		return result;
	}

	/**
	 * Return the identifier of the first referenced character column
	 * @return Id of the character column, or null if there is none
	 */
	public String getFirstReferencedCharacterColumn(List<NamedColumnInterface> namedColumnList) {
		// Identifiers come from the superclass in its traversal order. Only CategoryColumns whose
		// data type is exactly character count, and the first such identifier is returned.
		List<ReferencedDataItem> referencedDataItemIdentifierList = super.getReferencedDataItemIdentifiers(false);
		for (ReferencedDataItem referencedDataItem : referencedDataItemIdentifierList) {
			String referencedDataItemIdentifier = referencedDataItem.getIdentifier();
			NamedColumnInterface namedColumn = CollectionUtil.getNamedColumn(referencedDataItemIdentifier, namedColumnList);
			if (namedColumn != null && namedColumn instanceof CategoryColumn) {
				CategoryColumn categoryColumn = (CategoryColumn)namedColumn;
				if (EqualsUtil.areEquals(categoryColumn.getDataType(), "character")) {
					return referencedDataItemIdentifier;
				}
			}
		}
		return null;
	}

	// Count the conditional operations, including nested ones, by recursion
	// @param depth The depth should be specified as 0, the function will increment it by 1 on the first pass
	// @return The count of nested conditional operators (cond, condstr)
	public int getNestedConditionalCount(int depth) {
		// Counts every cond and condstr node in the tree, this one included; for example, cond(a,
		// cond(b, 1, 2), 3) gives 2. depth is incremented and passed down, but the count does not
		// depend on it.
		int counter = 0;
		if (EqualsUtil.areEquals(_operator, CalculationOperators.cond) || EqualsUtil.areEquals(_operator, CalculationOperators.condstr)) {
			counter++;
		}
		depth++;
		for (OperandInterface operand : _operandList) {
			if (operand instanceof CalculationOperation) {
				CalculationOperation calculationOperation = (CalculationOperation)operand;
				counter += calculationOperation.getNestedConditionalCount(depth);
			}
		}
		return counter;
	}

	/**
	 * Replace the innermost nested conditional operation with the replacement operand and return the extracted conditional.
	 * @param replacementOperand Replace the nested conditional with this
	 * @param depth 0 the first time, used also in recursion process
	 * @return Extracted Conditional or null if none found
	 */
	public CalculationOperation extractNestedConditionalRecursively(OperandInterface replacementOperand, int depth) {
		// Extracts the innermost conditional reached first. Children are searched before this
		// node, and at this node the last conditional operand is replaced. Example: on
		// plus(cond(a, cond(b, 1, 2), 3), 4), cond(b, 1, 2) is returned and replaced by the
		// replacement R, leaving plus(cond(a, R, 3), 4).
		boolean foundOneToExtract = false;
		int extractionIndex = 0;

		depth++;

		// Search the operands first
		for (int i = 0; i < _operandList.size(); i++) {
			OperandInterface operand = _operandList.get(i);
			if (operand instanceof CalculationOperation) {
				CalculationOperation calculationOperation = (CalculationOperation)operand;
				CalculationOperation nestedConditional = calculationOperation.extractNestedConditionalRecursively(replacementOperand, depth);
				if (nestedConditional != null) {
					return nestedConditional;
				}
			}
		}
		// Scans every direct operand, and a later conditional overwrites an earlier
		// extractionIndex, so the last conditional operand is the one chosen.
		for (int i = 0; i < _operandList.size(); i++) {
			OperandInterface operand = _operandList.get(i);
			if (operand instanceof CalculationOperation) {
				CalculationOperation calculationOperation = (CalculationOperation)operand;
				if (calculationOperation.usesOperator(CalculationOperators.cond) || calculationOperation.usesOperator(CalculationOperators.condstr)) {
					foundOneToExtract = true;
					extractionIndex = i;
				}
			}
		}

		// If found extract, then replace extracted with replacement and return extracted
		if (foundOneToExtract) {
			OperandInterface nestedConditional = _operandList.get(extractionIndex);
			if (nestedConditional instanceof CalculationOperation) {
				// A new list is built with the replacement in the extracted position, and that
				// list replaces the old list object.
				List<OperandInterface> newOperandList = new ArrayList<OperandInterface>();
				for (int i = 0; i < _operandList.size(); i++) {
					if (i == extractionIndex) {
						newOperandList.add(replacementOperand);
					} else {
						newOperandList.add(_operandList.get(i));
					}
				}
				_operandList = newOperandList;
				return (CalculationOperation)nestedConditional;
			}
		}

		// At the top level, a conditional operation itself is turned into a value of the replacement and a copy of it is returned
		boolean operatorIsConditional = false;
		operatorIsConditional |= EqualsUtil.areEquals(_operator, CalculationOperators.cond);
		operatorIsConditional |= EqualsUtil.areEquals(_operator, CalculationOperators.condstr);

		// At the top level, when no nested conditional was found, the root itself is extracted: a
		// deep copy is returned and this node becomes value(replacementOperand).
		if (depth == 1 && operatorIsConditional) {
			CalculationOperation calculation = getCopy();
			List<OperandInterface> newOperandList = new ArrayList<OperandInterface>();
			newOperandList.add(replacementOperand);
			_operandList = newOperandList;
			_operator = CalculationOperators.value;
			return calculation;
		}

		return null;
	}

	// Find out if the operands are numeric constants, looking into value operations.
	// Call recursively.
	//@return True if all operands are numeric constants
	public boolean areAllOperandsNumericConstantsRecursive() {
		// Direct GenericCalculationOperands must be numeric constants, and nested value operations
		// are checked recursively; for example, plus(2, value(3)) gives true and plus(2, 'x')
		// gives false. Operands that are neither GenericCalculationOperands nor
		// CalculationOperations make the result false.
		boolean result = true;
		for (int i = 0; i < _operandList.size(); i++) {
			OperandInterface operand = _operandList.get(i);

			if (operand instanceof GenericCalculationOperand) {
				GenericCalculationOperand genericCalculationOperand = (GenericCalculationOperand)operand;
				boolean isNumericConstant = genericCalculationOperand.isNumericConstant();
				if (! isNumericConstant) {
					result = false;
				}
			} else if (operand instanceof CalculationOperation) {
				CalculationOperation calculationOperation = (CalculationOperation)operand;
				if (calculationOperation.usesOperator(CalculationOperators.value)) {
					result &= calculationOperation.areAllOperandsNumericConstantsRecursive();
				}
			} else {
				result = false;
			}
		}
		return result;
	}

	// @return True unless this operation already uses the value operator
	public boolean shouldThisOperatorBeRebuiltAsConstant() {
		// Returns false only for value nodes; every other operator returns true.
		boolean result = true;
		if (EqualsUtil.areEquals(_operator, CalculationOperators.value)) {
			result = false;
		}
		return result;
	}

	// Find out if we have any suppress operator
	// Call recursively.
	//@return True if this operation or a nested one uses the suppress operator
	public boolean containsSuppressOfAnyFormRecursively() {
		// Returns true at once when this node is suppress. Otherwise it ORs the result over all
		// nested operations without stopping early.
		boolean result = false;
		if (EqualsUtil.areEquals(_operator, CalculationOperators.suppress)) {
			return true;
		}
		for (int i = 0; i < _operandList.size(); i++) {
			OperandInterface operand = _operandList.get(i);

			if (operand instanceof CalculationOperation) {
				CalculationOperation calculationOperation = (CalculationOperation)operand;
				result |= calculationOperation.containsSuppressOfAnyFormRecursively();
			}
		}
		return result;
	}

	//@return True if we have any calculationOperation excluding value, passThrough
	public boolean containsExpensiveComputationRecursively() {
		// Any operator other than value and passThrough counts as expensive, at any depth. An
		// operator that is not a CalculationOperators leaves this level false. Example:
		// value(value(3)) gives false and value(plus(1, 2)) gives true.
		boolean result = false;
		if (_operator instanceof CalculationOperators) {
			if (! (EqualsUtil.areEquals(_operator, CalculationOperators.value) || EqualsUtil.areEquals(_operator, CalculationOperators.passThrough))) {
				result =  true;
			} else {
				result =  false;
			}
		}
		for (int i = 0; i < _operandList.size(); i++) {
			OperandInterface operand = _operandList.get(i);

			if (operand instanceof CalculationOperation) {
				CalculationOperation calculationOperation = (CalculationOperation)operand;
				result |= calculationOperation.containsExpensiveComputationRecursively();
			}
		}
		return result;
	}

	// @return True for the in and notIn operators
	public boolean isThisOperatorCommutativeOnlyPastFirstOperand() {
		// in and notIn test their first operand against the rest, so only the operands after the
		// first may be reordered.
		boolean returnValue = false;
		if (_operator instanceof CalculationOperators) {
			if (EqualsUtil.areEquals(_operator, CalculationOperators.in)) {
				returnValue = true;
			}
			if (EqualsUtil.areEquals(_operator, CalculationOperators.notIn)) {
				returnValue = true;
			}
		}
		return returnValue;
	}

    /* the expression output type refers to the output of this operation/calculation
     * e.g. if this operation is SUM then the expression output type would be 'numeric'
     * if this operation were CONCATENATE then the expression output type would be 'string'
     * this according to the operator we should be able to decide if the output is numeric or string
     * or unknown
     */
   
    /**
     * checks whether the operands of this operator may be given in any order.
     */
    public boolean isThisOperatorFullyCommutative() 
    {
        // recursivelyCommutativelyReorder sorts every operand of the operators listed here.
        boolean returnValue = false;

        if (_operator instanceof CalculationOperators)
        {
            if (EqualsUtil.areEquals(_operator,  CalculationOperators.plus))
            {
                returnValue = true;
            }
            if (EqualsUtil.areEquals(_operator,  CalculationOperators.times))
            {
                returnValue = true;
            }
            if (EqualsUtil.areEquals(_operator,  CalculationOperators.min))
            {
                returnValue = true;
            }
            if (EqualsUtil.areEquals(_operator,  CalculationOperators.max))
            {
                returnValue = true;
            }
            if (EqualsUtil.areEquals(_operator,  CalculationOperators.eq))
            {
                returnValue = true;
            }
            if (EqualsUtil.areEquals(_operator,  CalculationOperators.eqExact))
            {
                returnValue = true;
            }
            if (EqualsUtil.areEquals(_operator,  CalculationOperators.ne))
            {
                returnValue = true;
            }
            if (EqualsUtil.areEquals(_operator,  CalculationOperators.and))
            {
                returnValue = true;
            }
            if (EqualsUtil.areEquals(_operator,  CalculationOperators.or))
            {
                returnValue = true;
            }
            
        }
        return returnValue;
    }

    /**
     * checks if this operation and all its sub-operations can be rebuilt as a constant.
     * in other words, the expression must contain nothing which changes from row to row.
     * 
     * embedded sas code is declared to be false to prevent difficulties
     */
    public boolean canThisOperatorBeRebuiltAsConstantRecursive()
    {
        // the technique here is to explicitly allow only certain operators
        boolean result = true;
        
        // An allow-list. value and cond are allowed, sasCode and noOp are refused, numeric-output
        // operators are allowed, concatenate is the only string operator allowed, and anything
        // else is refused. The operand loop below can still reject a node whose operator was
        // allowed.
        if (_operator instanceof CalculationOperators)
        {
            CalculationOperators calculationOperator = (CalculationOperators)_operator;
            
            // explicit cases
            if (EqualsUtil.areEquals(_operator, CalculationOperators.value))
            {
                result = true;
            }
            else if (EqualsUtil.areEquals(_operator, CalculationOperators.cond))
            {
                result = true;
            }
            else if (EqualsUtil.areEquals(_operator, CalculationOperators.sasCode))
            {
                result = false;
            }
            else if (EqualsUtil.areEquals(_operator, CalculationOperators.noOp))
            {
                result = false;
            }
            else
            {
                // numeric operators are allowed, of the string operators only concatenate is allowed
                ExpressionOutputType outputType = calculationOperator.getExpressionOutputType();
                if (EqualsUtil.areEquals(outputType, ExpressionOutputType.numeric) )
                {
                    // allowed
                }
                else if (EqualsUtil.areEquals(outputType, ExpressionOutputType.string))
                {
                    // Any other operator with string output fails the whole check at once and
                    // skips the operand scan.
                    if (EqualsUtil.areEquals(_operator, CalculationOperators.concatenate))
                    {
                        // allowed
                    }
                    else
                    {
                        // some other string operator
                        return false;
                    }

                }
                else
                {
                    result = false;
                }
            }           
        }

        // check the sub-clauses recursively
        // if we hit a bad one the entire expression fails
        for (int operandIndex = 0; operandIndex < _operandList.size(); operandIndex++)
        {
            // Every operand must be constant: GenericOperands made only of constants, or nested
            // operations that pass this same check. Example: plus(1, times(2, 3)) passes; plus(1,
            // x) with a data item x fails; a keyword operand fails.
            OperandInterface operand = _operandList.get(operandIndex);
            if (operand instanceof GenericOperand)
            {
                GenericOperand genericOperand = (GenericOperand)operand;
                if (genericOperand.isOnlyConstants())
                {
                    // this is fine
                }
                else
                {
                    // non constant values can't be rebuilt as a constant
                    result = false;
                }
            }
            else if (operand instanceof CalculationOperation)
            {
                // the child expression identifies itself whether it can be rebuilt

                CalculationOperation calculationOperation = (CalculationOperation)operand;
                boolean interiorIsAllowed = calculationOperation.canThisOperatorBeRebuiltAsConstantRecursive();
                if (interiorIsAllowed)
                {
                    // calculationOperation is fine
                }
                else
                {
                    result = false;
                }                
            }
            else
            {
                // unknown operand type is not allowed
                result = false; 
            }
        }        
        return result;
    }

    public ExpressionOutputType getExpressionOutputTypeRecursive()
    {
        // caution, this may return a constrained result rather than an absolute result
        // in other words its for intelligent processing by making inferences based on typical usage
        // therefore its output should not be used to set data types
        
        ExpressionOutputType result = ExpressionOutputType.unknown;

        // cond takes its type from its then-branch, the second of exactly three operands, so
        // cond(t, 'a', 'b') is string and cond(t, 1, 2) is numeric. Other CalculationOperators
        // report their declared output type, and operators that are not CalculationOperators leave
        // the type unknown.
        if (_operator instanceof CalculationOperators)
        {
            if (CalculationOperators.cond.equals(_operator))
            {
                // the output type of a conditional is taken from its second operand
                
                if (_operandList.size() == 3)
                {
                    OperandInterface operand = _operandList.get(1);
                    if (operand instanceof GenericOperand)
                    {
                        GenericOperand genericOperand = (GenericOperand)operand;
                        if (genericOperand.isStringConstant())
                        {
                            result = ExpressionOutputType.string;
                        }
                        else if (genericOperand.isNumericConstant())
                        {
                            result = ExpressionOutputType.numeric;
                        }
                    }
                    else if (operand instanceof CalculationOperation)
                    {
                        CalculationOperation calculationOperation = (CalculationOperation)operand;
                        result = calculationOperation.getExpressionOutputTypeRecursive();
                    }
                    else
                    {
                        result = ExpressionOutputType.unknown;
                    }
                }
            }
            else
            {
                CalculationOperators calculationOperator = (CalculationOperators)_operator;
                result = calculationOperator.getExpressionOutputType();
            }
        }

        // If the type is still unknown and there is a single operand, it is read from that
        // operand; for example, value('x') gives string and value(plus(1, 2)) gives the output
        // type of plus.
        if ( ExpressionOutputType.unknown.equals(result) && (_operandList.size() == 1))
        {
            // attempt to dig deeper to find a constant to use...
            OperandInterface operand = _operandList.get(0);
            if (operand instanceof GenericOperand)
            {
                GenericOperand genericOperand = (GenericOperand)operand;
                if (genericOperand.isStringConstant())
                {
                    result = ExpressionOutputType.string;
                }
                else if (genericOperand.isNumericConstant())
                {
                    result = ExpressionOutputType.numeric;
                }
            }
            else if (operand instanceof CalculationOperation)
            {
                CalculationOperation calculationOperation = (CalculationOperation)operand;
                result = calculationOperation.getExpressionOutputTypeRecursive();
            }
            else
            {
                result = ExpressionOutputType.unknown;
            }
        }
        return result;
    }    
    
    /**
     * searches through this operation for the highest level sub-expressions which can be rebuilt as a
     * constant and contain an expensive computation.
     * each such expression is copied into the map under a new calculated column identifier and is
     * replaced in place by a reference to that column.
     * 
     * @param identifierToCalculationMap both the input and the target for the output
     * @param calculationSupportInfo support info for the query
     * @return the provided map with the entries added from this operation and its sub-operations
     */
    private Map<String, CalculationOperation> rebuildOneTimeRunConstantExpressionsRecursively(
            Map<String, CalculationOperation> identifierToCalculationMap, CalculationSupportInfo calculationSupportInfo)
    {
        // Works top-down. The highest subtree that is both row-independent and expensive is
        // lifted, and its descendants are not searched. Example: on plus(x, times(2, 3)), the root
        // is refused because of the data item x, then times(2, 3) is copied into the map under a
        // new identifier and rewritten in place to value(that identifier).
        boolean alreadyReplacedThisLevel = false;

        // check the situation for here
        if (canThisOperatorBeRebuiltAsConstantRecursive() && containsExpensiveComputationRecursively())
        {
            ExpressionOutputType outputType = this.getExpressionOutputTypeRecursive();
            
            // The new column's server type is taken from this node before it is rewritten, and the
            // reference operand's output type comes from the value computed just above.
            ServerColumnType serverColumnType = ServerColumnType.getType(this, calculationSupportInfo);
            boolean returnExpectedName = false;
            boolean appendScoreCodeNumber = true;
            String newCalcColumn = calculationSupportInfo.getUniqueIdentifierProvider().getUniqueCalcColumnIdentifier(serverColumnType, "", returnExpectedName, appendScoreCodeNumber);
            // A deep copy goes into the map because this node is about to be rewritten in place.
            // The caller's map is a LinkedHashMap, so map order follows the order in which
            // subtrees are found.
            identifierToCalculationMap.put(newCalcColumn, this.getCopy());
            
            // now set this operation to a reference to the new identifier
            _operator = CalculationOperators.value;
            _operandList.clear();
            alreadyReplacedThisLevel = true;
            GenericOperand externalColumnOperand = GenericCalculationOperand.getExternalColumnInstance(newCalcColumn, outputType, calculationSupportInfo.getDataErrorHandler());
            _operandList.add(externalColumnOperand);            
        }
        
        // if we have not already replaced this level then check for replacement down depth
        if ( !alreadyReplacedThisLevel )
        {
            for (int operandIndex = 0; operandIndex < _operandList.size(); operandIndex++)
            {
                OperandInterface operand = _operandList.get(operandIndex);
                if (operand instanceof CalculationOperation)
                {
                    CalculationOperation calculationOperation = (CalculationOperation)operand;
                    
                    calculationOperation.rebuildOneTimeRunConstantExpressionsRecursively(identifierToCalculationMap, calculationSupportInfo);
                }
            }
        }

        return identifierToCalculationMap;
    }
    /**
     * Writes the one-time block: length statements for character results, then an if guard tested
     * against missing that contains each lifted expression's dependent code and assignment, then
     * end, then the guard set to 1. Example for one numeric entry c1 and guard g: if (g=.)then do;
     * c1=...; end; g=1; with each statement on its own line.
     */
    private String generateOneTimeConstantsSASCode(
            CalculationSupportInfo calculationSupportInfo,
            Map<String, CalculationOperation> oneTimeRunConstantsMap,
            List<String> calculatedColumnsReferredToList, 
            List<String> internalCalculatedColumnList)
    {
        StringBuilder stringBuilder = new StringBuilder();
        Map<String, ResolvedOperand> oneTimeRunConstantsResolvedOperandMap = new HashMap<String, ResolvedOperand>();
        
        stringBuilder.append('\n');

        // The keys are copied into an array once, so both loops below visit them in exactly the
        // same order. The second loop reads the resolved operand the first loop stored for each
        // key.
        String[] keyArray = oneTimeRunConstantsMap.keySet().toArray(new String[oneTimeRunConstantsMap.size()]);
        // resolve the operands first
        // note that this list needs to be iterated in the same order below.
        for (String identifier : keyArray)
        {
            if (identifier != null)
            {
                CalculationOperation calculationOperation = oneTimeRunConstantsMap.get(identifier);
                
                // Each lifted expression is resolved with its own map key as the work column,
                // marked as new.
                boolean workColumnIsNew = true;

                // generate the SAS code for the calculation, appending the calculation data item
                ResolvedOperand resolvedOperand = calculationOperation.recursivelyOutput(identifier, workColumnIsNew, calculationSupportInfo,
                        calculatedColumnsReferredToList, internalCalculatedColumnList, stringBuilder);
                
                oneTimeRunConstantsResolvedOperandMap.put(identifier, resolvedOperand);

                if (calculationOperation.outputsCharacterColumnRecursive(calculationSupportInfo.getNamedColumnList()))
                {
                    if (resolvedOperand.getIncludesLengthInSasCode())
                    {
                        // done
                    }
                    else
                    {
                        // The length is resolved only for character results whose code does not
                        // already include a length, giving for example length c1 $25; for a
                        // resolved length of 25.
                        calculationOperation.recursivelyResolveLength(calculationSupportInfo);
                        
                        String identifierInSASCode = identifier;

                        int length = calculationOperation.getConstrainedResultantLength();

                        stringBuilder.append("length");
                        stringBuilder.append(' ');
                        stringBuilder.append(identifierInSASCode);
                        stringBuilder.append(' ');
                        stringBuilder.append("$");
                        stringBuilder.append(Integer.toString(length));
                        stringBuilder.append(';');
                        stringBuilder.append('\n');
                    }
                }
            }
        }
        
        // A new identifier on each call keeps separate one-time blocks from sharing a guard
        // variable.
        String oneTimeInitializerIdentifier = calculationSupportInfo.getUniqueIdentifierProvider().getUniqueIdentifierWithinQuery("_va_onetime_");

        // an if which enforces that the below is only done once
        stringBuilder.append("if");
        stringBuilder.append(' ');
        stringBuilder.append('(');
        stringBuilder.append(oneTimeInitializerIdentifier);
        stringBuilder.append("=");
        stringBuilder.append(".");
        stringBuilder.append(')');
        stringBuilder.append("then"); 
        stringBuilder.append(' ');
        stringBuilder.append("do");
        stringBuilder.append(';');
        stringBuilder.append('\n');        

        // initialization for the first time
        // note that this list needs to be iterated in the same order.
        for (String identifier : keyArray)
        {
            if (identifier != null)
            {
                ResolvedOperand resolvedOperand = oneTimeRunConstantsResolvedOperandMap.get(identifier);

                stringBuilder.append(resolvedOperand.getDependentSASCode());
                
                String outputString = resolvedOperand.toStringWithParensIfNeeded();
                
                // If the resolved operand already created its work column, its output is written
                // as is; otherwise an assignment to the escaped identifier is written in front of
                // it.
                if (resolvedOperand.workColumnIsInstantiated())
                {
                    // this is done by the sas statement only
                }
                else
                {
                    stringBuilder.append(StringUtil.escapeSasLiteral(identifier)).append("=");
                }
                stringBuilder.append(outputString);
                stringBuilder.append(';');
                stringBuilder.append('\n');
            }

        }
        // end
        stringBuilder.append("end"); 
        stringBuilder.append(';');
        stringBuilder.append('\n');        

        // mark the one-time block as done
        stringBuilder.append(oneTimeInitializerIdentifier).append("=").append("1");
        stringBuilder.append(';');
        stringBuilder.append('\n');

        return stringBuilder.toString();
    }

    /**
     * Entry point for one calculated column. With sharing on, the first call writes the full
     * expression and records its column; later calls only assign from it. For example, a second
     * column b after a first column a gives b=a; and adds a to the referred-to list. Without
     * sharing, every call writes the full expression.
     */
    public String constructCalculationClause(CalculationSupportInfo calculationSupportInfo,
            String calculatedColumnName, 
            List<String> calculatedColumnsReferredToList, 
            List<String> internalCalculatedColumnList)
    {
        String resultClause = "";
        
        // a shared expression is written out once; later columns refer to the first column
        if (isAllowSharing())
        {
            if (_columnNameWhereExpressionExpanded == null)
            {
                // this is the parent
                _columnNameWhereExpressionExpanded = calculatedColumnName;
                
                // write the output we actually need
                resultClause = constructCompleteCalculationClause(calculationSupportInfo,
                        calculatedColumnName, 
                        calculatedColumnsReferredToList, 
                        internalCalculatedColumnList);
            }
            else
            {
                // this is the child
                
                // send a reference to the parent
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(calculatedColumnName).append("=");
                stringBuilder.append(_columnNameWhereExpressionExpanded);
                stringBuilder.append(";");
                resultClause = stringBuilder.toString();
                
                // add the parent to the list of columns which are needed for this column
                calculatedColumnsReferredToList.add(_columnNameWhereExpressionExpanded);
            }
        }
        else
        {
            // write the output we actually need
            resultClause = constructCompleteCalculationClause(calculationSupportInfo,
                    calculatedColumnName, 
                    calculatedColumnsReferredToList, 
                    internalCalculatedColumnList);
        }
        return resultClause;        
    }
    private String constructCompleteCalculationClause(
        CalculationSupportInfo calculationSupportInfo,
        String calculatedColumnName, 
        List<String> calculatedColumnsReferredToList, 
        List<String> internalCalculatedColumnList)
    {
        // The order is fixed. One-time constants are lifted first, and this rewrites the tree in
        // place, so the main clause generated afterwards refers to the lifted columns and the
        // one-time code comes before it in the output.
        StringBuilder stringBuilder = new StringBuilder();
        // positioning of this is important, before the clause so it gets initialized once only
        Map<String, CalculationOperation> oneTimeRunConstantsMap = new LinkedHashMap<String, CalculationOperation>();
        // Lifting changes this tree. A second call on the same instance finds those nodes already
        // replaced by references and lifts nothing new for them.
        rebuildOneTimeRunConstantExpressionsRecursively(oneTimeRunConstantsMap, calculationSupportInfo);
        if (oneTimeRunConstantsMap.size() > 0)
        {
            stringBuilder.append(
                    generateOneTimeConstantsSASCode(calculationSupportInfo, oneTimeRunConstantsMap, calculatedColumnsReferredToList,  internalCalculatedColumnList));
        }
        
        // add any of those to the internalCalculatedColumnList so they can be used as work columns
        Set<String> keys = oneTimeRunConstantsMap.keySet();
        // Lifted identifiers are added to internalCalculatedColumnList so they can serve as work
        // columns; identifiers already in the list are not added again.
        for (String identifier : keys)
        {
            if ((identifier != null) && !internalCalculatedColumnList.contains(identifier))
            {
                internalCalculatedColumnList.add(identifier);
            }
        }
        
        // generate the SAS code for the calculation, appending the calculation data item
        boolean workColumnIsNew = true;
        
        ResolvedOperand resolvedOperand =
            recursivelyOutput(calculatedColumnName, workColumnIsNew, calculationSupportInfo,
                calculatedColumnsReferredToList, internalCalculatedColumnList, stringBuilder);
 
        // There are three output shapes. Conditional results already hold complete statements.
        // Complex results append their dependent code and then their statements. Simple results
        // become name=expression; preceded by their dependent code and, for a string SAS clause, a
        // length statement using this node's resolved length.
        if (resolvedOperand.isConditionalExpression())
        {
            // the sas statements for such a clause are complete
            stringBuilder.append(resolvedOperand.getSASCodeStatements());
        }
        else if (resolvedOperand.isComplex())
        {
            stringBuilder.append(resolvedOperand.getDependentSASCode());
            // in this form we know this is simply to be appended
            stringBuilder.append(resolvedOperand.getSASCodeStatements());
        }
        else
        {
            if (resolvedOperand.isType(ResolvedOperand.OperandType.sasclause) && resolvedOperand.isresultType(ResolvedOperand.ResultType.string))
            {
                // outputting a length for the expression
                stringBuilder.append("length").append(' ').append(calculatedColumnName).append(' ').append("$").append(Integer.toString(getConstrainedResultantLength())).append(';').append('\n');
            }                
            
            stringBuilder.append(resolvedOperand.getDependentSASCode());
            stringBuilder.append(calculatedColumnName).append("=");
            stringBuilder.append(resolvedOperand.toStringWithParensIfNeeded()).append(";");
        }

        return stringBuilder.toString();
    }

    /**
     * because this operation may be part of a larger expression, we return a ResolvedOperand
     * in place of the string like the constructClause(,,) for other types return
     * 
     */
    @Override
    public ResolvedOperand constructCalculationClause(CalculationSupportInfo calculationSupportInfo, List<String> calculatedColumnsReferredToList, 
            List<String> internalCalculatedColumnList, String workColumnName, boolean workColumnIsNew)
    {
        // Unlike recursivelyOutput, every nested calculation here receives the caller's work
        // column and flag unchanged, and no dependent code is collected into preStringBuilder.
        List<ResolvedOperand> resolvedOperands = getResolvedOperandList(calculationSupportInfo, calculatedColumnsReferredToList, internalCalculatedColumnList, workColumnName, workColumnIsNew);        
        
        return CalculationOperators.constructCalculationClause(this, resolvedOperands, workColumnName, workColumnIsNew, internalCalculatedColumnList, calculationSupportInfo.getDataErrorHandler());
    }

    private List<ResolvedOperand> getResolvedOperandList(CalculationSupportInfo calculationSupportInfo, List<String> calculatedColumnsReferredToList, 
            List<String> internalCalculatedColumnList, String workColumnName, boolean workColumnIsNew)
    {
        // Operands are resolved in order. GenericOperand and CalculationOperandInterface are
        // tested with separate ifs, and the elements of an ordered list are appended flat into the
        // same result list.
        List<ResolvedOperand> resolvedOperands = new ArrayList<ResolvedOperand>();
                
        for (OperandInterface operand : _operandList)
        { 
            if (operand instanceof GenericOperand)
            {
                GenericOperand genericOperand = (GenericOperand)operand;        
                // specialized clause construction for generic operand so we can put the pieces together how we want them
                ResolvedOperand resolvedOperand = genericOperand.constructClause(calculationSupportInfo, calculatedColumnsReferredToList, internalCalculatedColumnList);
                resolvedOperands.add(resolvedOperand);
            }

            if (operand instanceof CalculationOperandInterface)
            {
                CalculationOperandInterface calcClauseOperand = (CalculationOperandInterface)operand;
                ResolvedOperand resolvedOperand = calcClauseOperand.constructCalculationClause(calculationSupportInfo, 
                        calculatedColumnsReferredToList, 
                        internalCalculatedColumnList, workColumnName, workColumnIsNew);
                
                if (resolvedOperand != null)
                {
                    resolvedOperands.add(resolvedOperand);
                }
            }        
            if (operand instanceof CalculationOrderedListOperand)
            {
                CalculationOrderedListOperand orderedList = (CalculationOrderedListOperand)operand;
                List<OperandInterface> orderedOperandList = orderedList.getOrderedOperandList();
                
                if (orderedOperandList != null)
                {    
                    // resolve each operand of the ordered list in the same way
                    for (OperandInterface operandInList: orderedOperandList)
                    {
                        if (operandInList instanceof GenericOperand)
                        {
                            GenericOperand genericOperand = (GenericOperand)operandInList;        
                            ResolvedOperand resolvedOperand = genericOperand.constructClause(calculationSupportInfo, calculatedColumnsReferredToList, internalCalculatedColumnList);
                            resolvedOperands.add(resolvedOperand);
                        }

                        if (operandInList instanceof CalculationOperandInterface)
                        {
                            CalculationOperandInterface calcClauseOperand = (CalculationOperandInterface)operandInList;
                            ResolvedOperand resolvedOperand = calcClauseOperand.constructCalculationClause(calculationSupportInfo, 
                                    calculatedColumnsReferredToList, 
                                    internalCalculatedColumnList, workColumnName, workColumnIsNew);
                            
                            if (resolvedOperand != null)
                            {
                                resolvedOperands.add(resolvedOperand);
                            }
                        }
                    }
                }
            }
        }

        return resolvedOperands;
    }

    /**
     * used during the evaluation of a post aggregate calculation
     */
    public Double evaluateOperandToUnderlyingDouble(OperandInterface calculationOperand,
            PostAggregateAnalysisSet postAggregateAnalysisSet) 
    {
        // Shorthand that always evaluates against the cell-total result and row.
        return evaluateOperandToUnderlyingDouble(calculationOperand, postAggregateAnalysisSet, TotalType.cellTotal);
    }
    /**
     * Like evaluateOperandToUnderlyingDouble, but keeps character data as text. A cell in a
     * character column is returned unchanged, string constants return their unencoded text, and
     * numbers come back as Double. Nested operations still evaluate to a Double. Failures report
     * an error and return the missing double.
     */
    public Object evaluateOperandToUnderlyingValue(OperandInterface calculationOperand,
            PostAggregateAnalysisSet postAggregateAnalysisSet, TotalType totalType)
    {
        String dataItemIdentifier = null;
        InternalResultInterface resultInterface = null;
        int resultRowIndex = 0;
        
        // the result and row for the requested total type
        resultInterface = postAggregateAnalysisSet.getResult(totalType); 
        resultRowIndex = postAggregateAnalysisSet.getRowIndex(totalType);

        if (calculationOperand instanceof CalculationOperation)
        {
            CalculationOperation calculationOperation = (CalculationOperation)calculationOperand;                       
            return calculationOperation.evaluatePostAggregateResult(postAggregateAnalysisSet);
        }
        else if (calculationOperand instanceof GenericOperand)
        {
            if ( ((GenericOperand)calculationOperand).isDataItem() && resultInterface != null)
            {
                // find the column in the aggregated result which corresponds to the data item
                dataItemIdentifier = ((GenericOperand)calculationOperand).getDataItemIdentifier();
                if (dataItemIdentifier == null)
                {
                    postAggregateAnalysisSet.reportError("unable to find data item in post aggregate calculation");
                    return convertToDouble(null); // not found
                }

                // DataItemInfo locates the data item in the result; its start column is the cell
                // that gets read.
                DataItemInfo dataItemInfo = new DataItemInfo(dataItemIdentifier, resultInterface);
                if (dataItemInfo.wasFound())
                {
                    int columnIndex = dataItemInfo.getStartColumn();
                        
                    ColumnInfoInterface columnInfo = resultInterface.getColumnInfo(columnIndex);
                    if (EqualsUtil.areEquals(columnInfo.getDataType(), "character"))
                    {
                        return resultInterface.getCellAt(resultRowIndex,columnIndex);
                    }

                    // get the value
                    return convertToDouble(resultInterface.getCellAt(resultRowIndex,columnIndex));
                }

                // not found as a data item, look for a column with that name
                int columnCount = resultInterface.getColumnCount();
                for (int columnIndex=0; columnIndex < columnCount; columnIndex++)
                {
                    ColumnInfoInterface columnInfo = resultInterface.getColumnInfo(columnIndex);                  
                    if (EqualsUtil.areEquals(columnInfo.getName(), dataItemIdentifier))
                    {
                        // only a missing value of the column's type is returned
                        if (EqualsUtil.areEquals("character", columnInfo.getDataType()))
                        {
                            return " ";
                        }
                        
                        if (EqualsUtil.areEquals("numeric", columnInfo.getDataType()))
                        {
                            return BidataConstants.MISSING_NUMERIC_DOUBLE;
                        }
                        else if (EqualsUtil.areEquals("date",columnInfo.getDataType()))
                        {
                            return BidataConstants.MISSING_NUMERIC_DOUBLE;
                        }                        
                    }
                }     
            }
            else
            {
                GenericOperand genericOperand = (GenericOperand)calculationOperand;
                // A numeric constant is parsed with Double.valueOf; text it rejects, such as a
                // lone period, becomes the missing double.
                if (genericOperand.isNumericConstant() )
                {
                    // must be a number, maybe missing
                    String doubleValueString = ((GenericOperand)calculationOperand).getValue();
                    Double doubleValue = null;
                    
                    try
                    {
                        doubleValue = Double.valueOf(doubleValueString);
                    }    
                    catch (NumberFormatException e)
                    {
                        return MathUtil.MISSING_DOUBLE;
                    }
                    return doubleValue;
                }
                else
                {
                    // character is fine, return the value as text
                    String value = genericOperand.getValue();
                    // String constants are returned without their single-quote encoding, so they
                    // compare as plain text against character cells.
                    value = StringUtil.unencodeSingleQuoteString(value);
                    return value;
                }
            }
        }

        postAggregateAnalysisSet.reportError("unable to resolve calculation operand correctly");
        
        return convertToDouble(null); // not found
    }

	/**
	 * Turns one operand into a Double for the given total type. Nested operations are evaluated
	 * recursively, external columns are an error, non-data-item operands or a missing result are
	 * parsed as numbers, data items read their cell, and the missing keyword gives the missing
	 * double. Each failure is reported to postAggregateAnalysisSet and returns the missing double
	 * instead of throwing.
	 */
	public Double evaluateOperandToUnderlyingDouble (OperandInterface calculationOperand, 
			PostAggregateAnalysisSet postAggregateAnalysisSet,
			TotalType totalType){
			
			String dataItemIdentifier = null;
			InternalResultInterface resultInterface = null;
			int resultRowIndex = 0;
			resultInterface = postAggregateAnalysisSet.getResult(totalType);
			resultRowIndex = postAggregateAnalysisSet.getRowIndex(totalType);
	  			
		if ( calculationOperand instanceof CalculationOperation) {
			CalculationOperation calculationOperation = (CalculationOperation) calculationOperand;
				// Nested operations ignore totalType, because evaluatePostAggregateResult picks
				// its own total type from its operator.
				return calculationOperation.evaluatePostAggregateResult(postAggregateAnalysisSet);
		}
		
  		if ( calculationOperand instanceof GenericOperand) {
  			// External column references cannot be read from the aggregated result, so they are
  			// reported with their text and give the missing double.
  			if ( ((GenericOperand) calculationOperand).isExternalColumnInstance() ){
  				String representation = ((GenericOperand) calculationOperand).toString();
  				postAggregateAnalysisSet.reportError("Unable to resolve raw column in post aggregate calculation:" + representation);
  				return convertToDouble(null);
  			}
  			// Without a result table, a data item also falls back to parsing its value text as a
  			// number, and any text Double.valueOf rejects gives the missing double.
  			if ( !((GenericOperand) calculationOperand).isDataItem() || resultInterface == null ){
  				// not a data item, or there is no actual result to base it on:
  				// parse out the value if it was simply a number
    			String doubleValueString = ((GenericOperand) calculationOperand).getValue();
    			try{
    				Double doubleValue = Double.valueOf(doubleValueString);
    				return doubleValue;
    			} catch( NumberFormatException nfe)
    			{
    				return  MathUtil.MISSING_DOUBLE;
    			}
  			}

  			dataItemIdentifier = ((GenericOperand)calculationOperand).getDataItemIdentifier();
  							
  			if ( dataItemIdentifier == null){
  				postAggregateAnalysisSet.reportError("unable to find data item in post aggregate calculation");
  				return convertToDouble(null);
  			}

  			DataItemInfo dataItemInfo = new DataItemInfo(dataItemIdentifier, resultInterface);

  			// A data item that is not found in the result skips ahead to the general error at the
  			// end.
  			if ( dataItemInfo.wasFound() ) {
    			int columnIndex = dataItemInfo.getStartColumn();
  					
          		return convertToDouble (resultInterface.getCellAt(resultRowIndex, columnIndex));
  			}
    	} else if ( calculationOperand instanceof CalculationKeywordOperand ) {
 			CalculationKeywordOperand keywordOperand = ( CalculationKeywordOperand) calculationOperand;
    		if ( CalculationKeywordOperand.MISSING_KEYWORD.equals( keywordOperand )){
    			return MathUtil.MISSING_DOUBLE;
    		}
	 		postAggregateAnalysisSet.reportError("unsupported keyword operand:" + keywordOperand);
			return convertToDouble(null);
    	}
  		
		
		String operandMessage = "";
		if ( calculationOperand != null )
		{
			operandMessage = calculationOperand.toString();
		}
		postAggregateAnalysisSet.reportError("unable to resolve calculation operand correctly:" + operandMessage  );
		return convertToDouble(null);

	}

	/**
	 * Only Double and Long are converted: a Long 5 becomes 5.0, while null, Integer, String or any
	 * other type becomes the missing double.
	 */
	public Double convertToDouble (Object object) {
		Double result = MathUtil.MISSING_DOUBLE;
		if ( object instanceof Double) {
			result = (Double) object;
		}else if ( object instanceof Long) {
			Long longObject = (Long) object;
			result = (Double) longObject.doubleValue();
		}
		return result;
	}

	
	/**
	 * Folds left over the operands with MathUtil.plus, starting from the first operand's value, so
	 * missing-value handling is whatever MathUtil.plus does. An empty list reports an operand
	 * error and returns the missing double.
	 */
	public Double evaluatePostAggregatePlus (PostAggregateAnalysisSet postAggregateAnalysisSet){
	


		Double evaluation  = MathUtil.MISSING_DOUBLE;
		OperandInterface calculationOperand = null;
		OperandInterface calculationOperand1 = null;
		Double someValue;
		Double value;
		if ( this._operandList.size() > 0){ 
			 calculationOperand1 = this._operandList.get(0);
			 someValue = this.evaluateOperandToUnderlyingDouble( calculationOperand1 , postAggregateAnalysisSet);
			 evaluation = someValue;

			for ( int operandIndex = 1 ; (operandIndex < this._operandList.size()) ; operandIndex++ ){
			 calculationOperand = this._operandList.get( operandIndex );
			 value =  this.evaluateOperandToUnderlyingDouble( calculationOperand , postAggregateAnalysisSet);
			 evaluation = MathUtil.plus( evaluation, value);
			}
		} else {
			postAggregateAnalysisSet.reportOperandError(CalculationOperators.plus);				 
		}
       return evaluation;
	}

	/**
	 * Subtracts from left to right: minus(10, 3, 2) evaluates as (10 - 3) - 2 = 5.
	 */
	public Double evaluatePostAggregateMinus (PostAggregateAnalysisSet postAggregateAnalysisSet){
		
		
		
		Double evaluation  = MathUtil.MISSING_DOUBLE;
		OperandInterface calculationOperand = null;
		OperandInterface calculationOperand1 = null;
		Double someValue;
		Double value;
		if ( this._operandList.size() > 0){ 
			 calculationOperand1 = this._operandList.get(0);
			 someValue = this.evaluateOperandToUnderlyingDouble( calculationOperand1 , postAggregateAnalysisSet);
			 evaluation = someValue;

			for ( int operandIndex = 1 ; (operandIndex < this._operandList.size()) ; operandIndex++ ){
			 calculationOperand = this._operandList.get( operandIndex );
			 value =  this.evaluateOperandToUnderlyingDouble( calculationOperand , postAggregateAnalysisSet);
			 evaluation = MathUtil.minus( evaluation, value);
			}
		} else {
			postAggregateAnalysisSet.reportOperandError(CalculationOperators.minus);				 
		}
       return evaluation;
	}

	/**
	 * Folds with MathUtil.functionMin in the same way; for example, min(4, 9, 2) gives 2 when all
	 * three values are present.
	 */
	public Double evaluatePostAggregateMin (PostAggregateAnalysisSet postAggregateAnalysisSet){
		
		
		
		Double evaluation  = MathUtil.MISSING_DOUBLE;
		OperandInterface calculationOperand = null;
		OperandInterface calculationOperand1 = null;
		Double someValue;
		Double value;
		if ( this._operandList.size() > 0){ 
			 calculationOperand1 = this._operandList.get(0);
			 someValue = this.evaluateOperandToUnderlyingDouble( calculationOperand1 , postAggregateAnalysisSet);
			 evaluation = someValue;

			for ( int operandIndex = 1 ; (operandIndex < this._operandList.size()) ; operandIndex++ ){
			 calculationOperand = this._operandList.get( operandIndex );
			 value =  this.evaluateOperandToUnderlyingDouble( calculationOperand , postAggregateAnalysisSet);
			 evaluation = MathUtil.functionMin( evaluation, value);
			}
		} else {
			postAggregateAnalysisSet.reportOperandError(CalculationOperators.minus);				 
		}
       return evaluation;
	}

	/**
	 * Folds with MathUtil.max; for example, max(4, 9, 2) gives 9 when all three values are
	 * present.
	 */
	public Double evaluatePostAggregateMax (PostAggregateAnalysisSet postAggregateAnalysisSet){
		
		
		
		Double evaluation  = MathUtil.MISSING_DOUBLE;
		OperandInterface calculationOperand = null;
		OperandInterface calculationOperand1 = null;
		Double someValue;
		Double value;
		if ( this._operandList.size() > 0){ 
			 calculationOperand1 = this._operandList.get(0);
			 someValue = this.evaluateOperandToUnderlyingDouble( calculationOperand1 , postAggregateAnalysisSet);
			 evaluation = someValue;

			for ( int operandIndex = 1 ; (operandIndex < this._operandList.size()) ; operandIndex++ ){
			 calculationOperand = this._operandList.get( operandIndex );
			 value =  this.evaluateOperandToUnderlyingDouble( calculationOperand , postAggregateAnalysisSet);
			 evaluation = MathUtil.max( evaluation, value);
			}
		} else {
			postAggregateAnalysisSet.reportOperandError(CalculationOperators.minus);				 
		}
       return evaluation;
	}
	
	/**
	 * Multiplies from left to right with MathUtil.times; for example, times(2, 3, 4) gives 24.
	 */
	public Double evaluatePostAggregateTimes (PostAggregateAnalysisSet postAggregateAnalysisSet){
		
		
		
		Double evaluation  = MathUtil.MISSING_DOUBLE;
		OperandInterface calculationOperand = null;
		OperandInterface calculationOperand1 = null;
		Double someValue;
		Double value;
		if ( this._operandList.size() > 0) { 
			 calculationOperand1 = this._operandList.get(0);
			 someValue = this.evaluateOperandToUnderlyingDouble( calculationOperand1 , postAggregateAnalysisSet);
			 evaluation = someValue;

			for ( int operandIndex= 1 ; (operandIndex < this._operandList.size()) ; operandIndex++ ){
			 calculationOperand = this._operandList.get( operandIndex );
			 value =  this.evaluateOperandToUnderlyingDouble( calculationOperand , postAggregateAnalysisSet);
			 evaluation = MathUtil.times( evaluation, value);
			}
		} else {
			postAggregateAnalysisSet.reportOperandError(CalculationOperators.times);				 
		}
       return evaluation;
	}

	/**
	 * Divides from left to right, so div(100, 5, 2) gives (100 / 5) / 2 = 10. A zero or missing
	 * divisor is handled however MathUtil.dividedBy handles it.
	 */
	public Double evaluatePostAggregateDividedBy(PostAggregateAnalysisSet postAggregateAnalysisSet){
		Double evaluation  = MathUtil.MISSING_DOUBLE;
		OperandInterface calculationOperand = null;
		OperandInterface calculationOperand1 = null;
		Double someValue;
		Double value;
		if ( this._operandList.size() > 0) { 
			 calculationOperand1 = this._operandList.get(0);
			 someValue = this.evaluateOperandToUnderlyingDouble( calculationOperand1 , postAggregateAnalysisSet);
			 evaluation = someValue;

			for ( int operandIndex= 1 ; (operandIndex < this._operandList.size()) ; operandIndex++ ){
			 calculationOperand = this._operandList.get( operandIndex );
			 value =  this.evaluateOperandToUnderlyingDouble( calculationOperand , postAggregateAnalysisSet);
			 evaluation = MathUtil.dividedBy( evaluation, value);
			}
		} else {
			postAggregateAnalysisSet.reportOperandError(CalculationOperators.div);				 
		}
       return evaluation;
	}

	/**
	 * Negation multiplies by -1.0, so missing values are handled as in MathUtil.times. Any operand
	 * count other than exactly one is an operand error.
	 */
	public Double evaluatePostAggregateNeg(PostAggregateAnalysisSet postAggregateAnalysisSet){
		Double evaluation  = MathUtil.MISSING_DOUBLE;
		OperandInterface calculationOperand1 = null;
		Double firstValue;
		Double secondValue;
		if ( this._operandList.size() == 1) { 
			 calculationOperand1 = this._operandList.get(0);
			 firstValue = this.evaluateOperandToUnderlyingDouble( calculationOperand1 , postAggregateAnalysisSet);
			 secondValue = -1.0;
			 evaluation =  MathUtil.times( firstValue, secondValue);
		} else {
			postAggregateAnalysisSet.reportOperandError(CalculationOperators.neg);				 
		}
	       return evaluation;
	}

	/**
	 * Exactly two operands, the base and then the exponent, go to MathUtil.pow; any other count
	 * reports an error and returns missing.
	 */
	public Double evaluatePostPow (PostAggregateAnalysisSet postAggregateAnalysisSet){
		Double evaluation  = MathUtil.MISSING_DOUBLE;
		OperandInterface calculationOperand1 = null;
		OperandInterface calculationOperand2 = null;
		Double firstValue;
		Double secondValue;
		
		if ( this._operandList.size() == 2) { 
			calculationOperand1 = this._operandList.get(0);
			calculationOperand2 = this._operandList.get(1);
			firstValue =  this.evaluateOperandToUnderlyingDouble( calculationOperand1  , postAggregateAnalysisSet);
			secondValue =  this.evaluateOperandToUnderlyingDouble( calculationOperand2  , postAggregateAnalysisSet);
			evaluation = MathUtil.pow( firstValue, secondValue );
		} else {
			postAggregateAnalysisSet.reportOperandError(CalculationOperators.pow);				 
		}
	       return evaluation;
	}

	/**
	 * Exactly two operands go to MathUtil.root in their list order; any other count reports an
	 * error and returns missing.
	 */
	public Double evaluatePostRoot (PostAggregateAnalysisSet postAggregateAnalysisSet){
		Double evaluation  = MathUtil.MISSING_DOUBLE;
		OperandInterface calculationOperand1 = null;
		OperandInterface calculationOperand2 = null;
		Double firstValue;
		Double secondValue;
		
		if ( this._operandList.size() == 2) { 
			calculationOperand1 = this._operandList.get(0);
			calculationOperand2 = this._operandList.get(1);
			firstValue =  this.evaluateOperandToUnderlyingDouble( calculationOperand1  , postAggregateAnalysisSet);
			secondValue =  this.evaluateOperandToUnderlyingDouble( calculationOperand2  , postAggregateAnalysisSet);
			evaluation = MathUtil.root( firstValue, secondValue );
		} else {
			postAggregateAnalysisSet.reportOperandError(CalculationOperators.root);				 
		}
	       return evaluation;
	}

	/**
	 * Wraps MathUtil.abs for a single operand; any other operand count gives missing and an
	 * operand error.
	 */
	public Double evaluatePostAbs (PostAggregateAnalysisSet postAggregateAnalysisSet){
		Double evaluation  = MathUtil.MISSING_DOUBLE;
		OperandInterface calculationOperand1 = null;
		Double firstValue;
		if ( this._operandList.size() == 1) { 
			 calculationOperand1 = this._operandList.get(0);
			 firstValue = this.evaluateOperandToUnderlyingDouble( calculationOperand1 , postAggregateAnalysisSet);
			 evaluation =  MathUtil.abs( firstValue);
		} else {
			postAggregateAnalysisSet.reportOperandError(CalculationOperators.abs);				 
		}
	       return evaluation;
	}
	
	/**
	 * Wraps MathUtil.exp for a single operand, with the same operand-count check.
	 */
	public Double evaluatePostExp (PostAggregateAnalysisSet postAggregateAnalysisSet){
		Double evaluation  = MathUtil.MISSING_DOUBLE;
		OperandInterface calculationOperand1 = null;
		Double firstValue;
		if ( this._operandList.size() == 1) { 
			 calculationOperand1 = this._operandList.get(0);
			 firstValue = this.evaluateOperandToUnderlyingDouble( calculationOperand1 , postAggregateAnalysisSet);
			 evaluation =  MathUtil.exp( firstValue);
		} else {
			postAggregateAnalysisSet.reportOperandError(CalculationOperators.exp);				 
		}
	       return evaluation;
	}

	/**
	 * Wraps MathUtil.ln for a single operand, with the same operand-count check.
	 */
	public Double evaluatePostLn (PostAggregateAnalysisSet postAggregateAnalysisSet){
		Double evaluation  = MathUtil.MISSING_DOUBLE;
		OperandInterface calculationOperand1 = null;
		Double firstValue;
		if ( this._operandList.size() == 1) { 
			 calculationOperand1 = this._operandList.get(0);
			 firstValue = this.evaluateOperandToUnderlyingDouble( calculationOperand1 , postAggregateAnalysisSet);
			 evaluation =  MathUtil.ln( firstValue);
		} else {
			postAggregateAnalysisSet.reportOperandError(CalculationOperators.ln);				 
		}
	       return evaluation;
	}

	/**
	 * Passes two operands to MathUtil.log in their list order; which one is the base is decided by
	 * MathUtil.log.
	 */
	public Double evaluatePostLog (PostAggregateAnalysisSet postAggregateAnalysisSet){
		Double evaluation  = MathUtil.MISSING_DOUBLE;
		OperandInterface calculationOperand1 = null;
		OperandInterface calculationOperand2 = null;
		Double firstValue;
		Double secondValue;
		
		if ( this._operandList.size() == 2) { 
			 calculationOperand1 = this._operandList.get(0);
			 calculationOperand2 = this._operandList.get(1);
			 firstValue = this.evaluateOperandToUnderlyingDouble( calculationOperand1 , postAggregateAnalysisSet);
			 secondValue = this.evaluateOperandToUnderlyingDouble( calculationOperand2, postAggregateAnalysisSet);
			 evaluation =  MathUtil.log( firstValue, secondValue);
		} else {
			postAggregateAnalysisSet.reportOperandError(CalculationOperators.log);				 
		}
	       return evaluation;
	}

	/**
	 * Constant truth values that ignore both the analysis set and any operands.
	 */
	public Double evaluateFilterMatchesEverything (PostAggregateAnalysisSet postAggregateAnalysisSet){
			return MathUtil.TRUE_DOUBLE;
	}

	public Double evaluateFilterMatchesNothing (PostAggregateAnalysisSet postAggregateAnalysisSet){
			return MathUtil.FALSE_DOUBLE;
	}

	/**
	 * Passes two operands to MathUtil.mod in their list order; any other count reports an error.
	 */
	public Double evaluatePostMod (PostAggregateAnalysisSet postAggregateAnalysisSet){
		Double evaluation  = MathUtil.MISSING_DOUBLE;
		OperandInterface calculationOperand1 = null;
		OperandInterface calculationOperand2 = null;
		Double firstValue;
		Double secondValue;
		
		if ( this._operandList.size() == 2) { 
			 calculationOperand1 = this._operandList.get(0);
			 calculationOperand2 = this._operandList.get(1);
			 firstValue = this.evaluateOperandToUnderlyingDouble( calculationOperand1 , postAggregateAnalysisSet);
			 secondValue = this.evaluateOperandToUnderlyingDouble( calculationOperand2, postAggregateAnalysisSet);
			 evaluation =  MathUtil.mod( firstValue, secondValue);
		} else {
			postAggregateAnalysisSet.reportOperandError(CalculationOperators.mod);				 
		}
	       return evaluation;
	}
	
	/**
	 * Compares with evaluateOperandToUnderlyingValue, not the Double variant, so character cells
	 * and string constants compare as text. Any count other than exactly two operands reports an
	 * error and gives false.
	 */
	public Double evaluatePostEq(PostAggregateAnalysisSet postAggregateAnalysisSet){
		
		
		
		Double evaluation  = MathUtil.FALSE_DOUBLE;
		OperandInterface calculationOperand1 = null;
		OperandInterface calculationOperand2 = null;		
		Object firstValue;	
		Object secondValue;
		
		if ( this._operandList.size() == 2) { 
			 calculationOperand1 = this._operandList.get(0);
			 calculationOperand2 = this._operandList.get(1);
			 firstValue = this.evaluateOperandToUnderlyingValue(calculationOperand1 , postAggregateAnalysisSet, TotalType.cellTotal );
			 secondValue = this.evaluateOperandToUnderlyingValue(calculationOperand2 , postAggregateAnalysisSet,TotalType.cellTotal );			 
			 evaluation = compareForEquality( firstValue, secondValue);
		} else {
			postAggregateAnalysisSet.reportOperandError(CalculationOperators.eq);				 
		}
	       return evaluation;
	}

	/**
	 * ne is the inverse of eq through invertResult, so an operand-count error, which makes eq
	 * false, makes ne true.
	 */
	public Double evaluatePostNe(PostAggregateAnalysisSet postAggregateAnalysisSet){
		Double evaluation  = evaluatePostEq(postAggregateAnalysisSet);
		return invertResult(evaluation) ;
	}
	
	/**
	 * FALSE_DOUBLE and null both become TRUE_DOUBLE; any other non-null value becomes
	 * FALSE_DOUBLE.
	 */
	public Double invertResult (Double result) {
		Double evaluation  = MathUtil.TRUE_DOUBLE;
        if ( result != null )
        {
      	  if ( result.equals(MathUtil.FALSE_DOUBLE)) {
	        	evaluation = MathUtil.TRUE_DOUBLE;
	        } else {
	        	evaluation = MathUtil.FALSE_DOUBLE;
	        }
	    }
		return evaluation;
	}
	
	/**
	 * notIn is the inverse of in through invertResult. With fewer than two operands, in reports an
	 * error and gives false, so notIn gives true.
	 */
	public Double evaluatePostNotIn(PostAggregateAnalysisSet postAggregateAnalysisSet){
		
		
		
		Double evaluation  = evaluatePostIn(postAggregateAnalysisSet);
		return invertResult(evaluation) ;
		
	}	 

	/**
	 * notMissing inverts ismissing, so the operand-count error in ismissing, which gives false,
	 * gives true here.
	 */
	public Double evaluatePostIsNotMissing(PostAggregateAnalysisSet postAggregateAnalysisSet){
		
		
		
		Double evaluation  = evaluatePostIsMissing(postAggregateAnalysisSet);
		return invertResult(evaluation) ;
		
	}	 

	/**
	 * Strings are tested with StringUtil.isMissingStringValueWithoutUnescape, and any other value
	 * with MathUtil.isMissing.
	 */
	public Double evaluatePostIsMissing(PostAggregateAnalysisSet postAggregateAnalysisSet){

		Double evaluation  = MathUtil.FALSE_DOUBLE;
		Object someValue;
		if ( this._operandList.size() == 1) { 
			 someValue = this.evaluateOperandToUnderlyingValue( this._operandList.get(0) , postAggregateAnalysisSet, TotalType.cellTotal);			 
			
			 if ( someValue instanceof String )
		       {
		    	   if ( StringUtil.isMissingStringValueWithoutUnescape(  (String) someValue) )
		    	   {
		    		   evaluation = MathUtil.TRUE_DOUBLE;
		    	   } 
		    	   else
		    	   {
		    		   evaluation = MathUtil.FALSE_DOUBLE;
		    	   }			
		       }
		       else
		       {
		    	   
		    	   evaluation = MathUtil.isMissing(someValue);
		       }
		} else {
			postAggregateAnalysisSet.reportOperandError(CalculationOperators.ismissing);				 
		}
       return evaluation;
		
	}

	/**
	 * Exactly three operands, the value and then the two bounds, go to
	 * MathUtil.outsideExcludingBounds; otherwise an error is reported and the result is false.
	 */
	public Double evaluatePostOutsideExcludingBounds(PostAggregateAnalysisSet postAggregateAnalysisSet){
		Double evaluation  = MathUtil.FALSE_DOUBLE;
		OperandInterface calculationOperand1 = null;
		OperandInterface calculationOperand2 = null;
		OperandInterface calculationOperand3 = null;
		Double firstValue;
		Double secondValue;
		Double thirdValue;
		
		if ( this._operandList.size() == 3) { 
			 calculationOperand1 = this._operandList.get(0);
			 calculationOperand2 = this._operandList.get(1);
			 calculationOperand3 = this._operandList.get(2);
			 firstValue = this.evaluateOperandToUnderlyingDouble( calculationOperand1 , postAggregateAnalysisSet);
			 secondValue = this.evaluateOperandToUnderlyingDouble( calculationOperand2, postAggregateAnalysisSet);
			 thirdValue  = this.evaluateOperandToUnderlyingDouble( calculationOperand3, postAggregateAnalysisSet);
			 evaluation =  MathUtil.outsideExcludingBounds( firstValue, secondValue, thirdValue);
		} else {
			postAggregateAnalysisSet.reportOperandError(CalculationOperators.outsideExcludingBounds);				 
		}
	       return evaluation;

	}

	/**
	 * Exactly three operands go to MathUtil.outsideIncludingBounds in their list order; otherwise
	 * an error is reported and the result is false.
	 */
	public Double evaluatePostOutsideIncludingBounds(PostAggregateAnalysisSet postAggregateAnalysisSet){
		Double evaluation  = MathUtil.FALSE_DOUBLE;
		OperandInterface calculationOperand1 = null;
		OperandInterface calculationOperand2 = null;
		OperandInterface calculationOperand3 = null;
		Double firstValue;
		Double secondValue;
		Double thirdValue;
		
		if ( this._operandList.size() == 3) { 
			 calculationOperand1 = this._operandList.get(0);
			 calculationOperand2 = this._operandList.get(1);
			 calculationOperand3 = this._operandList.get(2);
			 firstValue = this.evaluateOperandToUnderlyingDouble( calculationOperand1 , postAggregateAnalysisSet);
			 secondValue = this.evaluateOperandToUnderlyingDouble( calculationOperand2, postAggregateAnalysisSet);
			 thirdValue  = this.evaluateOperandToUnderlyingDouble( calculationOperand3, postAggregateAnalysisSet);
			 evaluation =  MathUtil.outsideIncludingBounds( firstValue, secondValue, thirdValue);
		} else {
			postAggregateAnalysisSet.reportOperandError(CalculationOperators.outsideIncludingBounds);				 
		}
	       return evaluation;
	}

	
	/**
	 * Returns the first column whose baseDataItemIdentifier property equals the identifier.
	 * Failing that, a column with a hierarchy matches on its level name or hierarchy name, and a
	 * column without one matches on its own name. Returns -1 when nothing matches; the loop stops
	 * at the first match.
	 */
	int findDataItemInfo( String dataItemIdentifier, InternalResultInterface result ){

		int foundColumn =-1;
		int columnCount = result.getColumnCount();
		for ( int columnIndex =0 ; ( columnIndex < columnCount ) &&  (foundColumn < 0 ) ; columnIndex++ ){
			ColumnInfoInterface columnInfo = null;
			columnInfo = result.getColumnInfo(columnIndex);
			if ( columnInfo != null ) {
				String baseDataItem = columnInfo.getProperty( "baseDataItemIdentifier" );
				Hierarchy hierarchy = columnInfo.getHierarchy();
				if ( EqualsUtil.areEquals( dataItemIdentifier, baseDataItem ) ) {
					foundColumn = columnIndex; 
				} else if ( hierarchy != null ) {
					String levelName = columnInfo.getLevelName();
					if ( EqualsUtil.areEquals( dataItemIdentifier, levelName ) ) {
						foundColumn = columnIndex; 
					} else if ( EqualsUtil.areEquals( dataItemIdentifier, hierarchy.getName() ) ) {
						foundColumn = columnIndex; 										  
					}
				}  else if ( EqualsUtil.areEquals( dataItemIdentifier, columnInfo.getName() ) ) {
					foundColumn = columnIndex; 				
				}
			}	
		}
		return foundColumn;
	}

	/**
	 * True when exactly the categories named by the operands have values in the current cell row
	 * and every other categorical column is null. Example: categorical columns A, B, C and
	 * operands [A]: the row (x, null, null) gives true, (x, y, null) gives false, and (null, null,
	 * null) gives false. With no operands, every categorical column must be null.
	 */
	public Double evaluatePostExclusiveCategoryPresence(
			PostAggregateAnalysisSet postAggregateAnalysisSet) {
		final String METHOD_NAME = "evaluatePostExclusiveCategoryPresence(PostAggregateAnalysisSet postAggregateAnalysisSet)";
		LogHelper.enter(Level.TRACE, MY_CLASS, this, METHOD_NAME,
				postAggregateAnalysisSet);
		Double evaluation = MathUtil.FALSE_DOUBLE;
		LogHelper.log(Level.TRACE, MY_CLASS, this, METHOD_NAME, "_operandList=",
				_operandList);
		if (_operandList.size() == 0) {
			// special case
			// cat exclusive ( ) = true if all categories are
			// null
			InternalResultInterface resultInterface = postAggregateAnalysisSet
					.getResult(TotalType.cellTotal);
			int resultRowIndex = postAggregateAnalysisSet
					.getRowIndex(TotalType.cellTotal);
			// The map links each categorical data item to its first column; see
			// getCategoryDataIds.
			Map<String, Integer> catDIList = getCategoryDataIds(resultInterface);
			evaluation = MathUtil.TRUE_DOUBLE;
			for (Integer columnIndex : catDIList.values()) {
				if (columnIndex >= 0) {
					Object cellValue = resultInterface.getCellAt(resultRowIndex,
							columnIndex);
					if (cellValue != null) {
						evaluation = MathUtil.FALSE_DOUBLE;
					}
				} else {
					// operand does not exist for category
					evaluation = MathUtil.FALSE_DOUBLE;
				}
			}
		} else if (_operandList.size() > 0) {
			// process all the values
			InternalResultInterface resultInterface = null;
			int resultRowIndex = 0;
			resultInterface = postAggregateAnalysisSet
					.getResult(TotalType.cellTotal);
			resultRowIndex = postAggregateAnalysisSet
					.getRowIndex(TotalType.cellTotal);
			Map<String, Integer> catDIList = getCategoryDataIds(resultInterface);
			evaluation = MathUtil.TRUE_DOUBLE;
			// The debug text is built only when trace logging is on, so no per-cell string work is
			// done otherwise.
			if (LogHelper.isLoggingEnabled(Level.TRACE, MY_CLASS)) {
				StringBuffer debugBuffer = new StringBuffer();
				debugBuffer.append("cell values=");
				for (Map.Entry<String, Integer> catDIEntry : catDIList
						.entrySet()) {
					Object cellValue = resultInterface.getCellAt(resultRowIndex,
							catDIEntry.getValue());
					String cellStringValue = "null";
					if (cellValue != null) {
						if (MathUtil.TRUE_DOUBLE.equals(MathUtil
								.isMissing(cellValue))) {
							cellStringValue = "MISSING-VALUE["
									+ cellValue.getClass() + "]";
						} else {
							cellStringValue = cellValue + "["
									+ cellValue.getClass() + "]";
						}
					} else {
						cellStringValue = "NULL_VALUE";
					}
					debugBuffer.append('[').append('[').append(catDIEntry)
							.append(']').append('=').append(cellStringValue)
							.append(']').append(',');
				}
				LogHelper.log(Level.TRACE, MY_CLASS, this, METHOD_NAME,
						debugBuffer.toString(), (Object[]) null);
			}
			// remove any data items that are found in the operand list,
			// each of them must have a non-null value
			for (int operandIndex = 0; operandIndex < _operandList.size()
					&& evaluation.equals(MathUtil.TRUE_DOUBLE); operandIndex++) {
				// Each named data item is removed from the map, so the check after this loop
				// covers only the unnamed categories. The loop stops as soon as a named category
				// has a null cell. A named item that is not a categorical column leaves the
				// evaluation unchanged.
				OperandInterface calculationOperand = _operandList
						.get(operandIndex);
				if (calculationOperand instanceof GenericOperand) {
					GenericOperand genericOperand = (GenericOperand) calculationOperand;
					if (genericOperand.isDataItemIdentifier()) {
						String dataItemIdentifier = genericOperand
								.getDataItemIdentifier();
						if (dataItemIdentifier == null) {
							postAggregateAnalysisSet
									.reportError("unable to find data item in post aggregate calculation");
							evaluation = MathUtil.FALSE_DOUBLE;
						} else {
							// remove the data item from the exclusive category
							// list
							Integer columnIndex = catDIList
									.remove(dataItemIdentifier);
							if (columnIndex != null) {
								Object cellValue = resultInterface.getCellAt(
										resultRowIndex, columnIndex);
								if (cellValue != null) {
									evaluation = MathUtil.TRUE_DOUBLE;
								} else {
									evaluation = MathUtil.FALSE_DOUBLE;
								}
							}
						}
					}
				}
			}
			// ensure remaining values in the cat exclusive dilist are null
			for (Integer columnIndex : catDIList.values()) {
				// Every entry still in the map must be null in this row; one non-null value makes
				// the result false.
				if (columnIndex >= 0) {
					Object cellValue = resultInterface.getCellAt(resultRowIndex,
							columnIndex);
					if (cellValue != null) {
						evaluation = MathUtil.FALSE_DOUBLE;
					}
				} else {
					// operand does not exist for category
					evaluation = MathUtil.FALSE_DOUBLE;
				}
			}
		} else {
			postAggregateAnalysisSet
					.reportOperandError(CalculationOperators.exclusiveCategoryPresence);
		}
		LogHelper.exit(Level.TRACE, MY_CLASS, this, METHOD_NAME, evaluation);
		return evaluation;
	}

	/**
	 * For detail queries, a cond or condstr whose test is exclusiveCategoryPresence is decided
	 * before evaluation. The presence check runs against the query's hierarchies, and the chosen
	 * branch replaces the whole conditional, recursing in case that branch is another such
	 * conditional. A branch that is not a CalculationOperation records a severe error, and the
	 * root is returned unchanged.
	 */
	public static CalculationOperation resolvePreExclusiveCategoryPresenceForDetailRecursively(
			CalculationOperation rootOperation, QueryProperties queryProperties,
			DataErrorHandlerInterface dataErrorHandler) {
		CalculationOperation resolvedCalculationOperation = rootOperation;
		if (queryProperties.isDetail()
				&& rootOperation.isACondOperator()
				&& rootOperation._operandList.size() > 2
				&& rootOperation._operandList.get(0) instanceof CalculationOperation
				&& CalculationOperators.exclusiveCategoryPresence
						.equals(((CalculationOperation) rootOperation
								.getOperand(0))._operator)) {
			Double evaluation = ((CalculationOperation) rootOperation
					.getOperand(0))
					.evaluatePreExclusiveCategoryPresenceForDetail(
							queryProperties, dataErrorHandler);
			// Any result other than TRUE_DOUBLE takes the false branch, which is operand index 2.
			if (MathUtil.TRUE_DOUBLE.equals(evaluation)) {
				OperandInterface trueOperand = rootOperation.getOperand(1);
				if (trueOperand instanceof CalculationOperation) {
					resolvedCalculationOperation = resolvePreExclusiveCategoryPresenceForDetailRecursively(
							(CalculationOperation) trueOperand, queryProperties,
							dataErrorHandler);
				} else {
					DataError dataError = new DataError(ErrorLevel.Severe,
							ErrorType.invalidInternalState,
							new Exception(
									"unable to resolve scoped aggregated construct for detail request"));
					dataErrorHandler.addError(dataError);
				}
			} else {
				OperandInterface falseOperand = rootOperation.getOperand(2);
				if (falseOperand instanceof CalculationOperation) {
					resolvedCalculationOperation = resolvePreExclusiveCategoryPresenceForDetailRecursively(
							(CalculationOperation) falseOperand,
							queryProperties, dataErrorHandler);
				} else {
					DataError dataError = new DataError(ErrorLevel.Severe,
							ErrorType.invalidInternalState,
							new Exception(
									"unable to resolve scoped aggregated construct for detail request"));
					dataErrorHandler.addError(dataError);
				}
			}
		}
		return resolvedCalculationOperation;
	}

	/**
	 * Decides presence ahead of time for detail queries. The result is true only when the operand
	 * count equals the hierarchy count and every operand is a data item naming a single-level
	 * hierarchy. Example: hierarchies [Region, Product] with operands (Region, Product) give true,
	 * and operands (Region) give false because the counts differ. Multi-level hierarchies and
	 * other operand kinds record a severe error and give false.
	 */
	public Double evaluatePreExclusiveCategoryPresenceForDetail(
			QueryProperties queryProperties,
			DataErrorHandlerInterface dataErrorHandler) {

		final String METHOD_NAME = "evaluatePreExclusiveCategoryPresenceForDetail( QueryProperties queryProperties)";
		LogHelper.enter(Level.TRACE, MY_CLASS, this, METHOD_NAME,
				queryProperties);
		LogHelper.log(Level.TRACE, MY_CLASS, this, METHOD_NAME, "_operandList=",
				_operandList);

		// get queryProperties categories
		List<Hierarchy> categories = queryProperties.getHierarchyList();
		Double evaluation = MathUtil.TRUE_DOUBLE;
		// The operand and hierarchy counts must match before anything else; a mismatch gives false
		// without recording an error.
		if (_operandList.size() == categories.size()) {
			// process all the values
			for (int operandIndex = 0; operandIndex < _operandList.size()
					&& evaluation.equals(MathUtil.TRUE_DOUBLE); operandIndex++) {
				OperandInterface calculationOperand = _operandList
						.get(operandIndex);
				if (calculationOperand instanceof GenericOperand) {
					GenericOperand genericOperand = (GenericOperand) calculationOperand;
					if (genericOperand.isDataItemIdentifier()) {
						String dataItemIdentifier = genericOperand
								.getDataItemIdentifier();
						if (dataItemIdentifier == null) {
							DataError dataError = new DataError(
									ErrorLevel.Severe,
									ErrorType.invalidInternalState,
									new Exception(
											"unable to find data item in post aggregate calculation"));
							dataErrorHandler.addError(dataError);
							evaluation = MathUtil.FALSE_DOUBLE;
						} else {
							// validate that the operand is in categories
							evaluation = MathUtil.TRUE_DOUBLE;
							for (int catIndex = 0; catIndex < categories.size()
									&& evaluation.equals(MathUtil.TRUE_DOUBLE); catIndex++) {
								// handle single level categories
								if (categories.get(catIndex).getDepth() != 1) {
									DataError dataError = new DataError(
											ErrorLevel.Severe,
											ErrorType.invalidInternalState,
											new Exception(
													"multilevel hierarchy not supported in evaluation"));
									dataErrorHandler.addError(dataError);
									evaluation = MathUtil.FALSE_DOUBLE;
								} else {
									// A match stops the category scan with true. Reaching the last
									// category without a match gives false.
									if (dataItemIdentifier
											.equals(categories.get(catIndex)
													.getName())) {
										break;
									} else if (catIndex + 1 == categories
											.size()) {
										evaluation = MathUtil.FALSE_DOUBLE;
									}
								}
							}
						}
					} else {
						// unsupported operand type internal error
						DataError dataError = new DataError(ErrorLevel.Severe,
								ErrorType.invalidInternalState, new Exception(
										"unsupported operand type for operand "
												+ operandIndex));
						dataErrorHandler.addError(dataError);
						evaluation = MathUtil.FALSE_DOUBLE;
					}
				} else {
					// unsupported operand type internal error
					DataError dataError = new DataError(ErrorLevel.Severe,
							ErrorType.invalidInternalState, new Exception(
									"unsupported operand type for operand "
											+ operandIndex));
					dataErrorHandler.addError(dataError);
					evaluation = MathUtil.FALSE_DOUBLE;
				}
			}
		} else {
			evaluation = MathUtil.FALSE_DOUBLE;
		}
		LogHelper.exit(Level.TRACE, MY_CLASS, this, METHOD_NAME, evaluation);
		return evaluation;
	}

	/**
	 * Maps each categorical column to a key: the baseDataItemIdentifier property, else the column
	 * name when there is no hierarchy, else the level name. Only the first column for each key is
	 * kept. Hashtable rejects null keys, so every key chosen must be non-null.
	 */
	private static Map<String, Integer> getCategoryDataIds(
			InternalResultInterface resultInterface) {
		// map each categorical data item to its first column index
		Map<String, Integer> catDIList = new Hashtable<String, Integer>();
		int columnCount = resultInterface.getColumnCount();
		for (int columnIndex = 0; columnIndex < columnCount; columnIndex++) {
			ColumnInfoInterface columnInfo = resultInterface
					.getColumnInfo(columnIndex);
			if (columnInfo != null && columnInfo.getIsUsageCategorical()) {
				String baseDataItemIdentifier = columnInfo
						.getProperty("baseDataItemIdentifier");
				if (baseDataItemIdentifier != null) {
					if (!catDIList.containsKey(baseDataItemIdentifier)) {
						catDIList.put(baseDataItemIdentifier, columnIndex);
					}
				} else {
					Hierarchy hierarchy = columnInfo.getHierarchy();
					if (hierarchy == null) {
						if (!catDIList.containsKey(columnInfo.getName())) {
							catDIList.put(columnInfo.getName(), columnIndex);
						}
					} else {
						String levelName = columnInfo.getLevelName();
						if (!catDIList.containsKey(levelName)) {
							catDIList.put(levelName, columnIndex);
						}
					}
				}
			}
		}
		return catDIList;
	}

	/**
	 * Exactly three operands, the value and then the lower and upper bound, go to
	 * MathUtil.betweenExcludingBounds; otherwise an error is reported and the result is false.
	 */
	public Double evaluatePostBetweenExcludingBounds(
			PostAggregateAnalysisSet postAggregateAnalysisSet) {
		Double evaluation = MathUtil.FALSE_DOUBLE;
		if (_operandList.size() == 3) {
			Double firstValue = evaluateOperandToUnderlyingDouble(
					_operandList.get(0), postAggregateAnalysisSet);
			Double secondValue = evaluateOperandToUnderlyingDouble(
					_operandList.get(1), postAggregateAnalysisSet);
			Double thirdValue = evaluateOperandToUnderlyingDouble(
					_operandList.get(2), postAggregateAnalysisSet);
			evaluation = MathUtil.betweenExcludingBounds(firstValue,
					secondValue, thirdValue);
		} else {
			postAggregateAnalysisSet
					.reportOperandError(CalculationOperators.betweenExcludingBounds);
		}
		return evaluation;
	}

	/**
	 * Exactly three operands, the value and then the lower and upper bound, go to
	 * MathUtil.between; otherwise an error is reported and the result is false.
	 */
	public Double evaluatePostBetween(
			PostAggregateAnalysisSet postAggregateAnalysisSet) {
		Double evaluation = MathUtil.FALSE_DOUBLE;
		if (_operandList.size() == 3) {
			Double firstValue = evaluateOperandToUnderlyingDouble(
					_operandList.get(0), postAggregateAnalysisSet);
			Double secondValue = evaluateOperandToUnderlyingDouble(
					_operandList.get(1), postAggregateAnalysisSet);
			Double thirdValue = evaluateOperandToUnderlyingDouble(
					_operandList.get(2), postAggregateAnalysisSet);
			evaluation = MathUtil.between(firstValue, secondValue, thirdValue);
		} else {
			postAggregateAnalysisSet
					.reportOperandError(CalculationOperators.between);
		}
		return evaluation;
	}

	/**
	 * Every operand must evaluate to exactly TRUE_DOUBLE. The first other value, missing included,
	 * makes the result false and stops evaluation. An empty operand list is an error and gives
	 * false.
	 */
	public Double evaluatePostAnd(
			PostAggregateAnalysisSet postAggregateAnalysisSet) {
		Double evaluation = MathUtil.FALSE_DOUBLE;
		if (_operandList.size() > 0) {
			evaluation = MathUtil.TRUE_DOUBLE;
			for (int operandIndex = 0; operandIndex < _operandList.size(); operandIndex++) {
				Double operandValue = evaluateOperandToUnderlyingDouble(
						_operandList.get(operandIndex), postAggregateAnalysisSet);
				if (!operandValue.equals(MathUtil.TRUE_DOUBLE)) {
					evaluation = MathUtil.FALSE_DOUBLE;
					break;
				}
			}
		} else {
			postAggregateAnalysisSet.reportOperandError(CalculationOperators.and);
		}
		return evaluation;
	}

	/**
	 * Needs at least two operands, while and accepts one. Evaluation stops at the first operand
	 * equal to TRUE_DOUBLE.
	 */
	public Double evaluatePostOr(
			PostAggregateAnalysisSet postAggregateAnalysisSet) {
		Double evaluation = MathUtil.FALSE_DOUBLE;
		if (_operandList.size() > 1) {
			evaluation = MathUtil.FALSE_DOUBLE;
			for (int operandIndex = 0; operandIndex < _operandList.size(); operandIndex++) {
				Double operandValue = evaluateOperandToUnderlyingDouble(
						_operandList.get(operandIndex), postAggregateAnalysisSet);
				if (operandValue.equals(MathUtil.TRUE_DOUBLE)) {
					evaluation = MathUtil.TRUE_DOUBLE;
					break;
				}
			}
		} else {
			postAggregateAnalysisSet.reportOperandError(CalculationOperators.or);
		}
		return evaluation;
	}

	/**
	 * Only FALSE_DOUBLE becomes TRUE_DOUBLE; any other value, missing included, gives
	 * FALSE_DOUBLE.
	 */
	public Double evaluatePostNot(
			PostAggregateAnalysisSet postAggregateAnalysisSet) {
		Double evaluation = MathUtil.FALSE_DOUBLE;
		if (_operandList.size() == 1) {
			Double operandValue = evaluateOperandToUnderlyingDouble(
					_operandList.get(0), postAggregateAnalysisSet);
			if (operandValue.equals(MathUtil.FALSE_DOUBLE)) {
				evaluation = MathUtil.TRUE_DOUBLE;
			} else {
				evaluation = MathUtil.FALSE_DOUBLE;
			}
		} else {
			postAggregateAnalysisSet.reportOperandError(CalculationOperators.not);
		}
		return evaluation;
	}

	/**
	 * Two Doubles are compared with MathUtil.equals. Any other pair, including mixed types such as
	 * Double 1.0 and the String 1, is compared with EqualsUtil.areEquals.
	 */
	public Double compareForEquality(Object one, Object two) {
		if (one instanceof Double && two instanceof Double) {
			if (MathUtil.equals((Double) one, (Double) two).equals(
					MathUtil.TRUE_DOUBLE)) {
				return MathUtil.TRUE_DOUBLE;
			}
		} else {
			boolean result = EqualsUtil.areEquals(one, two);
			if (result) {
				return MathUtil.TRUE_DOUBLE;
			}
		}
		return MathUtil.FALSE_DOUBLE;
	}

	/**
	 * Tests the first operand against each later operand as values, so text is compared with text,
	 * and stops at the first equal value. Example: in(x, 1, 2) with x = 2 matches at the second
	 * candidate.
	 */
	public Double evaluatePostIn(
			PostAggregateAnalysisSet postAggregateAnalysisSet) {
		Double evaluation = MathUtil.FALSE_DOUBLE;
		if (_operandList.size() > 1) {
			Object testOperandValue = evaluateOperandToUnderlyingValue(
					_operandList.get(0), postAggregateAnalysisSet, TotalType.cellTotal);
			for (int operandIndex = 1; operandIndex < _operandList.size(); operandIndex++) {
				Object operandValue = evaluateOperandToUnderlyingValue(
						_operandList.get(operandIndex), postAggregateAnalysisSet,
						TotalType.cellTotal);
				evaluation = compareForEquality(testOperandValue, operandValue);
				if (evaluation.equals(MathUtil.TRUE_DOUBLE)) {
					break;
				}
			}
		} else {
			postAggregateAnalysisSet.reportOperandError(CalculationOperators.in);
		}
		return evaluation;
	}

	public Double evaluatePostGt(
			PostAggregateAnalysisSet postAggregateAnalysisSet) {
		Double evaluation = MathUtil.FALSE_DOUBLE;
		if (_operandList.size() == 2) {
			Double firstValue = evaluateOperandToUnderlyingDouble(
					_operandList.get(0), postAggregateAnalysisSet);
			Double secondValue = evaluateOperandToUnderlyingDouble(
					_operandList.get(1), postAggregateAnalysisSet);
			evaluation = MathUtil.greaterThan(firstValue, secondValue);
		} else {
			postAggregateAnalysisSet.reportOperandError(CalculationOperators.gt);
		}
		return evaluation;
	}

	public Double evaluatePostGe(
			PostAggregateAnalysisSet postAggregateAnalysisSet) {
		Double evaluation = MathUtil.FALSE_DOUBLE;
		if (_operandList.size() == 2) {
			Double firstValue = evaluateOperandToUnderlyingDouble(
					_operandList.get(0), postAggregateAnalysisSet);
			Double secondValue = evaluateOperandToUnderlyingDouble(
					_operandList.get(1), postAggregateAnalysisSet);
			evaluation = MathUtil.greaterThanOrEqual(firstValue, secondValue);
		} else {
			postAggregateAnalysisSet.reportOperandError(CalculationOperators.ge);
		}
		return evaluation;
	}

	public Double evaluatePostLt(
			PostAggregateAnalysisSet postAggregateAnalysisSet) {
		Double evaluation = MathUtil.FALSE_DOUBLE;
		if (_operandList.size() == 2) {
			Double firstValue = evaluateOperandToUnderlyingDouble(
					_operandList.get(0), postAggregateAnalysisSet);
			Double secondValue = evaluateOperandToUnderlyingDouble(
					_operandList.get(1), postAggregateAnalysisSet);
			evaluation = MathUtil.lessThan(firstValue, secondValue);
		} else {
			postAggregateAnalysisSet.reportOperandError(CalculationOperators.lt);
		}
		return evaluation;
	}

	public Double evaluatePostLe(
			PostAggregateAnalysisSet postAggregateAnalysisSet) {
		Double evaluation = MathUtil.FALSE_DOUBLE;
		if (_operandList.size() == 2) {
			Double firstValue = evaluateOperandToUnderlyingDouble(
					_operandList.get(0), postAggregateAnalysisSet);
			Double secondValue = evaluateOperandToUnderlyingDouble(
					_operandList.get(1), postAggregateAnalysisSet);
			evaluation = MathUtil.lessThanOrEqual(firstValue, secondValue);
		} else {
			postAggregateAnalysisSet.reportOperandError(CalculationOperators.le);
		}
		return evaluation;
	}

	/**
	 * Only a test exactly equal to FALSE_DOUBLE selects the else branch; any other test value,
	 * missing included, selects the then branch. Both branches are evaluated to a Double, so
	 * condstr text results are not returned as text.
	 */
	public Double evaluatePostCond(
			PostAggregateAnalysisSet postAggregateAnalysisSet) {
		Double evaluation = MathUtil.FALSE_DOUBLE;
		if (_operandList.size() == 3) {
			Double testValue = evaluateOperandToUnderlyingDouble(
					_operandList.get(0), postAggregateAnalysisSet);
			if (testValue.equals(MathUtil.FALSE_DOUBLE)) {
				// elseValue
				evaluation = evaluateOperandToUnderlyingDouble(
						_operandList.get(2), postAggregateAnalysisSet);
			} else {
				evaluation = evaluateOperandToUnderlyingDouble(
						_operandList.get(1), postAggregateAnalysisSet);
			}
		} else {
			postAggregateAnalysisSet.reportOperandError(CalculationOperators.cond);
		}
		return evaluation;
	}
	
	/**
	 * Wraps MathUtil.ceil for one operand; any other count reports an error and returns missing.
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

	/**
	 * Wraps MathUtil.floor for one operand; any other count reports an error and returns missing.
	 */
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
	 * Passes two operands to MathUtil.round in their list order; any other count reports an error
	 * and returns missing.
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

	/**
	 * Wraps MathUtil.intFunc for one operand; any other count reports an error and returns
	 * missing.
	 */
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
	 * Only the first operand is evaluated, against the given total type, and any further operands
	 * are ignored. value and the aggregated total operators use this to read one data item at
	 * their total level.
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
	 * True only if this operator and every nested operation pass isOperatorSupportedInMidTier; the
	 * check stops at the first node that fails. Operands that are not nested operations are not
	 * checked.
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
	 * The aggregated total operators, exclusiveCategoryPresence, and aggregateInnerTable,
	 * addGroups, groupBy, removeGroups and table pass only when postAggregateResultAvailable is
	 * true. The arithmetic, comparison and logical operators listed next always pass, and every
	 * other operator fails.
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
	 * Chooses the evaluate method that matches the operator. value and aggregatedCellTotal read
	 * the cell total, and each other aggregated operator reads its own total level. eq and eqExact
	 * share one method, as do cond and condstr. Operators without a case report an error;
	 * operators that are not CalculationOperators return missing without an error.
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
	 * Stops at the first node whose operator is a total of the given type, as decided by
	 * CalculationOperators.isTotalOfType.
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
	 * Checks all six total types, and each check walks the tree separately, so this can mean up to
	 * six full traversals.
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
	 * True when any of the eight period operators appears with a first operand whose toString
	 * equals aggregation; each operator is searched in its own tree walk.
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
	
	/**
	 * Runs eight separate tree walks, one for each period operator, and returns true if any of
	 * them finds a match.
	 */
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
	
	/**
	 * True when aggregateCells appears anywhere in the tree.
	 */
	public boolean containsCellAggregateOperatorRecursively()
	{
		boolean result = false;
		
		result |= recursivelyCheckForUsesOperator(CalculationOperators.aggregateCells);
		
		return result;
	}
	
	/**
	 * Matches when this node uses the operator and its first operand's toString equals
	 * aggregation. Otherwise nested operations are searched, stopping at the first match.
	 */
	private boolean recursivelyCheckForUsesOperatorWithAggregation(
		CalculationOperators operator, 
		String aggregation)
	{
		boolean result = false;
		
		if (EqualsUtil.areEquals(this._operator, operator))
			if (this._operandList.size() > 0)
			{
				OperandInterface operand = this._operandList.get(0);
				
				if (operand != null)
					if (EqualsUtil.areEquals(operand.toString(), aggregation))
						return true;
			}
		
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
	 * Depth-first, in operand order. Returns this node if it is a period function, otherwise the
	 * first match among nested operations, or null when there is none.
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

	/**
	 * True for a period function whose first operand's toString equals the aggregation name.
	 */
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
	 * Depth-first like getFirstOperationUsingPeriodRecursively, but also requires the first
	 * operand to match the aggregation.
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
	 * Replaces the first matching node in depth-first order. That node takes its operator and
	 * operand references from operation, the operands are shared rather than copied, and no
	 * further nodes are replaced. Returns whether any node was replaced.
	 */
	public boolean replaceFirstPeriodWithAggregationRecursively(
		CalculationOperation operation, 
		String aggregation)
	{
		boolean alreadyReplaced = false;
		
		if (isPeriodWithAggregation(aggregation))
		{
			// The given operation object is not inserted into the tree; this node takes on its
			// operator and the contents of its operand list.
			this._operator = operation._operator;
			this._operandList.clear();
			
			for (OperandInterface operand: operation._operandList)
				this._operandList.add(operand);
			
			alreadyReplaced = true;
		}
		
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
	 * Same replacement as replaceFirstPeriodWithAggregationRecursively, but for any period
	 * function regardless of its aggregation.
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
	 * The eight operators treated as period functions; containsPeriodFunctionRecursively searches
	 * for the same eight.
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
	 * aggregate does not accept full expressions in its first two arguments, and the period
	 * functions accept them in no argument. All other positions and operators, and operators that
	 * are not CalculationOperators, accept them.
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
	 * True for in, eq, eqExact and notIn. A null operator gives false.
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
	
	/**
	 * Same check as isOperatorHonoringALLorNONE, but without notIn.
	 */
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
	 * Checks only direct GenericOperand operands, not nested operations.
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

    /**
     * Check if the given keyword is the first operand.
     */
    private boolean isKeywordFirstOperand(CalculationKeywordOperand keywordOperand) {
        // Compares with EqualsUtil.areEquals against the given keyword; false when there is no
        // first operand.
        boolean result = false;
        if ( _operandList != null && _operandList.size() > 0) {
            OperandInterface operand = _operandList.get(0);
            if (operand instanceof CalculationKeywordOperand &&
                EqualsUtil.areEquals(keywordOperand, operand)) {
                result =  true;
            }
        }
        return result;
    }

    /**
     * Check if the given keyword is the second operand.
     */
    private boolean isKeywordSecondOperand(CalculationKeywordOperand keywordOperand) {
        // Same as isKeywordFirstOperand for the second position, so it needs at least two
        // operands.
        boolean result = false;
        if ( _operandList != null && _operandList.size() > 1) {
            OperandInterface operand = _operandList.get(1);
            if (operand instanceof CalculationKeywordOperand &&
                EqualsUtil.areEquals(keywordOperand, operand)) {
                result =  true;
            }
        }
        return result;
    }
    
    /**
     * Is the given keyword present in any of the direct operands.
     */
    private boolean isKeywordPresentInOperands(CalculationKeywordOperand keywordOperand) {
        // Scans only the direct operands; nested operations are not searched.
        boolean result = false;
        for(OperandInterface thisOperationOperand : _operandList) {
            if ( thisOperationOperand instanceof CalculationKeywordOperand &&
                EqualsUtil.areEquals(keywordOperand, thisOperationOperand) ) {
                result = true;
            }
        }
        return result;
    }

    /**
     * Recursively split string constants longer than maxCharLengthOfConstants
     * into a concatenation of shorter string constants.
     * 
     * @param maxCharLengthOfConstants maximum length of a single string constant
     */
    public void cleanExpressionForExcessivelyLargeConstantStrings(int maxCharLengthOfConstants) {
        /*
         * recursively fix excess calculation constants
         */
        for(OperandInterface thisOperationOperand : _operandList) {
            // Children are split first. Then each direct string constant longer than the limit is
            // replaced by concatenate over pieces of the limit size plus the remainder. Example: a
            // limit of 4 and 'abcdefghij' give concatenate('abcd', 'efgh', 'ij'), while a string
            // of exactly 4 characters stays unchanged.
            if ( thisOperationOperand instanceof CalculationOperation ) {
                CalculationOperation operation = (CalculationOperation) thisOperationOperand;
                operation.cleanExpressionForExcessivelyLargeConstantStrings(maxCharLengthOfConstants);
            }
        }
        if (_operandList != null) {
            List<OperandInterface> newOperandList = new ArrayList<OperandInterface>();
            boolean rebuiltOperand = false;
            for(OperandInterface operand : _operandList) {
                if (operand instanceof GenericOperand) {
                    GenericOperand genericOperand = (GenericOperand) operand;
                    if (genericOperand.isStringConstant()) {
                        String encodedValue = genericOperand.getValue();
                        String unencodedValue = StringUtil.unencodeSingleQuoteString(encodedValue);
                        // Length is measured on the unencoded text, so an escaped quote counts as
                        // one character. The limit must be positive, because each pass of the loop
                        // below removes exactly limit characters.
                        if (unencodedValue.length() > maxCharLengthOfConstants) {
                            CalculationOperation concatenate = new CalculationOperation(CalculationOperators.concatenate);
                            StringBuffer stringBeingRebuilt = new StringBuffer(unencodedValue);
                            while(stringBeingRebuilt.length() > maxCharLengthOfConstants) {
                                String subSequence = stringBeingRebuilt.substring(0,maxCharLengthOfConstants);
                                stringBeingRebuilt.delete(0,maxCharLengthOfConstants);
                                GenericOperand subStringOperand = GenericOperand.getStringInstance(subSequence, new DataErrorHandler());
                                concatenate.addOperand(subStringOperand);
                            }
                            GenericOperand subStringOperand = GenericOperand.getStringInstance(stringBeingRebuilt.toString(), new DataErrorHandler());
                            concatenate.addOperand(subStringOperand);
                            operand = concatenate;
                            rebuiltOperand = true;
                        }
                    }
                }
                newOperandList.add(operand);
            }
            // The list is replaced only if something was split, so nodes with no long strings keep
            // their list object.
            if (rebuiltOperand) {
                _operandList = newOperandList;
            }
        }
    }
    
    
    /**
     * Rewrites every two-operand div, bottom-up, into cond(eqExact(y, value(0)), missing, div(x,
     * y)), so a zero divisor gives missing instead of a division. The new inner div is created
     * after recursion and is not rewritten again. A div with any other operand count is left
     * unchanged.
     */
    public void cleanExpressionForDivideByZero() {
        for (OperandInterface thisOperationOperand : _operandList) {
            if (thisOperationOperand instanceof CalculationOperation) {
                ((CalculationOperation) thisOperationOperand).cleanExpressionForDivideByZero();
            }
        }

        if (_operator != null) {

            if (_operator.equals(CalculationOperators.div)) {
                DataErrorHandler dataErrorHandler = new DataErrorHandler();
                if ( _operandList != null &&
                     _operandList.size() == 2) {

                    // The operands are copied out before the list is cleared because they are
                    // reused; y appears as the same instance in the zero test and as the divisor.
                    List<OperandInterface> operandListCopy = new ArrayList<OperandInterface>();
                    operandListCopy.addAll(_operandList);
                    _operator = CalculationOperators.cond;
                    _operandList.clear();

                    /* conditional:
                     *   conditional( (y() EQ 0 ) , missing , x() / y()  )
                     */ 
                    CalculationOperation eqOperation = new CalculationOperation(CalculationOperators.eqExact);
                    eqOperation.addOperand( operandListCopy.get(1) );

                    CalculationOperation zeroCalculation = CalculationOperation.getInstanceForDouble(0.0, dataErrorHandler);
                    eqOperation.addOperand( zeroCalculation );
                    _operandList.add(eqOperation);

                    CalculationKeywordOperand missing = CalculationKeywordOperand.getMissingInstance();
                    _operandList.add(missing);
                    
                    CalculationOperation divOperation = new CalculationOperation(CalculationOperators.div);
                    divOperation.addOperand( operandListCopy.get(0) );
                    divOperation.addOperand( operandListCopy.get(1) );
                    _operandList.add(divOperation);

                }
            }
        }
    }

    /**
     * Recursively replace conditionals whose condition can be statically evaluated
     * by the branch that the condition selects.
     */
    public void eliminateConditionalConstantsRecursively(double comparisonEpsilon, DataErrorHandlerInterface dataErrorHandler) {

        // Children are simplified first, so a parent cond can see a test that has already become
        // value(...).
        for(OperandInterface thisOperationOperand : _operandList) {
            if ( thisOperationOperand instanceof CalculationOperation ) {
                CalculationOperation operation = (CalculationOperation) thisOperationOperand;
                operation.eliminateConditionalConstantsRecursively(comparisonEpsilon, dataErrorHandler);
            }
        }
        // Only a cond with three operands and a test that can be analyzed ahead of time is
        // reduced; condstr is not. The test is rebuilt for epsilon in place and evaluated against
        // an empty analysis set, and then this node becomes value(branch).
        if (_operator.equals(CalculationOperators.cond)) {
            if (_operandList.size()==3) {
                OperandInterface comparisonOperand = _operandList.get(0);
                if (comparisonOperand instanceof CalculationOperation) {
                    CalculationOperation comparisonCalculationOperation = (CalculationOperation) comparisonOperand;
                    if (comparisonCalculationOperation.canBeStaticallyAnalyzed()) {
                        List<NamedColumnInterface> namedColumnList = new ArrayList<NamedColumnInterface>();
                        // No named columns are passed, which fits a test that
                        // canBeStaticallyAnalyzed has limited to constants and constant
                        // operations.
                        PostAggregateAnalysisSet postAggregateAnalysisSet = new PostAggregateAnalysisSet(dataErrorHandler);
                        comparisonCalculationOperation.rebuildCalculationsForEpsilon(comparisonEpsilon, namedColumnList);
                        Double comparisonResult = comparisonCalculationOperation.evaluatePostAggregateResult(postAggregateAnalysisSet);
                        _operator = CalculationOperators.value;
                        // The check compares the Double's value with MathUtil.FALSE_DOUBLE.
                        // Any result not equal to it, including null, selects the true branch.
                        if (MathUtil.FALSE_DOUBLE.equals(comparisonResult)) {
                            OperandInterface falseOperand = _operandList.get(2);
                            _operandList.clear();
                            _operandList.add(falseOperand);
                        }
                        else {
                            OperandInterface trueOperand = _operandList.get(1);
                            _operandList.clear();
                            _operandList.add(trueOperand);
                        }
                    }
                }
            }
        }
    }

    /**
     * Can this operation be reduced to a TRUE/FALSE at compile time.
     */
    public boolean canBeStaticallyAnalyzed() {
        // Uses the mid-tier operator list with postAggregateResultAvailable false, so total
        // operators never qualify, and then requires every operand to be a constant or an
        // operation that qualifies. Example: gt(3, 2) qualifies, while gt(x, 2) with a data item
        // does not.
        boolean returnValue = false;
        boolean postAggregateResultAvailable = false;
        if (!isOperatorSupportedInMidTier(postAggregateResultAvailable)) {
            return false;
        }
        if (allOperandsCanBeStaticallyAnalyzed()) {
            returnValue = true;
        }
        return returnValue;
    }

    /**
     * Are all operands numeric or string constants, or operations that can be reduced at compile time?
     */
    public boolean allOperandsCanBeStaticallyAnalyzed() {
        // An empty operand list qualifies. A keyword or ordered-list operand does not.
        boolean canBeStaticallyAnalyzed = true;
        for(OperandInterface operand : _operandList) {
            if (operand instanceof GenericOperand) {
                GenericOperand genericOperand = (GenericOperand) operand;
                if (genericOperand.isNumericConstant() || genericOperand.isStringConstant() ) {
                    // no op.
                }
                else {
                    canBeStaticallyAnalyzed = false;
                }
            }
            else if ( operand instanceof CalculationOperation ) {
                CalculationOperation calculationOperation = (CalculationOperation) operand;
                if (calculationOperation.canBeStaticallyAnalyzed()) {
                    // no op
                }
                else {
                    canBeStaticallyAnalyzed = false;
                }
            }
            else {
                canBeStaticallyAnalyzed = false;
            }
        }
        return canBeStaticallyAnalyzed;
    }

    /**
     * Are all operands generic operands with integer values?
     */
    public boolean allOperandsAreInteger(List<NamedColumnInterface> namedColumnList) {
        // Any nested operation or other operand that is not a GenericOperand makes this false, and
        // an empty list gives true. Data items are checked as integers using namedColumnList.
        boolean result = true;
       
        for (OperandInterface thisOperationOperand : _operandList) {
            if (thisOperationOperand instanceof GenericOperand) {
                result &= ((GenericOperand) thisOperationOperand).isInteger(namedColumnList);
            }
            else {
                result = false;
            }
        }
        return result;
    }

    /**
     * Are all operands, recursively, numeric?
     */
    public boolean allOperandsNumeric(List<NamedColumnInterface> namedColumnList) {
        // Nested operations are checked recursively and GenericOperands through isNumeric. Other
        // operand kinds, such as keywords, are skipped and do not make the result false.
        boolean result = true;

        for (OperandInterface thisOperationOperand : _operandList) {
            if (thisOperationOperand instanceof CalculationOperation) {
                result &= ((CalculationOperation) thisOperationOperand).allOperandsNumeric(namedColumnList);
            }
            else if (thisOperationOperand instanceof GenericOperand) {
                result &= ((GenericOperand) thisOperationOperand).isNumeric(namedColumnList);
            }            
        }
        return result;
    }

    /**
     * Clean expressions for comparisons with Epsilon..
     * 
     * @param calculationOperator
     * @param expectedArgCount
     * @param unsubstituedExpression
     * @param comparisonEpsilon
     * @param namedColumnList
     */
    public void cleanExpressionForEpsilon(CalculationOperators calculationOperator, 
                                       int expectedArgCount, 
                                       String unsubstituedExpression, 
                                       double comparisonEpsilon,
                                       List<NamedColumnInterface> namedColumnList) 
    {
        // Rewrites this node by parsing the template, putting this node's own operands in place of
        // OPERAND_ONE to OPERAND_THREE and a numeric constant in place of EPSILON, and then taking
        // on the parsed root's operator and operand list. Operands are inserted by reference, so
        // each appears several times in the result as the same object. Nothing changes unless the
        // operator matches and the operand count equals expectedArgCount.
        if (_operator.equals(calculationOperator)) {
            DataErrorHandler dataErrorHandler = new DataErrorHandler();
            if ( _operandList != null &&
                 _operandList.size() ==  expectedArgCount) {

                boolean swapOutParametersForResolvedValues = false;
                CalculationOperation newOperation = 
                    CalculationExpressionParser.internalParse(unsubstituedExpression, swapOutParametersForResolvedValues, dataErrorHandler);
                GenericOperand epsilonOperand = GenericOperand.getDoubleInstance(comparisonEpsilon, dataErrorHandler);

                if (expectedArgCount > 0) {
                    newOperation.replaceOperandRecursively(new CalculationKeywordOperand(
                            CalculationKeyword.OPERAND_ONE), _operandList.get(0));
                }
                if (expectedArgCount > 1) {
                    newOperation.replaceOperandRecursively(new CalculationKeywordOperand(
                            CalculationKeyword.OPERAND_TWO), _operandList.get(1));
                }
                if (expectedArgCount > 2) {
                    newOperation.replaceOperandRecursively(new CalculationKeywordOperand(
                            CalculationKeyword.OPERAND_THREE), _operandList.get(2));
                }
                newOperation.replaceOperandRecursively(new CalculationKeywordOperand(
                        CalculationKeyword.EPSILON), epsilonOperand);
        
                _operator = newOperation._operator;
                _operandList = newOperation._operandList;

            }
        }
    }

    /**
     * Recursively replace every occurrence of the keyword with the given operand.
     * @param calculationKeyword
     * @param operand
     */
    public void replaceOperandRecursively(CalculationKeywordOperand calculationKeyword, OperandInterface operand) {
        // Children are processed before this node's own operands are replaced, so an inserted
        // operand is never searched for the keyword. Matches are found with EqualsUtil.areEquals,
        // and every match is replaced by the same operand instance.
        boolean foundMatch = false;
        
        for(OperandInterface thisOperationOperand : _operandList) {
            if ( thisOperationOperand instanceof CalculationOperation ) {
                CalculationOperation operation = (CalculationOperation) thisOperationOperand;
                operation.replaceOperandRecursively(calculationKeyword, operand);
            }
            if (EqualsUtil.areEquals(calculationKeyword, thisOperationOperand)) {
                foundMatch = true;
            }
        }

        if (foundMatch) {
            List<OperandInterface> newOperandList = new ArrayList<OperandInterface>();
            for(OperandInterface thisOperationOperand : _operandList) {
                if (EqualsUtil.areEquals(calculationKeyword, thisOperationOperand)) {
                    newOperandList.add(operand);
                }
                else {
                    newOperandList.add(thisOperationOperand);
                }
            }
            _operandList = newOperandList;
        }
    }

    /**
     * Is any of the given keywords present in the direct operands.
     * @param keywordOperandList
     */
    private boolean isAnyKeywordInListPresentInOperands(List<CalculationKeywordOperand> keywordOperandList) {
        // Returns true as soon as any keyword in the list is found among the direct operands.
        boolean result = false;
        for(CalculationKeywordOperand keywordOperand : keywordOperandList) {
            if (isKeywordPresentInOperands(keywordOperand)) {
                return true;
            }
        }
        return result;
    }
    
    /**
     * Static modifiers
     * 
     */
    public void cleanExpressionForStaticExpressionModifiers() {

        // Runs bottom-up, in this order at each node. First, the NONE, no-user-selection and ALL
        // keywords turn operators that honour them into booleanMatchesNothing or
        // booleanMatchesEverything with no operands. Next, comparisons with MIN or MAX that always
        // hold become booleanMatchesEverything, and a between with one open bound becomes ge or
        // le. Finally, no-user-selection placeholders become constants.
        if (_operandList != null) {
            for(OperandInterface thisOperationOperand : _operandList) {
                if ( thisOperationOperand instanceof CalculationOperation ) {
                    CalculationOperation operation = (CalculationOperation) thisOperationOperand;
                    operation.cleanExpressionForStaticExpressionModifiers();
                }
            }

            if (OperationHelper.isOperatorHonoringALLorNONEorNoUserSelection(StringUtil.toString(_operator))) {
                if (isKeywordPresentInOperands(CalculationKeywordOperand.NONE_KEYWORD)) {
                    if (OperationHelper.isOperatorOneThatShouldMatchNothingOnNone(StringUtil.toString(_operator))) {
                        _operator = CalculationOperators.booleanMatchesNothing;
                    }
                    else {
                        _operator = CalculationOperators.booleanMatchesEverything;                        
                    }
                    _operandList.clear();
                }
                else if (isAnyKeywordInListPresentInOperands(CalculationKeywordOperand.getKeywordsForNoUserParameterSelection())) {
                    // With the application property va.TreatParameterClearAsMissingInCalculation
                    // on (true is the default passed here), operators subject to that rule match
                    // nothing when a parameter has been cleared.
                    if ( OperationHelper.isOperatorSubjectToTreatParameterClearAsMissing(StringUtil.toString(_operator)) &&
                         getbooleanApplicationProperty("va.TreatParameterClearAsMissingInCalculation", true) ) {
                        _operator = CalculationOperators.booleanMatchesNothing;                            
                    }
                    else if (OperationHelper.isOperatorOneThatShouldMatchEverythingOnNoSelectionOrNull(StringUtil.toString(_operator))) {
                        _operator = CalculationOperators.booleanMatchesEverything;                        
                    }
                    else {
                        _operator = CalculationOperators.booleanMatchesNothing;                        
                    }
                    _operandList.clear();
                }
                else if (isKeywordPresentInOperands(CalculationKeywordOperand.ALL_KEYWORD)) {
                    if (OperationHelper.isOperatorOneThatShouldMatchEverythingOnAll(StringUtil.toString(_operator))) {
                        _operator = CalculationOperators.booleanMatchesEverything;                        
                    }
                    else {
                        _operator = CalculationOperators.booleanMatchesNothing;                        
                    }
                    _operandList.clear();
                }
            }

            if (_operator != null) {
                // x >= MIN, x > MIN, MAX >= x and MAX > x are all treated as always true.
                if ((_operator.equals(CalculationOperators.ge) || _operator.equals(CalculationOperators.gt)) &&
                    (_operandList.size()==2)) {
                    if ( isKeywordFirstOperand(CalculationKeywordOperand.MAX_KEYWORD) ||
                         isKeywordSecondOperand(CalculationKeywordOperand.MIN_KEYWORD)) {
                        _operator = CalculationOperators.booleanMatchesEverything;                        
                        _operandList.clear();
                    }
                }
                
                // Likewise, MIN <= x, MIN < x, x <= MAX and x < MAX are treated as always true.
                if ((_operator.equals(CalculationOperators.le) || _operator.equals(CalculationOperators.lt)) &&
                    (_operandList.size()==2)) {
                    if ( isKeywordFirstOperand(CalculationKeywordOperand.MIN_KEYWORD) ||
                         isKeywordSecondOperand(CalculationKeywordOperand.MAX_KEYWORD)) {
                        _operator = CalculationOperators.booleanMatchesEverything;                        
                        _operandList.clear();
                    }
                }

                // between(x, MIN, MAX) always holds. between(x, MIN, hi) becomes le(x, hi), and
                // between(x, lo, MAX) becomes ge(x, lo).
                if (_operator.equals(CalculationOperators.between) && (_operandList.size()==3)) {
                    if (isKeywordPresentInOperands(CalculationKeywordOperand.MIN_KEYWORD) && 
                        isKeywordPresentInOperands(CalculationKeywordOperand.MAX_KEYWORD)) {
                        _operator = CalculationOperators.booleanMatchesEverything;
                        _operandList.clear();
                    }
                    else if (isKeywordPresentInOperands(CalculationKeywordOperand.MIN_KEYWORD)) {
                        _operator = CalculationOperators.le;
                        List<OperandInterface> newOperandList = new ArrayList<OperandInterface>();
                        newOperandList.add( _operandList.get( 0 ) );
                        newOperandList.add( _operandList.get( 2 ) );
                        _operandList = newOperandList;
                    }
                    else if (isKeywordPresentInOperands(CalculationKeywordOperand.MAX_KEYWORD)) {
                        _operator = CalculationOperators.ge;
                        List<OperandInterface> newOperandList = new ArrayList<OperandInterface>();
                        newOperandList.add( _operandList.get( 0 ) );
                        newOperandList.add( _operandList.get( 1 ) );
                        _operandList = newOperandList;
                    }
                }
            }

            // Each numeric no-selection placeholder is replaced by a new GenericOperand in the
            // same position; all other operands keep their place.
            if (isKeywordPresentInOperands(CalculationKeywordOperand.NO_USER_SELECTION_DOUBLE)) {
                List<OperandInterface> newOperandList = new ArrayList<OperandInterface>();
                for(OperandInterface operand : _operandList) {
                    if (isOperandKeyword(operand, CalculationKeywordOperand.NO_USER_SELECTION_DOUBLE)) {
                        // The string "." is a SAS numeric missing.
                        newOperandList.add(new GenericOperand(".",new DataErrorHandler()));
                    }
                    else {
                        newOperandList.add(operand);
                    }
                }
               _operandList = newOperandList;
            }
            // Each string no-selection placeholder becomes a string constant built by
            // StringUtil.encodeSingleQuoteStringConstant, in the same position.
            if (isKeywordPresentInOperands(CalculationKeywordOperand.NO_USER_SELECTION_STRING)) {
                List<OperandInterface> newOperandList = new ArrayList<OperandInterface>();
                for(OperandInterface operand : _operandList) {
                    if (isOperandKeyword(operand, CalculationKeywordOperand.NO_USER_SELECTION_STRING)) {
                        newOperandList.add(new GenericOperand(StringUtil.encodeSingleQuoteStringConstant(""),new DataErrorHandler()));
                    }
                    else {
                        newOperandList.add(operand);
                    }
                }
                _operandList = newOperandList;
            }
        }
    }

    /**
     * Is this operand a specific keyword
     * @param testOperand
     * @param keywordOperand
     */
    private boolean isOperandKeyword(OperandInterface testOperand, CalculationKeywordOperand keywordOperand) {
        boolean result = false;
        if ( testOperand instanceof CalculationKeywordOperand &&
            EqualsUtil.areEquals(keywordOperand, testOperand) ) {
            result = true;
        }
        return result;
    }

    /**
     * Invoke rebuild for Epsilon comparisons..
     * @param queryProperties
     */
    public void rebuildCalculationsForEpsilon(QueryProperties queryProperties) {
        // Epsilon comes from the query limits and is 0 when there are none. An epsilon that is not
        // positive skips the rebuild entirely, so exact comparisons stay exact.
        if ( queryProperties != null  ) {
            double comparisonEpsilon = 0D;
            List<NamedColumnInterface> namedColumnList = queryProperties.getNamedColumnList();
            QueryLimits queryLimits = queryProperties.getQueryLimits();
            if (queryLimits!=null) {
                comparisonEpsilon = queryLimits.getComparisonEpsilon();
            }
            if (comparisonEpsilon > 0D) {
                rebuildCalculationsForEpsilon(comparisonEpsilon, namedColumnList);
            }
        }
    }

    /**
     * perform internal supported Calculation rebuilds for calculation
     * @param locale
     * @param maxCharLengthOfConstants
     * @param namedColumnList
     */
    public void rebuildCalculationsForInternalSupportedCalculations(Locale locale, int maxCharLengthOfConstants, List<NamedColumnInterface> namedColumnList) {
        // The passes run in a fixed order: split long strings, unless the root is sasCode or noOp;
        // guard divisions; expand between forms; apply constant modifiers; resolve keywords such
        // as NONE, ALL, MIN and MAX; expand in and notIn that contain calculations. Because
        // between is expanded first, between(x, MIN, hi) reaches keyword resolution as and(ge(x,
        // MIN), le(x, hi)), and its ge half becomes always true.
        ConstantModifiers constantModifiers = new ConstantModifiers(locale);

        /**
         * Skip SAS code and no-op expressions
         */
        if (!EqualsUtil.areEquals(_operator, CalculationOperators.sasCode) && !EqualsUtil.areEquals(_operator, CalculationOperators.noOp)) {
            /**
             * Split overly long string constants
             */
            cleanExpressionForExcessivelyLargeConstantStrings(maxCharLengthOfConstants);
        }
        /**
         * Return missing instead of dividing by zero.
         */
        cleanExpressionForDivideByZero();
        /**
         * Rebuild the between operator as comparison operators.
         */
        recursivelyRebuildBetweenAsComparisonOperators();
        /**
         * Apply constant modifiers to quoted numeric/character constants.
         */
        cleanExpressionForConstantModifiers(constantModifiers);
        /**
         * Handle keywords that are not really keywords like NONE, ALL, min, max 
         */
        cleanExpressionForStaticExpressionModifiers();
        /**
         * rebuild in clause having calculation as a series of equals
         */
        cleanExpressionForCalculationInsideIn(namedColumnList);
    }
    
    /**
     * rebuild calculation inside IN / NOT IN clause as a series of equals
     * @param namedColumnList
     */
    public void cleanExpressionForCalculationInsideIn(List<NamedColumnInterface> namedColumnList) {
       
        // Children are handled first. Then an in or notIn node with a nested operation among its
        // operands, the tested value included, is expanded into equality tests.
        for (OperandInterface thisOperationOperand : _operandList) {
            if (thisOperationOperand instanceof CalculationOperation) {
                ((CalculationOperation) thisOperationOperand).cleanExpressionForCalculationInsideIn(namedColumnList);
            }
        }       

        boolean rebuildIn = false;     
        if (_operator.equals(CalculationOperators.in)) {
            for (OperandInterface thisOperationOperand : _operandList) {
                if (thisOperationOperand instanceof CalculationOperation) {
                    rebuildIn = true;
                }
            }
        }
        
        if (rebuildIn) {
            rebuildInAsSeriesOfEquals(namedColumnList);
        }       
       
        boolean rebuildNotIn = false;
        if (_operator.equals(CalculationOperators.notIn)) {
            for(OperandInterface thisOperationOperand : _operandList) {
                if ( thisOperationOperand instanceof CalculationOperation ) {
                    rebuildNotIn = true;
                }
            }
        }
        if (rebuildNotIn) {
            rebuildNotInAsSeriesOfEquals(namedColumnList);
        }
    }	
    
    /**
     * rebuild the NOT IN clause as an AND of negated equals, need to decide equals or equals exact..
     * @param namedColumnList
     */
    public void rebuildNotInAsSeriesOfEquals(List<NamedColumnInterface> namedColumnList) {
        // notIn(x, a, b) becomes and(not(eq(x, a)), not(eq(x, b))), using eqExact instead when x
        // is a column whose bin option actually transforms values. x is the same instance in every
        // comparison.
        boolean useEqualExact = true;
        if (_operator.equals(CalculationOperators.notIn)) {
            if ( !doesFirstOperandActuallyBinValue(namedColumnList) ) {
                useEqualExact = false;
            }
            OperandInterface dataItemOperand = _operandList.get(0);
            List<OperandInterface> newOperandList = new ArrayList<OperandInterface>();
            for ( int index = 1; index < _operandList.size(); index++ ) {
                OperandInterface currentOperand = _operandList.get(index);
                CalculationOperation newEqualsOperation = null;
                if (useEqualExact) {
                    newEqualsOperation = new CalculationOperation(CalculationOperators.eqExact);    
                }
                else {
                    newEqualsOperation = new CalculationOperation(CalculationOperators.eq);
                }
                newEqualsOperation.addOperand(dataItemOperand);
                newEqualsOperation.addOperand(currentOperand);
                CalculationOperation newNotOperation = new CalculationOperation(CalculationOperators.not);
                newNotOperation.addOperand(newEqualsOperation);
                newOperandList.add(newNotOperation);
            }
            _operator = CalculationOperators.and;
            _operandList = newOperandList;
        }
    }

    /**
     * Does the first operand actually bin its value; false when there are fewer than two operands.
     * @param namedColumnList
     */
    public boolean doesFirstOperandActuallyBinValue(List<NamedColumnInterface> namedColumnList) {
        // A tested value with no candidates counts as not binned.
        if (_operandList.size()>1) {
            return doesOperandActuallyBinValue(_operandList.get(0), namedColumnList);
        }
        return false;
    }

	/**
	 * Matches named columns to the identifier by getName and returns true at the first match whose
	 * bin option exists and actually transforms something. Nested operations and constants give
	 * false.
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
	
	/**
	 * in(x, a, b) becomes or(eq(x, a), eq(x, b)), or uses eqExact for a binned column. An in that
	 * has only its tested operand becomes an or with no operands.
	 */
	public void rebuildInAsSeriesOfEquals(List<NamedColumnInterface> namedColumnList)
	{
		boolean useEqualExact = true;
		if(_operator.equals(CalculationOperators.in))
		{
			if(!doesFirstOperandActuallyBinValue(namedColumnList))
			{
				useEqualExact = false;
			}
			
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
		// Children are rebuilt first. Only nodes with three operands change, and each rewrite
		// leaves two operands, so at most one of the four branches below applies.
		for(OperandInterface operand : _operandList)
		{
			if(operand instanceof CalculationOperation)
			{
				((CalculationOperation) operand).recursivelyRebuildBetweenAsComparisonOperators();
			}
		}
		
		// Examples: between(x, 1, 5) becomes and(ge(x, 1), le(x, 5)), and betweenExcludingBounds
		// uses gt and lt instead. outsideExcludingBounds(x, 1, 5) becomes or(gt(x, 5), lt(x, 1)),
		// and outsideIncludingBounds uses ge and le. x is shared by both comparisons.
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
	
	/**
	 * Children are handled first. A node is rewritten only when epsilon is positive, all operands
	 * are numeric and they are not all integers, so integer comparisons stay exact. Each
	 * comparison gets an absolute and a relative tolerance. eq(a, b) holds when a equals b, or
	 * when a + b is not missing and |a - b| is within epsilon or within epsilon times max(|a|,
	 * |b|).
	 */
	public void rebuildCalculationsForEpsilon(double comparisonEpsilon, List<NamedColumnInterface> namedColumnList)
	{
		for(OperandInterface thisOperationOperand : _operandList)
		{
			if(thisOperationOperand instanceof CalculationOperation)
			{
				((CalculationOperation) thisOperationOperand).rebuildCalculationsForEpsilon(comparisonEpsilon, namedColumnList);
			}
		}
		
		if(comparisonEpsilon > 0 && allOperandsNumeric(namedColumnList) && !allOperandsAreInteger(namedColumnList))
		{
			if(_operator.equals(CalculationOperators.eq))
			{
				// Example with epsilon 0.001: a = 1000 and b = 1000.5 differ by 0.5. That is above
				// 0.001 but below 0.001 * 1000.5 = 1.0005, so eq holds.
				cleanExpressionForEpsilon(CalculationOperators.eq, 2, "or(eq(OPERAND_ONE,OPERAND_TWO),and(not(ismissing(plus(OPERAND_ONE,OPERAND_TWO)))"
						+ ",or(le(abs(minus(OPERAND_ONE,OPERAND_TWO)),EPSILON),le(abs(minus(OPERAND_ONE,OPERAND_TWO)), times(EPSILON, max(abs(OPERAND_ONE),abs(OPERAND_TWO))))))"
						+ ")",comparisonEpsilon, namedColumnList);
			}
			else if(_operator.equals(CalculationOperators.ne))
			{
				// ne is the inverse of the tolerant eq: a and b differ, and either a + b is
				// missing or the difference exceeds both tolerances.
				cleanExpressionForEpsilon(CalculationOperators.ne, 2, "and(ne(OPERAND_ONE,OPERAND_TWO),or(ismissing(plus(OPERAND_ONE,OPERAND_TWO))"
						+ ",and(gt(abs(minus(OPERAND_ONE,OPERAND_TWO)),EPSILON),gt(abs(minus(OPERAND_ONE,OPERAND_TWO)), times(EPSILON, max(abs(OPERAND_ONE),abs(OPERAND_TWO))))))"
						+ ")",comparisonEpsilon, namedColumnList);
			}
			else if(_operator.equals(CalculationOperators.lt))
			{
				// lt requires a to be below b minus both tolerances. With epsilon 0.01, a = 0.995
				// and b = 1 fail because 0.995 is not below 0.99, so nearly equal values do not
				// count as less-than.
				cleanExpressionForEpsilon(CalculationOperators.lt, 2, "and(lt(OPERAND_ONE,minus(OPERAND_TWO,EPSILON)),lt(OPERAND_ONE, minus(OPERAND_TWO, times(EPSILON, max(abs(OPERAND_ONE),abs(OPERAND_TWO))))))",comparisonEpsilon, namedColumnList);
			}
			else if(_operator.equals(CalculationOperators.le))
			{
				// le accepts a up to b plus either tolerance. With epsilon 0.01, 1.005 <= 1 holds
				// because 1.005 <= 1.01.
				cleanExpressionForEpsilon(CalculationOperators.le, 2, "or(le(OPERAND_ONE,plus(OPERAND_TWO,EPSILON)),le(OPERAND_ONE, plus(OPERAND_TWO,"
						+ "times(EPSILON, max(abs(OPERAND_ONE),abs(OPERAND_TWO)))))"
						+ ")",comparisonEpsilon, namedColumnList);
			}
			else if(_operator.equals(CalculationOperators.gt))
			{
				// gt requires a to be above b plus both tolerances, the mirror image of lt.
				cleanExpressionForEpsilon(CalculationOperators.gt, 2, "and(gt(OPERAND_ONE,plus(OPERAND_TWO,EPSILON)),gt(OPERAND_ONE, plus(OPERAND_TWO, times(EPSILON, max(abs(OPERAND_ONE),abs(OPERAND_TWO)))))"
						+ ")",comparisonEpsilon, namedColumnList);
			}
			else if(_operator.equals(CalculationOperators.ge))
			{
				// ge accepts a down to b minus either tolerance, the mirror image of le.
				cleanExpressionForEpsilon(CalculationOperators.ge, 2, "or(ge(OPERAND_ONE,minus(OPERAND_TWO,EPSILON)),ge(OPERAND_ONE, minus(OPERAND_TWO,"
						+ " times(EPSILON, max(abs(OPERAND_ONE),abs(OPERAND_TWO))))))",comparisonEpsilon, namedColumnList);
			}
			else if(_operator.equals(CalculationOperators.between))
			{
				// between combines the tolerant ge on the lower bound with the tolerant le on the
				// upper bound. The excluding and outside forms below combine tolerant lt, gt, le
				// and ge in the same way.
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
	
	/**
	 * Sets flags for this node only. upper, lower, trim and reverse each set their flag on a new
	 * ConstantModifiers that keeps only the incoming locale, and only direct operands receive it.
	 * A nested operation starts again from a new set, so flags from an outer function never reach
	 * further than one level down.
	 */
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
		// A one-operand string function over constants is then reduced. Its constants have already
		// been handed the flags, so the function node becomes passThrough. If that operand is
		// itself a passThrough, its inner operands move up and receive the flags now, because the
		// nested passThrough passed them modifiers without flags.
		if(operationApplied && _operandList.size() == 1 && _operandList.get(0).isOnlyConstants())
		{
			if(_operandList.get(0) instanceof CalculationOperation)
			{
				CalculationOperation calculationOperation = (CalculationOperation) _operandList.get(0);
				List<OperandInterface> operandList = new ArrayList<OperandInterface>();
				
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

	/**
	 * Returns the live list, not a copy, so a caller's changes alter this operation. Several
	 * rewrites here replace the list object, after which a previously returned reference no longer
	 * reflects this node.
	 */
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
		// Example: endswith(name, '.csv') becomes eq(kindex(reverse(trim(name)), reverse('.csv')),
		// 1). Reversed, report.csv begins with the reversed suffix, so kindex finds it at position
		// 1. Data items are trimmed first so that trailing blanks, which reversing would move to
		// the front, do not shift that position.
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

	/**
	 * Replaces each aggregatedGrandTotal node with value(value(total)), looking its data item up
	 * in identifierToGrandTotalMap; an unknown identifier or an unexpected operand gives NaN.
	 * Converted nodes are not searched further. Example: aggregatedGrandTotal(sales), with sales
	 * mapped to 1200.0, becomes value(value(1200.0)).
	 */
	public void convertAggregatedGrandTotalsToConstantReferencesRecursively(Map<String, Double> identifierToGrandTotalMap,DataErrorHandlerInterface dataErrorHandler)
	{
		if(usesOperator(CalculationOperators.aggregatedGrandTotal))
		{
			_operator = CalculationOperators.value;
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
	
	/**
	 * Only the operator changes, to value, and the data item operand is kept, so the total becomes
	 * a plain value reference to the same item. Other nodes are searched recursively.
	 */
	public void convertAggregatedCellTotalsToDetailReferencesRecursively()
	{
		if(usesOperator(CalculationOperators.aggregatedCellTotal))
		{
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

	/**
	 * Rebuilds the operand list at every level. A matching identifier becomes a new identifier
	 * operand for replaceWith that keeps the binned and raw form flags of the operand it replaces.
	 * Nested operations are updated in place.
	 */
	public void recursivelyReplaceDataItem(String toBeReplaced,String replaceWith,DataErrorHandlerInterface dataErrorHandler)
	{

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

	/**
	 * Builds a new set on each call. Besides the date and time part extractors it includes value,
	 * so a plain value node also counts.
	 */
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
	 * True for a chain of one-operand nodes from this set that ends at a data item, such as
	 * year(datepart(x)) or value(x). year(plus(x, 1)) and month applied to a constant give false.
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
	 * Direct data items take priority: all direct operands are checked before any nested
	 * operation, and nested operations are then searched depth-first in order. Example:
	 * plus(abs(a), b) returns b.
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

	/**
	 * Returns the text stored by setOriginalExpression, or null if it was never set.
	 */
	public String getOriginalExpression()
	{
		return _originalExpression;
	}

	public void setOriginalExpression(String originalExpression)
	{
		_originalExpression = originalExpression;
	}
}
