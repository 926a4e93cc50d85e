package com.ralnoro.bidata.query.assessment;

import com.ralnoro.bidata.query.AbstractProceduralQueryDefinition;
import com.ralnoro.bidata.query.RomInfo;
import com.ralnoro.bidata.query.procedural.GenericSyntheticColumn;

public class AssessmentDefinition extends AbstractProceduralQueryDefinition
{

	@RomInfo(group =
	{"wideLift"}, purpose = "validateCumulativeLiftBest", romType = RomInfo.RomType.SyntheticQuantitativeDoubleColumn, localizeToken = "assessment.wide.lift.cumulative.validate.best.txt", portableFormat = "F10.4")
	private GenericSyntheticColumn wideLiftValidateCumulativeLiftBest = null;
	@RomInfo(group =
	{"fitStatistics"}, purpose = "dependentVariableLabel", romType = RomInfo.RomType.SyntheticStringColumn, localizeToken = "assessment.fit.statistics.dependent.variable.txt")
	private GenericSyntheticColumn dependentVariableLabel = null;
	@RomInfo(group =
	{"fitStatistics"}, purpose = "countUsed", romType = RomInfo.RomType.SyntheticStringColumn, localizeToken = "assessment.fit.statistics.count.used.txt")
	private GenericSyntheticColumn countUsed = null;
	@RomInfo(group =
	{"fitStatistics"}, purpose = "countUnused", romType = RomInfo.RomType.SyntheticStringColumn, localizeToken = "assessment.fit.statistics.count.unused.txt")
	private GenericSyntheticColumn countUnused = null;
	@RomInfo(group =
	{"fitStatistics"}, purpose = "countUsedLabel", romType = RomInfo.RomType.SyntheticStringColumn, localizeToken = "assessment.fit.statistics.count.used.txt")
	private GenericSyntheticColumn countUsedLabel = null;
	@RomInfo(group =
	{"fitStatistics"}, purpose = "countUnusedLabel", romType = RomInfo.RomType.SyntheticStringColumn, localizeToken = "assessment.fit.statistics.count.unused.txt")
	private GenericSyntheticColumn countUnusedLabel = null;
	@RomInfo(group =
	{"fitStatistics"}, purpose = "eventLabel", romType = RomInfo.RomType.SyntheticStringColumn, localizeToken = "assessment.fit.statistics.event.label.fmt.txt")
	private GenericSyntheticColumn eventLabel = null;
	@RomInfo(group =
	{"fitStatistics"}, purpose = "eventString", romType = RomInfo.RomType.SyntheticStringColumn, localizeToken = "assessment.fit.statistics.event.string.txt")
	private GenericSyntheticColumn eventString = null;

	@RomInfo(group =
	{"fitStatistics"}, purpose = "mse", localizeToken = "regression.selected.stat.value.mse.txt", romType = RomInfo.RomType.SyntheticStringColumn)
	private GenericSyntheticColumn mse = null;

	@RomInfo(group =
	{"fitStatistics"}, purpose = "rootMse", localizeToken = "regression.selected.stat.value.rootMse.txt", romType = RomInfo.RomType.SyntheticStringColumn)
	private GenericSyntheticColumn rootMse = null;

	@RomInfo(group =
	{"fitStatistics"}, purpose = "fValue", localizeToken = "regression.selected.stat.value.fValue.txt", romType = RomInfo.RomType.SyntheticStringColumn)
	private GenericSyntheticColumn fValue = null;

	@RomInfo(group =
	{"fitStatistics"}, purpose = "probF", localizeToken = "regression.selected.stat.value.probF.txt", romType = RomInfo.RomType.SyntheticStringColumn)
	private GenericSyntheticColumn probF = null;

	@RomInfo(group =
	{"fitStatistics"}, purpose = "rSquare", localizeToken = "regression.selected.stat.value.rSquare.txt", romType = RomInfo.RomType.SyntheticStringColumn)
	private GenericSyntheticColumn rSquare = null;

	@RomInfo(group =
	{"fitStatistics"}, purpose = "adjustedRSquare", localizeToken = "regression.selected.stat.value.adjustedRSquare.txt", romType = RomInfo.RomType.SyntheticStringColumn)
	private GenericSyntheticColumn adjustedRSquare = null;

	@RomInfo(group =
	{"fitStatistics"}, purpose = "aic", localizeToken = "regression.selected.stat.value.aic.txt", romType = RomInfo.RomType.SyntheticStringColumn)
	private GenericSyntheticColumn aic = null;

	@RomInfo(group =
	{"fitStatistics"}, purpose = "aicc", localizeToken = "regression.selected.stat.value.aicc.txt", romType = RomInfo.RomType.SyntheticStringColumn)
	private GenericSyntheticColumn aicc = null;

	@RomInfo(group =
	{"fitStatistics"}, purpose = "sbc", localizeToken = "regression.selected.stat.value.sbc.txt", romType = RomInfo.RomType.SyntheticStringColumn)
	private GenericSyntheticColumn sbc = null;

	@RomInfo(group =
	{"fitStatistics"}, purpose = "meanSquaredError", romType = RomInfo.RomType.SyntheticStringColumn, localizeToken = "assessment.fit.statistics.mean.squared.error.txt")
	private GenericSyntheticColumn meanSquaredError = null;
	@RomInfo(group =
	{"fitStatistics"}, purpose = "misclassificationRate", romType = RomInfo.RomType.SyntheticStringColumn, localizeToken = "assessment.fit.statistics.misclassification.rate.txt")
	private GenericSyntheticColumn misclassificationRate = null;

	public void setWideLiftValidateCumulativeLiftBest(GenericSyntheticColumn wideLiftValidateCumulativeLiftBest)
	{
		this.wideLiftValidateCumulativeLiftBest = wideLiftValidateCumulativeLiftBest;
	}

	public GenericSyntheticColumn getMeanSquaredError()
	{
		return meanSquaredError;
	}

	public void setMeanSquaredError(GenericSyntheticColumn meanSquaredError)
	{
		this.meanSquaredError = meanSquaredError;
	}

	public GenericSyntheticColumn getMisclassificationRate()
	{
		return misclassificationRate;
	}

	public void setMisclassificationRate(GenericSyntheticColumn misclassificationRate)
	{
		this.misclassificationRate = misclassificationRate;
	}

	public GenericSyntheticColumn getDependentVariableLabel()
	{
		return dependentVariableLabel;
	}

	public void setDependentVariableLabel(GenericSyntheticColumn dependentVariableLabel)
	{
		this.dependentVariableLabel = dependentVariableLabel;
	}

	public GenericSyntheticColumn getCountUsed()
	{
		return countUsed;
	}

	public void setCountUsed(GenericSyntheticColumn countUsed)
	{
		this.countUsed = countUsed;
	}

	public GenericSyntheticColumn getCountUnused()
	{
		return countUnused;
	}

	public void setCountUnused(GenericSyntheticColumn countUnused)
	{
		this.countUnused = countUnused;
	}

	public GenericSyntheticColumn getCountUsedLabel()
	{
		return countUsedLabel;
	}

	public void setCountUsedLabel(GenericSyntheticColumn countUsedLabel)
	{
		this.countUsedLabel = countUsedLabel;
	}

	public GenericSyntheticColumn getCountUnusedLabel()
	{
		return countUnusedLabel;
	}

	public void setCountUnusedLabel(GenericSyntheticColumn countUnusedLabel)
	{
		this.countUnusedLabel = countUnusedLabel;
	}

	public GenericSyntheticColumn getEventLabel()
	{
		return eventLabel;
	}

	public void setEventLabel(GenericSyntheticColumn eventLabel)
	{
		this.eventLabel = eventLabel;
	}

	public GenericSyntheticColumn getEventString()
	{
		return eventString;
	}

	public void setEventString(GenericSyntheticColumn eventString)
	{
		this.eventString = eventString;
	}

	public GenericSyntheticColumn getMse()
	{
		return mse;
	}

	public void setMse(GenericSyntheticColumn mse)
	{
		this.mse = mse;
	}

	public GenericSyntheticColumn getRootMse()
	{
		return rootMse;
	}

	public void setRootMse(GenericSyntheticColumn rootMse)
	{
		this.rootMse = rootMse;
	}

	public GenericSyntheticColumn getFValue()
	{
		return fValue;
	}

	public void setFValue(GenericSyntheticColumn fValue)
	{
		this.fValue = fValue;
	}

	public GenericSyntheticColumn getProbF()
	{
		return probF;
	}

	public void setProbF(GenericSyntheticColumn probF)
	{
		this.probF = probF;
	}

	public GenericSyntheticColumn getRSquare()
	{
		return rSquare;
	}

	public void setRSquare(GenericSyntheticColumn rSquare)
	{
		this.rSquare = rSquare;
	}

	public GenericSyntheticColumn getAdjustedRSquare()
	{
		return adjustedRSquare;
	}

	public void setAdjustedRSquare(GenericSyntheticColumn adjustedRSquare)
	{
		this.adjustedRSquare = adjustedRSquare;
	}

	public GenericSyntheticColumn getAic()
	{
		return aic;
	}

	public void setAic(GenericSyntheticColumn aic)
	{
		this.aic = aic;
	}

	public GenericSyntheticColumn getAicc()
	{
		return aicc;
	}

	public void setAicc(GenericSyntheticColumn aicc)
	{
		this.aicc = aicc;
	}

	public GenericSyntheticColumn getSbc()
	{
		return sbc;
	}

	public void setSbc(GenericSyntheticColumn sbc)
	{
		this.sbc = sbc;
	}

	public GenericSyntheticColumn getSse()
	{
		return sse;
	}

	public void setSse(GenericSyntheticColumn sse)
	{
		this.sse = sse;
	}

	public GenericSyntheticColumn getAse()
	{
		return ase;
	}

	public void setAse(GenericSyntheticColumn ase)
	{
		this.ase = ase;
	}

	public GenericSyntheticColumn getSseWeighted()
	{
		return sseWeighted;
	}

	public void setSseWeighted(GenericSyntheticColumn sseWeighted)
	{
		this.sseWeighted = sseWeighted;
	}

	public GenericSyntheticColumn getAseWeighted()
	{
		return aseWeighted;
	}

	public void setAseWeighted(GenericSyntheticColumn aseWeighted)
	{
		this.aseWeighted = aseWeighted;
	}

	public GenericSyntheticColumn getNeg2LogLikelihood()
	{
		return neg2LogLikelihood;
	}

	public void setNeg2LogLikelihood(GenericSyntheticColumn neg2LogLikelihood)
	{
		this.neg2LogLikelihood = neg2LogLikelihood;
	}

	public GenericSyntheticColumn getBic()
	{
		return bic;
	}

	public void setBic(GenericSyntheticColumn bic)
	{
		this.bic = bic;
	}

	public GenericSyntheticColumn getMaxRescaledRSquare()
	{
		return maxRescaledRSquare;
	}

	public void setMaxRescaledRSquare(GenericSyntheticColumn maxRescaledRSquare)
	{
		this.maxRescaledRSquare = maxRescaledRSquare;
	}

	public GenericSyntheticColumn getKs()
	{
		return ks;
	}

	public void setKs(GenericSyntheticColumn ks)
	{
		this.ks = ks;
	}

	public GenericSyntheticColumn getMisclassification()
	{
		return misclassification;
	}

	public void setMisclassification(GenericSyntheticColumn misclassification)
	{
		this.misclassification = misclassification;
	}

	public GenericSyntheticColumn getMisclassificationEventless()
	{
		return misclassificationEventless;
	}

	public void setMisclassificationEventless(GenericSyntheticColumn misclassificationEventless)
	{
		this.misclassificationEventless = misclassificationEventless;
	}

	public GenericSyntheticColumn getValidateAse()
	{
		return validateAse;
	}

	public void setValidateAse(GenericSyntheticColumn validateAse)
	{
		this.validateAse = validateAse;
	}

	public GenericSyntheticColumn getValidateAseWeighted()
	{
		return validateAseWeighted;
	}

	public void setValidateAseWeighted(GenericSyntheticColumn validateAseWeighted)
	{
		this.validateAseWeighted = validateAseWeighted;
	}

	public GenericSyntheticColumn getValidateKs()
	{
		return validateKs;
	}

	public GenericSyntheticColumn getValidateMisclassification()
	{
		return validateMisclassification;
	}

	public GenericSyntheticColumn getValidateMisclassificationEventless()
	{
		return validateMisclassificationEventless;
	}

	public GenericSyntheticColumn getGcv()
	{
		return gcv;
	}

	public void setGcv(GenericSyntheticColumn gcv)
	{
		this.gcv = gcv;
	}

	public GenericSyntheticColumn getGacv()
	{
		return gacv;
	}

	public void setGacv(GenericSyntheticColumn gacv)
	{
		this.gacv = gacv;
	}

	public GenericSyntheticColumn getUbre()
	{
		return ubre;
	}

	public void setUbre(GenericSyntheticColumn ubre)
	{
		this.ubre = ubre;
	}

	public void setValidateKs(GenericSyntheticColumn validateKs)
	{
		this.validateKs = validateKs;
	}

	public void setValidateMisclassification(GenericSyntheticColumn validateMisclassification)
	{
		this.validateMisclassification = validateMisclassification;
	}

	public void setValidateMisclassificationEventless(GenericSyntheticColumn validateMisclassificationEventless)
	{
		this.validateMisclassificationEventless = validateMisclassificationEventless;
	}

	public GenericSyntheticColumn getMseLabel()
	{
		return mseLabel;
	}

	public void setMseLabel(GenericSyntheticColumn mseLabel)
	{
		this.mseLabel = mseLabel;
	}

	public GenericSyntheticColumn getRootMseLabel()
	{
		return rootMseLabel;
	}

	public void setRootMseLabel(GenericSyntheticColumn rootMseLabel)
	{
		this.rootMseLabel = rootMseLabel;
	}

	public GenericSyntheticColumn getFValueLabel()
	{
		return fValueLabel;
	}

	public void setFValueLabel(GenericSyntheticColumn fValueLabel)
	{
		this.fValueLabel = fValueLabel;
	}

	public GenericSyntheticColumn getProbFLabel()
	{
		return probFLabel;
	}

	public void setProbFLabel(GenericSyntheticColumn probFLabel)
	{
		this.probFLabel = probFLabel;
	}

	public GenericSyntheticColumn getRSquareLabel()
	{
		return rSquareLabel;
	}

	public void setRSquareLabel(GenericSyntheticColumn rSquareLabel)
	{
		this.rSquareLabel = rSquareLabel;
	}

	public GenericSyntheticColumn getAdjustedRSquareLabel()
	{
		return adjustedRSquareLabel;
	}

	public void setAdjustedRSquareLabel(GenericSyntheticColumn adjustedRSquareLabel)
	{
		this.adjustedRSquareLabel = adjustedRSquareLabel;
	}

	public GenericSyntheticColumn getAicLabel()
	{
		return aicLabel;
	}

	public void setAicLabel(GenericSyntheticColumn aicLabel)
	{
		this.aicLabel = aicLabel;
	}

	public GenericSyntheticColumn getAiccLabel()
	{
		return aiccLabel;
	}

	public void setAiccLabel(GenericSyntheticColumn aiccLabel)
	{
		this.aiccLabel = aiccLabel;
	}

	public GenericSyntheticColumn getSbcLabel()
	{
		return sbcLabel;
	}

	public void setSbcLabel(GenericSyntheticColumn sbcLabel)
	{
		this.sbcLabel = sbcLabel;
	}

	public GenericSyntheticColumn getSseLabel()
	{
		return sseLabel;
	}

	public void setSseLabel(GenericSyntheticColumn sseLabel)
	{
		this.sseLabel = sseLabel;
	}

	public GenericSyntheticColumn getAseLabel()
	{
		return aseLabel;
	}

	public void setAseLabel(GenericSyntheticColumn aseLabel)
	{
		this.aseLabel = aseLabel;
	}

	public GenericSyntheticColumn getSseWeightedLabel()
	{
		return sseWeightedLabel;
	}

	public void setSseWeightedLabel(GenericSyntheticColumn sseWeightedLabel)
	{
		this.sseWeightedLabel = sseWeightedLabel;
	}

	public GenericSyntheticColumn getAseWeightedLabel()
	{
		return aseWeightedLabel;
	}

	public void setAseWeightedLabel(GenericSyntheticColumn aseWeightedLabel)
	{
		this.aseWeightedLabel = aseWeightedLabel;
	}

	public GenericSyntheticColumn getNeg2LogLikelihoodLabel()
	{
		return neg2LogLikelihoodLabel;
	}

	public void setNeg2LogLikelihoodLabel(GenericSyntheticColumn neg2LogLikelihoodLabel)
	{
		this.neg2LogLikelihoodLabel = neg2LogLikelihoodLabel;
	}

	public GenericSyntheticColumn getBicLabel()
	{
		return bicLabel;
	}

	public void setBicLabel(GenericSyntheticColumn bicLabel)
	{
		this.bicLabel = bicLabel;
	}

	public GenericSyntheticColumn getMaxRescaledRSquareLabel()
	{
		return maxRescaledRSquareLabel;
	}

	public void setMaxRescaledRSquareLabel(GenericSyntheticColumn maxRescaledRSquareLabel)
	{
		this.maxRescaledRSquareLabel = maxRescaledRSquareLabel;
	}

	public GenericSyntheticColumn getKsLabel()
	{
		return ksLabel;
	}

	public void setKsLabel(GenericSyntheticColumn ksLabel)
	{
		this.ksLabel = ksLabel;
	}

	public GenericSyntheticColumn getMisclassificationLabel()
	{
		return misclassificationLabel;
	}

	public void setMisclassificationLabel(GenericSyntheticColumn misclassificationLabel)
	{
		this.misclassificationLabel = misclassificationLabel;
	}

	public GenericSyntheticColumn getMisclassificationEventlessLabel()
	{
		return misclassificationEventlessLabel;
	}

	public void setMisclassificationEventlessLabel(GenericSyntheticColumn misclassificationEventlessLabel)
	{
		this.misclassificationEventlessLabel = misclassificationEventlessLabel;
	}

	public GenericSyntheticColumn getValidateAseLabel()
	{
		return validateAseLabel;
	}

	public void setValidateAseLabel(GenericSyntheticColumn validateAseLabel)
	{
		this.validateAseLabel = validateAseLabel;
	}

	public GenericSyntheticColumn getValidateAseWeightedLabel()
	{
		return validateAseWeightedLabel;
	}

	public void setValidateAseWeightedLabel(GenericSyntheticColumn validateAseWeightedLabel)
	{
		this.validateAseWeightedLabel = validateAseWeightedLabel;
	}

	public GenericSyntheticColumn getValidateKsLabel()
	{
		return validateKsLabel;
	}

	public void setValidateKsLabel(GenericSyntheticColumn validateKsLabel)
	{
		this.validateKsLabel = validateKsLabel;
	}

	public GenericSyntheticColumn getValidateMisclassificationLabel()
	{
		return validateMisclassificationLabel;
	}

	public void setValidateMisclassificationLabel(GenericSyntheticColumn validateMisclassificationLabel)
	{
		this.validateMisclassificationLabel = validateMisclassificationLabel;
	}

	public GenericSyntheticColumn getValidateMisclassificationEventlessLabel()
	{
		return validateMisclassificationEventlessLabel;
	}

	public void setValidateMisclassificationEventlessLabel(GenericSyntheticColumn validateMisclassificationEventlessLabel)
	{
		this.validateMisclassificationEventlessLabel = validateMisclassificationEventlessLabel;
	}

	public GenericSyntheticColumn getGcvLabel()
	{
		return gcvLabel;
	}

	public void setGcvLabel(GenericSyntheticColumn gcvLabel)
	{
		this.gcvLabel = gcvLabel;
	}

	public GenericSyntheticColumn getGacvLabel()
	{
		return gacvLabel;
	}

	public void setGacvLabel(GenericSyntheticColumn gacvLabel)
	{
		this.gacvLabel = gacvLabel;
	}

	public GenericSyntheticColumn getUbreLabel()
	{
		return ubreLabel;
	}

	public void setUbreLabel(GenericSyntheticColumn ubreLabel)
	{
		this.ubreLabel = ubreLabel;
	}

	public GenericSyntheticColumn getMeanSquaredErrorValidate()
	{
		return meanSquaredErrorValidate;
	}

	public void setMeanSquaredErrorValidate(GenericSyntheticColumn meanSquaredErrorValidate)
	{
		this.meanSquaredErrorValidate = meanSquaredErrorValidate;
	}

	public GenericSyntheticColumn getMisclassificationRateValidate()
	{
		return misclassificationRateValidate;
	}

	public void setMisclassificationRateValidate(GenericSyntheticColumn misclassificationRateValidate)
	{
		this.misclassificationRateValidate = misclassificationRateValidate;
	}

	public GenericSyntheticColumn getCountUsedValidate()
	{
		return this.countUsedValidate;
	}

	public GenericSyntheticColumn getCountUsedTrain()
	{
		return countUsedTrain;
	}

	public void setCountUsedTrain(GenericSyntheticColumn countUsedTrain)
	{
		this.countUsedTrain = countUsedTrain;
	}

	public GenericSyntheticColumn getCountUnusedTrain()
	{
		return countUnusedTrain;
	}

	public void setCountUnusedTrain(GenericSyntheticColumn countUnusedTrain)
	{
		this.countUnusedTrain = countUnusedTrain;
	}

	public void setCountUsedValidate(GenericSyntheticColumn cellCount)
	{
		this.countUsedValidate = cellCount;
	}

	public GenericSyntheticColumn getCountUnusedValidate()
	{
		return this.countUnusedValidate;
	}

	public void setCountUnusedValidate(GenericSyntheticColumn cellCount)
	{
		this.countUnusedValidate = cellCount;
	}

	/**
	 * @return the misclassificationResponse
	 */
	public GenericSyntheticColumn getMisclassificationResponse()
	{
		return misclassificationResponse;
	}

	/**
	 * @param misclassificationResponse
	 *            the misclassificationResponse to set
	 */
	public void setMisclassificationResponse(GenericSyntheticColumn misclassificationResponse)
	{
		this.misclassificationResponse = misclassificationResponse;
	}

	/**
	 * @return the misclassificationEvent
	 */
	public GenericSyntheticColumn getMisclassificationEvent()
	{
		return misclassificationEvent;
	}

	/**
	 * @param misclassificationEvent
	 *            the misclassificationEvent to set
	 */
	public void setMisclassificationEvent(GenericSyntheticColumn misclassificationEvent)
	{
		this.misclassificationEvent = misclassificationEvent;
	}

	/**
	 * @return the misclassificationValue
	 */
	public GenericSyntheticColumn getMisclassificationValue()
	{
		return misclassificationValue;
	}

	/**
	 * @param misclassificationValue
	 *            the misclassificationValue to set
	 */
	public void setMisclassificationValue(GenericSyntheticColumn misclassificationValue)
	{
		this.misclassificationValue = misclassificationValue;
	}

	/**
	 * @return the misclassificationFrequency
	 */
	public GenericSyntheticColumn getMisclassificationFrequency()
	{
		return misclassificationFrequency;
	}

	/**
	 * @param misclassificationFrequency
	 *            the misclassificationFrequency to set
	 */
	public void setMisclassificationFrequency(GenericSyntheticColumn misclassificationFrequency)
	{
		this.misclassificationFrequency = misclassificationFrequency;
	}

	/**
	 * @return the misclassificationPartition
	 */
	public GenericSyntheticColumn getMisclassificationPartition()
	{
		return misclassificationPartition;
	}

	/**
	 * @param misclassificationPartition
	 *            the misclassificationPartition to set
	 */
	public void setMisclassificationPartition(GenericSyntheticColumn misclassificationPartition)
	{
		this.misclassificationPartition = misclassificationPartition;
	}
}
