package com.ralnoro.analytics.mo.server;

import com.ralnoro.analytics.mo.configmanager.Configuration;
import com.ralnoro.analytics.mo.exceptions.MOException;
import com.ralnoro.analytics.mo.model.BusinessContextInformation;
import com.ralnoro.analytics.mo.model.PublicObject;
import com.ralnoro.analytics.mo.model.folder.Folder;
import com.ralnoro.analytics.mo.model.permissions.AuthorizationLevel;
import com.ralnoro.analytics.mo.model.permissions.AuthorizedUser;
import com.ralnoro.analytics.mo.model.permissions.AuthorizedUsersModel;
import com.ralnoro.analytics.mo.services.factory.WebAppContext;
import com.ralnoro.analytics.mo.smartobject.util.MOOMRQueries;
import com.ralnoro.analytics.mo.util.StringUtil;
import com.ralnoro.ci.services.common.permissions.PermissionSet;
import com.ralnoro.ci.services.common.permissions.PermissionUtil;
import com.ralnoro.ci.services.common.persistence.repository.NoteUtil;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.metadata.remote.TextStore;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.ChildServerInterface;
import com.ralnoro.services.information.Filter;
import com.ralnoro.services.information.FilterInterface;
import com.ralnoro.services.information.MetadataServerInterface;
import com.ralnoro.services.information.RepositoryInterface;
import com.ralnoro.services.information.ServerInterface;
import com.ralnoro.services.information.metadata.AccessControlTemplateInterface;
import com.ralnoro.services.information.metadata.AuthorizationInfoInterface;
import com.ralnoro.services.information.metadata.AuthorizationUtilInterface;
import com.ralnoro.services.information.metadata.FolderInterface;
import com.ralnoro.services.information.metadata.IdentityInterface;
import com.ralnoro.services.information.metadata.MetadataInterface;
import com.ralnoro.services.information.metadata.PermissionInfoInterface;
import com.ralnoro.services.information.metadata.PersonInterface;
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

    private static final Logger log = Logger.getLogger(MetadataServer.class.getName());

    private final Configuration configuration;

    /**
     * This method creates a part of the PublicObject to be included as per the input flags.
     *
     * @param concise
     *          flags whether to leave out the metadata ID, permissions and authorized users
     *
     * @param businessContext
     *          the business context object, needed to construct PublicObjectFolder
     *
     * @param publicObjectType
     *          the public object's type
     *
     * @param datastoreId
     *          the public object's datastore ID
     *
     * @param metadataInterface
     *          the MetadataInterface object associated with the public object
     *
     * @param permissionUtil
     *          utility used to read the public object's permissions
     *
     * @param authorizedUsersModelMap
     *          map from datastore ID to the public object's authorized users
     *
     * @return
     *          the PublicObject
     */
    private PublicObject createPublicObject(boolean concise, BusinessContextInformation businessContext,
        String publicObjectType, String datastoreId, MetadataInterface metadataInterface,
        PermissionUtil permissionUtil, Map<String, AuthorizedUsersModel> authorizedUsersModelMap) throws MOException {

        PublicObject publicObject = new PublicObject();
        Folder folder = new Folder();
        Collection<PermissionSet> permissions = new ArrayList<PermissionSet>();
        AuthorizedUsersModel authorizedUsersModel = new AuthorizedUsersModel();
        boolean readOnly = true;
        boolean isHidden = false;
        String metadataId = "UNDETERMINED";

        try { // unexpected exception handling

            if (metadataInterface != null) {

                publicObject.setValid(true);

                // An empty path is kept when the metadata has no path URL. The folder then gets
                // empty path and name values.
                String pureFolderPath = "";
                if (metadataInterface.getPathUrl() != null) {
                    String folderPath = metadataInterface.getPathUrl().getAbsolutePath();
                    // The text after the last slash is dropped to leave the parent folder path.
                    // For example, "/A/B/Obj" becomes "/A/B".
                    int lastIndex = folderPath.lastIndexOf("/");
                    pureFolderPath = folderPath.substring(0, lastIndex);
                }
                else {
                    log.debug(WebAppContext.getContextService().getCurrentUserName()
                        + " found corrupt metadata (NULL PathURL) for public object"
                        + " whose corresponding datastore ID is " + datastoreId
                        + " and whose metadata ID is " + metadataId);
                }

                folder.setOmrFullPathName(pureFolderPath);

                // Set folder's content path and its path relative to the business context folder.
                folder.setContentFullPathName(pureFolderPath);
                // The relative path is computed against the business context folder, so
                // businessContext and its folder must not be null.
                folder.setBcRelativePathName(folder.getContentFullPathName(),
                    businessContext.getBusinessContextFolder().getOmrFullPathName());
                folder.setName(folder.getContentFullPathName());

                isHidden = false;
                // Only the first note whose name ends in ":PropertyStorage" is read. A missing
                // "hidden" entry leaves the object not hidden.
                List<TextStore> textStoreList = ((Root)metadataInterface.getRepositoryEntity()).getNotes();
                for (TextStore textStore : textStoreList) {
                    if (!textStore.getName().endsWith(":PropertyStorage")) {
                        continue;
                    }
                    Map<String, Serializable> storedPropertiesMap =
                        NoteUtil.fromStorageString(textStore.getStoredText());
                    // The stored "hidden" value is cast to Boolean, so a value of another type
                    // throws and is caught below.
                    Boolean hiddenPropertyValue = (Boolean) storedPropertiesMap.get("hidden");
                    if (hiddenPropertyValue != null) {
                        isHidden = hiddenPropertyValue.booleanValue();
                    }
                    break;
                }

                // The read-only flag comes from the WriteMetadata check and is set even in concise
                // mode.
                readOnly = !metadataInterface.isAuthorized("WriteMetadata");

                // In concise mode the metadata ID stays "UNDETERMINED", the permissions stay
                // empty, and the authorized-users model stays at its default.
                if (!concise) {

                    // Set Metadata Id
                    metadataId = metadataInterface.getIdentifier();

                    // Set Permissions
                    permissions = permissionUtil.getPermissions(metadataInterface).values();

                    // Set Authorized Users
                    authorizedUsersModel = authorizedUsersModelMap.get(datastoreId);

                }

            } else {
                // Null metadata still yields an object with its type, datastore ID and default
                // values, but marked invalid.
                publicObject.setValid(false);
            }

            publicObject.setPublicObjectType(publicObjectType);
            publicObject.setPublicObjectDatastoreId(datastoreId);
            publicObject.setPublicObjectFolder(folder);

            publicObject.setReadOnly(readOnly);
            publicObject.setHidden(isHidden);

            publicObject.setPublicObjectMetadataId(metadataId);
            publicObject.setPublicObjectPermissions(permissions);
            publicObject.setPublicObjectAuthorizedUsers(authorizedUsersModel);

        } catch (RemoteException re) {
            log.error(WebAppContext.getContextService().getCurrentUserName()
                + " the following error occurred: " + re.getMessage());
        } catch (ServiceException se) {
            log.error(WebAppContext.getContextService().getCurrentUserName()
                + " the following error occurred: " + se.getMessage());
        } catch (Exception e) { // unexpected exception handling
            log.error(WebAppContext.getContextService().getCurrentUserName()
                + " the following error occurred: " + e.getMessage());
            // Only unexpected exceptions get a stack trace dump. Remote and service errors log
            // just their message.
            dumpDebugStackTrace(e);
        }

        // The object is returned even after an exception, holding only the fields set before the
        // failure.
        return publicObject;

    }

    /**
     * This method fetches an access control template whose name is "Marketing Optimization Template".
     *
     * @return
     *          access control template interface object
     */
    private AccessControlTemplateInterface getMOAccessControlTemplateInterface() throws MOException {

        AccessControlTemplateInterface moACT = null;

        try { // unexpected exception handling

            // Retrieve an access control template with name "Marketing Optimization Template"
            UserContextInterface userContext = WebAppContext.getContextService().getUserContext();
            log.debug(
                 WebAppContext.getContextService().getCurrentUserName()
                 + " retrieve MO ACT for user with name: " + (userContext != null ? userContext.getName() : ""));
            // The search uses the current user's context, so the template must be visible to that
            // user.
            MetadataServerInterface mdServer = getMetadataServer(userContext);
            FilterInterface filter = new Filter("Name", 0, "Marketing Optimization Template");
            filter.setType("AccessControlTemplate");
            List<AccessControlTemplateInterface> results = mdServer.search(filter);

            // The first match is used when several templates share the name. No match returns null
            // rather than throwing.
            if (!results.isEmpty()) {
                moACT = results.get(0);
            } else if (log.isDebugEnabled()) {
                log.debug(
                    WebAppContext.getContextService().getCurrentUserName()
                    + " could not find MO ACT for user with name: " + (userContext != null ? userContext.getName() : ""));
            }

            return moACT;

        } catch (Exception e) { // unexpected exception handling
            log.error(WebAppContext.getContextService().getCurrentUserName()
                + " the following error occurred.", e);
            dumpDebugStackTrace(e);
            // Any failure, including a null context or server, reaches the caller as an
            // MOException.
            throw new MOException(e);
        }

    }

    /**
     * This method queries the metadata in the business context's repository for objects
     * of the input public object type whose datastore IDs are in the input list.
     * It creates a Map from datastore ID to MetadataInterface.
     *
     * @param datastoreIdList
     *          The list of datastore IDs, can be NULL
     *
     * @param publicObjectType
     *          The public object type, This can be 'scenario' OR 'inputData'
     *
     * @return
     *          The Map from datastore ID to MetadataInterface
     */
    @Override
    @SuppressWarnings("unchecked")
    public Map<String, MetadataInterface> getPublicObjectMetadataInterfacesForReadOnly(
            List<String> datastoreIdList, String publicObjectType) {

        Map<String, MetadataInterface> metadataInterfaceMap = new HashMap<String, MetadataInterface>();

        try { // unexpected exception handling
            // A null list, a null user context or a null business context each return an empty
            // map. A missing context is only logged at debug level.
            if (datastoreIdList != null) {
                UserContextInterface userContext = WebAppContext.getContextService().getUserContext();
                if (userContext != null) {
                    BusinessContextInformation businessContext = WebAppContext.getContextService().getBusinessContextInformation();
                    if (businessContext != null) {
                        // Get all objects that match the public type and are in the business context
                        FolderInterface bcFolder = getFolderByPath(
                            businessContext.getBusinessContextFolder().getOmrFullPathName());
                        // The repository is taken from the business context folder, so the search
                        // covers only that repository.
                        RepositoryInterface repositoryInterface = bcFolder.getRepository();

                        metadataInterfaceMap = getPublicObjectMetadataInterfacesForMODatastoreIds(
                            datastoreIdList, publicObjectType, repositoryInterface);
                    } else {
                        log.debug("getPublicObjectMetadataInterfacesForReadOnly(" + datastoreIdList
                            + ") - null businessContext found. Possibly because of job cancellation");
                    }
                } else {
                    log.debug("getPublicObjectMetadataInterfacesForReadOnly(" + datastoreIdList
                        + ") - null userContext found. Possibly because of job cancellation");
                }
            }
        } catch (RemoteException re) {
            log.error(WebAppContext.getContextService().getCurrentUserName()
                + " the following error occurred: " + re.getMessage());
        } catch (Exception e) { // unexpected exception handling
            // Errors are logged and swallowed, leaving the map empty or partly filled.
            log.error(WebAppContext.getContextService().getCurrentUserName()
                + " the following error occurred: " + e.getMessage());
        }

        return metadataInterfaceMap;

    }

    /**
     * This method queries the metadata for objects whose PublicType
     * property value matches the input publicType and whose GUIDs are in the input list.
     * It creates a Map to MetadataInterface from the query results.
     *
     * @param guidList
     *          list of GUID values in MO, can be NULL
     *
     * @param publicType
     *          public type used for filtering, cannot be NULL
     *
     * @param repositoryInterface
     *          repository interface for the relevant repository
     *
     * @return
     *          the Map to MetadataInterface
     */
    @SuppressWarnings("unchecked")
    private Map<String, MetadataInterface> getPublicObjectMetadataInterfacesForMAGuids(
            List<String> guidList, String publicType, RepositoryInterface repositoryInterface) {

        Map<String, MetadataInterface> metadataInterfaceMap = new HashMap<String, MetadataInterface>();

        try { // unexpected exception handling

            // An empty public type, or a null or empty GUID list, returns an empty map without
            // querying.
            if (!StringUtil.isEmpty(publicType) && guidList != null && guidList.size() > 0) {


                // Break down into groups of 100
                int subgroupSize = 100;
                // Ceiling division gives the number of batches of at most 100 GUIDs. For example,
                // 250 GUIDs give (250 + 99) / 100 = 3 batches, covering indexes 0-99, 100-199 and
                // 200-249.
                int iterations = (guidList.size() + subgroupSize -1) / subgroupSize;

                for (int iterIdx = 0; iterIdx < iterations; iterIdx++) {

                    List<String> subgroupGuids = new ArrayList<String>();

                    int startIdx = iterIdx*subgroupSize;
                    int endIdx = startIdx + subgroupSize;
                    // The second bound stops the last, partial batch at the end of the list
                    // instead of reading past it.
                    for (int i=startIdx; i<endIdx && i < guidList.size(); i++) {
                        // Each GUID is copied into a new String before it is added to the batch.
                        subgroupGuids.add(new String(guidList.get(i)));
                    }

                    // Next: retrieve the metadata used to create public objects and map result to type
                    Map<String, MetadataInterface> subgroupMetadataInterfaceMap = MOOMRQueries.getMIsFromGUIDsMAFormat(
                        subgroupGuids, "Group", publicType,
                        "<Templates>"
                            + "<Group><Notes/><Trees/>"
                            + "</Group>"
                            + "</Templates>", repositoryInterface);
                    // Batches are merged into one map, so a key returned by more than one batch
                    // keeps the value from the later batch.
                    metadataInterfaceMap.putAll(subgroupMetadataInterfaceMap);
                }

            }

        } catch (Exception e) { // unexpected exception handling
            log.error(WebAppContext.getContextService().getCurrentUserName()
                + " the following error occurred: " + e.getMessage());
        }

        return metadataInterfaceMap;

    }

    /**
     * This method queries the metadata for objects whose PublicType
     * property value matches the type derived from the input publicObjectType
     * and whose datastore IDs are in the input list.
     * It creates a Map from datastore ID to MetadataInterface.
     *
     * @param datastoreIdList
     *          list of datastore ID values, can be NULL
     *
     * @param publicObjectType
     *          public object type, 'scenario' selects scenarios, anything else input data; cannot be NULL
     *
     * @param repositoryInterface
     *          repository interface for the relevant repository
     *
     * @return
     *          the Map from datastore ID to MetadataInterface
     */
    @SuppressWarnings("unchecked")
    private Map<String, MetadataInterface> getPublicObjectMetadataInterfacesForMODatastoreIds(
            List<String> datastoreIdList, String publicObjectType, RepositoryInterface repositoryInterface) {

        Map<String, MetadataInterface> metadataInterfaceMap = new HashMap<String, MetadataInterface>();
        // Only the exact string "scenario" selects scenarios. Every other value, including
        // "inputData", maps to the input data public type. A null publicObjectType throws here,
        // before the try block.
        String publicType = (publicObjectType.equals("scenario") ? "MOScenario" : "MOInputData");

        try { // unexpected exception handling

            // A null or empty ID list returns an empty map without querying.
            if (datastoreIdList != null && datastoreIdList.size() > 0) {

                // Break down into groups of 100
                int subgroupSize = 100;
                // This uses the same ceiling division as the GUID variant. For example, 101 IDs
                // give (101 + 99) / 100 = 2 batches, of 100 and 1 IDs.
                int iterations = (datastoreIdList.size() + subgroupSize -1) / subgroupSize;

                for (int iterIdx = 0; iterIdx < iterations; iterIdx++) {

                    List<String> subgroupGuids = new ArrayList<String>();

                    int startIdx = iterIdx*subgroupSize;
                    int endIdx = startIdx + subgroupSize;
                    // The list-size bound keeps the final batch short when the ID count is not a
                    // multiple of 100.
                    for (int i=startIdx; i<endIdx && i < datastoreIdList.size(); i++) {
                        subgroupGuids.add(new String(datastoreIdList.get(i)));
                    }

                    // Next: retrieve the metadata used to create public objects and map result to type

                    Map<String, MetadataInterface> subgroupMetadataInterfaceMap = MOOMRQueries.getMIsFromGUIDs(
                        subgroupGuids, "Group", publicType,
                        "<Templates>"
                            + "<Group><Notes/><Trees/>"
                            + "</Group>"
                            + "</Templates>", repositoryInterface);
                    // Later batches overwrite earlier entries that have the same key.
                    metadataInterfaceMap.putAll(subgroupMetadataInterfaceMap);
                }

            }


        } catch (Exception e) { // unexpected exception handling
            log.error(WebAppContext.getContextService().getCurrentUserName()
                + " the following error occurred: " + e.getMessage());
        }

        return metadataInterfaceMap;

    }

    /**
     * This method queries the metadata for objects whose PublicType
     * property is publicType.
     *
     * @param publicType
     * 			the public type to be looking for
     *
     * @param includeHidden
     *			flag whether to include hidden objects
     *
     * @param repositoryInterface
     *			repository interface for the relevant repository
     *
     * @return
     *          the Map from datastore ID to MetadataInterface
     */
    @SuppressWarnings("unchecked")
    private Map<String, MetadataInterface> getPublicObjectMetadataInterfacesOfPublicType(
            String publicType, boolean includeHidden, RepositoryInterface repositoryInterface) {

        Map<String, MetadataInterface> metadataInterfaceMap = new HashMap<String, MetadataInterface>();

        try { // unexpected exception handling

            BusinessContextInformation businessContext = WebAppContext.getContextService().getBusinessContextInformation();
            // The business context must be present here. A null one throws, is caught below, and
            // returns an empty map.
            metadataInterfaceMap = MOOMRQueries.getMIsOfPublicTypeInBCBasedOnHiddenFlag(
                "Group", publicType,
                "<Templates>"
                    + "<Group><ExternalIdentities/><Notes/><Trees/>"
                    + "</Group>"
                    + "</Templates>",
                    businessContext.getBusinessContextExternalId(),
                    includeHidden, repositoryInterface);

        } catch (RemoteException re) {
            log.error(WebAppContext.getContextService().getCurrentUserName()
                + " the following error occurred: " + re.getMessage());
        } catch (Exception e) { // unexpected exception handling
            log.error(WebAppContext.getContextService().getCurrentUserName()
                + " the following error occurred: " + e.getMessage());
        }

        return metadataInterfaceMap;

    }

    /**
     * This method returns Map of datastore IDs to AuthorizedUsersModel for all provided input data IDs.
     *
     * @param inputDataIdList
     *          list of datastore IDs representing input data, can be NULL
     *
     * @return
     *          the Map from datastore ID to AuthorizedUsersModel
     */
    @Override
    public Map<String, AuthorizedUsersModel> getAuthorizedUsersOfInputData(List<String> inputDataIdList) {
        // Passing a null metadata map and a null user list means the objects are looked up and the
        // default users are used.
        return getAuthorizedUsers(inputDataIdList, "inputData", null, null);
    }

    /**
     * This method returns Map of datastore IDs to AuthorizedUsersModel for all provided scenario IDs.
     *
     * @param scenarioIdList
     *          list of datastore IDs representing scenarios, can be NULL
     *
     * @return
     *          the Map from datastore ID to AuthorizedUsersModel
     */
    @Override
    public Map<String, AuthorizedUsersModel> getAuthorizedUsersOfScenarios(List<String> scenarioIdList) {
        return getAuthorizedUsers(scenarioIdList, "scenario", null, null);
    }

    /**
     * This method returns Map of datastore IDs to AuthorizedUsersModel for all provided input data IDs and users.
     *
     * @param inputDataIdList
     *          list of datastore IDs representing input data, can be NULL
     *
     * @param userMetadataIdList
     *          list of user metadata IDs
     *
     * @return
     *          the Map from datastore ID to AuthorizedUsersModel
     */
    @Override
    public Map<String, AuthorizedUsersModel> getAuthorizedUsersOfInputData(List<String> inputDataIdList, List<String> userMetadataIdList) {
        // A user list that is given restricts the result to those users.
        return getAuthorizedUsers(inputDataIdList, "inputData", null, userMetadataIdList);
    }

    /**
     * This method returns Map of datastore IDs to AuthorizedUsersModel for all provided scenario IDs and users.
     *
     * @param scenarioIdList
     *          list of datastore IDs representing scenarios, can be NULL
     *
     * @param userMetadataIdList
     *          list of user metadata IDs
     *
     * @return
     *          the Map from datastore ID to AuthorizedUsersModel
     */
    @Override
    public Map<String, AuthorizedUsersModel> getAuthorizedUsersOfScenarios(List<String> scenarioIdList, List<String> userMetadataIdList) {
        return getAuthorizedUsers(scenarioIdList, "scenario", null, userMetadataIdList);
    }

    /**
     * This method returns Map of datastore IDs to AuthorizedUsersModel for all provided data IDs.
     * Here data IDs are either for input data or scenarios. Also, user metadata IDs can either be NULL
     * or specified to identify the users whose authorizations are to be retrieved.
     *
     * @param datastoreIdList
     *          list of datastore IDs, can be NULL
     *
     * @param publicObjectType
     *          type can be either 'inputData' or 'scenario'
     *
     * @param metadataInterfaceMap
     *          map from datastore ID to MetadataInterface object, can be NULL
     *
     * @param userMetadataIdList
     *          list of user metadata IDs, can be NULL to fetch all authorized users
     *
     * @return
     *          the Map from datastore ID to AuthorizedUsersModel
     */
    private Map<String, AuthorizedUsersModel> getAuthorizedUsers(List<String> datastoreIdList, String publicObjectType,
            Map<String, MetadataInterface> metadataInterfaceMap, List<String> userMetadataIdList) {
        // Passing a null child server makes the callee create and release its own.
        return getAuthorizedUsers(datastoreIdList,publicObjectType, metadataInterfaceMap, userMetadataIdList,null);
    }

    /**
     * This method returns Map of datastore IDs to AuthorizedUsersModel for all provided data IDs.
     * Here data IDs are either for input data or scenarios. Also, user metadata IDs can either be NULL
     * or specified to identify the users whose authorizations are to be retrieved.
     *
     * @param datastoreIdList
     *          list of datastore IDs, can be NULL
     *
     * @param publicObjectType
     *          type can be either 'inputData' or 'scenario'
     *
     * @param metadataInterfaceMap
     *          map from datastore ID to MetadataInterface object, can be NULL
     *
     * @param userMetadataIdList
     *          list of user metadata IDs, can be NULL to fetch all authorized users
     *
     * @param childServer
     *          child server to use, can be NULL to create one for this call
     *
     * @return
     *          the Map from datastore ID to AuthorizedUsersModel
     */
    @SuppressWarnings("unchecked")
    private Map<String, AuthorizedUsersModel> getAuthorizedUsers(List<String> datastoreIdList, String publicObjectType,
            Map<String, MetadataInterface> metadataInterfaceMap, List<String> userMetadataIdList,ChildServerInterface childServer) {

        Map<String, AuthorizedUsersModel> authorizedUsersMap = new HashMap<String, AuthorizedUsersModel>();

        try { // unexpected exception handling

            boolean jomaStoreCreatedByThisMethod=false;

            // A null ID list, like a null user context, returns an empty map.
            if (datastoreIdList != null) {

                UserContextInterface userContext = WebAppContext.getContextService().getUserContext();

                if (userContext != null) {

                    // When no child server is passed in, this method creates one and owns it. The
                    // flag above records that, so the release at the end applies only to this
                    // server.
                    if(childServer==null){//create child server if not provided
                        ServerInterface mdServer = userContext.getAuthServer();
                        childServer = mdServer.newChild(true);
                        jomaStoreCreatedByThisMethod=true;
                    }

                    // A caller-supplied metadata map skips the repository lookup. Otherwise the
                    // business context folder's repository is searched, and a missing business
                    // context leaves the map null.
                    if (metadataInterfaceMap == null) {

                        BusinessContextInformation businessContext = WebAppContext.getContextService().getBusinessContextInformation();
                        // if job has been canceled, there is a strong chance that businessContext was set to null
                        if (businessContext != null) {
                            // Get all objects that match the public type and are in the business context
                            FolderInterface bcFolder = getFolderByPath(
                                businessContext.getBusinessContextFolder().getOmrFullPathName(),childServer,false);
                            RepositoryInterface repositoryInterface = bcFolder.getRepository();

                            metadataInterfaceMap = getPublicObjectMetadataInterfacesForMODatastoreIds(
                                datastoreIdList, publicObjectType, repositoryInterface);
                        } else {
                            log.debug("getAuthorizedUsers(" + datastoreIdList + ") - null businessContext found. Possibly because of job cancellation");
                        }

                    }

                    List<PersonInterface> personInterfaceList = new ArrayList<PersonInterface>();

                    // A null user list means the default set: the CI Services user plus the
                    // members of the configured user and admin groups.
                    if (userMetadataIdList == null) {

                        // By default, return the CI Services user and the users whose identities are
                        // under the MO User and MO Admin groups.

                        personInterfaceList.add(getPersonByName(configuration.getCustomerIntelligenceServicesUser(),childServer));
                        personInterfaceList.addAll(getPersonsInIdentityGroupWithName(
                            configuration.getMOUserGroupName(),childServer));
                        personInterfaceList.addAll(getPersonsInIdentityGroupWithName(
                        	configuration.getMOAdminGroupName(),childServer));

                    } else {

                        // Return only the users whose IDs are provided in userMetadataIdList
                        for (int i=0; i < userMetadataIdList.size(); i++) {
                            // User IDs that resolve to no person are skipped, not reported.
                            PersonInterface personInterface = getPersonByMetadataId(userContext,userMetadataIdList.get(i),childServer);
                            if (personInterface != null) {
                                personInterfaceList.add(personInterface);
                            }
                        }

                    }

                    // Assumption: done if no metadata interfaces were found or if no users are found
                    // to get authorizations for.
                    if (metadataInterfaceMap == null || metadataInterfaceMap.isEmpty() || personInterfaceList.size() <= 0) {
                        // nothing to get if nothing is passed in
                    } else {

                        List<String> permissionsList = new ArrayList<String>();
                        permissionsList.add("ReadMetadata");
                        permissionsList.add("WriteMetadata");

                        for (int i=0; i < datastoreIdList.size(); i++) {

                            AuthorizedUsersModel authorizedUsersModel = new AuthorizedUsersModel();

                            String datastoreId = datastoreIdList.get(i);
                            MetadataInterface metadataInterface = metadataInterfaceMap.get(datastoreId);

                            // A datastore ID with no matching metadata still gets an entry in the
                            // result map, holding an AuthorizedUsersModel with no users set.
                            if (metadataInterface != null) {

                                List<AuthorizedUser> authorizedUsers = new ArrayList<AuthorizedUser>();

                                // Get authorizations for only user interfaces not yet queried
                                List<String> metadataIdsProcessed = new ArrayList<String>();

                                AuthorizationUtilInterface authorizationUtilInterface = metadataInterface.getAuthorizationUtil();

                                // Get the authorization information for each current identity.
                                List<AuthorizationInfoInterface> authorizationInfoInterfaceList = new ArrayList<AuthorizationInfoInterface>();
                                // With exactly one person, the single-identity authorization call
                                // is used. With more, duplicate identifiers are removed and all
                                // identities are queried in one call.
                                if(personInterfaceList.size()==1){
                                    PersonInterface personInterface=personInterfaceList.get(0);

                                    // Only a non-null person whose getState() is 2 is queried.
                                    // Otherwise the object gets an empty authorized-user list.
                                    if (personInterface != null &&
                                            (personInterface.getState() == 2)) {

                                        AuthorizationInfoInterface authorizationInfoInterface =
                                            authorizationUtilInterface.getAuthorizations(
                                            personInterface,permissionsList);

                                        if (authorizationInfoInterface != null) {
                                            authorizationInfoInterfaceList.add(authorizationInfoInterface);
                                        }

                                    }

                                }else{
                                    List<IdentityInterface> identityInterfaceList=new ArrayList<IdentityInterface>();
                                    //get identity interfaces from person list
                                    for(PersonInterface personInterface : personInterfaceList){
                                        // A person is queried only if it is non-null, its
                                        // getState() is 2, and its identifier has not been seen
                                        // yet. The default user set can name the same person more
                                        // than once, for example when a user is in both the user
                                        // group and the admin group.
                                        if (personInterface != null &&
                                            (personInterface.getState() == 2) &&
                                            !metadataIdsProcessed.contains(personInterface.getIdentifier())) {

                                            metadataIdsProcessed.add(personInterface.getIdentifier());
                                            identityInterfaceList.add(personInterface);
                                        }

                                    }
                                    //get multiple authorization interfaces
                                    authorizationInfoInterfaceList = authorizationUtilInterface.getAuthorizations(
                                        identityInterfaceList, permissionsList);

                                    // A null result from the batch call is treated as no
                                    // authorizations, so the loop below still runs safely.
                                    if(authorizationInfoInterfaceList==null){
                                        authorizationInfoInterfaceList=new ArrayList<AuthorizationInfoInterface>();
                                    }
                                }


                                for (AuthorizationInfoInterface authorizationInfoInterface : authorizationInfoInterfaceList) {
                                    // Check for read protection or write protection.
                                    if (authorizationInfoInterface != null) {

                                        List<PermissionInfoInterface> permissionInfoInterfaceList =
                                            authorizationInfoInterface.getPermissionInfoList();

                                        if (permissionInfoInterfaceList != null) {

                                            boolean readGranted = false;
                                            boolean writeGranted = false;

                                            // Iterate to read the permissions and check for grant.
                                            // A user is listed only if read is granted; the level is
                                            // write when write is granted too, read-only otherwise.

                                            for (PermissionInfoInterface permissionInfoInterface : permissionInfoInterfaceList) {

                                                String perm = permissionInfoInterface.getPermission();
                                                PermissionInfoInterface.PermissionType permType = permissionInfoInterface.getPermissionType();

                                                // If a permission appears more than once in the
                                                // list, the last entry decides whether it is
                                                // granted.
                                                boolean granted = (permType == PermissionInfoInterface.PermissionType.GRANT);

                                                if (perm.equals("ReadMetadata")) {
                                                    readGranted = granted;
                                                } else if (perm.equals("WriteMetadata")) {
                                                    writeGranted = granted;
                                                }

                                            }

                                            // Only identities granted ReadMetadata are listed.
                                            // Write access without read access lists nobody.
                                            if (readGranted) {

                                                AuthorizedUser authorizedUser = new AuthorizedUser();
                                                // The user ID is set to -1 because entries built
                                                // from metadata have no datastore user ID.
                                                authorizedUser.setUserId(-1); // not relevant
                                                IdentityInterface identityInterface = authorizationInfoInterface.getIdentityInfo().getIdentity();
                                                authorizedUser.setMetadataId(identityInterface.getIdentifier());
                                                authorizedUser.setIdentityName(identityInterface.getName());
                                                authorizedUser.setDisplayName(identityInterface.getDisplayName());
                                                // readGranted is always true here, so the level is
                                                // read-only exactly when WriteMetadata was not
                                                // granted.
                                                authorizedUser.setAuthorizationLevel(
                                                    (readGranted && !writeGranted) ? AuthorizationLevel.AUTHORIZATION_READONLY : AuthorizationLevel.AUTHORIZATION_WRITE);

                                                authorizedUsers.add(authorizedUser);

                                            }

                                        }

                                    }
                                }

                                // The authorization utility is discarded once per public object,
                                // after all of that object's identities have been read.
                                authorizationUtilInterface.discard();

                                authorizedUsersModel.setAuthorizedUsers(authorizedUsers);

                            }

                            authorizedUsersMap.put(datastoreId, authorizedUsersModel);

                        }

                    }

                } else {
                    log.debug("getAuthorizedUsers(" + datastoreIdList + ") - null userContext found. Possibly because of job cancellation");
                }
            }

            // The child server is rolled back only when this method created it. A child server
            // passed in by the caller stays open, and the caller must release it.
            if (jomaStoreCreatedByThisMethod) {
                // releases the JOMA store created within this method
                childServer.rollback();
            }

        } catch (RemoteException re) {
            log.error(WebAppContext.getContextService().getCurrentUserName()
                + " the following error occurred: " + re.getMessage());
        } catch (ServiceException se) {
            log.error(WebAppContext.getContextService().getCurrentUserName()
                + " the following error occurred: " + se.getMessage());
            // Any failure is logged and swallowed, and whatever entries were built so far are
            // returned.
            handleGetAuthorizedUsersServiceException(se);
        } catch (Exception e) { // unexpected exception handling
            log.error(WebAppContext.getContextService().getCurrentUserName()
                + " the following error occurred: " + e.getMessage());
        }

        return authorizedUsersMap;

    }

    private void handleGetAuthorizedUsersServiceException(ServiceException se) {
        // Placeholder for handling service exceptions raised while getting authorized users.
    }

    /**
     * This method returns a Map from user metadata ID to Boolean for the users who are authorized to use the
     * specified input data. The Boolean value is the authorization level's isAuthorizedForReadOnly result.
     *
     * @param userMetadataIdList
     *          list of user metadata IDs for which authorizations are to be retrieved
     *
     * @param inputDataId
     *          datastore ID for the specified public object
     *
     * @return
     *          the Map from user metadata ID to Boolean
     */
    @Override
    public Map<String, Boolean> areUsersAuthorizedForInputData(List<String> userMetadataIdList, int inputDataId) throws MOException {
        return areUsersAuthorized(userMetadataIdList, inputDataId, "inputData");
    }

    /**
     * This method returns a Map from user metadata ID to Boolean for the users who are authorized to use the
     * specified scenario. The Boolean value is the authorization level's isAuthorizedForReadOnly result.
     *
     * @param userMetadataIdList
     *          list of user metadata IDs for which authorizations are to be retrieved
     *
     * @param scenarioId
     *          datastore ID for the specified public object
     *
     * @return
     *          the Map from user metadata ID to Boolean
     */
    @Override
    public Map<String, Boolean> areUsersAuthorizedForScenario(List<String> userMetadataIdList, int scenarioId) throws MOException {
        return areUsersAuthorized(userMetadataIdList, scenarioId, "scenario");
    }

    /**
     * This method returns a Map from user metadata ID to Boolean for the users who are authorized to use the
     * specified public object. The Boolean value is the authorization level's isAuthorizedForReadOnly result.
     *
     * @param userMetadataIdList
     *          list of user metadata IDs for which authorizations are to be retrieved
     *
     * @param datastoreId
     *          datastore ID for the specified public object
     *
     * @param publicObjectType
     *          public object type
     *
     * @return
     *          the Map from user metadata ID to Boolean
     */
    @Override
    @SuppressWarnings("unchecked")
    public Map<String, Boolean> areUsersAuthorized(List<String> userMetadataIdList, int datastoreId,
            String publicObjectType) throws MOException {

        Map<String, Boolean> usersAuthorizedForPublicObjectMap = new HashMap<String, Boolean>();

        List<String> datastoreIdList = new ArrayList<String>();
        datastoreIdList.add(Integer.toString(datastoreId));
        // Passing null for the metadata map makes the lookup resolve the object's metadata in the
        // current business context.
        Map<String, AuthorizedUsersModel> authorizedUsersModelMap = getAuthorizedUsers(datastoreIdList, publicObjectType, null, userMetadataIdList);

        // The result map is keyed by the decimal string of the int ID, so the lookup must use the
        // same string form.
        if (authorizedUsersModelMap != null && authorizedUsersModelMap.get(datastoreIdList.get(0)) != null) {

            List<AuthorizedUser> authorizedUsers = authorizedUsersModelMap.get(datastoreIdList.get(0)).getAuthorizedUsers();

            // build the map
            for (int i = 0; i < authorizedUsers.size(); i++) {
                AuthorizedUser authorizedUser = authorizedUsers.get(i);
                // A true value means the user has read-only access. False means write access.
                // Users without read access are absent from the map.
                boolean readOnly = (authorizedUser.getAuthorizationLevel()).isAuthorizedForReadOnly();
                usersAuthorizedForPublicObjectMap.put(authorizedUser.getMetadataId(), readOnly);
            }

        }

        return usersAuthorizedForPublicObjectMap;

    }

}
