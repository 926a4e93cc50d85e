/*
 * Models one port of a transform template: it binds one data object of type T in an input or
 * output role and carries a minimum, a maximum, an optional flag, a partner name, named properties
 * and, when the object is a physical table, a table-options record. Each attribute setter ignores
 * unchanged values, records an undoable edit when undo is supported, assigns the value and then
 * fires a model-changed event. loadFromOMR reads an AssociationProperty, applies it through those
 * setters and then loads or builds the table options. saveToOMR writes the values back, but only
 * when the port or its options report a change. The table options and the properties are cascaded
 * through updateIDs, delete and deleteFromOMR, and the options also through dispose and isChanged.
 */
package com.ralnoro.etl.models.job.transforms.common.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.IOMRPersistable;
import com.ralnoro.etl.models.IObject;
import com.ralnoro.etl.models.IPersistableObject;
import com.ralnoro.etl.models.NotifyEvent;
import com.ralnoro.etl.models.data.IColumn;
import com.ralnoro.etl.models.data.IGeneratedTable;
import com.ralnoro.etl.models.data.IGeneratedTableColumn;
import com.ralnoro.etl.models.data.IPhysicalTable;
import com.ralnoro.etl.models.impl.AbstractPersistableObject;
import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.etl.models.impl.ObjectComparator;
import com.ralnoro.etl.models.job.ITransformTableOptions;
import com.ralnoro.etl.models.job.impl.BaseTransformTableOptions;
import com.ralnoro.etl.models.job.transforms.common.ITransformPort;
import com.ralnoro.etl.models.job.transforms.common.ITransformTemplate;
import com.ralnoro.etl.models.other.IProperty;
import com.ralnoro.metadata.remote.AssociationProperty;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.PropertySet;
import com.ralnoro.metadata.remote.Root;

import java.rmi.RemoteException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.undo.AbstractUndoableEdit;

import org.apache.commons.lang.StringUtils;

public class BaseTransformPort<T> extends AbstractPersistableObject implements ITransformPort<T> {
    /**
     * Bound object. When it is an IObject, the port registers itself as its notify listener, so
     * notify can re-fire that object's changes as port changes.
     */
    private T             m_dataObject  = null;
    private boolean       m_bInput      = true;
    /**
     * Saved to and read from the association's partner name; copy also passes it to the port
     * factory.
     */
    private String        m_strPartnerName = "DEFAULT";
    private int           m_intMinimum  = 1;
    private int           m_intMaximum  = 1;
    private boolean       m_bOptional   = false;

    /**
     * Read by getPortIndex and dereferenced by copy, so copy needs a template to be set first.
     */
    private ITransformTemplate    m_owningTemplate;

    /**
     * True only while a SetObjectUndoable or SetTransformTableOptionUndoable replays an edit;
     * callers can read it through isInUndoOrRedo during that replay.
     */
    private boolean m_bInUndoOrRedo = false;
    /**
     * Owned by this port. It is replaced through setTransformTableOption, which queues the
     * replaced record for deletion.
     */
    private ITransformTableOptions m_tableOption;
    @SuppressWarnings("unchecked")
    private Map<String, IProperty> m_properties = new HashMap();

	/**
	 * Only stored and returned in this class; the defaults name the two table kinds.
	 */
	private String[] m_objectTypes   = new String[] {"PhysicalTable", "WorkTable"};
	private String m_objectName = RB.getStringResource("Table.txt");

	private IGeneratedTable<? extends IGeneratedTableColumn> m_generatedTable;
    private boolean       m_includeSourceColumns  = true;
    private boolean       m_canPropagateColumns = true;

    public BaseTransformPort(String sID, IModel model) {
        super(sID, model);
    }

    public boolean canIncludeSourceColumns() {
        return m_includeSourceColumns;
    }

    public void setCanIncludeSourceColumns(boolean includeSourceColumns) {
        m_includeSourceColumns = includeSourceColumns;
    }

    public void setCanPropagateColumns(boolean canProp) {
        m_canPropagateColumns = canProp;
    }

    public boolean canPropagateColumns() {
        return m_canPropagateColumns;
    }

    public void setGeneratedTable(IGeneratedTable<? extends IGeneratedTableColumn> table) {
        // Compares by reference, so the same table passed again fires no event.
        if (m_generatedTable == table) return;

        m_generatedTable = table;
        fireModelChangedEvent("ITransformPort:GeneratedTableChanged", m_generatedTable);
    }

    public IGeneratedTable<? extends IGeneratedTableColumn> getGeneratedTable() {
        return m_generatedTable;
    }

    /**
     * Refreshes the options' display name, which getOptionDisplayName takes from the port name.
     * This setter records no undo edit and fires no event.
     */
    public void setOwningTemplate(ITransformTemplate template) {
        m_owningTemplate = template;
        ITransformTableOptions tableOptions = getTransformTableOption();
        if (tableOptions != null) {
            tableOptions.setDisplayName(getOptionDisplayName());
        }
    }

    public ITransformTemplate getOwningTemplate() {
        return m_owningTemplate;
    }

    @SuppressWarnings("unchecked")
    public int getPortIndex() {
        // Looks the port up among the template's source ports for an input port and among its
        // target ports for an output port. It gives -1 when there is no template, and indexOf also
        // gives -1 when the port is not in that list.
        if (m_owningTemplate != null) {
            return isInputTemplate() ? m_owningTemplate.getSourcePorts().indexOf(this) : m_owningTemplate.getTargetPorts().indexOf(this);
        }

        return -1;
    }

    @SuppressWarnings("unchecked")
    public boolean isComplete(IColumn[] columns) {
        // The columns argument is not used. The port is complete when the superclass is complete
        // and the port is either optional or has an object bound.
        return super.isComplete() && ((isOptional() || getObject() != null));
    }

    @SuppressWarnings("unchecked")
    public List getReasonsIncomplete(IColumn[] columns) {
        List lst = super.getReasonsIncomplete();

        // A required port with no object adds one message, built from the source or target label,
        // the description (or the name when the description is empty) and the object name.
        if (!isOptional() && getObject() == null) {
            String type = isInputTemplate() ? RB.getStringResource("BaseTransformPort.Source.txt") : RB.getStringResource("BaseTransformPort.Target.txt");
            lst.add(MessageFormat.format(RB.getStringResource("BaseTransformPort.PortMissingObject.txt"), type, getDisplayString(), getObjectName()));
        }

        return lst;
    }

    public void setObjectName(String name) {
		m_objectName = name;
	}

	public String getObjectName() {
		return m_objectName;
	}

	public void setObjectTypes(String[] types) {
		m_objectTypes = types;
	}

	public String[] getObjectTypes() {
		return m_objectTypes;
	}

    private String getDisplayString() {
        String s = getDescription();
        // Falls back to the name when the description is null or empty.
        if (s == null || s.length() == 0) {
            s = getName();
        }
        return s;
    }

    public String getDefaultName() {
        // Formats from the Table resource string, not from m_objectName, so setObjectName does not
        // change the default name.
        return MessageFormat.format(RB.getStringResource("BaseTransformPort.DefaultName.txt"),
            RB.getStringResource("Table.txt"));
    }

    @SuppressWarnings("unchecked")
    public Map getOMRLoadTemplateMap() {
        // Adds "UsingPrototype" to the association list for this port's metadata type, so a load
        // also fetches the bound object that loadFromOMR reads through getUsingPrototype. The list
        // is created when the superclass map has none.
        Map map = super.getOMRLoadTemplateMap();
        List lAssociation = (List) map.get(getOMRType());
        if (lAssociation == null) {
            lAssociation = new ArrayList();
        }
        lAssociation.add("UsingPrototype");
        map.put(getOMRType(), lAssociation);
        return map;
    }

    @SuppressWarnings("unchecked")
    public Map getOMRCheckOutTemplateMap() {
        return null;
    }

    @SuppressWarnings("unchecked")
    public Map getOMRCopyTemplateMap() {
        return null;
    }

    @SuppressWarnings("unchecked")
    public Map getOMRExportTemplateMap() {
        return null;
    }

    public String getOMRType() {
        return "AssociationProperty";
    }

    public boolean isOptional() {
        return m_bOptional;
    }

    public void setOptional(boolean optional) {
        // The edit is recorded before the field changes, so it captures the old value; undo and
        // redo call this setter back with the stored value.
        if (m_bOptional == optional) return;

        if (isUndoSupported()) {
            undoableEditHappened(new SetOptionalUndoable(m_bOptional, optional));
        }
        m_bOptional = optional;
        fireModelChangedEvent("ITransformPort:OptionalChanged", Boolean.valueOf(m_bOptional));
    }

    public boolean isInUndoOrRedo() {
        return m_bInUndoOrRedo;
    }

    public T getObject() {
        return m_dataObject;
    }

    public void setObject(T dataObject) {
        setObject(dataObject, true);
    }

	@Override
	public void notify(NotifyEvent ev) {
		// Only events whose source is the bound object are turned into PortChanged; every other
		// event goes to the superclass.
		if (ev.getSource() == getObject()) {
			fireModelChangedEvent("ITransformPort:PortChanged", ev.getSource());
		} else {
			super.notify(ev);
		}
	}

    public void setObject(T dataObject, boolean createOptions) {
        // Compares by reference. The old object stops being listened to before the swap and the
        // new one is listened to after it. Because the SetObject edit is recorded before
        // setTransformTableOption records its own edit, undo runs these edits in reverse order.
        if (m_dataObject == dataObject) return;

        if (m_dataObject instanceof IObject) {
            ((IObject)m_dataObject).removeNotifyListener(this);
        }

        if (isUndoSupported()) {
            undoableEditHappened(new SetObjectUndoable(m_dataObject, dataObject));
        }
        T oldObject = m_dataObject;
        m_dataObject = dataObject;

        if (m_dataObject instanceof IObject) {
            ((IObject)m_dataObject).addNotifyListener(this);
        }

        // Options are replaced whenever createOptions is set; setting a null or non-table object
        // clears them.
        if (createOptions) {
            // With createOptions true, binding a physical table builds a new options record for
            // it, and binding anything else passes null. loadFromOMR passes false so that the
            // stored options can be loaded afterwards.
            setTransformTableOption(m_dataObject instanceof IPhysicalTable ? createTransformTableOption((IPhysicalTable) m_dataObject) : null);
        }
        // The event carries the new object first and the old one second.
        fireModelChangedEvent("ITransformPort:TableChanged", dataObject, oldObject);
    }

    public void updateIDs(Map mapIDs) {
        // The superclass remaps its own IDs first, then the options and each property remap
        // theirs.
        super.updateIDs(mapIDs);
        if (m_tableOption != null) {
            m_tableOption.updateIDs(mapIDs);
        }
        for (IProperty property : getProperties()) {
            property.updateIDs(mapIDs);
        }
    }

    public void deleteFromOMR(OMRAdapter omr) throws MdException, RemoteException {
        // A port that is still new was never saved, so there is nothing to remove. Otherwise the
        // options and the properties are deleted before the port itself.
        if (isNew()) return;
        if (m_tableOption != null) {
            m_tableOption.deleteFromOMR(omr);
        }

        for (IProperty property : getProperties()) {
            property.deleteFromOMR(omr);
        }

        super.deleteFromOMR(omr);
    }

    public void delete() {
        // Cascades to the options and to every property before the superclass deletes the port.
        if (m_tableOption != null) {
            m_tableOption.delete();
        }

        for (IProperty property : getProperties()) {
            property.delete();
        }

        super.delete();
    }

    public boolean isChanged() {
        // Changes to the options count as port changes, so saveToOMR runs when only the options
        // changed; property changes are not checked here.
        return super.isChanged() || (m_tableOption != null && m_tableOption.isChanged());
    }

    public void dispose() {
        // Only the options are disposed here; the properties are left to the superclass.
        if (m_tableOption != null) {
            m_tableOption.dispose();
        }
        super.dispose();
    }


    /**
     * Builds the record without installing it: it gets a fresh ID, the access type follows the
     * port's input role, the owner is this port and the display name is the port name. Callers
     * pass it to setTransformTableOption.
     */
    protected ITransformTableOptions createTransformTableOption(IPhysicalTable table) {
        ITransformTableOptions optionSet = new BaseTransformTableOptions(createIDForNewObject(), getModel());
        optionSet.setOptionTable(table);
        optionSet.setAccessTypeInput(isInputTemplate());
        optionSet.setOwner(this);
        optionSet.setDisplayName(getOptionDisplayName());
        return optionSet;
    }

    public ITransformTableOptions getTransformTableOption() {
        return m_tableOption;
    }

    public void setTransformTableOption(ITransformTableOptions tableOptions) {
        if (tableOptions == m_tableOption) {
            return;
        }

        // The replaced record is queued for deletion, and the incoming one is taken off that
        // queue. For example, replacing A with B queues A; undo then sets A back, which un-queues
        // A and queues B.
        if (m_tableOption != null) {
            addToDeletedObjects(m_tableOption);
        }

        if (isUndoSupported()) {
            undoableEditHappened(new SetTransformTableOptionUndoable(m_tableOption, tableOptions));
        }
        m_tableOption = tableOptions;
        if (m_tableOption != null) {
            removeFromDeletedObjects(m_tableOption);
            m_tableOption.setOwner(this);
        }
        // Fires the event even when the new value is null.
        fireModelChangedEvent("DataTransform.TransformTableOptionAddded", m_tableOption);
    }

    public boolean isInputTemplate() {
        return m_bInput;
    }

    public void setAsInputTemplate(boolean input) {
        // Existing table options keep the access type they were created with; only
        // createTransformTableOption reads the role.
        if (m_bInput == input) return;
        if (isUndoSupported()) {
            undoableEditHappened(new SetInputUndoable(m_bInput, input));
        }
        m_bInput = input;
        fireModelChangedEvent("ITransformPort:InputChanged", null);
    }

    public int getMinimum() {
        return m_intMinimum;
    }

    public void setMinimum(int min) {
        if (m_intMinimum == min) return;
        if (isUndoSupported()) {
            undoableEditHappened(new SetMinimumUndoable(m_intMinimum, min));
        }
        m_intMinimum = min;
        // The minimum event carries null, whereas the maximum event carries the new value.
        fireModelChangedEvent("ITransformPort:MinimumChanged", null);
    }

    public int getMaximum() {
        return m_intMaximum;
    }

    public void setMaximum(int max) {
        if (m_intMaximum == max) return;
        if (isUndoSupported()) {
            undoableEditHappened(new SetMaximumUndoable(m_intMaximum, max));
        }
        m_intMaximum = max;
        fireModelChangedEvent("ITransformPort:MaximumChanged", Integer.valueOf(m_intMaximum));
    }

    public void setPartnerName(String partnerName) {
        // StringUtils.equals is null-safe, so two nulls count as unchanged.
        if (StringUtils.equals(m_strPartnerName, partnerName)) {
            return;
        }
        if (isUndoSupported()) {
            undoableEditHappened(new SetPartnerNameUndoable(m_strPartnerName, partnerName));
        }
        m_strPartnerName = partnerName;
        fireModelChangedEvent("ITransformPort:PartnerNameChanged", m_strPartnerName);
    }

    public String getPartnerName() {
        return m_strPartnerName;
    }

    @SuppressWarnings("unchecked")
    public boolean equals(ITransformPort<T> port) {
        boolean equals = false;

        if (port != null) {
            return ((port.getMaximum() == getMaximum()) && (port.getMinimum() == getMinimum()) &&
                    (port.isOptional() == isOptional()) && (port.isInputTemplate() == isInputTemplate()) &&
                    ObjectComparator.isEqual(port.getName(), getName()) && ObjectComparator.isEqual(port.getPartnerName(), getPartnerName()) &&
                    port.getObject() == getObject());

        }
        return equals;
    }

    @SuppressWarnings("unchecked")
    public ITransformPort<T> copy(String containerId) {
        // Builds the port through the owning template's factory. setObject runs with options
        // creation on, so the copy gets its own table options instead of sharing this port's
        // record; properties are not copied.
        ITransformPort port  = getOwningTemplate().getPortFactory().createNewPort(getModel(), containerId, getPartnerName());
        port.setName(getName());
        port.setDescription(getDescription());
        port.setObject(getObject());
        port.setPartnerName(getPartnerName());
        port.setMinimum(getMinimum());
        port.setMaximum(getMaximum());
        port.setAsInputTemplate(isInputTemplate());
        port.setOptional(isOptional());
        return port;
    }

    public ITransformPort<T> copySimpleAttributes(ITransformPort<T> portToCopy) {
        // Grouping the setters in one compound edit lets a single undo revert all of them, and
        // finally closes the group even if a setter throws. The object, the options and the
        // properties are left alone.
        startCompoundUndoable();
        try {
            setName(portToCopy.getName());
            setDescription(portToCopy.getDescription());
            setPartnerName(portToCopy.getPartnerName());
            setMinimum(portToCopy.getMinimum());
            setMaximum(portToCopy.getMaximum());
            setAsInputTemplate(portToCopy.isInputTemplate());
            setOptional(portToCopy.isOptional());
        } finally {
            endCompoundUndoable();
        }
        return this;
    }



    private String getOptionDisplayName() {
        // Options are labelled with the port name.
        return getName();
    }


    protected boolean loadTransformTableOptionsFromOMR(OMRAdapter omr) throws MdException, RemoteException {
        // Scans the property sets on the port's metadata object for the TransformTableOptions
        // role. It returns true when it finds a set for some other table, so loadFromOMR marks the
        // port as changed and a later save can remove it. If several sets match the bound object,
        // each one installed replaces the previous one, which setTransformTableOption queues for
        // deletion, so the last set wins.
        Root mdAnchor = omr.acquireOMRObject(this);
        boolean changed = false;
        List propertySets = mdAnchor.getPropertySets();
        for (int i=0;i<propertySets.size();i++) {
            PropertySet pSet = (PropertySet)propertySets.get(i);
            if ("TransformTableOptions".equals(pSet.getSetRole())) {
                ITransformTableOptions transformOpts = new BaseTransformTableOptions(pSet.getFQID(), getModel());
                // The associated table is read before the full load and is compared by reference
                // with the bound object.
                if (getObject() == transformOpts.loadAssociatedObject(omr, pSet.getFQID())) {
                    transformOpts.setOwner(this);
                    transformOpts.loadFromOMR(omr);
                    transformOpts.setDisplayName(getOptionDisplayName());
                    setTransformTableOption(transformOpts);
                } else {
                    // options for a table other than the port's object are stale
                    addToDeletedObjects(transformOpts);
                    changed = true;
                }
            }
        }
        return changed;
    }

    protected ITransformTableOptions findTransformTableOptionsFromOMR(OMRAdapter omr, IPhysicalTable table) throws MdException, RemoteException {
        // Same scan as above, but the first set whose table matches is loaded and returned without
        // being installed and without a display name. A null table or no match gives null.
        if (table == null) return null;
        Root mdAnchor = omr.acquireOMRObject(this);
        List propertySets = mdAnchor.getPropertySets();
        for (int i=0;i<propertySets.size();i++) {
            PropertySet pSet = (PropertySet)propertySets.get(i);
            if ("TransformTableOptions".equals(pSet.getSetRole())) {
                ITransformTableOptions transformOpts = new BaseTransformTableOptions(pSet.getFQID(), getModel());
                IPhysicalTable associatedtable = transformOpts.loadAssociatedObject(omr, pSet.getFQID());
                if (associatedtable == table) {
                    transformOpts.setOwner(this);
                    transformOpts.loadFromOMR(omr);
                    return transformOpts;
                }
            }
        }
        return null;
    }

	@SuppressWarnings("unchecked")
    public void addProperty (IProperty property) {
        // The first property for a name is kept, and a later property with the same name is
        // ignored. A property that is added is taken off the deletion queue. No undo edit is
        // recorded and no event is fired.
        if (m_properties.containsKey(property.getPropertyName())) {
            return;
        }

        removeFromDeletedObjects(property);
        m_properties.put(property.getPropertyName(), property);
	}

	public void removeProperty (IProperty property) {
        // Looks the property up by name only, then queues the given object for deletion.
        if (!m_properties.containsKey(property.getPropertyName())) {
            return;
        }

        m_properties.remove(property.getPropertyName());
        addToDeletedObjects(property);
	}

	public IProperty[] getProperties() {
        // Returns a new array each time, in HashMap order, so the order is unspecified.
        return m_properties.values().toArray(new IProperty[m_properties.size()]);
	}

    public IProperty getProperty(String name) {
        return m_properties.get(name);
    }


    @Override
    public String toString() {
        return getName();
    }


    public void loadFromOMR(OMRAdapter omr) throws MdException, RemoteException {
        // The superclass loads first, then the properties, then the attributes through the
        // setters, which may record edits and fire events.
        super.loadFromOMR(omr);
        AssociationProperty associationProperty = (AssociationProperty)omr.acquireOMRObject(this);
        IPersistableObject[] properties = loadCustomListFromOMR(omr, "PROPERTIES");
        for (IPersistableObject property : properties) {
            if (property instanceof IProperty) {
                property.loadFromOMR(omr);
                addProperty((IProperty) property);
            }
        }
        setPartnerName(associationProperty.getPartnerName());
        // Only the metadata type "INPUT" gives an input port; any other value gives an output
        // port.
        setAsInputTemplate(associationProperty.getMetadataType().equals("INPUT"));
        T modelObject = null;
        Root mdObj = associationProperty.getUsingPrototype();
        if (mdObj != null){
            modelObject = (T)omr.acquireObject(mdObj);
        }
        // Options creation is off here because the stored option sets are loaded next.
        setObject(modelObject, false);
        setMinimum(associationProperty.getMinimum());
        setMaximum(associationProperty.getMaximum());
        // An isRequired of 0 means optional and any other value means required, which matches the
        // 0 or 1 that saveToOMR writes.
        setOptional(associationProperty.getIsRequired() == 0);


        boolean changed = loadTransformTableOptionsFromOMR(omr);
        // Example: a port bound to a physical table with no stored option set ends up with a
        // freshly built record, but changed stays false unless a stale set was found.
        if (modelObject != null && getTransformTableOption() == null && modelObject instanceof IPhysicalTable) {
            setTransformTableOption(createTransformTableOption((IPhysicalTable) modelObject));
        }

        // Overwrites whatever change flag the setters above left with the stale-set result.
        setChanged(changed);
    }

    public void saveToOMR(OMRAdapter omr) throws MdException, RemoteException {
        // Relies on isChanged, which also covers the options.
        if (!isChanged()) {
            return;
        }

        super.saveToOMR(omr);

        AssociationProperty associationProperty = (AssociationProperty)omr.acquireOMRObject(this);
        // Each property is saved before the PROPERTIES list is written.
        for (IProperty property : getProperties()) {
            property.saveToOMR(omr);
        }
        saveCustomListToOMR(omr, "PROPERTIES", getProperties());
        associationProperty.setName(getName());
        associationProperty.setPartnerName(getPartnerName());
        associationProperty.setMetadataType(isInputTemplate() ? "INPUT" : "OUTPUT");
        // The association name follows the role, alongside the INPUT or OUTPUT metadata type.
        associationProperty.setAssociationName(isInputTemplate() ? "ClassifierSources" : "ClassifierTargets");
        T modelObject = getObject();
        if (modelObject != null) {
            // The bound object is cast to IOMRPersistable to reach its metadata object. With no
            // object, the prototype list is emptied, so a previously saved link is dropped.
            associationProperty.setUsingPrototype(omr.acquireOMRObject((IOMRPersistable)modelObject));
        } else {
            associationProperty.getUsingPrototypes().clear();
        }
        associationProperty.setMinimum(getMinimum());
        associationProperty.setMaximum(getMaximum());
        associationProperty.setIsVisible(1);
        associationProperty.setIsRequired(isOptional() ? 0 : 1);
        // The options are saved last, and only then is the change flag cleared.
        saveTransformTableOptions(omr);

        setChanged(false);
    }

    protected void saveTransformTableOptions(OMRAdapter omr) throws MdException, RemoteException {
        // Protected hook that saves the current options record, if there is one.
        ITransformTableOptions opts = getTransformTableOption();
        if (opts != null) {
            opts.saveToOMR(omr);
        }
    }

    /**
     * Stores the old and new partner names and replays them through the public setter. super.undo
     * and super.redo throw CannotUndoException and CannotRedoException when the edit cannot be
     * replayed, so the setter is not reached in that case.
     */
    private class SetPartnerNameUndoable extends AbstractUndoableEdit {
        private String m_oldPartnerName;
        private String m_newPartnerName;

        public SetPartnerNameUndoable(String oldPartnerName, String newPartnerName) {
            m_oldPartnerName = oldPartnerName;
            m_newPartnerName = newPartnerName;
        }

        public void undo() {
            super.undo();
            setPartnerName(m_oldPartnerName);
        }
        public void redo() {
            super.redo();
            setPartnerName(m_newPartnerName);
        }
    }

    /**
     * Replays the optional flag through setOptional.
     */
    private class SetOptionalUndoable extends AbstractUndoableEdit {
        private boolean m_oldOptional;
        private boolean m_newOptional;

        public SetOptionalUndoable(boolean oldOptional, boolean newOptional) {
            m_oldOptional = oldOptional;
            m_newOptional = newOptional;
        }

        public void undo() {
            super.undo();
            setOptional(m_oldOptional);
        }
        public void redo() {
            super.redo();
            setOptional(m_newOptional);
        }
    }

    /**
     * Replays the input role through setAsInputTemplate.
     */
    private class SetInputUndoable extends AbstractUndoableEdit {
        private boolean m_oldInput;
        private boolean m_newInput;

        public SetInputUndoable(boolean oldInput, boolean newInput) {
            m_oldInput = oldInput;
            m_newInput = newInput;
        }

        public void undo() {
            super.undo();
            setAsInputTemplate(m_oldInput);
        }
        public void redo() {
            super.redo();
            setAsInputTemplate(m_newInput);
        }
    }

    /**
     * Replays the minimum through setMinimum.
     */
    private class SetMinimumUndoable extends AbstractUndoableEdit {
        private int m_oldMinimum;
        private int m_newMinimum;

        public SetMinimumUndoable(int oldMinimum, int newMinimum) {
            m_oldMinimum = oldMinimum;
            m_newMinimum = newMinimum;
        }

        public void undo() {
            super.undo();
            setMinimum(m_oldMinimum);
        }
        public void redo() {
            super.redo();
            setMinimum(m_newMinimum);
        }
    }

    /**
     * Replays the maximum through setMaximum.
     */
    private class SetMaximumUndoable extends AbstractUndoableEdit {
        private int m_oldMaximum;
        private int m_newMaximum;

        public SetMaximumUndoable(int oldMaximum, int newMaximum) {
            m_oldMaximum = oldMaximum;
            m_newMaximum = newMaximum;
        }

        public void undo() {
            super.undo();
            setMaximum(m_oldMaximum);
        }
        public void redo() {
            super.redo();
            setMaximum(m_newMaximum);
        }
    }

    private class SetObjectUndoable extends AbstractUndoableEdit {
        private T m_oldTable;
        private T m_newTable;

        public SetObjectUndoable(T oldTable, T newTable) {
            m_oldTable = oldTable;
            m_newTable = newTable;
        }

        public void undo() {
            // The flag is raised around the replay, and finally lowers it even when the replay
            // throws.
            m_bInUndoOrRedo = true;
            try {
                super.undo();
                // The one-argument setObject builds new options again, since it passes
                // createOptions as true.
                setObject(m_oldTable);
            } finally {
                m_bInUndoOrRedo = false;
            }
        }

        public void redo() {
            m_bInUndoOrRedo = true;
            try {
                super.redo();
                setObject(m_newTable);
            } finally {
                m_bInUndoOrRedo = false;
            }
        }
     }

    /**
     * Replays an options swap with the replay flag raised, the same way SetObjectUndoable does.
     */
    private class SetTransformTableOptionUndoable extends AbstractUndoableEdit {
        private ITransformTableOptions m_oldObject;
        private ITransformTableOptions m_newObject;

        public SetTransformTableOptionUndoable(ITransformTableOptions oldObject, ITransformTableOptions newObject) {
            m_oldObject = oldObject;
            m_newObject = newObject;
        }

        public void undo() {
            m_bInUndoOrRedo = true;
            try {
                super.undo();
                setTransformTableOption(m_oldObject);
            } finally {
                m_bInUndoOrRedo = false;
            }
        }

        public void redo() {
            m_bInUndoOrRedo = true;
            try {
                super.redo();
                setTransformTableOption(m_newObject);
            } finally {
                m_bInUndoOrRedo = false;
            }
        }

        public void die() {
            // Drops both option references when the edit is discarded, so this edit no longer
            // holds on to the records.
            m_newObject = null;
            m_oldObject = null;
            super.die();
        }
    }

}
