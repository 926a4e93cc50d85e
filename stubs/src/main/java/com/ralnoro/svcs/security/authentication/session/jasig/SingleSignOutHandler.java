/* Stand-in for SingleSignOutHandler (a platform service client type): outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.svcs.security.authentication.session.jasig;

public class SingleSignOutHandler {
}
