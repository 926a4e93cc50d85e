package com.ralnoro.bidata.util.Rom;

import com.ralnoro.bidata.query.service.MinMaxServiceDefinition;
import com.ralnoro.bireport.models.rom.data.live.RomDataDefinition;

/**
 * This class contains static utility methods used to extract procedural query MinMax information from the ROM
 * representation of a SAS Data Definition
 *
 * @see com.ralnoro.bireport.models.rom.data.live.RomDataDefinition
 */
public class RomUtilMinMaxService
{
    /**
     * Traverses a ROM data definition–representing a MinMax–and translates the information in the ROM into a MinMaxService data definition.
     *
     * @param minMaxRomDataDefinition Expects that rom input is of type 'procedural query' - MinMax is being requested
     *
     *
     * @return A MinMax service definition, marked as defined when the ROM requests a MinMax operation.
     */
    public static MinMaxServiceDefinition traverseRomToCreateMinMaxServiceDefinition(RomDataDefinition minMaxRomDataDefinition)
    {
        // Always returns a definition object; it is flagged as defined only for a "minMax"
        // procedural query.
        MinMaxServiceDefinition minMaxServiceDefinition = new MinMaxServiceDefinition();
        if (RomUtilProceduralQuery.isProceduralQueryOfType(minMaxRomDataDefinition, "minMax"))
        {
            minMaxServiceDefinition.setIsDefined(true);
            // The input variable is set only when one is present, so an absent identifier leaves
            // the default value rather than writing null.
            if( RomUtilProceduralQuery.getIdentifierForPurpose(minMaxRomDataDefinition, "inputVariable")!=null)
            {
                minMaxServiceDefinition.setInputVariable(RomUtilProceduralQuery.getIdentifierForPurpose(minMaxRomDataDefinition, "inputVariable"));
            }
        }
        return minMaxServiceDefinition;
    }
}
