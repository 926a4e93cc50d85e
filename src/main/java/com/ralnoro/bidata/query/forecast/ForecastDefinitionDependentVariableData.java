/*
 * Holds the settings for a forecast's dependent variable. These are a required column reference,
 * optional goal-seek coordinates and weight values, and five synthetic double columns for upper
 * and lower confidence, baseline, forecast and actual data. Each field carries a RomInfo
 * annotation giving its purpose and ROM type, and list-valued fields are flagged with list = true.
 * copy() goes through the copy constructor, which gives the copy its own list instances and passes
 * each synthetic column through GenericSyntheticColumn.createSyntheticCol.
 */
package com.ralnoro.bidata.query.forecast;

import com.ralnoro.bidata.query.CoordinateValue;
import com.ralnoro.bidata.query.ReadRomArgumentsRomArgumentGroup;
import com.ralnoro.bidata.query.RomInfo;
import com.ralnoro.bidata.query.procedural.GenericSyntheticColumn;

import java.util.ArrayList;
import java.util.List;

public class ForecastDefinitionDependentVariableData extends ReadRomArgumentsRomArgumentGroup {

	/**
	 * Marked required, unlike every other field here. It holds a reference name of ROM type
	 * Reference, not the column values themselves.
	 */
	@RomInfo(purpose = "dependentVariable", romType = RomInfo.RomType.Reference, required = true)
	private String depVarRefName;

	/**
	 * Null until set, and null means no goal-seek data. The copy constructor keeps null as null
	 * rather than turning it into an empty list.
	 */
	@RomInfo(purpose = "goalSeekData", romType = RomInfo.RomType.Coordinate, list = true)
	private ArrayList<CoordinateValue> goalSeekData = null;

	/**
	 * Declared as a List but copied into an ArrayList, so a copy's list can be a different List
	 * implementation from the one passed to setWeightData.
	 */
	@RomInfo(purpose = "weightData", romType = RomInfo.RomType.Double, list = true)
	private List<Double> weightData = null;

	/**
	 * The five synthetic columns share the SyntheticQuantitativeDoubleColumn type and differ only
	 * in purpose and localize token. The column with purpose actual is held in
	 * summaryDataSyntheticCol.
	 */
	@RomInfo(purpose = "upperConfidence", romType = RomInfo.RomType.SyntheticQuantitativeDoubleColumn, localizeToken = "forecast.upperConfidenceInterval.txt")
	private GenericSyntheticColumn upperConfidenceSyntheticCol;

	@RomInfo(purpose = "lowerConfidence", romType = RomInfo.RomType.SyntheticQuantitativeDoubleColumn, localizeToken = "forecast.lowerConfidenceInterval.txt")
	private GenericSyntheticColumn lowerConfidenceSyntheticCol;

	@RomInfo(purpose = "baseline", romType = RomInfo.RomType.SyntheticQuantitativeDoubleColumn, localizeToken = "forecast.baseline.txt")
	private GenericSyntheticColumn baselineSyntheticCol;

	@RomInfo(purpose = "forecast", romType = RomInfo.RomType.SyntheticQuantitativeDoubleColumn, localizeToken = "forecast.forecast.txt")
	private GenericSyntheticColumn forecastSyntheticCol;

	@RomInfo(purpose = "actual", romType = RomInfo.RomType.SyntheticQuantitativeDoubleColumn, localizeToken = "forecast.actual.data.txt")
	private GenericSyntheticColumn summaryDataSyntheticCol;

	public ForecastDefinitionDependentVariableData() {
	}

	/**
	 * Package-private, so code outside the package copies through copy(). The lists are shallow
	 * copies: new ArrayList instances holding the same CoordinateValue and Double elements. Adding
	 * to or removing from the copy's list leaves the source list intact, while the element objects
	 * stay shared.
	 */
	ForecastDefinitionDependentVariableData(ForecastDefinitionDependentVariableData other) {
		depVarRefName = other.depVarRefName;
		goalSeekData = other.goalSeekData == null ? null : new ArrayList<CoordinateValue>(other.goalSeekData);
		upperConfidenceSyntheticCol = GenericSyntheticColumn.createSyntheticCol(other.upperConfidenceSyntheticCol);
		lowerConfidenceSyntheticCol = GenericSyntheticColumn.createSyntheticCol(other.lowerConfidenceSyntheticCol);
		baselineSyntheticCol = GenericSyntheticColumn.createSyntheticCol(other.baselineSyntheticCol);
		forecastSyntheticCol = GenericSyntheticColumn.createSyntheticCol(other.forecastSyntheticCol);
		summaryDataSyntheticCol = GenericSyntheticColumn.createSyntheticCol(other.summaryDataSyntheticCol);
		weightData = other.weightData == null ? null : new ArrayList<Double>(other.weightData);
	}

	@Override
	public String toString() {
		// Labels the output DependentVariableData and prints each list through its own toString,
		// so an unset list prints as null.
		return "DependentVariableData [depVarRefName=" + depVarRefName + ", upperConfidenceSyntheticCol=" + upperConfidenceSyntheticCol + ", lowerConfidenceSyntheticCol="
				+ lowerConfidenceSyntheticCol + ", baselineSyntheticCol=" + baselineSyntheticCol + ", forecastSyntheticCol=" + forecastSyntheticCol + ", summaryDataSyntheticCol"
				+ summaryDataSyntheticCol + ", goalSeekData=" + goalSeekData + ", weightData=" + weightData + "]";
	}

	public String getDepVarRefName() {
		return depVarRefName;
	}

	public void setDepVarRefName(String depVarRefName) {
		this.depVarRefName = depVarRefName;
	}

	public GenericSyntheticColumn getUpperConfidenceSyntheticCol() {
		return upperConfidenceSyntheticCol;
	}

	public void setUpperConfidenceSyntheticCol(GenericSyntheticColumn upperConfidenceSyntheticCol) {
		this.upperConfidenceSyntheticCol = upperConfidenceSyntheticCol;
	}

	public GenericSyntheticColumn getLowerConfidenceSyntheticCol() {
		return lowerConfidenceSyntheticCol;
	}

	public void setLowerConfidenceSyntheticCol(GenericSyntheticColumn lowerConfidenceSyntheticCol) {
		this.lowerConfidenceSyntheticCol = lowerConfidenceSyntheticCol;
	}

	public GenericSyntheticColumn getBaselineSyntheticCol() {
		return baselineSyntheticCol;
	}

	public void setBaselineSyntheticCol(GenericSyntheticColumn baselineSyntheticCol) {
		this.baselineSyntheticCol = baselineSyntheticCol;
	}

	public GenericSyntheticColumn getForecastSyntheticCol() {
		return forecastSyntheticCol;
	}

	public void setForecastSyntheticCol(GenericSyntheticColumn forecastSyntheticCol) {
		this.forecastSyntheticCol = forecastSyntheticCol;
	}

	/**
	 * Returns the field annotated with purpose actual.
	 */
	public GenericSyntheticColumn getSummarylDataSyntheticCol() {
		return summaryDataSyntheticCol;
	}

	public void setSummaryDataSyntheticCol(GenericSyntheticColumn summaryDataSyntheticCol) {
		this.summaryDataSyntheticCol = summaryDataSyntheticCol;
	}

	/**
	 * Returns the stored list itself, so changes a caller makes to it show up in this object.
	 */
	public ArrayList<CoordinateValue> getGoalSeekData() {
		return goalSeekData;
	}

	public void setGoalSeekData(ArrayList<CoordinateValue> goalSeekData) {
		this.goalSeekData = goalSeekData;
	}

	public List<Double> getWeightData() {
		return weightData;
	}

	public void setWeightData(List<Double> weightData) {
		this.weightData = weightData;
	}

	/**
	 * The covariant return type lets callers get the concrete class back without a cast.
	 */
	@Override
	public ForecastDefinitionDependentVariableData copy() {
		return new ForecastDefinitionDependentVariableData(this);
	}

	/**
	 * Both license checks return false, so this group on its own never makes a run need a
	 * statistics or DMML license.
	 */
	@Override
	public boolean requiresStatisticsLicenseToRun() {
		return false;
	}

	@Override
	public boolean requiresDmmlLicenseToRun() {
		return false;
	}

}
