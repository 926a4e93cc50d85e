package com.ralnoro.bidata.query;
import com.ralnoro.bidata.dataprovider.DataProviderManagerInterface;
import com.ralnoro.bidata.embeddeddata.EmbeddedResult;
import com.ralnoro.bidata.query.Measure.MeasureColumn;
import com.ralnoro.bidata.query.datastep.DataStepOperation;
import com.ralnoro.bidata.query.datastep.DataStepOperators;
import com.ralnoro.bidata.query.datastep.DataSteps;
import com.ralnoro.bidata.query.filter.Filter;
import com.ralnoro.bidata.query.filter.expression.function.FilterOperation;
import com.ralnoro.bidata.query.sort.QuerySortDefinition;
import com.ralnoro.bidata.reportModel.ReportModelManagerInterface;
import com.ralnoro.bidata.result.InternalResultInterface;
import com.ralnoro.bidata.result.ResultHelper;
import com.ralnoro.bidata.result.RowMetadata;
import com.ralnoro.bidata.result.SingleResult;
import com.ralnoro.bidata.result.postAggregate.PeriodMeasure;
import com.ralnoro.bidata.result.postAggregate.TotalType;
import com.ralnoro.bidata.result.rank.CategorySubdivision;
import com.ralnoro.bidata.result.rank.RankHelper;
import com.ralnoro.bidata.util.CollectionUtil;
import com.ralnoro.bidata.util.EqualsUtil;
import com.ralnoro.bireport.models.rom.data.live.RomDataDefinition;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Per-query settings and intermediate state for one query: requested measures and hierarchies,
 * detail and post-aggregate filters, data steps, rank and sort definitions, plus grand total
 * results cached while the query runs. Several methods replace list and filter fields with new
 * objects rather than editing them, so references taken earlier can go stale.
 */
public class QueryProperties implements QueryPropertiesInterface {

    private String _queryIdentifier;
    private boolean _allOtherForRankAndPostAggregateFilter = false;

    /**
     * Indicates that if truncation occurs in the execution results for this
     * query, this truncation must result in a surfaced error.
     */
     private boolean _truncationIsSevereError = false;

    private Filter _dataDetailFilter = new Filter();

    /**
     * A Filter that signifies the PostAggregate filter.
     */
    private Filter _dataPostAggregateFilter = new Filter();
    
    private DataSteps _dataSteps = new DataSteps();

    private DataProviderManagerInterface _dataProviderManager = null;
    
    private List<Hierarchy> _hierarchyList = new ArrayList<Hierarchy>();
    private List<MeasureColumn> _measureList = new ArrayList<MeasureColumn>();
    
    /**
     * The post aggregate measures taken out of the measure list by
     * removePostAggregateMeasures.
     */
    private List<MeasureColumn> _removedPostAggregateMeasureList = new ArrayList<MeasureColumn>();
    
    /**
     * Internal result kept for grand total determination.
     */
    private InternalResultInterface _internalResultForGrandTotalDetermination = null;
    
    /**
     * Internal result kept for all other determination.
     */
    private InternalResultInterface _internalResultForAllOtherDetermination = null;
    
    /*
     * A boolean that indicates whether missing values are included in the query
     */
    private boolean _includeMissingValues = true;
    
    private boolean _isCrossAxisQuery = false;
    
    // row metadata that applies across all rows
    private RowMetadata _allRowMetadata = null;
     
    private ReportModelManagerInterface _reportModelManager = null;
    
    /*
     * A boolean that indicates detail rows are needed, as oppose to aggregate-data.
     */
    private boolean _detail = false;

    private QuerySortDefinition _sortDefinition = new QuerySortDefinition();
    private boolean _sortingHappeningOnOuterRunner = false;
    
    private boolean _totalsRequestedByClient = false;
    private RankDefinition _rankDefinition = new RankDefinition();
    
    private Map<String, CategorySubdivision> _dataItemIdentifierToCatgorySubdivisionMap = 
    		new HashMap<String, CategorySubdivision>();
    private SingleResult _grandTotalResultAfterPostAggregateFilters = new SingleResult();
    private SingleResult _grandTotalResult = new SingleResult();
    
    private String _reportIdentifier = null;
    
    /**
     * Makes the all-other flags agree between ranks and the post-aggregate filter. The order
     * matters: first drop all-other when there are no categories, then let an existing
     * post-aggregate filter take over the rank's all-other, then build a match-everything filter
     * if only a subsetting rank carries it, and last let underlying detail undo all of it.
     */
    public void reconcileAllOtherSituation()
    {
        if (this.getVisibleCategoryColumnList().size() == 0)
        {
            // set allOther to false if there are no categories... there is no concept of all other if there is no sub-grid. 
            this._allOtherForRankAndPostAggregateFilter = false;
        }
        
        // Once a post-aggregate filter exists it alone carries all-other, so the ranks give theirs
        // up here. If they did not, all-other could be applied twice.
        if (isPostAggregateFilterDefined() && _rankDefinition != null)
        {
            if (_rankDefinition.hasRankWithOther() && _dataPostAggregateFilter != null)
            {
                // transfer the rank with other specification to all other on the filter
                _dataPostAggregateFilter.setAllOther(true);
            }
            
            _rankDefinition.clearAllOthers();
        }
        
        // A rank that subsets the data still needs some filter to hold the all-other row. Without
        // a defined filter, one that matches everything is created so the all-other reaches the
        // post-aggregate stage without removing any rows.
        if (rankSubsetsData() && _allOtherForRankAndPostAggregateFilter == true)
        {
            if (_dataPostAggregateFilter.isFilterDefined() == false)
            {
                // no post aggregate filter yet: use one that matches everything to carry the all other
                _dataPostAggregateFilter = new Filter(FilterOperation.getInstanceForFilterMatchesEverything());
                _dataPostAggregateFilter.setAllOther(true);
            }
        }
        
        // When the post-aggregate filter was already defined, this copies the query-level
        // all-other flag onto it. The branch above covered only the case where no filter was
        // defined.
        if (isPostAggregateFilterDefined() && _allOtherForRankAndPostAggregateFilter && _dataPostAggregateFilter != null)
        {
            _dataPostAggregateFilter.setAllOther(true);
        }
            
        /*
         * A request of underlying detail eliminates all otherness on ranks and the post aggregate filter.
         */
    	if(this.isDataStepOperatorUsed(DataStepOperators.requestUnderlyingDetail)) {
    	    // If the filter carries all-other, both the filter and the rank definition are
    	    // dropped. This leaves _rankDefinition null, so later code has to null-check it, as
    	    // hasRankRequested and rankSubsetsData do.
    	    if(_dataPostAggregateFilter.hasAllOther()) {
    	        _dataPostAggregateFilter = new Filter();
    	        _rankDefinition = null;
    	    }
    	    else if(_rankDefinition != null) {
    	        // ranks with other are ignored for underlying detail
    	        _rankDefinition.eliminateRanksWithOther();
    	    }
    	}
    }
    
    public void removeCrosstabNavigationFiltersFromDetailFilter()
    {
        // Removes the crosstab navigation filters from the detail filter
        _dataDetailFilter.removeCrosstabNavigationFilters();
    }
    
    
    public boolean isEmbeddedData(RomDataDefinition dataDefinition)
    {
        boolean isEmbedded = false;
        if(_reportModelManager != null && dataDefinition != null) {
            String modelName = dataDefinition.getName();
            EmbeddedResult embeddedResult = _reportModelManager.getEmbeddedResult(modelName, _reportIdentifier);
            if(embeddedResult != null) {
                isEmbedded = true;
            }
        }
        
        return isEmbedded;
    }

    /**
     * The start drill state is marked before the levels the filters reference. A filter may
     * reference a level that the drill state has not yet reached.
     */
    public void setupStartingHierarchyMarkingForDataGathering()
    {
        // mark the hierarchy levels for the start drill state
        DataItemSetWithLevels removedWindsPermutationPure = generateHierarchyPermutationForStartDrillState();
        markHierarchyLevelsForLevelMapAndDrill(removedWindsPermutationPure);
        
        // then mark the levels the filters reference
        markHierarchyLevelsReferencedByFilters();
    }
    
    /*
     * This function tells whether there are hierarchies defined on the given axis. 
     */
    public boolean hasHierarchiesOnAxis(String axis)
    {
        boolean hasHierarchies = false;
         
        if(axis != null && _hierarchyList != null)
        {
            for(Hierarchy hierarchy : _hierarchyList) {
              if(hierarchy != null) {
                  if(EqualsUtil.areEquals(hierarchy.getAxis(), axis)) {
                      // found the given axis... We have hierarchies for given axis
                      hasHierarchies = true;
                      break;
                  }
              }
            }
        }
        
        return hasHierarchies;
    }
    
    /*
     * This function tells whether or not report has grand total. 
     * Report has grand total only if every axis with hierarchies has its total requested. 
     */
    public boolean hasGrandTotal()
    {
        // With no hierarchies on either axis, this returns false even when a grandTotal data step
        // exists.
        boolean result = false;
        if(_dataSteps != null) {
            boolean hasRow = hasHierarchiesOnAxis("row");
            boolean hasColumn = hasHierarchiesOnAxis("column");
            // Categories on the column axis need a rowTotal, and categories on the row axis need a
            // columnTotal. Each axis needs the total that runs across the other one. If either is
            // missing the result is false at once.
            if(hasColumn) {
               if(!_dataSteps.isOperatorUsed(DataStepOperators.rowTotal)) {
                   result = false;
                   return result;
               } else {
                   result = true;
               }
            }
            if(hasRow) {
               if(!_dataSteps.isOperatorUsed(DataStepOperators.columnTotal)) {
                   result = false;
                   return result;
               } else {
                   result = true;
               }
            }
        }
        
        return result;
    }
    
    public void setReportModelManager(ReportModelManagerInterface reportModelManager)
    {
        this._reportModelManager = reportModelManager;
    }
    
    public ReportModelManagerInterface getReportModelManager()
    {
        return _reportModelManager;
    }
    
    
    public String objectToString(Object object)
    {
        if(object != null) {
            return object.toString();
        }
        return "null";
    }
    
    @Override
    public String toString()
    {
        StringBuilder buffer = new StringBuilder();
        
        // name
        buffer.append(this.getName());
        
        // measures
        buffer.append("Measures:");
        buffer.append(this.objectToString(_measureList));
        buffer.append("\n");
       
        // hierarchies 
        buffer.append("Hierarchies:");
        buffer.append(this.objectToString(_hierarchyList));
        buffer.append("\n");
        
        // Details filter
        buffer.append("Detail filter:");
        buffer.append(this.objectToString(_dataDetailFilter));
        buffer.append("\n");
        
        return buffer.toString();
    }

    public void markSortingHappeningOnOuterLevel()
    {
        this._sortingHappeningOnOuterRunner = true;
    }

    public boolean getSortingHappeningOnOuterLevel()
    {
        return this._sortingHappeningOnOuterRunner;
    }
    
    /**
     * Scans the whole list with no early exit. Null entries are skipped.
     */
    public boolean isPostAggregatCalculationDefined()
    {
        boolean found = false;
        
        for(MeasureColumn dataItem : _measureList) {
            if (dataItem != null && dataItem.isPostAggregateCalculation()) {
                found = true;
            }
        }
        return found;
    }

    /*
     * To determine whether there is a post aggregate filter defined.
     */
    public boolean isPostAggregateFilterDefined()
    {
        boolean result = false;
        
        if(_dataPostAggregateFilter != null) {
            if(_dataPostAggregateFilter.isFilterDefined()) {
                result = true;
            }
        }
        
        return result;
    }
    
    /**
     * Determines whether any period measure is defined or not.
     */
    public boolean isPeriodCalculationDefined() {
        boolean result = false;
              
        for (MeasureColumn measureColumn : _measureList) {
            if (measureColumn != null && measureColumn.isPeriodCalculation()) {
                result = true;
            }
        }
        return result;
    }
    
    /*
     * Drops the internal result kept for grand total determination.
     */
    public void clearOffInternalResultForGrandTotalDetermination()
    {
        _internalResultForGrandTotalDetermination = null;
    }
    
    /*
     * Tells whether an internal result for grand total determination is attached.
     */
    public boolean isMidTierInternalResultAttachedForGrandTotal()
    {
        boolean result = false;
        
        if(_internalResultForGrandTotalDetermination != null) {
            result = true;
        }
        
        return result;
    }
    
    /*
     * Tells whether an internal result for all other determination is attached.
     */
    public boolean isMidTierInternalResultAttachedForAllOther()
    {
        boolean result = false;
        
        if(_internalResultForAllOtherDetermination != null) {
            result = true;
        }
        
        return result;
    }
    
    /*
     * Reads the "isDetail" property of the internal result kept for grand total determination.
     */
    public boolean isInternalResultForGrandTotalDeterminationDetail( )
    {
        boolean result = false;
        
        if(_internalResultForGrandTotalDetermination != null) {
            // Only a Boolean "isDetail" property counts. A missing or non-Boolean value reads as
            // false.
            Object propertyObject = ResultHelper.getProperty(_internalResultForGrandTotalDetermination, "isDetail");
            if((propertyObject instanceof Boolean)) {
                Boolean bool = (Boolean)propertyObject;
                result = bool;
            }
        }
        
        return result;
    }
    
    
    /**
     * Splits _measureList into two new lists and replaces both fields. Earlier contents of
     * _removedPostAggregateMeasureList are overwritten, not added to, and null entries are dropped
     * from both lists.
     */
    public void removePostAggregateMeasures()
    {
        List<MeasureColumn> filteredList = new ArrayList<MeasureColumn>();
        
        // collect measures that are not related to post aggregate calculation
        List<MeasureColumn> deletedAggFilterList = new ArrayList<MeasureColumn>();
        for(MeasureColumn column : _measureList)
        {
            if(column != null) {
                if(!column.isPostAggregateCalculation()) {
                    filteredList.add(column);
                }else{
                    
                    // keep the removed post aggregate measures
                    deletedAggFilterList.add(column);
                }
            }
        }
        _measureList = filteredList;
        _removedPostAggregateMeasureList = deletedAggFilterList;
    }
    
    /**
     * Puts back only the removed post-aggregate measures whose names appear in hierarchyNames. The
     * removed list itself is left unchanged, so calling this twice can add a measure twice.
     */
    public void addRemovedPostAggregateMeasures(List<String> hierarchyNames)
    {
        for(MeasureColumn measureColumn : _removedPostAggregateMeasureList) {
            if(measureColumn != null) {
                if(CollectionUtil.isIdentifierInList(measureColumn.getName(), hierarchyNames)) {
                    addMeasure(measureColumn);
                }
            }
        }
    }
    
    /**
     * Null entries are dropped from the measure list, the same way as period measures.
     */
    public void removePeriodMeasures() {
        List<MeasureColumn> filteredList = new ArrayList<MeasureColumn>();
        
        // collect measures that are not related to period calculation
        for(MeasureColumn column : _measureList)
        {
            if(column != null && !column.isPeriodCalculation()) {
                filteredList.add(column);
            }
        }
        _measureList = filteredList;
    }
    
    /*
     * To retrieve a list of period measures.
     */
    public List<PeriodMeasure> getPeriodMeasuresList() {     
        List<PeriodMeasure> periodMeasures = new ArrayList<PeriodMeasure>();

        for(MeasureColumn measureColumn : _measureList) {
            if(measureColumn != null && measureColumn.isPeriodCalculation()) {
                // Each PeriodMeasure holds this query, so it sees the query's later state.
                periodMeasures.add(new PeriodMeasure(measureColumn, this));
            }
        }
        
        return periodMeasures;
    }
    
    
    public List<MeasureColumn> getPostAggregateMeasures() {
        List<MeasureColumn> postAggregates = new ArrayList<MeasureColumn>();

        for(MeasureColumn measureColumn : _measureList) {
            if(measureColumn != null && measureColumn.isPostAggregateCalculation() ) {
                postAggregates.add(measureColumn);
            }
        }
        
        return postAggregates;
    }

    public List<MeasureColumn> getPostAggregateMeasuresWithoutAggregateGrouping() {
        List<MeasureColumn> postAggregates = new ArrayList<MeasureColumn>();

        for(MeasureColumn measureColumn : _measureList) {
            if(measureColumn != null && measureColumn.isPostAggregateCalculation() &&
               !measureColumn.hasAggregateGrouping()) {
                postAggregates.add(measureColumn);
            }
        }
        
        return postAggregates;
    }   
        
    /*
     * Totals exist if a total data step is used or the metadata across all rows marks some sort of total.
     */
    public boolean totalsExist()
    {
        // A total data step counts even when the metadata marks no total. The metadata is checked
        // only when no such step exists.
        boolean result = false;

        if(isDataStepOperatorUsed(DataStepOperators.grandTotal) || isDataStepOperatorUsed(DataStepOperators.rowTotal) || isDataStepOperatorUsed(DataStepOperators.columnTotal)) {
            result = true;
        }
        else if(_allRowMetadata != null && _allRowMetadata.isAnySortOfTotal()) {
            result = true;    
        }
        
        return result;
    }

    public boolean includeMissingValues()
    {
        return _includeMissingValues;
    }
    
    public boolean totalsRequestedByClient()
    {
        return _totalsRequestedByClient;
    }
    
    public boolean totalAlreadyRequestedExplicitly(TotalType totalType) {
        boolean result = false;
        if(_dataSteps != null) {
            switch (totalType) {
            case rowTotal:
                result = _dataSteps.isOperatorUsed(DataStepOperators.rowTotal);
                break;

            case columnTotal:
                result = _dataSteps.isOperatorUsed(DataStepOperators.columnTotal);
                break;
                
            case rowSubtotal:
                result = _dataSteps.isOperatorUsed(DataStepOperators.rowSubtotal);
                break;

            case columnSubtotal:
                result = _dataSteps.isOperatorUsed(DataStepOperators.columnSubtotal);
                break;

            default:
                // grandTotal and any other TotalType both map to the grandTotal operator.
                // requestTotal follows the same mapping.
                result = _dataSteps.isOperatorUsed(DataStepOperators.grandTotal);
            }
        }
        
        return result;
    }
    
    /*
     * Adds a data step requesting the given total.
     */
    public void requestTotal(TotalType totalType) {
        
        // Nothing happens when _dataSteps is null, including the subtotal conversion.
        if(_dataSteps != null) {
            DataStepOperation dataStep = null;
            switch (totalType) {
            case rowTotal:
                dataStep = new DataStepOperation(DataStepOperators.rowTotal);
                break;
            case columnTotal:
                dataStep = new DataStepOperation(DataStepOperators.columnTotal);
                break;
            case rowSubtotal:
                dataStep = new DataStepOperation(DataStepOperators.rowSubtotal);
                break;
            case columnSubtotal:
                dataStep = new DataStepOperation(DataStepOperators.columnSubtotal);
                break;
            default:
                dataStep = new DataStepOperation(DataStepOperators.grandTotal);
            }
            
            if(dataStep != null) {
                // the total goes in front of the existing data steps
                _dataSteps.prependDataStep(dataStep);
            }
            
            // Runs after every request, not only subtotal requests. It is called after prepending
            // so the new step is included.
            convertSubtotalsToHierarchyReferences();
        }
    }
    
    /*
     * This method returns a boolean flag telling whether a query has both row/column properties in it. 
     */
    public boolean isCrossAxisQuery()
    {
        return _isCrossAxisQuery;
        
    }
    
    public boolean  doesVisibleHierarchyExistOnAxis(String axis) {
        boolean  result = false;
        
        if (_hierarchyList != null)
        {
            for(Hierarchy hierarchy : _hierarchyList) {
               if(hierarchy != null) {
                   if(EqualsUtil.areEquals(hierarchy.getAxis(), axis)) {
                       result = true;
                       return result;
                   }
               }
            } 
        }
        
        return result;
    }
    
    /**
     * Row totals need visible categories on the column axis, and column totals need them on the
     * row axis. The check matches on the axis name only, without looking at visibility.
     */
    public boolean doesTotalTypeGetIgnoredBecauseOfMissingAxisCategorical(TotalType totalType) {
        boolean  result = false;
        switch (totalType) {
        case rowTotal:
        case rowSubtotal:
            result = !doesVisibleHierarchyExistOnAxis("column");
            break;    

        case columnTotal:
        case columnSubtotal:
            result = !doesVisibleHierarchyExistOnAxis("row");
            break;
            
        default:
            result = false;
        }
        
        return result;
    }
    
    /**
     * For each count distinct measure, adds a detail hierarchy and links the measure to its
     * column. Every measure, changed or not, is copied into a new list that replaces _measureList.
     * A null entry in the list throws here, unlike the other measure scans.
     */
    public void attachCountDistinctCategoricalToCountDistinctDetailHierarchies(boolean transferForLocatedDataStructure)
    {
        // create a detail hierarchy for each count distinct measure
        List<MeasureColumn> measures = new ArrayList<MeasureColumn>();

        for(MeasureColumn column : _measureList)
        {
            if(column.isCountDistinct()) {
                // create a hierarchy for the measure
                Hierarchy hierarchy = createPartiallyAggregatableHierarchyFromCountDistinctMeasure(column);
                
                // make the hierarchy fully visible
                hierarchy.setFullVisible();
                // The flag goes to setNotForTransfer as given, so true means the hierarchy is kept
                // out of transfer.
                hierarchy.setNotForTransfer(transferForLocatedDataStructure);
                
                // add hierarchy 
                this.addHierarchy(hierarchy);
                
                // link the measure to the new detail column
                column.addLinkedColumnIdentifier(getIdentifierForAggretableDetailColumn(column));
            }
            measures.add(column);
        }
        
        this._measureList = measures;
    }
    
    /**
     * The identifier is the measure name with "#aggregatableDetail" appended. For example, "Sales"
     * becomes "Sales#aggregatableDetail". The linked column identifier and the hierarchy name have
     * to match, so both use this method.
     */
    public String getIdentifierForAggretableDetailColumn(MeasureColumn column)
    {
        
        String identifier = column.getName();
        identifier += "#" + "aggregatableDetail";
        
        return identifier;
    }

    /**
     * Create a hierarchy to which to reference the results of detail count
     * distinct results..
     * 
     * @param MeasureColumn
     * @return Hierarchy
     */
    public Hierarchy createPartiallyAggregatableHierarchyFromCountDistinctMeasure(MeasureColumn measureColumn)
    {
        Hierarchy result = null;
        List<CategoryColumn> columns = new ArrayList<CategoryColumn>();
        
        CategoryColumn categoryColumn = createPartiallyAggregatableCategoryColumnCountDistinctMeasure(measureColumn);
        columns.add(categoryColumn);
        
        // set the linked columns.
        categoryColumn.setIsLinkedColumn(true);
        
        // The hierarchy keeps the measure's axis and label, so it lines up with the measure.
        result = new Hierarchy(columns, measureColumn.getAxis(), measureColumn.getLabel(), getIdentifierForAggretableDetailColumn(measureColumn));
        
        return result;
    }
    
    /**
     * Count distinct needs detail rows, so the query switches to detail. Truncation becomes a
     * severe error because a truncated detail set would produce a wrong distinct count.
     */
    public void setupAggregatableDetailForCountDistinctIfItExists(boolean transferForLocatedDataStructure)
    {
        if(this.usesCountDistinct()) {
            
            this._detail = true;
            
            this._truncationIsSevereError = true;
            
            attachCountDistinctCategoricalToCountDistinctDetailHierarchies(transferForLocatedDataStructure);
        }
    }
    
    public boolean hasRankRequested()
    {
        boolean hasRank = false;
        if(_rankDefinition != null) {
            hasRank = _rankDefinition.isRankRequested();
        }
        return hasRank;
    }
    
    /**
     * True only when ranks subset the data and no post-aggregate filter carries all-other. With
     * all-other, rows left out are folded into the other row rather than removed.
     */
    public boolean  rankAndPostAggregateFilterSubsetData()
    {
        if(rankSubsetsData()) {
            // a post aggregate filter with all other does not subset the data
            if(hasPostAggregateFilter() && _dataPostAggregateFilter != null) {
                if(_dataPostAggregateFilter.hasAllOther()) {
                    return false;
                }
            }

            return true;
        }
        return false;
    }
    
    public boolean rankSubsetsData() 
    {
    	boolean result = false;
       
    	// If every rank has all-other, each left-out row goes into the other row, so nothing is
    	// removed.
    	if(hasRankRequested() && _rankDefinition != null)  {
            // ranks only subset the data when not all of them have all other
            result = !_rankDefinition.doAllRanksHaveAllOther();
        }

        return result;
    }
   
    public boolean isMidTierInternalResultAttachedForResultFromDetailRank()
    {
        // true when a detail rank is requested and its rank for group-by already holds a detail rank result
        
        if(hasDetailRankRequested()) {
            RankForGroupBy detailRankForGroupBy = RankHelper.getDetailRankForGroupBy(this);
            if(detailRankForGroupBy != null) {
                if(detailRankForGroupBy.hasDetailRankResult()) {
                    return true;
                }
            }
        }
        
        return false;
    }
    
    /*
     * Tells whether a rank on detail is requested.
     */
    public boolean hasDetailRankRequested()
    {
        boolean hasDetailRank = false;
        if(_rankDefinition != null) {
            hasDetailRank = _rankDefinition.hasDetailRank();
        }
        
        return hasDetailRank;
    }
    
    /**
     * Null becomes an empty RankDefinition, so after this call the field is never null.
     * reconcileAllOtherSituation can still set it to null.
     */
    public void setRankDefinition(RankDefinition rankDefinition) {
        if(rankDefinition == null)
        {
            rankDefinition = new RankDefinition();
        }
        _rankDefinition = rankDefinition;
    }
    
    public RankDefinition getRankDefinition() {
        return _rankDefinition;
    }
    
    public void setSortDefinition(QuerySortDefinition sortDefinition) {
        this._sortDefinition = sortDefinition; 
    }
    
    public CategorySubdivision getStoredCategoryOuterBounds(String categoryColumnIdentifier) {
    	return _dataItemIdentifierToCatgorySubdivisionMap.get(categoryColumnIdentifier);
    }
    
    public void storeCategoryOuterBounds(String categoryColumnIdentifier, CategorySubdivision categorySubdivision) {
    	_dataItemIdentifierToCatgorySubdivisionMap.put(categoryColumnIdentifier, categorySubdivision);
    }

    
    public void resetMetadataForAllRows(RowMetadata rowMetadata) {
        _allRowMetadata = rowMetadata;
    }
    
    /**
     * When metadata already exists, the merge result replaces the field. The first call stores the
     * given object itself.
     */
    public void markAllRowsWithRowMetadata(RowMetadata rowMetadata) {
    	// merges the given metadata into the metadata applicable across all rows
    	if(_allRowMetadata != null) {
    	_allRowMetadata = _allRowMetadata.mergeIntoCopy(rowMetadata);
    	}
    	else
    	{
    		_allRowMetadata = rowMetadata;
    	}
    	    
    }
    
    public RowMetadata getMetadataApplicableAcrossAllRows() {
        return _allRowMetadata;
    }

    public SingleResult getGrandTotalResult() {
        return _grandTotalResult;
    }


    /**
     * A new SingleResult is made on every call. Earlier holders of the old wrapper do not see the
     * new total.
     */
    public void setGrandTotalResult(InternalResultInterface grandTotal) {
    	this._grandTotalResult = new SingleResult();
        this._grandTotalResult.setResult(grandTotal); 
    }
    
    /**
     * This one updates the existing wrapper in place, unlike setGrandTotalResult.
     */
    public void setGrandTotalResultAfterPostAggregateFilters(InternalResultInterface grandTotal) {

        this._grandTotalResultAfterPostAggregateFilters.setResult(grandTotal);
    }

    public InternalResultInterface getGrandTotalResultAfterPostAggregateFilters() {
        // Returns null until a result is set, not the empty wrapper.
        InternalResultInterface rawGrandTotalResult = null;
        
        if (this._grandTotalResultAfterPostAggregateFilters.resultDefined())
        {
            rawGrandTotalResult = _grandTotalResultAfterPostAggregateFilters;
        }
        return rawGrandTotalResult;
     
    }
    /**
     * Returns the grand total after post-aggregate filters if defined,
     * otherwise the plain grand total.
     * 
     * @return InternalResultInterface
     */
    public InternalResultInterface getLastValidDefinedGrandTotalResult() {
    	if(this._grandTotalResultAfterPostAggregateFilters.resultDefined())
    	{
    	    return _grandTotalResultAfterPostAggregateFilters;
    	}
		return _grandTotalResult;
    	
    }
    
    public DataProviderManagerInterface getDataProviderManager()
    {
        return _dataProviderManager;
    }
    
    public String getQueryIdentifier()
    {
        return _queryIdentifier;
    }
    
    public void setQueryIdentifier(String queryIdentifier)
    {
        _queryIdentifier = queryIdentifier;
    }
    
    /**
     * This method is a general purpose helper function to see if a particular
     * string is in the given string List.
     * 
     * @param String
     * @param List
     * @return boolean
     */
    public boolean isIdentifierInList(String name, List<String> dataItemsList) {
        boolean found = false;
        if (name != null && dataItemsList != null) {
            for(String localName : dataItemsList) {
                if(EqualsUtil.areEquals(localName, name)) {
                    found = true;
                    break;
                }
            } 
        }
        return found;
    }
    
    public void hideAllCategoricalItems() {
        // clear off visibility of ALL hierarchy items.
        for (Hierarchy hierarchy : _hierarchyList) {
            if (hierarchy != null) {
                hierarchy.markAsAbsent();
            }
        }
    }

    /**
     * Marks as absent only the hierarchy whose name matches, not the others.
     */
    public void hideAllHierarchyItemsExceptThoseIn(String hierarchyName) {
        for (Hierarchy hierarchy : _hierarchyList){
                if (hierarchy != null && EqualsUtil.areEquals(hierarchy.getName(), hierarchyName)) {
                        hierarchy.markAsAbsent();
                }
        }
    }

    /**
     * Besides making the level visible, moves the matching hierarchy onto the column axis.
     */
    public void markHierarchyCategoryColumnAsVisible(HierarchyCategoryColumnIdentifier hierCatColIdent) {
        for (Hierarchy hierarchy : _hierarchyList){
                if (hierarchy != null && EqualsUtil.areEquals(hierCatColIdent.getHierarchyIdentifier(), hierarchy.getName())) 
                {
                    hierarchy.setAxis("column");
                    hierarchy.markAsVisible(hierCatColIdent.getLevelIdentifier());
                }
        }
    }
    
    public void rollUpCategoricalItem(String dataItemIdentifier) {
        for (Hierarchy hierarchy : _hierarchyList) {
            if (hierarchy != null && EqualsUtil.areEquals(hierarchy.getName(), dataItemIdentifier)) {
                hierarchy.markAsRolledUp();
            }
        }
    }

    /* Rolls up the hierarchy with the given name if it is present. */
    public void rollUpCategoricalItemWhichArePresent(String dataItemIdentifier) {
        for (Hierarchy hierarchy: _hierarchyList) {
            if (hierarchy != null && EqualsUtil.areEquals(hierarchy.getName(), dataItemIdentifier)) {
                hierarchy.markAsRolledUpIfPresent();
            }
        }
    }
}
