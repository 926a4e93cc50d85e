package com.ralnoro.bidata.result.lasr.linear;

import com.ralnoro.bidata.error.DataError;
import com.ralnoro.bidata.error.DataErrorHandler;
import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.error.EnumCasStatus;
import com.ralnoro.bidata.error.ErrorLevel;
import com.ralnoro.bidata.error.ErrorType;
import com.ralnoro.bidata.query.BidataConstants;
import com.ralnoro.bidata.query.Measure.MeasureColumn;
import com.ralnoro.bidata.query.QueryHelper;
import com.ralnoro.bidata.query.QueryProperties;
import com.ralnoro.bidata.query.SpecificServerColumnNameGenerator;
import com.ralnoro.bidata.query.UniqueIdentifierProvider;
import com.ralnoro.bidata.query.abstractExpression.GenericOperand;
import com.ralnoro.bidata.query.calculation.CalculationSupportInfo;
import com.ralnoro.bidata.query.calculation.GenericCalculationOperand;
import com.ralnoro.bidata.query.dtree.EnumModelType;
import com.ralnoro.bidata.query.linear.AbstractFitModelDefinition;
import com.ralnoro.bidata.query.linear.EnumDistribution;
import com.ralnoro.bidata.query.linear.EnumFitModelScoredTableColumn;
import com.ralnoro.bidata.query.linear.EnumFitModelStatistic;
import com.ralnoro.bidata.query.linear.GlmDefinition;
import com.ralnoro.bidata.query.modelComparison.EnumMcVisualizationType;
import com.ralnoro.bidata.query.modelComparison.ModelComparisonData;
import com.ralnoro.bidata.query.procedural.ProceduralQueryFactory;
import com.ralnoro.bidata.query.procedural.ResultDefinition;
import com.ralnoro.bidata.result.SimpleInternalResult;
import com.ralnoro.bidata.result.lasr.ServerTable;
import com.ralnoro.bidata.result.multiResult.IEventLevel;
import com.ralnoro.bidata.result.multiResult.PartitionInfo;
import com.ralnoro.bidata.result.multiResult.SortValue;
import com.ralnoro.lasr.LASRFitModelOptions;

import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

/**
 * Execute method for GLM calls into LASR
 * 
 */
public class LasrGlmQueryRunner extends AbstractLasrFitModelQueryRunner
{
    private String targetCalcBirdName;	// Name of calculation for target data
    protected String binaryEventString;
    protected String binaryNotEvent;
    protected boolean isUnary;
    protected boolean isBinary;

    /**
     * Constructor creates the runner with the GLM definition of the query properties
     * @param pqp QueryProperties
     */
    public LasrGlmQueryRunner(QueryProperties pqp) {
        super(pqp, ProceduralQueryFactory.getGlmDefinition(pqp));
    }

    /**
     * Check binary response levels, if needed, then create calculation for target
     */
    @Override
    protected boolean runBeforeMainActions() {
        boolean success = true;

        GlmDefinition definition = (GlmDefinition) getDefinition();
        EnumDistribution distribution = definition.getDistribution();
        // Level checking runs only for a binary distribution and only when the result was not
        // taken from cache. A cached run keeps isBinary and the event fields at whatever they
        // already hold.
        if (distribution == EnumDistribution.binary && !usedCache) {
        	success = runDistinctValues();
        }

        //create a second calculation for the dependent variable based on the user selected
        //name (bird) so that we can generate a deterministic name for it in the server.
        String targetCalcColumnName = getVaResponseName();
        CalculationSupportInfo calculationSupportInfo = _queryProperties.getCalculationSupportInfo();
        UniqueIdentifierProvider existingUniqueIdentifierProvider = calculationSupportInfo.getUniqueIdentifierProvider();

		// When creating the calculationsupportinfo above, it is possible it created a different
		// UniqueIdentifierProvider than the one existing in _queryProperties
		// tell it to use the existing one so that is updated when the calculation name is generated.
		SpecificServerColumnNameGenerator specificServerColumnNameGenerator = new SpecificServerColumnNameGenerator(
				existingUniqueIdentifierProvider, targetCalcColumnName);
		// This must come before createCalculatedMeasure below. It wraps the existing provider so
		// the calculation gets a deterministic server name derived from the VA response name, and
		// the original provider is still updated.
		calculationSupportInfo.setUniqueIdentifierProvider(specificServerColumnNameGenerator);

        String dependentVariableBirdName = definition.getDependentVariable();
        String dependentVariableLabel = getLabelForBirdName(dependentVariableBirdName);
        String dependentVariableFormat = getFormatForVisibleOrHiddenBirdName(dependentVariableBirdName);
        String calculationLabel = dependentVariableLabel;
        // Name the calculation name _local_id_
        UniqueIdentifierProvider uniqueIdentifierProvider = _queryProperties.getUniqueIdentifierProvider();
        // The local bird name is generated once per run and kept in a field, because
        // buildGeneratedModelPreQuery later passes it to the definition as the target calculation.
        this.targetCalcBirdName = uniqueIdentifierProvider.getUniqueIdentifierWithinQuery("_local_id_");

        // The target calculation is just an identifier copy of the dependent variable. It reuses
        // that variable's label and format and aggregates with "sum".
        GenericOperand targetCalc = GenericCalculationOperand.getIdentifierInstance(dependentVariableBirdName, _queryProperties.getDataErrorHandler());

        MeasureColumn targetCalcColumn = _queryProperties.createCalculatedMeasure(this.targetCalcBirdName,
                                                                                  "column",
                                                                                  targetCalc.getExpressionAsString(),
                                                                                  calculationLabel,
                                                                                  dependentVariableFormat,
                                                                                  "sum",
                                                                                  calculationSupportInfo);
        // The measure is added even when the level check failed; success is only reported to the
        // caller.
        _queryProperties.addMeasure(targetCalcColumn);
        
        return success;
    }

    /**
     * Read an additional table, if necessary
     */
    @Override
    protected boolean runAfterMainActions() {
        boolean success = analyzeConvergenceTable();
        return success;
    }

    /**
     * Set the target calculation name, then build model Pre-Query
     * 
     * @return success
     */
    @Override
    protected boolean buildGeneratedModelPreQuery() {
        GlmDefinition definition = (GlmDefinition) getDefinition();
        // The target calculation name has to be set before the superclass builds the pre-query,
        // which reads it from the definition. The field is null if runBeforeMainActions has not
        // run.
        definition.setTargetCalculationData(targetCalcBirdName);
        boolean success = super.buildGeneratedModelPreQuery();
        return success;
    }

    /**
     * Use superclass, but if error event=>2 levels, add new error
     */
    @Override
    public void runQuery() {
    	super.runQuery();
		// The superclass may leave a generic eventMax2Levels status. That error is swapped for the
		// fit-model specific one so only one message appears. The cast assumes the handler is a
		// DataErrorHandler.
		if (casStatus == EnumCasStatus.eventMax2Levels) {
			DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
	        if (dataErrorHandler != null) {
	    		// remove old error
	    		((DataErrorHandler) dataErrorHandler).removeErrorsOfType(ErrorType.eventMax2Levels);
	    		// add new error
	    		String msg = "The binary response variable must have exactly two levels.";
	    		DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.fitModelBinaryTwoLevels, new Exception(msg));
	    		dataErrorHandler.addError(dataError);
	        }
		}
    }

	/**
	 * Get the options for the fitmodel action request
	 * 
	 * @param baseDefinition AbstractFitModelDefinition
	 * @return LASRFitModelOptions action to be created
	 */
	@Override
	protected LASRFitModelOptions getActionOptions(AbstractFitModelDefinition baseDefinition) {
	    LASRFitModelOptions options = new LASRFitModelOptions();

	    GlmDefinition definition = (GlmDefinition) baseDefinition;
	    fitModelCommonSetup(definition, options);
	    return options;
	}

	@Override
	protected List<ServerTable> getPValueTables(int groupingIndex) {
		List<ServerTable> retval = new ArrayList<>();
		// A positive grouping index reads the per-group Tests3 table by its suffixed name. Zero or
		// a negative index uses the ungrouped table. A missing table yields an empty list, not
		// null.
		if (groupingIndex > 0) {
			// grouping results
			ServerTable tests3Table = getTableFromResult(mainActionResults, groupedTableName("Tests3", groupingIndex), isLasso);
			if (tests3Table != null) {
				retval.add(tests3Table);
			}
		} else if (this.tests3Table != null) {
			// ungrouped results
			retval.add(this.tests3Table);
		}
		return retval;
	}
	@Override
	protected List<ServerTable> getGroupedPValueTables() {
		List<ServerTable> retval = new ArrayList<>();
		ServerTable groupedTests3Table = getGroupedTableFromResult(mainActionResults, "Tests3");
		// Unlike getPValueTables, a null grouped table is still added, so the list can hold one
		// null entry.
		retval.add(groupedTests3Table);
		return retval;
	}

	/**
	 * Does the LASR result have all of the required columns and tables?
	 * @return true if all required tables are open, false if not
	 */
	@Override
	protected boolean areRequiredTablesOpen() {
		boolean hasGrouping = hasGrouping();
		boolean success = super.areRequiredTablesOpen()	// validate and create cross tabbed tables
					&& (iterHistoryTable != null && convergenceTable != null || hasGrouping || isLasso);	// standard or grouping result tables
 	    return success;
	}

	/**
	 * Get the name of the model effect from a table row
	 * @param table ServerTable with result values
	 * @param row row of result values
	 * @return effect name
	 * @throws IOException for I/O errors
	 */
	@Override
	protected String getResultEffect(ServerTable table, int row) throws IOException {
		String effect = table.getStringAt(row, "Effect");
		return effect;
	}
	
	/**
	 * Get the P value from a row of the Tests3 table
	 * @param table ServerTable with result values
	 * @param row row of result values
	 * @return P value
	 * @throws IOException for I/O errors
	 */
	@Override
	protected double getResultPValue(ServerTable table, int row) throws IOException {
		// The Tests3 table of this model has chi-square tests, so the chi-square probability fills
		// the P value slot.
		double pValue = getDoubleAt(table, row, "ProbChiSq");		// chi-square probability
		return pValue;
	}

	/**
	 * Get the DF from a row of the Tests3 table
	 * @param table ServerTable with result values
	 * @param row row of result values
	 * @return DF
	 * @throws IOException for I/O errors
	 */
	@Override
	protected double getResultDf(ServerTable table, int row) throws IOException {
		double pValue = getDoubleAt(table, row, "NumDF");
		return pValue;
	}

	/**
	 * GLM tests3 has no sums of squares -- return not a number
	 */
	@Override
	protected double getResultSs(ServerTable fitValueTable, int row) throws IOException {
		return Double.NaN;
	}

	/**
	 * GLM tests3 has no mean squares -- return not a number
	 */
	@Override
	protected double getResultMs(ServerTable fitValueTable, int row) throws IOException {
		return Double.NaN;
	}

	/**
	 * Get the F value from a row of a Tests3 table
	 * 
	 * @param table ServerTable with result values
	 * @param row row of result values
	 * @return F value
	 * @throws IOException for I/O errors
	 */
	@Override
	protected double getResultFValue(ServerTable table, int row) throws IOException {
		// The F value slot carries the chi-square statistic, because no F test is produced here.
		double fValue = getDoubleAt(table, row, "ChiSq");		// chi-square
		return fValue;
	}

	/**
	 * Get the base crossValue
	 * @return crossValue
	 * @throws IOException for I/O errors
	 */
	@Override
	protected Double getRankCrossValue() throws IOException {
		// Rank starts at 1 and adds the DF of each parametric effect. For example, effects with DF
		// 1, 2 and 3 give a rank of 7. It stays 1 when there is no data or no list.
		Double rankCrossValue = 1.0d;
		if (this.hasData && this.sortedPValueDataList != null) {
			for (PValueData pValueData : this.sortedPValueDataList) {
				if (pValueData.isParametric()) {
					rankCrossValue += pValueData.getDf();
				}
			}
		}
		return rankCrossValue;
	}

	/**
	 * Get the number of coefficients (rank)
	 * @return rank
	 */
	@Override
	protected Double getNumColsInXValue() throws IOException, ParseException {
		// Row 2 of the Dimensions table is read as the number of coefficients.
		Double numColsInXEffectsValue = getValueFromTable(dimTable, "RowId", "Value", 2);	// # of coefficients
		return numColsInXEffectsValue;
	}

	@Override
	protected EnumMcVisualizationType getVisualizationType() {
		return EnumMcVisualizationType.glm;
	}
	
	@Override
	protected EnumModelType getModelType() {
		return EnumModelType.glm;
	}

	@Override
	protected boolean isBinary() {
		return this.isBinary;
	}

    /**
     * Get the Fit statistics result
     * 
     * @return SimpleInternalResult
     */
	@Override
    protected SimpleInternalResult getFitResult() {
    	SimpleInternalResult retval = null;
		GlmDefinition definition = (GlmDefinition) getDefinition();
		ResultDefinition resultDefinition = definition.getFitStatisticsResultDefinition();
		if (resultDefinition != null) {
			retval = new SimpleInternalResult(_queryProperties, resultDefinition, true);
			if (this.hasData && this.fitTable != null) {
				try {
					String fitValueCol = "Value";
					PartitionInfo partitionInfo = getPartitionInfo(generatedModel);
					// With a partition the fit statistics sit in the "Training" column instead of
					// "Value". Rows 0 to 3 are -2 log likelihood, AIC, AICC and BIC, in that
					// order; readGroupData reads the same rows.
					if (partitionInfo != null) {
						fitValueCol = "Training";
					}
					Double minus2LogLikelihoodValue = getValueFromTable(fitTable, "RowId", fitValueCol, 0);
			        // Each statistic adds one description, value and formatted value in sequence,
			        // so the three purpose columns stay aligned row by row.
			        retval.addPurposeData("description", getClientString("linear.regression.minus.2.log.likelihood.txt"));
			        retval.addPurposeData("value", minus2LogLikelihoodValue);
			        retval.addPurposeData("valueFormatted", getFormattedString("BEST8.", minus2LogLikelihoodValue));

					Double aicValue = getValueFromTable(fitTable, "RowId", fitValueCol, 1);
			        retval.addPurposeData("description", getClientString("linear.regression.aic.txt"));
			        retval.addPurposeData("value", aicValue);
			        retval.addPurposeData("valueFormatted", getFormattedString("BEST8.", aicValue));

					Double aiccValue = getValueFromTable(fitTable, "RowId", fitValueCol, 2);
			        retval.addPurposeData("description", getClientString("linear.regression.aicc.txt"));
			        retval.addPurposeData("value", aiccValue);
			        retval.addPurposeData("valueFormatted", getFormattedString("BEST8.", aiccValue));

					Double bicValue = getValueFromTable(fitTable, "RowId", fitValueCol, 3);
			        retval.addPurposeData("description", getClientString("linear.regression.bic.txt"));
			        retval.addPurposeData("value", bicValue);
			        retval.addPurposeData("valueFormatted", getFormattedString("BEST8.", bicValue));
				} catch (IOException | ParseException e) {
					DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
					DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.invalidInternalState, e);
					dataErrorHandler.addError(dataError);
				}			
			}
		}
        return retval;
	}

	/**
     * Get the Tests3 result
     * 
     * @return SimpleInternalResult
     */
	@Override
	protected SimpleInternalResult getTests3Result() {
    	SimpleInternalResult retval = null;
		GlmDefinition definition = (GlmDefinition) getDefinition();
		ResultDefinition resultDefinition = definition.getTests3ResultDefinition();
		if (resultDefinition != null) {
			retval = new SimpleInternalResult(_queryProperties, resultDefinition, true);
			// Add data
			if (this.hasData && this.pValueDataList != null) {
				for (PValueData pValueData : this.pValueDataList) {
					if (pValueData.isParametric()) {							// include all fixed effects
						// Rejected parametric effects are left out of the Tests3 result.
						if (!pValueData.isReject()) {
							retval.addPurposeData("effectLabel", pValueData.getLabelWithLevels());
							retval.addPurposeData("numDf", pValueData.getDf());
							retval.addPurposeData("chiSquare", pValueData.getFValue());
							double pValue = pValueData.getPValue();
							// A P value of exactly 0 is shown as NaN.
							retval.addPurposeData("probChiSquare", pValue == 0d ? Double.NaN :  pValue);
						}
					}
				}
			}
		}
        return retval;
	}

    /**
     * Get the Parameter estimates result
     * <p>
     * The following columns are purpose data members
     * <ul>
     * <li>effectLabel effect label with levels</li>
     * <li>parameter SAS effect parameter string</li>
     * <li>estimate</li>
     * <li>standardErrorStatistic (missing if the column is absent)</li>
     * <li>chiSquare (missing if the column is absent)</li>
     * <li>probChiSquare (missing if the column is absent)</li>
     * </ul>
     * 
     * @return SimpleInternalResult
     */
	@Override
	protected SimpleInternalResult getParameterEstimatesResult() {
    	SimpleInternalResult retval = null;
		GlmDefinition definition = (GlmDefinition) getDefinition();
		ResultDefinition resultDefinition = definition.getParameterEstimatesResultDefinition();
		if (resultDefinition != null) {
			retval = new SimpleInternalResult(_queryProperties, resultDefinition, true);
			// Add data
			if (this.hasData && this.paramTable != null) {
					try {
					int rowCount = paramTable.getRowCount();
					List<String> columnNames = paramTable.getColumnNames();
					for (int row = 0; row < rowCount; row++) {
						String[] strings = this.getParameterEstimatesStrings(row);
						String label = strings[0];
						String dataPart = strings[1];
						String missPart = strings[2];
						// Add level to name
						String effectStr = label + missPart + dataPart;
				        retval.addPurposeData("effectLabel", effectStr);
				        // Add level without name
				        String parameterStr = label;
				        retval.addPurposeData("parameter", parameterStr);
						double estimateValue = getDoubleAt(paramTable, row, "Estimate");
				        retval.addPurposeData("estimate", Double.valueOf(estimateValue));
				        // StdErr, zValue and Probz may be absent from the table. Missing numerics
				        // fill their place so every row keeps the same set of columns.
				        if (columnNames.contains("StdErr")) {
							double stdErrValue = getDoubleAt(paramTable, row, "StdErr");
					        retval.addPurposeData("standardErrorStatistic", Double.valueOf(stdErrValue));
				        } else {
					        retval.addPurposeData("standardErrorStatistic", BidataConstants.MISSING_NUMERIC_DOUBLE);
				        }
				        if (columnNames.contains("zValue")) {
							double zValueValue = getDoubleAt(paramTable, row, "zValue");
					        retval.addPurposeData("chiSquare", Double.valueOf(zValueValue));
				        } else {
					        retval.addPurposeData("chiSquare", BidataConstants.MISSING_NUMERIC_DOUBLE);
				        }
				        if (columnNames.contains("Probz")) {
							double probZValue = getDoubleAt(paramTable, row, "Probz");
					        retval.addPurposeData("probChiSquare", Double.valueOf(probZValue));
				        } else {
					        retval.addPurposeData("probChiSquare", BidataConstants.MISSING_NUMERIC_DOUBLE);
				        }
					}
				} catch (IOException | ParseException e) {
					DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
					DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.invalidInternalState, e);
					dataErrorHandler.addError(dataError);
				}
			}
		}
        return retval;
	}

	@Override
	protected boolean hasResidualScoreCode() {
		boolean retval = true;
		return retval;
	}

   /**
     * Create the incoming extra Result objects from the "main" action (besides Fit Statistics, Tests3, Parameter Estimates)
     * 
     * @return true if no errors
     */
	@Override
    protected boolean createExtraResults() {
		// Short-circuit evaluation means the convergence result is not created when the iteration
		// history step stops the query.
		boolean success = createIterationHistoryResult() && createConvergenceResult();
        return success;
    }

	@Override
    protected boolean fillModelComparisonData(ModelComparisonData modelComparisonData, ModelComparisonData validateModelComparisonData, ModelComparisonData testModelComparisonData) {
		boolean success = true;
		if (this.hasData && dimTable != null && fitTable != null) {
	    	try {
				// Index -1 selects the ungrouped fit and dimension tables. ASE values in the
				// returned data are always null for this model.
				GroupStatisticsData groupStatisticsData = readGroupData(-1, null, sortedPValueDataList, null);

				modelComparisonData.setModelStatisticsVisualizationType(EnumMcVisualizationType.glm);
				modelComparisonData.setModelStatistics_2logLikelihood(groupStatisticsData.getMinus2LogLikelihood());
				modelComparisonData.setModelStatisticsAic(groupStatisticsData.getAic());
				modelComparisonData.setModelStatisticsAicc(groupStatisticsData.getAicc());
				modelComparisonData.setModelStatisticsBic(groupStatisticsData.getBic());
				Double observationCount;
				observationCount = this.modelRowCounts.getTrainRowsUsed();
				modelComparisonData.setModelStatisticsObservationCount(observationCount);
		        Double ase = groupStatisticsData.getAse();		// ASE may be null
				modelComparisonData.setModelStatisticsAse(ase);

				// Add variable importance
				addVariableImportanceData(modelComparisonData);
				
				PartitionInfo partitionInfo = getPartitionInfo(generatedModel);
				// Validation data is filled only when a partition exists, and test data only when
				// the partition also defines a test value.
				if (partitionInfo != null) {
			        ase = groupStatisticsData.getAseValidate();		// ASE may be null
					observationCount = this.modelRowCounts.getValidateRowsUsed();
					validateModelComparisonData.setModelStatisticsVisualizationType(EnumMcVisualizationType.glm);
					validateModelComparisonData.setModelStatisticsAse(ase);
					validateModelComparisonData.setModelStatisticsObservationCount(observationCount);
					if (partitionInfo.getTestValue() != null) {
				        ase = groupStatisticsData.getAseTest();		// ASE may be null
						observationCount = this.modelRowCounts.getTestRowsUsed();
						testModelComparisonData.setModelStatisticsVisualizationType(EnumMcVisualizationType.glm);
						testModelComparisonData.setModelStatisticsAse(ase);
						testModelComparisonData.setModelStatisticsObservationCount(observationCount);
					}
				}
				modelComparisonData.setGeneratedModel(generatedModel);
	        } catch (IOException | ParseException e) {
				DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
				DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.invalidInternalState, e);
				dataErrorHandler.addError(dataError);
				success = false;
			}
		}

		// Grouping data
		addGroupingData(modelComparisonData);
		return success;
	}
	
	@Override
	protected GroupStatisticsData readGroupData(int groupingIndex, List<SortValue> groupValues, List<PValueData> pValueDataList, List<EstimateData> estimateDataList) throws IOException, ParseException {
    	ServerTable fitTable = this.fitTable;
    	ServerTable dimTable = this.dimTable;
    	if (groupingIndex >= 0) {
    		fitTable = getTableFromResult(mainActionResults, groupedTableName("FitStatistics", groupingIndex), isLasso);
    		dimTable = getTableFromResult(mainActionResults, groupedTableName("Dimensions", groupingIndex), isLasso);
    	}
		String fitValueCol = "Value";
		PartitionInfo partitionInfo = getPartitionInfo(generatedModel);
		if (partitionInfo != null) {
			fitValueCol = "Training";
		}
    	// Row 5 of the Dimensions table is read as the number of observations used.
    	Double countUsed = getValueFromTable(dimTable, "RowId", "Value", 5);
    	Double minus2LogLikelihood = getValueFromTable(fitTable, "RowId", fitValueCol, 0);
    	Double aic = getValueFromTable(fitTable, "RowId", fitValueCol, 1);
    	Double aicc = getValueFromTable(fitTable, "RowId", fitValueCol, 2);
    	Double bic = getValueFromTable(fitTable, "RowId", fitValueCol, 3);
    	Double ase = null;
        Double aseValidate = null;
		Double aseTest = null;
		// The selected statistic is passed along so the groups can be sorted by it.
		EnumFitModelStatistic sortStatistic = getDefinition().getSelectedStatistic();
		String groupKey = getGroupingValuesString(groupValues);
    	GroupStatisticsData retval = new GroupStatisticsData(groupKey, groupValues, groupingIndex, countUsed, aic, aicc, bic, ase, aseValidate, aseTest, minus2LogLikelihood, pValueDataList, estimateDataList, sortStatistic);
		return retval;
	}

	@Override
	protected EnumFitModelStatistic getDefaultStatistic() {
		return EnumFitModelStatistic.aic;
	}

	@Override
	protected Double getDefaultStatValue(GroupStatisticsData groupStatisticsData) {
		return groupStatisticsData.getAic();
	}

	@Override
	protected String getDefaultStatFormat() {
		return "COMMA20.2";
	}

	@Override
    protected void fillModelInformationResults(SimpleInternalResult results) throws IOException {
		GlmDefinition definition = (GlmDefinition) getDefinition();
		fillModelInformationResults(results, definition.getDistribution(), definition.getLinkFunction());
    }	

	/**
	 * Get the dependent predicted target score string
	 * @return predicted target score string
	 */
	@Override
	protected String getPredPurposeString() {
		return EnumFitModelScoredTableColumn.predglm.toString();
	}

	/**
	 * Get the dependent predicted target score column name of the EPCODE
	 * @return predicted dependent target score column name
	 */
	@Override
	protected String getScoreCodeTargetName() {
		String retval = super.getScoreCodeTargetName();
		return retval;
	}

	/**
	 * Get the dependent predicted target score column name
	 * @return predicted dependent target score column name
	 */
	@Override
	protected String getDependentPredictedScoreColumnName() {
		return EnumFitModelScoredTableColumn.predglm.getLasrColumnName();
	}
	
	/**
	 * Get the cached dependent probability of the event variable
	 * @return cached dependent probability of the event variable
	 */
	@Override
	protected String getDependentProbabilityScoreColumnName() {
		// No probability column is scored for this model, so this is null.
		return null;
	}

	/**
	 * Get the display string for the model-generation cache.
	 * 
	 * @return the string to cache (the plain text description)
	 */
	@Override
	protected String getDisplayCacheString() {
		// Exclude column roles info from the display string
		GlmDefinition copy = new GlmDefinition();
		// The copy is built from the original definition with its input columns cleared, so the
		// column roles do not change the cached display text.
		copy.fillDefinitionWithInput(originalDefinition, false);
		copy.clearInputColumns();
		String retval = copy.toString();
		return retval;
	}

	//    ======================== Private Methods ========================
    
    /**
     * Create the Iteration History result object
     * 
     * @return true if no errors
     */
    private boolean createIterationHistoryResult() {
    	boolean success = true;
    	SimpleInternalResult result = getIterationHistoryResult();
		// The stop check runs after the result is built, so a stop request discards it and reports
		// failure.
		if (QueryHelper.shouldQueryStopExecution(_queryProperties)) {
    		success = false;
		} else if (result != null) {
    		add(_queryProperties, result);
		}
    	return success;
    }
    
    /**
     * Create the Convergence result object
     * 
     * @return true if no errors
     */
    private boolean createConvergenceResult() {
    	boolean success = true;
    	SimpleInternalResult result = getConvergenceResult();
		if (QueryHelper.shouldQueryStopExecution(_queryProperties)) {
    		success = false;
		} else if (result != null) {
    		add(_queryProperties, result);
		}
    	return success;
    }
    
    /**
     * Get the Iteration History result
     * <p>
     * The following columns are purpose data members
     * <ul>
     * <li>iteration no. of iterations</li>
     * <li>evaluations no. of objective function evaluations</li>
     * <li>objective optimization objective</li>
     * <li>change maximum change in parameter values</li>
     * <li>maxGradient maximum gradient</li>
     * </ul>
     * 
     * @return SimpleInternalResult
     */
    private SimpleInternalResult getIterationHistoryResult() {
    	SimpleInternalResult retval = null;
		GlmDefinition definition = (GlmDefinition) getDefinition();
		ResultDefinition resultDefinition = definition.getIterationHistoryResultDefinition();
		if (resultDefinition != null) {
			retval = new SimpleInternalResult(_queryProperties, resultDefinition, true);
			// Add data
			if (this.hasData && this.iterHistoryTable != null) {
					try {
					int rowCount = iterHistoryTable.getRowCount();
					for (int row = 0; row < rowCount; row++) {
						double iterationValue = getDoubleAt(iterHistoryTable, row, "Iteration");
				        retval.addPurposeData("iteration", Double.valueOf(iterationValue));
						double evaluationsValue = getDoubleAt(iterHistoryTable, row, "Evaluations");
				        retval.addPurposeData("evaluations", Double.valueOf(evaluationsValue));
						double objectiveValue = getDoubleAt(iterHistoryTable, row, "Objective");
				        retval.addPurposeData("objective", Double.valueOf(objectiveValue));
						double changeValue = getDoubleAt(iterHistoryTable, row, "Change");
				        retval.addPurposeData("change", Double.valueOf(changeValue));
						double maxGradientValue = getDoubleAt(iterHistoryTable, row, "MaxGrad");
				        retval.addPurposeData("maxGradient", Double.valueOf(maxGradientValue));
					}
				} catch (IOException e) {
					DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
					DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.invalidInternalState, e);
					dataErrorHandler.addError(dataError);
				}
			}
		}
        return retval;
    }

    /**
     * Get the Convergence result
     * <p>
     * The following columns are purpose data members
     * <ul>
     * <li>reason model convergence status reason/text</li>
     * <li>status model convergence status</li>
     * </ul>
     * <p>
     * 
     * @return SimpleInternalResult
     */
    private SimpleInternalResult getConvergenceResult() {
    	SimpleInternalResult retval = null;
		GlmDefinition definition = (GlmDefinition) getDefinition();
		ResultDefinition resultDefinition = definition.getConvergenceResultDefinition();
		if (resultDefinition != null) {
			retval = new SimpleInternalResult(_queryProperties, resultDefinition, true);
			// Add data
			if (this.hasData && this.convergenceTable != null) {
					try {
					// Uses the actual row count as a long; the int loop index assumes fewer than
					// 2^31 rows.
					long rowCount = convergenceTable.getActualRowCount();
					for (int row = 0; row < rowCount; row++) {
						String reason = convergenceTable.getStringAt(row, "Reason");
				        retval.addPurposeData("reason", reason);
						double status = getDoubleAt(convergenceTable, row, "Status");
				        retval.addPurposeData("status", Double.valueOf(status));
					}
				} catch (IOException e) {
					DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
					DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.invalidInternalState, e);
					dataErrorHandler.addError(dataError);
				}
			}
		}

        return retval;
    }

	/**
	 * Initialize all DISTINCT VALUES variables
	 * 
	 * @return true if no loading errors
	 */
	private boolean runDistinctValues() {
		// The anonymous IEventLevel writes the detected levels back into this runner's fields.
		// isBinary and binaryNotEvent therefore stay at their defaults (false, null) unless this
		// call runs, which happens only for a binary distribution without a cache hit.
		boolean success = runDistinctValues(new IEventLevel() {

			@Override
			public void setEventString(String eventString) {
				binaryEventString = eventString;
			}

			@Override
			public void setNotEvent(String notEvent) {
				binaryNotEvent = notEvent;
			}

			@Override
			public void setIsUnary(boolean isUnary) {
				LasrGlmQueryRunner.this.isUnary = isUnary;
			}

			@Override
			public void setIsBinary(boolean isBinary) {
				LasrGlmQueryRunner.this.isBinary = isBinary;
			}

			@Override
			public boolean needsNotMissingFilter() {
				// The not-missing filter is requested only when informative missingness is off, so
				// missing values count as a level only when the model treats them as informative.
				return !getDefinition().isInformativeMissingness();
			}

			@Override
			public String getEvent() {
				// The event level is always "1", which is why a valid binary response must be the
				// pair 0 and 1.
				return "1";
			}

			@Override
			public String getDependentVariableBirdName() {
				GlmDefinition definition = (GlmDefinition) getDefinition();
				String dependentVariableBirdName = definition.getOriginalDependentVariable();
				return dependentVariableBirdName;
			}
		
		}, null);
		
		DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
		DataError dataError = null;
		String msg = "The binary response variable must have exactly two levels, 0 and 1.";
        if (success) {
			// Parses the non-event level as a number; a null level maps to -1 so the check below
			// fails. Any non-event other than 0 (for example "2", or -1 from null) raises the
			// two-levels error, because getEvent fixes the event level at "1" and the response
			// must be coded 0/1. A non-numeric level makes parseDouble throw
			// NumberFormatException, which is not caught here.
			double notEventNum = binaryNotEvent == null ? -1d : Double.parseDouble(binaryNotEvent);
			if (notEventNum != 0d) {
	    		dataError = new DataError(ErrorLevel.Severe, ErrorType.fitModelBinaryTwoLevels, new Exception(msg));
			}
        } else {
        	// Replace some errors with one error type
        	List<DataError> errors = dataErrorHandler.getErrors();
        	// On failure the last error in the handler is assumed to come from the distinct-values
        	// run. If the handler's list is empty, size() - 1 is -1 and remove throws. Removing it
        	// first and re-adding below keeps exactly one error: either the replacement or the
        	// original one.
        	int lastError = errors.size() - 1;
        	dataError = errors.remove(lastError);	// remove last error
			ErrorType errorType = dataError.getErrorType();
			// Only the event-level errors are rewritten into the clearer 0/1 message. Every other
			// type falls through with dataError unchanged and is put back as it was.
			switch (errorType) {		// users often see event levels binary message
			case eventLevelNotFound:
			case eventNoEventLevels:
	    		dataError = new DataError(ErrorLevel.Severe, ErrorType.fitModelBinaryTwoLevels, new Exception(msg));
				break;
			default:
				// other errors not replaced
			}
        }
        // Reached on both paths, so an error set by either branch is recorded and the method
        // reports failure even when the distinct-values run itself succeeded.
        if (dataError != null) {
    		dataErrorHandler.addError(dataError);
    		success = false;
        }
        
        return success;
	}
    
}
