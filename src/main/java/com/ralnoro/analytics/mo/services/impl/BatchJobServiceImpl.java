package com.ralnoro.analytics.mo.services.impl;

import com.ralnoro.analytics.mo.exceptions.BatchJobException;
import com.ralnoro.analytics.mo.exceptions.MOException;
import com.ralnoro.analytics.mo.messages.Messages;
import com.ralnoro.analytics.mo.model.BusinessContextInformation;
import com.ralnoro.analytics.mo.model.ResultBase;
import com.ralnoro.analytics.mo.model.error.BatchJobRC;
import com.ralnoro.analytics.mo.model.folder.Folder;
import com.ralnoro.analytics.mo.model.inputdata.InputDataStatus;
import com.ralnoro.analytics.mo.model.inputdata.ValidateInputDataResult;
import com.ralnoro.analytics.mo.model.locking.LockForUploadResult;
import com.ralnoro.analytics.mo.model.requests.OptimizeMessageRequest;
import com.ralnoro.analytics.mo.model.scenario.ExportFileStatus;
import com.ralnoro.analytics.mo.model.scenario.OptimizeResult;
import com.ralnoro.analytics.mo.model.scenario.ScenarioConcise;
import com.ralnoro.analytics.mo.model.scenario.ScenarioStatus;
import com.ralnoro.analytics.mo.model.user.User;
import com.ralnoro.analytics.mo.server.WorkspaceConnection;
import com.ralnoro.analytics.mo.services.IBatchJobService;
import com.ralnoro.analytics.mo.services.ITaskHelper;
import com.ralnoro.analytics.mo.services.batch.BatchUtil;
import com.ralnoro.analytics.mo.services.cache.CachedMap;
import com.ralnoro.analytics.mo.services.factory.WebAppContext;
import com.ralnoro.analytics.mo.spring.Request;
import com.ralnoro.analytics.mo.util.StringUtil;
import com.ralnoro.ci.services.common.persistence.UidGenerator;
import com.ralnoro.ci.services.common.session.SessionAware;
import com.ralnoro.ci.services.common.util.ClusterUtil;
import com.ralnoro.framework.commons.holders.LocaleHolder;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.Serializable;
import java.rmi.RemoteException;
import java.sql.Connection;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

public class BatchJobServiceImpl<T extends ResultBase> implements IBatchJobService, SessionAware {

	private static final Logger log = Logger.getLogger(BatchJobServiceImpl.class.getName());
	private static final String CACHE_LOG_MSG        = "{0}({1}) using cached value {2}";
	private static final String OBJ_WITH_ID_LOG_MSG  = "{0} with id {1} ";
	
	private CachedMap<Integer, String>           datastoreIdToNameMap           = null; 
	private boolean                              initialized                    = false;
	private CachedMap<Integer, String>           inputDataBusinessContextMap    = null; 
	private CachedMap<Integer, ArrayList<Integer>>      inputDataToScenarioMap = null; 
	private final Map<String, String>            moLockKeyMap                   = new HashMap<>();
	private CachedMap<Integer, Integer>          requestCounterMap              = null; 
	private CachedMap<Integer, Integer>          scenarioIdToInputDataIdMap     = null;

	/**
	 * Construct an instance of the BatchJobServiceImpl
	 * @param moSharedDataRegion 
	 */
	public BatchJobServiceImpl(Map<String, Serializable> moSharedDataRegion) {
		this.init(moSharedDataRegion);
	}

	/**
	 * clearCachedIds
	 *
	 * @param scheduleType
	 * @param inputDataId
	 */
	private void clearCachedIds(ScheduleType scheduleType, Integer inputDataId) {
		try {
			if (scheduleType != null && inputDataId != null) {
				switch (scheduleType) {
					case REFRESH :
						this.manageUploadIdMaps(inputDataId);
						break;
					default :
						break;
				} 
			}
		} catch (Exception e) {
			log.error(e.getMessage() + " clearCachedIds(" + inputDataId + ")");
		} 
	}

	/**
	 * When the scheduled input data upload count goes to 0 it is then safe to clear the
	 * id maps.
	 * 
	 * @param inputDataId
	 */
	private void manageUploadIdMaps(int inputDataId) {
		synchronized (this) {
			int count = decrementUploadCount(inputDataId);
			// The cached names, business context ids and scenario links for this input data are
			// dropped only when no counted upload is left. Otherwise a concurrent job could still
			// be relying on the cached values after the database rows are gone.
			if (count <= 0) {
				log.debug("Clearing cached datastore information for input data " + inputDataId);
				datastoreIdToNameMap.remove(inputDataId);
				inputDataBusinessContextMap.remove(inputDataId);
				// The scenario id list kept for this input data is the only record of which
				// scenario keys to evict. It must be removed and then walked before those entries
				// become unreachable.
				List<Integer> scenarioIds = inputDataToScenarioMap.remove(inputDataId);
				if (scenarioIds != null && !scenarioIds.isEmpty()) {
					for (Integer scenarioId : scenarioIds) {
						scenarioIdToInputDataIdMap.remove(scenarioId);
						// Scenario names share datastoreIdToNameMap with input data names, keyed
						// by id, so each scenario's name entry is removed here too.
						datastoreIdToNameMap.remove(scenarioId);
					}
				}
			} else {
				log.debug("Upload count for inputdata " + inputDataId + " == " + count + " Skip cleanup");
			}
		}
	}

	/**
	 * Decrement the number of uploads and return the new count
	 * 
	 * @param inputDataId
	 */
	private Integer decrementUploadCount(Integer inputDataId) {
		Integer previousCount;
		// The count is removed before it is decremented. When it reaches zero nothing is put back,
		// so the key disappears instead of holding a 0, and a missing key is read as a count of 0.
		Integer uploadCount = requestCounterMap.remove(inputDataId);
		if (uploadCount != null) {
			previousCount = uploadCount;
			uploadCount   = uploadCount - 1;
			if (uploadCount > 0) {
				requestCounterMap.put(inputDataId, uploadCount);
			}
		} else { 
			// A missing entry, meaning the upload was never counted or was already cleared,
			// returns 0. The caller treats that as "no uploads pending" and clears the caches.
			uploadCount   = 0;
		}
		return uploadCount;
	}

	/**
	 * Intercept test requests. Returns true if this is a test request otherwise false if it is not.
	 * 
	 * @param request
	 * @param scheduleType
	 * 
	 * @return returnValue boolean
	 */
	private boolean processTestRequest( Request request, ScheduleType scheduleType) {
		// The result starts as true and only the default branch sets it to false. An exception
		// thrown while handling a test type still returns true, so execute stops rather than
		// running the real job.
		boolean testing = true;
		try {
			switch (scheduleType) {
				case EXPORT_SCENARIO :
					int scenarioId = Integer.parseInt(request.getIdentifier());
					WebAppContext.getScenarioService().createExportFileContent(scenarioId);
					break;

				case IMPORT_SCENARIO :
					this.importScenario(request);
					break;

				case SET_SCENARIO_STATUS :
					int dataStoreId = Integer.parseInt(request.getIdentifier());
					WebAppContext.getScenarioService().setScenarioStatus(dataStoreId, ScenarioStatus.UNOPTIMIZED);
					break;

				case SET_INPUTDATA_STATUS :
					processInputDataStatus(request);
					break;

				default :
					testing = false;
					break;
			}
			if (testing) {
				log.debug("processTestRequest() SessionID == " + WebAppContext.getContextService().getSessionId());
			}
		} catch (Exception e) {
			// Failures in test requests are logged at debug level only and are not passed back to
			// the caller.
			log.debug(e.getMessage(), e);
		} 
		return testing;
	}

	/**
	 * Test Method processInputDataStatus
	 *
	 * @param request
	 */
	private void processInputDataStatus(Request request) {
		int inputDataId = Integer.parseInt(request.getIdentifier());
		WebAppContext.getInputDataService().setInputDataStatus(inputDataId, InputDataStatus.DATA_NOT_UPLOADED);
		int uploadCount;
		// This drains the counter completely, for example 3 -> 2 -> 1 -> 0, so the following
		// clearCachedIds call always reaches the cleanup branch whatever the count was.
		do {
			uploadCount = this.decrementUploadCount(inputDataId);
		} while (uploadCount > 0);
		clearCachedIds(ScheduleType.REFRESH, inputDataId);
	}

	/**
	 * @see com.ralnoro.analytics.mo.services.IBatchJobService#execute(com.ralnoro.analytics.mo.spring.Request)
	 */
	@Override
	public ResultBase execute(Request request) throws BatchJobException {
		Integer inputDataId = null;
		ScheduleType scheduleType = null;
		try {
			// The cluster node and the thread locale are set before anything else, so later
			// lookups and messages use this job's node and locale.
			request.setNodeId(ClusterUtil.getClusterID());
			LocaleHolder.set(request.getLocale());
			log.debug("execute() SessionID == " + WebAppContext.getContextService().getSessionId());
			scheduleType = BatchUtil.getJobType(request);
			// A test job type is handled completely in processTestRequest, and execute then
			// returns null instead of a result.
			if (this.processTestRequest(request, scheduleType)) {
				// Intercept test requests
				return null;
			}
			log.debug(this.getClass().getSimpleName() + ".process() processing job request");
			if (scheduleType == ScheduleType.REFRESH) {
				inputDataId = Integer.parseInt(request.getIdentifier());
			}
			this.initExec(request, scheduleType);
			return this.processJob(getUser(), request, scheduleType);
		} catch (BatchJobException e) {
			throw e;
		} catch (MOException e) {
			throw new BatchJobException(e);
		} catch (Exception e) {
			log.error(request.getUsername() + " the following exception occurred: " + e.getMessage(), e);
			throw new BatchJobException(e);
		} finally {
			// inputDataId is set only for refresh jobs, so clearCachedIds runs the REFRESH
			// cleanup for those and skips every other schedule type.
			clearCachedIds(scheduleType, inputDataId);
		}
	}

	/**
	 * Check that the datastore exists, log the start of the operation and
	 * initialize it for the associated input data.
	 * 
	 * @param request
	 * @param scheduleType
	 * @throws BatchJobException
	 * @throws RemoteException
	 * @throws MOException
	 */
	private void initExec( Request request, ScheduleType scheduleType)
			throws BatchJobException, RemoteException, MOException {
		// Checking the name, resolving the input data and counting the upload happen under one
		// lock on this instance. This keeps the counter increment and the cache writes from
		// interleaving with manageUploadIdMaps, which uses the same lock.
		synchronized (this) {
			String dataStoreName = getDatastoreName(request, scheduleType);
			Integer id = Integer.parseInt(request.getIdentifier());
			boolean isUpload = scheduleType == ScheduleType.REFRESH ? true : false;
			log.debug(request.getUsername() + " Starting " + scheduleType + " operation on " + (isUpload ? "Input Data" : "Scenario") + " " + dataStoreName + " with id " + id);
			int inputDataId = this.getInputDataId(request);
			this.initializeOperation(inputDataId, scheduleType);
		}
	}

	/**
	 * Check to see if the input data or scenario still exists before scheduling a job.
	 * If it no longer exists this indicates to the user the job cannot be processed.
	 * 
	 *
	 * @param request
	 * @param scheduleType
	 * @return
	 * @throws BatchJobException
	 */
	private String getDatastoreName( Request request, ScheduleType scheduleType)
			throws BatchJobException {
		String dataStoreName = "";
		boolean isUpload = false;
		try {
			Integer datastoreId = Integer.parseInt(request.getIdentifier());
			if (scheduleType == ScheduleType.REFRESH) {
				dataStoreName = this.getInputDataName(datastoreId);
				isUpload = true;
			} else {
				dataStoreName = this.getScenarioName(datastoreId);
			}
			// An empty name means the datastore is not in the database and no cached name was
			// found either. The job is rejected with GENERAL_FAILURE instead of being run against
			// a missing object.
			if (StringUtil.isEmpty(dataStoreName)) {
				String message =  request.getUsername() + " this " + scheduleType + " request cannot be processed because there is no " + MessageFormat.format(OBJ_WITH_ID_LOG_MSG, (isUpload ? "Input Data" : "Scenario"), datastoreId) + " in the MO data store";
				log.error(message);
				throw new BatchJobException(BatchJobRC.GENERAL_FAILURE, message);
			}
			return dataStoreName;
		} catch (BatchJobException e) {
			throw e;
		} catch (Exception e) {
			throw new BatchJobException(e);
		} 
	}

	/**
	 * Get the Business Context Id.
	 * 
	 *
	 * @param workspaceConnection
	 * @param inputDataId
	 * @return
	 * @throws MOException
	 */
	private String getBusinessContextId( WorkspaceConnection workspaceConnection, Integer inputDataId)
			throws MOException {
		String businessContextId = WebAppContext.getDbQueryManager().getInputDataBusinessContextId(workspaceConnection.getSQLConnection(), inputDataId);
		// When the database has no business context id, the value cached by saveDatastoreIds is
		// used. This lets a job still resolve it after the input data row has been removed.
		if (StringUtil.isEmpty(businessContextId)) {
			businessContextId = inputDataBusinessContextMap.get(inputDataId);
			String msg = MessageFormat.format(CACHE_LOG_MSG, "getBusinessContextId", inputDataId, businessContextId);
			log.debug(msg);
		}
		// A null from either source becomes "", so callers never receive null.
		return businessContextId == null ? "" : businessContextId;
	}

	/**
	 * @param request
	 *           the scheduled job request whose identifier is the scenarioId or inputDataId
	 * @return the inputDataId
	 * @throws MOException,
	 *            RemoteException
	 */
	private Integer getInputDataId( Request request)
			throws MOException, RemoteException {
		Integer inputDataId = null;
		Integer dataStoreId = Integer.parseInt(request.getIdentifier());
		ScheduleType scheduleType = BatchUtil.getJobType(request);
		WorkspaceConnection workspaceConnection = null;
		try {
			switch (scheduleType) {
				case REFRESH :
					inputDataId = dataStoreId;
					break;

				default :
					workspaceConnection = WebAppContext.getWorkspaceConnectionFactory().getPooledWorkspaceConnection();
					inputDataId = getInputDataIdUsingScenarioId(workspaceConnection.getSQLConnection(), dataStoreId);
					break;
			} 
		} finally {
			// The pooled connection is closed even when it was never obtained, as in the REFRESH
			// case. It is null then and is passed to close as null.
			WebAppContext.getWorkspaceConnectionFactory().close(workspaceConnection);
		} 
		return inputDataId;
	}

	/**
	 * @param sqlConnection
	 *           the sql connection
	 * @param scenarioId
	 *           the id of the scenario
	 * @return the inputDataId
	 * @throws MOException
	 */
	private Integer getInputDataIdUsingScenarioId( Connection sqlConnection, Integer scenarioId)
			throws MOException {
		Integer inputDataId = WebAppContext.getDbQueryManager().getInputDataIdUsingScenarioId(sqlConnection, scenarioId);
		// A negative id from the query means no database link. The cached scenario-to-input-data
		// mapping is used instead, and this can be null if nothing was cached.
		if (inputDataId < 0) {
			inputDataId = scenarioIdToInputDataIdMap.get(scenarioId);
			String msg = MessageFormat.format(CACHE_LOG_MSG, "getInputDataIdUsingScenarioId", scenarioId, inputDataId);
			log.debug(msg);
		}
		return inputDataId;
	}

	/**
	 * @param scenarioId
	 *           the id of the scenario
	 * @return the inputDataId
	 * @throws MOException
	 */
	private Integer getInputDataIdUsingScenarioId( Integer scenarioId)
			throws MOException {
		WorkspaceConnection workspaceConnection = null;
		Integer inputDataId;
		try {
			workspaceConnection = WebAppContext.getWorkspaceConnectionFactory().getPooledWorkspaceConnection();
			Connection sqlConnection = workspaceConnection.getSQLConnection();
			// Callers unbox the result into an int, so a null here, with no database row and no
			// cache entry, fails with a NullPointerException.
			inputDataId = this.getInputDataIdUsingScenarioId(sqlConnection, scenarioId);
		} finally {
			WebAppContext.getWorkspaceConnectionFactory().close(workspaceConnection);
		} 
		return inputDataId;
	}

	/**
	 * @param inputDataId
	 * @return
	 */
	private String getInputDataName( Integer inputDataId) {
		String inputDataName = "";
		WorkspaceConnection workspaceConnection = null;
		try {
			workspaceConnection = WebAppContext.getWorkspaceConnectionFactory().getPooledWorkspaceConnection();
			Connection sqlConnection = workspaceConnection.getSQLConnection();
			inputDataName = WebAppContext.getDbQueryManager().getInputDataName(sqlConnection, inputDataId);
			if (StringUtil.isEmpty(inputDataName)) {
				inputDataName = datastoreIdToNameMap.get(inputDataId);
				String msg = MessageFormat.format(CACHE_LOG_MSG, "getInputDataName", inputDataId, inputDataName);
				log.debug(msg);
			}
		} catch (Exception e) {
			log.error(e.getMessage() + ": Failed to lookup input data name for id: " + inputDataId);
		} finally {
			WebAppContext.getWorkspaceConnectionFactory().close(workspaceConnection);
		} 
		return inputDataName == null ? "" : inputDataName;
	}

	/**
	 * getInputDataStatus
	 * 
	 * 
	 * @param inputDataId
	 * @return inputDataStatus the status of the upload
	 * @throws MOException
	 */
	private InputDataStatus getInputDataStatus( int inputDataId)
			throws MOException {
		// DATA_UPLOAD_FAILED is only the initial value. If the query throws, the exception
		// propagates and this default is never returned.
		InputDataStatus status = InputDataStatus.DATA_UPLOAD_FAILED;
		WorkspaceConnection workspaceConnection = null;
		try {
			workspaceConnection = WebAppContext.getWorkspaceConnectionFactory().getPooledWorkspaceConnection();
			Connection sqlConnection = workspaceConnection.getSQLConnection();
			status = WebAppContext.getDbQueryManager().getInputDataStatus(sqlConnection, inputDataId);
		} finally {
			WebAppContext.getWorkspaceConnectionFactory().close(workspaceConnection);
		} 
		return status;
	}

	/**
	 * Get the MO Lock Key for the datastoreId. If the map doesn't contain one then
	 * one will be created.
	 * 
	 * @param datastoreId
	 */
	private String getMOLockKey(String datastoreId) {
		// Keys are created lazily and then reused, so every job on the same datastore id in this
		// instance shares one lock key. Access to the map is synchronized on the map.
		synchronized (moLockKeyMap) {
			String moLockKey = moLockKeyMap.get(datastoreId);
			if (moLockKey == null) {
				moLockKey = new UidGenerator().createId();
				moLockKeyMap.put(datastoreId, moLockKey);
			}
			return moLockKey;
		}
	}

	/**
	 * The request to optimize and promote the scenario's solution
	 * 
	 *
	 * @param request
	 * @param user
	 * @return optimizeMessageRequest OptimizeMessageRequest
	 * @throws MOException
	 */
	private OptimizeMessageRequest getOptimizeAndPromoteMessageRequest( Request request, User user)
			throws MOException {
		boolean promoteSolution = true;
		OptimizeMessageRequest optimizeRequest = getOptimizeMessageRequest(request, user);
		optimizeRequest.setPromoteSolution(promoteSolution);
		optimizeRequest.setSolutionDataSetName(request.getSolutionDataSetName());
		optimizeRequest.setSolutionDataSetDescription(request.getSolutionDataSetDescription());
		return optimizeRequest;
	}

	/**
	 * The request to optimize the scenario
	 * 
	 *
	 * @param request
	 * @param user
	 * @return optimizeMessageRequest OptimizeMessageRequest
	 * @throws MOException 
	 */
	private OptimizeMessageRequest getOptimizeMessageRequest( Request request, User user)
			throws MOException {
		int scenarioId      = Integer.parseInt(request.getIdentifier());
		int inputDataId     = this.getInputDataIdUsingScenarioId(scenarioId);
		OptimizeMessageRequest   optimizeRequest = new OptimizeMessageRequest();
		optimizeRequest.setUser(user);
		optimizeRequest.setScenarioId(scenarioId);
		optimizeRequest.setInputDataId(inputDataId);
		optimizeRequest.setScheduled(request.isScheduled());
		// The request is always synchronous, so the optimize call returns only after the run
		// completes and its status can be checked right away.
		optimizeRequest.setSynchronous(true);
		optimizeRequest.setLocale(request.getLocale());
		// The lock key is looked up by the scenario id. processJob has already created it and
		// copied it onto the input data id.
		optimizeRequest.setMOLockKey(getMOLockKey(Integer.toString(scenarioId)));
		optimizeRequest.setRmbAction(false);
		optimizeRequest.setMoma(request.isMoma());
		// This is always false here. getOptimizeAndPromoteMessageRequest sets it to true
		// afterwards.
		optimizeRequest.setPromoteSolution(false);
		return optimizeRequest;
	}

	/**
	 * @param scenarioId
	 * @return
	 */
	private String getScenarioName( Integer scenarioId) {
		return getScenarioName(scenarioId, true);
	}

	/**
	 * @param scenarioId
	 * @param useCache
	 * @return
	 */
	private String getScenarioName( Integer scenarioId, boolean useCache) {
		String name = "";
		WorkspaceConnection workspaceConnection = null;
		try {
			workspaceConnection = WebAppContext.getWorkspaceConnectionFactory().getPooledWorkspaceConnection();
			Connection sqlConnection = workspaceConnection.getSQLConnection();
			name = WebAppContext.getDbQueryManager().getScenarioName(sqlConnection, scenarioId);
			// When useCache is false the cache fallback is skipped. processJob uses that to tell
			// whether the scenario is truly missing from the database.
			if (StringUtil.isEmpty(name) && useCache) {
				name = datastoreIdToNameMap.get(scenarioId);
				String msg = MessageFormat.format(CACHE_LOG_MSG, "getScenarioName", scenarioId, name);
				log.debug(msg);
			}

		} catch (Exception e) {
			log.error(e.getMessage() + ": Failed to lookup scenario name for id: " + scenarioId);
		} finally {
			WebAppContext.getWorkspaceConnectionFactory().close(workspaceConnection);
		} 
		return name == null ? "" : name;
	}

	/**
	 * Get the logged-in user for the job
	 * 
	 * @return user from context
	 * @throws MOException
	 */
	private User getUser()
			throws MOException {
		try {
			User user = WebAppContext.getContextService().getUser();
			return user;

		} catch (RemoteException e) {
			throw new MOException(e.getMessage());
		} 
	}

	/**
	 * TEST METHOD importScenario
	 * 
	 * This implementation is currently only used for test requests.
	 *
	 * @param request
	 * @throws MOException
	 * @throws IOException
	 */
	private void importScenario( Request request)
			throws MOException, IOException {

		FileInputStream iStream = null;
		try {
			int inputdataid = Integer.parseInt(request.getIdentifier());
			this.setBusinessContext(inputdataid);
			BusinessContextInformation bcInfo = WebAppContext.getContextService().getBusinessContextInformation();
			User user = WebAppContext.getContextService().getUser();

			// To Import the file we need a Folder object.
			// To create the object we need to set the contentFullPathName (full omr filesystem) and the
			// relative path name.
			String businessContextFolderPathName = bcInfo.getBusinessContextFolder().getOmrFullPathName();

			Folder folder = new Folder();

			String fullyQualifedPathName = businessContextFolderPathName + user.getUsername();
			folder.setContentFullPathName(fullyQualifedPathName);
			folder.setOmrFullPathName(fullyQualifedPathName + "/");
			folder.setBcRelativePathName(folder.getContentFullPathName(), businessContextFolderPathName);

			String importFile = request.getImportFile();
			iStream = new FileInputStream(importFile);
			List<Byte> exportFileContent = new ArrayList<>();

			// available() is used as the end-of-file test and bytes are read one at a time, each
			// boxed into a List<Byte>, which is what validateExportFileType takes.
			while (iStream.available() > 0) {
				int ch = iStream.read();
				exportFileContent.add((byte) ch);
			} 

			ExportFileStatus status = WebAppContext.getScenarioService().validateExportFileType(exportFileContent);
			String uploadFileName = status.getImportScenarioUploadFilename();
			String importFileName = status.getImportScenarioName();

			WebAppContext.getScenarioService().importScenario(true, uploadFileName, importFileName, "Launcher Import Test", inputdataid, folder);
		} finally {
			if(iStream != null) {
				iStream.close();
			}
		}
	}

	/**
	 * Increment the number of uploads and return the new count
	 * 
	 * @param inputDataId
	 */
	private Integer incrementUploadCount(Integer inputDataId) {
		Integer previousCount;
		Integer uploadCount = requestCounterMap.remove(inputDataId);
		if (uploadCount != null) {
			previousCount = uploadCount;
			uploadCount   = uploadCount + 1;
		} else { 
			uploadCount   = 1;
		}
		// The count is always written back, so the first upload for an id stores 1, and each later
		// one adds 1.
		requestCounterMap.put(inputDataId, uploadCount);
		return uploadCount;
	}

	/**
	 * Create the shared data maps.
	 * 
	 * @param moSharedDataRegion 
	 */
	private void init(Map<String, Serializable> moSharedDataRegion) {
		// The maps are bound to the shared data region only once per instance. They are views
		// named from DatastoreIdMapNames, so instances using the same region see the same entries.
		if (!initialized) {
			inputDataToScenarioMap        = new CachedMap<>(moSharedDataRegion, ITaskHelper.DatastoreIdMapNames.inputDataToScenarioMap.name());
			scenarioIdToInputDataIdMap    = new CachedMap<>(moSharedDataRegion, ITaskHelper.DatastoreIdMapNames.scenarioIdToInputDataIdMap.name());
			datastoreIdToNameMap          = new CachedMap<>(moSharedDataRegion, ITaskHelper.DatastoreIdMapNames.datastoreIdToNameMap.name());
			inputDataBusinessContextMap   = new CachedMap<>(moSharedDataRegion, ITaskHelper.DatastoreIdMapNames.inputDataBusinessContextMap.name());
			requestCounterMap             = new CachedMap<>(moSharedDataRegion, ITaskHelper.DatastoreIdMapNames.requestCounterMap.name());
			initialized = true;
		}
	}

	/**
	 * Set the business context for the input data. For upload operations, count the upload,
	 * fail if the user cannot see all scenarios associated with the input data, and cache
	 * the datastore ids and names.
	 * 
	 *
	 * @param inputDataId
	 * @param scheduleType
	 * @throws BatchJobException
	 */
	private void initializeOperation( Integer inputDataId, ScheduleType scheduleType)
			throws BatchJobException {
		WorkspaceConnection workspaceConnection = null;
		try {
			this.setBusinessContext(inputDataId);
			switch (scheduleType) {
				// All three refresh variants are counted as uploads. Every increment needs a
				// matching decrement through manageUploadIdMaps, or the caches for this input data
				// are never cleared.
				case REFRESH : case REFRESH_OPTIMIZE : case REFRESH_OPTIMIZE_PROMOTE:
					this.incrementUploadCount(inputDataId);
					workspaceConnection = WebAppContext.getWorkspaceConnectionFactory().getPooledWorkspaceConnection();
					Connection sqlConnection = workspaceConnection.getSQLConnection();
					List<ScenarioConcise> scenarios = WebAppContext.getScenarioService().getScenarioConciseList(inputDataId);
					int visibleScenarioCount = scenarios.size();
					int fullScenarioCount    = WebAppContext.getDbQueryManager().getTrueCountScenarioIdsAssociatedWithInputDataId(sqlConnection, inputDataId);
					// The concise list holds only the scenarios the current user can see, while
					// the true count includes all of them. For example, 5 total and 3 visible
					// rejects the job with a difference of 2, before anything is cached.
					if (visibleScenarioCount < fullScenarioCount) {
						String difference              = Integer.toString(fullScenarioCount - visibleScenarioCount);
						String inputDataName           = this.getInputDataName(inputDataId);
						String[] args = new String[] {WebAppContext.getContextService().getCurrentUserName(), difference, inputDataName};
						String errorMsg                = Messages.getInstance().getValue("Permissions.inputData.deny.schedule.upload.job.fmt.txt", args);
						log.error(errorMsg);
						// The upload count was already incremented before this throw, and it is
						// not decremented on this path.
						throw new BatchJobException(BatchJobRC.RC.UPLOAD_FAILURE, errorMsg);                    
					}
					this.saveDatastoreIds(workspaceConnection, inputDataId, scenarios);
					break;
				default :
					break;
			} 
		} catch (MOException e) {
			throw new BatchJobException(BatchJobRC.RC.GENERAL_FAILURE, e.getMessage());
		} catch (RemoteException e) {
			throw new BatchJobException(BatchJobRC.RC.GENERAL_FAILURE, e.getMessage());
		} finally {
			WebAppContext.getWorkspaceConnectionFactory().close(workspaceConnection);
		} 
	}

	/**
	 * @param inputDataId
	 * @return
	 */
	private boolean isUploadInfoCached( Integer inputDataId) {
		return datastoreIdToNameMap.get(inputDataId) != null;
	}

	/**
	 * @param request
	 * @param user
	 * @return the optimize result
	 * @throws BatchJobException
	 */
	private OptimizeResult optimize( Request request, User user)
			throws BatchJobException {
		OptimizeResult optimizeResult = null;
		int scenarioId = Integer.parseInt(request.getIdentifier());
		try {
			OptimizeMessageRequest optimizeRequest = this.getOptimizeMessageRequest(request, user);
			optimizeResult = WebAppContext.getScenarioService().optimize(optimizeRequest);
			// The synchronous optimize call must end in OPTIMIZED. Any other status is turned into
			// an OPTIMIZE_FAILURE exception instead of being returned.
			if (optimizeResult.getStatus() != ScenarioStatus.OPTIMIZED) {
				ScenarioStatus status = optimizeResult.getStatus();
				log.error(" the optimization for scenario with id " + scenarioId + " failed with status : " + status);
				throw new BatchJobException(BatchJobRC.RC.OPTIMIZE_FAILURE, request.getUsername() + " the optimization for scenario with id " + scenarioId + " failed with status : " + status);
			}
			return optimizeResult;
		} catch (MOException e) {
			throw new BatchJobException(BatchJobRC.RC.OPTIMIZE_FAILURE, request.getUsername() + " the optimization for scenario with id " + scenarioId + " generated the following exception: " + e.getMessage());
		} 
	}

	/**
	 * Makes an optimize request with promotion of the solution and waits for it to complete.
	 * 
	 *
	 * @param request
	 * @param user
	 * @return the optimize result
	 * @throws BatchJobException
	 */
	private OptimizeResult optimizeAndPromote( Request request, User user)
			throws BatchJobException {
		OptimizeResult optimizeResult = null;
		int scenarioId = Integer.parseInt(request.getIdentifier());
		try {
			OptimizeMessageRequest optimizeRequest = getOptimizeAndPromoteMessageRequest(request, user);
			optimizeResult = WebAppContext.getScenarioService().optimize(optimizeRequest);
			// Promotion can finish with either OPTIMIZED or PROMOTED, so both are accepted. Any
			// other status is an OPTIMIZE_PROMOTE_FAILURE.
			if (optimizeResult.getStatus() != ScenarioStatus.OPTIMIZED && optimizeResult.getStatus() != ScenarioStatus.PROMOTED) {
				ScenarioStatus status = optimizeResult.getStatus();
				log.error(" the optimization-promote for scenario with id " + scenarioId + " failed with status : " + status);
				throw new BatchJobException(BatchJobRC.RC.OPTIMIZE_PROMOTE_FAILURE, request.getUsername() + " optimization-promote  for scenario with id " + scenarioId + " failed. : " + status);
			}
			return optimizeResult;
		} catch (MOException e) {
			throw new BatchJobException(BatchJobRC.RC.OPTIMIZE_PROMOTE_FAILURE, request.getUsername() + " the optimization for scenario with id " + scenarioId + " generated the following exception: " + e.getMessage());
		} 
	}

	/**
	 * The method processJob does one of three things:
	 * 
	 * 1. IF the job type is "refresh" it issues an upload request 2. IF the job is "optimize" it
	 * optimizes the scenario 3. IF the job is "optimize promote" it optimizes the scenario and
	 * promotes the solution.
	 * 
	 * It returns data regarding the overall status of the task.
	 * 
	 * @param user
	 * @param request
	 * @param scheduleType
	 * @return
	 * @throws BatchJobException
	 */
	private ResultBase processJob( User user, Request request, ScheduleType scheduleType)
			throws BatchJobException {
		ResultBase returnValue = null;
		boolean useCachedDatastoreInfo = false;
		Integer inputDataId = -1;
		Integer scenarioId  = null;
		String  moLockKey   = "";

		try {
			// The client type is set before processing starts. The value 3 is passed as it stands.
			UserUtil.updateClientType(3);
			switch (scheduleType) {
				case REFRESH:
					inputDataId = Integer.parseInt(request.getIdentifier());
					moLockKey   = getMOLockKey(request.getIdentifier());
					break;

				default:
					scenarioId  = Integer.parseInt(request.getIdentifier());
					inputDataId = getInputDataIdUsingScenarioId(scenarioId);
					moLockKey   = getMOLockKey(request.getIdentifier());
					// The scenario's lock key is also stored under the input data id, so jobs on
					// the related input data use the same lock key.
					setMOLockKey(Integer.toString(inputDataId), moLockKey);
					// Cached datastore information is used only when the scenario is gone from the
					// database without the cache fallback, and an earlier upload cached names for
					// its input data.
					useCachedDatastoreInfo = (StringUtil.isEmpty(this.getScenarioName(scenarioId, false)) && this.isUploadInfoCached(inputDataId));
					break;
			}
			WebAppContext.getTaskSyncService().processRequest(request, inputDataId, useCachedDatastoreInfo, moLockKey);
			switch (scheduleType) {
				case REFRESH :
					log.debug(request.getUsername() + " prepare refresh request");
					returnValue = this.uploadInputData(request, inputDataId);
					// A refresh returns only after the task sync service reports that the upload
					// for this input data has finished.
					WebAppContext.getTaskSyncService().waitForUploadComplete(inputDataId);
					break;

				case OPTIMIZE :
					log.debug(request.getUsername() + " prepare optimize request");
					returnValue = this.optimize(request, user);
					break;

				case OPTIMIZE_PROMOTE :
					log.debug(request.getUsername() + " prepare optimize and promote request");
					returnValue = this.optimizeAndPromote(request, user);
					break;

				default :
					break;
			}
			return returnValue;
		} catch (BatchJobException e) {
			throw e;
		} catch (MOException e) {
			throw new BatchJobException(e);
		} catch (Exception e) {
			log.error(e.getMessage(), e);
			throw new BatchJobException(e);
		}
	}

	/**
	 * Save the input data Id to its associated scenario ids in a map. This info is
	 * needed to clear the results of the maps once all uploads are complete.
	 * 
	 * The business context id of the input data is saved.
	 * 
	 * @param workspaceConnection
	 * @param inputDataId
	 * @param scenarios
	 */
	private void saveDatastoreIds(WorkspaceConnection workspaceConnection, Integer inputDataId, List <ScenarioConcise> scenarios)
			throws  BatchJobException, MOException {
		List<Integer> scenarioIds = new ArrayList<>();
		// The input data name is cached under its own id, and scenario names are cached under
		// theirs in the same map. isUploadInfoCached checks this input data entry.
		datastoreIdToNameMap.put(inputDataId, WebAppContext.getDbQueryManager().getInputDataName(workspaceConnection.getSQLConnection(), inputDataId.intValue()));
		inputDataBusinessContextMap.put(
				inputDataId, 
				this.getBusinessContextId(workspaceConnection, inputDataId)
				);
		for (ScenarioConcise scenario : scenarios) {
			Integer scenarioId = scenario.getId();
			scenarioIds.add(scenarioId);
			scenarioIdToInputDataIdMap.put(scenarioId, inputDataId);
			datastoreIdToNameMap.put(scenarioId, scenario.getName());
		}
		// The cast holds because scenarioIds was created as an ArrayList above. The cache's value
		// type requires an ArrayList.
		inputDataToScenarioMap.put(inputDataId, (ArrayList<Integer>) scenarioIds);
	}
	
	/**
	 * Set the business context for the input data id.
	 * 
	 *
	 * @param inputDataId
	 * @throws MOException
	 * @throws RemoteException
	 */
	private void setBusinessContext( Integer inputDataId)
	throws  MOException, RemoteException {
		WorkspaceConnection workspaceConnection = null;
		try {
			workspaceConnection = WebAppContext.getWorkspaceConnectionFactory().getPooledWorkspaceConnection();
			String businessContextId = getBusinessContextId(workspaceConnection, inputDataId);
			BusinessContextInformation inputDataBusinessContext = WebAppContext.getMetadataServer().getBusinessContextInfoForBusinessContextId(businessContextId);
			WebAppContext.getContextService().addBusinessContextInformationToSession(inputDataBusinessContext);
		} finally {
			WebAppContext.getWorkspaceConnectionFactory().close(workspaceConnection);
		}
	}

	/**
	 * Set the MOLockKey in the moLockKey map.
	 *
	 * @param datastoreId
	 * @param moLockKey
	 * @return
	 */
	private String setMOLockKey(String datastoreId, String moLockKey) {
		synchronized (moLockKeyMap) {
			moLockKeyMap.put(datastoreId, moLockKey);
		}
		return moLockKey;
	}

	/**
	 * Request the upload of input data to the MO Data Store and check the resulting
	 * input data status.
	 * 
	 * @param request
	 * @param inputDataId
	 * @return the upload validation result
	 * @throws BatchJobException
	 */
	private ValidateInputDataResult uploadInputData(Request request, int inputDataId)
			throws BatchJobException {
		try {
			String inputDataName = WebAppContext.getInputDataService().getInputDataName(inputDataId);
			ValidateInputDataResult returnValue = WebAppContext.getInputDataService().processScheduledUploadInputData(inputDataId, request.getLocale(), getMOLockKey(Integer.toString(inputDataId)));
			// A nonzero lock result code means the items could not all be locked. That is only
			// logged, and the result is returned without checking the status.
			if (returnValue.getLockForUploadResult().getLockForUploadResultCode() != LockForUploadResult.ALL_ITEMS_SUCCESSFULLY_LOCKED_CODE) {
				log.error(request.getUsername() + " input data '" + inputDataName + "' upload was not performed because not all items could be locked");
			} else if (returnValue.getProblemReport() != null && returnValue.getProblemReport().containsProblems()) {
				// Validation problems are logged and the result is returned without raising an
				// exception. Only a status that is not uploaded throws UPLOAD_FAILURE.
				String[] argument = new String[] { inputDataName };
				String message = Messages.getInstance().getValue("InputData.Scheduled.Upload.Validation.Fail.fmt.txt", argument);
				log.error(message);
			} else {
				InputDataStatus status = this.getInputDataStatus(inputDataId);
				returnValue.setStatus(status);
				if (!status.isDataUploaded()) {
					String[] argument = new String[] { inputDataName, status.toString() };
					String message = Messages.getInstance().getValue("InputData.Scheduled.Upload.Fail.fmt.txt", argument);
					throw new BatchJobException(BatchJobRC.RC.UPLOAD_FAILURE, message);
				} 
				log.debug(request.getUsername() + " scheduled input data '" + inputDataName + "' upload complete. status == " + status);
			} 

			return returnValue;
		} catch (MOException e) {
			throw new BatchJobException(e);
		} 
	}
}
