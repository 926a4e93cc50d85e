package com.ralnoro.bidata.query.assessment;

import com.ralnoro.bidata.query.AbstractProceduralQueryDefinition;
import com.ralnoro.bidata.query.RomInfo;
import com.ralnoro.bidata.query.linear.GroupingInfo;
import com.ralnoro.bidata.query.procedural.GenericSyntheticColumn;
import com.ralnoro.bidata.query.procedural.ResultDefinition;

public class AssessmentDefinition extends AbstractProceduralQueryDefinition {

  /** Returns the name of the dependent variable
*
*/
  @RomInfo(purpose = "dependentVariable", romType = RomInfo.RomType.Reference, required = true)
  private String dependentVariable = null;

  /** Returns the name of the predicted value variable
*
*/
  @RomInfo(purpose = "predictedVariable", romType = RomInfo.RomType.Reference)
  private String predictedVariable = null;

  /** Returns the name of the predicted response variable
*
*/
  @RomInfo(purpose = "predictedResponseVariable", romType = RomInfo.RomType.Reference)
  private String predictedResponseVariable = null;

  /** Returns the grouping
*
*/
  @RomInfo(classGroupNames = "grouping", classes = GroupingInfo.class)
  private GroupingInfo grouping = null;

  /** Returns the name of the weight variable
*
*/
  @RomInfo(purpose = "weightVariable", romType = RomInfo.RomType.Reference)
  private String weightVariable = null;

  /** Returns the name of the frequency variable
*
*/
  @RomInfo(purpose = "frequencyVariable", romType = RomInfo.RomType.Reference)
  private String frequencyVariable = null;

  /** Returns the name of the offset variable
*
*/
  @RomInfo(purpose = "offsetVariable", romType = RomInfo.RomType.Reference)
  private String offsetVariable = null;

  /** Returns the name of the partition variable
*
*/
  @RomInfo(purpose = "partitionVariable", romType = RomInfo.RomType.Reference)
  private String partitionVariable = null;

  /** Returns the binCount
*
*/
  @RomInfo(purpose = "binCount", min = 5.0, max = 100.0)
  private int binCount = 20;

  /** Returns the threshold
*
*/
  @RomInfo(purpose = "threshold", min = 1e-17, max = 1e-4)
  private double threshold = 1e-6;

  /** Returns the maxIter
*
*/
  @RomInfo(purpose = "maxIterationCount", min = 1, max = 100)
  private int maxIter = 50;

  /** Returns the riStatistic
*
*/
  @RomInfo(purpose = "riStatistic")
  private EnumRIStatistic riStatistic = EnumRIStatistic.chiSquare;

  /** Returns the cutOff
*
*/
  @RomInfo(purpose = "cutOff", min = 0.01, max = 0.99)
  private double cutOff = 0.5;

  /** Returns the event
*
*/
  @RomInfo(purpose = "event")
  private String event = null;

  /** Returns the excludeMissing
 * 
*
*/
  @RomInfo(purpose = "excludeMissing")
  private boolean excludeMissing = true;

  /** Returns the filterModel
 * 
*
*/
  @RomInfo(purpose = "filterModel")
  private EnumFilterModel filterModel = EnumFilterModel.fitModel;

  /** Returns the usesPartition
 * 
*
*/
  @RomInfo(purpose = "usesPartition")
  private boolean usesPartition = false;

  /** Returns the comparisonData
*
*/
  @RomInfo(purpose = "comparisonData", romType = RomInfo.RomType.GeneratedData)
  private String comparisonData = null;

  /** Id of the scored table. */
  private String scoredTableId = null;

  /** Returns the referenceComparisonSelection
 * 
*
*/
  @RomInfo(purpose = "comparisonSelection", romType = RomInfo.RomType.ReferenceData)
  private String referenceComparisonSelection = null;

  /** Returns the referenceModel
 * 
*
*/
  @RomInfo(purpose = "model", romType = RomInfo.RomType.ReferenceData)
  private String referenceModel = null;

  /** Returns the variable values
*
*/
  @RomInfo(group = "primary", purpose = "variable", romType = RomInfo.RomType.SyntheticStringColumn, localizeToken = "assessment.variable.txt")
  private GenericSyntheticColumn outputVariable = null;

  /** Returns the percentile values
*
*/
  @RomInfo(group = "primary", purpose = "percentile", romType = RomInfo.RomType.SyntheticQuantitativeDoubleColumn, localizeToken = "assessment.percentile.txt")
  private GenericSyntheticColumn outputPercentile = null;

  /** Returns the value values
*
*/
  @RomInfo(group = "primary", purpose = "value", romType = RomInfo.RomType.SyntheticQuantitativeDoubleColumn, localizeToken = "assessment.value.txt")
  private GenericSyntheticColumn outputValue = null;

  /** Returns the observationCount values
*
*/
  @RomInfo(group = "primary", purpose = "observationCount", romType = RomInfo.RomType.SyntheticQuantitativeDoubleColumn, localizeToken = "assessment.count.txt")
  private GenericSyntheticColumn outputObservationCount = null;

  /** Returns the predictedMean values
*
*/
  @RomInfo(group = "primary", purpose = "predictedMean", romType = RomInfo.RomType.SyntheticQuantitativeDoubleColumn, localizeToken = "assessment.mean.p.txt")
  private GenericSyntheticColumn outputPredictedMean = null;

  /** Returns the targetMean values
*
*/
  @RomInfo(group = "primary", purpose = "targetMean", romType = RomInfo.RomType.SyntheticQuantitativeDoubleColumn, localizeToken = "assessment.mean.t.txt")
  private GenericSyntheticColumn outputTargetMean = null;

  /** Returns the partition values
*
*/
  @RomInfo(group = "primary", purpose = "partition", romType = RomInfo.RomType.SyntheticStringColumn, localizeToken = "assessment.partition.txt")
  private GenericSyntheticColumn outputPartition = null;

  /** Returns the variable values
*
*/
  @RomInfo(group = "primaryWithTest", purpose = "variable", romType = RomInfo.RomType.SyntheticStringColumn, localizeToken = "assessment.variable.txt")
  private GenericSyntheticColumn withTestOutputVariable = null;

  /** Returns the percentile values
*
*/
  @RomInfo(group = "primaryWithTest", purpose = "percentile", romType = RomInfo.RomType.SyntheticQuantitativeDoubleColumn, localizeToken = "assessment.percentile.txt")
  private GenericSyntheticColumn withTestOutputPercentile = null;

  /** Returns the value values
*
*/
  @RomInfo(group = "primaryWithTest", purpose = "value", romType = RomInfo.RomType.SyntheticQuantitativeDoubleColumn, localizeToken = "assessment.value.txt")
  private GenericSyntheticColumn withTestOutputValue = null;

  /** Returns the primary statistics
*
*/
  @RomInfo(purpose = "primary", localizeToken = "assessment.primary.txt")
  private ResultDefinition primaryResultDefinition = null;

  /** {@inheritDoc} */
  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append("AssessmentDefinition [dependentVariable=");
    builder.append(dependentVariable);
    builder.append(", predictedVariable=");
    builder.append(predictedVariable);
    builder.append(", predictedResponseVariable=");
    builder.append(predictedResponseVariable);
    builder.append(", grouping=");
    builder.append(grouping);
    builder.append(", weightVariable=");
    builder.append(weightVariable);
    builder.append(", frequencyVariable=");
    builder.append(frequencyVariable);
    builder.append(", offsetVariable=");
    builder.append(offsetVariable);
    builder.append(", partitionVariable=");
    builder.append(partitionVariable);
    builder.append(", binCount=");
    builder.append(binCount);
    builder.append(", threshold=");
    builder.append(threshold);
    builder.append(", maxIter=");
    builder.append(maxIter);
    builder.append(", riStatistic=");
    builder.append(riStatistic);
    builder.append(", cutOff=");
    builder.append(cutOff);
    builder.append(", event=");
    builder.append(event);
    builder.append(", excludeMissing=");
    builder.append(excludeMissing);
    builder.append(", filterModel=");
    builder.append(filterModel);
    builder.append(", usesPartition=");
    builder.append(usesPartition);
    builder.append(", comparisonData=");
    builder.append(comparisonData);
    builder.append(", scoredTableId=");
    builder.append(scoredTableId);
    builder.append(", referenceComparisonSelection=");
    builder.append(referenceComparisonSelection);
    builder.append(", referenceModel=");
    builder.append(referenceModel);
    builder.append(", outputVariable=");
    builder.append(outputVariable);
    builder.append(", outputPercentile=");
    builder.append(outputPercentile);
    builder.append(", outputValue=");
    builder.append(outputValue);
    builder.append(", outputObservationCount=");
    builder.append(outputObservationCount);
    builder.append(", outputPredictedMean=");
    builder.append(outputPredictedMean);
    builder.append(", outputTargetMean=");
    builder.append(outputTargetMean);
    builder.append(", outputPartition=");
    builder.append(outputPartition);
    builder.append(", withTestOutputVariable=");
    builder.append(withTestOutputVariable);
    builder.append(", withTestOutputPercentile=");
    builder.append(withTestOutputPercentile);
    builder.append(", withTestOutputValue=");
    builder.append(withTestOutputValue);
    builder.append(", withTestOutputObservationCount=");
    builder.append(withTestOutputObservationCount);
    builder.append(", withTestOutputPredictedMean=");
    builder.append(withTestOutputPredictedMean);
    builder.append(", withTestOutputTargetMean=");
    builder.append(withTestOutputTargetMean);
    builder.append(", withTestOutputPartition=");
    builder.append(withTestOutputPartition);
    builder.append(", validateOutputVariable=");
    builder.append(validateOutputVariable);
    builder.append(", validateOutputPercentile=");
    builder.append(validateOutputPercentile);
    builder.append(", validateOutputValue=");
    builder.append(validateOutputValue);
    builder.append(", validateOutputObservationCount=");
    builder.append(validateOutputObservationCount);
    builder.append(", validateOutputPredictedMean=");
    builder.append(validateOutputPredictedMean);
    builder.append(", validateOutputTargetMean=");
    builder.append(validateOutputTargetMean);
    builder.append(", testOutputVariable=");
    builder.append(testOutputVariable);
    builder.append(", testOutputPercentile=");
    builder.append(testOutputPercentile);
    builder.append(", testOutputValue=");
    builder.append(testOutputValue);
    builder.append(", testOutputObservationCount=");
    builder.append(testOutputObservationCount);
    builder.append(", testOutputPredictedMean=");
    builder.append(testOutputPredictedMean);
    builder.append(", testOutputTargetMean=");
    builder.append(testOutputTargetMean);
    builder.append(", wideOutputVariable=");
    builder.append(wideOutputVariable);
    builder.append(", wideOutputPercentile=");
    builder.append(wideOutputPercentile);
    builder.append(", wideOutputValue=");
    builder.append(wideOutputValue);
    builder.append(", wideOutputObservationCount=");
    builder.append(wideOutputObservationCount);
    builder.append(", wideOutputPredictedMean=");
    builder.append(wideOutputPredictedMean);
    builder.append(", wideOutputTargetMean=");
    builder.append(wideOutputTargetMean);
    builder.append(", wideOutputValidateValue=");
    builder.append(wideOutputValidateValue);
    builder.append(", wideOutputValidateObservationCount=");
    builder.append(wideOutputValidateObservationCount);
    builder.append(", wideOutputValidatePredictedMean=");
    builder.append(wideOutputValidatePredictedMean);
    builder.append(", wideOutputValidateTargetMean=");
    builder.append(wideOutputValidateTargetMean);
    builder.append(", wideOutputTestValue=");
    builder.append(wideOutputTestValue);
    builder.append(", wideOutputTestObservationCount=");
    builder.append(wideOutputTestObservationCount);
    builder.append(", wideOutputTestPredictedMean=");
    builder.append(wideOutputTestPredictedMean);
    builder.append(", wideOutputTestTargetMean=");
    builder.append(wideOutputTestTargetMean);
    builder.append(", liftPercentile=");
    builder.append(liftPercentile);
    builder.append(", liftObservationCount=");
    builder.append(liftObservationCount);
    builder.append(", liftEventCount=");
    builder.append(liftEventCount);
    builder.append(", liftLift=");
    builder.append(liftLift);
    builder.append(", liftLiftBest=");
    builder.append(liftLiftBest);
    builder.append(", liftCumulativeLift=");
    builder.append(liftCumulativeLift);
    builder.append(", liftCumulativeLiftBest=");
    builder.append(liftCumulativeLiftBest);
    builder.append(", liftPartition=");
    builder.append(liftPartition);
    builder.append(", withTestLiftPercentile=");
    builder.append(withTestLiftPercentile);
    builder.append(", withTestLiftObservationCount=");
    builder.append(withTestLiftObservationCount);
    builder.append(", withTestLiftEventCount=");
    builder.append(withTestLiftEventCount);
    builder.append(", withTestLiftLift=");
    builder.append(withTestLiftLift);
    builder.append(", withTestLiftLiftBest=");
    builder.append(withTestLiftLiftBest);
    builder.append(", withTestLiftCumulativeLift=");
    builder.append(withTestLiftCumulativeLift);
    builder.append(", withTestLiftCumulativeLiftBest=");
    builder.append(withTestLiftCumulativeLiftBest);
    builder.append(", withTestLiftPartition=");
    builder.append(withTestLiftPartition);
    builder.append(", validateLiftPercentile=");
    builder.append(validateLiftPercentile);
    builder.append(", validateLiftObservationCount=");
    builder.append(validateLiftObservationCount);
    builder.append(", validateLiftEventCount=");
    builder.append(validateLiftEventCount);
    builder.append(", validateLiftLift=");
    builder.append(validateLiftLift);
    builder.append(", validateLiftLiftBest=");
    builder.append(validateLiftLiftBest);
    builder.append(", validateLiftCumulativeLift=");
    builder.append(validateLiftCumulativeLift);
    builder.append(", validateLiftCumulativeLiftBest=");
    builder.append(validateLiftCumulativeLiftBest);
    builder.append(", testLiftPercentile=");
    builder.append(testLiftPercentile);
    builder.append(", testLiftObservationCount=");
    builder.append(testLiftObservationCount);
    builder.append(", testLiftEventCount=");
    builder.append(testLiftEventCount);
    builder.append(", testLiftLift=");
    builder.append(testLiftLift);
    builder.append(", testLiftLiftBest=");
    builder.append(testLiftLiftBest);
    builder.append(", testLiftCumulativeLift=");
    builder.append(testLiftCumulativeLift);
    builder.append(", testLiftCumulativeLiftBest=");
    builder.append(testLiftCumulativeLiftBest);
    builder.append(", wideLiftPercentile=");
    builder.append(wideLiftPercentile);
    builder.append(", wideLiftObservationCount=");
    builder.append(wideLiftObservationCount);
    builder.append(", wideLiftEventCount=");
    builder.append(wideLiftEventCount);
    builder.append(", wideLiftLift=");
    builder.append(wideLiftLift);
    builder.append(", wideLiftLiftBest=");
    builder.append(wideLiftLiftBest);
    builder.append(", wideLiftCumulativeLift=");
    builder.append(wideLiftCumulativeLift);
    builder.append(", wideLiftCumulativeLiftBest=");
    builder.append(wideLiftCumulativeLiftBest);
    builder.append(", wideLiftValidateObservationCount=");
    builder.append(wideLiftValidateObservationCount);
    builder.append(", wideLiftValidateEventCount=");
    builder.append(wideLiftValidateEventCount);
    builder.append(", wideLiftValidateLift=");
    builder.append(wideLiftValidateLift);
    builder.append(", wideLiftValidateLiftBest=");
    builder.append(wideLiftValidateLiftBest);
    builder.append(", wideLiftValidateCumulativeLift=");
    builder.append(wideLiftValidateCumulativeLift);
    builder.append(", wideLiftValidateCumulativeLiftBest=");
    builder.append(wideLiftValidateCumulativeLiftBest);
    builder.append(", wideLiftTestObservationCount=");
    builder.append(wideLiftTestObservationCount);
    builder.append(", wideLiftTestEventCount=");
    builder.append(wideLiftTestEventCount);
    builder.append(", wideLiftTestLift=");
    builder.append(wideLiftTestLift);
    builder.append(", wideLiftTestLiftBest=");
    builder.append(wideLiftTestLiftBest);
    builder.append(", wideLiftTestCumulativeLift=");
    builder.append(wideLiftTestCumulativeLift);
    builder.append(", wideLiftTestCumulativeLiftBest=");
    builder.append(wideLiftTestCumulativeLiftBest);
    builder.append(", dependentVariableLabel=");
    builder.append(dependentVariableLabel);
    builder.append(", countUsed=");
    builder.append(countUsed);
    builder.append(", countUnused=");
    builder.append(countUnused);
    builder.append(", countUsedLabel=");
    builder.append(countUsedLabel);
    builder.append(", countUnusedLabel=");
    builder.append(countUnusedLabel);
    builder.append(", eventLabel=");
    builder.append(eventLabel);
    builder.append(", eventString=");
    builder.append(eventString);
    builder.append(", mse=");
    builder.append(mse);
    builder.append(", rootMse=");
    builder.append(rootMse);
    builder.append(", fValue=");
    builder.append(fValue);
    builder.append(", probF=");
    builder.append(probF);
    builder.append(", rSquare=");
    builder.append(rSquare);
    builder.append(", adjustedRSquare=");
    builder.append(adjustedRSquare);
    builder.append(", aic=");
    builder.append(aic);
    builder.append(", aicc=");
    builder.append(aicc);
    builder.append(", sbc=");
    builder.append(sbc);
    builder.append(", sse=");
    builder.append(sse);
    builder.append(", ase=");
    builder.append(ase);
    builder.append(", sseWeighted=");
    builder.append(sseWeighted);
    builder.append(", aseWeighted=");
    builder.append(aseWeighted);
    builder.append(", neg2LogLikelihood=");
    builder.append(neg2LogLikelihood);
    builder.append(", bic=");
    builder.append(bic);
    builder.append(", maxRescaledRSquare=");
    builder.append(maxRescaledRSquare);
    builder.append(", ks=");
    builder.append(ks);
    builder.append(", misclassification=");
    builder.append(misclassification);
    builder.append(", misclassificationEventless=");
    builder.append(misclassificationEventless);
    builder.append(", validateAse=");
    builder.append(validateAse);
    builder.append(", validateAseWeighted=");
    builder.append(validateAseWeighted);
    builder.append(", validateKs=");
    builder.append(validateKs);
    builder.append(", validateMisclassification=");
    builder.append(validateMisclassification);
    builder.append(", validateMisclassificationEventless=");
    builder.append(validateMisclassificationEventless);
    builder.append(", testAse=");
    builder.append(testAse);
    builder.append(", testAseWeighted=");
    builder.append(testAseWeighted);
    builder.append(", testKs=");
    builder.append(testKs);
    builder.append(", testMisclassification=");
    builder.append(testMisclassification);
    builder.append(", testMisclassificationEventless=");
    builder.append(testMisclassificationEventless);
    builder.append(", gcv=");
    builder.append(gcv);
    builder.append(", gacv=");
    builder.append(gacv);
    builder.append(", ubre=");
    builder.append(ubre);
    builder.append(", mseLabel=");
    builder.append(mseLabel);
    builder.append(", rootMseLabel=");
    builder.append(rootMseLabel);
    builder.append(", fValueLabel=");
    builder.append(fValueLabel);
    builder.append(", probFLabel=");
    builder.append(probFLabel);
    builder.append(", rSquareLabel=");
    builder.append(rSquareLabel);
    builder.append(", adjustedRSquareLabel=");
    builder.append(adjustedRSquareLabel);
    builder.append(", aicLabel=");
    builder.append(aicLabel);
    builder.append(", aiccLabel=");
    builder.append(aiccLabel);
    builder.append(", sbcLabel=");
    builder.append(sbcLabel);
    builder.append(", sseLabel=");
    builder.append(sseLabel);
    builder.append(", aseLabel=");
    builder.append(aseLabel);
    builder.append(", sseWeightedLabel=");
    builder.append(sseWeightedLabel);
    builder.append(", aseWeightedLabel=");
    builder.append(aseWeightedLabel);
    builder.append(", neg2LogLikelihoodLabel=");
    builder.append(neg2LogLikelihoodLabel);
    builder.append(", bicLabel=");
    builder.append(bicLabel);
    builder.append(", maxRescaledRSquareLabel=");
    builder.append(maxRescaledRSquareLabel);
    builder.append(", ksLabel=");
    builder.append(ksLabel);
    builder.append(", misclassificationLabel=");
    builder.append(misclassificationLabel);
    builder.append(", misclassificationEventlessLabel=");
    builder.append(misclassificationEventlessLabel);
    builder.append(", validateAseLabel=");
    builder.append(validateAseLabel);
    builder.append(", validateAseWeightedLabel=");
    builder.append(validateAseWeightedLabel);
    builder.append(", validateKsLabel=");
    builder.append(validateKsLabel);
    builder.append(", validateMisclassificationLabel=");
    builder.append(validateMisclassificationLabel);
    builder.append(", validateMisclassificationEventlessLabel=");
    builder.append(validateMisclassificationEventlessLabel);
    builder.append(", testAseLabel=");
    builder.append(testAseLabel);
    builder.append(", testAseWeightedLabel=");
    builder.append(testAseWeightedLabel);
    builder.append(", testKsLabel=");
    builder.append(testKsLabel);
    builder.append(", testMisclassificationLabel=");
    builder.append(testMisclassificationLabel);
    builder.append(", testMisclassificationEventlessLabel=");
    builder.append(testMisclassificationEventlessLabel);
    builder.append(", gcvLabel=");
    builder.append(gcvLabel);
    builder.append(", gacvLabel=");
    builder.append(gacvLabel);
    builder.append(", ubreLabel=");
    builder.append(ubreLabel);
    builder.append(", meanSquaredError=");
    builder.append(meanSquaredError);
    builder.append(", misclassificationRate=");
    builder.append(misclassificationRate);
    builder.append(", meanSquaredErrorValidate=");
    builder.append(meanSquaredErrorValidate);
    builder.append(", misclassificationRateValidate=");
    builder.append(misclassificationRateValidate);
    builder.append(", meanSquaredErrorTest=");
    builder.append(meanSquaredErrorTest);
    builder.append(", misclassificationRateTest=");
    builder.append(misclassificationRateTest);
    builder.append(", countUsedValidate=");
    builder.append(countUsedValidate);
    builder.append(", countUnusedValidate=");
    builder.append(countUnusedValidate);
    builder.append(", countUsedTrain=");
    builder.append(countUsedTrain);
    builder.append(", countUnusedTrain=");
    builder.append(countUnusedTrain);
    builder.append(", countUsedTest=");
    builder.append(countUsedTest);
    builder.append(", countUnusedTest=");
    builder.append(countUnusedTest);
    builder.append(", tallPartition=");
    builder.append(tallPartition);
    builder.append(", tallCountUsed=");
    builder.append(tallCountUsed);
    builder.append(", tallCountUnused=");
    builder.append(tallCountUnused);
    builder.append(", tallMse=");
    builder.append(tallMse);
    builder.append(", tallRootMse=");
    builder.append(tallRootMse);
    builder.append(", tallFValue=");
    builder.append(tallFValue);
    builder.append(", tallProbF=");
    builder.append(tallProbF);
    builder.append(", tallRSquare=");
    builder.append(tallRSquare);
    builder.append(", tallAdjustedRSquare=");
    builder.append(tallAdjustedRSquare);
    builder.append(", tallAic=");
    builder.append(tallAic);
    builder.append(", tallAicc=");
    builder.append(tallAicc);
    builder.append(", tallSbc=");
    builder.append(tallSbc);
    builder.append(", tallSse=");
    builder.append(tallSse);
    builder.append(", tallAse=");
    builder.append(tallAse);
    builder.append(", tallSseWeighted=");
    builder.append(tallSseWeighted);
    builder.append(", tallAseWeighted=");
    builder.append(tallAseWeighted);
    builder.append(", tallNeg2LogLikelihood=");
    builder.append(tallNeg2LogLikelihood);
    builder.append(", tallBic=");
    builder.append(tallBic);
    builder.append(", tallMaxRescaledRSquare=");
    builder.append(tallMaxRescaledRSquare);
    builder.append(", tallKs=");
    builder.append(tallKs);
    builder.append(", tallMisclassification=");
    builder.append(tallMisclassification);
    builder.append(", tallMisclassificationEventless=");
    builder.append(tallMisclassificationEventless);
    builder.append(", tallGcv=");
    builder.append(tallGcv);
    builder.append(", tallGacv=");
    builder.append(tallGacv);
    builder.append(", tallUbre=");
    builder.append(tallUbre);
    builder.append(", tallMeanSquaredError=");
    builder.append(tallMeanSquaredError);
    builder.append(", tallMisclassificationRate=");
    builder.append(tallMisclassificationRate);
    builder.append(", misclassificationResponse=");
    builder.append(misclassificationResponse);
    builder.append(", misclassificationEvent=");
    builder.append(misclassificationEvent);
    builder.append(", misclassificationValue=");
    builder.append(misclassificationValue);
    builder.append(", misclassificationFrequency=");
    builder.append(misclassificationFrequency);
    builder.append(", misclassificationPartition=");
    builder.append(misclassificationPartition);
    builder.append(", withTestMisclassificationResponse=");
    builder.append(withTestMisclassificationResponse);
    builder.append(", withTestMisclassificationEvent=");
    builder.append(withTestMisclassificationEvent);
    builder.append(", withTestMisclassificationValue=");
    builder.append(withTestMisclassificationValue);
    builder.append(", withTestMisclassificationFrequency=");
    builder.append(withTestMisclassificationFrequency);
    builder.append(", withTestMisclassificationPartition=");
    builder.append(withTestMisclassificationPartition);
    builder.append(", validateMisclassificationResponse=");
    builder.append(validateMisclassificationResponse);
    builder.append(", validateMisclassificationEvent=");
    builder.append(validateMisclassificationEvent);
    builder.append(", validateMisclassificationValue=");
    builder.append(validateMisclassificationValue);
    builder.append(", validateMisclassificationFrequency=");
    builder.append(validateMisclassificationFrequency);
    builder.append(", testMisclassificationResponse=");
    builder.append(testMisclassificationResponse);
    builder.append(", testMisclassificationEvent=");
    builder.append(testMisclassificationEvent);
    builder.append(", testMisclassificationValue=");
    builder.append(testMisclassificationValue);
    builder.append(", testMisclassificationFrequency=");
    builder.append(testMisclassificationFrequency);
    builder.append(", wideMisclassificationResponse=");
    builder.append(wideMisclassificationResponse);
    builder.append(", wideMisclassificationEvent=");
    builder.append(wideMisclassificationEvent);
    builder.append(", wideMisclassificationValue=");
    builder.append(wideMisclassificationValue);
    builder.append(", wideMisclassificationFrequency=");
    builder.append(wideMisclassificationFrequency);
    builder.append(", wideMisclassificationValidateFrequency=");
    builder.append(wideMisclassificationValidateFrequency);
    builder.append(", wideMisclassificationTestFrequency=");
    builder.append(wideMisclassificationTestFrequency);
    builder.append(", rocCutOff=");
    builder.append(rocCutOff);
    builder.append(", rocSensitivity=");
    builder.append(rocSensitivity);
    builder.append(", rocOneMinusSpecificity=");
    builder.append(rocOneMinusSpecificity);
    builder.append(", rocPartition=");
    builder.append(rocPartition);
    builder.append(", withTestRocCutOff=");
    builder.append(withTestRocCutOff);
    builder.append(", withTestRocSensitivity=");
    builder.append(withTestRocSensitivity);
    builder.append(", withTestRocOneMinusSpecificity=");
    builder.append(withTestRocOneMinusSpecificity);
    builder.append(", withTestRocPartition=");
    builder.append(withTestRocPartition);
    builder.append(", validateRocCutOff=");
    builder.append(validateRocCutOff);
    builder.append(", validateRocSensitivity=");
    builder.append(validateRocSensitivity);
    builder.append(", validateRocOneMinusSpecificity=");
    builder.append(validateRocOneMinusSpecificity);
    builder.append(", testRocCutOff=");
    builder.append(testRocCutOff);
    builder.append(", testRocSensitivity=");
    builder.append(testRocSensitivity);
    builder.append(", testRocOneMinusSpecificity=");
    builder.append(testRocOneMinusSpecificity);
    builder.append(", wideRocCutOff=");
    builder.append(wideRocCutOff);
    builder.append(", wideRocSensitivity=");
    builder.append(wideRocSensitivity);
    builder.append(", wideRocOneMinusSpecificity=");
    builder.append(wideRocOneMinusSpecificity);
    builder.append(", wideRocKs=");
    builder.append(wideRocKs);
    builder.append(", wideRocValidateSensitivity=");
    builder.append(wideRocValidateSensitivity);
    builder.append(", wideRocValidateOneMinusSpecificity=");
    builder.append(wideRocValidateOneMinusSpecificity);
    builder.append(", wideRocValidateKs=");
    builder.append(wideRocValidateKs);
    builder.append(", wideRocTestSensitivity=");
    builder.append(wideRocTestSensitivity);
    builder.append(", wideRocTestOneMinusSpecificity=");
    builder.append(wideRocTestOneMinusSpecificity);
    builder.append(", wideRocTestKs=");
    builder.append(wideRocTestKs);
    builder.append(", ksMaxSeparation=");
    builder.append(ksMaxSeparation);
    builder.append(", ksSensitivity=");
    builder.append(ksSensitivity);
    builder.append(", ksOneMinusSpecificity=");
    builder.append(ksOneMinusSpecificity);
    builder.append(", ksCutOff=");
    builder.append(ksCutOff);
    builder.append(", ksPartition=");
    builder.append(ksPartition);
    builder.append(", withTestKsMaxSeparation=");
    builder.append(withTestKsMaxSeparation);
    builder.append(", withTestKsSensitivity=");
    builder.append(withTestKsSensitivity);
    builder.append(", withTestKsOneMinusSpecificity=");
    builder.append(withTestKsOneMinusSpecificity);
    builder.append(", withTestKsCutOff=");
    builder.append(withTestKsCutOff);
    builder.append(", withTestKsPartition=");
    builder.append(withTestKsPartition);
    builder.append(", validateKsMaxSeparation=");
    builder.append(validateKsMaxSeparation);
    builder.append(", validateKsSensitivity=");
    builder.append(validateKsSensitivity);
    builder.append(", validateKsOneMinusSpecificity=");
    builder.append(validateKsOneMinusSpecificity);
    builder.append(", validateKsCutOff=");
    builder.append(validateKsCutOff);
    builder.append(", testKsMaxSeparation=");
    builder.append(testKsMaxSeparation);
    builder.append(", testKsSensitivity=");
    builder.append(testKsSensitivity);
    builder.append(", testKsOneMinusSpecificity=");
    builder.append(testKsOneMinusSpecificity);
    builder.append(", testKsCutOff=");
    builder.append(testKsCutOff);
    builder.append(", wideKsMaxSeparation=");
    builder.append(wideKsMaxSeparation);
    builder.append(", wideKsSensitivity=");
    builder.append(wideKsSensitivity);
    builder.append(", wideKsOneMinusSpecificity=");
    builder.append(wideKsOneMinusSpecificity);
    builder.append(", wideKsCutOff=");
    builder.append(wideKsCutOff);
    builder.append(", wideKsValidateMaxSeparation=");
    builder.append(wideKsValidateMaxSeparation);
    builder.append(", wideKsValidateSensitivity=");
    builder.append(wideKsValidateSensitivity);
    builder.append(", wideKsValidateOneMinusSpecificity=");
    builder.append(wideKsValidateOneMinusSpecificity);
    builder.append(", wideKsValidateCutOff=");
    builder.append(wideKsValidateCutOff);
    builder.append(", wideKsTestMaxSeparation=");
    builder.append(wideKsTestMaxSeparation);
    builder.append(", wideKsTestSensitivity=");
    builder.append(wideKsTestSensitivity);
    builder.append(", wideKsTestOneMinusSpecificity=");
    builder.append(wideKsTestOneMinusSpecificity);
    builder.append(", wideKsTestCutOff=");
    builder.append(wideKsTestCutOff);
    builder.append(", outputRelativeImportanceLabel=");
    builder.append(outputRelativeImportanceLabel);
    builder.append(", outputRelativeImportanceImportance=");
    builder.append(outputRelativeImportanceImportance);
    builder.append(", outputRelativeImportanceStandardDeviation=");
    builder.append(outputRelativeImportanceStandardDeviation);
    builder.append(", primaryResultDefinition=");
    builder.append(primaryResultDefinition);
    builder.append(", liftResultDefinition=");
    builder.append(liftResultDefinition);
    builder.append(", misclassificationResultDefinition=");
    builder.append(misclassificationResultDefinition);
    builder.append(", rocResultDefinition=");
    builder.append(rocResultDefinition);
    builder.append(", ksResultDefinition=");
    builder.append(ksResultDefinition);
    builder.append(", withTestPrimaryResultDefinition=");
    builder.append(withTestPrimaryResultDefinition);
    builder.append(", withTestLiftResultDefinition=");
    builder.append(withTestLiftResultDefinition);
    builder.append(", withTestMisclassificationResultDefinition=");
    builder.append(withTestMisclassificationResultDefinition);
    builder.append(", withTestRocResultDefinition=");
    builder.append(withTestRocResultDefinition);
    builder.append(", withTestKsResultDefinition=");
    builder.append(withTestKsResultDefinition);
    builder.append(", validatePrimaryResultDefinition=");
    builder.append(validatePrimaryResultDefinition);
    builder.append(", validateLiftResultDefinition=");
    builder.append(validateLiftResultDefinition);
    builder.append(", validateMisclassificationResultDefinition=");
    builder.append(validateMisclassificationResultDefinition);
    builder.append(", validateRocResultDefinition=");
    builder.append(validateRocResultDefinition);
    builder.append(", validateKsResultDefinition=");
    builder.append(validateKsResultDefinition);
    builder.append(", testPrimaryResultDefinition=");
    builder.append(testPrimaryResultDefinition);
    builder.append(", testLiftResultDefinition=");
    builder.append(testLiftResultDefinition);
    builder.append(", testMisclassificationResultDefinition=");
    builder.append(testMisclassificationResultDefinition);
    builder.append(", testRocResultDefinition=");
    builder.append(testRocResultDefinition);
    builder.append(", testKsResultDefinition=");
    builder.append(testKsResultDefinition);
    builder.append(", widePrimaryResultDefinition=");
    builder.append(widePrimaryResultDefinition);
    builder.append(", wideLiftResultDefinition=");
    builder.append(wideLiftResultDefinition);
    builder.append(", wideMisclassificationResultDefinition=");
    builder.append(wideMisclassificationResultDefinition);
    builder.append(", wideRocResultDefinition=");
    builder.append(wideRocResultDefinition);
    builder.append(", wideKsResultDefinition=");
    builder.append(wideKsResultDefinition);
    builder.append(", fitStatsResultDefinition=");
    builder.append(fitStatsResultDefinition);
    builder.append(", fitStatsTallResultDefinition=");
    builder.append(fitStatsTallResultDefinition);
    builder.append(", relativeImportanceResultDefinition=");
    builder.append(relativeImportanceResultDefinition);
    builder.append(", [super: ");
    builder.append(super.toString());
    builder.append("]]");
    return builder.toString();
  }

  /** {@inheritDoc} */
  @Override
  public boolean requiresStatisticsLicenseToRun() {
    return false;
  }

  /** {@inheritDoc} */
  @Override
  public boolean requiresDmmlLicenseToRun() {
    return false;
  }

}
