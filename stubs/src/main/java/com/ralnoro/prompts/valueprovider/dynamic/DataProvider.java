/* Stand-in for DataProvider: the prompt framework's data provider (outside code that no registry serves); only the members the tree calls. */
package com.ralnoro.prompts.valueprovider.dynamic;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import com.ralnoro.iom.SAS.IWorkspace;
import com.ralnoro.iom.SAS.WorkspaceStandIn;
import com.ralnoro.lasr.LASRClient;
import com.ralnoro.lasr.LASRFetchOptions;
import com.ralnoro.lasr.messages.LASRFetchInfo;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.rio.MVAConnection;
import com.ralnoro.services.information.metadata.LogicalServerInterface;
import com.ralnoro.services.information.metadata.MetadataInterface;
import com.ralnoro.services.information.metadata.PathUrl;
import com.ralnoro.services.information.metadata.PhysicalTableInterface;
import com.ralnoro.services.information.metadata.SASLibraryInterface;
import com.ralnoro.services.user.UserContextInterface;
import com.ralnoro.storage.exception.ServerConnectionException;
import com.ralnoro.util.log.CommonLoggerInterface;
import com.ralnoro.util.log.log4j.Log4JFactory;

/**
 * The tables, servers and rows that the prompts of one user read. The provider keeps in memory
 * the data sources, servers and table rows it is given and hands them back; a table that it
 * wasn't given is looked up in the user's metadata server, and its rows are read from the server
 * that holds them: the in-memory analytic server for a library of the analytic server's engine,
 * else the workspace server, through its SQL driver.
 */
public class DataProvider implements PromptDataProviderInterface {

    /** The engine of an analytic server's library. */
    private static final String ANALYTIC_SERVER_ENGINE = "SASIOLA";

    private final UserContextInterface userContext;
    private final Map<String, Object> dataSources = new LinkedHashMap<String, Object>();
    private final Map<String, List<Map<String, Object>>> tableRows = new HashMap<String, List<Map<String, Object>>>();
    private final List<LogicalServerInterface> logicalServers = new ArrayList<LogicalServerInterface>();
    private final Map<SASLibraryInterface, LogicalServerInterface> libraryServers = new HashMap<SASLibraryInterface, LogicalServerInterface>();
    private final Map<String, IWorkspace> workspaces = new HashMap<String, IWorkspace>();
    private Map thresholdMap;
    private boolean closed;

    public DataProvider(UserContextInterface userContext) {
        this.userContext = userContext;
    }

    public UserContextInterface getUserContext() {
        return userContext;
    }

    /** The table cached under the url, else the one at that address in the metadata server, or null. */
    public PhysicalTableInterface getPhysicalTable(String url) throws ServerConnectionException {
        Object o = dataSources.get(url);
        if (o == null) {
            try {
                o = userContext.getAuthServer().getObjectByPath(newPathUrl(url));
            } catch (Exception e) {
                throw new ServerConnectionException("The metadata server cannot be read for " + url, e);
            }
        }
        return o instanceof PhysicalTableInterface ? (PhysicalTableInterface) o : null;
    }

    public void addDataSourceToCache(String url, MetadataInterface dataSource) {
        dataSources.put(url, dataSource);
    }

    public void removeDataSourceFromCache(String url) {
        dataSources.remove(url);
        tableRows.remove(url);
    }

    /** Gives the rows (column name to value) of the table at the url, for value lists to read. */
    public void setTableRows(String url, List<Map<String, Object>> rows) {
        tableRows.put(url, new ArrayList<Map<String, Object>>(rows));
    }

    /**
     * The rows of the table at the url: those given, else those that its server holds (column
     * names in any case); none when there is no table at the url.
     */
    public List<Map<String, Object>> getTableRows(String url) {
        List<Map<String, Object>> rows = tableRows.get(url);
        if (rows == null) {
            try {
                PhysicalTableInterface table = getPhysicalTable(url);
                if (table == null) {
                    return Collections.<Map<String, Object>>emptyList();
                }
                SASLibraryInterface library = table.getLibrary();
                rows = ANALYTIC_SERVER_ENGINE.equalsIgnoreCase(library.getEngine())
                        ? analyticServerRows(library, table.getTableName()) : workspaceRows(library, table.getTableName());
            } catch (Exception e) {
                throw new IllegalStateException("The rows of " + url + " cannot be read: " + e.getMessage(), e);
            }
        }
        return Collections.unmodifiableList(rows);
    }

    /** Fetches the rows of TAG.TABLE from the analytic server that the library's connection names. */
    private List<Map<String, Object>> analyticServerRows(SASLibraryInterface library, String tableName) throws Exception {
        Root connection = (Root) library.getRepositoryEntity().mdObject("LibraryConnection");
        String tag = library.getLibref();
        for (Object property : library.getRepositoryEntity().mdList("Properties")) {
            if ("TAG".equals(((Root) property).mdAttr("PropertyName"))) {
                tag = ((Root) property).mdAttr("DefaultValue");
            }
        }
        LASRClient client = new LASRClient();
        client.setHost(connection.mdAttr("HostName"));
        client.setPort(Integer.parseInt(connection.mdAttr("Port")));
        LASRFetchInfo fetched = client.fetchRows(tag + "." + tableName, new LASRFetchOptions());
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        for (Object[] values : fetched.getRows()) {
            Map<String, Object> row = new TreeMap<String, Object>(String.CASE_INSENSITIVE_ORDER);
            for (int i = 0; i < values.length; i++) {
                row.put(fetched.getVarNames()[i], values[i]);
            }
            rows.add(row);
        }
        return rows;
    }

    /** Selects the rows of LIBREF.TABLE in a workspace server session that assigns the library at its directory. */
    private List<Map<String, Object>> workspaceRows(SASLibraryInterface library, String tableName) throws Exception {
        WorkspaceStandIn workspace = new WorkspaceStandIn("Prompt values", null);
        Root directory = (Root) library.getUsingPackages().get(0);
        workspace.DataService().AssignLibref(library.getLibref(), library.getEngine(), directory.mdAttr("DirectoryName"), "");
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        try (MVAConnection connection = new MVAConnection(workspace, null);
                Statement statement = connection.createStatement();
                ResultSet result = statement.executeQuery("SELECT * FROM " + library.getLibref() + "." + tableName)) {
            ResultSetMetaData columns = result.getMetaData();
            while (result.next()) {
                Map<String, Object> row = new TreeMap<String, Object>(String.CASE_INSENSITIVE_ORDER);
                for (int i = 1; i <= columns.getColumnCount(); i++) {
                    row.put(columns.getColumnLabel(i), result.getObject(i));
                }
                rows.add(row);
            }
        } finally {
            workspace.Close();
            workspace.getWorkDir().delete();
        }
        return rows;
    }

    public void addLogicalServer(LogicalServerInterface server, SASLibraryInterface forLibrary) {
        if (!logicalServers.contains(server)) {
            logicalServers.add(server);
        }
        if (forLibrary != null) {
            libraryServers.put(forLibrary, server);
        }
    }

    public List getLogicalServers() throws ServerConnectionException {
        checkOpen();
        return new ArrayList<LogicalServerInterface>(logicalServers);
    }

    public LogicalServerInterface getLogicalServerForLibrary(SASLibraryInterface library) throws ServerConnectionException {
        checkOpen();
        return libraryServers.get(library);
    }

    /** Gives the workspace server session of a logical server. */
    public void setIWorkspace(String logicalServerName, IWorkspace workspace) {
        workspaces.put(logicalServerName, workspace);
    }

    public IWorkspace getIWorkspace(String logicalServerName) throws ServerConnectionException {
        checkOpen();
        return workspaces.get(logicalServerName);
    }

    public Map getThresholdMap() {
        return thresholdMap;
    }

    /** The most rows a value list reads, by list kind. */
    public void setThresholdMap(Map thresholdMap) {
        this.thresholdMap = thresholdMap;
    }

    /** The address of the public object at the url. */
    protected PathUrl newPathUrl(String url) {
        return new PathUrl(url);
    }

    /** The logger of this provider, for its own user. */
    public CommonLoggerInterface getLogger() {
        return getLogger(userContext);
    }

    /** The logger of this provider for a user. */
    public CommonLoggerInterface getLogger(UserContextInterface userContext) {
        return new Log4JFactory().makeNewLoggerInstance(getClass().getName());
    }

    private void checkOpen() throws ServerConnectionException {
        if (closed) {
            throw new ServerConnectionException("The data provider is closed");
        }
    }

    public void close() throws ServerConnectionException {
        closed = true;
        dataSources.clear();
        tableRows.clear();
    }
}
