/*
 * Runs the query locally with its period measures stripped out, then appends period-calculation
 * columns whose values come from TimeFrameInfo objects built from those period measures. The
 * constructor prepares the time frame infos, optional prequeries and the underlying result, and
 * initialize must run before any cell is read so each time frame info can compute from that
 * result. Columns are addressed as one space: the underlying result's columns come first, and
 * indices past them map onto the period measure list.
 */
package com.ralnoro.bidata.result.postAggregate;

import com.ralnoro.bidata.query.QueryProperties;
import com.ralnoro.bidata.result.AbstractSingleResultComposite;
import com.ralnoro.bidata.result.ColumnInfoInterface;
import com.ralnoro.bidata.result.InternalResultInterface;
import com.ralnoro.bidata.result.ResultQueryRunnerFactory;
import com.ralnoro.bidata.result.invalid.InvalidColumnInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * This is a hybrid class that attaches the given period calculations in the query to be executed locally.
 *
 */
public class MidTierPeriodCalculationQueryRunner extends AbstractSingleResultComposite {
    
    /**
     * Kept so initialize can hand the query to each time frame info and use it for timing logs.
     */
    private QueryProperties _queryProperties;
    
    List<PeriodMeasure> _periodMeasureList;
    
    /**
     * The constructor replaces this initial empty list with the one built from the period
     * measures.
     */
    List<TimeFrameInfo> _periodDateInfoList=new ArrayList<TimeFrameInfo>();
    
    InternalResultInterface _periodResult;
    
    public MidTierPeriodCalculationQueryRunner(QueryProperties queryProperties){
        _queryProperties=queryProperties;
        _periodMeasureList = _queryProperties.getPeriodMeasuresList();
        _periodDateInfoList = PeriodHelper.createPeriodDateAssociatedInfoList(_periodMeasureList);
        PeriodHelper.determineTypeOfTimeframePerTimeFrameInfo(queryProperties, _periodDateInfoList);
        // Runs on the original query before the copy below is made, so that copy is taken from the
        // query as it stands after this call.
        PeriodHelper.addOrFindIdentifierInOriginalQueryForAttemptedGatherOnData(queryProperties, _periodDateInfoList);
        
        QueryProperties partiallyAggregatedQueryDefinition=new QueryProperties(queryProperties);
        // With the period measures removed, the underlying result holds only the base columns, and
        // period values are computed locally from it.
        partiallyAggregatedQueryDefinition.removePeriodMeasures();
        attachPrequeriesIfNeededForOptimization(partiallyAggregatedQueryDefinition, _periodDateInfoList);
        _result = ResultQueryRunnerFactory.getInternalQueryRunner(partiallyAggregatedQueryDefinition);
    }

    /**
     * For each TimeFrameInfo that is not a real timeframe but is a coherent one, a prequery is
     * built from a copy of the query, if the query limits ask for this optimization.
     * @param queryProperties queryProperties represents the original query
     * @param periodDateInfoList represents the time frame infos of the period measures
     */
    public void attachPrequeriesIfNeededForOptimization(QueryProperties queryProperties, List<TimeFrameInfo> periodDateInfoList){
        // Prequeries are built only when the query limits enable this optimization; otherwise each
        // time frame info works from the main result alone.
        if (queryProperties.getQueryLimits().getOptimizePeriodCalculationsWithFirstRun()){
            for(TimeFrameInfo timeFrameInfo:periodDateInfoList){
                if (timeFrameInfo!=null && !timeFrameInfo.isRealTimeframe() && timeFrameInfo.isCoherentTimeframe()){
                    // Each qualifying time frame info gets its own fresh copy of the query to
                    // build its prequery on.
                    QueryProperties newPrequeryProperties=new QueryProperties(queryProperties);
                    timeFrameInfo.buildSynthesizeTimeframePrequery(newPrequeryProperties);
                }
            }
        }
    }
    
    /** 
     * Initialize the data. This must be called before any
     * functions on the class can be reliably called.
     */
    @Override
    public void initialize(){
        // The superclass is initialized first, so the underlying result can be read by the time
        // frame infos below.
        super.initialize();
        long startTime = System.currentTimeMillis();
        
        for(TimeFrameInfo periodDateInfo:_periodDateInfoList){
            // A time frame info that has a prequery initializes it before computing from the
            // preliminary result; both branches end with the same call.
            if (periodDateInfo.prequeryExists()){
                periodDateInfo.initializePrequeryIfItExists();
                periodDateInfo.initializeOffPreliminaryResult(_result,_queryProperties);
            }
            else{
                periodDateInfo.initializeOffPreliminaryResult(_result,_queryProperties);
            }
        }
        
        _queryProperties.debugLogTime(startTime,System.currentTimeMillis(),this.getClass());
    }
    
    /* (non-Javadoc)
     * @see com.ralnoro.bidata.result.AbstractSingleResultComposite#getColumnCount()
     */
    @Override
    public int getColumnCount() {
        int columnCount=_result.getColumnCount();
        for(TimeFrameInfo periodDateInfo:_periodDateInfoList){
            columnCount+=periodDateInfo.getColumnCount();
        }
        return columnCount;
    }

    /* (non-Javadoc)
     * @see com.ralnoro.bidata.result.AbstractSingleResultComposite#getColumnInfo(int)
     */
    @Override
    public ColumnInfoInterface getColumnInfo(int columnIndex) {
        if (columnIndex<_result.getColumnCount()){
            return _result.getColumnInfo(columnIndex);
        }
        
        // Shifts the index into the period measure range: with 5 base columns, index 6 becomes 1,
        // the second period measure.
        columnIndex -=_result.getColumnCount();
        
        if (columnIndex<_periodMeasureList.size()){
            return new PostAggregateCalculationColumnInfo(_periodMeasureList.get(columnIndex).getMeasureColumn());
        }
        
        // Indices past both ranges yield an InvalidColumnInfo instead of throwing.
        return new InvalidColumnInfo();
        
    }

    /* (non-Javadoc)
     * @see com.ralnoro.bidata.result.AbstractSingleResultComposite#getCellAt(long, int)
     */
    @Override
    public Object getCellAt(long row, int columnIndex) {
        // Stays null when the measure has no time frame info, the index is out of range, or the
        // identifier is not found.
        Object returnedObject=null;
        if (columnIndex<_result.getColumnCount()){
            return _result.getCellAt(row, columnIndex);
        }
        
        columnIndex -=_result.getColumnCount();
        if (columnIndex<_periodMeasureList.size()){
            PeriodMeasure periodMeasure=_periodMeasureList.get(columnIndex);
            TimeFrameInfo timeFrameInfo=periodMeasure.getPeriodDateInfo();
            
            if (timeFrameInfo!=null){
                int columnInPeriodDateIndex=timeFrameInfo.getColumnIndexForIdentifier(periodMeasure.getName());
                // -1 signals that the time frame info has no column for this measure's name.
                if (columnInPeriodDateIndex!=-1){
                    returnedObject=timeFrameInfo.getCellAt(row, columnInPeriodDateIndex);
                }
            }
        }
        
        return returnedObject;
    }

}
