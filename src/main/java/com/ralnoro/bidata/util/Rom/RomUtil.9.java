package com.ralnoro.bidata.util.Rom;
import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.externalGeo.AssociatedColumnInfo;
import com.ralnoro.bidata.externalGeo.AssociatedRegionInfo;
import com.ralnoro.bidata.externalGeo.GeoExternalDefinition;
import com.ralnoro.bidata.query.datastep.DataSteps;
import com.ralnoro.bidata.util.EqualsUtil;
import com.ralnoro.bireport.models.rom.data.live.RomAbstractDataItem;
import com.ralnoro.bireport.models.rom.data.live.RomAxis;
import com.ralnoro.bireport.models.rom.data.live.RomBusinessItem;
import com.ralnoro.bireport.models.rom.data.live.RomCalculatedItem;
import com.ralnoro.bireport.models.rom.data.live.RomDataDefinition;
import com.ralnoro.bireport.models.rom.data.live.RomDataItem;
import com.ralnoro.bireport.models.rom.data.live.definition.RomBusinessItems;
import com.ralnoro.bireport.models.rom.data.live.definition.RomMultidimensionalDataItem;
import com.ralnoro.bireport.models.rom.data.live.definition.RomQueryDataItem;
import com.ralnoro.bireport.models.rom.data.live.definition.RomRelationalDataItem;
import com.ralnoro.bireport.models.rom.data.live.geomap.RomAssociatedColumn;
import com.ralnoro.bireport.models.rom.data.live.geomap.RomAssociatedRegion;
import com.ralnoro.bireport.models.rom.data.live.geomap.RomGeoDataItem;
import com.ralnoro.bireport.models.rom.data.live.geomap.RomGeoInfo;
import com.ralnoro.bireport.models.rom.data.live.geomap.RomLookupDataItem;
import com.ralnoro.bireport.models.rom.data.live.source.RomGroupedItem;
import com.ralnoro.bireport.models.rom.data.live.source.RomHierarchy;
import com.ralnoro.bireport.models.rom.iface.data.live.definition.RomBusinessItemsContentInterface;

import java.util.ArrayList;
import java.util.List;

public class RomUtil {

  /** Constructs the object use to decribe external geo information from a romGeoInfo (used by data item, hierarchy or level)
   *
   * @param romGeoInfo - Used by RomDataItem, RomGroupedItem , RomCalculatedItem , to construct AssociatedRegionInfo and AssociatedColumnInfo
   * @param baseDataDefinitionLookupName - Used to construct reference to the datadefinitions referenced by AssociatedRegionInfo and AssociatedColumnInfo
   * @param nameOfGeoLocationIdentifier - Unique identifier for the geographic location used by GeoExternalDefinition
   * @param axisOrArgument - Axis location of the geo data item used by GeoExternalDefinition
   * @param romDataDefinition -Used to determine if latitude or longitiude are at the geo data
   * @param dataDefinitionHierarchyToAttachToIdentifier - Name of the data definition hierarchy that the geo information is attached to
   * @param attachLevel - Attach level of the geo information , 0 is base level or no level
   * @return geoExternalDefinition The object use to decribe external geo information
   */
  public static GeoExternalDefinition constructGeoExternalDefinitionForRomGeoInfo(RomGeoInfo romGeoInfo, String baseDataDefinitionLookupName, String nameOfGeoLocationIdentifier, String axisOrArgument, RomDataDefinition romDataDefinition, String dataDefinitionHierarchyToAttachToIdentifier, int attachLevel) {
    GeoExternalDefinition geoExternalDefinition = null;
    // Only geo info whose geo type is "external" is converted. A null romGeoInfo or any other geo
    // type returns null, so callers must handle a null result.
    if ((romGeoInfo != null) && (EqualsUtil.areEquals(romGeoInfo.getGeoType(), "external"))) {
      geoExternalDefinition = new GeoExternalDefinition();
      // The name encodes the attached hierarchy and level. For hierarchy "H1" at attach level 2 it
      // is "geographicInfo#H1#level2", and for no level it ends in "level0".
      StringBuilder geoName = new StringBuilder();
      geoName.append("geographicInfo");
      geoName.append("#");
      geoName.append(dataDefinitionHierarchyToAttachToIdentifier);
      geoName.append("#");
      geoName.append("level");
      geoName.append(attachLevel);
      geoExternalDefinition.setName(geoName.toString());
      geoExternalDefinition.setCoordinateSpace(romGeoInfo.getCoordinateSpace());
      geoExternalDefinition.setGeoLocationDataIdentifer(nameOfGeoLocationIdentifier);
      geoExternalDefinition.setDataDefinitionHierarchyToAttachToIdentifier(dataDefinitionHierarchyToAttachToIdentifier);
      geoExternalDefinition.setAttachLevel(attachLevel);
      if (romGeoInfo.getAssociatedColumns() != null) {
        romGeoInfo.getAssociatedColumns().getAssociatedColumnList();
        for (RomAssociatedColumn romAssociatedColumn : romGeoInfo.getAssociatedColumns().getAssociatedColumnList()) {
          AssociatedColumnInfo associatedColumnInfo = new AssociatedColumnInfo(romAssociatedColumn.getName(), romAssociatedColumn.getReference(), baseDataDefinitionLookupName, romAssociatedColumn.getRegionType());
          geoExternalDefinition.addAssociatedColumnInfo(associatedColumnInfo);
        }
      }
      if (romGeoInfo.getAssociatedRegions() != null) {
        romGeoInfo.getAssociatedRegions().getAssociatedRegionList();
        for (RomAssociatedRegion romAssociatedRegion : romGeoInfo.getAssociatedRegions().getAssociatedRegionList()) {
          AssociatedRegionInfo associatedRegionInfo = new AssociatedRegionInfo(romAssociatedRegion.getName(), romAssociatedRegion.getRegionTypeLabel(), romAssociatedRegion.getRegionId(), romAssociatedRegion.getRegionType(), romAssociatedRegion.getRegionDisplay(), baseDataDefinitionLookupName);
          geoExternalDefinition.addAssociatedRegionInfo(associatedRegionInfo);
        }
      }

      /*** Latitude and longitude are at the geo data item */
      if (RomUtilProceduralQuery.isProceduralQueryOfType(romDataDefinition, "geographicInfo") || RomUtilProceduralQuery.isProceduralQueryOfType(romDataDefinition, "networkDiagram")) {
        String latitudeIdentifer = baseDataDefinitionLookupName + "#" + "latitude";
        String externalSource = RomUtil.getRomLookupExternalSourceFromProperty("latitude", romGeoInfo);
        geoExternalDefinition.setExternalSource(externalSource);
        geoExternalDefinition.setLatitudeIdentifer(latitudeIdentifer);
        String longitudeIdentifer = baseDataDefinitionLookupName + "#" + "longitude";
        // This reuses and overwrites the latitude external source, so only the longitude source
        // remains on the definition.
        externalSource = RomUtil.getRomLookupExternalSourceFromProperty("longitude", romGeoInfo);
        geoExternalDefinition.setExternalSource(externalSource);
        geoExternalDefinition.setLongitudeIdentifier(longitudeIdentifer);
      }

      /*** Latitude and longitude are part of the base object */
      List<RomLookupDataItem> romLookupDataItemList = RomUtil.getRomLookupDataItemListAttachedToDataItem(baseDataDefinitionLookupName, axisOrArgument, romDataDefinition);
      // Each recognised property overwrites the single external source, so the last recognised
      // lookup item in list order decides it. Properties other than latitude, longitude, mapId and
      // polygonId are ignored, and an empty list leaves the earlier values unchanged.
      for (RomLookupDataItem romLookupDataItem : romLookupDataItemList) {
        String property = romLookupDataItem.getProperty();
        if (EqualsUtil.areEquals(property, "latitude")) {
          String latitudeIdentifer = romLookupDataItem.getName();
          String externalSource = RomUtil.getRomLookupExternalSource(romLookupDataItem, romGeoInfo, romDataDefinition);
          geoExternalDefinition.setExternalSource(externalSource);
          geoExternalDefinition.setLatitudeIdentifer(latitudeIdentifer);
        }
        else if (EqualsUtil.areEquals(property,"longitude")) {
          String longitudeIdentifer = romLookupDataItem.getName();
          String externalSource = RomUtil.getRomLookupExternalSource(romLookupDataItem, romGeoInfo, romDataDefinition);
          geoExternalDefinition.setExternalSource(externalSource);
          geoExternalDefinition.setLongitudeIdentifier(longitudeIdentifer);
        }
        else if (EqualsUtil.areEquals(property,"mapId")) {
          String mapIdentifier = romLookupDataItem.getName();
          String externalSource = RomUtil.getRomLookupExternalSource(romLookupDataItem, romGeoInfo, romDataDefinition);
          geoExternalDefinition.setExternalSource(externalSource);
          geoExternalDefinition.setMapIdentifier(mapIdentifier);
        }
        else if (EqualsUtil.areEquals(property,"polygonId")) {
          String polygonIdentifier = romLookupDataItem.getName();
          String externalSource = RomUtil.getRomLookupExternalSource(romLookupDataItem, romGeoInfo, romDataDefinition);
          geoExternalDefinition.setExternalSource(externalSource);
          geoExternalDefinition.setPolygonIdentifier(polygonIdentifier);
        }
      }
    }
    return geoExternalDefinition;
  }
    
  /** Constructs the object used to decribe external geo information (from a rom geo data item)
   *
   * @param romGeoDataItem - To construct AssociatedRegionInfo and AssociatedColumnInfo
   * @param baseDataDefinitionLookupName - Name of the data item the lookup data items are attached to
   * @param nameOfGeoLocationIdentifier - Unique identitifier for the geographic location used by GeoExternalDefinition
   * @param axisDefinition - Axis location of the geo data item used by GeoExternalDefinition
   * @param romDataDefinition - Used to find the lookup data items attached to the base data item
   * @param dataDefinitionHierarchyToAttachToIdentifier - Name of the data definition hierarchy that the geo information is attached to
   * @param attachLevel - Attach level of the geo information, 0 is base level or no level
   * @return geoExternalDefinition - The object used to decribe external geo information (from rom)
   */
  public static GeoExternalDefinition constructGeoExternalDefinitionForRomGeoDataItem(RomGeoDataItem romGeoDataItem, String baseDataDefinitionLookupName, String nameOfGeoLocationIdentifier, String axisDefinition, RomDataDefinition romDataDefinition, String dataDefinitionHierarchyToAttachToIdentifier, int attachLevel) {
    // Unlike the geo info variant, no name is set here. The associated column and region infos
    // point to the geo data item's own name rather than to baseDataDefinitionLookupName.
    GeoExternalDefinition geoExternalDefinition = null;
    // A null item or a geo type other than "external" yields null.
    if ((romGeoDataItem != null) && (EqualsUtil.areEquals(romGeoDataItem.getGeoType(), "external"))) {
      geoExternalDefinition = new GeoExternalDefinition();
      geoExternalDefinition.setCoordinateSpace(romGeoDataItem.getCoordinateSpace());
      geoExternalDefinition.setGeoLocationDataIdentifer(nameOfGeoLocationIdentifier);
      geoExternalDefinition.setDataDefinitionHierarchyToAttachToIdentifier(dataDefinitionHierarchyToAttachToIdentifier);
      geoExternalDefinition.setAttachLevel(attachLevel);
      if (romGeoDataItem.getAssociatedColumns() != null) {
        romGeoDataItem.getAssociatedColumns().getAssociatedColumnList();
        for (RomAssociatedColumn romAssociatedColumn : romGeoDataItem.getAssociatedColumns().getAssociatedColumnList()) {
          // The third argument is the geo data item's name, so these columns are looked up against
          // the geo item itself.
          AssociatedColumnInfo associatedColumnInfo = new AssociatedColumnInfo(romAssociatedColumn.getName(), romAssociatedColumn.getReference(), romGeoDataItem.getName(), romAssociatedColumn.getRegionType());
          geoExternalDefinition.addAssociatedColumnInfo(associatedColumnInfo);
        }
      }
      if (romGeoDataItem.getAssociatedRegions() != null) {
        romGeoDataItem.getAssociatedRegions().getAssociatedRegionList();
        for (RomAssociatedRegion romAssociatedRegion : romGeoDataItem.getAssociatedRegions().getAssociatedRegionList()) {
          AssociatedRegionInfo associatedRegionInfo = new AssociatedRegionInfo(romAssociatedRegion.getName(), romAssociatedRegion.getRegionTypeLabel(), romAssociatedRegion.getRegionId(), romAssociatedRegion.getRegionType(), romAssociatedRegion.getRegionDisplay(), romGeoDataItem.getName());
          geoExternalDefinition.addAssociatedRegionInfo(associatedRegionInfo);
        }
      }
      // The lookup items are still searched under baseDataDefinitionLookupName and the axis, which
      // may name a different item than the geo data item.
      List<RomLookupDataItem> romLookupDataItemList = RomUtil.getRomLookupDataItemListAttachedToDataItem(baseDataDefinitionLookupName, axisDefinition, romDataDefinition);
      // As in the geo info variant, every recognised property overwrites the shared external
      // source, so the last recognised item wins. Unrecognised properties are skipped.
      for (RomLookupDataItem romLookupDataItem : romLookupDataItemList) {
        String property = romLookupDataItem.getProperty();
        if (EqualsUtil.areEquals(property, "latitude")) {
          String latitudeIdentifer = romLookupDataItem.getName();
          String externalSource = RomUtil.getRomLookupExternalSource(romLookupDataItem, romGeoDataItem, romDataDefinition);
          geoExternalDefinition.setExternalSource(externalSource);
          geoExternalDefinition.setLatitudeIdentifer(latitudeIdentifer);
        }
        else if (EqualsUtil.areEquals(property,"longitude")) {
          String longitudeIdentifer = romLookupDataItem.getName();
          String externalSource = RomUtil.getRomLookupExternalSource(romLookupDataItem, romGeoDataItem, romDataDefinition);
          geoExternalDefinition.setExternalSource(externalSource);
          geoExternalDefinition.setLongitudeIdentifier(longitudeIdentifer);
        }
        else if (EqualsUtil.areEquals(property,"mapId")) {
          String mapIdentifier = romLookupDataItem.getName();
          String externalSource = RomUtil.getRomLookupExternalSource(romLookupDataItem, romGeoDataItem, romDataDefinition);
          geoExternalDefinition.setExternalSource(externalSource);
          geoExternalDefinition.setMapIdentifier(mapIdentifier);
        }
        else if (EqualsUtil.areEquals(property,"polygonId")) {
          String polygonIdentifier = romLookupDataItem.getName();
          String externalSource = RomUtil.getRomLookupExternalSource(romLookupDataItem, romGeoDataItem, romDataDefinition);
          geoExternalDefinition.setExternalSource(externalSource);
          geoExternalDefinition.setPolygonIdentifier(polygonIdentifier);
        }
      }
    }
    return geoExternalDefinition;
  }

  /** Finds a business item by identifier, trying relational, multidimensional, data item,
   * hierarchy and grouped item in that order
   *
   * @param dataItemIdentifier - Identifier of the business item
   * @param romDataDefinition - Rom data definition to search
   * @return the business item found, or null
   */
  private static RomBusinessItem getRomBusinessItem(String dataItemIdentifier, RomDataDefinition romDataDefinition) {
    // The search order matters when two kinds share an identifier. The first match in the order
    // relational, multidimensional, data item, hierarchy, grouped item is returned.
    RomRelationalDataItem romRelationalDataItem = RomUtil.getRomRelationalDataItem(dataItemIdentifier, romDataDefinition);
    if (romRelationalDataItem != null) {
      return romRelationalDataItem;
    }
    RomMultidimensionalDataItem romMultidimensionalDataItem = RomUtil.getRomMultidimensionalDataItem(dataItemIdentifier, romDataDefinition);
    if (romMultidimensionalDataItem != null) {
      return romMultidimensionalDataItem;
    }
    RomAbstractDataItem romDataItem = RomUtil.getRomDataItem(dataItemIdentifier, romDataDefinition);
    if (romDataItem != null) {
      return romDataItem;
    }
    RomHierarchy romHierarchy = RomUtil.getRomHierarchy(dataItemIdentifier, romDataDefinition);
    if (romHierarchy != null) {
      return romHierarchy;
    }
    RomGroupedItem romGroupedItem = RomUtilGroup.getRomGroupedItem(dataItemIdentifier, romDataDefinition);
    if (romGroupedItem != null) {
      return romGroupedItem;
    }
    // Null means no kind of business item matched the identifier.
    return null;
  }

  /** Obtains a geo external definition for a lookup item on an axis
   *
   * @param romDataDefinition - Rom data definition of the request
   * @param axisDefinition - One of the valid axis definition from RomAxis
   * @param dataErrorHandler - Exception handler, can be null
   * @param dataSteps - Data steps for multidimensional query , use when a data item is attached to a hierarchy
   * @return geoExternalDefinition - External geo definition of the last geo item found on the axis, or null
   */
  public static GeoExternalDefinition getGeoExternalDefinitionLookupDataItemsOnAxis(RomDataDefinition romDataDefinition,String axisDefinition,DataErrorHandlerInterface dataErrorHandler, DataSteps dataSteps) {
    // The result stays null unless some item on the requested axis resolves to external geo
    // information.
    GeoExternalDefinition geoExternalDefinition = null;
    List<RomAxis> romAxisList = RomUtil.getRomAxisListForBothRelationalAndMultidimensionalQuery(romDataDefinition);
    if (romAxisList != null) {
      // Every axis whose type equals axisDefinition is scanned, and each qualifying item reassigns
      // the result. The last qualifying item across all such axes is returned. Items that yield
      // nothing leave the previous result in place.
      for (RomAxis romAxis : romAxisList) {
        if (EqualsUtil.areEquals(axisDefinition, romAxis.getType())) {
          List<RomBusinessItem> businessItemList = romAxis.getBusinessItemList();
          if (businessItemList != null) {
            for (RomBusinessItem romBusinessItem : businessItemList) {
              /*** A multidimensional data item based on a hierarchy */
              if (romBusinessItem instanceof RomMultidimensionalDataItem) {
                RomMultidimensionalDataItem romMultidimensionalDataItem = (RomMultidimensionalDataItem)romBusinessItem;
                RomBusinessItem baseObject = ((RomMultidimensionalDataItem)romBusinessItem).getBaseObject();
                if (baseObject instanceof RomHierarchy) {
                  RomHierarchy romHierarchy = (RomHierarchy) baseObject;
                  // Without data steps the drill depth stays at 0, so the hierarchy's base level
                  // is used.
                  int drillDepth = 0;
                  if (dataSteps != null ) {
                    // The drill depth is keyed by the multidimensional item's name and selects
                    // which level of the hierarchy supplies the geo data item.
                    drillDepth = dataSteps.getDrillDepth(romMultidimensionalDataItem.getName());
                  }
                  String geoDataItemReference = RomUtil.getLevelDataItemReference(romHierarchy,drillDepth);
                  // The level reference is resolved only as a data item. A reference that resolves
                  // to nothing matches none of the branches below and changes nothing.
                  RomAbstractDataItem romAbstractDataItem = RomUtil.getRomDataItem(geoDataItemReference, romDataDefinition);
                  if (romAbstractDataItem instanceof RomGeoDataItem) {
                    RomGeoDataItem romGeoDataItem = (RomGeoDataItem)romAbstractDataItem;
                    // The hierarchy name is passed as the base lookup name, so lookup items
                    // attached to the hierarchy are found for this level.
                    geoExternalDefinition = RomUtil.constructGeoExternalDefinitionForRomGeoDataItem(romGeoDataItem,romHierarchy.getName(),romAbstractDataItem.getName(),axisDefinition,romDataDefinition);
                  }
                  else if (romAbstractDataItem instanceof RomDataItem) {
                    RomDataItem romDataItem = (RomDataItem)romAbstractDataItem;
                    // The instanceof test also rejects a null geo info.
                    if (romDataItem.getGeoInfo() instanceof RomGeoInfo) {
                      String abstractDataItemName = romAbstractDataItem.getName();
                      // The hierarchy name is again the lookup base, and the level item's name
                      // identifies the geo location.
                      geoExternalDefinition = RomUtil.constructGeoExternalDefinitionForRomGeoInfo(romDataItem.getGeoInfo(),romHierarchy.getName(),abstractDataItemName,axisDefinition,romDataDefinition);
                    }
                  }
                  else if (romAbstractDataItem instanceof RomGroupedItem) {
                    RomGroupedItem romGroupedItem = (RomGroupedItem)romAbstractDataItem;
                    if (romGroupedItem.getGeoInfo() instanceof RomGeoInfo) {
                      String abstractDataItemName = romAbstractDataItem.getName();
                      geoExternalDefinition = RomUtil.constructGeoExternalDefinitionForRomGeoInfo(romGroupedItem.getGeoInfo(),romHierarchy.getName(),abstractDataItemName,axisDefinition,romDataDefinition);
                    }
                  }
                  else if (romAbstractDataItem instanceof RomCalculatedItem) {
                    RomCalculatedItem romCalculatedItem = (RomCalculatedItem)romAbstractDataItem;
                    if (romCalculatedItem.getGeoInfo() instanceof RomGeoInfo) {
                      String abstractDataItemName = romAbstractDataItem.getName();
                      geoExternalDefinition = RomUtil.constructGeoExternalDefinitionForRomGeoInfo(romCalculatedItem.getGeoInfo(),romHierarchy.getName(),abstractDataItemName,axisDefinition,romDataDefinition);
                    }
                  }
                }
              }
              // This is a separate test rather than an else branch. Its block runs only for
              // relational items, so the two blocks act on different item kinds.
              if (romBusinessItem instanceof RomRelationalDataItem) {
                /*** A data item attached to a base object */
                RomRelationalDataItem romRelationalDataItem = (RomRelationalDataItem)romBusinessItem;
                // The geo information comes from the item's base object, not from the relational
                // item itself.
                RomBusinessItem baseObject = RomUtil.getBaseObject(romRelationalDataItem, romDataDefinition);
                if (baseObject instanceof RomGeoDataItem) {
                  // Here the geo data item's own name serves as the lookup base, and the
                  // relational item's name identifies the geo location.
                  geoExternalDefinition = RomUtil.constructGeoExternalDefinitionForRomGeoDataItem((RomGeoDataItem)baseObject,((RomGeoDataItem)baseObject).getName(),romRelationalDataItem.getName(),axisDefinition,romDataDefinition);
                }
                else if (baseObject instanceof RomDataItem) {
                  RomDataItem romDataItem = (RomDataItem)baseObject;
                  if (romDataItem.getGeoInfo() instanceof RomGeoInfo) {
                    String dataSourceItemName = romDataItem.getName();
                    String dataDefinitionName =  romRelationalDataItem.getName();
                    // The base data item's name is the lookup base, so lookup items attached to
                    // the base item are found. The relational item's name identifies the geo
                    // location.
                    geoExternalDefinition = RomUtil.constructGeoExternalDefinitionForRomGeoInfo(romDataItem.getGeoInfo(),dataSourceItemName,dataDefinitionName,axisDefinition,romDataDefinition);
                  }
                }
                else if (baseObject instanceof RomGroupedItem) {
                  RomGroupedItem romGroupedItem = (RomGroupedItem)baseObject;
                  if (romGroupedItem.getGeoInfo() instanceof RomGeoInfo) {
                    String dataSourceItemName = romGroupedItem.getName();
                    String dataDefinitionName =  romRelationalDataItem.getName();
                    geoExternalDefinition = RomUtil.constructGeoExternalDefinitionForRomGeoInfo(romGroupedItem.getGeoInfo(),dataSourceItemName,dataDefinitionName,axisDefinition,romDataDefinition);
                  }
                }
              }
            }
          }
        }
      }
    }
    return geoExternalDefinition;
  }

  /** Returns all lookup data item defined on a given axis
   *
   * @param romDataDefinition - Rom data definition of the request
   * @param axisDefinition - One of the valid axis definition from RomAxis
   * @return romLookupDataItemList - List of lookup data item
   */
  public static List<RomLookupDataItem> getListOfRomLookupDataItem(RomDataDefinition romDataDefinition,String axisDefinition) {
    // The list is never null. It is empty when the data definition has no axes, no axis has the
    // requested type, or no lookup items are present.
    List<RomLookupDataItem> romLookupDataItemList = new ArrayList<RomLookupDataItem>();
    List<RomAxis> romAxisList = RomUtil.getRomAxisListForBothRelationalAndMultidimensionalQuery(romDataDefinition);
    if (romAxisList != null) {
      for (RomAxis romAxis : romAxisList) {
        // More than one axis can have the requested type, and lookup items from all of them are
        // collected in axis order.
        if (EqualsUtil.areEquals(axisDefinition, romAxis.getType())) {
          List<RomBusinessItem> businessItemList = romAxis.getBusinessItemList();
          if (businessItemList != null) {
            for (RomBusinessItem romBusinessItem : businessItemList) {
              if ((romBusinessItem != null) && (romBusinessItem instanceof RomLookupDataItem)) {
                romLookupDataItemList.add((RomLookupDataItem)romBusinessItem);
              }
            }
          }
        }
      }
    }
    return romLookupDataItemList;
  }

  /** Returns the relational and multidimensional query data items that include associated columns.
   * When the data definition has a parent data definition, the result for the parent is returned instead.
   * 
   * @param romDataDefinition - Rom data definition of a dataRequest
   * @return List of query data items that include associated columns
   */
  public static List<RomQueryDataItem> getListOfRomQueryDataItemAreAssociated(RomDataDefinition romDataDefinition) {
    // The list is never null, and it is empty for a null data definition.
    List<RomQueryDataItem> romQueryDataItemList = new ArrayList<RomQueryDataItem>();
    if (romDataDefinition != null) {
      RomBusinessItems businessItems = romDataDefinition.getBusinessItems();
      if (businessItems != null) {
        List<RomBusinessItemsContentInterface> romBusinessItemList = businessItems.getBusinessItemsContentList();
        if (romBusinessItemList != null) {
          for (RomBusinessItemsContentInterface romBusinessItem : romBusinessItemList) {
            // Only relational and multidimensional query items can qualify. Each must also have
            // includeAssociatedColumns set.
            if (romBusinessItem instanceof RomRelationalDataItem) {
              if (((RomRelationalDataItem)romBusinessItem).isIncludeAssociatedColumns()) {
                romQueryDataItemList.add((RomRelationalDataItem)romBusinessItem);
              }
            }
            else if (romBusinessItem instanceof RomMultidimensionalDataItem) {
              if (((RomMultidimensionalDataItem)romBusinessItem).isIncludeAssociatedColumns()) {
                romQueryDataItemList.add((RomMultidimensionalDataItem)romBusinessItem);
              }
            }
          }
        }
      }
    }
    // When a parent data definition exists, the list built above is discarded and the parent's
    // result is returned. The recursion continues up to the first definition without a
    // RomDataDefinition parent, so only that top definition's items are ever returned.
    if (romDataDefinition != null && romDataDefinition.getParent() instanceof RomDataDefinition) {
      return getListOfRomQueryDataItemAreAssociated((RomDataDefinition)romDataDefinition.getParent());
    }
    return romQueryDataItemList;
  }
}
