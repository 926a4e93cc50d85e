package com.ralnoro.bidata.result.lasr.assessment;

import com.ralnoro.bidata.dataprovider.cache.CacheColumn;
import com.ralnoro.bidata.error.DataError;
import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.error.ErrorType;
import com.ralnoro.bidata.query.QueryHelper;
import com.ralnoro.bidata.query.UniqueIdentifierProvider;
import com.ralnoro.bidata.query.assessment.AssessmentDefinition;
import com.ralnoro.bidata.query.assessment.IModelData;
import com.ralnoro.bidata.query.dtree.EnumModelType;
import com.ralnoro.bidata.query.dtree.VariableImportance;
import com.ralnoro.bidata.query.filter.Filter;
import com.ralnoro.bidata.query.lasr.LasrActionRunner;
import com.ralnoro.bidata.query.model.EnumModelVariableRole;
import com.ralnoro.bidata.query.model.GeneratedModel;
import com.ralnoro.bidata.query.model.ModelVariable;
import com.ralnoro.bidata.query.modelComparison.ICopyable;
import com.ralnoro.bidata.query.modelComparison.IMcRelativeImportanceData;
import com.ralnoro.bidata.query.modelComparison.McRelativeImportanceData;
import com.ralnoro.bidata.query.modelComparison.ModelComparisonData;
import com.ralnoro.bidata.result.SimpleInternalResult;
import com.ralnoro.bidata.result.lasr.ServerTable;
import com.ralnoro.bidata.result.multiResult.AbstractInternalMultiResult;
import com.ralnoro.bidata.result.multiResult.IRelativeImportanceCacheColumnData;
import com.ralnoro.bidata.result.multiResult.PartitionInfo;
import com.ralnoro.bidata.util.LasrUtil;
import com.ralnoro.bidata.util.StringUtil;
import com.ralnoro.lasr.LASRException;
import com.ralnoro.lasr.LASRSummaryOptions;
import com.ralnoro.lasr.messages.LASRVarInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class LasrAssessmentQueryRunner extends AbstractInternalMultiResult {

    private AssessmentDefinition definition;
    private ServerTable rocTable = null;
    private PartitionInfo partitionInfo = null;
    private String partitionColumnName = null;
    private String trainOutput = "";
    private String validateOutput = "";
    private String testOutput = "";
    private Map<String, String> outputValueToPartitionMap = new TreeMap<>();
    private IModelData modelData = null;
    private ModelComparisonData comparisonData;
    private ModelComparisonData validateComparisonData;
    private ModelComparisonData testComparisonData;
    private String riTargetName = null;
    private EnumModelType modelType = null;
    private boolean hasNoData = false;
    private List<VariableImportance> relativeImportanceValues = new ArrayList<>();

    private Map<String, ErrorStats> errorStatsMap = new LinkedHashMap<>();

    /**
     * Computes the frequency-weighted and frequency-and-weight ASE and SSE in one server summary
     * pass, and stores them under the empty-string partition key. It does nothing, and returns
     * true, when the dependent is categorical or there is no data. It returns false only when the
     * summary call throws IOException or LASRException; that error is recorded with the query's
     * error handler rather than rethrown.
     */
    private boolean getErrorStats() {
        boolean success = true;
        if (!isDependentCategorical() && !hasNoData) {
            try {
                // modelData may be null, and the model may have no relative-importance column
                // data. Either way there is no frequency or weight column, and both fall back to
                // the constant "1" further down.
                IRelativeImportanceCacheColumnData riColumnData = (modelData == null) ?
                        null : modelData.getRelativeImportanceCacheColumnData();
                CacheColumn frequencyColumn = (riColumnData == null)
                        ? null
                        : riColumnData.getFrequencyColumn();
                CacheColumn weightColumn = (riColumnData == null)
                        ? null
                        : riColumnData.getWeightColumn();

                GeneratedModel generatedModel = new GeneratedModel();

                // The predicted column depends on the model type, checked in this order. A
                // factorization machine uses the definition's predicted variable. A binned
                // regression tree asks modelData, which must be non-null on that path. Otherwise
                // an explicit riTargetName wins, then the relative-importance dependent column,
                // then the definition's predicted variable.
                String predictedColumnName;
                if (EnumModelType.factorizationMachine == modelType) {
                    String predictedVariableBirdName = definition.getPredictedVariable();
                    String predictedVariableColName = getColNameForBirdName(predictedVariableBirdName);
                    predictedColumnName = predictedVariableColName;
                } else if (EnumModelType.binnedRegressionTree == modelType) {
                    String predictedVariableColName = modelData.getPredictedColumnName();
                    predictedColumnName = predictedVariableColName;
                } else if (riTargetName != null) {
                    predictedColumnName = riTargetName;
                } else if (riColumnData != null) {
                    CacheColumn targetColumn = riColumnData.getDependentColumn();
                    ModelVariable targetVariable = generatedModel.createVariable(this,
                            targetColumn,
                            EnumModelVariableRole.input);
                    // The target column is added as an input so the generated model can compute
                    // the error expression that reads it.
                    generatedModel.addInput(targetVariable);
                    predictedColumnName = targetColumn.getColumnName();
                } else {
                    String predictedBirdName = definition.getPredictedVariable();
                    predictedColumnName = getColNameForBirdName(predictedBirdName);
                }
                String dependentBirdId = definition.getDependentVariable();
                CacheColumn dependentColumn = getCacheColumnForBirdName(dependentBirdId);
                // Every column named in the generated expressions must be registered on
                // generatedModel, or the summary cannot reference it.
                ModelVariable dependentVariable = generatedModel.createVariable(this,
                    dependentColumn,
                    EnumModelVariableRole.input);
                generatedModel.addInput(dependentVariable);
                String dependentColumnName = dependentColumn.getColumnName();

                String frequencyColumnName = null;
                if (frequencyColumn != null) {
                    ModelVariable frequencyVariable = generatedModel.createVariable(this,
                            frequencyColumn,
                            EnumModelVariableRole.input);
                    generatedModel.addInput(frequencyVariable);
                    frequencyColumnName = frequencyColumn.getColumnName();
                }

                String weightColumnName = null;
                if (weightColumn != null) {
                    ModelVariable weightVariable = generatedModel.createVariable(this,
                            weightColumn,
                            EnumModelVariableRole.input);
                    generatedModel.addInput(weightVariable);
                    weightColumnName = weightColumn.getColumnName();
                }

                // Add partition variable
                if (partitionInfo != null && partitionInfo != PartitionInfo.allTrainPartition) {
                    String partitionBirdName = partitionInfo.getBirdId();
                    CacheColumn partitionColumn = getCacheColumnForBirdName(partitionBirdName);
                    ModelVariable partitionVariable = generatedModel.createVariable(this,
                            partitionColumn,
                            EnumModelVariableRole.input);
                    generatedModel.addInput(partitionVariable);
                }

                // Column names are escaped as SAS name literals, so names with spaces or special
                // characters still parse in the generated statements.
                String y = StringUtil.escapeSasLiteral(dependentColumnName);
                String yHat = StringUtil.escapeSasLiteral(predictedColumnName);
                // With no frequency or weight column, the literal 1 gives every row equal weight.
                // Then f and fw are both 1 per row, and the two ASE values match.
                String freq = frequencyColumnName == null ?
                        "1" :
                        StringUtil.escapeSasLiteral(frequencyColumnName);
                String wt = weightColumnName == null ?
                        "1" :
                        StringUtil.escapeSasLiteral(weightColumnName);

                UniqueIdentifierProvider uniqueIdentifierProvider = _queryProperties.getUniqueIdentifierProvider();

                // Each temporary gets its own query-unique name, so it cannot collide with real
                // columns or with other generated variables in the same query.
                String e = uniqueIdentifierProvider.getUniqueIdentifierWithinQuery("_local_id_");
                String eSq = uniqueIdentifierProvider.getUniqueIdentifierWithinQuery("_local_id_");
                String f = uniqueIdentifierProvider.getUniqueIdentifierWithinQuery("_local_id_");
                String fw = uniqueIdentifierProvider.getUniqueIdentifierWithinQuery("_local_id_");
                String sseF = uniqueIdentifierProvider.getUniqueIdentifierWithinQuery("_local_id_");
                String sseFw = uniqueIdentifierProvider.getUniqueIdentifierWithinQuery("_local_id_");

                // These statements run in order, and each one reads only names assigned above it.
                // Reordering them would reference an undefined variable. Example: y=5, yHat=3,
                // freq=2, wt=0.5 gives e=2, eSq=4, f=2, fw=1, sseF=8, sseFw=4.
                StringBuilder calcs = new StringBuilder();
                calcs.append(e).append("=").append(y).append("-").append(yHat).append(";\n");  // err=y-yhat
                calcs.append(eSq).append("=").append(e).append("*").append(e).append(";\n");  // err_sq=err*err
                calcs.append(f).append("=").append(freq).append(";\n");  // f=freq
                calcs.append(fw).append("=").append(f).append("*").append(wt).append(";\n");  // fw=f*wt
                calcs.append(sseF).append("=").append(eSq).append("*").append(f).append(";\n");  // sse_f=err_sq*f
                calcs.append(sseFw).append("=").append(eSq).append("*").append(fw).append(";\n");  // sse_fw=err_sq*fw

                LASRSummaryOptions options = new LASRSummaryOptions();
                String summaryTableName = getAssessTableName();
                // Only the four summed quantities are summarized. e and eSq are intermediate
                // values and are never read back.
                String[] varList = {f, fw, sseF, sseFw};
                options.setVarNames(varList);

                // This local shadows the partitionColumnName field. The field is left unchanged.
                String partitionVariable = definition.getPartitionVariable();
                String partitionColumnName = getColNameForBirdName(partitionVariable);
                // When the partition variable has a column, the summary is grouped by it. The sums
                // loop below still keeps only the last row it sees for each name, not a total per
                // partition.
                if (partitionColumnName != null) {
                    String[] byGroups = {partitionColumnName};
                    options.setGroupByVarNames(byGroups);

                    // Group by the formatted partition values
                    String format = getFormatForVisibleOrHiddenBirdName(partitionVariable);
                    String[] formats = {format};
                    options.setGroupByFormatNames(formats);
                }

                // Save the filter and use the one without calculations for the summary
                Filter saveFilter = _filter.makeCopy();
                _filter = _filterNoCalcs == null ? new Filter() : _filterNoCalcs.makeCopy();
                // Columns that the filter refers to must also be model inputs, or the filter
                // expression cannot be evaluated.
                List<ModelVariable> filterVariables = setupFilter(predictedColumnName);
                if (filterVariables != null) {
                    for (ModelVariable filterVariable : filterVariables) {
                        generatedModel.addInput(filterVariable);
                    }
                }

                commonOptionsSetupReplaceFilterWithExistingComputedColumns(options, generatedModel, _filter);

                insertAdditionalCalcation(options);

                // The same four names are passed as the computed columns that calcs defines. They
                // must stay in step with varList and with the statements above.
                String[] summaries = new String[]{f, fw, sseF, sseFw};
                addAdditionalCalcations(options, summaries, calcs);

                // Restore our filter
                _filter = saveFilter;

                LasrActionRunner lasrClient = getLasrClient();
                LASRVarInfo[] lasrVarInfos = lasrClient.getSummary(_queryProperties, summaryTableName, options);

                // NaN marks a sum that never came back from the server, and it carries through to
                // make that ASE NaN.
                double fSum = Double.NaN;
                double fwSum = Double.NaN;
                double sseFSum = Double.NaN;
                double sseFwSum = Double.NaN;

                int numRows = lasrVarInfos.length;
                for (int row = 0; row < numRows; row++) {
                    LASRVarInfo lasrVarInfo = lasrVarInfos[row];

                    // Rows are matched by the generated names, so the order of the returned rows
                    // does not matter.
                    String name = lasrVarInfo.getName();
                    if (name.equals(f)) {
                        fSum = lasrVarInfo.getSum();
                    } else if (name.equals(fw)) {
                        fwSum = lasrVarInfo.getSum();
                    } else if (name.equals(sseF)) {
                        sseFSum = lasrVarInfo.getSum();
                    } else if (name.equals(sseFw)) {
                        sseFwSum = lasrVarInfo.getSum();
                    }
                }

                // Each ASE is its SSE divided by the matching total. Example: sseFwSum=40 and
                // fwSum=10 give aseWeight=4.0. A zero total gives NaN or Infinity, not an
                // exception.
                double aseWeight = sseFwSum / fwSum;
                double aseFreq = sseFSum / fSum;

                // Stats are stored under the empty-string key, and a later call replaces the
                // earlier entry.
                String partition = "";
                ErrorStats errorStats = new ErrorStats(aseFreq, aseWeight, sseFSum, sseFwSum, partition);
                errorStatsMap.put(partition, errorStats);
            } catch (IOException | LASRException e) {
                DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
                DataError dataError = LasrUtil.createSevereErrorFromException(e, ErrorType.queryFailed);
                dataErrorHandler.addError(dataError);
                success = false;
            }
        }
        return success;
    }

    /**
     * Misclassification rate at the cutoff row of the ROC table for the partition's mapped output
     * value: (FP+FN)/(TP+TN+FP+FN). Example: TP=40, TN=45, FP=10, FN=5 gives 0.15. If all four
     * counts are zero, the result is NaN.
     */
    private double getMisclassification(String partition) throws IOException {
        // The partition key must be in outputValueToPartitionMap, or a null value is passed to
        // findCutoffRow.
        String partitionValue = outputValueToPartitionMap.get(partition);
        int cutoffRow = findCutoffRow(partitionValue);

        double tp = rocTable.getDoubleAt(cutoffRow, "TP");
        double fp = rocTable.getDoubleAt(cutoffRow, "FP");
        double tn = rocTable.getDoubleAt(cutoffRow, "TN");
        double fn = rocTable.getDoubleAt(cutoffRow, "FN");

        double mcr = (fp + fn) / (tp + tn + fp + fn);

        return mcr;
    }

    /**
     * Builds comparison data from the relative-importance values and merges it into the train
     * slot. It does nothing without a comparison-data id or with an empty importance list. It
     * always returns true.
     */
    private boolean fillRelativeImportanceModelComparison() {
        boolean success = true;

        String cacheId = definition.getComparisonData();
        if (cacheId != null) {
            if (relativeImportanceValues != null && !relativeImportanceValues.isEmpty()) {
                ModelComparisonData modelComparisonData = new ModelComparisonData();
                List<IMcRelativeImportanceData> riDataList = new ArrayList<>();
                modelComparisonData.setRelativeImportanceData(riDataList);

                for (VariableImportance value : relativeImportanceValues) {

                    McRelativeImportanceData riData = new McRelativeImportanceData();
                    riData.setVariable(value.getLabel());
                    riData.setImportance(value.getVarImportance());
                    riData.setStandardDeviation(value.getStd());

                    riDataList.add(riData);
                }
                // Relative importance is always filed under the train output, whatever the
                // partitioning.
                mergeModelComparisonData(trainOutput, modelComparisonData, false);
            }
        }

        return success;
    }

    /**
     * Routes the data to the train, validate or test comparison slot by matching the partition
     * against the stored output names. The first data for a slot is stored as is; later data is
     * merged into it. A partition that matches no output is dropped without notice.
     */
    private void mergeModelComparisonData(String partition, ModelComparisonData modelComparisonData, boolean addWarnings) {
        // With no partitioning, everything goes to the train slot. Since trainOutput is checked
        // first, it takes precedence if the output names are equal.
        if (partitionInfo == null || partition.equals(trainOutput)) {
            // Only the train slot gets a deep copy of the current errors. The copy keeps errors
            // added later from changing the stored warnings.
            if (addWarnings) {
                DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
                List<DataError> errors = dataErrorHandler.getErrors();
                modelComparisonData.setAssessmentWarnings(ICopyable.deepCopyList(errors));
            }
            if (comparisonData == null) {
                comparisonData = modelComparisonData;
            }
            else {
                comparisonData.mergeComparisonData(modelComparisonData);
            }
        }
        else if (partitionInfo != null && partition.equals(validateOutput)) {
            if (validateComparisonData == null) {
                validateComparisonData = modelComparisonData;
            }
            else {
                validateComparisonData.mergeComparisonData(modelComparisonData);
            }
        } else if (partitionInfo != null && testOutput != null && partition.equals(testOutput)) {
            if (testComparisonData == null) {
                testComparisonData = modelComparisonData;
            } else {
                testComparisonData.mergeComparisonData(modelComparisonData);
            }
        }
    }

    /**
     * Builds the result and adds it unless the query has been asked to stop. The stop check comes
     * after the build, so a stop request makes this return false and discards the built result. A
     * null result is skipped and still counts as success. The create methods below all follow this
     * pattern for their own result.
     */
    private boolean createPrimaryResult() {
        boolean success = true;

        SimpleInternalResult result = getPrimaryResult();
        if (QueryHelper.shouldQueryStopExecution(_queryProperties)) {
            success = false;
        }
        else if (result != null) {
            add(_queryProperties, result);
        }

        return success;
    }

    private boolean createPrimaryWithTestResult() {
        boolean success = true;

        SimpleInternalResult result = getPrimaryWithTestResult();
        if (QueryHelper.shouldQueryStopExecution(_queryProperties)) {
            success = false;
        }
        else if (result != null) {
            add(_queryProperties, result);
        }

        return success;
    }

    private boolean createValidatePrimaryResult() {
        boolean success = true;

        SimpleInternalResult result = getValidatePrimaryResult();
        if (QueryHelper.shouldQueryStopExecution(_queryProperties)) {
            success = false;
        }
        else if (result != null) {
            add(_queryProperties, result);
        }

        return success;
    }

    private boolean createTestPrimaryResult() {
        boolean success = true;

        SimpleInternalResult result = getTestPrimaryResult();
        if (QueryHelper.shouldQueryStopExecution(_queryProperties)) {
            success = false;
        }
        else if (result != null) {
            add(_queryProperties, result);
        }

        return success;
    }

    private boolean createWidePrimaryResult() {
        boolean success = true;

        SimpleInternalResult result = getWidePrimaryResult();
        if (QueryHelper.shouldQueryStopExecution(_queryProperties)) {
            success = false;
        }
        else if (result != null) {
            add(_queryProperties, result);
        }

        return success;
    }

    private boolean createLiftResult() {
        boolean success = true;

        SimpleInternalResult result = getLiftResult();
        if (QueryHelper.shouldQueryStopExecution(_queryProperties)) {
            success = false;
        }
        else if (result != null) {
            add(_queryProperties, result);
        }

        return success;
    }

    private boolean createLiftWithTestResult() {
        boolean success = true;

        SimpleInternalResult result = getLiftWithTestResult();
        if (QueryHelper.shouldQueryStopExecution(_queryProperties)) {
            success = false;
        }
        else if (result != null) {
            add(_queryProperties, result);
        }

        return success;
    }

    private boolean createValidateLiftResult() {
        boolean success = true;

        SimpleInternalResult result = getValidateLiftResult();
        if (QueryHelper.shouldQueryStopExecution(_queryProperties)) {
            success = false;
        }
        else if (result != null) {
            add(_queryProperties, result);
        }

        return success;
    }

    private boolean createTestLiftResult() {
        boolean success = true;

        SimpleInternalResult result = getTestLiftResult();
        if (QueryHelper.shouldQueryStopExecution(_queryProperties)) {
            success = false;
        }
        else if (result != null) {
            add(_queryProperties, result);
        }

        return success;
    }

    private boolean createWideLiftResult() {
        boolean success = true;

        SimpleInternalResult result = getWideLiftResult();
        if (QueryHelper.shouldQueryStopExecution(_queryProperties)) {
            success = false;
        }
        else if (result != null) {
            add(_queryProperties, result);
        }

        return success;
    }

    private boolean createMisclassificationResult() {
        boolean success = true;

        SimpleInternalResult result = getMisclassificationResult();
        if (QueryHelper.shouldQueryStopExecution(_queryProperties)) {
            success = false;
        }
        else if (result != null) {
            add(_queryProperties, result);
        }

        return success;
    }

    private boolean createMisclassificationWithTestResult() {
        boolean success = true;

        SimpleInternalResult result = getMisclassificationWithTestResult();
        if (QueryHelper.shouldQueryStopExecution(_queryProperties)) {
            success = false;
        }
        else if (result != null) {
            add(_queryProperties, result);
        }

        return success;
    }

    private boolean createValidateMisclassificationResult() {
        boolean success = true;

        SimpleInternalResult result = getValidateMisclassificationResult();
        if (QueryHelper.shouldQueryStopExecution(_queryProperties)) {
            success = false;
        }
        else if (result != null) {
            add(_queryProperties, result);
        }

        return success;
    }

    private boolean createTestMisclassificationResult() {
        boolean success = true;

        SimpleInternalResult result = getTestMisclassificationResult();
        if (QueryHelper.shouldQueryStopExecution(_queryProperties)) {
            success = false;
        }
        else if (result != null) {
            add(_queryProperties, result);
        }

        return success;
    }

    private boolean createWideMisclassificationResult() {
        boolean success = true;

        SimpleInternalResult result = getWideMisclassificationResult();
        if (QueryHelper.shouldQueryStopExecution(_queryProperties)) {
            success = false;
        }
        else if (result != null) {
            add(_queryProperties, result);
        }

        return success;
    }

    private boolean createRocResult() {
        boolean success = true;

        SimpleInternalResult result = getRocResult();
        if (QueryHelper.shouldQueryStopExecution(_queryProperties)) {
            success = false;
        }
        else if (result != null) {
            add(_queryProperties, result);
        }

        return success;
    }

    private boolean createRocWithTestResult() {
        boolean success = true;

        SimpleInternalResult result = getRocWithTestResult();
        if (QueryHelper.shouldQueryStopExecution(_queryProperties)) {
            success = false;
        }
        else if (result != null) {
            add(_queryProperties, result);
        }

        return success;
    }

    private boolean createValidateRocResult() {
        boolean success = true;

        SimpleInternalResult result = getValidateRocResult();
        if (QueryHelper.shouldQueryStopExecution(_queryProperties)) {
            success = false;
        }
        else if (result != null) {
            add(_queryProperties, result);
        }

        return success;
    }

    private boolean createTestRocResult() {
        boolean success = true;

        SimpleInternalResult result = getTestRocResult();
        if (QueryHelper.shouldQueryStopExecution(_queryProperties)) {
            success = false;
        }
        else if (result != null) {
            add(_queryProperties, result);
        }

        return success;
    }

    private boolean createWideRocResult() {
        boolean success = true;

        SimpleInternalResult result = getWideRocResult();
        if (QueryHelper.shouldQueryStopExecution(_queryProperties)) {
            success = false;
        }
        else if (result != null) {
            add(_queryProperties, result);
        }

        return success;
    }

    private boolean createKsResult() {
        boolean success = true;

        SimpleInternalResult result = getKsResult();
        if (QueryHelper.shouldQueryStopExecution(_queryProperties)) {
            success = false;
        }
        else if (result != null) {
            add(_queryProperties, result);
        }

        return success;
    }

    private boolean createKsWithTestResult() {
        boolean success = true;

        SimpleInternalResult result = getKsWithTestResult();
        if (QueryHelper.shouldQueryStopExecution(_queryProperties)) {
            success = false;
        }
        else if (result != null) {
            add(_queryProperties, result);
        }

        return success;
    }

    private boolean createValidateKsResult() {
        boolean success = true;

        SimpleInternalResult result = getValidateKsResult();
        if (QueryHelper.shouldQueryStopExecution(_queryProperties)) {
            success = false;
        }
        else if (result != null) {
            add(_queryProperties, result);
        }

        return success;
    }

    private boolean createTestKsResult() {
        boolean success = true;

        SimpleInternalResult result = getTestKsResult();
        if (QueryHelper.shouldQueryStopExecution(_queryProperties)) {
            success = false;
        }
        else if (result != null) {
            add(_queryProperties, result);
        }

        return success;
    }

    private boolean createWideKsResult() {
        boolean success = true;

        SimpleInternalResult result = getWideKsResult();
        if (QueryHelper.shouldQueryStopExecution(_queryProperties)) {
            success = false;
        }
        else if (result != null) {
            add(_queryProperties, result);
        }

        return success;
    }

    private boolean createFitStatsResult() {
        boolean success = true;

        SimpleInternalResult result = getFitStatsResult();
        if (QueryHelper.shouldQueryStopExecution(_queryProperties)) {
            success = false;
        }
        else if (result != null) {
            add(_queryProperties, result);
        }

        return success;
    }

    private boolean createFitStatsTallResult() {
        boolean success = true;

        SimpleInternalResult result = getFitStatsTallResult();
        if (QueryHelper.shouldQueryStopExecution(_queryProperties)) {
            success = false;
        }
        else if (result != null) {
            add(_queryProperties, result);
        }

        return success;
    }
}
