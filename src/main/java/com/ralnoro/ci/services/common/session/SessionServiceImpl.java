/*
 * Checks whether a UI client is still alive by publishing a JMS ping and blocking on a per-client
 * waiter until a response arrives or the heartbeat timeout runs out. For clients on another
 * cluster node, a RemoteSessionPing is sent to that node, whose listener runs the local check on a
 * separate thread and replies with a Response or Nack that releases the waiters here. Pending
 * waiters live in a static map keyed by client id, so any instance, including those the listener
 * creates, can release them. The class also verifies credentials under a temporary trusted
 * security context, and tells licensed plugins about login and logout.
 */
package com.ralnoro.ci.services.common.session;

import com.ralnoro.ci.services.common.ServiceContext;
import com.ralnoro.ci.services.common.error.CIException;
import com.ralnoro.ci.services.common.messaging.CIJMSConsumer;
import com.ralnoro.ci.services.common.messaging.CIJMSMessenger;
import com.ralnoro.ci.services.common.messaging.FilterHelper;
import com.ralnoro.ci.services.common.plugins.CIPlugin;
import com.ralnoro.ci.services.common.plugins.CIPluginService;
import com.ralnoro.ci.services.common.remoting.CookieCutter;
import com.ralnoro.ci.services.common.services.SessionService;
import com.ralnoro.ci.services.common.util.ClusterUtil;
import com.ralnoro.ci.services.common.util.CollectionUtil;
import com.ralnoro.ci.services.common.util.SessionUtil;
import com.ralnoro.ci.services.common.util.StopWatches;
import com.ralnoro.services.user.SummaryData;
import com.ralnoro.svcs.authentication.helper.SpringSecurityContextFactory;

import flex.messaging.FlexContext;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageListener;
import javax.jms.ObjectMessage;

import org.apache.commons.collections.map.LRUMap;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.authentication.AuthenticationManager;
import org.springframework.security.core.context.SecurityContext;
import org.springframework.security.core.context.SecurityContextHolder;

public class SessionServiceImpl implements SessionService {
	private AuthenticationManager authenticationManager = null;
	private String trustedUserName = null;
	private String trustedUserPassword = null;
		@SuppressWarnings("unchecked")
		
	private static final Map<String, WaitForTimeout> timeoutHandlers = new LRUMap(2000);
	
	private static final Logger logger = Logger.getLogger(SessionServiceImpl.class);
	
	// Number of seconds to wait before assuming client is dead
	private static volatile int heartbeatTimeout = 5;
	
	private static CIJMSConsumer jmsConsumer;
	
	static {
		// set up a listener to get any requests for ping of a flex client running on this server
		try {
			FilterHelper filterHelper = new FilterHelper();
			String remotePing = filterHelper.stringCompare(
					"CIMsgType", "=", "RemoteSessionPing");
			String remotePingResponse = filterHelper.stringCompare("CIMsgType", "=", "RemoteSessionPingResponse");
			String remotePingNack = filterHelper.stringCompare("CIMsgType", "=", "RemoteSessionPingNack");
			String clusterId = filterHelper.stringCompare("CIClusterNodeID", "=", ClusterUtil.getClusterID());
			// Accepts only messages addressed to this node's cluster id whose type is one of the
			// three remote-ping message types.
			String filter = filterHelper.and(clusterId,
						filterHelper.or(remotePing, remotePingResponse, remotePingNack));
			// If building the consumer fails, the error is logged and this node receives no
			// remote-ping traffic.
			jmsConsumer = CIJMSConsumer.newFilteredConsumer(new JMSMessageListener(), filter, "jms/CIInternalEvent");
		} catch (Exception e) {
			logger.error("Error instantiating Remote Client Ping JMS listener:", e);
		}
	}
	
	public SessionServiceImpl() {
		super();
	}

    /** 
     * {@inheritDoc}
     */
    @Override
    public boolean isClientResponsive(String sessionID, String uniqueClientID) throws CIException {
    	// A null client id returns false without sending a message.
    	if (null == uniqueClientID) {
    		return false;
    	}
    	try {
    		CIJMSMessenger messenger = CIJMSMessenger.getClientConnection();
    		ObjectMessage msg = messenger.createObjectMessage();
    		msg.setStringProperty("CIMsgType", "SessionPing");
    		msg.setStringProperty("MASessionId", sessionID);
    		msg.setStringProperty("CIFlexClientId", uniqueClientID);
    		// Setup a watchdog to make sure we respond
    		WaitForTimeout wft = createTimedWait(uniqueClientID, false);
    		StopWatches.CIStopWatch timing = StopWatches.createAndStart();
    		messenger.publishAndDisconnect(msg);
    		if (logger.isDebugEnabled()) logger.debug("Sent 'are you alive' message to "+uniqueClientID);
    		// Blocks this thread until clientResponse releases the waiter or the timeout expires.
    		boolean dbg = wft.waitForResponse(false);
    		timing.stop();
    		if (logger.isDebugEnabled()) logger.debug(dbg+" received in "+timing.toString());
    		return dbg;
    	} catch (JMSException e) {
    		// only get here if messaging fails
    		logger.error("Error sending a message to "+uniqueClientID, e);
    		return false;
    	}
    }

    /** 
     * {@inheritDoc}
     */
    @Override
    public boolean isRemoteClientResponsive(String sessionID, String uniqueClientID, String midTier) throws CIException {
    	if (null == uniqueClientID || null == midTier) {
    		return false;
    	}
    	try {
    		CIJMSMessenger messenger = CIJMSMessenger.getInternalConnection();
    		ObjectMessage msg = messenger.createObjectMessage();
    		msg.setStringProperty("CIApplicationID", "CIServicesInternalMessage");
    		msg.setStringProperty("CIMsgType", "RemoteSessionPing");
    		msg.setStringProperty("MASessionId", sessionID);
    		msg.setStringProperty("CIFlexClientId", uniqueClientID);
    		// Addresses the message to the node that owns the client. CIMidtierIdFrom tells that
    		// node where to send its reply.
    		msg.setStringProperty("CIClusterNodeID", midTier);
    		msg.setStringProperty("CIMidtierIdFrom", ClusterUtil.getClusterID());
    		// Setup a watchdog to make sure we respond
    		WaitForTimeout wft = createTimedWait(uniqueClientID, true);
    		StopWatches.CIStopWatch timing = StopWatches.createAndStart();
    		messenger.publishAndDisconnect(msg);
    		if (logger.isDebugEnabled()) logger.debug("Sent 'are you alive' message to "+uniqueClientID);
    		// Uses the doubled remote timeout to allow for the round trip through the other node.
    		boolean dbg = wft.waitForResponse(true);
    		timing.stop();
    		if (logger.isDebugEnabled()) logger.debug(dbg+" received in "+timing.toString());
    		return dbg;
    	} catch (JMSException e) {
    		// only get here if messaging fails
    		logger.error("Error sending a message to "+uniqueClientID, e);
    		return false;
    	}
    }

    /** 
     * Sends the result of a local responsiveness check back to the requesting midtier.
     */
    public void sendRemoteClientResponsiveMessage(String sessionID, String uniqueClientID, String midTier, boolean clientResponsive) throws CIException {
    	if (null != uniqueClientID || null != midTier) {
	    	try {
	    		CIJMSMessenger messenger = CIJMSMessenger.getInternalConnection();
	    		ObjectMessage msg = messenger.createObjectMessage();
	    		// Response releases the waiters on the requesting node as responsive, and Nack
	    		// releases them as not responsive.
	    		String msgType = clientResponsive ? "RemoteSessionPingResponse" : "RemoteSessionPingNack";
	    		msg.setStringProperty("CIApplicationID", "CIServicesInternalMessage");
	    		msg.setStringProperty("CIMsgType", msgType);
	    		msg.setStringProperty("MASessionId", sessionID);
	    		msg.setStringProperty("CIFlexClientId", uniqueClientID);
	    		msg.setStringProperty("CIMidtierIdFrom", ClusterUtil.getClusterID());
	    		// The requester's id becomes the target node, so only that node's filtered
	    		// consumer picks up the reply.
	    		msg.setStringProperty("CIClusterNodeID", midTier);
	    		messenger.publishAndDisconnect(msg);
	    	} catch (JMSException e) {
	    		// only get here if messaging fails
	    		logger.error("Error sending a message to "+uniqueClientID, e);
	    	}
    	}
    }

	private WaitForTimeout createTimedWait(String uniqueClientID, boolean remotePing) {
		WaitForTimeout rv = new WaitForTimeout();
		// The first waiter for a client becomes the map entry. Later concurrent pings are chained
		// behind it, so one response releases every waiter for that client.
		synchronized (timeoutHandlers) {
			WaitForTimeout wft = timeoutHandlers.get(uniqueClientID);
			if (null == wft) {
				timeoutHandlers.put(uniqueClientID, rv);
			} else {
				wft.add(rv);
			}
		}
		return rv;
	}
	
    /** 
     * {@inheritDoc}
     */
    @Override
    public void clientResponse(String uniqueClientID) throws CIException {
    	WaitForTimeout wft = null;
		synchronized (timeoutHandlers) {
			// Removing the entry under the lock means a later ping starts a fresh chain. A
			// response for an unknown or already removed id is ignored.
			wft = timeoutHandlers.remove(uniqueClientID);
    	}
		if (null != wft) {
			// Released outside the lock, so the map is not held while the chain of waiters is
			// woken.
			wft.acceptResponse(true);
		}
    }

	/** 
     * Releases any waiters for the client, reporting it as not responsive.
     */
    public void remoteClientNack(String uniqueClientID) throws CIException {
    	WaitForTimeout wft = null;
		synchronized (timeoutHandlers) {
			wft = timeoutHandlers.remove(uniqueClientID);
    	}
		if (null != wft) {
			wft.acceptResponse(false);
		}
    }

    
	/**
	 * Waits for a heartbeatTimeout period and if the response has still not arrived then
	 * assume client is gone.
	 */
	private static class WaitForTimeout {

		/**
		 * Starts with no permits, so tryAcquire succeeds only after acceptResponse releases one.
		 */
		private final Semaphore latch = new Semaphore(0);
		private WaitForTimeout next = null;
		/**
		 * Captured when the waiter is created, so a later setHeartbeatTimeout does not change a
		 * local wait already under way.
		 */
		private int timeOut = heartbeatTimeout;
		private boolean clientResponsive = false;  // assume client is not responsive if you got here.
		
		public WaitForTimeout() {
			super();
		}
		
		// Return the reported state if a response was received within the heartbeatTimeout
		public boolean waitForResponse(boolean remotePing) {
			// A remote wait doubles the current heartbeatTimeout.
			if (remotePing) timeOut = heartbeatTimeout*2;
			try {
				// Each pass waits up to one second, and the loop makes timeOut-1 passes. With
				// heartbeatTimeout 5, a local ping waits up to 4 seconds and a remote ping
				// (timeOut 10) up to 9.
				int i=1;
				do {
					if (latch.tryAcquire(1, TimeUnit.SECONDS)) {
						// The value read here is the one acceptResponse stored before its release,
						// because the semaphore release and acquire order the two threads.
						return clientResponsive;
					}
					i++;
				} while (i<timeOut);
			} catch (Exception e) {
				// if the try acquire fails then the client is dead.
			}
			// Reached on timeout or interruption, so the client is reported as not responsive.
			return false;
		}
		
		public void acceptResponse(boolean alive) {
			// Set before release so the woken waiter reads the reported state and not the default
			// false.
			clientResponsive = alive;
			latch.release();
			if (null != next) {
				next.acceptResponse(alive);
			}
		}
		
		/**
		 * Inserts the new waiter directly after this one and moves the old successor behind it.
		 * For example, head A with successor B, after adding C, becomes A→C→B.
		 */
		public void add(WaitForTimeout wft) {
			if (null == next) {
				next = wft;
			} else {
				wft.add(next);
				next = wft;
			}
		}
	}
    /**
     * {@inheritDoc}.
     */
	@Override
	public int getNumberOfClientSessions() throws CIException {
		// Counts the Flex clients of the current Flex session, and returns 0 when the thread has
		// no session.
		if (FlexContext.getFlexSession() != null) {
			return CollectionUtil.nonNullList(FlexContext.getFlexSession().getFlexClients()).size();
		}
		return 0;
	}

    public static void setHeartbeatTimeout(int timeout) throws CIException {
    	// Static, so the value applies to waiters created by every instance.
    	heartbeatTimeout = timeout;
    }
    
	/**
	* {@inheritDoc}.
	*/
	@Override
	public void verifyCredentials(String username, String password, String domain)
			throws CIException {

		SpringSecurityContextFactory securityContextFactory = new SpringSecurityContextFactory();
		securityContextFactory.setAuthenticationManager(authenticationManager);

		// Saved so the caller's security context is restored even if authentication throws.
		SecurityContext previous = SecurityContextHolder.getContext();
		try {
		{
			// Establish a trusted security context using the server identity.
			SecurityContext sc;
			// The trusted context must be in place before the user's credentials are challenged
			// below.
			sc = securityContextFactory.newSecurityContext(trustedUserName, trustedUserPassword, false);
			SecurityContextHolder.setContext(sc);
		}

		// Challenging the credentials.
		securityContextFactory.newSecurityContext(username, password, false);
		} finally {
			// Restores the caller's context, so the trusted identity does not stay on this thread.
			SecurityContextHolder.setContext(previous);
		}
	}

	public void setTrustedUserName(String name) {
		trustedUserName = name;
	}
	
	public void setTrustedUserPassword(String password) {
		trustedUserPassword = password;
	}
	
	/**
	 * The Authentication Manager must be provided to SpringSecurityContextFactory, 
	 * in order to create SpringAuthenticationTokens.
	 * 
	 * @param authManager
	 */
	@Autowired
	public void setAuthenticationManager(AuthenticationManager authManager) {
		this.authenticationManager = authManager;
	}
	
    /**
     * {@inheritDoc}
     */
	@Override
	public void logout() throws CIException {
		if (logger.isDebugEnabled()) 
			logger.debug("Logout called for " + SessionUtil.getSASSession(SecurityContextHolder.getContext()));
		try {
			List<CIPlugin> listeners = CIPluginService.getLicensedPlugins();
			
			// Each plugin failure is caught and logged on its own, so the remaining plugins are
			// still notified. Null entries are skipped.
			for (CIPlugin listener : listeners) {
				if (null == listener) continue;
				try {
					listener.sessionDestroyed();
				} catch (Throwable t) {
					logger.error("Error while informing " + 
							listener.getName() + 
							" about the logout of session " + 
							SessionUtil.getSASSession(SecurityContextHolder.getContext()) + ":",t);
				}
			}
		}
		catch (Throwable t) {
			logger.error("Logout error occurred",t);
		}
		finally {
			// Runs even if fetching plugins fails, so the local session is always removed and any
			// ServiceContext terminated.
			try {
				// Drop the local session and terminate the current ServiceContext, if any.
				SessionCacheAdmin.removeLocalSession(SessionUtil.getSharedKey(SecurityContextHolder.getContext()));
				ServiceContext sc = ServiceContext.getNoCreate();
				if (sc != null) {
					sc.terminate();
				}
			}
			catch (Throwable t) {
				logger.error(t.getMessage(), t);
			}
		}
	}
	
    /**
     * {@inheritDoc}
     */
	@Override
	public String login(String clientIdentifier) {
		// Cleared in the finally block, so the setup is undone however the method exits.
		CookieCutter.init();
		try {
			if (logger.isDebugEnabled())
				logger.debug("Login(" + clientIdentifier + ") called for " + 
						SessionUtil.getSASSession(SecurityContextHolder.getContext()));
			
			// Ask each licensed plugin for its capabilities.
			List<CIPlugin> listeners = CIPluginService.getLicensedPlugins();
	
			// The capabilities returned are discarded. A plugin that fails is logged and does not
			// stop login.
			for (CIPlugin listener : listeners) {
				try {
					listener.getCapabilities();
				}
				catch (Throwable t) {
					logger.error("Error getting capabilities in login(" + clientIdentifier + ") for " + 
							SessionUtil.getSASSession(SecurityContextHolder.getContext()),t);
				}
			}
			// The value returned to the client is the session taken from the thread's security
			// context.
			return SessionUtil.getSASSession(SecurityContextHolder.getContext());
		}
		finally {	
			CookieCutter.clear();	
		}
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void preLogin() {
		if (logger.isDebugEnabled()) 
			logger.debug("preLogin() called for " + 
					SessionUtil.getSASSession(SecurityContextHolder.getContext()));
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public SummaryData getSummaryData() {
		try {
			return ServiceContext.get().getUserService().getSummaryData(false);
		}
		catch (Exception e) {
			// Any failure, including a missing ServiceContext, is wrapped in CIException.
			throw new CIException(e);
		}
	}

	
	/**
	 * Dispatches filtered ping traffic to a fresh SessionServiceImpl. This works because waiters
	 * live in the static map, not in the instance.
	 */
	private static class JMSMessageListener implements MessageListener {

		@Override
		public void onMessage(Message message) {
			try {
				if (message instanceof ObjectMessage) {
					ObjectMessage om = (ObjectMessage)message;
					String msgType = om.getStringProperty("CIMsgType");
					String clusterNode = om.getStringProperty("CIClusterNodeID");
					
					// Only handle messages addressed to this cluster node
					if (ClusterUtil.getClusterID().equals(clusterNode)) {
						if ("RemoteSessionPing".equals(msgType)) {
							// have a separate thread check the local client and send the
							// response back, since the check waits for the client
							new SessionServiceImpl().new ClientResponseThread(
									om.getStringProperty("MASessionId"),
									om.getStringProperty("CIFlexClientId"),
									om.getStringProperty("CIMidtierIdFrom")).start();
						} else if ("RemoteSessionPingResponse".equals(msgType)) {
							// The remote midtier reports that the client responded
							new SessionServiceImpl().clientResponse(
									om.getStringProperty("CIFlexClientId"));
						} else if ("RemoteSessionPingNack".equals(msgType)) {
							// The remoteClientNack message is from the remote midtier saying flex client has gone
							new SessionServiceImpl().remoteClientNack(
									om.getStringProperty("CIFlexClientId"));
						}
					}
				}
			} catch (Exception e) {
				logger.error("Problem handling JMS message "+message+":", e);
			} finally {
				// Every non-null message is acknowledged, even when handling it failed, so it is
				// not redelivered.
				if (null != message) {
					try  {
				    		message.acknowledge();
					} catch (Exception e) {
						logger.error("Problem acknowledging JMS Message:", e);
					}
		    		}
			}
		}
		
	}
	
	/**
	 * An inner class, so it needs an enclosing instance, which is why the listener writes new
	 * SessionServiceImpl().new. Running on its own thread keeps the listener from blocking for the
	 * length of the local wait.
	 */
	private class ClientResponseThread extends Thread {
		final String sessionID;
		final String uniqueClientID;
		final String midTier;
		ClientResponseThread(String sessionID, String uniqueClientID, String midTier) {
			this.sessionID = sessionID;
			this.uniqueClientID = uniqueClientID;
			this.midTier = midTier;
		}
		
		@Override
		public void run() {
			// Blocks for up to the local timeout, and only then sends the Response or Nack back to
			// midTier.
			boolean clientResponsive = new SessionServiceImpl().isClientResponsive(
					sessionID, uniqueClientID);
			new SessionServiceImpl().sendRemoteClientResponsiveMessage(
					sessionID, uniqueClientID, midTier, clientResponsive);
		}
		
	}
}
