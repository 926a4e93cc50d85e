package com.ralnoro.bidata.query.modelComparison;

import com.ralnoro.bidata.query.AbstractProceduralQueryDefinition;
import com.ralnoro.bidata.query.RomInfo;
import com.ralnoro.bidata.query.procedural.GenericSyntheticColumn;
import com.ralnoro.bidata.query.procedural.ResultDefinition;

public class ModelComparisonDefinition extends AbstractProceduralQueryDefinition
{    
    @RomInfo(group="primary", purpose="targetIsBinary", romType=RomInfo.RomType.SyntheticCategoricalDoubleColumn, portableFormat="COMMA20.",
        localizeToken="modelComparison.primary.target.is.binary.txt") 
    private GenericSyntheticColumn targetIsBinarySyntheticCol = null;

    
    @RomInfo(purpose = "assessmentGroup", localizeToken="modelComparison.assessment.txt")
    private ResultDefinition assessmentDefinition;

    
    @RomInfo(purpose = "trainAssessmentGroup", localizeToken="modelComparison.assessment.train.txt")
    private ResultDefinition trainAssessmentDefinition;

    
    @RomInfo(purpose = "validateAssessmentGroup", localizeToken="modelComparison.assessment.validate.txt")
    private ResultDefinition validateAssessmentDefinition;

    
    @RomInfo(purpose = "testAssessmentGroup", localizeToken="modelComparison.assessment.test.txt")
    private ResultDefinition testAssessmentDefinition;

    
    @RomInfo(group="assessmentGroup", purpose = "percentile", romType = RomInfo.RomType.SyntheticQuantitativeDoubleColumn, portableFormat="COMMA20.",
        localizeToken="modelComparison.assessment.percentile.txt")
    private GenericSyntheticColumn assessmentPercentileSyntheticCol = null;
    
    
    @RomInfo(group="assessmentGroup", purpose="model", romType=RomInfo.RomType.SyntheticStringColumn, localizeToken="modelComparison.assessment.model.txt")
    private GenericSyntheticColumn assessmentModelSyntheticCol = null;
    
    
    @RomInfo(group="assessmentGroup", purpose="average", romType=RomInfo.RomType.SyntheticQuantitativeDoubleColumn, portableFormat="COMMA20.4", 
        localizeToken="modelComparison.assessment.average.txt")
    private GenericSyntheticColumn assessmentAverageSyntheticCol = null;
    
    
    @RomInfo(group="assessmentGroup", purpose="count", romType=RomInfo.RomType.SyntheticQuantitativeDoubleColumn, portableFormat="COMMA20.", 
        localizeToken="modelComparison.assessment.count.txt")
    private GenericSyntheticColumn assessmentCountSyntheticCol = null;
    
    
    @RomInfo(group="assessmentGroup", purpose="observedAverage", romType=RomInfo.RomType.SyntheticQuantitativeDoubleColumn, portableFormat="COMMA20.4", 
        localizeToken="modelComparison.assessment.observed.average.txt")
    private GenericSyntheticColumn assessmentObservedAverageSyntheticCol = null;
    
    
    @RomInfo(group="assessmentGroup", purpose="predictedAverage", romType=RomInfo.RomType.SyntheticQuantitativeDoubleColumn, portableFormat="COMMA20.4", 
        localizeToken="modelComparison.assessment.predicted.average.txt")
    private GenericSyntheticColumn assessmentPredictedAverageSyntheticCol = null;
    
    
    @RomInfo(group="assessmentGroup", purpose="events", romType=RomInfo.RomType.SyntheticQuantitativeDoubleColumn, portableFormat="COMMA20.3", 
        localizeToken="modelComparison.assessment.events.txt")
    private GenericSyntheticColumn assessmentEventsSyntheticCol = null;
    
    
    
    @RomInfo(group="assessmentGroup", purpose="cumulativeResponse", romType=RomInfo.RomType.SyntheticQuantitativeDoubleColumn, portableFormat="COMMA20.3", 
        localizeToken="modelComparison.assessment.cumulative.response.txt")
    private GenericSyntheticColumn assessmentCumulativeResponseSyntheticCol = null;
    
    
    
    @RomInfo(group="assessmentGroup", purpose="gain", romType=RomInfo.RomType.SyntheticQuantitativeDoubleColumn, portableFormat="COMMA20.3", 
        localizeToken="modelComparison.assessment.gain.txt")
    private GenericSyntheticColumn assessmentGainSyntheticCol = null;
    
    
    
    @RomInfo(group="assessmentGroup", purpose="partition", romType=RomInfo.RomType.SyntheticStringColumn, portableFormat="COMMA20.3", 
        localizeToken="modelComparison.assessment.partition.txt")
    private GenericSyntheticColumn assessmentPartitionSyntheticCol = null;
    
    
    
    @RomInfo(purpose="statisticsGroup", localizeToken="modelComparison.statistics.txt")
    private ResultDefinition statisticsDefinition;
    
    
    
    @RomInfo(group="statisticsGroup", purpose="model", romType=RomInfo.RomType.SyntheticStringColumn, localizeToken="modelComparison.statistics.model.name.txt")
    private GenericSyntheticColumn statisticsModelSyntheticCol = null;
    
    
    
    @RomInfo(group="statisticsGroup", purpose="selected", romType=RomInfo.RomType.SyntheticStringColumn, localizeToken="modelComparison.statistics.selected.txt")
    private GenericSyntheticColumn selectedSyntheticCol = null;
    

    public GenericSyntheticColumn getTargetIsBinarySyntheticCol()
    {
        return targetIsBinarySyntheticCol;
    }

    public void setTargetIsBinarySyntheticCol(
        GenericSyntheticColumn targetIsBinarySyntheticCol)
    {
        this.targetIsBinarySyntheticCol = targetIsBinarySyntheticCol;
    }

    public ResultDefinition getAssessmentDefinition()
    {
        return assessmentDefinition;
    }

    public void setAssessmentDefinition(ResultDefinition assessmentDefinition)
    {
        this.assessmentDefinition = assessmentDefinition;
    }


    public ResultDefinition getTrainAssessmentDefinition()
    {
        return trainAssessmentDefinition;
    }


    public void setTrainAssessmentDefinition(ResultDefinition trainAssessmentDefinition)
    {
        this.trainAssessmentDefinition = trainAssessmentDefinition;
    }


    public ResultDefinition getValidateAssessmentDefinition()
    {
        return validateAssessmentDefinition;
    }


    public void setValidateAssessmentDefinition(
        ResultDefinition validateAssessmentDefinition)
    {
        this.validateAssessmentDefinition = validateAssessmentDefinition;
    }


    public ResultDefinition getTestAssessmentDefinition()
    {
        return testAssessmentDefinition;
    }


    public void setTestAssessmentDefinition(ResultDefinition testAssessmentDefinition)
    {
        this.testAssessmentDefinition = testAssessmentDefinition;
    }


    public GenericSyntheticColumn getAssessmentPercentileSyntheticCol()
    {
        return assessmentPercentileSyntheticCol;
    }



    public void setAssessmentPercentileSyntheticCol(
        GenericSyntheticColumn assessmentPercentileSyntheticCol)
    {
        this.assessmentPercentileSyntheticCol = assessmentPercentileSyntheticCol;
    }



    public GenericSyntheticColumn getAssessmentModelSyntheticCol()
    {
        return assessmentModelSyntheticCol;
    }



    public void setAssessmentModelSyntheticCol(
        GenericSyntheticColumn assessmentModelSyntheticCol)
    {
        this.assessmentModelSyntheticCol = assessmentModelSyntheticCol;
    }



    public GenericSyntheticColumn getAssessmentAverageSyntheticCol()
    {
        return assessmentAverageSyntheticCol;
    }



    public void setAssessmentAverageSyntheticCol(
        GenericSyntheticColumn assessmentAverageSyntheticCol)
    {
        this.assessmentAverageSyntheticCol = assessmentAverageSyntheticCol;
    }



    public GenericSyntheticColumn getAssessmentCountSyntheticCol()
    {
        return assessmentCountSyntheticCol;
    }



    public void setAssessmentCountSyntheticCol(
        GenericSyntheticColumn assessmentCountSyntheticCol)
    {
        this.assessmentCountSyntheticCol = assessmentCountSyntheticCol;
    }



    public GenericSyntheticColumn getAssessmentObservedAverageSyntheticCol()
    {
        return assessmentObservedAverageSyntheticCol;
    }



    public void setAssessmentObservedAverageSyntheticCol(
        GenericSyntheticColumn assessmentObservedAverageSyntheticCol)
    {
        this.assessmentObservedAverageSyntheticCol =
            assessmentObservedAverageSyntheticCol;
    }



    public GenericSyntheticColumn getAssessmentPredictedAverageSyntheticCol()
    {
        return assessmentPredictedAverageSyntheticCol;
    }



    public void setAssessmentPredictedAverageSyntheticCol(
        GenericSyntheticColumn assessmentPredictedAverageSyntheticCol)
    {
        this.assessmentPredictedAverageSyntheticCol =
            assessmentPredictedAverageSyntheticCol;
    }



    public GenericSyntheticColumn getAssessmentEventsSyntheticCol()
    {
        return assessmentEventsSyntheticCol;
    }



    public void setAssessmentEventsSyntheticCol(
        GenericSyntheticColumn assessmentEventsSyntheticCol)
    {
        this.assessmentEventsSyntheticCol = assessmentEventsSyntheticCol;
    }



    public GenericSyntheticColumn getAssessmentCumulativeLiftBestSyntheticCol()
    {
        return assessmentCumulativeLiftBestSyntheticCol;
    }



    public void setAssessmentCumulativeLiftBestSyntheticCol(
        GenericSyntheticColumn assessmentCumulativeLiftBestSyntheticCol)
    {
        this.assessmentCumulativeLiftBestSyntheticCol =
            assessmentCumulativeLiftBestSyntheticCol;
    }



    public GenericSyntheticColumn getAssessmentCumulativePercentResponseSyntheticCol()
    {
        return assessmentCumulativePercentResponseSyntheticCol;
    }



    public void setAssessmentCumulativePercentResponseSyntheticCol(
        GenericSyntheticColumn assessmentCumulativePercentResponseSyntheticCol)
    {
        this.assessmentCumulativePercentResponseSyntheticCol =
            assessmentCumulativePercentResponseSyntheticCol;
    }



    public GenericSyntheticColumn getAssessmentCumulativeResponseSyntheticCol()
    {
        return assessmentCumulativeResponseSyntheticCol;
    }



    public void setAssessmentCumulativeResponseSyntheticCol(
        GenericSyntheticColumn assessmentCumulativeResponseSyntheticCol)
    {
        this.assessmentCumulativeResponseSyntheticCol =
            assessmentCumulativeResponseSyntheticCol;
    }



    public GenericSyntheticColumn getAssessmentGainSyntheticCol()
    {
        return assessmentGainSyntheticCol;
    }



    public void setAssessmentGainSyntheticCol(
        GenericSyntheticColumn assessmentGainSyntheticCol)
    {
        this.assessmentGainSyntheticCol = assessmentGainSyntheticCol;
    }



    public GenericSyntheticColumn getAssessmentPartitionSyntheticCol()
    {
        return assessmentPartitionSyntheticCol;
    }



    public void setAssessmentPartitionSyntheticCol(
        GenericSyntheticColumn assessmentPartitionSyntheticCol)
    {
        this.assessmentPartitionSyntheticCol = assessmentPartitionSyntheticCol;
    }



    public ResultDefinition getStatisticsDefinition()
    {
        return statisticsDefinition;
    }



    public void setStatisticsDefinition(ResultDefinition statisticsDefinition)
    {
        this.statisticsDefinition = statisticsDefinition;
    }



    public GenericSyntheticColumn getStatisticsModelSyntheticCol()
    {
        return statisticsModelSyntheticCol;
    }



    public void setStatisticsModelSyntheticCol(
        GenericSyntheticColumn statisticsModelSyntheticCol)
    {
        this.statisticsModelSyntheticCol = statisticsModelSyntheticCol;
    }



    public GenericSyntheticColumn getSelectedSyntheticCol()
    {
        return selectedSyntheticCol;
    }



    public void setSelectedSyntheticCol(GenericSyntheticColumn selectedSyntheticCol)
    {
        this.selectedSyntheticCol = selectedSyntheticCol;
    }



    public GenericSyntheticColumn getSelectedLabelSyntheticCol()
    {
        return selectedLabelSyntheticCol;
    }



    public void setSelectedLabelSyntheticCol(
        GenericSyntheticColumn selectedLabelSyntheticCol)
    {
        this.selectedLabelSyntheticCol = selectedLabelSyntheticCol;
    }



    public GenericSyntheticColumn getVisualizationTypeSyntheticCol()
    {
        return visualizationTypeSyntheticCol;
    }



    public void setVisualizationTypeSyntheticCol(
        GenericSyntheticColumn visualationTypeSyntheticCol)
    {
        this.visualizationTypeSyntheticCol = visualationTypeSyntheticCol;
    }



    public GenericSyntheticColumn getrSquareSyntheticCol()
    {
        return rSquareSyntheticCol;
    }



    public void setrSquareSyntheticCol(GenericSyntheticColumn rSquareSyntheticCol)
    {
        this.rSquareSyntheticCol = rSquareSyntheticCol;
    }



    public GenericSyntheticColumn getAdjustedRSquareSyntheticCol()
    {
        return adjustedRSquareSyntheticCol;
    }



    public void setAdjustedRSquareSyntheticCol(
        GenericSyntheticColumn adjustedRSquareSyntheticCol)
    {
        this.adjustedRSquareSyntheticCol = adjustedRSquareSyntheticCol;
    }



    public GenericSyntheticColumn getObservationCountSyntheticCol()
    {
        return observationCountSyntheticCol;
    }



    public void setObservationCountSyntheticCol(
        GenericSyntheticColumn observationCountSyntheticCol)
    {
        this.observationCountSyntheticCol = observationCountSyntheticCol;
    }



    public GenericSyntheticColumn getSseSyntheticCol()
    {
        return sseSyntheticCol;
    }



    public void setSseSyntheticCol(GenericSyntheticColumn sseSyntheticCol)
    {
        this.sseSyntheticCol = sseSyntheticCol;
    }



    public GenericSyntheticColumn getAseSyntheticCol()
    {
        return aseSyntheticCol;
    }



    public void setAseSyntheticCol(GenericSyntheticColumn aseSyntheticCol)
    {
        this.aseSyntheticCol = aseSyntheticCol;
    }



    public GenericSyntheticColumn getSseWeightedSyntheticCol()
    {
        return sseWeightedSyntheticCol;
    }



    public void setSseWeightedSyntheticCol(
        GenericSyntheticColumn sseWeightedSyntheticCol)
    {
        this.sseWeightedSyntheticCol = sseWeightedSyntheticCol;
    }



    public GenericSyntheticColumn getAseWeightedSyntheticCol()
    {
        return aseWeightedSyntheticCol;
    }



    public void setAseWeightedSyntheticCol(GenericSyntheticColumn aseWeightedSyntheticCol)
    {
        this.aseWeightedSyntheticCol = aseWeightedSyntheticCol;
    }



    public GenericSyntheticColumn getRootMseSyntheticCol()
    {
        return rootMseSyntheticCol;
    }



    public void setRootMseSyntheticCol(GenericSyntheticColumn rootMseSyntheticCol)
    {
        this.rootMseSyntheticCol = rootMseSyntheticCol;
    }



    public GenericSyntheticColumn getAicSyntheticCol()
    {
        return aicSyntheticCol;
    }



    public void setAicSyntheticCol(GenericSyntheticColumn aicSyntheticCol)
    {
        this.aicSyntheticCol = aicSyntheticCol;
    }



    public GenericSyntheticColumn getAiccSyntheticCol()
    {
        return aiccSyntheticCol;
    }



    public void setAiccSyntheticCol(GenericSyntheticColumn aiccSyntheticCol)
    {
        this.aiccSyntheticCol = aiccSyntheticCol;
    }



    public GenericSyntheticColumn getSbcSyntheticCol()
    {
        return sbcSyntheticCol;
    }



    public void setSbcSyntheticCol(GenericSyntheticColumn sbcSyntheticCol)
    {
        this.sbcSyntheticCol = sbcSyntheticCol;
    }



    public GenericSyntheticColumn getMinus2LogLikelihoodSyntheticCol()
    {
        return minus2LogLikelihoodSyntheticCol;
    }



    public void setMinus2LogLikelihoodSyntheticCol(
        GenericSyntheticColumn minus2LogLikelihoodSyntheticCol)
    {
        this.minus2LogLikelihoodSyntheticCol = minus2LogLikelihoodSyntheticCol;
    }



    public GenericSyntheticColumn getBicSyntheticCol()
    {
        return bicSyntheticCol;
    }



    public void setBicSyntheticCol(GenericSyntheticColumn bicSyntheticCol)
    {
        this.bicSyntheticCol = bicSyntheticCol;
    }



    public GenericSyntheticColumn getMaxRescaledRSquareSyntheticCol()
    {
        return maxRescaledRSquareSyntheticCol;
    }



    public void setMaxRescaledRSquareSyntheticCol(
        GenericSyntheticColumn maxRescaledRSquareSyntheticCol)
    {
        this.maxRescaledRSquareSyntheticCol = maxRescaledRSquareSyntheticCol;
    }



    public GenericSyntheticColumn getObservedAverageSyntheticCol()
    {
        return observedAverageSyntheticCol;
    }



    public void setObservedAverageSyntheticCol(
        GenericSyntheticColumn observedAverageSyntheticCol)
    {
        this.observedAverageSyntheticCol = observedAverageSyntheticCol;
    }



    public GenericSyntheticColumn getPredictedAverageSyntheticCol()
    {
        return predictedAverageSyntheticCol;
    }



    public void setPredictedAverageSyntheticCol(
        GenericSyntheticColumn predictedAverageSyntheticCol)
    {
        this.predictedAverageSyntheticCol = predictedAverageSyntheticCol;
    }



    public GenericSyntheticColumn getValueStatisticsSyntheticCol()
    {
        return valueStatisticsSyntheticCol;
    }



    public void setValueStatisticsSyntheticCol(
        GenericSyntheticColumn valueStatisticsSyntheticCol)
    {
        this.valueStatisticsSyntheticCol = valueStatisticsSyntheticCol;
    }



    public GenericSyntheticColumn getBarOffsetStatisticsSyntheticCol()
    {
        return barOffsetStatisticsSyntheticCol;
    }



    public void setBarOffsetStatisticsSyntheticCol(
        GenericSyntheticColumn barOffsetStatisticsSyntheticCol)
    {
        this.barOffsetStatisticsSyntheticCol = barOffsetStatisticsSyntheticCol;
    }



    public ResultDefinition getVariableImportanceDefinition()
    {
        return variableImportanceDefinition;
    }
    
    

    
    public void setVariableImportanceDefinition(
        ResultDefinition variableImportanceDefinition)
    {
        this.variableImportanceDefinition = variableImportanceDefinition;
    }


    public GenericSyntheticColumn getVi_variableSyntheticCol()
    {
        return vi_variableSyntheticCol;
    }



    public void setVi_variableSyntheticCol(GenericSyntheticColumn vi_variableSyntheticCol)
    {
        this.vi_variableSyntheticCol = vi_variableSyntheticCol;
    }


    public ResultDefinition getRelativeImportanceResultDefinition()
    {
        return relativeImportanceResultDefinition;
    }



    public void setRelativeImportanceResultDefinition(ResultDefinition relativeImportanceResultDefinition)
    {
        this.relativeImportanceResultDefinition = relativeImportanceResultDefinition;
    }



    public GenericSyntheticColumn getOutputRelativeImportanceModel()
    {
        return outputRelativeImportanceModel;
    }



    public void setOutputRelativeImportanceModel(GenericSyntheticColumn outputRelativeImportanceModel)
    {
        this.outputRelativeImportanceModel = outputRelativeImportanceModel;
    }



    public GenericSyntheticColumn getOutputRelativeImportanceLabel()
    {
        return outputRelativeImportanceLabel;
    }



    public void setOutputRelativeImportanceLabel(GenericSyntheticColumn outputRelativeImportanceLabel)
    {
        this.outputRelativeImportanceLabel = outputRelativeImportanceLabel;
    }



    public GenericSyntheticColumn getOutputRelativeImportanceImportance()
    {
        return outputRelativeImportanceImportance;
    }



    public void setOutputRelativeImportanceImportance(GenericSyntheticColumn outputRelativeImportanceImportance)
    {
        this.outputRelativeImportanceImportance = outputRelativeImportanceImportance;
    }



    public GenericSyntheticColumn getOutputRelativeImportanceStandardDeviation()
    {
        return outputRelativeImportanceStandardDeviation;
    }



    public void setOutputRelativeImportanceStandardDeviation(GenericSyntheticColumn outputRelativeImportanceStandardDeviation)
    {
        this.outputRelativeImportanceStandardDeviation = outputRelativeImportanceStandardDeviation;
    }


    public ResultDefinition getRocDefinition()
    {
        return rocDefinition;
    }

}
