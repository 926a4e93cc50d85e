package com.ralnoro.analytics.mo.db;

import com.ralnoro.analytics.mo.exceptions.MOException;
import com.ralnoro.analytics.mo.model.report.ReportFilterValue;
import com.ralnoro.analytics.mo.model.scenario.Constraint;
import com.ralnoro.analytics.mo.model.scenario.ConstraintsModel;
import com.ralnoro.analytics.mo.model.scenario.Scenario;

import java.sql.Connection;
import java.util.List;
import java.util.Map;

/**
 * Data access for scenario constraints. Pre-populated constraints are mapped to created constraint
 * ids only within a single scenario.
 */
public interface IConstraintDB {

	/**
	 * @return the measureFilterDB
	 */
	IMeasureFilterDB getMeasureFilterDB();

	/**
	 * @param measureFilterDB the measureFilterDB to set
	 */
	void setMeasureFilterDB(IMeasureFilterDB measureFilterDB);

	/**
	 * Retrieve the available pre-populated constraints for the scenario
	 * @param conn
	 * @param scenarioId
	 * @return
	 * @throws MOException
	 */
	List<Constraint> getPrepopulatedConstraints(Connection conn, int scenarioId)
			throws MOException;

	/**
	 * Retrieves a new constraints model with the prepopulated constraints for 
	 * the given scenario.
	 * @param conn
	 * @param scenario
	 * @return
	 * @throws MOException
	 */
	ConstraintsModel getConstraintsModel(Connection conn, Scenario scenario)
			throws MOException;

	/**
	 * Retrieves a list of all binding non-ratio constraints as ReportFilterValues
	 * @param conn
	 * @param scenarioId
	 * @return
	 * @throws MOException 
	 */
	List<ReportFilterValue> getBindingNonRatioConstraintsAsFilterValues(Connection conn, int scenarioId) throws MOException;

	/**
	 * Returns the ids of any infeasible constraints (active constraints with
	 * an infeasible action flag) in the scenario.
	 * @param conn
	 * @param scenarioId
	 * @return the constraint ids of any infeasible constraint
	 * @throws MOException 
	 */
	int[] getInfeasibleConstraintIds(Connection conn, int scenarioId) throws MOException;

	/**
	 * True if the scenario contains any active constraints, false otherwise.
	 * NOTE: checks for row against view.
	 * @param conn
	 * @param scenarioId
	 * @return true if scenario contains any active constraints, false otherwise
	 * @throws MOException 
	 */
	boolean containsActiveConstraints(Connection conn, int scenarioId) throws MOException;

	/**
	 * True if the scenario contains any active aggregate constraints, false otherwise.
	 * @param conn
	 * @param scenarioId
	 * @return true if scenario contains any active aggregate constraints, false otherwise
	 * @throws MOException 
	 */
	boolean containsActiveAggregateConstraints(Connection conn, int scenarioId) throws MOException;

	/**
	 * Retrieve a map of scenario id to a true/false value indicating if the 
	 * scenario is constrained
	 * @param conn
	 * @return
	 * @throws MOException 
	 */
	Map<Integer,Boolean> getConstrainedScenarioMap(Connection conn) throws MOException;

	/**
	 * Retrieve a map of scenario id to a true/false value indicating if the 
	 * scenario is constrained by aggregate constraints
	 * @param conn
	 * @return
	 * @throws MOException 
	 */
	Map<Integer,Boolean> getConstrainedByAggregateConstraintsScenarioMap(Connection conn) throws MOException;

	/**
	 * Retrieve a true/false value indicating if the given scenario is constrained
	 * @param conn
	 * @param scenarioId
	 * @return true/false
	 * @throws MOException 
	 */
	boolean isConstrained(Connection conn, int scenarioId) throws MOException;

	/**
	 * Retrieve a true/false value indicating if the given scenario is constrained
	 * by aggregate constraints
	 * @param conn
	 * @param scenarioId
	 * @return true/false
	 * @throws MOException 
	 */
	boolean isConstrainedByAggregateConstraints(Connection conn, int scenarioId) throws MOException;

	/**
	 * Returns the newly created constraint id that corresponds to the given 
	 * pre-populated id.  NOTE that this method accepts the scenario id to
	 * ensure the same prepopulated id created for a different scenario is not
	 * returned.
	 * @param conn
	 * @param prepopulatedId
	 * @param scenarioId
	 * @return
	 * @throws MOException
	 */
	int getConstraintIdForPrepopulatedConstraint(Connection conn,
			int prepopulatedId, int scenarioId) throws MOException;
}
