package com.ralnoro.ci.services.common.bctx;

import com.ralnoro.ci.services.common.error.CIException;

import java.util.List;

/**
 * Business context operations behind BusinessContextController. Each method backs the endpoint
 * with the same name.
 */
public interface BusinessContextProxy {
	/**
	 * Return a list of BusinessContextConciseVO objects found in the underlying 
	 * repository.
	 * 
	 * @return a list of concise business contexts.
	 * @throws CIException
	 */	
	List<BusinessContextConciseVO> getAllConcise() throws CIException;
	
	/**
	 * Return a list of BusinessContextConciseVO objects found in the underlying 
	 * repository and are available to be managed via editor wizards.
	 * 
	 * @return a list of concise business contexts.
	 * @throws CIException
	 */	
	List<BusinessContextConciseVO> getManagedConcise() throws CIException; 
	
	/**
	 * Returns the currently selected business context.
	 * @return the currently selected business context.
	 * @throws CIException
	 */	
	BusinessContextVO getCurrentBusinessContext() throws CIException; 
	
	/**
	 * Sets the specified business context as current.
	 * @param bcUid unique identifier of the business context to make current. 
	 * @return the currently selected business context.
	 * @throws CIException
	 */	
	BusinessContextVO setCurrentBusinessContext(String bcUid) throws CIException; 
	
	/**
	 * Loads the business context that's specified by unique identifier.
	 * @param bcUid unique identifier of the business context to load. 
	 * @param readOnly will the context be loaded readonly.
	 * @return the loaded business context.
	 * @throws CIException
	 */ 
	BusinessContextVO loadBusinessContext(String bcUid, boolean readOnly) throws CIException;
	
	/**
	 * Releases the business context specified by business context unique identifier.
	 * @param bcUid unique identifier of the business context to release. 
	 * @throws CIException
	 */
	 void  releaseBusinessContext(String bcUid) throws CIException;
	 
	/**
	 * Deletes the business context entity that's specified by unique identifier.
	 * @param bcUid unique identifier of the business context to be deleted. 
	 * @throws CIException
	 */
	void deleteBusinessContext(String bcUid) throws CIException;
	
	/**
	 * Creates a new business context entity.
	 * @return the newly created business context.
	 * @throws CIException
	 */	
	BusinessContextVO createBusinessContext() throws CIException;
	
	/**
	 * Creates a new business context entity, copying the specified business context.
	 * @param bcUid unique identifier of the business context to copy.
	 * @return the newly created business context.
	 * @throws CIException
	 */		
	BusinessContextVO copyBusinessContext(String bcUid) throws CIException;
	
	/**
	 * Saves the supplied BusinessContextVO entity into its underlying record
	 * @param bcvo the BusinessContextVO to be persisted
	 * @throws CIException
	 */	
	void saveBusinessContext(BusinessContextVO bcvo) throws CIException; 
	
	/**
	 * Runs all validation logic for the supplied BusinessContextVO entity
	 * @param bcvo the BusinessContextVO entity to be validated
	 * @throws CIException
	 */	
	String validateBusinessContext(BusinessContextVO bcvo) throws CIException;
	
	/**
	 * Renames the business context specified by business context unique identifier.
	 * @param bcUid unique identifier of the business context to be renamed. 
	 * @param newName the new name.
	 * @throws CIException
	 */	
	void renameBusinessContext(String bcUid, String newName) throws CIException;
	
	/**
	 * Does whatever needs to be done before a new business context is selected.
	 * @throws CIException
	 */	
	void beforeSelectingBusinessContext() throws CIException;
	
}
