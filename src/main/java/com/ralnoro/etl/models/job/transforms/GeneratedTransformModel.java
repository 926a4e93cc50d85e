/*
 * Models a data transform whose source and target tables live in the ports of a template, while
 * its help data, table limits, option model, version and source code come from a separate
 * definition. Port changes arrive as events from the template or a port, and notify turns them
 * into consumer or producer links on the tables plus model-changed events, so every source and
 * target list is rebuilt from the ports on demand. Loading from metadata reads the class, finds
 * the matching definition prototype if none is set, and builds the template. It then places mapped
 * tables into free or new ports, upgrades an out-of-date template and loads the option model;
 * saving writes the same properties back. Code generation emits %let macros per port, option code,
 * keep macros, the definition's source code and return-code resets. Edits are grouped into
 * compound undoables, with private undo classes for ports, the template and the update-metadata
 * flag.
 */
package com.ralnoro.etl.models.job.transforms;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.NotifyEvent;
import com.ralnoro.etl.models.ServerException;
import com.ralnoro.etl.models.data.BadLibraryDefinitionException;
import com.ralnoro.etl.models.data.IColumn;
import com.ralnoro.etl.models.data.IDataObject;
import com.ralnoro.etl.models.data.IPhysicalTable;
import com.ralnoro.etl.models.data.ITable;
import com.ralnoro.etl.models.data.IWorkTable;
import com.ralnoro.etl.models.impl.ModelEvent;
import com.ralnoro.etl.models.impl.ModelLogger;
import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.etl.models.job.ICodeSegment;
import com.ralnoro.etl.models.job.IDataTransform;
import com.ralnoro.etl.models.job.IGeneratedTransformDefinition;
import com.ralnoro.etl.models.job.IGeneratedTransformPort;
import com.ralnoro.etl.models.job.IGeneratedTransformTemplate;
import com.ralnoro.etl.models.job.ITransformTableOptions;
import com.ralnoro.etl.models.job.impl.AbstractDataTransform;
import com.ralnoro.etl.models.job.impl.CodegenException;
import com.ralnoro.etl.models.other.BadServerDefinitionException;
import com.ralnoro.etl.models.prompts.IPromptDefinitionValue;
import com.ralnoro.etl.models.prompts.IPromptModel;
import com.ralnoro.etl.models.prompts.impl.PromptUtils;
import com.ralnoro.metadata.remote.ClassifierMap;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.MdObjectStore;
import com.ralnoro.metadata.remote.Prototype;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.metadata.remote.TransformationStep;
import com.ralnoro.services.ServiceException;
import com.ralnoro.storage.exception.ServerConnectionException;
import com.ralnoro.workspace.Workspace;
import com.ralnoro.workspace.metadata.WsMetadataUtil;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.rmi.RemoteException;
import java.sql.Types;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.UndoableEdit;
import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

/**
 * Unlike a transform that stores sources and targets in indexed lists, this one keeps them only in
 * template ports, so the index-based addDataSource and addDataTarget do nothing and the port-based
 * overloads are used instead.
 */
public class GeneratedTransformModel
    extends AbstractDataTransform
{

    /**
     * Constant name returned as-is by getAbsoluteName.
     */
    private static final String ARM_DISPLAY_NAME = "GeneratedTransform";

    /**
     * Indicates that the update table metadata flag on the transform has been changed
     */
    public static final String UPDATE_TABLE_METADATA_CHANGED = "GeneratedTransformModel:UpdateTableMetadataChanged"; //$NON-NLS-1$

    /**
     * Indicates that the template has been changed
     */
    public static final String TEMPLATE_CHANGED = "GeneratedTransformModel:TemplateChanged"; //$NON-NLS-1$

    /**
     * Role passed when saving the Class property in saveTransformClassToOMR.
     */
    private static final String MACRO_ROLE = "ESMACRO";

    /**
     * Property name under which the transform version is saved and loaded; loading defaults it to
     * "1".
     */
    private static final String PROPERTY_NAME_VERSION = "TRANSFORMVERSION";

    /**
     * Used both as the property role and as the property's own role argument when saving the
     * version.
     */
    private static final String PROPERTY_ROLE_VERSION = "VERSION";
    
    /**
     * Null until setTransformDefinition runs or loadTransformDefinitionPrototype finds a
     * prototype; most limit and naming getters fall back to 0 or a not-found message while it is
     * null.
     */
    private IGeneratedTransformDefinition m_transformDefinition;

    /**
     * Matched against the Class property of prototypes when searching for the definition, and
     * compared with REST_TRANSFORM_ID during code generation.
     */
    private String m_strTransformClass = "";

    /**
     * Compared with the definition's version in isUpToDate; a mismatch after loading triggers a
     * template upgrade.
     */
    private int m_intTransformVersion = 1;

    /**
     * Saved as "YES" or "NO" in the MACROOPTIONS property set; when true, refresh objects, a
     * warning and extra update code for targets are produced.
     */
    private boolean m_bUpdateTableMetadata = false;

    /**
     * Holds every source and target port; this model is registered as its notify listener for as
     * long as it is the current template.
     */
    private IGeneratedTransformTemplate m_template;

    /**
     * Created lazily by createOptionModel; disposed and rebuilt whenever the definition changes.
     */
    private IPromptModel m_optionModel;

    /**
     * Transform class value compared for equality; for this class, target libnames, output table
     * macros and the jsonLibrary libname are all skipped.
     */
    private static final String REST_TRANSFORM_ID = "e609a0bf-0a0c-0c55-01a1-3338b766af91";

    public GeneratedTransformModel(String sID, IModel model)
    {
        // The superclass sets up ID and model before the template is created with the same ID.
        super(sID, model);
        // Going through setTemplate registers this model as the template's listener and fires
        // TEMPLATE_CHANGED even during construction.
        setTemplate(model.getObjectFactory().createNewGeneratedTransformTemplate(sID));
    }

    public void deleteFromOMR(OMRAdapter omr)
        throws MdException, RemoteException
    {
        // Deletes the step's own metadata first, then the template, then the option model.
        super.deleteFromOMR(omr);
        IGeneratedTransformTemplate template = getTemplate();
        if (template != null)
        {
            template.deleteFromOMR(omr);
        }
        // Any failure while getting or deleting the option model is rethrown wrapped in
        // MdException, so callers only ever see the two declared exception types.
        try
        {
            // This should already be loaded...
            IPromptModel optionModel = getOptionModel();
            if (optionModel != null)
            {
                optionModel.deleteFromOMR(omr);
            }
        }
        catch (Exception e)
        {
            throw new MdException(e);
        }
    }

    public void dispose()
    {
        super.dispose();
        // The option model is disposed only if it was ever created; the template is not disposed
        // here.
        if (m_optionModel != null)
        {
            m_optionModel.dispose();
        }
    }

    /**
     * Requires a definition to be set; these three help getters dereference it without a check.
     */
    public String getHelpProduct()
    {
        return m_transformDefinition.getHelpProduct();
    }

    public String getHelpId()
    {
        return m_transformDefinition.getHelpId();
    }

    public String getHelpClass()
    {
        return m_transformDefinition.getHelpClass();
    }

    public Map getOMRLoadTemplateMap()
    {
        // Extends the inherited load map so loading a step also follows UsingPrototype, a
        // Prototype loads its PrototypeProperties, and an AssociationProperty follows
        // UsingPrototype.
        Map map = super.getOMRLoadTemplateMap();

        List lAssociations = (List) map.get("TransformationStep");

        if (lAssociations == null)
        {
            System.err.println("No entry in load map for TransformationStep");
        }

        lAssociations.add("UsingPrototype");

        // A new list is created for each extra entry so the three map entries never share one
        // list.
        lAssociations = new ArrayList();
        lAssociations.add("PrototypeProperties");
        map.put("Prototype", lAssociations);
        
        lAssociations = new ArrayList();
        lAssociations.add("UsingPrototype");
        map.put("AssociationProperty", lAssociations);

        return map;
    }

    public List getRefreshObjects()
    {
        // Returning null rather than an empty list signals that no refresh is needed when metadata
        // updating is off.
        if (!isUpdateTableMetadata())
        {
            return null;
        }

        // Each target is followed by its own refresh objects; for example targets T1 with sub
        // object S1 and T2 with S2 give [T1, S1, T2, S2].
        List lObjects = new ArrayList();
        IDataObject[] aTargets = getDataTargets();
        for (int iTarget = 0; iTarget < aTargets.length; iTarget++)
        {
            lObjects.add(aTargets[iTarget]);
            List lSubObjects = aTargets[iTarget].getRefreshObjects();
            // Their sub objects should be concat'd to the result
            if (lSubObjects != null)
            {
                lObjects.addAll(lSubObjects);
            }
        }

        return lObjects;
    }

    public boolean isUpToDate()
    {
        // Up to date only when the stored version equals the definition's; with no definition it
        // always reports out of date.
        if (m_transformDefinition != null)
        {
            return m_transformDefinition.getTransformVersion() == getTransformVersion();
        }
        return false;
    }

    public void addDefaultSettings()
    {
        // Satisfy minimum target requirements
        for (int i = 0; i < getMinimumDataTargetCount(); i++)
        {
            addNewWorkTable();
        }
    }

    public void delete()
    {
        // The template is deleted before the superclass deletes the transform itself.
        m_template.delete();
        super.delete();
    }

    public void notify(NotifyEvent ev)
    {
        // Two kinds of sources are handled: structural port changes raised by the template, and
        // table changes raised by a single port.
        Object source = ev.getSource();
        ModelEvent modelEvent = ev.getModelEvent();

        if (source == getTemplate() && modelEvent != null)
        {
            String type = modelEvent.getType();

            // Listen to ports added and removed
            if ("IGeneratedTransformTemplate:SourcePortRemoved".equals(type))
            {
                IGeneratedTransformPort port = (IGeneratedTransformPort) modelEvent.getData();
                if (port != null)
                {
                    IPhysicalTable table = port.getTable();
                    if (table != null)
                    {
                        removeDataSource(port, table);
                    }
                }
                fireModelChangedEvent("DataTransform.InputRemoved", port);
            }
            else if ("IGeneratedTransformTemplate:SourcePortAdded".equals(type))
            {
                IGeneratedTransformPort port = (IGeneratedTransformPort) modelEvent.getData();
                if (port != null)
                {
                    fireModelChangedEvent("DataTransform.InputAdded", port);
                    IPhysicalTable table = port.getTable();
                    if (table != null)
                    {
                        // getPortIndex is zero-based; addSourceTable adds one before putting it in
                        // the DataSourceAdded event.
                        addSourceTable(m_template.getPortIndex(port), table);
                    }
                }
            }
            else if ("IGeneratedTransformTemplate:TargetPortRemoved".equals(type))
            {
                IGeneratedTransformPort port = (IGeneratedTransformPort) modelEvent.getData();
                if (port != null)
                {
                    if (port.getTable() != null)
                    {
                        removeDataTarget(port, port.getTable());
                    }
                }
                fireModelChangedEvent("DataTransform.OutputRemoved", port);
            }
            else if ("IGeneratedTransformTemplate:TargetPortAdded".equals(type))
            {
                IGeneratedTransformPort port = (IGeneratedTransformPort) modelEvent.getData();
                if (port != null)
                {
                    fireModelChangedEvent("DataTransform.OutputAdded", port);
                    IPhysicalTable table = port.getTable();
                    if (table != null)
                    {
                        addTargetTable(m_template.getPortIndex(port), table);
                    }
                }
            }
        }
        else if (source instanceof IGeneratedTransformPort && modelEvent != null)
        {
            String type = modelEvent.getType();
            if ("IGeneratedTransformPort:TableChanged".equals(type))
            {
                IGeneratedTransformPort port = (IGeneratedTransformPort) source;
                // When the port has just been cleared, the event's additional data supplies the
                // table being detached, since the port no longer holds it.
                IPhysicalTable table = (IPhysicalTable) modelEvent.getAdditionalData();

                // Looked up before the branch because both source and target handling report the
                // same index.
                int portIndex = m_template.getPortIndex(port);

                if (port.isInputTemplate())
                {
                    if (port.getTable() != null)
                    {
                        addSourceTable(portIndex, port.getTable());
                    }
                    else
                    {
                        removeSourceTable(port, table);
                    }
                }
                else
                {
                    if (port.getTable() != null)
                    {
                        addTargetTable(portIndex, port.getTable());
                    }
                    else
                    {
                        removeTargetTable(port, table);
                    }
                }
            }
        }

        // The superclass always sees the event too, after the port handling above.
        super.notify(ev);
    }

    public ITransformTableOptions[] getTableOptionObjects()
    {
        List opts = new ArrayList();
        // With no template the result is an empty array; ports without table options are skipped,
        // and order follows the template's ports.
        if (getTemplate() != null)
        {
            IGeneratedTransformPort[] ports = getTemplate().getPorts();
            for (int i = 0; i < ports.length; i++)
            {
                if (ports[i].getTransformTableOption() != null)
                {
                    opts.add(ports[i].getTransformTableOption());
                }
            }
        }
        return (ITransformTableOptions[]) opts.toArray(new ITransformTableOptions[opts.size()]);
    }
    
	/**
	 * True only when metadata updating is on and at least one target is a new table; non-ITable
	 * targets are ignored.
	 */
	private boolean hasUpdateMetadataAndNewTable() {
		if (!isUpdateTableMetadata()) {
			return false;
		}

		List targetTables = getDataTargetList();

		for (int iTarget = 0; iTarget < targetTables.size(); iTarget++) {
			Object target = targetTables.get(iTarget);
			if (target instanceof ITable) {
				ITable table = (ITable) target;
				if (table.isNew()) {
					return true;
				}
			}
		}

		return false;
	}
	
    /**
     * The superclass warnings take priority; the new-table check runs only when it reports none.
     */
    public boolean hasWarnings() {
		if (super.hasWarnings()) {
			return true;
		}
		
		return hasUpdateMetadataAndNewTable();
    }

	public List getWarnings() {
		// The list comes from the superclass and is extended in place.
		List warnings = super.getWarnings();

		if (hasUpdateMetadataAndNewTable()) {
			String warningMsgTemplate = RB
					.getStringResource("GeneratedTransformModel.UpdateMetadataNewTablesWarning.txt");
			// The warning text is added as-is, without formatting arguments.
			warnings.add(warningMsgTemplate);
		}

		return warnings;
	}

    /*
     * Gets the next free port in the target section in the template. If no more free target ports are available, then it attempts to grow the outputs before adding a new work table.
     * @see com.ralnoro.etl.models.job.IPortToTableAssociator#addNewWorkTable()
     */
    public IWorkTable addNewWorkTable()
    {
        // Stops before touching ports when targets are already at the definition's maximum; with
        // no definition the maximum is 0, so nothing is ever added.
        if (isAddWorkTableAvailable())
        {
            // Grouping makes the possible addOutput and the target assignment undo as one step.
            startCompoundUndoable();
            try
            {
                IGeneratedTransformPort port = getTemplate().getNextAvailablePort(false);
                // Only when every target port is occupied is a new output port grown, then the
                // search is repeated once.
                if (port == null && isAddOutputAvailable())
                {
                    addOutput();
                    port = getTemplate().getNextAvailablePort(false);
                }

                if (port != null)
                {
                    IWorkTable table = getObjectFactory().createNewWorkTable(getID());
                    // Name is the transform name plus the port macro; a transform named "Split" on
                    // a port with macro "_OUTPUT2" gives "Split_OUTPUT2".
                    table.setName(getName() + port.getMacro());
                    // Assigning the port is what links the table; producer registration follows
                    // through notify when the port reports the change.
                    addDataTarget(port, table);
                    return table;
                }
            }
            finally
            {
                endCompoundUndoable();
            }
        }
        // Null means no port was free and none could be added, or the maximum was reached.
        return null;
    }

    public ITable[] getSourceTables()
    {
        // The list holds physical tables from the ports, copied into an ITable array.
        List tables = getDataSourceList();
        return (ITable[]) tables.toArray(new ITable[tables.size()]);
    }

    public IDataObject[] getDataSources()
    {
        List tables = getDataSourceList();
        return (IDataObject[]) tables.toArray(new IDataObject[tables.size()]);
    }

    public List getDataSourceList()
    {
        // Tables are collected in port order with duplicates dropped, so a table attached to two
        // source ports appears once.
        List tables = new ArrayList();

        IGeneratedTransformPort[] sourcePorts = m_template.getSourcePorts();
        for (int i = 0; i < sourcePorts.length; i++)
        {
            IPhysicalTable table = sourcePorts[i].getTable();
            if (table != null && !tables.contains(table))
            {
                tables.add(table);
            }
        }
        return tables;
    }

    public List getDataTargetList()
    {
        List tables = new ArrayList();

        IGeneratedTransformPort[] targetPorts = m_template.getTargetPorts();
        for (int i = 0; i < targetPorts.length; i++)
        {
            IPhysicalTable table = targetPorts[i].getTable();
            if (table != null && !tables.contains(table))
            {
                tables.add(table);
            }
        }
        return tables;
    }

    /**
     * Counts ports rather than distinct tables: one table on ports 1 and 2 gives a count of 2 here
     * but a single entry in getDataSourceList.
     */
    public int getDataSourcesCount()
    {
        int cnt = 0;
        IGeneratedTransformPort[] ports = getTemplate().getSourcePorts();
        for (int i = 0; i < ports.length; i++)
        {
            if (ports[i].getTable() != null)
            {
                cnt++;
            }
        }
        return cnt;
    }

    public IDataObject[] getDataTargets()
    {
        List tables = getDataTargetList();
        return (IDataObject[]) tables.toArray(new IDataObject[tables.size()]);
    }

    public ITable[] getTargetTables()
    {
        IDataObject[] targets = getDataTargets();
        // Targets are copied into a typed ITable array of the same length.
        return Arrays.asList(targets).toArray(new ITable[targets.length]);
    }

    public int getDataTargetsCount()
    {
        // Like getDataSourcesCount, a table held by several target ports is counted once per port.
        int cnt = 0;
        IGeneratedTransformPort[] ports = getTemplate().getTargetPorts();
        for (int i = 0; i < ports.length; i++)
        {
            if (ports[i].getTable() != null)
            {
                cnt++;
            }
        }
        return cnt;
    }

    /**
     * We don't have different definitions of data sources/targets
     * @param iSource the source index
     * @param source the data source
     */
    public void addDataSource(int iSource, IDataObject source)
    {
        ;
    }

    /**
     * Only assigns the port; consumer registration and events come from addSourceTable, which
     * notify calls on the port's TableChanged event.
     */
    public void addDataSource(IGeneratedTransformPort port, IPhysicalTable source)
    {
        startCompoundUndoable();
        try
        {
            // A null port or a port already holding this table leaves everything unchanged.
            if (port != null && port.getTable() != source)
            {
                port.setTable(source);
            }
        }
        finally
        {
            endCompoundUndoable();
        }
    }

    protected void addSourceTable(int portIndex, IPhysicalTable table)
    {
        // The containment check keeps a table that feeds several ports from being registered as a
        // consumer link or listener more than once.
        if (!table.containsInConsumerTransforms(this))
        {
            table.addConsumerTransform(this);
            table.addNotifyListener(this);
        }

        // The index in the event is one-based, so the first port is reported as 1.
        fireModelChangedEvent("DataTransform.DataSourceAdded", table, new Integer(portIndex + 1));
    }

    public void removeDataSource(IDataObject source)
    {
        startCompoundUndoable();
        try
        {
            // Every source port holding this exact object, compared by identity, is cleared, not
            // just the first one.
            IGeneratedTransformPort[] srcs = m_template.getSourcePorts();
            for (int i = 0; i < srcs.length; i++)
            {
                if (srcs[i].getTable() == source)
                {
                    removeDataSource(srcs[i], (IPhysicalTable) source);
                }
            }
        }
        finally
        {
            endCompoundUndoable();
        }
    }

    public void removeDataSource(IGeneratedTransformPort port, IPhysicalTable source)
    {
        startCompoundUndoable();
        try
        {
            // A port holding a different table is left alone, so a stale request does nothing.
            if (port.getTable() == source)
            {
                port.setTable(null);
            }
        }
        finally
        {
            endCompoundUndoable();
        }

    }

    protected void removeSourceTable(IGeneratedTransformPort port, IPhysicalTable table)
    {
        // The consumer link and listener stay while any other source port still uses the table;
        // only the last usage removes them.
        if (table.containsInConsumerTransforms(this))
        {
            if (m_template.getNumberTimesTableUsedInSources(table) == 0)
            {
                table.removeConsumerTransform(this);
                table.removeNotifyListener(this);
                // Mappings for the table are dropped only outside undo and redo; during those they
                // are left in place.
                if (!port.isInUndoOrRedo())
                {
                    removeSourceTableFromMappings(table);
                }
            }
        }

        // Fired even when the table remained linked through another port.
        fireModelChangedEvent("DataTransform.DataSourceRemoved", table, new Integer(m_template.getPortIndex(port) + 1));
    }

    public boolean containsInDataSources(IDataObject source)
    {
        return getDataSourceList().contains(source);
    }

    public boolean containsInDataTargets(IDataObject target)
    {
        return getDataTargetList().contains(target);
    }

    // Use addDataTarget(IGeneratedTransformPort, IPhysicalTable) instead
    public void addDataTarget(int iTarget, IDataObject target)
    {
        ;
    }

    public void addDataTarget(IGeneratedTransformPort port, IPhysicalTable target)
    {
        startCompoundUndoable();
        try
        {
            if (port != null && port.getTable() != target)
            {
                port.setTable(target);
            }
        }
        finally
        {
            endCompoundUndoable();
        }
    }

    protected void addTargetTable(int portIndex, IPhysicalTable table)
    {
        // A work table becoming a target again is taken off the deleted list and has its target
        // library updated.
        if (table instanceof IWorkTable)
        {
            removeFromDeletedObjects(table); // The work table is in use again, so it is no longer to be deleted
            updateTargetLibrary((IWorkTable) table);
        }
        // Same once-only registration as for sources, but as a producer.
        if (!table.containsInProducerTransforms(this))
        {
            table.addProducerTransform(this);
            table.addNotifyListener(this);
        }
        fireModelChangedEvent("DataTransform.DataTargetAdded", table, new Integer(portIndex + 1));
    }

    public void removeDataTarget(IDataObject target)
    {
        startCompoundUndoable();
        try
        {
            // Clears every target port holding this exact table object.
            IGeneratedTransformPort[] targets = m_template.getTargetPorts();
            for (int i = 0; i < targets.length; i++)
            {
                if (targets[i].getTable() == target)
                {
                    removeDataTarget(targets[i], (IPhysicalTable) target);
                }
            }
        }
        finally
        {
            endCompoundUndoable();
        }
    }

    public void removeDataTarget(IGeneratedTransformPort port, IPhysicalTable target)
    {
        startCompoundUndoable();
        try
        {
            if (port.getTable() == target)
            {
                // A work table being dropped as a target is first removed as a source from each
                // consumer transform, so downstream steps no longer read it.
                if (target instanceof IWorkTable)
                {
                    IDataTransform[] consumers = target.getConsumerTransforms();
                    for (int i = 0; i < consumers.length; i++)
                    {
                        consumers[i].removeDataSource(target);
                    }
                }
                port.setTable(null);
            }
        }
        finally
        {
            endCompoundUndoable();
        }
    }

    protected void removeTargetTable(IGeneratedTransformPort port, IPhysicalTable table)
    {
        // The producer link survives while another target port still holds the table.
        if (table.containsInProducerTransforms(this))
        {
            if (m_template.getNumberTimesTableUsedInTargets(table) == 0)
            {
                table.removeProducerTransform(this);
                table.removeNotifyListener(this);
                if (!port.isInUndoOrRedo())
                {
                    removeTargetTableFromMappings(table);
                }
            }
        }

        // Any work table leaving a port is queued for deletion, even if another port still holds
        // it; addTargetTable takes it off the queue again.
        if (table instanceof IWorkTable)
        {
            addToDeletedObjects(table);
        }

        fireModelChangedEvent("DataTransform.DataTargetRemoved", table, new Integer(m_template.getPortIndex(port) + 1));
    }

    /**
     * Mappings and table options are moved to the new table first, then each listed source port
     * swaps tables, all as one undoable step.
     */
    public void replaceSourceTable(ITable oldTable, ITable newTable, Map columnsMap, Integer[] portIndexes)
    {
        startCompoundUndoable();
        try
        {
            replaceSourceMappings(oldTable, newTable, columnsMap);
            replaceSourceTableOptions(oldTable, newTable, columnsMap);
            for (int i = 0; i < portIndexes.length; i++)
            {
                // Port indexes are one-based, so an entry of 2 selects getSourcePorts()[1].
                IGeneratedTransformPort port = m_template.getSourcePorts()[portIndexes[i].intValue() - 1];
                removeDataSource(port, (IPhysicalTable) oldTable);
                addDataSource(port, (IPhysicalTable) newTable);
            }
        }
        finally
        {
            endCompoundUndoable();
        }
    }

    public void replaceTargetTable(ITable oldTable, ITable newTable, Map columnsMap, Integer[] portIndexes)
    {
        startCompoundUndoable();
        try
        {
            replaceTargetMappings(oldTable, newTable, columnsMap);
            replaceTargetTableOptions(oldTable, newTable, columnsMap);
            for (int i = 0; i < portIndexes.length; i++)
            {
                // Same one-based lookup as for sources, applied to target ports.
                IGeneratedTransformPort port = m_template.getTargetPorts()[portIndexes[i].intValue() - 1];
                removeDataTarget(port, (IPhysicalTable) oldTable);
                addDataTarget(port, (IPhysicalTable) newTable);
            }
        }
        finally
        {
            endCompoundUndoable();
        }
    }

    public void updateIDs(Map mapIDs)
    {
        // Any exception from getting or updating the option model is ignored, so the superclass ID
        // update stands on its own.
        super.updateIDs(mapIDs);
        try
        {
            getOptionModel().updateIDs(mapIDs);
        }
        catch (Exception e)
        {
            ;
        }
    }

    public void setTransformDefinition(IGeneratedTransformDefinition definition)
    {
        // The public setter treats the definition as one for a new transform and copies its
        // settings into this model.
        setTransformDefinition(definition, true);
    }

    protected void setTransformDefinition(IGeneratedTransformDefinition definition, boolean isNewTransform)
    {
        // Setting the same definition again does nothing, which keeps the current option model and
        // template.
        if (m_transformDefinition == definition)
        {
            return;
        }

        m_transformDefinition = definition;

        // Reset the model
        try
        {
            // The old option model is disposed and both fields that hold it are cleared.
            // getOptionModel is then expected to create a new model through createOptionModel.
            if (m_optionModel != null)
            {
                m_optionModel.dispose();
                m_optionModel = null;
                m_promptModel = null;
            }

            // Failures creating the new option model are only logged at debug level; the model
            // then stays null.
            m_optionModel = getOptionModel();
        }
        catch (Exception e)
        {
            ModelLogger.getDefaultLogger().debug("Exception", e);
        }

        // The load path passes false so the name, version and template read from metadata are not
        // overwritten by the definition's defaults.
        if (isNewTransform)
        {
            setName(definition.getName());
            setDescription(definition.getDescription());
            setPrivateNote(definition.getPrivateNote());
            // add Document
            for (int t = 0; t < definition.getDocumentsList().size(); t++)
            {
                getDocumentsList().add(definition.getDocumentsList().get(t));  
            }
            // add NOTES
            for (int t = 0; t < definition.getNotesList().size(); t++)
            {
                getNotesList().add(definition.getNotesList().get(t));  
            }
            setTransformClass(m_transformDefinition.getTransformClass());
            setTransformVersion(m_transformDefinition.getTransformVersion());
            IGeneratedTransformTemplate template = m_transformDefinition.getTemplate();
            // The definition's template is copied under this transform's ID and its ports cleaned
            // before it replaces the current template.
            setTemplate(template.copy(getID()).cleanPorts().updateDisplayedPorts());
        }
    }

    public IGeneratedTransformDefinition getTransformDefinition()
    {
        return m_transformDefinition;
    }

    public String getType()
    {
        // Every instance reports the same fixed type ID, also used as the role and in the
        // prototype search.
        return getTransformTypeID();
    }
    
    /**
     * Get the transform type ID.
     *
     * @return String The transform type ID.
     */
    public static String getTransformTypeID() {
    	return "TransformationStep2";
    }

    protected String getTransformRole()
    {
        return getTransformTypeID();
    }

    /**
     * This creates the prompt model if it has not already been created. If the model has a COLMACROVARS option,
     * that option is made visible.
     * @see com.ralnoro.etl.models.job.impl.AbstractDataTransform#createOptionModel()
     */
    protected IPromptModel createOptionModel() 
        throws IOException, ParserConfigurationException, SAXException, FileNotFoundException, ServerConnectionException, ServiceException, MdException
    {
        // Only create once
        if (m_transformDefinition != null && m_optionModel == null)
        {
            m_optionModel = m_transformDefinition.getOptionModel(this);
        }
        
        if (m_optionModel != null)
        {
            IPromptDefinitionValue pdv = m_optionModel.getPromptDefinitionValue("COLMACROVARS");
            if (pdv != null)
            {
                pdv.setHidden(false);
            }
        }
        return m_optionModel;
    }

    public boolean isUpdateTableMetadata()
    {
        return m_bUpdateTableMetadata;
    }

    public void setUpdateTableMetadata(boolean doUpdate)
    {
        // Same value means no undo record and no event.
        if (doUpdate == m_bUpdateTableMetadata)
        {
            return;
        }

        // The undo edit captures the old and new values before the field changes; its undo and
        // redo call this setter again.
        if (isUndoSupported())
        {
            undoableEditHappened(new SetUpdateTableMetadataUndoable(m_bUpdateTableMetadata, doUpdate));
        }

        m_bUpdateTableMetadata = doUpdate;
        fireModelChangedEvent(UPDATE_TABLE_METADATA_CHANGED, null);
    }

    public void setTemplate(IGeneratedTransformTemplate template)
    {
        // Identity check; replacing a template with itself fires no event and records no undo.
        if (m_template == template)
        {
            return;
        }

        startCompoundUndoable();
        try
        {
            if (isUndoSupported())
            {
                // Recorded before the swap so the edit holds the template that was current.
                undoableEditHappened(new SetTemplateUndoable(m_template, template));
            }

            // The old template stops notifying this model so its port events no longer reach
            // notify.
            if (m_template != null)
            {
                m_template.removeNotifyListener(this);
            }

            m_template = template;
            
            if (m_template != null)
            {
                m_template.addNotifyListener(this);    
            }
            
            // Fired even when the new template is null.
            fireModelChangedEvent(TEMPLATE_CHANGED, m_template);
        }
        finally
        {
            endCompoundUndoable();
        }

    }

    public IGeneratedTransformTemplate getTemplate()
    {
        return m_template;
    }

    public String getTransformClass()
    {
        return m_strTransformClass;
    }

    public void setTransformClass(String transformClass)
    {
        m_strTransformClass = transformClass;
    }

    public int getTransformVersion()
    {
        return m_intTransformVersion;
    }

    public void setTransformVersion(int version)
    {
        m_intTransformVersion = version;
    }

    /**
     * With no definition the name is the not-found message with the class in its placeholder, so
     * class "ABC" is named from that message with "ABC" filled in.
     */
    protected String getDefaultName()
    {
        if (m_transformDefinition != null)
        {
            return m_transformDefinition.getName();
        }
        else
        {
            return MessageFormat.format(RB
                    .getStringResource("GeneratedTransformModel.TransformationNotFound.msg.txt"), new String[]
            { getTransformClass() });
        }
    }

    /**
     * Uses the same rule as getDefaultName: the definition's name, otherwise the not-found message
     * for the class.
     */
    public String getDisplayType()
    {
        if (m_transformDefinition != null)
        {
            return m_transformDefinition.getName();
        }
        else
        {
            return MessageFormat.format(RB
                    .getStringResource("GeneratedTransformModel.TransformationNotFound.msg.txt"), new String[]
            { getTransformClass() });
        }
    }

    /**
     * Independent of the definition and the class.
     */
    public String getAbsoluteName()
    {
        return ARM_DISPLAY_NAME;
    }

    /**
     * All four limits fall back to 0 without a definition.
     */
    protected int getMinimumDataSourceCount()
    {
        if (m_transformDefinition != null)
        {
            return m_transformDefinition.getMinimumDataSourceCount();
        }
        else
        {
            return 0;
        }
    }

    public int getMaximumSourceTableCount()
    {
        // Public form of the protected maximum.
        return getMaximumDataSourceCount();
    }

    protected int getMaximumDataSourceCount()
    {
        if (m_transformDefinition != null)
        {
            return m_transformDefinition.getMaximumDataSourceCount();
        }
        else
        {
            return 0;
        }
    }

    protected int getMinimumDataTargetCount()
    {
        if (m_transformDefinition != null)
        {
            return m_transformDefinition.getMinimumDataTargetCount();
        }
        else
        {
            return 0;
        }
    }

    public int getMaximumTargetTableCount()
    {
        return getMaximumDataTargetCount();
    }

    protected int getMaximumDataTargetCount()
    {
        if (m_transformDefinition != null)
        {
            return m_transformDefinition.getMaximumDataTargetCount();
        }
        else
        {
            return 0;
        }
    }

    public boolean isAddInputAvailable()
    {
        // Input and output add or delete checks are left to the template, with true meaning the
        // source side and false the target side.
        return getTemplate().canPortBeAdded(true);
    }

    public boolean isAddOutputAvailable()
    {
        return getTemplate().canPortBeAdded(false);
    }

    public boolean isAddWorkTableAvailable()
    {
        // For example a maximum of 3 with 2 occupied target ports allows one more work table; with
        // no definition 0 < 0 is false.
        return getDataTargetsCount() < getMaximumDataTargetCount();
    }

    public boolean isDeleteInputAvailable()
    {
        return getTemplate().canPortBeRemoved(true);
    }

    public boolean isDeleteOutputAvailable()
    {
        return getTemplate().canPortBeRemoved(false);
    }

    public void addInput()
    {
        // Returns silently when the template refuses another input.
        if (!isAddInputAvailable())
        {
            return;
        }
        startCompoundUndoable();
        try
        {
            // The new port is taken from the definition's template, so a definition must be set.
            IGeneratedTransformPort port = getTemplate().getPortToBeAdded(m_transformDefinition.getTemplate(), true);
            addPort(true, port);
        }
        finally
        {
            endCompoundUndoable();
        }
    }

    public void addOutput()
    {
        if (!isAddOutputAvailable())
        {
            return;
        }
        startCompoundUndoable();
        try
        {
            IGeneratedTransformPort port = getTemplate().getPortToBeAdded(m_transformDefinition.getTemplate(), false);
            addPort(false, port);
        }
        finally
        {
            endCompoundUndoable();
        }
    }

    /**
     * A null port is ignored; otherwise the undo edit is recorded before the template changes,
     * inside one compound edit.
     */
    protected void addPort(boolean isInput, IGeneratedTransformPort port)
    {
        if (port != null)
        {
            startCompoundUndoable();
            try
            {
                if (isUndoSupported())
                {
                    UndoableEdit undo = null;
                    if (isInput)
                    {
                        undo = new AddInputPortUndoable(port);
                    }
                    else
                    {
                        undo = new AddOutputPortUndoable(port);
                    }
                    undoableEditHappened(undo);
                }

                // Adding the port to the template causes the template's SourcePortAdded or
                // TargetPortAdded event, which notify handles.
                if (isInput)
                {
                    getTemplate().addSourcePort(port);
                }
                else
                {
                    getTemplate().addTargetPort(port);
                }
            }
            finally
            {
                endCompoundUndoable();
            }
        }
    }

    /**
     * Mirror of addPort: records the removal undo and then removes the port from the matching side
     * of the template.
     */
    protected void removePort(boolean isInput, IGeneratedTransformPort port)
    {
        if (port != null)
        {
            startCompoundUndoable();
            try
            {
                if (isUndoSupported())
                {
                    UndoableEdit undo = null;
                    if (isInput)
                    {
                        undo = new RemoveInputPortUndoable(port);
                    }
                    else
                    {
                        undo = new RemoveOutputPortUndoable(port);
                    }
                    undoableEditHappened(undo);
                }

                if (isInput)
                {
                    getTemplate().removeSourcePort(port);
                }
                else
                {
                    getTemplate().removeTargetPort(port);
                }
            }
            finally
            {
                endCompoundUndoable();
            }
        }
    }

    /**
     * Undoing a port removal adds the same port object back; redoing removes it again.
     */
    private class RemoveInputPortUndoable
        extends AbstractUndoableEdit
    {
        private IGeneratedTransformPort m_port;

        public RemoveInputPortUndoable(IGeneratedTransformPort port)
        {
            m_port = port;
        }

        public void undo()
        {
            super.undo();
            addPort(true, m_port);
        }

        public void redo()
        {
            super.redo();
            removePort(true, m_port);
        }
    }

    /**
     * Output-side counterpart of RemoveInputPortUndoable.
     */
    private class RemoveOutputPortUndoable
        extends AbstractUndoableEdit
    {
        private IGeneratedTransformPort m_port;

        public RemoveOutputPortUndoable(IGeneratedTransformPort port)
        {
            m_port = port;
        }

        public void undo()
        {
            super.undo();
            addPort(false, m_port);
        }

        public void redo()
        {
            super.redo();
            removePort(false, m_port);
        }
    }

    /**
     * Undo removes the added input port, redo adds the same port object back.
     */
    private class AddInputPortUndoable
        extends AbstractUndoableEdit
    {
        private IGeneratedTransformPort m_port;

        public AddInputPortUndoable(IGeneratedTransformPort port)
        {
            m_port = port;
        }

        public void undo()
        {
            super.undo();
            removePort(true, m_port);
        }

        public void redo()
        {
            super.redo();
            addPort(true, m_port);
        }
    }

    /**
     * Output-side counterpart of AddInputPortUndoable.
     */
    private class AddOutputPortUndoable
        extends AbstractUndoableEdit
    {
        private IGeneratedTransformPort m_port;

        public AddOutputPortUndoable(IGeneratedTransformPort port)
        {
            m_port = port;
        }

        public void undo()
        {
            super.undo();
            removePort(false, m_port);
        }

        public void redo()
        {
            super.redo();
            addPort(false, m_port);
        }
    }

    public void deleteInput()
    {
        // Which port goes is chosen by the template; a null choice is ignored by removePort.
        if (!isDeleteInputAvailable())
        {
            return;
        }
        IGeneratedTransformPort port = getTemplate().getPortToRemove(true);
        removePort(true, port);
    }

    public void deleteOutput()
    {
        if (!isDeleteOutputAvailable())
        {
            return;
        }
        // The template picks the output port to remove, just as for inputs.
        IGeneratedTransformPort port = getTemplate().getPortToRemove(false);
        removePort(false, port);
    }

    private void loadTransformDefinitionPrototype(OMRAdapter omr)
        throws RemoteException, MdException
    {

        // Selects prototypes of this transform type whose Class property has this transform's
        // class as its default value.
        String protoSelect = "<XMLSELECT Search=\"Prototype[@MetadataType='" + getTransformTypeID()
                + "'][Properties/Property[@PropertyName='Class' and @DefaultValue='" + getTransformClass()
                + "']]\"/>";

        String sOptions = protoSelect;
        // The temporary store is disposed in the finally block whether or not the query succeeds.
        MdObjectStore store = omr.getOMRFactory().createObjectStore(null, "GeneratedTransformModel: LoadDefinition");

        try
        {
            List objects = omr.getOMRFactory().getOMIUtil().getMetadataObjectsSubset(store,
                    Workspace.getWorkspace().getDefaultRepository().getFQID(), "Prototype", 8584, sOptions);
            // With no matching prototype the definition stays null, and loadFromOMR then marks the
            // step for cleanup.
            if (!objects.isEmpty())
            {
                Prototype proto;
                if (objects.size() == 1)
                {
                    proto = (Prototype) objects.get(0);
                }
                else
                {
                    // Slot 0 keeps the project-repository match and slot 1 any other; with more
                    // matches of one kind, the last one read wins its slot.
                    Prototype[] protos = new Prototype[2];   // 0 = project repository
                    for (int i = 0; i < objects.size(); i++)
                    {
                        Prototype proto1 = (Prototype) objects.get(i);
                        if (WsMetadataUtil.isProjectObject(proto1))
                        {
                            protos[0] = proto1;
                        }
                        else
                        {
                            protos[1] = proto1;
                        }
                    }
                    
                    // The step's own repository decides which slot is used, so a project step uses
                    // the project prototype.
                    TransformationStep mdoStep = (TransformationStep) omr.acquireOMRObject(this);
                    if(WsMetadataUtil.isProjectObject(mdoStep))
                    {
                        proto = protos[0];
                    }
                    else
                    {
                        proto = protos[1];
                    }
                }
                IGeneratedTransformDefinition transformDefinition = (IGeneratedTransformDefinition) omr
                        .acquireObjectUsingTemplate(proto);
                // Passing false keeps the name, version and template already loaded for this step.
                setTransformDefinition(transformDefinition, false);
            }
        }
        finally
        {
            store.dispose();
        }
    }

    protected boolean areMappingsComplete()
    {
        // Mapping completeness never blocks this transform; only the port counts in isComplete
        // can.
        return true;
    }

    protected List getReasonsMappingsIncomplete()
    {
        List lReasons = new ArrayList();
        return lReasons;
    }

    protected boolean doesNoMappingsMeanIncomplete()
    {
        return false;
    }

    /**
     * Missing sources count as incomplete only when the definition requires at least one; the same
     * rule applies to targets below.
     */
    protected boolean doesNoSourcesMeanIncomplete()
    {
        return getMinimumDataSourceCount() > 0;
    }

    protected boolean doesNoTargetsMeanIncomplete()
    {
        return getMinimumDataTargetCount() > 0;
    }

    public boolean isComplete()
    {
        // For example with a minimum of 2 sources and 1 filled source port this is false even if
        // the superclass is satisfied.
        return super.isComplete() && getDataSourcesCount() >= getMinimumDataSourceCount()
                && getDataTargetsCount() >= getMinimumDataTargetCount();
    }

    public List getReasonsIncomplete()
    {
        List reasons = super.getReasonsIncomplete();
        int minSource = getMinimumDataSourceCount();
        if (getDataSourcesCount() < minSource)
        {
            // A minimum of exactly 1 uses the singular table word; any other minimum uses the
            // plural.
            String tableString = minSource == 1 ? RB
                    .getStringResource("GeneratedTransformModel.Table.error.txt") : RB
                    .getStringResource("GeneratedTransformModel.Tables.error.txt");
            // The message gets the minimum count and the table word, so a minimum of 2 reads with
            // 2 and the plural word.
            reasons.add(MessageFormat.format(RB
                    .getStringResource("GeneratedTransformModel.MinSourceTables.error.txt"), new Object[]
            { new Integer(minSource), tableString }));
        }

        int minTarget = getMinimumDataTargetCount();
        if (getDataTargetsCount() < minTarget)
        {
            String tableString = minTarget == 1 ? RB
                    .getStringResource("GeneratedTransformModel.Table.error.txt") : RB
                    .getStringResource("GeneratedTransformModel.Tables.error.txt");
            reasons.add(MessageFormat.format(RB
                    .getStringResource("GeneratedTransformModel.MinTargetTables.error.txt"), new Object[]
            { new Integer(minTarget), tableString }));
        }
        return reasons;
    }

    public boolean isChanged()
    {
        // Changes in the template or the option model also count; && binds tighter, so a null
        // option model simply adds nothing.
        return super.isChanged() || getTemplate().isChanged() || m_optionModel != null && m_optionModel.isChanged();
    }

    public void saveToOMR(OMRAdapter omr)
        throws MdException, RemoteException
    {
        // Nothing is written for an unchanged transform, including the template and option model.
        if (!isChanged())
        {
            return;
        }

        super.saveToOMR(omr);

        // Acquired here so the template link can be set on it at the end.
        TransformationStep mdoStep = (TransformationStep) omr.acquireOMRObject(this);

        // Save the refresh on update tables option and then the options model
        savePropertyToOMR(omr, "MACROOPTIONS", "ADMIN.UPDATEMETADATA", "ADMIN.UPDATEMETADATA", "", 
                isUpdateTableMetadata() ? "YES" : "NO", Types.VARCHAR, USE_PROPERTYSET_PROPERTIES);

        // The option model is used directly, so it must have been created by loading or setting a
        // definition beforehand.
        m_optionModel.saveToOMR(omr);

        savePropertyToOMR(omr, "", PROPERTY_ROLE_VERSION, PROPERTY_NAME_VERSION, PROPERTY_ROLE_VERSION, Integer
                .toString(getTransformVersion()), Types.INTEGER, USE_PROPERTIES_DIRECTLY); 

        // Save the template, which is the updated prototype if necessary
        IGeneratedTransformTemplate template = getTemplate();
        if (template != null)
        {
            // The template is saved before being linked so the acquired metadata object reflects
            // its current ports.
            template.saveToOMR(omr);
            Root mdoTemplate = omr.acquireOMRObject(template);
            mdoStep.setUsingPrototype(mdoTemplate);
        }

        // Cleared only after every part has been written; an exception above leaves the model
        // marked changed.
        setChanged(false);
    }

    protected void saveTransformTableOptions(OMRAdapter omr)
        throws MdException, RemoteException
    {
        // Table options are stored within the transform prototype, on the template
    }

    protected void saveTransformClassToOMR(OMRAdapter omr)
        throws MdException, RemoteException
    {
        // Written with properties directly, matching the direct lookup of Class in loadFromOMR.
        savePropertyToOMR(omr, null, "Class", "Class", MACRO_ROLE, getTransformClass(), Types.VARCHAR, USE_PROPERTIES_DIRECTLY);
    }

    protected boolean loadTransformTableOptionsFromOMR(OMRAdapter omr)
        throws MdException, RemoteException
    {
        // Table options are stored within the transform prototype, on the template
        return false;
    }

    protected void loadDataSourcesTargetsFromOMR(OMRAdapter omr, TransformationStep mdoStep)
        throws MdException, RemoteException
    {
    	// Only the first classifier map is used; its ID is kept and its mappings loaded, while the
    	// tables themselves are placed into ports by loadFromOMR.
    	List lTransformations = mdoStep.getTransformations();
    	if (!lTransformations.isEmpty())
    	{
	        ClassifierMap mdoCM = (ClassifierMap) lTransformations.get(0);
			setClassifierMapId(mdoCM.getFQID());
	
	        // Load the mappings
	        loadMappingsFromOMR(omr, mdoCM);
    	}
    }

    public void loadFromOMR(OMRAdapter omr)
        throws MdException, RemoteException
    {
        // The class must be read before the definition search, which matches prototypes by class.
        TransformationStep mdoStep = (TransformationStep) omr.acquireOMRObject(this);

        setName(mdoStep.getName());

        // Load the class information        
        setTransformClass(loadPropertyFromOMR(omr, "", "Class", "", USE_PROPERTIES_DIRECTLY));

        // Load the model for overall and cached information
        if (m_transformDefinition == null)
        {
            // Only when no definition is set yet is the prototype searched for.
            loadTransformDefinitionPrototype(omr);
            if (m_transformDefinition == null)
            {
            	// leave the MDS values in OMR for a round trip use; we don't have the unknown transform so nothing 
            	// else to do
                setCleanUpRequired(true);
                // With no definition found the rest of loading is skipped, leaving the stored
                // metadata untouched.
                return;
            }
        }

        // Create the template to be used for this model
        IGeneratedTransformTemplate template = null;
        // The template comes from the step's own prototype; without one the template from the
        // constructor or a previous set is kept.
        if (!mdoStep.getUsingPrototypes().isEmpty())
        {
            Prototype prototype = (Prototype) mdoStep.getUsingPrototype();
            template = getModel().getObjectFactory().createGeneratedTransformTemplate(prototype.getFQID());
            setTemplate(template);
            template.loadFromOMR(omr);                        
        }
        
        // Collect the mapped source and target tables so that they can be placed into ports
        List lTransformations = mdoStep.getTransformations();    	
        
        // Null arrays mean the step had no classifier map, which skips port placement below.
        IDataObject[] sources = null;
        IDataObject[] targets = null;
        if (!lTransformations.isEmpty())
        {
            ClassifierMap mdoCM = (ClassifierMap) lTransformations.get(0);
        
            List cmSrc = mdoCM.getClassifierSources();
            sources = new IDataObject[cmSrc.size()];
            for (int i = 0; i < cmSrc.size(); i++) {
            	sources[i] = (IDataObject) omr.acquireObject((Root) cmSrc.get(i));
            }
            
            List cmTrg = mdoCM.getClassifierTargets();
            targets = new IDataObject[cmTrg.size()];
            for (int i = 0; i < cmTrg.size(); i++) {
            	targets[i] = (IDataObject) omr.acquireObject((Root) cmTrg.get(i));
            }
        }
        
		// Load the data
		super.loadFromOMR(omr);
        

        // Place tables that are not yet in a port into a free or new port
        boolean changed = false;
        
        // Tables already in some port are left where they are; each missing one goes into the next
        // empty port, or into a newly added port if the template allows it.
        if (null != template) {
        	// first load the source tables into the ports
        	if (null != sources) {
				for (int i = 0; i < sources.length; i++)
				{
					int portNum = template.findInSourcePorts((IPhysicalTable)sources[i]);
					if (portNum < 0)
					{
						// find a port without a table
						IGeneratedTransformPort port = template.getNextAvailablePort(true);
						if (port != null)
						{
							// Setting the table on the port can raise its TableChanged event,
							// which notify turns into consumer registration.
							port.setTable((IPhysicalTable)sources[i]);
						}
						else
						{
						   if (template.canPortBeAdded(true))
						   {
							  // The new port is created from the definition's template and then
							  // added with an undo record like a user edit.
							  IGeneratedTransformPort newport = template.getPortToBeAdded(m_transformDefinition.getTemplate(), true);
							  addPort(true, newport);
							  newport.setTable((IPhysicalTable)sources[i]);
						   }
						}
						
					   // Set for any table that was missing from the ports, even if no port could
					   // take it.
					   changed = true;
					} 
				}
                // The flag reflects all placements so far; the target section sets it again with
                // the cumulative value.
                template.setChanged(changed);        		
        	}
        	
        	// Do the same with the targets
        	if (null != targets) {
        		for (int i = 0; i < targets.length; i++)
				{
					int portNum = template.findInTargetPorts((IPhysicalTable)targets[i]);
					if (portNum < 0)
					{
						IGeneratedTransformPort port = template.getNextAvailablePort(false);
						if (port != null)
						{
							port.setTable((IPhysicalTable)targets[i]);
						}
						else
						{
						   if (template.canPortBeAdded(false))
						   {
							  IGeneratedTransformPort newport = template.getPortToBeAdded(m_transformDefinition.getTemplate(), false);
							  addPort(false, newport);
							  newport.setTable((IPhysicalTable)targets[i]);
						   }
						}
						
					   changed = true;
					} 
				}
				template.setChanged(changed);
        	}
        } 
        
        // Get the version for the system
        String version = loadPropertyFromOMR(omr, "", PROPERTY_NAME_VERSION, "1", USE_PROPERTIES_DIRECTLY);

        // Update the cached version
        setTransformVersion(version != null && version.length() > 0 ? Integer.parseInt(version) : 1);

        // Try and update the prototype - in effect, upgrade it
        if (!isUpToDate())
        {
            // The stored template is upgraded from the definition's current template before the
            // version is raised to match.
            IGeneratedTransformTemplate transformTemplate = m_transformDefinition.getTemplate();
            IGeneratedTransformTemplate usedTemplate = getTemplate();
            
            // Upgrades the template in place from the definition's current template.
            usedTemplate.updateTemplate(transformTemplate);
  
                       
            // Upgrade the cached version number
            setTransformVersion(m_transformDefinition.getTransformVersion());
        }

        // Check if the table metadata is to be updated
        setUpdateTableMetadata("YES".equalsIgnoreCase(loadPropertyFromOMR(omr, "MACROOPTIONS", "ADMIN.UPDATEMETADATA",
                "NO", USE_PROPERTYSET_PROPERTIES)));

        // Create the options model
        try
        {
            // getOptionModel builds the model from the definition if needed before its saved
            // values are loaded.
            m_optionModel = getOptionModel();
            m_optionModel.loadFromOMR(omr);
        }
        catch (FileNotFoundException e)
        {
            // Every checked option-model failure is rethrown as MdException to match the declared
            // signature.
            throw new MdException(e);
        }
        catch (ServerConnectionException e)
        {
            throw new MdException(e);
        }
        catch (ServiceException e)
        {
            throw new MdException(e);
        }
        catch (ParserConfigurationException e)
        {
            throw new MdException(e);
        }
        catch (SAXException e)
        {
            throw new MdException(e);
        }
        catch (IOException e)
        {
            throw new MdException(e);
        }
        // The transform is marked changed only when tables had to be placed into ports during this
        // load.
        setChanged(changed);
    }

    protected void savePortConnections(OMRAdapter omr)
        throws RemoteException, MdException
    {
        // Port-to-table connections are stored inside the template, so saving the template saves
        // them.
        IGeneratedTransformTemplate template = getTemplate();
        if (template != null)
        {
            template.saveToOMR(omr);
        }
    }

    public IWorkTable[] getWorkTables()
    {
        // Unlike getDataTargetList this keeps duplicates, so a work table on two ports appears
        // twice.
        List workTables = new ArrayList();

        IGeneratedTransformPort[] targetPorts = m_template.getTargetPorts();
        for (int i = 0; i < targetPorts.length; i++)
        {
            IPhysicalTable table = targetPorts[i].getTable();
            if (table instanceof IWorkTable)
            {
                workTables.add(table);
            }
        }
        return (IWorkTable[]) workTables.toArray(new IWorkTable[workTables.size()]);
    }

    protected ICodeSegment generateTableMacros(ICodeSegment codeSegment, boolean isSources)
        throws CodegenException, MdException, RemoteException, BadServerDefinitionException,
        BadLibraryDefinitionException, ServerException
    {
        IGeneratedTransformTemplate template = getTemplate();
        if (template != null)
        {
            // Sources and targets use the same logic with different ports and a different default
            // prefix.
            IGeneratedTransformPort[] ports = isSources ? template.getSourcePorts() : template.getTargetPorts();
            String defaultPrefix = isSources ? "_INPUT" : "_OUTPUT";

            // The count includes empty ports; three source ports give "%let _INPUT_count = 3; "
            // and a newline.
            codeSegment.addSourceCode("%let ").addSourceCode(defaultPrefix).addSourceCode("_count = ");
            codeSegment.addSourceCode(Integer.toString(ports.length));
            codeSegment.addSourceCode("; \n");

            for (int i = 0; i < ports.length; i++)
            {
                IGeneratedTransformPort port = ports[i];
                IPhysicalTable table = port.getTable();
                String prefix = port.getMacro();

                try
                {
                    // The first port also defines the default-prefix macros such as _INPUT or
                    // _OUTPUT, in addition to its own.
                    if (i == 0)
                    {
                        // Macros based on the first item
                        codeSegment.addSourceCode(

                        PromptUtils.getTablePercentLetStatements(codeSegment, defaultPrefix, table, !isSources, port
                                .getTransformTableOption(),
                        // Do ordinary mappings not yet related to or included in any other mappings
                                isSources ? null
                                        : (table != null ? getOrdinaryMappingsForTargetTable(table) : null),
                                getTransformDefinition().getGenerateMappingMacros(), isColMacroVarsEnabled()))
                                .addSourceCode("\n");
                    }

                    // A port without a macro gets the default prefix plus its zero-based index, so
                    // the first output port becomes "_OUTPUT0".
                    if (prefix == null || prefix.length() == 0)
                    {
                        prefix = defaultPrefix + i;
                    }

                    // Make sure, if not the first, that it was actually a distinct macro name
                    if (prefix != null && prefix.length() > 0 && !prefix.equals(defaultPrefix))
                    {
                        codeSegment.addSourceCode(PromptUtils.getTablePercentLetStatements(codeSegment, prefix, table,
                                !isSources, port.getTransformTableOption(),
                                isSources ? null : table != null ? getOrdinaryMappingsForTargetTable(table) : null,
                                getTransformDefinition().getGenerateMappingMacros(), isColMacroVarsEnabled()))
                                .addSourceCode("\n");
                    }
                }
                catch (RemoteException e)
                {
                    // Metadata and library failures are rethrown tied to the table being
                    // processed.
                    throw new CodegenException(e, table);
                }
                catch (MdException e)
                {
                    throw new CodegenException(e, table);
                }
                catch (BadLibraryDefinitionException e)
                {
                    throw new CodegenException(e, table);
                }

            }
        }
        return codeSegment;
    }
    
	// Gets the LIBNAME code for transform targets 
	// This method can be overriden for transforms that don't use a
	// _OUTPUTn macros
	public ICodeSegment getGeneratedLibnameCodeForTargets(ICodeSegment codeSegment)
			throws MdException, java.rmi.RemoteException, BadServerDefinitionException, BadLibraryDefinitionException, CodegenException, ServerException
	{
		// Don't generate the libnames for the REST transform
		if (REST_TRANSFORM_ID.equals(getTransformClass()))
		{
			// Returns the segment unchanged, so no target libnames are added for this class.
			return codeSegment;
		}
		// Every other class uses the inherited libname generation.
		return super.getGeneratedLibnameCodeForTargets(codeSegment);
	}
    
    protected ICodeSegment getGeneratedCode(ICodeSegment codeSegment)
            throws CodegenException, MdException, RemoteException, BadServerDefinitionException,
            BadLibraryDefinitionException, ServerException
    {
        // The superclass code comes first, then the remaining code is appended in a fixed order.
        super.getGeneratedCode(codeSegment);

        // Fail if the transform definition is missing
        if (m_transformDefinition == null)
        {
            // Generation stops here with the not-found message when no definition is set, so the
            // check below always passes.
            throw new CodegenException(MessageFormat.format(RB.getStringResource(
                    "GeneratedTransformModel.TransformationNotFound.msg.txt"), new String[]
            { getTransformClass() }), this);
        }

        // Targets are the distinct tables from target ports, copied into a physical-table array.
        IPhysicalTable[] targets = Arrays.asList(getDataTargets())
                .toArray(new IPhysicalTable[getDataTargets().length]);

        // generate the macros for the individual ports
        if (m_transformDefinition != null)
        {
            // Source macros are always generated; output macros are skipped for the REST class.
            generateTableMacros(codeSegment, true);
            // do not generate the output table macros for the REST transform
            if (!REST_TRANSFORM_ID.equals(getTransformClass()))
            {
                generateTableMacros(codeSegment, false);
            }
            // Create a space for the generated code
            codeSegment.addSourceCode("\n");

            if (m_transformDefinition.isDeletingOutputs())
            {
                // Delete code for all targets is placed before the options and template code, so
                // it runs first.
                genTableDelete(codeSegment, Arrays.asList(targets));
            }

            // Generate the option macro code
            try
            {
                // Option model failures of every kind are rethrown as CodegenException tied to
                // this transform.
                IPromptModel model = getOptionModel();
                if (model != null)
                {
                    if (REST_TRANSFORM_ID.equals(getTransformClass()))
                    {
                        // do not generate libname for jsonLibrary option for the REST transform
                        IPromptDefinitionValue definition = model.getPromptDefinitionValue("jsonLibrary");
                        if (null != definition)
                        {
                            // Turning off libname generation on that option means the options
                            // string below omits it.
                            definition.setGenerateLibnames(false);
                        }
                    }
                    codeSegment.addSourceCode(model.getOptionsString(codeSegment, true, true)).addSourceCode("\n");
                }
            }
            catch (BadServerDefinitionException e)
            {
                throw new CodegenException(e, this);
            }
            catch (BadLibraryDefinitionException e)
            {
                throw new CodegenException(e, this);
            }
            catch (FileNotFoundException e)
            {
                throw new CodegenException(e, this);
            }
            catch (ServerConnectionException e)
            {
                throw new CodegenException(e, this);
            }
            catch (ServiceException e)
            {
                throw new CodegenException(e, this);
            }
            catch (ParserConfigurationException e)
            {
                throw new CodegenException(e, this);
            }
            catch (SAXException e)
            {
                throw new CodegenException(e, this);
            }
            catch (MdException e)
            {
                throw new CodegenException(e, this);
            }
            catch (IOException e)
            {
                throw new CodegenException(e, this);
            }

            // _KEEP and KEEP macros if targets exist
            if (targets.length > 0)
            {
                // Columns from all targets are concatenated in target order, and the same list
                // feeds both the _keep and keep macros.
                List lColumns = new ArrayList();
                for (int i = 0; i < targets.length; i++)
                {
                    lColumns.addAll(Arrays.asList(targets[i].getColumns()));
                }

                codeSegment.addSourceCode(PromptUtils.getTableKeepLetStatement(codeSegment, "", "_keep",
                        (IColumn[]) lColumns.toArray(new IColumn[lColumns.size()])));
                codeSegment.addSourceCode(PromptUtils.getTableKeepLetStatement(codeSegment, "", "keep",
                        (IColumn[]) lColumns.toArray(new IColumn[lColumns.size()])));
            }

            // Now append the code generation of the template
            codeSegment.addSourceCode(m_transformDefinition.getSourceCode()).addSourceCode("\n\n");

            // update table metadata code
            if (isUpdateTableMetadata())
            {
                // Update code for each target is appended after the definition's source code.
                for (int i = 0; i < targets.length; i++)
                {
                    codeSegment.addSourceCode(targets[i].getUpdateTableMetadataCode()).addSourceCode("\n");
                }
            }

            // Always reset the return codes, if anyone wants to check them afterwards
            codeSegment.genRCSetCall("&syserr", false);
            // Resets are appended for &syserr, &sysrc and &sqlrc; the last call uses the
            // one-argument form.
            codeSegment.genRCSetCall("&sysrc", false);
            codeSegment.genRCSetCall("&sqlrc");
        }
        return codeSegment;
    }

    /**
     * Holds the flag values before and after a change; undo and redo call setUpdateTableMetadata,
     * which ignores a value that is already current.
     */
    private class SetUpdateTableMetadataUndoable
        extends AbstractUndoableEdit
    {
        private boolean m_oldUpdateTableMetadata;

        private boolean m_newUpdateTableMetadata;

        public SetUpdateTableMetadataUndoable(boolean oldUpdateTableMetadata, boolean newUpdateTableMetadata)
        {
            m_oldUpdateTableMetadata = oldUpdateTableMetadata;
            m_newUpdateTableMetadata = newUpdateTableMetadata;
        }

        public void undo()
        {
            super.undo();
            setUpdateTableMetadata(m_oldUpdateTableMetadata);
        }

        public void redo()
        {
            super.redo();
            setUpdateTableMetadata(m_newUpdateTableMetadata);
        }

    }

    /**
     * Holds the templates before and after a swap; undo and redo go through setTemplate so
     * listener registration and the TEMPLATE_CHANGED event are repeated.
     */
    private class SetTemplateUndoable
        extends AbstractUndoableEdit
    {
        private IGeneratedTransformTemplate m_oldTemplate;

        private IGeneratedTransformTemplate m_newTemplate;

        public SetTemplateUndoable(IGeneratedTransformTemplate oldTemplate, IGeneratedTransformTemplate newTemplate)
        {
            m_oldTemplate = oldTemplate;
            m_newTemplate = newTemplate;
        }

        public void undo()
        {
            super.undo();
            setTemplate(m_oldTemplate);
        }

        public void redo()
        {
            super.redo();
            setTemplate(m_newTemplate);
        }

    }
}
