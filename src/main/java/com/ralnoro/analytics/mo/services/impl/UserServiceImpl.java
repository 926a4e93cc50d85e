/*
 * Serves user lists and sharing preferences. Each query method borrows a pooled workspace
 * connection from the factory, runs a DBQueryManager query on its SQL connection, and hands the
 * connection back in a finally block, so it is returned even when the query throws. The query
 * methods need workspaceConnectionFactory and dbQueryManager to be set through their setters
 * before use. Heartbeat uses only the validation service: it touches the caller's security
 * context, or does nothing when there is none.
 */
package com.ralnoro.analytics.mo.services.impl;

import com.ralnoro.analytics.mo.db.DBQueryManager;
import com.ralnoro.analytics.mo.exceptions.MOException;
import com.ralnoro.analytics.mo.model.user.UserSharingPreferences;
import com.ralnoro.analytics.mo.server.WorkspaceConnection;
import com.ralnoro.analytics.mo.server.WorkspaceConnectionFactory;
import com.ralnoro.analytics.mo.services.IUserService;
import com.ralnoro.analytics.mo.storedprocess.UserStoredProcess;
import com.ralnoro.svcs.authentication.client.SecurityContext;
import com.ralnoro.svcs.authentication.client.SecurityContextHolder;
import com.ralnoro.svcs.authorization.client.UserValidationInterface;

import java.sql.Connection;
import java.util.List;

public class UserServiceImpl implements IUserService {

	// spring injected properties
	private WorkspaceConnectionFactory workspaceConnectionFactory;
	private UserStoredProcess userStoredProcess;
    private DBQueryManager dbQueryManager;
    private UserValidationInterface userValidationService;
	
	public DBQueryManager getDbQueryManager() {
		return dbQueryManager;
	}
	public void setDbQueryManager(DBQueryManager dbQueryManager) {
		this.dbQueryManager = dbQueryManager;
	}
	public UserStoredProcess getUserStoredProcess() {
		return userStoredProcess;
	}
	public void setUserStoredProcess(UserStoredProcess userStoredProcess) {
		this.userStoredProcess = userStoredProcess;
	}
	public WorkspaceConnectionFactory getWorkspaceConnectionFactory() {
		return workspaceConnectionFactory;
	}
	public void setWorkspaceConnectionFactory(
			WorkspaceConnectionFactory workspaceConnectionFactory) {
		this.workspaceConnectionFactory = workspaceConnectionFactory;
	}
	
	public UserValidationInterface getUserValidationService() {
		return userValidationService;
	}
	public void setUserValidationService(UserValidationInterface userValidationService) {
		this.userValidationService = userValidationService;

	}
	@SuppressWarnings("rawtypes")
	@Override
    public List getAllUsers() throws MOException {
        // Stays null unless the query runs. A failure in the pool or the query propagates after
        // the finally block, so a null result can only come from the query itself.
        WorkspaceConnection workspaceConnection = null;
        List users = null;
        
        try{
	        // The borrow sits inside the try, so close still runs when borrowing fails and
	        // workspaceConnection is still null.
	        workspaceConnection = workspaceConnectionFactory.getPooledWorkspaceConnection();
	        Connection sqlConnection = workspaceConnection.getSQLConnection();
	        
	        users = dbQueryManager.getAllUsers(sqlConnection);
        }
        finally{
        	workspaceConnectionFactory.close(workspaceConnection);
        }
        
        return users;
	}
	@SuppressWarnings("rawtypes")
	@Override
    public List getUsersThatUserSharesWith(int userId) throws MOException {
        WorkspaceConnection workspaceConnection = null;
        List users = null;
        
        try{
	        workspaceConnection = workspaceConnectionFactory.getPooledWorkspaceConnection();
	        Connection sqlConnection = workspaceConnection.getSQLConnection();
	        
	        users = dbQueryManager.getUsersThatUserSharesWith(sqlConnection, userId);
        }
        finally{
        	workspaceConnectionFactory.close(workspaceConnection);
        }
        
        return users;
	}
	
	@Override
    public UserSharingPreferences getUserSharingPreferences(int userId) throws MOException {
		// Created before the try, so a normal return never yields null. Both lists are set only
		// when both queries succeed; otherwise the exception propagates.
		UserSharingPreferences preferences = new UserSharingPreferences();
        WorkspaceConnection workspaceConnection = null;
        
        try{
	        workspaceConnection = workspaceConnectionFactory.getPooledWorkspaceConnection();
	        Connection sqlConnection = workspaceConnection.getSQLConnection();
	        
	        @SuppressWarnings("rawtypes")
			List allUsers = dbQueryManager.getAllUsersExceptForUserId(sqlConnection, userId);
	        @SuppressWarnings("rawtypes")
			List shareWithUsers = dbQueryManager.getUsersThatUserSharesWith(sqlConnection, userId);
	        
	        preferences.setAllUsers(allUsers);
	        preferences.setShareWithUsers(shareWithUsers);
        }
        finally{
        	workspaceConnectionFactory.close(workspaceConnection);
        }
        
        return preferences;		
	}
   @Override
   public void heartbeat(){
	
	   // With no current security context the method returns without calling touch.
	   SecurityContext securityContext = SecurityContextHolder.getSecurityContext();
		if(securityContext != null)
			userValidationService.touch(securityContext);
	   
   }
	
}
