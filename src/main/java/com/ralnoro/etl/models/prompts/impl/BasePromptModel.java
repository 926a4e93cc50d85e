package com.ralnoro.etl.models.prompts.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.IModelListener;
import com.ralnoro.etl.models.INotifyListener;
import com.ralnoro.etl.models.IOMRPersistable;
import com.ralnoro.etl.models.IObject;
import com.ralnoro.etl.models.NotifyEvent;
import com.ralnoro.etl.models.ServerException;
import com.ralnoro.etl.models.data.BadLibraryDefinitionException;
import com.ralnoro.etl.models.data.IDataObject;
import com.ralnoro.etl.models.data.ITable;
import com.ralnoro.etl.models.impl.ModelEvent;
import com.ralnoro.etl.models.impl.ModelLogger;
import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.etl.models.job.ICodeSegment;
import com.ralnoro.etl.models.job.impl.CodegenException;
import com.ralnoro.etl.models.other.BadServerDefinitionException;
import com.ralnoro.etl.models.prompts.IDataProviderListener;
import com.ralnoro.etl.models.prompts.IPromptDefinitionValue;
import com.ralnoro.etl.models.prompts.IPromptModel;
import com.ralnoro.etl.models.prompts.IPromptValueChangeListener;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.Property;
import com.ralnoro.metadata.remote.PropertySet;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.models.datasources.DataSourceInterface;
import com.ralnoro.prompts.PromptUtil;
import com.ralnoro.prompts.PromptValues;
import com.ralnoro.prompts.PromptValuesInterface;
import com.ralnoro.prompts.definitions.PromptDefinitionInterface;
import com.ralnoro.prompts.groups.PromptGroup;
import com.ralnoro.prompts.groups.PromptGroupInterface;
import com.ralnoro.services.ServiceException;
import com.ralnoro.storage.exception.ServerConnectionException;
import com.ralnoro.workspace.Workspace;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URL;
import java.rmi.RemoteException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.prefs.BackingStoreException;

import javax.xml.parsers.ParserConfigurationException;

import org.apache.commons.lang.StringUtils;
import org.xml.sax.SAXException;

/*
 * This class is intended to provide all the low level OMR connectivity
 * for prompts. It handles setting and deleting from both the SetRole
 * and the Transformation. It also manages interaction with
 * PromptObjects and PromptGroups.
 */
public class BasePromptModel implements IPromptModel, IDataProviderListener,
		INotifyListener {

	private PromptGroupInterface m_promptGroup;

	private PromptValuesInterface m_promptValues;

	protected IObject m_owner;

	private List m_promptDefinitions;

	private boolean m_usePropertySet;

	private String m_propertySetRole;

	protected IModel m_model;

	private boolean m_saveValuesAsStrings;

	private PromptDataProvider m_dataProvider;

	private IPromptValueChangeListener m_valueChangeListener;

	private Map m_mapProperties;

	private Map m_mapPropertySets;

	private List m_sourceTables;

	private List m_targetTables;

	private IModelListener m_modelListener;

	private boolean m_bIsChanged;

	private boolean m_bFixDefinitionsForSourceTargets;

	private List m_lstnPromptValueChanged;

	/**
	 * BasePromptModel - Creates the BasePropModel with specified parameters
	 * 
	 * @param model
	 * @param owner
	 * @param promptGroup
	 */
	public BasePromptModel(IModel model, IObject owner,
			PromptGroupInterface promptGroup) {
		this(model, owner, promptGroup, false);
	}

	/**
	 * BasePromptModel - Constructor
	 * 
	 * @param model
	 * @param owner
	 * @param promptGroup
	 * @param bFixDefinitionsForSourceTargets
	 */
	public BasePromptModel(IModel model, IObject owner,
			PromptGroupInterface promptGroup,
			boolean bFixDefinitionsForSourceTargets) {
		setModel(model);
		setOwner(owner);
		try {
			// Empty source and target arrays stand in for "no tables" here. Each list then starts
			// empty rather than null, so createDataProvider can still call toArray on them.
			initialize(bFixDefinitionsForSourceTargets, new IDataObject[] {},
					new IDataObject[] {}, promptGroup);
		} catch (ServiceException e) {
			ModelLogger.getDefaultLogger().error("ServiceException", e);
		} catch (RemoteException e) {
			ModelLogger.getDefaultLogger().error("RemoteException", e);
		} catch (ServerConnectionException e) {
			ModelLogger.getDefaultLogger().error("ServerConnectionException",
					e);
		} catch (MdException e) {
			ModelLogger.getDefaultLogger().error("MdException", e);
		}
		// Registering on the owner is what lets notify react to the owner being renamed.
		if (m_owner != null) {
			m_owner.addNotifyListener(this);
		}
		// Building the model is not itself a change, so a fresh instance does not save on its
		// first saveToOMR unless the model is in copy-paste mode.
		setChanged(false);
	}

	/**
	 * BasePromptModel - Creates the BasePropModel with specified parameters,
	 * but does not pass a default PromptGroup It will have to acquire the group
	 * from somewhere...
	 * 
	 * @param model
	 * @param owner
	 * 
	 * @throws IOException
	 * @throws ParserConfigurationException
	 * @throws SAXException
	 * @throws FileNotFoundException
	 * @throws RemoteException
	 * @throws MdException
	 * @throws ServerConnectionException
	 * @throws ServiceException
	 */
	public BasePromptModel(IModel model, IObject owner) throws IOException,
			ParserConfigurationException, SAXException, FileNotFoundException,
			RemoteException, MdException, ServerConnectionException,
			ServiceException {
		this(model, owner, null, null);
	}

	public BasePromptModel(IModel model, IObject owner,
			final IDataObject[] sources, final IDataObject[] targets)
			throws IOException, ParserConfigurationException, SAXException,
			FileNotFoundException, ServerConnectionException,
			ServiceException, MdException {
		setModel(model);
		setOwner(owner);
		// The data-dependent ValueValidation fixes are always switched on in this constructor,
		// unlike the three-argument one, which defaults to off.
		initialize(true, sources, targets, //
				getPromptGroupInstance()); //
		// Local values are loaded before the model listener is attached. Loading them therefore
		// cannot feed back through that listener.
		updateModelValues();

		// This is the only constructor that attaches a model listener, so dispose only detaches
		// one for instances built this way.
		m_modelListener = createModelListener();
		if (m_modelListener != null && m_model != null) {
			m_model.addModelListener(m_modelListener);
		}

		setChanged(false);
	}

	// copy each prompt group from the static data load into the local prompt
	// instance
	private static HashMap PROMPT_GROUP_STATIC = new HashMap();

	protected PromptGroupInterface getPromptGroupInstance()
			throws IOException, ParserConfigurationException, SAXException,
			FileNotFoundException, ServerConnectionException,
			ServiceException, MdException {

		// The cache key is the runtime class name, so each subclass loads its prompt group once
		// and shares that cached original across all of its instances.
		final String cName = getClass().getName();
		PromptGroupInterface group = null;

		// if something is in the static list already, then
		// just use that
		if (PROMPT_GROUP_STATIC.containsKey(cName)) {
			group = (PromptGroupInterface) PROMPT_GROUP_STATIC.get(cName);
		}

		// otherwise load from the static resource
		else {
			group = getPromptGroup();
			PROMPT_GROUP_STATIC.put(cName, group);
		}
		// Return a copy so the cached original group is not modified
		return PromptUtils.copyPromptGroup(Workspace.getWorkspace()
				.getUserContext(), group);
	}

	/**
	 * initialize
	 */
	protected void initialize(boolean bFixDefinitionsForSourceTargets,
			IDataObject[] sources, IDataObject[] targets,
			PromptGroupInterface promptGroup) throws ServiceException,
			RemoteException, MdException, ServerConnectionException {

		// Create a list of Change Listeners
		m_lstnPromptValueChanged = new ArrayList();

		// A boolean value which indicates whether or not fixDefinitions()
		// methods will actually do real work
		setFixDefinitionsEnabled(bFixDefinitionsForSourceTargets);

		// sets the default save location
		m_intSaveLocation = USE_PROPERTYSET_PROPERTIES;
		m_saveValuesAsStrings = false;

		// Store the objects here
		m_promptDefinitions = new ArrayList();

		// Set up the source/target tables
		setSourceTables(sources);
		// The tables must be set before createDataProvider, because the provider is built from
		// these two lists.
		setTargetTables(targets);
		m_dataProvider = createDataProvider();

		// To save all of the prompt definitions to. Used when saving prompt
		// values.
		m_mapProperties = new HashMap();
		m_mapPropertySets = new HashMap();
		// This is the default set role. Property tracker keys are prefixed with it while
		// m_usePropertySet is true.
		m_propertySetRole = "MACROOPTIONS";

		// Set this model to use the property set designated by
		// the xxxSetRole by default
		m_usePropertySet = true;

		// add all of the prompts
		setPromptGroup(promptGroup);
	}

	/**
	 * To be notified of any events on the model. This implementation listens
	 * for the object name changed event and logs the owner of the data
	 * provider.
	 */
	@Override
	public void notify(NotifyEvent ev) {
		ModelEvent mdlEvent = ev.getModelEvent();
		// Only owner rename events are handled, and the handler only writes a debug line naming
		// the provider's new owner.
		if (mdlEvent != null
				&& "Object:NameChanged".equals(mdlEvent
						.getType()) && m_dataProvider != null) {
			try {
				printDebugMessage(m_dataProvider);
			} catch (ServiceException ex) {
				ModelLogger.getDefaultLogger().error("ServiceException", ex);
			} catch (RemoteException ex) {
				ModelLogger.getDefaultLogger().error("RemoteException", ex);
			} catch (ServerConnectionException ex) {
				ModelLogger.getDefaultLogger().error(
						"ServerConnectionException", ex);
			} catch (MdException ex) {
				ModelLogger.getDefaultLogger().error("MdException", ex);
			}
		}
	}

	/**
	 * Iterates through the BaseOptions and reverts their defaults.
	 */
	@Override
	public void revertDefaults() {
		IPromptDefinitionValue[] vals = getPromptDefinitionValues();
		for (int i = 0; i < vals.length; i++) {
			vals[i].revertDefault();
		}
	}

	/**
	 * Iterates through all of the BaseOptions and swaps Value to DefaultValue.
	 */
	@Override
	public void swapValuesToDefaultValues() {
		// Change listening is paused so the swap does not trigger saving. Afterwards the previous
		// state is restored rather than being forced on.
		boolean old = isListeningForChanges();
		setListeningForChanges(false);

		IPromptDefinitionValue[] vals = getPromptDefinitionValues();
		for (int i = 0; i < vals.length; i++) {
			vals[i].swapValuesToDefaultValues();
		}

		setListeningForChanges(old);
	}

	/**
	 * A boolean value used to turn fixDefinitions() methods on and off.
	 * isFixDefinitionsEnabled(), along with the other fixDefinition() methods,
	 * are used to update a prompt's ValueValidation after certain changes have
	 * been made to other parts of the model. Unless isFixDefinitionsEnabled()
	 * is true, ValueValidation for various prompts will not be updated.
	 */
	public boolean isFixDefinitionsEnabled() {
		return m_bFixDefinitionsForSourceTargets;
	}

	public void setFixDefinitionsEnabled(boolean bFixDefinitionsForSourceTargets) {
		m_bFixDefinitionsForSourceTargets = bFixDefinitionsForSourceTargets;
	}

	/**
	 * Removes the PromptGroupOption from the BaseOptions and the Property.
	 */
	@Override
	public void removeOption(String optionName) {
		removeOption(optionName, m_promptGroup);
	}

	/**
	 * Removes the PromptGroupOption from the BaseOptions and the Property.
	 */
	@Override
	public void removeOption(String optionName, PromptGroupInterface promptGroup) {

		if (promptGroup != null) {
			PromptDefinitionInterface def = promptGroup.getPromptDefinition(
					optionName, true);
			if (def != null) {
				// A definition value is only dropped when the group being edited is this model's
				// own group. For any other group, only the subgroup entry is removed.
				if (m_promptGroup == promptGroup) {
					IPromptDefinitionValue defValue = getPromptDefinitionValue(def);
					if (defValue != null) {
						removePromptDefinition(defValue);
					}
				}

				// The definition is also taken out of its subgroup, so it no longer appears in the
				// group layout.
				PromptGroupInterface subgrp = promptGroup
						.findPromptSubgroup(def);
				if (subgrp != null) {
					subgrp.removePromptDefinition(def);
				}
			}
		}
	}

	/**
	 * debugPromptXML - writes out the XML portion for this promptGroup out to
	 * the debug log as XML.
	 */
	@Override
	public void debugPromptXML() {
		try {
			ModelLogger.getDefaultLogger().debug(
					"PromptXML...\n"
							+ PromptUtils.getXMLForObject(getPromptGroup(),
									null));
		} catch (FileNotFoundException e) {
		} catch (ParserConfigurationException e) {
		} catch (BackingStoreException e) {
		} catch (IOException e) {
		} catch (SAXException e) {
		}
	}

	/**
	 * Updates all of the values stored in the model from a local location and
	 * not from OMR.
	 * 
	 * @throws RemoteException
	 * @throws MdException
	 * @throws ServerConnectionException
	 * @throws ServiceException
	 */
	@Override
	public void updateModelValues() throws RemoteException, MdException,
			ServerConnectionException, ServiceException {

		// pause for long enough to load up all existing values
		// from the model without firing the change listeners and causing
		// a side effect of actually saving the prompts
		setListeningForChanges(false);
		// The finally block re-enables listening even if loading fails. Note that it always ends
		// with listening on, whatever the state was before the call.
		try {
			setValuesFromModel();
		} finally {
			setListeningForChanges(true);
		}
	}

	/**
	 * Resets all of the values from the local model. This is meant to be
	 * overwritten in subclasses to load up the needed values from a local
	 * location (not from OMR).
	 * 
	 * @throws RemoteException
	 * @throws MdException
	 * @throws ServerConnectionException
	 * @throws ServiceException
	 */
	protected void setValuesFromModel() throws RemoteException, MdException,
			ServerConnectionException, ServiceException {
	}

	/**
	 * creates the IModel this model will listen to for changes to prompt
	 * definitions.
	 * 
	 * @return IModelListener
	 */
	protected IModelListener createModelListener() {
		return new BasePromptModelListener(getOwner(), this);
	}

	/**
	 * Calling this method will turn change listening on and off. If change
	 * listening is turned on, all changes are tracked. If change tracking is
	 * turned off, changes will not be applied until the model turns change
	 * listening back on.
	 * 
	 * @param isListening -
	 *            the boolean value to set for change listening
	 * 
	 */
	@Override
	public void setListeningForChanges(boolean isListening) {
		// Without a change listener this call does nothing, and isListeningForChanges then reports
		// false.
		if (m_valueChangeListener != null) {
			m_valueChangeListener.setListeningForChanges(isListening);
		}
	}

	/**
	 * Calling this method will return whether the change listener for prompt
	 * values is on or off.
	 * 
	 * @return boolean whether the change listener is listening for changes
	 * 
	 */
	@Override
	public boolean isListeningForChanges() {
		if (m_valueChangeListener != null) {
			return m_valueChangeListener.isListeningForChanges();
		}
		return false;
	}

	/**
	 * Returns the PromptGroup for this model. This implementation returns a
	 * new, blank PromptGroup.
	 * 
	 * @throws ParserConfigurationException
	 * @throws IOException
	 * @throws SAXException
	 * @throws FileNotFoundException
	 */
	protected PromptGroupInterface getPromptGroup() throws IOException,
			ParserConfigurationException, SAXException, FileNotFoundException {
		return new PromptGroup();
	}

	/**
	 * In case someone needs a reference to the Group for their orderings.
	 * 
	 * @return PromptGroup
	 */
	@Override
	public PromptGroupInterface getPromptGroupObject() {
		return m_promptGroup;
	}

	/**
	 * To check if all PromptValues have valid values set.
	 *
	 * @return <code>true</code> if all required PromptValues have values set.
	 */
	@Override
	public boolean isComplete() {

		// Get the Prompt Values for this Prompt Model
		final PromptValuesInterface pValues = getPromptValues();

		// If prompt values is null - we assume this model does not contain
		// prompts
		if (pValues != null) {

			// let's check for duplicates
			Map dupMacroNames = PromptUtils.getDuplicateMacrosByName(pValues);

			// Get the required prompts that have no value
			final List nvld = PromptUtil
					.getRequiredPromptsWithoutValues(pValues);

			return nvld.isEmpty() && dupMacroNames.isEmpty();
		} else {
			// A model with no prompt values has no prompts, so it counts as complete.
			return true;
		}
	}

	/*
	 * Modifies the given defInterface's displayName to be used in any reason
	 * codes
	 */
	private String getDefinitionLabelForMessage(
			PromptDefinitionInterface defInterface) {
		final String label = defInterface.getPromptLabel(Locale.getDefault());
		// A trailing colon on the label is dropped for messages, so "Table name:" becomes "Table
		// name". An empty label is returned unchanged.
		if (label.length() > 0 && label.charAt(label.length() - 1) == ':') {
			return label.substring(0, label.length() - 1);
		}
		return label;
	}

	/**
	 * Gets the reasons this Object is incomplete. If this object is complete,
	 * then an empty List is returned.
	 * 
	 * @return List
	 */
	@Override
	public List getReasonsIncomplete() {

		List lReasons = new ArrayList();

		// Get the Prompt Values for this Prompt Model
		final PromptValuesInterface pValues = getPromptValues();

		// If prompt values is null - we assume this model does not contain
		// prompts
		if (pValues != null) {

			// Get the required prompts that have no value
			final List nvld = PromptUtil
					.getRequiredPromptsWithoutValues(pValues);

			final int size = nvld.size();
			for (int i = 0; i < size; i++) {
				final PromptDefinitionInterface defInterface = (PromptDefinitionInterface) nvld
						.get(i);
				// Each required prompt without a value produces one localized reason that carries
				// its label.
				lReasons.add(MessageFormat.format(RB
						.getStringResource("BasePromptModel.RequiredPromptNotComplete.msg.txt"),
						new String[] { getDefinitionLabelForMessage(defInterface) }));
			}

			// let's check for duplicates
			StringBuffer dups = PromptUtils.getDuplicateMacroNameList(pValues
					.getPromptGroup());
			// The duplicate-name report is added as a single entry, and it is added as the
			// StringBuffer itself rather than as a String.
			if (dups != null && dups.length() > 0) {
				lReasons.add(dups);
			}
		}

		return lReasons;
	}

	/**
	 * Combines the two given prompt groups.
	 * 
	 * @param pg1
	 * @param pg2
	 * @return the combined prompt group
	 */
	public PromptGroupInterface combinePromptGroups(PromptGroupInterface pg1,
			PromptGroupInterface pg2) {
		return PromptUtils.combinePromptGroups(pg1, pg2);
	}

	protected IPromptValueChangeListener createChangeListener() {
		return new BasePromptValueChangedListener(m_owner, this);
	}

	/**
	 * Sets the source tables used by the data provider
	 * 
	 * @param sources
	 */
	private void setSourceTables(final IDataObject[] sources) {
		if (sources != null) {
			// Arrays.asList gives a fixed-size list backed by the caller's array. Adding to or
			// removing from m_sourceTables would throw, and later changes to that array show
			// through here.
			m_sourceTables = Arrays.asList(sources);
		} else {
			m_sourceTables = new ArrayList();
		}
	}

	/**
	 * Sets the target tables used by the data provider
	 * 
	 * @param targets
	 */
	private void setTargetTables(final IDataObject[] targets) {
		if (targets != null) {
			// Arrays.asList gives a fixed-size list backed by the caller's array, so the same rule
			// applies to m_targetTables.
			m_targetTables = Arrays.asList(targets);
		} else {
			m_targetTables = new ArrayList();
		}
	}

	/*
	 * Calls the fixDefinition() for every Prompt
	 */
	@Override
	public void fixDefinitions() throws RemoteException, ServiceException,
			MdException, ServerConnectionException {
		IPromptDefinitionValue[] defs = getPromptDefinitionValues();
		// This does nothing unless fixing is enabled, which keeps ValueValidation untouched for
		// models built with the flag off.
		if (defs != null && isFixDefinitionsEnabled()) {
			for (int i = 0; i < defs.length; i++) {
				fixDefinition(defs[i]);
			}
		}
	}

	/*
	 * Attempts to fix the definition for a single Prompt.
	 */
	public void fixDefinition(final IPromptDefinitionValue definition)
			throws RemoteException, ServiceException, MdException,
			ServerConnectionException {
		if (definition != null && isFixDefinitionsEnabled()) {
			final PromptDataProvider prov = getDataProvider();
			// Without a provider, null sources and targets are passed on, and each definition must
			// cope with that.
			final DataSourceInterface[] sources = (prov != null ? prov
					.getPromptDataSources() : null);
			final DataSourceInterface[] targets = (prov != null ? prov
					.getPromptDataTargets() : null);

			// getDataProvider is called again here and may create a provider if none exists yet.
			definition.fixDefinition(sources, targets, getDataProvider());
		}
	}

	/**
	 * Sets the PromptGroup used by the BasePromptModel
	 * 
	 * @param group
	 * @throws ServerConnectionException
	 * @throws MdException
	 * @throws RemoteException
	 * @throws ServiceException
	 */
	@Override
	public void setPromptGroup(PromptGroupInterface group)
			throws RemoteException, ServiceException, MdException,
			ServerConnectionException {

		if (group != null) {
			// A null group is replaced by a new empty one, so m_promptGroup is never null after
			// this call.
			m_promptGroup = group;
		} else {
			m_promptGroup = PromptUtils.createPromptGroup();
		}
		setupPromptValues();
	}

	/*
	 * Called whenever the prompt group changes
	 */
	private void setupPromptValues() throws RemoteException, ServiceException,
			MdException, ServerConnectionException {
		// The old listener is detached from the old PromptValues before a new one is made.
		// Otherwise the discarded values would keep calling back into this model.
		if (m_promptValues != null && m_valueChangeListener != null) {
			m_promptValues
					.removePromptValueChangeListener(m_valueChangeListener);
			m_valueChangeListener = null;
		}

		if (m_valueChangeListener == null) {
			m_valueChangeListener = createChangeListener();
		}

		// Old definitions are removed after m_promptGroup has already been replaced. Their
		// subgroup lookup in removePromptDefinition therefore runs against the new group.
		IPromptDefinitionValue[] old = getPromptDefinitionValues();
		for (int i = 0; i < old.length; i++) {
			removePromptDefinition(old[i]);
		}

		if (m_promptGroup != null) {
			// A new PromptValues is built for each group, and every definition value created below
			// is bound to it.
			m_promptValues = new PromptValues(m_promptGroup);

			// Get the prompts in the order their values should be set
			final List defs = PromptUtil.getOrderToSetPromptValues(m_promptGroup);

			// iterate through each prompt and add it to the group
			final int size = defs.size();
			for (int i = 0; i < size; i++) {
				final PromptDefinitionInterface prompt = (PromptDefinitionInterface) defs
						.get(i);

				addPromptDefinition(createPromptDefinition(prompt));
			}
		} else {
			m_promptValues = new PromptValues();
		}

		// Both branches above create a PromptValues, so this cast always holds.
		if (m_promptValues != null) {
			((PromptValues) m_promptValues)
					.setLoggerFactory(DISPromptLogFactory.getInstance());
		}
		// Make sure the added definitions are fixed properly
		fixDefinitions();
	}

	/**
	 * Adds a new change listener
	 */
	@Override
	public void addChangeListener(IPromptValueChangeListener list) {
		// The listener is added to the definitions that exist now. Definitions added later through
		// addPromptDefinition only receive m_valueChangeListener.
		m_lstnPromptValueChanged.add(list);
		IPromptDefinitionValue[] definitions = getPromptDefinitionValues();
		for (int i = 0; i < definitions.length; i++) {
			definitions[i].addChangeListener(list);
		}
	}

	/**
	 * Removes an existing change listener
	 */
	@Override
	public void removeChangeListener(IPromptValueChangeListener list) {
		m_lstnPromptValueChanged.remove(list);
		IPromptDefinitionValue[] definitions = getPromptDefinitionValues();
		for (int i = 0; i < definitions.length; i++) {
			definitions[i].removeChangeListener(list);
		}
	}

	/**
	 * Returns a List with all of the current Change Listeners
	 */
	@Override
	public List getChangeListeners() {
		// This returns a copy, so callers cannot change the registered listeners through it.
		return new ArrayList(m_lstnPromptValueChanged);
	}

	@Override
	public void addChangeListeners(List listeners) {
		Object obj;
		for (int i = 0; i < listeners.size(); i++) {
			obj = listeners.get(i);
			addChangeListener((IPromptValueChangeListener) obj);
		}
	}

	@Override
	public void removeChangeListeners(List listeners) {
		Object obj;
		for (int i = 0; i < listeners.size(); i++) {
			obj = listeners.get(i);
			removeChangeListener((IPromptValueChangeListener) obj);
		}
	}

	protected IPromptDefinitionValue createPromptDefinition(
			PromptDefinitionInterface prompt) {
		return new BasePromptDefinitionValue(this, prompt, m_promptValues);
	}

	@Override
	public boolean containsPromptDefinition(IPromptDefinitionValue defValue) {
		return getPromptDefinitionValuesList().contains(defValue);
	}

	@Override
	public void addPromptDefinition(IPromptDefinitionValue def) {
		// A duplicate definition is ignored, so the value change listener is never attached to it
		// twice.
		if (m_promptDefinitions.contains(def))
			return;
		// Add the change listener to this guy
		def.addChangeListener(m_valueChangeListener);
		m_promptDefinitions.add(def);
	}

	@Override
	public void showAllDefinitions() {
		IPromptDefinitionValue[] defValues = getPromptDefinitionValues();
		for (int i = 0; i < defValues.length; i++) {
			setPromptDefinitionHidden(defValues[i], false);
		}
	}

	@Override
	public void setPromptDefinitionsHidden(IPromptDefinitionValue[] defValues,
			boolean hide) {
		if (defValues != null) {
			for (int i = 0; i < defValues.length; i++) {
				setPromptDefinitionHidden(defValues[i], hide);
			}
		}
	}

	@Override
	public void setPromptDefinitionHidden(IPromptDefinitionValue defValue,
			boolean hide) {
		// Definitions that do not belong to this model are left alone.
		if (containsPromptDefinition(defValue)) {
			defValue.setHidden(hide);
		}
	}

	public void removePromptDefinitions(IPromptDefinitionValue[] defValues) {
		if (defValues != null) {
			for (int i = 0; i < defValues.length; i++) {
				removePromptDefinition(defValues[i]);
			}
		}
	}

	@Override
	public void removePromptDefinition(IPromptDefinitionValue defValue) {
		if (containsPromptDefinition(defValue)) {

			// Removal detaches the listener and drops the definition from its subgroup, so neither
			// the group nor the listener keeps a reference to it.
			m_promptDefinitions.remove(defValue);

			// Remove the change listener from this guy
			defValue.removeChangeListener(m_valueChangeListener);

			// Remove the definition from its subgroup as well
			PromptGroupInterface subgrp = getPromptGroupObject()
					.findPromptSubgroup(defValue.getDefinition());
			if (subgrp != null) {
				subgrp.removePromptDefinition(defValue.getDefinition());
			}
		}
	}

	public IPromptDefinitionValue[] getPromptDefinitionsToCodeGen() {
		return getPromptDefinitionValues();
	}

	public IPromptDefinitionValue[] getPromptDefinitionsToPersist() {
		return getPromptDefinitionValues();
	}

	/**
	 * Returns the list of BaseOptions currently being stored.
	 */
	@Override
	public IPromptDefinitionValue[] getPromptDefinitionValues() {
		// This returns a snapshot array, so callers may add or remove definitions while looping
		// over it.
		return (IPromptDefinitionValue[]) m_promptDefinitions
				.toArray(new IPromptDefinitionValue[m_promptDefinitions.size()]);
	}

	/**
	 * Returns all of the Options that belong to the PromptGroup with the
	 * specified key/value pair info.
	 */
	@Override
	public IPromptDefinitionValue[] getPromptDefinitionsWithUserInfo(
			String key, String value) {
		return getPromptDefinitionsWithUserInfo(
				getPromptDefinitionValues(), key, value);
	}

	/**
	 * Used by getPromptDefinitionsWithUserInfo(String,String), will return a
	 * list of prompt definition values that have the key value pair of
	 * UserValue.
	 * 
	 * @param defs
	 * @param key
	 * @param value
	 * @return array of IPromptDefinitionValue
	 */
	@Override
	public IPromptDefinitionValue[] getPromptDefinitionsWithUserInfo(
			final IPromptDefinitionValue[] defs, final String key,
			final String value) {
		List matches = new ArrayList();
		if (defs != null) {
			for (int i = 0; i < defs.length; i++) {
				if (defs[i].isUserInfoValueEqual(key, value)) {
					matches.add(defs[i]);
				}
			}
		}

		// This never returns null. With no matches, or a null input, the result is an empty array.
		return (IPromptDefinitionValue[]) matches
				.toArray(new IPromptDefinitionValue[matches.size()]);
	}

	protected List getPromptDefinitionValuesList() {
		return m_promptDefinitions;
	}

	/**
	 * Sets the IModel to use for this PromptModel.
	 */
	@Override
	public void setModel(IModel model) {
		m_model = model;
	}

	/**
	 * Returns this PromptModels IModel
	 */
	@Override
	public IModel getModel() {
		return m_model;
	}

	/**
	 * Sets whether or not a PropertySet is used by this PromptModel.
	 */
	@Override
	public void setUsePropertySet(boolean usePropertySet) {
		m_usePropertySet = usePropertySet;
	}

	/**
	 * Returns whether or not a particular PropertySet is being used by this
	 * PromptModel.
	 */
	public boolean isUsePropertySet() {
		return m_usePropertySet;
	}

	/**
	 * Sets the Setrole used by the PromptModel when saving to a Prop/PropSet.
	 */
	@Override
	public void setSetRole(String role) {
		m_propertySetRole = role;
	}

	/**
	 * Returns the current Setrole used by the PromptModel.
	 */
	public String getSetRole() {
		return m_propertySetRole;
	}

	/**
	 * Sets whether Prompt values should attempt to be saved as PromptValue
	 * objects or bare strings.
	 */
	@Override
	public void setSaveValuesAsStrings(boolean useStrings) {
		m_saveValuesAsStrings = useStrings;
	}

	/**
	 * Returns true if the PromptModel will attempt to save PromptValues as
	 * string datatypes.
	 */
	@Override
	public boolean isSavingValuesAsStrings() {
		return m_saveValuesAsStrings;
	}

	/**
	 * Returns the data provider, creating it if necessary.
	 */
	@Override
	public final PromptDataProvider getDataProvider() throws ServiceException,
			RemoteException, MdException, ServerConnectionException {
		// The provider is created lazily if dispose or anything else has cleared it.
		if (m_dataProvider == null) {
			m_dataProvider = createDataProvider();
		}
		return m_dataProvider;
	}

	/**
	 * Uses the internals to create a new instance of a PromptDataProvider.
	 * 
	 * @return PromptDataProvider
	 * 
	 * @throws ServiceException
	 * @throws RemoteException
	 * @throws MdException
	 * @throws ServerConnectionException
	 */
	public PromptDataProvider createDataProvider() throws ServiceException,
			RemoteException, MdException, ServerConnectionException {
		PromptDataProvider prov = new PromptDataProvider(getModel(),
				(IDataObject[]) m_sourceTables
						.toArray(new IDataObject[m_sourceTables.size()]),
				(IDataObject[]) m_targetTables
						.toArray(new IDataObject[m_targetTables.size()]));
		// This model is registered on the provider, so a change in the provider's data calls
		// onDataProviderChanged and refixes the definitions.
		prov.addListeners(this);
		printDebugMessage(prov);
		return prov;
	}

	/**
	 * Prints a message to the debug log, based on the {@link IObject} instance
	 * that owns the {@link PromptDataProvider} instance. This is only valid so
	 * long as the DataProvider is based on the owning {@link IObject} instance.
	 * This is intended for debugging purposes only.
	 * 
	 * @param prov
	 *            The {@link PromptDataProvider} instance.
	 * @throws ServiceException
	 * @throws RemoteException
	 * @throws MdException
	 * @throws ServerConnectionException
	 */
	private void printDebugMessage(final PromptDataProvider prov)
			throws ServiceException, RemoteException, MdException,
			ServerConnectionException {

		// get the owner and make sure we have an instance
		final IObject owner = getOwner();
		// This only logs, and only when both the provider and the owner are present.
		if (prov != null && owner != null) {
			ModelLogger.getDefaultLogger().debug(
					"PromptDataProvider belongs to " + owner.getName() + "("
							+ owner.getClass() + "): " + prov.getName());
		}
	}

	/**
	 * Will be called when the internal listener notifies this model that the
	 * internal IDataProvider has been changed, and will fix the definitions.
	 */
	@Override
	public void onDataProviderChanged() {
		try {
			fixDefinitions();
		} catch (RemoteException e) {
			ModelLogger.getDefaultLogger().error("RemoteException", e);
		} catch (ServiceException e) {
			ModelLogger.getDefaultLogger().error("ServiceException", e);
		} catch (ServerConnectionException e) {
			ModelLogger.getDefaultLogger().error("ServerConnectionException",
					e);
		} catch (MdException e) {
			ModelLogger.getDefaultLogger().error("MdException", e);
		}
	}

	/**
	 * Sets the IObject that owns the PromptModel.
	 */
	@Override
	public void setOwner(IObject owner) {
		m_owner = owner;
	}

	/**
	 * Returns the IObject that owns the PromptModel.
	 */
	@Override
	public IObject getOwner() {
		return m_owner;
	}

	/**
	 * Returns the {@link PromptValuesInterface} for the prompts on this prompt
	 * model.
	 *
	 */
	@Override
	public PromptValuesInterface getPromptValues() {
		return m_promptValues;
	}

	/**
	 * Sets the PromptValuesInterface for this PromptModel.
	 *
	 */
	public void setPromptValues(PromptValuesInterface promptValues) {
		m_promptValues = promptValues;
	}

	public PromptGroupInterface createPromptGroup(URL promptGroupURL)
			throws IOException, ParserConfigurationException, SAXException,
			FileNotFoundException {
		PromptGroupInterface newGroup = null;

		if (promptGroupURL != null) {
			// get the xml that defines the prompts
			newGroup = PromptUtils.getPromptGroupFromFile(Workspace
					.getWorkspace().getUserContext(), promptGroupURL);
		}

		// create a new blank prompt group if necessary
		if (newGroup == null) {
			newGroup = PromptUtils.createPromptGroup();
		}

		return newGroup;
	}

	/**
	 * Updates the IDs of the tracked properties, property sets and the data
	 * provider from the given map of new IDs.
	 */
	@Override
	public void updateIDs(Map mapIDs) {

		// Property and property-set IDs are remapped before the provider's IDs. A provider failure
		// is only logged at debug level and does not undo the first step.
		updatePropertyAndPropertySetIDs(mapIDs);

		// update the data provider with any new IDs
		try {
			final PromptDataProvider provider = getDataProvider();
			if (provider != null) {
				provider.updateIDs(mapIDs);
			}
		} catch (final ServiceException e) {
			ModelLogger.getDefaultLogger().debug("Exception", e);
		} catch (final RemoteException e) {
			ModelLogger.getDefaultLogger().debug("Exception", e);
		} catch (final ServerConnectionException e) {
			ModelLogger.getDefaultLogger().debug("Exception", e);
		} catch (final MdException e) {
			ModelLogger.getDefaultLogger().debug("Exception", e);
		}
	}

	/*
	 * Update IDs for PropertySets and Properties
	 */
	protected void updatePropertyAndPropertySetIDs(Map mapIDs) {

		final Collection values = m_mapProperties.values();

		// Trackers are copied to an array and then changed in place. The map values stay the same
		// objects, so the map itself is not altered.
		final PropertyTracker[] aTrackers = new PropertyTracker[values.size()];

		values.toArray(aTrackers);

		for (int iTracker = 0; iTracker < aTrackers.length; iTracker++) {
			final PropertyTracker tracker = aTrackers[iTracker];
			// A temporary ID that has no entry in mapIDs becomes null, because Map.get returns
			// null for a missing key.
			tracker.m_sFQID = updateSubordinateID(tracker.m_sFQID, mapIDs);
			tracker.m_sHolderFQID = updateSubordinateID(tracker.m_sHolderFQID,
					mapIDs);
		}

		final Set setEntries = m_mapPropertySets.entrySet();
		final Map.Entry[] aEntries = new Map.Entry[setEntries.size()];

		setEntries.toArray(aEntries);

		for (int iEntry = 0; iEntry < aEntries.length; iEntry++) {
			String sValue = (String) aEntries[iEntry].getValue();
			sValue = updateSubordinateID(sValue, mapIDs);
			// Map.Entry.setValue writes through, so the stored property-set ID in
			// m_mapPropertySets is replaced in place.
			aEntries[iEntry].setValue(sValue);
		}
	}

	/*
	 * updates a specified ID when that ID is actually new from the set of newly
	 * created IDs.
	 */
	protected final String updateSubordinateID(String sSubordinateID, Map mapIDs) {

		// The model must be set here. Only IDs the model reports as new are remapped; permanent
		// IDs pass through unchanged.
		if (sSubordinateID != null
				&& getModel().isNewObjectID(sSubordinateID)) {
			return (String) mapIDs.get(sSubordinateID);
		}

		return sSubordinateID;
	}

	/*
	 * Delete PropertySets and Properties from the OMR
	 */
	protected void deletePropertiesAndPropertySetsFromOMR(OMRAdapter omr)
			throws MdException, RemoteException {

		// delete Properties
		Collection values = m_mapProperties.values();

		final PropertyTracker[] aTrackers = new PropertyTracker[values.size()];

		values.toArray(aTrackers);

		for (int iTracker = 0; iTracker < aTrackers.length; iTracker++) {
			deleteProperty(omr, aTrackers[iTracker]);
		}

		// delete PropertySets
		values = m_mapPropertySets.values();
		final String[] aIDs = new String[values.size()];

		values.toArray(aIDs);

		for (int iID = 0; iID < aIDs.length; iID++) {
			omr.deleteOMRObject(aIDs[iID], "PropertySet");
		}
	}

	/*
	 * Delete a Property and any associated Transformations
	 */
	private void deleteProperty(OMRAdapter omr, PropertyTracker tracker)
			throws MdException, RemoteException {
		if (tracker != null) {
			omr.deleteOMRObject(tracker.m_sFQID,
					"Property");
			// The holding Transformation is deleted only when one has been recorded in the
			// tracker.
			if (tracker.m_sHolderFQID != null) {
				omr.deleteOMRObject(tracker.m_sHolderFQID,
						"Transformation");
			}
		}
	}

	/**
	 * Removes the all of the propertysets and properties that have been created
	 * for all of the BaseOptions in this PromptModel.
	 */
	@Override
	public void deleteFromOMR(OMRAdapter omr) throws MdException,
			RemoteException {
		deletePropertiesAndPropertySetsFromOMR(omr);
	}

	/**
	 * Given the specified setrole, returns the corresponding PropertySet, or
	 * creates a new one and add it to the given DataTransform
	 */
	private PropertySet acquirePropertySet(OMRAdapter omr, Root mdoAnchor,
			String sSetRole) throws MdException, RemoteException {
		// The lookup uses the cached ID first, then the owner's property sets.
		PropertySet mdoSet = findPropertySet(omr, sSetRole);

		if (mdoSet == null) {
			// Find a new ID, track it, and create an empty PropertySet
			// using that ID.

			String sId = getModel().createIDForNewObject(getOwner().getID());

			m_mapPropertySets.put(sSetRole, //
					sId);

			mdoSet = (PropertySet) omr.acquireOMRObject(
					sId, "PropertySet");
		}

		// The name and role are reapplied even when an existing set is found.
		mdoSet.setName(sSetRole);

		mdoSet.setSetRole(sSetRole);

		// The contains check keeps the set from being attached to the anchor twice.
		if (!mdoAnchor.getPropertySets(false).contains(mdoSet)) {
			mdoAnchor.getPropertySets(false).add(mdoSet);
		}

		return mdoSet;
	}

	/**
	 * Finds the Property that matches Name, or creates a new one, and adds it
	 * to the location given by the flags
	 */
	protected Property acquireProperty(OMRAdapter omr, Root mdoAnchor,
			String sSetRole, String sName, String sPropertyName,
			String sPropertyRole, int eSQLType, boolean useValueOnly,
			String delimiter, int fFlags) throws MdException, RemoteException {

		// The lookup uses the prompt name and the given location flags, so the same name in
		// another location is not found.
		Property mdoProperty = findProperty(omr, sName, fFlags);

		if (mdoProperty == null) {
			// Find a new ID, track it, and create an empty Property
			// using that ID.

			String sID = getModel().createIDForNewObject(getOwner().getID());

			mdoProperty = (Property) omr.acquireOMRObject(sID,
					"Property");

			// The tracker key is the set role followed by the property name. For example,
			// "MACROOPTIONS" and "X" give "MACROOPTIONSX", and an empty role gives just "X". This
			// matches getPropertyTrackerName.
			m_mapProperties.put(sSetRole + sPropertyName, //
					new PropertyTracker(sID));
		}

		mdoProperty.setName(sName);

		mdoProperty.setPropertyName(sPropertyName);

		mdoProperty.setPropertyRole(sPropertyRole);

		mdoProperty.setSQLType(eSQLType);

		// The delimiter is "" when only the value is used and "=" otherwise. The delimiter
		// argument is not consulted.
		mdoProperty.setUseValueOnly(useValueOnly ? 1 : 0);

		mdoProperty.setDelimiter(useValueOnly ? "" : "=");

		// The bit 1 check comes first, so any flag with bit 1 set saves directly on the anchor.
		// Otherwise bit 2 selects Properties, and a value of 0 selects SetProperties.
		if ((fFlags & USE_PROPERTIES_DIRECTLY) != 0) {
			if (!mdoAnchor.getProperties(false).contains(mdoProperty)) {
				mdoAnchor.getProperties(false).add(mdoProperty);
			}
		} else {

			PropertySet mdoSet = acquirePropertySet(omr, mdoAnchor, sSetRole);

			if ((fFlags & USE_PROPERTYSET_PROPERTIES) != 0) {
				if (!mdoSet.getProperties(false).contains(mdoProperty)) {
					mdoSet.getProperties(false).add(mdoProperty);
				}
			} else {
				if (!mdoSet.getSetProperties(false).contains(mdoProperty)) {
					mdoSet.getSetProperties(false).add(mdoProperty);
				}
			}
		}

		return mdoProperty;
	}

	/**
	 * Flags the model as being changed or not.
	 */
	@Override
	public void setChanged(boolean changed) {
		m_bIsChanged = changed;
	}

	/**
	 * Returns True if the PromptModel has been changed since it has last been
	 * updated.
	 */
	@Override
	public boolean isChanged() {
		// return true when something changed the prompt
		return m_bIsChanged ||
				// or we are copy and paste
				(getModel() != null && getModel().isCopyPaste());
	}

	/**
	 * This creates a new PromptModel through copyObject(). PromptValues are
	 * copied, and the source and target tables are set.
	 * 
	 * @param newOwner
	 *            the IObject which will be the owner of the copied model.
	 * 
	 * @return IPromptModel - A copy of this prompt model paired to the specified
	 *         newOwner
	 * 
	 * @throws IOException the IOException
	 * @throws ParserConfigurationException the ParserConfigurationException
	 * @throws SAXException the SAXException
	 * @throws FileNotFoundException the FileNotFoundException
	 * @throws ServerConnectionException the ServerConnectionException
	 * @throws ServiceException the ServiceException
	 * @throws MdException the MdException
	 */
	@Override
	public IPromptModel copy(IObject newOwner) throws IOException,
			ParserConfigurationException, SAXException, FileNotFoundException,
			ServerConnectionException, ServiceException, MdException {
		// The subclass supplies the new instance, which already has the source and target tables.
		// Its group is then replaced by a copy of this model's group.
		IPromptModel newModel = copyObject(newOwner);

		// copy the prompt group
		newModel.setPromptGroup(PromptUtils.copyPromptGroup(Workspace
				.getWorkspace().getUserContext(), getPromptGroupObject()));

		// set the rest of the attributes
		newModel.setSaveValuesAsStrings(m_saveValuesAsStrings);
		newModel.setSetRole(m_propertySetRole);
		newModel.setUsePropertySet(m_usePropertySet);
		// Values are copied with listening off, and it is turned back on afterwards whatever its
		// earlier state was.
		newModel.setListeningForChanges(false);

		// copy values for all prompt definitions
		IPromptDefinitionValue[] defs = getPromptDefinitionValues();
		for (int i = 0; i < defs.length; i++) {
			// Values are matched by name without regard to case. Names missing from the new group
			// are skipped, because the lookup returns null.
			newModel.setOptionValue(defs[i].getName(), defs[i].getValue());
		}
		newModel.setListeningForChanges(true);

		return newModel;
	}

	protected IPromptModel copyObject(IObject newOwner) throws IOException,
			ParserConfigurationException, SAXException, FileNotFoundException,
			ServerConnectionException, ServiceException, MdException {
		// The copy is bound to the new owner's model, not to this one.
		return new BasePromptModel(newOwner.getModel(), newOwner,
				(IDataObject[]) m_sourceTables
						.toArray(new IDataObject[m_sourceTables.size()]),
				(IDataObject[]) m_targetTables
						.toArray(new IDataObject[m_targetTables.size()]));
	}

	/**
	 * Executes the loadFromOMR of the PromptDefinitionValue that matches Name
	 */
	protected void loadDefinition(OMRAdapter omr,
			IPromptDefinitionValue definitionValue) throws MdException,
			RemoteException {

		// Uses the save location flag to find the property
		Property property = findProperty(omr, //
				definitionValue.getName(), //
				getSaveLocationFlag());

		// If no stored property exists, the value is cleared, so values left from earlier loads do
		// not survive.
		if (property != null) {
			definitionValue.loadFromOMR(omr, property);
		} else {
			definitionValue.clearValue();
		}
	}

	/**
	 * Executes the loadFromOMR for each PromptDefinitionValue
	 */
	protected void loadDefinitions(OMRAdapter omr,
			IPromptDefinitionValue[] definitionValues) throws MdException,
			RemoteException {
		if (definitionValues != null) {
			for (int i = 0; i < definitionValues.length; i++) {
				loadDefinition(omr, definitionValues[i]);
			}
		}
	}

	/**
	 * Executes the loadFromOMR for each PromptDefinitionValue
	 */
	protected void loadDefinitions(OMRAdapter omr) throws MdException,
			RemoteException {
		IPromptDefinitionValue[] definitionValues = getPromptDefinitionsToPersist();
		loadDefinitions(omr, definitionValues);
	}

	/**
	 * Takes all of the internal PromptValues and retrieves their values from
	 * their respective Property object.
	 */
	@Override
	public void loadFromOMR(OMRAdapter omr) throws MdException, RemoteException {
		boolean isListening = isListeningForChanges();
		setListeningForChanges(false);

		// Clear out the pointers to any of our previous attributes
		// as they are no longer needed. We will repopulate this list
		// when loading the values from OMR.
		m_mapPropertySets.clear();
		m_mapProperties.clear();

		loadDefinitions(omr);

		// Listening is restored to its previous state, and the loaded values do not count as a
		// change.
		setListeningForChanges(isListening);
		setChanged(false);
	}

	/**
	 * Saves the stored PromptValues to OMR through its interactions with
	 * Property and Transformation objects.
	 */
	@Override
	public void saveToOMR(OMRAdapter omr) throws MdException, RemoteException {
		// When nothing has changed, nothing is written to OMR.
		if (!isChanged()) {
			return;
		}
		saveDefinitions(omr, getPromptDefinitionsToPersist());
		// The flag is reset only after every definition has saved without throwing.
		setChanged(false);
	}

	// will be used to determine whether it should save it
	// to either a macroop list or object (metadata) list.
	private int m_intSaveLocation;

	/**
	 * Use this flag if all values should be saved as source level metadata.
	 */
	protected static final int USE_PROPERTIES_DIRECTLY = 1;

	/**
	 * Use this flag if all values should be saved as setproperties
	 */
	protected static final int USE_PROPERTYSET_SETPROPERTIES = 0;

	/**
	 * Use this flag if all values should be saved as properties from their
	 * propertyset
	 */
	protected static final int USE_PROPERTYSET_PROPERTIES = 2;

	protected int getSaveLocationFlag() {
		return m_intSaveLocation;
	}

	/**
	 * This will determine where the options should be saved.
	 * 
	 * @param flag
	 */
	public void setSaveLocationFlag(int flag) {
		m_intSaveLocation = flag;
	}

	/**
	 * Stores all BasePropertDefinition objects to their respective Property
	 * objects
	 */
	protected void saveDefinitions(OMRAdapter omr,
			IPromptDefinitionValue[] definitionValues) throws MdException,
			RemoteException {
		if (definitionValues != null) {
			for (int i = 0; i < definitionValues.length; i++) {
				saveDefinition(omr, definitionValues[i],
						getSaveLocationFlag());
			}
		}
	}

	/**
	 * Saves a single prompt definition value to its Property, or deletes the
	 * Property if no value is set. The property set role is used only when
	 * m_usePropertySet is true.
	 */
	protected void saveDefinition(OMRAdapter omr,
			IPromptDefinitionValue definitionValue, int flags)
			throws MdException, RemoteException {

		// The owner must implement IOMRPersistable, or this cast throws.
		Root mdOwner = omr.acquireOMRObject((IOMRPersistable) getOwner());

		if (definitionValue.isValueSet()) {
			// A value is set for this prompt, so save it.

			// Acquire our property
			Property property = acquireProperty(omr, mdOwner,
					m_usePropertySet ? getSetRole() : "", //
					definitionValue.getName(), // Put the name of the prompt here
					definitionValue.getName(), // Put the prompt name here too
					definitionValue.getRole(), //
					definitionValue.getSQLType(), //
					definitionValue.isUseValueOnly(), //
					definitionValue.getDelimiter(), flags);

			definitionValue.saveToOMR(omr, property);

		} else {
			// No value is set; remove any previously saved property.

			Property property = findProperty(omr, //
					definitionValue.getName(), //
					flags);

			if (property != null) {
				// A prompt with no value has its stored property removed, so clearing a value also
				// clears it in OMR.
				deleteProperty(omr, definitionValue, property);
			}
		}
	}

	/**
	 * Deletes the PromptDefinition Property and from the intended location
	 */
	protected void deleteProperty(OMRAdapter omr,
			IPromptDefinitionValue definitionValue, Property mdoProperty)
			throws MdException, RemoteException {
		Root mdOwner = omr.acquireOMRObject((IOMRPersistable) getOwner());

		// Remove this property from the list of things to persist later
		String trackerName = getPropertyTrackerName(definitionValue.getName());
		// The tracker is dropped from the map first, so later lookups do not reuse the deleted
		// property's ID.
		PropertyTracker tracker = (PropertyTracker) m_mapProperties
				.get(trackerName);
		if (tracker != null) {
			m_mapProperties.remove(trackerName);
		}

		// Remove the property from metadata
		final int fFlags = getSaveLocationFlag();

		// Detaching follows the current save location flag, not the flags passed to
		// saveDefinition.
		if ((fFlags & USE_PROPERTIES_DIRECTLY) != 0) {
			if (mdOwner.getProperties(false).contains(mdoProperty)) {
				mdOwner.getProperties(false).remove(mdoProperty);
			}
		} else {
			PropertySet mdoSet = findPropertySet(omr, getSetRole());

			// Update the properties, since nobody else needs
			// to worry about this.
			if (mdoSet != null) {
				if ((fFlags & USE_PROPERTYSET_PROPERTIES) != 0) {
					if (mdoSet.getProperties(false).contains(mdoProperty)) {
						mdoSet.getProperties(false).remove(mdoProperty);
					}
				} else {
					if (mdoSet.getSetProperties(false).contains(mdoProperty)) {
						mdoSet.getSetProperties(false).remove(mdoProperty);
					}
				}
			}
		}

		// When no tracker was found, this deletes nothing from OMR, because deleteProperty ignores
		// a null tracker. Only the detach above takes effect.
		deleteProperty(omr, tracker);
	}

	/**
	 * Updates all of the DataProviders tables and each PromptDefinition that
	 * references the given table with the given updated table.
	 * 
	 * @param oldTable
	 * @param newTable
	 * @param columnsMap
	 * @param caseSensitive
	 * @throws ServerConnectionException
	 * @throws MdException
	 * @throws ServiceException
	 * @throws RemoteException
	 */
	@Override
	public void replaceSourceTable(ITable oldTable, ITable newTable,
			Map columnsMap, boolean caseSensitive) throws RemoteException,
			ServiceException, MdException, ServerConnectionException {
		final PromptDataProvider provider = getDataProvider();
		if (provider != null) {
			// The new table is added first, so definitions can validate against it while they are
			// being switched over.
			provider.addDataSource(
					newTable);
		}

		// Make sure that each prompt definition is fixed.
		fixDefinitions();

		// Give each of the PromptDefinitions value a shot at seeing if oldTable
		// lives anywhere in this prompImpl.
		IPromptDefinitionValue[] vals = getPromptDefinitionValues();
		for (int i = 0; i < vals.length; i++) {
			// Each definition moves its own references from the old table to the new one, using
			// the column map.
			vals[i].replaceSourceTable(oldTable, newTable, columnsMap,
					caseSensitive);
		}

		// Remove the oldTable only after all of the prompts have been fixed
		if (provider != null) {
			// The old table is removed only after all definitions have moved off it. Removing it
			// earlier would make fixing drop references that were still valid.
			provider.removeDataSource(
					oldTable);
		}

		// Make sure that we check if the definitions need to be fixed now
		fixDefinitions();
	}

	/**
	 * Updates all of the DataProviders tables and each PromptDefinition that
	 * references the given table with the given updated table.
	 * 
	 * @param oldTable
	 * @param newTable
	 * @param columnsMap
	 * @param caseSensitive
	 * @throws ServerConnectionException
	 * @throws MdException
	 * @throws ServiceException
	 * @throws RemoteException
	 */
	@Override
	public void replaceTargetTable(ITable oldTable, ITable newTable,
			Map columnsMap, boolean caseSensitive) throws RemoteException,
			ServiceException, MdException, ServerConnectionException {
		final PromptDataProvider provider = getDataProvider();
		if (provider != null) {
			provider.addDataTarget(
					newTable);
		}

		// Make sure that each prompt definition is fixed.
		fixDefinitions();

		// Give each of the PromptDefinitions value a shot at seeing if oldTable
		// lives anywhere in this prompImpl.
		IPromptDefinitionValue[] vals = getPromptDefinitionValues();
		for (int i = 0; i < vals.length; i++) {
			vals[i].replaceTargetTable(oldTable, newTable, columnsMap,
					caseSensitive);
		}

		// Remove the oldTable only after all of the prompts have been fixed
		if (provider != null) {
			provider.removeDataTarget(
					oldTable);
		}

		// Make sure that we check if the definitions need to be fixed now
		fixDefinitions();
	}

	/**
	 * Returns the definitions that need to be refreshed.
	 * 
	 * @return List of definitions
	 */
	@Override
	public final List getDefinitionsToRefresh() {

		// create a list to return
		List defs = new ArrayList();

		// iterate through each
		IPromptDefinitionValue[] definitions = getPromptDefinitionValues();
		for (int i = 0; i < definitions.length; i++) {
			IPromptDefinitionValue defValue = definitions[i];
			// This returns the library definitions rather than the wrapper values.
			if (defValue.isRefreshNeeded()) {
				defs.add(defValue.getDefinition());
			}
		}

		return defs;
	}

	/**
	 * Sets the default value for the prompt with the given name.
	 *
	 * @param optionName The name of a prompt.
	 * @param defaultValue
	 * @throws RemoteException
	 * @throws MdException
	 * @throws ServiceException
	 * @throws ServerConnectionException
	 */
	@Override
	public void setOptionDefaultValue(String optionName, Object defaultValue)
			throws RemoteException, ServerConnectionException, ServiceException,
			MdException {
		setOptionDefaultValue(getPromptDefinitionValue(optionName),
				defaultValue);
	}

	/**
	 * Sets the default value for the specified
	 * {@link IPromptDefinitionValue}.
	 *
	 * @param option
	 *            The {@link IPromptDefinitionValue}.
	 * @param defaultValue
	 *            The default value.
	 * @throws RemoteException
	 * @throws ServiceException
	 * @throws MdException
	 * @throws ServerConnectionException
	 */
	@Override
	public void setOptionDefaultValue(IPromptDefinitionValue option,
			Object defaultValue) throws RemoteException,
			ServerConnectionException, ServiceException, MdException {
		if (option != null) {
			option.setDefaultValue(defaultValue);
		}
	}

	/**
	 * Clears the default value for the prompt with the given name.
	 *
	 * @param optionName
	 * 				The name of a prompt.
	 */
	@Override
	public void clearOptionDefaultValue(String optionName) {
		clearOptionDefaultValue(getPromptDefinitionValue(optionName));
	}

	/**
	 * Clears the default value for the specified
	 * {@link IPromptDefinitionValue}.
	 *
	 * @param option
	 *            The {@link IPromptDefinitionValue}.
	 */
	@Override
	public void clearOptionDefaultValue(IPromptDefinitionValue option) {
		if (option != null) {
			option.clearDefaultValue();
		}
	}

	/**
	 * Sets the value for the prompt with the given name.
	 *
	 * @param optionName
	 *            The name of a prompt.
	 * @param value
	 *            The value.
	 * @throws RemoteException
	 * @throws MdException
	 * @throws ServiceException
	 * @throws ServerConnectionException
	 */
	@Override
	final public void setOptionValue(String optionName, Object value)
			throws RemoteException, MdException, ServiceException,
			ServerConnectionException {
		setOptionValue(getPromptDefinitionValue(optionName), value);
	}

	/**
	 * Sets the value for the specified {@link IPromptDefinitionValue}.
	 *
	 * @param option
	 *            The {@link IPromptDefinitionValue}.
	 * @param value
	 *            The value.
	 * @throws RemoteException
	 * @throws ServiceException
	 * @throws MdException
	 * @throws ServerConnectionException
	 */
	@Override
	final public void setOptionValue(IPromptDefinitionValue option, Object value)
			throws RemoteException, MdException, ServiceException,
			ServerConnectionException {
		if (option != null) {
			option.setValue(value);
		}
	}

	/**
	 * Gets the value for the prompt with the given name.
	 *
	 * @param optionName
	 *            The name of a prompt.
	 * @return The value.
	 */
	@Override
	final public Object getOptionValue(String optionName) {
		return getOptionValue(getPromptDefinitionValue(optionName));
	}

	/**
	 * Gets the value for the specified {@link IPromptDefinitionValue}.
	 *
	 * @param option
	 *            The {@link IPromptDefinitionValue}.
	 * @return The value.
	 */
	@Override
	final public Object getOptionValue(IPromptDefinitionValue option) {
		Object value = null;
		if (option != null) {
			value = option.getValue();
		}
		return value;
	}

	/**
	 * Get the indicated prompt definition value.
	 *
	 * @param optionName
	 *            The option name to find.
	 * @return The prompt definition value.
	 */
	@Override
	public IPromptDefinitionValue getPromptDefinitionValue(String optionName) {
		return getPromptDefinitionValue(getPromptDefinitionValues(), optionName);
	}

	/**
	 * Get the indicated prompt definition value.
	 *
	 * @param definitions
	 *            The definitions to search.
	 * @param optionName
	 *            The option name to find.
	 * @return The prompt definition value.
	 */
	@Override
	public IPromptDefinitionValue getPromptDefinitionValue(
			IPromptDefinitionValue[] definitions, String optionName) {

		if (definitions != null) {

			// Iterate through the definitions
			for (int i = 0; i < definitions.length; i++) {

				// Get the prompt definition
				final IPromptDefinitionValue defValue = definitions[i];

				// Get the prompt definition's name
				final String promptName = defValue.getName();

				// If the prompt names match, return the definition
				if (promptName != null && optionName.equalsIgnoreCase(promptName)) {
					return defValue;
				}
			}
		}

		// Otherwise, null to signify we didn't find anything
		return null;
	}

	/**
	 * Get a String that contains all options that have a value.
	 *
	 * @param codeSegment
	 *            The code segment to use.
	 * @return The option string.
	 * @throws RemoteException
	 * @throws CodegenException
	 * @throws ServiceException
	 * @throws BadServerDefinitionException
	 * @throws BadLibraryDefinitionException
	 * @throws ServerConnectionException
	 * @throws MdException
	 * @throws ServerException
	 */
	@Override
	public StringBuffer getOptionsString(final ICodeSegment codeSegment)
			throws RemoteException, MdException, ServerConnectionException,
			BadLibraryDefinitionException, BadServerDefinitionException,
			ServiceException, CodegenException, ServerException {
		return getOptionsString(codeSegment, null);
	}

	/**
	 * Get a String that contains all options that have a value for the
	 * indicated role.
	 *
	 * @param codeSegment
	 *            The code segment to use.
	 * @param role
	 *            The role to get or code generate.
	 * @return The option string.
	 * @throws RemoteException
	 * @throws CodegenException
	 * @throws ServiceException
	 * @throws BadServerDefinitionException
	 * @throws BadLibraryDefinitionException
	 * @throws ServerConnectionException
	 * @throws MdException
	 * @throws ServerException
	 */
	@Override
	public StringBuffer getOptionsString(final ICodeSegment codeSegment,
			final String role) throws RemoteException, MdException,
			ServerConnectionException, BadLibraryDefinitionException,
			BadServerDefinitionException, ServiceException, CodegenException,
			ServerException {
		return getOptionsString(codeSegment, role, false, false);
	}

	/**
	 * Get a String that contains all options that have a value.
	 *
	 * @param codeSegment
	 *            The code segment to use.
	 * @param useLetStatement
	 *            Generate as "%let name=value;".
	 * @param genBlankValues
	 *            Generate even though value has not been set.
	 * @return The option string.
	 * @throws RemoteException
	 * @throws MdException
	 * @throws CodegenException
	 * @throws ServiceException
	 * @throws BadLibraryDefinitionException
	 * @throws BadServerDefinitionException
	 * @throws ServerConnectionException
	 * @throws ServerException
	 */
	@Override
	public StringBuffer getOptionsString(final ICodeSegment codeSegment,
			final boolean useLetStatement, final boolean genBlankValues)
			throws RemoteException, MdException, ServerConnectionException,
			BadLibraryDefinitionException, BadServerDefinitionException,
			ServiceException, CodegenException, ServerException {
		return getOptionsString(codeSegment, null, useLetStatement,
				genBlankValues);
	}

	/**
	 * Get a String that contains all options that have a value.
	 *
	 * @param codeSegment
	 *            The code segment to use.
	 * @param useLetStatement
	 *            Generate as "%let name=value;".
	 * @param genBlankValues
	 *            Generate even though value has not been set.
	 * @param genPercentLocalStatements
	 *            Generate as "%let name=value;" and "%local".
	 *
	 * @return The option string.
	 * @throws RemoteException
	 * @throws MdException
	 * @throws CodegenException
	 * @throws ServiceException
	 * @throws BadLibraryDefinitionException
	 * @throws BadServerDefinitionException
	 * @throws ServerConnectionException
	 * @throws ServerException
	 */
	@Override
	public StringBuffer getOptionsString(final ICodeSegment codeSegment,
			final boolean useLetStatement, final boolean genBlankValues,
			final boolean genPercentLocalStatements) throws RemoteException,
			MdException, ServerConnectionException,
			BadLibraryDefinitionException, BadServerDefinitionException,
			ServiceException, CodegenException, ServerException {
		return getOptionsString(codeSegment, null, useLetStatement,
				genBlankValues, genPercentLocalStatements);
	}

	/**
	 * Get a String that contains all options that have a value for the
	 * indicated role.
	 *
	 * @param codeSegment
	 *            The code segment to use.
	 * @param role
	 *            The role to generate or code generate.
	 * @param useLetStatement
	 *            Generate as "%let name=value;".
	 * @param genBlankValues
	 *            Generate even though value has not been set.
	 * @return The option string.
	 * @throws ServerException
	 * @throws RemoteException
	 * @throws CodegenException
	 * @throws ServiceException
	 * @throws BadServerDefinitionException
	 * @throws BadLibraryDefinitionException
	 * @throws ServerConnectionException
	 * @throws MdException
	 */
	@Override
	public StringBuffer getOptionsString(final ICodeSegment codeSegment,
			final String role, final boolean useLetStatement,
			final boolean genBlankValues) throws RemoteException, MdException,
			ServerConnectionException, BadLibraryDefinitionException,
			BadServerDefinitionException, ServiceException, CodegenException,
			ServerException {
		return getOptionsString(codeSegment, role, useLetStatement,
				genBlankValues, false);
	}

	/**
	 * Get a String that contains all options that have a value for the
	 * indicated role.
	 *
	 * @param codeSegment
	 *            The code segment to use.
	 * @param role
	 *            The role to generate or code generate.
	 * @param useLetStatement
	 *            Generate as "%let name=value;".
	 * @param genBlankValues
	 *            Generate even though value has not been set.
	 * @param genPercentLocalStatements
	 *            Generate as "%let name=value;" and "%local".
	 * @return The option string.
	 * @throws ServerException
	 * @throws RemoteException
	 * @throws CodegenException
	 * @throws ServiceException
	 * @throws BadServerDefinitionException
	 * @throws BadLibraryDefinitionException
	 * @throws ServerConnectionException
	 * @throws MdException
	 */
	@Override
	public StringBuffer getOptionsString(final ICodeSegment codeSegment,
			final String role, final boolean useLetStatement,
			final boolean genBlankValues, final boolean genPercentLocalStatements)
			throws RemoteException, MdException, ServerConnectionException,
			BadLibraryDefinitionException, BadServerDefinitionException,
			ServiceException, CodegenException, ServerException {
		return getOptionsString(codeSegment, role, useLetStatement,
				genBlankValues, genPercentLocalStatements, true);
	}

	/**
	 * Get a String that contains all options that have a value for the
	 * indicated role.
	 *
	 * @param codeSegment
	 *            The code segment to use.
	 * @param role
	 *            The role to generate or code generate.
	 * @param useLetStatement
	 *            Generate as "%let name=value;".
	 * @param genBlankValues
	 *            Generate even though value has not been set.
	 * @param genPercentLocalStatements
	 *            Generate as "%let name=value;" and "%local".
	 * @param bUseEscapeQuotes
	 *            Should double quotes be escaped if custom properties are used
	 * @return The option string.
	 * @throws ServerException
	 * @throws RemoteException
	 * @throws CodegenException
	 * @throws ServiceException
	 * @throws BadServerDefinitionException
	 * @throws BadLibraryDefinitionException
	 * @throws ServerConnectionException
	 * @throws MdException
	 */
	@Override
	public StringBuffer getOptionsString(final ICodeSegment codeSegment,
			final String role, final boolean useLetStatement,
			final boolean genBlankValues, final boolean genPercentLocalStatements,
			final boolean bUseEscapeQuotes) throws RemoteException, MdException,
			ServerConnectionException, BadLibraryDefinitionException,
			BadServerDefinitionException, ServiceException, CodegenException,
			ServerException {
		return getOptionsString(codeSegment, role, useLetStatement,
				genBlankValues, genPercentLocalStatements, bUseEscapeQuotes,
				getPromptDefinitionsToCodeGen());
	}

	/**
	 * Get a String that contains all options that have a value for the
	 * indicated role.
	 *
	 * @param codeSegment
	 *            The code segment to use.
	 * @param role
	 *            The role to generate or code generate.
	 * @param useLetStatement
	 *            Generate as "%let name=value;".
	 * @param genBlankValues
	 *            Generate even though value has not been set.
	 * @param genPercentLocalStatements
	 *            Generate as "%let name=value;" and "%local".
	 * @param bUseEscapeQuotes
	 *            Should double quotes be escaped if custom properties are used
	 * @param definitionValues
	 *            The prompt definition values to generate.
	 * @return The option string.
	 * @throws ServerException
	 * @throws RemoteException
	 * @throws CodegenException
	 * @throws ServiceException
	 * @throws BadServerDefinitionException
	 * @throws BadLibraryDefinitionException
	 * @throws ServerConnectionException
	 * @throws MdException
	 */
	@Override
	public StringBuffer getOptionsString(final ICodeSegment codeSegment,
			final String role, final boolean useLetStatement,
			final boolean genBlankValues, final boolean genPercentLocalStatements,
			final boolean bUseEscapeQuotes, final IPromptDefinitionValue[] definitionValues)
			throws RemoteException, MdException, ServerConnectionException,
			BadLibraryDefinitionException, BadServerDefinitionException,
			ServiceException, CodegenException, ServerException {

		// Create a buffer to hold the parts...
		StringBuffer buffer = new StringBuffer();

		// Get the option name and value of each prompt definition value
		if (definitionValues != null) {
			for (int i = 0; i < definitionValues.length; i++) {

				// Get the prompt definition
				final IPromptDefinitionValue defValue = definitionValues[i];

				// Check that the prompt's role matches the one specified
				// and that the user wants to code gen values w/o values set
				if ((role == null || role.equalsIgnoreCase(defValue.getRole()))
						&& (genBlankValues || defValue.isValueSet())) {
					final StringBuffer strValue = //
							defValue.getOptionNameAndValue(//
									codeSegment, //
									useLetStatement, //
									genBlankValues,//
									genPercentLocalStatements,//
									bUseEscapeQuotes);

					// If we have a value, add the prompt definition to
					// the buffer
					if (strValue != null && strValue.length() > 0) {
						buffer.append(strValue);
						// In let statements the definition supplies its own separator, so no
						// newline is added.
						if (!useLetStatement) {
							buffer.append("\n");
						}
					}
				}
			}

			// If we have content in the buffer and we're not using let
			// statements
			if (!useLetStatement && buffer.length() > 0) {
				// REMOVE THE EXTRA \n CHARACTER on the
				// last definition
				buffer.deleteCharAt(buffer.length() - 1);
			}
		}

		return buffer;
	}

	/**
	 * Gets the macro names and values of all options that have a value for
	 * the indicated role.
	 *
	 * @param codeSegment
	 * @param role
	 * @param useLetStatement
	 * @param genBlankValues
	 * @param genPercentLocalStatements
	 * @param bUseEscapeQuotes
	 * @return map of macro names to values
	 * @throws MdException
	 * @throws RemoteException
	 * @throws CodegenException
	 * @throws BadLibraryDefinitionException
	 * @throws BadServerDefinitionException
	 * @throws ServiceException
	 * @throws ServerConnectionException
	 * @throws ServerException
	 */
	@Override
	public Map<String, String> getMacroNamesAndValues(
			final ICodeSegment codeSegment, final String role,
			final boolean useLetStatement, final boolean genBlankValues,
			final boolean genPercentLocalStatements, final boolean bUseEscapeQuotes)
			throws MdException, RemoteException, CodegenException,
			BadLibraryDefinitionException, BadServerDefinitionException,
			ServiceException, ServerConnectionException, ServerException {
		return getMacroNamesAndValues(codeSegment, role, useLetStatement,
				genBlankValues, genPercentLocalStatements, bUseEscapeQuotes,
				getPromptDefinitionsToCodeGen());
	}

	/**
	 * Gets the macro names and values of the given prompt definition values
	 * that have a value for the indicated role.
	 *
	 * @param codeSegment
	 * @param role
	 * @param useLetStatement
	 * @param genBlankValues
	 * @param genPercentLocalStatements
	 * @param bUseEscapeQuotes
	 * @param definitionValues
	 * @return map of macro names to values
	 * @throws MdException
	 * @throws RemoteException
	 * @throws CodegenException
	 * @throws BadLibraryDefinitionException
	 * @throws BadServerDefinitionException
	 * @throws ServiceException
	 * @throws ServerConnectionException
	 * @throws ServerException
	 */
	@Override
	public Map<String, String> getMacroNamesAndValues(final ICodeSegment codeSegment,
			final String role, final boolean useLetStatement,
			final boolean genBlankValues, final boolean genPercentLocalStatements,
			final boolean bUseEscapeQuotes, final IPromptDefinitionValue[] definitionValues)
			throws MdException, RemoteException, CodegenException,
			BadLibraryDefinitionException, BadServerDefinitionException,
			ServiceException, ServerConnectionException, ServerException {

		// Create a map to store the macros
		final Map<String, String> prompts = new HashMap<String, String>();

		// Get the macro names and values of each prompt definition value
		if (definitionValues != null) {
			for (int i = 0; i < definitionValues.length; i++) {

				// Get the prompt definition
				final IPromptDefinitionValue defValue = definitionValues[i];

				// Check that the prompt's role matches the one specified
				// and that the user wants to code gen values w/o values set
				if ((role == null || role.equalsIgnoreCase(defValue.getRole()))
						&& (genBlankValues || defValue.isValueSet())) {
					final Map<String, String> strValue = defValue
							.getMacroNamesAndValues(codeSegment, useLetStatement,
									genBlankValues, genPercentLocalStatements,
									bUseEscapeQuotes);

					// If we have a value, add the prompt definition to
					// the map
					if (strValue != null && strValue.size() > 0) {
						// When macro names repeat, the later definition in array order overwrites
						// the earlier one.
						prompts.putAll(strValue);
					}
				}
			}
		}

		return prompts;
	}

	/**
	 * Returns the prompt definition value that holds the given definition.
	 *
	 * @param definition
	 * @return IPromptDefinitionValue null if not found, IPromptDefinitionValue
	 *         if found
	 */
	@Override
	public IPromptDefinitionValue getPromptDefinitionValue(
			PromptDefinitionInterface definition) {
		IPromptDefinitionValue[] definitions = getPromptDefinitionValues();
		if (definitions != null) {
			for (int i = 0; i < definitions.length; i++) {
				IPromptDefinitionValue defValue = definitions[i];
				// This compares by identity, so only the exact definition object held by a value
				// matches.
				if (defValue.getDefinition() == definition)
					return defValue;
			}
		}
		return null;
	}

	/**
	 * Disposes of any resources (data providers) that are being held by this
	 * object
	 */
	@Override
	public void dispose() {
		if (m_dataProvider != null) {
			try {
				ModelLogger.getDefaultLogger().debug(
						"PromptDataProvider disposed for "
								+ (m_owner != null ? m_owner.getName()
										: "Unknown") + ": "
								+ m_dataProvider.getName());
				// A close failure is ignored, and the provider reference is cleared either way.
				m_dataProvider.close();
			} catch (ServerConnectionException exc) {
				// Ignore This, we are disposing of this prompt model
			}
			m_dataProvider = null;
		}

		if (m_modelListener != null) {
			m_model.removeModelListener(m_modelListener);
		}

		if (m_valueChangeListener != null) {
			m_promptValues
					.removePromptValueChangeListener(m_valueChangeListener);
		}

		// Definitions are disposed but stay in the list. They must not be used after this call.
		IPromptDefinitionValue[] promptDefinitions = getPromptDefinitionValues();
		if (promptDefinitions != null) {
			for (int i = 0; i < promptDefinitions.length; i++) {
				promptDefinitions[i].dispose();
			}
		}
	}

	/**
	 * Method determines whether or not all of the prompt definition values are
	 * valid.
	 * 
	 * @return boolean true if prompt values are all valid.
	 */
	@Override
	public boolean isPromptValuesValid() {
		return getInvalidPrompts().isEmpty();
	}

	/**
	 * Method gets the invalid prompts
	 * 
	 * @return List of the invalid prompt definitions, in the order in which
	 *         they should be displayed to the user.
	 */
	@Override
	public List getInvalidPrompts() {

		List invalidPrompts = new ArrayList();

		// Get all of the prompts definitions in the order they should be
		// displayed
		final List defs = //
		PromptUtil.getVisualOrderOfDefinitions(//
				m_promptValues, //
				false);

		final int size = defs.size();

		// Iterate through each prompt definition
		for (int i = 0; i < size; i++) {
			final PromptDefinitionInterface def = (PromptDefinitionInterface) defs
					.get(i);
			// If the prompt value is invalid or its required and the value cannot be
			// built, then this model must be invalid
			if (!m_promptValues.isPromptValueValid(def)
					|| (def.isRequired() && !m_promptValues
							.isPromptValueAvailable(def))) {
				invalidPrompts.add(def);
			}
		}

		return invalidPrompts;
	}

	/**
	 * Get the tracker name to use when saving the prompt
	 *
	 * @param propertyName
	 *            The prompt name to get the tracker name for.
	 * @return The tracker name, which may be just the property name or the
	 *         property name prefixed with the property set role.
	 */
	private String getPropertyTrackerName(final String propertyName) {
		// This must produce the same key as acquireProperty, which is the set role plus the name,
		// or the name alone when no property set is used.
		return (m_usePropertySet ? m_propertySetRole + propertyName : propertyName);
	}

	/*
	 * Find a defined Property by name in specified context
	 */
	protected Property findProperty(OMRAdapter omr, String sName, int fFlags)
			throws MdException, RemoteException {

		final String trackerName = getPropertyTrackerName(sName);
		final PropertyTracker tracker = (PropertyTracker) m_mapProperties
				.get(trackerName);

		// A tracked property with an ID is fetched directly, without scanning the owner.
		if (tracker != null && StringUtils.isNotEmpty(tracker.m_sFQID)) {
			return (Property) omr
					.acquireOMRObject(tracker.m_sFQID, "Property");
		}

		final Root mdoAnchor = omr
				.acquireOMRObject((IOMRPersistable) getOwner());

		if (mdoAnchor == null)
			return null;

		List lProperties;

		if ((fFlags & USE_PROPERTIES_DIRECTLY) != 0) {
			lProperties = mdoAnchor.getProperties();
		} else {
			final PropertySet mdoSet = findPropertySet(omr, getSetRole());
			if (mdoSet == null)
				return null;

			if ((fFlags & USE_PROPERTYSET_PROPERTIES) != 0) {
				lProperties = mdoSet.getProperties();
			} else {
				lProperties = mdoSet.getSetProperties();
			}
		}

		for (int iProperty = 0; iProperty < lProperties.size(); iProperty++) {
			Property mdoProperty = (Property) lProperties.get(iProperty);
			// Names match without regard to case. The match is cached under getSetRole()+sName,
			// which is used even when m_usePropertySet is false.
			if (mdoProperty != null
					&& mdoProperty.getPropertyName().equalsIgnoreCase(sName)) {
				m_mapProperties.put(getSetRole() + sName, new PropertyTracker(
						mdoProperty.getFQID()));
				return mdoProperty;
			}
		}

		return null;
	}

	/*
	 * Find a PropertySet by role in the owner's metadata object
	 */
	private PropertySet findPropertySet(OMRAdapter omr, String sSetRole)
			throws MdException, RemoteException {
		// A cached set ID is returned without checking that the set is still on the owner.
		String sSetID = (String) m_mapPropertySets.get(sSetRole);

		if (sSetID != null) {
			return (PropertySet) omr.acquireOMRObject(sSetID,
					"PropertySet");
		}

		PropertySet set = null;
		List lSets = omr.acquireOMRObject((IOMRPersistable) m_owner)
				.getPropertySets();

		for (int iSet = 0; iSet < lSets.size(); iSet++) {
			PropertySet mdoSet = (PropertySet) lSets.get(iSet);
			// Roles match without regard to case. If several sets match, the last one is returned
			// and cached under its stored role.
			if (mdoSet.getSetRole().equalsIgnoreCase(sSetRole)) {
				m_mapPropertySets.put(mdoSet.getSetRole(), mdoSet.getFQID());
				set = mdoSet;
			}
		}

		return set;
	}

	/*
	 * Local class that tracks a Property and possibly its holding Transform
	 */
	private static class PropertyTracker {

		String m_sFQID;
		String m_sHolderFQID;

		PropertyTracker(String sFQID) {
			m_sFQID = sFQID;
		}
	}
}
