package com.ralnoro.bidata.util.Rom;
import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.query.DataItemResolutionInfo;
import com.ralnoro.bidata.query.IdentifierTriple;
import com.ralnoro.bidata.query.datastep.DataSteps;
import com.ralnoro.bidata.util.EqualsUtil;
import com.ralnoro.bireport.models.rom.data.live.RomAbstractDataItem;
import com.ralnoro.bireport.models.rom.data.live.RomAxis;
import com.ralnoro.bireport.models.rom.data.live.RomBusinessItem;
import com.ralnoro.bireport.models.rom.data.live.RomDataDefinition;
import com.ralnoro.bireport.models.rom.data.live.RomDataItem;
import com.ralnoro.bireport.models.rom.data.live.RomDataSource;
import com.ralnoro.bireport.models.rom.data.live.definition.RomMultidimensionalDataItem;
import com.ralnoro.bireport.models.rom.data.live.definition.RomPredefinedDataItem;
import com.ralnoro.bireport.models.rom.data.live.definition.RomQueryDataItem;
import com.ralnoro.bireport.models.rom.data.live.definition.RomRelationalDataItem;
import com.ralnoro.bireport.models.rom.data.live.geomap.RomGeoDataItem;
import com.ralnoro.bireport.models.rom.data.live.geomap.RomGeoInfo;
import com.ralnoro.bireport.models.rom.data.live.geomap.RomLookupDataItem;
import com.ralnoro.bireport.models.rom.data.live.query.RomArgument;
import com.ralnoro.bireport.models.rom.data.live.query.RomArgumentGroup;
import com.ralnoro.bireport.models.rom.data.live.query.RomListArgument;
import com.ralnoro.bireport.models.rom.data.live.query.RomReferenceValue;
import com.ralnoro.bireport.models.rom.data.live.source.RomGroupedItem;
import com.ralnoro.bireport.models.rom.data.live.source.RomHierarchy;
import com.ralnoro.bireport.models.rom.iface.data.live.query.RomArgumentGroupChildInterface;
import com.ralnoro.bireport.models.rom.iface.data.live.query.RomArgumentValueInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * Static helpers that read a RomDataDefinition and collect or find data items by axis, data source
 * or argument. Every method tolerates a null list at each level and skips null entries, so a
 * missing axis, item list or data source yields an empty list or null rather than an exception.
 */
public class RomUtil {
    
    /*
     * Returns the data item on the passed in AxisDefinition that includes associated columns
     * and is based on the passed in business item, or null if there is none.
     */
    
    public static RomQueryDataItem getRomQueryDataItemAreAssociated(RomDataDefinition romDataDefinition, String axisDefinition, String baseBusinessItemName) {

        // Relational and multidimensional queries both supply axes here, so one loop serves both
        // query kinds.
        List<RomAxis> romAxisList = getRomAxisListForBothRelationalAndMultidimensionalQuery(romDataDefinition);
        
        if (romAxisList != null) 
            {
            for (RomAxis romAxis : romAxisList) {
                // The axis type must equal axisDefinition exactly; when both are null they count
                // as equal under EqualsUtil, so a null axisDefinition matches axes with no type.
                if (EqualsUtil.areEquals(axisDefinition, romAxis.getType())) {
                    List<RomBusinessItem> businessItemList = romAxis.getBusinessItemList();
                    if (businessItemList != null) {
                        for (RomBusinessItem romBusinessItem : businessItemList) {
                            if (romBusinessItem != null) {
                                // Only relational and multidimensional items carry the
                                // associated-columns flag and a base; any other business item type
                                // on the axis is passed over.
                                if (romBusinessItem instanceof RomRelationalDataItem) {
                                
                                    if (((RomRelationalDataItem)romBusinessItem).isIncludeAssociatedColumns()) {
                                        
                                        if (EqualsUtil.areEquals(((RomRelationalDataItem)romBusinessItem).getBase(),  baseBusinessItemName)) {
                                            // The first match in axis order wins, so if two items
                                            // share the same base, the later one is never
                                            // returned.
                                            return (RomRelationalDataItem)romBusinessItem;
                                        }
                                    }
                                } else if (romBusinessItem instanceof RomMultidimensionalDataItem) {
                                    if (((RomMultidimensionalDataItem)romBusinessItem).isIncludeAssociatedColumns()) {
                                        
                                        if (EqualsUtil.areEquals(((RomMultidimensionalDataItem)romBusinessItem).getBase(),  baseBusinessItemName)) {
                                            return (RomMultidimensionalDataItem)romBusinessItem;
                                        }
                                    }                                
                                }
                            }
                        }
                    }    
                } 
            }
        }   
        
        // Reached when there is no axis of that type, no item with associated columns, or no item
        // whose base matches.
        return null;
    }
    
    /**
     * Builds one IdentifierTriple per geo source found for each lookup item on the named axis: the
     * lookup item's name, the identifier taken from the geo source for the lookup property, and
     * the geo item's name. One lookup can add two triples when it yields both geo info and a geo
     * data item. The dataErrorHandler parameter is not read here. dataSteps may be null, and then
     * drill depth stays 0.
     */
    public static List<IdentifierTriple> getListofLookupDataItemsOnAxisWithDataSourceLookups(RomDataDefinition romDataDefinition,  String axisDefinition, DataErrorHandlerInterface dataErrorHandler, DataSteps dataSteps) {
        
        List<IdentifierTriple> dataItemIdentifierList = new ArrayList<IdentifierTriple>();
        
        List<RomAxis> romAxisList = getRomAxisListForBothRelationalAndMultidimensionalQuery(romDataDefinition);
        
        if (romAxisList != null) 
            {
            for (RomAxis romAxis : romAxisList) {
                if (EqualsUtil.areEquals(axisDefinition, romAxis.getType())) {
                    List<RomBusinessItem> businessItemList = romAxis.getBusinessItemList();
                    if (businessItemList != null) {
                        for (RomBusinessItem romBusinessItem : businessItemList) {
                            if (romBusinessItem != null) {
                                // Items whose reference does not resolve to a lookup data item add
                                // nothing.
                                RomLookupDataItem romLookupDataItem=getRomLookupDataItem(romBusinessItem.getReference() ,romDataDefinition);
                                if(romLookupDataItem!=null){                                    
                                    RomBusinessItem romLookupBusinessItem=romLookupDataItem.getLookupObject();
                                    RomGeoDataItem romGeoDataItem=null;
                                    RomGeoInfo romGeoInfo=null;
                                    String geoInfoDataItemName = null;
                                    // With no lookup object attached, the lookup name is resolved
                                    // by hand, first as a data item and then as a hierarchy.
                                    if(romLookupBusinessItem==null){                                        
                                        RomAbstractDataItem romDataItem=getRomDataItem(romLookupDataItem.getLookup(),romDataDefinition);
                                        if(romDataItem instanceof RomGeoDataItem){
                                            romGeoDataItem=(RomGeoDataItem)romDataItem;
                                        }
                                        
                                        // Only when the name matches no data item is it treated as
                                        // a hierarchy, so a data item and a hierarchy with the
                                        // same name resolve to the data item.
                                        if(romDataItem==null){
                                            //Try for Hierarchy
                                            RomHierarchy romHierarchy=getRomHierarchy(romLookupDataItem.getLookup(), romDataDefinition);
                                            String multidimensionalIdentifier = getMultidimensionalDataItemIdentifierReferringToHierarchy(romLookupDataItem.getLookup(), romDataDefinition);
                                            // Drill depth 0 is used when there are no data steps,
                                            // so the level at depth 0 is taken.
                                            int drillDepth = 0;
                                            if (dataSteps != null) {
                                                drillDepth = dataSteps.getDrillDepth(multidimensionalIdentifier);
                                            }
                                            // The hierarchy level at the current drill depth
                                            // provides the geo source. For example, at drill depth
                                            // 2 the reference of the level at that depth is looked
                                            // up, so the triple follows the user's drill position.
                                            String geoDataItemReference = getLevelDataItemReference(romHierarchy, drillDepth);
                                            romDataItem=getRomDataItem(geoDataItemReference,romDataDefinition);
                                            if(romDataItem instanceof RomGeoDataItem){
                                                romGeoDataItem=(RomGeoDataItem)romDataItem;
                                            } else if (romDataItem instanceof RomDataItem) {
                                                romGeoInfo = ((RomDataItem) romDataItem).getGeoInfo();
                                                geoInfoDataItemName = ((RomDataItem) romDataItem).getName();
                                            } else if (romDataItem instanceof RomGroupedItem) {
                                                romGeoInfo = ((RomGroupedItem) romDataItem).getGeoInfo();
                                                geoInfoDataItemName = ((RomGroupedItem) romDataItem).getName();
                                            }
                                        }
                                        
                                    }else if(romLookupBusinessItem instanceof RomHierarchy){                                        
                                        RomHierarchy romHierarchy=(RomHierarchy)romLookupBusinessItem;
                                        String multidimensionalIdentifier = getMultidimensionalDataItemIdentifierReferringToHierarchy(romLookupDataItem.getLookup(), romDataDefinition);
                                        int drillDepth = 0;
                                        if (dataSteps != null) {
                                            drillDepth = dataSteps.getDrillDepth(multidimensionalIdentifier);
                                        }
                                        String geoDataItemReference = getLevelDataItemReference(romHierarchy, drillDepth);
                                        RomAbstractDataItem romDataItem=getRomDataItem(geoDataItemReference,romDataDefinition);
                                        if(romDataItem instanceof RomGeoDataItem){
                                            romGeoDataItem=(RomGeoDataItem)romDataItem;
                                        }else if (romDataItem instanceof RomDataItem) {     
                                            romGeoInfo = ((RomDataItem) romDataItem).getGeoInfo();
                                            geoInfoDataItemName = ((RomDataItem) romDataItem).getName();
                                        } else if (romDataItem instanceof RomGroupedItem) {
                                            romGeoInfo = ((RomGroupedItem) romDataItem).getGeoInfo();
                                            geoInfoDataItemName = ((RomGroupedItem) romDataItem).getName();
                                        }
                                    }else if(romLookupBusinessItem instanceof RomGeoDataItem){
                                        romGeoDataItem=(RomGeoDataItem)romLookupBusinessItem;
                                    }else if (romLookupBusinessItem instanceof RomDataItem) {     
                                        romGeoInfo = ((RomDataItem) romLookupBusinessItem).getGeoInfo();
                                        geoInfoDataItemName = ((RomDataItem) romLookupBusinessItem).getName();
                                    } else if (romLookupBusinessItem instanceof RomGroupedItem) {
                                        romGeoInfo = ((RomGroupedItem) romLookupBusinessItem).getGeoInfo();
                                        geoInfoDataItemName = ((RomGroupedItem) romLookupBusinessItem).getName();
                                    }
                                    
                                    if(romGeoInfo!=null){
                                        String lookupProperty=romLookupDataItem.getProperty();                             
                                        String lookupDataItemIdentifier=getLookupDataItemOffGeoInfo(romGeoInfo,lookupProperty);
                                        if (lookupDataItemIdentifier == null) {
                                            // When the geo source gives no identifier for the
                                            // property, the literal "externalDataItem" fills the
                                            // slot, so the triple is still added.
                                            lookupDataItemIdentifier = "externalDataItem";
                                        }
                                        // The third element is the name of the item that owns the
                                        // geo info, not the lookup target's name.
                                        IdentifierTriple identifierPair = new IdentifierTriple(romLookupDataItem.getName(), lookupDataItemIdentifier, geoInfoDataItemName);                                        
                                        dataItemIdentifierList.add(identifierPair);
                                    }
                                    
                                    if(romGeoDataItem!=null){
                                        String lookupProperty=romLookupDataItem.getProperty();                             
                                        String lookupDataItemIdentifier=getLookupDataItemOffGeoDataItem(romGeoDataItem,lookupProperty);
                                        if (lookupDataItemIdentifier == null) {
                                            lookupDataItemIdentifier = "externalDataItem";
                                        }
                                        IdentifierTriple identifierPair = new IdentifierTriple(romLookupDataItem.getName(), lookupDataItemIdentifier, romGeoDataItem.getName());
                                        dataItemIdentifierList.add(identifierPair);
                                    }
                                    
                                }
                            }
                        }
                    }    
                } 
            }
        }
        
        return dataItemIdentifierList;
    }
    
    /**
     * Returns the names of all data items on the data definition's data source, found by searching
     * upward, that are not categorical. Null entries are skipped. A null definition or no data
     * source gives an empty list.
     */
    public static List<String> getListOfQuantitativeDataItemsOnDataSource(RomDataDefinition romDataDefinition, DataItemResolutionInfo dataItemResolutionInfo) {
        List<String> dataItemIdentifierList = new ArrayList<String>();
        
        if (romDataDefinition != null) {
    
            RomDataSource romDataSource = getDataSourceForDataDefinitionWithRecusiveSearchUp(romDataDefinition);
            if (romDataSource != null) {
    
                List<RomAbstractDataItem> romDataItemList = getRomDataItemListForDataSource(romDataSource);
    
                if (romDataItemList != null) {
                    for (RomAbstractDataItem romDataItem : romDataItemList) {
                        if (romDataItem != null) {
                            // Anything not categorical counts as quantitative here, including
                            // items whose usage can't be resolved.
                            if (!isUsageCategorical(romDataItem, romDataDefinition, dataItemResolutionInfo)) {
                                String dataItemName = romDataItem.getName();
                                dataItemIdentifierList.add(dataItemName);
                            }
                        }
                    }
    
                }
            }
        }
        return dataItemIdentifierList;
    }
    
    /**
     * Finds a data item on the resolved data source by exact name. The first match wins, and null
     * is returned when nothing matches.
     */
    public static RomAbstractDataItem getDataItemOnDataSource(String dataItemOnDataSourceIdentifier, RomDataDefinition romDataDefinition) {
        
        if (romDataDefinition != null) {
            RomDataSource romDataSource = getDataSourceForDataDefinitionWithRecusiveSearchUp(romDataDefinition);
            if (romDataSource != null) {
    
                List<RomAbstractDataItem> romDataItemList = getRomDataItemListForDataSource(romDataSource);
                if (romDataItemList != null) {
                    for (RomAbstractDataItem romDataItem : romDataItemList) {
                        if (romDataItem != null) {
                            if (EqualsUtil.areEquals(romDataItem.getName(), dataItemOnDataSourceIdentifier)) {
                                return romDataItem;
                            }
                        }
                    }
                }
            }
        }
        return null;
    }
    
    /**
     * Categorical names come first, then the names of all grouped items on the source. Grouped
     * items are added without a usage check, and a name can appear twice if it occurs in both
     * lists.
     */
    public static List<String> getListOfCategoricalDataItemsOnDataSource(RomDataDefinition romDataDefinition, DataItemResolutionInfo dataItemResolutionInfo) {
        List<String> dataItemIdentifierList = new ArrayList<String>();
        
        if (romDataDefinition != null) {
    
            RomDataSource romDataSource = getDataSourceForDataDefinitionWithRecusiveSearchUp(romDataDefinition);
            if (romDataSource != null) {
    
                List<RomAbstractDataItem> romDataItemList = getRomDataItemListForDataSource(romDataSource);
                if (romDataItemList != null) {
                    for (RomAbstractDataItem romDataItem : romDataItemList) {
                        // Hierarchies are excluded even when their usage would test categorical.
                        if (romDataItem != null && !(romDataItem instanceof RomHierarchy)) {
                            if (isUsageCategorical(romDataItem, romDataDefinition, dataItemResolutionInfo)) {
                                String dataItemName = romDataItem.getName();
                                dataItemIdentifierList.add(dataItemName);
                            }
                        }
                    }
                }
                
                List<RomGroupedItem> romGroupedItemList = RomUtilGroup.getRomGroupedItemListForDataSource(romDataSource);
                if (romGroupedItemList != null) {
                    for (RomGroupedItem romGroupedItem : romGroupedItemList) {
                        if (romGroupedItem != null) {
                            dataItemIdentifierList.add(romGroupedItem.getName());
                        }
                    }
                }
            }
        }
        return dataItemIdentifierList;
    }
    
    /**
     * Appends to the caller's list only when the argument holds a single reference value whose
     * identifier resolves as categorical. Any other value kind is ignored.
     */
    public static void addCategoricalDataItemsToList(RomArgument romArgument, List<String> dataItemIdentifierList, RomDataDefinition romDataDefinition, DataItemResolutionInfo dataItemResolutionInfo) {
        if (romArgument != null) {                                                            
            RomArgumentValueInterface romArgumentValueInterface = romArgument.getArgumentValue();
            if (romArgumentValueInterface instanceof RomReferenceValue) {
                RomReferenceValue referenceValue = (RomReferenceValue) romArgumentValueInterface;
                String referenceIdentifier = referenceValue.getValue();
                if (isCategorical(referenceIdentifier, romDataDefinition, dataItemResolutionInfo)) {
                    dataItemIdentifierList.add(referenceIdentifier);
                }
            }
        }            
    }
    
    /**
     * Same as the categorical version, but tests isQuantitative, which is a separate check from
     * the negated usage test used elsewhere.
     */
    public static void addQuantitativeDataItemsToList(RomArgument romArgument, List<String> dataItemIdentifierList, RomDataDefinition romDataDefinition, DataItemResolutionInfo dataItemResolutionInfo) {
        if (romArgument != null) {                                                            
            RomArgumentValueInterface romArgumentValueInterface = romArgument.getArgumentValue();
            if (romArgumentValueInterface instanceof RomReferenceValue) {
                RomReferenceValue referenceValue = (RomReferenceValue) romArgumentValueInterface;
                String referenceIdentifier = referenceValue.getValue();
                if (isQuantitative(referenceIdentifier, romDataDefinition, dataItemResolutionInfo)) {
                    dataItemIdentifierList.add(referenceIdentifier);
                }
            }
        }            
    }
    
    /**
     * Walks a list argument in order, recursing into argument groups. Nested list arguments are
     * followed through the overload. Results are appended to the caller's list without removing
     * duplicates. The value list from getArgumentValueList is iterated without a null check, so it
     * must not be null.
     */
    public static void addQuantitativeDataItemsToList(RomListArgument incomingRomListArgument, List<String> dataItemIdentifierList, RomDataDefinition romDataDefinition, DataItemResolutionInfo dataItemResolutionInfo) {
        if (incomingRomListArgument != null) {
            List<RomArgumentValueInterface> romArgumentValueInterfaceList = incomingRomListArgument.getArgumentValueList();
            for (RomArgumentValueInterface childRomArgumentValueInterface : romArgumentValueInterfaceList) {
                if (childRomArgumentValueInterface instanceof RomReferenceValue) {
                    RomReferenceValue referenceValue = (RomReferenceValue) childRomArgumentValueInterface;
                    String referenceIdentifier = referenceValue.getValue();
                    if (isQuantitative(referenceIdentifier, romDataDefinition, dataItemResolutionInfo)) {
                        dataItemIdentifierList.add(referenceIdentifier);
                    }
                } else if (childRomArgumentValueInterface instanceof RomArgumentGroup) {
                    RomArgumentGroup romArgumentGroup = (RomArgumentGroup)childRomArgumentValueInterface;
                    List<RomArgumentGroupChildInterface> romArgumentsGroupChildList = romArgumentGroup.getArgumentList();
                    if (romArgumentsGroupChildList != null) {
                        for (RomArgumentGroupChildInterface romArgumentGroupChild : romArgumentsGroupChildList) {
                            if (romArgumentGroupChild instanceof RomArgument) {
                                RomArgument romArgument      = (RomArgument)romArgumentGroupChild;
                                addQuantitativeDataItemsToList(romArgument, dataItemIdentifierList, romDataDefinition, dataItemResolutionInfo);
                            }  else  if (romArgumentGroupChild instanceof RomListArgument) {
                                RomListArgument romListArgument = (RomListArgument) romArgumentGroupChild;
                                addQuantitativeDataItemsToList(romListArgument, dataItemIdentifierList, romDataDefinition, dataItemResolutionInfo);
                            }                    
                        }
                    }
                } 
            }
        }
    
    }
    
    /**
     * This mirrors the quantitative walk above with the categorical test, and the same non-null
     * value list rule applies.
     */
    public static void addCategoricalDataItemsToList(RomListArgument incomingRomListArgument, List<String> dataItemIdentifierList, RomDataDefinition romDataDefinition, DataItemResolutionInfo dataItemResolutionInfo) {
        if (incomingRomListArgument != null) {
            List<RomArgumentValueInterface> romArgumentValueInterfaceList = incomingRomListArgument.getArgumentValueList();
            for (RomArgumentValueInterface childRomArgumentValueInterface : romArgumentValueInterfaceList) {
                if (childRomArgumentValueInterface instanceof RomReferenceValue) {
                    RomReferenceValue referenceValue = (RomReferenceValue) childRomArgumentValueInterface;
                    String referenceIdentifier = referenceValue.getValue();
                    if (isCategorical(referenceIdentifier, romDataDefinition, dataItemResolutionInfo)) {
                        dataItemIdentifierList.add(referenceIdentifier);
                    }
                } else if (childRomArgumentValueInterface instanceof RomArgumentGroup) {
                    RomArgumentGroup romArgumentGroup = (RomArgumentGroup)childRomArgumentValueInterface;
                    List<RomArgumentGroupChildInterface> romArgumentsGroupChildList = romArgumentGroup.getArgumentList();
                    if (romArgumentsGroupChildList != null) {
                        for (RomArgumentGroupChildInterface romArgumentGroupChild : romArgumentsGroupChildList) {
                            if (romArgumentGroupChild instanceof RomArgument) {
                                RomArgument romArgument      = (RomArgument)romArgumentGroupChild;
                                addCategoricalDataItemsToList(romArgument, dataItemIdentifierList, romDataDefinition, dataItemResolutionInfo);
                            }  else  if (romArgumentGroupChild instanceof RomListArgument) {
                                RomListArgument romListArgument = (RomListArgument) romArgumentGroupChild;
                                addCategoricalDataItemsToList(romListArgument, dataItemIdentifierList, romDataDefinition, dataItemResolutionInfo);
                            }                    
                        }
                    }
                } 
            }
        }

    
    }
    
      
    /**
     * When axisOrArgument is "argument", referenced items from the argument and result definitions
     * are filtered by isQuantitative. Otherwise it is read as an axis type and the matching axes
     * are scanned.
     */
    public static List<String> getListOfVisibleQuantitativeDataItemsForAxisOrArgument(RomDataDefinition romDataDefinition, String axisOrArgument, DataItemResolutionInfo dataItemResolutionInfo) {
        List<String> dataItemIdentifierList = new ArrayList<String>();
        if (EqualsUtil.areEquals(axisOrArgument, "argument")) {
            List<String> referencedItemList = getArgumentOrResultDefinitionReferencedDataItems(romDataDefinition);
            for (String dataItemIdentifier : referencedItemList) {
                if (isQuantitative(dataItemIdentifier, romDataDefinition, dataItemResolutionInfo)) {
                    dataItemIdentifierList.add(dataItemIdentifier);
                }
            }

        } else {
            List<RomAxis> romAxisList = getRomAxisListForBothRelationalAndMultidimensionalQuery(romDataDefinition);
            if (romAxisList != null) {
                for (RomAxis romAxis : romAxisList) {
                    if (EqualsUtil.areEquals(axisOrArgument, romAxis.getType())) {
                        List<RomBusinessItem> businessItemList = romAxis.getBusinessItemList();
                        if (businessItemList != null) {
                            for (RomBusinessItem romBusinessItem : businessItemList) {
                                if (romBusinessItem != null) {
                                    //may not have query builtin - or artificially created
                                    // may just be a reference
                                    String reference = romBusinessItem.getReference();
                                    // An item with no reference but built in as a relational item
                                    // is added by its own name without a usage check. Predefined
                                    // items are likewise always added.
                                    if (reference == null && romBusinessItem instanceof RomRelationalDataItem) {
                                        dataItemIdentifierList.add(((RomRelationalDataItem) romBusinessItem).getName());
                                    }  else  if (romBusinessItem instanceof RomPredefinedDataItem) {
                                        dataItemIdentifierList.add(((RomPredefinedDataItem) romBusinessItem).getName());
                                    } else {
                                        // A reference is tried as a relational, a multidimensional
                                        // and a plain data item in turn, and each match that isn't
                                        // categorical adds an entry. A name that resolves in more
                                        // than one of these is added more than once.
                                        RomRelationalDataItem romRelationalDataItem = getRomRelationalDataItem(reference, romDataDefinition);
                                        if (romRelationalDataItem != null) {
                                            if (!isUsageCategorical(romRelationalDataItem,  romDataDefinition, dataItemResolutionInfo)) {
                                                dataItemIdentifierList.add(romBusinessItem.getReference());
                                            }
                                        }
                                        RomMultidimensionalDataItem romMultidimensionalDataItem = getRomMultidimensionalDataItem(reference, romDataDefinition);
                                        if (romMultidimensionalDataItem != null) {
                                            if (!isUsageCategorical(romMultidimensionalDataItem,  romDataDefinition, dataItemResolutionInfo)) {
                                                dataItemIdentifierList.add(romBusinessItem.getReference());
                                            }
                                        }
                                        
                                        RomAbstractDataItem romDataItem = getRomDataItem(reference, romDataDefinition);
                                        if (romDataItem instanceof RomDataItem) {
                                            if (!isUsageCategorical(romDataItem,  romDataDefinition, dataItemResolutionInfo)) {
                                                // This branch adds the resolved item's own
                                                // reference, whereas the two branches above add the
                                                // business item's reference.
                                                dataItemIdentifierList.add(romDataItem.getReference());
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
        
        return dataItemIdentifierList;
    }
}
