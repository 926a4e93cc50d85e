/* Stand-in for UserValidationInterface: the platform user validation service client (outside code that no registry serves); only the members the tree calls. */
package com.ralnoro.svcs.authorization.client;

import com.ralnoro.svcs.authentication.client.SecurityContext;

/** Keeps the user of a security context known as active. */
public interface UserValidationInterface {

    void touch(SecurityContext securityContext);
}
