package com.ralnoro.analytics.mo.server;

import com.ralnoro.analytics.mo.configmanager.Configuration;
import com.ralnoro.analytics.mo.exceptions.MOException;
import com.ralnoro.analytics.mo.exceptions.MOSmartObjectException;
import com.ralnoro.analytics.mo.exceptions.ObjectAlreadyExistsException;
import com.ralnoro.analytics.mo.model.folder.Folder;
import com.ralnoro.analytics.mo.model.inputdata.SASLibraryDO;
import com.ralnoro.analytics.mo.model.scenario.OlapCubeDO;
import com.ralnoro.analytics.mo.model.storedprocess.StoredProcessReturnValue;
import com.ralnoro.analytics.mo.services.factory.WebAppContext;
import com.ralnoro.analytics.mo.smartobject.util.MOOMRQueries;
import com.ralnoro.analytics.mo.storedprocess.SASLibraryStoredProcess;
import com.ralnoro.analytics.mo.util.StringUtil;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.Filter;
import com.ralnoro.services.information.FilterComponent;
import com.ralnoro.services.information.FilterInterface;
import com.ralnoro.services.information.InformationServiceInterface;
import com.ralnoro.services.information.MetadataServerInterface;
import com.ralnoro.services.information.RepositoryInterface;
import com.ralnoro.services.information.ServerInterface;
import com.ralnoro.services.information.metadata.DirectoryInterface;
import com.ralnoro.services.information.metadata.FolderInterface;
import com.ralnoro.services.information.metadata.MetadataInterface;
import com.ralnoro.services.information.metadata.PhysicalTableInterface;
import com.ralnoro.services.information.metadata.SASLibraryInterface;
import com.ralnoro.services.information.metadata.ServerContextInterface;
import com.ralnoro.services.information.metadata.olap.CubeInterface;
import com.ralnoro.services.user.UserContextInterface;

import edu.emory.mathcs.backport.java.util.Arrays;
import edu.umd.cs.findbugs.annotations.NonNull;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

public class MetadataServer implements IMetadataServer {

    private static final Logger log = Logger.getLogger(MetadataServer.class.getName());

    private InformationServiceInterface informationService;
    private final Configuration configuration;
    private SASLibraryStoredProcess sasLibraryStoredProcess;
    private WorkspaceConnectionFactory workspaceConnectionFactory;

    @Override
    public OlapCubeDO getOlapCubeWithId(String olapCubeMetadataId) throws MOException {
        List<String> metadataIdList = new LinkedList<>();
        metadataIdList.add(olapCubeMetadataId);
        List<OlapCubeDO> returnList = getOlapCubesWithMetadataIds(metadataIdList);
        // Any result count other than exactly one, including more than one match, is treated as
        // not found and returns null.
        if (returnList.size() == 1) {
            return returnList.get(0);
        }
        log.debug(WebAppContext.getContextService().getCurrentUserName() + " could not find olap cube with metadata id: " + olapCubeMetadataId);
        return null;
    }

    @Override
    public Map<String, OlapCubeDO> getOlapCubesMapWithMetadataIds(List<String> metadataIds) throws MOException {
        Map<String, OlapCubeDO> map = new HashMap<>();
        try {
            if (metadataIds != null) {

                // remove any empty strings in the list
                List<String> tempMetadataIds = new ArrayList<>();
                tempMetadataIds.addAll(metadataIds);
                // The caller's list is emptied and refilled with only the non-empty IDs, so the
                // caller sees its own list filtered in place; an immutable list makes clear()
                // throw, which surfaces as MOException.
                metadataIds.clear();
                for (int i = 0; i < tempMetadataIds.size(); i++) {
                    if (!StringUtil.isEmpty(tempMetadataIds.get(i))) metadataIds.add(tempMetadataIds.get(i));
                }

                if (!metadataIds.isEmpty()) {
                    List<OlapCubeDO> list = getOlapCubesWithMetadataIds(metadataIds);
                    if (list != null && !list.isEmpty()) {
                        for (OlapCubeDO cubeDO : list) {
                            String metadataId = cubeDO.getMetadataId();
                            // Cubes without a metadata ID are dropped, since they cannot serve as
                            // map keys; a repeated ID keeps the last cube seen.
                            if (!StringUtil.isEmpty(metadataId)) {
                                map.put(metadataId, cubeDO);
                            }
                        }
                    }
                }
            }
            return map;
        } catch (Exception e) {
            log.error(WebAppContext.getContextService().getCurrentUserName() + " the following error occurred: " + e.getMessage());
            dumpDebugStackTrace(e);
            throw new MOException(e.getMessage());
        }
    }


    /**
     * Retrieve information for OLAP cubes with the specified metadata IDs.
     */
    @Override
    public List<OlapCubeDO> getOlapCubesWithMetadataIds(@NonNull List<String> metadataIds) throws MOException {
        List<OlapCubeDO> olapCubeDOList = new LinkedList<>(); // the return value of this method
        try {
            log.debug(WebAppContext.getContextService().getCurrentUserName() + " retrieving olap cubes, first ID is: "
                    + (metadataIds != null && !metadataIds.isEmpty() ? metadataIds.get(0) : ""));
            if (metadataIds != null) {

                // remove any empty strings in the list
                List<String> tempMetadataIds = new ArrayList<>();
                tempMetadataIds.addAll(metadataIds);
                // The caller's list is filtered in place: it is emptied and refilled with only the
                // non-empty IDs, so a fixed-size or immutable list throws here and the failure is
                // rethrown as MOException.
                metadataIds.clear();
                for (int i = 0; i < tempMetadataIds.size(); i++) {
                    if (!StringUtil.isEmpty(tempMetadataIds.get(i))) metadataIds.add(tempMetadataIds.get(i));
                }

                if (!metadataIds.isEmpty()) {
                    UserContextInterface userContext = WebAppContext.getContextService().getUserContext();
                    ServerInterface mdServer = userContext.getAuthServer();

                    FilterInterface filter = new Filter();
                    filter.setType("Cube");
                    filter.setOMRTemplate("<Templates>" + "\t<Cube>" + "\t</Cube>" + "</Templates>");

                    // The first ID forms the root component; every further ID is added as a child
                    // so one search covers the whole list.
                    FilterComponent filterComponent = new FilterComponent("Id", 0, metadataIds.get(0));

                    if (metadataIds.size() > 1) {
                        // Aggregation is only switched when there are child components; with a
                        // single ID the root component alone is the filter.
                        filterComponent.setAggregation(1);
                        for (int i = 1; i < metadataIds.size(); i++) {
                            FilterComponent tempFilterComponent = new FilterComponent("Id", 0, metadataIds.get(i));
                            filterComponent.addComponent(tempFilterComponent);
                        }
                    }
                    filter.setFilterComponent(filterComponent);

                    // Only IDs that match a cube come back, so the result may be shorter than the
                    // ID list and its order follows the search, not the input.
                    List<CubeInterface> results = mdServer.search(filter);
                    for (int i = 0; i < results.size(); i++) {
                        CubeInterface olapCube = results.get(i);
                        olapCubeDOList.add(getOlapCubeDO(olapCube));
                    }
                }
            }
            return olapCubeDOList;
        } catch (Exception e) {
            log.error(WebAppContext.getContextService().getCurrentUserName() + " the following error occurred.", e);
            dumpDebugStackTrace(e);
            throw new MOException(e);
        }
    }


    /**
     * Returns null for a null cube; the caller adds that null to its list unchanged.
     */
    private OlapCubeDO getOlapCubeDO(CubeInterface olapCube) throws ServiceException, RemoteException {
        OlapCubeDO olapCubeDO = null;

        if (olapCube != null) {
            log.debug(WebAppContext.getContextService().getCurrentUserName() + " load detailed information for OLAP cube with name: " + olapCube.getName());

            olapCubeDO = new OlapCubeDO();
            olapCubeDO.setMetadataId(olapCube.getIdentifier());
            olapCubeDO.setName(olapCube.getName());
            // The physical name is set to the metadata name, so both fields always hold the same
            // value here.
            olapCubeDO.setPhysicalName(olapCube.getName());
        }
        return olapCubeDO;
    }

    private String getLibraryNamesForLogging(List<SASLibraryInterface> libraries) throws RemoteException {
        StringBuilder b = new StringBuilder();
        for (SASLibraryInterface object : libraries) {
            if (b.length() > 0) {
                b.append(", ");
            }
            b.append(object.getName());
        }
        return b.toString();
    }

    private String getTableNamesForLogging(List<MetadataInterface> tables) throws RemoteException {
        return this.getMetadataNamesForLogging(tables, "'", "'", " ");
    }

    private String getColumnNamesForLogging(List<MetadataInterface> columns) throws RemoteException {
        return this.getMetadataNamesForLogging(columns, "'", "'", " ");
    }

    private String getMetadataNamesForLogging(List<MetadataInterface> objects, String prefix, String suffix, String delim) throws RemoteException {
        StringBuilder b = new StringBuilder();
        for (MetadataInterface object : objects) {
            // The delimiter goes only between names, never before the first one, so a list with
            // one name has no delimiter.
            if (delim != null && b.length() > 0) {
                b.append(delim);
            }
            if (prefix != null) {
                b.append(prefix);
            }
            b.append(object.getName());
            if (suffix != null) {
                b.append(suffix);
            }
        }
        return b.toString();
    }

    /**
     * Returns true if a cube with the specified name exists in the specified folder.
     *
     * @param name The name of the cube.
     * @param folderPath The full-path of the folder.
     * @return True if the cube already exists in the folder.
     */
    @Override
    public boolean isOlapCubeWithNameInFolder(String name, String folderPath) throws MOException {
        boolean cubeExists = false;
        try {
            log.debug(WebAppContext.getContextService().getCurrentUserName() + " check if olap cube  with name: " + name + " already exists in this folder: " + folderPath);

            // Returns false rather than failing when the folder path cannot be resolved to a
            // folder.
            FolderInterface folder = getFolderByPath(folderPath, null, true);
            if (folder != null) {
                log.debug(WebAppContext.getContextService().getCurrentUserName() + " the folder was found using the folder path: " + folder.getPath());
                MetadataInterface object = folder.getItemByClass(name, CubeInterface.class);
                if (object != null) {
                    log.debug(WebAppContext.getContextService().getCurrentUserName() + " olap cube with name: " + name + " already exists in folder: " + folder.getPath());
                    cubeExists = true;
                } else {
                    log.debug(WebAppContext.getContextService().getCurrentUserName() + " olap cube with name: " + name + " does not exist in folder: " + folder.getPath());
                }
            } else {
                log.debug(WebAppContext.getContextService().getCurrentUserName() + " a folder metadata object could not be created using this folder path: " + folderPath);
            }
            return cubeExists;
        } catch (ServiceException e) {
            log.error(WebAppContext.getContextService().getCurrentUserName() + " the following error occurred: " + e.getMessage());
            throw new MOException(e.getMessage());
        } catch (RemoteException e) {
            log.error(WebAppContext.getContextService().getCurrentUserName() + " the following error occurred: " + e.getMessage());
            throw new MOException(e.getMessage());
        }
    }

    /**
     * Returns true if a table with the specified name exists in the specified folder.
     *
     * @param name The name of the table.
     * @param folderPath The full-path of the folder.
     * @return True if the table already exists in the folder.
     */
    @Override
    public boolean isTableWithNameInFolder(String name, String folderPath) throws MOException {
        boolean tableExists = false;
        try {
            log.debug(WebAppContext.getContextService().getCurrentUserName() + " check if table with name: " + name + " already exists in this folder: " + folderPath);
            // As with cubes, an unresolved folder gives false, not an exception.
            FolderInterface folder = getFolderByPath(folderPath, null, true);
            if (folder != null) {
                log.debug(WebAppContext.getContextService().getCurrentUserName() + " the folder was found using the folder path: " + folder.getPath());
                MetadataInterface object = folder.getItemByClass(name, PhysicalTableInterface.class);
                if (object != null) {
                    log.debug(WebAppContext.getContextService().getCurrentUserName() + " table with name: " + name + " already exists in folder: " + folder.getPath());
                    tableExists = true;
                } else {
                    log.debug(WebAppContext.getContextService().getCurrentUserName() + " table with name: " + name + " does not exist in folder: " + folder.getPath());
                }
            } else {
                log.debug(WebAppContext.getContextService().getCurrentUserName() + " a folder metadata object could not be created using this folder path: " + folderPath);
            }
            return tableExists;
        } catch (ServiceException e) {
            log.error(WebAppContext.getContextService().getCurrentUserName() + " the following error occurred: " + e.getMessage());
            throw new MOException(e.getMessage());
        } catch (RemoteException e) {
            log.error(WebAppContext.getContextService().getCurrentUserName() + " the following error occurred: " + e.getMessage());
            throw new MOException(e.getMessage());
        }
    }

    /**
     * Returns true if a library with the specified name exists in the specified folder.
     *
     * @param name The name of the library.
     * @param folderPath The full-path of the folder.
     * @return True if the library already exists in the folder.
     */
    @Override
    public boolean isLibraryWithNameInFolder(String name, String folderPath) throws MOException {
        boolean libraryExists = false;
        try {
            log.debug(WebAppContext.getContextService().getCurrentUserName() + " check if library with name: " + name + " already exists in this folder: " + folderPath);

            // As with cubes, an unresolved folder gives false, not an exception.
            FolderInterface folder = getFolderByPath(folderPath, null, true);
            if (folder != null) {
                log.debug(WebAppContext.getContextService().getCurrentUserName() + " the folder was found using the folder path: " + folder.getPath());
                MetadataInterface object = folder.getItemByClass(name, SASLibraryInterface.class);
                if (object != null) {
                    log.debug(WebAppContext.getContextService().getCurrentUserName() + " library with name: " + name + " already exists in folder: " + folder.getPath());
                    libraryExists = true;
                } else {
                    log.debug(WebAppContext.getContextService().getCurrentUserName() + " library with name: " + name + " does not exist in folder: " + folder.getPath());
                }
            } else {
                log.debug(WebAppContext.getContextService().getCurrentUserName() + " a folder metadata object could not be created using this folder path: " + folderPath);
            }
            return libraryExists;
        } catch (ServiceException e) {
            log.error(WebAppContext.getContextService().getCurrentUserName() + " the following error occurred: " + e.getMessage());
            throw new MOException(e.getMessage());
        } catch (RemoteException e) {
            log.error(WebAppContext.getContextService().getCurrentUserName() + " the following error occurred: " + e.getMessage());
            throw new MOException(e.getMessage());
        }
    }

    @Override
    public SASLibraryDO createLibrary(String name, String description, String folderPath, String subFolderName, String directoryPath) throws MOException, ObjectAlreadyExistsException {
        // Wraps the single name so both overloads share one code path; a null name is passed on as
        // a one-element array holding null.
        String[] subFolderNames = new String[] { subFolderName };
        return createLibrary(name, description, folderPath, subFolderNames, directoryPath);
    }

    @Override
    public SASLibraryDO createLibrary(String name, String description, String folderPath, String[] nestedSubFolderNames, String directoryPath) throws MOException, ObjectAlreadyExistsException {
        SASLibraryDO libraryDO = null;
        try {
            log.debug(WebAppContext.getContextService().getCurrentUserName() + " create sas library with name: " + name + " in this folder path: " + folderPath + " in this nested sub-folder: " + Arrays.toString(nestedSubFolderNames)
                            + " saving it to this physical directory: " + directoryPath);

            UserContextInterface userContext = WebAppContext.getContextService().getUserContext();
            ServerInterface mdServer = userContext.getAuthServer();

            FolderInterface folder = getFolderByPath(folderPath);
            if (folder != null) {
                FolderInterface currentFolder = folder;
                // Each name is created or fetched beneath the previous folder, so the array order
                // is the nesting order; an empty array keeps the library in the base folder.
                if (nestedSubFolderNames.length > 0) {
                    for (int i = 0; i < nestedSubFolderNames.length; i++) {
                        currentFolder = currentFolder.makeSubfolder(nestedSubFolderNames[i]);
                    }
                }

                MetadataInterface object = currentFolder.getItemByClass(name, SASLibraryInterface.class);
                // The duplicate check runs in the innermost folder after the subfolders are made,
                // so those folders can exist even when this throws.
                if (object != null) {
                    log.debug(WebAppContext.getContextService().getCurrentUserName() + " could not create library with name: " + name + " in this folder path: " + folderPath + " in this nested sub-folder: "
                                    + Arrays.toString(nestedSubFolderNames) + " because a library with that name already exists");
                    throw new ObjectAlreadyExistsException();
                } else {
                    // create the library
                    SASLibraryInterface library = (SASLibraryInterface) informationService.newMetadataInFolder(currentFolder, currentFolder.getRepository(), "Library", name);
                    // The libref comes from a stored process run on a pooled workspace connection,
                    // which can fall back to "mo".
                    library.setLibref(this.createUniqueLibref());
                    library.setDescription(description);
                    library.setEngine("BASE");

                    // set the library physical path
                    DirectoryInterface directory = (DirectoryInterface) informationService.newMetadata(null, "Directory_Object", currentFolder.getRepository(), "Directory");
                    directory.setPath(directoryPath);
                    library.addUsingPackage(directory);

                    // associate library with sas application server
                    String applicationServerContextName = configuration.getSoftwareComponentProperties().getApplicationServerContextName();
                    Filter filter = new Filter("Name", 0, applicationServerContextName);
                    filter.setType("ServerContext");

                    String reposName = mdServer.getRepositoryName(configuration.getOmrRepositoryId());
                    RepositoryInterface repos = mdServer.getRepository(reposName);
                    List<ServerContextInterface> serverList = repos.search(filter);
                    // Only the first matching server context is linked; when none is found the
                    // library is still saved without a server, and this is only logged.
                    if (serverList != null && serverList.size() > 0) {
                        library.addServer((com.ralnoro.services.information.metadata.ServerInterface) serverList.get(0));
                    } else {
                        if (log.isDebugEnabled()) {
                            log.debug(WebAppContext.getContextService().getCurrentUserName() + " during the create library process for library with name: " + name + " a sas application server with name "
                                            + applicationServerContextName + " could not be found");
                        }
                    }

                    // The library, its directory and its server link are only persisted by this
                    // update; returning before it leaves them unsaved.
                    library.update();

                    // get library
                    boolean fullyPopulated = false;
                    // Loaded without full population, so the returned object holds only the basic
                    // library details.
                    libraryDO = this.getSASLibraryDO(library, fullyPopulated, false);
                    log.debug(WebAppContext.getContextService().getCurrentUserName() + " successfully created library with name: " + name + " in this folder path: " + folderPath
                                    + " in this nested sub-folder: " + Arrays.toString(nestedSubFolderNames) + " saving it to this physical directory: " + directoryPath);
                }
            }
            // Returns null when the base folder path cannot be resolved.
            return libraryDO;
        } catch (ServiceException e) {
            log.error(WebAppContext.getContextService().getCurrentUserName() + " the following error occurred: " + e.getMessage());
            throw new MOException(e.getMessage());
        } catch (RemoteException e) {
            log.error(WebAppContext.getContextService().getCurrentUserName() + " the following error occurred: " + e.getMessage());
            throw new MOException(e.getMessage());
        }
    }

    /**
     * Creates a unique libref through the stored process, falling back to "mo" on failure.
     */
    private String createUniqueLibref() {
        // Stays empty when the stored process reports neither success nor error, so the caller can
        // receive an empty libref.
        String libref = "";
        WorkspaceConnection workspaceConnection = null;
        try {
            log.debug(WebAppContext.getContextService().getCurrentUserName() + " create unique sas library ref");

            workspaceConnection = this.workspaceConnectionFactory.getPooledWorkspaceConnection();

            StoredProcessReturnValue returnValue = sasLibraryStoredProcess.createUniqueLibref(workspaceConnection);
            if (returnValue.isSuccess()) {
                libref = returnValue.getValue("libref");
            } else if (returnValue.isError()) {
                libref = "mo";
                log.error(WebAppContext.getContextService().getCurrentUserName() + " could not create unique sas library ref, assigning default ref");
            }
            return libref;
        } catch (MOException e) {
            libref = "mo";
            log.error(WebAppContext.getContextService().getCurrentUserName() + " the following error occurred: " + e.getMessage());
            dumpDebugStackTrace(e);
            return libref;
        } finally {
            // The pooled connection is handed back on every path, including failures; the close
            // call receives null if getting the connection failed.
            this.workspaceConnectionFactory.close(workspaceConnection);
        }
    }

    @Override
    public void createSubFolder(String folderPath, String subFolderName) throws MOException {
        String[] nestedSubFolderNames = new String[] { subFolderName };
        this.createNestedSubFolders(folderPath, nestedSubFolderNames);
    }

    @Override
    public void createNestedSubFolders(String folderPath, String[] nestedSubFolderNames) throws MOException {
        try {
            if (log.isDebugEnabled()) {
                log.debug(WebAppContext.getContextService().getCurrentUserName() + " create the following sub-folders: " + Arrays.toString(nestedSubFolderNames) + " in folder: " + folderPath);
            }

            // When the base folder cannot be resolved, nothing is created and the method returns
            // without an error.
            FolderInterface rootFolder = getFolderByPath(folderPath);
            if (rootFolder != null) {
                FolderInterface currentFolder = rootFolder;
                if (nestedSubFolderNames.length > 0) {
                    for (int i = 0; i < nestedSubFolderNames.length; i++) {
                        currentFolder = currentFolder.makeSubfolder(nestedSubFolderNames[i]);
                    }
                }
                // The update is called on the base folder, not the innermost one, so the whole
                // chain of new subfolders is saved from the top.
                rootFolder.update();

                if (log.isDebugEnabled()) {
                    log.debug(WebAppContext.getContextService().getCurrentUserName() + " successfully created the following sub-folders: " + Arrays.toString(nestedSubFolderNames) + " in folder: "
                                    + folderPath);
                }
            }
        } catch (ServiceException e) {
            log.error(WebAppContext.getContextService().getCurrentUserName() + " the following error occurred.", e);
            throw new MOException(e);
        } catch (RemoteException e) {
            log.error(WebAppContext.getContextService().getCurrentUserName() + " the following error occurred.", e);
            throw new MOException(e);
        }
    }

    private MetadataServerInterface getMetadataServer(UserContextInterface user) {
        MetadataServerInterface mdServer = null;
        try {
            log.debug(WebAppContext.getContextService().getCurrentUserName() + " retrieve metadata server");

            // The first server that is a metadata server wins; the rest of the list is ignored.
            List<ServerInterface> servers = user.getServers();
            for (ServerInterface server : servers) {
                if (server instanceof MetadataServerInterface) {
                    mdServer = (MetadataServerInterface) server;
                    break;
                }
            }

            if (mdServer == null) {
                log.error(WebAppContext.getContextService().getCurrentUserName() + " could not find a sas server of metadata server type");
            }
            return mdServer;
        } catch (Exception e) {
            log.error(WebAppContext.getContextService().getCurrentUserName() + " the following error occurred: " + e.getMessage());
            dumpDebugStackTrace(e);
        }
        return mdServer;
    }

    /**
     * Get the physical library directory.
     */
    private String getLibraryDirectory(@NonNull SASLibraryInterface library) throws ServiceException, RemoteException {
        String directory = "";
        List<?> packages = library.getUsingPackages();
        // When several directories are attached, the last one in the list wins.
        for (int i = 0; i < packages.size(); i++) {
            if (packages.get(i) instanceof DirectoryInterface) {
                directory = ((DirectoryInterface) packages.get(i)).getFilePath();
            }
        }

        // libraries using the sasiola engine have no physical directory
        if (!library.getEngine().equalsIgnoreCase("sasiola") && StringUtil.isEmpty(directory)) {
            log.debug(WebAppContext.getContextService().getCurrentUserName() + " could not find physical directory for sas library with name: " + (library != null ? library.getName() : ""));
        }
        return directory;
    }

    /**
     * Returns true if no input data object with the specified name exists in the specified folder.
     */
    @Override
    public boolean validateInputDataPublicObjectNameUniqueInFolder(String name, Folder folder) throws MOException {
        log.debug(WebAppContext.getContextService().getCurrentUserName() + " validate InputData Public Object");
        try {
            FolderInterface folderInterface = getFolderByPath(folder.getOmrFullPathName());
            // Uniqueness is a count of zero for the name among objects of this type in the folder,
            // counted without applying security.
            return MOOMRQueries.getCountNoSecurityFromFolder(name, "Group", "MOInputData", folderInterface) == 0;
        } catch (MOSmartObjectException e) {
            log.error(WebAppContext.getContextService().getCurrentUserName() + " the following error occurred: " + e.getMessage());
            return false;
        }
    }
}
