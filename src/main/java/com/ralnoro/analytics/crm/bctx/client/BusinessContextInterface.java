package com.ralnoro.analytics.crm.bctx.client;

import com.ralnoro.analytics.crm.error.client.ApplicationException;
import com.ralnoro.analytics.crm.ma.client.FolderDO;
import com.ralnoro.analytics.crm.ma.client.FolderTreeDO;
import com.ralnoro.analytics.crm.security.client.SID;

import java.rmi.RemoteException;
import java.util.List;

/**
 * Every method takes a SID that carries the caller's authentication, and may fail remotely or in
 * the application.
 */
public interface BusinessContextInterface
{
   // Constants
   static public final int MAX_BUSINESS_CONTEXT_NAME_LENGTH = 60;
   /**
    * Upper bound on description length, with the same enforcement rule as the name limit.
    */
   static public final int MAX_BUSINESS_CONTEXT_DESCRIPTION_LENGTH = 200;

   /**
    * Returns the default system business context.
    * @param sid
    * @throws RemoteException
    * @throws ApplicationException
    */
   public BusinessContextDO getSystemDefault( SID sid )
         throws RemoteException, ApplicationException;

   /**
    * Save business context.
    * 
    * @param sid
    * @param bcb
    * @throws RemoteException
    * @throws ApplicationException
    */
   public void save(  SID                sid,
                      BusinessContextBundleDO bcb )
      throws RemoteException, ApplicationException;    

   /**
    * Save business context.
    * 
    * @param sid
    * @param businessContextDO
    * @throws RemoteException
    * @throws ApplicationException
    */
   public void save(  SID               sid,
                     BusinessContextDO  businessContextDO )
      throws RemoteException, ApplicationException;

   /**
    * Loads a business context specified by its object name.
    * 
    * @param sid
    * @param bcObjectName
    * @param loadSubjAreaDependencies
    * @throws RemoteException
    * @throws ApplicationException
    */
   public BusinessContextBundleDO load(SID sid, String bcObjectName,
                                         boolean loadSubjAreaDependencies)
      throws RemoteException, ApplicationException;                  
   
   /**
    * Loads a business context specified by the BC name.
    * @param sid
    * @param contextName
    * @param loadSubjAreaDependencies
    * @throws RemoteException
    * @throws ApplicationException
    */
   public BusinessContextBundleDO loadByName(SID sid, String contextName,
                                             boolean loadSubjAreaDependencies)
      throws RemoteException, ApplicationException;
    
   /**
    * Loads a business context specified by its object name, but does not
    * fully initialize.
    * 
    * @param sid
    * @param bcObjectName
    * @throws RemoteException
    * @throws ApplicationException
    */
   public BusinessContextDO getBusinessContext(SID sid, String bcObjectName)
      throws RemoteException, ApplicationException;  
   
   /**
    * Loads a business context by the object name and includes domain objects.
    * @param sid
    * @param bcObjectName
    * @throws RemoteException
    * @throws ApplicationException
    */
   public BusinessContextDO getBusinessContextWithSubjects(SID sid, String bcObjectName)
      throws RemoteException, ApplicationException;  
   
   /**
    * Loads a business context by name.
    * @param sid
    * @param contextName
    * @throws RemoteException
    * @throws ApplicationException
    */
   public BusinessContextDO getBusinessContextByName(SID sid, String contextName)
         throws RemoteException, ApplicationException;         

	/**
	 * Delete a business context. Input is the BC object name.
	 * 
	 * @param sid
	 *            The SID containing authentication information.
	 * @param bcObjectName
	 *            The BC object name of the business context to delete.
	 * @throws ApplicationException
	 */
	public void delete(SID sid, String bcObjectName) throws RemoteException,
			ApplicationException;

	/**
	 * Get a list of all Business Context cross references.
	 * 
	 * @param sid
	 * @return List of all Business Context cross references
	 * @throws RemoteException
	 * @throws ApplicationException
	 */
	public List<BusinessContextConciseInfoDO> getAllConcise(SID sid)
			throws RemoteException, ApplicationException;
	
	/**
	 * Get a list of all Business Contexts.
	 * @param sid
	 * @return List of all Business Contexts as DO.
	 * @throws RemoteException
	 * @throws ApplicationException
	 */
	public List<BusinessContextDO> getAll(SID sid) throws RemoteException,
			ApplicationException;

	/**
	 * Delete all Business Contexts. Takes a boolean that tells whether to also
	 * delete subjectAreas written by the current user.
	 * 
	 */
	public void deleteAll(SID sid, boolean withSubjAreas)
			throws RemoteException, ApplicationException;

	/**
	 * Release the business context resources (in other words, perform un-save).
	 * 
	 * @param sid
	 * @param bcDO
	 * @throws RemoteException
	 * @throws ApplicationException
	 */
	public void release(SID sid, BusinessContextDO bcDO)
			throws RemoteException, ApplicationException;

	/**
	 * Creates a new empty business context.
	 * 
	 * @param sid
	 * @throws RemoteException
	 * @throws ApplicationException
	 */
	public BusinessContextDO newBusinessContext(SID sid)
			throws RemoteException, ApplicationException;

	/**
	 * Renames a business context.
	 * 
	 * @param sid
	 * @param bcName
	 * @param bcNewName
	 * @throws RemoteException
	 * @throws ApplicationException
	 */
	public void rename(SID sid, String bcName, String bcNewName)
			throws RemoteException, ApplicationException;

	/**
	 * Get all Business contexts with domain objects attached.
	 * 
	 * @param sid
	 * @return List of all business contexts with domain objects attached.
	 * @throws ApplicationException
	 * @throws RemoteException
	 */
	public List<BusinessContextDO> getAllWithSubjects(SID sid)
			throws ApplicationException, RemoteException;
	
	/**
	 * Get a count of business contexts that are using the specified information map.
	 * @param sid
	 * @param informationMapUrl
	 * @return Count of business contexts using the specified information map.
	 * @throws RemoteException
	 * @throws ApplicationException
	 */
	public int countBusinessContextsForDefinition(SID sid, String informationMapUrl)
			throws RemoteException, ApplicationException;

	/**
	 * Get the CI folder tree containing the Calculated Item categories.
	 * 
	 * @param sid
	 * @return List of folder trees.
	 * @throws RemoteException
	 * @throws ApplicationException
	 */
	public List<FolderTreeDO> getCalculatedItemCategories(SID sid)
			throws RemoteException, ApplicationException;

	/**
	 * Create a CalculatedItemCategory.
	 * 
	 * @param sessionId
	 * @param folderDO
	 * @throws RemoteException
	 * @throws ApplicationException
	 */
	public void createCalculatedItemCategory(SID sessionId, FolderDO folderDO)
			throws RemoteException, ApplicationException;

	/**
	 * Deletes the specified calculated item category.
	 * 
	 * @param sessionId
	 * @param folderDO
	 * @throws RemoteException
	 * @throws ApplicationException
	 */
	public void deleteCalculatedItemCategory(SID sessionId, FolderDO folderDO)
			throws RemoteException, ApplicationException;	
}
