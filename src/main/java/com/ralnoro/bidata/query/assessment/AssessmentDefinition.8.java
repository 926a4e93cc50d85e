package com.ralnoro.bidata.query.assessment;

import com.ralnoro.bidata.query.AbstractProceduralQueryDefinition;
import com.ralnoro.bidata.query.RomInfo;
import com.ralnoro.bidata.query.procedural.GenericSyntheticColumn;
import com.ralnoro.bidata.query.procedural.ResultDefinition;

public class AssessmentDefinition extends
		AbstractProceduralQueryDefinition {
	/*
	 * Configuration
	 */
	private String scoredTableId = null;

	@RomInfo(group = "testPrimary", purpose = "variable", romType = RomInfo.RomType.SyntheticStringColumn, localizeToken = "assessment.variable.txt")
	private GenericSyntheticColumn testOutputVariable = null;
	@RomInfo(group = "testPrimary", purpose = "percentile", romType = RomInfo.RomType.SyntheticQuantitativeDoubleColumn, localizeToken = "assessment.percentile.txt")
	private GenericSyntheticColumn testOutputPercentile = null;
	@RomInfo(group = "testPrimary", purpose = "value", romType = RomInfo.RomType.SyntheticQuantitativeDoubleColumn, localizeToken = "assessment.value.txt")
	private GenericSyntheticColumn testOutputValue = null;
	@RomInfo(group = "testPrimary", purpose = "observationCount", romType = RomInfo.RomType.SyntheticQuantitativeDoubleColumn, localizeToken = "assessment.count.txt")
	private GenericSyntheticColumn testOutputObservationCount = null;
	@RomInfo(group = "testPrimary", purpose = "predictedMean", romType = RomInfo.RomType.SyntheticQuantitativeDoubleColumn, localizeToken = "assessment.mean.p.txt")
	private GenericSyntheticColumn testOutputPredictedMean = null;
	@RomInfo(group = "testPrimary", purpose = "targetMean", romType = RomInfo.RomType.SyntheticQuantitativeDoubleColumn, localizeToken = "assessment.mean.t.txt")
	private GenericSyntheticColumn testOutputTargetMean = null;
	@RomInfo(group = "testLift", purpose = "percentile", portableFormat = "F10.2", romType = RomInfo.RomType.SyntheticQuantitativeDoubleColumn, localizeToken = "assessment.lift.percentile.txt")
	private GenericSyntheticColumn testLiftPercentile = null;
	@RomInfo(group = "testLift", purpose = "observationCount", portableFormat = "F10.0", romType = RomInfo.RomType.SyntheticQuantitativeDoubleColumn, localizeToken = "assessment.lift.observation.count.txt")
	private GenericSyntheticColumn testLiftObservationCount = null;
	@RomInfo(group = "testLift", purpose = "eventCount", portableFormat = "F10.0", romType = RomInfo.RomType.SyntheticQuantitativeDoubleColumn, localizeToken = "assessment.lift.event.count.txt")
	private GenericSyntheticColumn testLiftEventCount = null;
	@RomInfo(group = "testLift", purpose = "lift", portableFormat = "F10.4", romType = RomInfo.RomType.SyntheticQuantitativeDoubleColumn, localizeToken = "assessment.lift.model.txt")
	private GenericSyntheticColumn testLiftLift = null;
	@RomInfo(group = "testLift", purpose = "liftBest", portableFormat = "F10.4", romType = RomInfo.RomType.SyntheticQuantitativeDoubleColumn, localizeToken = "assessment.lift.best.txt")
	private GenericSyntheticColumn testLiftLiftBest = null;
	@RomInfo(group = "testMisclassification", purpose = "response", romType = RomInfo.RomType.SyntheticStringColumn, localizeToken = "assessment.misclassification.response.txt")
	private GenericSyntheticColumn testMisclassificationResponse = null;
	@RomInfo(group = "testMisclassification", purpose = "event", romType = RomInfo.RomType.SyntheticStringColumn, localizeToken = "assessment.misclassification.event.txt")
	private GenericSyntheticColumn testMisclassificationEvent = null;
	@RomInfo(group = "testMisclassification", purpose = "value", romType = RomInfo.RomType.SyntheticStringColumn, localizeToken = "assessment.misclassification.value.txt")
	private GenericSyntheticColumn testMisclassificationValue = null;
	
	@RomInfo(group = "testRoc", purpose = "cutOff", portableFormat = "F10.2", romType = RomInfo.RomType.SyntheticQuantitativeDoubleColumn, localizeToken = "assessment.roc.test.cut.off.txt")
	private GenericSyntheticColumn testRocCutOff = null;


	/**
	 * Result sets: Partitions
	 */
	@RomInfo(purpose = "wideMisclassification", localizeToken="assessment.misclassification.txt")
	private ResultDefinition wideMisclassificationResultDefinition = null;
	@RomInfo(purpose = "wideRoc", localizeToken="assessment.roc.txt")
	private ResultDefinition wideRocResultDefinition = null;
	@RomInfo(purpose = "wideKs", localizeToken="assessment.ks.txt")
	private ResultDefinition wideKsResultDefinition = null;

	@RomInfo(purpose = "fitStatistics", localizeToken = "assessment.fit.statistics.txt")
	private ResultDefinition fitStatsResultDefinition = null;

	@RomInfo(purpose = "fitStatisticsTall", localizeToken = "assessment.fit.statistics.txt")
	private ResultDefinition fitStatsTallResultDefinition = null;

	@RomInfo(purpose = "relativeImportance", localizeToken="relative.importance.txt")
	private ResultDefinition relativeImportanceResultDefinition = null;

	public void setWideMisclassificationResultDefinition(ResultDefinition wideMisclassificationResultDefinition) {
		this.wideMisclassificationResultDefinition = wideMisclassificationResultDefinition;
	}

	public ResultDefinition getWideRocResultDefinition() {
		return wideRocResultDefinition;
	}

	public void setWideRocResultDefinition(ResultDefinition wideRocResultDefinition) {
		this.wideRocResultDefinition = wideRocResultDefinition;
	}

	public ResultDefinition getWideKsResultDefinition() {
		return wideKsResultDefinition;
	}

	public void setWideKsResultDefinition(ResultDefinition wideKsResultDefinition) {
		this.wideKsResultDefinition = wideKsResultDefinition;
	}

	public ResultDefinition getFitStatsResultDefinition() {
		return fitStatsResultDefinition;
	}

	public void setFitStatsResultDefinition(ResultDefinition fitStatsResultDefinition) {
		this.fitStatsResultDefinition = fitStatsResultDefinition;
	}

	public ResultDefinition getFitStatsTallResultDefinition() {
		return fitStatsTallResultDefinition;
	}

	public void setFitStatsTallResultDefinition(
			ResultDefinition fitStatsTallResultDefinition) {
		this.fitStatsTallResultDefinition = fitStatsTallResultDefinition;
	}

	public ResultDefinition getRelativeImportanceResultDefinition() {
		return relativeImportanceResultDefinition;
	}

	public void setRelativeImportanceResultDefinition(
			ResultDefinition relativeImportanceResultDefinition) {
		this.relativeImportanceResultDefinition = relativeImportanceResultDefinition;
	}

	public String getScoredTableId() {
		return scoredTableId;
	}

	public void setScoredTableId(String scoredTableId) {
		this.scoredTableId = scoredTableId;
	}

	public GenericSyntheticColumn getTestOutputVariable() {
		return testOutputVariable;
	}

	public void setTestOutputVariable(GenericSyntheticColumn testOutputVariable) {
		this.testOutputVariable = testOutputVariable;
	}

	public GenericSyntheticColumn getTestOutputPercentile() {
		return testOutputPercentile;
	}

	public void setTestOutputPercentile(
			GenericSyntheticColumn testOutputPercentile) {
		this.testOutputPercentile = testOutputPercentile;
	}

	public GenericSyntheticColumn getTestOutputValue() {
		return testOutputValue;
	}

	public void setTestOutputValue(GenericSyntheticColumn testOutputValue) {
		this.testOutputValue = testOutputValue;
	}

	public GenericSyntheticColumn getTestOutputObservationCount() {
		return testOutputObservationCount;
	}

	public void setTestOutputObservationCount(
			GenericSyntheticColumn testOutputObservationCount) {
		this.testOutputObservationCount = testOutputObservationCount;
	}

	public GenericSyntheticColumn getTestOutputPredictedMean() {
		return testOutputPredictedMean;
	}

	public void setTestOutputPredictedMean(
			GenericSyntheticColumn testOutputPredictedMean) {
		this.testOutputPredictedMean = testOutputPredictedMean;
	}

	public GenericSyntheticColumn getTestOutputTargetMean() {
		return testOutputTargetMean;
	}

	public void setTestOutputTargetMean(
			GenericSyntheticColumn testOutputTargetMean) {
		this.testOutputTargetMean = testOutputTargetMean;
	}

	public GenericSyntheticColumn getTestLiftPercentile() {
		return testLiftPercentile;
	}

	public void setTestLiftPercentile(GenericSyntheticColumn testLiftPercentile) {
		this.testLiftPercentile = testLiftPercentile;
	}

	public GenericSyntheticColumn getTestLiftObservationCount() {
		return testLiftObservationCount;
	}

	public void setTestLiftObservationCount(
			GenericSyntheticColumn testLiftObservationCount) {
		this.testLiftObservationCount = testLiftObservationCount;
	}

	public GenericSyntheticColumn getTestLiftEventCount() {
		return testLiftEventCount;
	}

	public void setTestLiftEventCount(GenericSyntheticColumn testLiftEventCount) {
		this.testLiftEventCount = testLiftEventCount;
	}

	public GenericSyntheticColumn getTestLiftLift() {
		return testLiftLift;
	}

	public void setTestLiftLift(GenericSyntheticColumn testLiftLift) {
		this.testLiftLift = testLiftLift;
	}

	public GenericSyntheticColumn getTestLiftLiftBest() {
		return testLiftLiftBest;
	}

	public void setTestLiftLiftBest(GenericSyntheticColumn testLiftLiftBest) {
		this.testLiftLiftBest = testLiftLiftBest;
	}

	public GenericSyntheticColumn getTestLiftCumulativeLift() {
		return testLiftCumulativeLift;
	}

	public void setTestLiftCumulativeLift(
			GenericSyntheticColumn testLiftCumulativeLift) {
		this.testLiftCumulativeLift = testLiftCumulativeLift;
	}

	public GenericSyntheticColumn getTestLiftCumulativeLiftBest() {
		return testLiftCumulativeLiftBest;
	}

	public void setTestLiftCumulativeLiftBest(
			GenericSyntheticColumn testLiftCumulativeLiftBest) {
		this.testLiftCumulativeLiftBest = testLiftCumulativeLiftBest;
	}

	public GenericSyntheticColumn getTestMisclassificationResponse() {
		return testMisclassificationResponse;
	}

	public void setTestMisclassificationResponse(
			GenericSyntheticColumn testMisclassificationResponse) {
		this.testMisclassificationResponse = testMisclassificationResponse;
	}

	public GenericSyntheticColumn getTestMisclassificationEvent() {
		return testMisclassificationEvent;
	}

	public void setTestMisclassificationEvent(
			GenericSyntheticColumn testMisclassificationEvent) {
		this.testMisclassificationEvent = testMisclassificationEvent;
	}

	public GenericSyntheticColumn getTestMisclassificationValue() {
		return testMisclassificationValue;
	}

	public void setTestMisclassificationValue(
			GenericSyntheticColumn testMisclassificationValue) {
		this.testMisclassificationValue = testMisclassificationValue;
	}

	public GenericSyntheticColumn getTestMisclassificationFrequency() {
		return testMisclassificationFrequency;
	}

	public void setTestMisclassificationFrequency(
			GenericSyntheticColumn testMisclassificationFrequency) {
		this.testMisclassificationFrequency = testMisclassificationFrequency;
	}

	public GenericSyntheticColumn getTestRocCutOff() {
		return testRocCutOff;
	}

	public void setTestRocCutOff(GenericSyntheticColumn testRocCutOff) {
		this.testRocCutOff = testRocCutOff;
	}

	public GenericSyntheticColumn getTestKsCutOff() {
		return testKsCutOff;
	}

	public GenericSyntheticColumn getTestAse() {
		return testAse;
	}

	public void setTestAse(GenericSyntheticColumn testAse) {
		this.testAse = testAse;
	}

	public GenericSyntheticColumn getTestAseWeighted() {
		return testAseWeighted;
	}

	public void setTestAseWeighted(GenericSyntheticColumn testAseWeighted) {
		this.testAseWeighted = testAseWeighted;
	}

	public GenericSyntheticColumn getTestKs() {
		return testKs;
	}

	public void setTestKs(GenericSyntheticColumn testKs) {
		this.testKs = testKs;
	}

	public GenericSyntheticColumn getTestMisclassification() {
		return testMisclassification;
	}

	public void setTestMisclassification(
			GenericSyntheticColumn testMisclassification) {
		this.testMisclassification = testMisclassification;
	}

	public GenericSyntheticColumn getTestMisclassificationEventless() {
		return testMisclassificationEventless;
	}

	public void setTestMisclassificationEventless(
			GenericSyntheticColumn testMisclassificationEventless) {
		this.testMisclassificationEventless = testMisclassificationEventless;
	}

	public GenericSyntheticColumn getTestAseLabel() {
		return testAseLabel;
	}

	public void setTestAseLabel(GenericSyntheticColumn testAseLabel) {
		this.testAseLabel = testAseLabel;
	}

	public GenericSyntheticColumn getTestAseWeightedLabel() {
		return testAseWeightedLabel;
	}

	public void setTestAseWeightedLabel(
			GenericSyntheticColumn testAseWeightedLabel) {
		this.testAseWeightedLabel = testAseWeightedLabel;
	}

	public GenericSyntheticColumn getTestKsLabel() {
		return testKsLabel;
	}

	public void setTestKsLabel(GenericSyntheticColumn testKsLabel) {
		this.testKsLabel = testKsLabel;
	}

	public GenericSyntheticColumn getTestMisclassificationLabel() {
		return testMisclassificationLabel;
	}

	public void setTestMisclassificationLabel(
			GenericSyntheticColumn testMisclassificationLabel) {
		this.testMisclassificationLabel = testMisclassificationLabel;
	}

	public GenericSyntheticColumn getTestMisclassificationEventlessLabel() {
		return testMisclassificationEventlessLabel;
	}

	public void setTestMisclassificationEventlessLabel(
			GenericSyntheticColumn testMisclassificationEventlessLabel) {
		this.testMisclassificationEventlessLabel = testMisclassificationEventlessLabel;
	}

	public GenericSyntheticColumn getCountUsedTest() {
		return countUsedTest;
	}

	public void setCountUsedTest(GenericSyntheticColumn countUsedTest) {
		this.countUsedTest = countUsedTest;
	}

	public GenericSyntheticColumn getCountUnusedTest() {
		return countUnusedTest;
	}

	public void setCountUnusedTest(GenericSyntheticColumn countUnusedTest) {
		this.countUnusedTest = countUnusedTest;
	}

	public GenericSyntheticColumn getMisclassificationRateTest() {
		return misclassificationRateTest;
	}

	public GenericSyntheticColumn getTestRocSensitivity() {
		return testRocSensitivity;
	}

	public void setTestRocSensitivity(
			GenericSyntheticColumn testRocSensitivity) {
		this.testRocSensitivity = testRocSensitivity;
	}

	public GenericSyntheticColumn getTestRocOneMinusSpecificity() {
		return testRocOneMinusSpecificity;
	}

	public void setTestRocOneMinusSpecificity(
			GenericSyntheticColumn testRocOneMinusSpecificity) {
		this.testRocOneMinusSpecificity = testRocOneMinusSpecificity;
	}

	public GenericSyntheticColumn getTestKsMaxSeparation() {
		return testKsMaxSeparation;
	}

	public void setTestKsMaxSeparation(
			GenericSyntheticColumn testKsMaxSeparation) {
		this.testKsMaxSeparation = testKsMaxSeparation;
	}

	public GenericSyntheticColumn getTestKsSensitivity() {
		return testKsSensitivity;
	}

	public void setTestKsSensitivity(GenericSyntheticColumn testKsSensitivity) {
		this.testKsSensitivity = testKsSensitivity;
	}

	public GenericSyntheticColumn getTestKsOneMinusSpecificity() {
		return testKsOneMinusSpecificity;
	}

	public void setTestKsOneMinusSpecificity(
			GenericSyntheticColumn testKsOneMinusSpecificity) {
		this.testKsOneMinusSpecificity = testKsOneMinusSpecificity;
	}

	public void setTestKsCutOff(GenericSyntheticColumn testKsCutOff) {
		this.testKsCutOff = testKsCutOff;
	}

	/*
	 * "Wide" output results
	 */
	public GenericSyntheticColumn getWideOutputTestValue() {
		return wideOutputTestValue;
	}

	public void setWideOutputTestValue(
			GenericSyntheticColumn wideOutputTestValue) {
		this.wideOutputTestValue = wideOutputTestValue;
	}

	public GenericSyntheticColumn getWideOutputTestObservationCount() {
		return wideOutputTestObservationCount;
	}

	public void setWideOutputTestObservationCount(
			GenericSyntheticColumn wideOutputTestObservationCount) {
		this.wideOutputTestObservationCount = wideOutputTestObservationCount;
	}

	public GenericSyntheticColumn getWideOutputTestPredictedMean() {
		return wideOutputTestPredictedMean;
	}

	public void setWideOutputTestPredictedMean(
			GenericSyntheticColumn wideOutputTestPredictedMean) {
		this.wideOutputTestPredictedMean = wideOutputTestPredictedMean;
	}

	public GenericSyntheticColumn getWideOutputTestTargetMean() {
		return wideOutputTestTargetMean;
	}

	public void setWideOutputTestTargetMean(
			GenericSyntheticColumn wideOutputTestTargetMean) {
		this.wideOutputTestTargetMean = wideOutputTestTargetMean;
	}

	/*
	 * "Wide" lift results
	 */

	public GenericSyntheticColumn getWideLiftTestObservationCount() {
		return wideLiftTestObservationCount;
	}

	public void setWideLiftTestObservationCount(
			GenericSyntheticColumn wideLiftTestObservationCount) {
		this.wideLiftTestObservationCount = wideLiftTestObservationCount;
	}

	public GenericSyntheticColumn getWideLiftTestEventCount() {
		return wideLiftTestEventCount;
	}

	public void setWideLiftTestEventCount(
			GenericSyntheticColumn wideLiftTestEventCount) {
		this.wideLiftTestEventCount = wideLiftTestEventCount;
	}

	public GenericSyntheticColumn getWideLiftTestLift() {
		return wideLiftTestLift;
	}

	public void setWideLiftTestLift(GenericSyntheticColumn wideLiftTestLift) {
		this.wideLiftTestLift = wideLiftTestLift;
	}

	public GenericSyntheticColumn getWideLiftTestLiftBest() {
		return wideLiftTestLiftBest;
	}

	public void setWideLiftTestLiftBest(
			GenericSyntheticColumn wideLiftTestLiftBest) {
		this.wideLiftTestLiftBest = wideLiftTestLiftBest;
	}

	public GenericSyntheticColumn getWideLiftTestCumulativeLift() {
		return wideLiftTestCumulativeLift;
	}

	public void setWideLiftTestCumulativeLift(
			GenericSyntheticColumn wideLiftTestCumulativeLift) {
		this.wideLiftTestCumulativeLift = wideLiftTestCumulativeLift;
	}

	public GenericSyntheticColumn getWideLiftTestCumulativeLiftBest() {
		return wideLiftTestCumulativeLiftBest;
	}

	public void setWideLiftTestCumulativeLiftBest(
			GenericSyntheticColumn wideLiftTestCumulativeLiftBest) {
		this.wideLiftTestCumulativeLiftBest = wideLiftTestCumulativeLiftBest;
	}

	/*
	 * "Wide" misclassification results
	 */
	public GenericSyntheticColumn getWideMisclassificationTestFrequency() {
		return wideMisclassificationTestFrequency;
	}

	public void setWideMisclassificationTestFrequency(
			GenericSyntheticColumn wideMisclassificationTestFrequency) {
		this.wideMisclassificationTestFrequency = wideMisclassificationTestFrequency;
	}

	/*
	 * ROC data
	 */
	public GenericSyntheticColumn getWideRocTestSensitivity() {
		return wideRocTestSensitivity;
	}

	public void setWideRocTestSensitivity(
			GenericSyntheticColumn wideRocTestSensitivity) {
		this.wideRocTestSensitivity = wideRocTestSensitivity;
	}

	public GenericSyntheticColumn getWideRocTestOneMinusSpecificity() {
		return wideRocTestOneMinusSpecificity;
	}

	public void setWideRocTestOneMinusSpecificity(
			GenericSyntheticColumn wideRocTestOneMinusSpecificity) {
		this.wideRocTestOneMinusSpecificity = wideRocTestOneMinusSpecificity;
	}

	public GenericSyntheticColumn getWideRocTestKs() {
		return wideRocTestKs;
	}

	public void setWideRocTestKs(GenericSyntheticColumn wideRocTestKs) {
		this.wideRocTestKs = wideRocTestKs;
	}

	/*
	 * KS Columns
	 */
	public GenericSyntheticColumn getWideKsTestMaxSeparation() {
		return wideKsTestMaxSeparation;
	}

	public void setWideKsTestMaxSeparation(
			GenericSyntheticColumn wideKsTestMaxSeparation) {
		this.wideKsTestMaxSeparation = wideKsTestMaxSeparation;
	}

	public GenericSyntheticColumn getWideKsTestSensitivity() {
		return wideKsTestSensitivity;
	}

	public void setWideKsTestSensitivity(
			GenericSyntheticColumn wideKsTestSensitivity) {
		this.wideKsTestSensitivity = wideKsTestSensitivity;
	}

	public GenericSyntheticColumn getWideKsTestOneMinusSpecificity() {
		return wideKsTestOneMinusSpecificity;
	}

	public void setWideKsTestOneMinusSpecificity(
			GenericSyntheticColumn wideKsTestOneMinusSpecificity) {
		this.wideKsTestOneMinusSpecificity = wideKsTestOneMinusSpecificity;
	}

	public GenericSyntheticColumn getWideKsTestCutOff() {
		return wideKsTestCutOff;
	}

	public void setWideKsTestCutOff(GenericSyntheticColumn wideKsTestCutOff) {
		this.wideKsTestCutOff = wideKsTestCutOff;
	}

	/**
	 * Get test MSE.
	 *
	 * @return A synthetic column object containing the MSE.
	 */
	public GenericSyntheticColumn getMeanSquaredErrorTest() {
		return meanSquaredErrorTest;
	}

	/**
	 * Sets test MSE.
	 */
	public void setMeanSquaredErrorTest(GenericSyntheticColumn meanSquaredErrorTest) {
		this.meanSquaredErrorTest = meanSquaredErrorTest;
	}
}
