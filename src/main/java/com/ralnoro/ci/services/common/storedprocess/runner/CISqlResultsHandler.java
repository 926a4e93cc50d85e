package com.ralnoro.ci.services.common.storedprocess.runner;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * This is a callback that allows access to the SQL ResultSets and 
 * update counts as they become available  from a CISqlRunner.
 */
public interface CISqlResultsHandler {
	
	/**
	 * This callback is invoked by the CISqlRunner whenever a ResultSet is
	 * produced by a SQL query.
	 * <b>DO NOT CLOSE THIS OBJECT!!!</b>
	 * The runner already provides proper cleanup of the
	 * provided ResultSet.  It's lifetime is valid only during the invocation
	 * of the callback.
	 * 
	 * @param rs the ResultSet
	 */
	public void handleResultSet(ResultSet rs) throws SQLException;
	
	/**
	 * This callback is invoked by the CISqlRunner whenever an update count
	 * is produced by an UPDATE, DELETE, or other non-query statement.
	 * 
	 * @param updateCount the number of rows affected.
	 */
	public void handleUpdateCount(int updateCount);
	
}
