/*
 * Keeps one MOSession per login in a shared session map, keyed by the shared key that SessionUtil
 * derives from the thread's Spring SecurityContext, and answers questions about the current user,
 * business context, locks and activity of that session. Lookups go through getSession, and code
 * that changes a session writes it back through putSession so the session checker and the cache
 * both see the change. Logout releases tracked locks, destroys the user context and, through
 * cleanup, removes the cache entry and clears the thread's holders. Cache invalidation callbacks,
 * a startup cleaner thread and a JMS admin-logout listener all lead into the same logout and
 * removeSession paths, while execAsadmin and execJobAsRestUser switch the thread's security
 * context to run work as another user.
 */
package com.ralnoro.analytics.mo.services.impl;

import com.ralnoro.analytics.crm.cm.client.CmResources;
import com.ralnoro.analytics.mo.configmanager.Configuration;
import com.ralnoro.analytics.mo.exceptions.MOException;
import com.ralnoro.analytics.mo.messages.Messages;
import com.ralnoro.analytics.mo.messaging.MOJMSMessenger;
import com.ralnoro.analytics.mo.model.BusinessContextInformation;
import com.ralnoro.analytics.mo.model.user.User;
import com.ralnoro.analytics.mo.security.SecurityManagerImpl;
import com.ralnoro.analytics.mo.services.IContextService;
import com.ralnoro.analytics.mo.services.ILockingService;
import com.ralnoro.analytics.mo.services.context.MOSession;
import com.ralnoro.analytics.mo.services.context.SessionChecker;
import com.ralnoro.analytics.mo.services.factory.WebAppContext;
import com.ralnoro.ci.services.common.ServiceContext;
import com.ralnoro.ci.services.common.admin.UserSessionVO;
import com.ralnoro.ci.services.common.cache.CISharedCache;
import com.ralnoro.ci.services.common.cache.listener.DestroyEventListener;
import com.ralnoro.ci.services.common.cache.listener.InvalidateEventListener;
import com.ralnoro.ci.services.common.session.SessionCacheAdmin;
import com.ralnoro.ci.services.common.synchronization.CICriticalSection;
import com.ralnoro.ci.services.common.synchronization.CISynchronizationService;
import com.ralnoro.ci.services.common.util.ClusterUtil;
import com.ralnoro.ci.services.common.util.SessionUtil;
import com.ralnoro.framework.commons.holders.LocaleHolder;
import com.ralnoro.framework.commons.holders.SessionHolder;
import com.ralnoro.services.session.SessionContextInterface;
import com.ralnoro.services.user.UserContextInterface;
import com.ralnoro.svcs.authentication.helper.UserSessionFactory;
import com.ralnoro.svcs.authorization.client.UserDetailsImpl;

import edu.umd.cs.findbugs.annotations.NonNull;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

import javax.jms.Message;
import javax.jms.MessageListener;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.concurrent.DelegatingSecurityContextRunnable;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.context.SecurityContext;
import org.springframework.security.core.context.SecurityContextHolder;

/**
 * Also registers as the shared cache's invalidate and destroy listener; afterPropertiesSet, which
 * Spring calls after injection, marks the bean ready and starts the startup cleaner thread.
 */
public class ContextServiceImpl implements InitializingBean, IContextService, InvalidateEventListener, DestroyEventListener
{

    private static final Logger LOG = Logger.getLogger(ContextServiceImpl.class.getName());

    /**
     * Set when this class is initialised; the cache cleaner treats sessions owned by this node
     * whose last node contact is older than this as left over from before the server started.
     */
    private static final long SYSTEM_INIT = System.currentTimeMillis();
    /**
     * Added by normalizeLockName to every non-permanent lock name before it is taken or tracked.
     */
    private static final String SESSION_LOCK_PREFIX = "SESSION_LOCK_";
    /**
     * Name of the critical section created on first use in enterCriticalSection; only
     * addUserToSession enters it.
     */
    private static final String SESSION_MAP_SYNC = "MO_SESSION_MAP_SYNC";
    /**
     * The public lockSession passes the negation of this, so locks taken through it are
     * non-permanent and always get their names normalised.
     */
    private static final Boolean PERMANENT = true;
    
    /**
     * Only set by the CISharedCache constructor, and only logged.
     */
    private String cacheId;
    /**
     * Stays false until afterPropertiesSet runs; invalidatedItem returns without acting while it
     * is false, so invalidations that arrive before the bean is fully set up cause no logouts.
     */
    private boolean ready = false;
    /**
     * Values are expected to be MOSession; readers log and skip, or remove, any other value. The
     * no-argument constructor leaves this null until setCache is called, and a lookup before that
     * fails inside getSession and surfaces as MOException.
     */
    private Map<String,Serializable> sessionCache;
    /**
     * Created lazily by enterCriticalSection and then reused for every later entry.
     */
    private CICriticalSection sessionCacheCriticalSection = null;
    
    private AtomicLong threadIncrementor = new AtomicLong(1); 
    /**
     * Unbounded cached pool used by execJobAsRestUser, which submits jobs without waiting for
     * them.
     */
    private Executor restJobExecutor = Executors.newCachedThreadPool(new ThreadFactory() {
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r);
            // hashCode() here belongs to the thread factory itself, so all pool threads share the
            // middle part and differ only by the counter, e.g. REST-Job-1f3a-1, then
            // REST-Job-1f3a-2.
            t.setName("REST-Job-" + Integer.toHexString(hashCode()) + "-" + threadIncrementor.getAndIncrement());
            return t;
        }
    });
    
    /**
     * Fallback that getUser returns instead of null; both constructors name it "not_set" through
     * initDefaultUser.
     */
    private final User unknownUser = new User();
    
    @Autowired
    private SecurityManagerImpl securityManager;
    @Autowired
    private SessionChecker<MOSession> sessionChecker;
    @Autowired
    private UserSessionFactory userSessionFactory;
    @Autowired
    private Configuration configuration;
    @Autowired
    private ILockingService lockingService;
    @Autowired
    private CISynchronizationService synchronizationService;
    
    public ContextServiceImpl()  {
        initDefaultUser();
        // Unlike the CISharedCache constructor, this one neither sets sessionCache nor registers
        // for cache callbacks, so setCache has to run before any session lookup.
        registerJmsListener();
    }
    
    /**
     * Swaps the map without adding this object as a cache listener, so invalidatedItem and
     * destroyedItem are not wired up through this path.
     */
    public void setCache(Map<String,Serializable> sessionCache){
        this.sessionCache = sessionCache;
    }
    

    /**
     * Initialize "unknown" user
     */
    private void initDefaultUser() {
        unknownUser.setName("not_set");
        unknownUser.setUsername("not_set");
    }

    private void registerJmsListener() {
        try {
            // The selector limits delivery to cleanup admin logout messages together with the
            // application id test; onMessage still checks the message type again. Any failure,
            // including an Error, is only logged as a warning so construction continues.
            MOJMSMessenger.registerFilteredListener(new JMSMessageListener(), "(CIApplicationID='CIApplicationID') AND (CIMsgType = 'CleanupAdminLogoutMessage')");
        } catch (Throwable t) {
            LOG.warn("Could not register cleanup listener");
        }
    }
    
    public ContextServiceImpl(CISharedCache moSharedSessionRegion){
        LOG.info("_init()_");
        initDefaultUser();
        this.cacheId = moSharedSessionRegion.getCacheId();
        LOG.debug("CACHE_ID == " + cacheId);
        // Added as a listener before sessionCache is assigned; invalidatedItem still ignores
        // callbacks until afterPropertiesSet sets ready.
        moSharedSessionRegion.addListener(this);
        this.sessionCache = moSharedSessionRegion;
        registerJmsListener();
    }

    /**
     * The name of the user logged in to the current session/thread.
     * 
     * @return the current username
     */
    public String getCurrentUserName() {
        // Falls back to "unknown user" when no context or authentication is found.
        // getSecurityContext may create and store a session for the thread's key as a side effect
        // of this read.
        String name = "unknown user";
        SecurityContext securityContext = getSecurityContext();
        if (securityContext != null && securityContext.getAuthentication() != null && securityContext.getAuthentication() != null) {
            name = securityContext.getAuthentication().getName();
        }
        return name;
    }

    /**
     * The security context of the current session/thread.
     * 
     * @return the current session's context
     */
    private SecurityContext getSecurityContext() {
        // With a shared key, the context comes from the cached MOSession, which is created if
        // missing; without a key the holder's context is returned as is, possibly one with no
        // authentication. Any exception is logged and gives null.
        SecurityContext securityContext = null;
        try {
            String sessionId = getSessionId();

            if (sessionId != null) {
                // create is true, so the first call for a new key adds an MOSession to the cache
                // holding the thread's current security context.
                MOSession session = getSession(sessionId, true);
                if (session != null) {
                    securityContext = session.getSecurityContext();
                    if (securityContext == null) {
                        // A session without a context is written back unchanged, which registers
                        // it again with the session checker and the cache; null is still returned
                        // in this case.
                        putSession(sessionId, session);
                    }
                }
            } else {
                LOG.debug("NULL session ID found in SessionHolder...returning value in SecurityContextHolder.");
                securityContext = SecurityContextHolder.getContext();
            }

        } catch (Exception e) {
            LOG.error(e.getMessage());
        }
        return securityContext;
    }

    /**
     * Looks up without creating, so an unknown id gives null rather than a new session;
     * MOException from the cache lookup propagates to the caller.
     */
    private SecurityContext getSecurityContext(String sessionId) throws MOException {
        SecurityContext sc = null;;

        MOSession session = getSession(sessionId);
        
        if(session != null ){
            sc = session.getSecurityContext();
        }
        return sc;
    }
    
    public SessionContextInterface getSession() {
        try {
            // Any failure, including ServiceContext.get() returning null, is logged and gives
            // null.
            return ServiceContext.get().getSessionContext();
        } catch (Exception e) {
            LOG.error(e.getMessage(), e);
            return null;
        }
    }

    private SessionContextInterface getSessionContext(SecurityContext securityContext) {
        return getSession();
    }

    public UserContextInterface getUserContext() throws RemoteException {
        // getSession() returns null when the ServiceContext lookup fails, in which case this call
        // ends in NullPointerException rather than RemoteException.
        UserContextInterface userContext = getSession().getUserContext();
        return userContext;
    }
    
    private SessionContextInterface getLocalSession(SecurityContext securityContext) {
        String sessionId = null;
    
        try {
            // If reading the id fails, null is passed on to the user session factory.
            sessionId = ServiceContext.get().getSessionId();
        } catch (Exception e) {
            LOG.error(e.getMessage(), e);
        }
        SessionContextInterface sessionContext = userSessionFactory.getLocalSession(securityContext, sessionId);
    
        // Placeholder used only in the debug line when the entity key cannot be read, including
        // when the factory returned null.
        String entityKey = "NULL_SESSION_ID";
        try {
            entityKey = sessionContext.getEntityKey();
        } catch (Exception e) {
            // ignore
        }
        LOG.debug("getLocalSession(" + sessionId + ") returning " + sessionContext + "  entityKey==" + entityKey + "");
        return sessionContext;
    
    }

    /**
     * Returns the ServiceContext's user context, or null after logging a failure; setSession and
     * isSessionActive treat null or a destroyed user context as an ended login.
     */
    private UserContextInterface getUserContextInterface(SecurityContext securityContext) {
        UserContextInterface userContext = null;
        try {
            userContext = ServiceContext.get().getUserContext();
        } catch (Exception e) {
            LOG.error(e.getMessage(), e);
        }
        return userContext;
    
    }

    /**
     * Never returns null: unknownUser is used when the thread has no key, the session is missing,
     * the session has no user, or the lookup throws. The lookup never creates a session.
     */
    public User getUser() throws RemoteException {
        User user = unknownUser;
        try {
            MOSession session = getMOSession();
            if (session != null) {
                user = session.getUser();
            } 
        } catch (Exception e) {
            LOG.debug("getUser() - exception: " + e.getMessage());
        }
        
        user = user != null ? user : unknownUser;
        return user;
    }

    public BusinessContextInformation getBusinessContextInformation() throws RemoteException {
        // With no shared key, getSession returns null, so this returns null as well.
        return getBusinessContextInformation(getSessionId());
    }

    public BusinessContextInformation getBusinessContextInformation(String sessionId) {
        BusinessContextInformation bcInfo = null;

        try {
            SecurityContext securityContext = getSecurityContext(sessionId);

            // The context is taken from the cached session for the given id rather than from
            // SecurityContextHolder, so another session can be inspected; the ServiceContext check
            // below still uses the thread's own service context.
            if (securityContext != null && securityContext.getAuthentication() != null) {
                
                SessionContextInterface sessionContext = null;
                try{
                    sessionContext = ServiceContext.get().getSessionContext();
                }catch(Exception e){
                    LOG.error(e.getMessage(),e);
                }
                
                if (sessionContext == null) {
                    logSessionExpiredMessage(securityContext);
                } else {
                    // Looked up again without creating; a missing session yields null.
                    MOSession session = getSession(sessionId);
                    if (session != null) {
                        bcInfo = session.getBusinessContextInformation();
                    }
                }
            }
        } catch (Exception e) {
            LOG.error(e.getMessage());
        }

        return bcInfo;
    }

    /**
     * Stores the user on the thread's MOSession, creating it if needed, while holding the named
     * critical section. Nothing happens without an authenticated context, and an expired
     * ServiceContext session is only logged.
     */
    public void addUserToSession(User user) throws MOException {
        boolean create = true;
        SecurityContext securityContext = getSecurityContext();
        if (securityContext != null && securityContext.getAuthentication() != null) {
            
            SessionContextInterface sessionContext = null;
            try{
                sessionContext = ServiceContext.get().getSessionContext();
            }catch(Exception e){
                LOG.error(e.getMessage(),e);
            }
            
            
            if (sessionContext == null) {
                logSessionExpiredMessage(securityContext);
            } else {
                try {
                    String sessionId= null;
                    // enter is called before the inner try, so exitCriticalSection in finally runs
                    // only after a successful enter.
                    enterCriticalSection();
                    try {

                        sessionId = getSessionId();
                        LOG.debug("_addUserToSession(" + user + ") sessionID: " + sessionId);
                        // Keep the session object synchronized across all
                        // uses of addUserToSession ...
                        MOSession session = getSession(sessionId, create);

                        // A user id of -1 with no metadata id marks an uninitialised user; it is not
                        // stored, but the session is still created and re-put. An administrative user
                        // has id -1 and its Person's metadata id.
                        if (user != null && (user.getUserId() != -1 || !user.getMetadataId().isEmpty())) {
                            session.setUser(user);
                        } else {
                            LOG.warn("uninitialized user passed to addUserToSession(" + user + ") sessionID: " + sessionId);
                        }
                        putSession(sessionId, session);

                    } finally {
                        exitCriticalSection();
                    }
                } catch (RemoteException e) {
                    // Only RemoteException from entering or leaving the critical section is
                    // wrapped; MOException from getSession passes through unchanged.
                    throw new MOException(e);
                }
            }
        }
    }

    /**
     * Null stays null and the prefix is added at most once: "export" becomes
     * "SESSION_LOCK_export", while "SESSION_LOCK_export" is returned unchanged.
     */
    private String normalizeLockName(String lockName) {
        if (lockName == null) {
            return null;
        } else {
            return lockName.startsWith(SESSION_LOCK_PREFIX) ? lockName : SESSION_LOCK_PREFIX + lockName;
        }
    }
    
    /**
     * This method will cause the runnable object passed in to execute in a different thread.
     * The MO administrative user will be the security context used to execute the runnable
     * 
     * @param runnable
     * @throws MOException 
     */
    public void execAsadmin(String adminUserName, Runnable runnable) throws MOException {
        // Blocks until the runnable finishes, because the three-argument form joins the worker
        // thread before returning.
        execAsadmin(adminUserName, null, runnable);
    }
    
    /**
     * Synchronized on this object, so it cannot overlap with another execAsadmin or
     * execJobAsRestUser call on the same instance. It switches the thread's context from the
     * current user to the admin, runs the runnable on a new thread carrying that context, waits
     * for it, and then logs out and restores the previous context in the finally block, whether or
     * not the switch succeeded.
     */
    public synchronized void execAsadmin(String adminUserName, String password, Runnable runnable) throws MOException{
        User adminUser = null;
         
        try {
            
            LOG.debug(new StringBuilder()
                                .append("execAsAdmin(")
                                .append(adminUserName)
                                .append(", ")
                                .append(runnable)
                                .append( ", blocking==")
                                .append(true)
                                .append(")")
                                .toString());
            
            // use the server admin unless another has been specifically requested
            if (adminUserName == null) {
                adminUserName = configuration.getServerAdminUsername();
                LOG.debug("No admin user specified - defaulting to : " + adminUserName);
            }

            // getUser() gives unknownUser when the thread has no session, so the switch may start
            // from that placeholder.
            securityManager.switchContext(getUser(), adminUserName, password, true);
            
            // Read after the switch and used only for logging.
            adminUser = getUser();
            
            LOG.debug("User changed to: " + adminUser);
            
            // DelegatingSecurityContextRunnable captures the thread's context at construction,
            // here the switched admin context, and installs it on the new thread for the duration
            // of run.
            Thread thread = new Thread(new DelegatingSecurityContextRunnable(runnable));
            thread.start();

            // join makes the call blocking, so the finally block runs only after the runnable has
            // ended; an interrupt while waiting becomes MOException.
            thread.join();

        } catch (Exception e) {
            LOG.error(e.getMessage(),e);
            throw new MOException(e);
        } finally {
            // clean up
            // remove any locks that might have been made by this user
            logout();

            // restore the previous security context
            if (adminUserName != null) {
                // Skipped when no admin name could be determined, for example when the
                // configuration also returns null.
                securityManager.restoreContext(adminUserName);
                
                try{
                    User user = getUser();
                    LOG.debug("User changed back to: " + user);
                }catch(RemoteException e){
                    // ignore
                }
            }
        }
    }
    
    /**
     * This method will cause the runnable object passed in to execute in a different thread.
     * which will switch into the RestUser security context.
     * 
     * @param runnable
     * @throws MOException 
     */
    public synchronized boolean execJobAsRestUser(Runnable runnable) throws MOException {
        String userName = null;
        try {
            
            // Read before switching; if it throws, userName stays null and the finally block skips
            // restoreContext.
            userName = getUsername();
            LOG.debug(new StringBuilder()
                                .append("execJobAsRestUser(")
                                .append(userName)
                                .append(", ")
                                .append(runnable)
                                .append( ", blocking==")
                                .append(false)
                                .append(")")
                                .append("  sessionId == ")
                                .append(getSessionId())
                                .toString());
            
            // The final flag is false here and true in execAsadmin; the security manager decides
            // what it changes.
            securityManager.switchContext(getUser(), userName, getPassword(), false);
            User tempUser = getUser();

            LOG.debug("User changed to: " + tempUser + "  sessionId == " + getSessionId());

            // the job runs in the security context switched to above, on its own thread
            restJobExecutor.execute(new DelegatingSecurityContextRunnable(runnable));

        } catch (Exception e) {
            LOG.error(e.getMessage(),e);
            throw new MOException(e);
        } finally {
            // restore the previous security context
            if (userName != null) {
                securityManager.restoreContext(userName);
                
                try{
                    User user = getUser();
                    LOG.debug("User changed back to: " + user + "  sessionId == " + getSessionId());
                }catch(RemoteException e){
                    // ignore
                }
            }
        }
        
        return true;
    }
    
    /**
     * Determine if a user has legitimately logged in to the application v. basic authentication using a REST url.
     * 
     * @return true if an MO session exists for the current session id
     */
    @Override
    public boolean hasLogin(){
        
        // A lookup that throws is logged and counts as no login; the lookup never creates a
        // session.
        try {
            return (getMOSession() != null);
        } catch (MOException e) {
            LOG.error(e.getMessage(),e);
        }
        return false;
    }
    
    /**
     * The thread's own session, found by its shared key and never created here.
     */
    private MOSession getMOSession() throws MOException {
        return getSession(getSessionId());
    }
    
    private MOSession getSession(String sessionId) throws MOException {
        return getSession(sessionId,false);
    }

    /**
     * A null id always gives null, even with create set. A cached value of another type gives null
     * without being removed or replaced. With create, a new session is tagged with this node's
     * cluster id and the thread's current context and stored through putSession. Cache failures
     * are wrapped as MOException.
     */
    private MOSession getSession(String sessionId, boolean create) throws MOException {

        MOSession session = null;

        if (sessionId != null) {
            try {
                Object obj = sessionCache.get(sessionId);

                if (obj != null) {
                    if (obj instanceof MOSession) {
                        session = (MOSession) obj;
                    } else {
                        LOG.error("INVALID CACHE ENTRY for sessionID: " + sessionId + " - SHOULD ONLY BE TYPE " + MOSession.class.getSimpleName() + obj.getClass().getName());
                        return null;
                    }
                }

                if (session == null && create) {
                    session = new MOSession(sessionId,ClusterUtil.getClusterID(),SecurityContextHolder.getContext());
                    // putSession swallows its own errors, so a failed store still returns the new
                    // session to the caller.
                    putSession(sessionId, session);
                    LOG.debug("NEW!!! - sessionId " + sessionId + " cacheSize == " + sessionCache.size());
                }

                return session;
            } catch (Exception e) {
                throw new MOException(e);
            }
        }
        return session;
    }

    public void putSession(MOSession session){
        // A null session throws NullPointerException here because its id is read first.
        putSession(session.getSessionId(), session);
    }
    
    /**
     * Registers with the session checker first and then the cache; a checker failure skips the
     * cache write, and either failure is only logged, so callers cannot tell whether the write
     * happened.
     */
    private void putSession(String sessionId, MOSession session) {
        try {
            sessionChecker.putSession(sessionId,session);
            
            sessionCache.put(sessionId, session);
            
        } catch (Exception e) {
            LOG.error(e.getMessage(),e);
        }
    }

    /**
     * Mirrors putSession: unregisters from the session checker, then removes from the cache and
     * returns the removed value, or null. The debug line reads the key again to confirm removal.
     * Failures are logged, not thrown.
     */
    private Object removeSession(String sessionId){
        if(sessionId==null){
            LOG.error("removeSession() sessionId == NULL");
            return null;
        }
        Object value= null;    
        try {
            
            sessionChecker.removeSession(sessionId);
            
            value = sessionCache.remove(sessionId);
            LOG.debug(sessionId + " Removed from cache == " + (value !=null) + " - " + (sessionCache.get(sessionId) == null));
        } catch (Exception e) {
            LOG.error(e.getMessage(),e);
        }
        
        return value;
    }
    
    private void enterCriticalSection() throws RemoteException {
        if (sessionCacheCriticalSection == null) {
            sessionCacheCriticalSection = synchronizationService.createCICriticalSection(SESSION_MAP_SYNC);
        }
        // Every entry must be paired with exitCriticalSection; addUserToSession does this in a
        // finally block.
        sessionCacheCriticalSection.enter();
    }

    private void exitCriticalSection() throws RemoteException {
        // Depends on enterCriticalSection having run first; before that the field is null.
        sessionCacheCriticalSection.exit();
    }

    /**
     * Same guards as addUserToSession but without the critical section; a failed lookup or
     * creation is only logged, and bcInfo is stored only when a session exists.
     */
    public void addBusinessContextInformationToSession(BusinessContextInformation bcInfo) throws RemoteException {

        boolean create = true;
        SecurityContext securityContext = getSecurityContext();
        if (securityContext != null && securityContext.getAuthentication() != null) {
            
            SessionContextInterface sessionContext = null;
            try{
                sessionContext = ServiceContext.get().getSessionContext();
            }catch(Exception e){
                LOG.error(e.getMessage(),e);
            }
            if (sessionContext == null) {
                logSessionExpiredMessage(securityContext);
            } else {

                // Keep the session object synchronized across all uses of
                // addBusinessContextInformationToSession...
                String sessionId = getSessionId();
                    // Used only for the log line: when the credentials are themselves an
                    // Authentication, its principal is logged, otherwise an empty string.
                    Object credentials = securityContext.getAuthentication().getCredentials();
                    String authStr = "";
                    
                    if (credentials != null && credentials instanceof Authentication) {
                        authStr = ((Authentication)credentials).getPrincipal().toString();
                    }
                    
                    LOG.info("addBusinessContextInformationToSession("
                                    + (bcInfo != null ? bcInfo.getBusinessContextName() : null) + ") sessionID: " + sessionId + "authentication principal == " + authStr);
                    
                    MOSession session = null;
                    
                    try{
                        session = getSession(sessionId, create);
                    }catch(Exception e){
                        LOG.error(e.getMessage());
                    }
                    if (session != null) {
                        session.setBusinessContextInformation(bcInfo);
                        putSession(sessionId, session);
                    } 
            }
        }
    }
    

    /**
     * @see com.ralnoro.analytics.mo.services.IContextService#getUsername()
     */
    public String getUsername() throws RemoteException {
        // Read from the security manager, not from SecurityContextHolder; execJobAsRestUser
        // switches to this name.
        return securityManager.getUsername();
    }

    /**
     * @see com.ralnoro.analytics.mo.services.IContextService#getPassword()
     */
    public String getPassword() throws RemoteException {
        return securityManager.getPassword();
    }

    private static void logSessionExpiredMessage(SecurityContext securityContext) {
        LOG.warn(securityContext + " the session object has expired.");
    }

    /**
     * The shared key of the thread's security context, as the security manager sets it in the
     * SessionHolder; null when the thread holds no authentication.
     */
    public String getSessionId() {
        String sessionId = null;
        try {
            // The key depends on the thread's current context, so execAsadmin, setSession and the
            // JMS listener change which cached session every later lookup on this thread sees. Any
            // exception is logged and gives null.
            sessionId = SessionUtil.getSharedKey(SecurityContextHolder.getContext());
            
        } catch (Exception e) {
            LOG.error(e.getMessage() + " returning NULL sessionId");
        }

        return sessionId;
    }

    private void clearSessionId() {
        // Clears the key that setSession puts into SessionHolder.
        SessionHolder.clear();
    }
    
    /**
     * The lock is always non-permanent, so its name gets the SESSION_LOCK_ prefix. Returns the
     * lock object, or null when the name is already held, the thread is unauthenticated, or there
     * is no ServiceContext session context.
     */
    public Object lockSession(String lockName) throws MOException {
        return lockSession(lockName, !PERMANENT, getSessionId());
    }
    
    /**
     * Under the session's monitor it refuses a second lock of the same name, takes the lock from
     * the ServiceContext session context, records it in the MOSession by name and writes the
     * session back. A failure inside sessionContext.lock is rethrown as MOException and leaves the
     * session unchanged.
     */
    private Object lockSession(String lockName, boolean permanent, String sessionId) throws MOException {
        Object sessionLock = null;

        // Created before the authentication check, so even an unauthenticated call can add a
        // session to the cache.
        MOSession session = getSession(sessionId, true);
        // Permanent names are used exactly as given; only non-permanent names are normalised.
        lockName = !permanent ? normalizeLockName(lockName) : lockName;

        SecurityContext securityContext = getSecurityContext();
        if (securityContext != null && securityContext.getAuthentication() != null) {

            // Synchronising on the cached MOSession instance only serialises threads that obtained
            // the same instance from the cache. A null session (null session id) throws
            // NullPointerException here.
            synchronized (session) {
                // A second request for the same name, from this thread or another, returns null
                // instead of a lock.
                if (session.getLock(lockName) != null) {
                    LOG.warn("session already locked for operation: " + lockName + " by session " + session.getSessionId());
                } else {
                    SessionContextInterface sessionContext = null;
                    try{
                        sessionContext = ServiceContext.get().getSessionContext();
                    }catch(Exception e){
                        LOG.error(e.getMessage(),e);
                    }
                    if (sessionContext != null) {
                        try {
                            LOG.debug("locking sessionwithEntityKey: " + sessionContext.getEntityKey() + "  sessionId parameter == " + sessionId);
                            sessionLock = sessionContext.lock(lockName);
                        } catch (Exception e) {
                            LOG.error(e.getMessage(),e);
                            throw new MOException(e);
                        }

                        LOG.debug("Locked Session(" + lockName + " --> " + sessionLock + ")  " + Thread.currentThread());
                        // Tracked by name so getSessionLock can find it and logout can release it.
                        session.addSessionLock(lockName, sessionLock);

                        putSession(sessionId, session);
                    }
                }
            }
        }
        
        return sessionLock;
    }
    
    /**
     * A null lock or an unauthenticated thread gives false without touching the session; a failed
     * session lookup is only logged.
     */
    public boolean unlockSession(Object sessionLock) throws RemoteException {

        boolean success = false;

        if (sessionLock != null) {
            SecurityContext securityContext = getSecurityContext();
            if (securityContext != null && securityContext.getAuthentication() != null) {
                try {
                    MOSession session = getMOSession();
                    synchronized (session) {
                         // Takes the same MOSession monitor as lockSession, so locking and
                         // unlocking on one cached instance do not interleave.
                         success = unlockSession(session, sessionLock);
                    }

                } catch (MOException e) {
                    LOG.error("unlockSession(" + sessionLock + ")");
                }
            }
        }
        return success;
    }
    
    /**
     * Removes the lock from MO tracking and writes the session back before releasing it in the
     * session context, so MO stops tracking it even if the release fails. Returns true only when
     * the release succeeds; without a ServiceContext session context nothing changes and false is
     * returned.
     */
    private boolean unlockSession(MOSession session, Object sessionLock){
        boolean success=false;
        SessionContextInterface sessionContext = null;
               
        try{
            sessionContext=ServiceContext.get().getSessionContext();
        }catch(Exception e){
            LOG.error(e.getMessage(),e);
        }
        if (sessionContext != null) {
                       
            LOG.debug("Unlocking Session(" + sessionLock + ")  " + Thread.currentThread());
            // unregister MO tracking of the Session lock
            session.removeSessionLock(sessionLock);
            putSession(session.getSessionId(), session);
            
            // unregister the Session lock in the session context
            try {
                LOG.debug("Unlocking Session(" + sessionLock + ")");
                sessionContext.unlock(sessionLock);
                success = true;
            } catch (Exception e) {
                LOG.debug("Exception unlocking session: sessionContext.unlock(" + sessionLock + "() - " + e.getMessage(),e);
            }
        }
        return success;
    }
    	                                                                                
    /**
     * Active means the holder's context has an authentication, the ServiceContext session context
     * exists and is not pending destruction, and its user context exists and is not destroyed. It
     * never reads or changes the MO session cache.
     */
    public boolean isSessionActive() {
        boolean active = false;
        
        SecurityContext securityContext = SecurityContextHolder.getContext();
        
        if (securityContext != null && securityContext.getAuthentication() != null) {
            SessionContextInterface sessionContext = null;
            try{
                sessionContext = ServiceContext.get().getSessionContext();
            }catch(Exception e){
                LOG.error(e.getMessage());
            }
            // Placeholder shown only in the debug line when no session context could be read.
            String sessionId= "NULL_SESSION_ID";
            try{
                if (sessionContext != null) {
                    sessionId = sessionContext.getEntityKey();
                } 
                if (sessionContext != null && !sessionContext.isDestroyPending()) {
                    UserContextInterface userContext = getUserContextInterface(securityContext);
                    if (userContext != null && !userContext.isDestroyed()) {
                        active = true;
                    }
                }
            }catch(Exception e){
                LOG.error(e.getMessage());
            }
            LOG.debug("isSessionActive() == " + active + "  sessionId == " + sessionId);
        }
        
        return active;
    }

    /**
     * True as soon as the cached session for the id holds an authenticated security context; the
     * local-session lookup after that leaves the result true even if it returns null or throws. An
     * unknown id or a failed cache lookup gives false.
     */
    public boolean isSessionActive(String sessionId){
        
        boolean active = false;
        
        SecurityContext securityContext = null;
        try{
            securityContext = getSecurityContext(sessionId);
            if (securityContext != null && securityContext.getAuthentication() != null) {
                active = true;
                SessionContextInterface sessionContext = getLocalSession(securityContext);
    
                if (sessionContext != null) {
                    active = true;
                }
            } 
        }catch(Exception e){
            LOG.error("isSessionActive(" + sessionId +") ");
        }
        return active;
    }
    public void logout() {
        // Not forced: a session that still holds locks is marked deferred instead of being
        // removed.
        logout(false);
    }
    /**
     * A missing session forces the logout, so cleanup still clears the thread. Trace: no session,
     * force becomes true, logout(null, true) returns from its try, its finally calls cleanup(null,
     * "", true), and cleanup falls back to getSessionId().
     */
    public void logout(boolean force) {
        try{
            MOSession session = getMOSession();
            if(session == null){
              LOG.error("NULL session returned for logout of sessionId: " + getSessionId() + "  using forced logout");
              force=true;
            }
            logout(session,force);
        }catch(Exception e){
            LOG.debug("logout(" + force + ") " + e.getMessage());
        }
    }
    
    
    /**
     * Logout the session identified by the parameter...this is used to clean up sessions tracked by the cache.
     * 
     * @param session the session we want to delete
     * @param force force the logout even if session is locked
     */
    public void logout(MOSession session, boolean force) {
        // When not forced and the session holds locks, the thread's session is marked deferred and
        // dedicated-process, and cleanup is skipped. Otherwise every tracked lock is released,
        // locking-service locks are released and the user context destroyed if the thread's
        // session is active, and cleanup removes the entry and clears the thread. A null session
        // still reaches the finally block and its cleanup.
        String sessionId=null, userName="";
          try {
              if(session == null){
                  LOG.info("logout(null," +  force + ") return");
                  return; 
            }
            
            userName = session.getUser() != null ? session.getUser().getName() : "";
            sessionId = session.getSessionId();

            SecurityContext securityContext = session.getSecurityContext();
            // A session without an authenticated context skips both branches and goes straight to
            // the finally block.
            if (securityContext != null && securityContext.getAuthentication() != null) {

                if (!force && session.isSessionLocked()) {

                    LOG.debug(Thread.currentThread() + " request logout() locked session " + sessionId + " ... marking deferred.");
                    // setDeferred and setClientType act on the session of the thread's current
                    // context, not necessarily the one passed in, which is why callers set the
                    // session's context on the thread first.
                    setDeferred(true);
                    // dedicated process
                    setClientType(User.DEDICATED_PROCESS);
                } else {

                    // Reached when forced or when the session is unlocked; with force set, held
                    // locks are released in the session context before anything else.
                    if (session.isSessionLocked()) {
                        LOG.debug(Thread.currentThread() + " logout() - unlocking " + session.getSessionLockCount() + " sessionLocks");

                        for (Object sessionLock : session.getSessionLocks()) {
                            unlockSession(session, sessionLock);
                        }
                    }

                    
                    // remove entries in memory collection associated with this
                    // user
                    if (isSessionActive()) {
                        // isSessionActive checks the thread's context; when it is inactive, this
                        // release and the user-context destruction are skipped, but cleanup in the
                        // finally block still runs.
                        lockingService.releaseSessionLocks(false);
                        
                        LOG.debug("logout() - cleaning up all info for session: " + sessionId);
                        SessionContextInterface sessionInterface = getSessionContext(securityContext);
                        if (sessionInterface != null) {

                            UserContextInterface userContext = sessionInterface.getUserContext();
                            if (userContext != null && !userContext.isDestroyed()){
                                userContext.destroy();
                            }                            
                        }
                    } else {
                        LOG.debug("logout() session: " + sessionId + " inactive - skip locks cleanup");
                    }

                }
            }
        } catch (IllegalStateException e) {
            // Session context already destroyed
            LOG.debug("Session context already destroyed ..." + sessionId);
        } catch (Exception e) {
            LOG.error("Session cleanup exception caught: " + e.getMessage(), e);
        } finally {
            try {
                // isDeferred reads the thread's session, so a deferral set above keeps the cache
                // entry; a forced logout always reaches cleanup. Exceptions here are ignored.
                if (isDeferred() && !force) {
                    LOG.debug("logout deferred for " + session.getUser() + " session: " + sessionId);
                } else {
                    cleanup(sessionId, userName, force);
                }
            } catch (Exception e) {
                // ignore
            }
        }
    }
    
    /**
     * The id is resolved from the thread before SessionHolder and SecurityContextHolder are
     * cleared, because getSessionId reads the security context. The cache entry is then removed
     * and the ServiceContext terminated; any exception, such as a missing ServiceContext, ends
     * cleanup silently.
     */
    private void cleanup(String sessionId, String userName, boolean force){
        try{
            String sid = sessionId ;
            if(sid == null){
                sid = getSessionId();
            }
            LOG.debug("cleanup(sessionId="  + sessionId + ", force=" + force + ")  clean up using: sid = " + sid);
            
            clearSessionId();
            SecurityContextHolder.clearContext();
            
            removeSession(sid);
    
            LOG.debug("logout() - cleanup complete... sessionID: " + sid);
            LOG.debug("User " + userName + " logged out");
            LOG.debug("Terminate ServiceContext!!!! " + userName + " logged out ServiceContext.get().getSessionId() == " + (ServiceContext.get() != null ? ServiceContext.get().getSessionId() :  "NULL serviceContext") );
            // Terminates whatever ServiceContext is still bound to this thread, as the last step.
            ServiceContext.get().terminate();
        }catch(Exception e){
            ;
        }
    }
    
    /**
     * Any failure, including no session or a session without a user, is logged and leaves the
     * session unchanged.
     */
    private void setClientType(int dedicatedProcess) {
        try {
            MOSession session = getMOSession();
            User currentUser = session.getUser();
            currentUser.setClientType(dedicatedProcess);
            putSession(session.getSessionId(), session);
        } catch (Exception e) {
            LOG.error("setClientType(): " + e.getMessage());
        }
    }

    /**
     * Only MOException is caught; a missing session makes this throw NullPointerException, which
     * the general handler in logout(MOSession, boolean) then logs.
     */
    private void setDeferred(Boolean value) throws RemoteException {
        
        try{
            MOSession session = getMOSession();
            session.setDeferredLogout(value);
            putSession(session.getSessionId(), session);
        } catch(MOException e){
            ;   // ignore
        }
    }

    /**
     * False when there is no session or any lookup fails.
     */
    public boolean isDeferred() {

        boolean deferred = false;
        try {
            deferred = getMOSession().isDeferredLogout();
        } catch (Exception e) {
            // ignore
        }
        return deferred;
    }
    
    /**
     * Looks the name up as given, without normalisation, so a lock taken through lockSession("x")
     * is found only under "SESSION_LOCK_x".
     */
    public Object getSessionLock(String lockName) {

        Object lock = null;
        try {
            lock = getMOSession().getLock(lockName);
        } catch (MOException e) {
            // ignore
        }
        return lock;
    }
    
   

    /**
     * True when the thread's session tracks at least one lock; a failed lookup gives false.
     */
    public boolean isSessionLocked() {
        boolean locked = false;

        try {
            MOSession session = getMOSession();
            locked = (session.getSessionLockCount() > 0);
        } catch (MOException e) {
            //ignore
        }
        return locked;
    }

    /**
     * Get all sessions of active users (non-background users) currently associated with the current instance of the MOApplication.
     * 
     * @return the ids of the listed sessions
     */
    public List<String> getSessionIds() {
        // Lists keys of cached MOSessions that pass includeInSessionList; other entries are only
        // logged. An empty cache returns an immutable empty list, and an exception midway returns
        // the ids gathered so far. With trace logging on, the whole cache is dumped afterwards.
        List<String> sessionIds=Collections.emptyList();

        try {
            if(!sessionCache.isEmpty()){
                sessionIds = new ArrayList<>();
                
                for(Map.Entry<String, Serializable> entry : sessionCache.entrySet()){
                    
                    Serializable sessionObj = entry.getValue();
                    if (sessionObj instanceof MOSession) {
                        MOSession session = (MOSession) sessionObj;
                        if(includeInSessionList(session)){
                            sessionIds.add(entry.getKey());
                        }
                        else{
                            if(session.getUser() != null){
                                LOG.trace("getSessionIds(): Ignoring sessionID " + entry.getKey() + " User==" + session.getUser().getName() + " Expirable: " + session.getUser().isExpirable() + "  Permanent == " + session.getUser().isPermanent() + " lastAccess == " + session.getUser().getLastInteractionDate());
                            }
                        }
                    } 
                    else {
                        LOG.debug("getSessionIds(): Ignoring sessionID " + entry.getKey() + " NOT an MOSession. Found: " + (sessionObj!=null? sessionObj.getClass() : null));
                    }
                }
            }
        } catch (Exception e) {
           LOG.error("getSessionIds() " + e.getMessage(), e);
        }

        LOG.debug("SessionCache size == " + sessionCache.size() + "  MOSessions == " + sessionIds.size());
        if(LOG.isTraceEnabled()){
            dumpCache();
        }
        
        return sessionIds;
    }
    
    /**
     * Example: a user who is neither expirable nor permanent is listed; a permanent user, an
     * expirable user, or a session with no user is left out.
     */
    private boolean includeInSessionList(@NonNull MOSession session) {
        return  
                (session.getUser() != null ) && 
                (!session.getUser().isExpirable()) && 
                (!session.getUser().isPermanent()) ;
    }
    
    public List<MOSession> getSessions() {
        // Returns an immutable empty list when no ids qualify; otherwise each listed id is looked
        // up again in the cache and cast to MOSession.
        List<MOSession> sessions=Collections.emptyList();
        try {
            List<String> sessionIds = getSessionIds();
            if(!sessionIds.isEmpty()){
                sessions = new ArrayList<>(sessionIds.size());
                for (String sessionId : getSessionIds()) {
                    MOSession session = (MOSession) sessionCache.get(sessionId);
                    sessions.add(session);
                }
            }
        } catch (Exception e) {
           LOG.error("getSessions() " + e.getMessage());
        }
        
        return sessions;
    }
    
    /**
     * Applies includeInSessionList, so expirable, permanent and userless sessions are left out;
     * sessions are collected in one pass over the cache instead of through their ids.
     */
    public List<MOSession> getAllSessions(){
        List<MOSession> sessions = Collections.emptyList();
        
        try {
            if(!sessionCache.isEmpty()){
                sessions = new ArrayList<>();
                
                for(Map.Entry<String, Serializable> entry : sessionCache.entrySet()){
                    
                    Serializable sessionObj = entry.getValue();
                    if (sessionObj instanceof MOSession) {
                        MOSession session = (MOSession) sessionObj;
                        if(includeInSessionList(session)){
                            sessions.add(session);    
                        }
                    } 
                }
            }
        } catch (Exception e) {
            LOG.error("getSessions() " + e.getMessage());
        }
        return sessions; 
    }
    
    /**
     * Fills display name, or the plain name when the display name is empty, business context name
     * or empty, a client-type label, last activity, process count and node. Any failure, including
     * an unknown id, is logged and returns the partly filled object, never null.
     */
    public UserSessionVO getUserSessionVO(String sessionId){
        UserSessionVO usvo=null;
        
        try{
            usvo = new UserSessionVO();
            
            MOSession session = getSession(sessionId);
            
            // The shared key comes from the cached session's own context, so it can differ from
            // the id passed in.
            usvo.sessionId =SessionUtil.getSharedKey(getSecurityContext(sessionId));
            
            User user = session.getUser();
            if(user != null){
                if (!user.getDisplayName().isEmpty()){
                    usvo.userName = user.getDisplayName();
                }else{
                    usvo.userName = user.getName();
                }
                
                BusinessContextInformation bcInfo = session.getBusinessContextInformation();
                usvo.businessContextName = bcInfo != null? bcInfo.getBusinessContextName() : "";
                // INTERACTIVE_USER and any unrecognised client type get the same label.
                if(user.getClientType() == User.INTERACTIVE_USER) {
                    usvo.clientTypeLabel = CmResources.getResource("Admin.clientCS.txt");
                } else if (user.getClientType() == User.DEDICATED_PROCESS){
                    usvo.clientTypeLabel = Messages.getInstance().getValue("MoUser.dedicatedProcess.txt");
                } else if (user.getClientType() == User.EXECUTING_SCHEDULE){
                    usvo.clientTypeLabel = Messages.getInstance().getValue("MoUser.executingSchedule.txt");
                } else {
                    usvo.clientTypeLabel = CmResources.getResource("Admin.clientCS.txt");
                }
                usvo.lastActivityDate = user.getLastInteractionDate();
                usvo.pendingProcessCount = user.getNumCurrentProcesses();
                usvo.clusterNodeLabel = session.getNodeId();
            }
        }catch(Exception e){
            LOG.error("getUserSessionVO(" + sessionId + ") " + e.getMessage());
        }
            
        return usvo;
        
    }
    /**
     * Used by the Invalidation handler to reference the correct session cache.
     * 
     * @return the listener name
     */
    public String getListenerName() {
        // Built from the runtime class, so a subclass gets a different listener name.
        String name = (this.getClass().getName() + ".MO_SESSION_CACHE_LISTENER");
        return name;
    }

    /**
     * Logout the session timed out by the cache.
     * 
     * The handler is added at startup. If the cache removes an entry in the session map, then that session has expired.
     */
    public void invalidatedItem(String sessionId, Serializable value, boolean originRemote) {
        
        // Only local invalidations after startup act: a local MOSession with a user is marked
        // expired, its context installed on this callback thread and force-logged out, and the
        // entry is then removed even when there is no user. Non-session values are removed
        // directly, and remote callbacks are ignored.
        LOG.info("invalidatedItem(): sessionId: " + sessionId + " value: " + value + " remote: " + originRemote);
        
        if(!this.ready){
            LOG.debug("invalidatedItem() NOT READY...return - sessionId " + sessionId + "  remote == " + originRemote);
            return;
        }
        
        MOSession session=null;
        
        LOG.debug("invalidatedItem() - sessionId " + sessionId + "  remote == " + originRemote);
        
        if(!originRemote){ // local
            
            if (value instanceof MOSession) {
                session = (MOSession) value;
                try {
                    User user = session.getUser();
                    if (user != null) {
                        LOG.info("Logout expired login session for user: " + user + " sessionId " + sessionId);
                        // The expired flag is stored before the logout; the finally block below
                        // removes the entry whatever the outcome.
                        session.setExpired(true);
                        putSession(sessionId,session);
                        
                        // logout reads the thread's context for its deferral and activity checks,
                        // so the session's context is installed first; false, meaning no context
                        // or a dead user context, skips the logout.
                        boolean set = setSession(session);
                        if(set){
                            logout(session, true);
                        }
                    }
                   
                } catch (Exception e) {
                    LOG.debug("invalidatedItem() cleanup exception: " + e.getMessage());    
                }
                finally{
                    removeSession(sessionId);
                }
            } 
            else{
                // remove invalid session
                LOG.debug("invalidatedItem() - removing key " + sessionId + " for invalid entry " + value);        
                removeSession(sessionId);
            }
        }
        else{
            LOG.debug("invalidatedItem() - ignoring remote callback for " + sessionId);    
        }
        
    }

    /**
     * Set the "current" session to thread defaults
     * 
     * @param sessionId
     */
    @Override
    public void setSession(String sessionId) throws MOException{

        // An unknown id is a silent no-op, because the private overload returns false for a null
        // session.
        MOSession session = getSession(sessionId);
        setSession(session);

    }
    
    /**
     * Installs the session's security context, key and locale on the current thread only when the
     * session, its context and a live ServiceContext user context all exist, and returns whether
     * it did. The user-context check uses the thread's ServiceContext as it is before the new
     * context is set; any exception becomes MOException.
     */
    private boolean setSession(MOSession session) throws MOException {
        try{
            if(session == null){
                return false;
            }
            String sessionId = session.getSessionId();
            SecurityContext sc = session.getSecurityContext();
            if(sc == null){
                return false;
            }
            // validate the user context is still good, if not this session is terminated
            UserContextInterface userContext = getUserContextInterface(sc);
            if (userContext == null || userContext.isDestroyed()){
                return false;
            }
                    
            // The security context, SessionHolder key and locale are set together so getSessionId
            // and locale-dependent code on this thread all follow the chosen session.
            SecurityContextHolder.setContext(sc);
    
            SessionHolder.set(sessionId);
            LocaleHolder.set(session.getLocale());
            
            LOG.debug("Changed context. User == " + session.getUser() + " sessionId == " + sessionId);
            return true;
    
        }catch(Exception e){
            throw new MOException(e);
        }
    
    }

    /**
     * Logs destroyed local sessions and removes cache entries that are not sessions.
     */
    public void destroyedItem(String sessionId, Serializable value, boolean originRemote) {
        
        // Unlike invalidatedItem this does not check ready, and a destroyed MOSession is only
        // logged, never logged out.
        LOG.info("destroyedItem(): sessionId: " + sessionId + " value: " + value + " remote: " + originRemote);
        
        MOSession session = null;
        
        if(originRemote){
            // discard remote info
            return;
        }
        
        if (value instanceof MOSession) {
            session = (MOSession) value;
            try {
                User user = session.getUser();
                if (user != null) {
                    LOG.debug("destroyedItem(): login session for user: " + user + " sessionId " + sessionId + " cacheSize == " + sessionCache.size());
                }
            }
            catch (Exception e) {
                LOG.debug("destroyedItem() " + e.getMessage());
            }
        } 
        else{
            // remove invalid session
            LOG.debug("destroyedItem(): Removed invalid session type from cache: " + value + " sessionId " + sessionId + " cacheSize == " + sessionCache.size());
            removeSession(sessionId);
        }
    }

     /**
     * Clean up sessions that have been left behind by abnormal server termination...
     */
    public void afterPropertiesSet() throws Exception {

        // ready is set before the cleaner starts, so invalidation callbacks are handled from now
        // on. The cleaner runs on its own thread, so Spring startup does not wait for the WIP
        // services; it then runs CacheCleaner through execAsadmin, which blocks that thread until
        // cleaning ends.
        ready = true;

        new Thread("cache-cleaner") {
            @Override
            public void run() {
                try {
                    LOG.info("CacheCleaner waiting for WIP init...");
                    WebAppContext.waitForWIPServices();

                    String customerIntelligenceServiceUser = UserUtil.normalizeInternalUser(configuration.getCustomerIntelligenceServicesUser());
                    execAsadmin(customerIntelligenceServiceUser, new CacheCleaner());

                } catch (MOException e) {
                    // A failed run is logged at debug level and the thread then ends.
                    LOG.debug("waiting for IP init..." + e.getMessage());
                }
            }
        }.start();
    }
    /**
     * Clean up empty, inactive or stale sessions, e.g. those left from a prior unclean server stop.
     */
    private class CacheCleaner implements Runnable{
        @Override
        public void run() {
            
            LOG.debug("BEFORE cleanup:  cacheSize == " + sessionCache.size());

            if (!sessionCache.isEmpty()) {
                MOSession session = null;
                
                LOG.debug("BEFORE cleanup:  cacheSize == " + sessionCache.size());
                
                int i = 0;
                // Per entry: null values are removed; MOSessions rejected by isSessionActive(id)
                // are removed; active sessions owned by this node with last node contact before
                // SYSTEM_INIT are force-logged out if their context can be installed, otherwise
                // removed. Other non-null values and recent or foreign-node sessions are kept.
                for (Map.Entry<String, Serializable> entry : sessionCache.entrySet()) {
                   

                    String sessionId = entry.getKey();
                    Serializable sessionObj = entry.getValue();

                    if (sessionObj == null) {
                        LOG.info("afterPropertiesSet(): removing empty session mapping for " + sessionId);
                        removeSession(sessionId);
                    } 
                    else if (sessionObj instanceof MOSession) {
                        String userName = "";
                        session = (MOSession) sessionObj;
                        if(session.getUser()!=null){
                            userName = session.getUser().getResolvedUserId();
                        }
                        boolean permanent = false;
                        boolean active = false;
                        
                        String sessionValue = "Node=" + session.getNodeId() + " User=" + userName + "  admin=" + "" + "  active=" + active + "  expirable=" + session.isExpirable()
                                        + "  expired=" + session.isExpired() + "  Permanent=" + permanent + " + Access=" + new Date(session.getNodeLastContact());

                        LOG.info(++i + ": " + sessionId + sessionValue);
                        // isSessionActive(id) only checks for an authenticated context in the
                        // cached session, so the entries removed here are those without one.
                        if (!isSessionActive(sessionId)) {
                            LOG.info("afterPropertiesSet(): removing INACTIVE session " + sessionId);
                            removeSession(sessionId);
                        } 
                        else if(ClusterUtil.getClusterID().equals(session.getNodeId()) && session.getNodeLastContact() < SYSTEM_INIT){
                            try {
                                LOG.info("afterPropertiesSet(): removing STALE session " + sessionId);
                                // A forced logout is used so that stale sessions are cleaned up
                                // even if they still hold locks. The session's context is set on
                                // this thread first, because logout works on the current context.
                                if (setSession(session)) {
                                    logout(session, true);
                                } else {
                                    removeSession(sessionId);
                                }
                            } catch (Exception e) {
                                LOG.debug("Cleanup: " + e.getMessage());
                            }
                        }
                    }
                }
                
                LOG.info("AFTER cleanup:  cacheSize == " + sessionCache.size());
            }
        }
        
    }
    
    /**
     * Trace-logs one numbered line per entry; MOSession entries are described by node, user,
     * activity, expiry and last node contact, and other values are logged as they are.
     * isSessionActive(id) runs for each session, which may call the user session factory.
     */
    public void dumpCache() {
        
        int i = 0;
        
        for (Map.Entry<String, Serializable> entry : sessionCache.entrySet()) {

            MOSession session = null;
            String userName = "";
            Object sessionValue = entry.getValue();
            Serializable value = entry.getValue();
            boolean permanent = false;
            boolean active = false;
            
            if (value!= null && value instanceof MOSession) {
                session = (MOSession) value;
                try {
                    User user = session.getUser();
                    
                    if (user != null) {
                        userName = user.getResolvedUserId();
                        permanent = user.isPermanent();
                    }
                    
                    active = isSessionActive(session.getSessionId());
                }
                catch (Exception e) {
                    LOG.trace("destroyedItem() " + e.getMessage());
                }
                
                sessionValue = "Node=" + session.getNodeId() + "  User=" + userName + "  admin=" + "" + "  active=" + active + "  expirable=" + session.isExpirable()
                                + "  expired=" + session.isExpired() + "  Permanent=" + permanent + " + Access=" + new Date(session.getNodeLastContact());
            }
            
            LOG.trace(++i + ": " + entry.getKey() + sessionValue);
            
        }

    }

    /**
     * Expects the principal to be a UserDetailsImpl; any other principal type throws
     * ClassCastException to the caller. Gives an empty string when there is no context,
     * authentication or principal.
     */
    String getUsername(SecurityContext context) {
        String username="";
        
        if(context != null && context.getAuthentication() != null){
            if(context.getAuthentication().getPrincipal() != null){
                UserDetailsImpl ud = (UserDetailsImpl) context.getAuthentication().getPrincipal();
                username = ud.getUsername();
            }
    
            LOG.trace("securityContext username == " + username);
        }
        
        return username;
    }
    
    @Override
    public void logoutByAdministrator(String sharedKey){
        // Installs the context that SessionCacheAdmin holds for the shared key and force-logs out
        // under it, so cleanup clears that context afterward. The earlier context is read only for
        // the trace log; callers that need it back, such as the JMS listener, restore it
        // themselves. Every Throwable is caught and logged.
        try {
            LOG.trace("logoutByAdministrator(sharedKey == " + sharedKey + ")");
            
            // save off the current context
            SecurityContext oldSecurityContext = SecurityContextHolder.getContext();
            
            LOG.trace("oldSecurityContext username == " + getUsername(oldSecurityContext));
            
            // get security info from SharedKey
            SecurityContext sc = SessionCacheAdmin.getSecurityContext(sharedKey);
            
            if (null != sc) {
                String sasSessionId = SessionUtil.getSASSession(sc);
                LOG.trace("SessionCacheAdmin found securityContext for sharedKey");
                
                LOG.trace("SessionCacheAdmin.getSecurityContext("+ sharedKey + ")\tsecurityContext username == " + getUsername(sc) + "   sasSessionId == " + sasSessionId);

                // set context to the security info
                SecurityContextHolder.setContext(sc);

                
                // Forced, so sessions that still hold locks are logged out too.
                logout(true);
            }

        }catch(Throwable e){
            LOG.error(e.getMessage(), e);
        }
    }

    /**
     * True only when SessionCacheAdmin has a context for the id and that context's shared key
     * names an MOSession in the cache; the incoming id and the key may differ, as the trace
     * message shows both. Any Throwable gives false.
     */
    private boolean validateContext(String sessionId) {
        boolean isValid = false;
        
        try {
            SecurityContext sc = SessionCacheAdmin.getSecurityContext(sessionId);
            if (sc != null) {
                String key = SessionUtil.getSharedKey(sc);
                MOSession session = getSession(key);
                if (session != null) {
                    isValid = true;
                }
                else {
                    if (LOG.isTraceEnabled()) {
                        LOG.trace("Session was not found in cache: " + key + " (" + sessionId + ")");
                    }
                }
            }
            else {
                if (LOG.isTraceEnabled()) {
                    LOG.trace("Security context was not found in cache: " + sessionId);
                }
            }
                
        }
        catch (Throwable t) {
            LOG.warn("Could not validate context", t);
        }
        
        return isValid;
    }
    
    private class JMSMessageListener implements MessageListener {
        /**
         * When the named session belongs to this node and its context is valid, the admin logout
         * runs under that context and the earlier context is restored afterward. A session cached
         * for another node, or with an invalid context, is only removed from the cache, and
         * unknown sessions are ignored. Every Throwable is logged.
         */
        public void onMessage(Message message) {
            try {
                if (message != null) {
                    String msgType = message.getStringProperty("CIMsgType");
                    if (msgType != null && msgType.equals("CleanupAdminLogoutMessage")) {
                        String sessionId = message.getStringProperty("SASSessionID");
                        // The SASSessionID is used directly as the cache key here, while
                        // validateContext maps it through the shared key of its security context.
                        MOSession session = getSession(sessionId);
                        
                        boolean validContext = validateContext(sessionId);
                        
                        if (session != null) {
                            LOG.debug("Received cleanup logout by admin for session " + sessionId + " - " + session.getNodeId() + " - " + validContext);
                        }
                        
                        // Only the node that owns the session runs the logout; other nodes drop
                        // their cached copy in the branch below.
                        if (session != null && ClusterUtil.getClusterID().equals(session.getNodeId()) && validContext) { 
                            SecurityContext oldSc = SecurityContextHolder.getContext();
                            try {
                                SecurityContext sc = SessionCacheAdmin.getSecurityContext(sessionId);
                                SecurityContextHolder.setContext(sc);
                                logoutByAdministrator(sessionId);
                            }
                            finally {
                                // With no saved context the holder is cleared; otherwise the saved
                                // one is put back, undoing both the setContext above and the
                                // clearing done by logout's cleanup.
                                if (null == oldSc) {
                                    SecurityContextHolder.clearContext();
                                } else {
                                    SecurityContextHolder.setContext(oldSc);
                                }
                            }
                        } else if (session != null) {
                            removeSession(sessionId);
                        }
                    }
                }
            }
            catch (Throwable t) {
                LOG.error("Problem procesing cleanup admin logout JMS message " + message, t);
            }
        }        
    }
}
