/*
 * Interface for reading the uploaded input data tables of one input data instance, chosen by its
 * integer ID, over a JDBC connection. It returns most tables as DBTable objects. Implementations
 * are configured through setters for a database metadata object and for a column order for the
 * communications table.
 */
package com.ralnoro.analytics.mo.db;

import com.ralnoro.analytics.mo.exceptions.MOException;
import com.ralnoro.analytics.mo.model.inputdata.Communication;
import com.ralnoro.analytics.mo.model.inputdata.DBTable;

import java.sql.Connection;
import java.util.List;
import java.util.Map;

public interface IUploadedInputDataTablesDB {

	/**
	 * Names of the uploaded tables that can make up one input data instance.
	 */
	public static final String CUSTOMER_TABLE = "CUSTOMER";
	public static final String CONTROL_TABLE = "CONTROL";
	public static final String CAMPAIGN_TABLE = "CAMPAIGN";
	public static final String COMMUNICATION_TABLE = "COMMUNICATION";
	public static final String CHANNEL_TABLE = "CHANNEL";
	public static final String TIME_PERIOD_TABLE = "TIME_PERIOD";
	public static final String AGENT_TABLE = "AGENT";
	public static final String CONSTRAINT_TABLE = "CONSTRAINT";
	public static final String CONTACT_POLICY_TABLE = "CONTACT_POLICY";
	
	public static final String CONTACT_HISTORY_TABLE = "CONTACT_HISTORY";
	public static final String COMMUNICATION_HISTORY_TABLE = "COMMUNICATION_HISTORY";
	

	public IDBMetadata getDbMetadata();


	public void setDbMetadata(IDBMetadata dbMetadata);

	/**
	 * The column order to use for the communications table, given as a list of column names.
	 */
	public List<String> getCommunicationsTableColumnOrder();


	public void setCommunicationsTableColumnOrder(List<String> communicationsTableColumnOrder);

	public DBTable getCampaignsTable(Connection connection, int inputDataId) throws MOException;

	public DBTable getChannelsTable(Connection connection, int inputDataId) throws MOException;

	public DBTable getTimePeriods(Connection connection, int inputDataId) throws MOException;

	/**
	 * Unlike the other table getters, this one also takes a libref naming the library to read
	 * from.
	 */
	public DBTable getAgents(Connection connection, int inputDataId, String inLibref) throws MOException;

	public DBTable getConstraints(Connection connection, int inputDataId ) throws MOException;


	public DBTable getContactPolicies(Connection connection, int inputDataId) throws MOException;

	/**
	 * Returns the time periods as a map from integer key to string, not as a DBTable.
	 */
	public Map<Integer, String> getTimePeriodsHashMap(Connection connection, int inputDataId) throws MOException;



	public DBTable getCommunicationsTable(Connection connection, int inputDataId) throws MOException;

	/**
	 * These two methods return nothing; they take a caller-owned map of communications keyed by
	 * integer ID, and the character variant also takes a channel map.
	 */
	public void addCommunicationCharacterAttributes(Connection connection, int inputDataId, Map<Integer, String> inChannelMap, Map<Integer, Communication> inCommMap) throws MOException;

	public void addCommunicationNumericAttributes(Connection connection, int inputDataId, Map<Integer, Communication> inCommMap) throws MOException;

}
