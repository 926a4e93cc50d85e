/*
 * Finds grouped data items in a ROM data definition and builds the custom-grouping calculation
 * text for one of them. An item is found first through the relational data item's base object. If
 * that fails, it is found by name among the grouped items of the data source chain, which are
 * gathered from business item folders and their nested folders. To build the text, each group's
 * test and value expressions are parsed and have their grouping variables replaced by parameters.
 * The pairs are then joined with an "other" result into one calculation. All members are static
 * and share no state.
 */
package com.ralnoro.bidata.util.Rom;

import com.ralnoro.bidata.datasource.DataSourceInterface;
import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.query.NamedColumnInterface;
import com.ralnoro.bidata.query.calculation.CalculationExpressionParser;
import com.ralnoro.bidata.query.calculation.CalculationOperation;
import com.ralnoro.bidata.query.calculation.CalculationWithGroupedResult;
import com.ralnoro.bidata.util.EqualsUtil;
import com.ralnoro.bidata.util.StringUtil;
import com.ralnoro.bireport.models.rom.data.grouping.RomGroup;
import com.ralnoro.bireport.models.rom.data.grouping.RomGrouping;
import com.ralnoro.bireport.models.rom.data.grouping.RomOtherGroup;
import com.ralnoro.bireport.models.rom.data.live.RomBusinessItem;
import com.ralnoro.bireport.models.rom.data.live.RomBusinessItemFolder;
import com.ralnoro.bireport.models.rom.data.live.RomDataDefinition;
import com.ralnoro.bireport.models.rom.data.live.RomDataSource;
import com.ralnoro.bireport.models.rom.data.live.RomExpression;
import com.ralnoro.bireport.models.rom.data.live.definition.RomRelationalDataItem;
import com.ralnoro.bireport.models.rom.data.live.source.RomGroupedItem;
import com.ralnoro.bireport.models.rom.data.live.source.RomGroupingParameter;
import com.ralnoro.bireport.models.rom.data.live.source.RomGroupingParameters;
import com.ralnoro.bireport.models.rom.iface.data.live.RomBusinessItemFolderContentInterface;
import com.ralnoro.bireport.models.rom.iface.data.live.RomDataSourceInterface;

import java.util.ArrayList;
import java.util.List;

public class RomUtilGroup {

    /**
     * Returns the string representation of the expression in the Rom.
     *
     */
    public static String getStringRepresentationOfRomExpression(RomExpression romExpression) {
        // A null expression gives an empty string rather than null; otherwise the stored value is
        // returned unchanged.
        String result = "";
        if(romExpression!=null)
        {
            result = romExpression.getValue();
        }
        return result;
    }

    /**
     * Returns grouped item expression for given grouped data item identifier.
     *
     */
    public static String getGroupedDataItemExpression(String dataItemIdentifier, RomDataDefinition romDataDefinition, DataSourceInterface dataSource, int maxCharLengthOfConstants, DataErrorHandlerInterface dataErrorHandler, List<NamedColumnInterface> namedColumnList) {
        // Stays null when no grouped item or no grouping object is found, so callers get null
        // rather than an empty expression.
        String result = null;
        // The same flag is passed to all three parse calls below, so group, value and other
        // expressions are parsed alike.
        boolean swapOutParametersForResolvedValues = true;

        // Uses the two-step lookup, so this works both for data items whose base object is a
        // grouped item and for grouped items found only by name.
        RomGroupedItem romGroupedItem = getGroupedDataItemAssociatedWithIdentifier(dataItemIdentifier, romDataDefinition);
        if(romGroupedItem != null)
        {
            List<CalculationWithGroupedResult> calculationWithGroupedResultList = new ArrayList<CalculationWithGroupedResult>();

            RomGrouping romGrouping = romGroupedItem.getGroupingObject();
            if(romGrouping!=null)
            {
                String outputType = romGrouping.getOutputType();
                List<RomGroup> romGroupList = romGrouping.getGroupList();
                if(romGroupList!=null)
                {
                    // Each group adds one test/value pair, in list order, and that order is kept
                    // in the list given to the combined calculation.
                    for(RomGroup romGroup:romGroupList)
                    {
                        RomExpression romTestExpression = romGroup.getTestExpression();
                        String testExpression = getStringRepresentationOfRomExpression(romTestExpression);
                        // Each parse gets a fresh empty list and the data source locale. This
                        // means dataSource must be non-null whenever a grouping object exists,
                        // because the other expression at the end is always parsed.
                        CalculationOperation clauseCalculation = CalculationExpressionParser.parse(testExpression, new ArrayList<>(), dataSource.getDataSourceLocale(), maxCharLengthOfConstants, swapOutParametersForResolvedValues, dataErrorHandler, namedColumnList);
                        // Variable replacement runs on the parsed calculation, not on the raw
                        // text, and both the test and the value calculation are cleaned.
                        cleanCalculationForGroupingParameters(clauseCalculation, romGroupedItem, dataErrorHandler);
                        RomExpression romValueExpression = romGroup.getValueExpression();
                        String resultExpression = getStringRepresentationOfRomExpression(romValueExpression);
                        CalculationOperation resultCalculation = CalculationExpressionParser.parse(resultExpression, new ArrayList<>(), dataSource.getDataSourceLocale(), maxCharLengthOfConstants, swapOutParametersForResolvedValues, dataErrorHandler, namedColumnList);
                        cleanCalculationForGroupingParameters(resultCalculation, romGroupedItem, dataErrorHandler);
                        
                        CalculationWithGroupedResult calculationWithGroupedResult = new CalculationWithGroupedResult(clauseCalculation, resultCalculation);
                        calculationWithGroupedResultList.add(calculationWithGroupedResult);
                    }
                }

                // With no other group the fallback text is a single space, not an empty string. It
                // is still parsed and cleaned like the group expressions.
                String otherExpression = " ";
                RomOtherGroup romOtherGroup = romGrouping.getOtherGroup();
                if(romOtherGroup!=null)
                {
                    RomExpression romExpression = romOtherGroup.getValueExpression();
                    otherExpression = getStringRepresentationOfRomExpression(romExpression);
                }

                //When the output type is string and the other expression is already an encoded single quoted string,
                //unencode it and encode it again so that any embedded quotes end up escaped.
                if(EqualsUtil.areEquals(outputType, "string") && StringUtil.isEncodedSingleQuoteString(otherExpression))
                {
                    otherExpression = StringUtil.unencodeSingleQuoteString(otherExpression);
                    otherExpression = StringUtil.encodeSingleQuoteStringIfNotAlreadyEscaped(otherExpression);
                }
                // The other expression is parsed after any re-encoding above, so for string output
                // the parser sees the re-escaped quoted form.
                CalculationOperation otherResultCalculation = CalculationExpressionParser.parse(otherExpression, new ArrayList<>(), dataSource.getDataSourceLocale(), maxCharLengthOfConstants, swapOutParametersForResolvedValues, dataErrorHandler, namedColumnList); 
                cleanCalculationForGroupingParameters(otherResultCalculation, romGroupedItem, dataErrorHandler);

                // The grouped pairs and the separately parsed other calculation go into one
                // combined calculation together with the error handler.
                CalculationOperation totalCalculation = CalculationOperation.getInstanceForCustomGrouping(calculationWithGroupedResultList, otherResultCalculation, dataErrorHandler);
                
                // Callers receive the string form of the combined calculation, not the calculation
                // object.
                result = totalCalculation.toString();
            }
        }

        return result;
    }

    /**
     * Get the type of the grouped item
     *
     */
    public static String getTypeForGroupedItem(RomGroupedItem romGroupedItem) {
        // Null when the item or its grouping object is missing; otherwise the output type exactly
        // as stored, such as "string".
        String result = null;

        if(romGroupedItem != null)
        {
            RomGrouping romGrouping = romGroupedItem.getGroupingObject();
            if(romGrouping!=null)
            {
                result = romGrouping.getOutputType();
            }
        }

        return result;
    }

    /**
     * Replaces the grouping variables in the calculation with their grouping parameters.
     * @param calculationToClean
     */
    private static  void cleanCalculationForGroupingParameters(CalculationOperation calculationToClean, RomGroupedItem romGroupedItem, DataErrorHandlerInterface dataErrorHandler) {
        // A null grouped item, a missing parameters object or a missing list all leave the
        // calculation untouched. The calculation must be non-null once a usable pair exists.
        if(romGroupedItem != null)
        {
            RomGroupingParameters romGroupingParameters = romGroupedItem.getGroupingParameters();
            // A missing parameters object is treated the same as a missing parameter list.
            List<RomGroupingParameter> romGroupingParameterList = romGroupingParameters != null ? romGroupingParameters.getGroupingParameterList() : null;
            if(romGroupingParameterList!=null)
            {
                for(RomGroupingParameter romGroupingParameter:romGroupingParameterList)
                {
                    if(romGroupingParameter!=null)
                    {
                        String variable = romGroupingParameter.getVariable();
                        String parameter = romGroupingParameter.getParameter();

                        // Pairs with a null variable or a null parameter are skipped. Every other
                        // pair is applied in list order to the same calculation.
                        if(variable != null && parameter != null)
                        {
                            calculationToClean.recursivelyReplaceDataItem(variable, parameter, dataErrorHandler);
                        }
                    }
                }
            }
        }
    }

    /**
     * Get the grouped item definition associated with a data item identifier
     *
     */
    public static RomGroupedItem getGroupedDataItemAssociatedWithIdentifier(String dataItemIdentifier, RomDataDefinition romDataDefinition) {
        // Fast path: the identifier names a relational data item whose base object is itself a
        // grouped item.
        RomRelationalDataItem romRelationalDataItem = RomUtil.getRomRelationalDataItem(dataItemIdentifier, romDataDefinition);
        if(romRelationalDataItem!=null)
        {
            RomBusinessItem romBusinessItem = romRelationalDataItem.getBaseObject();
            // A base object of any other type, or null, falls through to the name search below.
            if(romBusinessItem instanceof RomGroupedItem)
            {
                return (RomGroupedItem)romBusinessItem;
            }
        }


        // Fallback treats the identifier as a grouped item name, searched across the data source
        // chain.
        RomGroupedItem romGroupedItem = getRomGroupedItem(dataItemIdentifier, romDataDefinition);
        return romGroupedItem;
    }

    /**
     * Get a RomGroupedItem by identifier from the data source object that this object inherits data from.
     *
     */
    public static RomGroupedItem getRomGroupedItem(String name, RomDataDefinition romDataDefinition) {
        RomGroupedItem result = null;

        // A null name or definition returns null without searching.
        if(name!=null && romDataDefinition!=null)
        {

            // The chain starts from the data source found by searching upward from the definition.
            // The first match in chain order, then in folder order, wins, so a duplicate name
            // later in the chain is never returned.
            RomDataSource curRomDataSource = RomUtil.getDataSourceForDataDefinitionWithRecusiveSearchUp(romDataDefinition);

            List<RomDataSource> dataSourceChain = new ArrayList<RomDataSource>();
            RomUtil.getDataSourceChainForDataDefinitionRecursively(dataSourceChain, curRomDataSource);
            for(RomDataSource romDataSource:dataSourceChain)
            {
                List<RomGroupedItem> romDataItemList = getRomGroupedItemListForDataSource(romDataSource);
                if(romDataItemList!=null)
                {
                    for(RomGroupedItem romGroupedItem:romDataItemList)
                    {
                        // Null entries are skipped, and names must match exactly, including case.
                        if(romGroupedItem !=null && name.equals(romGroupedItem.getName()))
                        {
                            return romGroupedItem;
                        }
                    }
                }
            }
        }
        return result;
    }


    /**
     * Gets the list of RomGroupedItem associated with a data provider.
     *
     */
    public static List<RomGroupedItem> getRomGroupedItemListForDataSource(RomDataSourceInterface dataSource) {
        // Always returns a list, never null; a null data source gives an empty list.
        List<RomGroupedItem> romDataItemList = new ArrayList<RomGroupedItem>();
        if(dataSource!=null)
        {
            addGroupedItemsFromFolder(romDataItemList, dataSource.getBusinessItemFolder());
        }
        return romDataItemList;
    }

    /**
     * Add the grouped items from a folder.
     *
     */
    private static void addGroupedItemsFromFolder(List<RomGroupedItem> romDataItemList, RomBusinessItemFolder businessItemFolder) {
        // Traversal is depth first. A nested folder's items are inserted where that folder sits,
        // so a folder holding [G1, F[G2], G3] yields G1, G2, G3.
        if(romDataItemList!=null && businessItemFolder!=null)
        {
            List<RomBusinessItemFolderContentInterface> businessItemList = businessItemFolder.getBusinessItemFolderContentList();
            // The content list is iterated directly, so a folder passed here must return a
            // non-null list.
            for(RomBusinessItemFolderContentInterface businessItemFolderContent:businessItemList)
            {
                if(businessItemFolderContent instanceof RomGroupedItem)
                {
                    romDataItemList.add((RomGroupedItem) businessItemFolderContent);
                }
                else if(businessItemFolderContent instanceof RomBusinessItemFolder)
                {
                    // Content that is neither a grouped item nor a folder is ignored.
                    addGroupedItemsFromFolder(romDataItemList, (RomBusinessItemFolder)businessItemFolderContent);
                }
            }
        }
    }

    /**
     * Determine if a data item identifier is for a grouped data item.
     *
     */
    public static boolean isGroupedDataItem(String dataItemIdentifier, RomDataDefinition romDataDefinition)
    {
        // True exactly when either the base-object lookup or the name search finds a grouped item.
        RomGroupedItem romGroupedItem = getGroupedDataItemAssociatedWithIdentifier(dataItemIdentifier, romDataDefinition);

        return (romGroupedItem!=null);
    }
}
