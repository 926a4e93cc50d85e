/*
 * Keeps prompt data sources in step with model physical tables. Each table added as a source or
 * target gets an in-memory metadata table built from it, with its columns, quoting properties and
 * schema, and that table is cached under the model table's URL so the inherited data provider can
 * resolve it. The provider registers itself as a notify listener on those tables and their
 * columns. notify() replays renames, column adds, moves and removals, and attribute edits onto the
 * cached metadata objects, then informs IDataProviderListener instances. Add and remove calls
 * record undoable edits when the model supports undo, and those edits call back into the same add
 * and remove methods. Other methods turn column names or dotted library.table strings into data
 * source objects, resolve logical servers and workspaces, and close() releases the app servers
 * this provider opened and rolls back its child server.
 */
package com.ralnoro.etl.models.prompts.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.INotifyListener;
import com.ralnoro.etl.models.IOMRPersistable;
import com.ralnoro.etl.models.IPersistableObject;
import com.ralnoro.etl.models.NotifyEvent;
import com.ralnoro.etl.models.data.IColumn;
import com.ralnoro.etl.models.data.IDataObject;
import com.ralnoro.etl.models.data.ILibrary;
import com.ralnoro.etl.models.data.IPhysicalTable;
import com.ralnoro.etl.models.data.impl.BaseColumn;
import com.ralnoro.etl.models.impl.ModelEvent;
import com.ralnoro.etl.models.impl.ModelLogger;
import com.ralnoro.etl.models.prompts.IDataProviderListener;
import com.ralnoro.iom.SAS.IWorkspace;
import com.ralnoro.metadata.remote.CMetadata;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.MdObjectStore;
import com.ralnoro.metadata.remote.PhysicalTable;
import com.ralnoro.models.SASLibraryLocation;
import com.ralnoro.models.SASLibraryLocationInterface;
import com.ralnoro.models.datasources.BaseDataSource;
import com.ralnoro.models.datasources.BaseDataSourceColumn;
import com.ralnoro.models.datasources.DataSourceColumnInterface;
import com.ralnoro.models.datasources.DataSourceInterface;
import com.ralnoro.prompts.valueprovider.dynamic.DataProvider;
import com.ralnoro.prompts.valueprovider.dynamic.DataProviderUtil;
import com.ralnoro.prompts.valueprovider.dynamic.PromptDataProviderInterface;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.ChildServerInterface;
import com.ralnoro.services.information.OMIServer;
import com.ralnoro.services.information.RepositoryInterface;
import com.ralnoro.services.information.ServerInterface;
import com.ralnoro.services.information.metadata.ColumnAttributes;
import com.ralnoro.services.information.metadata.ColumnInterface;
import com.ralnoro.services.information.metadata.LogicalServerInterface;
import com.ralnoro.services.information.metadata.MetadataInterface;
import com.ralnoro.services.information.metadata.OMRColumn;
import com.ralnoro.services.information.metadata.OMRPhysicalTable;
import com.ralnoro.services.information.metadata.OMRProperty;
import com.ralnoro.services.information.metadata.OMRPropertySet;
import com.ralnoro.services.information.metadata.PathUrl;
import com.ralnoro.services.information.metadata.PhysicalTableAttributes;
import com.ralnoro.services.information.metadata.PhysicalTableInterface;
import com.ralnoro.services.information.metadata.PropertyInterface;
import com.ralnoro.services.information.metadata.PropertySetInterface;
import com.ralnoro.services.information.metadata.RelationalSchemaInterface;
import com.ralnoro.services.information.metadata.SASLibraryInterface;
import com.ralnoro.services.information.metadata.ServerContextInterface;
import com.ralnoro.services.user.UserContextInterface;
import com.ralnoro.storage.exception.ServerConnectionException;
import com.ralnoro.swing.models.remotefileselector2.ifileservice.IFileServiceAdapterSupport;
import com.ralnoro.swing.visuals.DataSourceUtil;
import com.ralnoro.swing.visuals.IFileValidator;
import com.ralnoro.text.SASFormat;
import com.ralnoro.util.FileValidatorInterface;
import com.ralnoro.util.log.CommonLoggerInterface;
import com.ralnoro.workspace.MessageUtil;
import com.ralnoro.workspace.Workspace;
import com.ralnoro.workspace.WsAppServer;
import com.ralnoro.workspace.WsAppServerFailException;
import com.ralnoro.workspace.metadata.WsMetadataUtil;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.undo.AbstractUndoableEdit;

/**
 * Four lookups must stay consistent. m_mapURLTables maps a URL to its model table, m_smartTables
 * maps a model table to its metadata table, and the source and target maps key model tables by ID.
 * addDataSourceToCache and removeDataSourceFromCache update the first two together with the
 * superclass URL cache.
 */
public class PromptDataProvider extends DataProvider implements INotifyListener {

    // m_mapURLTables uses sbip url as the key and map to the IPhysicalTable
    // value
    private Map m_mapURLTables;
    // m_mapModelSources uses the table's model id as the key and maps it to the
    // IPhysicalTable value
    private Map m_mapModelSources;
    // m_mapModelTargets uses the table's model id as the key and maps it to the
    // IPhysicalTable value
    private Map m_mapModelTargets;
    /**
     * Placeholder that getLogicalServers puts first in the list. getIWorkspace swaps its name for
     * the real default server's name before searching.
     */
    private LogicalServerInterface m_defaultLogicalServer;
    /**
     * Model used to record undoable edits and to resolve URLs back to model objects.
     */
    private IModel m_model;
    /**
     * Foundation repository of the child server. Every metadata table built by createOMRTable is
     * created in it.
     */
    private RepositoryInterface m_repository;
    /**
     * Model IPhysicalTable to its metadata PhysicalTableInterface. It is filled only through
     * addDataSourceToCache.
     */
    private Map m_smartTables;
    /**
     * Child of the user's auth server, created in the constructor. getPhysicalTable fetches
     * through it, and close() rolls it back and sets it to null.
     */
    ChildServerInterface m_childServer;
    /**
     * IDataProviderListener instances, notified in registration order by fireDataProviderChanged.
     */
    List m_listeners;
    /**
     * Model IColumn to the metadata column built for it. addPhysicalTableColumn adds entries,
     * removePhysicalTableColumn removes them, and notify ignores column events for columns not
     * found here.
     */
    private Map m_columnMap;
    /**
     * App servers created by getIWorkspace. They are reused through findAppServer and disposed in
     * close().
     */
    private List m_wsAppServers;
    /**
     * Created lazily by getLogger and then reused.
     */
    private CommonLoggerInterface m_logger;

    /**
     * Delegates with null arrays, so no tables are registered and no undo edits are recorded at
     * construction.
     */
    public PromptDataProvider(IModel model) throws RemoteException, ServerConnectionException, ServiceException, MdException {
        this(model, null, null);
    }

    public PromptDataProvider(IModel model, IDataObject[] sources, IDataObject[] targets) throws RemoteException, ServerConnectionException, ServiceException,
            MdException {
        // The superclass receives the current workspace user context, which getPhysicalTable later
        // checks for null.
        super(Workspace.getWorkspace().getUserContext());
        m_model = model;
        m_defaultLogicalServer = new DefaultLogicalServer();
        m_wsAppServers = new ArrayList();
        m_mapURLTables = new HashMap();
        m_mapModelSources = new HashMap();
        m_mapModelTargets = new HashMap();
        m_smartTables = new HashMap();
        m_columnMap = new HashMap();
        ServerInterface server = Workspace.getWorkspace().getUserContext().getAuthServer();
        // The child server is opened before any table is added, because getPhysicalTable fetches
        // through it and m_repository comes from it.
        m_childServer = server.newChild(true);
        m_repository = m_childServer.getFoundationRepository();
        m_listeners = new ArrayList();

        // Tables are added only after every map and the listener list exist, since addDataSource
        // reads the maps, fires listeners and may record an undo edit on the model.
        if (sources != null) {
            addDataSources(sources);
        }

        if (targets != null) {
            addDataTargets(targets);
        }
    }

    /**
     * Replaces only the model reference. Tables already registered stay in the maps, and their
     * listeners are unchanged.
     */
    public void setModel(IModel model) {
        m_model = model;
    }

    /**
     * The list permits duplicates, so a listener added twice is notified twice. removeListener
     * drops only the first occurrence.
     */
    public void addListeners(IDataProviderListener listener) {
        m_listeners.add(listener);
    }

    public void removeListener(IDataProviderListener listener) {
        m_listeners.remove(listener);
    }

    /**
     * Listeners are called synchronously, one by one. An exception from one listener stops the
     * rest from being called.
     */
    public void fireDataProviderChanged() {
        for (int i = 0; i < m_listeners.size(); i++) {
            ((IDataProviderListener) m_listeners.get(i)).onDataProviderChanged();
        }
    }

    /**
     * Notifies this listener that something has changed.
     * 
     * @param ev
     *            the event
     */
    public void notify(NotifyEvent ev) {
        // notify declares no checked exceptions, so the four caught types are logged here. A
        // failure part-way leaves the metadata partly updated and skips fireDataProviderChanged.
        try {
            if (ev.getSource() instanceof IPhysicalTable) {
                IPhysicalTable table = (IPhysicalTable) ev.getSource();
                ModelEvent modelEvent = ev.getModelEvent();
                if (modelEvent != null) {
                    String type = modelEvent.getType();
                    boolean changed = false;
                    // For a rename or folder move, the metadata table is looked up straight from
                    // m_smartTables by the table object. The URL cache is then rebuilt, because
                    // removeDataSourceFromCache keys on the table's current URL.
                    if ("Object:NameChanged".equals(type) || "IComplexPersistableObject:FolderChanged".equals(type)) {
                        // The name has been changed. Make sure it gets changed on the PhysicalTable. Since the
                        // name of the physical table has change the cache for data sources must be updated.
                        PhysicalTableInterface metaIntr = (PhysicalTableInterface)m_smartTables.get(table);
                        fixPhysicalTableAttrs(metaIntr, table);
                        // now update the mapURLTables;
                        
                        Iterator iter = m_mapURLTables.keySet().iterator();
                        String url = null;
                        while (iter.hasNext()) {
                            String key = (String)iter.next();
                            if (m_mapURLTables.get(key) == table) {
                                url = key;
                                break;
                            }
                        }
                        // The stale URL entry is dropped from m_mapURLTables and the superclass
                        // cache, then the same metadata object is cached again under
                        // table.getSBIPUrl(). If no entry is found, the caches are untouched, but
                        // listeners are still notified.
                        if (url != null) {
                            // we found the one to replace
                            m_mapURLTables.remove(url);
                            removeDataSourceFromCache(url);
                            addDataSourceToCache(metaIntr, table);
                        }
                        changed = true;
                    } else if ("PhysicalTable:SASTableNameChanged".equals(type)) {
                        // getPhysicalTable may fetch from the server and cache the result when the
                        // URL isn't cached yet. A null result makes fixPhysicalTableAttrs return
                        // without changes.
                        fixPhysicalTableAttrs(getPhysicalTable(table.getSBIPUrl()), table);
                        changed = true;
                    } else if ("Table:CaseChanged".equals(type) || "Table:SpecialCharsChanged".equals(type)) {
                        // update the DBMS name quoting properties
                        PhysicalTableInterface pt = getPhysicalTable(table.getSBIPUrl());
                        // Both the case-sensitivity flag and the special-characters flag are
                        // rewritten, whichever of the two events fired.
                        fixPhysicalTableQuoting(pt, table);
                        changed = true;
                    } else if ("Table:ColumnAdded".equals(type)) {
                        PhysicalTableInterface pt = getPhysicalTable(table.getSBIPUrl());
                        IColumn column = (IColumn) modelEvent.getData();
                        // The index comes from the model table, so the metadata column lands at
                        // the same position. Column 0 added first gives index 0.
                        addPhysicalTableColumn(pt, table, column, table.indexOfColumn(column));
                        changed = true;
                    } else if ("Table:ColumnMoved".equals(type)) {
                        PhysicalTableInterface pt = getPhysicalTable(table.getSBIPUrl());
                        // The moved column comes from the event data. Its new position is read
                        // from the model inside movePhysicalTableColumn.
                        movePhysicalTableColumn(pt, table, (IColumn) modelEvent.getData());
                        changed = true;
                    } else if ("Table:ColumnRemoved".equals(type)) {
                        PhysicalTableInterface pt = getPhysicalTable(table.getSBIPUrl());
                        removePhysicalTableColumn(pt, table, (IColumn) modelEvent.getData());
                        changed = true;
                    } else if ("PhysicalTable:LibraryChanged".equals(type)) {
                        PhysicalTableInterface pt = getPhysicalTable(table.getSBIPUrl());
                        // The schema or library is fetched again from the server and attached to
                        // the metadata table.
                        fixPhysicalTableLibrary(pt, table);
                        changed = true;
                    }

                    // Listeners are told only for the seven table event types handled above. Other
                    // table events are ignored.
                    if (changed) {
                        fireDataProviderChanged();
                    }
                }
            } else if (ev.getSource() instanceof IColumn) {
                IColumn column = (IColumn) ev.getSource();
                ModelEvent modelEvent = ev.getModelEvent();
                ColumnInterface columnInterface = (ColumnInterface)m_columnMap.get(column);
                if (modelEvent != null && columnInterface != null) {
                    String type = modelEvent.getType();
                    // Six event types cause a full rebuild of the column's attributes. Any other
                    // column event is ignored without notifying listeners.
                    if ("Object:NameChanged".equals(type) || "Column:LengthChanged".equals(type)
                        || "Column:FormatChanged".equals(type)
                        || "Column:TypeChanged".equals(type)
                        || "Column:InformatChanged".equals(type)
                        || "Object:DescriptionChanged".equals(type)) {
                        fixColumnAttributes(columnInterface, column);
                        fireDataProviderChanged();
                    }
                }
            }
        } catch (ServerConnectionException e) {
            ModelLogger.getDefaultLogger().error("Exception", e);
        } catch (RemoteException e) {
            ModelLogger.getDefaultLogger().error("Exception", e);
        } catch (ServiceException e) {
            ModelLogger.getDefaultLogger().error("Exception", e);
        } catch (MdException e) {
            ModelLogger.getDefaultLogger().error("Exception", e);
        }
    }

    public String getName() {
        // A store name is returned only when the child server is an OMIServer. After close() the
        // field is null, so instanceof fails and the empty string is returned, as it is on a
        // RemoteException.
        if (m_childServer instanceof OMIServer) {
            try {
                return ((OMIServer) m_childServer).getObjectStore().getStoreName();
            } catch (RemoteException e) {
                ModelLogger.getDefaultLogger().error("RemoteException", e);
            }
        }
        return "";
    }

    /**
     * Adds source models physical tables to the prompt data provider
     * 
     * @param sources
     * @throws MdException
     * @throws ServiceException
     * @throws RemoteException
     * @throws ServerConnectionException
     */
    public void addDataSources(IDataObject[] sources) throws RemoteException, ServiceException, MdException, ServerConnectionException {

        // A null or empty array does nothing. Each element passes through addDataSource's own
        // filtering, and each added table fires listeners and records its own undo edit.
        if (sources != null && sources.length > 0) {

            for (int i = 0; i < sources.length; i++) {
                addDataSource(sources[i]);
            }
        }

    }

    /**
     * Adds a source model physical table to the prompt data provider
     * 
     * @param source
     * @throws MdException
     * @throws ServiceException
     * @throws RemoteException
     * @throws ServerConnectionException
     */
    public void addDataSource(IDataObject source) throws RemoteException, ServiceException, MdException, ServerConnectionException {

        // Non-physical-table objects are ignored. So is a table whose ID is already a registered
        // source, which returns without firing listeners or recording an undo edit.
        if (source == null || !(source instanceof IPhysicalTable) || isSourceTableUsed((IPhysicalTable) source)) {
            return;
        }

        IPhysicalTable table = (IPhysicalTable) source;

        // The listener is attached before the metadata table is built, so later renames and column
        // edits reach notify.
        table.addNotifyListener(this);

        // makeTableDataSource builds and caches the metadata table as a side effect. Only the null
        // test of its result is used here.
        DataSourceInterface ds = makeTableDataSource(table);

        if (ds != null) {
            m_mapModelSources.put(table.getID(), table);
        }
        fireDataProviderChanged();

        // The edit is recorded after the state change, so its undo removes a table that is already
        // registered.
        if (m_model.isUndoSupported()) {
            m_model.undoableEditHappened(new AddDataSourceUndoable(source));
        }

    }

    /**
     * Removes the specified source from the promptdataprovider
     * 
     * @param source
     * @throws MdException
     * @throws ServiceException
     * @throws RemoteException
     * @throws ServerConnectionException
     */
    public void removeDataSource(IDataObject source) throws RemoteException, ServiceException, MdException, ServerConnectionException {

        // Any physical table passes this guard, whether or not it is registered as a source.
        if (source == null || !(source instanceof IPhysicalTable)) {
            return;
        }

        IPhysicalTable table = (IPhysicalTable) source;

        table.removeNotifyListener(this);

        // makeTableDataSource returns quickly when the table is already in m_smartTables.
        // Otherwise it builds and caches a metadata table just before it is removed below.
        DataSourceInterface ds = makeTableDataSource(table);

        if (ds != null) {
            m_mapModelSources.remove(table.getID());
            // removeDataSourceFromCache clears the URL entry from the superclass cache,
            // m_smartTables and m_mapURLTables together.
            removeDataSourceFromCache(table);
        }
        fireDataProviderChanged();

        if (m_model.isUndoSupported()) {
            m_model.undoableEditHappened(new RemoveDataSourceUndoable(source));
        }

    }

    public void removeDataSources(IDataObject[] sources) throws RemoteException, ServiceException, MdException, ServerConnectionException {

        // A null array does nothing. Null elements are skipped by removeDataSource's guard.
        if (sources == null) {
            return;
        }

        for (int i = 0; i < sources.length; i++) {
            removeDataSource(sources[i]);
        }
    }

    public void clearDataSources() throws RemoteException, ServiceException, MdException, ServerConnectionException {
        // The values are copied into an array first, because removeDataSource changes
        // m_mapModelSources while the loop runs. Iterating the live values view would throw
        // ConcurrentModificationException.
        removeDataSources((IDataObject[]) m_mapModelSources.values().toArray(new IDataObject[m_mapModelSources.size()]));
    }

    public void addDataTarget(IDataObject target) throws RemoteException, ServiceException, MdException, ServerConnectionException {

        // Same flow as addDataSource, but checked against m_mapModelTargets. The two maps are
        // independent, so one table can be registered as both a source and a target.
        if (target == null || !(target instanceof IPhysicalTable) || isTargetTableUsed((IPhysicalTable) target)) {
            return;
        }

        IPhysicalTable table = (IPhysicalTable) target;

        table.addNotifyListener(this);

        DataSourceInterface ds = makeTableDataSource(table);

        if (ds != null) {
            m_mapModelTargets.put(table.getID(), table);
        }
        fireDataProviderChanged();

        if (m_model.isUndoSupported()) {
            m_model.undoableEditHappened(new AddDataTargetUndoable(target));
        }

    }

    /**
     * Mirrors removeDataSource for targets, with the same unconditional cache removal.
     */
    public void removeDataTarget(IDataObject target) throws RemoteException, ServiceException, MdException, ServerConnectionException {

        if (target == null || !(target instanceof IPhysicalTable)) {
            return;
        }

        IPhysicalTable table = (IPhysicalTable) target;

        table.removeNotifyListener(this);

        DataSourceInterface ds = makeTableDataSource(table);

        if (ds != null) {
            m_mapModelTargets.remove(table.getID());
            removeDataSourceFromCache(table);
        }
        fireDataProviderChanged();

        if (m_model.isUndoSupported()) {
            m_model.undoableEditHappened(new RemoveDataTargetUndoable(target));
        }

    }

    /**
     * A null array does nothing. Each element is handled by removeDataTarget.
     */
    public void removeDataTargets(IDataObject[] targets) throws RemoteException, ServiceException, MdException, ServerConnectionException {

        if (targets == null) {
            return;
        }

        for (int i = 0; i < targets.length; i++) {
            removeDataTarget(targets[i]);
        }
    }

    public void clearDataTargets() throws RemoteException, ServiceException, MdException, ServerConnectionException {
        // Snapshot taken for the same reason as in clearDataSources.
        removeDataTargets((IDataObject[]) m_mapModelTargets.values().toArray(new IDataObject[m_mapModelTargets.size()]));
    }

    /**
     * Re-keys entries whose current ID appears as a key in mapIDs and leaves the others alone. For
     * example, sources {A=t1} with mapIDs {A=B} become {B=t1}. A new ID that is already a key has
     * its value replaced by HashMap.put.
     */
    public void updateIDs(Map mapIDs) {

        // first do the source map; iterate over a copy since the map is changed in the loop
        Set sourceKeySet = m_mapModelSources.keySet();
        Iterator sItr = new ArrayList(sourceKeySet).iterator();
        while (sItr.hasNext()) {
            Object key = sItr.next();
            Object newId = mapIDs.get(key);
            if (newId != null) {
                Object val = m_mapModelSources.get(key);
                m_mapModelSources.remove(key);
                m_mapModelSources.put(newId, val);
            }
        }

        // now do the targets in the same way
        Set targetKeySet = m_mapModelTargets.keySet();
        Iterator tItr = new ArrayList(targetKeySet).iterator();
        while (tItr.hasNext()) {
            Object key = tItr.next();
            Object newId = mapIDs.get(key);
            if (newId != null) {
                Object val = m_mapModelTargets.get(key);
                m_mapModelTargets.remove(key);
                m_mapModelTargets.put(newId, val);
            }
        }

    }

    public Map getSourceTableMap() {
        // A shallow copy. Callers can't change the provider's map, but the table objects are
        // shared.
        return new HashMap(m_mapModelSources);
    }

    public Map getTargetTableMap() {
        return new HashMap(m_mapModelTargets);
    }

    /**
     * A new BaseDataSource is made on each call from every registered source's current URL, all
     * with the type value 1L also used in makeTableDataSource. Order follows HashMap iteration,
     * not insertion order.
     */
    public DataSourceInterface[] getPromptDataSources() throws MdException {
        List sources = new ArrayList();
        Iterator iter = m_mapModelSources.values().iterator();
        while (iter.hasNext()) {
            IPhysicalTable table = (IPhysicalTable)iter.next();
            sources.add(new BaseDataSource(1L, table.getSBIPUrl()));
        }
        return (DataSourceInterface[]) sources.toArray(new DataSourceInterface[sources.size()]);
    }
    
    /**
     * Linear search over a fresh array, matching on the table's URL. A null table or no match
     * gives null.
     */
    public DataSourceInterface getPromptDataSource(IPhysicalTable table) throws MdException {
        if (table != null) {
            DataSourceInterface [] dss = getPromptDataSources();
            for (int i = 0; i < dss.length; i++) {
                if (dss[i].getDataSourceLocation().equals(table.getSBIPUrl())) {
                    return dss[i];
                }  
            }
        }
        return null;
    }
    
    /**
     * Built the same way as getPromptDataSources, from m_mapModelTargets.
     */
    public DataSourceInterface[] getPromptDataTargets() throws MdException {
        List targets = new ArrayList();
        Iterator iter = m_mapModelTargets.values().iterator();
        while (iter.hasNext()) {
            IPhysicalTable table = (IPhysicalTable)iter.next();
            targets.add(new BaseDataSource(1L, table.getSBIPUrl()));
        }
        return (DataSourceInterface[]) targets.toArray(new DataSourceInterface[targets.size()]);
    }
    
    /**
     * Matches the target list by URL in the same way as getPromptDataSource.
     */
    public DataSourceInterface getPromptDataTarget(IPhysicalTable table) throws MdException {
        if (table != null) {
            DataSourceInterface [] dss = getPromptDataTargets();
            for (int i = 0; i < dss.length; i++) {
                if (dss[i].getDataSourceLocation().equals(table.getSBIPUrl())) {
                    return dss[i];
                }  
            }
        }
        return null;
    }
    
    public void addDataTargets(IDataObject[] targets) throws RemoteException, ServiceException, MdException, ServerConnectionException {

        // A null or empty array does nothing. Each element goes through addDataTarget.
        if (targets != null && targets.length > 0) {

            for (int i = 0; i < targets.length; i++) {
                addDataTarget(targets[i]);
            }
        }

    }

    /**
     * Creates a temporary default app server only to read its logical server, then disposes it. A
     * new one is created on each call, and null is returned when none can be created.
     */
    private LogicalServerInterface getDefaultServer() throws ServerConnectionException, MdException, ServiceException, RemoteException, WsAppServerFailException {
        LogicalServerInterface defaultServer = null;
        WsAppServer appServer = WsAppServer.createDefaultAppServer();
        if (appServer != null) {
            defaultServer = appServer.getLogicalServer();
            appServer.dispose();
        }
        return defaultServer;
    }

    /**
     * Gets the PhysicalTableInterface for the sbip url from the cache, or from the server if it is not cached yet.
     * 
     * @param sbipURL
     * @return the physical table, or null
     * @throws ServerConnectionException
     */
    public PhysicalTableInterface getPhysicalTable(String sbipURL) throws ServerConnectionException {
        // Returns null without contacting the server when there is no user context or the URL is
        // null or empty.
        PhysicalTableInterface physicalTable = null;
        if (getUserContext() != null && sbipURL != null && sbipURL.length() > 0) {
            try {
                // A cache hit returns the cached metadata table. A miss fetches by path through
                // the child server, and only a PhysicalTableInterface result is cached and
                // returned.
                PhysicalTableInterface pt = getPhysicalTableFromCache(sbipURL);
                if (pt == null) {
                    PathUrl url = newPathUrl(sbipURL);
                    ModelLogger.getDefaultLogger().debug("PromptDataProvider:getPhysicalTable() attempting to getObjectByPath for:", sbipURL);
                    Object o = m_childServer.getObjectByPath(url);
                    if (o instanceof PhysicalTableInterface) {
                        physicalTable = (PhysicalTableInterface) o;
                        // The fetched object is cached together with the model table that the same
                        // URL resolves to in the model.
                        IPhysicalTable modelPT = (IPhysicalTable)getModelObject(sbipURL);
                        addDataSourceToCache(physicalTable, modelPT);
                    }
                    //the call above will update the value
                    return physicalTable;
                }
                return pt;
            } catch (RemoteException re) {
                // Each checked failure is logged, then rethrown wrapped in a
                // ServerConnectionException that carries the original as its cause.
                ModelLogger.getDefaultLogger().error(re.getLocalizedMessage(), re);
                throw new ServerConnectionException(re, re.getLocalizedMessage());
            } catch (MdException re) {
                ModelLogger.getDefaultLogger().error(re.getLocalizedMessage(), re);
                throw new ServerConnectionException(re, re.getLocalizedMessage());
            } catch (ServiceException re) {
                ModelLogger.getDefaultLogger().error(re.getLocalizedMessage(), re);
                throw new ServerConnectionException(re, re.getLocalizedMessage());
            }
        }
        return physicalTable;
    }
    
    private PhysicalTableInterface getPhysicalTableFromCache(String sbipUrl) {
        // Two steps: URL to model table through m_mapURLTables, then model table to metadata
        // through m_smartTables. A miss at either step gives null.
        IPhysicalTable pTable = (IPhysicalTable)m_mapURLTables.get(sbipUrl);
        if (pTable != null) {
            return (PhysicalTableInterface)m_smartTables.get(pTable);
        }
        return null;
    }

    /**
     * Returns the IWorkspace for the specified logicalServerName or null.
     * 
     * @param logicalServerName
     * @return
     * @throws ServerConnectionException
     */
    public IWorkspace getIWorkspace(String logicalServerName) throws ServerConnectionException {
        IWorkspace iWorkspace = null;
        try {
            // The placeholder default name is replaced by the real default server's name. If no
            // default server can be created, null is returned at once.
            if (logicalServerName != null && logicalServerName.equals(DefaultLogicalServer.DEFAULT_SERVER_NAME)) {
                LogicalServerInterface defaultServer = getDefaultServer();
                if (defaultServer == null) {
                    return iWorkspace;
                }
                logicalServerName = defaultServer.getName();
            }

            LogicalServerInterface logicalServer = null;
            // getLogicalServers puts the placeholder first. The first server whose name matches
            // exactly is used.
            List servers = getLogicalServers(); // return the setup logicalServers
            for (int i = 0; i < servers.size(); i++) {
                LogicalServerInterface server = (LogicalServerInterface) servers.get(i);
                if (server.getName().equals(logicalServerName)) {
                    logicalServer = server;
                    break;
                }
            }

            // Only the first served context is used. A server with no served contexts leaves the
            // result null.
            if (logicalServer != null) {
                List served = logicalServer.getServed();
                if (served != null && served.isEmpty() == false) {
                    ServerContextInterface sc = (ServerContextInterface) served.get(0);
                    // Found the IOM Server or IOM Server Def. Now create the App Server for it.
                    WsAppServer wsServer = findAppServer(sc);
                    if (wsServer == null) {
                        wsServer = WsAppServer.createAppServer(sc);
                        m_wsAppServers.add(wsServer);
                    }
                    // open() runs on every request, whether the app server is new or reused.
                    wsServer.open();
                    return wsServer.getWorkspace();
                }
            }
        } catch (RemoteException e) {
            // Every checked failure is rethrown wrapped in a ServerConnectionException.
            throw new ServerConnectionException(e, e.getLocalizedMessage());
        } catch (MdException e) {
            throw new ServerConnectionException(e, e.getLocalizedMessage());
        } catch (ServiceException e) {
            throw new ServerConnectionException(e, e.getLocalizedMessage());
        }catch (WsAppServerFailException e) {
            throw new ServerConnectionException(e, e.getLocalizedMessage());
        }
        // Reached when no logical server has the requested name or it serves nothing, so null is
        // returned.
        return iWorkspace;
    }

    /**
     * Attempts to return an existing AppServer for this ServerContext or null if it can't be found.
     * 
     * @param serverContext
     * @return
     * @throws RemoteException 
     * @throws ServiceException 
     */
    protected WsAppServer findAppServer(ServerContextInterface serverContext) throws RemoteException, ServiceException {
        // Matches an app server's FQID against the context's identifier, and the first match wins.
        // An empty or null list gives null.
        if (m_wsAppServers != null && m_wsAppServers.isEmpty() == false) {
            for (int i = 0; i < m_wsAppServers.size(); i++) {
                WsAppServer appServer = (WsAppServer) m_wsAppServers.get(i);
                if (appServer.getServerFQID().equals(serverContext.getIdentifier())) {
                    return appServer;
                }
            }
            return null;
        }
        return null;
    }

    /**
     * Return the logical server associated with the target library, if any.
     * 
     * @param library
     *            the library of interest; cannot be null
     * @return the server, or the default server when the library has no servers
     */
    public LogicalServerInterface getLogicalServerForLibrary(SASLibraryInterface library) throws ServerConnectionException {
        // The superclass lookup comes first. The default server is substituted only when that
        // lookup finds nothing and the library lists no workspace servers. If the library has
        // workspace servers but the superclass still found none, null is returned.
        LogicalServerInterface server = super.getLogicalServerForLibrary(library);
        try {
            //if no server is found just return the default server
            //the returned server may not be an IOM server. We should check for this.
            if (server == null && library.getWorkspaceServers().isEmpty()) {
                return getDefaultServer();
            }
        } catch (RemoteException re) {
            getLogger().error(re.getLocalizedMessage(), re);
            throw new ServerConnectionException(re, re.getLocalizedMessage());
        } catch (ServiceException ex) {
            getLogger().error(ex.getLocalizedMessage(), ex);
            throw new ServerConnectionException(ex, ex.getLocalizedMessage());
        } catch (MdException ex) {
            getLogger().error(ex.getLocalizedMessage(), ex);
            throw new ServerConnectionException(ex, ex.getLocalizedMessage());
        } catch (WsAppServerFailException ex) {
            getLogger().error(ex.getLocalizedMessage(), ex);
            throw new ServerConnectionException(ex, ex.getLocalizedMessage());
        }

        return server;
    }

    /**
     * Returns a list of LogicalServer objects, with the default logical server first.
     * 
     * @return all of the logical servers
     */
    public List getLogicalServers() throws ServerConnectionException {
        // Inserts the placeholder at index 0 of the list the superclass returned, but only if an
        // equal element isn't already present.
        List servers = super.getLogicalServers();

        if (servers.contains(m_defaultLogicalServer) == false) {
            servers.add(0, m_defaultLogicalServer);
        }
        return servers;
    }

    public CommonLoggerInterface getLogger(UserContextInterface userContext) {
        // The first call creates a logger named after this class, and later calls return that same
        // instance.
        if (null == m_logger) {
            m_logger = DISPromptLogFactory.getInstance().makeNewLoggerInstance((this.getClass().getName()));
        }
        return m_logger;
    }

    protected DataSourceInterface makeTableDataSource(IPhysicalTable table) throws RemoteException, ServiceException, MdException {

        DataSourceInterface ds = null;

        // createOMRTable returns the cached metadata table when there is one, so repeat calls only
        // cost a lookup. A new BaseDataSource is still made from the current URL each time.
        createOMRTable(m_repository, table); // adds the table to the cache
        ds = new BaseDataSource(1L, table.getSBIPUrl());
        return ds;
    }

    public void addDataSourceToCache(MetadataInterface meta, IPhysicalTable table) throws MdException {
        // A table whose URL is null isn't cached anywhere. Otherwise the superclass URL cache,
        // m_mapURLTables and m_smartTables are updated together, and earlier entries for the same
        // keys are replaced.
        String url = table.getSBIPUrl();
        if (url != null) {
            super.addDataSourceToCache(url, meta);
            m_mapURLTables.put(url, table);
            m_smartTables.put(table, meta);
        }
    }

    public void removeDataSourceFromCache(IPhysicalTable table) throws MdException {
        // Keys on the table's current URL. That is why the rename branch of notify removes the old
        // URL key itself before caching again.
        super.removeDataSourceFromCache(table.getSBIPUrl());
        m_smartTables.remove(table);
        m_mapURLTables.remove(table.getSBIPUrl());
    }

    public IPhysicalTable getTable(String url) throws MdException, RemoteException {
        // Registered tables are found through the URL cache first. Other URLs are resolved through
        // the model, and the result may be null.
        IPhysicalTable table = (IPhysicalTable) m_mapURLTables.get(url);
        if (table == null) {
            table = (IPhysicalTable) PromptUtils.getObjectByURL(Workspace.getWorkspace().getUserContext(), m_model, url);
        }
        return table;
    }
    
    public IOMRPersistable getModelObject(String url) throws MdException, RemoteException {
        // Always resolves through the model, without consulting m_mapURLTables.
        return PromptUtils.getObjectByURL(Workspace.getWorkspace().getUserContext(), m_model, url);
    }

    public DataSourceColumnInterface getDataSourceColumnFromString(String columnName, boolean sources) throws RemoteException, MdException, ServiceException {
        // Names are compared ignoring case, so "cust_id" matches a column named CUST_ID. The first
        // table in map iteration order with a match wins. When sources is false, or the source map
        // is null, the targets are searched instead.
        if (sources && m_mapModelSources != null) {
            List lstSources = new ArrayList(m_mapModelSources.values());
            int size = lstSources.size();
            for (int i = 0; i < size; i++) {
                IPhysicalTable table = (IPhysicalTable) lstSources.get(i);
                IColumn[] cols = table.getColumns();
                for (int j = 0; j < cols.length; j++) {
                    if (columnName.equalsIgnoreCase(cols[j].getName())) {
                        return makeDataSourceColumnInterface(cols[j]);
                    }
                }
            }
        } else if (m_mapModelTargets != null) {
            List lstTargets = new ArrayList(m_mapModelTargets.values());
            int size = lstTargets.size();
            for (int i = 0; i < size; i++) {
                IPhysicalTable table = (IPhysicalTable) lstTargets.get(i);
                IColumn[] cols = table.getColumns();
                for (int j = 0; j < cols.length; j++) {
                    if (columnName.equalsIgnoreCase(cols[j].getName())) {
                        return makeDataSourceColumnInterface(cols[j]);
                    }
                }
            }
        }
        return null;
    }

    /**
     * A null library gives null without touching the server.
     */
    public SASLibraryLocation getPromptLibraryFromLibrary(ILibrary lib) throws MdException, ServiceException, RemoteException {
        SASLibraryLocation libLocation = null;
        if (lib == null) {
            return libLocation;
        }
        ServerInterface server = Workspace.getWorkspace().getUserContext().getAuthServer();
        // A short-lived child transaction is used for the fetch and destroyed in finally, even
        // when the fetch throws.
        ServerInterface transaction = server.newChild(true);
        try {
            // The fetch key is the library ID and its OMR type joined by a slash. A location is
            // built only when both the metadata object and its path URL exist.
            MetadataInterface mInterface = transaction.fetch(lib.getID() + "/" + lib.getOMRType(), true);
            if (mInterface != null) {
                PathUrl t = mInterface.getPathUrl();
                if (t != null) {
                    String url = t.getAbsolutePath();
                    libLocation = new SASLibraryLocation(url, lib.getLibref());
                }
            }
        } finally {
            transaction.destroy();
        }
        return libLocation;
    }

    public DataSourceInterface getDataSourceFromString(String librefSASTableName) throws MdException, ServiceException, RemoteException {
        BaseDataSource ds = null;
        // Splits on a literal dot, since the regex escape is needed. "LIB.T" gives [LIB, T] and
        // "LIB.SCH.T" gives three parts. "." gives an empty array, which findTable turns into
        // null.
        String[] strTablePath = librefSASTableName.split("\\.");
        // The object store used by findTable is disposed in finally.
        MdObjectStore store = Workspace.getWorkspace().getMdObjectFactory().createObjectStore(null, "PromptDataProvider: findTable");
        try {
            PhysicalTable pt = findTable(strTablePath, store);
            if (pt != null) {
                ServerInterface server = Workspace.getWorkspace().getUserContext().getAuthServer();
                ServerInterface transaction = server.newChild(true);
                try {
                    // A second short-lived transaction fetches the found table by its FQID and
                    // metadata type, to read its path URL.
                    MetadataInterface metadata = transaction.fetch(pt.getFQID() + "/" + pt.getCMetadataType());
                    if (metadata != null) {
                        PathUrl url = metadata.getPathUrl();
                        if (url != null) {
                            // Filled through setters with the same type value 1L used by the other
                            // builders in this class.
                            ds = new BaseDataSource();
                            ds.setDataSourceLocation(url.getAbsolutePath());
                            ds.setDataSourceType(1L);
                        }
                    }
                } finally {
                    transaction.destroy();
                }
            }
        } finally {
            store.dispose();
        }
        return ds;
    }

    public void close() throws ServerConnectionException {
        // The superclass closes first. Then every app server opened by getIWorkspace is disposed
        // and the child server is rolled back.
        super.close();
        for (int i = 0; i < m_wsAppServers.size(); i++) {
            ((WsAppServer) m_wsAppServers.get(i)).dispose();
        }
        if (m_childServer != null) {
            try {
                // The field is set to null only after a successful rollback. If rollback fails,
                // the reference is kept and the error is rethrown wrapped.
                m_childServer.rollback();
                m_childServer = null;
            } catch (RemoteException e) {
                throw new ServerConnectionException(e, e.getLocalizedMessage());
            } catch (ServiceException e) {
                throw new ServerConnectionException(e, e.getLocalizedMessage());
            }
        }
    }

    /**
     * Gets the datasource file validator for the specified logicalServer.
     * 
     * @return
     */
    public FileValidatorInterface getFileValidator(String logicalServerName) {
        // A new validator is made on each call, so each one does its own single workspace lookup.
        return new cFileValidator(this, logicalServerName);
    }

    /**
     * Validates paths against the workspace of one logical server. The workspace is resolved
     * lazily and at most once.
     */
    private class cFileValidator extends IFileValidator {
        private IWorkspace workspace;
        /**
         * Set before the lookup, so a lookup that yields null or fails isn't repeated and its
         * error message isn't shown again.
         */
        private boolean attemptedWorkspaceFetch;

        public cFileValidator(PromptDataProviderInterface dp, String logicalServerName) {
            super(dp, logicalServerName);
        }

        /**
         * Checks if the path points to an existing file.
         * 
         * @param path
         * @return true if the path exists; false otherwise; if for whatever reason the file could URL cannot be validated, will return true.
         */
        public boolean isFileExisiting(String path) {
            // getWorkspace() fills the workspace field, which is then passed on directly.
            if (getWorkspace() != null) {
                return DataSourceUtil.isExistingFile(workspace, path);
            }

            return true; // can't validate
        }

        /**
         * Returns the type of the file, or null on error
         * 
         * @param path
         * @return
         */
        public String getFileType(String path) {
            // Like isFileExisiting, this depends on getWorkspace() having filled the field first.
            if (getWorkspace() != null) {

                return IFileServiceAdapterSupport.getFileType(workspace, null, null, path);
            }

            // appears there is no way to validate the file type, return null;
            return null;
        }

        private IWorkspace getWorkspace() {
            // A non-null workspace from an earlier call is returned at once.
            if (workspace != null) {
                return workspace;
            }

            // only attempt to get the workspace once
            if (attemptedWorkspaceFetch) {
                return workspace;
            }
            attemptedWorkspaceFetch = true;

            // get the workspace
            if (workspace == null && logicalServerName != null && dataProvider != null) {
                try {
                    workspace = dataProvider.getIWorkspace(logicalServerName);
                } catch (ServerConnectionException e) {
                    // The failure is shown to the user instead of being thrown. The workspace
                    // stays null, and because the flag is already set, later calls return null
                    // without retrying.
                    MessageUtil.displayMessage(e.getLocalizedMessage(), 0);
                }
            }
            return workspace;
        }
    } // End of cFileValidator

    private static PhysicalTable findTable(String[] strTablePath, MdObjectStore store) throws MdException, RemoteException, ServiceException {
        // Reached for input such as ".", which split turns into an empty array.
        if (strTablePath.length == 0)
            return null;

        StringBuffer sbOptions = new StringBuffer(100);

        // The first part is the library and the last is the table. A middle part is read as a
        // schema only when there are exactly three parts, so "LIB.T" has no schema and a single
        // name serves as both library and table.
        String strLibraryName = strTablePath[0];
        String strSchemaName = null;
        String strTableName = strTablePath[strTablePath.length - 1];

        if (strTablePath.length == 3) {
            strSchemaName = strTablePath[1];
        }

        // For [LIB, T] with plain names the search reads
        // PhysicalTable[@SASTableName='T'][TablePackage/SASLibrary[@LibRef='LIB']]. With a schema
        // S it becomes
        // PhysicalTable[@SASTableName='T'][TablePackage/DatabaseSchema[@SchemaName='S']/UsedByPackages/SASLibrary[@LibRef='LIB']].
        sbOptions.append("<XMLSelect search=\"");
        generateXMLTableSelect(strLibraryName, strSchemaName, strTableName, sbOptions, true);
        sbOptions.append("\"/>");

        // A template element listing the PhysicalTable attribute to be returned with each match.
        sbOptions.append("<Templates>");
        sbOptions.append("<PhysicalTable SASTableName=\"\"></PhysicalTable>");
        sbOptions.append("</Templates>");

        int fOptions = 8596;
        // The store's flag is saved, forced to true for this query and restored afterwards.
        boolean fserver = store.isGoToServerForMetadata();
        store.setGoToServerForMetadata(true);

        List lTables = Workspace.getMdFactory().getOMIUtil().getMetadataObjectsSubset(store, getRepositoryId(), "PhysicalTable", fOptions, sbOptions.toString());
        store.setGoToServerForMetadata(fserver);

        // Only the first returned table is used, even when several match.
        if (!lTables.isEmpty()) {
            return (PhysicalTable) lTables.get(0);
        } else {
            return null;
        }
    }

    private static void generateXMLTableSelect(String strLibraryName, String strSchemaName, String tableName, StringBuffer sbSelect, boolean justTable)
            throws MdException, RemoteException {
        // The table name condition always comes first. Each user-supplied name is passed through
        // cleanStringForXML before it is appended.
        sbSelect.append("PhysicalTable");
        sbSelect.append("[@SASTableName='");
        sbSelect.append(Workspace.getMdFactory().getOMIUtil().cleanStringForXML(tableName));
        sbSelect.append("']");
        // When justTable is true, the package path becomes a predicate on PhysicalTable. Otherwise
        // it is appended as a further path step.
        if (justTable) {
            sbSelect.append("[");
        } else {
            sbSelect.append("/");
        }
        sbSelect.append("TablePackage/");
        if (strSchemaName != null) {
            generateXMLSchemaSelect(strLibraryName, strSchemaName, sbSelect);
        } else {
            generateXMLLibrarySelect(strLibraryName, sbSelect);
        }
        if (justTable) {
            sbSelect.append("]");
        }
    }

    /**
     * Appends the library condition, matching on the library's LibRef attribute.
     */
    private static void generateXMLLibrarySelect(String strLibraryName, StringBuffer sbSelect) throws MdException, RemoteException {
        sbSelect.append("SASLibrary");
        sbSelect.append("[@LibRef='");
        sbSelect.append(Workspace.getMdFactory().getOMIUtil().cleanStringForXML(strLibraryName));
        sbSelect.append("']");
    }

    /**
     * Reaches the library through the schema's UsedByPackages association, so both names must
     * match.
     */
    private static void generateXMLSchemaSelect(String strLibraryName, String strSchemaName, StringBuffer sbSelect) throws MdException, RemoteException {
        sbSelect.append("DatabaseSchema");
        sbSelect.append("[@SchemaName='");
        sbSelect.append(Workspace.getMdFactory().getOMIUtil().cleanStringForXML(strSchemaName));
        sbSelect.append("']");
        sbSelect.append("/UsedByPackages/");
        generateXMLLibrarySelect(strLibraryName, sbSelect);
    }

    /**
     * Returns the model column matching the data source column, or null.
     * 
     * @param dsc
     * @return
     * @throws MdException
     * @throws RemoteException
     * @throws ServiceException
     */
    public IColumn getColumn(DataSourceColumnInterface dsc) throws MdException, RemoteException, ServiceException {
        IColumn col = null;
        // The table is resolved from the data source's location URL, trying the registered tables
        // first.
        IPhysicalTable dataTable = this.getTable(dsc.getDataSource().getDataSourceLocation());
        if (dataTable != null) {
            IColumn[] cols = dataTable.getColumns();
            for (int i = 0; i < cols.length; i++) {
                // match the columns OMR name
                IColumn t = cols[i];
                // Both names are normalized with getValidOMRObjectName before comparing, so a
                // model column matches when its normalized form equals the normalized data source
                // column name. The first match wins.
                if (PromptUtils.getValidOMRObjectName(t.getName()).equals(PromptUtils.getValidOMRObjectName(dsc.getColumnName()))) {
                    col = t;
                    break;
                }
            }
        }
        return col;
    }

    public ILibrary getLibrary(SASLibraryLocationInterface lc) throws RemoteException, MdException {
        ILibrary lib = null;
        // The location string is resolved through the model, and the result is cast to ILibrary. A
        // null location gives null.
        if (lc != null) {
            lib = (ILibrary) PromptUtils.getObjectByURL(Workspace.getWorkspace().getUserContext(), m_model, lc.getSASLibraryLocation());
        }
        return lib;
    }

    /**
     * Sets the correct properties on the smart table based on the model Physical Table
     * 
     * @param omrTable
     * @param local
     * @throws RemoteException
     * @throws MdException
     * @throws ServiceException
     */
    private void fixPhysicalTableQuoting(PhysicalTableInterface omrTable, IPhysicalTable local) throws RemoteException, MdException,
            ServiceException {
        // Only metadata tables that WsMetadataUtil.isNewObject reports as new are edited. Null
        // tables and tables it reports as not new are left unchanged. The same guard starts each
        // fix and column method below.
        if (omrTable == null || !WsMetadataUtil.isNewObject(omrTable.getReposId())) {
            return;
        }

        // fix quoting properties
        PropertySetInterface dbmsNamesSet = null;
        // Finds the first property set whose role is DBMSNames, and creates and attaches one if
        // none exists.
        List propertySets = omrTable.getPropertySets();
        for (int i = 0; i < propertySets.size(); i++) {
            Object obj = propertySets.get(i);
            if (obj instanceof PropertySetInterface) {
                PropertySetInterface pSet = (PropertySetInterface) obj;
                if ("DBMSNames".equals(pSet.getSetRole())) {
                    dbmsNamesSet = pSet;
                    break;
                }
            }
        }

        if (dbmsNamesSet == null) {
            dbmsNamesSet = new OMRPropertySet(omrTable.getRepository(), "DBMSNames", null);
            dbmsNamesSet.setSetRole("DBMSNames");
            omrTable.addPropertySet(dbmsNamesSet);
        }

        PropertyInterface caseProperty = null;
        PropertyInterface specCharProperty = null;

        List properties = dbmsNamesSet.getObjectProperties();
        // There is no break, so if a key appears more than once the last property with that key is
        // the one updated.
        for (int i = 0; i < properties.size(); i++) {
            Object obj = properties.get(i);
            if (obj instanceof PropertyInterface) {
                PropertyInterface prop = (PropertyInterface) obj;
                if ("Case".equals(prop.getKey())) {
                    caseProperty = prop;
                } else if ("SpecChar".equals(prop.getKey())) {
                    specCharProperty = prop;
                }
            }
        }

        // Values are Y or N from the model's flags. Existing properties are updated in place, so
        // repeated events don't add duplicates.
        if (caseProperty == null) {
            caseProperty = new OMRProperty(omrTable.getRepository(), "Case", "Case", local.isCaseSensitive() ? "Y" : "N", "String");
            dbmsNamesSet.addObjectProperty(caseProperty);
        } else {
            caseProperty.setValue(local.isCaseSensitive() ? "Y" : "N");
        }

        if (specCharProperty == null) {
            specCharProperty = new OMRProperty(omrTable.getRepository(), "SpecChar", "SpecChar", local.isSpecialCharacters() ? "Y" : "N", "String");
            dbmsNamesSet.addObjectProperty(specCharProperty);
        } else {
            specCharProperty.setValue(local.isSpecialCharacters() ? "Y" : "N");
        }
    }

    /**
     * Sets the correct properties on the smart table based on the model Physical Table
     * 
     * @param omrTable
     * @param local
     * @throws RemoteException
     * @throws MdException
     * @throws ServiceException
     */
    private void fixPhysicalTableAttrs(PhysicalTableInterface omrTable, IPhysicalTable local) throws RemoteException, MdException,
            ServiceException {
        if (omrTable == null || !WsMetadataUtil.isNewObject(omrTable.getReposId())) {
            return;
        }

        // The name is normalized the same way as at creation in createOMRTable.
        omrTable.setName(PromptUtils.getValidOMRObjectName(local.getName()));

        // fix the attributes
        PhysicalTableAttributes attrs = new PhysicalTableAttributes(local.isCompressed(), local.isEncrypted(), local.isDBMSView(), "", local.getSASTableName(), local.isView() ? "VIEW" : "DATA");
        omrTable.setPhysicalTableAttributes(attrs);
    }

    /**
     * Adds a copy of the column from the model table's physical table to the smartTable
     * 
     * @param omrTable
     * @param local
     * @param column
     *            the model column to add
     * @param iColumn
     *            the index to add the column to on the PhysicalTable
     * @throws RemoteException
     * @throws MdException
     * @throws ServiceException
     */
    private void addPhysicalTableColumn(PhysicalTableInterface omrTable, IPhysicalTable local, IColumn column, int iColumn) throws RemoteException,
            MdException, ServiceException {
        if (omrTable == null || !WsMetadataUtil.isNewObject(omrTable.getReposId())) {
            return;
        }
        
		// An already-mapped column reuses its metadata object, which lets a move re-add the same
		// object. A new mapping also attaches this provider as the column's listener, so column
		// edits reach notify.
		ColumnInterface omrColumn = (ColumnInterface) m_columnMap.get(column);
		if (omrColumn == null) {
			omrColumn = createOMRColumn(omrTable.getRepository(), column);
			m_columnMap.put(column, omrColumn);
			column.addNotifyListener(this);
		}

        // Inserts at the given index, which comes from the model table's own ordering.
        omrTable.addColumnAt(omrColumn, iColumn);
    }

    /**
     * Removes a column from the partner PhysicalTable object
     * 
     * @param omrTable
     * @param local
     * @param column
     * @throws RemoteException
     * @throws MdException
     * @throws ServiceException
     */
    private void removePhysicalTableColumn(PhysicalTableInterface omrTable, IPhysicalTable local, IColumn column) throws RemoteException, MdException,
            ServiceException {
        if (omrTable == null || !WsMetadataUtil.isNewObject(omrTable.getReposId())) {
            return;
        }

        // A column that isn't mapped is left off the metadata table. Its listener is still
        // removed. On the early return above, the mapping and listener stay in place.
        ColumnInterface omrColumn = (ColumnInterface) m_columnMap.get(column);
        if (omrColumn != null) {
            omrTable.removeColumn(omrColumn);
            m_columnMap.remove(column);
        }
        column.removeNotifyListener(this);
    }

    /**
     * Moves a column on the OMR PhysicalTable to the index the model PhysicalTable.indexOfColumn returns. The column is removed first, because
     * calling addColumnAt alone does not move an existing column.
     * 
     * @param omrTable
     * @param local
     * @param column
     * @throws RemoteException
     * @throws MdException
     * @throws ServiceException
     */
    private void movePhysicalTableColumn(PhysicalTableInterface omrTable, IPhysicalTable local, IColumn column) throws RemoteException, MdException,
            ServiceException {
        if (omrTable == null || !WsMetadataUtil.isNewObject(omrTable.getReposId())) {
            return;
        }

        // The mapping is kept when the column is removed, so addPhysicalTableColumn reuses the
        // same object at the model's current index.
        ColumnInterface omrColumn = (ColumnInterface) m_columnMap.get(column);
        omrTable.removeColumn(omrColumn);
        addPhysicalTableColumn(omrTable, local, column, local.indexOfColumn(column));
    }

    /**
     * Fetches the relational schema (database schema or library) from the server and associates it to the PhysicalTable
     * 
     * @param omrTable
     * @param local
     *            the model IPhysicalTable for this omrTable
     * @throws RemoteException
     * @throws MdException
     * @throws ServiceException
     */
    private void fixPhysicalTableLibrary(PhysicalTableInterface omrTable, IPhysicalTable local) throws RemoteException, MdException, ServiceException {
        if (omrTable == null || !WsMetadataUtil.isNewObject(omrTable.getReposId())) {
            return;
        }

        // A database schema is preferred, and the library is used only when the table has no
        // schema.
        IPersistableObject relationalSchema = local.getDatabaseSchema();
        if (relationalSchema == null) {
            relationalSchema = local.getLibrary(); 
        }
        
        if (relationalSchema != null) {
            // Fetched through the metadata table's own repository server, using an ID/type key.
            // Only a relational schema result is attached. Otherwise the current schema is left as
            // it is.
            ServerInterface server = omrTable.getRepository().getServer();
            MetadataInterface mi = server.fetch(relationalSchema.getID() + "/" + relationalSchema.getOMRType());
            if (mi instanceof RelationalSchemaInterface) {
                omrTable.setSchema((RelationalSchemaInterface) mi);
            }
        }
    }

    /**
     * Creates a new OMR PhysicalTable with all of it's attributes and properties and adds it to the cache.
     * 
     * @param repository
     * @param local
     * @return
     * @throws RemoteException
     * @throws MdException
     * @throws ServiceException
     */
    private PhysicalTableInterface createOMRTable(RepositoryInterface repository, IPhysicalTable local) throws RemoteException, MdException,
            ServiceException {
        // An existing metadata table is returned unchanged, so a table is built at most once while
        // it stays cached.
        PhysicalTableInterface omrTable = (PhysicalTableInterface) m_smartTables.get(local);
        if (omrTable == null) {
            omrTable = new OMRPhysicalTable(repository, PromptUtils.getValidOMRObjectName(local.getName()), null);
            omrTable.setTableName(local.getSASTableName());
            // Attributes are set before columns are added. Columns go in at positions 0 to n-1 in
            // model order.
            fixPhysicalTableAttrs(omrTable, local);

            IColumn[] columns = local.getColumns();
            for (int i = 0; i < columns.length; i++) {
                addPhysicalTableColumn(omrTable, local, columns[i], i);
            }
            fixPhysicalTableQuoting(omrTable, local);
            fixPhysicalTableLibrary(omrTable, local);
            // Caching is the last step, so an exception earlier leaves nothing in m_smartTables,
            // and the next call builds the table again.
            addDataSourceToCache(omrTable, local);
        }
        return omrTable;
    }

    /**
     * Returns true if the specified source table is associated with the PromptDataProvider
     * 
     * @param sourceTable
     * @return
     */
    private boolean isSourceTableUsed(IPhysicalTable sourceTable) {
        // The check is by ID, so a different table object with the same ID counts as registered.
        // After updateIDs, the new IDs are what is checked.
        return (m_mapModelSources.get(sourceTable.getID()) != null);
    }

    /**
     * Returns true if the specified target table is associated with the PromptDataProvider
     * 
     * @param targetTable
     * @return
     */
    private boolean isTargetTableUsed(IPhysicalTable targetTable) {
        return (m_mapModelTargets.get(targetTable.getID()) != null);
    }

    /**
     * Convenience method to get this workspace's fully qualified ID
     * 
     * @return the FQID of the repository that this workspace is connected to.
     * @throws MdException
     * @throws RemoteException
     * @throws ServiceException
     */
    private static String getRepositoryId() throws MdException, RemoteException, ServiceException {

        // Only the text after the first dot is kept: "A.B" gives "B" and "A.B.C" gives "B.C". A
        // name without a dot is used as it is.
        String reposName = Workspace.getWorkspace().getUserContext().getAuthRepositoryName();

        if (reposName.indexOf(".") > -1) {
            reposName = reposName.substring(reposName.indexOf(".") + 1);
        }

        String repositoryId = "";
        // The first repository whose name matches exactly supplies the FQID. If none matches, the
        // empty initial value is returned.
        Iterator i = Workspace.getMdFactory().getOMIUtil().getRepositories().iterator();
        while (i.hasNext()) {
            CMetadata repos = (CMetadata) i.next();

            if (repos.getName().equals(reposName)) {
                repositoryId = repos.getFQID();
                break;
            }
        }
        return repositoryId;
    }

    /**
     * Sets the relational list threshold from the workspace prompt threshold on the current threshold map; the passed map is not used.
     */
    @Override
    public void setThresholdMap(Map userMap) {
        // The current threshold map is modified in place when it exists. Otherwise a new map is
        // created.
        Map threshold = getThresholdMap();
        if (threshold == null) {
            threshold = new HashMap();
        }

        Integer datasourceThreshold = Workspace.getWorkspace().getPromptThreshold();
        // Falls back to 10000 when the workspace has no prompt threshold set.
        threshold.put(DataProviderUtil.RELATIONAL_LIST_THRESHOLD, datasourceThreshold != null ? datasourceThreshold.intValue() : 10000);

        super.setThresholdMap(threshold);
    }

    private void fixColumnAttributes(ColumnInterface omrColumn, IColumn local) throws RemoteException, ServiceException, MdException {
        // Only columns that WsMetadataUtil.isNewObject reports as new are edited.
        if (omrColumn == null || !WsMetadataUtil.isNewObject(omrColumn.getReposId())) {
            return;
        }

        omrColumn.setName(local.getName());
        omrColumn.setDescription(local.getDescription());

        // All column attributes are rebuilt from the model column on each call. The type letter is
        // C for character columns and N for all others.
        ColumnAttributes attrs = new ColumnAttributes(local.getDescription(), local.getSortOrder(), local.isNullable(), false, local.getLength(), "", local.getType() == BaseColumn.TYPE_CHARACTER ? "C" : "N", local.getName(), "", "", 0.0, 0.0, 0.0, 0, 0, local.getInformat(), local.getFormat(), local.getLength(), local.getType(), local.getName());

        omrColumn.setColumnAttributes(attrs);
    }

    private ColumnInterface createOMRColumn(RepositoryInterface repository, IColumn local) throws RemoteException, ServiceException, MdException {
        // The name given to the constructor is normalized. The attributes are then filled by
        // fixColumnAttributes under the same new-object guard.
        String columnName = PromptUtils.getValidOMRObjectName(local.getName());
        ColumnInterface omrColumn = new OMRColumn(repository, columnName, null);
        fixColumnAttributes(omrColumn, local);
        return omrColumn;
    }

    /**
     * Returns a new data source column so the PromptDataSource can be created.
     * 
     * @param col
     *            The column used to initialize the BaseDataSourceColumn
     * @return a new DataSourceColumnInterface
     * @throws MdException
     * @throws ServiceException
     * @throws RemoteException
     */
    protected DataSourceColumnInterface makeDataSourceColumnInterface(IColumn col) throws MdException, ServiceException, RemoteException {
        BaseDataSourceColumn bdsc = null;
        // Returns null for a null column or a column whose table isn't a physical table.
        if (col != null && col.getTable() instanceof IPhysicalTable) {
            bdsc = new BaseDataSourceColumn();
            // makeTableDataSource also builds and caches the parent table's metadata when it isn't
            // cached yet.
            bdsc.setDataSource(makeTableDataSource((IPhysicalTable) col.getTable()));
            bdsc.setColumnName(col.getName());
            long columnType = -1;
            // character columns have type 0
            if (col.getType() == BaseColumn.TYPE_CHARACTER) {
                columnType = 1L;
            } else {
                String format = col.getFormat();
                SASFormat sasFormat = null;
                if (format != null && format.length() > 0) {
                    sasFormat = SASFormat.getInstance(format);
                }
                if (sasFormat != null && sasFormat.isDateFormat()) {
                    columnType = 4L;
                } else if (sasFormat != null && sasFormat.isTimeFormat()) {
                    columnType = 8L;
                } else if (sasFormat != null && sasFormat.isDateTimeFormat()) {
                    columnType = 16L;
                } else {
                    columnType = 2L;
                }
            }
            bdsc.setColumnType(columnType);
            // The column's description becomes the label.
            bdsc.setColumnLabel(col.getDescription());
        }
        return bdsc;
    }

    /**
     * Undo removes the source that was added, and redo adds it back. Failures are logged, since
     * the undo and redo methods declare no checked exceptions.
     */
    private class AddDataSourceUndoable extends AbstractUndoableEdit {
        private IDataObject m_newValue;
        public AddDataSourceUndoable(IDataObject newValue) {
            m_newValue = newValue;
        }
        
        public void undo() {
            // super.undo() runs first, so AbstractUndoableEdit throws CannotUndoException before
            // any change when undo isn't allowed.
            super.undo();
            try {
                removeDataSource(m_newValue);
            } catch (RemoteException ex) {
                ModelLogger.getDefaultLogger().error("RemoteException", ex);
            } catch (ServiceException ex) {
                ModelLogger.getDefaultLogger().error("ServiceException", ex);
            } catch (ServerConnectionException ex) {
                ModelLogger.getDefaultLogger().error("ServerConnectionException", ex);
            } catch (MdException ex) {
                ModelLogger.getDefaultLogger().error("MdException", ex);
            }
        }

        public void redo() {
            // super.redo() likewise checks canRedo before the source is added again.
            super.redo();
            try {
                addDataSource(m_newValue);
            } catch (RemoteException ex) {
                ModelLogger.getDefaultLogger().error("RemoteException", ex);
            } catch (ServiceException ex) {
                ModelLogger.getDefaultLogger().error("ServiceException", ex);
            } catch (ServerConnectionException ex) {
                ModelLogger.getDefaultLogger().error("ServerConnectionException", ex);
            } catch (MdException ex) {
                ModelLogger.getDefaultLogger().error("MdException", ex);
            }
        }

        /**
         * Releases the table reference when the undo manager discards this edit.
         */
        public void die() {
            m_newValue = null;
        }
    }
    
    /**
     * The reverse of AddDataSourceUndoable: undo adds the removed source back, and redo removes it
     * again.
     */
    private class RemoveDataSourceUndoable extends AbstractUndoableEdit {
        private IDataObject m_newValue;
        public RemoveDataSourceUndoable(IDataObject newValue) {
            m_newValue = newValue;
        }
        public void undo() {
            super.undo();
            try {
                addDataSource(m_newValue);
            } catch (RemoteException ex) {
                ModelLogger.getDefaultLogger().error("RemoteException", ex);
            } catch (ServiceException ex) {
                ModelLogger.getDefaultLogger().error("ServiceException", ex);
            } catch (ServerConnectionException ex) {
                ModelLogger.getDefaultLogger().error("ServerConnectionException", ex);
            } catch (MdException ex) {
                ModelLogger.getDefaultLogger().error("MdException", ex);
            }
        }
        
        public void redo() {
            super.redo();
            try {
                removeDataSource(m_newValue);
            } catch (RemoteException ex) {
                ModelLogger.getDefaultLogger().error("RemoteException", ex);
            } catch (ServiceException ex) {
                ModelLogger.getDefaultLogger().error("ServiceException", ex);
            } catch (ServerConnectionException ex) {
                ModelLogger.getDefaultLogger().error("ServerConnectionException", ex);
            } catch (MdException ex) {
                ModelLogger.getDefaultLogger().error("MdException", ex);
            }
        }
        public void die() {
            m_newValue = null;
        }
    }
    
    /**
     * Target counterpart of AddDataSourceUndoable, calling removeDataTarget on undo and
     * addDataTarget on redo.
     */
    private class AddDataTargetUndoable extends AbstractUndoableEdit {
        private IDataObject m_newValue;
        public AddDataTargetUndoable(IDataObject newValue) {
            m_newValue = newValue;
        }
        
        public void undo() {
            super.undo();
            try {
                removeDataTarget(m_newValue);
            } catch (RemoteException ex) {
                ModelLogger.getDefaultLogger().error("RemoteException", ex);
            } catch (ServiceException ex) {
                ModelLogger.getDefaultLogger().error("ServiceException", ex);
            } catch (ServerConnectionException ex) {
                ModelLogger.getDefaultLogger().error("ServerConnectionException", ex);
            } catch (MdException ex) {
                ModelLogger.getDefaultLogger().error("MdException", ex);
            }
        }

        public void redo() {
            super.redo();
            try {
                addDataTarget(m_newValue);
            } catch (RemoteException ex) {
                ModelLogger.getDefaultLogger().error("RemoteException", ex);
            } catch (ServiceException ex) {
                ModelLogger.getDefaultLogger().error("ServiceException", ex);
            } catch (ServerConnectionException ex) {
                ModelLogger.getDefaultLogger().error("ServerConnectionException", ex);
            } catch (MdException ex) {
                ModelLogger.getDefaultLogger().error("MdException", ex);
            }
        }

        public void die() {
            m_newValue = null;
        }
    }
    
    /**
     * Target counterpart of RemoveDataSourceUndoable, calling addDataTarget on undo and
     * removeDataTarget on redo.
     */
    private class RemoveDataTargetUndoable extends AbstractUndoableEdit {
        private IDataObject m_newValue;
        public RemoveDataTargetUndoable(IDataObject newValue) {
            m_newValue = newValue;
        }
        public void undo() {
            super.undo();
            try {
                addDataTarget(m_newValue);
            } catch (RemoteException ex) {
                ModelLogger.getDefaultLogger().error("RemoteException", ex);
            } catch (ServiceException ex) {
                ModelLogger.getDefaultLogger().error("ServiceException", ex);
            } catch (ServerConnectionException ex) {
                ModelLogger.getDefaultLogger().error("ServerConnectionException", ex);
            } catch (MdException ex) {
                ModelLogger.getDefaultLogger().error("MdException", ex);
            }
        }
        
        public void redo() {
            super.redo();
            try {
                removeDataTarget(m_newValue);
            } catch (RemoteException ex) {
                ModelLogger.getDefaultLogger().error("RemoteException", ex);
            } catch (ServiceException ex) {
                ModelLogger.getDefaultLogger().error("ServiceException", ex);
            } catch (ServerConnectionException ex) {
                ModelLogger.getDefaultLogger().error("ServerConnectionException", ex);
            } catch (MdException ex) {
                ModelLogger.getDefaultLogger().error("MdException", ex);
            }
        }
        /**
         * Drops the table reference so the discarded edit no longer keeps it reachable.
         */
        public void die() {
            m_newValue = null;
        }
    }
}
