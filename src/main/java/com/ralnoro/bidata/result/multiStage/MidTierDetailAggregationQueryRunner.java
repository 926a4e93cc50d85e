/*
 * Collapses the detail rows of the query's grand-total source result into a single row holding one
 * aggregated value per kept column. The constructor captures that source result from the query
 * properties. initialize first builds the output column list, dropping non-categorical columns
 * that have no matching measure. It then walks every row of each column, filling sum, min, max,
 * count and distinct-value accumulators in one pass, and keeps the one named by the column's
 * defined aggregation. Linked columns read their cells from the column named by the link,
 * categorical columns get a null value, and unrecognised aggregation names raise one warning after
 * all columns are done.
 */
package com.ralnoro.bidata.result.multiStage;

import com.ralnoro.bidata.error.DataError;
import com.ralnoro.bidata.error.ErrorLevel;
import com.ralnoro.bidata.error.ErrorType;
import com.ralnoro.bidata.query.QueryProperties;
import com.ralnoro.bidata.query.datastep.DataStepOperators;
import com.ralnoro.bidata.result.AbstractSingleResultComposite;
import com.ralnoro.bidata.result.ColumnInfoInterface;
import com.ralnoro.bidata.result.InternalResultInterface;
import com.ralnoro.bidata.result.internalResult.InternalResult;
import com.ralnoro.bidata.util.EqualsUtil;
import com.ralnoro.bidata.util.MathUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * MidTierDetailAggregationQueryRunner 
 * Aggregates the detail rows of the internal result used for grand total determination into a single row
 * of aggregated values (e.g. countDistinct, aggregatable rows / count).
 * 
 */
public class MidTierDetailAggregationQueryRunner extends AbstractSingleResultComposite {
    /**
     * Source rows to collapse. They are captured once in the constructor, so the grand-total
     * source must already be set on the query properties when this runner is built.
     */
    private InternalResultInterface _internalResultToAggregate = null;
    private QueryProperties _queryProperties = null;
    
    
    public MidTierDetailAggregationQueryRunner(QueryProperties queryProperties){
        _queryProperties = queryProperties;
        _internalResultToAggregate = queryProperties.getInternalResultForGrandTotalDetermination();
    }
    
    /**
     * Builds the one-row result in two passes over the columns: the first fixes the output columns
     * and the second computes the values. Both passes must apply the same skip test, or values
     * land in the wrong output column.
     */
    @Override
    public void initialize() {
        int columnCount = _internalResultToAggregate.getColumnCount();
        List <ColumnInfoInterface> columnInfoList = new ArrayList <ColumnInfoInterface>();
        for (int columnIndex = 0; columnIndex < columnCount; columnIndex++) {
            ColumnInfoInterface columnInfo = _internalResultToAggregate.getColumnInfo(columnIndex);
            // non categorical columns without a matching measure are left out of the aggregated result
            boolean skipColumn = MidTierAggregationHelper.skipColumn(columnInfo, _queryProperties);
            if (!skipColumn) {
                columnInfoList.add(columnInfo);
            }
        }
        
        InternalResult internalResult = new InternalResult(_queryProperties, columnInfoList);
        // Unless the aggregatableDetailCount operator is in use, count cells are taken to hold 0
        // or 1 per row, so a count is formed by summing the cells. With the operator, a count is
        // the number of numeric cells: cells 3.0, a string and 5.0 give count 2 and countMissing
        // 1.
        boolean countIsRepresentedWithZeroOne = true;
        if (_queryProperties.isDataStepOperatorUsed(DataStepOperators.aggregatableDetailCount)){
            countIsRepresentedWithZeroOne = false;
        }
        // Position in the output row. It advances only for kept columns, so it trails columnIndex
        // once any column has been skipped.
        int internalResultColumnIndex = 0;
        // Any column can set this flag; it is reported once after the loop, not once per column.
        boolean unsupportedAggregation = false;
        for (int columnIndex = 0; columnIndex < columnCount; columnIndex++) {
            Double aggregatedValue = null;

            // Sum, min and max start at NaN and the counts start at zero. With no rows these
            // starting values are used as they are, so sum, min and max come back NaN and the
            // counts come back 0.
            Double aggregatedSum = Double.NaN;
            Double aggregatedCount = 0.0;
            Double aggregatedTotalCount = 0.0;
            Double aggregatedCountMissing = 0.0;
            Double aggregatedMin = Double.NaN;
            Double aggregatedMax = Double.NaN;
            int rowCount = 0;
            ColumnInfoInterface columnInfo = _internalResultToAggregate.getColumnInfo(columnIndex);
            Set <Object> distinctValues = new HashSet <Object>();
           
            // Categorical columns are not aggregated and keep a null value in the output row.
            if (!columnInfo.getIsUsageCategorical()) {
                // NaN is the value kept when the aggregation name is null or not recognised.
                aggregatedValue = Double.NaN;
                String aggregation = columnInfo.getDefinedAggregation();
                // One pass per column fills every accumulator; only the one matching the defined
                // aggregation is used afterwards.
                for (int rowIndex = 0; rowIndex < _internalResultToAggregate.getTotalRowCount(); rowIndex++) {
                    rowCount++;
                    
                    // The raw object, not its numeric form, goes into the distinct set, so a null
                    // cell or a string counts as a distinct value of its own.
                    Object cellValue = _internalResultToAggregate.getCellAt(rowIndex, columnIndex);
                    
                    // The linked column's cell replaces this column's cell for every accumulator,
                    // not only for the distinct set. If no column carries the linked name, the
                    // value becomes null and is treated as non-numeric.
                    if (hasLinkedColumn(columnInfo)){
                        cellValue = getLinkedColumnCellValue(columnInfo, _internalResultToAggregate, rowIndex);
                    }
                    
                 // use a set to collect distinct values as we walk the column
                    distinctValues.add(cellValue);

                    // Anything that is not a Double, including null and strings, enters the
                    // numeric accumulators as NaN.
                    Double cellDouble = Double.NaN;
                    if (cellValue instanceof Double) {
                        cellDouble = (Double)cellValue;
                    }
                    // used for sum and average
                    aggregatedSum = MathUtil.sum(aggregatedSum, cellDouble);
                    
                    aggregatedMin = MathUtil.min(aggregatedMin,cellDouble);
                    aggregatedMax = MathUtil.max(aggregatedMax,cellDouble);
                    // totalCount counts every row, whether the cell is missing or not.
                    aggregatedTotalCount++;
                    
                    if (countIsRepresentedWithZeroOne){
                        aggregatedCount = MathUtil.sum(aggregatedCount, cellDouble);
                        // In 0/1 mode the missing tally is built by summing this column's cells,
                        // and only when the column's aggregation is countMissing.
                        if (EqualsUtil.areEquals(aggregation,  "countMissing")) {  
                            aggregatedCountMissing = MathUtil.sum(aggregatedCountMissing, cellDouble);
                        }
                    }
                    else{
                        // In the other mode, a row adds to count when its cell is numeric and adds
                        // to countMissing otherwise.
                        if (!cellDouble.isNaN()){
                            aggregatedCount++;
                        }
                        else{
                            aggregatedCountMissing++;
                        }
                    }
                }
                
                if (EqualsUtil.areEquals(aggregation,  "min")) {
                    aggregatedValue = aggregatedMin;
                } else if (EqualsUtil.areEquals(aggregation,  "max")) {
                    aggregatedValue = aggregatedMax;
                } else if (EqualsUtil.areEquals(aggregation,  "sum")) {
                    aggregatedValue = aggregatedSum;
                } else if (EqualsUtil.areEquals(aggregation,  "totalCount")) {
                    aggregatedValue = aggregatedTotalCount;
                } else if (EqualsUtil.areEquals(aggregation,  "count")) {
                    aggregatedValue = aggregatedCount;
                } else if (EqualsUtil.areEquals(aggregation,  "average")) {
                    // The divisor is every row walked, missing cells included: cells 2.0, 4.0 and
                    // a missing cell divide the sum by 3, not 2.
                    aggregatedValue = MathUtil.dividedBy(aggregatedSum, (double) rowCount);
                } else if (EqualsUtil.areEquals(aggregation,  "countDistinct")) {
                    aggregatedValue = Double.valueOf(distinctValues.size());
                } else if (EqualsUtil.areEquals(aggregation,  "countMissing")) {
                    aggregatedValue = aggregatedCountMissing;
                }
                else if(aggregation != null){
                    unsupportedAggregation = true;
                }
            }
            // Repeats the skip test from the first pass so the value goes into the matching output
            // column; skipped columns add nothing to the row.
            boolean skipColumn = MidTierAggregationHelper.skipColumn(columnInfo, _queryProperties);
            if (!skipColumn) {
                internalResult.addAggregatedValue(internalResultColumnIndex,aggregatedValue);
                internalResultColumnIndex++;
            }
        }
        
        // A single warning covers all columns with unsupported aggregations, whose output values
        // stay NaN.
        if (unsupportedAggregation) {
            DataError dataError = new DataError(ErrorLevel.Warn, ErrorType.missingValuesReportedForAggregatedValues, new Exception("unsupported aggregation reporting missing value"));
            _queryProperties.getDataErrorHandler().addError(dataError);
        }
        // The built row becomes this runner's result through the inherited field.
        _result = internalResult; 
    }
    
    /**
     * check for linked column Identifier in columnInfo.
     * 
     * @param columnInfo - columnInfo being checked for a linked identifier
     * @return linkedIdentifier - boolean
     */
    public boolean hasLinkedColumn(ColumnInfoInterface columnInfo) {
        // True only for a non-null column info whose linked identifier list has at least one
        // entry.
        boolean result = false;
        if (columnInfo != null){
            List<String> linkedColumnIdentifierList = columnInfo.getLinkedColumnIdentifierList();
            if (linkedColumnIdentifierList != null && linkedColumnIdentifierList.size() > 0){
                result = true;
            }
        }
        return result;
    }

    /**
     * get linked column Identifier for columnInfo. 
     * Uses the first entry in columnInfo.getLinkedColumnIdentifierList()
     * 
     * @param columnInfo - columnInfo being checked for a linked identifier string
     * @return String linked column identifier
     */
    public String getLinkedColumnIdentifier(ColumnInfoInterface columnInfo) {
        // Returns the first linked identifier, or null when the column info is null or has no
        // linked entries.
        String result = null;
        if (columnInfo != null){
            List<String> linkedColumnIdentifierList = columnInfo.getLinkedColumnIdentifierList();
            if (linkedColumnIdentifierList != null && linkedColumnIdentifierList.size() > 0){
                return linkedColumnIdentifierList.get(0);
            }
        }
        return result;
    }
    
    /**
     * get linked column cell value for columnInfo, internalResult, rowIndex. Usually columnInfo is the
     * value column and the linked column is the display column. 
     * 
     * @param columnInfo - columnInfo being checked for a linked identifier 
     * @param internalResultToAggregate - internalResult that will be walked to gather up values
     * @param rowIndex - rowIndex that we are interested in
     * @return cell value
     */
    public Object getLinkedColumnCellValue(ColumnInfoInterface columnInfo, InternalResultInterface internalResultToAggregate,int rowIndex) {
        // Scans the columns for the first whose name equals the linked identifier. The scan runs
        // on every call, so aggregating a linked column costs one column scan per row.
        Object result = null;
        
        String identifier = getLinkedColumnIdentifier(columnInfo);
        int columnCount = internalResultToAggregate.getColumnCount();
        boolean foundMatch = false;
        int matchingColumnIndex = 0;
        for (int columnIndex = 0; columnIndex < columnCount; columnIndex++) {
            ColumnInfoInterface testColumnInfo = internalResultToAggregate.getColumnInfo(columnIndex);
            if (testColumnInfo != null){
                if (EqualsUtil.areEquals(identifier, testColumnInfo.getName())){
                    foundMatch = true;
                    matchingColumnIndex = columnIndex;
                    break;
                }
            }
        }
        // When no column matches, the result is null rather than an error.
        if (foundMatch){
            result = internalResultToAggregate.getCellAt(rowIndex, matchingColumnIndex);
        }
        return result;
    }
}
