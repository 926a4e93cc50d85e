/*
 * Models a fact-table transform in an ETL job. On top of what AbstractDataTransform provides, it
 * holds one string option, the error table name, saves it in the "OPTIONS" property set of the
 * metadata repository, and hands code generation to FactTableCodegen. The name moves in two
 * directions. setErrorTableName records an undoable edit and fires ERROR_TABLE_NAME_CHANGED, which
 * the prompt model's FactTableModelListener copies into the "ErrorTable" prompt. In the other
 * direction, a user edit to that prompt goes through FactTableValueChangeListener back into
 * setErrorTableName. Multi-step edits are wrapped in startCompoundUndoable/endCompoundUndoable,
 * with the end call in a finally block, so each edit undoes as one step.
 */
package com.ralnoro.etl.models.job.transforms.facttable;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.IModelListener;
import com.ralnoro.etl.models.IObject;
import com.ralnoro.etl.models.ServerException;
import com.ralnoro.etl.models.data.BadLibraryDefinitionException;
import com.ralnoro.etl.models.data.IColumn;
import com.ralnoro.etl.models.data.IPhysicalTable;
import com.ralnoro.etl.models.impl.ModelEvent;
import com.ralnoro.etl.models.impl.ModelLogger;
import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.etl.models.job.ICodeSegment;
import com.ralnoro.etl.models.job.IMapping;
import com.ralnoro.etl.models.job.impl.AbstractDataTransform;
import com.ralnoro.etl.models.job.impl.CodegenException;
import com.ralnoro.etl.models.other.BadServerDefinitionException;
import com.ralnoro.etl.models.prompts.IPromptModel;
import com.ralnoro.etl.models.prompts.IPromptValueChangeListener;
import com.ralnoro.etl.models.prompts.impl.BaseDataTransformModelListener;
import com.ralnoro.etl.models.prompts.impl.BaseDataTransformPromptModel;
import com.ralnoro.etl.models.prompts.impl.BaseDataTransformValueChangedListener;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.prompts.PromptValueChangeEventInterface;
import com.ralnoro.prompts.definitions.PromptDefinitionInterface;
import com.ralnoro.prompts.groups.PromptGroupInterface;
import com.ralnoro.services.ServiceException;
import com.ralnoro.storage.exception.ServerConnectionException;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.rmi.RemoteException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

import javax.swing.undo.AbstractUndoableEdit;
import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

public class FactTableTransformModel extends AbstractDataTransform {
    
    
    /**
     * getTransformClass and the static getTransformTypeID both return this value, so callers can
     * identify the transform type without an instance.
     */
    private static final String TRANSFORMATION_CLASS = "com.ralnoro.wadmin.transforms.scd.FactTable";
    /**
     * Set as the type of each mapping made by createNewFactTableMapping, and compared against
     * mapping types in removeTargetColumnFromMappings to pick the mappings to drop.
     */
    private static final String TRANSFORMATION_ROLE = "FACTTABLE";
    private static final String ARM_DISPLAY_NAME = "FactTable"; //$NON-NLS-1$
    
    private IPhysicalTable m_sourceTable;
    private IPhysicalTable m_targetTable;
    
    /**
     * Starts as "" in the constructor and the setter ignores null, so the equals call in
     * setErrorTableName never runs on null.
     */
    private String m_errorTableName;
    /**
     * Event type fired by setErrorTableName; FactTableModelListener compares each incoming event's
     * type against it before updating the prompt.
     */
    public static final String ERROR_TABLE_NAME_CHANGED = "FactTableTransformModel:ErrorTableNameChanged"; //$NON-NLS-1$
  
    /**
     * Key of the error table property inside the "OPTIONS" property set, used by both loadFromOMR
     * and saveToOMR.
     */
    protected static final String PROPERTY_NAME_ERROR_TABLE_NAME  = "ErrorTable";
    
    public FactTableTransformModel(final String sID, final IModel model) {
        super(sID, model);
        // Registers the condition-action set id while the object is being built, before
        // addDefaultSettings can load condition-action set templates.
        createConditionActionSetTemplates();
        
       m_errorTableName = "";

    }
    
    @Override
    public void addDefaultSettings() throws MdException, RemoteException {
        // Groups the base defaults, the template load and the new work table into one undo step;
        // the finally block closes the group even when MdException or RemoteException escapes.
        startCompoundUndoable();
        try {
        super.addDefaultSettings();
        
        // add any settings needed for the Fact Table Transform here
        loadConditionActionSetTemplatesFromOMR();
        addNewWorkTable();
        } finally {
            endCompoundUndoable();
        }
    }
    
    protected void createConditionActionSetTemplates() {
        // Appends to the base class's list of defined condition-action set ids; it runs once per
        // instance, from the constructor.
        getDefinedConditionActionSetUniqueIds().add("DIS_SETDATAEXCEPTION"); //$NON-NLS-1$
    }
    
    @Override
    protected String getDefaultName() {
        return RB.getStringResource("FactTableTransformModel.Name.txt"); //$NON-NLS-1$
    }
    
    public String getDisplayType() {
        return RB.getStringResource("FactTableTransformModel.DisplayType.txt"); //$NON-NLS-1$
    }
    
    /**
     * Returns a fixed, untranslated name, unlike getDisplayType, which reads a resource string.
     */
    public String getAbsoluteName() {
        return ARM_DISPLAY_NAME;
    }

    
    public static String getTransformTypeID() {
        return TRANSFORMATION_CLASS;
    }
    
    @Override
    protected String getTransformClass() {
        return TRANSFORMATION_CLASS;
    }
    
    @Override
    protected String getTransformRole() {
        return TRANSFORMATION_ROLE;
    }
    
    /**
     * Get all the FactTable mappings that exist for this
     * transform.
     * 
     * @return Array of IFactTableMapping mappings
     * 
     */
    public IFactTableMapping[] getFactTableMappings() {
        
        // Keeps only the mappings that implement IFactTableMapping, in their original order; for
        // mappings [A fact, B other, C fact] the result is [A, C], and with none it is an empty
        // array.
        IMapping[] mappings = getMappings();
        List factTableMaps = new ArrayList();
        for (int i = 0; i < mappings.length; i++) {
           if (mappings[i] instanceof IFactTableMapping) {
               factTableMaps.add(mappings[i]);
           }
        }

        // The list is raw, so toArray with a typed array is what makes the cast to
        // IFactTableMapping[] succeed.
        return (IFactTableMapping[]) factTableMaps.toArray(new IFactTableMapping[factTableMaps.size()]);
    }

    public IFactTableMapping createNewFactTableMapping()  {
        startCompoundUndoable();
        try {
             // Gets a fresh id from createIDForNewObject and tags the mapping with the transform
             // role, so later column removals recognise it as a fact-table mapping.
             BaseFactTableMapping factMap = new BaseFactTableMapping(createIDForNewObject(), getModel());
             factMap.setType(TRANSFORMATION_ROLE);

             return factMap;
        } finally {
            endCompoundUndoable();
        }
        
    }
    
 

    /**
     * Generates code for this Transform. 
     * 
     * @return the code generated by the transform
     */
    protected ICodeSegment getGeneratedCode(ICodeSegment codeSegment) throws CodegenException, MdException,
            RemoteException, BadServerDefinitionException, BadLibraryDefinitionException, ServerException {
        // Base code goes into the segment first, then FactTableCodegen appends to that same
        // segment, which is returned unchanged in identity.
        super.getGeneratedCode(codeSegment);
        
        FactTableCodegen cg = new FactTableCodegen(this);
        cg.getGeneratedCode(codeSegment);
 
        return codeSegment;
    }
    
    
    /**
     * Load the state of the transform from the OMR
     *
     * @param omr the OMR adapter
     *
     * @throws MdException
     * @throws RemoteException
     */
    public void loadFromOMR(OMRAdapter omr) throws MdException, RemoteException {
        // The base state is loaded first; the error table name falls back to "" when the property
        // is missing.
        super.loadFromOMR(omr);
       
        setErrorTableName(loadPropertyFromOMR(omr, "OPTIONS", PROPERTY_NAME_ERROR_TABLE_NAME, "" , USE_PROPERTYSET_PROPERTIES)); //$NON-NLS-1$

        // Clears the changed flag so that values just read from the repository don't count as
        // unsaved edits.
        setChanged(false);
    }
    
    /**
     * Save a Transform to the OMR
     *
     * @param omr OMRAdapter object
     * @throws MdException
     */
    public void saveToOMR(OMRAdapter omr) throws MdException, RemoteException {

        // When nothing has changed, nothing is written, including the base class's state.
        if (!isChanged()) {
            return;
        }

        super.saveToOMR(omr);

        // Writes the current error table name as a VARCHAR property in the "OPTIONS" property set;
        // an empty name is written as "".
        savePropertyToOMR(omr, "OPTIONS", PROPERTY_NAME_ERROR_TABLE_NAME, "ErrorTable", "ErrorTable", getErrorTableName(), Types.VARCHAR, USE_PROPERTYSET_PROPERTIES); //$NON-NLS-1$
       
        setChanged(false);
    }
    
    @Override
    public void removeTargetColumnFromMappings(IColumn column) {
        // One undo step covers both the fact-table mapping removals and whatever the base class
        // then removes.
        startCompoundUndoable();
        try {
            IMapping[] aMappings = getMappings();
            for (int iMapping=0;iMapping<aMappings.length;iMapping++) {
                IMapping mapping = aMappings[iMapping];
                if (mapping.containsInTargets(column)) {
                    // A fact-table mapping that targets the column is removed whole; mappings of
                    // other types are left for the base class to handle.
                    if (TRANSFORMATION_ROLE.equals(mapping.getType())) {
                        removeMapping(mapping);
                    }
                }
            }
            super.removeTargetColumnFromMappings(column);
        } finally {
            endCompoundUndoable();
        }
    }
    


  
    
    /** Returns the source table for this transform, which is
     * the first data source if any source tables exist.
     * Otherwise null is returned.
     * 
     * 
     * @return The source for this transform.
     */
    public IPhysicalTable getSourceTable()  {
        // The cast throws ClassCastException if the first data source is not an IPhysicalTable.
        if (getSourceTables().length > 0) {
            return (IPhysicalTable)getDataSources()[0];
        }
        
        return null;
     }
    
    public IPhysicalTable getTargetTable() {
        // Same rule as getSourceTable: the first data target is returned only when at least one
        // target table exists, otherwise null.
        if (getTargetTables().length > 0) {
            return (IPhysicalTable)getDataTargets()[0];
        }
        
        return null; 
    }

    
    /**
     * Creates built-in panel model which will be used as a basis
     * for creating option dialog predecessor objects
     * @returns <code>IPromptModel<code>, Prompt Model.  
     * @throws IOException
     * @throws ParserConfigurationException
     * @throws SAXException
     * @throws FileNotFoundException
     * @see <code>IPromptModel<code>
     */
    public IPromptModel createOptionModel() throws IOException, ParserConfigurationException, SAXException, FileNotFoundException,
            ServerConnectionException, ServiceException, MdException {
 
        // Each call builds a new prompt model bound to this transform.
        return new FactTablePromptModel(this);
    }
    
   
    
    /**
     * Prompt model for the options of the fact table transform.
     * 
     * @see <code>IPromptModel<code>
     */
    
    private class FactTablePromptModel extends BaseDataTransformPromptModel {


        /**
         * Constructor
         * @throws ServiceException 
         * @throws ServerConnectionException 
         * @throws MdException 
         */
        public FactTablePromptModel(FactTableTransformModel owner) throws IOException, ParserConfigurationException,
                SAXException, FileNotFoundException, ServerConnectionException, ServiceException, MdException {
            // Passes both the owner's model and the owner to the base prompt model, which its
            // getOwner and getModel calls then use.
            super(owner.getModel(), owner);
        }

        
        /**
         * Overwritten method for getting the template for the standard 
         * transform options
         * @return  <code>PromptGroupInterface<code>
         * 
         * @see <code>PromptGroupInterface<code>
         * 
         */
        protected PromptGroupInterface getPromptGroup() throws IOException, ParserConfigurationException, SAXException,
                FileNotFoundException {
            PromptGroupInterface grp = super.getPromptGroup();

            // Loads the fact-table options template from res/Options_FactTable_Template.xml,
            // resolved relative to this class.
            PromptGroupInterface grp1 = createPromptGroup(FactTableTransformModel.class.getResource("res/Options_FactTable_Template.xml")); //$NON-NLS-1$

            // Passes the fact-table group first and the standard transform group second.
            return combinePromptGroups(grp1, grp);
        }

        /**
         * Creates the listener that updates the prompts from model changes.
         */
        protected IModelListener createModelListener() {
            // Ties the model listener to the owning transform, so its modelChanged reacts only to
            // events from that object.
            return new FactTableModelListener(this.getOwner(), this);
        }

        /**
         * Sets prompt default values from model.
         *
         *@throws ServiceException 
         * @throws ServerConnectionException 
         * @throws RemoteException 
         * @throws MdException 
         * @see <code>PromptGroupInterface<code>
         **/
        protected void setValuesFromModel() throws RemoteException, MdException, ServerConnectionException, ServiceException {
            // Base option values are filled first, then the "ErrorTable" prompt is set from the
            // owner's current name.
            super.setValuesFromModel();

            // Set values from model to options
            setOptionValue("ErrorTable", ((FactTableTransformModel) getOwner()).getErrorTableName());

        }
        
        
        /**
         * Creates the listener that updates the model from prompt value changes.
         */
        protected IPromptValueChangeListener createChangeListener() {
            // The change listener writes prompt edits back into the owning transform.
            return new FactTableValueChangeListener((FactTableTransformModel)getOwner(), this);
        }
        
        private class FactTableValueChangeListener extends BaseDataTransformValueChangedListener  {

            public FactTableValueChangeListener(FactTableTransformModel owner, IPromptModel promptModel) {
                super(owner, promptModel);
            }
            
            public void promptValueChanged(PromptValueChangeEventInterface event) {
                 // Returns without touching the model while this listener is not listening for
                 // changes.
                 if (!this.isListeningForChanges()) {
                     return;
                 }
                 
                 // Starts a compound undo on the owner's model, so the base handling and the error
                 // table update undo together.
                 this.getOwner().getModel().startCompoundUndoable();
                 
                 try {
                     super.promptValueChanged(event);
                     final PromptDefinitionInterface def = event.getPromptDefinition();
                     
                     if ("ErrorTable".equals(def.getPromptName())) {
                         // Reads the value from the prompt model by prompt name; a null value
                         // becomes "", so clearing the prompt clears the name instead of the
                         // setter ignoring it.
                         Object value = m_model.getOptionValue(def.getPromptName());
                         if (value == null) {
                             value = "";
                         }

                         // Goes through the setter, so an undo entry and an
                         // ERROR_TABLE_NAME_CHANGED event are produced only when the value
                         // actually differs.
                         FactTableTransformModel.this.setErrorTableName(value.toString());
                     } 
                 } finally {
                     this.getOwner().getModel().endCompoundUndoable();
                 }
            }
            
        }
        
        private class FactTableModelListener extends BaseDataTransformModelListener {

            public FactTableModelListener(final IObject object, final IPromptModel promptModel) {
                super(object, promptModel);
            }
            
            /**
             * Listens for model change events  They will be updates from an external object like a side panel
             * 
             * @param event the event that let's us know that som external property change has occured.
             * 
             */
            public void modelChanged(final ModelEvent event) {
                final Object obj = event.getModelObject();

                if (obj != getModelObject()) {
                    // ignore events from other objects
                    return;
                }
                
                // Base handling runs before the fact-table check, and only for events from this
                // listener's own object.
                super.modelChanged(event);
                
                final String type = event.getType();
                
                // Suspends change listening on the prompt model while the option is written from
                // the model; the finally block restores it on every path, including the early
                // returns from the catch blocks.
                getPromptModel().setListeningForChanges(false);
                
                try {
                    // Only the error-table event updates the "ErrorTable" prompt; other event
                    // types pass through with no effect here.
                    if ((ERROR_TABLE_NAME_CHANGED).equals(type)) {
                        m_promptModel.setOptionValue("ErrorTable", FactTableTransformModel.this.getErrorTableName());
                     } 
                }  catch (ServerConnectionException exc) {
                    // Each exception is logged and swallowed, so a failing prompt update never
                    // reaches the code that fired the event.
                    ModelLogger.getDefaultLogger().error("ServerConnectionException", exc);
                    return;
                } catch (ServiceException exc) {
                    ModelLogger.getDefaultLogger().error("ServiceException", exc);
                    return;
                } catch (RemoteException exc) {
                    ModelLogger.getDefaultLogger().error("RemoteException", exc);
                    return;
                } catch (MdException exc) {
                    ModelLogger.getDefaultLogger().error("MdException", exc);
                    return;
                } finally {
                    getPromptModel().setListeningForChanges(true);
                }
            }
        } 
    }
    
    
    public String getErrorTableName() {
        return m_errorTableName;

    }
    
    public void setErrorTableName(final String errorTableName) {
        // A null argument is ignored, and so is a value equal to the current one, which means no
        // undo entry and no event; setting "ERR" twice fires the event once.
        if (errorTableName == null) {
            return;
        }
        
        if (m_errorTableName.equals(errorTableName)) {
            return;
        }
        
        if (isUndoSupported()) {
            // The edit captures the old and new values before the field changes, so undo can
            // restore the old one.
            undoableEditHappened(new SetErrorTableNameUndoable(m_errorTableName, errorTableName));
        }
        
        m_errorTableName = errorTableName;

        // Fired after the assignment, so listeners that call getErrorTableName see the new value.
        fireModelChangedEvent(ERROR_TABLE_NAME_CHANGED, m_errorTableName);
        
    }
    
    /**
     * Undoable edit that swaps the error table name between two captured values.
     */
    private class SetErrorTableNameUndoable extends AbstractUndoableEdit {
        private String m_oldErrorTableName;
        private String m_newErrorTableName;

        public SetErrorTableNameUndoable(String oldErrorTableName, String newErrorTableName) {
            m_oldErrorTableName = oldErrorTableName;
            m_newErrorTableName = newErrorTableName;
        }
        
        /**
         * @see javax.swing.undo.AbstractUndoableEdit#undo()
         */
        public void undo() {
            // The Swing base call throws CannotUndoException when the edit can't be undone, which
            // stops the setter from running; otherwise the old name goes back through the setter,
            // so the change event reaches the prompts.
            super.undo();
            FactTableTransformModel.this.setErrorTableName(m_oldErrorTableName);
            

        }
        
        /**
         * @see javax.swing.undo.AbstractUndoableEdit#redo()
         */
        public void redo() {
            // Same pattern as undo: the base check runs first, then the new name is reapplied
            // through the setter.
            super.redo();
            FactTableTransformModel.this.setErrorTableName(m_newErrorTableName);
        }
        
        
    }
    
}
