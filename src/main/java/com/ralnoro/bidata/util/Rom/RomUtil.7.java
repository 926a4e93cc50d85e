package com.ralnoro.bidata.util.Rom;
import com.ralnoro.bidata.datasource.DataSourceComponentInterface;
import com.ralnoro.bidata.datasource.DataSourceInterface;
import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.query.DataItemResolutionInfo;
import com.ralnoro.bidata.util.DataSourceUtil;
import com.ralnoro.bidata.util.EqualsUtil;
import com.ralnoro.bireport.models.rom.data.live.RomAbstractDataItem;
import com.ralnoro.bireport.models.rom.data.live.RomAxes;
import com.ralnoro.bireport.models.rom.data.live.RomAxis;
import com.ralnoro.bireport.models.rom.data.live.RomBusinessItem;
import com.ralnoro.bireport.models.rom.data.live.RomCalculatedItem;
import com.ralnoro.bireport.models.rom.data.live.RomDataDefinition;
import com.ralnoro.bireport.models.rom.data.live.RomDataItem;
import com.ralnoro.bireport.models.rom.data.live.RomDataSource;
import com.ralnoro.bireport.models.rom.data.live.RomDynamicDataItem;
import com.ralnoro.bireport.models.rom.data.live.RomGeneratedDataItem;
import com.ralnoro.bireport.models.rom.data.live.RomMultidimensionalQuery;
import com.ralnoro.bireport.models.rom.data.live.RomRelationalQuery;
import com.ralnoro.bireport.models.rom.data.live.code.RomCodeDataItem;
import com.ralnoro.bireport.models.rom.data.live.code.RomGeneratedColumn;
import com.ralnoro.bireport.models.rom.data.live.definition.RomBusinessItems;
import com.ralnoro.bireport.models.rom.data.live.definition.RomMultidimensionalDataItem;
import com.ralnoro.bireport.models.rom.data.live.definition.RomPredefinedDataItem;
import com.ralnoro.bireport.models.rom.data.live.definition.RomRelationalDataItem;
import com.ralnoro.bireport.models.rom.data.live.geomap.RomGeoDataItem;
import com.ralnoro.bireport.models.rom.data.live.geomap.RomGeoInfo;
import com.ralnoro.bireport.models.rom.data.live.geomap.RomLookup;
import com.ralnoro.bireport.models.rom.data.live.geomap.RomLookupDataItem;
import com.ralnoro.bireport.models.rom.data.live.query.RomArguments;
import com.ralnoro.bireport.models.rom.data.live.query.RomProceduralQuery;
import com.ralnoro.bireport.models.rom.data.live.source.RomGroupedItem;
import com.ralnoro.bireport.models.rom.data.live.source.RomHierarchy;
import com.ralnoro.bireport.models.rom.data.live.source.RomSourcePredefinedDataItem;
import com.ralnoro.bireport.models.rom.iface.data.RomBusinessItemOrResultItemInterface;
import com.ralnoro.bireport.models.rom.iface.data.live.RomBusinessItemFolderContentInterface;
import com.ralnoro.bireport.models.rom.iface.data.live.definition.RomBusinessItemsContentInterface;
import com.ralnoro.bireport.models.rom.iface.data.live.query.RomArgumentsChildInterface;

import java.util.ArrayList;
import java.util.List;

public class RomUtil {
    /**
     * search on the definitions to find Rom business item - if not found return null
     * @param romDataDefinition the data definition we will be searching on
     * @return the rom business item found
     */

    @SuppressWarnings("unchecked")
    public static RomRelationalDataItem getRomRelationalDataItem(String dataItemIdentifier, RomDataDefinition romDataDefinition) {
        // The search runs up the definition chain: each level's business items, then its parent. A
        // null definition or identifier gives null, but with a null identifier the parent is still
        // visited.
        if (romDataDefinition != null) {
            RomBusinessItems romBusinessItems = romDataDefinition.getBusinessItems();
            if (romBusinessItems != null  && dataItemIdentifier != null) {
                List<RomBusinessItemsContentInterface> romBusinessItemList = romBusinessItems.getBusinessItemsContentList();
                if (romBusinessItemList != null) {
                    // The first item with a matching name wins. Items of other types with the same
                    // name are skipped.
                    for (RomBusinessItemsContentInterface romBusinessItem : romBusinessItemList) {
                        if (romBusinessItem instanceof RomRelationalDataItem) {
                            RomRelationalDataItem romRelationalDataItem = (RomRelationalDataItem)romBusinessItem;
                            String potentialMatch = romRelationalDataItem.getName();
                            if (EqualsUtil.areEquals(dataItemIdentifier, potentialMatch)) {
                                return romRelationalDataItem;
                            }
                        }
                    }
                }
            }

            // Recursion ends at the first ancestor that is not a RomDataDefinition.
            if (romDataDefinition.getParent() instanceof RomDataDefinition) {
                // not found here - continue the search on the parent data definition
                return getRomRelationalDataItem(dataItemIdentifier, (RomDataDefinition)romDataDefinition.getParent());
            }
        }
        return null;
    }

    /**
     * this method is used to return the source predefined data item target for a relational data item
     * @param dataItemIdentifier relational data item identifier - most likely we will be unresolved
     * @param romDataDefinition the rom data definition to start our search
     * @return the predefined data item of the original data item
     */
    public static RomBusinessItemOrResultItemInterface getSourcePredefinedDataItem(String dataItemIdentifier, RomDataDefinition romDataDefinition) {
        /** get the data source and then search it to find the predefined data item */
        if (romDataDefinition != null) {
            // Only the data source of the given definition is searched; parent definitions are not
            // consulted here.
            List<RomBusinessItemFolderContentInterface> romBusinessItemList = RomUtil.getRomBusinessItemListForDataSource(romDataDefinition.getDataSource());
            if (romBusinessItemList != null) {
                for (RomBusinessItemFolderContentInterface romBusinessItem : romBusinessItemList) {
                    // Only source predefined items can match. Folders and other content in the
                    // list are skipped.
                    if (romBusinessItem instanceof RomSourcePredefinedDataItem) {
                        RomSourcePredefinedDataItem romPredefinedDataItem = (RomSourcePredefinedDataItem)romBusinessItem;
                        String potentialMatch = romPredefinedDataItem.getName();
                        if (EqualsUtil.areEquals(dataItemIdentifier, potentialMatch)) {
                            return romPredefinedDataItem;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Method used to find a predefined data item by name on
     * the specified Rom Data Source.  Method intentially does
     * not search onto any relational data items that may reference
     * the predefined data items
     *
     * @param dataItemIdentifier - the name of the data item to locate
     * @param romDataSource  - the Rom Data Source where the data item
     *                         reference lives
     */
    public static RomBusinessItemOrResultItemInterface getRomPredefinedDataItem(String dataItemIdentifier, RomDataSource romDataSource) {
        // Returns the first predefined item whose name equals the identifier. Null entries in the
        // list are skipped.
        List<RomSourcePredefinedDataItem> romPredefinedDataItemList = getPredefinedDataItemListForDataSource(romDataSource);
        if (romPredefinedDataItemList != null) {
            for (RomSourcePredefinedDataItem romPredefinedDataItem : romPredefinedDataItemList) {
                if (romPredefinedDataItem != null) {
                    if (EqualsUtil.areEquals(romPredefinedDataItem.getName(), dataItemIdentifier)) {
                        return romPredefinedDataItem;
                    }
                }
            }
        }
        return null;
    }


    /**
     * search on the definitions to find the "handle" to the predefined or calculated data item
     * if not found return null
     * @param romDataDefinition the data definition we will be searching on
     * @return the object reference for the predefined or calculated data item on the data source
     */
    @SuppressWarnings("unchecked")
    public static RomBusinessItemOrResultItemInterface getRomPredefinedDataItem(String dataItemIdentifier, RomDataDefinition romDataDefinition) {
        // Overload for a definition chain. Both predefined and relational items can match at each
        // level, and the first match in list order decides.
        if (romDataDefinition != null) {
            RomBusinessItems romBusinessItems = romDataDefinition.getBusinessItems();
            if (romBusinessItems != null  && dataItemIdentifier != null) {
                List<RomBusinessItemsContentInterface> romBusinessItemList = romBusinessItems.getBusinessItemsContentList();
                if (romBusinessItemList != null) {
                    for (RomBusinessItemsContentInterface romBusinessItem : romBusinessItemList) {
                        if (romBusinessItem instanceof RomPredefinedDataItem) {
                            RomPredefinedDataItem romPredefinedDataItem = (RomPredefinedDataItem)romBusinessItem;
                            String potentialMatch = romPredefinedDataItem.getName();
                            if (EqualsUtil.areEquals(dataItemIdentifier, potentialMatch)) {
                                return romPredefinedDataItem;
                            }
                        }  else if (romBusinessItem instanceof RomRelationalDataItem) {
                            RomRelationalDataItem romRelationalDataItem = (RomRelationalDataItem)romBusinessItem;
                            String potentialMatch = romRelationalDataItem.getName();
                            if (EqualsUtil.areEquals(dataItemIdentifier, potentialMatch)) {
                                //we have matched a relational data item - now we need to track back to it's predefined data item
                                String base = romRelationalDataItem.getBase();
                                // A matched relational item is not returned itself. Its base name
                                // is looked up among the source predefined items of this
                                // definition's data source, so the caller gets the underlying
                                // source item. If no source item has that name, the result is null
                                // and the parent definitions are not searched.
                                return getSourcePredefinedDataItem(base, romDataDefinition);
                            }
                        }
                    }
                }
            }

            // The parent chain is searched before the data source. The data source is searched
            // only from a definition whose parent is not a RomDataDefinition, so a nearer
            // definition always wins over the source.
            if (romDataDefinition.getParent() instanceof RomDataDefinition) {
                // not found here - continue the search on the parent data definition
                return getRomPredefinedDataItem(dataItemIdentifier, (RomDataDefinition)romDataDefinition.getParent());
            }

            // no parent definition - search the data source itself
            if (romDataDefinition.getDataSource() != null) {
                // This calls the RomDataSource overload, which matches only predefined items by
                // name and does not follow relational items.
                return getRomPredefinedDataItem(dataItemIdentifier, romDataDefinition.getDataSource());
            }

        }
        return null;
    }

    /**
     * search on the definitions to find Rom business item - if not found return null
     * @param romDataDefinition the data definition we will be searching on
     * @return the rom business item found
     */

    @SuppressWarnings("unchecked")
    public static RomMultidimensionalDataItem getRomMultidimensionalDataItem(String dataItemIdentifier, RomDataDefinition romDataDefinition) {
        // Same chain search as for relational items, but only multidimensional items match.
        if (romDataDefinition != null) {
            RomBusinessItems romBusinessItems = romDataDefinition.getBusinessItems();
            if (romBusinessItems != null  && dataItemIdentifier != null) {
                List<RomBusinessItemsContentInterface> romBusinessItemList = romBusinessItems.getBusinessItemsContentList();
                if (romBusinessItemList != null) {
                    for (RomBusinessItemsContentInterface romBusinessItem : romBusinessItemList) {
                        if (romBusinessItem instanceof RomMultidimensionalDataItem) {
                            RomMultidimensionalDataItem romMultidimensionalDataItem = (RomMultidimensionalDataItem)romBusinessItem;
                            String potentialMatch = romMultidimensionalDataItem.getName();
                            if (EqualsUtil.areEquals(dataItemIdentifier, potentialMatch)) {
                                return romMultidimensionalDataItem;
                            }
                        }
                    }
                }
            }

            if (romDataDefinition.getParent() instanceof RomDataDefinition) {
                // not found here - continue the search on the parent data definition
                return getRomMultidimensionalDataItem(dataItemIdentifier, (RomDataDefinition)romDataDefinition.getParent());
            }
        }
        return null;
    }

    /*
     * Given the multi dimension data item determine if the usage of the
     * data item is categorical
     */
    public static boolean isUsageCategorical(RomMultidimensionalDataItem romMultidimensionalDataItem, RomDataDefinition romDataDefinition,DataItemResolutionInfo dataItemResolutionInfo) {
        // All three arguments are required; if any is null the item is not categorical.
        if (romMultidimensionalDataItem != null && romDataDefinition != null && dataItemResolutionInfo != null) {
            //first check whether or not our usage is set at the multidim data item
            if (EqualsUtil.areEquals(romMultidimensionalDataItem.getUsage(), "categorical")) {
                return true;
            } else if (EqualsUtil.areEquals(romMultidimensionalDataItem.getUsage(), "quantitative")) {
                return false;
            }

            //if our base object is a hierarchy we are categorical
            RomBusinessItem romBusinessItem = romMultidimensionalDataItem.getBaseObject();
            if (romBusinessItem instanceof RomHierarchy) {
                return true;
            } else if (romBusinessItem instanceof RomDataItem) {
                RomDataItem romDataItem = (RomDataItem)romBusinessItem;

                //next check whether or not our usage is set at the base data item
                if (EqualsUtil.areEquals(romDataItem.getUsage(), "categorical")) {
                    return true;
                } else if (EqualsUtil.areEquals(romDataItem.getUsage(), "quantitative")) {
                    return false;
                }

                DataSourceInterface dataSource = dataItemResolutionInfo.getDataSource();
                DataErrorHandlerInterface dataErrorHandler = dataItemResolutionInfo.getDataErrorHandler();
                // The timeout and error handler are passed unchanged to the data source lookup,
                // which may go over the network.
                int socketTimeout = dataItemResolutionInfo.getSocketTimeout();

                if (dataSource != null) {
                    // The external reference names the column on the live data source. A time
                    // based or category column counts as categorical. A column the data source
                    // cannot find falls through to the false at the end.
                    String columnIdentifier = ((RomDataItem) romBusinessItem).getExternalReference();
                    if (columnIdentifier != null) {
                        DataSourceComponentInterface dataItem = dataSource.getDataSourceComponent(columnIdentifier, dataErrorHandler, socketTimeout);

                        if (dataItem != null) {
                            // Time based columns are treated as categorical even when isCategory
                            // would say otherwise.
                            if (dataItem.isTimeBased()) {
                                return true;
                            }

                            if (dataItem.isCategory()) {
                                return true;
                            }

                            return false;
                        }
                    }
                }
            }
        }
        return false;
    }

    /*
     * Given the data item determine if the usage of the
     * data item is categorical
     */
    public static boolean isUsageCategorical(RomAbstractDataItem romDataItem, RomDataDefinition romDataDefinition, DataItemResolutionInfo dataItemResolutionInfo) {
        if (romDataItem != null && romDataDefinition != null && dataItemResolutionInfo != null) {
            // Grouped items and hierarchies are categorical whatever usage they declare, so these
            // checks come before the usage checks.
            if (romDataItem instanceof RomGroupedItem) {
                return true;
            }
            else if (romDataItem instanceof RomHierarchy) {
                return true;
            }

            String usage = romDataItem.getUsage();
            // A code data item with no usage of its own takes the usage from
            // getUsageForCodeDataItem and returns straight away. It never reaches the external
            // reference lookup below, so any usage other than "categorical", including null, gives
            // false.
            if (usage == null && romDataItem instanceof RomCodeDataItem) {
                RomCodeDataItem romCodeDataItem = (RomCodeDataItem)romDataItem;
                usage = getUsageForCodeDataItem(romCodeDataItem);

                if (EqualsUtil.areEquals(usage, "categorical")) {
                    return true;
                }

                return false;
            }

            //first check whether or not our usage is set at the data item
            if (EqualsUtil.areEquals(romDataItem.getUsage(), "categorical")) {
                return true;
            } else if (EqualsUtil.areEquals(romDataItem.getUsage(), "quantitative")) {
                return false;
            }

            // With no explicit usage, the live column decides. Calculated items and items without
            // an external reference end up false.
            String columnIdentifier = romDataItem.getExternalReference();
            if (columnIdentifier != null) {
                return isCategoricalFromExternalReference(columnIdentifier, dataItemResolutionInfo);
            }
            else if (romDataItem instanceof RomCalculatedItem) {
                return false;
            }
        }

        return false;
    }

    /**
     * Usage comes from the item itself, and only when that is null from its generated column.
     * Returns null when neither has one.
     */
    private static String getUsageForCodeDataItem(RomCodeDataItem romCodeDataItem) {
        String retval = null;
        if (romCodeDataItem != null) {
            retval = romCodeDataItem.getUsage();
            if (retval == null) {
                RomGeneratedColumn romGeneratedColumn = romCodeDataItem.getGeneratedColumnObject();
                if (romGeneratedColumn != null) {
                    retval = romGeneratedColumn.getUsage();
                }
            }
        }

        return retval;
    }

    /**
     * The resolution info must not be null; the public caller checks it before calling. A missing
     * data source or an unknown column gives false rather than an error.
     */
    private static boolean isCategoricalFromExternalReference(String externalReference, DataItemResolutionInfo dataItemResolutionInfo) {
        int socketTimeout = dataItemResolutionInfo.getSocketTimeout();
        DataSourceInterface dataSource = dataItemResolutionInfo.getDataSource();
        DataErrorHandlerInterface dataErrorHandler = dataItemResolutionInfo.getDataErrorHandler();
        DataSourceComponentInterface dataItem = null;

        if (dataSource != null) {
            dataItem = dataSource.getDataSourceComponent(externalReference, dataErrorHandler, socketTimeout);
        }

        if (dataItem != null) {
            return DataSourceUtil.isUsageCategorical(dataItem);
        }

        return false;
    }

    /**
     * get the base rom business item (predefined or calculated) for our
     * relational data item
     * @param romRelationalDataItem the relational data item to resolve the base for
     */
    public static RomBusinessItem getBaseObject(RomRelationalDataItem romRelationalDataItem, RomDataDefinition romDataDefinition ) {
        // The cached base object is preferred. Only when it is null is the base name resolved by
        // lookup, and a result that is not a RomBusinessItem gives null.
        RomBusinessItem romBusinessItem = null;
        if (romRelationalDataItem != null) {
            romBusinessItem = romRelationalDataItem.getBaseObject();
            if (romBusinessItem == null) {
                RomAbstractDataItem romAbstractDataItem = getDataItemOnDataSource(romRelationalDataItem.getBase(), romDataDefinition);
                if (romAbstractDataItem instanceof RomBusinessItem) {
                    romBusinessItem = (RomBusinessItem)romAbstractDataItem;
                }
            }
        }
        return romBusinessItem;
    }

    /**
     * Unlike the other overloads, this one does not require dataItemResolutionInfo to be non-null.
     * Only the delegated overloads check it.
     */
    public static boolean isUsageCategorical(RomRelationalDataItem romRelationalDataItem, RomDataDefinition romDataDefinition,DataItemResolutionInfo dataItemResolutionInfo) {
        if (romRelationalDataItem != null && romDataDefinition != null) {

            //First check whether or not our usage is set at the relational data item
            if (EqualsUtil.areEquals(romRelationalDataItem.getUsage(), "categorical")) {
                return true;
            } else if (EqualsUtil.areEquals(romRelationalDataItem.getUsage(), "quantitative")) {
                return false;
            }

            //Next check our base object and delegate to the matching isUsageCategorical() for its type
            RomBusinessItem romBusinessItem = getBaseObject(romRelationalDataItem, romDataDefinition);

            // The checks run from the most specific type down, because Java picks an overload by
            // the static type of the argument. Testing RomAbstractDataItem first would send
            // generated and dynamic items to the general overload.
            if (romBusinessItem instanceof RomGeneratedDataItem) {
                return isUsageCategorical((RomGeneratedDataItem) romBusinessItem, romDataDefinition, dataItemResolutionInfo);
            } else if (romBusinessItem instanceof RomDynamicDataItem) {
                return isUsageCategorical((RomDynamicDataItem) romBusinessItem, romDataDefinition, dataItemResolutionInfo);
            } else if (romBusinessItem instanceof RomAbstractDataItem) {
                return isUsageCategorical((RomAbstractDataItem) romBusinessItem, romDataDefinition, dataItemResolutionInfo);
            }  else if (romBusinessItem instanceof RomGroupedItem) {
                return true;
            }

        }
        return false;
    }
    /**
     * determine whether the axis is used for display (column and row axes)
     * @param romAxis
     * @return true if it should be displayed and false otherwise
     */
    public static boolean isAxisVisible(RomAxis romAxis) {
        // Only "column" and "row" axes are visible. Any other type, null included, gives false.
        boolean result = false;
        if (romAxis != null) {
            if (EqualsUtil.areEquals(romAxis.getType(), "column")) {
                return true;
            } else if (EqualsUtil.areEquals(romAxis.getType(), "row")) {
                return true;
            }
        }
        return result;
    }

    /**
     * get the visible rom axes of the Relational and Multidimensional queries of the Data Definition
     * @param romDataDefinition
     * @return romAxisList of visible axis in dataDefinition
     */
    public static List<RomAxis> getVisibleRomAxisListForBothRelationalAndMultidimensionalQuery(RomDataDefinition romDataDefinition) {

        // The result is never null. Relational axes come before multidimensional ones, each in its
        // query's own order.
        List<RomAxis> romAxisList = new ArrayList<RomAxis>();

        if (romDataDefinition != null) {
            List<RomRelationalQuery> relationalQueryList = romDataDefinition.getRelationalQueryList();
            if(relationalQueryList != null)
            {
                for(RomRelationalQuery romRelationalQuery : relationalQueryList)
                {
                    RomAxes romAxes = romRelationalQuery.getAxes();
                    if (romAxes != null) {
                        List<RomAxis> relationalRomAxisList = romAxes.getAxisList();
                        if (relationalRomAxisList != null) {
                            for (RomAxis romAxis : relationalRomAxisList) {
                                if (RomUtil.isAxisVisible(romAxis)) {
                                    romAxisList.add(romAxis);
                                }
                            }
                        }
                    }
                }
            }

            List<RomMultidimensionalQuery> romMultidimensionalQueryList = romDataDefinition.getMultidimensionalQueryList();
            if(romMultidimensionalQueryList != null)
            {
                for(RomMultidimensionalQuery romMultidimensionalQuery : romMultidimensionalQueryList)
                {
                    RomAxes romAxes = romMultidimensionalQuery.getAxes();
                    if (romAxes != null) {
                        List<RomAxis> multidimensionalRomAxisList = romAxes.getAxisList();
                        if (multidimensionalRomAxisList != null) {
                            for (RomAxis romAxis : multidimensionalRomAxisList) {
                                if (RomUtil.isAxisVisible(romAxis)) {
                                    romAxisList.add(romAxis);
                                }
                            }
                        }
                    }
                }
            }
        }
        return romAxisList;
    }

    // arguments of the procedural query of the data definition
    public static List<RomArgumentsChildInterface> getRomArgumentListForProceduralQuery(RomDataDefinition romDataDefinition) {
        // An empty list is returned when there is no definition, procedural query or arguments.
        // Otherwise the list from the arguments object is returned as is.
        List<RomArgumentsChildInterface> romArgInterfaceList = new ArrayList<RomArgumentsChildInterface>();

        if (romDataDefinition != null) {
            RomProceduralQuery proceduralQuery = romDataDefinition.getProceduralQuery();
            if(proceduralQuery != null) {
                RomArguments arguments = proceduralQuery.getArguments();
                if(arguments != null){
                    romArgInterfaceList = arguments.getArgInterfaceList();
                }
            }
        }
        return romArgInterfaceList;
    }

     /**
      * The same order as the visible variant, relational first then multidimensional, but every
      * axis is kept whatever its type.
      */
     public static List<RomAxis> getRomAxisListForBothRelationalAndMultidimensionalQuery(RomDataDefinition romDataDefinition) {

        List<RomAxis> romAxisList = new ArrayList<RomAxis>();

        if (romDataDefinition != null) {
            List<RomRelationalQuery> relationalQueryList = romDataDefinition.getRelationalQueryList();
            if(relationalQueryList != null)
            {
                for(RomRelationalQuery romRelationalQuery : relationalQueryList)
                {
                    RomAxes romAxes = romRelationalQuery.getAxes();
                    if (romAxes != null) {
                        List<RomAxis> relationalRomAxisList = romAxes.getAxisList();
                        if (relationalRomAxisList != null) {
                            romAxisList.addAll(relationalRomAxisList);
                        }
                    }
                }
            }

            List<RomMultidimensionalQuery> romMultidimensionalQueryList = romDataDefinition.getMultidimensionalQueryList();
            if(romMultidimensionalQueryList != null)
            {
                for(RomMultidimensionalQuery romMultidimensionalQuery : romMultidimensionalQueryList)
                {
                    RomAxes romAxes = romMultidimensionalQuery.getAxes();
                    if (romAxes != null) {
                        List<RomAxis> multidimensionalRomAxisList = romAxes.getAxisList();
                        if (multidimensionalRomAxisList != null) {
                            romAxisList.addAll(multidimensionalRomAxisList);
                        }
                    }
                }
            }
        }
        return romAxisList;
    }
     /**
     * look up the data item name using the geoData item
     * @param romGeoDataItem geoDataItem which may contain the lookup
     * @param lookupAttribute the in the lookup element for the geoInfo
     * @return null, whether or not a matching lookup is found
      */
    public static String getLookupDataItemNameOffGeoDataItem(RomGeoDataItem romGeoDataItem, String lookupAttribute) {
        // Returns null in every case, whether or not a lookup matches the attribute.
        String  result = null;
        if (romGeoDataItem != null && lookupAttribute != null) {
            List<RomLookup> romLookupList = romGeoDataItem.getLookupList();
            if (romLookupList != null) {
                for(RomLookup romLookup : romLookupList) {
                    if (romLookup != null) {
                        String property = romLookup.getProperty();
                        if (EqualsUtil.areEquals(property, lookupAttribute)) {
                            return null;
                        }
                    }
                }
            }
        }
        return result;
    }

   /**
     * get the reference object name of the look up data item using the geoInfo definition
     * @param romGeoInfo geoInfo which may contain the lookup
     * @param lookupAttribute the in the lookup element for the geoInfo
     * @return the data item part of the geoInfo
     */
    public static String getLookupDataItemOffGeoInfo(RomGeoInfo romGeoInfo, String lookupAttribute) {
        String  result = null;
        // The first lookup whose property equals the attribute supplies the reference. Null
        // lookups are skipped.
        if (romGeoInfo != null && lookupAttribute != null) {
            List<RomLookup> romLookupList = romGeoInfo.getLookupList();
            if (romLookupList != null) {
                for(RomLookup romLookup : romLookupList) {
                    if (romLookup != null) {
                        String property = romLookup.getProperty();
                        if (EqualsUtil.areEquals(property, lookupAttribute)) {
                            return romLookup.getReference();
                        }
                    }
                }
            }
        }
        return result;
    }

   /**
     * get the reference object name of the look up data item using the geoData item
     * @param romGeoDataItem geoDataItem which may contain the lookup
     * @param lookupAttribute the in the lookup element for the geoInfo
     * @return the reference part of the geoInfo
      */
    public static String getLookupDataItemOffGeoDataItem(RomGeoDataItem romGeoDataItem, String lookupAttribute) {
        String  result = null;
        // Same rule as the geo info variant, applied to the lookups on the geo data item.
        if (romGeoDataItem != null && lookupAttribute != null) {
            List<RomLookup> romLookupList = romGeoDataItem.getLookupList();
            if (romLookupList != null) {
                for(RomLookup romLookup : romLookupList) {
                    if (romLookup != null) {
                        String property = romLookup.getProperty();
                        if (EqualsUtil.areEquals(property, lookupAttribute)) {
                            return romLookup.getReference();
                        }
                    }
                }
            }
        }
        return result;
    }
   /**
     * Function to get the RomlookDataItem on lookup definition
     * @param dataItemIdentifier lookupData Item name
     * @param romDataDefinition the data definition we will be searching on
     * @return the rom lookupData item found
     */

    @SuppressWarnings("unchecked")
    public static RomLookupDataItem  getRomLookupDataItem(String dataItemIdentifier, RomDataDefinition romDataDefinition) {
        // Chain search like the others, matching only lookup data items by name, nearest
        // definition first.
        if (romDataDefinition != null) {
            RomBusinessItems romBusinessItems = romDataDefinition.getBusinessItems();
            if (romBusinessItems != null  && dataItemIdentifier != null) {
                List<RomBusinessItemsContentInterface> romBusinessItemList = romBusinessItems.getBusinessItemsContentList();
                if (romBusinessItemList != null) {
                    for (RomBusinessItemsContentInterface romBusinessItem : romBusinessItemList) {
                        if (romBusinessItem instanceof RomLookupDataItem) {
                            RomLookupDataItem romLookupDataItem = (RomLookupDataItem)romBusinessItem;
                            String potentialMatch = romLookupDataItem.getName();
                            if (EqualsUtil.areEquals(dataItemIdentifier, potentialMatch)) {
                                return romLookupDataItem;
                            }
                        }
                    }
                }
            }

            // The parent search is only taken when this level has no match.
            if (romDataDefinition.getParent() instanceof RomDataDefinition) {
                     return getRomLookupDataItem(dataItemIdentifier, (RomDataDefinition)romDataDefinition.getParent());
            }

        }

        return null;
    }
}
