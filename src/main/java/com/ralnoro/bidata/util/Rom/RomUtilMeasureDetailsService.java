package com.ralnoro.bidata.util.Rom;

import com.ralnoro.bidata.query.DataItemResolutionInfo;
import com.ralnoro.bidata.query.ExpressionParameterInterface;
import com.ralnoro.bidata.query.service.MeasureDetailsServiceDefinition;
import com.ralnoro.bireport.models.rom.data.live.RomDataDefinition;

import java.util.List;

/**
 * This class contains static utility methods used to extract procedural query MeasureDetails information from the ROM
 * representation of a SAS Data Definition
 *
 * @see com.ralnoro.bireport.models.rom.data.live.RomDataDefinition
 */
public class RomUtilMeasureDetailsService
{

    /**
     * Traverses a ROM data definition–representing a MeasureDetails–and translates the information in the ROM into a MeasureDetails data definition.
     *
     * @param measureDetailsRomDataDefinition Expects that rom input is of type 'procedural query' - MeasureDetails is being requested
     *
     * @return An initialized measure details data definition with Measure Details query information.  This ROM traverse method augments this information.
     */
    public static MeasureDetailsServiceDefinition traverseRomToCreateMeasureDetailsServiceDefinition(RomDataDefinition measureDetailsRomDataDefinition, DataItemResolutionInfo dataItemResolutionInfo, List<ExpressionParameterInterface> parameters)
    {
        // Always returns a definition object; it is flagged as defined only for a "measureDetails"
        // procedural query.
        MeasureDetailsServiceDefinition measureDetailsServiceDefinition = new MeasureDetailsServiceDefinition();

        if (RomUtilProceduralQuery.isProceduralQueryOfType(measureDetailsRomDataDefinition, "measureDetails"))
        {
            measureDetailsServiceDefinition.setIsDefined(true);
            // Measure details always produce several results, so multi-result mode is set along
            // with the defined flag.
            measureDetailsServiceDefinition.setMultiResult(true);

            // The input variables are read as a list argument; when it is absent the list on the
            // definition is left untouched.
            if(RomUtilProceduralQuery.hasArgumentListForPurpose(measureDetailsRomDataDefinition, "inputVariables"))
            {
                List<String> inputVariableList =RomUtilProceduralQuery.getIdentifierListForPurpose(measureDetailsRomDataDefinition, "inputVariables");
                measureDetailsServiceDefinition.setInputVariableList(inputVariableList);
            }

            // The primary and histogramValues result identifiers are independent and optional;
            // either one may be set without the other.
            if(RomUtilProceduralQuery.hasResultDefinitionForPurpose(measureDetailsRomDataDefinition, "primary"))
            {
                measureDetailsServiceDefinition.setPrimaryResultIdentifier(RomUtilProceduralQuery.getResultDefinitionIdentifierForPurpose(measureDetailsRomDataDefinition, "primary"));
            }

            if(RomUtilProceduralQuery.hasResultDefinitionForPurpose(measureDetailsRomDataDefinition, "histogramValues"))
            {
                measureDetailsServiceDefinition.setHistogramValuesResultIdentifier(RomUtilProceduralQuery.getResultDefinitionIdentifierForPurpose(measureDetailsRomDataDefinition, "histogramValues"));
            }
        }

        return measureDetailsServiceDefinition;
    }
}
