package com.ralnoro.bidata.query.modelComparison;

import com.ralnoro.bidata.query.AbstractProceduralQueryDefinition;
import com.ralnoro.bidata.query.DataItemResolutionInfo;
import com.ralnoro.bidata.query.ExpressionParameterInterface;
import com.ralnoro.bidata.query.RomInfo;
import com.ralnoro.bidata.query.RomInfo.RomType;
import com.ralnoro.bidata.query.RomInfos;
import com.ralnoro.bidata.query.procedural.GenericSyntheticColumn;
import com.ralnoro.bidata.query.procedural.ResultDefinition;
import com.ralnoro.bidata.result.lasr.modelComparison.EnumModelComparisonStatistic;
import com.ralnoro.bireport.models.rom.data.live.RomDataDefinition;

import java.util.ArrayList;
import java.util.List;

public class ModelComparisonDefinition extends AbstractProceduralQueryDefinition {

	@RomInfo(purpose="dependentVariable",romType=RomType.Reference,required=true)
	private String dependentVariable = null;

	@RomInfo(purpose="modelList",
			classGroupNames="modelInformation",
			classes=McDefinitionModelInformation.class,
			list=true,required=true)
	private List<McDefinitionModelInformation> models = new ArrayList<McDefinitionModelInformation>();

	@RomInfo(purpose="grouping",classGroupNames="group",classes=McDefinitionGroup.class,list=true,required=false)
	private List<McDefinitionGroup> grouping = new ArrayList<McDefinitionGroup>();

	@RomInfo(purpose="fitModelPercentage",min=0.01,max=1.0)
	private double fitModelPercent = 0.05;

	@RomInfo(purpose="cutOff",min=0.01,max=0.99)
	private double cutOff = 0.5;

	@RomInfo(purpose="selectedFitStatistic",romType=RomType.Enumeration,required=true)
	private EnumModelComparisonStatistic selectedFitStatistic = EnumModelComparisonStatistic.rSquare;

	@RomInfo(purpose="selectedAssessmentStatistic",romType=RomType.Enumeration,required=true)
	private EnumAssessmentStatistic selectedAssessmentStatistic = EnumAssessmentStatistic.predictedAverage;

	@RomInfo(purpose="comparisonSelection",romType=RomType.ReferenceData)
	private String referenceComparisonSelection = null;

	@RomInfo(group="primary",purpose="dependentVariable"
			,romType=RomType.SyntheticStringColumn
			,localizeToken="modelComparison.primary.dependent.variable.txt"
	)
	private GenericSyntheticColumn dependentVariableSyntheticCol = null;

	@RomInfo(group="primary",purpose="eventLabel"
			,romType=RomType.SyntheticStringColumn
			,localizeToken="modelComparison.primary.event.label.txt"
	)
	private GenericSyntheticColumn eventLabelSyntheticCol = null;

	@RomInfo(group="primary",purpose="groupByLabel"
			,romType=RomType.SyntheticStringColumn
			,localizeToken="modelComparison.primary.group.by.label.txt"
	)
	private GenericSyntheticColumn groupByLabelSyntheticCol = null;

	@RomInfo(group="primary",purpose="targetIsBinary"
			,romType=RomType.SyntheticCategoricalDoubleColumn
			,portableFormat="COMMA20."
			,localizeToken="modelComparison.primary.target.is.binary.txt"
	)
	private GenericSyntheticColumn targetIsBinarySyntheticCol = null;
	
	@RomInfo(purpose="assessmentGroup",localizeToken="modelComparison.assessment.txt")
	private ResultDefinition assessmentDefinition;
	
	@RomInfo(purpose="trainAssessmentGroup",localizeToken="modelComparison.assessment.train.txt")
	private ResultDefinition trainAssessmentDefinition;
	
	@RomInfo(purpose="validateAssessmentGroup",localizeToken="modelComparison.assessment.validate.txt")
	private ResultDefinition validateAssessmentDefinition;

	@RomInfo(purpose="testAssessmentGroup",localizeToken="modelComparison.assessment.test.txt")
	private ResultDefinition testAssessmentDefinition;

	@RomInfo(group="assessmentGroup",purpose="percentile"
			,romType=RomType.SyntheticQuantitativeDoubleColumn
			,portableFormat="COMMA20."
			,localizeToken="modelComparison.assessment.percentile.txt"
	)
	private GenericSyntheticColumn assessmentPercentileSyntheticCol = null;
	@RomInfo(group="assessmentGroup",purpose="model"
			,romType=RomType.SyntheticStringColumn
			,localizeToken="modelComparison.assessment.model.txt"
	)
	private GenericSyntheticColumn assessmentModelSyntheticCol = null;
	@RomInfo(group="assessmentGroup",purpose="average"
			,romType=RomType.SyntheticQuantitativeDoubleColumn
			,portableFormat="COMMA20.4"
			,localizeToken="modelComparison.assessment.average.txt"
	)
	private GenericSyntheticColumn assessmentAverageSyntheticCol = null;
	@RomInfo(group="assessmentGroup",purpose="count"
			,romType=RomType.SyntheticQuantitativeDoubleColumn
			,portableFormat="COMMA20."
			,localizeToken="modelComparison.assessment.count.txt"
	)
	private GenericSyntheticColumn assessmentCountSyntheticCol = null;
	@RomInfo(group="assessmentGroup",purpose="observedAverage"
			,romType=RomType.SyntheticQuantitativeDoubleColumn
			,portableFormat="COMMA20.4"
			,localizeToken="modelComparison.assessment.observed.average.txt"
	)
	private GenericSyntheticColumn assessmentObservedAverageSyntheticCol = null;
	
	@RomInfo(purpose="misclassificationGroup",localizeToken="modelComparison.misclassification.txt")
	private ResultDefinition misclassificationDefinition;
	
	@RomInfos( {
		@RomInfo(purpose="scoreCodeXrefs",localizeToken="model.score.code.xrefs.txt") ,
		@RomInfo(group="scoreCodeXrefs",purpose="xref",romType=RomType.SyntheticStringColumn,localizeToken="model.score.code.xrefs.xref.txt") ,
	})
	private ResultDefinition scoreCodeXrefsResultDefinition = null;

	@RomInfos( {
		@RomInfo(purpose="astore",localizeToken="generic.astore.txt") ,
		@RomInfo(group="astore",purpose="status",romType=RomType.SyntheticStringColumn,localizeToken="generic.astore.status.txt") ,
	})
	private ResultDefinition astoreResultDefinition = null;

	/**
	 * @param romInfo the ROM annotation to look at
	 * @return the purpose reported by the superclass
	 */
	@Override
	protected String getPurpose(RomInfo romInfo) {
		String purpose = super.getPurpose(romInfo);
		if("misclassificationGroup".equals(purpose)){  // dbg
			int i = 0;
		}
		return super.getPurpose(romInfo);
	}

	/**
	 *  Empty constructor for ROM bean
	 */
	public ModelComparisonDefinition(){
		super();
	}

	/**
	 *  Constructor which reads the given RomDataDefinition into this
	 */
	public ModelComparisonDefinition(RomDataDefinition romDataDefinition, DataItemResolutionInfo dataItemResolutionInfo, List<ExpressionParameterInterface> expressionParameterList){
		super();
		readRom(romDataDefinition, dataItemResolutionInfo, expressionParameterList);
	}

	/**
	 *	Constructor supporting deep copying. 
	 */
	public ModelComparisonDefinition(ModelComparisonDefinition modelComparisonDefinition) {
		super(modelComparisonDefinition);
		dependentVariable = modelComparisonDefinition.dependentVariable;
		models = ICopyable.deepCopyList(modelComparisonDefinition.models);
		grouping = ICopyable.deepCopyList(modelComparisonDefinition.grouping);
		fitModelPercent = modelComparisonDefinition.fitModelPercent;
		cutOff = modelComparisonDefinition.cutOff;
		selectedFitStatistic = modelComparisonDefinition.selectedFitStatistic;
		selectedAssessmentStatistic = modelComparisonDefinition.selectedAssessmentStatistic;
		referenceComparisonSelection = modelComparisonDefinition.referenceComparisonSelection;
		primaryDefinition = modelComparisonDefinition.primaryDefinition;
		dependentVariableSyntheticCol = copySyntheticColumn(modelComparisonDefinition.dependentVariableSyntheticCol);
		eventLabelSyntheticCol = copySyntheticColumn(modelComparisonDefinition.eventLabelSyntheticCol);
		groupByLabelSyntheticCol = copySyntheticColumn(modelComparisonDefinition.groupByLabelSyntheticCol);
		targetIsBinarySyntheticCol = copySyntheticColumn(modelComparisonDefinition.targetIsBinarySyntheticCol);
		assessmentDefinition = modelComparisonDefinition.assessmentDefinition;
		trainAssessmentDefinition = modelComparisonDefinition.trainAssessmentDefinition;
		validateAssessmentDefinition = modelComparisonDefinition.validateAssessmentDefinition;
		testAssessmentDefinition = modelComparisonDefinition.testAssessmentDefinition;
		assessmentPercentileSyntheticCol = copySyntheticColumn(modelComparisonDefinition.assessmentPercentileSyntheticCol);
		assessmentModelSyntheticCol = copySyntheticColumn(modelComparisonDefinition.assessmentModelSyntheticCol);
		assessmentAverageSyntheticCol = copySyntheticColumn(modelComparisonDefinition.assessmentAverageSyntheticCol);
		assessmentCountSyntheticCol = copySyntheticColumn(modelComparisonDefinition.assessmentCountSyntheticCol);
		assessmentObservedAverageSyntheticCol = copySyntheticColumn(modelComparisonDefinition.assessmentObservedAverageSyntheticCol);
		assessmentPredictedAverageSyntheticCol = copySyntheticColumn(modelComparisonDefinition.assessmentPredictedAverageSyntheticCol);
		assessmentEventsSyntheticCol = copySyntheticColumn(modelComparisonDefinition.assessmentEventsSyntheticCol);
		assessmentLiftSyntheticCol = copySyntheticColumn(modelComparisonDefinition.assessmentLiftSyntheticCol);
		assessmentCumulativeLiftSyntheticCol = copySyntheticColumn(modelComparisonDefinition.assessmentCumulativeLiftSyntheticCol);
		assessmentLiftBestSyntheticCol = copySyntheticColumn(modelComparisonDefinition.assessmentLiftBestSyntheticCol);
		assessmentCumulativeLiftBestSyntheticCol = copySyntheticColumn(modelComparisonDefinition.assessmentCumulativeLiftBestSyntheticCol);
		assessmentCumulativePercentResponseSyntheticCol = copySyntheticColumn(modelComparisonDefinition.assessmentCumulativePercentResponseSyntheticCol);
		assessmentCumulativeResponseSyntheticCol = copySyntheticColumn(modelComparisonDefinition.assessmentCumulativeResponseSyntheticCol);
		assessmentGainSyntheticCol = copySyntheticColumn(modelComparisonDefinition.assessmentGainSyntheticCol);
		assessmentPartitionSyntheticCol = copySyntheticColumn(modelComparisonDefinition.assessmentPartitionSyntheticCol);
		misclassificationDefinition = modelComparisonDefinition.misclassificationDefinition;
		trainMisclassificationDefinition = modelComparisonDefinition.trainMisclassificationDefinition;
		validateMisclassificationDefinition = modelComparisonDefinition.validateMisclassificationDefinition;
		testMisclassificationDefinition = modelComparisonDefinition.testMisclassificationDefinition;
		misclassificationModelSyntheticCol = copySyntheticColumn(modelComparisonDefinition.misclassificationModelSyntheticCol);
		misclassificationEventLabelSyntheticCol = copySyntheticColumn(modelComparisonDefinition.misclassificationEventLabelSyntheticCol);
		misclassificationCorrectSyntheticCol = copySyntheticColumn(modelComparisonDefinition.misclassificationCorrectSyntheticCol);
		misclassificationAccuracySyntheticCol = copySyntheticColumn(modelComparisonDefinition.misclassificationAccuracySyntheticCol);
		misclassificationFrequencySyntheticCol = copySyntheticColumn(modelComparisonDefinition.misclassificationFrequencySyntheticCol);
		misclassificationPartitionSyntheticCol = copySyntheticColumn(modelComparisonDefinition.misclassificationPartitionSyntheticCol);
		statisticsDefinition = modelComparisonDefinition.statisticsDefinition;
		statisticsModelSyntheticCol = copySyntheticColumn(modelComparisonDefinition.statisticsModelSyntheticCol);
		selectedSyntheticCol = copySyntheticColumn(modelComparisonDefinition.selectedSyntheticCol);
		selectedLabelSyntheticCol = copySyntheticColumn(modelComparisonDefinition.selectedLabelSyntheticCol);
		visualizationTypeSyntheticCol = copySyntheticColumn(modelComparisonDefinition.visualizationTypeSyntheticCol);
		rSquareSyntheticCol = copySyntheticColumn(modelComparisonDefinition.rSquareSyntheticCol);
		adjustedRSquareSyntheticCol = copySyntheticColumn(modelComparisonDefinition.adjustedRSquareSyntheticCol);
		observationCountSyntheticCol = copySyntheticColumn(modelComparisonDefinition.observationCountSyntheticCol);
		sseSyntheticCol = copySyntheticColumn(modelComparisonDefinition.sseSyntheticCol);
		aseSyntheticCol = copySyntheticColumn(modelComparisonDefinition.aseSyntheticCol);
		sseWeightedSyntheticCol = copySyntheticColumn(modelComparisonDefinition.sseWeightedSyntheticCol);
		aseWeightedSyntheticCol = copySyntheticColumn(modelComparisonDefinition.aseWeightedSyntheticCol);
		rootMseSyntheticCol = copySyntheticColumn(modelComparisonDefinition.rootMseSyntheticCol);
		aicSyntheticCol = copySyntheticColumn(modelComparisonDefinition.aicSyntheticCol);
		aiccSyntheticCol = copySyntheticColumn(modelComparisonDefinition.aiccSyntheticCol);
		sbcSyntheticCol = copySyntheticColumn(modelComparisonDefinition.sbcSyntheticCol);
		minus2LogLikelihoodSyntheticCol = copySyntheticColumn(modelComparisonDefinition.minus2LogLikelihoodSyntheticCol);
		bicSyntheticCol = copySyntheticColumn(modelComparisonDefinition.bicSyntheticCol);
		maxRescaledRSquareSyntheticCol = copySyntheticColumn(modelComparisonDefinition.maxRescaledRSquareSyntheticCol);
		observedAverageSyntheticCol = copySyntheticColumn(modelComparisonDefinition.observedAverageSyntheticCol);
		predictedAverageSyntheticCol = copySyntheticColumn(modelComparisonDefinition.predictedAverageSyntheticCol);
		valueStatisticsSyntheticCol = copySyntheticColumn(modelComparisonDefinition.valueStatisticsSyntheticCol);
		barOffsetStatisticsSyntheticCol = copySyntheticColumn(modelComparisonDefinition.barOffsetStatisticsSyntheticCol);
		misclassificationSyntheticCol = copySyntheticColumn(modelComparisonDefinition.misclassificationSyntheticCol);
		misclassificationEventlessSyntheticCol = copySyntheticColumn(modelComparisonDefinition.misclassificationEventlessSyntheticCol);
		cStatisticSyntheticCol = copySyntheticColumn(modelComparisonDefinition.cStatisticSyntheticCol);
		ksStatisticSyntheticCol = copySyntheticColumn(modelComparisonDefinition.ksStatisticSyntheticCol);
		fprSyntheticCol = copySyntheticColumn(modelComparisonDefinition.fprSyntheticCol);
		fdrSyntheticCol = copySyntheticColumn(modelComparisonDefinition.fdrSyntheticCol);
		f1ScoreSyntheticCol = copySyntheticColumn(modelComparisonDefinition.f1ScoreSyntheticCol);
		liftSyntheticCol = copySyntheticColumn(modelComparisonDefinition.liftSyntheticCol);
		cumulativeLiftSyntheticCol = copySyntheticColumn(modelComparisonDefinition.cumulativeLiftSyntheticCol);
		cumulativePercentResponseSyntheticCol = copySyntheticColumn(modelComparisonDefinition.cumulativePercentResponseSyntheticCol);
		cumulativeResponseSyntheticCol = copySyntheticColumn(modelComparisonDefinition.cumulativeResponseSyntheticCol);
		gainSyntheticCol = copySyntheticColumn(modelComparisonDefinition.gainSyntheticCol);
		giniSyntheticCol = copySyntheticColumn(modelComparisonDefinition.giniSyntheticCol);
		gammaSyntheticCol = copySyntheticColumn(modelComparisonDefinition.gammaSyntheticCol);
		tauSyntheticCol = copySyntheticColumn(modelComparisonDefinition.tauSyntheticCol);
		fitModelPercentageSyntheticCol = copySyntheticColumn(modelComparisonDefinition.fitModelPercentageSyntheticCol);
		cutOffSyntheticCol = copySyntheticColumn(modelComparisonDefinition.cutOffSyntheticCol);
		selectedStatisticDefinition = modelComparisonDefinition.selectedStatisticDefinition;
		selectedStatisticModelSyntheticCol = copySyntheticColumn(modelComparisonDefinition.selectedStatisticModelSyntheticCol);
		selectedStatisticSelectedSyntheticCol = copySyntheticColumn(modelComparisonDefinition.selectedStatisticSelectedSyntheticCol);
		selectedStatisticSelectedLabelSyntheticCol = copySyntheticColumn(modelComparisonDefinition.selectedStatisticSelectedLabelSyntheticCol);
		selectedStatisticValueSyntheticCol = copySyntheticColumn(modelComparisonDefinition.selectedStatisticValueSyntheticCol);
		selectedStatisticValidateValueSyntheticCol = copySyntheticColumn(modelComparisonDefinition.selectedStatisticValidateValueSyntheticCol);
		selectedStatisticTestValueSyntheticCol = copySyntheticColumn(modelComparisonDefinition.selectedStatisticTestValueSyntheticCol);
		selectedStatisticBarOffsetSyntheticCol = copySyntheticColumn(modelComparisonDefinition.selectedStatisticBarOffsetSyntheticCol);
		variableImportanceDefinition = modelComparisonDefinition.variableImportanceDefinition;
		vi_variableSyntheticCol = copySyntheticColumn(modelComparisonDefinition.vi_variableSyntheticCol);
		relativeImportanceResultDefinition = modelComparisonDefinition.relativeImportanceResultDefinition;
		outputRelativeImportanceModel = modelComparisonDefinition.outputRelativeImportanceModel;
		outputRelativeImportanceLabel = modelComparisonDefinition.outputRelativeImportanceLabel;
		outputRelativeImportanceImportance = modelComparisonDefinition.outputRelativeImportanceImportance;
		outputRelativeImportanceStandardDeviation = modelComparisonDefinition.outputRelativeImportanceStandardDeviation;
		rocDefinition = modelComparisonDefinition.rocDefinition;
		trainRocDefinition = modelComparisonDefinition.trainRocDefinition;
		validateRocDefinition = modelComparisonDefinition.validateRocDefinition;
		testRocDefinition = modelComparisonDefinition.testRocDefinition;
		rocModelSyntheticCol = copySyntheticColumn(modelComparisonDefinition.rocModelSyntheticCol);
		rocCutOffSyntheticCol = copySyntheticColumn(modelComparisonDefinition.rocCutOffSyntheticCol);
		rocSensitivitySyntheticCol = copySyntheticColumn(modelComparisonDefinition.rocSensitivitySyntheticCol);
		rocOneMinusSpecificitySyntheticCol = copySyntheticColumn(modelComparisonDefinition.rocOneMinusSpecificitySyntheticCol);
		rocCStatisticSyntheticCol = copySyntheticColumn(modelComparisonDefinition.rocCStatisticSyntheticCol);
		rocKsStatisticSyntheticCol = copySyntheticColumn(modelComparisonDefinition.rocKsStatisticSyntheticCol);
		rocFprSyntheticCol = copySyntheticColumn(modelComparisonDefinition.rocFprSyntheticCol);
		rocFdrSyntheticCol = copySyntheticColumn(modelComparisonDefinition.rocFdrSyntheticCol);
		rocF1ScoreSyntheticCol = copySyntheticColumn(modelComparisonDefinition.rocF1ScoreSyntheticCol);
		rocGiniSyntheticCol = copySyntheticColumn(modelComparisonDefinition.rocGiniSyntheticCol);
		rocGammaSyntheticCol = copySyntheticColumn(modelComparisonDefinition.rocGammaSyntheticCol);
		rocTauSyntheticCol = copySyntheticColumn(modelComparisonDefinition.rocTauSyntheticCol);
		rocMisclassificationSyntheticCol = copySyntheticColumn(modelComparisonDefinition.rocMisclassificationSyntheticCol);
		rocTruePositiveFrequencySyntheticCol = copySyntheticColumn(modelComparisonDefinition.rocTruePositiveFrequencySyntheticCol);
		rocFalsePositiveFrequencySyntheticCol = copySyntheticColumn(modelComparisonDefinition.rocFalsePositiveFrequencySyntheticCol);
		rocTrueNegativeFrequencySyntheticCol = copySyntheticColumn(modelComparisonDefinition.rocTrueNegativeFrequencySyntheticCol);
		rocFalseNegativeFrequencySyntheticCol = copySyntheticColumn(modelComparisonDefinition.rocFalseNegativeFrequencySyntheticCol);
		rocPartitionSyntheticCol = copySyntheticColumn(modelComparisonDefinition.rocPartitionSyntheticCol);
		liftDefinition = modelComparisonDefinition.liftDefinition;
		trainLiftDefinition = modelComparisonDefinition.trainLiftDefinition;
		validateLiftDefinition = modelComparisonDefinition.validateLiftDefinition;
		testLiftDefinition = modelComparisonDefinition.testLiftDefinition;
		liftPercentileSyntheticCol = copySyntheticColumn(modelComparisonDefinition.liftPercentileSyntheticCol);
		liftModelSyntheticCol = copySyntheticColumn(modelComparisonDefinition.liftModelSyntheticCol);
		liftLiftSyntheticCol = copySyntheticColumn(modelComparisonDefinition.liftLiftSyntheticCol);
		liftPartitionSyntheticCol = copySyntheticColumn(modelComparisonDefinition.liftPartitionSyntheticCol);
		groupingValuesDefinition = modelComparisonDefinition.groupingValuesDefinition;
		groupingValuesGroupKeySyntheticCol = copySyntheticColumn(modelComparisonDefinition.groupingValuesGroupKeySyntheticCol);
		scoreCodeResultDefinition = modelComparisonDefinition.scoreCodeResultDefinition;
		scoreCodeNewColumnsResultDefinition = modelComparisonDefinition.scoreCodeNewColumnsResultDefinition;
		scoreCodeXrefsResultDefinition = modelComparisonDefinition.scoreCodeXrefsResultDefinition;
		astoreResultDefinition = modelComparisonDefinition.astoreResultDefinition;
	}

	public ResultDefinition getMisclassificationDefinition() {
		return misclassificationDefinition;
	}
	public void setMisclassificationDefinition(ResultDefinition misclassificationDefinition) {
		this.misclassificationDefinition = misclassificationDefinition;
	}
	public ResultDefinition getTrainMisclassificationDefinition() {
		return trainMisclassificationDefinition;
	}
	public void setTrainMisclassificationDefinition(ResultDefinition trainMisclassificationDefinition) {
		this.trainMisclassificationDefinition = trainMisclassificationDefinition;
	}
	public ResultDefinition getValidateMisclassificationDefinition() {
		return validateMisclassificationDefinition;
	}
	
}
