package com.ralnoro.bidata.query.assessment;

import com.ralnoro.bidata.query.AbstractProceduralQueryDefinition;
import com.ralnoro.bidata.query.RomInfo;
import com.ralnoro.bidata.query.procedural.GenericSyntheticColumn;
import com.ralnoro.bidata.query.procedural.ResultDefinition;

public class AssessmentDefinition extends AbstractProceduralQueryDefinition {

    // primary with test output columns
    @RomInfo(
            group = "primaryWithTest",
            purpose = "variable",
            romType = RomInfo.RomType.SyntheticStringColumn,
            localizeToken = "assessment.variable.txt")
    private GenericSyntheticColumn withTestOutputVariable = null;

    @RomInfo(
            group = "primaryWithTest",
            purpose = "percentile",
            romType = RomInfo.RomType.SyntheticQuantitativeDoubleColumn,
            localizeToken = "assessment.percentile.txt")
    private GenericSyntheticColumn withTestOutputPercentile = null;

    @RomInfo(
            group = "primaryWithTest",
            purpose = "value",
            romType = RomInfo.RomType.SyntheticQuantitativeDoubleColumn,
            localizeToken = "assessment.value.txt")
    private GenericSyntheticColumn withTestOutputValue = null;

    @RomInfo(
            group = "primaryWithTest",
            purpose = "observationCount",
            romType = RomInfo.RomType.SyntheticQuantitativeDoubleColumn,
            localizeToken = "assessment.count.txt")
    private GenericSyntheticColumn withTestOutputObservationCount = null;

    @RomInfo(
            group = "primaryWithTest",
            purpose = "predictedMean",
            romType = RomInfo.RomType.SyntheticQuantitativeDoubleColumn,
            localizeToken = "assessment.mean.p.txt")
    private GenericSyntheticColumn withTestOutputPredictedMean = null;

    @RomInfo(
            group = "primaryWithTest",
            purpose = "targetMean",
            romType = RomInfo.RomType.SyntheticQuantitativeDoubleColumn,
            localizeToken = "assessment.mean.t.txt")
    private GenericSyntheticColumn withTestOutputTargetMean = null;

    @RomInfo(
            group = "primaryWithTest",
            purpose = "partition",
            romType = RomInfo.RomType.SyntheticStringColumn,
            localizeToken = "assessment.partition.txt")
    private GenericSyntheticColumn withTestOutputPartition = null;

    // lift with test output columns
    @RomInfo(
            group = "liftWithTest",
            purpose = "percentile",
            portableFormat = "F10.2",
            romType = RomInfo.RomType.SyntheticQuantitativeDoubleColumn,
            localizeToken = "assessment.lift.percentile.txt")
    private GenericSyntheticColumn withTestLiftPercentile = null;

    @RomInfo(
            group = "liftWithTest",
            purpose = "observationCount",
            portableFormat = "F10.0",
            romType = RomInfo.RomType.SyntheticQuantitativeDoubleColumn,
            localizeToken = "assessment.lift.observation.count.txt")
    private GenericSyntheticColumn withTestLiftObservationCount = null;

    @RomInfo(
            group = "liftWithTest",
            purpose = "eventCount",
            portableFormat = "F10.0",
            romType = RomInfo.RomType.SyntheticQuantitativeDoubleColumn,
            localizeToken = "assessment.lift.event.count.txt")
    private GenericSyntheticColumn withTestLiftEventCount = null;

    @RomInfo(
            group = "liftWithTest",
            purpose = "lift",
            portableFormat = "F10.4",
            romType = RomInfo.RomType.SyntheticQuantitativeDoubleColumn,
            localizeToken = "assessment.lift.model.txt")
    private GenericSyntheticColumn withTestLiftLift = null;

    @RomInfo(
            group = "liftWithTest",
            purpose = "liftBest",
            portableFormat = "F10.4",
            romType = RomInfo.RomType.SyntheticQuantitativeDoubleColumn,
            localizeToken = "assessment.lift.best.txt")
    private GenericSyntheticColumn withTestLiftLiftBest = null;

    @RomInfo(
            group = "liftWithTest",
            purpose = "partition",
            romType = RomInfo.RomType.SyntheticStringColumn,
            localizeToken = "assessment.partition.txt")
    private GenericSyntheticColumn withTestLiftPartition = null;

    @RomInfo(
            group = "fitStatistics",
            purpose = "misclassificationRateTest",
            romType = RomInfo.RomType.SyntheticStringColumn,
            localizeToken = "assessment.fit.statistics.misclassification.rate.test.txt")
    private GenericSyntheticColumn misclassificationRateTest = null;

    public void setMisclassificationRateTest(GenericSyntheticColumn misclassificationRateTest) {
        this.misclassificationRateTest = misclassificationRateTest;
    }

    // misclassification with test output columns
    @RomInfo(
            group = "misclassificationWithTest",
            purpose = "response",
            romType = RomInfo.RomType.SyntheticStringColumn,
            localizeToken = "assessment.misclassification.response.txt")
    private GenericSyntheticColumn withTestMisclassificationResponse = null;

    @RomInfo(
            group = "misclassificationWithTest",
            purpose = "event",
            romType = RomInfo.RomType.SyntheticStringColumn,
            localizeToken = "assessment.misclassification.event.txt")
    private GenericSyntheticColumn withTestMisclassificationEvent = null;

    @RomInfo(
            group = "misclassificationWithTest",
            purpose = "value",
            romType = RomInfo.RomType.SyntheticStringColumn,
            localizeToken = "assessment.misclassification.value.txt")
    private GenericSyntheticColumn withTestMisclassificationValue = null;

    @RomInfo(
            group = "misclassificationWithTest",
            purpose = "frequency",
            portableFormat = "COMMA20.",
            romType = RomInfo.RomType.SyntheticQuantitativeDoubleColumn,
            localizeToken = "assessment.misclassification.frequency.txt")
    private GenericSyntheticColumn withTestMisclassificationFrequency = null;


    public GenericSyntheticColumn getWithTestOutputVariable() {
        return withTestOutputVariable;
    }

    public void setWithTestOutputVariable(GenericSyntheticColumn withTestOutputVariable) {
        this.withTestOutputVariable = withTestOutputVariable;
    }

    public GenericSyntheticColumn getWithTestOutputPercentile() {
        return withTestOutputPercentile;
    }

    public void setWithTestOutputPercentile(GenericSyntheticColumn withTestOutputPercentile) {
        this.withTestOutputPercentile = withTestOutputPercentile;
    }

    public GenericSyntheticColumn getWithTestOutputValue() {
        return withTestOutputValue;
    }

    public void setWithTestOutputValue(GenericSyntheticColumn withTestOutputValue) {
        this.withTestOutputValue = withTestOutputValue;
    }

    public GenericSyntheticColumn getWithTestOutputObservationCount() {
        return withTestOutputObservationCount;
    }

    public void setWithTestOutputObservationCount(GenericSyntheticColumn withTestOutputObservationCount) {
        this.withTestOutputObservationCount = withTestOutputObservationCount;
    }

    public GenericSyntheticColumn getWithTestOutputPredictedMean() {
        return withTestOutputPredictedMean;
    }

    public void setWithTestOutputPredictedMean(GenericSyntheticColumn withTestOutputPredictedMean) {
        this.withTestOutputPredictedMean = withTestOutputPredictedMean;
    }

    public GenericSyntheticColumn getWithTestOutputTargetMean() {
        return withTestOutputTargetMean;
    }

    public void setWithTestOutputTargetMean(GenericSyntheticColumn withTestOutputTargetMean) {
        this.withTestOutputTargetMean = withTestOutputTargetMean;
    }

    public GenericSyntheticColumn getWithTestOutputPartition() {
        return withTestOutputPartition;
    }

    public void setWithTestOutputPartition(GenericSyntheticColumn withTestOutputPartition) {
        this.withTestOutputPartition = withTestOutputPartition;
    }

    public GenericSyntheticColumn getWithTestLiftPercentile() {
        return withTestLiftPercentile;
    }

    public void setWithTestLiftPercentile(GenericSyntheticColumn withTestLiftPercentile) {
        this.withTestLiftPercentile = withTestLiftPercentile;
    }

    public GenericSyntheticColumn getWithTestLiftObservationCount() {
        return withTestLiftObservationCount;
    }

    public void setWithTestLiftObservationCount(GenericSyntheticColumn withTestLiftObservationCount) {
        this.withTestLiftObservationCount = withTestLiftObservationCount;
    }

    public GenericSyntheticColumn getWithTestLiftEventCount() {
        return withTestLiftEventCount;
    }

    public void setWithTestLiftEventCount(GenericSyntheticColumn withTestLiftEventCount) {
        this.withTestLiftEventCount = withTestLiftEventCount;
    }

    public GenericSyntheticColumn getWithTestLiftLift() {
        return withTestLiftLift;
    }

    public void setWithTestLiftLift(GenericSyntheticColumn withTestLiftLift) {
        this.withTestLiftLift = withTestLiftLift;
    }

    public GenericSyntheticColumn getWithTestLiftLiftBest() {
        return withTestLiftLiftBest;
    }

    public void setWithTestLiftLiftBest(GenericSyntheticColumn withTestLiftLiftBest) {
        this.withTestLiftLiftBest = withTestLiftLiftBest;
    }

    public GenericSyntheticColumn getWithTestLiftCumulativeLift() {
        return withTestLiftCumulativeLift;
    }

    public void setWithTestLiftCumulativeLift(GenericSyntheticColumn withTestLiftCumulativeLift) {
        this.withTestLiftCumulativeLift = withTestLiftCumulativeLift;
    }

    public GenericSyntheticColumn getWithTestLiftCumulativeLiftBest() {
        return withTestLiftCumulativeLiftBest;
    }

    public void setWithTestLiftCumulativeLiftBest(GenericSyntheticColumn withTestLiftCumulativeLiftBest) {
        this.withTestLiftCumulativeLiftBest = withTestLiftCumulativeLiftBest;
    }

    public GenericSyntheticColumn getWithTestLiftPartition() {
        return withTestLiftPartition;
    }

    public void setWithTestLiftPartition(GenericSyntheticColumn withTestLiftPartition) {
        this.withTestLiftPartition = withTestLiftPartition;
    }

    public GenericSyntheticColumn getWithTestMisclassificationResponse() {
        return withTestMisclassificationResponse;
    }

    public void setWithTestMisclassificationResponse(GenericSyntheticColumn withTestMisclassificationResponse) {
        this.withTestMisclassificationResponse = withTestMisclassificationResponse;
    }

    public GenericSyntheticColumn getWithTestMisclassificationEvent() {
        return withTestMisclassificationEvent;
    }

    public void setWithTestMisclassificationEvent(GenericSyntheticColumn withTestMisclassificationEvent) {
        this.withTestMisclassificationEvent = withTestMisclassificationEvent;
    }

    public GenericSyntheticColumn getWithTestMisclassificationValue() {
        return withTestMisclassificationValue;
    }

    public void setWithTestMisclassificationValue(GenericSyntheticColumn withTestMisclassificationValue) {
        this.withTestMisclassificationValue = withTestMisclassificationValue;
    }

    public GenericSyntheticColumn getWithTestMisclassificationFrequency() {
        return withTestMisclassificationFrequency;
    }

    public void setWithTestMisclassificationFrequency(GenericSyntheticColumn withTestMisclassificationFrequency) {
        this.withTestMisclassificationFrequency = withTestMisclassificationFrequency;
    }

    public GenericSyntheticColumn getWithTestMisclassificationPartition() {
        return withTestMisclassificationPartition;
    }

    public void setWithTestMisclassificationPartition(GenericSyntheticColumn withTestMisclassificationPartition) {
        this.withTestMisclassificationPartition = withTestMisclassificationPartition;
    }

    public GenericSyntheticColumn getWithTestRocCutOff() {
        return withTestRocCutOff;
    }

    public void setWithTestRocCutOff(GenericSyntheticColumn withTestRocCutOff) {
        this.withTestRocCutOff = withTestRocCutOff;
    }

    public GenericSyntheticColumn getWithTestRocSensitivity() {
        return withTestRocSensitivity;
    }

    public void setWithTestRocSensitivity(GenericSyntheticColumn withTestRocSensitivity) {
        this.withTestRocSensitivity = withTestRocSensitivity;
    }

    public GenericSyntheticColumn getWithTestRocOneMinusSpecificity() {
        return withTestRocOneMinusSpecificity;
    }

    public void setWithTestRocOneMinusSpecificity(GenericSyntheticColumn withTestRocOneMinusSpecificity) {
        this.withTestRocOneMinusSpecificity = withTestRocOneMinusSpecificity;
    }

    public GenericSyntheticColumn getWithTestRocPartition() {
        return withTestRocPartition;
    }

    public void setWithTestRocPartition(GenericSyntheticColumn withTestRocPartition) {
        this.withTestRocPartition = withTestRocPartition;
    }

    public GenericSyntheticColumn getWithTestKsMaxSeparation() {
        return withTestKsMaxSeparation;
    }

    public void setWithTestKsMaxSeparation(GenericSyntheticColumn withTestKsMaxSeparation) {
        this.withTestKsMaxSeparation = withTestKsMaxSeparation;
    }

    public GenericSyntheticColumn getWithTestKsSensitivity() {
        return withTestKsSensitivity;
    }

    public void setWithTestKsSensitivity(GenericSyntheticColumn withTestKsSensitivity) {
        this.withTestKsSensitivity = withTestKsSensitivity;
    }

    public GenericSyntheticColumn getWithTestKsOneMinusSpecificity() {
        return withTestKsOneMinusSpecificity;
    }

    public void setWithTestKsOneMinusSpecificity(GenericSyntheticColumn withTestKsOneMinusSpecificity) {
        this.withTestKsOneMinusSpecificity = withTestKsOneMinusSpecificity;
    }

    public GenericSyntheticColumn getWithTestKsCutOff() {
        return withTestKsCutOff;
    }

    public void setWithTestKsCutOff(GenericSyntheticColumn withTestKsCutOff) {
        this.withTestKsCutOff = withTestKsCutOff;
    }

    public GenericSyntheticColumn getWithTestKsPartition() {
        return withTestKsPartition;
    }

    public void setWithTestKsPartition(GenericSyntheticColumn withTestKsPartition) {
        this.withTestKsPartition = withTestKsPartition;
    }

    public ResultDefinition getWithTestPrimaryResultDefinition() {
        return withTestPrimaryResultDefinition;
    }

    public void setWithTestPrimaryResultDefinition(ResultDefinition withTestPrimaryResultDefinition) {
        this.withTestPrimaryResultDefinition = withTestPrimaryResultDefinition;
    }

    public ResultDefinition getWithTestLiftResultDefinition() {
        return withTestLiftResultDefinition;
    }

    public void setWithTestLiftResultDefinition(ResultDefinition withTestLiftResultDefinition) {
        this.withTestLiftResultDefinition = withTestLiftResultDefinition;
    }

    public ResultDefinition getWithTestMisclassificationResultDefinition() {
        return withTestMisclassificationResultDefinition;
    }

    public void setWithTestMisclassificationResultDefinition(ResultDefinition withTestMisclassificationResultDefinition) {
        this.withTestMisclassificationResultDefinition = withTestMisclassificationResultDefinition;
    }

    public ResultDefinition getWithTestRocResultDefinition() {
        return withTestRocResultDefinition;
    }

    public void setWithTestRocResultDefinition(ResultDefinition withTestRocResultDefinition) {
        this.withTestRocResultDefinition = withTestRocResultDefinition;
    }

    public ResultDefinition getWithTestKsResultDefinition() {
        return withTestKsResultDefinition;
    }

    public void setWithTestKsResultDefinition(ResultDefinition withTestKsResultDefinition) {
        this.withTestKsResultDefinition = withTestKsResultDefinition;
    }

    public GenericSyntheticColumn getTallPartition() {
        return tallPartition;
    }

    public void setTallPartition(GenericSyntheticColumn tallPartition) {
        this.tallPartition = tallPartition;
    }

    public GenericSyntheticColumn getTallCountUsed() {
        return tallCountUsed;
    }

    public void setTallCountUsed(GenericSyntheticColumn tallCountUsed) {
        this.tallCountUsed = tallCountUsed;
    }

    public GenericSyntheticColumn getTallCountUnused() {
        return tallCountUnused;
    }

    public void setTallCountUnused(GenericSyntheticColumn tallCountUnused) {
        this.tallCountUnused = tallCountUnused;
    }

    public GenericSyntheticColumn getTallMse() {
        return tallMse;
    }

    public void setTallMse(GenericSyntheticColumn tallMse) {
        this.tallMse = tallMse;
    }

    public GenericSyntheticColumn getTallRootMse() {
        return tallRootMse;
    }

    public void setTallRootMse(GenericSyntheticColumn tallRootMse) {
        this.tallRootMse = tallRootMse;
    }

    public GenericSyntheticColumn getTallFValue() {
        return tallFValue;
    }

    public void setTallFValue(GenericSyntheticColumn tallFValue) {
        this.tallFValue = tallFValue;
    }

    public GenericSyntheticColumn getTallProbF() {
        return tallProbF;
    }

    public void setTallProbF(GenericSyntheticColumn tallProbF) {
        this.tallProbF = tallProbF;
    }

    public GenericSyntheticColumn getTallRSquare() {
        return tallRSquare;
    }

    public void setTallRSquare(GenericSyntheticColumn tallRSquare) {
        this.tallRSquare = tallRSquare;
    }

    public GenericSyntheticColumn getTallAdjustedRSquare() {
        return tallAdjustedRSquare;
    }

    public void setTallAdjustedRSquare(GenericSyntheticColumn tallAdjustedRSquare) {
        this.tallAdjustedRSquare = tallAdjustedRSquare;
    }

    public GenericSyntheticColumn getTallAic() {
        return tallAic;
    }

    public void setTallAic(GenericSyntheticColumn tallAic) {
        this.tallAic = tallAic;
    }

    public GenericSyntheticColumn getTallAicc() {
        return tallAicc;
    }

    public void setTallAicc(GenericSyntheticColumn tallAicc) {
        this.tallAicc = tallAicc;
    }

    public GenericSyntheticColumn getTallSbc() {
        return tallSbc;
    }

    public void setTallSbc(GenericSyntheticColumn tallSbc) {
        this.tallSbc = tallSbc;
    }

    public GenericSyntheticColumn getTallSse() {
        return tallSse;
    }

    public void setTallSse(GenericSyntheticColumn tallSse) {
        this.tallSse = tallSse;
    }

    public GenericSyntheticColumn getTallAse() {
        return tallAse;
    }

    public void setTallAse(GenericSyntheticColumn tallAse) {
        this.tallAse = tallAse;
    }

    public GenericSyntheticColumn getTallSseWeighted() {
        return tallSseWeighted;
    }

    public void setTallSseWeighted(GenericSyntheticColumn tallSseWeighted) {
        this.tallSseWeighted = tallSseWeighted;
    }

    public GenericSyntheticColumn getTallAseWeighted() {
        return tallAseWeighted;
    }

    public void setTallAseWeighted(GenericSyntheticColumn tallAseWeighted) {
        this.tallAseWeighted = tallAseWeighted;
    }

    public GenericSyntheticColumn getTallNeg2LogLikelihood() {
        return tallNeg2LogLikelihood;
    }

    public void setTallNeg2LogLikelihood(GenericSyntheticColumn tallNeg2LogLikelihood) {
        this.tallNeg2LogLikelihood = tallNeg2LogLikelihood;
    }

    public GenericSyntheticColumn getTallBic() {
        return tallBic;
    }

    public void setTallBic(GenericSyntheticColumn tallBic) {
        this.tallBic = tallBic;
    }

    public GenericSyntheticColumn getTallMaxRescaledRSquare() {
        return tallMaxRescaledRSquare;
    }

    public void setTallMaxRescaledRSquare(GenericSyntheticColumn tallMaxRescaledRSquare) {
        this.tallMaxRescaledRSquare = tallMaxRescaledRSquare;
    }

    public GenericSyntheticColumn getTallKs() {
        return tallKs;
    }

    public void setTallKs(GenericSyntheticColumn tallKs) {
        this.tallKs = tallKs;
    }

    public GenericSyntheticColumn getTallMisclassification() {
        return tallMisclassification;
    }

    public void setTallMisclassification(GenericSyntheticColumn tallMisclassification) {
        this.tallMisclassification = tallMisclassification;
    }

    public GenericSyntheticColumn getTallMisclassificationEventless() {
        return tallMisclassificationEventless;
    }

    public void setTallMisclassificationEventless(GenericSyntheticColumn tallMisclassificationEventless) {
        this.tallMisclassificationEventless = tallMisclassificationEventless;
    }

    public GenericSyntheticColumn getTallGcv() {
        return tallGcv;
    }

    public void setTallGcv(GenericSyntheticColumn tallGcv) {
        this.tallGcv = tallGcv;
    }

    public GenericSyntheticColumn getTallGacv() {
        return tallGacv;
    }

    public void setTallGacv(GenericSyntheticColumn tallGacv) {
        this.tallGacv = tallGacv;
    }

    public GenericSyntheticColumn getTallUbre() {
        return tallUbre;
    }

    public void setTallUbre(GenericSyntheticColumn tallUbre) {
        this.tallUbre = tallUbre;
    }

    public GenericSyntheticColumn getTallMeanSquaredError() {
        return tallMeanSquaredError;
    }

    public void setTallMeanSquaredError(GenericSyntheticColumn tallMeanSquaredError) {
        this.tallMeanSquaredError = tallMeanSquaredError;
    }

    public GenericSyntheticColumn getTallMisclassificationRate() {
        return tallMisclassificationRate;
    }

    public void setTallMisclassificationRate(GenericSyntheticColumn tallMisclassificationRate) {
        this.tallMisclassificationRate = tallMisclassificationRate;
    }
}
