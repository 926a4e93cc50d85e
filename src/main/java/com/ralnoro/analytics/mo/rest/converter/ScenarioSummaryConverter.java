/*
 * Builds the brief REST summary of a scenario from a ScenarioConcise: business context, id, name,
 * state and last update time. convertToDO returns null, and the public convertRep methods convert
 * single representation fields back.
 */
package com.ralnoro.analytics.mo.rest.converter;

import com.ralnoro.analytics.mo.model.scenario.ScenarioConcise;
import com.ralnoro.analytics.mo.model.scenario.ScenarioStatus;
import com.ralnoro.analytics.mo.rest.reps.MediaConst;
import com.ralnoro.analytics.mo.rest.reps.ScenarioSummaryRep;

import java.sql.Timestamp;

import org.joda.time.DateTime;

public class ScenarioSummaryConverter extends ScenarioCommon<ScenarioSummaryRep, ScenarioConcise>{

	public ScenarioStatus convertRepState(MediaConst.OptimizationStateREST state) {
		return ConversionUtil.getOptimizationDOStatus(state);
	}
	
	public Timestamp convertRepModifiedTimeStamp(DateTime timeStamp) {
		return getTimeStampFromDateTime(timeStamp);
	}

	@Override
	public ScenarioSummaryRep convertToRep(ScenarioConcise scenario) {
		
		ScenarioSummaryRep scenSummary = new ScenarioSummaryRep();
		scenSummary.setBusinessContextId(scenario.getBusinessContextId());
		scenSummary.setId(mapUUID(scenario.getId()));
		scenSummary.setName(scenario.getName());
		// Unlike the full scenario view, the state comes straight from the stored status with no
		// promotion override, so a promoted scenario can show a different state here.
		scenSummary.setState(ConversionUtil.getOptimizationRestState(scenario.getStatus()));
		DateTime modified = getDateTimeFromTimestamp(scenario.getDateUpdated());
        scenSummary.setModifiedTimeStamp(modified);
		
        return scenSummary;
	}

	@Override
	protected Class<ScenarioSummaryRep> getRepClass() {

		return ScenarioSummaryRep.class;
	}

	@Override
	public ScenarioConcise convertToDO(ScenarioSummaryRep rep) {

		return null;
	}

}
