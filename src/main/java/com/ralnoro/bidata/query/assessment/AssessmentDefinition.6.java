package com.ralnoro.bidata.query.assessment;

import com.ralnoro.bidata.query.AbstractProceduralQueryDefinition;
import com.ralnoro.bidata.query.RomInfo;
import com.ralnoro.bidata.query.linear.GroupingInfo;
import com.ralnoro.bidata.query.procedural.GenericSyntheticColumn;

public class AssessmentDefinition extends AbstractProceduralQueryDefinition {

    /**
     * Dependent variable.
     */
    @RomInfo(purpose="dependentVariable", romType=RomInfo.RomType.Reference, required=true)
    private String dependentVariable = null;


    /**
     * Predicted variable.
     */
    @RomInfo(purpose="predictedVariable", romType=RomInfo.RomType.Reference)
    private String predictedVariable = null;


    /**
     * Predicted variable on the response scale.
     */
    @RomInfo(purpose="predictedResponseVariable", romType=RomInfo.RomType.Reference)
    private String predictedResponseVariable = null;


    /**
     * Grouping parameters.
     */
    @RomInfo(classGroupNames="grouping", classes=com.ralnoro.bidata.query.linear.GroupingInfo.class)
    private GroupingInfo grouping = null;


    /**
     * Weight variable.
     */
    @RomInfo(purpose="weightVariable", romType=RomInfo.RomType.Reference)
    private String weightVariable = null;


    /**
     * Frequency variable.
     */
    @RomInfo(purpose="frequencyVariable", romType=RomInfo.RomType.Reference)
    private String frequencyVariable = null;


    /**
     * An offset variable.
     */
    @RomInfo(purpose="offsetVariable", romType=RomInfo.RomType.Reference)
    private String offsetVariable = null;


    /**
     * Partition variable.
     */
    @RomInfo(purpose="partitionVariable", romType=RomInfo.RomType.Reference)
    private String partitionVariable = null;


    /**
     * Number of bins.
     */
    @RomInfo(purpose="binCount", min=5, max=100)
    private int binCount = 20;


    /**
     * Convergence threshold.
     */
    @RomInfo(purpose="threshold", min=1.0e-17, max=1e-4)
    private double threshold = 1.0e-6;


    /**
     * Maximum number of iterations.
     */
    @RomInfo(purpose="maxIterationCount", min=1, max=100)
    private int maxIter = 50;


    /**
     * RI statistic.
     */
    @RomInfo(purpose="riStatistic")
    private EnumRIStatistic riStatistic = EnumRIStatistic.chiSquare;


    /**
     * Classification cutoff.
     */
    @RomInfo(purpose="cutOff", min=0.01, max=0.99)
    private double cutOff = 0.5;


    /**
     * Event value.
     */
    @RomInfo(purpose="event")
    private String event = null;


    /**
     * Whether to exclude missing values.
     */
    @RomInfo(purpose="excludeMissing")
    private boolean excludeMissing = true;


    /**
     * Model filter.
     */
    @RomInfo(purpose="filterModel")
    private EnumFilterModel filterModel = EnumFilterModel.fitModel;


    /**
     * Whether a partition variable is used.
     */
    @RomInfo(purpose="usesPartition")
    private boolean usesPartition = false;


    /**
     * Generated comparison data.
     */
    @RomInfo(purpose="comparisonData", romType=RomInfo.RomType.GeneratedData)
    private String comparisonData = null;


    /**
     * Reference to the comparison selection.
     */
    @RomInfo(purpose="comparisonSelection", romType=RomInfo.RomType.ReferenceData)
    private String referenceComparisonSelection = null;


    /**
     * Reference to a model.
     */
    @RomInfo(purpose="model", romType=RomInfo.RomType.ReferenceData)
    private String referenceModel = null;


    /**
     * Primary variable column.
     */
    @RomInfo(group="primary", purpose="variable", romType=RomInfo.RomType.SyntheticStringColumn, localizeToken="assessment.variable.txt")
    private GenericSyntheticColumn outputVariable = null;


    /**
     * Primary percentile column.
     */
    @RomInfo(group="primary", purpose="percentile", romType=RomInfo.RomType.SyntheticQuantitativeDoubleColumn, localizeToken="assessment.percentile.txt")
    private GenericSyntheticColumn outputPercentile = null;


    /**
     * Primary value column.
     */
    @RomInfo(group="primary", purpose="value", romType=RomInfo.RomType.SyntheticQuantitativeDoubleColumn, localizeToken="assessment.value.txt")
    private GenericSyntheticColumn outputValue = null;


    /**
     * Primary count column.
     */
    @RomInfo(group="primary", purpose="observationCount", romType=RomInfo.RomType.SyntheticQuantitativeDoubleColumn, localizeToken="assessment.count.txt")
    private GenericSyntheticColumn outputObservationCount = null;


    /**
     * Primary predicted mean column.
     */
    @RomInfo(group="primary", purpose="predictedMean", romType=RomInfo.RomType.SyntheticQuantitativeDoubleColumn, localizeToken="assessment.mean.p.txt")
    private GenericSyntheticColumn outputPredictedMean = null;


    /**
     * Primary target mean column.
     */
    @RomInfo(group="primary", purpose="targetMean", romType=RomInfo.RomType.SyntheticQuantitativeDoubleColumn, localizeToken="assessment.mean.t.txt")
    private GenericSyntheticColumn outputTargetMean = null;


    /**
     * Primary partition column.
     */
    @RomInfo(group="primary", purpose="partition", romType=RomInfo.RomType.SyntheticStringColumn, localizeToken="assessment.partition.txt")
    private GenericSyntheticColumn outputPartition = null;


    /**
     * Validation variable column.
     */
    @RomInfo(group="validatePrimary", purpose="variable", romType=RomInfo.RomType.SyntheticStringColumn, localizeToken="assessment.variable.txt")
    private GenericSyntheticColumn validateOutputVariable = null;


    /**
     * Validation percentile column.
     */
    @RomInfo(group="validatePrimary", purpose="percentile", romType=RomInfo.RomType.SyntheticQuantitativeDoubleColumn, localizeToken="assessment.percentile.txt")
    private GenericSyntheticColumn validateOutputPercentile = null;


    /**
     * Validation value column.
     */
    @RomInfo(group="validatePrimary", purpose="value", romType=RomInfo.RomType.SyntheticQuantitativeDoubleColumn, localizeToken="assessment.value.txt")
    private GenericSyntheticColumn validateOutputValue = null;


    /**
     * Does the query use a partition variable?
     */
    @Override
    public boolean usesPartition() {
        return usesPartition;
    }


    @Override
    public AssessmentDefinition copy() {
        return new AssessmentDefinition(this);
    }


    /**
     * Get the dependent variable.
     *
     * @return A string specifying a variable.
     */
    public String getDependentVariable() {
        return dependentVariable;
    }


    /**
     * Set the dependent variable.
     *
     * @param dependentVariable Variable.
     */
    public void setDependentVariable(final String dependentVariable) {
        this.dependentVariable = dependentVariable;
    }


    /**
     * Get the predicted variable.
     *
     * @return A string specifying a variable.
     */
    public String getPredictedVariable() {
        return predictedVariable;
    }


    /**
     * Set the predicted variable.
     *
     * @param predictedVariable A string specifying a variable.
     */
    public void setPredictedVariable(final String predictedVariable) {
        this.predictedVariable = predictedVariable;
    }


    /**
     * Get the predicted variable on the response scale.
     *
     * @return A string specifying a variable.
     */
    public String getPredictedResponseVariable() {
        return predictedResponseVariable;
    }


    /**
     * Set the predicted variable on the response scale.
     *
     * @param predictedResponseVariable A string specifying a variable.
     */
    public void setPredictedResponseVariable(final String predictedResponseVariable) {
        this.predictedResponseVariable = predictedResponseVariable;
    }


    /**
     * Get the grouping parameters.
     *
     * @return a GroupingInfo instance.
     */
    public com.ralnoro.bidata.query.linear.GroupingInfo getGrouping() {
        return grouping;
    }


    /**
     * Set the grouping parameters.
     *
     * @param grouping a GroupingInfo instance.
     */
    public void setGrouping(com.ralnoro.bidata.query.linear.GroupingInfo grouping) {
        this.grouping = grouping;
    }


    /**
     * Get the weight variable.
     *
     * @return A string specifying a variable.
     */
    public String getWeightVariable() {
        return weightVariable;
    }


    /**
     * Set the weight variable.
     *
     * @param weightVariable A string specifying a variable.
     */
    public void setWeightVariable(final String weightVariable) {
        this.weightVariable = weightVariable;
    }


    /**
     * Get the frequency variable.
     *
     * @return A string specifying a variable.
     */
    public String getFrequencyVariable() {
        return frequencyVariable;
    }


    /**
     * Set the frequency variable.
     *
     * @param frequencyVariable A string specifying a variable.
     */
    public void setFrequencyVariable(final String frequencyVariable) {
        this.frequencyVariable = frequencyVariable;
    }


    /**
     * Get the offset variable.
     *
     * @return A string specifying a variable.
     */
    public String getOffsetVariable() {
        return offsetVariable;
    }


    /**
     * Set the offset variable.
     *
     * @param offsetVariable A string specifying a variable.
     */
    public void setOffsetVariable(final String offsetVariable) {
        this.offsetVariable = offsetVariable;
    }


    /**
     * Get the partition variable.
     *
     * @return A string specifying a variable.
     */
    @Override
    public String getPartitionVariable() {
        return partitionVariable;
    }


    /**
     * Set the partition variable.
     *
     * @param partitionVariable A string specifying a variable.
     */
    public void setPartitionVariable(final String partitionVariable) {
        this.partitionVariable = partitionVariable;
    }


    /**
     * Get the number of bins.
     *
     * @return Number of bins.
     */
    public int getBinCount() {
        return binCount;
    }


    /**
     * Set the number of bins.
     *
     * @param binCount Number of bins.
     */
    public void setBinCount(final int binCount) {
        this.binCount = binCount;
    }


    /**
     * Get the convergence threshold.
     *
     * @return Convergence threshold.
     */
    public double getThreshold() {
        return threshold;
    }


    /**
     * Set the threshold.
     *
     * @param threshold Convergence threshold.
     */
    public void setThreshold(final double threshold) {
        this.threshold = threshold;
    }


    /**
     * Get the maximum number of iterations.
     *
     * @return Maximum number of iterations.
     */
    public int getMaxIter() {
        return maxIter;
    }


    /**
     * Set the maximum number of iterations.
     *
     * @param maxIter Maximum number of iterations.
     */
    public void setMaxIter(final int maxIter) {
        this.maxIter = maxIter;
    }


    /**
     * Get the cutoff.
     *
     * @return Cutoff.
     */
    public double getCutOff() {
        return cutOff;
    }


    /**
     * Set the cutoff.
     *
     * @param cutOff Cutoff.
     */
    public void setCutOff(final double cutOff) {
        this.cutOff = cutOff;
    }


    public String getEvent() {
        return event;
    }


    public void setEvent(String event) {
        this.event = event;
    }


    /**
     * Whether to exclude missing values.
     */
    public boolean isExcludeMissing() {
        return excludeMissing;
    }


    /**
     * Set whether to exclude missing values.
     */
    public void setExcludeMissing(final boolean excludeMissing) {
        this.excludeMissing = excludeMissing;
    }


    /**
     * Get the model filter.
     *
     * @return EnumFilterModel option.
     */
    public EnumFilterModel getFilterModel() {
        return filterModel;
    }


    /**
     * Set the model filter.
     *
     * @param filterModel EnumFilterModel option.
     */
    public void setFilterModel(final EnumFilterModel filterModel) {
        this.filterModel = filterModel;
    }


    /**
     * Whether to use a partition variable.
     */
    public boolean isUsesPartition() {
        return usesPartition;
    }


    /**
     * Set whether to use a partition variable.
     */
    public void setUsesPartition(final boolean usesPartition) {
        this.usesPartition = usesPartition;
    }


    public EnumRIStatistic getRiStatistic() {
        return riStatistic;
    }


    public void setRiStatistic(EnumRIStatistic riStatistic) {
        this.riStatistic = riStatistic;
    }


    public String getComparisonData() {
        return comparisonData;
    }


    public void setComparisonData(String comparisonData) {
        this.comparisonData = comparisonData;
    }


    public String getReferenceComparisonSelection() {
        return referenceComparisonSelection;
    }


    public void setReferenceComparisonSelection(String referenceComparisonSelection) {
        this.referenceComparisonSelection = referenceComparisonSelection;
    }


    public String getReferenceModel() {
        return referenceModel;
    }


    public void setReferenceModel(String referenceModel) {
        this.referenceModel = referenceModel;
    }


    public GenericSyntheticColumn getOutputVariable() {
        return outputVariable;
    }


    public void setOutputVariable(GenericSyntheticColumn outputVariable) {
        this.outputVariable = outputVariable;
    }


    public GenericSyntheticColumn getOutputPercentile() {
        return outputPercentile;
    }


    public void setOutputPercentile(GenericSyntheticColumn outputPercentile) {
        this.outputPercentile = outputPercentile;
    }


    public GenericSyntheticColumn getOutputValue() {
        return outputValue;
    }


    public void setOutputValue(GenericSyntheticColumn outputValue) {
        this.outputValue = outputValue;
    }


    public GenericSyntheticColumn getOutputObservationCount() {
        return outputObservationCount;
    }


    public void setOutputObservationCount(GenericSyntheticColumn outputObservationCount) {
        this.outputObservationCount = outputObservationCount;
    }


    public GenericSyntheticColumn getOutputPredictedMean() {
        return outputPredictedMean;
    }


    public void setOutputPredictedMean(GenericSyntheticColumn outputPredictedMean) {
        this.outputPredictedMean = outputPredictedMean;
    }


    public GenericSyntheticColumn getOutputTargetMean() {
        return outputTargetMean;
    }


    public void setOutputTargetMean(GenericSyntheticColumn outputTargetMean) {
        this.outputTargetMean = outputTargetMean;
    }


    public GenericSyntheticColumn getOutputPartition() {
        return outputPartition;
    }


    public void setOutputPartition(GenericSyntheticColumn outputPartition) {
        this.outputPartition = outputPartition;
    }


    public GenericSyntheticColumn getValidateOutputVariable() {
        return validateOutputVariable;
    }


    public void setValidateOutputVariable(GenericSyntheticColumn validateOutputVariable) {
        this.validateOutputVariable = validateOutputVariable;
    }


    public GenericSyntheticColumn getValidateOutputPercentile() {
        return validateOutputPercentile;
    }


    public void setValidateOutputPercentile(GenericSyntheticColumn validateOutputPercentile) {
        this.validateOutputPercentile = validateOutputPercentile;
    }


    public GenericSyntheticColumn getValidateOutputValue() {
        return validateOutputValue;
    }


    public void setValidateOutputValue(GenericSyntheticColumn validateOutputValue) {
        this.validateOutputValue = validateOutputValue;
    }


    public GenericSyntheticColumn getValidateOutputObservationCount() {
        return validateOutputObservationCount;
    }


    public void setValidateOutputObservationCount(GenericSyntheticColumn validateOutputObservationCount) {
        this.validateOutputObservationCount = validateOutputObservationCount;
    }


    public GenericSyntheticColumn getValidateOutputPredictedMean() {
        return validateOutputPredictedMean;
    }


    public void setValidateOutputPredictedMean(GenericSyntheticColumn validateOutputPredictedMean) {
        this.validateOutputPredictedMean = validateOutputPredictedMean;
    }


    public GenericSyntheticColumn getValidateOutputTargetMean() {
        return validateOutputTargetMean;
    }


    public void setValidateOutputTargetMean(GenericSyntheticColumn validateOutputTargetMean) {
        this.validateOutputTargetMean = validateOutputTargetMean;
    }


    public GenericSyntheticColumn getWideOutputVariable() {
        return wideOutputVariable;
    }


    public void setWideOutputVariable(GenericSyntheticColumn wideOutputVariable) {
        this.wideOutputVariable = wideOutputVariable;
    }


    public GenericSyntheticColumn getWideOutputPercentile() {
        return wideOutputPercentile;
    }


    public void setWideOutputPercentile(GenericSyntheticColumn wideOutputPercentile) {
        this.wideOutputPercentile = wideOutputPercentile;
    }


    public GenericSyntheticColumn getWideOutputValue() {
        return wideOutputValue;
    }


    public void setWideOutputValue(GenericSyntheticColumn wideOutputValue) {
        this.wideOutputValue = wideOutputValue;
    }


    public GenericSyntheticColumn getWideOutputObservationCount() {
        return wideOutputObservationCount;
    }


    public void setWideOutputObservationCount(GenericSyntheticColumn wideOutputObservationCount) {
        this.wideOutputObservationCount = wideOutputObservationCount;
    }


    public GenericSyntheticColumn getWideOutputPredictedMean() {
        return wideOutputPredictedMean;
    }


    public void setWideOutputPredictedMean(GenericSyntheticColumn wideOutputPredictedMean) {
        this.wideOutputPredictedMean = wideOutputPredictedMean;
    }


    public GenericSyntheticColumn getWideOutputTargetMean() {
        return wideOutputTargetMean;
    }


    public void setWideOutputTargetMean(GenericSyntheticColumn wideOutputTargetMean) {
        this.wideOutputTargetMean = wideOutputTargetMean;
    }


    public GenericSyntheticColumn getWideOutputValidateValue() {
        return wideOutputValidateValue;
    }


    public void setWideOutputValidateValue(GenericSyntheticColumn wideOutputValidateValue) {
        this.wideOutputValidateValue = wideOutputValidateValue;
    }


    public GenericSyntheticColumn getWideOutputValidateObservationCount() {
        return wideOutputValidateObservationCount;
    }


    public void setWideOutputValidateObservationCount(GenericSyntheticColumn wideOutputValidateObservationCount) {
        this.wideOutputValidateObservationCount = wideOutputValidateObservationCount;
    }


    public GenericSyntheticColumn getWideOutputValidatePredictedMean() {
        return wideOutputValidatePredictedMean;
    }


    public void setWideOutputValidatePredictedMean(GenericSyntheticColumn wideOutputValidatePredictedMean) {
        this.wideOutputValidatePredictedMean = wideOutputValidatePredictedMean;
    }


    public GenericSyntheticColumn getWideOutputValidateTargetMean() {
        return wideOutputValidateTargetMean;
    }


    public void setWideOutputValidateTargetMean(GenericSyntheticColumn wideOutputValidateTargetMean) {
        this.wideOutputValidateTargetMean = wideOutputValidateTargetMean;
    }


    public GenericSyntheticColumn getLiftPercentile() {
        return liftPercentile;
    }

    public void setLiftPercentile(GenericSyntheticColumn liftPercentile) {
        this.liftPercentile = liftPercentile;
    }

    public GenericSyntheticColumn getLiftObservationCount() {
        return liftObservationCount;
    }

    public void setLiftObservationCount(GenericSyntheticColumn liftObservationCount) {
        this.liftObservationCount = liftObservationCount;
    }

    public GenericSyntheticColumn getLiftEventCount() {
        return liftEventCount;
    }

    public void setLiftEventCount(GenericSyntheticColumn liftEventCount) {
        this.liftEventCount = liftEventCount;
    }

    public GenericSyntheticColumn getLiftLift() {
        return liftLift;
    }

    public void setLiftLift(GenericSyntheticColumn liftLift) {
        this.liftLift = liftLift;
    }

    public GenericSyntheticColumn getLiftLiftBest() {
        return liftLiftBest;
    }

    public void setLiftLiftBest(GenericSyntheticColumn liftLiftBest) {
        this.liftLiftBest = liftLiftBest;
    }

    public GenericSyntheticColumn getLiftCumulativeLift() {
        return liftCumulativeLift;
    }

    public void setLiftCumulativeLift(GenericSyntheticColumn liftCumulativeLift) {
        this.liftCumulativeLift = liftCumulativeLift;
    }

    public GenericSyntheticColumn getLiftCumulativeLiftBest() {
        return liftCumulativeLiftBest;
    }

    public void setLiftCumulativeLiftBest(GenericSyntheticColumn liftCumulativeLiftBest) {
        this.liftCumulativeLiftBest = liftCumulativeLiftBest;
    }

    public GenericSyntheticColumn getLiftPartition() {
        return liftPartition;
    }

    public void setLiftPartition(GenericSyntheticColumn liftPartition) {
        this.liftPartition = liftPartition;
    }


    public GenericSyntheticColumn getValidateLiftPercentile() {
        return validateLiftPercentile;
    }

    public void setValidateLiftPercentile(GenericSyntheticColumn validateLiftPercentile) {
        this.validateLiftPercentile = validateLiftPercentile;
    }

    public GenericSyntheticColumn getValidateLiftObservationCount() {
        return validateLiftObservationCount;
    }

    public void setValidateLiftObservationCount(GenericSyntheticColumn validateLiftObservationCount) {
        this.validateLiftObservationCount = validateLiftObservationCount;
    }

    public GenericSyntheticColumn getValidateLiftEventCount() {
        return validateLiftEventCount;
    }

    public void setValidateLiftEventCount(GenericSyntheticColumn validateLiftEventCount) {
        this.validateLiftEventCount = validateLiftEventCount;
    }

    public GenericSyntheticColumn getValidateLiftLift() {
        return validateLiftLift;
    }

    public void setValidateLiftLift(GenericSyntheticColumn validateLiftLift) {
        this.validateLiftLift = validateLiftLift;
    }

    public GenericSyntheticColumn getValidateLiftLiftBest() {
        return validateLiftLiftBest;
    }

    public void setValidateLiftLiftBest(GenericSyntheticColumn validateLiftLiftBest) {
        this.validateLiftLiftBest = validateLiftLiftBest;
    }

    public GenericSyntheticColumn getValidateLiftCumulativeLift() {
        return validateLiftCumulativeLift;
    }

    public void setValidateLiftCumulativeLift(GenericSyntheticColumn validateLiftCumulativeLift) {
        this.validateLiftCumulativeLift = validateLiftCumulativeLift;
    }

    public GenericSyntheticColumn getValidateLiftCumulativeLiftBest() {
        return validateLiftCumulativeLiftBest;
    }

    public void setValidateLiftCumulativeLiftBest(GenericSyntheticColumn validateLiftCumulativeLiftBest) {
        this.validateLiftCumulativeLiftBest = validateLiftCumulativeLiftBest;
    }


    public GenericSyntheticColumn getWideLiftPercentile() {
        return wideLiftPercentile;
    }

    public void setWideLiftPercentile(GenericSyntheticColumn wideLiftPercentile) {
        this.wideLiftPercentile = wideLiftPercentile;
    }

    public GenericSyntheticColumn getWideLiftObservationCount() {
        return wideLiftObservationCount;
    }

    public void setWideLiftObservationCount(GenericSyntheticColumn wideLiftObservationCount) {
        this.wideLiftObservationCount = wideLiftObservationCount;
    }

    public GenericSyntheticColumn getWideLiftEventCount() {
        return wideLiftEventCount;
    }

    public void setWideLiftEventCount(GenericSyntheticColumn wideLiftEventCount) {
        this.wideLiftEventCount = wideLiftEventCount;
    }

    public GenericSyntheticColumn getWideLiftLift() {
        return wideLiftLift;
    }

    public void setWideLiftLift(GenericSyntheticColumn wideLiftLift) {
        this.wideLiftLift = wideLiftLift;
    }

    public GenericSyntheticColumn getWideLiftLiftBest() {
        return wideLiftLiftBest;
    }

    public void setWideLiftLiftBest(GenericSyntheticColumn wideLiftLiftBest) {
        this.wideLiftLiftBest = wideLiftLiftBest;
    }

    public GenericSyntheticColumn getWideLiftCumulativeLift() {
        return wideLiftCumulativeLift;
    }

    public void setWideLiftCumulativeLift(GenericSyntheticColumn wideLiftCumulativeLift) {
        this.wideLiftCumulativeLift = wideLiftCumulativeLift;
    }

    public GenericSyntheticColumn getWideLiftCumulativeLiftBest() {
        return wideLiftCumulativeLiftBest;
    }

    public void setWideLiftCumulativeLiftBest(GenericSyntheticColumn wideLiftCumulativeLiftBest) {
        this.wideLiftCumulativeLiftBest = wideLiftCumulativeLiftBest;
    }


    public GenericSyntheticColumn getWideLiftValidateObservationCount() {
        return wideLiftValidateObservationCount;
    }

    public void setWideLiftValidateObservationCount(GenericSyntheticColumn wideLiftValidateObservationCount) {
        this.wideLiftValidateObservationCount = wideLiftValidateObservationCount;
    }

    public GenericSyntheticColumn getWideLiftValidateEventCount() {
        return wideLiftValidateEventCount;
    }

    public void setWideLiftValidateEventCount(GenericSyntheticColumn wideLiftValidateEventCount) {
        this.wideLiftValidateEventCount = wideLiftValidateEventCount;
    }

    public GenericSyntheticColumn getWideLiftValidateLift() {
        return wideLiftValidateLift;
    }

    public void setWideLiftValidateLift(GenericSyntheticColumn wideLiftValidateLift) {
        this.wideLiftValidateLift = wideLiftValidateLift;
    }

    public GenericSyntheticColumn getWideLiftValidateLiftBest() {
        return wideLiftValidateLiftBest;
    }

    public void setWideLiftValidateLiftBest(GenericSyntheticColumn wideLiftValidateLiftBest) {
        this.wideLiftValidateLiftBest = wideLiftValidateLiftBest;
    }

    public GenericSyntheticColumn getWideLiftValidateCumulativeLift() {
        return wideLiftValidateCumulativeLift;
    }

    public void setWideLiftValidateCumulativeLift(GenericSyntheticColumn wideLiftValidateCumulativeLift) {
        this.wideLiftValidateCumulativeLift = wideLiftValidateCumulativeLift;
    }

    public GenericSyntheticColumn getWideLiftValidateCumulativeLiftBest() {
        return wideLiftValidateCumulativeLiftBest;
    }

}
