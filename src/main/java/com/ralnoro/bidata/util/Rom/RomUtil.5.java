package com.ralnoro.bidata.util.Rom;
import com.ralnoro.bidata.datasource.DataSourceComponentInterface;
import com.ralnoro.bidata.datasource.DataSourceInterface;
import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.query.DataItemResolutionInfo;
import com.ralnoro.bireport.models.rom.data.live.RomAbstractDataItem;
import com.ralnoro.bireport.models.rom.data.live.RomBusinessItemFolder;
import com.ralnoro.bireport.models.rom.data.live.RomCalculatedItem;
import com.ralnoro.bireport.models.rom.data.live.RomDataDefinition;
import com.ralnoro.bireport.models.rom.data.live.RomDataItem;
import com.ralnoro.bireport.models.rom.data.live.RomDataSource;
import com.ralnoro.bireport.models.rom.data.live.RomFilterItem;
import com.ralnoro.bireport.models.rom.data.live.RomGeneratedDataItem;
import com.ralnoro.bireport.models.rom.data.live.RomGeneratedResource;
import com.ralnoro.bireport.models.rom.data.live.code.RomCodeDataItem;
import com.ralnoro.bireport.models.rom.data.live.code.RomGeneratedColumn;
import com.ralnoro.bireport.models.rom.data.live.definition.RomBusinessItems;
import com.ralnoro.bireport.models.rom.data.live.source.RomGroupedItem;
import com.ralnoro.bireport.models.rom.data.live.source.RomHierarchy;
import com.ralnoro.bireport.models.rom.data.live.source.RomSourcePredefinedDataItem;

import java.util.ArrayList;
import java.util.List;

public class RomUtil {

    /**
     * Returns the label for the data item. Uses the ROM value if defined, then
     * the label of a code data item's generated column, and then the label of
     * the matching data source component.
     * 
     * @param romDataItem
     *            the data item.
     * @param dataItemResolutionInfo
     *            contains the data source, error handler and socket timeout
     *            used to resolve the data item.
     * 
     * @return the String value of the data item label found.
     */
    public static String getLabelForDataItem(RomAbstractDataItem romDataItem,
            DataItemResolutionInfo dataItemResolutionInfo) {
        String result = null;
        if (dataItemResolutionInfo != null) {
            DataSourceInterface dataSource = dataItemResolutionInfo.getDataSource();
            DataErrorHandlerInterface dataErrorHandler = dataItemResolutionInfo.getDataErrorHandler();
            int socketTimeout = dataItemResolutionInfo.getSocketTimeout();
            if (romDataItem != null) {
                result = romDataItem.getLabel();
                // An empty label counts as undefined, so the fallback runs for both null and empty
                // strings.
                if (result == null || result.length() == 0) {
                    // Code data items are resolved through their generated column and are never
                    // looked up in the data source, even when one is available.
                    if (romDataItem instanceof com.ralnoro.bireport.models.rom.data.live.code.RomCodeDataItem) {
                        com.ralnoro.bireport.models.rom.data.live.code.RomCodeDataItem romCodeDataItem = (com.ralnoro.bireport.models.rom.data.live.code.RomCodeDataItem) romDataItem;
                        result = RomUtil.getLabelForCodeDataItem(romCodeDataItem);
                    } else if (dataSource != null) {
                        String columnIdentifier = romDataItem.getExternalReference();
                        DataSourceComponentInterface dataItem = dataSource.getDataSourceComponent(columnIdentifier,
                                dataErrorHandler, socketTimeout);
                        if (dataItem != null) {
                            result = dataItem.getLabel();
                        }
                    }
                }
            }
        }
        return result;
    }

    private static String getLabelForCodeDataItem(RomCodeDataItem romCodeDataItem) {
        String retval = null;
        if (romCodeDataItem != null) {
            retval = romCodeDataItem.getLabel();
            // Only null triggers the fallback to the generated column label; an empty label on the
            // code item is returned as is.
            if (retval == null) {
                RomGeneratedColumn romGeneratedColumn = romCodeDataItem.getGeneratedColumnObject();
                if (romGeneratedColumn != null) {
                    retval = romGeneratedColumn.getLabel();
                }
            }
        }
        return retval;
    }

    /**
     * Returns true if the format for the data item is explicitly modeled in the
     * document, false otherwise.
     * 
     * @param romDataItem
     *            the data item.
     * @param dataItemResolutionInfo
     *            contains various objects that may be used to perform data item
     *            resolution.
     * 
     * @return true if the format for the data item is explicitly modeled in
     *         document, false otherwise.
     */
    public static boolean isFormatForDataItemExplicitlyModeledInDocument(RomAbstractDataItem romDataItem,
            DataItemResolutionInfo dataItemResolutionInfo) {
        boolean result = false;
        if (romDataItem != null) {
            // Only the item's own format is checked; the resolution info is never consulted, so a
            // format that comes from the data source does not count as modeled.
            result = isFormatDefined(romDataItem.getFormat());
        }
        return result;
    }

    /**
     * Returns the format for the data item. Uses the ROM value if defined, and
     * then the format of the matching data source component.
     * 
     * @param romDataItem
     *            the data item.
     * @param dataItemResolutionInfo
     *            contains the data source, error handler and socket timeout
     *            used to resolve the data item.
     * 
     * @return the String value of the data item format found.
     */
    public static String getFormatForDataItem(RomAbstractDataItem romDataItem,
            DataItemResolutionInfo dataItemResolutionInfo) {
        String result = null;
        if (dataItemResolutionInfo != null) {
            DataSourceInterface dataSource = dataItemResolutionInfo.getDataSource();
            DataErrorHandlerInterface dataErrorHandler = dataItemResolutionInfo.getDataErrorHandler();
            int socketTimeout = dataItemResolutionInfo.getSocketTimeout();
            // The data source must be present even to return the ROM format, so with no data
            // source this method returns null although the item may carry a format. The overload
            // that takes a data definition does not have this requirement.
            if (romDataItem != null && dataSource != null) {
                result = romDataItem.getFormat();
                if (result == null || result.length() == 0) {
                    String columnIdentifier = romDataItem.getExternalReference();
                    DataSourceComponentInterface dataItem = dataSource.getDataSourceComponent(columnIdentifier,
                            dataErrorHandler, socketTimeout);
                    if (dataItem != null) {
                        result = dataItem.getFormat();
                    }
                }
            }
        }
        return result;
    }

    /**
     * Returns the aggregation for the data item. Uses the ROM value if defined,
     * and then the aggregation type of the matching data source component.
     * 
     * @param romDataItem
     *            the data item.
     * @param romDataDefinition
     *            the data definition that contains the data item.
     * @param dataItemResolutionInfo
     *            contains the data source, error handler and socket timeout
     *            used to resolve the data item.
     * 
     * @return the String value of the data item aggregation found.
     */
    public static String getAggregationForDataItem(RomDataItem romDataItem,
            RomDataDefinition romDataDefinition, DataItemResolutionInfo dataItemResolutionInfo) {
        String result = null;

        // This check comes before the null checks, so a predefined source item yields null even
        // when a data definition or resolution info is supplied, and its own ROM aggregation is
        // never read.
        if (romDataItem instanceof RomSourcePredefinedDataItem) {
            // Predefined source items do not look up an aggregation; the
            // default for the item applies.
            return null;
        }

        // A null data definition makes the method return null even when the item carries its own
        // aggregation, since the ROM value is read only inside this block.
        if (romDataItem != null && romDataDefinition != null) {
            result = romDataItem.getAggregation();

            // Only an empty or missing ROM aggregation triggers the data source lookup; any
            // non-empty ROM value wins over the component's aggregation type, and without
            // resolution info the ROM value is returned as is.
            if ((result == null || result.length() == 0) && dataItemResolutionInfo != null) {
                DataSourceInterface dataSource = dataItemResolutionInfo.getDataSource();
                DataErrorHandlerInterface dataErrorHandler = dataItemResolutionInfo.getDataErrorHandler();
                int socketTimeout = dataItemResolutionInfo.getSocketTimeout();
                String columnIdentifier = romDataItem.getExternalReference();
                if (dataSource != null) {
                    DataSourceComponentInterface dataItem = dataSource.getDataSourceComponent(columnIdentifier,
                            dataErrorHandler, socketTimeout);
                    if (dataItem != null) {
                        result = dataItem.getAggregationType();
                    }
                }
            }
        }
        return result;
    }

    /**
     * Returns the external column name for the data item. Use ROM value only.
     * 
     * @param romDataItem
     *            the data item to examine.
     * 
     * @return The String value of the external column name for the data item.
     */
    public static String getExternalColumnNameForDataItem(RomAbstractDataItem romDataItem) {
        String result = null;
        // Predefined items delegate to their base object, so the column name comes from the
        // underlying data item. If the base object is not a RomDataItem, the result stays null.
        if (romDataItem instanceof RomSourcePredefinedDataItem) {
            // If the base object is a data item, return its external column
            // name.
            com.ralnoro.bireport.models.rom.data.live.RomBusinessItem baseObject = ((RomSourcePredefinedDataItem) romDataItem)
                    .getBaseObject();
            if (baseObject instanceof RomDataItem) {
                RomDataItem baseRomDataItem = (RomDataItem) baseObject;
                // The recursion follows chains of predefined items until it reaches a
                // non-predefined data item.
                return getExternalColumnNameForDataItem(baseRomDataItem);
            }
        } else if (romDataItem instanceof RomCodeDataItem) {
            RomCodeDataItem romCodeDataItem = (RomCodeDataItem) romDataItem;
            result = getExternalColumnNameForCodeDataItem(romCodeDataItem);
        } else if (romDataItem != null) {
            result = romDataItem.getExternalReference();

            /*
             * Predictive modeling items with an extended external column name
             * map to _PRED_ and _ILINK_.
             */
            if (romDataItem instanceof RomGeneratedDataItem) {
                // Several model-specific prediction columns share one generic name. For example,
                // an external reference of "_PREDGLM_" is returned as "_PRED_", and "_ILINKLOG_"
                // is returned as "_ILINK_". Any other reference passes through unchanged.
                if ("_PREDLIN_".equals(result) || "_PREDLOG_".equals(result) || "_PREDGLM_".equals(result)) {
                    result = "_PRED_";
                }
                if ("_ILINKLOG_".equals(result) || "_ILINKGLM_".equals(result)) {
                    result = "_ILINK_";
                }
            }
        }

        return result;
    }

    private static String getExternalColumnNameForCodeDataItem(RomCodeDataItem romCodeDataItem) {
        String retval = null;
        if (romCodeDataItem != null) {
            retval = romCodeDataItem.getExternalReference();
            // Only a null external reference falls back to the generated column xref; an empty
            // reference is returned as is.
            if (retval == null) {
                RomGeneratedColumn romGeneratedColumn = romCodeDataItem.getGeneratedColumnObject();
                if (romGeneratedColumn != null) {
                    retval = romGeneratedColumn.getXref();
                }
            }
        }
        return retval;
    }

    /**
     * Returns true if a non-empty format is set on the data item, false
     * otherwise.
     * 
     * @param romDataItem
     *            the item to be checked for format.
     * @return true if a format is set on the item, false otherwise.
     */
    public static boolean isUserChosenFormat(RomAbstractDataItem romDataItem) {
        boolean result = false;
        if (romDataItem != null) {
            String format = romDataItem.getFormat();
            // A null or empty format both count as not chosen, so only a non-empty string gives
            // true.
            if (format == null || format.length() == 0) {
                result = false;
            } else {
                result = true;
            }
        }
        return result;
    }

    /**
     * Returns the LasrDataSourceComponent for the data item as found in the
     * data source, or null if the data source component is not a
     * LasrDataSourceComponent.
     * 
     * @param romDataItem
     *            the data item.
     * @param romDataDefinition
     *            the data definition that contains the data item.
     * @param dataItemResolutionInfo
     *            contains the data source, error handler and socket timeout
     *            used to resolve the data item.
     * 
     * @return the LasrDataSourceComponent found for the data item.
     */
    public static com.ralnoro.bidata.datasource.LasrDataSourceComponent getDataSourceComponentForDataItem(
            com.ralnoro.bireport.models.rom.data.live.RomDataItem romDataItem,
            com.ralnoro.bireport.models.rom.data.live.RomDataDefinition romDataDefinition,
            DataItemResolutionInfo dataItemResolutionInfo) {
        com.ralnoro.bidata.datasource.LasrDataSourceComponent result = null;
        if (dataItemResolutionInfo != null) {
            DataSourceInterface dataSource = dataItemResolutionInfo.getDataSource();
            DataErrorHandlerInterface dataErrorHandler = dataItemResolutionInfo.getDataErrorHandler();
            int socketTimeout = dataItemResolutionInfo.getSocketTimeout();
            // The data definition is not used in the lookup, but a null definition still makes the
            // method return null.
            if (romDataItem != null && romDataDefinition != null && dataSource != null) {
                String columnIdentifier = romDataItem.getExternalReference();
                DataSourceComponentInterface dataItem = dataSource.getDataSourceComponent(columnIdentifier,
                        dataErrorHandler, socketTimeout);
                // A component of any other type is discarded and null is returned, so callers
                // cannot tell a missing component from one of a different kind.
                if (dataItem instanceof com.ralnoro.bidata.datasource.LasrDataSourceComponent) {
                    result = (com.ralnoro.bidata.datasource.LasrDataSourceComponent) dataItem;
                }
            }
        }
        return result;
    }

    /**
     * Returns true if the format for the data item is explicitly modeled in the
     * document, false otherwise.
     * 
     * @param romDataItem
     *            the data item.
     * @param romDataDefinition
     *            the data definition that contains the data item.
     * @param dataItemResolutionInfo
     *            contains various objects that may be used to perform data item
     *            resolution.
     * 
     * @return true if the format for the data item is explicitly modeled in
     *         document, false otherwise.
     */
    public static boolean isFormatForDataItemExplicitlyModeledInDocument(
            com.ralnoro.bireport.models.rom.data.live.RomDataItem romDataItem,
            com.ralnoro.bireport.models.rom.data.live.RomDataDefinition romDataDefinition,
            DataItemResolutionInfo dataItemResolutionInfo) {
        boolean result = false;
        if (romDataItem != null) {
            // As in the other overload, only the item's own format is checked, and the data
            // definition and resolution info are not used.
            result = isFormatDefined(romDataItem.getFormat());
        }
        return result;
    }

    /**
     * Returns the format for the data item. Uses the ROM value if defined, then
     * the format of a code data item's generated column, and then the format of
     * the matching data source component.
     * 
     * @param romDataItem
     *            the data item.
     * @param romDataDefinition
     *            the data definition that contains the data item.
     * @param dataItemResolutionInfo
     *            contains the data source, error handler and socket timeout
     *            used to resolve the data item.
     * 
     * @return the String value of the data item format found.
     */
    public static String getFormatForDataItem(com.ralnoro.bireport.models.rom.data.live.RomDataItem romDataItem,
            com.ralnoro.bireport.models.rom.data.live.RomDataDefinition romDataDefinition,
            DataItemResolutionInfo dataItemResolutionInfo) {
        String result = null;
        if (dataItemResolutionInfo != null) {
            DataSourceInterface dataSource = dataItemResolutionInfo.getDataSource();
            DataErrorHandlerInterface dataErrorHandler = dataItemResolutionInfo.getDataErrorHandler();
            int socketTimeout = dataItemResolutionInfo.getSocketTimeout();
            // Unlike the overload without a data definition, the ROM format is returned here even
            // when no data source is available; the data source is needed only for the fallback
            // lookup.
            if (romDataItem != null && romDataDefinition != null) {
                result = romDataItem.getFormat();
                if (result == null || result.length() == 0) {
                    // Code data items never go to the data source; their format comes only from
                    // the item or its generated column, so a missing generated column leaves the
                    // result null.
                    if (romDataItem instanceof RomCodeDataItem) {
                        RomCodeDataItem romCodeDataItem = (RomCodeDataItem) romDataItem;
                        result = RomUtil.getFormatForCodeDataItem(romCodeDataItem);
                    } else if (dataSource != null) {
                        String columnIdentifier = romDataItem.getExternalReference();
                        DataSourceComponentInterface dataItem = dataSource.getDataSourceComponent(columnIdentifier,
                                dataErrorHandler, socketTimeout);
                        if (dataItem != null) {
                            result = dataItem.getFormat();
                        }
                    }
                }
            }
        }
        return result;
    }

    private static String getFormatForCodeDataItem(RomCodeDataItem romCodeDataItem) {
        String retval = null;
        if (romCodeDataItem != null) {
            retval = romCodeDataItem.getFormat();
            // Only null triggers the generated column fallback; an empty format string on the code
            // item is returned unchanged.
            if (retval == null) {
                RomGeneratedColumn romGeneratedColumn = romCodeDataItem.getGeneratedColumnObject();
                if (romGeneratedColumn != null) {
                    retval = romGeneratedColumn.getFormat();
                }
            }
        }
        return retval;
    }

    /**
     * Returns the data type for the specified data item.
     * 
     * @param romDataItem
     *            the data item to find the data type for.
     * @param romDataDefinition
     *            the data definition that contains the data item for extracting
     *            a data source.
     * @param dataItemResolutionInfo
     *            contains various objects that may be used to perform data item
     *            resolution.
     * @return The String description of the data type for the item.
     */
    public static String getDataTypeForDataItem(com.ralnoro.bireport.models.rom.data.live.RomAbstractDataItem romDataItem,
            com.ralnoro.bireport.models.rom.data.live.RomDataDefinition romDataDefinition,
            DataItemResolutionInfo dataItemResolutionInfo) {
        String result = null;
        if (dataItemResolutionInfo != null) {
            DataSourceInterface dataSource = dataItemResolutionInfo.getDataSource();
            DataErrorHandlerInterface dataErrorHandler = dataItemResolutionInfo.getDataErrorHandler();
            int socketTimeout = dataItemResolutionInfo.getSocketTimeout();
            if (romDataItem != null && romDataDefinition != null) {
                // A calculated item takes its data type from the ROM model. The grouped item check
                // below runs afterwards, so an item that is both keeps the grouped type.
                if (romDataItem instanceof RomCalculatedItem) {
                    RomCalculatedItem romCalculatedItem = (RomCalculatedItem) romDataItem;
                    result = romCalculatedItem.getDataType();
                }

                if (romDataItem instanceof RomGroupedItem) {
                    RomGroupedItem romGroupedItem = (RomGroupedItem) romDataItem;
                    result = romGroupedItem.getDataType();
                    // Grouped items without a data type default to string.
                    if (result == null) {
                        // A grouped item without a type never reaches the data source lookup,
                        // because the default makes the result non-empty. Only an empty-string
                        // type falls through to the lookup.
                        result = "string";
                    }
                }

                // An empty or missing type from the checks above falls back to the generated
                // column for code items, or else to the data source component matched by external
                // reference.
                if (result == null || result.length() == 0) {
                    String columnIdentifier = romDataItem.getExternalReference();
                    // Code data items are resolved through their generated column.
                    if (romDataItem instanceof RomCodeDataItem) {
                        RomCodeDataItem romCodeDataItem = (RomCodeDataItem) romDataItem;
                        result = RomUtil.getDataTypeForCodeDataItem(romCodeDataItem);
                    } else if (dataSource != null) {
                        DataSourceComponentInterface dataItem = dataSource.getDataSourceComponent(columnIdentifier,
                                dataErrorHandler, socketTimeout);
                        if (dataItem != null) {
                            result = dataItem.getDataType();
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * Returns the filter item as found in the ROM document that has the
     * specified name.
     * 
     * @param name
     *            the name of the filter item.
     * 
     * @param romDataDefinition
     *            the data definition to search for the filter item.
     * 
     * @return The RomFilterItem found. Null is returned if no match is found or
     *         the parameters are not defined.
     */
    public static RomFilterItem getRomRelationalFilterItemMatchingName(String name,
            com.ralnoro.bireport.models.rom.data.live.RomDataDefinition romDataDefinition) {
        RomFilterItem result = null;
        if (name != null && romDataDefinition != null) {
            RomDataSource romDataSource = RomUtil
                    .getDataSourceForDataDefinitionWithRecusiveSearchUp(romDataDefinition);
            // Filter items in the data source folders are searched first, so a folder item wins
            // over a custom business item with the same name.
            List<RomFilterItem> romFilterItemList = RomUtil.getRomFilterItemListForDataSource(romDataSource);
            if (romFilterItemList != null) {
                for (RomFilterItem romFilterItem : romFilterItemList) {
                    if (name.equals(romFilterItem.getName())) {
                        return romFilterItem;
                    }
                }
            }

            // Check custom business data items.
            RomBusinessItems romBusinessItems = romDataDefinition.getBusinessItems();
            if (romBusinessItems != null) {
                List<com.ralnoro.bireport.models.rom.iface.data.live.definition.RomBusinessItemsContentInterface> romBusinessItemList = romBusinessItems
                        .getBusinessItemsContentList();
                for (com.ralnoro.bireport.models.rom.iface.data.live.definition.RomBusinessItemsContentInterface romBusinessItemContent : romBusinessItemList) {
                    if (romBusinessItemContent instanceof RomFilterItem) {
                        RomFilterItem romFilterItem = (RomFilterItem) romBusinessItemContent;
                        if (name.equals(romFilterItem.getName())) {
                            return romFilterItem;
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * Returns the data item as found in the ROM document that has the
     * specified name.
     * 
     * @param name
     *            the name of the data item.
     * 
     * @param romDataSource
     *            the data source to search for the data item.
     * 
     * @return The RomAbstractDataItem found. Null is returned if no match is
     *         found or the parameters are not defined.
     */
    public static RomAbstractDataItem getDataItem(String name, RomDataSource romDataSource) {
        if (romDataSource != null) {
            // Check folder.
            RomAbstractDataItem romDataItem = getDataItemFromFolder(name, romDataSource.getBusinessItemFolder());
            if (romDataItem != null) {
                return romDataItem;
            }

            // If no data item found check the source data source, recursively
            // if needed.
            if (romDataSource.getGeneratedResource() != null) {
                RomGeneratedResource romGeneratedResource = romDataSource.getGeneratedResource();
                RomDataSource sourceObject = romGeneratedResource.getSourceObject();
                romDataItem = getDataItem(name, sourceObject);
                // Once a generated resource exists, its source's result is returned directly, and
                // null is returned if the chain ends without a match.
                return romDataItem;
            }
        }
        return null;
    }

    /**
     * Helper method for getDataItem. Recursively finds data item that matches
     * the name from the specified folder.
     * 
     * @param name
     *            the name to match against the data item names.
     * 
     * @param businessItemFolder
     *            the folder to search for the item named.
     * 
     * @return the data item found which matches the name specified.
     */
    private static RomAbstractDataItem getDataItemFromFolder(String name,
            com.ralnoro.bireport.models.rom.data.live.RomBusinessItemFolder businessItemFolder) {
        RomAbstractDataItem romAbstractDataItem = null;
        if (name != null && businessItemFolder != null) {
            List<com.ralnoro.bireport.models.rom.iface.data.live.RomBusinessItemFolderContentInterface> businessItemList = businessItemFolder
                    .getBusinessItemFolderContentList();
            // The search is depth first in list order. A nested folder is searched at its position
            // in the list, so an item inside an earlier folder wins over a same-named item later
            // in the outer folder.
            for (com.ralnoro.bireport.models.rom.iface.data.live.RomBusinessItemFolderContentInterface businessItemFolderContent : businessItemList) {
                if (businessItemFolderContent instanceof RomAbstractDataItem) {
                    RomAbstractDataItem localRomAbstractDataItem = (RomAbstractDataItem) businessItemFolderContent;
                    if (name.equals(localRomAbstractDataItem.getName())) {
                        romAbstractDataItem = localRomAbstractDataItem;
                        return romAbstractDataItem;
                    }
                } else if (businessItemFolderContent instanceof RomBusinessItemFolder) {
                    RomAbstractDataItem localRomAbstractDataItem = getDataItemFromFolder(
                            name, (RomBusinessItemFolder) businessItemFolderContent);
                    if (localRomAbstractDataItem != null) {
                        romAbstractDataItem = localRomAbstractDataItem;
                        return romAbstractDataItem;
                    }
                }
            }
        }
        return romAbstractDataItem;
    }

    // Finds the data item whose external reference, or whose generated column
    // xref, matches the given xref.
    public static RomAbstractDataItem getDataItemFromXref(String xref,
            com.ralnoro.bireport.models.rom.data.live.RomDataSource romDataSource) {
        // Check contents.
        List<RomAbstractDataItem> romDataItemList = RomUtil
                .getRomDataItemListForDataSource(romDataSource);
        if (romDataItemList != null) {
            // The item's external reference is compared before the generated column xref, and the
            // first item in folder order that matches either one wins.
            for (RomAbstractDataItem romDataItem : romDataItemList) {
                if (romDataItem != null) {
                    if (xref.equals(romDataItem.getExternalReference())) {
                        return romDataItem;
                    } else {
                        // check if the code gen column xref matches
                        if (romDataItem instanceof RomCodeDataItem) {
                            RomCodeDataItem romCodeDataItem = (RomCodeDataItem) romDataItem;
                            RomGeneratedColumn romGeneratedColumn = romCodeDataItem.getGeneratedColumnObject();
                            if (romGeneratedColumn != null) {
                                String generatedColumnXref = romGeneratedColumn.getXref();
                                if (generatedColumnXref != null && xref.equals(generatedColumnXref)) {
                                    return romDataItem;
                                }
                            }
                        }
                    }
                }
            }
        }

        // If no data item found check the source data source, recursively if
        // needed.
        if (romDataSource != null && romDataSource.getGeneratedResource() != null) {
            RomGeneratedResource romGeneratedResource = romDataSource.getGeneratedResource();
            RomDataSource sourceObject = romGeneratedResource.getSourceObject();
            return getDataItemFromXref(xref, sourceObject);
        }
        return null;
    }

    /**
     * Returns the RomDataItem item as found in the ROM document that has the
     * specified name.
     * 
     * @param name
     *            the name of the data item.
     * 
     * @param romDataDefinition
     *            the data definition to search for the data item.
     * 
     * @return The RomDataItem found. Null is returned if no match is found or
     *         the parameters are not defined.
     */
    public static RomAbstractDataItem getRomDataItem(String name,
            com.ralnoro.bireport.models.rom.data.live.RomDataDefinition romDataDefinition) {
        RomAbstractDataItem result = null;
        if (name != null && romDataDefinition != null) {
            RomDataSource romDataSource = RomUtil
                    .getDataSourceForDataDefinitionWithRecusiveSearchUp(romDataDefinition);
            result = getDataItem(name, romDataSource);
            // Not found through this definition's data source, so the search moves to the
            // enclosing data definition. The recursion stops at the first parent that is not a
            // RomDataDefinition.
            if (result == null && romDataDefinition.getParent() instanceof RomDataDefinition) {
                RomDataDefinition romDataDefParent = (RomDataDefinition) romDataDefinition.getParent();
                // recursively get the data item - if it's not found in the data
                // definition try to get it from the parent data definition.
                return getRomDataItem(name, romDataDefParent);
            }
        }
        return result;
    }

    public static RomAbstractDataItem getRomDataItemFromXref(String xref,
            com.ralnoro.bireport.models.rom.data.live.RomDataDefinition romDataDefinition) {
        RomAbstractDataItem result = null;
        if (xref != null && romDataDefinition != null) {
            RomDataSource romDataSource = RomUtil
                    .getDataSourceForDataDefinitionWithRecusiveSearchUp(romDataDefinition);
            result = getDataItemFromXref(xref, romDataSource);
            // The parent walk mirrors getRomDataItem, so the nearest definition that holds a match
            // wins.
            if (result == null && romDataDefinition.getParent() instanceof RomDataDefinition) {
                RomDataDefinition romDataDefParent = (RomDataDefinition) romDataDefinition.getParent();
                // Not found here; search the parent data definition.
                return getRomDataItemFromXref(xref, romDataDefParent);
            }
        }
        return result;
    }

    /**
     * Returns the RomHierarchy item as found in the ROM document that has the
     * specified name.
     * 
     * @param name
     *            the name of the hierarchy.
     * 
     * @param romDataDefinition
     *            the data definition to search for the data item.
     * 
     * @return The RomHierarchy found. Null is returned if no match is found or
     *         the parameters are not defined.
     */
    public static RomHierarchy getRomHierarchy(String name,
            com.ralnoro.bireport.models.rom.data.live.RomDataDefinition romDataDefinition) {
        RomHierarchy result = null;
        if (name != null && romDataDefinition != null) {
            RomDataSource romDataSource = RomUtil
                    .getDataSourceForDataDefinitionWithRecusiveSearchUp(romDataDefinition);
            List<RomHierarchy> romHierarchyList = RomUtil.getRomHierarchyListForDataSource(romDataSource);
            if (romHierarchyList != null) {
                // Only the hierarchy list of the resolved data source is searched; parent data
                // definitions are not consulted.
                for (RomHierarchy romHierarchy : romHierarchyList) {
                    if (name.equals(romHierarchy.getName())) {
                        return romHierarchy;
                    }
                }
            }
        }
        return result;
    }

    /**
     * Recursively collects filter items from the folder and every nested folder in depth-first
     * order. Folders themselves and other content are not added.
     */
    private static void addFilterDataItemsFromFolder(List<RomFilterItem> romFilterItemList,
            com.ralnoro.bireport.models.rom.data.live.RomBusinessItemFolder businessItemFolder) {
        if (romFilterItemList != null && businessItemFolder != null) {
            List<com.ralnoro.bireport.models.rom.iface.data.live.RomBusinessItemFolderContentInterface> businessItemList = businessItemFolder
                    .getBusinessItemFolderContentList();
            for (com.ralnoro.bireport.models.rom.iface.data.live.RomBusinessItemFolderContentInterface businessItemFolderContent : businessItemList) {
                if (businessItemFolderContent instanceof RomFilterItem) {
                    // Items are appended in traversal order, so duplicates reachable through
                    // different folders would appear more than once.
                    romFilterItemList.add((RomFilterItem) businessItemFolderContent);
                } else if (businessItemFolderContent instanceof RomBusinessItemFolder) {
                    addFilterDataItemsFromFolder(romFilterItemList,
                            (RomBusinessItemFolder) businessItemFolderContent);
                }
            }
        }
    }

    /**
     * Return the filter items in the RomDataSource item.
     * 
     * @param dataSource
     *            the data source to search for the filter items.
     * 
     * @return A non-null list of relational filter items. List will be empty if
     *         ROM document contains none.
     */
    public static List<RomFilterItem> getRomFilterItemListForDataSource(
            com.ralnoro.bireport.models.rom.iface.data.live.RomDataSourceInterface dataSource) {
        // A new list is created on every call, so callers may modify it freely. A null data source
        // yields an empty list rather than null.
        List<RomFilterItem> romFilterItemList = new ArrayList<RomFilterItem>();
        if (dataSource != null) {
            addFilterDataItemsFromFolder(romFilterItemList, dataSource.getBusinessItemFolder());
        }
        return romFilterItemList;
    }

    /**
     * Recursively collects every RomAbstractDataItem from the folder tree in depth-first order.
     * This order decides which item wins in the xref lookup.
     */
    private static void addDataItemsFromFolder(List<RomAbstractDataItem> romDataItemList,
            com.ralnoro.bireport.models.rom.data.live.RomBusinessItemFolder businessItemFolder) {
        if (romDataItemList != null && businessItemFolder != null) {
            List<com.ralnoro.bireport.models.rom.iface.data.live.RomBusinessItemFolderContentInterface> businessItemList = businessItemFolder
                    .getBusinessItemFolderContentList();
            for (com.ralnoro.bireport.models.rom.iface.data.live.RomBusinessItemFolderContentInterface businessItemFolderContent : businessItemList) {
                if (businessItemFolderContent instanceof RomAbstractDataItem) {
                    romDataItemList.add((RomAbstractDataItem) businessItemFolderContent);
                } else if (businessItemFolderContent instanceof RomBusinessItemFolder) {
                    addDataItemsFromFolder(romDataItemList, (RomBusinessItemFolder) businessItemFolderContent);
                }
            }
        }
    }

    /**
     * Flattens the folder tree. Nested folders are expanded rather than added, and null entries
     * are skipped; every other content type is added.
     */
    private static void addBusinessItemsFromFolder(
            List<com.ralnoro.bireport.models.rom.iface.data.live.RomBusinessItemFolderContentInterface> romDataItemList,
            com.ralnoro.bireport.models.rom.data.live.RomBusinessItemFolder businessItemFolder) {
        if (romDataItemList != null && businessItemFolder != null) {
            List<com.ralnoro.bireport.models.rom.iface.data.live.RomBusinessItemFolderContentInterface> businessItemList = businessItemFolder
                    .getBusinessItemFolderContentList();
            for (com.ralnoro.bireport.models.rom.iface.data.live.RomBusinessItemFolderContentInterface businessItemFolderContent : businessItemList) {
                if (businessItemFolderContent instanceof com.ralnoro.bireport.models.rom.data.live.RomBusinessItemFolder) {
                    addBusinessItemsFromFolder(romDataItemList,
                            (com.ralnoro.bireport.models.rom.data.live.RomBusinessItemFolder) businessItemFolderContent);
                } else if (businessItemFolderContent != null) {
                    romDataItemList.add(businessItemFolderContent);
                }
            }
        }
    }

    /**
     * Return the data items in the RomDataSource item.
     * 
     * @param dataSource
     *            the data source to search for the data items.
     * 
     * @return A non-null list of relational data items. List will be empty if
     *         ROM document contains none.
     */
    public static List<RomAbstractDataItem> getRomDataItemListForDataSource(
            com.ralnoro.bireport.models.rom.iface.data.live.RomDataSourceInterface dataSource) {
        // The result is always non-null, and it is empty when the data source is null or holds no
        // data items.
        List<RomAbstractDataItem> romDataItemList = new ArrayList<RomAbstractDataItem>();
        if (dataSource != null) {
            addDataItemsFromFolder(romDataItemList, dataSource.getBusinessItemFolder());
        }
        return romDataItemList;
    }

}
