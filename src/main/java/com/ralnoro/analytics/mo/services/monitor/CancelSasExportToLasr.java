/*
 * Cancels an export to LASR. It borrows a pooled workspace connection, looks up the scenario's
 * most recent optimization job, and runs the cancel-export stored process for that job. Spring
 * injects the collaborators into fields. A scenario with no optimization job is left alone and
 * reported as not cancelled, and a stored-process error is logged and also yields false. Any
 * exception is wrapped in MOException, and the connection is closed through the factory in every
 * case.
 */
package com.ralnoro.analytics.mo.services.monitor;

import com.ralnoro.analytics.mo.configmanager.Configuration;
import com.ralnoro.analytics.mo.db.DBQueryManager;
import com.ralnoro.analytics.mo.exceptions.MOException;
import com.ralnoro.analytics.mo.messaging.MOJMSFilters;
import com.ralnoro.analytics.mo.messaging.MOJMSMessenger;
import com.ralnoro.analytics.mo.model.scenario.OptimizationJob;
import com.ralnoro.analytics.mo.model.storedprocess.StoredProcessReturnValue;
import com.ralnoro.analytics.mo.model.user.User;
import com.ralnoro.analytics.mo.server.WorkspaceConnection;
import com.ralnoro.analytics.mo.server.WorkspaceConnectionFactory;
import com.ralnoro.analytics.mo.services.IContextService;
import com.ralnoro.analytics.mo.storedprocess.ScenarioStoredProcess;
import com.ralnoro.ci.services.common.util.ClusterUtil;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;

public class CancelSasExportToLasr implements Cancellable {
    private final static Logger log = Logger.getLogger(CancelSasExportToLasr.class.getName());

    // Spring injected properties
    @Autowired
    private DBQueryManager dbQueryManager;

    @Autowired
	private WorkspaceConnectionFactory workspaceConnectionFactory;

    @Autowired
    private IContextService contextService;

    @Autowired
    private ScenarioStoredProcess scenarioStoredProcess;

    @Autowired
    private Configuration configuration;

    public boolean stopOperation(int scenarioId) throws MOException {
        boolean processCancelled = false;
        WorkspaceConnection pooledWorkspaceConnection = null;
        String userName = "";
        try {
            pooledWorkspaceConnection = workspaceConnectionFactory.getPooledWorkspaceConnection();
            User user = contextService.getUser();
            userName = contextService.getCurrentUserName();

            log.debug("Calling scenarioStoredProcess.cancelExportToLasr() for "
                    + "scenarioID " + scenarioId + " User " + user);

            // Only the most recent job is cancelled. If the scenario has none, the stored process
            // is skipped and the method returns false.
            OptimizationJob optimizationJob = dbQueryManager.getMostRecentOptimizationJobForScenarioId(pooledWorkspaceConnection.getSQLConnection(),
                    scenarioId);
            if (optimizationJob != null) {
                // The two true arguments are always passed; only the last flag varies, following
                // the LASR persistence setting in configuration.
                StoredProcessReturnValue returnValue = scenarioStoredProcess.cancelExportToLasr(pooledWorkspaceConnection,
                        optimizationJob, true, true, configuration.isLasrPersistenceEnabled());
                if (returnValue.isError()) {
                    log.debug(userName + " stored process " + returnValue.getStoredProcessName()
                            + " failed to execute for scenario with id " + scenarioId);
                } else {
                    processCancelled = true;
                    log.info(ClusterUtil.getClusterID() + " " + user.getName() + " cancelled export to LASR for scenario id = " + scenarioId);
                }
            }
        } catch (Exception e) {
            // Every exception, including MOException, is logged at debug and rewrapped, so callers
            // see a single exception type. The finally block still closes the connection.
            log.debug(e.getMessage(), e);
            throw new MOException(e);
        } finally {
            workspaceConnectionFactory.close(pooledWorkspaceConnection);
        }

        // True only when a job was found and the stored process reported no error.
        return processCancelled;
    }

    public String getFilter() {
        return MOJMSFilters.exportToLasrCancelJMSFilter;
    }

    public MOJMSMessenger.EVENT_TYPE getType() {
        return MOJMSMessenger.EVENT_TYPE.EXPORT_TO_LASR_CANCEL;
    }

    public String getPermissionMessageKey(){
    	return "Permissions.scenario.deny.cancel.export.to.lasr.txt";
    }
}
