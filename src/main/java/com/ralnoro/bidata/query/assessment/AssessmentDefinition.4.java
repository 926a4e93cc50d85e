package com.ralnoro.bidata.query.assessment;

import com.ralnoro.bidata.query.AbstractProceduralQueryDefinition;
import com.ralnoro.bidata.query.DataItemResolutionInfo;
import com.ralnoro.bidata.query.ExpressionParameterInterface;
import com.ralnoro.bidata.query.RomInfo;
import com.ralnoro.bidata.query.RomInfo.RomType;
import com.ralnoro.bidata.query.procedural.GenericSyntheticColumn;
import com.ralnoro.bidata.query.procedural.ResultDefinition;
import com.ralnoro.bireport.models.rom.data.live.RomDataDefinition;

import java.util.List;

public class AssessmentDefinition extends AbstractProceduralQueryDefinition {
	public AssessmentDefinition() {
	}

	public AssessmentDefinition(RomDataDefinition romDataDefinition,
			DataItemResolutionInfo dataItemResolutionInfo, List<ExpressionParameterInterface> expressionParameterList) {
		super();

		readRom(romDataDefinition, dataItemResolutionInfo, expressionParameterList);
	}
	// ROC Columns
	@RomInfo(group = "roc", purpose = "cutOff", portableFormat = "F10.2", romType = RomType.SyntheticQuantitativeDoubleColumn, localizeToken = "assessment.roc.cut.off.txt")
	private GenericSyntheticColumn rocCutOff = null;
	@RomInfo(group = "roc", purpose = "sensitivity", portableFormat = "F10.4", romType = RomType.SyntheticQuantitativeDoubleColumn, localizeToken = "assessment.roc.sensitivity.txt")
	private GenericSyntheticColumn rocSensitivity = null;
	@RomInfo(group = "roc", purpose = "oneMinusSpecificity", portableFormat = "F10.3", romType = RomType.SyntheticQuantitativeDoubleColumn, localizeToken = "assessment.roc.one.minus.specificity.txt")
	private GenericSyntheticColumn rocOneMinusSpecificity = null;
 	@RomInfo(group = "roc", purpose = "partition", romType = RomType.SyntheticStringColumn, localizeToken = "assessment.partition.txt")
	private GenericSyntheticColumn rocPartition = null;

	@RomInfo(group = "rocWithTest", purpose = "cutOff", portableFormat = "F10.2", romType = RomType.SyntheticQuantitativeDoubleColumn, localizeToken = "assessment.roc.cut.off.txt")
	private GenericSyntheticColumn withTestRocCutOff = null;
	@RomInfo(group = "rocWithTest", purpose = "sensitivity", portableFormat = "F10.4", romType = RomType.SyntheticQuantitativeDoubleColumn, localizeToken = "assessment.roc.sensitivity.txt")
	private GenericSyntheticColumn withTestRocSensitivity = null;
	@RomInfo(group = "rocWithTest", purpose = "oneMinusSpecificity", portableFormat = "F10.3", romType = RomType.SyntheticQuantitativeDoubleColumn, localizeToken = "assessment.roc.one.minus.specificity.txt")
	private GenericSyntheticColumn withTestRocOneMinusSpecificity = null;
	@RomInfo(group = "rocWithTest", purpose = "partition", romType = RomType.SyntheticStringColumn, localizeToken = "assessment.partition.txt")
	private GenericSyntheticColumn withTestRocPartition = null;
	
	@RomInfo(group = "validateRoc", purpose = "cutOff", portableFormat = "F10.2", romType = RomType.SyntheticQuantitativeDoubleColumn, localizeToken = "assessment.roc.validate.cut.off.txt")
	private GenericSyntheticColumn validateRocCutOff = null;
	@RomInfo(group = "validateRoc", purpose = "sensitivity", portableFormat = "F10.4", romType = RomType.SyntheticQuantitativeDoubleColumn, localizeToken = "assessment.roc.sensitivity.txt")
	private GenericSyntheticColumn validateRocSensitivity = null;
	@RomInfo(group = "validateRoc", purpose = "oneMinusSpecificity", portableFormat = "F10.3", romType = RomType.SyntheticQuantitativeDoubleColumn, localizeToken = "assessment.roc.one.minus.specificity.txt")
	private GenericSyntheticColumn validateRocOneMinusSpecificity = null;

	@RomInfo(group = "testRoc", purpose = "cutOff", portableFormat = "F10.2", romType = RomType.SyntheticQuantitativeDoubleColumn, localizeToken = "assessment.roc.test.cut.off.txt")
	private GenericSyntheticColumn testRocCutOff = null;
	@RomInfo(group = "testRoc", purpose = "sensitivity", portableFormat = "F10.4", romType = RomType.SyntheticQuantitativeDoubleColumn, localizeToken = "assessment.roc.sensitivity.txt")
	private GenericSyntheticColumn testRocSensitivity = null;
	@RomInfo(group = "testRoc", purpose = "oneMinusSpecificity", portableFormat = "F10.3", romType = RomType.SyntheticQuantitativeDoubleColumn, localizeToken = "assessment.roc.one.minus.specificity.txt")
	private GenericSyntheticColumn testRocOneMinusSpecificity = null;

	@RomInfo(group = "wideRoc", purpose = "cutOff", portableFormat = "F10.2", romType = RomType.SyntheticQuantitativeDoubleColumn, localizeToken = "assessment.roc.cut.off.txt")
	private GenericSyntheticColumn wideRocCutOff = null;
	@RomInfo(group = "wideRoc", purpose = "sensitivity", portableFormat = "F10.4", romType = RomType.SyntheticQuantitativeDoubleColumn, localizeToken = "assessment.roc.train.sensitivity.txt")
	private GenericSyntheticColumn wideRocSensitivity = null;
	@RomInfo(group = "wideRoc", purpose = "oneMinusSpecificity", portableFormat = "F10.3", romType = RomType.SyntheticQuantitativeDoubleColumn, localizeToken = "assessment.roc.train.one.minus.specificity.txt")
	private GenericSyntheticColumn wideRocOneMinusSpecificity = null;
	@RomInfo(group = "wideRoc", purpose = "ks", romType = RomType.SyntheticStringColumn, localizeToken = "assessment.roc.train.ks.txt")
	private GenericSyntheticColumn wideRocKs = null;
	@RomInfo(group = "wideRoc", purpose = "validateSensitivity", portableFormat = "F10.4", romType = RomType.SyntheticQuantitativeDoubleColumn, localizeToken = "assessment.roc.validate.sensitivity.txt")
	private GenericSyntheticColumn wideRocValidateSensitivity = null;
	@RomInfo(group = "wideRoc", purpose = "validateOneMinusSpecificity", portableFormat = "F10.3", romType = RomType.SyntheticQuantitativeDoubleColumn, localizeToken = "assessment.roc.validate.one.minus.specificity.txt")
	private GenericSyntheticColumn wideRocValidateOneMinusSpecificity = null;
	@RomInfo(group = "wideRoc", purpose = "validateKs", romType = RomType.SyntheticStringColumn, localizeToken = "assessment.roc.validate.ks.txt")
	private GenericSyntheticColumn wideRocValidateKs = null;
	@RomInfo(group = "wideRoc", purpose = "testSensitivity", portableFormat = "F10.4", romType = RomType.SyntheticQuantitativeDoubleColumn, localizeToken = "assessment.roc.test.sensitivity.txt")
	private GenericSyntheticColumn wideRocTestSensitivity = null;
	@RomInfo(group = "wideRoc", purpose = "testOneMinusSpecificity", portableFormat = "F10.3", romType = RomType.SyntheticQuantitativeDoubleColumn, localizeToken = "assessment.roc.test.one.minus.specificity.txt")
	private GenericSyntheticColumn wideRocTestOneMinusSpecificity = null;
	@RomInfo(group = "wideRoc", purpose = "testKs", romType = RomType.SyntheticStringColumn, localizeToken = "assessment.roc.test.ks.txt")
	private GenericSyntheticColumn wideRocTestKs = null;

	// KS Columns
	@RomInfo(group = "ks", purpose = "maxSeparation", portableFormat = "F10.4", romType = RomType.SyntheticQuantitativeDoubleColumn, localizeToken = "assessment.ks.max.separation.txt")
	private GenericSyntheticColumn ksMaxSeparation = null;
	@RomInfo(group = "ks", purpose = "sensitivity", portableFormat = "F10.4", romType = RomType.SyntheticQuantitativeDoubleColumn, localizeToken = "assessment.ks.sensitivity.txt")
	private GenericSyntheticColumn ksSensitivity = null;
	@RomInfo(group = "ks", purpose = "oneMinusSpecificity", portableFormat = "F10.3", romType = RomType.SyntheticQuantitativeDoubleColumn, localizeToken = "assessment.ks.one.minus.specificity.txt")
	private GenericSyntheticColumn ksOneMinusSpecificity = null;
	@RomInfo(group = "ks", purpose = "cutOff", portableFormat = "F10.2", romType = RomType.SyntheticQuantitativeDoubleColumn, localizeToken = "assessment.ks.cut.off.txt")
	private GenericSyntheticColumn ksCutOff = null;
	@RomInfo(group = "ks", purpose = "partition", romType = RomType.SyntheticStringColumn, localizeToken = "assessment.partition.txt")
	private GenericSyntheticColumn ksPartition = null;

	@RomInfo(group = "ksWithTest", purpose = "maxSeparation", portableFormat = "F10.4", romType = RomType.SyntheticQuantitativeDoubleColumn, localizeToken = "assessment.ks.max.separation.txt")
	private GenericSyntheticColumn withTestKsMaxSeparation = null;
	@RomInfo(group = "ksWithTest", purpose = "sensitivity", portableFormat = "F10.4", romType = RomType.SyntheticQuantitativeDoubleColumn, localizeToken = "assessment.ks.sensitivity.txt")
	private GenericSyntheticColumn withTestKsSensitivity = null;
	@RomInfo(group = "ksWithTest", purpose = "oneMinusSpecificity", portableFormat = "F10.3", romType = RomType.SyntheticQuantitativeDoubleColumn, localizeToken = "assessment.ks.one.minus.specificity.txt")
	private GenericSyntheticColumn withTestKsOneMinusSpecificity = null;
	@RomInfo(group = "ksWithTest", purpose = "cutOff", portableFormat = "F10.2", romType = RomType.SyntheticQuantitativeDoubleColumn, localizeToken = "assessment.ks.cut.off.txt")
	private GenericSyntheticColumn withTestKsCutOff = null;
	@RomInfo(group = "ksWithTest", purpose = "partition", romType = RomType.SyntheticStringColumn, localizeToken = "assessment.partition.txt")
	private GenericSyntheticColumn withTestKsPartition = null;
	
	@RomInfo(group = "validateKs", purpose = "maxSeparation", portableFormat = "F10.4", romType = RomType.SyntheticQuantitativeDoubleColumn, localizeToken = "assessment.ks.validate.max.separation.txt")
	private GenericSyntheticColumn validateKsMaxSeparation = null;
	@RomInfo(group = "validateKs", purpose = "sensitivity", portableFormat = "F10.4", romType = RomType.SyntheticQuantitativeDoubleColumn, localizeToken = "assessment.ks.sensitivity.txt")
	private GenericSyntheticColumn validateKsSensitivity = null;
	@RomInfo(group = "validateKs", purpose = "oneMinusSpecificity", portableFormat = "F10.3", romType = RomType.SyntheticQuantitativeDoubleColumn, localizeToken = "assessment.ks.one.minus.specificity.txt")
	private GenericSyntheticColumn validateKsOneMinusSpecificity = null;
	@RomInfo(group = "validateKs", purpose = "cutOff", portableFormat = "F10.2", romType = RomType.SyntheticQuantitativeDoubleColumn, localizeToken = "assessment.ks.cut.off.txt")
	private GenericSyntheticColumn validateKsCutOff = null;

	@RomInfo(group = "testKs", purpose = "maxSeparation", portableFormat = "F10.4", romType = RomType.SyntheticQuantitativeDoubleColumn, localizeToken = "assessment.ks.test.max.separation.txt")
	private GenericSyntheticColumn testKsMaxSeparation = null;
	@RomInfo(group = "testKs", purpose = "sensitivity", portableFormat = "F10.4", romType = RomType.SyntheticQuantitativeDoubleColumn, localizeToken = "assessment.ks.sensitivity.txt")
	private GenericSyntheticColumn testKsSensitivity = null;
	@RomInfo(group = "testKs", purpose = "oneMinusSpecificity", portableFormat = "F10.3", romType = RomType.SyntheticQuantitativeDoubleColumn, localizeToken = "assessment.ks.one.minus.specificity.txt")
	private GenericSyntheticColumn testKsOneMinusSpecificity = null;
	@RomInfo(group = "testKs", purpose = "cutOff", portableFormat = "F10.2", romType = RomType.SyntheticQuantitativeDoubleColumn, localizeToken = "assessment.ks.cut.off.txt")
	private GenericSyntheticColumn testKsCutOff = null;

	@RomInfo(group = "wideKs", purpose = "maxSeparation", portableFormat = "F10.4", romType = RomType.SyntheticQuantitativeDoubleColumn, localizeToken = "assessment.ks.train.max.separation.txt")
	private GenericSyntheticColumn wideKsMaxSeparation = null;
	@RomInfo(group = "wideKs", purpose = "sensitivity", portableFormat = "F10.4", romType = RomType.SyntheticQuantitativeDoubleColumn, localizeToken = "assessment.ks.train.sensitivity.txt")
	private GenericSyntheticColumn wideKsSensitivity = null;	
	@RomInfo(group = "wideKs", purpose = "oneMinusSpecificity", portableFormat = "F10.3", romType = RomType.SyntheticQuantitativeDoubleColumn, localizeToken = "assessment.ks.train.one.minus.specificity.txt")
	private GenericSyntheticColumn wideKsOneMinusSpecificity = null;
	@RomInfo(group = "wideKs", purpose = "cutOff", portableFormat = "F10.2", romType = RomType.SyntheticQuantitativeDoubleColumn, localizeToken = "assessment.ks.train.cut.off.txt")
	private GenericSyntheticColumn wideKsCutOff = null;
	@RomInfo(group = "wideKs", purpose = "validateMaxSeparation", portableFormat = "F10.4", romType = RomType.SyntheticQuantitativeDoubleColumn, localizeToken = "assessment.ks.validate.max.separation.txt")
	private GenericSyntheticColumn wideKsValidateMaxSeparation = null;
	@RomInfo(group = "wideKs", purpose = "validateSensitivity", portableFormat = "F10.4", romType = RomType.SyntheticQuantitativeDoubleColumn, localizeToken = "assessment.ks.validate.sensitivity.txt")
	private GenericSyntheticColumn wideKsValidateSensitivity = null;
	@RomInfo(group = "wideKs", purpose = "validateOneMinusSpecificity", portableFormat = "F10.3", romType = RomType.SyntheticQuantitativeDoubleColumn, localizeToken = "assessment.ks.validate.one.minus.specificity.txt")
	private GenericSyntheticColumn wideKsValidateOneMinusSpecificity = null;
	@RomInfo(group = "wideKs", purpose = "validateCutOff", portableFormat = "F10.2", romType = RomType.SyntheticQuantitativeDoubleColumn, localizeToken = "assessment.ks.validate.cut.off.txt")
	private GenericSyntheticColumn wideKsValidateCutOff = null;
	@RomInfo(group = "wideKs", purpose = "testMaxSeparation", portableFormat = "F10.4", romType = RomType.SyntheticQuantitativeDoubleColumn, localizeToken = "assessment.ks.test.max.separation.txt")
	private GenericSyntheticColumn wideKsTestMaxSeparation = null;
	@RomInfo(group = "wideKs", purpose = "testSensitivity", portableFormat = "F10.4", romType = RomType.SyntheticQuantitativeDoubleColumn, localizeToken = "assessment.ks.test.sensitivity.txt")
	private GenericSyntheticColumn wideKsTestSensitivity = null;
	@RomInfo(group = "wideKs", purpose = "testOneMinusSpecificity", portableFormat = "F10.3", romType = RomType.SyntheticQuantitativeDoubleColumn, localizeToken = "assessment.ks.test.one.minus.specificity.txt")
	private GenericSyntheticColumn wideKsTestOneMinusSpecificity = null;
	@RomInfo(group = "wideKs", purpose = "testCutOff", portableFormat = "F10.2", romType = RomType.SyntheticQuantitativeDoubleColumn, localizeToken = "assessment.ks.test.cut.off.txt")
	private GenericSyntheticColumn wideKsTestCutOff = null;

	@RomInfo(group = "relativeImportance", purpose = "label", romType = RomType.SyntheticStringColumn, localizeToken = "relative.importance.label.txt")
	private GenericSyntheticColumn outputRelativeImportanceLabel = null;
	@RomInfo(group = "relativeImportance", purpose = "importance", portableFormat = "COMMA20.4", romType = RomType.SyntheticQuantitativeDoubleColumn, localizeToken = "relative.importance.importance.txt")
	private GenericSyntheticColumn outputRelativeImportanceImportance = null;
	@RomInfo(group = "relativeImportance", purpose = "standardDeviation", portableFormat = "COMMA20.4", romType = RomType.SyntheticQuantitativeDoubleColumn, localizeToken = "relative.importance.std.txt")
	private GenericSyntheticColumn outputRelativeImportanceStandardDeviation = null;
	
	// Result Definitions
	@RomInfo(purpose = "primary", localizeToken = "assessment.primary.txt")
	private ResultDefinition primaryResultDefinition = null;
	@RomInfo(purpose = "lift", localizeToken = "assessment.lift.txt")
	private ResultDefinition liftResultDefinition = null;
	@RomInfo(purpose = "misclassification", localizeToken = "assessment.misclassification.txt")
	private ResultDefinition misclassificationResultDefinition = null;
	@RomInfo(purpose = "roc", localizeToken = "assessment.roc.txt")
	private ResultDefinition rocResultDefinition = null;
	@RomInfo(purpose = "ks", localizeToken = "assessment.ks.txt")
	private ResultDefinition ksResultDefinition = null;
	
	@RomInfo(purpose = "primaryWithTest", localizeToken = "assessment.primary.txt")
	private ResultDefinition withTestPrimaryResultDefinition = null;
	@RomInfo(purpose = "liftWithTest", localizeToken = "assessment.lift.txt")
	private ResultDefinition withTestLiftResultDefinition = null;
	@RomInfo(purpose = "misclassificationWithTest", localizeToken = "assessment.misclassification.txt")
	private ResultDefinition withTestMisclassificationResultDefinition = null;
	@RomInfo(purpose = "rocWithTest", localizeToken = "assessment.roc.txt")
	private ResultDefinition withTestRocResultDefinition = null;
	@RomInfo(purpose = "ksWithTest", localizeToken = "assessment.ks.txt")
	private ResultDefinition withTestKsResultDefinition = null;
	
	@RomInfo(purpose = "validatePrimary", localizeToken = "assessment.validate.primary.txt")
	private ResultDefinition validatePrimaryResultDefinition = null;
	@RomInfo(purpose = "validateLift", localizeToken = "assessment.validate.lift.txt")
	private ResultDefinition validateLiftResultDefinition = null;
	@RomInfo(purpose = "validateMisclassification", localizeToken = "assessment.validate.misclassification.txt")
	private ResultDefinition validateMisclassificationResultDefinition = null;
	@RomInfo(purpose = "validateRoc", localizeToken = "assessment.validate.roc.txt")
	private ResultDefinition validateRocResultDefinition = null;
	@RomInfo(purpose = "validateKs", localizeToken = "assessment.validate.ks.txt")
	private ResultDefinition validateKsResultDefinition = null;
	
	@RomInfo(purpose = "testPrimary", localizeToken = "assessment.test.primary.txt")
	private ResultDefinition testPrimaryResultDefinition = null;
	@RomInfo(purpose = "testLift", localizeToken = "assessment.test.lift.txt")
	private ResultDefinition testLiftResultDefinition = null;
	@RomInfo(purpose = "testMisclassification", localizeToken = "assessment.test.misclassification.txt")
	private ResultDefinition testMisclassificationResultDefinition = null;
	@RomInfo(purpose = "testRoc", localizeToken = "assessment.test.roc.txt")
	private ResultDefinition testRocResultDefinition = null;
	@RomInfo(purpose = "testKs", localizeToken = "assessment.test.ks.txt")
	private ResultDefinition testKsResultDefinition = null;
	
	@RomInfo(purpose = "widePrimary", localizeToken = "assessment.primary.txt")
	private ResultDefinition widePrimaryResultDefinition = null;
	@RomInfo(purpose = "wideLift", localizeToken = "assessment.lift.txt")
	private ResultDefinition wideLiftResultDefinition = null;
	@RomInfo(purpose = "wideMisclassification", localizeToken = "assessment.misclassification.txt")
	private ResultDefinition wideMisclassificationResultDefinition = null;
	@RomInfo(purpose = "wideRoc", localizeToken = "assessment.roc.txt")
	private ResultDefinition wideRocResultDefinition = null;	
	@RomInfo(purpose = "wideKs", localizeToken = "assessment.ks.txt")
	private ResultDefinition wideKsResultDefinition = null;
	
	@RomInfo(purpose = "fitStatistics", localizeToken = "assessment.fit.statistics.txt")
	private ResultDefinition fitStatsResultDefinition = null;
	@RomInfo(purpose = "fitStatisticsTall", localizeToken = "assessment.fit.statistics.txt")
	private ResultDefinition fitStatsTallResultDefinition = null;
	
	@RomInfo(purpose = "relativeImportance", localizeToken = "relative.importance.txt")
	private ResultDefinition relativeImportanceResultDefinition = null;

	
}
