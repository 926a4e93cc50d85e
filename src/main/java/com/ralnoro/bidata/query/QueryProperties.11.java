package com.ralnoro.bidata.query;
import com.ralnoro.bidata.error.DataErrorHandler;
import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.query.Measure.MeasureColumn;
import com.ralnoro.bidata.query.datastep.DataStepOperandInterface;
import com.ralnoro.bidata.query.datastep.DataStepOperation;
import com.ralnoro.bidata.query.datastep.DataStepOperators;
import com.ralnoro.bidata.query.datastep.DataSteps;
import com.ralnoro.bidata.query.procedural.AxisSortInstantiatorInterface;
import com.ralnoro.bidata.query.procedural.EmptyProceduralQueryDefinition;
import com.ralnoro.bidata.query.procedural.ProceduralQueryDefinitionInterface;
import com.ralnoro.bidata.query.sort.AxisSortDefinition;
import com.ralnoro.bidata.query.sort.DataItemSortDefinition;
import com.ralnoro.bidata.query.sort.QuerySortDefinition;
import com.ralnoro.bidata.query.sort.SortHelper;
import com.ralnoro.bidata.util.EqualsUtil;
import com.ralnoro.bidata.util.Rom.RomUtil;
import com.ralnoro.bireport.models.rom.data.live.RomDataDefinition;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Holds the per-request query state: data steps, hierarchies, the procedural definition, the sort
 * definition and the total flags. Several traverse methods overwrite parts of this state, so the
 * order in which they are called matters.
 */
public class QueryProperties implements QueryPropertiesInterface {

    // data steps of this request
    private DataSteps _dataSteps = new DataSteps();
    private DataErrorHandlerInterface _dataErrorHandler = new DataErrorHandler();

    private RomDataDefinition _romDataDefinition;
    private List<Hierarchy> _hierarchyList = new ArrayList<Hierarchy>();
    private ProceduralQueryDefinitionInterface _proceduralQueryDefinition = new EmptyProceduralQueryDefinition();
    private QuerySortDefinition _sortDefinition = new QuerySortDefinition();

    private boolean _totalsOnBottom = true;
    private boolean _totalsRequestedByClient = false;
    private boolean _totalAreNotDuplicated = false;

    /**
     * Builds one level range per hierarchy from the current drill and expand steps. Page
     * hierarchies, and every hierarchy when onlyTotals is used, are pinned to the range 0..0.
     */
    public DataItemSetWithLevels generateHierarchyPermutationForStartDrillState() {
        DataItemSetWithLevels result = new DataItemSetWithLevels();

        for (Hierarchy hierarchy : _hierarchyList) {
            String identifier = hierarchy.getName();
            // Both depths come from the data steps for this hierarchy name, before any override
            // below.
            int highestNumericDepth = getDeepestExpansionOfDataItem(identifier);
            int lowestNumericDepth = getStartingDepthOfDrillOfDataItem(identifier);

            // hacky
            if (hierarchy.isOnPage() || _dataSteps.isOperatorUsed(DataStepOperators.onlyTotals)) {
                // depth 0 here, since this only generates an already existing query permutation,
                // not a new permutation
                highestNumericDepth = 0;
                lowestNumericDepth = 0;
            }

            // Never let the starting depth exceed the deepest expansion. If drilling starts at 2
            // and the deepest expansion is 1, both levels become 2, so the range is never
            // inverted.
            if (lowestNumericDepth > highestNumericDepth) {
                highestNumericDepth = lowestNumericDepth;
            }
            result.setHighestNumericLevel(identifier, highestNumericDepth);
            result.setLowestNumericLevel(identifier, lowestNumericDepth);
        }

        return result;
    }

    /**
     * Returns true if any multidimensional item's highest level equals some expand step depth plus
     * one. Null items and non-multidimensional items are skipped. An empty list gives false.
     */
    public boolean matchesExpandState(DataItemSetWithLevels dataItemSetWithLevels) {
        boolean result = false;
        List<DataItemWithLevel> dataItemWithLevelList = dataItemSetWithLevels.getListOfDataItemsWithLevels();
        for (DataItemWithLevel dataItemWithLevel : dataItemWithLevelList) {
            if (dataItemWithLevel != null) {
                if (RomUtil.isMultidimensionalDataItemOrHierarchy(dataItemWithLevel.getDataItemIdentifier(), _romDataDefinition)) {
                    List<DataStepOperation> expansionList = _dataSteps.getListOfOperationsMatchingOperatorAndDataItem(
                            DataStepOperators.expand, dataItemWithLevel.getDataItemIdentifier());
                    for (DataStepOperation dataStepOperation : expansionList) {
                        int expansionDepth = dataStepOperation.getOperationDepth();
                        // need to account for difference in conception of levels here!
                        // zero based is for user interface, e.g. what is exposed
                        // but one based is used internally
                        // so we have to add one
                        if (dataItemWithLevel.getHighestNumericLevel() == expansionDepth + 1) {
                            // The loops keep running after a match; a single match is enough for
                            // true.
                            result = true;
                        }
                    }
                }
            }
        }

        return result;
    }

    /**
     * Same rule as matchesExpandState, but it only looks at expandAll steps.
     */
    public boolean matchesExpandAllState(DataItemSetWithLevels dataItemSetWithLevels) {
        boolean result = false;
        List<DataItemWithLevel> dataItemWithLevelList = dataItemSetWithLevels.getListOfDataItemsWithLevels();
        for (DataItemWithLevel dataItemWithLevel : dataItemWithLevelList) {
            if (dataItemWithLevel != null) {
                if (RomUtil.isMultidimensionalDataItemOrHierarchy(dataItemWithLevel.getDataItemIdentifier(), _romDataDefinition)) {
                    List<DataStepOperation> expansionList = _dataSteps.getListOfOperationsMatchingOperatorAndDataItem(
                            DataStepOperators.expandAll, dataItemWithLevel.getDataItemIdentifier());
                    for (DataStepOperation dataStepOperation : expansionList) {
                        int expansionDepth = dataStepOperation.getOperationDepth();
                        // need to account for difference in conception of levels here!
                        // zero based is for user interface, e.g. what is exposed
                        // but one based is used internally
                        // so we have to add one
                        if (dataItemWithLevel.getHighestNumericLevel() == expansionDepth + 1) {
                            // One matching expandAll step on any item makes the result true.
                            result = true;
                        }
                    }
                }
            }
        }

        return result;
    }

    /**
     * Page hierarchies are left out. Null hierarchies, null column lists and null columns are
     * skipped, so the result can be empty but is never null.
     */
    public List<String> getListOfVisibleCategoryColumns() {
        List<String> result = new ArrayList<String>();

        for (Hierarchy hierarchy : _hierarchyList) {
            if (hierarchy != null && !hierarchy.isOnPage()) {
                List<CategoryColumn> categoryColumnList = hierarchy.getCategoryColumnLevelList();
                if (categoryColumnList != null) {
                    for (CategoryColumn categoryColumn : categoryColumnList) {
                        if (categoryColumn != null) {
                            result.add(categoryColumn.getName());
                        }
                    }
                }
            }
        }

        return result;
    }

    /**
     * Only hierarchies that are not on the page are kept, in list order.
     */
    public List<String> getListOfVisibleHierarchyDataItems() {
        List<String> result = new ArrayList<String>();

        for (Hierarchy hierarchy : _hierarchyList) {
            if (hierarchy != null && !hierarchy.isOnPage()) {
                result.add(hierarchy.getName());
            }
        }

        return result;
    }

    /**
     * Each prepend puts its step in front of the earlier ones. The final order is therefore
     * rowSubtotal, columnSubtotal, rowTotal, columnTotal, ahead of any existing steps. Changing
     * the order of these blocks changes the step order.
     */
    public void traverseRomToAddTotalAndSubtotalSteps(RomDataDefinition romDataDefinition, DataSteps dataSteps) {
        // add total, subtotal steps if necessary
        if (RomUtil.areColumnTotalsOn(romDataDefinition)) {
            DataStepOperation dataStepOperation = new DataStepOperation(DataStepOperators.columnTotal);
            dataSteps.prependDataStep(dataStepOperation);
        }

        if (RomUtil.areRowTotalsOn(romDataDefinition)) {
            DataStepOperation dataStepOperation = new DataStepOperation(DataStepOperators.rowTotal);
            dataSteps.prependDataStep(dataStepOperation);
        }

        if (RomUtil.areColumnSubtotalsOn(romDataDefinition)) {
            DataStepOperation dataStepOperation = new DataStepOperation(DataStepOperators.columnSubtotal);
            dataSteps.prependDataStep(dataStepOperation);
        }

        if (RomUtil.areRowSubtotalsOn(romDataDefinition)) {
            DataStepOperation dataStepOperation = new DataStepOperation(DataStepOperators.rowSubtotal);
            dataSteps.prependDataStep(dataStepOperation);
        }

        // This checks the whole step list after the prepends, so totals already present in the
        // incoming steps also set the flag. Nothing here ever sets it back to false.
        if (dataSteps.isOperatorUsed(DataStepOperators.columnTotal)) {
            _totalsRequestedByClient = true;
        }

        if (dataSteps.isOperatorUsed(DataStepOperators.rowTotal)) {
            _totalsRequestedByClient = true;
        }

        // Relational queries mark totals as possibly duplicated; every other query type marks them
        // as not duplicated. This is recomputed on every call.
        if (isRelationalQuery(romDataDefinition)) {
            _totalAreNotDuplicated = false;
        } else {
            _totalAreNotDuplicated = true;
        }
    }

    /**
     * True only when the query is multidimensional and the sorted identifier is a measure. In
     * every other case, including a null definition, it returns false.
     */
    public boolean isDataItemSortDefinitionOnRow(DataItemSortDefinition dataItemSortDefinition, RomDataDefinition romDataDefinition) {
        boolean result = false;

        if (isMultidimensionalQuery(romDataDefinition) && dataItemSortDefinition != null) {
            String identifier = dataItemSortDefinition.getIdentifier();
            if (isMeasure(identifier)) {
                return true;
            }
        }

        return result;
    }

    private List<DataStepOperators> getListOfSortItemAndMeasureSortItem() {
        List<DataStepOperators> dataStepsForSort = new ArrayList<DataStepOperators>();
        dataStepsForSort.add(DataStepOperators.sortItem);
        dataStepsForSort.add(DataStepOperators.measureSortItem);

        return dataStepsForSort;
    }

    /**
     * Replaces the whole sort definition with one column axis built from the given steps. Steps
     * are taken in the order returned, and null operations are skipped. With no matching steps the
     * column axis is still added, but it is empty.
     */
    private void setupRelationalSortFromDataSteps(DataSteps dataSteps, List<DataStepOperators> dataStepsForSortList) {
        _sortDefinition.clear();

        List<DataItemSortDefinition> dataItemSortDefinitionList = new ArrayList<DataItemSortDefinition>();
        List<DataStepOperation> dataStepOperationList = dataSteps.getListOfDataStepOperationsWithOperatorInList(
                dataStepsForSortList);

        // Relational sorts are always attached to the column axis.
        String axisType = "column";

        if (dataStepOperationList != null) {
            for (DataStepOperation dataStepOperation : dataStepOperationList) {
                if (dataStepOperation != null) {
                    String identifier = dataStepOperation.getDataItemIdentifier();
                    List<DataStepOperandInterface> operandList = dataStepOperation.getOperandList();

                    String direction = SortHelper.getDirectionFromOperandList(operandList);
                    // The sortOn value comes from the report definition for the raw identifier; it
                    // is not resolved to a drill level here.
                    String sortOn = RomUtil.getSortOnForIdentifier(identifier, _romDataDefinition);
                    boolean sortOnFormattedValue = SortHelper.getSortOnFormattedValue(sortOn);
                    boolean sortOnCustomValue = SortHelper.getSortOnCustomValue(sortOn);

                    DataItemSortDefinition dataItemSortDefinition = new DataItemSortDefinition(identifier, direction,
                            sortOnFormattedValue, sortOnCustomValue);

                    dataItemSortDefinitionList.add(dataItemSortDefinition);
                }
            }
        }

        AxisSortDefinition axisSortDefinition = new AxisSortDefinition(axisType, dataItemSortDefinitionList);
        _sortDefinition.addAxisSort(axisSortDefinition);
    }

    private boolean isHierarchyOnAxis(String identifier, String axisType) {
        List<Hierarchy> hierarchiesOnAxisList = getHierarchiesOnAxis(axisType);
        if (hierarchiesOnAxisList != null) {
            for (Hierarchy hierarchy : hierarchiesOnAxisList) {
                if (hierarchy != null && EqualsUtil.areEquals(hierarchy.getName(), identifier)) {
                    return true;
                }
            }
        }

        return false;
    }

    private boolean isMeasureOnAxis(String identifier, String axisType) {
        List<MeasureColumn> measuresOnAxisList = getMeasuresOnAxis(axisType);
        if (measuresOnAxisList != null) {
            for (MeasureColumn measureColumn : measuresOnAxisList) {
                if (measureColumn != null && EqualsUtil.areEquals(measureColumn.getName(), identifier)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * For a hierarchy, maps the identifier to the category column at the current drill depth. For
     * example, depth 1 over the levels [A, B, C] gives B. If the depth is negative, out of range
     * or the column is null, the identifier is returned unchanged.
     */
    private String getSortNameForIdentifierResolvingLevel(String identifier, DataSteps dataSteps) {
        String result = identifier;
        Hierarchy hierarchy = getHierarchy(identifier);
        if (hierarchy != null && dataSteps != null) {
            int drillDepth = dataSteps.getDrillDepth(identifier);
            List<CategoryColumn> categoryColumnList = hierarchy.getCategoryColumnLevelList();
            if (categoryColumnList != null && drillDepth >= 0 && drillDepth < categoryColumnList.size()) {
                CategoryColumn categoryColumn = categoryColumnList.get(drillDepth);
                if (categoryColumn != null) {
                    result = categoryColumn.getName();
                }
            }
        }

        return result;
    }

    private boolean getSortOnFormattedValue(String identifier, DataSteps dataSteps) {
        String sortIdentifier = getSortNameForIdentifierResolvingLevel(identifier, dataSteps);
        String sortOn = RomUtil.getSortOnForIdentifier(sortIdentifier, _romDataDefinition);
        return SortHelper.getSortOnFormattedValue(sortOn);
    }

    /**
     * Builds the sort for one axis. A measure sort is kept only if it resolves to this axis. A
     * hierarchy sort is kept only if the hierarchy sits on this axis.
     */
    private AxisSortDefinition getAxisSortDefinitionFromDataSteps(String axisType, DataSteps dataSteps,
            List<DataStepOperators> dataStepsForSortList) {
        List<DataItemSortDefinition> dataItemSortDefinitionList = new ArrayList<DataItemSortDefinition>();
        List<DataStepOperation> dataStepOperationList = dataSteps.getListOfDataStepOperationsWithOperatorInList(
                dataStepsForSortList);

        if (dataStepOperationList != null) {
            for (DataStepOperation dataStepOperation : dataStepOperationList) {
                if (dataStepOperation != null) {
                    final String identifier = dataStepOperation.getDataItemIdentifier();

                    // Where a measure sort attaches: a query that is not cross-axis always uses
                    // column. A cross-axis detail query uses the measure's own axis. A cross-axis
                    // non-detail query uses the opposite axis. Row is used when the measure is on
                    // neither axis.
                    if (isMeasure(identifier)) { // measure case
                        String axisSortIsAttachedTo = "column";
                        if (isCrossAxisQuery()) {
                            axisSortIsAttachedTo = "row";
                            if (isDetail()) {
                                if (isMeasureOnAxis(identifier, "column")) {
                                    axisSortIsAttachedTo = "column";
                                } else if (isMeasureOnAxis(identifier, "row")) {
                                    axisSortIsAttachedTo = "row";
                                }
                            } else {
                                if (isMeasureOnAxis(identifier, "column")) {
                                    axisSortIsAttachedTo = "row";
                                } else if (isMeasureOnAxis(identifier, "row")) {
                                    axisSortIsAttachedTo = "column";
                                }
                            }
                        }

                        if (EqualsUtil.areEquals(axisType, axisSortIsAttachedTo)) {
                            DataItemSortDefinition dataItemSortDefinition = SortHelper.constructMeasureDataItemSortDefinition(
                                    dataStepOperation, _dataErrorHandler);
                            // A null result from the helper is dropped rather than added.
                            if (dataItemSortDefinition != null) {
                                dataItemSortDefinitionList.add(dataItemSortDefinition);
                            }
                        }
                    } else if (isHierarchyOnAxis(identifier, axisType)) { // hierarchy case
                        if (RomUtil.isMultidimensionalDataItemOrHierarchy(identifier, _romDataDefinition)) { // olap
                                                                                                             // case
                            List<DataItemSortDefinition> hieryDataItemSortDefinitionList = SortHelper.constructDataItemSortDefinitions(
                                    new SortHelper.HierarchySortItemInterface() {
                                        @Override
                                        public String getReference() {
                                            return identifier;
                                        }

                                        @Override
                                        public String getSortOn() {
                                            // Multidimensional sortOn is resolved through the
                                            // report model interface below, so null is returned
                                            // here on purpose.
                                            return null; // since this is olap case and we look up
                                                         // this value elsewhere
                                        }

                                        @Override
                                        public String getSortDirection() {
                                            return SortHelper.getDirectionFromSortOperation(dataStepOperation);
                                        }

                                        @Override
                                        public SortHelper.HierarchySortLevelInterface getSortLevel(String name) {
                                            // Looks through the nested sortLevel steps for a level
                                            // with this name. The first match wins; null means the
                                            // level has no sort step.
                                            List<DataStepOperation> levelDataStepOperations = dataStepOperation
                                                    .recursivelyObtainListOfOperationsWithOperator(
                                                            DataStepOperators.sortLevel);
                                            for (DataStepOperation levelSortOperation : levelDataStepOperations) {
                                                if (levelSortOperation != null) {
                                                    if (EqualsUtil.areEquals(name,
                                                            levelSortOperation.getDataItemIdentifier())) {
                                                        return new SortHelper.HierarchySortLevelInterface() {
                                                            @Override
                                                            public String getSortOn() {
                                                                return null; // since this is olap
                                                                             // case and we look up
                                                                             // this value
                                                                             // elsewhere
                                                            }

                                                            @Override
                                                            public String getSortDirection() {
                                                                return SortHelper.getDirectionFromSortOperation(
                                                                        levelSortOperation);
                                                            }
                                                        };
                                                    }
                                                }
                                            }
                                            return null;
                                        }
                                    }, new SortHelper.ReportModelInterface() {
                                        @Override
                                        public List<String> getLevelDataItemIdentifiers(String hierarchyIdentifier) {
                                            return RomUtil.getLevelDataItemIdentifiers(hierarchyIdentifier,
                                                    _romDataDefinition);
                                        }

                                        @Override
                                        public String getSortOnForIdentifier(String levelIdentifier) {
                                            return RomUtil.getSortOnForIdentifier(levelIdentifier, _romDataDefinition);
                                        }
                                    });

                            dataItemSortDefinitionList.addAll(hieryDataItemSortDefinitionList);
                        } else { // relational case
                            List<DataStepOperandInterface> operandList = dataStepOperation.getOperandList();
                            // A relational hierarchy sort needs more than one operand; with fewer
                            // the step adds nothing.
                            if (operandList != null && operandList.size() > 1) {
                                String direction = SortHelper.getDirectionFromSortOperation(dataStepOperation);
                                boolean sortOnFormattedValue = true;
                                // The sort name and formatted flag use the column at the current
                                // drill level rather than the hierarchy name.
                                sortOnFormattedValue = getSortOnFormattedValue(identifier, dataSteps);
                                String sortIdentifier = getSortNameForIdentifierResolvingLevel(identifier, dataSteps);
                                boolean sortOnCustomValue = SortHelper.getSortOnCustomValue(identifier, dataSteps, this);

                                DataItemSortDefinition dataItemSortDefinition = new DataItemSortDefinition(
                                        sortIdentifier, direction, sortOnFormattedValue, sortOnCustomValue);

                                dataItemSortDefinitionList.add(dataItemSortDefinition);
                            }
                        }
                    }
                }
            }
        }

        AxisSortDefinition axisSortDefinition = new AxisSortDefinition(axisType, dataItemSortDefinitionList);
        return axisSortDefinition;
    }

    // if request data steps contain sort steps, they replace the current sort definition
    public void traverseIncomingDataStepsToOverrideSorting(DataSteps dataSteps) {
        if (dataSteps != null) {
            if (!isCrossAxisQuery()) {
                List<DataStepOperators> dataStepsForSortList = getListOfSortItemAndMeasureSortItem();
                if (dataSteps.isOperatorUsed(DataStepOperators.sortItem)
                        || dataSteps.isOperatorUsed(DataStepOperators.measureSortItem)) {
                    setupRelationalSortFromDataSteps(dataSteps, dataStepsForSortList);
                }
            } else {
                if (dataSteps.isOperatorUsed(DataStepOperators.sortItem)
                        || dataSteps.isOperatorUsed(DataStepOperators.measureSortItem)) {
                    // Cleared before the two axes are rebuilt, so the earlier sorts do not remain
                    // next to the new ones.
                    _sortDefinition.clear();

                    List<DataStepOperators> dataStepsForSortList = getListOfSortItemAndMeasureSortItem();
                    AxisSortDefinition columnSortDefinition = getAxisSortDefinitionFromDataSteps(
                            "column", dataSteps, dataStepsForSortList);

                    // need to fetch this again since the expectation is it was intact
                    dataStepsForSortList = getListOfSortItemAndMeasureSortItem();
                    AxisSortDefinition rowSortDefinition = getAxisSortDefinitionFromDataSteps(
                            "row", dataSteps, dataStepsForSortList);

                    // Column is added before row, matching the order used by
                    // traverseRomToAddSorting.
                    _sortDefinition.addAxisSort(columnSortDefinition);
                    _sortDefinition.addAxisSort(rowSortDefinition);
                }
            }
        }
    }

    // the request may ask for totals on top instead of on bottom
    public void traverseIncomingDataStepsForTotalsOnBottom(DataSteps dataSteps) {
        if (dataSteps != null) {
            // Only ever switches to totals on top. Reverting requires setTotalsOnBottom.
            if (dataSteps.isOperatorUsed(DataStepOperators.totalsOnTop)) {
                _totalsOnBottom = false;
            }
        }
    }

    public void setTotalsOnBottom(boolean value) {
        _totalsOnBottom = value;
    }

    /**
     * The order is significant: the column sort is added first, a procedural sort may then replace
     * it, and the row sort is added last.
     */
    public void traverseRomToAddSorting(RomDataDefinition romDataDefinition) {
        // start with column sort, follow it with proc sort, then row sort
        _sortDefinition.clear();

        AxisSortDefinition columnAxisSort = RomUtil.createAxisSortDefinition("column",
                romDataDefinition, _dataSteps, _dataErrorHandler);
        if (columnAxisSort != null) {
            _sortDefinition.addAxisSort(columnAxisSort);
        }

        // Only procedural definitions that can create an axis sort take part; the empty default
        // definition is skipped unless it implements that interface.
        if (_proceduralQueryDefinition instanceof AxisSortInstantiatorInterface) {
            AxisSortInstantiatorInterface axisSortInstantiator = (AxisSortInstantiatorInterface) _proceduralQueryDefinition;
            AxisSortDefinition axisSortDefinition = axisSortInstantiator.getAxisSortDefinition(
                    getRomDataDefinition());
            if (axisSortDefinition != null) {
                // This replaces an existing axis sort rather than adding one, so it has to come
                // after the column sort has been added.
                _sortDefinition.replaceAxisSort(axisSortDefinition);
            }
        }

        AxisSortDefinition rowAxisSort = RomUtil.createAxisSortDefinition("row",
                romDataDefinition, _dataSteps, _dataErrorHandler);
        if (rowAxisSort != null) {
            _sortDefinition.addAxisSort(rowAxisSort);
        }
    }

    public void prepareForCustomSort() {
        // Both axis sorts are read before the clear, because clearing would otherwise lose them.
        // Each is then rebuilt and added back, column first, and a missing axis stays missing.
        AxisSortDefinition columnAxisSort = _sortDefinition.getAxisSort("column");
        AxisSortDefinition rowAxisSort = _sortDefinition.getAxisSort("row");

        _sortDefinition.clear();

        if (columnAxisSort != null) {
            columnAxisSort = prepareForCustomSort(columnAxisSort);
            _sortDefinition.addAxisSort(columnAxisSort);
        }

        if (rowAxisSort != null) {
            rowAxisSort = prepareForCustomSort(rowAxisSort);
            _sortDefinition.addAxisSort(rowAxisSort);
        }
    }

    /**
     * Same capture, clear and re-add pattern as prepareForCustomSort, column before row.
     */
    public void prepareForUnformattedUserDefinedFormatSort() {
        AxisSortDefinition columnAxisSort = _sortDefinition.getAxisSort("column");
        AxisSortDefinition rowAxisSort = _sortDefinition.getAxisSort("row");

        _sortDefinition.clear();

        // when unformatted columns are always to be shown, add them for all visible data items
        // with unformatted sorting and map the sorts onto those columns
        if (_dataSteps.isOperatorUsed(DataStepOperators.showUnformattedColumnsForUserDefinedFormatsAlways)) {
            // The map is built once from both axes before either axis is rewritten, so both axes
            // map onto the same unformatted columns.
            Map<String, String> categoryNameToUnformattedMeasureNameMap = addUnformattedColumnsForAllVisibleDataItemsWithUnformattedSorting(
                    columnAxisSort, rowAxisSort);
            if (columnAxisSort != null) {
                columnAxisSort = prepareForUnformattedUserDefinedFormatSortFromCategoryNameToMeasureNameMap(
                        columnAxisSort, categoryNameToUnformattedMeasureNameMap);
                _sortDefinition.addAxisSort(columnAxisSort);
            }

            if (rowAxisSort != null) {
                rowAxisSort = prepareForUnformattedUserDefinedFormatSortFromCategoryNameToMeasureNameMap(rowAxisSort,
                        categoryNameToUnformattedMeasureNameMap);
                _sortDefinition.addAxisSort(rowAxisSort);
            }
        } else {
            if (columnAxisSort != null) {
                columnAxisSort = prepareForUnformattedUserDefinedFormatSort(columnAxisSort);
                _sortDefinition.addAxisSort(columnAxisSort);
            }

            if (rowAxisSort != null) {
                rowAxisSort = prepareForUnformattedUserDefinedFormatSort(rowAxisSort);
                _sortDefinition.addAxisSort(rowAxisSort);
            }
        }
    }
}
