/*
 * Serves a scenario's optimization solution and the SAS programs of a solution directory over
 * REST. queryDTO loads the solution record. When the second path index names the solution table,
 * it also checks that the table was requested, that the scenario is optimized or promoted, and
 * that the solution file is present. getPrograms and getProgram read the workspace file system
 * through PathHelper and answer NOT_FOUND for a missing directory or file. Each method borrows a
 * pooled WorkspaceConnection and returns it in finally.
 */
package com.ralnoro.analytics.mo.rest.resource;

import com.ralnoro.analytics.mo.db.IOptimizationJobsDB;
import com.ralnoro.analytics.mo.db.ISolutionDB;
import com.ralnoro.analytics.mo.exceptions.MOException;
import com.ralnoro.analytics.mo.exceptions.NotFoundException;
import com.ralnoro.analytics.mo.model.scenario.ScenarioStatus;
import com.ralnoro.analytics.mo.rest.common.QueryOptions;
import com.ralnoro.analytics.mo.rest.reps.MediaConst;
import com.ralnoro.analytics.mo.rest.reps.ScenarioSolutionDO;
import com.ralnoro.analytics.mo.server.WorkspaceConnection;
import com.ralnoro.analytics.mo.services.impl.PathHelper;
import com.ralnoro.iom.SASIOMDefs.GenericError;

import edu.umd.cs.findbugs.annotations.NonNull;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Rest implementation for solution.
 */
@Service
public class SolutionResourceImpl extends ResourceBaseImpl implements SolutionResource {

	private static final Logger LOG = Logger.getLogger(SolutionResourceImpl.class);

	/**
	 * Resolves the solution file name, checks whether directories and files exist in the
	 * workspace, and reads them.
	 */
	@Autowired
	private PathHelper pathHelper;

	@Autowired
	private IOptimizationJobsDB optimizationJobsDB;

	/**
	 * Loads the solution record for a scenario.
	 */
	@Autowired
	private ISolutionDB solutionDB;

	// ResourceBase interface.
	/**
	 * @return
	 * A concise representation of the solution for the scenario.
	 */
	@Override
	public ScenarioSolutionDO queryDTO(Object... pathIndices) throws MOException {

		String solutionFileName = pathHelper.getSolutionFileName();
		ScenarioSolutionDO solutionDO = null;
		// The scenario id must be an Integer object for this cast.
		int scenarioId = (int) pathIndices[0];
		WorkspaceConnection workspaceConnection = null;
	
			try {
				workspaceConnection = workspaceConnectionFactory.getPooledWorkspaceConnection();
				Connection connection = workspaceConnection.getSQLConnection();
				solutionDO = solutionDB.getSolution(connection, scenarioId);
				// When the scenario has no solution, null is returned before any table validation.
				if (solutionDO == null) {
					return solutionDO;
				}

			LOG.debug("solution path==" + solutionDO.getNamespace() + " occurrence ==" + solutionDO.getOccurrence());
			// Without a second index naming the solution table, the record itself is the answer.
			// For example, {42} or {42, "other"} return here, while {42, "MO_SOLUTION"} continues
			// to validation.
			if (!isSolutionTableQuery(pathIndices)) return solutionDO;
			
			// A solution whose table was not requested is reported as NotFound with the solution
			// name.
			if (!solutionDO.isCreateSolutionTable()) {
				throw new NotFoundException(restMessages.getMessage("marketing.optimization.scenario.solution.not.selected.fmt.txt",
						new Object[] { solutionDO.getName() }));
			}
			// Only the optimized and promoted codes expect a table to exist. Any other status is a
			// conflict reported with the name and the status.
			switch (solutionDO.getStatus().getCode()) {
				// statuses in which a solution table is expected
				case ScenarioStatus.OPTIMIZED_CODE:
				case ScenarioStatus.PROMOTED_CODE:
				// Even in those states the file must exist in the namespace; otherwise NotFound
				// follows, after the expected location is logged.
				if (!pathHelper.isFileExists(solutionDO.getNamespace(), solutionFileName, workspaceConnection)) {
					LOG.error("Scenario: " + solutionDO.getName() + " solution table " + solutionFileName + " not found in lib path: " + solutionDO.getNamespace());
					throw new NotFoundException(restMessages.getMessage("marketing.optimization.scenario.solution.not.found.for.optimized.state.fmt.txt",
							new Object[] { solutionDO.getName() }));
				}
				break;
				default:
					throw new ResourceConflictException(
							restMessages.getMessage("marketing.optimization.scenario.solution.invalid.state.fmt.txt",
							new Object[] { solutionDO.getName(), solutionDO.getStatus() }));
			}
			return solutionDO;
		} finally {
			workspaceConnectionFactory.close(workspaceConnection);			
		}
	}

	/**
	 * @Description
	 * Returns true if the index 1 value names the solution table.
	 * 
	 * @param pathIndices 
	 * @return
	 * true if index 1 value is present and equals the solution table name
	 */
	private boolean isSolutionTableQuery(Object... pathIndices) {

		// With fewer than two path indices no table is named, so the answer is false.
		if (pathIndices.length < 2) return false;

		// Lowercasing makes the match case-insensitive against the enum constant name, so
		// "Mo_Solution" also matches.
		String tableName = pathIndices[1].toString().toLowerCase();
		return MediaConst.SolutionTable.mo_solution.name().equals(tableName);
	}
 
	@Override
	public GenericResponseWrapper<List<String>> getPrograms(@NonNull String solutionPath)
			throws MOException {
		// Starts as an OK response. A missing directory returns a separate NOT_FOUND response
		// instead.
		GenericResponseWrapper<List<String>> response = new GenericResponseWrapper<>(ServiceResult.OK);
		String errorMessage;

		List<String> contentList = new ArrayList<String>();
		WorkspaceConnection workspaceConnection = null;
		try {
			workspaceConnection = workspaceConnectionFactory.getPooledWorkspaceConnection();

			LOG.debug("Retrieve programs in folder: " +solutionPath);
			if (!pathHelper.dirExists(solutionPath, workspaceConnection)) {
				LOG.error("Directory: "+ solutionPath + " does not exist.");
				errorMessage = restMessages.getMessage("marketing.optimization.scenario.solution.programs.not.found.txt");
				return new GenericResponseWrapper<>(ServiceResult.NOT_FOUND, errorMessage);
			}

			List<String> files = pathHelper.listFiles(solutionPath);

			for (String file: files) {
				// Only names ending in .sas are kept, and each is cut at its first ".sas":
				// "score.sas" gives "score", "a.sas.sas" gives "a", and "README" is skipped.
				if (file.endsWith(".sas")) {
					String fileNoExt = file.substring(0, file.indexOf(".sas"));
					contentList.add(fileNoExt);
				}
			}
		} catch (GenericError e) { //path does not exist?
			// A GenericError from the workspace is treated like a missing directory and answered
			// NOT_FOUND.
			LOG.error("Directory: "+ solutionPath + " does not exist.");
			errorMessage = restMessages.getMessage("marketing.optimization.scenario.solution.programs.not.found.txt");
			return new GenericResponseWrapper<>(ServiceResult.NOT_FOUND, errorMessage);
		} finally {
			workspaceConnectionFactory.close(workspaceConnection);
		}
		// An existing directory with no .sas files yields OK with an empty list.
		response.setResponse(contentList);
		return response;
	}

	/**
	 * Joins the directory and the file with one slash; for example, "dir" and "prog.sas" give
	 * "dir/prog.sas".
	 */
	private String getFilePath(String solutionPath, String fileName) {
		String filePath = solutionPath + "/" + fileName;
		return filePath;
	}

	/**
	 * @Description
	 * Returns the contents of the sas program in the given directory.
	 * The ".sas" extension is appended to the file name when missing.
	 * 
	 * @param solutionFullNamespace
	 * directory path to program.
	 * @param fileName
	 * solution program id.
	 * 
	 * @return
	 * Contents of the file.
	 * 
	 * @throws MOException 
	 */
	@Override
	public GenericResponseWrapper<String> getProgram(String solutionFullNamespace, String fileName)
			throws MOException {
		String sasExt = ".sas";
		String filePath;
		String errorMessage;
		String content = null;
		WorkspaceConnection workspaceConnection = null;

		try {
			workspaceConnection = workspaceConnectionFactory.getPooledWorkspaceConnection();
			// The extension is added only when it is missing, so "prog" and "prog.sas" both
			// resolve to "prog.sas".
			if (!fileName.endsWith(sasExt)) {
				fileName = fileName + sasExt;
			}
			filePath = getFilePath(solutionFullNamespace, fileName);
			LOG.debug("Retrieving program : " +filePath);
			// Existence is checked with the directory and the file name passed separately, while
			// the content read uses the joined path.
			if (!pathHelper.fileExists(solutionFullNamespace, fileName, workspaceConnection)) {
				LOG.error("File: "+ filePath + " does not exist.");
				errorMessage = restMessages.getMessage("marketing.optimization.scenario.solution.program.not.found.fmt.txt",
						new Object[] { filePath });
				return new GenericResponseWrapper<>(ServiceResult.NOT_FOUND, errorMessage);
			}

			content = pathHelper.getFileContent(filePath, 10000, 5000000, workspaceConnection);
		} catch (GenericError e) { //path does not exist?
			// Unlike getPrograms, a GenericError here answers SERVER_ERROR with the generic
			// internal-error text rather than NOT_FOUND.
			LOG.error(e.getMessage());
			return new GenericResponseWrapper<>(ServiceResult.SERVER_ERROR,
					restMessages.getMessage("marketing.optimization.rest.common.INTERNAL_SERVER_ERROR.txt"));
		} finally {
			workspaceConnectionFactory.close(workspaceConnection);
		}

		// Reached only after a successful read, so content holds what getFileContent returned.
		GenericResponseWrapper<String> response = new GenericResponseWrapper<>(ServiceResult.OK);
		response.setResponse(content);
		return response;
	}

	/**
	 * Not supported
	 */
	@Override
	protected Object querySummaryDTO(Object... pathIndices) throws MOException {
		// This is an unchecked exception, so handlers that catch only MOException let it pass.
		throw new RuntimeException("Not Implemented.");
	}

	/**
	 * Not supported
	 */
	@Override
	protected <V> List<V> queryDTOCollection(QueryOptions queryOptions, Object... pathIndices)
			throws MOException {
		// The collection hooks fail the same unchecked way for any path.
		throw new RuntimeException("Not Implemented.");
	}

	/**
	 * Not supported
	 */
	@Override
	protected <V> List<V> queryDTOSummaryCollection(QueryOptions queryOptions, Object... pathIndices)
			throws MOException {
		throw new RuntimeException("Not Implemented.");
	}
}
