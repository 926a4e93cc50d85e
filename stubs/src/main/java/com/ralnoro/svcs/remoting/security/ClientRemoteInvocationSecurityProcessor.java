/* Stand-in for ClientRemoteInvocationSecurityProcessor (a platform service client type): outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.svcs.remoting.security;

public class ClientRemoteInvocationSecurityProcessor implements com.ralnoro.svcs.remoting.RemoteInvocationProcessor {
}
