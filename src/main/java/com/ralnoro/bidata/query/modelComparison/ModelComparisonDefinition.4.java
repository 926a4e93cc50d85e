package com.ralnoro.bidata.query.modelComparison;

import com.ralnoro.bidata.query.AbstractProceduralQueryDefinition;
import com.ralnoro.bidata.query.RomInfo;
import com.ralnoro.bidata.query.procedural.GenericSyntheticColumn;
import com.ralnoro.bidata.query.procedural.ResultDefinition;
import com.ralnoro.bidata.result.lasr.modelComparison.EnumModelComparisonStatistic;

import java.util.ArrayList;
import java.util.List;

public class ModelComparisonDefinition extends AbstractProceduralQueryDefinition {

    //-------------------------------
    // Packaged inputs
    //-------------------------------
    // Models
    @RomInfo(
            purpose         = "dependentVariable",
            romType         = RomInfo.RomType.Reference,
            required        = true
    )
    private String dependentVariable    = null;

    @RomInfo(
            purpose         = "modelList",
            classGroupNames = "modelInformation",
            classes         = McDefinitionModelInformation.class,
            list            = true,
            required        = true
    )
    private List<McDefinitionModelInformation> models = new ArrayList<>();

    // Misc Options
    @RomInfo(
            purpose         = "grouping",
            classGroupNames = "group",
            classes         = McDefinitionGroup.class,
            list            = true,
            required        = false
    )
    private List<McDefinitionGroup> grouping = new ArrayList<>();

    @RomInfo(
            purpose         = "fitModelPercentage",
            min             = 0.01,
            max             = 1.0
    )
    private double fitModelPercent      = 0.05;

    @RomInfo(
            purpose         = "cutOff",
            min             = 0.01,
            max             = 0.99
    )
    private double cutOff               = 0.50;

    // Primary definition - fit statistics
    @RomInfo(
            purpose         = "selectedFitStatistic",
            romType         = RomInfo.RomType.Enumeration,
            required        = true
    )
    private EnumModelComparisonStatistic selectedFitStatistic = EnumModelComparisonStatistic.rSquare;

    // Primary definition - assessment
    @RomInfo(
            purpose         = "selectedAssessmentStatistic",
            romType         = RomInfo.RomType.Enumeration,
            required        = true
    )
    private EnumAssessmentStatistic selectedAssessmentStatistic = EnumAssessmentStatistic.predictedAverage;

    // Reference data
    @RomInfo(
            purpose         = "comparisonSelection",
            romType         = RomInfo.RomType.ReferenceData
    )
    private String referenceComparisonSelection = null;


    //-------------------------------
    // Synthetic columns

    // Primary features
    @RomInfo(
            group           = "primary",
            purpose         = "dependentVariable",
            romType         = RomInfo.RomType.SyntheticStringColumn,
            localizeToken   = "modelComparison.primary.dependent.variable.txt"
    )
    private GenericSyntheticColumn dependentVariableSyntheticCol = null;

    @RomInfo(
            group           = "primary",
            purpose         = "eventLabel",
            romType         = RomInfo.RomType.SyntheticStringColumn,
            localizeToken   = "modelComparison.primary.event.label.txt"
    )
    private GenericSyntheticColumn eventLabelSyntheticCol = null;

    @RomInfo(
            group           = "primary",
            purpose         = "groupByLabel",
            romType         = RomInfo.RomType.SyntheticStringColumn,
            localizeToken   = "modelComparison.primary.group.by.label.txt"
    )
    private GenericSyntheticColumn groupByLabelSyntheticCol = null;

    @RomInfo(
            group           = "primary",
            purpose         = "targetIsBinary",
            romType         = RomInfo.RomType.SyntheticCategoricalDoubleColumn,
            portableFormat  = "COMMA20.",
            localizeToken   = "modelComparison.primary.target.is.binary.txt"
    )
    private GenericSyntheticColumn targetIsBinarySyntheticCol = null;

    // Assessment features
    @RomInfo(
            purpose         = "assessmentGroup",
            localizeToken   = "modelComparison.assessment.txt"
    )
    private ResultDefinition assessmentDefinition;

    @RomInfo(
            purpose         = "trainAssessmentGroup",
            localizeToken   = "modelComparison.assessment.train.txt"
    )
    private ResultDefinition trainAssessmentDefinition;

    @RomInfo(
            purpose         = "validateAssessmentGroup",
            localizeToken   = "modelComparison.assessment.validate.txt"
    )
    private ResultDefinition validateAssessmentDefinition;

    @RomInfo(
            purpose         = "testAssessmentGroup",
            localizeToken   = "modelComparison.assessment.test.txt"
    )
    private ResultDefinition testAssessmentDefinition;

    @RomInfo(
            group           = "assessmentGroup",
            purpose         = "percentile",
            romType         = RomInfo.RomType.SyntheticQuantitativeDoubleColumn,
            portableFormat  = "COMMA20.",
            localizeToken   = "modelComparison.assessment.percentile.txt"
    )
    private GenericSyntheticColumn assessmentPercentileSyntheticCol = null;

    @RomInfo(
            group           = "assessmentGroup",
            purpose         = "model",
            romType         = RomInfo.RomType.SyntheticStringColumn,
            localizeToken   = "modelComparison.assessment.model.txt"
    )
    private GenericSyntheticColumn assessmentModelSyntheticCol = null;

    @RomInfo(
            group           = "assessmentGroup",
            purpose         = "average",
            romType         = RomInfo.RomType.SyntheticQuantitativeDoubleColumn,
            portableFormat  = "COMMA20.4",
            localizeToken   = "modelComparison.assessment.average.txt"
    )
    private GenericSyntheticColumn assessmentAverageSyntheticCol = null;

    @RomInfo(
            group           = "assessmentGroup",
            purpose         = "count",
            romType         = RomInfo.RomType.SyntheticQuantitativeDoubleColumn,
            portableFormat  = "COMMA20.",
            localizeToken   = "modelComparison.assessment.count.txt"
    )
    private GenericSyntheticColumn assessmentCountSyntheticCol = null;

    @RomInfo(
            group           = "assessmentGroup",
            purpose         = "observedAverage",
            romType         = RomInfo.RomType.SyntheticQuantitativeDoubleColumn,
            portableFormat  = "COMMA20.4",
            localizeToken   = "modelComparison.assessment.observed.average.txt"
    )
    private GenericSyntheticColumn assessmentObservedAverageSyntheticCol = null;

    // Misclassification features
    @RomInfo(
            purpose         = "misclassificationGroup",
            localizeToken   = "modelComparison.misclassification.txt"
    )
    private ResultDefinition misclassificationDefinition;

    @Override
	public int hashCode() {
		final int prime = 31;
		int result = super.hashCode();
		result = prime
				* result
				+ ((adjustedRSquareSyntheticCol == null) ? 0
						: adjustedRSquareSyntheticCol.hashCode());
		result = prime * result
				+ ((aicSyntheticCol == null) ? 0 : aicSyntheticCol.hashCode());
		result = prime * result
				+ ((aiccSyntheticCol == null) ? 0 : aiccSyntheticCol.hashCode());
		result = prime * result
				+ ((aseSyntheticCol == null) ? 0 : aseSyntheticCol.hashCode());
		result = prime
				* result
				+ ((aseWeightedSyntheticCol == null) ? 0
						: aseWeightedSyntheticCol.hashCode());
		result = prime
				* result
				+ ((assessmentAverageSyntheticCol == null) ? 0
						: assessmentAverageSyntheticCol.hashCode());
		result = prime
				* result
				+ ((assessmentCountSyntheticCol == null) ? 0
						: assessmentCountSyntheticCol.hashCode());
		result = prime
				* result
				+ ((assessmentCumulativeLiftBestSyntheticCol == null) ? 0
						: assessmentCumulativeLiftBestSyntheticCol.hashCode());
		result = prime
				* result
				+ ((assessmentCumulativeLiftSyntheticCol == null) ? 0
						: assessmentCumulativeLiftSyntheticCol.hashCode());
		result = prime
				* result
				+ ((assessmentCumulativePercentResponseSyntheticCol == null) ? 0
						: assessmentCumulativePercentResponseSyntheticCol
								.hashCode());
		result = prime
				* result
				+ ((assessmentCumulativeResponseSyntheticCol == null) ? 0
						: assessmentCumulativeResponseSyntheticCol.hashCode());
		result = prime
				* result
				+ ((assessmentDefinition == null) ? 0 : assessmentDefinition
						.hashCode());
		result = prime
				* result
				+ ((assessmentEventsSyntheticCol == null) ? 0
						: assessmentEventsSyntheticCol.hashCode());
		result = prime
				* result
				+ ((assessmentGainSyntheticCol == null) ? 0
						: assessmentGainSyntheticCol.hashCode());
		result = prime
				* result
				+ ((assessmentLiftBestSyntheticCol == null) ? 0
						: assessmentLiftBestSyntheticCol.hashCode());
		result = prime
				* result
				+ ((assessmentLiftSyntheticCol == null) ? 0
						: assessmentLiftSyntheticCol.hashCode());
		result = prime
				* result
				+ ((assessmentModelSyntheticCol == null) ? 0
						: assessmentModelSyntheticCol.hashCode());
		result = prime
				* result
				+ ((assessmentObservedAverageSyntheticCol == null) ? 0
						: assessmentObservedAverageSyntheticCol.hashCode());
		result = prime
				* result
				+ ((assessmentPartitionSyntheticCol == null) ? 0
						: assessmentPartitionSyntheticCol.hashCode());
		result = prime
				* result
				+ ((assessmentPercentileSyntheticCol == null) ? 0
						: assessmentPercentileSyntheticCol.hashCode());
		result = prime
				* result
				+ ((assessmentPredictedAverageSyntheticCol == null) ? 0
						: assessmentPredictedAverageSyntheticCol.hashCode());
		result = prime
				* result
				+ ((astoreResultDefinition == null) ? 0 : astoreResultDefinition
						.hashCode());
		result = prime
				* result
				+ ((barOffsetStatisticsSyntheticCol == null) ? 0
						: barOffsetStatisticsSyntheticCol.hashCode());
		result = prime * result
				+ ((bicSyntheticCol == null) ? 0 : bicSyntheticCol.hashCode());
		result = prime
				* result
				+ ((cStatisticSyntheticCol == null) ? 0 : cStatisticSyntheticCol
						.hashCode());
		result = prime
				* result
				+ ((cumulativeLiftSyntheticCol == null) ? 0
						: cumulativeLiftSyntheticCol.hashCode());
		result = prime
				* result
				+ ((cumulativePercentResponseSyntheticCol == null) ? 0
						: cumulativePercentResponseSyntheticCol.hashCode());
		result = prime
				* result
				+ ((cumulativeResponseSyntheticCol == null) ? 0
						: cumulativeResponseSyntheticCol.hashCode());
		long temp;
		temp = Double.doubleToLongBits(cutOff);
		result = prime * result + (int) (temp ^ (temp >>> 32));
		result = prime
				* result
				+ ((cutOffSyntheticCol == null) ? 0 : cutOffSyntheticCol
						.hashCode());
		result = prime
				* result
				+ ((dependentVariable == null) ? 0 : dependentVariable.hashCode());
		result = prime
				* result
				+ ((dependentVariableSyntheticCol == null) ? 0
						: dependentVariableSyntheticCol.hashCode());
		result = prime
				* result
				+ ((eventLabelSyntheticCol == null) ? 0 : eventLabelSyntheticCol
						.hashCode());
		result = prime
				* result
				+ ((f1ScoreSyntheticCol == null) ? 0 : f1ScoreSyntheticCol
						.hashCode());
		result = prime * result
				+ ((fdrSyntheticCol == null) ? 0 : fdrSyntheticCol.hashCode());
		temp = Double.doubleToLongBits(fitModelPercent);
		result = prime * result + (int) (temp ^ (temp >>> 32));
		result = prime
				* result
				+ ((fitModelPercentageSyntheticCol == null) ? 0
						: fitModelPercentageSyntheticCol.hashCode());
		result = prime * result
				+ ((fprSyntheticCol == null) ? 0 : fprSyntheticCol.hashCode());
		result = prime * result
				+ ((gainSyntheticCol == null) ? 0 : gainSyntheticCol.hashCode());
		result = prime * result
				+ ((gammaSyntheticCol == null) ? 0 : gammaSyntheticCol.hashCode());
		result = prime * result
				+ ((giniSyntheticCol == null) ? 0 : giniSyntheticCol.hashCode());
		result = prime
				* result
				+ ((groupByLabelSyntheticCol == null) ? 0
						: groupByLabelSyntheticCol.hashCode());
		result = prime * result + ((grouping == null) ? 0 : grouping.hashCode());
		result = prime
				* result
				+ ((groupingValuesDefinition == null) ? 0
						: groupingValuesDefinition.hashCode());
		result = prime
				* result
				+ ((groupingValuesGroupKeySyntheticCol == null) ? 0
						: groupingValuesGroupKeySyntheticCol.hashCode());
		result = prime
				* result
				+ ((ksStatisticSyntheticCol == null) ? 0 : ksStatisticSyntheticCol
						.hashCode());
		result = prime * result
				+ ((liftDefinition == null) ? 0 : liftDefinition.hashCode());
		result = prime
				* result
				+ ((liftLiftSyntheticCol == null) ? 0 : liftLiftSyntheticCol
						.hashCode());
		result = prime
				* result
				+ ((liftModelSyntheticCol == null) ? 0 : liftModelSyntheticCol
						.hashCode());
		result = prime
				* result
				+ ((liftPartitionSyntheticCol == null) ? 0
						: liftPartitionSyntheticCol.hashCode());
		result = prime
				* result
				+ ((liftPercentileSyntheticCol == null) ? 0
						: liftPercentileSyntheticCol.hashCode());
		result = prime * result
				+ ((liftSyntheticCol == null) ? 0 : liftSyntheticCol.hashCode());
		result = prime
				* result
				+ ((maxRescaledRSquareSyntheticCol == null) ? 0
						: maxRescaledRSquareSyntheticCol.hashCode());
		result = prime
				* result
				+ ((minus2LogLikelihoodSyntheticCol == null) ? 0
						: minus2LogLikelihoodSyntheticCol.hashCode());
		result = prime
				* result
				+ ((misclassificationAccuracySyntheticCol == null) ? 0
						: misclassificationAccuracySyntheticCol.hashCode());
		result = prime
				* result
				+ ((misclassificationCorrectSyntheticCol == null) ? 0
						: misclassificationCorrectSyntheticCol.hashCode());
		result = prime
				* result
				+ ((misclassificationDefinition == null) ? 0
						: misclassificationDefinition.hashCode());
		result = prime
				* result
				+ ((misclassificationEventLabelSyntheticCol == null) ? 0
						: misclassificationEventLabelSyntheticCol.hashCode());
		result = prime
				* result
				+ ((misclassificationEventlessSyntheticCol == null) ? 0
						: misclassificationEventlessSyntheticCol.hashCode());
		result = prime
				* result
				+ ((misclassificationFrequencySyntheticCol == null) ? 0
						: misclassificationFrequencySyntheticCol.hashCode());
		result = prime
				* result
				+ ((misclassificationModelSyntheticCol == null) ? 0
						: misclassificationModelSyntheticCol.hashCode());
		result = prime
				* result
				+ ((misclassificationPartitionSyntheticCol == null) ? 0
						: misclassificationPartitionSyntheticCol.hashCode());
		result = prime
				* result
				+ ((misclassificationSyntheticCol == null) ? 0
						: misclassificationSyntheticCol.hashCode());
		result = prime * result + ((models == null) ? 0 : models.hashCode());
		result = prime
				* result
				+ ((observationCountSyntheticCol == null) ? 0
						: observationCountSyntheticCol.hashCode());
		result = prime
				* result
				+ ((observedAverageSyntheticCol == null) ? 0
						: observedAverageSyntheticCol.hashCode());
		result = prime
				* result
				+ ((outputRelativeImportanceImportance == null) ? 0
						: outputRelativeImportanceImportance.hashCode());
		result = prime
				* result
				+ ((outputRelativeImportanceLabel == null) ? 0
						: outputRelativeImportanceLabel.hashCode());
		result = prime
				* result
				+ ((outputRelativeImportanceModel == null) ? 0
						: outputRelativeImportanceModel.hashCode());
		result = prime
				* result
				+ ((outputRelativeImportanceStandardDeviation == null) ? 0
						: outputRelativeImportanceStandardDeviation.hashCode());
		result = prime
				* result
				+ ((predictedAverageSyntheticCol == null) ? 0
						: predictedAverageSyntheticCol.hashCode());
		result = prime
				* result
				+ ((primaryDefinition == null) ? 0 : primaryDefinition.hashCode());
		result = prime * result
				+ ((rSquareSyntheticCol == null) ? 0 : rSquareSyntheticCol.hashCode());
		result = prime
				* result
				+ ((referenceComparisonSelection == null) ? 0
						: referenceComparisonSelection.hashCode());
		result = prime
				* result
				+ ((relativeImportanceResultDefinition == null) ? 0
						: relativeImportanceResultDefinition.hashCode());
		result = prime
				* result
				+ ((rocCStatisticSyntheticCol == null) ? 0
						: rocCStatisticSyntheticCol.hashCode());
		result = prime * result
				+ ((rocCutOffSyntheticCol == null) ? 0 : rocCutOffSyntheticCol.hashCode());
		result = prime * result
				+ ((rocDefinition == null) ? 0 : rocDefinition.hashCode());
		result = prime
				* result
				+ ((rocF1ScoreSyntheticCol == null) ? 0 : rocF1ScoreSyntheticCol
						.hashCode());
		result = prime
				* result
				+ ((rocFalseNegativeFrequencySyntheticCol == null) ? 0
						: rocFalseNegativeFrequencySyntheticCol.hashCode());
		result = prime
				* result
				+ ((rocFalsePositiveFrequencySyntheticCol == null) ? 0
						: rocFalsePositiveFrequencySyntheticCol.hashCode());
		result = prime * result
				+ ((rocFdrSyntheticCol == null) ? 0 : rocFdrSyntheticCol.hashCode());
		result = prime * result
				+ ((rocFprSyntheticCol == null) ? 0 : rocFprSyntheticCol.hashCode());
		result = prime
				* result
				+ ((rocGammaSyntheticCol == null) ? 0 : rocGammaSyntheticCol
						.hashCode());
		result = prime * result
				+ ((rocGiniSyntheticCol == null) ? 0 : rocGiniSyntheticCol.hashCode());
		result = prime
				* result
				+ ((rocKsStatisticSyntheticCol == null) ? 0
						: rocKsStatisticSyntheticCol.hashCode());
		result = prime
				* result
				+ ((rocMisclassificationSyntheticCol == null) ? 0
						: rocMisclassificationSyntheticCol.hashCode());
		result = prime
				* result
				+ ((rocModelSyntheticCol == null) ? 0 : rocModelSyntheticCol
						.hashCode());
		result = prime
				* result
				+ ((rocOneMinusSpecificitySyntheticCol == null) ? 0
						: rocOneMinusSpecificitySyntheticCol.hashCode());
		result = prime
				* result
				+ ((rocPartitionSyntheticCol == null) ? 0 : rocPartitionSyntheticCol
						.hashCode());
		result = prime
				* result
				+ ((rocSensitivitySyntheticCol == null) ? 0
						: rocSensitivitySyntheticCol.hashCode());
		result = prime * result
				+ ((rocTauSyntheticCol == null) ? 0 : rocTauSyntheticCol.hashCode());
		result = prime
				* result
				+ ((rocTrueNegativeFrequencySyntheticCol == null) ? 0
						: rocTrueNegativeFrequencySyntheticCol.hashCode());
		result = prime
				* result
				+ ((rocTruePositiveFrequencySyntheticCol == null) ? 0
						: rocTruePositiveFrequencySyntheticCol.hashCode());
		result = prime
				* result
				+ ((rootMseSyntheticCol == null) ? 0 : rootMseSyntheticCol.hashCode());
		result = prime * result
				+ ((sbcSyntheticCol == null) ? 0 : sbcSyntheticCol.hashCode());
		result = prime
				* result
				+ ((scoreCodeNewColumnsResultDefinition == null) ? 0
						: scoreCodeNewColumnsResultDefinition.hashCode());
		result = prime
				* result
				+ ((scoreCodeResultDefinition == null) ? 0
						: scoreCodeResultDefinition.hashCode());
		result = prime
				* result
				+ ((scoreCodeXrefsResultDefinition == null) ? 0
						: scoreCodeXrefsResultDefinition.hashCode());
		result = prime
				* result
				+ ((selectedAssessmentStatistic == null) ? 0
						: selectedAssessmentStatistic.hashCode());
		result = prime
				* result
				+ ((selectedFitStatistic == null) ? 0 : selectedFitStatistic
						.hashCode());
		result = prime
				* result
				+ ((selectedLabelSyntheticCol == null) ? 0
						: selectedLabelSyntheticCol.hashCode());
		result = prime
				* result
				+ ((selectedStatisticBarOffsetSyntheticCol == null) ? 0
						: selectedStatisticBarOffsetSyntheticCol.hashCode());
		result = prime
				* result
				+ ((selectedStatisticDefinition == null) ? 0
						: selectedStatisticDefinition.hashCode());
		result = prime
				* result
				+ ((selectedStatisticModelSyntheticCol == null) ? 0
						: selectedStatisticModelSyntheticCol.hashCode());
		result = prime
				* result
				+ ((selectedStatisticSelectedLabelSyntheticCol == null) ? 0
						: selectedStatisticSelectedLabelSyntheticCol.hashCode());
		result = prime
				* result
				+ ((selectedStatisticSelectedSyntheticCol == null) ? 0
						: selectedStatisticSelectedSyntheticCol.hashCode());
		result = prime
				* result
				+ ((selectedStatisticTestValueSyntheticCol == null) ? 0
						: selectedStatisticTestValueSyntheticCol.hashCode());
		result = prime
				* result
				+ ((selectedStatisticValidateValueSyntheticCol == null) ? 0
						: selectedStatisticValidateValueSyntheticCol.hashCode());
		result = prime
				* result
				+ ((selectedStatisticValueSyntheticCol == null) ? 0
						: selectedStatisticValueSyntheticCol.hashCode());
		result = prime * result
				+ ((selectedSyntheticCol == null) ? 0 : selectedSyntheticCol.hashCode());
		result = prime * result
				+ ((sseSyntheticCol == null) ? 0 : sseSyntheticCol.hashCode());
		result = prime
				* result
				+ ((sseWeightedSyntheticCol == null) ? 0
						: sseWeightedSyntheticCol.hashCode());
		result = prime
				* result
				+ ((statisticsDefinition == null) ? 0 : statisticsDefinition
						.hashCode());
		result = prime
				* result
				+ ((statisticsModelSyntheticCol == null) ? 0
						: statisticsModelSyntheticCol.hashCode());
		result = prime
				* result
				+ ((targetIsBinarySyntheticCol == null) ? 0
						: targetIsBinarySyntheticCol.hashCode());
		result = prime * result
				+ ((tauSyntheticCol == null) ? 0 : tauSyntheticCol.hashCode());
		result = prime
				* result
				+ ((testAssessmentDefinition == null) ? 0 : testAssessmentDefinition
						.hashCode());
		result = prime
				* result
				+ ((testLiftDefinition == null) ? 0 : testLiftDefinition.hashCode());
		result = prime
				* result
				+ ((testMisclassificationDefinition == null) ? 0
						: testMisclassificationDefinition.hashCode());
		result = prime
				* result
				+ ((testRocDefinition == null) ? 0 : testRocDefinition.hashCode());
		result = prime
				* result
				+ ((trainAssessmentDefinition == null) ? 0
						: trainAssessmentDefinition.hashCode());
		result = prime
				* result
				+ ((trainLiftDefinition == null) ? 0 : trainLiftDefinition.hashCode());
		result = prime
				* result
				+ ((trainMisclassificationDefinition == null) ? 0
						: trainMisclassificationDefinition.hashCode());
		result = prime
				* result
				+ ((trainRocDefinition == null) ? 0 : trainRocDefinition.hashCode());
		result = prime
				* result
				+ ((validateAssessmentDefinition == null) ? 0
						: validateAssessmentDefinition.hashCode());
		result = prime
				* result
				+ ((validateLiftDefinition == null) ? 0 : validateLiftDefinition
						.hashCode());
		result = prime
				* result
				+ ((validateMisclassificationDefinition == null) ? 0
						: validateMisclassificationDefinition.hashCode());
		result = prime
				* result
				+ ((validateRocDefinition == null) ? 0 : validateRocDefinition
						.hashCode());
		result = prime
				* result
				+ ((valueStatisticsSyntheticCol == null) ? 0
						: valueStatisticsSyntheticCol.hashCode());
		result = prime
				* result
				+ ((variableImportanceDefinition == null) ? 0
						: variableImportanceDefinition.hashCode());
		result = prime
				* result
				+ ((vi_variableSyntheticCol == null) ? 0 : vi_variableSyntheticCol
						.hashCode());
		result = prime
				* result
				+ ((visualizationTypeSyntheticCol == null) ? 0
						: visualizationTypeSyntheticCol.hashCode());
		return result;
	}

}
