package com.ralnoro.analytics.mo.db;

import com.ralnoro.analytics.mo.exceptions.MOException;
import com.ralnoro.analytics.mo.model.scenario.BlockingContactPoliciesModel;
import com.ralnoro.analytics.mo.model.scenario.BlockingContactPolicy;
import com.ralnoro.analytics.mo.model.scenario.Scenario;

import java.sql.Connection;
import java.util.List;

/**
 * Data access for blocking contact policies; filter lookups go through the measure filter DB that
 * is set on it.
 */
public interface IBlockingContactPolicyDB {

	IMeasureFilterDB getMeasureFilterDB();

	/**
	 * @param measureFilterDB the measureFilterDB to set
	 */
	void setMeasureFilterDB(IMeasureFilterDB measureFilterDB);

	/**
	 * Returns the pre-populated blocking contact policies available to the given scenario.
	 */
	List<BlockingContactPolicy> getPrepopulatedBlockingContactPolicies(
			Connection conn, int scenarioId) throws MOException;

	/**
	 * Returns the newly created blocking contact policy id that corresponds to
	 * the given pre-populated id.  NOTE that this method accepts the scenario
	 * id to ensure the same prepopulated id created for a different scenario
	 * is not returned.
	 * @param conn
	 * @param prepopulatedId
	 * @param scenarioId
	 * @return
	 * @throws MOException
	 */
	int getContactPolicyIdForPrepopulatedId(Connection conn,
			int prepopulatedId, int scenarioId) throws MOException;

	/**
	 * Gets a new prepopulated blocking contact policies model for the 
	 * given scenario.
	 * @param conn
	 * @param scenario
	 * @return
	 * @throws MOException
	 */
	BlockingContactPoliciesModel getBlockingContactPoliciesModel(
			Connection conn, Scenario scenario) throws MOException;
}
