/*
 * Builds a short REST summary of an optimization run from an OptimizationJob: name, occurrence,
 * objective, measure, state, objective value and modifier, without the timing fields of the full
 * optimization view. convertToDO returns null, so whole objects are mapped one way only. The
 * public convertRep methods convert single representation field values back into domain types.
 */
package com.ralnoro.analytics.mo.rest.converter;

import com.ralnoro.analytics.mo.model.scenario.OptimizationJob;
import com.ralnoro.analytics.mo.model.scenario.ScenarioStatus;
import com.ralnoro.analytics.mo.rest.reps.MediaConst;
import com.ralnoro.analytics.mo.rest.reps.OptimizationSummaryRep;

import java.sql.Timestamp;

import org.joda.time.DateTime;

public class OptimizationSummaryConverter extends ConverterBase<OptimizationSummaryRep, OptimizationJob> {

	public ScenarioStatus convertRepState(MediaConst.OptimizationStateREST value) {
		return ConversionUtil.getOptimizationDOStatus(value);
	}

	public Timestamp convertRepEndTimeStamp(DateTime value) {
		return getTimeStampFromDateTime(value);
	}

	/**
	 * Integer.valueOf throws NumberFormatException for null or non-digit text; "3" gives 3.
	 */
	public Integer convertRepOccurrence(String value) {
		return Integer.valueOf(value);
	}

	public Integer convertRepModifiedBy(String value){
		return Integer.valueOf(value);
	}

	@Override
	public OptimizationSummaryRep convertToRep(OptimizationJob optimization) {

		OptimizationSummaryRep optSummaryRep = new OptimizationSummaryRep();        
		optSummaryRep.setScenarioName(optimization.getScenarioName());
		// The occurrence number and the user id are sent as decimal strings, which
		// convertRepOccurrence and convertRepModifiedBy parse back.
		optSummaryRep.setOccurrence(Integer.toString(optimization.getOptOccurrenceNum()));
		optSummaryRep.setObjective(ConversionUtil.getObjectiveOperatorREST(optimization.getObjectiveOperator()));
		optSummaryRep.setObjectiveMeasure(optimization.getObjectiveAttribute());
		optSummaryRep.setState(ConversionUtil.getOptimizationRestState(optimization.getScenarioStatus()));
		optSummaryRep.setObjectiveValue(optimization.getObjectiveValue());
		optSummaryRep.setModifiedByName(optimization.getUser());
		optSummaryRep.setModifiedBy(Integer.toString(optimization.getUserId()));
		
		return optSummaryRep;
	}

	@Override
	public OptimizationJob convertToDO(OptimizationSummaryRep rep) {
		
		return null;
	}

	@Override
	protected Class<OptimizationSummaryRep> getRepClass() {

		return OptimizationSummaryRep.class;
	}

}
