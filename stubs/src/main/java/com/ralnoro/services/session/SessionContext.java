/* Stand-in for the session service of the platform (in memory). */
package com.ralnoro.services.session;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import com.ralnoro.services.storedprocess.ExecutionException;
import com.ralnoro.services.user.UserContextInterface;

/** A user's session: named attributes and named locks. */
public class SessionContext implements SessionContextInterface {
    private static final Map<String, String> LOCKS = new LinkedHashMap<String, String>();

    private final UserContextInterface _user;
    private final String _key = UUID.randomUUID().toString();
    private final Map<String, Object> _attributes = new LinkedHashMap<String, Object>();
    private boolean _destroyPending;
    private boolean _timeoutDisabled;

    public SessionContext(UserContextInterface user) {
        _user = user;
    }

    public UserContextInterface getUserContext() { return _user; }

    public String getEntityKey() { return _key; }

    public synchronized Object getAttribute(String name) { return _attributes.get(name); }

    public synchronized void setAttribute(String name, Object value) { _attributes.put(name, value); }

    /** Keeps an object under its class name. */
    public synchronized void setAttribute(Object value) { _attributes.put(value.getClass().getName(), value); }

    public synchronized Object removeAttribute(String name) { return _attributes.remove(name); }

    /** Takes the named lock for this session; another session holding it makes this fail. */
    public Object lock(String name) throws ExecutionException {
        synchronized (LOCKS) {
            String owner = LOCKS.get(name);
            if (owner != null && !owner.equals(_key)) throw new ExecutionException("The lock " + name + " is held by another session");
            LOCKS.put(name, _key);
        }
        return name;
    }

    public void unlock(Object lock) throws ExecutionException {
        synchronized (LOCKS) {
            String owner = LOCKS.get(String.valueOf(lock));
            if (owner == null || !owner.equals(_key)) throw new ExecutionException("The lock " + lock + " is not held by this session");
            LOCKS.remove(String.valueOf(lock));
        }
    }

    public void setTimeoutDisabled(boolean disabled) { _timeoutDisabled = disabled; }

    public boolean isTimeoutDisabled() { return _timeoutDisabled; }

    public boolean isDestroyPending() { return _destroyPending; }

    public void destroy() {
        _destroyPending = true;
        synchronized (LOCKS) {
            LOCKS.values().removeIf(k -> k.equals(_key));
        }
        synchronized (this) {
            _attributes.clear();
        }
    }
}
