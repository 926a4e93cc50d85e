package com.ralnoro.bidata.util.Rom;
import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.query.DataItemResolutionInfo;
import com.ralnoro.bidata.query.GeoLookupResolutionInfo;
import com.ralnoro.bidata.query.NameToMeaning;
import com.ralnoro.bidata.query.datastep.DataSteps;
import com.ralnoro.bidata.query.procedural.ProceduralQueryDefinitionInterface;
import com.ralnoro.bidata.query.procedural.ProceduralQueryNavigationInterface;
import com.ralnoro.bidata.util.EqualsUtil;
import com.ralnoro.bireport.models.rom.RomSASReport;
import com.ralnoro.bireport.models.rom.data.live.RomAbstractDataItem;
import com.ralnoro.bireport.models.rom.data.live.RomAxis;
import com.ralnoro.bireport.models.rom.data.live.RomBusinessItem;
import com.ralnoro.bireport.models.rom.data.live.RomDataDefinition;
import com.ralnoro.bireport.models.rom.data.live.RomDataDefinitions;
import com.ralnoro.bireport.models.rom.data.live.RomDataItem;
import com.ralnoro.bireport.models.rom.data.live.code.RomCodeDataItem;
import com.ralnoro.bireport.models.rom.data.live.definition.RomBusinessItems;
import com.ralnoro.bireport.models.rom.data.live.definition.RomParentDataDefinition;
import com.ralnoro.bireport.models.rom.data.live.definition.RomQueryDataItem;
import com.ralnoro.bireport.models.rom.data.live.definition.RomRelationalDataItem;
import com.ralnoro.bireport.models.rom.data.live.definition.RomResultDefinition;
import com.ralnoro.bireport.models.rom.data.live.geomap.RomGeoDataItem;
import com.ralnoro.bireport.models.rom.data.live.geomap.RomGeoInfo;
import com.ralnoro.bireport.models.rom.data.live.geomap.RomLookupDataItem;
import com.ralnoro.bireport.models.rom.data.live.query.RomProceduralQuery;
import com.ralnoro.bireport.models.rom.data.live.source.RomGroupedItem;
import com.ralnoro.bireport.models.rom.data.live.source.RomHierarchy;
import com.ralnoro.bireport.models.rom.iface.data.live.definition.RomBusinessItemsContentInterface;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"javadoc"})
public class RomUtil
{
	
	// Returns the first data definition whose business items contain a query data item with the
	// given name, or null if none matches. Any null link on the path from the report down to an
	// item is skipped, not thrown on. Only the top-level definition list is searched.
	public static RomDataDefinition getRomDataDefinitionWithIdentifier(final String simpleIdentifier, final RomSASReport romSASReport)
	{
		RomDataDefinition result = null;
		if (romSASReport != null)
		{
			final RomDataDefinitions romDataDefinitions = romSASReport.getDataDefinitions();
			if (romDataDefinitions != null)
			{
				final List<RomDataDefinition> romDataDefinitionList = romDataDefinitions.getDataDefinitionList();
				if (romDataDefinitionList != null)
				{
					for (final RomDataDefinition romDataDefinition : romDataDefinitionList)
					{
						if (romDataDefinition != null)
						{
							final RomBusinessItems romBusinessItems = romDataDefinition.getBusinessItems();
							if (romBusinessItems != null)
							{
								final List<RomBusinessItemsContentInterface> contentBusinessList = romBusinessItems.getBusinessItemsContentList();

								if (contentBusinessList != null)
								{
									for (final RomBusinessItemsContentInterface businessContent : contentBusinessList)
									{
										// The instanceof check already rejects null, so the
										// separate null test does not change the result.
										if (businessContent != null && businessContent instanceof RomQueryDataItem)
										{
											final RomQueryDataItem dataItem = (RomQueryDataItem) businessContent;
											if (EqualsUtil.areEquals(dataItem.getName(), simpleIdentifier))
											{
												return romDataDefinition;
											}
										}
									}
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
	 * 
	 * @param dataItemIdentifier
	 * @param romDataDefinition
	 * @param dataItemResolutionInfo
	 * @return romCodeDataItem
	 */
	public static RomCodeDataItem getCodeDataItem(final String dataItemIdentifier, final RomDataDefinition romDataDefinition, final DataItemResolutionInfo dataItemResolutionInfo)
	{
		RomCodeDataItem retval = null;
		final RomRelationalDataItem romRelationalDataItem = RomUtil.getRomRelationalDataItem(dataItemIdentifier, romDataDefinition);
		if (romRelationalDataItem != null)
		{
			final RomBusinessItem romBusinessItem = RomUtil.getBaseObject(romRelationalDataItem, romDataDefinition);
			if (romBusinessItem instanceof RomCodeDataItem)
			{
				retval = (RomCodeDataItem) romBusinessItem;
			}
		}

		final RomAbstractDataItem romAbstractDataItem = RomUtil.getRomDataItem(dataItemIdentifier, romDataDefinition);
		if (romAbstractDataItem instanceof RomCodeDataItem)
		{
			retval = (RomCodeDataItem) romAbstractDataItem;
		}
		return retval;
	}

  /**
   * This method needs to intelligently drill into any lower levels of the hierarchy if they exist
   */
  public static List<GeoLookupResolutionInfo> getListofLookupDataItemsOnAxisOrArgumentWithDataSourceLookups(final RomDataDefinition romDataDefinition, final String axisOrArgument, final DataErrorHandlerInterface dataErrorHandler, final DataSteps dataSteps, final ProceduralQueryDefinitionInterface proceduralQueryDefinition)
  {
    final List<RomLookupDataItem> romLookupDataItemList = new ArrayList<RomLookupDataItem>();
    
    final List<RomAxis> romAxisList = RomUtil.getRomAxisListForBothRelationalAndMultidimensionalQuery(romDataDefinition);
    
      if (romAxisList != null)
      {
        for (final RomAxis romAxis : romAxisList)
        {
          if (EqualsUtil.areEquals(axisOrArgument, romAxis.getType()))
          {
            final List<RomBusinessItem> businessItemList = romAxis.getBusinessItemList();
            if (businessItemList != null)
            {
              for (final RomBusinessItem romBusinessItem : businessItemList)
              {
                if (romBusinessItem != null)
                {
                  final RomLookupDataItem romLookupDataItem = RomUtil.getRomLookupDataItem(romBusinessItem.getReference(), romDataDefinition);
                  
                  if (romLookupDataItem != null)
                  {
                    romLookupDataItemList.add(romLookupDataItem);
                  }
                }
              }
            }
          }
        }
      }
      
      // For the "argument" axis, items referenced by argument or result definitions are added as
      // well. A lookup found both on the axis and here appears twice, and nothing removes the
      // duplicate.
      if (EqualsUtil.areEquals(axisOrArgument, "argument"))
      {
        final List<String> referencedItemList = RomUtil.getArgumentOrResultDefinitionReferencedDataItems(romDataDefinition);
        
        for (final String dataItemIdentifier : referencedItemList)
        {
          final RomLookupDataItem romLookupDataItem = RomUtil.getRomLookupDataItem(dataItemIdentifier, romDataDefinition);
          
          if (romLookupDataItem != null)
          {
            romLookupDataItemList.add(romLookupDataItem);
          }
        }
      }

      // These only change when the query supports navigation and reports a positive auto-expand
      // depth. Otherwise the outer loop below runs once, at depth 0.
      boolean autoExpandLevels = false;
      int autoExpandLevelDepth = 0;     
      int attachLevel = 0;
      
      if (proceduralQueryDefinition instanceof ProceduralQueryNavigationInterface)
      {
    	  ProceduralQueryNavigationInterface proceduralQueryNavigation = (ProceduralQueryNavigationInterface)proceduralQueryDefinition;
    	  if (proceduralQueryNavigation.autoExpandHierarchyDepth() > 0)
    	  {
    		  autoExpandLevels = true;
    		  autoExpandLevelDepth = proceduralQueryNavigation.autoExpandHierarchyDepth();
    	  }
      }
    
    final List<GeoLookupResolutionInfo> dataItemIdentifierList = new ArrayList<GeoLookupResolutionInfo>();

    String dataDefinitionHierarchyToAttachToIdentifier = null;

    //Always process at least one level of the hierarchy
    for(int autoExpandLevel = 0; autoExpandLevel <= autoExpandLevelDepth; autoExpandLevel++)
    {
        for (final RomLookupDataItem romLookupDataItem : romLookupDataItemList)
        {
        	String lookupNameSuffix = "";
            final RomBusinessItem romLookupBusinessItem = romLookupDataItem.getLookupObject();
            RomGeoDataItem romGeoDataItem = null;
            RomGeoInfo romGeoInfo = null;
            String dataSourceGeoInfoIdentifier = null;

            if (romLookupBusinessItem == null)
            {
                RomAbstractDataItem romDataItem = getRomDataItem(romLookupDataItem.getLookup(), romDataDefinition);
                if (romDataItem instanceof RomGeoDataItem)
                {
                    romGeoDataItem = (RomGeoDataItem) romDataItem;
                }

                // The lookup names no data item, so it is treated as a hierarchy reference. The
                // level at the current drill depth is resolved instead. This branch does not add
                // the auto-expand offset, so every pass resolves the same level.
                if (romDataItem == null)
                {
                    final RomHierarchy romHierarchy = RomUtil.getRomHierarchy(romLookupDataItem.getLookup(), romDataDefinition);
                    // dataDefinitionHierarchyToAttachToIdentifier is declared outside both loops
                    // and is never reset per lookup, so a later lookup that is not hierarchy-based
                    // reports the identifier set by an earlier one.
                    dataDefinitionHierarchyToAttachToIdentifier = RomUtil.getMultidimensionalDataItemIdentifierReferringToHierarchy(romLookupDataItem.getLookup(), romDataDefinition);

                    int drillDepth = 0;

                    if (dataSteps != null)
                    {
                        drillDepth = dataSteps.getDrillDepth(dataDefinitionHierarchyToAttachToIdentifier);
                    }

                    final String geoDataItemReference = RomUtil.getLevelDataItemReference(romHierarchy, drillDepth);

                    romDataItem = RomUtil.getRomDataItem(geoDataItemReference, romDataDefinition);
                    if (romDataItem instanceof RomGeoDataItem)
                    {
                        romGeoDataItem = (RomGeoDataItem) romDataItem;
                    }
                    else if (romDataItem instanceof RomDataItem)
                    {
                        romGeoInfo = ((RomDataItem) romDataItem).getGeoInfo();
                        dataSourceGeoInfoIdentifier = ((RomDataItem) romDataItem).getName();
                    }
                    else if (romDataItem instanceof RomGroupedItem)
                    {
                        romGeoInfo = ((RomGroupedItem) romDataItem).getGeoInfo();
                        dataSourceGeoInfoIdentifier = ((RomGroupedItem) romDataItem).getName();        
                    }
                }
            }
  
            else if (romLookupBusinessItem instanceof RomHierarchy)
            {
                final RomHierarchy romHierarchy = (RomHierarchy) romLookupBusinessItem;
                dataDefinitionHierarchyToAttachToIdentifier = RomUtil.getMultidimensionalDataItemIdentifierReferringToHierarchy(romLookupDataItem.getLookup(), romDataDefinition);

                int drillDepth = 0;

                if (dataSteps != null)
                {
                    drillDepth = dataSteps.getDrillDepth(dataDefinitionHierarchyToAttachToIdentifier);
                }

                // The pass counter shifts the level past the current drill depth. With a drill
                // depth of 1 on the second pass (autoExpandLevel 1), the level index is 2 and
                // attachLevel is 3.
                drillDepth += autoExpandLevel;
                // attachLevel is one more than the level index it names. It is a method-level
                // variable, so results built later for non-hierarchy lookups carry the value left
                // by the last hierarchy lookup processed, or 0 if there was none.
                attachLevel = drillDepth + 1;
                if (autoExpandLevels)
                {
                	// The suffix keeps lookup names distinct across expanded levels, for example
                	// "Region#level3". It is only added when auto-expansion is on, so a single
                	// pass keeps the plain lookup name.
                	lookupNameSuffix ="#level" + attachLevel;
                }

                final String geoDataItemReference = RomUtil.getLevelDataItemReference(romHierarchy, drillDepth);

                final RomAbstractDataItem romDataItem = RomUtil.getRomDataItem(geoDataItemReference, romDataDefinition);
                if (romDataItem instanceof RomGeoDataItem)
                {
                    romGeoDataItem = (RomGeoDataItem) romDataItem;
                }
                else if (romDataItem instanceof RomDataItem)
                {
                    romGeoInfo = ((RomDataItem) romDataItem).getGeoInfo();
                    dataSourceGeoInfoIdentifier = ((RomDataItem) romDataItem).getName();
                }
                else if (romDataItem instanceof RomGroupedItem)
                {
                    romGeoInfo = ((RomGroupedItem) romDataItem).getGeoInfo();
                    dataSourceGeoInfoIdentifier = ((RomGroupedItem) romDataItem).getName();        
                }
            }

            else if (romLookupBusinessItem instanceof RomGeoDataItem)
            {
                romGeoDataItem = (RomGeoDataItem) romLookupBusinessItem;
            }
            else if (romLookupBusinessItem instanceof RomDataItem)
            {
                romGeoInfo = ((RomDataItem) romLookupBusinessItem).getGeoInfo();
                dataSourceGeoInfoIdentifier = ((RomDataItem) romLookupBusinessItem).getName();
            }
            else if (romLookupBusinessItem instanceof RomGroupedItem)
            {
                romGeoInfo = ((RomGroupedItem) romLookupBusinessItem).getGeoInfo();
                dataSourceGeoInfoIdentifier = ((RomGroupedItem) romLookupBusinessItem).getName();
            }

            final String lookupIdentifier = romLookupDataItem.getName() + lookupNameSuffix;
            
            // A lookup can yield both a geo-info result and a geo data item result only if both
            // variables were set. The branches above set at most one of them, so each lookup adds
            // zero or one result per pass.
            if (romGeoInfo != null)
            {

                final String lookupProperty = romLookupDataItem.getProperty();
                String dataSourceLookToIdentifier = RomUtil.getLookupDataItemOffGeoInfo(romGeoInfo, lookupProperty);
                
                // When the geo info has no item for the requested property, the fixed name
                // "externalDataItem" is used, so the result always has a non-null look-to
                // identifier.
                if (dataSourceLookToIdentifier == null)
                {
                	dataSourceLookToIdentifier = "externalDataItem";
                }
                
                final GeoLookupResolutionInfo identifierPair = new GeoLookupResolutionInfo(
                lookupIdentifier, 
                      dataSourceLookToIdentifier,
                      dataSourceGeoInfoIdentifier,
                      dataDefinitionHierarchyToAttachToIdentifier,
                      attachLevel,
                      lookupProperty);              
                
                dataItemIdentifierList.add(identifierPair);
            }
            
            if (romGeoDataItem != null)
            {
                final String lookupProperty = romLookupDataItem.getProperty();
                String lookupDataItemIdentifier = RomUtil.getLookupDataItemOffGeoDataItem(romGeoDataItem, lookupProperty);
   
                // Same fallback as for geo info: a missing property mapping becomes
                // "externalDataItem".
                if (lookupDataItemIdentifier == null)
                {
                	lookupDataItemIdentifier = "externalDataItem";
                }
                
                final GeoLookupResolutionInfo identifierPair = new GeoLookupResolutionInfo(
                    lookupIdentifier, 
                    lookupDataItemIdentifier,
                    romGeoDataItem.getName(),
                    dataDefinitionHierarchyToAttachToIdentifier,
                    attachLevel,
                    lookupProperty);        
                
                dataItemIdentifierList.add(identifierPair);
            }
        }
    }

    
    return dataItemIdentifierList;
  }
  
  // Returns null for a geo data item, because that type carries no geo info here. It also returns
  // null when the identifier does not resolve, or when the geo info is absent.
  public static String getCustomCoordinateSpaceForDataItem(final String geoDataItemIdentifier, final RomDataDefinition romDataDefinition)
  {
    String result = null;
    final RomAbstractDataItem romAbstractDataItem = RomUtil.getRomDataItem(geoDataItemIdentifier, romDataDefinition);
    if (romAbstractDataItem instanceof RomGeoDataItem)
    {
      // Is (Geospatial)DataItem does not have a geoInfo
    }
    else if (romAbstractDataItem instanceof RomDataItem) 
    {
        final RomDataItem romDataItem = (RomDataItem) romAbstractDataItem;
        final RomGeoInfo romGeoInfo = romDataItem.getGeoInfo();
        if (romGeoInfo != null)
        {
          result = romGeoInfo.getCustomCoordinateSpace();
        }
    }
    else if (romAbstractDataItem instanceof RomGroupedItem) 
    {
        final RomGroupedItem romDataItem = (RomGroupedItem) romAbstractDataItem;
        final RomGeoInfo romGeoInfo = romDataItem.getGeoInfo();
        if (romGeoInfo != null)
        {
          result = romGeoInfo.getCustomCoordinateSpace();
        }
    }
    return result;
  }

  // Unlike the coordinate-space lookup, geo data items need no special case here: they simply fall
  // through to a null result.
  public static String getCustomRegionMapProviderForDataItem(final String geoDataItemIdentifier, final RomDataDefinition romDataDefinition)
  {
    String result = null;
    final RomAbstractDataItem romAbstractDataItem = RomUtil.getRomDataItem(geoDataItemIdentifier, romDataDefinition);
    if (romAbstractDataItem instanceof RomDataItem) 
    {
        final RomDataItem romDataItem = (RomDataItem) romAbstractDataItem;
        final RomGeoInfo romGeoInfo = romDataItem.getGeoInfo();
        if (romGeoInfo != null)
        {
          result = romGeoInfo.getRegionMapProvider();
        }
    }
    else if (romAbstractDataItem instanceof RomGroupedItem) 
    {
        final RomGroupedItem romDataItem = (RomGroupedItem) romAbstractDataItem;
        final RomGeoInfo romGeoInfo = romDataItem.getGeoInfo();
        if (romGeoInfo != null)
        {
          result = romGeoInfo.getRegionMapProvider();
        }
    }
    return result;
  }
  
  // A parent definition's own procedural query takes precedence. Only when it has none are the
  // children searched depth-first, and the first non-null query found is used. Null children are
  // handled by the null check on the recursive call.
  private static RomProceduralQuery getProceduralQuery(final RomDataDefinition romDataDefinition)
  {
    RomProceduralQuery retval = null;
    if (romDataDefinition != null)
    {
      if (!(romDataDefinition instanceof RomParentDataDefinition))
      {
        retval = romDataDefinition.getProceduralQuery();
      }
      else
      {
    	final RomParentDataDefinition romParentDataDefinition = (RomParentDataDefinition)romDataDefinition;

    	retval = romParentDataDefinition.getProceduralQuery();
    	
    	if (retval == null)
        {
    		final List<RomDataDefinition> romDataDefinitionList = romParentDataDefinition.getDataDefinitionList();
 	               
    		if (romDataDefinitionList != null)
        	{           
    			for (final RomDataDefinition childDataDefinition : romDataDefinitionList)
    			{
                	retval = getProceduralQuery(childDataDefinition);

    				if (retval != null)
    				{
    					break;
    				}
    			}
    		}
        }
      }
    }
    return retval;
  }

  // Children's result formats come first, in list order, followed by this definition's own. Nested
  // parents are flattened recursively. A null definition gives an empty list, never null.
  public static List<NameToMeaning> getRequestedResultDefinitionFormatList(final RomDataDefinition romDataDefinition)
  {
    final List<NameToMeaning> nameToMeaningList = new ArrayList<NameToMeaning>();
    if (romDataDefinition != null)
    {
      if (romDataDefinition instanceof RomParentDataDefinition)
      {
        final RomParentDataDefinition romParentDataDefinition = (RomParentDataDefinition)romDataDefinition;
        final List<RomDataDefinition> romDataDefinitionList = romParentDataDefinition.getDataDefinitionList();
        if (romDataDefinitionList != null)
        {
          for (final RomDataDefinition childDataDefinition : romDataDefinitionList)
          {
            final List<NameToMeaning> childNameToMeaningList = getRequestedResultDefinitionFormatList(childDataDefinition);
            nameToMeaningList.addAll(childNameToMeaningList);
          }
        }
      }
      final List<RomResultDefinition> romResultDefinitionList = romDataDefinition.getResultDefinitionsList();
      if (romResultDefinitionList != null)
      {
        for (final RomResultDefinition romResultDefinition : romResultDefinitionList)
        {  
          if (romResultDefinition != null)
          {
            final String name = romResultDefinition.getName();
            final String meaning = romResultDefinition.getFormat();
            final NameToMeaning nameToMeaning = new NameToMeaning(name, meaning);
            nameToMeaningList.add(nameToMeaning);
          }
        }
      }
    }
    return nameToMeaningList;
  }
  
}
