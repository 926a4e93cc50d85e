package com.ralnoro.bidata.util.Rom;
import com.ralnoro.bidata.datasource.DataSourceComponentInterface;
import com.ralnoro.bidata.datasource.DataSourceInterface;
import com.ralnoro.bidata.datasource.LasrTempTableDataSource;
import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.query.DataItemResolutionInfo;
import com.ralnoro.bidata.util.EqualsUtil;
import com.ralnoro.bireport.models.rom.data.live.RomAbstractDataItem;
import com.ralnoro.bireport.models.rom.data.live.RomAppliedFilters;
import com.ralnoro.bireport.models.rom.data.live.RomBusinessItem;
import com.ralnoro.bireport.models.rom.data.live.RomDataDefinition;
import com.ralnoro.bireport.models.rom.data.live.RomDataItem;
import com.ralnoro.bireport.models.rom.data.live.RomDataSource;
import com.ralnoro.bireport.models.rom.data.live.RomMultidimensionalQuery;
import com.ralnoro.bireport.models.rom.data.live.RomRelationalQuery;
import com.ralnoro.bireport.models.rom.data.live.RomTimeframe;
import com.ralnoro.bireport.models.rom.data.live.RomTimeframes;
import com.ralnoro.bireport.models.rom.data.live.definition.RomMultidimensionalDataItem;
import com.ralnoro.bireport.models.rom.data.live.definition.RomParentDataDefinition;
import com.ralnoro.bireport.models.rom.data.live.definition.RomPredefinedDataItem;
import com.ralnoro.bireport.models.rom.data.live.definition.RomQueryDataItem;
import com.ralnoro.bireport.models.rom.data.live.definition.RomRelationalDataItem;
import com.ralnoro.bireport.models.rom.data.live.source.RomAggregateCalculatedItem;
import com.ralnoro.bireport.models.rom.data.live.source.RomGroupedItem;
import com.ralnoro.bireport.models.rom.data.live.source.RomHierarchy;
import com.ralnoro.bireport.models.rom.data.live.source.RomLevel;
import com.ralnoro.bireport.models.rom.data.live.source.RomScopedAggregateCalculatedItem;
import com.ralnoro.bireport.models.rom.data.live.source.RomSourcePredefinedDataItem;
import com.ralnoro.bireport.models.rom.iface.data.RomBusinessItemOrResultItemInterface;
import com.ralnoro.bireport.models.rom.iface.data.live.RomDataSourceInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * Static helpers for looking up and inspecting items of the ROM data model.
 */
public class RomUtil {

    //------------------------------------------------------------------------------------------------------------------
    // public methods
    //------------------------------------------------------------------------------------------------------------------

    /**
     * This method determines whether ignore data source filters is checked on either the top level data definition or
     * one of the queries.
     *
     * @param romDataDefinition romDataDefinition
     *
     * @return whether or not to ignore the data source filters
     */
    public static boolean ignoreDataSourceFilters(RomDataDefinition romDataDefinition) {

        boolean result = false;

        if (romDataDefinition != null) {

            // Filters are gathered from the parent definition first, then from relational queries,
            // then from multidimensional queries; the order does not affect the result because any
            // single match wins.
            List<RomAppliedFilters> appliedFiltersList = new ArrayList<RomAppliedFilters>();

            // get the appliedfilters on the parent RomDataDefinition

            if ((Object) romDataDefinition instanceof RomParentDataDefinition) {
                RomParentDataDefinition romParentDataDefinition = (RomParentDataDefinition) (Object) romDataDefinition;
                RomAppliedFilters romAppliedFilters = romParentDataDefinition.getAppliedFilters();
                if (romAppliedFilters != null) {
                    appliedFiltersList.add(romAppliedFilters);
                }
            }

            // get the appliedfilters on the relational query list

            List<RomRelationalQuery> relationalQueryList = romDataDefinition.getRelationalQueryList();
            if (relationalQueryList != null) {
                for (RomRelationalQuery romRelationalQuery : relationalQueryList) {
                    RomAppliedFilters romAppliedFilters = romRelationalQuery.getAppliedFilters();
                    if (romAppliedFilters != null) {
                        appliedFiltersList.add(romAppliedFilters);
                    }
                }
            }

            // get the appliedfilters on the multidimensionalQuery list

            List<RomMultidimensionalQuery> multidimensionalQueryList = romDataDefinition.getMultidimensionalQueryList();
            if (multidimensionalQueryList != null) {
                // The loop variable is a multidimensional query despite its name; only its applied
                // filters are read.
                for (RomMultidimensionalQuery romRelationalQuery : multidimensionalQueryList) {
                    RomAppliedFilters romAppliedFilters = romRelationalQuery.getAppliedFilters();
                    if (romAppliedFilters != null) {
                        appliedFiltersList.add(romAppliedFilters);
                    }
                }
            }

            // search through all applied filters, and if any are set to ignore the data source filters, then use that setting

            for (RomAppliedFilters romAppliedFilter : appliedFiltersList) {
                // No early exit: the loop keeps scanning, but the result only ever flips from
                // false to true, so one filter set anywhere is enough. An empty list, such as a
                // definition with no parent filters and no queries, leaves false.
                if (romAppliedFilter != null && romAppliedFilter.isIgnoreDataSourceFilters()) {
                    result = true;
                }
            }
        }

        return result;
    }

    /**
     * This method determines if the column name specified exists in the underlying data source of this data item
     * resolution info.
     *
     * @param externalColumnName The column name to search for
     * @param dataItemResolutionInfo The data item resolution information from which the data source (and underlying
     *            data) will be queried for the given column
     *
     * @return Whether or not the given column exists in the underlying data source
     */
    public static boolean doesColumnExistInDataSource(String externalColumnName, DataItemResolutionInfo dataItemResolutionInfo) {

        boolean result = false;

        if (dataItemResolutionInfo != null) {
            DataSourceInterface dataSource = dataItemResolutionInfo.getDataSource();
            DataErrorHandlerInterface dataErrorHandler = dataItemResolutionInfo.getDataErrorHandler();
            int socketTimeout = dataItemResolutionInfo.getSocketTimeout();

            // All three of the error handler, the data source and the column name are required; if
            // any is null the answer is false and the data source is never contacted.
            if (dataErrorHandler != null && dataSource != null && externalColumnName != null) {
                DataSourceComponentInterface dataSourceComponent = null;

                dataSourceComponent = dataSource.getDataSourceComponent(externalColumnName, dataErrorHandler, socketTimeout);
                // Only a LASR temp table gets a second lookup; any other source reporting no
                // component means the column is absent.
                if (dataSourceComponent == null && dataSource instanceof LasrTempTableDataSource) {
                    // fall back to the columns of the original table
                    dataSourceComponent = getDataSourceComponentFromOriginalTable(dataSource, dataErrorHandler, socketTimeout, externalColumnName);
            }

                if (dataSourceComponent != null) {
                    result = true;
                }
            }
        }

        return result;
    }

    /*
     * Looks for the column name among the components returned by getBiDataSourceComponentsWithoutDistinctCounts and
     * returns null if not found.
     */

    private static DataSourceComponentInterface getDataSourceComponentFromOriginalTable(
            DataSourceInterface dataSource, DataErrorHandlerInterface dataErrorHandler, int socketTimeout, String externalColumnName) {

        DataSourceComponentInterface retval = null;

        // This calls the data source with the same error handler and socket timeout as the primary
        // lookup, so it can cost a second round trip.
        List<DataSourceComponentInterface> componentList = dataSource.getBiDataSourceComponentsWithoutDistinctCounts(dataErrorHandler, socketTimeout);

        for (DataSourceComponentInterface component : componentList) {
            // Matching is exact and case-sensitive, and the first component with that name wins. A
            // component with a null name throws here; a null list from the data source throws at
            // the loop.
            if (component.getName().equals(externalColumnName)) {
                retval = component;
                break;
            }
        }

        return retval;
    }

    /**
     * Returns every item whose external reference equals the identifier exactly, so several items
     * mapped to one column all come back. The result is never null: it is empty when either
     * argument is null or nothing matches.
     */
    public static List<RomAbstractDataItem> findRomDataItemsForColumn(String columnIdentifier, RomDataSourceInterface romDataSource) {
        List<RomAbstractDataItem> romDataItemList = new ArrayList<RomAbstractDataItem>();
        if (columnIdentifier != null && romDataSource != null) {
            List<RomAbstractDataItem> searchRomDataItemList = getRomDataItemListForDataSource(romDataSource);
            for (RomAbstractDataItem romDataItem : searchRomDataItemList) {
                if (romDataItem != null) {
                    if (columnIdentifier.equals(romDataItem.getExternalReference())) {
                        romDataItemList.add(romDataItem);
                    }
                }
            }
        }
        return romDataItemList;
    }


    /**
     * This method returns the calculation of the predefined data item
     *
     * @param dataItemIdentifier the data item identifier of interest
     * @param romDataDefinition the data definition that contains the data item
     * @return the calculation, or null if the item is not a predefined data item
     */

    public static String getPredefinedCalculationForDataItem(String dataItemIdentifier, RomDataDefinition romDataDefinition) {
        String result = null;

        RomBusinessItemOrResultItemInterface romPredefinedDataItem = getRomPredefinedDataItem(dataItemIdentifier, romDataDefinition);


        if ( romPredefinedDataItem instanceof RomPredefinedDataItem ) {
            result = ((RomPredefinedDataItem) romPredefinedDataItem).getCalculation();
        }
        // Both checks are plain ifs, not else-if; if an object were an instance of both types, the
        // second getter's value would win.
        if ( romPredefinedDataItem instanceof RomSourcePredefinedDataItem ) {
            result = ((RomSourcePredefinedDataItem) romPredefinedDataItem).getCalculation();
        }

        return result;
    }


    public static String getBaseIdentifierForPredefinedDataItem(String dataItemIdentifier, RomDataDefinition romDataDefinition) {
        String result = null;

        RomBusinessItemOrResultItemInterface romPredefinedDataItem = getRomPredefinedDataItem(dataItemIdentifier, romDataDefinition);

        if ( romPredefinedDataItem instanceof RomPredefinedDataItem ) {
            result = ((RomPredefinedDataItem) romPredefinedDataItem).getBase();
        }
        if ( romPredefinedDataItem instanceof RomSourcePredefinedDataItem ) {
            result = ((RomSourcePredefinedDataItem) romPredefinedDataItem).getBase();
        }

        return result;

    }

    /**
     * This method returns the total of the predefined data item, "grandTotal" if it has none set
     *
     * @param dataItemIdentifier the data item identifier of interest
     * @param romDataDefinition the data definition that contains the data item
     * @return the total, or null if the item is not a predefined data item
     */
    public static String getPredefinedTotalForDataItem(String dataItemIdentifier, RomDataDefinition romDataDefinition) {
        String result = null;

        RomBusinessItemOrResultItemInterface romPredefinedDataItem = getRomPredefinedDataItem(dataItemIdentifier, romDataDefinition);

        if ( romPredefinedDataItem instanceof RomPredefinedDataItem ) {
            result = ((RomPredefinedDataItem) romPredefinedDataItem).getTotal();
            // A predefined item with no total set reports "grandTotal", so this method returns
            // null only when the identifier does not resolve to a predefined item at all.
            if ( result == null ) {
                result = "grandTotal";
            }
        }
        if ( romPredefinedDataItem instanceof RomSourcePredefinedDataItem ) {
            result = ((RomSourcePredefinedDataItem) romPredefinedDataItem).getTotal();
            if ( result == null ) {
                result = "grandTotal";
            }
        }

        return result;
    }

    /**
     * This method returns the external column name for the given data item
     *
     * @param dataItemIdentifier the data item identifier of interest
     * @param romDataDefinition the data definition that contains the data item
     * @return the external column name, or null if the data item is not found
     */
    public static String getExternalColumnNameForDataItem(String dataItemIdentifier, RomDataDefinition romDataDefinition) {

        String result = null;

        // Lookups run in a fixed precedence: relational, then multidimensional, then predefined,
        // then a plain data item. The first kind that resolves decides the column name, even if a
        // later kind would also match the identifier.
        RomRelationalDataItem romRelationalDataItem = getRomRelationalDataItem(dataItemIdentifier, romDataDefinition);
        if ( romRelationalDataItem != null ) {
            return getExternalColumnNameForDataItem(romRelationalDataItem, romDataDefinition);
        }

        RomMultidimensionalDataItem romMultidimensionalDataItem = getRomMultidimensionalDataItem(dataItemIdentifier, romDataDefinition);
        if ( romMultidimensionalDataItem != null  ) {
            return getExternalColumnNameForDataItem(romMultidimensionalDataItem, romDataDefinition);
        }

        RomBusinessItemOrResultItemInterface romPredefinedDataItem = getRomPredefinedDataItem(dataItemIdentifier, romDataDefinition);

        if ( romPredefinedDataItem instanceof RomPredefinedDataItem ) {
            return getExternalColumnNameForDataItem((RomPredefinedDataItem) romPredefinedDataItem, romDataDefinition);
        }
        if ( romPredefinedDataItem instanceof RomSourcePredefinedDataItem ) {
            return getExternalColumnNameForDataItem((RomSourcePredefinedDataItem) romPredefinedDataItem, romDataDefinition);
        }

        RomAbstractDataItem romDataItem = getRomDataItem(dataItemIdentifier, romDataDefinition);
        if ( romDataItem != null   ) {
            return getExternalColumnNameForDataItem(romDataItem);
        }

        // This is reached, still null, only when the identifier resolves to none of the four
        // kinds.
        return result;
    }


    /**
     * This method determines if the predefined data item has the given total
     *
     * @param dataItemIdentifier the data item identifier of interest
     * @param romDataDefinition the data definition that contains the data item
     * @param postAggregateTotal the total to compare with
     * @return whether or not the data item is a predefined data item with the given total
     */

    public static boolean isDataItemPostAggregateCalculationOfTotalType(String dataItemIdentifier, RomDataDefinition romDataDefinition, String postAggregateTotal) {
        RomBusinessItemOrResultItemInterface romPredefinedDataItem = getRomPredefinedDataItem(dataItemIdentifier, romDataDefinition);

        if (romPredefinedDataItem != null) {
            // This goes through the getter rather than the raw total, so a missing total compares
            // as "grandTotal"; comparing with "grandTotal" is therefore true for predefined items
            // that never set one.
            String totalString = RomUtil.getPredefinedTotalForDataItem(dataItemIdentifier, romDataDefinition);
            return EqualsUtil.areEquals(totalString, postAggregateTotal );
        }

        return false;
    }

    /**
     * This method determines if the predefined data item has the given calculation
     *
     * @param dataItemIdentifier the data item identifier of interest
     * @param romDataDefinition the data definition that contains the data item
     * @param postAggregateCalculation the calculation to compare with
     * @return whether or not the data item is a predefined data item with the given calculation
     */

    public static boolean isDataItemPostAggregateCalculationOfType(String dataItemIdentifier, RomDataDefinition romDataDefinition, String postAggregateCalculation) {
        boolean result = false;

        RomBusinessItemOrResultItemInterface romPredefinedDataItem = getRomPredefinedDataItem(dataItemIdentifier, romDataDefinition);


        // If the item is predefined but has no calculation, null is compared with the expected
        // value; it is true only when that expected value is also null.
        if (romPredefinedDataItem != null) {
            String calculationString = RomUtil.getPredefinedCalculationForDataItem(dataItemIdentifier, romDataDefinition);
            return EqualsUtil.areEquals(calculationString, postAggregateCalculation );
        }

        return result;
    }


    /**
     * This method determines if the data item is a post aggregate calculation
     *
     * @param dataItemIdentifier the data item identifier of interest
     * @param romDataDefinition the data definition that contains the data item
     * @return whether or not the data item is a post aggregate calculation
     */

    public static boolean isDataItemPostAggregateCalculation(String dataItemIdentifier, RomDataDefinition romDataDefinition) {
        boolean result = false;

        //just check the name of the data item here
        if ( isPredefinedDataItemPostAggregateInNature(dataItemIdentifier, romDataDefinition) ) {
            return true;
        }

        //check the base type of the data item
        RomRelationalDataItem romRelationalDataItem = RomUtil.getRomRelationalDataItem(dataItemIdentifier, romDataDefinition);
        if (romRelationalDataItem != null) {
            return RomUtil.isDataItemPostAggregateCalculation(romRelationalDataItem, romDataDefinition);
        }

        //check with what type is it
        RomAbstractDataItem romDataItem = RomUtil.getRomDataItem(dataItemIdentifier, romDataDefinition);
        // The cast to Object lets the instanceof check compile against a type the compiler treats
        // as unrelated; a null item is simply false.
        if ( (Object) romDataItem instanceof RomAggregateCalculatedItem ) {
            return true;
        }

        return result;
    }

    /**
     * This method determines if the calculation of the predefined data item is post aggregate in nature
     *
     * @param dataItemIdentifier the data item identifier of interest
     * @param romDataDefinition the data definition that contains the data item
     * @return whether or not the predefined data item is post aggregate in nature
     */

    public static boolean isPredefinedDataItemPostAggregateInNature(String dataItemIdentifier, RomDataDefinition romDataDefinition) {
        boolean result = false;

        RomBusinessItemOrResultItemInterface romPredefinedDataItem = getRomPredefinedDataItem(dataItemIdentifier, romDataDefinition);

        if (romPredefinedDataItem != null) {
            String calculationString = RomUtil.getPredefinedCalculationForDataItem(dataItemIdentifier, romDataDefinition);

            // Order matters only for readability: each name maps to one fixed answer, and any
            // calculation not listed here, including null, falls through to false.
            if ( EqualsUtil.areEquals("totalCountPercent", calculationString) ) {
                return true;
            }

            // "totalCount" is listed explicitly so it reads as a deliberate non-post-aggregate
            // case, not one that was overlooked.
            if ( EqualsUtil.areEquals("totalCount", calculationString) ) {
                return false;
            }

            if ( EqualsUtil.areEquals("sumPercent", calculationString) ) {
                return true;
            }

            if ( EqualsUtil.areEquals("countPercent", calculationString) ) {
                return true;
            }

        }

        return result;
    }


    /**
     * Finds the scoped aggregate calculation item, if it exists
     *
     * @param dataItemIdentifier the item we are searching for
     * @param romDataDefinition the data definition to check
     *
     * @return true if this item is a scoped aggregate calculation and false if not
     */

    public static boolean isDataItemScopedAggregateCalculation(String dataItemIdentifier, RomDataDefinition romDataDefinition) {
        // The answer is true whenever the lookup finds any scoped item for the identifier; no
        // other property is checked.
        RomScopedAggregateCalculatedItem romScopedItem = RomUtil.getScopedAggregateCalculatedItem(dataItemIdentifier, romDataDefinition);
        boolean result = (romScopedItem != null);
        return result;
    }


    /**
     * Determines whether the base of the relational data item is a scoped aggregate calculated item.
     *
     * @param romRelationalDataItem the relational data item to check
     * @param romDataDefinition the data definition that contains the data item
     * @return true if the base is a scoped aggregate calculated item
     */
    public static boolean isBaseScopedAggregateCalculation(RomRelationalDataItem romRelationalDataItem, RomDataDefinition romDataDefinition) {

        if ( romRelationalDataItem != null && romDataDefinition != null ) {
            RomBusinessItem romBusinessItem = RomUtil.getBaseObject(romRelationalDataItem, romDataDefinition);
            if ( (Object) romBusinessItem instanceof RomScopedAggregateCalculatedItem ) {

                // return true because the base is a scoped aggregate calculated item
                return true;
            }
        }

        return false;
    }


    /**
     * Gets the name of the base item for the given data item identifier. If the data Item is not found in the RDI build qualified name, then will attempt to find it in the
     * predefined item, Multi Dimensional lists. If not found, will return null...
     *
     * @param dataItemIdentifier the data item identifier of interest
     * @param romDataDefinition the data definition that contains this data item identifier
     *
     * @return base item of the given data item identifier, or null of not found or if it fails
     */

    public static String getBaseItemIdentifier(String dataItemIdentifier, RomDataDefinition romDataDefinition) {

        // The base comes from the first source that resolves, in this order: relational item,
        // predefined item, then multidimensional item. A relational item with a null base returns
        // null without trying the others.
        RomRelationalDataItem romRelationalDataItem = getRomRelationalDataItem(dataItemIdentifier, romDataDefinition);
        if(romRelationalDataItem != null) {
            return romRelationalDataItem.getBase();
        }

        // The RDI does not exist yet so this might be a pregrouping, or a pre-calc..
        //  we need to find the base item with the code below:

        RomBusinessItemOrResultItemInterface romPredefinedDataItem = getRomPredefinedDataItem(dataItemIdentifier, romDataDefinition);

        if ( romPredefinedDataItem instanceof RomPredefinedDataItem ) {
            return ((RomPredefinedDataItem) romPredefinedDataItem).getBase();
        }
        if ( romPredefinedDataItem instanceof RomSourcePredefinedDataItem ) {
            return ((RomSourcePredefinedDataItem) romPredefinedDataItem).getBase();
        }

        RomMultidimensionalDataItem romMultidimensionalDataItem = RomUtil.getRomMultidimensionalDataItem(dataItemIdentifier, romDataDefinition);
        if(romMultidimensionalDataItem != null) {
            return romMultidimensionalDataItem.getBase();
        }

       // never found the base item in the three list.. so we return null.
        return null;
    }


    public static String getDateIdentifierForTimeframe(String timeframe, RomDataDefinition romDataDefinition ) {

        String dateItemIdentifier = null;

        if ( romDataDefinition != null ) {
            // get the data source
            RomDataSource romDataSource = RomUtil.getDataSourceForDataDefinitionWithRecusiveSearchUp(romDataDefinition);
            if ( romDataSource != null ) {
                //get timeframes list for the data source
                RomTimeframes romTimeFrames = romDataSource.getTimeframes();
                if ( romTimeFrames != null ) {
                    // get the list of timeframes supported by this data source
                    List<RomTimeframe> romTimeFrameList = romTimeFrames.getTimeframes();

                    if ( romTimeFrameList != null ) {
                        // search through the list for the matching timeframe name
                        for (RomTimeframe romTimeframe : romTimeFrameList) {
                            if ( romTimeframe != null ) {
                                // No early exit: if several timeframes share the name, the
                                // temporal item of the last match wins. A null timeframe name
                                // matches only timeframes whose own name is null.
                                if ( EqualsUtil.areEquals(romTimeframe.getName(), timeframe) ) {
                                    dateItemIdentifier = romTimeframe.getTemporalDataItem();
                                }
                            }
                        }
                    }
                }
            }
        }

        return dateItemIdentifier;
    }


    /**
     * This method returns the inner interval for the given data item identified by the data item identifier
     *
     * @param dataItemIdentifier
     * @param romDataDefinition
     * @return
     */
    public static String getInnerIntervalForDataItem(String dataItemIdentifier, RomDataDefinition romDataDefinition) {

        String interval = null;


        // The base item is preferred when one exists, since derived items such as pre-groupings
        // carry no interval of their own; otherwise the identifier is used as given.
        String baseItemIdentifier = RomUtil.getBaseItemIdentifier(dataItemIdentifier, romDataDefinition);
        if(baseItemIdentifier != null) {
            dataItemIdentifier = baseItemIdentifier;
        }

        RomAbstractDataItem romAbstractDataItem = getRomDataItem(dataItemIdentifier, romDataDefinition);
        // Only a concrete RomDataItem carries intervals; any other item type, or no item, yields
        // null.
        if ( romAbstractDataItem instanceof RomDataItem ) {
            RomDataItem romDataItem = (RomDataItem) romAbstractDataItem;
            interval = romDataItem.getInnerInterval();
        }

        return interval;
    }


    /**
     * This method returns the outer interval for the given data item identified by the data item identifier
     *
     * @param dataItemIdentifier
     * @param romDataDefinition
     * @return
     */
    public static String getOuterIntervalForDataItem(String dataItemIdentifier, RomDataDefinition romDataDefinition) {

        String interval = null;

        String baseItemIdentifier = RomUtil.getBaseItemIdentifier(dataItemIdentifier, romDataDefinition);
        if(baseItemIdentifier != null) {
            dataItemIdentifier = baseItemIdentifier;
        }

        RomAbstractDataItem romAbstractDataItem = getRomDataItem(dataItemIdentifier, romDataDefinition);
        if ( romAbstractDataItem instanceof RomDataItem ) {
            RomDataItem romDataItem = (RomDataItem) romAbstractDataItem;
            interval = romDataItem.getOuterInterval();
        }

        return interval;
    }


  /**
     * Determines whether associated columns are included for the given data item, either by its relational data item
     * or by a hierarchy level that references it.
     *
     * @param dataItemIdentifier
     * @param romDataDefinition
     * @return
     */
    public static boolean getIncludeAssociatedColumnForDataItem(String dataItemIdentifier, RomDataDefinition romDataDefinition) {

        boolean includeAssociatedDataItem = false;

        RomRelationalDataItem romRDI = getRomRelationalDataItem(dataItemIdentifier, romDataDefinition);
        // If a relational item exists, its own flag decides, even when false. Only when none
        // exists are hierarchies searched for a level that references the identifier.
        if ( romRDI != null ) {
            includeAssociatedDataItem = romRDI.isIncludeAssociatedColumns();
        }else{
            List<RomQueryDataItem> asscoiatedBI = getListOfRomQueryDataItemAreAssociated(romDataDefinition);
            for (RomQueryDataItem romQueryDataItem : asscoiatedBI) {
                RomBusinessItem romBI = romQueryDataItem.getBaseObject();
                if ( romBI instanceof RomHierarchy){
                    List<RomLevel> romlevelList = ((RomHierarchy) romBI).getLevelList();
                    for (RomLevel romlevel : romlevelList) {
                        // A level with a null reference throws here. The first level that matches
                        // returns true without scanning the remaining hierarchies.
                        if(romlevel.getReference().equals(dataItemIdentifier)){
                            includeAssociatedDataItem = true;
                            return includeAssociatedDataItem;
                        }
                    }
                }
            }
        }
        return includeAssociatedDataItem;
    }

    /**
     * This method returns the timeframe of the given data item or of its base item
     *
     * @param dataItemIdentifier
     * @param romDataDefinition
     * @return
     */
    public static String getTimeFrameIdentifierForDataItem(String dataItemIdentifier, RomDataDefinition romDataDefinition) {

        String timeframe = null;

        // As with the intervals, the timeframe is read from the base item when one resolves,
        // because a derived item itself may not hold it.
        String baseItemIdentifier = RomUtil.getBaseItemIdentifier(dataItemIdentifier, romDataDefinition);
        if(baseItemIdentifier != null) {
            dataItemIdentifier = baseItemIdentifier;
        }

        RomAbstractDataItem romAbstractDataItem = getRomDataItem(dataItemIdentifier, romDataDefinition);
        if ( romAbstractDataItem instanceof RomDataItem ) {
            RomDataItem romDataItem = (RomDataItem) romAbstractDataItem;
            timeframe = romDataItem.getTimeframe();
        }

        return timeframe;
    }


    /**
     * Determines whether the data item exists as a relational data item
     *
     * @param dataItemIdentifier
     * @param romDataDefinition
     * @return
     */
    public static boolean isRelationalDataItem(String dataItemIdentifier, RomDataDefinition romDataDefinition) {

        // look in the relational data item list
        RomRelationalDataItem romRelationalDataItem = getRomRelationalDataItem(dataItemIdentifier, romDataDefinition);
        if ( romRelationalDataItem != null ) {
            return true;
        }

        return false;
    }


    /**
     * Returns the name of the base data item of the given relational data item, or the given identifier otherwise
     *
     * @param dataItemIdentifier
     * @param romDataDefinition
     * @return
     */
    public static String getBaseDataItemIdentifier(String dataItemIdentifier, RomDataDefinition romDataDefinition) {

        String result = dataItemIdentifier;

        //if the 'get' data item is a  post grouping or auto group data item we may end up having redundunt data item
        // so locate the real base data item as follows

        // look in the relational data item list
        RomRelationalDataItem romRelationalDataItem = getRomRelationalDataItem(dataItemIdentifier, romDataDefinition);
        // The identifier itself is returned unchanged unless a relational item resolves to a base
        // that is a data item, so callers always get a non-null result for non-null input.
        if ( romRelationalDataItem != null && romDataDefinition != null ) {
            RomBusinessItem romBusinessItem = getBaseObject(romRelationalDataItem, romDataDefinition);
            if ( romBusinessItem instanceof RomAbstractDataItem ) {
                RomAbstractDataItem romDataItem = (RomAbstractDataItem) romBusinessItem;
                result = romDataItem.getName();
            }
        }

        return result;
    }


    /**
     * Adding a check to see whether the data item exists - as a top level relational data item, predefined data item ( e.g. distinct count etc..), Multi-dimensional data
     * item base or other element like auto grouping rule (e.g. _AGG*_) or post grouping prune (e.g. _PRUNE*) based nor top level business item that is linked to external
     * column.
     *
     * @param dataItemIdentifier
     * @param romDataDefinition
     *
     * @return
     */
    public static boolean doesDataItemExistAsNonSyntheticItem(String dataItemIdentifier, RomDataDefinition romDataDefinition){

        // look in the relational data item list
        RomRelationalDataItem romRelationalDataItem = getRomRelationalDataItem(dataItemIdentifier, romDataDefinition);
        if ( romRelationalDataItem != null ) {
            return true;
        }

        // look in the predefined data item lits
        RomBusinessItemOrResultItemInterface romPredefinedDataItem = getRomPredefinedDataItem(dataItemIdentifier, romDataDefinition);
        // Only RomPredefinedDataItem counts here; a RomSourcePredefinedDataItem with this
        // identifier does not stop the search and falls through to the later checks.
        if ( romPredefinedDataItem instanceof RomPredefinedDataItem ) {
            return true;
        }

        // look in the multi-dimensional data item
        RomMultidimensionalDataItem romMultidimensionalDataItem = getRomMultidimensionalDataItem(dataItemIdentifier, romDataDefinition);
        if ( romMultidimensionalDataItem != null ) {
            return true;
        }

        // lastly, look at top level model elements, especially business item data item, etc...
        RomAbstractDataItem romDataItem = RomUtil.getRomDataItem(dataItemIdentifier, romDataDefinition);
        if (romDataItem != null) {
            return true;
        }

        // lastly, look at top level model elements, ergo, auto grouping clause
        //first search the post grouping first
        RomGroupedItem romGroupedItem = RomUtilGroup.getRomGroupedItem(dataItemIdentifier, romDataDefinition);
        if (romGroupedItem != null) {
            return true;
        }

        return false;
    }


    /**
     * Returns the label for the given data item, without a localize token.
     *
     * @param dataItemIdentifier the data item identifier we are interested in
     * @param romDataDefinition the data definition in question
     * @param dataItemResolutionInfo the data resolution information
     *
     * @return the label for the data item
     */

    public static String getLabelForDataItem(String dataItemIdentifier, RomDataDefinition romDataDefinition, DataItemResolutionInfo dataItemResolutionInfo) {
        String localizeToken = null;

        // A null localize token is passed explicitly so the overload returns the label without
        // localization.
        return getLabelForDataItem(localizeToken, dataItemIdentifier, romDataDefinition, dataItemResolutionInfo);
    }


}
