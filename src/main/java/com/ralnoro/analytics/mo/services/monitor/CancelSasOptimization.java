/*
 * Cancels a running optimization. It borrows a pooled workspace connection and checks the
 * scenario's stored status; unless that status already reads as cancelled, it runs the
 * cancel-optimization stored process under the current user's name. Spring injects the
 * collaborators into fields. The result is true when the scenario was already cancelled or the
 * stored process succeeded, and false when the stored process reports an error.
 */
package com.ralnoro.analytics.mo.services.monitor;

import com.ralnoro.analytics.mo.db.DBQueryManager;
import com.ralnoro.analytics.mo.exceptions.MOException;
import com.ralnoro.analytics.mo.messaging.MOJMSFilters;
import com.ralnoro.analytics.mo.messaging.MOJMSMessenger;
import com.ralnoro.analytics.mo.model.scenario.ScenarioStatus;
import com.ralnoro.analytics.mo.model.storedprocess.StoredProcessReturnValue;
import com.ralnoro.analytics.mo.model.user.User;
import com.ralnoro.analytics.mo.server.WorkspaceConnection;
import com.ralnoro.analytics.mo.server.WorkspaceConnectionFactory;
import com.ralnoro.analytics.mo.services.IContextService;
import com.ralnoro.analytics.mo.storedprocess.ScenarioStoredProcess;
import com.ralnoro.ci.services.common.util.ClusterUtil;

import java.rmi.RemoteException;
import java.sql.Connection;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;

public class CancelSasOptimization implements Cancellable {
    private final static Logger log = Logger.getLogger(CancelSasOptimization.class.getName());

    // Spring injected properties
    @Autowired
    private DBQueryManager dbQueryManager;
    
    @Autowired
	private WorkspaceConnectionFactory workspaceConnectionFactory;
    
    @Autowired
    private IContextService contextService;
    
    @Autowired
    private ScenarioStoredProcess scenarioStoredProcess;

    
    /**
     * Reads the status on the caller's borrowed connection, so no second connection is taken.
     */
    private boolean isCancelled(Connection connection, int scenarioId) throws MOException {
        ScenarioStatus status = dbQueryManager.getScenarioStatus(connection, scenarioId);
        return status.isCanceled();
	}

    public boolean stopOperation(int scenarioId) throws MOException{

        boolean processCancelled = false;
        
        WorkspaceConnection pooledWorkspaceConnection = null;
        try{
        	pooledWorkspaceConnection = workspaceConnectionFactory.getPooledWorkspaceConnection();
            
            if (isCancelled(pooledWorkspaceConnection.getSQLConnection(), scenarioId)){
                // Short circuit...scenario already cancelled
                log.debug(ClusterUtil.getClusterID() + " stopSASOptimization("+scenarioId+") already cancelled. stopSASOptimization() exit..");
                // Returning inside the try still runs the finally block, so the connection is
                // closed on this early exit too. A repeated cancel therefore succeeds without
                // calling the stored process again.
                return true;
            }
        	
        	User user = contextService.getUser();
        	String userName = contextService.getCurrentUserName();        	

    		StoredProcessReturnValue returnValue = scenarioStoredProcess.cancelOptimization(pooledWorkspaceConnection, scenarioId, userName);
    		
            // An error return is only logged at debug and leaves the result false; the caller
            // decides how to report the failed cancel.
            if (returnValue.isError()){
                log.debug(userName+" stored process "+returnValue.getStoredProcessName()+
                        " failed to execute for scenario with id "+scenarioId);
            } else {
            	processCancelled = true;
            	log.info(ClusterUtil.getClusterID() + " " + user.getName() + " cancelled optimization for scenario id = " + scenarioId);
            }
                
        } catch (RemoteException e) {
            // Only RemoteException is wrapped here. MOException from the status lookup or the
            // stored process, and unchecked exceptions, propagate unchanged after the finally
            // block closes the connection.
            throw new MOException(e);
        } finally {
        	workspaceConnectionFactory.close(pooledWorkspaceConnection);
        }
        
        return processCancelled;
    }
    
    public String getFilter() {
		return MOJMSFilters.optimizeCancelJMSFilter;
	}

	@Override
	public MOJMSMessenger.EVENT_TYPE getType() {
		return MOJMSMessenger.EVENT_TYPE.OPTIMIZE_CANCEL;
	}
	
	public String getPermissionMessageKey(){
		return "Permissions.scenario.deny.cancel.optimize.txt"; 
	}	
}
