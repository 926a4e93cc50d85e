package com.ralnoro.analytics.mo.server;

import com.ralnoro.analytics.mo.configmanager.Configuration;
import com.ralnoro.analytics.mo.exceptions.MOException;
import com.ralnoro.analytics.mo.model.BusinessContextInformation;
import com.ralnoro.analytics.mo.model.PublicObject;
import com.ralnoro.analytics.mo.model.permissions.AuthorizationLevel;
import com.ralnoro.analytics.mo.model.permissions.AuthorizedUser;
import com.ralnoro.analytics.mo.model.permissions.AuthorizedUsersModel;
import com.ralnoro.analytics.mo.services.factory.WebAppContext;
import com.ralnoro.analytics.mo.smartobject.util.MOOMRQueries;
import com.ralnoro.analytics.mo.util.StringUtil;
import com.ralnoro.ci.services.common.permissions.PermissionUtil;
import com.ralnoro.ci.services.common.persistence.repository.NoteUtil;
import com.ralnoro.ci.services.common.persistence.search.IdSearch;
import com.ralnoro.ci.services.common.persistence.search.OmrSearch;
import com.ralnoro.metadata.remote.ExternalIdentity;
import com.ralnoro.metadata.remote.Group;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.metadata.remote.TextStore;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.ChildServerInterface;
import com.ralnoro.services.information.RepositoryInterface;
import com.ralnoro.services.information.ServerInterface;
import com.ralnoro.services.information.metadata.AuthorizationInfoInterface;
import com.ralnoro.services.information.metadata.AuthorizationUtilInterface;
import com.ralnoro.services.information.metadata.FolderInterface;
import com.ralnoro.services.information.metadata.IdentityInterface;
import com.ralnoro.services.information.metadata.MetadataInterface;
import com.ralnoro.services.information.metadata.PathUrl;
import com.ralnoro.services.information.metadata.PermissionInfoInterface;
import com.ralnoro.services.information.metadata.PersonInterface;
import com.ralnoro.services.user.UserContextInterface;

import edu.emory.mathcs.backport.java.util.Arrays;
import edu.umd.cs.findbugs.annotations.NonNull;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * The <code>MetadataServer</code> class provides methods for retrieving objects 
 * (smart-objects) from the Open Metadata Repository (OMR) using the smart-object framework.
 */
public class MetadataServer implements IMetadataServer {

	/**
	 * Instance of the Log4j logger to use for this class.
	 */
	private final static Logger log = Logger.getLogger(MetadataServer.class.getName());
	
	/**
	 * The configuration for the MO REST services.
	 */
	private final Configuration configuration;

	@Override
	public BusinessContextInformation getBusinessContextInfoForDatastoreId(int datastoreId, String publicObjectType) throws MOException {
		BusinessContextInformation businessContextInformation = new BusinessContextInformation();
		try {
			String businessContextId = "";			
			List<String> datastoreIdList = new ArrayList<>();
			datastoreIdList.add(Integer.toString(datastoreId));
			Map<String, MetadataInterface> metadataInterfaceMap = getPublicObjectMetadataInterfacesForReadOnly(datastoreIdList, publicObjectType);
			MetadataInterface metadataInterface = metadataInterfaceMap.get(Integer.toString(datastoreId));	
			
				if (metadataInterface != null) {
					Root root = (Root) metadataInterface.getRepositoryEntity();
					List<TextStore> textStoreList = root.getNotes();
					// Only the first property storage note is read
					for (TextStore textStore : textStoreList) {
						if (textStore.getName().endsWith(":PropertyStorage")) {
							Map<String, Serializable> storedPropertiesMap = NoteUtil.fromStorageString(textStore.getStoredText());
							String businessContextIdPropertyValue = (String) storedPropertiesMap.get("businessContextId");
							// A missing businessContextId property leaves the ID empty, and the
							// method then returns a BusinessContextInformation with nothing filled
							// in rather than throwing.
							if (businessContextIdPropertyValue != null) {
								businessContextId = businessContextIdPropertyValue;
							}
							break;
						}			
					}
				}
			// Without a business context ID no search is made, so an unknown datastore ID or a
			// datastore with no property storage note both yield an empty result.
			if (!StringUtil.isEmpty(businessContextId)) {					
				IdSearch search = new IdSearch("Group", "CIBusinessContextRecord", businessContextId);
				List<MetadataInterface> metadataInterfaceList = search.execute(true);
				// When several records match the ID, only the first is used.
				if (!metadataInterfaceList.isEmpty()) {
					metadataInterface = metadataInterfaceList.get(0);
					businessContextInformation = createBusinessContextInformationFromBusinessContextPublicObject(businessContextId, metadataInterface, false);
				}
			}			
		} catch(RemoteException re) {
			log.error(WebAppContext.getContextService().getCurrentUserName() + " the following error occurred: " + re.getMessage());
			throw new MOException(re.getMessage()); 
		} catch(MdException mde) {
			log.error(WebAppContext.getContextService().getCurrentUserName() + " the following error occurred: " + mde.getMessage());
			throw new MOException(mde.getMessage());
		}
		return businessContextInformation;
	}
	
	/**
	 * Gets a list of all of the RepositoryInterfaces currently in use by the metadata server.
	 *
	 * @return list of all of the repository interfaces.
	 * @throws MOException
	*/
	public List<RepositoryInterface> getAllRepositoryInterfaces() throws MOException {
		List<RepositoryInterface> repositoryInterfaces = new ArrayList<>();			
		try {
			UserContextInterface userContext = WebAppContext.getContextService().getUserContext(); 		
			if (userContext != null) {
				ServerInterface mdServer = userContext.getAuthServer();
				// An empty repository list is only logged at debug level; callers then get an
				// empty list and cannot tell it from a failure, since all exceptions are also
				// swallowed here.
				List<RepositoryInterface> results = mdServer.getRepositories(true);
				if(!results.isEmpty()) {
					repositoryInterfaces.addAll(results);
				}
				else if(log.isDebugEnabled()) {
					log.debug(WebAppContext.getContextService().getCurrentUserName() + " failed to retrieve all OMR repositories");
				}
			}
			else {
				log.debug("getAllRepositoryInterfaces: null userContext found.");
			}
		}catch(RemoteException re) {
			log.error(WebAppContext.getContextService().getCurrentUserName() + " the following error occurred: " + re.getMessage());						
		} catch (ServiceException se) {
			log.error(WebAppContext.getContextService().getCurrentUserName() + " the following error occurred: " + se.getMessage());
		} catch (Exception e) {
			log.error(WebAppContext.getContextService().getCurrentUserName() + " the following error occurred: " + e.getMessage());
		}
		return repositoryInterfaces;
	}
					
	@Override
	public Map<String, BusinessContextInformation> getBusinessContextInfoForBusinessContextIds(List<String> businessContextIdList, boolean pre61) throws MOException {		
		Map<String, BusinessContextInformation> businessContextInfoMap = new HashMap<>();
		try {
			if (businessContextIdList != null && businessContextIdList.size() > 0) {
				// Older business contexts (pre61) are stored under a different public type, so the
				// search type must match the version of the records being read.
				String publicType = (pre61) ? "CIBusinessContext" : "CIBusinessContextRecord";
				MetadataInterface metadataInterface = null;
				Map<String, MetadataInterface> metadataInterfaceMap = new HashMap<>();
		        List<RepositoryInterface> repositoryInterfaceList = getAllRepositoryInterfaces();
				// Results from every repository are merged into one map, so when the same ID is
				// found in more than one repository the last repository in the list wins.
				for (RepositoryInterface repositoryInterface : repositoryInterfaceList) {
					metadataInterfaceMap.putAll(getPublicObjectMetadataInterfacesForMAGuids(businessContextIdList, publicType, repositoryInterface));
				}
				
				// Iterating the requested IDs keeps the result limited to them; IDs with no
				// metadata or with a null conversion are simply absent from the returned map.
				for (String businessContextId : businessContextIdList) {
					metadataInterface = metadataInterfaceMap.get(businessContextId);
					if (metadataInterface != null) {
						BusinessContextInformation businessContextInformation = createBusinessContextInformationFromBusinessContextPublicObject(businessContextId, metadataInterface, pre61);
						if (businessContextInformation != null) {
							businessContextInfoMap.put(businessContextId, businessContextInformation);
						}
					}	
				}
			}
		} catch(Exception e) {
			log.error(WebAppContext.getContextService().getCurrentUserName() + " the following error occurred: " + e.getMessage());
		}
		return businessContextInfoMap;
	}		
		
	@Override
	public BusinessContextInformation getBusinessContextInfoForBusinessContextId(String businessContextId)  throws MOException {
		try {
			if (StringUtil.isEmpty(businessContextId)) {
				String errorMsg = WebAppContext.getContextService().getCurrentUserName() + "Empty business context Id passed to getBusinessContextInfoForId()";
				log.debug(errorMsg);
				throw new MOException(errorMsg);
			}
			
			MetadataInterface metadataInterface = null;			
			IdSearch search = new IdSearch("Group", "CIBusinessContextRecord", businessContextId);
			List<MetadataInterface> metadataInterfaceList =  search.execute(true);
			// Unlike the datastore lookup, a missing business context record is an error here
			// rather than an empty result.
			if (metadataInterfaceList.isEmpty()) {
				String errorMsg = WebAppContext.getContextService().getCurrentUserName() + " Metadata not found for business context Id " + businessContextId;
				log.debug(errorMsg);
				throw new MOException(errorMsg);
			} else {
				metadataInterface =  metadataInterfaceList.get(0);
			}
			BusinessContextInformation businessContextInformation = createBusinessContextInformationFromBusinessContextPublicObject(businessContextId, metadataInterface, false);
			return businessContextInformation;
		} catch (MOException e) {
			log.error(WebAppContext.getContextService().getCurrentUserName() + " the following error occurred: " + e.getMessage());			
			throw e;
		} catch (IllegalStateException e) {
			log.error(WebAppContext.getContextService().getCurrentUserName() + " the following error occurred: " + e.getMessage());
			throw new MOException(e.getMessage());
		} catch (Exception e) {
			log.error(WebAppContext.getContextService().getCurrentUserName() + " the following error occurred: " + e.getMessage());
			throw new MOException(e.getMessage());
		}		
	}
	
	@Override
	public String getCampaignGroupName(String optimizationGroupId) throws MOException { 
		ChildServerInterface childServer = null;
		String campaignGroupName = null;
		try {
		
			if (StringUtil.isEmpty(optimizationGroupId)) {
				String errorMsg = WebAppContext.getContextService().getCurrentUserName() + "Empty optimizationGroupId context Id passed to getCampaignGroupName()";
				log.debug(errorMsg);
				throw new MOException(errorMsg);
			}
			UserContextInterface userContext = WebAppContext.getContextService().getUserContext(); 		
			if (userContext != null) {	
				ServerInterface mdServer = userContext.getAuthServer();
				// A child server is used so the lookups below do not change the shared
				// authentication server; it is always rolled back in the finally block.
				childServer = mdServer.newChild(true);
				BusinessContextInformation businessContext = WebAppContext.getContextService().getBusinessContextInformation();
				// Without a business context in the current session the group name stays null and
				// null is returned.
				if (businessContext != null) {
					FolderInterface bcFolder = getFolderByPath(businessContext.getBusinessContextFolder().getOmrFullPathName(), childServer, false);
					RepositoryInterface repositoryInterface = bcFolder.getRepository();
					campaignGroupName = MOOMRQueries.getCampaignGroupName(optimizationGroupId, repositoryInterface); 
				}
		    }
		} catch(Exception e) {
			log.error(e.getMessage());
			throw new MOException(e);
		} finally {
			if (childServer != null) {
				try {
					childServer.rollback();
				} catch (Exception e) {
					// Ignore.
				} 
			}
		}
		return campaignGroupName;
	} 
	
	/**
	 * Looks up the folder through the session's authentication server without a refresh.
	 */
	private FolderInterface getFolderByPath(String folderPath) throws MOException {
		return getFolderByPath(folderPath, null, false);
	}
	
	/**
	 * Returns null when the path cannot be turned into a URL or no folder exists there; remote and
	 * service failures become MOException.
	 */
	private FolderInterface getFolderByPath(String folderPath, ChildServerInterface childServer,  boolean refreshFromServer) throws MOException {		
		FolderInterface folderInterface = null;
		try {			
			// The path must be non-empty after trimming; an empty path makes substring throw
			// before any lookup.
			folderPath = folderPath.trim();
			String lastChar = folderPath.substring(folderPath.length() - 1);
			// A trailing slash is added when missing, so "/A/B" and "/A/B/" resolve to the same
			// folder path "/A/B/".
			if (!lastChar.equals("/")) {
				folderPath += "/";
			}			
			UserContextInterface userContext = WebAppContext.getContextService().getUserContext(); 
			ServerInterface mdServer = null;
			
			// Without a child server the session's authentication server is used directly, and a
			// refresh then affects that shared server.
			if (childServer == null) {
				mdServer = userContext.getAuthServer();
			} else {
				mdServer = childServer;
			}
			// A refresh discards cached data so a newly created object is seen; the name checks
			// below rely on it.
			if (refreshFromServer) {
				mdServer.refreshAllData();
			}
			
			PathUrl folderPathUrl = PathUrl.newPathUrlFromAbsolutePath(mdServer, folderPath);
			if (folderPathUrl != null) {
				folderInterface = (FolderInterface) mdServer.getObjectByPath(folderPathUrl);
				if (folderInterface == null) {
					log.debug(WebAppContext.getContextService().getCurrentUserName() + " could not find folder with path: " + folderPath); 
				}
			}			
		} catch(RemoteException re) {
			log.error(WebAppContext.getContextService().getCurrentUserName() + " the following remote exception occurred: " + re.getMessage());
			throw new MOException(re.getMessage()); 
		}catch(ServiceException se) {
			log.error(WebAppContext.getContextService().getCurrentUserName() + " the following service exception occurred: " + se.getMessage());
			throw new MOException(se.getMessage());
		}
		return folderInterface; 
	}
	
	@Override
	public boolean isScenarioWithNameInFolder(String name, String folderPath) throws MOException {
		boolean scenarioExists = false;		
		try {
			log.debug(WebAppContext.getContextService().getCurrentUserName() + " check if scenario with name: " + name + " already exists in this folder: " + folderPath);
			// The folder is refreshed from the server so a scenario created since the last read is
			// found.
			FolderInterface folder = getFolderByPath(folderPath, null, true);	
			if (folder != null) {
				log.debug(WebAppContext.getContextService().getCurrentUserName() + " the folder was found using the folder path: " + folder.getPath());
				MetadataInterface object = folder.getPublicTypeItem(name, "MOScenario");
				if (object != null)  {					
					log.debug(WebAppContext.getContextService().getCurrentUserName() + " scenario with name: " + name + " already exists in folder: " + folder.getPath());
					scenarioExists = true;
				} else {
					log.debug(WebAppContext.getContextService().getCurrentUserName() + " scenariory with name: " + name + " does not exist in folder: " + folder.getPath());
				}
			} else {
				log.debug(WebAppContext.getContextService().getCurrentUserName() + " a folder metadata object could not be created using this folder path: " + folderPath);
			}			
		} catch(ServiceException e) {
			log.error(WebAppContext.getContextService().getCurrentUserName() + " the following error occurred: " + e.getMessage());
			throw new MOException(e.getMessage());
		} catch(RemoteException e) {
			log.error(WebAppContext.getContextService().getCurrentUserName() + " the following error occurred: " + e.getMessage());
			throw new MOException(e.getMessage());
		}
		return scenarioExists;		
	}
	
	@Override
	public boolean isInputDataWithNameInFolder(String name, String folderPath) throws MOException {
		boolean inputDataExists = false;		
		try {
			log.debug(WebAppContext.getContextService().getCurrentUserName() + " check if input data with name: " + name + " already exists in this folder: " + folderPath);
			// The folder is refreshed from the server so input data created since the last read is
			// found.
			FolderInterface folder = getFolderByPath(folderPath, null, true);	
			if (folder != null) {
				log.debug(WebAppContext.getContextService().getCurrentUserName() + " the folder was found using the folder path: " + folder.getPath());
				MetadataInterface object = folder.getPublicTypeItem(name, "MOInputData");
				if (object != null)  {					
					log.debug(WebAppContext.getContextService().getCurrentUserName() + " input data with name: " + name + " already exists in folder: " + folder.getPath());
					inputDataExists = true;
				} else {
					log.debug(WebAppContext.getContextService().getCurrentUserName() + " input datary with name: " + name + " does not exist in folder: " + folder.getPath());
				}
			} else {
				log.debug(WebAppContext.getContextService().getCurrentUserName() + " a folder metadata object could not be created using this folder path: " + folderPath);
			}
		} catch(ServiceException e) {
			log.error(WebAppContext.getContextService().getCurrentUserName() + " the following error occurred: " + e.getMessage());
			throw new MOException(e.getMessage());
		} catch(RemoteException e) {
			log.error(WebAppContext.getContextService().getCurrentUserName() + " the following error occurred: " + e.getMessage());
			throw new MOException(e.getMessage());
		}
		return inputDataExists;		
	}
	
	@Override
	public List<String> getAllInputDataIds() throws MOException {
		return getAllDatastoreIds("MOInputData");
	}
	
	@Override
	public List<String> getAllScenarioIds() throws MOException {
		return getAllDatastoreIds("MOScenario");
	}
	
	private List<String> getAllDatastoreIds(String moPublicType) throws MOException {
		List<String> idList = new ArrayList<String>();
		try {
			OmrSearch search = new OmrSearch("Group", moPublicType);
			List<MetadataInterface> metadataInterfaces = search.execute();
			for(MetadataInterface metadataInterface : metadataInterfaces) {
				Group group = (Group) metadataInterface.getRepositoryEntity();
				// Each group is expected to carry at least one external identity; only the first
				// one's name is taken as the datastore ID, and a group without one fails the whole
				// call.
				ExternalIdentity externalIdentity = (ExternalIdentity) group.getExternalIdentities().get(0);
				String externalId = externalIdentity.getName();
				idList.add(externalId);
			}
			return idList;
		} catch (Exception e) {
			log.error(e.getMessage(), e);
			throw new MOException(e);
		}
	}
	
	@Override
	public MetadataInterface getMetadataInterface(@NonNull String datastoreId, String publicType) throws MOException {
		try {
			// A single-element list is used because the query helper takes a list of GUIDs; the
			// result map is keyed by those GUIDs.
			List<String> guids = Arrays.asList(new String[]{datastoreId});
			
			// The template asks the server to return each group's notes and trees together with
			// the group.
			String xmltemplate = "<Templates><Group><Notes/>"
					+ "<Trees/>"
					+ "</Group></Templates>";
			
			ServerInterface mdServer = WebAppContext.getContextService().getUserContext().getAuthServer();
			// Only the repository named by the configured OMR repository ID is searched, unlike
			// the business context lookup, which searches every repository.
			String reposName = mdServer.getRepositoryName(configuration.getOmrRepositoryId());
			RepositoryInterface repositoryInterface = mdServer.getRepository(reposName);
			Map<String, MetadataInterface> mdIf = MOOMRQueries.getMIsFromGUIDs(guids, "Group", publicType, xmltemplate, repositoryInterface);
			
			// Returns null when no group with this ID and public type exists in that repository.
			MetadataInterface mi = mdIf.get(datastoreId);
			return mi;
		} catch(Exception e) {
			log.error(e.getMessage(), e);
			throw new MOException(e);
		}
	}
	
	/**
	 * Retrieves public object information from the OMR. 
	 * @param datastoreId The ID of the datastore.
	 * @param bcId The ID of the business context.
	 * @param publicObjectType The public object type to create.
	 * @return PublicObject The populated public object.
	 * @throws MOException
	 */
	@Override
	public PublicObject getPublicObject(String datastoreId, String bcId, String publicObjectType) throws MOException {
		try {
			// The metadata is fetched first because the authorization check below needs it.
			MetadataInterface metadataInterface = getMetadataInterface(datastoreId, publicObjectType);
			
			BusinessContextInformation businessContext = getBusinessContextInfoForBusinessContextId(bcId);
			
			String userMetadataId = WebAppContext.getContextService().getUser().getMetadataId();
			// No child server is passed, so the authorization lookup makes and rolls back its own.
			Map<String, AuthorizedUsersModel> authorizedUsersModelMap = getAuthorizedUsersREST(datastoreId, metadataInterface, userMetadataId, null);
			PermissionUtil permissionUtil = new PermissionUtil();
			
			PublicObject publicObject = createPublicObject(true, businessContext, publicObjectType, datastoreId, metadataInterface,
					permissionUtil, authorizedUsersModelMap);
			
			return publicObject;
		} catch(MOException e) {
			throw e;
		} catch(Exception e) {
			throw new MOException(e);
		}
	}
	
	/**
	 * Gets the read/write authorization of the given user on the metadata object,
	 * keyed by the datastore ID. Uses a new child server when none is passed.
	 */
	private Map<String, AuthorizedUsersModel> getAuthorizedUsersREST(@NonNull String datastoreId, 
			@NonNull MetadataInterface metadataInterface, 
			@NonNull String   userMetadataId, ServerInterface childServer) {
		Map<String, AuthorizedUsersModel> authorizedUsersMap = new HashMap<>();
		try {
			// Records whether the child server below was made here, which decides whether this
			// method must roll it back.
			boolean jomaStoreCreatedByThisMethod = false;
			UserContextInterface userContext = WebAppContext.getContextService().getUserContext(); 
			if (userContext != null) {
				if (childServer == null) {
					ServerInterface mdServer = userContext.getAuthServer();
					childServer = mdServer.newChild(true);
					jomaStoreCreatedByThisMethod = true;
				}			
				// The person is looked up through the child server, so the lookup reads the same
				// server state as the authorization checks that follow.
				PersonInterface personInterface = getPersonByMetadataId(userContext, userMetadataId, childServer);				
				if (metadataInterface != null && personInterface != null) {	
					List<String> permissionsList = new ArrayList<>();
					permissionsList.add("ReadMetadata");
					permissionsList.add("WriteMetadata");
					
					AuthorizedUsersModel authorizedUsersModel = new AuthorizedUsersModel();
					List<AuthorizedUser> authorizedUsers = new ArrayList<>();			
					
					// Adds the authorization user object for the current user
					AuthorizationUtilInterface authorizationUtilInterface = metadataInterface.getAuthorizationUtil();
					List<AuthorizationInfoInterface> authorizationInfoInterfaceList = new ArrayList<>();
					
					if (personInterface.getState() == 2) {
						// Only a person whose getState() is exactly 2 gets an authorization
						// lookup; any other state leaves the list empty, so the model is stored
						// with no authorized users set.
						AuthorizationInfoInterface authorizationInfoInterface = authorizationUtilInterface.getAuthorizations(personInterface, permissionsList);
						if (authorizationInfoInterface != null) {
							authorizationInfoInterfaceList.add(authorizationInfoInterface);
						}
					}
					
					for (AuthorizationInfoInterface authorizationInfoInterface : authorizationInfoInterfaceList) {
						if (authorizationInfoInterface != null) {
							List<PermissionInfoInterface> permissionInfoInterfaceList = authorizationInfoInterface.getPermissionInfoList();
							if (permissionInfoInterfaceList != null) {
								boolean readGranted = false;
								boolean writeGranted = false;
								// Every permission entry is scanned and a later entry for the same
								// permission overwrites an earlier one, so the last ReadMetadata
								// or WriteMetadata entry in the list decides the grant.
								for (PermissionInfoInterface permissionInfoInterface : permissionInfoInterfaceList) {
									String perm = permissionInfoInterface.getPermission();						
									PermissionInfoInterface.PermissionType permType = permissionInfoInterface.getPermissionType();
									// Only an explicit GRANT counts as granted; any other
									// permission type, including a missing one, is treated as not
									// granted.
									boolean granted = (permType == PermissionInfoInterface.PermissionType.GRANT) ? true : false;
									if (perm.equals("ReadMetadata")) {
										readGranted = granted;
									} else if (perm.equals("WriteMetadata")) {
										writeGranted = granted;
									}
								}
								// A user without read access is left out entirely, even when write
								// is granted; write without read never yields an authorized user.
								if (readGranted) {							
									AuthorizedUser authorizedUser = new AuthorizedUser();
									// The user ID is set to -1 because the identity here comes
									// from the metadata server rather than a numeric user record.
									authorizedUser.setUserId(-1);
									IdentityInterface identityInterface = authorizationInfoInterface.getIdentityInfo().getIdentity();
									authorizedUser.setMetadataId(identityInterface.getIdentifier());
									authorizedUser.setIdentityName(identityInterface.getName());
									authorizedUser.setDisplayName(identityInterface.getDisplayName());
									// With read granted, the level is read-only when write is not
									// granted and write otherwise, so write always implies read
									// here.
									authorizedUser.setAuthorizationLevel((readGranted && !writeGranted) ? AuthorizationLevel.AUTHORIZATION_READONLY : AuthorizationLevel.AUTHORIZATION_WRITE);
									authorizedUsers.add(authorizedUser);
								}
							}
						}
						// This runs once per authorization entry, so with an empty entry list the
						// model keeps whatever authorized users it was created with.
						authorizedUsersModel.setAuthorizedUsers(authorizedUsers);
					}	
					authorizedUsersMap.put(datastoreId, authorizedUsersModel);
				}
			}
			// The child server is rolled back only when this method created it; a child server
			// passed in by the caller is left for the caller to close. The rollback is skipped
			// when an exception is thrown before this point.
			if (jomaStoreCreatedByThisMethod) {
				((ChildServerInterface) childServer).rollback();
			}			
		}catch(RemoteException re) {
			log.error(WebAppContext.getContextService().getCurrentUserName() + " the following error occurred: " + re.getMessage());					
		} catch (ServiceException se) {
			log.error(WebAppContext.getContextService().getCurrentUserName() + " the following error occurred: " + se.getMessage());
			// Service exceptions get extra handling beyond logging; remote and other exceptions
			// are only logged, and the possibly empty map is still returned.
			handleGetAuthorizedUsersServiceException(se);
		} catch (Exception e) {
			log.error(WebAppContext.getContextService().getCurrentUserName() + " the following error occurred: " + e.getMessage(), e);
		}		
		return authorizedUsersMap;
	}
}
