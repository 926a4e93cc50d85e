/* Stand-in for AuthenticationEntryPoint (a platform service client type): outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.svcs.security.authentication.web;

public class AuthenticationEntryPoint {
}
