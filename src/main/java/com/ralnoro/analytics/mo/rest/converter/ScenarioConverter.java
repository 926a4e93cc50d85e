/*
 * Turns a ScenarioConcise into the full REST scenario view, and convertToDO returns null. Only
 * single representation fields are converted back, through the public convertRep methods. Ids pass
 * through mapUUID and enums through ConversionUtil, and promotion can override the reported state.
 */
package com.ralnoro.analytics.mo.rest.converter;

import com.ralnoro.analytics.mo.model.scenario.ScenarioConcise;
import com.ralnoro.analytics.mo.model.scenario.ScenarioStatus;
import com.ralnoro.analytics.mo.rest.reps.MediaConst;
import com.ralnoro.analytics.mo.rest.reps.ScenarioRep;

import java.sql.Timestamp;

import org.joda.time.DateTime;

public class ScenarioConverter extends ScenarioCommon<ScenarioRep, ScenarioConcise>{

	@Override
	public ScenarioRep convertToRep(ScenarioConcise scenario) {
		ScenarioRep scenarioRep = new ScenarioRep();
		return getScenarioRep(scenario, scenarioRep);
		
	}

	public ScenarioStatus convertRepState(MediaConst.OptimizationStateREST state) {
		return ConversionUtil.getOptimizationDOStatus(state);
	}
	
	public Timestamp convertRepModifiedTimeStamp(DateTime timeStamp) {
		return getTimeStampFromDateTime(timeStamp);
	}
	
	public Integer convertRepModifiedBy(String value) {

		// A missing modifier maps to -1 instead of throwing. "12" gives 12, but non-numeric text
		// still throws NumberFormatException.
		return value != null ? Integer.parseInt(value) : -1;
	}
	
	private ScenarioRep getScenarioRep(ScenarioConcise scenario, ScenarioRep scenarioRep ){
		scenarioRep.setBusinessContextId(scenario.getBusinessContextId());
		scenarioRep.setInputDataId(mapUUID(scenario.getInputDataId()));
        scenarioRep.setId(mapUUID(scenario.getId()));
        scenarioRep.setName(scenario.getName());
        scenarioRep.setDescription(scenario.getDescription());
        // The folder and the lock are dereferenced without checks, so the scenario must carry
        // both.
        scenarioRep.setNamespace(scenario.getPublicObjectFolder().getContentFullPathName());
        scenarioRep.setAuthorizationLevel(ConversionUtil.getAuthorizationLevel(scenario.getAuthorizationLevel()));
        scenarioRep.setLockState(ConversionUtil.getRestLockState(scenario.getLock().getLockStatus()));
        ScenarioStatus status = scenario.getStatus();
        // A promoted scenario reports PROMOTED whatever its stored status is. A null promote
        // status leaves the stored status in place.
        if(scenario.getPromoteStatus() != null && scenario.getPromoteStatus().isPromoted()) {
        	status = ScenarioStatus.PROMOTED;
        }
        scenarioRep.setState(ConversionUtil.getOptimizationRestState(status));
        scenarioRep.setModifiedByName(scenario.getModifiedByUser());
        // The modifier id goes out as a decimal string, which convertRepModifiedBy parses back.
        scenarioRep.setModifiedBy(Integer.toString((scenario.getModifiedBy())));
        DateTime modified = getDateTimeFromTimestamp(scenario.getDateUpdated());
        scenarioRep.setModifiedTimeStamp(modified);
        scenarioRep.setInputDataName(scenario.getInputDataName());
        scenarioRep.setInputDataState(ConversionUtil.getInputDataRestState(scenario.getInputDataStatus()));
        return scenarioRep;
         
		
	}

	@Override
	protected Class<ScenarioRep> getRepClass() {
		
		return ScenarioRep.class;
	}

	@Override
	public ScenarioConcise convertToDO(ScenarioRep rep) {
		return null;
	}

}
