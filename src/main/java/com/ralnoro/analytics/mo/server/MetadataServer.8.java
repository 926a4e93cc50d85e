package com.ralnoro.analytics.mo.server;

import com.ralnoro.analytics.mo.configmanager.Configuration;
import com.ralnoro.analytics.mo.exceptions.MOException;
import com.ralnoro.analytics.mo.model.BusinessContextInformation;
import com.ralnoro.analytics.mo.model.folder.Folder;
import com.ralnoro.analytics.mo.model.inputdata.SASLibraryDO;
import com.ralnoro.analytics.mo.model.scenario.Scenario;
import com.ralnoro.analytics.mo.services.factory.WebAppContext;
import com.ralnoro.analytics.mo.util.StringUtil;
import com.ralnoro.ci.services.common.permissions.Permission;
import com.ralnoro.ci.services.common.permissions.PermissionSet;
import com.ralnoro.ci.services.common.permissions.PermissionUtil;
import com.ralnoro.ci.services.common.persistence.repository.NoteUtil;
import com.ralnoro.ci.services.common.persistence.search.IdSearch;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.metadata.remote.TextStore;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.Filter;
import com.ralnoro.services.information.FilterInterface;
import com.ralnoro.services.information.ServerInterface;
import com.ralnoro.services.information.metadata.AuthorizationInfoInterface;
import com.ralnoro.services.information.metadata.AuthorizationUtil;
import com.ralnoro.services.information.metadata.AuthorizationUtilInterface;
import com.ralnoro.services.information.metadata.IdentityGroupInterface;
import com.ralnoro.services.information.metadata.MetadataInterface;
import com.ralnoro.services.information.metadata.PathUrl;
import com.ralnoro.services.information.metadata.PermissionInfoInterface;
import com.ralnoro.services.information.metadata.PersonInterface;
import com.ralnoro.services.information.metadata.SASLibraryInterface;
import com.ralnoro.services.user.UserContextInterface;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

public class MetadataServer implements IMetadataServer {

	private static final Logger log = Logger
			.getLogger(MetadataServer.class.getName());

	/** The configuration. */
	private final Configuration configuration;


	/** Updates the scenario published artifact permissions: grants read and write to the scenario's explicit permission sets and adds the MO Admin group.
	 * 
	 * @param scenario - Scenario object
	 * @param lasrLibraryName  - String LASR library name
	 * @param lasrLibraryFolderPath - String LASR library folder path
	 * @param lasrTableName - String LASR table name
	 * 
	 */
	@Override
	public void updateScenarioAssociatedLasrArtifactPermissions(Scenario scenario, String lasrLibraryName, String lasrLibraryFolderPath, String lasrTableName) {

		try {
			String scenarioIdString = Integer.toString(scenario.getId());
			// Permissions are changed only if the current user can write the scenario. Otherwise
			// the method just logs at debug level and returns.
			if (isUserAuthorizedForWriteScenario(WebAppContext.getContextService().getUser().getMetadataId(), scenario.getId())) {
				Collection<PermissionSet> explicitScenarioPermissions = scenario.getPermissions().getExplicitPermissions();
				// Read and Write are added to each explicit permission set in place. The
				// scenario's own permission objects are changed before being reused for the
				// library and table.
				for (PermissionSet permissionSet : explicitScenarioPermissions) {
					Permission readPermission = new Permission(Permission.Type.Read);
					Permission writePermission = new Permission(Permission.Type.Write);
					permissionSet.addPermission(readPermission);
					permissionSet.addPermission(writePermission);
				}
				
				// add MO Admin group permissions
				String moAdminGroupName = configuration.getMOAdminGroupName();
				// The admin group set is added to the same collection that the loop above just
				// changed, so it gets only its own four permissions and not the per-set Read and
				// Write. If no group is found by that name, getName throws and the generic catch
				// logs it; the library and table are then not updated.
				IdentityGroupInterface moAdminGroup = getIdentityGroupWithName(moAdminGroupName);
				PermissionSet moAdminGroupPermissionSet = new PermissionSet(moAdminGroup.getName(), moAdminGroup.getDisplayName(), true);
				moAdminGroupPermissionSet.addPermissions(new Permission.Type[]{Permission.Type.ReadMetadata, Permission.Type.WriteMetadata, Permission.Type.Read, Permission.Type.Write});
				// This set is added to the scenario's explicit permissions collection itself.
				// Whether that changes the scenario depends on what getExplicitPermissions
				// returns.
				explicitScenarioPermissions.add(moAdminGroupPermissionSet);
				
				// update library
				SASLibraryDO sasLibraryDO = getSASLibraryWithNameInFolder(lasrLibraryName, lasrLibraryFolderPath);
				if (sasLibraryDO != null) {
					String libraryMetadataId = sasLibraryDO.getMetadataId();
					MetadataInterface sasLibraryMetadataInterface = getSASLibraryByMetadataId(libraryMetadataId);
					if (sasLibraryMetadataInterface != null) {
						/* set metadata security for the library */
						setNonPublicObjectPermissions(sasLibraryMetadataInterface, explicitScenarioPermissions, false);

						// The cast relies on getSASLibraryByMetadataId returning a
						// SASLibraryInterface. Any other type throws ClassCastException, which is
						// logged.
						List<MetadataInterface> tableMetadataInterfaceList = ((SASLibraryInterface)sasLibraryMetadataInterface).getTables();
						for (int i=0; i<tableMetadataInterfaceList.size(); i++) {
							MetadataInterface tableMetadataInterface = tableMetadataInterfaceList.get(i);
							String tableName = tableMetadataInterface.getName().trim();
							// Table names are matched ignoring case and surrounding blanks. Every
							// table that matches gets the permissions, not only the first. A null
							// lasrTableName throws here and the error is logged.
							if (tableName.trim().equalsIgnoreCase(lasrTableName.trim())) {
								/* set metadata security for the table */
								setNonPublicObjectPermissions(tableMetadataInterface, explicitScenarioPermissions, false);
							}
						}

					}
				}

			} else {
				log.debug(WebAppContext.getContextService().getCurrentUserName() + 
						"  could not update scenario publish artifact permissions because user does not have write permission to scenario with ID: " + scenarioIdString);
			}
		} catch (RemoteException re) {
			// Errors are logged and swallowed. The caller cannot tell whether the permissions were
			// applied.
			log.error(WebAppContext.getContextService().getCurrentUserName() + " the following error occurred: " + re.getMessage());
		} catch (ServiceException se) {
			log.error(WebAppContext.getContextService().getCurrentUserName() + " the following error occurred: " + se.getMessage());
		} catch (Exception e) {
			log.error(WebAppContext.getContextService().getCurrentUserName() + " the following error occurred: " + e.getMessage());
		}

	}

	/**
	 * Sets the non public object permissions.
	 * 
	 * @param metadataInterface MetadataInterface object
	 * @param explicitPermissionSets Collection<PermissionSet> object
	 * @param removeLibraryPermissions boolean object
	 */
	private void setNonPublicObjectPermissions(MetadataInterface metadataInterface, Collection<PermissionSet> explicitPermissionSets, boolean removeLibraryPermissions)  {

		try {
			if (metadataInterface != null) {
				PermissionUtil permissionUtil = new PermissionUtil();
				AuthorizationUtil au = new AuthorizationUtil(metadataInterface, false);
				
				
				// With a null or empty permission collection, no permissions are removed or set.
				// The object is still added to the ACT and committed.
				if( (explicitPermissionSets != null) && (!explicitPermissionSets.isEmpty())) {
					// Existing permissions are cleared before new ones are set, except on a
					// library. A library keeps its current entries unless removeLibraryPermissions
					// is true, so the new sets are added on top of them.
					if (!(metadataInterface instanceof SASLibraryInterface) || removeLibraryPermissions) {
						permissionUtil.removePermissions(au, metadataInterface.getName());
					}
					permissionUtil.setPermissions(au, metadataInterface.getName(), explicitPermissionSets);
				}
				
				
				// The ACT is applied and the change committed whether or not permissions were set.
				// Any failure here is logged and not rethrown, so the caller gets no signal that
				// it failed.
				permissionUtil.addToAct(au, "Marketing Optimization Template");
				au.commit();
			}
		} catch (Exception e) {
			log.error(WebAppContext.getContextService().getCurrentUserName() + " the following error occurred: " + e.getMessage());
		}

	}

	/**
	 * Checks if user is authorized for write sas library.
	 *
	 * @param userMetadataId the user metadata id
	 * @param libraryMetadataId String object libraryMetadataId
	 * @return true, if is user authorized for write SAS library
	 * @throws MOException mo exception
	 */
	@Override
	public boolean isUserAuthorizedForWriteSASLibrary(
			String userMetadataId, String libraryMetadataId) throws MOException {

		boolean authorized = false;

		try {
			// A null or empty id in either argument skips the lookup and returns false without
			// logging.
			if ((!StringUtil.isEmpty(userMetadataId)) && (!StringUtil.isEmpty(libraryMetadataId))) {
				UserContextInterface userContext = WebAppContext.getContextService().getUserContext();
				PersonInterface personInterface = getPersonByMetadataId(userContext, userMetadataId);
				if (personInterface != null) {
					MetadataInterface sasLibraryMetadataInterface = getSASLibraryByMetadataId(libraryMetadataId);
					if (sasLibraryMetadataInterface != null) {
						Map<Permission.Type,Boolean> authorizedMap = isPersonInterfaceAuthorizedForMetadataInterface(personInterface, sasLibraryMetadataInterface);
						// WriteMetadata must be present and granted. A missing key means not
						// authorized.
						if (authorizedMap.get(Permission.Type.WriteMetadata) != null) {
							authorized = authorizedMap.get(Permission.Type.WriteMetadata).booleanValue();
						}
					}
				}
			}
		} catch (RemoteException re) {
			// Failures are logged and false is returned, so an error looks the same as being
			// denied.
			log.error(WebAppContext.getContextService().getCurrentUserName() + " the following error occurred: " + re.getMessage());
		} catch (Exception e) {
			log.error(WebAppContext.getContextService().getCurrentUserName() + " the following error occurred: " + e.getMessage());
		}

		return authorized;

	}

	/**
	 * Checks if user is authorized for read SAS library.
	 *
	 * @param userMetadataId the user metadata id
	 * @param libraryMetadataId String object libraryMetadataId
	 * @return true, if is user authorized for read SAS library
	 * @throws MOException mo exception
	 */
	@Override
	public boolean isUserAuthorizedForReadSASLibrary(
			String userMetadataId, String libraryMetadataId) throws MOException {

		boolean authorized = false;

		try {
			if ((!StringUtil.isEmpty(userMetadataId)) && (!StringUtil.isEmpty(libraryMetadataId))) {
				UserContextInterface userContext = WebAppContext.getContextService().getUserContext();
				PersonInterface personInterface = getPersonByMetadataId(userContext, userMetadataId);
				if (personInterface != null) {
					MetadataInterface sasLibraryMetadataInterface = getSASLibraryByMetadataId(libraryMetadataId);
					if (sasLibraryMetadataInterface != null) {
						Map<Permission.Type,Boolean> authorizedMap = isPersonInterfaceAuthorizedForMetadataInterface(personInterface, sasLibraryMetadataInterface);
						if (authorizedMap.get(Permission.Type.ReadMetadata) != null) {
							authorized = authorizedMap.get(Permission.Type.ReadMetadata).booleanValue();
						}
						// Read access to a library needs both ReadMetadata and Read. Read is only
						// checked once ReadMetadata is granted. If Read is absent from the map,
						// the ReadMetadata result stands.
						if (authorized) {
							// also check for read on the library
							if (authorizedMap.get(Permission.Type.Read) != null) {
								authorized = authorizedMap.get(Permission.Type.Read).booleanValue();
							}
						}
					}
				}
			}
		} catch (RemoteException re) {
			log.error(WebAppContext.getContextService().getCurrentUserName() + " the following error occurred: " + re.getMessage());
		} catch (Exception e) {
			log.error(WebAppContext.getContextService().getCurrentUserName() + " the following error occurred: " + e.getMessage());
		}

		return authorized;

	}

	/**
	 * Checks if user is authorized for write physical table.
	 *
	 * @param userMetadataId the user metadata id
	 * @param tableMetadataId String object tableMetadataId
	 * @return true, if is user authorized for write physical table
	 * @throws MOException mo exception
	 */
	@Override
	public boolean isUserAuthorizedForWritePhysicalTable(String userMetadataId, String tableMetadataId) throws MOException {

		boolean authorized = false;

		try {
			if ((!StringUtil.isEmpty(userMetadataId)) && (!StringUtil.isEmpty(tableMetadataId))) {
				UserContextInterface userContext = WebAppContext.getContextService().getUserContext();
				PersonInterface personInterface = getPersonByMetadataId(userContext, userMetadataId);
				if (personInterface != null) {
					MetadataInterface tableMetadataInterface = getPhysicalTableByMetadataId(tableMetadataId);
					if (tableMetadataInterface != null) {
						Map<Permission.Type,Boolean> authorizedMap = isPersonInterfaceAuthorizedForMetadataInterface(personInterface, tableMetadataInterface);
						if (authorizedMap.get(Permission.Type.WriteMetadata) != null) {
							authorized = authorizedMap.get(Permission.Type.WriteMetadata).booleanValue();
						}
					}
				}
			}
		} catch (RemoteException re) {
			log.error(WebAppContext.getContextService().getCurrentUserName() + " the following error occurred: " + re.getMessage());
		} catch (Exception e) {
			log.error(WebAppContext.getContextService().getCurrentUserName() + " the following error occurred: " + e.getMessage());
		}

		return authorized;

	}

	/**
	 * Checks if user is authorized for write physical table by name.
	 *
	 * @param userMetadataId the user metadata id
	 * @param tableName String object tableName
	 * @return true, if is user authorized for write physical table by name
	 * @throws MOException mo exception
	 */
	@Override
	public boolean isUserAuthorizedForWritePhysicalTableByName(String userMetadataId, String tableName) throws MOException {

		boolean authorized = false;

		try {
			// The table is looked up by name rather than by metadata id. Which table is used if
			// several share the name depends on getPhysicalTableByName.
			if ((!StringUtil.isEmpty(userMetadataId)) && (!StringUtil.isEmpty(tableName))) {
				UserContextInterface userContext = WebAppContext.getContextService().getUserContext();
				PersonInterface personInterface = getPersonByMetadataId(userContext, userMetadataId);
				if (personInterface != null) {
					MetadataInterface tableMetadataInterface = getPhysicalTableByName(tableName);
					if (tableMetadataInterface != null) {
						Map<Permission.Type,Boolean> authorizedMap = isPersonInterfaceAuthorizedForMetadataInterface(personInterface, tableMetadataInterface);
						if (authorizedMap.get(Permission.Type.WriteMetadata) != null) {
							authorized = authorizedMap.get(Permission.Type.WriteMetadata).booleanValue();
						}
					}
				}
			}
		} catch (RemoteException re) {
			log.error(WebAppContext.getContextService().getCurrentUserName() + " the following error occurred: " + re.getMessage());
		} catch (Exception e) {
			log.error(WebAppContext.getContextService().getCurrentUserName() + " the following error occurred: " + e.getMessage());
		}

		return authorized;

	}

	/**
	 * Checks if user is authorized for write cube.
	 *
	 * @param userMetadataId the user metadata id
	 * @param cubeMetadataId String object cubeMetadataId
	 * @return true, if is user authorized for write cube
	 * @throws MOException mo exception
	 */
	@Override
	public boolean isUserAuthorizedForWriteCube(String userMetadataId, String cubeMetadataId) throws MOException {

		boolean authorized = false;

		try {
			if ((!StringUtil.isEmpty(userMetadataId)) && (!StringUtil.isEmpty(cubeMetadataId))) {
				UserContextInterface userContext = WebAppContext.getContextService().getUserContext();
				PersonInterface personInterface = getPersonByMetadataId(userContext, userMetadataId);
				if (personInterface != null) {
					MetadataInterface olapCubeMetadataInterface = getCubeByMetadataId(cubeMetadataId);
					if (olapCubeMetadataInterface != null) {
						Map<Permission.Type,Boolean> authorizedMap = isPersonInterfaceAuthorizedForMetadataInterface(personInterface, olapCubeMetadataInterface);
						if (authorizedMap.get(Permission.Type.WriteMetadata) != null) {
							authorized = authorizedMap.get(Permission.Type.WriteMetadata).booleanValue();
						}
					}
				}
			}
		} catch (RemoteException re) {
			log.error(WebAppContext.getContextService().getCurrentUserName() + " the following error occurred: " + re.getMessage());
		} catch (Exception e) {
			log.error(WebAppContext.getContextService().getCurrentUserName() + " the following error occurred: " + e.getMessage());
		}

		return authorized;

	}

	/**
	 * Checks which permissions the person interface is granted on the metadata interface.
	 *
	 * @param personInterface PersonInterface object
	 * @param metadataInterface MetadataInterface object
	 * @return map of ReadMetadata, WriteMetadata and Read permissions to whether they are granted
	 * @throws MOException mo exception
	 */
	private Map<Permission.Type,Boolean> isPersonInterfaceAuthorizedForMetadataInterface(
			PersonInterface personInterface, MetadataInterface metadataInterface) throws MOException {

		Map<Permission.Type,Boolean> authorizedMap = new HashMap<Permission.Type,Boolean> ();

		try {
			// Authorization is only queried for a person whose metadata state is 2. Any other
			// state logs an error and returns an empty map, which every caller reads as not
			// authorized.
			if ( (personInterface != null) && (personInterface.getState() == 2)) {
				if (metadataInterface != null) {

					List<String> permissionsList = new ArrayList<String>();
					permissionsList.add("ReadMetadata");
					permissionsList.add("WriteMetadata");
					permissionsList.add("Read");

					AuthorizationUtilInterface authorizationUtilInterface = metadataInterface.getAuthorizationUtil();
					AuthorizationInfoInterface authorizationInfoInterface = authorizationUtilInterface.getAuthorizations(personInterface, permissionsList);
					List<PermissionInfoInterface> permissionInfoInterfaceList = authorizationInfoInterface.getPermissionInfoList();
					if(permissionInfoInterfaceList != null){
						// Only ReadMetadata, WriteMetadata and Read are mapped. A value is true
						// only when the permission type is GRANT, so any other type maps to false.
						// A permission missing from the result leaves no key at all, and callers
						// treat a missing key as false.
						for(int k=0; k<permissionInfoInterfaceList.size(); k++){
							PermissionInfoInterface permissionInfoInterface = permissionInfoInterfaceList.get(k);
							String perm = permissionInfoInterface.getPermission();
							PermissionInfoInterface.PermissionType permType = permissionInfoInterface.getPermissionType();
							boolean granted = (permType == PermissionInfoInterface.PermissionType.GRANT);
							if (perm.equals("ReadMetadata")) {
								authorizedMap.put(Permission.Type.ReadMetadata, granted);
							} else if (perm.equals("WriteMetadata")) {
								authorizedMap.put(Permission.Type.WriteMetadata, granted);
							} else if (perm.equals("Read")) {
								authorizedMap.put(Permission.Type.Read, granted);
							}

						}
					}
				}				
			} else if (personInterface == null) {
				log.error(WebAppContext.getContextService().getCurrentUserName() + " null PersonInterface");
			} else if (personInterface.getState() != 2) {
				log.error(WebAppContext.getContextService().getCurrentUserName() + " PersonInterface with name " + personInterface.getName() + " has invalid metadata state: " + personInterface.getState());
			}
		} catch (RemoteException re) {
			log.error(WebAppContext.getContextService().getCurrentUserName() + " the following error occurred: " + re.getMessage());
		} catch (ServiceException se) {
			log.error(WebAppContext.getContextService().getCurrentUserName() + " the following error occurred: " + se.getMessage());
		} catch (Exception e) {
			log.error(WebAppContext.getContextService().getCurrentUserName() + " the following error occurred: " + e.getMessage());
		}

		return authorizedMap;

	}

	/* (non-Javadoc)
	 * @see com.ralnoro.analytics.mo.server.IMetadataServer#getLibnameStatementForLibraryMetadataId(java.lang.String)
	 */
	@Override
	public String getLibnameStatementForLibraryMetadataId(String libraryMetadataId) throws MOException { 
		String libnameStmt = "";
		try {
			UserContextInterface userContext = WebAppContext.getContextService().getUserContext();
			ServerInterface mdServer = userContext.getAuthServer();
			// An empty id returns "" without any search. The search still needs the user context
			// and auth server, which are fetched first.
			if (!StringUtil.isEmpty(libraryMetadataId)) {
				log.debug(WebAppContext.getContextService().getCurrentUserName() + 
						" retrieve libref statement for sas library with metadata id: " + libraryMetadataId);				
				// The filter finds the SASLibrary with this exact Id. The OMR template pulls in
				// tables, extensions and packages, which generateLibref may need.
				FilterInterface filter = new Filter("Id", 0, libraryMetadataId);
				filter.setType("SASLibrary");
				filter.setOMRTemplate("<Templates>" +
						"\t<SASLibrary>" +
						"\t\t<Tables/>" +
						"     <Extensions/>" +
						"     <UsingPackages/>" +
						"\t</SASLibrary>" +
						"\t<DatabaseSchema>" +
						"\t\t<Tables/>" +
						"\t</DatabaseSchema>" +
						"\t<PhysicalTable>" +
						"\t\t<Columns/>" +
						"\t</PhysicalTable></Templates>");
				List<SASLibraryInterface> libResults = mdServer.search(filter);
				if (!libResults.isEmpty()) {
					// Only the first match is used; ids are expected to be unique.
					SASLibraryInterface sasLibraryMetadataInterface = libResults.get(0);
					String completeLibnameStmt = sasLibraryMetadataInterface.generateLibref();
					// remove the part of the statement after the last semicolon
					int semicolonIndex = completeLibnameStmt.lastIndexOf(";");
					libnameStmt = completeLibnameStmt.substring(0, semicolonIndex);
				} else {
					if (log.isDebugEnabled()) {
						log.debug(WebAppContext.getContextService().getCurrentUserName() + " could not find sas library with metadata id: " + libraryMetadataId);
					}
				}
			}
		} catch (RemoteException re) {
			log.error(WebAppContext.getContextService().getCurrentUserName() + " the following error occurred: " + re.getMessage());
		} catch (ServiceException se) {
			log.error(WebAppContext.getContextService().getCurrentUserName() + " the following error occurred: " + se.getMessage());
		} catch (Exception e) {
			log.error(WebAppContext.getContextService().getCurrentUserName() + " the following error occurred: " + e.getMessage());
		}
		return libnameStmt;

	}

	/* (non-Javadoc)
	 * @see com.ralnoro.analytics.mo.server.IMetadataServer#getBusinessContextIdForMetadataInterface(com.ralnoro.services.information.metadata.MetadataInterface)
	 */
	@Override
	@SuppressWarnings("unchecked")
	public String getBusinessContextIdForMetadataInterface(MetadataInterface metadataInterface) throws MOException {
		// return -1 if the metadata interface is not associated with a business context
		String businessContextId = "-1";
		try {
			if (metadataInterface != null) {
				// The cast assumes the repository entity is a Root. A ClassCastException here is
				// not caught by the RemoteException or MdException handlers, so it reaches the
				// caller.
				List<TextStore> textStoreList = ((Root)metadataInterface.getRepositoryEntity()).getNotes();
				for (TextStore textStore : textStoreList) {
					// only the first property storage note is read
					if (textStore.getName().endsWith(":PropertyStorage")) {
						Map<String,Serializable> storedPropertiesMap = NoteUtil.fromStorageString(textStore.getStoredText());
						String businessContextIdPropertyValue = (String)storedPropertiesMap.get("businessContextId");
						if (businessContextIdPropertyValue != null) {
							businessContextId = businessContextIdPropertyValue;
						}
						break;
					}
				}
			}
		} catch (RemoteException re) {
			log.error(WebAppContext.getContextService().getCurrentUserName() + " the following error occurred: " + re.getMessage());
			// Unlike most methods here, remote and metadata errors are rethrown as MOException
			// instead of returning the default.
			throw new MOException(re.getMessage());
		} catch (MdException mde) {
			log.error(WebAppContext.getContextService().getCurrentUserName() + " the following error occurred: " + mde.getMessage());
			throw new MOException(mde.getMessage());
		}

		return businessContextId;

	}
	
	/* (non-Javadoc)
	 * @see com.ralnoro.analytics.mo.server.IMetadataServer#getBusinessContextNameUsingBusinessContextId(java.lang.String)
	 */
	@Override
	public String getBusinessContextNameUsingBusinessContextId(String businessContextId) throws MOException {
		String bcName = "-1";
		try {
			// The id "-1" means no business context and skips the search, returning "-1". A null
			// businessContextId throws NullPointerException and reaches the caller.
			if (!businessContextId.equals("-1")) {
				// The business context is looked up as a Group public object of type
				// CIBusinessContextRecord. The name of the first result is used.
				IdSearch search = new IdSearch("Group", "CIBusinessContextRecord", businessContextId);
				List<MetadataInterface> metadataInterfaceList = search.execute(true);
				if (!metadataInterfaceList.isEmpty()) {
					bcName = metadataInterfaceList.get(0).getName();
				}
			}
		} catch (RemoteException re) {
			log.error(WebAppContext.getContextService().getCurrentUserName() + " the following error occurred: " + re.getMessage());
			throw new MOException(re.getMessage());
		}
		
		return bcName; 
		
	}

	@SuppressWarnings("unchecked")
	/**
	 * Creates the BusinessContextInformation object populated with the business context metadata interface
	 * @param businessContextId - String business context id
	 * @param metadataInterface - a Group (public object) metadata interface with type of CIBusinessContextRecord
	 * @param pre61 - true to read the folder path from the MAMetadata notes instead of the path url
	 * @return BusinessContextinformation object
	 * @throws MOException
	 */
	private BusinessContextInformation createBusinessContextInformationFromBusinessContextPublicObject(String businessContextId, MetadataInterface metadataInterface, boolean pre61) throws MOException {
		BusinessContextInformation businessContextInformation = null;
		try {
			// Returns null when the id is empty or the metadata interface is null. It may also
			// return a partly filled object when an exception is thrown after construction, since
			// exceptions are only logged.
			if ( (!StringUtil.isEmpty(businessContextId)) && (metadataInterface != null)) {
				businessContextInformation = new BusinessContextInformation();
				businessContextInformation.setBusinessContextName(metadataInterface.getName());
				businessContextInformation.setBusinessContextExternalId(businessContextId);
				Folder folder = new Folder();
				String pureFolderPath = "";
				if (!pre61) {
					String folderPath = "";
					PathUrl pathUrl = metadataInterface.getPathUrl(); 
					if (pathUrl != null) {
						folderPath = pathUrl.getAbsolutePath();
					}
					// With no path url, folderPath stays "" and the folder path stays empty.
					if (!folderPath.isEmpty()) {
						// remove public object name at end of folder path
						int lastIndex = folderPath.lastIndexOf("/");
						pureFolderPath = folderPath.substring(0, lastIndex);
					}

				} else {
					List<TextStore> textStoreList = ((Root)metadataInterface.getRepositoryEntity()).getNotes();
					for (TextStore textStore : textStoreList) {
						String textStoreName = textStore.getName();
						// Only notes whose name contains "MAMetadata" are parsed. Each one is
						// split on Level open and close tags, then on ":MAKey:", then on
						// ":MAType:". The first entry containing "_rootDataFolderPath:" sets the
						// folder path. After that, the found flag stops every loop from
						// overwriting it.
						if (textStoreName.contains("MAMetadata")) {
							String storedText = textStore.getStoredText(); 
							boolean found = false;
							String[] levelSplitArray = storedText.split("</?"+"Level[0-9]*>");
							for (int k=0;k<levelSplitArray.length; k++) {
								if ( (!found) && (!levelSplitArray[k].isEmpty()) ) {
									String[] keySplitArray = levelSplitArray[k].split(":MAKey:");
									for (int i=0; i<keySplitArray.length; i++) {
										if (!found) {
											String typeValue = keySplitArray[i];
											if (typeValue.contains("_rootDataFolderPath:")) { // found the folder path
												String[] typeSplitArray = typeValue.split(":MAType:");
												for (int j=0; j<typeSplitArray.length; j++) {
													if (!found) {
														String value = typeSplitArray[j];
														if (value.contains(":MAValue:")) {
															// The split here is on the whole key entry
															// (typeValue), not on the current type fragment. The
															// last ":MAValue:" segment of that key is taken as
															// the path, so any later type fragments are not
															// read.
															String[] valueSplitArray = typeValue.split(":MAValue:");
															if (valueSplitArray.length > 0) {
																String tempFolderPath = valueSplitArray[valueSplitArray.length - 1];
																// Backslashes in the stored path are turned into
																// forward slashes, so "A\B\C" becomes "A/B/C". The
																// pre61 and path-url branches then give paths in the
																// same form.
																pureFolderPath = tempFolderPath.replaceAll("\\\\", "/");
																found = true;
															}
														}
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
				folder.setOmrFullPathName(pureFolderPath);
				folder.setContentFullPathName(pureFolderPath);
				folder.setBcRelativePathName("");
				// The folder's name is set to its full content path, not to its last segment.
				folder.setName(folder.getContentFullPathName());
				businessContextInformation.setBusinessContextFolder(folder);
			}
		} catch (RemoteException re) {
			log.error(WebAppContext.getContextService().getCurrentUserName() + " the following error occurred: " + re.getMessage());
		} catch (ServiceException se) {
			log.error(WebAppContext.getContextService().getCurrentUserName() + " the following error occurred: " + se.getMessage());
		} catch (Exception e) {
			log.error(WebAppContext.getContextService().getCurrentUserName() + " the following error occurred: " + e.getMessage());
		}

		return businessContextInformation;

	}

}
