/*
 * Describes a parallel coordinates query: which variables to plot and how to bin them, the most
 * polylines to return, and the synthetic columns and result definitions that shape its output. The
 * three-argument constructor fills the RomInfo-tagged fields from a report model data definition
 * through readRom. The no-argument constructor leaves the field defaults in place. Output is split
 * into three result definitions: primary; outputInfo, holding polyline count and label columns;
 * and variableOutputInfo, holding per-variable name, bin start, bin width and bin count columns.
 * copy() delegates to the copy constructor.
 */
package com.ralnoro.bidata.query.parallelCoordinates;

import com.ralnoro.bidata.query.AbstractProceduralQueryDefinition;
import com.ralnoro.bidata.query.DataItemResolutionInfo;
import com.ralnoro.bidata.query.ExpressionParameterInterface;
import com.ralnoro.bidata.query.RomInfo;
import com.ralnoro.bidata.query.procedural.GenericSyntheticColumn;
import com.ralnoro.bidata.query.procedural.ResultDefinition;
import com.ralnoro.bireport.models.rom.data.live.RomDataDefinition;

import java.util.ArrayList;
import java.util.List;

public class ParallelCoordinatesDefinition extends AbstractProceduralQueryDefinition {

    /**
     * Holds one entry per plotted variable, each read from the variableGroup class group. It
     * starts as an empty list rather than null, so getVariablesData and copy() work before any
     * variable is read.
     */
    @RomInfo(purpose = "variables", classGroupNames = "variableGroup", classes = PcDefinitionVariableData.class, list = true)
    private List<PcDefinitionVariableData> variablesData = new ArrayList<PcDefinitionVariableData>();

    /**
     * Declared range is 2 to 1000000, and the field default of 3000 stays unless readRom or
     * setMaxPolylines replaces it.
     */
    @RomInfo(purpose = "maxPolylines", romType = RomInfo.RomType.Integer, min = 2, max = 1000000)
    private int maxPolylines = 3000;

    /**
     * Declared range is 2 to 16 and the default is the top of that range. Each
     * PcDefinitionVariableData also carries its own bin count with the same range.
     */
    @RomInfo(purpose = "binCount", romType = RomInfo.RomType.Integer, min = 2, max = 16)
    private int binCount = 16;

    /**
     * Quantitative double column with a COMMA20. portable format. It has no group attribute, so it
     * sits at the top level rather than under outputInfo or variableOutputInfo.
     */
    @RomInfo(purpose = "totalCount", romType = RomInfo.RomType.SyntheticQuantitativeDoubleColumn, portableFormat = "COMMA20.", localizeToken = "parallelCoordinates.polyline.frequency.txt")
    private GenericSyntheticColumn polylineFrequencySyntheticCol;

    @RomInfo(purpose = "primary", localizeToken = "parallelCoordinates.primary.txt")
    private ResultDefinition primaryResultDefinition;

    @RomInfo(purpose = "outputInfo", localizeToken = "parallelCoordinates.outputInfo.txt")
    private ResultDefinition outputInfoResultDefinition;

    /**
     * The group attribute ties this column, and the label column below, to the outputInfo result
     * definition declared above. Both start null until they are read or set.
     */
    @RomInfo(group = "outputInfo", purpose = "polylineCount", romType = RomInfo.RomType.SyntheticStringColumn, localizeToken = "parallelCoordinates.outputInfo.numberOfPolylines.txt")
    private GenericSyntheticColumn numPolylinesSyntheticCol = null;

    @RomInfo(group = "outputInfo", purpose = "polylineCountLabel", romType = RomInfo.RomType.SyntheticStringColumn, localizeToken = "parallelCoordinates.outputInfo.numberOfPolylines.label.txt")
    private GenericSyntheticColumn numPolylinesLabelSyntheticCol = null;

    @RomInfo(purpose = "variableOutputInfo", localizeToken = "parallelCoordinates.variable.outputData.txt")
    private ResultDefinition variableOutputResultDefinition;

    /**
     * This column and the three after it carry the variableOutputInfo group, giving the
     * per-variable output its name, lower bound, bin width and bin count used.
     */
    @RomInfo(group = "variableOutputInfo", purpose = "variableName", romType = RomInfo.RomType.SyntheticStringColumn, localizeToken = "parallelCoordinates.variableName.txt")
    private GenericSyntheticColumn variableNameSyntheticCol = null;

    @RomInfo(group = "variableOutputInfo", purpose = "lowerBound", romType = RomInfo.RomType.SyntheticQuantitativeDoubleColumn, localizeToken = "parallelCoordinates.binStart.txt")
    private GenericSyntheticColumn binStartSyntheticCol;

    @RomInfo(group = "variableOutputInfo", purpose = "binWidth", romType = RomInfo.RomType.SyntheticQuantitativeDoubleColumn, localizeToken = "parallelCoordinates.binWidth.txt")
    private GenericSyntheticColumn binWidthSyntheticCol;

    /**
     * Its purpose string binCount is the same as the top-level binCount field's; only the
     * variableOutputInfo group sets the two apart.
     */
    @RomInfo(group = "variableOutputInfo", purpose = "binCount", romType = RomInfo.RomType.SyntheticQuantitativeDoubleColumn, localizeToken = "parallelCoordinates.binCount.txt")
    private GenericSyntheticColumn binCountUsedSyntheticCol;

    public ParallelCoordinatesDefinition() {
    }

    /**
     * Field initializers run before readRom, so any field that readRom leaves untouched keeps the
     * default declared above.
     */
    public ParallelCoordinatesDefinition(RomDataDefinition romDataDefinition, DataItemResolutionInfo dataItemResolutionInfo, List<ExpressionParameterInterface> expressionParameterList) {
        readRom(romDataDefinition, dataItemResolutionInfo, expressionParameterList);
    }

    /**
     * Result definitions and the variable objects are shared with the original by reference, and
     * only the list itself is new. Adding or removing variables on the copy leaves the original
     * alone, but changing a variable object affects both. Each synthetic column is passed through
     * GenericSyntheticColumn.createSyntheticCol.
     */
    public ParallelCoordinatesDefinition(ParallelCoordinatesDefinition original) {
        super();

        primaryResultDefinition = original.primaryResultDefinition;
        outputInfoResultDefinition = original.outputInfoResultDefinition;
        numPolylinesSyntheticCol = GenericSyntheticColumn.createSyntheticCol(original.numPolylinesSyntheticCol);
        numPolylinesLabelSyntheticCol = GenericSyntheticColumn.createSyntheticCol(original.numPolylinesLabelSyntheticCol);
        variablesData = new ArrayList(original.variablesData);
        maxPolylines = original.maxPolylines;
        binCount = original.binCount;
        polylineFrequencySyntheticCol = GenericSyntheticColumn.createSyntheticCol(original.polylineFrequencySyntheticCol);
        variableOutputResultDefinition = original.variableOutputResultDefinition;
        variableNameSyntheticCol = GenericSyntheticColumn.createSyntheticCol(original.variableNameSyntheticCol);
        binStartSyntheticCol = GenericSyntheticColumn.createSyntheticCol(original.binStartSyntheticCol);
        binWidthSyntheticCol = GenericSyntheticColumn.createSyntheticCol(original.binWidthSyntheticCol);
        binCountUsedSyntheticCol = GenericSyntheticColumn.createSyntheticCol(original.binCountUsedSyntheticCol);
    }

    @Override
    public AbstractProceduralQueryDefinition copy() {
        return new ParallelCoordinatesDefinition(this);
    }

    @Override
    public String toString() {
        // Prints every field, with the variable list appearing under the independentVariablesData
        // label.
        return "ParallelCordinatesDefinition [" +
                "primaryResultDefinition=" +
                primaryResultDefinition +
                ", outputInfoResultDefinition=" +
                outputInfoResultDefinition +
                ", numPolylinesSyntheticCol=" +
                numPolylinesSyntheticCol +
                ", numPolylinesLabelSyntheticCol=" +
                numPolylinesLabelSyntheticCol +
                ", independentVariablesData=" +
                variablesData +
                ", maxPolylines=" +
                maxPolylines +
                ", binCount=" +
                binCount +
                ", polylineFrequencySyntheticCol=" +
                polylineFrequencySyntheticCol +
                ", variableOutputResultDefinition=" +
                variableOutputResultDefinition +
                ", variableNameSyntheticCol=" +
                variableNameSyntheticCol +
                ", binStartSyntheticCol=" +
                binStartSyntheticCol +
                ", binWidthSyntheticCol=" +
                binWidthSyntheticCol +
                ", binCountUsedSyntheticCol=" +
                binCountUsedSyntheticCol +
                "]";
    }

    /**
     * Both license checks are overridden to return false for every instance of this query.
     */
    @Override
    public boolean requiresStatisticsLicenseToRun() {
        return false;
    }

    @Override
    public boolean requiresDmmlLicenseToRun() {
        return false;
    }
    public GenericSyntheticColumn getBinStartSyntheticCol() {
        return binStartSyntheticCol;
    }

    public void setBinStartSyntheticCol(GenericSyntheticColumn binStartSyntheticCol) {
        this.binStartSyntheticCol = binStartSyntheticCol;
    }

    public GenericSyntheticColumn getBinWidthSyntheticCol() {
        return binWidthSyntheticCol;
    }

    public void setBinWidthSyntheticCol(GenericSyntheticColumn binWidthSyntheticCol) {
        this.binWidthSyntheticCol = binWidthSyntheticCol;
    }

    /**
     * Returns the same object as getVariableOutputResultDefinition, so the variable output table
     * serves as this query's secondary result.
     */
    public ResultDefinition getSecondaryResultDefinition() {
        return variableOutputResultDefinition;
    }

    public ResultDefinition getVariableOutputResultDefinition() {
        return variableOutputResultDefinition;
    }

    public void setVariableOutputResultDefinition(ResultDefinition variableOutputResultDefinition) {
        this.variableOutputResultDefinition = variableOutputResultDefinition;
    }

    public GenericSyntheticColumn getBinCountUsedSyntheticCol() {
        return binCountUsedSyntheticCol;
    }

    public void setBinCountUsedSyntheticCol(GenericSyntheticColumn binCountUsedSyntheticCol) {
        this.binCountUsedSyntheticCol = binCountUsedSyntheticCol;
    }

    public GenericSyntheticColumn getVariableNameSyntheticCol() {
        return variableNameSyntheticCol;
    }

    public void setVariableNameSyntheticCol(GenericSyntheticColumn variableNameSyntheticCol) {
        this.variableNameSyntheticCol = variableNameSyntheticCol;
    }

    public int getMaxPolylines() {
        return maxPolylines;
    }

    /**
     * No bounds check is made here, so a value outside the declared 2 to 1000000 range is stored
     * as given.
     */
    public void setMaxPolylines(int maxPolylines) {
        this.maxPolylines = maxPolylines;
    }

    public int getBinCount() {
        return binCount;
    }

    /**
     * Stored without checking the declared 2 to 16 range.
     */
    public void setBinCount(int binCount) {
        this.binCount = binCount;
    }

    /**
     * Returns the live list, so a caller that adds to it changes this definition directly.
     */
    public List<PcDefinitionVariableData> getVariablesData() {
        return this.variablesData;
    }

    /**
     * The copy constructor wraps this list in a new ArrayList, so copy() needs the list to be
     * non-null.
     */
    public void setVariablesData(List<PcDefinitionVariableData> variablesData) {
        this.variablesData = variablesData;
    }

    public GenericSyntheticColumn getPolylineFrequencySyntheticCol() {
        return polylineFrequencySyntheticCol;
    }

    public void setPolylineFrequencySyntheticCol(GenericSyntheticColumn polylineFrequencySyntheticCol) {
        this.polylineFrequencySyntheticCol = polylineFrequencySyntheticCol;
    }

    public ResultDefinition getPrimaryResultDefinition() {
        return primaryResultDefinition;
    }

    public void setPrimaryResultDefinition(ResultDefinition primaryResultDefinition) {
        this.primaryResultDefinition = primaryResultDefinition;
    }

    public ResultDefinition getOutputInfoResultDefinition() {
        return outputInfoResultDefinition;
    }

    public void setOutputInfoResultDefinition(ResultDefinition outputInfoResultDefinition) {
        this.outputInfoResultDefinition = outputInfoResultDefinition;
    }

    public GenericSyntheticColumn getNumPolylinesSyntheticCol() {
        return numPolylinesSyntheticCol;
    }

    public void setNumPolylinesSyntheticCol(GenericSyntheticColumn numPolylinesSyntheticCol) {
        this.numPolylinesSyntheticCol = numPolylinesSyntheticCol;
    }

    public GenericSyntheticColumn getNumPolylinesLabelSyntheticCol() {
        return this.numPolylinesLabelSyntheticCol;
    }

    public void setNumPolylinesLabelSyntheticCol(GenericSyntheticColumn numPolylinesLabelSyntheticCol) {
        this.numPolylinesLabelSyntheticCol = numPolylinesLabelSyntheticCol;
    }
}
