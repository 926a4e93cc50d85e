package com.ralnoro.analytics.crm.export.client;

import com.ralnoro.analytics.crm.error.client.ApplicationException;
import com.ralnoro.analytics.crm.ma.client.FolderDO;
import com.ralnoro.analytics.crm.security.client.SID;

import java.rmi.RemoteException;
import java.util.List;

/**
 * Client-visible ExportManager interface.
 */

public interface ExportManagerInterface
{

    /**
     * getAllExportDefinitions
     *
     * @throws RemoteException
     * @throws ApplicationException
     *
     * @return List
     */
    List getAllExportDefinitions(SID sid) throws RemoteException, ApplicationException;

    /**
     * createExportDefinition
     *
     * @throws RemoteException
     * @throws ApplicationException
     *
     * @return ExportDefinitionDO
     */
    ExportDefinitionDO createExportDefinition(SID sid) throws RemoteException, ApplicationException;
    
    ExtractDefinitionDO createExtractDefinition(SID sid) throws RemoteException, ApplicationException;

    /**
     * getExportDefinition
     *
     * @throws RemoteException
     * @throws ApplicationException
     *
     * @return ExportDefinitionDO
     */
    ExportDefinitionDO getExportDefinition(SID sid, String key, boolean lockIfAvail) throws RemoteException, ApplicationException;

    /**
     * release an export definition - checked out from calls to getExportDefinition (above)
     *
     * @throws RemoteException
     * @throws ApplicationException
     */
    void releaseExportDefinition(SID sid, String key) throws RemoteException, ApplicationException;
    
    /**
     * SaveExportDefinition
     *
     * @throws RemoteException
     * @throws ApplicationException
     */
    void SaveExportDefinition(SID sid, ExportDefinitionDO expDef) throws RemoteException, ApplicationException;

    /**
     * saveExportDefinitionAs
     *
     * @param sid SID
     * @param expDef ExportDefinitionDO
     * @param name String the export definition name
     *
     * @throws RemoteException
     * @throws ApplicationException
     */
    ExportDefinitionDO saveExportDefinitionAs(SID sid, ExportDefinitionDO expDef, String name) throws RemoteException, ApplicationException;

    /**
     * SaveExtractDefinition
     *
     * @throws RemoteException
     * @throws ApplicationException
     */
    void SaveExtractDefinition(SID sid, ExtractDefinitionDO expDef) throws RemoteException, ApplicationException;

    /**
     * deleteExportDefinition
     *
     * @throws RemoteException
     * @throws ApplicationException
     */
    void deleteExportDefinition(SID sid, String key) throws RemoteException, ApplicationException;

    /**
     * deleteExtractDefinition
     *
     * @throws RemoteException
     * @throws ApplicationException
     */
    void deleteExtractDefinition(SID sid, String key) throws RemoteException, ApplicationException;
    
    /**
     * getSeedLists
     *
     * @throws RemoteException
     * @throws ApplicationException
     */
    List getSeedLists(SID sid) throws RemoteException, ApplicationException;

    /**
     * getAllSeedLists
     * 
     * @throws RemoteException
     * @throws ApplicationException
     */
    List getAllSeedLists(SID sid) throws RemoteException, ApplicationException;
    
    /**
     * Unlike its neighbours this declares no RemoteException, so a remote implementation must wrap
     * those failures.
     */
    List<SeedListConciseInfoDO> getAllSeedListsFromPreviousRelease(SID sid) throws ApplicationException;

    /**
     * getAllSeedLists
     * 
     * @throws RemoteException
     * @throws ApplicationException
     */
    List getAllSeedLists(SID sid, String subjectId) throws RemoteException, ApplicationException;

    /**
     * getAdapterList
     * 
     * @throws RemoteException
     * @throws ApplicationException
     */
    List getAdapterList(SID sid) throws RemoteException, ApplicationException;
    
    /** 
     * deleteMasterSeedTemplate
     * @param sid
     * @param key
     * @throws RemoteException
     * @throws ApplicationException
     */
    void deleteMasterSeedTemplate(SID sid, String key) throws RemoteException, ApplicationException;
    
    /**
     * createSeedList - Create a seed list
     *
     * @throws RemoteException
     * @throws ApplicationException
     */
    SeedListDO createSeedList(SID sid) throws RemoteException, ApplicationException;

    /**
     * createSeedList - Create a seed list
     *
     * @throws RemoteException
     * @throws ApplicationException
     */
    SeedListDO createSeedList(SeedListDO seedList, String prefix, FolderDO folder) throws RemoteException, ApplicationException;

    /**
     * loadSeedList - Load a seed list
     *
     * @throws RemoteException
     * @throws ApplicationException
     */
    SeedListDO loadSeedList(SID sid, String key, boolean ifAvailableLock) throws RemoteException, ApplicationException;

    SeedListDO loadSeedListFromPreviousRelease(SID sid, String key, boolean ifAvailableLock) throws RemoteException, ApplicationException;
    /**
     * saveSeedList - Save a seed list
     *
     * @throws RemoteException
     * @throws ApplicationException
     */
    void saveSeedList(SID sid, SeedListDO seedList) throws RemoteException, ApplicationException;

    /**
     * deleteSeedList - Delete a seed list
     *
     * @throws RemoteException
     * @throws ApplicationException
     */
    void deleteSeedList(SID sid, String key) throws RemoteException, ApplicationException;

    /**
     * releaseSeedList - Release a seed list
     *
     * @throws RemoteException
     * @throws ApplicationException
     */
    void releaseSeedList(SID sid, String key) throws RemoteException, ApplicationException;
    
    ExtractDefinitionDO getExtractDefinition(SID sid, String key, boolean lockIfAvail) throws RemoteException, ApplicationException;
    
    /**
     * This will return all the export definitions avaialbe for an export node
     * filtered by folder
     * 
     * @param sid - security profile
     * @param folderId - folder of the exportNode on which the get is called from
     * @return ExportDefinitionConciseInfoDOList
     * @throws RemoteException
     * @throws ApplicationException
     */
    List<?> getAllExportDefinitionConciseInfoList(SID sid, String folderId)
    	throws RemoteException, ApplicationException;
    	
    /**
     * This will return all the export definitions avaialbe for an export node
     * filtered by folder
     * 
     * @param sid - security profile
     * @param folderId - folder of the exportNode on which the get is called from
     * @return ExportDefinitionConciseInfoDOList
     * @throws RemoteException
     * @throws ApplicationException
     */
    List<ExportDefinitionConciseInfoDO> getExportDefinitionConciseInfoList(SID sid, String folderId)
    	throws RemoteException, ApplicationException;

    /**
     * This will return all the export definitions avaialbe for an export node
     * filtered by folder
     * 
     * @param sid - security profile
     * @param folderId - folder of the exportNode on which the get is called from
     * @return ExportDefinitionConciseInfoDOList
     * @throws RemoteException
     * @throws ApplicationException
     */
    List<ExportDefinitionConciseInfoDO> getExportDefinitionConciseInfoListForExportNode(SID sid, String folderId)
    	throws RemoteException, ApplicationException;    	
    
    /**
     * getAllExportDefinitionConciseInfoList
     * 
     * @throws RemoteException
     * @throws ApplicationException
     */
    List getAllExportDefinitionConciseInfoList(SID sid, String subjectID, String folderId)
        throws RemoteException, ApplicationException;
    
	/**
	 * Same as the three-argument form, with control over whether results are sorted by name.
	 */
	List getAllExportDefinitionConciseInfoList(SID sid, String subjectID, String folderId, boolean sortAlphabetically)
	throws RemoteException, ApplicationException;    
    
    /**
     * This will return all extract definitions available for a Data Warehouse Extract plugin node.
     * @param sid
     * @param folderId
     * @throws RemoteException
     * @throws ApplicationException
     */
    List getExtractDefinitionConciseInfoList(SID sid, String folderId)
	throws RemoteException, ApplicationException;    
    
    MasterSeedTemplateDO createMasterTemplateDefinition(SID sid) throws RemoteException, ApplicationException;
    
    List getBroadcasts(SID sid) throws RemoteException, ApplicationException;
    
    /**
     * Loads a definition for migration, with the same lock semantics as getExportDefinition.
     */
    ExportDefinitionDO getExportDefinitionForMigration(SID sid, String key, boolean lockIfAvail) throws RemoteException, ApplicationException;
    
}
