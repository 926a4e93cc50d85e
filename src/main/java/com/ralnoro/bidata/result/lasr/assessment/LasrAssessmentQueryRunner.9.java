package com.ralnoro.bidata.result.lasr.assessment;

import com.ralnoro.bidata.error.DataError;
import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.error.ErrorLevel;
import com.ralnoro.bidata.error.ErrorType;
import com.ralnoro.bidata.messages.LocalizeHelper;
import com.ralnoro.bidata.query.assessment.AssessmentDefinition;
import com.ralnoro.bidata.query.assessment.IModelData;
import com.ralnoro.bidata.query.dtree.EnumModelType;
import com.ralnoro.bidata.query.linear.EnumFitModelStatistic;
import com.ralnoro.bidata.query.procedural.ResultDefinition;
import com.ralnoro.bidata.result.SimpleInternalResult;
import com.ralnoro.bidata.result.lasr.ServerTable;
import com.ralnoro.bidata.result.lasr.linear.FitModelStatData;
import com.ralnoro.bidata.result.multiResult.AbstractInternalMultiResult;

import java.io.IOException;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

public class LasrAssessmentQueryRunner extends AbstractInternalMultiResult {

    private AssessmentDefinition definition;

    /**
     * ROC table that supplies the sensitivity and specificity at the KS row. While it is null, the
     * categorical fit statistics skip the per-partition values.
     */
    private ServerTable rocTable = null;

    /**
     * Partition output values. An empty partition name is handled like train, and these strings
     * decide which column group a partition fills.
     */
    private String trainOutput = "";
    private String validateOutput = "";
    private String testOutput = "";

    /**
     * Maps a partition output value to the partition value used to find that partition's KS row in
     * the ROC table. A TreeMap keeps the keys sorted.
     */
    private Map<String,String> outputValueToPartitionMap = new TreeMap<String,String>();

    private IModelData modelData = null;

    /**
     * ROC points keyed by cut-off. The TreeMap keeps them in ascending cut-off order, and only one
     * entry is kept per cut-off.
     */
    private Map<Double, AssessmentRocData> rocData = new TreeMap<Double, AssessmentRocData>();

    private EnumModelType modelType = null;

    /**
     * When set, the result builders return the column layout with no rows.
     */
    private boolean hasNoData = false;

    /**
     * Error statistics per partition name. The LinkedHashMap keeps insertion order, and a missing
     * partition means no ASE values for it.
     */
    private Map<String, ErrorStats> errorStatsMap = new LinkedHashMap<String, ErrorStats>();

    /**
     * Builds the test-partition ROC curve. Returns null when the definition has no test ROC
     * result; otherwise the result always carries its three columns, even when there is no data.
     */
    private SimpleInternalResult getTestRocResult(){

        SimpleInternalResult retval = null;

        ResultDefinition resultDefinition = definition.getTestRocResultDefinition();

        if (resultDefinition != null){

            retval = new SimpleInternalResult(_queryProperties, resultDefinition);
            addSyntheticColumn(retval, definition.getTestRocCutOff());
            addSyntheticColumn(retval, definition.getTestRocSensitivity());
            addSyntheticColumn(retval, definition.getTestRocOneMinusSpecificity());

            // With no data, return the empty result so callers still get the column layout.
            if (hasNoData){

                return retval;

            }

            Collection<String> partitions = getPartitions();

            for (String partition : partitions){

                // rocData is a TreeMap, so the rows come out in ascending cut-off order.
                for (Map.Entry<Double, AssessmentRocData> entry : rocData.entrySet()){

                    AssessmentRocData data = entry.getValue();

                    AssessmentRocData.PartitionData partitionData = data.getPartition(partition);

                    // A cut-off with no entry for this partition adds no row. That keeps the three
                    // columns the same length.
                    if (partitionData != null){

                        double cutOff = data.getCutOff();

                        double sensitivity = partitionData.getSensitivity();
                        double oneMinusSpecificity = partitionData.getOneMinusSpecificity();

                        // Only rows for the test output value are kept. Other partitions are
                        // walked but add nothing here.
                        if (partition != null && partition.equals(testOutput)){
                            retval.addData(definition.getTestRocCutOff(), cutOff);
                            retval.addData(definition.getTestRocSensitivity(), sensitivity);
                            retval.addData(definition.getTestRocOneMinusSpecificity(), oneMinusSpecificity);
                        }

                    }

                }

            }

        }

        return retval;

    }

    /**
     * Builds the wide ROC table. Train, validate and test values sit side by side in separate
     * column groups for each cut-off. Returns null when the definition has no wide ROC result.
     */
    private SimpleInternalResult getWideRocResult(){

        SimpleInternalResult retval = null;

        ResultDefinition resultDefinition = definition.getWideRocResultDefinition();

        if (resultDefinition != null){

            retval = new SimpleInternalResult(_queryProperties, resultDefinition);
            addSyntheticColumn(retval, definition.getWideRocCutOff());
            addSyntheticColumn(retval, definition.getWideRocSensitivity());
            addSyntheticColumn(retval, definition.getWideRocOneMinusSpecificity());
            addSyntheticColumn(retval, definition.getWideRocKs());

            addSyntheticColumn(retval, definition.getWideRocValidateSensitivity());
            addSyntheticColumn(retval, definition.getWideRocValidateOneMinusSpecificity());
            addSyntheticColumn(retval, definition.getWideRocValidateKs());

            addSyntheticColumn(retval, definition.getWideRocTestSensitivity());
            addSyntheticColumn(retval, definition.getWideRocTestOneMinusSpecificity());
            addSyntheticColumn(retval, definition.getWideRocTestKs());

            if (hasNoData){

                return retval;

            }

            Collection<String> partitions = getPartitions();

            for (String partition : partitions){

                for (Map.Entry<Double, AssessmentRocData> entry : rocData.entrySet()){

                    AssessmentRocData data = entry.getValue();

                    double cutOff = data.getCutOff();

                    // NaN and a blank KS stand in when a partition has no data at this cut-off.
                    // Every cut-off still adds a row, so the columns of each group stay the same
                    // length.
                    double sensitivity = Double.NaN;
                    double oneMinusSpecificity = Double.NaN;

                    String ksValue = " ";

                    AssessmentRocData.PartitionData partitionData = data.getPartition(partition);

                    if (partitionData != null){

                        sensitivity = partitionData.getSensitivity();
                        oneMinusSpecificity = partitionData.getOneMinusSpecificity();

                        double ks = partitionData.getKsStatistic();

                        // KS is shown as the localized "yes" token only when the statistic is
                        // exactly 1.0. Any other value leaves the blank.
                        if (ks == 1.0){

                            ksValue = LocalizeHelper.getLocalizedToken("assessment.ks.value.yes.txt", _queryProperties.getClientLocale());

                        }

                    }

                    // An empty partition name means the data is not partitioned, and it is handled
                    // like train. trainOutput starts as "", so an unset train value also matches
                    // here.
                    if (partition != null && (partition.isEmpty() || partition.equals(trainOutput))){

                        retval.addData(definition.getWideRocCutOff(), cutOff);

                        retval.addData(definition.getWideRocSensitivity(), sensitivity);
                        retval.addData(definition.getWideRocOneMinusSpecificity(), oneMinusSpecificity);
                        retval.addData(definition.getWideRocKs(), ksValue);

                        // When the data is unpartitioned, no validate or test pass will follow.
                        // Missing values are written into those groups here so every column gets
                        // one value per row.
                        if (partition.isEmpty()){
                            retval.addData(definition.getWideRocValidateSensitivity(), Double.NaN);
                            retval.addData(definition.getWideRocValidateOneMinusSpecificity(), Double.NaN);
                            retval.addData(definition.getWideRocValidateKs(), " ");
                            retval.addData(definition.getWideRocTestSensitivity(), Double.NaN);
                            retval.addData(definition.getWideRocTestOneMinusSpecificity(), Double.NaN);
                            retval.addData(definition.getWideRocTestKs(), " ");
                        }

                    }

                    // The validate and test groups are filled on their own passes. Their rows line
                    // up with the train rows by position, in ascending cut-off order.
                    if (partition != null && partition.equals(validateOutput)){
                        retval.addData(definition.getWideRocValidateSensitivity(), sensitivity);
                        retval.addData(definition.getWideRocValidateOneMinusSpecificity(), oneMinusSpecificity);
                        retval.addData(definition.getWideRocValidateKs(), ksValue);
                    }
                    else if (partition != null && partition.equals(testOutput)){
                        retval.addData(definition.getWideRocTestSensitivity(), sensitivity);
                        retval.addData(definition.getWideRocTestOneMinusSpecificity(), oneMinusSpecificity);
                        retval.addData(definition.getWideRocTestKs(), ksValue);
                    }

                }
            }

        }

        return retval;

    }

    /**
     * Builds the fit statistics result. Categorical dependents get misclassification and KS
     * columns, and other dependents get ASE and MSE columns. The shared count and model-statistic
     * columns are added in both cases.
     */
    private SimpleInternalResult getFitStatsResult(){

        SimpleInternalResult retval = null;

        ResultDefinition resultDefinition = definition.getFitStatsResultDefinition();

        if (resultDefinition != null){

            retval = new SimpleInternalResult(_queryProperties, resultDefinition);

            // This choice controls which synthetic columns exist. The same test is run again below
            // to choose which values get filled, and the two must agree.
            boolean isCategorical = isDependentCategorical();

            if ( !isCategorical){

                addSyntheticColumn(retval, definition.getAse());
                addSyntheticColumn(retval, definition.getValidateAse());
                addSyntheticColumn(retval, definition.getTestAse());

                addSyntheticColumn(retval, definition.getAseLabel());
                addSyntheticColumn(retval, definition.getValidateAseLabel());
                addSyntheticColumn(retval, definition.getTestAseLabel());

                addSyntheticColumn(retval, definition.getAseWeighted());
                addSyntheticColumn(retval, definition.getValidateAseWeighted());
                addSyntheticColumn(retval, definition.getTestAseWeighted());

                addSyntheticColumn(retval, definition.getAseWeightedLabel());
                addSyntheticColumn(retval, definition.getValidateAseWeightedLabel());
                addSyntheticColumn(retval, definition.getTestAseWeightedLabel());

                addSyntheticColumn(retval, definition.getMeanSquaredError());
                addSyntheticColumn(retval, definition.getMeanSquaredErrorValidate());
                addSyntheticColumn(retval, definition.getMeanSquaredErrorTest());

            }
            else {

                addSyntheticColumn(retval, definition.getMisclassification());
                addSyntheticColumn(retval, definition.getMisclassificationEventless());
                addSyntheticColumn(retval, definition.getValidateMisclassification());
                addSyntheticColumn(retval, definition.getValidateMisclassificationEventless());
                addSyntheticColumn(retval, definition.getTestMisclassification());
                addSyntheticColumn(retval, definition.getTestMisclassificationEventless());

                addSyntheticColumn(retval, definition.getMisclassificationLabel());
                addSyntheticColumn(retval, definition.getMisclassificationEventlessLabel());
                addSyntheticColumn(retval, definition.getValidateMisclassificationLabel());
                addSyntheticColumn(retval, definition.getValidateMisclassificationEventlessLabel());
                addSyntheticColumn(retval, definition.getTestMisclassificationLabel());
                addSyntheticColumn(retval, definition.getTestMisclassificationEventlessLabel());

                addSyntheticColumn(retval, definition.getMisclassificationRate());
                addSyntheticColumn(retval, definition.getMisclassificationRateValidate());
                addSyntheticColumn(retval, definition.getMisclassificationRateTest());

                addSyntheticColumn(retval, definition.getKs());
                addSyntheticColumn(retval, definition.getValidateKs());
                addSyntheticColumn(retval, definition.getTestKs());

                addSyntheticColumn(retval, definition.getKsLabel());
                addSyntheticColumn(retval, definition.getValidateKsLabel());
                addSyntheticColumn(retval, definition.getTestKsLabel());

            }

            addSyntheticColumn(retval, definition.getDependentVariableLabel());
            addSyntheticColumn(retval, definition.getEventLabel());
            addSyntheticColumn(retval, definition.getEventString());
            addSyntheticColumn(retval, definition.getCountUsedLabel());
            addSyntheticColumn(retval, definition.getCountUsed());
            addSyntheticColumn(retval, definition.getCountUnusedLabel());
            addSyntheticColumn(retval, definition.getCountUnused());
            addSyntheticColumn(retval, definition.getCountUsedTrain());
            addSyntheticColumn(retval, definition.getCountUnusedTrain());
            addSyntheticColumn(retval, definition.getCountUsedValidate());
            addSyntheticColumn(retval, definition.getCountUnusedValidate());
            addSyntheticColumn(retval, definition.getCountUsedTest());
            addSyntheticColumn(retval, definition.getCountUnusedTest());

            addSyntheticColumn(retval, definition.getMse());
            addSyntheticColumn(retval, definition.getMseLabel());
            addSyntheticColumn(retval, definition.getRootMse());
            addSyntheticColumn(retval, definition.getRootMseLabel());
            addSyntheticColumn(retval, definition.getFValue());
            addSyntheticColumn(retval, definition.getFValueLabel());
            addSyntheticColumn(retval, definition.getProbF());
            addSyntheticColumn(retval, definition.getProbFLabel());
            addSyntheticColumn(retval, definition.getRSquare());
            addSyntheticColumn(retval, definition.getRSquareLabel());
            addSyntheticColumn(retval, definition.getAdjustedRSquare());
            addSyntheticColumn(retval, definition.getAdjustedRSquareLabel());
            addSyntheticColumn(retval, definition.getAic());
            addSyntheticColumn(retval, definition.getAicLabel());
            addSyntheticColumn(retval, definition.getAicc());
            addSyntheticColumn(retval, definition.getAiccLabel());
            addSyntheticColumn(retval, definition.getSbc());
            addSyntheticColumn(retval, definition.getSbcLabel());
            addSyntheticColumn(retval, definition.getSse());
            addSyntheticColumn(retval, definition.getSseLabel());
            addSyntheticColumn(retval, definition.getNeg2LogLikelihood());
            addSyntheticColumn(retval, definition.getNeg2LogLikelihoodLabel());
            addSyntheticColumn(retval, definition.getBic());
            addSyntheticColumn(retval, definition.getBicLabel());
            addSyntheticColumn(retval, definition.getMaxRescaledRSquare());
            addSyntheticColumn(retval, definition.getMaxRescaledRSquareLabel());
            addSyntheticColumn(retval, definition.getGcv());
            addSyntheticColumn(retval, definition.getGcvLabel());
            addSyntheticColumn(retval, definition.getGacv());
            addSyntheticColumn(retval, definition.getGacvLabel());
            addSyntheticColumn(retval, definition.getUbre());
            addSyntheticColumn(retval, definition.getUbreLabel());

            // With no data, only the column layout is returned.
            if (hasNoData){

                return retval;

            }

            // An IOException from reading the ROC table is recorded as a severe invalid-state
            // error. The partly filled result is still returned.
            try {

                boolean dependentCategorical = isDependentCategorical();

                if (dependentCategorical){

                    // Without a ROC table there is no KS row to read, so the per-partition
                    // misclassification and KS values are skipped.
                    if (rocTable != null){

                        Collection<String> partitions = getPartitions();

                        for (String partition : partitions){

                            // Partition output values are turned into the partition value stored
                            // in the ROC table before the KS row is looked up.
                            String partitionValue = outputValueToPartitionMap.get(partition);

                            int ksRow = findKsRow(partitionValue);

                            double mcr = getMisclassification(partition);

                            String mcrFormatted = getFormattedValue(EnumFitModelStatistic.misclassification, mcr);

                            double sensitivity = rocTable.getDoubleAt(ksRow, "Sensitivity");
                            double specificity = rocTable.getDoubleAt(ksRow, "Specificity");
                            // The ROC table stores specificity, so it is turned into 1 -
                            // specificity to match the curve axis.
                            double oneMinusSpecificity = 1.0 - specificity;

                            // KS is the gap between the true and false positive rates at the KS
                            // row. For example, sensitivity 0.8 and specificity 0.7 give 1 - 0.7 =
                            // 0.3 and KS 0.8 - 0.3 = 0.5.
                            double ks = sensitivity - oneMinusSpecificity;

                            String ksFormatted = getFormattedValue(EnumFitModelStatistic.ks, ks);

                            // Empty or train partitions fill the unprefixed columns, while
                            // validate and test fill their own groups. A partition that matches
                            // none of these adds nothing.
                            if (partition != null && (partition.isEmpty() || partition.equals(trainOutput))){

                                retval.addData(definition.getMisclassification(), mcrFormatted);
                                addLabelData(retval, definition.getMisclassificationLabel());
                                // The misclassification rate column takes the same formatted value
                                // as the misclassification column.
                                retval.addData(definition.getMisclassificationRate(), mcrFormatted);
                                retval.addData(definition.getKs(), ksFormatted);
                                addLabelData(retval, definition.getKsLabel());
                                // "." is written as the missing-value text for eventless
                                // misclassification. The real value, when there is one, is set in
                                // the block below.
                                String eventLessMC = ".";
                                retval.addData(definition.getMisclassificationEventless(), eventLessMC);
                                addLabelData(retval, definition.getMisclassificationEventlessLabel());

                                addCommonFitStatistics(retval, partition);

                            }
                            else if (partition != null && partition.equals(validateOutput)){

                                retval.addData(definition.getValidateMisclassification(), mcrFormatted);
                                addLabelData(retval, definition.getValidateMisclassificationLabel());
                                retval.addData(definition.getMisclassificationRateValidate(), mcrFormatted);
                                retval.addData(definition.getValidateKs(), ksFormatted);
                                addLabelData(retval, definition.getValidateKsLabel());
                                String eventLessMC = ".";
                                retval.addData(definition.getValidateMisclassificationEventless(), eventLessMC);
                                addLabelData(retval, definition.getValidateMisclassificationEventlessLabel());

                                addCommonFitStatistics(retval, partition);

                            }
                            else if (partition != null && partition.equals(testOutput)){

                                retval.addData(definition.getTestMisclassification(), mcrFormatted);
                                addLabelData(retval, definition.getTestMisclassificationLabel());
                                retval.addData(definition.getMisclassificationRateTest(), mcrFormatted);
                                retval.addData(definition.getTestKs(), ksFormatted);
                                addLabelData(retval, definition.getTestKsLabel());
                                String eventLessMC = ".";
                                retval.addData(definition.getTestMisclassificationEventless(), eventLessMC);
                                addLabelData(retval, definition.getTestMisclassificationEventlessLabel());

                                addCommonFitStatistics(retval, partition);

                            }

                        }

                    }

                    // Take the misclassification-eventless value from the model's fit statistics
                    // when the model is a numeric class tree; otherwise use a missing value.

                    double misclassificationEventless = Double.NaN;
                    // This formatted NaN is the fallback text used whenever a model-provided
                    // eventless value is not used.
                    String misclassificationEventlessFormatted = getFormattedValue(EnumFitModelStatistic.misclassificationEventless, misclassificationEventless);

                    {

                        // The partition is fixed to "", so this block always takes the train
                        // branch.
                        String partition = "";

                        if (partition != null && (partition.isEmpty() || partition.equals(trainOutput))){

                            String eventLessMC = null;

                            // The stats map may hold either FitModelStatData or a plain String for
                            // this statistic. Values of any other type are ignored and leave the
                            // fallback in place.
                            if (modelData.getStatsMap() != null){
                                Object statData = modelData.getStatsMap().get(EnumFitModelStatistic.misclassificationEventless);
                                if (statData != null){
                                    if (statData instanceof FitModelStatData){
                                        eventLessMC = ((FitModelStatData)statData).getFormattedValue();
                                    }
                                    else if (statData instanceof String){
                                        eventLessMC = (String)statData;
                                    }
                                }
                            }

                            // The model's own value is used only for numeric class trees, and only
                            // when one was found. Every other case writes the formatted missing
                            // value.
                            if (EnumModelType.numericClassTree == modelType && eventLessMC != null){
                                retval.addData(definition.getMisclassificationEventless(), eventLessMC);
                                addLabelData(retval, definition.getMisclassificationEventlessLabel());
                            }
                            else {
                                retval.addData(definition.getMisclassificationEventless(), misclassificationEventlessFormatted);
                                addLabelData(retval, definition.getMisclassificationEventlessLabel());
                            }

                        }
                        else if (partition != null && partition.equals(validateOutput)){

                            String eventLessMCValidate = null;

                            // Same lookup as the train branch, but keyed on the validate
                            // statistic.
                            if (modelData.getStatsMap() != null){
                                Object statData = modelData.getStatsMap().get(EnumFitModelStatistic.validateMisclassificationEventless);
                                if (statData != null){
                                    if (statData instanceof FitModelStatData){
                                        eventLessMCValidate = ((FitModelStatData)statData).getFormattedValue();
                                    }
                                    else if (statData instanceof String){
                                        eventLessMCValidate = (String)statData;
                                    }
                                }
                            }

                            if (EnumModelType.numericClassTree == modelType && eventLessMCValidate != null){
                                retval.addData(definition.getValidateMisclassificationEventless(), eventLessMCValidate);
                                addLabelData(retval, definition.getValidateMisclassificationEventlessLabel());
                            }
                            else {
                                retval.addData(definition.getValidateMisclassificationEventless(), misclassificationEventlessFormatted);
                                addLabelData(retval, definition.getValidateMisclassificationEventlessLabel());
                            }

                        }
                        else if (partition != null && partition.equals(testOutput)){

                            String eventLessMCTest = null;

                            // Same lookup as the train branch, but keyed on the test statistic.
                            if (modelData.getStatsMap() != null){
                                Object statData = modelData.getStatsMap().get(EnumFitModelStatistic.testMisclassificationEventless);
                                if (statData != null){
                                    if (statData instanceof FitModelStatData){
                                        eventLessMCTest = ((FitModelStatData)statData).getFormattedValue();
                                    }
                                    else if (statData instanceof String){
                                        eventLessMCTest = (String)statData;
                                    }
                                }
                            }

                            if (EnumModelType.numericClassTree == modelType && eventLessMCTest != null){
                                retval.addData(definition.getTestMisclassificationEventless(), eventLessMCTest);
                                addLabelData(retval, definition.getTestMisclassificationEventlessLabel());
                            }
                            else {
                                retval.addData(definition.getTestMisclassificationEventless(), misclassificationEventlessFormatted);
                                addLabelData(retval, definition.getTestMisclassificationEventlessLabel());
                            }

                        }

                    }

                }
                else {

                    Collection<String> partitions = getPartitions();

                    for (String partition : partitions){

                        // A partition with no error statistics adds no values to any column.
                        ErrorStats errorStats = errorStatsMap.get(partition);

                        if (errorStats != null){

                            // Weighted and unweighted ASE are formatted separately, each with its
                            // own statistic's format.
                            String aseFormatted = getFormattedValue(EnumFitModelStatistic.ase, errorStats.getAse());

                            String aseWeightedFormatted = getFormattedValue(EnumFitModelStatistic.aseWeighted, errorStats.getWeightedAse());

                            if (partition != null && (partition.isEmpty() || partition.equals(trainOutput))){
                                retval.addData(definition.getAse(), aseFormatted);
                                addLabelData(retval, definition.getAseLabel());
                                retval.addData(definition.getAseWeighted(), aseWeightedFormatted);
                                addLabelData(retval, definition.getAseWeightedLabel());
                                // The mean squared error column reuses the formatted ASE value.
                                retval.addData(definition.getMeanSquaredError(), aseFormatted);

                                // addCommonFitStatistics runs once for each matching partition,
                                // right after that partition's own columns are filled.
                                addCommonFitStatistics(retval, partition);

                            }
                            else if (partition != null && partition.equals(validateOutput)){
                                retval.addData(definition.getValidateAse(), aseFormatted);
                                addLabelData(retval, definition.getValidateAseLabel());
                                retval.addData(definition.getValidateAseWeighted(), aseWeightedFormatted);
                                addLabelData(retval, definition.getValidateAseWeightedLabel());
                                retval.addData(definition.getMeanSquaredErrorValidate(), aseFormatted);

                                addCommonFitStatistics(retval, partition);

                            }
                            else if (partition != null && partition.equals(testOutput)){
                                retval.addData(definition.getTestAse(), aseFormatted);
                                addLabelData(retval, definition.getTestAseLabel());
                                retval.addData(definition.getTestAseWeighted(), aseWeightedFormatted);
                                addLabelData(retval, definition.getTestAseWeightedLabel());
                                retval.addData(definition.getMeanSquaredErrorTest(), aseFormatted);

                                addCommonFitStatistics(retval, partition);

                            }

                        }

                    }

                }

            } catch (IOException e){

                // The error goes to the query's data error handler instead of being thrown, so the
                // caller still receives retval.
                DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
                DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.invalidInternalState, e);
                dataErrorHandler.addError(dataError);

            }

        }

        return retval;

    }


}
