package com.ralnoro.bidata.query.assessment;

import com.ralnoro.bidata.query.AbstractProceduralQueryDefinition;
import com.ralnoro.bidata.query.RomInfo;
import com.ralnoro.bidata.query.procedural.GenericSyntheticColumn;

public class AssessmentDefinition extends AbstractProceduralQueryDefinition
{

   @RomInfo(group = "fitStatistics", romType = RomInfo.RomType.SyntheticStringColumn,
         purpose = "misclassificationEventlessLabel",
         localizeToken = "regression.selected.stat.value.misclassificationEventless.txt")
   private GenericSyntheticColumn misclassificationEventlessLabel = null;

   @RomInfo(group = "fitStatistics", romType = RomInfo.RomType.SyntheticStringColumn, purpose = "validateAseLabel", localizeToken = "regression.selected.stat.value.validateAse.txt")
   private GenericSyntheticColumn validateAseLabel = null;

   @RomInfo(group = "fitStatistics", romType = RomInfo.RomType.SyntheticStringColumn, purpose = "validateAseWeightedLabel", localizeToken = "regression.selected.stat.value.validateAseWeighted.txt")
   private GenericSyntheticColumn validateAseWeightedLabel = null;

   @RomInfo(group = "fitStatistics", romType = RomInfo.RomType.SyntheticStringColumn, purpose = "validateKsLabel", localizeToken = "regression.selected.stat.value.validateKs.txt")
   private GenericSyntheticColumn validateKsLabel = null;

   @RomInfo(group = "fitStatistics", romType = RomInfo.RomType.SyntheticStringColumn, purpose = "validateMisclassificationLabel", localizeToken = "regression.selected.stat.value.validateMisclassification.txt")
   private GenericSyntheticColumn validateMisclassificationLabel = null;

   @RomInfo(group = "fitStatistics", romType = RomInfo.RomType.SyntheticStringColumn, purpose = "validateMisclassificationEventlessLabel", localizeToken = "regression.selected.stat.value.validateMisclassificationEventless.txt")
   private GenericSyntheticColumn validateMisclassificationEventlessLabel = null;

   @RomInfo(group = "fitStatistics", romType = RomInfo.RomType.SyntheticStringColumn, purpose = "testAseLabel", localizeToken = "regression.selected.stat.value.testAse.txt")
   private GenericSyntheticColumn testAseLabel = null;

   @RomInfo(group = "fitStatistics", romType = RomInfo.RomType.SyntheticStringColumn, purpose = "testAseWeightedLabel", localizeToken = "regression.selected.stat.value.testAseWeighted.txt")
   private GenericSyntheticColumn testAseWeightedLabel = null;

   @RomInfo(group = "fitStatistics", romType = RomInfo.RomType.SyntheticStringColumn, purpose = "testKsLabel", localizeToken = "regression.selected.stat.value.testKs.txt")
   private GenericSyntheticColumn testKsLabel = null;

   @RomInfo(group = "fitStatistics", romType = RomInfo.RomType.SyntheticStringColumn, purpose = "testMisclassificationLabel", localizeToken = "regression.selected.stat.value.testMisclassification.txt")
   private GenericSyntheticColumn testMisclassificationLabel = null;

   @RomInfo(group = "fitStatistics", romType = RomInfo.RomType.SyntheticStringColumn, purpose = "testMisclassificationEventlessLabel", localizeToken = "regression.selected.stat.value.testMisclassificationEventless.txt")
   private GenericSyntheticColumn testMisclassificationEventlessLabel = null;

   @RomInfo(group = "fitStatistics", romType = RomInfo.RomType.SyntheticStringColumn, purpose = "gcvLabel", localizeToken = "regression.selected.stat.value.gcv.txt")
   private GenericSyntheticColumn gcvLabel = null;

   @RomInfo(group = "fitStatistics", romType = RomInfo.RomType.SyntheticStringColumn, purpose = "gacvLabel", localizeToken = "regression.selected.stat.value.gacv.txt")
   private GenericSyntheticColumn gacvLabel = null;

   @RomInfo(group = "fitStatistics", romType = RomInfo.RomType.SyntheticStringColumn, purpose = "ubreLabel", localizeToken = "regression.selected.stat.value.ubre.txt")
   private GenericSyntheticColumn ubreLabel = null;

   @RomInfo(group = "fitStatistics", romType = RomInfo.RomType.SyntheticStringColumn, purpose = "meanSquaredError", localizeToken = "assessment.fit.statistics.mean.squared.error.txt")
   private GenericSyntheticColumn meanSquaredError = null;

   @RomInfo(group = "fitStatistics", romType = RomInfo.RomType.SyntheticStringColumn, purpose = "misclassificationRate", localizeToken = "assessment.fit.statistics.misclassification.rate.txt")
   private GenericSyntheticColumn misclassificationRate = null;

   @RomInfo(group = "fitStatistics", romType = RomInfo.RomType.SyntheticStringColumn, purpose = "meanSquaredErrorValidate", localizeToken = "assessment.fit.statistics.mean.squared.error.validate.txt")
   private GenericSyntheticColumn meanSquaredErrorValidate = null;

   @RomInfo(group = "fitStatistics", romType = RomInfo.RomType.SyntheticStringColumn, purpose = "misclassificationRateValidate", localizeToken = "assessment.fit.statistics.misclassification.rate.validate.txt")
   private GenericSyntheticColumn misclassificationRateValidate = null;

   @RomInfo(group = "fitStatistics", romType = RomInfo.RomType.SyntheticStringColumn, purpose = "meanSquaredErrorTest", localizeToken = "assessment.fit.statistics.mean.squared.error.test.txt")
   private GenericSyntheticColumn meanSquaredErrorTest = null;

   @RomInfo(group = "fitStatistics", romType = RomInfo.RomType.SyntheticStringColumn, purpose = "misclassificationRateTest", localizeToken = "assessment.fit.statistics.misclassification.rate.test.txt")
   private GenericSyntheticColumn misclassificationRateTest = null;

   @RomInfo(group = "fitStatistics", romType = RomInfo.RomType.SyntheticStringColumn, purpose = "countUsedValidate", localizeToken = "assessment.fit.statistics.count.used.validate.txt")
   private GenericSyntheticColumn countUsedValidate = null;

   @RomInfo(group = "fitStatistics", romType = RomInfo.RomType.SyntheticStringColumn, purpose = "countUnusedValidate", localizeToken = "assessment.fit.statistics.count.unused.validate.txt")
   private GenericSyntheticColumn countUnusedValidate = null;

   @RomInfo(group = "fitStatistics", romType = RomInfo.RomType.SyntheticStringColumn, purpose = "countUsedTrain", localizeToken = "assessment.fit.statistics.count.used.train.txt")
   private GenericSyntheticColumn countUsedTrain = null;

   @RomInfo(group = "fitStatistics", romType = RomInfo.RomType.SyntheticStringColumn, purpose = "countUnusedTrain", localizeToken = "assessment.fit.statistics.count.unused.train.txt")
   private GenericSyntheticColumn countUnusedTrain = null;

   @RomInfo(group = "fitStatistics", romType = RomInfo.RomType.SyntheticStringColumn, purpose = "countUsedTest", localizeToken = "assessment.fit.statistics.count.used.test.txt")
   private GenericSyntheticColumn countUsedTest = null;

   @RomInfo(group = "fitStatistics", romType = RomInfo.RomType.SyntheticStringColumn, purpose = "countUnusedTest", localizeToken = "assessment.fit.statistics.count.unused.test.txt")
   private GenericSyntheticColumn countUnusedTest = null;

   @RomInfo(group = "fitStatisticsTall", romType = RomInfo.RomType.SyntheticStringColumn, purpose = "partition", localizeToken = "assessment.partition.txt")
   private GenericSyntheticColumn tallPartition = null;

   @RomInfo(group = "fitStatisticsTall", romType = RomInfo.RomType.SyntheticQuantitativeDoubleColumn, purpose = "countUsed", portableFormat = "COMMA12.0", localizeToken = "assessment.fit.statistics.count.used.txt")
   private GenericSyntheticColumn tallCountUsed = null;

   @RomInfo(group = "fitStatisticsTall", romType = RomInfo.RomType.SyntheticQuantitativeDoubleColumn, purpose = "countUnused", portableFormat = "COMMA12.0", localizeToken = "assessment.fit.statistics.count.unused.txt")
   private GenericSyntheticColumn tallCountUnused = null;

   @RomInfo(group = "fitStatisticsTall", romType = RomInfo.RomType.SyntheticQuantitativeDoubleColumn, purpose = "mse", portableFormat = "COMMA20.4", localizeToken = "regression.selected.stat.value.mse.txt")
   private GenericSyntheticColumn tallMse = null;

   @RomInfo(group = "fitStatisticsTall", romType = RomInfo.RomType.SyntheticQuantitativeDoubleColumn, purpose = "rootMse", portableFormat = "COMMA20.4", localizeToken = "regression.selected.stat.value.rootMse.txt")
   private GenericSyntheticColumn tallRootMse = null;

   @RomInfo(group = "fitStatisticsTall", romType = RomInfo.RomType.SyntheticQuantitativeDoubleColumn, purpose = "fValue", portableFormat = "COMMA20.2", localizeToken = "regression.selected.stat.value.fValue.txt")
   private GenericSyntheticColumn tallFValue = null;

   @RomInfo(group = "fitStatisticsTall", romType = RomInfo.RomType.SyntheticQuantitativeDoubleColumn, purpose = "probF", portableFormat = "NLPVALUE14.5", localizeToken = "regression.selected.stat.value.probF.txt")
   private GenericSyntheticColumn tallProbF = null;

   @RomInfo(group = "fitStatisticsTall", romType = RomInfo.RomType.SyntheticQuantitativeDoubleColumn, purpose = "rSquare", portableFormat = "COMMA20.4", localizeToken = "regression.selected.stat.value.rSquare.txt")
   private GenericSyntheticColumn tallRSquare = null;

   @RomInfo(group = "fitStatisticsTall", romType = RomInfo.RomType.SyntheticQuantitativeDoubleColumn, purpose = "adjustedRSquare", portableFormat = "BEST8.", localizeToken = "regression.selected.stat.value.adjustedRSquare.txt")
   private GenericSyntheticColumn tallAdjustedRSquare = null;

   @RomInfo(group = "fitStatisticsTall", romType = RomInfo.RomType.SyntheticQuantitativeDoubleColumn, purpose = "aic", portableFormat = "COMMA20.2", localizeToken = "regression.selected.stat.value.aic.txt")
   private GenericSyntheticColumn tallAic = null;

   @RomInfo(group = "fitStatisticsTall", romType = RomInfo.RomType.SyntheticQuantitativeDoubleColumn, purpose = "aicc", portableFormat = "COMMA20.2", localizeToken = "regression.selected.stat.value.aicc.txt")
   private GenericSyntheticColumn tallAicc = null;

   @RomInfo(group = "fitStatisticsTall", romType = RomInfo.RomType.SyntheticQuantitativeDoubleColumn, purpose = "sbc", portableFormat = "COMMA20.2", localizeToken = "regression.selected.stat.value.sbc.txt")
   private GenericSyntheticColumn tallSbc = null;

   @RomInfo(group = "fitStatisticsTall", romType = RomInfo.RomType.SyntheticQuantitativeDoubleColumn, purpose = "sse", portableFormat = "COMMA20.4", localizeToken = "regression.selected.stat.value.sse.txt")
   private GenericSyntheticColumn tallSse = null;

   @RomInfo(group = "fitStatisticsTall", romType = RomInfo.RomType.SyntheticQuantitativeDoubleColumn, purpose = "ase", portableFormat = "COMMA20.4", localizeToken = "regression.selected.stat.value.ase.txt")
   private GenericSyntheticColumn tallAse = null;

   @RomInfo(group = "fitStatisticsTall", romType = RomInfo.RomType.SyntheticQuantitativeDoubleColumn, purpose = "sseWeighted", portableFormat = "COMMA20.4", localizeToken = "regression.selected.stat.value.sseWeighted.txt")
   private GenericSyntheticColumn tallSseWeighted = null;

   @RomInfo(group = "fitStatisticsTall", romType = RomInfo.RomType.SyntheticQuantitativeDoubleColumn, purpose = "aseWeighted", portableFormat = "COMMA20.4", localizeToken = "regression.selected.stat.value.aseWeighted.txt")
   private GenericSyntheticColumn tallAseWeighted = null;

   @RomInfo(group = "fitStatisticsTall", romType = RomInfo.RomType.SyntheticQuantitativeDoubleColumn, purpose = "neg2LogLikelihood", portableFormat = "COMMA20.4", localizeToken = "regression.selected.stat.value.neg2LogLikelihood.txt")
   private GenericSyntheticColumn tallNeg2LogLikelihood = null;

   @RomInfo(group = "fitStatisticsTall", romType = RomInfo.RomType.SyntheticQuantitativeDoubleColumn, purpose = "bic", portableFormat = "COMMA20.2", localizeToken = "regression.selected.stat.value.bic.txt")
   private GenericSyntheticColumn tallBic = null;

   @RomInfo(group = "fitStatisticsTall", romType = RomInfo.RomType.SyntheticQuantitativeDoubleColumn, purpose = "maxRescaledRSquare", portableFormat = "COMMA20.4", localizeToken = "regression.selected.stat.value.maxRescaledRSquare.txt")
   private GenericSyntheticColumn tallMaxRescaledRSquare = null;

   @RomInfo(group = "fitStatisticsTall", romType = RomInfo.RomType.SyntheticQuantitativeDoubleColumn, purpose = "ks", portableFormat = "COMMA20.4", localizeToken = "regression.selected.stat.value.ks.txt")
   private GenericSyntheticColumn tallKs = null;

   @RomInfo(group = "fitStatisticsTall", romType = RomInfo.RomType.SyntheticQuantitativeDoubleColumn, purpose = "misclassification", portableFormat = "COMMA20.4", localizeToken = "regression.selected.stat.value.misclassification.txt")
   private GenericSyntheticColumn tallMisclassification = null;

   @RomInfo(group = "fitStatisticsTall", romType = RomInfo.RomType.SyntheticQuantitativeDoubleColumn, purpose = "misclassificationEventless", portableFormat = "COMMA20.4", localizeToken = "regression.selected.stat.value.misclassificationEventless.txt")
   private GenericSyntheticColumn tallMisclassificationEventless = null;

   @RomInfo(group = "fitStatisticsTall", romType = RomInfo.RomType.SyntheticQuantitativeDoubleColumn, purpose = "gcv", portableFormat = "COMMA20.4", localizeToken = "regression.selected.stat.value.gcv.txt")
   private GenericSyntheticColumn tallGcv = null;

   @RomInfo(group = "fitStatisticsTall", romType = RomInfo.RomType.SyntheticQuantitativeDoubleColumn, purpose = "gacv", portableFormat = "COMMA20.4", localizeToken = "regression.selected.stat.value.gacv.txt")
   private GenericSyntheticColumn tallGacv = null;

   @RomInfo(group = "fitStatisticsTall", romType = RomInfo.RomType.SyntheticQuantitativeDoubleColumn, purpose = "ubre", portableFormat = "COMMA20.4", localizeToken = "regression.selected.stat.value.ubre.txt")
   private GenericSyntheticColumn tallUbre = null;

   @RomInfo(group = "fitStatisticsTall", romType = RomInfo.RomType.SyntheticQuantitativeDoubleColumn, purpose = "meanSquaredError", portableFormat = "COMMA20.4", localizeToken = "assessment.fit.statistics.mean.squared.error.txt")
   private GenericSyntheticColumn tallMeanSquaredError = null;

   @RomInfo(group = "fitStatisticsTall", romType = RomInfo.RomType.SyntheticQuantitativeDoubleColumn, purpose = "misclassificationRate", portableFormat = "COMMA20.4", localizeToken = "assessment.fit.statistics.misclassification.rate.txt")
   private GenericSyntheticColumn tallMisclassificationRate = null;

   @RomInfo(group = "misclassification", romType = RomInfo.RomType.SyntheticStringColumn, purpose = "response", localizeToken = "assessment.misclassification.response.txt")
   private GenericSyntheticColumn misclassificationResponse = null;

   @RomInfo(group = "misclassification", romType = RomInfo.RomType.SyntheticStringColumn, purpose = "event", localizeToken = "assessment.misclassification.event.txt")
   private GenericSyntheticColumn misclassificationEvent = null;

   @RomInfo(group = "misclassification", romType = RomInfo.RomType.SyntheticStringColumn, purpose = "value", localizeToken = "assessment.misclassification.value.txt")
   private GenericSyntheticColumn misclassificationValue = null;

   @RomInfo(group = "misclassification", romType = RomInfo.RomType.SyntheticQuantitativeDoubleColumn, purpose = "frequency", portableFormat = "COMMA20.", localizeToken = "assessment.misclassification.frequency.txt")
   private GenericSyntheticColumn misclassificationFrequency = null;

   @RomInfo(group = "misclassification", romType = RomInfo.RomType.SyntheticStringColumn, purpose = "partition", localizeToken = "assessment.partition.txt")
   private GenericSyntheticColumn misclassificationPartition = null;

   @RomInfo(group = "misclassificationWithTest", romType = RomInfo.RomType.SyntheticStringColumn, purpose = "response", localizeToken = "assessment.misclassification.response.txt")
   private GenericSyntheticColumn withTestMisclassificationResponse = null;

   @RomInfo(group = "misclassificationWithTest", romType = RomInfo.RomType.SyntheticStringColumn, purpose = "event", localizeToken = "assessment.misclassification.event.txt")
   private GenericSyntheticColumn withTestMisclassificationEvent = null;

   @RomInfo(group = "misclassificationWithTest", romType = RomInfo.RomType.SyntheticStringColumn, purpose = "value", localizeToken = "assessment.misclassification.value.txt")
   private GenericSyntheticColumn withTestMisclassificationValue = null;

   @RomInfo(group = "misclassificationWithTest", romType = RomInfo.RomType.SyntheticQuantitativeDoubleColumn, purpose = "frequency", portableFormat = "COMMA20.", localizeToken = "assessment.misclassification.frequency.txt")
   private GenericSyntheticColumn withTestMisclassificationFrequency = null;

   @RomInfo(group = "misclassificationWithTest", romType = RomInfo.RomType.SyntheticStringColumn, purpose = "partition", localizeToken = "assessment.partition.txt")
   private GenericSyntheticColumn withTestMisclassificationPartition = null;

   @RomInfo(group = "validateMisclassification", romType = RomInfo.RomType.SyntheticStringColumn, purpose = "response", localizeToken = "assessment.misclassification.response.txt")
   private GenericSyntheticColumn validateMisclassificationResponse = null;

   @RomInfo(group = "validateMisclassification", romType = RomInfo.RomType.SyntheticStringColumn, purpose = "event", localizeToken = "assessment.misclassification.event.txt")
   private GenericSyntheticColumn validateMisclassificationEvent = null;

   @RomInfo(group = "validateMisclassification", romType = RomInfo.RomType.SyntheticStringColumn, purpose = "value", localizeToken = "assessment.misclassification.value.txt")
   private GenericSyntheticColumn validateMisclassificationValue = null;

   @RomInfo(group = "validateMisclassification", romType = RomInfo.RomType.SyntheticQuantitativeDoubleColumn, purpose = "frequency", portableFormat = "COMMA20.", localizeToken = "assessment.misclassification.validate.frequency.txt")
   private GenericSyntheticColumn validateMisclassificationFrequency = null;

   @RomInfo(group = "testMisclassification", romType = RomInfo.RomType.SyntheticStringColumn, purpose = "response", localizeToken = "assessment.misclassification.response.txt")
   private GenericSyntheticColumn testMisclassificationResponse = null;

   @RomInfo(group = "testMisclassification", romType = RomInfo.RomType.SyntheticStringColumn, purpose = "event", localizeToken = "assessment.misclassification.event.txt")
   private GenericSyntheticColumn testMisclassificationEvent = null;

   @RomInfo(group = "testMisclassification", romType = RomInfo.RomType.SyntheticStringColumn, purpose = "value", localizeToken = "assessment.misclassification.value.txt")
   private GenericSyntheticColumn testMisclassificationValue = null;

   @RomInfo(group = "testMisclassification", romType = RomInfo.RomType.SyntheticQuantitativeDoubleColumn, purpose = "frequency", portableFormat = "COMMA20.", localizeToken = "assessment.misclassification.test.frequency.txt")
   private GenericSyntheticColumn testMisclassificationFrequency = null;

   @RomInfo(group = "wideMisclassification", romType = RomInfo.RomType.SyntheticStringColumn, purpose = "response", localizeToken = "assessment.misclassification.response.txt")
   private GenericSyntheticColumn wideMisclassificationResponse = null;

   @RomInfo(group = "wideMisclassification", romType = RomInfo.RomType.SyntheticStringColumn, purpose = "event", localizeToken = "assessment.misclassification.event.txt")
   private GenericSyntheticColumn wideMisclassificationEvent = null;

   @RomInfo(group = "wideMisclassification", romType = RomInfo.RomType.SyntheticStringColumn, purpose = "value", localizeToken = "assessment.misclassification.value.txt")
   private GenericSyntheticColumn wideMisclassificationValue = null;

   @RomInfo(group = "wideMisclassification", romType = RomInfo.RomType.SyntheticQuantitativeDoubleColumn, purpose = "frequency", portableFormat = "COMMA20.", localizeToken = "assessment.misclassification.train.frequency.txt")
   private GenericSyntheticColumn wideMisclassificationFrequency = null;

   @RomInfo(group = "wideMisclassification", romType = RomInfo.RomType.SyntheticQuantitativeDoubleColumn, purpose = "validateFrequency", portableFormat = "COMMA20.", localizeToken = "assessment.misclassification.validate.frequency.txt")
   private GenericSyntheticColumn wideMisclassificationValidateFrequency = null;

   @RomInfo(group = "wideMisclassification", romType = RomInfo.RomType.SyntheticQuantitativeDoubleColumn, purpose = "testFrequency", portableFormat = "COMMA20.", localizeToken = "assessment.misclassification.test.frequency.txt")
   private GenericSyntheticColumn wideMisclassificationTestFrequency = null;
}
