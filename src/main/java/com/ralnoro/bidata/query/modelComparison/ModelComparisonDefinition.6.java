package com.ralnoro.bidata.query.modelComparison;

import com.ralnoro.bidata.query.AbstractProceduralQueryDefinition;
import com.ralnoro.bidata.query.RomInfo;
import com.ralnoro.bidata.query.RomInfo.RomType;
import com.ralnoro.bidata.query.procedural.GenericSyntheticColumn;
import com.ralnoro.bidata.query.procedural.ResultDefinition;
import com.ralnoro.bidata.result.lasr.modelComparison.EnumModelComparisonStatistic;

import java.util.ArrayList;
import java.util.List;

public class ModelComparisonDefinition extends AbstractProceduralQueryDefinition {
    @RomInfo(purpose = "dependentVariable", romType = RomType.Reference, required = true)
    private String dependentVariable = null;

    @RomInfo(purpose = "modelList", classGroupNames = "modelInformation", classes =
             McDefinitionModelInformation.class, list = true, required = true)
    private List<McDefinitionModelInformation> models = new ArrayList<McDefinitionModelInformation>();

    @RomInfo(purpose = "grouping", classGroupNames = "group", classes = McDefinitionGroup.class, list =
             true, required = false)
    private List<McDefinitionGroup> grouping = new ArrayList<McDefinitionGroup>();

    @RomInfo(purpose = "fitModelPercentage", min = 0.01, max = 1.0)
    private double fitModelPercent = 0.05;

    @RomInfo(purpose = "cutOff", min = 0.01, max = 0.99)
    private double cutOff = 0.5;

    @RomInfo(purpose = "selectedFitStatistic", romType = RomType.Enumeration, required = true)
    private EnumModelComparisonStatistic selectedFitStatistic = EnumModelComparisonStatistic.rSquare;


    @RomInfo(purpose = "selectedAssessmentStatistic", romType = RomType.Enumeration, required = true)
    private EnumAssessmentStatistic selectedAssessmentStatistic = EnumAssessmentStatistic.predictedAverage;

    @RomInfo(purpose = "comparisonSelection", romType = RomType.ReferenceData)
    private String referenceComparisonSelection = null;

    // Primary
    @RomInfo(group = "primary", purpose = "dependentVariable", romType =
             RomType.SyntheticStringColumn, localizeToken = "modelComparison.primary.dependent.variable.txt")
    private GenericSyntheticColumn dependentVariableSyntheticCol = null;

    @RomInfo(group = "primary", purpose = "eventLabel", romType = RomType.SyntheticStringColumn, localizeToken =
             "modelComparison.primary.event.label.txt")
    private GenericSyntheticColumn eventLabelSyntheticCol = null;

    @RomInfo(group = "primary", purpose = "groupByLabel", romType = RomType.SyntheticStringColumn, localizeToken =
             "modelComparison.primary.group.by.label.txt")
    private GenericSyntheticColumn groupByLabelSyntheticCol = null;

    @RomInfo(group = "primary", purpose = "targetIsBinary", romType =
             RomType.SyntheticCategoricalDoubleColumn, portableFormat = "COMMA20.", localizeToken =
             "modelComparison.primary.target.is.binary.txt")
    private GenericSyntheticColumn targetIsBinarySyntheticCol = null;


    // assessment
    @RomInfo(purpose = "assessmentGroup", localizeToken = "modelComparison.assessment.txt")
    private ResultDefinition assessmentDefinition;

    @RomInfo(purpose = "trainAssessmentGroup", localizeToken = "modelComparison.assessment.train.txt")
    private ResultDefinition trainAssessmentDefinition;

    @RomInfo(purpose = "validateAssessmentGroup", localizeToken =
             "modelComparison.assessment.validate.txt")
    private ResultDefinition validateAssessmentDefinition;

    @RomInfo(purpose = "testAssessmentGroup", localizeToken = "modelComparison.assessment.test.txt")
    private ResultDefinition testAssessmentDefinition;

    @RomInfo(group = "assessmentGroup", purpose = "percentile", romType =
             RomType.SyntheticQuantitativeDoubleColumn, portableFormat = "COMMA20.", localizeToken =
             "modelComparison.assessment.percentile.txt")
    private GenericSyntheticColumn assessmentPercentileSyntheticCol = null;

    @RomInfo(group = "assessmentGroup", purpose = "model", romType = RomType.SyntheticStringColumn, localizeToken =
             "modelComparison.assessment.model.txt")
    private GenericSyntheticColumn assessmentModelSyntheticCol = null;

    @RomInfo(group = "assessmentGroup", purpose = "average", romType =
             RomType.SyntheticQuantitativeDoubleColumn, portableFormat = "COMMA20.4", localizeToken =
             "modelComparison.assessment.average.txt")
    private GenericSyntheticColumn assessmentAverageSyntheticCol = null;

    @RomInfo(group = "assessmentGroup", purpose = "count", romType =
             RomType.SyntheticQuantitativeDoubleColumn, portableFormat = "COMMA20.", localizeToken =
             "modelComparison.assessment.count.txt")
    private GenericSyntheticColumn assessmentCountSyntheticCol = null;

    @RomInfo(group = "assessmentGroup", purpose = "observedAverage", romType =
             RomType.SyntheticQuantitativeDoubleColumn, portableFormat = "COMMA20.4", localizeToken =
             "modelComparison.assessment.observed.average.txt")
    private GenericSyntheticColumn assessmentObservedAverageSyntheticCol = null;

    // misclassification
    @RomInfo(purpose = "misclassificationGroup", localizeToken = "modelComparison.misclassification.txt")
    private ResultDefinition misclassificationDefinition;

    /*	(non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("ModelComparisonDefinition [dependentVariable=");
        builder.append(this.dependentVariable);
        builder.append(", models=");
        builder.append(this.models);
        builder.append(", grouping=");
        builder.append(this.grouping);
        builder.append(", fitModelPercent=");
        builder.append(this.fitModelPercent);
        builder.append(", cutOff=");
        builder.append(this.cutOff);
        builder.append(", selectedFitStatistic=");
        builder.append(this.selectedFitStatistic);
        builder.append(", selectedAssessmentStatistic=");
        builder.append(this.selectedAssessmentStatistic);
        builder.append(", referenceComparisonSelection=");
        builder.append(this.referenceComparisonSelection);
        builder.append(", primaryDefinition=");
        builder.append(this.primaryDefinition);
        builder.append(", dependentVariableSyntheticCol=");
        builder.append(this.dependentVariableSyntheticCol);
        builder.append(", eventLabelSyntheticCol=");
        builder.append(this.eventLabelSyntheticCol);
        builder.append(", groupByLabelSyntheticCol=");
        builder.append(this.groupByLabelSyntheticCol);
        builder.append(", targetIsBinarySyntheticCol=");
        builder.append(this.targetIsBinarySyntheticCol);
        builder.append(", assessmentDefinition=");
        builder.append(this.assessmentDefinition);
        builder.append(", trainAssessmentDefinition=");
        builder.append(this.trainAssessmentDefinition);
        builder.append(", validateAssessmentDefinition=");
        builder.append(this.validateAssessmentDefinition);
        builder.append(", testAssessmentDefinition=");
        builder.append(this.testAssessmentDefinition);
        builder.append(", assessmentPercentileSyntheticCol=");
        builder.append(this.assessmentPercentileSyntheticCol);
        builder.append(", assessmentModelSyntheticCol=");
        builder.append(this.assessmentModelSyntheticCol);
        builder.append(", assessmentAverageSyntheticCol=");
        builder.append(this.assessmentAverageSyntheticCol);
        builder.append(", assessmentCountSyntheticCol=");
        builder.append(this.assessmentCountSyntheticCol);
        builder.append(", assessmentObservedAverageSyntheticCol=");
        builder.append(this.assessmentObservedAverageSyntheticCol);
        builder.append(", assessmentPredictedAverageSyntheticCol=");
        builder.append(this.assessmentPredictedAverageSyntheticCol);
        builder.append(", assessmentEventsSyntheticCol=");
        builder.append(this.assessmentEventsSyntheticCol);
        builder.append(", assessmentLiftSyntheticCol=");
        builder.append(this.assessmentLiftSyntheticCol);
        builder.append(", assessmentCumulativeLiftSyntheticCol=");
        builder.append(this.assessmentCumulativeLiftSyntheticCol);
        builder.append(", assessmentLiftBestSyntheticCol=");
        builder.append(this.assessmentLiftBestSyntheticCol);
        builder.append(", assessmentCumulativeLiftBestSyntheticCol=");
        builder.append(this.assessmentCumulativeLiftBestSyntheticCol);
        builder.append(", assessmentCumulativePercentResponseSyntheticCol=");
        builder.append(this.assessmentCumulativePercentResponseSyntheticCol);
        builder.append(", assessmentCumulativeResponseSyntheticCol=");
        builder.append(this.assessmentCumulativeResponseSyntheticCol);
        builder.append(", assessmentGainSyntheticCol=");
        builder.append(this.assessmentGainSyntheticCol);
        builder.append(", assessmentPartitionSyntheticCol=");
        builder.append(this.assessmentPartitionSyntheticCol);
        builder.append(", misclassificationDefinition=");
        builder.append(this.misclassificationDefinition);
        builder.append(", trainMisclassificationDefinition=");
        builder.append(this.trainMisclassificationDefinition);
        builder.append(", validateMisclassificationDefinition=");
        builder.append(this.validateMisclassificationDefinition);
        builder.append(", testMisclassificationDefinition=");
        builder.append(this.testMisclassificationDefinition);
        builder.append(", misclassificationModelSyntheticCol=");
        builder.append(this.misclassificationModelSyntheticCol);
        builder.append(", misclassificationEventLabelSyntheticCol=");
        builder.append(this.misclassificationEventLabelSyntheticCol);
        builder.append(", misclassificationCorrectSyntheticCol=");
        builder.append(this.misclassificationCorrectSyntheticCol);
        builder.append(", misclassificationAccuracySyntheticCol=");
        builder.append(this.misclassificationAccuracySyntheticCol);
        builder.append(", misclassificationFrequencySyntheticCol=");
        builder.append(this.misclassificationFrequencySyntheticCol);
        builder.append(", misclassificationPartitionSyntheticCol=");
        builder.append(this.misclassificationPartitionSyntheticCol);
        builder.append(", statisticsDefinition=");
        builder.append(this.statisticsDefinition);
        builder.append(", statisticsModelSyntheticCol=");
        builder.append(this.statisticsModelSyntheticCol);
        builder.append(", selectedSyntheticCol=");
        builder.append(this.selectedSyntheticCol);
        builder.append(", selectedLabelSyntheticCol=");
        builder.append(this.selectedLabelSyntheticCol);
        builder.append(", visualizationTypeSyntheticCol=");
        builder.append(this.visualizationTypeSyntheticCol);
        builder.append(", rSquareSyntheticCol=");
        builder.append(this.rSquareSyntheticCol);
        builder.append(", adjustedRSquareSyntheticCol=");
        builder.append(this.adjustedRSquareSyntheticCol);
        builder.append(", observationCountSyntheticCol=");
        builder.append(this.observationCountSyntheticCol);
        builder.append(", sseSyntheticCol=");
        builder.append(this.sseSyntheticCol);
        builder.append(", aseSyntheticCol=");
        builder.append(this.aseSyntheticCol);
        builder.append(", sseWeightedSyntheticCol=");
        builder.append(this.sseWeightedSyntheticCol);
        builder.append(", aseWeightedSyntheticCol=");
        builder.append(this.aseWeightedSyntheticCol);
        builder.append(", rootMseSyntheticCol=");
        builder.append(this.rootMseSyntheticCol);
        builder.append(", aicSyntheticCol=");
        builder.append(this.aicSyntheticCol);
        builder.append(", aiccSyntheticCol=");
        builder.append(this.aiccSyntheticCol);
        builder.append(", sbcSyntheticCol=");
        builder.append(this.sbcSyntheticCol);
        builder.append(", minus2LogLikelihoodSyntheticCol=");
        builder.append(this.minus2LogLikelihoodSyntheticCol);
        builder.append(", bicSyntheticCol=");
        builder.append(this.bicSyntheticCol);
        builder.append(", maxRescaledRSquareSyntheticCol=");
        builder.append(this.maxRescaledRSquareSyntheticCol);
        builder.append(", observedAverageSyntheticCol=");
        builder.append(this.observedAverageSyntheticCol);
        builder.append(", predictedAverageSyntheticCol=");
        builder.append(this.predictedAverageSyntheticCol);
        builder.append(", valueStatisticsSyntheticCol=");
        builder.append(this.valueStatisticsSyntheticCol);
        builder.append(", barOffsetStatisticsSyntheticCol=");
        builder.append(this.barOffsetStatisticsSyntheticCol);
        builder.append(", misclassificationSyntheticCol=");
        builder.append(this.misclassificationSyntheticCol);
        builder.append(", misclassificationEventlessSyntheticCol=");
        builder.append(this.misclassificationEventlessSyntheticCol);
        builder.append(", cStatisticSyntheticCol=");
        builder.append(this.cStatisticSyntheticCol);
        builder.append(", ksStatisticSyntheticCol=");
        builder.append(this.ksStatisticSyntheticCol);
        builder.append(", fprSyntheticCol=");
        builder.append(this.fprSyntheticCol);
        builder.append(", fdrSyntheticCol=");
        builder.append(this.fdrSyntheticCol);
        builder.append(", f1ScoreSyntheticCol=");
        builder.append(this.f1ScoreSyntheticCol);
        builder.append(", liftSyntheticCol=");
        builder.append(this.liftSyntheticCol);
        builder.append(", cumulativeLiftSyntheticCol=");
        builder.append(this.cumulativeLiftSyntheticCol);
        builder.append(", cumulativePercentResponseSyntheticCol=");
        builder.append(this.cumulativePercentResponseSyntheticCol);
        builder.append(", cumulativeResponseSyntheticCol=");
        builder.append(this.cumulativeResponseSyntheticCol);
        builder.append(", gainSyntheticCol=");
        builder.append(this.gainSyntheticCol);
        builder.append(", giniSyntheticCol=");
        builder.append(this.giniSyntheticCol);
        builder.append(", gammaSyntheticCol=");
        builder.append(this.gammaSyntheticCol);
        builder.append(", tauSyntheticCol=");
        builder.append(this.tauSyntheticCol);
        builder.append(", fitModelPercentageSyntheticCol=");
        builder.append(this.fitModelPercentageSyntheticCol);
        builder.append(", cutOffSyntheticCol=");
        builder.append(this.cutOffSyntheticCol);
        builder.append(", selectedStatisticDefinition=");
        builder.append(this.selectedStatisticDefinition);
        builder.append(", selectedStatisticModelSyntheticCol=");
        builder.append(this.selectedStatisticModelSyntheticCol);
        builder.append(", selectedStatisticSelectedSyntheticCol=");
        builder.append(this.selectedStatisticSelectedSyntheticCol);
        builder.append(", selectedStatisticSelectedLabelSyntheticCol=");
        builder.append(this.selectedStatisticSelectedLabelSyntheticCol);
        builder.append(", selectedStatisticValueSyntheticCol=");
        builder.append(this.selectedStatisticValueSyntheticCol);
        builder.append(", selectedStatisticValidateValueSyntheticCol=");
        builder.append(this.selectedStatisticValidateValueSyntheticCol);
        builder.append(", selectedStatisticTestValueSyntheticCol=");
        builder.append(this.selectedStatisticTestValueSyntheticCol);
        builder.append(", selectedStatisticBarOffsetSyntheticCol=");
        builder.append(this.selectedStatisticBarOffsetSyntheticCol);
        builder.append(", variableImportanceDefinition=");
        builder.append(this.variableImportanceDefinition);
        builder.append(", vi_variableSyntheticCol=");
        builder.append(this.vi_variableSyntheticCol);
        builder.append(", relativeImportanceResultDefinition=");
        builder.append(this.relativeImportanceResultDefinition);
        builder.append(", outputRelativeImportanceModel=");
        builder.append(this.outputRelativeImportanceModel);
        builder.append(", outputRelativeImportanceLabel=");
        builder.append(this.outputRelativeImportanceLabel);
        builder.append(", outputRelativeImportanceImportance=");
        builder.append(this.outputRelativeImportanceImportance);
        builder.append(", outputRelativeImportanceStandardDeviation=");
        builder.append(this.outputRelativeImportanceStandardDeviation);
        builder.append(", rocDefinition=");
        builder.append(this.rocDefinition);
        builder.append(", trainRocDefinition=");
        builder.append(this.trainRocDefinition);
        builder.append(", validateRocDefinition=");
        builder.append(this.validateRocDefinition);
        builder.append(", testRocDefinition=");
        builder.append(this.testRocDefinition);
        builder.append(", rocModelSyntheticCol=");
        builder.append(this.rocModelSyntheticCol);
        builder.append(", rocCutOffSyntheticCol=");
        builder.append(this.rocCutOffSyntheticCol);
        builder.append(", rocSensitivitySyntheticCol=");
        builder.append(this.rocSensitivitySyntheticCol);
        builder.append(", rocOneMinusSpecificitySyntheticCol=");
        builder.append(this.rocOneMinusSpecificitySyntheticCol);
        builder.append(", rocCStatisticSyntheticCol=");
        builder.append(this.rocCStatisticSyntheticCol);
        builder.append(", rocKsStatisticSyntheticCol=");
        builder.append(this.rocKsStatisticSyntheticCol);
        builder.append(", rocFprSyntheticCol=");
        builder.append(this.rocFprSyntheticCol);
        builder.append(", rocFdrSyntheticCol=");
        builder.append(this.rocFdrSyntheticCol);
        builder.append(", rocF1ScoreSyntheticCol=");
        builder.append(this.rocF1ScoreSyntheticCol);
        builder.append(", rocGiniSyntheticCol=");
        builder.append(this.rocGiniSyntheticCol);
        builder.append(", rocGammaSyntheticCol=");
        builder.append(this.rocGammaSyntheticCol);
        builder.append(", rocTauSyntheticCol=");
        builder.append(this.rocTauSyntheticCol);
        builder.append(", rocMisclassificationSyntheticCol=");
        builder.append(this.rocMisclassificationSyntheticCol);
        builder.append(", rocTruePositiveFrequencySyntheticCol=");
        builder.append(this.rocTruePositiveFrequencySyntheticCol);
        builder.append(", rocFalsePositiveFrequencySyntheticCol=");
        builder.append(this.rocFalsePositiveFrequencySyntheticCol);
        builder.append(", rocTrueNegativeFrequencySyntheticCol=");
        builder.append(this.rocTrueNegativeFrequencySyntheticCol);
        builder.append(", rocFalseNegativeFrequencySyntheticCol=");
        builder.append(this.rocFalseNegativeFrequencySyntheticCol);
        builder.append(", rocPartitionSyntheticCol=");
        builder.append(this.rocPartitionSyntheticCol);
        builder.append(", liftDefinition=");
        builder.append(this.liftDefinition);
        builder.append(", trainLiftDefinition=");
        builder.append(this.trainLiftDefinition);
        builder.append(", validateLiftDefinition=");
        builder.append(this.validateLiftDefinition);
        builder.append(", testLiftDefinition=");
        builder.append(this.testLiftDefinition);
        builder.append(", liftPercentileSyntheticCol=");
        builder.append(this.liftPercentileSyntheticCol);
        builder.append(", liftModelSyntheticCol=");
        builder.append(this.liftModelSyntheticCol);
        builder.append(", liftLiftSyntheticCol=");
        builder.append(this.liftLiftSyntheticCol);
        builder.append(", liftPartitionSyntheticCol=");
        builder.append(this.liftPartitionSyntheticCol);
        builder.append(", groupingValuesDefinition=");
        builder.append(this.groupingValuesDefinition);
        builder.append(", groupingValuesGroupKeySyntheticCol=");
        builder.append(this.groupingValuesGroupKeySyntheticCol);
        builder.append(", scoreCodeResultDefinition=");
        builder.append(this.scoreCodeResultDefinition);
        builder.append(", scoreCodeNewColumnsResultDefinition=");
        builder.append(this.scoreCodeNewColumnsResultDefinition);
        builder.append(", scoreCodeXrefsResultDefinition=");
        builder.append(this.scoreCodeXrefsResultDefinition);
        builder.append(", astoreResultDefinition=");
        builder.append(this.astoreResultDefinition);
        builder.append(", [super: ");
        builder.append(super.toString());
        builder.append("]]");
        return builder.toString();
    }

    /**
     * This query requires a statistics license to run.
     */
    @Override
    public boolean requiresStatisticsLicenseToRun() {
        return true;
    }

    /**
     * This query does not require a DMML license to run.
     */
    @Override
    public boolean requiresDmmlLicenseToRun() {
        return false;
    }
}
