/* Stand-in for IdentityInformationService: the platform identity service client (outside code that no registry serves); only the members the tree calls. */
package com.ralnoro.svcs.identity.client;

/** Finds users. */
public interface IdentityInformationService {

    /** The user of that id, or null. */
    User getUser(String id);

    IdentityQueryResult<User> getAllUsers(IdentityQueryOptions options);
}
