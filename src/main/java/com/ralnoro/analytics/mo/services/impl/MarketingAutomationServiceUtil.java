/*
 * Looks up optimization-group data and cleans campaign-group text for later use. The lookups
 * borrow a pooled workspace connection from the injected factory, hand its JDBC connection to the
 * query manager, and give the connection back to the factory in a finally block. The factory and
 * query manager must be set through their setters before any lookup runs. The name cleaner keeps
 * only ASCII letters, digits and spaces.
 */
package com.ralnoro.analytics.mo.services.impl;

import com.ralnoro.analytics.mo.db.DBQueryManager;
import com.ralnoro.analytics.mo.exceptions.MOException;
import com.ralnoro.analytics.mo.model.inputdata.InputDataStatus;
import com.ralnoro.analytics.mo.server.WorkspaceConnection;
import com.ralnoro.analytics.mo.server.WorkspaceConnectionFactory;
import com.ralnoro.analytics.mo.services.factory.WebAppContext;
import com.ralnoro.analytics.mo.storedprocess.MOMAStoredProcess;
import com.ralnoro.analytics.mo.util.DateTimeUtil;

import java.sql.Connection;

import org.apache.log4j.Logger;

public class MarketingAutomationServiceUtil {
	
	private static final Logger log = Logger.getLogger( MarketingAutomationServiceUtil.class.getName());
	private WorkspaceConnectionFactory workspaceConnectionFactory;
	private DBQueryManager dbQueryManager;
	private MOMAStoredProcess momaStoredProcess;
	

	public static final char SPACE = ' ';
	
	
	/**
	 * @return the workspaceConnectionFactory
	 */
	public WorkspaceConnectionFactory getWorkspaceConnectionFactory() {
		return workspaceConnectionFactory;
	}

	/**
	 * @param workspaceConnectionFactory the workspaceConnectionFactory to set
	 */
	public void setWorkspaceConnectionFactory(
			WorkspaceConnectionFactory workspaceConnectionFactory) {
		this.workspaceConnectionFactory = workspaceConnectionFactory;
	}

	
	/**
	 * @return the dbQueryManager
	 */
	public DBQueryManager getDbQueryManager() {
		return dbQueryManager;
	}

	/**
	 * @param dbQueryManager the dbQueryManager to set
	 */
	public void setDbQueryManager(DBQueryManager dbQueryManager) {
		this.dbQueryManager = dbQueryManager;
	}

	/**
	 * @return the momaStoredProcess
	 */
	public MOMAStoredProcess getMomaStoredProcess() {
		return momaStoredProcess;
	}

	/**
	 * @param momaStoredProcess the momaStoredProcess to set
	 */
	public void setMomaStoredProcess(MOMAStoredProcess momaStoredProcess) {
		this.momaStoredProcess = momaStoredProcess;
	}


	/**
	 * Any MOException from the query reaches the caller, but the pooled connection is still closed
	 * first.
	 */
	public InputDataStatus getInputDataStatus(String campaignGroupId)
			throws MOException {
		InputDataStatus inputDataStatus=null;
		WorkspaceConnection workspaceConnection = null;
		try {
			 workspaceConnection = workspaceConnectionFactory
					.getPooledWorkspaceConnection();
			 Connection sqlConnection = workspaceConnection.getSQLConnection();
			inputDataStatus = dbQueryManager
				.getInputDataStatusUsingOptimizationGroupId(sqlConnection,
						campaignGroupId);
		}finally{
			workspaceConnectionFactory.close(workspaceConnection);
		}
		return inputDataStatus;
	}
	

	
	/**
	 * Unlike the status lookup, a failed query is only logged at debug level with the current
	 * user's name. The caller then gets the empty string set at the start.
	 */
	public String getOptimizationGroupName(String campaignGroupId){
		String name = "";
		WorkspaceConnection workspaceConnection = null;
		try {
			workspaceConnection = workspaceConnectionFactory.getPooledWorkspaceConnection();
			Connection sqlConnection = workspaceConnection.getSQLConnection();
			name = dbQueryManager.getInputDataNameUsingOptimizationGroupId(sqlConnection, campaignGroupId);
		} catch (MOException e) {
			log.debug(WebAppContext.getContextService().getCurrentUserName()
			
						+ " the following error occured while retrieving the optimization group name: "
						+ e.getMessage());			
		}finally{
			workspaceConnectionFactory.close(workspaceConnection);
		}
		
		return name;
	}
	
	
	/**
	 * Runs on the caller's connection and does not close it, so the caller keeps ownership of that
	 * connection.
	 */
	public String getOptimizationGroupName(String campaignGroupId, Connection sqlConnection) 
			throws MOException {
		return dbQueryManager.getInputDataNameUsingOptimizationGroupId(sqlConnection,campaignGroupId);
	}
	
	
/**
 * Drops every line feed and carriage return, keeps every other character, then trims the ends. For
 * example " Spring\r\nSale " becomes "SpringSale".
 */
public String removeInvalidCharsFromCampaignGroupDescription(
			String campaignGroupDescription) {
    	
		StringBuilder b = new StringBuilder();
		
		for (int i = 0; i < campaignGroupDescription.length(); i++){ // skip invalid characters
			final char ch = campaignGroupDescription.charAt(i);
			if ( ch == '\n' || ch == '\r'){
				continue;
			}
			b.append(ch);
		} 
		final String newName = b.toString().trim();
		return newName;
	}





	/**
	 * Skips input until an ASCII letter appears, then keeps ASCII letters, digits and spaces and
	 * drops everything else. For example "9 Summer-Sale!" becomes "SummerSale".
	 */
	public String removeInvalidCharactersFromCampaignGroupName(
			String campaignGroupName) {
		
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < campaignGroupName.length(); i++){ // skip invalid characters
			final char ch = campaignGroupName.charAt(i);
			if ( b.length() == 0 ){// handle the first character
				if ( isWesternLetter(ch)){
					b.append(ch);
				}
			}else{ // handle the rest other than the first character
				if ( isWesternLetterOrDigit(ch) || ch == SPACE){
					b.append(ch);
				}
			}
			// Stops once 18 characters are kept. The trim below can still shorten the result if it
			// ends in spaces.
			if (b.length() == 18){
				break;
			}
		}
		
		String newName = b.toString().trim();
		// When nothing survives, as with "123" or "", the name is built from "MOMA" plus the
		// current time in yyMMddHHmm form, with underscores turned into spaces.
		if ( newName.isEmpty()){
			newName = DateTimeUtil.appendTimestamp("MOMA", "yyMMddHHmm").replace("_", " ");
		}
		
		
		return newName;
	}

	private boolean isWesternLetterOrDigit(char ch) {
		return isWesternLetter(ch) || isWesternDigit(ch);
	}
	
	/**
	 * Only A-Z and a-z count as letters, so accented or non-Latin letters are rejected, unlike
	 * with Character.isLetter.
	 */
	private boolean isWesternLetter(char ch) {
		boolean letter = false;
		if ( (ch >= 'A' && ch <= 'Z') || (ch >= 'a' && ch <= 'z')){ // english letters
			letter = true;
		}
		return letter;
	}
	
	/**
	 * Only '0' to '9' count as digits, so other Unicode digits are rejected.
	 */
	private boolean isWesternDigit(char ch) {
		boolean digit = false;
		if  (ch >= '0' && ch <= '9') {// English digit
			digit = true;
		}

		return digit;
	}
	
	
}
