/*
 * Collapses a result whose rows are already partial aggregates into one row of grand-total values
 * by folding each non-categorical column across its rows. Every source column is kept in the
 * output. For each column, the first row's cell seeds the value and later rows are combined with
 * min, max or sum according to the defined aggregation, so sum, count and totalCount partials all
 * add up. Other aggregations yield NaN, categorical columns yield null, and nothing is built when
 * the query is flagged to stop.
 */
package com.ralnoro.bidata.result.multiStage;

import com.ralnoro.bidata.query.QueryHelper;
import com.ralnoro.bidata.query.QueryProperties;
import com.ralnoro.bidata.result.AbstractSingleResultComposite;
import com.ralnoro.bidata.result.ColumnInfoInterface;
import com.ralnoro.bidata.result.InternalResultInterface;
import com.ralnoro.bidata.result.internalResult.InternalResult;
import com.ralnoro.bidata.util.EqualsUtil;
import com.ralnoro.bidata.util.MathUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * MidTierPartiallyAggregatedAggregationQueryRunner for AllRows grand totals when the initial query is at 
 * partially aggregated result nodes (e.g. group in [5, TOP]).
 * 
 * Note: this is a very limited implementation that only supports min, max, sum, totalCount and count;
 * other aggregations (e.g. average, countDistinct) are reported as missing values.
 */
public class MidTierPartiallyAggregatedAggregationQueryRunner extends AbstractSingleResultComposite {
    /**
     * The three fold operations. Count and totalCount reuse sumAggregation because partial counts
     * add together.
     */
    enum MidTierAggregation {
        sumAggregation,
        minAggregation,
        maxAggregation
    };

    /**
     * Partial-aggregate rows to fold, captured once at construction from the query properties.
     */
    private InternalResultInterface _internalResultToAggregate = null;
    private QueryProperties _queryProperties = null;
    
    
    public MidTierPartiallyAggregatedAggregationQueryRunner(QueryProperties queryProperties){
        _queryProperties = queryProperties;
        _internalResultToAggregate = queryProperties.getInternalResultForGrandTotalDetermination();
    }
    
    @Override
    public void initialize() {
        // When execution should stop, _result is left untouched and no output row is built.
        if (QueryHelper.shouldQueryStopExecution(_queryProperties)) {
            return;
        }
        
        // No column is skipped here, so output column indexes equal source column indexes.
        int columnCount = _internalResultToAggregate.getColumnCount();
        List <ColumnInfoInterface> columnInfoList = new ArrayList <ColumnInfoInterface>();
        for (int columnIndex = 0; columnIndex < columnCount; columnIndex++) {
            ColumnInfoInterface columnInfo = _internalResultToAggregate.getColumnInfo(columnIndex);
            columnInfoList.add(columnInfo);
        }
        
        InternalResult internalResult = new InternalResult(_queryProperties, columnInfoList);
        for (int columnIndex = 0; columnIndex < columnCount; columnIndex++) {
            ColumnInfoInterface columnInfo = _internalResultToAggregate.getColumnInfo(columnIndex);
            Double resultValue = null;
            if (!columnInfo.getIsUsageCategorical()) {
                resultValue = Double.NaN;
                // An empty source or an unsupported aggregation leaves the value at NaN.
                if (_internalResultToAggregate.getTotalRowCount() > 0L && supportedAggregation(columnInfo)){
                    // Row 0 seeds the fold instead of an identity value; a non-numeric first cell
                    // leaves the seed at NaN.
                    Object cellValue = _internalResultToAggregate.getCellAt(0L, columnIndex);
                    if (cellValue instanceof Double) {
                        resultValue = (Double)cellValue;
                    }
                    MidTierAggregation midTierAggregation = getAggregationToUse(columnInfo);
                    // Folds rows 1 onward into the seed. For example, count partials 4, 6 and 2
                    // give 4 + 6 + 2 = 12 through sumAggregation.
                    for (int rowIndex = 1; rowIndex < _internalResultToAggregate.getTotalRowCount(); rowIndex++) {
                        cellValue = _internalResultToAggregate.getCellAt(rowIndex, columnIndex);
                        Double cellDouble = Double.NaN;
                        if (cellValue instanceof Double) {
                            cellDouble = (Double)cellValue;
                        }
                        switch(midTierAggregation){
                        case sumAggregation:   
                            resultValue = MathUtil.sum(resultValue, cellDouble);
                            break;
                        case minAggregation:
                            resultValue = MathUtil.min(resultValue,cellDouble);
                            break;
                        case maxAggregation:
                            resultValue = MathUtil.max(resultValue,cellDouble);
                            break;
                        default:
                            resultValue = Double.NaN;
                            break;
                        }
                    }
                }
            }
            internalResult.addAggregatedValue(columnIndex,resultValue);
        }
        _result = internalResult; 
    }
    
    /**
     * True only for min, max, sum, totalCount and count; average, countDistinct, null and any
     * other name give false.
     */
    private boolean supportedAggregation(ColumnInfoInterface columnInfo){
        boolean result = false;
        String aggregation = columnInfo.getDefinedAggregation();
        if (EqualsUtil.areEquals(aggregation,  "min")) {
            result = true;
        } else if (EqualsUtil.areEquals(aggregation,  "max")) {
            result = true;
        } else if (EqualsUtil.areEquals(aggregation,  "sum")) {
            result = true;
        } else if (EqualsUtil.areEquals(aggregation,  "totalCount")) {
            result = true;
        } else if (EqualsUtil.areEquals(aggregation,  "count")) {
            result = true;
        }
        else if (EqualsUtil.areEquals(aggregation,  "average")) {
            result = false;
        } else if (EqualsUtil.areEquals(aggregation,  "countDistinct")) {
            result = false;
        }
       
        return result;
    }
    
    /**
     * min and max map to their own folds; every other name, including count and totalCount, falls
     * back to summing.
     */
    private MidTierAggregation getAggregationToUse(ColumnInfoInterface columnInfo){
        MidTierAggregation midTierAggregation = MidTierAggregation.sumAggregation;
        
        String aggregationString = columnInfo.getDefinedAggregation();
        if (EqualsUtil.areEquals(aggregationString, "min")){
            midTierAggregation = MidTierAggregation.minAggregation;
        } 
        else if (EqualsUtil.areEquals(aggregationString, "max")){
            midTierAggregation = MidTierAggregation.maxAggregation;
        }
        
        return midTierAggregation;
    }
}
