package com.ralnoro.analytics.mo.server;

import com.ralnoro.analytics.mo.exceptions.MOException;
import com.ralnoro.analytics.mo.exceptions.ObjectAlreadyExistsException;
import com.ralnoro.analytics.mo.model.BusinessContextInformation;
import com.ralnoro.analytics.mo.model.PublicObject;
import com.ralnoro.analytics.mo.model.folder.Folder;
import com.ralnoro.analytics.mo.model.inputdata.InputData;
import com.ralnoro.analytics.mo.model.inputdata.SASLibraryDO;
import com.ralnoro.analytics.mo.model.inputdata.TableDO;
import com.ralnoro.analytics.mo.model.permissions.AuthorizedUsersModel;
import com.ralnoro.analytics.mo.model.scenario.OlapCubeDO;
import com.ralnoro.analytics.mo.model.scenario.Scenario;
import com.ralnoro.analytics.mo.model.user.UserGroup;
import com.ralnoro.services.information.metadata.IdentityGroupInterface;
import com.ralnoro.services.information.metadata.MetadataInterface;
import com.ralnoro.services.information.metadata.PersonInterface;
import com.ralnoro.services.user.UserContextInterface;

import java.util.List;
import java.util.Map;

/**
 * Metadata access for users, groups, libraries, tables, cubes, folders, public objects,
 * permissions and business contexts.
 */
public interface IMetadataServer {

  /**
   * Return the metadata id of the user in the specified context.
   * 
   * @param userContext
   * @return metadata id of the user
   * @throws MOException
   */
  String getMetadataId(UserContextInterface userContext) throws MOException;

  /**
   * Return the email address of the user in the specified context.
   * 
   * @param userContext
   * @return e-mail address of the user
   * @throws MOException
   */
  String getEmailAddress(UserContextInterface userContext) throws MOException;

  /**
   * Return the person of the user in the specified context.
   * 
   * @param userContext user context for the logged in user
   * @return person of the user
   * @throws MOException
   */
  PersonInterface getPerson(UserContextInterface userContext) throws MOException;

  /**
   * Get a group using its metadata ID
   * @param id the ID of the group
   * @return {@link UserGroup} object
   * @throws MOException
   */
  public UserGroup getUserGroupWithId(String id) throws MOException;

  /**
   * Get a group using its name
   * @param name the name of the group
   * @return {@link UserGroup} object
   * @throws MOException
   */
  public UserGroup getUserGroupWithName(String name) throws MOException;

  /**
   * Unlike the other group lookups, this declares no MOException.
   */
  public IdentityGroupInterface getIdentityGroupWithName(String name);
  
  /**
   * @param userContext the context for the user (user must be logged in)
   * @param appAssociation string representation of the external
   *            application association
   * @return a map of the application 'action' value Strings to their boolean
   *         value
   * @throws MOException
   */
  public Map<String, Boolean> getApplicationActions(UserContextInterface userContext, String appAssociation) throws MOException;

  /**
   * Get an object for manipulating a library in metadata.
   * 
   * @param userContext User context.
   * @param id Library ID.
   * @param populateTableAndColumns tables and columns flag.
   * @return an object representing the library.
   * @throws MOException
   */
  public SASLibraryDO getSASLibrary(UserContextInterface userContext, String id, boolean populateTableAndColumns) throws MOException;

  /**
   * Get a List of SASLibraryDO, with some fields pre-populated.
   * 
   * @param libMetadataIds Optional, specify if e.g. one wants to restrict to searching for specific libraries from a set of known
   *            metadataIds.
   * @return The list of SASLibraryDO objects. Size will be zero if no objects are found.
   * @throws MOException
   */
  public List<SASLibraryDO> getSASLibraries(List<String> libMetadataIds) throws MOException;

  /**
   * Get a List of SASLibraryDO, with fields populated.
   * 
   * @param populateTableAndColumns boolean; true if tables and columns should be populated; false for no table and column details.
   * @param libMetadataIds The optional list of library metadataIds. If specified, only libraries matching these metadataIds will be returned.
   * @return The list of SASLibraryDO objects. Size will be zero if no objects are found.
   * @throws MOException
   */
  public List<SASLibraryDO> getSASLibraries(boolean populateTableAndColumns, List<String> libMetadataIds) throws MOException;

  /**
   * Takes the same arguments as getSASLibraries(boolean, List) under another name.
   */
  public List<SASLibraryDO> getSASLibrariesWithMetadataIds(boolean populateTableAndColumns, List<String> libMetadataIds) throws MOException;

  /**
   * Get a map of SASLibraryDO with metadataIds as keys, with fields populated.
   * 
   * @param libMetadataIds The optional list of library metadataIds. If specified only libraries matching these metadataIds will be searched.
   * @return The map of SASLibraryDO objects. Size will be zero if no objects are found.
   * @throws MOException
   */
  public Map<String, SASLibraryDO> getSASLibrariesMapWithMetadataIds(List<String> libMetadataIds) throws MOException;

  /**
   * Get a List of SASLibraryDO.
   * 
   * @param libMetadataIds Optional; if specified only libraries matching these metadataIds are returned.
   * @param fullyPopulateLibrary whether the libraries should be fully populated.
   * @return The list of SASLibraryDO objects. Size will be zero if no objects are found.
   * @throws MOException
   */
  public List<SASLibraryDO> getSASLibrariesWithMetadataId(List<String> libMetadataIds, boolean fullyPopulateLibrary) throws MOException;

  /**
   * Takes no filter arguments, unlike the other library lookups.
   */
  public List<SASLibraryDO> getSASLibrariesForExternalSolutions() throws MOException;

  /**
   * Get a List of SASLibraryDO in a folder.
   * 
   * @param folderPath full folder path of the folder to search in.
   * @param populateTablesAndColumns whether tables and columns should be populated.
   * @return The list of SASLibraryDO objects. Size will be zero if no objects are found.
   * @throws MOException
   */
  public List<SASLibraryDO> getSASLibrariesInFolder(String folderPath, boolean populateTablesAndColumns) throws MOException;

  public SASLibraryDO getSASLibraryWithId(String libraryMetadataId, boolean populateTablesAndColumns) throws MOException;

  /**
   * returnFirstIfMultiple picks the behaviour when several libraries share the name.
   */
  public SASLibraryDO getSASLibraryWithName(String libraryName, boolean returnFirstIfMultiple) throws MOException;

  public SASLibraryDO getSASLibraryWithNameInFolder(String libraryName, String folderPath) throws MOException;

  /**
   * Overload of the two-argument version that also controls whether tables and columns are loaded.
   */
  public SASLibraryDO getSASLibraryWithNameInFolder(String libraryName, String folderPath, boolean populateTablesAndColumns)
    throws MOException;

  public TableDO getPhysicalTableWithNameInFolder(String tableName, String folderPath) throws MOException;

  public TableDO getPhysicalTableWithNameInLibrary(String tableName, String libraryName) throws MOException;

  public TableDO getPhysicalTableWithName(String tableName) throws MOException;

  /**
   * Batch lookup keyed by table name.
   */
  public Map<String, TableDO> getPhysicalTablesMapWithNames(List<String> tableNames) throws MOException;
  
  /**
   * The argument maps each table name to the library name it is looked up in.
   */
  public Map<String, TableDO> getPhysicalTablesMapWithNamesInLibraries(Map<String,String> libNamePerTableName) throws MOException;
  
  
  /**
   * Deletes every named table found in the given folder.
   */
  public void deletePhysicalTablesWithNameFromFolder(List<String> tableNames, String folderPath) throws MOException;

  /**
   * Get an OlapCube by its metadata Id.
   * @param metadataId Metadata Id of the cube to look for.
   * @return OlapCubeDO for the cube with the given metadata Id, or null.
   * @throws MOException
   */
  public OlapCubeDO getOlapCubeWithId(String metadataId) throws MOException;

  /**
   * List form of getOlapCubesMapWithMetadataIds for the same ids.
   */
  public List<OlapCubeDO> getOlapCubesWithMetadataIds(List<String> metadataIds) throws MOException;

  public Map<String, OlapCubeDO> getOlapCubesMapWithMetadataIds(List<String> metadataIds) throws MOException;

  public OlapCubeDO getOlapCubeWithNameInFolder(String cubeName, String folderPath) throws MOException;
  
  public OlapCubeDO getOlapCubeWithNameInSchema(String cubeName) throws MOException;

  /**
   * Returns a libname statement built for the library with this metadata id.
   */
  public String getLibnameStatementForLibraryMetadataId(String metadataId) throws MOException;

  public boolean isOlapCubeWithNameInFolder(String libName, String folderPath) throws MOException;

  public boolean isLibraryWithNameInFolder(String libName, String folderPath) throws MOException;

  public boolean isTableWithNameInFolder(String tableName, String folderPath) throws MOException;

  /**
   * Path-based variant; the overload below takes an array of library parameters instead. Both
   * declare ObjectAlreadyExistsException.
   */
  public SASLibraryDO createLibrary(String libname, String description, String engineType, String path, String folderPath) throws MOException,
    ObjectAlreadyExistsException;

  public SASLibraryDO createLibrary(String libname, String description, String engineType, String[] libParameters, String folderPath)
    throws MOException, ObjectAlreadyExistsException;

  public void createSubFolder(String parentFolderPath, String subFolderName) throws MOException;

  /**
   * Creates a chain of folders under the parent in array order.
   */
  public void createNestedSubFolders(String parentFolderPath, String[] nestedFolderNames) throws MOException;

  /**
   * Validates a folder path.
   * @param folderPathToValidate
   * @return boolean
   * @throws MOException
   */
  public boolean validateFolderPathString(String folderPathToValidate) throws MOException;

  /**
   * Checks that no input data object in the folder already uses the name.
   */
  public boolean validateInputDataPublicObjectNameUniqueInFolder(String objectName, Folder folder) throws MOException;
  
  /**
   * Returns a String, presumably the new object's id.
   */
  public String createInputDataPublicObject(InputData inputDataObj) throws MOException;

  public void deleteInputDataPublicObject(InputData inputDataObject) throws MOException;

  public void updateInputDataPublicObject(InputData inputDataObject) throws MOException;

  /**
   * retrieveFull selects whether objects are fully populated; results are keyed by id.
   */
  public Map<String, PublicObject> retrieveInputDataPublicObjects(List<String> objectIds, boolean retrieveFull) throws MOException;

  public Map<String, PublicObject> retrieveAllInputDataPublicObjects(boolean retrieveFull) throws MOException;

  public boolean validateScenarioPublicObjectNameUniqueInFolder(String objectName, Folder folder) throws MOException;

  public String createScenarioPublicObject(Scenario scenarioDO) throws MOException;

  public void deleteScenarioPublicObject(Scenario scenario) throws MOException;

  public void updateScenarioPublicObject(Scenario scenario) throws MOException;

  public Map<String, PublicObject> retrieveScenarioPublicObjects(List<String> objectIds, boolean retrieveFull) throws MOException;

  /**
   * xRetrieveArchived is passed through as named.
   */
  public Map<String, PublicObject> retrieveAllScenarioPublicObjects(boolean retrieveFull, boolean xRetrieveArchived) throws MOException;

  /**
   * Declares no checked exception, unlike the neighbouring retrieval methods.
   */
  public Map<String, MetadataInterface> getPublicObjectMetadataInterfacesForReadOnly(List<String> objectIds, String solutionName);

  public boolean isScenarioWithNameInFolder(String name, String folderPath) throws MOException;

  public boolean isInputDataWithNameInFolder(String name, String inputDataFolderPath) throws MOException;
  
  public Map<String, AuthorizedUsersModel> getAuthorizedUsersOfInputData(List<String> inputDataIds) throws MOException;

  public Map<String, AuthorizedUsersModel> getAuthorizedUsersOfScenarios(List<String> scenarioIds) throws MOException;

  /**
   * Overload that also takes the current user's domain groups.
   */
  public Map<String, AuthorizedUsersModel> getAuthorizedUsersOfInputData(List<String> inputDataIds, List<String> currentUserDomainGroups)
    throws MOException;

  public Map<String, AuthorizedUsersModel> getAuthorizedUsersOfScenarios(List<String> scenarioIds, List<String> currentUserDomainGroups)
    throws MOException;

  /**
   * permission is an int code; results are keyed by user id.
   */
  public Map<String, Boolean> areUsersAuthorizedForInputData(List<String> userIds, int permission) throws MOException;

  public Map<String, Boolean> areUsersAuthorizedForScenario(List<String> userIds, int permission) throws MOException;

  /**
   * Generic form taking the object metadata id explicitly; the two above are its input data and
   * scenario variants.
   */
  public Map<String, Boolean> areUsersAuthorized(List<String> userIds, int permission, String objectMetadataId) throws MOException;

  public boolean isUserAuthorizedForReadInputData(String userId, int mode) throws MOException;

  public boolean isUserAuthorizedForReadScenario(String userId, int mode) throws MOException;

  /**
   * mode is an int code passed through to the authorization check.
   */
  public boolean isUserAuthorizedForRead(String userId, int mode, String objectId) throws MOException;

  public boolean isUserAuthorizedForWriteInputData(String userId, int mode) throws MOException;

  public boolean isUserAuthorizedForWriteScenario(String userId, int mode) throws MOException;

  public boolean isUserAuthorizedForWrite(String userId, int mode, String objectId) throws MOException;

  /**
   * These four batch checks declare no checked exception; results are keyed by object id.
   */
  public Map<String, Boolean> areInputDatasReadableByUser(List<String> inputDataIds, String userId);

  public Map<String, Boolean> areInputDatasWritableByUser(List<String> inputDataIds, String userId);

  public Map<String, Boolean> areScenariosReadableByUser(List<String> scenarioIds, String userId);

  public Map<String, Boolean> areScenariosWritableByUser(List<String> scenarioIds, String userId);

  public String getCampaignGroupName(String scenarioName) throws MOException;

  /**
   * These three update methods grant newPermission to userToBeGranted on artifacts tied to the
   * scenario.
   */
  public void updateScenarioAssociatedPublishArtifactPermissions(
    Scenario scenario, String newPermission, String userToBeGranted) throws MOException;

  public void updateScenarioAssociatedPromoteArtifactPermissions(
    Scenario scenario, String newPermission, String userToBeGranted, String libsroot) throws MOException;

  public void updateScenarioAssociatedLasrArtifactPermissions(
    Scenario scenario, String newPermission, String userToBeGranted, String folderPath) throws MOException;
  
  public boolean isUserAuthorizedForWriteSASLibrary(String userId, String libraryMetadataId) throws MOException;

  public boolean isUserAuthorizedForReadSASLibrary(String userId, String libraryMetadataId) throws MOException;

  public boolean isUserAuthorizedForWritePhysicalTable(String userId, String tableMetadataId) throws MOException;

  public boolean isUserAuthorizedForWritePhysicalTableByName(String userId, String tableName) throws MOException;

  public boolean isUserAuthorizedForWriteCube(String userId, String olapMetadataId) throws MOException;

  /**
   * dataStoreId is numeric here while the other business-context lookups take string ids.
   */
  public BusinessContextInformation getBusinessContextInfoForDatastoreId(int dataStoreId, String persistentDataStoreSelection) throws MOException;

  public String getBusinessContextIdForMetadataInterface(MetadataInterface metadataIf) throws MOException;

  public String getBusinessContextNameUsingBusinessContextId(String businessContextId) throws MOException;

  public BusinessContextInformation getBusinessContextInfoForBusinessContextId(String businessContextId) throws MOException;

  /**
   * isScoreDefFormat selects the format of the returned information.
   */
  public Map<String, BusinessContextInformation> getBusinessContextInfoForBusinessContextIds(
    List<String> businessContextIds,  boolean isScoreDefFormat) throws MOException;

  // UTILITY FUNCTIONS
  /**
   * Retrieve identifiers of all inputDatas.
   * @return List<String>
   * @throws MOException
   */
  public List<String> getAllInputDataIds() throws MOException;

  /**
   * Looks up by name, type and id together.
   */
  public PublicObject getPublicObject(String objectName, String objectType, String id) throws MOException;

  public MetadataInterface getMetadataInterface(String id, String objectType) throws MOException;

  /**
   * Scenario counterpart of getAllInputDataIds.
   */
  public List<String> getAllScenarioIds() throws MOException;

}
