/*
 * Turns a calculation operator and its already-resolved operands into SAS expression text or SAS
 * data-step statements. Each enum constant carries three fixed facts: an output type, a rule for
 * sizing string results, and a flag saying whether its operands always refer to detail values.
 * Lookup helpers map operator names (case-insensitive) to constants and map date operators to
 * pairs of interval grains. constructCalculationClause is the central dispatcher: it switches on
 * the operation's operator and hands the operand list to one of the construct* builders, which
 * assemble text with StringBuilder and wrap it in a ResolvedOperand. A wrong operand count is
 * reported through addParseError instead of being thrown. Several builders share a static counter
 * for unique label names, and some change the caller's operand list or
 * internalCalculatedColumnList.
 */
package com.ralnoro.bidata.query.calculation;

import com.ralnoro.bidata.error.DataError;
import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.error.ErrorLevel;
import com.ralnoro.bidata.error.ErrorType;
import com.ralnoro.bidata.query.abstractExpression.ExpressionOutputType;
import com.ralnoro.bidata.query.abstractExpression.OperatorInterface;
import com.ralnoro.bidata.query.abstractExpression.ResolvedOperand;
import com.ralnoro.bidata.query.abstractExpression.ResolvedOperand.ResultType;
import com.ralnoro.bidata.query.filter.ExpressionHelper;
import com.ralnoro.bidata.result.postAggregate.IntervalType;
import com.ralnoro.bidata.result.postAggregate.TotalType;
import com.ralnoro.bidata.util.EqualsUtil;
import com.ralnoro.bidata.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Calculation operators
 */
public enum CalculationOperators implements OperatorInterface{

    /**
     * getOperator returns this constant when no name matches. It has unknown output and no case in
     * constructCalculationClause, so passing it there goes to the default branch and reports
     * "Unknown operator".
     */
    unknown(ExpressionOutputType.unknown, LengthCalculationDefinition.none, false),

    /**
     * Each constant passes three values: the type returned by getExpressionOutputType, the length
     * rule returned by getLengthCalculationDefintion, and the flag returned by
     * operandsAlwaysRefersToDetailValue. The arithmetic operators here all report numeric output
     * and have no length rule, because their results are not strings.
     */
    plus(ExpressionOutputType.numeric,LengthCalculationDefinition.none, false), minus(ExpressionOutputType.numeric, LengthCalculationDefinition.none, false),
    times(ExpressionOutputType.numeric, LengthCalculationDefinition.none, false), div(ExpressionOutputType.numeric, LengthCalculationDefinition.none, false),
    neg(ExpressionOutputType.numeric, LengthCalculationDefinition.none, false), min(ExpressionOutputType.numeric, LengthCalculationDefinition.none, false),
    max(ExpressionOutputType.numeric, LengthCalculationDefinition.none, false), pow(ExpressionOutputType.numeric, LengthCalculationDefinition.none, false),
    root(ExpressionOutputType.numeric, LengthCalculationDefinition.none, false), abs(ExpressionOutputType.numeric, LengthCalculationDefinition.none, false),
    /**
     * intFunc's toString is overridden to "int", so name lookups match the text "int" and not
     * "intFunc". The dispatcher emits it as the SAS INT function.
     */
    intFunc(ExpressionOutputType.numeric, LengthCalculationDefinition.none, false),mod(ExpressionOutputType.numeric, LengthCalculationDefinition.none, false),
    floor(ExpressionOutputType.numeric, LengthCalculationDefinition.none, false), ceil(ExpressionOutputType.numeric, LengthCalculationDefinition.none, false),
    round(ExpressionOutputType.numeric, LengthCalculationDefinition.none, false), exp(ExpressionOutputType.numeric, LengthCalculationDefinition.none, false),
    ln(ExpressionOutputType.numeric, LengthCalculationDefinition.none, false), log(ExpressionOutputType.numeric, LengthCalculationDefinition.none, false),


    /**
     * Date and time operators. getInnerPeriodOnOperator and getOuterPeriodOnOperator give each of
     * these (and today, declared further down) a pair of interval grains.
     * constructCalculationClause maps most of them straight onto a SAS function of the same or
     * similar name.
     */
    now(ExpressionOutputType.numeric, LengthCalculationDefinition.none, false), timepart(ExpressionOutputType.numeric, LengthCalculationDefinition.none, false),
    datepart(ExpressionOutputType.numeric, LengthCalculationDefinition.none, false), dhms(ExpressionOutputType.numeric, LengthCalculationDefinition.none, false),
    tmdy(ExpressionOutputType.numeric, LengthCalculationDefinition.none, false), mdy(ExpressionOutputType.numeric, LengthCalculationDefinition.none, false),
    yyq(ExpressionOutputType.numeric, LengthCalculationDefinition.none, false), hms(ExpressionOutputType.numeric, LengthCalculationDefinition.none, false),
    dom(ExpressionOutputType.numeric, LengthCalculationDefinition.none, false), dow(ExpressionOutputType.numeric, LengthCalculationDefinition.none, false),
    doy(ExpressionOutputType.numeric, LengthCalculationDefinition.none, false), month(ExpressionOutputType.numeric, LengthCalculationDefinition.none, false),
    year(ExpressionOutputType.numeric,LengthCalculationDefinition.none, false), qtr(ExpressionOutputType.numeric, LengthCalculationDefinition.none, false),
    week(ExpressionOutputType.numeric, LengthCalculationDefinition.none, false), hour(ExpressionOutputType.numeric, LengthCalculationDefinition.none, false),
    minute(ExpressionOutputType.numeric, LengthCalculationDefinition.none, false), second(ExpressionOutputType.numeric, LengthCalculationDefinition.none, false),

    /**
     * cond and condstr both go through constructIfThen, which assigns either the second or the
     * third operand to the work column. That is why their length rule takes the larger of those
     * two operand lengths.
     */
    cond(ExpressionOutputType.numeric, LengthCalculationDefinition.maxSecondThirdOperandLength, false), condstr(ExpressionOutputType.string, LengthCalculationDefinition.maxSecondThirdOperandLength, false),
    exclusiveCategoryPresence(ExpressionOutputType.bool, LengthCalculationDefinition.none, false),
    /**
     * The comparison operators report bool output. eq and eqExact produce the same "=" clause in
     * constructCalculationClause, and ne becomes NOT(a = b). today sits in this list but reports
     * numeric output and emits TODAY().
     */
    eq(ExpressionOutputType.bool, LengthCalculationDefinition.none, false), eqExact(ExpressionOutputType.bool, LengthCalculationDefinition.none, false), ne(ExpressionOutputType.bool, LengthCalculationDefinition.none, false), in(ExpressionOutputType.bool, LengthCalculationDefinition.none, false), notIn(ExpressionOutputType.bool, LengthCalculationDefinition.none, false), gt(ExpressionOutputType.bool, LengthCalculationDefinition.none, false), ge(ExpressionOutputType.bool, LengthCalculationDefinition.none, false), lt(ExpressionOutputType.bool, LengthCalculationDefinition.none, false), le(ExpressionOutputType.bool, LengthCalculationDefinition.none, false), today(ExpressionOutputType.numeric, LengthCalculationDefinition.none, false),
    /**
     * The between and outside variants each need exactly three operands (value, lower bound, upper
     * bound). and/or accept any operand count. ismissing emits MISSING(). timeframe reports
     * unknown output and keeps only its second operand.
     */
    between(ExpressionOutputType.bool, LengthCalculationDefinition.none, false), betweenExcludingBounds(ExpressionOutputType.bool, LengthCalculationDefinition.none, false), outsideIncludingBounds(ExpressionOutputType.bool, LengthCalculationDefinition.none, false), outsideExcludingBounds(ExpressionOutputType.bool, LengthCalculationDefinition.none, false), ismissing(ExpressionOutputType.bool, LengthCalculationDefinition.none, false), and(ExpressionOutputType.bool, LengthCalculationDefinition.none, false), or(ExpressionOutputType.bool, LengthCalculationDefinition.none, false), not(ExpressionOutputType.bool, LengthCalculationDefinition.none, false),
    timeframe(ExpressionOutputType.unknown, LengthCalculationDefinition.none, false),

    /**
     * These constants pass true as the third argument, so operandsAlwaysRefersToDetailValue
     * returns true for them. aggregateInnerTable on a following line is the one other constant
     * that does. Of this group, constructCalculationClause handles only firstValue; the rest reach
     * its default branch.
     */
    firstValue(ExpressionOutputType.numeric, LengthCalculationDefinition.none, true), lastValue(ExpressionOutputType.numeric, LengthCalculationDefinition.none, true), percentile(ExpressionOutputType.numeric, LengthCalculationDefinition.none, true), percentageGreaterThan(ExpressionOutputType.numeric, LengthCalculationDefinition.none, true), percentageLessThan(ExpressionOutputType.numeric, LengthCalculationDefinition.none, true), percentageInRange(ExpressionOutputType.numeric, LengthCalculationDefinition.none, true), aggregate(ExpressionOutputType.numeric, LengthCalculationDefinition.none, true),
    /**
     * isTotalOfType pairs each total operator with a TotalType. constructCalculationClause emits
     * each one's single operand unchanged, with a number result type.
     */
    aggregatedCellTotal(ExpressionOutputType.numeric, LengthCalculationDefinition.none, false), aggregatedGrandTotal(ExpressionOutputType.numeric, LengthCalculationDefinition.none, false), aggregatedColumnTotal(ExpressionOutputType.numeric, LengthCalculationDefinition.none, false), aggregatedRowTotal(ExpressionOutputType.numeric, LengthCalculationDefinition.none, false), aggregatedColumnSubtotal(ExpressionOutputType.numeric, LengthCalculationDefinition.none, false), aggregatedRowSubtotal(ExpressionOutputType.numeric, LengthCalculationDefinition.none, false),
    /**
     * None of the operators on this line or the next has a case in constructCalculationClause, so
     * passing one of them there reports an "Unknown operator" parse error.
     */
    aggregateCells(ExpressionOutputType.numeric, LengthCalculationDefinition.none, false), cellIndex(ExpressionOutputType.numeric, LengthCalculationDefinition.none, false), suppress(ExpressionOutputType.numeric, LengthCalculationDefinition.none, false), aggregateInnerTable(ExpressionOutputType.numeric, LengthCalculationDefinition.none, true),
    addGroups(ExpressionOutputType.numeric, LengthCalculationDefinition.none, false), groupBy(ExpressionOutputType.numeric, LengthCalculationDefinition.none, false), removeGroups(ExpressionOutputType.numeric, LengthCalculationDefinition.none, false), table(ExpressionOutputType.numeric, LengthCalculationDefinition.none, false),

    // Output types for value, passThrough and typecast are unknown
    value(ExpressionOutputType.unknown, LengthCalculationDefinition.sumFirstOperandLength, false), passThrough(ExpressionOutputType.unknown, LengthCalculationDefinition.sumFirstOperandLength, false), typecast(ExpressionOutputType.unknown, LengthCalculationDefinition.none, false),

    /**
     * reverse sizes its result by the first operand's length, because reversing never changes the
     * length. findFromPosition is a plain three-argument FIND call.
     */
    findFromPosition(ExpressionOutputType.numeric, LengthCalculationDefinition.none, false), reverse(ExpressionOutputType.string, LengthCalculationDefinition.sumFirstOperandLength, false),
    length(ExpressionOutputType.numeric, LengthCalculationDefinition.none, false), cmiss(ExpressionOutputType.numeric, LengthCalculationDefinition.none, false), nmiss(ExpressionOutputType.numeric, LengthCalculationDefinition.none, false),
    n(ExpressionOutputType.numeric, LengthCalculationDefinition.none, false), intnx(ExpressionOutputType.numeric, LengthCalculationDefinition.none, false),
    intck(ExpressionOutputType.numeric, LengthCalculationDefinition.none, false),

    period(ExpressionOutputType.numeric, LengthCalculationDefinition.none, false), periodIncludingDate(ExpressionOutputType.numeric, LengthCalculationDefinition.none, false), relativePeriod(
		ExpressionOutputType.numeric, LengthCalculationDefinition.none, false), partialPeriod(ExpressionOutputType.numeric, LengthCalculationDefinition.none, false), relativePartialPeriod(
		ExpressionOutputType.numeric, LengthCalculationDefinition.none, false), parallelPeriod(ExpressionOutputType.numeric, LengthCalculationDefinition.none, false), cumulativePeriod(
		ExpressionOutputType.numeric, LengthCalculationDefinition.none, false), cumulativePeriodWithStartPoint(ExpressionOutputType.numeric, LengthCalculationDefinition.none, false),

    /**
     * Both concatenation forms size their result as the sum of all operand lengths. concatenate
     * trims padded operands and uses KSTRCAT; concatenateWithPadding joins the operands with the
     * "||" operator as they are.
     */
    concatenate(ExpressionOutputType.string, LengthCalculationDefinition.sumAllOperandLength, false), concatenateWithPadding(ExpressionOutputType.string, LengthCalculationDefinition.sumAllOperandLength, false),
    /**
     * The length rules follow each operation's worst case. replaceWordAtTokenIndex adds the first
     * and third operand lengths (source plus replacement word). replaceSubstringAtIndex adds the
     * first and fourth (source plus inserted text). findAndReplaceString needs special processing,
     * because repeated replacement can grow or shrink the source.
     */
    find(ExpressionOutputType.numeric, LengthCalculationDefinition.none, false), findCharacter(ExpressionOutputType.numeric, LengthCalculationDefinition.none, false), removeCharacters(ExpressionOutputType.string, LengthCalculationDefinition.sumFirstOperandLength, false), substring(ExpressionOutputType.string, LengthCalculationDefinition.sumFirstOperandLength, false), getWordAtTokenIndex(ExpressionOutputType.string, LengthCalculationDefinition.sumFirstOperandLength, false), removeWordAtTokenIndex(ExpressionOutputType.string, LengthCalculationDefinition.sumFirstOperandLength, false), replaceWordAtTokenIndex(ExpressionOutputType.string, LengthCalculationDefinition.sumFirstThirdOperandLength, false), findAndReplaceString(ExpressionOutputType.string, LengthCalculationDefinition.needSpecialProcessing, false), replaceSubstringAtIndex(ExpressionOutputType.string, LengthCalculationDefinition.sumFirstFourthOperandLength, false),
    removeWhiteSpace(ExpressionOutputType.string, LengthCalculationDefinition.sumFirstOperandLength, false),
    /**
     * applySASFormat and put share the SASFormat length rule, since both emit PUT and their width
     * comes from the format. applySASInformat emits INPUTN and reports numeric output.
     */
    applySASFormat(ExpressionOutputType.string, LengthCalculationDefinition.SASFormat, false), applySASInformat(ExpressionOutputType.numeric, LengthCalculationDefinition.none, false),
    /**
     * The k-prefixed constants map almost one to one onto SAS functions of the upper-cased name in
     * constructCalculationClause. kstrcat is sized as the sum of all operand lengths; the
     * one-operand ones are sized by their first operand.
     */
    kupcase(ExpressionOutputType.string, LengthCalculationDefinition.sumFirstOperandLength, false), klowcase(ExpressionOutputType.string, LengthCalculationDefinition.sumFirstOperandLength, false), kstrcat(ExpressionOutputType.string, LengthCalculationDefinition.sumAllOperandLength, false), kstrip(ExpressionOutputType.string, LengthCalculationDefinition.sumFirstOperandLength, false), ktrim(ExpressionOutputType.string, LengthCalculationDefinition.sumFirstOperandLength, false), tranwrd(ExpressionOutputType.string, LengthCalculationDefinition.none, false),
    kreverse(ExpressionOutputType.string, LengthCalculationDefinition.sumFirstOperandLength, false), input(ExpressionOutputType.unknown, LengthCalculationDefinition.none, false), kleft(ExpressionOutputType.string, LengthCalculationDefinition.sumFirstOperandLength, false), kright(ExpressionOutputType.string, LengthCalculationDefinition.sumFirstOperandLength, false), kscan(ExpressionOutputType.numeric, LengthCalculationDefinition.none, false), put(ExpressionOutputType.string, LengthCalculationDefinition.SASFormat, false), kindex(ExpressionOutputType.numeric, LengthCalculationDefinition.none, false), kindexc(ExpressionOutputType.numeric, LengthCalculationDefinition.none, false), kcompress(ExpressionOutputType.string, LengthCalculationDefinition.sumFirstOperandLength, false), ksubstr(ExpressionOutputType.string, LengthCalculationDefinition.sumFirstOperandLength, false), klength(ExpressionOutputType.numeric, LengthCalculationDefinition.none, false), kupdate(ExpressionOutputType.string, LengthCalculationDefinition.sumFirstFourthOperandLength, false), urlEncode(ExpressionOutputType.string, LengthCalculationDefinition.none, false), urlDecode(ExpressionOutputType.string, LengthCalculationDefinition.sumFirstOperandLength, false),

    // BI features
    notcontains(ExpressionOutputType.bool, LengthCalculationDefinition.none, false), notMissing(ExpressionOutputType.bool, LengthCalculationDefinition.none, false), beginswith(ExpressionOutputType.bool, LengthCalculationDefinition.none, false), endswith(ExpressionOutputType.bool, LengthCalculationDefinition.none, false), contains(ExpressionOutputType.bool, LengthCalculationDefinition.none, false), isnotmissing(ExpressionOutputType.bool, LengthCalculationDefinition.none, false), isnotnull(ExpressionOutputType.bool, LengthCalculationDefinition.none, false), isnull(
        ExpressionOutputType.bool, LengthCalculationDefinition.none, false), upper(ExpressionOutputType.string, LengthCalculationDefinition.sumFirstOperandLength, false), lower(ExpressionOutputType.string, LengthCalculationDefinition.sumFirstOperandLength, false), trim(ExpressionOutputType.string, LengthCalculationDefinition.sumFirstOperandLength, false),
    /**
     * These two emit the constant expressions (1 = 0) and (1 = 1), which are always false and
     * always true, so a filter can match nothing or everything without referring to any column.
     */
    booleanMatchesNothing(ExpressionOutputType.bool, LengthCalculationDefinition.none, false), booleanMatchesEverything(ExpressionOutputType.bool, LengthCalculationDefinition.none, false),

    // SAS code feature
    sasCode(ExpressionOutputType.numeric, LengthCalculationDefinition.none, false),

    /**
     * noOp, bin and event have no case in constructCalculationClause; building a clause for one of
     * them ends in the "Unknown operator" parse error.
     */
    noOp(ExpressionOutputType.numeric, LengthCalculationDefinition.none, false),

    bin(ExpressionOutputType.unknown, LengthCalculationDefinition.none, false),

    event(ExpressionOutputType.numeric, LengthCalculationDefinition.none, false);

    /**
     * A single counter shared by every makeUniqueName call, whatever the prefix. It is only ever
     * incremented, so each generated name is distinct for the life of the class.
     */
    static int counter = 0;
    /**
     * Appends the pre-incremented counter to the prefix, so the first call returns prefix + "1".
     * Because the counter is shared, makeUniqueName("done") then makeUniqueName("unchanged") gives
     * "done1" and "unchanged2". The builders use these names as goto labels, so two generated
     * blocks in the same data step never share a label.
     */
    static String makeUniqueName(final String prefix) {
	    String result = prefix + (++counter);
	    return result;
    }

    /**
     * The three modes of findAndReplaceString. constructFindAndReplaceString compares
     * getExpressionValue() with the fourth operand's parameter text using equals, so the match is
     * exact and case-sensitive. Any other text produces no code at all.
     */
    public static enum FindAndReplaceStringParm {
        ALL("ALL"), FIRST("FIRST"), LAST("LAST");
        private String _expressionValue;

        private FindAndReplaceStringParm(String expressionValue){
            this._expressionValue = expressionValue;
        }

        public String getExpressionValue(){
            return _expressionValue;
        }
    }

    /**
     * Matches the given text against each constant's toString, ignoring case, and stops at the
     * first hit. Unlike getOperator, an unmatched name falls back to value and not unknown. A null
     * expression matches nothing (equalsIgnoreCase(null) is false) and also yields value. Because
     * of the toString override, "int" finds intFunc but "intFunc" does not.
     */
    public static CalculationOperators discernOperatorTypeDefaultValue(final String expression) {
        CalculationOperators operator = null;
        for (CalculationOperators candidate : CalculationOperators.values()) {
            if (candidate.toString().equalsIgnoreCase(expression)) {
                operator = candidate;
                break;
            }
        }

        return (operator != null) ? operator : CalculationOperators.value;
    }

    /**
     * Output type given in the constant's declaration and returned by getExpressionOutputType.
     */
    private ExpressionOutputType _expressionOutputType;
    /**
     * Rule used to size a string result, returned through getLengthCalculationDefintion.
     */
    private LengthCalculationDefinition _lengthCalculationDefinition;
    /**
     * True only for constants declared with true as the third argument; returned by
     * operandsAlwaysRefersToDetailValue.
     */
    private boolean _operandsAlwaysRefersToDetailValues;

    /**
     * Runs once for each constant at class initialization. The three values never change
     * afterwards.
     */
    CalculationOperators(final ExpressionOutputType outputType, final LengthCalculationDefinition lengthCalculationDefinition,
            final boolean operandsAlwaysReferToDetailValues) {
        this._expressionOutputType = outputType;
	    this._lengthCalculationDefinition = lengthCalculationDefinition;
        this._operandsAlwaysRefersToDetailValues = operandsAlwaysReferToDetailValues;
    }

    public ExpressionOutputType getExpressionOutputType() {
        return _expressionOutputType;
    }

    /**
     * Gives the finest interval the operator's value distinguishes: today, datepart, mdy, dom, dow
     * and doy give day; now, timepart, dhms, tmdy and second give second; the named parts (year,
     * qtr, month, week, hour, minute) give their own grain. yyq gives quarter. Every other
     * operator gives unknown. getOuterPeriodOnOperator supplies the matching enclosing interval.
     */
    public static IntervalType getInnerPeriodOnOperator(final CalculationOperators operator) {
        IntervalType periodType = IntervalType.unknown;
        switch (operator) {
        case today:
            periodType = IntervalType.day;
            break;
        case now:
            periodType = IntervalType.second;
            break;
        case timepart:
            periodType = IntervalType.second;
            break;
        case datepart:
            periodType = IntervalType.day;
            break;
        case dhms:
            periodType = IntervalType.second;
            break;
        case tmdy:
            periodType = IntervalType.second;
            break;
        case mdy:
            periodType = IntervalType.day;
            break;
        case yyq:
            periodType = IntervalType.quarter;
            break;
        case dom:
            periodType = IntervalType.day;
            break;
        case dow:
            periodType = IntervalType.day;
            break;
        case doy:
            periodType = IntervalType.day;
            break;
        case year:
            periodType = IntervalType.year;
            break;
        case qtr:
            periodType = IntervalType.quarter;
            break;
        case month:
            periodType = IntervalType.month;
            break;
        case week:
            periodType = IntervalType.week;
            break;
        case hour:
            periodType = IntervalType.hour;
            break;
        case minute:
            periodType = IntervalType.minute;
            break;
        case second:
            periodType = IntervalType.second;
            break;
        default:
            break;
        }
        return periodType;
    }

    /**
     * Gives the enclosing interval within which the operator's value is measured. It pairs with
     * getInnerPeriodOnOperator: month gives month inside year, dom gives day inside month, dow
     * gives day inside week, hour gives hour inside day and minute gives minute inside hour.
     * Operators that produce absolute dates or datetimes, such as today, now, mdy and year, give
     * alltime. Unlisted operators give unknown.
     */
    public static IntervalType getOuterPeriodOnOperator(final CalculationOperators operator) {
        IntervalType periodType = IntervalType.unknown;
        switch (operator) {
        case today:
            periodType = IntervalType.alltime;
            break;
        case now:
            periodType = IntervalType.alltime;
            break;
        case timepart:
            periodType = IntervalType.day;
            break;
        case datepart:
            periodType = IntervalType.alltime;
            break;
        case dhms:
            periodType = IntervalType.alltime;
            break;
        case tmdy:
            periodType = IntervalType.alltime;
            break;
        case mdy:
            periodType = IntervalType.alltime;
            break;
        case yyq:
            periodType = IntervalType.alltime;
            break;
        case dom:
            periodType = IntervalType.month;
            break;
        case dow:
            periodType = IntervalType.week;
            break;
        case doy:
            periodType = IntervalType.year;
            break;
        case year:
            periodType = IntervalType.alltime;
            break;
        case qtr:
            periodType = IntervalType.year;
            break;
        case month:
            periodType = IntervalType.year;
            break;
        case week:
            periodType = IntervalType.year;
            break;
        case hour:
            periodType = IntervalType.day;
            break;
        case minute:
            periodType = IntervalType.hour;
            break;
        case second:
            periodType = IntervalType.minute;
            break;
        default:
            break;
        }
        return periodType;
    }

    /**
     * Returns true when the text names any constant, ignoring case, and also for "int". A null
     * argument returns false. Lower-casing with Locale.ENGLISH keeps the comparison independent of
     * the default locale; under a Turkish default, for example, "IN" would not lower-case to "in".
     */
    public static boolean isFunctionOperator(final String testValue) {
        boolean result = false;
        if (testValue != null) {
            final String lowerValue = testValue.toLowerCase(Locale.ENGLISH);
            for (CalculationOperators operator : CalculationOperators.values()) {
                if (operator.toString().toLowerCase(Locale.ENGLISH).equals(lowerValue)) {
                    return true;
                }
            }
            // Also accepts "int" explicitly, the spelling intFunc's toString reports.
            if (EqualsUtil.areEquals(lowerValue, "int")) {
                result = true;
            }
        }
        return result;
    }

    /**
     * Same matching as isFunctionOperator, but returns the constant. "int" resolves to intFunc,
     * and null or an unmatched name returns unknown (not value, as in
     * discernOperatorTypeDefaultValue).
     */
    public static CalculationOperators getOperator(final String testValue) {
        if (testValue != null) {
            final String lowerValue = testValue.toLowerCase(Locale.ENGLISH);
            for (CalculationOperators operator : CalculationOperators.values()) {
                if (operator.toString().toLowerCase(Locale.ENGLISH).equals(lowerValue)) {
                    return operator;
                }
            }
            if (EqualsUtil.areEquals(lowerValue, "int")) {
                return intFunc;
            }
        }
        return CalculationOperators.unknown;
    }

    /**
     * Entry point that turns one operation into SAS code. The operator is taken from the
     * operation, and each case calls a builder with the resolved operands. Simple cases get a bare
     * SAS function or infix call. Cases that need several statements (cond,
     * removeWordAtTokenIndex, replaceWordAtTokenIndex, findAndReplaceString, endswith, sasCode)
     * also receive workColumnName and internalCalculatedColumnList and write their result into
     * that column. Builder errors go to dataErrorHandler, and whatever the builder returns is
     * passed back.
     */
    public static ResolvedOperand constructCalculationClause(final CalculationOperation operation,
	    final List<ResolvedOperand> resolvedOperands, final String workColumnName, boolean workColumnIsNew,
        List<String> internalCalculatedColumnList, final DataErrorHandlerInterface dataErrorHandler) {
        // Always false on this path; it is only passed on to constructSasCode.
        boolean useVarCharLengthSyntax = false;
        // Only the sasCode case receives this escaped literal. Every other builder gets the raw
        // workColumnName.
        String workColumnSASNameLiteral = StringUtil.escapeSasLiteral(workColumnName);
	    // Result returned when the operator is null, since no case then runs.
	    ResolvedOperand resolvedOperand = ResolvedOperand.createUnknown("");

	    // The operation's operator must be a CalculationOperators; any other OperatorInterface
	    // makes this cast throw ClassCastException.
	    CalculationOperators operator = (CalculationOperators) operation.getOperator();
	    if (operator != null) {
		switch (operator) {

		// Date and time
		case today:
		    // TODAY() and DATETIME() take no operands; any operand makes
		    // constructZeroOperandFunctionClause report an error.
		    resolvedOperand = constructZeroOperandFunctionClause("TODAY", ResultType.unknown, resolvedOperands,
			    dataErrorHandler);
		    break;
		case now:
		    resolvedOperand = constructZeroOperandFunctionClause("DATETIME", ResultType.unknown, resolvedOperands,
			    dataErrorHandler);
		    break;
		case timepart:
		    resolvedOperand = constructOneOperandFunctionClause("TIMEPART", ResultType.unknown, resolvedOperands,
			    dataErrorHandler);
		    break;
		case datepart:
		    resolvedOperand = constructOneOperandFunctionClause("DATEPART", ResultType.unknown, resolvedOperands,
			    dataErrorHandler);
		    break;
		case dhms:
		    resolvedOperand = constructFourOperandFunctionClause("DHMS", ResultType.unknown, resolvedOperands,
			    dataErrorHandler);
		    break;
		case tmdy:
		    // tmdy combines a time value with month, day and year operands; see
		    // constructTMDYClause.
		    resolvedOperand = constructTMDYClause(resolvedOperands, dataErrorHandler);
		    break;
		case mdy:
		    resolvedOperand = constructThreeOperandFunctionClause("MDY", ResultType.unknown, resolvedOperands,
			    dataErrorHandler);
		    break;
		case yyq:
		    resolvedOperand = constructTwoOperandFunctionClause("YYQ", ResultType.unknown, resolvedOperands,
			    dataErrorHandler);
		    break;
		case dom:
		    resolvedOperand = constructOneOperandFunctionClause("DAY", ResultType.unknown, resolvedOperands,
			    dataErrorHandler);
		    break;
		case dow:
		    resolvedOperand = constructOneOperandFunctionClause("WEEKDAY", ResultType.unknown, resolvedOperands,
			    dataErrorHandler);
		    break;
		case doy:
		    // Day of year is derived from JULDATE7 and YEAR, not a single function call; see
		    // constructDOYFunctionClause.
		    resolvedOperand = constructDOYFunctionClause(resolvedOperands, dataErrorHandler);
		    break;
		case year:
		    resolvedOperand = constructOneOperandFunctionClause("YEAR", ResultType.unknown, resolvedOperands,
			    dataErrorHandler);
		    break;
		case qtr:
		    resolvedOperand = constructOneOperandFunctionClause("QTR", ResultType.unknown, resolvedOperands,
			    dataErrorHandler);
		    break;
		case month:
		    resolvedOperand = constructOneOperandFunctionClause("MONTH", ResultType.unknown, resolvedOperands,
			    dataErrorHandler);
		    break;
		case week:
		    // Week numbers are emitted with the 'u' descriptor; see constructWeekFunctionClause.
		    resolvedOperand = constructWeekFunctionClause(resolvedOperands, dataErrorHandler);
		    break;
		case hour:
		    resolvedOperand = constructOneOperandFunctionClause("HOUR", ResultType.unknown, resolvedOperands,
			    dataErrorHandler);
		    break;
		case minute:
		    resolvedOperand = constructOneOperandFunctionClause("MINUTE", ResultType.unknown, resolvedOperands,
			    dataErrorHandler);
		    break;
		case second:
		    resolvedOperand = constructOneOperandFunctionClause("SECOND", ResultType.unknown, resolvedOperands,
			    dataErrorHandler);
		    break;

		case getWordAtTokenIndex:
		    // Emits KSCAN with the operands in the order given.
		    resolvedOperand = constructMultiOperandFunctionClause("KSCAN", ResultType.string, resolvedOperands,
			    dataErrorHandler);
		    break;
		case removeWordAtTokenIndex:
		    // The word removal and replacement builders write multi-statement code into the work
		    // column, so they receive its name and the internal column list.
		    resolvedOperand = constructRemoveWordAtTokenIndex(operation, workColumnName, resolvedOperands,
			    internalCalculatedColumnList, dataErrorHandler);
		    break;
		case replaceWordAtTokenIndex:
		    resolvedOperand = constructReplaceWordAtTokenIndex(operation, workColumnName, resolvedOperands,
			    internalCalculatedColumnList, dataErrorHandler);
		    break;
		case cond:
		case condstr:
		    // Both conditional operators share one builder. Its result type is decided from the
		    // branch operands, not from the constant.
		    resolvedOperand = constructIfThen(operation, workColumnName, workColumnIsNew, resolvedOperands,
			    internalCalculatedColumnList, dataErrorHandler);
		    break;
		case beginswith:
		    resolvedOperand = constructBeginswith(operation, resolvedOperands, dataErrorHandler);
		    break;
		case endswith:
		    // endswith, unlike beginswith, writes an assignment statement into the work column
		    // instead of returning an inline expression.
		    resolvedOperand = constructendswith(operation, workColumnName, resolvedOperands,
			    internalCalculatedColumnList, dataErrorHandler);
		    break;
		case contains:
                    // contains and notcontains compare a KINDEX position with 0.
                    resolvedOperand = constructContains(resolvedOperands, dataErrorHandler);
                    break;
		case notcontains:
		    resolvedOperand = constructNotContains(resolvedOperands, dataErrorHandler);
		    break;
		case kstrcat:
		    resolvedOperand = constructMultiOperandFunctionClause("KSTRCAT", ResultType.string, resolvedOperands,
			    dataErrorHandler);
		    break;
		case kscan:
		    resolvedOperand = constructMultiOperandFunctionClause("KSCAN", ResultType.string, resolvedOperands,
			    dataErrorHandler);
		    break;
		case intnx:
		    resolvedOperand = constructMultiOperandFunctionClause("INTNX", ResultType.unknown, resolvedOperands,
			    dataErrorHandler);
		    break;
		case intck:
		    resolvedOperand = constructMultiOperandFunctionClause("INTCK", ResultType.unknown, resolvedOperands,
			    dataErrorHandler);
		    break;
		case kstrip:
		    // kstrip, kupcase and klowcase pass false then true: padded operands are not trimmed,
		    // and the result stays marked padded when the operand was. ktrim passes false twice,
		    // so its result is never marked padded.
		    resolvedOperand = constructOneOperandStringFunctionClause("KSTRIP", resolvedOperands, false, true,
			    dataErrorHandler);
		    break;
		case put:
		    resolvedOperand = constructTwoOperandFunctionClause("PUT", ResultType.string, resolvedOperands,
			    dataErrorHandler);
		    break;
		case ktrim:
		    resolvedOperand = constructOneOperandStringFunctionClause("KTRIM", resolvedOperands, false, false,
			    dataErrorHandler);
		    break;
		case kcompress:
		    // KCOMPRESS is called with one argument or two, depending on the operand count.
		    resolvedOperand = constructOneOrTwoOperandFunctionClause("KCOMPRESS", ResultType.string,
			    resolvedOperands, dataErrorHandler);
		    break;
		case removeCharacters:
		    // Same SAS function as kcompress, but padded operands in both positions are trimmed
		    // first, and the result is marked not padded.
		    resolvedOperand = constructMultiOperandStringFunctionClauseResultNotPadded("KCOMPRESS",
			    ResultType.string, resolvedOperands, new boolean[] { true, true }, dataErrorHandler);
		    break;
		case ksubstr:
		    resolvedOperand = constructMultiOperandFunctionClause("KSUBSTR", ResultType.string, resolvedOperands,
			    dataErrorHandler);
		    break;
		case kindex:
		    resolvedOperand = constructTwoOperandFunctionClause("KINDEX", ResultType.number, resolvedOperands,
			    dataErrorHandler);
		    break;
		case kindexc:
		    resolvedOperand = constructMultiOperandFunctionClause("KINDEXC", ResultType.number, resolvedOperands,
			    dataErrorHandler);
		    break;
		case kreverse:
		    resolvedOperand = constructOneOperandFunctionClause("KREVERSE", ResultType.string, resolvedOperands,
			    dataErrorHandler);
		    break;
		case klength:
		    resolvedOperand = constructOneOperandFunctionClause("KLENGTH", ResultType.number, resolvedOperands,
			    dataErrorHandler);
		    break;
		case kupcase:
		    resolvedOperand = constructOneOperandStringFunctionClause("KUPCASE", resolvedOperands, false, true,
			    dataErrorHandler);
		    break;
		case klowcase:
		    resolvedOperand = constructOneOperandStringFunctionClause("KLOWCASE", resolvedOperands, false, true,
			    dataErrorHandler);
		    break;
		case tranwrd:
		    resolvedOperand = constructThreeOperandFunctionClause("TRANWRD", ResultType.string, resolvedOperands,
			    dataErrorHandler);
		    break;
		case urlEncode:
		    resolvedOperand = constructOneOperandStringFunctionClause("URLENCODE", resolvedOperands, true, false,
			    dataErrorHandler);
		    break;
		case urlDecode:
		    resolvedOperand = constructOneOperandStringFunctionClause("URLDECODE", resolvedOperands, true, false,
			    dataErrorHandler);
		    break;
		case kupdate:
		    resolvedOperand = constructMultiOperandFunctionClause("KUPDATE", ResultType.string, resolvedOperands,
			    dataErrorHandler);
		    break;
		case length:
		    resolvedOperand = constructOneOperandFunctionClause("KLENGTH", ResultType.number, resolvedOperands,
			    dataErrorHandler);
		    break;

		case concatenateWithPadding:
		    resolvedOperand = constructMultiOperandCalculationClause("||", ResultType.string, resolvedOperands,
			    dataErrorHandler);
		    break;
		case concatenate:
		    // Padded operands are trimmed before concatenation.
		    resolvedOperand = constructMultiOperandStringFunctionClauseResultNotPadded("KSTRCAT",
			    ResultType.string, resolvedOperands, new boolean[] { true, true }, dataErrorHandler);
		    break;
		case find:
		    // The flags {true, false} trim only the first operand when it is padded. Every later
		    // operand reuses the last flag, so search strings are passed as they are.
		    resolvedOperand = constructMultiOperandStringFunctionClauseResultNotPadded("KINDEX",
			    ResultType.number, resolvedOperands, new boolean[] { true, false }, dataErrorHandler);
		    break;
		case findCharacter:
		    resolvedOperand = constructMultiOperandStringFunctionClauseResultNotPadded("KINDEXC",
			    ResultType.number, resolvedOperands, new boolean[] { true, false }, dataErrorHandler);
		    break;
		case removeWhiteSpace:
		    // Returns null when the mode text is not one of the four recognized values.
		    resolvedOperand = constructRemoveWhiteSpace(operation, resolvedOperands, dataErrorHandler);
		    break;
		case applySASFormat:
		    resolvedOperand = constructTwoOperandFunctionClause("PUT", ResultType.string, resolvedOperands,
			    dataErrorHandler);
		    break;
		case applySASInformat:
		    resolvedOperand = constructTwoOperandFunctionClause("INPUTN", ResultType.number, resolvedOperands,
			    dataErrorHandler);
		    break;
		case findAndReplaceString:
		    resolvedOperand = constructFindAndReplaceString(operation, workColumnName, resolvedOperands,
			    internalCalculatedColumnList, dataErrorHandler);
		    break;
		case substring:
		    resolvedOperand = constructMultiOperandFunctionClause("KSUBSTR", ResultType.string, resolvedOperands,
			    dataErrorHandler);
		    break;
		case replaceSubstringAtIndex:
		    // The flags trim the first and fourth operands (source and inserted text) when padded,
		    // and leave the two numeric position operands untouched.
		    resolvedOperand = constructMultiOperandStringFunctionClauseResultNotPadded("KUPDATE",
			    ResultType.string, resolvedOperands, new boolean[] { true, false, false, true },
			    dataErrorHandler);
		    break;
		case nmiss:
		    resolvedOperand = constructMultiOperandFunctionClause("NMISS", ResultType.number, resolvedOperands,
			    dataErrorHandler);
		    break;
		case cmiss:
		    resolvedOperand = constructMultiOperandFunctionClause("CMISS", ResultType.number, resolvedOperands,
			    dataErrorHandler);
		    break;
		case n:
		    resolvedOperand = constructMultiOperandFunctionClause("N", ResultType.number, resolvedOperands,
			    dataErrorHandler);
		    break;
            case passThrough:
                // Emits the single operand unchanged, with unknown result type.
                resolvedOperand = constructOneOperandPassThroughClause(resolvedOperands, dataErrorHandler);
                break;
            case findFromPosition:
                resolvedOperand = constructThreeOperandFunctionClause("FIND", ResultType.number, resolvedOperands,
                        dataErrorHandler);
                break;
            case reverse:
                resolvedOperand = constructMultiOperandStringFunctionClauseResultNotPadded("KREVERSE", ResultType.string,
                        resolvedOperands, new boolean[] { true }, dataErrorHandler);
                break;

		case upper:
		    resolvedOperand = constructOneOperandStringFunctionClause("UPCASE", resolvedOperands, false, true,
			    dataErrorHandler);
		    break;
		case lower:
		    resolvedOperand = constructOneOperandStringFunctionClause("LOWCASE", resolvedOperands, false, true,
			    dataErrorHandler);
		    break;
		case trim:
		    resolvedOperand = constructOneOperandStringFunctionClause("TRIM", resolvedOperands, false, false,
			    dataErrorHandler);
		    break;
		case plus:
		    // plus, times, and and or accept any operand count and join them with the operator.
		    // minus, div and pow require exactly two, because they are not associative.
		    resolvedOperand = constructMultiOperandCalculationClause("+", ResultType.number, resolvedOperands,
			    dataErrorHandler);
		    break;
		case minus:
		    resolvedOperand = constructTwoOperandInfixCalculationClause("-", ResultType.number, resolvedOperands,
			    dataErrorHandler);
		    break;
		case times:
		    resolvedOperand = constructMultiOperandCalculationClause("*", ResultType.unknown, resolvedOperands,
			    dataErrorHandler);
		    break;
		case div:
		    resolvedOperand = constructTwoOperandInfixCalculationClause("/", ResultType.number, resolvedOperands,
			    dataErrorHandler);
		    break;
		case min:
		    resolvedOperand = constructTwoOrMoreOperandFunctionClause("MIN", ResultType.number, resolvedOperands,
			    dataErrorHandler);
		    break;
		case timeframe:
		    // Emits only the second operand; the first is checked for count and then dropped.
		    resolvedOperand = constructZeroOperandPrefixCalculationClauseLiftingSecondOperand(
			    timeframe.toString(), ResultType.unknown, resolvedOperands, dataErrorHandler);
		    break;
		case max:
		    resolvedOperand = constructTwoOrMoreOperandFunctionClause("MAX", ResultType.number, resolvedOperands,
			    dataErrorHandler);
		    break;
		case value: {
		    // The result type follows the first operand when there is one. An empty list keeps
		    // unknown, and constructZeroOperandPrefixCalculationClause then reports the wrong
		    // count.
		    ResultType resultType = ResultType.unknown;
		    if (resolvedOperands.size() > 0) {
			resultType = resolvedOperands.get(0).getResultType();
		    }
		    resolvedOperand = constructZeroOperandPrefixCalculationClause(value.toString(), resultType,
			    resolvedOperands, dataErrorHandler);
		}
		    break;
		case typecast:
		    resolvedOperand = constructTypecastClause(resolvedOperands, dataErrorHandler);
		    break;
		case neg:
		    resolvedOperand = constructOneOperandPrefixCalculationClause("-", ResultType.number, resolvedOperands,
			    dataErrorHandler);
		    break;
		case pow:
		    resolvedOperand = constructTwoOperandInfixCalculationClause("**", ResultType.number, resolvedOperands,
			    dataErrorHandler);
		    break;
		case root:
		    // root(x, n) is emitted as x ** (1/n); for example root(27, 3) becomes 27 ** (1/3),
		    // which is 3.
		    resolvedOperand = constructTwoOperandCalculationClauseInvertSecondOperand("**", ResultType.unknown,
			    resolvedOperands, dataErrorHandler);
		    break;
		case abs:
		    resolvedOperand = constructOneOperandFunctionClause("ABS", ResultType.number, resolvedOperands,
			    dataErrorHandler);
		    break;
		case intFunc:
		    resolvedOperand = constructOneOperandFunctionClause("INT", ResultType.number, resolvedOperands,
			    dataErrorHandler);
		    break;
		case mod:
		    resolvedOperand = constructTwoOperandFunctionClause("MOD", ResultType.number, resolvedOperands,
			    dataErrorHandler);
		    break;
		case floor:
		    resolvedOperand = constructOneOperandFunctionClause("FLOOR", ResultType.number, resolvedOperands,
			    dataErrorHandler);
		    break;
		case ceil:
		    resolvedOperand = constructOneOperandFunctionClause("CEIL", ResultType.number, resolvedOperands,
			    dataErrorHandler);
		    break;
		case round:
		    resolvedOperand = constructTwoOperandFunctionClause("ROUND", ResultType.number, resolvedOperands,
			    dataErrorHandler);
		    break;
		case exp:
		    resolvedOperand = constructOneOperandFunctionClause("EXP", ResultType.unknown, resolvedOperands,
			    dataErrorHandler);
		    break;
		case ln:
		    // ln maps to SAS LOG, the natural logarithm. log takes a base as its second operand
		    // and is built as LOG(a)/LOG(b); log(8, 2) gives LOG(8)/LOG(2) = 3.
		    resolvedOperand = constructOneOperandFunctionClause("LOG", ResultType.number, resolvedOperands,
			    dataErrorHandler);
		    break;
		case log:
		    resolvedOperand = constructTwoOperandFunctionClauseWithDivide("LOG", resolvedOperands,
			    dataErrorHandler);
		    break;
		case hms:
		    resolvedOperand = constructThreeOperandFunctionClause("HMS", ResultType.unknown, resolvedOperands,
			    dataErrorHandler);
		    break;
		case eq:
		case eqExact:
		    resolvedOperand = constructTwoOperandInfixCalculationClause("=", ResultType.bool, resolvedOperands,
			    dataErrorHandler);
		    break;
		case ne:
		    // ne is built as the negation of "=" instead of a separate not-equal operator.
		    resolvedOperand = constructNegatedTwoOperandInfixCalculationClause("=", resolvedOperands,
			    dataErrorHandler);
		    break;
		case gt:
		    resolvedOperand = constructTwoOperandInfixCalculationClause(">", ResultType.bool, resolvedOperands,
			    dataErrorHandler);
		    break;
		case ge:
		    resolvedOperand = constructTwoOperandInfixCalculationClause(">=", ResultType.bool, resolvedOperands,
			    dataErrorHandler);
		    break;
		case lt:
		    resolvedOperand = constructTwoOperandInfixCalculationClause("<", ResultType.bool, resolvedOperands,
			    dataErrorHandler);
		    break;
		case le:
		    resolvedOperand = constructTwoOperandInfixCalculationClause("<=", ResultType.bool, resolvedOperands,
			    dataErrorHandler);
		    break;
		case in:
		    // constructINClause removes the first operand from resolvedOperands, so this list is
		    // one shorter afterwards.
		    resolvedOperand = constructINClause(resolvedOperands, dataErrorHandler);
		    break;
		case notIn:
		    resolvedOperand = constructNegatedInClause(resolvedOperands, dataErrorHandler);
		    break;
		case between:
		    resolvedOperand = constructBetweenClause(resolvedOperands, dataErrorHandler);
		    break;
		case betweenExcludingBounds:
		    resolvedOperand = constructBetweenExcludingBoundsClause(resolvedOperands, dataErrorHandler);
		    break;
		case outsideExcludingBounds:
		    resolvedOperand = constructOutsideExcludingBoundsClause(resolvedOperands, dataErrorHandler);
		    break;
		case outsideIncludingBounds:
		    resolvedOperand = constructOutsideIncludingBoundsClause(resolvedOperands, dataErrorHandler);
		    break;
		case ismissing:
		// isnull and ismissing share the same MISSING() test, and the three not-missing spellings
		// share its negation.
		case isnull:
		    resolvedOperand = constructMissingClause(resolvedOperands, dataErrorHandler);
		    break;
		case notMissing:
		case isnotnull:
		case isnotmissing:
		    resolvedOperand = constructNegatedMissingClause(resolvedOperands, dataErrorHandler);
		    break;
		case and:
		    resolvedOperand = constructMultiOperandCalculationClause("AND", ResultType.bool, resolvedOperands,
			    dataErrorHandler);
		    break;
		case or:
		    resolvedOperand = constructMultiOperandCalculationClause("OR", ResultType.bool, resolvedOperands,
			    dataErrorHandler);
		    break;
		case not:
		    resolvedOperand = constructOneOperandFunctionClause("NOT", ResultType.bool, resolvedOperands,
			    dataErrorHandler);
		    break;
		case booleanMatchesNothing:
		    resolvedOperand = constructOperandWithStaticExpression("(1 = 0)", ResultType.bool);
		    break;
		case booleanMatchesEverything:
		    resolvedOperand = constructOperandWithStaticExpression("(1 = 1)", ResultType.bool);
		    break;
		case aggregatedGrandTotal:
		case aggregatedCellTotal:
		case aggregatedRowTotal:
		case aggregatedColumnTotal:
		case aggregatedColumnSubtotal:
		case aggregatedRowSubtotal:
		    resolvedOperand = constructZeroOperandPrefixCalculationClause(operator.toString(), ResultType.number,
			    resolvedOperands, dataErrorHandler);
		    break;
		case firstValue:
		    // Emitted as a function call named after the constant's own toString, with a string
		    // result type.
		    resolvedOperand = constructMultiOperandFunctionClause(operator.toString(), ResultType.string,
			    resolvedOperands, dataErrorHandler);
		    break;
		case sasCode:
                // Gets the escaped work column literal and the fixed useVarCharLengthSyntax value;
                // see constructSasCode.
                resolvedOperand = constructSasCode(resolvedOperands, workColumnSASNameLiteral, useVarCharLengthSyntax,
                        internalCalculatedColumnList, dataErrorHandler);
		    break;
		default:
		    // Reached by every constant without a case of its own. resolvedOperand keeps the empty
		    // unknown operand set above.
		    addParseError(dataErrorHandler, new Exception("Unknown operator:" + operator));
		    break;
		}
	    }
	    return resolvedOperand;
    }

    /**
     * Needs exactly two operands. It returns the second operand's parameter text as is and drops
     * the first. With any other count, the error is reported and the clause is empty.
     */
    public static ResolvedOperand constructZeroOperandPrefixCalculationClauseLiftingSecondOperand(
	    final String actualOperator, final ResultType resultType, final List<ResolvedOperand> resolvedOperands,
	    final DataErrorHandlerInterface dataErrorHandler) {
	StringBuilder calculationClause = new StringBuilder();
	if (resolvedOperands.size() == 2) {
	    calculationClause.append(resolvedOperands.get(1).getAsParameter());
	} else {
	    addParseError(dataErrorHandler, new Exception("Wrong number of operands for " + actualOperator));
	}
	return ResolvedOperand.createSASClause(calculationClause.toString(), resultType);
    }

    /**
     * Wraps the IN clause as NOT(x IN (a,b)). Because it delegates to constructINClause, it also
     * removes the first operand from the caller's list.
     */
    public static ResolvedOperand constructNegatedInClause(final List<ResolvedOperand> resolvedOperands,
	    final DataErrorHandlerInterface dataErrorHandler) {
	StringBuilder calculationClause = new StringBuilder();
	calculationClause.append("NOT"); //$NON-NLS-1$
	calculationClause.append('('); //$NON-NLS-1$
	ResolvedOperand resolvedOperand = constructINClause(resolvedOperands, dataErrorHandler);
	calculationClause.append(resolvedOperand.getAsParameter());
	calculationClause.append(')'); //$NON-NLS-1$
	return ResolvedOperand.createSASClause(calculationClause.toString(), ResultType.bool);
    }

    /**
     * Builds "x IN (a,b,...)" from [x, a, b, ...]. It removes the first element from the caller's
     * list, so [x, 1, 2] becomes "x IN (1,2)" and the list is left as [1, 2]. With fewer than two
     * operands it reports an error but still writes the parenthesized list: [x] gives "(x)".
     */
    public static ResolvedOperand constructINClause(final List<ResolvedOperand> resolvedOperands, final DataErrorHandlerInterface dataErrorHandler) {
	StringBuilder calculationClause = new StringBuilder();
	boolean alreadyWritten = false;
	if (resolvedOperands.size() > 1) {
	    calculationClause.append(resolvedOperands.get(0).getAsParameter());
	    // Removing the tested value lets the loop below write only the candidate list.
	    resolvedOperands.remove(0);
	    calculationClause.append(' ');
	    calculationClause.append("IN"); //$NON-NLS-1$
	    calculationClause.append(' ');
	} else {
	    addParseError(dataErrorHandler, new Exception("Wrong operand count for IN"));
	}
	calculationClause.append('('); //$NON-NLS-1$
	// alreadyWritten puts a comma before every value except the first.
	for (ResolvedOperand operand : resolvedOperands) {
	    if (alreadyWritten) {
		calculationClause.append(',');
	    }
	    calculationClause.append(operand.getAsParameter());
	    alreadyWritten = true;
	}
	calculationClause.append(')'); //$NON-NLS-1$
	return ResolvedOperand.createSASClauseThatMustBeEnclosed(calculationClause.toString(), ResultType.bool);
    }

    /**
     * Gives NOT(MISSING(x)) and carries any operand-count error from constructMissingClause.
     */
    public static ResolvedOperand constructNegatedMissingClause(final List<ResolvedOperand> resolvedOperands,
	    final DataErrorHandlerInterface dataErrorHandler) {
	StringBuilder calculationClause = new StringBuilder();
	calculationClause.append("NOT"); //$NON-NLS-1$
	calculationClause.append('('); //$NON-NLS-1$
	ResolvedOperand resolvedOperand = constructMissingClause(resolvedOperands, dataErrorHandler);
	calculationClause.append(resolvedOperand.getAsParameter());
	calculationClause.append(')'); //$NON-NLS-1$
	return ResolvedOperand.createSASClause(calculationClause.toString(), ResultType.bool);
    }

    /**
     * Needs exactly one operand. Otherwise the error is reported and the clause is empty.
     */
    public static ResolvedOperand constructMissingClause(final List<ResolvedOperand> resolvedOperands,
	    final DataErrorHandlerInterface dataErrorHandler) {
	StringBuilder calculationClause = new StringBuilder();
	if (resolvedOperands.size() == 1) {
	    calculationClause.append("MISSING"); //$NON-NLS-1$
	    calculationClause.append('('); //$NON-NLS-1$
	    calculationClause.append(resolvedOperands.get(0).getAsParameter());
	    calculationClause.append(')'); //$NON-NLS-1$
	} else {
	    addParseError(dataErrorHandler, new Exception("Wrong operand count for MISSING"));
	}
	return ResolvedOperand.createSASClause(calculationClause.toString(), ResultType.bool);
    }

    /**
     * Inclusive outside test: x <= lo OR x >= hi. With lo = 1 and hi = 10, x = 5 gives false and x
     * = 1 gives true, because the bounds count as outside. The first operand is written twice, so
     * its expression is evaluated twice.
     */
    public static ResolvedOperand constructOutsideIncludingBoundsClause(final List<ResolvedOperand> resolvedOperands,
	    final DataErrorHandlerInterface dataErrorHandler) {
	StringBuilder calculationClause = new StringBuilder();
	if (resolvedOperands.size() == 3) {
	    calculationClause.append(resolvedOperands.get(0).getAsParameter());
	    calculationClause.append(' ');
	    calculationClause.append("<="); //$NON-NLS-1$
	    calculationClause.append(' ');
	    calculationClause.append(resolvedOperands.get(1).getAsParameter());
	    calculationClause.append(' ');
	    calculationClause.append("OR"); //$NON-NLS-1$
	    calculationClause.append(' ');
	    calculationClause.append(resolvedOperands.get(0).getAsParameter());
	    calculationClause.append(' ');
	    calculationClause.append(">="); //$NON-NLS-1$
	    calculationClause.append(' ');
	    calculationClause.append(resolvedOperands.get(2).getAsParameter());
	    calculationClause.append(' ');
	} else {
	    addParseError(dataErrorHandler, new Exception("Wrong operand count for BETWEEN"));
	}
	return ResolvedOperand.createSASClauseThatMustBeEnclosed(calculationClause.toString(), ResultType.bool);
    }

    /**
     * Exclusive outside test: x < lo OR x > hi. With lo = 1 and hi = 10, x = 1 gives false,
     * because a value equal to a bound is not outside.
     */
    public static ResolvedOperand constructOutsideExcludingBoundsClause(final List<ResolvedOperand> resolvedOperands,
	    final DataErrorHandlerInterface dataErrorHandler) {
	StringBuilder calculationClause = new StringBuilder();
	if (resolvedOperands.size() == 3) {
	    calculationClause.append(resolvedOperands.get(0).getAsParameter());
	    calculationClause.append(' ');
	    calculationClause.append("<"); //$NON-NLS-1$
	    calculationClause.append(' ');
	    calculationClause.append(resolvedOperands.get(1).getAsParameter());
	    calculationClause.append(' ');
	    calculationClause.append("OR"); //$NON-NLS-1$
	    calculationClause.append(' ');
	    calculationClause.append(resolvedOperands.get(0).getAsParameter());
	    calculationClause.append(' ');
	    calculationClause.append(">"); //$NON-NLS-1$
	    calculationClause.append(' ');
	    calculationClause.append(resolvedOperands.get(2).getAsParameter());
	    calculationClause.append(' ');
	} else {
	    addParseError(dataErrorHandler, new Exception("Wrong operand count for BETWEEN"));
	}
	return ResolvedOperand.createSASClauseThatMustBeEnclosed(calculationClause.toString(), ResultType.bool);
    }

    /**
     * Inclusive range test: x >= lo AND x <= hi. With bounds 1 and 10, both 1 and 10 are inside.
     * The value operand is written twice.
     */
    public static ResolvedOperand constructBetweenClause(final List<ResolvedOperand> resolvedOperands,
	    final DataErrorHandlerInterface dataErrorHandler) {
	StringBuilder calculationClause = new StringBuilder();
	if (resolvedOperands.size() == 3) {
	    calculationClause.append(resolvedOperands.get(0).getAsParameter());
	    calculationClause.append(' ');
	    calculationClause.append(">="); //$NON-NLS-1$
	    calculationClause.append(' ');
	    calculationClause.append(resolvedOperands.get(1).getAsParameter());
	    calculationClause.append(' ');
	    calculationClause.append("AND"); //$NON-NLS-1$
	    calculationClause.append(' ');
	    calculationClause.append(resolvedOperands.get(0).getAsParameter());
	    calculationClause.append(' ');
	    calculationClause.append("<="); //$NON-NLS-1$
	    calculationClause.append(' ');
	    calculationClause.append(resolvedOperands.get(2).getAsParameter());
	    calculationClause.append(' ');
	} else {
	    addParseError(dataErrorHandler, new Exception("Wrong operand count for BETWEEN"));
	}
	return ResolvedOperand.createSASClauseThatMustBeEnclosed(calculationClause.toString(), ResultType.bool);
    }

    /**
     * Exclusive range test: x > lo AND x < hi. With bounds 1 and 10, only 2 through 9 (for whole
     * numbers) are inside.
     */
    public static ResolvedOperand constructBetweenExcludingBoundsClause(final List<ResolvedOperand> resolvedOperands,
	    final DataErrorHandlerInterface dataErrorHandler) {
	StringBuilder calculationClause = new StringBuilder();
	if (resolvedOperands.size() == 3) {
	    calculationClause.append(resolvedOperands.get(0).getAsParameter());
	    calculationClause.append(' ');
	    calculationClause.append(">"); //$NON-NLS-1$
	    calculationClause.append(' ');
	    calculationClause.append(resolvedOperands.get(1).getAsParameter());
	    calculationClause.append(' ');
	    calculationClause.append("AND"); //$NON-NLS-1$
	    calculationClause.append(' ');
	    calculationClause.append(resolvedOperands.get(0).getAsParameter());
	    calculationClause.append(' ');
	    calculationClause.append("<"); //$NON-NLS-1$
	    calculationClause.append(' ');
	    calculationClause.append(resolvedOperands.get(2).getAsParameter());
	    calculationClause.append(' ');
	} else {
	    addParseError(dataErrorHandler, new Exception("Wrong operand count for BETWEEN"));
	}
	return ResolvedOperand.createSASClauseThatMustBeEnclosed(calculationClause.toString(), ResultType.bool);
    }

    /**
     * Expresses if-then-else as arithmetic: SUM(NOT(NOT(c))*a, NOT(c)*b). The double NOT turns any
     * truthy condition into exactly 1, so one product is a and the other 0. With c = 5, a = 7 and
     * b = 9 this is SUM(1*7, 0*9) = 7. The condition operand is written twice.
     */
    public static ResolvedOperand constructCondition(final List<ResolvedOperand> resolvedOperands,
	    final DataErrorHandlerInterface dataErrorHandler) {
	StringBuilder calculationClause = new StringBuilder();
	if (resolvedOperands.size() == 3) {
	    calculationClause.append("SUM"); //$NON-NLS-1$
	    calculationClause.append('('); //$NON-NLS-1$
	    calculationClause.append("NOT"); //$NON-NLS-1$
	    calculationClause.append('('); //$NON-NLS-1$
	    calculationClause.append("NOT"); //$NON-NLS-1$
	    calculationClause.append('('); //$NON-NLS-1$
	    calculationClause.append(resolvedOperands.get(0).getAsParameter());
	    calculationClause.append(')'); //$NON-NLS-1$
	    calculationClause.append(')'); //$NON-NLS-1$
	    calculationClause.append("*"); //$NON-NLS-1$
	    calculationClause.append(resolvedOperands.get(1).getAsParameter());
	    calculationClause.append(","); //$NON-NLS-1$
	    calculationClause.append("NOT"); //$NON-NLS-1$
	    calculationClause.append('('); //$NON-NLS-1$
	    calculationClause.append(resolvedOperands.get(0).getAsParameter());
	    calculationClause.append(')'); //$NON-NLS-1$
	    calculationClause.append("*"); //$NON-NLS-1$
	    calculationClause.append(resolvedOperands.get(2).getAsParameter());
	    calculationClause.append(')'); //$NON-NLS-1$
	} else {
	    addParseError(dataErrorHandler, new Exception("Wrong number of operands for " + cond.toString()));
	}
	return ResolvedOperand.createSASClauseThatMustBeEnclosed(calculationClause.toString(), ResultType.unknown);
    }

    /**
     * Emits WEEK(date,'u'); the 'u' descriptor is passed as a fixed second argument.
     */
    public static ResolvedOperand constructWeekFunctionClause(final List<ResolvedOperand> resolvedOperands,
	    final DataErrorHandlerInterface dataErrorHandler) {
	StringBuilder calculationClause = new StringBuilder();
	if (resolvedOperands.size() == 1) {
	    calculationClause.append("WEEK"); //$NON-NLS-1$
	    calculationClause.append('('); //$NON-NLS-1$
	    calculationClause.append(resolvedOperands.get(0).getAsParameter());
	    calculationClause.append(","); //$NON-NLS-1$
	    calculationClause.append("'u'"); //$NON-NLS-1$
	    calculationClause.append(')'); //$NON-NLS-1$
	} else {
	    addParseError(dataErrorHandler, new Exception("Wrong number of operands for " + week.toString()));
	}
	return ResolvedOperand.createSASClause(calculationClause.toString(), ResultType.unknown);
    }

    /**
     * Day of year is computed as JULDATE7(d) - 1000*YEAR(d). JULDATE7 gives year*1000 + day of
     * year, so subtracting 1000 times the year leaves the day: for day 32 of year Y, (Y*1000 + 32)
     * - Y*1000 = 32. The date operand is written twice.
     */
    public static ResolvedOperand constructDOYFunctionClause(final List<ResolvedOperand> resolvedOperands,
	    final DataErrorHandlerInterface dataErrorHandler) {
	StringBuilder calculationClause = new StringBuilder();
	if (resolvedOperands.size() == 1) {
	    calculationClause.append("JULDATE7"); //$NON-NLS-1$
	    calculationClause.append('('); //$NON-NLS-1$
	    calculationClause.append(resolvedOperands.get(0).getAsParameter());
	    calculationClause.append(')'); //$NON-NLS-1$
	    calculationClause.append("-"); //$NON-NLS-1$
	    calculationClause.append("1000"); //$NON-NLS-1$
	    calculationClause.append("*"); //$NON-NLS-1$
	    calculationClause.append("YEAR"); //$NON-NLS-1$
	    calculationClause.append('('); //$NON-NLS-1$
	    calculationClause.append(resolvedOperands.get(0).getAsParameter());
	    calculationClause.append(')'); //$NON-NLS-1$
	} else {
	    addParseError(dataErrorHandler, new Exception("Wrong number of operands for " + tmdy.toString()));
	}
	return ResolvedOperand.createSASClauseThatMustBeEnclosed(calculationClause.toString(), ResultType.unknown);
    }

    /**
     * Operands are (time, month, day, year). The clause is DHMS(MDY(month,day,year),0,0,0) + time:
     * midnight of that date as a datetime, plus the time value in seconds. A time of 3600 gives
     * one hour after midnight. Operand 0 is added last, so the three date operands start at index
     * 1.
     */
    public static ResolvedOperand constructTMDYClause(final List<ResolvedOperand> resolvedOperands,
	    final DataErrorHandlerInterface dataErrorHandler) {
	StringBuilder calculationClause = new StringBuilder();
	if (resolvedOperands.size() == 4) {
	    calculationClause.append("DHMS"); //$NON-NLS-1$
	    calculationClause.append('('); //$NON-NLS-1$
	    calculationClause.append("MDY"); //$NON-NLS-1$
	    calculationClause.append('('); //$NON-NLS-1$
	    calculationClause.append(resolvedOperands.get(1).getAsParameter());
	    calculationClause.append(',');
	    calculationClause.append(resolvedOperands.get(2).getAsParameter());
	    calculationClause.append(',');
	    calculationClause.append(resolvedOperands.get(3).getAsParameter());
	    calculationClause.append(')'); //$NON-NLS-1$
	    calculationClause.append(',');
	    calculationClause.append("0"); //$NON-NLS-1$
	    calculationClause.append(',');
	    calculationClause.append("0"); //$NON-NLS-1$
	    calculationClause.append(',');
	    calculationClause.append("0"); //$NON-NLS-1$
	    calculationClause.append(')'); //$NON-NLS-1$
	    calculationClause.append("+"); //$NON-NLS-1$
	    calculationClause.append(resolvedOperands.get(0).getAsParameter());
	} else {
	    addParseError(dataErrorHandler, new Exception("Wrong number of operands for " + tmdy.toString()));
	}
	return ResolvedOperand.createSASClauseThatMustBeEnclosed(calculationClause.toString(), ResultType.unknown);
    }

    /**
     * Emits NAME() and requires an empty operand list; any operand is reported as a wrong count.
     */
    public static ResolvedOperand constructZeroOperandFunctionClause(final String actualOperator,
	    final ResultType resultType, final List<ResolvedOperand> resolvedOperands,
	    final DataErrorHandlerInterface dataErrorHandler) {
	StringBuilder calculationClause = new StringBuilder();
	if (resolvedOperands.size() == 0) {
	    calculationClause.append(actualOperator);
	    calculationClause.append('('); //$NON-NLS-1$
	    calculationClause.append(')'); //$NON-NLS-1$
	} else {
	    addParseError(dataErrorHandler, new Exception("Wrong number of operands for " + actualOperator));
	}
	return ResolvedOperand.createSASClause(calculationClause.toString(), resultType);
    }

    /**
     * Emits NAME(a)/NAME(b) with the same function applied to both operands. The log case uses it
     * for a base change, with the result type fixed as number.
     */
    public static ResolvedOperand constructTwoOperandFunctionClauseWithDivide(final String actualOperator,
	    final List<ResolvedOperand> resolvedOperands, final DataErrorHandlerInterface dataErrorHandler) {
	StringBuilder calculationClause = new StringBuilder();
	if (resolvedOperands.size() == 2) {
	    calculationClause.append(actualOperator);
	    calculationClause.append('('); //$NON-NLS-1$
	    calculationClause.append(resolvedOperands.get(0).getAsParameter());
	    calculationClause.append(')'); //$NON-NLS-1$
	    calculationClause.append("/"); //$NON-NLS-1$
	    calculationClause.append(actualOperator);
	    calculationClause.append('('); //$NON-NLS-1$
	    calculationClause.append(resolvedOperands.get(1).getAsParameter());
	    calculationClause.append(')'); //$NON-NLS-1$
	} else {
	    addParseError(dataErrorHandler, new Exception("Wrong number of operands for " + actualOperator));
	}
	return ResolvedOperand.createSASClauseThatMustBeEnclosed(calculationClause.toString(), ResultType.number);
    }

    /**
     * Replaces operand 1 in the caller's list with the clause (1/b) and then builds a two-operand
     * infix clause, so x op (1/b). The list keeps the inverted operand afterwards.
     */
    public static ResolvedOperand constructTwoOperandCalculationClauseInvertSecondOperand(
	    final String actualOperator, final ResultType resultType, final List<ResolvedOperand> resolvedOperands,
	    final DataErrorHandlerInterface dataErrorHandler) {
	StringBuilder calculationClause = new StringBuilder();
	if (resolvedOperands.size() == 2) {
	    StringBuilder formingOperand = new StringBuilder();
	    formingOperand.append('(');
	    formingOperand.append("1/");
	    formingOperand.append(resolvedOperands.get(1).getAsParameter());
	    formingOperand.append(')');
	    // Removing and re-adding at index 1 keeps the operand order, so the infix builder sees [a,
	    // (1/b)].
	    resolvedOperands.remove(1);
	    ResolvedOperand newResolvedOperand = ResolvedOperand.createSASClause(formingOperand.toString(), resultType);
	    resolvedOperands.add(1, newResolvedOperand);
	    calculationClause.append(constructTwoOperandInfixCalculationClause(actualOperator, resultType,
		    resolvedOperands, dataErrorHandler));
	} else {
	    addParseError(dataErrorHandler, new Exception("Wrong number of operands for " + actualOperator));
	}
	return ResolvedOperand.createSASClauseThatMustBeEnclosed(calculationClause.toString(), resultType);
    }

    /**
     * Writes "a op b" with single spaces around the operator. The clause is marked as one that
     * must be enclosed, because the infix result would change meaning if dropped into a larger
     * expression unparenthesized.
     */
    public static ResolvedOperand constructTwoOperandInfixCalculationClause(final String actualOperator,
	    final ResultType resultType, final List<ResolvedOperand> resolvedOperands, final DataErrorHandlerInterface dataErrorHandler) {
	StringBuilder calculationClause = new StringBuilder();
	if (resolvedOperands.size() == 2) {
	    calculationClause.append(resolvedOperands.get(0).getAsParameter());
	    calculationClause.append(' ');
	    calculationClause.append(actualOperator);
	    calculationClause.append(' ');
	    calculationClause.append(resolvedOperands.get(1).getAsParameter());
	} else {
	    addParseError(dataErrorHandler, new Exception("Wrong number of operands for " + actualOperator));
	}
	return ResolvedOperand.createSASClauseThatMustBeEnclosed(calculationClause.toString(), resultType);
    }

    /**
     * Builds the infix clause with a bool result type and wraps it in NOT(...). ne uses it with
     * "=".
     */
    public static ResolvedOperand constructNegatedTwoOperandInfixCalculationClause(final String actualOperator,
	    final List<ResolvedOperand> resolvedOperands, final DataErrorHandlerInterface dataErrorHandler) {
	StringBuilder calculationClause = new StringBuilder();
	calculationClause.append("NOT"); //$NON-NLS-1$
	calculationClause.append('('); //$NON-NLS-1$
	ResolvedOperand resolvedOperand = constructTwoOperandInfixCalculationClause(actualOperator,
		ResultType.bool, resolvedOperands, dataErrorHandler);
	calculationClause.append(resolvedOperand.getAsParameter());
	calculationClause.append(')'); //$NON-NLS-1$
	return ResolvedOperand.createSASClause(calculationClause.toString(), ResultType.bool);
    }

    /**
     * Needs exactly one operand and emits it unchanged. actualOperator appears only in the error
     * message.
     */
    public static ResolvedOperand constructZeroOperandPrefixCalculationClause(final String actualOperator,
	    final ResultType resultType, final List<ResolvedOperand> resolvedOperands, final DataErrorHandlerInterface dataErrorHandler) {
	StringBuilder calculationClause = new StringBuilder();
	if (resolvedOperands.size() == 1) {
	    calculationClause.append(resolvedOperands.get(0).getAsParameter());
	} else {
	    addParseError(dataErrorHandler, new Exception("Wrong number of operands for " + actualOperator));
	}
	return ResolvedOperand.createSASClause(calculationClause.toString(), resultType);
    }

    /**
     * Puts the operator directly before the single operand with no space: neg of x gives "-x".
     */
    public static ResolvedOperand constructOneOperandPrefixCalculationClause(final String actualOperator,
	    final ResultType resultType, final List<ResolvedOperand> resolvedOperands, final DataErrorHandlerInterface dataErrorHandler) {
	StringBuilder calculationClause = new StringBuilder();
	if (resolvedOperands.size() == 1) {
	    calculationClause.append(actualOperator);
	    calculationClause.append(resolvedOperands.get(0).getAsParameter());
	} else {
	    addParseError(dataErrorHandler, new Exception("Wrong number of operands for " + actualOperator));
	}
	return ResolvedOperand.createSASClause(calculationClause.toString(), resultType);
    }

    /**
     * Wraps fixed SAS text with no operands and no error checks.
     */
    public static ResolvedOperand constructOperandWithStaticExpression(final String expression,
	    final ResultType resultType) {
	StringBuilder calculationClause = new StringBuilder();
	calculationClause.append(expression);
	return ResolvedOperand.createSASClause(calculationClause.toString(), resultType);
    }

    // Chose the function based on whether there are one or two operands
    public final static ResolvedOperand constructOneOrTwoOperandFunctionClause(final String actualOperator,
	    final ResultType resultType, final List<ResolvedOperand> resolvedOperands,
	    final DataErrorHandlerInterface dataErrorHandler) {
	// Any count other than one goes to the two-operand builder, which reports an error unless the
	// count is exactly two.
	if (resolvedOperands.size() == 1) {
	    return constructOneOperandFunctionClause(actualOperator, resultType, resolvedOperands, dataErrorHandler);
	}
	return constructTwoOperandFunctionClause(actualOperator, resultType, resolvedOperands, dataErrorHandler);
    }

    /**
     * Emits NAME(x) for exactly one operand. The result is not marked as needing enclosure,
     * because a function call is already self-contained.
     */
    public static ResolvedOperand constructOneOperandFunctionClause(final String actualOperator, final ResultType resultType,
	    final List<ResolvedOperand> resolvedOperands, final DataErrorHandlerInterface dataErrorHandler) {
	StringBuilder calculationClause = new StringBuilder();
	if (resolvedOperands.size() == 1) {
	    calculationClause.append(actualOperator);
	    calculationClause.append('('); //$NON-NLS-1$
	    calculationClause.append(resolvedOperands.get(0).getAsParameter());
	    calculationClause.append(')'); //$NON-NLS-1$
	} else {
	    addParseError(dataErrorHandler, new Exception("Wrong number of operands for " + actualOperator));
	}
	return ResolvedOperand.createSASClause(calculationClause.toString(), resultType);
    }

    /**
     * trimPaddedOperands wraps a padded operand in KTRIM before the function sees it, so URLENCODE
     * on a padded column emits URLENCODE(KTRIM(col)). permitPaddedResult decides whether the
     * result can inherit the operand's padded flag.
     */
    public static ResolvedOperand constructOneOperandStringFunctionClause(final String actualOperator,
	    final List<ResolvedOperand> resolvedOperands, boolean trimPaddedOperands, boolean permitPaddedResult,
	    final DataErrorHandlerInterface dataErrorHandler) {
	StringBuilder calculationClause = new StringBuilder();
	if (resolvedOperands.size() == 1) {
	    if (trimPaddedOperands && resolvedOperands.get(0).isPadded()) {
		calculationClause.append(actualOperator).append('(') //$NON-NLS-1$
		.append("KTRIM").append('(') //$NON-NLS-1$
		.append(resolvedOperands.get(0).getAsParameter()).append(')').append(')');
	    } else {
		calculationClause.append(actualOperator).append('(') //$NON-NLS-1$
		.append(resolvedOperands.get(0).getAsParameter()).append(')');
	    }
	} else {
	    addParseError(dataErrorHandler, new Exception("Wrong number of operands for " + actualOperator));
	}
	// The result is marked padded only when padding is permitted and the operand itself is padded.
	return ResolvedOperand.createSASClause(calculationClause.toString(), ResultType.string, permitPaddedResult && resolvedOperands.get(0).isPadded());
    }

    public static ResolvedOperand constructOneOperandPassThroughClause(final List<ResolvedOperand> resolvedOperands,
            final DataErrorHandlerInterface dataErrorHandler) {
        StringBuilder calculationClause = new StringBuilder();
        // Exactly one operand is emitted unchanged, with unknown result type.
        if (resolvedOperands.size() == 1) {
            calculationClause.append(resolvedOperands.get(0).getAsParameter());
        } else {
            addParseError(dataErrorHandler, new Exception("Wrong number of operands for pass through")); //$NON-NLS-1$
        }
        return ResolvedOperand.createSASClause(calculationClause.toString(), ResultType.unknown);
    }

    /**
     * The typecast is not carried out; it is replaced by the operand being cast.
     */
    public static ResolvedOperand constructTypecastClause(final List<ResolvedOperand> resolvedOperands,
            final DataErrorHandlerInterface dataErrorHandler) {
        // The second operand is the value being cast and is emitted as it is; the first operand is
        // ignored. Exactly two operands are required.
        StringBuilder calculationClause = new StringBuilder();
        if (resolvedOperands.size() == 2) {
            calculationClause.append(resolvedOperands.get(1).getAsParameter());
        } else {
            addParseError(dataErrorHandler, new Exception("Wrong number of operands for typecast")); //$NON-NLS-1$
        }
        return ResolvedOperand.createSASClauseThatMustBeEnclosed(calculationClause.toString(), ResultType.unknown);
    }

    /**
     * Emits SAS statements, not an expression: the condition's prerequisite code, then an optional
     * length statement, then "if (cond)then do; w= a; end; else do; w= b; end;". Each branch's own
     * prerequisite code sits inside its do block. The result type is the branch type when both
     * branches agree, otherwise unknown. The result is returned as conditional SAS code that
     * writes workColumnName.
     */
    static ResolvedOperand constructIfThen(final CalculationOperation operation, final String workColumnName, final boolean workColumnIsNew, final List<ResolvedOperand> resolvedOperands,
            List<String> internalCalculatedColumnList, final DataErrorHandlerInterface dataErrorHandler) {
        boolean workColumnIsInstantiated = true;
        // When the work column is already listed, its unescaped name is added as well, so later
        // lookups by the plain name also find it.
        if(internalCalculatedColumnList.contains(workColumnName)){
            internalCalculatedColumnList.add(StringUtil.unescapeSasLiteral(workColumnName));
        }
        StringBuilder calculationClause = new StringBuilder();
        ResultType myResultType = ResultType.unknown;
        if (resolvedOperands.size() == 3) {
            // The condition's dependent code and statements must come before the if, so any
            // temporary values it reads are assigned before the test.
            calculationClause.append(resolvedOperands.get(0).getDependentSASCode());
            calculationClause.append(resolvedOperands.get(0).getSASCodeStatements());
            // Branches of different types, such as a number and a string, leave the result type
            // unknown and suppress the length statement below.
            if (resolvedOperands.get(1).getResultType() == resolvedOperands.get(2).getResultType()) {
                myResultType = resolvedOperands.get(1).getResultType();
            }
            // Only a new string column gets a length statement here. It has to precede the first
            // assignment, because SAS fixes a character variable's length at its first reference.
            if (workColumnIsNew && myResultType == ResultType.string) {
                // Declare the length of a new string work column
                calculationClause.append("length ").append(workColumnName).append(" $")
                        .append(operation.getConstrainedResultantLength()).append(';').append('\n');
            }
            calculationClause.append("if").append(' ') //$NON-NLS-1$
            .append('(') //$NON-NLS-1$
            .append(resolvedOperands.get(0).getAsParameter())
            .append(')') //$NON-NLS-1$
            .append("then") //$NON-NLS-1$
            .append(' ') //$NON-NLS-1$
            .append("do")
            .append(';').append('\n'); //$NON-NLS-1$
            // Each branch's prerequisite code is placed inside its do block, so it runs only when
            // that branch is taken.
            calculationClause.append(resolvedOperands.get(1).getDependentSASCode());
            calculationClause.append(resolvedOperands.get(1).getSASCodeStatements());
            calculationClause.append(workColumnName);
            calculationClause.append("="); //$NON-NLS-1$
            calculationClause.append(' ');
            calculationClause.append(resolvedOperands.get(1).getAsParameter());
            calculationClause.append(';').append('\n'); //$NON-NLS-1$
            calculationClause.append("end").append(';').append('\n'); //$NON-NLS-1$
            calculationClause.append("else").append(' '); //$NON-NLS-1$
            calculationClause.append("do").append(';').append('\n'); //$NON-NLS-1$
            calculationClause.append(resolvedOperands.get(2).getDependentSASCode());
            calculationClause.append(resolvedOperands.get(2).getSASCodeStatements());
            // Skips the else assignment when the else value is the work column itself. For work
            // column w and an else operand whose text trims to "w", no statement is written and w
            // keeps its current value instead of being reassigned to itself.
            if (!EqualsUtil.areEquals(workColumnName, resolvedOperands.get(2).getAsParameter().trim())) {
                calculationClause.append(workColumnName);
                calculationClause.append("="); //$NON-NLS-1$
                calculationClause.append(' ');
                calculationClause.append(resolvedOperands.get(2).getAsParameter());
                calculationClause.append(';').append('\n'); //$NON-NLS-1$
            }
            calculationClause.append("end").append(';').append('\n'); //$NON-NLS-1$
        } else {
            addParseError(dataErrorHandler, new Exception("Wrong number of operands for cond")); //$NON-NLS-1$
        }
        return ResolvedOperand.createSASCodeConditional(calculationClause.toString(), myResultType, workColumnName, workColumnIsInstantiated);
    }

    /**
     * The second operand's text picks the mode: ALL becomes KCOMPRESS(x), LEADING reverses, trims
     * and reverses, TRAILING becomes KTRIM(x), and LEADING_AND_TRAILING becomes KTRIM(KLEFT(x)).
     * The match is exact and case-sensitive. Unmatched text returns null without reporting an
     * error, and a wrong operand count reports an error and also returns null.
     */
    public static ResolvedOperand constructRemoveWhiteSpace(final CalculationOperation operation, final List<ResolvedOperand> resolvedOperands,
	    final DataErrorHandlerInterface dataErrorHandler) {
	ResolvedOperand resolvedOperand = null;
	if (resolvedOperands.size() == 2) {
	    if ("ALL".equals(
		    resolvedOperands.get(1).getAsParameter())) {
		// A one-element list is built because constructOneOperandFunctionClause requires exactly
		// one operand and would reject the mode operand.
		List<ResolvedOperand> tempResolvedOperands = new ArrayList<ResolvedOperand>();
		tempResolvedOperands.add(resolvedOperands.get(0));
		resolvedOperand = constructOneOperandFunctionClause("KCOMPRESS", ResultType.string,
			tempResolvedOperands, dataErrorHandler);
	    } else if ("LEADING".equals(
		    resolvedOperands.get(1).getAsParameter())) {
		// trim leading blanks
		StringBuilder calculationClause = new StringBuilder();
		// KTRIM removes only trailing blanks, so the value is reversed first: "  ab" becomes "ba
		// ", then "ba", then "ab" after the second KREVERSE.
		calculationClause.append("kreverse(ktrim(kreverse("). //$NON-NLS-1$
		append(resolvedOperands.get(0).getAsParameter()).append(")))");
		// Only trailing blanks were touched here, so the result keeps the source's padded flag.
		resolvedOperand = ResolvedOperand.createSASClause(calculationClause.toString(), ResultType.string,
			resolvedOperands.get(0).isPadded());
	    } else if ("TRAILING".equals(
		    resolvedOperands.get(1).getAsParameter())) {
		// trim trailing blanks
		List<ResolvedOperand> tempResolvedOperands = new ArrayList<ResolvedOperand>();
		tempResolvedOperands.add(resolvedOperands.get(0));
		resolvedOperand = constructOneOperandStringFunctionClause("KTRIM", tempResolvedOperands, false, false,
			dataErrorHandler);
	    } else if ("LEADING_AND_TRAILING".equals(
		    resolvedOperands.get(1).getAsParameter())) {
		// trim leading and trailing blanks
		StringBuilder calculationClause = new StringBuilder();
		// KLEFT moves leading blanks to the end, and KTRIM then drops them together with the
		// trailing ones, so the result is marked not padded.
		calculationClause.append("KTRIM").append('(') //$NON-NLS-1$
		.append("KLEFT").append('(') //$NON-NLS-1$
		.append(resolvedOperands.get(0).getAsParameter()).append(')').append(')');
		resolvedOperand = ResolvedOperand.createSASClause(calculationClause.toString(), ResultType.string,
			false);
	    }
	} else {
	    addParseError(dataErrorHandler, new Exception("Wrong number of operands for " + operation.getOperator()));
	}
	return resolvedOperand;
    }

    /**
     * Emits KINDEX(s, t) EQ 1, meaning t occurs at the first position of s. Both operands are
     * trimmed when padded, so a padded column's trailing blanks do not stop a match.
     * KINDEX('abc','ab') is 1, so the test is true.
     */
    public static ResolvedOperand constructBeginswith(final CalculationOperation operation,
	    final List<ResolvedOperand> resolvedOperands, final DataErrorHandlerInterface dataErrorHandler) {
	StringBuilder calculationClause = new StringBuilder();
	if (resolvedOperands.size() == 2) {
	    ResolvedOperand kindexResolvedOperand = constructMultiOperandStringFunctionClauseResultNotPadded(
                    "KINDEX", ResultType.number, resolvedOperands, new boolean[] { true, true }, //$NON-NLS-1$
                    dataErrorHandler);
	    calculationClause.append(kindexResolvedOperand.getAsParameter());
	    calculationClause.append(' ');
	    calculationClause.append("EQ"); //$NON-NLS-1$
	    calculationClause.append(' ');
	    calculationClause.append('1');
	} else {
	    addParseError(dataErrorHandler, new Exception("Wrong number of operands for " + operation.getOperator()));
	}
	return ResolvedOperand.createSASClauseThatMustBeEnclosed(calculationClause.toString(), ResultType.bool);
    }

    /**
     * Writes the statement w=(KSUBSTR(s, KLENGTH(s)+1-KLENGTH(t))EQ t); the tail of s with t's
     * length is compared with t. For s = 'report.csv' (length 10) and t = '.csv' (length 4), the
     * start is 10+1-4 = 7, and KSUBSTR gives '.csv', so w is 1.
     */
    public static ResolvedOperand constructendswith(final CalculationOperation operation, final String workColumnName,
	    final List<ResolvedOperand> resolvedOperands, List<String> internalCalculatedColumnList, final DataErrorHandlerInterface dataErrorHandler) {
	boolean workColumnIsInstantiated = true;
	StringBuilder calculationClause = new StringBuilder();
	if (resolvedOperands.size() == 2) {
	    if (internalCalculatedColumnList.contains(workColumnName)) {
		internalCalculatedColumnList.add(StringUtil.unescapeSasLiteral(workColumnName));
	    }
	    calculationClause.append(workColumnName).append("=").append('(')
	    .append(buildFunction("KSUBSTR", resolvedOperands.get(0).getAsParameter(),
		    buildFunction("KLENGTH", resolvedOperands.get(0).getAsParameter()) + "+1-" +  buildFunction ("KLENGTH", resolvedOperands.get(1).getAsParameter())))
		    .append("EQ").append(' ').append(resolvedOperands.get(1).getAsParameter()).append(')')
		    .append(';').append('\n');
	} else {
	    addParseError(dataErrorHandler, new Exception("Wrong number of operands for " + operation.getOperator()));
	}
	return ResolvedOperand.createSASCode(calculationClause.toString(), ResultType.bool, workColumnName,
		false, workColumnIsInstantiated);
    }

    /**
     * This is a convenience method for minimizing the number of text tokens
     * that have to be generated into code.  It is a common use case that an operand is needed
     * more than once in the code, so it is stored rather than regenerated.  This method will output code that assigns
     * a temporary variable to the value of that operand and it will return that temporary variable.
     * If the value to be assigned to the variable is a string literal then it will be copied into
     * a return variable simply reduced to a string.
     * @param varName is a name of the temporary variable that will hold the value of the operand.
     * If the operand considered is a literal no variable will be created and the return variable will be
     * set to the value of the literal.
     * @param resolvedOperand is the operand used to determine if the a temporary variable must be used and if so what will it's value.
     * @param calculationClause is the code clause to which the assigning statement will be appended if required.
     * @return a string containing the temporary variable name.
     */
    private static String addTemporaryVarToAvoidMultipleEvaluations(String varName, ResolvedOperand resolvedOperand, StringBuilder calculationClause) {
        // The temporary name gets the shared counter suffix, so each call produces a distinct
        // variable, for example sourceStr3.
        String tempVar = makeUniqueName(varName);
        String returnAsParameter;
        // A string constant is returned as its resolved value and no assignment is written, so the
        // generated code embeds the literal directly.
        if(resolvedOperand.isStringConstant()){
            returnAsParameter = resolvedOperand.getResolvedValue();
        } else {
            returnAsParameter = tempVar;
            // A non-constant operand is assigned once to the temporary variable. Later references
            // then read the variable instead of repeating the expression.
            calculationClause.append(tempVar).append("=").append(resolvedOperand.getAsParameter()).append(";").append('\n');
        }
        return returnAsParameter;
    }

    /**
     * This is a convenience method for getting the value of a resolved operand and guaranteeing that the output has trailing whitespace trimmed.
     * This method is only appropriate for those operations that expect to operate on untrimmed operands and in all other cases this method should not
     * be used and the trimming assumed in the operation itself.  If the resolved operand is a string literal this method depends on the resolved
     * operand class to guarantee that the value has had the trailing whitespace removed.  If the resolved operand is not a string literal this method
     * will trim the value of the resolved operand.
     * @param resolvedOperand is the operand from which the value will be obtained.
     * @param alwaysTrimResolvedOperand if set to true the resolved operand parameter will always be trimmed, if set to false the resolved operand parameter
     * will not automatically be trimmed.
     * @return a string containing the value of the resolved operand parameter with trailing whitespace removed.
     * @see ResolvedOperand#isPadded()
     */
    private static String getAsParameterAndTrimIfNeeded(ResolvedOperand resolvedOperand, boolean alwaysTrimResolvedOperand) {
        String returnAsParameter;
        // Constants come back as their resolved value, never wrapped in KTRIM.
        if(resolvedOperand.isStringConstant()) {
            returnAsParameter = resolvedOperand.getResolvedValue();
        } else {
            //Since this is not a string constant then we will trim the expression if it says it may need trimming or if we have been instructed to
            if(!alwaysTrimResolvedOperand && !resolvedOperand.isPadded()){
            returnAsParameter = resolvedOperand.getAsParameter();
            } else {
            returnAsParameter = buildFunction("KTRIM", resolvedOperand.getAsParameter());
            }
        }
        return returnAsParameter;
    }

    /**
     * This is a convenience method to add the logic to calculate an operand's string length.
     * This method will determine if the operand is a string literal and then either which logic
     * it should add to determine the length at run-time.
     * @param varName is the name of the variable to receive the length value.
     * @param varAsParameter is the value of the operand that will when this code is run.
     * @param resolvedOperand is the resolved operand the length of which will be calculated.
     * @param calculationClause is the statement clause to which the logic will be appended.
     */
    private static void addParmLengthCalculation(String varName, String varAsParameter, ResolvedOperand resolvedOperand, StringBuilder calculationClause) {
        // A constant's length is known when the code is generated and is written as a number, for
        // example replLen=3;. Otherwise the length is measured when the code runs, for example
        // replLen= klength(col);.
        if (resolvedOperand.isStringConstant()) {
            calculationClause.append(varName).append("=").append(Integer.toString(resolvedOperand.getStringConstantLength())).append(';').append('\n');
        } else {
            calculationClause.append(varName).append("= klength(").append(varAsParameter).append(");").append('\n');
        }
    }

    /**
     * This is a method to build up a call to a SAS function.
     * @param function is the name of the function to use.
     * @param functionArguments is an array of the arguments that will be passed to the function.
     * @return a string containing the function call as requested.
     */
    private static String buildFunction(String function, String... functionArguments) {
        // Same output as appendFunction, returned as a new String.
        StringBuilder functionClause = new StringBuilder();
        appendFunction(functionClause, function, functionArguments);
        return functionClause.toString();
    }

    /**
     * This is a convenience method that builds up a statement that will assign the value returned by a function
     * to a variable.
     * @param leftHandSide is the variable that will receive the function's return value.
     * @param function is the name of the function to use.
     * @param functionArguments is an array of the arguments that will be passed to the function.
     * @return a string containing the function call that will assign the result to the variable as requested
     * @see #buildFunction(String, String...)
     */
    private static String buildAssignmentFunctionLine(String leftHandSide, String function, String... functionArguments) {
        // Returns a complete "lhs=F(args);" line ending in a newline, ready to be appended to a
        // clause.
        StringBuilder functionLine = new StringBuilder();
        appendAssignmentFunctionLine(functionLine, leftHandSide, function, functionArguments);
        return functionLine.toString();
    }

    /**
     * This is a convenience method that appends a function call to a string builder.
     * @param calculationClause is a StringBuilder onto which the function call will be appended.
     * @param function is the name of the function to use.
     * @param functionArguments is an array of the arguments that will be passed to the function.
     * @return a reference to the string builder with a configured. This allows chaining calls on the string builder.
     */
    private static StringBuilder appendFunction(StringBuilder calculationClause, String function, String... functionArguments) {
        // Records the builder length after each argument and then truncates, which drops the
        // trailing comma. With arguments "a" and "b" the builder holds "F(a,b," and is cut back to
        // "F(a,b" before ")" is appended. Callers must pass at least one argument; with none,
        // endLength stays 0 and setLength(0) clears the whole builder.
        calculationClause.append(function).append('(');
        int endLength = 0;
        for(String functionArgument : functionArguments) {
            calculationClause.append(functionArgument);
            endLength = calculationClause.length();
            calculationClause.append(',');
        }
        calculationClause.setLength(endLength);
        calculationClause.append(')');
        return calculationClause;
    }

    /**
     * This is a convenience method that appends a function call statement to a string builder from which the result of the function will be
     * assigned to a variable.
     * @param calculationClause is a StringBuilder onto which the function call statement will be appended.
     * @param leftHandSide is the variable that will receive the result of the function call.
     * @param function is the name of the function to use.
     * @param functionArguments is an array of the arguments that will be passed to the function.
     * @return a reference to the string builder with a configured. This allows chaining calls on the string builder.
     * @see #appendFunction(StringBuilder, String, String...)
     */
    private static StringBuilder appendAssignmentFunctionLine(StringBuilder calculationClause, String leftHandSide, String function, String... functionArguments) {
        // Writes "lhs=", the function call, then ";" and a newline. The function name is inserted
        // as given, so "len + KLENGTH" with argument w gives len=len + KLENGTH(w);.
        calculationClause.append(leftHandSide).append("=");
        appendFunction(calculationClause, function, functionArguments);
        calculationClause.append(';').append('\n');
        return calculationClause;
    }

    /**
     * Operands are source, find text, replacement and mode (ALL, FIRST or LAST). Each mode writes
     * a length statement for the work column and statements that assign the result to it.
     * Unrecognized mode text writes no code and reports no error, and a wrong operand count
     * reports an error. The result is always string SAS code that writes workColumnName.
     */
    public static ResolvedOperand constructFindAndReplaceString(final CalculationOperation operation, final String workColumnName,
            final List<ResolvedOperand> resolvedOperands, List<String> internalCalculatedColumnList, final DataErrorHandlerInterface dataErrorHandler) {
        ResolvedOperand resolvedOperand = null;
	boolean workColumnIsInstantiated = true;
        StringBuilder calculationClause = new StringBuilder();
	if (resolvedOperands.size() == 4) {
            // The label is generated on every call, which uses up a counter value, but only the
            // LAST branch emits it.
            String doneLoopLabel = makeUniqueName("doneloop");
            // Padded operands are trimmed so their trailing blanks do not become part of the find
            // or replacement text.
            String firstParm = getAsParameterAndTrimIfNeeded(resolvedOperands.get(0), false);
            String secondParm = getAsParameterAndTrimIfNeeded(resolvedOperands.get(1), false);
            String thirdParm = getAsParameterAndTrimIfNeeded(resolvedOperands.get(2), false);
	    if (FindAndReplaceStringParm.ALL.getExpressionValue().equals(
		    resolvedOperands.get(3).getAsParameter())) {
                // ALL only needs the replacement length, to choose between deleting and
                // substituting.
                addParmLengthCalculation("replLen", thirdParm, resolvedOperands.get(2), calculationClause);
		if (internalCalculatedColumnList.contains(workColumnName)) {
		    internalCalculatedColumnList.add(StringUtil.unescapeSasLiteral(workColumnName));
		}
                calculationClause.append("length ").append(workColumnName).append(" $")
                        .append(operation.getConstrainedResultantLength()).append(';').append('\n');
                // When the replacement is empty, each match is first replaced by the placeholder
                // character byte(0), and KCOMPRESS then strips every byte(0). The matches are
                // removed outright instead of being replaced by whatever TRANWRD produces for an
                // empty target.
                calculationClause.append("if (replLen eq 0) then do;").append('\n');
		// With truncation on, the TRANWRD result is passed through PUT with a $n. format to cut it
		// to the constrained length; for length 20 this emits PUT(TRANWRD(...),$20.).
		if (operation.isTruncateToResultantLength()) {
		    calculationClause.append(buildAssignmentFunctionLine(workColumnName, "PUT", buildFunction("TRANWRD", firstParm, secondParm, "byte(0)"), "$" + operation.getConstrainedResultantLength() + '.'));
		} else {
                    calculationClause.append(buildAssignmentFunctionLine(workColumnName, "TRANWRD", firstParm, secondParm, "byte(0)"));
		}
		// Compresses the work column itself, after any truncation, so the placeholder is removed
		// from the value that was actually stored.
		calculationClause.append(buildAssignmentFunctionLine(workColumnName, "KCOMPRESS", workColumnName, "byte(0)"))
                        .append("end").append(';').append('\n')
                        .append("else do;").append('\n');
		if (operation.isTruncateToResultantLength()) {
                    calculationClause.append(buildAssignmentFunctionLine(workColumnName, "PUT", buildFunction("TRANWRD", firstParm, secondParm, thirdParm), "$" + operation.getConstrainedResultantLength() + '.'));
		} else {
                    calculationClause.append(buildAssignmentFunctionLine(workColumnName, "TRANWRD", firstParm, secondParm, thirdParm));
		}
                calculationClause.append("end;").append('\n');
	    } else if (FindAndReplaceStringParm.FIRST
		    .getExpressionValue().equals(resolvedOperands.get(3).getAsParameter())) {
		if (internalCalculatedColumnList.contains(workColumnName)) {
		    internalCalculatedColumnList.add(StringUtil.unescapeSasLiteral(workColumnName));
		}
                // FIRST needs all three lengths to tell apart a whole-string match, a match at the
                // start, a match at the end and a match in the middle.
                addParmLengthCalculation("sourceLen", firstParm, resolvedOperands.get(0), calculationClause);
                addParmLengthCalculation("findLen", secondParm, resolvedOperands.get(1), calculationClause);
                addParmLengthCalculation("replLen", thirdParm, resolvedOperands.get(2), calculationClause);
                calculationClause.append("length ").append(workColumnName).append(" $")
                        .append(operation.getConstrainedResultantLength()).append(';').append('\n');
                // y is the 1-based position of the first match, or 0 when there is none. A missing
                // match copies the source unchanged.
                calculationClause.append(buildAssignmentFunctionLine("y", "KINDEX",firstParm,secondParm)).append("if (y lt 1 ) then do;").append('\n');
                calculationClause.append(workColumnName).append("=").append(firstParm).append(';').append('\n');
                calculationClause.append("end;").append('\n');
                // The empty-replacement branch deletes the match. A whole-string match leaves an
                // empty value, a leading match keeps the text after it, a trailing match keeps the
                // text before it, and a middle match joins the two sides.
                calculationClause.append("else if (replLen eq 0) then do;").append('\n');
		calculationClause.append("if ((y eq 1 ) AND (findLen eq sourceLen)) then ").append(workColumnName).append("='';").append('\n');
                calculationClause.append("else if (y eq 1 ) then ").append(buildAssignmentFunctionLine(workColumnName, "KSUBSTR", firstParm, "y+findLen"));
                calculationClause.append("else if ((y+findLen-1) eq sourceLen ) then ").append(buildAssignmentFunctionLine(workColumnName, "KSUBSTR", firstParm, "1", "y-1"));
		calculationClause.append("else ").append(buildAssignmentFunctionLine(workColumnName, "KSTRCAT", buildFunction("KSUBSTR",firstParm,"1","y-1"), buildFunction("KSUBSTR",firstParm, "y+findLen"))).append("end;").append('\n');
                calculationClause.append("else do;").append('\n');
		// Same four cases, with the replacement spliced in. For source 'abcabc', find 'bc' and
		// replacement 'X': y = 2, and 2+2-1 = 3 is not 6, so the middle case joins 'a', 'X' and
		// KSUBSTR(source,4) = 'abc', giving 'aXabc'.
		calculationClause.append("if ((y eq 1 ) AND (findLen eq sourceLen)) then ").append(workColumnName).append("=").append(thirdParm).append(';').append('\n');
                calculationClause.append("else if (y eq 1 ) then ").append(buildAssignmentFunctionLine(workColumnName, "KSTRCAT",buildFunction("KTRIM", thirdParm),buildFunction("KSUBSTR",firstParm, "y+findLen")));
                calculationClause.append("else if ((y+findLen-1) eq sourceLen ) then ").append(buildAssignmentFunctionLine(workColumnName,"KSTRCAT",buildFunction("KSUBSTR",firstParm,"1","y-1"),thirdParm));
		calculationClause.append("else ").append(buildAssignmentFunctionLine(workColumnName, "KSTRCAT", buildFunction("KSUBSTR",firstParm,"1","y-1"), buildFunction("KTRIM", thirdParm), buildFunction("KSUBSTR", firstParm, " y+findLen"))).append("end;").append('\n');
	    } else if (FindAndReplaceStringParm.LAST
		    .getExpressionValue().equals(resolvedOperands.get(3).getAsParameter())) {
		if (internalCalculatedColumnList.contains(workColumnName)) {
		    internalCalculatedColumnList.add(StringUtil.unescapeSasLiteral(workColumnName));
		}
                // LAST does not compute replLen; the empty-replacement test below measures the
                // replacement with KLENGTH inline.
                addParmLengthCalculation("sourceLen", firstParm, resolvedOperands.get(0), calculationClause);
                addParmLengthCalculation("findLen", secondParm, resolvedOperands.get(1), calculationClause);
                calculationClause.append("length ").append(workColumnName).append(" $")
                        .append(operation.getConstrainedResultantLength()).append(';').append('\n');
                // The search starts at the last position where the find text still fits. An empty
                // find text sets y to 0, which skips the loop and leaves the source unchanged. A
                // find text longer than the source also gives y below 1.
                calculationClause.append("if (findLen eq 0) then y = 0; else y = sourceLen - findLen + 1;").append('\n');
                calculationClause.append("do while (y ge 1);").append('\n');
                // Each pass compares the find text with the substring at y and jumps to the unique
                // label on a match. Without a match, y steps down until the loop ends at 0.
                calculationClause.append("if (").append(secondParm).append(" eq ").append(buildFunction("KSUBSTR", firstParm, "y", "findLen")).append(") then goto ").append(doneLoopLabel).append(';').append('\n');
                calculationClause.append("y=y-1;").append('\n');
                calculationClause.append("end;").append('\n');
                // The label is unique per call, so several LAST replacements in one data step do
                // not jump into each other's code.
                calculationClause.append(doneLoopLabel).append(':').append('\n');
                calculationClause.append("if (y lt 1 ) then do;").append('\n');
                calculationClause.append(workColumnName).append("=").append(firstParm).append(';').append('\n');
                calculationClause.append("end;").append('\n');
		calculationClause.append("else if (").append(buildFunction("KLENGTH",thirdParm)).append(" eq 0) then do;").append('\n');
		// Same splice cases as FIRST, using the last match. For 'abcabc' and 'bc' the loop stops
		// at y = 5, and 5+2-1 = 6 equals the source length, so the trailing case gives
		// KSUBSTR(source,1,4) plus 'X', which is 'abcaX'.
		calculationClause.append("if ((y eq 1 ) AND (findLen eq sourceLen)) then ").append(workColumnName).append("='';").append('\n');
                calculationClause.append("else if (y eq 1 ) then ").append(buildAssignmentFunctionLine(workColumnName, "KSUBSTR", firstParm, "y+findLen"));
                calculationClause.append("else if ((y+findLen-1) eq sourceLen ) then ").append(buildAssignmentFunctionLine(workColumnName, "KSUBSTR", firstParm, "1", "y-1"));
		calculationClause.append("else ").append(buildAssignmentFunctionLine(workColumnName, "KSTRCAT", buildFunction("KSUBSTR",firstParm, "1","y-1"), buildFunction("KSUBSTR", firstParm, "y+findLen"))).append("end;").append('\n');
                calculationClause.append("else do;").append('\n');
		calculationClause.append("if ((y eq 1 ) AND (findLen eq sourceLen)) then ").append(workColumnName).append("=").append(thirdParm).append(';').append('\n');
                calculationClause.append("else if (y eq 1 ) then ").append(buildAssignmentFunctionLine(workColumnName, "KSTRCAT", buildFunction("KTRIM", thirdParm), buildFunction("KSUBSTR",firstParm, "y+findLen")));
                calculationClause.append("else if ((y+findLen-1) eq sourceLen ) then ").append(buildAssignmentFunctionLine(workColumnName, "KSTRCAT", buildFunction("KSUBSTR", firstParm, "1", "y-1"), thirdParm));
		calculationClause.append("else ").append(buildAssignmentFunctionLine(workColumnName, "KSTRCAT", buildFunction("KSUBSTR", firstParm, "1", "y-1"), buildFunction("KTRIM", thirdParm), buildFunction("KSUBSTR", firstParm, "y+findLen"))).append("end;").append('\n');
	    }
	} else {
	    addParseError(dataErrorHandler, new Exception("Wrong number of operands for " + operation.getOperator()));
	}
        // The code is returned as string SAS code that writes the work column, even when no branch
        // produced any statements.
        resolvedOperand = ResolvedOperand.createSASCode(calculationClause.toString(), ResultType.string, workColumnName,
		true, workColumnIsInstantiated);
	return resolvedOperand;
    }

    /**
     * Operands are the source string and a 1-based word number. Words are separated by any run of
     * the characters in delims. For a word other than the first, the generated code removes the
     * word together with the delimiters before it; for the first word, it removes the word
     * together with the delimiters after it. A word number below 1, or too few words, leaves the
     * source unchanged.
     */
    public static ResolvedOperand constructRemoveWordAtTokenIndex(final CalculationOperation operation,
	    final String workColumnName, final List<ResolvedOperand> resolvedOperands,
	    final List<String> internalCalculatedColumnList, final DataErrorHandlerInterface dataErrorHandler) {
	boolean workColumnIsInstantiated = true;
	StringBuilder calculationClause = new StringBuilder();
	if (resolvedOperands.size() == 2) {
	    String doneLabel = makeUniqueName("done");
	    String unchangedLabel = makeUniqueName("unchanged");
	    if (internalCalculatedColumnList.contains(workColumnName)) {
		internalCalculatedColumnList.add(StringUtil.unescapeSasLiteral(workColumnName));
	    }
	    // The source is stored once in a unique temporary variable, because the code below reads
	    // it many times.
	    String firstParm = addTemporaryVarToAvoidMultipleEvaluations("sourceStr", resolvedOperands.get(0), calculationClause);
	    calculationClause.append("length ").append(workColumnName).append(" $")
                    .append(operation.getConstrainedResultantLength()).append(';').append('\n');
            // Fixed variable names (delims, index, start, skipct, len, index2, paramLen) are
            // reused by every generated block, and each block assigns them before reading them.
            calculationClause.append("delims=' .<(+&!$*);^-/,%|';").append('\n');
            // KVERIFY gives the position of the first character that is not a delimiter. A result
            // of 0 means the source holds only delimiters and therefore no word.
            calculationClause.append(buildAssignmentFunctionLine("index", "KVERIFY", firstParm, "delims"));
            calculationClause.append("if ((").append(resolvedOperands.get(1).getAsParameter()).append(
		    " lt 1) OR (index eq 0)) then goto ").append(unchangedLabel).append(';').append('\n');
            calculationClause.append(buildAssignmentFunctionLine(workColumnName, "KSUBSTR", firstParm, "index"));
	    // start tracks where the current position of the work column lies in the original source,
	    // because the work column is shortened as the walk proceeds.
	    calculationClause.append("start = index;").append('\n');
	    // skipct counts the words still to skip: one fewer than the requested word number.
	    calculationClause.append("skipct =").append(resolvedOperands.get(1).getAsParameter()).append(" - 1;").append('\n');
	    calculationClause.append("do while (skipct gt 0);").append('\n');
            // Each pass skips to the next delimiter, then past the delimiter run, adding each
            // offset to start. Running out of delimiters or of words jumps to the unchanged label.
            calculationClause.append(buildAssignmentFunctionLine("index", "KINDEXC", workColumnName, "delims"));
            calculationClause.append("if (index eq 0) then goto ").append(unchangedLabel).append(";").append('\n');
            calculationClause.append(buildAssignmentFunctionLine(workColumnName, "KSUBSTR", workColumnName, "index"));
	    calculationClause.append("start = start + index - 1;").append('\n');
            calculationClause.append(buildAssignmentFunctionLine("index", "KVERIFY", workColumnName, "delims"));
            calculationClause.append("if (index = 0) then goto ").append(unchangedLabel).append(";").append('\n');
            calculationClause.append(buildAssignmentFunctionLine(workColumnName, "KSUBSTR", workColumnName, "index"));
	    calculationClause.append("start = start + index - 1;").append('\n');
	    calculationClause.append("skipct = skipct - 1;").append('\n');
	    calculationClause.append("end;").append('\n');
            // After the loop the work column begins at the target word. index2 marks the delimiter
            // after it, so len becomes the word's length.
            calculationClause.append(buildAssignmentFunctionLine("index2", "KINDEXC", workColumnName, "delims"));
            calculationClause.append("if (index2 eq 0) then ").append(buildAssignmentFunctionLine("len", "KLENGTH", workColumnName));
            calculationClause.append("else len = index2 - 1;").append('\n');
	    // When the word is first, len is extended over the delimiters that follow it, so the
	    // remainder starts at the next word.
	    calculationClause.append("if (start eq 1) then do;").append('\n');
	    calculationClause.append("if (index2 ne 0) then do;").append('\n');
            calculationClause.append(buildAssignmentFunctionLine(workColumnName, "KSUBSTR", workColumnName, "len+1"));
            calculationClause.append(buildAssignmentFunctionLine("index", "KVERIFY", workColumnName, "delims"));
            calculationClause.append("if (index eq 0) then ").append(buildAssignmentFunctionLine("len","len + KLENGTH", workColumnName));
	    calculationClause.append("else len = len + index - 1;").append('\n');
	    calculationClause.append("end;").append('\n');
	    calculationClause.append("end;").append('\n');
	    // Otherwise index still holds the last delimiter-run offset, so start moves back over the
	    // delimiters before the word and len grows by the same amount. For 'red green blue' and
	    // word 2: start 5 and len 5 become start 4 and len 6.
	    calculationClause.append("else do;").append('\n');
	    calculationClause.append("len = len + index - 1;").append('\n');
	    calculationClause.append("start = start - index + 1;").append('\n');
	    calculationClause.append("end;").append('\n');
            // The select splices the source around the span [start, start+len-1]. Continuing the
            // example, paramLen is 14 and the span ends at 9, so the otherwise case joins 'red'
            // and KSUBSTR(source,10) = ' blue', giving 'red blue'.
            calculationClause.append(buildAssignmentFunctionLine("paramLen", "KLENGTH", firstParm)).append("select;").append('\n');
            // A span covering the whole source leaves a single blank in the work column.
            calculationClause.append("when ((start eq 1) AND (len eq paramLen)) ").append(workColumnName).append("= ' ';").append('\n');
            calculationClause.append("when (start eq 1) ").append(buildAssignmentFunctionLine(workColumnName, "KSUBSTR",firstParm, "start + len"));
            calculationClause.append("when ((start+len-1) eq paramLen) ").append(buildAssignmentFunctionLine(workColumnName, "KSUBSTR",firstParm,"1","start - 1" ));
            calculationClause.append("otherwise ").append(" ").append(buildAssignmentFunctionLine(workColumnName,"KSTRCAT",buildFunction("KSUBSTR", firstParm, "1", "start - 1"),buildFunction("KSUBSTR", firstParm, "start + len")));
	    calculationClause.append("end;").append('\n');
            calculationClause.append("goto ").append(doneLabel).append(";").append('\n');
	    // Both the early exits and the invalid-index case land here and copy the source unchanged.
	    calculationClause.append(unchangedLabel).append(":").append('\n');
	    calculationClause.append(workColumnName).append("=").append(firstParm).append(";").append('\n');
	    calculationClause.append(doneLabel).append(":").append('\n');
	} else {
	    addParseError(dataErrorHandler, new Exception("Wrong number of operands for " + operation.getOperator()));
	}
        return ResolvedOperand.createSASCode(calculationClause.toString(), ResultType.string, workColumnName,
		true, workColumnIsInstantiated);
    }

    boolean isConstantString(final ResolvedOperand ro) {
	return false;
    }

    /**
     * Replaces the word with KUPDATE at its start position. When no delimiter follows the word,
     * the length argument is the length of the rest of the string, so KUPDATE replaces through to the end of the string.
     */
    public static ResolvedOperand constructReplaceWordAtTokenIndex(final CalculationOperation operation,
	    final String workColumnName, final List<ResolvedOperand> resolvedOperands,
	    final List<String> internalCalculatedColumnList, final DataErrorHandlerInterface dataErrorHandler) {
	boolean workColumnIsInstantiated = true;
	StringBuilder calculationClause = new StringBuilder();
	if (resolvedOperands.size() == 3) {
	    String doneLabel = makeUniqueName("done");
	    String unchangedLabel = makeUniqueName("unchanged");
	    if (internalCalculatedColumnList.contains(workColumnName)) {
		internalCalculatedColumnList.add(StringUtil.unescapeSasLiteral(workColumnName));
	    }
	    // The source goes into a temporary variable, and the replacement is trimmed when padded,
	    // so its trailing blanks are not inserted.
	    String firstParm = addTemporaryVarToAvoidMultipleEvaluations("sourceStr", resolvedOperands.get(0), calculationClause);
	    String thirdParm = getAsParameterAndTrimIfNeeded(resolvedOperands.get(2), false);

	    calculationClause.append("length ").append(workColumnName).append(" $")
                    .append(operation.getConstrainedResultantLength()).append(';').append('\n'); //$NON-NLS-1$
            calculationClause.append("delims=' .<(+&!$*);^-/,%|';").append('\n'); //$NON-NLS-1$

            // Locates the first word, and the same loop as in constructRemoveWordAtTokenIndex
            // skips to the requested word while start tracks its position in the source.
            appendAssignmentFunctionLine(calculationClause,"index", "KVERIFY", firstParm, "delims");
            calculationClause.append("if ((").append(resolvedOperands.get(1).getAsParameter()).append(" lt 1) OR (index eq 0))" //$NON-NLS-1$ //$NON-NLS-2$
		    + "then goto ").append(unchangedLabel).append(';').append('\n'); //$NON-NLS-1$
            calculationClause.append(buildAssignmentFunctionLine(workColumnName, "KSUBSTR", firstParm, "index")); //$NON-NLS-1$
	    calculationClause.append("start = index;").append('\n'); //$NON-NLS-1$
	    calculationClause.append("skipct =").append(resolvedOperands.get(1).getAsParameter()).append(" - 1;").append('\n'); //$NON-NLS-1$ //$NON-NLS-2$
	    calculationClause.append("do while (skipct gt 0);").append('\n'); //$NON-NLS-1$
            calculationClause.append(buildAssignmentFunctionLine("index","KINDEXC", workColumnName, "delims"));
            calculationClause.append("if (index eq 0) then goto ").append(unchangedLabel).append(';').append('\n'); //$NON-NLS-1$
            calculationClause.append(buildAssignmentFunctionLine(workColumnName,"KSUBSTR", workColumnName, "index"));
	    calculationClause.append("start = start + index - 1;").append('\n'); //$NON-NLS-1$
            calculationClause.append(buildAssignmentFunctionLine("index", "KVERIFY", workColumnName, "delims"));
            calculationClause.append("if (index eq 0) then goto ").append(unchangedLabel).append(';').append('\n'); //$NON-NLS-1$
            calculationClause.append(buildAssignmentFunctionLine(workColumnName, "KSUBSTR", workColumnName, "index"));
	    calculationClause.append("start = start + index - 1;").append('\n'); //$NON-NLS-1$
	    calculationClause.append("skipct = skipct - 1;").append('\n'); //$NON-NLS-1$;
	    calculationClause.append("end;").append('\n'); //$NON-NLS-1$
            // KINDEXC on the remaining text finds the delimiter ending the word. When there is
            // none, the word runs to the end of the string.
            calculationClause.append(buildAssignmentFunctionLine("index","KINDEXC", workColumnName, "delims"));
            calculationClause.append("if (index = 0) then ").append(buildAssignmentFunctionLine(workColumnName,"KUPDATE", firstParm, "start", buildFunction("KLENGTH", workColumnName), thirdParm));
            // For 'red green blue', word 2 and replacement 'X': start is 5 and the delimiter is at
            // 6 in 'green blue', so KUPDATE replaces the 5 characters at position 5 with 'X',
            // giving 'red X blue'.
            calculationClause.append("else ").append(buildAssignmentFunctionLine(workColumnName,"KUPDATE", firstParm, "start", "index-1", thirdParm));
            calculationClause.append("goto ").append(doneLabel).append(';').append('\n'); //$NON-NLS-1$
	    // Invalid word numbers and missing words jump here and keep the source unchanged.
	    calculationClause.append(unchangedLabel).append(':').append('\n'); //$NON-NLS-1$
	    calculationClause.append(workColumnName).append("=").append(firstParm).append(';') //$NON-NLS-1$
		    .append('\n');
	    calculationClause.append(doneLabel).append(':');

	} else {
	    addParseError(dataErrorHandler, new Exception("Wrong number of operands for " + operation.getOperator())); //$NON-NLS-1$
	}
	return ResolvedOperand.createSASCode(calculationClause.toString(), ResultType.string, workColumnName,
		true, workColumnIsInstantiated);
    }

    public static ResolvedOperand constructReplaceSubstringAtIndex(final CalculationOperation operation,
	    final String workColumnName, final List<ResolvedOperand> resolvedOperands, final DataErrorHandlerInterface dataErrorHandler) {
	boolean workColumnIsInstantiated = true;
	StringBuilder calculationClause = new StringBuilder();
	if (resolvedOperands.size() == 2) {

	    calculationClause.append("length ").append(workColumnName).append(" $")
                    .append(operation.getConstrainedResultantLength()).append(';');
	} else {
	    addParseError(dataErrorHandler, new Exception("Wrong number of operands for " //$NON-NLS-1$
		    + operation.getOperator()));
	}
        return ResolvedOperand.createSASCode(calculationClause.toString(), ResultType.string, workColumnName,
		true, workColumnIsInstantiated);
    }

    /**
     * Emits NAME(a,b) and requires exactly two operands.
     */
    public static ResolvedOperand constructTwoOperandFunctionClause(final String actualOperator,
	    final ResultType resultType, final List<ResolvedOperand> resolvedOperands, final DataErrorHandlerInterface dataErrorHandler) {
	StringBuilder calculationClause = new StringBuilder();
	if (resolvedOperands.size() == 2) {
	    calculationClause.append(actualOperator);
	    calculationClause.append('('); //$NON-NLS-1$
	    calculationClause.append(resolvedOperands.get(0).getAsParameter());
	    calculationClause.append(',');
	    calculationClause.append(resolvedOperands.get(1).getAsParameter());
	    calculationClause.append(')'); //$NON-NLS-1$
	} else {
	    addParseError(dataErrorHandler, new Exception("Wrong number of operands for " + actualOperator));
	}
	return ResolvedOperand.createSASClause(calculationClause.toString(), resultType);
    }

    /**
     * Emits NAME(a,b,...) for two or more operands; MIN with x, y and z gives MIN(x,y,z). Fewer
     * than two is a wrong count.
     */
    public static ResolvedOperand constructTwoOrMoreOperandFunctionClause(final String actualOperator,
	    final ResultType resultType, final List<ResolvedOperand> resolvedOperands, final DataErrorHandlerInterface dataErrorHandler) {
	StringBuilder calculationClause = new StringBuilder();
	if (resolvedOperands.size() >= 2) {
	    calculationClause.append(actualOperator);
	    calculationClause.append('('); //$NON-NLS-1$
	    for (int operandIndex = 0; operandIndex < resolvedOperands.size(); operandIndex++) {
		calculationClause.append(resolvedOperands.get(operandIndex).getAsParameter());
		if (operandIndex < resolvedOperands.size() - 1) {
		    calculationClause.append(',');
		}
	    }
	    calculationClause.append(')'); //$NON-NLS-1$
	} else {
	    addParseError(dataErrorHandler, new Exception("Wrong number of operands for " + actualOperator));
	}
	return ResolvedOperand.createSASClause(calculationClause.toString(), resultType);
    }

    /**
     * Emits NAME(a,b,c) and requires exactly three operands.
     */
    public static ResolvedOperand constructThreeOperandFunctionClause(final String actualOperator,
	    final ResultType resultType, final List<ResolvedOperand> resolvedOperands, final DataErrorHandlerInterface dataErrorHandler) {
	StringBuilder calculationClause = new StringBuilder();
	if (resolvedOperands.size() == 3) {
	    calculationClause.append(actualOperator);
	    calculationClause.append('('); //$NON-NLS-1$
	    calculationClause.append(resolvedOperands.get(0).getAsParameter());
	    calculationClause.append(',');
	    calculationClause.append(resolvedOperands.get(1).getAsParameter());
	    calculationClause.append(',');
	    calculationClause.append(resolvedOperands.get(2).getAsParameter());
	    calculationClause.append(')'); //$NON-NLS-1$
	} else {
	    addParseError(dataErrorHandler, new Exception("Wrong number of operands for " + actualOperator));
	}
	return ResolvedOperand.createSASClause(calculationClause.toString(), resultType);
    }

    /**
     * Emits NAME(a,b,c,d) and requires exactly four operands; DHMS uses it.
     */
    public static ResolvedOperand constructFourOperandFunctionClause(final String actualOperator,
	    final ResultType resultType, final List<ResolvedOperand> resolvedOperands, final DataErrorHandlerInterface dataErrorHandler) {
	StringBuilder calculationClause = new StringBuilder();
	if (resolvedOperands.size() == 4) {
	    calculationClause.append(actualOperator);
	    calculationClause.append('('); //$NON-NLS-1$
	    calculationClause.append(resolvedOperands.get(0).getAsParameter());
	    calculationClause.append(',');
	    calculationClause.append(resolvedOperands.get(1).getAsParameter());
	    calculationClause.append(',');
	    calculationClause.append(resolvedOperands.get(2).getAsParameter());
	    calculationClause.append(',');
	    calculationClause.append(resolvedOperands.get(3).getAsParameter());
	    calculationClause.append(')'); //$NON-NLS-1$
	} else {
	    addParseError(dataErrorHandler, new Exception("Wrong number of operands for " + actualOperator));
	}
	return ResolvedOperand.createSASClause(calculationClause.toString(), resultType);
    }

    /**
     * Wraps the LIKE clause as NOT(...) and keeps that builder's error reporting.
     */
    public static ResolvedOperand constructNegatedLikeClause(final boolean wildStart, final boolean wildEnd, final List<ResolvedOperand> resolvedOperands,
	    final DataErrorHandlerInterface dataErrorHandler) {
	StringBuilder calculationClause = new StringBuilder();
	calculationClause.append("NOT"); //$NON-NLS-1$
	calculationClause.append('('); //$NON-NLS-1$
	ResolvedOperand resolvedOperand = constructLikeClause(wildStart, wildEnd, resolvedOperands, dataErrorHandler);
	calculationClause.append(resolvedOperand.getAsParameter());
	calculationClause.append(')'); //$NON-NLS-1$
        return ResolvedOperand.createSASClause(calculationClause.toString(), ResultType.bool);
    }

    /**
     * Emits KINDEX(s, t) GT 0, true wherever t occurs. Both operands are trimmed when padded.
     * KINDEX('hello','ll') is 3, so the test is true.
     */
    public static ResolvedOperand constructContains(final List<ResolvedOperand> resolvedOperands, final DataErrorHandlerInterface dataErrorHandler) {
        StringBuilder calculationClause = new StringBuilder();
        if (resolvedOperands.size() == 2) {
            ResolvedOperand resolvedOperand = constructMultiOperandStringFunctionClauseResultNotPadded("KINDEX",
                    ResultType.number, resolvedOperands, new boolean[] { true, true }, dataErrorHandler);
            calculationClause.append(resolvedOperand.getAsParameter());
            calculationClause.append(' ');
            calculationClause.append("GT"); //$NON-NLS-1$
            calculationClause.append(' ');
            calculationClause.append('0');
        } else {
            addParseError(dataErrorHandler, new Exception("Wrong operand count for matching clause.")); //$NON-NLS-1$
        }
        return ResolvedOperand.createSASClauseThatMustBeEnclosed(calculationClause.toString(), ResultType.bool);
    }

    /**
     * Builds the contains clause first and puts NOT directly in front of its parameter text.
     */
    public static ResolvedOperand constructNotContains(final List<ResolvedOperand> resolvedOperands,
            final DataErrorHandlerInterface dataErrorHandler) {
        StringBuilder calculationClause = new StringBuilder();
        if (resolvedOperands.size() == 2) {
            ResolvedOperand containsResolvedOperand = constructContains(resolvedOperands, dataErrorHandler);
            calculationClause.append("NOT");
            calculationClause.append(containsResolvedOperand.getAsParameter());
        } else {
            addParseError(dataErrorHandler, new Exception("Wrong operand count for notcontains clause.")); //$NON-NLS-1$
        }
        return ResolvedOperand.createSASClause(calculationClause.toString(), ResultType.bool);
    }

    /**
     * ExpressionHelper.prepareLike receives the wildStart and wildEnd flags together with the raw
     * pattern text.
     */
    public static ResolvedOperand constructLikeClause(final boolean wildStart, final boolean wildEnd,
	    final List<ResolvedOperand> resolvedOperands, final DataErrorHandlerInterface dataErrorHandler) {
	StringBuilder calculationClause = new StringBuilder();
	if (resolvedOperands.size() == 2) {
	    calculationClause.append(resolvedOperands.get(0));
	    calculationClause.append(' ');
	    calculationClause.append("LIKE"); //$NON-NLS-1$
	    calculationClause.append(' ');
	    String resolvedOperandString = resolvedOperands.get(1).getAsParameter();
            calculationClause.append(ExpressionHelper.prepareLike(wildStart, wildEnd, resolvedOperandString));
            // When the raw pattern contains ^ or %, an ESCAPE '^' clause is added after the
            // pattern. The test runs on the text before prepareLike, and a null pattern skips it.
            if (resolvedOperandString != null && (resolvedOperandString.indexOf('^') >= 0 || resolvedOperandString.indexOf('%') >= 0)) {
                calculationClause.append(' ');
                calculationClause.append("ESCAPE");
                calculationClause.append(' ');
                calculationClause.append("'^'");
                calculationClause.append(' ');
            }
	} else {
	    addParseError(dataErrorHandler, new Exception("Wrong operand count for matching clause."));
	}
	return ResolvedOperand.createSASClauseThatMustBeEnclosed(calculationClause.toString(), ResultType.bool);
    }

    /**
     * Emits NAME(a,b,...) for any operand count, including none, which gives NAME(). No count is
     * checked, so this builder never reports an error.
     */
    public static ResolvedOperand constructMultiOperandFunctionClause(final String actualOperator,
	    final ResultType resultType, final List<ResolvedOperand> resolvedOperands, final DataErrorHandlerInterface dataErrorHandler) {
	StringBuilder calculationClause = new StringBuilder();
	boolean alreadyWritten = false;
	calculationClause.append(actualOperator);
	calculationClause.append('('); //$NON-NLS-1$
	int sizeOfList = resolvedOperands.size();
	for (int index = 0; index < sizeOfList; index++) {
	    if (alreadyWritten) {
		calculationClause.append(',');
	    }
	    calculationClause.append(resolvedOperands.get(index).getAsParameter());
	    alreadyWritten = true;
	}
	calculationClause.append(')'); //$NON-NLS-1$
	return ResolvedOperand.createSASClauseThatMustBeEnclosed(calculationClause.toString(), resultType);
    }

    /**
     * stringResolvedOperands holds one trim flag per position. When there are more operands than
     * flags, the last flag is reused, so {true, false} with four operands checks only operand 0
     * for padding. The array must hold at least one flag; otherwise the index becomes -1. The
     * result is always marked not padded.
     */
    public static ResolvedOperand constructMultiOperandStringFunctionClauseResultNotPadded(
	    final String actualOperator, final ResultType resultType, final List<ResolvedOperand> resolvedOperands,
	    final boolean[] stringResolvedOperands, final DataErrorHandlerInterface dataErrorHandler) {
	StringBuilder calculationClause = new StringBuilder();
	boolean alreadyWritten = false;
	calculationClause.append(actualOperator);
	calculationClause.append('('); //$NON-NLS-1$
	int sizeOfList = resolvedOperands.size();
	for (int index = 0; index < sizeOfList; index++) {
	    if (alreadyWritten) {
		calculationClause.append(',');
	    }
	    int stringResolvedOperandsIndex = index;
	    if (stringResolvedOperandsIndex >= stringResolvedOperands.length) {
		stringResolvedOperandsIndex = stringResolvedOperands.length - 1;
	    }
	    if (stringResolvedOperands[stringResolvedOperandsIndex]) {
                // Only operands that are flagged and padded are wrapped in KTRIM. Unpadded
                // operands are passed as they are, even when flagged.
                if (resolvedOperands.get(index).isPadded()) {
                    calculationClause.append("KTRIM").append('(')
                            .append(resolvedOperands.get(index).getAsParameter()).append(')');
                } else {
                    calculationClause.append(resolvedOperands.get(index).getAsParameter());
                }
	    } else {
		calculationClause.append(resolvedOperands.get(index).getAsParameter());
	    }
	    alreadyWritten = true;
	}
	calculationClause.append(')'); //$NON-NLS-1$
	return ResolvedOperand.createSASClause(calculationClause.toString(), resultType, false);
    }

    /**
     * This method will build a multiple operand clause joined by the given operator.
     * Padded operands are trimmed before they are joined.
     * @param actualOperator is the operator placed between the operands.
     * @param resultType is the result type of the expression as a whole.
     * @param resolvedOperands is a list of the operands to be joined.
     * @return the properly constructed operand.
     */
    public static ResolvedOperand constructMultiOperandStringCalculationClause(final String actualOperator,
            final ResultType resultType, final List<ResolvedOperand> resolvedOperands,
            final DataErrorHandlerInterface dataErrorHandler) {

        // Joins the operands with the operator and trims padded ones first: "||" with padded a and
        // unpadded b gives "ktrim(a) || b". No operand count is checked.
        StringBuilder calculationClause = new StringBuilder();
        boolean alreadyWritten = false;
        int sizeOfList = resolvedOperands.size();
        for (int index = 0; index < sizeOfList; index++) {
            if (alreadyWritten) {
                calculationClause.append(' ').append(actualOperator).append(' ');
            }
            if (resolvedOperands.get(index).isPadded()) {
                calculationClause.append("ktrim(").append(resolvedOperands.get(index).getAsParameter()).append(")");
            } else {
                calculationClause.append(resolvedOperands.get(index).getAsParameter());
            }
            alreadyWritten = true;
        }
        return ResolvedOperand.createSASClauseThatMustBeEnclosed(calculationClause.toString(), resultType);
    }


    /**
     * Joins the operands with the operator and a space on each side: "AND" with a, b and c gives
     * "a AND b AND c". One operand gives just that operand, and an empty list gives an empty
     * clause. No count is checked.
     */
    public static ResolvedOperand constructMultiOperandCalculationClause(final String actualOperator,
	    final ResultType resultType, final List<ResolvedOperand> resolvedOperands, final DataErrorHandlerInterface dataErrorHandler) {
	StringBuilder calculationClause = new StringBuilder();
	boolean alreadyWritten = false;
	int sizeOfList = resolvedOperands.size();
	for (int index = 0; index < sizeOfList; index++) {
	    if (alreadyWritten) {
		calculationClause.append(' ').append(actualOperator).append(' ');
	    }
	    calculationClause.append(resolvedOperands.get(index).getAsParameter());
	    alreadyWritten = true;
	}
	return ResolvedOperand.createSASClauseThatMustBeEnclosed(calculationClause.toString(), resultType);
    }

    /**
     * Every builder reports problems here as Severe, queryFailed errors, and generation then
     * continues. The handler must not be null.
     */
    public static void addParseError(final DataErrorHandlerInterface dataErrorHandler, final Exception e) {
	DataError error = new DataError(ErrorLevel.Severe, ErrorType.queryFailed, e);
	dataErrorHandler.addError(error);
    }

    /**
     * Returns true only when the operator is one of the six total constants and the given
     * TotalType is its counterpart. Any other operator, a non-CalculationOperators operator or
     * null gives false.
     */
    public static boolean isTotalOfType(final OperatorInterface operator, final TotalType totalType) {
	boolean result = false;
	if (operator instanceof CalculationOperators) {
	    CalculationOperators calculationOperator = (CalculationOperators) operator;
	    switch (calculationOperator) {
	    case aggregatedGrandTotal:
		result = EqualsUtil.areEquals(totalType, TotalType.grandTotal);
		break;
	    case aggregatedCellTotal:
		result = EqualsUtil.areEquals(totalType, TotalType.cellTotal);
		break;
	    case aggregatedRowTotal:
		result = EqualsUtil.areEquals(totalType, TotalType.rowTotal);
		break;
	    case aggregatedColumnTotal:
		result = EqualsUtil.areEquals(totalType, TotalType.columnTotal);
		break;
	    case aggregatedColumnSubtotal:
		result = EqualsUtil.areEquals(totalType, TotalType.columnSubtotal);
		break;
	    case aggregatedRowSubtotal:
		result = EqualsUtil.areEquals(totalType, TotalType.rowSubtotal);
		break;
	    default:
		result = false;
		break;
	    }
	}
	return result;
    }

    /**
     * Length rule fixed by the constant's declaration.
     */
    @Override
    public LengthCalculationDefinition getLengthCalculationDefintion() {
	return this._lengthCalculationDefinition;
    }

    /**
     * Reports the third constructor argument: true for the detail-value operators such as
     * firstValue and percentile.
     */
    @Override
    public boolean operandsAlwaysRefersToDetailValue() {
        return this._operandsAlwaysRefersToDetailValues;
    }

    /**
     * Reads operand 1 (the code text, single-quote encoded), operand 3 (the name of a ResultType
     * constant) and an optional operand 4 (the length); operands 0 and 2 are not read. It writes
     * an optional length statement and then assigns the decoded text, re-escaped as a SAS literal,
     * to the work column.
     */
    public static ResolvedOperand constructSasCode(final List<ResolvedOperand> resolvedOperands,
	    final String workColumnName, final boolean useVarCharLengthSyntax, List<String> internalCalculatedColumnList, final DataErrorHandlerInterface dataErrorHandler) {

	StringBuilder calculationClause = new StringBuilder();
	ResultType myResultType = ResultType.unknown;

        // The work column is registered before the count check, so it is listed even when the
        // operands are rejected.
        internalCalculatedColumnList.add(StringUtil.unescapeSasLiteral(workColumnName));

	int size = resolvedOperands.size();
	if (size >= 4) {
	    String codeXref = resolvedOperands.get(1).getAsParameter();
	    codeXref = StringUtil.unencodeSingleQuoteString(codeXref);

	    String resultTypeStr = resolvedOperands.get(3).getAsParameter();
	    try {
		// valueOf needs the exact constant name. Any other text throws IllegalArgumentException,
		// which is caught here, and the result type stays unknown.
		myResultType = ResultType.valueOf(resultTypeStr);
	    } catch (IllegalArgumentException e) {
		// leave things unchanged.
	    }
	    // Defaults to 0 when only four operands are given. Integer.parseInt throws
	    // NumberFormatException for non-numeric length text, and nothing here catches it.
	    int constrainedResultLength = 0;
	    if (size >= 5) {
		String lengthStr = resolvedOperands.get(4).getAsParameter();
                constrainedResultLength = Integer.parseInt(lengthStr);
	    }

	    calculationClause.append(buildLengthStatement(myResultType, workColumnName, useVarCharLengthSyntax, constrainedResultLength));

	    calculationClause.append(workColumnName);
	    calculationClause.append("="); //$NON-NLS-1$
	    calculationClause.append(' ');
	    calculationClause.append(StringUtil.escapeSasLiteral(codeXref));
	    calculationClause.append(';').append('\n'); //$NON-NLS-1$
	} else {
	    addParseError(dataErrorHandler, new Exception("Wrong number of operands for " + sasCode)); //$NON-NLS-1$
	}

	return ResolvedOperand.createSASCodeConditional(calculationClause.toString(), myResultType,
		workColumnName, true);
    }

    private static StringBuilder buildLengthStatement(final ResultType myResultType, final String workColumnName,
	    final boolean useVarCharLengthSyntax, final int constrainedResultLength) {
	// Writes "length w $n;" only for a string result type. For every other type it returns an
	// empty builder, so numeric columns get no length statement.
	StringBuilder retval = new StringBuilder();
	if (myResultType == ResultType.string) {

            retval.append("length ").append(workColumnName);
	    retval.append(" ");
	    retval.append("$").append(constrainedResultLength);
	    retval.append(';').append('\n');
	}
	return retval;
    }

    @Override
    public String toString() {
        // intFunc reports "int", the name the lookup methods and error messages use. Enum.valueOf
        // and name() still use "intFunc", because they ignore toString.
        if(EqualsUtil.areEquals(this, CalculationOperators.intFunc)){
            return "int";
        } else {
            return super.toString();
        }
    }
}
