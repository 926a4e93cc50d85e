package com.ralnoro.analytics.crm.custdata.client;

import com.ralnoro.analytics.crm.error.client.ApplicationException;
import com.ralnoro.services.connection.ConnectionInterface;

/**
 * Submits SAS programs using a SAS connection
 */
public interface SASProgramSubmitInterface {
	/**
	 * submit SAS program to SAS server
	 * @param program SAS program which could be DATA step, PROC style program and macro
	 * @exception ApplicationException ApplicationException
	 */
	public void submit( String program ) throws ApplicationException;
	
	/**
	 * @return Library name which holds the MA tables
	 */
	public String getMATablesLibname();
	/**
	 * @return the ConnectionInterface object in use
	 */
	public ConnectionInterface getUsedConnection();
	
	/**
	 * Close the current connection
	 * @exception ApplicationException ApplicationException
	 */
	public void closeConnection() throws ApplicationException ;
}
