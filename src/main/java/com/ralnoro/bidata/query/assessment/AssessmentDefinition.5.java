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

	@RomInfo(purpose = "threshold", min = 0.00000000000000001, max = 0.0001)
	private double threshold = 0.000001;

	@RomInfo(purpose = "maxIterationCount", min = 1.0, max = 100)
	private int maxIter = 50;

	@RomInfo(purpose = "riStatistic")
	private EnumRIStatistic riStatistic = EnumRIStatistic.chiSquare;

	@RomInfo(purpose = "cutOff", min = 0.01, max = 0.99)
	private double cutOff = 0.50;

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

	@RomInfo(group = "primary", purpose = "variable", romType = RomInfo.RomType.SyntheticStringColumn, localizeToken = "assessment.variable.txt")
	private GenericSyntheticColumn outputVariable = null;

	@RomInfo(group = "primary", purpose = "percentile", romType = RomInfo.RomType.SyntheticQuantitativeDoubleColumn, localizeToken = "assessment.percentile.txt")
	private GenericSyntheticColumn outputPercentile = null;

	@RomInfo(group = "primary", purpose = "value", romType = RomInfo.RomType.SyntheticQuantitativeDoubleColumn, localizeToken = "assessment.value.txt")
	private GenericSyntheticColumn outputValue = null;

	@RomInfo(group = "primary", purpose = "observationCount", romType = RomInfo.RomType.SyntheticQuantitativeDoubleColumn, localizeToken = "assessment.count.txt")
	private GenericSyntheticColumn outputObservationCount = null;

	@RomInfo(group = "primary", purpose = "predictedMean", romType = RomInfo.RomType.SyntheticQuantitativeDoubleColumn, localizeToken = "assessment.mean.p.txt")
	private GenericSyntheticColumn outputPredictedMean = null;

	@RomInfo(group = "primary", purpose = "targetMean", romType = RomInfo.RomType.SyntheticQuantitativeDoubleColumn, localizeToken = "assessment.mean.t.txt")
	private GenericSyntheticColumn outputTargetMean = null;

	@RomInfo(group = "primary", purpose = "partition", romType = RomInfo.RomType.SyntheticStringColumn, localizeToken = "assessment.partition.txt")
	private GenericSyntheticColumn outputPartition = null;

	@RomInfo(group = "primaryWithTest", purpose = "variable", romType = RomInfo.RomType.SyntheticStringColumn, localizeToken = "assessment.variable.txt")
	private GenericSyntheticColumn withTestOutputVariable = null;

	@RomInfo(group = "primaryWithTest", purpose = "percentile", romType = RomInfo.RomType.SyntheticQuantitativeDoubleColumn, localizeToken = "assessment.percentile.txt")
	private GenericSyntheticColumn withTestOutputPercentile = null;

	@RomInfo(group = "primaryWithTest", purpose = "value", romType = RomInfo.RomType.SyntheticQuantitativeDoubleColumn, localizeToken = "assessment.value.txt")
	private GenericSyntheticColumn withTestOutputValue = null;

	@RomInfo(purpose = "primary", localizeToken = "assessment.primary.txt")
	private ResultDefinition primaryResultDefinition = null;

	// copy constructor: synthetic columns are copied, result definitions are shared
	public AssessmentDefinition(AssessmentDefinition source) {
		this.dependentVariable = source.dependentVariable;
		this.predictedVariable = source.predictedVariable;
		this.predictedResponseVariable = source.predictedResponseVariable;
		this.grouping = source.grouping == null ? null : source.grouping.copy();
		this.weightVariable = source.weightVariable;
		this.frequencyVariable = source.frequencyVariable;
		this.offsetVariable = source.offsetVariable;
		this.partitionVariable = source.partitionVariable;

		this.binCount = source.binCount;
		this.threshold = source.threshold;
		this.maxIter = source.maxIter;
		this.cutOff = source.cutOff;
		this.event = source.event;
		this.excludeMissing = source.excludeMissing;
		this.filterModel = source.filterModel;
		this.usesPartition = source.usesPartition;
		this.riStatistic = source.riStatistic;

		this.comparisonData = source.comparisonData;
		this.referenceComparisonSelection = source.referenceComparisonSelection;
		this.referenceModel = source.referenceModel;
		this.scoredTableId = source.scoredTableId;

		this.outputVariable = copySyntheticColumn(source.outputVariable);
		this.outputPercentile = copySyntheticColumn(source.outputPercentile);
		this.outputValue = copySyntheticColumn(source.outputValue);
		this.outputObservationCount = copySyntheticColumn(source.outputObservationCount);
		this.outputPredictedMean = copySyntheticColumn(source.outputPredictedMean);
		this.outputTargetMean = copySyntheticColumn(source.outputTargetMean);
		this.outputPartition = copySyntheticColumn(source.outputPartition);
		this.withTestOutputVariable = copySyntheticColumn(source.withTestOutputVariable);
		this.withTestOutputPercentile = copySyntheticColumn(source.withTestOutputPercentile);
		this.withTestOutputValue = copySyntheticColumn(source.withTestOutputValue);
		this.withTestOutputObservationCount = copySyntheticColumn(source.withTestOutputObservationCount);
		this.withTestOutputPredictedMean = copySyntheticColumn(source.withTestOutputPredictedMean);
		this.withTestOutputTargetMean = copySyntheticColumn(source.withTestOutputTargetMean);
		this.withTestOutputPartition = copySyntheticColumn(source.withTestOutputPartition);
		this.validateOutputVariable = copySyntheticColumn(source.validateOutputVariable);
		this.validateOutputPercentile = copySyntheticColumn(source.validateOutputPercentile);
		this.validateOutputValue = copySyntheticColumn(source.validateOutputValue);
		this.validateOutputObservationCount = copySyntheticColumn(source.validateOutputObservationCount);
		this.validateOutputPredictedMean = copySyntheticColumn(source.validateOutputPredictedMean);
		this.validateOutputTargetMean = copySyntheticColumn(source.validateOutputTargetMean);
		this.testOutputVariable = copySyntheticColumn(source.testOutputVariable);
		this.testOutputPercentile = copySyntheticColumn(source.testOutputPercentile);
		this.testOutputValue = copySyntheticColumn(source.testOutputValue);
		this.testOutputObservationCount = copySyntheticColumn(source.testOutputObservationCount);
		this.testOutputPredictedMean = copySyntheticColumn(source.testOutputPredictedMean);
		this.testOutputTargetMean = copySyntheticColumn(source.testOutputTargetMean);

		this.wideOutputVariable = copySyntheticColumn(source.wideOutputVariable);
		this.wideOutputPercentile = copySyntheticColumn(source.wideOutputPercentile);
		this.wideOutputValue = copySyntheticColumn(source.wideOutputValue);
		this.wideOutputObservationCount = copySyntheticColumn(source.wideOutputObservationCount);
		this.wideOutputPredictedMean = copySyntheticColumn(source.wideOutputPredictedMean);
		this.wideOutputTargetMean = copySyntheticColumn(source.wideOutputTargetMean);
		this.wideOutputValidateValue = copySyntheticColumn(source.wideOutputValidateValue);
		this.wideOutputValidateObservationCount = copySyntheticColumn(source.wideOutputValidateObservationCount);
		this.wideOutputValidatePredictedMean = copySyntheticColumn(source.wideOutputValidatePredictedMean);
		this.wideOutputValidateTargetMean = copySyntheticColumn(source.wideOutputValidateTargetMean);
		this.wideOutputTestValue = copySyntheticColumn(source.wideOutputTestValue);
		this.wideOutputTestObservationCount = copySyntheticColumn(source.wideOutputTestObservationCount);
		this.wideOutputTestPredictedMean = copySyntheticColumn(source.wideOutputTestPredictedMean);
		this.wideOutputTestTargetMean = copySyntheticColumn(source.wideOutputTestTargetMean);

		this.liftPercentile = copySyntheticColumn(source.liftPercentile);
		this.liftObservationCount = copySyntheticColumn(source.liftObservationCount);
		this.liftEventCount = copySyntheticColumn(source.liftEventCount);
		this.liftLift = copySyntheticColumn(source.liftLift);
		this.liftLiftBest = copySyntheticColumn(source.liftLiftBest);
		this.liftCumulativeLift = copySyntheticColumn(source.liftCumulativeLift);
		this.liftCumulativeLiftBest = copySyntheticColumn(source.liftCumulativeLiftBest);
		this.liftPartition = copySyntheticColumn(source.liftPartition);
		this.withTestLiftPercentile = copySyntheticColumn(source.withTestLiftPercentile);
		this.withTestLiftObservationCount = copySyntheticColumn(source.withTestLiftObservationCount);
		this.withTestLiftEventCount = copySyntheticColumn(source.withTestLiftEventCount);
		this.withTestLiftLift = copySyntheticColumn(source.withTestLiftLift);
		this.withTestLiftLiftBest = copySyntheticColumn(source.withTestLiftLiftBest);
		this.withTestLiftCumulativeLift = copySyntheticColumn(source.withTestLiftCumulativeLift);
		this.withTestLiftCumulativeLiftBest = copySyntheticColumn(source.withTestLiftCumulativeLiftBest);
		this.withTestLiftPartition = copySyntheticColumn(source.withTestLiftPartition);
		this.validateLiftPercentile = copySyntheticColumn(source.validateLiftPercentile);
		this.validateLiftObservationCount = copySyntheticColumn(source.validateLiftObservationCount);
		this.validateLiftEventCount = copySyntheticColumn(source.validateLiftEventCount);
		this.validateLiftLift = copySyntheticColumn(source.validateLiftLift);
		this.validateLiftLiftBest = copySyntheticColumn(source.validateLiftLiftBest);
		this.validateLiftCumulativeLift = copySyntheticColumn(source.validateLiftCumulativeLift);
		this.validateLiftCumulativeLiftBest = copySyntheticColumn(source.validateLiftCumulativeLiftBest);
		this.testLiftPercentile = copySyntheticColumn(source.testLiftPercentile);
		this.testLiftObservationCount = copySyntheticColumn(source.testLiftObservationCount);
		this.testLiftEventCount = copySyntheticColumn(source.testLiftEventCount);
		this.testLiftLift = copySyntheticColumn(source.testLiftLift);
		this.testLiftLiftBest = copySyntheticColumn(source.testLiftLiftBest);
		this.testLiftCumulativeLift = copySyntheticColumn(source.testLiftCumulativeLift);
		this.testLiftCumulativeLiftBest = copySyntheticColumn(source.testLiftCumulativeLiftBest);

		this.wideLiftPercentile = copySyntheticColumn(source.wideLiftPercentile);
		this.wideLiftObservationCount = copySyntheticColumn(source.wideLiftObservationCount);
		this.wideLiftEventCount = copySyntheticColumn(source.wideLiftEventCount);
		this.wideLiftLift = copySyntheticColumn(source.wideLiftLift);
		this.wideLiftLiftBest = copySyntheticColumn(source.wideLiftLiftBest);
		this.wideLiftCumulativeLift = copySyntheticColumn(source.wideLiftCumulativeLift);
		this.wideLiftCumulativeLiftBest = copySyntheticColumn(source.wideLiftCumulativeLiftBest);
		this.wideLiftValidateObservationCount = copySyntheticColumn(source.wideLiftValidateObservationCount);
		this.wideLiftValidateEventCount = copySyntheticColumn(source.wideLiftValidateEventCount);
		this.wideLiftValidateLift = copySyntheticColumn(source.wideLiftValidateLift);
		this.wideLiftValidateLiftBest = copySyntheticColumn(source.wideLiftValidateLiftBest);
		this.wideLiftValidateCumulativeLift = copySyntheticColumn(source.wideLiftValidateCumulativeLift);
		this.wideLiftValidateCumulativeLiftBest = copySyntheticColumn(source.wideLiftValidateCumulativeLiftBest);
		this.wideLiftTestObservationCount = copySyntheticColumn(source.wideLiftTestObservationCount);
		this.wideLiftTestEventCount = copySyntheticColumn(source.wideLiftTestEventCount);
		this.wideLiftTestLift = copySyntheticColumn(source.wideLiftTestLift);
		this.wideLiftTestLiftBest = copySyntheticColumn(source.wideLiftTestLiftBest);
		this.wideLiftTestCumulativeLift = copySyntheticColumn(source.wideLiftTestCumulativeLift);
		this.wideLiftTestCumulativeLiftBest = copySyntheticColumn(source.wideLiftTestCumulativeLiftBest);

		this.misclassificationResponse = copySyntheticColumn(source.misclassificationResponse);
		this.misclassificationEvent = copySyntheticColumn(source.misclassificationEvent);
		this.misclassificationValue = copySyntheticColumn(source.misclassificationValue);
		this.misclassificationFrequency = copySyntheticColumn(source.misclassificationFrequency);
		this.misclassificationPartition = copySyntheticColumn(source.misclassificationPartition);
		this.withTestMisclassificationResponse = copySyntheticColumn(source.withTestMisclassificationResponse);
		this.withTestMisclassificationEvent = copySyntheticColumn(source.withTestMisclassificationEvent);
		this.withTestMisclassificationValue = copySyntheticColumn(source.withTestMisclassificationValue);
		this.withTestMisclassificationFrequency = copySyntheticColumn(source.withTestMisclassificationFrequency);
		this.withTestMisclassificationPartition = copySyntheticColumn(source.withTestMisclassificationPartition);
		this.validateMisclassificationResponse = copySyntheticColumn(source.validateMisclassificationResponse);
		this.validateMisclassificationEvent = copySyntheticColumn(source.validateMisclassificationEvent);
		this.validateMisclassificationValue = copySyntheticColumn(source.validateMisclassificationValue);
		this.validateMisclassificationFrequency = copySyntheticColumn(source.validateMisclassificationFrequency);
		this.testMisclassificationResponse = copySyntheticColumn(source.testMisclassificationResponse);
		this.testMisclassificationEvent = copySyntheticColumn(source.testMisclassificationEvent);
		this.testMisclassificationValue = copySyntheticColumn(source.testMisclassificationValue);
		this.testMisclassificationFrequency = copySyntheticColumn(source.testMisclassificationFrequency);

		this.wideMisclassificationResponse = copySyntheticColumn(source.wideMisclassificationResponse);
		this.wideMisclassificationEvent = copySyntheticColumn(source.wideMisclassificationEvent);
		this.wideMisclassificationValue = copySyntheticColumn(source.wideMisclassificationValue);
		this.wideMisclassificationFrequency = copySyntheticColumn(source.wideMisclassificationFrequency);
		this.wideMisclassificationValidateFrequency = copySyntheticColumn(source.wideMisclassificationValidateFrequency);
		this.wideMisclassificationTestFrequency = copySyntheticColumn(source.wideMisclassificationTestFrequency);

		this.dependentVariableLabel = copySyntheticColumn(source.dependentVariableLabel);
		this.countUsed = copySyntheticColumn(source.countUsed);
		this.countUnused = copySyntheticColumn(source.countUnused);
		this.countUsedLabel = copySyntheticColumn(source.countUsedLabel);
		this.countUnusedLabel = copySyntheticColumn(source.countUnusedLabel);
		this.eventLabel = copySyntheticColumn(source.eventLabel);
		this.eventString = copySyntheticColumn(source.eventString);
		this.mse = copySyntheticColumn(source.mse);
		this.rootMse = copySyntheticColumn(source.rootMse);
		this.fValue = copySyntheticColumn(source.fValue);
		this.probF = copySyntheticColumn(source.probF);
		this.rSquare = copySyntheticColumn(source.rSquare);
		this.adjustedRSquare = copySyntheticColumn(source.adjustedRSquare);
		this.aic = copySyntheticColumn(source.aic);
		this.aicc = copySyntheticColumn(source.aicc);
		this.sbc = copySyntheticColumn(source.sbc);
		this.sse = copySyntheticColumn(source.sse);
		this.ase = copySyntheticColumn(source.ase);
		this.sseWeighted = copySyntheticColumn(source.sseWeighted);
		this.aseWeighted = copySyntheticColumn(source.aseWeighted);
		this.neg2LogLikelihood = copySyntheticColumn(source.neg2LogLikelihood);
		this.bic = copySyntheticColumn(source.bic);
		this.maxRescaledRSquare = copySyntheticColumn(source.maxRescaledRSquare);
		this.ks = copySyntheticColumn(source.ks);
		this.misclassification = copySyntheticColumn(source.misclassification);
		this.misclassificationEventless = copySyntheticColumn(source.misclassificationEventless);
		this.validateAse = copySyntheticColumn(source.validateAse);
		this.validateAseWeighted = copySyntheticColumn(source.validateAseWeighted);
		this.validateKs = copySyntheticColumn(source.validateKs);
		this.validateMisclassification = copySyntheticColumn(source.validateMisclassification);
		this.validateMisclassificationEventless = copySyntheticColumn(source.validateMisclassificationEventless);
		this.testAse = copySyntheticColumn(source.testAse);
		this.testAseWeighted = copySyntheticColumn(source.testAseWeighted);
		this.testKs = copySyntheticColumn(source.testKs);
		this.testMisclassification = copySyntheticColumn(source.testMisclassification);
		this.testMisclassificationEventless = copySyntheticColumn(source.testMisclassificationEventless);
		this.gcv = copySyntheticColumn(source.gcv);
		this.gacv = copySyntheticColumn(source.gacv);
		this.ubre = copySyntheticColumn(source.ubre);

		this.mseLabel = copySyntheticColumn(source.mseLabel);
		this.rootMseLabel = copySyntheticColumn(source.rootMseLabel);
		this.fValueLabel = copySyntheticColumn(source.fValueLabel);
		this.probFLabel = copySyntheticColumn(source.probFLabel);
		this.rSquareLabel = copySyntheticColumn(source.rSquareLabel);
		this.adjustedRSquareLabel = copySyntheticColumn(source.adjustedRSquareLabel);
		this.aicLabel = copySyntheticColumn(source.aicLabel);
		this.aiccLabel = copySyntheticColumn(source.aiccLabel);
		this.sbcLabel = copySyntheticColumn(source.sbcLabel);
		this.sseLabel = copySyntheticColumn(source.sseLabel);
		this.aseLabel = copySyntheticColumn(source.aseLabel);
		this.sseWeightedLabel = copySyntheticColumn(source.sseWeightedLabel);
		this.aseWeightedLabel = copySyntheticColumn(source.aseWeightedLabel);
		this.neg2LogLikelihoodLabel = copySyntheticColumn(source.neg2LogLikelihoodLabel);
		this.bicLabel = copySyntheticColumn(source.bicLabel);
		this.maxRescaledRSquareLabel = copySyntheticColumn(source.maxRescaledRSquareLabel);
		this.ksLabel = copySyntheticColumn(source.ksLabel);
		this.misclassificationLabel = copySyntheticColumn(source.misclassificationLabel);
		this.misclassificationEventlessLabel = copySyntheticColumn(source.misclassificationEventlessLabel);
		this.validateAseLabel = copySyntheticColumn(source.validateAseLabel);
		this.validateAseWeightedLabel = copySyntheticColumn(source.validateAseWeightedLabel);
		this.validateKsLabel = copySyntheticColumn(source.validateKsLabel);
		this.validateMisclassificationLabel = copySyntheticColumn(source.validateMisclassificationLabel);
		this.validateMisclassificationEventlessLabel = copySyntheticColumn(source.validateMisclassificationEventlessLabel);
		this.testAseLabel = copySyntheticColumn(source.testAseLabel);
		this.testAseWeightedLabel = copySyntheticColumn(source.testAseWeightedLabel);
		this.testKsLabel = copySyntheticColumn(source.testKsLabel);
		this.testMisclassificationLabel = copySyntheticColumn(source.testMisclassificationLabel);
		this.testMisclassificationEventlessLabel = copySyntheticColumn(source.testMisclassificationEventlessLabel);
		this.gcvLabel = copySyntheticColumn(source.gcvLabel);
		this.gacvLabel = copySyntheticColumn(source.gacvLabel);
		this.ubreLabel = copySyntheticColumn(source.ubreLabel);

		this.meanSquaredError = copySyntheticColumn(source.meanSquaredError);
		this.misclassificationRate = copySyntheticColumn(source.misclassificationRate);
		this.meanSquaredErrorValidate = copySyntheticColumn(source.meanSquaredErrorValidate);
		this.misclassificationRateValidate = copySyntheticColumn(source.misclassificationRateValidate);

		this.countUsedTrain = copySyntheticColumn(source.countUsedTrain);
		this.countUnusedTrain = copySyntheticColumn(source.countUnusedTrain);
		this.countUsedValidate = copySyntheticColumn(source.countUsedValidate);
		this.countUnusedValidate = copySyntheticColumn(source.countUnusedValidate);
		this.countUsedTest = copySyntheticColumn(source.countUsedTest);
		this.countUnusedTest = copySyntheticColumn(source.countUnusedTest);

		this.tallPartition = copySyntheticColumn(source.tallPartition);
		this.tallCountUsed = copySyntheticColumn(source.tallCountUsed);
		this.tallCountUnused = copySyntheticColumn(source.tallCountUnused);
		this.tallMse = copySyntheticColumn(source.tallMse);
		this.tallRootMse = copySyntheticColumn(source.tallRootMse);
		this.tallFValue = copySyntheticColumn(source.tallFValue);
		this.tallProbF = copySyntheticColumn(source.tallProbF);
		this.tallRSquare = copySyntheticColumn(source.tallRSquare);
		this.tallAdjustedRSquare = copySyntheticColumn(source.tallAdjustedRSquare);
		this.tallAic = copySyntheticColumn(source.tallAic);
		this.tallAicc = copySyntheticColumn(source.tallAicc);
		this.tallSbc = copySyntheticColumn(source.tallSbc);
		this.tallSse = copySyntheticColumn(source.tallSse);
		this.tallAse = copySyntheticColumn(source.tallAse);
		this.tallSseWeighted = copySyntheticColumn(source.tallSseWeighted);
		this.tallAseWeighted = copySyntheticColumn(source.tallAseWeighted);
		this.tallNeg2LogLikelihood = copySyntheticColumn(source.tallNeg2LogLikelihood);
		this.tallBic = copySyntheticColumn(source.tallBic);
		this.tallMaxRescaledRSquare = copySyntheticColumn(source.tallMaxRescaledRSquare);
		this.tallKs = copySyntheticColumn(source.tallKs);
		this.tallMisclassification = copySyntheticColumn(source.tallMisclassification);
		this.tallMisclassificationEventless = copySyntheticColumn(source.tallMisclassificationEventless);
		this.tallGcv = copySyntheticColumn(source.tallGcv);
		this.tallGacv = copySyntheticColumn(source.tallGacv);
		this.tallUbre = copySyntheticColumn(source.tallUbre);
		this.tallMeanSquaredError = copySyntheticColumn(source.tallMeanSquaredError);
		this.tallMisclassificationRate = copySyntheticColumn(source.tallMisclassificationRate);

		this.rocCutOff = copySyntheticColumn(source.rocCutOff);
		this.rocSensitivity = copySyntheticColumn(source.rocSensitivity);
		this.rocOneMinusSpecificity = copySyntheticColumn(source.rocOneMinusSpecificity);
		this.rocPartition = copySyntheticColumn(source.rocPartition);
		this.withTestRocCutOff = copySyntheticColumn(source.withTestRocCutOff);
		this.withTestRocSensitivity = copySyntheticColumn(source.withTestRocSensitivity);
		this.withTestRocOneMinusSpecificity = copySyntheticColumn(source.withTestRocOneMinusSpecificity);
		this.withTestRocPartition = copySyntheticColumn(source.withTestRocPartition);

		this.validateRocCutOff = copySyntheticColumn(source.validateRocCutOff);
		this.validateRocSensitivity = copySyntheticColumn(source.validateRocSensitivity);
		this.validateRocOneMinusSpecificity = copySyntheticColumn(source.validateRocOneMinusSpecificity);
		this.testRocCutOff = copySyntheticColumn(source.testRocCutOff);
		this.testRocSensitivity = copySyntheticColumn(source.testRocSensitivity);
		this.testRocOneMinusSpecificity = copySyntheticColumn(source.testRocOneMinusSpecificity);

		this.wideRocCutOff = copySyntheticColumn(source.wideRocCutOff);
		this.wideRocSensitivity = copySyntheticColumn(source.wideRocSensitivity);
		this.wideRocOneMinusSpecificity = copySyntheticColumn(source.wideRocOneMinusSpecificity);
		this.wideRocKs = copySyntheticColumn(source.wideRocKs);
		this.wideRocValidateSensitivity = copySyntheticColumn(source.wideRocValidateSensitivity);
		this.wideRocValidateOneMinusSpecificity = copySyntheticColumn(source.wideRocValidateOneMinusSpecificity);
		this.wideRocValidateKs = copySyntheticColumn(source.wideRocValidateKs);
		this.wideRocTestSensitivity = copySyntheticColumn(source.wideRocTestSensitivity);
		this.wideRocTestOneMinusSpecificity = copySyntheticColumn(source.wideRocTestOneMinusSpecificity);
		this.wideRocTestKs = copySyntheticColumn(source.wideRocTestKs);

		this.ksMaxSeparation = copySyntheticColumn(source.ksMaxSeparation);
		this.ksSensitivity = copySyntheticColumn(source.ksSensitivity);
		this.ksOneMinusSpecificity = copySyntheticColumn(source.ksOneMinusSpecificity);
		this.ksCutOff = copySyntheticColumn(source.ksCutOff);
		this.ksPartition = copySyntheticColumn(source.ksPartition);
		this.withTestKsMaxSeparation = copySyntheticColumn(source.withTestKsMaxSeparation);
		this.withTestKsSensitivity = copySyntheticColumn(source.withTestKsSensitivity);
		this.withTestKsOneMinusSpecificity = copySyntheticColumn(source.withTestKsOneMinusSpecificity);
		this.withTestKsCutOff = copySyntheticColumn(source.withTestKsCutOff);
		this.withTestKsPartition = copySyntheticColumn(source.withTestKsPartition);

		this.validateKsMaxSeparation = copySyntheticColumn(source.validateKsMaxSeparation);
		this.validateKsSensitivity = copySyntheticColumn(source.validateKsSensitivity);
		this.validateKsOneMinusSpecificity = copySyntheticColumn(source.validateKsOneMinusSpecificity);
		this.validateKsCutOff = copySyntheticColumn(source.validateKsCutOff);

		this.testKsMaxSeparation = copySyntheticColumn(source.testKsMaxSeparation);
		this.testKsSensitivity = copySyntheticColumn(source.testKsSensitivity);
		this.testKsOneMinusSpecificity = copySyntheticColumn(source.testKsOneMinusSpecificity);
		this.testKsCutOff = copySyntheticColumn(source.testKsCutOff);

		this.wideKsMaxSeparation = copySyntheticColumn(source.wideKsMaxSeparation);
		this.wideKsSensitivity = copySyntheticColumn(source.wideKsSensitivity);
		this.wideKsOneMinusSpecificity = copySyntheticColumn(source.wideKsOneMinusSpecificity);
		this.wideKsCutOff = copySyntheticColumn(source.wideKsCutOff);
		this.wideKsValidateMaxSeparation = copySyntheticColumn(source.wideKsValidateMaxSeparation);
		this.wideKsValidateSensitivity = copySyntheticColumn(source.wideKsValidateSensitivity);
		this.wideKsValidateOneMinusSpecificity = copySyntheticColumn(source.wideKsValidateOneMinusSpecificity);
		this.wideKsValidateCutOff = copySyntheticColumn(source.wideKsValidateCutOff);
		this.wideKsTestMaxSeparation = copySyntheticColumn(source.wideKsTestMaxSeparation);
		this.wideKsTestSensitivity = copySyntheticColumn(source.wideKsTestSensitivity);
		this.wideKsTestOneMinusSpecificity = copySyntheticColumn(source.wideKsTestOneMinusSpecificity);
		this.wideKsTestCutOff = copySyntheticColumn(source.wideKsTestCutOff);

		this.outputRelativeImportanceLabel = source.outputRelativeImportanceLabel;
		this.outputRelativeImportanceImportance = source.outputRelativeImportanceImportance;
		this.outputRelativeImportanceStandardDeviation = source.outputRelativeImportanceStandardDeviation;

		this.primaryResultDefinition = source.primaryResultDefinition;
		this.liftResultDefinition = source.liftResultDefinition;
		this.misclassificationResultDefinition = source.misclassificationResultDefinition;
		this.rocResultDefinition = source.rocResultDefinition;
		this.ksResultDefinition = source.ksResultDefinition;

		this.withTestPrimaryResultDefinition = source.withTestPrimaryResultDefinition;
		this.withTestLiftResultDefinition = source.withTestLiftResultDefinition;
		this.withTestMisclassificationResultDefinition = source.withTestMisclassificationResultDefinition;
		this.withTestRocResultDefinition = source.withTestRocResultDefinition;
		this.withTestKsResultDefinition = source.withTestKsResultDefinition;

		this.validatePrimaryResultDefinition = source.validatePrimaryResultDefinition;
		this.validateLiftResultDefinition = source.validateLiftResultDefinition;
		this.validateMisclassificationResultDefinition = source.validateMisclassificationResultDefinition;
		this.validateRocResultDefinition = source.validateRocResultDefinition;
		this.validateKsResultDefinition = source.validateKsResultDefinition;

		this.testPrimaryResultDefinition = source.testPrimaryResultDefinition;
		this.testLiftResultDefinition = source.testLiftResultDefinition;
		this.testMisclassificationResultDefinition = source.testMisclassificationResultDefinition;
		this.testRocResultDefinition = source.testRocResultDefinition;
		this.testKsResultDefinition = source.testKsResultDefinition;

		this.widePrimaryResultDefinition = source.widePrimaryResultDefinition;
		this.wideLiftResultDefinition = source.wideLiftResultDefinition;
		this.wideMisclassificationResultDefinition = source.wideMisclassificationResultDefinition;
		this.wideRocResultDefinition = source.wideRocResultDefinition;
		this.wideKsResultDefinition = source.wideKsResultDefinition;

		this.fitStatsResultDefinition = source.fitStatsResultDefinition;
		this.fitStatsTallResultDefinition = source.fitStatsTallResultDefinition;
		this.relativeImportanceResultDefinition = source.relativeImportanceResultDefinition;
	}

}
