package com.ralnoro.bidata.query.assessment;

import com.ralnoro.bidata.query.AbstractProceduralQueryDefinition;
import com.ralnoro.bidata.query.RomInfo;
import com.ralnoro.bidata.query.linear.GroupingInfo;
import com.ralnoro.bidata.query.procedural.GenericSyntheticColumn;
import com.ralnoro.bidata.query.procedural.ResultDefinition;

public class AssessmentDefinition extends AbstractProceduralQueryDefinition {
    @RomInfo(purpose = "dependentVariable", romType = RomInfo.RomType.Reference, required = true)
    private String dependentVariable = null;
    @RomInfo(purpose = "predictedVariable", romType = RomInfo.RomType.Reference)
    private String predictedVariable = null;
    @RomInfo(purpose = "predictedResponseVariable", romType = RomInfo.RomType.Reference)
    private String predictedResponseVariable = null;
    @RomInfo(classGroupNames = "grouping", classes = GroupingInfo.class)
    private GroupingInfo grouping = null;
    @RomInfo(purpose = "weightVariable", romType = RomInfo.RomType.Reference)
    private String weightVariable = null;
    @RomInfo(purpose = "frequencyVariable", romType = RomInfo.RomType.Reference)
    private String frequencyVariable = null;
    @RomInfo(purpose = "offsetVariable", romType = RomInfo.RomType.Reference)
    private String offsetVariable = null;
    @RomInfo(purpose = "partitionVariable", romType = RomInfo.RomType.Reference)
    private String partitionVariable = null;
    @RomInfo(purpose = "binCount", min = 5, max = 100)
    private int binCount = 20;
    @RomInfo(purpose = "threshold", min = 1.0E-17, max = 1.0E-4)
    private double threshold = 1e-6;
    @RomInfo(purpose = "maxIterationCount", min = 1, max = 100)
    private int maxIter = 50;
    @RomInfo(purpose = "riStatistic")
    private EnumRIStatistic riStatistic = EnumRIStatistic.chiSquare;
    @RomInfo(purpose = "cutOff", min = 0.01, max = 0.99)
    private double cutOff = 0.5;
    @RomInfo(purpose = "event")
    private String event = null;
    @RomInfo(purpose = "excludeMissing")
    private boolean excludeMissing = true;
    @RomInfo(purpose = "filterModel")
    private EnumFilterModel filterModel = EnumFilterModel.fitModel;
    @RomInfo(purpose = "usesPartition")
    private boolean usesPartition = false;
    @RomInfo(purpose = "comparisonData", romType = RomInfo.RomType.GeneratedData)
    private String comparisonData = null;
    private String scoredTableId = null;
    @RomInfo(purpose = "comparisonSelection", romType = RomInfo.RomType.ReferenceData)
    private String referenceComparisonSelection = null;
    @RomInfo(purpose = "model", romType = RomInfo.RomType.ReferenceData)
    private String referenceModel = null;
    @RomInfo(group = "primary", purpose = "variable", romType = RomInfo.RomType.SyntheticStringColumn,
            localizeToken = "assessment.variable.txt")
    private GenericSyntheticColumn outputVariable = null;
    @RomInfo(group = "primary", purpose = "percentile", romType = RomInfo.RomType.SyntheticQuantitativeDoubleColumn,
            localizeToken = "assessment.percentile.txt")
    private GenericSyntheticColumn outputPercentile = null;
    @RomInfo(group = "primary", purpose = "value", romType = RomInfo.RomType.SyntheticQuantitativeDoubleColumn,
            localizeToken = "assessment.value.txt")
    private GenericSyntheticColumn outputValue = null;
    @RomInfo(group = "primary", purpose = "observationCount",
            romType = RomInfo.RomType.SyntheticQuantitativeDoubleColumn, localizeToken = "assessment.count.txt")
    private GenericSyntheticColumn outputObservationCount = null;
    @RomInfo(group = "primary", purpose = "predictedMean", romType = RomInfo.RomType.SyntheticQuantitativeDoubleColumn,
            localizeToken = "assessment.mean.p.txt")
    private GenericSyntheticColumn outputPredictedMean = null;
    @RomInfo(group = "primary", purpose = "targetMean", romType = RomInfo.RomType.SyntheticQuantitativeDoubleColumn,
            localizeToken = "assessment.mean.t.txt")
    private GenericSyntheticColumn outputTargetMean = null;
    @RomInfo(group = "primary", purpose = "partition", romType = RomInfo.RomType.SyntheticStringColumn,
            localizeToken = "assessment.partition.txt")
    private GenericSyntheticColumn outputPartition = null;
    @RomInfo(group = "primaryWithTest", purpose = "variable", romType = RomInfo.RomType.SyntheticStringColumn,
            localizeToken = "assessment.variable.txt")
    private GenericSyntheticColumn withTestOutputVariable = null;
    @RomInfo(group = "primaryWithTest", purpose = "percentile",
            romType = RomInfo.RomType.SyntheticQuantitativeDoubleColumn, localizeToken = "assessment.percentile.txt")
    private GenericSyntheticColumn withTestOutputPercentile = null;
    @RomInfo(group = "primaryWithTest", purpose = "value", romType = RomInfo.RomType.SyntheticQuantitativeDoubleColumn,
            localizeToken = "assessment.value.txt")
    private GenericSyntheticColumn withTestOutputValue = null;
    @RomInfo(purpose = "primary", localizeToken = "assessment.primary.txt")
    private ResultDefinition primaryResultDefinition = null;

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = super.hashCode();
        result = prime * result + (adjustedRSquare == null ? 0 : adjustedRSquare.hashCode());
        result = prime * result + (adjustedRSquareLabel == null ? 0 : adjustedRSquareLabel.hashCode());
        result = prime * result + (aic == null ? 0 : aic.hashCode());
        result = prime * result + (aicLabel == null ? 0 : aicLabel.hashCode());
        result = prime * result + (aicc == null ? 0 : aicc.hashCode());
        result = prime * result + (aiccLabel == null ? 0 : aiccLabel.hashCode());
        result = prime * result + (ase == null ? 0 : ase.hashCode());
        result = prime * result + (aseLabel == null ? 0 : aseLabel.hashCode());
        result = prime * result + (aseWeighted == null ? 0 : aseWeighted.hashCode());
        result = prime * result + (aseWeightedLabel == null ? 0 : aseWeightedLabel.hashCode());
        result = prime * result + (bic == null ? 0 : bic.hashCode());
        result = prime * result + (bicLabel == null ? 0 : bicLabel.hashCode());
        result = prime * result + binCount;
        result = prime * result + (comparisonData == null ? 0 : comparisonData.hashCode());
        result = prime * result + (countUnused == null ? 0 : countUnused.hashCode());
        result = prime * result + (countUnusedLabel == null ? 0 : countUnusedLabel.hashCode());
        result = prime * result + (countUnusedTest == null ? 0 : countUnusedTest.hashCode());
        result = prime * result + (countUnusedTrain == null ? 0 : countUnusedTrain.hashCode());
        result = prime * result + (countUnusedValidate == null ? 0 : countUnusedValidate.hashCode());
        result = prime * result + (countUsed == null ? 0 : countUsed.hashCode());
        result = prime * result + (countUsedLabel == null ? 0 : countUsedLabel.hashCode());
        result = prime * result + (countUsedTest == null ? 0 : countUsedTest.hashCode());
        result = prime * result + (countUsedTrain == null ? 0 : countUsedTrain.hashCode());
        result = prime * result + (countUsedValidate == null ? 0 : countUsedValidate.hashCode());
        long temp;
        temp = Double.doubleToLongBits(cutOff);
        result = prime * result + (int) (temp ^ (temp >>> 32));
        result = prime * result + (dependentVariable == null ? 0 : dependentVariable.hashCode());
        result = prime * result + (dependentVariableLabel == null ? 0 : dependentVariableLabel.hashCode());
        result = prime * result + (event == null ? 0 : event.hashCode());
        result = prime * result + (eventLabel == null ? 0 : eventLabel.hashCode());
        result = prime * result + (eventString == null ? 0 : eventString.hashCode());
        result = prime * result + (excludeMissing ? 1231 : 1237);
        result = prime * result + (fValue == null ? 0 : fValue.hashCode());
        result = prime * result + (fValueLabel == null ? 0 : fValueLabel.hashCode());
        result = prime * result + (filterModel == null ? 0 : filterModel.hashCode());
        result = prime * result + (fitStatsResultDefinition == null ? 0 : fitStatsResultDefinition.hashCode());
        result = prime * result + (fitStatsTallResultDefinition == null ? 0 : fitStatsTallResultDefinition.hashCode());
        result = prime * result + (frequencyVariable == null ? 0 : frequencyVariable.hashCode());
        result = prime * result + (gacv == null ? 0 : gacv.hashCode());
        result = prime * result + (gacvLabel == null ? 0 : gacvLabel.hashCode());
        result = prime * result + (gcv == null ? 0 : gcv.hashCode());
        result = prime * result + (gcvLabel == null ? 0 : gcvLabel.hashCode());
        result = prime * result + (grouping == null ? 0 : grouping.hashCode());
        result = prime * result + (ks == null ? 0 : ks.hashCode());
        result = prime * result + (ksCutOff == null ? 0 : ksCutOff.hashCode());
        result = prime * result + (ksLabel == null ? 0 : ksLabel.hashCode());
        result = prime * result + (ksMaxSeparation == null ? 0 : ksMaxSeparation.hashCode());
        result = prime * result + (ksOneMinusSpecificity == null ? 0 : ksOneMinusSpecificity.hashCode());
        result = prime * result + (ksPartition == null ? 0 : ksPartition.hashCode());
        result = prime * result + (ksResultDefinition == null ? 0 : ksResultDefinition.hashCode());
        result = prime * result + (ksSensitivity == null ? 0 : ksSensitivity.hashCode());
        result = prime * result + (liftCumulativeLift == null ? 0 : liftCumulativeLift.hashCode());
        result = prime * result + (liftCumulativeLiftBest == null ? 0 : liftCumulativeLiftBest.hashCode());
        result = prime * result + (liftEventCount == null ? 0 : liftEventCount.hashCode());
        result = prime * result + (liftLift == null ? 0 : liftLift.hashCode());
        result = prime * result + (liftLiftBest == null ? 0 : liftLiftBest.hashCode());
        result = prime * result + (liftObservationCount == null ? 0 : liftObservationCount.hashCode());
        result = prime * result + (liftPartition == null ? 0 : liftPartition.hashCode());
        result = prime * result + (liftPercentile == null ? 0 : liftPercentile.hashCode());
        result = prime * result + (liftResultDefinition == null ? 0 : liftResultDefinition.hashCode());
        result = prime * result + maxIter;
        result = prime * result + (maxRescaledRSquare == null ? 0 : maxRescaledRSquare.hashCode());
        result = prime * result + (maxRescaledRSquareLabel == null ? 0 : maxRescaledRSquareLabel.hashCode());
        result = prime * result + (meanSquaredError == null ? 0 : meanSquaredError.hashCode());
        result = prime * result + (meanSquaredErrorTest == null ? 0 : meanSquaredErrorTest.hashCode());
        result = prime * result + (meanSquaredErrorValidate == null ? 0 : meanSquaredErrorValidate.hashCode());
        result = prime * result + (misclassification == null ? 0 : misclassification.hashCode());
        result = prime * result + (misclassificationEvent == null ? 0 : misclassificationEvent.hashCode());
        result = prime * result + (misclassificationEventless == null ? 0 : misclassificationEventless.hashCode());
        result = prime * result + (misclassificationEventlessLabel == null ? 0 : misclassificationEventlessLabel.hashCode());
        result = prime * result + (misclassificationFrequency == null ? 0 : misclassificationFrequency.hashCode());
        result = prime * result + (misclassificationLabel == null ? 0 : misclassificationLabel.hashCode());
        result = prime * result + (misclassificationPartition == null ? 0 : misclassificationPartition.hashCode());
        result = prime * result + (misclassificationRate == null ? 0 : misclassificationRate.hashCode());
        result = prime * result + (misclassificationRateTest == null ? 0 : misclassificationRateTest.hashCode());
        result = prime * result + (misclassificationRateValidate == null ? 0 : misclassificationRateValidate.hashCode());
        result = prime * result + (misclassificationResponse == null ? 0 : misclassificationResponse.hashCode());
        result = prime * result + (misclassificationResultDefinition == null ? 0 : misclassificationResultDefinition.hashCode());
        result = prime * result + (misclassificationValue == null ? 0 : misclassificationValue.hashCode());
        result = prime * result + (mse == null ? 0 : mse.hashCode());
        result = prime * result + (mseLabel == null ? 0 : mseLabel.hashCode());
        result = prime * result + (neg2LogLikelihood == null ? 0 : neg2LogLikelihood.hashCode());
        result = prime * result + (neg2LogLikelihoodLabel == null ? 0 : neg2LogLikelihoodLabel.hashCode());
        result = prime * result + (offsetVariable == null ? 0 : offsetVariable.hashCode());
        result = prime * result + (outputObservationCount == null ? 0 : outputObservationCount.hashCode());
        result = prime * result + (outputPartition == null ? 0 : outputPartition.hashCode());
        result = prime * result + (outputPercentile == null ? 0 : outputPercentile.hashCode());
        result = prime * result + (outputPredictedMean == null ? 0 : outputPredictedMean.hashCode());
        result = prime * result + (outputRelativeImportanceImportance == null ? 0 : outputRelativeImportanceImportance.hashCode());
        result = prime * result + (outputRelativeImportanceLabel == null ? 0 : outputRelativeImportanceLabel.hashCode());
        result = prime * result + (outputRelativeImportanceStandardDeviation == null ? 0 : outputRelativeImportanceStandardDeviation.hashCode());
        result = prime * result + (outputTargetMean == null ? 0 : outputTargetMean.hashCode());
        result = prime * result + (outputValue == null ? 0 : outputValue.hashCode());
        result = prime * result + (outputVariable == null ? 0 : outputVariable.hashCode());
        result = prime * result + (partitionVariable == null ? 0 : partitionVariable.hashCode());
        result = prime * result + (predictedResponseVariable == null ? 0 : predictedResponseVariable.hashCode());
        result = prime * result + (predictedVariable == null ? 0 : predictedVariable.hashCode());
        result = prime * result + (primaryResultDefinition == null ? 0 : primaryResultDefinition.hashCode());
        result = prime * result + (probF == null ? 0 : probF.hashCode());
        result = prime * result + (probFLabel == null ? 0 : probFLabel.hashCode());
        result = prime * result + (rSquare == null ? 0 : rSquare.hashCode());
        result = prime * result + (rSquareLabel == null ? 0 : rSquareLabel.hashCode());
        result = prime * result + (referenceComparisonSelection == null ? 0 : referenceComparisonSelection.hashCode());
        result = prime * result + (referenceModel == null ? 0 : referenceModel.hashCode());
        result = prime * result + (relativeImportanceResultDefinition == null ? 0 : relativeImportanceResultDefinition.hashCode());
        result = prime * result + (riStatistic == null ? 0 : riStatistic.hashCode());
        result = prime * result + (rocCutOff == null ? 0 : rocCutOff.hashCode());
        result = prime * result + (rocOneMinusSpecificity == null ? 0 : rocOneMinusSpecificity.hashCode());
        result = prime * result + (rocPartition == null ? 0 : rocPartition.hashCode());
        result = prime * result + (rocResultDefinition == null ? 0 : rocResultDefinition.hashCode());
        result = prime * result + (rocSensitivity == null ? 0 : rocSensitivity.hashCode());
        result = prime * result + (rootMse == null ? 0 : rootMse.hashCode());
        result = prime * result + (rootMseLabel == null ? 0 : rootMseLabel.hashCode());
        result = prime * result + (sbc == null ? 0 : sbc.hashCode());
        result = prime * result + (sbcLabel == null ? 0 : sbcLabel.hashCode());
        result = prime * result + (scoredTableId == null ? 0 : scoredTableId.hashCode());
        result = prime * result + (sse == null ? 0 : sse.hashCode());
        result = prime * result + (sseLabel == null ? 0 : sseLabel.hashCode());
        result = prime * result + (sseWeighted == null ? 0 : sseWeighted.hashCode());
        result = prime * result + (sseWeightedLabel == null ? 0 : sseWeightedLabel.hashCode());
        result = prime * result + (tallAdjustedRSquare == null ? 0 : tallAdjustedRSquare.hashCode());
        result = prime * result + (tallAic == null ? 0 : tallAic.hashCode());
        result = prime * result + (tallAicc == null ? 0 : tallAicc.hashCode());
        result = prime * result + (tallAse == null ? 0 : tallAse.hashCode());
        result = prime * result + (tallAseWeighted == null ? 0 : tallAseWeighted.hashCode());
        result = prime * result + (tallBic == null ? 0 : tallBic.hashCode());
        result = prime * result + (tallCountUnused == null ? 0 : tallCountUnused.hashCode());
        result = prime * result + (tallCountUsed == null ? 0 : tallCountUsed.hashCode());
        result = prime * result + (tallFValue == null ? 0 : tallFValue.hashCode());
        result = prime * result + (tallGacv == null ? 0 : tallGacv.hashCode());
        result = prime * result + (tallGcv == null ? 0 : tallGcv.hashCode());
        result = prime * result + (tallKs == null ? 0 : tallKs.hashCode());
        result = prime * result + (tallMaxRescaledRSquare == null ? 0 : tallMaxRescaledRSquare.hashCode());
        result = prime * result + (tallMeanSquaredError == null ? 0 : tallMeanSquaredError.hashCode());
        result = prime * result + (tallMisclassification == null ? 0 : tallMisclassification.hashCode());
        result = prime * result + (tallMisclassificationEventless == null ? 0 : tallMisclassificationEventless.hashCode());
        result = prime * result + (tallMisclassificationRate == null ? 0 : tallMisclassificationRate.hashCode());
        result = prime * result + (tallMse == null ? 0 : tallMse.hashCode());
        result = prime * result + (tallNeg2LogLikelihood == null ? 0 : tallNeg2LogLikelihood.hashCode());
        result = prime * result + (tallPartition == null ? 0 : tallPartition.hashCode());
        result = prime * result + (tallProbF == null ? 0 : tallProbF.hashCode());
        result = prime * result + (tallRSquare == null ? 0 : tallRSquare.hashCode());
        result = prime * result + (tallRootMse == null ? 0 : tallRootMse.hashCode());
        result = prime * result + (tallSbc == null ? 0 : tallSbc.hashCode());
        result = prime * result + (tallSse == null ? 0 : tallSse.hashCode());
        result = prime * result + (tallSseWeighted == null ? 0 : tallSseWeighted.hashCode());
        result = prime * result + (tallUbre == null ? 0 : tallUbre.hashCode());
        result = prime * result + (testAse == null ? 0 : testAse.hashCode());
        result = prime * result + (testAseLabel == null ? 0 : testAseLabel.hashCode());
        result = prime * result + (testAseWeighted == null ? 0 : testAseWeighted.hashCode());
        result = prime * result + (testAseWeightedLabel == null ? 0 : testAseWeightedLabel.hashCode());
        result = prime * result + (testKs == null ? 0 : testKs.hashCode());
        result = prime * result + (testKsCutOff == null ? 0 : testKsCutOff.hashCode());
        result = prime * result + (testKsLabel == null ? 0 : testKsLabel.hashCode());
        result = prime * result + (testKsMaxSeparation == null ? 0 : testKsMaxSeparation.hashCode());
        result = prime * result + (testKsOneMinusSpecificity == null ? 0 : testKsOneMinusSpecificity.hashCode());
        result = prime * result + (testKsResultDefinition == null ? 0 : testKsResultDefinition.hashCode());
        result = prime * result + (testKsSensitivity == null ? 0 : testKsSensitivity.hashCode());
        result = prime * result + (testLiftCumulativeLift == null ? 0 : testLiftCumulativeLift.hashCode());
        result = prime * result + (testLiftCumulativeLiftBest == null ? 0 : testLiftCumulativeLiftBest.hashCode());
        result = prime * result + (testLiftEventCount == null ? 0 : testLiftEventCount.hashCode());
        result = prime * result + (testLiftLift == null ? 0 : testLiftLift.hashCode());
        result = prime * result + (testLiftLiftBest == null ? 0 : testLiftLiftBest.hashCode());
        result = prime * result + (testLiftObservationCount == null ? 0 : testLiftObservationCount.hashCode());
        result = prime * result + (testLiftPercentile == null ? 0 : testLiftPercentile.hashCode());
        result = prime * result + (testLiftResultDefinition == null ? 0 : testLiftResultDefinition.hashCode());
        result = prime * result + (testMisclassification == null ? 0 : testMisclassification.hashCode());
        result = prime * result + (testMisclassificationEvent == null ? 0 : testMisclassificationEvent.hashCode());
        result = prime * result + (testMisclassificationEventless == null ? 0 : testMisclassificationEventless.hashCode());
        result = prime * result + (testMisclassificationEventlessLabel == null ? 0 : testMisclassificationEventlessLabel.hashCode());
        result = prime * result + (testMisclassificationFrequency == null ? 0 : testMisclassificationFrequency.hashCode());
        result = prime * result + (testMisclassificationLabel == null ? 0 : testMisclassificationLabel.hashCode());
        result = prime * result + (testMisclassificationResponse == null ? 0 : testMisclassificationResponse.hashCode());
        result = prime * result + (testMisclassificationResultDefinition == null ? 0 : testMisclassificationResultDefinition.hashCode());
        result = prime * result + (testMisclassificationValue == null ? 0 : testMisclassificationValue.hashCode());
        result = prime * result + (testOutputObservationCount == null ? 0 : testOutputObservationCount.hashCode());
        result = prime * result + (testOutputPercentile == null ? 0 : testOutputPercentile.hashCode());
        result = prime * result + (testOutputPredictedMean == null ? 0 : testOutputPredictedMean.hashCode());
        result = prime * result + (testOutputTargetMean == null ? 0 : testOutputTargetMean.hashCode());
        result = prime * result + (testOutputValue == null ? 0 : testOutputValue.hashCode());
        result = prime * result + (testOutputVariable == null ? 0 : testOutputVariable.hashCode());
        result = prime * result + (testPrimaryResultDefinition == null ? 0 : testPrimaryResultDefinition.hashCode());
        result = prime * result + (testRocCutOff == null ? 0 : testRocCutOff.hashCode());
        result = prime * result + (testRocOneMinusSpecificity == null ? 0 : testRocOneMinusSpecificity.hashCode());
        result = prime * result + (testRocResultDefinition == null ? 0 : testRocResultDefinition.hashCode());
        result = prime * result + (testRocSensitivity == null ? 0 : testRocSensitivity.hashCode());
        temp = Double.doubleToLongBits(threshold);
        result = prime * result + (int) (temp ^ (temp >>> 32));
        result = prime * result + (ubre == null ? 0 : ubre.hashCode());
        result = prime * result + (ubreLabel == null ? 0 : ubreLabel.hashCode());
        result = prime * result + (usesPartition ? 1231 : 1237);
        result = prime * result + (validateAse == null ? 0 : validateAse.hashCode());
        result = prime * result + (validateAseLabel == null ? 0 : validateAseLabel.hashCode());
        result = prime * result + (validateAseWeighted == null ? 0 : validateAseWeighted.hashCode());
        result = prime * result + (validateAseWeightedLabel == null ? 0 : validateAseWeightedLabel.hashCode());
        result = prime * result + (validateKs == null ? 0 : validateKs.hashCode());
        result = prime * result + (validateKsCutOff == null ? 0 : validateKsCutOff.hashCode());
        result = prime * result + (validateKsLabel == null ? 0 : validateKsLabel.hashCode());
        result = prime * result + (validateKsMaxSeparation == null ? 0 : validateKsMaxSeparation.hashCode());
        result = prime * result + (validateKsOneMinusSpecificity == null ? 0 : validateKsOneMinusSpecificity.hashCode());
        result = prime * result + (validateKsResultDefinition == null ? 0 : validateKsResultDefinition.hashCode());
        result = prime * result + (validateKsSensitivity == null ? 0 : validateKsSensitivity.hashCode());
        result = prime * result + (validateLiftCumulativeLift == null ? 0 : validateLiftCumulativeLift.hashCode());
        result = prime * result + (validateLiftCumulativeLiftBest == null ? 0 : validateLiftCumulativeLiftBest.hashCode());
        result = prime * result + (validateLiftEventCount == null ? 0 : validateLiftEventCount.hashCode());
        result = prime * result + (validateLiftLift == null ? 0 : validateLiftLift.hashCode());
        result = prime * result + (validateLiftLiftBest == null ? 0 : validateLiftLiftBest.hashCode());
        result = prime * result + (validateLiftObservationCount == null ? 0 : validateLiftObservationCount.hashCode());
        result = prime * result + (validateLiftPercentile == null ? 0 : validateLiftPercentile.hashCode());
        result = prime * result + (validateLiftResultDefinition == null ? 0 : validateLiftResultDefinition.hashCode());
        result = prime * result + (validateMisclassification == null ? 0 : validateMisclassification.hashCode());
        result = prime * result + (validateMisclassificationEvent == null ? 0 : validateMisclassificationEvent.hashCode());
        result = prime * result + (validateMisclassificationEventless == null ? 0 : validateMisclassificationEventless.hashCode());
        result = prime * result + (validateMisclassificationEventlessLabel == null ? 0 : validateMisclassificationEventlessLabel.hashCode());
        result = prime * result + (validateMisclassificationFrequency == null ? 0 : validateMisclassificationFrequency.hashCode());
        result = prime * result + (validateMisclassificationLabel == null ? 0 : validateMisclassificationLabel.hashCode());
        result = prime * result + (validateMisclassificationResponse == null ? 0 : validateMisclassificationResponse.hashCode());
        result = prime * result + (validateMisclassificationResultDefinition == null ? 0 : validateMisclassificationResultDefinition.hashCode());
        result = prime * result + (validateMisclassificationValue == null ? 0 : validateMisclassificationValue.hashCode());
        result = prime * result + (validateOutputObservationCount == null ? 0 : validateOutputObservationCount.hashCode());
        result = prime * result + (validateOutputPercentile == null ? 0 : validateOutputPercentile.hashCode());
        result = prime * result + (validateOutputPredictedMean == null ? 0 : validateOutputPredictedMean.hashCode());
        result = prime * result + (validateOutputTargetMean == null ? 0 : validateOutputTargetMean.hashCode());
        result = prime * result + (validateOutputValue == null ? 0 : validateOutputValue.hashCode());
        result = prime * result + (validateOutputVariable == null ? 0 : validateOutputVariable.hashCode());
        result = prime * result + (validatePrimaryResultDefinition == null ? 0 : validatePrimaryResultDefinition.hashCode());
        result = prime * result + (validateRocCutOff == null ? 0 : validateRocCutOff.hashCode());
        result = prime * result + (validateRocOneMinusSpecificity == null ? 0 : validateRocOneMinusSpecificity.hashCode());
        result = prime * result + (validateRocResultDefinition == null ? 0 : validateRocResultDefinition.hashCode());
        result = prime * result + (validateRocSensitivity == null ? 0 : validateRocSensitivity.hashCode());
        result = prime * result + (weightVariable == null ? 0 : weightVariable.hashCode());
        result = prime * result + (wideKsCutOff == null ? 0 : wideKsCutOff.hashCode());
        result = prime * result + (wideKsMaxSeparation == null ? 0 : wideKsMaxSeparation.hashCode());
        result = prime * result + (wideKsOneMinusSpecificity == null ? 0 : wideKsOneMinusSpecificity.hashCode());
        result = prime * result + (wideKsResultDefinition == null ? 0 : wideKsResultDefinition.hashCode());
        result = prime * result + (wideKsSensitivity == null ? 0 : wideKsSensitivity.hashCode());
        result = prime * result + (wideKsTestCutOff == null ? 0 : wideKsTestCutOff.hashCode());
        result = prime * result + (wideKsTestMaxSeparation == null ? 0 : wideKsTestMaxSeparation.hashCode());
        result = prime * result + (wideKsTestOneMinusSpecificity == null ? 0 : wideKsTestOneMinusSpecificity.hashCode());
        result = prime * result + (wideKsTestSensitivity == null ? 0 : wideKsTestSensitivity.hashCode());
        result = prime * result + (wideKsValidateCutOff == null ? 0 : wideKsValidateCutOff.hashCode());
        result = prime * result + (wideKsValidateMaxSeparation == null ? 0 : wideKsValidateMaxSeparation.hashCode());
        result = prime * result + (wideKsValidateOneMinusSpecificity == null ? 0 : wideKsValidateOneMinusSpecificity.hashCode());
        result = prime * result + (wideKsValidateSensitivity == null ? 0 : wideKsValidateSensitivity.hashCode());
        result = prime * result + (wideLiftCumulativeLift == null ? 0 : wideLiftCumulativeLift.hashCode());
        result = prime * result + (wideLiftCumulativeLiftBest == null ? 0 : wideLiftCumulativeLiftBest.hashCode());
        result = prime * result + (wideLiftEventCount == null ? 0 : wideLiftEventCount.hashCode());
        result = prime * result + (wideLiftLift == null ? 0 : wideLiftLift.hashCode());
        result = prime * result + (wideLiftLiftBest == null ? 0 : wideLiftLiftBest.hashCode());
        result = prime * result + (wideLiftObservationCount == null ? 0 : wideLiftObservationCount.hashCode());
        result = prime * result + (wideLiftPercentile == null ? 0 : wideLiftPercentile.hashCode());
        result = prime * result + (wideLiftResultDefinition == null ? 0 : wideLiftResultDefinition.hashCode());
        result = prime * result + (wideLiftTestCumulativeLift == null ? 0 : wideLiftTestCumulativeLift.hashCode());
        result = prime * result + (wideLiftTestCumulativeLiftBest == null ? 0 : wideLiftTestCumulativeLiftBest.hashCode());
        result = prime * result + (wideLiftTestEventCount == null ? 0 : wideLiftTestEventCount.hashCode());
        result = prime * result + (wideLiftTestLift == null ? 0 : wideLiftTestLift.hashCode());
        result = prime * result + (wideLiftTestLiftBest == null ? 0 : wideLiftTestLiftBest.hashCode());
        result = prime * result + (wideLiftTestObservationCount == null ? 0 : wideLiftTestObservationCount.hashCode());
        result = prime * result + (wideLiftValidateCumulativeLift == null ? 0 : wideLiftValidateCumulativeLift.hashCode());
        result = prime * result + (wideLiftValidateCumulativeLiftBest == null ? 0 : wideLiftValidateCumulativeLiftBest.hashCode());
        result = prime * result + (wideLiftValidateEventCount == null ? 0 : wideLiftValidateEventCount.hashCode());
        result = prime * result + (wideLiftValidateLift == null ? 0 : wideLiftValidateLift.hashCode());
        result = prime * result + (wideLiftValidateLiftBest == null ? 0 : wideLiftValidateLiftBest.hashCode());
        result = prime * result + (wideLiftValidateObservationCount == null ? 0 : wideLiftValidateObservationCount.hashCode());
        result = prime * result + (wideMisclassificationEvent == null ? 0 : wideMisclassificationEvent.hashCode());
        result = prime * result + (wideMisclassificationFrequency == null ? 0 : wideMisclassificationFrequency.hashCode());
        result = prime * result + (wideMisclassificationResponse == null ? 0 : wideMisclassificationResponse.hashCode());
        result = prime * result + (wideMisclassificationResultDefinition == null ? 0 : wideMisclassificationResultDefinition.hashCode());
        result = prime * result + (wideMisclassificationTestFrequency == null ? 0 : wideMisclassificationTestFrequency.hashCode());
        result = prime * result + (wideMisclassificationValidateFrequency == null ? 0 : wideMisclassificationValidateFrequency.hashCode());
        result = prime * result + (wideMisclassificationValue == null ? 0 : wideMisclassificationValue.hashCode());
        result = prime * result + (wideOutputObservationCount == null ? 0 : wideOutputObservationCount.hashCode());
        result = prime * result + (wideOutputPercentile == null ? 0 : wideOutputPercentile.hashCode());
        result = prime * result + (wideOutputPredictedMean == null ? 0 : wideOutputPredictedMean.hashCode());
        result = prime * result + (wideOutputTargetMean == null ? 0 : wideOutputTargetMean.hashCode());
        result = prime * result + (wideOutputTestObservationCount == null ? 0 : wideOutputTestObservationCount.hashCode());
        result = prime * result + (wideOutputTestPredictedMean == null ? 0 : wideOutputTestPredictedMean.hashCode());
        result = prime * result + (wideOutputTestTargetMean == null ? 0 : wideOutputTestTargetMean.hashCode());
        result = prime * result + (wideOutputTestValue == null ? 0 : wideOutputTestValue.hashCode());
        result = prime * result + (wideOutputValidateObservationCount == null ? 0 : wideOutputValidateObservationCount.hashCode());
        result = prime * result + (wideOutputValidatePredictedMean == null ? 0 : wideOutputValidatePredictedMean.hashCode());
        result = prime * result + (wideOutputValidateTargetMean == null ? 0 : wideOutputValidateTargetMean.hashCode());
        result = prime * result + (wideOutputValidateValue == null ? 0 : wideOutputValidateValue.hashCode());
        result = prime * result + (wideOutputValue == null ? 0 : wideOutputValue.hashCode());
        result = prime * result + (wideOutputVariable == null ? 0 : wideOutputVariable.hashCode());
        result = prime * result + (widePrimaryResultDefinition == null ? 0 : widePrimaryResultDefinition.hashCode());
        result = prime * result + (wideRocCutOff == null ? 0 : wideRocCutOff.hashCode());
        result = prime * result + (wideRocKs == null ? 0 : wideRocKs.hashCode());
        result = prime * result + (wideRocOneMinusSpecificity == null ? 0 : wideRocOneMinusSpecificity.hashCode());
        result = prime * result + (wideRocResultDefinition == null ? 0 : wideRocResultDefinition.hashCode());
        result = prime * result + (wideRocSensitivity == null ? 0 : wideRocSensitivity.hashCode());
        result = prime * result + (wideRocTestKs == null ? 0 : wideRocTestKs.hashCode());
        result = prime * result + (wideRocTestOneMinusSpecificity == null ? 0 : wideRocTestOneMinusSpecificity.hashCode());
        result = prime * result + (wideRocTestSensitivity == null ? 0 : wideRocTestSensitivity.hashCode());
        result = prime * result + (wideRocValidateKs == null ? 0 : wideRocValidateKs.hashCode());
        result = prime * result + (wideRocValidateOneMinusSpecificity == null ? 0 : wideRocValidateOneMinusSpecificity.hashCode());
        result = prime * result + (wideRocValidateSensitivity == null ? 0 : wideRocValidateSensitivity.hashCode());
        result = prime * result + (withTestKsCutOff == null ? 0 : withTestKsCutOff.hashCode());
        result = prime * result + (withTestKsMaxSeparation == null ? 0 : withTestKsMaxSeparation.hashCode());
        result = prime * result + (withTestKsOneMinusSpecificity == null ? 0 : withTestKsOneMinusSpecificity.hashCode());
        result = prime * result + (withTestKsPartition == null ? 0 : withTestKsPartition.hashCode());
        result = prime * result + (withTestKsResultDefinition == null ? 0 : withTestKsResultDefinition.hashCode());
        result = prime * result + (withTestKsSensitivity == null ? 0 : withTestKsSensitivity.hashCode());
        result = prime * result + (withTestLiftCumulativeLift == null ? 0 : withTestLiftCumulativeLift.hashCode());
        result = prime * result + (withTestLiftCumulativeLiftBest == null ? 0 : withTestLiftCumulativeLiftBest.hashCode());
        result = prime * result + (withTestLiftEventCount == null ? 0 : withTestLiftEventCount.hashCode());
        result = prime * result + (withTestLiftLift == null ? 0 : withTestLiftLift.hashCode());
        result = prime * result + (withTestLiftLiftBest == null ? 0 : withTestLiftLiftBest.hashCode());
        result = prime * result + (withTestLiftObservationCount == null ? 0 : withTestLiftObservationCount.hashCode());
        result = prime * result + (withTestLiftPartition == null ? 0 : withTestLiftPartition.hashCode());
        result = prime * result + (withTestLiftPercentile == null ? 0 : withTestLiftPercentile.hashCode());
        result = prime * result + (withTestLiftResultDefinition == null ? 0 : withTestLiftResultDefinition.hashCode());
        result = prime * result + (withTestMisclassificationEvent == null ? 0 : withTestMisclassificationEvent.hashCode());
        result = prime * result + (withTestMisclassificationFrequency == null ? 0 : withTestMisclassificationFrequency.hashCode());
        result = prime * result + (withTestMisclassificationPartition == null ? 0 : withTestMisclassificationPartition.hashCode());
        result = prime * result + (withTestMisclassificationResponse == null ? 0 : withTestMisclassificationResponse.hashCode());
        result = prime * result + (withTestMisclassificationResultDefinition == null ? 0 : withTestMisclassificationResultDefinition.hashCode());
        result = prime * result + (withTestMisclassificationValue == null ? 0 : withTestMisclassificationValue.hashCode());
        result = prime * result + (withTestOutputObservationCount == null ? 0 : withTestOutputObservationCount.hashCode());
        result = prime * result + (withTestOutputPartition == null ? 0 : withTestOutputPartition.hashCode());
        result = prime * result + (withTestOutputPercentile == null ? 0 : withTestOutputPercentile.hashCode());
        result = prime * result + (withTestOutputPredictedMean == null ? 0 : withTestOutputPredictedMean.hashCode());
        result = prime * result + (withTestOutputTargetMean == null ? 0 : withTestOutputTargetMean.hashCode());
        result = prime * result + (withTestOutputValue == null ? 0 : withTestOutputValue.hashCode());
        result = prime * result + (withTestOutputVariable == null ? 0 : withTestOutputVariable.hashCode());
        result = prime * result + (withTestPrimaryResultDefinition == null ? 0 : withTestPrimaryResultDefinition.hashCode());
        result = prime * result + (withTestRocCutOff == null ? 0 : withTestRocCutOff.hashCode());
        result = prime * result + (withTestRocOneMinusSpecificity == null ? 0 : withTestRocOneMinusSpecificity.hashCode());
        result = prime * result + (withTestRocPartition == null ? 0 : withTestRocPartition.hashCode());
        result = prime * result + (withTestRocResultDefinition == null ? 0 : withTestRocResultDefinition.hashCode());
        result = prime * result + (withTestRocSensitivity == null ? 0 : withTestRocSensitivity.hashCode());
        return result;
    }


}
