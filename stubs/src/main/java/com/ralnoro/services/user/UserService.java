/* Stand-in for the user service of the platform (in memory): the platform's sign-in is not rebuilt. */
package com.ralnoro.services.user;

import java.io.UnsupportedEncodingException;
import java.util.LinkedHashMap;
import java.util.Map;

import com.ralnoro.services.ServiceException;

/** Makes and keeps user contexts, by key. */
public class UserService implements UserServiceInterface {
    private static final Map<String, UserContextInterface> USERS = new LinkedHashMap<String, UserContextInterface>();

    public UserContextInterface newUser(String name, String password, String domain) throws ServiceException, java.rmi.RemoteException {
        if (name == null || name.length() == 0) throw new ServiceException("A user name is needed");
        UserContext u = new UserContext(name, password, domain);
        synchronized (USERS) {
            USERS.put(u.getKey(), u);
        }
        return u;
    }

    public UserContextInterface getUser(String key) {
        synchronized (USERS) {
            return USERS.get(key);
        }
    }

    /** A user from what UserContext.toByteArray() gave. */
    public UserContextInterface fromByteArray(Object data) throws java.rmi.RemoteException {
        try {
            String[] parts = new String((byte[]) data, "UTF-8").split("\n", -1);
            return newUser(parts[0], parts.length > 1 ? parts[1] : null, parts.length > 2 ? parts[2] : null);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        } catch (ServiceException e) {
            throw new IllegalArgumentException(e);
        }
    }

    static void forget(UserContextInterface user) {
        synchronized (USERS) {
            USERS.remove(user.getKey());
        }
    }

    public SummaryData getSummaryData(boolean details) {
        synchronized (USERS) {
            SummaryData data = new SummaryData(USERS.size());
            if (details) {
                for (UserContextInterface u : USERS.values()) {
                    try {
                        data.addUserName(u.getName());
                    } catch (java.rmi.RemoteException e) {
                        data.addUserName(String.valueOf(u));
                    }
                }
            }
            return data;
        }
    }
}
