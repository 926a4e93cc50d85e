package com.ralnoro.analytics.mo.services.impl;
import com.ralnoro.analytics.mo.db.DBQueryManager;
import com.ralnoro.analytics.mo.exceptions.MOException;
import com.ralnoro.analytics.mo.messages.Messages;
import com.ralnoro.analytics.mo.model.inputdata.ContactHistoryDO;
import com.ralnoro.analytics.mo.model.inputdata.InputDataTimestampsInfo;
import com.ralnoro.analytics.mo.model.locking.LockStatus;
import com.ralnoro.analytics.mo.model.locking.LockingRequest;
import com.ralnoro.analytics.mo.model.locking.LockingResult;
import com.ralnoro.analytics.mo.model.locking.MOLockImpl;
import com.ralnoro.analytics.mo.model.scenario.PreferredScenarioAssignment;
import com.ralnoro.analytics.mo.model.storedprocess.StoredProcessReturnValue;
import com.ralnoro.analytics.mo.model.user.User;
import com.ralnoro.analytics.mo.server.WorkspaceConnection;
import com.ralnoro.analytics.mo.server.WorkspaceConnectionFactory;
import com.ralnoro.analytics.mo.services.IInputDataService;
import com.ralnoro.analytics.mo.services.ILockingService;
import com.ralnoro.analytics.mo.services.factory.WebAppContext;
import com.ralnoro.analytics.mo.storedprocess.InputDataStoredProcess;
import com.ralnoro.analytics.mo.util.StringUtil;
import com.ralnoro.ci.services.common.session.SessionAware;

import java.rmi.RemoteException;
import java.sql.Connection;
import org.apache.log4j.Logger;

/**
 * Service for preferred scenario assignment on input data, plus read-only lookups of input data
 * timestamps, priority optimization and contact history. Every method borrows a pooled workspace
 * connection and hands it back to the factory in a finally block.
 */
public class InputDataServiceImpl implements IInputDataService, SessionAware {

	private static final Logger log = Logger.getLogger(thisClass);

	private DBQueryManager dbQueryManager;
	private InputDataStoredProcess inputDataStoredProcess;
	private WorkspaceConnectionFactory workspaceConnectionFactory;
	private ILockingService lockingService;

	private AuthorizationHelper authorizationHelper;

	/**
	 * This is used to determine if we will be replacing an already assigned
	 * preferred scenario when assigning/unassigning. Although the current
	 * preferred scenario assignment should be cached in the browser, it may
	 * have been changed. Also throws exception when locks are held. Note:
	 * the response to this should always be PreferredScenarioAssignment
	 * containing the current preferred scenario for the input data.
	 * @param scenarioId
	 * @param inputDataId
	 * @param assignRequest - true if this is an assign preferred request,
	 * 	   false if this is an unassign preferred scenario request  
	 * @throws MOException
	 */
	@Override
	public PreferredScenarioAssignment validatePreferredScenarioChange(
			int scenarioId, int inputDataId, boolean assignRequest, 
			String moLockKey, boolean rmbAction) throws MOException {
		
		// Stays null when the input data has no preferred scenario. The caller treats that as
		// "nothing will be replaced".
		PreferredScenarioAssignment currentPreferredScenarioAssignment = null;

        WorkspaceConnection workspaceConnection = null;

        // assert business rules below:

        // this will check at a high level of the license
        authorizationHelper.assertPreferredScenarioAssignment();

        try 
        {
            // check if the specified input data id is valid. exception thrown if invalid.
        	try
        	{
        		// inputDataExists will throw an exception if inputDataId is invalid (i.e., it's been deleted)
        	    // so we'll remap the generic 'campaigngroup no longer exists" exception to something
        	    // more relevant to the preferred scenario error handling.
	            inputDataExists(inputDataId);
        	}
            catch (MOException moe)
            {
                // The original MOException is dropped on purpose, so the caller gets a preferred
                // scenario specific message instead of the generic one.
                throw new MOException(Messages.getInstance().getValue(
                		"CANNOT_ASSIGN_PREFERRED_SCENARIO_CAMPAIGN_GROUP_DELETED_txt"));
            }

            // The trailing space is needed because this text is joined directly to the words that
            // follow in the audit message.
            String requestTypeText = "assign ";
            if (!assignRequest)
            {
            	requestTypeText = "unassign ";
            }
            // is user authorized to write to this input data?            
            if(!authorizationHelper.isUserAuthorizedForInputData(
            			AuthorizationHelper.AuthLevel.WRITE, 
            			inputDataId, requestTypeText 
            				+ "preferred scenario " + requestTypeText
            				+ " denied because user does not have Edit "
            					+ "permission to the input data"))
            {
                // Assign and unassign use separate message keys so the user sees which action was
                // refused.
                if (assignRequest)
                {
                	throw new MOException(Messages.getInstance().getValue(
                			"CANNOT_ASSIGN_PREFERRED_SCENARIO_NO_CAMPAIGN_GROUP_PERMISSION_txt"));
                }
            	throw new MOException(Messages.getInstance().getValue(
            			"CANNOT_UNASSIGN_PREFERRED_SCENARIO_NO_CAMPAIGN_GROUP_PERMISSION_txt"));
            }
            
            // get session and user so we can determine lock ownership
            String sessionId = WebAppContext.getContextService().getSessionId();
            String userMetadataId = WebAppContext.getContextService().getUser().getMetadataId();

            // get db connection so we can determine the current preferred scenario id 
            // if there is one.
            workspaceConnection = workspaceConnectionFactory.getPooledWorkspaceConnection();
            Connection sqlConnection = workspaceConnection.getSQLConnection();

	        // This is only a query. No lock is taken here, so the state can still change before
	        // the actual assign or unassign.
	        MOLockImpl moLockImpl = 
	        		lockingService.queryLock(inputDataId, 
	        					MOLockImpl.ObjectType.INPUT_DATA);
	        LockStatus lockStatus = moLockImpl.getLockStatus();
	        
	        // The input data blocks the change in three cases: a lock held by anyone other than
	        // this user and session, a scheduled upload, or an upload already under way. An upload
	        // lock blocks the change even when this same session holds it.
	        if ((moLockImpl.isLocked() && 
	        		((moLockImpl.isLockedForUserSession(
	        				userMetadataId, sessionId) 
	        			   != MOLockImpl.IsLockedResponse.IS_LOCKED_FOR_USER_SESSION)
	        		   || lockStatus.isLockedForScheduledUpload() 
	        				|| lockStatus.isLockedForUpload())))
	        {
	        	// cannot change the preferred scenario if the input data is locked by
	        	// another session, has a scheduled upload or has started the upload process
	        	
                if (assignRequest)
                {
                	throw new MOException(Messages.getInstance().getValue(
                			"CANNOT_ASSIGN_PREFERRED_SCENARIO_CAMPAIGN_GROUP_LOCKED_fmt_txt",
                			moLockImpl.getLockedBy()));
                }
            	throw new MOException(Messages.getInstance().getValue(
            			"CANNOT_UNASSIGN_PREFERRED_SCENARIO_CAMPAIGN_GROUP_LOCKED_fmt_txt",
            			moLockImpl.getLockedBy()));
	        }
         
	        // need to see what the current preferred scenario is (if any) 
	        // so we can check its lock when needed
	        currentPreferredScenarioAssignment = dbQueryManager.getPreferredScenarioAssignment(
	        		sqlConnection, inputDataId);

		    // find out if this user is allowed to update the locked scenario 
		    // and also if the scenario is currently locked and if it is locked 
		    // by another user
        	moLockImpl = lockingService.queryLock(
        			scenarioId, MOLockImpl.ObjectType.SCENARIO);
        	
	        // The target scenario blocks the change if it is locked for any reason other than an
	        // edit lock by this user and session under the same moLockKey. A lock by this session
	        // with a different key or status still blocks it.
	        if (moLockImpl.isLocked() && 
	        		moLockImpl.isLockedForUserSessionStatusAndLockKey(
	        				userMetadataId, sessionId, 
	        				LockStatus.LOCKED_FOR_EDIT, moLockKey)
					   != MOLockImpl.IsLockedResponse.IS_LOCKED_FOR_USER_SESSION_REASON_KEY) 
	        {

	        	// The scenario name is only looked up when a lock conflict is found, for the error
	        	// message.
	        	String scenarioName = dbQueryManager.getScenarioName(sqlConnection, scenarioId);
	        	String lockOwner = moLockImpl.getLockedBy();
	            if (assignRequest)
	            {
	            	throw new MOException(Messages.getInstance().getValue(
	            			"Locking.scenario.cannot.assign.preferred.because.locked.fmt.txt", 
	            			new String[]{scenarioName, lockOwner}));
	            }
	        	throw new MOException(Messages.getInstance().getValue(
	        			"Locking.scenario.cannot.unassign.preferred.because.locked.fmt.txt", 
	        			new String[]{scenarioName, lockOwner}));
	        }
	        
	        // Assigning replaces any current preferred scenario, so that scenario will be
	        // unassigned too. Its lock is checked with the same rules, and a conflict is reported
	        // as an unassign failure.
	        if (assignRequest && currentPreferredScenarioAssignment != null)
	        {
	            // if there is a current preferred scenario it will be unassigned 
	            // before the requested one is assigned
	            
	            // find out if this user is allowed to update the locked scenario 
	            // and also if the scenario is currently locked and if it is locked 
	            // by another user
	        	moLockImpl = lockingService.queryLock(
	        			currentPreferredScenarioAssignment.getScenarioId(), 
	        			MOLockImpl.ObjectType.SCENARIO);
	        	
		        if (moLockImpl.isLocked() 
		        		&& moLockImpl.isLockedForUserSessionStatusAndLockKey(
		        				userMetadataId, sessionId, 
		        				LockStatus.LOCKED_FOR_EDIT, moLockKey) 
		        			!= MOLockImpl.IsLockedResponse.IS_LOCKED_FOR_USER_SESSION_REASON_KEY) 
		        {
		        	String scenarioName = dbQueryManager.getScenarioName(sqlConnection,
		        			currentPreferredScenarioAssignment.getScenarioId());
		        	String lockOwner = moLockImpl.getLockedBy();
		        	throw new MOException(Messages.getInstance().getValue(
		        			"Locking.scenario.cannot.unassign.preferred.because.locked.fmt.txt", 
		        			new String[]{scenarioName, lockOwner}));
		        }
	        }
            
		} 
		catch (RemoteException e)
		{
			throw new MOException(e);
		}
		finally 
		{
            // workspaceConnection is still null here if an exception is thrown before the
            // connection is borrowed.
            workspaceConnectionFactory.close(workspaceConnection);
		}
		
		// NOTE: this may be null if there is no current preferredScenarioAssignment
        return currentPreferredScenarioAssignment;
	}
	
	/**
	 * Locks the scenario for edit for the whole operation, also when
	 * rmbAction is set.
	 */
	@Override
	public PreferredScenarioAssignment assignPreferredScenario(
			PreferredScenarioAssignment preferredScenarioAssignment, 
			String moLockKey, boolean rmbAction) 
			throws MOException {

		PreferredScenarioAssignment updatedPreferredScenarioAssignment = null;
		
		WorkspaceConnection workspaceConnection = null;
         
        LockingRequest request = null;
		 
        User user = null;
        // Empty until the context is read inside try. Only used to build the lock request.
        String sessionId = "";
        
		// this will check at a high level of the license
        authorizationHelper.assertPreferredScenarioAssignment();

		// Both permission checks run before any connection is borrowed or lock is taken, so a
		// refusal needs no cleanup.
		try 
		{
            // is user authorized to write to this input data?            
            if(!authorizationHelper.isUserAuthorizedForInputData(
            			AuthorizationHelper.AuthLevel.WRITE, 
						preferredScenarioAssignment.getInputDataId(), 
						"assign preferred scenario " 
							+ preferredScenarioAssignment.getScenarioName() 
							+ " denied because user does not have Edit "
								+ "permission to the input data"))
            {
            	throw new MOException(Messages.getInstance().getValue( 
            			"Permissions.inputData.deny.assign.preferred.scenario.txt"));
            }
            // is user authorized to write to this scenario
            if(!authorizationHelper.isUserAuthorizedForScenario(
            			AuthorizationHelper.AuthLevel.WRITE, 
						preferredScenarioAssignment.getScenarioId(), 
						"assign preferred scenario" 
							+ preferredScenarioAssignment.getScenarioName() 
							+ " denied because user does not have Edit "
								+ "permission to the scenario"))
            {
            	throw new MOException(Messages.getInstance().getValue( 
            			"Permissions.scenario.deny.assign.preferred.txt"));
            }
			
            
			user = WebAppContext.getContextService().getUser();
			sessionId = WebAppContext.getContextService().getSessionId();
			
			int scenarioId = preferredScenarioAssignment.getScenarioId();

			workspaceConnection = workspaceConnectionFactory.getPooledWorkspaceConnection();
	        Connection sqlConnection = workspaceConnection.getSQLConnection();

	        // need to see what the current preferred scenario is (if any) 
	        PreferredScenarioAssignment currentPreferredScenarioAssignment = 
	        		dbQueryManager.getPreferredScenarioAssignment(sqlConnection, 
	        				preferredScenarioAssignment.getInputDataId());
	        		
	        //lock the scenario
	        request = new LockingRequest(LockingRequest.RequestType.LOCK, 
		        				LockingRequest.RequestFulfillmentLevel.ALL_OR_NONE, 
		        				LockingRequest.RequestReason.LOCK_FOR_EDIT, 
			        			sessionId, 
			        			user, moLockKey, rmbAction);
	        
	        // first, request the scenario to be edited
	        request.addRequestItem(user.getUserId(), 
	        			MOLockImpl.ObjectType.SCENARIO, scenarioId);
	        // ALL_OR_NONE: the request holds only the target scenario, so it is either locked
	        // entirely or not at all. The finally block releases it whatever the outcome.
	        LockingResult result = lockingService.lock(request);
		        
            // An empty or null message means the lock was granted for edit under moLockKey.
            // Otherwise the message is already localized from the keys passed here.
            String exceptionMessage = interpretLockResult(request, result,
            	scenarioId, LockStatus.LOCKED_FOR_EDIT, moLockKey, rmbAction,
            			"assign preferred scenario", 
			            "Locking.scenario.locked.for.deletion.txt",
			            "Locking.scenario.cannot.assign.preferred.because.locked.fmt.txt",
			            "Locking.scenario.cannot.assign.preferred.because.lockedByYou.fmt.txt",
			            "Locking.scenario.cannot.execute.rmb.action.because.locked.fmt.txt");
     
            if (!StringUtil.isEmpty(exceptionMessage)) 
            {
                throw new MOException(exceptionMessage);
            }

            log.debug(WebAppContext.getContextService().getCurrentUserName() + 
            		" assign preferred scenario " 
            		+ preferredScenarioAssignment.getScenarioName());

        	// unassign the current preferred scenario first, if there is one
            if (currentPreferredScenarioAssignment != null)
            {
                // Runs before the new assignment is stored, so the replaced scenario is unassigned
                // first. It does its own permission and lock checks on that scenario and borrows
                // its own pooled connection. It releases its own lock request before it returns,
                // while this method's lock on the target scenario is still held.
                unAssignPreferredScenario(currentPreferredScenarioAssignment, moLockKey, rmbAction);
            }

	        // replace the current preferred scenario with the new one 

			StoredProcessReturnValue returnValue = inputDataStoredProcess
	                .assignPreferredScenario(workspaceConnection, 
	                		preferredScenarioAssignment);

            // A return value that is neither success nor error falls through, and the method
            // returns null.
            if (returnValue.isSuccess())
            {
                int inputDataId = preferredScenarioAssignment.getInputDataId();

                // reload the assignment as it is now stored
                updatedPreferredScenarioAssignment = dbQueryManager
                        .getPreferredScenarioAssignment(
                        				sqlConnection, inputDataId);

                // The replaced flag and id are only set when the stored assignment can be read
                // back. The caller uses them to update the scenario that lost preferred status.
                if (updatedPreferredScenarioAssignment != null)
                {
                    if (currentPreferredScenarioAssignment != null)
                    { // REPLACED A PREFERRED SCENARIO ASSIGNMENT
                        updatedPreferredScenarioAssignment
                                .setReplacedPreferred(true);
                        updatedPreferredScenarioAssignment
                                .setReplacedScenarioId(currentPreferredScenarioAssignment
                                		.getScenarioId());
                    } else
                    {
                        updatedPreferredScenarioAssignment
                                .setReplacedPreferred(false);
                    }

                }
            } else if (returnValue.isError()) 
            {
                String[] parms = new String[1];
                // The stored process name is the only argument to the failure message.
                parms[0] = returnValue.getStoredProcessName();
                throw new MOException(Messages.getInstance().getValue( 
                		"Assignment.Failed.fmt.txt", parms));
            }

		} catch (Exception e) 
		{
			// Every exception is wrapped here, including the MOExceptions thrown above for
			// permission and lock failures. The caller therefore receives them nested inside a new
			// MOException.
			throw new MOException(e);
		} finally 
		{
			// always unlock lock request
		    if (request != null)
		    {
		    	// request is null if the method failed before the lock was requested, so there is
		    	// nothing to release in that case.
		    	lockingService.unlock(request);
		    }
			
			// Closing happens after unlocking, so the connection is only returned once all work
			// for this request is finished.
			workspaceConnectionFactory.close(workspaceConnection);
		}

		return updatedPreferredScenarioAssignment;
	}

	/**
	 * Locks the scenario for edit while it is unassigned, also when
	 * rmbAction is set.
	 */
	@Override
	public PreferredScenarioAssignment unAssignPreferredScenario(
			PreferredScenarioAssignment unAssignedPreferredScenarioAssignment, 
			String moLockKey, boolean rmbAction) throws MOException {
		
		WorkspaceConnection workspaceConnection = null;

        PreferredScenarioAssignment mostRecentUnassignedPreferredScenarioAssignment = null;
        PreferredScenarioAssignment currentPreferredScenarioAssignment = null;
        
        LockingRequest request = null;
		 
        User user = null;
        String sessionId = "";
        
		try 
		{
            // is user authorized to write to this input data?            
            if(!authorizationHelper.isUserAuthorizedForInputData(
            			AuthorizationHelper.AuthLevel.WRITE, 
						unAssignedPreferredScenarioAssignment
							.getInputDataId(), 
						"unassign preferred scenario " 
							+ unAssignedPreferredScenarioAssignment
								.getScenarioName() 
							+ " denied because user does not have Edit "
								+ "permission to the input data"))
            {
            	throw new MOException(Messages.getInstance().getValue( 
            			"Permissions.inputData.deny.unassign.preferred.scenario.txt"));
            }
            // is user authorized to write to this scenario
            if(!authorizationHelper.isUserAuthorizedForScenario(
            			AuthorizationHelper.AuthLevel.WRITE, 
						unAssignedPreferredScenarioAssignment.getScenarioId(), 
						"unassign preferred scenario" 
							+ unAssignedPreferredScenarioAssignment.getScenarioName() 
							+ " denied because user does not have Edit "
								+ "permission to the scenario"))
            {
            	throw new MOException(Messages.getInstance().getValue( 
            			"Permissions.scenario.deny.unassign.preferred.txt"));
            }

			user = WebAppContext.getContextService().getUser();
			sessionId = WebAppContext.getContextService().getSessionId();
        	
			workspaceConnection = workspaceConnectionFactory.getPooledWorkspaceConnection();
        	
        	Connection sqlConnection = workspaceConnection.getSQLConnection();

			int inputDataId = unAssignedPreferredScenarioAssignment.getInputDataId();
			int scenarioId = unAssignedPreferredScenarioAssignment.getScenarioId();
			
	        // Determine the current preferred scenario
			currentPreferredScenarioAssignment = dbQueryManager.getPreferredScenarioAssignment(
					sqlConnection, inputDataId);

			// A lock is taken and the stored process is run only when the given scenario really is
			// the current preferred one. Otherwise nothing is changed and request stays null, so
			// the finally block unlocks nothing.
			if (currentPreferredScenarioAssignment != null
					&& currentPreferredScenarioAssignment.getScenarioId() 
						== scenarioId)
			{
				// we have verified what the current preferred scenario is and
				// we will be needing to lock the scenario
				
	            request = new LockingRequest(LockingRequest.RequestType.LOCK, 
	        			LockingRequest.RequestFulfillmentLevel.ALL_OR_NONE, 
	        			LockingRequest.RequestReason.LOCK_FOR_EDIT, 
	    			sessionId, user, moLockKey, rmbAction);
	            
		        // now request the scenario to be edited
	            request.addRequestItem(user.getUserId(), 
	        			MOLockImpl.ObjectType.SCENARIO, 
	        			unAssignedPreferredScenarioAssignment.getScenarioId());

			    // Unlike validatePreferredScenarioChange, this takes a real edit lock. The check
			    // and the change therefore cannot interleave with another session editing the
			    // scenario.
			    LockingResult result = lockingService.lock(request);
		        
	            String exceptionMessage = interpretLockResult(request, result,
	            		scenarioId, LockStatus.LOCKED_FOR_EDIT, moLockKey, rmbAction,
	            			"unassign preferred scenario", 
		    					"Locking.scenario.locked.for.deletion.txt",
			        			"Locking.scenario.cannot.unassign.preferred.because.locked.fmt.txt",
			        			"Locking.scenario.cannot.unassign.preferred.because.lockedByYou.fmt.txt",
			        			"Locking.scenario.cannot.execute.rmb.action.because.locked.fmt.txt"
			        		  );
	     
	            if (!StringUtil.isEmpty(exceptionMessage)) 
	            {
	                throw new MOException(exceptionMessage);
	            }

	            log.debug(WebAppContext.getContextService().getCurrentUserName() + 
	            		" unassign preferred scenario " 
	            		+ unAssignedPreferredScenarioAssignment.getScenarioName());
	            
				// the scenario is locked, so it is safe to unassign it
				StoredProcessReturnValue returnValue = inputDataStoredProcess
						.unAssignPreferredScenario(workspaceConnection, 
								unAssignedPreferredScenarioAssignment);
	
	            // Only an error result is treated as failure. Any other result goes on to read
	            // back the most recent unassignment.
	            if (returnValue.isError()) 
	            {
	                String[] parms = new String[1];
	                parms[0] = returnValue.getStoredProcessName();
	                throw new MOException(Messages.getInstance().getValue(
	                		"Unassignment.Failed.fmt.txt", parms));
	            }
			}
			
            // even if the scenario was not the current preferred one,
            // send back the most recent unassignment
        	mostRecentUnassignedPreferredScenarioAssignment = 
        			dbQueryManager.getMostRecentPreferredScenarioUnAssignment(
        				sqlConnection, inputDataId, scenarioId);

        } catch (RemoteException e) 
		{
			// Only RemoteException is wrapped here. MOExceptions from the checks above propagate
			// unchanged, unlike in assignPreferredScenario.
			throw new MOException(e);
		} finally 
		{
			// always unlock
		    if (request != null)
		    {
		        lockingService.unlock(request);
		    }

			workspaceConnectionFactory.close(workspaceConnection);
		}
		// null means no unassignment record exists for this input data and scenario pair.
		return mostRecentUnassignedPreferredScenarioAssignment;
	}
	
	/**
	 * Returns the last updated timestamps, of importance, for a given 
	 * Input Data.
	 */
	@Override
	public InputDataTimestampsInfo getInputDataTimestampsInfo(
			int inputDataId) throws MOException
	{
        // Returned as null if no timestamps are found. Exceptions propagate unchanged, and the
        // connection is still returned to the pool.
        InputDataTimestampsInfo inputDataTimestampsInfo = null;
        WorkspaceConnection workspaceConnection = null;

		try 
		{
			workspaceConnection = workspaceConnectionFactory.getPooledWorkspaceConnection();
        	Connection sqlConnection = workspaceConnection.getSQLConnection();
			inputDataTimestampsInfo = dbQueryManager.getInputDataTimestamps(
					sqlConnection, inputDataId);

		}
        finally 
		{
			workspaceConnectionFactory.close(workspaceConnection);
		}
        
        return inputDataTimestampsInfo;
	}

	/**
	 * True when the input data is set up for priority optimization. The default of false is only
	 * returned if the query itself returns false, because any failure propagates as an exception.
	 */
	@Override
	public boolean isPriorityOptimization(int inputDataId)
			throws MOException 
	{
        boolean priorityOptimization = false;
        WorkspaceConnection workspaceConnection = null;

		try 
		{
			workspaceConnection = workspaceConnectionFactory.getPooledWorkspaceConnection();
        	Connection sqlConnection = workspaceConnection.getSQLConnection();
			priorityOptimization = dbQueryManager
				.isInputDataUsingPriorityOptimization(sqlConnection, 
														inputDataId);

		}
        finally 
		{
			workspaceConnectionFactory.close(workspaceConnection);
		}
		return priorityOptimization;
	}
	
	/**
	 * Plain read of the contact history settings for the input data. There is no permission or
	 * lock check here, unlike the preferred scenario operations.
	 */
	@Override
	public ContactHistoryDO getContactHistory(int inputDataId) 
			throws MOException 
	{
        ContactHistoryDO contactHistoryDO = null;
        WorkspaceConnection workspaceConnection = null;

		try 
		{
			workspaceConnection = workspaceConnectionFactory.getPooledWorkspaceConnection();
        	Connection sqlConnection = workspaceConnection.getSQLConnection();
			contactHistoryDO = dbQueryManager.getContactHistory(sqlConnection, 
																inputDataId);

		}
        finally 
		{
			workspaceConnectionFactory.close(workspaceConnection);
		}
        
        return contactHistoryDO;
	}
}
