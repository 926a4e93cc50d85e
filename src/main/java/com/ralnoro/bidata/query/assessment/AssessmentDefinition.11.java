package com.ralnoro.bidata.query.assessment;

import com.ralnoro.bidata.query.AbstractProceduralQueryDefinition;
import com.ralnoro.bidata.query.RomInfo;
import com.ralnoro.bidata.query.linear.GroupingInfo;
import com.ralnoro.bidata.query.procedural.GenericSyntheticColumn;
import com.ralnoro.bidata.query.procedural.ResultDefinition;

/**
 * Query definition for model assessment: its settings, output columns and result definitions.
 */
public class AssessmentDefinition extends AbstractProceduralQueryDefinition {

	@RomInfo( purpose="dependentVariable", romType=RomInfo.RomType.Reference, required=true)
	private String dependentVariable = null;

	@RomInfo( purpose="predictedVariable", romType=RomInfo.RomType.Reference) private String predictedVariable=null;

 	@RomInfo( purpose="predictedResponseVariable", romType=RomInfo.RomType.Reference) private String predictedResponseVariable=null;

	@RomInfo( classGroupNames="grouping", classes={ GroupingInfo.class}) private GroupingInfo grouping=null;

	@RomInfo( purpose="weightVariable", romType=RomInfo.RomType.Reference) private String weightVariable=null;

	@RomInfo( purpose="frequencyVariable", romType=RomInfo.RomType.Reference) private String frequencyVariable=null;

   	@RomInfo( purpose="offsetVariable", romType=RomInfo.RomType.Reference) private String offsetVariable=null;

	@RomInfo( purpose="partitionVariable", romType=RomInfo.RomType.Reference) private String partitionVariable=null;

   	@RomInfo( purpose="binCount", min=5, max=100) private int binCount=20;

	@RomInfo( purpose="threshold", min=.00000000000000001, max=.0001) private double threshold=0.000001;

	@RomInfo( purpose="maxIterationCount", min=1, max=100) private int maxIter=50;

	@RomInfo( purpose="riStatistic") private EnumRIStatistic riStatistic=EnumRIStatistic.chiSquare;

	@RomInfo( purpose="cutOff", min=.01, max=.99) private double cutOff=0.5;

	@RomInfo( purpose="event") private String event=null;

	@RomInfo( purpose="excludeMissing") private boolean excludeMissing=true;

	@RomInfo( purpose="filterModel") private EnumFilterModel filterModel=EnumFilterModel.fitModel;

 	@RomInfo( purpose="usesPartition") private boolean usesPartition=false;

	@RomInfo( purpose="comparisonData", romType=RomInfo.RomType.GeneratedData) private String comparisonData=null;

	private String scoredTableId=null;

	@RomInfo( purpose="comparisonSelection", romType=RomInfo.RomType.ReferenceData) private String referenceComparisonSelection=null;

	@RomInfo( purpose="model", romType=RomInfo.RomType.ReferenceData) private String referenceModel=null;

	@RomInfo( group="primary", purpose="variable", romType = RomInfo.RomType.SyntheticStringColumn, localizeToken="assessment.variable.txt") private GenericSyntheticColumn outputVariable=null;
	@RomInfo( group="primary", purpose="percentile", romType = RomInfo.RomType.SyntheticQuantitativeDoubleColumn, localizeToken="assessment.percentile.txt") private GenericSyntheticColumn outputPercentile=null;
	@RomInfo( group="primary", purpose="value", romType = RomInfo.RomType.SyntheticQuantitativeDoubleColumn, localizeToken="assessment.value.txt") private GenericSyntheticColumn outputValue=null;
	@RomInfo( group="primary", purpose="observationCount", romType = RomInfo.RomType.SyntheticQuantitativeDoubleColumn, localizeToken="assessment.count.txt") private GenericSyntheticColumn outputObservationCount=null;
	@RomInfo( group="primary", purpose="predictedMean", romType = RomInfo.RomType.SyntheticQuantitativeDoubleColumn, localizeToken="assessment.mean.p.txt") private GenericSyntheticColumn outputPredictedMean=null;
	@RomInfo( group="primary", purpose="targetMean", romType = RomInfo.RomType.SyntheticQuantitativeDoubleColumn, localizeToken="assessment.mean.t.txt") private GenericSyntheticColumn outputTargetMean=null;
    @RomInfo(group="primary",  purpose="partition", romType = RomInfo.RomType.SyntheticStringColumn, localizeToken="assessment.partition.txt") private GenericSyntheticColumn outputPartition = null;
    
	@RomInfo( group="primaryWithTest", purpose="variable", romType = RomInfo.RomType.SyntheticStringColumn, localizeToken="assessment.variable.txt") private GenericSyntheticColumn withTestOutputVariable=null;
	@RomInfo( group="primaryWithTest", purpose="percentile", romType = RomInfo.RomType.SyntheticQuantitativeDoubleColumn, localizeToken="assessment.percentile.txt") private GenericSyntheticColumn withTestOutputPercentile=null;
	@RomInfo( group="primaryWithTest", purpose="value", romType = RomInfo.RomType.SyntheticQuantitativeDoubleColumn, localizeToken="assessment.value.txt") private GenericSyntheticColumn withTestOutputValue=null;

	@RomInfo( purpose="primary", localizeToken="assessment.primary.txt") private ResultDefinition primaryResultDefinition=null;

	@Override
	public boolean equals(Object obj) {
		if( this==obj) { return true;}
		if( !super.equals(obj)) { return false;}
  		if( this.getClass()!=obj.getClass()) { return false;}
  		AssessmentDefinition other=(AssessmentDefinition) obj;

  		if( adjustedRSquare==null) { if( other.adjustedRSquare!=null) { return false;}}
   		else { if( !adjustedRSquare.equals(other.adjustedRSquare)) { return false;}}

  		if( adjustedRSquareLabel==null) { if( other.adjustedRSquareLabel!=null) { return false;}}
   		else { if( !adjustedRSquareLabel.equals(other.adjustedRSquareLabel)) { return false;}}

  		if( aic==null) { if( other.aic!=null) { return false;}}
   		else { if( !aic.equals(other.aic)) { return false;}}

  		if( aicLabel==null) { if( other.aicLabel!=null) { return false;}}
   		else { if( !aicLabel.equals(other.aicLabel)) { return false;}}

  		if( aicc==null) { if( other.aicc!=null) { return false;}}
   		else { if( !aicc.equals(other.aicc)) { return false;}}

  		if( aiccLabel==null) { if( other.aiccLabel!=null) { return false;}}
   		else { if( !aiccLabel.equals(other.aiccLabel)) { return false;}}

  		if( ase==null) { if( other.ase!=null) { return false;}}
   		else { if( !ase.equals(other.ase)) { return false;}}

  		if( aseLabel==null) { if( other.aseLabel!=null) { return false;}}
   		else { if( !aseLabel.equals(other.aseLabel)) { return false;}}

  		if( aseWeighted==null) { if( other.aseWeighted!=null) { return false;}}
   		else { if( !aseWeighted.equals(other.aseWeighted)) { return false;}}

  		if( aseWeightedLabel==null) { if( other.aseWeightedLabel!=null) { return false;}}
   		else { if( !aseWeightedLabel.equals(other.aseWeightedLabel)) { return false;}}

  		if( bic==null) { if( other.bic!=null) { return false;}}
   		else { if( !bic.equals(other.bic)) { return false;}}

  		if( bicLabel==null) { if( other.bicLabel!=null) { return false;}}
   		else { if( !bicLabel.equals(other.bicLabel)) { return false;}}

  		if( this.binCount!=other.binCount) { return false;}

  		if( comparisonData==null) { if( other.comparisonData!=null) { return false;}}
   		else { if( !comparisonData.equals(other.comparisonData)) { return false;}}

  		if( countUnused==null) { if( other.countUnused!=null) { return false;}}
   		else { if( !countUnused.equals(other.countUnused)) { return false;}}

  		if( countUnusedLabel==null) { if( other.countUnusedLabel!=null) { return false;}}
   		else { if( !countUnusedLabel.equals(other.countUnusedLabel)) { return false;}}

  		if( countUnusedTest==null) { if( other.countUnusedTest!=null) { return false;}}
   		else { if( !countUnusedTest.equals(other.countUnusedTest)) { return false;}}

  		if( countUnusedTrain==null) { if( other.countUnusedTrain!=null) { return false;}}
   		else { if( !countUnusedTrain.equals(other.countUnusedTrain)) { return false;}}

  		if( countUnusedValidate==null) { if( other.countUnusedValidate!=null) { return false;}}
   		else { if( !countUnusedValidate.equals(other.countUnusedValidate)) { return false;}}

  		if( countUsed==null) { if( other.countUsed!=null) { return false;}}
   		else { if( !countUsed.equals(other.countUsed)) { return false;}}

  		if( countUsedLabel==null) { if( other.countUsedLabel!=null) { return false;}}
   		else { if( !countUsedLabel.equals(other.countUsedLabel)) { return false;}}

  		if( countUsedTest==null) { if( other.countUsedTest!=null) { return false;}}
   		else { if( !countUsedTest.equals(other.countUsedTest)) { return false;}}

  		if( countUsedTrain==null) { if( other.countUsedTrain!=null) { return false;}}
   		else { if( !countUsedTrain.equals(other.countUsedTrain)) { return false;}}

  		if( countUsedValidate==null) { if( other.countUsedValidate!=null) { return false;}}
   		else { if( !countUsedValidate.equals(other.countUsedValidate)) { return false;}}

  		if( Double.doubleToLongBits(this.cutOff)!=Double.doubleToLongBits(other.cutOff)) { return false;}

  		if( dependentVariable==null) { if( other.dependentVariable!=null) { return false;}}
   		else { if( !dependentVariable.equals(other.dependentVariable)) { return false;}}

  		if( dependentVariableLabel==null) { if( other.dependentVariableLabel!=null) { return false;}}
   		else { if( !dependentVariableLabel.equals(other.dependentVariableLabel)) { return false;}}

  		if( event==null) { if( other.event!=null) { return false;}}
   		else { if( !event.equals(other.event)) { return false;}}

  		if( eventLabel==null) { if( other.eventLabel!=null) { return false;}}
   		else { if( !eventLabel.equals(other.eventLabel)) { return false;}}

  		if( eventString==null) { if( other.eventString!=null) { return false;}}
   		else { if( !eventString.equals(other.eventString)) { return false;}}

  		if( this.excludeMissing!=other.excludeMissing) { return false;}

  		if( fValue==null) { if( other.fValue!=null) { return false;}}
   		else { if( !fValue.equals(other.fValue)) { return false;}}

  		if( fValueLabel==null) { if( other.fValueLabel!=null) { return false;}}
   		else { if( !fValueLabel.equals(other.fValueLabel)) { return false;}}

  		if( this.filterModel!=other.filterModel) { return false;}

  		if( fitStatsResultDefinition==null) { if( other.fitStatsResultDefinition!=null) { return false;}}
   		else { if( !fitStatsResultDefinition.equals(other.fitStatsResultDefinition)) { return false;}}

  		if( fitStatsTallResultDefinition==null) { if( other.fitStatsTallResultDefinition!=null) { return false;}}
   		else { if( !fitStatsTallResultDefinition.equals(other.fitStatsTallResultDefinition)) { return false;}}

  		if( frequencyVariable==null) { if( other.frequencyVariable!=null) { return false;}}
   		else { if( !frequencyVariable.equals(other.frequencyVariable)) { return false;}}

  		if( gacv==null) { if( other.gacv!=null) { return false;}}
   		else { if( !gacv.equals(other.gacv)) { return false;}}

  		if( gacvLabel==null) { if( other.gacvLabel!=null) { return false;}}
   		else { if( !gacvLabel.equals(other.gacvLabel)) { return false;}}

  		if( gcv==null) { if( other.gcv!=null) { return false;}}
   		else { if( !gcv.equals(other.gcv)) { return false;}}

  		if( gcvLabel==null) { if( other.gcvLabel!=null) { return false;}}
   		else { if( !gcvLabel.equals(other.gcvLabel)) { return false;}}

  		if( grouping==null) { if( other.grouping!=null) { return false;}}  		else { if( !grouping.equals(other.grouping)) { return false;}}

  		if( ks==null) { if( other.ks!=null) { return false;}}
   		else { if( !ks.equals(other.ks)) { return false;}}

  		if( ksCutOff==null) { if( other.ksCutOff!=null) { return false;}}
   		else { if( !ksCutOff.equals(other.ksCutOff)) { return false;}}

  		if( ksLabel==null) { if( other.ksLabel!=null) { return false;}}
   		else { if( !ksLabel.equals(other.ksLabel)) { return false;}}

  		if( ksMaxSeparation==null) { if( other.ksMaxSeparation!=null) { return false;}}
   		else { if( !ksMaxSeparation.equals(other.ksMaxSeparation)) { return false;}}

  		if( ksOneMinusSpecificity==null) { if( other.ksOneMinusSpecificity!=null) { return false;}}
   		else { if( !ksOneMinusSpecificity.equals(other.ksOneMinusSpecificity)) { return false;}}

  		if( ksPartition==null) { if( other.ksPartition!=null) { return false;}}
   		else { if( !ksPartition.equals(other.ksPartition)) { return false;}}

  		if( ksResultDefinition==null) { if( other.ksResultDefinition!=null) { return false;}}
   		else { if( !ksResultDefinition.equals(other.ksResultDefinition)) { return false;}}

  		if( ksSensitivity==null) { if( other.ksSensitivity!=null) { return false;}}
   		else { if( !ksSensitivity.equals(other.ksSensitivity)) { return false;}}

  		if( liftCumulativeLift==null) { if( other.liftCumulativeLift!=null) { return false;}}
   		else { if( !liftCumulativeLift.equals(other.liftCumulativeLift)) { return false;}}

  		if( liftCumulativeLiftBest==null) { if( other.liftCumulativeLiftBest!=null) { return false;}}
   		else { if( !liftCumulativeLiftBest.equals(other.liftCumulativeLiftBest)) { return false;}}

  		if( liftEventCount==null) { if( other.liftEventCount!=null) { return false;}}
   		else { if( !liftEventCount.equals(other.liftEventCount)) { return false;}}

  		if( liftLift==null) { if( other.liftLift!=null) { return false;}}
   		else { if( !liftLift.equals(other.liftLift)) { return false;}}

  		if( liftLiftBest==null) { if( other.liftLiftBest!=null) { return false;}}
   		else { if( !liftLiftBest.equals(other.liftLiftBest)) { return false;}}

  		if( liftObservationCount==null) { if( other.liftObservationCount!=null) { return false;}}
   		else { if( !liftObservationCount.equals(other.liftObservationCount)) { return false;}}

  		if( liftPartition==null) { if( other.liftPartition!=null) { return false;}}
   		else { if( !liftPartition.equals(other.liftPartition)) { return false;}}

  		if( liftPercentile==null) { if( other.liftPercentile!=null) { return false;}}
   		else { if( !liftPercentile.equals(other.liftPercentile)) { return false;}}

  		if( liftResultDefinition==null) { if( other.liftResultDefinition!=null) { return false;}}
   		else { if( !liftResultDefinition.equals(other.liftResultDefinition)) { return false;}}

  		if( this.maxIter!=other.maxIter) { return false;}

  		if( maxRescaledRSquare==null) { if( other.maxRescaledRSquare!=null) { return false;}}
   		else { if( !maxRescaledRSquare.equals(other.maxRescaledRSquare)) { return false;}}

  		if( maxRescaledRSquareLabel==null) { if( other.maxRescaledRSquareLabel!=null) { return false;}}
   		else { if( !maxRescaledRSquareLabel.equals(other.maxRescaledRSquareLabel)) { return false;}}

  		if( meanSquaredError==null) { if( other.meanSquaredError!=null) { return false;}}
   		else { if( !meanSquaredError.equals(other.meanSquaredError)) { return false;}}

  		if( meanSquaredErrorTest==null) { if( other.meanSquaredErrorTest!=null) { return false;}}
   		else { if( !meanSquaredErrorTest.equals(other.meanSquaredErrorTest)) { return false;}}

  		if( meanSquaredErrorValidate==null) { if( other.meanSquaredErrorValidate!=null) { return false;}}
   		else { if( !meanSquaredErrorValidate.equals(other.meanSquaredErrorValidate)) { return false;}}

  		if( misclassification==null) { if( other.misclassification!=null) { return false;}}
   		else { if( !misclassification.equals(other.misclassification)) { return false;}}

  		if( misclassificationEvent==null) { if( other.misclassificationEvent!=null) { return false;}}
   		else { if( !misclassificationEvent.equals(other.misclassificationEvent)) { return false;}}

  		if( misclassificationEventless==null) { if( other.misclassificationEventless!=null) { return false;}}
   		else { if( !misclassificationEventless.equals(other.misclassificationEventless)) { return false;}}

  		if( misclassificationEventlessLabel==null) { if( other.misclassificationEventlessLabel!=null) { return false;}}
   		else { if( !misclassificationEventlessLabel.equals(other.misclassificationEventlessLabel)) { return false;}}

  		if( misclassificationFrequency==null) { if( other.misclassificationFrequency!=null) { return false;}}
   		else { if( !misclassificationFrequency.equals(other.misclassificationFrequency)) { return false;}}

  		if( misclassificationLabel==null) { if( other.misclassificationLabel!=null) { return false;}}
   		else { if( !misclassificationLabel.equals(other.misclassificationLabel)) { return false;}}

  		if( misclassificationPartition==null) { if( other.misclassificationPartition!=null) { return false;}}
   		else { if( !misclassificationPartition.equals(other.misclassificationPartition)) { return false;}}

  		if( misclassificationRate==null) { if( other.misclassificationRate!=null) { return false;}}
   		else { if( !misclassificationRate.equals(other.misclassificationRate)) { return false;}}

  		if( misclassificationRateTest==null) { if( other.misclassificationRateTest!=null) { return false;}}
   		else { if( !misclassificationRateTest.equals(other.misclassificationRateTest)) { return false;}}

  		if( misclassificationRateValidate==null) { if( other.misclassificationRateValidate!=null) { return false;}}
   		else { if( !misclassificationRateValidate.equals(other.misclassificationRateValidate)) { return false;}}

  		if( misclassificationResponse==null) { if( other.misclassificationResponse!=null) { return false;}}
   		else { if( !misclassificationResponse.equals(other.misclassificationResponse)) { return false;}}

  		if( misclassificationResultDefinition==null) { if( other.misclassificationResultDefinition!=null) { return false;}}
   		else { if( !misclassificationResultDefinition.equals(other.misclassificationResultDefinition)) { return false;}}

  		if( misclassificationValue==null) { if( other.misclassificationValue!=null) { return false;}}
   		else { if( !misclassificationValue.equals(other.misclassificationValue)) { return false;}}

  		if( mse==null) { if( other.mse!=null) { return false;}}
   		else { if( !mse.equals(other.mse)) { return false;}}

  		if( mseLabel==null) { if( other.mseLabel!=null) { return false;}}
   		else { if( !mseLabel.equals(other.mseLabel)) { return false;}}

  		if( neg2LogLikelihood==null) { if( other.neg2LogLikelihood!=null) { return false;}}
   		else { if( !neg2LogLikelihood.equals(other.neg2LogLikelihood)) { return false;}}

  		if( neg2LogLikelihoodLabel==null) { if( other.neg2LogLikelihoodLabel!=null) { return false;}}
   		else { if( !neg2LogLikelihoodLabel.equals(other.neg2LogLikelihoodLabel)) { return false;}}

  		if( offsetVariable==null) { if( other.offsetVariable!=null) { return false;}}
   		else { if( !offsetVariable.equals(other.offsetVariable)) { return false;}}

  		if( outputObservationCount==null) { if( other.outputObservationCount!=null) { return false;}}
   		else { if( !outputObservationCount.equals(other.outputObservationCount)) { return false;}}

  		if( outputPartition==null) { if( other.outputPartition!=null) { return false;}}
   		else { if( !outputPartition.equals(other.outputPartition)) { return false;}}

  		if( outputPercentile==null) { if( other.outputPercentile!=null) { return false;}}
   		else { if( !outputPercentile.equals(other.outputPercentile)) { return false;}}

  		if( outputPredictedMean==null) { if( other.outputPredictedMean!=null) { return false;}}
   		else { if( !outputPredictedMean.equals(other.outputPredictedMean)) { return false;}}

  		if( outputRelativeImportanceImportance==null) { if( other.outputRelativeImportanceImportance!=null) { return false;}}
   		else { if( !outputRelativeImportanceImportance.equals(other.outputRelativeImportanceImportance)) { return false;}}

  		if( outputRelativeImportanceLabel==null) { if( other.outputRelativeImportanceLabel!=null) { return false;}}
   		else { if( !outputRelativeImportanceLabel.equals(other.outputRelativeImportanceLabel)) { return false;}}

  		if( outputRelativeImportanceStandardDeviation==null) { if( other.outputRelativeImportanceStandardDeviation!=null) { return false;}}
   		else { if( !outputRelativeImportanceStandardDeviation.equals(other.outputRelativeImportanceStandardDeviation)) { return false;}}

  		if( outputTargetMean==null) { if( other.outputTargetMean!=null) { return false;}}
   		else { if( !outputTargetMean.equals(other.outputTargetMean)) { return false;}}

  		if( outputValue==null) { if( other.outputValue!=null) { return false;}}
   		else { if( !outputValue.equals(other.outputValue)) { return false;}}

  		if( outputVariable==null) { if( other.outputVariable!=null) { return false;}}
   		else { if( !outputVariable.equals(other.outputVariable)) { return false;}}

  		if( partitionVariable==null) { if( other.partitionVariable!=null) { return false;}}
   		else { if( !partitionVariable.equals(other.partitionVariable)) { return false;}}

  		if( predictedResponseVariable==null) { if( other.predictedResponseVariable!=null) { return false;}}
   		else { if( !predictedResponseVariable.equals(other.predictedResponseVariable)) { return false;}}

  		if( predictedVariable==null) { if( other.predictedVariable!=null) { return false;}}
   		else { if( !predictedVariable.equals(other.predictedVariable)) { return false;}}

  		if( primaryResultDefinition==null) { if( other.primaryResultDefinition!=null) { return false;}}
   		else { if( !primaryResultDefinition.equals(other.primaryResultDefinition)) { return false;}}

  		if( probF==null) { if( other.probF!=null) { return false;}}
   		else { if( !probF.equals(other.probF)) { return false;}}

  		if( probFLabel==null) { if( other.probFLabel!=null) { return false;}}
   		else { if( !probFLabel.equals(other.probFLabel)) { return false;}}

  		if( rSquare==null) { if( other.rSquare!=null) { return false;}}
   		else { if( !rSquare.equals(other.rSquare)) { return false;}}

  		if( rSquareLabel==null) { if( other.rSquareLabel!=null) { return false;}}
   		else { if( !rSquareLabel.equals(other.rSquareLabel)) { return false;}}

	    if(referenceComparisonSelection==null) { if( other.referenceComparisonSelection!=null) { return false;}}
	     else { if( !referenceComparisonSelection.equals(other.referenceComparisonSelection)) { return false;}}

	    if( referenceModel==null) { if( other.referenceModel!=null) { return false;}}
	     else { if( !referenceModel.equals(other.referenceModel)) { return false;}}

  		if( relativeImportanceResultDefinition==null) { if( other.relativeImportanceResultDefinition!=null) { return false;}}
   		else { if( !relativeImportanceResultDefinition.equals(other.relativeImportanceResultDefinition)) { return false;}}

  		if( this.riStatistic!=other.riStatistic) { return false;}

  		if( rocCutOff==null) { if( other.rocCutOff!=null) { return false;}}
   		else { if( !rocCutOff.equals(other.rocCutOff)) { return false;}}

  		if( rocOneMinusSpecificity==null) { if( other.rocOneMinusSpecificity!=null) { return false;}}
   		else { if( !rocOneMinusSpecificity.equals(other.rocOneMinusSpecificity)) { return false;}}

  		if( rocPartition==null) { if( other.rocPartition!=null) { return false;}}
   		else { if( !rocPartition.equals(other.rocPartition)) { return false;}}

  		if( rocResultDefinition==null) { if( other.rocResultDefinition!=null) { return false;}}
   		else { if( !rocResultDefinition.equals(other.rocResultDefinition)) { return false;}}

  		if( rocSensitivity==null) { if( other.rocSensitivity!=null) { return false;}}
   		else { if( !rocSensitivity.equals(other.rocSensitivity)) { return false;}}

  		if( rootMse==null) { if( other.rootMse!=null) { return false;}}
   		else { if( !rootMse.equals(other.rootMse)) { return false;}}

  		if( rootMseLabel==null) { if( other.rootMseLabel!=null) { return false;}}
   		else { if( !rootMseLabel.equals(other.rootMseLabel)) { return false;}}

  		if( sbc==null) { if( other.sbc!=null) { return false;}}
   		else { if( !sbc.equals(other.sbc)) { return false;}}

  		if( sbcLabel==null) { if( other.sbcLabel!=null) { return false;}}
   		else { if( !sbcLabel.equals(other.sbcLabel)) { return false;}}

  		if( scoredTableId==null) { if( other.scoredTableId!=null) { return false;}}
   		else { if( !scoredTableId.equals(other.scoredTableId)) { return false;}}

  		if( sse==null) { if( other.sse!=null) { return false;}}
   		else { if( !sse.equals(other.sse)) { return false;}}

  		if( sseLabel==null) { if( other.sseLabel!=null) { return false;}}
   		else { if( !sseLabel.equals(other.sseLabel)) { return false;}}

  		if( sseWeighted==null) { if( other.sseWeighted!=null) { return false;}}
   		else { if( !sseWeighted.equals(other.sseWeighted)) { return false;}}

  		if( sseWeightedLabel==null) { if( other.sseWeightedLabel!=null) { return false;}}
   		else { if( !sseWeightedLabel.equals(other.sseWeightedLabel)) { return false;}}

  		if( tallAdjustedRSquare==null) { if( other.tallAdjustedRSquare!=null) { return false;}}
   		else { if( !tallAdjustedRSquare.equals(other.tallAdjustedRSquare)) { return false;}}

  		if( tallAic==null) { if( other.tallAic!=null) { return false;}}
   		else { if( !tallAic.equals(other.tallAic)) { return false;}}

  		if( tallAicc==null) { if( other.tallAicc!=null) { return false;}}
   		else { if( !tallAicc.equals(other.tallAicc)) { return false;}}

  		if( tallAse==null) { if( other.tallAse!=null) { return false;}}
   		else { if( !tallAse.equals(other.tallAse)) { return false;}}

  		if( tallAseWeighted==null) { if( other.tallAseWeighted!=null) { return false;}}
   		else { if( !tallAseWeighted.equals(other.tallAseWeighted)) { return false;}}

  		if( tallBic==null) { if( other.tallBic!=null) { return false;}}
   		else { if( !tallBic.equals(other.tallBic)) { return false;}}

  		if( tallCountUnused==null) { if( other.tallCountUnused!=null) { return false;}}
   		else { if( !tallCountUnused.equals(other.tallCountUnused)) { return false;}}

  		if( tallCountUsed==null) { if( other.tallCountUsed!=null) { return false;}}
   		else { if( !tallCountUsed.equals(other.tallCountUsed)) { return false;}}

  		if( tallFValue==null) { if( other.tallFValue!=null) { return false;}}
   		else { if( !tallFValue.equals(other.tallFValue)) { return false;}}

  		if( tallGacv==null) { if( other.tallGacv!=null) { return false;}}
   		else { if( !tallGacv.equals(other.tallGacv)) { return false;}}

  		if( tallGcv==null) { if( other.tallGcv!=null) { return false;}}
   		else { if( !tallGcv.equals(other.tallGcv)) { return false;}}

  		if( tallKs==null) { if( other.tallKs!=null) { return false;}}
   		else { if( !tallKs.equals(other.tallKs)) { return false;}}

  		if( tallMaxRescaledRSquare==null) { if( other.tallMaxRescaledRSquare!=null) { return false;}}
   		else { if( !tallMaxRescaledRSquare.equals(other.tallMaxRescaledRSquare)) { return false;}}

  		if( tallMeanSquaredError==null) { if( other.tallMeanSquaredError!=null) { return false;}}
   		else { if( !tallMeanSquaredError.equals(other.tallMeanSquaredError)) { return false;}}

  		if( tallMisclassification==null) { if( other.tallMisclassification!=null) { return false;}}
   		else { if( !tallMisclassification.equals(other.tallMisclassification)) { return false;}}

  		if( tallMisclassificationEventless==null) { if( other.tallMisclassificationEventless!=null) { return false;}}
   		else { if( !tallMisclassificationEventless.equals(other.tallMisclassificationEventless)) { return false;}}

  		if( tallMisclassificationRate==null) { if( other.tallMisclassificationRate!=null) { return false;}}
   		else { if( !tallMisclassificationRate.equals(other.tallMisclassificationRate)) { return false;}}

  		if( tallMse==null) { if( other.tallMse!=null) { return false;}}
   		else { if( !tallMse.equals(other.tallMse)) { return false;}}

  		if( tallNeg2LogLikelihood==null) { if( other.tallNeg2LogLikelihood!=null) { return false;}}
   		else { if( !tallNeg2LogLikelihood.equals(other.tallNeg2LogLikelihood)) { return false;}}

  		if( tallPartition==null) { if( other.tallPartition!=null) { return false;}}
   		else { if( !tallPartition.equals(other.tallPartition)) { return false;}}

  		if( tallProbF==null) { if( other.tallProbF!=null) { return false;}}
   		else { if( !tallProbF.equals(other.tallProbF)) { return false;}}

  		if( tallRSquare==null) { if( other.tallRSquare!=null) { return false;}}
   		else { if( !tallRSquare.equals(other.tallRSquare)) { return false;}}

  		if( tallRootMse==null) { if( other.tallRootMse!=null) { return false;}}
   		else { if( !tallRootMse.equals(other.tallRootMse)) { return false;}}

  		if( tallSbc==null) { if( other.tallSbc!=null) { return false;}}
   		else { if( !tallSbc.equals(other.tallSbc)) { return false;}}

  		if( tallSse==null) { if( other.tallSse!=null) { return false;}}
   		else { if( !tallSse.equals(other.tallSse)) { return false;}}

  		if( tallSseWeighted==null) { if( other.tallSseWeighted!=null) { return false;}}
   		else { if( !tallSseWeighted.equals(other.tallSseWeighted)) { return false;}}

  		if( tallUbre==null) { if( other.tallUbre!=null) { return false;}}
   		else { if( !tallUbre.equals(other.tallUbre)) { return false;}}

  		if( testAse==null) { if( other.testAse!=null) { return false;}}
   		else { if( !testAse.equals(other.testAse)) { return false;}}

  		if( testAseLabel==null) { if( other.testAseLabel!=null) { return false;}}
   		else { if( !testAseLabel.equals(other.testAseLabel)) { return false;}}

  		if( testAseWeighted==null) { if( other.testAseWeighted!=null) { return false;}}
   		else { if( !testAseWeighted.equals(other.testAseWeighted)) { return false;}}

  		if( testAseWeightedLabel==null) { if( other.testAseWeightedLabel!=null) { return false;}}
   		else { if( !testAseWeightedLabel.equals(other.testAseWeightedLabel)) { return false;}}

  		if( testKs==null) { if( other.testKs!=null) { return false;}}
   		else { if( !testKs.equals(other.testKs)) { return false;}}

  		if( testKsCutOff==null) { if( other.testKsCutOff!=null) { return false;}}
   		else { if( !testKsCutOff.equals(other.testKsCutOff)) { return false;}}

  		if( testKsLabel==null) { if( other.testKsLabel!=null) { return false;}}
   		else { if( !testKsLabel.equals(other.testKsLabel)) { return false;}}

  		if( testKsMaxSeparation==null) { if( other.testKsMaxSeparation!=null) { return false;}}
   		else { if( !testKsMaxSeparation.equals(other.testKsMaxSeparation)) { return false;}}

  		if( testKsOneMinusSpecificity==null) { if( other.testKsOneMinusSpecificity!=null) { return false;}}
   		else { if( !testKsOneMinusSpecificity.equals(other.testKsOneMinusSpecificity)) { return false;}}

  		if( testKsResultDefinition==null) { if( other.testKsResultDefinition!=null) { return false;}}
   		else { if( !testKsResultDefinition.equals(other.testKsResultDefinition)) { return false;}}

  		if( testKsSensitivity==null) { if( other.testKsSensitivity!=null) { return false;}}
   		else { if( !testKsSensitivity.equals(other.testKsSensitivity)) { return false;}}

  		if( testLiftCumulativeLift==null) { if( other.testLiftCumulativeLift!=null) { return false;}}
   		else { if( !testLiftCumulativeLift.equals(other.testLiftCumulativeLift)) { return false;}}

  		if( testLiftCumulativeLiftBest==null) { if( other.testLiftCumulativeLiftBest!=null) { return false;}}
   		else { if( !testLiftCumulativeLiftBest.equals(other.testLiftCumulativeLiftBest)) { return false;}}

  		if( testLiftEventCount==null) { if( other.testLiftEventCount!=null) { return false;}}
   		else { if( !testLiftEventCount.equals(other.testLiftEventCount)) { return false;}}

  		if( testLiftLift==null) { if( other.testLiftLift!=null) { return false;}}
   		else { if( !testLiftLift.equals(other.testLiftLift)) { return false;}}

  		if( testLiftLiftBest==null) { if( other.testLiftLiftBest!=null) { return false;}}
   		else { if( !testLiftLiftBest.equals(other.testLiftLiftBest)) { return false;}}

  		if( testLiftObservationCount==null) { if( other.testLiftObservationCount!=null) { return false;}}
   		else { if( !testLiftObservationCount.equals(other.testLiftObservationCount)) { return false;}}

  		if( testLiftPercentile==null) { if( other.testLiftPercentile!=null) { return false;}}
   		else { if( !testLiftPercentile.equals(other.testLiftPercentile)) { return false;}}

  		if( testLiftResultDefinition==null) { if( other.testLiftResultDefinition!=null) { return false;}}
   		else { if( !testLiftResultDefinition.equals(other.testLiftResultDefinition)) { return false;}}

  		if( testMisclassification==null) { if( other.testMisclassification!=null) { return false;}}
   		else { if( !testMisclassification.equals(other.testMisclassification)) { return false;}}

  		if( testMisclassificationEvent==null) { if( other.testMisclassificationEvent!=null) { return false;}}
   		else { if( !testMisclassificationEvent.equals(other.testMisclassificationEvent)) { return false;}}

  		if( testMisclassificationEventless==null) { if( other.testMisclassificationEventless!=null) { return false;}}
   		else { if( !testMisclassificationEventless.equals(other.testMisclassificationEventless)) { return false;}}

  		if( testMisclassificationEventlessLabel==null) { if( other.testMisclassificationEventlessLabel!=null) { return false;}}
   		else { if( !testMisclassificationEventlessLabel.equals(other.testMisclassificationEventlessLabel)) { return false;}}

  		if( testMisclassificationFrequency==null) { if( other.testMisclassificationFrequency!=null) { return false;}}
   		else { if( !testMisclassificationFrequency.equals(other.testMisclassificationFrequency)) { return false;}}

  		if( testMisclassificationLabel==null) { if( other.testMisclassificationLabel!=null) { return false;}}
   		else { if( !testMisclassificationLabel.equals(other.testMisclassificationLabel)) { return false;}}

  		if( testMisclassificationResponse==null) { if( other.testMisclassificationResponse!=null) { return false;}}
   		else { if( !testMisclassificationResponse.equals(other.testMisclassificationResponse)) { return false;}}

  		if( testMisclassificationResultDefinition==null) { if( other.testMisclassificationResultDefinition!=null) { return false;}}
   		else { if( !testMisclassificationResultDefinition.equals(other.testMisclassificationResultDefinition)) { return false;}}

  		if( testMisclassificationValue==null) { if( other.testMisclassificationValue!=null) { return false;}}
   		else { if( !testMisclassificationValue.equals(other.testMisclassificationValue)) { return false;}}

  		if( testOutputObservationCount==null) { if( other.testOutputObservationCount!=null) { return false;}}
   		else { if( !testOutputObservationCount.equals(other.testOutputObservationCount)) { return false;}}

  		if( testOutputPercentile==null) { if( other.testOutputPercentile!=null) { return false;}}
   		else { if( !testOutputPercentile.equals(other.testOutputPercentile)) { return false;}}

  		if( testOutputPredictedMean==null) { if( other.testOutputPredictedMean!=null) { return false;}}
   		else { if( !testOutputPredictedMean.equals(other.testOutputPredictedMean)) { return false;}}

  		if( testOutputTargetMean==null) { if( other.testOutputTargetMean!=null) { return false;}}
   		else { if( !testOutputTargetMean.equals(other.testOutputTargetMean)) { return false;}}

  		if( testOutputValue==null) { if( other.testOutputValue!=null) { return false;}}
   		else { if( !testOutputValue.equals(other.testOutputValue)) { return false;}}

  		if( testOutputVariable==null) { if( other.testOutputVariable!=null) { return false;}}
   		else { if( !testOutputVariable.equals(other.testOutputVariable)) { return false;}}

  		if( testPrimaryResultDefinition==null) { if( other.testPrimaryResultDefinition!=null) { return false;}}
   		else { if( !testPrimaryResultDefinition.equals(other.testPrimaryResultDefinition)) { return false;}}

  		if( testRocCutOff==null) { if( other.testRocCutOff!=null) { return false;}}
   		else { if( !testRocCutOff.equals(other.testRocCutOff)) { return false;}}

  		if( testRocOneMinusSpecificity==null) { if( other.testRocOneMinusSpecificity!=null) { return false;}}
   		else { if( !testRocOneMinusSpecificity.equals(other.testRocOneMinusSpecificity)) { return false;}}

  		if( testRocResultDefinition==null) { if( other.testRocResultDefinition!=null) { return false;}}
   		else { if( !testRocResultDefinition.equals(other.testRocResultDefinition)) { return false;}}

  		if( testRocSensitivity==null) { if( other.testRocSensitivity!=null) { return false;}}
   		else { if( !testRocSensitivity.equals(other.testRocSensitivity)) { return false;}}

  		if( Double.doubleToLongBits(this.threshold)!=Double.doubleToLongBits(other.threshold)) { return false;}

  		if( ubre==null) { if( other.ubre!=null) { return false;}}
   		else { if( !ubre.equals(other.ubre)) { return false;}}

  		if( ubreLabel==null) { if( other.ubreLabel!=null) { return false;}}
   		else { if( !ubreLabel.equals(other.ubreLabel)) { return false;}}

  		if( this.usesPartition!=other.usesPartition) { return false;}

  		if( validateAse==null) { if( other.validateAse!=null) { return false;}}
   		else { if( !validateAse.equals(other.validateAse)) { return false;}}

  		if( validateAseLabel==null) { if( other.validateAseLabel!=null) { return false;}}
   		else { if( !validateAseLabel.equals(other.validateAseLabel)) { return false;}}

  		if( validateAseWeighted==null) { if( other.validateAseWeighted!=null) { return false;}}
   		else { if( !validateAseWeighted.equals(other.validateAseWeighted)) { return false;}}

  		if( validateAseWeightedLabel==null) { if( other.validateAseWeightedLabel!=null) { return false;}}
   		else { if( !validateAseWeightedLabel.equals(other.validateAseWeightedLabel)) { return false;}}

  		if( validateKs==null) { if( other.validateKs!=null) { return false;}}
   		else { if( !validateKs.equals(other.validateKs)) { return false;}}

  		if( validateKsCutOff==null) { if( other.validateKsCutOff!=null) { return false;}}
   		else { if( !validateKsCutOff.equals(other.validateKsCutOff)) { return false;}}

  		if( validateKsLabel==null) { if( other.validateKsLabel!=null) { return false;}}
   		else { if( !validateKsLabel.equals(other.validateKsLabel)) { return false;}}

  		if( validateKsMaxSeparation==null) { if( other.validateKsMaxSeparation!=null) { return false;}}
   		else { if( !validateKsMaxSeparation.equals(other.validateKsMaxSeparation)) { return false;}}

  		if( validateKsOneMinusSpecificity==null) { if( other.validateKsOneMinusSpecificity!=null) { return false;}}
   		else { if( !validateKsOneMinusSpecificity.equals(other.validateKsOneMinusSpecificity)) { return false;}}

  		if( validateKsResultDefinition==null) { if( other.validateKsResultDefinition!=null) { return false;}}
   		else { if( !validateKsResultDefinition.equals(other.validateKsResultDefinition)) { return false;}}

  		if( validateKsSensitivity==null) { if( other.validateKsSensitivity!=null) { return false;}}
   		else { if( !validateKsSensitivity.equals(other.validateKsSensitivity)) { return false;}}

  		if( validateLiftCumulativeLift==null) { if( other.validateLiftCumulativeLift!=null) { return false;}}
   		else { if( !validateLiftCumulativeLift.equals(other.validateLiftCumulativeLift)) { return false;}}

  		if( validateLiftCumulativeLiftBest==null) { if( other.validateLiftCumulativeLiftBest!=null) { return false;}}
   		else { if( !validateLiftCumulativeLiftBest.equals(other.validateLiftCumulativeLiftBest)) { return false;}}

  		if( validateLiftEventCount==null) { if( other.validateLiftEventCount!=null) { return false;}}
   		else { if( !validateLiftEventCount.equals(other.validateLiftEventCount)) { return false;}}

  		if( validateLiftLift==null) { if( other.validateLiftLift!=null) { return false;}}
   		else { if( !validateLiftLift.equals(other.validateLiftLift)) { return false;}}

  		if( validateLiftLiftBest==null) { if( other.validateLiftLiftBest!=null) { return false;}}
   		else { if( !validateLiftLiftBest.equals(other.validateLiftLiftBest)) { return false;}}

  		if( validateLiftObservationCount==null) { if( other.validateLiftObservationCount!=null) { return false;}}
   		else { if( !validateLiftObservationCount.equals(other.validateLiftObservationCount)) { return false;}}

  		if( validateLiftPercentile==null) { if( other.validateLiftPercentile!=null) { return false;}}
   		else { if( !validateLiftPercentile.equals(other.validateLiftPercentile)) { return false;}}

  		if( validateLiftResultDefinition==null) { if( other.validateLiftResultDefinition!=null) { return false;}}
   		else { if( !validateLiftResultDefinition.equals(other.validateLiftResultDefinition)) { return false;}}

  		if( validateMisclassification==null) { if( other.validateMisclassification!=null) { return false;}}
   		else { if( !validateMisclassification.equals(other.validateMisclassification)) { return false;}}

  		if( validateMisclassificationEvent==null) { if( other.validateMisclassificationEvent!=null) { return false;}}
   		else { if( !validateMisclassificationEvent.equals(other.validateMisclassificationEvent)) { return false;}}

  		if( validateMisclassificationEventless==null) { if( other.validateMisclassificationEventless!=null) { return false;}}
   		else { if( !validateMisclassificationEventless.equals(other.validateMisclassificationEventless)) { return false;}}

  		if( validateMisclassificationEventlessLabel==null) { if( other.validateMisclassificationEventlessLabel!=null) { return false;}}
   		else { if( !validateMisclassificationEventlessLabel.equals(other.validateMisclassificationEventlessLabel)) { return false;}}

  		if( validateMisclassificationFrequency==null) { if( other.validateMisclassificationFrequency!=null) { return false;}}
   		else { if( !validateMisclassificationFrequency.equals(other.validateMisclassificationFrequency)) { return false;}}

  		if( validateMisclassificationLabel==null) { if( other.validateMisclassificationLabel!=null) { return false;}}
   		else { if( !validateMisclassificationLabel.equals(other.validateMisclassificationLabel)) { return false;}}

  		if( validateMisclassificationResponse==null) { if( other.validateMisclassificationResponse!=null) { return false;}}
   		else { if( !validateMisclassificationResponse.equals(other.validateMisclassificationResponse)) { return false;}}

  		if( validateMisclassificationResultDefinition==null) { if( other.validateMisclassificationResultDefinition!=null) { return false;}}
   		else { if( !validateMisclassificationResultDefinition.equals(other.validateMisclassificationResultDefinition)) { return false;}}

  		if( validateMisclassificationValue==null) { if( other.validateMisclassificationValue!=null) { return false;}}
   		else { if( !validateMisclassificationValue.equals(other.validateMisclassificationValue)) { return false;}}

  		if( validateOutputObservationCount==null) { if( other.validateOutputObservationCount!=null) { return false;}}
   		else { if( !validateOutputObservationCount.equals(other.validateOutputObservationCount)) { return false;}}

  		if( validateOutputPercentile==null) { if( other.validateOutputPercentile!=null) { return false;}}
   		else { if( !validateOutputPercentile.equals(other.validateOutputPercentile)) { return false;}}

  		if( validateOutputPredictedMean==null) { if( other.validateOutputPredictedMean!=null) { return false;}}
   		else { if( !validateOutputPredictedMean.equals(other.validateOutputPredictedMean)) { return false;}}

  		if( validateOutputTargetMean==null) { if( other.validateOutputTargetMean!=null) { return false;}}
   		else { if( !validateOutputTargetMean.equals(other.validateOutputTargetMean)) { return false;}}

  		if( validateOutputValue==null) { if( other.validateOutputValue!=null) { return false;}}
   		else { if( !validateOutputValue.equals(other.validateOutputValue)) { return false;}}

  		if( validateOutputVariable==null) { if( other.validateOutputVariable!=null) { return false;}}
   		else { if( !validateOutputVariable.equals(other.validateOutputVariable)) { return false;}}

  		if( validatePrimaryResultDefinition==null) { if( other.validatePrimaryResultDefinition!=null) { return false;}}
   		else { if( !validatePrimaryResultDefinition.equals(other.validatePrimaryResultDefinition)) { return false;}}

  		if( validateRocCutOff==null) { if( other.validateRocCutOff!=null) { return false;}}
   		else { if( !validateRocCutOff.equals(other.validateRocCutOff)) { return false;}}

  		if( validateRocOneMinusSpecificity==null) { if( other.validateRocOneMinusSpecificity!=null) { return false;}}
   		else { if( !validateRocOneMinusSpecificity.equals(other.validateRocOneMinusSpecificity)) { return false;}}

  		if( validateRocResultDefinition==null) { if( other.validateRocResultDefinition!=null) { return false;}}
   		else { if( !validateRocResultDefinition.equals(other.validateRocResultDefinition)) { return false;}}

  		if( validateRocSensitivity==null) { if( other.validateRocSensitivity!=null) { return false;}}
   		else { if( !validateRocSensitivity.equals(other.validateRocSensitivity)) { return false;}}

  		if( weightVariable==null) { if( other.weightVariable!=null) { return false;}}
   		else { if( !weightVariable.equals(other.weightVariable)) { return false;}}

  		if( wideKsCutOff==null) { if( other.wideKsCutOff!=null) { return false;}}
   		else { if( !wideKsCutOff.equals(other.wideKsCutOff)) { return false;}}

  		if( wideKsMaxSeparation==null) { if( other.wideKsMaxSeparation!=null) { return false;}}
   		else { if( !wideKsMaxSeparation.equals(other.wideKsMaxSeparation)) { return false;}}

  		if( wideKsOneMinusSpecificity==null) { if( other.wideKsOneMinusSpecificity!=null) { return false;}}
   		else { if( !wideKsOneMinusSpecificity.equals(other.wideKsOneMinusSpecificity)) { return false;}}

  		if( wideKsResultDefinition==null) { if( other.wideKsResultDefinition!=null) { return false;}}
   		else { if( !wideKsResultDefinition.equals(other.wideKsResultDefinition)) { return false;}}

  		if( wideKsSensitivity==null) { if( other.wideKsSensitivity!=null) { return false;}}
   		else { if( !wideKsSensitivity.equals(other.wideKsSensitivity)) { return false;}}

  		if( wideKsTestCutOff==null) { if( other.wideKsTestCutOff!=null) { return false;}}
   		else { if( !wideKsTestCutOff.equals(other.wideKsTestCutOff)) { return false;}}

  		if( wideKsTestMaxSeparation==null) { if( other.wideKsTestMaxSeparation!=null) { return false;}}
   		else { if( !wideKsTestMaxSeparation.equals(other.wideKsTestMaxSeparation)) { return false;}}

  		if( wideKsTestOneMinusSpecificity==null) { if( other.wideKsTestOneMinusSpecificity!=null) { return false;}}
   		else { if( !wideKsTestOneMinusSpecificity.equals(other.wideKsTestOneMinusSpecificity)) { return false;}}

  		if( wideKsTestSensitivity==null) { if( other.wideKsTestSensitivity!=null) { return false;}}
   		else { if( !wideKsTestSensitivity.equals(other.wideKsTestSensitivity)) { return false;}}

  		if( wideKsValidateCutOff==null) { if( other.wideKsValidateCutOff!=null) { return false;}}
   		else { if( !wideKsValidateCutOff.equals(other.wideKsValidateCutOff)) { return false;}}

  		if( wideKsValidateMaxSeparation==null) { if( other.wideKsValidateMaxSeparation!=null) { return false;}}
   		else { if( !wideKsValidateMaxSeparation.equals(other.wideKsValidateMaxSeparation)) { return false;}}

  		if( wideKsValidateOneMinusSpecificity==null) { if( other.wideKsValidateOneMinusSpecificity!=null) { return false;}}
   		else { if( !wideKsValidateOneMinusSpecificity.equals(other.wideKsValidateOneMinusSpecificity)) { return false;}}

  		if( wideKsValidateSensitivity==null) { if( other.wideKsValidateSensitivity!=null) { return false;}}
   		else { if( !wideKsValidateSensitivity.equals(other.wideKsValidateSensitivity)) { return false;}}

  		if( wideLiftCumulativeLift==null) { if( other.wideLiftCumulativeLift!=null) { return false;}}
   		else { if( !wideLiftCumulativeLift.equals(other.wideLiftCumulativeLift)) { return false;}}

  		if( wideLiftCumulativeLiftBest==null) { if( other.wideLiftCumulativeLiftBest!=null) { return false;}}
   		else { if( !wideLiftCumulativeLiftBest.equals(other.wideLiftCumulativeLiftBest)) { return false;}}

  		if( wideLiftEventCount==null) { if( other.wideLiftEventCount!=null) { return false;}}
   		else { if( !wideLiftEventCount.equals(other.wideLiftEventCount)) { return false;}}

  		if( wideLiftLift==null) { if( other.wideLiftLift!=null) { return false;}}
   		else { if( !wideLiftLift.equals(other.wideLiftLift)) { return false;}}

  		if( wideLiftLiftBest==null) { if( other.wideLiftLiftBest!=null) { return false;}}
   		else { if( !wideLiftLiftBest.equals(other.wideLiftLiftBest)) { return false;}}

  		if( wideLiftObservationCount==null) { if( other.wideLiftObservationCount!=null) { return false;}}
   		else { if( !wideLiftObservationCount.equals(other.wideLiftObservationCount)) { return false;}}

  		if( wideLiftPercentile==null) { if( other.wideLiftPercentile!=null) { return false;}}
   		else { if( !wideLiftPercentile.equals(other.wideLiftPercentile)) { return false;}}

  		if( wideLiftResultDefinition==null) { if( other.wideLiftResultDefinition!=null) { return false;}}
   		else { if( !wideLiftResultDefinition.equals(other.wideLiftResultDefinition)) { return false;}}

  		if( wideLiftTestCumulativeLift==null) { if( other.wideLiftTestCumulativeLift!=null) { return false;}}
   		else { if( !wideLiftTestCumulativeLift.equals(other.wideLiftTestCumulativeLift)) { return false;}}

  		if( wideLiftTestCumulativeLiftBest==null) { if( other.wideLiftTestCumulativeLiftBest!=null) { return false;}}
   		else { if( !wideLiftTestCumulativeLiftBest.equals(other.wideLiftTestCumulativeLiftBest)) { return false;}}

  		if( wideLiftTestEventCount==null) { if( other.wideLiftTestEventCount!=null) { return false;}}
   		else { if( !wideLiftTestEventCount.equals(other.wideLiftTestEventCount)) { return false;}}

  		if( wideLiftTestLift==null) { if( other.wideLiftTestLift!=null) { return false;}}
   		else { if( !wideLiftTestLift.equals(other.wideLiftTestLift)) { return false;}}

  		if( wideLiftTestLiftBest==null) { if( other.wideLiftTestLiftBest!=null) { return false;}}
   		else { if( !wideLiftTestLiftBest.equals(other.wideLiftTestLiftBest)) { return false;}}

  		if( wideLiftTestObservationCount==null) { if( other.wideLiftTestObservationCount!=null) { return false;}}
   		else { if( !wideLiftTestObservationCount.equals(other.wideLiftTestObservationCount)) { return false;}}

  		if( wideLiftValidateCumulativeLift==null) { if( other.wideLiftValidateCumulativeLift!=null) { return false;}}
   		else { if( !wideLiftValidateCumulativeLift.equals(other.wideLiftValidateCumulativeLift)) { return false;}}

  		if( wideLiftValidateCumulativeLiftBest==null) { if( other.wideLiftValidateCumulativeLiftBest!=null) { return false;}}
   		else { if( !wideLiftValidateCumulativeLiftBest.equals(other.wideLiftValidateCumulativeLiftBest)) { return false;}}

  		if( wideLiftValidateEventCount==null) { if( other.wideLiftValidateEventCount!=null) { return false;}}
   		else { if( !wideLiftValidateEventCount.equals(other.wideLiftValidateEventCount)) { return false;}}

  		if( wideLiftValidateLift==null) { if( other.wideLiftValidateLift!=null) { return false;}}
   		else { if( !wideLiftValidateLift.equals(other.wideLiftValidateLift)) { return false;}}

  		if( wideLiftValidateLiftBest==null) { if( other.wideLiftValidateLiftBest!=null) { return false;}}
   		else { if( !wideLiftValidateLiftBest.equals(other.wideLiftValidateLiftBest)) { return false;}}

  		if( wideLiftValidateObservationCount==null) { if( other.wideLiftValidateObservationCount!=null) { return false;}}
   		else { if( !wideLiftValidateObservationCount.equals(other.wideLiftValidateObservationCount)) { return false;}}

  		if( wideMisclassificationEvent==null) { if( other.wideMisclassificationEvent!=null) { return false;}}
   		else { if( !wideMisclassificationEvent.equals(other.wideMisclassificationEvent)) { return false;}}

  		if( wideMisclassificationFrequency==null) { if( other.wideMisclassificationFrequency!=null) { return false;}}
   		else { if( !wideMisclassificationFrequency.equals(other.wideMisclassificationFrequency)) { return false;}}

  		if( wideMisclassificationResponse==null) { if( other.wideMisclassificationResponse!=null) { return false;}}
   		else { if( !wideMisclassificationResponse.equals(other.wideMisclassificationResponse)) { return false;}}

  		if( wideMisclassificationResultDefinition==null) { if( other.wideMisclassificationResultDefinition!=null) { return false;}}
   		else { if( !wideMisclassificationResultDefinition.equals(other.wideMisclassificationResultDefinition)) { return false;}}

  		if( wideMisclassificationTestFrequency==null) { if( other.wideMisclassificationTestFrequency!=null) { return false;}}
   		else { if( !wideMisclassificationTestFrequency.equals(other.wideMisclassificationTestFrequency)) { return false;}}

  		if( wideMisclassificationValidateFrequency==null) { if( other.wideMisclassificationValidateFrequency!=null) { return false;}}
   		else { if( !wideMisclassificationValidateFrequency.equals(other.wideMisclassificationValidateFrequency)) { return false;}}

  		if( wideMisclassificationValue==null) { if( other.wideMisclassificationValue!=null) { return false;}}
   		else { if( !wideMisclassificationValue.equals(other.wideMisclassificationValue)) { return false;}}

  		if( wideOutputObservationCount==null) { if( other.wideOutputObservationCount!=null) { return false;}}
   		else { if( !wideOutputObservationCount.equals(other.wideOutputObservationCount)) { return false;}}

  		if( wideOutputPercentile==null) { if( other.wideOutputPercentile!=null) { return false;}}
   		else { if( !wideOutputPercentile.equals(other.wideOutputPercentile)) { return false;}}

  		if( wideOutputPredictedMean==null) { if( other.wideOutputPredictedMean!=null) { return false;}}
   		else { if( !wideOutputPredictedMean.equals(other.wideOutputPredictedMean)) { return false;}}

  		if( wideOutputTargetMean==null) { if( other.wideOutputTargetMean!=null) { return false;}}
   		else { if( !wideOutputTargetMean.equals(other.wideOutputTargetMean)) { return false;}}

  		if( wideOutputTestObservationCount==null) { if( other.wideOutputTestObservationCount!=null) { return false;}}
   		else { if( !wideOutputTestObservationCount.equals(other.wideOutputTestObservationCount)) { return false;}}

  		if( wideOutputTestPredictedMean==null) { if( other.wideOutputTestPredictedMean!=null) { return false;}}
   		else { if( !wideOutputTestPredictedMean.equals(other.wideOutputTestPredictedMean)) { return false;}}

  		if( wideOutputTestTargetMean==null) { if( other.wideOutputTestTargetMean!=null) { return false;}}
   		else { if( !wideOutputTestTargetMean.equals(other.wideOutputTestTargetMean)) { return false;}}

  		if( wideOutputTestValue==null) { if( other.wideOutputTestValue!=null) { return false;}}
   		else { if( !wideOutputTestValue.equals(other.wideOutputTestValue)) { return false;}}

  		if( wideOutputValidateObservationCount==null) { if( other.wideOutputValidateObservationCount!=null) { return false;}}
   		else { if( !wideOutputValidateObservationCount.equals(other.wideOutputValidateObservationCount)) { return false;}}

  		if( wideOutputValidatePredictedMean==null) { if( other.wideOutputValidatePredictedMean!=null) { return false;}}
   		else { if( !wideOutputValidatePredictedMean.equals(other.wideOutputValidatePredictedMean)) { return false;}}

  		if( wideOutputValidateTargetMean==null) { if( other.wideOutputValidateTargetMean!=null) { return false;}}
   		else { if( !wideOutputValidateTargetMean.equals(other.wideOutputValidateTargetMean)) { return false;}}

  		if( wideOutputValidateValue==null) { if( other.wideOutputValidateValue!=null) { return false;}}
   		else { if( !wideOutputValidateValue.equals(other.wideOutputValidateValue)) { return false;}}

  		if( wideOutputValue==null) { if( other.wideOutputValue!=null) { return false;}}
   		else { if( !wideOutputValue.equals(other.wideOutputValue)) { return false;}}

  		if( wideOutputVariable==null) { if( other.wideOutputVariable!=null) { return false;}}
   		else { if( !wideOutputVariable.equals(other.wideOutputVariable)) { return false;}}

  		if( widePrimaryResultDefinition==null) { if( other.widePrimaryResultDefinition!=null) { return false;}}
   		else { if( !widePrimaryResultDefinition.equals(other.widePrimaryResultDefinition)) { return false;}}

  		if( wideRocCutOff==null) { if( other.wideRocCutOff!=null) { return false;}}
   		else { if( !wideRocCutOff.equals(other.wideRocCutOff)) { return false;}}

  		if( wideRocKs==null) { if( other.wideRocKs!=null) { return false;}}
   		else { if( !wideRocKs.equals(other.wideRocKs)) { return false;}}

  		if( wideRocOneMinusSpecificity==null) { if( other.wideRocOneMinusSpecificity!=null) { return false;}}
   		else { if( !wideRocOneMinusSpecificity.equals(other.wideRocOneMinusSpecificity)) { return false;}}

  		if( wideRocResultDefinition==null) { if( other.wideRocResultDefinition!=null) { return false;}}
   		else { if( !wideRocResultDefinition.equals(other.wideRocResultDefinition)) { return false;}}

  		if( wideRocSensitivity==null) { if( other.wideRocSensitivity!=null) { return false;}}
   		else { if( !wideRocSensitivity.equals(other.wideRocSensitivity)) { return false;}}

  		if( wideRocTestKs==null) { if( other.wideRocTestKs!=null) { return false;}}
   		else { if( !wideRocTestKs.equals(other.wideRocTestKs)) { return false;}}

  		if( wideRocTestOneMinusSpecificity==null) { if( other.wideRocTestOneMinusSpecificity!=null) { return false;}}
   		else { if( !wideRocTestOneMinusSpecificity.equals(other.wideRocTestOneMinusSpecificity)) { return false;}}

  		if( wideRocTestSensitivity==null) { if( other.wideRocTestSensitivity!=null) { return false;}}
   		else { if( !wideRocTestSensitivity.equals(other.wideRocTestSensitivity)) { return false;}}

  		if( wideRocValidateKs==null) { if( other.wideRocValidateKs!=null) { return false;}}
   		else { if( !wideRocValidateKs.equals(other.wideRocValidateKs)) { return false;}}

  		if( wideRocValidateOneMinusSpecificity==null) { if( other.wideRocValidateOneMinusSpecificity!=null) { return false;}}
   		else { if( !wideRocValidateOneMinusSpecificity.equals(other.wideRocValidateOneMinusSpecificity)) { return false;}}

  		if( wideRocValidateSensitivity==null) { if( other.wideRocValidateSensitivity!=null) { return false;}}
   		else { if( !wideRocValidateSensitivity.equals(other.wideRocValidateSensitivity)) { return false;}}

  		if( withTestKsCutOff==null) { if( other.withTestKsCutOff!=null) { return false;}}
   		else { if( !withTestKsCutOff.equals(other.withTestKsCutOff)) { return false;}}

  		if( withTestKsMaxSeparation==null) { if( other.withTestKsMaxSeparation!=null) { return false;}}
   		else { if( !withTestKsMaxSeparation.equals(other.withTestKsMaxSeparation)) { return false;}}

  		if( withTestKsOneMinusSpecificity==null) { if( other.withTestKsOneMinusSpecificity!=null) { return false;}}
   		else { if( !withTestKsOneMinusSpecificity.equals(other.withTestKsOneMinusSpecificity)) { return false;}}

  		if( withTestKsPartition==null) { if( other.withTestKsPartition!=null) { return false;}}
   		else { if( !withTestKsPartition.equals(other.withTestKsPartition)) { return false;}}

  		if( withTestKsResultDefinition==null) { if( other.withTestKsResultDefinition!=null) { return false;}}
   		else { if( !withTestKsResultDefinition.equals(other.withTestKsResultDefinition)) { return false;}}

  		if( withTestKsSensitivity==null) { if( other.withTestKsSensitivity!=null) { return false;}}
   		else { if( !withTestKsSensitivity.equals(other.withTestKsSensitivity)) { return false;}}

  		if( withTestLiftCumulativeLift==null) { if( other.withTestLiftCumulativeLift!=null) { return false;}}
   		else { if( !withTestLiftCumulativeLift.equals(other.withTestLiftCumulativeLift)) { return false;}}

  		if( withTestLiftCumulativeLiftBest==null) { if( other.withTestLiftCumulativeLiftBest!=null) { return false;}}
   		else { if( !withTestLiftCumulativeLiftBest.equals(other.withTestLiftCumulativeLiftBest)) { return false;}}

  		if( withTestLiftEventCount==null) { if( other.withTestLiftEventCount!=null) { return false;}}
   		else { if( !withTestLiftEventCount.equals(other.withTestLiftEventCount)) { return false;}}

  		if( withTestLiftLift==null) { if( other.withTestLiftLift!=null) { return false;}}
   		else { if( !withTestLiftLift.equals(other.withTestLiftLift)) { return false;}}

  		if( withTestLiftLiftBest==null) { if( other.withTestLiftLiftBest!=null) { return false;}}
   		else { if( !withTestLiftLiftBest.equals(other.withTestLiftLiftBest)) { return false;}}

  		if( withTestLiftObservationCount==null) { if( other.withTestLiftObservationCount!=null) { return false;}}
   		else { if( !withTestLiftObservationCount.equals(other.withTestLiftObservationCount)) { return false;}}

  		if( withTestLiftPartition==null) { if( other.withTestLiftPartition!=null) { return false;}}
   		else { if( !withTestLiftPartition.equals(other.withTestLiftPartition)) { return false;}}

  		if( withTestLiftPercentile==null) { if( other.withTestLiftPercentile!=null) { return false;}}
   		else { if( !withTestLiftPercentile.equals(other.withTestLiftPercentile)) { return false;}}

  		if( withTestLiftResultDefinition==null) { if( other.withTestLiftResultDefinition!=null) { return false;}}
   		else { if( !withTestLiftResultDefinition.equals(other.withTestLiftResultDefinition)) { return false;}}

  		if( withTestMisclassificationEvent==null) { if( other.withTestMisclassificationEvent!=null) { return false;}}
   		else { if( !withTestMisclassificationEvent.equals(other.withTestMisclassificationEvent)) { return false;}}

  		if( withTestMisclassificationFrequency==null) { if( other.withTestMisclassificationFrequency!=null) { return false;}}
   		else { if( !withTestMisclassificationFrequency.equals(other.withTestMisclassificationFrequency)) { return false;}}

  		if( withTestMisclassificationPartition==null) { if( other.withTestMisclassificationPartition!=null) { return false;}}
   		else { if( !withTestMisclassificationPartition.equals(other.withTestMisclassificationPartition)) { return false;}}

  		if( withTestMisclassificationResponse==null) { if( other.withTestMisclassificationResponse!=null) { return false;}}
   		else { if( !withTestMisclassificationResponse.equals(other.withTestMisclassificationResponse)) { return false;}}

  		if( withTestMisclassificationResultDefinition==null) { if( other.withTestMisclassificationResultDefinition!=null) { return false;}}
   		else { if( !withTestMisclassificationResultDefinition.equals(other.withTestMisclassificationResultDefinition)) { return false;}}

  		if( withTestMisclassificationValue==null) { if( other.withTestMisclassificationValue!=null) { return false;}}
   		else { if( !withTestMisclassificationValue.equals(other.withTestMisclassificationValue)) { return false;}}

  		if( withTestOutputObservationCount==null) { if( other.withTestOutputObservationCount!=null) { return false;}}
   		else { if( !withTestOutputObservationCount.equals(other.withTestOutputObservationCount)) { return false;}}

  		if( withTestOutputPartition==null) { if( other.withTestOutputPartition!=null) { return false;}}
   		else { if( !withTestOutputPartition.equals(other.withTestOutputPartition)) { return false;}}

  		if( withTestOutputPercentile==null) { if( other.withTestOutputPercentile!=null) { return false;}}
   		else { if( !withTestOutputPercentile.equals(other.withTestOutputPercentile)) { return false;}}

  		if( withTestOutputPredictedMean==null) { if( other.withTestOutputPredictedMean!=null) { return false;}}
   		else { if( !withTestOutputPredictedMean.equals(other.withTestOutputPredictedMean)) { return false;}}

  		if( withTestOutputTargetMean==null) { if( other.withTestOutputTargetMean!=null) { return false;}}
   		else { if( !withTestOutputTargetMean.equals(other.withTestOutputTargetMean)) { return false;}}

  		if( withTestOutputValue==null) { if( other.withTestOutputValue!=null) { return false;}}
   		else { if( !withTestOutputValue.equals(other.withTestOutputValue)) { return false;}}

  		if( withTestOutputVariable==null) { if( other.withTestOutputVariable!=null) { return false;}}
   		else { if( !withTestOutputVariable.equals(other.withTestOutputVariable)) { return false;}}

  		if( withTestPrimaryResultDefinition==null) { if( other.withTestPrimaryResultDefinition!=null) { return false;}}
   		else { if( !withTestPrimaryResultDefinition.equals(other.withTestPrimaryResultDefinition)) { return false;}}

  		if( withTestRocCutOff==null) { if( other.withTestRocCutOff!=null) { return false;}}
   		else { if( !withTestRocCutOff.equals(other.withTestRocCutOff)) { return false;}}

  		if( withTestRocOneMinusSpecificity==null) { if( other.withTestRocOneMinusSpecificity!=null) { return false;}}
   		else { if( !withTestRocOneMinusSpecificity.equals(other.withTestRocOneMinusSpecificity)) { return false;}}

  		if( withTestRocPartition==null) { if( other.withTestRocPartition!=null) { return false;}}
   		else { if( !withTestRocPartition.equals(other.withTestRocPartition)) { return false;}}

  		if( withTestRocResultDefinition==null) { if( other.withTestRocResultDefinition!=null) { return false;}}
   		else { if( !withTestRocResultDefinition.equals(other.withTestRocResultDefinition)) { return false;}}

  		if( withTestRocSensitivity==null) { if( other.withTestRocSensitivity!=null) { return false;}}
   		else { if( !withTestRocSensitivity.equals(other.withTestRocSensitivity)) { return false;}}
  		return true;
	}
}
