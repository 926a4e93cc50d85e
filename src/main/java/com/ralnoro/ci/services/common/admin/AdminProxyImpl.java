/*
 * Collects user sessions from every licensed plugin into one list sorted by user name, logs off
 * chosen sessions, lists and releases locked objects, and reads or updates HTML environment
 * prompts, with the admin actions gated by capability checks. Logging off releases the session's
 * global BC locks, clears its local session-cache entry, then notifies its clients. Local clients
 * get one client JMS message each. For a session on another node, an internal JMS message goes to
 * that node, whose static listener notifies its own clients. All sends are queued on one shared
 * single-thread executor so they keep their order. getLockedObjects fills the static plugin map
 * that getReleaseWarnings and releaseLockedObjects read, so those two only reach plugins recorded
 * by an earlier getLockedObjects call.
 */
package com.ralnoro.ci.services.common.admin;

import com.ralnoro.ci.services.common.UserFactory;
import com.ralnoro.ci.services.common.bctx.BcUtil;
import com.ralnoro.ci.services.common.config.ConfigurationService;
import com.ralnoro.ci.services.common.environment.EnvironmentDataServiceImpl;
import com.ralnoro.ci.services.common.environment.EnvironmentPromptsVO;
import com.ralnoro.ci.services.common.error.CIException;
import com.ralnoro.ci.services.common.messaging.CIJMSConsumer;
import com.ralnoro.ci.services.common.messaging.CIJMSMessenger;
import com.ralnoro.ci.services.common.messaging.FilterHelper;
import com.ralnoro.ci.services.common.permissions.PermissionsBean;
import com.ralnoro.ci.services.common.persistence.repository.FolderUtil;
import com.ralnoro.ci.services.common.plugins.CIPlugin;
import com.ralnoro.ci.services.common.plugins.CIPluginService;
import com.ralnoro.ci.services.common.services.GlobalLockService;
import com.ralnoro.ci.services.common.services.Lock;
import com.ralnoro.ci.services.common.services.LockService;
import com.ralnoro.ci.services.common.services.SessionService;
import com.ralnoro.ci.services.common.session.ActiveClientsCache;
import com.ralnoro.ci.services.common.session.SessionAware;
import com.ralnoro.ci.services.common.session.SessionCacheAdmin;
import com.ralnoro.ci.services.common.session.SessionServiceImpl;
import com.ralnoro.ci.services.common.session.UIClient;
import com.ralnoro.ci.services.common.util.ClusterUtil;
import com.ralnoro.ci.services.common.util.CollectionUtil;
import com.ralnoro.ci.services.common.util.Messages;
import com.ralnoro.ci.services.common.util.RunnableUtil;
import com.ralnoro.ci.services.common.util.SessionUtil;
import com.ralnoro.ci.services.common.util.StringUtil;
import com.ralnoro.services.session.SessionContextInterface;
import com.ralnoro.services.user.UserContextInterface;
import com.ralnoro.svcs.authentication.client.AuthenticationServiceInterface;

import flex.messaging.FlexContext;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.jms.Message;
import javax.jms.MessageListener;
import javax.jms.ObjectMessage;

import org.apache.log4j.Logger;
import org.springframework.security.core.context.SecurityContext;
import org.springframework.security.core.context.SecurityContextHolder;

/**
 * This class provides common methods to manage user session, locked objects and html environment
 * variables data
 *
 */

public class AdminProxyImpl implements AdminProxy, SessionAware {

	public static final String SESSION_CLOSED_ADMIN = "ci_shell_closed_admin"; // NOI18N
    private static Logger logger = Logger.getLogger(AdminProxyImpl.class);
    
    /**
     * Shared by all instances and threads: holds each plugin whose getLockedObjects returned a
     * non-null list, mapped to its name. It is cleared and refilled on every getLockedObjects
     * call, and getReleaseWarnings and releaseLockedObjects use it to route each LockedObjectVO
     * back to its plugin by matching pluginId against the stored name.
     */
    private static Map<CIPlugin, String> PluginMap = new HashMap<CIPlugin, String>();

    private AuthenticationServiceInterface authenticationService;
    /**
     * Injected through setSessionService. clientPingResponse casts it to SessionServiceImpl on a
     * background thread, so any other implementation fails there with a ClassCastException.
     */
    private SessionService sessionService;
    
    // A single-thread executor is used to maintain an ordering of jms messages as they are sent,
    // off the caller's thread
    private static ExecutorService jmsExecutor = Executors.newSingleThreadExecutor();

    /**
     * Stays null if the static setup below throws, and in that case this node does not receive
     * logout requests sent from other nodes.
     */
    private static CIJMSConsumer jmsConsumer;
    static{
    	// Runs once when the class loads. Any exception is only logged, so loading the class never
    	// fails because JMS setup failed.
    	try{
    	// set up remote message listener to handle messages to invalidate CI clients for impacted local sessions
    	FilterHelper filterHelper = new FilterHelper();
    	// This property is compared against the same constant that fireRemoteSessionLogoutMessage
    	// sets, so only messages from this application pass.
    	String appId = filterHelper.stringCompare("CIApplicationID","=", "CIApplicationID");
    	String msgType = filterHelper.stringCompare("CIMsgType","=","AdminLogoutMessage");
        // Only messages whose target node equals this node's cluster ID are delivered, so each
        // node consumes only the logout requests addressed to it.
        String clusterId = filterHelper.stringCompare("CIClusterNodeID","=", ClusterUtil.getClusterID());
        // The consumer receives a message only when all three conditions hold.
        String filter = filterHelper.and(appId, msgType, clusterId);
        jmsConsumer = CIJMSConsumer.newFilteredConsumer(new JMSMessageListener(), filter, "jms/CIInternalEvent");
    	}catch(Exception e){
    		logger.error("Error instantiating remote admin logout message JMS listener", e);
    	}
    }

    // retrieve all user sessions from various client interface plugins
    public List<UserSessionVO> getUserSessions() throws CIException {
        List<UserSessionVO> sessionsList = new ArrayList<UserSessionVO>();

        // The caller's own session key is read here so that each merged session can be flagged as
        // the current one.
        SecurityContext sc = SecurityContextHolder.getContext();
        String currentSessionID = SessionUtil.getSharedKey(sc);
        // Keyed by session ID, so a session reported by several plugins ends up as a single merged
        // value object.
        Map<String, UserSessionVO> sessionsMap = new HashMap<String, UserSessionVO>();

        // If the user has the capability to manage users, then get user sessions
        // Otherwise, we'll just return an empty list
        if (hasManageUsersCapability() == true) {
            // Get all of the plugins that this customer is licensed for
            List<CIPlugin> plugins = CIPluginService.getLicensedPlugins();

            // Loop through the plugins
            for (CIPlugin plugin : plugins) {

                // Get the map of sessions/users for this plugin
            	Map<String, UserSessionVO> ciMap = plugin.getAllUserSessions(null);
            	// An unnamed plugin is recorded as an empty string, both in the log line and in
            	// pluginIds.
            	String pluginId = StringUtil.nullToEmpty(plugin.getName());
	            logger.debug(pluginId + " plugin session count: " + (ciMap==null? null : ciMap.size()));

                // If the plugin has any sessions, add them to the list of sessions
                if (ciMap != null) {

                    // Iterate through the list of sessions/users and add them to the global list
                    Iterator<String> it = ciMap.keySet().iterator();
                    while (it.hasNext()) {

                        // Get the next entry and put it in the combined map, or combine with an existing entry
                        String rSid = it.next();
                        UserSessionVO ciVo = ciMap.get(rSid);
                        UserSessionVO siVo = sessionsMap.get(rSid);

                        // If the caller has no session key, this is false for every entry.
                        boolean currentSession = rSid.equals(currentSessionID);
                        
                        // a negative pending process count is logged and reset to zero
                        if(ciVo.pendingProcessCount < 0){
                        	// A negative count, such as -2, is logged and set to 0 before merging,
                        	// so it cannot lower the total summed from other plugins.
                        	StringBuilder sb = new StringBuilder();
                        	sb.append(pluginId).append(" user ").append(ciVo.userName);
                        	sb.append(" in BC ").append(ciVo.businessContextName);
                        	sb.append(" has pending processes ").append(ciVo.pendingProcessCount);
                        	logger.warn(sb);
                        	ciVo.pendingProcessCount = 0;
                        }

                        // The first plugin to report a session supplies the merged record itself,
                        // and later plugins mutate that object.
                        if (siVo == null) {
                        	// first occurance of this session
                        	ciVo.currentSession = currentSession;
                        	if(ciVo.pluginIds == null){
                        		ciVo.pluginIds = new TreeSet<String>();
                        	}
                        	// A TreeSet keeps the plugin names sorted and stores each name only
                        	// once.
                        	ciVo.pluginIds.add(pluginId);
                        	sessionsMap.put(rSid, ciVo);
                        } else {
                            // merge the vo values into session info vo
                        	siVo.currentSession = currentSession;
                        	// For the text fields the first non-empty value wins. For example, if
                        	// the first plugin gave an empty user name and the second gave "jdoe",
                        	// the record takes "jdoe", but a third plugin's value is ignored.
                        	if(StringUtil.isEmpty(siVo.userName) && ciVo.userName != null){                        		
                        		siVo.userName = ciVo.userName;
                        	}
                            if (StringUtil.isEmpty(siVo.businessContextName) && ciVo.businessContextName != null) {
                            	siVo.businessContextName = ciVo.businessContextName;
                            }
                            if(StringUtil.isEmpty(siVo.clientTypeLabel) && ciVo.clientTypeLabel != null) {
                            	siVo.clientTypeLabel = ciVo.clientTypeLabel;
                            }
                            // The latest activity date is kept. If one plugin reports 10:00 and
                            // another 10:05, the record ends with 10:05, and a null date never
                            // replaces a set one.
                            if (siVo.lastActivityDate != null && ciVo.lastActivityDate != null) {
                                if (ciVo.lastActivityDate.after(siVo.lastActivityDate)) {
                                	siVo.lastActivityDate = ciVo.lastActivityDate;
                                }
                            } else if (ciVo.lastActivityDate != null) {
                            	siVo.lastActivityDate = ciVo.lastActivityDate;
                            }
                            if(StringUtil.isEmpty(siVo.clusterNodeLabel) && null != ciVo.clusterNodeLabel){
                            	siVo.clusterNodeLabel = ciVo.clusterNodeLabel;
                            }
                            if(siVo.pluginIds == null){
                        		siVo.pluginIds = new TreeSet<String>();
                        	}
                            siVo.pluginIds.add(pluginId);
                            
                            // Counts are added across plugins. For example, 2 pending processes in
                            // one plugin and 3 in another give 5.
                            siVo.pendingProcessCount += ciVo.pendingProcessCount;
                            // update current user session vo in map
                            sessionsMap.put(rSid, siVo);
                        }
                    }
                }
            }
        }

        // Without the capability the map is still empty here, so the method returns an empty list
        // rather than throwing.
        sessionsList.addAll(sessionsMap.values());

        // Sort the list of sessions by the user display name
        Collections.sort(sessionsList, new SessionNameComparator());

        return sessionsList;
    }

    // Convenience method to see if the user has the 'CIUseUserSessionsPlugin' capability
    private boolean hasManageUsersCapability() {
        return hasCapability("CIUseUserSessionsPlugin"); // $NON-NLS-1$
    }

    // Convenience method to see if the user has the 'CIUseEnvironmentSettingsPlugin' capability
    private boolean hasManageEnvironmentCapability() {
        return hasCapability("CIUseEnvironmentSettingsPlugin"); // $NON-NLS-1$
    }

    // Convenience method to see if the user has the 'CIUseLocksPlugin' capability
    private boolean hasManageLocksCapability() {
        return hasCapability("CIUseLocksPlugin"); // $NON-NLS-1$
    }

    // Convenience method to see if a user has a capability
    private boolean hasCapability(String capability) {

        // Get an instance of the permissions bean
        ConfigurationService cs = new ConfigurationService();
        // A new ConfigurationService and PermissionsBean are created on every check. The
        // capability list is fetched for the CI application's name, and the test is an exact
        // string match against that list.
        PermissionsBean pBean = new PermissionsBean();

        // Get a list of the capabilities that this user has for this application
        List<String> caps = pBean.getCapabilitiesByAppName(cs.getCIApp().getName());

        logger.debug("hasCapability(): Check if user has capability: " + capability + "=" + caps.contains(capability)); // $NON-NLS-1$ $NON-NLS-2$
        if (caps.contains(capability)) {
            return true;
        }

        return false;
    }
    
    /**
     * Resolves the logged-off session's owner key from its cached security context, preferring the
     * user key and falling back to the session's entity key. It then unlocks every BC lock whose
     * owner equals that key. It returns silently when any argument is null or the lock list is
     * empty. A failed unlock is logged and the loop moves on, and any other Throwable is logged
     * here, so logOffSessions always continues with the next step.
     */
    private void releaseGlobalLocks(UserSessionVO userSessionVO, List<Lock> bcLocks, LockService<?> ls){
        if(userSessionVO == null || CollectionUtil.isEmpty(bcLocks) || ls == null){
        	return;
        }
        try{
        	String logoutKey = null;
        	SecurityContext logoutContext = SessionCacheAdmin.getSecurityContext(userSessionVO.sessionId);
        	if(logoutContext != null){
        		UserContextInterface logoutUci = UserFactory.getUser(logoutContext);
        		if(logoutUci !=  null){
        			logoutKey = logoutUci.getKey();
        		}else {
        			SessionContextInterface logoutSci = UserFactory.getSession(logoutContext);
        			if(logoutSci != null){
        				logoutKey = logoutSci.getEntityKey();
        			}
        		}
        	}
        	if(!StringUtil.isEmpty(logoutKey)){
        		for(Lock lock: bcLocks){
        			if(lock != null && StringUtil.equals(lock.getLockOwner(), logoutKey)){
        				try{
        					// Uses the same "Group" lock type that releaseLockedObjects uses.
        					Boolean unlocked = ls.unlock("Group", lock.getLockedId());
        					logger.debug("Unlocked global object " + lock.getDisplayName() + " for logout key " + logoutKey + " with unlocked=" + unlocked);
        				}catch(Exception e){
        					logger.warn("Could not unlock global object " + lock.getLockedId() 
        						+ " for session " + userSessionVO.sessionId + " (" + userSessionVO.userName + ")");
        					if(logger.isTraceEnabled()){
        						logger.trace("Error unlocking global object " + lock.getLockedId() 
        								+ " for session " + userSessionVO.sessionId + " (" + userSessionVO.userName + ")", e);
        					}
        				}
        			}
        		}
        	}else{
        		// The trailing flag is true when no security context was cached, and false when a
        		// context existed but yielded no key.
        		logger.debug("BC locks key was not found for session " + userSessionVO.sessionId + " (" + userSessionVO.userName + ") - " + (logoutContext == null));
        	}
        }catch(Throwable t){
        	logger.warn("Could not release global objects for logout session: " + userSessionVO.sessionId + " (" + userSessionVO.userName + ")");
        	if(logger.isTraceEnabled()){
        		logger.trace("Error releassing global locks for logout session: " + userSessionVO.sessionId + " (" + userSessionVO.userName + ")", t);
        	}
        }
    }

    public void logOffSessions(List<UserSessionVO> sessionIdList) throws CIException {
        // Copy the list of sessions, so we don't get concurrent modification exceptions
        List<UserSessionVO> localSessionsList = new ArrayList<UserSessionVO>(sessionIdList.size());
        // The copy tracks outcomes. Each processed session is removed from it, and whatever
        // remains after the loop is reported as a failure.
        localSessionsList.addAll(sessionIdList);

        SecurityContext sc = SecurityContextHolder.getContext();
        if (hasManageUsersCapability() == false) {
            throw new CIException(Messages.getMessage("Admin.noPermission.txt")); // $NON-NLS-1$
        }
        
        String currentSessionID = SessionUtil.getSharedKey(sc);
        
        try{
        	// The admin-logout flag stays set for the whole loop and is reset in the finally
        	// block, even when an exception escapes.
        	SessionCacheAdmin.setLogoutByAdmin(Boolean.TRUE);
	        List<Lock> bcLocks = null;
	        LockService<?> ls = null;
	        // If the locks cannot be read, bcLocks and ls stay null. releaseGlobalLocks then
	        // returns early, and sessions are still logged off, just without lock release.
	        try{
	        	bcLocks = GlobalLockService.getLocksForService("BC");
	        	ls = GlobalLockService.getLockService("BC");
	        }catch(Throwable t){
	        	logger.warn("Could not read global locks");
	        	if(logger.isTraceEnabled()){
	        		logger.trace("Error reading global locks", t);
	        	}
	        }
	
	        // Loop through the list of sessions and log them off
	        for (UserSessionVO userSessionVO : sessionIdList) {
	
	            // If the session id to log off is the current session, don't log that session off
	            if ((null != userSessionVO) && !currentSessionID.equals(userSessionVO.sessionId)) {
	            	
	            	// Locks are released before the session-cache entry is updated, and clients
	            	// are notified last.
	            	releaseGlobalLocks(userSessionVO, bcLocks, ls);
	            	SessionCacheAdmin.updateLocalSessionCache(userSessionVO.sessionId, null);
	            	
	            	// logoff all the clients for the given session, not just the current one
	            	try{
	            		boolean wasRemoved = localSessionsList.remove(userSessionVO);
	            		logger.debug("Logged off user session " + userSessionVO.sessionId + "(" + userSessionVO.userName + ") with wasRemoved_1=" + wasRemoved);
		            	// Exceptions from notification are logged and ignored. The JMS sends
		            	// themselves run later on jmsExecutor, so this call does not wait for
		            	// them.
		            	RunnableUtil.runIgnoringExceptions(logger, () -> notifyLogoutClients(userSessionVO));
	            	}catch(Exception e){
	            		logger.warn("Error logging off user session: " + userSessionVO.sessionId, e);
	            	}
	            	// The session is removed from the list even though the log off
	            	// may not have succeeded (e.g. for remote sessions).
	                boolean wasRemoved = localSessionsList.remove(userSessionVO);
	                logger.debug("Logged off user session " + userSessionVO.sessionId + "(" + userSessionVO.userName + ") with wasRemoved_2=" + wasRemoved);
	            } else if (userSessionVO != null) {
	                // The caller's own session is skipped and stays in localSessionsList.
	                logger.debug("Skip logging off current user session " + userSessionVO.sessionId + "(" + userSessionVO.userName + ")");
	            }


	        }
        }finally{
        	// Reset on every exit path so later logouts are not treated as admin-initiated.
        	SessionCacheAdmin.setLogoutByAdmin(Boolean.FALSE);
        }

        // Only entries the loop skipped remain here, such as the caller's own session. If the
        // request includes that session, the call therefore throws with that user's name.
        if (localSessionsList.size() == 1) {
            throw new CIException(Messages.getMessage("Admin.failedLogoffOneUser.fmt.txt", new Object[] { localSessionsList.get(0).userName })); // $NON-NLS-1$
        } else if (localSessionsList.size() > 1) {
            // With several leftovers, the names are sorted and each entry reads "name (client
            // label)". The list is passed to CIException as its problems.
            Collections.sort(localSessionsList, new SessionNameComparator());
            List<Object> failedUsers = new LinkedList<Object>();
            for (UserSessionVO userSessionVO : localSessionsList) {
                failedUsers.add(userSessionVO.userName + " (" + Messages.getMessage("Admin.client.txt") // $NON-NLS-1$ $NON-NLS-2$
                        + " " + userSessionVO.clientTypeLabel + ")"); // $NON-NLS-1$ $NON-NLS-2$
            }
            throw new CIException(Messages.getMessage("Admin.failedLogoffMultiUsers.txt"), failedUsers); // $NON-NLS-1$
        }
    }

    public List<LockedObjectVO> getLockedObjects() throws CIException {
        List<LockedObjectVO> locks = new ArrayList<LockedObjectVO>();
        if (hasManageLocksCapability() == true) {
            // BC global locks are converted first. Their pluginId is the lock's service name, not
            // a plugin name from PluginMap.
            List<Lock> bcLocks = GlobalLockService.getLocksForService("BC");
            if (CollectionUtil.hasEntries(bcLocks)) {
                for(Lock lock: bcLocks){
                	LockedObjectVO bcLockVO = new LockedObjectVO();
                	bcLockVO.dateLocked = lock.getDateCreated();
                	bcLockVO.userName = lock.getLockingUserDisplayName();
                	// BC locks carry no business-context name, so an empty string is used.
                	bcLockVO.businessContextName = "";
                	bcLockVO.id = lock.getLockedId();
                	bcLockVO.name = lock.getDisplayName();
                	bcLockVO.folder = FolderUtil.simpleFolder(lock.getFolder());
                	bcLockVO.pluginId = lock.getServiceName();
                	bcLockVO.typeLabel = BcUtil.getBcLabel();
                	bcLockVO.midtierId = lock.getMidtierId();
                	
                	locks.add(bcLockVO);
                }
            }
            
            // A plugin that throws or returns null is left out of the refilled map, so later
            // warning and release calls skip that plugin.
            PluginMap.clear();
            
            List<CIPlugin> plugins = CIPluginService.getLicensedPlugins();
	      	 for(CIPlugin plugin: plugins){               		 
	      		 //try catch is here to enable for graceful failing of the package - in case of a timeout or other error.
	      		 try {
		       		 List<LockedObjectVO> plugInLocks = plugin.getLockedObjects();
		       		 if(plugInLocks != null){
		       			 logger.debug("Locked Objects for " + plugin + ":/n" + plugInLocks);
		       			 
		       			 String pluginName = plugin.getName();
		       			 PluginMap.put(plugin, pluginName);
		       			 
		       			 for(LockedObjectVO lock: plugInLocks){
		       				 // The plugin's name overwrites whatever pluginId the plugin set, so
		       				 // the routing in getReleaseWarnings and releaseLockedObjects matches
		       				 // the PluginMap values.
		       				 lock.pluginId = pluginName;	       				
		       			 }
		       			 
		       			 locks.addAll(plugInLocks);
		       		 }
		       		 else {
		       			logger.warn("Plugin :" + plugin.getClass().getName() + " returned null on a requests for locks!");
		       		 }
	      		 } 
	      		 catch(Exception e) {
	      			// A failure in one plugin is logged, and the remaining plugins are still
	      			// queried.
	      			logger.error(e.getMessage(), e);
	      		 }
	       	 }
        }

        // Without the capability, an empty list is returned.
        return locks;
    }
    
    /**
     * There is no capability check here. For each plugin in PluginMap, the method collects the
     * passed locks whose pluginId equals that plugin's stored name, asks that plugin for warnings,
     * and concatenates all the answers.
     */
    public List<String> getReleaseWarnings( List<LockedObjectVO> locks ) throws CIException {
        List<LockedObjectVO> locksToCheck = new ArrayList<LockedObjectVO>();
        List<String> warnings = new ArrayList<String>();
        
        for( CIPlugin plugin : PluginMap.keySet() ) {
            String pluginId = PluginMap.get(plugin);                 
 
            for(LockedObjectVO lock: locks){
            	// A lock whose pluginId matches no stored plugin name, such as a BC lock, adds no
            	// warnings.
            	if( lock.pluginId.equals(pluginId) ) {
            		locksToCheck.add(lock);
            	}
            }
            
            try {
                if( locksToCheck.size() > 0 ) {
                    List<String> msg = plugin.getReleaseWarnings( locksToCheck );
                    if( msg != null && msg.size() > 0 ) {
                    	warnings.addAll( msg );
                    }
                }
            }
            catch( CIException e ) {
            	// The plugin's failure is logged at debug level only, and its warnings are left
            	// out of the result.
            	logger.debug( "Unable to retrieve lock release warnings for plugin " + plugin.toString() );
            	logger.debug( e );
            }
            
            // The list is reused for the next plugin, so it must be emptied after each one.
            locksToCheck.clear();
        }
        
        return warnings;    	
    }

    public void releaseLockedObjects(List<LockedObjectVO> objectsToUnlock) throws CIException {
    	 List<LockedObjectVO> unlockList = new ArrayList<LockedObjectVO>();
    	 List<Object> problems = new ArrayList<Object>();
    	 
        if (hasManageLocksCapability() == false) {
            throw new CIException(Messages.getMessage("Admin.noPermission.txt")); // $NON-NLS-1$
        }
        	
        	// Only a caller with the capability reaches this point. A null or empty list then
        	// returns without doing anything.
        	if( !CollectionUtil.hasEntries( objectsToUnlock ) ) {
        		return;
        	}
        	
        	// Every selected object, plugin-owned ones included, is first unlocked in the BC lock
        	// service by id. An exception from unlock is not caught, so it ends the call before
        	// any plugin release.
        	LockService<?> ls = GlobalLockService.getLockService("BC");
        	for( LockedObjectVO loVo : objectsToUnlock ) {
        		ls.unlock("Group", loVo.id);
        	}
        	
        	 // Each plugin recorded by the last getLockedObjects call then receives only the
        	 // objects whose pluginId equals its name.
        	 for( CIPlugin plugin : PluginMap.keySet() ) {
        	    String pluginId = PluginMap.get(plugin);                 
        	 
        	    for(LockedObjectVO lock: objectsToUnlock){
        	    	if( lock.pluginId.equals(pluginId) ) {
        	    		unlockList.add(lock);
        	    	}
        	    }
        	    
        	    try {
        	        if( unlockList.size() > 0 ) {
        	            plugin.releaseLockedObjects( unlockList );
        	        }
        	    }
        	    catch( CIException e ) {
        	    	logger.debug( "Unable to release locks for plugin " + plugin.toString() );
        	    	logger.debug( e );
        	    	
        	    	// Problems reported by a failing plugin are collected, and the remaining
        	    	// plugins still run.
        	    	if( e.getProblems() != null ) {
        	    		problems.addAll( e.getProblems() );
        	    	}
        	    }
        	    unlockList.clear();
        	}
        	 
        	// A single problem is formatted into the message itself. Several problems produce a
        	// generic message with the problems attached as a list.
        	if( problems.size() == 1 ) {
            	throw new CIException( Messages.getMessage( "Admin.lockNotReleased.fmt.txt", problems.get( 0 ) ) );  // NON-NLS-1
            }
            else if( problems.size() > 1 ) {
            	throw new CIException( Messages.getMessage( "Admin.multipleLockNotReleased.txt" ), problems );  // NON-NLS-1
            }

    }

    public void updateHtmlEnvironmentVariables(EnvironmentPromptsVO envPromptsVO) throws CIException {
        if (hasManageEnvironmentCapability() == false) {
            throw new CIException(Messages.getMessage("Admin.noPermission.txt")); // $NON-NLS-1$
        }

        new EnvironmentDataServiceImpl().updateHtmlEnvironmentDataPrompts(envPromptsVO);
    }

    /**
     * Reading the prompts needs no capability, unlike the update above.
     */
    public EnvironmentPromptsVO getHtmlEnvironmentVariables() throws CIException {
        return new EnvironmentDataServiceImpl().getHtmlEnvironmentPrompts();
    }

    public void setAppConfig(String appConfig) throws CIException {
        // The value is stored on the Flex session of the current request, under a fixed attribute
        // name.
        FlexContext.getFlexSession().setAttribute("sas_ci_app_config", appConfig); // $NON-NLS-1$
        logger.debug("Set FlexSession appConfig = " + appConfig); // $NON-NLS-1$
    }

    public void setAuthenticationService(AuthenticationServiceInterface ais) {
        this.authenticationService = ais;
    }

    public void setSessionService(SessionService ss) {
    	this.sessionService = ss;
    }

    // Used to sort the session list alphabetically by user name
    private class SessionNameComparator implements Comparator<Object> {
        /**
         * A null user name counts as an empty string, so it sorts first. The comparison is
         * case-sensitive by character code, so "Bob" sorts before "alice" because 'B' is 66 and
         * 'a' is 97.
         */
        public int compare(Object o1, Object o2) {
            UserSessionVO u1 = (UserSessionVO) o1;
            UserSessionVO u2 = (UserSessionVO) o2;
            return StringUtil.nullToEmpty(u1.userName).compareTo(StringUtil.nullToEmpty(u2.userName));
        }
    }

	/**
	 * A null client ID is ignored. Otherwise the local timestamp is updated first, and then the
	 * other nodes are told in the background.
	 */
	public void clientPingResponse(final String uniqueClientID) throws CIException {
		if (null != uniqueClientID) {
			// update the local sessionservice clients timestamp
			sessionService.clientResponse(uniqueClientID);

			// The session ID is read on the caller's thread, which carries the caller's security context.
			final String sessionID = SessionUtil.getSharedKey(SecurityContextHolder.getContext());

			// set up a thread to update remote sessionServices so unresponsive client gets cleaned up on all midtiers
			Runnable r = new Runnable(){
				public void run(){
					String clustetID = ClusterUtil.getClusterID();
					// since this is for a client pong response
					((SessionServiceImpl)sessionService).sendRemoteClientResponsiveMessage(sessionID, uniqueClientID, clustetID, true);
				}
			};

			// A new thread is started for each ping and is not waited for, so the caller returns
			// before the remote message is sent.
			Thread t = new Thread(r);
			t.start();
		}
	}
	
	// fire appropriate client event for client notification
	private void notifyLogoutClients(UserSessionVO userSessionVO){
		if(userSessionVO == null){
			logger.debug("Cannot notify clients because user session object is invalid");
			return;
		}
		// A session on this node is handled locally. Any other node label goes to the remote path,
		// which drops the request if the label is empty.
		if(StringUtil.equals(userSessionVO.clusterNodeLabel, ClusterUtil.getClusterID())){
			// local clients
			notifyLocalLogoutClients(userSessionVO.sessionId);
		}else{
			// remote clients
			fireRemoteSessionLogoutMessage(userSessionVO.sessionId, userSessionVO.clusterNodeLabel);
		}
	}
	
	// fire appropriate client event for all clients of given session
	private static void notifyLocalLogoutClients(String sessionId){		
		// Each client of the session that has a non-empty client session ID gets its own logout
		// message, carrying its client ID.
		Set<UIClient> clients = ActiveClientsCache.getClients(sessionId);
		if(logger.isTraceEnabled()){
			logger.trace("Notifying admin logout clients for session: " + sessionId + " - " + clients);
		}
		for(UIClient client: clients){
			if(client != null && !StringUtil.isEmpty(client.getClientSessionId())){
				fireLocalSessionLogoutMessage(client.getClientSessionId(), client.getClientId());
			}
		}	
	}
	
	/**
	 * An empty target session is only logged, and no message is sent.
	 */
	private static void fireLocalSessionLogoutMessage(String targetSession, String targetClient){
		if(StringUtil.isEmpty(targetSession)){
			logger.debug("Message not sent because target session is empty");
		}else{
			// Sends run on the single shared executor, so they go out one at a time in submission
			// order. Each send opens a connection and disconnects after publishing. Errors are
			// logged inside the task and never reach the caller.
			jmsExecutor.execute( () -> {
				try{
					CIJMSMessenger messenger = CIJMSMessenger.getClientConnection();
					ObjectMessage msg = messenger.createObjectMessage();
					msg.setStringProperty("CIApplicationID", "CIApplicationID");
					msg.setStringProperty("CIMessageKey", "SessionLogOff");
					msg.setStringProperty("MASessionId", targetSession);
					// The client ID property is added only when one is known.
					if(!StringUtil.isEmpty(targetClient)){
						msg.setStringProperty("CIFlexClientId", targetClient);
					}
					messenger.publishAndDisconnect(msg);
				}catch(Throwable t){
					logger.error("Error sending client logout message for session " + targetSession + " and client " + targetClient, t);
				}
			});
		}	
	}
	
	/**
	 * Both the session and the target node must be non-empty, or nothing is sent.
	 */
	private static void fireRemoteSessionLogoutMessage(String targetSession, String targetCluster){
		if(StringUtil.isEmpty(targetSession) || StringUtil.isEmpty(targetCluster)){
			logger.debug("Message not sent because target session or midtier is empty: " + targetSession + " - " + targetCluster);
		}else{
			jmsExecutor.execute( () -> {
				try{
					CIJMSMessenger iMessenger = CIJMSMessenger.getInternalConnection();			
					ObjectMessage iMsg = iMessenger.createObjectMessage();
			
					iMsg.setStringProperty("CIApplicationID", "CIApplicationID");
					// These properties match the filter of the receiving node's static consumer,
					// which requires this message type and a CIClusterNodeID equal to that node's
					// own ID.
					iMsg.setStringProperty("CIMsgType", "AdminLogoutMessage");
					iMsg.setStringProperty("SASSessionID", targetSession);
					iMsg.setStringProperty("CIClusterNodeID", targetCluster);
					// The source node is only written to the receiver's trace log.
					iMsg.setStringProperty("SourceClusterID", ClusterUtil.getClusterID());
						
					iMessenger.publishAndDisconnect(iMsg);
				}catch(Throwable t){
					logger.error("Error sending remote logout notification for session " + targetSession + " and midtier " + targetCluster, t);
				}
			});
		}	
	}
	
	/**
	 * Registered by the static block. It turns an incoming remote logout request into local client
	 * notifications on this node.
	 */
	private static class JMSMessageListener implements MessageListener {
        
		public void onMessage(Message message) {
			try{
				/* get the actual JMS message properties */
				String msgType =  message.getStringProperty("CIMsgType");
				String sessionId = message.getStringProperty("SASSessionID");
				String tgtCluster = message.getStringProperty("CIClusterNodeID");
				String srcCluster = message.getStringProperty("SourceClusterID");
				
				if(logger.isTraceEnabled()){
					logger.trace("Received logout notification (" + msgType + ") for session " + sessionId
							 + " and cluster " + tgtCluster + " from " + srcCluster);
				}
				// The target node is checked again against this node's ID, and only a match
				// triggers notification. Messages addressed to any other node are ignored.
				if(StringUtil.equals(tgtCluster, ClusterUtil.getClusterID())){
					// all we care about are local sessions
					notifyLocalLogoutClients(sessionId);
				}
			}catch(Throwable t){
				// Every failure is logged and swallowed, so nothing is thrown back to the JMS
				// provider.
				logger.error("Problem processing logout notification JMS : " + message, t);
			}
		}
	}
}
