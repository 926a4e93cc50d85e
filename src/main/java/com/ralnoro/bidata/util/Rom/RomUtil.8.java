package com.ralnoro.bidata.util.Rom;
import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.externalGeo.AssociatedColumnInfo;
import com.ralnoro.bidata.externalGeo.AssociatedRegionInfo;
import com.ralnoro.bidata.externalGeo.GeoExternalDefinition;
import com.ralnoro.bidata.query.datastep.DataSteps;
import com.ralnoro.bidata.query.procedural.ProceduralQueryDefinitionInterface;
import com.ralnoro.bidata.query.procedural.ProceduralQueryNavigationInterface;
import com.ralnoro.bidata.util.EqualsUtil;
import com.ralnoro.bireport.models.rom.data.live.RomAbstractDataItem;
import com.ralnoro.bireport.models.rom.data.live.RomAxis;
import com.ralnoro.bireport.models.rom.data.live.RomBusinessItem;
import com.ralnoro.bireport.models.rom.data.live.RomCalculatedItem;
import com.ralnoro.bireport.models.rom.data.live.RomDataDefinition;
import com.ralnoro.bireport.models.rom.data.live.RomDataItem;
import com.ralnoro.bireport.models.rom.data.live.definition.RomMultidimensionalDataItem;
import com.ralnoro.bireport.models.rom.data.live.definition.RomRelationalDataItem;
import com.ralnoro.bireport.models.rom.data.live.geomap.RomAssociatedColumn;
import com.ralnoro.bireport.models.rom.data.live.geomap.RomAssociatedRegion;
import com.ralnoro.bireport.models.rom.data.live.geomap.RomGeoDataItem;
import com.ralnoro.bireport.models.rom.data.live.geomap.RomGeoInfo;
import com.ralnoro.bireport.models.rom.data.live.geomap.RomLookup;
import com.ralnoro.bireport.models.rom.data.live.geomap.RomLookupDataItem;
import com.ralnoro.bireport.models.rom.data.live.source.RomGroupedItem;
import com.ralnoro.bireport.models.rom.data.live.source.RomHierarchy;

import java.util.ArrayList;
import java.util.List;

public class RomUtil {
	
	/**
	 * Accessor for Coordinate Space informatonof the dataItem, can be a RomGeoDataItem, a RomDataItem or a RomGroupedItem with geo info
	 * @param geoDataItemIdentifier
	 * @param romDataDefinition
	 * @return the coordinate space, or null if none is found
	 */
	public static String getCoordinateSpaceForDataItem(String geoDataItemIdentifier,RomDataDefinition romDataDefinition)
	{
		String result = null;
		
		// The item is looked up by identifier. If the lookup gives null or an item of another
		// type, no branch runs and null is returned.
		RomAbstractDataItem romAbstractDataItem = RomUtil.getRomDataItem(geoDataItemIdentifier, romDataDefinition);
		
		// The checks keep RomGeoDataItem ahead of RomDataItem. If one type extends the other,
		// reordering them would change which coordinate space is read.
		if(romAbstractDataItem instanceof RomGeoDataItem)
		{
			RomGeoDataItem romGeoDataItem = (RomGeoDataItem)romAbstractDataItem;
			result = romGeoDataItem.getCoordinateSpace();
		}
		else if(romAbstractDataItem instanceof RomDataItem)
		{
			RomDataItem romDataItem = (RomDataItem)romAbstractDataItem;
			RomGeoInfo romGeoInfo = romDataItem.getGeoInfo();
			// Data items without geo info have no coordinate space, so the result stays null.
			if(romGeoInfo != null){  
				result = romGeoInfo.getCoordinateSpace();
			}
		}
		else if(romAbstractDataItem instanceof RomGroupedItem)
		{
			RomGroupedItem romDataItem = (RomGroupedItem)romAbstractDataItem;
			RomGeoInfo romGeoInfo = romDataItem.getGeoInfo();
			if(romGeoInfo != null){  
				result = romGeoInfo.getCoordinateSpace();
			}
		}
		return result;
	}

	/**
	 * Get RomLookupDataItem information for a specific RomGeoDataItem where the geoDataItem is used in a relational GeoLocation.
	 * If the 'lookup' property of the RomLookupDataItem is equal to the name of the GeoDataItem in the argument then it is returned 
	 * in the list of RomLookupDataItems.
	 * @param geoDataItemName
	 * @param axisName
	 * @param romDataDefinition
	 * @return A list of Rom Lookup Data Items for the specified geo data item
	 */
	public static List<RomLookupDataItem> getRomLookupDataItemListAttachedToDataItem(
			String geoDataItemName,String axisName,RomDataDefinition romDataDefinition) {
		// A new list is always returned, never null, so callers can iterate it directly. It is
		// empty when nothing matches or when no lookup items exist.
		List<RomLookupDataItem> matchingRomLookupDataItemList = new ArrayList<RomLookupDataItem>();
		List<RomLookupDataItem> allRomLookupDataItemList = getListOfRomLookupDataItem(romDataDefinition,axisName);
		if(allRomLookupDataItemList!= null){
			for(RomLookupDataItem romLookupDataItem : allRomLookupDataItemList)
			{
				// Null entries are skipped. Matching uses EqualsUtil, so the lookup values are
				// compared by equality and not by reference.
				if(romLookupDataItem != null){
					if(EqualsUtil.areEquals(romLookupDataItem.getLookup(), geoDataItemName)){
						matchingRomLookupDataItemList.add(romLookupDataItem);
					}
				}
			}
		}
		return matchingRomLookupDataItemList;
	}
	
	
	/**
	 * Get the external source for the lookup property from the RomgeoInfo 
	 * @param romLookupDataItem the lookup data item to get external source from
	 * @param romGeoInfo the GeoInfo to get teh right lookup properties from
	 * @param romDataDefinition the data definition which is accessed
	 * @return String which is the external source for the lookup property
	 */
	public static String getRomLookupExternalSource(RomLookupDataItem romLookupDataItem, RomGeoInfo romGeoInfo ,RomDataDefinition romDataDefinition)
	{
		String externalSource = null;
		
		// Returns null when either argument is null, when there is no lookup list, or when no
		// lookup has a matching property.
		if(romLookupDataItem != null && romGeoInfo != null){
			String property= romLookupDataItem .getProperty();
			List<RomLookup> romLookupList = romGeoInfo.getLookupList();
			
			if(romLookupList!=null)
				for(RomLookup romLookup: romLookupList)
				{
					if(romLookup != null){
						if (EqualsUtil.areEquals(property, romLookup.getProperty())) {
							externalSource = romLookup.getExternalSource();
						}
					}	
				}
		}
		return externalSource;
	}
	
	
	/**
	 * Get the external source for the lookup property from the RomGeoDataItem 
	 * @param romLookupDataItem the lookup data item to get external source from
	 * @param romGeoDataItem the RomGeoDataItem to get teh right lookup properties from
	 * @param romDataDefinition the data definition which is accessed
	 * @return String which is the external source for the lookup property
	 */
	public static String getRomLookupExternalSource(RomLookupDataItem romLookupDataItem, RomGeoDataItem romGeoDataItem ,RomDataDefinition romDataDefinition)
	{
		String externalSource = null;
		
		if(romLookupDataItem != null && romGeoDataItem != null){
		
			
			String property= romLookupDataItem .getProperty();
			List<RomLookup> romLookupList = romGeoDataItem.getLookupList();
			
			// Same rule as the RomGeoInfo overload: null is returned when nothing matches, and the
			// last matching lookup's source is used.
			if(romLookupList!=null)
				for(RomLookup romLookup: romLookupList)
				{
					if(romLookup != null){
						
						if (EqualsUtil.areEquals(property, romLookup.getProperty())) {
							
							externalSource = romLookup.getExternalSource();
						}
					}	
				}
		}
		return externalSource;
	}
	
	

	/**
	 * This helper method will construct a GeoExternalDefinition object for the RomGeoInfo object specified.
	 * Note: If the RomGeoInfo contains GeoType as something other "external" or it null, will return null.
	 * This is because the class GeoExternalDefinition is only used for external geo series. 
	 * @param romGeoInfo The RomGeoInfo object that we want to construct a GeoExternalDefinition for
	 * @param baseDataDefinitionLookupName The Name of the Lookup e.g. the Name of the RomResultItem contained inside the ArgumentDefinition/ResultDefinition
	 * @param nameOfGeoLocationIdentifier The Name of the GeoLocationIdentifier, using the GeoLocationDataIdentifier property of the Geo series.
	 * @param axisDefinition The axis whose lookup data items are used
	 * @param romDataDefinition The ROMDataDefinition for which the RomGeoInfo is part 
	 * @return the GeoExternalDefinition, or null
	 */
	public static GeoExternalDefinition constructGeoExternalDefinitionForRomGeoInfo(RomGeoInfo romGeoInfo,
																					String baseDataDefinitionLookupName,
										                                            String nameOfGeoLocationIdentifier,
										                                            String axisDefinition,
										                                            RomDataDefinition romDataDefinition)
	{	
		GeoExternalDefinition geoExternalDefinition = null;
		
		// A definition is built only for the "external" geo type. Any other type, a null type, or
		// a null info gives null.
		if (romGeoInfo != null && EqualsUtil.areEquals(romGeoInfo.getGeoType(), "external")) {
			
			// Get CoordinateSpace
			geoExternalDefinition = new GeoExternalDefinition();
			geoExternalDefinition.setCoordinateSpace(romGeoInfo.getCoordinateSpace());
		    geoExternalDefinition.setGeoLocationDataIdentifer(nameOfGeoLocationIdentifier);
			
		    if (romGeoInfo.getAssociatedColumns() != null) {

				List<RomAssociatedColumn> associatedColumns = romGeoInfo.getAssociatedColumns().getAssociatedColumnList();
				
				// Associated columns take the lookup name passed in as their owner, not the geo
				// info's item name.
				for (RomAssociatedColumn romAssociatedColumn : romGeoInfo.getAssociatedColumns().getAssociatedColumnList()) {
					
					AssociatedColumnInfo associatedColumnInfo = new AssociatedColumnInfo(	romAssociatedColumn.getName(),
																							romAssociatedColumn.getReference(),
																							baseDataDefinitionLookupName,
																							romAssociatedColumn.getRegionType());	
					
					geoExternalDefinition.addAssociatedColumnInfo(associatedColumnInfo);

				}

			}
			
			if (romGeoInfo.getAssociatedRegions() != null) {
					List<RomAssociatedRegion> associatedRegions = romGeoInfo.getAssociatedRegions().getAssociatedRegionList();
					// Associated regions are keyed by the same lookup name as the columns, so both
					// can be joined to the same item.
					for (RomAssociatedRegion AssociatedRegionName: romGeoInfo.getAssociatedRegions().getAssociatedRegionList()) {
						
						AssociatedRegionInfo associatedRegionInfo = new AssociatedRegionInfo(	AssociatedRegionName.getName(),
																								AssociatedRegionName.getRegionTypeLabel(),
																								AssociatedRegionName.getRegionId(),
																								AssociatedRegionName.getRegionType(),
																								AssociatedRegionName.getRegionDisplay(),
																                                baseDataDefinitionLookupName);
						
						geoExternalDefinition.addAssociatedRegionInfo(associatedRegionInfo);
					}
					
				}
		    
		    // Lookup items are chosen by matching their lookup property to
		    // baseDataDefinitionLookupName, and only on the given axis.
		    List<RomLookupDataItem> romLookupDataItemList = getRomLookupDataItemListAttachedToDataItem(baseDataDefinitionLookupName,axisDefinition,romDataDefinition);
			
			// The branches below cover latitude, longitude, mapId and polygonId. Every match
			// overwrites the external source, so the last matching lookup item in list order
			// decides the stored source. Lookup items with any other property are ignored.
			for (RomLookupDataItem romLookupDataItem : romLookupDataItemList) {
				
				String property = romLookupDataItem.getProperty();
				
				// Set the relavent property
				if (EqualsUtil.areEquals(property, "latitude")) {
					String latitudeIdentifer = romLookupDataItem.getName();
					String externalSource = getRomLookupExternalSource(romLookupDataItem, romGeoInfo, romDataDefinition);
					geoExternalDefinition.setExternalSource(externalSource);
					geoExternalDefinition.setLatitudeIdentifer(latitudeIdentifer);
					
				} else if (EqualsUtil.areEquals(property, "longitude")) {
					String longitudeIdentifer = romLookupDataItem.getName();
					String externalSource = getRomLookupExternalSource(romLookupDataItem, romGeoInfo, romDataDefinition);
					geoExternalDefinition.setExternalSource(externalSource);
					geoExternalDefinition.setLongitudeIdentifier(longitudeIdentifer);
					
				} else if (EqualsUtil.areEquals(property, "mapId")) {

					String mapIdentifier = romLookupDataItem.getName();
					String externalSource = getRomLookupExternalSource(romLookupDataItem, romGeoInfo, romDataDefinition);
					geoExternalDefinition.setExternalSource(externalSource);
					geoExternalDefinition.setMapIdentifier(mapIdentifier);
					
				} else if (EqualsUtil.areEquals(property, "polygonId")) {

					String polygonIdentifier = romLookupDataItem.getName();
					String externalSource = getRomLookupExternalSource(romLookupDataItem, romGeoInfo, romDataDefinition);
					geoExternalDefinition.setExternalSource(externalSource);
					geoExternalDefinition.setPolygonIdentifier(polygonIdentifier);
					
				}
					
				
			}
		
		}
		return geoExternalDefinition;
	}

	
	

	/**
	 * This helper method will construct a GeoExternalDefinition object for the RomGeoDataItem object specified.
	 * Note: If the RomGeoDataItem contains GeoType as something other "external" or it null, will return null.
	 * This is because the class GeoExternalDefinition is only used for external geo series. 
	 * @param romGeoDataItem The RomGeoDataItem object that we want to construct a GeoExternalDefinition for
	 * @param baseDataDefinitionLookupName The Name of the Lookup e.g. the Name of the RomResultItem contained inside the ArgumentDefinition/ResultDefinition
	 * @param nameOfGeoLocationIdentifier The Name of the GeoLocationIdentifier, using the GeoLocationDataIdentifier property of the Geo series.
	 * @param axisDefinition The axis whose lookup data items are used
	 * @param romDataDefinition The ROMDataDefinition for which the RomGeoDataItem is part 
	 * @return GeoExternalDefinition the GeoExternalDefinition
	 */
	public static GeoExternalDefinition constructGeoExternalDefinitionForRomGeoDataItem(RomGeoDataItem romGeoDataItem,
			String baseDataDefinitionLookupName,
			String nameOfGeoLocationIdentifier,
			String axisDefinition,
			RomDataDefinition romDataDefinition)
	{	
		GeoExternalDefinition geoExternalDefinition = null;
		
		// Only the "external" geo type is handled. Otherwise null is returned.
		if (romGeoDataItem != null && EqualsUtil.areEquals(romGeoDataItem.getGeoType(), "external")) {

			geoExternalDefinition = new GeoExternalDefinition();
			
			// Get CoordinateSpace
			geoExternalDefinition.setCoordinateSpace(romGeoDataItem.getCoordinateSpace());
			
			// Set GeoLOcation
			geoExternalDefinition.setGeoLocationDataIdentifer(nameOfGeoLocationIdentifier);

			if (romGeoDataItem.getAssociatedColumns() != null) {

				List<RomAssociatedColumn> associatedColumns = romGeoDataItem.getAssociatedColumns().getAssociatedColumnList();

				// Associated columns and regions are keyed by this item's own name, whereas the
				// RomGeoInfo builder uses the given lookup name.
				for (RomAssociatedColumn associatedColumn : romGeoDataItem.getAssociatedColumns().getAssociatedColumnList()) {

					AssociatedColumnInfo associatedColumnInfo = new AssociatedColumnInfo(associatedColumn.getName(),
							associatedColumn.getReference(),
							romGeoDataItem.getName(), 
							associatedColumn.getRegionType());	

					geoExternalDefinition.addAssociatedColumnInfo(associatedColumnInfo);

				}

			}

			if (romGeoDataItem.getAssociatedRegions() != null) {
				List<RomAssociatedRegion> associatedRegions = romGeoDataItem.getAssociatedRegions().getAssociatedRegionList();
				for (RomAssociatedRegion associatedRegion: romGeoDataItem.getAssociatedRegions().getAssociatedRegionList()) {

					AssociatedRegionInfo associatedRegionInfo = new AssociatedRegionInfo(associatedRegion.getName(),
							associatedRegion.getRegionTypeLabel(),
							associatedRegion.getRegionId(),
							associatedRegion.getRegionType(),
							associatedRegion.getRegionDisplay(),
							romGeoDataItem.getName());

					geoExternalDefinition.addAssociatedRegionInfo(associatedRegionInfo);
				}

			}
		    
		  //Need this for the data item lookup property
			List<RomLookupDataItem> romLookupDataItemList = getRomLookupDataItemListAttachedToDataItem(baseDataDefinitionLookupName,axisDefinition,romDataDefinition);
			
			// When several lookup items match, the last one in list order sets the external
			// source. Items whose property is not one of the four handled values are ignored.
			for (RomLookupDataItem romLookupDataItem : romLookupDataItemList) {
				
				String property = romLookupDataItem.getProperty();
				
				// Set the relavent property
				if (EqualsUtil.areEquals(property, "latitude")) {
					
					String latitudeIdentifer = romLookupDataItem.getName();
					String externalSource = getRomLookupExternalSource(romLookupDataItem, romGeoDataItem, romDataDefinition);
					geoExternalDefinition.setExternalSource(externalSource);
					geoExternalDefinition.setLatitudeIdentifer(latitudeIdentifer);
					
				} else if (EqualsUtil.areEquals(property, "longitude")) {
					
					String longitudeIdentifer = romLookupDataItem.getName();
					String externalSource = getRomLookupExternalSource(romLookupDataItem, romGeoDataItem, romDataDefinition);
					geoExternalDefinition.setExternalSource(externalSource);
					geoExternalDefinition.setLongitudeIdentifier(longitudeIdentifer);
					
				} else if (EqualsUtil.areEquals(property, "mapId")) {

					String mapIdentifier = romLookupDataItem.getName();
					String externalSource = getRomLookupExternalSource(romLookupDataItem, romGeoDataItem, romDataDefinition);
					geoExternalDefinition.setExternalSource(externalSource);
					geoExternalDefinition.setMapIdentifier(mapIdentifier);
					
				} else if (EqualsUtil.areEquals(property, "polygonId")) {

					String polygonIdentifier = romLookupDataItem.getName();
					String externalSource = getRomLookupExternalSource(romLookupDataItem, romGeoDataItem, romDataDefinition);
					geoExternalDefinition.setExternalSource(externalSource);
					geoExternalDefinition.setPolygonIdentifier(polygonIdentifier);

					
				}
					
				
			}
			
			
		}
		
		return geoExternalDefinition;
	}
	
	

	/**
	 * This method returns all the geo definitions for all the data definitions on an axis or argument definition
	 * @param romDataDefinition the data definition from which this object needs to be constructed
	 * @param axisOrArgument the axis type, or "argument" for the argument definition
	 * @param dataErrorHandler the data error handler
	 * @param dataSteps the data steps holding the current drill depths, may be null
	 * @param proceduralQueryDefinition the procedural query giving the auto expand depth, if any
	 * @return List<GeoExternalDefinition> This is a list of 0..N GeoExternalDefiinitions on the axis
	 */
	public static List<GeoExternalDefinition> getGeoExternalDefinitionLookupDataItemsOnAxisOrArgument(
			RomDataDefinition romDataDefinition,
			String axisOrArgument,
			DataErrorHandlerInterface dataErrorHandler,
			DataSteps dataSteps,
			ProceduralQueryDefinitionInterface proceduralQueryDefinition)
	{
		//This will store all the business items on the axis
		List<RomBusinessItem> businessItemList = new ArrayList<RomBusinessItem>();

		//This will return all the GeoExternalDefinitions on the axis
		List<GeoExternalDefinition> geoExternalDefinitionList = new ArrayList<GeoExternalDefinition>();

		//Get all the RomAxis on the data definition
		List<RomAxis> romAxisList = RomUtil.getRomAxisListForBothRelationalAndMultidimensionalQuery(romDataDefinition);

		// When there are no axes, the list stays empty unless argument items are added below.
		if(romAxisList != null)
		{
			for(RomAxis romAxis : romAxisList)
			{
				// Axes are matched on their type string, so every axis of the requested type adds
				// its items. An axis whose item list is null adds nothing.
				if(EqualsUtil.areEquals(axisOrArgument, romAxis.getType()))
				{
					List<RomBusinessItem> axisBusinessItemList = romAxis.getBusinessItemList();

					if(axisBusinessItemList != null)
					{
						//add all the business items on this axis
						businessItemList.addAll(axisBusinessItemList);
					}
				}
			}
		}
		
		// For the argument definition, items referenced by the argument or result definition are
		// added as well as the axis items. Identifiers that do not resolve to a business item are
		// skipped.
		if (EqualsUtil.areEquals(axisOrArgument, "argument")) {
			List<String> referencedItemList = RomUtil.getArgumentOrResultDefinitionReferencedDataItems(romDataDefinition);
			for (String dataItemIdentifier : referencedItemList) {
				RomBusinessItem businessItem = RomUtil.getRomBusinessItem(dataItemIdentifier, romDataDefinition);
				if (businessItem != null)
					businessItemList.add(businessItem);
			}
		}
		
		if(businessItemList != null)
		{
			for(RomBusinessItem romBusinessItem : businessItemList)
			{
				// Multidimensional items are resolved through their hierarchy, one level per pass.
				// Relational items are resolved through their base object and attach at a single
				// fixed level.
				if(romBusinessItem instanceof RomMultidimensionalDataItem)
				{
					RomMultidimensionalDataItem romMultidimensionalDataItem = (RomMultidimensionalDataItem)romBusinessItem;
					String dataDefinitionHierarchyToAttachToIdentifier = romMultidimensionalDataItem.getName();
					
					RomBusinessItem baseObject = ((RomMultidimensionalDataItem) romBusinessItem).getBaseObject();
										
					// Only hierarchy base objects are handled here. Any other base object on a
					// multidimensional item adds no definition.
					if(baseObject instanceof RomHierarchy)
					{
						//Get the lookup name incase we may need it
						RomHierarchy romHierarchy = (RomHierarchy)baseObject;

						// Only a positive depth from the navigation query is taken, so a zero or
						// negative value leaves a single pass over the current level.
						int autoExpandLevelDepth = 0;

						// get the autoExpandDepth from the procedural query if appropriate
						if (proceduralQueryDefinition instanceof ProceduralQueryNavigationInterface) {
							ProceduralQueryNavigationInterface proceduralQueryNavigation = (ProceduralQueryNavigationInterface) proceduralQueryDefinition;

							if (proceduralQueryNavigation.autoExpandHierarchyDepth() > 0) {
								autoExpandLevelDepth = proceduralQueryNavigation.autoExpandHierarchyDepth();
							}

						} 

						// The loop runs autoExpandLevelDepth + 1 times, so with no navigation
						// query, or a depth of zero or less, only the current drill level is read.
						// With a depth of 2 it reads levels drillDepth, drillDepth+1 and
						// drillDepth+2.
						for (int autoExpandLevel=0; autoExpandLevel<=autoExpandLevelDepth; autoExpandLevel++)
						{
							// gets the current drill step for the dataItemIdentifier
							int drillDepth = 0; 
							if (dataSteps != null) {
								// The drill depth is read again on every pass. Without data steps
								// the hierarchy is treated as undrilled, which means depth 0.
								drillDepth = dataSteps.getDrillDepth(romMultidimensionalDataItem.getName());
							}

							// Each auto expand pass looks one level below the level reached by
							// drilling. For example, a drill depth of 1 on pass 2 reads hierarchy
							// level 3.
							drillDepth = drillDepth + autoExpandLevel;  // add the current auto expand level for this interation

							// The attach level is one more than the zero-based level index. For
							// example, level index 3 attaches at level 4, which matches the
							// relational branch attaching at level 1.
							int attachLevel = drillDepth+1;		

							//Get the levelDataItemReference for this level
							String geoDataItemReference = RomUtil.getLevelDataItemReference(romHierarchy, drillDepth);
							
							
							//Get the RomAbstractDataItem that has been referenced by this level
							RomAbstractDataItem romAbstractDataItem = RomUtil.getRomDataItem(geoDataItemReference, romDataDefinition);

							// Which builder is used depends on the referenced item. A geo data
							// item carries its own geo properties, while data, grouped and
							// calculated items hold them in a RomGeoInfo. The instanceof checks
							// also skip items with no geo info, because instanceof is false for
							// null.
							if(romAbstractDataItem instanceof RomGeoDataItem)
							{
								RomGeoDataItem romGeoDataItem = (RomGeoDataItem)romAbstractDataItem;
								
								GeoExternalDefinition geoExternalDefinition = constructGeoExternalDefinitionForRomGeoDataItem(romGeoDataItem, romHierarchy.getName(), romAbstractDataItem.getName(), axisOrArgument, romDataDefinition, dataDefinitionHierarchyToAttachToIdentifier,attachLevel);

								geoExternalDefinitionList.add(geoExternalDefinition);
							}
							else if(romAbstractDataItem instanceof RomDataItem)
							{
								//Get the RomGeoInfo
								RomDataItem romDataItem = (RomDataItem)romAbstractDataItem;

								if(romDataItem.getGeoInfo() instanceof RomGeoInfo) {

									String abstractDataItemName = romAbstractDataItem.getName();

									GeoExternalDefinition geoExternalDefinition = constructGeoExternalDefinitionForRomGeoInfo(romDataItem.getGeoInfo(), romHierarchy.getName(), abstractDataItemName, axisOrArgument, romDataDefinition, dataDefinitionHierarchyToAttachToIdentifier, attachLevel);			

									//Append into the main list
									geoExternalDefinitionList.add(geoExternalDefinition);
								}

							}
							else if(romAbstractDataItem instanceof RomGroupedItem)
							{
								//Get the RomGeoInfo
								RomGroupedItem romGroupedItem = (RomGroupedItem)romAbstractDataItem;

								if(romGroupedItem.getGeoInfo() instanceof RomGeoInfo) {

									String abstractDataItemName = romAbstractDataItem.getName();

									GeoExternalDefinition geoExternalDefinition = constructGeoExternalDefinitionForRomGeoInfo(romGroupedItem.getGeoInfo(), romHierarchy.getName(), abstractDataItemName, axisOrArgument, romDataDefinition, dataDefinitionHierarchyToAttachToIdentifier, attachLevel);			

									//Append into the main list
									geoExternalDefinitionList.add(geoExternalDefinition);

								}	
			
							} else if (romAbstractDataItem instanceof RomCalculatedItem) {
								//Get the RomGeoInfo
								RomCalculatedItem romCalculatedItem = (RomCalculatedItem)romAbstractDataItem;

								if(romCalculatedItem.getGeoInfo() instanceof RomGeoInfo) {

									String abstractDataItemName = romAbstractDataItem.getName();

									GeoExternalDefinition geoExternalDefinition = constructGeoExternalDefinitionForRomGeoInfo(romCalculatedItem.getGeoInfo(), romHierarchy.getName(), abstractDataItemName, axisOrArgument, romDataDefinition, dataDefinitionHierarchyToAttachToIdentifier, attachLevel);			

									//Append into the main list
									geoExternalDefinitionList.add(geoExternalDefinition);
								}	
							}
						}
					}
				}
				if(romBusinessItem instanceof RomRelationalDataItem)
				{ 
					// A relational item has no levels to drill into, so it always attaches at the
					// first level.
					int attachLevel = 1;  // this is the first level available
					
					RomRelationalDataItem romRelationalDataItem = (RomRelationalDataItem)romBusinessItem;

					//the Name of the RomRelationalDataItem - this is needed because we store it in the GeoExternalDefinition and need to know who to attach to
					String dataDefinitionHierarchyToAttachToIdentifier = romRelationalDataItem.getName();
					
					RomBusinessItem baseObject = RomUtil.getBaseObject(romRelationalDataItem, romDataDefinition);

					// A geo data item passes its own name as the lookup name. Data and grouped
					// items pass the source item name as the lookup name and the relational item
					// name as the geo location identifier.
					if(baseObject instanceof RomGeoDataItem)
					{
					
						GeoExternalDefinition geoExternalDefinition = constructGeoExternalDefinitionForRomGeoDataItem((RomGeoDataItem)baseObject, ((RomGeoDataItem)baseObject).getName(), romRelationalDataItem.getName(), axisOrArgument, romDataDefinition, dataDefinitionHierarchyToAttachToIdentifier,attachLevel);			
						
						//Append into the main list
						geoExternalDefinitionList.add(geoExternalDefinition);
						
					}
					else if(baseObject instanceof RomDataItem)
					{
						//Get the RomGeoInfo
						RomDataItem romDataItem = (RomDataItem)baseObject;
						
						if(romDataItem.getGeoInfo() instanceof RomGeoInfo) {
							
							String dataSourceItemName = romDataItem.getName();
							String dataDefinitionName = romRelationalDataItem.getName();

							GeoExternalDefinition geoExternalDefinition = constructGeoExternalDefinitionForRomGeoInfo(romDataItem.getGeoInfo(), dataSourceItemName, dataDefinitionName, axisOrArgument, romDataDefinition, dataDefinitionHierarchyToAttachToIdentifier,attachLevel);			

							//Append into the main list
							geoExternalDefinitionList.add(geoExternalDefinition);
						}
						
					}
					else if(baseObject instanceof RomGroupedItem)
					{
					
						//Get the RomGeoInfo
						RomGroupedItem romGroupedItem = (RomGroupedItem)baseObject;
						
						if(romGroupedItem.getGeoInfo() instanceof RomGeoInfo) {

							String dataSourceItemName = romGroupedItem.getName();
							String dataDefinitionName = romRelationalDataItem.getName();

							GeoExternalDefinition geoExternalDefinition = constructGeoExternalDefinitionForRomGeoInfo(romGroupedItem.getGeoInfo(), dataSourceItemName, dataDefinitionName, axisOrArgument, romDataDefinition, dataDefinitionHierarchyToAttachToIdentifier,attachLevel);			

							//Append into the main list
							geoExternalDefinitionList.add(geoExternalDefinition);

						}	
					}
				}
			}
		}
		// The returned list is never null. It holds one entry per matched item per expanded level,
		// in axis order followed by argument order.
		return geoExternalDefinitionList;
	}
	
	

}
