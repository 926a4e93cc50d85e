/*
 * Holds the settings of a forecast query and the synthetic output columns its results are written
 * to. The annotated fields are filled from a ROM data definition by the inherited readRom. The
 * main constructor then runs in a fixed order: readRom first, then the init_ methods look up
 * columns by purpose name in the three result definitions, then the bounds check. Last, it builds
 * a ForecastData bound to this definition and tells it whether any bounds were discarded. The copy
 * constructor, used by copy(), duplicates this state, deep for dependent variables and columns and
 * shared for result definitions.
 */
package com.ralnoro.bidata.query.forecast;

import com.ralnoro.bidata.error.DataError;
import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.error.ErrorLevel;
import com.ralnoro.bidata.error.ErrorType;
import com.ralnoro.bidata.query.AbstractProceduralQueryDefinition;
import com.ralnoro.bidata.query.DataItemResolutionInfo;
import com.ralnoro.bidata.query.ExpressionParameterInterface;
import com.ralnoro.bidata.query.RomInfo;
import com.ralnoro.bidata.query.RomInfo.RomType;
import com.ralnoro.bidata.query.RomInfos;
import com.ralnoro.bidata.query.procedural.GenericSyntheticColumn;
import com.ralnoro.bidata.query.procedural.ResultDefinition;
import com.ralnoro.bireport.models.rom.data.live.RomDataDefinition;

import java.util.ArrayList;
import java.util.List;

/**
 * Procedural query definition for forecasts: the ROM-annotated fields carry the inputs, and the
 * synthetic-column fields cache the output columns that the forecast fills.
 */
public class ForecastDefinition extends AbstractProceduralQueryDefinition
{	
	/**
	 * Possible values of forecastMode; only basic is used here, as the default.
	 */
	static final String ForecastMode_basic = "basic";
	static final String ForecastMode_scenarioAnalysis = "scenarioAnalysis";
	static final String ForecastMode_goalSeek = "goalSeek";

	@RomInfo(purpose="timeSeries", romType=RomType.Reference, required=true)
	private String timeSeriesVariableRefName;
	
	/**
	 * Has no initializer, so it stays null until readRom or setDependentVariablesData supplies a
	 * list; init_dependentVariablesData and addDependentVariablesData both need it non-null.
	 */
	@RomInfo(purpose="dependentVariables", classGroupNames = "dependentVariableGroup", classes = { ForecastDefinitionDependentVariableData.class }, list = true, required=true)
	private List<ForecastDefinitionDependentVariableData> dependentVariablesData;
	
	/**
	 * Starts as an empty list so checkBoundsSpecification and addIndependentVariableData can run
	 * even when no independent variables are configured.
	 */
	@RomInfo(purpose="independentVariables", classGroupNames = "independentVariableGroup", classes = { ForecastDefinitionIndependentVariableData.class }, list = true)
	private List<ForecastDefinitionIndependentVariableData> independentVariablesData = new ArrayList<ForecastDefinitionIndependentVariableData>();

	/**
	 * Shares the independentVariables purpose with the list above, but as references by name
	 * rather than per-variable data objects.
	 */
	@RomInfo(purpose="independentVariables", romType=RomType.Reference, list = true)
	private List<String> independentVariableBirdNames = new ArrayList<String>();
	
	@RomInfo(purpose = "forecastMode")
	private String forecastMode = ForecastMode_basic;

	/**
	 * setConfidenceInterval assigns without checking this range, so the limits are enforced only
	 * through the annotation.
	 */
	@RomInfo(purpose = "confidenceInterval", min=0.8, max=0.99)
	private double confidenceInterval = .95; // must be between 0.8 and .99
	
	/**
	 * setHorizon does no range check either; the default of 6 stands unless ROM or a caller
	 * changes it.
	 */
	@RomInfo(purpose = "horizon", min=1, max=4999)
	private int horizon = 6; // minimum of 1 and maximum of 4,999
	
	@RomInfo(purpose="algorithm")
	private String modelToUse;
	
	//
	// result definition that defines the primary, plottable statistics
	// for this report
	// 
	
	@RomInfos ({
		// The group entry has no column type; each listed purpose is a double column that
		// init_dependentVariablesData fetches once per dependent variable by purpose and index.
		@RomInfo(purpose="primary", localizeToken="forecast.primary.txt")
		, @RomInfo(group="primary", purpose="upperConfidence", romType=RomType.SyntheticQuantitativeDoubleColumn, localizeToken="forecast.upperConfidenceInterval.txt")
		, @RomInfo(group="primary", purpose="lowerConfidence", romType=RomType.SyntheticQuantitativeDoubleColumn, localizeToken="forecast.lowerConfidenceInterval.txt")
		, @RomInfo(group="primary", purpose="baseline", romType=RomType.SyntheticQuantitativeDoubleColumn, localizeToken="forecast.baseline.txt")
		, @RomInfo(group="primary", purpose="actual", romType=RomType.SyntheticQuantitativeDoubleColumn, localizeToken="forecast.actual.data.txt")
		, @RomInfo(group="primary", purpose="forecast", romType=RomType.SyntheticQuantitativeDoubleColumn, localizeToken="forecast.forecast.txt")
	})
	private ResultDefinition primaryResultDefinition;
	
	//
	// result definition that defines the per dependent variable output information
	// (algorithm used, status, horizon used, first forecast row and date, contributing variables, labels)
	//
	@RomInfos ({
		// Unlike the primary group, these columns are looked up once by purpose without an index,
		// giving one set shared by all dependent variables.
		@RomInfo(purpose="dependentVarOutputInfo", localizeToken="forecast.dependentVariables.outputData.txt")
		, @RomInfo(group="dependentVarOutputInfo", purpose="algorithm", romType=RomType.SyntheticStringColumn, localizeToken="forecast.algorithm.txt")
		, @RomInfo(group="dependentVarOutputInfo", purpose="dependentVariableLabel", romType=RomType.SyntheticStringColumn, localizeToken="forecast.dependentVariableLabel.txt")
		, @RomInfo(group="dependentVarOutputInfo", purpose="status", romType=RomType.SyntheticQuantitativeDoubleColumn, localizeToken="forecast.status.txt")
		, @RomInfo(group="dependentVarOutputInfo", purpose="horizon", romType=RomType.SyntheticQuantitativeDoubleColumn, localizeToken="forecast.horizonUsed.txt")		
		, @RomInfo(group="dependentVarOutputInfo", purpose="firstForecastRow", romType=RomType.SyntheticQuantitativeDoubleColumn, localizeToken="forecast.firstForecastRow.txt")
		, @RomInfo(group="dependentVarOutputInfo", purpose="firstForecastDate", romType=RomType.SyntheticQuantitativeDoubleColumn, localizeToken="forecast.firstForecastDate.txt")
		, @RomInfo(group="dependentVarOutputInfo", purpose="contributingIndependentVariables", romType=RomType.SyntheticStringColumn, localizeToken="forecast.contributingIndepVarNames.txt")
		, @RomInfo(group="dependentVarOutputInfo", purpose="actualLabel", romType=RomType.SyntheticQuantitativeDoubleColumn, localizeToken="forecast.actual.txt")
		, @RomInfo(group="dependentVarOutputInfo", purpose="modelLabel", romType=RomType.SyntheticQuantitativeDoubleColumn, localizeToken="forecast.model.txt")	
	})
	private ResultDefinition statusResultDefinition;
	
	/**
	 * Cached from statusResultDefinition by init_statusSyntheticCols; all stay null when that
	 * definition is absent or the no-arg constructor is used.
	 */
	private GenericSyntheticColumn modelUsedSyntheticCol = null;
	private GenericSyntheticColumn depVarLabelAssociatedWithModelUsedSyntheticCol = null;
	private GenericSyntheticColumn statusSyntheticCol = null;
	private GenericSyntheticColumn horizonUsedSyntheticCol = null;
	private GenericSyntheticColumn firstForecastRowSyntheticCol = null;
	private GenericSyntheticColumn firstForecastDateSyntheticCol = null;
	private GenericSyntheticColumn contributingIndepVarsSyntheticCol = null;
	private GenericSyntheticColumn actualLabelSyntheticCol = null;
	private GenericSyntheticColumn modelLabelSyntheticCol = null;


	
	//
	// about report
	//
	@RomInfos ({ @RomInfo(purpose = "aboutOutputInfoGroup", localizeToken="forecast.aboutShade.title.txt")
				, @RomInfo(group="aboutOutputInfoGroup", purpose = "aboutOutputInfo", romType=RomType.SyntheticStringColumn, localizeToken = "forecast.aboutInfoOutput.txt")
	})
	private ResultDefinition aboutResultDefinition;
	
	/**
	 * Cached from aboutResultDefinition by init_aboutSyntheticCols; null when no about result is
	 * defined.
	 */
	private GenericSyntheticColumn aboutSyntheticCol = null;

	
	// the data retrieved by the forecast algorithm.
	private ForecastData forecastData;
	
	
	/**
	 * Leaves every field at its initializer: no columns are looked up, dependentVariablesData is
	 * null and forecastData is null.
	 */
	public ForecastDefinition() {
	}

	
	/**
	 * The call order matters. The init_ lookups read result definitions that readRom must already
	 * have filled. The bounds check must finish before ForecastData is built, so the flag and the
	 * cleared bounds are in place first.
	 */
	public ForecastDefinition(RomDataDefinition romDataDefinition, DataItemResolutionInfo dataItemResolutionInfo, List<ExpressionParameterInterface> expressionParameterList)
	{
		// setup framework objects that move data between the query bean instance and rom
		readRom(romDataDefinition, dataItemResolutionInfo, expressionParameterList);
		
		// setup information regarding the synthetic columns
		// so they may be retrieved by name later on for retrieval
		// by the query bean.
		init_dependentVariablesData();
		// Status and about lookups are independent of each other and of the dependent-variable
		// wiring, so their order among themselves does not matter.
		init_statusSyntheticCols();
		init_aboutSyntheticCols();
		
		//
		// check if lower bounds greater than upper bounds if specified
		// if error occurs will null those fields
		//
		boolean inconsistentBounds = checkBoundsSpecification();
		
		// generate a forecastData instance that is populated by forecast method with calculated values
		// and can be obtained from outside the forecastDefinition for
		// convenience
		forecastData = new ForecastData(this, romDataDefinition, dataItemResolutionInfo.getDataErrorHandler());
		
		// True here means at least one independent variable had its bounds cleared by
		// checkBoundsSpecification.
		forecastData.setInconsistentBounds(inconsistentBounds);
	}
	

	/**
	 * Nothing happens when no about result definition was read, leaving aboutSyntheticCol null.
	 */
	private void init_aboutSyntheticCols() {
		if (aboutResultDefinition!=null)
		{
			aboutSyntheticCol = aboutResultDefinition.getColumn("aboutOutputInfo");
		}		
	}

	/**
	 * Each purpose string must match a purpose in the dependentVarOutputInfo group annotation; a
	 * mismatch leaves that cached column as whatever getColumn returns for an unknown name.
	 */
	private void init_statusSyntheticCols() 
	{
		if (statusResultDefinition!=null)
		{
			modelUsedSyntheticCol = statusResultDefinition.getColumn("algorithm");
			depVarLabelAssociatedWithModelUsedSyntheticCol = statusResultDefinition.getColumn("dependentVariableLabel");
			statusSyntheticCol = statusResultDefinition.getColumn("status");
			horizonUsedSyntheticCol = statusResultDefinition.getColumn("horizon");
			firstForecastRowSyntheticCol = statusResultDefinition.getColumn("firstForecastRow");
			firstForecastDateSyntheticCol = statusResultDefinition.getColumn("firstForecastDate");
			contributingIndepVarsSyntheticCol = statusResultDefinition.getColumn("contributingIndependentVariables");
			actualLabelSyntheticCol = statusResultDefinition.getColumn("actualLabel");
			modelLabelSyntheticCol = statusResultDefinition.getColumn("modelLabel");
		}
	}

	/**
	 * The position in dependentVariablesData is used as the column index, so the n-th variable
	 * gets the n-th set of primary columns. With two dependent variables, the second gets
	 * getColumn("upperConfidence", 1) and the matching lowerConfidence, baseline, forecast and
	 * actual columns at index 1. Nothing is attached when primaryResultDefinition is null.
	 */
	private void init_dependentVariablesData() {
		int index = 0;
		if (primaryResultDefinition!=null)
		{
			for (ForecastDefinitionDependentVariableData dvd : dependentVariablesData)
			{
				// attach each of the primary synthetic
				// column definitions to the dependent variable definition
				GenericSyntheticColumn column = null;

				column = primaryResultDefinition.getColumn("upperConfidence", index);
				dvd.setUpperConfidenceSyntheticCol(column);
				column = primaryResultDefinition.getColumn("lowerConfidence", index);
				dvd.setLowerConfidenceSyntheticCol(column);
				column = primaryResultDefinition.getColumn("baseline", index);
				dvd.setBaselineSyntheticCol(column);
				column = primaryResultDefinition.getColumn("forecast", index);
				dvd.setForecastSyntheticCol(column);
				
				// The actual column is stored on the variable as its summary-data column, not
				// under a setter named for actual.
				column = primaryResultDefinition.getColumn("actual", index);
				dvd.setSummaryDataSyntheticCol(column);
				
				index++;
			}
		}
	}

	
	///
	// check if lower bounds greater than upper bounds if specified
	// if error occurs will null those fields
	///
	private boolean checkBoundsSpecification() 
	{
		// Returns true if any independent variable had both bounds set with lower above upper.
		// Each such variable gets a warning and both bounds cleared. For example, lower 10 and
		// upper 5 triggers it, while 5 and 5, or a single bound alone, is left as is. The error
		// handler comes from the inherited _dataItemResolutionInfo, not from a constructor
		// argument.
		boolean result = false;
		for (ForecastDefinitionIndependentVariableData indepVarData : independentVariablesData)
		{
			Double upperBound = indepVarData.getUpperBoundData();
			Double lowerBound = indepVarData.getLowerBoundData();
			
			if (upperBound!=null && lowerBound!=null)
			{
				// Both values were checked for null just above, so unboxing them for the
				// comparison cannot throw.
				if (lowerBound>upperBound)
				{
					DataErrorHandlerInterface dataErrorHandler = _dataItemResolutionInfo.getDataErrorHandler();
					DataError dataError = new DataError(
												ErrorLevel.Warn, 
												ErrorType.forecastGoalSeekInconsistentBounds,
												new Exception("Inconsistent bounds specified."));
					dataErrorHandler.addError(dataError);
					// Both bounds are cleared, not just one, so no half-specified range from the
					// inconsistent pair survives.
					indepVarData.setUpperBoundData(null);
					indepVarData.setLowerBoundData(null);
					
					result = true;
				}
			}
		}
		
		return result;
	}
	

	/**
	 * Dependent variables are copied entry by entry through their copy constructor. The
	 * independent list is a new ArrayList holding the same element objects. The result definitions
	 * are shared references. Each cached column goes through createSyntheticCol, and forecastData
	 * through the ForecastData copy constructor.
	 */
	public ForecastDefinition(ForecastDefinition other)
	{
		super(other);
		
		forecastMode = other.forecastMode;
		timeSeriesVariableRefName = other.timeSeriesVariableRefName;
		// A null source list yields an empty list here, not null.
		dependentVariablesData = createDependentVariablesData(other.dependentVariablesData); 
		independentVariablesData = new ArrayList<ForecastDefinitionIndependentVariableData>(other.independentVariablesData);
		confidenceInterval = other.confidenceInterval;
		horizon = other.horizon;
		// Shared, not copied: changes to a result definition are seen by both the original and the
		// copy.
		primaryResultDefinition = other.primaryResultDefinition;
		statusResultDefinition = other.statusResultDefinition;
		modelToUse = other.modelToUse;
		modelUsedSyntheticCol = GenericSyntheticColumn.createSyntheticCol(other.modelUsedSyntheticCol);
		depVarLabelAssociatedWithModelUsedSyntheticCol = GenericSyntheticColumn.createSyntheticCol(other.depVarLabelAssociatedWithModelUsedSyntheticCol);
		statusSyntheticCol = GenericSyntheticColumn.createSyntheticCol(other.statusSyntheticCol);	
		horizonUsedSyntheticCol = GenericSyntheticColumn.createSyntheticCol(other.horizonUsedSyntheticCol);
		firstForecastRowSyntheticCol = GenericSyntheticColumn.createSyntheticCol(other.firstForecastRowSyntheticCol);
		firstForecastDateSyntheticCol = GenericSyntheticColumn.createSyntheticCol(other.firstForecastDateSyntheticCol);
		contributingIndepVarsSyntheticCol = GenericSyntheticColumn.createSyntheticCol(other.contributingIndepVarsSyntheticCol);
		actualLabelSyntheticCol = GenericSyntheticColumn.createSyntheticCol(other.actualLabelSyntheticCol);
		modelLabelSyntheticCol = GenericSyntheticColumn.createSyntheticCol(other.modelLabelSyntheticCol);
		forecastData = new ForecastData(other.forecastData); 

		aboutResultDefinition = other.aboutResultDefinition;
		aboutSyntheticCol = GenericSyntheticColumn.createSyntheticCol(other.aboutSyntheticCol);
	}
	
	
	@Override
	public String toString() {
		return "ForecastDefinition [timeSeriesVariableRefName=" + timeSeriesVariableRefName + ", dependentVariablesData=" + dependentVariablesData
				+ ", independentVariablesData=" + independentVariablesData + ", forecastMode=" + forecastMode + ", confidenceInterval=" + confidenceInterval + ", horizon=" + horizon
				+ ", modelToUse=" + modelToUse + ", primaryResultDefinition=" + primaryResultDefinition + ", statusResultDefinition=" + statusResultDefinition + ", modelUsedSyntheticCol=" + modelUsedSyntheticCol
				+ ", depVarLabelAssociatedWithModelUsedSyntheticCol=" + depVarLabelAssociatedWithModelUsedSyntheticCol + ", statusSyntheticCol=" + statusSyntheticCol + ", horizonUsedSyntheticCol="
				+ horizonUsedSyntheticCol + ", firstForecastRowSyntheticCol=" + firstForecastRowSyntheticCol + ", firstForecastDateSyntheticCol=" + firstForecastDateSyntheticCol
				+ ", contributingIndepVarsSyntheticCol=" + contributingIndepVarsSyntheticCol + ", actualLabelSyntheticCol=" + actualLabelSyntheticCol + ", modelLabelSyntheticCol=" + modelLabelSyntheticCol
				+ ", aboutResultDefinition=" + aboutResultDefinition + ", aboutSyntheticCol=" + aboutSyntheticCol + ", forecastData=" + forecastData + "]";
	}


	public void setAboutResultDefinition(ResultDefinition aboutResultDefinition)
	{
		this.aboutResultDefinition = aboutResultDefinition;
	}
	
	public ResultDefinition getAboutResultDefinition()
	{
		return aboutResultDefinition;
	}
	
	/**
	 * Throws NullPointerException when no about result definition is set.
	 */
	public String getAboutResultRefName()
	{
		return aboutResultDefinition.getName();
	}

	public GenericSyntheticColumn getAboutSyntheticCol() {
		return aboutSyntheticCol;
	}

	/**
	 * Returns the inherited purpose unchanged for every RomInfo; the timeSeries branch changes
	 * nothing.
	 */
	@Override
	protected String getPurpose(RomInfo romInfo) {
		String result = super.getPurpose(romInfo);

		if ("timeSeries".equals(result))
		{
			@SuppressWarnings("unused")
			int i = 0;
		}
		return result;
	}


	/**
	 * Null input gives an empty list. Otherwise each entry is rebuilt with the
	 * ForecastDefinitionDependentVariableData copy constructor, in the same order, which keeps the
	 * index pairing with the primary columns.
	 */
	private List<ForecastDefinitionDependentVariableData> createDependentVariablesData(List<ForecastDefinitionDependentVariableData> other) 
	{
		List<ForecastDefinitionDependentVariableData> result = new ArrayList<ForecastDefinitionDependentVariableData>();
		if (other!=null)
		{
			for (ForecastDefinitionDependentVariableData dvd : other)
			{
				result.add(new ForecastDefinitionDependentVariableData(dvd));
			}
		}
		return result;
	}


	@Override
	public ForecastDefinition copy() {
		return new ForecastDefinition(this);
	}

	/**
	 * True because results go to several result definitions (primary, status and about), not to
	 * one.
	 */
	@Override
	public boolean isMultiResult() {
		return true;
	}

	@Override
	public boolean supportsPostAggregateFilter() {
		return false;
	}

	public String getTimeSeriesVariableRefName() {
		return timeSeriesVariableRefName;
	}

	public void setTimeSeriesVariableRefName(String timeSeriesVariableRefName) {
		this.timeSeriesVariableRefName = timeSeriesVariableRefName;
	}


	public String getForecastMode() {
		return forecastMode;
	}

	public void setForecastMode(String forecastMode) {
		this.forecastMode = forecastMode;
	}
	/**
	 * Returns the live list, so changes made by callers affect this definition and the bounds
	 * check.
	 */
	public List<ForecastDefinitionIndependentVariableData> getIndependentVariablesData() {
		return this.independentVariablesData;
	}
	public void setIndependentVariablesData(List<ForecastDefinitionIndependentVariableData> independentVariablesData) {
		this.independentVariablesData = independentVariablesData;
	}
	
	/**
	 * Appends to the live list; fails with NullPointerException if a null list was set through
	 * setIndependentVariablesData.
	 */
	public void addIndependentVariableData(ForecastDefinitionIndependentVariableData independentVariableData) {
		this.independentVariablesData.add(independentVariableData);
	}
	public List<ForecastDefinitionDependentVariableData> getDependentVariablesData() {
		return this.dependentVariablesData;
	}
	public void setDependentVariablesData(List<ForecastDefinitionDependentVariableData> dependentVariablesData) {
		this.dependentVariablesData = dependentVariablesData;
	}
	
	/**
	 * Needs a non-null dependent list. An entry added after construction gets no primary columns,
	 * because init_dependentVariablesData runs only in the main constructor.
	 */
	public void addDependentVariablesData(ForecastDefinitionDependentVariableData dependentVariableData) {
		this.dependentVariablesData.add(dependentVariableData);
	}
	
	/**
	 * The field is a primitive double. The getter boxes it, and the setter unboxes its argument,
	 * so passing null throws NullPointerException.
	 */
	public Double getConfidenceInterval() {
		return confidenceInterval;
	}
	public void setConfidenceInterval(Double confidenceInterval) {
		this.confidenceInterval = confidenceInterval;
	}
	public int getHorizon() {
		return horizon;
	}
	public void setHorizon(int horizon) {
		this.horizon = horizon;
	}
	
	public void setPrimaryResultDefinition(ResultDefinition primaryResultDefinition) {
		this.primaryResultDefinition = primaryResultDefinition;
	}
	
	public ResultDefinition getPrimaryResultDefinition() {
		return primaryResultDefinition;
	}
	
	public GenericSyntheticColumn getStatusSyntheticCol() {
		return statusSyntheticCol;
	}


	/**
	 * Throws NullPointerException when statusResultDefinition is null.
	 */
	public String getStatusResultDefinitionBirdName() {
		return statusResultDefinition.getName();
	}

	public void setStatusResultDefinition(ResultDefinition statusResultDefinition) {
		this.statusResultDefinition = statusResultDefinition;
	}
	
	public ResultDefinition getStatusResultDefinition() {
		return statusResultDefinition;
	}
	
	public String getModelToUse() {
		return modelToUse;
	}

	public void setModelToUse(String algorithmInput) {
		this.modelToUse = algorithmInput;
	}

	
	public GenericSyntheticColumn getModelUsedSyntheticCol() {
		return modelUsedSyntheticCol;
	}
	
	public GenericSyntheticColumn getDepVarLabelAssociatedWithModelUsedSyntheticCol() {
		return depVarLabelAssociatedWithModelUsedSyntheticCol;
	}

	
	public GenericSyntheticColumn getHorizonUsedSyntheticCol() {
		return horizonUsedSyntheticCol;
	}

	public GenericSyntheticColumn getFirstForecastRowSyntheticCol() {
		return firstForecastRowSyntheticCol;
	}


	public GenericSyntheticColumn getFirstForecastDateSyntheticCol() {
		return firstForecastDateSyntheticCol;
	}


	public GenericSyntheticColumn getContributingIndepVarsSyntheticCol() {
		return contributingIndepVarsSyntheticCol;
	}


	public GenericSyntheticColumn getActualLabelSyntheticCol() {
		return actualLabelSyntheticCol;
	}


	/**
	 * Replaces the column cached from statusResultDefinition; the result definition itself is not
	 * changed.
	 */
	public void setActualLabelSyntheticCol(GenericSyntheticColumn actualLabelSyntheticCol) {
		this.actualLabelSyntheticCol = actualLabelSyntheticCol;
	}


	public GenericSyntheticColumn getModelLabelSyntheticCol() {
		return modelLabelSyntheticCol;
	}


	public void setModelLabelSyntheticCol(GenericSyntheticColumn modelLabelSyntheticCol) {
		this.modelLabelSyntheticCol = modelLabelSyntheticCol;
	}


	public ForecastData getForecastData() {
		return forecastData;
	}

	/**
	 * These flags are fixed for all forecast definitions, whatever their settings.
	 */
	@Override
	public boolean supportsAggregatedMeasures() {
		return true;
	}

	@Override
	public boolean requiresVAELicenseToRun() {
		return false;
	}

	@Override
	public boolean requiresStatisticsLicenseToRun() {
		return false;
	}

	@Override
	public boolean requiresDmmlLicenseToRun() {
		return false;
	}
	
	/**
	 * Builds an entry with only its reference name set. It is not added to dependentVariablesData
	 * and gets no synthetic columns, so the caller must add it and attach any columns.
	 */
	public ForecastDefinitionDependentVariableData createDVD(String depVarBirdName)
	{
		ForecastDefinitionDependentVariableData dvd = new ForecastDefinitionDependentVariableData();
		dvd.setDepVarRefName(depVarBirdName);
		return dvd;
	}
}
