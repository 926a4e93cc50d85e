package com.ralnoro.bidata.query;
import com.ralnoro.bidata.error.DataErrorHandler;
import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.query.Measure.MeasureColumn;
import com.ralnoro.bidata.query.abstractExpression.GenericOperand;
import com.ralnoro.bidata.query.abstractExpression.OperandInterface;
import com.ralnoro.bidata.query.calculation.CalculationOperation;
import com.ralnoro.bidata.query.calculation.CalculationOperators;
import com.ralnoro.bidata.query.calculation.ReferencedDataItem;
import com.ralnoro.bidata.query.dataitem.DataItemCardinalityInterface;
import com.ralnoro.bidata.query.datastep.DataStepOperandInterface;
import com.ralnoro.bidata.query.datastep.DataStepOperation;
import com.ralnoro.bidata.query.datastep.DataStepOperators;
import com.ralnoro.bidata.query.datastep.DataSteps;
import com.ralnoro.bidata.query.datastep.OrderedListDataStepOperand;
import com.ralnoro.bidata.query.filter.Filter;
import com.ralnoro.bidata.query.filter.expression.function.FilterDomain;
import com.ralnoro.bidata.query.sort.QuerySortDefinition;
import com.ralnoro.bidata.result.postAggregate.TotalType;
import com.ralnoro.bidata.servercontext.ServerContextInterface;
import com.ralnoro.bidata.util.CollectionUtil;
import com.ralnoro.bidata.util.EqualsUtil;
import com.ralnoro.bidata.util.IdentifierHelper;
import com.ralnoro.bidata.util.Rom.RomUtil;
import com.ralnoro.bidata.util.Rom.RomUtilGroup;
import com.ralnoro.bireport.models.rom.data.live.RomDataDefinition;
import com.ralnoro.bireport.models.rom.data.live.RomDataSource;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class QueryProperties implements QueryPropertiesInterface
   {
	private boolean _truncationIsSevereError = false;
	
	private Filter _dataDetailFilter = new Filter();
	private Filter _dataPostAggregateFilter = new Filter();
	
	private Filter _brushDetailFilter = new Filter();
	private Filter _brushPostAggregateFilter = new Filter();
	
	private Locale _dataSourceLocale = Locale.getDefault();
	private Locale _clientLocale = Locale.getDefault();
	private String _label = null;
	private ServerContextInterface _serverContext;
	
	private RomDataDefinition _romDataDefinition;
		
	private List<DataItemCardinalityInterface> _dataItemCardinalityList = new ArrayList<DataItemCardinalityInterface>();
	private DataSteps _dataSteps = new DataSteps();
	private DataErrorHandlerInterface _dataErrorHandler = new DataErrorHandler();
	
	private List<Hierarchy> _hierarchyList = new ArrayList<Hierarchy>();
	private List<MeasureColumn> _measureList = new ArrayList<MeasureColumn>();
	private List<NamedColumnInterface> _hiddenList = new ArrayList<NamedColumnInterface>();
		
	private List<NamedColumnInterface> _proceduralQueryImplicitColumnList = new ArrayList<NamedColumnInterface>();
		
	private DataSteps _userInjectedDataSteps;
	/**
	 * Raised by incrementRecursiveQueryCount and only ever read through its getter here; nothing
	 * in this class resets it.
	 */
	private int _recursiveCountOnQueriesToPreventInfiniteLoop;
	/**
	 * Defaults to summary; clearDetail restores this default.
	 */
	private boolean _detail = false; // false signifies summary
	private QuerySortDefinition _sortDefinition = new QuerySortDefinition();
	
	public void setTruncationIsSevereError(boolean truncationIsSevereError)
	   {
		this._truncationIsSevereError = truncationIsSevereError;
		}

	public void incrementRecursiveQueryCount()
	   {
		this._recursiveCountOnQueriesToPreventInfiniteLoop++;
		}

	public int getRecursiveCountOnQueriesToPreventInfiniteLoop()
	   {
		return this._recursiveCountOnQueriesToPreventInfiniteLoop;
		}

	public DataSteps getUserInjectedDataSteps()
	   {
		return this._userInjectedDataSteps;
		}

	public void setDataSteps(DataSteps dataSteps)
	   {
		this._dataSteps = dataSteps;
		}

	public QueryProperties copyWithoutDataSteps()
	   {
		// The copy constructor is called first, and then only the data steps are replaced with an
		// empty set; every other property is shared or copied as that constructor decides.
		QueryProperties result = new QueryProperties(this);

		result._dataSteps = new DataSteps();

		return result;
		}

	public void addDataStepOperation(DataStepOperation dataStepOperation)
	   {
		// Operations are dropped silently while the data steps are null, which can happen after
		// setDataSteps(null).
		if (this._dataSteps != null)
			this._dataSteps.addDataStep(dataStepOperation);
		}

	public void cleanFiltersForGrandTotal() 
	{
		// Filters from other-from-rank and subdivision-for-size are removed from both detail
		// filters, because they would restrict the rows that a grand total must cover.
		// Post-aggregate filters are left as they are.
		Set<FilterDomain> removeFilterDomainSet = new HashSet<FilterDomain>();
      removeFilterDomainSet.add(FilterDomain.OTHER_FROM_RANK);
      removeFilterDomainSet.add(FilterDomain.SUBDIVISION_FOR_SIZE);
      
      if (this._dataDetailFilter != null)
      {
        // A copy replaces the filter rather than changing it in place, so any holder of the
        // previous filter object keeps the unchanged version.
        this._dataDetailFilter = Filter.getCopyRemovingFilterDomainSet(this._dataDetailFilter, removeFilterDomainSet);
      }
      
      if (this._brushDetailFilter != null)
      {
        this._brushDetailFilter = Filter.getCopyRemovingFilterDomainSet(this._brushDetailFilter, removeFilterDomainSet);
      }
    }

   /* (non-Javadoc)
	 * @see com.ralnoro.bidata.query.QueryPropertiesInterface#setDataDetailFilter(com.ralnoro.bidata.query.filter.Filter)
	 */
	@Override
  public void setDataDetailFilter(Filter dataFilter)
	   {
		// A null argument is replaced with an empty filter, so the getters and has-methods can
		// rely on a non-null filter.
		if (dataFilter == null)
			dataFilter = new Filter();

		this._dataDetailFilter = dataFilter;
		}	

	public void setBrushFilter(Filter brushFilter)
	   {
		if (brushFilter == null)
			brushFilter = new Filter();

		this._brushDetailFilter = brushFilter;
		}

	public void addDetailFilterToDataAndBrush(Filter addedFilter)
	   {
		if (addedFilter != null)
		{
			this._dataDetailFilter = new Filter(this._dataDetailFilter, addedFilter);
			// The brush filter gets the added filter only when it already defines something;
			// combining it into an empty brush would create a brush where there was none.
			if ((this._brushDetailFilter != null) &&
				this._brushDetailFilter.isFilterDefined())
				this._brushDetailFilter = new Filter(this._brushDetailFilter, addedFilter);
		}
		}
	
	public void addDataDetailFilter(Filter addedFilter)
	   {
		if (addedFilter != null)
		{
			this._dataDetailFilter = new Filter(this._dataDetailFilter, addedFilter);
		}
		}		
	
	public void addDataPostAggregateFilter(Filter addedFilter)
	   {
		if (addedFilter != null)
		{
			this._dataPostAggregateFilter = new Filter(this._dataPostAggregateFilter, addedFilter);
		}
		}
		
	public void addBrushPostAggregateFilter(Filter addedFilter)
	   {
		if (addedFilter != null)
		{
			this._brushPostAggregateFilter = new Filter(this._brushPostAggregateFilter, addedFilter);
		}
		}
		
	public void addBrushDetailFilter(Filter addedFilter)
	   {
		if (addedFilter != null)
		{
			// Unlike addDetailFilterToDataAndBrush, there is no null check on the brush filter
			// here. The setter and the remove method always store a non-null filter.
			if (this._brushDetailFilter.isFilterDefined())
				this._brushDetailFilter = new Filter(this._brushDetailFilter, addedFilter);
			}
		}

	public void setDataPostAggregateFilter(Filter filter)
	   {
		if (filter == null)
			filter = new Filter();

		this._dataPostAggregateFilter = filter;
		}
	
	public boolean doesCalculationOnMeasureContainGrandTotal()
	{
		boolean result = false;
		
  		for (MeasureColumn measureColumn: this._measureList)
  		{
    		if (measureColumn.isPostAggregateCalculation())
    		{
				CalculationOperation calculation = measureColumn.getCalculationOperation();  			
  			// Every post-aggregate measure is checked. The result is true if any calculation
  			// refers to a grand total at any nesting depth.
  			if (calculation.refersToTotalRecursively(TotalType.grandTotal))
  				result = true;
    		}
    	}
    
		return result;
	}
	
	
	public boolean doesOriginalQueryHavePostAggregateFilter()
	   {
		boolean result = false;

		Filter postAggregateFilter = new Filter();
		// The filter is rebuilt from the report definition, not from the current post-aggregate
		// filter. Post-aggregate filters that have been removed or added since setup do not change
		// the result.
		this.traverseRomToParsePostAggregateFilter(this._romDataDefinition, postAggregateFilter);

		if (postAggregateFilter.isFilterDefined())
			result = true;

		return result;
		}

	public boolean hasPostAggregateFilter()
	   {
		// Unlike the brush check, this does not test for null. setDataPostAggregateFilter and
		// removeAggregateFilters never store null.
		return this._dataPostAggregateFilter.isFilterDefined();
		}
	
	public boolean hasBrushPostAggregateFilter()
	   {
		if (   this._brushPostAggregateFilter != null
            && this._brushPostAggregateFilter.isFilterDefined())
			return true;
		return false;
		}
	
	public void removeAggregateFilters()
	   {
		this._dataPostAggregateFilter = new Filter();
		}

	public Filter getPostAggregateFilter()
	   {
		return this._dataPostAggregateFilter;
		}
	
	public Filter getBrushPostAggregateFilter()
	   {
		return this._brushPostAggregateFilter;
		}
	
	public void removeBrushPostAggregateFilter()
	{
      this._brushPostAggregateFilter = new Filter();
 	}

   /* (non-Javadoc)
	 * @see com.ralnoro.bidata.query.QueryPropertiesInterface#getDataDetailFilter()
	 */
	@Override
  public Filter getDataDetailFilter()
	   {
		return this._dataDetailFilter;
		}

   /* (non-Javadoc)
	 * @see com.ralnoro.bidata.query.QueryPropertiesInterface#getBrushDetailFilter()
	 */
	@Override
  public Filter getBrushDetailFilter()
	   {
		return this._brushDetailFilter;
		}
	
	public boolean hasBrushDetailFilter()
	   {
		if (   this._brushDetailFilter != null
            && this._brushDetailFilter.isFilterDefined())
			return true;
		return false;
		}
	
	public void removeBrushDetailFilter()
	{
      this._brushDetailFilter = new Filter();
 	}

   /* (non-Javadoc)
	 * @see com.ralnoro.bidata.query.QueryPropertiesInterface#getServerContext()
	 */
	@Override
  public ServerContextInterface getServerContext()
	   {
		return this._serverContext;
		}

   /* (non-Javadoc)
	 * @see com.ralnoro.bidata.query.QueryPropertiesInterface#getRomDataDefinition()
	 */
	@Override
  public RomDataDefinition getRomDataDefinition()
	   {
		return this._romDataDefinition;
		}

	public void setRomDataDefinition(RomDataDefinition romDataDefinition)
	   {
		this._romDataDefinition = romDataDefinition;
		}


	public List<Hierarchy> getHierarchyList()
	   {
		return this._hierarchyList;
		}

	public void setHierarchyList(List<Hierarchy> hierarchyList)
	   {
		this._hierarchyList = hierarchyList;
		}
	
	public List<CategoryColumn> getCategoryColumnList()
	   {
		List<CategoryColumn> categoryColumnList = new ArrayList<CategoryColumn>();
	
		if (this._hierarchyList != null)
		{
			for (Hierarchy hierarchy: this._hierarchyList)
			{
				if (hierarchy != null)
				{
					int depthOfHierarchy = hierarchy.getDepth();
		    
	    		// Hierarchy columns are addressed from 1, so depth index 0 reads column 1. The
	    		// result lists every level of every non-null hierarchy in hierarchy order.
	    		for (int depthIndex = 0; depthIndex < depthOfHierarchy; depthIndex++)
	    		{
	    			CategoryColumn column = hierarchy.getColumn(depthIndex+1);
	    			categoryColumnList.add(column);
	    		}
				}
			}
		}
		
		return categoryColumnList;
	}
	
	public Hierarchy getHierarchy(String hierarchyIdentifier)
	   {
		// The first hierarchy whose name matches is returned. Null entries in the list are
		// skipped, but a null list fails.
		for (Hierarchy hierarchy: this._hierarchyList)
			if (   (hierarchy != null)
				&& EqualsUtil.areEquals(hierarchy.getName(), hierarchyIdentifier))
				return hierarchy;

		return null;
		}

	public List<MeasureColumn> getMeasureList()
	   {
		return this._measureList;
		}
	
	public void setMeasureList(List<MeasureColumn> measureList)
	   {
		this._measureList = measureList;
		}
	
	public List<NamedColumnInterface> getHiddenList()
	   {
		return this._hiddenList;
		}
	
	public void setHiddenList(List<NamedColumnInterface> hiddenList)
	   {
		this._hiddenList = hiddenList;
		}
	
	public List<NamedColumnInterface> getProceduralQueryImplicitColumnList()
	   {
		return this._proceduralQueryImplicitColumnList;
		}

	public void setProceduralQueryImplicitColumnList(List<NamedColumnInterface> implicitColumnList)
	   {
		this._proceduralQueryImplicitColumnList = implicitColumnList;
		}
	
   /* (non-Javadoc)
	 * @see com.ralnoro.bidata.query.QueryPropertiesInterface#getDataSourceLocale()
	 */
	@Override
  public Locale getDataSourceLocale()
	   {
		return this._dataSourceLocale;
		}
	
	public Locale getClientLocale()
	   {
		return this._clientLocale;
		}

	public String getLabel()
   {
		return this._label;
		}

	public void setLabel(String label)
	   {
		this._label = label;
		}
	
   /* (non-Javadoc)
	 * @see com.ralnoro.bidata.query.QueryPropertiesInterface#getDataItemCardinality()
	 */
	@Override
  public List<DataItemCardinalityInterface> getDataItemCardinality()
	   {
		return this._dataItemCardinalityList;
		}

	/* (non-Javadoc)
	 * @see com.ralnoro.bidata.query.QueryPropertiesInterface#getDataSteps()
	 */
	@Override
  public DataSteps getDataSteps()
	   {
		return this._dataSteps;
		}

	public Hierarchy getHierarchyWithIdentifier(String identifier)
   {
   for (Hierarchy hierarchy: this._hierarchyList)
     if (   (hierarchy != null)
         && EqualsUtil.areEquals(hierarchy.getName(), identifier))
       return hierarchy;

   return null;
   }
	
	/**
	 * Marks every hierarchy that is rolled up for an outer hierarchy subtotal as rolled up,
	 * starting at the depth its drill starts at.
   * 
   * @param dataSteps
   */
  public void addRolledUpSubtotalColumns(DataSteps dataSteps)
	   {
		for (Hierarchy hierarchy: this._hierarchyList)
		{
			if (this.rollUpForOuterHierarchySubtotal(hierarchy, dataSteps))
			{
      	    // The starting depth comes from the drill of the hierarchy's own data item, so roll-up
      	    // begins where the user's drill begins.
      	    int startingDepth = this.getStartingDepthOfDrillOfDataItem(hierarchy.getName());
      	    hierarchy.markAsRolledUpIfNotOnPage(startingDepth);
			}
		}
		}
	
	/**
	 * This does the same as addRolledUpSubtotalColumns, but applied on grand, row and column totals.
	 */
	public void addRolledUpTotalColumns(DataStepOperation dataStepOperation)
	{
		if (dataStepOperation != null)
		{
			// The grand, row and column total checks are independent, so one operation that uses
			// several of these operators applies each roll-up in turn.
			if (dataStepOperation.usesOperator(DataStepOperators.grandTotal))
			{
				// Grand totals roll up only visible hierarchy data items; identifiers with no
				// matching hierarchy are skipped.
				List<String> identifierList = this.getListOfVisibleHierarchyDataItems();
		
				for (String identifier: identifierList)
				{
					int startingDepth = this.getStartingDepthOfDrillOfDataItem(identifier);
				
					Hierarchy hierarchy = this.getHierarchyWithIdentifier(identifier);
					if (hierarchy != null)
						hierarchy.markAsRolledUpIfNotOnPage(startingDepth);
				}
			}

			if (dataStepOperation.usesOperator(DataStepOperators.rowTotal))
			{
				for (Hierarchy hierarchy: this._hierarchyList)
				{
					String identifier = hierarchy.getName();
					
					// A row total rolls up the hierarchies on the column axis, and a column total
					// below rolls up those on the row axis. The axis names are compared exactly,
					// so any other axis value is never rolled up.
					if (EqualsUtil.areEquals(hierarchy.getAxis(), "column"))
					{
						int startingDepth = this.getStartingDepthOfDrillOfDataItem(identifier);
					
						hierarchy.markAsRolledUpIfNotOnPage(startingDepth);
					}
				}	
			}           	
			if (dataStepOperation.usesOperator(DataStepOperators.columnTotal))
			{
				for (Hierarchy hierarchy: this._hierarchyList)
				{
					String identifier = hierarchy.getName();
				
					if (EqualsUtil.areEquals(hierarchy.getAxis(), "row"))
					{
						int startingDepth = this.getStartingDepthOfDrillOfDataItem(identifier);
					
						hierarchy.markAsRolledUpIfNotOnPage(startingDepth);
					}
				}
			}
		}
	}
	public void removeRelevantTimeFrameColumns(DataStepOperation dataStepOperation)
	   {
		if (dataStepOperation != null)
		{
			if (dataStepOperation.usesOperator(DataStepOperators.removeLevelForTimeframe))
			{
				String identifier = dataStepOperation.getDataItemIdentifier();
	
				// Accessing the first instance here is the correct approach. Any other way
				// will require a view change so it is acceptable to always remove the first occurrence.
				CategoryColumn categoryColumn = this.getCategoryFirstVisibleColumnWithIdentifierName(identifier);
				
                // skip processing if the category column was not found
                if (categoryColumn != null)
                {
				// Only the first visible column with this identifier is changed; later occurrences
				// keep their period-calculation usage.
				ColumnUsage columnUsage   = categoryColumn.getColumnUsage();

					columnUsage.removeForPeriodCalculation();
					}
							}
			}
		}

	public void addRolledUpMemberExpandAllColumns(DataStepOperation dataStepOperation)
	   {
		if (dataStepOperation != null)
		{
			if (dataStepOperation.usesOperator(DataStepOperators.expandAll))
			{
				int expansionDepth = dataStepOperation.getOperationDepth();
				
				String identifier = dataStepOperation.getDataItemIdentifier();
				
				Hierarchy hierarchy = this.getHierarchyWithIdentifier(identifier);
				if (hierarchy != null)
					hierarchy.markAsRolledUpIfNotOnPage(expansionDepth + 1);
					}
			}
		}

	public void addRolledUpMemberExpandColumns(DataStepOperation dataStepOperation)
	   {
		if (dataStepOperation != null)
		{
			if (dataStepOperation.usesOperator(DataStepOperators.expand))
			{
				int expansionDepth = 0;
				
				String identifier = dataStepOperation.getDataItemIdentifier();
				List<DataStepOperandInterface> dataStepList = dataStepOperation.getOperandList();
				// An expand needs at least two operands; with one or none, nothing is marked as
				// rolled up.
				if (dataStepList != null && dataStepList.size() > 1)
	{
					DataStepOperandInterface dataStep = dataStepList.get(1);
					
					if (dataStep instanceof OrderedListDataStepOperand)
	{
						expansionDepth = ((OrderedListDataStepOperand)dataStep).getSize();
						}
					
					// The depth becomes the operand's size plus one, so an expand with an ordered
					// list of two members rolls up from depth 3. With no ordered-list operand the
					// depth is 1.
					expansionDepth++;
					
					Hierarchy hierarchy = this.getHierarchyWithIdentifier(identifier);
					if (hierarchy != null)
						hierarchy.markAsRolledUpIfNotOnPage(expansionDepth);
						}
			}
		}
		}
	
	public void clearDetail()
	   {
		this._detail = false;
		}
	
	public void setDetail(boolean value)
	   {
		this._detail = value;
		}

   /* (non-Javadoc)
	 * @see com.ralnoro.bidata.query.QueryPropertiesInterface#isDetail()
	 */
	@Override
  public boolean isDetail()
	   {
		return this._detail;
		}

  public void traverseRomToSetupCategoriesForCardinalityChecks(
		RomDataSource romDataSource,
		List<String> businessItemIdentifierList)
	   {
		boolean onlyGatherThoseInList = false;
		
		// An empty or null identifier list means every categorical item is gathered, not none.
		if (   (businessItemIdentifierList != null)
			&& (businessItemIdentifierList.size() > 0))
			onlyGatherThoseInList = true;
		
		/*
		 *	Look for categorical columns.
		 */
		List<String> dataItemList = RomUtil.getListOfCategoricalDataItemsOnDataSource(this._romDataDefinition, this.getDataItemResolutionInfo());

		if ((dataItemList != null)
			&& (dataItemList.size() > 0))
		{
			for (String categoryName: dataItemList)
			{
				boolean gatherThisItem = true;
				
				if (   onlyGatherThoseInList 
					&& !CollectionUtil.isIdentifierInList(categoryName, businessItemIdentifierList))
					gatherThisItem = false;
				
				if (gatherThisItem)
				{
					boolean isCalculatedDataItem = RomUtil.isCalculatedDataItem(categoryName, this._romDataDefinition, this.getDataItemResolutionInfo());
					boolean isGroupedDataItem    = RomUtilGroup.isGroupedDataItem(categoryName, this._romDataDefinition);
					
					String label = RomUtil.getLabelForDataItem(categoryName, this._romDataDefinition, this.getDataItemResolutionInfo());
					
					String format = "BEST.";
				
					// Calculated and grouped items are counted as a post-aggregate countDistinct
					// over the binned form of the item. Plain items use an ordinary countDistinct
					// measure built from the report definition.
					if (   isCalculatedDataItem
						|| isGroupedDataItem)
					{
						String aggregation = null;
						
						List<ReferencedDataItem> referencedDataItemIdentifierList = new ArrayList<ReferencedDataItem>();

    					ReferencedDataItem referencedDataItem = new ReferencedDataItem(categoryName, false, false);
						referencedDataItemIdentifierList.add(referencedDataItem);
						
						List<String> dataItemIdentifiersBeingResolved = new ArrayList<String>();
					
						// Items the calculation refers to must exist in the query before the
						// aggregate calculation is built on them.
						this.addDataItemsThatDontExist(referencedDataItemIdentifierList, dataItemIdentifiersBeingResolved);

						CalculationOperation calculation = new CalculationOperation(CalculationOperators.aggregate);
					
						// 1st operand - countDistinct
						OperandInterface aggregationOperand = GenericOperand.getEnumInstance("countDistinct", this._dataErrorHandler);
						calculation.addOperand(aggregationOperand);
					
						// 2nd operand - group
						OperandInterface focusOperand = GenericOperand.getEnumInstance("group", this._dataErrorHandler);
						calculation.addOperand(focusOperand);
					
						// 3rd operand - the data item in its binned form
						GenericOperand targetDataItem = GenericOperand.getIdentifierInstance(categoryName, this._dataErrorHandler);
						targetDataItem.setExplicitlyUseBinnedForm();
						calculation.addOperand(targetDataItem);
					
						// The calculation is passed on so that measures it depends on can be added
						// before the count measure itself is added.
						this.rebuildPostAggregateCalculationsAddingMeasures(calculation);
					
						boolean isPostAggregateCalculation = true;
						
						// In both branches the count measure is named with the derived
						// countDistinct identifier, so cardinality results can be found under that
						// name for either kind of item.
						String countDistinctIdentifier = IdentifierHelper.generateCorrespondingCountDistinctIdentifier(categoryName);
						
						String binOption = "none";
						String dataType = "double";
		
						MeasureColumn measureColumn = MeasureColumn.getInstanceForCalculation(this.getCalculationSupportInfo(), countDistinctIdentifier, "column", label, format, aggregation, calculation, binOption, dataType, isPostAggregateCalculation);
						measureColumn.setNeedPostAggregateResult(true);
						measureColumn.setIsPostAggregateCalculation(true);
						this.addMeasure(measureColumn);
					}
					else
					{
						// Server column names that are reused are renamed here, unlike in the
						// measure-details path below, which passes false.
						boolean renameServerColumnsThatAreReused = true;
						
						MeasureColumn measure = this.createMeasureFromRomDefinition(categoryName, "column", "countDistinct", null, renameServerColumnsThatAreReused);
						
						if (measure != null)
						{
  							String countDistinctIdentifier = IdentifierHelper.generateCorrespondingCountDistinctIdentifier(categoryName);
							measure.setName(countDistinctIdentifier);
							this.addMeasure(measure);
						}
					}
				}
			}
		}
	}
	
  public void traverseRomToSetupMeasuresForMeasureDetails(RomDataSource romDataSource) 
  {
  	boolean renameServerColumnsThatAreReused = false;

	/*
	 *	Look for quantitative items.
	 */
	List<String> dataItemList = RomUtil.getListOfQuantitativeDataItemsOnDataSource(this._romDataDefinition, this.getDataItemResolutionInfo());

    if (   (dataItemList != null)
        && (dataItemList.size() > 0) )
      {
    	for (String measureName: dataItemList)
        {
        boolean skipMeasure = false;

        // Predefined and post-aggregate calculated data items are not collected as measures
        skipMeasure |= RomUtil.isPredefinedDataItem(measureName, this._romDataDefinition);
        // Predefined and post-aggregate calculated quantitative items are skipped, as noted above;
        // a measure that cannot be created, returning null, is skipped as well.
        skipMeasure |= RomUtil.isPostAggregateCalculatedDataItem(measureName, this._romDataDefinition, this.getDataItemResolutionInfo());
        if (!skipMeasure)
        {	
          MeasureColumn measure = this.createMeasureFromRomDefinition(measureName, "column", null, null, renameServerColumnsThatAreReused);
  	    if (measure != null)
  		{
  		  this.addMeasure(measure);
  			}
  		  }
  		}
  	}
  }
  
	public void addReferencedItemsAndSupportingInformationForRank(RankDefinition rankDefinition, boolean needAggregatedResultForRankAnalysis)
	   {
		if (rankDefinition.isRankRequested())
		{
 			// Mid-tier sorting is turned on only when a sort is already defined and a rank keeps
 			// an "other" group; truncation here is passed as not severe, so this path never
 			// escalates truncation to a severe error.
 			if (   this._sortDefinition.isSortDefined()
 				&& rankDefinition.hasRankWithOther())
			{
				boolean isTruncationSevere = false;
				
				this.turnOnMidTierSorting(isTruncationSevere);
								}

			List<RankForGroupBy> rankForGroupByList = rankDefinition.getRankForGroupByList();

								// A null rank-for-group-by list fails here with a
								// NullPointerException; null entries inside the list are skipped.
								for (RankForGroupBy rankForGroupBy: rankForGroupByList)
				{
				if (rankForGroupBy != null)
				{
					List<String> dataItemIdentifiersBeingResolved = new ArrayList<String>();			
					List<ReferencedDataItem> referencedDataItemIdentifierList = new ArrayList<ReferencedDataItem>();			
					ReferencedDataItem referencedDataItem = new ReferencedDataItem(rankForGroupBy.getMeasureDataItemIdentifier(), needAggregatedResultForRankAnalysis, false);
					referencedDataItemIdentifierList.add(referencedDataItem);
					
					this.addDataItemsThatDontExist(referencedDataItemIdentifierList, dataItemIdentifiersBeingResolved);

					List<HierarchyCategoryColumnIdentifier> groupByList = rankForGroupBy.getByGroupList();

                     if (groupByList != null)
                     {
                                for (HierarchyCategoryColumnIdentifier groupBy: groupByList)
                         {
                               String hierarchyIdentifier = groupBy.getHierarchyIdentifier();
                      
                               // No column is added to the query for the all-group-by key
                               if (EqualsUtil.areEquals("ALL_GROUP_BY_KEY", hierarchyIdentifier))
                                            continue;
	
					  // Category references are added with the third flag set, unlike the measure
					  // reference above, which passes the caller's aggregated-result flag and
					  // false.
					  referencedDataItem = new ReferencedDataItem(hierarchyIdentifier, false, true);
					  referencedDataItemIdentifierList.add(referencedDataItem);
								  
					  // The reference list keeps growing across group-by entries, so each call
					  // resubmits every earlier reference as well; this only works if adding an
					  // item that already exists has no effect.
					  this.addDataItemsThatDontExist(referencedDataItemIdentifierList, dataItemIdentifiersBeingResolved);
                                     }
					}
					}
					}
			}
		}


}
