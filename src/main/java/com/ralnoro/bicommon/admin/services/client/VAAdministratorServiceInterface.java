/*
 * Declares the service contract that client code programs against: a get/set pair for a
 * VAAdministratorDAO, followed by operations on jobs, tables, libraries, folders, servers,
 * generated code, accounts and workspace servers. Many methods declare RemoteException,
 * MdException or ServiceException, so callers must catch or rethrow them. A method that declares
 * no checked exception can only report failure through its return value or an unchecked exception.
 * A few operations are overloaded, where one form adds a context or option argument to a shorter
 * form.
 */
package com.ralnoro.bicommon.admin.services.client;

import com.ralnoro.bicommon.admin.services.client.security.Ex;
import com.ralnoro.bicommon.admin.services.server.dao.NullWorkSpaceServerException;
import com.ralnoro.bicommon.admin.services.server.dao.VAAdministratorDAO;
import com.ralnoro.lasr.mgmt.client.serviceproxy.exception.LasrMgmtProxyException;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.PhysicalTable;
import com.ralnoro.services.ServiceException;
import com.ralnoro.svcs.authentication.client.MissingIdentityForDomainException;
import com.ralnoro.svcs.jobexecution.client.JobException;
import com.ralnoro.svcs.workspace.client.ConnectionExceptionHolder;
import com.ralnoro.svcs.workspace.client.GeneralServiceExceptionHolder;
import com.ralnoro.svcs.workspace.client.IllegalArgumentExceptionHolder;
import com.ralnoro.svcs.workspace.client.OptionErrorHolder;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.rmi.RemoteException;
import java.security.GeneralSecurityException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.List;

import javax.xml.bind.JAXBException;

public interface VAAdministratorServiceInterface {

	/**
	 * The DAO type comes from the server dao package, so every implementer and caller of this
	 * client interface depends on that server-side type. What getDao returns before setDao is
	 * called is up to the implementation.
	 */
	void setDao(VAAdministratorDAO dao);

	VAAdministratorDAO getDao();

	/**
	 * The parameter is one String rather than a collection, so how several URIs would be encoded
	 * in it is defined by the implementation.
	 */
	public List<String> canMove(String uris) throws RemoteException,
			ServiceException;

	/**
	 * Because no checked exception is declared, an implementation cannot pass on RemoteException
	 * or similar from the lookup. It has to fold the failure into the boolean or throw it
	 * unchecked. The appliance type is an int, the same type getIntegerApplianceType returns.
	 */
	public boolean isLASRTableLoaded(String serverContext,
			int applianceTypeInt, String libraryName, String tableName);

	public void moveToFolder(String nsid, String folderId)
			throws RemoteException, ServiceException;

	/**
	 * Credentials arrive as plain String parameters. With no checked exceptions declared, an
	 * unreachable host must show up in the boolean result or as an unchecked exception.
	 */
	public boolean isServerUnderLimit(String lasrHost, String user, String pass);

	/**
	 * Only LasrMgmtProxyException is declared, not the metadata exceptions. The result is a boxed
	 * Long, so it can be null, and callers that unbox it should check for null first.
	 */
	public Long setMemoryMaxLimit(LASRServer server, Long limit)
			throws LasrMgmtProxyException;

	/**
	 * Identifies one table by name, library id, service name, server name, user and the int
	 * appliance type. The list form below takes many table names with a single service, appliance
	 * type and library id, and has no server-name or user argument.
	 */
	public LASRTableStatus getLASRTableStatusString(String tableName,
			int applianceTypeInt, String serverLibraryId, String serviceName,
			String serverName, String user);

	public List<LASRTableStatus> getLASRTableStatusList(String serviceName,
			int applianceTypeInt, String serverLibraryId, List<String> tables);

	/**
	 * Looks the table up by URI instead of by name, and declares RemoteException and MdException.
	 */
	public LASRTableStatus getLASRTableStatus(String uri)
			throws RemoteException, MdException;

	/**
	 * Both the argument and the result are List<Object>, so the compiler checks no element type
	 * and callers must cast each result element themselves.
	 */
	public List<Object> getLASRTableStatus2(List<Object> uris)
			throws RemoteException, MdException;

	/**
	 * Declares the same six exceptions as getJobByTable and saveJob, so one catch structure can
	 * serve all three.
	 */
	public DAJob getJobById(String nsid) throws RemoteException,
			ServiceException, MdException, JAXBException,
			NoSuchAlgorithmException, UnsupportedEncodingException;

	public void deleteJob(String nsid) throws RemoteException, MdException;

	public void deleteTable(SourceTable table) throws RemoteException,
			MdException, ServiceException;

	public DAJob getJobByTable(String nsid) throws RemoteException,
			ServiceException, MdException, JAXBException,
			NoSuchAlgorithmException, UnsupportedEncodingException;

	public String getEngineTypeFromLibrary(String libraryId)
			throws RemoteException, MdException;

	/**
	 * IllegalStateException is unchecked, so listing it only documents the case and does not force
	 * callers to catch it. getFolderPath declares it the same way.
	 */
	public String getSASLibraryPath(String libraryId) throws RemoteException,
			MdException, IllegalStateException, ServiceException;

	public String getFolderIdByPath(String expandedFolderName)
			throws RemoteException, ServiceException;

	public String getTableIdByLibrary(String nsid, String tableName)
			throws RemoteException, ServiceException, MdException;

	public PhysicalTable getTableByLibraryAndTableName(String libraryName,
			String tableName) throws RemoteException, ServiceException,
			MdException;

	public boolean fileExists(String absolutePath);

	/**
	 * The export and submit variants below take the same DAJob and also return List<String>.
	 * Unlike this method, they add NullWorkSpaceServerException to RemoteException, MdException
	 * and ServiceException.
	 */
	public List<String> generatePreviewCode(DAJob job) throws RemoteException,
			MdException, ServiceException;

	public List<String> generateCodeAndExportToFile(DAJob job,
			ExportCodeOptions options) throws MdException, RemoteException,
			ServiceException, NullWorkSpaceServerException;

	public boolean hasPermission(String permissionString, String serverLibraryId)
			throws RemoteException, ServiceException;

	public boolean reloadTablePermission(String serviceName,
			String servicePath, String sourceTableName, String tableFolder)
			throws RemoteException, ServiceException;

	public List<String> generateCodeAndSubmit(DAJob job)
			throws RemoteException, MdException, ServiceException, NullWorkSpaceServerException;

	/**
	 * Four start-if-not-started entry points pick the target either by an fQID string or by a
	 * DALibrary. The ServerContext forms add serverContext and serviceContext strings, and all
	 * four declare the same four exceptions. Leaving out public here changes nothing, because
	 * interface methods are implicitly public.
	 */
	List<String> startLASRifNotStartedByFQIDServerContext(String fQID,
			String serverContext, String serviceContext)
			throws RemoteException, ServiceException, MdException, NullWorkSpaceServerException;

	List<String> startLASRifNotStartedByFQID(String fQID)
			throws RemoteException, ServiceException, MdException, NullWorkSpaceServerException;

	List<String> startLASRifNotStartedUsingServerContext(DALibrary lasrLibrary,
			String serverContext, String serviceContext)
			throws RemoteException, ServiceException, MdException, NullWorkSpaceServerException;

	public List<String> startLASRifNotStarted(DALibrary lasrLibrary)
			throws RemoteException, ServiceException, MdException, NullWorkSpaceServerException;

	public boolean isTableNameUniqueInFolder(String tableName,
			String expandedFolderName) throws ServiceException, RemoteException;

	public boolean isJobNameUniqueInFolder(String jobName,
			String expandedFolderName) throws ServiceException, RemoteException;

	/**
	 * Returns a DAJob rather than void, so callers should use the returned job instead of assuming
	 * the argument was updated.
	 */
	public DAJob saveJob(DAJob job) throws RemoteException, ServiceException,
			MdException, JAXBException, NoSuchAlgorithmException,
			UnsupportedEncodingException;

	public String getRmiServerName();

	/**
	 * This method and the two file methods after it declare no checked exceptions, so any I/O or
	 * service failure must be handled inside the implementation or thrown unchecked.
	 */
	public String getLASRFileForServer(String serviceName, String requestPath,
			int applianceTypeInt, boolean force);

	public List<String> cleanupStaleLASRFiles(String targetPath, boolean force);

	public List<File> getFileListFromFolder(String serviceName);

	public List<String> deleteFileUsingSAS(String fullFileAndPath,
			String servicePath) throws RemoteException, MdException,
			ServiceException, NullWorkSpaceServerException;

	public List<String> getCurrentUserHomeFolder() throws ServiceException,
			RemoteException;

	/**
	 * getServerList and getLasrServers share both the return type and the exception set.
	 */
	public List<LASRServer> getServerList() throws ServiceException,
			RemoteException, MdException;

	/**
	 * Returns list of metadata LASR servers.
	 * 
	 * @return List<LASRServer>
	 * @throws MdException
	 * @throws RemoteException
	 * @throws ServiceException
	 */
	public List<LASRServer> getLasrServers() throws ServiceException,
			RemoteException, MdException;

	/**
	 * Given a list of LASR servers, this method will set the status of each
	 * server and optionally the server attributes.
	 * 
	 * @param servers
	 *            List of LASRServers.
	 * @return List<LASRServer>
	 * @throws MdException
	 * @throws RemoteException
	 * @throws ServiceException
	 */
	public List<LASRServer> getLasrServerStatus(List<LASRServer> servers)
			throws ServiceException, RemoteException, MdException;

	public List<SourceTable> getLasrServerTables(DALibrary library)
			throws ServiceException, RemoteException, MdException;

	public TargetTable getTargetTableAttributes(String nsid)
			throws RemoteException, ServiceException, MdException;

	public SourceTable getSourceTableAttributes(String nsid)
			throws RemoteException, ServiceException, MdException;

	public int getIntegerApplianceType() throws RemoteException,
			ServiceException;

	public String getTableName(String nsid) throws RemoteException;

	public String getFolderPath(String nsid) throws IllegalStateException,
			ServiceException, RemoteException;

	/**
	 * Exception already covers every other type in this throws clause, so callers must catch or
	 * declare Exception itself, and the specific types only document what may arrive. The same
	 * holds for each later method that declares Exception.
	 */
	public List<String> getSourceTableList(String libraryName,
			String libraryPath, int limit, int offset) throws Exception,
			MissingIdentityForDomainException, ConnectionExceptionHolder,
			GeneralServiceExceptionHolder, IllegalArgumentExceptionHolder,
			ServiceException, RemoteException, NullWorkSpaceServerException;

	public List<String> getSourceTableListFromOptions(DBMSOptions options,
			String pluginPath) throws Exception, RemoteException,
			ServiceException, MdException;

	public List<String> getDBMSLicenseStatus(String pluginPath)
			throws Exception, RemoteException, ServiceException, MdException;

	public List<String> getDBMSLicenseStatusFromMetadata(String pluginPath)
			throws Exception, RemoteException, ServiceException, MdException;

	public Number getDBMSTableRowCount(DBMSOptions dbmsOpts, String tableName)
			throws Exception, RemoteException, ServiceException, MdException;

	public DALibrary getLibraryAttributes(String nsid) throws RemoteException,
			ServiceException, MdException;

	public GAQueryResultsStats getGAQueryResultsStats(GAOptions gao,
			String servicePath) throws Exception, ServiceException,
			MdException, MissingIdentityForDomainException,
			ConnectionExceptionHolder, GeneralServiceExceptionHolder,
			IllegalArgumentExceptionHolder;

	public boolean isLasrTable(String uri) throws RemoteException,
			ServiceException, MdException;

	public List<SourceTable> getAllLasrServerTables() throws ServiceException,
			RemoteException, MdException;

	public LASRConnection getLASRConnectionStatus(LASRConnection connection)
			throws RemoteException, ServiceException, MdException;

	public String registerTargetTable(DAJob job) throws ServiceException,
			RemoteException, MdException;

	public DALibrary getDefaultLibrary(Boolean serverContext)
			throws RemoteException, ServiceException, MdException;

	public String getAuthServiceURL();

	/**
	 * Returns a raw List, so element types go unchecked and callers must cast. getDefaultLocation
	 * and both runStartServer overloads do the same, and the methods returning HashMap leave both
	 * keys and values untyped.
	 */
	public List getTableColumns(String nsid) throws RemoteException,
			ServiceException, MdException;

	/**
	 * This method and getFormulaTree take and return Ex and String in opposite directions, and
	 * both declare JAXBException, the exception type of the JAXB binding library.
	 */
	public String getFormulaTreeString(Ex formulaTree) throws JAXBException;

	public Ex getFormulaTree(String formulaTreeString) throws JAXBException;

	public String findLogicalServerName(String clusterName)
			throws RemoteException, ServiceException, MdException;

	/**
	 * Get Default Host from metadata servers folder and default install path.
	 * 
	 * @throws ServiceException
	 * @throws RemoteException
	 * @throws MdException
	 */
	public StorageOptions getDefaultHostAndInstallPath()
			throws RemoteException, ServiceException, MdException;

	/**
	 * The overload taking serviceContextName declares exactly the same exceptions as this
	 * one-argument form.
	 */
	public List<?> getGAAccounts(String userName) throws Exception,
			MdException, MissingIdentityForDomainException,
			ConnectionExceptionHolder, GeneralServiceExceptionHolder,
			IllegalArgumentExceptionHolder;

	/**
	 * With no checked exceptions declared, a failed exchange can only come back inside the
	 * returned list or as an unchecked exception. The same applies to the method after it.
	 */
	public List<String> TwitterAuthenticaseWithPin(String pin,
			String twitterRequestToken);

	public List<String> verfifyTwitterPreferrence();

	/**
	 * Declares IOException and GeneralSecurityException instead of Exception, so callers can catch
	 * just those two.
	 */
	public List<String> GAAuthenticaseWithAccessCode(String accessCode,
			String serviceContextName) throws IOException,
			GeneralSecurityException;

	public List<?> getGAAccounts(String userName, String serviceContextName)
			throws Exception, MdException,
			MissingIdentityForDomainException, ConnectionExceptionHolder,
			GeneralServiceExceptionHolder, IllegalArgumentExceptionHolder;

	public List<String> GAAuthenticate(String serviceContextName)
			throws Exception, MdException,
			MissingIdentityForDomainException, ConnectionExceptionHolder,
			GeneralServiceExceptionHolder, IllegalArgumentExceptionHolder;

	/**
	 * This overload passes withRefresh as a String, not a boolean, so which values it accepts
	 * depends on what the implementation compares against.
	 */
	public List<String> GAAuthenticate(String serviceContextName,
			String withRefresh) throws Exception, MdException,
			MissingIdentityForDomainException, ConnectionExceptionHolder,
			GeneralServiceExceptionHolder, IllegalArgumentExceptionHolder;

	public List<GAStudyArea> getGAStudyAreas(String serviceContextName)
			throws Exception, MdException,
			MissingIdentityForDomainException, ConnectionExceptionHolder,
			GeneralServiceExceptionHolder, IllegalArgumentExceptionHolder;

	/**
	 * Takes the table names as a String[] and returns a String[], alongside limit, offset, a user
	 * id and an app server name. It declares JobException together with the identity and workspace
	 * holder types.
	 */
	public String[] registerTables(String libraryName, String libraryPath,
			String[] tableList, String userId, int limit, int offset,
			String appServerName) throws MdException, RemoteException,
			ServiceException, MissingIdentityForDomainException,
			ConnectionExceptionHolder, GeneralServiceExceptionHolder,
			IllegalArgumentExceptionHolder, NullWorkSpaceServerException, JobException;

	/**
	 * These four methods pair folder ids, expanded names and display names as their names state,
	 * and each declares only ServiceException and RemoteException.
	 */
	public String getExpandedFolderFromId(String nsid) throws ServiceException,
			RemoteException;

	public String getExpandedFolderFromDisplay(String string)
			throws ServiceException, RemoteException;

	public String getDisplayFolderFromId(String nsid) throws ServiceException,
			RemoteException;

	public String getDisplayFolderFromExpanded(String string)
			throws ServiceException, RemoteException;

	/**
	 * Returns a String, not a boolean, so callers must read its text.
	 */
	public String isDetached();

	public boolean isCoLocated(SourceTable sourceTable, TargetTable targetTable);
	
	/**
	 * Takes the same arguments and declares the same exceptions as getLasrDuplicateTableId, which
	 * returns an id string instead of a boolean.
	 */
	public boolean isLasrTableUnique(DALibrary library, String tableName) throws MdException, RemoteException, ServiceException;

	public String getLasrDuplicateTableId(DALibrary library, String tableName) throws MdException, RemoteException, ServiceException;

	public List getDefaultLocation() throws RemoteException, ServiceException, MdException;

	public HashMap isLasrTableUniqueOnLibraryAndFolder(TargetTable targetTable) throws MdException, RemoteException, ServiceException, JAXBException, NoSuchAlgorithmException, UnsupportedEncodingException;

	public List runStartServer(LASRConnection connection, String sqcBaseId) throws MdException, ServiceException, RemoteException, NullWorkSpaceServerException;

	public List runStartServer(LASRConnection connection) throws MdException, ServiceException, RemoteException, NullWorkSpaceServerException;

	public RegisteredTableInfo registerTable(String nsid, String applianceString, String nsid2) throws RemoteException, ServiceException, MdException;

	public List<SASContentObject> getLasrLibraries() throws Exception;

	public boolean isLasrLibraryUsable(String nsid) throws RemoteException, ServiceException;

	public List<SASContentObject> getLibrariesForEngine(String nsid) throws Exception;

	public List<String> getDataProviderLibNameInfo(String pluginPath) throws RemoteException, ServiceException, MdException;

	public List<String> getHttpProxyInfo() throws RemoteException, ServiceException, MdException;

	public HashMap isLibraryFolderWritable(String nsid, String folderURI, boolean fromConfig, String servicePath) throws MdException, RemoteException, ServiceException, JAXBException, NoSuchAlgorithmException, UnsupportedEncodingException;

	/**
	 * Declares the workspace holder types and OptionErrorHolder, but no RemoteException.
	 */
	public String getSASSessionEncoding() throws GeneralServiceExceptionHolder, IllegalArgumentExceptionHolder, MissingIdentityForDomainException, ConnectionExceptionHolder, OptionErrorHolder;

	public String getFlexEncoding();

	public List<String> getCapabilities() throws ServiceException, RemoteException;

	public List<String> getDBMSLimits();
	
	public String getGoogleRowLimit();

	/**
	 * getLog takes the same nsid as this method but additionally declares IOException, which this
	 * method does not.
	 */
	public boolean isLogAvailable(String nsid) throws RemoteException, ServiceException;

	public List<String> getLog(String nsid) throws ServiceException, IOException;

	public void addCompressOption(String tableName, String level) throws RemoteException, MdException, ServiceException;

	public void getTableIdAddCompress(String tableNsid, String tableName, String level) throws RemoteException, MdException, ServiceException;

	public HashMap getTablesWithoutCredentials(List<TargetTable> tables) throws MdException, RemoteException, NoSuchMethodException, IllegalAccessException, InvocationTargetException;

	/**
	 * Four of the five workspace-server lookups declare JobException, MdException and
	 * NullWorkSpaceServerException, while getWorkspaceServerByName declares only RemoteException
	 * and ServiceException. The library and server forms also take a boolean create flag.
	 */
	public String getWorkspaceServerByServer(String serverNsid) throws RemoteException, ServiceException, JobException, MdException, NullWorkSpaceServerException;
	
	public String getWorkspaceServerByLibrary(String libNsid, boolean create) throws RemoteException, ServiceException, JobException, MdException, NullWorkSpaceServerException;

	public String getVADefaultWorkspaceServer() throws RemoteException, ServiceException, JobException, MdException, NullWorkSpaceServerException;

	public String getWorkspaceServerByName(String name) throws RemoteException, ServiceException;

	public String getWorkspaceServer(String server, boolean create) throws RemoteException, ServiceException, JobException, MdException, NullWorkSpaceServerException;
}
