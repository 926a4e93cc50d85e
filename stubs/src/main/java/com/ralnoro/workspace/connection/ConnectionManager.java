/* Stand-in for the desktop application framework's connection manager: outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.workspace.connection;

import com.ralnoro.services.ServiceException;

import java.net.PasswordAuthentication;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds the application's sign-in: the user, whether the user is an administrator, and the
 * logins (user and password) the user has for each authentication domain.
 */
public class ConnectionManager {
    private String m_userName;
    private boolean m_administrator;
    private boolean m_unrestricted;
    private final Map<String, PasswordAuthentication> m_logins = new HashMap<String, PasswordAuthentication>();

    public synchronized void setUser(String userName, boolean administrator, boolean unrestricted) {
        m_userName = userName;
        m_administrator = administrator;
        m_unrestricted = unrestricted;
    }

    public synchronized String getUserName() {
        return m_userName;
    }

    /** Whether the user is an administrator; a server that can't tell throws ServiceException. */
    public synchronized boolean isAdministrator() throws ServiceException {
        return m_administrator;
    }

    /** Whether the user is an unrestricted user (one whom no permission denies anything). */
    public synchronized boolean isUnrestricted() {
        return m_unrestricted;
    }

    public synchronized void setLogin(String authDomain, PasswordAuthentication login) {
        m_logins.put(authDomain, login);
    }

    /** Forgets the logins the user gave (the user is asked again when one is needed). */
    public synchronized void clearCredentialsCache() throws java.rmi.RemoteException {
        m_logins.clear();
    }

    /** The user's login for the authentication domain, or null when the user has none. */
    public synchronized Object getLogin(String authDomain) {
        return m_logins.get(authDomain);
    }
}
