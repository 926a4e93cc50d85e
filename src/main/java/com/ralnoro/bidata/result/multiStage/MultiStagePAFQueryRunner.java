package com.ralnoro.bidata.result.multiStage;

import com.ralnoro.bidata.query.QueryHelper;
import com.ralnoro.bidata.query.QueryProperties;
import com.ralnoro.bidata.query.RankDefinition;
import com.ralnoro.bidata.query.datastep.DataStepOperation;
import com.ralnoro.bidata.query.datastep.DataStepOperators;
import com.ralnoro.bidata.query.datastep.DataSteps;
import com.ralnoro.bidata.query.filter.Filter;
import com.ralnoro.bidata.query.filter.expression.function.FilterDomain;
import com.ralnoro.bidata.result.InternalResultInterface;
import com.ralnoro.bidata.result.ResultHelper;
import com.ralnoro.bidata.result.ResultQueryRunnerFactory;
import com.ralnoro.bidata.result.RowMetadata;
import com.ralnoro.bidata.result.copyOfResult.CopyOfResultWithMaxRows;
import com.ralnoro.bidata.result.postAggregate.AggregateFilterQueryRunner;
import com.ralnoro.bidata.result.secondStageAggregation.AbstractColumnAlignedMultipleResultsCombinedToOne;

import java.util.ArrayList;
import java.util.List;

/**
 * MultiStagePAFQueryRunner for any require grand totals in the presence of a postAggregate filter.
 * 
 * Performs query operations to either remove postAggregate filter for grand totals or subset after postAggregate filter in front of the
 * grand totals in cases where allOther was not requested.
 */
public class MultiStagePAFQueryRunner extends AbstractColumnAlignedMultipleResultsCombinedToOne {
    InternalResultInterface _filteredResult = null;
    /**
     * Construct result with for group ('Candy','Yogurt',...)
     * and limit 3 [2013,PAKISTAN,...]
     * 
     * @param queryProperties - properties defining the query being executed
     */
    public MultiStagePAFQueryRunner(QueryProperties queryProperties){
        super(queryProperties);
        
        // The filtered query runs without rowTotal and asks for the unfiltered row count, so later
        // steps can tell whether the filter dropped rows.
        QueryProperties filteredPostAggregateQueryProperties = new QueryProperties(queryProperties);
        filteredPostAggregateQueryProperties.removeDataStepsMatchingOperator(DataStepOperators.rowTotal);
        filteredPostAggregateQueryProperties.addDataStepOperation(new DataStepOperation(DataStepOperators.requestRowCountWithoutFilter));
        setupForDetailIfDetail(filteredPostAggregateQueryProperties);
        
        _filteredResult = new AggregateFilterQueryRunner(filteredPostAggregateQueryProperties);
        addResult(_filteredResult);
    }
    
    /**
     * setup query properties for detail when originating query is detail
     * 
     * @param queryProperties - properties for client request... we are looking for detail
     */
    public void setupForDetailIfDetail(QueryProperties queryProperties){
        if (queryProperties.isDetail()){
            boolean categoricalCountDistinctColumnsNotForTransfer = true;
            queryProperties.attachCountDistinctCategoricalToCountDistinctDetailHierarchies(categoricalCountDistinctColumnsNotForTransfer);
        }
    }
    
    
    @Override
    public void initialize() {
        if (QueryHelper.shouldQueryStopExecution(_queryProperties)) {
            return;
        }
        
        // Must run first. allOtherActuallyNeeded and the grand total setup both read
        // _filteredResult, which this call initializes.
        super.initialize(); // this sets up, and initializes filteredResult.
        
        if (allOtherActuallyNeeded(_queryProperties, _filteredResult)) {
            setupAllOther();    
        } 
    
        if (grandTotalsNeeded(_queryProperties)) {
            // When allOther is requested, the totals before the filter are kept as is. Otherwise
            // the total is recomputed from the filtered rows.
            if (_queryProperties.allOtherRequestedOnPostAggregateFilter()) {
                setupGrandTotalsNotSubsettingByPostAggregateFilter();
            } else {
                setupGrandTotalsSubsettingByPostAggregateFilter();
            }
        }
    }
    
    /**
     * For case of ({CHINA [allOther]},'Call Center',...)
     */
    public void setupAllOther() {
        QueryProperties allOtherQueryProperties = new QueryProperties(_queryProperties);

        Filter rankFilter = _queryProperties.getDataDetailRankFiltersCurrentlyApplied();
        // Without a rank filter already applied, the allOther query is limited to the filter
        // representing all ranks.
        if(!rankFilter.isFilterDefined()){
            rankFilter = _queryProperties.getDetailFilterRepresentingAllRanks();
            allOtherQueryProperties.addDetailFilterToDataAndBrush(rankFilter);
        }
        allOtherQueryProperties.setInternalResultForAllOtherDetermination(_filteredResult);
        // Totals, post aggregate filters, rank and detail are removed so the query yields one
        // aggregated row per group key, marked as the Other row.
        allOtherQueryProperties.removeAllTotals();
        allOtherQueryProperties.removePostAggregateFilters();
        allOtherQueryProperties.removeRank();
        allOtherQueryProperties.markHierarchyLevelsForGrandTotal();
        allOtherQueryProperties.clearDetail();
        Filter filterForOther = new Filter();
        
        List <String> identifiersForWhichWeAreOther = new ArrayList <String>();
        identifiersForWhichWeAreOther.add("ALL_GROUP_BY_KEY");
        allOtherQueryProperties.markAllRowsWithRowMetadata(RowMetadata.getInstanceForOther(identifiersForWhichWeAreOther, filterForOther));
        
      
        // The allOther result is initialized here, before addResult, because this runs after
        // super.initialize has already initialized the results added earlier.
        InternalResultInterface allOtherQuery = ResultQueryRunnerFactory.getInternalQueryRunner(allOtherQueryProperties);

        allOtherQuery.initialize();
        addResult(allOtherQuery);
    }
    
    /**
     * all other is needed if it requested and the filter is truncating rows or rank is truncating data or any
     * rank filter is defined
     * 
     * @param queryProperties - query properties for the request
     * @param postAggregateFilterResult the result (filtered or not)
     * @return boolean - TRUE when the calculation of the allOther row should be carried out
     */
    public static boolean allOtherActuallyNeeded(QueryProperties queryProperties, InternalResultInterface postAggregateFilterResult) {
        boolean allOtherRequest = queryProperties.allOtherRequestedOnPostAggregateFilter();
        // This initial value is always overwritten on the next line.
        boolean allOtherNeededForPartialResult = true;
        
        // the result's metadata shows whether the post aggregate filter reduced the actual result
        allOtherNeededForPartialResult = ResultHelper.postAggregateFilterReducedResult(postAggregateFilterResult);
    
        RankDefinition rankDefinition = queryProperties.getRankDefinition();
        if (rankDefinition != null) {
             // Any one source of truncation is enough; together with allOther being requested, it
             // makes the row needed.
             allOtherNeededForPartialResult |= rankDefinition.didAnyRankTruncateData();
        }
        allOtherNeededForPartialResult |= queryProperties.hasFilterWithDomain(FilterDomain.RANK);

        return allOtherRequest && allOtherNeededForPartialResult;
    }
    
    /**
     * For case of ({Aggregated Filtered},[Grand Total])
     * 
     * Note : the grand total initial result is used and added to this composite result for column alignment 
     * only when the rowTotal operator is used
     */
    public void setupGrandTotalsNotSubsettingByPostAggregateFilter() {
        // The grand total before the filter is reused as the total after the filter.
        InternalResultInterface grandTotalBeforePostAggregateFilters = _queryProperties.getGrandTotalResult();
        if (_queryProperties.getDataSteps().isOperatorUsed(DataStepOperators.rowTotal)) {
            // AboveTotal/BelowTotal uses the result of the grand total below the filter for column alignment
            addResult(grandTotalBeforePostAggregateFilters);
        }
        _queryProperties.setGrandTotalResultAfterPostAggregateFilters(grandTotalBeforePostAggregateFilters);
    }
    
    /**
     * For case of ({Aggregated Filtered},Gender[Grand Total])
     * 
     * Note : the grand total result is added to this composite result for column alignment 
     * only when the rowTotal operator is used
     */
    public void setupGrandTotalsSubsettingByPostAggregateFilter() { 
        // The post aggregate filter subset the rows, thus the grand total is determined from the filtered result
        // with the aggregate filters removed from the query properties.
       
        QueryProperties grandTotalQueryProperties = new QueryProperties(_queryProperties);
        // The grand total is aggregated from _filteredResult and not requeried, so it reflects
        // only the rows that passed the filter.
        grandTotalQueryProperties.setInternalResultForGrandTotalDetermination(_filteredResult);
        grandTotalQueryProperties.removeAllTotals();
        grandTotalQueryProperties.removePostAggregateFilters();
        grandTotalQueryProperties.markHierarchyLevelsForGrandTotal();
        grandTotalQueryProperties.clearDetail();
        grandTotalQueryProperties.markAllRowsWithRowMetadata(RowMetadata.getInstanceForGrandTotal());
        

        InternalResultInterface grandTotalQuery = null;
        // With a detail rank, the total is derived from the internal result through a dedicated
        // runner.
        if (_queryProperties.hasDetailRankRequested()) {
            grandTotalQuery = ResultQueryRunnerFactory.getQueryRunnerForGrandTotalDeterminedFromInternalresult(grandTotalQueryProperties);    
         }   else {
             grandTotalQuery = ResultQueryRunnerFactory.getInternalQueryRunner(grandTotalQueryProperties);
         }
         // This must run before the copy below is built from grandTotalQuery.
         grandTotalQuery.initialize();
        if (_queryProperties.getDataSteps().isOperatorUsed(DataStepOperators.rowTotal)) {
            // AboveTotal/BelowTotal uses the result of the grand total below the filter for column alignment
            addResult(grandTotalQuery);
        }
        // The copy is stamped as grand total across all its rows before being stored on the query
        // properties.
        CopyOfResultWithMaxRows copyOfGrandTotal = new CopyOfResultWithMaxRows(grandTotalQuery);
        copyOfGrandTotal.setRowMetadataAcrossAllRows(RowMetadata.getInstanceForGrandTotal());
        _queryProperties.setGrandTotalResultAfterPostAggregateFilters(copyOfGrandTotal);
    }
    
    /**
     * @param queryProperties - properties defining the query being executed
     * @return boolean indicating whether grand totals are needed
     */
    public static boolean grandTotalsNeeded(QueryProperties queryProperties){
        boolean grandTotalsNeeded = false;
        DataSteps dataSteps = queryProperties.getDataSteps();
        if (dataSteps.isOperatorUsed(DataStepOperators.rowTotal)){
            grandTotalsNeeded = true;
        }       
        if (dataSteps.isOperatorUsed(DataStepOperators.grandTotalNeededPossiblyNotDisplayed)){
            grandTotalsNeeded = true;
        }
        return grandTotalsNeeded;
    }
    
    /**
     * if there is a postAggregateFilter AND ( we need grand totals (rowTotal or grandTotalNeededPossiblyNotDisplayed) or allOther was requested )
     * 
     * @param queryProperties - query properties for the request
     * @return boolean - TRUE when then a multiStage paf aggregation exist
     */
    public static boolean doesMultiStagePAFAggregationExist(QueryProperties queryProperties){
        boolean aggregateFilterDefined = queryProperties.hasPostAggregateFilter();
        boolean grandTotalsNeeded = grandTotalsNeeded(queryProperties);
        boolean allOtherRequested = queryProperties.allOtherRequestedOnPostAggregateFilter();
        
        // With no post aggregate filter this is always false, even if totals or allOther are
        // requested.
        return aggregateFilterDefined && (grandTotalsNeeded || allOtherRequested);
    }
    
}
