package com.ralnoro.bidata.query.filter;

import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.query.filter.expression.function.FilterOperandInterface;
import com.ralnoro.bidata.query.filter.expression.function.FilterOperation;
import com.ralnoro.bidata.query.filter.expression.function.FilterOperators;
import com.ralnoro.bidata.query.filter.expression.function.GenericFilterOperand;
import com.ralnoro.bidata.result.ColumnInfoInterface;
import com.ralnoro.bidata.result.InternalResultInterface;
import com.ralnoro.bidata.result.rank.ColumnValueRowLookup;
import com.ralnoro.bidata.util.EqualsUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * A helper for providing access to publicly useful functionality associated with {@link Filter}s.
 *
 */
public class FilterHelperForResults {


    /*
     * This method returns the cardinality (number of unique combination) of the categorical items that are qualifying
     * to become a part of the filter condition with in specified {@link InternalResult}.
     * @param internalResult The internal result for which the cardinality of categorical items are being requested
     * @return The cardinality (number of unique combination) of the categorical items that are qualifying
     * to become a part of the filter condition with in specified {@link InternalResult}
    */
    public static int getCategoryCardinalityForVisibleItems(InternalResultInterface internalResult) {
        int count = 0;

        if (internalResult != null) {

            // Even though we may have many unique category items, they could belong to a measure dimension (e.g. in crosstab),
            // so really the rest of the values essentially co-occur with the first row
            // Let's take the first row as example to build a filter for all rows, and use the total row count to expand the domain
            // to the size of the entire results. This should guarantee a ceiling on the # of possibilities.

            long rowCount = internalResult.getTotalRowCount();
            int categoryCountOnSampleRow = getNumberOfUniquelyQualifyingCategorialItemsOnRow(internalResult);

            // Row count times the number of identifying columns gives an upper bound. For example,
            // 50 rows and 2 category columns give 100. The result is cast to int, so a very large
            // product will overflow.
            count = (int) (rowCount * categoryCountOnSampleRow);
        }

        return count;
    }

    /*
     * This method returns the filter operation for the given {@link InternalResult} which when applied to filter
     * the dataset will result in the same data that is being presented to the user in the view. If there are no
     * categorical columns it returns a filter matching everything, and if there are no rows a filter matching nothing.
     * @param internalResult The internal result for which the simplified filter is being requested
     * @param dataErrorHandler The handler for errors encountered while building the filter
     * @return The filter operation for the given {@link InternalResult} which will cause the dataset to be filtered
     * and have the same data that is being presented to the user in the view
    */
    public static FilterOperation getSimplyBuiltFilterForVisibleItems(InternalResultInterface internalResult, DataErrorHandlerInterface dataErrorHandler) {


        FilterOperation filterOperation = new FilterOperation();

        // This runs before the null check, but numberOfCategoricalColumns handles null itself and
        // returns 0.
        int numberOfCategoricalColumns = numberOfCategoricalColumns(internalResult);

        if (internalResult != null) {

            // An empty result gives a filter that matches nothing, because no row is visible.
            if (internalResult.getTotalRowCount() > 0) {

                // Case of no categorical columns within result
                if (numberOfCategoricalColumns == 0) {
                    filterOperation = new FilterOperation(FilterOperators.booleanMatchesEverything);
                }
                // Case of one categorical column within result
                else if (numberOfCategoricalColumns == 1) {
                    // One identifying column means a single IN list over that column is enough to
                    // cover every row.
                    int columnIndex = getFirstDesiredColumnForFilterPartition(internalResult);
                    filterOperation = getFilterUsingInOnSingleColumn(columnIndex, internalResult, dataErrorHandler);
                }
                // Case of multiple categorical columns within the result
                else {

                    List<FilterOperation> filterOperationList = new ArrayList<FilterOperation>();

                    long rowCount = internalResult.getTotalRowCount();

                    // Each row becomes an AND of equalities, and the rows are then joined with OR.
                    // The size of this filter grows with the number of rows times the number of
                    // columns.
                    for (int rowIndex = 0; rowIndex < rowCount; rowIndex++) {
                        FilterOperation rowFilterOperation = getFilterForCategorialItemsOnRow(internalResult, rowIndex, dataErrorHandler);

                        filterOperationList.add(rowFilterOperation);
                    }

                    if (filterOperationList.size() == 1) {
                        filterOperation = filterOperationList.get(0);
                    } else if (filterOperationList.size() > 1) {
                        filterOperation = new FilterOperation(FilterOperators.or, filterOperationList);
                    }

                }
            } else {
                filterOperation = new FilterOperation(FilterOperators.booleanMatchesNothing);
            }
        }
        return filterOperation;
    }

    /**
     * Returns the index of the first column that contributes to unique identification. If no such
     * column exists it returns 0, so callers should check numberOfCategoricalColumns first.
     */
    public static int getFirstDesiredColumnForFilterPartition(InternalResultInterface result) {

        int returnValue = 0;
        int columnCount = result.getColumnCount();

        for (int columnIndex = 0; columnIndex < columnCount; columnIndex++) {
            ColumnInfoInterface columnInfo = result.getColumnInfo(columnIndex);

            if ((columnInfo != null) && (columnInfo.contributesToUniqueIdentification())) {
                returnValue = columnIndex;
                break;
            }
        }

        return returnValue;
    }

    /**
     * Return filter operation with IN with a single column
     * @param columnIndex the index of the column whose values are used
     * @param result the result supplying the column values
     * @param dataErrorHandler the handler for errors encountered while building the filter
     * @return the IN filter operation, or an empty filter operation if the column has no info
     */
    public static FilterOperation getFilterUsingInOnSingleColumn(int columnIndex, InternalResultInterface result, DataErrorHandlerInterface dataErrorHandler) {


        long rowCount = result.getTotalRowCount();

        FilterOperation filterOperation = new FilterOperation();

        List<FilterOperandInterface> filterOperandList = new ArrayList<FilterOperandInterface>();

        ColumnInfoInterface columnInfo = result.getColumnInfo(columnIndex);

        if (columnInfo != null) {

            // The level name is preferred, and the plain column name is used only when there is no
            // level name.
            String name = columnInfo.getLevelName();
            if (name == null) {
                name = columnInfo.getName();
            }

            FilterOperandInterface operandDataItem = GenericFilterOperand.getInstanceFromDataItemIdentifier(name, dataErrorHandler);
            // The data item has to be the first operand of the IN list, followed by the values to
            // match.
            filterOperandList.add(operandDataItem);


            for (int rowIndex = 0; rowIndex < rowCount; rowIndex++) {
                Object valueAtCell = result.getCellAt(rowIndex, columnIndex);

                // Null cells are skipped, so rows with a null in this column are not matched by
                // the filter. Duplicate values are added once per row.
                if (valueAtCell != null) {

                    FilterOperandInterface cellValueOperand = GenericFilterOperand.getInstanceEscapingStrings(valueAtCell);

                    filterOperandList.add(cellValueOperand);
                }
            }

            filterOperation = FilterOperation.getInstance(FilterOperators.in, filterOperandList);
        }

        return filterOperation;
    }

    /**
     * Builds an IN over the distinct column values that occur on at least one of the given rows.
     * Each value is listed once, in the order of the lookup.
     */
    public static FilterOperation getFilterUsingInOnSingleColumn(ColumnValueRowLookup columnValueRowLookup,
                                                                 List<Integer> incomingRowIndiceList, DataErrorHandlerInterface dataErrorHandler) {

        int uniqueValueCount = columnValueRowLookup.getCardinalityOfColumn();

        List<FilterOperandInterface> filterOperandList = new ArrayList<FilterOperandInterface>();

        String name = columnValueRowLookup.getColumnName();
        FilterOperandInterface operandDataItem = GenericFilterOperand.getInstanceFromDataItemIdentifier(name, dataErrorHandler);
        filterOperandList.add(operandDataItem);

        for (int uniqueValueIndex = 0; uniqueValueIndex < uniqueValueCount; uniqueValueIndex++) {

            List<Integer> uniqueValueRowIndices = columnValueRowLookup.getRowIndices(uniqueValueIndex);

            List<Integer> examinationRowsLeft = getRowIndiceListSubsettedByAnother(incomingRowIndiceList, uniqueValueRowIndices);

            // A value is added only if one of its rows is among the incoming rows.
            if (examinationRowsLeft.size() > 0) {

                Object valueAtCell = columnValueRowLookup.getUniqueValue(uniqueValueIndex);

                if (valueAtCell != null) {
                    FilterOperandInterface cellValueOperand = GenericFilterOperand.getInstanceEscapingStrings(valueAtCell);
                    filterOperandList.add(cellValueOperand);
                }
            }
        }

        FilterOperation filterOperation = FilterOperation.getInstance(FilterOperators.in, filterOperandList);

        return filterOperation;
    }


    /*
     * This method returns the number of categorical columns within the given InternalResult
     * @param internalResult The internal result for which the number of categorical columns needs to be returned
     * @return The number of categorical columns within the given InternalResult
    */
    public static int numberOfCategoricalColumns(InternalResultInterface internalResult) {
        int categoricalColumnCount = 0;

        if (internalResult != null) {
            int columnCount = internalResult.getColumnCount();

            for (int columnIndex = 0; columnIndex < columnCount; columnIndex++) {
                ColumnInfoInterface columnInfo = internalResult.getColumnInfo(columnIndex);

                if ((columnInfo != null) && (columnInfo.contributesToUniqueIdentification())) {
                    categoricalColumnCount++;
                }

            }
        }
        return categoricalColumnCount;
    }

    /*
     * This method returns the number of uniquely qualifying categorical items on a row of the given
     * {@link InternalResult}, i.e. the number of columns contributing to unique identification
     * @param internalResult The internal result for which the number of uniquely qualifying categorial items
     * need to be returned
     * @return The number of uniquely qualifying categorical items (e.g., last name and title) which as a combination
     * will identify the unique values present on particular row
    */
    public static int getNumberOfUniquelyQualifyingCategorialItemsOnRow(InternalResultInterface internalResult) {
        int count = 0;

        if (internalResult != null) {
            int columnCount = internalResult.getColumnCount();

            for (int columnIndex = 0; columnIndex < columnCount; columnIndex++) {

                ColumnInfoInterface columnInfo = internalResult.getColumnInfo(columnIndex);

                if ((columnInfo != null) && (columnInfo.contributesToUniqueIdentification())) {

                    count++;
                }
            }
        }

        return count;
    }

    /*
     * This method returns the filter operation based on columns data which qualify to be used for the filter expression
     * @param internalResult The internal result for which the filter is being requested
     * @param rowIndex The index of the row for which the filter operation is being requested
     * @param dataErrorHandler The handler for errors encountered while building the filter
     * @return The filter operation based on columns data which qualify to be used for the filter expression
     * to return back same result
    */
    public static FilterOperation getFilterForCategorialItemsOnRow(InternalResultInterface internalResult, int rowIndex, DataErrorHandlerInterface dataErrorHandler) {
        FilterOperation filterOperation = new FilterOperation();

        List<FilterOperation> filterOperationList = new ArrayList<FilterOperation>();

        int columnCount = internalResult.getColumnCount();

        for (int columnIndex = 0; columnIndex < columnCount; columnIndex++) {
            ColumnInfoInterface columnInfo = internalResult.getColumnInfo(columnIndex);

            // Only identifying columns form the row key. A null cell adds no condition, which
            // widens the match for that row.
            if ((columnInfo != null) && (columnInfo.contributesToUniqueIdentification())) {

                String name = columnInfo.getName();
                Object valueAtCell = internalResult.getCellAt(rowIndex,
                                                              columnIndex);

                if (valueAtCell != null) {
                    FilterOperandInterface operandDataItem = GenericFilterOperand.getInstanceFromDataItemIdentifier(name, dataErrorHandler);
                    FilterOperandInterface cellValueOperand = GenericFilterOperand.getInstanceEscapingStrings(valueAtCell);

                    FilterOperation equalsFilterOperation = new FilterOperation(FilterOperators.eqExact, operandDataItem, cellValueOperand);
                    filterOperationList.add(equalsFilterOperation);
                }
            }
        }

        // If every key cell is null, the result is an empty FilterOperation.
        if (filterOperationList.size() == 1) {
            filterOperation = filterOperationList.get(0);
        } else if (filterOperationList.size() > 1) {
            filterOperation = new FilterOperation(FilterOperators.and, filterOperationList);
        }
        return filterOperation;
    }


    /**
     * Returns the indices of the examination list that also appear in the subset list
     *
     * @param examinationIndiceList row indices that are being examined
     * @param subsetIndiceList      row indices to match against
     * @return list of indices from the examination list that are present in the subset list,
     * in the order of the subset list
     */
    public static List<Integer> getRowIndiceListSubsettedByAnother(List<Integer> examinationIndiceList,
                                                                   List<Integer> subsetIndiceList) {
        List<Integer> subsettedList = new ArrayList<Integer>();

        int subsetCount = subsetIndiceList.size();
        int examinationCount = examinationIndiceList.size();


        // The outer loop runs over the subset list, so the output follows subset order. The break
        // stops a match from being added twice when the examination list has duplicates. The cost
        // is O(n*m).
        for (int subsetIndex = 0; subsetIndex < subsetCount; subsetIndex++) {

            for (int examinationIndex = 0; examinationIndex < examinationCount; examinationIndex++) {

                if (EqualsUtil.areEquals(examinationIndiceList.get(examinationIndex), subsetIndiceList.get(subsetIndex))) {
                    subsettedList.add(examinationIndiceList.get(examinationIndex));
                    break;
                }
            }
        }

        return subsettedList;
    }

}
