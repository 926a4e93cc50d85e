/* Stand-in for LocalIdentityInformationService: the platform identity service: keeps the users given to it in memory. */
package com.ralnoro.svcs.identity.client;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class LocalIdentityInformationService implements IdentityInformationService {

    private final Map<String, User> users = new LinkedHashMap<String, User>();

    public synchronized void addUser(User user) {
        users.put(user.getId(), user);
    }

    public synchronized User getUser(String id) {
        return users.get(id);
    }

    public synchronized IdentityQueryResult<User> getAllUsers(IdentityQueryOptions options) {
        return new IdentityQueryResult<User>(new ArrayList<User>(users.values()));
    }
}
