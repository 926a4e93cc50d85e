package com.ralnoro.bidata.query;
import com.ralnoro.bidata.error.DataErrorHandler;
import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.query.Measure.MeasureColumn;
import com.ralnoro.bidata.query.affiliatedItems.AffiliatedItemsInterface;
import com.ralnoro.bidata.query.calculation.ReferencedDataItem;
import com.ralnoro.bidata.query.filter.Filter;
import com.ralnoro.bidata.query.sort.AxisSortDefinition;
import com.ralnoro.bidata.query.sort.DataItemSortDefinition;
import com.ralnoro.bidata.query.sort.QuerySortDefinition;
import com.ralnoro.bidata.query.sort.SortHelper;
import com.ralnoro.bidata.result.lasr.LasrAggregateQueryRunner;
import com.ralnoro.bidata.result.lasr.LasrCountDistinctQueryRunner;
import com.ralnoro.bidata.result.lasr.LasrSummarizedPreparer;
import com.ralnoro.bidata.util.EqualsUtil;
import com.ralnoro.bidata.util.Rom.RomUtil;
import com.ralnoro.bidata.util.Rom.RomUtilCrossEffectInteraction;
import com.ralnoro.bireport.models.rom.data.live.RomDataDefinition;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * This class holds information related to a query.
 * <p>
 * It has an interface defining what subset of the functionality to expose to the outside.
 * <p>
 * It provides functionality to:
 * <ol>
 * <li>Traverse the data definition and configure the internal state of the query based on its findings
 * <li>Expose the internal state to other classes
 * <li>Find hierarchies and measures
 * </ol>
 */

public class QueryProperties implements QueryPropertiesInterface
{ 
	private DataErrorHandlerInterface      _dataErrorHandler = new DataErrorHandler();
	private List<Hierarchy>                _hierarchyList            = new ArrayList<Hierarchy>();
	private List<MeasureColumn>            _measureList              = new ArrayList<MeasureColumn>();
	private List<NamedColumnInterface>     _hiddenList               = new ArrayList<NamedColumnInterface>();
	private List<AffiliatedItemsInterface> _affiliatedItemsList      = new ArrayList<AffiliatedItemsInterface>();   
	private List<NamedColumnInterface>     _proceduralQueryImplicitColumnList = new ArrayList<NamedColumnInterface>();
	private List<MeasureColumn>    		   _removedPostAggregateMeasureList     = new ArrayList<MeasureColumn>();
	private RomDataDefinition 			   _romDataDefinition;
	 
	private QuerySortDefinition			   _sortDefinition    = new QuerySortDefinition();
	 
	
	 
	 
	 
	/*
	 * Return list of identifiers where the user defined format will be needed to satisfy user requests to sort on the formatted
	 * or unformatted raw values.
	 * 
	 * @see com.ralnoro.bidata.query.QueryPropertiesInterface#getVisibleIdentifiersWithUserDefinedFormatAndUnformattedSortingFlag(com.ralnoro.bidata.query.sort.AxisSortDefinition, com.ralnoro.bidata.query.sort.AxisSortDefinition)
	 */
	public List<String>   getVisibleIdentifiersWithUserDefinedFormatAndUnformattedSortingFlag(AxisSortDefinition   columnAxisSort,
																							   AxisSortDefinition   rowAxisSort)
	{	List<String>   identifiersWithUserDefinedFormatList  = new ArrayList<String>();
	 
	
		// Only levels that are visible and have a user defined format are considered. Null
		// hierarchies and null levels are skipped, but a null level list would throw.
		for (Hierarchy hierarchy : _hierarchyList)
		{	if (hierarchy != null)
			{	List<CategoryColumn> categoryColumnList = hierarchy.getCategoryColumnLevelList();
				for (CategoryColumn categoryColumn : categoryColumnList)
				{	if (categoryColumn != null)
					{	if (categoryColumn.isUserDefinedFormat())
						{	if (categoryColumn.getColumnUsage().isVisible())
							{	String    levelName = categoryColumn.getName();
								
								// The sort set in the data definition is the default. A request to
								// sort on the unformatted form on either axis then forces the raw
								// value, and nothing here can turn it back off.
								String  sortOn = RomUtil.getSortOnForIdentifier(levelName,_romDataDefinition);
								boolean sortOnRawValue = SortHelper.getSortOnRawValue(sortOn); 
								if ((columnAxisSort != null)&&(columnAxisSort.isSortOnUnformattedFormOfIdentifier(levelName)))
								{  sortOnRawValue = true;
								}
								if ((rowAxisSort != null)&&(rowAxisSort.isSortOnUnformattedFormOfIdentifier(levelName)))
								{  sortOnRawValue = true;
								}
								// A level name can be added more than once if it occurs in several
								// hierarchies. Callers get no deduplication.
								if (sortOnRawValue)
								   identifiersWithUserDefinedFormatList.add(levelName);
							}
						}
					}
				}
			}
		}	
		
		return identifiersWithUserDefinedFormatList;
	}

	/*
	 * Return list of identifiers of levels with a user defined format.
	 * 
	 * @see com.ralnoro.bidata.query.QueryPropertiesInterface#getCategoryColumnIdentifierListWithUserDefinedFormat()
	 */
	public List<String>   getCategoryColumnIdentifierListWithUserDefinedFormat()
	{	List<String>   identifiersWithUserDefinedFormatList  = new ArrayList<String>();
	 
		for (Hierarchy hierarchy : _hierarchyList)
		{	if (hierarchy != null)
			{	List<CategoryColumn> categoryColumnList = hierarchy.getCategoryColumnLevelList();
				for (CategoryColumn categoryColumn : categoryColumnList)
				{	if (categoryColumn != null)
					{	if (categoryColumn.isUserDefinedFormat())
						{	identifiersWithUserDefinedFormatList.add(categoryColumn.getName());
						}
					}
				}
			}
		}	
		
		return identifiersWithUserDefinedFormatList;
	}
	
	
	/*
	 * Returns true if sort involves a measure of post aggregate type.
	 * @see com.ralnoro.bidata.query.QueryPropertiesInterface#sortingOnPostAggregateCalculation()
	 */
	public boolean  sortingOnPostAggregateCalculation()
	{   	if (_sortDefinition != null)
		{	List<DataItemSortDefinition>  dataItemSortDefinitionList = _sortDefinition.getOrderedIdentifiersToSortOnBothAxis();
			if (dataItemSortDefinitionList != null)
			{	for (DataItemSortDefinition dataItemSortDefinition : dataItemSortDefinitionList)
				{ 	if (dataItemSortDefinition != null)
					{	String identifier = dataItemSortDefinition.getIdentifier();
						// The lookup also searches removed post aggregate measures, so sorting on
						// a measure that was moved off the main list still counts.
						MeasureColumn measureColumn = getMeasureWithIdentifierName(identifier);
						if (measureColumn != null)
						{	if (measureColumn.isPostAggregateCalculation())
								return true;
						}
					}
				}
			}
		}
		return false;
	}
	
	
	/*
	 * Returns true if sorting on the formatted form of any category with a user defined format.
	 * 
	 * @see com.ralnoro.bidata.query.QueryPropertiesInterface#sortingFormattedUserDefinedFormat()
	 */
	public boolean  sortingFormattedUserDefinedFormat()
	{   boolean result = false;
	
		// This is true if any user defined format level is sorted on its formatted form. It reads
		// the sort definition without a null check, unlike sortingOnPostAggregateCalculation.
		List<String>  identifiersWithUserDefinedFormatList = getCategoryColumnIdentifierListWithUserDefinedFormat();
		Iterator<String>  identifierIt = identifiersWithUserDefinedFormatList.iterator();
		while (identifierIt.hasNext())
	    {	String identifier = (String)identifierIt.next();
			result |= _sortDefinition.isSortOnFormattedFormOfIdentifier(identifier);
	    }
		return result;
	}
	
	/*
	 * Returns true when a count distinct measure has a many to one format applied on the server.
	 * 
	 * @see com.ralnoro.bidata.query.QueryPropertiesInterface#usesCountDistinctWithManyToOneFormat()
	 */
	public boolean  usesCountDistinctWithManyToOneFormat() 
	{
		boolean    result = false;
		Iterator<MeasureColumn>  measureColumnIt = _measureList.iterator();
		while (measureColumnIt.hasNext())
		{	MeasureColumn measure = (MeasureColumn)measureColumnIt.next();
			if (measure != null)
			{	boolean countDistinct     = measure.isCountDistinct();
				boolean manyToOneFormat   = measure.isManyToOneFormatAppliedOnServer();
				// A measure matches only when both conditions hold on that same measure.
				if ((countDistinct)&&(manyToOneFormat))
				{   result          = true;
				}
			}
		}
		return result;
	}
	
	/**
	 * @see com.ralnoro.bidata.query.QueryPropertiesInterface#usesAggregateLasrFunctions()
	 */
	public boolean     usesAggregateLasrFunctions() 
	{	boolean  result = false;
		
		Iterator<MeasureColumn>  measureColumnIt = _measureList.iterator();
		while (measureColumnIt.hasNext())
		{	MeasureColumn measure = (MeasureColumn)measureColumnIt.next();
			if (measure != null)
			{	boolean   resultNeededOnMidTier = false;
				resultNeededOnMidTier = measure.resultNeededOnMidTier();
				if (resultNeededOnMidTier)
				{	String executionAggregation = measure.getExecutionAggregation();
					// This is true as soon as any mid tier measure has an aggregation the
					// aggregate runner supports. Measures not needed on the mid tier never count.
					result |= LasrAggregateQueryRunner.isExecutionAggregationSupported(executionAggregation,_dataErrorHandler);
				}
			}
		}
		return result;
	}
	
	
	public boolean     useAggregateQueryRunner()
	{	return usesAggregateRequiringAggregateQueryRunner();
	}
	
	
	/**
	 *  Identifies need for usage of aggregateCollatedQueryRunner.
	 * 
	 * @see com.ralnoro.bidata.query.QueryPropertiesInterface#usesAggregateRequiringAggregateQueryRunner()
	 */
	public boolean     usesAggregateRequiringAggregateQueryRunner() 
	{
		Iterator<MeasureColumn>  measureColumnIt = _measureList.iterator();
		while (measureColumnIt.hasNext())
		{	MeasureColumn measure = (MeasureColumn)measureColumnIt.next();
			if (measure != null)
			{	boolean   resultNeededOnMidTier = false;
				resultNeededOnMidTier = measure.resultNeededOnMidTier();
				if (resultNeededOnMidTier)
				{   String  executionAggregation       = measure.getExecutionAggregation();
					String  aggregatedColumnDataType   = measure.getAggregatedColumnDataType();
					// True only when neither the summarized preparer nor the count distinct runner
					// can handle the aggregation. For example, an aggregation that the summarized
					// preparer rejects for its data type but that the count distinct runner
					// accepts returns false.
					if (   (!LasrSummarizedPreparer.isExecutionAggregationSupported(executionAggregation,
		        			                                                              aggregatedColumnDataType))
		        		     && (!LasrCountDistinctQueryRunner.isExecutionAggregationSupported(executionAggregation)))
					{	return true;
					}
				}
			}
		}
		return false;
	}


	/**
	 * Check for existence of count distinct measures whose result is needed on the mid tier.
	 * 
	 * @see com.ralnoro.bidata.query.QueryPropertiesInterface#usesCountDistinct()
	 */
	public boolean     usesCountDistinct() 
	{
		boolean result = false;
		
		Iterator<MeasureColumn>  measureColumnIt = _measureList.iterator();
		while (measureColumnIt.hasNext())
		{	MeasureColumn measure = (MeasureColumn)measureColumnIt.next();
			if (measure != null)
			{	boolean   resultNeededOnMidTier = false;
				resultNeededOnMidTier = measure.resultNeededOnMidTier();
				if (resultNeededOnMidTier)
				{	result |= measure.isCountDistinct();
				}
			}
		}
		return result;
	}
	
	/*
	 *  Check for use of a special property to ignore missing values.
	 * 
	 * @see com.ralnoro.bidata.query.QueryPropertiesInterface#usesCountDistinctIgnoreMissing()
	 */
	public boolean     usesCountDistinctIgnoreMissing() 
	{	boolean result = false;
		
		Iterator<MeasureColumn>  measureColumnIt = _measureList.iterator();
		while (measureColumnIt.hasNext())
		{	MeasureColumn measure = (MeasureColumn)measureColumnIt.next();
			if (measure != null)
			{	boolean   resultNeededOnMidTier = false;
				resultNeededOnMidTier = measure.resultNeededOnMidTier();
				if (resultNeededOnMidTier)
				{	boolean isCountDistinct = measure.isCountDistinct();
					if (isCountDistinct)
					{	if (measure.getProperty("va.IgnoreMissingInCountDistinct") != null)
						{	result |= true;
						}
					}
				}
			}
		}
		return result;
	}
	
	
	public boolean     hasNonCountDistinctMeasures()
	{	boolean result = false;
		
		Iterator<MeasureColumn>  measureColumnIt = _measureList.iterator();
		while (measureColumnIt.hasNext())
		{	MeasureColumn measure = (MeasureColumn)measureColumnIt.next();
			if (measure != null)
			{	boolean   resultNeededOnMidTier = false;
				// A measure counts as needed on the mid tier if it needs a post aggregate result
				// or if it is for transfer. Either condition alone is enough.
				if (measure.needPostAggregateResult())
				{            resultNeededOnMidTier  = true;
				}
				if (!measure.isNotForTransfer())
				{            resultNeededOnMidTier  = true;
				}
				
				if (resultNeededOnMidTier)
				{
					result |= ( !measure.isCountDistinct() );
				}
			}
		}
		return result;
	}	
	
	
	public boolean     hasNormalAggregateMeasure()
	{	boolean result = false;
		
		Iterator<MeasureColumn>  measureColumnIt = _measureList.iterator();
		while (measureColumnIt.hasNext())
		{	MeasureColumn measure = (MeasureColumn)measureColumnIt.next();
			if (measure != null)
			{	boolean   resultNeededOnMidTier = false;
				if (measure.needPostAggregateResult())
				{            resultNeededOnMidTier  = true;
				}
				if (!measure.isNotForTransfer())
				{           resultNeededOnMidTier  = true;
				}
				
				
				// Post aggregate calculations are left out, so only plain aggregates count toward
				// the result. Otherwise the logic matches hasNonCountDistinctMeasures.
				if (!measure.isPostAggregateCalculation())
				{			
					if (resultNeededOnMidTier)
					{			result |= ( !measure.isCountDistinct() );
					}
				}
			}
		}
		return result;
	}	
	
	
	public List<String>   getListOfDataItemIdentifierNotAlreadyInMeasureOrHierarchy(List<String>  dataItemIdentifierList)
	{	List<String>    dataItemIdentifiersNotExistingList  = new ArrayList<String>();
		Iterator<String>     itemIdentifierIt = dataItemIdentifierList.iterator();
		while (itemIdentifierIt.hasNext())
		{    String next = (String)itemIdentifierIt.next();
			   boolean found = false;
			   Iterator<Hierarchy> hierarchyIt = _hierarchyList.iterator();
			   while (hierarchyIt.hasNext())
			   {    Hierarchy  hierarchy = (Hierarchy) hierarchyIt.next();
			        // Names are compared through EqualsUtil, which is presumably null tolerant.
			        // Hierarchy names are matched, not the names of their category levels.
			        if (EqualsUtil.areEquals(hierarchy.getName(),next))
			           found = true;
			   }
			   Iterator<MeasureColumn>  measureIt = _measureList.iterator();
			   while (measureIt.hasNext())
			   {	MeasureColumn measure = (MeasureColumn)measureIt.next();
			       if (EqualsUtil.areEquals(measure.getName(),next))
			           found = true;
			   }
			   if (!found)
			      dataItemIdentifiersNotExistingList.add(next);
		}
		return dataItemIdentifiersNotExistingList; 
	}

	
	public void           removeMeasure(String   dataItemIdentifier)
	{	Iterator<MeasureColumn>  measureColumnIt = _measureList.iterator();
		while (measureColumnIt.hasNext())
		{	MeasureColumn measureColumn = (MeasureColumn)measureColumnIt.next();
			// Every measure with this name is removed, and removed post aggregate measures are
			// left alone.
			if (EqualsUtil.areEquals(measureColumn.getName(),dataItemIdentifier))
			{  measureColumnIt.remove();
			}
		}
	}	
	
	
	public void           addMeasure(MeasureColumn  measure)
	{	if (_measureList != null)
		{	if (measure != null)
			{	if (!measureAlreadyInList(measure))
				{  _measureList.add(measure);
				}
			}
		}
	}	
	
	public void addHidden(NamedColumnInterface namedColumn)
	{	if (_hiddenList != null)
		{	if (namedColumn != null)
			{	if (!hiddenAlreadyInList(namedColumn))
				{	_hiddenList.add(namedColumn);
				}
			}
		}
	}	
	
	
	public boolean isMeasure(String dataItemIdentifier)
	{
		boolean result = false;
		
		MeasureColumn measureColumn =  getMeasureWithIdentifierName(dataItemIdentifier);
		if (measureColumn != null)
		{	result = true;
		}
		
		return result;
	}	
  
	 
	public NamedColumnInterface   getNamedColumnWithIdentifierName(String dataItemIdentifier)
	{	NamedColumnInterface namedColumn =  getMeasureWithIdentifierName(dataItemIdentifier);
		if (namedColumn == null)
			namedColumn = getCategoryColumnWithIdentifierName(dataItemIdentifier);
		return namedColumn;
	}
	
	
	public AffiliatedItemsInterface  getAffiliatedItemsWithIdentifierName(String  itemIdentifier)
	{	AffiliatedItemsInterface   returnValue = null;
		Iterator<AffiliatedItemsInterface> it  = _affiliatedItemsList.iterator();
		while(it.hasNext())
		{	AffiliatedItemsInterface  affiliatedItem = (AffiliatedItemsInterface)it.next();
			if (affiliatedItem != null)
			{	if (EqualsUtil.areEquals(affiliatedItem.getName(),itemIdentifier))
					return affiliatedItem;
			}
		}
		return returnValue;
	}
	
	
	/**
	 * Looks in the measure list first, then in the removed post aggregate measures.
	 */
	public MeasureColumn   getMeasureWithIdentifierName(String dataItemIdentifier)
	{	MeasureColumn result = null;
		if (_measureList != null)
		{	Iterator<MeasureColumn>  it = _measureList.iterator();
			while (it.hasNext())
			{	MeasureColumn existingMeasure = (MeasureColumn)it.next();
				if (existingMeasure != null)
				{	if (EqualsUtil.areEquals(dataItemIdentifier,existingMeasure.getName()))
					{	return existingMeasure;
					}
				}
			}
		}
		if (_removedPostAggregateMeasureList != null)
		{	Iterator<MeasureColumn>  it = _removedPostAggregateMeasureList.iterator();
			while (it.hasNext())
			{	MeasureColumn existingMeasure = (MeasureColumn)it.next();
				if (existingMeasure != null)
				{	if (EqualsUtil.areEquals(dataItemIdentifier,existingMeasure.getName()))
					{	return existingMeasure;
					}
				}
			}
		}
		return result;
	}	
	
	
	public NamedColumnInterface getHiddenWithIdentifierName(String dataItemIdentifier)
	{   NamedColumnInterface result = null;
		if (_hiddenList != null)
		{	Iterator<NamedColumnInterface>  it = _hiddenList.iterator();
			while (it.hasNext())
			{	NamedColumnInterface existingColumn = (NamedColumnInterface)it.next();
				if (existingColumn != null)
				{	if (EqualsUtil.areEquals(dataItemIdentifier,existingColumn.getName()))
					{	result = existingColumn;
						return result;
					}
				}
			}
		}
		return result;
	}

	
	public Hierarchy getHierarchyWithIdentifierName(String dataItemIdentifier)
	{   Hierarchy result = null;
		if (_hierarchyList != null)
		{	Iterator<Hierarchy>  it = _hierarchyList.iterator();
			while (it.hasNext())
			{	Hierarchy existingHierarchy = (Hierarchy)it.next();
				if (existingHierarchy != null)
				{	if (EqualsUtil.areEquals(dataItemIdentifier,existingHierarchy.getName()))
					{	return existingHierarchy;
					}
				}
			}
		}
		return result;
	}
	
	
	/**
	 *   Get first visible category column in level list. If none visible, then return the first level.
	 * 
	 * @see com.ralnoro.bidata.query.QueryPropertiesInterface#getFirstCategoryColumnForHierarchy(java.lang.String)
	 */
	public    CategoryColumn   getFirstCategoryColumnForHierarchy(String hierarchyIdentifier)
	{
		Hierarchy hierarchy = getHierarchyWithIdentifierName(hierarchyIdentifier);
		if (hierarchy != null)
		{	List<CategoryColumn> categoryColumnList = hierarchy.getCategoryColumnLevelList();
			
			Iterator<CategoryColumn> categoryColumnIt = categoryColumnList.iterator();
			while (categoryColumnIt.hasNext())
			{	CategoryColumn categoryColumn = (CategoryColumn)categoryColumnIt.next();
				// Unlike the other lookups, null levels are not skipped here, and a null level
				// would throw.
				if (categoryColumn.getColumnUsage().isVisible())
					return categoryColumn;
			}
			// If the hierarchy has no levels, get(0) throws, so callers must only ask for
			// hierarchies that have at least one level.
			return (CategoryColumn)categoryColumnList.get(0);
		}
		return null;
	}
	
	
	/**
	 * Returns first visible. If none visible, return one that is not visible.
	 */
	public CategoryColumn getCategoryFirstVisibleColumnWithIdentifierName(String dataItemIdentifier)
	{	CategoryColumn  returnValue = null;
		
		if (_hierarchyList != null)
		{	Iterator<Hierarchy>  it = _hierarchyList.iterator();
			while (it.hasNext())
			{	Hierarchy existingHierarchy = (Hierarchy)it.next();
				if  (existingHierarchy != null)
				{	List<CategoryColumn>  categoryColumnList = existingHierarchy.getCategoryColumnLevelList();
					if (categoryColumnList != null)
					{	Iterator<CategoryColumn> categoryColumnIt = categoryColumnList.iterator();
						while (categoryColumnIt.hasNext())
						{	CategoryColumn categoryColumn = (CategoryColumn)categoryColumnIt.next();
							if (categoryColumn != null)
							{	if (EqualsUtil.areEquals(dataItemIdentifier,categoryColumn.getName()))
								{	if (categoryColumn.getColumnUsage().isVisible())
									   return categoryColumn;
								   else
									   returnValue = categoryColumn;   
								}
							}
						}
					}
				}
			}
		}
		return returnValue;
	}
	
	
	/**
	 * Returns the first category with this identifier, visible or not.
	 * 
	 * @see com.ralnoro.bidata.query.QueryPropertiesInterface#getCategoryColumnWithIdentifierName(java.lang.String)
	 */
	public CategoryColumn getCategoryColumnWithIdentifierName(String dataItemIdentifier)
	{	CategoryColumn  returnValue = null;
		
		if (_hierarchyList != null)
		{	Iterator<Hierarchy>  it = _hierarchyList.iterator();
			while (it.hasNext())
			{	Hierarchy existingHierarchy = (Hierarchy)it.next();
				if  (existingHierarchy != null)
				{	List<CategoryColumn>  categoryColumnList = existingHierarchy.getCategoryColumnLevelList();
					if (categoryColumnList != null)
					{	Iterator<CategoryColumn> categoryColumnIt = categoryColumnList.iterator();
						while (categoryColumnIt.hasNext())
						{	CategoryColumn categoryColumn = (CategoryColumn)categoryColumnIt.next();
							if (categoryColumn != null)
							{	if (EqualsUtil.areEquals(dataItemIdentifier,categoryColumn.getName()))
								{	   return categoryColumn;
								}
							}
						}
					}
				}
			}
		}
		return returnValue;
	}
	
	
	public boolean dataItemIdentifierExistsAsMeasureOrHierarchy(String dataItemIdentifier)
	{
		boolean alreadyInList = false;
		
		if (getMeasureWithIdentifierName(dataItemIdentifier) != null)
			return true;
		
		if (getHierarchyWithIdentifierName(dataItemIdentifier)!= null)
		   return true;
		
		// Implicit columns from a procedural query also count as existing, but only in this check,
		// not in the other lookups.
		for (NamedColumnInterface column : _proceduralQueryImplicitColumnList)
		{	if (EqualsUtil.areEquals(dataItemIdentifier,column.getName()))
			{  return true;
		    }
		}
		
		return alreadyInList;
	}
	
	
	public boolean measureAlreadyInList(MeasureColumn  measure)
	{	boolean alreadyInList = false;
		if (_measureList != null)
		{	if (measure != null)
			{	Iterator<MeasureColumn> it = _measureList.iterator();
				while (it.hasNext())
				{	MeasureColumn existingMeasure = (MeasureColumn)it.next();
					if (existingMeasure != null)
					{	if (EqualsUtil.areEquals(measure.getName(),existingMeasure.getName()))
						{	alreadyInList = true;
						}
					}
				}
			}
		}
		return alreadyInList;
	}
	
	
	public boolean  hiddenAlreadyInList(NamedColumnInterface namedColumn)
	{	boolean alreadyInList = false;
		if (_hiddenList != null)
		{	if (namedColumn != null)
			{	Iterator<NamedColumnInterface> it = _hiddenList.iterator();
				while (it.hasNext())
				{	NamedColumnInterface  existingColumn = (NamedColumnInterface)it.next();
					if (existingColumn != null)
					{	if (EqualsUtil.areEquals(namedColumn.getName(),existingColumn.getName()))
						{	alreadyInList = true;
						}
					}
				}
			}
		}
		return alreadyInList;
	}
	
	
	public boolean hierarchyAlreadyInList(Hierarchy  hierarchy)
	{	boolean alreadyInList = false;
		
		if (_hierarchyList != null)
		{	if (hierarchy != null)
			{	Iterator<Hierarchy> it = _hierarchyList.iterator();
				while (it.hasNext())
				{	Hierarchy existingHierarchy = (Hierarchy)it.next();
					if (existingHierarchy != null)
					{	if (EqualsUtil.areEquals(hierarchy.getName(),existingHierarchy.getName()))
						{	alreadyInList = true;
						}
					}
				}
			}
		}
		return alreadyInList;
	}
	
	
	public void addHierarchy(Hierarchy  hierarchy)
	{	if (_hierarchyList != null)
		{	if (hierarchy != null)
			{	if (!hierarchyAlreadyInList(hierarchy))
				{  _hierarchyList.add(hierarchy);
				}
			}
		}
	}

	
	public void constructHierarchiesAndMeasuresReferencedInFilterThatDontExistYet(Filter filter)
	{  
		// The filter must not be null, because it is dereferenced here with no check.
		List<String> dataItemsReferencedList = filter.getReferencedDataItemIdentifiers();
		
		/* 
		* Consider need for post aggregate calculation
		*/
		boolean  needPostAggregateMeasures = true;
		// Filter references always allow post aggregate measures, so a filter on a post aggregate
		// calculation gets its measure built.
		constructHierarchiesAndMeasuresReferencedThatDontExist(dataItemsReferencedList,needPostAggregateMeasures);
		
		/*
		 * Make sure that any references to items using an explicit BIN level have the corresponding binned form.
		 */
		List<String>   dataItemsReferencedWithExplicitBinList = filter.getReferencedDataItemIdentifierWithExplicitBin();
		// A null list means the filter has no explicit BIN references, so the binned form step is
		// skipped.
		if (dataItemsReferencedWithExplicitBinList != null)
		{	Iterator<String>   dataItemIdentifierIt  = dataItemsReferencedWithExplicitBinList.iterator();
			while (dataItemIdentifierIt.hasNext())
			{	String dataItemIdentifier = (String)dataItemIdentifierIt.next();
				makeSureMeasureHasBinnedForm(dataItemIdentifier);		
			}
		}
	}
	
	
	/**
	 * Hierarchies are built for all four areas before any measures, so the measure pass can look
	 * up hierarchies that already exist. Measures are collected only from column, row and
	 * argument, never from page.
	 */
	public void  traverseRomToConstructHierarchiesAndMeasures()
	{	constructHierarchyAlongAxisOrArgumentFromDataDefinition("column");
		constructHierarchyAlongAxisOrArgumentFromDataDefinition("row");
		constructHierarchyAlongAxisOrArgumentFromDataDefinition("page");
		constructHierarchyAlongAxisOrArgumentFromDataDefinition("argument");
		
		constructMeasuresAndGeoExternalAlongAxisFromDataDefinition("column");
		constructMeasuresAndGeoExternalAlongAxisFromDataDefinition("row");
		constructMeasuresAndGeoExternalAlongAxisFromDataDefinition("argument");
		
		// Affiliated items come last because they add only the data items that the hierarchy and
		// measure passes did not already create.
		constructAssociatedItemsFromDataDefinition();
	}

	
	/**
	 * Returns true if a measure in the measure list equals the identifier.
	 * 
	 * @see com.ralnoro.bidata.query.QueryPropertiesInterface#isNamedMeasure(java.lang.String)
	 */
	public boolean   isNamedMeasure(String identifier)
	{
		boolean result = false;
		Iterator<MeasureColumn>  it = _measureList.iterator();
		while (it.hasNext())
		{   MeasureColumn measure = (MeasureColumn)it.next(); 
			if (measure != null)
			{   if (EqualsUtil.areEquals(measure,identifier))
				{
					return true;
				}
			}
		}
		return result;
	}
	
	
	/**
	 * Does nothing.
	 * 
	 * @param romDataDefinition
	 */
	public void buildHierarchiesAndMeasuresFromEmbeddedData(RomDataDefinition   romDataDefinition)
	{  
		
	}

	
	/**
	 * Collects the affiliated items of the data definition and adds the data items they reference that don't exist yet.
	 */
	public void     constructAssociatedItemsFromDataDefinition()
	{
		// With no data definition set, nothing is added and the affiliated item list stays as it
		// was.
		if (_romDataDefinition != null)
		{	List<AffiliatedItemsInterface> affiliatedItemsList = RomUtilCrossEffectInteraction.getListOfAffiliatedItemsForArgument(_romDataDefinition);
			// All affiliated items are kept, even those whose referenced data items turn out to
			// exist already.
			_affiliatedItemsList.addAll(affiliatedItemsList);
			
			for (AffiliatedItemsInterface affiliatedItem : affiliatedItemsList)
			{	List<String> itemIdentifierList = affiliatedItem.getItemIdentifierList();
				
				// This list is created fresh for each affiliated item, so an identifier resolved
				// for one item is looked up again for the next.
				List<String>  dataIdentifiersAlreadyResolvedList    = new ArrayList<String>();
				List<ReferencedDataItem>  referencedDataItemList    = new ArrayList<ReferencedDataItem>();
				for (String itemIdentifier : itemIdentifierList)
				{	ReferencedDataItem  referencedDataItem  = new ReferencedDataItem(itemIdentifier);
					referencedDataItemList.add(referencedDataItem);
				}
		 
				addDataItemsThatDontExist(referencedDataItemList,dataIdentifiersAlreadyResolvedList);
			}
		}
	}
}
