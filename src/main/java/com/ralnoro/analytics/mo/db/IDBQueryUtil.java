package com.ralnoro.analytics.mo.db;

import com.ralnoro.analytics.mo.exceptions.MOException;

import java.sql.Connection;
import java.util.List;

/**
 * Utility class for executing SQL queries used by the Business Layer (MOService) 
 * code and other DB classes. 
 *
 */
public interface IDBQueryUtil {

    /**
     * Convenience method for executing a query and returning a value from the first 
     * row in the first column.  The return data type returned in the ResultSet must be an int.
     * @param connection
     * @param query SQL query string (must be single-line)
     * @return the int value of the first row in the first column of the query result
     * @throws MOException 
     */
    public int getIntValueQuery(Connection connection, String query) throws MOException;
    
    /**
     * Convenience method for executing a query with a parameter marker 
     * and returning a value from the first row in the first column. 
     * The return data type returned in the ResultSet must be an int.
     * @param connection
     * @param query SQL query string (must be single-line)
     * @param parameter single-parameter needed to fulfill the parameter marker in the query
     * @return the int value of the first row in the first column of the query result
     * @throws MOException 
     */
    public int getIntValueQuery(Connection connection, String query, String parameter) throws MOException;

    /**
     * Convenience method for executing a query with one or more parameters  
     * and returning a value from the first row in the first column. 
     * The return data type returned in the ResultSet must be an int.
     * @param connection
     * @param query SQL query string (must be single-line)
     * @param parameters list of String parameters needed to fulfill the parameter markers in the query
     * @return the int value of the first row in the first column of the query result
     * @throws MOException 
     */
    public int getIntValueQuery(Connection connection, String query, List parameters) throws MOException;
    
    /**
     * Convenience method for executing a query with no parameters and 
     * returning a list of string values from the first column of the ResultSet.
     * The return data type returned in the ResultSet must be a string.
     * @param connection
     * @param query SQL query string (must be single-line)
     * @param maxRows maximum number of rows to retrieve from the query result
     * @return list of string values from the first column of the ResultSet
     * @throws MOException 
     */
    public List<String> getStringValuesQuery(Connection connection, String query, int maxRows) throws MOException;
}
