package com.ralnoro.bidata.query.filter.expression.function;

import com.ralnoro.bidata.datasource.DataSourceComponentInterface;
import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.query.ColumnSet;
import com.ralnoro.bidata.util.EqualsUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * An expression of type keyword.
 */
public class FilterKeywordOperand 
implements FilterOperandInterface {

    /**
     * Holds the single keyword this operand stands for; equality and hashing rest on it alone.
     */
    private FilterKeyword _keyword;

    public static final FilterKeywordOperand ALL_KEYWORD = new FilterKeywordOperand(FilterKeyword.ALL);
    public static final FilterKeywordOperand NONE_KEYWORD = new FilterKeywordOperand(FilterKeyword.NONE);
    public static final FilterKeywordOperand MIN_KEYWORD = new FilterKeywordOperand(FilterKeyword.MIN);
    public static final FilterKeywordOperand MAX_KEYWORD = new FilterKeywordOperand(FilterKeyword.MAX);
    public static final FilterKeywordOperand LEADING_KEYWORD = new FilterKeywordOperand(FilterKeyword.LEADING);
    public static final FilterKeywordOperand LEADING_AND_TRAILING_KEYWORD = 
        new FilterKeywordOperand(FilterKeyword.LEADING_AND_TRAILING);
    public static final FilterKeywordOperand TRAILING_KEYWORD = new FilterKeywordOperand(FilterKeyword.TRAILING);
    public static final FilterKeywordOperand FIRST_KEYWORD = new FilterKeywordOperand(FilterKeyword.FIRST);
    /**
     * The constant name is used as it stands and still wraps the LAST keyword.
     */
    public static final FilterKeywordOperand LARST_KEYWORD = new FilterKeywordOperand(FilterKeyword.LAST);
    public static final FilterKeywordOperand DOUBLE_KEYWORD = new FilterKeywordOperand(FilterKeyword.DOUBLE);
    public static final FilterKeywordOperand DATE_KEYWORD = new FilterKeywordOperand(FilterKeyword.DATE);
    public static final FilterKeywordOperand TIME_KEYWORD = new FilterKeywordOperand(FilterKeyword.TIME);
    public static final FilterKeywordOperand DATETIME_KEYWORD = new FilterKeywordOperand(FilterKeyword.DATETIME);
    public static final FilterKeywordOperand NO_USER_SELECTION_DOUBLE = 
        new FilterKeywordOperand(FilterKeyword.NO_USER_SELECTION_DOUBLE);
    public static final FilterKeywordOperand NO_USER_SELECTION_STRING = 
        new FilterKeywordOperand(FilterKeyword.NO_USER_SELECTION_STRING);

    /**
     * Copy Constructor.
     * @param that The instance to copy.
     */
    public FilterKeywordOperand(final FilterKeywordOperand that) {
        // Copies only the keyword reference, which is enough because enum values are shared
        // singletons.
        _keyword = that._keyword;
    }

    /**
     * Construct the keyword operand from its string representation.
     * @param operandToken The string representation of the keyword; unmatched values become unknown.
     */
    public FilterKeywordOperand(final String operandToken) {
        // An unrecognised or null token yields unknown, so this constructor never leaves the
        // keyword null.
        _keyword = FilterKeyword.getFilterKeyword(operandToken);
    }

    /**
     * Construct the keyword operand from a keyword.
     * @param operandToken The keyword of the operand.
     */
    public FilterKeywordOperand(final FilterKeyword operandToken) {
        // A null keyword is accepted here, and toString would then throw when it dereferences it.
        _keyword = operandToken;
    }

    /**
     * List of keyword operands to use for "no user selection".
     * @return list to use as match option.
     */
    public static List<FilterKeywordOperand> getKeywordsForNoUserSelection() {


        // A new list is built on each call, so callers may change it without affecting the shared
        // constants.
        final List<FilterKeywordOperand> keywordOperandList = new ArrayList<FilterKeywordOperand>();
        keywordOperandList.add(NONE_KEYWORD);
        keywordOperandList.add(NO_USER_SELECTION_DOUBLE);
        keywordOperandList.add(NO_USER_SELECTION_STRING);

        return keywordOperandList;
    }

    /**
     * Make a copy of this operand.
     * @return Returns a new operand that matches this one.
     */
    @Override
    public FilterOperandInterface makeCopy() {
        return new FilterKeywordOperand(this);
    }

    /**
     * Define the way an enum appears when written to a string.
     * @return Returns the string representation of the enum keyword.
     */
    @Override
    public String toString() {
        // Throws if the keyword is null, which only the FilterKeyword constructor can allow.
        return _keyword.toString();
    }

    /**
     * Construct an expression string for the current operand.
     * @return The expression value.
     */
    @Override
    public String getExpressionAsString() {
        return toString();
    }

    /**
     * Since there is no data item represented in a keyword then do nothing.  Kept for implementing the 
     * FilterOperandInterface interface.
     * @param dataItemIdentifier Not used.
     */
    @Override
    public void markDataItemAsUnbinned(final String dataItemIdentifier) { }

    /**
     * Constructs a WHERE clause based on the current operand.
     * @param lasrColumnSet The current data set description for which the WHERE clause is being constructed.
     * @param dataErrorHandler The error handler to provide if there are errors generated.
     * @return There is never an expression so return empty string.
     */
    @Override
    public String constructWhereClause(final ColumnSet lasrColumnSet, final DataErrorHandlerInterface dataErrorHandler) {
        // A keyword names no column, so each WHERE clause form returns an empty string for the
        // caller to combine.
        final StringBuilder result = new StringBuilder();
        return result.toString();
    }

    /**
     * Constructs a WHERE clause based on the current operand.
     * @param lasrColumnSet The current data set description for which the WHERE clause is being constructed.
     * @param dataErrorHandler The error handler to provide if there are errors generated.
     * @param isExpressionUnbinned Signals if the parent expression is the unbinned one or not, for possible variations of
     *                             where clause if required. Not used in this method.
     * @return There is never an expression so return empty string.
     */
    @Override
    public String constructWhereClause(final ColumnSet lasrColumnSet, final DataErrorHandlerInterface dataErrorHandler,
            final boolean isExpressionUnbinned) {
        final StringBuilder result = new StringBuilder();
        return result.toString();
    }

    /**
     * Constructs a WHERE clause based on the current operand.
     * @param lasrColumnSet The current data set description for which the WHERE clause is being constructed.
     * @param column An array of the data source items.
     * @param gatheredReferencedColumnList A list of referenced columns, not currently used.
     * @param dataErrorHandler The error handler to provide if there are errors generated.
     * @return There is never an expression so return empty string.
     */
    @Override
    public String constructWhereClause(final ColumnSet lasrColumnSet, final List<DataSourceComponentInterface> column, 
    		final List<String> gatheredReferencedColumnList, final DataErrorHandlerInterface dataErrorHandler) {
        final StringBuilder result = new StringBuilder();
        return result.toString();
    }

    /**
     * Constructs a WHERE clause based on the current operand.
     * @param lasrColumnSet The current data set description for which the WHERE clause is being constructed.
     * @param column An array of the data source items.
     * @param gatheredReferencedColumnList A list of referenced columns, not currently used.
     * @param dataErrorHandler The error handler to provide if there are errors generated.
     * @param isExpressionUnbinned Signals if the parent expression is the unbinned one or not, for possible variations of
     *                             where clause if required. Not used in this method.
     * @return There is never an expression so return empty string.
     */
    @Override
    public String constructWhereClause(final ColumnSet lasrColumnSet, final List<DataSourceComponentInterface> column, 
            final List<String> gatheredReferencedColumnList, final DataErrorHandlerInterface dataErrorHandler, 
            final boolean isExpressionUnbinned) {
        final StringBuilder result = new StringBuilder();
        return result.toString();
    }

    /**
     * Gets the comparison value list.
     * @param  filterOperator Can be ignored.
     * @param  modeledColumnName Can be ignored.
     * @return Always an empty list.
     */
    @Override
    public List<String> getComparisonValueList(final FilterOperators filterOperator, final String modeledColumnName) {
        // A new empty list is returned on each call, so callers can add to it without side
        // effects.
        final List<String> result = new ArrayList<String>();
        return result;
    }
    
    /**
     * Clean the current expression for the possible missing tokens that signal that an item was 
     * removed from the data source and is being recovered during the import process.
     * Nothing to do for a keyword.
     * @param lasrColumnSet Data set information used to determine if a column is actually missing.
     * @param dataErrorHandler Error handling because if we come across missing columns then we need 
     *         to signal errors.
     */
    @Override
    public void cleanExpressionForMissing(final ColumnSet lasrColumnSet, final DataErrorHandlerInterface dataErrorHandler) {
        
    } 

    /**
     * Clean the current expression for the possible typecasts, trim, upper, lower, etc. to apply to constant operands.
     * Nothing to do for a keyword.
     * @param hasUpperOperator Operator to upper case a value.  Expressed as an action prior to fliter.
     * @param hasTrimOperator Operator to trim a value.  Expressed as an action prior to filter.
     * @param outsideLocaleDetails Locale formatting properties.  Expressed as an action prior to filter.
     */
    @Override
    public void cleanExpressionForConstantModifiers(final boolean hasUpperOperator, final boolean hasTrimOperator, 
            final Locale outsideLocaleDetails) {

    }    

    /**
     * Indicate if filter expression is not referencing any columns (is only keywords or constants).
     * @return For this instance the answer is always true.
     */
    @Override
    public boolean isOnlyConstants() {
        // A keyword never references a column, which lets callers treat it like a constant.
        return true;
    }
    
    /**
     * This is the "equalto" check for whether this operand is equal to another operand.
     * @param  aThat Compare this operand to another one.
     * @return Return value indicates the result of the check.
     */
    @Override
    public boolean equals(final Object aThat) {
        boolean result = false;
        if (this == aThat) {
            result = true;
        } else if (!(aThat instanceof FilterKeywordOperand)) {
            result = false;
        } else {
            final FilterKeywordOperand that = (FilterKeywordOperand)aThat;
            // Two operands are equal when they hold the same keyword, whatever instance they are.
            result = EqualsUtil.areEquals(this._keyword, that._keyword);
        } 
        return result;
    }

    /**
     * The hash code definition for the current instance.
     * @return A hash integer value for the current operand.
     */
    @Override
    public int hashCode() {
        int result = 0;
        if(_keyword != null) {
            // A null keyword hashes to 0, consistent with equals treating two null keywords as
            // equal.
            result += _keyword.hashCode();
        }
        return result;
    }

}
