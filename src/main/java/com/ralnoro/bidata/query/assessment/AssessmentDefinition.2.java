package com.ralnoro.bidata.query.assessment;

import com.ralnoro.bidata.query.AbstractProceduralQueryDefinition;
import com.ralnoro.bidata.query.RomInfo;
import com.ralnoro.bidata.query.RomPresentationInfo;
import com.ralnoro.bidata.query.procedural.GenericSyntheticColumn;

public class AssessmentDefinition extends AbstractProceduralQueryDefinition {
	
	/**
	 * Lift Chart - test - best
	 */
	@RomInfo(localizeToken = "assessment.lift.best.txt",
			group = "testLift",
			purpose = "liftBest",
			romType = RomInfo.RomType.SyntheticQuantitativeDoubleColumn,
			portableFormat="F10.4")
	private GenericSyntheticColumn testLiftLiftBest = null;
	
	/**
	 * Lift Chart - test - cumulative - actual
	 */
	@RomInfo(localizeToken = "assessment.lift.model.txt",
			group = "testLift",
			purpose = "cumulativeLift",
			romType = RomInfo.RomType.SyntheticQuantitativeDoubleColumn,
			romPresentationInfo = @RomPresentationInfo( localizeToken = "assessment.lift.cumulative.model.txt", mode="modeTable" ),
			portableFormat="F10.4")
	private GenericSyntheticColumn testLiftCumulativeLift = null;

	/**
	 * Lift Chart - test - cumulative - best
	 */
	@RomInfo(localizeToken = "assessment.lift.best.txt",
			group = "testLift",
			purpose = "cumulativeLiftBest",
			romType = RomInfo.RomType.SyntheticQuantitativeDoubleColumn,
			romPresentationInfo = @RomPresentationInfo( localizeToken = "assessment.lift.cumulative.best.txt", mode="modeTable" ),
			portableFormat="F10.4"
			)
	private GenericSyntheticColumn testLiftCumulativeLiftBest = null;

	/**
	 * Lift Table - train
	 */
	@RomInfo(group = "wideLift",
			localizeToken = "assessment.lift.percentile.txt",
			purpose = "percentile",
			romType = RomInfo.RomType.SyntheticQuantitativeDoubleColumn,
			portableFormat="F10.2")
	private GenericSyntheticColumn wideLiftPercentile = null;
	
	@RomInfo(group = "wideLift",
			localizeToken = "assessment.lift.train.observation.count.txt",
			purpose = "observationCount",
			romType = RomInfo.RomType.SyntheticQuantitativeDoubleColumn,
			portableFormat="F10.0")
	private GenericSyntheticColumn wideLiftObservationCount = null;
	
	@RomInfo(group = "wideLift",
			localizeToken = "assessment.lift.train.event.count.txt",
			purpose = "eventCount",
			romType = RomInfo.RomType.SyntheticQuantitativeDoubleColumn,
			portableFormat="F10.0")
	private GenericSyntheticColumn wideLiftEventCount = null;
	
	@RomInfo(group = "wideLift",
			localizeToken = "assessment.wide.lift.train.model.txt",
			purpose = "lift",
			romType = RomInfo.RomType.SyntheticQuantitativeDoubleColumn,
			portableFormat="F10.4")
	private GenericSyntheticColumn wideLiftLift = null;

	@RomInfo(group = "wideLift",
			localizeToken = "assessment.wide.lift.train.best.txt",
			purpose = "liftBest",
			romType = RomInfo.RomType.SyntheticQuantitativeDoubleColumn,
			portableFormat="F10.4")
	private GenericSyntheticColumn wideLiftLiftBest = null;

	@RomInfo(group = "wideLift",
			localizeToken = "assessment.wide.lift.cumulative.train.model.txt",
			purpose = "cumulativeLift",
			romType = RomInfo.RomType.SyntheticQuantitativeDoubleColumn,
			portableFormat="F10.4")
	private GenericSyntheticColumn wideLiftCumulativeLift = null;

	@RomInfo(group = "wideLift",
			localizeToken = "assessment.wide.lift.cumulative.train.best.txt",
			purpose = "cumulativeLiftBest",
			romType = RomInfo.RomType.SyntheticQuantitativeDoubleColumn,
			portableFormat="F10.4")
	private GenericSyntheticColumn wideLiftCumulativeLiftBest = null;

	/**
	 * Lift Table - validate
	 */
	@RomInfo(group = "wideLift",
			localizeToken = "assessment.lift.validate.observation.count.txt",
			purpose = "validateObservationCount",
			romType = RomInfo.RomType.SyntheticQuantitativeDoubleColumn,
			portableFormat="F10.0")
	private GenericSyntheticColumn wideLiftValidateObservationCount = null;

	@RomInfo(group = "wideLift",
			localizeToken = "assessment.lift.validate.event.count.txt",
			purpose = "validateEventCount",
			romType = RomInfo.RomType.SyntheticQuantitativeDoubleColumn,
			portableFormat="F10.0")
	private GenericSyntheticColumn wideLiftValidateEventCount = null;
	
	@RomInfo(group = "wideLift",
			localizeToken = "assessment.wide.lift.validate.model.txt",
			purpose = "validateLift",
			romType = RomInfo.RomType.SyntheticQuantitativeDoubleColumn,
			portableFormat="F10.4")
	private GenericSyntheticColumn wideLiftValidateLift = null;

	@RomInfo(group = "wideLift",
			localizeToken = "assessment.wide.lift.validate.best.txt",
			purpose = "validateLiftBest",
			romType = RomInfo.RomType.SyntheticQuantitativeDoubleColumn,
			portableFormat="F10.4")
	private GenericSyntheticColumn wideLiftValidateLiftBest = null;

	@RomInfo(group = "wideLift",
			localizeToken = "assessment.wide.lift.cumulative.validate.model.txt",
			purpose = "validateCumulativeLift",
			romType = RomInfo.RomType.SyntheticQuantitativeDoubleColumn,
			portableFormat="F10.4")
	private GenericSyntheticColumn wideLiftValidateCumulativeLift = null;

	@RomInfo(group = "wideLift",
			localizeToken = "assessment.wide.lift.cumulative.validate.best.txt",
			purpose = "validateCumulativeLiftBest",
			romType = RomInfo.RomType.SyntheticQuantitativeDoubleColumn,
			portableFormat="F10.4")
	private GenericSyntheticColumn wideLiftValidateCumulativeLiftBest = null;

	/**
	 * Lift Table - test
	 */
	@RomInfo(group = "wideLift",
			localizeToken = "assessment.lift.test.observation.count.txt",
			purpose = "testObservationCount",
			romType = RomInfo.RomType.SyntheticQuantitativeDoubleColumn,
			portableFormat="F10.0")
	private GenericSyntheticColumn wideLiftTestObservationCount = null;
	
	@RomInfo(group = "wideLift",
			localizeToken = "assessment.lift.test.event.count.txt",
			purpose = "testEventCount",
			romType = RomInfo.RomType.SyntheticQuantitativeDoubleColumn,
			portableFormat="F10.0")
	private GenericSyntheticColumn wideLiftTestEventCount = null;
	
	@RomInfo(group = "wideLift",
			localizeToken = "assessment.wide.lift.test.model.txt",
			purpose = "testLift",
			romType = RomInfo.RomType.SyntheticQuantitativeDoubleColumn,
			portableFormat="F10.4")
	private GenericSyntheticColumn wideLiftTestLift = null;

	@RomInfo(group = "wideLift",
			localizeToken = "assessment.wide.lift.test.best.txt",
			purpose = "testLiftBest",
			romType = RomInfo.RomType.SyntheticQuantitativeDoubleColumn,
			portableFormat="F10.4")
	private GenericSyntheticColumn wideLiftTestLiftBest = null;

	@RomInfo(group = "wideLift",
			localizeToken = "assessment.wide.lift.cumulative.test.model.txt",
			purpose = "testCumulativeLift",
			romType = RomInfo.RomType.SyntheticQuantitativeDoubleColumn,
			portableFormat="F10.4")
	private GenericSyntheticColumn wideLiftTestCumulativeLift = null;

	@RomInfo(group = "wideLift",
			localizeToken = "assessment.wide.lift.cumulative.test.best.txt",
			purpose = "testCumulativeLiftBest",
			romType = RomInfo.RomType.SyntheticQuantitativeDoubleColumn,
			portableFormat="F10.4")
	private GenericSyntheticColumn wideLiftTestCumulativeLiftBest = null;

	/**
	 * Fit Statistics
	 */
	@RomInfo(group = "fitStatistics",
			localizeToken = "assessment.fit.statistics.dependent.variable.txt",
			purpose = "dependentVariableLabel",
			romType = RomInfo.RomType.SyntheticStringColumn)
	private GenericSyntheticColumn dependentVariableLabel = null;
	
	@RomInfo(group = "fitStatistics",
			localizeToken = "assessment.fit.statistics.count.used.txt",
			purpose = "countUsed",
			romType = RomInfo.RomType.SyntheticStringColumn)
	private GenericSyntheticColumn countUsed = null;
	
	@RomInfo(group = "fitStatistics",
			localizeToken = "assessment.fit.statistics.count.unused.txt",
			purpose = "countUnused",
			romType = RomInfo.RomType.SyntheticStringColumn)
	private GenericSyntheticColumn countUnused = null;
	
	@RomInfo(group = "fitStatistics",
			localizeToken = "assessment.fit.statistics.count.used.txt",
			purpose = "countUsedLabel",
			romType = RomInfo.RomType.SyntheticStringColumn)
	private GenericSyntheticColumn countUsedLabel = null;
	
	@RomInfo(group = "fitStatistics",
			localizeToken = "assessment.fit.statistics.count.unused.txt",
			purpose = "countUnusedLabel",
			romType = RomInfo.RomType.SyntheticStringColumn)
	private GenericSyntheticColumn countUnusedLabel = null;
	
	@RomInfo(group = "fitStatistics",
			localizeToken = "assessment.fit.statistics.event.label.fmt.txt",
			purpose = "eventLabel",
			romType = RomInfo.RomType.SyntheticStringColumn)
	private GenericSyntheticColumn eventLabel = null;
	
	@RomInfo(group = "fitStatistics",
			localizeToken = "assessment.fit.statistics.event.string.txt",
			purpose = "eventString",
			romType = RomInfo.RomType.SyntheticStringColumn)
	private GenericSyntheticColumn eventString = null;
	
	@RomInfo(group = "fitStatistics",
			localizeToken = "regression.selected.stat.value.mse.txt",
			purpose = "mse",
			romType = RomInfo.RomType.SyntheticStringColumn)
	private GenericSyntheticColumn mse = null;
	
	@RomInfo(group = "fitStatistics",
			localizeToken = "regression.selected.stat.value.rootMse.txt",
			purpose = "rootMse",
			romType = RomInfo.RomType.SyntheticStringColumn)
	private GenericSyntheticColumn rootMse = null;
	
	@RomInfo(group = "fitStatistics",
			localizeToken = "regression.selected.stat.value.fValue.txt",
			purpose = "fValue",
			romType = RomInfo.RomType.SyntheticStringColumn)
	private GenericSyntheticColumn fValue = null;
	
	@RomInfo(group = "fitStatistics",
			localizeToken = "regression.selected.stat.value.probF.txt",
			purpose = "probF",
			romType = RomInfo.RomType.SyntheticStringColumn)
	private GenericSyntheticColumn probF = null;
	
	@RomInfo(group = "fitStatistics",
			localizeToken = "regression.selected.stat.value.rSquare.txt",
			purpose = "rSquare",
			romType = RomInfo.RomType.SyntheticStringColumn)
	private GenericSyntheticColumn rSquare = null;
	
	@RomInfo(group = "fitStatistics",
			localizeToken = "regression.selected.stat.value.adjustedRSquare.txt",
			purpose = "adjustedRSquare",
			romType = RomInfo.RomType.SyntheticStringColumn)
	private GenericSyntheticColumn adjustedRSquare = null;
	
	@RomInfo(group = "fitStatistics",
			localizeToken = "regression.selected.stat.value.aic.txt",
			purpose = "aic",
			romType = RomInfo.RomType.SyntheticStringColumn)
	private GenericSyntheticColumn aic = null;
	
	@RomInfo(group = "fitStatistics",
			localizeToken = "regression.selected.stat.value.aicc.txt",
			purpose = "aicc",
			romType = RomInfo.RomType.SyntheticStringColumn)
	private GenericSyntheticColumn aicc = null;
	
	@RomInfo(group = "fitStatistics",
			localizeToken = "regression.selected.stat.value.sbc.txt",
			purpose = "sbc",
			romType = RomInfo.RomType.SyntheticStringColumn)
	private GenericSyntheticColumn sbc = null;
	
	@RomInfo(group = "fitStatistics",
			localizeToken = "regression.selected.stat.value.sse.txt",
			purpose = "sse",
			romType = RomInfo.RomType.SyntheticStringColumn)
	private GenericSyntheticColumn sse = null;
	
	@RomInfo(group = "fitStatistics",
			localizeToken = "regression.selected.stat.value.ase.txt",
			purpose = "ase",
			romType = RomInfo.RomType.SyntheticStringColumn)
	private GenericSyntheticColumn ase = null;
	
	@RomInfo(group = "fitStatistics",
			localizeToken = "regression.selected.stat.value.sseWeighted.txt",
			purpose = "sseWeighted",
			romType = RomInfo.RomType.SyntheticStringColumn)
	private GenericSyntheticColumn sseWeighted = null;
	
	@RomInfo(group = "fitStatistics",
			localizeToken = "regression.selected.stat.value.aseWeighted.txt",
			purpose = "aseWeighted",
			romType = RomInfo.RomType.SyntheticStringColumn)
	private GenericSyntheticColumn aseWeighted = null;
	
	@RomInfo(group = "fitStatistics",
			localizeToken = "regression.selected.stat.value.neg2LogLikelihood.txt",
			purpose = "neg2LogLikelihood",
			romType = RomInfo.RomType.SyntheticStringColumn)
	private GenericSyntheticColumn neg2LogLikelihood = null;
	
	@RomInfo(group = "fitStatistics",
			localizeToken = "regression.selected.stat.value.bic.txt",
			purpose = "bic",
			romType = RomInfo.RomType.SyntheticStringColumn)
	private GenericSyntheticColumn bic = null;
	
	@RomInfo(group = "fitStatistics",
			localizeToken = "regression.selected.stat.value.maxRescaledRSquare.txt",
			purpose = "maxRescaledRSquare",
			romType = RomInfo.RomType.SyntheticStringColumn)
	private GenericSyntheticColumn maxRescaledRSquare = null;
	
	@RomInfo(group = "fitStatistics",
			localizeToken = "regression.selected.stat.value.ks.txt",
			purpose = "ks",
			romType = RomInfo.RomType.SyntheticStringColumn)
	private GenericSyntheticColumn ks = null;
	
	@RomInfo(group = "fitStatistics",
			localizeToken = "regression.selected.stat.value.misclassification.txt",
			purpose = "misclassification",
			romType = RomInfo.RomType.SyntheticStringColumn)
	private GenericSyntheticColumn misclassification = null;
	
	@RomInfo(group = "fitStatistics",
			localizeToken = "regression.selected.stat.value.misclassificationEventless.txt",
			purpose = "misclassificationEventless",
			romType = RomInfo.RomType.SyntheticStringColumn)
	private GenericSyntheticColumn misclassificationEventless = null;
	
	@RomInfo(group = "fitStatistics",
			localizeToken = "regression.selected.stat.value.validateAse.txt",
			purpose = "validateAse",
			romType = RomInfo.RomType.SyntheticStringColumn)
	private GenericSyntheticColumn validateAse = null;
	
	@RomInfo(group = "fitStatistics",
			localizeToken = "regression.selected.stat.value.validateAseWeighted.txt",
			purpose = "validateAseWeighted",
			romType = RomInfo.RomType.SyntheticStringColumn)
	private GenericSyntheticColumn validateAseWeighted = null;
	
	@RomInfo(group = "fitStatistics",
			localizeToken = "regression.selected.stat.value.validateKs.txt",
			purpose = "validateKs",
			romType = RomInfo.RomType.SyntheticStringColumn)
	private GenericSyntheticColumn validateKs = null;
	
	@RomInfo(group = "fitStatistics",
			localizeToken = "regression.selected.stat.value.validateMisclassification.txt",
			purpose = "validateMisclassification",
			romType = RomInfo.RomType.SyntheticStringColumn)
	private GenericSyntheticColumn validateMisclassification = null;
	
	@RomInfo(group = "fitStatistics",
			localizeToken = "regression.selected.stat.value.validateMisclassificationEventless.txt",
			purpose = "validateMisclassificationEventless",
			romType = RomInfo.RomType.SyntheticStringColumn)
	private GenericSyntheticColumn validateMisclassificationEventless = null;
	
	@RomInfo(group = "fitStatistics",
			localizeToken = "regression.selected.stat.value.testAse.txt",
			purpose = "testAse",
			romType = RomInfo.RomType.SyntheticStringColumn)
	private GenericSyntheticColumn testAse = null;
	
	@RomInfo(group = "fitStatistics",
			localizeToken = "regression.selected.stat.value.testAseWeighted.txt",
			purpose = "testAseWeighted",
			romType = RomInfo.RomType.SyntheticStringColumn)
	private GenericSyntheticColumn testAseWeighted = null;
	
	@RomInfo(group = "fitStatistics",
			localizeToken = "regression.selected.stat.value.testKs.txt",
			purpose = "testKs",
			romType = RomInfo.RomType.SyntheticStringColumn)
	private GenericSyntheticColumn testKs = null;
	
	@RomInfo(group = "fitStatistics",
			localizeToken = "regression.selected.stat.value.testMisclassification.txt",
			purpose = "testMisclassification",
			romType = RomInfo.RomType.SyntheticStringColumn)
	private GenericSyntheticColumn testMisclassification = null;
	
	@RomInfo(group = "fitStatistics",
			localizeToken = "regression.selected.stat.value.testMisclassificationEventless.txt",
			purpose = "testMisclassificationEventless",
			romType = RomInfo.RomType.SyntheticStringColumn)
	private GenericSyntheticColumn testMisclassificationEventless = null;
	
	@RomInfo(group = "fitStatistics",
			localizeToken = "regression.selected.stat.value.gcv.txt",
			purpose = "gcv",
			romType = RomInfo.RomType.SyntheticStringColumn)
	private GenericSyntheticColumn gcv = null;
	
	@RomInfo(group = "fitStatistics",
			localizeToken = "regression.selected.stat.value.gacv.txt",
			purpose = "gacv",
			romType = RomInfo.RomType.SyntheticStringColumn)
	private GenericSyntheticColumn gacv = null;
	
	@RomInfo(group = "fitStatistics",
			localizeToken = "regression.selected.stat.value.ubre.txt",
			purpose = "ubre",
			romType = RomInfo.RomType.SyntheticStringColumn)
	private GenericSyntheticColumn ubre = null;
	
	/**
	 * Fit Statistics - Label Column
	 */
	@RomInfo(group = "fitStatistics",
			localizeToken = "regression.selected.stat.value.mse.txt",
			purpose = "mseLabel",
			romType = RomInfo.RomType.SyntheticStringColumn)
	private GenericSyntheticColumn mseLabel = null;
	
	@RomInfo(group = "fitStatistics",
			localizeToken = "regression.selected.stat.value.rootMse.txt",
			purpose = "rootMseLabel",
			romType = RomInfo.RomType.SyntheticStringColumn)
	private GenericSyntheticColumn rootMseLabel = null;
	
	@RomInfo(group = "fitStatistics",
			localizeToken = "regression.selected.stat.value.fValue.txt",
			purpose = "fValueLabel",
			romType = RomInfo.RomType.SyntheticStringColumn)
	private GenericSyntheticColumn fValueLabel = null;
	
	@RomInfo(group = "fitStatistics",
			localizeToken = "regression.selected.stat.value.probF.txt",
			purpose = "probFLabel",
			romType = RomInfo.RomType.SyntheticStringColumn)
	private GenericSyntheticColumn probFLabel = null;
	
	@RomInfo(group = "fitStatistics",
			localizeToken = "regression.selected.stat.value.rSquare.txt",
			purpose = "rSquareLabel",
			romType = RomInfo.RomType.SyntheticStringColumn)
	private GenericSyntheticColumn rSquareLabel = null;
	
	@RomInfo(group = "fitStatistics",
			localizeToken = "regression.selected.stat.value.adjustedRSquare.txt",
			purpose = "adjustedRSquareLabel",
			romType = RomInfo.RomType.SyntheticStringColumn)
	private GenericSyntheticColumn adjustedRSquareLabel = null;
	
	@RomInfo(group = "fitStatistics",
			localizeToken = "regression.selected.stat.value.aic.txt",
			purpose = "aicLabel",
			romType = RomInfo.RomType.SyntheticStringColumn)
	private GenericSyntheticColumn aicLabel = null;
	
	@RomInfo(group = "fitStatistics",
			localizeToken = "regression.selected.stat.value.aicc.txt",
			purpose = "aiccLabel",
			romType = RomInfo.RomType.SyntheticStringColumn)
	private GenericSyntheticColumn aiccLabel = null;
	
	@RomInfo(group = "fitStatistics",
			localizeToken = "regression.selected.stat.value.sbc.txt",
			purpose = "sbcLabel",
			romType = RomInfo.RomType.SyntheticStringColumn)
	private GenericSyntheticColumn sbcLabel = null;
	
	@RomInfo(group = "fitStatistics",
			localizeToken = "regression.selected.stat.value.sse.txt",
			purpose = "sseLabel",
			romType = RomInfo.RomType.SyntheticStringColumn)
	private GenericSyntheticColumn sseLabel = null;
	
	@RomInfo(group = "fitStatistics",
			localizeToken = "regression.selected.stat.value.ase.txt",
			purpose = "aseLabel",
			romType = RomInfo.RomType.SyntheticStringColumn)
	private GenericSyntheticColumn aseLabel = null;
	
	@RomInfo(group = "fitStatistics",
			localizeToken = "regression.selected.stat.value.sseWeighted.txt",
			purpose = "sseWeightedLabel",
			romType = RomInfo.RomType.SyntheticStringColumn)
	private GenericSyntheticColumn sseWeightedLabel = null;
	
	@RomInfo(group = "fitStatistics",
			localizeToken = "regression.selected.stat.value.aseWeighted.txt",
			purpose = "aseWeightedLabel",
			romType = RomInfo.RomType.SyntheticStringColumn)
	private GenericSyntheticColumn aseWeightedLabel = null;
	
	@RomInfo(group = "fitStatistics",
			localizeToken = "regression.selected.stat.value.neg2LogLikelihood.txt",
			purpose = "neg2LogLikelihoodLabel",
			romType = RomInfo.RomType.SyntheticStringColumn)
	private GenericSyntheticColumn neg2LogLikelihoodLabel = null;
	
	@RomInfo(group = "fitStatistics",
			localizeToken = "regression.selected.stat.value.bic.txt",
			purpose = "bicLabel",
			romType = RomInfo.RomType.SyntheticStringColumn)
	private GenericSyntheticColumn bicLabel = null;
	
	@RomInfo(group = "fitStatistics",
			localizeToken = "regression.selected.stat.value.maxRescaledRSquare.txt",
			purpose = "maxRescaledRSquareLabel",
			romType = RomInfo.RomType.SyntheticStringColumn)
	private GenericSyntheticColumn maxRescaledRSquareLabel = null;
	
	@RomInfo(group = "fitStatistics",
			localizeToken = "regression.selected.stat.value.ks.txt",
			purpose = "ksLabel",
			romType = RomInfo.RomType.SyntheticStringColumn)
	private GenericSyntheticColumn ksLabel = null;
	
	@RomInfo(group = "fitStatistics",
			localizeToken = "regression.selected.stat.value.misclassification.txt",
			purpose = "misclassificationLabel",
			romType = RomInfo.RomType.SyntheticStringColumn)
	private GenericSyntheticColumn misclassificationLabel = null;
}
