/*
 * Holds the settings for one independent variable of a forecast. These are an optional column
 * reference, optional scenario-analysis coordinates, optional upper and lower bound values, and
 * synthetic double columns for baseline, forecast and actual history. Each field carries a RomInfo
 * annotation with its purpose and ROM type. copy() delegates to the public copy constructor, which
 * gives the copy its own scenario list and passes each synthetic column through
 * GenericSyntheticColumn.createSyntheticCol.
 */
package com.ralnoro.bidata.query.forecast;

import com.ralnoro.bidata.query.CoordinateValue;
import com.ralnoro.bidata.query.ReadRomArgumentsRomArgumentGroup;
import com.ralnoro.bidata.query.RomInfo;
import com.ralnoro.bidata.query.procedural.GenericSyntheticColumn;

import java.util.ArrayList;

public class ForecastDefinitionIndependentVariableData extends ReadRomArgumentsRomArgumentGroup {

	/**
	 * Not marked required, unlike the dependent variable's reference, so this may stay null.
	 */
	@RomInfo(purpose = "independentVariable", romType = RomInfo.RomType.Reference)
	private String indepVarRefName;

	/**
	 * Null means no scenario data; the copy constructor keeps null rather than creating an empty
	 * list.
	 */
	@RomInfo(purpose = "scenarioAnalysisData", romType = RomInfo.RomType.Coordinate, list = true)
	private ArrayList<CoordinateValue> scenarioAnalysisData = null;

	/**
	 * A boxed Double so that null can mean no bound is set. It holds a single value, not a list.
	 */
	@RomInfo(purpose = "upperBoundData", romType = RomInfo.RomType.Double)
	private Double upperBoundData = null;

	@RomInfo(purpose = "lowerBoundData", romType = RomInfo.RomType.Double)
	private Double lowerBoundData = null;

	@RomInfo(purpose = "baseline", romType = RomInfo.RomType.SyntheticQuantitativeDoubleColumn, localizeToken = "forecast.baseline.txt")
	private GenericSyntheticColumn baselineSyntheticCol;

	@RomInfo(purpose = "forecast", romType = RomInfo.RomType.SyntheticQuantitativeDoubleColumn, localizeToken = "forecast.forecast.txt")
	private GenericSyntheticColumn forecastSyntheticCol;

	/**
	 * Has purpose actual and is stored as historySyntheticCol, with a different localize token
	 * from the dependent variable's actual column.
	 */
	@RomInfo(purpose = "actual", romType = RomInfo.RomType.SyntheticQuantitativeDoubleColumn, localizeToken = "forecast.actual.txt")
	private GenericSyntheticColumn historySyntheticCol;

	public ForecastDefinitionIndependentVariableData() {
	}

	/**
	 * The scenario list becomes a new ArrayList holding the same CoordinateValue elements. The
	 * bounds are assigned directly, which is enough because Double values are immutable.
	 */
	public ForecastDefinitionIndependentVariableData(ForecastDefinitionIndependentVariableData other) {
		indepVarRefName = other.indepVarRefName;
		scenarioAnalysisData = other.scenarioAnalysisData == null ? null : new ArrayList<CoordinateValue>(other.scenarioAnalysisData);
		baselineSyntheticCol = GenericSyntheticColumn.createSyntheticCol(other.baselineSyntheticCol);
		forecastSyntheticCol = GenericSyntheticColumn.createSyntheticCol(other.forecastSyntheticCol);
		historySyntheticCol = GenericSyntheticColumn.createSyntheticCol(other.historySyntheticCol);
		upperBoundData = other.upperBoundData;
		lowerBoundData = other.lowerBoundData;
	}

	@Override
	public String toString() {
		// Labels the output InDependentVariableData; null fields print as null.
		return "InDependentVariableData [indepVarRefName=" + indepVarRefName + ", scenarioAnalysisData=" + scenarioAnalysisData + ", baselineSyntheticCol=" + baselineSyntheticCol
				+ ", forecastSyntheticCol=" + forecastSyntheticCol + ", historySyntheticCol=" + historySyntheticCol + ", upperBoundData=" + upperBoundData + ", lowerBoundData="
				+ lowerBoundData + "]";
	}

	public Double getUpperBoundData() {
		return upperBoundData;
	}

	public void setUpperBoundData(Double upperBoundData) {
		this.upperBoundData = upperBoundData;
	}

	public Double getLowerBoundData() {
		return lowerBoundData;
	}

	public void setLowerBoundData(Double lowerBoundData) {
		this.lowerBoundData = lowerBoundData;
	}

	@Override
	protected String getPurpose(RomInfo romInfo) {
		String result = super.getPurpose(romInfo);
		return result;
	}

	public String getIndepVarRefName() {
		return indepVarRefName;
	}

	public void setIndepVarRefName(String indepVarRefName) {
		this.indepVarRefName = indepVarRefName;
	}

	/**
	 * Returns the stored list itself, so caller changes are visible in this object.
	 */
	public ArrayList<CoordinateValue> getScenarioAnalysisData() {
		return scenarioAnalysisData;
	}

	public void setScenarioAnalysisData(ArrayList<CoordinateValue> scenarioAnalysisData) {
		this.scenarioAnalysisData = scenarioAnalysisData;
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

	public GenericSyntheticColumn getHistorySyntheticCol() {
		return historySyntheticCol;
	}

	public void setHistorySyntheticCol(GenericSyntheticColumn historySyntheticCol) {
		this.historySyntheticCol = historySyntheticCol;
	}

	/**
	 * The covariant return type avoids a cast at the call site.
	 */
	@Override
	public ForecastDefinitionIndependentVariableData copy() {
		return new ForecastDefinitionIndependentVariableData(this);
	}

	/**
	 * Neither license check is required by this group.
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
