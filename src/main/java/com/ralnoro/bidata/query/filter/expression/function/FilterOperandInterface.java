package com.ralnoro.bidata.query.filter.expression.function;

import com.ralnoro.bidata.datasource.DataSourceComponentInterface;
import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.query.ColumnSet;

import java.util.List;
import java.util.Locale;

/**
 * Interface class for an operand within a data filter expression.
 */
public interface FilterOperandInterface {

    /**
     * Defines how the the expression should appear as a string.
     * @return The string view of the expression.
     */
    @Override
    public String toString();
    
    /**
     * This method creates a copy of the current filter expression operand.
     * @return The new expression cloned from this one.
     */
    public FilterOperandInterface makeCopy();
    
    /**
     * Constructs an expression from the current instance.
     * @return The expression string description.
     */
    public String getExpressionAsString();

    /**
     * This method flags the current expression as having an unbinned column operand, so that it will be differentiated from
     * other expressions using the same dataItemName in the WHERE Clause construction.
     * @param dataItemName The name of the column to mark.
     */
    public void markDataItemAsUnbinned(final String dataItemName);

    /**
     * Constructs a WHERE clause based on the current operand.
     * @param lasrColumnSet The current data set description for which the WHERE clause is being constructed.
     * @param dataErrorHandler The error handler to provide if there are errors generated.
     * @return The WHERE clause.
     */
    public abstract String constructWhereClause(final ColumnSet lasrColumnSet, 
            final DataErrorHandlerInterface dataErrorHandler);

    /**
     * Constructs a WHERE clause based on the current operand.
     * @param lasrColumnSet The current data set description for which the WHERE clause is being constructed.
     * @param dataErrorHandler The error handler to provide if there are errors generated.
     * @param isExpressionUnbinned Whether the filter that contains this operand has been marked as referencing an unbinned column.
     * @return The WHERE clause.
     */
    public abstract String constructWhereClause(final ColumnSet lasrColumnSet, 
            final DataErrorHandlerInterface dataErrorHandler, final boolean isExpressionUnbinned);

    /**
     * Constructs a WHERE clause based on the current operand.
     * @param lasrColumnSet The current data set description for which the WHERE clause is being constructed.
     * @param column An array of the data source items.
     * @param gatheredReferencedColumnList A list of referenced columns.
     * @param dataErrorHandler The error handler to provide if there are errors generated.
     * @return The WHERE clause.
     */
    public abstract String constructWhereClause(final ColumnSet lasrColumnSet, 
            final List<DataSourceComponentInterface> column, final List<String> gatheredReferencedColumnList, 
            final DataErrorHandlerInterface dataErrorHandler);

    /**
     * Constructs a WHERE clause based on the current operand.
     * @param lasrColumnSet The current data set description for which the WHERE clause is being constructed.
     * @param column An array of the data source items.
     * @param gatheredReferencedColumnList A list of referenced columns.
     * @param dataErrorHandler The error handler to provide if there are errors generated.
     * @param isExpressionUnbinned Whether the filter that contains this operand has been marked as referencing an unbinned column.
     * @return The WHERE clause.
     */
    public abstract String constructWhereClause(final ColumnSet lasrColumnSet, 
            final List<DataSourceComponentInterface> column, final List<String> gatheredReferencedColumnList, 
            final DataErrorHandlerInterface dataErrorHandler, final boolean isExpressionUnbinned);

    /**
     * Gets the list of comparison values for the given operator and column.
     * @param filterOperator One of the internal operators.
     * @param modeledColumnName The name of the column to view for comparison.
     * @return The comparison values.
     */
    public List<String> getComparisonValueList(final FilterOperators filterOperator, final String modeledColumnName);
    
    /**
     * Clean the current expression for the possible missing tokens that signal that an item was 
     * removed from the data source and is being recovered during the import process.
     * @param lasrColumnSet Data set information used to determine if a column is actually missing.
     * @param dataErrorHandler Error handling because if we come across missing columns then we need 
     *         to signal errors.
     */
    public void cleanExpressionForMissing(final ColumnSet lasrColumnSet, final DataErrorHandlerInterface dataErrorHandler);

    /**
     * Clean the current expression for the possible typecasts, trim, upper, lower, etc. to apply to constant operands.
     * @param hasUpperOperator Operator to upper case a value.  Expressed as an action prior to fliter.
     * @param hasTrimOperator Operator to trim a value.  Expressed as an action prior to filter.
     * @param outsideLocaleDetails Locale formatting properties.  Expressed as an action prior to filter.
     */
    public void cleanExpressionForConstantModifiers(final boolean hasUpperOperator, final boolean hasTrimOperator, 
            final Locale outsideLocaleDetails);

    /**
     * Indicate if filter expression is not referencing any columns (is only keywords or constants).
     * @return Signal if the current expression is not pointing to any columns.
     */
    public boolean isOnlyConstants(); 
        
}
