package com.ralnoro.bidata.query.modelComparison;

import com.ralnoro.bidata.query.AbstractProceduralQueryDefinition;
import com.ralnoro.bidata.query.RomInfo;
import com.ralnoro.bidata.query.RomInfo.RomType;
import com.ralnoro.bidata.query.RomInfos;
import com.ralnoro.bidata.query.procedural.GenericSyntheticColumn;
import com.ralnoro.bidata.query.procedural.ResultDefinition;
import com.ralnoro.bidata.result.lasr.modelComparison.EnumModelComparisonStatistic;

import java.util.ArrayList;
import java.util.List;

/**
 * Model comparison query definition. Declares the configuration fields for the models,
 * groupings, and statistics, together with the result definitions and synthetic columns that
 * hold the primary, assessment, misclassification and statistics outputs.
 */
public class ModelComparisonDefinition extends AbstractProceduralQueryDefinition {

    @RomInfo(required=true, purpose="dependentVariable", romType=RomType.Reference)
    private String dependentVariable = null;

    @RomInfo(required=true, purpose="modelList", classes={McDefinitionModelInformation.class}, classGroupNames={"modelInformation"}, list=true)
    private List<McDefinitionModelInformation> models = new ArrayList<McDefinitionModelInformation>();

    @RomInfo(required=false, purpose="grouping", classes={McDefinitionGroup.class}, classGroupNames={"group"}, list=true)
    private List<McDefinitionGroup> grouping = new ArrayList<McDefinitionGroup>();

    @RomInfo(purpose = "fitModelPercentage", min=0.01, max=1.0)
    private double fitModelPercent = 0.05;

    @RomInfo(purpose = "cutOff", min=0.01, max=0.99)
    private double cutOff = 0.5;

    @RomInfo(required=true, purpose="selectedFitStatistic", romType=RomInfo.RomType.Enumeration)
    private EnumModelComparisonStatistic selectedFitStatistic = EnumModelComparisonStatistic.rSquare;

    @RomInfo(required=true, purpose="selectedAssessmentStatistic", romType=RomInfo.RomType.Enumeration)
    private EnumAssessmentStatistic selectedAssessmentStatistic = EnumAssessmentStatistic.predictedAverage;

    @RomInfo(purpose="comparisonSelection", romType=RomInfo.RomType.ReferenceData)
    private String referenceComparisonSelection = null;

    @RomInfos({
        @RomInfo(purpose="primary", localizeToken="modelComparison.primary.txt"),
        @RomInfo(group="primary", purpose="dependentVariable", romType=RomType.SyntheticStringColumn, localizeToken="modelComparison.primary.dependent.variable.txt"),
        @RomInfo(group="primary", purpose="eventLabel", romType=RomType.SyntheticStringColumn, localizeToken="modelComparison.primary.event.label.txt"),
        @RomInfo(group="primary", purpose="groupByLabel", romType=RomType.SyntheticStringColumn, localizeToken="modelComparison.primary.group.by.label.txt"),
        @RomInfo(group="primary", purpose="targetIsBinary", romType=RomType.SyntheticCategoricalDoubleColumn, localizeToken="modelComparison.primary.target.is.binary.txt", portableFormat="COMMA20.")
    })
    private ResultDefinition primaryDefinition;

    @RomInfo(group="primary", purpose="dependentVariable", romType=RomType.SyntheticStringColumn, localizeToken="modelComparison.primary.dependent.variable.txt")
    private GenericSyntheticColumn dependentVariableSyntheticCol = null;

    @RomInfo(group="primary", purpose="eventLabel", romType=RomType.SyntheticStringColumn, localizeToken="modelComparison.primary.event.label.txt")
    private GenericSyntheticColumn eventLabelSyntheticCol = null;

    @RomInfo(group="primary", purpose="groupByLabel", romType=RomType.SyntheticStringColumn, localizeToken="modelComparison.primary.group.by.label.txt")
    private GenericSyntheticColumn groupByLabelSyntheticCol = null;

    @RomInfo(group="primary", purpose="targetIsBinary", romType=RomType.SyntheticCategoricalDoubleColumn, localizeToken="modelComparison.primary.target.is.binary.txt", portableFormat="COMMA20.")
    private GenericSyntheticColumn targetIsBinarySyntheticCol = null;

    @RomInfo(purpose="assessmentGroup", localizeToken="modelComparison.assessment.txt")
    private ResultDefinition assessmentDefinition;

    @RomInfo(purpose="trainAssessmentGroup", localizeToken="modelComparison.assessment.train.txt")
    private ResultDefinition trainAssessmentDefinition;

    @RomInfo(purpose="validateAssessmentGroup", localizeToken="modelComparison.assessment.validate.txt")
    private ResultDefinition validateAssessmentDefinition;

    @RomInfo(purpose="testAssessmentGroup", localizeToken="modelComparison.assessment.test.txt")
    private ResultDefinition testAssessmentDefinition;

    @RomInfo(group="assessmentGroup", purpose="percentile", romType=RomType.SyntheticQuantitativeDoubleColumn, localizeToken="modelComparison.assessment.percentile.txt", portableFormat="COMMA20.")
    private GenericSyntheticColumn assessmentPercentileSyntheticCol = null;

    @RomInfo(group="assessmentGroup", purpose="model", romType=RomType.SyntheticStringColumn, localizeToken="modelComparison.assessment.model.txt")
    private GenericSyntheticColumn assessmentModelSyntheticCol = null;

    @RomInfo(group="assessmentGroup", purpose="average", romType=RomType.SyntheticQuantitativeDoubleColumn, localizeToken="modelComparison.assessment.average.txt", portableFormat="COMMA20.4")
    private GenericSyntheticColumn assessmentAverageSyntheticCol = null;

    @RomInfo(group="assessmentGroup", purpose="count", romType=RomType.SyntheticQuantitativeDoubleColumn, localizeToken="modelComparison.assessment.count.txt", portableFormat="COMMA20.")
    private GenericSyntheticColumn assessmentCountSyntheticCol = null;

    @RomInfo(group="assessmentGroup", purpose="observedAverage", romType=RomType.SyntheticQuantitativeDoubleColumn, localizeToken="modelComparison.assessment.observed.average.txt", portableFormat="COMMA20.4")
    private GenericSyntheticColumn assessmentObservedAverageSyntheticCol = null;

    @RomInfo(group="assessmentGroup", purpose="predictedAverage", romType=RomType.SyntheticQuantitativeDoubleColumn, localizeToken="modelComparison.assessment.predicted.average.txt", portableFormat="COMMA20.4")
    private GenericSyntheticColumn assessmentPredictedAverageSyntheticCol = null;

    @RomInfo(group="assessmentGroup", purpose="events", romType=RomType.SyntheticQuantitativeDoubleColumn, localizeToken="modelComparison.assessment.events.txt", portableFormat="COMMA20.3")
    private GenericSyntheticColumn assessmentEventsSyntheticCol = null;

    @RomInfo(group="assessmentGroup", purpose="lift", romType=RomType.SyntheticQuantitativeDoubleColumn, localizeToken="modelComparison.assessment.lift.txt", portableFormat="COMMA20.4")
    private GenericSyntheticColumn assessmentLiftSyntheticCol = null;

    @RomInfo(group="assessmentGroup", purpose="cumulativeLift", romType=RomType.SyntheticQuantitativeDoubleColumn, localizeToken="modelComparison.assessment.cumulative.lift.txt", portableFormat="COMMA20.4")
    private GenericSyntheticColumn assessmentCumulativeLiftSyntheticCol = null;

    @RomInfo(group="assessmentGroup", purpose="liftBest", romType=RomType.SyntheticQuantitativeDoubleColumn, localizeToken="modelComparison.assessment.lift.best.txt", portableFormat="COMMA20.4")
    private GenericSyntheticColumn assessmentLiftBestSyntheticCol = null;

    @RomInfo(group="assessmentGroup", purpose="cumulativeLiftBest", romType=RomType.SyntheticQuantitativeDoubleColumn, localizeToken="modelComparison.assessment.cumulative.lift.best.txt", portableFormat="COMMA20.4")
    private GenericSyntheticColumn assessmentCumulativeLiftBestSyntheticCol = null;

    @RomInfo(group="assessmentGroup", purpose="cumulativePercentResponse", romType=RomType.SyntheticQuantitativeDoubleColumn, localizeToken="modelComparison.assessment.cumulative.percent.response.txt", portableFormat="COMMA20.3")
    private GenericSyntheticColumn assessmentCumulativePercentResponseSyntheticCol = null;

    @RomInfo(group="assessmentGroup", purpose="cumulativeResponse", romType=RomType.SyntheticQuantitativeDoubleColumn, localizeToken="modelComparison.assessment.cumulative.response.txt", portableFormat="COMMA20.3")
    private GenericSyntheticColumn assessmentCumulativeResponseSyntheticCol = null;

    @RomInfo(group="assessmentGroup", purpose="gain", romType=RomType.SyntheticQuantitativeDoubleColumn, localizeToken="modelComparison.assessment.gain.txt", portableFormat="COMMA20.3")
    private GenericSyntheticColumn assessmentGainSyntheticCol = null;

    @RomInfo(group="assessmentGroup", purpose="partition", romType=RomType.SyntheticStringColumn, localizeToken="modelComparison.assessment.partition.txt", portableFormat="COMMA20.3")
    private GenericSyntheticColumn assessmentPartitionSyntheticCol = null;

    @RomInfo(purpose="misclassificationGroup", localizeToken="modelComparison.misclassification.txt")
    private ResultDefinition misclassificationDefinition;

    @RomInfo(purpose="trainMisclassificationGroup", localizeToken="modelComparison.misclassification.train.txt")
    private ResultDefinition trainMisclassificationDefinition;

    @RomInfo(purpose="validateMisclassificationGroup", localizeToken="modelComparison.misclassification.validate.txt")
    private ResultDefinition validateMisclassificationDefinition;

    @RomInfo(purpose="testMisclassificationGroup", localizeToken="modelComparison.misclassification.test.txt")
    private ResultDefinition testMisclassificationDefinition;

    @RomInfo(group="misclassificationGroup", purpose="model", romType=RomType.SyntheticStringColumn, localizeToken="modelComparison.misclassification.model.txt")
    private GenericSyntheticColumn misclassificationModelSyntheticCol = null;

    @RomInfo(group="misclassificationGroup", purpose="eventLabel", romType=RomType.SyntheticStringColumn, localizeToken="modelComparison.misclassification.event.txt")
    private GenericSyntheticColumn misclassificationEventLabelSyntheticCol = null;

    @RomInfo(group="misclassificationGroup", purpose="correct", romType=RomType.SyntheticStringColumn, localizeToken="modelComparison.misclassification.correct.txt")
    private GenericSyntheticColumn misclassificationCorrectSyntheticCol = null;

    @RomInfo(group="misclassificationGroup", purpose="accuracy", romType=RomType.SyntheticStringColumn, localizeToken="modelComparison.misclassification.accuracy.txt")
    private GenericSyntheticColumn misclassificationAccuracySyntheticCol = null;

    @RomInfo(group="misclassificationGroup", purpose="frequency", romType=RomType.SyntheticQuantitativeDoubleColumn, localizeToken="modelComparison.misclassification.frequency.txt", portableFormat="COMMA20.")
    private GenericSyntheticColumn misclassificationFrequencySyntheticCol = null;

    @RomInfo(group="misclassificationGroup", purpose="partition", romType=RomType.SyntheticStringColumn, localizeToken="modelComparison.misclassification.partition.txt", portableFormat="COMMA20.3")
    private GenericSyntheticColumn misclassificationPartitionSyntheticCol = null;

    @RomInfo(purpose = "statisticsGroup", localizeToken="modelComparison.statistics.txt")
    private ResultDefinition statisticsDefinition;

    @RomInfo(group="statisticsGroup", purpose="model", romType=RomType.SyntheticStringColumn, localizeToken="modelComparison.statistics.model.name.txt")
    private GenericSyntheticColumn statisticsModelSyntheticCol = null;

    @RomInfo(group="statisticsGroup", purpose="selected", romType=RomType.SyntheticStringColumn, localizeToken="modelComparison.statistics.selected.txt")
    private GenericSyntheticColumn selectedSyntheticCol = null;

    @RomInfo(group="statisticsGroup", purpose="selectedLabel", romType=RomType.SyntheticStringColumn, localizeToken="modelComparison.fit.selected.label.txt")
    private GenericSyntheticColumn selectedLabelSyntheticCol = null;
    @RomInfo(group="statisticsGroup", purpose="visualizationType", romType=RomType.SyntheticStringColumn, localizeToken="modelComparison.statistics.visualation.type.txt")
    private GenericSyntheticColumn visualizationTypeSyntheticCol = null;
    @RomInfo(group="statisticsGroup", purpose="rSquare", romType=RomType.SyntheticQuantitativeDoubleColumn, localizeToken="modelComparison.statistics.rSquare.txt", portableFormat="COMMA20.4")
    private GenericSyntheticColumn rSquareSyntheticCol = null;
    @RomInfo(group="statisticsGroup", purpose="adjustedRSquare", romType=RomType.SyntheticQuantitativeDoubleColumn, localizeToken="modelComparison.statistics.adjustedRSquare.txt", portableFormat="COMMA20.4")
    private GenericSyntheticColumn adjustedRSquareSyntheticCol = null;
    @RomInfo(group="statisticsGroup", purpose="observationCount", romType=RomType.SyntheticQuantitativeDoubleColumn, localizeToken="modelComparison.statistics.observationCount.txt", portableFormat="COMMA20.")
    private GenericSyntheticColumn observationCountSyntheticCol = null;
    @RomInfo(group="statisticsGroup", purpose="sse", romType=RomType.SyntheticQuantitativeDoubleColumn, localizeToken="modelComparison.statistics.sse.txt", portableFormat="COMMA20.3")
    private GenericSyntheticColumn sseSyntheticCol = null;
    @RomInfo(group="statisticsGroup", purpose="ase", romType=RomType.SyntheticQuantitativeDoubleColumn, localizeToken="modelComparison.statistics.ase.txt", portableFormat="COMMA20.4")
    private GenericSyntheticColumn aseSyntheticCol = null;
    @RomInfo(group="statisticsGroup", purpose="sseWeighted", romType=RomType.SyntheticQuantitativeDoubleColumn, localizeToken="modelComparison.statistics.sseWeighted.txt", portableFormat="COMMA20.3")
    private GenericSyntheticColumn sseWeightedSyntheticCol = null;
    @RomInfo(group="statisticsGroup", purpose="aseWeighted", romType=RomType.SyntheticQuantitativeDoubleColumn, localizeToken="modelComparison.statistics.aseWeighted.txt", portableFormat="COMMA20.4")
    private GenericSyntheticColumn aseWeightedSyntheticCol = null;
    @RomInfo(group="statisticsGroup", purpose="rootMse", romType=RomType.SyntheticQuantitativeDoubleColumn, localizeToken="modelComparison.statistics.rootMSE.txt", portableFormat="COMMA20.4")
    private GenericSyntheticColumn rootMseSyntheticCol = null;
    @RomInfo(group="statisticsGroup", purpose="aic", romType=RomType.SyntheticQuantitativeDoubleColumn, localizeToken="modelComparison.statistics.aic.txt", portableFormat="COMMA20.2")
    private GenericSyntheticColumn aicSyntheticCol = null;
    @RomInfo(group="statisticsGroup", purpose="aicc", romType=RomType.SyntheticQuantitativeDoubleColumn, localizeToken="modelComparison.statistics.aicc.txt", portableFormat="COMMA20.2")
    private GenericSyntheticColumn aiccSyntheticCol = null;
    @RomInfo(group="statisticsGroup", purpose="sbc", romType=RomType.SyntheticQuantitativeDoubleColumn, localizeToken="modelComparison.statistics.sbc.txt", portableFormat="COMMA20.2")
    private GenericSyntheticColumn sbcSyntheticCol = null;
    @RomInfo(group="statisticsGroup", purpose="neg2LogLikelihood", romType=RomType.SyntheticQuantitativeDoubleColumn, localizeToken="modelComparison.statistics.minus.2.log.likelihood.txt", portableFormat="COMMA20.4")
    private GenericSyntheticColumn minus2LogLikelihoodSyntheticCol = null;
    @RomInfo(group="statisticsGroup", purpose="bic", romType=RomType.SyntheticQuantitativeDoubleColumn, localizeToken="modelComparison.statistics.bic.txt", portableFormat="COMMA20.4")
    private GenericSyntheticColumn bicSyntheticCol = null;
    @RomInfo(group="statisticsGroup", purpose="maxRescaledRSquare", romType=RomType.SyntheticQuantitativeDoubleColumn, localizeToken="modelComparison.statistics.max.rescaled.r.square.txt", portableFormat="COMMA20.4")
    private GenericSyntheticColumn maxRescaledRSquareSyntheticCol = null;
    @RomInfo(group="statisticsGroup", purpose="observedAverage", romType=RomType.SyntheticQuantitativeDoubleColumn, localizeToken="modelComparison.statistics.observedAverage.txt", portableFormat="COMMA20.4")
    private GenericSyntheticColumn observedAverageSyntheticCol = null;
    @RomInfo(group="statisticsGroup", purpose="predictedAverage", romType=RomType.SyntheticQuantitativeDoubleColumn, localizeToken="modelComparison.statistics.predictedAverage.txt", portableFormat="COMMA20.4")
    private GenericSyntheticColumn predictedAverageSyntheticCol = null;
    @RomInfo(group="statisticsGroup", purpose="value", romType=RomType.SyntheticQuantitativeDoubleColumn, localizeToken="modelComparison.statistics.value.txt", portableFormat="COMMA20.4")
    private GenericSyntheticColumn valueStatisticsSyntheticCol = null;
    @RomInfo(group="statisticsGroup", purpose="barOffset", romType=RomType.SyntheticQuantitativeDoubleColumn, localizeToken="modelComparison.statistics.bar.offset.txt", portableFormat="COMMA20.4")
    private GenericSyntheticColumn barOffsetStatisticsSyntheticCol = null;
    @RomInfo(group="statisticsGroup", purpose="misclassification", romType=RomType.SyntheticQuantitativeDoubleColumn, localizeToken="modelComparison.statistics.misclassification.txt", portableFormat="COMMA20.3")
    private GenericSyntheticColumn misclassificationSyntheticCol = null;
    @RomInfo(group="statisticsGroup", purpose="misclassificationEventless", romType=RomType.SyntheticQuantitativeDoubleColumn, localizeToken="modelComparison.statistics.misclassification.eventless.txt", portableFormat="COMMA20.3")
    private GenericSyntheticColumn misclassificationEventlessSyntheticCol = null;
    @RomInfo(group="statisticsGroup", purpose="cStatistic", romType=RomType.SyntheticQuantitativeDoubleColumn, localizeToken="modelComparison.statistics.cStatistic.txt", portableFormat="COMMA20.3")
    private GenericSyntheticColumn cStatisticSyntheticCol = null;
    @RomInfo(group="statisticsGroup", purpose="ksStatistic", romType=RomType.SyntheticQuantitativeDoubleColumn, localizeToken="modelComparison.statistics.ksStatistic.txt", portableFormat="COMMA20.3")
    private GenericSyntheticColumn ksStatisticSyntheticCol = null;

}
