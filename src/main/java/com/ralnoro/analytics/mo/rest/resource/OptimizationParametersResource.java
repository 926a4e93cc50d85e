/*
 * Returns one scenario's optimization parameters. queryDTO takes the scenario id from the first
 * path index and reads the parameters through scenarioDB on a pooled connection. The summary and
 * collection queries return null.
 */
package com.ralnoro.analytics.mo.rest.resource;

import com.ralnoro.analytics.mo.exceptions.MOException;
import com.ralnoro.analytics.mo.model.scenario.OptimizationParameters;
import com.ralnoro.analytics.mo.rest.common.QueryOptions;
import com.ralnoro.analytics.mo.server.WorkspaceConnection;

import java.sql.Connection;
import java.util.List;

import org.springframework.stereotype.Service;

/**
 * Provides Access to the optimization parameters REST resource.
 * 
 */
@Service
public class OptimizationParametersResource extends ResourceBaseImpl {

	@Override
	protected OptimizationParameters queryDTO(Object... pathIndices)
			throws MOException {
        // The index must be an Integer; any other type throws ClassCastException.
        int scenarioId = (Integer) pathIndices[0];
        return queryOptimizationParameters(scenarioId);
	}

	@Override
	protected Object querySummaryDTO(Object... pathIndices) throws MOException {
		return null;
	}

	@Override
	protected <V> List<V> queryDTOCollection(QueryOptions queryOptions,
			Object... pathIndices) throws MOException {
		return null;
	}

	@Override
	protected <V> List<V> queryDTOSummaryCollection(
			QueryOptions queryOptions, Object... pathIndices)
			throws MOException {
		return null;
	}

    private OptimizationParameters queryOptimizationParameters(Integer scenarioId) 
    		throws MOException
    {
    	WorkspaceConnection workspaceConnection = null;
    	try {
        	workspaceConnection = workspaceConnectionFactory.getPooledWorkspaceConnection();
            Connection connection = workspaceConnection.getSQLConnection();

            // A missing scenario gives null instead of an exception.
            if (!scenarioExists(connection, scenarioId)) {
            	return null;
            }

            OptimizationParameters optimizationParameters = scenarioDB.getOptimizationParametersREST(connection, scenarioId);
            return optimizationParameters;
    	} catch (MOException e) {
    		// MOException passes through unchanged, and any other exception is wrapped. The
    		// finally block returns the connection to the pool on every path.
    		throw e;
		} catch(Exception e) {
			throw new MOException(e);
    	} finally {
    		workspaceConnectionFactory.close(workspaceConnection);
    	}
    }

}
