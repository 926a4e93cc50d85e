package com.ralnoro.analytics.mo.db;

import com.ralnoro.analytics.mo.exceptions.MOException;
import com.ralnoro.analytics.mo.rest.reps.MediaConst;
import com.ralnoro.analytics.mo.rest.reps.ScenarioSolutionDO;
import com.ralnoro.analytics.mo.rest.reps.TableRep;

import java.sql.Connection;
import java.util.List;

public interface ISolutionDB
{

	/**
	 * Library name used for temporary solution tables; it is kept as a shared constant so every
	 * implementation refers to the same library.
	 */
	final public static String MO_TEMP_LIB = "motmplib";

	/**
	 * 
	 * @param libref
	 * @param queryname
	 * @return
	 */
	int querySolutionTableCount( String libref, String queryname ) throws MOException;

	/**
	 * 
	 * @param solutionID
	 * @param queryname
	 * @return
	 * @throws MOException
	 */
	List<Object[]> querySolutionTable( int solutionID, String queryname ) throws MOException;
	
	/**
	 * Get the ScenarioSolutionDO for the passed in solution ID.
	 * 
	 * @param connection - database connection.
	 * @param scenarioSolutionID
	 * @return The ScenarioSolutionDO.
	 * 
	 */
	ScenarioSolutionDO getSolution( Connection connection, int scenarioSolutionID ) throws MOException;

	/**
	 * Get the solution table.
	 * 
	 * @param tableName
	 * @param solutionTable
	 * @param connection
	 * @return
	 */
	TableRep getTable(String tableName, MediaConst.SolutionTable solutionTable, Connection connection);
}
