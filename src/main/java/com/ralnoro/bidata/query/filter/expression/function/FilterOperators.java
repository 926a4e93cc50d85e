package com.ralnoro.bidata.query.filter.expression.function;

import com.ralnoro.bidata.error.DataError;
import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.error.ErrorLevel;
import com.ralnoro.bidata.error.ErrorType;
import com.ralnoro.bidata.query.filter.ExpressionHelper;
import com.ralnoro.bidata.util.EqualsUtil;

import java.util.List;
import java.util.Locale;

/**
 * The set of supported filter operators and functions.
 */
public enum FilterOperators {

    eq, 
    eqExact, 
    ne, 
    in, 
    notcontains, 
    notIn, 
    notMissing,
    beginswith, 
    endswith, 
    contains, 
    ismissing, 
    isnotmissing, 
    isnotnull, 
    isnull, 
    gt, 
    ge, 
    lt, 
    le, 
    between, 
    betweenExcludingBounds,
    outsideIncludingBounds,
    outsideExcludingBounds,
    not, 
    and, 
    or, 
    upper,
    trim,
    ktrim,
    booleanMatchesNothing,
    booleanMatchesEverything,
    noOperation,
    timeframe,
    typecast,
    // functions
    lower, 
    reverse, 
    length, 
    concatenate, 
    find, 
    findCharacter, 
    removeCharacters,
    substring, 
    getWordAtTokenIndex,
    removeWordAtTokenIndex,
    replaceWordAtTokenIndex,
    findAndReplaceString,
    replaceSubstringAtIndex,
    removeWhiteSpace, 
    applySASFormat, 
    applySASInFormat,
    kreverse, 
    plus, 
    minus,
    times, 
    div, 
    neg, 
    min, 
    max, 
    pow, 
    root, 
    abs, 
    intFunc, 
    mod,
    floor, 
    ceil, 
    round, 
    exp, 
    ln, 
    log,
    now, 
    timepart, 
    datepart,
    dhms, 
    tmdy, 
    mdy,
    yyq, 
    hms, 
    dom,
    dow, 
    doy, 
    month, 
    year, 
    qtr, 
    week, 
    hour, 
    minute, 
    second,
    cond, 
    aggregate, 
    aggregatedCellTotal,
    aggregatedGrandTotal,
    aggregatedColumnTotal,
    aggregatedRowTotal,
    aggregatedColumnSubtotal,
    aggregatedRowSubtotal,
    period,
    periodIncludingDate,
    relativePeriod,
    partialPeriod, 
    relativePartialPeriod,
    parallelPeriod,
    cumulativePeriod,
    value,
    pathBeginsWith,
    pathContains,
    pathContainsNode,
    pathEndsWith,
    pathEquals,
    pathContainsSubPath;

    /**
     * Check if the string-ized value matches any of the function operators.
     * @param  valueString The string version to check.
     * @return The result of the test.
     */
    public static boolean isFunctionOperator(final String valueString) {

        boolean result = false;

        if(valueString != null) {
            // Names are compared in lower case with the English locale, so matching ignores case
            // and does not vary with the default locale; "EQ" and "Eq" both match eq.
            final String testValueString = valueString.toLowerCase(Locale.ENGLISH);
            for (final FilterOperators operator : FilterOperators.values()) {
                // Compares against toString, so intFunc is written as "int" here and "intfunc"
                // does not match.
                if(operator.toString().toLowerCase(Locale.ENGLISH).equals(testValueString)) {
                    result = true;
                    break;
                }
            }

            // "int" is the written form of intFunc
            if(EqualsUtil.areEquals(testValueString, "int")) {
                result = true;
            }
        }
        return result;
    }

    /**
     * Return the operator with the given name.
     * @param  valueString The name to match.
     * @return The operator that matches, but can be null.
     */
    public static FilterOperators getOperator(final String valueString) {

        // Null is returned for a null or unmatched name, so callers must check before switching on
        // the result.
        FilterOperators result = null;

        if(valueString != null) {
            final String testValueString = valueString.toLowerCase(Locale.ENGLISH);
            for (final FilterOperators operator : FilterOperators.values()) {
                if(operator.toString().toLowerCase(Locale.ENGLISH).equals(testValueString)) {
                    result = operator;
                    break;
                }
            }

            // "int" is the written form of intFunc
            if(EqualsUtil.areEquals(testValueString, "int")) {
                result = intFunc;
            }
        }
        return result;
    }

    /**
     * This function/operator construction is supported by WHERE clause.
     * @param filterOperator The operator to be checked.
     * @return A boolean indicating whether this function/operator is supported in a WHERE clause construction.
     */
    public static boolean isOperatorSupportedInWhereClause(final FilterOperators filterOperator) {

        boolean result = false;

        if(filterOperator != null) {
            // This list must stay in step with the cases in constructWhereClause; that method also
            // handles some operators, such as the LIKE forms, trim and timeframe, that are not
            // listed here.
            switch(filterOperator) {
                case eq:
                case eqExact:
                case ne:
                case in:
                case notIn:
                case notMissing:
                case ismissing:
                case isnotmissing:
                case isnotnull:
                case isnull:
                case gt:
                case ge:
                case lt:
                case le:
                case between:
                case not:
                case and:
                case or:
                case upper:
                case booleanMatchesNothing:
                case booleanMatchesEverything:
                case noOperation:
                    result = true;
                    break;
                default:
                    result = false;
                    break;
            }
        }

        return result;
    }

    /**
     * Construct a WHERE clause to use for the supported function/operators.
     * @param filterOperator The operator to be used.
     * @param resolvedOperands The operands to be used to construct the WHERE clause.
     * @param dataErrorHandler An error handler to report noncritical errors.
     * @return The WHERE clause string, empty for unsupported operators.
     */
    public static String constructWhereClause(final FilterOperators filterOperator, 
            final List<String> resolvedOperands, final DataErrorHandlerInterface dataErrorHandler) {

        final StringBuilder whereClause = new StringBuilder();

        if(filterOperator != null) {
            switch(filterOperator) {
                case eq:
                case eqExact:
                    // eqExact builds the same "=" clause as eq.
                    whereClause.append(constructTwoOperandWhereClause("=", resolvedOperands, dataErrorHandler));
                    break;
                case ne:
                    whereClause.append(constructTwoOperandWhereClause("<>", resolvedOperands, dataErrorHandler));
                    break;
                case in:
                    whereClause.append(constructINClause(resolvedOperands, dataErrorHandler));
                    break;
                case notIn:
                    // The IN clause is wrapped as NOT(...), giving for example NOT(x IN (1,2)).
                    whereClause.append(negate(constructINClause(resolvedOperands, dataErrorHandler)));
                    break;
                case notMissing:
                case isnotmissing:
                    whereClause.append(constructPostfixSingleOperandWhereClause(
                                 "IS NOT MISSING", resolvedOperands, dataErrorHandler));
                    break;
                case ismissing:
                    whereClause.append(constructPostfixSingleOperandWhereClause(
                                 "IS MISSING", resolvedOperands, dataErrorHandler));
                    break;
                case isnotnull:
                    whereClause.append(constructPostfixSingleOperandWhereClause(
                                 "IS NOT NULL", resolvedOperands, dataErrorHandler));
                    break;
                case isnull:
                    whereClause.append(constructPostfixSingleOperandWhereClause(
                                 "IS NULL", resolvedOperands, dataErrorHandler));
                    break;
                case gt:
                    whereClause.append(constructTwoOperandWhereClause(">", resolvedOperands, dataErrorHandler));
                    break;
                case ge:
                    whereClause.append(constructTwoOperandWhereClause(">=", resolvedOperands, dataErrorHandler));
                    break;
                case lt:
                    whereClause.append(constructTwoOperandWhereClause("<", resolvedOperands, dataErrorHandler));
                    break;
                case le:
                    whereClause.append(constructTwoOperandWhereClause("<=", resolvedOperands, dataErrorHandler));
                    break;
                case between:
                    whereClause.append(constructBetweenClause(resolvedOperands, dataErrorHandler));
                    break;
                case not:
                    // With needsParenthesis true the result has no space, as NOT(x).
                    whereClause.append(constructPrefixSingleOperandWhereClause("NOT", resolvedOperands, dataErrorHandler, true));
                    break;
                case and:
                    whereClause.append(constructMultipleOperandWhereClause("AND", resolvedOperands, dataErrorHandler));
                    break;
                case or:
                    whereClause.append(constructMultipleOperandWhereClause("OR", resolvedOperands, dataErrorHandler));
                    break;
                case upper:
                    whereClause.append(constructPrefixSingleOperandWhereClause("UPCASE", resolvedOperands, dataErrorHandler, true));
                    break;
                case booleanMatchesNothing:
                    // A constant false condition, so the filter matches no rows.
                    whereClause.append(constructFilterWithStaticExpression("(1 = 0)"));
                    break;
                case booleanMatchesEverything:
                    // A constant true condition, so the filter matches every row.
                    whereClause.append(constructFilterWithStaticExpression("(1 = 1)"));
                    break;
                case noOperation:
                    whereClause.append(constructNoOperationClause(resolvedOperands, dataErrorHandler));
                    break;
                case beginswith:
                    whereClause.append(constructLikeClause(false, true, resolvedOperands, dataErrorHandler));
                    break;
                case endswith:
                    whereClause.append(constructLikeClause(true, false, resolvedOperands, dataErrorHandler));
                    break;
                case contains:
                    whereClause.append(constructLikeClause(true, true, resolvedOperands, dataErrorHandler));
                    break;
                case notcontains:
                    whereClause.append(negate(constructLikeClause(true, true, resolvedOperands, dataErrorHandler)));
                    break;
                case trim:
                case ktrim:
                    whereClause.append(constructPrefixSingleOperandWhereClause("TRIM", resolvedOperands, dataErrorHandler, true));
                    break;
                case timeframe:
                    // Only the second operand becomes the clause, so "x" and "y" yield "y".
                    whereClause.append(constructNoOperationClauseLiftingSecondOperand(resolvedOperands, dataErrorHandler));
                    break;
                default:
                    // Unsupported operators produce an empty clause and no error is reported.
                    whereClause.append("");  // Add nothing here.
                    break;
            }
        }

        return whereClause.toString();
    }

    /**
     * Construct a filter operator where the span of the operation appears before the operands.
     * @param actualOperator The operator to use for the clause.
     * @param resolvedOperands The operands to be used to construct the WHERE clause.
     * @param dataErrorHandler An error handler to report noncritical errors.
     * @param needsParenthesis Indicates whether the operator value appears with parenthesis before the operands.
     * @return The instance statement as WHERE_CLAUSE.
     */
    public static String constructPrefixSingleOperandWhereClause(final String actualOperator, 
            final List<String> resolvedOperands, final DataErrorHandlerInterface dataErrorHandler, final boolean needsParenthesis) {

        final StringBuilder whereClause = new StringBuilder();

        // Exactly one operand is required; any other count reports an error and returns an empty
        // string.
        if(resolvedOperands.size() == 1) {
            whereClause.append(actualOperator);
            if(needsParenthesis) {
                whereClause.append('(');
            } else {
                whereClause.append(' ');
            }
            whereClause.append(resolvedOperands.get(0));
            if(needsParenthesis) {
                whereClause.append(')');
            }
        } else {
            // The error is recorded through the handler rather than thrown, so construction
            // continues with an empty result.
            addParseError(dataErrorHandler, new Exception("Wrong operand count for " + actualOperator));
        }

        return whereClause.toString();
    }

    /**
     * This is the method for doing the base case where there is no operation to process. 
     * @param resolvedOperands The operands in this instance.
     * @param dataErrorHandler An error handler to report noncritical errors.
     * @return An empty WHERE clause.
     */
    public static String constructNoOperationClause(final List<String> resolvedOperands, 
            final DataErrorHandlerInterface dataErrorHandler) {

        final StringBuilder whereClause = new StringBuilder();

        return whereClause.toString();
    }

    /**
     * Applies no operation and uses the second operand, if any, as the clause. 
     * @param resolvedOperands The operands in this instance.
     * @param dataErrorHandler An error handler to report noncritical errors.
     * @return The second operand, or an empty string if there is none.
     */
    public static String constructNoOperationClauseLiftingSecondOperand(final List<String> resolvedOperands, 
            final DataErrorHandlerInterface dataErrorHandler) {

        final StringBuilder whereClause = new StringBuilder();

        // With null or fewer than two operands the result is empty and no error is raised.
        if(resolvedOperands != null && resolvedOperands.size() > 1) {
            whereClause.append(resolvedOperands.get(1));
        }

        return whereClause.toString();
    }

    /**
     * Construct a filter from a static expression.
     * @param filterWithStaticExpression A static expression value to use for the filter.
     * @return The instance statement as WHERE_CLAUSE.
     */
    public static String constructFilterWithStaticExpression(final String filterWithStaticExpression) {

        final StringBuilder whereClause = new StringBuilder();

        whereClause.append(filterWithStaticExpression);

        return whereClause.toString();
    }

    /**
     * Construct a filter operator where the span of the operation appears after the single operand.
     * @param actualOperator The operator to use for the clause.
     * @param resolvedOperands The operands to be used to construct the WHERE clause.
     * @param dataErrorHandler An error handler to report noncritical errors.
     * @return The instance statement as WHERE_CLAUSE.
     */
    public static String constructPostfixSingleOperandWhereClause(final String actualOperator, final List<String> resolvedOperands, 
            final DataErrorHandlerInterface dataErrorHandler) {

        final StringBuilder whereClause = new StringBuilder();

        // Exactly one operand is required, so ["x"] with "IS NULL" gives "x IS NULL".
        if(resolvedOperands.size() == 1) {
            whereClause.append(resolvedOperands.get(0));
            whereClause.append(' ');
            whereClause.append(actualOperator);
        } else {
            addParseError(dataErrorHandler, new Exception("Wrong operand count for " + actualOperator));
        }

        return whereClause.toString();
    }

    /**
     * Construct a negated filter clause.
     * @param clauseToNegate The clause to be negated.
     * @return The instance statement as WHERE_CLAUSE.
     */
    public static String negate(final String clauseToNegate) {

        final StringBuilder whereClause = new StringBuilder();

        whereClause.append("NOT");
        whereClause.append('(');
        whereClause.append(clauseToNegate);
        whereClause.append(')');

        return whereClause.toString();
    }

    /**
     * Construct a LIKE clause, with possible wildcards around the search text.
     * @param wildStart This signals that there is a wildcard at the start of the text to be matched.
     * @param wildEnd This signals that there is a wildcard at the end of the text to be matched. 
     * @param resolvedOperands The operands for the clause.
     * @param dataErrorHandler An error handler to report noncritical errors.
     * @return The instance statement as WHERE_CLAUSE.
     */
    public static String constructLikeClause(final boolean wildStart, final boolean wildEnd, 
            final List<String> resolvedOperands, final DataErrorHandlerInterface dataErrorHandler) {

        final StringBuilder whereClause = new StringBuilder();

        // Needs exactly the column and the search text; the pattern itself is built by
        // ExpressionHelper.prepareLike.
        if(resolvedOperands.size() == 2) {
            whereClause.append(resolvedOperands.get(0));
            whereClause.append(' ');
            whereClause.append("LIKE");
            whereClause.append(' ');
            final String resolvedOperandString = resolvedOperands.get(1);
            whereClause.append(ExpressionHelper.prepareLike(wildStart, wildEnd, resolvedOperandString));
            // The ESCAPE suffix is added only when the raw value holds '^' or '%', and it is
            // followed by a trailing space.
            if(resolvedOperandString != null && (resolvedOperandString.indexOf('^') >= 0 || resolvedOperandString.indexOf('%') >= 0)) {
                // declare '^' as the escape character when the value holds '^' or '%'
                whereClause.append(' ');
                whereClause.append("ESCAPE");
                whereClause.append(' ');
                whereClause.append("'^'");
                whereClause.append(' ');
            }
        } else {
            addParseError(dataErrorHandler, new Exception("Wrong operand count for matching clause."));
        }

        return whereClause.toString();
    }

    /**
     * Construct a binary operation WHERE clause.
     * @param actualOperator The operator for the clause.
     * @param resolvedOperands The operands for the clause.
     * @param dataErrorHandler An error handler to report noncritical errors.
     * @return The instance statement as WHERE_CLAUSE.
     */
    public static String constructTwoOperandWhereClause(final String actualOperator, 
            final List<String> resolvedOperands, final DataErrorHandlerInterface dataErrorHandler) {

        final StringBuilder whereClause = new StringBuilder();

        // The result is parenthesised, so ["a","1"] with ">" gives "(a > 1)".
        if(resolvedOperands.size() == 2) {
            whereClause.append('(');
            whereClause.append(resolvedOperands.get(0));
            whereClause.append(' ');
            whereClause.append(actualOperator);
            whereClause.append(' ');
            whereClause.append(resolvedOperands.get(1));
            whereClause.append(')');
        } else {
            addParseError(dataErrorHandler, new Exception("Incorrect operand count for: " + actualOperator));
        }

        return whereClause.toString();
    }

    /**
     * Add a severe query error wrapping the given exception.
     * @param dataErrorHandler An error handler to report noncritical errors.
     * @param exceptionThrown The exception describing the error.
     */
    public static void addParseError(final DataErrorHandlerInterface dataErrorHandler, final Exception exceptionThrown) {

        final DataError error = new DataError(ErrorLevel.Severe, ErrorType.queryFailed, exceptionThrown);
        // Throws if the handler is null, so every caller must pass a non-null handler.
        dataErrorHandler.addError(error);
    }

    /**
     * Construct a WHERE clause from a supported multiple operand operation.
     * @param actualOperator The clause operator.
     * @param resolvedOperands The operands joined by the operator.
     * @param dataErrorHandler An error handler to report noncritical errors.
     * @return The WHERE clause string.
     */
    public static String constructMultipleOperandWhereClause(final String actualOperator, 
            final List<String> resolvedOperands, final DataErrorHandlerInterface dataErrorHandler) {

        final StringBuilder whereClause = new StringBuilder();

        boolean alreadyWritten = false;
        // The parentheses are written even with no operands, so an empty list gives "()".
        whereClause.append('('); // Wrap in parentheses.
        // ["a","b","c"] with "AND" gives "(a AND b AND c)".
        for (final String operand : resolvedOperands) {
            if(alreadyWritten) {
                whereClause.append(' ');
                whereClause.append(actualOperator);
                whereClause.append(' ');
            }
            whereClause.append(operand);
            alreadyWritten = true;
        }
        whereClause.append(')'); // Wrap in parentheses.

        return whereClause.toString();
    }

    /**
     * Construct an IN clause; the first operand is removed from the list and tested against the rest.
     * @param resolvedOperands Operands used as part of the WHERE clauses.
     * @param dataErrorHandler An error handler to report noncritical errors.
     * @return The WHERE clause string.
     */
    public static String constructINClause(final List<String> resolvedOperands, final DataErrorHandlerInterface dataErrorHandler) {

        final StringBuilder whereClause = new StringBuilder();
        boolean alreadyWritten = false;
        if(resolvedOperands.size() > 1) {
            whereClause.append(resolvedOperands.get(0));
            // This mutates the caller's list, so the same list must not be reused after this call.
            resolvedOperands.remove(0); // Remove first element as it is now in whereClause.
            whereClause.append(' ');
            whereClause.append("IN");
            whereClause.append(' ');
        } else {
            // On the error path the operands are still written, so a single ["x"] yields "(x)" as
            // well as an error.
            addParseError(dataErrorHandler, new Exception("Wrong operand count for IN"));
        }

        // ["x","1","2"] gives "x IN (1,2)", with commas and no spaces between values.
        whereClause.append('(');
        // Now loop through the remaining ones as the input operands.
        for (final String operand : resolvedOperands) {
            if(alreadyWritten) {
                whereClause.append(',');
            }
            whereClause.append(operand);
            alreadyWritten = true;
        }
        whereClause.append(')');

        return whereClause.toString();
    }

    /**
     * Construct a BETWEEN clause from resolved operands in the WHERE clause.
     * @param resolvedOperands Operands used as part of the WHERE clauses.
     * @param dataErrorHandler An error handler to report noncritical errors.
     * @return The WHERE clause string.
     */
    public static String constructBetweenClause(final List<String> resolvedOperands, 
            final DataErrorHandlerInterface dataErrorHandler) {

        final StringBuilder whereClause = new StringBuilder();

        // Needs exactly three operands, as value, lower and upper bound, giving "x BETWEEN 1 AND
        // 5" with no parentheses.
        if(resolvedOperands.size() == 3) {
            whereClause.append(resolvedOperands.get(0));
            whereClause.append(' ');
            whereClause.append("BETWEEN");
            whereClause.append(' ');

            whereClause.append(resolvedOperands.get(1));
            whereClause.append(' ');
            whereClause.append("AND");
            whereClause.append(' ');

            whereClause.append(resolvedOperands.get(2));
        } else {
            addParseError(dataErrorHandler, new Exception("Wrong operand count for BETWEEN"));
        }

        return whereClause.toString();
    }

    /**
     * Serialize the value to a string, which means some enumerated values have a different representation.
     * @return The serialization of the enumeration value.
     */
    @Override
    public String toString() {

        // special cases, due to keyword in java

        if(EqualsUtil.areEquals(this, intFunc)) {
            // "int" is a Java keyword and cannot be an enum constant name, so intFunc is written
            // as "int".
            return "int";
        }

        return super.toString();
    }

}
