/*
 * Declares registering one thread per scenario id and stopping optimization, export to LASR and
 * solution export for a scenario. The type parameter fixes the thread type.
 */
package com.ralnoro.analytics.mo.services;

import com.ralnoro.analytics.mo.exceptions.MOException;

public interface ITaskHelper<T extends Thread> {

	public static enum DatastoreIdMapNames { inputDataToScenarioMap, scenarioIdToInputDataIdMap, datastoreIdToNameMap, inputDataBusinessContextMap, requestCounterMap, operationToNodeIdMap } 
	
	void addTask(Integer scenarioId, T thread) throws MOException;
	
	/**
	 * Returns a plain Thread, not T.
	 */
	Thread removeTask(Integer scenarioId);
	
	void stopOptimization(int scenarioId) throws MOException;
	
	void stopExportToLasr(int scenarioId) throws MOException;
	
	void stopExportSolution(int scenarioId) throws MOException;
		
}
