package com.ralnoro.bidata.query;

import com.ralnoro.bidata.dataprovider.cache.CacheColumn;
import com.ralnoro.bidata.error.DataErrorHandler;
import com.ralnoro.bidata.format.FormatUtil;
import com.ralnoro.bidata.query.Measure.MeasureColumn;
import com.ralnoro.bidata.query.calculation.SubsetCalculatedColumns;
import com.ralnoro.bidata.query.filter.Filter;
import com.ralnoro.bidata.query.filter.expression.function.FilterDomain;
import com.ralnoro.bidata.query.filter.expression.function.FilterOperandInterface;
import com.ralnoro.bidata.query.filter.expression.function.FilterOperation;
import com.ralnoro.bidata.query.filter.expression.function.FilterOperators;
import com.ralnoro.bidata.query.filter.expression.function.GenericFilterOperand;
import com.ralnoro.bidata.util.CollectionUtil;
import com.ralnoro.bidata.util.EqualsUtil;
import com.ralnoro.bidata.util.Rom.RomUtil;
import com.ralnoro.bidata.util.StringUtil;
import com.ralnoro.bireport.models.rom.data.live.RomAbstractDataItem;
import com.ralnoro.bireport.models.rom.data.live.RomAxes;
import com.ralnoro.bireport.models.rom.data.live.RomAxis;
import com.ralnoro.bireport.models.rom.data.live.RomBusinessItem;
import com.ralnoro.bireport.models.rom.data.live.RomBusinessItemFolder;
import com.ralnoro.bireport.models.rom.data.live.RomDataDefinition;
import com.ralnoro.bireport.models.rom.data.live.RomDataItem;
import com.ralnoro.bireport.models.rom.data.live.RomDataSource;
import com.ralnoro.bireport.models.rom.data.live.RomMultidimensionalQuery;
import com.ralnoro.bireport.models.rom.data.live.RomRelationalQuery;
import com.ralnoro.bireport.models.rom.data.live.definition.RomMultidimensionalDataItem;
import com.ralnoro.bireport.models.rom.data.live.definition.RomRelationalDataItem;
import com.ralnoro.bireport.models.rom.iface.data.live.RomBusinessItemFolderContentInterface;
import com.ralnoro.bireport.models.rom.iface.data.live.definition.RomBusinessItemsContentInterface;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Static helpers that turn query properties and ROM data definitions into query data elements,
 * calculated-column lists, computed expression text and cache columns. Calculated columns are
 * matched by name everywhere here, so two columns with the same name count as one.
 */
public final class QueryRunnerHelper {

    /**
     * Not instantiable; every member is static.
     */
    private QueryRunnerHelper() {}

    /**
     * Looks only at visible elements. A measure yields its unbinned column name and a category its
     * binned name. The result is null when no visible element matches the identifier.
     */
    public static String getUnderlyingColumnNameToUseForIdentifier(
            final String dataItemIdentifier, final List<QueryDataElement> queryDataElementList) {
        // Stays null when the element has neither a measure nor a category column.
        String result = null;
        final QueryDataElement queryDataElement = getFirstVisibleQueryDataElementWithIdentifier(
                dataItemIdentifier, queryDataElementList);
        if (queryDataElement != null) {
            if (queryDataElement.getMeasureColumn() != null) {
                result = queryDataElement.getMeasureColumn().getUnbinnedColumnName();
            } else if (queryDataElement.getCategoryColumn() != null) {
                final CategoryColumn categoryColumn = queryDataElement.getCategoryColumn();
                result = categoryColumn.getBinnedColumnName();
            }
        }
        return result;
    }

    /**
     * Create a list of all columns that might be used to filter a calculated measure
     * postaggregate or summary filter calculated measures
     * 
     * @param queryDataElementList input list of standard query calculation
     * @param referencedColumnList input list of detail measures
     * @return
     */
    public static List<NamedColumnInterface> getNamedColumnList(final List<QueryDataElement> queryDataElementList,
            final List<NamedColumnInterface> referencedColumnList) {
        // Referenced columns come first, then one named column per query data element. Duplicates
        // are kept, and a null list adds nothing.
        final List<NamedColumnInterface> namedColumnList = new ArrayList<NamedColumnInterface>();
        if (referencedColumnList != null)
            namedColumnList.addAll(referencedColumnList);
        if (queryDataElementList != null) {
            for (final QueryDataElement queryDataElement : queryDataElementList) {
                namedColumnList.add(queryDataElement.getNamedColumn());
            }
        }
        return namedColumnList;
    }

    /**
     * 
     * @param namedColumnList input column list
     * @param serverColumnNameUsedList server column names that are used
     * @return Filtered list that contains only what is needed for computation on the server,
     *         sorted in correct order for SAS.
     */
    public static List<CalculatedColumn> getUsedCalculatedColumns(final List<NamedColumnInterface> namedColumnList,
            final List<String> serverColumnNameUsedList) {
        // Collects every calculated column reachable from the named columns. When two share a
        // name, the first one seen is kept.
        final List<CalculatedColumn> allCalculatedColumnList = new ArrayList<CalculatedColumn>();
        for (final NamedColumnInterface namedColumn : namedColumnList) {
            if (namedColumn.hasCalculatedColumn()) {
                final List<CalculatedColumn> localCalculatedColumnList = namedColumn.getCalculatedColumnList();
                for (final CalculatedColumn localCalculatedColumn : localCalculatedColumnList) {
                    if (listContainsCalculatedColumn(allCalculatedColumnList, localCalculatedColumn)) {
                    } else {
                        allCalculatedColumnList.add(localCalculatedColumn);
                    }
                }
            }
        }
        // Only calculations whose name equals a used server column name are kept, in the order of
        // serverColumnNameUsedList. Unmatched names are skipped, and a name listed twice is added
        // once.
        final List<CalculatedColumn> calculatedColumnsWeNeedList = new ArrayList<CalculatedColumn>();
        for (final String serverColumnName : serverColumnNameUsedList) {
            final CalculatedColumn usedCalculatedColumn = getCalculatedColumnWithServerColumnName(allCalculatedColumnList,
                    serverColumnName);
            if (usedCalculatedColumn != null
                    && !listContainsCalculatedColumn(calculatedColumnsWeNeedList, usedCalculatedColumn))
                calculatedColumnsWeNeedList.add(usedCalculatedColumn);
        }
        // allCalculatedColumnList contains the full list of calculations needed
        // including those that may be referenced in the calculations.
        List<CalculatedColumn> redactedCalculatedColumnList = recursivelyGetAllCalculatedColumnsDependentOnColumns(
                calculatedColumnsWeNeedList, allCalculatedColumnList);
        // The dependency closure is not in compute order, so it is sorted last, which puts
        // definitions before the columns that use them.
        redactedCalculatedColumnList = rearrangeCalculatedColumnListSoSASCanComputeCorrectly(redactedCalculatedColumnList);
        return redactedCalculatedColumnList;
    }

    private static CalculatedColumn getCalculatedColumnWithServerColumnName(
            final List<CalculatedColumn> calcualtedColumnList, final String serverName) {
        // A null list or a null name finds nothing and returns null.
        if (calcualtedColumnList != null && serverName != null) {
            for (final CalculatedColumn testColumn : calcualtedColumnList) {
                if (testColumn != null && EqualsUtil.areEquals(testColumn.getName(), serverName))
                    return testColumn;
            }
        }
        return null;
    }

    public static final NamedColumnInterface convertDetailWhereClauseToDetailCalculatedMeasure(
            final QueryProperties queryProperties) {
        // With null properties or no detail filter defined, a fresh empty MeasureColumn is
        // returned and the properties are left unchanged.
        NamedColumnInterface measureColumn = new MeasureColumn();
        if (queryProperties != null) {
            Filter filterToConvert = queryProperties.getDataDetailFilter();
            // The detail filter must not be null here. Only isFilterDefined() decides whether a
            // conversion happens.
            if (filterToConvert.isFilterDefined()) { // pull the where clause and
                // create a measure item from it
                final FilterOperation overallFilterOperation = filterToConvert.getFilterOperation();
                final String filterOperationString = overallFilterOperation.getExpressionAsString();
                final UniqueIdentifierProvider uniqueIdentifierProvider = queryProperties
                        .getUniqueIdentifierProvider();
                // The identifier is unique within this query, so the generated measure cannot
                // collide with an existing item name.
                final String calculatedColumnIdentifier = uniqueIdentifierProvider
                        .getUniqueIdentifierWithinQuery("_local_id_"); // name
                // of
                // item
                measureColumn = queryProperties.createPostAggregateOrDetailCalculatedMeasureForWhereClause(
                        calculatedColumnIdentifier, filterOperationString, true);

                // Create an operand referencing the new calculated item, compare it
                // with ne 0 and reset the filter.
                final List<FilterOperandInterface> filterOperandList = new ArrayList<FilterOperandInterface>();
                // The new filter is "<generated item> ne 0". The old where clause now lives in the
                // generated measure, and rows pass when that measure evaluates to nonzero.
                final GenericFilterOperand filterDataItemOperand = GenericFilterOperand
                        .getInstanceFromDataItemIdentifier(calculatedColumnIdentifier,
                                new DataErrorHandler());
                final GenericFilterOperand comparisonOperand = new GenericFilterOperand("0",
                        queryProperties.getDataErrorHandler());
                filterOperandList.add(filterDataItemOperand);
                filterOperandList.add(comparisonOperand);
                final FilterOperation newFilterOperation = FilterOperation.getInstance(
                        FilterOperators.ne, filterOperandList);
                // The domain tag records that this filter stands for a converted calculation and
                // is not a filter written by the user.
                newFilterOperation.setDomain(FilterDomain.CONVERTED_TO_CALCULATION);
                filterToConvert = new Filter(newFilterOperation);
                // This replaces the detail filter on the properties object, so the caller's
                // QueryProperties is changed as a side effect.
                queryProperties.setDataDetailFilter(filterToConvert);
            }
        }
        return measureColumn;
    }

    /**
     * Same steps as the detail conversion, but for the post-aggregate filter. The false flag asks
     * for a post-aggregate measure, not a detail one.
     */
    public static final MeasureColumn convertPostAggregateWhereClauseToPostAggregateCalculatedMeasure(
            final QueryProperties queryProperties) {
        // Returned as-is, empty, when no post-aggregate filter is defined.
        MeasureColumn measureColumn = new MeasureColumn();
        if (queryProperties != null) {
            Filter filterToConvert = queryProperties.getPostAggregateFilter();
            if (filterToConvert.isFilterDefined()) { // pull the where clause and
                // create a measure item from it
                final FilterOperation overallFilterOperation = filterToConvert.getFilterOperation();
                final String filterOperationString = overallFilterOperation.getExpressionAsString();
                final UniqueIdentifierProvider uniqueIdentifierProvider = queryProperties
                        .getUniqueIdentifierProvider();
                final String calculatedColumnIdentifier = uniqueIdentifierProvider
                        .getUniqueIdentifierWithinQuery("_local_id_"); // name
                // of
                // item
                measureColumn = queryProperties.createPostAggregateOrDetailCalculatedMeasureForWhereClause(
                        calculatedColumnIdentifier, filterOperationString, false);

                // Create an operand referencing the new calculated item, compare it
                // with ne 0 and reset the filter.
                final List<FilterOperandInterface> filterOperandList = new ArrayList<FilterOperandInterface>();
                final GenericFilterOperand filterDataItemOperand = GenericFilterOperand
                        .getInstanceFromDataItemIdentifier(calculatedColumnIdentifier,
                                new DataErrorHandler());
                final GenericFilterOperand comparisonOperand = new GenericFilterOperand("0",
                        queryProperties.getDataErrorHandler());
                filterOperandList.add(filterDataItemOperand);
                filterOperandList.add(comparisonOperand);
                final FilterOperation newFilterOperation = FilterOperation.getInstance(
                        FilterOperators.ne, filterOperandList);
                newFilterOperation.setDomain(FilterDomain.CONVERTED_TO_CALCULATION);
                filterToConvert = new Filter(newFilterOperation);
                // Overwrites the post-aggregate filter on the caller's properties object.
                queryProperties.setDataPostAggregateFilter(filterToConvert);
            }
        }
        return measureColumn;
    }

    /**
     * Returns the measures and category columns of the query that have calculated columns.
     * 
     * @param queryProperties
     * @return
     */
    public static final List<NamedColumnInterface> buildReferencedColumnList(
            final QueryProperties queryProperties) {
        // Only measures and category levels that carry calculated columns are included. Measures
        // come first, then categories in hierarchy and level order.
        final List<NamedColumnInterface> namedColumnList = new ArrayList<NamedColumnInterface>();
        final List<MeasureColumn> measureList = queryProperties.getMeasureList();
        for (final MeasureColumn measure : measureList) {
            boolean addThisMeasure = false;
            if (measure.hasCalculatedColumn()) {
                addThisMeasure = true;
            }
            if (addThisMeasure)
                namedColumnList.add(measure);
        }
        final List<Hierarchy> hierarchyList = queryProperties.getHierarchyList();
        // Null hierarchies, null level lists and null levels are skipped. The measure list, by
        // contrast, is assumed to be non-null.
        for (final Hierarchy hierarchy : hierarchyList) {
            if (hierarchy != null) {
                final List<CategoryColumn> categoryColumnList = hierarchy.getCategoryColumnLevelList();
                if (categoryColumnList != null) {
                    for (final CategoryColumn categoryColumn : categoryColumnList) {
                        if (categoryColumn != null && categoryColumn.hasCalculatedColumn()) {
                            namedColumnList.add(categoryColumn);
                        }
                    }
                }
            }
        }
        return namedColumnList;
    }

    /**
     * Leaves out measures marked not-for-transfer unless they need a post-aggregate result.
     */
    public static final List<QueryDataElement> buildRelationalQueryDataElementList(final QueryProperties queryProperties) {
        return buildRelationalQueryDataElementList(queryProperties, false);
    }

    public static final List<QueryDataElement> buildRelationalQueryDataElementList(
            final QueryProperties queryProperties,
            final boolean addInvisibleMeasures) {

        // Hierarchy elements come before measures. The output column order follows this list.
        final List<QueryDataElement> queryDataElementList = new ArrayList<QueryDataElement>();
        final List<Hierarchy> hierarchyList = queryProperties.getHierarchyList();
        for (final Hierarchy hierarchy : hierarchyList) {
            addHierarchyDataElements(queryDataElementList, hierarchy, queryProperties);
        }
        final List<MeasureColumn> measureList = queryProperties.getMeasureList();
        for (final MeasureColumn measure : measureList) {
            boolean addThisMeasure = false;
            // A measure is included when invisible ones are requested or when it is transferable.
            if (addInvisibleMeasures || !measure.isNotForTransfer()) {
                addThisMeasure = true;
            }
            // Needing a post-aggregate result forces inclusion even when the measure is
            // not-for-transfer.
            if (measure.needPostAggregateResult()) {
                addThisMeasure = true;
            }
            // This check runs last so that it wins. A post-aggregate calculation is never sent as
            // a relational column, even when the two checks above included it.
            if (measure.isPostAggregateCalculation()) {
                addThisMeasure = false;
            }
            if (addThisMeasure) {
                final QueryDataElement queryDataElement = new QueryDataElement(measure);
                queryDataElementList.add(queryDataElement);
            }
        }
        return queryDataElementList;
    }

    /**
     * Returns the highest query index among quantitative elements plus one, not how many such
     * elements exist. Example: quantitative elements at indices 0 and 2 give 3. An empty or null
     * list gives 0.
     */
    public static int uniqueMeasureCount(final List<QueryDataElement> queryDataElementList) {
        int uniqueMeasureCount = 0;
        if (queryDataElementList != null) {
            for (final QueryDataElement queryDataElement : queryDataElementList) {
                if (queryDataElement.isUsageQuantitative()) {
                    final int thisMeasureImpliesACountOf = queryDataElement.getQueryIndex() + 1;
                    if (thisMeasureImpliesACountOf > uniqueMeasureCount)
                        uniqueMeasureCount = thisMeasureImpliesACountOf;
                }
            }
        }
        return uniqueMeasureCount;
    }

    // If you are an output column within the query, you are represented by exactly
    // one QueryDataElement, structured query or simple query.
    public static QueryDataElement getQueryDataElementHiddenAndVisibleWithIndex(
            final int columnIndex,
            final List<QueryDataElement> queryDataElementList,
            final boolean decomposeAggregationsWhenPossible) {
        // Example: elements [a, avg, b] with decomposition on span columns 0, 1-2 and 3. Index 2
        // returns avg and index 3 returns b. An index past the end returns null.
        int countingIndex = 0;
        if (queryDataElementList != null) {
            for (final QueryDataElement summaryQueryDataElement : queryDataElementList) {
                final int columnCountForDataItem = getColumnCountForDataElement(summaryQueryDataElement,
                        decomposeAggregationsWhenPossible);
                for (int dataItemColumnIndex = 0; dataItemColumnIndex < columnCountForDataItem; dataItemColumnIndex++) {
                    if (countingIndex == columnIndex) {
                        return summaryQueryDataElement;
                    }
                    countingIndex++;
                }
            }
        }
        return null;
    }

    /**
     * Gets the number of columns that will be returned from the query for this single output column.
     * In general this is one. In the event of an average column this may return two.
     * 
     * @param summaryQueryDataElement
     * @param decomposeAggregationsWhenPossible
     * @return
     */
    public static int getColumnCountForDataElement(
            final QueryDataElement summaryQueryDataElement,
            final boolean decomposeAggregationsWhenPossible) {
        // A null element occupies 0 columns. Any other element occupies 1, or 2 when the
        // aggregation is exactly "average" and decomposition is requested.
        int result = 0;
        if (summaryQueryDataElement != null) {
            result++;
            // The string match is case-sensitive, so "Average" is not decomposed.
            if (decomposeAggregationsWhenPossible && EqualsUtil.areEquals(summaryQueryDataElement.getAggregation(), "average")) {
                result++;
            }
        }
        return result;
    }

    public static void addHierarchyDataElements(final List<QueryDataElement> queryDataElementList,
            final Hierarchy hierarchy, final QueryProperties queryProperties) {
        // Appends one element per present level. The category column is changed as a side effect
        // when its level is referenced by a consumer or drilled past.
        final RomDataDefinition romDataDefinition = queryProperties.getRomDataDefinition();
        int depthOfHierarchy = hierarchy.getDepth();
        // A depth of 0 or less is treated as 1, so every hierarchy contributes at least its first
        // level unless that level is absent.
        if (depthOfHierarchy < 1) {
            depthOfHierarchy = 1;
        }
        // 1 based index
        for (int depth = 1; depth <= depthOfHierarchy; depth++) {
            final Hierarchy.HierarchyLevelMode levelMode = hierarchy.getHierarchyLevelMode(depth);
            final CategoryColumn categoryColumn = hierarchy.getColumn(depth);
            // Absent levels add no element and leave the category column untouched.
            if (levelMode == Hierarchy.HierarchyLevelMode.absent) {
                continue; // We don't need absent columns in run query data
            } else {
                // Look up the data item by the level name first, then by the name of the
                // hierarchy.
                final String levelIdentifier = hierarchy.getLevelName(depth);
                RomRelationalDataItem romRelationalDataItem = null;
                RomAbstractDataItem romDataItem = null;
                RomMultidimensionalDataItem romMultidimensionalDataItem = null;
                final String hierarchyIdentifier = hierarchy.getName();
                // The lookup tries the multidimensional item first, by level name and then by
                // hierarchy name, and only then falls back to relational lookup.
                romMultidimensionalDataItem = RomUtil.getRomMultidimensionalDataItem(levelIdentifier,
                        romDataDefinition);
                if (romMultidimensionalDataItem == null) {
                    romMultidimensionalDataItem = RomUtil.getRomMultidimensionalDataItem(hierarchyIdentifier,
                            romDataDefinition);
                }
                if (romMultidimensionalDataItem != null) {
                    // When the hierarchy name itself resolves as a multidimensional item or
                    // hierarchy, the data item is looked up by the level name, not through the
                    // base object.
                    if (RomUtil.isMultidimensionalDataItemOrHierarchy(hierarchyIdentifier, romDataDefinition)) {
                        romDataItem = RomUtil.getRomDataItem(levelIdentifier, romDataDefinition);
                    } else {
                        // Otherwise use the base object of the multidimensional data item
                        // when it is a data item.
                        final RomBusinessItem romBusinessItem = romMultidimensionalDataItem.getBaseObject();
                        if (romBusinessItem instanceof RomDataItem) {
                            romDataItem = (RomDataItem) romBusinessItem;
                        }
                    }
                } else {
                    // Relational lookup uses only the level name. The hierarchy name is used only
                    // after it fails, and then as a plain data item.
                    romRelationalDataItem = RomUtil.getRomRelationalDataItem(levelIdentifier, romDataDefinition);
                    if (romRelationalDataItem != null) {
                        final RomBusinessItem romBusinessItem = romRelationalDataItem.getBaseObject();
                        if (romBusinessItem instanceof RomDataItem) {
                            romDataItem = (RomDataItem) romBusinessItem;
                        }
                    } else {
                        // Fall back to a regular data item named by the hierarchy.
                        romDataItem = RomUtil.getRomDataItem(hierarchyIdentifier, romDataDefinition);
                    }
                }
                // The ROM items resolved above do not affect which element is built here. The
                // element is always built from the level's category column.
                QueryDataElement queryDataElement = null;
                // If a category column has a calculated column, the element is created from the
                // category column itself rather than from the hierarchy level.
                if (categoryColumn != null && categoryColumn.hasCalculatedColumn()) {
                    queryDataElement = new QueryDataElement(categoryColumn);
                } else {
                    queryDataElement = new QueryDataElement(hierarchy.getColumn(depth));
                }
                if (queryDataElement != null) {
                    // Referenced levels stay in the query but are flagged not-for-transfer on the
                    // shared category column.
                    if (levelMode == Hierarchy.HierarchyLevelMode.referencedByConsumer && categoryColumn != null) {
                        categoryColumn.setNotForTransfer(true);
                    }
                    // Drilled-past levels are also flagged not-for-transfer, and they carry the
                    // drill value for this depth so the query can restrict to it.
                    if (levelMode == Hierarchy.HierarchyLevelMode.drilledPast && categoryColumn != null) {
                        categoryColumn.setNotForTransfer(true);
                        final String drillValue = hierarchy.getDrillValue(depth);
                        categoryColumn.setDrillValue(drillValue);
                    }
                    queryDataElementList.add(queryDataElement);
                }
            }
        }
    }

    /**
     * Must agree with getQueryDataElementHiddenAndVisibleWithIndex. Example: [a, avg, b] with
     * decomposition gives 4, and without it gives 3.
     */
    public static int numberOfOutputVisibleAndHiddenColumns(
            final List<QueryDataElement> queryDataElementList,
            final boolean decomposeAggregationsWhenPossible) {
        int result = 0;
        if (queryDataElementList != null) {
            for (final QueryDataElement summaryQueryDataElement : queryDataElementList) {
                result += getColumnCountForDataElement(summaryQueryDataElement, decomposeAggregationsWhenPossible);
            }
        }
        return result;
    }

    /***
     * Method that attempts to match a business item to a relational data item within a ROM data
     * definition.
     * 
     * @param romDataDefinition
     * @param romBusinessItem
     * @return
     */
    public static RomRelationalDataItem getRelationalDataItem(final RomDataDefinition romDataDefinition,
            final RomBusinessItem romBusinessItem) {
        RomRelationalDataItem result = null;
        // A business item that already is a relational data item is returned directly. Otherwise
        // the item is matched by its reference against the names of the relational items in the
        // definition.
        if (romBusinessItem instanceof RomRelationalDataItem) {
            result = (RomRelationalDataItem) romBusinessItem;
        } else {
            // romBusinessItem and the definition's business items must be non-null for this path.
            final String searchBusinessItemName = romBusinessItem.getReference();
            final List<RomBusinessItemsContentInterface> romBusinessItemsContentList = romDataDefinition.getBusinessItems()
                    .getBusinessItemsContentList();
            // A null content list or a null reference gives null without searching.
            if (romBusinessItemsContentList == null || searchBusinessItemName == null) {
                return result;
            }
            for (final RomBusinessItemsContentInterface businessItemsContent : romBusinessItemsContentList) {
                if ((Object) businessItemsContent instanceof RomRelationalDataItem) {
                    final String relationalDataItemName = ((RomRelationalDataItem) (Object) businessItemsContent)
                            .getName();
                    // The first relational item whose name exactly equals the reference wins.
                    if (searchBusinessItemName.equals(relationalDataItemName)) {
                        result = (RomRelationalDataItem) (Object) businessItemsContent;
                        return result;
                    }
                }
            }
        }
        return result;
    }

    /***
     * Method that attempts to match a business item to a multidimensional data item within a ROM
     * data definition.
     * 
     * @param romDataDefinition
     * @param romBusinessItem
     * @return
     */
    public static RomMultidimensionalDataItem getMultidimensionalDataItem(
            final RomDataDefinition romDataDefinition,
            final RomBusinessItem romBusinessItem) {
        RomMultidimensionalDataItem result = null;
        // Same matching rule as getRelationalDataItem, but only over multidimensional items.
        if (romBusinessItem instanceof RomMultidimensionalDataItem) {
            result = (RomMultidimensionalDataItem) romBusinessItem;
        } else {
            final String searchBusinessItemName = romBusinessItem.getReference();
            final List<RomBusinessItemsContentInterface> romBusinessItemsContentList = romDataDefinition.getBusinessItems()
                    .getBusinessItemsContentList();
            if (romBusinessItemsContentList == null || searchBusinessItemName == null) {
                return result;
            }
            for (final RomBusinessItemsContentInterface businessItemsContent : romBusinessItemsContentList) {
                if ((Object) businessItemsContent instanceof RomMultidimensionalDataItem) {
                    final String relationalDataItemName = ((RomMultidimensionalDataItem) (Object) businessItemsContent)
                            .getName();
                    // The comparison is exact and case-sensitive, and the first match wins.
                    if (searchBusinessItemName.equals(relationalDataItemName)) {
                        result = (RomMultidimensionalDataItem) (Object) businessItemsContent;
                        return result;
                    }
                }
            }
        }
        return result;
    }

    public static RomDataItem getRomDataItem(final RomDataDefinition romDataDefinition,
            final RomBusinessItem romBusinessItem) {
        /***
         * If we have a RomBusinessItem, the only thing we really know about it is that its
         * identifier corresponds to an underlying data item, which could be relational,
         * multidimensional, or plain data item. The base object may provide the RomDataItem;
         * otherwise it is resolved from the underlying reference.
         */
        RomDataItem result = null;
        // Resolution order: the item itself when it is a data item, then a resolved base object,
        // then a lookup by the base identifier in the data source folders, and last a match by
        // reference to a relational item.
        if (romBusinessItem instanceof RomDataItem) {
            result = (RomDataItem) romBusinessItem;
            return result;
        }
        if (romBusinessItem instanceof RomRelationalDataItem) {
            final RomBusinessItem baseObject = ((RomRelationalDataItem) romBusinessItem).getBaseObject();
            if (baseObject instanceof RomDataItem) {
                return (RomDataItem) baseObject;
            }
            // When the base object is not resolved, the base identifier string is searched through
            // the folder tree instead.
            final String dataItemIdentifer = ((RomRelationalDataItem) romBusinessItem).getBase();
            return getRomDataItem(romDataDefinition, dataItemIdentifer);
        }
        if (romBusinessItem instanceof RomMultidimensionalDataItem) {
            final RomBusinessItem baseObject = ((RomMultidimensionalDataItem) romBusinessItem).getBaseObject();
            if (baseObject instanceof RomDataItem) {
                return (RomDataItem) baseObject;
            }
            final String dataItemIdentifer = ((RomMultidimensionalDataItem) romBusinessItem).getBase();
            return getRomDataItem(romDataDefinition, dataItemIdentifer);
        }

        // A generic business item is matched by reference to a relational item, and resolution
        // then recurses with that match.
        final RomRelationalDataItem romRelationalDataItem = getRelationalDataItem(romDataDefinition,
                romBusinessItem);
        if (romRelationalDataItem == null) {
            return null;
        }
        return getRomDataItem(romDataDefinition, romRelationalDataItem);
    }

    /**
     * Depth-first search through nested folders. Items directly in a folder are checked in order,
     * and a subfolder is searched fully when it is reached. The first exact, case-sensitive name
     * match is returned.
     */
    public static RomDataItem getRomDataItem(
            final RomBusinessItemFolder romBusinessItemFolder,
            final String dataItemIdentifier) {
        /*
         * Traverse the folder structure and find a data item that matches the identifier.
         */
        RomDataItem result = null;
        if (romBusinessItemFolder != null) {
            final List<RomBusinessItemFolderContentInterface> businessFolderItems = romBusinessItemFolder
                    .getBusinessItemFolderContentList();
            if (businessFolderItems != null) {
                for (final RomBusinessItemFolderContentInterface romBusinessItemFolderContent : businessFolderItems) {
                    if ((Object) romBusinessItemFolderContent instanceof RomDataItem) {
                        final RomDataItem romDataItem = (RomDataItem) (Object) romBusinessItemFolderContent;
                        final String romDataItemName = romDataItem.getName();
                        // Items with a null name never match, and a null identifier matches
                        // nothing.
                        if (romDataItemName != null && romDataItemName.equals(dataItemIdentifier)) {
                            return romDataItem;
                        }

                    } else if ((Object) romBusinessItemFolderContent instanceof RomBusinessItemFolder) {
                        // A miss in the subfolder returns null, and the scan of this folder
                        // continues.
                        result = getRomDataItem((RomBusinessItemFolder) (Object) romBusinessItemFolderContent, dataItemIdentifier);
                        if (result != null)
                            return result;
                    }
                }
            }

        }
        return result;
    }

    public static RomDataItem getRomDataItem(final RomDataDefinition romDataDefinition,
            final String dataItemIdentifier) {
        // Get the datasource, get the business item folder, traverse folders until data item is
        // found
        // that contains this name.
        RomDataItem result = null;
        // romDataDefinition must be non-null. A data source without a folder gives null through
        // the null-folder check.
        final RomDataSource romDataSource = romDataDefinition.getDataSource();
        if (romDataSource != null) {
            final RomBusinessItemFolder romBusinessItemFolder = romDataSource.getBusinessItemFolder();
            result = getRomDataItem(romBusinessItemFolder, dataItemIdentifier);
        }
        return result;
    }

    /**
     * Returns null when the definition has no axes. The caller must handle null, not an empty
     * list.
     */
    public static final List<RomAxis> getRomAxisList(final RomDataDefinition romDataDefinition) {
        List<RomAxis> romAxisList = null;
        final RomAxes romAxes = getRomAxes(romDataDefinition);
        if (romAxes != null) {
            romAxisList = romAxes.getAxisList();
        }
        return romAxisList;
    }

    /**
     * Only the first query is consulted. A relational query takes precedence over a
     * multidimensional one.
     */
    public static final RomAxes getRomAxes(final RomDataDefinition romDataDefinition) {
        if (romDataDefinition != null) {
            if (romDataDefinition.getRelationalQueryList() != null
                    && romDataDefinition.getRelationalQueryList().size() > 0) {
                final RomRelationalQuery query = romDataDefinition.getRelationalQueryList().get(0);
                return query.getAxes();
            } else if (romDataDefinition.getMultidimensionalQueryList() != null
                    && romDataDefinition.getMultidimensionalQueryList().size() > 0) {
                final RomMultidimensionalQuery multdimensionalQuery = romDataDefinition
                        .getMultidimensionalQueryList().get(0);
                return multdimensionalQuery.getAxes();
            }
        }
        return null;
    }

    /**
     * Both query kinds are checked in turn. When both exist, the multidimensional query's answer
     * overrides the relational one.
     */
    public static boolean isDetail(final RomDataDefinition romDataDefinition) {
        boolean result = false;
        if (romDataDefinition != null) {
            final List<RomRelationalQuery> relationalQueryList = romDataDefinition.getRelationalQueryList();
            if (relationalQueryList != null && relationalQueryList.size() > 0) {
                final RomRelationalQuery relationalquery = relationalQueryList.get(0);
                if (relationalquery != null) {
                    result = relationalquery.isDetail();
                }
            }
            final List<RomMultidimensionalQuery> multidimensionalQueryList = romDataDefinition.getMultidimensionalQueryList();
            if (multidimensionalQueryList != null && multidimensionalQueryList.size() > 0) {
                final RomMultidimensionalQuery multidimensional = multidimensionalQueryList.get(0);
                if (multidimensional != null) {
                    result = multidimensional.isDetail();
                }
            }
        }
        return result;
    }

    /**
     * Only the "column" and "row" axis types count as visible. A null type gives false, but a null
     * axis is not allowed.
     */
    public static final boolean isAxisVisible(final RomAxis axis) {
        boolean result = false;
        if ("column".equals(axis.getType())) {
            result = true;
        } else if ("row".equals(axis.getType())) {
            result = true;
        }
        return result;
    }

    /**
     * Strips trailing whitespace only. Null gives "". Input that was non-empty but all whitespace
     * gives a single space, so it never collapses to empty. Examples: "ab  " gives "ab", and "   "
     * gives " ".
     */
    public static String rightTrim(String source) {
        String result = "";
        if (source != null) {
            final int startLength = source.length();
            result = source.replaceAll("\\s+$", "");
            if (result.length() < 1 && startLength > 0) {
                result = " ";
            }
        }
        return result;
    }

    public static List<CalculatedColumn> getAllCalculatedColumnsFromQueryDataElementList(
            final List<QueryDataElement> queryDataElementList) {
        // Duplicates are kept and no ordering is applied. Callers that need unique, ordered
        // columns merge and sort afterwards.
        final List<CalculatedColumn> calculatedColumnList = new ArrayList<CalculatedColumn>();
        if (queryDataElementList != null) {
            for (final QueryDataElement queryDataElement : queryDataElementList) {
                if (queryDataElement.hasCalculatedColumn()) { // if there is an expression
                    // present in any ordinal place
                    // then add it.
                    calculatedColumnList.addAll(queryDataElement.getCalculatedColumnList());
                }
            }
        }
        return calculatedColumnList;
    }

    public static List<CalculatedColumn> getAllCalculatedColumnsFromNamedColumnList(
            final List<NamedColumnInterface> referencedColumnList) {
        final List<CalculatedColumn> calculatedColumnList = new ArrayList<CalculatedColumn>();
        if (referencedColumnList != null) {
            for (final NamedColumnInterface referencedColumn : referencedColumnList) {
                if (referencedColumn.hasCalculatedColumn()) { // if there is an expression present
                    // in any ordinal place
                    // then add it.
                    calculatedColumnList.addAll(referencedColumn.getCalculatedColumnList());
                }
            }
        }
        return calculatedColumnList;
    }

    /**
     * given a list of query data elements and a list of 'referenced columns' that could be used to
     * filter data, creates a sorted list of calculated columns that contain all of the computing
     * expression elements. It is possible that the list is empty if no such expressions are
     * necessary.
     * 
     * @param queryDataElementList
     * @param refererencedColumnList
     * @return
     */
    public static List<CalculatedColumn> getAllCalculatedColumns(
            final List<QueryDataElement> queryDataElementList,
            final List<NamedColumnInterface> refererencedColumnList) {
        // Element calculations come first and referenced ones after. When names collide the first
        // one wins, and the merged list is sorted for computation.
        List<CalculatedColumn> calculatedColumnList = getAllCalculatedColumnsFromQueryDataElementList(queryDataElementList);
        final List<CalculatedColumn> referencedCalculatedColumnList = getAllCalculatedColumnsFromNamedColumnList(refererencedColumnList);
        calculatedColumnList = mergeCalculatedColumnsLosingDuplicates(calculatedColumnList, referencedCalculatedColumnList);
        return calculatedColumnList;
    }

    /**
     * Returns the first non-null column whose referenced calculations are all in
     * alreadyDefinedList.
     */
    public static int findIndexOfCalculatedColumnThatReferencesOnlyExistingDefinitions(
            final List<CalculatedColumn> searchCalculatedColumnList,
            final List<CalculatedColumn> alreadyDefinedList) {
        // When no column qualifies, including an empty search list, the result is 0, the same as a
        // match at the first index.
        int result = 0;
        // loop runs over the entire 'unused list', looks for a calculation who's
        // pass through references are 'already defined'.
        for (int searchIndex = 0; searchIndex < searchCalculatedColumnList.size(); searchIndex++) {
            final CalculatedColumn testColumn = searchCalculatedColumnList.get(searchIndex);
            if (testColumn == null)
                continue;
            final List<String> otherReferredToColumnList = testColumn.getOtherCalculatedColumnsReferredTo();
            boolean allOtherColumnsDefined = true;
            // so if any of those are still undefined, then this is not the guy we are looking
            // for.
            for (final String otherColumnIdentifier : otherReferredToColumnList) {
                if (isColumnDefinedAlready(otherColumnIdentifier, alreadyDefinedList)) {
                } else {
                    allOtherColumnsDefined = false;
                }
            }
            // if we get here and the flag still hasn't been cleared, every reference is
            // already defined.
            if (allOtherColumnsDefined)
                return searchIndex;
        }
        return result;
    }

    public static boolean isColumnDefinedAlready(final String columnName,
            final List<CalculatedColumn> alreadyDefinedList) {
        // Null entries are skipped. The name match uses EqualsUtil, so a null name can match a
        // column with a null name.
        for (final CalculatedColumn alreadyDefinedColumn : alreadyDefinedList) {
            if (alreadyDefinedColumn == null) {
                continue;
            }
            if (EqualsUtil.areEquals(alreadyDefinedColumn.getName(), columnName)) {
                return true;
            }
        }
        return false;
    }

    public static List<CalculatedColumn> rearrangeCalculatedColumnListSoSASCanComputeCorrectly(
            final List<CalculatedColumn> calculatedColumnList) {
        // Sorting is delegated to IDependent.sortDependentList, and the result replaces the input
        // order.
        List<CalculatedColumn> newCalculatedColumnList = IDependent.sortDependentList(calculatedColumnList);
        return newCalculatedColumnList;
    }

    public static boolean listContainsCalculatedColumn(
            final List<CalculatedColumn> masterCalculatedColumnList,
            final CalculatedColumn calculatedColumn) {
        boolean result = false;
        // A null list or a null column gives false. Identity is by name only, so two different
        // objects with the same name count as present.
        if (masterCalculatedColumnList != null && calculatedColumn != null) {
            for (final CalculatedColumn testColumn : masterCalculatedColumnList) {
                if (testColumn != null && EqualsUtil.areEquals(testColumn.getName(), calculatedColumn.getName()))
                    return true;
            }
        }
        return result;
    }

    /**
     * Both lists must be non-null. When a name appears in both, the master entry is kept, and the
     * result is sorted for computation.
     */
    public static List<CalculatedColumn> mergeCalculatedColumnsLosingDuplicates(
            final List<CalculatedColumn> masterCalculatedColumnList,
            final List<CalculatedColumn> childCalculatedColumnList) {
        List<CalculatedColumn> calculatedColumnList = new ArrayList<CalculatedColumn>();
        for (final CalculatedColumn calculatedColumn : masterCalculatedColumnList) {
            if (listContainsCalculatedColumn(calculatedColumnList, calculatedColumn)) {
            } else
                calculatedColumnList.add(calculatedColumn);
        }
        for (final CalculatedColumn calculatedColumn : childCalculatedColumnList) {
            if (listContainsCalculatedColumn(calculatedColumnList, calculatedColumn)) {
            } else
                calculatedColumnList.add(calculatedColumn);
        }
        calculatedColumnList = rearrangeCalculatedColumnListSoSASCanComputeCorrectly(calculatedColumnList);
        return calculatedColumnList;
    }

    /**
     * Returns the distinct names of the given calculated columns, in list order.
     * 
     * @param calculatedColumnList
     * @return
     */
    public static String[] getComputedColumnNamesFromCalculatedColumnList(
            final List<CalculatedColumn> calculatedColumnList) {
        // LinkedHashSet keeps the first-seen order and drops repeated names. Entries must not be
        // null.
        final Set<String> setOfComputedColumns = new LinkedHashSet<String>();
        if (calculatedColumnList != null) {
            for (final CalculatedColumn calculatedColumn : calculatedColumnList) {
                setOfComputedColumns.add(calculatedColumn.getName());
            }
        }
        return setOfComputedColumns.toArray(new String[setOfComputedColumns.size()]);
    }

    public static boolean areComputedColumnsUsed(final List<QueryDataElement> queryDataElementList,
            final List<NamedColumnInterface> referencedColumnList) {
        boolean returnValue = false;
        // True when at least one calculated column exists among the elements or the referenced
        // columns, whether or not the query uses it.
        final String[] computedColumnNameArray = getComputedColumnNames(queryDataElementList,
                referencedColumnList);
        if (computedColumnNameArray != null && computedColumnNameArray.length > 0) {
            returnValue = true;
        }
        return returnValue;
    }

    public static String[] getComputedColumnNames(final List<QueryDataElement> queryDataElementList,
            final List<NamedColumnInterface> referencedColumnList) {
        // Names come out in compute order, and duplicate names were already removed by the merge.
        final List<String> listOfComputedColumns = new ArrayList<String>();
        List<CalculatedColumn> calculatedColumnList = getAllCalculatedColumns(queryDataElementList,
                referencedColumnList);
        calculatedColumnList = rearrangeCalculatedColumnListSoSASCanComputeCorrectly(calculatedColumnList);
        if (calculatedColumnList != null) {
            for (final CalculatedColumn calculatedColumn : calculatedColumnList) {
                listOfComputedColumns.add(calculatedColumn.getName());
            }
        }
        return listOfComputedColumns.toArray(new String[listOfComputedColumns.size()]);
    }

    public static String getComputedColumnExpressionString(final List<QueryDataElement> queryDataElementList,
            final List<NamedColumnInterface> referencedColumnList) {
        final StringBuilder expressionSet = new StringBuilder();
        List<CalculatedColumn> calculatedColumnList = getAllCalculatedColumns(queryDataElementList,
                referencedColumnList);
        // The list is already sorted by getAllCalculatedColumns. The string builder below dedupes
        // and sorts it again.
        calculatedColumnList = rearrangeCalculatedColumnListSoSASCanComputeCorrectly(calculatedColumnList);
        expressionSet.append(getComputedColumnExpressionStringFromCalculatedColumns(calculatedColumnList));
        return expressionSet.toString();
    }

    // For visible labels, useful for finding summary and pass through items.
    public static NamedColumnInterface getFirstVisibleNamedColumnWithIdentifier(final String identifier,
            final List<NamedColumnInterface> namedColumnList) {
        // A measure matches on its name alone. A category must have a column usage, and then
        // matches on its hierarchy name before its own name. Category visibility itself is not
        // checked here.
        if (namedColumnList != null) {
            for (final NamedColumnInterface namedColumn : namedColumnList) {
                if (namedColumn instanceof MeasureColumn) {
                    final MeasureColumn measureColumn = (MeasureColumn) namedColumn;
                    if (measureColumn != null && EqualsUtil.areEquals(measureColumn.getName(), identifier))
                        return namedColumn;
                }
                if (namedColumn instanceof CategoryColumn) {
                    final CategoryColumn categoryColumn = (CategoryColumn) namedColumn;
                    final ColumnUsage columnUsage = categoryColumn.getColumnUsage();
                    if (columnUsage != null) {
                        final Hierarchy hierarchy = categoryColumn.getHierarchy();
                        if (hierarchy != null && EqualsUtil.areEquals(hierarchy.getName(), identifier))
                            return namedColumn;
                        if (EqualsUtil.areEquals(categoryColumn.getName(), identifier))
                            return namedColumn;
                    }
                }
            }
        }
        return null;
    }

    // For visible labels, useful for finding summary and pass through items.
    public static QueryDataElement getFirstVisibleQueryDataElementWithIdentifier(final String identifier,
            final List<QueryDataElement> QueryDataElementList) {
        if (QueryDataElementList != null) {
            for (final QueryDataElement queryDataElement : QueryDataElementList) {
                final MeasureColumn measureColumn = queryDataElement.getMeasureColumn();
                if (measureColumn != null && EqualsUtil.areEquals(measureColumn.getName(), identifier))
                    return queryDataElement;
                final CategoryColumn categoryColumn = queryDataElement.getCategoryColumn();
                if (categoryColumn != null) {
                    final ColumnUsage columnUsage = categoryColumn.getColumnUsage();
                    if (columnUsage != null && columnUsage.isVisible()) {
                        final Hierarchy hierarchy = categoryColumn.getHierarchy();
                        if (hierarchy != null && EqualsUtil.areEquals(hierarchy.getName(), identifier))
                            return queryDataElement;
                        if (EqualsUtil.areEquals(categoryColumn.getName(), identifier))
                            return queryDataElement;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Same matching as the visible variant, but category usage and visibility are ignored.
     */
    public static QueryDataElement getFirstVisibleOrHiddenQueryDataElementWithIdentifier(final String identifier,
            final List<QueryDataElement> QueryDataElementList) {
        if (QueryDataElementList != null) {
            for (final QueryDataElement queryDataElement : QueryDataElementList) {
                final MeasureColumn measureColumn = queryDataElement.getMeasureColumn();
                if (measureColumn != null && EqualsUtil.areEquals(measureColumn.getName(), identifier))
                    return queryDataElement;
                final CategoryColumn categoryColumn = queryDataElement.getCategoryColumn();
                if (categoryColumn != null) {
                    final Hierarchy hierarchy = categoryColumn.getHierarchy();
                    if (hierarchy != null && EqualsUtil.areEquals(hierarchy.getName(), identifier))
                        return queryDataElement;
                    if (EqualsUtil.areEquals(categoryColumn.getName(), identifier))
                        return queryDataElement;
                }
            }
        }
        return null;
    }

    /**
     * Matches the binned column name of either a measure or a category. Visibility is not checked.
     */
    public static QueryDataElement getFirstVisibleQueryDataElementWithServerName(final String serverName,
            final List<QueryDataElement> QueryDataElementList) {
        if (QueryDataElementList != null) {
            for (final QueryDataElement queryDataElement : QueryDataElementList) {
                final MeasureColumn measureColumn = queryDataElement.getMeasureColumn();
                if (measureColumn != null) {
                    if (EqualsUtil.areEquals(measureColumn.getBinnedColumnName(), serverName))
                        return queryDataElement;
                }
                final CategoryColumn categoryColumn = queryDataElement.getCategoryColumn();
                if (categoryColumn != null) {
                    if (EqualsUtil.areEquals(categoryColumn.getBinnedColumnName(), serverName))
                        return queryDataElement;
                }
            }
        }
        return null;
    }

    public static String getServerColumnForVisibleIdentifier(final String identifier,
            final List<QueryDataElement> queryDataElementList) {
        // A null policy means categories resolve to their binned column name.
        final String serverNamedColumn = getServerColumnForVisibleIdentifier(identifier, queryDataElementList, null);
        return serverNamedColumn;
    }

    /**
     * Given an identifier and the input metadata, get the server column name for the named column.
     * This method allow you to request binned category columns on the client or the server based on
     * the caller's policy.
     * @param identifier
     * @param queryDataElementList
     * @param categoryBinPolicy
     * @return
     */
    public static String getServerColumnForVisibleIdentifier(final String identifier,
            final List<QueryDataElement> queryDataElementList, final GetColumnNameI categoryBinPolicy) {
        String serverNamedColumn = null;
        final QueryDataElement queryDataElement = getFirstVisibleQueryDataElementWithIdentifier(identifier,
                queryDataElementList);
        if (queryDataElement != null) {
            if (queryDataElement.getMeasureColumn() != null) {
                serverNamedColumn = queryDataElement.getMeasureColumn().getUnbinnedColumnName();
            } else if (queryDataElement.getCategoryColumn() != null) {
                final CategoryColumn categoryColumn = queryDataElement.getCategoryColumn();
                // The policy decides the category column name, for example whether it is binned on
                // the client or on the server. Measures always use their unbinned name.
                serverNamedColumn = (categoryBinPolicy == null ? categoryColumn.getBinnedColumnName()
                        : categoryBinPolicy.getColumnName(categoryColumn));
            }
        }
        return serverNamedColumn;
    }

    /**
     * method to add a unique computed expression string from a list of computable items.
     * 
     * @param calculatedColumnList
     * @return
     */
    public static String getComputedColumnExpressionString(
            final List<CalculatedColumn> calculatedColumnList) {
        return getComputedColumnExpressionString(calculatedColumnList, false);
    }
    
    /**
     * method to add a unique computed expression string from a list of computable items.
     * 
     * @param calculatedColumnList
     * @param removeSasCodeCalculations
     * @return
     */
    public static String getComputedColumnExpressionString(
            List<CalculatedColumn> calculatedColumnList,
            final boolean removeSasCodeCalculations) {
        final StringBuilder expressionSet = new StringBuilder();
        if (calculatedColumnList != null) {
            // Duplicates by name are dropped and the rest are sorted, so each definition precedes
            // its users in the emitted text.
            calculatedColumnList = orderComputedColumns(calculatedColumnList);
            expressionSet.append(getComputedColumnExpressionStringFromCalculatedColumns(calculatedColumnList, removeSasCodeCalculations));
        }
        return expressionSet.toString();
    }

    /**
     * A null list is returned as null.
     */
    public static List<CalculatedColumn> orderComputedColumns(List<CalculatedColumn> calculatedColumnList) {
        if (calculatedColumnList != null) {
            calculatedColumnList = mergeCalculatedColumnsLosingDuplicates(calculatedColumnList);
            calculatedColumnList = rearrangeCalculatedColumnListSoSASCanComputeCorrectly(calculatedColumnList);
        }
        return calculatedColumnList;
    }

    /**
     * Keeps the first column for each name and keeps the input order. The list must be non-null.
     */
    public static List<CalculatedColumn> mergeCalculatedColumnsLosingDuplicates(
            final List<CalculatedColumn> masterCalculatedColumnList) {
        final List<CalculatedColumn> calculatedColumnList = new ArrayList<CalculatedColumn>();
        for (final CalculatedColumn calculatedColumn : masterCalculatedColumnList) {
            if (listContainsCalculatedColumn(calculatedColumnList, calculatedColumn)) {
            } else
                calculatedColumnList.add(calculatedColumn);
        }
        return calculatedColumnList;
    }

    public static String getComputedColumnExpressionStringFromCalculatedColumns(final List<CalculatedColumn> calculatedColumnList) {
        // This routes through the overload that dedupes and sorts first, so the text is emitted in
        // compute order even though the method name suggests a raw conversion.
        return getComputedColumnExpressionString(calculatedColumnList, false);
    }
    
    /**
     * The list must be non-null. Each column ends with ";\n" even when it has no expression, so
     * the output holds exactly one statement terminator per column.
     */
    public static String getComputedColumnExpressionStringFromCalculatedColumns(final List<CalculatedColumn> calculatedColumnList, boolean removeSasCodeCalculations) {
        final Set<String> sasCodeSeen = new LinkedHashSet<String>();
        final StringBuilder expressionSet = new StringBuilder();
        for (final CalculatedColumn calculatedColumn : calculatedColumnList) {
            // The SAS code for a given code name is emitted only once, before the first column
            // that uses that name. Later columns with the same code name reuse it.
            String sasCodeName = StringUtil.unencodeSingleQuoteString(calculatedColumn.getSasCodeName());
            // When removeSasCodeCalculations is set, no SAS code blocks are written, only the
            // expressions.
            if (!removeSasCodeCalculations && sasCodeName != null && !sasCodeSeen.contains(sasCodeName)) {
                String sasCode = StringUtil.unencodeSingleQuoteString(calculatedColumn.getSasCode());
                expressionSet.append(sasCode).append("\n");
                sasCodeSeen.add(sasCodeName);
            }
            
            if (calculatedColumn.hasExpression()) {
                expressionSet.append(calculatedColumn.getCalculatedColumnExpression());
            }
            expressionSet.append(";\n");
        }
        return expressionSet.toString();
    }

    /**
     * Convert the detailed information about a column along with all calculated columns used by
     * the requested column into a cache column.
     * @param filterColumn The column we are interested in filtering.
     * @param namedColumnList The master column list from the query data model (parent or child).
     * @return The column and calculations in a form suitable for the caching process. The column is
     * not categorical and its aggregation is sum.
     */
    public static CacheColumn convertFilterToCacheColumn(final NamedColumnInterface filterColumn,
            final List<NamedColumnInterface> namedColumnList) {
        // Returns null for a null filter column. Otherwise the column is always built as
        // non-categorical with sum aggregation, whatever the source column's own aggregation.
        CacheColumn cacheColumn = null;
        if (filterColumn != null) {
            cacheColumn = new CacheColumn();
            cacheColumn.setLabel(filterColumn.getLabel());
            cacheColumn.setColumnName(filterColumn.getUnbinnedColumnName());
            cacheColumn.setFormat(filterColumn.getFormatToApplyOnServer());
            cacheColumn.setPortableFormat(filterColumn.getFormatToApplyByClient());
            final List<String> dataIdentifiersOfInterestList = new ArrayList<String>();
            dataIdentifiersOfInterestList.add(filterColumn.getName());
            // The calculations used are those of the filter column plus everything they depend on
            // within namedColumnList.
            final SubsetCalculatedColumns subsetCalculatedColumns = getSubsetCalculatedColumns(
                    dataIdentifiersOfInterestList, namedColumnList);
            cacheColumn.setIsCategorical(false);
            cacheColumn.setAggregation("sum");
            cacheColumn.setUsedCalculatedColumnsList(subsetCalculatedColumns.getAllUsedCalculatedColumnsList());
            cacheColumn.setDependentColumns(filterColumn.getExternalColumnReferencesThisRefersTo());
        }
        return cacheColumn;
    }

    /**
     * @param name of calculated column
     * @param entireCalculatedColumnListToSearch -- should contain calculations we are looking for
     * @return the calculation or null
     */
    public static CalculatedColumn getCalculatedColumnWithName(final String name,
            final List<CalculatedColumn> entireCalculatedColumnListToSearch) {
        // The match uses EqualsUtil and is case-sensitive. The list and its entries must be
        // non-null.
        for (final CalculatedColumn calculatedColumn : entireCalculatedColumnListToSearch) {
            // TODO - not sure if the name could ever be in upper case... if so we
            // need to check both.
            if (EqualsUtil.areEquals(calculatedColumn.getName(), name)) {
                return calculatedColumn;
            }
        }
        return null;
    }

    /**
     * Method to get the subset of calculated columns that are required for a subset of elements
     * requested by a user.
     * @param dataIdentifiersOfInterestList The identifiers for the columns we are attempting to get
     * and that may potentially refer to calculated columns that depend on other columns.
     * @param queryDataElementList List of relational query column items.
     * @param refererencedColumnList Additional columns, such as the child filter columns requested.
     * @return
     */
    public static SubsetCalculatedColumns getSubsetCalculatedColumns(
            final List<String> dataIdentifiersOfInterestList,
            final List<QueryDataElement> queryDataElementList,
            final List<NamedColumnInterface> refererencedColumnList) {
        // Both lists must be non-null. Element columns are searched before referenced columns.
        final List<NamedColumnInterface> namedColumnList = new ArrayList<NamedColumnInterface>();
        for (final QueryDataElement queryDataElement : queryDataElementList) {
            namedColumnList.add(queryDataElement.getNamedColumn());
        }
        namedColumnList.addAll(refererencedColumnList);
        return getSubsetCalculatedColumns(dataIdentifiersOfInterestList, namedColumnList);
    }

    /**
     * Method to get the subset of calculated columns that are required for a subset of elements
     * requested by a user.
     * @param dataIdentifiersOfInterestList The identifiers for the columns we are attempting to get
     * and that may potentially refer to calculated columns that depend on other columns.
     * @param namedColumnList The list of columns to search.
     * @return
     */
    public static SubsetCalculatedColumns getSubsetCalculatedColumns(
            final List<String> dataIdentifiersOfInterestList,
            final List<NamedColumnInterface> namedColumnList) {
        // gets potential set of columns - the concat of all columns
        final List<CalculatedColumn> allCalculatedColumnsList = getAllCalculatedColumnsFromNamedColumnList(namedColumnList);
        /*
         * For the columns that we were asked for, this gets the set of calculated columns that
         * were originally defined in the request. The call to get all the calculated columns to
         * evaluate fills in the columns that are also needed; e.g. total is requested but is defined
         * with a calculation that depends on a different column. Here we include only those
         * requested, the other method includes all of the columns needed.
         */
        final List<CalculatedColumn> calculatedColumnsOfInterestList = new ArrayList<CalculatedColumn>();
        for (final NamedColumnInterface namedColumn : namedColumnList) {
            // for each column...
            // do we have a calculation identifier in the list we want?
            if (CollectionUtil.isIdentifierInListIgnoreCase(namedColumn.getName(), dataIdentifiersOfInterestList)) {
                // we have an identifier that matches one we want.
                final List<CalculatedColumn> qualifyingCalculatedColumnList = namedColumn.getCalculatedColumnList();
                for (final CalculatedColumn qualifyingCalculatedColumn : qualifyingCalculatedColumnList) {
                    // For only the calculatedColums that are required for the object that
                    // matched.
                    if (listContainsCalculatedColumn(calculatedColumnsOfInterestList, qualifyingCalculatedColumn)) {
                    } else {
                        calculatedColumnsOfInterestList.add(qualifyingCalculatedColumn);
                    }
                }
            }
        }
        // The subset holds only the requested calculations. The full result adds every calculation
        // they reach through references.
        final List<CalculatedColumn> allUsedCalculatedColumnsList = recursivelyGetAllCalculatedColumnsDependentOnColumns(
                calculatedColumnsOfInterestList, allCalculatedColumnsList);
        return new SubsetCalculatedColumns(calculatedColumnsOfInterestList, allUsedCalculatedColumnsList);
    }

    /**
     * given a list of calculated columns you need and a list of all extant calculations, return a
     * list that contains the needed columns plus every extant calculation they depend on, directly
     * or indirectly. So e.g., if we have defined
     * 
     * t <- q + r; u <- t * 2; v <- u*u
     * 
     * and the input list is v, the result contains v, u and t.
     * 
     * @param calculatedColumnsWeNeedList
     * @param entireCalculatedColumnListToSearch
     * @return
     */
    public static List<CalculatedColumn> recursivelyGetAllCalculatedColumnsDependentOnColumns(
            final List<CalculatedColumn> calculatedColumnsWeNeedList,
            final List<CalculatedColumn> entireCalculatedColumnListToSearch) {
        // Start from a copy of the needed list and add the referenced calculations to it.
        final List<CalculatedColumn> accumulatedUsedCalculatedColumns = new ArrayList<CalculatedColumn>();
        accumulatedUsedCalculatedColumns.addAll(calculatedColumnsWeNeedList);
        // A convenience so that we don't have to search the list a gajillion times.
        final Set<String> calculatedColumnsExaminedSet = new LinkedHashSet<String>();
        for (final CalculatedColumn calculatedColumn : calculatedColumnsWeNeedList) {
            final String name = calculatedColumn.getName();
            calculatedColumnsExaminedSet.add(name);
        }
        boolean continueSearching = false;
        // iterate over the calc expressions of each
        // calcCol and fill in the references.
        for (final CalculatedColumn calculatedColumn : calculatedColumnsWeNeedList) {
            // for each 'otherCalculationReferredTo
            final List<String> otherCalculatedColumnsReferredToList = calculatedColumn.getOtherCalculatedColumnsReferredTo();
            // References that resolve to no known calculation are ignored rather than reported.
            for (final String otherCalculatedColumnName : otherCalculatedColumnsReferredToList) {
                // if we have this item in our list, add it.
                final CalculatedColumn otherCalculatedColumn = QueryRunnerHelper.getCalculatedColumnWithName(
                        otherCalculatedColumnName, entireCalculatedColumnListToSearch);
                if (otherCalculatedColumn != null
                        && !calculatedColumnsExaminedSet.contains(otherCalculatedColumn.getName())) {
                    accumulatedUsedCalculatedColumns.add(otherCalculatedColumn);
                    calculatedColumnsExaminedSet.add(otherCalculatedColumn.getName());
                    continueSearching = true;
                }
            }
        }
        // stop recursion once no new referenced calculations were added.
        final List<CalculatedColumn> returnValueList = (continueSearching) ? recursivelyGetAllCalculatedColumnsDependentOnColumns(
                accumulatedUsedCalculatedColumns, entireCalculatedColumnListToSearch)
                : accumulatedUsedCalculatedColumns;
        return returnValueList;
    }

    /**
     * Based on an input set of columns, return a cache column object that contains the column name,
     * the calculations used by the column and the names of columns it refers to.
     * @param identifier
     * @param namedColumnList The input list of columns.
     * @param categoryBinPolicy
     * @return The cache column.
     */
    public static CacheColumn getCacheColumnForVisibleIdentifier(final String identifier,
            final List<NamedColumnInterface> namedColumnList,
            final GetColumnNameI categoryBinPolicy) {
        // Returns null when no column matches the identifier. A matching measure takes its applied
        // aggregation and unbinned name. A matching category takes the name from the policy, or
        // its binned name when there is no policy, plus its type and a data length.
        String serverNamedColumn = null;
        CacheColumn cacheColumn = null;
        boolean isCategorical = false;
        final NamedColumnInterface namedColumn = getFirstVisibleNamedColumnWithIdentifier(identifier,
                namedColumnList);
        if (namedColumn != null) {
            cacheColumn = new CacheColumn();
            cacheColumn.setLabel(namedColumn.getLabel());
            cacheColumn.setPortableFormat(namedColumn.getFormatToApplyByClient());
            cacheColumn.setFormat(namedColumn.getFormatToApplyOnServer());
            if (namedColumn instanceof MeasureColumn) {
                final MeasureColumn measureColumn = (MeasureColumn) namedColumn;
                cacheColumn.setAggregation(measureColumn.getAppliedAggregation());
                serverNamedColumn = measureColumn.getUnbinnedColumnName();
                isCategorical = false;
            } else if (namedColumn instanceof CategoryColumn) {
                final CategoryColumn categoryColumn = (CategoryColumn) namedColumn;
                serverNamedColumn = (categoryBinPolicy == null ? namedColumn.getBinnedColumnName()
                        : categoryBinPolicy.getColumnName(categoryColumn));
                isCategorical = true;
                cacheColumn.setDataType(categoryColumn.getDataType());
                final String mixedFormat = categoryColumn.getFormat();
                // When the format gives a width of 0, the column's own defined length is used
                // instead. An undefined length leaves the width at 0.
                int formatWidth = FormatUtil.getWidthOfFormat(mixedFormat);
                if (formatWidth == 0 && !(categoryColumn.getColumnLength() instanceof NumberUndefined)) {
                    formatWidth = categoryColumn.getColumnLength().intValue();
                }
                cacheColumn.setDataLength(formatWidth);
            }
            final List<String> dataIdentifiersOfInterestList = new ArrayList<String>();
            // The matched column's name, not the identifier passed in, selects the calculations.
            // This matters when the match was made through the hierarchy name.
            dataIdentifiersOfInterestList.add(namedColumn.getName());
            final SubsetCalculatedColumns subsetCalculatedColumns = getSubsetCalculatedColumns(
                    dataIdentifiersOfInterestList, namedColumnList);
            cacheColumn.setIsCategorical(isCategorical);
            cacheColumn.setUsedCalculatedColumnsList(subsetCalculatedColumns.getAllUsedCalculatedColumnsList());
            cacheColumn.setColumnName(serverNamedColumn);
            cacheColumn.setDependentColumns(namedColumn.getExternalColumnReferencesThisRefersTo());
        }
        return cacheColumn;
    }

    /**
     * Based on an input column, return a cache column object that contains the column name and the
     * names of columns it refers to.
     * @param namedColumn -- The input column.
     * @param categoryBinPolicy
     * @return The cache column.
     */
    public static CacheColumn getCacheColumnForNamedColumn(final NamedColumnInterface namedColumn,
            final GetColumnNameI categoryBinPolicy) {
        // Same as getCacheColumnForVisibleIdentifier but without used calculations. The data
        // length comes only from the format width, with no fallback to the column length.
        String serverNamedColumn = null;
        CacheColumn cacheColumn = null;
        boolean isCategorical = false;
        if (namedColumn != null) {
            cacheColumn = new CacheColumn();
            cacheColumn.setLabel(namedColumn.getLabel());
            cacheColumn.setPortableFormat(namedColumn.getFormatToApplyByClient());
            cacheColumn.setFormat(namedColumn.getFormatToApplyOnServer());
            if (namedColumn instanceof MeasureColumn) {
                final MeasureColumn measureColumn = (MeasureColumn) namedColumn;
                cacheColumn.setAggregation(measureColumn.getAppliedAggregation());
                serverNamedColumn = namedColumn.getUnbinnedColumnName();
                isCategorical = false;
            } else if (namedColumn instanceof CategoryColumn) {
                final CategoryColumn categoryColumn = (CategoryColumn) namedColumn;
                serverNamedColumn = (categoryBinPolicy == null ? namedColumn.getBinnedColumnName()
                        : categoryBinPolicy.getColumnName(categoryColumn));
                isCategorical = true;
                cacheColumn.setDataType(categoryColumn.getDataType());
                final String mixedFormat = categoryColumn.getFormat();
                final int formatWidth = FormatUtil.getWidthOfFormat(mixedFormat);
                cacheColumn.setDataLength(formatWidth);
            }
            cacheColumn.setIsCategorical(isCategorical);
            cacheColumn.setColumnName(serverNamedColumn);
            cacheColumn.setDependentColumns(namedColumn.getExternalColumnReferencesThisRefersTo());
        }
        return cacheColumn;
    }
}
