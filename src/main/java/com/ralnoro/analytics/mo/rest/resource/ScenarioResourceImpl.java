/*
 * Serves scenarios in their concise form over REST. Single lookups take the scenario id from the
 * first path index and return null when the scenario does not exist. Collection lookups filter by
 * input data id when a first path index is given, and otherwise list all scenarios. Each query
 * borrows a pooled WorkspaceConnection and returns it in finally.
 */
package com.ralnoro.analytics.mo.rest.resource;

import com.ralnoro.analytics.mo.exceptions.MOException;
import com.ralnoro.analytics.mo.model.scenario.ScenarioConcise;
import com.ralnoro.analytics.mo.rest.common.QueryOptions;
import com.ralnoro.analytics.mo.server.WorkspaceConnection;
import com.ralnoro.analytics.mo.services.impl.LibraryHelper;

import java.sql.Connection;
import java.util.List;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * CRUD operations REST endpoints for the scenario.
 */
@Service
public class ScenarioResourceImpl extends ResourceBaseImpl implements ScenarioResource {

	private static final Logger LOG = Logger.getLogger(ScenarioResourceImpl.class);
	
	@Autowired
	private LibraryHelper libraryHelper;

	/**
	 * ResourceBase interface.
	 */
	@Override
	protected List<ScenarioConcise> queryDTOCollection(QueryOptions queryOptions, Object... pathIndices)
			throws MOException {
		// Both collection hooks ignore queryOptions and share one helper, so the summary and full
		// variants return the same data.
		return queryConciseScenarioCollection(pathIndices);
	}

	@Override
	protected ScenarioConcise queryDTO(Object... pathIndices) throws MOException {
		return queryConciseScenario(pathIndices[0]);
	}
	
	@Override
	protected ScenarioConcise querySummaryDTO(Object... pathIndices) throws MOException {
		return queryConciseScenario(pathIndices[0]);
	}

	@Override
	protected List<ScenarioConcise> queryDTOSummaryCollection(QueryOptions queryOptions, Object... pathIndices)
			throws MOException {
		return queryConciseScenarioCollection(pathIndices);
	}

	private List<ScenarioConcise> queryConciseScenarioCollection(Object... pathIndices) throws MOException {
		
		WorkspaceConnection workspaceConnection = null;
				
		try {
			workspaceConnection = workspaceConnectionFactory.getPooledWorkspaceConnection();

			List<ScenarioConcise> scenarioList;
			// Any first element is taken as an input data id and must be an Integer for the cast.
			// A null or empty array lists every scenario instead.
			if(pathIndices != null && pathIndices.length > 0) {
				int inputDataId = (int) pathIndices[0];
				scenarioList = scenarioDB.getScenarioConciseListREST(workspaceConnection.getSQLConnection(), inputDataId);
			} else {				
				scenarioList = scenarioDB.getScenarioListConciseFormatREST(workspaceConnection.getSQLConnection());
			}
			return scenarioList;
		} finally {
			workspaceConnectionFactory.close(workspaceConnection);			
		}
	}

	private ScenarioConcise queryConciseScenario(Object id) throws MOException {
		
		WorkspaceConnection workspaceConnection = null;
				
		try {
			
			// The id must be an Integer object for this cast. The existence check runs before the
			// concise query, so a missing scenario yields null.
			int scenarioId = (int) id;
			workspaceConnection = workspaceConnectionFactory.getPooledWorkspaceConnection();
			Connection connection = workspaceConnection.getSQLConnection();
			if (!scenarioExists(connection, scenarioId)) {
				return null;
			}
			ScenarioConcise scenarioConcise = scenarioDB.getScenarioConciseREST(connection, scenarioId);

			return scenarioConcise;
		} catch (MOException e) {
			throw e;
		} catch (Exception e) {			
			throw new MOException(e);
		} finally {
			workspaceConnectionFactory.close(workspaceConnection);			
		}
	}

	/**
	 * Returns null, not a list, when the input data id is unknown. It uses getScenarioConciseList
	 * rather than the REST-specific query that the collection hook uses.
	 */
	public List<ScenarioConcise> getInputDataScenarios(int inputDataId) throws MOException {
		
		WorkspaceConnection workspaceConnection = null;
				
		try {
			
			workspaceConnection = workspaceConnectionFactory.getPooledWorkspaceConnection();
			Connection connection = workspaceConnection.getSQLConnection();
			if (!inputDataExists(connection, inputDataId)) {
				return null;
			}
			return scenarioDB.getScenarioConciseList(connection, inputDataId);
		} catch (MOException e) {
			throw e;
		} catch (Exception e) {			
			throw new MOException(e);
		} finally {
			workspaceConnectionFactory.close(workspaceConnection);			
		}
	}
}
