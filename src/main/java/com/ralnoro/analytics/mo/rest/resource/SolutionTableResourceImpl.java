/*
 * Serves the tables of a scenario solution: listing them, looking one up, returning a page of rows
 * as JSON text, and running an asynchronous export job. A scenario's solution namespace is
 * resolved first through the solution resource, and a table name is accepted only when its part
 * before the first dot names a MediaConst.SolutionTable constant. Paging and export go through the
 * table stored process, which writes a temporary file and reports its directory and name in its
 * return value. The JSON path reads that file and then deletes it. Export jobs run in
 * SolutionExportRunnable, which records any failure on the JobDO and saves it through the jobs
 * resource.
 */
package com.ralnoro.analytics.mo.rest.resource;

import com.ralnoro.analytics.mo.db.ISolutionDB;
import com.ralnoro.analytics.mo.exceptions.MOException;
import com.ralnoro.analytics.mo.exceptions.NotFoundException;
import com.ralnoro.analytics.mo.exceptions.SessionLockException;
import com.ralnoro.analytics.mo.model.BusinessContextInformation;
import com.ralnoro.analytics.mo.model.error.Problem;
import com.ralnoro.analytics.mo.model.requests.ExportMessageRequest;
import com.ralnoro.analytics.mo.model.scenario.ExportSolutionResult;
import com.ralnoro.analytics.mo.model.storedprocess.StoredProcessReturnValue;
import com.ralnoro.analytics.mo.rest.common.QueryOptions;
import com.ralnoro.analytics.mo.rest.error.MOError;
import com.ralnoro.analytics.mo.rest.reps.ErrorDO;
import com.ralnoro.analytics.mo.rest.reps.JobDO;
import com.ralnoro.analytics.mo.rest.reps.MediaConst;
import com.ralnoro.analytics.mo.rest.reps.ScenarioSolutionDO;
import com.ralnoro.analytics.mo.rest.reps.TableRep;
import com.ralnoro.analytics.mo.server.WorkspaceConnection;
import com.ralnoro.analytics.mo.services.impl.ExecuteExportSolutionThread;
import com.ralnoro.analytics.mo.services.impl.ExecuteThreadBase;
import com.ralnoro.analytics.mo.services.impl.PathHelper;
import com.ralnoro.analytics.mo.storedprocess.TableStoredProcess;
import com.ralnoro.framework.commons.holders.LocaleHolder;

import java.rmi.RemoteException;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Service;

@Service
public class SolutionTableResourceImpl extends ResourceBaseImpl implements SolutionTableResource {
	private static final Logger LOG = Logger.getLogger(SolutionTableResourceImpl.class);

	/**
	 * Resolves a scenario id to its ScenarioSolutionDO, whose namespace is the location every
	 * table lookup and stored-process call works against.
	 */
	@Autowired private SolutionResourceImpl solutionResource;
	/**
	 * Checks, reads, lists and deletes the temporary and namespace files.
	 */
	@Autowired private PathHelper pathHelper;
	@Autowired private ISolutionDB solutionDB;
	@Autowired private TableStoredProcess tableStoredProcess;

	public SolutionTableResourceImpl() {
		super();
	}

	/**
	 * Only builds the runnable; the caller decides when and on which thread it runs.
	 */
	@Override
	public Runnable getJob(JobDO job, JobsResource jobsResource) {
		return new SolutionExportRunnable(job,jobsResource);
	}
	
	/**
	 * An inner, non-static class, so it uses the outer instance's queryDTO, messages, factories
	 * and context service. The job's data id holds the scenario id and its occurrence holds the
	 * table name.
	 */
	private class SolutionExportRunnable implements Runnable {
		
	 	private JobDO job;

	 	private JobsResource jobsResource;
	
		public SolutionExportRunnable(JobDO job, JobsResource jobsResource) {
			super();
			this.job = job;
			this.jobsResource = jobsResource;
		}

		@Override
		public void run() {

			WorkspaceConnection workspaceConnection = null;

			try {
				// A non-numeric data id throws NumberFormatException here, which the last catch
				// turns into an internal-server-error job state.
				Integer scenarioId = Integer.valueOf(job.getDataId());
				setBusinessContextFromScenarioId(scenarioId);
				workspaceConnection = workspaceConnectionFactory.getPooledWorkspaceConnection();
				String tableName = job.getOccurrence();
				
				// table exists
				TableRep table = queryDTO(scenarioId,job.getOccurrence());
				if (table == null) { 
					LOG.warn("Table not found: " + tableName);
					String message = restMessages.getMessage("marketing.optimization.scenario.solution.table.not.found.fmt.txt",tableName);
					ErrorDO error = new ErrorDO(HttpStatus.NOT_FOUND.value(),MOError.NOT_FOUND_SCENARIO_SOLUTION_TABLE,message);
					LOG.info(message);
					job.setState(MediaConst.JobState.failed);
					job.setError(error);
					jobsResource.update(job);
					return;
				}
				
				// Export table
				ExportMessageRequest request = getExportMessageRequest(workspaceConnection.getSQLConnection(),job);
				ExecuteThreadBase<ExportSolutionResult> exportThread = 
						executionFactory.newExecution(ExecuteExportSolutionThread.class);
				ExportSolutionResult exportResult = exportThread.execute(request);
				
				// Export errors
				if (exportResult != null && !exportResult.isSuccess() && exportResult.hasProblemReport()) {
					Problem problem = exportResult.getProblemReport().getProblemList().get(0);
					ErrorDO error = new ErrorDO(HttpStatus.CONFLICT.value(), MOError.NO_CODE,problem.getMessage());
					job.setState(MediaConst.JobState.failed);
					job.setError(error);
					jobsResource.update(job);
					return;
				}
				
				jobsResource.update(job);

			} catch (SessionLockException e) {
				String message  = restMessages.getMessage("marketing.optimization.locked.for.optimization.txt");
				setJobError(e, HttpStatus.CONFLICT, message);
				return;
			} catch (ResourceConflictException e) {
				setJobError(e,HttpStatus.CONFLICT,e.getMessage());
				return;
			} catch (NotFoundException e) {
				setJobError(e,HttpStatus.NOT_FOUND,e.getMessage());
				return;
			} catch (Exception e) {
				// The stack trace is logged here because setJobError gets no exception on this
				// path and so logs nothing.
				LOG.error(e.getMessage(),e);
				String errorMessage  = restMessages.getMessage("marketing.optimization.rest.common.INTERNAL_SERVER_ERROR.txt");
				setJobError(HttpStatus.INTERNAL_SERVER_ERROR, errorMessage);
				return;
			} finally {
				workspaceConnectionFactory.close(workspaceConnection);
			}
		}
		
		/**
		 * Builds a non-scheduled, asynchronous export request for the job's scenario and table.
		 * Its solution path is the solution namespace, and its lock key is the current session id.
		 * The RemoteException that the lookups may raise is wrapped in MOException, so run()
		 * handles it in its generic catch.
		 */
		private ExportMessageRequest getExportMessageRequest(Connection connection, JobDO job) throws MOException {
			
			ExportMessageRequest exportRequest = new ExportMessageRequest();

			try {
				Integer scenarioId = Integer.valueOf(job.getDataId());
				// Computed on every call, although only the fallback business-context lookup below
				// uses it.
				int inputDataId = getInputDataIdUsingScenarioId(scenarioId);
				exportRequest.setScenarioId(scenarioId);
				exportRequest.setTableId(job.getOccurrence());

				ScenarioSolutionDO solution = solutionResource.queryDTO(scenarioId);
				exportRequest.setSolutionPath(solution.getNamespace()); 
				
				// business context 
				BusinessContextInformation businessContextInfo = contextService.getBusinessContextInformation();	
				if (businessContextInfo == null) {
					businessContextInfo = getBusinessContext(connection,inputDataId);
				}
				exportRequest.setBcInfo(businessContextInfo);
				
				// user
				exportRequest.setUser(contextService.getUser());
				exportRequest.setScheduled(false);
				exportRequest.setSynchronous(false);
				exportRequest.setLocale(LocaleHolder.get());
				exportRequest.setMOLockKey(contextService.getSessionId());
				exportRequest.setRmbAction(false);
				exportRequest.setMoma(false);
				// Passes the job id so the export execution can be tied back to this job.
				exportRequest.setJobId(job.getId());
			
			} catch (RemoteException e) {
				throw new MOException(e);
			}
			return exportRequest;
		}

		private void setJobError(HttpStatus status, String errorMessage) { 
			setJobError(null, status, errorMessage);
		}
		
		/**
		 * Logs the full stack trace only at debug level and the message alone otherwise. A null
		 * exception skips logging. The error always carries MOError.NO_CODE with the given HTTP
		 * status.
		 */
		private void setJobError(Exception e,HttpStatus status, String errorMessage) { 

			if (e != null) {
				if (LOG.isDebugEnabled()) {
					LOG.debug(e.getMessage(),e);
				} else {
					LOG.warn(e.getMessage());
				}
			}
			ErrorDO error = new ErrorDO(status.value(), MOError.NO_CODE, errorMessage);
			job.setState(MediaConst.JobState.failed);
			job.setError(error);
			jobsResource.update(job);
		}
	}

	/**
	 * The path indices must be scenario id, table name and a links map, because the paged branch
	 * of generateSolutionTableTempFile reads index 2 as that map. The file is read through a
	 * connection opened here, separate from the one the generator opens and closes itself.
	 */
	@Override 
	public GenericResponseWrapper<String> getJsonFileContents(QueryOptions queryOptions, Object... pathIndices) throws MOException {
		
		GenericResponseWrapper<String> response = new GenericResponseWrapper<String>(ServiceResult.OK);

		WorkspaceConnection workspaceConnection = null;
		String content = null;
		String dirPath = null;
		String resultFile = null;
		String filePath = null;
		
		try {
			
			workspaceConnection = workspaceConnectionFactory.getPooledWorkspaceConnection();
			
			// Returns a non-OK wrapper rather than throwing, so its status and message are passed
			// straight back to the caller.
			GenericResponseWrapper<String[]> result = generateSolutionTableTempFile(false,queryOptions,pathIndices);
			
			if (!result.isOK()) { 
				return new GenericResponseWrapper<String>(result.getServiceResult(),result.getErrorMessage());	
			}

			String[] fileInfo = result.getResponse();
			dirPath = fileInfo[0];
			resultFile = fileInfo[1];
			// Plain concatenation, so the directory must end with a separator: "/tmp/" + "t.json"
			// gives "/tmp/t.json".
			filePath = fileInfo[0] + fileInfo[1];
		
			// The two size arguments are passed to the path helper unchanged.
			content  = pathHelper.getFileContent(filePath, 10000, 5000000, workspaceConnection);
		
		} catch (MOException e) { 
			LOG.error(e.getMessage());
			return new GenericResponseWrapper<String>(ServiceResult.SERVER_ERROR,e.getMessage());
		} catch (Exception e) { 
			LOG.error(e.getMessage());
			return new GenericResponseWrapper<String>(ServiceResult.SERVER_ERROR);
		} finally {
			// filePath is set only after the temporary file was generated, so a failed generation
			// never triggers a delete. Delete errors are logged and swallowed, so they never
			// replace the response already chosen.
			if (filePath != null) {
				try { 
					LOG.debug("Deleting file: " + filePath);
					pathHelper.deleteFile(filePath, workspaceConnection);
					// The delete's outcome is checked by testing whether the file still exists,
					// and it is only logged.
					boolean deleted = !pathHelper.isFileExists(dirPath, resultFile, workspaceConnection);
					if (deleted) {
						LOG.debug("Delete file SUCCESS: " + filePath);
					} else {
						LOG.debug("Delete file FAILED: " + filePath);
					}
					
				} catch (Exception e) { 
					LOG.error(e.getMessage());
				}
			}
			workspaceConnectionFactory.close(workspaceConnection);
		}
		
		// Reached only on success, so content is whatever the path helper read.
		response.setResponse(content);		
		return response;
	}

	/**
	 * Export the table to a temporary file (a json page, or an export file when export is set).
	 * 
	 * @param export
	 * @param queryOptions
	 * @param pathIndices
	 * @return The directory and the name of the temporary file
	 * @throws MOException
	 */
	private GenericResponseWrapper<String[]> generateSolutionTableTempFile(boolean export, QueryOptions queryOptions,Object... pathIndices) throws MOException {
		
		GenericResponseWrapper<String[]> response = new GenericResponseWrapper<String[]>(ServiceResult.OK);

		WorkspaceConnection workspaceConnection = null;
		ScenarioSolutionDO solution = null;

		// input parameters
		Integer scenarioId = Integer.valueOf(pathIndices[0].toString());
		String tableName = pathIndices[1].toString();
		
		String dirPath = null;
		String resultFile = null;
		String filePath = null;

		try {
			
			workspaceConnection = workspaceConnectionFactory.getPooledWorkspaceConnection();

			// Resolved before the table check, so an unknown scenario surfaces as the solution
			// resource's exception rather than as a table NOT_FOUND.
			solution = solutionResource.queryDTO(scenarioId);

			// table exists
			TableRep table = queryDTO(scenarioId,tableName);
			if (table == null) { 
				LOG.warn("Table not found: " + tableName);
				return new GenericResponseWrapper<String[]>(ServiceResult.NOT_FOUND);
			}
			
			StoredProcessReturnValue returnValue = null;
			if (export) {
				// In export mode, index 2 is a format name. An unknown name throws
				// IllegalArgumentException, which the last catch maps to SERVER_ERROR without a
				// message.
				MediaConst.ExportFormat exportFormat = MediaConst.ExportFormat.valueOf(pathIndices[2].toString());
				returnValue = exportSolutionTable(workspaceConnection,solution, tableName, exportFormat);
				// The two export branches read different keys from the return value. Both read
				// them before the success check, so on failure these may be empty or unset.
				dirPath = returnValue.getValue("dlm_file_path");
				resultFile = returnValue.getValue("dlm_file_name");
			} else {
				returnValue = getPagedSolutionTable(workspaceConnection,solution, queryOptions, pathIndices);
				dirPath = returnValue.getValue("json_file_path");
				resultFile = returnValue.getValue("json_file_name");
			}
			
			if (!returnValue.isSuccess()) { 
				return new GenericResponseWrapper<String[]>(ServiceResult.SERVER_ERROR,returnValue.getErrorMessages().toString());
			}
			
			filePath = dirPath + resultFile;
			LOG.debug("Retrieving row data from : " + filePath);
			// A successful stored-process call that leaves no file still yields NOT_FOUND, with a
			// localized message.
			if (!pathHelper.isFileExists(dirPath, resultFile, workspaceConnection)) {
				LOG.warn("Temporary file: " + filePath + " NOT found");
				return new GenericResponseWrapper<String[]>(ServiceResult.NOT_FOUND,
						restMessages.getMessage("marketing.optimization.scenario.solution.table.tmp.file.not.found.txt"));
			}
			String[] fileInfo = {dirPath,resultFile};
			response.setResponse(fileInfo);

		} catch (NotFoundException e) {
			LOG.error(e.getMessage());
			return new GenericResponseWrapper<String[]>(ServiceResult.NOT_FOUND,e.getMessage());			
		} catch (MOException e) {
			LOG.error(e.getMessage());
			return new GenericResponseWrapper<String[]>(ServiceResult.SERVER_ERROR,e.getMessage());			
		} catch (Exception e) {
			LOG.error(e.getMessage());
			return new GenericResponseWrapper<String[]>(ServiceResult.SERVER_ERROR);			
		} finally {
			workspaceConnectionFactory.close(workspaceConnection);
		}
	
		return response;
	}

	/**
	 * Export the solution table
	 * @param workspaceConnection
	 * @param solution
	 * @param tableName
	 * @param exportFormat
	 * @return
	 * @throws MOException
	 */
	private StoredProcessReturnValue exportSolutionTable(WorkspaceConnection workspaceConnection,ScenarioSolutionDO solution, String tableName, MediaConst.ExportFormat exportFormat) throws MOException {

		// The delimiter argument is always empty on this path.
		String delim = "";

		LOG.debug("Exporting scenario table" + solution.getNamespace() + "/" + tableName + " to format: " + exportFormat);
		StoredProcessReturnValue returnValue = tableStoredProcess.exportSolutionTable(workspaceConnection, solution.getNamespace(), tableName, exportFormat,delim);
				
		return returnValue;
	}
	
	private StoredProcessReturnValue getPagedSolutionTable(WorkspaceConnection workspaceConnection,
			ScenarioSolutionDO solution, QueryOptions queryOptions, Object... pathIndices) throws MOException {

		String tableName = pathIndices[1].toString();
		// The caller must put a map of link lists at index 2; anything else fails here with
		// ClassCastException.
		@SuppressWarnings("unchecked")
		Map<String,List<String>> linksMap = (Map<String, List<String>>) pathIndices[2];
		// Start and limit come straight from the query options and select the page the stored
		// process writes.
		StoredProcessReturnValue returnValue = tableStoredProcess.getPagedSolutionTable(workspaceConnection, 
				solution.getNamespace(), tableName, queryOptions.getStart(), queryOptions.getLimit(), 
				linksMap);
		return returnValue;
	}
	
	/**
	 * Returns null when the name is not a known solution table, and propagates the solution
	 * resource's exceptions.
	 */
	@Override
	public TableRep queryDTO(Object... pathIndices) throws MOException {
		return getSolutionTable(pathIndices);
	}

	/**
	 * Query options are ignored, so the full list is returned without paging.
	 */
	@Override
	protected List<TableRep> queryDTOCollection(QueryOptions queryOptions, Object... pathIndices) throws MOException {
		return getSolutionTables(pathIndices);
	}

	/**
	 * Lists the files in the solution namespace and keeps those that getTable resolves to a table.
	 * Files whose names match no SolutionTable constant yield null and are skipped. With no files,
	 * the shared immutable empty list is returned, so callers must not add to it.
	 */
	private List<TableRep> getSolutionTables(Object[] pathIndices) throws MOException {
		
		WorkspaceConnection workspaceConnection = null;
		List<TableRep> tables = Collections.emptyList();

		try {

			workspaceConnection = workspaceConnectionFactory.getPooledWorkspaceConnection();

			// Receives all path indices, of which the solution resource uses at least the scenario
			// id.
			ScenarioSolutionDO solution = solutionResource.queryDTO(pathIndices);

			// namespace - get table names
			LOG.debug("GET solution tables: " + solution.getNamespace());
			// Listing uses the namespace path alone, not the workspace connection.
			List<String> files = pathHelper.listFiles(solution.getNamespace());
			if (files != null && !files.isEmpty()) {
				tables = new ArrayList<TableRep>();
				LOG.debug("Files == " + files);

				// populate table collection
				for (String file : files) {
					TableRep table = getTable(solution.getNamespace(), file,workspaceConnection);
					if (table != null) {
						tables.add(table);
					}
				}
			}
		} finally {
			workspaceConnectionFactory.close(workspaceConnection);
		}
		return tables;
	}
	
	// returns a single item
	private TableRep getSolutionTable(Object... pathIndices) throws MOException {

		WorkspaceConnection workspaceConnection = null;
		TableRep table = null;

		try {
			
			// path arguments
			ScenarioSolutionDO solution = solutionResource.queryDTO(pathIndices);
			String tableName = pathIndices[1].toString();
			
			LOG.debug("GET solution table= " + solution.getNamespace()  + "/" + tableName);

			workspaceConnection = workspaceConnectionFactory.getPooledWorkspaceConnection();
			table = getTable(solution.getNamespace(), tableName,workspaceConnection);

		} catch (MOException e) {
			LOG.error(e.getMessage());
			throw e;
		} finally {
			workspaceConnectionFactory.close(workspaceConnection);
		}
		
		return table;
	}

	// returns item for single table
	private TableRep getTable(String path, String tableName,WorkspaceConnection workspaceConnection) throws MOException {

		TableRep table = null;
		Connection connection = null;
		// The name is validated first, so no user SQL connection is requested for unknown names.
		MediaConst.SolutionTable validatedName = getTableName(tableName);
		if (validatedName != null) {
			// Opens the namespace as the "motmplib" library, and the solution DB then reads the
			// validated table from that same library name.
			connection = workspaceConnection.getUserSQLConnection("motmplib",path);
			table = solutionDB.getTable("motmplib",validatedName,connection);
		}
		return table;
	}
	
	/**
	 * Strips everything from the first dot and lowercases the rest, so "Abc.x" looks up "abc". A
	 * name with no dot is used as it is, without lowercasing. An unknown name
	 * (IllegalArgumentException) or a null name (NullPointerException) is caught and yields null,
	 * with the message logged at debug.
	 */
	private MediaConst.SolutionTable getTableName(String tableName) {
		try {
			int idx = tableName.indexOf(".");
			String tableId = (idx >= 0) ? tableName.substring(0,idx).toLowerCase() : tableName;
			MediaConst.SolutionTable value = MediaConst.SolutionTable.valueOf(tableId);
			return value;
		} catch (Exception e) {
			LOG.debug(e.getMessage());
			return null;
		}
	}
	
	@Override
	protected Object querySummaryDTO(Object... pathIndices) throws MOException {
		throw new RuntimeException("Not Implemented.");
	}

	@Override
	protected <V> List<V> queryDTOSummaryCollection(QueryOptions queryOptions, Object... pathIndices) throws MOException {
		throw new RuntimeException("Not Implemented.");
	}
}
