/*
 * Models a lookup step in an ETL job. One source table and any number of lookup tables feed it,
 * and a target, an error and an exception table receive its output. Input ports are kept in one
 * list: the source port first, then one port per LookupMapping. The three output ports are kept as
 * port descriptions in a second list. The table fields, the mapping list and the consumer or
 * producer link on each table are kept in step by paired attach and detach helpers. Most table and
 * port edits run inside a compound undoable and record a private AbstractUndoableEdit whose undo
 * and redo call the same public methods. Options and table associations are written to the
 * metadata store and read back, with a separate read path for the older prototype-based layout.
 */
package com.ralnoro.etl.models.job.transforms.lookup;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.IObject;
import com.ralnoro.etl.models.IPersistableObject;
import com.ralnoro.etl.models.NotifyEvent;
import com.ralnoro.etl.models.ServerException;
import com.ralnoro.etl.models.data.BadLibraryDefinitionException;
import com.ralnoro.etl.models.data.IColumn;
import com.ralnoro.etl.models.data.IDataObject;
import com.ralnoro.etl.models.data.IPhysicalTable;
import com.ralnoro.etl.models.data.ITable;
import com.ralnoro.etl.models.data.IWorkTable;
import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.etl.models.job.ICodeSegment;
import com.ralnoro.etl.models.job.IMapping;
import com.ralnoro.etl.models.job.IMappingRule;
import com.ralnoro.etl.models.job.IMappingsContainer;
import com.ralnoro.etl.models.job.ITransformTableOptions;
import com.ralnoro.etl.models.job.impl.AbstractDataTransform;
import com.ralnoro.etl.models.job.impl.CodegenException;
import com.ralnoro.etl.models.other.BadServerDefinitionException;
import com.ralnoro.etl.models.prompts.IPromptModel;
import com.ralnoro.etl.models.prompts.impl.BaseDataTransformPromptModel;
import com.ralnoro.etl.models.prompts.impl.PromptDataProvider;
import com.ralnoro.metadata.remote.AssociationProperty;
import com.ralnoro.metadata.remote.ClassifierMap;
import com.ralnoro.metadata.remote.FeatureMap;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.PhysicalTable;
import com.ralnoro.metadata.remote.Prototype;
import com.ralnoro.metadata.remote.PrototypeProperty;
import com.ralnoro.metadata.remote.TransformationStep;
import com.ralnoro.services.ServiceException;
import com.ralnoro.storage.exception.ServerConnectionException;
import com.ralnoro.workspace.MessageUtil;
import com.ralnoro.workspace.Workspace;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.rmi.RemoteException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.undo.AbstractUndoableEdit;
import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

/**
 * This is a lookup transform model.
 */
public class LookupTransformModel extends AbstractDataTransform {
    /**
     * The transform class and the transform role share this identifier; getTransformTypeID,
     * getTransformClass and getTransformRole all return it.
     */
    private static final String TRANSFORMATION_CLASS = "com.ralnoro.wadmin.transforms.lookup.Lookup";
    private static final String TRANSFORMATION_ROLE = "com.ralnoro.wadmin.transforms.lookup.Lookup";
    /**
     * Returned by getAbsoluteName in place of any name given to the instance.
     */
    private static final String ARM_DISPLAY_NAME = "Lookup";

    /**
     * Names of the custom association lists under which saveToOMR writes each table and
     * loadFromOMR reads it back; each list holds zero or one table.
     */
    private static final String SOURCE_TABLE = "SourceTable";
    private static final String TARGET_TABLE = "TargetTable";
    private static final String ERROR_TABLE = "ErrorTable";
    private static final String EXCEPTION_TABLE = "ExceptionTable";

    /**
     * Option names for the three simple settings in the metadata store; loadOldStyleLookup reads
     * the first two as properties of a category instead.
     */
    private static final String ERROR_LIMIT_OPTION = "Error Limit";
    private static final String ERROR_LIMIT_ACTION_OPTION = "Error Limit Action";
    private static final String TECHNIQUE_OPTION = "Lookup Technique";

    /**
     * Stored values for the error limit action. loadFromOMR maps the spaced spellings of these
     * phrases, in any case, onto these constants and passes any other text through unchanged.
     */
    public static final String ERROR_LIMIT_ACTION_ABORTJOB = "Abort_the_job";
    public static final String ERROR_LIMIT_ACTION_ABORTSTEP = "Abort_the_step";
    public static final String ERROR_LIMIT_ACTION_IGNORE = "Ignore_all_remaining_errors";

    /**
     * Stored values for the lookup technique. The hash table technique is used for new transforms
     * and whenever the store holds no technique.
     */
    public static final String TECHNIQUE_HASH_TABLE = "HASH_TABLE";
    public static final String TECHNIQUE_SET_KEY = "SET_KEY";

    public static final String DEFAULT_TECHNIQUE = TECHNIQUE_HASH_TABLE;

    /**
     * Property name used to notify listeners of a change to the lookups.
     */
    public static final String LOOKUP_MAPPINGS_CHANGED = "LookupTransform:LookupMappingChanged";

    /**
     * Event names fired with a null value by the option setters; setLookupTechnique also fires
     * ERROR_LIMIT_ACTION_CHANGED.
     */
    public static final String ERROR_LIMIT_CHANGED = "LookupTransform:ErrorLimitChanged";
    public static final String ERROR_LIMIT_ACTION_CHANGED = "LookupTransform:ErrorLimitActionChanged";
    public static final String TECHNIQUE_OPTION_CHANGED = "LookupTransform:ErrorLimitActionChanged";

    /**
     * Indexes into the two port lists. The source port is entry 0 of the input list, and target,
     * error and exception are entries 0, 1 and 2 of the output list, in the order
     * addDefaultOutputPorts builds them. Events and replaceSourceTable use these indexes plus one.
     */
    private static final int SOURCE_PORT = 0;
    private static final int TARGET_PORT = 0;
    private static final int ERROR_PORT = 1;
    private static final int EXCEPTION_PORT = 2;

    /**
     * Input ports in order. Entry 0 holds the source table as its object, and each later entry
     * holds a LookupMapping, possibly one without a table. The list is empty right after
     * construction; addInput fills it, or loadPortDescriptions rebuilds it.
     */
    private List m_lInputPortDescriptions;
    /**
     * The three output ports, created in the constructor; their objects follow the target, error
     * and exception fields through the setters.
     */
    private List m_lOutputPortDescriptions;

    /**
     * The four tables. The setters keep each matching port object, the consumer or producer link
     * on the table and the table options in step with these fields.
     */
    private IPhysicalTable m_sourceTable;
    private IPhysicalTable m_targetTable;
    private IPhysicalTable m_errorTable;
    private IPhysicalTable m_exceptionTable;

    /**
     * -1 is both the starting value and the fallback when no limit is stored or the stored text
     * does not parse.
     */
    private int m_iErrorLimit = -1;

    private String m_sLookupTechnique = DEFAULT_TECHNIQUE;
    private String m_sErrorLimitAction = ERROR_LIMIT_ACTION_ABORTJOB;

    /**
     * Options for each fixed table. Each stays null until its table is set with option creation,
     * or until loadFromOMR attaches stored options. Lookup table options live on each
     * LookupMapping instead.
     */
    private ITransformTableOptions m_srcTransformTableOptions;
    private ITransformTableOptions m_targetTransformTableOptions;
    private ITransformTableOptions m_errorTransformTableOptions;
    private ITransformTableOptions m_excTransformTableOptions;

    public LookupTransformModel(String sID, IModel model) {
        super(sID, model);

        m_lInputPortDescriptions = new ArrayList();
        m_lOutputPortDescriptions = new ArrayList();

        // Only output ports are created here. Input ports come from addDefaultSettings for a new
        // transform or from loadPortDescriptions for a loaded one, so code that indexes the input
        // list must run after one of those.
        addDefaultOutputPorts();
    }

    /**
     * @see com.ralnoro.etl.models.job.IObjectWithOptions#addDefaultSettings()
     */
    public void addDefaultSettings() {
        // Undo is switched off while the two starting ports are added, so they are not recorded as
        // edits. The earlier flag is restored in finally, even if adding fails. The first addInput
        // call makes the source port because the list is empty; the second makes a lookup port
        // with a fresh mapping.
        boolean bUndoSupported = isUndoSupported();
        getModel().setUndoSupported(false);
        try {
            // add the source input port
            addInput();

            // add the first lookup input port
            addInput();
        } finally {
            // The flag is restored before the work table is added, so that step runs under the
            // caller's undo setting. addNewWorkTable has already set m_targetTable through
            // setTargetTable, so the assignment after it stores the same table again.
            getModel().setUndoSupported(bUndoSupported);
        }

        // add the default work table
        m_targetTable = addNewWorkTable();
    }

    /**
     * Builds the three output ports in the order the port constants expect: target, error,
     * exception. Names and tooltips come from the resource bundle.
     */
    private void addDefaultOutputPorts() {
        LookupPortDescriptionModel targetPortDesc = new LookupPortDescriptionModel();
        targetPortDesc.setName(RB.getStringResource("LookupTransformModel.OutputPortName.txt"));
        targetPortDesc.setTooltipText(RB.getStringResource("LookupTransformModel.OutputPortText.txt"));
        m_lOutputPortDescriptions.add(targetPortDesc);

        LookupPortDescriptionModel errorPortDesc = new LookupPortDescriptionModel();
        errorPortDesc.setName(RB.getStringResource("LookupTransformModel.ErrorPortName.txt"));
        errorPortDesc.setTooltipText(RB.getStringResource("LookupTransformModel.ErrorPortText.txt"));
        m_lOutputPortDescriptions.add(errorPortDesc);

        LookupPortDescriptionModel exceptionPortDesc = new LookupPortDescriptionModel();
        exceptionPortDesc.setName(RB.getStringResource("LookupTransformModel.ExceptionPortName.txt"));
        exceptionPortDesc.setTooltipText(RB.getStringResource("LookupTransformModel.ExceptionPortText.txt"));
        m_lOutputPortDescriptions.add(exceptionPortDesc);
    }

    /**
     * @see com.ralnoro.etl.models.job.impl.AbstractGObject#getDefaultName()
     */
    protected String getDefaultName() {
        return RB.getStringResource("LookupTranformModel.Name.txt");
    }

    /**
     * @see com.ralnoro.etl.models.job.impl.AbstractTransformModel#getDisplayType()
     */
    public String getDisplayType() {
        return RB.getStringResource("LookupTransformModel.DisplayType.txt");
    }

    /*
     * @see com.ralnoro.etl.models.IObject#getAbsoluteName()
     */
    public String getAbsoluteName() {
        // A fixed name, independent of the name given to this instance.
        return ARM_DISPLAY_NAME;
    }

    /**
     * @see com.ralnoro.etl.models.job.IDataTransform#getInputPortDescriptions()
     */
    public LookupPortDescriptionModel[] getInputPortDescriptions() {
        // Returns a new array, so changes to it do not touch the port list.
        return (LookupPortDescriptionModel[]) m_lInputPortDescriptions
                .toArray(new LookupPortDescriptionModel[m_lInputPortDescriptions.size()]);
    }

    /**
     * This is an internal convenience method
     *
     * @return the input port descriptions as a <code>List</code>.
     */
    public List getInputPortDescriptionList() {
        // Returns the live list, not a copy. Adding or removing through it skips the events and
        // undo records that addInput and deleteInput produce.
        return m_lInputPortDescriptions;
    }

    /**
     * @see com.ralnoro.etl.models.job.IDataTransform#getOutputPortDescriptions()
     */
    public LookupPortDescriptionModel[] getOutputPortDescriptions() {
        // Always three entries, in target, error, exception order.
        return (LookupPortDescriptionModel[]) m_lOutputPortDescriptions
                .toArray(new LookupPortDescriptionModel[m_lOutputPortDescriptions.size()]);
    }

    /**
     * This is an internal convenience method
     *
     * @return the output port descriptions as a <code>List</code>.
     */
    public List getOutputPortDescriptionList() {
        // Live list, as with the input list getter.
        return m_lOutputPortDescriptions;
    }

    /**
     * @see com.ralnoro.etl.models.job.IDataTransform#getMaximumDataSourceCount()
     */
    public int getMaximumDataSourceCount() {
        // No cap on sources: one source plus as many lookup ports as addInput creates.
        return Integer.MAX_VALUE;
    }

    /**
     * @see com.ralnoro.etl.models.job.IDataTransform#getMaximumDataTargetCount()
     */
    public int getMaximumDataTargetCount() {
        // Matches the three output ports.
        return 3;
    }

    /**
     * Does nothing; sources are connected through the source and lookup table
     * methods.
     *
     * @see com.ralnoro.etl.models.job.IDataTransform#addDataSource(int,
     *      com.ralnoro.etl.models.data.IDataObject)
     */
    public void addDataSource(int iSource, IDataObject source) {
        // Calls by port number are ignored. Sources are attached only through setSourceTable and
        // the lookup table methods, which know which port a table belongs to.
        return;
    }

    /**
     * Attaches a table to the given port. It is skipped when the port already holds this exact
     * object, so repeated calls do not register twice; a null port is also ignored.
     */
    private void addDataSource(LookupPortDescriptionModel portDesc, IDataObject source) {
        if (portDesc != null && portDesc.getObject() != source) {
            portDesc.setObject(source);
            addDataSourceImpl(source);
        }
    }

    private void addDataSourceImpl(IDataObject source) {
        // The consumer link and the notify listener are added together, and only once per table,
        // even when the table sits on several ports.
        if (!source.containsInConsumerTransforms(this)) {
            source.addConsumerTransform(this);
            source.addNotifyListener(this);
        }
    }

    /**
     * Does nothing; sources are disconnected through the source and lookup
     * table methods.
     *
     * @see com.ralnoro.etl.models.job.IDataTransform#removeDataSource(com.ralnoro.etl.models.data.IDataObject)
     */
    public void removeDataSource(IDataObject source) {
        // Ignored, for the same reason as the matching add method.
        return;
    }

    /**
     * Clears the port only while it still holds this exact table, then detaches the table from the
     * transform.
     */
    private void removeDataSource(LookupPortDescriptionModel portDesc, IDataObject source) {
        if (portDesc != null && portDesc.getObject() == source) {
            portDesc.setObject(null);
            removeDataSourceImpl(source);
        }
    }

    private void removeDataSourceImpl(IDataObject source) {
        // A table that does not list this transform as a consumer is left alone.
        if (source.containsInConsumerTransforms(this)) {
            // check that this source is not still attached to
            // an input port either as a source or a lookup table
            if (!isSourceAttachedToMultipleInputPorts(source)) {
                // Reached only when no other input port holds the table. A table used as both
                // source and lookup, or on two lookup ports, keeps its link until its last port
                // lets it go.
                source.removeConsumerTransform(this);
                source.removeNotifyListener(this);

                // remove the source table from all mappings
                if (!getModel().isUndoing()) {
                    // Mapping cleanup is skipped during undo. The cast assumes every data source
                    // is an ITable.
                    removeSourceTableFromMappings((ITable) source);
                }
            }
        }
    }

    /**
     * @see com.ralnoro.etl.models.job.IDataTransform#getDataSources()
     */
    public IDataObject[] getDataSources() {
        // Sources are worked out on each call from the fields and mappings, not stored.
        List lSources = getDataSourceList();
        return (IDataObject[]) lSources.toArray(new IDataObject[lSources.size()]);
    }

    /**
     * @see com.ralnoro.etl.models.job.IDataTransform#getDataSources()
     */
    public List getDataSourceList() {
        // The LinkedHashSet keeps the source first and drops repeats: source A with lookups A, B,
        // B gives [A, B]. Lookup mappings without a table are left out by getUniqueLookupTables.
        Set sourceSet = new LinkedHashSet();

        if (m_sourceTable != null) {
            sourceSet.add(m_sourceTable);
        }
        sourceSet.addAll(getUniqueLookupTables());

        return new ArrayList(sourceSet);
    }

    /**
     * @see com.ralnoro.etl.models.job.IDataTransform#containsInDataSources(com.ralnoro.etl.models.data.IDataObject)
     */
    public boolean containsInDataSources(IDataObject source) {
        // Checks membership with equals, through List.contains, on a freshly built list.
        return getDataSourceList().contains(source);
    }

    /**
     * @see com.ralnoro.etl.models.job.IDataTransform#getDataSourcesCount()
     */
    public int getDataSourcesCount() {
        // Counts distinct tables, not ports: a table on two ports counts once.
        return getDataSourceList().size();
    }

    /**
     * Does nothing; targets are connected through the target, error and
     * exception table methods.
     *
     * @see com.ralnoro.etl.models.job.IDataTransform#addDataTarget(int,
     *      com.ralnoro.etl.models.data.IDataObject)
     */
    public void addDataTarget(int iTarget, IDataObject target) {
        // Ignored; outputs are attached through the three output table setters.
        return;
    }

    /**
     * Same guard as addDataSource: only a change of the port's object attaches the table.
     */
    private void addDataTarget(LookupPortDescriptionModel portDesc, IDataObject target) {
        if (portDesc != null && portDesc.getObject() != target) {
            portDesc.setObject(target);
            addDataTargetImpl(target);
        }
    }

    private void addDataTargetImpl(IDataObject target) {
        // The producer link and the listener are added once per table. A work table is taken back
        // off the deleted-object list, reversing what removeDataTargetImpl did when it was
        // detached, and its library is updated.
        if (!target.containsInProducerTransforms(this)) {
            target.addProducerTransform(this);
            target.addNotifyListener(this);

            if (target instanceof IWorkTable) {
                removeFromDeletedObjects(target);
                updateTargetLibrary((IWorkTable) target);
            }
        }
    }

    /**
     * Does nothing; targets are disconnected through the target, error and
     * exception table methods.
     *
     * @see com.ralnoro.etl.models.job.IDataTransform#removeDataTarget(com.ralnoro.etl.models.data.IDataObject)
     */
    public void removeDataTarget(IDataObject target) {
        // Ignored, for the same reason as addDataTarget.
        return;
    }

    private void removeDataTarget(LookupPortDescriptionModel portDesc, IDataObject target) {
        // Clears the output port only while it still holds this exact table.
        if (portDesc != null && portDesc.getObject() == target) {
            portDesc.setObject(null);
            removeDataTargetImpl(target);
        }
    }

    private void removeDataTargetImpl(IDataObject target) {
        // Only a table that lists this transform as a producer is detached.
        if (target.containsInProducerTransforms(this)) {
            // check that this target is not still attached to
            // an output port
            if (!isTargetAttachedToMultipleOutputPorts(target)) {
                // Reached only when no output field still points at the table; the setters have
                // already moved their field to the new value before calling here.
                target.removeProducerTransform(this);
                target.removeNotifyListener(this);

                // remove the target table from all mappings
                if (!getModel().isUndoing()) {
                    // Skipped while undoing. The cast assumes every target is an ITable.
                    removeTargetTableFromMappings((ITable) target);
                }

                // Detached work tables go on the deleted-object list; attaching them again through
                // addDataTargetImpl takes them off.
                if (target instanceof IWorkTable) {
                    // add the object to the list of deleted objects
                    addToDeletedObjects(target);
                }
            }
        }
    }

    /**
     * @see com.ralnoro.etl.models.job.IDataTransform#getDataTargets()
     */
    public IDataObject[] getDataTargets() {
        // Built fresh from the three fields on each call.
        List lTargets = getDataTargetList();
        return (IDataObject[]) lTargets.toArray(new IDataObject[lTargets.size()]);
    }

    /**
     * @see com.ralnoro.etl.models.job.IDataTransform#getDataTargets()
     */
    public List getDataTargetList() {
        // At most three entries. A table set as both target and error appears once, and order
        // follows target, error, exception.
        Set targetSet = new LinkedHashSet(3);

        if (m_targetTable != null) {
            targetSet.add(m_targetTable);
        }
        if (m_errorTable != null) {
            targetSet.add(m_errorTable);
        }
        if (m_exceptionTable != null) {
            targetSet.add(m_exceptionTable);
        }

        return new ArrayList(targetSet);
    }

    /**
     * @see com.ralnoro.etl.models.job.IDataTransform#containsInDataTargets(com.ralnoro.etl.models.data.IDataObject)
     */
    public boolean containsInDataTargets(IDataObject target) {
        // Membership uses equals on the freshly built list.
        return getDataTargetList().contains(target);
    }

    /**
     * @see com.ralnoro.etl.models.job.IDataTransform#getDataTargetsCount()
     */
    public int getDataTargetsCount() {
        // Counts distinct tables, so one table on two outputs counts once.
        return getDataTargetList().size();
    }

    /**
     * Counts identity matches across the source port and all lookup ports. The port being removed
     * is still counted when this runs, so a count above 1 means some other port still holds the
     * table. Lookup tables come from getLookupTables, so the same table used twice is counted
     * twice.
     */
    private boolean isSourceAttachedToMultipleInputPorts(IDataObject source) {
        // A null table is never attached, so it cannot be on several ports.
        if (source == null) {
            return false;
        }

        int iCount = 0;
        // Counted by identity, not equals.
        if (m_sourceTable == source) {
            ++iCount;
        }

        // also check all the lookup tables
        List lLookupTables = getLookupTables();
        for (int iLookupTable = 0; iLookupTable < lLookupTables.size(); ++iLookupTable) {
            if (source == lLookupTables.get(iLookupTable)) {
                ++iCount;
            }
        }

        // Example: source A is also used by one lookup port. Removing A from the source port gives
        // a count of 2, so A stays linked.
        return (iCount > 1);
    }

    /**
     * Same rule for outputs. It counts the target, error and exception fields, which the setters
     * have already pointed at the new table before removal, so any match means another output
     * still holds it.
     */
    private boolean isTargetAttachedToMultipleOutputPorts(IDataObject target) {
        if (target == null) {
            return false;
        }

        int iCount = 0;
        if (m_targetTable == target) {
            ++iCount;
        }
        if (m_errorTable == target) {
            ++iCount;
        }
        if (m_exceptionTable == target) {
            ++iCount;
        }

        // Example: table T is both target and error. setTargetTable(W) first sets m_targetTable to
        // W, then this count finds T once in m_errorTable, so T keeps its producer link.
        return (iCount > 0);
    }

    /**
     * Combines the base class options with the options each lookup mapping holds. Mappings without
     * a lookup table, or without options, add nothing.
     */
    public ITransformTableOptions[] getTableOptionObjects() {
        List tOptions = new ArrayList();
        tOptions.addAll(Arrays.asList(super.getTableOptionObjects()));
        // add all lookup table options as well
        List maps = this.getLookupMappings();
        for (int i = 0; i < maps.size(); i++) {
            LookupMapping map = ((LookupMapping) maps.get(i));
            if (map.getTransformTableOption() != null) {
                tOptions.add(map.getTransformTableOption());
            }
        }
        return (ITransformTableOptions[]) tOptions.toArray(new ITransformTableOptions[tOptions.size()]);
    }

    /**
     * Options created by setSourceTable or attached by loadFromOMR; null when none exist.
     */
    public ITransformTableOptions getSourceTableOptions() {
        return m_srcTransformTableOptions;
    }

    /**
     * Null until setTargetTable creates options or loadFromOMR attaches stored ones.
     */
    public ITransformTableOptions getTargetTableOptions() {
        return m_targetTransformTableOptions;
    }

    /**
     * Null until setErrorTable creates options or loadFromOMR attaches stored ones.
     */
    public ITransformTableOptions getErrorTableOptions() {
        return m_errorTransformTableOptions;
    }

    /**
     * Null until setExceptionTable creates options or loadFromOMR attaches stored ones.
     */
    public ITransformTableOptions getExceptionTableOptions() {
        return m_excTransformTableOptions;
    }

    /**
     * Creates default options for the new table.
     */
    public void setSourceTable(IPhysicalTable newSourceTable) {
        setSourceTable(newSourceTable, true);
    }

    /**
     * The early return treats null-to-null and equal tables as no change, so no events or undo
     * edit are produced. The comparison uses equals on the current table.
     */
    public void setSourceTable(IPhysicalTable newSourceTable, boolean createOptions) {
        if (m_sourceTable == null) {
            if (newSourceTable == null) {
                return;
            }
        } else if (m_sourceTable.equals(newSourceTable)) {
            return;
        }

        // Option changes, events and this setter's own edit are grouped into one compound, which
        // is closed in finally even when a step fails.
        startCompoundUndoable();
        try {
            IPhysicalTable oldSourceTable = m_sourceTable;
            // The field is assigned before the options are created; it holds the old table again
            // only while that table is detached, so the multiple-port check counts the source port.
            m_sourceTable = newSourceTable;

            // Port 0 is the source port. This get assumes addDefaultSettings or
            // loadPortDescriptions has already filled the list.
            LookupPortDescriptionModel portDesc = (LookupPortDescriptionModel) m_lInputPortDescriptions.get(SOURCE_PORT);

            if (createOptions) {
                // With createOptions false, the old table's options stay registered and
                // m_srcTransformTableOptions keeps its value; loadFromOMR relies on this to attach
                // stored options itself.
                setSourceTableOptions(oldSourceTable, newSourceTable);
            }

            if (oldSourceTable != null) {
                m_sourceTable = oldSourceTable;
                removeDataSource(portDesc, oldSourceTable);
                m_sourceTable = newSourceTable;
                // Event values are 1-based port numbers; 1 is the source port.
                fireModelChangedEvent("DataTransform.DataSourceRemoved", oldSourceTable, new Integer(1));
            }
            if (newSourceTable != null) {
                addDataSource(portDesc, newSourceTable);
                fireModelChangedEvent("DataTransform.DataSourceAdded", newSourceTable, new Integer(1));
            }
            if (isUndoSupported()) {
                // The edit stores both tables; its undo calls setSourceTable with the old one,
                // which runs this same path the other way.
                undoableEditHappened(new SetSourceTableUndoable(newSourceTable, oldSourceTable));
            }
        } finally {
            endCompoundUndoable();
        }
    }

    /**
     * Removes the old table's source options, found with the source flag set to true, and builds
     * new ones from m_sourceTable. The caller must therefore assign the field first. A null new
     * table only clears the options.
     */
    protected void setSourceTableOptions(IPhysicalTable oldSourceTable, IPhysicalTable newSourceTable) {
        // this method is called from setSourceTable and handles setting the
        // options
        startCompoundUndoable();
        try {
            if (oldSourceTable != null) {
                removeTransformTableOption(getTableOptionObject(oldSourceTable, true));
                m_srcTransformTableOptions = null;
            }

            if (newSourceTable != null) {
                // Reads the field, not the parameter; both callers have already set the field to
                // the new table.
                ITransformTableOptions src = createTransformTableOption(m_sourceTable, true);
                src.setDisplayName(RB.getStringResource("LookupTransformModel.OptionNameSource.txt"));
                addTransformTableOption(src);
                m_srcTransformTableOptions = src;
            }
        } finally {
            endCompoundUndoable();
        }
    }

    /**
     * Returns the source table for this transform.
     *
     * @return the source table if it has been set otherwise <code>null</code>.
     */
    public IPhysicalTable getSourceTable() {
        // Null until a source is set.
        return m_sourceTable;
    }

    /**
     * Returns an array of <code>ITable</code> instances which are source
     * tables for this transform.
     *
     * @return an array of <code>ITable</code> instances which are the source
     *         tables for this transform. This array of tables will be empty if
     *         there are no source tables.
     */
    public ITable[] getSourceTables() {
        // The array has zero or one element.
        if (m_sourceTable != null) {
            return new ITable[] { m_sourceTable };
        }
        return new ITable[0];
    }

    /**
     * iPortIndex is a 0-based index into the input list and must name a lookup port, 1 or higher.
     * Port 0 holds a table rather than a LookupMapping, so the cast would fail there. The port
     * keeps its mapping and only the mapping's table changes. A table the port already holds is
     * not detached here; replaceLookupTable does both steps.
     */
    public void addLookupTable(int iPortIndex, IPhysicalTable lookupTable) {
        startCompoundUndoable();
        try {
            LookupPortDescriptionModel portDesc = (LookupPortDescriptionModel) m_lInputPortDescriptions.get(iPortIndex);
            LookupMapping lookupMapping = (LookupMapping) portDesc.getObject();
            lookupMapping.setLookupTable(lookupTable);
            addDataSourceImpl(lookupTable);
            // The event carries the 1-based port number, so list index 1 is reported as 2.
            fireModelChangedEvent("DataTransform.DataSourceAdded", lookupTable, new Integer(iPortIndex + 1));

            if (isUndoSupported()) {
                undoableEditHappened(new AddLookupTableUndoable(iPortIndex, lookupTable));
            }
        } finally {
            endCompoundUndoable();
        }
    }

    /**
     * The port at iPortIndex must hold a lookup table, because removeDataSourceImpl calls methods
     * on the table it is given.
     */
    public void removeLookupTable(int iPortIndex) {
        startCompoundUndoable();
        try {
            LookupPortDescriptionModel portDesc = (LookupPortDescriptionModel) m_lInputPortDescriptions.get(iPortIndex);
            LookupMapping lookupMapping = (LookupMapping) portDesc.getObject();
            IPhysicalTable lookupTable = lookupMapping.getLookupTable();
            // Detaching comes before the mapping's table is cleared, so the multiple-port count
            // still sees this port. Example: table L sits on ports 1 and 2; removing port 1 counts
            // 2, and L keeps its consumer link.
            removeDataSourceImpl(lookupTable);
            lookupMapping.setLookupTable(null);
            fireModelChangedEvent("DataTransform.DataSourceRemoved", lookupTable, new Integer(iPortIndex + 1));

            if (isUndoSupported()) {
                undoableEditHappened(new RemoveLookupTableUndoable(iPortIndex, lookupTable));
            }
        } finally {
            endCompoundUndoable();
        }
    }

    /**
     * Swaps the table on a lookup port in one compound. The old table is detached first, while it
     * is still counted on its port, and then the new one is attached. Both events carry the same
     * 1-based port number.
     */
    public void replaceLookupTable(int iPortIndex, IPhysicalTable newLookupTable) {
        startCompoundUndoable();
        try {
            LookupPortDescriptionModel portDesc = (LookupPortDescriptionModel) m_lInputPortDescriptions.get(iPortIndex);
            LookupMapping lookupMapping = (LookupMapping) portDesc.getObject();
            IPhysicalTable oldLookupTable = lookupMapping.getLookupTable();

            removeDataSourceImpl(oldLookupTable);
            fireModelChangedEvent("DataTransform.DataSourceRemoved", oldLookupTable, new Integer(iPortIndex + 1));

            lookupMapping.setLookupTable(newLookupTable);
            addDataSourceImpl(newLookupTable);
            fireModelChangedEvent("DataTransform.DataSourceAdded", newLookupTable, new Integer(iPortIndex + 1));

            if (isUndoSupported()) {
                // Undo and redo swap between the two recorded tables at the same list index.
                undoableEditHappened(new ChangeLookupTableUndoable(iPortIndex, oldLookupTable, newLookupTable));
            }
        } finally {
            endCompoundUndoable();
        }
    }

    /**
     * @return a <code>List</code> of <code>IDataObject</code> instances which
     *         are the lookup tables included in this transform or an empty list
     *         if no lookups are included.
     */
    public List getLookupTables() {
        // One entry per lookup mapping that has a table, in mapping order. A table on two ports
        // appears twice, which isSourceAttachedToMultipleInputPorts relies on for its count.
        List lLookupMappings = getLookupMappings();
        List lLookupTables = new ArrayList(lLookupMappings.size());
        for (int iMapping = 0; iMapping < lLookupMappings.size(); ++iMapping) {
            LookupMapping lookupMapping = (LookupMapping) lLookupMappings.get(iMapping);
            lLookupTables.add(lookupMapping.getLookupTable());
        }
        return lLookupTables;
    }

    /**
     * Same walk as getLookupTables, but the LinkedHashSet keeps only the first occurrence of each
     * table.
     */
    public List getUniqueLookupTables() {
        List lLookupMappings = getLookupMappings();
        Set lookupTableSet = new LinkedHashSet(lLookupMappings.size());
        for (int iMapping = 0; iMapping < lLookupMappings.size(); ++iMapping) {
            LookupMapping lookupMapping = (LookupMapping) lLookupMappings.get(iMapping);
            lookupTableSet.add(lookupMapping.getLookupTable());
        }
        return new ArrayList(lookupTableSet);
    }

    /**
     * @return a <code>List</code> of the lookup mappings included in this
     *         transform or an empty list if no lookups are included.
     */
    public List getLookupMappings() {
        // Filters a copy, so dropping empty mappings here leaves the model's list alone. Positions
        // in this list skip lookup ports without a table, so they differ from input-port indexes
        // whenever such a port exists.
        List lLookupMappings = new ArrayList(getAllLookupMappings());
        Iterator iter = lLookupMappings.iterator();
        while (iter.hasNext()) {
            LookupMapping lookupMapping = (LookupMapping) iter.next();
            if (lookupMapping.getLookupTable() == null) {
                iter.remove();
            }
        }
        return lLookupMappings;
    }

    /**
     * @return a <code>List</code> of all the lookup mappings included in this
     *         transform or an empty list if no lookups are included. This
     *         includes, even the ones without lookup tables assigned to them
     */
    public List getAllLookupMappings() {
        // Picks LookupMapping entries out of the main mapping list, in its order and including
        // those without a table; ordinary mappings are skipped. A null mapping list yields an
        // empty list.
        List lLookupMappings = new ArrayList();
        List lMappings = getMappingsList();
        if (lMappings == null) {
            return lLookupMappings;
        }
        for (int i = 0; i < lMappings.size(); i++) {
            IMapping mapping = (IMapping) lMappings.get(i);
            if (mapping instanceof LookupMapping) {
                lLookupMappings.add(mapping);
            }
        }
        return lLookupMappings;
    }

    /**
     * i indexes getLookupMappings(), not the input ports. For each key mapping that has a target,
     * the first target column is returned. In key mappings the targets are lookup table columns,
     * which is how replaceSourceTable treats them.
     */
    public List getLookupKeyColumns(int i) {
        List lKeyColumns = new ArrayList();
        LookupMapping lkpMapping_i = (LookupMapping) getLookupMappings().get(i);
        List lLkpKeyMaps = Arrays.asList(lkpMapping_i.getKeyMappings().getMappings());
        for (int j = 0; j < lLkpKeyMaps.size(); j++) {
            // check if this mapping is mapped to a target column
            if (((IMapping) lLkpKeyMaps.get(j)).getTargets().length != 0) {
                lKeyColumns.add(((IMapping) lLkpKeyMaps.get(j)).getTargets()[0]);
            }
        }
        return lKeyColumns;
    }

    /**
     * Creates default options for the new target.
     */
    public void setTargetTable(IPhysicalTable newTargetTable) {
        setTargetTable(newTargetTable, true);
    }

    /**
     * Same no-change rule as setSourceTable.
     */
    public void setTargetTable(IPhysicalTable newTargetTable, boolean createOptions) {
        if (m_targetTable == null) {
            if (newTargetTable == null) {
                return;
            }
        } else if (m_targetTable.equals(newTargetTable)) {
            return;
        }

        startCompoundUndoable();
        try {
            IPhysicalTable oldTargetTable = m_targetTable;
            // The field moves to the new table before the old one is detached, so
            // isTargetAttachedToMultipleOutputPorts counts only the other outputs.
            m_targetTable = newTargetTable;

            // The target is entry 0 of the output list.
            LookupPortDescriptionModel portDesc = (LookupPortDescriptionModel) m_lOutputPortDescriptions.get(TARGET_PORT);
            if (oldTargetTable != null) {
                removeDataTarget(portDesc, oldTargetTable);
                fireModelChangedEvent("DataTransform.DataTargetRemoved", oldTargetTable, new Integer(1));
                // The options for the old table are removed whether or not another output still
                // holds that table.
                removeTransformTableOption(getTableOptionObject(oldTargetTable, false));
                m_targetTransformTableOptions = null;
            }
            if (newTargetTable != null) {
                addDataTarget(portDesc, newTargetTable);
                fireModelChangedEvent("DataTransform.DataTargetAdded", newTargetTable, new Integer(1));
                // With createOptions false no options are made and m_targetTransformTableOptions
                // stays null; loadFromOMR then supplies stored options.
                if (createOptions) {
                    ITransformTableOptions target = createTransformTableOption(newTargetTable, false);
                    target.setDisplayName(RB.getStringResource("LookupTransformModel.OptionNameTarget.txt"));
                    addTransformTableOption(target);
                    m_targetTransformTableOptions = target;
                }
            }

            if (isUndoSupported()) {
                // Undo and redo go back through setTargetTable, which creates default options for
                // the restored table.
                undoableEditHappened(new SetTargetTableUndoable(newTargetTable, oldTargetTable));
            }
        } finally {
            endCompoundUndoable();
        }
    }

    /**
     * Returns the main target table for this transform.
     *
     * @return the target table if it has been set otherwise <code>null</code>.
     */
    public IPhysicalTable getTargetTable() {
        // Null until a target is set.
        return m_targetTable;
    }

    /**
     * Returns an <code>ITable</code> instance which is the target table in the
     * array. For this transform, there is only one target table which is used
     * for general mapping. Any other tables have to be explicitly set through
     * separate methods
     *
     * @return an array of <code>ITable</code> instances which are the target
     *         tables for this transform. This array may be empty if there are
     *         no target tables.
     */
    public ITable[] getTargetTables() {
        // The array has zero or one element; error and exception tables are reached through their
        // own getters.
        if (m_targetTable != null) {
            return new ITable[] { m_targetTable };
        }
        return new ITable[0];
    }

    /**
     * Lists each output table that is a work table, in target, error, exception order. A work
     * table set on two outputs is listed twice, because a plain list is used here.
     */
    public IWorkTable[] getWorkTables() {
        List lWorkTables = new ArrayList();
        if (m_targetTable instanceof IWorkTable) {
            lWorkTables.add(m_targetTable);
        }
        if (m_errorTable instanceof IWorkTable) {
            lWorkTables.add(m_errorTable);
        }
        if (m_exceptionTable instanceof IWorkTable) {
            lWorkTables.add(m_exceptionTable);
        }
        return (IWorkTable[]) lWorkTables.toArray(new IWorkTable[lWorkTables.size()]);
    }

    public boolean isAddWorkTableAvailable() {
        // A new work table can be added only while no main target is set.
        return (m_targetTable == null);
    }

    /**
     * Creates a work table keyed by this transform's ID and named after it, then makes it the
     * target. Creating and attaching are grouped into one compound.
     */
    public IWorkTable addNewWorkTable() {
        startCompoundUndoable();
        try {
            IWorkTable workTable = getObjectFactory().createNewWorkTable(getID());
            workTable.setName(getName());
            setTargetTable(workTable);
            return workTable;
        } finally {
            endCompoundUndoable();
        }
    }

    /**
     * Creates default options for the new error table.
     */
    public void setErrorTable(IPhysicalTable newErrorTable) {
        setErrorTable(newErrorTable, true);
    }

    /**
     * Same steps as setTargetTable, applied to output entry 1; the events report port number 2.
     */
    public void setErrorTable(IPhysicalTable newErrorTable, boolean createOptions) {
        if (m_errorTable == null) {
            if (newErrorTable == null) {
                return;
            }
        } else if (m_errorTable.equals(newErrorTable)) {
            return;
        }

        startCompoundUndoable();
        try {
            IPhysicalTable oldErrorTable = m_errorTable;
            m_errorTable = newErrorTable;

            LookupPortDescriptionModel portDesc = (LookupPortDescriptionModel) m_lOutputPortDescriptions.get(ERROR_PORT);

            if (oldErrorTable != null) {
                removeDataTarget(portDesc, oldErrorTable);
                // Port number 2 is the error output.
                fireModelChangedEvent("DataTransform.DataTargetRemoved", oldErrorTable, new Integer(2));
                removeTransformTableOption(getTableOptionObject(oldErrorTable, false));
                m_errorTransformTableOptions = null;
            }
            if (newErrorTable != null) {
                addDataTarget(portDesc, newErrorTable);
                fireModelChangedEvent("DataTransform.DataTargetAdded", newErrorTable, new Integer(2));
                if (createOptions) {
                    ITransformTableOptions err = createTransformTableOption(newErrorTable, false);
                    err.setDisplayName(RB.getStringResource("LookupTransformModel.OptionNameError.txt"));
                    addTransformTableOption(err);
                    m_errorTransformTableOptions = err;
                }
            }

            if (isUndoSupported()) {
                undoableEditHappened(new SetErrorTableUndoable(newErrorTable, oldErrorTable));
            }
        } finally {
            endCompoundUndoable();
        }
    }

    /**
     * Null until an error table is set.
     */
    public IPhysicalTable getErrorTable() {
        return m_errorTable;
    }

    /**
     * Creates default options for the new exception table.
     */
    public void setExceptionTable(IPhysicalTable newExceptionTable) {
        setExceptionTable(newExceptionTable, true);
    }

    /**
     * Same steps as setTargetTable, applied to output entry 2; the events report port number 3.
     */
    public void setExceptionTable(IPhysicalTable newExceptionTable, boolean createOptions) {
        if (m_exceptionTable == null) {
            if (newExceptionTable == null) {
                return;
            }
        } else if (m_exceptionTable.equals(newExceptionTable)) {
            return;
        }

        startCompoundUndoable();
        try {
            IPhysicalTable oldExceptionTable = m_exceptionTable;
            m_exceptionTable = newExceptionTable;

            LookupPortDescriptionModel portDesc = (LookupPortDescriptionModel) m_lOutputPortDescriptions.get(EXCEPTION_PORT);

            if (oldExceptionTable != null) {
                removeDataTarget(portDesc, oldExceptionTable);
                // Port number 3 is the exception output.
                fireModelChangedEvent("DataTransform.DataTargetRemoved", oldExceptionTable, new Integer(3));
                removeTransformTableOption(getTableOptionObject(oldExceptionTable, false));
                m_excTransformTableOptions = null;
            }

            if (newExceptionTable != null) {
                addDataTarget(portDesc, newExceptionTable);
                fireModelChangedEvent("DataTransform.DataTargetAdded", newExceptionTable, new Integer(3));
                if (createOptions) {
                    ITransformTableOptions exc = createTransformTableOption(newExceptionTable, false);
                    exc.setDisplayName(RB.getStringResource("LookupTransformModel.OptionNameException.txt"));
                    addTransformTableOption(exc);
                    m_excTransformTableOptions = exc;
                }
            }

            if (isUndoSupported()) {
                undoableEditHappened(new SetExceptionTableUndoable(newExceptionTable, oldExceptionTable));
            }
        } finally {
            endCompoundUndoable();
        }
    }

    /**
     * Null until an exception table is set.
     */
    public IPhysicalTable getExceptionTable() {
        return m_exceptionTable;
    }

    /**
     * portIndexes are 1-based port numbers, as in the events. 1 means the source port; a higher
     * value means the lookup port at that number minus one in the input list. For each port the
     * mappings are moved to columns of newTable before the table itself is swapped. Example: {1,
     * 3} moves the source mappings first, then the lookup mappings at list index 2.
     */
    public void replaceSourceTable(ITable oldTable, ITable newTable, Map columnsMap, Integer[] portIndexes) {
        startCompoundUndoable();
        try {
            // Column names compare case-sensitively when quoting is needed or the new table is
            // quoted.
            boolean bCaseSensitive = isQuotingNeeded() || newTable.isQuoted();

            // the port indexes are 1-based;
            // we want 0 for source and (x>0) for lookups
            // so we subtract 1 from it below
            for (int i = 0; i < portIndexes.length; ++i) {
                int iPortIndex = portIndexes[i].intValue() - 1;
                if (iPortIndex == SOURCE_PORT) {
                    List lChangedMappings;
                    IMapping[] aMappings;
                    IColumn[] aNewColumns;

                    //
                    // update all the main mappings where this is a source
                    //
                    lChangedMappings = new ArrayList();
                    aMappings = getMappings();
                    aNewColumns = newTable.getColumns();
                    for (int iMap = 0; iMap < aMappings.length; iMap++) {
                        IMapping mapping = aMappings[iMap];
                        IColumn[] aColumns = mapping.getSources();
                        for (int iColumn = 0; iColumn < aColumns.length; iColumn++) {
                            IColumn column = aColumns[iColumn];
                            // An explicit columnsMap entry wins. Without one, a column of oldTable
                            // is matched to the first new column with the same name, the same type
                            // and a length no larger. Old length 20 matches new length 15 but not
                            // new length 30. Columns from other tables are left alone and do not
                            // mark the mapping as changed.
                            if (columnsMap != null && ((IColumn) columnsMap.get(aColumns[iColumn])) != null) {
                                mapping.replaceSourceColumn(column, ((IColumn) columnsMap.get(aColumns[iColumn])));
                                // A mapping counts as changed once any one of its columns is
                                // replaced. It may be added more than once, which the contains
                                // check below tolerates.
                                lChangedMappings.add(mapping);
                            } else {
                                if (Arrays.asList(oldTable.getColumns()).contains(column)) {
                                    // now check if the length and type of the
                                    // columns match, otherwise, don't even try
                                    for (int iNewColumn = 0; iNewColumn < aNewColumns.length; ++iNewColumn) {
                                        IColumn newColumn = aNewColumns[iNewColumn];
                                        if (column.equalsName(newColumn, bCaseSensitive)
                                                && (column.getLength() >= newColumn.getLength())
                                                && (column.getType() == newColumn.getType())) {
                                            mapping.replaceSourceColumn(column, newColumn);
                                            lChangedMappings.add(mapping);
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // we have to remove all mappings where either source or
                    // target columns could not be updated
                    // but only do that if the mapping was a 1-1 mapping
                    // otherwise, it could just have one invalid source and
                    // others are still OK (with N-1 mappings)
                    for (int iMap = 0; iMap < aMappings.length; iMap++) {
                        IMapping mapping = aMappings[iMap];
                        if (!lChangedMappings.contains(mapping)) {
                            // Unchanged ONETOONE mappings are removed; other mapping types keep
                            // their remaining columns.
                            if ("ONETOONE".equals(mapping.getType())) {
                                removeMapping(mapping);
                            }
                        }
                    }

                    //
                    // now update all the lookup mappings
                    //
                    lChangedMappings = new ArrayList();
                    // Key mappings read their source columns from the source table, so they go
                    // through the same matching. The changed list is shared across lookups, but
                    // each removal pass only checks its own array.
                    List lLookupMappings = getLookupMappings();
                    for (int iLookup = 0; iLookup < lLookupMappings.size(); ++iLookup) {
                        LookupMapping lookupMapping = (LookupMapping) lLookupMappings.get(iLookup);
                        aMappings = lookupMapping.getKeyMappings().getMappings();
                        for (int iMap = 0; iMap < aMappings.length; iMap++) {
                            IMapping mapping = aMappings[iMap];
                            IColumn[] aColumns = mapping.getSources();
                            for (int iColumn = 0; iColumn < aColumns.length; iColumn++) {
                                IColumn column = aColumns[iColumn];
                                if (columnsMap != null && ((IColumn) columnsMap.get(aColumns[iColumn])) != null) {
                                    mapping.replaceSourceColumn(column, ((IColumn) columnsMap.get(aColumns[iColumn])));
                                    lChangedMappings.add(mapping);
                                } else {
                                    if (Arrays.asList(oldTable.getColumns()).contains(column)) {
                                        // now check if the length and type of
                                        // the columns match, otherwise, don't
                                        // even try
                                        for (int iNewColumn = 0; iNewColumn < aNewColumns.length; ++iNewColumn) {
                                            IColumn newColumn = aNewColumns[iNewColumn];
                                            if (column.equalsName(newColumn, bCaseSensitive)
                                                    && (column.getLength() >= newColumn.getLength())
                                                    && (column.getType() == newColumn.getType())) {
                                                mapping.replaceSourceColumn(column, newColumn);
                                                lChangedMappings.add(mapping);
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // we have to remove all mappings where either source or
                        // target columns could not be updated
                        for (int iMap = 0; iMap < aMappings.length; iMap++) {
                            IMapping mapping = aMappings[iMap];
                            if (!lChangedMappings.contains(mapping)) {
                                // Unlike main mappings, unchanged key mappings are removed
                                // whatever their type.
                                lookupMapping.getKeyMappings().removeMapping(mapping);
                            }
                        }
                    }

                    // The table swap comes only after all columns have been moved.
                    setSourceTable((IPhysicalTable) newTable);
                } else {
                    // Lookup port path. The port's LookupMapping holds key mappings whose targets
                    // are lookup columns and data mappings whose sources are lookup columns; both
                    // sets are moved with the same matching rules.
                    LookupPortDescriptionModel portDesc = (LookupPortDescriptionModel) m_lInputPortDescriptions.get(iPortIndex);
                    LookupMapping lookupMapping = (LookupMapping) portDesc.getObject();

                    List lChangedMappings;
                    IMapping[] aMappings;
                    IColumn[] aNewColumns = newTable.getColumns();

                    //
                    // update lookup key mappings where this table appears as a
                    // target
                    //
                    lChangedMappings = new ArrayList();
                    aMappings = lookupMapping.getKeyMappings().getMappings();
                    for (int iMap = 0; iMap < aMappings.length; iMap++) {
                        IMapping mapping = aMappings[iMap];
                        IColumn[] aColumns = mapping.getTargets();
                        for (int iColumn = 0; iColumn < aColumns.length; iColumn++) {
                            IColumn column = aColumns[iColumn];
                            if (columnsMap != null && ((IColumn) columnsMap.get(aColumns[iColumn])) != null) {
                                mapping.replaceTargetColumn(column, ((IColumn) columnsMap.get(aColumns[iColumn])));
                                lChangedMappings.add(mapping);
                            } else {
                                if (Arrays.asList(oldTable.getColumns()).contains(column)) {
                                    // now check if the length and type of the
                                    // columns match, otherwise, don't even try
                                    for (int iNewColumn = 0; iNewColumn < aNewColumns.length; ++iNewColumn) {
                                        IColumn newColumn = aNewColumns[iNewColumn];
                                        if (column.equalsName(newColumn, bCaseSensitive)
                                                && (column.getLength() >= newColumn.getLength())
                                                && (column.getType() == newColumn.getType())) {
                                            mapping.replaceTargetColumn(column, newColumn);
                                            lChangedMappings.add(mapping);
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // we have to remove all mappings where either source or
                    // target columns could not be updated
                    for (int iMap = 0; iMap < aMappings.length; iMap++) {
                        IMapping mapping = aMappings[iMap];
                        if (!lChangedMappings.contains(mapping)) {
                            // Key mappings with no matched target column are dropped.
                            lookupMapping.getKeyMappings().removeMapping(mapping);
                        }
                    }

                    //
                    // update lookup data mappings where this table appears as a
                    // source
                    //
                    lChangedMappings = new ArrayList();
                    aMappings = lookupMapping.getDataMappings().getMappings();
                    for (int iMap = 0; iMap < aMappings.length; iMap++) {
                        IMapping mapping = aMappings[iMap];
                        IColumn[] aColumns = mapping.getSources();
                        for (int iColumn = 0; iColumn < aColumns.length; iColumn++) {
                            IColumn column = aColumns[iColumn];
                            if (columnsMap != null && ((IColumn) columnsMap.get(aColumns[iColumn])) != null) {
                                mapping.replaceSourceColumn(column, ((IColumn) columnsMap.get(aColumns[iColumn])));
                                lChangedMappings.add(mapping);
                            } else {
                                if (Arrays.asList(oldTable.getColumns()).contains(column)) {
                                    // now check if the length and type of the
                                    // columns match, otherwise, don't even try
                                    for (int iNewColumn = 0; iNewColumn < aNewColumns.length; ++iNewColumn) {
                                        IColumn newColumn = aNewColumns[iNewColumn];
                                        if (column.equalsName(newColumn, bCaseSensitive)
                                                && (column.getLength() >= newColumn.getLength())
                                                && (column.getType() == newColumn.getType())) {
                                            mapping.replaceSourceColumn(column, newColumn);
                                            lChangedMappings.add(mapping);
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // we have to remove all mappings where either source or
                    // target columns could not be updated
                    for (int iMap = 0; iMap < aMappings.length; iMap++) {
                        IMapping mapping = aMappings[iMap];
                        if (!lChangedMappings.contains(mapping)) {
                            // Data mappings with no matched source column are dropped.
                            lookupMapping.getDataMappings().removeMapping(mapping);
                        }
                    }

                    // replaceLookupTable detaches the old table, attaches the new one and records
                    // its own undo edit.
                    replaceLookupTable(iPortIndex, (IPhysicalTable) newTable);
                }
            }
        } finally {
            endCompoundUndoable();
        }
    }

    /**
     * The output to replace is chosen by identity against the three fields, so portIndexes is not
     * read. Only the main target has its mappings moved; error and exception tables are swapped
     * through their setters with no mapping changes. A table that matches none of the fields
     * leaves everything as it is.
     */
    public void replaceTargetTable(ITable oldTable, ITable newTable, Map columnsMap, Integer[] portIndexes) {
        // the output table to replace is found by comparing the old table
        // with the target, error and exception tables
        startCompoundUndoable();
        try {
            if (oldTable == m_targetTable) {
                // Same case rule and matching rules as replaceSourceTable, applied to target
                // columns.
                boolean bCaseSensitive = isQuotingNeeded() || newTable.isQuoted();

                List lChangedMappings;
                IMapping[] aMappings;
                IColumn[] aNewColumns;

                //
                // update all the main mappings where this is a target
                //
                lChangedMappings = new ArrayList();
                aMappings = getMappings();
                aNewColumns = newTable.getColumns();
                for (int iMap = 0; iMap < aMappings.length; iMap++) {
                    IMapping mapping = aMappings[iMap];
                    IColumn[] aColumns = mapping.getTargets();
                    for (int iColumn = 0; iColumn < aColumns.length; iColumn++) {
                        IColumn column = aColumns[iColumn];
                        if (columnsMap != null && ((IColumn) columnsMap.get(aColumns[iColumn])) != null) {
                            mapping.replaceTargetColumn(column, ((IColumn) columnsMap.get(aColumns[iColumn])));
                            lChangedMappings.add(mapping);
                        } else {
                            if (Arrays.asList(oldTable.getColumns()).contains(column)) {
                                // now check if the length and type of the
                                // columns match, otherwise, don't even try
                                for (int iNewColumn = 0; iNewColumn < aNewColumns.length; ++iNewColumn) {
                                    IColumn newColumn = aNewColumns[iNewColumn];
                                    if (column.equalsName(newColumn, bCaseSensitive)
                                            && (column.getLength() >= newColumn.getLength())
                                            && (column.getType() == newColumn.getType())) {
                                        mapping.replaceTargetColumn(column, newColumn);
                                        lChangedMappings.add(mapping);
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
                // we have to remove all mappings where either source or target
                // columns could not be updated
                // but only do that if the mapping was a 1-1 mapping
                // otherwise, it could just have one invalid target and others
                // are still OK (with N-N mappings)
                for (int iMap = 0; iMap < aMappings.length; iMap++) {
                    IMapping mapping = aMappings[iMap];
                    if (!lChangedMappings.contains(mapping)) {
                        // Unchanged ONETOONE main mappings are removed; other types keep their
                        // remaining targets.
                        if ("ONETOONE".equals(mapping.getType())) {
                            removeMapping(mapping);
                        }
                    }
                }

                //
                // now update all the lookup mappings
                //
                lChangedMappings = new ArrayList();
                List lLookupMappings = getLookupMappings();
                for (int iLookup = 0; iLookup < lLookupMappings.size(); ++iLookup) {
                    LookupMapping lookupMapping = (LookupMapping) lLookupMappings.get(iLookup);
                    // Lookup data mappings write into the main target. Each replacement is applied
                    // both to the data mapping and to the LookupMapping itself, so the two stay in
                    // step.
                    aMappings = lookupMapping.getDataMappings().getMappings();
                    for (int iMap = 0; iMap < aMappings.length; iMap++) {
                        IMapping mapping = aMappings[iMap];
                        IColumn[] aColumns = mapping.getTargets();
                        for (int iColumn = 0; iColumn < aColumns.length; iColumn++) {
                            IColumn column = aColumns[iColumn];
                            if (columnsMap != null && ((IColumn) columnsMap.get(aColumns[iColumn])) != null) {
                                mapping.replaceTargetColumn(column, ((IColumn) columnsMap.get(aColumns[iColumn])));
                                lookupMapping.replaceTargetColumn(column, (IColumn) columnsMap.get(aColumns[iColumn]));
                                lChangedMappings.add(mapping);
                            } else {
                                if (Arrays.asList(oldTable.getColumns()).contains(column)) {
                                    // now check if the length and type of the
                                    // columns match, otherwise, don't even try
                                    for (int iNewColumn = 0; iNewColumn < aNewColumns.length; ++iNewColumn) {
                                        IColumn newColumn = aNewColumns[iNewColumn];
                                        if (column.equalsName(newColumn, bCaseSensitive)
                                                && (column.getLength() >= newColumn.getLength())
                                                && (column.getType() == newColumn.getType())) {
                                            mapping.replaceTargetColumn(column, newColumn);
                                            lookupMapping.replaceTargetColumn(column, newColumn);
                                            lChangedMappings.add(mapping);
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // we have to remove all mappings where either source or
                    // target columns could not be updated
                    for (int iMap = 0; iMap < aMappings.length; iMap++) {
                        IMapping mapping = aMappings[iMap];
                        if (!lChangedMappings.contains(mapping)) {
                            // Unmatched data mappings are dropped whatever their type.
                            lookupMapping.getDataMappings().removeMapping(mapping);
                        }
                    }
                }

                // The target is swapped after its mappings are moved; setTargetTable creates
                // default options for it.
                setTargetTable((IPhysicalTable) newTable);
            } else if (oldTable == m_errorTable) {
                setErrorTable((IPhysicalTable) newTable);
            } else if (oldTable == m_exceptionTable) {
                setExceptionTable((IPhysicalTable) newTable);
            }
        } finally {
            endCompoundUndoable();
        }
    }

    /*
     * @see com.ralnoro.etl.models.job.impl.AbstractTransformModel#createOptionModel
     */
    protected IPromptModel createOptionModel() throws IOException, ParserConfigurationException, SAXException,
            FileNotFoundException, ServerConnectionException, ServiceException, MdException {
        // Builds the options prompt model from the inner class below.
        return new cLookupTransformModel();
    }

    /**
     * Creates a mapping bound to this transform and listened to by it. Its condition/action
     * templates are loaded from the store with undo off, then the default conditions are added
     * under the caller's undo setting. Metadata and remote failures are reported through the
     * workspace helpers, and the mapping is still returned, possibly without templates or
     * defaults.
     */
    private LookupMapping createLookupMapping() {
        LookupMapping lookupMapping = getModel().getObjectFactory().createNewLookupMapping(getID());
        lookupMapping.setLookupModel(this);
        lookupMapping.addNotifyListener(this);

        // load the condition/action templates without recording undoable edits
        try {
            boolean bUndoSupported = isUndoSupported();
            getModel().setUndoSupported(false);
            try {
                lookupMapping.loadConditionActionSetTemplatesFromOMR();
            } finally {
                getModel().setUndoSupported(bUndoSupported);
            }

            lookupMapping.addConditions(LookupMapping.loadDefaultConditions());
        } catch (MdException ex) {
            MessageUtil.displayMetadataExceptionMessage(ex, "Accessing");
        } catch (RemoteException ex) {
            Workspace.handleRemoteException(ex);
        }

        return lookupMapping;
    }

    public boolean isAddInputAvailable() {
        // Lookup ports can always be added.
        return true;
    }

    /**
     * Deletion needs more than two ports, so that the source port and at least one lookup port
     * remain. Some port after the source must also report empty. Example: [source, L1, empty]
     * gives true, while [source, empty] gives false.
     */
    public boolean isDeleteInputAvailable() {
        int iInputPortCount = m_lInputPortDescriptions.size();
        if (iInputPortCount <= 2) {
            return false;
        }
        // find an open port we could delete
        for (int iPort = 1; iPort < iInputPortCount; iPort++) {
            LookupPortDescriptionModel port = (LookupPortDescriptionModel) m_lInputPortDescriptions.get(iPort);
            if (port.isEmpty()) {
                return true;
            }
        }
        return false;
    }

    /**
     * On an empty list the new port is the source port and gets no object. Every later port is a
     * lookup port with a new LookupMapping added to the main mappings. The port is appended, so
     * its index is the current list size.
     */
    public void addInput() {
        startCompoundUndoable();
        try {
            LookupPortDescriptionModel portDesc = new LookupPortDescriptionModel();
            if (m_lInputPortDescriptions.isEmpty()) {
                portDesc.setName(RB.getStringResource("LookupTransformModel.InputPortName.txt"));
                portDesc.setTooltipText(RB.getStringResource("LookupTransformModel.InputPortText.txt"));
            } else {
                portDesc.setName(RB.getStringResource("LookupTransformModel.LookupPortName.txt"));
                portDesc.setTooltipText(RB.getStringResource("LookupTransformModel.LookupPortText.txt"));
                LookupMapping lookupMapping = createLookupMapping();
                addMapping(lookupMapping);
                portDesc.setObject(lookupMapping);
            }

            int iPortIndex = m_lInputPortDescriptions.size();
            addInput(iPortIndex, portDesc);

            if (isUndoSupported()) {
                // The edit keeps the index and the descriptor so undo and redo can remove or
                // reinsert this exact port.
                undoableEditHappened(new AddInputUndoable(iPortIndex, portDesc));
            }
        } finally {
            endCompoundUndoable();
        }
    }

    /**
     * Inserts at the given index and reports the 1-based number. addInput uses it, and undo and
     * redo use it to put a port back in its old place.
     */
    private void addInput(int iPortIndex, LookupPortDescriptionModel portDesc) {
        m_lInputPortDescriptions.add(iPortIndex, portDesc);

        fireModelChangedEvent("DataTransform.InputAdded", portDesc, new Integer(iPortIndex + 1));
    }

    /**
     * Scans from the last port down to index 1 and removes the first empty port found, together
     * with its mapping; port 0 is never touched. The port count is not checked here;
     * isDeleteInputAvailable holds the more-than-two rule.
     */
    public void deleteInput() {
        startCompoundUndoable();
        try {
            int start = m_lInputPortDescriptions.size() - 1;
            for (int iPortIndex = start; iPortIndex > 0; iPortIndex--) {
                LookupPortDescriptionModel portDesc = (LookupPortDescriptionModel) m_lInputPortDescriptions.get(iPortIndex);
                if (portDesc.isEmpty()) {
                    LookupMapping lookupMapping = (LookupMapping) portDesc.getObject();
                    // The port's LookupMapping leaves the main mappings together with the port.
                    removeMapping(lookupMapping);
                    deleteInput(portDesc, iPortIndex);

                    if (isUndoSupported()) {
                        undoableEditHappened(new DeleteInputUndoable(iPortIndex, portDesc));
                    }
                    break;
                }
            }
        } finally {
            endCompoundUndoable();
        }
    }

    /**
     * Removes by index and fires InputRemoved with the 1-based number. Undo of addInput and redo
     * of deleteInput call it directly, without touching the mapping list.
     */
    private void deleteInput(LookupPortDescriptionModel portDesc, int iPortIndex) {
        m_lInputPortDescriptions.remove(iPortIndex);

        if (iPortIndex == -1) {
            fireModelChangedEvent("DataTransform.InputRemoved", portDesc);
        } else {
            fireModelChangedEvent("DataTransform.InputRemoved", portDesc, new Integer(iPortIndex + 1));
        }
    }

    /**
     * Returns 0-based input indexes whose table is this exact object: the table itself on port 0,
     * or a mapping's lookup table on the other ports. Passing null returns the ports that hold no
     * table.
     */
    public int[] findInSourcePorts(IPhysicalTable table) {
        List lPorts = new ArrayList();

        for (int iPort = 0; iPort < m_lInputPortDescriptions.size(); ++iPort) {
            LookupPortDescriptionModel portDesc = (LookupPortDescriptionModel) m_lInputPortDescriptions.get(iPort);
            IObject portObject = portDesc.getObject();

            IPhysicalTable sourceTable = null;
            if (portObject instanceof IPhysicalTable) {
                sourceTable = (IPhysicalTable) portObject;
            } else if (portObject instanceof LookupMapping) {
                sourceTable = ((LookupMapping) portObject).getLookupTable();
            }

            if (sourceTable == table) {
                lPorts.add(new Integer(iPort));
            }
        }

        int[] iaPorts = new int[lPorts.size()];
        for (int i = 0; i < lPorts.size(); i++) {
            iaPorts[i] = ((Integer) lPorts.get(i)).intValue();
        }
        return iaPorts;
    }

    /**
     * Uses equals rather than identity and skips empty ports. The returned indexes are 0-based
     * output positions.
     */
    public int[] findInTargetPorts(IPhysicalTable table) {
        List lPorts = new ArrayList();

        for (int iPort = 0; iPort < m_lOutputPortDescriptions.size(); ++iPort) {
            LookupPortDescriptionModel portDesc = (LookupPortDescriptionModel) m_lOutputPortDescriptions.get(iPort);
            IPhysicalTable targetTable = (IPhysicalTable) portDesc.getObject();

            if (targetTable != null && targetTable.equals(table)) {
                lPorts.add(new Integer(iPort));
            }
        }

        int[] iaPorts = new int[lPorts.size()];
        for (int i = 0; i < lPorts.size(); i++) {
            iaPorts[i] = ((Integer) lPorts.get(i)).intValue();
        }
        return iaPorts;
    }

    public boolean isComplete() {
        // Completeness needs the base checks, a source, a target and at least one lookup port with
        // a table.
        return super.isComplete() && m_sourceTable != null && m_targetTable != null
                && !getLookupTables().isEmpty();
    }

    /**
     * Each reason is added only when the transform is partly connected. A missing source is
     * reported only if lookups exist, missing lookups only if a source exists, and a missing
     * target only if an error or exception table exists. A transform with nothing attached gets
     * none of these three reasons.
     */
    public List getReasonsIncomplete() {
        List lReasons = super.getReasonsIncomplete();

        if (!getDataSourceList().isEmpty()) {
            if (m_sourceTable == null) {
                lReasons.add(RB.getStringResource("LookupTransformModel.ReasonIncomplete.NoSource.txt"));
            }
        }

        if (!getDataSourceList().isEmpty()) {
            if (getLookupTables().isEmpty()) {
                lReasons.add(RB.getStringResource("LookupTransformModel.ReasonIncomplete.NoLookups.txt"));
            }
        }

        if (!getDataTargetList().isEmpty()) {
            if (m_targetTable == null) {
                lReasons.add(RB.getStringResource("LookupTransformModel.ReasonIncomplete.NoTarget.txt"));
            }
        }

        return lReasons;
    }

    /**
     * @return <code>true</code> if at least one mapping to the target table
     *         exists, either ordinary or from a lookup table, otherwise
     *         <code>false</code>
     */
    public boolean doesMappingExistOnAllTargetTables() {
        // Returns true at the first mapping found: an ordinary mapping on any target column, or
        // else any lookup data mapping that has a target column. It returns false when neither
        // exists, as with no target table and no lookup data mappings.
        if (m_targetTable != null) {
            IColumn[] columns = m_targetTable.getColumns();
            for (int iColumn = 0; iColumn < columns.length; ++iColumn) {
                IMapping map = getOrdinaryMappingsForTargetColumn(columns[iColumn]);
                if (map != null) {
                    return true;
                }
            }
        }

        // then go through the lookup mappings until the first valid mapping is
        // found
        List lLookupMappings = getLookupMappings();
        for (int i = 0; i < lLookupMappings.size(); i++) {
            LookupMapping lkpMapping_i = (LookupMapping) getLookupMappings().get(i);
            List lLkpDataMaps = Arrays.asList(lkpMapping_i.getDataMappings().getMappings());
            for (int j = 0; j < lLkpDataMaps.size(); j++) {
                IMapping lkpToTarMapping_j = (IMapping) lLkpDataMaps.get(j);
                // check if this mapping is mapped to a target column
                if (lkpToTarMapping_j.getTargets().length != 0) {
                    return true;
                }

            }
        }

        return false;
    }

    /**
     * A target column already fed by a lookup cannot take another mapping; other cases defer to
     * the base rules.
     */
    public boolean isMappingAllowed(IColumn[] aSources, IColumn[] aTargets) {
        if (areAnyTargetColumnsMappedToLookupTable(aTargets)) {
            return false;
        }
        return super.isMappingAllowed(aSources, aTargets);
    }

    /**
     * Runs the same check as isMappingAllowed, so the reason given matches the refusal.
     */
    public String getReasonMappingIsNotAllowed(IColumn[] aSources, IColumn[] aTargets) {
        if (areAnyTargetColumnsMappedToLookupTable(aTargets)) {
            return RB.getStringResource("LookupTransformModel.ReasonNotAllowed.MappingAlreadyExists.txt");
        }
        return super.getReasonMappingIsNotAllowed(aSources, aTargets);
    }

    /**
     * Checks each column against every lookup mapping that has a table, and returns true at the
     * first column any of them maps.
     */
    private boolean areAnyTargetColumnsMappedToLookupTable(IColumn[] aColumns) {
        for (int iColumn = 0; iColumn < aColumns.length; ++iColumn) {
            IColumn column = aColumns[iColumn];
            List lLookupMappings = getLookupMappings();
            for (int iMapping = 0; iMapping < lLookupMappings.size(); ++iMapping) {
                LookupMapping lookupMapping = (LookupMapping) lLookupMappings.get(iMapping);
                if (lookupMapping.isTargetColumnMappedToLookupTable(column)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * A lookup mapping loses every key mapping that reads the column, whole. An ordinary mapping
     * only drops the column from its sources and is kept, whatever its type.
     */
    public void removeSourceColumnFromMappings(IColumn column) {
        startCompoundUndoable();
        try {
            IMapping[] aMappings = getMappings();
            for (int iMapping = 0; iMapping < aMappings.length; iMapping++) {
                // for a lookup mapping, remove the key mappings that use
                // the source column
                IMapping mapping = aMappings[iMapping];
                if (mapping instanceof LookupMapping) {
                    IMappingsContainer keyMappingsContainer = ((LookupMapping) mapping).getKeyMappings();
                    // The key mappings are read into an array before removal begins.
                    IMapping[] aKeyMappings = keyMappingsContainer.getMappings();
                    for (int iKeyMapping = 0; iKeyMapping < aKeyMappings.length; ++iKeyMapping) {
                        IMapping keyMapping = aKeyMappings[iKeyMapping];
                        if (keyMapping.containsInSources(column)) {
                            keyMappingsContainer.removeMapping(keyMapping);
                        }
                    }
                } else if (mapping.containsInSources(column)) {
                    mapping.removeSource(column);
                }
            }
        } finally {
            endCompoundUndoable();
        }
    }

    /**
     * Lookup mappings drop each data mapping that writes the column. Ordinary ONETOONE mappings
     * are removed whole, and other ordinary mappings only lose the target column.
     */
    public void removeTargetColumnFromMappings(IColumn column) {
        startCompoundUndoable();
        try {
            IMapping[] aMappings = getMappings();
            for (int iMapping = 0; iMapping < aMappings.length; iMapping++) {
                // for a lookup mapping, remove the data mappings that use
                // the target column
                IMapping mapping = aMappings[iMapping];
                if (mapping instanceof LookupMapping) {
                    IMappingsContainer dataMappingsContainer = ((LookupMapping) mapping).getDataMappings();
                    IMapping[] aDataMappings = dataMappingsContainer.getMappings();
                    for (int iDataMapping = 0; iDataMapping < aDataMappings.length; ++iDataMapping) {
                        IMapping dataMapping = aDataMappings[iDataMapping];
                        if (dataMapping.containsInTargets(column)) {
                            dataMappingsContainer.removeMapping(dataMapping);
                        }
                    }
                } else if (mapping.containsInTargets(column)) {
                    if ("ONETOONE".equals(mapping.getType())) {
                        // remove entire mapping for 1-to-1
                        removeMapping(mapping);
                    } else {
                        mapping.removeTarget(column);
                    }
                }
            }
        } finally {
            endCompoundUndoable();
        }
    }

    public void mapColumns(IMappingRule[] aRules) {
        // Does nothing unless both the source and the target are set.
        if (m_sourceTable != null && m_targetTable != null) {
            mapColumns(m_sourceTable, m_targetTable, aRules);
        }
    }

    public void mapColumns(ITable tblSource, ITable tblTarget, IMappingRule[] aRules) {
        // Only this transform's own source and target, compared by identity, are auto-mapped; any
        // other pair, lookup tables included, is ignored.
        if (tblSource == m_sourceTable && tblTarget == m_targetTable) {
            mapColumns(tblSource.getColumns(), tblTarget.getColumns(), aRules);
        }
    }

    public void propagateColumnsToTargetTables(ITable[] aSourceTables, ITable[] aTargetTables, int eNonWorkTableHandling) {
        // Propagation runs only for a single source that is this transform's source table; calls
        // naming lookup tables are ignored.
        if (aSourceTables.length == 1 && aSourceTables[0] == m_sourceTable) {
            super.propagateColumnsToTargetTables(aSourceTables, aTargetTables,
                    eNonWorkTableHandling);
        }
    }

    public void propagateColumnsToSourceTables(ITable[] aSourceTables, ITable[] aTargetTables, int eNonWorkTableHandling) {
        // Same gate as propagation toward targets.
        if (aSourceTables.length == 1 && aSourceTables[0] == m_sourceTable) {
            super.propagateColumnsToSourceTables(aSourceTables, aTargetTables,
                    eNonWorkTableHandling);
        }
    }

    public static String getTransformTypeID() {
        // Static access to the identifier used for both class and role.
        return TRANSFORMATION_CLASS;
    }

    /*
     * @see com.ralnoro.etl.models.IRepositoryTransformModel#getTransformClass()
     */
    protected String getTransformClass() {
        return TRANSFORMATION_CLASS;
    }

    /*
     * @see com.ralnoro.etl.models.IRepositoryTransformModel#getTransformRole()
     */
    protected String getTransformRole() {
        return TRANSFORMATION_ROLE;
    }

    public void setErrorLimit(int iErrorLimit) {
        // An equal value is ignored. The undo edit is built before the field changes, so it
        // captures the old limit.
        if (m_iErrorLimit == iErrorLimit) {
            return;
        }
        if (isUndoSupported()) {
            undoableEditHappened(new SetErrorLimitUndoable(m_iErrorLimit, iErrorLimit));
        }
        m_iErrorLimit = iErrorLimit;
        fireModelChangedEvent(ERROR_LIMIT_CHANGED, null);
    }

    public int getErrorLimit() {
        return m_iErrorLimit;
    }

    public String getLookupTechnique() {
        return m_sLookupTechnique;
    }

    public void setLookupTechnique(String value) {
        // Compares by reference, so an equal string from another instance counts as a change and
        // records an edit. Listeners are told through ERROR_LIMIT_ACTION_CHANGED.
        if (m_sLookupTechnique == value) {
            return;
        }
        if (isUndoSupported()) {
            undoableEditHappened(new SetLookupTechniqueUndoable(m_sLookupTechnique, value));
        }
        m_sLookupTechnique = value;
        fireModelChangedEvent(ERROR_LIMIT_ACTION_CHANGED, null);
    }

    public void setErrorLimitAction(String sErrorLimitAction) {
        // Null is rejected with a NullPointerException; the comparison uses equals.
        if (sErrorLimitAction == null) {
            throw new NullPointerException("error limit action must not be null");
        }

        if (sErrorLimitAction.equals(m_sErrorLimitAction)) {
            return;
        }

        if (isUndoSupported()) {
            undoableEditHappened(new SetErrorLimitActionUndoable(m_sErrorLimitAction, sErrorLimitAction));
        }

        m_sErrorLimitAction = sErrorLimitAction;
        fireModelChangedEvent(ERROR_LIMIT_ACTION_CHANGED, null);
    }

    public String getErrorLimitAction() {
        return m_sErrorLimitAction;
    }

    /*
     * @see com.ralnoro.etl.models.INotifyListener#notify(com.ralnoro.etl.models.NotifyEvent)
     */
    public void notify(NotifyEvent ev) {
        // Changes reported by any LookupMapping are fired again as LOOKUP_MAPPINGS_CHANGED before
        // the base class handles the event.
        if (ev.getSource() instanceof LookupMapping && ev.getType() == NotifyEvent.OBJECT_CHANGED) {
            fireModelChangedEvent(LOOKUP_MAPPINGS_CHANGED, null);
        }
        super.notify(ev);
    }

    /*
     * @see com.ralnoro.etl.models.IOMRSaveable#saveToOMR(com.ralnoro.etl.models.impl.OMRAdapter)
     */
    public void saveToOMR(OMRAdapter omr) throws MdException, RemoteException {
        // Nothing is written while the transform is not marked changed.
        if (!isChanged()) {
            return;
        }

        // call the super class
        super.saveToOMR(omr);

        // remove any old style prototype and its properties
        TransformationStep mdTS = (TransformationStep) omr.acquireOMRObject(this);
        // Any prototype from the older layout is deleted with its properties, so a later load
        // takes the new-style path.
        Prototype mdPFDPrototype = (Prototype) mdTS.getUsingPrototype();
        if (mdPFDPrototype != null) {
            List lPrototypeProperties = mdPFDPrototype.getPrototypeProperties();
            // Entry 0 is deleted on each pass; the loop ends only when delete takes the property
            // out of this list.
            while (!lPrototypeProperties.isEmpty()) {
                PrototypeProperty mdProtoProp = (PrototypeProperty) lPrototypeProperties.get(0);
                mdProtoProp.delete();
            }
            mdPFDPrototype.delete();
        }

        // first save the simple options
        saveIntOptionToOMR(omr, ERROR_LIMIT_OPTION, m_iErrorLimit);
        saveStringOptionToOMR(omr, ERROR_LIMIT_ACTION_OPTION, m_sErrorLimitAction);
        saveStringOptionToOMR(omr, TECHNIQUE_OPTION, m_sLookupTechnique);

        // now save all the associations
        if (m_sourceTable != null) {
            // Each association is written as a one-table list or an empty list, and loadFromOMR
            // tests its length.
            saveCustomListToOMR(omr, SOURCE_TABLE,
                    new IPhysicalTable[] { m_sourceTable });
        } else {
            saveCustomListToOMR(omr, SOURCE_TABLE, new IPhysicalTable[] {});
        }
        if (m_targetTable != null) {
            saveCustomListToOMR(omr, TARGET_TABLE,
                    new IPhysicalTable[] { m_targetTable });
        } else {
            saveCustomListToOMR(omr, TARGET_TABLE, new IPhysicalTable[] {});
        }
        if (m_errorTable != null) {
            saveCustomListToOMR(omr, ERROR_TABLE,
                    new IPhysicalTable[] { m_errorTable });
        } else {
            saveCustomListToOMR(omr, ERROR_TABLE, new IPhysicalTable[] {});
        }
        if (m_exceptionTable != null) {
            saveCustomListToOMR(omr, EXCEPTION_TABLE, new IPhysicalTable[] { m_exceptionTable });
        } else {
            saveCustomListToOMR(omr, EXCEPTION_TABLE, new IPhysicalTable[] {});
        }

        // finally we have to write the lookup table mappings
        List lLookupMappings = getLookupMappings();
        // Only mappings with a lookup table are saved, each through its own saveToOMR.
        for (int i = 0; i < lLookupMappings.size(); i++) {
            ((LookupMapping) lLookupMappings.get(i)).saveToOMR(omr);
        }

        // reset changed flag
        setChanged(false);
    }

    public Map getOMRLoadTemplateMap() {
        // Adds UsingPrototype to the associations loaded for this metadata type, creating the list
        // if the base map has none, so both save and load can read the prototype.
        Map map = super.getOMRLoadTemplateMap();

        // load the prototype information
        List lAssoc = (List) map.get(getOMRType());
        if (lAssoc == null) {
            lAssoc = new ArrayList();
        }
        lAssoc.add("UsingPrototype");
        map.put(getOMRType(), lAssoc);

        return map;
    }

    /**
     * @see com.ralnoro.etl.models.IOMRSaveable#loadFromOMR(com.ralnoro.etl.models.impl.OMRAdapter)
     */
    public void loadFromOMR(OMRAdapter omr) throws MdException, RemoteException {

        // call the super method to load the main info
        super.loadFromOMR(omr);

        // acquire the corresponding object from the metadata store
        TransformationStep mdTS = (TransformationStep) omr.acquireOMRObject(this);
        // A prototype marks the older layout. Its absence selects the option and association
        // layout that saveToOMR writes.
        Prototype mdPFDPrototype = (Prototype) mdTS.getUsingPrototype();

        if (mdPFDPrototype != null) {
            // Load the old style lookup transform
            loadOldStyleLookup(omr);
            // The older path sets the source field directly, so the ports are rebuilt afterwards
            // to pick it up.
            loadPortDescriptions();
        } else {
            // Load the new style lookup transform

            // now load the saved options
            int iErrorLimit = loadIntOptionFromOMR(omr, ERROR_LIMIT_OPTION, -1);
            String sErrorLimitAction;
            // Action names stored in the older spaced form, in any case, are mapped to the current
            // constants. Any other value, a current constant included, passes through unchanged.
            String sErrorLimitActionOld = loadStringOptionFromOMR(omr, ERROR_LIMIT_ACTION_OPTION,
                    ERROR_LIMIT_ACTION_ABORTJOB);
            // the following represents the old action names
            // capture them and set appropriate new values
            if (sErrorLimitActionOld.equalsIgnoreCase("Abort the step")) {
                sErrorLimitAction = ERROR_LIMIT_ACTION_ABORTSTEP;
            } else if (sErrorLimitActionOld.equalsIgnoreCase("Ignore all remaining errors")) {
                sErrorLimitAction = ERROR_LIMIT_ACTION_IGNORE;
            } else if (sErrorLimitActionOld.equalsIgnoreCase("Abort the job")) {
                sErrorLimitAction = ERROR_LIMIT_ACTION_ABORTJOB;
            } else {
                sErrorLimitAction = sErrorLimitActionOld;
            }

            // just read the value in our enum directly
            String sLookupTechnique = loadStringOptionFromOMR(omr, TECHNIQUE_OPTION, DEFAULT_TECHNIQUE);

            // populate the model with option values
            setErrorLimit(iErrorLimit);
            // The public setters are used, so change events fire, and undo edits are recorded
            // whenever undo is supported.
            setErrorLimitAction(sErrorLimitAction);
            setLookupTechnique(sLookupTechnique);

            ClassifierMap mdCM = getClassifierMapObject(omr);

            // Input ports are rebuilt before any table is attached. The setters below then fill
            // the source and output ports through addDataSource and addDataTarget.
            loadPortDescriptions();

            // first load the source table and its options
            IPersistableObject[] aSourceTable = loadCustomListFromOMR(omr, SOURCE_TABLE);
            if (aSourceTable.length > 0) {
                // Stored options take priority: the table is set without creating options, and the
                // stored object is registered in their place. Without stored options, default ones
                // are created.
                ITransformTableOptions opts = findTransformTableOptionsFromOMR(omr, (IPhysicalTable) aSourceTable[0]);
                // force using the custom options
                if (opts != null) {
                    setSourceTable((IPhysicalTable) aSourceTable[0], false);
                    addTransformTableOption(opts);
                    m_srcTransformTableOptions = opts;
                } else {
                    setSourceTable((IPhysicalTable) aSourceTable[0]);
                }
            }

            // now connect the lookup tables
            List lFeatureMaps = mdCM.getFeatureMaps();
            for (int i = 0; i < lFeatureMaps.size(); i++) {
                FeatureMap mdFM = (FeatureMap) lFeatureMaps.get(i);
                // FeatureMaps named LOOKUP are the saved lookup mappings. Each is bound to this
                // transform, and its table, if any, is linked as a data source without touching
                // the port.
                if (mdFM.getName().equals("LOOKUP")) {
                    // acquire the mapping object
                    LookupMapping lookupMapping = (LookupMapping) omr.acquireObject(mdFM);
                    lookupMapping.addNotifyListener(this);
                    lookupMapping.setLookupModel(this);

                    IPhysicalTable lookupTable = lookupMapping.getLookupTable();
                    if (lookupTable != null) {
                        addDataSourceImpl(lookupTable);
                    }
                }
            }

            // now load the target table and its options
            IPersistableObject[] aTargetTable = loadCustomListFromOMR(omr, TARGET_TABLE);
            if (aTargetTable.length > 0) {
                // Same stored-options rule as for the source.
                ITransformTableOptions opts = findTransformTableOptionsFromOMR(omr, (IPhysicalTable) aTargetTable[0]);
                // force using the custom options
                if (opts != null) {
                    setTargetTable((IPhysicalTable) aTargetTable[0], false);
                    addTransformTableOption(opts);
                    m_targetTransformTableOptions = opts;
                } else {
                    setTargetTable((IPhysicalTable) aTargetTable[0]);
                }
            }
            // now load the error table and its options
            IPersistableObject[] aErrorTable = loadCustomListFromOMR(omr, ERROR_TABLE);
            if (aErrorTable.length > 0) {
                // Same stored-options rule as for the source.
                ITransformTableOptions opts = findTransformTableOptionsFromOMR(omr, (IPhysicalTable) aErrorTable[0]);
                // force using the custom options
                if (opts != null) {
                    setErrorTable((IPhysicalTable) aErrorTable[0], false);
                    addTransformTableOption(opts);
                    m_errorTransformTableOptions = opts;
                } else {
                    setErrorTable((IPhysicalTable) aErrorTable[0]);
                }
            }
            // now load the exception table and its options
            IPersistableObject[] aExceptionTable = loadCustomListFromOMR(omr, EXCEPTION_TABLE);
            if (aExceptionTable.length > 0) {
                // Same stored-options rule as for the source.
                ITransformTableOptions opts = findTransformTableOptionsFromOMR(omr, (IPhysicalTable) aExceptionTable[0]);
                // force using the custom options
                if (opts != null) {
                    setExceptionTable((IPhysicalTable) aExceptionTable[0], false);
                    addTransformTableOption(opts);
                    m_excTransformTableOptions = opts;
                } else {
                    setExceptionTable((IPhysicalTable) aExceptionTable[0]);
                }
            }
        }

        // reset changed flag
        setChanged(false);
    }

    /*
     * This method recreates the transform input ports and sets the
     * associated objects of the input and output ports
     */
    protected void loadPortDescriptions() {
        // Input ports are recreated from scratch. Output ports are reused and only receive objects
        // for tables that are set, so an unset field leaves that output port's earlier object in
        // place.
        m_lInputPortDescriptions.clear();

        // create a new first default input port
        // for sources only
        LookupPortDescriptionModel sourcePortDesc = new LookupPortDescriptionModel();
        sourcePortDesc.setName(RB.getStringResource("LookupTransformModel.InputPortName.txt"));
        sourcePortDesc.setTooltipText(RB.getStringResource("LookupTransformModel.InputPortText.txt"));
        // now set the source table if exists
        if (m_sourceTable != null) {
            sourcePortDesc.setObject(m_sourceTable);
        }
        m_lInputPortDescriptions.add(sourcePortDesc);

        // create ports for all the lookup mappings
        String sLookupPortName = RB.getStringResource("LookupTransformModel.LookupPortName.txt");
        String sLookupPortText = RB.getStringResource("LookupTransformModel.LookupPortText.txt");
        // One lookup port per LookupMapping, with or without a table, in mapping order. With no
        // mappings a single empty lookup port is still made, so the list holds at least two
        // entries after this.
        List lLookupMappings = getAllLookupMappings();
        if (!lLookupMappings.isEmpty()) {
            for (int i = 0; i < lLookupMappings.size(); i++) {
                LookupMapping lookupMapping = (LookupMapping) lLookupMappings.get(i);
                LookupPortDescriptionModel lookupPortDesc = new LookupPortDescriptionModel();
                lookupPortDesc.setName(sLookupPortName);
                lookupPortDesc.setTooltipText(sLookupPortText);
                lookupPortDesc.setObject(lookupMapping);
                m_lInputPortDescriptions.add(lookupPortDesc);
            }
        } else {
            // create a new lookup port desc for lookups only
            LookupPortDescriptionModel lookupPortDesc = new LookupPortDescriptionModel();
            lookupPortDesc.setName(sLookupPortName);
            lookupPortDesc.setTooltipText(sLookupPortText);
            // there is no lookup table yet so leave the port empty
            m_lInputPortDescriptions.add(lookupPortDesc);
        }
        LookupPortDescriptionModel targetPortDesc = (LookupPortDescriptionModel) m_lOutputPortDescriptions.get(TARGET_PORT);
        // set the target table if it exists
        if (m_targetTable != null) {
            targetPortDesc.setObject(m_targetTable);
        }

        LookupPortDescriptionModel errorPortDesc = (LookupPortDescriptionModel) m_lOutputPortDescriptions.get(ERROR_PORT);
        // set the error table if it exists
        if (m_errorTable != null) {
            errorPortDesc.setObject(m_errorTable);
        }

        LookupPortDescriptionModel exceptionPortDesc = (LookupPortDescriptionModel) m_lOutputPortDescriptions.get(EXCEPTION_PORT);
        // set the exception table if it exists
        if (m_exceptionTable != null) {
            exceptionPortDesc.setObject(m_exceptionTable);
        }
    }

    /**
     * Reads the older layout. Options are category properties, and tables are prototype
     * association properties at fixed positions: 0 source, 1 to 99 lookups, 100 target, 101 error,
     * 102 exception. A non-empty property list must therefore hold at least 103 entries, or get
     * throws.
     */
    private void loadOldStyleLookup(OMRAdapter omr) throws MdException, RemoteException {
        /*
         * Custom property category: Lookup Options
         *   Error Limit (type int)
         *   Error Limit Action (type String): Abort the step, Abort the job,
         *   Ignore all remaining errors
         */

        final String LOOKUP_OPTIONS = "Lookup Options";
        final int SOURCE_TABLE_INDEX = 0;
        final int FIRST_LOOKUP_TABLE_INDEX = 1;
        final int LAST_LOOKUP_TABLE_INDEX = 99;
        final int TARGET_TABLE_INDEX = 100;
        final int ERROR_TABLE_INDEX = 101;
        final int EXCEPTION_TABLE_INDEX = 102;
        final int fFlags = 98;
        // first load the objects options values
        String sErrorLimit = loadPropertyFromOMR(omr, LOOKUP_OPTIONS, ERROR_LIMIT_OPTION, "-1", fFlags);
        String sErrorLimitActionOld = loadPropertyFromOMR(omr, LOOKUP_OPTIONS, ERROR_LIMIT_ACTION_OPTION, ERROR_LIMIT_ACTION_ABORTJOB, fFlags);
        String sErrorLimitAction;
        // the following represents the old action names
        // capture them and set appropriate new values
        if (sErrorLimitActionOld.equalsIgnoreCase("Abort the step")) {
            sErrorLimitAction = ERROR_LIMIT_ACTION_ABORTSTEP;
        } else if (sErrorLimitActionOld.equalsIgnoreCase("Ignore all remaining errors")) {
            sErrorLimitAction = ERROR_LIMIT_ACTION_IGNORE;
        } else if (sErrorLimitActionOld.equalsIgnoreCase("Abort the job")) {
            sErrorLimitAction = ERROR_LIMIT_ACTION_ABORTJOB;
        } else {
            sErrorLimitAction = sErrorLimitActionOld;
        }
        // first convert the String value of the limit into an integer
        int iErrorLimit = -1;
        if (sErrorLimit != null) {
            try {
                iErrorLimit = Integer.parseInt(sErrorLimit);
            } catch (NumberFormatException ex) {
                // keep the default error limit
            }
        }

        // This layout stores no technique, so the default is used.
        String sLookupTechnique = DEFAULT_TECHNIQUE;


        // populate the model with option values
        setErrorLimit(iErrorLimit);
        setErrorLimitAction(sErrorLimitAction);
        setLookupTechnique(sLookupTechnique);
        // now load the source and lookup and target tables
        TransformationStep mdTS = (TransformationStep) omr.acquireOMRObject(this);
        Prototype mdPFDPrototype = (Prototype) mdTS.getUsingPrototype();

        if (mdPFDPrototype != null) {
            List lAssocProps = mdPFDPrototype.getPrototypeProperties();
            if (!lAssocProps.isEmpty()) {
                // first load the source table and its options
                AssociationProperty mdAssocProp = (AssociationProperty) lAssocProps.get(SOURCE_TABLE_INDEX);
                PhysicalTable mdSourceTable = (PhysicalTable) mdAssocProp.getUsingPrototype();
                if (mdSourceTable != null) {
                    IPhysicalTable oldSourceTable = getSourceTable();
                    // Assigned straight to the field, with no events or undo edit; the caller
                    // rebuilds port 0 from it afterwards. Options are then set up from the field
                    // just assigned.
                    m_sourceTable = (IPhysicalTable) omr.acquireObject(mdSourceTable);
                    addDataSourceImpl(m_sourceTable);

                    // set the options for the source
                    setSourceTableOptions(oldSourceTable, m_sourceTable);
                }
                // now load the lookup tables
                for (int i = FIRST_LOOKUP_TABLE_INDEX; i <= LAST_LOOKUP_TABLE_INDEX; i++) {
                    // Empty slots are skipped. A lookup needs both a table and a FeatureMap from
                    // the slot's spec source transformations, and only the first of those is used.
                    mdAssocProp = (AssociationProperty) lAssocProps.get(i);
                    PhysicalTable mdLookupTable = (PhysicalTable) mdAssocProp.getUsingPrototype();
                    if (mdLookupTable != null) {
                        List lSpecSourceTransforms = mdAssocProp.getSpecSourceTransformations();
                        if (!lSpecSourceTransforms.isEmpty()) {
                            FeatureMap mdLookupMap = (FeatureMap) lSpecSourceTransforms.get(0);
                            // acquire the mapping object
                            LookupMapping lookupMapping = (LookupMapping) omr.acquireObject(mdLookupMap);
                            lookupMapping.addNotifyListener(this);
                            lookupMapping.setLookupModel(this);

                            IPhysicalTable lookupTable = (IPhysicalTable) omr.acquireObject(mdLookupTable);
                            lookupMapping.setLookupTable(lookupTable);
                            // force the changed bit to make sure that the
                            // mapping is saved
                            lookupMapping.setChanged(true);

                            addDataSourceImpl(lookupTable);
                        }
                    }
                }
                // now load the target table and its options
                mdAssocProp = (AssociationProperty) lAssocProps.get(TARGET_TABLE_INDEX);
                PhysicalTable mdTargetTable = (PhysicalTable) mdAssocProp.getUsingPrototype();
                if (mdTargetTable != null) {
                    // Output tables go through the setters, which also fill the output ports and
                    // create default options.
                    setTargetTable((IPhysicalTable) omr.acquireObject(mdTargetTable));
                }
                // now load the error table and its options
                mdAssocProp = (AssociationProperty) lAssocProps.get(ERROR_TABLE_INDEX);
                PhysicalTable mdErrorTable = (PhysicalTable) mdAssocProp.getUsingPrototype();
                if (mdErrorTable != null) {
                    setErrorTable((IPhysicalTable) omr.acquireObject(mdErrorTable));
                }
                // now load the exception table and its options
                mdAssocProp = (AssociationProperty) lAssocProps.get(EXCEPTION_TABLE_INDEX);
                PhysicalTable mdExceptionTable = (PhysicalTable) mdAssocProp.getUsingPrototype();
                if (mdExceptionTable != null) {
                    setExceptionTable((IPhysicalTable) omr.acquireObject(mdExceptionTable));
                }
            }
        }
    }

    protected ICodeSegment getGeneratedCode(ICodeSegment codeSegment) throws CodegenException,
            ServerException, MdException, RemoteException, BadServerDefinitionException,
            BadLibraryDefinitionException {
        // The base class writes its part into the segment first; LookupCodegen then adds the
        // lookup code, and the same segment object is returned.
        super.getGeneratedCode(codeSegment);
        LookupCodegen cg = new LookupCodegen(this);
        cg.getGeneratedCode(codeSegment);
        return codeSegment;
    }

    public boolean hasWarnings() {
        // Besides the base warnings, a warning exists whenever two lookup key columns share a name
        // but differ in length.
        if (super.hasWarnings()) {
            return true;
        }

        // check for lookup columns that have different lengths
        if (!createLookupColumnMapWithLengths().isEmpty()) {
            return true;
        }
        return false;
    }

    public List getWarnings() {
        // Names are joined with commas in HashMap iteration order, which is unspecified. One name
        // uses the singular message, two or more use the plural one, and none adds nothing.
        List warnings = super.getWarnings();
        HashMap dups = createLookupColumnMapWithLengths();
        Iterator iter = dups.keySet().iterator();
        StringBuffer sb = new StringBuffer();
        while (iter.hasNext()) {
            String type = (String) iter.next();
            sb.append(type);
            if (iter.hasNext()) {
                sb.append(", ");
            }
        }
        if (dups.size() == 1) {
            warnings.add(MessageFormat.format(RB.getStringResource("LookupTransformModel.DuplicateLookupColumnsDifferentLengths.One.txt"), new Object[] { sb.toString() }));
        } else if (dups.size() > 1) {
            warnings.add(MessageFormat.format(RB.getStringResource("LookupTransformModel.DuplicateLookupColumnsDifferentLengths.Multiple.txt"), new Object[] { sb.toString() }));
        }
        return warnings;
    }

    /**
     * Creates a <code>HashMap</code> containing all lookup columns that have
     * different lengths, mapped to their largest length. If all lookup
     * columns with the same name have the same length the
     * <code>HashMap</code> will be empty.
     *
     * @return the <code>HashMap</code> containing all mismatched lengthed
     *         lookup columns.
     */
    public HashMap createLookupColumnMapWithLengths() {
        // Walks the key columns of every lookup mapping that has a table and tracks the largest
        // length seen per column name, using exact, case-sensitive keys. A name enters the result
        // when a later length differs from the largest so far. Example: CUST_ID of length 8 then
        // 12 puts 12 in both maps, and a third CUST_ID of length 10 keeps 12.
        HashMap hmAllLookupColumns = new HashMap();
        HashMap hmMultipleLengths = new HashMap();
        // getLookupTables has one entry per mapping with a table, so j covers the same range as
        // getLookupMappings.
        int num = getLookupTables().size();

        for (int j = 0; j < num; j++) {
            List cols = getLookupKeyColumns(j);
            for (int k = 0; k < cols.size(); k++) {
                IColumn col = (IColumn) cols.get(k);
                String colName = col.getName();
                Integer len = new Integer(col.getLength());
                if (hmAllLookupColumns.containsKey(colName)) {
                    Integer oldLen = (Integer) hmAllLookupColumns.get(colName);
                    if (len.intValue() != oldLen.intValue()) {
                        Integer maxLen = len.intValue() > oldLen.intValue() ? len : oldLen;
                        hmAllLookupColumns.put(colName, maxLen);
                        hmMultipleLengths.put(colName, maxLen);
                    }
                } else {
                    hmAllLookupColumns.put(colName, len);
                }
            }
        }
        return hmMultipleLengths;
    }

    /**
     * Records a source table change; undo and redo call setSourceTable, which creates default
     * options for the restored table.
     */
    private class SetSourceTableUndoable extends AbstractUndoableEdit {
        private IPhysicalTable m_newSourceTable;
        private IPhysicalTable m_oldSourceTable;

        public SetSourceTableUndoable(IPhysicalTable newSourceTable, IPhysicalTable oldSourceTable) {
            m_newSourceTable = newSourceTable;
            m_oldSourceTable = oldSourceTable;
        }

        public void undo() {
            // super.undo runs first, so AbstractUndoableEdit throws before any model change when
            // the edit cannot be undone.
            super.undo();
            setSourceTable(m_oldSourceTable);
        }

        public void redo() {
            super.redo();
            setSourceTable(m_newSourceTable);
        }

        public void die() {
            // Drops the table references held by a discarded edit.
            super.die();
            m_newSourceTable = null;
            m_oldSourceTable = null;
        }
    }

    /**
     * Undo removes whatever table the port's mapping holds at that moment, reading it from the
     * mapping rather than from this edit. Redo adds the recorded table again at the same list
     * index.
     */
    private class AddLookupTableUndoable extends AbstractUndoableEdit {
        private int m_iPortIndex;
        private IPhysicalTable m_lookupTable;

        public AddLookupTableUndoable(int iPortIndex, IPhysicalTable lookupTable) {
            m_iPortIndex = iPortIndex;
            m_lookupTable = lookupTable;
        }

        public void undo() {
            super.undo();
            removeLookupTable(m_iPortIndex);
        }

        public void redo() {
            super.redo();
            addLookupTable(m_iPortIndex, m_lookupTable);
        }

        public void die() {
            super.die();
            m_lookupTable = null;
        }
    }

    /**
     * Inverse of AddLookupTableUndoable: undo adds the recorded table back at its list index, and
     * redo removes it again.
     */
    private class RemoveLookupTableUndoable extends AbstractUndoableEdit {
        private int m_iPortIndex;
        private IPhysicalTable m_lookupTable;

        public RemoveLookupTableUndoable(int iPortIndex, IPhysicalTable lookupTable) {
            m_iPortIndex = iPortIndex;
            m_lookupTable = lookupTable;
        }

        public void undo() {
            super.undo();
            addLookupTable(m_iPortIndex, m_lookupTable);
        }

        public void redo() {
            super.redo();
            removeLookupTable(m_iPortIndex);
        }

        public void die() {
            super.die();
            m_lookupTable = null;
        }
    }

    /**
     * Undo and redo replace in either direction at the recorded list index.
     */
    private class ChangeLookupTableUndoable extends AbstractUndoableEdit {
        private int m_iPortIndex;
        private IPhysicalTable m_oldLookupTable;
        private IPhysicalTable m_newLookupTable;

        public ChangeLookupTableUndoable(int iPortIndex, IPhysicalTable oldLookupTable, IPhysicalTable newLookupTable) {
            m_iPortIndex = iPortIndex;
            m_oldLookupTable = oldLookupTable;
            m_newLookupTable = newLookupTable;
        }

        public void undo() {
            super.undo();
            replaceLookupTable(m_iPortIndex, m_oldLookupTable);
        }

        public void redo() {
            super.redo();
            replaceLookupTable(m_iPortIndex, m_newLookupTable);
        }

        public void die() {
            super.die();
            m_oldLookupTable = null;
            m_newLookupTable = null;
        }
    }

    /**
     * Undo and redo go through setTargetTable, which creates default options for the restored
     * table.
     */
    private class SetTargetTableUndoable extends AbstractUndoableEdit {
        private IPhysicalTable m_newTargetTable;
        private IPhysicalTable m_oldTargetTable;

        public SetTargetTableUndoable(IPhysicalTable newTargetTable, IPhysicalTable oldTargetTable) {
            m_newTargetTable = newTargetTable;
            m_oldTargetTable = oldTargetTable;
        }

        public void undo() {
            super.undo();
            setTargetTable(m_oldTargetTable);
        }

        public void redo() {
            super.redo();
            setTargetTable(m_newTargetTable);
        }

        public void die() {
            super.die();
            m_newTargetTable = null;
            m_oldTargetTable = null;
        }
    }

    /**
     * Undo and redo go through setErrorTable with default options.
     */
    private class SetErrorTableUndoable extends AbstractUndoableEdit {
        private IPhysicalTable m_newErrorTable;
        private IPhysicalTable m_oldErrorTable;

        public SetErrorTableUndoable(IPhysicalTable newErrorTable, IPhysicalTable oldErrorTable) {
            m_newErrorTable = newErrorTable;
            m_oldErrorTable = oldErrorTable;
        }

        public void undo() {
            super.undo();
            setErrorTable(m_oldErrorTable);
        }

        public void redo() {
            super.redo();
            setErrorTable(m_newErrorTable);
        }

        public void die() {
            super.die();
            m_newErrorTable = null;
            m_oldErrorTable = null;
        }
    }

    /**
     * Undo and redo go through setExceptionTable with default options.
     */
    private class SetExceptionTableUndoable extends AbstractUndoableEdit {
        private IPhysicalTable m_newExceptionTable;
        private IPhysicalTable m_oldExceptionTable;

        public SetExceptionTableUndoable(IPhysicalTable newExceptionTable, IPhysicalTable oldExceptionTable) {
            m_newExceptionTable = newExceptionTable;
            m_oldExceptionTable = oldExceptionTable;
        }

        public void undo() {
            super.undo();
            setExceptionTable(m_oldExceptionTable);
        }

        public void redo() {
            super.redo();
            setExceptionTable(m_newExceptionTable);
        }

        public void die() {
            super.die();
            m_newExceptionTable = null;
            m_oldExceptionTable = null;
        }
    }

    /**
     * Undo takes the port out at its recorded index through the private deleteInput; redo
     * reinserts the same descriptor object at that index. Neither step touches the mapping list.
     */
    private class AddInputUndoable extends AbstractUndoableEdit {
        int m_iPortIndex;
        LookupPortDescriptionModel m_portDesc;

        public AddInputUndoable(int iPortIndex, LookupPortDescriptionModel portDesc) {
            m_iPortIndex = iPortIndex;
            m_portDesc = portDesc;
        }

        public void undo() {
            super.undo();
            deleteInput(m_portDesc, m_iPortIndex);
        }

        public void redo() {
            super.redo();
            addInput(m_iPortIndex, m_portDesc);
        }

        public void die() {
            super.die();
            m_portDesc = null;
        }
    }

    /**
     * Inverse of AddInputUndoable: undo reinserts the removed descriptor at its index, and redo
     * removes it again.
     */
    private class DeleteInputUndoable extends AbstractUndoableEdit {
        int m_iPortIndex;
        LookupPortDescriptionModel m_portDesc;

        public DeleteInputUndoable(int iPortIndex, LookupPortDescriptionModel portDesc) {
            m_iPortIndex = iPortIndex;
            m_portDesc = portDesc;
        }

        public void undo() {
            super.undo();
            addInput(m_iPortIndex, m_portDesc);
        }

        public void redo() {
            super.redo();
            deleteInput(m_portDesc, m_iPortIndex);
        }

        public void die() {
            super.die();
            m_portDesc = null;
        }
    }

    /**
     * Holds two ints only, so no die override is needed to drop references.
     */
    private class SetErrorLimitUndoable extends AbstractUndoableEdit {
        private int m_iOldErrorLimit;
        private int m_iNewErrorLimit;

        public SetErrorLimitUndoable(int iOldErrorLimit, int iNewErrorLimit) {
            m_iOldErrorLimit = iOldErrorLimit;
            m_iNewErrorLimit = iNewErrorLimit;
        }

        public void undo() {
            super.undo();
            setErrorLimit(m_iOldErrorLimit);
        }

        public void redo() {
            super.redo();
            setErrorLimit(m_iNewErrorLimit);
        }
    }

    /**
     * Undo and redo go through setErrorLimitAction; neither recorded value is null, since that
     * setter rejects null.
     */
    private class SetErrorLimitActionUndoable extends AbstractUndoableEdit {
        private String m_sOldErrorLimitAction;
        private String m_sNewErrorLimitAction;

        public SetErrorLimitActionUndoable(String sOldErrorLimitAction, String sNewErrorLimitAction) {
            m_sOldErrorLimitAction = sOldErrorLimitAction;
            m_sNewErrorLimitAction = sNewErrorLimitAction;
        }

        public void undo() {
            super.undo();
            setErrorLimitAction(m_sOldErrorLimitAction);
        }

        public void redo() {
            super.redo();
            setErrorLimitAction(m_sNewErrorLimitAction);
        }

        public void die() {
            super.die();
            m_sOldErrorLimitAction = null;
            m_sNewErrorLimitAction = null;
        }
    }

    /**
     * Undo and redo go through setLookupTechnique, which compares by reference.
     */
    private class SetLookupTechniqueUndoable extends AbstractUndoableEdit {
        private String m_sOldLookupTechnique;
        private String m_sNewLookupTechnique;

        public SetLookupTechniqueUndoable(String sOldLookupTechnique, String sNewLookupTechnique) {
            m_sOldLookupTechnique = sOldLookupTechnique;
            m_sNewLookupTechnique = sNewLookupTechnique;
        }

        public void undo() {
            super.undo();
            setLookupTechnique(m_sOldLookupTechnique);
        }

        public void redo() {
            super.redo();
            setLookupTechnique(m_sNewLookupTechnique);
        }

        public void die() {
            super.die();
            m_sOldLookupTechnique = null;
            m_sNewLookupTechnique = null;
        }
    }

    /**
     * Prompt model for the transform's options, bound to the enclosing model and transform.
     */
    protected class cLookupTransformModel extends BaseDataTransformPromptModel implements IPromptModel {
        public cLookupTransformModel() throws IOException, ParserConfigurationException, SAXException,
                FileNotFoundException, ServerConnectionException, ServiceException, MdException {
            super(LookupTransformModel.this.getModel(), LookupTransformModel.this);
        }

        public PromptDataProvider createDataProvider() throws ServiceException, RemoteException, MdException,
                ServerConnectionException {
            // No data provider is supplied.
            return null;
        }
    }
}
