package com.ralnoro.analytics.mo.db;

import com.ralnoro.analytics.mo.exceptions.MOException;
import com.ralnoro.analytics.mo.model.measure.SolutionVariable;

import java.sql.Connection;
import java.util.HashMap;

/**
 * Read-side access to the selected solution variables of one solution within one scenario,
 * returned keyed by variable name.
 */
public interface ISelectedSolutionVariableDB {

	/**
	 * Get all of the selected solution variables, as a mapping. The Key is the variable name, and the Object is the SolutionVariable object.
	 * 
	 * @param connection
	 * @param scenarioID
	 * @param solutionID
	 * @return
	 * @exception MOException
	 */
	public HashMap<String, SolutionVariable> getSelectedSolutionVariables( Connection connection, int scenarioID, int solutionID ) throws MOException;
}
