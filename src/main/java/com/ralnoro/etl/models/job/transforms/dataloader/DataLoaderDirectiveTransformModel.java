/*
 * Models a job transform that runs a data loader directive through its REST interface and
 * generates the macro code that makes that call. The transform holds the chosen directive plus
 * three options (whether to wait, the poll delay in minutes, an optional timeout), each changed
 * through a setter that skips unchanged values, records an undoable edit and fires a model change
 * event. saveToOMR writes the directive as the classifier map's single source specification and
 * the options by name, and loadFromOMR reads them back through the same setters. The inner prompt
 * model keeps editor prompts and the model in step through two listeners that mute each other
 * while updating. getCodeForTransform emits macros that optionally obtain a Kerberos service
 * ticket, post to the directive's execution URL, copy the returned links into the link output
 * table and, when waiting is on, poll the state link until the job stops running.
 */
package com.ralnoro.etl.models.job.transforms.dataloader;

import com.ibm.icu.text.MessageFormat;
import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.IModelListener;
import com.ralnoro.etl.models.ServerException;
import com.ralnoro.etl.models.data.BadLibraryDefinitionException;
import com.ralnoro.etl.models.data.IDataObject;
import com.ralnoro.etl.models.data.IGeneratedTable;
import com.ralnoro.etl.models.data.IGeneratedTableColumn;
import com.ralnoro.etl.models.data.IPhysicalTable;
import com.ralnoro.etl.models.impl.ModelEvent;
import com.ralnoro.etl.models.impl.ModelLogger;
import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.etl.models.job.ICodeSegment;
import com.ralnoro.etl.models.job.ITransformTableOptions;
import com.ralnoro.etl.models.job.impl.AbstractMultiplePortTransformModel;
import com.ralnoro.etl.models.job.impl.CodegenException;
import com.ralnoro.etl.models.job.transforms.common.ITransformPort;
import com.ralnoro.etl.models.job.transforms.common.ITransformTemplate;
import com.ralnoro.etl.models.job.transforms.common.impl.BaseTransformPort;
import com.ralnoro.etl.models.other.BadServerDefinitionException;
import com.ralnoro.etl.models.prompts.IPromptModel;
import com.ralnoro.etl.models.prompts.IPromptValueChangeListener;
import com.ralnoro.etl.models.prompts.impl.BaseDataTransformModelListener;
import com.ralnoro.etl.models.prompts.impl.BaseTransformPromptModel;
import com.ralnoro.etl.models.prompts.impl.BaseTransformValueChangedListener;
import com.ralnoro.metadata.remote.AssociationList;
import com.ralnoro.metadata.remote.ClassifierMap;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.metadata.remote.Transformation;
import com.ralnoro.metadata.remote.TransformationStep;
import com.ralnoro.prompts.PromptValueChangeEventInterface;
import com.ralnoro.prompts.definitions.PromptDefinitionInterface;
import com.ralnoro.prompts.groups.PromptGroupInterface;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.ServerInterface;
import com.ralnoro.storage.exception.ServerConnectionException;
import com.ralnoro.workspace.Workspace;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URI;
import java.rmi.RemoteException;
import java.util.List;
import java.util.Objects;

import javax.swing.undo.AbstractUndoableEdit;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.commons.lang.StringUtils;
import org.xml.sax.SAXException;

/**
 * SAS Data Loader Directive transform
 */
public class DataLoaderDirectiveTransformModel extends AbstractMultiplePortTransformModel {

    /**
     * The transformation class name
     */
    public final static String TRANSFORMATION_CLASS = "com.ralnoro.etl.models.job.transforms.dataloader.DataLoaderTransformModel";

    /**
     * The stored transformation role name
     */
    public final static String TRANSFORMATION_ROLE = "com.ralnoro.etl.models.job.transforms.dataloader.DataLoaderTransformModel";

    /**
     * OMR classifier map display name
     */
    private final static String ARM_DISPLAY_NAME = "Directive";

    /**
     * property name for Directive changing
     */
    public final static String DIRECTIVE_CHANGED = "Directive_Changed";

    /**
     * classifier map name.
     */
    private final static String CM_NAME = "Directive";

    /**
     * Port name for the links output table
     */
    public final static String LINK_TABLE_PORT = "LinkTablePort";

    /**
     * The directive to run
     */
    public IDirective directive;

    // A list of status
    private static final String COMPLETE = "completed";
    /**
     * RUNNING seeds the etl_dl_state macro variable before polling and is the sentinel the wait
     * loop compares against; COMPLETE is the only state the generated code treats as success after
     * the loop ends.
     */
    private static final String RUNNING = "running";
    private static final String FAILED = "failed";
    private static final String UNKNOWN = "unknown";
    private static final String CANCELED = "canceled";

    // Names of the options
    private static final String DIRECTIVEWAIT_OPTION = "DIRECTIVEWAIT";
    /**
     * These names, with DIRECTIVEWAIT above, are both the keys saveToOMR and loadFromOMR use for
     * the stored options and the prompt names the prompt listeners compare against, so renaming
     * one changes both paths at once.
     */
    private static final String DELAYMINUTES_OPTION = "DELAYMINUTES";
    private static final String MAXWAITMINUTES_OPTION = "MAXWAITMINUTES";

    // Change events for these options
    private static final String DIRECTIVEWAIT_CHANGED = "DIRECTIVEWAIT_CHANGED";
    /**
     * Event types fired by the option setters; DataLoaderDirectiveTransformModelListener matches
     * on exactly these strings to push the new value back into the prompts.
     */
    private static final String DELAYMINUTES_CHANGED = "DELAYMINUTES_CHANGED";
    private static final String MAXWAITMINUTES_CHANGED = "MAXWAITMINUTES_CHANGED";

    // Option values
    private boolean waitForDirective;
    /**
     * Minutes between status polls; it is emitted through String.valueOf, so 0.5 becomes the
     * literal 0.5 in the generated sleep call.
     */
    private double statusDelay;
    /**
     * Null means no time limit; code generation emits it as 0, which the generated wait macro
     * treats as unlimited.
     */
    private Double timeout;

    // Whether Kerberos is enabled
    private boolean kerberosEnabled;

    // Default values
    private static final boolean DEFAULT_WAITFOR = true;
    /**
     * Passing null as the load default keeps a timeout that was never stored as null, i.e.
     * unlimited.
     */
    private static final Double DEFAULT_TIMEOUT = null; // No default value
    /**
     * Half a minute, so the generated loop sleeps 30 seconds between status requests unless
     * changed.
     */
    private static final double DEFAULT_DELAY = 0.5;
    /**
     * Returned by getKerberosEnabled when the server lookup throws, so generation then falls back
     * to token authentication.
     */
    private static final boolean DEFAULT_KERBEROS_ENABLED = false;

    /**
     * Create the model with the specified id.
     * 
     * @param sID
     *            model id
     * @param model
     *            the owning model
     */
    public DataLoaderDirectiveTransformModel(String sID, IModel model) {
        // The setters run after super so their undo and event plumbing exists. Because each setter
        // ignores an unchanged value, timeout stays null without an event, while the wait flag
        // (field default false) and delay (field default 0.0) are both changed and fire events.
        super(sID, model);
        setWaitForDirective(DEFAULT_WAITFOR);
        setTimeout(DEFAULT_TIMEOUT);
        setDelayMinutes(DEFAULT_DELAY);
    }

    /**
     * Get whether kerberos is enabled.
     *
     * @return Whether kerberos is enabled
     */
    public boolean getKerberosEnabled() {
        // Starts from the default so any exception caught below leaves the result false.
        boolean result = DEFAULT_KERBEROS_ENABLED;
        ServerInterface child = null;
        try {
            final ServerInterface server = Workspace.getWorkspace().getUserContext().getAuthServer();
            RestApplicationUtil util = new RestApplicationUtil(server.getFoundationRepository());
            // Only the exact string "true" from the server setting enables Kerberos; null, "TRUE"
            // or any other value yields false.
            result = "true".equals(util.getDataLoaderSetting("sasdm.use.kerberos"));
        } catch (ServiceException ex) {
            // Failures are handed to the workspace handlers instead of propagating, so callers
            // always get a boolean.
            Workspace.handleServiceException(ex);
        } catch (RemoteException ex) {
            Workspace.handleRemoteException(ex);
        } finally {
            try {
                if (child != null) {
                    child.destroy();
                }
            } catch (ServiceException ex) {
                Workspace.handleServiceException(ex);
            } catch (RemoteException ex) {
                Workspace.handleRemoteException(ex);
            }
        }
        return result;
    }

    /**
     * Get whether to wait for the directive to finish.
     * 
     * @return whether to wait for the directive to finish
     */
    public boolean getWaitForDirective() {
        return waitForDirective;
    }

    /**
     * Set whether to wait for the directive to finish.
     * 
     * @param wait
     *            whether to wait for the directive to finish
     */
    public void setWaitForDirective(final boolean wait) {

        // The early return keeps repeated sets from producing empty undo entries and redundant
        // change events.
        if (waitForDirective == wait)
            return;

        // SetWaitForDirectiveUndoable stores only the new value; its undo uses the negation, which
        // is correct because the guard above ensures the old value differs.
        if (isUndoSupported()) {
            undoableEditHappened(new SetWaitForDirectiveUndoable(wait));
        }

        waitForDirective = wait;
        // Fired after the field is updated so listeners that read getWaitForDirective see the new
        // value.
        fireModelChangedEvent(DIRECTIVEWAIT_CHANGED,
                Boolean.valueOf(wait));
    }

    /**
     * Get the delay between job status checks in minutes
     * 
     * @return the delay in minutes, can be fractional
     */
    public double getDelayMinutes() {
        return statusDelay;
    }

    /**
     * Set the delay between job status checks in minutes
     * 
     * @param delay
     *            the delay in minutes, can be fractional
     */
    public void setDelayMinutes(final double delay) {

        // Exact double comparison; only a bit-identical value is treated as unchanged.
        if (statusDelay == delay)
            return;

        if (isUndoSupported()) {
            // The old delay is captured here before the field is overwritten below, so undo can
            // restore it.
            undoableEditHappened(new SetDelayMinutesUndoable(statusDelay, delay));
        }

        this.statusDelay = delay;
        fireModelChangedEvent(DELAYMINUTES_CHANGED,
                Double.valueOf(statusDelay));
    }

    /**
     * Get the timeout in minutes
     * 
     * @return the timeout, can be fractional; null for no timeout
     */
    public Double getTimeout() {
        return timeout;
    }

    /**
     * Set the timeout in minutes
     * 
     * @param timeout
     *            the timeout in minutes, can be fractional
     */
    public void setTimeout(final Double timeout) {

        // Objects.equals treats two nulls as equal, so clearing an already unlimited timeout does
        // nothing.
        if (Objects.equals(this.timeout, timeout))
            return;

        if (isUndoSupported()) {
            undoableEditHappened(new SetTimeoutMinutesUndoable(this.timeout, timeout));
        }

        this.timeout = timeout;
        // The event value may be null; the model listener passes it through to the prompt
        // unchanged.
        fireModelChangedEvent(MAXWAITMINUTES_CHANGED, timeout);
    }

    @Override
    public ITransformTemplate createDefaultTemplate() {
        // Starts from the inherited template and widens it rather than building one from scratch.
        ITransformTemplate template = super.createDefaultTemplate();

        // Any number of sources and targets
        template.setSourceMaximum(Integer.MAX_VALUE);
        template.setTargetMaximum(Integer.MAX_VALUE);

        // links output table
        ITransformPort<?> outputPort = createNewPort(getModel(), getID(), "LinkPort");
        // One table at most may be attached to the link port, and it is required on the template
        // even though createPort marks a fresh LinkPort optional.
        outputPort.setMaximum(1);
        outputPort.setOptional(false);
        // The "LinkPort" partner name is the key createPort uses to choose the port class and
        // getCodeForTransform uses to find the links output table.
        template.addTargetPort(outputPort);

        return template;
    }

    /**
     * Create a generated table for the port
     * 
     * @param port
     *            the port
     */
    public void createPortGeneratedTable(final ITransformPort<IPhysicalTable> port) {
        // Null ports and ports without a generated table definition are ignored silently.
        if (port == null)
            return;

        IGeneratedTable<? extends IGeneratedTableColumn> table = port.getGeneratedTable();
        if (table == null)
            return;

        // Grouping makes the table creation and port assignment a single undo step; the finally
        // closes the group even if creation throws.
        startCompoundUndoable();
        try {

            // The new table is derived from the transform's source table; a null result leaves the
            // port's current object untouched.
            IPhysicalTable newTable = table.createNewTable(getSourceTable(), getModel(), getID());
            if (newTable != null) {
                port.setObject(newTable);
            }

        } finally {
            endCompoundUndoable();
        }
    }

    @Override
    public ITransformPort<? extends IDataObject> createPort(IModel model, String id, String partnerName) {
        ITransformPort<? extends IDataObject> port = null;
        // The link port gets its own port class limited to one table; every other partner name
        // falls through to the generic port below.
        if ("LinkPort".equals(partnerName)) {
            port = new DataLoaderLinkTablePort<>(id, model);
            port.setMinimum(0);
            port.setMaximum(1);
            port.setOptional(true);
        }

        // Generic ports accept any number of objects and are optional.
        if (port == null) {
            port = new BaseTransformPort<>(id, getModel());
            port.setMinimum(0);
            port.setMaximum(Integer.MAX_VALUE);
            port.setOptional(true);
        }

        // The partner name is set on both kinds of port so later lookups by partner name find
        // them.
        port.setPartnerName(partnerName);
        return port;
    }

    /**
     * Get the SAS Data Loader directive display name
     */
    @Override
    public String getDisplayType() {
        return RB.getStringResource("DataLoaderDirectiveTransformModel.Name.txt");
    }

    @Override
    protected boolean doesNoSourcesMeanIncomplete() {
        // A transform with no sources still counts as complete; only a missing directive makes it
        // incomplete.
        return false;
    }

    @Override
    protected boolean doesNoTargetsMeanIncomplete() {
        // Likewise, having no targets does not make the transform incomplete.
        return false;
    }

    @Override
    protected String getDefaultName() {
        return RB.getStringResource("DataLoaderDirectiveTransformModel.Name.txt");
    }

    @Override
    public String getAbsoluteName() {
        // A fixed name is returned regardless of the transform's current display name.
        return ARM_DISPLAY_NAME;
    }

    @Override
    protected String getTransformRole() {
        // Role and class are the same string, so getTransformRole, getTransformClass and
        // getTransformTypeID all return one value.
        return TRANSFORMATION_ROLE;
    }

    @Override
    protected String getTransformClass() {
        return TRANSFORMATION_CLASS;
    }

    /**
     * Return the metadata type id for this transform.
     * 
     * @return the metadata type id
     */
    public static String getTransformTypeID() {
        return TRANSFORMATION_CLASS;
    }

    /**
     * Is the transform complete
     */
    @Override
    public boolean isComplete() {
        // Inherited checks run first; the directive check is added on top, and code generation
        // dereferences the directive, so it relies on this condition.
        boolean complete = super.isComplete();

        // Make sure that the directive is set
        return complete && getDirective() != null;
    }

    /**
     * Get the list of reasons that the transform is not complete.
     * 
     * @return the List of reasons (strings)
     */
    @Override
    public List getReasonsIncomplete() {
        // Appends to the inherited list so callers see base reasons followed by the missing
        // directive reason.
        List lst = super.getReasonsIncomplete();

        // Make sure that the directive is set
        if (getDirective() == null)
            lst.add(RB.getStringResource("DataLoaderDirectiveTransformModel.NoDirective.txt"));

        return lst;
    }

    /**
     * Create a prompt model capable of editing this transform
     * 
     * @return the model
     */
    @Override
    protected IPromptModel createOptionModel() throws IOException, ParserConfigurationException, SAXException,
            FileNotFoundException, ServerConnectionException, ServiceException, MdException {
        // The prompt model receives this transform as owner; its listeners cast the owner back to
        // this class.
        DataLoaderDirectiveTransformPromptModel model = new DataLoaderDirectiveTransformPromptModel(getModel(), this);
        return model;
    }

    /**
     * Save the transform to OMR
     * 
     * @param omr
     *            The OMR adapter
     */
    @Override
    public void saveToOMR(OMRAdapter omr) throws MdException, RemoteException {
        // Unchanged transforms are skipped entirely, including the inherited save.
        if (!isChanged())
            return;

        // The inherited save runs first so the classifier map object fetched below is already
        // established.
        super.saveToOMR(omr);

        // Save classifier map
        ClassifierMap mdoCM = getClassifierMapObject(omr);

        // The classifier map's role is set to the fixed name on each save.
        mdoCM.setTransformRole(CM_NAME);

        List lSourceSpecifications = mdoCM.getSourceSpecifications();
        // The source specifications are rebuilt from scratch, so after saving they hold the
        // directive alone, or nothing when no directive is set.
        lSourceSpecifications.clear();

        // The directive
        IDirective flow = getDirective();
        if (flow != null) {
            // The directive is turned into its metadata object through the adapter before being
            // linked.
            Transformation mdoFlow = (Transformation) omr.acquireOMRObject(flow);
            lSourceSpecifications.add(mdoFlow);
        }

        // The options
        saveDoubleOptionToOMR(omr, DELAYMINUTES_OPTION, getDelayMinutes());
        saveDoubleOptionToOMR(omr, MAXWAITMINUTES_OPTION, getTimeout());
        saveBooleanOptionToOMR(omr, DIRECTIVEWAIT_OPTION, getWaitForDirective());

        // Cleared only after everything above succeeded; an exception leaves the transform marked
        // changed for the next save.
        setChanged(false);
    }

    /**
     * Get the directive
     * 
     * @return the directive
     */
    
    public IDirective getDirective() {
        return directive;
    }

    /**
     * Set the directive
     * 
     * @param newDirective
     *            the new directive
     */
    public void setDirective(final IDirective newDirective) {

        // Reference comparison: setting the same directive object again does nothing.
        if (directive == newDirective)
            return;

        // The compound undo groups this edit with any edits listeners make in response to the
        // change event.
        startCompoundUndoable();
        IDirective old = directive;

        try {
            // The undo entry is recorded before the field changes, with the current directive as
            // the old value.
            if (isUndoSupported())
                undoableEditHappened(new SetDirectiveUndoable(directive, newDirective));

            directive = newDirective;
            // The event carries the new and previous directive so listeners can react to the swap.
            fireModelChangedEvent(DIRECTIVE_CHANGED, directive, old);
        } finally {
            endCompoundUndoable();
        }
    }

    /**
     * Undoable class for setting the Directive
     */
    private class SetDirectiveUndoable extends AbstractUndoableEdit {
        /**
         * Both directives are kept so undo and redo can call setDirective, which records no new
         * edit while undo is in progress only if isUndoSupported says so.
         */
        private IDirective m_oldDirective;
        private IDirective m_newDirective;

        public SetDirectiveUndoable(IDirective oldDirective, IDirective newDirective) {
            this.m_oldDirective = oldDirective;
            this.m_newDirective = newDirective;
        }

        @Override
        public void undo() {
            super.undo();
            // Undo goes back through the setter so a change event fires and listeners refresh.
            setDirective(m_oldDirective);
        }

        @Override
        public void redo() {
            super.redo();
            setDirective(m_newDirective);
        }
    }

    @Override
    public boolean doesNoMappingsMeanIncomplete() {
        // Missing column mappings do not make this transform incomplete.
        return false;
    }

    /**
     * Load the transform from OMR
     * 
     * @param omr
     *            The OMR adapter
     */
    @Override
    public void loadFromOMR(OMRAdapter omr) throws MdException, RemoteException {
        // Inherited lists are cleared first so a reload does not add to state from a previous
        // load.
        super.clearListsBeforeLoad();

        boolean changed = false;
        // The step object for this transform is the entry point into the stored metadata.
        TransformationStep mdoStep = (TransformationStep) omr.acquireOMRObject(this);

        // establish ClassifierMap
        List lTransformations = mdoStep.getTransformations();

        // When the step has transformations, the first one is the classifier map; its id is
        // recorded so getClassifierMapObject below returns it.
        if (!lTransformations.isEmpty()) {
            // should be only 1
            ClassifierMap mdoCM = (ClassifierMap) lTransformations.get(0);
            setClassifierMapId(mdoCM.getFQID());
        }

        // Fetched after the id is set above.
        ClassifierMap mdoCM = getClassifierMapObject(omr);

        IDirective rule = null;
        // load mappings from OMR
        AssociationList lSourceSpecs = mdoCM.getSourceSpecifications();
        // Every source specification is scanned; only transformations with public type
        // "Directive.DL" are taken as the directive, and if several match the last one processed
        // wins.
        for (int iSource = 0; iSource < lSourceSpecs.size(); iSource++) {
            Object mdObject = lSourceSpecs.get(iSource);
            if (mdObject instanceof Transformation) {
                final Transformation trans = (Transformation) mdObject;

                if ("Directive.DL".equals(trans.getPublicType())) {
                    try {
                        rule = (IDirective) omr.acquireObject((Root) mdObject);
                        // A directive without a folder is treated as deleted: it is queued for
                        // deletion and the transform is marked changed instead of being attached.
                        if (null != rule.getFolder()) {
                            setDirective(rule);
                        } else {
                            // directive has been deleted. Insure that this is
                            // recorded upon next save.
                            addToDeletedObjects(rule);
                            // Remembered in a local because setChanged at the end would otherwise
                            // overwrite it.
                            changed = true;
                        }
                    } catch (MdException e) {
                        // if we throw an exception, then the directive must
                        // have been deleted--nothing more to load here
                        setDirective(null);
                    }
                }
            }
        }

        // The inherited load runs after the directive is resolved, then the options are read with
        // the same defaults the constructor uses.
        super.loadFromOMR(omr);
        // Options go through the public setters, so each differing stored value fires its change
        // event and may record an undo entry.
        setWaitForDirective(loadBooleanOptionFromOMR(omr, DIRECTIVEWAIT_OPTION, DEFAULT_WAITFOR));
        setDelayMinutes(loadDoubleOptionFromOMR(omr, DELAYMINUTES_OPTION, Double.valueOf(DEFAULT_DELAY)));
        setTimeout(loadDoubleOptionFromOMR(omr, MAXWAITMINUTES_OPTION, DEFAULT_TIMEOUT));

        // Resets the changed flag last, after all setters ran, so a plain load leaves the
        // transform unchanged unless a deleted directive was found above.
        setChanged(changed);
    }

    @Override
    protected boolean areExpressionsAllowed() {
        // Column expressions are not offered for this transform.
        return false;
    }

    @Override
    protected void templateChangedRequested(ITransformTemplate newTemplate) {
    }

    /**
     * Get the URI of the SAS Logon REST service.
     * 
     * @param isKerberos
     *            whether Kerberos is used
     * @return the URI, or null if it could not be determined
     */
    public String getSASLogonUri(boolean isKerberos) {
        // Null is returned when the lookup throws; the exception goes to the workspace handlers.
        String result = null;
        ServerInterface child = null;
        try {
            final ServerInterface server = Workspace.getWorkspace().getUserContext().getAuthServer();
            RestApplicationUtil util = new RestApplicationUtil(server.getFoundationRepository());
            // The Kerberos flag is passed to the helper, which picks the logon URI; code
            // generation asks once with the flag and once with false for the ticket request.
            URI webpage = util.getSASLogonRESTURI(isKerberos);
            result = webpage.toString();
        } catch (ServiceException ex) {
            Workspace.handleServiceException(ex);
        } catch (RemoteException ex) {
            Workspace.handleRemoteException(ex);
        } finally {
            try {
                if (child != null) {
                    child.destroy();
                }
            } catch (ServiceException ex) {
                Workspace.handleServiceException(ex);
            } catch (RemoteException ex) {
                Workspace.handleRemoteException(ex);
            }
        }
        return result;
    }

    /**
     * Undoable class for setting the wait for directive option
     */
    private class SetWaitForDirectiveUndoable extends AbstractUndoableEdit {
        /**
         * Only the new value is stored; undo restores its negation, which matches the old value
         * because setWaitForDirective records this edit only when the value actually flips.
         */
        private boolean newValue;

        public SetWaitForDirectiveUndoable(boolean newValue) {
            this.newValue = newValue;
        }

        @Override
        public void undo() {
            super.undo();
            // Goes through the setter so listeners see the change.
            setWaitForDirective(!newValue);
        }

        @Override
        public void redo() {
            super.redo();
            setWaitForDirective(newValue);
        }
    }

    /**
     * Undoable class for setting the delay
     */
    private class SetDelayMinutesUndoable extends AbstractUndoableEdit {
        /**
         * Both values are kept since a double cannot be recovered from the new value alone.
         */
        private double m_oldDelay;
        private double m_newDelay;

        public SetDelayMinutesUndoable(double oldDelay, double newDelay) {
            this.m_oldDelay = oldDelay;
            this.m_newDelay = newDelay;
        }

        @Override
        public void undo() {
            super.undo();
            // Restores through the setter, firing a change event.
            setDelayMinutes(m_oldDelay);
        }

        @Override
        public void redo() {
            super.redo();
            setDelayMinutes(m_newDelay);
        }
    }

    /**
     * Undoable class for setting the timeout
     */
    private class SetTimeoutMinutesUndoable extends AbstractUndoableEdit {
        /**
         * Either value may be null, meaning no timeout.
         */
        private Double m_oldTimeout;
        private Double m_newTimeout;

        public SetTimeoutMinutesUndoable(Double oldTimeout, Double newTimeout) {
            this.m_oldTimeout = oldTimeout;
            this.m_newTimeout = newTimeout;
        }

        @Override
        public void undo() {
            super.undo();
            setTimeout(m_oldTimeout);
        }

        @Override
        public void redo() {
            super.redo();
            setTimeout(m_newTimeout);
        }
    }

    /**
     * 
     * The prompt model.
     */
    public class DataLoaderDirectiveTransformPromptModel extends BaseTransformPromptModel implements IPromptModel {

        /**
         * Create the model
         * 
         * @param model
         *            the owning model
         * @param owner
         *            the transform
         */
        public DataLoaderDirectiveTransformPromptModel(IModel model, DataLoaderDirectiveTransformModel owner)
                throws IOException, ParserConfigurationException, SAXException, FileNotFoundException,
                ServerConnectionException, ServiceException, MdException {
            super(model, owner);
        }

        /**
         * Create the prompt group for the model
         */
        @Override
        protected PromptGroupInterface getPromptGroup() throws IOException, ParserConfigurationException,
                SAXException, FileNotFoundException {
            // The inherited prompt group is combined with the group read from the template XML
            // next to this class, and the result is recorded as the transform's prompt group
            // before being returned.
            PromptGroupInterface grp = super.getPromptGroup();
            PromptGroupInterface templateGroup = createPromptGroup(DataLoaderDirectiveTransformPromptModel.class.getResource("res/Options_DataLoaderDirective_Template.xml"));
            PromptGroupInterface combined = combinePromptGroups(templateGroup, grp);
            setTransformPromptGroup(combined);
            return combined;
        }

        /**
         * Create the model listener
         * 
         * @return the model listener
         */
        @Override
        protected IModelListener createModelListener() {
            // The listener receives this prompt model so it can write option values into it when
            // the transform changes.
            return new DataLoaderDirectiveTransformModelListener((DataLoaderDirectiveTransformModel) getOwner(), this);
        }

        @Override
        protected void setValuesFromModel() throws RemoteException, MdException, ServerConnectionException,
                ServiceException {
            // Inherited values load first; then the three options are copied in, the wait flag as
            // "YES" or "NO" to match the prompt's values.
            super.setValuesFromModel();

            // Options
            setOptionValue(DIRECTIVEWAIT_OPTION,
                    ((DataLoaderDirectiveTransformModel) getOwner()).getWaitForDirective() ? "YES" : "NO");

            // The Delay
            setOptionValue(DELAYMINUTES_OPTION,
                    Double.valueOf(((DataLoaderDirectiveTransformModel) getOwner()).getDelayMinutes()));

            // May be null, leaving the timeout prompt empty.
            setOptionValue(MAXWAITMINUTES_OPTION, ((DataLoaderDirectiveTransformModel) getOwner()).getTimeout());
        }

        /**
         * Create the prompt value change listener
         * 
         * @return the value change listener
         */
        @Override
        protected IPromptValueChangeListener createChangeListener() {
            // This listener is the prompt-to-model direction; the model listener below handles
            // model-to-prompt.
            return new DataLoaderDirectivePromptValueChangeListener((DataLoaderDirectiveTransformModel) getOwner(), this);
        }

        /**
         * The prompt value change listener for the model
         */
        private class DataLoaderDirectivePromptValueChangeListener extends BaseTransformValueChangedListener {

            /**
             * Create the listener
             * 
             * @param transform
             *            the transform
             * @param promptModel
             *            the prompt model
             */
            public DataLoaderDirectivePromptValueChangeListener(DataLoaderDirectiveTransformModel transform,
                    IPromptModel promptModel) {
                super(transform, promptModel);
            }

            /**
             * Gets called when a prompt value changes
             * 
             * @param event
             *            the event
             */
            @Override
            public void promptValueChanged(PromptValueChangeEventInterface event) {

                // Ignored while the model listener is pushing values into the prompts, which stops
                // a prompt update from writing straight back to the model.
                if (!isListeningForChanges())
                    return;
                // One compound undo covers the inherited handling and the option setter so a
                // single prompt change undoes as one step.
                getOwner().getModel().startCompoundUndoable();
                try {

                    super.promptValueChanged(event);
                    PromptDefinitionInterface def = event.getPromptDefinition();

                    // WaitForDirective option
                    if (DIRECTIVEWAIT_OPTION.equals(def.getPromptName())) {
                        // Any value other than exactly "YES", including null, turns waiting off.
                        setWaitForDirective("YES".equals(event.getNewValue()));
                    }

                    // Delaytime option
                    else if (DELAYMINUTES_OPTION.equals(def.getPromptName())) {
                        Object value = event.getNewValue();
                        // An empty prompt restores the 0.5 minute default; a non-numeric value
                        // makes parseDouble throw, which propagates after the finally ends the
                        // compound edit.
                        setDelayMinutes(value == null ? DEFAULT_DELAY : Double.parseDouble(value.toString()));
                    }

                    // Timeout option
                    else if (MAXWAITMINUTES_OPTION.equals(def.getPromptName())) {
                        Object value = event.getNewValue();
                        // An empty prompt sets the timeout back to null, meaning unlimited; for
                        // example "10" becomes 10.0 minutes.
                        setTimeout(value == null ? null : Double.valueOf(value.toString()));
                    }
                } finally {
                    // Always closes the compound edit, even when parsing throws above.
                    getOwner().getModel().endCompoundUndoable();
                }
            }
        }

        /**
         * The model listener for the prompt model.
         */
        private class DataLoaderDirectiveTransformModelListener extends BaseDataTransformModelListener {
            /**
             * Create the model listener
             * 
             * @param transform
             *            the transformation being edited
             * @param prompt
             *            the prompt model
             */
            public DataLoaderDirectiveTransformModelListener(DataLoaderDirectiveTransformModel transform,
                    IPromptModel prompt) {
                super(transform, prompt);
            }

            /**
             * Handle model changed events from the transform model
             * 
             * @param ev
             *            the event
             */
            @Override
            public void modelChanged(ModelEvent ev) {

                // Events from other model objects are ignored.
                if (ev.getModelObject() != getModelObject())
                    return;

                super.modelChanged(ev);

                String type = ev.getType();

                try {
                    if (DIRECTIVEWAIT_CHANGED.equals(type)) {
                        // Prompt listening is turned off while the value is written so the prompt
                        // change listener does not feed it back into the model; each finally turns
                        // it back on even if setOptionValue throws.
                        getPromptModel().setListeningForChanges(false);
                        try {
                            m_promptModel.setOptionValue(DIRECTIVEWAIT_OPTION,
                                    DataLoaderDirectiveTransformModel.this.getWaitForDirective() ? "YES"
                                            : "NO");
                        } finally {
                            getPromptModel().setListeningForChanges(true);
                        }
                    }

                    // Timeout option
                    else if (MAXWAITMINUTES_CHANGED.equals(type)) {
                        getPromptModel().setListeningForChanges(false);
                        try {
                            m_promptModel.setOptionValue(MAXWAITMINUTES_OPTION,
                                    DataLoaderDirectiveTransformModel.this.getTimeout());
                        } finally {
                            getPromptModel().setListeningForChanges(true);
                        }
                    }

                    // Delay option
                    else if (DELAYMINUTES_CHANGED.equals(type)) {
                        getPromptModel().setListeningForChanges(false);
                        try {
                            m_promptModel.setOptionValue(DELAYMINUTES_OPTION,
                                    Double.valueOf(DataLoaderDirectiveTransformModel.this.getDelayMinutes()));
                        } finally {
                            getPromptModel().setListeningForChanges(true);
                        }
                    }
                } catch (ServerConnectionException exc) {
                    // Failures are logged and not rethrown, so a failed prompt refresh does not
                    // interrupt the model change.
                    ModelLogger.getDefaultLogger().error("ServerConnectionException", exc);
                } catch (ServiceException exc) {
                    ModelLogger.getDefaultLogger().error("ServiceException", exc);
                } catch (RemoteException exc) {
                    ModelLogger.getDefaultLogger().error("RemoteException", exc);
                } catch (MdException exc) {
                    ModelLogger.getDefaultLogger().error("MdException", exc);
                }
            }
        }
    }

    /**
     * Emits a call to fetch_http_return_code and an %if block that, on HTTP_ERROR, sets sysrc,
     * writes two error lines and returns from the enclosing macro. Every caller places it inside
     * runDirective or etl_waitfor_directive_finish, which %return needs. The emitted block ends in
     * %end with no %else, so a caller may follow it directly with %else %do to run code only on
     * success.
     */
    private ICodeSegment addProcHttpErrorCheck(ICodeSegment codeSegment, final String headerFile) {
        // The header fileref is named at generation time, so the emitted call always points at
        // this transform's header file.
        codeSegment.addSourceCode("%fetch_http_return_code(fileref1=").addSourceCode(headerFile).addSourceCode(");\n\n");
        // Tests the status variable that fetch_http_return_code just set from the latest header
        // file.
        codeSegment.addSourceCode("%if (\"&etl_dl_proc_http_status\"=\"HTTP_ERROR\") %then\n")
               .addSourceCode("%do;\n")
               .indent()
               .addSourceCode("data _null_;\n")
               .indent()
               .addSourceCode("%let sysrc = 9999;\n")
               .addSourceCode("%rcSet(sysrc);\n")
               .genPercentPutStatement(RB.getStringResource("DataLoaderDirectiveTransformModel.ProcHttpError.txt"), "ERROR%QUOTE(:)")
               .genPercentPutStatement(MessageFormat.format(RB.getStringResource("DataLoaderDirectiveTransformModel.ProcHttpError.Returned.txt"), new Object[] { "&etl_dl_http_return_code: &etl_dl_http_return_text" }), "ERROR%QUOTE(-)")
               .addSourceCode("stop;\n")
               .addSourceCode("%return;\n")
               .unIndent()
               .addSourceCode("run;\n")
               .unIndent()
               .addSourceCode("%end;\n");
 
        return codeSegment;
    }
    /**
     * Get the source code for this transform
     * 
     * @param codeSegment
     *            the code segment to add code to
     * @param isValidate
     *            validateFlag indicating if this is validate only
     * @return the modified code segment
     * @throws CodegenException
     *             on code generation failure
     */
    @Override
    protected ICodeSegment getCodeForTransform(final ICodeSegment codeSegment, boolean isValidate)
            throws CodegenException, MdException, RemoteException, BadServerDefinitionException,
            BadLibraryDefinitionException, ServerException {
        // Read once here so every request below uses the same authentication choice.
        final boolean isKerberos = getKerberosEnabled();
        // Two distinct work names become temporary filerefs: one for the response body, one for
        // the response headers.
        String responseFile = codeSegment.getUniqueWorkTableName();
        String headerFile = codeSegment.getUniqueWorkTableName();

        // Declared global so values set inside the macros stay visible to the later wait step and
        // the final state check.
        codeSegment.addSourceCode("%global etl_dl_state_method etl_dl_state_url etl_dl_http_return_code etl_dl_http_return_text etl_dl_proc_http_status;\n");
        codeSegment.addSourceCode("\n");

        // fetch_http_return_code reads the HTTP/1.1 status line from the header file, stores the
        // code and message, and sets etl_dl_proc_http_status to HTTP_SUCCESS for codes 200 to 299
        // and HTTP_ERROR otherwise; for example 201 is success and 404 is an error.
        codeSegment.addSourceCode("%macro fetch_http_return_code(fileref1=);\n")
               .indent()
               .addSourceCode("data _null_;\n")
               .indent()
               .addSourceCode("infile ").addSourceCode(headerFile).addSourceCode(" termstr=CRLF length=c scanover truncover;")
               .addSourceCode("\n")
               .addSourceCode("input @'HTTP/1.1' code 4. message $255.").addSourceCode(";\n")
               .addSourceCode("call symputx('etl_dl_http_return_code',code);")
               .addSourceCode("\n")
               .addSourceCode("call symput('etl_dl_http_return_text',trim(message));")
               .addSourceCode("\n")
               .addSourceCode("/* Anything in the 200s is a success */\n")
               .addSourceCode("if (code >= 200 AND code < 300) then\n")
               .addSourceCode("do;\n")
               .indent()
               .addSourceCode("call symput('etl_dl_proc_http_status','HTTP_SUCCESS');\n")
               .unIndent()
               .addSourceCode("end;\n")
               .addSourceCode("else\n")
               .addSourceCode("do;\n")
               .indent()
               .addSourceCode("call symput('etl_dl_proc_http_status','HTTP_ERROR');\n")
               .unIndent()
               .addSourceCode("end;\n")
               .addSourceCode("\n")
               .addSourceCode("/* uncomment this line to send header file to log */\n")
               .addSourceCode("*put _infile_;\n")
               .unIndent()
               .addSourceCode("run ;\n")
               .unIndent()
               .addSourceCode("%mend fetch_http_return_code;\n")
               .addSourceCode("\n");

        // Build the data transfer call
        codeSegment.addSourceCode("%macro runDirective();\n").indent().addSourceCode("\n");

        // Define file references to hold headers and response
        codeSegment.addSourceCode("filename ").addSourceCode(responseFile).addSourceCode(" TEMP;\n");
        // Both filerefs are temporary files reused by each request below; HEADEROUT_OVERWRITE
        // replaces the headers on each call so the status check reads the latest response.
        codeSegment.addSourceCode("filename ").addSourceCode(headerFile).addSourceCode(" TEMP;\n");
        codeSegment.addSourceCode("\n");

        // The Kerberos branch adds two requests before the directive call: a GET to the logon URI
        // with AUTH_NEGOTIATE, then a POST that exchanges the granted cookie for a service ticket.
        if (isKerberos) {
            // Kerberos login through the SASLogon service
            codeSegment.addSourceCode("proc http method=\"").addSourceCode(isKerberos ? "GET" : "POST").addSourceCode("\" \n")
                    .indent().addSourceCode("url=\"").addSourceCode(getSASLogonUri(isKerberos))
                    .addSourceCode("\" \n").addSourceCode("out = ").addSourceCode(responseFile).addSourceCode("\n")
                    .addSourceCode("headerout = ").addSourceCode(headerFile).addSourceCode(" HEADEROUT_OVERWRITE\n");

            // Inside this branch the flag is true, so AUTH_NEGOTIATE is what gets emitted.
            if (isKerberos) {
                codeSegment.addSourceCode("AUTH_NEGOTIATE").addSourceCode(";\n");
            } else {
                codeSegment.addSourceCode("HTTP_TOKENAUTH").addSourceCode(";\n");
            }

            // The status check follows each request before its output is parsed.
            codeSegment.unIndent().addSourceCode("run;").addSourceCode("\n\n");
            
            // A failed logon returns from runDirective here, before any cookie parsing.
            addProcHttpErrorCheck(codeSegment, headerFile);

            // get TGT
            codeSegment.addSourceCode("%local etl_hcode;").addSourceCode("\n").addSourceCode("%local etl_hmessage;")
                    .addSourceCode("\n").addSourceCode("%global etl_logon_tgt;").addSourceCode("\n\n")
                    .addSourceCode("data _null_;").addSourceCode("\n").indent()
                    .addSourceCode("infile ").addSourceCode(headerFile).addSourceCode(" termstr=CRLF length=c scanover truncover;")
                    .addSourceCode("\n")
                    .addSourceCode("input @'HTTP/1.1' code 4. message $255.").addSourceCode("\n")
                    .addSourceCode("@'Set-Cookie: CASTGC=' loc $255.").addSourceCode(";\n")
                    .addSourceCode("call symputx('etl_hcode',code);").addSourceCode("\n")
                    .addSourceCode("call symput('etl_hmessage',trim(message));").addSourceCode("\n")
                    .addSourceCode("call symput('etl_logon_tgt',trim(scan(loc,1,';')));")
                    .addSourceCode("\n").unIndent().addSourceCode("run;").addSourceCode("\n\n");

            // get service ticket
            codeSegment.addSourceCode("proc http method=\"POST\"").addSourceCode("\n").indent();
            codeSegment.addSourceCode("url=\"");
            // The ticket request posts to the non-Kerberos logon URI with the cookie value read
            // above appended as a path segment.
            codeSegment.addSourceCode(getSASLogonUri(false)).addSourceCode("/&etl_logon_tgt\"")
                    .addSourceCode("\n");
            // The request body names the directive's execution URL as the service the ticket is
            // for, so the ticket matches the URL called below.
            codeSegment.addSourceCode("in=\"service=").addSourceCode(directive.getRestExecutionUrl().toString()).addSourceCode("\"")
                    .addSourceCode("\n").addSourceCode("out = ").addSourceCode(responseFile).addSourceCode("\n")
                    .addSourceCode("headerout = ").addSourceCode(headerFile).addSourceCode(" HEADEROUT_OVERWRITE;\n")
                    .unIndent().addSourceCode("run;").addSourceCode("\n\n");

            // A failed ticket request returns from runDirective before the ticket is read.
            addProcHttpErrorCheck(codeSegment, headerFile);

            // The whole first line of the response body becomes etl_service_ticket.
            codeSegment.addSourceCode("%global etl_service_ticket;")
                    .addSourceCode("\n").addSourceCode("data _null_;").addSourceCode("\n").indent()
                    .addSourceCode("infile ").addSourceCode(responseFile).addSourceCode(";").addSourceCode("\n")
                    .addSourceCode("input @;").addSourceCode("\n")
                    .addSourceCode("call symput('etl_service_ticket',trim(_infile_));")
                    .addSourceCode("\n").unIndent().addSourceCode("run;").addSourceCode("\n\n");
        }

        // Execute the directive through the REST API
        codeSegment.addSourceCode("proc http method=\"POST\"\n").indent();
        // The directive is always executed with a POST to its REST execution URL, with or without
        // Kerberos.
        codeSegment.addSourceCode("url = \"").addSourceCode(directive.getRestExecutionUrl().toString());
        if (isKerberos) {
            // Appends the ticket as an ampersand-separated parameter; %str keeps the macro
            // processor from treating the & as a macro reference.
            codeSegment.addSourceCode("%str(&)ticket=&etl_service_ticket.");
        }
        codeSegment.addSourceCode("\"\n");

        codeSegment.addSourceCode("out = ").addSourceCode(responseFile).addSourceCode("\n").addSourceCode("headerout = ").addSourceCode(headerFile).addSourceCode(" HEADEROUT_OVERWRITE\n");
        // Kerberos requests negotiate; otherwise the request authenticates with a token.
        if (isKerberos) {
            codeSegment.addSourceCode("AUTH_NEGOTIATE ");
        } else {
            codeSegment.addSourceCode("HTTP_TOKENAUTH ");
        }

        codeSegment.addSourceCode(";\n").unIndent().addSourceCode("run;\n\n");
        
        // This check's %if block is directly followed by the %else below, so the output table is
        // written only when the directive request succeeded.
        addProcHttpErrorCheck(codeSegment, headerFile);

        // Execute this statement only if proc http finished successfully 
        codeSegment.addSourceCode("%else\n").addSourceCode("%do;\n").indent();

        // Load the response into a local tables reference
        codeSegment.addSourceCode("libname ").addSourceCode(responseFile).addSourceCode(" json ;\n");

        // Allow for custom results table options
        final ITransformPort<? extends IDataObject> linksport = findPortByPartnerName("LinkPort", getTargetPorts());

        // The output table is written only when a physical table is attached to the link port;
        // otherwise the response is parsed but not copied anywhere.
        if (linksport != null && linksport.getObject() instanceof IPhysicalTable) {
            final IPhysicalTable table = (IPhysicalTable) linksport.getObject();

            // Get the table options
            final ITransformTableOptions targetOptions = getTableOptionObject(table, false);
            String options = null;
            // Missing table options produce no option list; an empty option string adds no
            // parentheses.
            if (null != targetOptions) {
                options = targetOptions.getTableOptions(false, codeSegment.getCurrentServer());
            }

            // Create the output table, including output table options
            codeSegment.addSourceCode("data ").addSourceCode(table.getFullNameQuotedAsNeeded(codeSegment, false));
            // For example options "compress=yes" produce "data lib.table(compress=yes);".
            if (StringUtils.isNotEmpty(options)) {
                codeSegment.addSourceCode("(").addSourceCode(options).addSourceCode(")");
            }
            codeSegment.addSourceCode(";\n").indent();

            // generate the target format statements
            table.getDBMSType().genscols(codeSegment, table);

            // generate the set statement
            codeSegment.addSourceCode("set ").addSourceCode(responseFile).addSourceCode(".links;\n");

            // generate the target keep statements
            String targetKeepList = codeSegment.makeColumnList(table.getColumns(), "   ", codeSegment.isQuoting(), " ");

            // An empty column list omits the keep statement so all columns from the links data set
            // are kept.
            if (targetKeepList.length() > 0) {
                codeSegment.addSourceCode("keep ").addSourceCode(targetKeepList.toString()).addSourceCode("; \n");
            }
            codeSegment.unIndent().addSourceCode("run;\n");
        }
        // Closes the success branch and runDirective, then calls it once, so every request above
        // runs when the generated code executes.
        codeSegment.unIndent().addSourceCode("%end;\n").unIndent().addSourceCode("%mend runDirective;\n").addSourceCode("\n").addSourceCode("%runDirective();\n\n");
        
        // Without waiting the job step ends after submitting the directive and leaves etl_dl_state
        // unset.
        if (getWaitForDirective()) {
            // For example a delay of 0.5 becomes "0.5", and the generated sleep call with unit 60
            // waits 30 seconds per poll.
            String sDelayMinutes = String.valueOf(getDelayMinutes());
            // The wait macro checks elapsed minutes after each sleep; with delay 0.5 and timeout
            // 10, roughly twenty polls run before elapsed time passes 10 and the macro sets sysrc,
            // writes the timeout error and returns. A null timeout is emitted as 0, and the macro
            // only checks the limit when it is above 0.
            Double timeout = getTimeout();

            // Extract the state link from the response
            codeSegment.addSourceCode("data _null_;\n").indent()
                    .addSourceCode("set ").addSourceCode(responseFile).addSourceCode(".links(where=(rel='state'));\n")
                    .addSourceCode("call symput('etl_dl_state_url',trim(left(href)));\n")
                    .addSourceCode("call symput('etl_dl_state_method',trim(left(method)));\n")
                    .unIndent().addSourceCode("run;\n\n");

        // A macro to check the status and wait for the job to finish
            codeSegment.addSourceCode("%let etl_dl_state=").addSourceCode(RUNNING).addSourceCode(";\n\n");
       
       
            // generate macro
            codeSegment.addSourceCode("%macro etl_waitfor_directive_finish(minutes_wait=, total_wait_time= );\n")
                .indent()
                .addSourceCode("\n")
                .addSourceCode("%if (\"&etl_dl_proc_http_status\"=\"HTTP_ERROR\") %then\n")
                .addSourceCode("%do;\n")
                .indent()
                .addSourceCode("/* Previous proc http errored.  Simply return */\n")
                .addSourceCode("%return;\n")
                .unIndent()
                .addSourceCode("%end;\n")
                .addSourceCode("\n")
                .addSourceCode("%let local_total_wait=0;\n")
                .addSourceCode("%let _starttime=%sysfunc(datetime());\n")
                .addSourceCode("%do %until (&etl_dl_state ne ").addSourceCode(RUNNING).addSourceCode(");\n")
                .indent()
                .addSourceCode("\n")
                .addSourceCode(" /*  Wait here */\n")
                .addSourceCode("data _null_;\n")
                .indent()
                .addSourceCode("call sleep(&minutes_wait,60);\n")
                .addSourceCode("\n")
                .addSourceCode("%let _currenttime=%sysfunc(datetime());\n")
                .addSourceCode("%let _runtime=%sysfunc(putn(&_currenttime-&_starttime,12.4));\n")
                .addSourceCode("%let local_total_wait = %sysevalf(&_runtime/60);\n")
                .addSourceCode("\n")
                .addSourceCode("/* Check only if total wait time is greater than 0.  Default=0 (no time limit) */\n")
                .addSourceCode("%if %sysevalf(&total_wait_time > 0) and %sysevalf(&local_total_wait > &total_wait_time) %then\n")
                .addSourceCode("%do;\n")
                .indent()
                .addSourceCode("%let sysrc = 9999;\n")
                .addSourceCode("%rcSet(sysrc);\n")
                .genPercentPutStatement(RB.getStringResource("DataLoaderDirectiveMaximumTimeReached.Error.txt"), "ERROR%QUOTE(:)")
                .genPercentPutStatement(MessageFormat.format(RB.getStringResource("DataLoaderDirectiveMaximumTimeReached.Error.Time.txt"), new Object[] { "&total_wait_time" }), "ERROR%QUOTE(-)")
                .addSourceCode("stop;\n")
                .addSourceCode("%return;\n")
                .unIndent()
                .addSourceCode("%end;\n")
                .addSourceCode("\n")
                .unIndent()
                .addSourceCode("run;\n")
                .addSourceCode("\n")
                .addSourceCode("proc http\n")
                .indent()
                .addSourceCode("method=\"&etl_dl_state_method.\"\n");

            // Polls the state link that was extracted from the directive response, using the
            // method that link advertises.
            codeSegment.addSourceCode("url = \"&etl_dl_state_url.");
            if (isKerberos) {
                // Here the ticket is added as the first query parameter of the state URL.
                codeSegment.addSourceCode("?ticket=&etl_service_ticket.");
            }
            codeSegment.addSourceCode("\"\n");

            codeSegment.addSourceCode("out = ").addSourceCode(responseFile).addSourceCode("\n")
                    .addSourceCode("headerout = ").addSourceCode(headerFile).addSourceCode(" HEADEROUT_OVERWRITE\n");

            // Uses the same authentication choice as the directive request.
            if (isKerberos) {
                codeSegment.addSourceCode("AUTH_NEGOTIATE");
            } else {
                codeSegment.addSourceCode("HTTP_TOKENAUTH");
            }
            codeSegment.addSourceCode(";\n").unIndent().addSourceCode("run;\n\n");
            
            // A failed poll returns from the wait macro; the %else that follows reads the new
            // state only on success.
            addProcHttpErrorCheck(codeSegment, headerFile);

            // The first line of the state response is written to the log and becomes etl_dl_state;
            // the loop repeats while it equals RUNNING, and after the loop any state other than
            // COMPLETE sets sysrc and reports the directive name with that state.
            codeSegment.addSourceCode("%else %do;\n").indent()
                    .addSourceCode("\n")
                    .addSourceCode("data _null_;\n").indent()
                    .addSourceCode("infile ").addSourceCode(responseFile).addSourceCode(";\n")
                    .addSourceCode("input;\n")
                    .addSourceCode("put _infile_;\n")
                    .addSourceCode("call symput('etl_dl_state',trim(left(_infile_)));\n")
                    .unIndent().addSourceCode("run;\n")
                    .unIndent().addSourceCode("%end;\n")
                    .unIndent().addSourceCode("%end;")
                    .addSourceCode("\n\n")
                    .addSourceCode("%if (&etl_dl_state ne ").addSourceCode(COMPLETE).addSourceCode(") %then\n")
                    .addSourceCode("%do;\n")
                    .indent()
                    .addSourceCode("%let sysrc = 9999;\n")
                    .genRCSetCall("sysrc")
                    .genPercentPutStatement(MessageFormat.format(
                        RB.getStringResource("DataLoaderDirectiveTransformModel.DirectiveExecutionFailed.txt"),
                        new Object[] { directive.getName(), "&etl_dl_state" }), "ERROR%QUOTE(:)")
                    .unIndent().addSourceCode("%end;\n\n")
                    .unIndent()
                    .addSourceCode("%mend;\n\n");

            // call macro   
            codeSegment.addSourceCode("%etl_waitfor_directive_finish(minutes_wait=")
                .addSourceCode(sDelayMinutes)
                .addSourceCode(", total_wait_time=").addSourceCode(timeout == null ? "0" : timeout.toString())
                .addSourceCode(");\n\n");
        }
        // The same segment that was passed in is returned with all generated code appended.
        return codeSegment;
    }
}
