package com.ralnoro.bidata.util.Rom;
import com.ralnoro.bidata.datasource.DataSourceComponentInterface;
import com.ralnoro.bidata.query.CategoryColumn;
import com.ralnoro.bidata.query.ColumnSet;
import com.ralnoro.bidata.query.Hierarchy;
import com.ralnoro.bidata.query.Measure.MeasureColumn;
import com.ralnoro.bidata.query.NamedColumnInterface;
import com.ralnoro.bidata.query.QueryDataElement;
import com.ralnoro.bidata.query.lasr.ColumnInfo;
import com.ralnoro.bidata.util.EqualsUtil;
import com.ralnoro.bireport.models.rom.data.live.RomAbstractDataItem;
import com.ralnoro.bireport.models.rom.data.live.RomBusinessItem;
import com.ralnoro.bireport.models.rom.data.live.RomBusinessItemFolder;
import com.ralnoro.bireport.models.rom.data.live.RomDataDefinition;
import com.ralnoro.bireport.models.rom.data.live.RomDataItem;
import com.ralnoro.bireport.models.rom.data.live.code.RomCodeDataItem;
import com.ralnoro.bireport.models.rom.data.live.code.RomGeneratedColumn;
import com.ralnoro.bireport.models.rom.data.live.definition.RomBusinessItems;
import com.ralnoro.bireport.models.rom.data.live.definition.RomItem;
import com.ralnoro.bireport.models.rom.data.live.definition.RomRelationalDataItem;
import com.ralnoro.bireport.models.rom.data.live.definition.RomSyntheticItems;
import com.ralnoro.bireport.models.rom.data.live.query.RomSyntheticDataItem;
import com.ralnoro.bireport.models.rom.data.live.source.RomHierarchy;
import com.ralnoro.bireport.models.rom.data.live.source.RomSourcePredefinedDataItem;
import com.ralnoro.bireport.models.rom.iface.RomReportElementInterface;
import com.ralnoro.bireport.models.rom.iface.data.live.RomBusinessItemFolderContentInterface;
import com.ralnoro.bireport.models.rom.iface.data.live.RomDataSourceInterface;
import com.ralnoro.bireport.models.rom.iface.data.live.definition.RomBusinessItemsContentInterface;

import java.util.ArrayList;
import java.util.List;

public class RomUtil {

    /**
     * Always returns a new list, empty when the data source is null.
     */
    public static List<RomBusinessItemFolderContentInterface> getRomBusinessItemListForDataSource(final RomDataSourceInterface dataSource) {
        List<RomBusinessItemFolderContentInterface> romDataItemList = new ArrayList<RomBusinessItemFolderContentInterface>();
        if (dataSource != null) {
            RomUtil.addBusinessItemsFromFolder(romDataItemList, dataSource.getBusinessItemFolder());
        }
        return romDataItemList;
    }

    /**
     * Walks nested folders depth-first, keeping items in folder order; a subfolder's hierarchies
     * are added at the position where that subfolder appears. A null list or folder adds nothing.
     */
    private static void addHierarchiesFromFolder(final List<RomHierarchy> romHierarchyList, final RomBusinessItemFolder businessItemFolder) {
        if (romHierarchyList != null && businessItemFolder != null) {
            List<RomBusinessItemFolderContentInterface> businessItemList = businessItemFolder.getBusinessItemFolderContentList();
            for (RomBusinessItemFolderContentInterface businessItemFolderContent : businessItemList) {
                if (businessItemFolderContent instanceof RomHierarchy) {
                    romHierarchyList.add((RomHierarchy) businessItemFolderContent);
                } else if (businessItemFolderContent instanceof RomBusinessItemFolder) {
                    RomUtil.addHierarchiesFromFolder(romHierarchyList, (RomBusinessItemFolder) businessItemFolderContent);
                }
            }
        }
    }

    /**
     * Same depth-first folder walk as for hierarchies, collecting predefined data items.
     */
    private static void addPredefinedDataItemsFromFolder(final List<RomSourcePredefinedDataItem> romPredefinedDataItemList, final RomBusinessItemFolder businessItemFolder) {
        if (romPredefinedDataItemList != null && businessItemFolder != null) {
            List<RomBusinessItemFolderContentInterface> businessItemList = businessItemFolder.getBusinessItemFolderContentList();
            for (RomBusinessItemFolderContentInterface businessItemFolderContent : businessItemList) {
                if (businessItemFolderContent instanceof RomSourcePredefinedDataItem) {
                    romPredefinedDataItemList.add((RomSourcePredefinedDataItem) businessItemFolderContent);
                } else if (businessItemFolderContent instanceof RomBusinessItemFolder) {
                    RomUtil.addPredefinedDataItemsFromFolder(romPredefinedDataItemList, (RomBusinessItemFolder) businessItemFolderContent);
                }
            }
        }
    }

    public static List<RomHierarchy> getRomHierarchyListForDataSource(final RomDataSourceInterface dataSource) {
        List<RomHierarchy> romHierarchyList = new ArrayList<RomHierarchy>();
        if (dataSource != null) {
            RomUtil.addHierarchiesFromFolder(romHierarchyList, dataSource.getBusinessItemFolder());
        }
        return romHierarchyList;
    }

    public static List<RomSourcePredefinedDataItem> getPredefinedDataItemListForDataSource(final RomDataSourceInterface dataSource) {
        List<RomSourcePredefinedDataItem> romPredefinedDataItemList = new ArrayList<RomSourcePredefinedDataItem>();
        if (dataSource != null) {
            RomUtil.addPredefinedDataItemsFromFolder(romPredefinedDataItemList, dataSource.getBusinessItemFolder());
        }
        return romPredefinedDataItemList;
    }

    /**
     * Returns null unless the relational item exists and its base object is a data item, so other
     * business item kinds are ignored.
     */
    public static RomDataItem getBaseRomDataItemMatchingRelationalDataItemIdentifier(final String dataItemIdentifier, final RomDataDefinition romDataDefinition) {
        RomRelationalDataItem romRelationalDataItem = RomUtil.getRomRelationalDataItem(dataItemIdentifier, romDataDefinition);
        RomDataItem romDataItem = null;
        if (romRelationalDataItem != null) {
            RomBusinessItem romBusinessItem = RomUtil.getBaseObject(romRelationalDataItem, romDataDefinition);
            if (romBusinessItem instanceof RomDataItem) {
                romDataItem = (RomDataItem) romBusinessItem;
            }
        }
        return romDataItem;
    }

    public static ColumnInfo resolveDataItemIdentifierToFilterColumnInfo(final String dataItemIdentifier,
            final boolean explicitlyUseBinnedForm, final boolean explicitlyUseRawForm, final ColumnSet lasrColumnSet, final List<DataSourceComponentInterface> dataSourceItems,
            final RomDataDefinition romDataDefinition) {
        ColumnInfo columnInfo = null;
        // Lookup order is query data elements, then referenced named columns, then measure
        // columns, then hierarchy category columns, then the ROM definition; the first match ends
        // the search, so an identifier present in several lists resolves from the earliest one. A
        // null identifier returns null, but lasrColumnSet must be non-null once the identifier is
        // set.
        if (dataItemIdentifier != null) {
            QueryDataElement queryDataElement = RomUtil.getQueryDataElementMatchingIdentifier(dataItemIdentifier, lasrColumnSet.getQueryDateElementList());
            if (queryDataElement != null) {
                boolean useBinnedForm = false;
                // Query data elements start from their categorical usage; the raw override is
                // applied before the binned one, so when both flags are set the binned form wins
                // here.
                useBinnedForm = queryDataElement.isUsageCategorical();
                if (explicitlyUseRawForm) {
                    useBinnedForm = false;
                }
                if (explicitlyUseBinnedForm) {
                    useBinnedForm = true;
                }
                if (useBinnedForm) {
                    columnInfo = new ColumnInfo(queryDataElement.getBinnedColumnName(), queryDataElement.isOutputColumnNumeric(), queryDataElement.getFormat());
                } else {
                    columnInfo = new ColumnInfo(queryDataElement.getUnbinnedColumnName(), queryDataElement.isOutputColumnNumeric(), queryDataElement.getFormat());
                }
            } else {
                NamedColumnInterface namedColumn = RomUtil.getNamedColumnMatchingIdentifier(dataItemIdentifier, lasrColumnSet.getReferencedNamedColumnList());
                if (namedColumn != null) {
                    // Named columns are resolved in the opposite order to query data elements: the
                    // raw override is applied last, so when both flags are set the unbinned form
                    // wins here.
                    boolean useBinnedForm = namedColumn.getUseBinnedFormAsDefault();
                    if (explicitlyUseBinnedForm) {
                        useBinnedForm = true;
                    }
                    if (explicitlyUseRawForm) {
                        useBinnedForm = false;
                    }
                    if (useBinnedForm) {
                        columnInfo = new ColumnInfo(namedColumn.getBinnedColumnName(), namedColumn.isBinnedNumeric(), null);
                    } else {
                        columnInfo = new ColumnInfo(namedColumn.getUnbinnedColumnName(), namedColumn.isUnbinnedNumeric(), null);
                    }
                } else {
                    MeasureColumn measureColumn = RomUtil.getMeasureColumntMatchingIdentifier(dataItemIdentifier, lasrColumnSet.getMeasureColumnList());
                    if (measureColumn != null) {
                        // Measures default to the unbinned column and only an explicit binned
                        // request switches them; explicitlyUseRawForm has no effect because the
                        // default is already raw. The numeric flag is always true for a measure.
                        boolean useBinnedForm = false;
                        if (explicitlyUseBinnedForm) {
                            useBinnedForm = true;
                        }
                        if (useBinnedForm) {
                            columnInfo = new ColumnInfo(measureColumn.getBinnedColumnName(), true, measureColumn.getFormat());
                        } else {
                            columnInfo = new ColumnInfo(measureColumn.getUnbinnedColumnName(), true, measureColumn.getFormat());
                        }
                    } else {
                        CategoryColumn categoryColumn = RomUtil.getCategoryColumntMatchingIdentifier(dataItemIdentifier, lasrColumnSet.getHierarchyList());
                        if (categoryColumn != null) {
                            // Category columns in a hierarchy default to the binned column and
                            // only an explicit raw request switches them. The same format and
                            // numeric-or-time flag are used for either form.
                            boolean useBinnedForm = true;
                            if (explicitlyUseRawForm) {
                                useBinnedForm = false;
                            }
                            if (useBinnedForm) {
                                columnInfo = new ColumnInfo(categoryColumn.getBinnedColumnName(), categoryColumn.isNumericOrTimeBased(), categoryColumn.getFormat());
                            } else {
                                columnInfo = new ColumnInfo(categoryColumn.getUnbinnedColumnName(), categoryColumn.isNumericOrTimeBased(), categoryColumn.getFormat());
                            }
                        } else {
                            // Not found in the LASR model in any form. Look at the ROM definition to get the best known information for the data item
                            if (romDataDefinition != null) {
                                // The base item reached through the relational data item is tried
                                // first; only when that yields nothing is the identifier looked up
                                // directly as a ROM data item. Null is returned if neither matches
                                // or the definition is null.
                                RomAbstractDataItem romDataItem = RomUtil.getBaseRomDataItemMatchingRelationalDataItemIdentifier(dataItemIdentifier, romDataDefinition);
                                if (romDataItem != null) {
                                    columnInfo = RomUtil.getColumnInfoForRomDataItem(romDataItem, dataSourceItems);
                                } else {
                                    romDataItem = RomUtil.getRomDataItem(dataItemIdentifier, romDataDefinition);
                                    if (romDataItem != null) {
                                        columnInfo = RomUtil.getColumnInfoForRomDataItem(romDataItem, dataSourceItems);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return columnInfo;
    }

    /**
     * Code data items take their column name from the external column name and are numeric only
     * when the generated column's data type is exactly "numeric"; the code item's own format
     * overrides the item format whenever it is non-null. All other items need a data source
     * component whose name equals the external reference, or null is returned.
     */
    public static ColumnInfo getColumnInfoForRomDataItem(final RomAbstractDataItem romAbstractDataItem, final List<DataSourceComponentInterface> dataSourceItems) {
        ColumnInfo columnInfo = null;
        if (romAbstractDataItem instanceof RomCodeDataItem) {
            RomCodeDataItem romCodeDataItem = (RomCodeDataItem) romAbstractDataItem;
            String xref = RomUtil.getExternalColumnNameForCodeDataItem(romCodeDataItem);
            String dataType = RomUtil.getDataTypeForCodeDataItem(romCodeDataItem);
            final boolean outputNumeric = "numeric".equals(dataType);
            String format = romAbstractDataItem.getFormat();
            String dataItemFormat = RomUtil.getFormatForCodeDataItem(romCodeDataItem);
            format = (dataItemFormat == null) ? format : dataItemFormat;
            columnInfo = new ColumnInfo(xref, outputNumeric, format);
        } else {
            final DataSourceComponentInterface dataSourceComponent = RomUtil.findDataSourceComponent(dataSourceItems, romAbstractDataItem);
            if (dataSourceComponent != null) {
                boolean outputNumeric = false;
                // Time-based source columns are reported as numeric as well, so dates and times
                // are treated the same as numbers in the resulting column info.
                if (dataSourceComponent.isNumeric() || dataSourceComponent.isTimeBased()) {
                    outputNumeric = true;
                }
                // Try from the data item first
                String format = romAbstractDataItem.getFormat();
                // An empty format string counts as missing, so the data source component's format
                // is used instead.
                if (format == null || format.length() < 1) {
                    // It's not there, so try from the data source item.
                    format = dataSourceComponent.getFormat();
                }
                columnInfo = new ColumnInfo(dataSourceComponent.getName(), outputNumeric, format);
            }
        }
        return columnInfo;
    }

    private static String getDataTypeForCodeDataItem(final RomCodeDataItem romCodeDataItem) {
        String retval = null;
        if (romCodeDataItem != null) {
            RomGeneratedColumn romGeneratedColumn = romCodeDataItem.getGeneratedColumnObject();
            if (romGeneratedColumn != null) {
                retval = romGeneratedColumn.getDataType();
            }
        }
        return retval;
    }

    public static ColumnInfo getColumnInfoForQueryDataItem(final QueryDataElement queryDataElement) {
        return new ColumnInfo(queryDataElement.getBinnedColumnName(), queryDataElement.isOutputColumnNumeric(), queryDataElement.getFormat());
    }

    /**
     * Unlike the filter variant, a matching query data element always yields its binned column
     * name, and the ROM fallback does not try the identifier as a direct data item.
     */
    public static ColumnInfo resolveDataItemIdentifierToColumnInfo(final String dataItemIdentifier, final List<QueryDataElement> queryDataElementList,
            final List<DataSourceComponentInterface> dataSourceItems, final RomDataDefinition romDataDefinition) {
        ColumnInfo columnInfo = null;
        if (dataItemIdentifier != null) {
            QueryDataElement queryDataElement = RomUtil.getQueryDataElementMatchingIdentifier(dataItemIdentifier, queryDataElementList);
            if (queryDataElement != null) {
                columnInfo = RomUtil.getColumnInfoForQueryDataItem(queryDataElement);
            } else {
                // Not part of the LASR model (not in the queryData list). Look at the ROM definition to get the best known information for the data item
                if (romDataDefinition != null) {
                    RomDataItem romDataItem = RomUtil.getBaseRomDataItemMatchingRelationalDataItemIdentifier(dataItemIdentifier, romDataDefinition);
                    if (romDataItem != null) {
                        columnInfo = RomUtil.getColumnInfoForRomDataItem(romDataItem, dataSourceItems);

                    }
                }
            }
        }
        return columnInfo;
    }

    public static CategoryColumn getCategoryColumntMatchingIdentifier(final String dataItemIdentifier, final List<Hierarchy> hierarchyList) {
        CategoryColumn categoryColumn = null;
        if (dataItemIdentifier != null && hierarchyList != null) {
            // Levels are numbered from 1 up to and including the depth; the labelled break stops
            // at the first match across all hierarchies, so earlier hierarchies win on duplicate
            // names.
            outerloop: for (Hierarchy hierarchy : hierarchyList) {
                if (hierarchy != null) {
                    int maxDepth = hierarchy.getDepth();
                    for (int depth = 1; depth <= maxDepth; depth++) {
                        CategoryColumn testCategoryColumn = hierarchy.getColumn(depth);
                        if (testCategoryColumn != null && EqualsUtil.areEquals(dataItemIdentifier, testCategoryColumn.getName())) {
                            categoryColumn = testCategoryColumn;
                            break outerloop;
                        }
                    }
                }
            }
        }
        return categoryColumn;
    }

    public static NamedColumnInterface getNamedColumnMatchingIdentifier(final String dataItemIdentifier, final List<NamedColumnInterface> namedColumnList) {
        NamedColumnInterface namedColumn = null;
        if (dataItemIdentifier != null && namedColumnList != null) {
            for (NamedColumnInterface testNamedColumn : namedColumnList) {
                if (testNamedColumn != null && EqualsUtil.areEquals(dataItemIdentifier, testNamedColumn.getName())) {
                    namedColumn = testNamedColumn;
                    break;
                }
            }
        }
        return namedColumn;
    }

    public static MeasureColumn getMeasureColumntMatchingIdentifier(final String dataItemIdentifier, final List<MeasureColumn> measureColumnList) {
        MeasureColumn measureColumn = null;
        if (dataItemIdentifier != null && measureColumnList != null) {
            for (MeasureColumn testMeasureColumn : measureColumnList) {
                if (testMeasureColumn != null && EqualsUtil.areEquals(dataItemIdentifier, testMeasureColumn.getName())) {
                    measureColumn = testMeasureColumn;
                    break;
                }
            }
        }
        return measureColumn;
    }

    public static QueryDataElement getQueryDataElementMatchingIdentifier(final String dataItemIdentifier, final List<QueryDataElement> queryDataElementList) {
        QueryDataElement queryDataElement = null;
        if (dataItemIdentifier != null && queryDataElementList != null) {
            for (QueryDataElement testQueryDataElement : queryDataElementList) {
                // A measure's name is checked before the level name, and the first element
                // matching either ends the scan. Null entries in the list are not skipped here.
                MeasureColumn measureColumn = testQueryDataElement.getMeasureColumn();
                if (measureColumn != null && EqualsUtil.areEquals(measureColumn.getName(), dataItemIdentifier)) {
                    queryDataElement = testQueryDataElement;
                    break;
                } else if (EqualsUtil.areEquals(testQueryDataElement.getLevelName(), dataItemIdentifier)) {
                    queryDataElement = testQueryDataElement;
                    break;
                }
            }
        }
        return queryDataElement;
    }

    public static DataSourceComponentInterface findDataSourceComponent(final List<DataSourceComponentInterface> dataSourceItemList, final RomAbstractDataItem romDataItem) {
        DataSourceComponentInterface dataSourceComponent = null;

        if (romDataItem != null && dataSourceItemList != null) {
            String externalReference = romDataItem.getExternalReference();
            if (externalReference != null) {
                for (DataSourceComponentInterface testDataSourceComponent : dataSourceItemList) {
                    // Matching is exact and case-sensitive on the component name; the first
                    // component with that name is returned. A null external reference returns null
                    // without scanning.
                    if (externalReference.equals(testDataSourceComponent.getName())) {
                        dataSourceComponent = testDataSourceComponent;
                        break;
                    }
                }
            }
        }
        return dataSourceComponent;
    }

    /**
     * Only relational items directly in this definition are checked; parent definitions are not
     * searched. A null or empty bin option does not count.
     */
    public static boolean hasDataItemIdentifiersWithBinOption(final RomDataDefinition romDataDefinition) {
        if (romDataDefinition != null) {
            RomBusinessItems romBusinessItems = romDataDefinition.getBusinessItems();
            if (romBusinessItems != null) {
                List<RomBusinessItemsContentInterface> romBusinessItemList = romBusinessItems.getBusinessItemsContentList();
                if (romBusinessItemList != null) {
                    for (RomBusinessItemsContentInterface romBusinessItem : romBusinessItemList) {
                        if (romBusinessItem instanceof RomRelationalDataItem) {
                            RomRelationalDataItem romRelationalDataItem = (RomRelationalDataItem) romBusinessItem;
                            String binOption = romRelationalDataItem.getBinOption();
                            if (binOption != null && binOption.length() > 0) {
                                return true;
                            }
                        }
                    }
                }

            }
        }
        return false;
    }

    /**
     * Each definition is searched before its parent, so a name in a child hides the same name in
     * any ancestor. A synthetic-items group whose own name matches returns the group's root before
     * its member items are checked.
     */
    public static String getRomSyntheticItemRoot(final String syntheticItemIdentifier, final RomDataDefinition romDataDefinition) {
        if (romDataDefinition != null) {
            RomBusinessItems romBusinessItems = romDataDefinition.getBusinessItems();
            if (romBusinessItems != null && syntheticItemIdentifier != null) {
                List<RomBusinessItemsContentInterface> romBusinessItemList = romBusinessItems.getBusinessItemsContentList();
                if (romBusinessItemList != null) {
                    for (RomBusinessItemsContentInterface romBusinessItem : romBusinessItemList) {
                        if (romBusinessItem instanceof RomSyntheticDataItem) {
                            RomSyntheticDataItem romSyntheticDataItem = (RomSyntheticDataItem) romBusinessItem;
                            String potentialMatch = romSyntheticDataItem.getName();
                            if (EqualsUtil.areEquals(syntheticItemIdentifier, potentialMatch)) {
                                return romSyntheticDataItem.getRoot();
                            }
                        } else {
                            if (romBusinessItem instanceof RomSyntheticItems) {
                                RomSyntheticItems romSyntheticItems = (RomSyntheticItems) romBusinessItem;
                                if (EqualsUtil.areEquals(syntheticItemIdentifier, romSyntheticItems.getName())) {
                                    return romSyntheticItems.getRoot();
                                } else {
                                    RomSyntheticDataItem romSyntheticDataItem = RomUtil.getRomSyntheticDataItem(syntheticItemIdentifier, (RomSyntheticItems) romBusinessItem);
                                    if (romSyntheticDataItem != null) {
                                        return romSyntheticDataItem.getRoot();
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Parents are searched only when they are data definitions themselves; any other
            // parent ends the search with null.
            if (romDataDefinition.getParent() instanceof RomDataDefinition) {
                return RomUtil.getRomSyntheticItemRoot(syntheticItemIdentifier, (RomDataDefinition) romDataDefinition.getParent());
            }
        }
        return null;
    }

    /**
     * Same search order as the root lookup, but a matching group name alone is not a hit; only
     * individual synthetic data items are returned.
     */
    public static RomSyntheticDataItem getRomSyntheticDataItem(final String dataItemIdentifier, final RomDataDefinition romDataDefinition) {
        if (romDataDefinition != null) {
            RomBusinessItems romBusinessItems = romDataDefinition.getBusinessItems();
            if (romBusinessItems != null && dataItemIdentifier != null) {
                List<RomBusinessItemsContentInterface> romBusinessItemList = romBusinessItems.getBusinessItemsContentList();
                if (romBusinessItemList != null) {
                    for (RomBusinessItemsContentInterface romBusinessItem : romBusinessItemList) {
                        if (romBusinessItem instanceof RomSyntheticDataItem) {
                            RomSyntheticDataItem romSyntheticDataItem = (RomSyntheticDataItem) romBusinessItem;
                            String potentialMatch = romSyntheticDataItem.getName();
                            if (EqualsUtil.areEquals(dataItemIdentifier, potentialMatch)) {
                                return romSyntheticDataItem;
                            }
                        } else {
                            if (romBusinessItem instanceof RomSyntheticItems) {
                                RomSyntheticDataItem romSyntheticDataItem = RomUtil.getRomSyntheticDataItem(dataItemIdentifier, (RomSyntheticItems) romBusinessItem);
                                if (romSyntheticDataItem != null) {
                                    return romSyntheticDataItem;
                                }
                            }
                        }
                    }
                }
            }
            if (romDataDefinition.getParent() instanceof RomDataDefinition) {
                return RomUtil.getRomSyntheticDataItem(dataItemIdentifier, (RomDataDefinition) romDataDefinition.getParent());
            }
        }
        return null;
    }

    private static RomSyntheticDataItem getRomSyntheticDataItem(final String dataItemIdentifier, final RomSyntheticItems romSyntheticItems) {
        RomSyntheticDataItem romSyntheticDataItem = null;
        if (romSyntheticItems != null) {
            List<RomItem> romItemList = romSyntheticItems.getItemList();
            if (romItemList != null) {
                for (RomItem romItem : romItemList) {
                    String name = romItem.getName();
                    // Every item whose name matches is cast to a synthetic data item, so this
                    // assumes a group holds only those; a null identifier never matches.
                    if (name != null && name.equals(dataItemIdentifier)) {
                        romSyntheticDataItem = (RomSyntheticDataItem) romItem;
                        break;
                    }
                }
            }
        }
        return romSyntheticDataItem;
    }

    /**
     * Items from this definition come first, followed by each ancestor's items in turn, so child
     * items precede parent items and the same item can appear more than once if repeated across
     * levels.
     */
    public static List<RomRelationalDataItem> getRomRelationalDataItems(final RomDataDefinition romDataDefinition) {
        List<RomRelationalDataItem> retval = new ArrayList<RomRelationalDataItem>();
        if (romDataDefinition != null) {
            RomBusinessItems romBusinessItems = romDataDefinition.getBusinessItems();
            if (romBusinessItems != null) {
                List<RomBusinessItemsContentInterface> romBusinessItemList = romBusinessItems.getBusinessItemsContentList();
                if (romBusinessItemList != null) {
                    for (RomBusinessItemsContentInterface romBusinessItem : romBusinessItemList) {
                        if (romBusinessItem instanceof RomRelationalDataItem) {
                            RomRelationalDataItem romRelationalDataItem = (RomRelationalDataItem) romBusinessItem;
                            retval.add(romRelationalDataItem);
                        }
                    }
                }
            }
            RomReportElementInterface parent = romDataDefinition.getParent();
            if (parent instanceof RomDataDefinition) {
                List<RomRelationalDataItem> parentItems = RomUtil.getRomRelationalDataItems((RomDataDefinition) parent);
                retval.addAll(parentItems);
            }
        }
        return retval;
    }
}
