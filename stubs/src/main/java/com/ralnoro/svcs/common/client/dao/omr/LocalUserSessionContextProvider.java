/* Stand-in for LocalUserSessionContextProvider: the platform's source of the current user for DAOs, holding in memory the user context of the session it is given. */
package com.ralnoro.svcs.common.client.dao.omr;

import com.ralnoro.services.user.UserContextInterface;

public class LocalUserSessionContextProvider implements UserSessionContextProvider {

    private final UserContextInterface userContext;

    public LocalUserSessionContextProvider(UserContextInterface userContext) {
        this.userContext = userContext;
    }

    public UserContextInterface getUserContext() {
        return userContext;
    }
}
