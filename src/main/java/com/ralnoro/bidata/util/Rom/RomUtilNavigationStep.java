package com.ralnoro.bidata.util.Rom;

import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.query.datastep.DataStepExpressionParser;
import com.ralnoro.bidata.query.datastep.DataStepOperation;
import com.ralnoro.bidata.query.datastep.DataSteps;
import com.ralnoro.bireport.models.rom.data.live.RomDataDefinition;

import java.util.List;

/**
 * This class contains static utility methods used to extract navigation step information from the ROM
 * representation of a SAS Data Definition
 *
 * @see com.ralnoro.bireport.models.rom.data.live.RomDataDefinition
 */
public class RomUtilNavigationStep
{
    /**
     * Traverses a ROM data definition–representing the navigation steps–parses each step and adds the resulting
     * data step operations to the given data steps.
     *
     * @param measureRomDataDefinition The ROM data definition being queried.
     */
   public static void traverseRomToAddNavigationSteps(RomDataDefinition measureRomDataDefinition,DataSteps steps, DataErrorHandlerInterface dataErrorHandlerInterface)
    {
        List<String> stepsDefinedInRomStringList = RomUtil.getNavigationSteps(measureRomDataDefinition);
        // Parameter references in each step are replaced by their resolved values while parsing.
        boolean swapOutParametersForResolvedValues=true;
        // A null step list adds nothing; null entries are skipped, and the steps are added in the
        // order the ROM lists them.
        if(stepsDefinedInRomStringList!=null)
        {

            for(String stepDefined : stepsDefinedInRomStringList)
            {
                if (stepDefined!=null)
                {
                    DataStepOperation extensionFilter = DataStepExpressionParser.parse(stepDefined,swapOutParametersForResolvedValues,dataErrorHandlerInterface);
                    steps.addDataStep(extensionFilter);
                }

            }
        }
    }
}
