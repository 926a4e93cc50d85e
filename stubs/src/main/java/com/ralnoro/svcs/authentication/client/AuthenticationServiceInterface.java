/* Stand-in for AuthenticationServiceInterface (a platform service client type): outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.svcs.authentication.client;

public interface AuthenticationServiceInterface {
}
