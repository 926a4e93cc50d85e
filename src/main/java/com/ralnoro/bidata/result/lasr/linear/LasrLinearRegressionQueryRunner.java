/*
 * Fits a linear regression through LASR server actions as one concrete case of the abstract
 * fit-model runner. Before the main actions, it registers a calculated measure that copies the
 * dependent variable under a name unique within the query. Before the generated-model pre-query,
 * it hands that name to the definition. The result tables held by the base class (ANOVA, fit
 * statistics, dimensions, parameter estimates) are then read at fixed row indexes to build the
 * fit-statistics, Type 3 test, parameter-estimate and model-comparison results. The field
 * targetCalcBirdName links runBeforeMainActions to buildGeneratedModelPreQuery, so the former has
 * to run first.
 */
package com.ralnoro.bidata.result.lasr.linear;

import com.ralnoro.bidata.error.DataError;
import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.error.ErrorLevel;
import com.ralnoro.bidata.error.ErrorType;
import com.ralnoro.bidata.query.BidataConstants;
import com.ralnoro.bidata.query.Measure.MeasureColumn;
import com.ralnoro.bidata.query.ModelRowCounts;
import com.ralnoro.bidata.query.QueryProperties;
import com.ralnoro.bidata.query.SpecificServerColumnNameGenerator;
import com.ralnoro.bidata.query.UniqueIdentifierProvider;
import com.ralnoro.bidata.query.abstractExpression.GenericOperand;
import com.ralnoro.bidata.query.calculation.CalculationSupportInfo;
import com.ralnoro.bidata.query.calculation.GenericCalculationOperand;
import com.ralnoro.bidata.query.dtree.EnumModelType;
import com.ralnoro.bidata.query.linear.AbstractFitModelDefinition;
import com.ralnoro.bidata.query.linear.EnumFitModelScoredTableColumn;
import com.ralnoro.bidata.query.linear.EnumFitModelStatistic;
import com.ralnoro.bidata.query.linear.LinearRegressionDefinition;
import com.ralnoro.bidata.query.modelComparison.EnumMcVisualizationType;
import com.ralnoro.bidata.query.modelComparison.ModelComparisonData;
import com.ralnoro.bidata.query.procedural.ProceduralQueryFactory;
import com.ralnoro.bidata.query.procedural.ResultDefinition;
import com.ralnoro.bidata.result.SimpleInternalResult;
import com.ralnoro.bidata.result.lasr.ServerTable;
import com.ralnoro.bidata.result.multiResult.PartitionInfo;
import com.ralnoro.bidata.result.multiResult.SortValue;
import com.ralnoro.lasr.LASRFitModelOptions;

import java.io.IOException;
import java.text.ParseException;
import java.util.List;

/**
 * Many overrides below return fixed values that mark the model as a non-binary linear regression
 * with R-square as its default statistic.
 */
public class LasrLinearRegressionQueryRunner extends AbstractLasrFitModelQueryRunner {
    
    /**
     * Query-unique name of the calculated response measure. It is set by runBeforeMainActions and
     * stays null until then.
     */
    private String targetCalcBirdName;

    /**
     * constructor
     * 
     * @param queryProperties the query properties
     */
    public LasrLinearRegressionQueryRunner(QueryProperties queryProperties) {
        // The definition is built by the factory from the same query properties. Methods below
        // cast getDefinition() back to LinearRegressionDefinition.
        super(queryProperties, ProceduralQueryFactory.getLinearRegressionDefinition(queryProperties));
    }
    
    @Override
    protected boolean runBeforeMainActions() {
        // No step in this method reports a failure, so it always returns true.
        boolean success = true;

        // Determine the Unique column name we will use for the _Va_Response_ calculated measure.
        LinearRegressionDefinition definition = (LinearRegressionDefinition)getDefinition();
        // The response column name feeds the name generator installed just below.
        String targetCalcColumnName = getVaResponseName();
        CalculationSupportInfo calculationSupportInfo = _queryProperties.getCalculationSupportInfo();
        UniqueIdentifierProvider existingUniqueIdentifierProvider = calculationSupportInfo.getUniqueIdentifierProvider();
        // The generator wraps the existing provider together with the response name. Calculations
        // created later with this support info, including the measure below, are given this
        // generator instead of the old provider.
        SpecificServerColumnNameGenerator specificServerColumnNameGenerator = new SpecificServerColumnNameGenerator( 
                                                                                              existingUniqueIdentifierProvider, targetCalcColumnName);
        calculationSupportInfo.setUniqueIdentifierProvider(specificServerColumnNameGenerator);
        
        // We will create a calculated measure to hold the dependent variable
        
        // Get the label and format of the dependent variable
        String dependentVariableBirdName = definition.getDependentVariable();
        // The label and the format both come from the dependent variable, and the format is looked
        // up whether that variable is visible or hidden.
        String dependentVariableLabel = getLabelForBirdName(dependentVariableBirdName);
        String dependentVariableFormat = getFormatForVisibleOrHiddenBirdName(dependentVariableBirdName);
        // The target calc uses the label and format of the dependent variable.
        String calculationLabel = dependentVariableLabel;
        UniqueIdentifierProvider uniqueIdentifierProvider = _queryProperties.getUniqueIdentifierProvider();
        // A fresh identifier built from the "_local_id_" prefix, unique within the query. It is
        // kept in the field so the pre-query can point the definition at this measure.
        targetCalcBirdName = uniqueIdentifierProvider.getUniqueIdentifierWithinQuery("_local_id_"); 
        // The expression is only an identifier reference to the dependent variable. The measure
        // aggregates with "sum" and is created through the support info carrying the new name
        // generator.
        GenericOperand targetCalc = GenericCalculationOperand.getIdentifierInstance(dependentVariableBirdName, _queryProperties.getDataErrorHandler());
        MeasureColumn targetCalcColumn = _queryProperties.createCalculatedMeasure(targetCalcBirdName, "column", targetCalc.getExpressionAsString(),
                                                                              calculationLabel, dependentVariableFormat, 
                                                                              "sum", calculationSupportInfo);
        // Registers the measure on the query properties next to the query's other measures.
        _queryProperties.addMeasure(targetCalcColumn);

        return success;
    }

    @Override
    protected boolean runAfterMainActions() {
        // Nothing needs doing after the main actions, so this always reports success.
        boolean success = true;
        return success;
    }

    @Override
    protected boolean buildGeneratedModelPreQuery() {
        LinearRegressionDefinition definition = (LinearRegressionDefinition)getDefinition();
        // If runBeforeMainActions has not run, the field is still null and the definition receives
        // null as its target calculation.
        definition.setTargetCalculationData(targetCalcBirdName);
        
        // The base class builds the pre-query from the definition now carrying the target name.
        return super.buildGeneratedModelPreQuery();
    }    
    
    @Override
    protected boolean getRowCounts() {
        boolean success = true;
        try {
            // A non-null partition means the grouped branch below is skipped.
            PartitionInfo partitionInfo = getPartitionInfo(generatedModel);
            
            // With an overall Dimensions table, rows read and rows used come from its Value column
            // at RowId 4 and 5. With no such table, a by-group info table and no partition, the
            // counts are summed over every group. In any other case modelRowCounts is left as it
            // was.
            if (dimTable != null) {
                // Note it is not clear this is the right thing to do with a swept model
                double rowsRead = getValueFromTable(dimTable, "RowId", "Value", 4);
                double rowsUsed = getValueFromTable(dimTable, "RowId", "Value", 5);
                modelRowCounts = new ModelRowCounts(rowsRead);
                modelRowCounts.setRowsUsed(rowsUsed);
            } else if (byGroupInfoTable != null && partitionInfo == null) {
                Double rowsUsed = Double.valueOf(0.0);
                Double rowsRead = Double.valueOf(0.0);
                long rowCount = byGroupInfoTable.getActualRowCount();
                // Group tables are numbered from 1, so table row 0 maps to grouping index 1. For
                // example, three by-group rows read Dimensions tables 1, 2 and 3, and a group
                // whose table is absent adds nothing to either total.
                for (int row = 0; row < rowCount; row++) {
                    int groupingIndex = row + 1;
                    // This local dimTable shadows the field of the same name, and only within the
                    // loop.
                    ServerTable dimTable = getTableFromResult(mainActionResults, groupedTableName("Dimensions", groupingIndex));
                    if (dimTable != null) {
                        Double used = getValueFromTable(dimTable, "RowId", "Value", 5);
                        Double read = getValueFromTable(dimTable, "RowId", "Value", 4);
                        rowsUsed = rowsUsed + used;
                        rowsRead = rowsRead + read;
                    }
                }
                modelRowCounts = new ModelRowCounts(rowsRead.doubleValue());
                modelRowCounts.setRowsUsed(rowsUsed.doubleValue());
            }
        } catch (IOException | ParseException e) {        	
            DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
            DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.invalidInternalState, e);
            dataErrorHandler.addError(dataError);
            success = false;
        }

        return success;
    }

    @Override
    protected LASRFitModelOptions getActionOptions(AbstractFitModelDefinition baseDefinition) {

        // Create the LASR Action options
        LASRFitModelOptions options = new LASRFitModelOptions();
        
        LinearRegressionDefinition definition = (LinearRegressionDefinition)baseDefinition;
        // Only the common fit-model setup fills the options; no linear-regression-specific option
        // is added here.
        fitModelCommonSetup(definition, options);

        return options;
    }
    
    @Override
    protected boolean areRequiredTablesOpen() {
        boolean hasGrouping = hasGrouping();        
        // Besides the base-class tables, an overall ANOVA table is required unless the model is
        // grouped or a lasso fit.
        boolean success = super.areRequiredTablesOpen() && 
                          (anovaTable != null || hasGrouping || isLasso);
        return success;
    }
    
    
    @Override
    protected String getResultEffect(ServerTable table, int row) throws IOException {
        // These readers map the generic effect fields onto the ANOVA-style columns Source, ProbF,
        // DF, SS, MS and FValue of the given row.
        String effect = table.getStringAt(row, "Source");
        return effect;
    }

    @Override
    protected double getResultPValue(ServerTable table, int row) throws IOException {
        double pValue = getDoubleAt(table, row, "ProbF");
        return pValue;
    };

    @Override
    protected double getResultDf(ServerTable table, int row) throws IOException {
        double df = getDoubleAt(table, row, "DF");
        return df;
    }

    @Override
    protected double getResultSs(ServerTable table, int row) throws IOException {
        double ss = getDoubleAt(table, row, "SS");
        return ss;
    }

    @Override
    protected double getResultMs(ServerTable table, int row) throws IOException {
        double ms = getDoubleAt(table, row, "MS");
        return ms;
    }

    @Override
    protected double getResultFValue(ServerTable table, int row) throws IOException {
        double fValue = getDoubleAt(table, row, "FValue");
        return fValue;
    }
    
    @Override
    protected Double getRankCrossValue() throws IOException, ParseException {
        // Takes the DF at ANOVA RowId 0 and adds one. For example, a DF of 3 gives 4.
        Double rankCrossValue = getValueFromTable(anovaTable, "RowId", "DF", 0);
        rankCrossValue = rankCrossValue + 1;
        return rankCrossValue;
    
    }
    
    @Override
    protected Double getNumColsInXValue() throws IOException, ParseException {
        // Read from the Value column at RowId 2 of the overall Dimensions table.
        Double numColsInXEffectsValue = getValueFromTable(dimTable, "RowId", "Value", 2);
        return numColsInXEffectsValue;
    }

    @Override
    protected EnumMcVisualizationType getVisualizationType() {
        return EnumMcVisualizationType.linearRegression;
    }
    
    @Override
    protected EnumModelType getModelType() {
        return EnumModelType.linearRegression;
    }
    
    @Override
    protected boolean isBinary() {
        return false;
    }
    
    @Override
    protected SimpleInternalResult getFitResult() {
        
        // Null when the definition asks for no fit statistics. An empty result is returned when
        // there is no data or the ANOVA or fit table is missing.
        SimpleInternalResult retval = null;
        LinearRegressionDefinition definition = (LinearRegressionDefinition)getDefinition();
        ResultDefinition resultDefinition = definition.getFitStatisticsResultDefinition();

        if (resultDefinition != null) {
            retval = new SimpleInternalResult(_queryProperties, resultDefinition,  true);

            if (hasData && anovaTable != null && fitTable != null) {

                try {                      
                      
                    // Each statistic appends the same three entries, description, value and
                    // formatted value, in a fixed order. MSE comes from the ANOVA MS column at
                    // RowId 1, and root MSE from the fit table Value column at RowId 1.
                    Double mseValue = getValueFromTable(anovaTable, "RowId", "MS", 1);
                    retval.addPurposeData("description", getClientString("linear.regression.mse.txt")); 
                    retval.addPurposeData("value", mseValue); 
                    retval.addPurposeData("valueFormatted", getFormattedString("BEST8.", mseValue)); 
                        
                    Double rootMseValue = getValueFromTable(fitTable, "RowId", "Value", 1);
                    retval.addPurposeData("description", getClientString("linear.regression.root.mse.txt")); 
                    retval.addPurposeData("value", rootMseValue); 
                    retval.addPurposeData("valueFormatted", getFormattedString("BEST8.", rootMseValue)); 

                    // Format the fValue as BEST8
                    Double fValueValue = getValueFromTable(anovaTable, "RowId", "FValue", 0);
                    retval.addPurposeData("description", getClientString("linear.regression.f.value.txt")); 
                    retval.addPurposeData("value", fValueValue); 
                    retval.addPurposeData("valueFormatted", getFormattedString("BEST8.", fValueValue));   
                    
                    int pValuePrecision = definition.getPValuePrecision();
                    // With a precision of 4, minProbF is 0.0001.
                    double minProbF = Math.pow(10.0, -(double) pValuePrecision);
                    Double probFValue = getValueFromTable(anovaTable, "RowId", "ProbF", 0);
                    retval.addPurposeData("description", getClientString("linear.regression.prob.f.txt"));
                    retval.addPurposeData("value", probFValue);
                    String format = getPValueFormat();
                    // Below the threshold, the display is formatted from minProbF less 10 percent,
                    // e.g. 0.00009 for precision 4, while the raw value added above stays
                    // unchanged.
                    if (probFValue < minProbF) {
                        retval.addPurposeData("valueFormatted", getPValueFormattedString(minProbF - minProbF * 0.1));
                    } else {
                        retval.addPurposeData("valueFormatted", getFormattedString(format, probFValue)); 
                    }

                    // Format the rSquareValue as BEST8
                    Double rSquareValue = getValueFromTable(fitTable, "RowId", "Value", 4);
                    retval.addPurposeData("description", getClientString("linear.regression.r.square.txt")); 
                    retval.addPurposeData("value", rSquareValue);
                    retval.addPurposeData("valueFormatted", getFormattedString("BEST8.", rSquareValue)); 
                                 
                    // Format the adjRSquare as BEST8
                    Double adjRSquareValue = getValueFromTable(fitTable, "RowId", "Value", 5);
                    retval.addPurposeData("description", getClientString("linear.regression.adj.r.square.txt")); 
                    retval.addPurposeData("value", adjRSquareValue); 
                    retval.addPurposeData("valueFormatted", getFormattedString("BEST8.", adjRSquareValue)); 
                    
                    Double aicValue = getValueFromTable(fitTable, "RowId", "Value", 6);
                    retval.addPurposeData("description", getClientString("linear.regression.aic.txt")); 
                    retval.addPurposeData("value", aicValue); 
                    retval.addPurposeData("valueFormatted", getFormattedString("BEST8.", aicValue)); 
                    
                    Double aiccValue = getValueFromTable(fitTable, "RowId", "Value", 7);
                    retval.addPurposeData("description", getClientString("linear.regression.aicc.txt")); 
                    retval.addPurposeData("value", aiccValue); 
                    retval.addPurposeData("valueFormatted", getFormattedString("BEST8.", aiccValue)); 
                    
                    Double sbcValue = getValueFromTable(fitTable, "RowId", "Value", 8);
                    retval.addPurposeData("description", getClientString("linear.regression.sbc.txt")); 
                    retval.addPurposeData("value", sbcValue); 
                    retval.addPurposeData("valueFormatted", getFormattedString("BEST8.", sbcValue)); 
                    
                } catch (IOException | ParseException e) {        		
                    // Entries added before the failing read stay in the result, which is still
                    // returned after the error is recorded.
                    DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
                    DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.invalidInternalState, e);
                    dataErrorHandler.addError(dataError);
                }
            }
        }        
        return retval;
    }
    

    @Override
    protected SimpleInternalResult getTests3Result() {
        
        SimpleInternalResult retval = null;
        LinearRegressionDefinition definition = (LinearRegressionDefinition)getDefinition();
        ResultDefinition resultDefinition = definition.getTests3ResultDefinition();
        
        if (resultDefinition != null) {
            retval = new SimpleInternalResult(_queryProperties, resultDefinition,  true);
            // Only parametric effects that are not rejected are listed. Every one shares the same
            // denominator DF, overallErrorDf.
            if (hasData && pValueDataList != null) {
                for (PValueData pValueData : pValueDataList) {
                     
                    if (pValueData.isParametric() && !pValueData.isReject()) {
                        retval.addPurposeData("effectLabel", pValueData.getLabelWithLevels());
                        retval.addPurposeData("numDf", Double.valueOf(pValueData.getDf()));
                        retval.addPurposeData("denDf", Double.valueOf(overallErrorDf));
                        retval.addPurposeData("fValue", Double.valueOf(pValueData.getFValue()));
                        double pValue = pValueData.getPValue();
                        // A p-value of exactly 0.0 becomes NaN; any other value, e.g. 0.03, passes
                        // through.
                        retval.addPurposeData("probF", Double.valueOf(pValue == 0.0 ? Double.NaN : pValue));
                    }
                }
            }
        }
        return retval;
    }
    
    
    @Override
    protected SimpleInternalResult getParameterEstimatesResult() {
        
        SimpleInternalResult retval = null;
        LinearRegressionDefinition definition = (LinearRegressionDefinition)getDefinition();
        ResultDefinition resultDefinition = definition.getParameterEstimatesResultDefinition();
        
        if (resultDefinition != null) {
            retval = new SimpleInternalResult(_queryProperties, resultDefinition,  true);
            if (hasData && paramTable != null) {
                try {
                    // The column names are fetched once, so the optional-column checks below give
                    // the same answer for every row.
                    int rowCount = paramTable.getRowCount();
                    List<String> columnNames = paramTable.getColumnNames();
                        
                    for (int row = 0; row < rowCount; row++) {
                        // The effect label joins label, missing part and data part in that order,
                        // while the parameter is the label alone.
                        String[] strings = getParameterEstimatesStrings(row);
                        String label = strings[0];
                        String dataPart = strings[1];
                        String missPart = strings[2];
                        String effectStr = label + missPart + dataPart;
                        retval.addPurposeData("effectLabel", effectStr);
                        String parameterStr = label;
                        retval.addPurposeData("parameter", parameterStr);
                            
                        double estimateValue = getDoubleAt(paramTable, row, "Estimate");
                        retval.addPurposeData("estimate", Double.valueOf(estimateValue));

                        // StdErr, tValue and Probt are optional columns. When one is absent, every
                        // row gets MISSING_NUMERIC_DOUBLE for that statistic.
                        if (columnNames.contains("StdErr")) {
                            double stdErrValue = getDoubleAt(paramTable, row, "StdErr");
                            retval.addPurposeData("standardErrorStatistic", Double.valueOf(stdErrValue));
                        } else {
                            retval.addPurposeData("standardErrorStatistic", BidataConstants.MISSING_NUMERIC_DOUBLE);
                        }
                        
                        if (columnNames.contains("tValue")) {
                            double tValueValue = getDoubleAt(paramTable, row, "tValue");
                            retval.addPurposeData("tStatistic", Double.valueOf(tValueValue));
                        } else {
                            retval.addPurposeData("tStatistic", BidataConstants.MISSING_NUMERIC_DOUBLE);
                        }
                        if (columnNames.contains("Probt")) {
                            double probTValue = getDoubleAt(paramTable, row, "Probt");
                            retval.addPurposeData("probT", Double.valueOf(probTValue));                   
                        } else {
                            retval.addPurposeData("probT", BidataConstants.MISSING_NUMERIC_DOUBLE);                                           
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
        // Tells the base class that residual score code is available for this model.
        return true;
    }
    
    @Override
    protected boolean createExtraResults() {
        return true;
    }
    
    
    @Override
    protected boolean fillModelComparisonData(ModelComparisonData modelComparisonData, ModelComparisonData validateModelComparisonData, 
                                              ModelComparisonData testModelComparisonData) {
        boolean success = true;
        
        // Set before the checks below, so the type is recorded even when the statistics are
        // skipped.
        modelComparisonData.setModelStatisticsVisualizationType(EnumMcVisualizationType.linearRegression);
        
        // The statistics are filled only when there is data and the dimensions, ANOVA and fit
        // tables are all open.
        if (hasData && dimTable != null && anovaTable != null && fitTable != null) {
            try {
                // Read the overall statistics and set the adjustedRSquare value
                GroupStatisticsData groupStatisticsData = readGroupData(-1, null, sortedPValueDataList, null);
                modelComparisonData.setModelStatisticsAdjustedRSquare(groupStatisticsData.getAdjustedRSquare());
                    
                // Set the aic value
                modelComparisonData.setModelStatisticsAic(groupStatisticsData.getAic());
                    
                // Set the aicc value
                modelComparisonData.setModelStatisticsAicc(groupStatisticsData.getAicc());
                    
                // Set the ASE value
                modelComparisonData.setModelStatisticsAse(groupStatisticsData.getAse());
                    
                // Set rootMSE value
                modelComparisonData.setModelStatisticsRootMse(groupStatisticsData.getRootMse());
                    
                // Set RSquare value
                modelComparisonData.setModelStatisticsRSquare(groupStatisticsData.getRSquare());
                    
                // Set SBC value
                modelComparisonData.setModelStatisticsSbc(groupStatisticsData.getSbc());
                    
                // Set the ObservationCount value
                Double observationCount = modelRowCounts.getTrainRowsUsed();
                modelComparisonData.setModelStatisticsObservationCount(observationCount);
                    
                // Set the Sse value
                Double sse = getValueFromTable(anovaTable, "RowId", "SS", 1);
                modelComparisonData.setModelStatisticsSse(sse);
                
                // Add the variable importance data
                addVariableImportanceData(modelComparisonData);
                
                PartitionInfo partitionInfo = getPartitionInfo(generatedModel);
                
                // Validation statistics are filled only when the generated model has a partition,
                // and test statistics only when that partition also has a test value.
                if (partitionInfo != null) {
                
                    // Get the Validate ASE Value
                    Double ase = groupStatisticsData.getAseValidate();
                    observationCount = modelRowCounts.getValidateRowsUsed();
                    sse = getSse(ase, observationCount, "NVALFREQSUSED");
                
                    // Added the Validate Statistics to the modelComparisonData                        
                    validateModelComparisonData.setModelStatisticsVisualizationType(EnumMcVisualizationType.linearRegression);
                    validateModelComparisonData.setModelStatisticsAse(ase);
                    validateModelComparisonData.setModelStatisticsObservationCount(observationCount);
                    validateModelComparisonData.setModelStatisticsSse(sse);
                    
                    if (partitionInfo.getTestValue() != null) {                            
                        // Get the Test ASE Value
                        ase = groupStatisticsData.getAseTest();
                        observationCount = modelRowCounts.getTestRowsUsed();
                        sse = getSse(ase, observationCount, "NTESTFREQSUSED");
                
                        // Added the Test Statistics to the modelComparisonData                        
                        testModelComparisonData.setModelStatisticsVisualizationType(EnumMcVisualizationType.linearRegression);
                        testModelComparisonData.setModelStatisticsAse(ase);
                        testModelComparisonData.setModelStatisticsObservationCount(observationCount);
                        testModelComparisonData.setModelStatisticsSse(sse);
                    }
                }
                
                // Remember the generatedModel
                modelComparisonData.setGeneratedModel(generatedModel);
                    
            } catch (IOException | ParseException e) {
                DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
                DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.invalidInternalState, e);
                dataErrorHandler.addError(dataError);
                // After a failure, the visualization type is still set and grouping data is still
                // added below.
                success = false;
            }
        }

        // Grouping data is added whether or not the statistics block ran or succeeded.
        addGroupingData(modelComparisonData);
        
        return success;
    }
    
    /**
     * When the Dimensions table has no row with the given name, the observation count is used
     * instead. For example, an ASE of 2.5 over 40 rows gives an SSE of 100. A null ASE, as
     * readGroupData gives for the validation and test partitions, gives a null SSE. A null count
     * with an ASE causes a NullPointerException on unboxing.
     */
    private Double getSse(Double ase, Double observationCount, String dimFreqRow) throws IOException, ParseException {
        Double sse;
        // Unlike the other reads, this one looks up the row by name rather than by numeric RowId.
        Double totalFrequency = getValueFromTable(dimTable, "RowId", "Value", dimFreqRow);
        if (totalFrequency == null) {
            totalFrequency = observationCount;
        }
        sse = (ase == null) ? null : totalFrequency * ase;    
        return sse;
    }
    
    
    @Override
    protected GroupStatisticsData readGroupData(int groupingIndex, List<SortValue> groupValues, List<PValueData> pValueDataList, List<EstimateData> estimateDataList) throws IOException, ParseException {
        
        // Locals shadow the fields so a grouped call can swap in that group's tables without
        // changing the overall ones.
        ServerTable anovaTable = this.anovaTable;
        ServerTable fitTable = this.fitTable;
        ServerTable dimTable = this.dimTable;
        // For a group, the OverallAnova and FitStatistics tables are fetched with the lasso flag,
        // and the Dimensions table without it.
        if (groupingIndex >= 0) {
            anovaTable = getTableFromResult(mainActionResults, groupedTableName("OverallAnova", groupingIndex), isLasso);
            fitTable = getTableFromResult(mainActionResults, groupedTableName("FitStatistics", groupingIndex), isLasso);
            dimTable = getTableFromResult(mainActionResults, groupedTableName("Dimensions", groupingIndex));
        }
        
        // Rows used sits at Dimensions RowId 5, the same row getRowCounts reads.
        Double countUsed = getValueFromTable(dimTable, "RowId", "Value", 5);                
        Double mse = getValueFromTable(anovaTable, "RowId", "MS", 1);
        Double rootMse = getValueFromTable(fitTable, "RowId", "Value", 1);                
        Double fValue = getValueFromTable(anovaTable, "RowId", "FValue", 0);
        Double probF = getValueFromTable(anovaTable, "RowId", "ProbF", 0);
        Double rSquare = getValueFromTable(fitTable, "RowId", "Value", 4);
        Double adjustedRSquare = getValueFromTable(fitTable, "RowId", "Value", 5); 
        Double aic = getValueFromTable(fitTable, "RowId", "Value", 6);                
        Double aicc = getValueFromTable(fitTable, "RowId", "Value", 7);                
        Double sbc = getValueFromTable(fitTable, "RowId", "Value", 8);                
        // ASE is the fit table Value at RowId 9, the last fixed row read here.
        Double ase = getValueFromTable(fitTable, "RowId", "Value", 9);                
        // Validation and test ASE are never read here, so callers always get null for both.
        Double aseValidate = null;
        Double aseTest = null;
        
        // The sort statistic comes from the definition, and the group key from the group values,
        // which are null for the overall call.
        EnumFitModelStatistic sortStatistic = this.getDefinition().getSelectedStatistic();
        String groupKey = getGroupingValuesString(groupValues);
        GroupStatisticsData retval = new GroupStatisticsData(groupKey, groupValues, groupingIndex, countUsed, mse, rootMse, fValue, probF, 
                                                             rSquare, adjustedRSquare, aic, aicc, sbc, ase, aseValidate, aseTest,
                                                             pValueDataList, estimateDataList, sortStatistic);
        return retval;
    }
    
    @Override
    protected EnumFitModelStatistic getDefaultStatistic() {
        // R-square is the default statistic, read by getDefaultStatValue below and shown with the
        // COMMA20.4 format.
        return EnumFitModelStatistic.rSquare;
    }
    

    @Override
    protected Double getDefaultStatValue(GroupStatisticsData groupStatisticsData) {
        return groupStatisticsData.getRSquare();
    }
    
    @Override
    protected String getDefaultStatFormat() {
        return "COMMA20.4";
    }
    
    
    /**
     * No model information rows are added for linear regression.
     */
    @Override
    protected void fillModelInformationResults(SimpleInternalResult results) throws IOException {
    }

    @Override
    protected String getPredPurposeString() {
        // The predicted-value purpose and the score column name both come from the predlin
        // scored-table column.
        return EnumFitModelScoredTableColumn.predlin.toString();
    }
    
    @Override
    protected String getScoreCodeTargetName() {
        String retval = super.getScoreCodeTargetName();
        return retval;
    }
    

    @Override
    protected String getDependentPredictedScoreColumnName() {
        return EnumFitModelScoredTableColumn.predlin.getLasrColumnName();
    }

    @Override
    protected String getDependentProbabilityScoreColumnName() {
        // A linear regression has no probability column, so this returns null.
        return null;
    }

    @Override
    protected String getDisplayCacheString() {
        // The copy is filled from the original definition, then its input columns are cleared.
        // Definitions that differ only in input columns therefore give the same display cache
        // string.
        LinearRegressionDefinition copy = new LinearRegressionDefinition();
        copy.fillDefinitionWithInput(this.originalDefinition, false);
        copy.clearInputColumns();
        String retval = copy.toString();
        return retval;
    }

}
