/*
 * Turns campaign group requests into MO input data, scenario summaries and optimization runs, and
 * reports most failures back as problem reports instead of exceptions. createMOMAInputData builds
 * MOMAInputDataParameters and an InputData definition from a CampaignGroupDO. It saves the
 * parameters through MOMAStoredProcess and then passes the definition to the input data service to
 * create or refresh it. The other public methods first map a campaign group id to an input data id
 * through DBQueryManager on a pooled workspace connection, and close that connection in a finally
 * block. Cancellation uses one ReentrantReadWriteLock per campaign group, kept in a shared map.
 */
package com.ralnoro.analytics.mo.services.impl;

import com.ralnoro.analytics.crm.bctx.client.BusinessContextConciseInfoDO;
import com.ralnoro.analytics.crm.cm.client.CampaignGroupDO;
import com.ralnoro.analytics.crm.cm.client.OptimizationScenariosVO;
import com.ralnoro.analytics.crm.cm.client.OptimizeSummaryDO;
import com.ralnoro.analytics.crm.cm.client.ScenarioVO;
import com.ralnoro.analytics.crm.error.client.ErrorCode;
import com.ralnoro.analytics.crm.error.client.MAProblem;
import com.ralnoro.analytics.crm.error.client.ProblemReport;
import com.ralnoro.analytics.crm.flow.client.VarRefDO;
import com.ralnoro.analytics.crm.ma.client.AgentTableDO;
import com.ralnoro.analytics.crm.ma.client.ColumnConciseDO;
import com.ralnoro.analytics.crm.ma.client.FolderDO;
import com.ralnoro.analytics.crm.ma.client.LibraryConciseDO;
import com.ralnoro.analytics.crm.moma.client.MOMAMigration;
import com.ralnoro.analytics.mo.client.model.events.IMOEventVO;
import com.ralnoro.analytics.mo.client.model.events.inputdata.CanceledCreateOptimizationGroupEvent;
import com.ralnoro.analytics.mo.client.model.events.inputdata.CanceledRefreshOptimizationGroupEvent;
import com.ralnoro.analytics.mo.configmanager.Configuration;
import com.ralnoro.analytics.mo.db.DBQueryManager;
import com.ralnoro.analytics.mo.eventhandler.ClientEventsTopicSender;
import com.ralnoro.analytics.mo.exceptions.MOException;
import com.ralnoro.analytics.mo.exceptions.ObjectAlreadyExistsException;
import com.ralnoro.analytics.mo.model.BusinessContextInformation;
import com.ralnoro.analytics.mo.model.error.Problem;
import com.ralnoro.analytics.mo.model.folder.Folder;
import com.ralnoro.analytics.mo.model.inputdata.ColumnDO;
import com.ralnoro.analytics.mo.model.inputdata.InputData;
import com.ralnoro.analytics.mo.model.inputdata.InputDataConcise;
import com.ralnoro.analytics.mo.model.inputdata.InputDataStatus;
import com.ralnoro.analytics.mo.model.inputdata.InputDataSummaryDocument;
import com.ralnoro.analytics.mo.model.inputdata.InputDataTimestampsInfo;
import com.ralnoro.analytics.mo.model.inputdata.InputDataType;
import com.ralnoro.analytics.mo.model.inputdata.InputDataValidation;
import com.ralnoro.analytics.mo.model.inputdata.SASLibraryDO;
import com.ralnoro.analytics.mo.model.inputdata.TableDO;
import com.ralnoro.analytics.mo.model.inputdata.ValidateInputDataResult;
import com.ralnoro.analytics.mo.model.locking.LockForUploadResult;
import com.ralnoro.analytics.mo.model.moma.CampaignGroup;
import com.ralnoro.analytics.mo.model.moma.MAModel;
import com.ralnoro.analytics.mo.model.moma.MOMAInputData;
import com.ralnoro.analytics.mo.model.moma.MOMAInputDataParameters;
import com.ralnoro.analytics.mo.model.moma.MOMAOptimizeResult;
import com.ralnoro.analytics.mo.model.moma.MOMATask;
import com.ralnoro.analytics.mo.model.permissions.AuthorizationLevel;
import com.ralnoro.analytics.mo.model.permissions.PermissionsModel;
import com.ralnoro.analytics.mo.model.scenario.OptimizationParameters;
import com.ralnoro.analytics.mo.model.scenario.OptimizeResult;
import com.ralnoro.analytics.mo.model.scenario.PreferredScenarioAssignment;
import com.ralnoro.analytics.mo.model.scenario.PromotedSolutionResult;
import com.ralnoro.analytics.mo.model.scenario.Scenario;
import com.ralnoro.analytics.mo.model.scenario.ScenarioConcise;
import com.ralnoro.analytics.mo.model.scenario.ScenarioStatus;
import com.ralnoro.analytics.mo.model.scheduler.ScheduleRequestType;
import com.ralnoro.analytics.mo.server.IMetadataServer;
import com.ralnoro.analytics.mo.server.WorkspaceConnection;
import com.ralnoro.analytics.mo.server.WorkspaceConnectionFactory;
import com.ralnoro.analytics.mo.services.IInputDataService;
import com.ralnoro.analytics.mo.services.IMarketingAutomationService;
import com.ralnoro.analytics.mo.services.factory.WebAppContext;
import com.ralnoro.analytics.mo.spring.Request;
import com.ralnoro.analytics.mo.storedprocess.DatabaseIdGeneratorStoredProcess;
import com.ralnoro.analytics.mo.storedprocess.InputDataStoredProcess;
import com.ralnoro.analytics.mo.storedprocess.MOMAStoredProcess;
import com.ralnoro.analytics.mo.util.DateTimeUtil;
import com.ralnoro.ci.services.common.permissions.Permission;
import com.ralnoro.ci.services.common.permissions.PermissionSet;
import com.ralnoro.framework.commons.holders.LocaleHolder;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.user.UserContextInterface;
import com.ralnoro.svcs.authentication.client.AuthenticationServiceInterface;

import edu.umd.cs.findbugs.annotations.NonNull;

import java.rmi.RemoteException;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.apache.log4j.Logger;

public class MarketingAutomationServiceImpl implements IMarketingAutomationService {

	private static final Logger						log								= Logger
			.getLogger(MarketingAutomationServiceImpl.class.getName());

	public static final String						CREATE_INPUT_DATA_ERROR_MESSAGE_KEY	= "mo.input.data.create.error.txt";
	public static final String						REFRESH_INPUT_DATA_ERROR_MESSAGE_KEY	= "mo.input.data.refresh.error.txt";
	public static final String						BLOCK_REASON_FOR_SCHEDULED_PROMOTE	= "MO_NEEDS_TO_BREAK_LOCK";

	/**
	 * Collaborators are injected through the setter pairs below. The methods use them without null
	 * checks, so each one a method touches must be set before that method runs.
	 */
	private AuthenticationServiceInterface			authenticationService;
	private WorkspaceConnectionFactory				workspaceConnectionFactory;
	private DBQueryManager							dbQueryManager;
	private IMetadataServer							metadataServer;
	private IInputDataService						inputDataService;
	private MOMAStoredProcess						momaStoredProcess;
	private Configuration							configuration;
	private ClientEventsTopicSender					clientEventsTopicSender;
	private MOInputDataMetadata						moInputDataMetadata;
	private InputDataStoredProcess					inputDataStoredProcess;

	/**
	 * Keyed by campaign group id, with one ReentrantReadWriteLock per distinct id. It is read and
	 * written only inside the synchronized getOptimizationGroupLock, which is what makes a plain
	 * HashMap usable here. Entries are only ever added, never removed.
	 */
	private final HashMap<String, ReadWriteLock>	momaTaskLocks					= new HashMap<String, ReadWriteLock>();

	private DatabaseIdGeneratorStoredProcess		databaseIdGeneratorStoredProcess;
	private MarketingAutomationServiceUtil			marketingAutomationServiceUtil;

	public AuthenticationServiceInterface getAuthenticationService() {
		return this.authenticationService;
	}

	public void setAuthenticationService(AuthenticationServiceInterface authenticationService) {
		this.authenticationService = authenticationService;
	}

	public WorkspaceConnectionFactory getWorkspaceConnectionFactory() {
		return workspaceConnectionFactory;
	}

	public void setWorkspaceConnectionFactory(WorkspaceConnectionFactory workspaceConnectionFactory) {
		this.workspaceConnectionFactory = workspaceConnectionFactory;
	}

	public DBQueryManager getDbQueryManager() {
		return dbQueryManager;
	}

	public void setDbQueryManager(DBQueryManager dbQueryManager) {
		this.dbQueryManager = dbQueryManager;
	}

	public IMetadataServer getMetadataServer() {
		return metadataServer;
	}

	public void setMetadataServer(IMetadataServer metadataServer) {
		this.metadataServer = metadataServer;
	}

	public IInputDataService getInputDataService() {
		return inputDataService;
	}

	public void setInputDataService(IInputDataService inputDataService) {
		this.inputDataService = inputDataService;
	}

	public Configuration getConfiguration() {
		return configuration;
	}

	public void setConfiguration(Configuration configuration) {
		this.configuration = configuration;
	}

	public ClientEventsTopicSender getClientEventsTopicSender() {
		return clientEventsTopicSender;
	}

	public void setClientEventsTopicSender(ClientEventsTopicSender clientEventsTopicSender) {
		this.clientEventsTopicSender = clientEventsTopicSender;
	}

	public MOMAStoredProcess getMomaStoredProcess() {
		return momaStoredProcess;
	}

	public void setMomaStoredProcess(MOMAStoredProcess momaStoredProcess) {
		this.momaStoredProcess = momaStoredProcess;
	}

	public MOInputDataMetadata getMoInputDataMetadata() {
		return moInputDataMetadata;
	}

	public void setMoInputDataMetadata(MOInputDataMetadata moInputDataMetadata) {
		this.moInputDataMetadata = moInputDataMetadata;
	}

	public InputDataStoredProcess getInputDataStoredProcess() {
		return inputDataStoredProcess;
	}

	public void setInputDataStoredProcess(InputDataStoredProcess inputDataStoredProcess) {
		this.inputDataStoredProcess = inputDataStoredProcess;
	}

	public MarketingAutomationServiceUtil getMarketingAutomationServiceUtil() {
		return marketingAutomationServiceUtil;
	}

	public void setMarketingAutomationServiceUtil(MarketingAutomationServiceUtil marketingAutomationServiceUtil) {
		this.marketingAutomationServiceUtil = marketingAutomationServiceUtil;
	}

	public DatabaseIdGeneratorStoredProcess getDatabaseIdGeneratorStoredProcess() {
		return databaseIdGeneratorStoredProcess;
	}

	public void setDatabaseIdGeneratorStoredProcess(
			DatabaseIdGeneratorStoredProcess databaseIdGeneratorStoredProcess) {
		this.databaseIdGeneratorStoredProcess = databaseIdGeneratorStoredProcess;
	}

	/**
	 * Builds or refreshes the input data for a campaign group and returns the collected problems;
	 * an empty report means success. The cast and the first debug log run before the try, so a
	 * null or wrongly typed cgDO escapes as an unchecked exception. Anything thrown inside the try
	 * is caught and turned into a single MAMO_FAILED_INPUTDATA_CREATE_OR_REFRESH problem.
	 */
	@Override
	public ProblemReport createMOMAInputData(/* CampaignGroupDO */Object cgDO,
			@NonNull MOMAInputData momaInputData, Locale locale,
			boolean refresh,
			String moLockKey) throws MOException {
		WorkspaceConnection workspaceConnection = null;

		ValidateInputDataResult validateInputDataResult = null;
		InputData inputData = null;
		// The parameter is typed Object in the interface, so the campaign group must be cast here.
		// Every later step reads names, ids, folder and optimization data from this object.
		CampaignGroupDO campaignGroupDO = (CampaignGroupDO) cgDO;
		// Set only on the create path when the upload fails. The finally block then deletes the
		// half-created input data, so a failed create leaves no orphan behind.
		boolean createFailed = false;
		// Passed unchanged to closeInputData in the finally block; nothing in this method changes
		// it from false.
		boolean rmbAction = false;
		// Collects problems from every branch below, and is the value returned both on success and
		// from the catch blocks.
		ProblemReport problemReport = new ProblemReport();

		log.debug(WebAppContext.getContextService().getCurrentUserName()
						+ " Starting createMOMAInputData process:" + " Campaign Group Name="
						+ campaignGroupDO.getName() + " refresh=" + refresh + " includeAgents="
						+ momaInputData.isIncludesAgentsTable() + " includeContactHistory="
						+ momaInputData.isIncludesContactHistory() + " isPrioritizationOnly="
						+ momaInputData.isPriorityOptimization() + " horizon="
						+ Integer.toString(campaignGroupDO.getOptimizationData().getHorizonDays())
						+ " customerTableName=" + momaInputData.getCustomerTableName()
						+ " customerIdColumnName=" + momaInputData.getCustomerIdColumnName());
		try {
			// The locale is stored for the current thread and is not reset afterwards. Later calls
			// on the same thread, such as createOptimizeRequest reading LocaleHolder.get, see this
			// value.
			LocaleHolder.set(locale);
			OptimizeSummaryDO optSummaryDO = campaignGroupDO.getOptimizationData();

			// 1st - fill in the momaInputDataParameters with the information from the
			// CampaignGroupDO
			MOMAInputDataParameters momaInputDataParameters = new MOMAInputDataParameters();

			// figure out the appropriate MOMAInputDataParameters that corresponds to the
			// OptimizationData that was passed in and set those MOMAInputDataParameters
			if (optSummaryDO.isIncludeHorizon()) {
				// A horizon is recorded only when the campaign group asks for one. Otherwise only
				// the flag is cleared, and getCampaignGroupMigrationData reports the horizon as
				// -1.
				momaInputDataParameters.setNumberDaysInOptimizationHorizon(optSummaryDO.getHorizonDays());
				momaInputDataParameters.setSpecifyOptimizationHorizon(true);
			} else {
				momaInputDataParameters.setSpecifyOptimizationHorizon(false);
			}
			momaInputDataParameters.setIncludeContactHistory(optSummaryDO.getIncludeContactHistory());

			if (momaInputDataParameters.isIncludeContactHistory()) {
				momaInputDataParameters
						.setNumberDaysOfContactHistory(optSummaryDO.getContactHistoryNumDays());
			} else {
				// -1 marks that contact history is off. Readers such as
				// getCampaignGroupMigrationData check isIncludeContactHistory before using the day
				// count.
				momaInputDataParameters.setNumberDaysOfContactHistory(-1);
			}

			CampaignGroup campaignGroup = new CampaignGroup();
			campaignGroup.setId(campaignGroupDO.getId());
			campaignGroup.setName(campaignGroupDO.getName());
			// The cleaned description is written back into campaignGroupDO. The later calls that
			// copy campaignGroupDO.getDescription() onto the input data and its concise form then
			// also get the cleaned text, on both create and refresh.
			String processedCampaignGroupDescription = marketingAutomationServiceUtil
					.removeInvalidCharsFromCampaignGroupDescription(campaignGroupDO.getDescription());
			campaignGroupDO.setDescription(processedCampaignGroupDescription);
			campaignGroup.setDescription(campaignGroupDO.getDescription());
			campaignGroup.setSubjectId(campaignGroupDO.getSubjectId());
			campaignGroup.setSubjectName(campaignGroupDO.getSubject());
			campaignGroup.setFolderPath(campaignGroupDO.getShortFolderPath());
			campaignGroup.setOwner(campaignGroupDO.getOwner());
			momaInputDataParameters.setCampaignGroup(campaignGroup);

			// Each selected MA customer attribute becomes an MAModel made of its var info id and
			// var name. A null selection list gives an empty list, not a null one.
			List<MAModel> attributes = new ArrayList<MAModel>();
			List<VarRefDO> maAttributes = optSummaryDO.getSelectedCustomerAttributes();
			if (maAttributes != null) {
				for (int i = 0; i < maAttributes.size(); i++) {
					VarRefDO maAttribute = maAttributes.get(i);
					attributes.add(new MAModel(maAttribute.getVarInfoId(), maAttribute.getVarName()));
				}
			}
			momaInputDataParameters.setCustomerAttributes(attributes);

			// Agent table settings are copied only when the request includes agents. Otherwise the
			// parameter object keeps whatever defaults MOMAInputDataParameters starts with.
			if (momaInputData.isIncludesAgentsTable()) {
				momaInputDataParameters.setincludeAgentTable(true);
				momaInputDataParameters.setAgentTableName(momaInputData.getAgentsTableName());
				momaInputDataParameters.setAgentIdColumnName(momaInputData.getAgentIdColumnName());
			}

			// This connection is used for the stored process calls and SQL lookups below. It is
			// closed before the input data service takes over, and the finally block closes it
			// again only if an exception came first.
			workspaceConnection = this.workspaceConnectionFactory.getInputDataWorkspaceConnection();

			Connection sqlConnection = workspaceConnection.getSQLConnection();

			// On refresh, the business context of the stored input data replaces the one in the
			// session. The block that follows then reads that context, so refreshed data keeps its
			// original context. On create, the session's current context is used as is.
			if (refresh) {
				// on refresh, look up the business context of the input data related to
				// the campaign group being refreshed and add it to the session
				int inputDataId = this.dbQueryManager.getInputDataIdUsingOptimizationGroupId(sqlConnection, momaInputData.getCampaignGroupId());
				String businessContextId = dbQueryManager.getInputDataBusinessContextId(sqlConnection, inputDataId);

				BusinessContextInformation inputDataBusinessContext = this.metadataServer.getBusinessContextInfoForBusinessContextId(businessContextId);
				WebAppContext.getContextService().addBusinessContextInformationToSession(inputDataBusinessContext);
			}
				// The business context is taken from the session whether or not a refresh set it
				// just above. A null context here fails with an exception, which the generic catch
				// turns into a problem report.
				BusinessContextInformation bcInfo = WebAppContext.getContextService()
						.getBusinessContextInformation();
				momaInputDataParameters.setBusinessContextMetadataId(bcInfo.getBusinessContextExternalId());
				momaInputDataParameters.setBusinessContext(bcInfo.getBusinessContextName());

				momaInputDataParameters.setIncludeCommunicationTimePeriods(false);
				// This single library id is used below as the campaign, customer and history
				// library of the input data. Every table lookup in the rest of the method goes
				// through it.
				momaInputDataParameters.setInputDataLibraryMetadataId(momaInputData.getLibraryMetadataId());

				/* save the optimization group parameters */
				this.momaStoredProcess.saveMOMAParameters(workspaceConnection,
					momaInputDataParameters.getInputDataLibraryMetadataId(),
						momaInputDataParameters, refresh);

				log.debug(WebAppContext.getContextService().getCurrentUserName()
						+ " persisted optimization group parameters for optimization group with name: "
						+ momaInputDataParameters.getOptimizationGroupName());

				log.debug(WebAppContext.getContextService().getCurrentUserName()
						+ " about to register metadata for input data associated with MOMA Campaign Group "
						+ campaignGroupDO.getName());

				/* register the metadata about the input data */
				this.momaStoredProcess.registerInputDataMetadata(workspaceConnection, momaInputData, momaInputDataParameters);

				log.debug(WebAppContext.getContextService().getCurrentUserName()
						+ " successfully registered metadata about input data associated with MOMA Campaign Group "
						+ campaignGroupDO.getName());

			InputDataConcise inputDataConcise = null;
				SASLibraryDO saslibraryDO = null;
				// The library is loaded with its tables; createNewMOMAInputData passes the same
				// true flag under the name fullyPopulated. Every getTableWithPhysicalName call
				// below resolves against this one object.
				saslibraryDO = this.metadataServer.getSASLibraryWithId(momaInputDataParameters
						.getInputDataLibraryMetadataId(), true);
						
			if (!refresh) {
				/* create an input data and MO table definition based on the metadata */
				inputData = createNewMOMAInputData(momaInputDataParameters.getInputDataLibraryMetadataId());

				inputDataConcise = new InputDataConcise();
				inputData.setBusinessContextId(momaInputDataParameters.getBusinessContextMetadataId());
				inputData.setOptimizationGroupId(campaignGroupDO.getId());

				String shortenedCampaignGroupName = this.marketingAutomationServiceUtil
						.removeInvalidCharactersFromCampaignGroupName(campaignGroupDO.getName());
				// The name is the cleaned group name, a space, then the generated id. For example,
				// a group named "Spring Offers" that cleaning leaves unchanged, with id 42, gives
				// "Spring Offers 42".
				String uniqueInputDataName = shortenedCampaignGroupName + " " + inputData.getId();

				log.debug(WebAppContext.getContextService().getCurrentUserName() + " creating input data: "					+ uniqueInputDataName + " with datastore id: "
						+ Integer.toString(inputData.getId()));

				inputData.setName(uniqueInputDataName);
				inputDataConcise.setName(uniqueInputDataName);
				inputData.setOptimizationGroupId(campaignGroupDO.getId());
				inputData.setDescription(campaignGroupDO.getDescription());
				inputDataConcise.setDescription(campaignGroupDO.getDescription());
				inputData.setCampaignLibraryMetadataId(momaInputDataParameters
						.getInputDataLibraryMetadataId());
				inputDataConcise.setCampaignLibraryMetadataId(momaInputDataParameters
						.getInputDataLibraryMetadataId());
				// All three library names come from the same SASLibraryDO, because campaign,
				// customer and history data share one library in this flow.
				inputDataConcise.setCampaignLibraryName(saslibraryDO.getName());

				inputData.setCustomerLibraryMetadataId(momaInputDataParameters
						.getInputDataLibraryMetadataId());
				inputDataConcise.setCustomerLibraryMetadataId(momaInputDataParameters
						.getInputDataLibraryMetadataId());
				inputDataConcise.setCustomerLibraryName(saslibraryDO.getName());

				inputData.setHistoryLibraryMetadataId(momaInputDataParameters
						.getInputDataLibraryMetadataId());
				inputDataConcise.setHistoryLibraryMetadataId(momaInputDataParameters
						.getInputDataLibraryMetadataId());
				inputDataConcise.setHistoryLibraryName(saslibraryDO.getName());
				// Both tie flags are set because the customer and history libraries are the
				// campaign library itself.
				inputData.setTieCustomerToCampaignLibrary(true);
				inputData.setTieHistoryToCustomerLibrary(true);

				FolderDO folderDO = campaignGroupDO.getFolder();
				Folder folder = new Folder();
				// Backslashes in the folder path become forward slashes before the path is stored.
				// For example, "\Shared\Groups" becomes "/Shared/Groups".
				folder.setOmrFullPathName(folderDO.getFullPathName().replace('\\', '/'));
				folder.setName(folderDO.getName());
				inputData.setPublicObjectFolder(folder);
				inputData.setType(InputDataType.MOMA);
				inputDataConcise.setType(InputDataType.MOMA);

				// Initialize MO checklist-related attributes
				inputData.setChecklistItems(new ArrayList<>());
				inputData.setTotalCountAllAssociatedScenarios(0);
				inputDataConcise.setTotalCountAllAssociatedScenarios(0);
			} else {
				// get inputDataId from momaInputDataParameters
				int inputDataId = this.dbQueryManager.getInputDataIdUsingCampaignLibraryMetadataId(sqlConnection,
                        momaInputDataParameters.getInputDataLibraryMetadataId());

				/* get the existing input data */
				inputData = this.inputDataService.getInputData(inputDataId, false);

				log.debug(WebAppContext.getContextService().getCurrentUserName() + " refreshing input data: "
						+ inputData.getName() + " with datastore id: " + Integer.toString(inputDataId));

				// get the current input data selections

				inputDataConcise = inputData.getCurrentInputDataSelections();

				// update input data description
				inputData.setDescription(campaignGroupDO.getDescription());
				inputDataConcise.setDescription(campaignGroupDO.getDescription());

				// set inputDataDefinitionModifiedFlag
				inputData.setInputDataDefinitionModified(true);
				// The library is always the same, whether doing a create or a refresh

			}
			// close the workspace connection before the input data service creates or
			// uploads the input data
			if (workspaceConnection != null) {
				workspaceConnectionFactory.close(workspaceConnection);
				workspaceConnection = null;
			}

			TableDO custTable = null;
			// Table names are upper-cased both for the lookup by physical name and for the concise
			// record. For example, "cust_tbl" is looked up and stored as "CUST_TBL".
			inputData.setCustomerTableDO(saslibraryDO.getTableWithPhysicalName(momaInputData
					.getCustomerTableName().toUpperCase()));
			inputDataConcise.setCustomerTableName(momaInputData.getCustomerTableName().toUpperCase());

			inputData.setControlTableDO(saslibraryDO.getTableWithPhysicalName(momaInputData
					.getCustomerControlTableName().toUpperCase()));
			inputDataConcise.setControlTableName(momaInputData.getCustomerControlTableName()
							.toUpperCase());

			// The customer table is resolved again and kept for the id column and attribute column
			// lookups. If the name matches no table, the non-wildcard branch below throws, and the
			// generic catch turns that into a problem report.
			custTable = saslibraryDO.getTableWithPhysicalName(momaInputData
					.getCustomerTableName().toUpperCase());
			log.debug(WebAppContext.getContextService().getCurrentUserName() + " Customer Table: "							+ custTable);

			// set customerIdName in inputDataConcise to the name that was passed in.
			// the customer ID column DO is not set on the input data if the name
			// contains a wildcard since this name could refer to multiple DO's
			inputDataConcise.setCustomerIdName(momaInputData.getCustomerIdColumnName());
			// A name containing "*" can match several columns. In that case dbQueryManager expands
			// it into concrete column names and the single column DO stays null. For example,
			// "CUST_*" is resolved to the list the query returns.
			if (momaInputData.getCustomerIdColumnName().contains("*")) {
				String[] customerIdColumnNames = this.dbQueryManager
						.getCustomerIdColumnNames(momaInputData.getCustomerIdColumnName());
				inputData.setCustomerIdColumnNames(customerIdColumnNames);
				inputData.setCustomerIdColumnDO(null);
			} else {
				// Unlike the table names, the id column name is passed to the lookup exactly as it
				// was given, without upper-casing.
				inputData.setCustomerIdColumnDO(custTable.getColumnWithPhysicalName(momaInputData
						.getCustomerIdColumnName()));
			}

			inputData.setCampaignTableDO(saslibraryDO.getTableWithPhysicalName(momaInputData
					.getCampaignTableName().toUpperCase()));
			inputDataConcise.setCampaignTableName(momaInputData.getCampaignTableName().toUpperCase());

			inputData.setCommunicationTableDO(saslibraryDO.getTableWithPhysicalName(momaInputData
					.getCommunicationTableName().toUpperCase()));
			inputDataConcise.setCommunicationTableName(momaInputData.getCommunicationTableName()
							.toUpperCase());

			inputData.setChannelTableDO(saslibraryDO.getTableWithPhysicalName(momaInputData
					.getChannelTableName().toUpperCase()));
			inputDataConcise.setChannelTableName(momaInputData.getChannelTableName().toUpperCase());

			inputData.setTimePeriodTableDO(saslibraryDO.getTableWithPhysicalName(momaInputData
					.getTimePeriodsTableName().toUpperCase()));
			inputDataConcise.setTimePeriodTableName(momaInputData.getTimePeriodsTableName().toUpperCase());

			// With agents included, the agent table and its id column are both resolved from the
			// same library. Without agents, the DOs are cleared and the concise names become empty
			// strings, so a refresh drops any earlier agent selection.
			if (momaInputData.isIncludesAgentsTable()) {
				TableDO agentTable = saslibraryDO.getTableWithPhysicalName(momaInputData
						.getAgentsTableName().toUpperCase());
				inputData.setAgentTableDO(agentTable);
				inputDataConcise.setAgentTableName(momaInputData.getAgentsTableName().toUpperCase());

				inputData.setAgentIdColumnDO(agentTable.getColumnWithPhysicalName(momaInputData
						.getAgentIdColumnName()));
				inputDataConcise.setAgentIdName(momaInputData.getAgentIdColumnName());
			} else {
				inputData.setAgentTableDO(null);
				inputDataConcise.setAgentTableName("");

				inputData.setAgentIdColumnDO(null);
				inputDataConcise.setAgentIdName("");
			}

			inputData.setConstraintTableDO(saslibraryDO.getTableWithPhysicalName(momaInputData
					.getConstraintsTableName().toUpperCase()));
			inputDataConcise.setConstraintTableName(momaInputData.getConstraintsTableName()
							.toUpperCase());

			// The contact policy table is optional. When it is absent, the DO is nulled and the
			// concise name is emptied so no earlier value survives a refresh.
			if (momaInputData.containsContactPolicyTable()) {
				inputData.setContactPolicyTableDO(saslibraryDO.getTableWithPhysicalName(momaInputData
						.getContactPolicyTableName().toUpperCase()));
				inputDataConcise.setContactPolicyTableName(momaInputData.getContactPolicyTableName()
								.toUpperCase());
			} else {
				inputData.setContactPolicyTableDO(null);
				inputDataConcise.setContactPolicyTableName("");
			}

			// Contact history and communication history are chosen or cleared together, following
			// the request's contact history flag.
			if (momaInputData.isIncludesContactHistory()) {
				// set the contact history related table definitions for the input data
				inputData.setContactHistoryTableDO(saslibraryDO.getTableWithPhysicalName(momaInputData
						.getContactHistoryTableName().toUpperCase()));
				inputDataConcise
						.setContactHistoryTableName(momaInputData.getContactHistoryTableName().toUpperCase());

				inputData.setCommunicationHistoryTableDO(saslibraryDO.getTableWithPhysicalName(momaInputData
						.getCommunicationHistoryTableName().toUpperCase()));
				inputDataConcise.setCommunicationHistoryTableName(momaInputData
								.getCommunicationHistoryTableName().toUpperCase());

			} else {

				inputData.setContactHistoryTableDO(null);
				inputDataConcise.setContactHistoryTableName("");

				inputData.setCommunicationHistoryTableDO(null);
				inputDataConcise.setCommunicationHistoryTableName("");
			}
			// An attribute is kept only if some customer table column has the same physical name,
			// ignoring case. The concise list below keeps every selected name. For example,
			// attributes AGE and Zip against columns AGE and ZIP match both, while an attribute
			// with no column is dropped only from the column list.
			inputData.setCustomerAttributesColumnsDO(getCustomerAttributeColumns(
					optSummaryDO.getSelectedCustomerAttributes(), custTable));

			// add a concise representation of the table definitions to the input data
			//// set the customer attribute names
			inputDataConcise.setCustomerAttributeNames(getCustomerAttributeList(optSummaryDO
					.getSelectedCustomerAttributes()));

			//// now set the current input data selections for the persisted input data
			//// definition
			inputData.setCurrentInputDataSelections(inputDataConcise);

			// Prioritization, priority column, rank measure and subject are applied on both create
			// and refresh, after the table selections.
			inputData.setUsesPrioritization(momaInputData.isPriorityOptimization());

			inputDataConcise.setUsesPrioritization(momaInputData.isPriorityOptimization());
			inputData.setCommunicationPriorityColumnName(momaInputData
					.getCommunicationPriorityColumnName());
			inputData.setCustomerRankMeasureName(momaInputData.getCustomerRankMeasureName());
			inputData.setSubjectName(campaignGroupDO.getSubject());
			inputData.setSubjectId(campaignGroupDO.getSubjectId());

			// The create path hands over the definition. The stored status is then read back by
			// id, because upload success is judged from the persisted record, not from the
			// returned object.
			if (!refresh) {
				/*
				 * after assembling the input data definition, make a call to the input data
				 * service to create, save, and upload the input data
				 */
				inputData = this.inputDataService.createAndUploadInputData(inputData,
						moLockKey);

				// if the input data did not upload successfully, populate the problem report
				InputData inputData2 = this.inputDataService.getInputData(inputData.getId());

				// When the upload failed, an attached problem report is used if there is one.
				// Otherwise the messages of the first validation are used. Either way createFailed
				// is set and the finally block deletes the input data.
				if (!inputData2.getStatus().isDataUploaded()) {
					validateInputDataResult = inputData.getValidateInputDataResult();
					if (validateInputDataResult.getProblemReport() != null) {
						List<Problem> problems = validateInputDataResult.getProblemReport().getProblemList();
						log.error(WebAppContext.getContextService().getCurrentUserName() + " failed to upload input data: " + inputData.getName() + " with datastore id: " + Integer.toString(inputData.getId()) + " with the following issues:");

						for (Problem p : problems) {
							// Only problems whose message type equals 2 are forwarded to the
							// caller as user exceptions. Every problem, forwarded or not, is
							// logged as a warning.
							if (p.getMessageType() == 2) {
								MAProblem maProblem = new MAProblem("userException", p.getMessage());
								log.warn(WebAppContext.getContextService().getCurrentUserName() + " " + p.getMessage());

								ProblemReport.addProblem(maProblem, problemReport);
							}
							log.warn(WebAppContext.getContextService().getCurrentUserName() + " " + p.getMessage());

						}
						createFailed = true;
					} else {
						// Only the first validation is examined. Its messages are forwarded only
						// when its status says the upload failed, and only then is the create
						// marked as failed.
						List<InputDataValidation> validations = validateInputDataResult.getValidations();
						if (validations != null && validations.size() > 0) {
							InputDataValidation inputDataValidation = validations.get(0);
							if (inputDataValidation.getStatus().isDataUploadFailed()) {
								// add all messages
								for (String message : inputDataValidation.getMessages()) {
									MAProblem maProblem = new MAProblem(
											"userException",
											message);
									log.warn(WebAppContext.getContextService().getCurrentUserName() + " " + message);
									ProblemReport.addProblem(maProblem, problemReport);
								}
								createFailed = true;
							}
						}

					}
				}
			} else {

				/*
				 * after assembling the input data definition, make a call to the input data
				 * service to refresh, save, and upload the input data
				 */
				validateInputDataResult = this.inputDataService.saveAndUploadInputData(inputData, moLockKey);
				// Locking failures are checked first and are the only problems reported in that
				// case. Upload problems are examined only when every item was locked.
				if (validateInputDataResult.getLockForUploadResult() != LockForUploadResult.ALL_ITEMS_SUCCESSFULLY_LOCKED) {
					processLockingProblems(validateInputDataResult, problemReport);
				}

				// if the input data did not upload successfully, populate the problem report
				else if (validateInputDataResult.getProblemReport() != null) {
					List<Problem> problems = validateInputDataResult.getProblemReport().getProblemList();
					log.error(WebAppContext.getContextService().getCurrentUserName() + " failed to save and upload input data: " + inputData.getName() + " with datastore id: " + Integer.toString(inputData.getId()) + " with the following issues:");

					for (Problem p : problems) {
						// As on the create path, only message type 2 problems reach the caller and
						// all of them are logged.
						if (p.getMessageType() == 2) {
							MAProblem maProblem = new MAProblem("userException", p.getMessage());
							log.warn(WebAppContext.getContextService().getCurrentUserName() + p.getMessage());
							ProblemReport.addProblem(maProblem, problemReport);
						}
						log.warn(WebAppContext.getContextService().getCurrentUserName() + p.getMessage());
					}
				} else {
					// With no problem report, the first validation's messages are forwarded when
					// its status says the upload failed.
					List<InputDataValidation> validations = validateInputDataResult.getValidations();
					if (validations != null && validations.size() > 0) {
						InputDataValidation inputDataValidation = validations.get(0);
						if (inputDataValidation.getStatus().isDataUploadFailed()) {
							// add all messages
							for (String message : inputDataValidation.getMessages()) {
								MAProblem maProblem = new MAProblem("userException", message);
								log.warn(WebAppContext.getContextService().getCurrentUserName() + " " + message);
								ProblemReport.addProblem(maProblem, problemReport);
							}
						}
					}
				}

			}

		} catch (RemoteException e) {
			log.error(WebAppContext.getContextService().getCurrentUserName()
							+ "Failure retrieving business context information while creating MOMA Input Data",
					e);
			MAProblem maProblem = new MAProblem("userException",
					ErrorCode.MAMO_FAILED_INPUTDATA_CREATE_OR_REFRESH, campaignGroupDO.getId(),
					campaignGroupDO.getName());
			ProblemReport.addProblem(maProblem, problemReport);
			return problemReport;
		} catch (Exception moe) {
			log.error(WebAppContext.getContextService().getCurrentUserName()
							+ "Failure creating or refreshing MOMA Input Data. Exception: "
							+ moe.getLocalizedMessage(), moe);

			MAProblem maProblem = new MAProblem("userException",
					ErrorCode.MAMO_FAILED_INPUTDATA_CREATE_OR_REFRESH, campaignGroupDO.getId(),
					campaignGroupDO.getName());
			ProblemReport.addProblem(maProblem, problemReport);
			return problemReport;
				} finally {

			// close the input data and delete it if the create failed
			if (inputData != null) {
				this.inputDataService.closeInputData(inputData.getId(), moLockKey, rmbAction);
				if (createFailed) {
					int[] inputDataIds = new int[] { inputData.getId() };
					this.inputDataService.deleteInputData(inputDataIds, moLockKey);
				}
			}
				// Non-null only when an exception was thrown before the connection was closed
				// before the hand-off.
				if (workspaceConnection != null) {
					workspaceConnectionFactory.close(workspaceConnection);
				}
		}
			return problemReport;
		}

	/**
	 * Given a validate result with locking issues, extract the problems
	 * and add them to the given problem report.
	 * 
	 * @throws MOException
	 */
	private void processLockingProblems(ValidateInputDataResult validateInputDataResult, ProblemReport problemReport)
			throws MOException
	{

		// The locking helper turns the lock result into a report, which is cast to ProblemReport
		// here. Its problems are then appended one by one to the caller's report, keeping their
		// order.
		ProblemReport lockingProblemReport = (ProblemReport)WebAppContext.getLockingHelper().processLockingProblems(validateInputDataResult.getLockingResult());
		List<MAProblem> lockingProblemList = lockingProblemReport.getProblemList();
		for (int i = 0; i < lockingProblemList.size(); i++) {
			ProblemReport.addProblem(lockingProblemList.get(i), problemReport);
		}
	}

	/**
	 * Synchronized on this service instance, the same monitor as getOptimizationGroupLock, so only
	 * one library creation runs at a time per instance. The deployment directory is created before
	 * the metadata library, and it stays in place if the library already exists.
	 */
	private synchronized SASLibraryDO createMOMAInputDataLibrary(WorkspaceConnection workspaceConnection,
			String libraryName, String libraryDescription)
			throws MOException {
		SASLibraryDO libraryDO = null;
		try {
			String rootFolderName = this.configuration.getCampaignManagementInputDataRootFolder();
			String rootDirectoryPath = this.configuration.getCampaignManagementInputDataRootDirectory();
			String subFolderName = this.configuration.getCampaignManagementInputDataSubFolderBaseName();
			// The sub folder name gets a timestamp in the pattern yyyy_MM_dd_HH_mm_ss. Each
			// creation therefore gets a new folder and directory name.
			String subFolderNameWithTimestamp = DateTimeUtil.appendTimestamp(subFolderName, "yyyy_MM_dd_HH_mm_ss");

			// create the library deployment directory (repository sub folder)
			this.momaStoredProcess.createLibraryDeploymentDirectory(workspaceConnection, rootDirectoryPath,
					subFolderNameWithTimestamp);

			// The separator follows the server type in the configuration. For example, root
			// "/data/mo" and sub folder "cg_x" give "/data/mo/cg_x" on Unix, and the same parts
			// joined with a backslash otherwise.
			String deploymentDirectoryPath = this.configuration.isUnix() ? rootDirectoryPath + "/" + subFolderNameWithTimestamp
					: rootDirectoryPath + "\\" + subFolderNameWithTimestamp;

			// create the library if doesn't already exist
			libraryDO = this.metadataServer.createLibrary(libraryName, libraryDescription,
					rootFolderName, subFolderNameWithTimestamp,
					deploymentDirectoryPath);

		} catch (ObjectAlreadyExistsException e) {
			// the library already exists; null is returned
		}
		return libraryDO;
	}

	/**
	 * Obtain the names of the given customer attributes.
	 */
	private ArrayList<String> getCustomerAttributeList(List<VarRefDO> customerAttributes) {
		// Names keep the input order, duplicates included. A null list gives an empty list, which
		// lets createMOMAInputData pass the selections straight through.
		ArrayList<String> customerAttributesList = new ArrayList<String>();
		if (customerAttributes != null) {
			for (VarRefDO columnVarRef : customerAttributes) {
				String name = columnVarRef.getVarName();
				customerAttributesList.add(name);
			}
		}
		return customerAttributesList;
	}

	/**
	 * Obtain the columns of the customer table whose physical names match the
	 * given customer attributes (ignoring case).
	 */
	private ArrayList<ColumnDO> getCustomerAttributeColumns(List<VarRefDO> customerAttributes, TableDO customerTableDO) {
		// Each attribute takes at most the first column that matches it, because of the break. A
		// null table or null list gives an empty result. The cost is attributes times columns,
		// since the column list is scanned from the start for each attribute.
		ArrayList<ColumnDO> customerAttributeColumns = new ArrayList<ColumnDO>();
		if ((customerTableDO != null) && (customerAttributes != null)) {
			for (VarRefDO columnVarRef : customerAttributes) {
				String columnName = columnVarRef.getVarName();
				List<ColumnDO> customerColumns = customerTableDO.getColumns();
				for (int i = 0; i < customerColumns.size(); i++) {
					ColumnDO columnDO = customerColumns.get(i);
					if (columnName.equalsIgnoreCase(columnDO.getPhysicalName())) {
						customerAttributeColumns.add(columnDO);
						break;
					}
				}
			}
		}
		return customerAttributeColumns;
	}

	/**
	 * Obtain the MOMA task associated with a given MO input data id
	 * 
	 * @param inputDataId
	 *            the MO input data id associated with the MOMA task
	 * 
	 * @return the MOMA task associated with the given MO input data id
	 * @throws MOException
	 */
	@Override
	public MOMATask getMOMATask(int inputDataId) throws MOException {
		MOMATask momaTask = null;
		WorkspaceConnection workspaceConnection = null;
		try {
			workspaceConnection = this.workspaceConnectionFactory.getPooledWorkspaceConnection();
			Connection sqlConnection = workspaceConnection.getSQLConnection();

			momaTask = this.dbQueryManager.getMOMATask(sqlConnection, inputDataId);
		} finally {
			this.workspaceConnectionFactory.close(workspaceConnection);
		}
		return momaTask;
	}

	/**
	 * Cancels a pending create or refresh only when it has not started in MO yet, and returns
	 * whether it did. tryLock does not wait: if another thread holds the group's read or write
	 * lock, the method logs and returns false.
	 */
	@Override
	public boolean cancelOptimizationGroupProcess(String campaignGroupId) throws MOException {
		log.debug(WebAppContext.getContextService().getCurrentUserName() + " about to cancel optimization group process associated with optimization group id " + campaignGroupId);
		boolean canceled = false;
		WorkspaceConnection workspaceConnection = null;
		String optimizationGroupName = "";

		// obtain a write lock for the optimization group
		Lock lock = getOptimizationGroupLock(campaignGroupId).writeLock();

		// try to obtain the lock.
		if (lock.tryLock()) {
			try {
				workspaceConnection = this.workspaceConnectionFactory.getPooledWorkspaceConnection();
				Connection sqlConnection = workspaceConnection.getSQLConnection();
				// obtain the optimization group name and the datastore input data id
				optimizationGroupName = this.marketingAutomationServiceUtil.getOptimizationGroupName(campaignGroupId);
				log.debug(WebAppContext.getContextService().getCurrentUserName() + " obtained a write lock and starting the cancelation of the pending process for optimization group " + optimizationGroupName);
				int inputDataId = this.dbQueryManager.getInputDataIdUsingOptimizationGroupId(sqlConnection, campaignGroupId);



				InputDataTimestampsInfo inputDataTimestampsInfo = this.dbQueryManager.getInputDataTimestamps(sqlConnection, inputDataId);
				InputDataStatus inputDataStatus = inputDataTimestampsInfo.getInputDataStatus();
				String momaErrorMessageKey = "";
				InputDataStatus newInputDataStatus = null;
				boolean cancel = false;
				// The decision works like this. Upload submitted and create not in progress
				// becomes DATA_UPLOAD_FAILED with the create-canceled key. Uploading and refresh
				// not in progress becomes REFRESH_FAILED with the refresh-canceled key. Every
				// other combination leaves cancel false and changes nothing.
				if (inputDataStatus.isDataUploadSubmitted()) {
					if (!inputDataTimestampsInfo.isCreateInProgress()) {
						cancel = true;
						newInputDataStatus = InputDataStatus.DATA_UPLOAD_FAILED;
						momaErrorMessageKey = "moma.create.optimization.group.process.canceled.txt";


					} else {
						// don't cancel do nothing. pending process already started
						log.debug(WebAppContext.getContextService().getCurrentUserName() + " cannot cancel pending process for optimization group " + optimizationGroupName + " because the create input data process has already started in MO and cannot be rolled back");
					}
				} else {
					if (inputDataStatus.isDataUploading()) {
						if (!inputDataTimestampsInfo.isRefreshInProgress()) {
							cancel = true;
							newInputDataStatus = InputDataStatus.REFRESH_FAILED;
							momaErrorMessageKey = "moma.refresh.optimization.group.process.canceled.txt";
						} else {
							// don't cancel. do nothing. Pending process already started
							log.debug(WebAppContext.getContextService().getCurrentUserName() + " cannot cancel pending process for optimization group " + optimizationGroupName + " because the refresh input data process has already started in MO and cannot be rolled back");
					}
				}
				}

				// The status is changed first, then the error message is stored against the
				// campaign library, and the event is published last. Listeners therefore see data
				// that is already marked failed. canceled becomes true before publishing, so a
				// publish failure still returns true.
				if (cancel) {
					this.momaStoredProcess.editInputDataStatus(workspaceConnection, inputDataId, newInputDataStatus);

					String campaignLibraryMetadataId = this.dbQueryManager.getInputDataCampaignLibraryMetadataIdUsingInputDataId(sqlConnection, inputDataId);
					this.momaStoredProcess.setMOMAErrorMessage(workspaceConnection, campaignLibraryMetadataId, momaErrorMessageKey);
					canceled = true;
					log.debug(WebAppContext.getContextService().getCurrentUserName() + " canceled the optimization group process for optimization group " + optimizationGroupName);

					// now that the input data has been marked as failed, publish an event
					// on the MO topic so that listeners learn about the cancellation
					publishInputDataStatusChange(sqlConnection, inputDataId, newInputDataStatus, momaErrorMessageKey);

				}
			} catch (MOException e) {
				log.error(WebAppContext.getContextService().getCurrentUserName() + " the following exception occurred while canceling the pending process for optimization group " + optimizationGroupName + " : " + e.getMessage());

			} finally {
				// The lock is released before the connection is closed, and on every path that
				// acquired it, so a failing step cannot leave the group locked.
				lock.unlock();
				this.workspaceConnectionFactory.close(workspaceConnection);
				workspaceConnection = null;
			}
		} else {
			// could not get a lock do nothing
			log.debug(WebAppContext.getContextService().getCurrentUserName() + " could not cancel the optimization group process associated with optimization group id " + campaignGroupId + " because a write lock could not be obtained for that optimization group");

		}
		return canceled;
	}

	/**
	 * Reads the business context of the input data and publishes one event about the cancellation.
	 * A status for which isDataUploadFailed is true produces the create event; any other status
	 * produces the refresh event. Both carry the same fields, including the name of the user who
	 * canceled.
	 */
	private void publishInputDataStatusChange(Connection sqlConnection, int inputDataId,
			InputDataStatus newInputDataStatus, String momaErrorMessageKey) throws MOException {
		String businessContext = this.dbQueryManager.getInputDataBusinessContext(sqlConnection, inputDataId);
		IMOEventVO event = null;
		if (newInputDataStatus.isDataUploadFailed()) {
			event = new CanceledCreateOptimizationGroupEvent();
			((CanceledCreateOptimizationGroupEvent) event).setInputDataId(inputDataId);
			((CanceledCreateOptimizationGroupEvent) event).setInputDataStatus(newInputDataStatus);
			((CanceledCreateOptimizationGroupEvent) event).setMomaErrorMessageKey(momaErrorMessageKey);
			((CanceledCreateOptimizationGroupEvent) event).setBusinessContext(businessContext);
			((CanceledCreateOptimizationGroupEvent) event).setNameOfUserThatCanceled(
							WebAppContext.getContextService().getCurrentUserName());
		} else {
			event = new CanceledRefreshOptimizationGroupEvent();
			((CanceledRefreshOptimizationGroupEvent) event).setInputDataId(inputDataId);
			((CanceledRefreshOptimizationGroupEvent) event).setInputDataStatus(newInputDataStatus);
			((CanceledRefreshOptimizationGroupEvent) event).setMomaErrorMessageKey(momaErrorMessageKey);
			((CanceledRefreshOptimizationGroupEvent) event).setBusinessContext(businessContext);
			((CanceledRefreshOptimizationGroupEvent) event).setNameOfUserThatCanceled(
							WebAppContext.getContextService().getCurrentUserName());
		}

		this.clientEventsTopicSender.publishEvent(event);

	}

	/**
	 * Retrieve the read write lock associated with a given optimization group id. If
	 * the lock does not already exist in the hashmap it is added to the hashmap
	 * 
	 * @param campaignGroupId
	 *            the id of the campaign group
	 * @return the read write lock associated with the specified campaign group
	 *         id.
	 */
	@Override
	public synchronized ReadWriteLock getOptimizationGroupLock(String campaignGroupId) {
		ReadWriteLock lock = this.momaTaskLocks.get(campaignGroupId);
		if (lock == null) {
			lock = new ReentrantReadWriteLock();
			this.momaTaskLocks.put(campaignGroupId, lock);
		}
		return lock;
	}

	/**
	 * Compares business contexts by name, ignoring case.
	 * 
	 * @see Comparator
	 */
	class BusinessContextComparator implements Comparator<BusinessContextConciseInfoDO> {

		/**
		 * Compares names with compareToIgnoreCase. For example, "acme" sorts before "Beta", and
		 * "ACME" and "acme" compare equal.
		 */
		@Override
		public int compare(BusinessContextConciseInfoDO businessContext1,
				BusinessContextConciseInfoDO businessContext2) {

			// compare the name
			return businessContext1.getName().compareToIgnoreCase(businessContext2.getName());

		}
	}

	/**
	 * Create a new library for use in creating input data
	 * @param cgName
	 *            the name (shortname) of the campaign group (used to construct the name
	 *            of the library)
	 * @param cgDescription
	 *            a description for the campaign group (used as the description
	 *            of the library)
	 * @param locale
	 * @return the library that was created. If the library already exists, null
	 *         is returned
	 * @throws MOException
	 */
	@Override
	public SASLibraryDO createMOMAInputDataLibrary(String cgName,
			String cgDescription, Locale locale)
			throws MOException {
		WorkspaceConnection workspaceConnection = null;
		LocaleHolder.set(locale);
		try {
			workspaceConnection = this.workspaceConnectionFactory.getInputDataWorkspaceConnection();
			return this.createMOMAInputDataLibrary(
					workspaceConnection,
					marketingAutomationServiceUtil
							.removeInvalidCharactersFromCampaignGroupName(cgName),
					cgDescription);
		} finally {
			workspaceConnectionFactory.close(workspaceConnection);
		}
	}

	/**
	 * Builds an unsaved InputData with a generated id. One library fills the campaign, customer
	 * and history slots, the folder is empty and write authorization is set. Remote and service
	 * failures are rethrown as MOException with only the message kept.
	 */
	private InputData createNewMOMAInputData(String campaignLibraryMetadataId)
			throws MOException {
		InputData inputData = new InputData();
		WorkspaceConnection workspaceConnection = null;
		try {
			UserContextInterface userContext = WebAppContext.getContextService().getUserContext();
			workspaceConnection = workspaceConnectionFactory.getPooledWorkspaceConnection();
			boolean fullyPopulated = true;
			SASLibraryDO campaignSasLibrary = this.metadataServer
					.getSASLibraryWithId(campaignLibraryMetadataId, fullyPopulated);

			// The id comes from the database generator, so the caller can build a unique name from
			// it before anything is saved.
			int id = this.databaseIdGeneratorStoredProcess.generateInputDataId(workspaceConnection);

			inputData.setId(id);
			inputData.setCampaignLibraryMetadataId(campaignLibraryMetadataId);
			inputData.setCampaignLibraryDO(campaignSasLibrary);
			inputData.setCustomerLibraryMetadataId(campaignLibraryMetadataId);
			inputData.setCustomerLibraryDO(campaignSasLibrary);
			inputData.setHistoryLibraryMetadataId(campaignLibraryMetadataId);
			inputData.setHistoryLibraryDO(campaignSasLibrary);

			InputDataSummaryDocument inputDataSummaryDocument = new InputDataSummaryDocument("");
			inputData.setInputDataSummaryDocument(inputDataSummaryDocument);

			// a new input data starts with an empty folder
			Folder folder = new Folder();
			folder.setOmrFullPathName("");
			folder.setContentFullPathName("");
			folder.setBcRelativePathName("");
			inputData.setPublicObjectFolder(folder);

			inputData.setAuthorizationLevel(AuthorizationLevel.AUTHORIZATION_WRITE);

			Collection<PermissionSet> userPermissionSetList = new ArrayList<PermissionSet>();
			// The current user gets read and write metadata permissions. The same single-entry
			// list is used as both explicit and bulk permissions, and the dirty flag marks them
			// for saving.
			PermissionSet userPermissionSet = new PermissionSet(
					this.metadataServer.getPerson(userContext).getName(),
					this.metadataServer.getPerson(userContext).getDisplayName(), false);
			userPermissionSet.addPermissions(new Permission.Type[] { Permission.Type.ReadMetadata,
					Permission.Type.WriteMetadata });
			userPermissionSetList.add(userPermissionSet);
			inputData.getPermissions().setExplicitPermissions(userPermissionSetList);
			inputData.getPermissions().setBulkPermissions(userPermissionSetList);
			inputData.getPermissions().setDirty(true);
		} catch (RemoteException e) {
			throw new MOException(e.getMessage());
		} catch (ServiceException e) {
			throw new MOException(e.getMessage());
		} finally {
			workspaceConnectionFactory.close(workspaceConnection);
		}
		return inputData;

	}

	/**
	 * Summarizes the scenarios of a campaign group's input data. When no input data exists (id
	 * -1), a VO with its default field values is returned. The pooled connection is released in
	 * the finally block.
	 */
	@Override
	public Object getOptimizationScenariosVOwithCampaignGroupId(String cgId, Locale locale)
					throws MOException {
		OptimizationScenariosVO optScenariosVO = new OptimizationScenariosVO();
		WorkspaceConnection workspaceConnection = null;
		try {
			log.debug(WebAppContext.getContextService().getCurrentUserName()									+ " getting MA ScenarioVOs associated with Campaign Group Id: "										+ cgId);
			LocaleHolder.set(locale);
			workspaceConnection = this.workspaceConnectionFactory.getPooledWorkspaceConnection();
			Connection sqlConnection = workspaceConnection.getSQLConnection();
			int inputDataId = this.dbQueryManager.getInputDataIdUsingOptimizationGroupId(sqlConnection, cgId);
			if (inputDataId != -1) {
				InputDataConcise inputDataConcise = this.dbQueryManager.getInputDataConcise(sqlConnection, inputDataId);

				// usageCount comes from the input data's scenario count. optimizationDataExists is
				// true only when the stored status says the data was uploaded.
				optScenariosVO.usageCount = inputDataConcise.getTotalCountAllAssociatedScenarios();
				if (inputDataConcise.getStatus().isDataUploaded()) {
					optScenariosVO.optimizationDataExists = true;
				} else {
					optScenariosVO.optimizationDataExists = false;
				}

				PreferredScenarioAssignment preferredScenarioAssignment = this.dbQueryManager.getPreferredScenarioAssignment(sqlConnection, inputDataId);
				if (preferredScenarioAssignment != null) {
					optScenariosVO.assignedPreferredScenarioName = preferredScenarioAssignment.getScenarioName();
				}
				else {
					optScenariosVO.assignedPreferredScenarioName = null;
				}
				List<ScenarioConcise> scenarios = this.dbQueryManager.getScenarioConciseList(sqlConnection, inputDataId);
				ArrayList<ScenarioVO> scenarioList = new ArrayList<ScenarioVO>();
				for (ScenarioConcise scenarioConcise : scenarios) {
					ScenarioVO scenarioVO = new ScenarioVO();
					scenarioVO.id = scenarioConcise.getId();
					scenarioVO.name = scenarioConcise.getName();
					scenarioVO.description = scenarioConcise.getDescription();
					// The status checks run in a fixed order: failed, infeasible, optimized
					// (changed to promoted when the promote status says so), unoptimized,
					// canceled, submitted. The first match wins. A status matching none of them
					// leaves scenarioStatus at the VO's default.
					ScenarioStatus scenarioStatus = scenarioConcise.getStatus();
					if (scenarioStatus.isFailed()) {
						scenarioVO.scenarioStatus = "failed";
					} else {
						if (scenarioStatus.isInfeasible()) {
							scenarioVO.scenarioStatus = "infeasible";
						} else {
							if (scenarioStatus.isOptimized()) {
								scenarioVO.scenarioStatus = "optimized";
								if (scenarioConcise.getPromoteStatus().isPromoted()) {
									scenarioVO.scenarioStatus = "promoted";
								}
							} else {
								if (scenarioStatus.isUnoptimized()) {
									scenarioVO.scenarioStatus = "unoptimized";
								} else {
									if (scenarioStatus.isCanceled()) {
										scenarioVO.scenarioStatus = "canceled";
									} else {
										if (scenarioStatus.isSubmitted()) {
											scenarioVO.scenarioStatus = "submitted";
										}
									}
								}
							}
						}
					}
					scenarioVO.dateModified = scenarioConcise.getDateUpdated();
					scenarioVO.whoModified = scenarioConcise.getModifiedByUser();
					scenarioVO.preferred = scenarioConcise.getPreferredScenario();
					scenarioVO.owner = scenarioConcise.getOwner();
					scenarioList.add(scenarioVO);
				}
				optScenariosVO.scenarios = scenarioList;
				log.debug(WebAppContext.getContextService().getCurrentUserName()												+ "MA ScenarioVOs returned with Campaign Group Id: "														+ cgId + " : " + scenarioList.size());
			}
		} finally {
			workspaceConnectionFactory.close(workspaceConnection);
		}
		log.debug(WebAppContext.getContextService().getCurrentUserName() + " finished getting MA ScenarioVOs associated with Campaign Group Id: "						+ cgId);
		return optScenariosVO;
	}

	@Override
	public Object getAssignedPreferredScenario (String cgId) throws MOException {
		ScenarioVO scenarioVO = null;
		WorkspaceConnection workspaceConnection = null;
		try {
			log.debug(WebAppContext.getContextService().getCurrentUserName()											+ " getting Assigned Preferred Scenario associated with Campaign Group Id: "												+ cgId);
			workspaceConnection = this.workspaceConnectionFactory.getPooledWorkspaceConnection();
			Connection sqlConnection = workspaceConnection.getSQLConnection();
			int inputDataId = this.dbQueryManager.getInputDataIdUsingOptimizationGroupId(sqlConnection,														cgId);
			PreferredScenarioAssignment preferredScenarioAssignment = this.dbQueryManager.getPreferredScenarioAssignment(sqlConnection, inputDataId);
			if (preferredScenarioAssignment != null) {
				scenarioVO = new ScenarioVO();
				scenarioVO.id = preferredScenarioAssignment.getScenarioId();
				scenarioVO.name = preferredScenarioAssignment.getScenarioName();
				scenarioVO.owner = preferredScenarioAssignment.getOwner();
			}
		}
		finally {
			workspaceConnectionFactory.close(workspaceConnection);
		}
		log.debug(WebAppContext.getContextService().getCurrentUserName() + " finished getting MA ScenarioVOs associated with Campaign Group Id: "													+ cgId);
		return scenarioVO;
	}


	@Override
	public void deleteMOMAInputData(String cgId, String moLockKey) throws MOException {
		WorkspaceConnection workspaceConnection = null;
		try {
			log.debug(WebAppContext.getContextService().getCurrentUserName()	+ " deleting MOMA Input Data associated with Campaign Group Id: "												+ cgId);
			workspaceConnection = this.workspaceConnectionFactory.getPooledWorkspaceConnection();
			Connection sqlConnection = workspaceConnection.getSQLConnection();
			// The connection is needed only to find the id. A group without input data (id -1) is
			// a no-op, and the delete itself goes through the input data service with the caller's
			// lock key.
			int inputDataId = this.dbQueryManager.getInputDataIdUsingOptimizationGroupId(sqlConnection, cgId);
			if (inputDataId != -1) {
				int inputDataIds[] = { inputDataId };
				this.inputDataService.deleteInputData(inputDataIds, moLockKey);
			}
		}finally {
			workspaceConnectionFactory.close(workspaceConnection);
		}
		log.debug(WebAppContext.getContextService().getCurrentUserName()							+ " finished deleting MOMA Input Data associated with Campaign Group Id: "											+ cgId);				
	}
	
	
	/**
	 * Optimizes and promotes the preferred scenario of an optimization group through the batch job
	 * service. A missing write permission or an MOException is returned as a result carrying the
	 * problems. Any other exception is wrapped and thrown.
	 */
	@Override
	public MOMAOptimizeResult optimize(Object sid, String optimizationGroupId, String optimizationGroupName,
			boolean scheduled, String moLockKey) throws MOException {

		MOMAOptimizeResult result = null;
		ProblemReport pr = new ProblemReport();

		try {
			// create the request and send it to Batch Jobs Services
			Request request = createOptimizeRequest(optimizationGroupId, optimizationGroupName,
					scheduled);

			// check to see if the user has permission to write to the object
			if (!this.metadataServer.isUserAuthorizedForWriteScenario(WebAppContext
					.getContextService().getUser().getMetadataId(), Integer.valueOf(request
					.getIdentifier()))) {
				pr.addProblem(new MAProblem("appException",
						ErrorCode.MAMO_NO_PERMISSION_TO_SCENARIO, optimizationGroupId,
						optimizationGroupName));
				return new MOMAOptimizeResult(pr);
			}

			OptimizeResult optimizeResult = (OptimizeResult) WebAppContext.getBatchJobService()
					.execute(request);

			// The batch job's result is assumed to be an OptimizeResult, and processResult turns
			// it into a MOMAOptimizeResult.
			result = processResult(optimizationGroupId, optimizationGroupName, optimizeResult);

		} catch (MOException e) {
			pr.addProblem(new MAProblem("appException", e.getMessage()));
			return new MOMAOptimizeResult(pr);
		} catch (Exception e) {
			throw new MOException(e);
		}
		return result;

	}

	/**
	 * Copies every problem of the optimize result as a non-MA problem, then adds one MA problem
	 * for the outcome. An optimized result gets the promoted data set name, qualified with the
	 * libref of the configured promote library. Any other status gets a result with problems only.
	 */
	private MOMAOptimizeResult processResult(String optimizationGroupId, String optimizationGroupName,
			OptimizeResult optimizeResult) throws MOException {

		MOMAOptimizeResult momaOptimizeResult = null;
		ProblemReport pr = new ProblemReport();

		PromotedSolutionResult promotedSolutionResult = optimizeResult.getPromotedSolutionResult();
		// copy all problems of the OptimizeResult into the MOMAOptimizeResult's ProblemReport
		if (optimizeResult.hasProblemReport() && optimizeResult.getProblemReport().containsProblems()) {
			for (Problem problem : optimizeResult.getProblemReport().getProblemList()) {
				problem.getMessage();
				pr.addProblem(new MAProblem("nonMAException", problem.getMessage()));
			}
		}

		// check for scenario optimization failure
		if (optimizeResult.getStatus().isOptimized()) {
			// log if the promote was not succesful
			if (!promotedSolutionResult.isPromoteSuccessful()) {
				log.debug(WebAppContext.getContextService().getCurrentUserName()						+ " lights out promote failed for optimization group " + optimizationGroupName
							+ " sending notification to MA");

				pr.addProblem(new MAProblem("appException",
						ErrorCode.MAMO_PROMOTE_FAILED, optimizationGroupId, optimizationGroupName));
			}

			SASLibraryDO promoteSolutionLibraryDO = WebAppContext.getConfigurationService()
					.getPromoteSolutionLibrary();
			// For example, libref "MOPROMO" and data set "Spring_Offers" give
			// "MOPROMO.Spring_Offers".
			String solutionDataSetNameWithLibref = promoteSolutionLibraryDO.getLibref() + "."
					+ promotedSolutionResult.getPromotedSolutionDataSetName();

			momaOptimizeResult = new MOMAOptimizeResult(pr, solutionDataSetNameWithLibref,
					promotedSolutionResult.getNumberCommunications());
		} else {
			// log error if the scenario is infeasible
			if (optimizeResult.getStatus().isInfeasible()) {
				// Infeasible gets its own error code. Unoptimized, submitted, failed and canceled
				// all share MAMO_OPTIMIZATION_FAILED.
				pr.addProblem(new MAProblem("appException",
						ErrorCode.MAMO_OPTIMIZATION_INFEASIBLE, optimizationGroupId,
						optimizationGroupName));
			} else {
				// The optimization is either unoptimized, submitted, failed, or
				// canceled.
				pr.addProblem(new MAProblem("appException",
						ErrorCode.MAMO_OPTIMIZATION_FAILED, optimizationGroupId, optimizationGroupName));
			}
			momaOptimizeResult = new MOMAOptimizeResult(pr);
		}
		return momaOptimizeResult;
	}

	/**
	 * Builds an OPTIMIZE_PROMOTE request for the group's preferred scenario, marked as MOMA and
	 * carrying the thread's locale. A group without a preferred scenario assignment fails here
	 * with an unchecked exception, which optimize wraps in an MOException.
	 */
	private Request createOptimizeRequest(String optimizationGroupId, String optimizationGroupName,
		boolean scheduled) throws MOException {

		WorkspaceConnection workspaceConnection = null;
		Request request = null;
		try {
			workspaceConnection = this.workspaceConnectionFactory.getPooledWorkspaceConnection();
			// find scenario info for preferred scenario
			PreferredScenarioAssignment preferredScenarioAssignment = this.dbQueryManager
					.getPreferredScenarioAssignmentUsingOptimizationGroupId(workspaceConnection.getSQLConnection(), optimizationGroupId);
			String solutionDataSetName = getSolutionDataSetName(optimizationGroupName);
			String solutionDataSetDescription = "";
			int scenarioId = preferredScenarioAssignment.getScenarioId();

			request = new Request();
			request.setType(ScheduleRequestType.OPTIMIZE_PROMOTE);
			request.setIdentifier(Integer.toString(scenarioId));
			request.setLocale(LocaleHolder.get());
			request.setSolutionDataSetName(solutionDataSetName);
			request.setSolutionDataSetDescription("");
			request.setMoma(true);
			request.setScheduled(scheduled);

			log.debug("createOptimizeRequest: scenario " + preferredScenarioAssignment.getScenarioName() + " scheduled == " + request.isScheduled() + "   MOMA == " + request.isMoma());

		} finally {
			workspaceConnectionFactory.close(workspaceConnection);
		}

		return request;

	}

	/**
	 * Cleans the group name, trims it and replaces each space with an underscore. For example, "
	 * Spring Offers " becomes "Spring_Offers" when cleaning leaves its characters in place. Other
	 * whitespace, such as tabs, is kept.
	 */
	private String getSolutionDataSetName(String optimizationGroupName) {
		// remove invalid characters, then trim and join all words with underscores
		String shortOptimizationGroupName = this.marketingAutomationServiceUtil
				.removeInvalidCharactersFromCampaignGroupName(
						optimizationGroupName);
		return shortOptimizationGroupName.trim().replace(' ', '_');
	}


	/**
	 * Replaces both the bulk and the explicit permissions of the group's input data with the given
	 * list, marks them dirty and writes the public object through the metadata server. Remote
	 * failures are logged and rethrown as MOException.
	 */
	@Override
	public void syncInputDataPermissions (String cgId, List<PermissionSet> permissions) throws MOException {
		WorkspaceConnection workspaceConnection = null;
		try {
			log.debug(WebAppContext.getContextService().getCurrentUserName() + " syncing MOMA Input Data Permissions associated with Campaign Group Id: "												+ cgId);
			workspaceConnection = workspaceConnectionFactory.getPooledWorkspaceConnection();
			Connection sqlConnection = workspaceConnection.getSQLConnection();
			int inputDataId = this.dbQueryManager.getInputDataIdUsingOptimizationGroupId(sqlConnection, cgId);
			// The business context is added to the session only when the session has none. It is
			// taken from the input data's own record before that input data is read.
			if (WebAppContext.getContextService().getBusinessContextInformation() == null) {

				String businessContextId = dbQueryManager.getInputDataBusinessContextId(sqlConnection, inputDataId);
				BusinessContextInformation inputDataBusinessContext = this.metadataServer.getBusinessContextInfoForBusinessContextId(businessContextId);
				WebAppContext.getContextService().addBusinessContextInformationToSession(inputDataBusinessContext);
			}

			InputData inputData = this.inputDataService.getInputData(inputDataId, false);
			// update input data permissions to the given permissions
			PermissionsModel permissonsModel = inputData.getPermissions();
			permissonsModel.setBulkPermissions(permissions);
			permissonsModel.setExplicitPermissions(permissions);
			permissonsModel.setDirty(true);
			this.metadataServer.updateInputDataPublicObject(inputData);

		} catch (RemoteException e) {
			log.error(WebAppContext.getContextService().getCurrentUserName()										+ " failure syncing MOMA Input Data Permissions associated with Campaign Group Id: " + cgId);
			throw new MOException(e);
		} finally {
			workspaceConnectionFactory.close(workspaceConnection);
		}
		log.debug("" + WebAppContext.getContextService().getCurrentUserName()					+ " finished syncing MOMA Input Data Permissions associated with Campaign Group Id: " + cgId);

	}


	/**
	 * Collects migration data for a campaign group. It returns null when there are no saved
	 * parameters, no input data id (-1) or no stored input data, or when a RemoteException occurs,
	 * which is logged and not rethrown. Day counts stay -1 when their feature is off.
	 */
	@Override
	public Object getCampaignGroupMigrationData(String cgId) throws MOException {
		MOMAMigration momaMigration = null;
		int contactHistoryDays = -1;
		int horizonDays = -1;
		AgentTableDO agentTable = null;
		ColumnConciseDO agentColumn = null;
		LibraryConciseDO groupSpecificLibrary = null;
		Date inputGenerationDate = null;
		InputData inputData = null;
		WorkspaceConnection workspaceConnection = null;
		try {
			log.debug(WebAppContext.getContextService().getCurrentUserName() + " getting Migration data associated with Campaign Group Id: "
								+ cgId);
			workspaceConnection = this.workspaceConnectionFactory.getPooledWorkspaceConnection();
			Connection sqlConnection = workspaceConnection.getSQLConnection();
			MOMAInputDataParameters momaInputDataParameters = this.dbQueryManager.getMOMAInputDataParametersUsingOptimizationGroupId(sqlConnection, cgId);
			if (momaInputDataParameters != null) {
				int inputDataId = this.dbQueryManager.getInputDataIdUsingOptimizationGroupId(sqlConnection, cgId);
				if (inputDataId != -1) {
					if (WebAppContext.getContextService().getBusinessContextInformation() == null) {
						String businessContextId = this.dbQueryManager.getInputDataBusinessContextId(sqlConnection, inputDataId);
						BusinessContextInformation inputDataBusinessContext = this.metadataServer.getBusinessContextInfoForBusinessContextId(businessContextId);
						WebAppContext.getContextService().addBusinessContextInformationToSession(inputDataBusinessContext);
					}
					SASLibraryDO inputDataSASLibraryDO = this.metadataServer.getSASLibraryWithId(momaInputDataParameters.getInputDataLibraryMetadataId(), true);
					// The parameters' single library object is passed for all three library slots,
					// matching how createMOMAInputData set up the input data.
					inputData = this.dbQueryManager.getInputData(sqlConnection, inputDataId, inputDataSASLibraryDO, inputDataSASLibraryDO, inputDataSASLibraryDO);
					if (inputData != null) {
						if (momaInputDataParameters.isIncludeContactHistory()) {
							contactHistoryDays = momaInputDataParameters.getNumberDaysOfContactHistory();
						}
						if (momaInputDataParameters.isSpecifyOptimizationHorizon()) {
							horizonDays = momaInputDataParameters.getNumberDaysInOptimizationHorizon();
						}
						if (inputData.getRefreshCompleted() != null) {
							// The generation date is a new Date built from the refresh completion
							// time, or stays null if the data was never refreshed.
							inputGenerationDate = new Date(inputData.getRefreshCompleted().getTime());
						}
						// The agent table is looked up by its upper-cased name in the configured
						// agent library, and only its column names are copied. agentColumn is
						// filled whenever agents were included, even when the table itself was not
						// found.
						if (momaInputDataParameters.isincludeAgentTable()) {
							SASLibraryDO agentSASLibraryDO = this.metadataServer.getSASLibraryWithName(this.configuration.getCampaignManagementAgentLibraryName(), true);
							TableDO agentTableDO = agentSASLibraryDO.getTableWithPhysicalName(momaInputDataParameters.getAgentTableName().toUpperCase());
							List<ColumnConciseDO> availableColumns = new ArrayList<ColumnConciseDO>();
							if (agentTableDO != null) {
								for (ColumnDO column : agentTableDO.getColumns()) {
									ColumnConciseDO columnConciseDO = new ColumnConciseDO();
									columnConciseDO.setName(column.getName());
									availableColumns.add(columnConciseDO);
								}
								if (agentSASLibraryDO != null) {
									agentTable = new AgentTableDO(agentSASLibraryDO.getLibref(), agentTableDO.getPhysicalName(), agentTableDO.getName(), "", availableColumns);
								} else {
									log.warn(WebAppContext.getContextService().getCurrentUserName() + " "
											+ this.configuration.getCampaignManagementAgentLibraryName() + " is undefined.");
								}

							} else {
								log.warn(WebAppContext.getContextService().getCurrentUserName() + " agentTable for Campaign Group " + cgId + " is undefined. Ignoring Agent definition. ");
							}
							agentColumn = new ColumnConciseDO();
							agentColumn.setName(momaInputDataParameters.getAgentIdColumnName());

						}
						
						// The library is read again to build its concise form with the libname
						// statement the metadata server returns for it.
						SASLibraryDO inputDataLibrary = this.metadataServer.getSASLibraryWithId(momaInputDataParameters.getInputDataLibraryMetadataId(),	true);
						String libStatement = this.metadataServer.getLibnameStatementForLibraryMetadataId(inputDataLibrary.getMetadataId());
						groupSpecificLibrary = new LibraryConciseDO();
						groupSpecificLibrary.setName(inputDataLibrary.getPhysicalName());
						groupSpecificLibrary.setDescription(inputDataLibrary.getDescription());
						groupSpecificLibrary.setMetadataId(inputDataLibrary.getMetadataId());
						groupSpecificLibrary.setLibref(inputDataLibrary.getLibref());
						groupSpecificLibrary.setLibStatement(libStatement);

						List<String> selectedCustomerAttributes = momaInputDataParameters.getCustomerColumnNames();
						momaMigration = new MOMAMigration(contactHistoryDays, horizonDays, agentTable, agentColumn, groupSpecificLibrary,
								selectedCustomerAttributes, inputGenerationDate);

					}
				}
			}
		} catch (RemoteException e) {
			log.error(WebAppContext.getContextService().getCurrentUserName()
					+ "Failure retrieving business context information while migrating MOMA input data", e);
		} finally {
			workspaceConnectionFactory.close(workspaceConnection);
		}
		log.debug(WebAppContext.getContextService().getCurrentUserName()							+ " finished getting Migration data associated with Campaign Group Id: "											+ cgId);
		return momaMigration;
	}

	/**
	 * Collects error codes for the group's preferred scenario and returns them as a ProblemReport.
	 * When there is no preferred scenario assignment nothing is checked, and an empty report is
	 * returned.
	 */
	@Override
	public Object validateForOptimization(String campaignGroupId) throws MOException {
		WorkspaceConnection workspaceConnection = null;
		boolean canBeOptimized = true;
		ProblemReport pr = new ProblemReport();
		List<ErrorCode> problemCodes = new ArrayList<ErrorCode>();
		try {
			log.debug(WebAppContext.getContextService().getCurrentUserName() + " validating for Optimization Campaign Group Id: " + campaignGroupId);
			workspaceConnection = this.workspaceConnectionFactory.getPooledWorkspaceConnection();
			Connection sqlConnection = workspaceConnection.getSQLConnection();
			int inputDataId = this.dbQueryManager.getInputDataIdUsingOptimizationGroupId(sqlConnection, campaignGroupId);
			if (WebAppContext.getContextService().getBusinessContextInformation() == null) {
				String businessContextId = dbQueryManager.getInputDataBusinessContextId(sqlConnection, inputDataId);
				BusinessContextInformation inputDataBusinessContext = 
						this.metadataServer.getBusinessContextInfoForBusinessContextId(businessContextId);
				WebAppContext.getContextService().addBusinessContextInformationToSession(inputDataBusinessContext);
			}

			PreferredScenarioAssignment preferredScenarioAssignment = this.dbQueryManager.getPreferredScenarioAssignment(sqlConnection, inputDataId);
			if (preferredScenarioAssignment != null) {
				Scenario scenario = this.dbQueryManager.getScenario(sqlConnection, preferredScenarioAssignment.getScenarioId());
				if (scenario.getInputDataAuthorizationLevel() == AuthorizationLevel.AUTHORIZATION_DENIED) {
					canBeOptimized = false;
					problemCodes.add(ErrorCode.MAMO_NO_PERMISSION_TO_INPUT_DATA);
					log.error(WebAppContext.getContextService().getCurrentUserName()							+ " You have neither View nor Edit permission to the input data. Contact the person responsible for the input data to change your permissions if this is incorrect.");
				}
				if (scenario.getInputDataStatus().isDataNotUploaded()) {
					canBeOptimized = false;
					problemCodes.add(ErrorCode.MAMO_INPUT_DATA_NOT_UPLOADED);
					log.error(WebAppContext.getContextService().getCurrentUserName()							+ " Unable to submit optimization for scenario " + scenario.getName()
										+ " The input data does not does not have a status of Uploaded.");
				}
				OptimizationParameters optParms = scenario.getOptimizationParameters();
				if (optParms != null) {
					// An objective attribute is required only for non-priority optimization. Null
					// and empty count as missing.
					if (!scenario.isPriorityOptimization()) {
						if ((optParms.getObjectiveAttribute() == null) || (optParms.getObjectiveAttribute().isEmpty())) {
							canBeOptimized = false;
							problemCodes.add(ErrorCode.MAMO_NO_SCENARIO_OBJECTIVE);
							log.error(WebAppContext.getContextService().getCurrentUserName()								+ " Unable to optimize scenario " + scenario.getName() + ". No objective has been defined.");
						}
					}
					if (optParms.isComputeRoi()) {

						// Compute ROI needs both numerator and denominator names to be non-null
						// and non-empty.
						if ((optParms.getRoiNumeratorAttributeName() == null)
								|| (optParms.getRoiNumeratorAttributeName().isEmpty())
								|| (optParms.getRoiDenominatorAttributeName() == null)
								|| (optParms.getRoiDenominatorAttributeName().isEmpty())) {
							canBeOptimized = false;
							problemCodes.add(ErrorCode.MAMO_INVALID_ROI);
							log.error(WebAppContext.getContextService().getCurrentUserName()								+ " Unable to optimize scenario " + scenario.getName() + ". An ROI formula must be defined when the \"Compute ROI\" check box is selected.");

						}
					}

					if (optParms.isUseSampling()) {
						int sampleSeed = optParms.getSampleSeed();
						// The allowed seed range is 0 to 999999999 inclusive. An out-of-range
						// seed, like null parameters, sets canBeOptimized to false without adding
						// an error code.
						if ((sampleSeed < 0) || (sampleSeed > 999999999)) {
							canBeOptimized = false;
							log.error(WebAppContext.getContextService().getCurrentUserName()								+ "The sample seed must be between 0 and 999999999 when"																+ " the \"Solve problem on a sample\" check box is selected.");
						}
					}
				} else {
					// Optmization Parameters is null
					canBeOptimized = false;
				}
			}
		} catch (RemoteException e) {
			log.error(WebAppContext.getContextService().getCurrentUserName()										+ " failure validating for Optimization Campaign Group Id: "													+ campaignGroupId);
			throw new MOException(e);
		} finally {
			workspaceConnectionFactory.close(workspaceConnection);
		}
		log.debug(WebAppContext.getContextService().getCurrentUserName()								+ " finished validating for Optimization Campaign Group Id: " + campaignGroupId);

		if (!canBeOptimized) {

			// Each collected code becomes a user exception for the campaign group, with an empty
			// name.
			for (ErrorCode errorCode : problemCodes) {
				MAProblem maProblem = new MAProblem("userException",
						errorCode, campaignGroupId, "");
				ProblemReport.addProblem(maProblem, pr);
			}

			// When checks failed without adding a code, for example seed -5 with sampling on and
			// nothing else wrong, the report gets one generic MAMO_OPTIMIZATION_FAILED. The caller
			// therefore always sees a problem when optimization is refused.
			if (!pr.hasProblems()) {
				MAProblem maProblem = new MAProblem("userException",
						ErrorCode.MAMO_OPTIMIZATION_FAILED, campaignGroupId, "");
				log.error(WebAppContext.getContextService().getCurrentUserName()
						+ " Assigned Preferred Scenario cannot be optimized for Campaign Group Id: "
						+ campaignGroupId);
				ProblemReport.addProblem(maProblem, pr);
			}

		}
		return pr;
	}

}
