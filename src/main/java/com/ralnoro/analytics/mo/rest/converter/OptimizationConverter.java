/*
 * Builds a read-only REST view of an optimization run from an OptimizationJob, and convertToDO
 * returns null. Enum fields go through ConversionUtil and timestamps through the base class
 * helpers. Numeric ids and occurrence numbers go out as decimal strings. The public convertRep
 * methods turn single representation field values back into domain types.
 */
package com.ralnoro.analytics.mo.rest.converter;

import com.ralnoro.analytics.mo.model.scenario.OptimizationJob;
import com.ralnoro.analytics.mo.model.scenario.ScenarioStatus;
import com.ralnoro.analytics.mo.rest.reps.MediaConst;
import com.ralnoro.analytics.mo.rest.reps.OptimizationRep;

import java.sql.Timestamp;

import org.joda.time.DateTime;

public class OptimizationConverter extends ConverterBase<OptimizationRep, OptimizationJob> {

	public ScenarioStatus convertRepState(MediaConst.OptimizationStateREST value) {
		return ConversionUtil.getOptimizationDOStatus(value);
	}

	public Timestamp convertRepEndTimeStamp(DateTime value) {
		return getTimeStampFromDateTime(value);
	}

	/**
	 * Integer.valueOf throws NumberFormatException on null or non-numeric text: "7" gives 7, but
	 * "7a" fails.
	 */
	public Integer convertRepOccurrence(String value) {
		return Integer.valueOf(value);
	}

	public Integer convertRepModifiedBy(String value){
		return Integer.valueOf(value);
	}

	@Override
	public OptimizationRep convertToRep(OptimizationJob optimization) {

		OptimizationRep optimizationRep = new OptimizationRep();
		optimizationRep.setScenarioName(optimization.getScenarioName());
		optimizationRep.setOccurrence(Integer.toString(optimization.getOptOccurrenceNum()));
		optimizationRep.setObjective(ConversionUtil.getObjectiveOperatorREST(optimization.getObjectiveOperator()));
		optimizationRep.setObjectiveMeasure(optimization.getObjectiveAttribute());
		optimizationRep.setState(ConversionUtil.getOptimizationRestState(optimization.getScenarioStatus()));
		optimizationRep.setObjectiveValue(optimization.getObjectiveValue());
		// The trigger is derived from the whole job rather than from a single field.
		optimizationRep.setTrigger(ConversionUtil.getOptimizationMethod(optimization));
		// A missing start or finish time becomes null instead of being passed to the timestamp
		// helper.
		optimizationRep.setStartTimeStamp(optimization.getStarted() != null?getDateTimeFromTimestamp(optimization.getStarted()):null);
		optimizationRep.setEndTimeStamp(optimization.getFinished() != null?getDateTimeFromTimestamp(optimization.getFinished()):null);
		//Convert Duration to formatted duration.
		Long durationMillis = (optimization.getStarted() != null && optimization.getFinished() != null) 
				?optimization.getFinished().getTime() - optimization.getStarted().getTime()
						:null;
		// Elapsed time is computed only when both ends exist. For a start and finish 90500 ms
		// apart, durationMillis is 90500; otherwise the formatter receives null.
		String elapsedString = ConversionUtil.getDurationFormat(durationMillis);
		optimizationRep.setElapsedTime(elapsedString);
		optimizationRep.setModifiedByName(optimization.getUser());
		// The user id goes out as a decimal string, and convertRepModifiedBy parses it back.
		optimizationRep.setModifiedBy(Integer.toString(optimization.getUserId()));
		return optimizationRep;
	}

	@Override
	public OptimizationJob convertToDO(OptimizationRep rep) {

		return null;
	}

	@Override
	protected Class<OptimizationRep> getRepClass() {

		return OptimizationRep.class;
	}

}
