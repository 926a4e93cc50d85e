/*
 * Builds a histogram definition from a ROM data definition that holds a procedural query. An empty
 * definition is created first and filled only when the query type is "histogram". Each value is
 * read by its purpose through RomUtilProceduralQuery helpers: the input variable, the aggregated
 * measure, the optional lower and upper bound identifiers, the bin count and the bin type.
 * Boundary columns are built from the input variable and the bound identifiers. The same object is
 * returned whether or not it was filled, so callers tell the two cases apart by its defined flag.
 */
package com.ralnoro.bidata.util.Rom;

import com.ralnoro.bidata.query.BinLocation;
import com.ralnoro.bidata.query.DataItemResolutionInfo;
import com.ralnoro.bidata.query.ExpressionParameterInterface;
import com.ralnoro.bidata.query.binning.BinType;
import com.ralnoro.bidata.query.histogram.HistogramDefinition;
import com.ralnoro.bireport.models.rom.data.live.RomDataDefinition;

import java.util.List;

/**
 * This class contains static utility methods used to extract procedural query Histogram information from the ROM
 * representation of a SAS Data Definition
 *
 * @see com.ralnoro.bireport.models.rom.data.live.RomDataDefinition
 */
public class RomUtilHistogram
{
    /**
     * Traverses a ROM data definition–representing a Histogram–and translates the information in the ROM into a Histogram data definition.
     *
     * @param currentBinningRomDataDefinition Expects that rom input is of type 'procedural query' - histogram is being requested
     * @param dataItemResolutionInfo          Information used for data item resolution
     * @param parameters                      Expression parameters used to resolve argument values
     *
     * @return A histogram definition, marked as defined when the ROM requests a histogram.
     */
    public static HistogramDefinition traverseRomToCreateHistogramDefinition(RomDataDefinition currentBinningRomDataDefinition, DataItemResolutionInfo dataItemResolutionInfo, List<ExpressionParameterInterface> parameters)
    {
        // Created before the type check so a non-histogram ROM still yields a non-null definition;
        // setIsDefined(true) is only called inside the branch below.
        HistogramDefinition histogramDefinition = new HistogramDefinition();

        // Any other procedural query type, or a ROM that is not a procedural query, skips every
        // setter and leaves the definition in its constructed state.
        if (RomUtilProceduralQuery.isProceduralQueryOfType(currentBinningRomDataDefinition, "histogram"))
        {
            histogramDefinition.setIsDefined(true);
            // The identifier lookups are stored as returned, so the input variable or aggregated
            // measure may be null when the ROM has no argument with that purpose.
            histogramDefinition.setInputVariableToBin(RomUtilProceduralQuery.getIdentifierForPurpose(currentBinningRomDataDefinition, "inputVariable"));
            histogramDefinition.setAggregatedMeasureVariable(RomUtilProceduralQuery.getIdentifierForPurpose(currentBinningRomDataDefinition, "aggregatedMeasure"));

            // Only use the BinCount if it was defined.
            if (RomUtilProceduralQuery.hasArgumentForPurpose(currentBinningRomDataDefinition, "binCount"))
            {
                // Default binning is switched off only when a bin count argument exists; without
                // one the flag keeps the value HistogramDefinition starts with.
                histogramDefinition.setDefaultBinning(false);
                // The bin count is resolved against the expression parameters, and problems are
                // passed to the error handler from the resolution info; the same handler is given
                // to setBinCount.
                int binCount = RomUtilProceduralQuery.getIntegerForPurpose(currentBinningRomDataDefinition, "binCount", parameters, dataItemResolutionInfo.getDataErrorHandler());
                histogramDefinition.setBinCount(binCount, dataItemResolutionInfo.getDataErrorHandler());
            }

            // The input variable is looked up again for each use rather than cached; this check
            // keeps a null identifier from reaching createBoundaryColumn.
            if (RomUtilProceduralQuery.getIdentifierForPurpose(currentBinningRomDataDefinition, "inputVariable")!=null)
            {
                // The input variable serves both as the boundary identifier and as the variable
                // being binned, with purpose "lowerBound" and BinLocation.bottom, giving a
                // lower-bound column on the data item itself.
                histogramDefinition.setDataItemLowerBoundColumn(RomUtilProceduralQuery.createBoundaryColumn(RomUtilProceduralQuery.getIdentifierForPurpose(currentBinningRomDataDefinition, "inputVariable"),
                                                                                                             RomUtilProceduralQuery.getIdentifierForPurpose(currentBinningRomDataDefinition, "inputVariable"),
                                                                                                             currentBinningRomDataDefinition,
                                                                                                             dataItemResolutionInfo,
                                                                                                             "lowerBound",
                                                                                                             BinLocation.bottom,
                                                                                                             "column"
                                                                                                            ));
            }
            // An explicit lowerBound argument gets its own column; the input variable is still
            // passed as the second argument and may be null here, because only the lowerBound
            // identifier is checked.
            if ( RomUtilProceduralQuery.getIdentifierForPurpose(currentBinningRomDataDefinition, "lowerBound")!=null)
            {
                histogramDefinition.setLowerBoundColumn(RomUtilProceduralQuery.createBoundaryColumn(RomUtilProceduralQuery.getIdentifierForPurpose(currentBinningRomDataDefinition, "lowerBound"),
                                                                                                     RomUtilProceduralQuery.getIdentifierForPurpose(currentBinningRomDataDefinition, "inputVariable"),
                                                                                                     currentBinningRomDataDefinition,
                                                                                                     dataItemResolutionInfo,
                                                                                                     "lowerBound",
                                                                                                     BinLocation.bottom,
                                                                                                     "column"
                                                                                                    ));
            }
            if ( RomUtilProceduralQuery.getIdentifierForPurpose(currentBinningRomDataDefinition, "upperBound")!=null)
            {
                // Mirrors the lower bound but uses purpose "upperBound" and BinLocation.top.
                histogramDefinition.setUpperBoundColumn(RomUtilProceduralQuery.createBoundaryColumn(RomUtilProceduralQuery.getIdentifierForPurpose(currentBinningRomDataDefinition, "upperBound"),
                                                                                                     RomUtilProceduralQuery.getIdentifierForPurpose(currentBinningRomDataDefinition, "inputVariable"),
                                                                                                     currentBinningRomDataDefinition,
                                                                                                     dataItemResolutionInfo,
                                                                                                     "upperBound",
                                                                                                     BinLocation.top,
                                                                                                     "column"));
            }

            if (RomUtilProceduralQuery.hasArgumentForPurpose(currentBinningRomDataDefinition, "binType"))
            {
                // The second argument is null, and the definition's current bin type is passed as
                // the last argument so the helper has the existing value alongside the parameters
                // and resolution info.
                BinType binType = RomUtilProceduralQuery.getEnum(currentBinningRomDataDefinition,
                                                                 null,
                                                                 "binType",
                                                                 parameters,
                                                                 dataItemResolutionInfo,
                                                                 histogramDefinition.getBinType());
                // An explicit bin type always wins. Only when it is absent and a bin count is
                // present does the else branch choose dataBinEdges; for example, binCount 10 with
                // no binType gives defaultBinning false, a bin count of 10 and bin type
                // dataBinEdges.
                histogramDefinition.setBinType(binType);
            }
            else if (RomUtilProceduralQuery.hasArgumentForPurpose(currentBinningRomDataDefinition, "binCount"))
            {
                // A bin count without an explicit bin type falls back to data bin edges.
                histogramDefinition.setBinType(BinType.dataBinEdges);
            }
        }
        // Returned even when the type check failed, so null never comes back from this method.
        return histogramDefinition;
    }
}
