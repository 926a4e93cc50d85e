/*
 * Serializable per-user session state: the user, the business context, and a locale and security
 * context fixed at construction. It also holds a map of named session locks and the heartbeat
 * timestamp and flags that SessionChecker and SessionExpiryCallBack read. Locks are added under
 * unique keys and removed by value, and the session counts as locked while that map is non-empty.
 */
package com.ralnoro.analytics.mo.services.context;

import com.ralnoro.analytics.mo.exceptions.MOException;
import com.ralnoro.analytics.mo.model.BusinessContextInformation;
import com.ralnoro.analytics.mo.model.user.User;
import com.ralnoro.analytics.mo.processor.RestContext;
import com.ralnoro.framework.commons.holders.LocaleHolder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.springframework.security.core.context.SecurityContext;

public class MOSession implements Serializable {


    private static final long serialVersionUID = 1L;

    public static final String DEFERRED_LOGOUT = "DEFERRED_LOGOUT";

    public static final String PERMANENT_SESSION_LOCK_PREFIX = "PERMANENT_SESSION_LOCK_";

    public static final String SESSION_LOCK_PREFIX = "SESSION_LOCK_";

    private final String sessionId;

    private User user = null;

    private BusinessContextInformation businessContextInfo = null;

    private boolean deferredLogout = false;

    /**
     * Keyed by lock name; every value is Serializable so the session can be serialized together
     * with the locks it holds.
     */
    private final Map<String, Serializable> sessionLocks = new HashMap<String, Serializable>();

    private final String nodeId;

    private final Locale locale;
    
    private final SecurityContext securityContext; 

    private boolean expired = false;
    
    /**
     * Set from RestContext.isRestContext() when the object is built, with no setter to change it
     * later. SessionExpiryCallBack gives non-expirable sessions an expiration of 0, and
     * SessionChecker's keep-alive refreshes only those sessions.
     */
    private boolean expirable = RestContext.isRestContext();
    
    /**
     * Epoch milliseconds of the last heartbeat; SessionChecker treats a session on another node as
     * orphaned once this is more than 1,200,000 ms (20 minutes) old.
     */
    private long nodeLastContact = System.currentTimeMillis();


    public MOSession(String sessionId, String nodeId, SecurityContext secContext) {
        this.sessionId = sessionId;
        this.nodeId = nodeId;
        // The locale is taken from LocaleHolder once, at construction, and the field is final.
        this.locale = LocaleHolder.get();
        this.securityContext = secContext;
    }

    public String getSessionId() {
        return sessionId;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public BusinessContextInformation getBusinessContextInformation() {
        return businessContextInfo;
    }

    public void setBusinessContextInformation(BusinessContextInformation info) {
        this.businessContextInfo = info;
    }

    public Boolean isDeferredLogout() {
        return deferredLogout;
    }

    /**
     * The Boolean parameter is unboxed into a primitive field, so passing null throws
     * NullPointerException.
     */
    public void setDeferredLogout(Boolean deferredLogout) {
        this.deferredLogout = deferredLogout;
    }

    /**
     * Add a <code>Serializable</code> Session Lock object and key
     * 
     * @param sessionLock
     * @throws MOException
     */
    public void addSessionLock(String sessionLockKey, Object sessionLock) throws MOException {
        // Keys must be unique; stored values are never null because null fails the instanceof
        // check below, so any existing key is caught here.
        if (sessionLocks.get(sessionLockKey) != null) {
            throw new MOException("Session Lock name '" + sessionLockKey + "' already exists for session: " + sessionId);
        }
        // A null lock also fails instanceof and is rejected with this exception.
        if (!(sessionLock instanceof Serializable)) {
            throw new MOException("Session Lock '" + sessionLock + "' NOT Serializable sessionId: " + sessionId);
        }
        sessionLocks.put(sessionLockKey, (Serializable)sessionLock);
    }

    /**
     * @return true if sessionLockCount > 0
     */
    public boolean isSessionLocked() {
        return getSessionLockCount() > 0;
    }

    /**
     * 
     * @return the current size of sessionLocks remaining
     */
    public int getSessionLockCount() {
        return sessionLocks.size();
    }

    /**
     * 
     * @return the current List of serialized Session Locks
     */
    public List<Serializable> getSessionLocks() {
        // With no locks this returns the immutable empty list, which rejects add; otherwise it
        // returns a new ArrayList copy, so changing the result never changes the session's map.
        List<Serializable> locks = Collections.emptyList();
        if (!sessionLocks.isEmpty()) {
            locks = new ArrayList<Serializable>(sessionLocks.values());
        }
        return locks;
    }
    
    public Object getLock(String lockNameKey) {
        return sessionLocks.get(lockNameKey);
    }

    /**
     * Remove the given sessionLock object from sessionLocks
     * 
     * @param sessionLock
     */
    public void removeSessionLock(Object sessionLock) {

        // Matching uses equals on the values. Only the first matching entry in the HashMap's
        // unspecified iteration order is removed, so a lock stored under two keys needs two calls.
        if (sessionLocks.containsValue(sessionLock)) {

            String targetKey = null;

            for (Map.Entry<String, Serializable> candidate: sessionLocks.entrySet()) {
                if (candidate.getValue().equals(sessionLock)) {
                    targetKey = candidate.getKey();
                    break;
                }
            }

            if (targetKey != null) {
                sessionLocks.remove(targetKey);
            }

        } else
            return;

    }

    public String getNodeId() {
        return nodeId;
    }

    public Locale getLocale() {
        return locale;
    }
    
    public SecurityContext getSecurityContext(){
    	return securityContext;
    }

    public void setExpired(boolean expired) {
        this.expired = expired;
    }

    public boolean isExpired() {
        return expired;
    }

    public void setNodeLastContact(long nodeLastContact) {
        this.nodeLastContact = nodeLastContact;
    }

    public long getNodeLastContact() {
        return nodeLastContact;
    }

    public boolean isExpirable() {
        return expirable;
    }
}
