package com.ralnoro.bidata.util.Rom;

import com.ralnoro.bidata.messages.LocalizeHelper;
import com.ralnoro.bidata.query.DataItemResolutionInfo;
import com.ralnoro.bidata.query.correlation.CorrelationColumn;
import com.ralnoro.bidata.query.correlation.CorrelationColumnType;
import com.ralnoro.bidata.query.correlation.CorrelationDefinition;
import com.ralnoro.bidata.query.procedural.GenericSyntheticColumn;
import com.ralnoro.bidata.util.EqualsUtil;
import com.ralnoro.bireport.models.rom.data.live.RomDataDefinition;
import com.ralnoro.bireport.models.rom.data.live.query.RomSyntheticDataItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RomUtilCorrelation
{

    /**
     * Obtains the description of the specified column in the correlation matrix ROM and sets it into a CorrelationColumn object.
     *
     * @param dataItemResolutionInfo
     *            information regarding the locale in which the query will be performed
     * @param groupIdentifier
     *            the identifier for the a group you wish to obtain the description of the specified column for
     * @param purposeIdentifier
     *            the identifier for the purpose within the group you wish to obtain the description of the specified column for
     * @param romDataDefinition
     *            the flattened correlation matrix ROM to be search for locale specific data
     * @param dataType
     *            the type of data being fetched. For example, "double" or "character"
     * @param columnType
     *            the type of column within the correlation matrix that is being fetched. For example, "Correlation" or "Standard Deviation of X Axis"
     * @param labelLocalizeToken
     *            a localize token that is to be used as the default label within the correlation matrix column
     * @return
     *          a correlation column that describes the value specified by the indicated group and purpose.
     */
    public static CorrelationColumn createCorrelationColumnInGroup(DataItemResolutionInfo dataItemResolutionInfo, String groupIdentifier, String purposeIdentifier, RomDataDefinition romDataDefinition, String dataType, CorrelationColumnType columnType, String labelLocalizeToken)
    {
        CorrelationColumn correlationColumn = new CorrelationColumn();

        String dataItemIdentifier = RomUtilProceduralQuery.getIdentifierForPurposeInGroup(romDataDefinition, groupIdentifier, purposeIdentifier);
        if(dataItemIdentifier!=null)
        {
            RomSyntheticDataItem romSyntheticDataItem = RomUtil.getRomSyntheticDataItem(dataItemIdentifier, romDataDefinition);
            if(romSyntheticDataItem!=null)
            {
                String portableFormatName = romSyntheticDataItem.getFormat();

                // if the label within the ROM is empty use the localize token
                String label = romSyntheticDataItem.getLabel();
                // An empty label counts as missing, so a ROM label of "" is replaced by the
                // localized token rather than shown as a blank header.
                if(label==null||label.length()==0)
                {
                    // The token is resolved in the query's language locale, so
                    // dataItemResolutionInfo must be non-null whenever the ROM label is empty.
                    label = LocalizeHelper.getLocalizedToken(labelLocalizeToken, dataItemResolutionInfo.getLanguageLocale());
                }

                correlationColumn.setIsDefined(true);
                correlationColumn.setName(dataItemIdentifier);
                correlationColumn.setFormat(portableFormatName);
                correlationColumn.setLabel(label);
                correlationColumn.setDataType(dataType);
                correlationColumn.setColumnType(columnType);
            }
        }

        return correlationColumn;
    }
    /**
     * Obtains the description of the specified column in the correlation matrix ROM and sets it into a CorrelationColumn object.
     *
     * @param dataItemResolutionInfo
     *            information regarding the locale in which the query will be performed
     * @param purposeIdentifier
     *            the identifier for the purpose you wish to obtain the description of the specified column for
     * @param romDataDefinition
     *            the flattened correlation matrix ROM to be search for locale specific data
     * @param dataType
     *            the type of data being fetched. For example, "double" or "character"
     * @param columnType
     *            the type of column within the correlation matrix that is being fetched. For example, "Correlation" or "Standard Deviation of X Axis"
     * @param labelLocalizeToken
     *            a localize token that is to be used as the default label within the correlation matrix column
     * @return
     *          a correlation column that describes the value specified by the indicated purpose.
     */
    public static CorrelationColumn createCorrelationColumn(DataItemResolutionInfo dataItemResolutionInfo, String purposeIdentifier, RomDataDefinition romDataDefinition, String dataType, CorrelationColumnType columnType, String labelLocalizeToken)
    {
        CorrelationColumn correlationColumn = new CorrelationColumn();

        String dataItemIdentifier = RomUtilProceduralQuery.getIdentifierForPurpose(romDataDefinition, purposeIdentifier);
        if(dataItemIdentifier!=null)
        {
            RomSyntheticDataItem romSyntheticDataItem = RomUtil.getRomSyntheticDataItem(dataItemIdentifier, romDataDefinition);
            if(romSyntheticDataItem!=null)
            {
                String portableFormatName = romSyntheticDataItem.getFormat();

                // default format for numeric columns without one
                if((portableFormatName==null||portableFormatName.length()==0) && EqualsUtil.areEquals(dataType, "double"))
                {
                    portableFormatName = "COMMA20.4";
                }

                // if the label within the ROM is empty use the localize token
                String label = romSyntheticDataItem.getLabel();
                if(label==null||label.length()==0)
                {
                    label = LocalizeHelper.getLocalizedToken(labelLocalizeToken, dataItemResolutionInfo.getLanguageLocale());
                }

                correlationColumn.setIsDefined(true);
                correlationColumn.setName(dataItemIdentifier);
                correlationColumn.setFormat(portableFormatName);
                correlationColumn.setLabel(label);
                correlationColumn.setDataType(dataType);
                correlationColumn.setColumnType(columnType);
            }
        }

        return correlationColumn;
    }

    /**
     * Traverses the correlation matrix ROM and returns a list of data identifiers that are needed for the correlation matrix visualization
     *
     * @param romDataDefinition
     *            the correlation matrix visualization ROM that is to be traversed
     * @param dataItemResolutionInfo
     *            information regarding the locale in which the query will be performed
     * @return
     *         a list of data identifiers that are used within the context of determining the correlation matrix.
     */
    public static List<String> getDataIdentifiersToCorrelate(RomDataDefinition romDataDefinition, DataItemResolutionInfo dataItemResolutionInfo)
    {
        List<String> dataIdentifiersToCorrelateList = new ArrayList<String>();

        // Add quantitative visible measurement data items that are assigned to the row axis
        String axisDefinition = "row";
        // Row items are added before column items, so the returned list keeps that order and an
        // item assigned to both axes appears twice.
        dataIdentifiersToCorrelateList.addAll(RomUtil.getListOfVisibleQuantitativeDataItemsForAxisOrArgument(romDataDefinition, axisDefinition, dataItemResolutionInfo));

        // The result of this second call is discarded; it adds nothing to the list.
        RomUtil.getListOfVisibleQuantitativeDataItemsForAxisOrArgument(romDataDefinition, axisDefinition, dataItemResolutionInfo);

        // Add quantitative visible measurement data items that are assigned to the column axis
        axisDefinition = "column";
        dataIdentifiersToCorrelateList.addAll(RomUtil.getListOfVisibleQuantitativeDataItemsForAxisOrArgument(romDataDefinition, axisDefinition, dataItemResolutionInfo));

        return dataIdentifiersToCorrelateList;
    }

    /**
     * Indicates whether the correlation matrix contains items to be correlated that are assigned to the row axis or the column axis.
     *
     * @param romDataDefinition
     *            the correlation matrix visualization ROM that is to be traversed
     * @return
     *         a boolean value indicating if the correlation matrix contains items that are to be correlated assigned to an axis
     *         TRUE --> There are items assigned to the row axis, the column axis, or both
     *         FALSE --> There are no items assigned to either the row axis or the column axis.
     */
    public static boolean hasItemsToCorrelateAssignedToTwoAxis(RomDataDefinition romDataDefinition)
    {
        boolean returnValue = false;

        // Both lookups are used through size(), so they must return a list, possibly empty, rather
        // than null.
        List<String> columnVariableList = RomUtilProceduralQuery.getIdentifierListForPurposeInGroup(romDataDefinition, "column", "inputVariables");
        List<String> rowVariableList = RomUtilProceduralQuery.getIdentifierListForPurposeInGroup(romDataDefinition, "row", "inputVariables");

        // True when either axis has input variables, not only when both do.
        if(columnVariableList.size()>0 || rowVariableList.size()>0)
        {
            returnValue = true;
        }

        return returnValue;
    }

    /**
     * Visits the correlation matrix ROM to determine what corresponding variables need to be visualized and places them into a CorrelationDefinition object.
     * This includes the pairs of data items that are to be compared and a set of columns with information or metadata regarding the correlation.
     *
     * @param romDataDefinition
     *            the correlation matrix visualization ROM that is to be traversed
     * @param dataItemResolutionInfo
     *            information regarding the locale in which the query will be performed
     * @return
     *         a CorrelationDefinition object which contains references to the actual pairs that need computed and the columns that constitute the resulting correlation matrix.
     */
    public static CorrelationDefinition traverseRomToCreateCorrelationDefinition(RomDataDefinition romDataDefinition, DataItemResolutionInfo dataItemResolutionInfo)
    {
        CorrelationDefinition correlationDefinition = new CorrelationDefinition();

        // Only a correlationMatrix procedural query yields a defined result; any other ROM gets an
        // empty definition with isDefined left at its default.
        if(RomUtilProceduralQuery.isProceduralQueryOfType(romDataDefinition, "correlationMatrix"))
        {
            correlationDefinition.setIsDefined(true);

            // Do the columns
            correlationDefinition.setAbsoluteCorrelation(createCorrelationColumn(dataItemResolutionInfo, "absoluteCorrelation", romDataDefinition, "double", CorrelationColumnType.correlation, "correlation.primary.correlation.txt"));
            correlationDefinition.setCorrelation(createCorrelationColumn(dataItemResolutionInfo, "correlation", romDataDefinition, "double", CorrelationColumnType.signedCorrelation, "correlation.primary.signed.correlation.txt"));
            correlationDefinition.setColumnExternalReference(createCorrelationColumnInGroup(dataItemResolutionInfo, "column", "externalReference", romDataDefinition, "character", CorrelationColumnType.xColumn, "correlation.primary.column.xref.txt"));
            correlationDefinition.setColumnLabel(createCorrelationColumnInGroup(dataItemResolutionInfo, "column", "label", romDataDefinition, "character", CorrelationColumnType.xLabel, "correlation.primary.column.label.txt"));
            correlationDefinition.setRowExternalReference(createCorrelationColumnInGroup(dataItemResolutionInfo, "row", "externalReference", romDataDefinition, "character", CorrelationColumnType.yColumn, "correlation.primary.row.xref.txt"));
            correlationDefinition.setRowLabel(createCorrelationColumnInGroup(dataItemResolutionInfo, "row", "label", romDataDefinition, "character", CorrelationColumnType.yLabel, "correlation.primary.row.label.txt"));

            // Set up the data identifiers
            List<String> dataIdentifiersToCorrelateList = RomUtilProceduralQuery.getIdentifierListForPurpose(romDataDefinition, "inputVariables");
            correlationDefinition.setDataIdentifiersToCorrelate(dataIdentifiersToCorrelateList);

            // Set up the standard deviation columns if they are present (they are optional)
            if(RomUtilProceduralQuery.hasIdentifierForPurpose(romDataDefinition, "standardDeviationX"))
            {
                correlationDefinition.setStandardDeviationX(createCorrelationColumn(dataItemResolutionInfo, "standardDeviationX", romDataDefinition, "double", CorrelationColumnType.standardDeviationX, "correlation.primary.standard.deviation.x.txt"));
            }
            if(RomUtilProceduralQuery.hasIdentifierForPurpose(romDataDefinition, "standardDeviationY"))
            {
                correlationDefinition.setStandardDeviationY(createCorrelationColumn(dataItemResolutionInfo, "standardDeviationY", romDataDefinition, "double", CorrelationColumnType.standardDeviationY, "correlation.primary.standard.deviation.y.txt"));
            }

            // Set up the relationship column if it is present (it is optional)
            if(RomUtilProceduralQuery.hasIdentifierForPurpose(romDataDefinition, "relationship"))
            {
                // This column is stored in its own relationship slot, separate from the Y deviation column.
                correlationDefinition.setRelationship(createCorrelationColumn(dataItemResolutionInfo, "relationship", romDataDefinition, "character", CorrelationColumnType.relationship, "correlation.primary.relationship.txt"));
            }

            // Set up the data identifiers in the correct order
            List<String> dataIdentifiersToCorrelateOnRow = RomUtilProceduralQuery.getIdentifierListForPurposeInGroup(romDataDefinition, "row", "inputVariables");
            // Row inputs are reversed before column inputs are appended, so the order ends as the
            // last row variable through the first, then the column variables in ROM order. For
            // example, rows A, B with column C give B, A, C appended after the list set just
            // above.
            Collections.reverse(dataIdentifiersToCorrelateOnRow);
            correlationDefinition.addDataIdentifiersToCorrelate(dataIdentifiersToCorrelateOnRow);
            correlationDefinition.addDataIdentifiersToCorrelate(RomUtilProceduralQuery.getIdentifierListForPurposeInGroup(romDataDefinition, "column", "inputVariables"));
            // If there are items assigned to an axis then we want to add that to the correlation definition so that we know to filter the output on one or both axis.
            if(hasItemsToCorrelateAssignedToTwoAxis(romDataDefinition))
            {
                correlationDefinition.setDataIdentifiersOnColumnAxis(RomUtilProceduralQuery.getIdentifierListForPurposeInGroup(romDataDefinition, "column", "inputVariables"));
                correlationDefinition.setDataIdentifiersOnRowAxis(RomUtilProceduralQuery.getIdentifierListForPurposeInGroup(romDataDefinition, "row", "inputVariables"));
            }

            // Set up the analysis information
            if(RomUtilProceduralQuery.hasResultDefinitionForPurpose(romDataDefinition, "analysis"))
            {
                correlationDefinition.setAnalysisDataDefinitionIdentifier(RomUtilProceduralQuery.getResultDefinitionIdentifierForPurpose(romDataDefinition, "analysis"));
            }

            if(RomUtilProceduralQuery.hasArgumentForPurposeInGroup(romDataDefinition, "analysis", "property"))
            {
               // Both analysis columns are built with data type "string", so setupAnalysisColumn
               // always takes its string branch from these calls.
               setupAnalysisColumn(romDataDefinition, dataItemResolutionInfo, correlationDefinition, "analysis", "property", "correlation.analysis.property.txt", "string");
            }
            if(RomUtilProceduralQuery.hasArgumentForPurposeInGroup(romDataDefinition, "analysis", "value"))
            {
                setupAnalysisColumn(romDataDefinition, dataItemResolutionInfo, correlationDefinition, "analysis", "value", "correlation.analysis.value.txt", "string");
            }
        }

        return correlationDefinition;
    }
    
    /**
     * Builds a generic synthetic column for one group and purpose and stores it in the definition
     * keyed by purpose, so a second call with the same purpose replaces the first. A "string" data
     * type gets no format; any other type gets COMMA20., a numeric format with no decimals.
     */
    private static void setupAnalysisColumn(RomDataDefinition romDataDefinition, DataItemResolutionInfo dataItemResolutionInfo, CorrelationDefinition correlationDefinition, String group, String purpose, String localizeToken, String dataType)
    {
        String columnIdentifier = RomUtilProceduralQuery.getIdentifierForPurposeInGroup(romDataDefinition, group, purpose);
        if(EqualsUtil.areEquals(dataType, "string"))
        {
            String format = null;
            GenericSyntheticColumn syntheticColumn = RomUtilProceduralQuery.createGenericSyntheticColumnForString(columnIdentifier, romDataDefinition, dataItemResolutionInfo, group, purpose, localizeToken, "column", format);
            correlationDefinition.setAnalysisColumn(purpose, syntheticColumn);            
        }
        else
        {
            String format = "COMMA20.";
            GenericSyntheticColumn syntheticColumn = RomUtilProceduralQuery.createGenericSyntheticColumnForDouble(columnIdentifier, romDataDefinition, dataItemResolutionInfo, group, purpose, localizeToken, "column", format, false);
            correlationDefinition.setAnalysisColumn(purpose, syntheticColumn);            
        }
    }
}
