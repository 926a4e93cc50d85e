/*
 * Holds the editable state of a data validation step that reads a source and writes up to three
 * output tables: target, error and exception. Validation records sit in four ModelLists chosen by
 * type string: Custom, Duplicate, Invalid and Missing. Each table setter assigns its field,
 * detaches the old table from its port, attaches the new one, rebuilds table options and records
 * an undo edit, all inside one compound undoable. loadFromOMR reads the tables, binds the ports,
 * then rebuilds the records from triggered events, and saveToOMR writes them back. Removing a
 * target holds the records back, and a later target gets copies with columns matched by name.
 */
package com.ralnoro.etl.models.job.transforms.dataValidation;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.IModelListener;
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
import com.ralnoro.etl.models.impl.ModelEvent;
import com.ralnoro.etl.models.impl.ModelList;
import com.ralnoro.etl.models.impl.ModelLogger;
import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.etl.models.job.CopyPasteDependentItem;
import com.ralnoro.etl.models.job.ICodeSegment;
import com.ralnoro.etl.models.job.ICopyPasteAdvanced;
import com.ralnoro.etl.models.job.IDataTransform;
import com.ralnoro.etl.models.job.ITransformTableOptions;
import com.ralnoro.etl.models.job.impl.AbstractDataTransform;
import com.ralnoro.etl.models.job.impl.CodegenException;
import com.ralnoro.etl.models.job.transforms.TableLoaderTransformModel;
import com.ralnoro.etl.models.other.BadServerDefinitionException;
import com.ralnoro.etl.models.prompts.IPromptDefinitionValue;
import com.ralnoro.etl.models.prompts.IPromptModel;
import com.ralnoro.etl.models.prompts.IPromptValueChangeListener;
import com.ralnoro.etl.models.prompts.impl.BaseDataTransformModelListener;
import com.ralnoro.etl.models.prompts.impl.BaseDataTransformPromptModel;
import com.ralnoro.etl.models.prompts.impl.BaseDataTransformValueChangedListener;
import com.ralnoro.metadata.remote.ClassifierMap;
import com.ralnoro.metadata.remote.Event;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.metadata.remote.TransformationStep;
import com.ralnoro.prompts.PromptValueChangeEventInterface;
import com.ralnoro.prompts.definitions.PromptDefinitionInterface;
import com.ralnoro.prompts.groups.PromptGroupInterface;
import com.ralnoro.services.ServiceException;
import com.ralnoro.storage.exception.ServerConnectionException;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.rmi.RemoteException;
import java.sql.Types;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.undo.AbstractUndoableEdit;
import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

/**
 * Model of the Data Validation transformation with target, error and
 * exception output tables.
 */
public class DataValidationTransformModel extends AbstractDataTransform implements ICopyPasteAdvanced {
	
    // transformation-unique constants
    private static final String TRANSFORMATION_CLASS = "com.ralnoro.wadmin.visuals.DataValidation"; //$NON-NLS-1$
    /**
     * The role and display name are returned by getTransformRole and getAbsoluteName.
     * TRANSFORMATION_CLASS is also returned as the transform type ID by getTransformTypeID.
     */
    private static final String TRANSFORMATION_ROLE = "DataValidation:HIDE";  //$NON-NLS-1$
    private static final String ARM_DISPLAY_NAME = "DataValidation";          //$NON-NLS-1$
    
    // option property names
    static final String PROPERTY_NAME_USE_DATA_STEP_HASH  = "DataStepHash"; //$NON-NLS-1$
    /**
     * Option property names written by saveToOMR and read back in loadFromOMR. The same names
     * serve as the prompt names that the option dialog listeners compare against.
     */
    static final String PROPERTY_NAME_DUP_COLUMN_NAMES_LENGTH = "DupColumnNamesLength"; //$NON-NLS-1$
    static final String PROPERTY_NAME_DATA_STEP_HASH_EXP_SIZE = "DataStepHashExpSize"; //$NON-NLS-1$

	// 	*** Property Change events ***
	public static final String ERROR_TABLE_NAME_CHANGED                  = "DataValidationTransformModel:ErrorTableNameChanged"; //$NON-NLS-1$
	public static final String EXCEPTION_TABLE_NAME_CHANGED              = "DataValidationTransformModel:ExceptionTableNameChanged"; //$NON-NLS-1$
	public static final String KEEP_RENAMED_COLUMNS_OPTION_CHANGED       = "DataValidationTransformModel:KeepRenamedColumnsOptionChanged"; //$NON-NLS-1$
	public static final String REPLACE_ERROR_TABLE_OPTION_CHANGED         = "DataValidationTransformModel:ReplaceErrorTableOptionChanged"; //$NON-NLS-1$
	public static final String REPLACE_EXCEPTION_TABLE_OPTION_CHANGED        = "DataValidationTransformModel:ReplaceExceptionTableOptionChanged"; //$NON-NLS-1$

	// ** model specific properties **   
	public static final String CUSTOM_DATAVALIDATIONRECORD_ADDED =  "DVR:CustomTypeDataValidationRecordAdded"; //$NON-NLS-1$
	public static final String CUSTOM_DATAVALIDATIONRECORD_REMOVED= "DVR:CustomTypeDataValidationRecordRemoved"; //$NON-NLS-1$
	public static final String CUSTOM_DATAVALIDATIONRECORD_MOVED= "DVR:CustomTypeDataValidationRecordMoved";  //$NON-NLS-1$
 	
	public static final String DUPLICATE_DATAVALIDATIONRECORD_ADDED =  "DVR:DuplicateTypeDataValidationRecordAdded"; //$NON-NLS-1$
	public static final String DUPLICATE_DATAVALIDATIONRECORD_REMOVED= "DVR:DuplicateTypeDataValidationRecordRemoved"; //$NON-NLS-1$
	public static final String DUPLICATE_DATAVALIDATIONRECORD_MOVED= "DVR:DuplicateTypeDataValidationRecordMoved";  //$NON-NLS-1$
	
	public static final String INVALID_DATAVALIDATIONRECORD_ADDED =  "DVR:InvalidTypeDataValidationRecordAdded"; //$NON-NLS-1$
	public static final String INVALID_DATAVALIDATIONRECORD_REMOVED= "DVR:InvalidTypeDataValidationRecordRemoved"; //$NON-NLS-1$
	public static final String INVALID_DATAVALIDATIONRECORD_MOVED= "DVR:InvalidTypeDataValidationRecordMoved";  //$NON-NLS-1$

	public static final String MISSING_DATAVALIDATIONRECORD_ADDED =  "DVR:MissingTypeDataValidationRecordAdded"; //$NON-NLS-1$
	public static final String MISSING_DATAVALIDATIONRECORD_REMOVED= "DVR:MissingTypeDataValidationRecordRemoved"; //$NON-NLS-1$
	public static final String MISSING_DATAVALIDATIONRECORD_MOVED= "DVR:MissingTypeDataValidationRecordMoved";  //$NON-NLS-1$

	public static final String DATA_STEP_HASH_CHANGED= "DVR:DataStepHashChanged";  //$NON-NLS-1$
	public static final String DATA_STEP_HASH_EXP_SIZE_CHANGED = "DVR:DataStepHashExpSizeChanged"; //$NON-NLS-1$
	public static final String DUP_COLUMN_NAMES_LENGTH_CHANGED = "DVR:DupColumnNamesLengthChanged"; //$NON-NLS-1$
	public static final String ERROR_TABLE_REPLACE_CHANGED= "DVR:ErrorTableReplaceChanged";  //$NON-NLS-1$ 
	public static final String EXCEPTION_TABLE_REPLACE_CHANGED= "DVR:ExceptionTableReplaceChanged";  //$NON-NLS-1$ 
	
	// custom list names of the targets
    private static final String TARGET_TABLE        = "TargetTable"; //$NON-NLS-1$
    private static final String ERROR_TABLE         = "ErrorTable"; //$NON-NLS-1$
    private static final String EXCEPTION_TABLE       = "ExceptionTable";  //$NON-NLS-1$

	// index of output port descriptions for targets
	private static final int TARGET_PORT = 0;
	/**
	 * Positions in m_lOutputPortDescriptions, which addDefaultOutputPorts fills in this order. The
	 * DataTargetAdded and DataTargetRemoved events carry these indexes plus one, that is 1, 2 and
	 * 3.
	 */
	private static final int ERROR_PORT = 1;
	private static final int EXCEPTION_PORT = 2;
	
	// Model specific variables.... Table, Columns, properties etc 
    private List<DVPortDescriptionModel> m_lOutputPortDescriptions;

	/**
	 * The current output table for each port. Any of them may be null, and the same table object
	 * may sit in more than one field, which is why getDataTargetList drops repeats.
	 */
	private IPhysicalTable m_targetTable;
	private IPhysicalTable m_errorTable;
	private IPhysicalTable m_exceptionTable;
	
	/**
	 * Table options for each output table. They are set when a setter runs with createOptions true
	 * or when loadFromOMR finds saved options, and they are nulled when the matching table is
	 * detached.
	 */
	private ITransformTableOptions m_targetTransformTableOptions;
	private ITransformTableOptions m_errorTransformTableOptions;
	private ITransformTableOptions m_excTransformTableOptions;

	/**
	 * Returned by getMaximumDataTargetCount; it matches the three output ports.
	 */
	public static int MAXIMUM_TARGETS=3;
	
	/**
	 * True when a non-empty error table name was loaded. This lets isComplete accept a step that
	 * needs an error table but has none attached.
	 */
	private boolean m_bIsErrorTableNameOptionUsed;
	private boolean m_bErrorTableReplace;
	private boolean m_bExceptionTableReplace;
	
	/**
	 * Data step hash settings: whether to use the hash, the hash exponent size (1 to 20), and the
	 * length that holds the names of duplicate columns (10 to 32767). Their setters enforce these
	 * ranges.
	 */
	private boolean m_bUseDataStepHash;
	private int m_iDupColumnNamesLength;
	private int m_iDataStepHashExpSize;
	
	/**
	 * The starting hash exponent size, also used as the fallback when loadFromOMR finds no saved
	 * value.
	 */
	public static final int HASHEXP_SIZE_DEFAULT = 10;
	
	// option property names
    public static final String PROPERTY_NAME_KEEP_RENAMED_COLUMNS = "renCols"; //$NON-NLS-1$
    /**
     * Name of the error table name option under the OPTIONS property set. Its text equals the
     * ERROR_TABLE custom list name, but the two are stored through different calls:
     * savePropertyToOMR and saveCustomListToOMR.
     */
    private static final String PROPERTY_NAME_ERROR_TABLE_NAME = "ErrorTable"; // OPTIONS name VALUE  //$NON-NLS-1$
	
    // model specific properties
    public static final String PROPERTY_NAME_REPLACE_ERROR_TABLE = "replaceErrorTable"; // OPTIONS property //$NON-NLS-1$
    /**
     * The property set that holds the replace error table string option.
     * DEFAULT_REPLACE_ERROR_TABLE is used when that option loads as empty.
     */
    private static final String PROPERTY_SET_NAME_OPTIONS = "OptionsPropertySet"; //$NON-NLS-1$
    private static final String DEFAULT_REPLACE_ERROR_TABLE = "NO";   //$NON-NLS-1$
    
    // model specific properties
    public static final String PROPERTY_NAME_REPLACE_EXCEPTION_TABLE = "replaceExceptionTable"; // OPTIONS property //$NON-NLS-1$
    private static final String DEFAULT_REPLACE_EXCEPTION_TABLE = "NO";   //$NON-NLS-1$

	// model specific variables
	private String m_sErrorTableName;
	private String m_sExceptionTableName;
	
	private String m_sTargetTableName;
	private String m_sKeepRenamedColsOption;
	private String m_sReplaceErrorTableOption;
	private String m_sReplaceExceptionTableOption;
	
	private ModelList m_lDVRCustom;  // list of all Data Validation records of type Custom
	private ModelList m_lDVRDuplicate; // list of all Data Validation records of type Duplicate
	private ModelList m_lDVRInvalid;  // list of all Data Validation records of type invalid
	private ModelList m_lDVRMissing;  // list of all Data Validation records of type Missing

	// records held back while a target is removed; restored when a new target is added
	private ArrayList m_lDVRCustom_FromDeletedTarget;
	private ArrayList m_lDVRDuplicate_FromDeletedTarget;
	private ArrayList m_lDVRInvalid_FromDeletedTarget;
	private ArrayList m_lDVRMissing_FromDeletedTarget;

	// constant values used for actions, conditions and options
	// also look at getMetaAction() for corresponding meta values.
	public static final String MOVE ="MOVE"; //$NON-NLS-1$
	public static final String CHANGE ="CHANGE"; //$NON-NLS-1$
	public static final String ABORT ="ABORT"; //$NON-NLS-1$
	public static final String MOVEALL ="MOVEALL"; //$NON-NLS-1$
	public static final String NOTHING ="NOTHING"; //$NON-NLS-1$
	
	public static final String SOURCE ="SOURCE"; //$NON-NLS-1$
	public static final String TARGET ="TARGET"; //$NON-NLS-1$
    
    public static final String MISSING = "Missing"; //$NON-NLS-1$
    public static final String INVALID ="Invalid"; //$NON-NLS-1$
    public static final String DUPLICATE ="Duplicate"; //$NON-NLS-1$
    public static final String CUSTOM ="Custom"; //$NON-NLS-1$
    public static final String NO ="No"; //$NON-NLS-1$
    public static final String YES = "Yes"; //$NON-NLS-1$ 

    public static final String EXPRESSION = "Expression"; //$NON-NLS-1$
    public static final String TRANSLATION= "Translation"; //$NON-NLS-1$
    public static final String BLANKS= "Blanks"; //$NON-NLS-1$
    public static final String ACTIONS = "Actions"; //$NON-NLS-1$
    public static final String ACTION = "Action"; //$NON-NLS-1$
    public static final String TRUE = "TRUE"; //$NON-NLS-1$
    public static final String FALSE = "FALSE"; //$NON-NLS-1$
    public static final String LOOKUP ="Lookup"; //$NON-NLS-1$
    public static final String TABLE ="Table"; //$NON-NLS-1$  
    public static final String TOKENIZEDCONDITION ="TokenizedCondition"; //$NON-NLS-1$
    public static final String TRANSLATE ="Translate"; //$NON-NLS-1$
    public static final String EXCEPTION ="Exception"; //$NON-NLS-1$
    public static final String CONDITION ="Condition"; //$NON-NLS-1$
    public static final String SETVALUETO ="SetValueTo"; //$NON-NLS-1$
    public static final String TRANSLATEEXCEPTION ="TranslateException"; //$NON-NLS-1$ 
	
    /**
     * Prompt values for the use-hash option, compared with equals in promptValueChanged. They
     * differ in case from the YES and NO constants above.
     */
    private static final String OPTIONS_TRUE = "YES";//$NON-NLS-1$
    private static final String OPTIONS_FALSE = "NO";//$NON-NLS-1$
    
    /**
     * Defaults copied into the working option fields by the constructor.
     */
    private boolean m_bDefaultUseDataStepHash=false;
	private int m_iDefaultDupColumnNamesLength=100;
	private int m_iDefaultDataStepHashExpSize=HASHEXP_SIZE_DEFAULT;
	private boolean m_bDefaultErrorTableReplace=false;
	private boolean m_bDefaultExceptionTableReplace=false;
	
	/**
	 * Builds an empty model in a fixed order: condition action templates first, then the four
	 * record lists, then the three port descriptions, then the option defaults. The port
	 * descriptions must exist before any table setter runs, because each setter fetches its port
	 * by index.
	 */
	public DataValidationTransformModel(String sID, IModel controller) {
        super(sID, controller);
        createConditionActionSetTemplates();
        // Each list fires its own added, removed and moved event names and is created with
        // SAVE_BY_OWNER. saveToOMR walks the lists and saves each record itself.
        m_lDVRCustom  = new ModelList(this, new String[] { CUSTOM_DATAVALIDATIONRECORD_ADDED, CUSTOM_DATAVALIDATIONRECORD_REMOVED, CUSTOM_DATAVALIDATIONRECORD_MOVED }, ModelList.SAVE_BY_OWNER, DataValidationRecord.class);
        m_lDVRDuplicate = new ModelList(this, new String[] { DUPLICATE_DATAVALIDATIONRECORD_ADDED, DUPLICATE_DATAVALIDATIONRECORD_REMOVED, DUPLICATE_DATAVALIDATIONRECORD_MOVED }, ModelList.SAVE_BY_OWNER, DataValidationRecord.class);
        m_lDVRInvalid = new ModelList(this, new String[] { INVALID_DATAVALIDATIONRECORD_ADDED, INVALID_DATAVALIDATIONRECORD_REMOVED, INVALID_DATAVALIDATIONRECORD_MOVED }, ModelList.SAVE_BY_OWNER, DataValidationRecord.class);
        m_lDVRMissing = new ModelList(this, new String[] { MISSING_DATAVALIDATIONRECORD_ADDED, MISSING_DATAVALIDATIONRECORD_REMOVED, MISSING_DATAVALIDATIONRECORD_MOVED }, ModelList.SAVE_BY_OWNER, DataValidationRecord.class);
        m_lOutputPortDescriptions = new ArrayList<DVPortDescriptionModel>();
		addDefaultOutputPorts();
		
		// initialize 
		m_bUseDataStepHash=m_bDefaultUseDataStepHash ;
		m_iDupColumnNamesLength=m_iDefaultDupColumnNamesLength ;
		m_iDataStepHashExpSize=m_iDefaultDataStepHashExpSize ;
		m_bErrorTableReplace=m_bDefaultErrorTableReplace ;
		m_bExceptionTableReplace=m_bDefaultExceptionTableReplace;
		
		// A new model has no saved error table name, so the option flag starts false. For a loaded
		// model, loadFromOMR may set it.
		if (isNew()) {
			m_bIsErrorTableNameOptionUsed=false;
		}
		
	}

	/**
	 * Creates the three port descriptions with localized names and tooltips. The add order must
	 * match TARGET_PORT, ERROR_PORT and EXCEPTION_PORT, because the setters look ports up by those
	 * indexes.
	 */
	private void addDefaultOutputPorts() {
		// construct port descriptions
		DVPortDescriptionModel targetPortDesc = new DVPortDescriptionModel();
		targetPortDesc.setName(RB.getStringResource("DataValidationTransformModel.OutputPortName.txt")); // SUPPRESS_I18N //$NON-NLS-1$
		targetPortDesc.setTooltipText(RB.getStringResource("DataValidationTransformModel.OutputPortText.txt")); // SUPPRESS_I18N //$NON-NLS-1$
		m_lOutputPortDescriptions.add(targetPortDesc);
		
		DVPortDescriptionModel errorPortDesc = new DVPortDescriptionModel();
		errorPortDesc.setName(RB.getStringResource("DataValidationTransformModel.ErrorPortName.txt")); // SUPPRESS_I18N //$NON-NLS-1$
		errorPortDesc.setTooltipText(RB.getStringResource("DataValidationTransformModel.ErrorPortText.txt")); // SUPPRESS_I18N //$NON-NLS-1$
		m_lOutputPortDescriptions.add(errorPortDesc);
		
		DVPortDescriptionModel exceptionPortDesc = new DVPortDescriptionModel();
		exceptionPortDesc.setName(RB.getStringResource("DataValidationTransformModel.ExceptionPortName.txt")); // SUPPRESS_I18N //$NON-NLS-1$
		exceptionPortDesc.setTooltipText(RB.getStringResource("DataValidationTransformModel.ExceptionPortText.txt")); // SUPPRESS_I18N //$NON-NLS-1$
		m_lOutputPortDescriptions.add(exceptionPortDesc);
	}
	
	/**
	 * Returns a fresh array copy of the descriptions, whereas getOutputPortDescriptionList returns
	 * the live list itself.
	 */
	public DVPortDescriptionModel[] getOutputPortDescriptions() {
		return m_lOutputPortDescriptions.toArray(new DVPortDescriptionModel[m_lOutputPortDescriptions.size()]);
	}
	
	public List<DVPortDescriptionModel> getOutputPortDescriptionList() {
		return m_lOutputPortDescriptions;
	}
	
	public int getMaximumDataTargetCount() {
		return MAXIMUM_TARGETS;
	}
	
	// targets are attached through the table specific setters
	public void addDataTarget(int iTarget, IDataObject target) {
	}

	/**
	 * Binds a table to one port. It does nothing when the port is null or already holds that exact
	 * object, so setting the same table again attaches nothing twice.
	 */
	private void addDataTarget(DVPortDescriptionModel portDesc, IDataObject target) {
		if (portDesc != null && portDesc.getObject() != target) {
			portDesc.setObject(target);
			addDataTargetImpl(target);
		}
	}
	
	/**
	 * Registers this transform as producer and notify listener of the target only when it is not
	 * yet a producer. A table bound to two ports is therefore linked once. Work tables are taken
	 * back off the deleted objects and get their library updated.
	 */
	private void addDataTargetImpl(IDataObject target) {
		if (!target.containsInProducerTransforms(this)) {
			target.addProducerTransform(this);
			target.addNotifyListener(this);
			if (target instanceof IWorkTable) {
				// take the table off the deleted objects
				removeFromDeletedObjects(target);
				// set library  for work table
				updateTargetLibrary((IWorkTable)target);
			}
		}
	}
	
	public void removeDataTarget(IDataObject target) {
	}
	
	/**
	 * Clears a port only when it holds this exact table, then tries to unlink the table.
	 */
	private void removeDataTarget(DVPortDescriptionModel portDesc, IDataObject target) {
		if (portDesc != null && portDesc.getObject() == target) {
			portDesc.setObject(null);
			removeDataTargetImpl(target);
		}
	}
	
	/**
	 * Unlinks producer and listener only while the table is linked and no table field still holds
	 * it by identity. The setters assign the new field value before calling this, so an old table
	 * stays linked while another port keeps it. Work tables unlinked here are queued with
	 * addToDeletedObjects, and addDataTargetImpl takes them back off when they are reattached.
	 */
	private void removeDataTargetImpl(IDataObject target) {
		if (target.containsInProducerTransforms(this) && !isTargetAttachedToMultipleOutputPorts(target)) {
			target.removeProducerTransform(this);
			target.removeNotifyListener(this);
			
			// Ensure not Undoing
			if (!getModel().isUndoing()) {
				// remove all mapped column from this target.
				removeTargetTableFromMappings((ITable)target);
			}
			
			if (target instanceof IWorkTable) {
				addToDeletedObjects(target);
			}
		}
	}
	
	/**
	 * Array form of getDataTargetList, with the same order and the same removal of repeats.
	 */
	public IDataObject[] getDataTargets() {
		List lTargets = getDataTargetList();
		return (IDataObject[])lTargets.toArray(new IDataObject[lTargets.size()]);
	}

	/**
	 * Collects the non-null tables in port order: target, error, exception. The LinkedHashSet
	 * drops repeats. For example, target T, error T and exception E give [T, E], so
	 * getDataTargetsCount returns 2.
	 */
	public List getDataTargetList() {
		Set targetSet =new LinkedHashSet(3);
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
	
	public boolean containsInDataTargets(IDataObject target) {
		return getDataTargetList().contains(target);
	}
	
	public int getDataTargetsCount() {
		return getDataTargetList().size();
	}
	
	/**
	 * Counts how many of the three table fields hold this object by identity and returns true when
	 * that count is above zero. A null table returns false.
	 */
	private boolean isTargetAttachedToMultipleOutputPorts(IDataObject target) {
		if (target == null) {
			return false;
		}
		
		int iCount = 0;
		if ( m_targetTable == target) {
			iCount++;
		}
		if ( m_errorTable == target) {
			iCount++;
		}
		if ( m_exceptionTable == target) {
			iCount++;
		}
		
		return ( iCount > 0);
	}
	
	/**
	 * Get table options for the target table
	 * @return loading options for the target table
	 */
	public ITransformTableOptions getTargetTableOptions() {
		return m_targetTransformTableOptions;
	}

	public ITransformTableOptions getErrorTableOptions() {
		return m_errorTransformTableOptions;
	}
	
	public ITransformTableOptions getExceptionTableOptions() {
		return m_excTransformTableOptions;
	}

	/**
	 * Sets the target table and creates fresh table options for it.
	 */
	public void setTargetTable(IPhysicalTable newTargetTable) {
		setTargetTable(newTargetTable, true);
	}
	
	/**
	 * Does nothing when both the old and new tables are null, or when the new table equals the
	 * current one. Otherwise it swaps the table: assign the field, detach the old table and drop
	 * its options, attach the new table, create options for it when createOptions is true, then
	 * record an edit. loadFromOMR passes false so that it can attach the options it loaded
	 * instead.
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
			// The field is assigned before the old table is detached.
			// isTargetAttachedToMultipleOutputPorts therefore sees the new state when it decides
			// whether to unlink the old table.
			m_targetTable = newTargetTable;
			
			DVPortDescriptionModel portDesc = m_lOutputPortDescriptions.get(TARGET_PORT);
			
			// disconnect old target
			if (oldTargetTable != null) {
				removeDataTarget(portDesc,oldTargetTable);
				// Payload 1 is the target port number; the error and exception setters send 2 and
				// 3.
				fireModelChangedEvent("DataTransform.DataTargetRemoved", oldTargetTable, new Integer(1)); //$NON-NLS-1$
				// remove table options if any
				removeTransformTableOption(getTableOptionObject(oldTargetTable, false));
				m_targetTransformTableOptions = null;
			}
			
			if (newTargetTable != null) {
				addDataTarget(portDesc, newTargetTable);
				fireModelChangedEvent("DataTransform.DataTargetAdded", newTargetTable, new Integer(1)); //$NON-NLS-1$
				if (createOptions) {
					// create the target table options for the new table
					ITransformTableOptions target = createTransformTableOption(newTargetTable, false);
					target.setDisplayName(RB.getStringResource("DataValidationTransformModel.OptionNameTarget.txt"));//$NON-NLS-1$
					addTransformTableOption(target);
					m_targetTransformTableOptions = target;
				}
			}
			
			// make undoable
			if (isUndoSupported()) {
				// The edit stores both tables. Its undo and redo call the one-argument setter,
				// which creates new table options rather than bringing back the removed ones.
				undoableEditHappened(new SetTargetTableUndoable(newTargetTable, oldTargetTable));
			}
		}
		finally {
			endCompoundUndoable();
		}
	}
	
	public IPhysicalTable getTargetTable() {
		return m_targetTable;
	}
	
	/**
	 * Unlike getDataTargetList, this keeps repeats, so a table bound to two ports appears twice.
	 */
	public ITable[] getTargetTables() {
		List<ITable> lst = new ArrayList<ITable>();
		if (m_targetTable!=null) {
			lst.add(m_targetTable);
		}
		if(m_errorTable!=null) {
			lst.add(m_errorTable);
		}
		if (m_exceptionTable!=null) {
			lst.add(m_exceptionTable);
		}
		return lst.toArray(new ITable[lst.size()]);
	}

	/**
	 * Lists only the work tables among the three outputs, in port order. A work table bound to two
	 * ports is listed twice.
	 */
	public IWorkTable[] getWorkTables() {
		List lWorkTables = new ArrayList();
		if (m_targetTable instanceof IWorkTable) {
			lWorkTables.add(m_targetTable);
		}
		if ( m_errorTable instanceof IWorkTable) {
			lWorkTables.add(m_errorTable);
		}
		if (m_exceptionTable instanceof IWorkTable) {
			lWorkTables.add(m_exceptionTable);
		}
		
		return (IWorkTable[])lWorkTables.toArray(new IWorkTable[lWorkTables.size()]);
	}
	
	/**
	 * A new work table can only be added while no target table is set.
	 */
	public boolean isAddWorkTableAvailable() {
		return m_targetTable == null;
	}
	
	/**
	 * Creates a work table with the localized valid-table name and attaches it through
	 * setTargetTable. The creation, attach and options therefore fall inside the same compound
	 * undoable.
	 */
	public IWorkTable addNewWorkTable() {
		startCompoundUndoable();
		try {
			IWorkTable workTable = getObjectFactory().createNewWorkTable(getID());
			
			workTable.setName(RB.getStringResource("DataValidationTransformModel.ValidTableName.txt")); //$NON-NLS-1$
			
			// attach the work table as the target table
			setTargetTable(workTable);
			
			return workTable;
		}
		finally {
			endCompoundUndoable();
		}
	}

	public void setErrorTable(IPhysicalTable newErrorTable) {
		setErrorTable(newErrorTable, true);
	}
	
	/**
	 * Same steps as setTargetTable, applied to the error field, ERROR_PORT, event payload 2 and
	 * the error option display name.
	 */
	public void setErrorTable( IPhysicalTable newErrorTable, boolean createOptions) {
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
			
			DVPortDescriptionModel portDesc = m_lOutputPortDescriptions.get(ERROR_PORT);
			
			// disconnect old target
			if (oldErrorTable != null) {
				removeDataTarget(portDesc,oldErrorTable);
				fireModelChangedEvent("DataTransform.DataTargetRemoved", oldErrorTable, new Integer(2)); //$NON-NLS-1$

				// remove table options if any
				removeTransformTableOption(getTableOptionObject(oldErrorTable, false));
				m_errorTransformTableOptions = null;
			}
			
			if (newErrorTable != null) {
				addDataTarget(portDesc, newErrorTable);
				fireModelChangedEvent("DataTransform.DataTargetAdded", newErrorTable, new Integer(2)); //$NON-NLS-1$
				if (createOptions) {
					// create the target table options for the new table
					ITransformTableOptions err = createTransformTableOption(newErrorTable, false);
					err.setDisplayName(RB.getStringResource("DataValidationTransformModel.OptionNameError.txt"));  //$NON-NLS-1$
					addTransformTableOption(err);
					m_errorTransformTableOptions = err;
				}
			}
			
			// make undoable
			if (isUndoSupported()) {
				undoableEditHappened(new SetErrorTableUndoable(newErrorTable, oldErrorTable));
			}
		}
		finally {
			endCompoundUndoable();
		}
	}
	
	public IPhysicalTable getErrorTable() {
		return m_errorTable;
	}
	
	public void setExceptionTable(IPhysicalTable newExceptionTable) {
		setExceptionTable(newExceptionTable, true);
	}
	
	/**
	 * Same steps as setTargetTable, applied to the exception field, EXCEPTION_PORT, event payload
	 * 3 and the exception option display name.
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
			
			DVPortDescriptionModel portDesc = m_lOutputPortDescriptions.get(EXCEPTION_PORT);
			
			// disconnect old target
			if (oldExceptionTable != null) {
				removeDataTarget(portDesc,oldExceptionTable);
				fireModelChangedEvent("DataTransform.DataTargetRemoved", oldExceptionTable, new Integer(3)); //$NON-NLS-1$

				// remove table options if any
				removeTransformTableOption(getTableOptionObject(oldExceptionTable, false));
				m_excTransformTableOptions = null;
			}
			
			if (newExceptionTable != null) {
				addDataTarget(portDesc, newExceptionTable);
				fireModelChangedEvent("DataTransform.DataTargetAdded", newExceptionTable, new Integer(3)); //$NON-NLS-1$
				if (createOptions) {
					// create the target table options for the new table
					ITransformTableOptions exc = createTransformTableOption(newExceptionTable, false);
					exc.setDisplayName(RB.getStringResource("DataValidationTransformModel.OptionNameException.txt"));  //$NON-NLS-1$
					addTransformTableOption(exc);
					m_excTransformTableOptions = exc;
				}
			}
			
			// make undoable
			if (isUndoSupported()) {
				undoableEditHappened(new SetExceptionTableUndoable(newExceptionTable, oldExceptionTable));
			}
		}
		finally {
			endCompoundUndoable();
		}
	}
	
	public IPhysicalTable getExceptionTable() {
		return m_exceptionTable;
	}
	
	/**
	 * Column mappings are required only for the table currently in the target field, compared by
	 * identity. The error and exception tables never require them.
	 */
	protected boolean isMappingRequiredForTargetTable(ITable table) {
		// only the target table needs mappings, not the error and exception tables
		if ( table == m_targetTable) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Remaps the columns of every record in all four lists through columnsMap, then lets the base
	 * class replace the source, all within one compound undoable.
	 */
	public void replaceSourceTable(ITable oldTable, ITable newTable, Map columnsMap, Integer[] portIndexes) {
		startCompoundUndoable();
		try {
			replaceValidationRecords(oldTable, newTable,m_lDVRCustom, columnsMap);
			replaceValidationRecords(oldTable, newTable,m_lDVRDuplicate, columnsMap);
			replaceValidationRecords(oldTable, newTable,m_lDVRInvalid, columnsMap);
			replaceValidationRecords(oldTable, newTable,m_lDVRMissing, columnsMap);
			super.replaceSourceTable(oldTable, newTable, columnsMap,portIndexes);
		}
		finally {
			endCompoundUndoable();
		}
	}

	/**
	 * Dispatches on which field holds oldTable, by identity. Only a target replacement remaps the
	 * validation records. Each branch moves the mappings before calling the setter, so the
	 * mappings point at the new table when it is attached. A table held by none of the fields is
	 * left alone.
	 */
	public void replaceTargetTable(ITable oldTable, ITable newTable, Map columnsMap, Integer[] portIndexes) {
		startCompoundUndoable();
		try {
			if ( oldTable == m_targetTable ) {
				replaceValidationRecords(oldTable, newTable,m_lDVRCustom, columnsMap);
				replaceValidationRecords(oldTable, newTable,m_lDVRDuplicate, columnsMap);
				replaceValidationRecords(oldTable, newTable,m_lDVRInvalid, columnsMap);
				replaceValidationRecords(oldTable, newTable,m_lDVRMissing, columnsMap);
				replaceTargetMappings(oldTable, newTable, columnsMap);
				setTargetTable((IPhysicalTable)newTable);

			}
			else if (oldTable == m_errorTable) { // error table
				replaceTargetMappings(oldTable, newTable, columnsMap);
				setErrorTable((IPhysicalTable)newTable);
			}
			else if (oldTable == m_exceptionTable) { // exception table
				replaceTargetMappings(oldTable, newTable, columnsMap);
				setExceptionTable((IPhysicalTable)newTable);
			}
		}
		finally {
			endCompoundUndoable();
		}
	}

	/**
	 * For each record, rebuilds its FM1 column list by mapping each column through columnsMap and
	 * keeping unmapped columns in place. It then remaps the single FM1 column and the columns of
	 * its true and false custom records. A null map keeps every column; oldTable and newTable are
	 * only passed on.
	 */
	private void replaceValidationRecords( ITable oldTable, ITable newTable, List records, Map columnsMap ) {
		
		if (records==null) return;

		for (int i=0; i <records.size(); i++) {

			DataValidationRecord record = (DataValidationRecord) records.get(i);
			
			// replace the columns of the record
			List columns = record.getColumnList_FM1();
			List newColumns = new ArrayList();
			if (columns != null) {
				for (int j=0; j <columns.size(); j++) {
					IColumn c = (IColumn) columns.get(j);
					if (columnsMap != null && columnsMap.containsKey(c)) {
						// At this point j equals the new list's size, so add(j, …) appends and
						// keeps the order. For example, [a, b] with a mapped to a2 gives [a2, b].
						newColumns.add(j, (IColumn) columnsMap.get(c));
					} else {
						newColumns.add(j, c);
					}
				}
				record.setColumnList_FM1(newColumns);
			}
				
			// The single column is replaced only when the map has an entry for it; an unmapped
			// column is kept.
			IColumn sColumn = record.getColumn_FM1();
			if ( sColumn != null && columnsMap!=null && columnsMap.containsKey(sColumn)) {
				record.setColumn_FM1((IColumn) columnsMap.get(sColumn), this);
			}
			
			// process each custom record.
			replaceCustomRecords(oldTable, newTable, record.getCustomTrueTypeRecords(), columnsMap);
			replaceCustomRecords(oldTable, newTable, record.getCustomFalseTypeRecords(), columnsMap);

		}
		
	}
	
	/**
	 * Remaps the set, source and target columns of each custom condition record. Nothing changes
	 * when the map is null.
	 */
	private void replaceCustomRecords(ITable oldTable,
			ITable newTable, List records, Map columnsMap) {
		if (records==null) return;
		
		for (int i=0; i <records.size(); i++) {
			DataValidationCustomConditionRecord record = (DataValidationCustomConditionRecord) records.get(i);
			
			IColumn setColumn = record.getSetColumn();
			if (columnsMap!=null) {
				if (setColumn!=null && columnsMap.containsKey(setColumn)) {
					record.setSetColumn((IColumn)columnsMap.get(setColumn));
				}
				
				IColumn sourceColumn = record.getSourceColumn();
				if (sourceColumn!=null && columnsMap.containsKey(sourceColumn)) {
					record.setSourceColumn((IColumn)columnsMap.get(sourceColumn));
				}

				IColumn targetColumn = record.getTargetColumn();
				if (targetColumn!=null && columnsMap.containsKey(targetColumn)) {
					record.setTargetColumn((IColumn)columnsMap.get(targetColumn));
				}
			}
		}
	}

	/**
	 * Lists every port index whose bound table equals the given one. A table bound to both the
	 * target and error ports gives {0, 1}; an unbound table gives an empty array.
	 */
	public int[] findInTargetPorts(IPhysicalTable table) {
		List lPorts = new ArrayList();
		for (int iPort = 0; iPort < m_lOutputPortDescriptions.size(); iPort++) {
			DVPortDescriptionModel portDesc = m_lOutputPortDescriptions.get(iPort);
			
			IPhysicalTable targetTable = (IPhysicalTable)portDesc.getObject();
			if (targetTable != null && targetTable.equals(table)) {
				lPorts.add(new Integer(iPort));
			}
		}
		
		int[] iaPorts = new int[lPorts.size()];
		for (int i = 0; i < lPorts.size(); i++) {
			iaPorts[i] = ((Integer)lPorts.get(i)).intValue(); 
		}
		
		return iaPorts;
	}
	
	protected String getDefaultName() {
		return RB.getStringResource("DataValidationTransformModel.DefaultName.txt"); // SUPPRESS_I18N //$NON-NLS-1$
	}

	/**
	 * Default set-up for a new step: a target work table, plus the condition action templates
	 * loaded from OMR.
	 */
	public void addDefaultSettings() throws MdException, RemoteException {
		addNewWorkTable();
		
		// add default values to model
		loadConditionActionSetTemplatesFromOMR();
	}

	/**
	 * Registers the single condition action set template ID this step uses. The constructor calls
	 * this before it creates the record lists.
	 */
	protected void createConditionActionSetTemplates() {		
		
		// add template information to definedConditionActionSet
		getDefinedConditionActionSetUniqueIds().add("DIS_SETDATAEXCEPTION");  //$NON-NLS-1$
	}
	
	public String getDisplayType() {
		return RB.getStringResource("DataValidationTransformModel.DisplayType.txt"); //$NON-NLS-1$
	}
	
	public String getAbsoluteName() {
		return ARM_DISPLAY_NAME;
	}
	
	public static String getTransformTypeID() {
		return TRANSFORMATION_CLASS;
	}
	
	protected String getTransformClass() {
		return TRANSFORMATION_CLASS;	
	}
	
	protected String getTransformRole() {
		return TRANSFORMATION_ROLE;	
	}
	
    public String getErrorTableName() {
        return m_sErrorTableName;
    }
    
    public String getTargetTableName() {
        return m_sTargetTableName;
    }

    public String getKeepRenamedColumnsOption() {
        return m_sKeepRenamedColsOption;
    }
    public String getReplaceErrorTableOption() {
        return m_sReplaceErrorTableOption;
    }
    
    /**
     * Returns the first data source as a physical table when the source table array is non-empty,
     * otherwise null.
     */
    public IPhysicalTable getSourceTable() {
    	if ( getSourceTables().length > 0) {
    		return (IPhysicalTable)getDataSources()[0];
    	} else {
    		return null;
    	}
    }
    
	protected IPromptModel createOptionModel() throws IOException, ParserConfigurationException, SAXException, FileNotFoundException, ServerConnectionException, ServiceException, MdException {
		return new DataValidationPromptModel(this);
	}
	
	/**
	 * Called by the prompt listener. It rejects null, treats a null current name as empty, returns
	 * when unchanged, records an edit holding the old and new names, then stores the name and
	 * fires ERROR_TABLE_NAME_CHANGED. Unlike setErrorTableName, it does not require a period, so
	 * an empty string can clear the name.
	 */
	public void setErrorTableOptions (String sOptions) {
		if (sOptions == null) {
			throw new IllegalArgumentException("null is not allowed for Error Table name option"); //$NON-NLS-1$
		}
		
		if (m_sErrorTableName == null) {
			m_sErrorTableName = "";
		}
		
		if (m_sErrorTableName.equals(sOptions)) {
			return;
		}
		
		// The edit is made before the assignment so that it captures the old value.
		if (isUndoSupported()) {
			undoableEditHappened(new SetErrorTableNameUndoable(m_sErrorTableName, sOptions));
		}
		
		m_sErrorTableName = sOptions;
		
		fireModelChangedEvent(ERROR_TABLE_NAME_CHANGED, m_sErrorTableName);
	}
	
	/**
	 * Same pattern as setErrorTableOptions, applied to the keep renamed columns option and firing
	 * KEEP_RENAMED_COLUMNS_OPTION_CHANGED.
	 */
	public void setKeepRenamedColumnsOption (String sOptions) {
		if (sOptions == null) {
			throw new IllegalArgumentException("null is not allowed for keep renamed column option"); //$NON-NLS-1$
		}
		
		if (m_sKeepRenamedColsOption == null) {
			m_sKeepRenamedColsOption = "";
		}
		
		if (m_sKeepRenamedColsOption.equals(sOptions)) {
			return;
		}
		
		if (isUndoSupported()) {
			undoableEditHappened(new SetRenamedColumnsUndoable(m_sKeepRenamedColsOption, sOptions));
		}
		
		m_sKeepRenamedColsOption = sOptions;
		
		fireModelChangedEvent(KEEP_RENAMED_COLUMNS_OPTION_CHANGED, m_sKeepRenamedColsOption);
	}
	
    /**
     * Same pattern, applied to the replace error table string option and firing
     * REPLACE_ERROR_TABLE_OPTION_CHANGED.
     */
    public void setReplaceErrorTableOption(String sOptions) {
   		if (sOptions == null) {
			throw new IllegalArgumentException("null is not allowed for replace error table option"); //$NON-NLS-1$
		}
		
		if (m_sReplaceErrorTableOption == null) {
			m_sReplaceErrorTableOption = "";
		}
		
		if (m_sReplaceErrorTableOption.equals(sOptions)) {
			return;
		}
		
		if (isUndoSupported()) {
			undoableEditHappened(new SetReplaceErrorTableUndoable(m_sReplaceErrorTableOption, sOptions));
		}
		
		m_sReplaceErrorTableOption = sOptions;
		
		fireModelChangedEvent(REPLACE_ERROR_TABLE_OPTION_CHANGED, m_sReplaceErrorTableOption);
    }
 
	public boolean isChanged() {
		if (super.isChanged()) {
			return true;
		}
		return false;
	}
	
	/**
	 * Writes nothing unless the model changed. After the base save it writes the error table name
	 * and the replace options, then works on the step's first classifier map. It clears the map's
	 * triggered events and writes each output table as a one-entry custom list, or an empty list
	 * when unset. Records and hash options follow only when a target table with columns exists.
	 * Otherwise the method returns early and the changed flag stays set.
	 */
	public void saveToOMR(OMRAdapter omr) throws MdException, RemoteException {
		
		if (!isChanged()) {
			return;
		}
		
		super.saveToOMR(omr);

		// The error table name goes under the OPTIONS property set, matching the
		// loadPropertyFromOMR call in loadFromOMR.
		savePropertyToOMR(omr, "OPTIONS", PROPERTY_NAME_ERROR_TABLE_NAME, PROPERTY_NAME_ERROR_TABLE_NAME, "OPTIONS", m_sErrorTableName, Types.VARCHAR, USE_PROPERTYSET_PROPERTIES); //$NON-NLS-1$ //$NON-NLS-2$

		saveStringOptionToOMR(omr, PROPERTY_SET_NAME_OPTIONS, PROPERTY_NAME_REPLACE_ERROR_TABLE,m_sReplaceErrorTableOption);

		saveBooleanOptionToOMR(omr, PROPERTY_NAME_REPLACE_ERROR_TABLE,isErrorTableReplace()); 

		saveBooleanOptionToOMR(omr, PROPERTY_NAME_REPLACE_EXCEPTION_TABLE,isExceptionTableReplace()); 

		TransformationStep mdoStep = (TransformationStep) omr.acquireOMRObject(this);
		List lTransformations = mdoStep.getTransformations(false);
		ClassifierMap classifierMap = null;
		if (lTransformations.size() > 0) {
			classifierMap = (ClassifierMap) lTransformations.get(0);
		}
		// Without a classifier map, neither the table lists nor the records are written.
		if (classifierMap == null) {
			return;
		}
		
		// clear the saved events; the records save them again below
		classifierMap.getTriggeredEvents(false).clear();

		// An empty array is still written for an unset table, so all three custom lists are
		// written on every pass that reaches here.
		if (m_targetTable != null) {
			saveCustomListToOMR(omr, TARGET_TABLE, new IPhysicalTable[] { m_targetTable });
		} else {
			saveCustomListToOMR(omr, TARGET_TABLE, new IPhysicalTable[] { });
		}

		if (m_errorTable != null) {
			saveCustomListToOMR(omr, ERROR_TABLE, new IPhysicalTable[] { m_errorTable });
		} else {
			saveCustomListToOMR(omr, ERROR_TABLE, new IPhysicalTable[] { });
		}

		if (m_exceptionTable != null) {
			saveCustomListToOMR(omr, EXCEPTION_TABLE, new IPhysicalTable[] { m_exceptionTable });
		} else {
			saveCustomListToOMR(omr, EXCEPTION_TABLE, new IPhysicalTable[] { });
		}
		
		// make sure target table is not null
		ITable oITable = getTargetTable();
		// Records are saved only against a target table that has columns. A null target or an
		// empty column array ends the save here.
		if (oITable ==null) {
			return;
		}
		IColumn[] aColumns = oITable.getColumns();
		if (aColumns ==null || aColumns.length==0) {
			return;
		}

		// with the target table not null and have non zero columns,
		// save all the data validation records
		for (int iDVR = 0; iDVR < m_lDVRCustom.size(); iDVR++) {
			((DataValidationRecord) m_lDVRCustom.get(iDVR)).saveToOMR(omr, classifierMap, iDVR);
		}
		
		// Each list passes its own index to the record, so the index restarts at 0 for each list.
		// loadFromOMR likewise loads each record with the current size of its list.
		for (int iDVR = 0; iDVR < m_lDVRDuplicate.size(); iDVR++) {
			((DataValidationRecord) m_lDVRDuplicate.get(iDVR)).saveToOMR(omr, classifierMap, iDVR);
		}
		
		for (int iDVR = 0; iDVR < m_lDVRInvalid.size(); iDVR++) {
			((DataValidationRecord) m_lDVRInvalid.get(iDVR)).saveToOMR(omr, classifierMap, iDVR);
		}
		
		for (int iDVR = 0; iDVR < m_lDVRMissing.size(); iDVR++) {
			((DataValidationRecord) m_lDVRMissing.get(iDVR)).saveToOMR(omr, classifierMap, iDVR);
		}
		
		saveBooleanOptionToOMR(omr, PROPERTY_NAME_USE_DATA_STEP_HASH,m_bUseDataStepHash);
		saveIntOptionToOMR(omr, PROPERTY_NAME_DUP_COLUMN_NAMES_LENGTH,m_iDupColumnNamesLength);
		saveIntOptionToOMR(omr, PROPERTY_NAME_DATA_STEP_HASH_EXP_SIZE,m_iDataStepHashExpSize);

		// Reached only when every part was written; this clears the changed flag.
		setChanged(false);
	}

	/**
	 * Applies the ID map to the base object first, then to every record in all four lists.
	 */
	public void updateIDs(Map mapIDs) {
		super.updateIDs(mapIDs);
		updateDataValidationRecordIds(mapIDs);
	}
	
	/**
	 * k from 0 to 3 picks the Custom, Duplicate, Invalid and Missing lists in turn, and each
	 * record updates its own IDs.
	 */
	public void updateDataValidationRecordIds(Map mapIDs) {		
		for ( int k=0 ; k <4; k++) {
			ModelList  lModelList = null;
			if ( k==0 ) {
				lModelList = m_lDVRCustom;
			} else if ( k==1 ) { 
				lModelList = m_lDVRDuplicate;
			} else if ( k==2 ) { 
				lModelList = m_lDVRInvalid;
			} else if ( k==3 ) {
				lModelList = m_lDVRMissing;
			}
			for (int i = 0; i < lModelList.size(); i++) {
				DataValidationRecord record = (DataValidationRecord)lModelList.get(i);
				record.updateIDs(mapIDs);
			}
		}
	}

	/**
	 * Complete when all of these hold: the base check passes, every record in all four lists is
	 * complete, an attached exception table has an x_row column, and an error table or error table
	 * name option exists whenever some record moves rows. An attached error table must also have
	 * at least one column. The first failed check returns false.
	 */
	public boolean isComplete() {
		if (!super.isComplete()) {
			return false;
		}
		
		for (int i = 0; i < m_lDVRCustom.size(); i++) {
			DataValidationRecord record = (DataValidationRecord)m_lDVRCustom.get(i);					
			if (!record.isComplete()) {
				return false;
			}
		}
		
		for (int i = 0; i < m_lDVRDuplicate.size(); i++) {
			DataValidationRecord record = (DataValidationRecord)m_lDVRDuplicate.get(i);					
			if (!record.isComplete()) {
				return false;
			}
		}		
		
		for (int i = 0; i < m_lDVRInvalid.size(); i++) {
			DataValidationRecord record = (DataValidationRecord)m_lDVRInvalid.get(i);					
			if (!record.isComplete()) {
				return false;
			}
		}
		
		for (int i = 0; i < m_lDVRMissing.size(); i++) {
			DataValidationRecord record = (DataValidationRecord)m_lDVRMissing.get(i);					
			if (!record.isComplete()) {
				return false;
			}
		}
		
		if ( !isExceptionTableComplete()) {
			return false;
		}
		
		// error table is optional, unless we have MOVE or MOVEALL as an action in one of the custom/DVR, then it is mandatory.
		if ( isErrorTableRequired()) {
			if ( getErrorTable() == null) {
				// option not used. Error table is required
				if ( !isErrorTableNameOptionUsed()) {
					return false;
				}
			}
		}
		
		// error table has zero columns, => does not exist
		if (getErrorTable() != null ) {
			if (getErrorTable().getColumnCount()==0) {
				return false;
			}
		}
		
		return true;
	}

	/**
	 * Collects the failures that isComplete checks, but table checks come first and then each
	 * record's own reasons. Every failing check is added, not just the first.
	 */
	public List getReasonsIncomplete() {

		List lReasons = super.getReasonsIncomplete();

		if (!isExceptionTableComplete()) {
			lReasons.add(RB.getStringResource("DataValidationTransform.ReasonIncomplete.NoXrowColumn.txt")); // SUPPRESS_I18N //$NON-NLS-1$
		}
		
		// Error table is optional, unless we have MOVE or MOVEALL as an action in one of the custom/DVR
		if ( isErrorTableRequired()) {
			if ( getErrorTable() == null) {
				// option not used. Error table is required
				if ( !isErrorTableNameOptionUsed()) {
					lReasons.add(RB.getStringResource("DataValidationTransform.ReasonIncomplete.ErrorTableRequired.txt"));
				}
			}
		}
		
	
		// error table has zero columns, => does not exist
		if (getErrorTable() != null ) {
			if (getErrorTable().getColumnCount()==0) {
				lReasons.add(RB.getStringResource("DataValidationTransform.ReasonIncomplete.ErrorTableNoColumns.txt"));
			}
		}
		
		// check all custom validation first
		for (int i = 0; i < m_lDVRCustom.size(); i++) {
			// The index passed is the record's position within its own list, restarting at 0 for
			// each type.
			DataValidationRecord record = (DataValidationRecord)m_lDVRCustom.get(i);
			lReasons.addAll(record.getReasonsIncomplete(i));
		}
	
		for (int i = 0; i < m_lDVRDuplicate.size(); i++) {
			DataValidationRecord record = (DataValidationRecord)m_lDVRDuplicate.get(i);					
			lReasons.addAll(record.getReasonsIncomplete(i));
		}		

		for (int i = 0; i < m_lDVRInvalid.size(); i++) {
			DataValidationRecord record = (DataValidationRecord)m_lDVRInvalid.get(i);					
			lReasons.addAll(record.getReasonsIncomplete(i));
		}
		
		for (int i = 0; i < m_lDVRMissing.size(); i++) {
			DataValidationRecord record = (DataValidationRecord)m_lDVRMissing.get(i);					
			lReasons.addAll(record.getReasonsIncomplete(i));
		}
		return lReasons;
	}
	
	/**
	 * Adds a warning when the error table has columns that match neither a default error table
	 * column nor a source column by name.
	 */
	public boolean hasWarnings() {
		return super.hasWarnings() || !getErrorTableColumnsNotInSource().isEmpty();
	}
	
	/**
	 * Joins the unmatched column names with commas and drops the trailing comma before formatting
	 * the message. Columns A and B give "A,B".
	 */
	public List getWarnings() {
		List warnings = super.getWarnings();
		if (!getErrorTableColumnsNotInSource().isEmpty()) {
			StringBuffer columns = new StringBuffer();
			for (IColumn c : getErrorTableColumnsNotInSource()) {
				columns.append(c.getColumnName(false)).append(',');
			}
			columns.deleteCharAt(columns.length()-1);
			warnings.add(MessageFormat.format(RB.getStringResource("DataValidationTransform.Warning.ErrorTableNotMatchingSourceColumn.txt"), columns));
		}
		return warnings;
		
	}

	//Return the list of columns in error table that are not mapped to source table and not default columns.
	public List<IColumn> getErrorTableColumnsNotInSource() {
		// Empty when either the error table or the source is missing. An error column whose name
		// is found in the ErrorTable default structure is skipped. Any other column is kept only
		// if the source has no column with a matching name.
		List<IColumn> lst = new ArrayList<IColumn>();
		
		IPhysicalTable error = getErrorTable();
		IPhysicalTable source = getSourceTable();
		
		if (error==null || source == null) {
			return lst;
		}
		
		for (IColumn column : error.getColumns()) {
			// check to see if the column is a default one...If not find the matching column in the source table.
			TempColumn t = ErrorTable.getInstance().findColumn(column.getColumnName(false));
			if ( t== null) {
				IColumn sourceC = source.getColumnWithMatchingName(column.getColumnName(false));
				if (sourceC ==null) {
					lst.add(column);
				}
			}
		}
		
		return lst;
	}
	
	public ExceptionTable getExceptionTableStructure() {
		return ExceptionTable.getInstance();
	}
	
	public ErrorTable getErrorTableStructure() {
		return ErrorTable.getInstance();
	}
	
	/**
	 * Binds each non-null table field to its port description directly, without the setters, so no
	 * events, options or edits are created. Ports whose table field is null keep their current
	 * object.
	 */
	protected void loadPortDescriptions() {
		// attach the loaded tables to their output ports
		DVPortDescriptionModel targetPortDesc = m_lOutputPortDescriptions.get(TARGET_PORT);
		if (m_targetTable != null) {
			targetPortDesc.setObject(m_targetTable);
		}
		DVPortDescriptionModel errorPortDesc = m_lOutputPortDescriptions.get(ERROR_PORT);
		if (m_errorTable != null) {
			errorPortDesc.setObject(m_errorTable);
		}
		DVPortDescriptionModel exceptionPortDesc = m_lOutputPortDescriptions.get(EXCEPTION_PORT);
		if (m_exceptionTable != null) {
			exceptionPortDesc.setObject(m_exceptionTable);
		}
	}

	/**
	 * Loads in a fixed order: base state, first classifier map, the three output tables with their
	 * saved options, port bindings, one record per triggered event, then the option values. The
	 * final setChanged overrides whatever the earlier setters left. It reflects only whether some
	 * record reported a change while loading.
	 */
	public void loadFromOMR(OMRAdapter omr) throws MdException,
			RemoteException {
		
		super.loadFromOMR(omr);
		boolean bJobChanged = false;
		
		// find all classifier maps
		TransformationStep mdoStep = (TransformationStep)omr.acquireOMRObject(this);
		List lTransformations = mdoStep.getTransformations();
		ClassifierMap classifierMap = null;
		if (lTransformations.size() > 0) {
			// always use the first one
			classifierMap = (ClassifierMap)lTransformations.get(0);
		}
		
		// load the multiple target table for the transform
		// target table
		IPersistableObject[] aTargetTable = null;
		// When a classifier map exists but no TARGET_TABLE custom list was saved, the target comes
		// from the map's first classifier target instead. iTarget stays 0, so only that first
		// target is used.
		if ( classifierMap!=null && findCustomList(omr, omr.acquireOMRObject(this), TARGET_TABLE)==null) {
			// fall back: take the target table from the classifier targets
			List lTargets = classifierMap.getClassifierTargets();
			int iTarget =0;
			if (iTarget < lTargets.size()) {
				Root mdoTarget = (Root)lTargets.get(iTarget);
				IDataObject target = (IDataObject)omr.acquireObject(mdoTarget);
				aTargetTable = new IPersistableObject[] { target };
			}
		} else {
			aTargetTable = loadCustomListFromOMR(omr, TARGET_TABLE );
		}
		
		// attach the target table with its saved options, if any
		if ( aTargetTable != null && aTargetTable.length > 0 ) {
			// If options were saved for the table, the setter runs with createOptions false and
			// the loaded options are attached. Otherwise the setter creates fresh options.
			ITransformTableOptions opts = findTransformTableOptionsFromOMR(omr, (IPhysicalTable)aTargetTable[0]);
			if ( opts != null) {
				setTargetTable((IPhysicalTable)aTargetTable[0], false);
				addTransformTableOption(opts);
				m_targetTransformTableOptions = opts;
			} else {
				setTargetTable((IPhysicalTable)aTargetTable[0]);
			}
		}
		
		// error table
		IPersistableObject aErrorTable[]  = loadCustomListFromOMR(omr, ERROR_TABLE);
		// The error and exception tables are read only from their custom lists, with no classifier
		// fallback.
		if (aErrorTable.length > 0 ) {
			ITransformTableOptions opts = findTransformTableOptionsFromOMR(omr, (IPhysicalTable)aErrorTable[0]);
			if ( opts != null) {
				setErrorTable((IPhysicalTable)aErrorTable[0], false);
				addTransformTableOption(opts);
				m_errorTransformTableOptions = opts;
			} else {
				setErrorTable((IPhysicalTable)aErrorTable[0]);
			}
		}

		// exception table
		IPersistableObject aExceptionTable[]  = loadCustomListFromOMR(omr, EXCEPTION_TABLE);
		if (aExceptionTable.length > 0 ) {
			ITransformTableOptions opts = findTransformTableOptionsFromOMR(omr, (IPhysicalTable)aExceptionTable[0]);
			if ( opts != null) {
				setExceptionTable((IPhysicalTable)aExceptionTable[0], false);
				addTransformTableOption(opts);
				m_excTransformTableOptions = opts;
			} else {
				setExceptionTable((IPhysicalTable)aExceptionTable[0]);
			}
		}
		
		// now it is safe to load port descriptions
		loadPortDescriptions();
		
		// Without a classifier map, no records are loaded.
		if (classifierMap != null) {

			List lEvents = classifierMap.getTriggeredEvents();
			for (int i = 0; i < lEvents.size(); i++) {
				
				Event oEvent = (Event)omr.acquireOMRObject(((Event)lEvents.get(i)).getId(), "Event");  //$NON-NLS-1$
				
				// create the appropriate record with the datavalidations
				String sCondition = oEvent.getCondition();
				// Each event becomes a record whose validation type is the event's condition
				// string. The record loads with its future index, which is the current size of its
				// list. A condition matching none of the four types is added to no list.
				DataValidationRecord oDVRecord =  new DataValidationRecord(oEvent.getId(), this , sCondition);  

				// load the record for the corresponding condition
				// if the record wants itself to be removed: Then do not keep it
				if (sCondition.equals( CUSTOM)){
					oDVRecord.loadFromOMR(omr, this, m_lDVRCustom.size());
					m_lDVRCustom.add(oDVRecord);
				}
				else if (sCondition.equals( DUPLICATE)){
					oDVRecord.loadFromOMR(omr, this,m_lDVRDuplicate.size() );
					m_lDVRDuplicate.add(oDVRecord);
				}
				else if (sCondition.equals( MISSING)) {
					oDVRecord.loadFromOMR(omr, this,m_lDVRMissing.size() );
					m_lDVRMissing.add(oDVRecord);
				}
				
				else if (sCondition.equals( INVALID)){
					oDVRecord.loadFromOMR(omr, this,m_lDVRInvalid.size() );
					m_lDVRInvalid.add(oDVRecord);
				}
				
				// A record that flags itself for removal while loading is taken back out of the
				// list it was just added to.
				if (oDVRecord.isRemoveThisRecord() ) {
					if (sCondition.equals( CUSTOM)){
						m_lDVRCustom.remove(oDVRecord);
					}
					else if (sCondition.equals( DUPLICATE)){
						m_lDVRDuplicate.remove(oDVRecord);
					}
					else if (sCondition.equals( MISSING)) {
						m_lDVRMissing.remove(oDVRecord);
					}

					else if (sCondition.equals( INVALID)){
						m_lDVRInvalid.remove(oDVRecord);
					}
				}

				// Latches to true once any record reports a change at load time; later records
				// cannot reset it.
				if ( !bJobChanged) {
					bJobChanged = oDVRecord.isRecordChangedAtLoadTime();
				}
			}
		}

		// take care of other properties: Error table and replace error table
		setErrorTableReplace( loadBooleanOptionFromOMR(omr, PROPERTY_NAME_REPLACE_ERROR_TABLE, false));
		setExceptionTableReplace( loadBooleanOptionFromOMR(omr, PROPERTY_NAME_REPLACE_EXCEPTION_TABLE, false));

		// The error table name option only matters when no error table is attached, so it is
		// loaded only then. The replace option is read only when that name is non-empty, and an
		// empty value is forced to NO.
		if ( m_errorTable == null) {
			m_sErrorTableName = loadPropertyFromOMR(omr, "OPTIONS", PROPERTY_NAME_ERROR_TABLE_NAME, "", USE_PROPERTYSET_PROPERTIES);  //$NON-NLS-1$  //$NON-NLS-2$  

			// checks if the option is used for the error table name
			setIsErrorTableNameOptionUsed(m_sErrorTableName);

			if(isErrorTableNameOptionUsed())
			{
				// load the replace error table property only if the error table name option is used.
				m_sReplaceErrorTableOption = loadStringOptionFromOMR (omr, PROPERTY_SET_NAME_OPTIONS, 
						PROPERTY_NAME_REPLACE_ERROR_TABLE, DEFAULT_REPLACE_ERROR_TABLE); 
				// test the value of the replace error table property and set its default value
				if (m_sReplaceErrorTableOption.equals("")) { //$NON-NLS-1$ 
					m_sReplaceErrorTableOption=DEFAULT_REPLACE_ERROR_TABLE; // NO
				}
			}
		}
		
		// Missing values fall back to false, 10 and 100. Going through the setters applies their
		// range checks and events.
		setUseDataStepHash( loadBooleanOptionFromOMR(omr, PROPERTY_NAME_USE_DATA_STEP_HASH, false));
		setDataStepHashExpSize( loadIntOptionFromOMR(omr, PROPERTY_NAME_DATA_STEP_HASH_EXP_SIZE, HASHEXP_SIZE_DEFAULT));
		setDupColumnNamesLength( loadIntOptionFromOMR(omr, PROPERTY_NAME_DUP_COLUMN_NAMES_LENGTH, 100));
		
		setChanged(bJobChanged);
	}

	/**
	 * A step that was never saved has nothing to delete, so the method stops before calling the
	 * base class.
	 */
	public void deleteFromOMR(OMRAdapter omr) throws MdException, RemoteException {
		
		// do not attempt to delete object if not in project.
		if (isNew()) {
			return;
		}
		
		super.deleteFromOMR(omr);
	}

	/**
	 * Extends the base load template with the associations loadFromOMR walks: the step's
	 * transformations and the classifier map's triggered events. It also adds each event's
	 * property sets and the parts read for transformations, properties, feature maps and
	 * variables. The base map must already hold a TransformationStep list, because this method
	 * adds to it.
	 */
	public Map getOMRLoadTemplateMap() {
		
		Map map = super.getOMRLoadTemplateMap();
		
		// TransformationStep specifications
		List lAssociations = (List)map.get("TransformationStep");  //$NON-NLS-1$
		if (lAssociations ==null) {
			System.err.println(	"No entry in load map for TransformationStep");
		}
		lAssociations.add("Transformations");  //$NON-NLS-1$
		
		// ClassifierMap specifications
		lAssociations = new ArrayList();
		lAssociations.add("TriggeredEvents");  //$NON-NLS-1$
		// set the event association
		map.put(getClassifierMapType(), lAssociations);
		
		// Event specifications
		lAssociations = new ArrayList();
		lAssociations.add("PropertySets");  //$NON-NLS-1$
		lAssociations.add("SourceTransformations");  //$NON-NLS-1$
		map.put("Event", lAssociations);
		
		// Transformation specifications
		lAssociations = new ArrayList();
		lAssociations.add("SourceCode");  //$NON-NLS-1$
		lAssociations.add("SubstitutionVariables");  //$NON-NLS-1$
		map.put("Transformation", lAssociations);
		
		// Property specifications
		lAssociations = new ArrayList();
		lAssociations.add("TargetTransformations");  //$NON-NLS-1$
		lAssociations.add("Properties");  //$NON-NLS-1$
		lAssociations.add("SourceTransformations");  //$NON-NLS-1$
		map.put("Property", lAssociations);
		
		// FeatureMap specifications
		lAssociations = new ArrayList();
		lAssociations.add("FeatureSources");  //$NON-NLS-1$
		lAssociations.add("FeatureTargets");  //$NON-NLS-1$
		lAssociations.add("Properties");  //$NON-NLS-1$
		lAssociations.add("TransformationSources");  //$NON-NLS-1$
		lAssociations.add("SourceCode");  //$NON-NLS-1$
		lAssociations.add("SubstitutionVariables");  //$NON-NLS-1$
		map.put("FeatureMap", lAssociations);
		
		// Variable specifications
		lAssociations = new ArrayList();
		lAssociations.add("AssociatedObject");  //$NON-NLS-1$
		map.put("Variable", lAssociations);

		return map;
	}
		
	/**
	 * Setter used by SetRenamedColumnsUndoable. It compares against the current value directly, so
	 * unlike setKeepRenamedColumnsOption it never turns a null current value into an empty string.
	 */
	public void setKeepRenamedColumns(String sKeepRenamedColumns) {
		if (sKeepRenamedColumns == null) {
			throw new IllegalArgumentException("null is not allowed for the keep renamed columns option");
		}
		
		if (sKeepRenamedColumns.equals(m_sKeepRenamedColsOption)) {
			return;
		}
		
		// existing yes no option value
		if (isUndoSupported()) {
			undoableEditHappened(new SetRenamedColumnsUndoable(m_sKeepRenamedColsOption, sKeepRenamedColumns));
		} 
		
		m_sKeepRenamedColsOption = sKeepRenamedColumns;
		
		fireModelChangedEvent(KEEP_RENAMED_COLUMNS_OPTION_CHANGED, sKeepRenamedColumns);
	}

	/**
	 * Setter used by SetReplaceErrorTableUndoable. It has the same null rejection, no-change
	 * return, edit and event as setReplaceErrorTableOption.
	 */
	public void setReplaceErrorTable(String sReplaceErrorTable) {
		if (sReplaceErrorTable == null) {
			throw new IllegalArgumentException("null is not allowed for the replace error table option");
		}
		
		if (sReplaceErrorTable.equals(m_sReplaceErrorTableOption)) {
			return;
		}
		
		// existing yes no option value
		if (isUndoSupported()) {
			undoableEditHappened(new SetReplaceErrorTableUndoable(m_sReplaceErrorTableOption, sReplaceErrorTable));
		} 
		
		m_sReplaceErrorTableOption = sReplaceErrorTable;
		
		fireModelChangedEvent(REPLACE_ERROR_TABLE_OPTION_CHANGED, sReplaceErrorTable);
	}
	
	/**
	 * Requires a name containing a period, in the libref.tablename form: "work.errs" passes, while
	 * "errs" throws IllegalArgumentException. Undo of this edit goes through setErrorTableOptions,
	 * which does not apply this check.
	 */
	public void setErrorTableName(String sErrorTableName) {
		if (sErrorTableName == null) {
			throw new IllegalArgumentException("null is not allowed for the error table name");
		}
		
		if (sErrorTableName.indexOf('.') == -1) {
			throw new IllegalArgumentException("the error table name must contain a period; format is libref.tablename");
		}
		
		if (m_sErrorTableName.equals(sErrorTableName)) {
			return;
		}
		
		// existing yes no option value
		if (isUndoSupported()) {
			undoableEditHappened(new SetErrorTableNameUndoable(m_sErrorTableName, sErrorTableName));
		} 
		
		m_sErrorTableName = sErrorTableName;
		
		fireModelChangedEvent(ERROR_TABLE_NAME_CHANGED, m_sErrorTableName);
	}

	/**
	 * The base code is generated first; DataValidationCodegen then writes the validation code for
	 * this model into the same segment.
	 */
	protected ICodeSegment getGeneratedCode(ICodeSegment codeSegment) throws CodegenException, MdException, RemoteException, BadServerDefinitionException, BadLibraryDefinitionException, ServerException {		
		super.getGeneratedCode(codeSegment);

		// get all generated code for the data validation
		DataValidationCodegen cg = null;
		cg = new DataValidationCodegen(this);		
		cg.getGeneratedCode(codeSegment);


		return codeSegment;
	}

	/**
	 * Undo and redo restore the stored string through setErrorTableOptions, which accepts any
	 * non-null value, including an empty one.
	 */
	private class SetErrorTableNameUndoable extends AbstractUndoableEdit {
		
		private String m_sOldOptions;
		private String m_sNewOptions;
		
		public SetErrorTableNameUndoable(String oldOptions, String newOptions) {
			m_sOldOptions = oldOptions;
			m_sNewOptions = newOptions;
		}
		
		public void undo() {
			super.undo();
			setErrorTableOptions(m_sOldOptions);
		}
		
		public void redo() {
			super.redo();
			setErrorTableOptions(m_sNewOptions);
		}
	}
	
	/**
	 * Restores the keep renamed columns option through setKeepRenamedColumns.
	 */
	private class SetRenamedColumnsUndoable extends AbstractUndoableEdit {
		
		private String m_sOldOptions;
		private String m_sNewOptions;
		
		public SetRenamedColumnsUndoable(String oldOptions, String newOptions) {
			m_sOldOptions = oldOptions;
			m_sNewOptions = newOptions;
		}
		
		public void undo() {
			super.undo();
			setKeepRenamedColumns(m_sOldOptions);
		}
		
		public void redo() {
			super.redo();
			setKeepRenamedColumns(m_sNewOptions);
		}
	}
	
	/**
	 * Restores the replace error table option through setReplaceErrorTable.
	 */
	private class SetReplaceErrorTableUndoable extends AbstractUndoableEdit {
		
		private String m_sOldOptions;
		private String m_sNewOptions;
		
		public SetReplaceErrorTableUndoable(String oldOptions, String newOptions) {
			m_sOldOptions = oldOptions;
			m_sNewOptions = newOptions;
		}
		
		public void undo() {
			super.undo();
			setReplaceErrorTable(m_sOldOptions);
		}
		
		public void redo() {
			super.redo();
			setReplaceErrorTable(m_sNewOptions);
		}
	}
	
	/**
	 * Returns the table's columns sorted by toString, ignoring case, as a fixed-size list backed
	 * by the sorted array. A null table returns null.
	 */
	public List makeColumnList(ITable table) throws MdException {
		List columnList = null;
		if (table==null) { 
			return columnList;
		}
		Object[] columnArray =  table.getColumns();
		Arrays.sort(columnArray, new cComparator());
		columnList = Arrays.asList(columnArray);
		return columnList;
	}
	/**
	 * Orders by toString, ignoring case, so "amount" sorts before "Balance".
	 */
	private class cComparator implements Comparator {
		public int compare(Object o1, Object o2) {
			return o1.toString().compareToIgnoreCase(o2.toString());
		}
	}

	/**
	 * Both methods hand out a new object ID from createIDForNewObject; neither creates nor adds a
	 * record.
	 */
	public String createNewDatavalidationCustomRecord() {
		return createIDForNewObject();
	}
	
	public String createNewDataValidationRecord() {
		return createIDForNewObject();
	}
	
	/**
	 * Adds the record to the list matching its type string and marks both the model and the record
	 * changed. A null record is ignored. An unknown type throws UnsupportedOperationException
	 * before anything changes.
	 */
	public void addDataValidationRecord(DataValidationRecord oDVR ) {
		
		if (oDVR == null) {
			return;
		}
		
		if (oDVR.getValidationType().equals(CUSTOM)) {
			m_lDVRCustom.add(oDVR);
		} else if (oDVR.getValidationType().equals(DUPLICATE)) {
			m_lDVRDuplicate.add(oDVR);
		} else if (oDVR.getValidationType().equals(INVALID)) {
			m_lDVRInvalid.add(oDVR);
		} else if (oDVR.getValidationType().equals(MISSING)) {
			m_lDVRMissing.add(oDVR);
		}
		else {
			throw new UnsupportedOperationException("Invalid type on data validation record :" +oDVR.getValidationType()); //$NON-NLS-1$
		}
		setChanged(true);
		oDVR.setChanged(true);
	}

	/**
	 * Moves the record within the list named by sValidationType, not by the record's own type. The
	 * exception message still quotes the record's type.
	 */
	public void moveDataValidationRecord(DataValidationRecord oDVR, int iTo, String sValidationType) {
		if (sValidationType.equals(CUSTOM)) {
			m_lDVRCustom.move(oDVR, iTo);
			oDVR.setChanged(true);
		} else if (sValidationType.equals(DUPLICATE)) {
			m_lDVRDuplicate.move(oDVR, iTo);
			oDVR.setChanged(true);
		} else if (sValidationType.equals(INVALID)) {
			m_lDVRInvalid.move(oDVR, iTo);
			oDVR.setChanged(true);
		} else if (sValidationType.equals(MISSING)) {
			m_lDVRMissing.move(oDVR, iTo);
			oDVR.setChanged(true);
		} 
		else {
			throw new UnsupportedOperationException("Invalid type on data validation record :" +oDVR.getValidationType()); //$NON-NLS-1$
		}
		setChanged(true);
	}
		
	/**
	 * Removes by the record's ID from the list named by sValidation, then marks the model changed.
	 */
	public void removeDataValidationRecord(DataValidationRecord oDVR, String sValidation ) {
		if (sValidation.equals(CUSTOM)) {
			m_lDVRCustom.remove(oDVR.getID());
			setChanged(true);
		} else if (sValidation.equals(DUPLICATE)) {
			m_lDVRDuplicate.remove(oDVR.getID());
			setChanged(true);
		} else if (sValidation.equals(INVALID)) {
			m_lDVRInvalid.remove(oDVR.getID());
			setChanged(true);
		} else if (sValidation.equals(MISSING)) {
			m_lDVRMissing.remove(oDVR.getID());
			setChanged(true);
		} 
		else {
			throw new UnsupportedOperationException("Invalid type on data validation record :" +oDVR.getValidationType()); //$NON-NLS-1$
		}
	}
	
	/**
	 * Removes the record object from the list matching its own type; null is ignored.
	 */
	public void removeDataValidationRecord(DataValidationRecord oDVR) {
		
		if (oDVR == null) {
			return;
		}
		
		if (oDVR.getValidationType().equals(CUSTOM)) {
			m_lDVRCustom.remove(oDVR);
			setChanged(true);
		} else if (oDVR.getValidationType().equals(DUPLICATE)) {
			m_lDVRDuplicate.remove(oDVR);
			setChanged(true);
		} else if (oDVR.getValidationType().equals(INVALID)) {
			m_lDVRInvalid.remove(oDVR);
			setChanged(true);
		} else if (oDVR.getValidationType().equals(MISSING)) {
			m_lDVRMissing.remove(oDVR);
			setChanged(true);
		} else {
			throw new UnsupportedOperationException("Invalid type on data validation record :" +oDVR.getValidationType()); //$NON-NLS-1$
		}
	}
	
	/**
	 * Clears each non-empty list. The changed flag is set only if at least one list had records.
	 */
	public void removeAllDataValidationRecords() {
		if ( m_lDVRCustom.size()>0) {
			m_lDVRCustom.clear();
			setChanged(true);
		}
		
		if ( m_lDVRDuplicate.size()>0) {
			m_lDVRDuplicate.clear();
			setChanged(true);
		}
		if ( m_lDVRInvalid.size()>0) {
			m_lDVRInvalid.clear();
			setChanged(true);
		}
		if ( m_lDVRMissing.size()>0) {
			m_lDVRMissing.clear();
			setChanged(true);
		}
	}
	
	/**
	 * Returns a new ArrayList copy, so callers can change it without touching the model.
	 * getDVRCustom and its siblings return the live lists instead.
	 */
	public List<DataValidationRecord> getModelList (String sValidationType ) {
		List<DataValidationRecord> lDVR = new ArrayList<DataValidationRecord>();
		if (sValidationType.equals(CUSTOM)) {
			lDVR.addAll(m_lDVRCustom);
		} else if (sValidationType.equals(DUPLICATE)) {
			lDVR.addAll(m_lDVRDuplicate);
		} else if (sValidationType.equals(INVALID)) {
			lDVR.addAll(m_lDVRInvalid);
		} else if (sValidationType.equals(MISSING)) {
			lDVR.addAll( m_lDVRMissing);
		} 
		else {
			throw new UnsupportedOperationException("Invalid type on data validation record :" + sValidationType); //$NON-NLS-1$
		}
		
		return lDVR;
	}
	
	/**
	 * Concatenates copies of the lists in the order Custom, Duplicate, Invalid, Missing.
	 */
	public List<DataValidationRecord> getAllValidations() {
		List<DataValidationRecord> lst = new ArrayList<DataValidationRecord>();
		lst.addAll(getModelList(CUSTOM));
		lst.addAll(getModelList(DUPLICATE));
		lst.addAll(getModelList(INVALID));
		lst.addAll(getModelList(MISSING));

		return lst;
	}
	
	/**
	 * Returns the record's position within its own type list, or -1 when the type is unknown or
	 * the record is absent.
	 */
	public int indexOfDataValidationRecord (DataValidationRecord oDVR ) {
		
		if (oDVR.getValidationType().equals(CUSTOM)) {
			return m_lDVRCustom.indexOf(oDVR);
		} else if (oDVR.getValidationType().equals(DUPLICATE)) {
			return m_lDVRDuplicate.indexOf(oDVR);
		} else if (oDVR.getValidationType().equals(INVALID)) {
			return m_lDVRInvalid.indexOf(oDVR);
		} else if (oDVR.getValidationType().equals(MISSING)) {
			return m_lDVRMissing.indexOf(oDVR);
		}
		else {
			return -1;
		}
	}

	/**
	 * Swaps the edited record into the old record's slot, so the list order is kept, within one
	 * compound undoable. The old record must be in the list of its type. dealWithRemovedColumn
	 * relies on the index being kept while it walks the lists.
	 */
	public void replaceDataValidationRecord(DataValidationRecord oDVRBeforeEdit, DataValidationRecord oDVRAfterEdit) {
		String sValidationType = oDVRBeforeEdit.getValidationType();
		
		startCompoundUndoable();
		try {
			// swap the edited record into the same position of its list
			ModelList m_lDVR = null;
			if (sValidationType.equals(CUSTOM)) {
				m_lDVR = m_lDVRCustom;
			} else if (sValidationType.equals(DUPLICATE)) {
				m_lDVR = m_lDVRDuplicate;
			} else if (sValidationType.equals(INVALID)) {
				m_lDVR = m_lDVRInvalid;
			} else if (sValidationType.equals(MISSING)) {
				m_lDVR = m_lDVRMissing;
			}
			int iIndex = m_lDVR.indexOf(oDVRBeforeEdit);
			m_lDVR.remove(iIndex);
			m_lDVR.add(iIndex, oDVRAfterEdit);
		}
		finally {
			endCompoundUndoable();
		}
	}
	
	public static String getColumnNames(List columnList){
	    return getColumnNames(columnList, true);
	}
	
	/**
	 * Joins the non-null column names. With commas the separator is ", ", without them a single
	 * space. For example, [A, null, B] gives "A, B" or "A B".
	 */
	public static String getColumnNames(List columnList, boolean commas){
		StringBuffer colNames = new StringBuffer(""); //$NON-NLS-1$
		for (int i = 0; i < columnList.size(); i++) {
			IColumn column = (IColumn)columnList.get(i);
			if (column !=null ) {
				if (colNames.length() > 0) {
					if (commas)
						colNames.append(","); //$NON-NLS-1$
					colNames.append(" "); //$NON-NLS-1$
				}
				colNames.append(column.getName()); 
			}
		}
		return colNames.toString();
    }
	
	/**
	 * Starts from the first data target in port order and searches its consumer transforms depth
	 * first. The first table found wins. Null is returned when there are no targets or nothing is
	 * found.
	 */
	protected IPhysicalTable getNextPhysicalTable(DataValidationTransformModel transform) throws CodegenException {	
		IPhysicalTable lastTable = null;
		// first get next target
		if (getDataTargetsCount() == 0) {
			return null;
		}
		IPhysicalTable table = (IPhysicalTable)getDataTargetList().get(0);
		if (table == null) {
			return lastTable; // defaults to null
		}
		// then go through consumers... can be recursive
		IDataTransform[] transforms = table.getConsumerTransforms();
		for ( int i=0; i < transforms.length; i++) {
			IDataTransform nextTransform = transforms[i];
			lastTable = getNextPhysicalTableRecursive(nextTransform);
			if (lastTable != null) {
				break;
			}
		}
		return lastTable;		
	}
	
	/**
	 * A TableLoaderTransformModel with targets ends the search by returning its first target. Any
	 * other transform passes the search on to the consumers of each of its targets, in order.
	 */
	private IPhysicalTable getNextPhysicalTableRecursive( IDataTransform transform) {
		// first look to see if this transform is a boundary transform
		if (transform instanceof TableLoaderTransformModel && 
				transform.getDataTargetList().size() > 0 
				) { 
			return (IPhysicalTable) transform.getDataTargetList().get(0);
		}
		// if this is not a boundary table, look for more recursive targets
		if (transform.getDataTargetsCount()==0) {
			return null;
		}
		IPhysicalTable foundObject = null;
		IDataObject [] targetDataObjects = transform.getDataTargets();
		for ( int t=0 ; t < targetDataObjects.length; t ++) {
			IDataObject  targetObject = targetDataObjects[t];
			IDataTransform [] consumers = targetObject.getConsumerTransforms();
			for (int z = 0 ; z < consumers.length; z++) {
				foundObject = getNextPhysicalTableRecursive(consumers[z]);
				if (foundObject!=null) {
					break;
				}
			}
			if (foundObject !=null) {
				return foundObject;
			}
		}
		return foundObject;
	}
	
	/**
	 * These return the live lists, not the copies that getModelList returns.
	 */
	public List getDVRMissing() {
		return m_lDVRMissing;
	}

	public List getDVRInvalid() {
		return m_lDVRInvalid;
	}

	public List getDVRDuplicate() {
		return m_lDVRDuplicate;
	}

	public List getDVRCustom() {
		return m_lDVRCustom;
	}
	
	/**
	 * Appends an adapted copy of each held-back record to the matching live list and marks the
	 * model changed for each non-empty held list. The copies come from getNewDataValidationRecord,
	 * called with the record's index in the held list. The held lists are left as they are.
	 */
	protected void addDataValidationRecordsToNewTarget (IPhysicalTable target) {
		if ( m_lDVRCustom_FromDeletedTarget!=null && m_lDVRCustom_FromDeletedTarget.size()>0) {
			for (int iRecord = 0; iRecord < m_lDVRCustom_FromDeletedTarget.size(); iRecord ++ ) {
				DataValidationRecord dataValidationRecord = (DataValidationRecord)m_lDVRCustom_FromDeletedTarget.get(iRecord);
				DataValidationRecord newDataValidationRecord = getNewDataValidationRecord(target, dataValidationRecord, iRecord);
				if ( newDataValidationRecord != null ) {
					m_lDVRCustom.add(newDataValidationRecord);
				}
			}
			setChanged(true);
		}
		
		if ( m_lDVRDuplicate_FromDeletedTarget!=null && m_lDVRDuplicate_FromDeletedTarget.size()>0) {
			for (int iRecord = 0; iRecord < m_lDVRDuplicate_FromDeletedTarget.size(); iRecord ++ ) {
				DataValidationRecord dataValidationRecord = (DataValidationRecord)m_lDVRDuplicate_FromDeletedTarget.get(iRecord);
				DataValidationRecord newDataValidationRecord = getNewDataValidationRecord(target, dataValidationRecord, iRecord);
				if ( newDataValidationRecord!=null) {
					m_lDVRDuplicate.add(newDataValidationRecord);
				}
			}
			setChanged(true);
		}
		
		if ( m_lDVRInvalid_FromDeletedTarget!=null && m_lDVRInvalid_FromDeletedTarget.size()>0) {
			for (int iRecord = 0; iRecord < m_lDVRInvalid_FromDeletedTarget.size(); iRecord ++ ) {
				DataValidationRecord dataValidationRecord = (DataValidationRecord)m_lDVRInvalid_FromDeletedTarget.get(iRecord);
				DataValidationRecord newDataValidationRecord = getNewDataValidationRecord(target, dataValidationRecord, iRecord);
				if ( newDataValidationRecord!=null) {
					m_lDVRInvalid.add(newDataValidationRecord);
				}
			}
			setChanged(true);
		}
		
		if ( m_lDVRMissing_FromDeletedTarget!=null && m_lDVRMissing_FromDeletedTarget.size()>0) {
			for (int iRecord = 0; iRecord < m_lDVRMissing_FromDeletedTarget.size(); iRecord ++ ) {
				DataValidationRecord dataValidationRecord = (DataValidationRecord)m_lDVRMissing_FromDeletedTarget.get(iRecord);
				DataValidationRecord newDataValidationRecord = getNewDataValidationRecord(target, dataValidationRecord, iRecord);
				if ( newDataValidationRecord!=null) {
					m_lDVRMissing.add(newDataValidationRecord);
				}
			}
			setChanged(true);
		}


	}
	
	/**
	 * Identity check: only the current exception table is excluded.
	 */
	private boolean canAutoMapAndPropagate(ITable tblTarget) {
		return getExceptionTable() != tblTarget;
	}
	
	/**
	 * Propagation into the exception table is refused with an empty array. For other targets the
	 * base propagation runs first. Then, when the target is a work table and all four lists are
	 * empty, the held-back records are restored against it.
	 */
	protected IColumn[] propagateColumnsImpl(IColumn[] aSourceColumns, ITable tblTarget, List lExcludedColumns, boolean bForward)
	{
		if(!canAutoMapAndPropagate(tblTarget))	// no propagation into the exception table
			return new IColumn[0];
		
		startCompoundUndoable();
		try {
			IColumn[] aColumns =  super.propagateColumnsImpl(aSourceColumns, tblTarget, lExcludedColumns,bForward);
			if (tblTarget instanceof IWorkTable &&
					getDVRCustom().size()<=0 
					&& getDVRInvalid().size()<=0 &&  getDVRMissing().size()<=0 && getDVRDuplicate().size()<=0)
					{
						addDataValidationRecordsToNewTarget((IWorkTable)tblTarget);
				}
				return aColumns;
		}
		finally {
			endCompoundUndoable();
		} 
	}

	/**
	 * Works on a copy, so the held-back record stays intact. Each column the copy refers to is
	 * replaced by the target column with the same name, or by null with a logged warning. Custom
	 * records check the set column of their true and false condition records. Duplicate records
	 * check each FM1 list column, and Invalid and Missing records check their single FM1 column.
	 */
	private DataValidationRecord getNewDataValidationRecord(IDataObject oTargetTable, DataValidationRecord oDVR,  int iMachineRow) {

		// keeping instance of original Data validation record intact. 
		DataValidationRecord oCopyOfDVR = oDVR.createCopyOfDataValidationRecord();
	
		// Match each column in the data validation record by name against the
		// current target columns. If there is a match, then we 
		// change the column in data validation record to match the current target

		if (oCopyOfDVR.getValidationType().equals(CUSTOM)) {
			for ( int iCustomType =0; iCustomType < 2; iCustomType ++ ) {

				ModelList lCustomConditionRecords = null;
				boolean bCustomConditionType = false;

				if (iCustomType == 0) {
					lCustomConditionRecords = oCopyOfDVR.getCustomTrueTypeRecords();
					bCustomConditionType = true;
				} else {
					lCustomConditionRecords = oCopyOfDVR.getCustomFalseTypeRecords();
					bCustomConditionType = false;
				}

				if (lCustomConditionRecords != null){	
					for ( int i=0 ; i <lCustomConditionRecords.size(); i++ ) {
						DataValidationCustomConditionRecord customRecord = (DataValidationCustomConditionRecord) lCustomConditionRecords.get(i);
						IColumn oldColumn = customRecord.getSetColumn();
						IColumn newColumn = getColumnFromTarget(oldColumn, oTargetTable);
						customRecord.setSetColumn(newColumn);
						if (newColumn == null) {
							// Custom rows encode the record and condition row as iMachineRow*1000
							// + i. Record 2, condition row 3 gives 2003, which the log methods
							// split back apart.
							logColumnMissingFromTarget(oCopyOfDVR,oldColumn, iMachineRow*1000 + i,bCustomConditionType );
						}
					}
				}
				if (iCustomType == 0) {
					oCopyOfDVR.setCustomTrueTypeRecords(lCustomConditionRecords);
				} else {
					oCopyOfDVR.setCustomFalseTypeRecords(lCustomConditionRecords);
				}
			} // end looping on custom condition type
		}

		else if ( oCopyOfDVR.getValidationType().equals(DUPLICATE)) {
			// Unmatched columns become null entries in place, so list positions are kept.
			ArrayList columnList =oCopyOfDVR.getColumnList_FM1();

			for (int i =0; i < columnList.size(); i++) {
				IColumn oldColumn =(IColumn)columnList.get(i);
				IColumn newColumn =getColumnFromTarget(oldColumn,oTargetTable);
				columnList.set(i, newColumn);
				if ( newColumn == null) {
					logColumnMissingFromTarget(oCopyOfDVR, oldColumn, iMachineRow,false);
				}
			}
			oCopyOfDVR.setColumnList_FM1(columnList);


		}  else if ( oCopyOfDVR.getValidationType().equals(INVALID) || oCopyOfDVR.getValidationType().equals(MISSING)  ) {

			IColumn oldColumn = oCopyOfDVR.getColumn_FM1();
			IColumn newColumn = getColumnFromTarget(oldColumn, oTargetTable);

			// if the column does not match up with any of the columns in target, the column
			// gets set to null.
			oCopyOfDVR.setColumn_FM1(newColumn, this);

			if ( newColumn == null) {
				logColumnMissingFromTarget(oCopyOfDVR, oldColumn, iMachineRow, false);
			}

		}

		return oCopyOfDVR;
	}
	
	/**
	 * Warns that a column is missing from the new target, naming the tab, the row and the old
	 * column. A null column logs an empty name.
	 */
	public void logColumnMissingFromTarget(DataValidationRecord oDVR, IColumn oldColumn, int iMachineRow, boolean bConditionTrue ) {
		
		String sOldColumnName = ""; //$NON-NLS-1$
		if ( oldColumn !=null) {
			sOldColumnName= oldColumn.toString();
		}
		
		String sTab = getDataValidationTabTitle(oDVR, bConditionTrue); 
		
		String sRow = ""; //$NON-NLS-1$
		// Row text is added only for values above 0, so row code 0 logs no row.
		if ( iMachineRow > 0) {
			String [] saRowNumber = {Integer.toString(iMachineRow+1)};
			
			if ( oDVR.getValidationType().equals(CUSTOM)) {
				// For Custom records the code is split into record and condition parts. 2003 gives
				// iDVRRow 3 and iUserRow 4, so the text is "4-4". Other types show iMachineRow+1,
				// so 5 shows "6".
				int  iDVRRow = iMachineRow/1000 + 1;
				int iTemp = iMachineRow/1000;
				int iUserRow = iMachineRow - iTemp*1000 + 1;
				saRowNumber = new String[] { Integer.toString(iDVRRow+1) + "-" + Integer.toString(iUserRow) };
			}

			sRow = MessageFormat.format(RB.getStringResource("DataValidationRecord.Row.txt"), saRowNumber); //$NON-NLS-1$
		}
		
		String [] saTabAndColumn = {sTab, sRow, sOldColumnName} ;
		
		ModelLogger.getDefaultLogger().warn( MessageFormat.format(
				RB.getStringResource("DataValidationRecord.ColumnMissingFromTarget.txt"), //$NON-NLS-1$
				saTabAndColumn  ) );
		
	}

	public static String getDataValidationTabTitle (DataValidationRecord oDVR) {
		return getDataValidationTabTitle(oDVR, false);
	}
	
	/**
	 * Picks the localized tab title from the record type. bConditionTrue matters only for Custom,
	 * where it selects the true or false tab. Any other type throws UnsupportedOperationException.
	 */
	public static String getDataValidationTabTitle (DataValidationRecord oDVR, boolean bConditionTrue) {
		String sTab =""; //$NON-NLS-1$
		
		if ( oDVR.getValidationType().equals(INVALID)) {
			sTab = RB.getStringResource("DataValidationRecord.InvalidValues.Title.txt"); //$NON-NLS-1$
		} else if ( oDVR.getValidationType().equals(MISSING)) {
			sTab = RB.getStringResource("DataValidationRecord.MissingValues.Title.txt"); //$NON-NLS-1$
		} else if ( oDVR.getValidationType().equals(DUPLICATE) ) {
			sTab = RB.getStringResource("DataValidationRecord.DuplicateValues.Title.txt"); //$NON-NLS-1$
		} else if ( oDVR.getValidationType().equals(CUSTOM)  && bConditionTrue) {
			sTab = RB.getStringResource("DataValidationRecord.CustomValuesTrue.Title.txt"); //$NON-NLS-1$
		} else if ( oDVR.getValidationType().equals(CUSTOM)  && !bConditionTrue) {
			sTab = RB.getStringResource("DataValidationRecord.CustomValuesFalse.Title.txt"); //$NON-NLS-1$
		}
		else {
			throw new UnsupportedOperationException("Invalid type on data validation record :" +oDVR.getValidationType()); //$NON-NLS-1$
		}
		
		return sTab;
	}
	
	/**
	 * Returns the target column whose name matches the given column's name. It returns null when
	 * the target is not a physical table, the column is null, or nothing matches.
	 */
	private IColumn getColumnFromTarget (IColumn column , IDataObject target) {
		IPhysicalTable oTable =null;
		if (target instanceof IPhysicalTable ) {
			oTable =(IPhysicalTable) target;
		}
		else{
			return null;
		}
		IColumn[] aColumns = oTable.getColumns();
		// isQuotingNeeded decides the case-sensitivity flag passed to equalsName.
		boolean bCaseSensitive = isQuotingNeeded();
		
		for (int i =0; i <aColumns.length; i++ ) {
			if ( aColumns[i] != null && column!=null) {
				if (aColumns[i].equalsName(column, bCaseSensitive)) {
					return aColumns[i];
				}
			}
		}

		return null;
	}
	
	/**
	 * After the base attach, held-back records are restored for tables that are not work tables.
	 * Work tables are handled in propagateColumnsImpl instead.
	 */
	protected void postAddDataTarget(IDataObject target) {
		
		startCompoundUndoable();
		
		super.postAddDataTarget(target);
		try { 
			if (!(target instanceof IWorkTable) ) {
				// restore the held back data validation records against the new target
				addDataValidationRecordsToNewTarget((IPhysicalTable)target);
			}
		}
		finally {
			endCompoundUndoable();
		}
	}
	
	/**
	 * Before a target is detached, moves every live record into the held-back lists and clears the
	 * live lists, so the records can be re-applied to the next target. When all four lists are
	 * empty it returns at once, and any earlier held-back records stay.
	 */
	protected void preRemoveDataTarget(IDataObject target) {
		
		startCompoundUndoable();
		
		super.preRemoveDataTarget(target);
		
		try { 
			if (m_lDVRCustom.size() <= 0   &&
					m_lDVRDuplicate.size() <= 0 &&
					m_lDVRInvalid.size() <= 0 &&
					m_lDVRMissing.size() <= 0   ) {
				// The return still runs the finally block, so the compound undoable is closed.
				return;
			}

			// clear any previously held back records
			if ( m_lDVRCustom_FromDeletedTarget!= null ) {
				m_lDVRCustom_FromDeletedTarget.clear();
			}
			if ( m_lDVRDuplicate_FromDeletedTarget!= null ) {
				m_lDVRDuplicate_FromDeletedTarget.clear();
			}
			if ( m_lDVRInvalid_FromDeletedTarget!= null ) {
				m_lDVRInvalid_FromDeletedTarget.clear();
			}
			if ( m_lDVRMissing_FromDeletedTarget!= null ) {
				m_lDVRMissing_FromDeletedTarget.clear();
			}


			// The held lists are replaced by new lists, so they keep only the records from this
			// removal.
			m_lDVRCustom_FromDeletedTarget = new ArrayList();
			m_lDVRDuplicate_FromDeletedTarget  = new ArrayList();
			m_lDVRInvalid_FromDeletedTarget = new ArrayList();
			m_lDVRMissing_FromDeletedTarget =  new ArrayList();

			if ( m_lDVRCustom.size() > 0) {
				for ( int iRecord = 0 ; iRecord < m_lDVRCustom.size() ; iRecord ++) {
					m_lDVRCustom_FromDeletedTarget.add(m_lDVRCustom.get(iRecord));
				}
				m_lDVRCustom.clear();
				setChanged(true);
			}

			if ( m_lDVRDuplicate.size() > 0) {
				for ( int iRecord = 0 ; iRecord < m_lDVRDuplicate.size() ; iRecord ++) {
					m_lDVRDuplicate_FromDeletedTarget.add(m_lDVRDuplicate.get(iRecord));
				}
				m_lDVRDuplicate.clear();
				setChanged(true);
			}

			if ( m_lDVRInvalid.size() > 0) {
				for ( int iRecord = 0 ; iRecord < m_lDVRInvalid.size() ; iRecord ++) {
					m_lDVRInvalid_FromDeletedTarget.add(m_lDVRInvalid.get(iRecord));
				}
				m_lDVRInvalid.clear();
				setChanged(true);
			}

			if ( m_lDVRMissing.size() > 0) {
				for ( int iRecord = 0 ; iRecord < m_lDVRMissing.size() ; iRecord ++) {
					m_lDVRMissing_FromDeletedTarget.add(m_lDVRMissing.get(iRecord));
				}
				m_lDVRMissing.clear();
				setChanged(true);
			}
		}
		finally {
			endCompoundUndoable();
		}
	}
	
	/**
	 * After the base handling, a deletion event from a column starts the clean-up of every record
	 * that refers to that column, within one compound undoable.
	 */
	public void notify(NotifyEvent ev)  {
		startCompoundUndoable();
		
		try {
			super.notify(ev);
			// type 0: the column is being removed
			if (ev.getSource() instanceof IColumn && ev.getType() == NotifyEvent.OBJECT_DELETED) {
				 dealWithRemovedColumn( (IColumn) ev.getSource());
			}
		}
		finally {
			endCompoundUndoable();
		}
	}
	
	/**
	 * Registers or unregisters this model for one column's events; this is how column deletions
	 * reach notify.
	 */
	public void addNotifyListener( IColumn column) {
		column.addNotifyListener(this);
		
	}	
	
	public void removeNotifyListener (IColumn column) {
		column.removeNotifyListener(this);
		
	}
	
/**
 * Uses the same row formatting as logColumnMissingFromTarget, with the column-deleted message.
 */
public void logColumnDeleted(DataValidationRecord oDVR, IColumn oldColumn, int iMachineRow, boolean bConditionTrue ) {
		
		String sOldColumnName = ""; //$NON-NLS-1$
		if ( oldColumn !=null) {
			sOldColumnName= oldColumn.toString();
		}
		String sTab = getDataValidationTabTitle(oDVR, bConditionTrue); 
		String sRow = ""; //$NON-NLS-1$
		if ( iMachineRow > 0) {
			String [] saRowNumber = {Integer.toString(iMachineRow+1)};

			if ( oDVR.getValidationType().equals(CUSTOM)) {
				int  iDVRRow = iMachineRow/1000 + 1;
				int iTemp = iMachineRow/1000;
				int iUserRow = iMachineRow - iTemp*1000 + 1;
				saRowNumber = new String[] { Integer.toString(iDVRRow+1) + "-" + Integer.toString(iUserRow) };
			}

			sRow = MessageFormat.format(RB.getStringResource("DataValidationRecord.Row.txt"), saRowNumber); //$NON-NLS-1$
		}
		String [] saTabAndColumn = {sTab, sRow, sOldColumnName} ;
		ModelLogger.getDefaultLogger().warn( MessageFormat.format(
				RB.getStringResource("DataValidationRecord.ColumnDeleted.txt"), //$NON-NLS-1$
				saTabAndColumn  ) );
	}

/**
 * Uses the same row formatting, warning that a deleted column's name appears in an expression.
 */
public void logDeletedColumnUsedInExpression(DataValidationRecord oDVR, IColumn oldColumn, int iMachineRow, boolean bConditionTrue ) {
	
	String sOldColumnName = ""; //$NON-NLS-1$
	if ( oldColumn !=null) {
		sOldColumnName= oldColumn.toString();
	}
	
	String sTab = getDataValidationTabTitle(oDVR, bConditionTrue); 
	
	String sRow = ""; //$NON-NLS-1$
	if ( iMachineRow > 0) {
		String [] saRowNumber = {Integer.toString(iMachineRow+1)};
		
		if ( oDVR.getValidationType().equals(CUSTOM)) {
			int  iDVRRow = iMachineRow/1000 + 1;
			int iTemp = iMachineRow/1000;
			int iUserRow = iMachineRow - iTemp*1000 + 1;
			saRowNumber = new String[] { Integer.toString(iDVRRow+1) + "-" + Integer.toString(iUserRow) };
		}

		sRow = MessageFormat.format(RB.getStringResource("DataValidationRecord.Row.txt"), saRowNumber); //$NON-NLS-1$
	}
	
	String [] saTabAndColumn = {sTab, sRow, sOldColumnName} ;
	
	ModelLogger.getDefaultLogger().warn( MessageFormat.format(
			RB.getStringResource("DataValidationRecord.DeletedColumnInExpression.txt"), //$NON-NLS-1$
			saTabAndColumn  ) );
	
}

	/**
	 * Stops listening to the deleted column, then walks the four lists. Each record is copied;
	 * when the copy changed, it is swapped in at the same index through
	 * replaceDataValidationRecord, so the running loop index stays valid. Columns are matched by
	 * getID, while expressions are only checked by name and logged, never edited.
	 */
	private void dealWithRemovedColumn(IColumn oDeletedColumn )
	{
		// clear the deleted column from the records of each list and 
		// log a warning for each occurrence
		
		// set the listeners to null
		oDeletedColumn.removeNotifyListener(this);
		
	//	CUSTOM:
		for (int iRecord = 0; iRecord<m_lDVRCustom.size(); iRecord++){
			boolean bRecordChanged = false;
			// create a copy
			DataValidationRecord oOldDVR =(DataValidationRecord) m_lDVRCustom.get(iRecord);
			DataValidationRecord oCopyOfDVR = oOldDVR.createCopyOfDataValidationRecord();
			
			// Logs only when the column name is found at an index above 0 in the record's
			// expression.
			if (oCopyOfDVR.getExpression().indexOf(oDeletedColumn.getName())>0) {
				logDeletedColumnUsedInExpression(oCopyOfDVR, oDeletedColumn, iRecord*1000, false);
			}
			
			for ( int iCustomType =0; iCustomType < 2; iCustomType ++ ) {
		
				ModelList lCustomConditionRecords = null;
				boolean bCustomConditionType = false;
		
				if (iCustomType == 0) {
					lCustomConditionRecords = oCopyOfDVR.getCustomTrueTypeRecords();
					bCustomConditionType = true;
				} else {
					lCustomConditionRecords = oCopyOfDVR.getCustomFalseTypeRecords();
					bCustomConditionType = false;
				}
				
				if (lCustomConditionRecords != null){
					// in each custom condition record, remove the deleted column
					for (int i=0 ; i < lCustomConditionRecords.size(); i++){
						DataValidationCustomConditionRecord customRecord = 
							(DataValidationCustomConditionRecord) lCustomConditionRecords.get(i);
						IColumn oISetColumn = customRecord.getSetColumn();
						IColumn oISourceColumn = customRecord.getSourceColumn();
						IColumn oITargetColumn = customRecord.getTargetColumn();
						String sExpression = customRecord.getExpression();
						// The set, source and target columns are each nulled and logged
						// separately, so a row that uses the column twice logs twice.
						if ( oISetColumn!= null && oISetColumn.getID() == oDeletedColumn.getID() ) {
							customRecord.setSetColumn(null);
							logColumnDeleted(oCopyOfDVR, oDeletedColumn, iRecord*1000 +i, bCustomConditionType );
							bRecordChanged = true;
						}

						if (oISourceColumn != null &&  oISourceColumn.getID() == oDeletedColumn.getID()) {
							customRecord.setSourceColumn(null);
							logColumnDeleted(oCopyOfDVR, oDeletedColumn, iRecord*1000 +i, bCustomConditionType );
							bRecordChanged = true;
						}

						if (oITargetColumn != null && oITargetColumn.getID()  == oDeletedColumn.getID()) {
							customRecord.setTargetColumn(null);
							logColumnDeleted(oCopyOfDVR, oDeletedColumn, iRecord*1000 +i, bCustomConditionType );
							bRecordChanged = true;
						}

						if ( sExpression != null && oDeletedColumn!= null) {
							if (sExpression.indexOf(oDeletedColumn.getName())>0) {
								logDeletedColumnUsedInExpression(oCopyOfDVR, oDeletedColumn, iRecord*1000+i,  bCustomConditionType); 
							}
						}
						
					}
				 }
	
			}
			if ( bRecordChanged) {
				replaceDataValidationRecord(oOldDVR, oCopyOfDVR);
			}
			
		} // end checking each custom test
		

		
		// DUPLICATE:
		// make a copy and replace the existing in the set
		for (int iRecord = 0; iRecord<m_lDVRDuplicate.size(); iRecord++){

			DataValidationRecord oOldDVR =(DataValidationRecord) m_lDVRDuplicate.get(iRecord);
			DataValidationRecord oCopyOfDVR = oOldDVR.createCopyOfDataValidationRecord();
			
			ArrayList columnList =oCopyOfDVR.getColumnList_FM1();
				boolean bRecordChanged = false;
				// traverse through all the columns in the list 
				// and drop the deleted one
				for (int i =0; i < columnList.size(); i++) {
					IColumn oIColumn =(IColumn)columnList.get(i);
					if ( oIColumn != null &&  oIColumn.getID() == oDeletedColumn.getID()) {
						columnList.remove(i);
						logColumnDeleted(oCopyOfDVR, oDeletedColumn, iRecord, false);
						// After a removal, i steps back so that the element shifted into slot i is
						// checked too. With [X, D, D] and D deleted, the result is [X].
						i--;
						bRecordChanged = true;
					}
				}
				
				if (bRecordChanged) {
					replaceDataValidationRecord(oOldDVR, oCopyOfDVR);
				}
			}
		
		// INVALID 	
		// make a copy and replace the existing in the set
		for (int iRecord = 0; iRecord<m_lDVRInvalid.size(); iRecord++){
			
			// if it has either of the columns set to the deleted column
			// set them to null
			boolean bRecordChanged = false;
			DataValidationRecord oOldDVR =(DataValidationRecord) m_lDVRInvalid.get(iRecord);
			DataValidationRecord oCopyOfDVR = oOldDVR.createCopyOfDataValidationRecord();
					
					// Invalid records can refer to the column in FM1 and as the FM2 lookup column;
					// both are cleared and logged.
					IColumn oIColumn = oCopyOfDVR.getColumn_FM1();
					if ( oIColumn != null && oIColumn.getID() == oDeletedColumn.getID() ) {
						
						// explicitly set the objects to null
						oCopyOfDVR.setColumn_FM1(null, this);
						oDeletedColumn.removeNotifyListener(this);
						logColumnDeleted(oCopyOfDVR, oDeletedColumn, iRecord, false);
						bRecordChanged = true;
					}
					
					IColumn oLookupColumn = oCopyOfDVR.getLookupColumn_FM2();
					if ( oLookupColumn != null && oLookupColumn.getID() == oDeletedColumn.getID() ) {
						
						// explicitly set the objects to null
						oCopyOfDVR.setLookupColumn_FM2(null, this);
						oDeletedColumn.removeNotifyListener(this);
						logColumnDeleted(oCopyOfDVR, oDeletedColumn, iRecord,false); 
						bRecordChanged = true;

					}
					
					// replace in model
					if ( bRecordChanged ) {
						replaceDataValidationRecord(oOldDVR, oCopyOfDVR);
					}
			
		}
		
		// MISSING		
		// make a copy and replace the existing in the set
		for (int iRecord = 0; iRecord<m_lDVRMissing.size(); iRecord++){
			
			// if the column is the deleted column
			// set it to null
			boolean bRecordChanged = false;
			DataValidationRecord oOldDVR =(DataValidationRecord) m_lDVRMissing.get(iRecord);
			DataValidationRecord oCopyOfDVR = oOldDVR.createCopyOfDataValidationRecord();
					
					// Missing records hold only the FM1 column.
					IColumn oIColumn = oCopyOfDVR.getColumn_FM1();
					if ( oIColumn != null && oIColumn.getID() == oDeletedColumn.getID() ) {
						
						// explicitly set the objects to null
						oCopyOfDVR.setColumn_FM1(null, this);
						logColumnDeleted(oCopyOfDVR, oDeletedColumn, iRecord, false);
						bRecordChanged = true;
					}
					
					// replace in model
					if ( bRecordChanged ) {
						replaceDataValidationRecord(oOldDVR, oCopyOfDVR);
					}
			
		}
			
	}
	
	/**
	 * Prompt model for the option dialog. The constructor hides the error table name and replace
	 * prompts, and the prompt group merges the step's option template with the base group. Two
	 * inner listeners copy values in both directions between the prompts and the model.
	 */
	private class DataValidationPromptModel extends BaseDataTransformPromptModel {
		
		public DataValidationPromptModel(DataValidationTransformModel model1) throws IOException, ParserConfigurationException, SAXException, FileNotFoundException, ServerConnectionException, ServiceException, MdException {
			super(model1.getModel(), model1);
			
			// the error table name and replace options are not shown
			IPromptDefinitionValue pdvErrorTableName = getPromptDefinitionValue(PROPERTY_NAME_ERROR_TABLE_NAME);
			if (pdvErrorTableName != null) {
				pdvErrorTableName.setHidden(true);
			}
			IPromptDefinitionValue pdvReplaceErrorTable = getPromptDefinitionValue(PROPERTY_NAME_REPLACE_ERROR_TABLE);
			if (pdvReplaceErrorTable != null) {
				pdvReplaceErrorTable.setHidden(true);
			}
		}
		
		/**
		 * Loads the step's XML template from a resource beside this class and combines it with the
		 * base group.
		 */
		protected PromptGroupInterface getPromptGroup() throws IOException, ParserConfigurationException, SAXException, FileNotFoundException {
			PromptGroupInterface grp = super.getPromptGroup();
			PromptGroupInterface grp1 = createPromptGroup(DataValidationPromptModel.class.getResource("res/Options_DataValidation_Template.xml")); //$NON-NLS-1$
			PromptGroupInterface result = combinePromptGroups(grp1, grp);
			return result;
		}
		
		protected IModelListener createModelListener() {
			return new DataValidationModelListener(getOwner(), this);
		}
		
		/**
		 * Pushes the current model values into the prompts. The hash flag becomes YES or NO, and
		 * the two numbers are passed as Integer.
		 */
		protected void setValuesFromModel() throws RemoteException, MdException, ServerConnectionException, ServiceException {
			super.setValuesFromModel();
			setOptionValue(PROPERTY_NAME_ERROR_TABLE_NAME, ((DataValidationTransformModel)getOwner()).getErrorTableName());
			setOptionValue(PROPERTY_NAME_REPLACE_ERROR_TABLE, ((DataValidationTransformModel)getOwner()).getReplaceErrorTableOption());
			setOptionValue(PROPERTY_NAME_USE_DATA_STEP_HASH, useDataStepHash() ? OPTIONS_TRUE : OPTIONS_FALSE);
			setOptionValue(PROPERTY_NAME_DATA_STEP_HASH_EXP_SIZE, Integer.valueOf(getDataStepHashExpSize()));
			setOptionValue(PROPERTY_NAME_DUP_COLUMN_NAMES_LENGTH, Integer.valueOf(getDupColumnNamesLength()));
		}
		
		protected IPromptValueChangeListener createChangeListener() {
			return new DataValidationValueChangeListener((DataValidationTransformModel)getOwner(), this);
		}
		
		private class DataValidationValueChangeListener extends BaseDataTransformValueChangedListener {
			
			public DataValidationValueChangeListener(DataValidationTransformModel owner, IPromptModel promptModel) {
				super(owner, promptModel);
			}
			
			/**
			 * Ignored while the model listener is pushing values. Otherwise, inside one compound
			 * undoable, the changed prompt's value goes to the matching model setter. A null value
			 * becomes an empty string, except for the duplicate column names length, where it
			 * becomes 100.
			 */
			public void promptValueChanged(PromptValueChangeEventInterface event) {
				if (!isListeningForChanges()) {
					return;
				}
				
				getOwner().getModel().startCompoundUndoable();
				try {
					super.promptValueChanged(event);
					PromptDefinitionInterface def = event.getPromptDefinition();
					def.getPromptName();
					if (PROPERTY_NAME_ERROR_TABLE_NAME.equals(def.getPromptName())) {
						Object value = m_model.getOptionValue(def.getPromptName());
						if (value == null) {
							value = "";
						}
						setErrorTableOptions(value.toString());
					} else if (PROPERTY_NAME_KEEP_RENAMED_COLUMNS.equals(def.getPromptName())) {
						Object value = m_model.getOptionValue(def.getPromptName());
						if (value == null) {
							value = "";
						}
						setKeepRenamedColumnsOption(value.toString());
					} else if (PROPERTY_NAME_REPLACE_ERROR_TABLE.equals(def.getPromptName())) {
						Object value = m_model.getOptionValue(def.getPromptName());
						if (value == null) {
							value = "";
						}
						setReplaceErrorTableOption(value.toString());
					} else if (PROPERTY_NAME_USE_DATA_STEP_HASH.equals(def.getPromptName())) {
						Object value = m_model.getOptionValue(def.getPromptName());
						if (value == null) {
							value = "";
						}
						// Only the exact string YES turns the hash on; any other value, including
						// an empty one, turns it off.
						setUseDataStepHash(value.equals(OPTIONS_TRUE));
					} else if (PROPERTY_NAME_DATA_STEP_HASH_EXP_SIZE.equals(def.getPromptName())) {
						Object value = m_model.getOptionValue(def.getPromptName());
						if (value == null) {
							value = "";
						}
						setDataStepHashExpSize(Integer.parseInt(value.toString()));
					} else if (PROPERTY_NAME_DUP_COLUMN_NAMES_LENGTH.equals(def.getPromptName())) {
						Object value = m_model.getOptionValue(def.getPromptName());
						if (value == null) {
							value = "100";
						}
						setDupColumnNamesLength(Integer.parseInt(value.toString()));
					}
				}
				finally {
					getOwner().getModel().endCompoundUndoable();
				}
			}
		}
		
		private class DataValidationModelListener extends BaseDataTransformModelListener {
			
			public DataValidationModelListener(IObject object, IPromptModel promptModel) {
				super(object, promptModel);
			}
			
			/**
			 * Reacts only to events from its own model object. It turns prompt listening off while
			 * copying the changed value into the prompt, so the value-change listener does not
			 * write it back into the model. The finally block turns listening on again, even after
			 * a logged exception.
			 */
			public void modelChanged(ModelEvent event) {
				if (event.getModelObject() != getModelObject()) {
					return;
				}
				
				super.modelChanged(event);
				String type = event.getType();
				getPromptModel().setListeningForChanges(false);
				try {
					if (ERROR_TABLE_NAME_CHANGED.equals(type)) {
						m_promptModel.setOptionValue(PROPERTY_NAME_ERROR_TABLE_NAME, getErrorTableName());
					} else if (KEEP_RENAMED_COLUMNS_OPTION_CHANGED.equals(type)) {
						m_promptModel.setOptionValue(PROPERTY_NAME_KEEP_RENAMED_COLUMNS, getKeepRenamedColumnsOption());
					} else if (REPLACE_ERROR_TABLE_OPTION_CHANGED.equals(type)) {
						m_promptModel.setOptionValue(PROPERTY_NAME_REPLACE_ERROR_TABLE, getReplaceErrorTableOption());
					} else if (DATA_STEP_HASH_CHANGED.equals(type)) {
						m_promptModel.setOptionValue(PROPERTY_NAME_USE_DATA_STEP_HASH, useDataStepHash() ? OPTIONS_TRUE : OPTIONS_FALSE);
					} else if (DATA_STEP_HASH_EXP_SIZE_CHANGED.equals(type)) {
						m_promptModel.setOptionValue(PROPERTY_NAME_DATA_STEP_HASH_EXP_SIZE, Integer.valueOf(getDataStepHashExpSize()));
					} else if (DUP_COLUMN_NAMES_LENGTH_CHANGED.equals(type)) {
						m_promptModel.setOptionValue(PROPERTY_NAME_DUP_COLUMN_NAMES_LENGTH, Integer.valueOf(getDupColumnNamesLength()));
					}
				}
				catch (ServerConnectionException exc) {
					ModelLogger.getDefaultLogger().error("ServerConnectionException", exc); //$NON-NLS-1$
					return;
				}
				catch (ServiceException exc) {
					ModelLogger.getDefaultLogger().error("ServiceException", exc); //$NON-NLS-1$
					return;
				}
				catch (RemoteException exc) {
					ModelLogger.getDefaultLogger().error("RemoteException", exc); //$NON-NLS-1$
					return;
				}
				catch (MdException exc) {
					ModelLogger.getDefaultLogger().error("MdException", exc); //$NON-NLS-1$
					return;
				}
				finally {
					getPromptModel().setListeningForChanges(true);
				}
			}
		}
	}
	
	/**
	 * Holds the target tables before and after a change; die drops both references once the edit
	 * is discarded.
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
			
			// null out fields
			m_newTargetTable = null;
			m_oldTargetTable = null;
		}
	}

	/**
	 * Same as SetTargetTableUndoable, applied to the error table setter.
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
			
			// null out fields
			m_newErrorTable= null;
			m_oldErrorTable= null;
		}
	}

	/**
	 * Same as SetTargetTableUndoable, applied to the exception table setter.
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
			
			// null out fields
			m_newExceptionTable= null;
			m_oldExceptionTable= null;
		}
	}

	/**
	 * True when at least one Invalid record exists. The three methods below do the same for
	 * Missing, Duplicate and Custom.
	 */
	public boolean isInvalidValues() {
		List invalidValues = getDVRInvalid();
		if ( invalidValues != null && invalidValues.size()>0) {
			return true;
		}
		return false;

	}

	public boolean isMissingValues() {

		List missingValues = getDVRMissing();
		if ( missingValues != null && missingValues.size()>0) {
			return true;
		}
		return false;

	}

	public boolean isDuplicateValues() {

		List duplicateValues = getDVRDuplicate();
		if ( duplicateValues != null && duplicateValues.size()>0) {
			return true;
		}
		return false;

	}

	public boolean isCustomValues() {

		List customValues = getDVRCustom();
		if ( customValues != null && customValues.size()>0) {
			return true;
		}
		return false;
	}
	
	/**
	 * No exception table counts as complete. An attached exception table must have a column named
	 * x_row, in any letter case.
	 */
	public boolean isExceptionTableComplete() {
		if (getExceptionTable() != null) {
			// iterate through each column to see if the exception table has x_row
			boolean bXrowFound = false;
			for (IColumn exceptionColumn : getExceptionTable().getColumns()) {
				if (exceptionColumn.getName().equalsIgnoreCase("x_row")) { //$NON-NLS-1$
					bXrowFound = true;
				}
			}
			
			if (bXrowFound) {
				return true;
			}
			
			return false;
		}
		
		return true;
	}
	
	/**
	 * True when any record in any list has a meta action of MOVE or MOVEALL, mapped from its
	 * action text by getMetaAction. Each loop stops at its first hit.
	 */
	public boolean isErrorTableRequired()
	{
		boolean bIsErrorTableRequired = false;
		

		for ( int i=0; i < m_lDVRCustom.size(); i++ ) {
			DataValidationRecord record = (DataValidationRecord)m_lDVRCustom.get(i);

			String selectedActionText = record.getAction();
			String selectedAction = record.getMetaAction(selectedActionText);

			if (selectedAction.equals(DataValidationTransformModel.MOVE) ||
					(selectedAction.equals(DataValidationTransformModel.MOVEALL ))
			) {
				bIsErrorTableRequired = true;
				break;
			}
		}
		
		for ( int i=0; i < m_lDVRDuplicate.size(); i++ ) {
			DataValidationRecord record = (DataValidationRecord)m_lDVRDuplicate.get(i);

			String selectedActionText = record.getAction();
			String selectedAction = record.getMetaAction(selectedActionText);

			if (selectedAction.equals(DataValidationTransformModel.MOVE) ||
					(selectedAction.equals(DataValidationTransformModel.MOVEALL ))
			) {
				bIsErrorTableRequired = true;
				break;
			}
		}
		
		for ( int i=0; i < m_lDVRInvalid.size(); i++ ) {
			DataValidationRecord record = (DataValidationRecord)m_lDVRInvalid.get(i);

			String selectedActionText = record.getAction();
			String selectedAction = record.getMetaAction(selectedActionText);

			if (selectedAction.equals(DataValidationTransformModel.MOVE) ||
					(selectedAction.equals(DataValidationTransformModel.MOVEALL ))
			) {
				bIsErrorTableRequired = true;
				break;
			}
		}
		
		for ( int i=0; i < m_lDVRMissing.size(); i++ ) {
			DataValidationRecord record = (DataValidationRecord)m_lDVRMissing.get(i);

			String selectedActionText = record.getAction();
			String selectedAction = record.getMetaAction(selectedActionText);

			if (selectedAction.equals(DataValidationTransformModel.MOVE) ||
					(selectedAction.equals(DataValidationTransformModel.MOVEALL ))
			) {
				bIsErrorTableRequired = true;
				break;
			}
		}

		return bIsErrorTableRequired ;
	}
	
	/**
	 * Hash code is generated only when Duplicate records exist and the hash option is on.
	 */
	public boolean isGenerateDataStepHash() {
		if ( isDuplicateValues() && (useDataStepHash())) {
			return true;
		}
		return false;
	}
	
	public boolean useDataStepHash() {
		return m_bUseDataStepHash;
	}
	
	/**
	 * Stores the flag first, then passes the new value to the edit, which inverts it on undo.
	 * Setting the same value again does nothing.
	 */
	public void setUseDataStepHash(boolean bUseDataStepHash) {
		if (m_bUseDataStepHash == bUseDataStepHash) {
			return;
		}
		
		m_bUseDataStepHash = bUseDataStepHash;
		if (isUndoSupported()) {
			undoableEditHappened(new SetUseDataStepHashUndoable(m_bUseDataStepHash));
		}
		fireModelChangedEvent(DATA_STEP_HASH_CHANGED, null);
	}

	public int getDataStepHashExpSize()	{
		return m_iDataStepHashExpSize;
	}

	/**
	 * Equality is checked before the 1 to 20 range, so setting the current value again never
	 * throws. A value of 0 or 21 throws IllegalArgumentException.
	 */
	public void setDataStepHashExpSize(int size)	{
		if (m_iDataStepHashExpSize == size) {
			return;
		}

		if ( size <1 || size > 20) {
			throw new IllegalArgumentException("The hash exponent value is outside the required range 1-20");
		}

		if (isUndoSupported()) {
			undoableEditHappened(new SetDataStepHashExpSizeUndoable(m_iDataStepHashExpSize, size));
		}
		
		m_iDataStepHashExpSize = size;
		fireModelChangedEvent(DATA_STEP_HASH_EXP_SIZE_CHANGED, null);

	}
	
	/**
	 * A stored 0 is replaced by 100 through the setter, so this getter can fire an event and
	 * record an edit.
	 */
	public int getDupColumnNamesLength(){
		if (m_iDupColumnNamesLength==0) {
			setDupColumnNamesLength(100);
		}
		return m_iDupColumnNamesLength;  
	}

	/**
	 * Accepts 10 to 32767: 9 throws, 10 is accepted.
	 */
	public void setDupColumnNamesLength(int iLength)	{
		if (m_iDupColumnNamesLength == iLength) {
			return;
		}
		
		if ( iLength <10 || iLength > 32767) {
			throw new IllegalArgumentException("The column length to hold names of duplicate columns outside the required range 10-32767");
		}
		if (isUndoSupported()) {
			undoableEditHappened(new SetDupColumnNamesLengthUndoable(m_iDupColumnNamesLength, iLength));
		}
		
		m_iDupColumnNamesLength = iLength;
		fireModelChangedEvent(DUP_COLUMN_NAMES_LENGTH_CHANGED, null);

	}
	

	/**
	 * Records the old and new flag for undo, stores the flag and fires
	 * ERROR_TABLE_REPLACE_CHANGED. Nothing happens when the value is unchanged.
	 */
	public void setErrorTableReplace(boolean bValue)
	{
		if (bValue == m_bErrorTableReplace)
		{
			return;
		}
		
		if (isUndoSupported())
		{
			undoableEditHappened(new SetErrorTableReplaceUndoable(m_bErrorTableReplace, bValue));
		}
		
		m_bErrorTableReplace = bValue;
		fireModelChangedEvent(ERROR_TABLE_REPLACE_CHANGED, null);
	}
	
	public boolean isErrorTableReplace()
	{
		return m_bErrorTableReplace;
	}

	public void setExceptionTableReplace(boolean bValue)
	{
		if (bValue == m_bExceptionTableReplace)
		{
			return;
		}
		
		if (isUndoSupported())
		{
			undoableEditHappened(new SetExceptionTableReplaceUndoable(m_bExceptionTableReplace, bValue));
		}
		
		m_bExceptionTableReplace = bValue;
		fireModelChangedEvent(EXCEPTION_TABLE_REPLACE_CHANGED, null);
	}
	
	public boolean isExceptionTableReplace()
	{
		return m_bExceptionTableReplace;
	}
	
	public boolean isErrorTableNameOptionUsed()
	{
		return m_bIsErrorTableNameOptionUsed;
	}
	
	/**
	 * The flag is true only for a non-null, non-empty name: "work.errs" sets it, while null or ""
	 * clears it.
	 */
	public void setIsErrorTableNameOptionUsed(String sErrorTableName)
	{
		m_bIsErrorTableNameOptionUsed=false;
		
		if (sErrorTableName != null && sErrorTableName.length() >0) {
			m_bIsErrorTableNameOptionUsed=true;
		}
	}
	
	/**
	 * Blanks the name directly, with no event, no edit and no change to the option-used flag.
	 */
	public void removeErrorTableName (boolean remove) {
		if ( remove) {
			m_sErrorTableName="";
		}
	}
	
	/**
	 * Stores only the new value. Undo sets its negation, which equals the earlier value because
	 * setUseDataStepHash records an edit only on a real change.
	 */
	private class SetUseDataStepHashUndoable extends AbstractUndoableEdit {

		private boolean m_bValue;

		public SetUseDataStepHashUndoable(boolean value ) {
			m_bValue = value;
		}

		public void undo() {
			super.undo();
			setUseDataStepHash(!m_bValue);
		}

		public void redo() {
			super.redo();
			setUseDataStepHash(m_bValue);
		}
	}
	
	/**
	 * Restores the old or new hash exponent size through setDataStepHashExpSize, so the range
	 * check applies again.
	 */
	private class SetDataStepHashExpSizeUndoable extends AbstractUndoableEdit {

		private int m_oldSize;
		private int m_newSize;

		public SetDataStepHashExpSizeUndoable(int oldSize, int newSize) {
			m_oldSize = oldSize;
			m_newSize = newSize;
		}

		public void undo() {
			super.undo();
			setDataStepHashExpSize(m_oldSize);
		}

		public void redo() {
			super.redo();
			setDataStepHashExpSize(m_newSize);
		}
	}
	
	private class SetDupColumnNamesLengthUndoable extends AbstractUndoableEdit {

		private int m_oldLength;
		private int m_newLength;
		
		public SetDupColumnNamesLengthUndoable(int oldLength, int newLength) {
			m_oldLength = oldLength;
			m_newLength = newLength;
		}

		public void undo() {
			super.undo();
			setDupColumnNamesLength(m_oldLength);
		}

		public void redo() {
			super.redo();
			setDupColumnNamesLength(m_newLength);
		}
	}

	/**
	 * Restores the error table replace flag through setErrorTableReplace.
	 */
	private class SetErrorTableReplaceUndoable extends AbstractUndoableEdit
	{	
		private boolean m_oldValue;
		private boolean m_newValue;
		
		public SetErrorTableReplaceUndoable(boolean oldValue, boolean newValue) {
			m_oldValue = oldValue;
			m_newValue = newValue;
		}

		public void undo() {
			super.undo();
			setErrorTableReplace(m_oldValue);
		}

		public void redo() {
			super.redo();
			setErrorTableReplace(m_newValue);
		}
	}
	
	private class SetExceptionTableReplaceUndoable extends AbstractUndoableEdit
	{	
		private boolean m_oldValue;
		private boolean m_newValue;
		
		public SetExceptionTableReplaceUndoable(boolean oldValue, boolean newValue) {
			m_oldValue = oldValue;
			m_newValue = newValue;
		}

		public void undo() {
			super.undo();
			setExceptionTableReplace(m_oldValue);
		}

		public void redo() {
			super.redo();
			setExceptionTableReplace(m_newValue);
		}
	}

	private class SetExceptionTableNameUndoable extends AbstractUndoableEdit {
		
		private String m_sOldOptions;
		private String m_sNewOptions;
		
		public SetExceptionTableNameUndoable(String oldOptions, String newOptions) {
			m_sOldOptions = oldOptions;
			m_sNewOptions = newOptions;
		}
		
		public void undo() {
			super.undo();
			setExceptionTableName(m_sOldOptions);
		}
		
		public void redo() {
			super.redo();
			setExceptionTableName(m_sNewOptions);
		}
	}
	
	/**
	 * Same checks and flow as setErrorTableName, applied to the exception table name and firing
	 * EXCEPTION_TABLE_NAME_CHANGED.
	 */
	public void setExceptionTableName(String sExceptionTableName) {
		if (sExceptionTableName == null) {
			throw new IllegalArgumentException("null is not allowed for the exception table name"); // SUPPRESS_I18N
		}
		
		if (sExceptionTableName.indexOf('.') == -1) {
			throw new IllegalArgumentException("the exception table name must contain a period; format is libref.tablename"); // SUPPRESS_I18N
		}
		
		if (sExceptionTableName.equals(m_sExceptionTableName)) {
			return;
		}
		
		// existing yes no option value
		if (isUndoSupported()) {
			undoableEditHappened(new SetExceptionTableNameUndoable(m_sExceptionTableName, sExceptionTableName));
		} 
		
		m_sExceptionTableName = sExceptionTableName;
		
		fireModelChangedEvent(EXCEPTION_TABLE_NAME_CHANGED, m_sExceptionTableName);
	}
	
	private class SetReplaceExceptionTableUndoable extends AbstractUndoableEdit {

		private String m_sOldOptions;
		private String m_sNewOptions;
		
		public SetReplaceExceptionTableUndoable(String oldOptions, String newOptions) {
			m_sOldOptions = oldOptions;
			m_sNewOptions = newOptions;
		}
		
		public void undo() {
			super.undo();
			setReplaceExceptionTable(m_sOldOptions);
		}
		
		public void redo() {
			super.redo();
			setReplaceExceptionTable(m_sNewOptions);
		}
	}

	/**
	 * Setter for the replace exception table string option. Undo goes through
	 * SetReplaceExceptionTableUndoable, which calls this method again.
	 */
	public void setReplaceExceptionTable(String sReplaceExceptionTable) {
		if (sReplaceExceptionTable == null) {
			throw new IllegalArgumentException("null is not allowed for the replace exception table option"); // SUPPRESS_I18N
		}

		if (sReplaceExceptionTable.equals(m_sReplaceExceptionTableOption)) {
			return;
		}
		
		// existing yes no option value
		if (isUndoSupported()) {
			undoableEditHappened(new SetReplaceExceptionTableUndoable(m_sReplaceExceptionTableOption, sReplaceExceptionTable));
		} 
		
		m_sReplaceExceptionTableOption = sReplaceExceptionTable;
		
		fireModelChangedEvent(REPLACE_EXCEPTION_TABLE_OPTION_CHANGED, sReplaceExceptionTable);
	}

	/**
	 * Adds the table of each record's FM2 lookup column as a dependent copy item. The list is not
	 * de-duplicated, so a table used by two records appears twice.
	 */
	@Override
	public List<CopyPasteDependentItem> getAdditionalCopyObjects() {
		List<CopyPasteDependentItem> lst = new ArrayList<CopyPasteDependentItem>();
		for (DataValidationRecord rc : getAllValidations()) {
			IColumn column = rc.getLookupColumn_FM2();
			if (column!=null) {
				lst.add(new CopyPasteDependentItem(column.getTable(), false, false));
			}
		}
		return lst;
	}

	@Override
	public List<IObject> getDependentObjects() {		
		return null;
	}
}
