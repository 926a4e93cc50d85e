/* Stand-in for CanonicalRedirectionFilter (a platform service client type): outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.svcs.webapp.servlet.filters;

public class CanonicalRedirectionFilter {
}
