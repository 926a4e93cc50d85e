/*
 * Keeps one prompt's value in two forms: the prompt value held in the shared PromptValues store,
 * and a model object (table, column, library or other metadata object) resolved from it through
 * the owning model's data provider. Writes go through setValue or setDefaultValue, which convert
 * model objects to prompt values with getOMRValueFromModelObject. The store then calls back the
 * inner listener, which converts back with getModelObjectValue, caches the result, re-registers
 * for notify events on the referenced objects and fires change events to registered listeners.
 * Notify events from those objects (deletion, rename, folder move, table change) revalidate or
 * prune the value and the default. The value is saved to and loaded from metadata Property
 * objects, with metadata-backed prompts also linked through a Transformation's source
 * specifications, and is rendered as macro assignment text or as a name-to-value map for code
 * generation.
 */
package com.ralnoro.etl.models.prompts.impl;

import com.ralnoro.datatypes.DataTypeInterface;
import com.ralnoro.etl.models.IGenericObject;
import com.ralnoro.etl.models.INotifyListener;
import com.ralnoro.etl.models.IOMRPersistable;
import com.ralnoro.etl.models.IObject;
import com.ralnoro.etl.models.IPersistableObject;
import com.ralnoro.etl.models.NotifyEvent;
import com.ralnoro.etl.models.ServerException;
import com.ralnoro.etl.models.data.BadLibraryDefinitionException;
import com.ralnoro.etl.models.data.IColumn;
import com.ralnoro.etl.models.data.ICube;
import com.ralnoro.etl.models.data.IFile;
import com.ralnoro.etl.models.data.ILibrary;
import com.ralnoro.etl.models.data.IPhysicalTable;
import com.ralnoro.etl.models.data.ITable;
import com.ralnoro.etl.models.impl.ModelEvent;
import com.ralnoro.etl.models.impl.ModelLogger;
import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.etl.models.job.ICodeSegment;
import com.ralnoro.etl.models.job.impl.CodegenException;
import com.ralnoro.etl.models.other.BadServerDefinitionException;
import com.ralnoro.etl.models.prompts.IPromptDefinitionValue;
import com.ralnoro.etl.models.prompts.IPromptModel;
import com.ralnoro.etl.models.prompts.IPromptValueChangeListener;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.Property;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.metadata.remote.Transformation;
import com.ralnoro.models.SASLibraryLocationInterface;
import com.ralnoro.models.datasources.BaseDataSource;
import com.ralnoro.models.datasources.BaseDataSourceColumn;
import com.ralnoro.models.datasources.DataSourceColumnInterface;
import com.ralnoro.models.datasources.DataSourceInterface;
import com.ralnoro.prompts.InvalidPromptValueException;
import com.ralnoro.prompts.PromptDefinitionReference;
import com.ralnoro.prompts.PromptValueChangeEvent;
import com.ralnoro.prompts.PromptValueChangeEventInterface;
import com.ralnoro.prompts.PromptValueChangeListener;
import com.ralnoro.prompts.PromptValueNotFoundException;
import com.ralnoro.prompts.PromptValues;
import com.ralnoro.prompts.PromptValuesInterface;
import com.ralnoro.prompts.definitions.BaseFileDefinition;
import com.ralnoro.prompts.definitions.DataSourceColumnDefinition;
import com.ralnoro.prompts.definitions.DataSourceColumnDefinitionInterface;
import com.ralnoro.prompts.definitions.DataSourceDefinition;
import com.ralnoro.prompts.definitions.DataSourceDefinitionInterface;
import com.ralnoro.prompts.definitions.OLAPMemberNameDefinitionInterface;
import com.ralnoro.prompts.definitions.PromptDefinition;
import com.ralnoro.prompts.definitions.PromptDefinitionInterface;
import com.ralnoro.prompts.definitions.SASLibraryDefinitionInterface;
import com.ralnoro.prompts.definitions.SelectableDefinitionInterface;
import com.ralnoro.prompts.definitions.TextDefinition;
import com.ralnoro.prompts.definitions.TextDefinitionInterface;
import com.ralnoro.prompts.groups.ModalGroupInterface;
import com.ralnoro.prompts.groups.PromptGroupInterface;
import com.ralnoro.services.ServiceException;
import com.ralnoro.storage.exception.ServerConnectionException;
import com.ralnoro.util.UserInfoInterface;
import com.ralnoro.util.macrovar.MutableMacroVariableListOptionInterface;
import com.ralnoro.workspace.SASCodeGeneration;
import com.ralnoro.workspace.Workspace;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.prefs.BackingStoreException;

import javax.xml.parsers.ParserConfigurationException;

/**
 * BasePromptDefinitionValue represents a base implementation of a value
 * object for prompt definition objects.
 */
public class BasePromptDefinitionValue implements IPromptDefinitionValue, INotifyListener {
    /**
     * Owning prompt model; it supplies the data provider used for every model/prompt value
     * conversion, the prompt group used when hiding or disabling, and the owner that is marked
     * changed when the definition changes.
     */
    private IPromptModel m_model = null;
    /**
     * Shared store of prompt values keyed by definition; it decides whether a value is set, while
     * m_modelValue only mirrors it through the change listener.
     */
    private PromptValues m_promptValues;
    private PromptDefinitionInterface m_definition;
    /**
     * Hidden placeholder created by disablePrompt and added to the prompt's subgroup and cascade
     * dependencies; null while the prompt is enabled, and enablePrompt removes it again.
     */
    private PromptDefinitionInterface m_hiddenDefinition;

    /**
     * Text placed between macro name and value by makeNameValueStatement; taken from the Delimiter
     * user info key, or = when that key is absent.
     */
    private String m_delimiter;
    /**
     * makeNameValueStatement emits only the value, with no name or delimiter, for any number other
     * than 0, while isUseValueOnly reports true only for exactly 1; a non-numeric UseValueOnly
     * entry makes the constructor throw NumberFormatException.
     */
    private int m_useValueOnly;
    /**
     * Role written to the saved Property; empty when the PropertyRole key is absent.
     */
    private String m_propertyRole;

    /**
     * Kept so dispose can detach exactly the listener that createListeners registered with the
     * store.
     */
    private PromptValueChangeListener m_promptValueChangeListener;
    /**
     * Default in model-object form; the notify registrations follow the objects it references so
     * deletions and renames reach notify.
     */
    private Object m_defaultObject;
    /**
     * Model-object form of the last value the store reported; getValue returns it only while the
     * store holds an explicit value.
     */
    private Object m_modelValue;
    /**
     * Default resolved at construction time and restored by revertDefault; stays null when the
     * definition has no default or resolving it failed.
     */
    private Object m_originalDefault;

    /**
     * Only gates the listeners called by fireChangeEvent; m_modelValue is still updated while
     * events are off.
     */
    private boolean m_bEnableEvents;
    /**
     * When false, getCodegenStringForValue returns empty text; getMacroNamesAndValues does not
     * look at this flag.
     */
    private boolean m_bCodeGenEnabled;

    /**
     * When false, library prompts emit a filename statement for the library's first file instead
     * of the library's access path.
     */
    private boolean generateLibnames = true;

    /**
     * Constructor.
     * 
     * @param model
     *                The owning prompt model
     * @param def
     *                The associated prompt definition
     * @param promptValues
     *                The managed prompt values
     */
    public BasePromptDefinitionValue(IPromptModel model, PromptDefinitionInterface def, PromptValuesInterface promptValues) {
        m_model = model;
        m_definition = def;
        m_bEnableEvents = true;
        // The interface argument is cast to the concrete PromptValues class, so any other
        // implementation fails here with ClassCastException.
        m_promptValues = (PromptValues) promptValues;
        UserInfoInterface userInfo = m_definition.getUserInfo();
        Object oDelim = userInfo.get("Delimiter");
        Object oUseValue = userInfo.get("UseValueOnly");
        Object oPropertyRole = userInfo.get("PropertyRole");
        m_bCodeGenEnabled = true;
        if (oDelim != null) {
            m_delimiter = oDelim.toString();
        } else {
            m_delimiter = "=";
        }
        if (oUseValue != null) {
            m_useValueOnly = Integer.parseInt(oUseValue.toString());
        } else {
            m_useValueOnly = 0;
        }
        if (oPropertyRole != null) {
            m_propertyRole = oPropertyRole.toString();
        } else {
            m_propertyRole = "";
        }
        // Registers with the store on every construction, so each instance stays attached until
        // dispose is called.
        createListeners();
        // The definition's default is resolved into model objects here; setDefaultModelObject also
        // starts listening to them. m_modelValue starts as the default, but getValue only returns
        // it once the store reports an explicit value.
        if (isDefaultValueSet()) {
            try {
                Object defaultValue = getModelObjectValue(m_definition.getDefaultValue());
                setDefaultModelObject(defaultValue);
                m_modelValue = m_defaultObject;
                m_originalDefault = defaultValue;
            } catch (RemoteException ex) {
                ModelLogger.getDefaultLogger().error("RemoteException", ex);
            } catch (ServerConnectionException ex) {
                ModelLogger.getDefaultLogger().error("ServerConnectionException", ex);
            } catch (ServiceException ex) {
                ModelLogger.getDefaultLogger().error("ServiceException", ex);
            } catch (MdException ex) {
                ModelLogger.getDefaultLogger().error("MdException", ex);
            }
        }
    }

    @Override
    public void setGenerateLibnames(boolean value) {
        generateLibnames = value;
    }

    @Override
    public boolean getGenerateLibnames() {
        return generateLibnames;
    }

    /**
     * The list of value change listeners.
     */
    private List m_lstListeners = new ArrayList();

    /**
     * Add a change listener to this value object. This listener is invoked whenever
     * this prompts value changes.
     * 
     * @param list
     *                The listener to add
     */
    @Override
    public void addChangeListener(IPromptValueChangeListener list) {
        // Duplicate registrations are ignored, so each listener receives a given change once.
        if (m_lstListeners.contains(list)) {
            return;
        }
        m_lstListeners.add(list);
    }

    /**
     * Removes a previously added listener.
     * 
     * @param list
     *                The listener to remove
     */
    @Override
    public void removeChangeListener(IPromptValueChangeListener list) {
        if (!m_lstListeners.contains(list)) {
            return;
        }
        m_lstListeners.remove(list);
    }

    @Override
    public void setEnableEvents(boolean bEnableEvents) {
        // Turning events off does not queue changes; changes made meanwhile are never reported to
        // listeners.
        m_bEnableEvents = bEnableEvents;
    }

    @Override
    public boolean isEventsEnabled() {
        return m_bEnableEvents;
    }

    /**
     * Fires a change event.
     * 
     * @param oldValue
     *                The old value of the model object
     * @param newValue
     *                The new value of the model object
     */
    private void fireChangeEvent(Object oldValue, Object newValue) {
        // A new event is built for each listener, called in registration order; an exception from
        // one listener stops the rest and ends up logged by the store callback.
        if (!isEventsEnabled()) {
            return;
        }
        for (int i = 0; i < m_lstListeners.size(); i++) {
            ((IPromptValueChangeListener) m_lstListeners.get(i))
                    .promptValueChanged(new PromptValueChangeEvent(m_definition, oldValue, newValue));
        }
    }

    /**
     * Gets the managed prompt values.
     */
    protected PromptValuesInterface getPromptValues() {
        // Exposes the shared store, typed as its interface, to subclasses.
        return m_promptValues;
    }

    /**
     * Creates the value listeners.
     */
    private void createListeners() {
        // The listener is an inner class instance, so it reaches this object's definition and
        // setModelValue.
        m_promptValueChangeListener = new cPromptValueChangeListener();
        m_promptValues.addPromptValueChangeListener(m_promptValueChangeListener);
    }

    private void setDefaultModelObject(Object defaultValue) {
        // Registrations are moved from the old default's objects to the new ones before the field
        // changes, because getDefaultModelObjectList reads the field.
        removeNotifyListener(getDefaultModelObjectList());
        m_defaultObject = defaultValue;
        addNotifyListener(getModelValueList(m_defaultObject));
    }

    /**
     * Reverts a default back to its initial value.
     */
    @Override
    public void revertDefault() {
        // Reapplies through setDefaultValue, so the original is revalidated and is left unapplied
        // without error if it no longer validates; lookup failures are logged rather than thrown.
        if (m_originalDefault != null) {
            try {
                setDefaultValue(m_originalDefault);
            } catch (RemoteException e) {
                ModelLogger.getDefaultLogger().error("RemoteException", e);
            } catch (ServerConnectionException e) {
                ModelLogger.getDefaultLogger().error("ServerConnectionException", e);
            } catch (ServiceException e) {
                ModelLogger.getDefaultLogger().error("ServiceException", e);
            } catch (MdException e) {
                ModelLogger.getDefaultLogger().error("MdException", e);
            }
        }
    }

    private List getDefaultModelObjectList() {
        // For a list default this returns the stored list itself, so removals on the result, as in
        // notify, change m_defaultObject in place; a single object gives a fresh one-element list.
        return getModelValueList(m_defaultObject);
    }

    @Override
    public UserInfoInterface getUserInfoMap() {
        return getDefinition().getUserInfo();
    }

    @Override
    public String getUserInfoValue(String key) {
        return getUserInfoMap().get(key);
    }

    @Override
    public boolean isUserInfoValueEqual(String key, String value) {
        // The argument is the receiver, so a missing key gives false rather than an exception,
        // while a null value argument throws NullPointerException.
        return value.equals(getUserInfoValue(key));
    }

    public boolean isValueQuoted() {
        // Only the exact, case-sensitive string Yes turns on the single quotes that
        // makeNameValueStatement puts around values.
        return isUserInfoValueEqual("QuoteValue", "Yes");
    }

    @Override
    public void dispose() {
        // Detaches from the store and from the objects of both the default and the current value,
        // so this object gets no more callbacks.
        if (m_promptValueChangeListener != null) {
            m_promptValues.removePromptValueChangeListener(m_promptValueChangeListener);
        }
        removeNotifyListener(getDefaultModelObjectList());
        removeNotifyListener(getModelValueList());
    }

    @Override
    public void notify(NotifyEvent ev) {
        Object source = ev.getSource();
        try {
            // Default handling: when the source is part of the default, a deletion drops it from
            // the live default list and the rest is reapplied. Example: default [A, B] with A
            // deleted leaves [B], which is set as the single default B; an empty remainder clears
            // the default.
            List defaultList = getDefaultModelObjectList();
            if (defaultList.contains(source)) {
                if (NotifyEvent.OBJECT_DELETED == ev.getType() && defaultList.contains(source)) {
                    defaultList.remove(source);
                }
                // Reapplying goes through setDefaultValue, which revalidates, so a remainder that
                // no longer validates leaves the old default in the definition. For a
                // single-object default the removal only touched a copy, so size 0 after a
                // deletion leads to clearDefaultValue.
                if (defaultList.size() > 1) {
                    setDefaultValue(defaultList);
                } else if (defaultList.size() == 1) {
                    setDefaultValue(defaultList.get(0));
                } else {
                    clearDefaultValue();
                }
            }
            // For a list value currentValues is m_modelValue itself, so the removal below changes
            // the cached value in place before setValue runs.
            List currentValues = getModelValueList();
            ModelEvent mdEvent = ev.getModelEvent();

            if (currentValues != null && currentValues.contains(source)) {
                Object newValues = null;
                // Multi-select prompts write the whole remaining list back; single-select prompts
                // write back only the first remaining entry.
                boolean isList = m_definition instanceof SelectableDefinitionInterface;
                // Example: single-select value [C] with C invalid leaves nothing, so the store
                // entry is cleared; list [C, D] with C invalid writes [D] back.
                if (!isValueValid(source)) {
                    currentValues.remove(source);
                    if (!isList) {
                        newValues = currentValues.isEmpty() ? null : currentValues.get(0);
                    } else {
                        newValues = currentValues;
                    }
                    if (newValues != null && (!isList || !currentValues.isEmpty())) {
                        setValue(newValues);
                    } else {
                        m_promptValues.clearPromptValue(m_definition);
                    }
                } else if (mdEvent != null
                        && ("IComplexPersistableObject:FolderChanged".equals(mdEvent.getType()) || "Object:NameChanged"
                                .equals(mdEvent.getType()))) {
                    if (!isList) {
                        newValues = currentValues.isEmpty() ? null : currentValues.get(0);
                    } else {
                        newValues = currentValues;
                    }
                    setValue(newValues);
                }
            } else if (currentValues != null && source instanceof IPhysicalTable
                    && m_definition instanceof DataSourceColumnDefinitionInterface) {
                IPhysicalTable table = (IPhysicalTable) source;
                for (int i = 0; i < currentValues.size(); i++) {
                    if (table.containsColumn((IColumn) currentValues.get(i))) {
                        // cause validation to happen again
                        setValue(currentValues);
                        return;
                    }
                }

            }
        } catch (Exception e) {
            ModelLogger.getDefaultLogger().error("Exception", e);
        }
    }

    @Override
    public boolean isUseValueOnly() {
        return (m_useValueOnly == 1) ? true : false;
    }

    @Override
    public StringBuffer getOptionNameAndValue(ICodeSegment codeSegment) throws MdException, RemoteException,
            BadLibraryDefinitionException, ServiceException, BadServerDefinitionException, ServerConnectionException,
            CodegenException, ServerException {
        // Defaults: plain assignment text without %let, blank values skipped, no %local lines,
        // escaping requested, which only takes effect together with %let.
        return getOptionNameAndValue(codeSegment, false, false, false, true);
    }

    @Override
    public StringBuffer getOptionNameAndValue(ICodeSegment codeSegment, boolean useLetStatement, boolean genBlankValues,
            boolean genPercentLocalStatements) throws MdException, RemoteException, BadLibraryDefinitionException,
            ServiceException, BadServerDefinitionException, ServerConnectionException, CodegenException, ServerException {
        return getOptionNameAndValue(codeSegment, useLetStatement, genBlankValues, genPercentLocalStatements, true);
    }

    @Override
    public StringBuffer getOptionNameAndValue(ICodeSegment codeSegment, boolean useLetStatement, boolean genBlankValues,
            boolean genPercentLocalStatements, boolean bUseEscapeQuotes) throws MdException, RemoteException,
            BadLibraryDefinitionException, ServiceException, BadServerDefinitionException, ServerConnectionException,
            CodegenException, ServerException {
        StringBuffer sb = new StringBuffer();
        StringBuffer val = getCodegenStringForValue(codeSegment, useLetStatement, genBlankValues, genPercentLocalStatements,
                bUseEscapeQuotes);
        // Empty output adds nothing; otherwise, without %let, a trailing space separates this
        // option from whatever the caller appends next.
        if (val != null && val.length() > 0) {
            sb.append(val);
            if (!useLetStatement) {
                sb.append(" ");
            }
        }
        return sb;
    }

    /**
     * Reads TableSelect only from the concrete DataSourceColumnDefinition class; other
     * implementations of the column interface give null and so never count as source or target
     * prompts.
     */
    private String getColumnDefinitionLocationKeyValue() {
        String value = null;
        if (m_definition instanceof DataSourceColumnDefinition) {
            DataSourceColumnDefinition dsc = (DataSourceColumnDefinition) m_definition;
            UserInfoInterface map = dsc.getUserInfo();
            if (map.contains("TableSelect")) {
                return map.get("TableSelect");
            }
        }
        return value;
    }

    private boolean isSourceTargetColumnDefinition() {
        if (m_definition instanceof DataSourceColumnDefinitionInterface) {
            String location = getColumnDefinitionLocationKeyValue();
            // Only the exact values Sources and Targets bind a column prompt to the data
            // provider's source or target tables; any other value leaves table-map validation off.
            return "Sources".equals(location) || "Targets".equals(location);
        }
        return false;
    }

    private boolean isSourceColumnDefinition() {
        if (isSourceTargetColumnDefinition()) {
            String location = getColumnDefinitionLocationKeyValue();
            return "Sources".equals(location);
        }
        return false;
    }

    private boolean isTargetColumnDefinition() {
        if (isSourceTargetColumnDefinition()) {
            String location = getColumnDefinitionLocationKeyValue();
            return "Targets".equals(location);
        }
        return false;
    }

    @Override
    public void fixDefinition(DataSourceInterface[] sources, DataSourceInterface[] targets, PromptDataProvider provider)
            throws MdException, RemoteException, ServerConnectionException, ServiceException {
        // Column prompts bound to sources or targets are re-pointed at the current data sources;
        // text prompts may gain a boolean value provider. Other definitions are left untouched.
        if (m_definition instanceof DataSourceColumnDefinitionInterface) {
            if (isSourceTargetColumnDefinition() && m_model.getDataProvider() != null) {
                DataSourceColumnDefinition dsc = (DataSourceColumnDefinition) m_definition;
                // The definition is told it may span several data sources before the arrays are
                // assigned to it.
                dsc.setAllowMultipleDataSources(true);
                Object defaultValue = null;
                // The default is read before setDataSources, so the column object already stored
                // in the definition is the one re-pointed below.
                if (dsc.isDefaultValueSet()) {
                    defaultValue = dsc.getDefaultValue();
                }
                // A null array skips its branch, leaving data sources and enablement as they were,
                // though validateColumns still runs; with a Sources location only the sources
                // array is looked at.
                if (sources != null && isSourceColumnDefinition()) {
                    // No data sources: the prompt is disabled through the hidden placeholder and
                    // its data source list is set to null.
                    if (sources.length == 0) {
                        disablePrompt();
                        dsc.setDataSources(null);
                    } else {
                        enablePrompt();
                        dsc.setDataSources(new ArrayList(Arrays.asList(sources)));
                    }

                    // The default column is re-pointed at the first data source only and resolved
                    // again through the provider; e.g. with sources [S1, S2] it is looked up in
                    // S1. If that column is valid and no explicit value is set, the store entry is
                    // cleared.
                    if (defaultValue != null && defaultValue instanceof BaseDataSourceColumn && sources.length > 0) {
                        BaseDataSourceColumn defaultCol = (BaseDataSourceColumn) defaultValue;
                        defaultCol.setDataSource(sources[0]);
                        IColumn metaColumn = provider.getColumn(defaultCol);
                        defaultCol = (BaseDataSourceColumn) provider.makeDataSourceColumnInterface(metaColumn);
                        dsc.setDefaultValue(defaultCol);
                        if (isColumnValid(metaColumn) && !isValueSetNotIncludingDefault()) {
                            m_promptValues.clearPromptValue(dsc);
                        }
                    }
                } else if (targets != null && isTargetColumnDefinition()) {
                    if (targets.length == 0) {
                        disablePrompt();
                        dsc.setDataSources(null);
                    } else {
                        enablePrompt();
                        dsc.setDataSources(new ArrayList(Arrays.asList(targets)));
                    }

                    if (defaultValue != null && defaultValue instanceof BaseDataSourceColumn && targets.length > 0) {
                        BaseDataSourceColumn defaultCol = (BaseDataSourceColumn) defaultValue;
                        defaultCol.setDataSource(targets[0]);
                        IColumn metaColumn = provider.getColumn(defaultCol);
                        defaultCol = (BaseDataSourceColumn) provider.makeDataSourceColumnInterface(metaColumn);
                        dsc.setDefaultValue(defaultCol);
                        if (isColumnValid(metaColumn) && !isValueSetNotIncludingDefault()) {
                            m_promptValues.clearPromptValue(dsc);
                        }
                    }
                }
                // Afterwards any selected columns that are no longer found in the provider's table
                // maps are dropped from the value.
                validateColumns();
            }
        } else if (m_definition instanceof TextDefinitionInterface) {
            UserInfoInterface info = m_definition.getUserInfo();
            TextDefinition def = (TextDefinition) m_definition;
            // The key match is exact, including the space in Boolean Type; the definition is cast
            // to the concrete TextDefinition class.
            if (info.contains("Boolean Type")) {
                def.setValueProvider(PromptUtils.getValueProviderForBooleanDefinition(def));
            }
        }
    }

    /**
     * Builds a name suffix from the clock: W followed by the base-36 digits of milliseconds/100 +
     * offset*10. Example: a count of 1000 with offset 0 gives 27*36 + 28, digits R and S, so WRS;
     * offset 10 adds 100, giving 1100 = 30*36 + 20, so WUK.
     */
    private String createHiddenPromptName(int offset) {
        char[] digits = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J',
                'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z' };
        try {
            // Sleeping 100 ms moves the tenth-of-a-second count forward between back-to-back
            // calls, keeping their names apart; an interrupt just cuts the pause short.
            Thread.sleep(100);
        } catch (Exception e) {
        }
        long time = System.currentTimeMillis() / 100 + offset * 10;
        boolean done = false;
        int remainder;
        StringBuffer base36 = new StringBuffer("");
        // A do-while loop so a count of zero still produces the single digit 0.
        do {
            remainder = (int) (time % 36);
            time = time / 36;
            base36.insert(0, digits[remainder]);
            if (time == 0) {
                done = true;
            }
        } while (!done);
        // The W prefix is inserted last, ahead of the digits; substring(0) only turns the buffer
        // into a String.
        return base36.insert(0, 'W').substring(0);
    }

    @Override
    public void setEnabled(boolean bEnabled) {
        // Enabling removes the hidden placeholder; disabling creates or reuses it.
        if (bEnabled) {
            enablePrompt();
        } else {
            disablePrompt();
        }
    }

    private void disablePrompt() {
        PromptDefinitionInterface def = m_definition;
        // The placeholder is created once per disabled period and appended after the existing
        // definitions of the prompt's subgroup, found through the model's prompt group.
        if (m_hiddenDefinition == null) {
            // Named as the prompt name, an underscore and a clock-based suffix, so repeated
            // disable cycles get different names.
            m_hiddenDefinition = new DataSourceDefinition(def.getPromptName() + "_" + //$NON-NLS-1$
                    createHiddenPromptName(10));
            ((DataSourceDefinition) m_hiddenDefinition).setHidden(true);
            PromptGroupInterface grp = m_model.getPromptGroupObject();
            PromptGroupInterface subGrp = grp.findPromptSubgroup(def);
            subGrp.addPromptDefinition(m_hiddenDefinition, subGrp.getPromptDefinitions(false).size());
        }
        // The dependency list is copied before the hidden prompt is added, so the list the
        // definition returned is never changed in place. Calling this again while disabled does
        // not add the same hidden definition to the list again.
        List collection = new ArrayList(m_definition.getAdditionalCascadeDependencies());
        if (!collection.contains(m_hiddenDefinition)) {
            collection.add(m_hiddenDefinition);
        }
        ((PromptDefinition) def).setAdditionalCascadeDependencies(collection);
    }

    private void enablePrompt() {
        // A no-op when the prompt was never disabled; the placeholder is removed from both the
        // subgroup and the dependency list before the field is cleared.
        if (m_hiddenDefinition != null) {
            PromptDefinitionInterface def = m_definition;
            PromptGroupInterface grp = m_model.getPromptGroupObject();
            grp.findPromptSubgroup(def).removePromptDefinition(m_hiddenDefinition);
            // The dependency list is copied, so the list the definition returned is not changed in
            // place.
            List deps = new ArrayList(def.getAdditionalCascadeDependencies());
            deps.remove(m_hiddenDefinition);
            /* removes the dependency on the hidden prompt */
            ((PromptDefinition) def).setAdditionalCascadeDependencies(deps);
            m_hiddenDefinition = null;
        }
    }

    /**
     * Prunes the value to columns still present in the provider's table maps. Because getValue
     * falls back to the default, a default that fails the check is written into the store as an
     * explicit, pruned value.
     */
    private void validateColumns() {
        try {
            Object value = getValue();
            if (value instanceof List) {
                // Example: [A, B, C] with B no longer in its table becomes [A, C]; non-column
                // entries are dropped too, and an all-invalid list is written back empty.
                if (!isColumnListValid((List) value)) {
                    List correctValues = new ArrayList();
                    List promptList = ((List) value);
                    for (int i = 0; i < promptList.size(); i++) {
                        if (promptList.get(i) instanceof IColumn && isColumnValid((IColumn) promptList.get(i))) {
                            correctValues.add(promptList.get(i));
                        }
                    }
                    setPromptValue(correctValues);
                }
            } else if (value instanceof IColumn) {
                // A single invalid column clears the store entry instead of writing an empty
                // value.
                if (!isColumnValid((IColumn) value)) {
                    m_promptValues.clearPromptValue(m_definition);
                }
            }
        } catch (Exception e) {
            ModelLogger.getDefaultLogger().error("Exception", e);
        }
    }

    private boolean isColumnValid(IColumn column) throws ServerConnectionException, RemoteException, ServiceException,
            MdException {
        // Valid only for source/target column prompts with a provider, when the column's table ID
        // keys into the source or target table map and that table's column array holds this exact
        // instance (identity, not equals); a null column, other prompts, a missing provider, map
        // or table all give false.
        boolean isValid = false;
        if (column != null) {
            if (isSourceTargetColumnDefinition() && m_model.getDataProvider() != null) {
                PromptDataProvider provider = m_model.getDataProvider();
                Map tableMap = isSourceColumnDefinition() ? provider.getSourceTableMap() : provider.getTargetTableMap();
                if (tableMap != null) {
                    IPhysicalTable dTable = (IPhysicalTable) tableMap.get(column.getTable().getID());
                    if (dTable != null) {
                        IColumn[] cols = dTable.getColumns();
                        for (int i = 0; i < cols.length; i++) {
                            IColumn tcol = cols[i];
                            if (tcol == column) {
                                return true;
                            }
                        }
                    }
                }
            }
        }
        return isValid;
    }

    private boolean isColumnListValid(List values) throws ServerConnectionException, RemoteException, ServiceException,
            MdException {
        // A null or empty list counts as valid; the first element that is not a valid IColumn
        // makes the result false.
        boolean valid = true;
        if (values != null) {
            for (int i = 0; i < values.size(); i++) {
                Object val = values.get(i);
                if (val instanceof IColumn) {
                    if (!isColumnValid((IColumn) val)) {
                        return false;
                    }
                } else if (val instanceof IColumn) {
                    if (!isColumnValid((IColumn) val)) {
                        return false;
                    }
                } else {
                    return false;
                }
            }
        }
        return valid;
    }

    /**
     * Gets the prompt definition associated with this prompt definition value.
     */
    @Override
    public PromptDefinitionInterface getDefinition() {
        return m_definition;
    }

    /**
     * Gets the delimiter string used when generating macro name value pair string
     */
    @Override
    public String getDelimiter() {
        return m_delimiter;
    }

    /**
     * Gets the property role used for job property mapping.
     */

    @Override
    public String getRole() {
        return m_propertyRole;
    }

    /**
     * Gets the SQL Type of the prompt value.
     */
    @Override
    public int getSQLType() {
        // Taken from the definition's data type each time, so it follows changes to the
        // definition.
        return m_definition.getPromptDataType().getSQLType();
    }

    /**
     * Returns true if the prompt definition has a default value set.
     */
    @Override
    public boolean isDefaultValueSet() {
        // Asks the definition, not m_defaultObject, so this can be true while the resolved default
        // is null, e.g. after a failed lookup in the constructor.
        return m_definition.isDefaultValueSet();
    }

    @Override
    public Object getDefaultValue() {
        // Returns the model-object form of the default, not the prompt-value form kept by the
        // definition.
        return m_defaultObject;
    }

    protected Object getPromptValue() throws PromptValueNotFoundException {
        // Reads the raw prompt value from the store, which signals a missing value with
        // PromptValueNotFoundException.
        return m_promptValues.getPromptValue(m_definition);

    }

    private void setPromptValue(Object value) throws InvalidPromptValueException {
        // Writes to fixed prompts are ignored without error; a value the store rejects raises
        // InvalidPromptValueException to the caller.
        if (!isFixed()) {
            m_promptValues.setPromptValue(m_definition, value);
        }
    }

    /**
     * Gets if the prompt definition returned by this value object is considered valid
     * given an input model object.
     * 
     * @param value
     *                The model object to check for validity
     */
    @Override
    public boolean isValueValid(Object value) {
        // Converts the model object to a prompt value and asks the definition; source/target
        // column prompts also need the column or column list to pass the table-map check.
        // Non-column values such as strings keep the definition's verdict.
        boolean valid = false;
        try {
            Object newPromptValue = getOMRValueFromModelObject(value);
            valid = m_definition.isPromptValueValid(newPromptValue);
            if (valid && isSourceTargetColumnDefinition()) {
                if (value instanceof IColumn) {
                    return isColumnValid((IColumn) value);
                } else if (value instanceof List) {
                    return isColumnListValid((List) value);
                } else {
                    return valid;
                }
            } else {
                return valid;
            }
        } catch (RemoteException e) {
        } catch (MdException e) {
        } catch (ServiceException e) {
        } catch (ServerConnectionException e) {
        }
        return valid;
    }

    @Override
    public boolean isFixed() {
        return m_definition.isFixed();
    }

    @Override
    public void setFixed(boolean bFixed) {
        ((PromptDefinition) m_definition).setFixed(bFixed);
    }

    @Override
    public boolean isValueSetNotIncludingDefault() {
        // Looks only at the store, so a value equal to the default still counts as set here.
        return m_promptValues.isPromptValueSet(m_definition);
    }

    @Override
    public boolean isValueSet() {
        // Counts as set only when the stored prompt value differs, by equals, from the
        // definition's default; e.g. default 5 with 5 stored gives false, 7 stored gives true.
        boolean isSet = false;
        if (m_promptValues.isPromptValueSet(m_definition)) {
            if (m_definition.isDefaultValueSet()) {
                Object defaultValue = m_definition.getDefaultValue();
                try {
                    isSet = defaultValue.equals(getPromptValue()) ? false : true;
                } catch (PromptValueNotFoundException e) {
                }
            } else {
                isSet = true;
            }
        }
        return isSet;
    }

    @Override
    public boolean isValueAvailable() {
        return m_promptValues.isPromptValueAvailable(m_definition);
    }

    @Override
    public String getName() {
        return m_definition.getPromptName();
    }

    @Override
    public IObject getOwner() {
        return m_model.getOwner();
    }

    /**
     * Trimmed prompt name used for names built here; the data type branches use
     * getMacroVariableBaseName from the definition instead.
     */
    private String getMacroBaseName() {
        return m_definition.getPromptName().trim();
    }

    @Override
    public String getPromptLabel() {
        return m_definition.getPromptLabel(Locale.getDefault());
    }

    @Override
    public String getDescription() {
        return m_definition.getPromptDescription(Locale.getDefault());
    }

    @Override
    public void saveToOMR(OMRAdapter omr, Property property) throws MdException, RemoteException {
        // A missing value leaves null, which is still saved with the property settings below.
        Object value = null;
        try {
            value = m_promptValues.getPromptValue(m_definition);
        } catch (PromptValueNotFoundException exc) {

        }

        String promptName = getName();
        // The localized label becomes the property's name, while the prompt name goes into the
        // property name.
        property.setName(m_definition.getPromptLabel(Locale.getDefault()));

        property.setPropertyName(promptName);
        property.setPropertyRole(m_propertyRole);
        property.setDelimiter(m_delimiter);
        property.setUseValueOnly(m_useValueOnly);
        property.setSQLType(m_definition.getPromptDataType().getSQLType());
        PromptDefinitionReference defReference = new PromptDefinitionReference(m_definition, value);
        // Stays empty when the XML is null and values are not saved as strings.
        String saveValue = ""; //$NON-NLS-1$
        try {
            StringBuffer xml = PromptUtils.getXMLForObject(defReference, null);
            // In string mode the data type's persistence string replaces the XML, even when XML
            // was produced.
            boolean saveAsString = m_model.isSavingValuesAsStrings();
            if (xml != null && !saveAsString) {
                saveValue = xml.toString();
            } else if (saveAsString) {
                saveValue = m_definition.getPromptDataType().getPersistanceString(value);
            }

        } catch (ParserConfigurationException exc) {
            // Parser and preference-store failures are rethrown as MdException, the only checked
            // types this method declares besides RemoteException.
            throw new MdException(exc);
        } catch (BackingStoreException exc) {
            throw new MdException(exc);
        }
        property.setDefaultValue(saveValue);
        // Metadata-backed prompts also link the current model objects so they can be read back as
        // objects; elements that are not IPersistableObject make toArray throw
        // ArrayStoreException.
        if (isMetadataDefinition()) {
            List valueList = getModelValueList();
            saveObjectListPropertyToOMR(omr, (IPersistableObject[]) (valueList.toArray(new IPersistableObject[valueList.size()])),
                    property);
        }
    }

    private PromptDefinitionReference getPromptDefinitionReferenceFromOMRLink(OMRAdapter omr, Property property, int sqlType)
            throws MdException, RemoteException, ServiceException, ServerConnectionException {
        // Reads linked objects or property text through getSpecificOptionObjectValue, using the
        // current definition's SQL type.
        Object propertyValue = getSpecificOptionObjectValue(omr, property, m_definition.getPromptDataType().getSQLType());
        if (propertyValue != null) {
            // ensures the model object gets converted correctly to the OMR value
            Object val = getOMRValueFromModelObject(propertyValue);
            if (val != null) {
                propertyValue = val;
            }
        }
        return new PromptDefinitionReference(m_definition, propertyValue);
    }

    @Override
    public void loadFromOMR(OMRAdapter omr, Property property) throws MdException, RemoteException {
        try {
            DataSourceInterface[] sources = null;
            DataSourceInterface[] targets = null;
            // Without a provider both arrays stay null, and fixDefinition then leaves column
            // prompts unchanged.
            if (m_model.getDataProvider() != null) {
                sources = m_model.getDataProvider().getPromptDataSources();
                targets = m_model.getDataProvider().getPromptDataTargets();
            }
            fixDefinition(sources, targets, m_model.getDataProvider()); // fixes the data sources
            // for source and target
            // column definitions
            if (property != null && !isFixed()) {
                String propertyDefaultValue = property.getDefaultValue();
                PromptDefinitionReference defRef = null;
                try {
                    // Plain prompts parse the property's XML text; metadata prompts read the
                    // linked objects instead.
                    if (!isMetadataDefinition()) {
                        defRef = (PromptDefinitionReference) PromptUtils.getObjectForXML(Workspace.getWorkspace()
                                .getUserContext(), propertyDefaultValue);
                    } else {
                        defRef = getPromptDefinitionReferenceFromOMRLink(omr, property, m_definition.getPromptDataType()
                                .getSQLType());
                    }
                } catch (Exception exc) {
                    // check to see if this is an older property retrieve way.
                    defRef = getPromptDefinitionReferenceFromOMRLink(omr, property, m_definition.getPromptDataType()
                            .getSQLType());
                }
                if (defRef != null) {
                    Object val = defRef.getValue();
                    // keep only the columns that are still valid
                    if (m_definition instanceof DataSourceColumnDefinitionInterface) {
                        // An empty result becomes null, which is then written as the value.
                        val = getValidColumnList(val);
                    }
                    try {
                        setPromptValue(val);
                    } catch (InvalidPromptValueException exc) {
                        m_promptValues.clearPromptValue(m_definition);
                    }
                }
            }
        } catch (ServiceException e) {
            // Service and connection failures are rethrown as MdException so callers see only the
            // declared types.
            throw new MdException(e);
        } catch (ServerConnectionException e) {
            throw new MdException(e);
        }
    }

    private void saveObjectListPropertyToOMR(OMRAdapter omr, IPersistableObject[] aObjects, Property mdoProperty)
            throws MdException, RemoteException {
        Transformation mdoTransform = null;
        // When several Transformations are linked, the last one in the list wins.
        for (int i = 0; i < mdoProperty.getSpecTargetTransformations().size(); i++) {
            if (((Root) mdoProperty.getSpecTargetTransformations().get(i)).getCMetadataType().equals("Transformation")) //$NON-NLS-1$
            {
                mdoTransform = (Transformation) mdoProperty.getSpecTargetTransformations().get(i);
            }
        }
        // With no link yet, a new Transformation is created with an ID derived from the owner's
        // ID, named and given the role of the prompt name, and linked to the property.
        if (mdoTransform == null) {
            String sId = m_model.getModel().createIDForNewObject(m_model.getOwner().getID());
            mdoTransform = (Transformation) omr.acquireOMRObject(sId, "Transformation");//$NON-NLS-1$
            mdoTransform.setName(getName());
            mdoTransform.setTransformRole(getName());
            mdoProperty.getSpecTargetTransformations().add(mdoTransform);
        }
        List lObjects = mdoTransform.getSourceSpecifications();
        // The source specifications are replaced wholesale, so objects no longer selected are
        // unlinked.
        lObjects.clear();
        for (int iObject = 0; iObject < aObjects.length; iObject++) {
            IPersistableObject iPersistObj = aObjects[iObject];
            // Each model object is mapped to its metadata object before its property values are
            // fetched.
            Root obj = omr.acquireOMRObject(iPersistObj);
            /* This just retrieves the metadata property values of the object */
            obj = (Root) Workspace.getMdFactory().getOMIUtil().getMetadataAllDepths(obj, null, null, "", 8);
            lObjects.add(obj);
        }
    }

    private Object getSpecificOptionObjectValue(OMRAdapter omr, Property prop, int sqlType) throws MdException, RemoteException {
        Object object = null;
        if (prop != null) {
            // Metadata prompts use the linked objects; all other prompts use the property's text
            // value.
            if (isMetadataDefinition()) {
                List objs = getPropertyMetadataObjects(omr, prop);
                // When the stored SQL type differs from the current one, an empty link list falls
                // back to the text value; with a matching type the list is returned even when
                // empty.
                if (prop.getSQLType() != sqlType) {
                    if (objs != null && !objs.isEmpty()) {
                        // if the value is too many (i.e maybe a column list) just get how ever
                        // many is available
                        if (m_definition instanceof SelectableDefinitionInterface) {
                            // Example: a maximum of 2 with linked [A, B, C] keeps [A, B]; a
                            // maximum of 0 or less keeps every object.
                            if (((SelectableDefinitionInterface) m_definition).getMaximumValueCount() > 0) {
                                if (objs.size() > ((SelectableDefinitionInterface) m_definition).getMaximumValueCount()) {
                                    SelectableDefinitionInterface def = (SelectableDefinitionInterface) m_definition;
                                    List newList = new ArrayList();
                                    for (int i = 0; i < def.getMaximumValueCount(); i++) {
                                        newList.add(objs.get(i));
                                    }
                                    object = newList;
                                } else {
                                    object = objs;
                                }
                            } else {
                                object = objs;
                            }
                        } else {
                            object = objs;
                        }
                    } else {
                        object = getSpecificOptionValue(prop);
                    }
                } else {
                    object = objs;
                }
            } else {
                object = getSpecificOptionValue(prop);
            }
        }
        return object;
    }

    private String getSpecificOptionValue(Property iProp) throws MdException, RemoteException {
        // A null property gives an empty string.
        String returnValue = ""; //$NON-NLS-1$
        if (iProp != null) {
            returnValue = getDefaultValue(iProp);
        }

        return returnValue;
    }

    private String getDefaultValue(Property iProp) throws RemoteException {
        String returnValue = "";
        String propertyDefaultValue = iProp.getDefaultValue();
        PromptDefinitionReference defReference = null;
        // The XML is parsed into a definition reference and its value's toString is returned; a
        // null value yields empty text.
        try {
            defReference = (PromptDefinitionReference) PromptUtils.getObjectForXML(Workspace.getWorkspace().getUserContext(),
                    propertyDefaultValue);
            Object value = defReference.getValue();
            if (value != null) {
                returnValue = value.toString();
            }
        } catch (Exception exc) {
            // check to see if this is an older property retrieve way.
            returnValue = propertyDefaultValue.trim();
        }
        return returnValue;
    }

    private List getPropertyMetadataObjects(OMRAdapter omr, Property iProp) throws MdException, RemoteException {
        List metaList = new ArrayList();
        if (iProp != null) {
            List specTargets = iProp.getSpecTargetTransformations();
            int specSize = specTargets.size();
            // Unlike saveObjectListPropertyToOMR, objects are collected from every linked
            // Transformation, in link order.
            for (int i = 0; i < specSize; i++) {
                if (((Root) specTargets.get(i)).getCMetadataType().equals("Transformation")) //$NON-NLS-1$
                {
                    Transformation trans = (Transformation) specTargets.get(i);
                    List sourceSpecs = trans.getSourceSpecifications();
                    int size = sourceSpecs.size();
                    for (int j = 0; j < size; j++) {
                        IOMRPersistable modelObj = omr.acquireObject((Root) sourceSpecs.get(j));
                        metaList.add(modelObj);
                    }
                }
            }
        }
        return metaList;
    }

    private boolean isMetadataDefinition() {
        boolean bMetadata = false;
        // Library, column, data source and OLAP member prompts are backed by metadata objects;
        // only these are saved with object links.
        if (m_definition instanceof SASLibraryDefinitionInterface) {
            bMetadata = true;
        } else if (m_definition instanceof DataSourceColumnDefinitionInterface) {
            bMetadata = true;
        } else if (m_definition instanceof DataSourceDefinitionInterface) {
            bMetadata = true;
        } else if (m_definition instanceof OLAPMemberNameDefinitionInterface) {
            bMetadata = true;
        }
        return bMetadata;
    }

    private List getValidColumnList(Object value) throws MdException, RemoteException, ServiceException,
            ServerConnectionException {
        List returnList = new ArrayList();
        List colList = new ArrayList();
        PromptDataProvider provider = m_model.getDataProvider();
        // Accepts a list, a single column or a string resolved through the provider; list entries
        // that are not columns are ignored.
        if (value instanceof List) {
            List valList = (List) value;
            for (int i = 0; i < valList.size(); i++) {
                Object val = valList.get(i);
                if (val instanceof DataSourceColumnInterface) {
                    DataSourceColumnInterface dsc = (DataSourceColumnInterface) val;
                    if (dsc != null) {
                        colList.add(dsc);
                    }
                }
            }
        } else if (value instanceof DataSourceColumnInterface) {
            DataSourceColumnInterface dsc = (DataSourceColumnInterface) value;
            if (dsc != null) {
                colList.add(dsc);
            }
        } else if (value instanceof String) {
            if (provider != null) {
                DataSourceColumnInterface dsc = provider.getDataSourceColumnFromString(value.toString(),
                        isSourceColumnDefinition());
                if (dsc != null) {
                    colList.add(dsc);
                }

            }
        }
        // For source/target prompts with a provider, only columns whose resolved metadata column
        // passes isColumnValid are kept; otherwise all collected columns pass.
        if (isSourceTargetColumnDefinition() && provider != null) {
            for (int i = 0; i < colList.size(); i++) {
                DataSourceColumnInterface dsc = (DataSourceColumnInterface) colList.get(i);
                if (isColumnValid(provider.getColumn(dsc))) {
                    returnList.add(dsc);
                }
            }
        } else {
            returnList = colList;
        }
        // An empty result is returned as null, not as an empty list.
        if (returnList.isEmpty()) {
            returnList = null;
        }
        return returnList;
    }

    private Object getModelObjectValue(Object promptValue) throws MdException, RemoteException, ServerConnectionException,
            ServiceException {
        Object retValue = null;
        // Lists are converted element by element with null results dropped; e.g. [ds1, col2] where
        // col2 cannot be resolved gives [table1], and an empty list stays an empty list.
        if (promptValue instanceof List) {
            List newValues = new ArrayList();
            List lstValues = (List) promptValue;
            for (int i = 0; i < lstValues.size(); i++) {
                Object lstObject = getModelObjectValue(lstValues.get(i));
                if (lstObject != null) {
                    newValues.add(lstObject);
                }
            }
            retValue = newValues;
        } else if (promptValue instanceof DataSourceInterface) {
            DataSourceInterface ds = (DataSourceInterface) promptValue;
            if (m_model.getDataProvider() != null) {
                IOMRPersistable obj = null;
                // Data source type 1 is resolved through getTable, every other type through
                // getModelObject, both by the data source location.
                if (1L == ds.getDataSourceType()) {
                    obj = m_model.getDataProvider().getTable(ds.getDataSourceLocation());
                } else {
                    obj = m_model.getDataProvider().getModelObject(ds.getDataSourceLocation());
                }
                retValue = (obj);
            } else {
                retValue = (promptValue);
            }
        } else if (promptValue instanceof DataSourceColumnInterface) {
            if (m_model.getDataProvider() != null) {
                retValue = (m_model.getDataProvider().getColumn((DataSourceColumnInterface) promptValue));
            } else {
                retValue = (promptValue);
            }
        } else if (promptValue instanceof SASLibraryLocationInterface) {
            if (m_model.getDataProvider() != null) {
                SASLibraryLocationInterface lc = (SASLibraryLocationInterface) promptValue;
                retValue = m_model.getDataProvider().getLibrary(lc);
            } else {
                retValue = promptValue;
            }
        } else {
            retValue = promptValue;
        }
        return retValue;
    }

    /**
     * Gets the prompt value for a model value
     * 
     * @param propertyValue
     *                The model object value(s) to convert
     * @return Object Prompt value(s) for the model values
     * @throws MdException
     * @throws RemoteException
     * @throws ServerConnectionException
     * @throws ServiceException
     */
    public Object getOMRValueFromModelObject(Object propertyValue) throws MdException, RemoteException,
            ServerConnectionException, ServiceException {
        Object value = null;
        // Arrays are handled like lists; both come back as an ArrayList of converted elements,
        // with null results dropped.
        if (propertyValue instanceof List || propertyValue instanceof Object[]) {
            List propList = null;
            if (propertyValue instanceof List) {
                propList = (List) propertyValue;
            } else {
                propList = Arrays.asList((Object[]) propertyValue);
            }
            List lstValues = new ArrayList();
            for (int i = 0; i < propList.size(); i++) {
                Object newVal = getOMRValueFromModelObject(propList.get(i));
                if (newVal != null) {
                    lstValues.add(newVal);
                }
            }
            value = lstValues;
        } else if (propertyValue instanceof IPhysicalTable && m_model.getDataProvider() != null) {
            value = m_model.getDataProvider().makeTableDataSource((IPhysicalTable) propertyValue);
        } else if (propertyValue instanceof IColumn && m_model.getDataProvider() != null) {
            value = m_model.getDataProvider().makeDataSourceColumnInterface((IColumn) propertyValue);
        } else if (propertyValue instanceof ILibrary && m_model.getDataProvider() != null) {
            value = (m_model.getDataProvider().getPromptLibraryFromLibrary((ILibrary) propertyValue));
        } else if (propertyValue instanceof IGenericObject) {
            IGenericObject obj = (IGenericObject) propertyValue;
            // Generic objects are coerced from their URL, and the public type string then sets the
            // data source type; any other public type keeps the type coerceValue chose.
            value = m_definition.getPromptDataType().coerceValue(obj.getSBIPUrl(), Locale.getDefault());
            if (value instanceof BaseDataSource) {
                BaseDataSource ds = (BaseDataSource) value;
                if ("InformationMap.OLAP".equals(obj.getPublicType()))//$NON-NLS-1$
                {
                    ds.setDataSourceType(8L);
                } else if ("Cube".equals(obj.getPublicType()))//$NON-NLS-1$
                {
                    ds.setDataSourceType(2L);
                } else if ("InformationMap.Relational".equals(obj.getPublicType()))//$NON-NLS-1$
                {
                    ds.setDataSourceType(4L);
                }
            }
        } else if (propertyValue instanceof ICube) {
            ICube obj = (ICube) propertyValue;
            value = m_definition.getPromptDataType().coerceValue(obj.getSBIPUrl(), Locale.getDefault());
            if (value instanceof BaseDataSource) {
                BaseDataSource ds = (BaseDataSource) value;
                if ("Cube".equals(obj.getPublicType()))//$NON-NLS-1$
                {
                    ds.setDataSourceType(2L);
                }
            }
        } else if (propertyValue instanceof String && m_definition instanceof DataSourceColumnDefinitionInterface
                && m_model.getDataProvider() != null) {
            // The string is resolved against sources only when TableSelect is Sources; any other
            // or missing value passes false.
            String location = getColumnDefinitionLocationKeyValue();
            boolean checkSources = false;
            if (location != null) {
                checkSources = location.equals("Sources");
            }
            value = m_model.getDataProvider().getDataSourceColumnFromString((String) propertyValue, checkSources);
        } else if (propertyValue instanceof String && m_definition instanceof DataSourceDefinitionInterface
                && m_model.getDataProvider() != null) {
            value = m_model.getDataProvider().getDataSourceFromString((String) propertyValue);
        } else if (propertyValue != null) {
            /*
             * A String value for a file definition is turned into a file reference
             * string that also carries whether only directories can be selected.
             */
            if (propertyValue instanceof String && m_definition instanceof BaseFileDefinition) {
                // Example: the string dir/a with selection mode 2 becomes null @@ dir/a @@ true;
                // any other mode gives false.
                propertyValue = "null @@ " + propertyValue + " @@ " + //$NON-NLS-1$
                        Boolean.toString(((BaseFileDefinition) m_definition).getFileSelectionMode() == 2);
            }
            value = m_definition.getPromptDataType().coerceValue(propertyValue, Locale.getDefault());
            // A coerced list is reduced to its first element; an empty list is returned as is.
            if (value instanceof List) {
                if (!((List) value).isEmpty()) {
                    value = ((List) value).get(0);
                }
            }

        }

        return value;
    }

    @Override
    public boolean isCodeGenerationEnabled() {
        return m_bCodeGenEnabled;
    }

    @Override
    public void setCodeGenerationEnabled(boolean enabled) {
        m_bCodeGenEnabled = enabled;
    }

    /**
     * Generates the macro variable and value pair string representation for this
     * prompt definition value.
     * 
     * @return StringBuffer The macro variable and value pair string
     */
    public StringBuffer getCodegenStringForValue(ICodeSegment codeSegment, boolean useLetStatement,
            boolean generateBlankValues, boolean genPercentLocalStatements, boolean bUseEscapeQuotes) throws MdException,
            RemoteException, CodegenException, BadLibraryDefinitionException, BadServerDefinitionException, ServiceException,
            ServerConnectionException, ServerException {
        StringBuffer sb = new StringBuffer();
        if (!isCodeGenerationEnabled()) {
            return sb;// empty
        }

        // Uses the model value, or the default model object when no explicit value is set.
        Object value = getValue();
        DataTypeInterface dt = m_definition.getPromptDataType();

        // Library prompts emit the access text or a filename line, then explicit SQL macro code
        // when %let is used, then one statement per macro variable the data type derives from the
        // provider's library form.
        if (m_definition instanceof SASLibraryDefinitionInterface) {
            if (value instanceof ILibrary) {
                ILibrary lib = (ILibrary) value;
                if (!getGenerateLibnames()) {
                    IFile[] files = lib.getFiles();
                    // Only the first file is used; e.g. libref X with file p emits filename X "p";
                    // followed by a line break.
                    if (null != files && files.length > 0) {
                        IFile file = files[0];
                        if (null != file) {
                            sb.append("filename ").append(lib.getLibref()).append(" \"").append(file.getFileName()).append("\";\n");
                        }
                    }
                } else {
                    sb.append(lib.getAccessPath(codeSegment.getCodeGenerationEnvironment()));
                }
            }

            if (useLetStatement) {
                sb.append(PromptUtils.getExplicitSQLMacroCode(codeSegment, getMacroBaseName(), (ILibrary) value));
            }

            // With no value or no provider the data type receives null.
            Map map = dt.getMacroVariableValues(m_definition, (value == null || m_model.getDataProvider() == null ? null
                    : m_model.getDataProvider().getPromptLibraryFromLibrary((ILibrary) value)), Locale.getDefault());
            Iterator it = map.keySet().iterator();
            while (it.hasNext()) {
                String macName = it.next().toString().trim();
                Object val = map.get(macName);
                String macValue = ""; //$NON-NLS-1$
                if (val != null) {
                    macValue = val.toString();
                }
                sb.append(makeNameValueStatement(macName, macValue, useLetStatement, generateBlankValues,
                        genPercentLocalStatements, bUseEscapeQuotes));
            }

        } else if (m_definition instanceof DataSourceDefinitionInterface) {
            // The table branch applies when data source type 1 is allowed and the value is a table
            // or empty; any other value drives the macro variables from the raw prompt value.
            if (((DataSourceDefinitionInterface) m_definition).isDataSourceTypeAllowed(1L)
                    && (value instanceof IPhysicalTable || value == null)) {
                IPhysicalTable table = (IPhysicalTable) value;
                if (table != null) {
                    sb.append(table.getAccessPath(codeSegment.getCodeGenerationEnvironment(), null));
                }
                // Without %let a table gives one name and full-name pair; with %let, or with no
                // table, the helper's statements are used, so a null table still reaches
                // getTablePercentLetStatements.
                if (!useLetStatement && table != null) {
                    sb.append(makeNameValueStatement(getMacroBaseName(), table.getFullNameQuotedAsNeeded(codeSegment),
                            useLetStatement, generateBlankValues, genPercentLocalStatements, bUseEscapeQuotes));
                } else {
                    sb.append(PromptUtils.getTablePercentLetStatements(codeSegment, getName(), table, false, null, null, false));
                }

            } else {
                Object promptValue = null;
                // The raw prompt value from the store is used here, not the model object; a
                // missing value passes null.
                try {
                    promptValue = getPromptValue();
                } catch (PromptValueNotFoundException e) {
                }
                Map map = dt.getMacroVariableValues(m_definition, promptValue, Locale.getDefault());
                Iterator it = map.keySet().iterator();
                while (it.hasNext()) {
                    String macName = it.next().toString().trim();
                    Object val = map.get(macName);
                    String macValue = ""; //$NON-NLS-1$
                    if (val != null) {
                        macValue = val.toString();
                    }
                    sb.append(makeNameValueStatement(macName, macValue, useLetStatement, generateBlankValues,
                            genPercentLocalStatements, bUseEscapeQuotes));
                }
            }
        } else if (m_definition instanceof DataSourceColumnDefinitionInterface) {
            UserInfoInterface info = m_definition.getUserInfo();
            // A list is turned into an IColumn array, so a non-column element throws
            // ArrayStoreException.
            if (value instanceof List) {
                List lstValue = (List) value;
                value = (lstValue.toArray(new IColumn[lstValue.size()]));
            }
            boolean emitSQL = false;
            // Only the exact value Yes switches the separator to a comma and passes emitSQL to the
            // list builder; otherwise columns are separated by spaces.
            if (info.contains("EmitSQL")) {
                String val = info.get("EmitSQL");
                if (val.equals("Yes")) {
                    emitSQL = true;
                }
            }

            boolean isList = m_definition instanceof SelectableDefinitionInterface;
            if (value instanceof IColumn) {
                value = new IColumn[] { (IColumn) value };
            }
            IColumn[] colList = new IColumn[0];
            boolean needQuotes = codeSegment.isQuoting();
            String delim = emitSQL ? "," : " "; //$NON-NLS-1$ //$NON-NLS-2$
            if (value instanceof IColumn[]) {
                colList = (IColumn[]) value;
            }
            // One statement holds all columns as text built by makeColumnListWithTableNames, with
            // the segment's quoting setting.
            sb.append(makeNameValueStatement(
                    getMacroBaseName(),
                    codeSegment.makeColumnListWithTableNames(Arrays.asList(colList), false, "" //$NON-NLS-1$
                            , false, delim, "", needQuotes, "", emitSQL), useLetStatement, generateBlankValues, //$NON-NLS-1$
                    genPercentLocalStatements, bUseEscapeQuotes));
            // Multi-select prompts with %let also get count and numbered lines, written directly
            // and so free of delimiter, quoting and blank-skipping rules; e.g. base COLS with A
            // and B adds COLS_count = 2, COLS0 = 2, COLS1 = A and COLS2 = B.
            if (isList) {
                if (useLetStatement) {
                    sb.append("%let ").append(getMacroBaseName()).append("_count = ").append(colList.length).append(";\n");//$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ 
                    sb.append("%let ").append(getMacroBaseName()).append("0 = ").append(colList.length).append(";\n");//$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ 
                    for (int i = 0; i < colList.length; i++) {
                        sb.append("%let ").append(getMacroBaseName()).append(i + 1).append(" = ")//$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ 
                                .append(colList[i].getColumnName(needQuotes)).append(";\n"); //$NON-NLS-1$
                    }
                }
            }
        } else {
            Map map = dt.getMacroVariableValues(m_definition, value, Locale.getDefault());
            // Example: base name X and value list [v]; when the data type's map has no X1 entry,
            // an extra X1 statement is appended carrying X's value.
            boolean bGenFirstListItem = false;
            if (m_definition instanceof MutableMacroVariableListOptionInterface && value instanceof List
                    && ((List) value).size() == 1) {
                // If there is only one value, it won't go to a foo1 variable unless this extra
                // code is explicit.
                bGenFirstListItem = true;
            }
            Iterator it = map.keySet().iterator();
            while (it.hasNext()) {
                String macName = it.next().toString().trim();
                if (bGenFirstListItem) {
                    if ((m_definition.getMacroVariableBaseName() + "1").equals(macName)) {
                        bGenFirstListItem = false; // disable the extra generation if this is indeed the same as the
                                                    // foo1 value
                    }
                }
                Object val = map.get(macName);
                String macValue = ""; //$NON-NLS-1$
                if (val != null) {
                    macValue = val.toString();
                }
                sb.append(makeNameValueStatement(macName, macValue, useLetStatement, generateBlankValues,
                        genPercentLocalStatements, bUseEscapeQuotes));
            }
            if (bGenFirstListItem) {
                String macValue = "";
                Object firstValue = map.get(m_definition.getMacroVariableBaseName());
                if (firstValue != null) {
                    macValue = firstValue.toString();
                }
                sb.append(makeNameValueStatement(m_definition.getMacroVariableBaseName() + "1", macValue, useLetStatement,
                        generateBlankValues, genPercentLocalStatements, bUseEscapeQuotes));
            }
        }

        // A null value whose map lacks the base name still gets an empty base-name statement,
        // which makeNameValueStatement drops unless blank values are generated.
        if (value == null) {
            Map map = dt.getMacroVariableValues(m_definition, value, Locale.getDefault());
            if (!map.containsKey(m_definition.getMacroVariableBaseName())) {
                sb.append(makeNameValueStatement(m_definition.getMacroVariableBaseName(), "", //$NON-NLS-1$
                        useLetStatement, generateBlankValues, genPercentLocalStatements, bUseEscapeQuotes));
            }
        }

        StringBuffer retValue = new StringBuffer();
        retValue.append(sb);
        return retValue;
    }

    @Override
    public Map<String, String> getMacroNamesAndValues(ICodeSegment codeSegment, boolean useLetStatement,
            boolean generateBlankValues, boolean genPercentLocalStatements, boolean bUseEscapeQuotes) throws MdException,
            RemoteException, CodegenException, BadLibraryDefinitionException, BadServerDefinitionException, ServiceException,
            ServerConnectionException, ServerException {
        // Mirrors getCodegenStringForValue but collects name and value pairs in a HashMap, without
        // statement formatting, access paths or filename lines, and ignores the code generation
        // flag; a later put replaces an earlier one with the same name.
        Map<String, String> namesAndValues = new HashMap<String, String>();

        Object value = getValue();
        DataTypeInterface dt = m_definition.getPromptDataType();

        if (m_definition instanceof SASLibraryDefinitionInterface) {
            // Only the explicit SQL macro pairs depend on %let; the data type pairs below are
            // always added.
            if (useLetStatement) {
                namesAndValues.putAll(PromptUtils.getExplicitSQLMacroCodeMap(codeSegment, getMacroBaseName(),
                        (ILibrary) value));
            }

            Map map = dt.getMacroVariableValues(m_definition, (value == null || m_model.getDataProvider() == null ? null
                    : m_model.getDataProvider().getPromptLibraryFromLibrary((ILibrary) value)), Locale.getDefault());
            Iterator it = map.keySet().iterator();
            while (it.hasNext()) {
                String macName = it.next().toString().trim();
                Object val = map.get(macName);
                String macValue = ""; //$NON-NLS-1$
                if (val != null) {
                    macValue = val.toString();
                }
                namesAndValues.put(macName, macValue);
            }
        } else if (m_definition instanceof DataSourceDefinitionInterface) {
            if (((DataSourceDefinitionInterface) m_definition).isDataSourceTypeAllowed(1L)
                    && (value instanceof IPhysicalTable || value == null)) {
                IPhysicalTable table = (IPhysicalTable) value;
                // Without %let a table maps the base name to its full name; otherwise the helper's
                // pairs are used, also for a null table.
                if (!useLetStatement && table != null) {
                    namesAndValues.put(getMacroBaseName(), table.getFullNameQuotedAsNeeded(codeSegment));
                } else {
                    namesAndValues.putAll(PromptUtils.getTablePercentLetStatementsMap(codeSegment, getName(), table, false,
                            null, null, false, true));
                }
            } else {
                Object promptValue = null;
                try {
                    promptValue = getPromptValue();
                } catch (PromptValueNotFoundException e) {
                }
                Map map = dt.getMacroVariableValues(m_definition, promptValue, Locale.getDefault());
                Iterator it = map.keySet().iterator();
                while (it.hasNext()) {
                    String macName = it.next().toString().trim();
                    Object val = map.get(macName);
                    String macValue = ""; //$NON-NLS-1$
                    if (val != null) {
                        macValue = val.toString();
                    }
                    namesAndValues.put(macName, macValue);
                }
            }
        } else if (m_definition instanceof DataSourceColumnDefinitionInterface) {
            UserInfoInterface info = m_definition.getUserInfo();
            if (value instanceof List) {
                List lstValue = (List) value;
                value = (lstValue.toArray(new IColumn[lstValue.size()]));
            }
            boolean emitSQL = false;
            if (info.contains("EmitSQL")) {
                String val = info.get("EmitSQL");
                if (val.equals("Yes")) {
                    emitSQL = true;
                }
            }

            boolean isList = m_definition instanceof SelectableDefinitionInterface;
            if (value instanceof IColumn) {
                value = new IColumn[] { (IColumn) value };
            }
            IColumn[] colList = new IColumn[0];
            boolean needQuotes = codeSegment.isQuoting();
            String delim = emitSQL ? "," : " "; //$NON-NLS-1$ //$NON-NLS-2$
            if (value instanceof IColumn[]) {
                colList = (IColumn[]) value;
            }

            // Uses makeColumnList rather than the with-table-names builder of
            // getCodegenStringForValue, so the two outputs for this name can differ.
            namesAndValues.put(
                    getMacroBaseName(),
                    codeSegment.makeColumnList(Arrays.asList(colList), false, "" //$NON-NLS-1$
                            , false, delim, "", needQuotes, "", emitSQL));
            // Count and numbered entries appear only for multi-select prompts in %let mode; e.g.
            // two columns add base_count and base0 as 2, and base1, base2 as the column names.
            if (isList) {
                if (useLetStatement) {
                    namesAndValues.put(getMacroBaseName() + "_count", Integer.toString(colList.length));//$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ 
                    namesAndValues.put(getMacroBaseName() + "0", Integer.toString(colList.length));//$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ 
                    for (int i = 0; i < colList.length; i++) {
                        namesAndValues.put(getMacroBaseName() + Integer.toString(i + 1), colList[i].getColumnName(needQuotes));
                    }
                }
            }
        } else {
            Map map = dt.getMacroVariableValues(m_definition, value, Locale.getDefault());
            boolean bGenFirstListItem = false;
            if (m_definition instanceof MutableMacroVariableListOptionInterface && value instanceof List
                    && ((List) value).size() == 1) {
                // If there is only one value, it won't go to a foo1 variable unless this extra
                // code is explicit
                bGenFirstListItem = true;
            }
            Iterator it = map.keySet().iterator();
            while (it.hasNext()) {
                String macName = it.next().toString().trim();
                if (bGenFirstListItem) {
                    if ((m_definition.getMacroVariableBaseName() + "1").equals(macName)) {
                        bGenFirstListItem = false; // disable the extra generation if this is indeed the same as the
                                                    // foo1 value
                    }
                }
                Object val = map.get(macName);
                String macValue = ""; //$NON-NLS-1$
                if (val != null) {
                    macValue = val.toString();
                }
                namesAndValues.put(macName, macValue);
            }
            // Adds the base1 entry for a one-element list when the data type did not supply one,
            // as in the text generator.
            if (bGenFirstListItem) {
                String macValue = "";
                Object firstValue = map.get(m_definition.getMacroVariableBaseName());
                if (firstValue != null) {
                    macValue = firstValue.toString();
                }
                namesAndValues.put(m_definition.getMacroVariableBaseName() + "1", macValue);
            }
        }

        // A null value still yields an empty base-name entry when the data type's map has none.
        if (value == null) {
            Map map = dt.getMacroVariableValues(m_definition, value, Locale.getDefault());
            if (!map.containsKey(m_definition.getMacroVariableBaseName())) {
                namesAndValues.put(m_definition.getMacroVariableBaseName(), "");
            }
        }
        return namesAndValues;
    }

    /**
     * Sets the model object value of this value object.
     * 
     * @param newValue
     *                The new model object value
     * 
     * @exception MdException
     *                    Thrown if there is any problem with Metadata Server operations.
     */
    @Override
    public void setValue(Object newValue) throws MdException, RemoteException, IllegalStateException, ServiceException,
            ServerConnectionException {
        // The model value is converted first; m_modelValue is not touched here and only changes
        // when the store reports the write through the change listener.
        Object newPromptValue = getOMRValueFromModelObject(newValue);
        Object oldPromptValue = null;
        try {
            oldPromptValue = getPromptValue();
        } catch (PromptValueNotFoundException ex) {
        }

        // Writes only when the model value validates and the converted value is a different object
        // (identity, not equals) from the stored one; invalid values and values the store rejects
        // are dropped without error.
        if (isValueValid(newValue) && (newPromptValue != oldPromptValue)) {
            try {
                setPromptValue(newPromptValue);
            } catch (InvalidPromptValueException e) {
            }
        }
    }

    /**
     * Gets the prompt model that owns this value object.
     * 
     * @return IPromptModel The prompt model.
     */
    @Override
    public IPromptModel getModel() {
        return m_model;
    }

    /**
     * Gets the model object value of this value object.
     */
    @Override
    public Object getValue() {
        // Precedence: explicit value, then resolved default, then null; e.g. with no explicit
        // value and default table T, T is returned.
        if (isValueSetNotIncludingDefault()) {
            return m_modelValue;
        } else if (isDefaultValueSet()) {
            return m_defaultObject;
        } else {
            return null;
        }
    }

    protected boolean isValueWrappedInParenthesis() {
        // Only the exact string Yes turns on the parentheses, and only when the value is not
        // escaped.
        return isUserInfoValueEqual("UseParenthesisInValue", "Yes");
    }

    private StringBuffer makeNameValueStatement(String macroName, String macroValue, boolean useLetStatement,
            boolean generateBlankValues, boolean genPercentLocalStatement, boolean bUseEscapeQuoting) {
        StringBuffer retValue = new StringBuffer();

        // A null value counts as blank only when blank values are generated; otherwise it produces
        // no output at all.
        if (generateBlankValues) {
            if (macroValue == null) {
                macroValue = ""; //$NON-NLS-1$
            }
        }

        if (macroValue != null) {
            // Blank values are skipped entirely, including any %local line.
            if (!generateBlankValues && macroValue.length() == 0) {
                // skip off blank values.
                return retValue;
            }
            // Escaping needs a non-empty value, %let, a non-metadata prompt and the caller's
            // request; an escaped value is wrapped in %nrquote( and ) and ignores the parentheses
            // setting.
            boolean escapeQuotes = macroValue.length() == 0 ? false : (useLetStatement && !isMetadataDefinition()
                    && bUseEscapeQuoting);
            if (useLetStatement) {

                if (genPercentLocalStatement) {
                    retValue.append("%local ").append(macroName).append(";\n");
                }
                retValue.append("%let ");
            }
            // Example: name X, value abc, delimiter =, quoting and parentheses on, no escaping,
            // gives X = ('abc'); with %let and %local it becomes %local X; on one line and %let X
            // = ('abc'); on the next.
            if (m_useValueOnly == 0) {
                retValue.append(macroName).append(" "); //$NON-NLS-1$
                if (m_delimiter != null) {
                    retValue.append(m_delimiter);
                }
                retValue.append(" ");
                if (escapeQuotes) {
                    retValue.append(
                            "%nrquote("//$NON-NLS-1$
                    );
                    SASCodeGeneration sasGen = new SASCodeGeneration();
                    macroValue = sasGen.escapeMacroValue(macroValue);
                } else {
                    if (isValueWrappedInParenthesis()) {
                        retValue.append("(");
                    }
                }

                // Single quotes go inside any %nrquote or parentheses wrapper.
                if (isValueQuoted()) {
                    retValue.append("'");
                }
                retValue.append(macroValue);
                if (isValueQuoted()) {
                    retValue.append("'");
                }
                if (escapeQuotes) {
                    retValue.append(")"); //$NON-NLS-1$
                } else {
                    if (isValueWrappedInParenthesis()) {
                        retValue.append(")");
                    }
                }
            } else {
                // Value-only mode writes the bare value, with no delimiter, quotes, parentheses or
                // escaping.
                retValue.append(macroValue);
            }
            if (useLetStatement) {
                retValue.append(";\n"); //$NON-NLS-1$
            }

        }

        return retValue;
    }

    @Override
    public String toString() {
        return m_definition.getPromptName();
    }

    @Override
    public boolean isRequired() {
        return m_definition.isRequired();
    }

    @Override
    public void replaceSourceTable(ITable oldTable, ITable newTable, Map columnsMap, boolean caseSensitive)
            throws RemoteException, ServiceException, ServerConnectionException, MdException {
        // Only source column prompts with an explicit value are changed; defaults are left as they
        // are.
        if (isSourceColumnDefinition()) {
            if (isValueSetNotIncludingDefault()) {
                replaceColumnValues(oldTable, newTable, columnsMap, caseSensitive);
            }
        }
    }

    private void replaceColumnValues(ITable oldTable, ITable newTable, Map columnsMap, boolean caseSensitive)
            throws ServiceException, RemoteException, ServerConnectionException, MdException {
        // Maps each selected column: a columnsMap entry wins; otherwise the first column of
        // newTable whose name matches (case per flag) and validates, but only when the old column
        // belongs to oldTable by identity.
        Object val = getValue();

        if (val instanceof IColumn) {
            IColumn oldColumn = (IColumn) val;
            // An unmatched single column leaves the value unchanged, since setValue is never
            // called.
            if (columnsMap == null || columnsMap.get(oldColumn) == null) {
                IColumn[] newColumns = newTable.getColumns();
                for (int i = 0; i < newColumns.length; i++) {
                    if (oldColumn.getTable() == oldTable && oldColumn.equalsName(newColumns[i], caseSensitive)) {
                        if (isValueValid(newColumns[i])) {
                            setValue(newColumns[i]);
                            return;
                        }
                    }
                }
            } else {
                setValue(columnsMap.get(oldColumn));
            }
        } else if (val instanceof IColumn[] || val instanceof List) {
            IColumn[] oldValues = null;
            if (val instanceof IColumn[]) {
                oldValues = (IColumn[]) val;
            } else {
                // A list value is copied into an IColumn array, so a non-column element throws
                // ArrayStoreException.
                oldValues = (IColumn[]) ((List) val).toArray(new IColumn[((List) val).size()]);
            }

            List newList = new ArrayList();

            // Example: [T1.a, T1.b] with map {T1.b to T2.bb} and newTable T2 holding a valid A,
            // case-insensitive, gives [T2.A, T2.bb]; unmatched columns stay as they were.
            for (int i = 0; i < oldValues.length; i++) {
                IColumn oldColumn = oldValues[i];
                IColumn newColumn = oldColumn;
                if (columnsMap == null || columnsMap.get(oldColumn) == null) {
                    IColumn[] newColumns = newTable.getColumns();
                    for (int j = 0; j < newColumns.length; j++) {
                        if (oldColumn.getTable() == oldTable && oldColumn.equalsName(newColumns[j], caseSensitive)) {
                            if (isValueValid(newColumns[j])) {
                                newColumn = newColumns[j];
                                break;
                            }
                        }
                    }
                } else {
                    newColumn = (IColumn) columnsMap.get(oldColumn);
                }
                newList.add(newColumn);
            }
            // The rebuilt list is always written back, and setValue validates it as a whole.
            setValue(newList);
        }
    }

    /**
     * Replaces a target table of this prompt with a new table. This replaces matching
     * column names.
     * 
     * @param oldTable
     *                The old table to replace
     * @param newTable
     *                The new table
     * @param columnsMap
     *                An optional Hash Map that map between old columns to new columns
     * @param caseSensitive
     *                Flag if the column names checking is case sensitive
     * 
     * @exception RemoteException
     *                    Thrown if any RMI exceptions occur
     * @exception ServiceException
     *                    Thrown if any problems occur with the service
     * @exception ServerConnectionException
     *                    Thrown if there are any problems connecting to the Metadata
     *                    Server
     */

    @Override
    public void replaceTargetTable(ITable oldTable, ITable newTable, Map columnsMap, boolean caseSensitive)
            throws RemoteException, ServiceException, ServerConnectionException, MdException {
        // Only target column prompts with an explicit value are changed; defaults are left as they
        // are.
        if (isTargetColumnDefinition()) {
            if (isValueSetNotIncludingDefault()) {
                replaceColumnValues(oldTable, newTable, columnsMap, caseSensitive);
            }
        }
    }

    @Override
    public boolean isRefreshNeeded() {
        // Column prompts always report a refresh need; every other prompt reports none.
        boolean refresh = false;
        if (m_definition instanceof DataSourceColumnDefinitionInterface) {
            refresh = true;
        }
        return refresh;
    }

    /**
     * Sets the default value of the prompt definition of this prompt definition value.
     * The model object is converted to the default value of the prompt definition,
     * using the data provider where needed.
     * 
     * @param value
     *                The new default value to set
     * 
     * @exception RemoteException
     *                    Thrown if any communication exceptions occur
     * @exception ServerConnectionException
     *                    Thrown if there is any problem communicating with the
     *                    Metadata Server
     * @exception ServiceException
     *                    Thrown if there is a problem with the SAS Link
     * @exception MdException
     *                    Thrown if there is any problem with Metadata Server operations.
     */
    @Override
    public void setDefaultValue(Object value) throws RemoteException, ServerConnectionException, ServiceException, MdException {

        // Invalid values are ignored without error. The definition gets the prompt-value form
        // while m_defaultObject keeps the model form, and no model change event is fired, unlike
        // clearDefaultValue.
        if (isValueValid(value)) {
            Object defaultValue = getOMRValueFromModelObject(value);

            ((PromptDefinition) m_definition).setDefaultValue(defaultValue);
            setDefaultModelObject(value);
        }

    }

    @Override
    public void clearDefaultValue() {
        // Registrations are dropped before the definition's default is cleared; then the model is
        // told and the owner is marked changed.
        setDefaultModelObject(null);
        m_definition.clearDefaultValue();
        fireModelChangeEvent();
    }

    @Override
    public void clearValue() {
        // Fixed prompts keep their value; otherwise the store's change callback then updates
        // m_modelValue.
        if (!isFixed()) {
            m_promptValues.clearPromptValue(m_definition);
        }
    }

    private void fireModelChangeEvent() {
        // The event names the owner as source and carries this value object.
        m_model.getModel().fireModelEvent(m_model.getOwner(),
                "IPromptDefinitionValue:PromptDefinitionChanged", this);
        m_model.getOwner().setChanged(true);
    }

    /**
     * Inner class that implements PromptValueChangeListener
     */
    private class cPromptValueChangeListener implements PromptValueChangeListener {
        public cPromptValueChangeListener() {
        }

        @Override
        public void promptValueChanged(PromptValueChangeEventInterface event) {
            // The store reports every prompt's changes; only events whose definition is this exact
            // instance are handled, and failures are logged.
            if (event.getPromptDefinition() == getDefinition()) {
                try {
                    setModelValue(event.getNewValue());
                } catch (Exception e) {
                    ModelLogger.getDefaultLogger().error("Exception", e);
                }
            }
        }
    }

    private void setModelValue(Object newValue) throws MdException, RemoteException, ServiceException,
            ServerConnectionException {
        // Registrations on the old value's objects are dropped before m_modelValue changes,
        // because getModelValueList reads that field.
        removeNotifyListener(getModelValueList());
        Object oldModelValue = m_modelValue;
        Object newModelValue = getModelObjectValue(newValue);
        List newListValues = getModelValueList(newModelValue);
        // New objects are registered before the field is assigned and the change event fires, so
        // listeners see a value that is already being watched.
        addNotifyListener(newListValues);
        m_modelValue = newModelValue;
        fireChangeEvent(oldModelValue, newModelValue);
    }

    private List getModelValueList() {
        return getModelValueList(m_modelValue);
    }

    private List getModelValueList(Object value) {
        // A single object gives a new one-element list, a list is returned itself (shared, not
        // copied), and null gives an empty list.
        List retValue = new ArrayList();
        if (!(value instanceof List) && value != null) {
            retValue = new ArrayList();
            retValue.add(value);
        } else if (value instanceof List) {
            retValue = (List) value;
        }
        return retValue;
    }

    private void removeNotifyListener(List objectList) {
        if (objectList != null) {
            int size = objectList.size();
            for (int i = 0; i < size; i++) {
                // Only IObject elements carry notify listeners; other elements are skipped.
                if (objectList.get(i) instanceof IObject) {
                    ((IObject) objectList.get(i)).removeNotifyListener(this);
                }
            }
        }
    }

    private void addNotifyListener(List objectList) {

        if (objectList != null) {
            int size = objectList.size();
            for (int i = 0; i < size; i++) {
                Object obj = objectList.get(i);
                if (obj instanceof IObject) {

                    ((IObject) obj).addNotifyListener(this);
                    // Columns also register on their owning table, so table-level events reach the
                    // table branch of notify.
                    if (obj instanceof IColumn) {
                        ((IColumn) obj).getTable().addNotifyListener(this);
                    }
                }
            }
        }
    }

    @Override
    public void swapValuesToDefaultValues() {
        try {
            // Only an explicit value is promoted; if it fails validation the default is kept, but
            // the value is still cleared unless the prompt is fixed.
            if (isValueSetNotIncludingDefault()) {
                setDefaultValue(getValue());
                clearValue();
            }
        } catch (RemoteException e) {
            ModelLogger.getDefaultLogger().error("RemoteException", e);
        } catch (ServerConnectionException e) {
            ModelLogger.getDefaultLogger().error("ServerConnectionException", e);
        } catch (ServiceException e) {
            ModelLogger.getDefaultLogger().error("ServiceException", e);
        } catch (MdException e) {
            ModelLogger.getDefaultLogger().error("MdException", e);
        }
    }

    @Override
    public void setHidden(boolean hide) {
        // A modal subgroup is hidden as a whole, and the definition itself is always marked.
        PromptGroupInterface pGroup = m_model.getPromptGroupObject().findPromptSubgroup(m_definition);
        if (pGroup instanceof ModalGroupInterface) {
            ((ModalGroupInterface) pGroup).setPromptGroupHidden(hide);
        }
        ((PromptDefinition) m_definition).setHidden(hide);
    }

    @Override
    public boolean isHidden() {
        // Casts to the concrete PromptDefinition class, which holds the hidden flag.
        return ((PromptDefinition) m_definition).isHidden();
    }
}
