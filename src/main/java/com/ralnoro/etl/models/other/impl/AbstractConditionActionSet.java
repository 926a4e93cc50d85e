package com.ralnoro.etl.models.other.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.IObject;
import com.ralnoro.etl.models.impl.AbstractPersistableObject;
import com.ralnoro.etl.models.impl.AbstractPrimaryModelList;
import com.ralnoro.etl.models.impl.AbstractSecondaryAttributeHelper;
import com.ralnoro.etl.models.impl.ModelList;
import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.etl.models.other.ICondition;
import com.ralnoro.etl.models.other.IConditionAction;
import com.ralnoro.etl.models.other.IConditionActionSet;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.Property;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.util.UsageVersion;

import java.rmi.RemoteException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.undo.AbstractUndoableEdit;

/**
 * Base for a persisted set that pairs one condition with an ordered list of actions. A set can
 * also be an instance of another set; the owner is kept both in m_owningSet and in the owner's
 * instance list.
 */
public abstract class AbstractConditionActionSet extends AbstractPersistableObject implements IConditionActionSet {

    /**
     * The instance version number.
     */
    protected int m_iInstanceVersion =1;

    /**
     * A type what uniquely identifies the class of a condition.
     */
    protected String m_sConditionActionSetType = ""; //$NON-NLS-1$

    /**
     * A unique identifier for this condition activity object. Must not be null
     * or empty.
     */
    protected String m_sUniqueIdentifier = ""; //$NON-NLS-1$

    /**
     * The condition for this condition activity.
     */
    protected ICondition m_oCondition = null;

    /**
     * The actions of this condition action set.
     */
    protected ModelList m_lActionList = new ConditionActionsList();

    /** The owning condition action set iff this is an instance */
    protected IConditionActionSet m_owningSet;

    /** The list of instances of this condition action item */
    private ModelList m_lConditionActionSetInstances = new ConditionActionSetInstancesList();

    private boolean m_bInstance = false;

    private SetConditionHelper m_helperCondition;

    /**
     * Undo record for a condition change. Undo and redo go back through setCondition, so the
     * reversal fires the same change event and is recorded the same way as the first change.
     */
    private class SetConditionUndoable extends AbstractUndoableEdit {

        private ICondition m_oConditionOld;
        private ICondition m_oConditionNew;

        public SetConditionUndoable(ICondition oConditionOld,
                ICondition oConditionNew) {
            m_oConditionOld = oConditionOld;
            m_oConditionNew = oConditionNew;
        }

        public void undo() {
            super.undo();
            setCondition(m_oConditionOld);
        }

        public void redo() {
            super.redo();
            setCondition(m_oConditionNew);
        }
    }

    /**
     * Adds/Removes this node from a IConditionActionSet's instance set.
     */
    private class SetConditionHelper extends AbstractSecondaryAttributeHelper {
        public SetConditionHelper() {
            super(AbstractConditionActionSet.this);
        }

        protected void addTo(IObject primary) {
            ((IConditionActionSet) primary).getConditionActionSetInstanceList().add(AbstractConditionActionSet.this);
        }

        protected void removeFrom(IObject primary) {
            ((IConditionActionSet) primary).getConditionActionSetInstanceList().remove(AbstractConditionActionSet.this);
        }

    }

    /**
     * Verifies that an object being added to the list is a IConditionAction
     * and then sets that objects condition action set to this node.
     */
    private class ConditionActionsList extends AbstractPrimaryModelList {
        public ConditionActionsList() {
            super(AbstractConditionActionSet.this,
                    new String[] { "ConditionActionSet:ActionAdded",
                            "ConditionActionSet:ActionRemoved" }, // $NON-NLS-1$ $NON-NLS-2$
                    ModelList.SAVE_AS_OWNER_OF_OBJECTS, // flags
                    IConditionAction.class); // secondary classes
        }

        /**
         * The cast means each element must be an IConditionAction. Any other type throws
         * ClassCastException here.
         */
        protected void addTo(Object secondary) {
            ((IConditionAction) secondary)
                    .setConditionActionSet(AbstractConditionActionSet.this);
        }

        protected void removeFrom(Object secondary) {
            ((IConditionAction) secondary).setConditionActionSet(null);
        }
    }

    /**
     * Sets the owning condition action set of an instance added to the list
     * to this node and clears it when the instance is removed.
     */
    private class ConditionActionSetInstancesList extends
            AbstractPrimaryModelList {
        public ConditionActionSetInstancesList() {
            super(AbstractConditionActionSet.this,
                    new String[] { "ConditionActionSet:InstanceAdded",
                            "ConditionActionSet:InstanceRemoved" }, // $NON-NLS-1$ $NON-NLS-2$
                    ModelList.SAVE_AS_OWNER_OF_OBJECTS, // flags
                    IConditionAction.class); // secondary classes
        }

        /*
         * (non-Javadoc)
         * 
         * @see com.ralnoro.etl.models.impl.AbstractPrimaryModelList#addTo(java.lang.Object)
         */
        protected void addTo(Object secondary) {
            // An element that is not an IConditionActionSet throws ClassCastException at this
            // cast.
            IConditionActionSet conditionActionNode = (IConditionActionSet) secondary;
            conditionActionNode.setOwningConditionActionSet(AbstractConditionActionSet.this);
        }

        /*
         * (non-Javadoc)
         * 
         * @see com.ralnoro.etl.models.impl.AbstractPrimaryModelList#removeFrom(java.lang.Object)
         */
        protected void removeFrom(Object secondary) {
            IConditionActionSet conditionActionNode = (IConditionActionSet) secondary;
            conditionActionNode.setOwningConditionActionSet(null);
        }
    }

    /**
     * Handles initializing the instance and set elements.
     * 
     * @param sID
     *            the object's assigned id
     * @param model
     *            the object's underlying model
     */
    public AbstractConditionActionSet(String sID, IModel model) {
        // The helper is built after super() so that its reference to the enclosing object points
        // at a fully constructed base.
        super(sID, model);
        m_helperCondition = new SetConditionHelper();
    }

    /**
     * Handles initializing the instance and set elements.
     * 
     * @param sID
     *            the object's assigned id
     * @param model
     *            the object's underlying model
     * @param sUniqueIdentifier
     *            the object's unique identifier
     */
    public AbstractConditionActionSet(String sID, IModel model,
            String sUniqueIdentifier) {
        super(sID, model);
        m_helperCondition = new SetConditionHelper();
        // Not checked for null or empty here, unlike setUniqueIdentifier, so a caller can still
        // create a set with an invalid identifier.
        m_sUniqueIdentifier = sUniqueIdentifier;
    }

    /**
     * Sets whether this ConditionActionSet is instance object
     * 
     * @param instanceVar
     *            <code>true</code> if instance object
     */
    public void setInstance(boolean instanceVar) {
        m_bInstance = instanceVar;
    }

    /**
     * Indicates whether this ConditionActionSet is instance object
     * 
     * @return <code>true</code> if instance object
     */
    public boolean isInstance() {
        return m_bInstance;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ralnoro.etl.models.impl.AbstractPersistableObject#isChanged()
     */
    public boolean isChanged() {
        // if this object has been changed then yes.
        if (super.isChanged())
            return true;

        int iAction = 0;
        while (iAction < m_lActionList.size()) {
            IConditionAction action = (IConditionAction) m_lActionList.get(iAction);
            if (action.isChanged())
                return true;
            iAction++;
        }

        // no
        return false;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ralnoro.etl.models.impl.AbstractPersistableObject#getOMRCheckOutTemplateMap()
     */
    public Map getOMRCheckOutTemplateMap() {
        return null;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ralnoro.etl.models.impl.AbstractPersistableObject#getOMRCopyTemplateMap()
     */
    public Map getOMRCopyTemplateMap() {
        return null;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ralnoro.etl.models.impl.AbstractPersistableObject#getOMRExportTemplateMap()
     */
    public Map getOMRExportTemplateMap() {
        return null;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ralnoro.etl.models.impl.AbstractObject#getPublicType()
     */
    public String getPublicType() {
        return "Embedded:ConditionActionSet"; //$NON-NLS-1$
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ralnoro.etl.models.impl.AbstractObject#getArchitectureVersionNumber()
     */
    public UsageVersion getArchitectureVersionNumber() {
        return new UsageVersion(1, 0);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ralnoro.etl.models.other.IConditionActionSet#getCondition()
     */
    public ICondition getCondition() {
        return m_oCondition;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ralnoro.etl.models.other.IConditionActionSet#getActionList()
     */
    public List getActionList() {
        return m_lActionList;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ralnoro.etl.models.other.IConditionActionSet#getActions()
     */
    public IConditionAction[] getActions() {
        // The array is a snapshot. Changes to it do not change the action list.
        return (IConditionAction[]) m_lActionList.toArray(new IConditionAction[m_lActionList.size()]);
    }

    /**
     * gets the first condition action for this action set, or null if there
     * is none.
     */
    public IConditionAction getActionInstance() {
        // An empty list returns null instead of throwing IndexOutOfBoundsException.
        if (m_lActionList.size() > 0)
            return (IConditionAction) m_lActionList.get(0);
        return null;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ralnoro.etl.models.other.IConditionActionSet#getConditionActionSetType()
     */
    public String getConditionActionSetType() {
        return m_sConditionActionSetType;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ralnoro.etl.models.other.IConditionActionSet#getConditionActionSetInstanceList()
     */
    public List getConditionActionSetInstanceList() {
        return m_lConditionActionSetInstances;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ralnoro.etl.models.impl.AbstractObject#getOMRType()
     */
    public String getOMRType() {
        return "ConditionActionSet"; //$NON-NLS-1$
    }

    /** The values the user gave to the properties of this set, by property name. */
    private final Map m_mapUserProperties = new HashMap();

    /**
     * Gets the value the user gave to a property of this set.
     *
     * @param sName the property name.
     * @return the value, or null if it was not given.
     */
    public String getUserProperty(String sName) {
        return (String) m_mapUserProperties.get(sName);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ralnoro.etl.models.impl.AbstractPersistableObject#loadFromOMR(com.ralnoro.etl.models.impl.OMRAdapter)
     */
    public void loadFromOMR(OMRAdapter omr) throws MdException, RemoteException {
        super.loadFromOMR(omr);
        m_mapUserProperties.clear();
        Root mdo = omr.acquireOMRObject(this);
        List lProperties = mdo == null ? null : mdo.getProperties();
        for (int i = 0; lProperties != null && i < lProperties.size(); i++) {
            if (lProperties.get(i) instanceof Property) {
                Property mdoProperty = (Property) lProperties.get(i);
                m_mapUserProperties.put(mdoProperty.getPropertyName(), mdoProperty.getDefaultValue());
            }
        }
        // A freshly loaded object starts out unchanged, even if setters or list events marked it
        // changed while loading.
        setChanged(false);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ralnoro.etl.models.impl.AbstractPersistableObject#saveToOMR(com.ralnoro.etl.models.impl.OMRAdapter)
     */
    public void saveToOMR(OMRAdapter omr) throws MdException, RemoteException {
        super.saveToOMR(omr);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ralnoro.etl.models.other.IConditionActionSet#getUniqueIdentifier()
     */
    public String getUniqueIdentifier() {
        return m_sUniqueIdentifier;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ralnoro.etl.models.other.IConditionActionSet#setUniqueIdentifier(java.lang.String)
     */
    public void setUniqueIdentifier(String sValue) {
        // Null or empty values are rejected. An equal value returns early and does nothing else.
        if (null == sValue || sValue.length() == 0)
            throw new IllegalArgumentException("Value may not be null or empty"); //$NON-NLS-1$

        if (sValue.equals(m_sUniqueIdentifier))
            return;

        m_sUniqueIdentifier = sValue;

    }

    /**
     * Only 0 is rejected; negative versions are accepted. This setter has no undo and fires no
     * event.
     */
    public void setInstanceVersion(int iVersion) {
        if (iVersion == 0)
            throw new IllegalArgumentException("Value may not be 0"); //$NON-NLS-1$

        if (iVersion == m_iInstanceVersion)
            return;

        m_iInstanceVersion = iVersion;
    }
    /*
     * (non-Javadoc)
     * 
     * @see com.ralnoro.etl.models.other.IConditionActionSet#setConditionActionSetType(java.lang.String)
     */
    public void setConditionActionSetType(String sValue) {
        // sValue must not be null, because equals is called on it and a null throws
        // NullPointerException.
        if (sValue.equals(m_sConditionActionSetType))
            return;

        m_sConditionActionSetType = sValue;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ralnoro.etl.models.other.IConditionActionSet#setCondition(com.ralnoro.etl.models.other.ICondition)
     */
    public void setCondition(ICondition condition) {
        // Compares by identity, so an equal but separate condition object still counts as a change
        // and gets an undo record.
        if (m_oCondition == condition)
            return;

        // The undo record and the event are grouped into one compound edit. The finally block
        // makes sure the group is closed even if a listener throws.
        startCompoundUndoable();
        try {
            if (isUndoSupported())
                undoableEditHappened(new SetConditionUndoable(m_oCondition,
                        condition));
            // The field is set only after the undo record captures the old value. Swapping these
            // two steps would record the new value as the old one.
            m_oCondition = condition;
            fireModelChangedEvent("ConditionActionSetModel:ConditionChanged", // $NON-NLS-1$
                    null);
        } finally {
            endCompoundUndoable();
        }

    }

    public void setActionInstance(IConditionAction action) {
    }

    /**
     * Sets the owning condition action set.
     */
    public void setOwningConditionActionSet(IConditionActionSet set) {
        m_owningSet = set;
    }

    /**
     * Gets the owning condition action set.
     */
    public IConditionActionSet getOwningConditionActionSet() {
        return m_owningSet;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ralnoro.etl.models.impl.AbstractPersistableObject#updateIDs(java.util.Map)
     */
    public void updateIDs(Map mapIDs) {
        // Passes the ID remapping on to the condition and every action, so embedded objects follow
        // their owner's new IDs.
        super.updateIDs(mapIDs);
        if (m_oCondition != null) {
            m_oCondition.updateIDs(mapIDs);
        }
        if (m_lActionList.size() > 0) {
            for (int i=0; i<m_lActionList.size(); i++) {
                IConditionAction action = (IConditionAction) m_lActionList.get(i);
                action.updateIDs(mapIDs);
            }
        }

    }
}
