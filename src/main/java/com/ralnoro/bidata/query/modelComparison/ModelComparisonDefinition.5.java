package com.ralnoro.bidata.query.modelComparison;

import com.ralnoro.bidata.query.AbstractProceduralQueryDefinition;
import com.ralnoro.bidata.query.RomInfo;
import com.ralnoro.bidata.query.procedural.GenericSyntheticColumn;
import com.ralnoro.bidata.query.procedural.ResultDefinition;
import com.ralnoro.bidata.result.lasr.modelComparison.EnumModelComparisonStatistic;

import java.util.ArrayList;
import java.util.List;

public class ModelComparisonDefinition extends AbstractProceduralQueryDefinition {

	@RomInfo(purpose = "dependentVariable", romType = RomInfo.RomType.Reference, required = true)
	private String dependentVariable = null;
	@RomInfo(purpose = "modelList", classGroupNames = { "modelInformation" }, classes = { McDefinitionModelInformation.class }, list = true, required = true)
	private List<McDefinitionModelInformation> models = new ArrayList<McDefinitionModelInformation>();
	@RomInfo(purpose = "grouping", classGroupNames = { "group" }, classes = { McDefinitionGroup.class }, list = true, required = false)
	private List<McDefinitionGroup> grouping = new ArrayList<McDefinitionGroup>();

	@RomInfo(purpose = "fitModelPercentage", min = 0.01, max = 1)
	private double fitModelPercent = 0.05;
	@RomInfo(purpose = "cutOff", min = 0.01, max = 0.99)
	private double cutOff = 0.5;
	@RomInfo(purpose = "selectedFitStatistic", romType = RomInfo.RomType.Enumeration, required = true)
	private EnumModelComparisonStatistic selectedFitStatistic = EnumModelComparisonStatistic.rSquare;
	@RomInfo(purpose = "selectedAssessmentStatistic", romType = RomInfo.RomType.Enumeration, required = true)
	private EnumAssessmentStatistic selectedAssessmentStatistic = EnumAssessmentStatistic.predictedAverage;

	@RomInfo(purpose = "comparisonSelection", romType = RomInfo.RomType.ReferenceData)
	private String referenceComparisonSelection = null;

	@RomInfo(group = "primary", purpose = "dependentVariable", romType = RomInfo.RomType.SyntheticStringColumn, localizeToken = "modelComparison.primary.dependent.variable.txt")
	private GenericSyntheticColumn dependentVariableSyntheticCol = null;

	@RomInfo(group = "primary", purpose = "eventLabel", romType = RomInfo.RomType.SyntheticStringColumn, localizeToken = "modelComparison.primary.event.label.txt")
	private GenericSyntheticColumn eventLabelSyntheticCol = null;

	@RomInfo(group = "primary", purpose = "groupByLabel", romType = RomInfo.RomType.SyntheticStringColumn, localizeToken = "modelComparison.primary.group.by.label.txt")
	private GenericSyntheticColumn groupByLabelSyntheticCol = null;

	@RomInfo(group = "primary", purpose = "targetIsBinary", romType = RomInfo.RomType.SyntheticCategoricalDoubleColumn, portableFormat = "COMMA20.", localizeToken = "modelComparison.primary.target.is.binary.txt")
	private GenericSyntheticColumn targetIsBinarySyntheticCol = null;

	@RomInfo(purpose = "assessmentGroup", localizeToken = "modelComparison.assessment.txt")
	private ResultDefinition assessmentDefinition;

	@RomInfo(purpose = "trainAssessmentGroup", localizeToken = "modelComparison.assessment.train.txt")
	private ResultDefinition trainAssessmentDefinition;

	@RomInfo(purpose = "validateAssessmentGroup", localizeToken = "modelComparison.assessment.validate.txt")
	private ResultDefinition validateAssessmentDefinition;

	@RomInfo(purpose = "testAssessmentGroup", localizeToken = "modelComparison.assessment.test.txt")
	private ResultDefinition testAssessmentDefinition;

	@RomInfo(group = "assessmentGroup", purpose = "percentile", romType = RomInfo.RomType.SyntheticQuantitativeDoubleColumn, portableFormat = "COMMA20.", localizeToken = "modelComparison.assessment.percentile.txt")
	private GenericSyntheticColumn assessmentPercentileSyntheticCol = null;

	@RomInfo(group = "assessmentGroup", purpose = "model", romType = RomInfo.RomType.SyntheticStringColumn, localizeToken = "modelComparison.assessment.model.txt")
	private GenericSyntheticColumn assessmentModelSyntheticCol = null;

	@RomInfo(group = "assessmentGroup", purpose = "average", romType = RomInfo.RomType.SyntheticQuantitativeDoubleColumn, portableFormat = "COMMA20.4", localizeToken = "modelComparison.assessment.average.txt")
	private GenericSyntheticColumn assessmentAverageSyntheticCol = null;

	@RomInfo(group = "assessmentGroup", purpose = "count", romType = RomInfo.RomType.SyntheticQuantitativeDoubleColumn, portableFormat = "COMMA20.", localizeToken = "modelComparison.assessment.count.txt")
	private GenericSyntheticColumn assessmentCountSyntheticCol = null;

	@RomInfo(group = "assessmentGroup", purpose = "observedAverage", romType = RomInfo.RomType.SyntheticQuantitativeDoubleColumn, portableFormat = "COMMA20.4", localizeToken = "modelComparison.assessment.observed.average.txt")
	private GenericSyntheticColumn assessmentObservedAverageSyntheticCol = null;

	@RomInfo(purpose = "misclassificationGroup", localizeToken = "modelComparison.misclassification.txt")
	private ResultDefinition misclassificationDefinition;

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!super.equals(obj)) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		ModelComparisonDefinition other = (ModelComparisonDefinition) obj;
		if (adjustedRSquareSyntheticCol == null) {
			if (other.adjustedRSquareSyntheticCol != null) {
				return false;
			}
		} else if (!adjustedRSquareSyntheticCol.equals(other.adjustedRSquareSyntheticCol)) {
			return false;
		}
		if (aicSyntheticCol == null) {
			if (other.aicSyntheticCol != null) {
				return false;
			}
		} else if (!aicSyntheticCol.equals(other.aicSyntheticCol)) {
			return false;
		}
		if (aiccSyntheticCol == null) {
			if (other.aiccSyntheticCol != null) {
				return false;
			}
		} else if (!aiccSyntheticCol.equals(other.aiccSyntheticCol)) {
			return false;
		}
		if (aseSyntheticCol == null) {
			if (other.aseSyntheticCol != null) {
				return false;
			}
		} else if (!aseSyntheticCol.equals(other.aseSyntheticCol)) {
			return false;
		}
		if (aseWeightedSyntheticCol == null) {
			if (other.aseWeightedSyntheticCol != null) {
				return false;
			}
		} else if (!aseWeightedSyntheticCol.equals(other.aseWeightedSyntheticCol)) {
			return false;
		}
		if (assessmentAverageSyntheticCol == null) {
			if (other.assessmentAverageSyntheticCol != null) {
				return false;
			}
		} else if (!assessmentAverageSyntheticCol.equals(other.assessmentAverageSyntheticCol)) {
			return false;
		}
		if (assessmentCountSyntheticCol == null) {
			if (other.assessmentCountSyntheticCol != null) {
				return false;
			}
		} else if (!assessmentCountSyntheticCol.equals(other.assessmentCountSyntheticCol)) {
			return false;
		}
		if (assessmentCumulativeLiftBestSyntheticCol == null) {
			if (other.assessmentCumulativeLiftBestSyntheticCol != null) {
				return false;
			}
		} else if (!assessmentCumulativeLiftBestSyntheticCol.equals(other.assessmentCumulativeLiftBestSyntheticCol)) {
			return false;
		}
		if (assessmentCumulativeLiftSyntheticCol == null) {
			if (other.assessmentCumulativeLiftSyntheticCol != null) {
				return false;
			}
		} else if (!assessmentCumulativeLiftSyntheticCol.equals(other.assessmentCumulativeLiftSyntheticCol)) {
			return false;
		}
		if (assessmentCumulativePercentResponseSyntheticCol == null) {
			if (other.assessmentCumulativePercentResponseSyntheticCol != null) {
				return false;
			}
		} else if (!assessmentCumulativePercentResponseSyntheticCol.equals(other.assessmentCumulativePercentResponseSyntheticCol)) {
			return false;
		}
		if (assessmentCumulativeResponseSyntheticCol == null) {
			if (other.assessmentCumulativeResponseSyntheticCol != null) {
				return false;
			}
		} else if (!assessmentCumulativeResponseSyntheticCol.equals(other.assessmentCumulativeResponseSyntheticCol)) {
			return false;
		}
		if (assessmentDefinition == null) {
			if (other.assessmentDefinition != null) {
				return false;
			}
		} else if (!assessmentDefinition.equals(other.assessmentDefinition)) {
			return false;
		}
		if (assessmentEventsSyntheticCol == null) {
			if (other.assessmentEventsSyntheticCol != null) {
				return false;
			}
		} else if (!assessmentEventsSyntheticCol.equals(other.assessmentEventsSyntheticCol)) {
			return false;
		}
		if (assessmentGainSyntheticCol == null) {
			if (other.assessmentGainSyntheticCol != null) {
				return false;
			}
		} else if (!assessmentGainSyntheticCol.equals(other.assessmentGainSyntheticCol)) {
			return false;
		}
		if (assessmentLiftBestSyntheticCol == null) {
			if (other.assessmentLiftBestSyntheticCol != null) {
				return false;
			}
		} else if (!assessmentLiftBestSyntheticCol.equals(other.assessmentLiftBestSyntheticCol)) {
			return false;
		}
		if (assessmentLiftSyntheticCol == null) {
			if (other.assessmentLiftSyntheticCol != null) {
				return false;
			}
		} else if (!assessmentLiftSyntheticCol.equals(other.assessmentLiftSyntheticCol)) {
			return false;
		}
		if (assessmentModelSyntheticCol == null) {
			if (other.assessmentModelSyntheticCol != null) {
				return false;
			}
		} else if (!assessmentModelSyntheticCol.equals(other.assessmentModelSyntheticCol)) {
			return false;
		}
		if (assessmentObservedAverageSyntheticCol == null) {
			if (other.assessmentObservedAverageSyntheticCol != null) {
				return false;
			}
		} else if (!assessmentObservedAverageSyntheticCol.equals(other.assessmentObservedAverageSyntheticCol)) {
			return false;
		}
		if (assessmentPartitionSyntheticCol == null) {
			if (other.assessmentPartitionSyntheticCol != null) {
				return false;
			}
		} else if (!assessmentPartitionSyntheticCol.equals(other.assessmentPartitionSyntheticCol)) {
			return false;
		}
		if (assessmentPercentileSyntheticCol == null) {
			if (other.assessmentPercentileSyntheticCol != null) {
				return false;
			}
		} else if (!assessmentPercentileSyntheticCol.equals(other.assessmentPercentileSyntheticCol)) {
			return false;
		}
		if (assessmentPredictedAverageSyntheticCol == null) {
			if (other.assessmentPredictedAverageSyntheticCol != null) {
				return false;
			}
		} else if (!assessmentPredictedAverageSyntheticCol.equals(other.assessmentPredictedAverageSyntheticCol)) {
			return false;
		}
		if (astoreResultDefinition == null) {
			if (other.astoreResultDefinition != null) {
				return false;
			}
		} else if (!astoreResultDefinition.equals(other.astoreResultDefinition)) {
			return false;
		}
		if (barOffsetStatisticsSyntheticCol == null) {
			if (other.barOffsetStatisticsSyntheticCol != null) {
				return false;
			}
		} else if (!barOffsetStatisticsSyntheticCol.equals(other.barOffsetStatisticsSyntheticCol)) {
			return false;
		}
		if (bicSyntheticCol == null) {
			if (other.bicSyntheticCol != null) {
				return false;
			}
		} else if (!bicSyntheticCol.equals(other.bicSyntheticCol)) {
			return false;
		}
		if (cStatisticSyntheticCol == null) {
			if (other.cStatisticSyntheticCol != null) {
				return false;
			}
		} else if (!cStatisticSyntheticCol.equals(other.cStatisticSyntheticCol)) {
			return false;
		}
		if (cumulativeLiftSyntheticCol == null) {
			if (other.cumulativeLiftSyntheticCol != null) {
				return false;
			}
		} else if (!cumulativeLiftSyntheticCol.equals(other.cumulativeLiftSyntheticCol)) {
			return false;
		}
		if (cumulativePercentResponseSyntheticCol == null) {
			if (other.cumulativePercentResponseSyntheticCol != null) {
				return false;
			}
		} else if (!cumulativePercentResponseSyntheticCol.equals(other.cumulativePercentResponseSyntheticCol)) {
			return false;
		}
		if (cumulativeResponseSyntheticCol == null) {
			if (other.cumulativeResponseSyntheticCol != null) {
				return false;
			}
		} else if (!cumulativeResponseSyntheticCol.equals(other.cumulativeResponseSyntheticCol)) {
			return false;
		}
		if (Double.doubleToLongBits(cutOff) != Double.doubleToLongBits(other.cutOff)) {
			return false;
		}
		if (cutOffSyntheticCol == null) {
			if (other.cutOffSyntheticCol != null) {
				return false;
			}
		} else if (!cutOffSyntheticCol.equals(other.cutOffSyntheticCol)) {
			return false;
		}
		if (dependentVariable == null) {
			if (other.dependentVariable != null) {
				return false;
			}
		} else if (!dependentVariable.equals(other.dependentVariable)) {
			return false;
		}

		if (dependentVariableSyntheticCol == null) {
			if (other.dependentVariableSyntheticCol != null) {
				return false;
			}
		} else if (!dependentVariableSyntheticCol.equals(other.dependentVariableSyntheticCol)) {
			return false;
		}
		if (eventLabelSyntheticCol == null) {
			if (other.eventLabelSyntheticCol != null) {
				return false;
			}
		} else if (!eventLabelSyntheticCol.equals(other.eventLabelSyntheticCol)) {
			return false;
		}
		if (f1ScoreSyntheticCol == null) {
			if (other.f1ScoreSyntheticCol != null) {
				return false;
			}
		} else if (!f1ScoreSyntheticCol.equals(other.f1ScoreSyntheticCol)) {
			return false;
		}
		if (fdrSyntheticCol == null) {
			if (other.fdrSyntheticCol != null) {
				return false;
			}
		} else if (!fdrSyntheticCol.equals(other.fdrSyntheticCol)) {
			return false;
		}
		if (Double.doubleToLongBits(fitModelPercent) != Double.doubleToLongBits(other.fitModelPercent)) {
			return false;
		}
		if (fitModelPercentageSyntheticCol == null) {
			if (other.fitModelPercentageSyntheticCol != null) {
				return false;
			}
		} else if (!fitModelPercentageSyntheticCol.equals(other.fitModelPercentageSyntheticCol)) {
			return false;
		}
		if (fprSyntheticCol == null) {
			if (other.fprSyntheticCol != null) {
				return false;
			}
		} else if (!fprSyntheticCol.equals(other.fprSyntheticCol)) {
			return false;
		}
		if (gainSyntheticCol == null) {
			if (other.gainSyntheticCol != null) {
				return false;
			}
		} else if (!gainSyntheticCol.equals(other.gainSyntheticCol)) {
			return false;
		}
		if (gammaSyntheticCol == null) {
			if (other.gammaSyntheticCol != null) {
				return false;
			}
		} else if (!gammaSyntheticCol.equals(other.gammaSyntheticCol)) {
			return false;
		}
		if (giniSyntheticCol == null) {
			if (other.giniSyntheticCol != null) {
				return false;
			}
		} else if (!giniSyntheticCol.equals(other.giniSyntheticCol)) {
			return false;
		}
		if (groupByLabelSyntheticCol == null) {
			if (other.groupByLabelSyntheticCol != null) {
				return false;
			}
		} else if (!groupByLabelSyntheticCol.equals(other.groupByLabelSyntheticCol)) {
			return false;
		}
		if (grouping == null) {
			if (other.grouping != null) {
				return false;
			}
		} else if (!grouping.equals(other.grouping)) {
			return false;
		}
		if (groupingValuesDefinition == null) {
			if (other.groupingValuesDefinition != null) {
				return false;
			}
		} else if (!groupingValuesDefinition.equals(other.groupingValuesDefinition)) {
			return false;
		}
		if (groupingValuesGroupKeySyntheticCol == null) {
			if (other.groupingValuesGroupKeySyntheticCol != null) {
				return false;
			}
		} else if (!groupingValuesGroupKeySyntheticCol.equals(other.groupingValuesGroupKeySyntheticCol)) {
			return false;
		}
		if (ksStatisticSyntheticCol == null) {
			if (other.ksStatisticSyntheticCol != null) {
				return false;
			}
		} else if (!ksStatisticSyntheticCol.equals(other.ksStatisticSyntheticCol)) {
			return false;
		}
		if (liftDefinition == null) {
			if (other.liftDefinition != null) {
				return false;
			}
		} else if (!liftDefinition.equals(other.liftDefinition)) {
			return false;
		}
		if (liftLiftSyntheticCol == null) {
			if (other.liftLiftSyntheticCol != null) {
				return false;
			}
		} else if (!liftLiftSyntheticCol.equals(other.liftLiftSyntheticCol)) {
			return false;
		}
		if (liftModelSyntheticCol == null) {
			if (other.liftModelSyntheticCol != null) {
				return false;
			}
		} else if (!liftModelSyntheticCol.equals(other.liftModelSyntheticCol)) {
			return false;
		}
		if (liftPartitionSyntheticCol == null) {
			if (other.liftPartitionSyntheticCol != null) {
				return false;
			}
		} else if (!liftPartitionSyntheticCol.equals(other.liftPartitionSyntheticCol)) {
			return false;
		}
		if (liftPercentileSyntheticCol == null) {
			if (other.liftPercentileSyntheticCol != null) {
				return false;
			}
		} else if (!liftPercentileSyntheticCol.equals(other.liftPercentileSyntheticCol)) {
			return false;
		}
		if (liftSyntheticCol == null) {
			if (other.liftSyntheticCol != null) {
				return false;
			}
		} else if (!liftSyntheticCol.equals(other.liftSyntheticCol)) {
			return false;
		}
		if (maxRescaledRSquareSyntheticCol == null) {
			if (other.maxRescaledRSquareSyntheticCol != null) {
				return false;
			}
		} else if (!maxRescaledRSquareSyntheticCol.equals(other.maxRescaledRSquareSyntheticCol)) {
			return false;
		}
		if (minus2LogLikelihoodSyntheticCol == null) {
			if (other.minus2LogLikelihoodSyntheticCol != null) {
				return false;
			}
		} else if (!minus2LogLikelihoodSyntheticCol.equals(other.minus2LogLikelihoodSyntheticCol)) {
			return false;
		}
		if (misclassificationAccuracySyntheticCol == null) {
			if (other.misclassificationAccuracySyntheticCol != null) {
				return false;
			}
		} else if (!misclassificationAccuracySyntheticCol.equals(other.misclassificationAccuracySyntheticCol)) {
			return false;
		}
		if (misclassificationCorrectSyntheticCol == null) {
			if (other.misclassificationCorrectSyntheticCol != null) {
				return false;
			}
		} else if (!misclassificationCorrectSyntheticCol.equals(other.misclassificationCorrectSyntheticCol)) {
			return false;
		}
		if (misclassificationDefinition == null) {
			if (other.misclassificationDefinition != null) {
				return false;
			}
		} else if (!misclassificationDefinition.equals(other.misclassificationDefinition)) {
			return false;
		}
		if (misclassificationEventLabelSyntheticCol == null) {
			if (other.misclassificationEventLabelSyntheticCol != null) {
				return false;
			}
		} else if (!misclassificationEventLabelSyntheticCol.equals(other.misclassificationEventLabelSyntheticCol)) {
			return false;
		}
		if (misclassificationEventlessSyntheticCol == null) {
			if (other.misclassificationEventlessSyntheticCol != null) {
				return false;
			}
		} else if (!misclassificationEventlessSyntheticCol.equals(other.misclassificationEventlessSyntheticCol)) {
			return false;
		}
		if (misclassificationFrequencySyntheticCol == null) {
			if (other.misclassificationFrequencySyntheticCol != null) {
				return false;
			}
		} else if (!misclassificationFrequencySyntheticCol.equals(other.misclassificationFrequencySyntheticCol)) {
			return false;
		}
		if (misclassificationModelSyntheticCol == null) {
			if (other.misclassificationModelSyntheticCol != null) {
				return false;
			}
		} else if (!misclassificationModelSyntheticCol.equals(other.misclassificationModelSyntheticCol)) {
			return false;
		}
		if (misclassificationPartitionSyntheticCol == null) {
			if (other.misclassificationPartitionSyntheticCol != null) {
				return false;
			}
		} else if (!misclassificationPartitionSyntheticCol.equals(other.misclassificationPartitionSyntheticCol)) {
			return false;
		}
		if (misclassificationSyntheticCol == null) {
			if (other.misclassificationSyntheticCol != null) {
				return false;
			}
		} else if (!misclassificationSyntheticCol.equals(other.misclassificationSyntheticCol)) {
			return false;
		}
		if (models == null) {
			if (other.models != null) {
				return false;
			}
		} else if (!models.equals(other.models)) {
			return false;
		}
		if (observationCountSyntheticCol == null) {
			if (other.observationCountSyntheticCol != null) {
				return false;
			}
		} else if (!observationCountSyntheticCol.equals(other.observationCountSyntheticCol)) {
			return false;
		}
		if (observedAverageSyntheticCol == null) {
			if (other.observedAverageSyntheticCol != null) {
				return false;
			}
		} else if (!observedAverageSyntheticCol.equals(other.observedAverageSyntheticCol)) {
			return false;
		}
		if (outputRelativeImportanceImportance == null) {
			if (other.outputRelativeImportanceImportance != null) {
				return false;
			}
		} else if (!outputRelativeImportanceImportance.equals(other.outputRelativeImportanceImportance)) {
			return false;
		}
		if (outputRelativeImportanceLabel == null) {
			if (other.outputRelativeImportanceLabel != null) {
				return false;
			}
		} else if (!outputRelativeImportanceLabel.equals(other.outputRelativeImportanceLabel)) {
			return false;
		}
		if (outputRelativeImportanceModel == null) {
			if (other.outputRelativeImportanceModel != null) {
				return false;
			}
		} else if (!outputRelativeImportanceModel.equals(other.outputRelativeImportanceModel)) {
			return false;
		}
		if (outputRelativeImportanceStandardDeviation == null) {
			if (other.outputRelativeImportanceStandardDeviation != null) {
				return false;
			}
		} else if (!outputRelativeImportanceStandardDeviation.equals(other.outputRelativeImportanceStandardDeviation)) {
			return false;
		}
		if (predictedAverageSyntheticCol == null) {
			if (other.predictedAverageSyntheticCol != null) {
				return false;
			}
		} else if (!predictedAverageSyntheticCol.equals(other.predictedAverageSyntheticCol)) {
			return false;
		}
		if (primaryDefinition == null) {
			if (other.primaryDefinition != null) {
				return false;
			}
		} else if (!primaryDefinition.equals(other.primaryDefinition)) {
			return false;
		}
		if (rSquareSyntheticCol == null) {
			if (other.rSquareSyntheticCol != null) {
				return false;
			}
		} else if (!rSquareSyntheticCol.equals(other.rSquareSyntheticCol)) {
			return false;
		}
		if (referenceComparisonSelection == null) {
			if (other.referenceComparisonSelection != null) {
				return false;
			}
		} else if (!referenceComparisonSelection.equals(other.referenceComparisonSelection)) {
			return false;
		}
		if (relativeImportanceResultDefinition == null) {
			if (other.relativeImportanceResultDefinition != null) {
				return false;
			}
		} else if (!relativeImportanceResultDefinition.equals(other.relativeImportanceResultDefinition)) {
			return false;
		}
		if (rocCStatisticSyntheticCol == null) {
			if (other.rocCStatisticSyntheticCol != null) {
				return false;
			}
		} else if (!rocCStatisticSyntheticCol.equals(other.rocCStatisticSyntheticCol)) {
			return false;
		}
		if (rocCutOffSyntheticCol == null) {
			if (other.rocCutOffSyntheticCol != null) {
				return false;
			}
		} else if (!rocCutOffSyntheticCol.equals(other.rocCutOffSyntheticCol)) {
			return false;
		}
		if (rocDefinition == null) {
			if (other.rocDefinition != null) {
				return false;
			}
		} else if (!rocDefinition.equals(other.rocDefinition)) {
			return false;
		}
		if (rocF1ScoreSyntheticCol == null) {
			if (other.rocF1ScoreSyntheticCol != null) {
				return false;
			}
		} else if (!rocF1ScoreSyntheticCol.equals(other.rocF1ScoreSyntheticCol)) {
			return false;
		}
		if (rocFalseNegativeFrequencySyntheticCol == null) {
			if (other.rocFalseNegativeFrequencySyntheticCol != null) {
				return false;
			}
		} else if (!rocFalseNegativeFrequencySyntheticCol.equals(other.rocFalseNegativeFrequencySyntheticCol)) {
			return false;
		}
		if (rocFalsePositiveFrequencySyntheticCol == null) {
			if (other.rocFalsePositiveFrequencySyntheticCol != null) {
				return false;
			}
		} else if (!rocFalsePositiveFrequencySyntheticCol.equals(other.rocFalsePositiveFrequencySyntheticCol)) {
			return false;
		}
		if (rocFdrSyntheticCol == null) {
			if (other.rocFdrSyntheticCol != null) {
				return false;
			}
		} else if (!rocFdrSyntheticCol.equals(other.rocFdrSyntheticCol)) {
			return false;
		}
		if (rocFprSyntheticCol == null) {
			if (other.rocFprSyntheticCol != null) {
				return false;
			}
		} else if (!rocFprSyntheticCol.equals(other.rocFprSyntheticCol)) {
			return false;
		}
		if (rocGammaSyntheticCol == null) {
			if (other.rocGammaSyntheticCol != null) {
				return false;
			}
		} else if (!rocGammaSyntheticCol.equals(other.rocGammaSyntheticCol)) {
			return false;
		}
		if (rocGiniSyntheticCol == null) {
			if (other.rocGiniSyntheticCol != null) {
				return false;
			}
		} else if (!rocGiniSyntheticCol.equals(other.rocGiniSyntheticCol)) {
			return false;
		}
		if (rocKsStatisticSyntheticCol == null) {
			if (other.rocKsStatisticSyntheticCol != null) {
				return false;
			}
		} else if (!rocKsStatisticSyntheticCol.equals(other.rocKsStatisticSyntheticCol)) {
			return false;
		}
		if (rocMisclassificationSyntheticCol == null) {
			if (other.rocMisclassificationSyntheticCol != null) {
				return false;
			}
		} else if (!rocMisclassificationSyntheticCol.equals(other.rocMisclassificationSyntheticCol)) {
			return false;
		}
		if (rocModelSyntheticCol == null) {
			if (other.rocModelSyntheticCol != null) {
				return false;
			}
		} else if (!rocModelSyntheticCol.equals(other.rocModelSyntheticCol)) {
			return false;
		}
		if (rocOneMinusSpecificitySyntheticCol == null) {
			if (other.rocOneMinusSpecificitySyntheticCol != null) {
				return false;
			}
		} else if (!rocOneMinusSpecificitySyntheticCol.equals(other.rocOneMinusSpecificitySyntheticCol)) {
			return false;
		}
		if (rocPartitionSyntheticCol == null) {
			if (other.rocPartitionSyntheticCol != null) {
				return false;
			}
		} else if (!rocPartitionSyntheticCol.equals(other.rocPartitionSyntheticCol)) {
			return false;
		}
		if (rocSensitivitySyntheticCol == null) {
			if (other.rocSensitivitySyntheticCol != null) {
				return false;
			}
		} else if (!rocSensitivitySyntheticCol.equals(other.rocSensitivitySyntheticCol)) {
			return false;
		}
		if (rocTauSyntheticCol == null) {
			if (other.rocTauSyntheticCol != null) {
				return false;
			}
		} else if (!rocTauSyntheticCol.equals(other.rocTauSyntheticCol)) {
			return false;
		}
		if (rocTrueNegativeFrequencySyntheticCol == null) {
			if (other.rocTrueNegativeFrequencySyntheticCol != null) {
				return false;
			}
		} else if (!rocTrueNegativeFrequencySyntheticCol.equals(other.rocTrueNegativeFrequencySyntheticCol)) {
			return false;
		}
		if (rocTruePositiveFrequencySyntheticCol == null) {
			if (other.rocTruePositiveFrequencySyntheticCol != null) {
				return false;
			}
		} else if (!rocTruePositiveFrequencySyntheticCol.equals(other.rocTruePositiveFrequencySyntheticCol)) {
			return false;
		}
		if (rootMseSyntheticCol == null) {
			if (other.rootMseSyntheticCol != null) {
				return false;
			}
		} else if (!rootMseSyntheticCol.equals(other.rootMseSyntheticCol)) {
			return false;
		}
		if (sbcSyntheticCol == null) {
			if (other.sbcSyntheticCol != null) {
				return false;
			}
		} else if (!sbcSyntheticCol.equals(other.sbcSyntheticCol)) {
			return false;
		}
		if (scoreCodeNewColumnsResultDefinition == null) {
			if (other.scoreCodeNewColumnsResultDefinition != null) {
				return false;
			}
		} else if (!scoreCodeNewColumnsResultDefinition.equals(other.scoreCodeNewColumnsResultDefinition)) {
			return false;
		}
		if (scoreCodeResultDefinition == null) {
			if (other.scoreCodeResultDefinition != null) {
				return false;
			}
		} else if (!scoreCodeResultDefinition.equals(other.scoreCodeResultDefinition)) {
			return false;
		}
		if (scoreCodeXrefsResultDefinition == null) {
			if (other.scoreCodeXrefsResultDefinition != null) {
				return false;
			}
		} else if (!scoreCodeXrefsResultDefinition.equals(other.scoreCodeXrefsResultDefinition)) {
			return false;
		}
		if (selectedAssessmentStatistic != other.selectedAssessmentStatistic) {
			return false;
		}
		if (selectedFitStatistic != other.selectedFitStatistic) {
			return false;
		}
		if (selectedLabelSyntheticCol == null) {
			if (other.selectedLabelSyntheticCol != null) {
				return false;
			}
		} else if (!selectedLabelSyntheticCol.equals(other.selectedLabelSyntheticCol)) {
			return false;
		}
		if (selectedStatisticBarOffsetSyntheticCol == null) {
			if (other.selectedStatisticBarOffsetSyntheticCol != null) {
				return false;
			}
		} else if (!selectedStatisticBarOffsetSyntheticCol.equals(other.selectedStatisticBarOffsetSyntheticCol)) {
			return false;
		}
		if (selectedStatisticDefinition == null) {
			if (other.selectedStatisticDefinition != null) {
				return false;
			}
		} else if (!selectedStatisticDefinition.equals(other.selectedStatisticDefinition)) {
			return false;
		}
		if (selectedStatisticModelSyntheticCol == null) {
			if (other.selectedStatisticModelSyntheticCol != null) {
				return false;
			}
		} else if (!selectedStatisticModelSyntheticCol.equals(other.selectedStatisticModelSyntheticCol)) {
			return false;
		}
		if (selectedStatisticSelectedLabelSyntheticCol == null) {
			if (other.selectedStatisticSelectedLabelSyntheticCol != null) {
				return false;
			}
		} else if (!selectedStatisticSelectedLabelSyntheticCol.equals(other.selectedStatisticSelectedLabelSyntheticCol)) {
			return false;
		}
		if (selectedStatisticSelectedSyntheticCol == null) {
			if (other.selectedStatisticSelectedSyntheticCol != null) {
				return false;
			}
		} else if (!selectedStatisticSelectedSyntheticCol.equals(other.selectedStatisticSelectedSyntheticCol)) {
			return false;
		}
		if (selectedStatisticTestValueSyntheticCol == null) {
			if (other.selectedStatisticTestValueSyntheticCol != null) {
				return false;
			}
		} else if (!selectedStatisticTestValueSyntheticCol.equals(other.selectedStatisticTestValueSyntheticCol)) {
			return false;
		}
		if (selectedStatisticValidateValueSyntheticCol == null) {
			if (other.selectedStatisticValidateValueSyntheticCol != null) {
				return false;
			}
		} else if (!selectedStatisticValidateValueSyntheticCol.equals(other.selectedStatisticValidateValueSyntheticCol)) {
			return false;
		}
		if (selectedStatisticValueSyntheticCol == null) {
			if (other.selectedStatisticValueSyntheticCol != null) {
				return false;
			}
		} else if (!selectedStatisticValueSyntheticCol.equals(other.selectedStatisticValueSyntheticCol)) {
			return false;
		}
		if (selectedSyntheticCol == null) {
			if (other.selectedSyntheticCol != null) {
				return false;
			}
		} else if (!selectedSyntheticCol.equals(other.selectedSyntheticCol)) {
			return false;
		}
		if (sseSyntheticCol == null) {
			if (other.sseSyntheticCol != null) {
				return false;
			}
		} else if (!sseSyntheticCol.equals(other.sseSyntheticCol)) {
			return false;
		}
		if (sseWeightedSyntheticCol == null) {
			if (other.sseWeightedSyntheticCol != null) {
				return false;
			}
		} else if (!sseWeightedSyntheticCol.equals(other.sseWeightedSyntheticCol)) {
			return false;
		}
		if (statisticsDefinition == null) {
			if (other.statisticsDefinition != null) {
				return false;
			}
		} else if (!statisticsDefinition.equals(other.statisticsDefinition)) {
			return false;
		}
		if (statisticsModelSyntheticCol == null) {
			if (other.statisticsModelSyntheticCol != null) {
				return false;
			}
		} else if (!statisticsModelSyntheticCol.equals(other.statisticsModelSyntheticCol)) {
			return false;
		}
		if (targetIsBinarySyntheticCol == null) {
			if (other.targetIsBinarySyntheticCol != null) {
				return false;
			}
		} else if (!targetIsBinarySyntheticCol.equals(other.targetIsBinarySyntheticCol)) {
			return false;
		}
		if (tauSyntheticCol == null) {
			if (other.tauSyntheticCol != null) {
				return false;
			}
		} else if (!tauSyntheticCol.equals(other.tauSyntheticCol)) {
			return false;
		}
		if (testAssessmentDefinition == null) {
			if (other.testAssessmentDefinition != null) {
				return false;
			}
		} else if (!testAssessmentDefinition.equals(other.testAssessmentDefinition)) {
			return false;
		}
		if (testLiftDefinition == null) {
			if (other.testLiftDefinition != null) {
				return false;
			}
		} else if (!testLiftDefinition.equals(other.testLiftDefinition)) {
			return false;
		}
		if (testMisclassificationDefinition == null) {
			if (other.testMisclassificationDefinition != null) {
				return false;
			}
		} else if (!testMisclassificationDefinition.equals(other.testMisclassificationDefinition)) {
			return false;
		}
		if (testRocDefinition == null) {
			if (other.testRocDefinition != null) {
				return false;
			}
		} else if (!testRocDefinition.equals(other.testRocDefinition)) {
			return false;
		}
		if (trainAssessmentDefinition == null) {
			if (other.trainAssessmentDefinition != null) {
				return false;
			}
		} else if (!trainAssessmentDefinition.equals(other.trainAssessmentDefinition)) {
			return false;
		}
		if (trainLiftDefinition == null) {
			if (other.trainLiftDefinition != null) {
				return false;
			}
		} else if (!trainLiftDefinition.equals(other.trainLiftDefinition)) {
			return false;
		}
		if (trainMisclassificationDefinition == null) {
			if (other.trainMisclassificationDefinition != null) {
				return false;
			}
		} else if (!trainMisclassificationDefinition.equals(other.trainMisclassificationDefinition)) {
			return false;
		}
		if (trainRocDefinition == null) {
			if (other.trainRocDefinition != null) {
				return false;
			}
		} else if (!trainRocDefinition.equals(other.trainRocDefinition)) {
			return false;
		}
		if (validateAssessmentDefinition == null) {
			if (other.validateAssessmentDefinition != null) {
				return false;
			}
		} else if (!validateAssessmentDefinition.equals(other.validateAssessmentDefinition)) {
			return false;
		}
		if (validateLiftDefinition == null) {
			if (other.validateLiftDefinition != null) {
				return false;
			}
		} else if (!validateLiftDefinition.equals(other.validateLiftDefinition)) {
			return false;
		}
		if (validateMisclassificationDefinition == null) {
			if (other.validateMisclassificationDefinition != null) {
				return false;
			}
		} else if (!validateMisclassificationDefinition.equals(other.validateMisclassificationDefinition)) {
			return false;
		}
		if (validateRocDefinition == null) {
			if (other.validateRocDefinition != null) {
				return false;
			}
		} else if (!validateRocDefinition.equals(other.validateRocDefinition)) {
			return false;
		}
		if (valueStatisticsSyntheticCol == null) {
			if (other.valueStatisticsSyntheticCol != null) {
				return false;
			}
		} else if (!valueStatisticsSyntheticCol.equals(other.valueStatisticsSyntheticCol)) {
			return false;
		}
		if (variableImportanceDefinition == null) {
			if (other.variableImportanceDefinition != null) {
				return false;
			}
		} else if (!variableImportanceDefinition.equals(other.variableImportanceDefinition)) {
			return false;
		}
		if (vi_variableSyntheticCol == null) {
			if (other.vi_variableSyntheticCol != null) {
				return false;
			}
		} else if (!vi_variableSyntheticCol.equals(other.vi_variableSyntheticCol)) {
			return false;
		}
		if (visualizationTypeSyntheticCol == null) {
			if (other.visualizationTypeSyntheticCol != null) {
				return false;
			}
		} else if (!visualizationTypeSyntheticCol.equals(other.visualizationTypeSyntheticCol)) {
			return false;
		}
		return true;
	}

}
