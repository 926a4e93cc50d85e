/*
 * Declares the capability queries and the access-control subject listing that PermissionsBean
 * implements and PermissionsController exposes.
 */
package com.ralnoro.ci.services.common.permissions;

import com.ralnoro.ci.services.common.error.CIException;

import java.util.List;

public interface PermissionsInterface {
	public abstract List<String> getCapabilities() throws CIException;

	public abstract List<String> getCapabilitiesByAppName(String appName)
			throws CIException;

	public abstract List<String> getCapabilitiesForList(
			List<String> applications) throws CIException;

	public List getAccessControlSubjects() throws CIException;
}
