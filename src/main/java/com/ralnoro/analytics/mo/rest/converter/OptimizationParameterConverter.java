/*
 * Maps optimization settings between OptimizationParameters and OptimizationParametersRep in both
 * directions. Going out, the objective operator decides the shape. A PRIORITIZATION run reports
 * only the objective plus the sampling, agent and contact-history settings, and every measure,
 * ROI, sensitivity, secondary-objective and scoring field is nulled. Coming in, each field is
 * copied back, nullable flags pass through booleanValue, and the secondary operator is reduced to
 * MIN or MAX.
 */
package com.ralnoro.analytics.mo.rest.converter;

import com.ralnoro.analytics.mo.model.scenario.ObjectiveOperator;
import com.ralnoro.analytics.mo.model.scenario.OptimizationParameters;
import com.ralnoro.analytics.mo.rest.reps.MediaConst;
import com.ralnoro.analytics.mo.rest.reps.OptimizationParametersRep;

public class OptimizationParameterConverter
		extends ConverterBase<OptimizationParametersRep, OptimizationParameters> {

	@Override
	public OptimizationParametersRep convertToRep(OptimizationParameters optParams) {

		OptimizationParametersRep optParamRep = new OptimizationParametersRep();        
        optParamRep.setObjective(ConversionUtil.getObjectiveOperatorREST(optParams.getObjectiveOperator()));
        
        // Any operator other than PRIORITIZATION takes this branch and copies the full objective
        // setup, including ROI, sensitivity analysis and the secondary objective.
        if(optParams.getObjectiveOperator() != ObjectiveOperator.PRIORITIZATION ) {
        optParamRep.setObjective(ConversionUtil.getObjectiveOperatorREST(optParams.getObjectiveOperator()));
        optParamRep.setObjectiveMeasure(optParams.getObjectiveAttribute());
        optParamRep.setComputeROI(optParams.isComputeRoi());
        optParamRep.setRoiNumerator(optParams.getRoiNumeratorAttributeName());
        optParamRep.setRoiDenominator(optParams.getRoiDenominatorAttributeName());
        optParamRep.setPerformSensitivityAnalysis(optParams.isCreateSensitivityAnalysis());
        optParamRep.setSensitivityRange(optParams.getSensitivityAnalysisSize());
        optParamRep.setUseSecondaryObjective(optParams.isUseSecondaryObjective());
        // The secondary operator goes through the same ConversionUtil mapping as the primary one.
        optParamRep.setSecondaryObjectiveOperator(ConversionUtil.getObjectiveOperatorREST(optParams.getSecondaryObjectiveOperator()));
        optParamRep.setSecondaryObjectiveMeasure(optParams.getSecondaryObjectiveAttribute());
        optParamRep.setSecondaryObjectiveTolerance(optParams.getSecondaryObjectiveTolerance());
        // Range analysis is reported true only when the secondary objective is used and range
        // analysis is also on. A stored range flag without a secondary objective therefore shows
        // as false.
        optParamRep.setPerformSecondaryObjectiveRangeAnalysis(optParams.isUseSecondaryObjective() && optParams.isPerformRangeAnalysis());
        optParamRep.setSecondaryObjectiveRangeAnalysis(optParams.getSecondaryObjectiveRange());
        optParamRep.setGenerateScoring(optParams.isUseRealtimeScoreCodes());
        }else{
        	optParamRep.setObjectiveMeasure(null);
        optParamRep.setComputeROI(null);
        optParamRep.setRoiNumerator(null);
        optParamRep.setRoiDenominator(null);
        optParamRep.setPerformSensitivityAnalysis(null);
        optParamRep.setSensitivityRange(null);
        optParamRep.setUseSecondaryObjective(null);
        optParamRep.setSecondaryObjectiveOperator(null);
        optParamRep.setSecondaryObjectiveMeasure(null);
        optParamRep.setSecondaryObjectiveTolerance(null);
        optParamRep.setPerformSecondaryObjectiveRangeAnalysis(null);
        optParamRep.setSecondaryObjectiveRangeAnalysis(null);
        optParamRep.setGenerateScoring(null);

        }
        // These settings apply to every operator, so they are copied after either branch.
        optParamRep.setUseSampling(optParams.isUseSampling());
        optParamRep.setSampleRatio(optParams.getSampleRatio());
        optParamRep.setSampleSeed(optParams.getSampleSeed());
        optParamRep.setApplyAgentConstraints(optParams.isApplyAgentConstraints());
        optParamRep.setIncludeContactHistory(optParams.isIncludeContactHistoryInOptimization());

		return optParamRep;
	}

	@Override
	public OptimizationParameters convertToDO(OptimizationParametersRep rep) {

		OptimizationParameters optParams = new OptimizationParameters();        
        // ConversionUtil derives the operator from the whole representation rather than from one
        // field.
        optParams.setObjectiveOperator(ConversionUtil.getObjectiveOperator(rep));
        optParams.setObjectiveAttribute(rep.getObjectiveMeasure());
        // Flags that convertToRep can leave null for a prioritization run go through booleanValue
        // before they reach the domain setters.
        optParams.setComputeRoi(booleanValue(rep.isComputeROI()));
        optParams.setRoiNumeratorAttributeName(rep.getRoiNumerator());
        optParams.setRoiDenominatorAttributeName(rep.getRoiDenominator());
        optParams.setUseSampling(rep.isUseSampling());
        optParams.setSampleRatio(rep.getSampleRatio());
        optParams.setSampleSeed(rep.getSampleSeed());
        optParams.setCreateSensitivityAnalysis(booleanValue(rep.isPerformSensitivityAnalysis()));
        optParams.setSensitivityAnalysisSize(rep.getSensitivityRange());
        optParams.setUseSecondaryObjective(booleanValue(rep.isUseSecondaryObjective()));
        // The secondary operator is maximize or minimize; an absent one keeps the default MAX.
        optParams.setSecondaryObjectiveOperator(rep.getSecondaryObjectiveOperator() == MediaConst.OptimizationObjectiveREST.minimize ? ObjectiveOperator.MIN : ObjectiveOperator.MAX);
        optParams.setSecondaryObjectiveAttribute(rep.getSecondaryObjectiveMeasure());
        optParams.setSecondaryObjectiveTolerance(rep.getSecondaryObjectiveTolerance());
        optParams.setSecondaryObjectiveRange(rep.getSecondaryObjectiveRangeAnalysis());
        // The range-analysis flag is restored as sent. It is not combined with the
        // secondary-objective flag the way convertToRep combines them.
        optParams.setPerformRangeAnalysis(booleanValue(rep.isPerformSecondaryObjectiveRangeAnalysis()));
        optParams.setApplyAgentConstraints(rep.isApplyAgentConstraints());
        optParams.setIncludeContactHistoryInOptimization(rep.isIncludeContactHistory());
        optParams.setUseRealtimeScoreCodes(booleanValue(rep.isGenerateScoring()));

		return optParams;
	}

	@Override
	protected Class<OptimizationParametersRep> getRepClass() {

		return OptimizationParametersRep.class;
	}

}
