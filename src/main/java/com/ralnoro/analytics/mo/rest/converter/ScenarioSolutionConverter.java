/*
 * Converts scenario solutions between ScenarioSolutionDO, which holds its id as a decimal string,
 * and ScenarioSolutionRep, which holds the mapUUID form. Namespace and occurrence are copied
 * across unchanged.
 */
package com.ralnoro.analytics.mo.rest.converter;

import com.ralnoro.analytics.mo.rest.reps.ScenarioSolutionDO;
import com.ralnoro.analytics.mo.rest.reps.ScenarioSolutionRep;

import java.util.Objects;

public class ScenarioSolutionConverter extends ConverterBase<ScenarioSolutionRep, ScenarioSolutionDO>{

	@Override
	public ScenarioSolutionRep convertToRep(ScenarioSolutionDO solutionDO) {
		ScenarioSolutionRep solutionRep = new ScenarioSolutionRep();
		// The string id is parsed first, so a non-numeric id throws NumberFormatException before
		// any mapping happens.
		solutionRep.setId(mapUUID(Integer.valueOf(solutionDO.getId())));
		solutionRep.setNamespace(solutionDO.getNamespace());
		solutionRep.setOccurrence(solutionDO.getOccurrence());
		return solutionRep;
	}

	@Override
	public ScenarioSolutionDO convertToDO(ScenarioSolutionRep solutionRep) {
		ScenarioSolutionDO solutionDO = new ScenarioSolutionDO();
		// The representation id is mapped back to the numeric id that convertToRep mapped.
		solutionDO.setId(Objects.toString(unMapUUID(solutionRep.getId()), null));
		solutionDO.setOccurrence(solutionRep.getOccurrence());
		solutionDO.setNamespace(solutionRep.getNamespace());
		return solutionDO;
	}

	@Override
	protected Class<ScenarioSolutionRep> getRepClass() {
		
		return ScenarioSolutionRep.class;
	}

}
