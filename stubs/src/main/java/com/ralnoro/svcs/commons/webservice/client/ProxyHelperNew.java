/* Stand-in for ProxyHelperNew (a platform service client type): outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.svcs.commons.webservice.client;

public class ProxyHelperNew {
}
