package com.ralnoro.analytics.crm.cm.client;

import com.ralnoro.ci.services.common.error.CIException;

import java.util.List;

/**
 * Client-facing operations for loading, saving, copying, locking and deleting communication
 * definitions.
 */
public interface CommunicationDefinitionProxy {

	/*
	 * loads an existing definition item, optionally locking it
	 * 
	 * @param id
	 * @param lock
	 * @return definition instance
	 */
	public CommunicationDefinitionVO loadCommunicationDefinition( String id, boolean lock ) throws CIException;

	/*
	 * get the hierarchy of all definition items (folders & items)
	 * @return list of the the definition hierarchy
	 */
	public List getCommunicationDefinitionHierarchy() throws CIException;
	
	/*
	 * Get a list of all communications.
	 * @return list of concise definitions.
	 */
	public List<CommunicationDefinitionConciseVO> getCommunicationDefinitions() throws CIException;

	/*
	 * Get a list of all communications by subject
	 * @param subject the subject for which to get the list of communications.
	 * @return list of concise definitions.
	 */
	public List<CommunicationDefinitionConciseVO> getCommunicationDefinitionsBySubject(String subject) throws CIException;

	/*
	 * creates a new definition instance but does not persist it
	 * 
	 * @return new instance
	 */
	public CommunicationDefinitionVO createCommunicationDefinition() throws CIException;

	/**
	* Releases locks for a definition item
	* 
	* @param definitionId
	*/
	public void releaseCommunicationDefinition(String definitionId) throws CIException;

	/*
	* updates an instance with any changes made following a load 
	* 
	* @param definition
	* @return definition instance
	*/
	public CommunicationDefinitionVO saveCommunicationDefinition(CommunicationDefinitionVO definition) throws CIException;

	/**
	 *  Creates a copy of CommunicationDefinition instance with a new name
	 * @param commDef instance to copy
	 * @param commDefName name of the new instance
	 * @param newFolderId folder of the new instance
	 * @return the new instance
	 * @throws CIException
	 */
	public CommunicationDefinitionVO saveAsCommunicationDefinition(CommunicationDefinitionVO commDef,String commDefName, String newFolderId) 
		throws CIException;
		
	/**
	* deletes an existing instance
	* 
	* @param definitionId
	*/
	public void deleteCommunicationDefinition( String definitionId ) throws CIException;

	/**
	* Rename a communication with a new name
	* 
	* @param definitionId
	* @param type
	* @param newName
	*/
	public void renameCommunicationDefinition( String definitionId, String type, String newName ) throws CIException;
}
