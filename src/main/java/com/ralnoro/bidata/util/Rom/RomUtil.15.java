package com.ralnoro.bidata.util.Rom;

import com.ralnoro.bidata.dataprovider.DataProviderManagerInterface;
import com.ralnoro.bidata.error.DataError;
import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.error.ErrorLevel;
import com.ralnoro.bidata.error.ErrorType;
import com.ralnoro.bidata.query.DataItemResolutionInfo;
import com.ralnoro.bidata.query.limit.QueryLimits;
import com.ralnoro.bidata.util.AggregatableDetailFlag;
import com.ralnoro.bidata.util.EqualsUtil;
import com.ralnoro.bireport.models.SASReport;
import com.ralnoro.bireport.models.data.live.DataDefinition;
import com.ralnoro.bireport.models.names.BeanElementDictionary;
import com.ralnoro.bireport.models.rom.RomSASReport;
import com.ralnoro.bireport.models.rom.data.live.RomAbstractDataItem;
import com.ralnoro.bireport.models.rom.data.live.RomAbstractQuery;
import com.ralnoro.bireport.models.rom.data.live.RomAxes;
import com.ralnoro.bireport.models.rom.data.live.RomAxis;
import com.ralnoro.bireport.models.rom.data.live.RomBusinessItem;
import com.ralnoro.bireport.models.rom.data.live.RomDataDefinition;
import com.ralnoro.bireport.models.rom.data.live.RomDataDefinitions;
import com.ralnoro.bireport.models.rom.data.live.RomDataSource;
import com.ralnoro.bireport.models.rom.data.live.RomMultidimensionalQuery;
import com.ralnoro.bireport.models.rom.data.live.RomRelationalQuery;
import com.ralnoro.bireport.models.rom.data.live.definition.RomBusinessItems;
import com.ralnoro.bireport.models.rom.data.live.definition.RomMultidimensionalDataItem;
import com.ralnoro.bireport.models.rom.data.live.definition.RomParentDataDefinition;
import com.ralnoro.bireport.models.rom.data.live.definition.RomRelationalDataItem;
import com.ralnoro.bireport.models.rom.iface.data.live.definition.RomBusinessItemsContentInterface;
import com.ralnoro.bireport.models.rom.interaction.RomInteraction;
import com.ralnoro.bireport.models.rom.interaction.RomInteractionElementReference;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class RomUtil
{
	/**
	 * Returns true as soon as one visible relational item in this definition or its query-bearing
	 * children resolves to an aggregation rejected by isSupportedMobileAggregation. Aggregations
	 * are resolved against the outer itemDataDefinition, not the child being scanned.
	 */
	public static boolean doesDataDefinitionHaveVisibleNonSupportedMobileAggregationDataItem(RomDataDefinition itemDataDefinition, DataItemResolutionInfo resolver)
	{
		List<RomDataDefinition> romChildDataDefinitions = RomUtilDataDefinition.findDataDefinitionsWithQueries(itemDataDefinition, true);
		for (RomDataDefinition romDataDefinition : romChildDataDefinitions)
		{
			if (romDataDefinition != null)
			{
				List<RomRelationalDataItem> romRelationalDataItems = RomUtil.getVisibleRelationalDataItemList(romDataDefinition);
				if (romRelationalDataItems != null)
				{
					for (RomRelationalDataItem romRelationalDataItem : romRelationalDataItems)
					{
						if (romRelationalDataItem != null)
						{
							// get AGGREGATION
							String aggregation = RomUtil.getAggregationForDataItem(romRelationalDataItem.getName(), itemDataDefinition, resolver);
							if (!isSupportedMobileAggregation(aggregation))
							{
								return true; // found one aggregation which is not supported on mobile
							}
						}
					}
				}
			}
		}
		return false; // did not find an aggregation which is not supported on mobile
	}

	/**
	 * A null name counts as supported, and so does any name not listed here, so new aggregations
	 * are allowed on mobile unless they are added to this list.
	 */
	public static boolean isSupportedMobileAggregation(String aggregationName)
	{
		if (aggregationName != null)
		{
			// aggregations that are not supported on mobile
			if (EqualsUtil.areEquals(aggregationName, "coefficientOfVariation"))
				return false;
			if (EqualsUtil.areEquals(aggregationName, "correctedSumOfSquares"))
				return false;
			if (EqualsUtil.areEquals(aggregationName, "countMissing"))
				return false;
			if (EqualsUtil.areEquals(aggregationName, "firstQuartile"))
				return false;
			if (EqualsUtil.areEquals(aggregationName, "median"))
				return false;
			if (EqualsUtil.areEquals(aggregationName, "pValue"))
				return false;
			if (EqualsUtil.areEquals(aggregationName, "standardDeviation"))
				return false;
			if (EqualsUtil.areEquals(aggregationName, "standardErrorStatistic"))
				return false;
			if (EqualsUtil.areEquals(aggregationName, "thirdQuartile"))
				return false;
			if (EqualsUtil.areEquals(aggregationName, "tStatistic"))
				return false;
			if (EqualsUtil.areEquals(aggregationName, "uncorrectedSumOfSquares"))
				return false;
			if (EqualsUtil.areEquals(aggregationName, "variance"))
				return false;
			if (EqualsUtil.areEquals(aggregationName, "kurtosis"))
				return false;
			if (EqualsUtil.areEquals(aggregationName, "skew"))
				return false;
			if (EqualsUtil.areEquals(aggregationName, "mode"))
				return false;
		}
		return true;
	}

	// Checks whether any visible relational data item uses the countDistinct aggregation.
	public static boolean doesDataDefinitionHaveVisibleCountDistinctDataItem(RomDataDefinition itemDataDefinition, DataItemResolutionInfo resolver)
	{
		List<RomDataDefinition> romChildDataDefinitions = RomUtilDataDefinition.findDataDefinitionsWithQueries(itemDataDefinition, true);
		for (RomDataDefinition romDataDefinition : romChildDataDefinitions)
		{
			if (romDataDefinition != null)
			{
				List<RomRelationalDataItem> romRelationalDataItems = RomUtil.getVisibleRelationalDataItemList(romDataDefinition);
				if (romRelationalDataItems != null)
				{
					for (RomRelationalDataItem romRelationalDataItem : romRelationalDataItems)
					{
						if (romRelationalDataItem != null)
						{
							// get AGGREGATION
							String aggregation = RomUtil.getAggregationForDataItem(romRelationalDataItem.getName(), itemDataDefinition, resolver);
							if (EqualsUtil.areEquals(aggregation, "countDistinct"))
								return true; // found one countDistinct aggregation
						}
					}
				}
			}
		}
		return false; // did not find a countDistinct aggregation
	}

	/**
	 * Collects relational items referenced from every axis except the page axis, in axis order.
	 * References that resolve to no relational item, such as multidimensional items, are skipped.
	 * The result is never null but may be empty or contain duplicates when an item sits on several
	 * axes.
	 */
	public static List<RomRelationalDataItem> getVisibleRelationalDataItemList(RomDataDefinition romDataDefinitionForRelationalQuery)
	{
		List<RomRelationalDataItem> items = new ArrayList<RomRelationalDataItem>();
		List<RomAxis> axes = getRomAxisListForBothRelationalAndMultidimensionalQuery(romDataDefinitionForRelationalQuery);
		if (axes != null)
		{
			for (RomAxis axis : axes) // iterate through all axes
			{
				if (axis != null)
				{
					// The page axis is treated as not visible; all other axis types count here,
					// unlike isDataItemOnVisibleAxis, which accepts only column and row.
					if (!EqualsUtil.areEquals(axis.getType(), "page"))
					{
						List<RomBusinessItem> businessItems = axis.getBusinessItemList();
						if (businessItems != null)
						{
							for (RomBusinessItem businessItem : businessItems)
							{
								String modelIdentifier = businessItem.getReference();

								RomRelationalDataItem romRelationalDataItem = RomUtil.getRomRelationalDataItem(modelIdentifier, romDataDefinitionForRelationalQuery);
								if (romRelationalDataItem != null)
									items.add(romRelationalDataItem);
							}
						}
					}
				}
			}
		}
		return items;
	}
	
	
	/**
	 * True when at least one non null interaction of type drill targets this definition on the
	 * detail stage.
	 */
	public static boolean isThisDataDefinitionResultTheTargetOfADrill(RomDataDefinition romDataDefinition, RomSASReport SASReport)
	{
		boolean result = false;
		List<RomInteraction> filterInteractionList = getInteractionsOfTypeTargetingDataDefinition(romDataDefinition, SASReport, "drill", "detail");
		if (filterInteractionList != null)
		{
			// The loop does not stop early; it only reports whether any non null entry exists. The
			// two methods below work the same way.
			for (RomInteraction filterInteraction : filterInteractionList)
			{
				if (filterInteraction != null)
				{
					result = true;
				}
			}
		}
		return result;
	}
	
	/**
	 * Given a data definition, find if the data definition is the target for a filter on the input data stage.
	 * @param romDataDefinition
	 * @param dataStage
	 * @param SASReport
	 * @return boolean
	 */
	public static boolean isThisDataDefinitionTheTargetOfAFilter(RomDataDefinition romDataDefinition, String dataStage, RomSASReport SASReport)
	{
		boolean result = false;
		List<RomInteraction> filterInteractionList = getInteractionsOfTypeTargetingDataDefinition(romDataDefinition, SASReport, "filter", dataStage);
		if (filterInteractionList != null)
		{
			for (RomInteraction filterInteraction : filterInteractionList)
			{
				if (filterInteraction != null)
				{
					result = true;
				}
			}
		}
		return result;

	}
	
	/**
	 * Given a data definition, find if the data definition is the target for a brush on the input data stage.
	 * @param romDataDefinition
	 * @param dataStage
	 * @param SASReport
	 * @return boolean
	 */
	public static boolean isThisDataDefinitionTheTargetOfABrush(RomDataDefinition romDataDefinition, String dataStage, RomSASReport SASReport)
	{
		boolean result = false;
		List<RomInteraction> filterInteractionList = getInteractionsOfTypeTargetingDataDefinition(romDataDefinition, SASReport, "brush", dataStage);
		if (filterInteractionList != null)
		{
			for (RomInteraction filterInteraction : filterInteractionList)
			{
				if (filterInteraction != null)
				{
					result = true;
				}
			}
		}
		return result;
	}
	
	/**
	 * Constructs a RomSASReport
	 * @param dataDefinition The data definition whose SAS report is converted
	 * @param dataErrorHandler Receives an error if the SAS report cannot be obtained
	 */
	public static RomSASReport constructRomSASReport(DataDefinition dataDefinition, DataErrorHandlerInterface dataErrorHandler)
	{
		BeanElementDictionary elementDictionary = new BeanElementDictionary();
		RomSASReport romSASReport = new RomSASReport();
		SASReport SASReport = getSASReport(dataDefinition);
		if (SASReport != null)
		{
			SASReport.fillRomBean(romSASReport, elementDictionary);
		}
		else if (dataErrorHandler != null)
		{
			DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.parseError, new Exception("Unable to parse sas report to make romSasReport"));
			dataErrorHandler.addError(dataError);
		}
		return romSASReport;
	}

	/**
	 * Returns a fresh, empty RomDataDefinition when dataDefinition is null, has no SAS report, or
	 * no definition with a matching name exists, so callers never get null.
	 */
	public static RomDataDefinition constructRomDataDefinition(DataDefinition dataDefinition)
	{
		RomDataDefinition romDataDefinition = new RomDataDefinition();

		BeanElementDictionary elementDictionary = new BeanElementDictionary();
		RomSASReport romSASReport = new RomSASReport();

        // find the Rom data definition with the same name, also among the children of parent data definitions
		if (dataDefinition != null)
		{
			SASReport SASReport = getSASReport(dataDefinition);
			if (SASReport != null)
			{
				SASReport.fillRomBean(romSASReport, elementDictionary);
				
				RomDataDefinitions RomdataDefinitions = romSASReport.getDataDefinitions();
				if (RomdataDefinitions != null)
				{
					List<RomDataDefinition> dataDefinitions = RomdataDefinitions.getDataDefinitionList();
					if (dataDefinitions != null)
					{
						// Every match overwrites the previous one, so the last match in list order
						// wins. A child of a parent definition is checked before the parent
						// itself, so a top level definition with the same name that follows it
						// replaces the child.
						for (RomDataDefinition dd : dataDefinitions)
						{ 
							if ((Object) dd instanceof RomParentDataDefinition)
							{
								RomParentDataDefinition parent = (RomParentDataDefinition) (Object) dd;
								List<RomDataDefinition> children = parent.getDataDefinitionList();
								if (children != null)
								{
									for (RomDataDefinition child : children)
									{
										if (child != null && EqualsUtil.areEquals(child.getName(), dataDefinition.getName()))
											romDataDefinition = child;
									}
								}
							}
							if (EqualsUtil.areEquals(dd.getName(), dataDefinition.getName()))
								romDataDefinition = dd;
						}
					}
				}
			}
		}

		// Children of a parent definition get their parent link set here because the lookup above
		// does not set it; code that walks up from a child relies on it.
		if ((Object) romDataDefinition instanceof RomParentDataDefinition)
		{
			RomParentDataDefinition romParent = (RomParentDataDefinition) (Object) romDataDefinition;
			List<RomDataDefinition> dataDefinitionList = romParent.getDataDefinitionList();
			if (dataDefinitionList != null)
			{
				for (RomDataDefinition romChild : dataDefinitionList)
				{
					if (romChild != null)
						romChild.setParent(romDataDefinition);
				}
			}
		}
		return romDataDefinition;
	}

	/**
	 * Returns the first reference whose purpose is source, or null when there is none or the
	 * interaction is null.
	 */
	public static RomInteractionElementReference getSource(RomInteraction romInteraction)
	{
		RomInteractionElementReference result = null;
		if (romInteraction != null)
		{
			List<RomInteractionElementReference> interactionElementReferenceList = romInteraction.getInteractionElementReferenceList();
			if (interactionElementReferenceList != null)
			{
				for (RomInteractionElementReference interactionElementReference : interactionElementReferenceList)
				{
					if (interactionElementReference != null && EqualsUtil.areEquals(interactionElementReference.getPurpose(), "source"))
					{
						return interactionElementReference;
					}
				}
			}
		}
		return result;
	}

	/**
	 * Returns the first reference whose purpose is target, or null when there is none or the
	 * interaction is null.
	 */
	public static RomInteractionElementReference getTarget(RomInteraction romInteraction)
	{
		RomInteractionElementReference result = null;
		if (romInteraction != null)
		{
			List<RomInteractionElementReference> interactionElementReferenceList = romInteraction.getInteractionElementReferenceList();
			if (interactionElementReferenceList != null)
			{
				for (RomInteractionElementReference interactionElementReference : interactionElementReferenceList)
				{
					if (interactionElementReference != null && EqualsUtil.areEquals(interactionElementReference.getPurpose(), "target"))
					{
						return interactionElementReference;
					}
				}
			}
		}
		return result;
	}

	/**
	 * Only column and row axes count as visible here; any other axis type is ignored. A null
	 * identifier or list gives false.
	 */
	public static boolean isDataItemOnVisibleAxis(String modelIdentifier, List<RomAxis> romAxisList)
	{
		boolean result = false;

		if (romAxisList != null && modelIdentifier != null)
		{
			for (RomAxis romAxis : romAxisList)
			{
				if (romAxis != null)
				{
					String type = romAxis.getType();
					if (EqualsUtil.areEquals(type, "column") || EqualsUtil.areEquals(type, "row"))
					{
						List<RomBusinessItem> itemList = romAxis.getBusinessItemList();
						if (itemList != null)
						{
							for (RomBusinessItem romBusinessItem : itemList)
							{
								if (romBusinessItem != null)
								{
									if (EqualsUtil.areEquals(modelIdentifier, romBusinessItem.getReference()))
										return true;
								}
							}
						}
					}
				}
			}
		}
		return result;
	}
	
	/**
	 * Adds the item to the axis of the given type, creating that axis if needed. The relational
	 * item with this identifier is preferred; the multidimensional one is tried only when no
	 * relational match exists. Nothing is added when neither is found, but the axis and an empty
	 * business item list may still have been attached.
	 */
	public static void addDataItemToAxis(String axisType, String modelIdentifier, RomDataDefinition romDataDefinition)
	{
		if (axisType != null && modelIdentifier != null)
		{
			RomAxis romAxis = getOrAttachRomAxis(axisType, romDataDefinition);
			if (romAxis != null)
			{
				List<RomBusinessItem> romBusinessItems = romAxis.getBusinessItemList();
				if (romBusinessItems == null)
				{
					romBusinessItems = new ArrayList<RomBusinessItem>();
					romAxis.setBusinessItemList(romBusinessItems);
				}

				RomRelationalDataItem relationalDataItem = getRomRelationalDataItem(modelIdentifier, romDataDefinition);
				if (relationalDataItem != null)
				{
					romBusinessItems.add(relationalDataItem);
				}
				else
				{
					RomMultidimensionalDataItem multidimensionalDataItem = getRomMultidimensionalDataItem(modelIdentifier, romDataDefinition);
					if (multidimensionalDataItem != null)
						romBusinessItems.add(multidimensionalDataItem);
				}
			}
		}
	}
	
	
	/**
	 * Returns the last axis whose type equals axisType; if none matches, a new axis of that type
	 * is appended to the existing list and returned. Returns null when the query, its axes or its
	 * axis list is null, so no axis is created in those cases.
	 */
	public static RomAxis getOrAttachRomAxis(String axisType, RomAbstractQuery query)
    {
    	RomAxis romAxisResult = null;
    	if (query != null)
    	{
    		RomAxes axes = query.getAxes();
	    	if (axes != null)
	    	{
	        	List<RomAxis> romAxisList = axes.getAxisList();
	        	if (romAxisList != null)
	        	{
	        		boolean foundMatchingAxis = false;
	        		for (RomAxis romAxis : romAxisList)
	        		{
	        			if (romAxis != null && EqualsUtil.areEquals(romAxis.getType(), axisType))
                        {
	        				foundMatchingAxis = true;
	        				romAxisResult = romAxis;
                        }
	        		}
	        		// Creation happens only after the whole list is scanned, so an existing axis
	        		// is never duplicated by this method.
	        		if (!foundMatchingAxis)
	        		{
	        			// no existing axis of this type was found, we must create it and add it to the list
	        			RomAxis romAxis = new RomAxis();
	        			romAxis.setType(axisType);
	        			romAxis.setParent(axes);
	        			romAxisList.add(romAxis);
	        			axes.setAxisList(romAxisList);
	        			romAxisResult = romAxis;
	        		}	
	            }
	    	}
    	}
    	return romAxisResult;
    }
	
	/**
	 * Only the first relational query is touched when one exists; multidimensional queries are
	 * consulted only when the relational list is null or empty. Returns null when the definition
	 * has neither.
	 */
	public static RomAxis getOrAttachRomAxis(String axisType, RomDataDefinition romDataDefinition)
    {
    	if (romDataDefinition != null)
    	{
            // the first relational query is used; otherwise the first multidimensional query
            List<RomRelationalQuery> romRelationalQueryList = romDataDefinition.getRelationalQueryList();
            if (romRelationalQueryList != null && romRelationalQueryList.size() > 0)
                return getOrAttachRomAxis(axisType, romRelationalQueryList.get(0));

            List<RomMultidimensionalQuery> romMultidimensionalQueryList = romDataDefinition.getMultidimensionalQueryList();
            if (romMultidimensionalQueryList != null && romMultidimensionalQueryList.size() > 0)
                return getOrAttachRomAxis(axisType, romMultidimensionalQueryList.get(0));
       	}
    	return null;
    }
	
	/**
	 * Appends to every axis of the given type rather than the first one, and never creates an
	 * axis; with no matching axis the call does nothing.
	 */
	public static void addDataItemToAxis(String axisType, RomRelationalDataItem relationalDataItem, RomDataDefinition romDataDefinition)
	{
		List<RomAxis> romAxisList = getRomAxisListForBothRelationalAndMultidimensionalQuery(romDataDefinition);

		if (axisType != null && romAxisList != null)
		{
			for (RomAxis romAxis : romAxisList)
			{
				if (romAxis != null)
				{
					String type = romAxis.getType();
					if (EqualsUtil.areEquals(type, axisType))
					{
						List<RomBusinessItem> business = romAxis.getBusinessItemList();
						if (relationalDataItem != null)
						{
							if (business == null)
								business = new ArrayList<RomBusinessItem>();
							business.add(relationalDataItem); // does not prevent duplicates
						}
						// Runs even when relationalDataItem is null, so a matching axis whose list
						// was null keeps a null list.
						romAxis.setBusinessItemList(business);
					}
				}
			}

		}
	}
	
	/**
	 * Removes at most one entry per matching axis: the last occurrence of the reference. Earlier
	 * duplicates stay in the list.
	 */
	public static void removeDataItemFromAxis(String axisType, String modelReference, RomDataDefinition romDataDefinition)
	{
		List<RomAxis> romAxisList = getRomAxisListForBothRelationalAndMultidimensionalQuery(romDataDefinition);

		if (axisType != null && romAxisList != null && modelReference != null)
		{
			for (RomAxis romAxis : romAxisList)
			{
				if (romAxis != null)
				{
					String type = romAxis.getType();
					if (EqualsUtil.areEquals(type, axisType))
					{
						List<RomBusinessItem> business = romAxis.getBusinessItemList();
						if (business != null)
						{
							boolean found = false;
							int foundIndex = 0;
							for (int i=0; i<business.size(); i++)
							{
								RomBusinessItem item = business.get(i);
								if (item != null && EqualsUtil.areEquals(item.getReference(), modelReference))
								{
									found = true;
									foundIndex = i;
								}
							}
							if (found)
								business.remove(foundIndex);
							
							romAxis.setBusinessItemList(business);
						}
					}
				}
			}

		}
	}

	
	
	/**
	 * Returns false when the definition has no axis list.
	 */
	public static boolean isDataItemOnVisibleAxis(String modelIdentifier, RomDataDefinition romDataDefinition)
	{
		boolean result = false;
		List<RomAxis> romAxisList = getRomAxisListForBothRelationalAndMultidimensionalQuery(romDataDefinition);
		if (romAxisList != null)
		{
			result = isDataItemOnVisibleAxis(modelIdentifier, romAxisList);
		}
		return result;
	}

	/**
	 * The add happens before the remove, so the item is looked up while it is still present in the
	 * definition; the result is that the item ends on the column axis and leaves the page axis.
	 * Calling this twice adds the item to the column axis twice.
	 */
	public static void moveDataItemOntoVisibleAxis(String modelReference, RomDataDefinition romDataDefinition)
	{
		RomUtil.addDataItemToAxis("column", modelReference, romDataDefinition);
		RomUtil.removeDataItemFromAxis("page", modelReference, romDataDefinition);
	}

	/**
	 * Builds a minimal data definition around a single data item, with one relational query whose
	 * column axis holds that item.
	 * @param romDataItem
	 *            The data item
	 * @param romDataSource
	 *            The data source of the data item.
	 * @return RomDataDefinition
	 *         A corresponding RomDataDefinition that can be used in the more complex input methods.
	 */
	public static RomDataDefinition constructRomDataDefinitionForRomDataItem(RomAbstractDataItem romDataItem, RomDataSource romDataSource)
	{
		RomDataDefinition romDataDefinition = new RomDataDefinition();
		romDataDefinition.setDataSource(romDataSource);
	
		RomBusinessItems romBusinessItems = new RomBusinessItems(); 
		List<RomBusinessItemsContentInterface> businessItemsContentList = new ArrayList<RomBusinessItemsContentInterface>();
		RomRelationalDataItem relationalDataItem = new RomRelationalDataItem();
		relationalDataItem.setBaseObject(romDataItem);
		((List) businessItemsContentList).add(relationalDataItem);
		romBusinessItems.setBusinessItemsContentList(businessItemsContentList);
		romDataDefinition.setBusinessItems(romBusinessItems);
		
		RomRelationalQuery romRelationalQuery = new RomRelationalQuery();
		List<RomRelationalQuery> romRelationalQueryList = new ArrayList<RomRelationalQuery>();
		romRelationalQueryList.add(romRelationalQuery);
		romDataDefinition.setRelationalQueryList(romRelationalQueryList);
		
		RomAxes romAxes = new RomAxes();
		romRelationalQuery.setAxes(romAxes);
		
		List<RomAxis> romAxisList = new ArrayList<RomAxis>();
		RomAxis romAxis = new RomAxis();
		romAxis.setType("column");
		
		List<RomBusinessItem> romBusinessItemList = new ArrayList<RomBusinessItem>();
		romBusinessItemList.add(relationalDataItem);
		romAxis.setBusinessItemList(romBusinessItemList);
		
		romAxisList.add(romAxis);
		romAxes.setAxisList(romAxisList);
		return romDataDefinition;
	}
	
	/**
	 * Determines if the detail data targeted at the input data definition is flagged as a measure.
	 * @param romDataDefinition
	 * @param SASReport object describing SAS report to process.
	 * @return boolean
	 */
	public static boolean isThisDataDefinitionTheTargetOfADetailSlider(RomDataDefinition romDataDefinition, RomSASReport SASReport, DataProviderManagerInterface dataProviderManager,
			DataErrorHandlerInterface dataErrorHandler, QueryLimits queryLimits, Locale languageLocale, Locale numericFormatLocale, int fastSocketTimeout)
	{
		boolean result = false;

		AggregatableDetailFlag aggregatableDetailType = getTargettedMeasuresOrDistinctCountForDetail(romDataDefinition, SASReport, dataProviderManager, dataErrorHandler, queryLimits,
				languageLocale, numericFormatLocale, fastSocketTimeout);
		if (aggregatableDetailType != null && aggregatableDetailType.isFlag(AggregatableDetailFlag.IS_MEASURE))
			result = true;

		return result;
	}

	/**
	 * Determines if the input data definition is the target of a filter or brush on the aggregated data.
	 * @param romDataDefinition
	 * @param SASReport object describing SAS report to process.
	 * @return boolean
	 */
	public static boolean isThisDataDefinitionTheTargetOfAPostAggregateSlider(RomDataDefinition romDataDefinition, RomSASReport SASReport)
	{
		boolean result = false;
		String dataStage = "aggregated";
		if (isThisDataDefinitionTheTargetOfAFilter(romDataDefinition, dataStage, SASReport))
			result = true;
		if (isThisDataDefinitionTheTargetOfABrush(romDataDefinition, dataStage, SASReport))
			result = true;

		return result;
	}	
	

}
