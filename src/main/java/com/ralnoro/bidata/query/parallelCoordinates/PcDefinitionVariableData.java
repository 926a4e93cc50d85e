/*
 * Holds the settings for one variable on a parallel coordinates chart: its reference name, bin
 * count, bin type, an include-missing flag and a bin start column, each read from the model
 * through its RomInfo tag. ParallelCoordinatesDefinition keeps a list of these objects, and copy()
 * returns a field-by-field duplicate.
 */
package com.ralnoro.bidata.query.parallelCoordinates;

import com.ralnoro.bidata.query.DataItemResolutionInfo;
import com.ralnoro.bidata.query.ReadRomArgumentsRomArgumentGroup;
import com.ralnoro.bidata.query.RomInfo;
import com.ralnoro.bidata.query.binning.BinType;
import com.ralnoro.bidata.query.procedural.GenericSyntheticColumn;

public class PcDefinitionVariableData extends ReadRomArgumentsRomArgumentGroup {

    @RomInfo(purpose = "variable", romType = RomInfo.RomType.Reference)
    private String indepVarRefName;

    /**
     * Declared range is 2 to 16 with a default of 16. It is set per variable, apart from the
     * definition-wide binCount.
     */
    @RomInfo(purpose = "binCount", romType = RomInfo.RomType.Integer, min = 2, max = 16)
    private int numberOfBins = 16;

    @RomInfo(purpose = "includeMissing", romType = RomInfo.RomType.Boolean)
    private boolean includeMissing = false;

    /**
     * Stays BinType.defaultBinEdges until the model or setBinType supplies another value.
     */
    @RomInfo(purpose = "binType", romType = RomInfo.RomType.Enumeration)
    private BinType binType = BinType.defaultBinEdges;

    @RomInfo(purpose = "lowerBound", romType = RomInfo.RomType.SyntheticQuantitativeDoubleColumn, localizeToken = "parallelCoordinates.binStart.txt")
    private GenericSyntheticColumn binStartSyntheticCol;

    public PcDefinitionVariableData() {
    }

    /**
     * The copy shares the bin start column object with the original instead of passing it through
     * createSyntheticCol as ParallelCoordinatesDefinition does. The name, enum and primitive
     * fields copy by value.
     */
    public PcDefinitionVariableData(PcDefinitionVariableData original) {
        indepVarRefName = original.indepVarRefName;
        numberOfBins = original.numberOfBins;
        binType = original.binType;
        includeMissing = original.includeMissing;
        binStartSyntheticCol = original.binStartSyntheticCol;
    }

    @Override
    public String toString() {
        // Appends the superclass's own string after this object's fields.
        return "variableData [, birdName=" + indepVarRefName + ", numberOfBins=" + numberOfBins + ", binType=" + binType +", includeMissing=" + includeMissing + ", binStartSyntheticCol=" + binStartSyntheticCol + ", " + super.toString() + "]";
    }

    public BinType getBinType() {
        return binType;
    }

    public void setBinType(BinType binType) {
        this.binType = binType;
    }

    public GenericSyntheticColumn getBinStartSyntheticCol() {
        return binStartSyntheticCol;
    }

    public void setBinStartSyntheticCol(GenericSyntheticColumn binStartSyntheticCol) {
        this.binStartSyntheticCol = binStartSyntheticCol;
    }

    public int getNumberOfBins() {
        return numberOfBins;
    }

    public void setNumberOfBins(int numberOfBins) {
        this.numberOfBins = numberOfBins;
    }

    public boolean getIncludeMissing() {
        return includeMissing;
    }

    public void setIncludeMissing(boolean includeMissing) {
        this.includeMissing = includeMissing;
    }

    /**
     * The bird name accessors read and write the RomInfo variable reference held in
     * indepVarRefName.
     */
    public String getBirdName() {
        return indepVarRefName;
    }

    public void setBirdName(String indepVarRefName) {
        this.indepVarRefName = indepVarRefName;
    }

    @Override
    public ReadRomArgumentsRomArgumentGroup copy() {
        return new PcDefinitionVariableData(this);
    }

    /**
     * Both license checks are overridden to return false for every variable.
     */
    @Override
    public boolean requiresStatisticsLicenseToRun() {
        return false;
    }

    @Override
    public boolean requiresDmmlLicenseToRun() {
        return false;
    }

    /**
     * Returns the inherited _dataItemResolutionInfo field as it stands.
     */
    public DataItemResolutionInfo getDataItemResolutionInfo() {
        return _dataItemResolutionInfo;
    }
}
