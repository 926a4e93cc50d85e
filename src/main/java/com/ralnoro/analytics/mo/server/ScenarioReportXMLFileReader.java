/*
 * Builds the server path of a scenario's all_reports.xml from the scenario, its owner and the
 * current business context, then reads the file through the injected IIOMFileReader. One pooled
 * WorkspaceConnection serves both the username lookup over SQL and the file read, and the finally
 * block always hands it back to the factory.
 */
package com.ralnoro.analytics.mo.server;

import com.ralnoro.analytics.mo.configmanager.Configuration;
import com.ralnoro.analytics.mo.db.IUserDB;
import com.ralnoro.analytics.mo.exceptions.MOException;
import com.ralnoro.analytics.mo.model.BusinessContextInformation;
import com.ralnoro.analytics.mo.model.scenario.Scenario;
import com.ralnoro.analytics.mo.services.factory.WebAppContext;
import com.ralnoro.analytics.mo.util.StringUtil;
import com.ralnoro.iom.SASIOMDefs.GenericError;

import java.rmi.RemoteException;

import org.apache.log4j.Logger;

public class ScenarioReportXMLFileReader {

	private static final Logger log = Logger.getLogger(ScenarioReportXMLFileReader.class.getName());

	/**
	 * Collaborators injected through the setters below; every one is used by getReportFileContent,
	 * so all must be set before it is called.
	 */
	private Configuration configuration;
	private PlatformUtil platformUtil;
	private IUserDB userDB;
	private WorkspaceConnectionFactory workspaceConnectionFactory;
	private IIOMFileReader iomFileReader;

	public Configuration getConfiguration() {
		return configuration;
	}

	public void setConfiguration(Configuration configuration) {
		this.configuration = configuration;
	}

	public PlatformUtil getPlatformUtil() {
		return platformUtil;
	}

	public void setPlatformUtil(PlatformUtil platformUtil) {
		this.platformUtil = platformUtil;
	}

	public IUserDB getUserDB() {
		return userDB;
	}

	public void setUserDB(IUserDB userDB) {
		this.userDB = userDB;
	}

	public WorkspaceConnectionFactory getWorkspaceConnectionFactory() {
		return workspaceConnectionFactory;
	}

	public void setWorkspaceConnectionFactory(WorkspaceConnectionFactory workspaceConnectionFactory) {
		this.workspaceConnectionFactory = workspaceConnectionFactory;
	}

	public IIOMFileReader getIomFileReader() {
		return iomFileReader;
	}

	public void setIomFileReader(IIOMFileReader iomFileReader) {
		this.iomFileReader = iomFileReader;
	}


	/**
	 * Get the appropriate scenario report XML file content.
	 * 
	 * @param scenario
	 * @return report file content
	 * @throws MOException
	 */
	public String getReportFileContent(Scenario scenario) throws MOException {

		String reportFileContent = "";
		String fileName = "";
		String userName = "";
		WorkspaceConnection workspaceConnection = null;
		try {
			// Pooled connection; its first getSQLConnection call, made for the username lookup,
			// submits the mometa libname before the SQL connection is built.
			workspaceConnection = workspaceConnectionFactory.getPooledWorkspaceConnection();

			// Get names of objects used as part of the file path
			userName = userDB.getUsername(workspaceConnection.getSQLConnection(), scenario.getUserId());
			userName = platformUtil.getPlatformSpecificName(userName);
			
			String inputDataName = platformUtil.getPlatformSpecificName(scenario.getDatastoreInputDataName());
			String scenarioName = platformUtil.getPlatformSpecificName(scenario.getName());

			// Use the business context folder name of the current business context to identify the folder of the scenario report file
			BusinessContextInformation bcInfo = WebAppContext.getContextService().getBusinessContextInformation();
			String bctxName = platformUtil.getPlatformSpecificName(bcInfo.getBusinessContextName());
			// Only the business context segment also has special characters replaced by '_', on
			// top of the platform-specific conversion that all four name segments get.
			String bctxNameConverted = StringUtil.convertSpecialCharactersToReplacementCharacter(bctxName, '_');

			// Create the file path of the scenario report file
			StringBuilder b = new StringBuilder();
			// Example: root /srv/scen, user u1, context Retail, input data sales with id 7 and
			// scenario plan with id 42 give
			// /srv/scen/u1/Retail/sales_7/plan_42/reports/all_reports.xml.
			b.append(configuration.getScenariosRootDirectoryPath());
			b.append("/");
			b.append(userName);
			b.append("/");
			b.append(bctxNameConverted);
			b.append("/");
			b.append(inputDataName); 
			b.append("_");
			b.append(scenario.getInputDataId());
			b.append("/");
			b.append(scenarioName);
			b.append("_");
			b.append(scenario.getId());
			b.append("/");
			b.append("reports");
			b.append("/");
			b.append("all_reports.xml");
			fileName = b.toString();

			// The read below asks for at most 5000000 lines, passing 10000 as the maximum line
			// length; with IOMFileReader every returned line gets a platform newline appended.
			log.debug(WebAppContext.getContextService().getCurrentUserName() + " retrieving report content for scenario report file: " + fileName);
			
			// Read the content from the report file
			reportFileContent = iomFileReader.getFileContent(fileName, 10000, 5000000, workspaceConnection);

			log.debug(WebAppContext.getContextService().getCurrentUserName() + " successfully retrieved report content for scenario report file: " + fileName);

		} catch (RemoteException e) {
			// RemoteException is wrapped, while a GenericError from the read leaves
			// reportFileContent as the empty string, so callers see an absent file and an empty
			// one the same way.
			throw new MOException(e);
		} catch (GenericError e) {
			// A missing or unreadable report file is not treated as an error
		} finally {
			// Runs even when getting the connection failed; the factory's close ignores null and
			// logs close errors instead of throwing them.
			workspaceConnectionFactory.close(workspaceConnection);
		}

		return reportFileContent;
	}

}
