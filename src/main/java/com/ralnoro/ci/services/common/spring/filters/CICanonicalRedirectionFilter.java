/*
 * Subclasses the canonical redirection filter without adding or overriding any member.
 */
package com.ralnoro.ci.services.common.spring.filters;

import com.ralnoro.svcs.webapp.servlet.filters.CanonicalRedirectionFilter;

public class CICanonicalRedirectionFilter extends CanonicalRedirectionFilter {

}
