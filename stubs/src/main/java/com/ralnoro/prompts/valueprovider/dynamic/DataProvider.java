/* Stand-in for DataProvider: the prompt framework's data provider (outside code that no registry serves); only the members the tree calls. */
package com.ralnoro.prompts.valueprovider.dynamic;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.ralnoro.iom.SAS.IWorkspace;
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
 * the data sources, servers and table rows it is given and hands them back.
 */
public class DataProvider implements PromptDataProviderInterface {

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

    /** The table cached under the url, or null. */
    public PhysicalTableInterface getPhysicalTable(String url) throws ServerConnectionException {
        Object o = dataSources.get(url);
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

    /** The rows of the table at the url; none when no rows were given. */
    public List<Map<String, Object>> getTableRows(String url) {
        List<Map<String, Object>> rows = tableRows.get(url);
        return rows == null ? Collections.<Map<String, Object>>emptyList() : Collections.unmodifiableList(rows);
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
