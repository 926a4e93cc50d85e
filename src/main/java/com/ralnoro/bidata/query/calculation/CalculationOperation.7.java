package com.ralnoro.bidata.query.calculation;

import com.ralnoro.bidata.error.DataError;
import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.error.ErrorLevel;
import com.ralnoro.bidata.error.ErrorType;
import com.ralnoro.bidata.query.Hierarchy;
import com.ralnoro.bidata.query.QueryProperties;
import com.ralnoro.bidata.query.abstractExpression.AbstractOperation;
import com.ralnoro.bidata.query.abstractExpression.GenericOperand;
import com.ralnoro.bidata.query.abstractExpression.OperandInterface;
import com.ralnoro.bidata.result.ColumnInfoInterface;
import com.ralnoro.bidata.result.InternalResultInterface;
import com.ralnoro.bidata.result.postAggregate.TotalType;
import com.ralnoro.bidata.util.EqualsUtil;
import com.ralnoro.bidata.util.LogHelper;
import com.ralnoro.bidata.util.MathUtil;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Level;

public class CalculationOperation extends AbstractOperation implements
		CalculationOperandInterface {
	static final Class<CalculationOperation> MY_CLASS = CalculationOperation.class;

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
			// The size check above already covers zero, so this branch always runs for a non-empty
			// list and the final else is never reached.
			int resultRowIndex = 0;
			resultInterface = postAggregateAnalysisSet
					.getResult(TotalType.cellTotal);
			resultRowIndex = postAggregateAnalysisSet
					.getRowIndex(TotalType.cellTotal);
			Map<String, Integer> catDIList = getCategoryDataIds(resultInterface);
			// Start true so a list whose operands all fall through the checks below still
			// evaluates true before the remaining-category pass.
			evaluation = MathUtil.TRUE_DOUBLE;
			// The trace dump reads every category cell, so it is guarded to avoid that cost when
			// tracing is off.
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
	 * For a detail query, folds away a cond whose test is exclusiveCategoryPresence by choosing
	 * its true or false branch now, and repeats on the chosen branch. Example:
	 * cond(catExclusive(a,b), X, Y) becomes X when a and b are exactly the query categories.
	 * Anything that does not match is returned unchanged.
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
			if (MathUtil.TRUE_DOUBLE.equals(evaluation)) {
				OperandInterface trueOperand = rootOperation.getOperand(1);
				if (trueOperand instanceof CalculationOperation) {
					resolvedCalculationOperation = resolvePreExclusiveCategoryPresenceForDetailRecursively(
							(CalculationOperation) trueOperand, queryProperties,
							dataErrorHandler);
				} else {
					// When the chosen branch is not an operation, the error is recorded and the
					// root operation is still returned unresolved.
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
	 * Pre-aggregation check for detail queries: true only when the operand count equals the number
	 * of query hierarchies and every operand is a data item named after one of those hierarchies.
	 * Only single-level hierarchies are accepted. Duplicate operands are not rejected, so with
	 * categories {a,b}, operands (a,a) evaluate true.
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
		// With equal counts and no duplicates, every operand matching a category means the
		// operands are exactly the category set; zero operands with zero categories evaluates
		// true.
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
									if (dataItemIdentifier
											.equals(categories.get(catIndex)
													.getName())) {
										// A match leaves evaluation true; false is only set when
										// the last category was checked without a match.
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
	 * Keys are the base data item identifier, otherwise the column name for non-hierarchical
	 * columns, otherwise the level name; only the first column per key is kept. Hashtable rejects
	 * null keys, so a null column name or level name would throw.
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
	 * Each operator below returns FALSE_DOUBLE and reports an operand error when the operand count
	 * is wrong, instead of throwing.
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
	 * The loop stops at the first operand that is not exactly TRUE_DOUBLE, so later operands are
	 * not evaluated.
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

	public Double evaluatePostOr(
			PostAggregateAnalysisSet postAggregateAnalysisSet) {
		Double evaluation = MathUtil.FALSE_DOUBLE;
		// Or requires at least two operands, while and accepts one; a single-operand or is
		// reported as an error and evaluates false.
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

	public Double evaluatePostNot(
			PostAggregateAnalysisSet postAggregateAnalysisSet) {
		Double evaluation = MathUtil.FALSE_DOUBLE;
		if (_operandList.size() == 1) {
			Double operandValue = evaluateOperandToUnderlyingDouble(
					_operandList.get(0), postAggregateAnalysisSet);
			// Only an exact FALSE_DOUBLE becomes true; any other value, including non-boolean
			// numbers, yields false.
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
	 * Two Doubles compare through MathUtil.equals; every other pair, including mixed types, goes
	 * through EqualsUtil.areEquals.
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
	 * Operand 0 is the value tested against operands 1..n. Raw values are compared rather than
	 * doubles, so strings can match; the loop stops at the first match.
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
	 * Any test value other than exactly FALSE_DOUBLE selects operand 1. Only the chosen branch is
	 * evaluated.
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

}
