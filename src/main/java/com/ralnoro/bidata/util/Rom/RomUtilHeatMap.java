package com.ralnoro.bidata.util.Rom;

import com.ralnoro.bidata.query.BinLocation;
import com.ralnoro.bidata.query.DataItemResolutionInfo;
import com.ralnoro.bidata.query.ExpressionParameterInterface;
import com.ralnoro.bidata.query.binning.BinType;
import com.ralnoro.bidata.query.heatmap.HeatMapDefinition;
import com.ralnoro.bidata.query.procedural.GenericSyntheticColumn;
import com.ralnoro.bidata.util.EqualsUtil;
import com.ralnoro.bireport.models.rom.data.live.RomAxis;
import com.ralnoro.bireport.models.rom.data.live.RomBusinessItem;
import com.ralnoro.bireport.models.rom.data.live.RomDataDefinition;
import com.ralnoro.bireport.models.rom.data.live.definition.RomMultidimensionalDataItem;
import com.ralnoro.bireport.models.rom.data.live.definition.RomRelationalDataItem;
import com.ralnoro.bireport.models.rom.iface.data.RomBusinessItemOrResultItemInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * Static helpers that read the axis items and procedural arguments of a heat map query from the
 * report model.
 */
public class RomUtilHeatMap {

    /**
     * Gets the column DataItemIdentifier for the column axis of a Heat Map query.
     * @param romDataDefinition
     */
    public static String getXAxisVariable(RomDataDefinition romDataDefinition) {
        String result = null;

        // Only the first visible item on the column axis is used; any further items are ignored,
        // and null is returned when the axis is empty.
        List<String> visibleItemsOnAxis = getListOfVisibleItemsOnAxis(romDataDefinition, "column");

        if ((visibleItemsOnAxis != null) && (visibleItemsOnAxis.size() > 0)) {
            result = visibleItemsOnAxis.get(0);
        }
        return result;
    }

    /**
     * Gets the row DataItemIdentifier for the row axis of a Heat Map query.
     * @param romDataDefinition
     */
    public static String getYAxisVariable(RomDataDefinition romDataDefinition) {
        String result = null;

        // As with the column axis, only the first row-axis item counts, and null is returned when
        // there is none.
        List<String> visibleItemsOnAxis = getListOfVisibleItemsOnAxis(romDataDefinition, "row");

        if ((visibleItemsOnAxis != null) && (visibleItemsOnAxis.size() > 0)) {
            result = visibleItemsOnAxis.get(0);
        }
        return result;
    }

    /**
     * Gets the references of the business items on the axis of the given type that resolve to a
     * predefined, relational or multidimensional data item.
     */
    public static List<String> getListOfVisibleItemsOnAxis(RomDataDefinition romDataDefinition, String axisDefinition) {
        // The returned list is never null; it is empty when no axis of the requested type exists.
        List<String> dataItemIdentifierList = new ArrayList<String>();

        List<RomAxis> romAxisList = RomUtil.getRomAxisListForBothRelationalAndMultidimensionalQuery(romDataDefinition);

        if (romAxisList != null) {
            for (RomAxis romAxis : romAxisList) {
                if (EqualsUtil.areEquals(axisDefinition, romAxis.getType())) {
                    List<RomBusinessItem> businessItemList = romAxis.getBusinessItemList();
                    if (businessItemList != null) {
                        for (RomBusinessItem romBusinessItem : businessItemList) {
                            if (romBusinessItem != null) {
                                String reference = romBusinessItem.getReference();
                                
                                // check if the item is a predefined data item
                                RomBusinessItemOrResultItemInterface romPredefinedItem = RomUtil.getRomPredefinedDataItem(reference, romDataDefinition);
                                // These three checks are independent, not exclusive, so a
                                // reference that resolves as more than one kind of item is added
                                // once per match and can appear more than once in the list.
                                if(romPredefinedItem != null)
                                {
                                    dataItemIdentifierList.add(romBusinessItem.getReference());
                                }

                                // check if the item is a relational data items
                                RomRelationalDataItem romRelationalDataItem = RomUtil.getRomRelationalDataItem(reference,
                                        romDataDefinition);
                                if (romRelationalDataItem != null) {
                                    dataItemIdentifierList.add(romBusinessItem.getReference());
                                }

                                // check if the item is a multidimensional data items
                                RomMultidimensionalDataItem romMultidimensionalDataItem = RomUtil.getRomMultidimensionalDataItem(reference, romDataDefinition);
                                if(romMultidimensionalDataItem!=null)
                                {
                                    dataItemIdentifierList.add(romBusinessItem.getReference());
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
     * Given a Heat Map procedural query in ROM form, with all prompt information entered,
     * convert that query into a Heat Map definition.
     * 
     * @param romDataDefinition     - the ROM form of the query
     * @param dataItemResolutionInfo
     * @param expressionParameterList
     * 
     * @return the HeatMapDefinition built from the ROM.
     */
    public static HeatMapDefinition traverseRomToCreateHeatMapDefinition(RomDataDefinition romDataDefinition, DataItemResolutionInfo dataItemResolutionInfo, List<ExpressionParameterInterface> expressionParameterList) {

        // An empty definition is returned for any other query type; callers should check whether
        // it was marked defined rather than test for null.
        HeatMapDefinition heatMapDefinition = new HeatMapDefinition();

        if (RomUtilProceduralQuery.isProceduralQueryOfType(romDataDefinition, "heatMap")) {
            // Indicate that this heat map definition that is being built is valid.
            heatMapDefinition.setIsDefined(true);
            
            // Set the bin count.
            if(RomUtilProceduralQuery.hasArgumentForPurpose(romDataDefinition, "binCount"))
            {
                // The bin count is set only when the argument exists, so the definition keeps its
                // own default otherwise; the count may come from a prompt parameter value.
                int binCount = RomUtilProceduralQuery.getIntegerForPurpose(romDataDefinition, "binCount", expressionParameterList, dataItemResolutionInfo.getDataErrorHandler());
                heatMapDefinition.setBinCount(binCount, dataItemResolutionInfo.getDataErrorHandler());                
            }

            // Set up the definition for the variable on the column axis.
            String columnVariableDataItemIdentifier = RomUtilProceduralQuery.getIdentifierForPurposeInGroup(romDataDefinition, "column", "inputVariable");
            heatMapDefinition.setDataItemIdentifierOnColumnAxis(columnVariableDataItemIdentifier); 

            // The range center is built from the axis variable itself, so it is always created,
            // even when no optional bound or width columns are present.
            heatMapDefinition.setColumnAxisDataItemRangeCenter(RomUtilProceduralQuery.createBoundaryColumn(columnVariableDataItemIdentifier, columnVariableDataItemIdentifier, romDataDefinition, dataItemResolutionInfo, "middle", BinLocation.middle, "column"));

            // Set up the definition for the variable on the row axis.
            String rowVariableDataItemIdentifier = RomUtilProceduralQuery.getIdentifierForPurposeInGroup(romDataDefinition, "row", "inputVariable");
            heatMapDefinition.setDataItemIdentifierOnRowAxis(rowVariableDataItemIdentifier);

            heatMapDefinition.setRowAxisDataItemRangeCenter(RomUtilProceduralQuery.createBoundaryColumn(rowVariableDataItemIdentifier,
                    rowVariableDataItemIdentifier, romDataDefinition, dataItemResolutionInfo, "middle",
                    BinLocation.middle, "row"));

            // Set the category data item.
            if (RomUtilProceduralQuery.hasIdentifierForPurpose(romDataDefinition, "category")) {
                String categoryDataItemIdentifier = RomUtilProceduralQuery.getIdentifierForPurpose(romDataDefinition, "category");
                heatMapDefinition.setCategoryDataItemIdentifier(categoryDataItemIdentifier);
            }

            // Set up the definition for the Heat Index Variable.
            String aggregatedMeasureVariable = RomUtilProceduralQuery.getIdentifierForPurpose(romDataDefinition, "aggregatedMeasure");
            heatMapDefinition.setHeatIndexVariable(aggregatedMeasureVariable);

            // Set up the optional lower limit range column for the variable on the column axis.
            if (RomUtilProceduralQuery.hasIdentifierForPurposeInGroup(romDataDefinition, "column", "lowerBound")) {
                String identifier = RomUtilProceduralQuery.getIdentifierForPurposeInGroup(romDataDefinition, "column", "lowerBound");
                // Each optional bound and width column is tied to its axis variable identifier, so
                // the axis variable must be read before these optional columns are set up.
                heatMapDefinition.setColumnAxisDataItemLowerBound(RomUtilProceduralQuery.createBoundaryColumn(identifier, columnVariableDataItemIdentifier,
                        romDataDefinition, dataItemResolutionInfo, "lowerBound", BinLocation.bottom, "column"));
            }

            // Set up the optional upper limit range column for the variable on the column axis.
            if (RomUtilProceduralQuery.hasIdentifierForPurposeInGroup(romDataDefinition, "column", "upperBound")) {
                String identifier = RomUtilProceduralQuery.getIdentifierForPurposeInGroup(romDataDefinition, "column", "upperBound");
                heatMapDefinition.setColumnAxisDataItemUpperBound(RomUtilProceduralQuery.createBoundaryColumn(identifier, columnVariableDataItemIdentifier,
                            romDataDefinition, dataItemResolutionInfo, "upperBound", BinLocation.top, "column"));
            }
            
            // Set up the optional binWidth column for the variable on the column axis.
            if (RomUtilProceduralQuery.hasIdentifierForPurposeInGroup(romDataDefinition, "column", "binWidth")) {
                String identifier = RomUtilProceduralQuery.getIdentifierForPurposeInGroup(romDataDefinition, "column", "binWidth");
                heatMapDefinition.setColumnAxisDataItemBinWidth(RomUtilProceduralQuery.createBoundaryColumn(identifier, columnVariableDataItemIdentifier,
                            romDataDefinition, dataItemResolutionInfo, "binWidth", BinLocation.width, "column")); 
            }

            // Set up the optional lower limit range column for the variable on the row axis.
            if (RomUtilProceduralQuery.hasIdentifierForPurposeInGroup(romDataDefinition, "row", "lowerBound")) {
                String identifier = RomUtilProceduralQuery.getIdentifierForPurposeInGroup(romDataDefinition, "row", "lowerBound");
                heatMapDefinition.setRowAxisDataItemLowerBound(RomUtilProceduralQuery.createBoundaryColumn(identifier, rowVariableDataItemIdentifier,
                        romDataDefinition, dataItemResolutionInfo, "lowerBound", BinLocation.bottom, "row"));
            }

            // Set up the optional upper limit range column for the variable on the row axis.
            if (RomUtilProceduralQuery.hasIdentifierForPurposeInGroup(romDataDefinition, "row", "upperBound")) {
                String identifier = RomUtilProceduralQuery.getIdentifierForPurposeInGroup(romDataDefinition, "row", "upperBound");
                heatMapDefinition.setRowAxisDataItemUpperBound(RomUtilProceduralQuery.createBoundaryColumn(identifier, rowVariableDataItemIdentifier,
                        romDataDefinition, dataItemResolutionInfo, "upperBound", BinLocation.top, "row"));
            }
            
            // Set up the optional binWidth column for the variable on the row axis.
            if (RomUtilProceduralQuery.hasIdentifierForPurposeInGroup(romDataDefinition, "row", "binWidth")) {
                String identifier = RomUtilProceduralQuery.getIdentifierForPurposeInGroup(romDataDefinition, "row", "binWidth");
                heatMapDefinition.setRowAxisDataItemBinWidth(RomUtilProceduralQuery.createBoundaryColumn(identifier, rowVariableDataItemIdentifier,
                        romDataDefinition, dataItemResolutionInfo, "binWidth", BinLocation.width, "row"));
            }

            // Get the information for the primary result definition
            if (RomUtilProceduralQuery.hasResultDefinitionForPurpose(romDataDefinition, "primary")) {
                heatMapDefinition.setPrimaryDataDefinitionIdentifier(RomUtilProceduralQuery
                        .getResultDefinitionIdentifierForPurpose(romDataDefinition, "primary"));
            }

            // Get the information for the variable info definition
            if (RomUtilProceduralQuery.hasResultDefinitionForPurpose(romDataDefinition, "variableOutputInfo")) {
                heatMapDefinition.setVariableInfoDataDefinitionIdentifier(RomUtilProceduralQuery
                        .getResultDefinitionIdentifierForPurpose(romDataDefinition, "variableOutputInfo"));
            }

            // Setup the columns to be displayed for the variable output information
            
            // Variable name column
            if (RomUtilProceduralQuery.hasArgumentForPurposeInGroup(romDataDefinition, "variableOutputInfo", "variableName"))
            {
                // Each variable info column is keyed by its purpose name, so the purpose string
                // also acts as the lookup key in the heat map definition.
                setupVariableInfoColumn(romDataDefinition, dataItemResolutionInfo, heatMapDefinition, 
                        "variableOutputInfo", "variableName", "heatmap.variable.info.variable.name.txt", "string");                
            }
            
            // Lower bound column
            if (RomUtilProceduralQuery.hasArgumentForPurposeInGroup(romDataDefinition, "variableOutputInfo", "lowerBound"))
            {
                setupVariableInfoColumn(romDataDefinition, dataItemResolutionInfo, heatMapDefinition, 
                        "variableOutputInfo", "lowerBound", "heatmap.variable.info.bin.start.txt", "double");                
            }
            
            // BinWidth column
            if (RomUtilProceduralQuery.hasArgumentForPurposeInGroup(romDataDefinition, "variableOutputInfo", "binWidth"))
            {
                setupVariableInfoColumn(romDataDefinition, dataItemResolutionInfo, heatMapDefinition, 
                        "variableOutputInfo", "binWidth", "heatmap.variable.info.bin.width.txt", "double");                
            }

            // BinCount column
            if (RomUtilProceduralQuery.hasArgumentForPurposeInGroup(romDataDefinition, "variableOutputInfo", "binCount"))
            {
                setupVariableInfoColumn(romDataDefinition, dataItemResolutionInfo, heatMapDefinition, 
                        "variableOutputInfo", "binCount", "heatmap.variable.info.bin.count.txt", "double");                
            }
            
            // If there is a binType setting - e.g. edges avg etc.
            if(RomUtilProceduralQuery.hasArgumentForPurpose(romDataDefinition, "binType"))
            {
                // Falls back to the default bin edges type when the argument cannot be resolved to
                // a valid bin type.
                BinType binType = RomUtilProceduralQuery.getEnum(romDataDefinition, null, "binType", expressionParameterList, dataItemResolutionInfo, BinType.defaultBinEdges);
                heatMapDefinition.setBinType(binType);
            }

        }

        return heatMapDefinition;
    }

    /**
     * Sets up the information to determine what values should be retrieved for the variable information column
     * 
     * @param romDataDefinition - ROM form of the definition
     * @param dataItemResolutionInfo
     * @param heatMapDefinition - heat map definition that is being constructed
     * @param group - ROM group name
     * @param purpose - ROM purpose name
     * @param localizeToken - token to look up in the localized resources for the column name
     * @param dataType - "string" for a string column, otherwise a double column
     */
    private static void setupVariableInfoColumn(RomDataDefinition romDataDefinition, DataItemResolutionInfo dataItemResolutionInfo,
            HeatMapDefinition heatMapDefinition, String group, String purpose, String localizeToken, String dataType) {

        String columnIdentifier = RomUtilProceduralQuery.getIdentifierForPurposeInGroup(romDataDefinition, group, purpose);        
        
        // Only the exact value "string" selects a text column; every other data type, including
        // null, produces a numeric column.
        if (EqualsUtil.areEquals(dataType, "string"))
        {
            String format = null;
            GenericSyntheticColumn syntheticColumn = RomUtilProceduralQuery.createGenericSyntheticColumnForString(columnIdentifier, romDataDefinition, dataItemResolutionInfo, group, purpose, localizeToken, "column", format);
            heatMapDefinition.setVariableInfoColumn(purpose, syntheticColumn);
        }
        else
        {
            // Numeric info columns use a comma-grouped format twenty characters wide with two
            // decimals, so a value of 1234.5 is shown as 1,234.50.
            String format = "COMMA20.2";
            GenericSyntheticColumn syntheticColumn = RomUtilProceduralQuery.createGenericSyntheticColumnForDouble(columnIdentifier, romDataDefinition, dataItemResolutionInfo, group, purpose, localizeToken, "column", format, false);
            heatMapDefinition.setVariableInfoColumn(purpose, syntheticColumn);
        }
    }

}
