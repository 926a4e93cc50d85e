/* Stand-in for JcrContentUtils (a platform service client type): outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.svcs.common.client.dao.jcr;

public class JcrContentUtils {
}
