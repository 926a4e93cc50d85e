package com.ralnoro.analytics.crm.cm.client;

import com.ralnoro.analytics.crm.error.client.ApplicationException;
import com.ralnoro.analytics.crm.persistence.client.MigrationResult;
import com.ralnoro.analytics.crm.persistence.client.RetrievalResult;
import com.ralnoro.analytics.crm.security.client.SID;

import java.rmi.RemoteException;
import java.util.List;

/**
 * Public interface to fieldInfoTag CRUD methods and migration methods.
 */
public interface FieldInfoTagInterface {
		
	/**
	 * Create a new field information tag.
	 * 
	 * @return The new FieldInfoTagDO.
	 */
	public FieldInfoTagDO createFieldInfoTag( com.ralnoro.analytics.crm.security.client.SID sid ) throws java.rmi.RemoteException, ApplicationException;	
	
	/**
	 * Retrieve all field information tags.
	 * 
	 * @return List of FieldInfoTagDO
	 */
	public List getAllFieldInfoTags( com.ralnoro.analytics.crm.security.client.SID sid ) throws java.rmi.RemoteException, ApplicationException;

	/**
	 * Load a Field Information Tag.
	 * 
	 * @param sid Subject identifier.
	 * @param code Free form identifier for the tag.
	 * @return A FieldInfoTagDO, or null if not found.
	 * @exception com.ralnoro.analytics.crm.security.client.AuthorizationException if the user is not authorized to load a base treatment.
	 */
    public FieldInfoTagDO loadFieldInfoTag( com.ralnoro.analytics.crm.security.client.SID sid, java.lang.String code, boolean intentToEdit )
		throws java.rmi.RemoteException, ApplicationException;

	/**
	 * Release an in-use tag so that it may be modified.
	 * 
	 * @param sid Subject identifier.
	 * @param code Free form identifier for the tag.
	 * @exception com.ralnoro.analytics.crm.security.client.AuthorizationException if the user is not authorized delete a global tag.
	 */
    public void releaseFieldInfoTag( com.ralnoro.analytics.crm.security.client.SID sid, java.lang.String code ) throws java.rmi.RemoteException, ApplicationException;
    
	/**
	 * Delete a field tag from the repository.
	 * 
	 * @param sid Subject identifier.
	 * @param code Free form identifier for the tag.
	 * @exception com.ralnoro.analytics.crm.security.client.AuthorizationException if the user is not authorized delete a global tag.
	 */
    public void deleteFieldInfoTag( com.ralnoro.analytics.crm.security.client.SID sid, java.lang.String code ) throws java.rmi.RemoteException, ApplicationException;
	
	/**
	 * Save an existing FieldInfoTagDO.
	 * 
	 * @param sid Subject identifier.
	 * @param tag The FieldInfoTagDO to save.
	 * @exception com.ralnoro.analytics.crm.security.client.AuthorizationException if the user is not authorized to save a base tag.
	 */
	public void saveFieldInfoTag( com.ralnoro.analytics.crm.security.client.SID sid, FieldInfoTagDO tag ) throws java.rmi.RemoteException, ApplicationException;
	
	/**
     * Save a new Detail tag.
     * 
     * @param sid SID to identify the user and application.
     * @param fieldInfoTag DO containing the fieldInfoTag to save.
     * @param dataSourceId Id of the data source from which the tag is taken (or empty string if none)
     * @param fullTargetFolderName Full folder path name of the folder to save the tag to.
     * @return FieldInfoTagDO with id of saved tag set in its code and the id of the data source set in its businessContextId.
     * @throws ApplicationException
     * @throws RemoteException
     */
	public FieldInfoTagDO saveFieldInfoTagAs( com.ralnoro.analytics.crm.security.client.SID sid, FieldInfoTagDO fieldInfoTag, String dataSourceId, String fullTargetFolderName ) throws java.rmi.RemoteException, ApplicationException;
	
	/**
	 * Check the name of a Detail Tag for uniqueness on the server - returns true or false.
	 * 
	 * @param sid SID object with user handle and locale.	
	 * @param tag to check
	 * @return true if tag name is unique or false if it isn't
	 * @throws ApplicationException
	 * @throws RemoteException
	 */
	public boolean checkFieldInfoTagNameForUniqueness( com.ralnoro.analytics.crm.security.client.SID sid, FieldInfoTagDO tag ) throws RemoteException, ApplicationException;

    /**
	 * Retrieve information about field tags from the previous release.
	 *
	 * @param sid A security ID that identifies the requestor.
	 */
    public RetrievalResult<FieldInfoTagDO> getFieldInfoTagsFromPreviousRelease(SID sid) throws ApplicationException;
    
    /**
	 * Migrate the field tags from the previous release.
     * 
     * @param sid A security ID that identifies the requestor.
	 * @param fieldInfoTags A list of FieldInfoTagDO objects containing field tag information.
     * @param importWithRename Whether to rename on import.
     * @param importWithReplace Whether to replace existing data.
	 */
    public List<MigrationResult> migrateFieldInfoTags(SID sid, List<FieldInfoTagDO> fieldInfoTags, boolean importWithRename, boolean importWithReplace) throws ApplicationException;

    /**
	 * Retrieve a copy of the name supplied which is unique in the system. 
     * If the name supplied is unique in the system, the same name is returned.
	 * If it is not unique, a new, unique, name is returned.
	 * 
	 * @param sid Subject identifier.
     * @param baseName Name to verify for uniqueness
	 * @exception com.ralnoro.analytics.crm.security.client.AuthorizationException if the user is not authorized to save a base treatment.
	 */
	public String getUnusedFieldInfoTagName( com.ralnoro.analytics.crm.security.client.SID sid, String baseName ) throws java.rmi.RemoteException, ApplicationException;

}
