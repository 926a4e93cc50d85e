package com.ralnoro.analytics.mo.server;
import com.ralnoro.analytics.mo.exceptions.MOException;
import com.ralnoro.analytics.mo.exceptions.MOPersistenceException;
import com.ralnoro.analytics.mo.exceptions.MOSmartObjectException;
import com.ralnoro.analytics.mo.exceptions.ObjectAlreadyExistsException;
import com.ralnoro.analytics.mo.model.BusinessContextInformation;
import com.ralnoro.analytics.mo.model.PublicObject;
import com.ralnoro.analytics.mo.model.folder.Folder;
import com.ralnoro.analytics.mo.model.inputdata.InputData;
import com.ralnoro.analytics.mo.model.permissions.AuthorizedUsersModel;
import com.ralnoro.analytics.mo.model.scenario.Scenario;
import com.ralnoro.analytics.mo.services.factory.WebAppContext;
import com.ralnoro.analytics.mo.smartobject.dataobject.MOInputDataDO;
import com.ralnoro.analytics.mo.smartobject.dataobject.MOScenarioDO;
import com.ralnoro.analytics.mo.smartobject.entity.MOInputDataServiceImpl;
import com.ralnoro.analytics.mo.smartobject.entity.MOScenarioServiceImpl;
import com.ralnoro.analytics.mo.smartobject.util.MOOMRQueries;
import com.ralnoro.analytics.mo.smartobject.util.OMRUtil;
import com.ralnoro.ci.services.common.permissions.PermissionUtil;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.ChildServerInterface;
import com.ralnoro.services.information.OMIRepositoryInterface;
import com.ralnoro.services.information.RepositoryInterface;
import com.ralnoro.services.information.ServerInterface;
import com.ralnoro.services.information.metadata.FolderInterface;
import com.ralnoro.services.information.metadata.MetadataInterface;
import com.ralnoro.services.user.UserContextInterface;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * Server class to get and create (persist) metadata.
 * 
 */
public class MetadataServer implements IMetadataServer {

	/**
	 * Shared logger; every message is prefixed with the current user name so that entries from
	 * concurrent sessions can be told apart.
	 */
	private static final Logger log = Logger.getLogger(MetadataServer.class.getName());


	/**
	 * Only a name clash (ObjectAlreadyExistsException found in the cause chain) reaches the caller
	 * as an MOException. Every other failure is logged and this returns null, so callers must
	 * treat null as "not created".
	 */
	@Override
	public String createInputDataPublicObject(InputData inputData) throws MOException {
		log.debug(WebAppContext.getContextService().getCurrentUserName() + " create InputData Public Object");
		String metadataID = null;
		try {
			UserContextInterface userContext = WebAppContext.getContextService().getUserContext();
			// The target folder is looked up by its full repository path, and the data object
			// records that folder's resolved path as its target.
			FolderInterface folder = getFolderByPath(inputData.getPublicObjectFolder().getOmrFullPathName());
			MOInputDataDO moDO = new MOInputDataDO(inputData.getId(), inputData.getName(), inputData.getDescription());
			moDO.setOwner(userContext.getPerson().getEffectiveDisplayName());
			moDO.setLastModifiedUser(userContext.getPerson().getEffectiveDisplayName());
			moDO.setBusinessContextId(inputData.getBusinessContextId());
			// Input data public objects are always created visible, unlike scenarios, which copy
			// their hidden flag from the model.
			moDO.setHidden(false);
			moDO.setTargetFolderPath(folder.getPath(null));
			moDO.setPermissions(inputData.getPermissions().getExplicitPermissions());
			MOInputDataServiceImpl moids = new MOInputDataServiceImpl();
			MOInputDataDO savedMODO = moids.createMOInputData(moDO);
			metadataID = savedMODO.getIdentifier();
			log.debug(WebAppContext.getContextService().getCurrentUserName() + " InputData Public Object:" + inputData.getName() + " with MetadataId: " + savedMODO.getIdentifier());
		} catch (MOPersistenceException e) {
			if (e.containsCause(ObjectAlreadyExistsException.class.getName())) {
				log.error(WebAppContext.getContextService().getCurrentUserName() + " input data: " + inputData.getName() + " already exists in folder");
				throw new MOException(e);
			}
			log.error(WebAppContext.getContextService().getCurrentUserName() + " the following error occurred: " + e.getMessage());
		} catch (RemoteException re) {
			log.error(WebAppContext.getContextService().getCurrentUserName() + " the following error occurred: " + re.getMessage());
		} catch (ServiceException se) {
			log.error(WebAppContext.getContextService().getCurrentUserName() + " the following error occurred: " + se.getMessage());
		} catch (Exception e) {
			log.error(WebAppContext.getContextService().getCurrentUserName() + " the following error occurred: " + e.getMessage());
			// Only the generic catch dumps a stack trace. The specific exception types above are
			// logged by message alone.
			dumpDebugStackTrace(e);
		}
		return metadataID;
	}

	/**
	 * An empty public object metadata id means nothing was ever persisted, so the call only logs a
	 * warning and deletes nothing. Persistence and remote failures are logged, not thrown.
	 */
	@Override
	public void deleteInputDataPublicObject(InputData inputData) throws MOException {
		try {
			if (!inputData.getPublicObjectMetadataId().isEmpty()) {
				FolderInterface folder = getFolderByPath(inputData.getPublicObjectFolder().getOmrFullPathName());
				MOInputDataServiceImpl moids = new MOInputDataServiceImpl();
				// The stored metadata id is turned into a repository key of type "Group", the same
				// type used when loading for update.
				moids.delete((OMIRepositoryInterface) folder.getRepository(), OMRUtil.constructRepositoryKey(inputData.getPublicObjectMetadataId(), "Group"));
				log.debug(WebAppContext.getContextService().getCurrentUserName() + " Deleted MOInputData Public Object:" + inputData.getName());
			} else {
				log.warn("deleteInputDataPublicObject metadata id was empty");
			}
		} catch (MOPersistenceException e) {
			log.error(WebAppContext.getContextService().getCurrentUserName() + " the following error occurred: " + e.getMessage());
		} catch (RemoteException re) {
			log.error(WebAppContext.getContextService().getCurrentUserName() + " the following error occurred: " + re.getMessage());
		}
	}

	/**
	 * The write check is made against the current user's metadata id and the input data id, not
	 * the public object id. When it fails, nothing is changed and only an error is logged.
	 */
	@Override
	public void updateInputDataPublicObject(InputData inputData) throws MOException {
		try {
			UserContextInterface userContext = WebAppContext.getContextService().getUserContext();
			if (this.isUserAuthorizedForWriteInputData(WebAppContext.getContextService().getUser().getMetadataId(), inputData.getId())) {
				FolderInterface folder = getFolderByPath(inputData.getPublicObjectFolder().getOmrFullPathName());
				MOInputDataServiceImpl moids = new MOInputDataServiceImpl();
				// The trailing true is passed through to load unchanged. If load yields null, the
				// update is silently skipped.
				MOInputDataDO moDO = moids.load((OMIRepositoryInterface) folder.getRepository(), OMRUtil.constructRepositoryKey(inputData.getPublicObjectMetadataId(), "Group"), true);
				if (moDO != null) {
					moDO.setLastModifiedUser(userContext.getPerson().getEffectiveDisplayName());
					moDO.setDescription(inputData.getDescription());
					moDO.setName(inputData.getName());
					moDO.setPermissions(inputData.getPermissions().getExplicitPermissions());
					moids.updateMOInputData(moDO);
					log.debug(WebAppContext.getContextService().getCurrentUserName() + " Updated MOInputData Public Object:" + inputData.getName());
				}
			} else {
				log.error(WebAppContext.getContextService().getCurrentUserName() + " during update input data: User does not have write access to " + inputData.getName());
			}
		} catch (MOPersistenceException e) {
			// As in create, only a name clash caused by the rename is rethrown; other failures are
			// logged and swallowed.
			if (e.containsCause(ObjectAlreadyExistsException.class.getName())) {
				log.error(WebAppContext.getContextService().getCurrentUserName() + "during update input data: " + inputData.getName() + " already exists in folder");
				throw new MOException(e);
			}
			log.error(WebAppContext.getContextService().getCurrentUserName() + " the following error occurred: " + e.getMessage());
		} catch (RemoteException re) {
			log.error(WebAppContext.getContextService().getCurrentUserName() + " the following error occurred: " + re.getMessage());
		} catch (Exception e) {
			log.error(WebAppContext.getContextService().getCurrentUserName() + " the following error occurred: " + e.getMessage());
		}
	}

	@Override
	public Map<String, PublicObject> retrieveInputDataPublicObjects(List<String> inputDataIdList, boolean concise) throws MOException {
		return retrievePublicObjects(inputDataIdList, "inputData", concise);
	}

	/**
	 * Returns a Map of all Input Data objects keyed on the MOInputDataDO DataStoreId.
	 */
	@Override
	public Map<String, PublicObject> retrieveAllInputDataPublicObjects(boolean concise) throws MOException {
		// Hidden input data objects are always included; no caller flag is offered for them.
		return retrieveAllPublicObjectsOfPublicObjectType("inputData", true, concise);
	}

	/**
	 * The count is taken without security filtering, so objects the user cannot read still make a
	 * name non-unique. Any lookup failure is logged and reported as "not unique" (false), never as
	 * an exception.
	 */
	@Override
	public boolean validateScenarioPublicObjectNameUniqueInFolder(String name, Folder folder) throws MOException {
		log.debug(WebAppContext.getContextService().getCurrentUserName() + " validate Scenario Public Object");
		boolean nameUnique = false;
		try {
			FolderInterface folderInterface = getFolderByPath(folder.getOmrFullPathName());
			// Only "Group" objects of public type "MOScenario" with this name in this folder are
			// counted. An exact count of 0 is required.
			if (MOOMRQueries.getCountNoSecurityFromFolder(name, "Group", "MOScenario", folderInterface) == 0) {
				nameUnique = true;
			}
		} catch (MOSmartObjectException e) {
			log.error(WebAppContext.getContextService().getCurrentUserName() + " the following error occurred: " + e.getMessage());
		}
		return nameUnique;
	}

	/**
	 * Mirrors the input data create path, except that the hidden flag comes from the scenario. A
	 * return of null means creation failed for a reason other than a name clash.
	 */
	@Override
	public String createScenarioPublicObject(Scenario scenario) throws MOException {
		log.debug(WebAppContext.getContextService().getCurrentUserName() + " create Scenario Public Object");
		String scoId = null;
		try {
			UserContextInterface userContext = WebAppContext.getContextService().getUserContext();
			FolderInterface folder = getFolderByPath(scenario.getPublicObjectFolder().getOmrFullPathName());
			MOScenarioDO moDO = new MOScenarioDO(scenario.getId(), scenario.getName(), scenario.getDescription());
			moDO.setOwner(userContext.getPerson().getEffectiveDisplayName());
			moDO.setLastModifiedUser(userContext.getPerson().getEffectiveDisplayName());
			moDO.setBusinessContextId(scenario.getBusinessContextId());
			moDO.setHidden(scenario.getHiddenDO().isHidden());
			moDO.setTargetFolderPath(folder.getPath(null));
			moDO.setPermissions(scenario.getPermissions().getExplicitPermissions());
			MOScenarioServiceImpl moss = new MOScenarioServiceImpl();
			MOScenarioDO savedMODO = moss.createMOScenario(moDO);
			scoId = savedMODO.getIdentifier();
			log.debug(WebAppContext.getContextService().getCurrentUserName() + " Scenario Public Object:" + scenario.getName() + " with MetadataId: " + savedMODO.getIdentifier());
		} catch (MOPersistenceException e) {
			if (e.containsCause(ObjectAlreadyExistsException.class.getName())) {
				log.error(WebAppContext.getContextService().getCurrentUserName() + " input data: " + scenario.getName() + " already exists in folder");
				throw new MOException(e);
			}
			log.error(WebAppContext.getContextService().getCurrentUserName() + " the following error occurred: " + e.getMessage());
		} catch (RemoteException re) {
			log.error(WebAppContext.getContextService().getCurrentUserName() + " the following error occurred: " + re.getMessage());
		} catch (ServiceException se) {
			log.error(WebAppContext.getContextService().getCurrentUserName() + " the following error occurred: " + se.getMessage());
		} catch (Exception e) {
			log.error(WebAppContext.getContextService().getCurrentUserName() + " the following error occurred: " + e.getMessage());
		}
		return scoId;
	}

	@Override
	public void deleteScenarioPublicObject(Scenario scenario) throws MOException {
		try {
			// An empty metadata id means the scenario was never persisted, so the delete is
			// skipped with a warning.
			if (!scenario.getPublicObjectMetadataId().isEmpty()) {
				FolderInterface folder = getFolderByPath(scenario.getPublicObjectFolder().getOmrFullPathName());
				MOScenarioServiceImpl moss = new MOScenarioServiceImpl();
				moss.delete((OMIRepositoryInterface) folder.getRepository(), OMRUtil.constructRepositoryKey(scenario.getPublicObjectMetadataId(), "Group"));
				log.debug(WebAppContext.getContextService().getCurrentUserName() + " Deleted MOScenario Public Object:" + scenario.getName());
			} else {
				log.warn("deleteScenarioPublicObject metadata id was empty");
			}
		} catch (MOPersistenceException e) {
			log.error(WebAppContext.getContextService().getCurrentUserName() + " the following error occurred: " + e.getMessage());
		} catch (RemoteException re) {
			log.error(WebAppContext.getContextService().getCurrentUserName() + " the following error occurred: " + re.getMessage());
		}
	}

	@Override
	public void updateScenarioPublicObject(Scenario scenario) throws MOException {
		try {
			UserContextInterface userContext = WebAppContext.getContextService().getUserContext();
			// Authorization uses the scenario id. When it is refused, the scenario is left
			// untouched and the caller only sees a log entry.
			if (this.isUserAuthorizedForWriteScenario(WebAppContext.getContextService().getUser().getMetadataId(), scenario.getId())) {
				FolderInterface folder = getFolderByPath(scenario.getPublicObjectFolder().getOmrFullPathName());
				MOScenarioServiceImpl moss = new MOScenarioServiceImpl();
				MOScenarioDO moDO = moss.load((OMIRepositoryInterface) folder.getRepository(), OMRUtil.constructRepositoryKey(scenario.getPublicObjectMetadataId(), "Group"), true);
				if (moDO != null) {
					moDO.setLastModifiedUser(userContext.getPerson().getEffectiveDisplayName());
					moDO.setDescription(scenario.getDescription());
					moDO.setName(scenario.getName());
					// Unlike input data, an update also rewrites the hidden flag, so hiding and
					// unhiding go through this call.
					moDO.setHidden(scenario.getHiddenDO().isHidden());
					moDO.setPermissions(scenario.getPermissions().getExplicitPermissions());
					moss.updateMOScenario(moDO);
					log.debug(WebAppContext.getContextService().getCurrentUserName() + " Updated MOScenario Public Object:" + scenario.getName());
				}
			} else {
				log.error(WebAppContext.getContextService().getCurrentUserName() + "during update scenario: User does not have write access to " + scenario.getName());
			}
		} catch (MOPersistenceException e) {
			if (e.containsCause(ObjectAlreadyExistsException.class.getName())) {
				log.error(WebAppContext.getContextService().getCurrentUserName() + " during update scenario: " + scenario.getName() + " already exists in folder");
				throw new MOException(e);
			}
			log.error(WebAppContext.getContextService().getCurrentUserName() + " the following error occurred: " + e.getMessage());
		} catch (RemoteException re) {
			log.error(WebAppContext.getContextService().getCurrentUserName() + " the following error occurred: " + re.getMessage());
		} catch (Exception e) {
			log.error(WebAppContext.getContextService().getCurrentUserName() + " the following error occurred: " + e.getMessage());
		}
	}

	@Override
	public Map<String, PublicObject> retrieveScenarioPublicObjects(List<String> scenarioIdList, boolean concise) throws MOException {
		return retrievePublicObjects(scenarioIdList, "scenario", concise);
	}

	/**
	 * Returns a Map of all Scenario objects keyed on the MOScenarioDO DataStoreId.
	 * 
	 * @param includeHidden
	 *            flag whether to include hidden scenarios or not
	 * @param concise
	 *            the flag to return the minimum amount of information or full amount of information for the objects
	 */
	@Override
	public Map<String, PublicObject> retrieveAllScenarioPublicObjects(boolean includeHidden, boolean concise) throws MOException {
		// includeHidden is honoured only for scenarios; the input data variant always passes true.
		return retrieveAllPublicObjectsOfPublicObjectType("scenario", includeHidden, concise);
	}

	@Override
	public boolean validateFolderPathString(String folderPath) throws MOException {
		log.debug(WebAppContext.getContextService().getCurrentUserName() + " validate path string");
		FolderInterface folderInterface = getFolderByPath(folderPath);
		// A path counts as valid exactly when getFolderByPath resolves it to a non-null folder.
		return (folderInterface != null) ? true : false;
	}

	/**
	 * The result is keyed on datastore id and is never null. Ids with no metadata or no buildable
	 * object are simply absent. For example, 5 requested ids with 3 built objects give a 3-entry
	 * map. After a failure, the map holds whatever was added before it.
	 */
	private Map<String, PublicObject> retrievePublicObjects(List<String> datastoreIdList, String publicObjectType, boolean concise) throws MOException {
		Map<String, PublicObject> publicObjectMap = new HashMap<String, PublicObject>();
		try {
			PermissionUtil permissionUtil = new PermissionUtil();
			UserContextInterface userContext = WebAppContext.getContextService().getUserContext();
			ServerInterface mdServer = userContext.getAuthServer();
			// All reads go through a child of the user's authenticated server, so lookups share
			// one session. That session is rolled back once the objects are built.
			ChildServerInterface childServer = mdServer.newChild(true);
			BusinessContextInformation businessContext = WebAppContext.getContextService().getBusinessContextInformation();
			// The lookup is scoped to the business context folder's repository, not to each
			// object's own folder. The trailing false is passed through unchanged.
			FolderInterface bcFolder = getFolderByPath(businessContext.getBusinessContextFolder().getOmrFullPathName(), childServer, false);
			RepositoryInterface repositoryInterface = bcFolder.getRepository();

			Map<String, MetadataInterface> metadataInterfaceMap = getPublicObjectMetadataInterfacesForMODatastoreIds(datastoreIdList, publicObjectType, repositoryInterface);
			// A null lookup result is replaced by an empty map, so each id then resolves to a null
			// metadata interface.
			if (metadataInterfaceMap == null) {
				metadataInterfaceMap = new HashMap<String, MetadataInterface>();
			}

			Map<String, AuthorizedUsersModel> authorizedUsersModelMap = null;

			// Concise mode skips the authorized-users query entirely. createPublicObject then
			// receives an empty map rather than null.
			if (!concise) {
				authorizedUsersModelMap = getAuthorizedUsers(datastoreIdList, publicObjectType, metadataInterfaceMap, null, childServer);
			}

			if (authorizedUsersModelMap == null) {
				authorizedUsersModelMap = new HashMap<String, AuthorizedUsersModel>();
			}

			// Iteration follows the caller's list, so a duplicated id is built twice and the later
			// object replaces the earlier one in the map.
			for (int i = 0; i < datastoreIdList.size(); i++) {
				String datastoreId = datastoreIdList.get(i);
				MetadataInterface metadataInterface = metadataInterfaceMap.get(datastoreId);
				PublicObject publicObject = createPublicObject(concise, businessContext, publicObjectType, datastoreId, metadataInterface, permissionUtil, authorizedUsersModelMap);
				if (publicObject != null) {
					publicObjectMap.put(datastoreId, publicObject);
				}
			}
			// Rollback runs only on the success path. If an exception is thrown earlier, the child
			// server is not rolled back here.
			childServer.rollback();

			// Any type other than "scenario" is labelled as input data. The same rule picks the
			// MOInputData public type in the method below.
			String publicObjectTypeString = publicObjectType.equals("scenario") ? "SCENARIO" : "INPUT DATA";
			if (datastoreIdList.size() != publicObjectMap.size()) {
				// This branch fires only when some ids were requested and none resolved. An empty
				// request falls through to the "all of the 0" message.
				if ((datastoreIdList.size() != 0) && (publicObjectMap.size() == 0)) {
					log.debug(WebAppContext.getContextService().getCurrentUserName() + " retrieved NO (0)" + publicObjectTypeString + " public objects for the " + datastoreIdList.size() + " requested datastore IDs");
				} else {
					log.debug(WebAppContext.getContextService().getCurrentUserName() + " retrieved " + publicObjectMap.size() + " " + publicObjectTypeString + " public objects for the " + datastoreIdList.size()
							+ " requested datastore IDs");
				}
			} else {
				log.debug(WebAppContext.getContextService().getCurrentUserName() + " retrieved " + publicObjectTypeString + " public objects for all of the " + datastoreIdList.size() + " requested datastore IDs");
			}
		} catch (MOSmartObjectException e) {
			log.error(WebAppContext.getContextService().getCurrentUserName() + " the following error occurred: " + e.getMessage());
		} catch (RemoteException re) {
			log.error(WebAppContext.getContextService().getCurrentUserName() + " the following error occurred: " + re.getMessage());
		} catch (ServiceException se) {
			log.error(WebAppContext.getContextService().getCurrentUserName() + " the following error occurred: " + se.getMessage());
		} catch (Exception e) {
			log.error(WebAppContext.getContextService().getCurrentUserName() + " the following error occurred: " + e.getMessage());
			dumpDebugStackTrace(e);
		}
		return publicObjectMap;
	}

	/**
	 * Returns every visible object of the given type, keyed on datastore id. The keys come from
	 * the metadata lookup itself, so unlike the id-based variant, every key has metadata.
	 */
	private Map<String, PublicObject> retrieveAllPublicObjectsOfPublicObjectType(String publicObjectType, boolean includeHidden, boolean concise) throws MOException {
		Map<String, PublicObject> publicObjectMap = new HashMap<String, PublicObject>();
		try {
			PermissionUtil permissionUtil = new PermissionUtil();
			// "scenario" maps to public type MOScenario; every other value maps to MOInputData.
			String publicType = publicObjectType.equals("scenario") ? "MOScenario" : "MOInputData";
			UserContextInterface userContext = WebAppContext.getContextService().getUserContext();
			ServerInterface mdServer = userContext.getAuthServer();
			ChildServerInterface childServer = mdServer.newChild(true);
			BusinessContextInformation businessContext = WebAppContext.getContextService().getBusinessContextInformation();
			FolderInterface bcFolder = getFolderByPath(businessContext.getBusinessContextFolder().getOmrFullPathName(), childServer, false);

			RepositoryInterface repositoryInterface = bcFolder.getRepository();

			Map<String, MetadataInterface> metadataInterfaceMap = getPublicObjectMetadataInterfacesOfPublicType(publicType, includeHidden, repositoryInterface);

			if (metadataInterfaceMap == null) {
				metadataInterfaceMap = new HashMap<String, MetadataInterface>();
			}

			// When nothing is found, the authorized-users query, the rollback and the summary
			// logging are all skipped, and an empty map is returned.
			if (!metadataInterfaceMap.isEmpty()) {
				// The id list is copied from the key set before iteration. Its size is used only
				// for logging.
				List<String> datastoreIdList = new ArrayList<String>(metadataInterfaceMap.keySet());

				Map<String, AuthorizedUsersModel> authorizedUsersModelMap = null;

				if (!concise) {
					authorizedUsersModelMap = getAuthorizedUsers(datastoreIdList, publicObjectType, metadataInterfaceMap, null, childServer);
				}

				if (authorizedUsersModelMap == null) {
					authorizedUsersModelMap = new HashMap<String, AuthorizedUsersModel>();
				}

				for (Map.Entry<String, MetadataInterface> entry : metadataInterfaceMap.entrySet()) {
					String datastoreId = entry.getKey();
					MetadataInterface metadataInterface = entry.getValue();
					PublicObject publicObject = createPublicObject(concise, businessContext, publicObjectType, datastoreId, metadataInterface, permissionUtil, authorizedUsersModelMap);
					if (publicObject != null) {
						publicObjectMap.put(datastoreId, publicObject);
					}
				}
				// As above, rollback happens only after every object was built without an
				// exception.
				childServer.rollback();

				String publicObjectTypeString = publicObjectType.equals("scenario") ? "SCENARIO" : "INPUT DATA";
				// The counts can differ only when createPublicObject returns null for some
				// entries. For example, 10 found and 8 built logs "retrieved 8 ... for the 10".
				if (datastoreIdList.size() != publicObjectMap.size()) {
					if ((datastoreIdList.size() != 0) && (publicObjectMap.size() == 0)) {
						log.debug(WebAppContext.getContextService().getCurrentUserName() + " retrieved NO (0)" + publicObjectTypeString + " public objects for the " + datastoreIdList.size() + " requested datastore IDs");
					} else {
						log.debug(WebAppContext.getContextService().getCurrentUserName() + " retrieved " + publicObjectMap.size() + " " + publicObjectTypeString + " public objects for the "
								+ datastoreIdList.size() + " requested datastore IDs");
					}
				} else {
					log.debug(WebAppContext.getContextService().getCurrentUserName() + " retrieved " + publicObjectTypeString + " public objects for all of the " + datastoreIdList.size()
							+ " requested datastore IDs");
				}
			}
		} catch (MOSmartObjectException e) {
			log.error(WebAppContext.getContextService().getCurrentUserName() + " the following error occurred: " + e.getMessage());
		} catch (RemoteException re) {
			log.error(WebAppContext.getContextService().getCurrentUserName() + " the following error occurred: " + re.getMessage());
		} catch (ServiceException se) {
			log.error(WebAppContext.getContextService().getCurrentUserName() + " the following error occurred: " + se.getMessage());
		} catch (Exception e) {
			log.error(WebAppContext.getContextService().getCurrentUserName() + " the following error occurred: " + e.getMessage());
			dumpDebugStackTrace(e);
		}
		return publicObjectMap;
	}

}
