/* Stand-in for TrustedUserFactory: the platform's source of trusted user contexts (outside code that no registry serves); only the members the tree calls. */
package com.ralnoro.svcs.authentication.helper;

import java.util.HashMap;
import java.util.Map;

import com.ralnoro.services.user.UserContextInterface;

/** Hands out the user contexts it is given, by user name, for work the server does on a user's behalf. */
public class TrustedUserFactory {

    private final Map<String, UserContextInterface> users = new HashMap<String, UserContextInterface>();
    private String domain;
    private String loginContextName;

    public synchronized void addUser(String userName, UserContextInterface user) {
        users.put(userName, user);
    }

    public synchronized UserContextInterface create(String userName) throws TrustedAuthenticationException {
        UserContextInterface user = users.get(userName);
        if (user == null) {
            throw new TrustedAuthenticationException("No trusted user " + userName
                    + (domain == null ? "" : " in domain " + domain));
        }
        return user;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public void setLoginContextName(String loginContextName) {
        this.loginContextName = loginContextName;
    }

    public String getLoginContextName() {
        return loginContextName;
    }
}
