package com.ralnoro.bidata.util.Rom;
import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.query.DataItemResolutionInfo;
import com.ralnoro.bidata.query.GeoLookupResolutionInfo;
import com.ralnoro.bidata.query.IdentifierTriple;
import com.ralnoro.bidata.query.datastep.DataSteps;
import com.ralnoro.bidata.query.procedural.ProceduralQueryDefinitionInterface;
import com.ralnoro.bidata.util.CollectionUtil;
import com.ralnoro.bidata.util.EqualsUtil;
import com.ralnoro.bireport.models.ReportElement;
import com.ralnoro.bireport.models.ReportElementInterface;
import com.ralnoro.bireport.models.SASReport;
import com.ralnoro.bireport.models.data.live.DataDefinition;
import com.ralnoro.bireport.models.data.live.definition.ParentDataDefinition;
import com.ralnoro.bireport.models.rom.RomReportElement;
import com.ralnoro.bireport.models.rom.RomSASReport;
import com.ralnoro.bireport.models.rom.RomVisualElement;
import com.ralnoro.bireport.models.rom.data.live.RomBusinessItem;
import com.ralnoro.bireport.models.rom.data.live.RomDataDefinition;
import com.ralnoro.bireport.models.rom.data.live.definition.RomMultidimensionalDataItem;
import com.ralnoro.bireport.models.rom.data.live.definition.RomRelationalDataItem;
import com.ralnoro.bireport.models.rom.data.live.source.RomHierarchy;
import com.ralnoro.bireport.models.rom.data.live.source.RomLevel;
import com.ralnoro.bireport.models.rom.iface.RomReportElementInterface;
import com.ralnoro.bireport.models.rom.interaction.RomInteraction;
import com.ralnoro.bireport.models.rom.interaction.RomInteractionElementReference;
import com.ralnoro.bireport.models.rom.interaction.RomInteractions;
import com.ralnoro.bireport.models.rom.prompts.RomPromptDefinition;
import com.ralnoro.bireport.models.rom.prompts.visual.RomPrompt;

import java.util.ArrayList;
import java.util.List;

public class RomUtil {

    /**
     * True when the identifier resolves either to a multidimensional data item built on a
     * hierarchy or directly to a hierarchy. A level based item gives false.
     */
    public static boolean isMultidimensionalDataItemOrHierarchy(String dataItemIdentifier, RomDataDefinition romDataDefinition) {
        boolean result = false;
        RomMultidimensionalDataItem romMultidimensionalDataItem = RomUtil.getRomMultidimensionalDataItem(dataItemIdentifier, romDataDefinition);
        if (romMultidimensionalDataItem != null) {
            RomBusinessItem romBusinessItem = romMultidimensionalDataItem.getBaseObject();
            if (romBusinessItem instanceof RomHierarchy) {
                result = true;
            }
        }
        RomHierarchy romHierarchy = RomUtil.getRomHierarchy(dataItemIdentifier, romDataDefinition);
        if (romHierarchy != null) {
            return true;
        }

        return result;
    }

    public static boolean isMultidimensionalDataItem(String dataItemIdentifier, RomDataDefinition romDataDefinition) {
        boolean result = false;
        RomMultidimensionalDataItem romMultidimensionalDataItem = RomUtil.getRomMultidimensionalDataItem(dataItemIdentifier, romDataDefinition);
        if (romMultidimensionalDataItem != null) {
            result = true;
        }
        return result;
    }

    /**
     * True only when at least one visible multidimensional data item exists. A null list counts as
     * none.
     */
    public static boolean doesVisibleRomMultidimensionalDataItemExist(RomDataDefinition romDataDefinition) {
        boolean romMultidimensionalDataItemExists = false;
        List<String> multidimensionalDataItemIdentifierList = getListOfVisibleMultidimensionalDataItems(romDataDefinition);
        if (multidimensionalDataItemIdentifierList != null && multidimensionalDataItemIdentifierList.size() > 0) {
            romMultidimensionalDataItemExists = true;
        }
        return romMultidimensionalDataItemExists;
    }

    /**
     * Expects a non-null item. It is true only when the item's base object is a hierarchy.
     */
    public static boolean isHierarchy(RomMultidimensionalDataItem romMultidimensionalDataItem) {
        boolean result = false;
        RomBusinessItem romBusinessItem = romMultidimensionalDataItem.getBaseObject();
        if (romBusinessItem instanceof RomHierarchy) {
            result = true;
        }
        return result;
    }

    /**
     * For an item based on a hierarchy, the hierarchy label takes the place of the item's own
     * label, even when the hierarchy label is null.
     */
    public static String getRomMultidimensionalDataItemLabel(RomMultidimensionalDataItem romMultidimensionalDataItem) {
        String label = null;
        if (romMultidimensionalDataItem != null) {
            label = romMultidimensionalDataItem.getLabel();
            RomBusinessItem romBusinessItem = romMultidimensionalDataItem.getBaseObject();
            if (romBusinessItem instanceof RomHierarchy) {
                RomHierarchy romHierarchy = (RomHierarchy) romBusinessItem;
                label = romHierarchy.getLabel();
            }
        }
        return label;
    }

    /**
     * The labels come back in the same order as the identifiers, one for each identifier, so the
     * two lists line up by index.
     */
    public static List<String> getLabelListForIdentifierList(List<String> dataItemIdentifierList,
                                                             RomDataDefinition romDataDefinition,
                                                             DataItemResolutionInfo dataItemResolutionInfo) {
        List<String> labelList = new ArrayList<String>();
        for (String dataItemIdentifier : dataItemIdentifierList) {
            String label = getLabelForDataItem(dataItemIdentifier, romDataDefinition, dataItemResolutionInfo);
            labelList.add(label);
        }
        return labelList;
    }

    /**
     * The identifier may name a hierarchy directly or name a multidimensional data item based on
     * one. The hierarchy lookup is tried first. Null levels and levels without a reference are
     * skipped, so the list can be shorter than the level count. An empty list means no hierarchy
     * was found.
     */
    public static List<String> getLevelDataItemIdentifiers(String multidimensionalDataItemIdentifier, RomDataDefinition romDataDefinition) {
        List<String> levelDataItemIdentifiersList = new ArrayList<String>();
        RomHierarchy romHierarchy = getRomHierarchy(multidimensionalDataItemIdentifier, romDataDefinition);
        if (romHierarchy == null) {
            RomMultidimensionalDataItem romMultidimensionalDataItem = RomUtil.getRomMultidimensionalDataItem(multidimensionalDataItemIdentifier, romDataDefinition);
            if (romMultidimensionalDataItem != null) {
                RomBusinessItem romBusinessItem = romMultidimensionalDataItem.getBaseObject();
                romMultidimensionalDataItem.getBase();
                if (romBusinessItem instanceof RomHierarchy) {
                    romHierarchy = (RomHierarchy) romBusinessItem;
                }
            }
        }
        if (romHierarchy != null) {
            List<RomLevel> romLevelList = romHierarchy.getLevelList();
            if (romLevelList != null && romLevelList.size() > 0) {
                for (RomLevel romLevel : romLevelList) {
                    if (romLevel != null) {
                        String dataReference = romLevel.getReference();
                        if (dataReference != null) {
                            levelDataItemIdentifiersList.add(dataReference);
                        }
                    }
                }
            }
        }
        return levelDataItemIdentifiersList;
    }

    /**
     * An index at or past the end of the level list gives null rather than an exception. A
     * negative index is not guarded.
     */
    public static String getLevelDataItemReference(RomHierarchy romHierarchy, int levelIndex) {
        String dataReference = null;
        if (romHierarchy != null) {
            List<RomLevel> romLevelList = romHierarchy.getLevelList();
            if (romLevelList != null && romLevelList.size() > 0) {
                if (romLevelList.size() > levelIndex) {
                    RomLevel romLevel = romLevelList.get(levelIndex);
                    dataReference = romLevel.getReference();
                }
            }
        }
        return dataReference;
    }

    /**
     * Returns null unless the item's base object is a hierarchy.
     */
    public static String getLevelDataItemReference(RomMultidimensionalDataItem romMultidimensionalDataItem, int levelIndex) {
        String dataReference = null;
        if (romMultidimensionalDataItem != null) {
            RomBusinessItem romBusinessItem = romMultidimensionalDataItem.getBaseObject();
            if (romBusinessItem instanceof RomHierarchy) {
                return RomUtil.getLevelDataItemReference((RomHierarchy) romBusinessItem, levelIndex);
            }

        }
        return dataReference;
    }

    /**
     * Defaults to 1 so a data item that is not a hierarchy, or cannot be found, counts as a single
     * level. For a hierarchy with three levels the result is 3, and for a hierarchy whose level
     * list is null it stays 1.
     */
    public static int getMaxDepthOfDataItem(String dataItemIdentifier, RomDataDefinition romDataDefinition) {
        int result = 1;
        RomMultidimensionalDataItem romMultidimensionalDataItem = RomUtil.getRomMultidimensionalDataItem(dataItemIdentifier, romDataDefinition);
        if (romMultidimensionalDataItem != null) {
            RomBusinessItem romBusinessItem = romMultidimensionalDataItem.getBaseObject();
            romMultidimensionalDataItem.getBase();
            if (romBusinessItem instanceof RomHierarchy) {
                RomHierarchy romHierarchy = (RomHierarchy) romBusinessItem;
                List<RomLevel> romLevelList = romHierarchy.getLevelList();
                if (romLevelList != null) {
                    result = romLevelList.size();
                }
            }
        }
        return result;
    }

    /**
     * Looks at most two levels up, the direct parent and that parent's parent, for the owning
     * report. A report sitting deeper than that gives null.
     */
    public static RomSASReport getRomSASReport(RomDataDefinition dataDefinition) {
        RomSASReport result = null;
        if (dataDefinition != null) {
            RomReportElementInterface parent = dataDefinition.getParent();
            if (parent instanceof RomSASReport) {
                return (RomSASReport) parent;
            } else if (parent instanceof RomReportElement) {
                parent = ((RomReportElement) parent).getParent();
                if (parent instanceof RomSASReport) {
                    return (RomSASReport) parent;
                }
            }
        }
        return result;
    }

    /**
     * Walks up from a data definition to its report. A parent that is itself a
     * ParentDataDefinition is resolved recursively, so nested data definitions reach the same
     * report. Any other parent is looked through one element further up. Returns null when no
     * report is found within that reach.
     */
    public static SASReport getSASReport(DataDefinition dataDefinition) {
        SASReport result = null;
        if (dataDefinition != null) {
            ReportElement parent = dataDefinition.getParent();
            if (parent instanceof SASReport) {
                return (SASReport) parent;
            } else if ((Object) parent instanceof ParentDataDefinition) {
                return getSASReport((ParentDataDefinition) (Object) parent);
            } else {
                ReportElement parent1 = ((ReportElementInterface) parent).getParent();
                if (parent1 instanceof SASReport) {
                    return (SASReport) parent1;
                }
            }
        }
        return result;
    }

    /**
     * Collects every element reference, from any interaction in the report, whose data definition
     * has the same name as the given one. The purpose of the reference and the type of the
     * interaction are not checked. An empty list is returned when the name is null, the report is
     * null, or the report has no interactions.
     */
    public static List<RomInteractionElementReference> getInteractionsElementReferencesReferencingDataDefinition(RomDataDefinition romDataDefinition,
                                                                                                                 RomSASReport SASReport) {
        List<RomInteractionElementReference> targetIteractionElementReferenceList = new ArrayList<RomInteractionElementReference>();
        String ourTargetName = romDataDefinition.getName();
        if (ourTargetName != null) {
            if (SASReport != null) {
                RomInteractions interactions = SASReport.getInteractions();
                if (interactions != null) {
                    List<RomInteraction> interactionList = interactions.getInteractionList();
                    if (interactionList != null) {
                        for (RomInteraction interaction : interactionList) {
                            List<RomInteractionElementReference> potentialInteractionElementList =
                                    interaction.getInteractionElementReferenceList();
                            if (potentialInteractionElementList != null) {
                                for (RomInteractionElementReference interactiveElementReference : potentialInteractionElementList) {
                                    // An element reference may carry its data object directly.
                                    // When it does not, the data definition is taken from the
                                    // referenced visual element instead, so references that name
                                    // either a data source or a visual both match.
                                    Object dataObject = interactiveElementReference.getDataObject();
                                    if (dataObject == null) {
                                        RomVisualElement visualElement = interactiveElementReference.getElementObject();
                                        dataObject = getRomDataDefinitionForVisualElement(visualElement);
                                    }
                                    if (dataObject instanceof RomDataDefinition) {
                                        String possibleMatchingRomDataDefinition = ((RomDataDefinition) dataObject).getName();
                                        // Data definitions are matched by name rather than by
                                        // identity. Any definition with the same name therefore
                                        // counts as the same target.
                                        if (ourTargetName.equals(possibleMatchingRomDataDefinition)) {
                                            targetIteractionElementReferenceList.add(interactiveElementReference);
                                        }

                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return targetIteractionElementReferenceList;
    }

    /**
     * Returns null for a null element, for a prompt without a definition, and for a prompt whose
     * data object is not a RomDataDefinition.
     */
    public static RomDataDefinition getRomDataDefinitionForVisualElement(RomVisualElement visualElement) {
        RomDataDefinition romDataDefinition = null;
        if (visualElement != null) {

            // RomPrompt is reached through an Object cast because RomVisualElement and RomPrompt
            // are not related in a way that allows a direct check. Prompts keep their data object
            // on their prompt definition rather than through getDataDefinition.
            if ((Object) visualElement instanceof RomPrompt) {
                RomPrompt romPrompt = (RomPrompt) (Object) visualElement;
                RomPromptDefinition definitionObject = romPrompt.getDefinitionObject();
                if (definitionObject != null) {
                    Object possibleRomDataDefinition = definitionObject.getDataObject();
                    if (possibleRomDataDefinition instanceof RomDataDefinition) {
                        romDataDefinition = (RomDataDefinition) possibleRomDataDefinition;
                    }
                }
            } else {
                romDataDefinition = visualElement.getDataDefinition();
            }


        }
        return romDataDefinition;
    }

    /**
     * Treats both a null and an empty data stage as "detail", so callers can compare stages
     * without special cases.
     */
    public static String getDataStageForInteraction(RomInteraction romInteraction) {
        String result = "detail";
        if (romInteraction != null && romInteraction.getDataStage() != null) {
            if (romInteraction.getDataStage().length() > 0) {
                result = romInteraction.getDataStage();
            }
        }
        return result;
    }

    /**
     * An interaction qualifies only when its data stage, with an empty or missing stage read as
     * "detail", equals the given stage, its type equals the given type, and one of its references
     * with purpose "target" resolves to a definition of the same name. An interaction with several
     * matching target references is added once for each of them.
     */
    public static List<RomInteraction> getInteractionsOfTypeTargetingDataDefinition(RomDataDefinition romDataDefinition,
                                                                                    RomSASReport SASReport,
                                                                                    String interactionType,
                                                                                    String dataStage) {
        List<RomInteraction> targetIteractionList = new ArrayList<RomInteraction>();
        String ourTargetName = romDataDefinition.getName();
        if (ourTargetName != null) {
            if (SASReport != null) {
                RomInteractions interactions = SASReport.getInteractions();
                if (interactions != null) {
                    List<RomInteraction> interactionList = interactions.getInteractionList();
                    if (interactionList != null) {
                        for (RomInteraction interaction : interactionList) {
                            if (interaction != null &&
                                    EqualsUtil.areEquals(RomUtil.getDataStageForInteraction(interaction), dataStage) &&
                                    EqualsUtil.areEquals(interactionType, interaction.getType())) {
                                List<RomInteractionElementReference> potentialInteractionElementList =
                                        interaction.getInteractionElementReferenceList();
                                if (potentialInteractionElementList != null) {
                                    for (RomInteractionElementReference interactiveElementReference : potentialInteractionElementList) {
                                        Object dataObject = interactiveElementReference.getDataObject();
                                        if (dataObject == null) {
                                            RomVisualElement visualElement = interactiveElementReference.getElementObject();
                                            dataObject = getRomDataDefinitionForVisualElement(visualElement);
                                        }
                                        if (dataObject instanceof RomDataDefinition) {
                                            String possibleMatchingRomDataDefinition = ((RomDataDefinition) dataObject).getName();
                                            if (ourTargetName.equals(possibleMatchingRomDataDefinition)) {
                                                if (EqualsUtil.areEquals(interactiveElementReference.getPurpose(), "target")) {
                                                    targetIteractionList.add(interaction);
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
        }
        return targetIteractionList;
    }

    /**
     * Checks all four flags, row and column totals and row and column subtotals. Every one is
     * evaluated, with no short circuit, and any single one being on gives true.
     */
    public static boolean isTotalOrSubtotalOn(RomDataDefinition romDataDefinition) {
        boolean result = false;
        result |= RomUtil.areRowTotalsOn(romDataDefinition);
        result |= RomUtil.areColumnTotalsOn(romDataDefinition);
        result |= RomUtil.areRowSubtotalsOn(romDataDefinition);
        result |= RomUtil.areColumnSubtotalsOn(romDataDefinition);
        return result;
    }

    /**
     * Checks the "detail" stage first and then the "aggregated" stage. A stage counts only when
     * the definition is the target of a filter or a brush on that stage and the interactions also
     * require at least one data item.
     */
    public static boolean isThisDataDefinitionTheTargetOfAnInteractionOnAnyDataStageAgainstAnyColumn(RomDataDefinition dataDefinitionTargettedByInteractions,
                                                                                                     RomDataDefinition dataGatherDataDefinition,
                                                                                                     RomSASReport romSASReport) {
        String dataStage = "detail";
        if (RomUtil.isThisDataDefinitionTheTargetOfAFilter(dataDefinitionTargettedByInteractions, dataStage, romSASReport) ||
                RomUtil.isThisDataDefinitionTheTargetOfABrush(dataDefinitionTargettedByInteractions, dataStage, romSASReport)) {
            List<String> requiredDataItemList = RomUtil.obtainRequiredDataItemsForInteractions(dataDefinitionTargettedByInteractions, romSASReport);
            if (requiredDataItemList != null && requiredDataItemList.size() > 0) {
                return true;
            }
        }
        dataStage = "aggregated";
        if (RomUtil.isThisDataDefinitionTheTargetOfAFilter(dataDefinitionTargettedByInteractions, dataStage, romSASReport) ||
                RomUtil.isThisDataDefinitionTheTargetOfABrush(dataDefinitionTargettedByInteractions, dataStage, romSASReport)) {
            List<String> requiredDataItemList = RomUtil.obtainRequiredDataItemsForInteractions(dataDefinitionTargettedByInteractions, romSASReport);
            if (requiredDataItemList != null && requiredDataItemList.size() > 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true as soon as any data item required by the interactions is among the visible data
     * items of the data gather definition. The match here ignores case.
     */
    public static boolean isThisDataDefinitionTheTargetOfAnInteractionAgainstAVisibleColumn(RomDataDefinition dataDefinitionTargettedByInteractions,
                                                                                            String dataStage,
                                                                                            RomDataDefinition dataGatherDataDefinition,
                                                                                            RomSASReport romSASReport) {
        if (RomUtil.isThisDataDefinitionTheTargetOfAFilter(dataDefinitionTargettedByInteractions, dataStage, romSASReport) ||
                RomUtil.isThisDataDefinitionTheTargetOfABrush(dataDefinitionTargettedByInteractions, dataStage, romSASReport)) {

            List<String> visibleDataItemIdentifierList = getListOfVisibleDataItemIdentifiers(dataGatherDataDefinition);
            List<String> requiredDataItemList = RomUtil.obtainRequiredDataItemsForInteractions(dataDefinitionTargettedByInteractions, romSASReport);
            if (requiredDataItemList != null) {
                for (String requiredItemIdentifier : requiredDataItemList) {
                    if (CollectionUtil.isIdentifierInListIgnoreCase(requiredItemIdentifier, visibleDataItemIdentifierList)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Returns true as soon as any data item required by the interactions is not among the visible
     * data items of the data gather definition.
     */
    public static boolean isThisDataDefinitionTheTargetOfAnInteractionAgainstAHiddenColumn(RomDataDefinition dataDefinitionTargettedByInteractions,
                                                                                           String dataStage,
                                                                                           RomDataDefinition dataGatherDataDefinition,
                                                                                           RomSASReport romSASReport) {
        if (RomUtil.isThisDataDefinitionTheTargetOfAFilter(dataDefinitionTargettedByInteractions, dataStage, romSASReport) ||
                RomUtil.isThisDataDefinitionTheTargetOfABrush(dataDefinitionTargettedByInteractions, dataStage, romSASReport)) {

            List<String> visibleDataItemIdentifierList = getListOfVisibleDataItemIdentifiers(dataGatherDataDefinition);
            List<String> requiredDataItemList = RomUtil.obtainRequiredDataItemsForInteractions(dataDefinitionTargettedByInteractions, romSASReport);
            if (requiredDataItemList != null) {
                for (String requiredItemIdentifier : requiredDataItemList) {
                    if (!CollectionUtil.isIdentifierInList(requiredItemIdentifier, visibleDataItemIdentifierList)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Covers filters and brushes only, for the single given data stage.
     */
    public static boolean isThisDataDefinitionTheTargetOfAnInteraction(RomDataDefinition romDataDefinition,
                                                                       String dataStage,
                                                                       RomSASReport SASReport) {
        return isThisDataDefinitionTheTargetOfAFilter(romDataDefinition, dataStage, SASReport) ||
                isThisDataDefinitionTheTargetOfABrush(romDataDefinition, dataStage, SASReport);
    }

    /**
     * Looks at both the column axis and the row axis. The result is true when either of them has a
     * lookup data item, and the row axis is still queried even when the column axis already
     * matched.
     */
    public static boolean hasVisibleLookupDataItems(RomDataDefinition romDataDefinition,
                                                    DataSteps dataSteps,
                                                    DataErrorHandlerInterface dataErrorHandler,
                                                    ProceduralQueryDefinitionInterface proceduralQueryDefinition) {
        boolean result = false;
        List<GeoLookupResolutionInfo> dataItemIdentifierList = RomUtil.getListofLookupDataItemsOnAxisOrArgumentWithDataSourceLookups(romDataDefinition,
                "column", dataErrorHandler, dataSteps, proceduralQueryDefinition);

        if (dataItemIdentifierList != null && dataItemIdentifierList.size() > 0) {
            result = true;
        }

        dataItemIdentifierList = RomUtil.getListofLookupDataItemsOnAxisOrArgumentWithDataSourceLookups(romDataDefinition, "row",
                dataErrorHandler, dataSteps, proceduralQueryDefinition);
        if (dataItemIdentifierList != null && dataItemIdentifierList.size() > 0) {
            result = true;
        }
        return result;
    }

    /**
     * Same check as the overload above, but it uses the lookup call that takes no procedural query
     * definition.
     */
    public static boolean hasVisibleLookupDataItems(RomDataDefinition romDataDefinition,
                                                    DataSteps dataSteps,
                                                    DataErrorHandlerInterface dataErrorHandler) {
        boolean result = false;
        List<IdentifierTriple> dataItemIdentifierList = RomUtil.getListofLookupDataItemsOnAxisWithDataSourceLookups(romDataDefinition,
                "column", dataErrorHandler, dataSteps);
        if (dataItemIdentifierList != null && dataItemIdentifierList.size() > 0) {
            result = true;
        }

        dataItemIdentifierList = RomUtil.getListofLookupDataItemsOnAxisWithDataSourceLookups(romDataDefinition, "row",
                dataErrorHandler, dataSteps);
        if (dataItemIdentifierList != null && dataItemIdentifierList.size() > 0) {
            result = true;
        }
        return result;
    }

    /**
     * Post aggregate calculations must all be of the given calculation type and total type.
     * Visible items that are not post aggregate calculations are ignored. For that reason, a
     * definition with no visible items, or with no post aggregate calculations at all, also
     * returns true.
     */
    public static boolean isOnlyVisiblePostAggregateCalculationOfTypeAndTotal(RomDataDefinition romDataDefinition,
                                                                              String postAggregateCalculationCalculation,
                                                                              String totalType) {
        List<String> visibleDataItemIdentifierList = getListOfVisibleDataItemIdentifiers(romDataDefinition);
        if (visibleDataItemIdentifierList != null) {
            for (String identifier : visibleDataItemIdentifierList) {
                if (RomUtil.isDataItemPostAggregateCalculation(identifier, romDataDefinition)) {
                    if (RomUtil.isDataItemPostAggregateCalculationOfType(identifier, romDataDefinition, postAggregateCalculationCalculation)) {
                        if (RomUtil.isDataItemPostAggregateCalculationOfTotalType(identifier, romDataDefinition, totalType)) {
                            continue;
                        } else {
                            return false;
                        }
                    } else {
                        return false;
                    }
                }

            }
        }
        return true;
    }

    /**
     * Stops at the first visible post aggregate calculation. Hidden items are never looked at.
     */
    public static boolean doesThisContainVisiblePostAggregateCalculation(RomDataDefinition romDataDefinition) {
        boolean result = false;

        List<String> visibleDataItemIdentifierList = getListOfVisibleDataItemIdentifiers(romDataDefinition);
        if (visibleDataItemIdentifierList != null) {
            for (String identifier : visibleDataItemIdentifierList) {
                if (RomUtil.isDataItemPostAggregateCalculation(identifier, romDataDefinition)) {
                    return true;
                }
            }
        }
        return result;
    }

    /**
     * Searches every data definition with queries found from this one, including the nested ones
     * the true flag asks for. It looks for a visible relational item binned by fixed bin
     * cardinality or by calendar, the two bin options treated as changing when interactions apply.
     */
    public static boolean doesDataDefinitionHaveVisibleBinnedTimeSeriesBinThatChangesOnInteractions(RomDataDefinition romDataDefinition) {
        List<RomDataDefinition> romDataDefinitionList = RomUtilDataDefinition.findDataDefinitionsWithQueries(romDataDefinition, true);
        for (RomDataDefinition foundRomDataDefinition : romDataDefinitionList) {
            if (foundRomDataDefinition != null) {
                List<RomRelationalDataItem> romRelationalDataItemList = RomUtil.getVisibleRelationalDataItemList(foundRomDataDefinition);
                if (romRelationalDataItemList != null) {
                    for (RomRelationalDataItem romRelationalDataItem : romRelationalDataItemList) {
                        String binOption = romRelationalDataItem.getBinOption();
                        if (EqualsUtil.areEquals(binOption, "fixedBinCardinality")) {
                            return true;
                        }
                        if (EqualsUtil.areEquals(binOption, "calendar")) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }
}
