/*
 * Declares the operations of a bridge service for campaign-group optimization: creating, deleting
 * and syncing permissions on input-data libraries, reading scenarios and migration data, locking
 * for upload, validating and running optimization. Most results are typed Object, so callers must
 * know the concrete type each implementation returns. createInputData and optimize return an
 * AsyncKey instead of a result, and getAsyncResult takes such a key together with a wait in
 * milliseconds.
 */
package com.ralnoro.ci.services.common.plugins.bridge;

import com.ralnoro.ci.services.common.communication.AsyncKey;
import com.ralnoro.ci.services.common.error.CIException;
import com.ralnoro.ci.services.common.permissions.PermissionSet;

import java.util.List;
import java.util.Locale;

public interface MOMABridgeServiceInterface {

	public String createInputDataLibrary(String campaignGroupPath, String parentFolderPath, Locale locale) throws CIException;

	public Object getCampaignGroupScenarios(String campaignGroupPath, Locale locale)
			throws CIException;

	public Object getAssignedPreferredScenario(String campaignGroupPath) throws CIException;

	public AsyncKey createInputData(Object dataMappings, Object validationMessages, Locale locale, boolean silentMode)
			throws CIException;

	public void deleteInputData(String inputDataPath) throws CIException;

	public AsyncKey optimize(Object inputDataMap, Object optModelMap, boolean useExistingRun, Locale locale)
			throws CIException;

	public void syncInputDataPermissions(String libId, List<PermissionSet> permSets, Locale locale) throws CIException;

	public void logout() throws CIException;

	public void login() throws CIException;

	public Object getCampaignGroupMigrationData(String libId, Locale locale) throws CIException;

	/**
	 * This method and unlockForUpload are the only two here that declare no CIException, so their
	 * failures can surface only as unchecked exceptions.
	 */
	public Object lockForUpload(String libId, Boolean recursive, Locale locale);

	public void unlockForUpload(String libId, Boolean recursive, Locale locale);

	public Object validateForOptimization(String libId, Locale locale) throws CIException;

	public Object getAsyncResult(AsyncKey key, int waitMs) throws CIException;

}
