package com.ralnoro.etl.models.job.transforms.lookup;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.IObjectFactory;
import com.ralnoro.etl.models.IPersistableObject;
import com.ralnoro.etl.models.NotifyEvent;
import com.ralnoro.etl.models.data.IColumn;
import com.ralnoro.etl.models.data.IPhysicalTable;
import com.ralnoro.etl.models.impl.ModelList;
import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.etl.models.job.IConditionActionSetContainer;
import com.ralnoro.etl.models.job.IConditionActionsTemplateJobModel;
import com.ralnoro.etl.models.job.IMapping;
import com.ralnoro.etl.models.job.IMappingsContainer;
import com.ralnoro.etl.models.job.ITextOperand;
import com.ralnoro.etl.models.job.ITransformTableOptions;
import com.ralnoro.etl.models.job.impl.BaseMapping;
import com.ralnoro.etl.models.job.impl.BaseTransformTableOptions;
import com.ralnoro.etl.models.other.ICondition;
import com.ralnoro.etl.models.other.IConditionAction;
import com.ralnoro.etl.models.other.IConditionActionSet;
import com.ralnoro.etl.models.other.IProperty;
import com.ralnoro.metadata.remote.AbstractTransformation;
import com.ralnoro.metadata.remote.ConditionActionSet;
import com.ralnoro.metadata.remote.FeatureMap;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.PropertySet;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.workspace.Workspace;

import java.beans.XMLDecoder;
import java.beans.XMLEncoder;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.StringReader;
import java.rmi.RemoteException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.undo.AbstractUndoableEdit;

/**
 * Mapping for a LOOKUP transform. It owns two mapping containers (key and data), the condition
 * action sets chosen by the user, and at most one table option, which is built for the current
 * lookup table. Templates for the condition action sets are kept separately and are only filled by
 * loadConditionActionSetTemplatesFromOMR.
 */
public class LookupMapping extends BaseMapping
    implements IConditionActionSetContainer {
    public static final String LOOKUP_TRANSFORM_NAME = "LOOKUP";
    public static final String LOOKUP_TRANSFORM_ROLE = "lookup";
    private static final String LOOKUP_TABLE_ASSOC_NAME = "LookupTable";
    /**
     * Property name in the application defaults file. Renaming it stops previously saved defaults
     * from being found, and loadDefaultConditions then falls back to createDefaultConditions.
     */
    private static final String DEFAULTS_KEY = "DefaultLookupConditions2";
    private LookupTransformModel m_lookup; // Model containing this lookup
    private IPhysicalTable m_lookupTable;
    private LookupMappingsContainer m_keyMappings;
    private LookupMappingsContainer m_dataMappings;
    private ModelList m_lConditionActionSets; // List of IConditionActionSet
    private ArrayList m_lDefinedConditionActionSetUniqueIds; //List of String
    private ArrayList m_lTemplateConditionActionSets; // List of IConditionActionSet
    private ITransformTableOptions m_tableOption;

    public LookupMapping(String sID, IModel model) {
        super(sID, model);
        setName(LOOKUP_TRANSFORM_NAME);
        setType(LOOKUP_TRANSFORM_ROLE);
        m_keyMappings =
                new LookupMappingsContainer(model.createIDForNewObject(sID),
                                            model, this, "lookup key");
        m_dataMappings =
                new LookupMappingsContainer(model.createIDForNewObject(sID),
                                            model, this, "lookup data");
        m_lConditionActionSets =
                new ModelList(this, new String[] { "Object:ConditionActionSetAdded", "Object:ConditionActionSetRemoved" },
                              ModelList.SAVE_AS_OWNER_OF_OBJECTS, IConditionActionSet.class);
        m_lDefinedConditionActionSetUniqueIds = new ArrayList();
        m_lTemplateConditionActionSets = new ArrayList();
        // Only the unique IDs are registered here. The template list stays empty until
        // loadConditionActionSetTemplatesFromOMR resolves these IDs, and addConditions depends on
        // that.
        createConditionActionSetTemplates();
    }
    
    /**
     * Adds to the live list from getDefinedConditionActionSetUniqueIds. Calling this again appends
     * the same three IDs a second time.
     */
    protected void createConditionActionSetTemplates(){
        List lDefaultSets = getDefinedConditionActionSetUniqueIds();
        lDefaultSets.add("DIS_SETLOOKUPMISS");
        lDefaultSets.add("DIS_SETLOOKUPNOREC");
        lDefaultSets.add("DIS_SETLOOKUPNOFOUND");
    }

    public static String getRole() {
        return LOOKUP_TRANSFORM_ROLE;
    }

    public void setLookupModel(LookupTransformModel lookup) {
        m_lookup = lookup;
    }

    public IPhysicalTable getSourceTable() {
        // setLookupModel must have been called first, because m_lookup is used without a null
        // check.
        return m_lookup.getSourceTable();
    }

    public void setLookupTable(IPhysicalTable lookupTable) {
    	// Don't set anything if old and new are the same
    	if (m_lookupTable == lookupTable)
    		return;
        m_lookupTable = lookupTable;
        if (lookupTable == null) {
            // Remove the mappings.  When the table is not null, mappings will exist
            // and will be updated only when the mappings are added/removed in the
            // mapping page, or when the table is changed and new mappings are created
            // for new key columns.  If the table is null, we can't just create
            // mappings, but we need to have the mappings array cleared.
            m_keyMappings.removeMappings();
            m_dataMappings.removeMappings();
        }

        // Every change of table replaces the option. For a null table the option becomes null, so
        // setTransformTableOption only retires the previous option.
        ITransformTableOptions optionSet =
            (lookupTable != null ? createTransformTableOption(lookupTable) : null);
        this.setTransformTableOption(optionSet);
        setChanged(true);
    }

    public IPhysicalTable getLookupTable() {
        return m_lookupTable;
    }

    
    protected ITransformTableOptions createTransformTableOption(IPhysicalTable table) {
        // Creates a TransformTableOption for the table, owned by this object
        ITransformTableOptions optionSet = 
            new BaseTransformTableOptions(createIDForNewObject(), getModel());
        optionSet.setOptionTable(table);
        optionSet.setAccessTypeInput(true);
        optionSet.setOwner(this);
        optionSet.setDisplayName(getOptionDisplayName());
        
        return optionSet;
    }

    public void setTransformTableOption(ITransformTableOptions tableOptions) {
    	// Don't set anything if old and new are the same
    	if (tableOptions == m_tableOption)
    		return;

    	// The outgoing option goes to the deleted objects, so a save removes it from the
    	// repository unless it is reinstated later.
    	if ( m_tableOption != null )
    		addToDeletedObjects(m_tableOption);

    	if (isUndoSupported()) {
            // Undo and redo call this method again. That moves the options between the deleted
            // list and ownership in the same way.
            undoableEditHappened(new SetTransformTableOptionUndoable(m_tableOption, tableOptions));
        }
        m_tableOption = tableOptions;

        if (m_tableOption != null) {
        	// A reinstated option, for example one restored by undo, must come off the deleted
        	// list, or it would be deleted on save while still in use.
        	removeFromDeletedObjects(m_tableOption);
        	m_tableOption.setOwner(this);
        }
        // Fired on null as well, so listeners also hear when the option is cleared. Listeners
        // match this exact event string.
        this.fireModelChangedEvent("DataTransform.TransformTableOptionAddded", m_tableOption);
    }

    public ITransformTableOptions getTransformTableOption() {
        return m_tableOption;
    }
    
    public void dispose(){
        if (m_tableOption != null){
            // This mapping owns the option, so it is disposed here before the base class is
            // disposed.
            m_tableOption.dispose();
        }
        super.dispose();
    }

    /**
     * getTargetTable - return the target table that will be the result of the lookup.
     * It is owned by the LookupTransformModel, as is a SourceTable
     * @return IPhysicalTable
     */
    public IPhysicalTable getTargetTable() {
        return m_lookup.getTargetTable();
    }

    /**
     * getKeyMappings - return container with the current set of key mappings,
     * representing the Source table columns connected to key columns in the lookup table
     * @return IMappingsContainer
     */
    public IMappingsContainer getKeyMappings() {
        return m_keyMappings;
    }

    /**
     * getDataMappings - return container with the current set of data mappings,
     * representing columns in the lookup table connected to columns in the target table.
     * @return IMappingsContainer
     */
    public IMappingsContainer getDataMappings() {
        return m_dataMappings;
    }
    
    /**
     * Return true if the specified column is a target of an Ordinary mapping which
     * isn't a key or data mapping, that is, it is mappable and mapped to a source table.
     * Used in mapping UI to determine if mapping icon should indicate mappings exist.
     * @param column column being requested
     * @return true if column mapped by a mapping in m_lookup.m_mappingsContainer that 
     * is not a key mapping between source Table and this lookup table 
     */
    public boolean isTargetColumnMappedToSourceTable( IColumn column ) {
        return m_lookup.getOrdinaryMappingsForTargetColumn(column) != null;
    }

    /**
     * Return true if the specified column is a target of a mapping between the
     * lookup table and the target table.  When true is returned, the mappings
     * in between the lookup and target tables should be visible to the user,
     * and when false, the indication is there is nothing there of interest.
     * @param column column being requested
     * @return true if column is mapped from lookup table to target table
     */
    public boolean isTargetColumnMappedToLookupTable( IColumn column ) {
        // Target column is not mapped to the lookup table if it has none
        // in its mapping.
        return m_dataMappings.getOrdinaryMappingsForTargetColumn(column) != null;
    }

    /**
     * When a column is replaced in a target table, make sure the new column is
     * updated in any expressions used on this mapping
     */
    public void replaceTargetColumn(IColumn oldColumn, IColumn newColumn) {
        // Only instance sets are updated, not templates. Null action or property arrays and
        // properties without an expression are skipped.
        for ( int iSet=0; iSet<m_lConditionActionSets.size(); iSet++ ) {
            IConditionActionSet set =
                (IConditionActionSet)m_lConditionActionSets.get(iSet);
            IConditionAction[] aActions = set.getActions();
            if ( aActions != null ) {
                for ( int iAction=0; iAction<aActions.length; iAction++ ) {
                    IConditionAction action = aActions[iAction];
                    IProperty[] aProperties = action.getActionProperties();
                    if ( aProperties != null ) {
                        for ( int iProperty=0; iProperty<aProperties.length; iProperty++ ) {
                            IProperty property = aProperties[iProperty];
                            ITextOperand expression = property.getExpression();
                            if ( expression != null ) {
                                expression.replaceColumn(oldColumn, newColumn);
                            }
                        }
                    }
                }
            }
        }
    }
    /**
     * Returns the live ModelList rather than a copy. Adding to it changes this mapping's sets
     * directly.
     */
    public List getConditionActionSetsList() {
        return m_lConditionActionSets;
    }
    public IConditionActionSet[] getConditionActionSets() {
        return (IConditionActionSet[])m_lConditionActionSets
                .toArray( new IConditionActionSet[m_lConditionActionSets.size()]);
    }
    public List getTemplateConditionActionSetsList() {
        return m_lTemplateConditionActionSets;
    }
    public IConditionActionSet[] getTemplateConditionActionSets() {
        IConditionActionSet[] sets =
            (IConditionActionSet[])m_lTemplateConditionActionSets
                .toArray(new IConditionActionSet[m_lTemplateConditionActionSets.size()]);
        return sets;
    }
    /**
     * Live list. IDs added here before loadConditionActionSetTemplatesFromOMR runs change which
     * templates are loaded.
     */
    public List getDefinedConditionActionSetUniqueIds() {
        return m_lDefinedConditionActionSetUniqueIds;
    }
    /**
     * Add the condition action sets specified to the mapping
     * @param lConditions is a list of Lists with each List containing the following:
     *   The unique ID of the condition
     *   The unique ID of the action
     *   A list of strings for the property values to be set for the action
     */
    public void addConditions(List lConditions) {
        final int SET_ID=0;
        final int ACTION_ID=1;
        final int OPTIONS_LIST=2;
        // Both IDs in each entry must name a template that is already loaded.
        // findConditionActionSetTemplate returns null for an unknown set ID, and getCondition is
        // then called on it.
        for ( int iSet=0; iSet<lConditions.size(); iSet++ ) {
            List lCASet = (List)lConditions.get(iSet);
            String sSetID = (String)lCASet.get(SET_ID);
            String sActionID = (String)lCASet.get(ACTION_ID);
            IConditionActionSet setTemplate =
                findConditionActionSetTemplate(sSetID);
            ICondition conditionTemplate = setTemplate.getCondition();
            IConditionAction actionTemplate =
                findConditionActionTemplate(sActionID, setTemplate);
            IObjectFactory factory = getModel().getObjectFactory();
            IConditionActionSet set = 
                factory.createNewConditionActionSetInstance(getID(), sSetID, setTemplate);
            ICondition condition =
                factory.createNewConditionInstance(getID(), set, conditionTemplate);
            IConditionAction action =
                factory.createNewConditionActionInstance(getID(), set, actionTemplate);
            // conditions are now created and linked
            set.setCondition(condition);
            set.getActionList().add(action);
            // now add the options to the action
            if ( lCASet.size() > OPTIONS_LIST ) {
                List lOptions = (List)lCASet.get(OPTIONS_LIST);
                IProperty[] aProperties = action.getActionProperties();
                // Values are matched to properties by position, and the loop stops at the shorter
                // of the two. For example, the defaults give ["3"] to DIS_ABORT, so only the first
                // property gets its default value set to "3". Any extra values are ignored.
                for ( int iOption=0; 
                    iOption < lOptions.size() && iOption < aProperties.length; 
                    iOption++ ) {
                    String sValue = (String)lOptions.get(iOption);
                    // For this action the value is expression text, parsed against the target
                    // table's columns (null when there is no target table). The expression is
                    // created on first use with the name "lookupvalue" and non-SQL syntax.
                    if ( "DIS_SETTARGETCOL".equals(action.getUniqueIdentifier()) ) {
                        ITextOperand expression = aProperties[iOption].getExpression();
                        if ( expression == null ) {
                            expression = factory.createNewTextOperand(getID());
                            expression.setName("lookupvalue");
                            expression.setUseSQLSyntax(false);
                            aProperties[iOption].setExpression(expression);
                        }
                        IPhysicalTable targetTable = getTargetTable();
                        expression.setText(
                            sValue,
                            (targetTable==null ? null : targetTable.getColumns()));
                    } else {
                        aProperties[iOption].setDefaultValue(sValue);
                    }
                }
            }
            // The set is appended whether or not it received options.
            getConditionActionSetsList().add(set);
        }
    }
    
    public static void saveDefaultConditions(List lDefaults) {
        ByteArrayOutputStream outputBytes = new ByteArrayOutputStream();
        XMLEncoder encoder = new XMLEncoder(outputBytes);
        encoder.writeObject(lDefaults);
        encoder.close();
        StringBuffer sbDefaults = new StringBuffer();
        // The XMLEncoder output is collapsed into one line so it fits a single property value.
        // Whitespace at the start or end of any line, including inside a value, is lost by the
        // trim.
        BufferedReader reader = new BufferedReader(new StringReader(outputBytes.toString()));
        try {
            String sLine = null;
            while ((sLine=reader.readLine())!=null) {
                sbDefaults.append(sLine.trim());
            }
        } catch (IOException ex) {
        }

        Workspace.getWorkspace().getAppDefaultsFile().setPropertyString(DEFAULTS_KEY, 
            sbDefaults.toString());
    }

    public static List loadDefaultConditions() {
        List lDefaults = null;
        String sDefaultsXML = 
            Workspace.getWorkspace().getAppDefaultsFile().getPropertyString(DEFAULTS_KEY);
        if ((sDefaultsXML != null) && (sDefaultsXML.length()>0)) {
            // getBytes here and toString in saveDefaultConditions both use the platform default
            // charset.
            ByteArrayInputStream inputBytes = new ByteArrayInputStream(sDefaultsXML.getBytes());
            XMLDecoder decoder = new XMLDecoder(inputBytes);
            lDefaults = (List)decoder.readObject();
        }
        // Covers a missing or empty property as well as a document that decodes to null.
        if (lDefaults==null) {
            lDefaults = createDefaultConditions();
        }

        return lDefaults;
    }
    
    public static List createDefaultConditions() {
        // Five entries, each in the shape addConditions reads: set ID, action ID and an optional
        // list of option values. Only the two DIS_ABORT entries carry options. The initial
        // capacities match the element counts.
        List lDefaults = new ArrayList(5);
        List lDefaultCASet = new ArrayList(3);
        lDefaultCASet.add("DIS_SETLOOKUPMISS");
        lDefaultCASet.add("DIS_ABORT");
        List lDefaultActions = new ArrayList(1);
        lDefaultActions.add("3");
        lDefaultCASet.add(lDefaultActions);
        lDefaults.add(lDefaultCASet);
        lDefaultCASet = new ArrayList(3);
        lDefaultCASet.add("DIS_SETLOOKUPNOREC");
        lDefaultCASet.add("DIS_ABORT");
        lDefaultActions = new ArrayList(1);
        lDefaultActions.add("3");
        lDefaultCASet.add(lDefaultActions);
        lDefaults.add(lDefaultCASet);
        lDefaultCASet = new ArrayList(2);
        lDefaultCASet.add("DIS_SETLOOKUPNOFOUND");
        lDefaultCASet.add("DIS_WRITEERROR");
        lDefaults.add(lDefaultCASet);
        lDefaultCASet = new ArrayList(2);
        lDefaultCASet.add("DIS_SETLOOKUPNOFOUND");
        lDefaultCASet.add("DIS_WRITEEXCEPTION");
        lDefaults.add(lDefaultCASet);
        lDefaultCASet = new ArrayList(2);
        lDefaultCASet.add("DIS_SETLOOKUPNOFOUND");
        lDefaultCASet.add("DIS_SETTARGETMISS");
        lDefaults.add(lDefaultCASet);
        return lDefaults;
    }

    
    /**
     * findConditionActionSetTemplate - retrieves the set template with the given ID
     * @param sUniqueID
     * @return IConditionActionSet, or null if none matches
     */
    private IConditionActionSet findConditionActionSetTemplate( String sUniqueID ) {
        // sUniqueID must not be null. The first template with a matching ID wins.
        IConditionActionSet[] aSets = getTemplateConditionActionSets();
        for ( int iSet=0; iSet<aSets.length; iSet++ ) {
            if ( sUniqueID.equals(aSets[iSet].getUniqueIdentifier()))
                return aSets[iSet];
        }
        return null;
    }
    /**
     * findConditionActionTemplate - retrieves the action template with the given ID
     * @param sUniqueID
     * @return IConditionAction
     */
    private IConditionAction findConditionActionTemplate( 
        String sUniqueID, IConditionActionSet owningSet ) {
        // owningSet must not be null and must return a non-null action array. Here, unlike
        // replaceTargetColumn, there is no null check.
        IConditionAction[] aActions = owningSet.getActions();
        for ( int iAction=0; iAction<aActions.length; iAction++ ) {
            if ( sUniqueID.equals(aActions[iAction].getUniqueIdentifier())) {
                return aActions[iAction];
            }
        }
        return null;
    }
    
    /**
     * Return true if this mapping is complete, meaning it can be persisted
     * and generated.  A mapping is considered complete if a lookup table is 
     * not specified, or if a lookup table is specified, there is at least one
     * key mapping.
     * @return true if mapping is complete
     */
    public boolean isComplete() {
        // Example: with a lookup table set and zero key mappings, the mapping is incomplete.
        // Without a lookup table it is always complete.
        return ( m_lookupTable == null || m_keyMappings.getMappings().length > 0 );
    }

    /**
     * Return list of reasons why mapping is incomplete.  This only returns a
     * non-empty List if isComplete() returns false.
     * @return a list of strings representing the reasons the mapping is 
     * incomplete.  
     */
    public List getReasonsIncomplete() {
        List lReasons = new ArrayList();
        // The same condition as isComplete, so the list is non-empty exactly when isComplete is
        // false.
        if ( m_lookupTable != null && m_keyMappings.getMappings().length < 1 ) {
            lReasons.add( MessageFormat.format(
                RB.getStringResource("LookupMapping.ReasonIncomplete.NoKeyMappings.msg.txt"),  //$NON-NLS-1$
                new Object[] { m_lookupTable.getTableName() }) );
        }
        return lReasons;
    }
    /**
     * @see com.ralnoro.etl.models.impl.BasePersistableObject#addToDeletedObjects(IPersistableObject)
     */
    public void addToDeletedObjects(IPersistableObject obj) {
        super.addToDeletedObjects(obj);
    }
    /**
     * @see com.ralnoro.etl.models.impl.BasePersistableObject#removeFromDeletedObjects(IPersistableObject)
     */
    public void removeFromDeletedObjects(IPersistableObject obj) {
        super.removeFromDeletedObjects(obj);
    }

    /**
     * Override this method to add custom transformation associations to the OMR list
     * @return a map whose key is the OMR type and whose value represents a list of 
     * Associations to be retrieved
     */
    public Map getOMRLoadTemplateMap() {
        // The base map must already hold a list under getOMRType(). These associations are the
        // ones loadFromOMR walks for key and data mappings.
        Map map = super.getOMRLoadTemplateMap();
        List lAssociations = (List)map.get(getOMRType());
        lAssociations.add("TransformationSources"); //$NON-NLS-1$
        lAssociations.add("TransformationTargets"); //$NON-NLS-1$
        
        return map;
    }
    
    /**
     * Listen for changes to the mappings to fire notification up to update job in LEV
     */
    public void notify(NotifyEvent ev) {
        // Only OBJECT_CHANGED events from the mapping containers are forwarded, with no detail
        // object. All other events are ignored here.
        if (ev.getSource() instanceof LookupMappingsContainer) {
            if (ev.getType() == NotifyEvent.OBJECT_CHANGED) {
                fireNotifyEvent(NotifyEvent.OBJECT_CHANGED, null);
            }
        }
    }
    /**
     * @see com.ralnoro.etl.models.job.IMapping#updateIDs(Map)
     */
    public void updateIDs(Map mapIDs) {
        super.updateIDs(mapIDs);
        if (m_tableOption != null){
            // The table option is owned here, so its IDs are remapped together with this mapping's
            // IDs.
            m_tableOption.updateIDs(mapIDs);
        }
    }
    /**
     * @see com.ralnoro.etl.models.impl.BasePersistableObject#delete()
     */
    public void delete() {
        if (m_tableOption != null){
            m_tableOption.delete();
        }
        super.delete();
    }
    /**
     * @see com.ralnoro.etl.models.impl.BasePersistableObject#isChanged()
     */
    public boolean isChanged(){
        if (super.isChanged()){
            return true;
        }
        // A change in either container or in the table option counts as a change of this mapping,
        // so saveToOMR does not return early.
        if (m_keyMappings.isChanged() ||
            m_dataMappings.isChanged() ||
            (m_tableOption != null && m_tableOption.isChanged())){
            return true;
        }
        return false;
    }
    
    /**
     * Save Transform Table Option to the OMR tree. Subclasses can override to create 
     * a specific polymorphic transform table option to be stored.
     * @param omr
     * @throws MdException
     * @throws RemoteException
     */
    protected void saveTransformTableOptions(OMRAdapter omr) throws MdException, RemoteException {
        ITransformTableOptions opts = this.getTransformTableOption();
        if (opts != null){
            opts.saveToOMR(omr);
        }
    }

	public void saveToOMR(OMRAdapter omr) throws MdException, RemoteException {
		if(!isChanged()){
			return;
		}
		
		super.saveToOMR(omr);

		// Save own attributes specific to this object
		FeatureMap mdLookupMap = (FeatureMap)omr.acquireOMRObject(this);

		// The association is always written. An empty array clears a lookup table that was saved
		// earlier.
		if(m_lookupTable != null) {
			saveCustomListToOMR(omr, LOOKUP_TABLE_ASSOC_NAME,
								new IPhysicalTable[] {
									m_lookupTable});
		} else {
			saveCustomListToOMR(omr, LOOKUP_TABLE_ASSOC_NAME,
								new IPhysicalTable[] { });
		}

		List lTransformationSources = mdLookupMap.getTransformationSources(false);
		// Always clear current list, and save all key mappings again
		lTransformationSources.clear();
		IMapping[] aKeyMappings = m_keyMappings.getMappings();
		for(int i = 0; i < aKeyMappings.length; i++) {
			IMapping keyMapping = aKeyMappings[i];
			// Each mapping is saved before its repository object is acquired and linked.
			keyMapping.saveToOMR(omr);
			Root mapping = omr.acquireOMRObject(keyMapping);
			lTransformationSources.add(mapping);
		}
		// Clears the container flag so isChanged does not report these mappings again on the next
		// save.
		m_keyMappings.setChanged(false); // Ensure futures saves to not save everything

		List lTransformationTargets = mdLookupMap.getTransformationTargets(false);
		// Always clear current list, and save all data mappings again
		lTransformationTargets.clear();
		IMapping[] aDataMappings = m_dataMappings.getMappings();
		for(int i = 0; i < aDataMappings.length; i++) {
			IMapping dataMapping = aDataMappings[i];
			dataMapping.saveToOMR(omr);
            Root mapping = omr.acquireOMRObject(dataMapping);
			lTransformationTargets.add(mapping);
		}
		m_dataMappings.setChanged(false); // Ensure futures saves to not save everything
		
        IConditionActionSet[] aSets = getConditionActionSets();
        // Always clear current list, and save all condition action sets again
        ((AbstractTransformation)omr.acquireOMRObject(this)).getConditionActionSets().clear();
        for ( int iSet=0; iSet<aSets.length; iSet++ ) {
            IConditionActionSet set = aSets[iSet];
            // save set and add its OMR object to the transform's set collection
            AbstractTransformation mdoTransform = 
                (AbstractTransformation)omr.acquireOMRObject(this);
            // The set is saved before its repository object is acquired and added to the
            // transform.
            set.saveToOMR(omr);
            ConditionActionSet mdoSet =
                (ConditionActionSet)omr.acquireOMRObject(set);
            mdoTransform.getConditionActionSets().add(mdoSet);
        }
        saveTransformTableOptions(omr);
        
		// Runs last, after all children are written. The early return above then skips unchanged
		// mappings.
		setChanged(false);
	}
    
    private String getOptionDisplayName(){
        return RB.getStringResource("LookupMapping.OptionName.txt");
    }
    
    /**
     * Load the transform table options matching the lookup table; options for
     * any other table are marked for deletion.
     * @param omr
     * @return true if any options were marked for deletion
     * @throws MdException
     * @throws RemoteException
     */
    protected boolean loadTransformTableOptionsFromOMR(OMRAdapter omr) throws MdException, RemoteException {
        // Only property sets with the TransformTableOptions role are considered. The one tied to
        // the same lookup table instance is kept, and every other one is marked for deletion.
        Root mdAnchor = omr.acquireOMRObject(this);
        boolean changed = false;
        List propertySets = mdAnchor.getPropertySets();
        for (int i=0; i<propertySets.size(); i++){
            PropertySet pSet = (PropertySet)propertySets.get(i);
            if ("TransformTableOptions".equals(pSet.getSetRole())){
                ITransformTableOptions transformOpts = new BaseTransformTableOptions(pSet.getFQID(), getModel());
                transformOpts.setOwner(this);
                // Compared by identity, so this must run after the lookup table has been set from
                // the repository.
                if (this.getLookupTable() == transformOpts.loadAssociatedObject(omr, pSet.getFQID())) {
                    transformOpts.loadFromOMR(omr);
                    transformOpts.setDisplayName(getOptionDisplayName());
                    // setLookupTable already installed a fresh option during load. This call
                    // replaces it with the loaded one, and the fresh one moves to the deleted
                    // objects.
                    this.setTransformTableOption(transformOpts);
                } else {
                    this.addToDeletedObjects(transformOpts);
                    // Reported back so loadFromOMR leaves the mapping changed, and the next save
                    // removes the discarded options.
                    changed = true;
                }
            }
        }
        return changed;
    }

	public void loadFromOMR(OMRAdapter omr) throws MdException, RemoteException {
		super.loadFromOMR(omr);

		FeatureMap mdLookupMap = (FeatureMap)omr.acquireOMRObject(this);

		IPersistableObject[] aLookupTables = 
			loadCustomListFromOMR(omr, LOOKUP_TABLE_ASSOC_NAME);
		// Only the first associated table is used.
		if(aLookupTables.length > 0) {
			// Only get one lookup table, but get list to make code common
			setLookupTable((IPhysicalTable)aLookupTables[0]);
		}
		List lTransformSources = mdLookupMap.getTransformationSources(); 
		for(int i = 0; i < lTransformSources.size(); i++) {
			FeatureMap mdLookupKeyMap = (FeatureMap)lTransformSources.get(i);
			IMapping keyMapping = (IMapping)omr.acquireObject(mdLookupKeyMap);
			m_keyMappings.addMapping(keyMapping);
		}
		// Loading alone must not count as a change, so the flag is cleared after the mappings are
		// added. The same is done for the data mappings.
		m_keyMappings.setChanged(false); // Reset to ensure future saves save what's needed

		List lTransformTargets = mdLookupMap.getTransformationTargets();
		for(int i = 0; i < lTransformTargets.size(); i++) {
			FeatureMap mdLookupDataMap = (FeatureMap)lTransformTargets.get(i);
			IMapping dataMapping = (IMapping)omr.acquireObject(mdLookupDataMap);
			m_dataMappings.addMapping(dataMapping);
		}
		m_dataMappings.setChanged(false); // Reset to ensure future saves save what's needed
		
        // Runs before the instances are read, so templates are available to anything built from
        // them.
        loadConditionActionSetTemplatesFromOMR();
        // check for new condition action instances at the transform
        // and add them to the list if they exist in the Model
        AbstractTransformation mdoTransform = 
            (AbstractTransformation)omr.acquireOMRObject(this);
        List lOMRSets = mdoTransform.getConditionActionSets();
        List lModelSets = getConditionActionSetsList();
        for ( int iInstance=0; iInstance<lOMRSets.size(); iInstance++ ) {
            ConditionActionSet mdoSet = 
                (ConditionActionSet)lOMRSets.get(iInstance);
            IConditionActionSet modelSet = 
                (IConditionActionSet)omr.acquireObject(mdoSet);
            // Sets already in the list are not added again when the same repository set maps to an
            // existing model object.
            if ( modelSet != null && 
                 lModelSets.contains(modelSet) == false ) {
                 lModelSets.add(modelSet);
            }
        }
		boolean changed = loadTransformTableOptionsFromOMR(omr);
		// This overrides the changed flag set by setLookupTable during load. The mapping stays
		// changed only when options were discarded.
		setChanged(changed);
	}

	/**
	 * Load the condition action set templates for the defined unique ids
	 * @throws MdException
	 * @throws RemoteException
     * @see IConditionActionSetContainer#loadConditionActionSetTemplatesFromOMR()
	 */
    public void loadConditionActionSetTemplatesFromOMR() throws MdException, RemoteException {
        List lSets = this.getDefinedConditionActionSetUniqueIds();
        // With no IDs, no repository adapter is created.
        if ( lSets.isEmpty() ) return;
        // A separate adapter, disposed in the finally block whatever the outcome.
        OMRAdapter omr = new OMRAdapter(getModel(),Workspace.getMdFactory(), 
            "loadConditionActionSetTemplatesFromOMR");
        try {
            String sUniqueId = null;
            IConditionActionsTemplateJobModel model = null;
            if (getModel() instanceof IConditionActionsTemplateJobModel){
                model = (IConditionActionsTemplateJobModel)getModel();
            }
            IConditionActionSet set = null;
            // Cleared so repeated loads do not duplicate templates.
            getTemplateConditionActionSetsList().clear();
            for ( int iTemplateSet=0; iTemplateSet<lSets.size(); iTemplateSet++ ) {
                sUniqueId = (String)lSets.get(iTemplateSet);

                // The model's template cache is checked first. A hit skips the repository query
                // for that ID.
                if ( model != null && (set = model.getTemplateConditionActionSet(sUniqueId)) != null) {
                    // found it
                    getTemplateConditionActionSetsList().add(set);
                    continue;
                }
                // Selects sets by public type and unique identifier. The Templates part lists the
                // associations to fetch with each set: condition, actions and their property sets.
                String sTemplate =
                    "<XMLSELECT search=\"*[@PublicType='ConditionActionSet' and @UniqueIdentifier='" 
                    + sUniqueId + "']\"/>";
                sTemplate += "<Templates><ConditionActionSet><AssociatedCondition/>";
                sTemplate += "<Actions><Action><PropertySets><PropertySet><SetProperties/>";
                sTemplate += "</PropertySet></PropertySets></Action></Actions>";
                sTemplate += "</ConditionActionSet></Templates>";
                List objects = omr.getOMRFactory().getOMIUtil().getMetadataObjectsSubset(
                    omr.getOMRStore(),
                    Workspace.getMdFactory().getOMIUtil().getFoundationReposID(), 
                    "ConditionActionSet",  //$NON-NLS-1$
                    8588,
                    sTemplate );        
                if (!objects.isEmpty()) {
                    for ( int iSet=0; iSet<objects.size(); iSet++ ) {
                        ConditionActionSet mdoSet = (ConditionActionSet)objects.get(iSet);
                        int iTempSet=0;
                        // Each result is matched against all defined IDs, not just the one
                        // queried, and the loop stops at the first match.
                        for ( iTempSet=0; iTempSet<lSets.size(); iTempSet++ ) {
                            // public type must be set and must not be Embedded or EMBEDDED
                            // (to account for double embedding)
                            if (mdoSet.getUniqueIdentifier().equals(lSets.get(iTempSet)) && 
                                    mdoSet.getPublicType() != null && mdoSet.getPublicType() != "" && //$NON-NLS-1$
                                    mdoSet.getPublicType().indexOf("Embedded") == -1 &&  //$NON-NLS-1$
                                    mdoSet.getPublicType().indexOf("EMBEDDED") == -1 ){ //$NON-NLS-1$
                                // An object the model already holds is reused. Otherwise a
                                // template is created from the repository object and loaded.
                                IConditionActionSet oSet = (IConditionActionSet)getModel().getObject(mdoSet.getId());
                                if(oSet == null){
                                    oSet = getModel().getObjectFactory().createConditionActionSetTemplate(mdoSet.getFQID(), mdoSet.getUniqueIdentifier());
                                    omr.populateFor(oSet);
                                    oSet.loadFromOMR(omr);
                                }
                                getTemplateConditionActionSetsList().add(oSet);
                                if (model != null){
                                    // Registered with the model so that later mappings find it in
                                    // the cache instead of querying again.
                                    model.addTemplateConditionActionSet(oSet);
                                }                               
                                break;
                            }
                        }
                    }
                }
            }
        } finally {
            omr.dispose();
        }

    }
    /**
     * @see com.ralnoro.etl.models.job.impl.BaseMapping#deleteFromOMR(OMRAdapter)
     */
    public void deleteFromOMR(OMRAdapter omr) throws MdException, RemoteException {
        // don't execute delete if this mapping has not yet been persisted
        if (this.isNew()){
            return;
        }
        
        // Key mappings, data mappings and the table option are removed before the base class
        // deletes this mapping.
        IMapping[] keyMappings = getKeyMappings().getMappings();
        for(int i = 0; i < keyMappings.length; i++) {
            keyMappings[i].deleteFromOMR(omr);
        }
        
        IMapping[] dataMappings = getDataMappings().getMappings();
        for(int i = 0; i < dataMappings.length; i++) {
            dataMappings[i].deleteFromOMR(omr);
        }
        
        if (m_tableOption != null){
            m_tableOption.deleteFromOMR(omr);
        }
        
        super.deleteFromOMR(omr);
    }

    /**
     * Undoable edit for swapping the table option. Undo and redo both go through
     * setTransformTableOption, so the deleted-object bookkeeping is applied again each time.
     */
    private class SetTransformTableOptionUndoable extends AbstractUndoableEdit {

		private ITransformTableOptions m_oldObject;
		private ITransformTableOptions m_newObject;
		
		public SetTransformTableOptionUndoable(ITransformTableOptions oldObject, ITransformTableOptions newObject) {
			m_oldObject = oldObject;
			m_newObject = newObject;
		}

		/* (non-Javadoc)
		 * @see javax.swing.undo.AbstractUndoableEdit#undo()
		 */
		public void undo() {
			LookupMapping.this.setTransformTableOption(m_oldObject);
		}
		
		public void redo() {
			LookupMapping.this.setTransformTableOption(m_newObject);
		}

		/* (non-Javadoc)
		 * @see javax.swing.undo.AbstractUndoableEdit#die()
		 */
		public void die() {
			// Drops the references to both options once the edit can no longer be undone or
			// redone.
			m_newObject = null;
			m_oldObject = null;
			super.die();
		}


	}
}
