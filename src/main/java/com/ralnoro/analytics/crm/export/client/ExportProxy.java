package com.ralnoro.analytics.crm.export.client;

import com.ralnoro.analytics.crm.client.BaseVO;
import com.ralnoro.analytics.crm.client.SubstitutableStringVO;
import com.ralnoro.ci.services.common.error.CIException;

import java.util.List;

/**
 * Provides easy access to export managers operations not accessible through business objects
 */
public interface ExportProxy {
    
    /**
     * Returns the export definition hierarchy, as nested folders
     * 
     * @return  a list of folder objects
     * @throws CIException
     */
    List getExportDefinitionHierarchy() throws CIException;
    
    /**
     * Returns all available export definitions defined for all available subjects
     * 
     * @return list of ExportDefinitionConciseVO objects
     * @throws CIException
     */
    List<ExportDefinitionConciseVO> getExportDefinitions() throws CIException;
    
    /**
     * Returns the available export definitions defined for the given subject
     * 
     * @return list of ExportDefinitionConciseVO objects
     * @throws CIException
     */
    public List<ExportDefinitionConciseVO> getExportDefinitionsBySubject(String subject, boolean forProcess)
    	throws CIException;
    
    /**
     * Creates a new export definition as a VO
     * 
     * @return  a read-only ExportDefinitionVO object
     * @throws CIException
     */
    ExportDefinitionVO createExportDefinition() throws CIException;
    
    /**
     * Saves the export definition passed as a strongly-typed VO
     * 
     * @param vo  the ExportDefinitionVO to be saved
     * @return  a read-only copy of the saved ExportDefinitionVO object
     * @throws CIException
     */
    ExportDefinitionVO saveExportDefinition(ExportDefinitionVO vo) throws CIException;
    
    /**
     * Gives the export definition passed as a VO a new identity
     * 
     * @param vo  the ExportDefinitionVO to be saved
     * @param name  the new name
     * @param folderId  the new folderId
     * @return  a read-only copy of the saved ExportDefinitionVO object
     * @throws CIException
     */
    ExportDefinitionVO saveAsExportDefinition(ExportDefinitionVO vo, String name, String folderId) throws CIException;
    
    /**
     * Loads an export definition as a VO
     * 
     * @param id  id of the export definition to load
     * @param checkOut  will lock object if true, 
     * @return  a read-only ExportDefinitionVO object
     * @throws CIException
     */
    ExportDefinitionVO loadExportDefinition(String id, boolean checkOut) throws CIException;
    
    /**
     * Releases an export definition previously checked out through loadExportDefinition()
     * 
     * @param id id of the locked export definition to release.
     * @throws CIException error releasing the object
     */
    void releaseExportDefinition(String id) throws CIException;

    /**
     * Deletes the export definition with the specified key
     * 
     * @param key  key of export definition to delete
     */
    void deleteExportDefinition(String key) throws CIException;
    
    /**
     * Creates a new export
     * 
     * @param definitionId key identifying the export definition
     * @return export created, as a strongly-typed object
     * @throws CIException  error creating new Export
     */
    ExportVO createExport(String definitionId) throws CIException;

    /**
     * Creates several new export
     * 
     * @param definitionIds keys identifying the export definitions
     * @return exports created, as a list of strongly-typed VOs
     * @throws CIException  error creating new Export
     */
    List<ExportVO> createExports(List<String> definitionIds) throws CIException;
    
    /**
     * Returns a substitutable string containing all valid variables that can be used with dynamic export output names
     * 
     * @return  dynamic export output name substitutable string
     * @throws CIException
     */
    SubstitutableStringVO getDynamicExportOutputNameVars() throws CIException;
    
    /**
     * Returns a substitutable string containing all valid variables that can be used with dynamic export output names
     * 
     * @param forNode
     * @return dynamic export output name substitutable string
     * @throws CIException
     */
    SubstitutableStringVO getDynamicExportOutputNameVarsForNode(boolean forNode) throws CIException;
    
    /**
     * Returns the list of mandatory fields that will be output in the current export definition
     * 
     * @param expDef current export definition being worked
     * @return list of strongly-typed mandatory export field VOs
     * @throws CIException
     */
    List<ExportFieldVO> getMandatoryExportFields(ExportDefinitionVO expDef) throws CIException;
    
    /**
     * Returns the list of seed lists
     * 
     * @return list of strongly-typed SeedListConciseVO objects
     * @throws CIException
     */
    List<SeedListConciseVO> getSeedLists() throws CIException;

    /**
     * getSeedListHierarchy - Gets the seed list hierarchy represented as nested folders
     * seed lists nested into folders
     *
     * @return List
     */
    List getSeedListHierarchy() throws CIException;

    /**
     * Loads a seed list as a VO
     * 
     * @param id  id of the seed list to load
     * @param forEdit true if going to edit the seed list
     * @return  strongly-typed SeedListVO object
     * @throws CIException
     */
    SeedListVO loadSeedList(String id, boolean forEdit) throws CIException;
    
    /**
     * Loads a list of seed lists as VOs
     * 
     * @param ids  list of ids to load
     * @return  a list of strongly-typed SeedListVO objects
     * @throws CIException
     */
    List<SeedListVO> loadSeedLists(List<String> ids) throws CIException;
    
    /**
     * Creates a new empty seed list
     * 
     * @return new strongly-typed SeedListVO object, for initial save
     * @throws CIException
     */
    SeedListVO createSeedList() throws CIException;
    
    /**
     * Saves an existing seed list VO
     * 
     * @param vo  data to save
     * @return  read-only VO containing saved data
     * @throws CIException
     */
    SeedListVO saveSeedList(SeedListVO vo) throws CIException;
    
    /**
     * Saves a new seed list VO
     * 
     * @param vo  data to save
     * @param name new name of seed list
     * @param folderId new folderId of seed list
     * @return  read-only VO containing saved data
     * @throws CIException
     */
    SeedListVO saveAsSeedList(SeedListVO vo, String name, String folderId) throws CIException;
    
    /**
     * Releases a checked-out seed list VO 
     * 
     * @param seedId id of the seed list to release
     * @throws CIException
     */
    void releaseSeedList(String seedId) throws CIException;
    
    /**
     * Removes a seed list VO from the repository
     * 
     * @param id id of seed list to delete
     * @throws CIException
     */
    void deleteSeedList(String id) throws CIException;
    
    /**
     * Determines any objects that uses supplied Seed List
     * 
     * @param seedListVO the seed list
     * @return list of strongly-typed VOs referencing the seed list
     * @throws CIException
     */
    List<BaseVO> getObjectsReferencingSeedList(SeedListVO seedListVO) throws CIException;

    /**
     * Returns a list of broadcasts as a tree.
     * 
     * @return a list of broadcasts
     * 
     * @throws CIException
     */
    public List<?> getBroadcastHierarchy() throws CIException;
    
    /**
     * For import/migration. modifies the export definition using newId and newName
     * @param id
     * @param newId
     * @param newName
     * @throws CIException
     */
    void renameExportDefinition(String id, String newId, String newName) throws CIException;

}
