package com.ralnoro.bidata.query.filter;

import com.ralnoro.bidata.datasource.DataSourceComponentInterface;
import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.query.ColumnSet;
import com.ralnoro.bidata.query.NamedColumnInterface;
import com.ralnoro.bidata.query.QueryProperties;
import com.ralnoro.bidata.query.QueryRunnerHelper;
import com.ralnoro.bidata.query.filter.expression.function.FilterOperandInterface;
import com.ralnoro.bidata.query.filter.expression.function.FilterOperation;
import com.ralnoro.bidata.query.filter.expression.function.GenericFilterOperand;

import java.util.List;
import java.util.regex.Pattern;

/**
 * Static helpers that prepare filters for a query and turn them into where clauses and
 * expressions for the server.
 */
public class ExpressionHelper {

	/** A numeric missing value of the language: "." or a special missing value such as ".A" or "._". */
	private static final Pattern MISSING_NUMBER = Pattern.compile("\\.[A-Za-z_]?");

	/** A plain number, such as 12, -3.5 or 1E-3. */
	private static final Pattern NUMBER = Pattern.compile("[-+]?(\\d+\\.?\\d*|\\.\\d+)([eE][-+]?\\d+)?");

	private ExpressionHelper() {
		// static helpers only
	}

	/**
	 * Rewrites, in place, the ordered-list operands of the filter into the comparisons that each
	 * hierarchy level needs.
	 */
	public static void cleanFilterForHierarchies(Filter filter, QueryProperties queryProperties) {
		// A null filter does nothing, and null operations in the list are skipped.
		if (filter != null) {
			for (FilterOperation filterOperation : filter.getFilterOperationList()) {
				if (filterOperation != null) {
					filterOperation.cleanExpressionForHierarchies(queryProperties);
				}
			}
		}
	}

	/**
	 * Prepares, in place, the filter for a where clause on the given columns: hierarchy operands
	 * are expanded, between is rebuilt as two comparisons, missing numbers become missing tests,
	 * equals on categories becomes an exact comparison, constant modifiers are applied and the
	 * expression is reduced in size.
	 */
	public static void cleanFilterForUsage(Filter filter, QueryProperties queryProperties, ColumnSet lasrColumnSet,
			DataErrorHandlerInterface dataErrorHandler) {
		if (filter != null) {
			for (FilterOperation filterOperation : filter.getFilterOperationList()) {
				if (filterOperation != null) {
					// The steps run in this order on each operation. Hierarchy operands are
					// expanded first, so the later rewrites also reach the comparisons they
					// produce, and size reduction runs last on the final expression.
					filterOperation.cleanExpressionForHierarchies(queryProperties);
					filterOperation.recursivelyRebuildBetweenAsComparisonOperators();
					filterOperation.cleanExpressionForMissing(lasrColumnSet, dataErrorHandler);
					filterOperation.cleanExpressionToConvertEqualsToExactForCategorical(queryProperties);
					filterOperation.cleanExpressionForStaticExpressionModifiers();
					filterOperation.cleanExpressionToReduceSize();
				}
			}
		}
	}

	/**
	 * Builds the where clause of the filter, every operation ANDed.
	 *
	 * @return the where clause, or null when the filter has no operation
	 */
	public static String constructWhereClauseForInteractiveFilters(Filter filter, ColumnSet lasrColumnSet,
			DataErrorHandlerInterface dataErrorHandler) {
		return constructWhereClause(filter, lasrColumnSet, dataErrorHandler);
	}

	/**
	 * Builds the where clause of the filter with its interactive, data source and hierarchy drill
	 * operations, every operation ANDed.
	 *
	 * @return the where clause, or null when the filter has no operation
	 */
	public static String constructWhereClauseWithInteractiveAndDataSourceFiltersAndHierarchyDrillingFilters(Filter filter,
			ColumnSet lasrColumnSet, DataErrorHandlerInterface dataErrorHandler) {
		return constructWhereClause(filter, lasrColumnSet, dataErrorHandler);
	}

	/**
	 * Builds the where clause of the filter against the data source columns, every operation
	 * ANDed; the server columns that the clause references are appended to
	 * gatheredReferencedColumnList.
	 *
	 * @return the where clause, or null when the filter has no operation
	 */
	public static String constructWhereClauseWithInteractiveAndDataSourceFiltersAndHierarchyDrillingFilters(Filter filter,
			ColumnSet lasrColumnSet, List<DataSourceComponentInterface> dataSourceItems,
			List<String> gatheredReferencedColumnList, DataErrorHandlerInterface dataErrorHandler) {
		String result = null;
		// Null when the filter is null or undefined, or when no operation yields a valid clause,
		// so callers never get an empty string.
		if (filter != null && filter.isFilterDefined()) {
			StringBuilder whereClause = new StringBuilder();
			for (FilterOperation filterOperation : filter.getFilterOperationList()) {
				if (filterOperation == null || !filterOperation.isDefined()) {
					continue;
				}
				String clause = filterOperation.constructWhereClause(lasrColumnSet, dataSourceItems,
						gatheredReferencedColumnList, dataErrorHandler);
				appendClause(whereClause, clause);
			}
			if (whereClause.length() > 0) {
				result = whereClause.toString();
			}
		}
		return result;
	}

	/**
	 * Clauses that fail Filter.isWhereClauseValid are dropped. Each kept clause is wrapped in
	 * OPEN_PAREN and CLOSE_PAREN before joining, so an OR inside one clause cannot bind across the
	 * AND: with bracket constants, x OR y and z give (x OR y) AND (z).
	 */
	private static void appendClause(StringBuilder whereClause, String clause) {
		if (Filter.isWhereClauseValid(clause)) {
			if (whereClause.length() > 0) {
				whereClause.append(" AND ");
			}
			whereClause.append(ExpressionConstants.OPEN_PAREN);
			whereClause.append(clause);
			whereClause.append(ExpressionConstants.CLOSE_PAREN);
		}
	}

	private static String constructWhereClause(Filter filter, ColumnSet lasrColumnSet,
			DataErrorHandlerInterface dataErrorHandler) {
		String result = null;
		if (filter != null && filter.isFilterDefined()) {
			StringBuilder whereClause = new StringBuilder();
			List<FilterOperation> filterOperationList = filter.getFilterOperationList();
			for (FilterOperation filterOperation : filterOperationList) {
				if (filterOperation == null || !filterOperation.isDefined()) {
					continue;
				}
				String clause = filterOperation.constructWhereClause(lasrColumnSet, dataErrorHandler);
				appendClause(whereClause, clause);
			}
			if (whereClause.length() > 0) {
				result = whereClause.toString();
			}
		}
		return result;
	}

	/**
	 * When the detail filter cannot go to the server as a where clause (it uses an operator that a
	 * where clause does not support), or when the caller forces it, the filter is moved into a
	 * calculated measure and the detail filter becomes "measure ne 0".
	 *
	 * @return the new calculated measure, or null when the query is left as it was
	 */
	public static NamedColumnInterface createCalculatedMeasureFromFilterAndModifyQueryIfNeeded(QueryProperties queryProperties,
			ColumnSet lasrColumnSet, boolean forceCalculation) {
		NamedColumnInterface result = null;
		if (queryProperties != null) {
			Filter detailFilter = queryProperties.getDataDetailFilter();
			if (detailFilter != null && detailFilter.isFilterDefined()) {
				// forceCalculation skips the scan. Otherwise a single operation with an
				// unsupported operator is enough, so the scan stops at the first one.
				boolean convert = forceCalculation;
				if (!convert) {
					for (FilterOperation filterOperation : detailFilter.getFilterOperationList()) {
						if (filterOperation != null && filterOperation.recursiveUsesOperatorNotSupportedInWhereClause()) {
							convert = true;
							break;
						}
					}
				}
				if (convert) {
					result = QueryRunnerHelper.convertDetailWhereClauseToDetailCalculatedMeasure(queryProperties);
				}
			}
		}
		return result;
	}

	/**
	 * @return true when the operand is a numeric missing value of the language ("." or ".A" to ".Z", "._")
	 */
	public static boolean isMissingNumber(String operand, DataErrorHandlerInterface dataErrorHandler) {
		// Trims first, so " .A " matches, while ".AB", ".." and "A" do not; null gives false.
		return operand != null && MISSING_NUMBER.matcher(operand.trim()).matches();
	}

	/**
	 * @return true when the operand is a constant holding a numeric missing value of the language
	 */
	public static boolean isMissingNumber(FilterOperandInterface operand, DataErrorHandlerInterface dataErrorHandler) {
		boolean result = false;
		if (operand instanceof GenericFilterOperand) {
			GenericFilterOperand genericOperand = (GenericFilterOperand) operand;
			// Only constants count; a data item operand is never a missing value, whatever its
			// name.
			if (!genericOperand.isDataItem()) {
				result = isMissingNumber(genericOperand.getValue(), dataErrorHandler);
			}
		}
		return result;
	}

	/**
	 * Builds the pattern of a LIKE clause from a quoted string: '^' and '%' in the text are escaped
	 * with '^' (the caller adds ESCAPE '^' for them), and '%' wildcards are put at the start and/or
	 * the end. An operand that is not a quoted string is concatenated with the wildcards.
	 */
	public static String prepareLike(boolean wildStart, boolean wildEnd, String operand) {
		if (operand == null) {
			return null;
		}
		String trimmed = operand.trim();
		StringBuilder pattern = new StringBuilder();
		// Quoted text is stripped of its delimiters, escaped, then quoted again with the wildcards
		// inside the quotes. For example, 'a%b' with wildEnd gives 'a^%b%'.
		if (isQuotedString(trimmed)) {
			String text = trimmed.substring(1, trimmed.length() - 1);
			StringBuilder escaped = new StringBuilder();
			for (int i = 0; i < text.length(); i++) {
				char c = text.charAt(i);
				// The escape character is itself escaped, so a literal one in the text is not read
				// as an escape.
				if (c == ExpressionConstants.HAT || c == ExpressionConstants.PERCENTAGE_CHAR) {
					escaped.append(ExpressionConstants.HAT);
				}
				escaped.append(c);
			}
			pattern.append(ExpressionConstants.STRING_DELIMITER);
			if (wildStart) {
				pattern.append(ExpressionConstants.PERCENTAGE_CHAR);
			}
			pattern.append(escaped);
			if (wildEnd) {
				pattern.append(ExpressionConstants.PERCENTAGE_CHAR);
			}
			pattern.append(ExpressionConstants.STRING_DELIMITER);
		} else {
			// For a column or other expression, the wildcards are concatenated at run time; with
			// both flags, col gives '%' || col || '%'.
			if (wildStart) {
				pattern.append("'%' || ");
			}
			pattern.append(trimmed);
			if (wildEnd) {
				pattern.append(" || '%'");
			}
		}
		return pattern.toString();
	}

	/**
	 * @return true when the comparison value is plain text that must be quoted as a character
	 *         constant: not already quoted, not a number, not a missing value and not a reference to
	 *         a data item, parameter or other item
	 */
	public static boolean requiresEscapingAsCharacter(String value) {
		// Null gives false, but an empty or blank value gives true, so it counts as text to be
		// quoted.
		if (value == null) {
			return false;
		}
		String trimmed = value.trim();
		if (trimmed.isEmpty()) {
			return true;
		}
		// The quote test comes first, so a quoted '12' is left as it is rather than treated as
		// text needing quotes.
		if (isQuotedString(trimmed)) {
			return false;
		}
		// NUMBER accepts 12, -3.5, 5., .5 and 1E-3, but not 1,000 or a lone "."; the lone "." is
		// caught by MISSING_NUMBER instead.
		if (NUMBER.matcher(trimmed).matches() || MISSING_NUMBER.matcher(trimmed).matches()) {
			return false;
		}
		if (trimmed.startsWith(ExpressionConstants.DATA_ITEM_PREFIX)
				|| trimmed.startsWith(ExpressionConstants.PARAMETER_ITEM_PREFIX)
				|| trimmed.startsWith(ExpressionConstants.DATA_DEFINITION_PREFIX)
				|| trimmed.startsWith(ExpressionConstants.EXTERNAL_COLUMN_PREFIX)
				|| trimmed.startsWith(ExpressionConstants.TIMEFRAME_PREFIX)) {
			return false;
		}
		return true;
	}

	/**
	 * Puts the sub-expression in place of every {@link ExpressionConstants#SUB_EXPRESSION_TOKEN} of
	 * the expression.
	 */
	public static String substituteSubExpressionIntoExpression(String subExpression, String expression) {
		return substitute(ExpressionConstants.SUB_EXPRESSION_TOKEN, subExpression, expression);
	}

	/**
	 * Puts the sub-expression in place of every {@link ExpressionConstants#SUB_EXPRESSION_TOKEN2}
	 * of the expression.
	 */
	public static String substituteSubExpression2IntoExpression(String subExpression, String expression) {
		return substitute(ExpressionConstants.SUB_EXPRESSION_TOKEN2, subExpression, expression);
	}

	private static String substitute(String token, String subExpression, String expression) {
		if (expression == null) {
			return null;
		}
		// String.replace is literal, not a regular expression, and replaces every occurrence. A
		// null sub-expression removes the token, and a null expression gives null.
		return expression.replace(token, (subExpression == null) ? "" : subExpression);
	}

	private static boolean isQuotedString(String value) {
		// Requiring two characters keeps a lone delimiter from counting as quoted, which would
		// make substring(1, length - 1) fail in prepareLike.
		return value.length() >= 2 && value.charAt(0) == ExpressionConstants.STRING_DELIMITER
				&& value.charAt(value.length() - 1) == ExpressionConstants.STRING_DELIMITER;
	}
}
