/* Stand-in for SASClientHttpServiceProxy (a platform service client type): outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.svcs.remoting.client;

public class SASClientHttpServiceProxy {
}
