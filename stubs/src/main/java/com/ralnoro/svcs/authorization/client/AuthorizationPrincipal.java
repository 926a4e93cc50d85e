/* Stand-in for AuthorizationPrincipal (a platform service client type): outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.svcs.authorization.client;

public class AuthorizationPrincipal {
}
