package com.ralnoro.analytics.mo.server;
import com.ralnoro.analytics.mo.exceptions.MOException;
import com.ralnoro.analytics.mo.model.inputdata.SASLibraryDO;
import com.ralnoro.analytics.mo.model.permissions.AuthorizedUsersModel;
import com.ralnoro.analytics.mo.model.scenario.Scenario;
import com.ralnoro.analytics.mo.services.factory.WebAppContext;
import com.ralnoro.analytics.mo.util.StringUtil;
import com.ralnoro.ci.services.common.permissions.Permission;
import com.ralnoro.ci.services.common.permissions.PermissionSet;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.Filter;
import com.ralnoro.services.information.FilterInterface;
import com.ralnoro.services.information.ServerInterface;
import com.ralnoro.services.information.metadata.MetadataInterface;
import com.ralnoro.services.information.metadata.PhysicalTableInterface;
import com.ralnoro.services.information.metadata.SASLibraryInterface;
import com.ralnoro.services.information.metadata.olap.CubeInterface;
import com.ralnoro.services.user.UserContextInterface;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

public class MetadataServer implements IMetadataServer {
    private static final Logger log = Logger.getLogger(com.ralnoro.analytics.mo.server.MetadataServer.class.getName());

    /**
     * Checks if the given user is authorized for read on the given input data metadata object.
     *
     * @return true if the user is authorized for the input data according to the Metadata Server,
     *         false otherwise.
     */
    @Override
    public boolean isUserAuthorizedForReadInputData(String userMetadataId, int inputDataId) throws MOException {
        return isUserAuthorizedForRead(userMetadataId, inputDataId, "inputData");
    }

    /**
     * Checks if the given user is authorized for read on the given scenario.
     *
     * @return true if the user is authorized for the scenario according to the Metadata Server,
     *         false otherwise.
     */
    @Override
    public boolean isUserAuthorizedForReadScenario(String userMetadataId, int scenarioId) throws MOException {
        return isUserAuthorizedForRead(userMetadataId, scenarioId, "scenario");
    }

    /**
     * Checks if the given user is authorized for read on the given public object.
     *
     * @return true if the user is authorized for the public object according to the Metadata Server,
     *         false otherwise.
     */
    @Override
    public boolean isUserAuthorizedForRead(String userMetadataId, int datastoreId, String publicObjectType)
            throws MOException {
        boolean authorizedForRead = false;
        List<String> userMetadataIdList = new ArrayList<>();
        userMetadataIdList.add(userMetadataId);
        // The single user ID is wrapped in a list so the batch check can be reused. Only that
        // user's entry is looked at in the result.
        Map<String, Boolean> usersAuthorizedForPublicObjectMap = areUsersAuthorized(userMetadataIdList, datastoreId,
                publicObjectType);
        // Any non-empty result counts as read access, whatever the Boolean value. A true
        // (read-only) entry still grants read here.
        if (usersAuthorizedForPublicObjectMap != null && usersAuthorizedForPublicObjectMap.size() > 0) {
            authorizedForRead = true;
        }
        return authorizedForRead;
    }

    /**
     * Checks if the given user is authorized for write on the given input data metadata object.
     *
     * @return true if the user is authorized for the input data and not only for read,
     *         false otherwise.
     */
    @Override
    public boolean isUserAuthorizedForWriteInputData(String userMetadataId, int inputDataId) throws MOException {
        return isUserAuthorizedForWrite(userMetadataId, inputDataId, "inputData");
    }

    /**
     * Checks if the given user is authorized for write on the given scenario.
     *
     * @return true if the user is authorized for the scenario and not only for read,
     *         false otherwise.
     */
    @Override
    public boolean isUserAuthorizedForWriteScenario(String userMetadataId, int scenarioId) throws MOException {
        return isUserAuthorizedForWrite(userMetadataId, scenarioId, "scenario");
    }

    /**
     * Checks if the given user is authorized for write on the given public object.
     *
     * @return true if the user is authorized for the public object and not only for read,
     *         false otherwise.
     */
    @Override
    public boolean isUserAuthorizedForWrite(String userMetadataId, int datastoreId, String publicObjectType)
            throws MOException {
        boolean authorizedForWrite = false;
        List<String> userMetadataIdList = new ArrayList<>();
        userMetadataIdList.add(userMetadataId);
        // This is the same single-user batch check as the read method. Write additionally depends
        // on the value stored for the user.
        Map<String, Boolean> usersAuthorizedForPublicObjectMap = areUsersAuthorized(userMetadataIdList, datastoreId,
                publicObjectType);
        if (usersAuthorizedForPublicObjectMap != null && usersAuthorizedForPublicObjectMap.size() > 0) {
            // The map value is read as a read-only flag: a user is granted write only when present
            // in the map with the value false.
            authorizedForWrite = !usersAuthorizedForPublicObjectMap.get(userMetadataId);
        }
        return authorizedForWrite;
    }

    /**
     * Checks if the list of input datas can be read by the given user and returns a map indicating whether
     * each input data associated with the given list of ids can be read by the given user.
     *
     * @return a map
     */
    @Override
    public Map<String, Boolean> areInputDatasReadableByUser(List<String> inputDataIdList, String userMetadataId) {
        Map<String, Boolean> inputDataReadableByUserMap = new HashMap<>();

        List<String> userMetadataIdList = new ArrayList<>();
        userMetadataIdList.add(userMetadataId);

        Map<String, AuthorizedUsersModel> authorizedUsersOfInputDataMap = getAuthorizedUsersOfInputData(inputDataIdList,
                userMetadataIdList);
        // When the lookup returns null, the result map stays empty. Callers then get no entry at
        // all for the requested IDs, rather than false for each one.
        if (authorizedUsersOfInputDataMap != null) {
            for (int i = 0; i < inputDataIdList.size(); i++) {
                String inputDataId = inputDataIdList.get(i);
                // A scenario or input data ID that is missing from the lookup result is reported
                // as not readable, not left out of the map.
                AuthorizedUsersModel authorizedUsersModel = authorizedUsersOfInputDataMap.get(inputDataId);
                if (authorizedUsersModel != null) {
                    inputDataReadableByUserMap.put(inputDataId, true);
                } else {
                    inputDataReadableByUserMap.put(inputDataId, false);
                }
            }
        }

        // Keys are the input data IDs exactly as passed in. A duplicate ID in the list simply
        // writes the same key again.
        return inputDataReadableByUserMap;
    }

    /**
     * Checks if the list of input datas can be written to by the given user and returns a map indicating whether
     * each input data associated with the given list of ids can be written to by the given user.
     *
     * @return a map
     */
    @Override
    public Map<String, Boolean> areInputDatasWritableByUser(List<String> inputDataIdList, String userMetadataId) {
        Map<String, Boolean> inputDataWritableByUserMap = new HashMap<>();

        List<String> userMetadataIdList = new ArrayList<>();
        userMetadataIdList.add(userMetadataId);

        Map<String, AuthorizedUsersModel> authorizedUsersOfInputDataMap = getAuthorizedUsersOfInputData(inputDataIdList,
                userMetadataIdList);
        // When the lookup returns null, the result map is empty, with no false entries.
        if (authorizedUsersOfInputDataMap != null) {
            for (int i = 0; i < inputDataIdList.size(); i++) {
                String inputDataId = inputDataIdList.get(i);
                AuthorizedUsersModel authorizedUsersModel = authorizedUsersOfInputDataMap.get(inputDataId);
                // Only the first authorized-user entry is checked. One user ID is passed in, so
                // that entry is the only one expected. A model with an empty user list counts as
                // not writable.
                if (authorizedUsersModel != null && !authorizedUsersModel.getAuthorizedUsers().isEmpty()
                        && !authorizedUsersModel.getAuthorizedUsers().get(0).getAuthorizationLevel()
                                .isAuthorizedForReadOnly()) {
                    inputDataWritableByUserMap.put(inputDataId, true);
                } else {
                    inputDataWritableByUserMap.put(inputDataId, false);
                }
            }
        }

        return inputDataWritableByUserMap;
    }

    /**
     * Checks if the list of scenarios can be read by the given user and returns a map indicating whether
     * each scenario associated with the given list of ids can be read by the given user.
     *
     * @return a map
     */
    @Override
    public Map<String, Boolean> areScenariosReadableByUser(List<String> scenarioIdList, String userMetadataId) {
        Map<String, Boolean> scenariosReadableByUserMap = new HashMap<>();

        List<String> userMetadataIdList = new ArrayList<>();
        userMetadataIdList.add(userMetadataId);

        Map<String, AuthorizedUsersModel> authorizedUsersOfScenarioMap = getAuthorizedUsersOfScenarios(scenarioIdList,
                userMetadataIdList);
        // When the lookup returns null, the result map is empty, with no false entries.
        if (authorizedUsersOfScenarioMap != null) {
            for (int i = 0; i < scenarioIdList.size(); i++) {
                String scenarioId = scenarioIdList.get(i);
                AuthorizedUsersModel authorizedUsersModel = authorizedUsersOfScenarioMap.get(scenarioId);
                if (authorizedUsersModel != null) {
                    scenariosReadableByUserMap.put(scenarioId, true);
                } else {
                    scenariosReadableByUserMap.put(scenarioId, false);
                }
            }
        }

        return scenariosReadableByUserMap;
    }

    /**
     * Checks if the list of scenarios can be written to by the given user and returns a map indicating whether
     * each scenario associated with the given list of ids can be written to by the given user.
     *
     * @return a map
     */
    @Override
    public Map<String, Boolean> areScenariosWritableByUser(List<String> scenarioIdList, String userMetadataId) {
        Map<String, Boolean> scenariosWritableByUserMap = new HashMap<>();

        List<String> userMetadataIdList = new ArrayList<>();
        userMetadataIdList.add(userMetadataId);

        Map<String, AuthorizedUsersModel> authorizedUsersOfScenarioMap = getAuthorizedUsersOfScenarios(scenarioIdList,
                userMetadataIdList);
        // When the lookup returns null, the result map is empty, with no false entries.
        if (authorizedUsersOfScenarioMap != null) {
            for (int i = 0; i < scenarioIdList.size(); i++) {
                String scenarioId = scenarioIdList.get(i);
                AuthorizedUsersModel authorizedUsersModel = authorizedUsersOfScenarioMap.get(scenarioId);
                // Only the first authorized-user entry is checked, as for input data. An empty
                // user list or a read-only level yields false.
                if (authorizedUsersModel != null && !authorizedUsersModel.getAuthorizedUsers().isEmpty()
                        && !authorizedUsersModel.getAuthorizedUsers().get(0).getAuthorizationLevel()
                                .isAuthorizedForReadOnly()) {
                    scenariosWritableByUserMap.put(scenarioId, true);
                } else {
                    scenariosWritableByUserMap.put(scenarioId, false);
                }
            }
        }

        return scenariosWritableByUserMap;
    }

    /**
     * Dump stack trace at the DEBUG level.
     */
    private void dumpDebugStackTrace(Exception e) {
        // The full stack trace is logged only when DEBUG is enabled.
        if (log.isDebugEnabled())
            log.debug("Error", e);
    }

    /**
     * Returns a refreshed SASLibraryInterface object with the given metadata ID.
     *
     * @param sasLibraryMetadataId the metadata ID of the sas library to find.
     * @return a SASLibraryInterface object matching the specified parameters,
     *         or null if no sas library with the given metadata ID can be found.
     */
    private SASLibraryInterface getSASLibraryByMetadataId(String sasLibraryMetadataId) throws MOException {
        SASLibraryInterface sasLibraryInterface = null;
        try {
            // An empty ID skips the search and returns null without logging anything.
            if (!StringUtil.isEmpty(sasLibraryMetadataId)) {

                log.debug(WebAppContext.getContextService().getCurrentUserName() + " retrieve olap cube with metadata id: "
                        + sasLibraryMetadataId);

                UserContextInterface userContext = WebAppContext.getContextService().getUserContext();
                // Searches go through the current user's authenticated server connection, so
                // results are limited to what that user can see.
                ServerInterface mdServer = userContext.getAuthServer();

                FilterInterface filter = new Filter("Id", 0, sasLibraryMetadataId);
                filter.setType("SASLibrary");

                // This template tells the Metadata Server which associations to return with the SASLibraryInterface.
                filter.setOMRTemplate("<Templates>" + "\t<SASLibrary>" + "\t\t<Tables/>" + "     <Extensions/>"
                        + "     <UsingPackages/>" + "\t</SASLibrary>" + "\t<DatabaseSchema>" + "\t\t<Tables/>"
                        + "\t</DatabaseSchema>" + "\t<PhysicalTable>" + "\t\t<Columns/>" + "\t</PhysicalTable>"
                        + "</Templates>");

                // When several objects match, only the first result is used.
                List<SASLibraryInterface> sasLibraryResults = mdServer.search(filter);

                if (!sasLibraryResults.isEmpty()) {
                    sasLibraryInterface = sasLibraryResults.get(0);
                    // Only the library lookup refreshes its result before returning it. The table,
                    // cube and job lookups return the search result as it is.
                    sasLibraryInterface.refresh();
                } else if (log.isDebugEnabled())
                    log.debug(WebAppContext.getContextService().getCurrentUserName()
                            + " could not find sas library with metadata id: " + sasLibraryMetadataId);
            }

        } catch (RemoteException re) {
            log.error(
                    WebAppContext.getContextService().getCurrentUserName() + " the following error occurred: " + re.getMessage());
        } catch (ServiceException se) {
            log.error(
                    WebAppContext.getContextService().getCurrentUserName() + " the following error occurred: " + se.getMessage());
        } catch (Exception e) {
            log.error(
                    WebAppContext.getContextService().getCurrentUserName() + " the following error occurred: " + e.getMessage());
        }

        return sasLibraryInterface;
    }

    /**
     * Returns a PhysicalTableInterface object with the given metadata
     * ID.
     *
     * @param tableMetadataId the metadata ID of the table to find.
     * @return a PhysicalTableInterface object matching the specified parameters,
     *         or null if no table with the given metadata ID can be found.
     */
    private PhysicalTableInterface getPhysicalTableByMetadataId(String tableMetadataId) throws MOException {
        PhysicalTableInterface tableInterface = null;
        try {
            // An empty ID skips the search and returns null.
            if (!StringUtil.isEmpty(tableMetadataId)) {

                log.debug(WebAppContext.getContextService().getCurrentUserName() + " retrieve olap cube with metadata id: "
                        + tableMetadataId);

                UserContextInterface userContext = WebAppContext.getContextService().getUserContext();
                ServerInterface mdServer = userContext.getAuthServer();

                FilterInterface filter = new Filter("Id", 0, tableMetadataId);
                filter.setType("PhysicalTable");
                // When several tables share the ID, only the first result is used.
                List<PhysicalTableInterface> tableResults = mdServer.search(filter);

                if (!tableResults.isEmpty()) {
                    tableInterface = tableResults.get(0);
                } else if (log.isDebugEnabled())
                    log.debug(WebAppContext.getContextService().getCurrentUserName()
                            + " could not find table with metadata id: " + tableMetadataId);
            }

        } catch (RemoteException re) {
            log.error(
                    WebAppContext.getContextService().getCurrentUserName() + " the following error occurred: " + re.getMessage());
        } catch (ServiceException se) {
            log.error(
                    WebAppContext.getContextService().getCurrentUserName() + " the following error occurred: " + se.getMessage());
        } catch (Exception e) {
            log.error(
                    WebAppContext.getContextService().getCurrentUserName() + " the following error occurred: " + e.getMessage());
        }

        return tableInterface;
    }

    /**
     * Returns a PhysicalTableInterface object with the given name
     *
     * @param tableName the name of the table to find.
     * @return a PhysicalTableInterface object matching the specified parameters,
     *         or null if no table with the given name can be found.
     */
    private PhysicalTableInterface getPhysicalTableByName(String tableName) throws MOException {
        PhysicalTableInterface tableInterface = null;
        try {
            // An empty name skips the search and returns null.
            if (!StringUtil.isEmpty(tableName)) {

                log.debug(WebAppContext.getContextService().getCurrentUserName()
                        + " retrieve physical table interface with name: " + tableName);

                UserContextInterface userContext = WebAppContext.getContextService().getUserContext();
                ServerInterface mdServer = userContext.getAuthServer();

                // Names are not unique, so when several tables share the name, the first search
                // result is returned.
                FilterInterface filter = new Filter("Name", 0, tableName);
                filter.setType("PhysicalTable");

                List<PhysicalTableInterface> tableResults = mdServer.search(filter);

                if (!tableResults.isEmpty()) {
                    tableInterface = tableResults.get(0);
                } else if (log.isDebugEnabled())
                    log.debug(WebAppContext.getContextService().getCurrentUserName()
                            + " could not find physical table interface with name: " + tableName);
            }

        } catch (RemoteException re) {
            log.error(
                    WebAppContext.getContextService().getCurrentUserName() + " the following error occurred: " + re.getMessage());
        } catch (ServiceException se) {
            log.error(
                    WebAppContext.getContextService().getCurrentUserName() + " the following error occurred: " + se.getMessage());
        } catch (Exception e) {
            log.error(
                    WebAppContext.getContextService().getCurrentUserName() + " the following error occurred: " + e.getMessage());
        }

        return tableInterface;
    }

    /**
     * Returns a CubeInterface object with the given metadata
     * ID.
     *
     * @param cubeMetadataId the metadata ID of the cube to find.
     * @return a CubeInterface object matching the specified parameters,
     *         or null if no cube with the given metadata ID can be found.
     */
    private CubeInterface getCubeByMetadataId(String cubeMetadataId) throws MOException {
        CubeInterface cubeInterface = null;
        try {
            // An empty ID skips the search and returns null.
            if (!StringUtil.isEmpty(cubeMetadataId)) {

                log.debug(WebAppContext.getContextService().getCurrentUserName() + " retrieve olap cube with metadata id: "
                        + cubeMetadataId);

                UserContextInterface userContext = WebAppContext.getContextService().getUserContext();
                ServerInterface mdServer = userContext.getAuthServer();

                FilterInterface filter = new Filter("Id", 0, cubeMetadataId);
                filter.setType("Cube");
                List<CubeInterface> cubeResults = mdServer.search(filter);

                if (!cubeResults.isEmpty()) {
                    cubeInterface = cubeResults.get(0);
                } else if (log.isDebugEnabled())
                    log.debug(WebAppContext.getContextService().getCurrentUserName() + " could not find cube with metadata ID: "
                            + cubeMetadataId);
            }

        } catch (RemoteException re) {
            log.error(
                    WebAppContext.getContextService().getCurrentUserName() + " the following error occurred: " + re.getMessage());
        } catch (ServiceException se) {
            log.error(
                    WebAppContext.getContextService().getCurrentUserName() + " the following error occurred: " + se.getMessage());
        } catch (Exception e) {
            log.error(
                    WebAppContext.getContextService().getCurrentUserName() + " the following error occurred: " + e.getMessage());
        }

        return cubeInterface;
    }

    /**
     * Returns a Job object with the given name.
     *
     * @param cubeName the name of the cube that the job is publishing.
     * @return a MetadataInterface object for the job matching the specified parameters,
     *         or null if no job for the given cubename can be found.
     */
    private MetadataInterface getJobByCubeName(String cubeName) throws MOException {
        MetadataInterface jobInterface = null;
        try {
            // An empty name skips the search and returns null.
            if (!StringUtil.isEmpty(cubeName)) {

                log.debug(WebAppContext.getContextService().getCurrentUserName()
                        + " retrieve olap cube job for cube with name: " + cubeName);

                UserContextInterface userContext = WebAppContext.getContextService().getUserContext();
                ServerInterface mdServer = userContext.getAuthServer();

                // The job is matched by having the same name as the cube, and the first match is
                // returned.
                FilterInterface filter = new Filter("Name", 0, cubeName);
                filter.setType("Job");
                List<MetadataInterface> jobResults = mdServer.search(filter);

                if (!jobResults.isEmpty()) {
                    jobInterface = jobResults.get(0);
                } else if (log.isDebugEnabled())
                    log.debug(WebAppContext.getContextService().getCurrentUserName()
                            + " could not find job for cube with name: " + cubeName);
            }

        } catch (RemoteException re) {
            log.error(
                    WebAppContext.getContextService().getCurrentUserName() + " the following error occurred: " + re.getMessage());
        } catch (ServiceException se) {
            log.error(
                    WebAppContext.getContextService().getCurrentUserName() + " the following error occurred: " + se.getMessage());
        } catch (Exception e) {
            log.error(
                    WebAppContext.getContextService().getCurrentUserName() + " the following error occurred: " + e.getMessage());
        }

        return jobInterface;
    }

    /**
     * Sets the permissions of the associated sasLibraryMetadataObject or olapCubeMetadataObject of the given scenario according
     * to the explicit permissions of the given scenario.
     *
     * Only a user who can write to the scenario changes the permissions; the library, its tables, the cube and the
     * cube's job get the scenario's explicit permissions.
     *
     * @param scenario the Scenario associated to the metadata objects whose permissions should be changed
     * @param publishLibraryMetadataId the metadata ID of the SASLibrary object whose permissions should be changed
     * @param publishOlapCubeMetadataId the metadata ID of the Cube object whose permissions should be changed
     */
    @Override
    public void updateScenarioAssociatedPublishArtifactPermissions(Scenario scenario, String publishLibraryMetadataId,
            String publishOlapCubeMetadataId) {
        try {
            // The ID string is used only in the debug message for a denied update.
            String scenarioIdString = Integer.toString(scenario.getId());

            // only a user with write permission to the scenario may change the artifact permissions
            if (isUserAuthorizedForWriteScenario(WebAppContext.getContextService().getUser().getMetadataId(),
                    scenario.getId())) {

                Collection<PermissionSet> explicitPermissions = scenario.getPermissions().getExplicitPermissions();

                if (!StringUtil.isEmpty(publishLibraryMetadataId)) {
                    MetadataInterface sasLibraryMetadataInterface = this.getSASLibraryByMetadataId(publishLibraryMetadataId);
                    if (sasLibraryMetadataInterface != null) {

                        // set the sas library permissions
                        setNonPublicObjectPermissions(sasLibraryMetadataInterface, explicitPermissions, true);

                        // set the table permissions
                        List<MetadataInterface> tableMetadataInterfaceList = ((SASLibraryInterface) sasLibraryMetadataInterface)
                                .getTables();
                        for (int i = 0; i < tableMetadataInterfaceList.size(); i++) {
                            MetadataInterface tableMetadataInterface = tableMetadataInterfaceList.get(i);
                            setNonPublicObjectPermissions(tableMetadataInterface, explicitPermissions, true);
                        }
                    }
                }

                if (!StringUtil.isEmpty(publishOlapCubeMetadataId)) {
                    // The library and the cube are handled independently. A blank or unknown ID
                    // for one does not stop the other from being updated.
                    MetadataInterface olapCubeMetadataInterface = this.getCubeByMetadataId(publishOlapCubeMetadataId);
                    if (olapCubeMetadataInterface != null) {

                        // for all explicit permission sets in the scenario permission profile, if the ReadMetadata permission
                        // is explicitly set and the Read permission is not explicitly set,
                        // then add the Read permission to the permission set
                        for (PermissionSet permissionSet : explicitPermissions) {
                            // This changes the permission sets held in explicitPermissions
                            // themselves, before the cube and job are set. It runs only when the
                            // cube is found, so the library and table permissions set above never
                            // get this added Read.
                            if (permissionSet.hasExplicitReadMetadata() && !permissionSet.hasExplicitRead()) {
                                permissionSet.addPermissions(Permission.Type.Read);
                            }
                        }

                        // set the permissions of the cube metadata object
                        setNonPublicObjectPermissions(olapCubeMetadataInterface, explicitPermissions, true);

                        // set the same permissions for the job object
                        MetadataInterface jobCubeMetadataInterface = this.getJobByCubeName(olapCubeMetadataInterface.getName());
                        // The job is looked up by the cube's name, and the first match found by
                        // that name is used.
                        setNonPublicObjectPermissions(jobCubeMetadataInterface, explicitPermissions, true);
                    }
                }
            } else {
                log.debug(WebAppContext.getContextService().getCurrentUserName()
                        + "  could not update scenario publish artifact permissions because user does not have write permission to scenario with ID: "
                        + scenarioIdString);
            }
        } catch (RemoteException re) {
            log.error(
                    WebAppContext.getContextService().getCurrentUserName() + " the following error occurred: " + re.getMessage());
        } catch (ServiceException se) {
            log.error(
                    WebAppContext.getContextService().getCurrentUserName() + " the following error occurred: " + se.getMessage());
        } catch (Exception e) {
            log.error(
                    WebAppContext.getContextService().getCurrentUserName() + " the following error occurred: " + e.getMessage());
        }

    }

    /**
     * Sets the permissions of the promoted physical table metadata object of the given scenario according
     * to the explicit permissions of the given scenario.
     *
     * Only a user who can write to the scenario changes the permissions; the tables of the promote library whose
     * name matches the promote table name get the scenario's explicit permissions.
     *
     * @param scenario the Scenario associated to the metadata objects whose permissions should be changed
     * @param promoteLibraryName the name of the SASLibrary that holds the promoted table
     * @param promoteLibraryFolderPath the folder path of the SASLibrary that holds the promoted table
     * @param promoteTableName the name of the physical table whose permissions should be changed
     */
    @Override
    public void updateScenarioAssociatedPromoteArtifactPermissions(Scenario scenario, String promoteLibraryName,
            String promoteLibraryFolderPath, String promoteTableName) {
        try {
            String scenarioIdString = Integer.toString(scenario.getId());

            // only a user with write permission to the scenario may change the artifact permissions
            if (isUserAuthorizedForWriteScenario(WebAppContext.getContextService().getUser().getMetadataId(),
                    scenario.getId())) {

                Collection<PermissionSet> explicitScenarioPermissions = scenario.getPermissions().getExplicitPermissions();

                // we need the sas library metadata id because the permissions are written through the metadata API
                SASLibraryDO sasLibraryDO = this.getSASLibraryWithNameInFolder(promoteLibraryName, promoteLibraryFolderPath,
                        false);
                // Nothing is changed when no library with that name is found in the folder.
                if (sasLibraryDO != null) {
                    String promoteLibraryMetadataId = sasLibraryDO.getMetadataId();
                    // The library is fetched again by its metadata ID, so that its tables come
                    // from the metadata API object whose permissions can be written.
                    MetadataInterface sasLibraryMetadataInterface = this.getSASLibraryByMetadataId(promoteLibraryMetadataId);
                    if (sasLibraryMetadataInterface != null) {

                        // set the table permissions
                        List<MetadataInterface> tableMetadataInterfaceList = ((SASLibraryInterface) sasLibraryMetadataInterface)
                                .getTables();
                        for (int i = 0; i < tableMetadataInterfaceList.size(); i++) {
                            MetadataInterface tableMetadataInterface = tableMetadataInterfaceList.get(i);
                            // Names are compared after trimming and ignoring case. Every table in
                            // the library that matches gets the permissions, not just the first. A
                            // null promoteTableName ends up in the generic catch and is only
                            // logged.
                            if (tableMetadataInterface.getName().trim().equalsIgnoreCase(promoteTableName.trim())) {
                                setNonPublicObjectPermissions(tableMetadataInterface, explicitScenarioPermissions, true);
                            }
                        }
                    }
                }
            } else {
                log.debug(WebAppContext.getContextService().getCurrentUserName()
                        + "  could not update scenario publish artifact permissions because user does not have write permission to scenario with ID: "
                        + scenarioIdString);
            }
        } catch (RemoteException re) {
            log.error(
                    WebAppContext.getContextService().getCurrentUserName() + " the following error occurred: " + re.getMessage());
        } catch (ServiceException se) {
            log.error(
                    WebAppContext.getContextService().getCurrentUserName() + " the following error occurred: " + se.getMessage());
        } catch (Exception e) {
            log.error(
                    WebAppContext.getContextService().getCurrentUserName() + " the following error occurred: " + e.getMessage());
        }

    }
}
