/*
 * Runs two timers on each node. Every five minutes a keep-alive task stamps the current time on
 * the non-expirable sessions in this node's local cache and writes them back through the context
 * service. Every ten minutes a checker task scans all sessions and logs out those owned by another
 * node whose stamp is over twenty minutes old. Both tasks enter the same named critical section,
 * so they never run concurrently wherever that section is shared. setLocalCache and
 * setContextService must be called before the first task runs, and destroy cancels both timers.
 */
package com.ralnoro.analytics.mo.services.context;

import com.ralnoro.analytics.mo.services.factory.WebAppContext;
import com.ralnoro.analytics.mo.services.impl.ContextServiceImpl;
import com.ralnoro.ci.services.common.cache.SharedCacheUtil;
import com.ralnoro.ci.services.common.synchronization.CICriticalSection;
import com.ralnoro.ci.services.common.util.ClusterUtil;

import java.io.Serializable;
import java.net.InetAddress;
import java.util.Date;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.DisposableBean;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Session Checker:
 * Timer and timertask running on each node to provide distributed hearbeat to allow each to detect dead nodes
 * in the cluster and clean up the sessions they left behind.
 */
public class SessionChecker<T extends MOSession> implements DisposableBean {

    private final boolean DEVELOPMENT_MODE = Boolean.getBoolean("sas.development.mode");

    private static final Logger log = Logger.getLogger(SessionChecker.class.getName());

    private static final String MO_SESSION_TIMEOUT_CHECK_SYNC = "MO_SESSION_TIMEOUT_CHECK_SYNC";

    private static final long SECONDS_IN_MINUTE = 60l;

    /**
     * 5 × 60 × 1000 = 300,000 ms between keep-alive stamps; the check delay below is 600,000 ms.
     */
    private static final Long KEEP_ALIVE_DELAY = 5l * SECONDS_IN_MINUTE * 1000l;

    private static final Long KEEP_ALIVE_CHECK_DELAY = 10l * SECONDS_IN_MINUTE * 1000l;

    /**
     * 1,200,000 ms, which is four keep-alive periods, so a live node's sessions are never older
     * than this when checked.
     */
    private static final Long DEAD_NODE_DETECTION_THRESHOLD = KEEP_ALIVE_CHECK_DELAY * 2l;

    private CICriticalSection sessionTimeoutCheckCS = null;

    /**
     * Timer(String) starts a non-daemon thread, which is why destroy cancels both timers.
     */
    private final Timer nodeTimeoutChecker = new Timer("NodeTimeoutChecker_" + ClusterUtil.getClusterID());

    private final Timer nodeKeepAliveTimer = new Timer("NodeKeepAliveTask" + ClusterUtil.getClusterID());

    private String localhost = null;

    private Map<String, T> localCache;
    
    private ContextServiceImpl contextService;

    public SessionChecker() {
    	
        // Scheduling happens in the constructor, before setter injection. The first keep-alive
        // runs after 300,000 ms and the first check after 600,000 ms, by which time localCache and
        // contextService must already be set.
        nodeTimeoutChecker.scheduleAtFixedRate(new NodeTimeoutChecker(), KEEP_ALIVE_CHECK_DELAY, KEEP_ALIVE_CHECK_DELAY);
        nodeKeepAliveTimer.scheduleAtFixedRate(new NodeKeepAliveTask(), KEEP_ALIVE_DELAY, KEEP_ALIVE_DELAY);

        initLocalhost();
      
    }

    private void initLocalhost() {
        try {
            localhost = InetAddress.getLocalHost().getCanonicalHostName();
        } catch (Exception e) { 
            log.debug(e.getMessage(), e);
        }
    }
    
    /**
     * Stores the session in the local cache.
     * 
     * @param sessionID
     * @param session
     * @return the previously cached session for this id, deserialized, or null
     */
    public T putSession(String sessionID, T session) {
        // A null id stores nothing and returns null; otherwise the value put replaced, if any, is
        // deserialized and returned.
        if (sessionID != null) {
            return deSerialize(localCache.put(sessionID, session));
        }
        return null;
    }

    public T removeSession(String sessionID) {
        return deSerialize(localCache.remove(sessionID));
    }

    /**
     * Turns a raw cached value back into a session through SharedCacheUtil; null stays null and
     * the cast to T is unchecked.
     */
    private T deSerialize(Serializable cachedItem) {
        T sess = null;
        if (cachedItem != null) { 
            sess = (T)SharedCacheUtil.deserialize(cachedItem);
        }
        return sess;
    }

    public int getSessionCount() {
        return localCache.size();
    }

    /**
     * Created lazily on first use. If creation throws, the error is logged and null is returned,
     * so the task's cs.enter() throws and its catch block skips that run. The next call tries to
     * create it again.
     */
    private CICriticalSection getSessionTimeoutCheckCS() {
        if (sessionTimeoutCheckCS == null) {
            try {
                sessionTimeoutCheckCS = WebAppContext.getSynchronizationService().createCICriticalSection(MO_SESSION_TIMEOUT_CHECK_SYNC);
            } catch (Exception e) {
                log.error(e.getMessage(), e);
            }
        }
        return sessionTimeoutCheckCS;
    }

    
    public void setLocalCache(Map<String, T> localCache) {
        this.localCache = localCache;
    }

    @Autowired
    public void setContextService(ContextServiceImpl contextService) {
        this.contextService = contextService;
    }

    @Override
    public void destroy() {
        nodeTimeoutChecker.cancel();
        nodeKeepAliveTimer.cancel();
    }


    /**
     * Will ensure REST sessions still have a live node assosiated.  if node dies REST session
     * must expire for later login
     */
    private final class NodeTimeoutChecker extends TimerTask {

        @Override
        public void run() {
           if (log.isTraceEnabled()) {
                log.trace("NodeTimeoutChecker() : " + ClusterUtil.getClusterID());
            }
            CICriticalSection cs = getSessionTimeoutCheckCS();
            try {
                cs.enter();
                synchronized (this) {
                    for (MOSession session : contextService.getAllSessions()) {

                        // Example: a stamp 25 minutes old gives 1,500,000 ms, which exceeds
                        // 1,200,000, so the session is stale; with the integer division it logs as
                        // 1500 seconds.
                        long ageInMillis = System.currentTimeMillis() - session.getNodeLastContact();
                        boolean isAgedNode = ageInMillis > DEAD_NODE_DETECTION_THRESHOLD;
                        long age = ageInMillis / 1000l;

                            log.info("SessionChecker: ClusterID(): " + ClusterUtil.getClusterID() + " nodeID: " + session.getNodeId()
                                    + "   session: " + session.getSessionId() + " last Contact == " + session.getNodeLastContact() + "  ageInSeconds == " + age
                                    + "  isStale: " + isAgedNode);
                        // Sessions owned by this node are never cleaned here, however old their
                        // stamp is.
                        if (!session.getNodeId().equals(ClusterUtil.getClusterID()) && isAgedNode) {
                            cleanupSesion(session);
                        }
                    }
                }
            } catch (Exception e) {
                log.debug("NodeTimeoutChecker.run() " + e.getMessage());
            } finally {
                if (cs != null) {
                    cs.exit();
                }
            }
        }
    }

    private void cleanupSesion(MOSession session) {
        try {
            log.info("Orphaned session detected on node (system down or restarted): " + session.getNodeId() + ". removing session for user: "
                    + session.getUser() + " last contact == " + new java.util.Date(session.getNodeLastContact()));
    
            log.debug("Removing sessionID from cache");
            // The session id is passed to the context service before logout. Logout sits in
            // finally, so it runs even if logging or setSession throws.
            contextService.setSession(session.getSessionId());
        } catch (Exception e) {
            log.debug("NodeTimeoutChecker.cleanup() " + e.getMessage());
        } finally {
            contextService.logout(session, true);
        }
    }

    /*
     * Will update time on rest session cache object so that remaning active
     * node will not sweep session data as dead
     */
    private final class NodeKeepAliveTask extends TimerTask {
        @Override
        public void run() {

            if (log.isTraceEnabled()) {
                log.trace("NodeKeepAliveTask() : " + ClusterUtil.getClusterID());
            }
            CICriticalSection cs = getSessionTimeoutCheckCS();
            try {
                cs.enter();
                synchronized (this) {

                    T session;
                    // Each session is re-read by key; only non-expirable ones get a fresh stamp
                    // and are written back through contextService.putSession, so checkers on other
                    // nodes see them as live.
                    for (String sessionID : localCache.keySet()) {
                        session = localCache.get(sessionID);
                        if (!session.isExpirable()) {
                            log.info("session: " + sessionID + "  keepalive == " + session.getNodeLastContact());
                            session.setNodeLastContact(System.currentTimeMillis());
                            log.info("session: " + sessionID + "  SET setNodeLastContact() == " + session.getNodeLastContact());
                            contextService.putSession(session);
                        }
                    }
                }
            } catch (Exception e) {
                log.debug("invalidatedItem() " + e.getMessage(), e);
            } finally {
                if (cs != null) {
                    cs.exit();
                }
            }
        }
    }
}
