/*
 * Models an editable, undoable job made of transforms, an optional explicit execution order, data
 * objects, input and output ports, diagram placements of data objects, and many code generation
 * options. loadFromOMR rebuilds all of this from the repository job object. On the way it drops
 * steps, transforms and control orders that fail checks, and flags the job for clean-up; saveToOMR
 * writes the job back and deletes the leftovers recorded during the load. Each option setter
 * ignores unchanged values, records an undoable edit when undo is supported, stores the value and
 * fires an IJob event, which the nested option model uses to update its prompts; its value
 * listener calls the same setters when a prompt changes. Code generation walks the control-ordered
 * transforms and then the rest, wrapping their code in a header and footer that emit job macro
 * variables, status handling, checkpoint code and alternate temporary library set-up and clean-up.
 */
package com.ralnoro.etl.models.job.impl;

import com.ralnoro.etl.models.IFilter;
import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.IModelListener;
import com.ralnoro.etl.models.IObject;
import com.ralnoro.etl.models.IPersistableObject;
import com.ralnoro.etl.models.ServerException;
import com.ralnoro.etl.models.data.BadLibraryDefinitionException;
import com.ralnoro.etl.models.data.IDataObject;
import com.ralnoro.etl.models.data.IFolder;
import com.ralnoro.etl.models.data.ILibrary;
import com.ralnoro.etl.models.data.ITable;
import com.ralnoro.etl.models.data.IWorkTable;
import com.ralnoro.etl.models.impl.AbstractPrimaryModelList;
import com.ralnoro.etl.models.impl.ModelEvent;
import com.ralnoro.etl.models.impl.ModelList;
import com.ralnoro.etl.models.impl.ModelLogger;
import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.etl.models.impl.ObjectComparator;
import com.ralnoro.etl.models.job.ICheckpointRestart;
import com.ralnoro.etl.models.job.ICodeGenerationEnvironment;
import com.ralnoro.etl.models.job.ICodeSegment;
import com.ralnoro.etl.models.job.ICodeSource;
import com.ralnoro.etl.models.job.IDataObjectPlacements;
import com.ralnoro.etl.models.job.IDataTransform;
import com.ralnoro.etl.models.job.IJob;
import com.ralnoro.etl.models.job.ITransform;
import com.ralnoro.etl.models.job.IUIPlacement;
import com.ralnoro.etl.models.job.IUserWrittenCodeContainer;
import com.ralnoro.etl.models.other.BadServerDefinitionException;
import com.ralnoro.etl.models.other.IConditionActionSet;
import com.ralnoro.etl.models.other.ISASClientConnection;
import com.ralnoro.etl.models.other.IServer;
import com.ralnoro.etl.models.prompts.IPromptModel;
import com.ralnoro.etl.models.prompts.IPromptValueChangeListener;
import com.ralnoro.etl.models.prompts.impl.BasePromptModel;
import com.ralnoro.etl.models.prompts.impl.BasePromptModelListener;
import com.ralnoro.etl.models.prompts.impl.BasePromptValueChangedListener;
import com.ralnoro.metadata.remote.CustomAssociation;
import com.ralnoro.metadata.remote.Job;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.Property;
import com.ralnoro.metadata.remote.PropertySet;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.metadata.remote.TransformationActivity;
import com.ralnoro.prompts.PromptValueChangeEventInterface;
import com.ralnoro.prompts.definitions.PromptDefinitionInterface;
import com.ralnoro.prompts.groups.PromptGroupInterface;
import com.ralnoro.services.ServiceException;
import com.ralnoro.storage.exception.ServerConnectionException;
import com.ralnoro.util.UsageVersion;
import com.ralnoro.workspace.Workspace;
import com.ralnoro.workspace.WorkspaceFile;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.PrintStream;
import java.rmi.RemoteException;
import java.sql.Types;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.undo.AbstractUndoableEdit;
import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

public class BaseJob extends AbstractPrePostCodeContainer implements IJob {

	/**
	 * Name of the custom association that holds the explicit execution order; loadFromOMR may find
	 * several with this name and keeps only the one that matches the most loaded transforms.
	 */
	private final static String CONTROL_ORDER_NAME = "ControlOrder";

	/**
	 * Property set that holds the YES/NO string options written with savePropertyToOMR and read
	 * back with loadPropertyFromOMR.
	 */
	private final static String OPTIONS_PROPERTYSET = "OPTIONS";
	/**
	 * Property set holding one property per data object placement; each property carries placement
	 * XML plus a custom association to the data object.
	 */
	private final static String DATAOBJECT_PLACEMENT_PROPERTYSET = "DATAOBJECTPLACEMENT";
	/**
	 * Prefix joined to a placement's data object name to form its property name, so a data object
	 * named T1 is stored as PLACEMENT_T1; save and delete both build the name this way, so they
	 * must stay in step.
	 */
	private final static String PLACEMENT_PROPERTY_NAME = "PLACEMENT_";

	/**
	 * The option names below are used both as repository property names and as prompt names in
	 * cJobOptionModel, so renaming one cuts the link between stored values and the options UI.
	 */
	private final static String OPTION_USENLSDATEFORMAT = "USENLSDATEFORMAT";
	private final static String OPTION_SYSTEMOPTIONS = "SystemOptions";
	private final static String OPTION_METADATA_MACRO_VARIABLES = "MACROS";
	private final static String OPTION_PARALLEL_MACROS = "PARALLEL";
	private final static String OPTION_STATUS_HANDLINGLAST = "STATUSHANDLINGLAST";
	private final static String OPTION_MAPPING_WARNING = "GenerateMappingWarning";
	private final static String OPTION_CHECKPOINT_STATE_LIBRARY = "STATELIBRARY";
	private final static String OPTION_DISABLE_CHECKPOINTS = "DISABLECHECKPOINT";
	private final static String OPTION_ALTERNATE_TEMPORARY_LIBARY = "ALT_TEMP_LIBRARY";
	private final static String OPTION_DELETE_ALTERNATE_TEMPORARY_TABLES = "DELETE_ALT_TEMP_TABLES";
	private final static String OPTION_GENERATE_JOB_FORMATS_INFORMATS = "GENERATEJOBFORMATSINFORMATS";
	private final static String OPTION_GENERATE_JOB_USE_CONNECT_USING = "GENERATEJOBUSECONNECTUSING";
	private final static String OPTION_COMMENT_STPBEGIN_STPEND = "COMMENT_STPBEGIN_STPEND";
	private final static String OPTION_RCSET_SYSCC = "RCSETSYSCC";
	private final static String OPTION_CLEAR_LIBREF = "CLEARLIBREF";

	/**
	 * String booleans used for stored options and prompt values; some loads compare with equals
	 * and others ignore case.
	 */
	private final static String YES = "YES";
	private final static String NO = "NO";
	
	/**
	 * Stored through saveStringOptionToOMR; the job holds null when no pre-code has been set.
	 */
	private final static String OPTION_STORED_PROCESS_PRE_CODE = "STP_PRECODE";

	/**
	 * Keys for options stored with saveBooleanOptionToOMR rather than in the OPTIONS property set.
	 */
	private final static String COLLECT_DIAGNOSTICS = "CollectDiagnostics";
	private final static String COLLECT_STATISTICS = "CollectStatistics";
	private final static String COLLECT_TABLE_STATISTICS =
			"CollectTableStatistics";

	/**
	 * Key of the statistics application name option.
	 */
	private final static String COLLECT_STATISTICS_APPLNAME = "APPLNAME";
	/**
	 * Default application name, used at construction, as the load default, and whenever
	 * setApplName receives null.
	 */
	private final static String STATS_DEFAULT_APPLNAME = "SAS Data Integration Studio";

	/**
	 * Keys of the mapping and propagation options, also stored with the boolean and int option
	 * helpers.
	 */
	private final static String MAP_AUTOMATICALLY = "MapAutomatically";
	private final static String PROPAGATE_AUTOMATICALLY = "PropagateAutomatically";
	private final static String AUTOMATIC_PROPAGATION_DIRECTION =
			"AutomaticPropagationDirection";


	/**
	 * Created lazily by getOptionModel, first from the constructor; stays null if that creation
	 * threw, and isComplete and getReasonsIncomplete skip it while null.
	 */
	private IPromptModel m_optionModel;
    private String m_sStoredProcessPreCode;
	/**
	 * Every transform owned by the job; TransformsList sets or clears each transform's job as it
	 * is added, loaded or removed.
	 */
	private ModelList m_lTransforms;
	/**
	 * Transforms with an explicit execution order, kept as a subset of m_lTransforms:
	 * TransformsList.preRemove drops a transform from here before it leaves the main list.
	 */
	private ModelList m_lOrderedTransforms;
	/**
	 * Data objects of the job; the add filter lets in only data objects that are not work tables,
	 * and saveToOMR writes them as the activity's transformation targets.
	 */
	private ModelList m_lDataObjects;
	/**
	 * Input and output port lists, owned and saved by the job; their change flags count in
	 * isChanged.
	 */
	private ModelList m_lInputJobPorts;
	private ModelList m_lOutputJobPorts;
	/**
	 * IDs or FQIDs of transforms and losing control order associations dropped during loadFromOMR.
	 */
	private List m_lCleanedUpObjects;

	/**
	 * Names of steps dropped during the load because they have no property named Class.
	 */
	private List m_lBadTransformationSteps;

	// names of data objects that have a placement but are no longer in the job
	private List<String> m_lMissingDataObjects;

	/**
	 * Names of transforms dropped during the load because they reported isCleanUpRequired.
	 */
	private List<String> m_lErrorLoadingTransforms;

    /**
     * Placements keyed by the job's own data object instances; filled by loadTablePlacement and
     * addUIPlacemnentToJob and written by saveTablePlacementToOMR.
     */
    private Map<IDataObject,IDataObjectPlacements> m_mDataObjectPlacement;
    /**
     * Placements whose last UI placement was removed; kept here so addUIPlacemnentToJob can
     * restore them, and deleted from the repository and cleared on the next save.
     */
    private Map<IDataObject,IDataObjectPlacements> m_mDeletedDataObjectPlacements;
    // detection of any mismatching data objects
    private List<IDataObjectPlacements> m_lDataObjectsUIRemoved;

	/**
	 * Saved to the repository job's IsActive field as 1 or 0; when false, the code generation
	 * methods return their segment untouched.
	 */
	private boolean m_bCodeGenerationEnabled;
	private boolean m_bCollectDiagnostics;
	private boolean m_bCollectStatistics;
	private boolean m_bCollectTableStatistics;
	private boolean m_bMapAutomatically;

	private boolean m_bPropagateAutomatically;
	/**
	 * Only 0 or 1; setAutomaticPropagationDirection rejects other values.
	 */
	private int m_eAutomaticPropagationDirection;

	/**
	 * FQID of the single transformation activity written by saveToOMR; created on the first save
	 * when null, and set from the loaded activities in loadFromOMR.
	 */
	private String m_sActivityID;

	/**
	 * Replaced by STATS_DEFAULT_APPLNAME whenever setApplName receives null, so it is not null
	 * after a set.
	 */
	private String m_sApplName;

	/**
	 * Holds the job-level user-written code; while its active flag is on, getBodyCode emits that
	 * code instead of the transforms' code.
	 */
	private IUserWrittenCodeContainer m_codeUserWritten;
	/**
	 * Starts as the empty string; setSystemOptions calls equals on the current value, so it must
	 * not become null.
	 */
	private String m_sSystemOptions;
	private boolean m_bGenerateMetadataMacroVariables;
	private boolean m_bGenerateParallelMacros;
	private boolean m_bGenerateStatusHandlingLast;
	private boolean m_bUseNLSDateFormat;
	private boolean m_bRCSetSYSCCEnabled;
	/**
	 * Together with m_bDisableCheckpoints and code generation, decides isCPRJobSetupComplete; null
	 * means no checkpoint code is generated.
	 */
	private ILibrary m_checkpointStateLibrary;
	private boolean m_bDisableCheckpoints;
	/**
	 * When set, its library is pushed to every work-table target of the data transforms, and the
	 * header and footer emit code that creates it and later deletes its tables.
	 */
	private ILibrary m_alternateTemporaryLibrary;
	private boolean m_bGenerateFormat;
	private boolean m_bUseConnectUsing;
	private IServer m_executionServer;

	/**
	 * Also turns the pre- and post-process code enabled flags on and off in
	 * setGenerateDISHeaderAndFooters.
	 */
	private boolean m_bGenerateDISHeaderAndFooters;

    /**
     * Transforms added during a generation pass through addTransformsToSkipCodeGeneration are left
     * out of the rest of that pass; every pass clears the list before it starts.
     */
    private List m_lTransformsToSkip;
	private boolean m_bWarningOnMapping;
	private boolean m_bDeleteAltTempTables;

	private boolean m_bRestartPending;
	private boolean m_bClearLibref;

	private boolean m_bCommentStpbeginStpendMacros;

	/**
	 * Version read from the DISVersion property at load; null means getDISVersion reports the
	 * running application's version.
	 */
	private Double m_dVersion;

	// FQIDs of duplicate placement property sets and their properties, deleted on the next save
	private List m_lSameNames = new ArrayList();
	/**
	 * FQIDs of every property inside those duplicate sets; saveTablePlacementToOMR deletes these
	 * before it deletes the sets.
	 */
	private List m_lProps = new ArrayList();

	/**
	 * Creates a new instance.  Sets default values for options.
	 */
	public BaseJob(final String sID, final IModel model) {
		// The parent constructor runs first, so the lists below do not exist while it runs.
		super(sID, model);

        // Created first because placement methods can consult it before any placement has been
        // loaded.
        m_mDeletedDataObjectPlacements = new HashMap<IDataObject,IDataObjectPlacements>();

		// TransformsList is an inner class bound to this job, so every transform added to it gets
		// its job set.
		m_lTransforms = new TransformsList();

		// SAVE_BY_OWNER: saveToOMR writes this list itself as the ControlOrder custom association
		// instead of saving the transforms again.
		m_lOrderedTransforms = new ModelList(this,  new String[] {
				"Job:TransformAddedToExecutionOrder",
				"Job:TransformRemovedFromExecutionOrder"
		}, ModelList.SAVE_BY_OWNER, ITransform.class);

		// SAVE_CHANGED_OBJECTS: saveToOMR saves this list into the activity's transformation
		// targets.
		m_lDataObjects = new ModelList(this, new String[] {
				"Job:DataObjectAdded",
				"Job:DataObjectRemoved"
        }, ModelList.SAVE_CHANGED_OBJECTS);
        // Work tables and non-data objects are refused here; they reach the job only as transform
        // targets.
        m_lDataObjects.setAddFilter(new DataObjectsAddFilter());

		m_lInputJobPorts = new ModelList(this, new String[] {
				"Job:InputJobPortAdded",
				"Job:InputJobPortRemoved"
		}, ModelList.SAVE_BY_OWNER, IDataObject.class);
		m_lOutputJobPorts = new ModelList(this, new String[] {
				"Job:OutputJobPortAdded",
				"Job:OutputJobPortRemoved"
		}, ModelList.SAVE_BY_OWNER, IDataObject.class);

		// New jobs generate code; loadFromOMR overwrites this from the stored IsActive value.
		m_bCodeGenerationEnabled = true;

		m_lDataObjectsUIRemoved = new ArrayList();
		m_mDataObjectPlacement = new HashMap<IDataObject,IDataObjectPlacements>();

		// create the list of objects that were removed from the UI.
		m_lMissingDataObjects = new ArrayList<String>();
		m_lErrorLoadingTransforms = new ArrayList<String>();

		m_lCleanedUpObjects = new ArrayList();

		m_lTransformsToSkip = new ArrayList();

		m_lBadTransformationSteps = new ArrayList();
		// Registers the four condition action set IDs before the option defaults are set;
		// subclasses can override the method to register others.
		createConditionActionSetTemplates();
		m_bUseNLSDateFormat = true;
		m_sSystemOptions = "";
		m_bGenerateMetadataMacroVariables = true;
		m_bGenerateParallelMacros = false;
		m_bGenerateStatusHandlingLast = true;
		m_bDisableCheckpoints = false;
		m_bWarningOnMapping = true;
		m_eAutomaticPropagationDirection = 0;

		// The helper is bound to this job's ID and OMR type so it can save, load and delete its
		// code on the job's behalf.
		m_codeUserWritten = model.getObjectFactory().createUserWrittenHelper(this);
		m_codeUserWritten.setContainerId(sID);
		m_codeUserWritten.setContainerOMRType(getOMRType());
		m_codeUserWritten.setActiveFlagLocation(2);
		
		m_bGenerateDISHeaderAndFooters = true;

		m_bDeleteAltTempTables = true;
		m_bGenerateFormat = true;
		m_bUseConnectUsing = false;
		m_bClearLibref = false;
		m_bCommentStpbeginStpendMacros = false;

        m_bRCSetSYSCCEnabled=false;
        m_sApplName = STATS_DEFAULT_APPLNAME;
		// initialize the option model so that those default
		// options that are stored in the job prompt file are created
		// in the options model
		try {
			// Builds the option model now so that the defaults held in the job prompt file exist
			// in it; every failure is only logged at debug level, leaving m_optionModel null so a
			// later getOptionModel call tries again.
			getOptionModel();
		} catch (FileNotFoundException e) {
			ModelLogger.getDefaultLogger().debug(
					"FileNotFoundException", e);
		} catch (RemoteException e) {
			ModelLogger.getDefaultLogger().debug("RemoteException",
					e);
		} catch (ServiceException e) {
			ModelLogger.getDefaultLogger().debug("ServiceException",
					e);
		} catch (ServerConnectionException e) {
			ModelLogger.getDefaultLogger().debug(
					"ServerConnectionException", e);
		} catch (IOException e) {
			ModelLogger.getDefaultLogger().debug("IOException", e);
		} catch (ParserConfigurationException e) {
			ModelLogger.getDefaultLogger().debug(
					"ParserConfigurationException", e);
		} catch (SAXException e) {
			ModelLogger.getDefaultLogger().debug("SAXException",
					e);
		} catch (MdException e) {
			ModelLogger.getDefaultLogger().debug("MdException", e);
		}

	}

	/**
	 * Live list, filled by loadFromOMR, of IDs and FQIDs to be cleaned up.
	 */
	public List getCleanedUpObjects() {
		return m_lCleanedUpObjects;
	}

	/**
	 * Returns a new array each call, so changing it does not change the job.
	 */
	public ITransform[] getTransforms() {
		return (ITransform[])m_lTransforms.toArray(new ITransform[
				m_lTransforms.size()]);
	}

	/**
	 * Live list; adding to it goes through TransformsList, which sets the transform's job.
	 */
	public List getTransformsList() {
		return m_lTransforms;
	}
	
	public List getTransformsToSkipList() {
		return m_lTransformsToSkip;
	}

	/**
	 * Only the transforms with an explicit order, in that order.
	 */
	public ITransform[] getControlOrderedTransforms()
	{
		return (ITransform[])m_lOrderedTransforms.toArray(new ITransform[
				m_lOrderedTransforms.size()]);
	}

	/**
	 * Returns the ordered transforms first, then each unordered transform in m_lTransforms order:
	 * with transforms [A,B,C,D] and ordered [C,A] the result is [C,A,B,D]. The array is sized from
	 * m_lTransforms, so this relies on the ordered list being a subset of it, which
	 * TransformsList.preRemove and loadFromOMR keep.
	 */
	public ITransform[] getControlOrderedTransformsAndOthers()
	{
		ITransform[] aTransforms = new ITransform[m_lTransforms.size()];
		// Copies the ordered transforms into the front of the larger array; the loop below fills
		// the slots from iInsert on.
		m_lOrderedTransforms.toArray(aTransforms);
		ITransform xfm;
		int iInsert = m_lOrderedTransforms.size();
		for (int iTransform = 0; iTransform < m_lTransforms.size();
		iTransform++)
		{
			xfm = (ITransform)m_lTransforms.get(iTransform);
			if (!m_lOrderedTransforms.contains(xfm))
				aTransforms[iInsert++] = xfm;
		}

		return aTransforms;
	}

	/**
	 * Live ordered list; changes made through it are recorded as undoable model list events.
	 */
	public List getControlOrderedTransformsList()
	{
		return m_lOrderedTransforms;
	}

	/**
	 * Reports the version stored with the job when one was loaded, otherwise the running
	 * application's version.
	 */
	public Double getDISVersion()
	{
		return (m_dVersion == null) ? Workspace.getWorkspace().getApplicationVersionNumber() :
			m_dVersion.doubleValue();
	}

	public void setDISVersion(Double version)
	{
		m_dVersion = version;
	}

	/**
	 * Returns a List of names of transformation steps that were cleaned up
	 * during the OMR load because they had no Class property
	 *
	 * @return a List of Strings
	 */
	public List getInvalidTransformationStepsList() {
		// Live list, filled by verifyEachStepHasClassProperty.
		return m_lBadTransformationSteps;
	}

	public List<String> getMissingDataObject() {
		return m_lMissingDataObjects;
	}

	/**
	 * Returns a List of transform names that were cleaned up during the OMR load
	 *
	 * @return a List of Strings
	 */
	public List<String> getTransformNamesCleanedUp() {
		return m_lErrorLoadingTransforms;
	}


	/**
	 * Appends each unordered transform to the end of the execution order, in m_lTransforms order;
	 * the compound edit lets a single undo reverse all of the additions.
	 */
	public void addAllUnorderedTransformsToControlOrder()
	{
		startCompoundUndoable();
		try
		{
			ITransform xfm;
			for (int iTransform = 0; iTransform < m_lTransforms.size();
			iTransform++)
			{
				xfm = (ITransform)m_lTransforms.get(iTransform);
				if (!m_lOrderedTransforms.contains(xfm))
					m_lOrderedTransforms.add(xfm);
			}
		}
		finally
		{
			endCompoundUndoable();
		}
	}

	/**
	 * Disposes the option model before the parent so its listeners are gone before the job is torn
	 * down.
	 */
	public void dispose()
	{
		if (m_optionModel != null) m_optionModel.dispose();
		super.dispose();
	}


    /**
     * Live map; callers that change it change the job's placements directly.
     */
    public Map<IDataObject,IDataObjectPlacements> getDataObjectsPlacement() {
    	return m_mDataObjectPlacement;
    }


    /**
     * This is called from the load from the OMR
     * 
     * @param omr OMRAdapter
     * @throws MdException
     * @throws RemoteException
     */
    private void loadTablePlacement(OMRAdapter omr)
            throws  MdException,RemoteException {
		// Uses the first DATAOBJECTPLACEMENT property set of the job (index 0) and returns at once
		// when the job has none.
		PropertySet mdoSet = findPropertySet(omr, omr.acquireOMRObject(this),
				DATAOBJECT_PLACEMENT_PROPERTYSET, 0);
		if (mdoSet == null) return;
		List lProperties = mdoSet.getSetProperties();
		for (int iProperty = 0; iProperty < lProperties.size(); iProperty++) {
			Property mdoProperty = (Property) lProperties.get(iProperty);
			loadOptionWithCustomListFromOMR(omr,
					DATAOBJECT_PLACEMENT_PROPERTYSET, mdoProperty.getName(),
					"");
			// Only the first custom association of the property is used to find the placed data
			// object.
			CustomAssociation assoc = (CustomAssociation) mdoProperty
					.getCustomAssociations().get(0);
			String value = mdoProperty.getDefaultValue();
			// Parses the stored XML back into placements; the value must be XML written by
			// saveTablePlacementToOMR.
			IDataObjectPlacements placements = UIPlacementUtil
					.createDataObjectPlacementsFromXML(value);
			// we do not want to flag the data object as changed if we
			// are just loading it
			placements.setChanged(false);
	        // A placement is kept only when its association resolves to an object already in
	        // m_lDataObjects; the map key is the list's own instance found by indexOf, not the
	        // instance the repository returned. Otherwise the name is recorded as missing and the
	        // placement is queued for deletion on the next save.
	        if ((assoc != null) && (!(assoc.getAssociatedObjects().isEmpty()))) {
	            if (assoc.getAssociatedObjects().get(0) != null) {
	                IPersistableObject object = (IPersistableObject)
	                	omr.getObject((Root) assoc.getAssociatedObjects().get(0));
	                if ((object!=null) && (getDataObjectsList().contains(object))){
	                    IDataObject data = (IDataObject)(getDataObjectsList().get(
	                            getDataObjectsList().indexOf(object)));
	                	m_mDataObjectPlacement.put(data, placements);
	                } else {
	                	// placement was found but the object is no longer there
	                	// record the data object name so it doesn't get re-added
	                    getMissingDataObject().add(placements.getDataObjectName());
	                    //we need to put this into a list that we can use to
	                    // clean up the placement map from the OMR
	                    this.m_lDataObjectsUIRemoved.add(placements);
	
	                    // flag the job so it gets cleaned up on the next save
	            		setCleanUpRequired();
	            	}
	            }
	        } else {
	        	// placement was found but the object is no longer there
	        	// record the data object name so it doesn't get re-added
	            getMissingDataObject().add(placements.getDataObjectName());
	            //we need to put this into a list that we can use to
	            // clean up the placement map from the OMR
	            this.m_lDataObjectsUIRemoved.add(placements);
	
	            // flag the job so it gets cleaned up on the next save
	    		setCleanUpRequired();
	
	        }
		}
		
		// The set processed above is taken out of the list of all sets with this name; every other
		// set is a duplicate. For example, three sets found means two set FQIDs and all of their
		// property FQIDs are queued for deletion.
		if (mdoSet != null) {
			// Find all property sets with this same name, and remove the set
			// that we processed above, so we are left with the duplicates
			// that are to be deleted on the next save.
			List lSameNameObjects = findSameNamePropertySetsObjects(omr, omr
            	.acquireOMRObject(this),
            	BaseJob.DATAOBJECT_PLACEMENT_PROPERTYSET, 0);
			
			System.out.println("Full List: " + lSameNameObjects);
			lSameNameObjects.remove(mdoSet);
			for (int iPropertySet = 0; iPropertySet < lSameNameObjects.size();
					iPropertySet++) {
				PropertySet ps = (PropertySet) lSameNameObjects.get(iPropertySet);
				m_lSameNames.add(ps.getFQID());
				// Also save the properties, we need to delete those as well
				List props = ps.getSetProperties();
				for (int iProperty = 0; iProperty < props.size(); iProperty++) {
					Property prop = (Property) props.get(iProperty);
					m_lProps.add(prop.getFQID());
				}
			}
			System.out.println("After removal: " + m_lSameNames);
		}
        
    }
    /**
     * Copies the keys into an array so the save loop does not iterate the map itself; an empty
     * array when there is no map.
     */
    protected IDataObject [] getTablePlacementKeys() {
         if (m_mDataObjectPlacement==null) {
             return new IDataObject[]{};
             
         }
         Set keys = m_mDataObjectPlacement.keySet();
         return (IDataObject[])keys.toArray(new IDataObject[keys.size()]);
         
    }
	/**
	 * Writes each placement as XML in a property named PLACEMENT_ plus the data object name,
	 * associated with its data object, and clears the UI placements' changed flags. It then
	 * deletes the properties of deleted and UI-removed placements, then duplicate properties, then
	 * duplicate property sets, so properties go before the sets that hold them.
	 */
	public void saveTablePlacementToOMR(OMRAdapter omr) throws
			MdException, RemoteException {
		IDataObject[] aKeys = getTablePlacementKeys();

		for (int iKey = 0; iKey < aKeys.length; iKey++) {
			IDataObject odata =  aKeys[iKey];
			IDataObjectPlacements placements = m_mDataObjectPlacement.get(odata);
			// A data object mapped to null has nothing to save.
			if (placements==null) continue;
			String xml = UIPlacementUtil
					.createXMLFromDataObjectPlacements(placements);
			// A null key gets no associated objects, so the property is written without a link to
			// a data object.
			IPersistableObject[] aObjects = odata == null ? new IPersistableObject[0]
					: new IPersistableObject[] { odata };
			// we don't want to resave the data object that was in the placement
			// file but is not in the UI anymore

			
			if(this.m_lDataObjectsUIRemoved.indexOf(placements)==-1){
			    this.saveOptionWithCustomListToOMR(omr,
					DATAOBJECT_PLACEMENT_PROPERTYSET, PLACEMENT_PROPERTY_NAME
							+ placements.getDataObjectName(), xml, aObjects);
			}
			// Clears each UI placement's changed flag once the write above has run.
			List<UIPlacement> places = placements.getUIPlacements();
			for (int iChanged = 0; iChanged < places.size(); iChanged++) {
				places.get(iChanged).setChanged(false);
			}
		}
		
		// We need to deal with deleted placements
	    Iterator iter = m_mDeletedDataObjectPlacements.keySet().iterator();
	    while (iter.hasNext()) {
	        IDataObject next = (IDataObject)(iter.next());
	        IDataObjectPlacements placements = m_mDeletedDataObjectPlacements.get(next);
	        this.deletePropertyFromOMR(omr,DATAOBJECT_PLACEMENT_PROPERTYSET,
	                PLACEMENT_PROPERTY_NAME+placements.getDataObjectName()
	                );
	    }
	    m_mDeletedDataObjectPlacements.clear();
	    
		//right we need to clean up
		for (int iRemoved = 0; iRemoved<this.m_lDataObjectsUIRemoved.size();iRemoved++ ){
			IDataObjectPlacements placements = this.m_lDataObjectsUIRemoved.get(iRemoved);
			this.deletePropertyFromOMR(omr, DATAOBJECT_PLACEMENT_PROPERTYSET, 
			PLACEMENT_PROPERTY_NAME+placements.getDataObjectName());
		}
		
		// we no longer need to keep track of the removed data objects
		// as we have removed them from the model
		this.m_lDataObjectsUIRemoved.clear(); 
		
		
		// Duplicate properties are removed before their property sets below.
		if (m_lProps != null && m_lProps.size() > 0) {
			// Get rid of the duplicate properties we stored
			for (int iRemoved = 0; iRemoved < m_lProps.size(); iRemoved++) {
				String sFQID = (String) m_lProps.get(iRemoved);
				// remove the property
				omr.deleteOMRObject(sFQID, "Property");
			}
			m_lProps.clear();
		}
		
		if (m_lSameNames != null && m_lSameNames.size() > 0) {
			// Get rid of the duplicate property sets we stored
			for (int iRemoved = 0; iRemoved < m_lSameNames.size(); iRemoved++) {
				String sFQID = (String) m_lSameNames.get(iRemoved);
				// remove the property set
				omr.deleteOMRObject(sFQID, "PropertySet");
			}
			m_lSameNames.clear();
		}
    }
    
    
    /**
     * Removes the UI placement that is the same instance as placement, compared by identity, and
     * returns whether one was removed. The data object must already have an entry in the placement
     * map. When its last UI placement goes, the entry moves to m_mDeletedDataObjectPlacements so
     * the next save deletes the stored property, and a later add can restore it.
     */
    public boolean removeDataObjectUIPlacement(IDataObject data,IUIPlacement placement) {
        
        boolean bRemoved = false;
        Map<IDataObject,IDataObjectPlacements> placements = this.getDataObjectsPlacement();
        IDataObjectPlacements places = placements.get(data);
        for (int iPlacement = 0; iPlacement < places.getUIPlacements().size(); iPlacement++) {
            IUIPlacement UIPlace = (IUIPlacement)places.getUIPlacements().get(iPlacement);
            if(UIPlace==placement){
                places.getUIPlacements().remove(iPlacement);
                
                // If UIPlacements are empty we must
                // also remove the dataobject key otherwise on next load
                // the key will be recreated.
                // Put this into a list that we can use to
                // clean up the OMR
                // on the next save _place_<data objects ID> needs to be deleted
                // This has been marked deleted, but can be recovered by adding the object if the user undoes
                if (places.getUIPlacements().isEmpty()) {
                	m_mDeletedDataObjectPlacements.put(data, places);
                	placements.remove(data);
                }
                
                bRemoved = true;
            }
        }

        return bRemoved;

    }
    
    
	/**
	 * Adds placement to the data object's placements, creating a new UIPlacement when placement is
	 * null; the placement must be a UIPlacement instance because of the casts. An entry in the
	 * deleted bin is moved back first. For a new entry the data object's ID becomes the placement
	 * name, which is what saveTablePlacementToOMR later joins to PLACEMENT_.
	 */
	public boolean addUIPlacemnentToJob(IDataObject data,
			IUIPlacement placement) {

		boolean bAdded = true;
		
		// The placement may exist in the deleted data object placements bin, so pull it out of there
        IDataObjectPlacements deletedPlacements = m_mDeletedDataObjectPlacements.get(data);
        if (deletedPlacements != null) {
        	getDataObjectsPlacement().put(data, deletedPlacements);
        	m_mDeletedDataObjectPlacements.remove(data);
        } 
		
        if(placement==null){
        	placement = new UIPlacement();
        }
		Map<IDataObject, IDataObjectPlacements> placements = getDataObjectsPlacement();
		IDataObjectPlacements places = placements.get(data);

		// Work tables never get a new placement entry; other data objects get one holding just
		// this placement.
		if ((places == null) && !(data instanceof IWorkTable)) {
			places = new DataObjectPlacements();
			places.setDataObjectName(data.getID());
			getDataObjectsPlacement().put(data, places);
			places.getUIPlacements().add((UIPlacement) placement);
		} else if (places != null) {
			// first check that we are not adding a duplicate
			for (int iPlace = 0; iPlace < places.getUIPlacements().size(); iPlace++) {
				IUIPlacement UIPlace = (IUIPlacement) places
						.getUIPlacements().get(iPlace);
				if (UIPlace.getNodeId().equals(placement.getNodeId())) {
					bAdded = false;
				}
			}
			if (bAdded) {
				places.getUIPlacements().add((UIPlacement) placement);
			}
		}
		return bAdded;
	}

	/**
	 * Gets the state that describes the user's choices of options for the job.
	 *
	 * @return an instance of IPromptModel.
	 */
	public final IPromptModel getOptionModel()
			throws IOException, ParserConfigurationException, SAXException, FileNotFoundException, RemoteException, MdException, ServiceException, ServerConnectionException {

		// if the instance has already been created then return it
		// otherwise create the instance object and load the options
		if (m_optionModel == null) {
			// Created once; later calls reuse the same instance.
			m_optionModel = createOptionModel();
		}
		
		//Now sync the UI with the model
		m_optionModel.updateModelValues();
		// Every call first syncs the prompt values with the job through updateModelValues, so the
		// returned model reflects the job's current options.
		return m_optionModel;
	}

	/**
	 * isSendJobStatusEnabled looks for the DIS_SETJOBSTATUS identifier among the job's condition
	 * action sets.
	 */
	protected void createConditionActionSetTemplates() {
		getDefinedConditionActionSetUniqueIds().add(
				"DIS_SETSUCCESS");
		getDefinedConditionActionSetUniqueIds().add(
				"DIS_SETWARN");
		getDefinedConditionActionSetUniqueIds().add(
				"DIS_SETERROR");
		getDefinedConditionActionSetUniqueIds().add(
				"DIS_SETJOBSTATUS");

	}

	/**
	 * Factory hook called once by getOptionModel; subclasses can return their own prompt model.
	 */
	protected IPromptModel createOptionModel() throws IOException,
			ParserConfigurationException, SAXException, FileNotFoundException, RemoteException, MdException, ServiceException, ServerConnectionException {
		return new cJobOptionModel(getModel(), this);
	}

	public boolean isGenerateDISHeaderAndFooters() {
		return m_bGenerateDISHeaderAndFooters;
	}

	/**
	 * Like the other option setters: an unchanged value returns early so no empty undo entry or
	 * event is produced, otherwise an undoable edit holding old and new values is recorded, the
	 * value is stored and the event fired. Here the pre- and post-process enabled flags follow the
	 * new value before the event.
	 */
	public void setGenerateDISHeaderAndFooters(boolean generateHeaderFooters) {
		if (m_bGenerateDISHeaderAndFooters ==
				generateHeaderFooters) return;
		if (isUndoSupported())
		{
			undoableEditHappened(new SetGenerateDISHeaderAndFooters(
					m_bGenerateDISHeaderAndFooters, generateHeaderFooters));
		}
		m_bGenerateDISHeaderAndFooters = generateHeaderFooters;
        setPreProcessEnabled(m_bGenerateDISHeaderAndFooters);
        setPostProcessEnabled(m_bGenerateDISHeaderAndFooters);
		fireModelChangedEvent("ICodeGenerator:GenerateDISHeaderAndFootersChanged", null);
	}


	/**
	 * New arrays each call; the List getters below return the live lists.
	 */
	public IDataObject[] getInputJobPorts()
	{
		return (IDataObject[])m_lInputJobPorts.toArray(new IDataObject[
				m_lInputJobPorts.size()]);
	}

	public IDataObject[] getOutputJobPorts()
	{
		return (IDataObject[])m_lOutputJobPorts.toArray(new IDataObject[
				m_lOutputJobPorts.size()]);
	}

	public List getInputJobPortsList()
	{
		return m_lInputJobPorts;
	}

	public List getOutputJobPortsList()
	{
		return m_lOutputJobPorts;
	}

	/**
	 * Same setter pattern as above; the IJob event is how JobModelChangeListener learns to update
	 * the matching prompt.
	 */
	public void setMapAutomatically(boolean bMapAutomatically) {
		if (m_bMapAutomatically == bMapAutomatically) return;
		if (isUndoSupported()) {
			undoableEditHappened(new SetMapAutomaticallyUndoable(
					m_bMapAutomatically, bMapAutomatically));
		}
		m_bMapAutomatically = bMapAutomatically;
		fireModelChangedEvent("IJob:MapAutomaticallyChanged", null);
	}

	public boolean isMappingAutomatically() {
		return m_bMapAutomatically;
	}

	public void setPropagateAutomatically(boolean bPropagateAutomatically) {
		if (m_bPropagateAutomatically == bPropagateAutomatically) return;
		if (isUndoSupported()) {
			undoableEditHappened(new SetPropagateAutomaticallyUndoable(
					m_bPropagateAutomatically, bPropagateAutomatically));
		}
		m_bPropagateAutomatically = bPropagateAutomatically;
		fireModelChangedEvent("IJob:PropagateAutomaticallyChanged", null);
	}

	public boolean isPropagatingAutomatically() {
		return m_bPropagateAutomatically;
	}

	/**
	 * Values other than 0 and 1 throw before any undo entry is recorded; an unchanged value
	 * returns even earlier.
	 */
	public void setAutomaticPropagationDirection(int eDirection) {
		if (m_eAutomaticPropagationDirection == eDirection) return;
		if (eDirection != 0 && eDirection != 1)
			throw new IllegalArgumentException("Invalid value for automatic propagation direction");
		if (isUndoSupported()) {
			undoableEditHappened(new SetAutomaticPropagationDirectionUndoable(
					m_eAutomaticPropagationDirection, eDirection));
		}
		m_eAutomaticPropagationDirection = eDirection;
		fireModelChangedEvent("IJob:AutomaticPropagationDirectionChanged", null);
	}

	public int getAutomaticPropagationDirection() {
		return m_eAutomaticPropagationDirection;
	}

	public void setCollectDiagnostics(boolean bCollectDiagnostics) {
		if (m_bCollectDiagnostics == bCollectDiagnostics) return;
		if (isUndoSupported()) {
			undoableEditHappened(new SetCollectDiagnosticsUndoable(
					m_bCollectDiagnostics, bCollectDiagnostics));
		}
		m_bCollectDiagnostics = bCollectDiagnostics;
		fireModelChangedEvent("IJob:CollectDiagnosticsChanged", null);
	}

	public boolean isCollectingDiagnostics() {
		return m_bCollectDiagnostics;
	}

	/**
	 * Turning statistics off first switches table statistics off, since setCollectTableStatistics
	 * refuses true while statistics are off; both edits sit in one compound edit so a single undo
	 * covers them.
	 */
	public void setCollectStatistics(boolean bCollectStatistics) {
		if (m_bCollectStatistics == bCollectStatistics) return;

		startCompoundUndoable();
		try
		{
			// turning collectStatistics off has a side effect of turning off collectTableStatistics
			if (!bCollectStatistics) setCollectTableStatistics(false);

			if (isUndoSupported()) {
				undoableEditHappened(new SetCollectStatisticsUndoable(
						m_bCollectStatistics, bCollectStatistics));
			}
			m_bCollectStatistics = bCollectStatistics;
			fireModelChangedEvent("IJob:CollectStatisticsChanged", null);
		}
		finally
		{
			endCompoundUndoable();
		}
	}

	public boolean isCollectingStatistics() {
		return m_bCollectStatistics;
	}

	/**
	 * Precondition: table statistics can only be turned on while statistics are on, so calling
	 * this with true while statistics are off throws IllegalStateException.
	 */
	public void setCollectTableStatistics(boolean bCollectTableStatistics) {
		if (m_bCollectTableStatistics == bCollectTableStatistics) return;

		if (!m_bCollectStatistics && bCollectTableStatistics)
			throw new IllegalStateException("Collecting statistics must be true before collect table statistics can be made true");

		if (isUndoSupported()) {
			undoableEditHappened(new SetCollectTableStatisticsUndoable(
					m_bCollectTableStatistics, bCollectTableStatistics));
		}
		m_bCollectTableStatistics = bCollectTableStatistics;
		fireModelChangedEvent("IJob:CollectTableStatisticsChanged", null);
	}

	public boolean isCollectingTableStatistics() {
		return m_bCollectTableStatistics;
	}

	/**
	 * True only when some condition action set has the DIS_SETJOBSTATUS identifier.
	 */
	public boolean isSendJobStatusEnabled() {
		IConditionActionSet[] conditionActions = getConditionActionSets();
		for (int i = 0; i < conditionActions.length; i++) {
			if ("DIS_SETJOBSTATUS".equals( conditionActions[i].getUniqueIdentifier() )) return true;
		}
		return false;
	}

	/**
	 * New array of the job's data objects; work tables are never in it because of the add filter.
	 */
	public IDataObject[] getDataObjects() {
		return (IDataObject[])m_lDataObjects.toArray(new IDataObject[m_lDataObjects.size()]);
	}

	public List getDataObjectsList() {
		return m_lDataObjects;
	}

	/**
	 * Returns the server on which this job is scheduled to run.
	 *
	 * @return the server on which this job is scheduled to run.
	 */
	public IServer getExecutionServer() {
		return m_executionServer;
	}

	/**
	 * Sets the server on which this job is scheduled to run.
	 *
	 * @param server the new server instance to use for execution
	 */
	public void setExecutionServer(IServer server) {
		// Compared by reference; the event carries the new server as its data.
		if (m_executionServer == server) return;
		if (isUndoSupported()) {
			undoableEditHappened(new SetExecutionServerUndoable(
					m_executionServer, server));
		}
		m_executionServer = server;
		fireModelChangedEvent("IJob:ExecutionServerChanged", m_executionServer);
	}

	public String getSystemOptions() {
		return m_sSystemOptions;
	}

	/**
	 * The current value must be non-null because equals is called on it.
	 */
	public void setSystemOptions(String systemOptions) {
		if (m_sSystemOptions.equals(systemOptions)) return;
		if (isUndoSupported()) {
			undoableEditHappened(new SystemOptionsUndoable(
					m_sSystemOptions, systemOptions));
		}
		m_sSystemOptions = systemOptions;
		fireModelChangedEvent("IJob:SystemOptionsChanged", null);
	}

	public boolean isGeneratingMetadataMacroVariables() {
		return m_bGenerateMetadataMacroVariables;
	}

	/**
	 * Stored as YES or NO under MACROS in the OPTIONS property set.
	 */
	public void setGenerateMetadataMacroVariables(boolean metadataMacroVariables) {
		if (m_bGenerateMetadataMacroVariables == metadataMacroVariables) return;
		if (isUndoSupported()) {
			undoableEditHappened(new GenerateJobMacrosUndoable(
					m_bGenerateMetadataMacroVariables, metadataMacroVariables));
		}
		m_bGenerateMetadataMacroVariables = metadataMacroVariables;
		fireModelChangedEvent("IJob:GenerateMetadataMacroVariablesChanged", null);
	}

	public boolean isGeneratingParallelMacros() {
		return m_bGenerateParallelMacros;
	}

	public void setGenerateParallelMacros(boolean bGenerateParallelMacros) {
		if (m_bGenerateParallelMacros == bGenerateParallelMacros) return;
		if (isUndoSupported()) {
			undoableEditHappened(new GenerateParallelMacrosUndoable(
					m_bGenerateParallelMacros, bGenerateParallelMacros));
		}
		m_bGenerateParallelMacros = bGenerateParallelMacros;
		fireModelChangedEvent("IJob:GenerateParallelMacrosChanged", null);
	}
	
    public boolean isRCSetSYSCCEnabled(){
        return m_bRCSetSYSCCEnabled;
    }
    /**
     * Stored as YES or NO under RCSETSYSCC; also passed to the return code, parallel macro and
     * remote submit code generators.
     */
    public void setRCSetSYSCCEnabled(boolean bRCSetSYSCCEnabled){
        if (m_bRCSetSYSCCEnabled == bRCSetSYSCCEnabled) return;
        if (isUndoSupported()) {
            undoableEditHappened(new SetRCSetSYSCCEnabledUndoable(
                    m_bRCSetSYSCCEnabled, bRCSetSYSCCEnabled));
        }
        m_bRCSetSYSCCEnabled = bRCSetSYSCCEnabled;
        fireModelChangedEvent("IJob:RCSetSYSCCChanged", null);
    }
	
	public boolean isGeneratingStatusHandlingLast() {
		return m_bGenerateStatusHandlingLast;
	}

	/**
	 * Decides whether the footer writes post-process code before or after the condition action
	 * sets.
	 */
	public void setGenerateStatusHandlingLast(boolean generateStatusHandlingLast) {
		if (m_bGenerateStatusHandlingLast == generateStatusHandlingLast) return;
		if (isUndoSupported()) {
			undoableEditHappened(new GenerateStatusHandlingLastUndoable(
					m_bGenerateStatusHandlingLast, generateStatusHandlingLast));
		}
		m_bGenerateStatusHandlingLast = generateStatusHandlingLast;
		fireModelChangedEvent("IJob:GenerateStatusHandlingLastChanged", null);
	}

	public boolean isGenerateWarningOnMapping() {
		return m_bWarningOnMapping;
	}

	public void setGenerateWarningOnMapping(boolean bWarningOnMapping) {

		if (m_bWarningOnMapping == bWarningOnMapping) return;
		if (isUndoSupported())
		{
			undoableEditHappened(new SetWarningOnMappingTruncationUndoable(
					m_bWarningOnMapping, bWarningOnMapping));
		}
		m_bWarningOnMapping = bWarningOnMapping;

		fireModelChangedEvent("IJob:WarningOnMappingChanged", null);

	}


	public boolean isDeletingAlternateTemporaryTables() {
		return m_bDeleteAltTempTables;
	}

    
    /**
     * Controls whether the footer emits the macro that deletes alternate temporary tables.
     */
    public void setDeleteAlternateTemporaryTables(boolean bDeleteTempTables)
    {
		if (bDeleteTempTables == m_bDeleteAltTempTables) return;
  		if (isUndoSupported())
		{
			undoableEditHappened(new SetDeleteAlternateTemporaryTablesUndoable(
					m_bDeleteAltTempTables, bDeleteTempTables));
		}
		m_bDeleteAltTempTables = bDeleteTempTables;
		fireModelChangedEvent("IJob:DeleteAlternateTempTablesChanged", null);
     }


	public boolean isUsingNLSDateFormat() {
		return m_bUseNLSDateFormat;
	}

	/**
	 * Also passed to genActionCodeConditionCheck for every condition action set.
	 */
	public void setUseNLSDateFormat(boolean bUseNLSDateFormat) {
		if (m_bUseNLSDateFormat == bUseNLSDateFormat) return;
		if (isUndoSupported()) {
			undoableEditHappened(new SetUseNLSDateUndoable(m_bUseNLSDateFormat,
					bUseNLSDateFormat));
		}
		m_bUseNLSDateFormat = bUseNLSDateFormat;
		fireModelChangedEvent("IJob:UseNLSDateChanged", null);
	}


	public String getApplName()
	{
		return m_sApplName;
	}

	/**
	 * The undo entry keeps the value as passed, so undoing or redoing a null value passes null
	 * again and ends up at the default name.
	 */
	public void setApplName(String sApplName)
	{
		if (m_sApplName == sApplName) return;
		if (isUndoSupported()) {
			undoableEditHappened(new SetApplNameUndoable(m_sApplName,
					sApplName));
		}

		m_sApplName = sApplName;
		// If app-name is set to null
		// set the app-name to its default
		if (m_sApplName==null) m_sApplName = STATS_DEFAULT_APPLNAME;

		fireModelChangedEvent("IJob:StatisticsApplNameChanged", null);
	}


	/**
	 * Reads the helper's active flag; while it is on, getBodyCode and getCodeSegments emit user
	 * code instead of transform code.
	 */
	public boolean isUsingUserWrittenCode() {
		return m_codeUserWritten.isActive();
	}


	public void setUseUserWrittenCode(boolean bUseUserWrittenCode) {
		m_codeUserWritten.setIsActive(bUseUserWrittenCode);
	}

	public ILibrary getAlternateTemporaryLibrary() {
		return m_alternateTemporaryLibrary;
	}

	/**
	 * Delegates with true for the second argument.
	 */
	public void setAlternateTemporaryLibrary(ILibrary altLibrary) {
		setAlternateTemporaryLibrary(altLibrary, true);
	}

	/**
	 * Storing the library also rewrites the alternate job library of every work-table target
	 * through setAlternateWorkTableLibrary; the event carries the new library so the option model
	 * can set it directly.
	 */
	public void setAlternateTemporaryLibrary(ILibrary altLibrary,
			boolean changeWorkTables) {
		if (m_alternateTemporaryLibrary == altLibrary) return;
		if (isUndoSupported()) {
			undoableEditHappened(new SetAlternateTemporaryLibraryUndoable(
					m_alternateTemporaryLibrary, altLibrary));
		}
		m_alternateTemporaryLibrary = altLibrary;
		setAlternateWorkTableLibrary();
		fireModelChangedEvent("IJob:AlternateTempLibraryChanged",
				m_alternateTemporaryLibrary);
	}

	public void setFormatInformatGenerationEnabled(boolean enabled) {
		if (enabled == m_bGenerateFormat) return;
		if (isUndoSupported()) {
			undoableEditHappened(new SetFormatInformatGenerationEnabledUndoable(
					m_bGenerateFormat, enabled));
		}
		m_bGenerateFormat = enabled;
		fireModelChangedEvent("IJob:GenerateJOBFORMATINFORMATChanged", null);
	}

	public boolean isFormatInformatGenerationEnabled() {
		return m_bGenerateFormat;
	}

	public void setConnectUsingEnabled(boolean enabled) {
		if (enabled == m_bUseConnectUsing) return;
		if (isUndoSupported()) {
			undoableEditHappened(new SetConnectUsingEnabledUndoable(
					m_bUseConnectUsing, enabled));
		}
		m_bUseConnectUsing = enabled;
		fireModelChangedEvent("IJob:GenerateJOBUSECONNECTUSINGChanged", null);
	}

	public boolean isConnectUsingEnabled() {
		return m_bUseConnectUsing;
	}

	/**
	 * Walks every transform, ordered ones first, and gives each work-table target of a data
	 * transform the job's current alternate library, which may be null; the compound edit makes
	 * the whole pass undo as one step.
	 */
	private void setAlternateWorkTableLibrary() {
		startCompoundUndoable();
		try {
			ITransform trns[] = this.getControlOrderedTransformsAndOthers();
			for (int i = 0; i < trns.length; i++) {
				if (trns[i] instanceof IDataTransform) {
					IDataTransform dTransform = (IDataTransform) trns[i];
					IDataObject targets[] = dTransform.getDataTargets();
					for (int j = 0; j < targets.length; j++) {
						if (targets[j] instanceof IWorkTable) {
							((IWorkTable) targets[j])
									.setAlternateJobLibrary(getAlternateTemporaryLibrary());
						}
					}
				}
			}
		} finally {
			endCompoundUndoable();
		}
	}

	public boolean isDisableCheckpoints() {
		return m_bDisableCheckpoints;
	}

	/**
	 * Despite the parameter name, true disables checkpoints; isCPRJobSetupComplete then reports
	 * false.
	 */
	public void setDisableCheckpoints(boolean enabled) {
		if (m_bDisableCheckpoints == enabled) return;
		if (isUndoSupported()) {
			undoableEditHappened(new SetCheckpointEnabledUndoable(
					m_bDisableCheckpoints, enabled));
		}
		m_bDisableCheckpoints = enabled;
		fireModelChangedEvent("IJob:DisableCheckpointsChanged", null);
	}


	public ILibrary getCheckpointStateLibrary() {
		return m_checkpointStateLibrary;
	}


	/**
	 * The event carries the library itself, which JobModelChangeListener writes straight into the
	 * prompt.
	 */
	public void setCheckpointStateLibrary(ILibrary stateLibrary) {
		if (m_checkpointStateLibrary == stateLibrary) return;
		if (isUndoSupported()) {
			undoableEditHappened(new SetCheckpointStateLibraryUndoable(
					m_checkpointStateLibrary, stateLibrary));
		}
		m_checkpointStateLibrary = stateLibrary;
		fireModelChangedEvent("IJob:CheckpointStateLibraryChanged",
				m_checkpointStateLibrary);
	}

	/**
	 * Records an edit with no effect of its own even while undo is off, by turning undo support on
	 * for the call and restoring the previous setting afterwards; recording it is how the job is
	 * flagged for clean-up on the next save.
	 */
	private void setCleanUpRequired()
	{
		 boolean bSupported = isUndoSupported();
		 this.getModel().setUndoSupported(true);
		 undoableEditHappened(new SetCleanUpRequiredUndoable());
		 this.getModel().setUndoSupported(bSupported);
	}

	public IUserWrittenCodeContainer getUserWrittenCode()
	{
		return m_codeUserWritten;
	}

	/**
	 * Replaces the helper's source; whether it is used depends on the helper's active flag.
	 */
	public void setUserWrittenCode(ICodeSource code)
	{
		m_codeUserWritten.setUserWrittenSourceCode(code);
	}

	/**
	 * A job that was never saved has nothing in the repository. Each transform is deleted first,
	 * then the activity, then the user code, and the job itself last through super.
	 */
	public void deleteFromOMR(OMRAdapter omr) throws MdException,
	RemoteException {
		if (isNew()) return;

		ITransform xfm;
		for (int iTransform = 0; iTransform < m_lTransforms.size(); iTransform++) {
			xfm = (ITransform)m_lTransforms.get(iTransform);
			xfm.deleteFromOMR(omr);
		}

		if (m_sActivityID != null)
			omr.deleteOMRObject(m_sActivityID, "TransformationActivity");

		m_codeUserWritten.deleteFromOMR(omr);

		super.deleteFromOMR(omr);
	}

	/**
	 * Does nothing when isChanged reports no change; otherwise super is saved first, then the job
	 * object is fetched and updated.
	 */
	public void saveToOMR(OMRAdapter omr) throws MdException,
	RemoteException {

		if (!isChanged()) return;

		super.saveToOMR(omr);
		// The activity ID is created on the first save and reused afterwards.
		if (m_sActivityID == null)
			m_sActivityID = createIDForNewObject();

		Job mdoJob = (Job)omr.acquireOMRObject(this);
		mdoJob.setIsActive(isCodeGenerationEnabled() ? 1 : 0);

		m_codeUserWritten.saveToOMR(omr);

		TransformationActivity mdoTA = (TransformationActivity)
		omr.acquireOMRObject(m_sActivityID, "TransformationActivity");
		mdoTA.setName("New Transformation Activity");
		// The job's activities are replaced with exactly one activity, and its steps with the
		// current transforms.
		List lActivities = mdoJob.getJobActivities(false);
		lActivities.clear();
		lActivities.add(mdoTA);

		List lSteps = mdoTA.getSteps(false);
		lSteps.clear();
		for (int iTransform = 0; iTransform < m_lTransforms.size(); iTransform++) {
			ITransform transform = (ITransform) m_lTransforms.get(iTransform);
			// Each transform is saved before acquireOMRObject is asked for its object, so the step
			// list gets the saved object.
			transform.saveToOMR(omr);
			lSteps.add(omr.acquireOMRObject(transform));
		}

		m_lDataObjects.saveToOMR(omr, mdoTA.getTransformationTargets(false));


		// Custom associations are cleared before the control order and library lists below are
		// written.
		mdoJob.getCustomAssociations(false).clear();
		saveCustomListToOMR(omr, CONTROL_ORDER_NAME,
				getControlOrderedTransforms());

		// Options with their own keys go through saveBooleanOptionToOMR and saveIntOptionToOMR;
		// the OPTIONS property set options that follow are written as YES/NO strings, which is how
		// loadFromOMR reads them.
		saveBooleanOptionToOMR(omr, COLLECT_DIAGNOSTICS,
				m_bCollectDiagnostics);
		saveBooleanOptionToOMR(omr, COLLECT_STATISTICS,
				m_bCollectStatistics);
		saveBooleanOptionToOMR(omr, COLLECT_TABLE_STATISTICS,
				m_bCollectTableStatistics);
		saveBooleanOptionToOMR(omr, MAP_AUTOMATICALLY,
				m_bMapAutomatically);
		saveBooleanOptionToOMR(omr, PROPAGATE_AUTOMATICALLY,
				m_bPropagateAutomatically);
		saveBooleanOptionToOMR(omr, "GenerateDISHeaderFooter",
				m_bGenerateDISHeaderAndFooters);
		saveIntOptionToOMR(omr, AUTOMATIC_PROPAGATION_DIRECTION,
				m_eAutomaticPropagationDirection);

		saveBooleanOptionToOMR(omr, OPTION_DELETE_ALTERNATE_TEMPORARY_TABLES,
				this.isDeletingAlternateTemporaryTables());
		
		saveStringOptionToOMR(omr, OPTION_STORED_PROCESS_PRE_CODE,
				getStoredProcessPreCode() );
		
		savePropertyToOMR(omr, OPTIONS_PROPERTYSET, OPTION_SYSTEMOPTIONS,
				OPTION_SYSTEMOPTIONS, OPTION_SYSTEMOPTIONS,
				getSystemOptions(), Types.VARCHAR, USE_PROPERTYSET_PROPERTIES);
		savePropertyToOMR(omr, OPTIONS_PROPERTYSET,
				OPTION_METADATA_MACRO_VARIABLES,
				OPTION_METADATA_MACRO_VARIABLES,
				OPTION_METADATA_MACRO_VARIABLES,
				isGeneratingMetadataMacroVariables() ? YES : NO,
				Types.VARCHAR, USE_PROPERTYSET_PROPERTIES);
		savePropertyToOMR(omr, OPTIONS_PROPERTYSET,
				OPTION_PARALLEL_MACROS,
				OPTION_PARALLEL_MACROS,
				OPTION_PARALLEL_MACROS,
				isGeneratingParallelMacros() ? YES : NO,
				Types.VARCHAR, USE_PROPERTYSET_PROPERTIES);
		savePropertyToOMR(omr, OPTIONS_PROPERTYSET,
				OPTION_STATUS_HANDLINGLAST,
				OPTION_STATUS_HANDLINGLAST,
				OPTION_STATUS_HANDLINGLAST,
				isGeneratingStatusHandlingLast() ? YES : NO,
				Types.VARCHAR, USE_PROPERTYSET_PROPERTIES);
		savePropertyToOMR(omr, OPTIONS_PROPERTYSET,
				OPTION_USENLSDATEFORMAT,
				OPTION_USENLSDATEFORMAT,
				OPTION_USENLSDATEFORMAT,
				isUsingNLSDateFormat() ? YES : NO,
				Types.VARCHAR, USE_PROPERTYSET_PROPERTIES);
		savePropertyToOMR(omr, OPTIONS_PROPERTYSET,
				OPTION_MAPPING_WARNING,
				OPTION_MAPPING_WARNING,
				OPTION_MAPPING_WARNING,
				isGenerateWarningOnMapping() ? YES : NO,
				Types.VARCHAR, USE_PROPERTYSET_PROPERTIES);

	
        savePropertyToOMR(omr, OPTIONS_PROPERTYSET, OPTION_RCSET_SYSCC,
                OPTION_RCSET_SYSCC,
                OPTION_RCSET_SYSCC,
                isRCSetSYSCCEnabled() ? YES : NO,
               Types.VARCHAR, USE_PROPERTYSET_PROPERTIES);
	
		savePropertyToOMR(omr, OPTIONS_PROPERTYSET,OPTION_COMMENT_STPBEGIN_STPEND,
				OPTION_COMMENT_STPBEGIN_STPEND,
				OPTION_COMMENT_STPBEGIN_STPEND,
				isCommentStpbeginStpendMacros() ? YES : NO,
				Types.VARCHAR, USE_PROPERTYSET_PROPERTIES);


		String sAppN = getApplName();
		this.saveStringOptionToOMR(omr, COLLECT_STATISTICS_APPLNAME, sAppN);

		saveBooleanOptionToOMR(omr, OPTIONS_PROPERTYSET,
				OPTION_DISABLE_CHECKPOINTS, isDisableCheckpoints());
		ILibrary lib = getCheckpointStateLibrary();
		// An empty array is written when no checkpoint library is set, so a null library
		// round-trips as no library.
		saveCustomListToOMR(omr, OPTION_CHECKPOINT_STATE_LIBRARY, lib != null ?
				new IPersistableObject[] {lib} : new IPersistableObject[] {});

		ILibrary alternateLibrary = getAlternateTemporaryLibrary();
		saveCustomListToOMR(omr,OPTION_ALTERNATE_TEMPORARY_LIBARY,
				alternateLibrary != null? new IPersistableObject[] {alternateLibrary}
				                        : new IPersistableObject[] {}
		);
		String sGenerateFormat = isFormatInformatGenerationEnabled() ? YES : NO;
		savePropertyToOMR(omr, OPTIONS_PROPERTYSET,
				OPTION_GENERATE_JOB_FORMATS_INFORMATS,
				OPTION_GENERATE_JOB_FORMATS_INFORMATS,
				OPTION_GENERATE_JOB_FORMATS_INFORMATS,
				sGenerateFormat,
				Types.VARCHAR, USE_PROPERTYSET_PROPERTIES);

		String sUseConnectUsing = isConnectUsingEnabled() ? YES : NO;
		savePropertyToOMR(omr, OPTIONS_PROPERTYSET,
				OPTION_GENERATE_JOB_USE_CONNECT_USING,
				OPTION_GENERATE_JOB_USE_CONNECT_USING,
				OPTION_GENERATE_JOB_USE_CONNECT_USING,
				sUseConnectUsing,
				Types.VARCHAR, USE_PROPERTYSET_PROPERTIES);

		String sClearLibref = isClearLibrefEnabled() ? YES : NO;
		savePropertyToOMR(omr, OPTIONS_PROPERTYSET, OPTION_CLEAR_LIBREF,
		        OPTION_CLEAR_LIBREF,
				OPTION_CLEAR_LIBREF,
		        sClearLibref,
		        Types.VARCHAR, USE_PROPERTYSET_PROPERTIES);

		// Add a property set which stores which version of DIS the job was
		// saved with
		String version = Double.toString(Workspace.getWorkspace()
				.getApplicationVersionNumber());
		savePropertyToOMR(omr, "DISVersion", "DISVersion", "DISVersion",
				"DISVersion", version, Types.DOUBLE, USE_PROPERTIES_DIRECTLY);
		
		// Placements are saved last, after every option.
		saveTablePlacementToOMR(omr);

		setChanged(false);
	}

	/**
	 * True if the parent, any transform, any non-null placement group, the user-written code, or
	 * any of the data object, ordered transform or port lists reports a change.
	 */
	public boolean isChanged() {
		if (super.isChanged()) return true;

		ITransform transform;

		for (int iTransform = 0; iTransform < m_lTransforms.size(); iTransform++) {
			transform = (ITransform)m_lTransforms.get(iTransform);
			if (transform.isChanged()) return true;
		}

        Map<IDataObject,IDataObjectPlacements> placements = getDataObjectsPlacement();
        for (Map.Entry<IDataObject,IDataObjectPlacements> entry: placements.entrySet()) {
            IDataObjectPlacements places = entry.getValue();
            if(places==null){
                continue;
            }else if(places.isChanged()){
                return true;
            }
        }

		return  m_codeUserWritten.isChanged() ||
		m_lDataObjects.isChanged() ||
		m_lOrderedTransforms.isChanged() ||
		m_lInputJobPorts.isChanged() ||
		m_lOutputJobPorts.isChanged();

	}

	/**
	 * The option model counts only after it has been created; with m_optionModel null only the
	 * parent's check applies.
	 */
	public boolean isComplete()
	{
		if (!super.isComplete()) return false;

		if (m_optionModel != null && !m_optionModel.isComplete()) return false;

		return true;
	}

	/**
	 * A transform blocks completion only when it is incomplete and has code generation enabled;
	 * disabled transforms never do.
	 */
	public boolean isCompleteAndSubcomponents()
	{
		if (!isComplete()) return false;
		ITransform[] transforms = getControlOrderedTransformsAndOthers();
		for (int i = 0; i < transforms.length; i++)
		{
			if (!transforms[i].isCompleteWithUserWritten() &&
					transforms[i].isCodeGenerationEnabled()) return false;
		}

		return true;
	}

	public List getReasonsIncomplete() {
		List lReasons = super.getReasonsIncomplete();

		if (m_optionModel != null)
			lReasons.addAll(m_optionModel.getReasonsIncomplete());

		return lReasons;
	}

	/**
	 * Adds the reasons of each blocking transform prefixed with its name, so a transform Load with
	 * reason No target gives Load: No target.
	 */
	public List getReasonsIncompleteAndSubcomponents() {
		List lReasons = getReasonsIncomplete();
		ITransform[] transforms = getControlOrderedTransformsAndOthers();
		List lTransReasons;
		for (int i = 0; i < transforms.length; i++)
		{
			if (!transforms[i].isCompleteWithUserWritten() &&
					transforms[i].isCodeGenerationEnabled())
			{
				lTransReasons = transforms[i].getReasonsIncomplete();
				String reason;
				for (int j = 0; j < lTransReasons.size(); j++)
				{
					reason = (String)lTransReasons.get(j);
					reason = transforms[i].getName().
					concat(": ".concat(reason));
					lReasons.add(reason);
				}
			}
		}

		return lReasons;
	}


	/**
	 * The same ID map remaps the activity ID, the user-written code and every transform, so all
	 * references move together.
	 */
	public void updateIDs(Map mapIDs)
	{
		super.updateIDs(mapIDs);
		m_sActivityID = updateSubordinateID(m_sActivityID, mapIDs);
		m_codeUserWritten.updateIds(mapIDs);

		for (int i = 0; i < m_lTransforms.size(); i++)
		{
			((ITransform)m_lTransforms.get(i)).updateIDs(mapIDs);
		}

	}

	public void loadFromOMR(OMRAdapter omr) throws MdException,
	RemoteException {

		super.loadFromOMR(omr);
		Job mdoJob = (Job)omr.acquireOMRObject(this);
  
	    // The alternate library is restored before the transforms are loaded, so the work-table
	    // update this setter runs finds none of the transforms loaded below;
	    // setAlternateWorkTableLibrary is therefore run again near the end of the load.
	    IPersistableObject[] altlibs = loadCustomListFromOMR(omr,
				OPTION_ALTERNATE_TEMPORARY_LIBARY);
		ILibrary alternatelib = altlibs.length > 0 ?
				(ILibrary)altlibs[0] : null;

		setAlternateTemporaryLibrary(alternatelib, false);

		// Only an IsActive value of 1 enables code generation; any other value disables it.
		setCodeGenerationEnabled(mdoJob.getIsActive() == 1);
		m_codeUserWritten.loadFromOMR(omr);

        try {

    		// The running application's version is the default when the job has no DISVersion
    		// property.
    		String version = Double.toString(Workspace.getWorkspace()
    				.getApplicationVersionNumber());

    		// A value that fails to parse is only logged below, leaving m_dVersion as it was, so
    		// getDISVersion may fall back to the running application's version.
    		m_dVersion = Double.parseDouble(loadPropertyFromOMR(omr,
            		"DISVersion", "DISVersion", version, USE_PROPERTIES_DIRECTLY));

    		// a stored version of 0.0 is unexpected, so log it
    		if (m_dVersion.doubleValue() == 0.0)
    		{
    			Workspace
    					.getDefaultLogger()
    				.warn("DISVersion for job: " +
    						getName() + ":" + getID()+
    						" was set to 0.0. Workspace's version number is: " +
    				Workspace.getWorkspace().getApplicationVersionNumber());
    		}
        }
        catch(NumberFormatException exc){
            Workspace.getDefaultLogger().error("An error occurred while retrieving the DISVersion:",exc);
        }




		List lActivities = mdoJob.getJobActivities();
		TransformationActivity mdoActivity;

		List lTransformsFQIDs = new ArrayList();

		// Each activity's steps and targets are loaded; m_sActivityID ends as the FQID of the last
		// activity processed.
		for (int iActivity = 0; iActivity < lActivities.size(); iActivity++) {
			mdoActivity = (TransformationActivity)lActivities.get(iActivity);
			m_sActivityID = mdoActivity.getFQID();

			List steps = mdoActivity.getSteps();
			// Steps without a Class property are filtered out and their names recorded before any
			// transform is built from them.
			steps = verifyEachStepHasClassProperty( steps );

			m_lTransforms.loadFromOMR(omr, steps);

			ITransform xfm;
			// remove the transforms that need to be cleaned up
			for (int iTransform = 0; iTransform < m_lTransforms.size();
					iTransform++) {
				xfm = (ITransform)m_lTransforms.get(iTransform);
				if (xfm.isCleanUpRequired()) {
					getCleanedUpObjects().add(xfm.getID());
					setCleanUpRequired();
					m_lTransforms.remove(xfm);
					String name = xfm.getName();
					getTransformNamesCleanedUp().add(name);
					iTransform--;
				} else {
					lTransformsFQIDs.add(xfm.getID());
				}
			}

			// Data objects come from the activity's transformation targets and pass through the
			// list's add filter.
			m_lDataObjects.loadFromOMR(omr, mdoActivity.getTransformationTargets());
		}

		// The execution order is rebuilt from scratch from the stored associations.
		m_lOrderedTransforms.clear();
		// The association that references the most surviving transforms wins, and a tie keeps the
		// earlier one; each loser is queued for clean-up. For example, scores 2, 5 and 5 keep the
		// second, queueing the first when it is replaced and the third because 5 is not greater
		// than 5.
		List lControlOrderCustomAssociations = findAllCustomAssociations(
				omr, mdoJob, CONTROL_ORDER_NAME);
		CustomAssociation bestControlOrderCustomAssociation = null;
		List bestControlOrderTransforms = null;
		// Starting at -1 lets an association with zero matches win when it is the only one.
		int bestControlOrderCount = -1;
		List controlOrderTransformations;
		for (int i = 0; i < lControlOrderCustomAssociations.size(); i++) {
			CustomAssociation controlOrderCustomAssociation = (CustomAssociation) lControlOrderCustomAssociations.get(i);
			controlOrderTransformations = controlOrderCustomAssociation.getAssociatedObjects();
			int count = 0;
			for (int iControlOrderTransform = 0; iControlOrderTransform < controlOrderTransformations.size(); iControlOrderTransform++) {
				Root controlOrderTransform = (Root) controlOrderTransformations.get(iControlOrderTransform);
				if (lTransformsFQIDs.contains(controlOrderTransform.getFQID())) {
					count += 1;
				}
			}

			if (count > bestControlOrderCount) {
				if (bestControlOrderCustomAssociation != null) {
					getCleanedUpObjects().add(bestControlOrderCustomAssociation.getFQID());
					setCleanUpRequired();
				}
				bestControlOrderCustomAssociation = controlOrderCustomAssociation;
				bestControlOrderTransforms = controlOrderTransformations;
				bestControlOrderCount = count;
			} else {
				getCleanedUpObjects().add(controlOrderCustomAssociation.getFQID());
				setCleanUpRequired();
			}
		}

		if (bestControlOrderCustomAssociation != null) {
			// The kept association's FQID is stored under the ControlOrder name in the custom
			// association map.
			getCustomAssocationMap().put(CONTROL_ORDER_NAME,
					bestControlOrderCustomAssociation.getFQID());
			bestControlOrderTransforms = verifyEachStepHasClassProperty( bestControlOrderTransforms );
			for (int iControlOrderTransform = 0; iControlOrderTransform < bestControlOrderTransforms.size(); iControlOrderTransform++) {
				Root mdoControlOrderTransform = (Root) bestControlOrderTransforms.get(iControlOrderTransform);
				// Flagged transforms are queued for clean-up. Any other transform is appended to
				// the order and, if its activity did not list it, also added to m_lTransforms, so
				// the order stays a subset of the main list.
				ITransform transform = (ITransform) omr.acquireObject(mdoControlOrderTransform);
				if (transform.isCleanUpRequired()) {
					getCleanedUpObjects().add(transform.getID());
					setCleanUpRequired();
				} else {
					if (!lTransformsFQIDs.contains(mdoControlOrderTransform.getFQID()))
						m_lTransforms.add(transform);
					m_lOrderedTransforms.add(transform);
				}
			}
		}


		// Options are applied through the setters, so each one fires its event; the third argument
		// is the value used when the option is absent.
		setCollectDiagnostics(loadBooleanOptionFromOMR(omr,
				COLLECT_DIAGNOSTICS, false));
		// Statistics must be loaded before table statistics, because setCollectTableStatistics
		// refuses true while statistics are off.
		setCollectStatistics(loadBooleanOptionFromOMR(omr,
				COLLECT_STATISTICS, true));
		setCollectTableStatistics(loadBooleanOptionFromOMR(omr,
				COLLECT_TABLE_STATISTICS, true));
		setMapAutomatically(loadBooleanOptionFromOMR(omr,
				MAP_AUTOMATICALLY, true));
		setPropagateAutomatically(loadBooleanOptionFromOMR(omr,
				PROPAGATE_AUTOMATICALLY, true));

		setApplName(loadStringOptionFromOMR(omr,
				COLLECT_STATISTICS_APPLNAME, STATS_DEFAULT_APPLNAME));

		setGenerateDISHeaderAndFooters(loadBooleanOptionFromOMR(omr,
				"GenerateDISHeaderFooter", true));

		// The current value is the default, so an absent option leaves the direction unchanged.
		setAutomaticPropagationDirection(loadIntOptionFromOMR(omr,
				AUTOMATIC_PROPAGATION_DIRECTION, m_eAutomaticPropagationDirection));

        // A null default keeps the pre-code null for a job that has none stored.
        setStoredProcessPreCode( loadStringOptionFromOMR(omr, OPTION_STORED_PROCESS_PRE_CODE, null) ); 

		setSystemOptions( loadPropertyFromOMR(omr, OPTIONS_PROPERTYSET,
				BaseJob.OPTION_SYSTEMOPTIONS, "",USE_PROPERTYSET_PROPERTIES) );

		// An absent MACROS property loads as NO, although a new job starts with metadata macro
		// variables on.
		String sGenerateJobMacros = loadPropertyFromOMR(omr, OPTIONS_PROPERTYSET,
				OPTION_METADATA_MACRO_VARIABLES, NO, USE_PROPERTYSET_PROPERTIES);
		setGenerateMetadataMacroVariables( YES.equals(sGenerateJobMacros) );

		String sGenerateParallelMacros = loadPropertyFromOMR(omr, OPTIONS_PROPERTYSET,
				OPTION_PARALLEL_MACROS, NO, USE_PROPERTYSET_PROPERTIES);
		setGenerateParallelMacros( YES.equals(sGenerateParallelMacros) );


		String sGenerateStatusHandlingLast = loadPropertyFromOMR(omr, OPTIONS_PROPERTYSET,
				OPTION_STATUS_HANDLINGLAST, YES, USE_PROPERTYSET_PROPERTIES);
		setGenerateStatusHandlingLast( YES.equals(sGenerateStatusHandlingLast) );

		String sUseNLSFormats = loadPropertyFromOMR(omr, OPTIONS_PROPERTYSET,
				OPTION_USENLSDATEFORMAT, YES, USE_PROPERTYSET_PROPERTIES);
		setUseNLSDateFormat( YES.equals(sUseNLSFormats) );

		setGenerateWarningOnMapping(YES.equals(
				loadPropertyFromOMR(omr, OPTIONS_PROPERTYSET,
						OPTION_MAPPING_WARNING, YES, USE_PROPERTYSET_PROPERTIES)));

		IPersistableObject[] libs = loadCustomListFromOMR(omr,
				OPTION_CHECKPOINT_STATE_LIBRARY);
		ILibrary lib = libs.length > 0 ? (ILibrary)libs[0] : null;
		setCheckpointStateLibrary(lib);
		setDisableCheckpoints(loadBooleanOptionFromOMR(omr, OPTIONS_PROPERTYSET,
				OPTION_DISABLE_CHECKPOINTS, false));

		// apply the alternate temporary library to the work tables
		// of the loaded transforms
		setAlternateWorkTableLibrary();
		setDeleteAlternateTemporaryTables(loadBooleanOptionFromOMR(omr,
				OPTION_DELETE_ALTERNATE_TEMPORARY_TABLES, true));

        // These options are compared ignoring case, unlike the YES.equals checks above.
        String formats_value = loadPropertyFromOMR(omr, OPTIONS_PROPERTYSET, OPTION_GENERATE_JOB_FORMATS_INFORMATS, "YES", USE_PROPERTYSET_PROPERTIES );
		setFormatInformatGenerationEnabled( "YES".equalsIgnoreCase(formats_value) );

		String connectusing_value = loadPropertyFromOMR(omr, OPTIONS_PROPERTYSET, OPTION_GENERATE_JOB_USE_CONNECT_USING, "NO", USE_PROPERTYSET_PROPERTIES );
		setConnectUsingEnabled( "YES".equalsIgnoreCase(connectusing_value) );
		
        String sRCSetSYSCC = loadPropertyFromOMR(omr, OPTIONS_PROPERTYSET,
                BaseJob.OPTION_RCSET_SYSCC, "NO", USE_PROPERTYSET_PROPERTIES );
        setRCSetSYSCCEnabled( "YES".equalsIgnoreCase(sRCSetSYSCC) );
		
		String clearLibref_value = loadPropertyFromOMR(omr, OPTIONS_PROPERTYSET,
		        				BaseJob.OPTION_CLEAR_LIBREF, "NO", USE_PROPERTYSET_PROPERTIES);
		setClearLibrefEnabled("YES".equalsIgnoreCase(clearLibref_value));
		
		String commentStpbeginStpendMacros_value = loadPropertyFromOMR(omr, OPTIONS_PROPERTYSET,OPTION_COMMENT_STPBEGIN_STPEND, "NO", USE_PROPERTYSET_PROPERTIES) ;
		setCommentStpbeginStpendMacros("YES".equalsIgnoreCase( commentStpbeginStpendMacros_value ));
				
		// load the table placement info from the job
		this.loadTablePlacement(omr);

		// The setters above fired change events, so the job is marked unchanged only once
		// everything is loaded.
		setChanged(false);
	}

	// verify that each step has a Class property. If not, record it and clean up
	private List verifyEachStepHasClassProperty( List steps )
			throws  MdException, RemoteException {
		// Returns a new list of the steps that have a property named Class and records the names
		// of the others, flagging clean-up for each; null passes through unchanged. For steps [s1
		// with Class, s2 without] it returns [s1] and records the name of s2.
		if ( steps == null ) return null;
		
		List goodSteps = new ArrayList();
		for ( int i = 0 ; i <	steps.size() ; i++ ) {
			Root mdo = (Root)steps.get(i);
			List lProperties = mdo.getProperties();
			boolean	isFound = false;
			for (int iProperty = 0; iProperty < lProperties.size();
					iProperty++) {
				Property mdoProperty = (Property)lProperties.get(iProperty);
				if ( mdoProperty.getPropertyName().equals( "Class" )) {
					isFound = true;
					break;
				}
			}
			
			if ( !isFound ) {
				m_lBadTransformationSteps.add( mdo.getName() );
				setCleanUpRequired();
			} else {
				goodSteps.add( mdo );
			}	
		}
		return goodSteps;
	}
	
	/**
	 * Also passed to the user-written code helper in the constructor as its container type.
	 */
	public String getOMRType()
	{
		return "Job";
	}

	public String getPublicType()
	{
		return "Job";
	}

	public UsageVersion getArchitectureVersionNumber()
	{
		return new UsageVersion(1,0);
	}

	/**
	 * Adds the associations loadFromOMR follows: JobActivities on the job, and Steps and
	 * TransformationTargets on each activity. The parent map must already hold a list under the
	 * Job type, and the user-written helper then adds its own entries.
	 */
	public Map getOMRLoadTemplateMap()
	{
		Map map = super.getOMRLoadTemplateMap();

		List lAssociations = (List)map.get(getOMRType());
		lAssociations.add("JobActivities");

		lAssociations = new ArrayList();
		lAssociations.add("Steps");
		lAssociations.add("TransformationTargets");
		map.put("TransformationActivity", lAssociations);

		m_codeUserWritten.getOMRLoadTemplateMap(map);

		return map;
	}

	public Map getOMRCopyTemplateMap()
	{
	    return null;
    }

	public Map getOMRExportTemplateMap()
	{
		return null;
    }

	public Map getOMRCheckOutTemplateMap()
	{
		return null;
    }

	/**
	 * Dumps the parent's state, then each transform between Transforms tags, in m_lTransforms
	 * order.
	 */
	public void dump(PrintStream strm)
	{
		super.dump(strm);

		strm.println("<Transforms>");
		ITransform xfm;
		for (int iTransform = 0; iTransform < m_lTransforms.size(); iTransform++) {
			xfm = (ITransform)m_lTransforms.get(iTransform);
			xfm.dump(strm);
		}
		strm.println("</Transforms>");
	}

	/**
	 * Writes each transform's XML in execution order, ordered transforms first.
	 */
	public void dumpXML(PrintStream stream) {

		ITransform[] transforms = getControlOrderedTransformsAndOthers();
		int value = 1;
		ITransform xfm;
		for (int iTransform = 0; iTransform < transforms.length; iTransform++) {
			xfm = transforms[iTransform];
			xfm.dumpObjectToXML(stream);
			value++;
		}

	}

    /**
     * Only affects the generation pass in progress, because every pass clears the list first.
     */
    public final void addTransformsToSkipCodeGeneration( ITransform transform )
    {
        m_lTransformsToSkip.add( transform );
    }
    
    public final void clearTransformsToSkipCodeGeneration()
    {
        m_lTransformsToSkip.clear();
    }

	/**
	 * The job's own execution server, when set, overrides the default passed in.
	 */
	public IServer getServerForStep(IServer defaultServer)
			throws BadServerDefinitionException,
			BadLibraryDefinitionException {

		IServer server = getExecutionServer();
		return (server != null) ? server : defaultServer;
	}

    /**
     * Generates into a new segment the environment creates for this job.
     */
    public final ICodeSegment getCompleteCode(
            ICodeGenerationEnvironment environment ) throws
            CodegenException, MdException, RemoteException,
            BadServerDefinitionException, BadLibraryDefinitionException,ServerException
    {
        return getCompleteCode( environment.createNewCodeSegment( this ) );
    }

    /**
     * Returns the segment untouched when code generation is off. A complete job gets header, body
     * and footer; an incomplete one gets the job comment and each reason as a comment line. Every
     * listed exception is reported to the segment through handleException and then rethrown
     * unchanged.
     */
    public final ICodeSegment getCompleteCode( ICodeSegment codeSegment )
            throws CodegenException, MdException, RemoteException,
            BadServerDefinitionException, BadLibraryDefinitionException,ServerException
    {
        try
        {
            if (isCodeGenerationEnabled())
            {
                if ( isComplete() )
                {
                    if ( isGenerateDISHeaderAndFooters() )
                    {
                        // With checkpoint code the header goes straight into the main segment;
                        // otherwise it goes into a child segment built on the pre-process code.
                        if (isCPRJobCodeNeeded(false))
                        {
                            getGeneratedCodeHeader( codeSegment,
                                    codeSegment.getCurrentServer(),false,false );
                        }
                        else
                        {
                            ICodeSegment header = codeSegment.createNewCodeSegment( getPreProcessCode() );
                            getGeneratedCodeHeader( header, codeSegment.getCurrentServer(),false,false );
                        }
                    }
                    getBodyCode( codeSegment );

                    if ( isGenerateDISHeaderAndFooters() )
                    {
                        if (isCPRJobCodeNeeded(false))
                        {
                            getGeneratedCodeFooter( codeSegment,
                                    codeSegment.getCurrentServer(),false,false );
                        }
                        else
                        {
                            ICodeSegment footer = codeSegment.createNewCodeSegment( getPostProcessCode() );
                            getGeneratedCodeFooter( footer, codeSegment.getCurrentServer(),false,false );
                        }
                    }
                }
                else
                {
                    // The job comment is followed by each reason it is incomplete and a blank line
                    // instead of executable code.
                    getJobComment( codeSegment );
                    List inc = getReasonsIncomplete();
                    for ( int i = 0 ; i < inc.size() ; i++ )
                    {
                        codeSegment.addCommentLine(inc.get(i).toString());
                    }
                    codeSegment.addSourceCode("\n");
                }
            }
            return codeSegment;
        }
        catch ( CodegenException e )
        {
            codeSegment.handleException( e );
            throw e;
        }
        catch ( MdException e )
        {
            codeSegment.handleException( e );
            throw e;
        }
        catch ( RemoteException e )
        {
            codeSegment.handleException( e );
            throw e;
        }
        catch ( BadServerDefinitionException e )
        {
            codeSegment.handleException( e );
            throw e;
        }
        catch ( BadLibraryDefinitionException e )
        {
            codeSegment.handleException( e );
            throw e;
        }
        catch ( ServerException e )
        {
			codeSegment.handleException( e );
			throw e;
        }
    }

    public final ICodeSegment getBodyCode(
            ICodeGenerationEnvironment environment ) throws CodegenException,
            RemoteException, MdException, BadServerDefinitionException,
            BadLibraryDefinitionException,ServerException
    {
        // Generates the body into a new segment for this job.
        return getBodyCode( environment.createNewCodeSegment( this ) );
    }

    
    /**
     * Generates a new code segment for each of the given transforms.
     * @param environment
     * @param transforms an array of the transforms to generate code for
     * @return new code segments for each transform
     * @throws CodegenException
     * @throws MdException
     * @throws RemoteException
     * @throws BadServerDefinitionException
     * @throws BadLibraryDefinitionException
     * @throws ServerException
     */
    public ICodeSegment[] getTransformCodeSegments
        (ICodeGenerationEnvironment environment, ITransform[] transforms)
    throws CodegenException, MdException, RemoteException,
    BadServerDefinitionException, BadLibraryDefinitionException, ServerException
    {
        // One segment per transform in the order given, each holding the transform's complete
        // code; the skip list is cleared first, so only transforms added to it during this loop
        // are left out.
        List segments = new ArrayList();
        m_lTransformsToSkip.clear();
        for (int i=0; i<transforms.length; i++)
        {
            if ( !m_lTransformsToSkip.contains( transforms[i] ) ) 
            {
            	ICodeSegment seg =	environment.createNewCodeSegment( transforms[i] );
            	segments.add( transforms[i].getCompleteCode( seg ) );
            }
        }
        return (ICodeSegment[])segments.toArray(new ICodeSegment[segments.size()]);
    }
    

    public final ICodeSegment getBodyCode( ICodeSegment codeSegment )
            throws CodegenException, RemoteException, MdException,BadServerDefinitionException,BadLibraryDefinitionException,ServerException
    {
        m_lTransformsToSkip.clear();
        // The segment is marked as body before generation, and each transform child segment is
        // marked after its code is written.
        codeSegment.setIsBody( true );
        try
        {
            if ( isCodeGenerationEnabled() )
            {
                // Active user-written code replaces all transform code; otherwise each transform
                // writes into its own child segment, ordered transforms first.
                if ( !isUsingUserWrittenCode() )
                {
                    if ( isComplete() )
                    {
                        ITransform[] transforms = getControlOrderedTransformsAndOthers();

                        for (int i=0; i<transforms.length; i++)
                        {
                            if ( !m_lTransformsToSkip.contains( transforms[i] ) ) 
                            {
                                ICodeSegment seg =
                                    codeSegment.createNewCodeSegment( transforms[i] );
                                transforms[i].getCompleteCode( seg );
                                seg.setIsBody( true );
                            }
                        }
                    }
                    else
                    {
                        // When the job is incomplete the reasons become comment lines and no
                        // transform code is written.
                        List inc = getReasonsIncomplete();
                        for ( int i = 0 ; i < inc.size() ; i++ )
                        {
                            codeSegment.addCommentLine(inc.get(i).toString());
                        }
                        codeSegment.addSourceCode("\n");
                    }
                }
                else
                {
                    codeSegment.addSourceCode( getUserWrittenCode().getCode() );
                }
            }
            return codeSegment;
        }
        catch ( CodegenException e )
        {
            codeSegment.handleException( e );
            throw e;
        }
        catch ( MdException e )
        {
            codeSegment.handleException( e );
            throw e;
        }
        catch ( RemoteException e )
        {
            codeSegment.handleException( e );
            throw e;
        }
        catch ( BadServerDefinitionException e )
        {
            codeSegment.handleException( e );
            throw e;
        }
        catch ( BadLibraryDefinitionException e )
        {
            codeSegment.handleException( e );
            throw e;
        }
        catch ( ServerException e )
        {
			codeSegment.handleException( e );
			throw e;
        }
        catch ( Exception e )
        {
            codeSegment.handleException( e );
            throw new CodegenException( e, this );
        }
    }

    // alias for isCPRJobCodeNeeded
    public final boolean isCPRJobCodeNeeded(){
        // Runs the full scan of the transforms.
        return isCPRJobCodeNeeded(false);
    }
    
	public final boolean isCPRJobSetupComplete()
	{
		// True only when checkpoints are not disabled, a state library is set and code generation
		// is on.
		return !isDisableCheckpoints() &&
		getCheckpointStateLibrary() != null &&
			isCodeGenerationEnabled();
	}

    // bIKnowOneTransformHasCheckpointOn is more efficient call.
    // caller must have tested one transform to use this call.
    public final boolean isCPRJobCodeNeeded(boolean bIKnowOneTransformHasCheckpointOn)
    {
        // Returns true as soon as one transform that is not skipped reports that it needs
        // checkpoint step code; for transforms [A,B] where only B does, the scan stops at B. The
        // caller's flag skips the scan when it already knows of such a transform.
        if (isCPRJobSetupComplete())
        {
            if ( bIKnowOneTransformHasCheckpointOn ) 
            {
                return true;
            }
            m_lTransformsToSkip.clear(); // can't do this if nested calls
            ITransform[] transforms = getControlOrderedTransformsAndOthers();
            for (int i=0; i<transforms.length; i++)
            {
                if ( !m_lTransformsToSkip.contains( transforms[i] ) &&
                        transforms[i].isCPRStepCodeNeeded(true) ) 
                {
                    return true;
                }
            }
        }
        return false;
    }
    
	/**
	 * Collects the alternate library table names of every data transform, ordered ones first,
	 * keeping the first occurrence of each: [W1,W2] from A and [W2,W3] from B give [W1,W2,W3].
	 */
	public final List getAltLibTableNamesInJob(
			ICodeSegment codeSegment)
	{
		List lAltLibTableNames = new ArrayList();

		m_lTransformsToSkip.clear();
		ITransform[] transforms =
			getControlOrderedTransformsAndOthers();
		for (int i=0; i<transforms.length; i++) {
			if ( !m_lTransformsToSkip.contains(transforms[i]) &&
			    transforms[i] instanceof IDataTransform) {
				List lPossibleAltLibTableNames =
						getAltLibTableNamesInTransform(codeSegment,
								(IDataTransform)transforms[i]);
				for (int j=0; j<lPossibleAltLibTableNames.size(); j++) {
					if(!lAltLibTableNames.contains(lPossibleAltLibTableNames.get(j))) {                        
						lAltLibTableNames.add(lPossibleAltLibTableNames.get(j));
					}
				}
			}
		}
		return lAltLibTableNames;
	}
	
	/**
	 * Only work-table targets whose location type is JobAlternate and that have an alternate
	 * library count; names are quoted when the segment is quoting.
	 */
	public final List getAltLibTableNamesInTransform(
            ICodeSegment codeSegment, IDataTransform transform)
    {
        List lAltTableNames = new ArrayList();
        ITable[]targets = transform.getTargetTables();
        for ( int i = 0 ; i < targets.length ; i++ )
        {
            if ( targets[i] instanceof IWorkTable )
            {
                IWorkTable table = (IWorkTable) targets[i];
                if ( "JobAlternate".equals(table.getLocationType()) &&
                        table.getAlternateJobLibrary()!=null )
                { 
                    lAltTableNames.add(table.getTableName(codeSegment.isQuoting()));
                }
            }
        }
        return lAltTableNames;
    }

	/**
	 * Generates the comment segment for this job.
	 *
	 * @param codeSegment a code segment to generate code into.
	 * @return the same code segment, after the comment code has been added
	 * to it.
	 * @throws CodegenException if the comment cannot be generated
	 * @throws BadLibraryDefinitionException if a library definition is invalid
	 */
	public final ICodeSegment getJobComment( ICodeSegment codeSegment )
	throws CodegenException, BadLibraryDefinitionException
	{
		// start with the standard header
		String divider = codeSegment.repeat("*", 75);
		ICodeGenerationEnvironment environment = codeSegment.getCodeGenerationEnvironment();
		// Opens a block comment bordered by a row of 75 asterisks; the closing line at the end of
		// the method uses the same divider.
		codeSegment.addSourceCode("/*").addSourceCode(divider).addSourceCode(" \n");

		// add the job name
		codeSegment.genCommentLine(codeSegment.getCommentLabelForJob(), this);

		// add the description
		String description =  getDescription();
		codeSegment.genCommentLine(codeSegment.getCommentLabelForDescription(), description, "");

		codeSegment.genCommentLine();

		// add the metadata server host and port
		WorkspaceFile file = Workspace.getWorkspace().getWorkspaceFile();
		// Host and port come from the workspace file's properties.
		codeSegment.genCommentLine(codeSegment.getCommentLabelForMetadataServer(), file.getPropertyString("host"), "");
		codeSegment.genCommentLine(codeSegment.getCommentLabelForPort(), file.getPropertyString("port"), "");

		// the location of the file in the repository
		IFolder folder = getFolder();
		// An empty location is written when the job has no folder.
		codeSegment.genCommentLine(codeSegment.getCommentLabelForLocation(), folder != null ? folder.getURLtoFolder() : "","");

		codeSegment.genCommentLine();
		// the server the code is generated for
		IServer server = environment.getCurrentServer();
		// The environment's current server must be set, since its name and host are read without a
		// check.
		codeSegment.genCommentLine(codeSegment.getCommentLabelForServer(),server.getName() + server.getHost(), server.getID());

		// and whether there is any user-written code to write
		codeSegment.genCommentUserWrittenLine(this, codeSegment.getCommentLabelForUserWritten());

		codeSegment.genCommentLine();

		// display a comment line for the data sources and data targets that are
		// tables
		IDataObject [] sources = getDataSources();
		IDataObject [] targets = getDataTargets();

		codeSegment.genCommentTableLine(sources, codeSegment.getCommentLabelForSource(), codeSegment.getCommentLabelForSources());
		codeSegment.genCommentTableLine(targets, codeSegment.getCommentLabelForTarget(), codeSegment.getCommentLabelForTargets());


		// The blank separator line is written only when at least one source or target line was.
		if(sources.length > 0 || targets.length > 0){
			codeSegment.genCommentLine();
		}

		// display the date this code was generated on
		String date = DateFormat.getDateTimeInstance(DateFormat.FULL, DateFormat.FULL).format(
				Calendar.getInstance().getTime());
		codeSegment.genCommentLine(codeSegment.getCommentLabelForGeneratedOn(),date, "");

		// display the name of the user that generated this code
		codeSegment.genCommentLine(codeSegment.getCommentLabelForGeneratedBy(),environment.getUserName(), "");
		
		// the application version can be null or empty, don't write it then
		String version = environment.getApplicationVersion();
		if(version != null && version.length() > 0){
		    codeSegment.genCommentLine(codeSegment.getCommentLabelForVersion(),version, "");
		}

		// now print any notes for the job
		codeSegment.genCommentNotesLine(this, divider);
		// A job with code generation off gets an extra not-active note inside the comment.
		if ( !isCodeGenerationEnabled() ) {
			codeSegment.genCommentNotActive(divider);
		}
		// print the footer into the comment
		codeSegment.addSourceCode(" *").addSourceCode(divider).addSourceCode("/ \n\n");
		
		return codeSegment;
	}

	/**
	 * Collects every source of every data transform except those of OMR type WorkTable; a source
	 * used by two transforms appears twice.
	 */
	protected IDataObject[] getDataSources() {
        List sources = new ArrayList();
        ITransform[] transforms = getTransforms();
        for ( int i = 0 ; i < transforms.length ; i++ )
        {
            if ( transforms[i] instanceof IDataTransform )
            {
                IDataTransform dt = (IDataTransform)transforms[i];
                IDataObject[] src = dt.getDataSources();
                for ( int j = 0 ; j < src.length ; j++ )
                {
                    if ( !  (src[j].getOMRType().equals("WorkTable") ))
                    {
                        sources.add( src[j] );
                    }
                }
            }
        }
	    return (IDataObject[])sources.toArray( new IDataObject[sources.size()] );
    }

    /**
     * Same as getDataSources, for the targets.
     */
    protected IDataObject[] getDataTargets() {
        List targets = new ArrayList();
        ITransform[] transforms = getTransforms();
        for ( int i = 0 ; i < transforms.length ; i++ )
        {
            if ( transforms[i] instanceof IDataTransform )
            {
                IDataTransform dt = (IDataTransform)transforms[i];
                IDataObject[] tar = dt.getDataTargets();
                for ( int j = 0 ; j < tar.length ; j++ )
                {
                    if ( !  (tar[j].getOMRType().equals("WorkTable") ))
                    {
                        targets.add( tar[j] );
                    }
                }
            }
        }
        return (IDataObject[])targets.toArray( new IDataObject[targets.size()] );
    }

    /**
     * Footer order: return code calls when user code is active; post-process code and condition
     * action sets in the order set by status-handling-last; checkpoint post-job code; deletion of
     * alternate temporary tables; end of performance statistics when enabled; and finally removal
     * of the generated default parameters.
     */
    public ICodeSegment getGeneratedCodeFooter( ICodeSegment codeSegment,
												IServer defaultServer,
												boolean isRemote, boolean isValidate )
			throws CodegenException, MdException, RemoteException,
			BadServerDefinitionException, BadLibraryDefinitionException,
			ServerException {

		// user-written job code: set the return code from syserr and sqlrc
		if (isUsingUserWrittenCode()) {
			codeSegment.genRCSetCall("&syserr", false);
			codeSegment.genRCSetCall("&sqlrc");
		}

		// If user has selected it, put status handling code after the
		// post-code
		if (isGeneratingStatusHandlingLast()) {
			// Post-process code is written only when it is in use and its source exists; the same
			// check is repeated in the other branch.
			ICodeSource postprocess = getPostProcessCode()
					.getUserWrittenSourceCode();
			if (isUsingPostProcessCode() && postprocess != null) {
				codeSegment.genCodeSource(postprocess,
						ICodeSegment.POSTPROCESS_START_COMMENT,
						ICodeSegment.POSTPROCESS_END_COMMENT);
			}

			// generate the condition action sets
			genConditionActionSet(codeSegment);

		} else {
			// generate the condition action sets
			genConditionActionSet(codeSegment);

			// post-code is after status
			ICodeSource postprocess = getPostProcessCode()
					.getUserWrittenSourceCode();
			if (isUsingPostProcessCode() && postprocess != null) {
				codeSegment.genCodeSource(postprocess,
						ICodeSegment.POSTPROCESS_START_COMMENT,
						ICodeSegment.POSTPROCESS_END_COMMENT);
			}
		}

        // write out any checkpoint/restart post-job code
        if (isCPRJobCodeNeeded(false)){
            ICheckpointRestart cpr = new CheckpointRestart( this );
            cpr.getCheckpointRestartPostJobCode( codeSegment );
		}

		// write out the call to delete the alternate temporary tables
	
		genDeleteAlternateTemporaryTables(codeSegment);

		if ( codeSegment.isRunStatisticsEnabled() ) {
			codeSegment.genEndPerformanceStatistics(
					codeSegment.getCurrentServer());
		}
		removeGeneratedDefaultParameters(codeSegment);

		return codeSegment;
	}

	/**
	 * Writes out the code to perform a call to write out the condition action
	 * sets
	 *
	 * @param codeSegment
	 */
	private ICodeSegment genConditionActionSet(ICodeSegment codeSegment) {

		// save the end time so we can use it later
		codeSegment.addSourceCode("%let etls_endTime = %sysfunc(datetime(),datetime.);\n\n");


		// look at each condition action set
		List lConditionActionSets = getConditionActionSetsList();
		// The etls_endTime line above is written first so the action code of every set can use it.
		IConditionActionSet caSet;

		for (int i = 0; i < lConditionActionSets.size(); i++) {
			caSet = (IConditionActionSet) lConditionActionSets.get(i);
			// Job status sets write their action code directly. Every other set is wrapped in an
			// etls_jobRCChk macro that tests the set's condition against job_rc, and that macro is
			// defined and called again for each such set.
			if( caSet.getCondition().getUniqueIdentifier().equals("DIS_CJOBSTATUS")){
				codeSegment.addSectionComment(RB
						.getStringResource("BaseJob.JobStatusCode.msg.txt")); //$NON-NLS-1$
				codeSegment.genActionCodeConditionCheck(this.isUsingNLSDateFormat(), codeSegment, caSet,null,null);
			}else{
				codeSegment.addCommentLine("Check return code for job")
					.addSourceCode("%macro etls_jobRCChk; \n")
					.indent();

				codeSegment.addSourceCode(caSet.getCondition().getConditionMacroCall("job_rc"));
				codeSegment.addSourceCode("\n")
						.addSourceCode("%do; \n")
					.indent();

				codeSegment.genActionCodeConditionCheck(this.isUsingNLSDateFormat(), codeSegment, caSet,null,null);
				codeSegment.unIndent()
					.addSourceCode("%end; \n")
					.unIndent()
					.addSourceCode("%mend etls_jobRCChk; \n")
					.addSourceCode("%etls_jobRCChk; \n\n");
			}

		}
		return codeSegment;
	}

/**
 * Sets up the variables used for computing job status
 *
 * @param codeSegment
 */
protected void doJobStatusSetup(ICodeSegment codeSegment){
	// Sets the start time and zeroes the record counters and the library and table variables that
	// the status handling code uses.
	codeSegment.addCommentLine(RB.getStringResource("BaseJob.JobStatusSetup.msg.txt"))
			.addSourceCode("%let etls_startTime = %sysfunc(datetime(),datetime.);\n")
			.addSourceCode("%let etls_recordsBefore = 0;\n")
			.addSourceCode("%let etls_recordsAfter = 0;\n")
			.addSourceCode("%let etls_lib = 0;\n")
			.addSourceCode("%let etls_table = 0;\n\n");

}

	/**
	 * Returns the code that is generated above the user-written
	 * code segment, if there is one, or above the SQL code for the job.
	 * The generated code includes SAS macro variables and options,
	 * as well as any user-written code that is meant to be prepended to the job.
	 *
	 * @return the generated code to appear above the code for the job.
	 */
	public ICodeSegment getGeneratedCodeHeader( ICodeSegment codeSegment,
												IServer defaultSever,
												boolean isRemote, boolean isValidate )
			throws CodegenException, MdException, RemoteException,
			BadServerDefinitionException,BadLibraryDefinitionException,ServerException {

		// write out the description of the job in comment form
		getJobComment(codeSegment);

		// write out the SAS macrovars, with embedded "%put" statements and SAS
		// options.

		ICodeGenerationEnvironment env = codeSegment.getCodeGenerationEnvironment();
		
		// Header order: job comment, process ID, job ID variables including the user ID, return
		// code and performance set-up, default parameters, optional metadata macros, status
		// set-up, the debug macro, pre-process code, the alternate library, parallel macros,
		// system options, and checkpoint pre-job code last.
		codeSegment.addCommentLine(RB.getStringResource("BaseJob.ProcessId.comment.txt"));
		getProcessIdPrintCode( codeSegment );
		
		codeSegment.addCommentLine(RB.getStringResource("BaseJob.GeneralMacroVariables.comment.txt"));
		getJobIdMacrovarCode( codeSegment, true );
		codeSegment.addSourceCode("\n");

		codeSegment.genReturnCodeAndPerformanceSetup(isRCSetSYSCCEnabled(),
												     getApplName())
					.addSourceCode("\n");

		this.getGeneratedDefaultParameterCode(codeSegment);
		
		if ( isGeneratingMetadataMacroVariables() ) {
			
			codeSegment.genMetadataMacrosAndOptions(this, env.getCurrentServer(), false, null, null);
		}

		doJobStatusSetup(codeSegment);

		// write out a macro to set debugging based on user setting
		codeSegment.addSourceCode("%global etls_debug; \n")
				.addSourceCode("%macro etls_setDebug; \n")
				.indent()
				.addSourceCode("%if %str(&etls_debug) ne 0 %then \n")
				.indent()
				.addSourceCode("OPTIONS MPRINT%str(;); \n")
				.unIndent()
				.unIndent()
				.addSourceCode("%mend; \n")
				.addSourceCode("%etls_setDebug; \n\n");

		codeSegment.addRemoteMacroVariable("etls_debug");

		// Write out the user-written code for "pre"
		ICodeSource preprocess = getPreProcessCode().getUserWrittenSourceCode();

		// Pre-process code is written only when it is in use and its source exists.
		if ( isUsingPreProcessCode() && preprocess != null) {
			codeSegment.genCodeSource( preprocess,
					ICodeSegment.PREPROCESS_START_COMMENT,
					ICodeSegment.PREPROCESS_END_COMMENT );
		}

		// create the temporary library, if the user has requested a separate
		// location
		if (getAlternateTemporaryLibrary() != null) {
			// The library statement comes after the pre-process code and before any transform
			// code.
			codeSegment.addSourceCode(getTemporaryLibraryCode(codeSegment));
		}
	
		// Write the parallel processing macros if specified.
		if ( isGeneratingParallelMacros() ) {
			codeSegment.genParallelMacros( env.getCurrentServer(), true, isRCSetSYSCCEnabled());
		}

		// write out any user-specified system options
		String systemOptions = getSystemOptions();
		if (systemOptions != null && systemOptions.length() > 0) {
			codeSegment.genSystemOptions(systemOptions);
		}

		// Write the checkpoint/restart pre-job code
		if (isCPRJobCodeNeeded(false)){
			ICheckpointRestart cpr = new CheckpointRestart( this );
			cpr.getCheckpointRestartPreJobCode( codeSegment );
		}



		return codeSegment;
	}

	/**
	 * Returns the code to generate the libname statement for the alternate
	 * temporary library.
	 *
	 * @return the code to generate the libname statement for the alternate
	 * temporary library.
	 * @throws CodegenException if the library access path cannot be
	 * generated.
	 */
	private StringBuffer getTemporaryLibraryCode(ICodeSegment codeSegment)
	throws CodegenException {

		// Returns an empty buffer when there is no alternate library.
		ILibrary altTempLib = getAlternateTemporaryLibrary();

		if (altTempLib == null) {
			return new StringBuffer("");
		}

		String sAltTempLibref = altTempLib.getLibref();

	    String sTempPathCode = "";
		if (altTempLib != null) {
		    codeSegment.formatObjectIDForMacroVar(this);
			try {
				// Checked exceptions from building the access path are rethrown as
				// CodegenException for this job; on success the library is added to the
				// environment's context list.
				sTempPathCode = altTempLib.getAccessPath( codeSegment.getCodeGenerationEnvironment(),
										codeSegment.getCodeGenerationEnvironment()
													.isGenerateRCSetCalls(),
										codeSegment.getRuntimeStatsConnectMacros(
													codeSegment,true),
										this.isCollectingStatistics(), this.isCollectingTableStatistics(),
										false ).toString();
				codeSegment.getCodeGenerationEnvironment().addLibraryToContextList(altTempLib);

			} catch (MdException ex) {
				throw new CodegenException(ex, this);
			} catch (RemoteException ex) {
				throw new CodegenException(ex, this);
			} catch (BadLibraryDefinitionException ex) {
				throw new CodegenException(ex, this);
			} catch (BadServerDefinitionException ex) {
				throw new CodegenException(ex, this);
			}

		    // When the library has a first directory, code that creates the directory when it is
		    // missing is spliced in front of the LIBNAME statement. For /data/tmp/alt the macro is
		    // called with /data/tmp/alt, parent /data/tmp and child alt.
		    String sDirectory = altTempLib.getFirstDirectory();
		    if(sDirectory != null && sDirectory.length() > 0){
		    	File fDirectory = new File(sDirectory);
		    	String sChildDirectory = fDirectory.getName();
		    	String sParentDirectory = fDirectory.getParent();
				// A separate segment is used so its text can be inserted into the access path
				// string.
				ICodeSegment subdirCodeSegment = new CodeSegment(
						codeSegment.getCodeGenerationEnvironment(), this);
		    	subdirCodeSegment
	    		.addSourceCode("/* Assign Alternate Temporary library. */ \n")
				.indent()
				.addSourceCode("%macro etls_createAltDir(fullpath, parentdir, childname);\n")
				.indent()
				.addSourceCode("%if %sysfunc(fileexist(&fullpath)) eq 0 %then\n")
				.indent()
				.addSourceCode("%let fullpath = %sysfunc(dcreate(&childname,&parentdir));\n")
				.unIndent()
				.addSourceCode("%if %sysfunc(fileexist(&fullpath)) eq 0 %then\n")
				.indent().genPercentPutStatement(
					"Alternate temporary library does not exist and could not be created.", "WARNING%QUOTE(:)")
				.unIndent()
				.unIndent()
				.addSourceCode("%mend etls_createAltDir;\n")
				.addSourceCode("%etls_createAltDir(" 
						+ sDirectory + "," + sParentDirectory + "," + sChildDirectory
						+ ");\n\n");

				// The insertion only happens where the text contains LIBNAME followed by a space
				// and the libref exactly as written here.
				sTempPathCode = sTempPathCode.replace("LIBNAME " + sAltTempLibref,subdirCodeSegment.toString() + "   " + "LIBNAME " + sAltTempLibref);
				codeSegment.unIndent();
		    }

		}
		return new StringBuffer(sTempPathCode);
	}

	/**
	 * Writes a macro that deletes the job's alternate library tables; nothing is written unless
	 * the library is set, deletion is on, the libref is non-empty and at least one such table
	 * exists.
	 */
	private ICodeSegment genDeleteAlternateTemporaryTables(ICodeSegment codeSegment)
		throws CodegenException, BadServerDefinitionException {
		
		ILibrary altTempLib = getAlternateTemporaryLibrary();

		if (altTempLib != null && this.isDeletingAlternateTemporaryTables()) {
			String sAltTempLibRef = altTempLib.getLibref();
			if(sAltTempLibRef.length() > 0) {				
				List lAltLibTableNames = getAltLibTableNamesInJob(codeSegment);
				if(lAltLibTableNames.size() > 0){
					IServer defaultServer = codeSegment.getDefaultServer();				
					IServer altLibServer = altTempLib.getBestServer(defaultServer);
					// The delete runs remotely when the library's best server differs from the
					// segment's default server.
					boolean bIsRemote = (ObjectComparator.isEqual(defaultServer,
							altLibServer) ? false : true);
	
					// The delete runs only when job_rc is below 5, the OBS option is not 0, and
					// etls_runningInteractive is not 1.
					codeSegment.indent()
							.addSourceCode("%global etls_runningInteractive;\n")
							.addCommentLine(
									"Delete alt temp tables on successful run if run-interactive flag is not 1")
							.addSourceCode("%macro etls_clearAltTempLib(); \n")
							.indent()
							.addSourceCode(
									"%if (&job_rc < 5  AND %sysfunc(getoption(OBS)) NE 0 ) and &etls_runningInteractive ne 1 %then\n")
							.addSourceCode("%do;\n")
							.indent();
	
					boolean bResetQuoting = false;
					ISASClientConnection conn = altLibServer
							.getConnectClient();
					// A remote delete needs a connect client; without one a CodegenException names
					// the default server. While quoting, validvarname is set for the remote block
					// and reset afterwards.
					if (bIsRemote) {
						if (conn == null) {
							throw new CodegenException(
									MessageFormat
											.format(
													RB
															.getStringResource("Connect.MissingConnection.txt"),
													new Object[] { defaultServer
															.getName() }), this);
						}							
						conn.genStartSubmit("sysrputsync = yes", codeSegment,
								false, codeSegment.isRunStatisticsEnabled(), codeSegment.isRunTableStatisticsEnabled());
						codeSegment.indent();
						
						if (codeSegment.isQuoting())
						{
							bResetQuoting = true;
							codeSegment.genValidvarnameOptionAny(true);
						}
					}
	
					codeSegment
							.addSourceCode(
									"proc datasets lib=" + sAltTempLibRef
											+ " nolist nowarn memtype = (data view);\n")
							.indent().addSourceCode("delete ");
	
					// Names after the first are indented to line up under the first, so tables
					// [W1,W2] give delete W1, then W2 on the next line, then the semicolon.
					for (int i = 0; i < lAltLibTableNames.size(); i++) {
						if (i > 0) {
							codeSegment.addSourceCode("       ");
						}
						codeSegment.addSourceCode(lAltLibTableNames.get(i) + "\n");
					}					
					codeSegment.addSourceCode(";\n")
							.unIndent()
							.addSourceCode("quit;\n");
					
					// The remote block is closed before the macro's own end, mirroring the order
					// it was opened in.
					if (bIsRemote)
					{
						if (bResetQuoting)
							codeSegment.genValidvarnameOptionReset();

						codeSegment.unIndent();
						conn.genEndSubmit(codeSegment,
								isRCSetSYSCCEnabled());
					}
						
					codeSegment.unIndent()
							.addSourceCode("%end;\n").unIndent().addSourceCode(
									"%mend;\n")
							.addSourceCode("%etls_clearAltTempLib(); \n\n");
				}
			}
		}
		return codeSegment;
	}

	/**
	 * Writes a SAS "put" statement for the "process ID", which is needed
	 * in the logic for keeping track of the job's status.
	 *
	 * @param codeSegment the code segment to append the code to.
	 * @return the code segment after it is modified by this method, when
	 * generated code has been added to it.
	 */
	public ICodeSegment getProcessIdPrintCode(ICodeSegment codeSegment) {

		// Writes one put statement for the process ID followed by a blank line.
		codeSegment.addSourceCode("%put Process ID: &SYSJOBID;\n\n");

		return codeSegment;
	}


	/**
	 * The job ID is wrapped in quote and the escaped job name in nrquote; the user ID line is
	 * written only when bIncludeUserid is true.
	 */
	public ICodeSegment getJobIdMacrovarCode(ICodeSegment codeSegment, boolean bIncludeUserid) {
		codeSegment.addSourceCode("%let jobID = %quote(").addSourceCode(getID()).addSourceCode(");\n")
				.addSourceCode("%let etls_jobName = %nrquote(" + codeSegment.getEscapedMacroValue(getName()) + ");\n");

		if (bIncludeUserid) codeSegment
			.addSourceCode("%let etls_userID = %nrquote(" + codeSegment.getCodeGenerationEnvironment().getUserName() + ");\n");

		return codeSegment;
	}


	/**
	 * Inserts the code in this macro to transfer the job ID macro variable
	 * to a remote computer.
	 *
	 * @param codeSegment the code segment to add the code to.
	 * @param remoteName the remote name to generate the code for.
	 * @param bIncludeUserid if true, generate userid when connect using
	 * @return the same code segment, after it is modified.
	 */
	public ICodeSegment getJobIdSyslputCode(ICodeSegment codeSegment, String remoteName, boolean bIncludeUserid) {

		// Copies the variables set by getJobIdMacrovarCode to the named remote session, so it
		// should get the same bIncludeUserid that was used there.
		codeSegment
				.addSourceCode("%syslput jobID = &jobID / remote = ")
				.addSourceCode(remoteName)
				.addSourceCode("; \n")
				.addSourceCode("%syslput etls_jobName = &etls_jobName / remote = ").addSourceCode(remoteName)
				.addSourceCode("; \n");

		if (bIncludeUserid) codeSegment
		.addSourceCode("%syslput etls_userID = &etls_userID / remote = ").addSourceCode(remoteName)
		.addSourceCode("; \n");
		
		return codeSegment;
	}


	/**
	 * Returns true if code generation for this object is enabled.
	 *
	 * @return true if code generation for this object is enabled.
	 */
	public boolean isCodeGenerationEnabled() {
		return m_bCodeGenerationEnabled;
	}

	/**
	 * Sets whether code generation is enabled for this object.
	 *
	 * @param bEnabled true to indicate that code generation is enabled,
	 * false otherwise.
	 */
	public void setCodeGenerationEnabled(boolean bEnabled) {
		// Same setter pattern; loadFromOMR also calls it with the stored IsActive value.
		if (m_bCodeGenerationEnabled == bEnabled) return;
		if (isUndoSupported()) {
			undoableEditHappened(new SetCodeGenerationEnabledUndoable(
					m_bCodeGenerationEnabled, bEnabled));
		}
		m_bCodeGenerationEnabled = bEnabled;
		fireModelChangedEvent("IJob:CodeGenerationEnabledChanged", null);
	}

	
	public String getStoredProcessPreCode()
	{
		return m_sStoredProcessPreCode;
	}

	public void setStoredProcessPreCode( String preCode ) {
		// Compared with a null-aware check because the pre-code may be null; the event carries
		// both the new and the old value.
		if ( ObjectComparator.isEqual( preCode, m_sStoredProcessPreCode )) return;
		
		String old = m_sStoredProcessPreCode;
		if (isUndoSupported()) {
			undoableEditHappened(new SetStoredProcessPreCodeUndoable(m_sStoredProcessPreCode, preCode));
		}
		m_sStoredProcessPreCode = preCode;
		fireModelChangedEvent("IJob:StoredProcessPreCodeChanged", m_sStoredProcessPreCode, old);
	}
	
	public IJob getJob()
	{
	    return this;
	}

	public final ICodeSegment getPreJobCode( ICodeGenerationEnvironment environment )
            throws CodegenException, MdException, RemoteException, BadServerDefinitionException, BadLibraryDefinitionException,ServerException 
    {
	    // Null when headers and footers are off; otherwise the header is generated into a named
	    // segment built on the pre-process code.
	    if ( isGenerateDISHeaderAndFooters() )
        {
	        ICodeSegment segment = environment.createNewCodeSegment(getPreProcessCode());
	        segment.setName(RB.getStringResource("BaseJob.PreCodeSegment.Name.txt"));
	        return  getGeneratedCodeHeader( segment,environment.getCurrentServer(),false ,false);
		}
        return null;
    }

    public final ICodeSegment getPostJobCode( ICodeGenerationEnvironment environment )
            throws CodegenException, MdException, RemoteException, BadServerDefinitionException, BadLibraryDefinitionException,ServerException 
    {
        // Null when headers and footers are off; otherwise the footer is generated into a named
        // segment built on the post-process code.
        if ( isGenerateDISHeaderAndFooters() )
        {
            ICodeSegment segment = environment.createNewCodeSegment(getPostProcessCode());
 	        segment.setName(RB.getStringResource("BaseJob.PostCodeSegment.Name.txt"));
            return getGeneratedCodeFooter( segment,environment.getCurrentServer(),false,false);
        }
        return null;
    }
    
	public final ICodeSegment[] getCodeSegments ( ICodeGenerationEnvironment environment )
    		throws CodegenException, MdException, RemoteException,
                BadServerDefinitionException, BadLibraryDefinitionException,ServerException
	{
		// Returns separate segments for pre-job code, body and post-job code; each piece becomes
		// its own segment unless bRunCodeInOneSegment is true, in which case it is appended to the
		// first segment.
		m_lTransformsToSkip.clear();
		List segments = new ArrayList();
		boolean bRunCodeInOneSegment = this.isCPRJobCodeNeeded(false);
		bRunCodeInOneSegment = false; // Run every transform separately
		if ( isComplete() )
		{
		    ICodeSegment chkpRestartSegment = null;
	        if ( bRunCodeInOneSegment )
            {
                chkpRestartSegment = getCheckpointRestartJobSegment( environment );
                segments.add( chkpRestartSegment );
            }
			// Pre-job code segment
			ICodeSegment preCode = getPreJobCode(environment);
			if ( preCode!=null )
			{
			    if ( !bRunCodeInOneSegment )
			    {
			        segments.add( preCode );
			    }
			    else
			    {
			        ((ICodeSegment)segments.get(0)).addSourceCode( preCode );
			    }
			}

			// main body code segments
			if ( !isUsingUserWrittenCode() && isComplete() )
			{
				// Control-ordered transforms are generated first, then the unordered ones, as in
				// getBodyCode.
				ITransform[] transforms = getControlOrderedTransformsAndOthers();

				for ( int i = 0 ; i < transforms.length ; i++ )
				{
					if ( !m_lTransformsToSkip.contains( transforms[i] ) )
					{
                        // Each transform generates a complete segment from the environment, not a
                        // child of a job segment, and it is marked as body afterwards.
                        ICodeSegment nextSegment = transforms[i].getCompleteCode( environment );
				        if ( bRunCodeInOneSegment && !(segments.isEmpty()) )
                        {
				            ((ICodeSegment)segments.get(0)).addSourceCode( nextSegment );
                        }
                        else
                        {
                            segments.add( nextSegment );
                        }						
						nextSegment.setIsBody( true );
					}
				}
			}
			else
			{
				// With user-written code active, the whole body comes from getBodyCode wrapped in
				// one job segment.
				ICodeSegment jobCode = environment.createNewCodeSegment(this);
				jobCode.addSourceCode( getBodyCode(environment) );
                if ( bRunCodeInOneSegment && !segments.isEmpty() )
                {
                    ((ICodeSegment)segments.get(0)).addSourceCode( jobCode );
                }
                else
                {
                    segments.add( jobCode );
                }
			}
			// post-job code segment
			ICodeSegment postCode = getPostJobCode( environment );
			if ( postCode!=null )
			{
                if ( bRunCodeInOneSegment && !(segments.isEmpty()) )
                {
                    ((ICodeSegment)segments.get(0)).addSourceCode( postCode );
                }
                else
                {
                    segments.add( postCode );
                }
			}
		}
		else
		{
			// An incomplete job yields a single segment holding the job comment and the reasons.
			ICodeSegment codeSegment = environment.createNewCodeSegment(this);
			getJobComment( codeSegment );
			List inc = getReasonsIncomplete();
			for ( int i = 0 ; i < inc.size() ; i++ )
			{
				codeSegment.addCommentLine( inc.get(i).toString() );
			}
			codeSegment.addSourceCode("\n");
            if ( bRunCodeInOneSegment && !(segments.isEmpty()) )
            {
                ((ICodeSegment)segments.get(0)).addSourceCode( codeSegment );
            }
            else
            {
                segments.add( codeSegment );
            }
		}
		return (ICodeSegment[])segments.toArray(new ICodeSegment[segments.size()]);
	}


    public final ICodeSegment getCheckpointRestartJobSegment(
            ICodeGenerationEnvironment environment) throws CodegenException,
            MdException, RemoteException, BadServerDefinitionException,
            BadLibraryDefinitionException, ServerException
    {
        // Returns an empty segment named after the job.
        ICodeSegment segment = new CodeSegment( environment, this );
        segment.setName( getName() + " Checkpoint enabled" );
        return segment;
    }
	
    public ICodeSegment getRestartPendingCode(
            ICodeGenerationEnvironment environment, String macrovarName)
            throws CodegenException, MdException, RemoteException,
            BadServerDefinitionException, BadLibraryDefinitionException,
            ServerException
    {
        // The restart-pending code is written into a fresh checkpoint segment for the given macro
        // variable name.
        return new CheckpointRestart( this ).getRestartPendingCode(
                getCheckpointRestartJobSegment(environment), macrovarName);
    }
    
    
	public void setClearLibrefEnabled(boolean enabled) {
		// Stored as YES or NO under CLEARLIBREF.
		if (enabled == m_bClearLibref) return;
		if (isUndoSupported()) {
			undoableEditHappened(new SetClearLibrefEnabledUndoable(
					m_bClearLibref, enabled));
		}
		m_bClearLibref = enabled;
    	fireModelChangedEvent("IJob:CLEARLIBREFChanged", null);
	}
	
	public boolean isClearLibrefEnabled() {
		return m_bClearLibref;
	}

	public void setCommentStpbeginStpendMacros(boolean bCommentStpbeginStpendMacros)
	{
		// Stored as YES or NO under COMMENT_STPBEGIN_STPEND.
		if (m_bCommentStpbeginStpendMacros == bCommentStpbeginStpendMacros)
			return;
		if (isUndoSupported())
			undoableEditHappened(new SetCommentStpbeginStpendMacrosUndoable(
					m_bCommentStpbeginStpendMacros, bCommentStpbeginStpendMacros));
		m_bCommentStpbeginStpendMacros = bCommentStpbeginStpendMacros;
		fireModelChangedEvent("IJob:COMMENTSTPBEGINSTPENDMACROSChanged", null);
	}
	
	public boolean isCommentStpbeginStpendMacros()
	{
		return m_bCommentStpbeginStpendMacros;
	}

/////////////////////////////////////////////////////////////////////////////
//////////////////////      Inner classes below     /////////////////////////
/////////////////////////////////////////////////////////////////////////////

	private class SetExecutionServerUndoable extends AbstractUndoableEdit {
		/**
		 * Undo and redo reapply the stored server through setExecutionServer, so the change event
		 * fires again each time.
		 */
		private IServer m_serverOld;
		private IServer m_serverNew;

		public SetExecutionServerUndoable(IServer serverOld, IServer serverNew) {
			m_serverOld = serverOld;
			m_serverNew = serverNew;
		}

		public void undo() {
			super.undo();
			setExecutionServer(m_serverOld);
		}

		public void redo() {
			super.redo();
			setExecutionServer(m_serverNew);
		}
	}

	/**
	 * Reapplies the old or new diagnostics flag through its setter.
	 */
	private class SetCollectDiagnosticsUndoable extends AbstractUndoableEdit {
		private boolean m_bOldCollectDiagnostics;
		private boolean m_bNewCollectDiagnostics;

		public SetCollectDiagnosticsUndoable(boolean bOldCollectDiagnostics,
				boolean bNewCollectDiagnostics) {
			m_bOldCollectDiagnostics = bOldCollectDiagnostics;
			m_bNewCollectDiagnostics = bNewCollectDiagnostics;
		}

		public void undo() {
			super.undo();
			setCollectDiagnostics(m_bOldCollectDiagnostics);
		}

		public void redo() {
			super.redo();
			setCollectDiagnostics(m_bNewCollectDiagnostics);
		}
	}

	/**
	 * Undo and redo go through setCollectStatistics, so turning statistics off again also turns
	 * table statistics off.
	 */
	private class SetCollectStatisticsUndoable extends AbstractUndoableEdit {
		private boolean m_bOldCollectStatistics;
		private boolean m_bNewCollectStatistics;

		public SetCollectStatisticsUndoable(boolean bOldCollectStatistics,
				boolean bNewCollectStatistics) {
			m_bOldCollectStatistics = bOldCollectStatistics;
			m_bNewCollectStatistics = bNewCollectStatistics;
		}

		public void undo() {
			super.undo();
			setCollectStatistics(m_bOldCollectStatistics);
		}

		public void redo() {
			super.redo();
			setCollectStatistics(m_bNewCollectStatistics);
		}
	}

	/**
	 * Reapplies through setCollectTableStatistics, which throws if table statistics would be
	 * turned on while statistics are off.
	 */
	private class SetCollectTableStatisticsUndoable extends AbstractUndoableEdit {
		private boolean m_bOldCollectTableStatistics;
		private boolean m_bNewCollectTableStatistics;

		public SetCollectTableStatisticsUndoable(
				boolean bOldCollectTableStatistics,
				boolean bNewCollectTableStatistics) {
			m_bOldCollectTableStatistics = bOldCollectTableStatistics;
			m_bNewCollectTableStatistics = bNewCollectTableStatistics;
		}

		public void undo() {
			super.undo();
			setCollectTableStatistics(m_bOldCollectTableStatistics);
		}

		public void redo() {
			super.redo();
			setCollectTableStatistics(m_bNewCollectTableStatistics);
		}
	}

	/**
	 * Reapplies the old or new mapping flag through its setter.
	 */
	private class SetMapAutomaticallyUndoable extends AbstractUndoableEdit {
		private boolean m_bOldMapAutomatically;
		private boolean m_bNewMapAutomatically;

		public SetMapAutomaticallyUndoable(boolean bOldMapAutomatically,
				boolean bNewMapAutomatically) {
			m_bOldMapAutomatically = bOldMapAutomatically;
			m_bNewMapAutomatically = bNewMapAutomatically;
		}

		public void undo() {
			super.undo();
			setMapAutomatically(m_bOldMapAutomatically);
		}

		public void redo() {
			super.redo();
			setMapAutomatically(m_bNewMapAutomatically);
		}
	}

	/**
	 * Reapplies the mapping warning flag through setGenerateWarningOnMapping.
	 */
	private class SetWarningOnMappingTruncationUndoable extends AbstractUndoableEdit {
		private boolean m_bOldValue;
		private boolean m_bNewValue;

		public SetWarningOnMappingTruncationUndoable(boolean bOldValue,
				boolean bNewValue) {
			m_bOldValue = bOldValue;
			m_bNewValue = bNewValue;
		}

		public void undo() {
			super.undo();
			setGenerateWarningOnMapping(m_bOldValue);
		}

		public void redo() {
			super.redo();
			setGenerateWarningOnMapping(m_bNewValue);
		}
	}

	private class SetPropagateAutomaticallyUndoable extends AbstractUndoableEdit {
		private boolean m_bOldPropagateAutomatically;
		private boolean m_bNewPropagateAutomatically;

		public SetPropagateAutomaticallyUndoable(
				boolean bOldPropagateAutomatically,
				boolean bNewPropagateAutomatically) {
			m_bOldPropagateAutomatically = bOldPropagateAutomatically;
			m_bNewPropagateAutomatically = bNewPropagateAutomatically;
		}

		public void undo() {
			super.undo();
			setPropagateAutomatically(m_bOldPropagateAutomatically);
		}

		public void redo() {
			super.redo();
			setPropagateAutomatically(m_bNewPropagateAutomatically);
		}
	}

	/**
	 * Holds the 0 or 1 direction values, which pass the setter's check on replay.
	 */
	private class SetAutomaticPropagationDirectionUndoable extends
			AbstractUndoableEdit {
		private int m_eOldPropagationDirection;
		private int m_eNewPropagationDirection;

		public SetAutomaticPropagationDirectionUndoable(
				int eOldPropagationDirection, int eNewPropagationDirection) {
			m_eOldPropagationDirection = eOldPropagationDirection;
			m_eNewPropagationDirection = eNewPropagationDirection;
		}

		public void undo() {
			super.undo();
			setAutomaticPropagationDirection(m_eOldPropagationDirection);
		}

		public void redo() {
			super.redo();
			setAutomaticPropagationDirection(m_eNewPropagationDirection);
		}
	}

	/**
	 * Replay goes through the setter, so the pre- and post-process enabled flags follow again.
	 */
	private class SetGenerateDISHeaderAndFooters extends AbstractUndoableEdit {
		private boolean m_bOldGenerateDISHeaderAndFooters;
		private boolean m_bNewGenerateDISHeaderAndFooters;

		public SetGenerateDISHeaderAndFooters(
				boolean bOldGenerateDISHeaderAndFooters,
				boolean bNewGenerateDISHeaderAndFooters) {
			m_bOldGenerateDISHeaderAndFooters =
				bOldGenerateDISHeaderAndFooters;
			m_bNewGenerateDISHeaderAndFooters =
				bNewGenerateDISHeaderAndFooters;
		}

		public void undo() {
			super.undo();
			setGenerateDISHeaderAndFooters(m_bOldGenerateDISHeaderAndFooters);
		}

		public void redo() {
			super.redo();
			setGenerateDISHeaderAndFooters(m_bNewGenerateDISHeaderAndFooters);
		}
	}

	/**
	 * Holds the disable flag, not an enabled flag, since it is passed straight to
	 * setDisableCheckpoints.
	 */
	private class SetCheckpointEnabledUndoable extends AbstractUndoableEdit {
		private boolean m_bOldDisableCheckpoints;
		private boolean m_bNewDisableCheckpoints;

		public SetCheckpointEnabledUndoable(boolean bOldDisableCheckpoints,
				boolean bNewDisableCheckpoints) {
			m_bOldDisableCheckpoints = bOldDisableCheckpoints;
			m_bNewDisableCheckpoints = bNewDisableCheckpoints;
		}

		public void undo() {
			super.undo();
			setDisableCheckpoints(m_bOldDisableCheckpoints);
		}

		public void redo() {
			super.redo();
			setDisableCheckpoints(m_bNewDisableCheckpoints);
		}
	}

	private class SetCheckpointStateLibraryUndoable extends AbstractUndoableEdit {
		private ILibrary m_libraryOld;
		private ILibrary m_libraryNew;

		public SetCheckpointStateLibraryUndoable(ILibrary libraryOld,
				ILibrary libraryNew) {
			m_libraryOld = libraryOld;
			m_libraryNew = libraryNew;
		}

		public void undo() {
			super.undo();
			setCheckpointStateLibrary(m_libraryOld);
		}

		public void redo() {
			super.redo();
			setCheckpointStateLibrary(m_libraryNew);
		}

		/**
		 * Releases the library references once the edit can no longer be undone or redone.
		 */
		public void die() {
			super.die();
			m_libraryNew = null;
			m_libraryOld = null;
		}
	}
	
	/**
	 * A null value replays as null and becomes the default application name again.
	 */
	private class SetApplNameUndoable extends AbstractUndoableEdit {
		private String m_sOldApplName;
		private String m_sNewApplName;

		public SetApplNameUndoable(String sOldApplName, String sNewApplName) {
			m_sOldApplName = sOldApplName;
			m_sNewApplName = sNewApplName;
		}

		public void undo() {
			super.undo();
			setApplName(m_sOldApplName);
		}
		public void redo() {
			super.redo();
			setApplName(m_sNewApplName);
		}
	}

	private class SetUseNLSDateUndoable extends AbstractUndoableEdit {
		private boolean m_bOldUseNLSDateFormat;
		private boolean m_bNewUseNLSDateFormat;

		public SetUseNLSDateUndoable(boolean bOldUseNLSDateFormat,
				boolean bNewUseNLSDateFormat) {
			m_bOldUseNLSDateFormat = bOldUseNLSDateFormat;
			m_bNewUseNLSDateFormat = bNewUseNLSDateFormat;
		}

		public void undo() {
			super.undo();
			setUseNLSDateFormat(m_bOldUseNLSDateFormat);
		}
		public void redo() {
			super.redo();
			setUseNLSDateFormat(m_bNewUseNLSDateFormat);
		}

	}
	/**
	 * The stored values feed setSystemOptions, which needs a non-null current value.
	 */
	private class SystemOptionsUndoable extends AbstractUndoableEdit {
		private String m_bOldSystemOptions;
		private String m_bNewSystemOptions;

		public SystemOptionsUndoable(String bOldSystemOptions,
				String bNewSystemOptions) {
			m_bOldSystemOptions = bOldSystemOptions;
			m_bNewSystemOptions = bNewSystemOptions;
		}

		public void undo() {
			super.undo();
			setSystemOptions(m_bOldSystemOptions);
		}
		public void redo() {
			super.redo();
			setSystemOptions(m_bNewSystemOptions);
		}

	}
	
    /**
     * Either value may be null; the setter compares them null-aware.
     */
    private class SetStoredProcessPreCodeUndoable extends AbstractUndoableEdit {
        private String m_bOldStoredProcessPreCode;
        private String m_bNewStoredProcessPreCode;

        public SetStoredProcessPreCodeUndoable( String bOldStoredProcessPreCode, String bNewStoredProcessPreCode ) {
            m_bOldStoredProcessPreCode = bOldStoredProcessPreCode;
            m_bNewStoredProcessPreCode = bNewStoredProcessPreCode;
        }

        public void undo() {
            super.undo();
            setStoredProcessPreCode( m_bOldStoredProcessPreCode );
        }
        public void redo() {
            super.redo();
            setStoredProcessPreCode( m_bNewStoredProcessPreCode );
        }

    }

	private class GenerateJobMacrosUndoable extends AbstractUndoableEdit {
		private boolean m_bOldGenerateJobMacros;
		private boolean m_bNewGenerateJobMacros;

		public GenerateJobMacrosUndoable(boolean bOldGenerateJobMacros,
				boolean bNewGenerateJobMacros) {
			m_bOldGenerateJobMacros = bOldGenerateJobMacros;
			m_bNewGenerateJobMacros = bNewGenerateJobMacros;
		}

		public void undo() {
			super.undo();
			setGenerateMetadataMacroVariables(m_bOldGenerateJobMacros);
		}
		public void redo() {
			super.redo();
			setGenerateMetadataMacroVariables(m_bNewGenerateJobMacros);
		}
	}

	
	private class GenerateParallelMacrosUndoable extends AbstractUndoableEdit {
		private boolean m_bOldGenerateParallelMacros;
		private boolean m_bNewGenerateParallelMacros;

		public GenerateParallelMacrosUndoable(boolean bOldGenerateParallelMacros,
				boolean bNewGenerateParallelMacros) {
			m_bOldGenerateParallelMacros = bOldGenerateParallelMacros;
			m_bNewGenerateParallelMacros = bNewGenerateParallelMacros;
		}

		public void undo() {
			super.undo();
			setGenerateParallelMacros(m_bOldGenerateParallelMacros);
		}
		public void redo() {
			super.redo();
			setGenerateParallelMacros(m_bNewGenerateParallelMacros);
		}
	}
	
    private class SetRCSetSYSCCEnabledUndoable extends AbstractUndoableEdit {
        private boolean m_bOldRCSetSYSCC;
        private boolean m_bNewRCSetSYSCC;

        public SetRCSetSYSCCEnabledUndoable(boolean bOldRCSetSYSCC,
                boolean bNewRCSetSYSCC) {
            m_bOldRCSetSYSCC = bOldRCSetSYSCC;
            m_bNewRCSetSYSCC = bNewRCSetSYSCC;
        }

        public void undo() {
            super.undo();
            setRCSetSYSCCEnabled(m_bOldRCSetSYSCC);
        }

        public void redo() {
            super.redo();
            setRCSetSYSCCEnabled(m_bNewRCSetSYSCC);
        }
    }


	private class GenerateStatusHandlingLastUndoable extends
			AbstractUndoableEdit {
		private boolean m_bOldGenerateStatusHandlingLast;
		private boolean m_bNewGenerateStatusHandlingLast;

		public GenerateStatusHandlingLastUndoable(
				boolean bOldGenerateStatusHandlingLast,
				boolean bNewGenerateStatusHandlingLast) {
			m_bOldGenerateStatusHandlingLast = bOldGenerateStatusHandlingLast;
			m_bNewGenerateStatusHandlingLast = bNewGenerateStatusHandlingLast;
		}

		public void undo() {
			super.undo();
			setGenerateStatusHandlingLast(m_bOldGenerateStatusHandlingLast);
		}
		public void redo() {
			super.redo();
			setGenerateStatusHandlingLast(m_bNewGenerateStatusHandlingLast);
		}
	}

	/**
	 * Carries no state; undo and redo only update the edit's own state.
	 */
	private class SetCleanUpRequiredUndoable extends AbstractUndoableEdit {
		public SetCleanUpRequiredUndoable() {
		}

		public void undo() {
			super.undo();
		}
		public void redo() {
			super.redo();
		}
	}

	private class SetCodeGenerationEnabledUndoable extends AbstractUndoableEdit {
		private boolean m_bOldEnabled;
		private boolean m_bNewEnabled;

		public SetCodeGenerationEnabledUndoable(boolean bOldEnabled,
				boolean bNewEnabled) {
			m_bOldEnabled = bOldEnabled;
			m_bNewEnabled = bNewEnabled;
		}

		public void undo() {
			super.undo();
			setCodeGenerationEnabled( m_bOldEnabled );
		}
		public void redo() {
			super.redo();
			setCodeGenerationEnabled( m_bNewEnabled );
		}
	}

	/**
	 * Accepts data objects that are not work tables; m_lDataObjects refuses anything else.
	 */
	private static class DataObjectsAddFilter implements IFilter {
		public boolean pass(Object obj) {
			return obj instanceof IDataObject && !(obj instanceof IWorkTable);
		}
	}


	/**
	 * Replay goes through the one-argument setter, so the work-table libraries are rewritten
	 * again; die drops the library references.
	 */
	private class SetAlternateTemporaryLibraryUndoable extends AbstractUndoableEdit {
		private ILibrary m_libraryOld;
		private ILibrary m_libraryNew;

		public SetAlternateTemporaryLibraryUndoable(ILibrary libraryOld,
				ILibrary libraryNew) {
			m_libraryOld = libraryOld;
			m_libraryNew = libraryNew;
		}

		public void undo() {
			super.undo();
			setAlternateTemporaryLibrary(m_libraryOld);
		}
		public void redo() {
			super.redo();
			setAlternateTemporaryLibrary(m_libraryNew);
		}
		public void die() {
			super.die();
			m_libraryNew = null;
			m_libraryOld = null;
		}

	}

	private class SetFormatInformatGenerationEnabledUndoable extends AbstractUndoableEdit
	{
		private boolean m_oldValue;
		private boolean m_newValue;

		public SetFormatInformatGenerationEnabledUndoable(boolean oldValue,
				boolean newValue) {
			m_oldValue = oldValue;
			m_newValue = newValue;
		}

		public void undo() {
			super.undo();
			setFormatInformatGenerationEnabled(m_oldValue);
		}
		public void redo() {
			super.redo();
			setFormatInformatGenerationEnabled(m_newValue);
		}

	}

	private class SetConnectUsingEnabledUndoable extends AbstractUndoableEdit
	{
		private boolean m_oldValue;
		private boolean m_newValue;

		public SetConnectUsingEnabledUndoable(boolean oldValue,
				boolean newValue) {
			m_oldValue = oldValue;
			m_newValue = newValue;
		}

		public void undo() {
			super.undo();
			setConnectUsingEnabled(m_oldValue);
		}

		public void redo() {
			super.redo();
			setConnectUsingEnabled(m_newValue);
		}
	}

	private class SetDeleteAlternateTemporaryTablesUndoable extends AbstractUndoableEdit {
		private boolean m_bOldValue;
		private boolean m_bNewValue;

		public SetDeleteAlternateTemporaryTablesUndoable(boolean bOldValue,
				boolean bNewValue) {
			m_bOldValue = bOldValue;
			m_bNewValue = bNewValue;
		}

		public void undo() {
			super.undo();
			setDeleteAlternateTemporaryTables(m_bOldValue);
		}
		public void redo() {
			super.redo();
			setDeleteAlternateTemporaryTables(m_bNewValue);
		}
	}

    private class SetClearLibrefEnabledUndoable extends AbstractUndoableEdit {
        private boolean m_oldValue;
        private boolean m_newValue;

        public SetClearLibrefEnabledUndoable(boolean oldValue,
                boolean newValue) {
            m_oldValue = oldValue;
            m_newValue = newValue;
        }

        public void undo() {
            super.undo();
            setClearLibrefEnabled(m_oldValue);
        }

        public void redo() {
            super.redo();
            setClearLibrefEnabled(m_newValue);
        }
    }


	private class SetCommentStpbeginStpendMacrosUndoable extends AbstractUndoableEdit
	{
		private boolean m_oldValue;
		private boolean m_newValue;

		public SetCommentStpbeginStpendMacrosUndoable(boolean oldValue,
				boolean newValue) {
			m_oldValue = oldValue;
			m_newValue = newValue;
		}

		public void undo() {
			super.undo();
			setCommentStpbeginStpendMacros(m_oldValue);
		}

		public void redo() {
			super.redo();
			setCommentStpbeginStpendMacros(m_newValue);
		}
	}

	/**
	 * Owns the job's transforms: loading or adding one sets its job to this job, removing one
	 * clears it, and preRemove first takes it out of the execution order.
	 */
	private class TransformsList extends AbstractPrimaryModelList {
		public TransformsList() {
			super(BaseJob.this, new String[] {
					"Job:TransformAdded",
					"Job:TransformRemoved"
			}, ModelList.SAVE_AS_OWNER_OF_OBJECTS, ITransform.class);
		}

		protected void preLoad(Object obj) {
			super.preLoad(obj);
			((ITransform)obj).setJob(BaseJob.this);
		}

		protected void addTo(Object secondary) {
			((ITransform)secondary).setJob(BaseJob.this);
		}

		protected void removeFrom(Object secondary) {
			((ITransform)secondary).setJob(null);
		}

		protected void preRemove(Object obj) {
			if (getControlOrderedTransformsList().contains(obj))
				getControlOrderedTransformsList().remove(obj);
		}

	}

	/**
	 * Prompt model for the job options, owned by the job; the model listener copies job changes
	 * into prompts and the value listener copies prompt changes into the job.
	 */
	protected class cJobOptionModel extends BasePromptModel implements
			IPromptModel {

		public cJobOptionModel(IModel model, IObject owner) throws IOException, ParserConfigurationException, SAXException, FileNotFoundException, RemoteException, MdException, ServiceException, ServerConnectionException {
			super(model, owner);
		}

		public IPromptValueChangeListener createChangeListener() {
			return new JobValueChangedListener( (IJob)getOwner(), this );
		}

		protected IModelListener createModelListener() {
			return new JobModelChangeListener( getOwner(), this );
		}

		// this synchronizes the ui with the model
		protected void setValuesFromModel() throws RemoteException, MdException, ServerConnectionException, ServiceException {
			// Pushes every job option into its prompt: libraries and text as they are, flags as
			// YES or NO.
			super.setValuesFromModel();

			IJob job = (IJob)getOwner();

			this.setOptionValue(OPTION_SYSTEMOPTIONS, job.getSystemOptions() );

			this.setOptionValue(OPTION_METADATA_MACRO_VARIABLES,
					job.isGeneratingMetadataMacroVariables() ? YES : NO );

			this.setOptionValue(OPTION_PARALLEL_MACROS, job.isGeneratingParallelMacros() ? YES : NO );


			this.setOptionValue(OPTION_STATUS_HANDLINGLAST,
					job.isGeneratingStatusHandlingLast() ? YES : NO );

			this.setOptionValue(OPTION_USENLSDATEFORMAT,
					job.isUsingNLSDateFormat() ? YES : NO );

			this.setOptionValue(OPTION_MAPPING_WARNING,
					job.isGenerateWarningOnMapping()? YES : NO );
			
			this.setOptionValue(OPTION_CHECKPOINT_STATE_LIBRARY, job.getCheckpointStateLibrary() );
			
			this.setOptionValue(OPTION_DISABLE_CHECKPOINTS, job.isDisableCheckpoints() ? YES : NO);

			this.setOptionValue( COLLECT_DIAGNOSTICS, job.isCollectingDiagnostics()? YES : NO );
			this.setOptionValue( COLLECT_STATISTICS, job.isCollectingStatistics() ? YES : NO );
			this.setOptionValue( COLLECT_TABLE_STATISTICS, job.isCollectingTableStatistics() ? YES : NO );

			this.setOptionValue( COLLECT_STATISTICS_APPLNAME, job.getApplName());

			this.setOptionValue(OPTION_ALTERNATE_TEMPORARY_LIBARY, job.getAlternateTemporaryLibrary());
			this.setOptionValue(OPTION_DELETE_ALTERNATE_TEMPORARY_TABLES,
					job.isDeletingAlternateTemporaryTables() ? YES : NO);
			this.setOptionValue(OPTION_GENERATE_JOB_FORMATS_INFORMATS, job.isFormatInformatGenerationEnabled() ? YES : NO );
			this.setOptionValue(OPTION_GENERATE_JOB_USE_CONNECT_USING, job.isConnectUsingEnabled() ? YES : NO );
			this.setOptionValue(OPTION_RCSET_SYSCC,
	                job.isRCSetSYSCCEnabled() ? YES : NO);
			this.setOptionValue(OPTION_CLEAR_LIBREF, job.isClearLibrefEnabled() ? YES : NO);
			this.setOptionValue(OPTION_COMMENT_STPBEGIN_STPEND, job.isCommentStpbeginStpendMacros() ? YES : NO);
			this.setOptionValue(OPTION_STORED_PROCESS_PRE_CODE, job.getStoredProcessPreCode());
		}


		protected PromptGroupInterface getPromptGroup() throws IOException, ParserConfigurationException, SAXException, FileNotFoundException
		{
			// The job template group comes first and the parent's group is appended after it; the
			// template is loaded from the class's res folder.
			PromptGroupInterface grp = super.getPromptGroup();
			PromptGroupInterface grp1 =
				createPromptGroup( cJobOptionModel.class.getResource("res/Options_Job_Template.xml") );

			//add the old options to the end of the list
			PromptGroupInterface newGrp = combinePromptGroups(grp1, grp);
			return newGrp;
		}


		private class JobModelChangeListener extends BasePromptModelListener {
			public JobModelChangeListener(IObject modelObject, IPromptModel promptModel) {
				super(modelObject, promptModel);
			}

			public void modelChanged(ModelEvent ev) {
				// Ignores events from other objects, then maps each event type to its prompt.
				// Prompt-change listening is switched off while values are written and turned back
				// on in finally even when writing fails.
				if (ev.getModelObject() != getModelObject()) return;
				super.modelChanged(ev);
				getPromptModel().setListeningForChanges(false);
				String type = ev.getType();
				try {
					if ("IJob:SystemOptionsChanged".equals(type)) {
						setOptionValue( OPTION_SYSTEMOPTIONS, getSystemOptions() );
					} else if ("IJob:GenerateMetadataMacroVariablesChanged".equals(type)) {
						setOptionValue( OPTION_METADATA_MACRO_VARIABLES, isGeneratingMetadataMacroVariables() ? YES : NO );
					} else if ("IJob:GenerateParallelMacrosChanged".equals(type)) {
						setOptionValue( OPTION_PARALLEL_MACROS, isGeneratingParallelMacros() ? YES : NO );
					} else if ("IJob:GenerateStatusHandlingLastChanged".equals(type)) {
						setOptionValue( OPTION_STATUS_HANDLINGLAST, isGeneratingStatusHandlingLast() ? YES : NO );
					} else if ("IJob:UseNLSDateChanged".equals(type)) {
						setOptionValue( OPTION_USENLSDATEFORMAT, isUsingNLSDateFormat() ? YES : NO );
					} else if ("IJob:WarningOnMappingChanged".equals(type)) {
						setOptionValue( OPTION_MAPPING_WARNING, isGenerateWarningOnMapping()? YES : NO );
					} else if ("IJob:CheckpointStateLibraryChanged".equals(type)) {
						// Library events carry the library as their data, so it is written
						// straight into the prompt.
						setOptionValue( OPTION_CHECKPOINT_STATE_LIBRARY, ev.getData());
					} else if ("IJob:DisableCheckpointsChanged".equals(type)) {
						setOptionValue( OPTION_DISABLE_CHECKPOINTS, isDisableCheckpoints() ? YES : NO );
					} else if ("IJob:CollectDiagnosticsChanged".equals(type)) {
					    setOptionValue( COLLECT_DIAGNOSTICS, isCollectingDiagnostics() ? YES : NO );
					} else if ("IJob:CollectStatisticsChanged".equals(type)) {
						setOptionValue( COLLECT_STATISTICS, isCollectingStatistics() ? YES : NO );
						// The table statistics prompt default follows statistics, and its value is
						// read again because turning statistics off also turned table statistics
						// off.
						setOptionDefaultValue( COLLECT_TABLE_STATISTICS, isCollectingStatistics() ? YES : NO );
						// turning off collect statistics turns off collect table statistics
						setOptionValue( COLLECT_TABLE_STATISTICS, isCollectingTableStatistics() ? YES : NO );
					} else if ("IJob:CollectTableStatisticsChanged".equals(type)) {
						setOptionValue( COLLECT_TABLE_STATISTICS, isCollectingTableStatistics() ? YES : NO );
					} else if ("IJob:StatisticsApplNameChanged".equals(type)) {
						setOptionValue( COLLECT_STATISTICS_APPLNAME, getApplName() );
					} else if ("IJob:AlternateTempLibraryChanged".equals(type)) {
						setOptionValue( OPTION_ALTERNATE_TEMPORARY_LIBARY, ev.getData());
    				} else if ("IJob:DeleteAlternateTempTablesChanged".equals(type)) {
    					setOptionValue(OPTION_DELETE_ALTERNATE_TEMPORARY_TABLES,
    							isDeletingAlternateTemporaryTables()? YES : NO );
				   } else if ("IJob:GenerateJOBFORMATINFORMATChanged".equals(type)) {
					   setOptionValue(OPTION_GENERATE_JOB_FORMATS_INFORMATS,
							   isFormatInformatGenerationEnabled()? YES : NO );
				   } else if ("IJob:GenerateJOBUSECONNECTUSINGChanged".equals(type)) {
                	   setOptionValue(OPTION_GENERATE_JOB_USE_CONNECT_USING,
                			   isConnectUsingEnabled() ? YES : NO );
				   } else if ("IJob:CLEARLIBREFChanged".equals(type)) {
					   setOptionValue(OPTION_CLEAR_LIBREF, 
							   isClearLibrefEnabled() ? YES : NO);
				   } else if ("IJob:COMMENTSTPBEGINSTPENDMACROSChanged".equals(type)) {
					   setOptionValue(OPTION_COMMENT_STPBEGIN_STPEND, 
							   isCommentStpbeginStpendMacros() ? YES : NO);
				   } else if ("IJob:RCSetSYSCCChanged".equals(type)) {
	                    setOptionValue(OPTION_RCSET_SYSCC,
	                            isRCSetSYSCCEnabled() ? YES : NO);
    				} else if ("IJob:StoredProcessPreCodeChanged".equals(type)) {
	                    setOptionValue(OPTION_STORED_PROCESS_PRE_CODE,
	                            getStoredProcessPreCode());
					}
				} catch (RemoteException exc) {
					// Failures are logged rather than thrown, so one failed prompt update does not
					// stop event delivery.
					ModelLogger.getDefaultLogger().error("RemoteException", exc);
				} catch (MdException exc) {
					ModelLogger.getDefaultLogger().error("MdException", exc);
				} catch (ServerConnectionException exc) {
					ModelLogger.getDefaultLogger().error("ServerConnectionException", exc);
				} catch (ServiceException exc) {
					ModelLogger.getDefaultLogger().error("ServiceException", exc);
				} finally {
					getPromptModel().setListeningForChanges(true);
				}
			}
		}

		// this synchronizes the model with the ui
		private class JobValueChangedListener extends BasePromptValueChangedListener {
			// constructor
			public JobValueChangedListener(IJob job, IPromptModel promptModel) {
				super(job, promptModel);
			}


			// this is called when a value changes in the ui
			public void promptValueChanged(PromptValueChangeEventInterface event) {
				// Runs the whole change inside one compound edit, so a prompt change whose setter
				// changes other options undoes as a single step.
				if (!isListeningForChanges()) return;
				getOwner().getModel().startCompoundUndoable();
				try {
					super.promptValueChanged(event);
					PromptDefinitionInterface def = event.getPromptDefinition();
					String optionName = def.getPromptName();
					// The value is read back from the option model after the parent has handled
					// the event.
					Object value = m_model.getOptionValue( def.getPromptName() );
					if (OPTION_SYSTEMOPTIONS.equals(optionName)) {
						// A null value becomes the empty string, keeping the job's system options
						// non-null.
						setSystemOptions( value != null ? value.toString() : "" );
					} else if (OPTION_METADATA_MACRO_VARIABLES.equals(optionName)) {
						setGenerateMetadataMacroVariables( YES.equals( value ) );
					} else if (OPTION_PARALLEL_MACROS.equals(optionName)) {
						setGenerateParallelMacros( YES.equals( value ) );
				    } else if (OPTION_RCSET_SYSCC.equals(optionName)) {
                        setRCSetSYSCCEnabled( YES.equals( value ) );
					} else if (OPTION_STATUS_HANDLINGLAST.equals(optionName)) {
						setGenerateStatusHandlingLast( YES.equals( value ) );
    				} else if (OPTION_USENLSDATEFORMAT.equals(optionName)) {
    					setUseNLSDateFormat( YES.equals( value ) );
					} else if (OPTION_MAPPING_WARNING.equals(optionName)) {
						setGenerateWarningOnMapping(	YES.equals( value ) );
					} else if (OPTION_CHECKPOINT_STATE_LIBRARY.equals(optionName)) {
						setCheckpointStateLibrary( (ILibrary)value );
					} else if(OPTION_DISABLE_CHECKPOINTS.equals(optionName)) {
						// Compared ignoring case, and the value must not be null here.
						setDisableCheckpoints("YES".equalsIgnoreCase(value.toString()));
					} else if (COLLECT_DIAGNOSTICS.equals(optionName)) {
						setCollectDiagnostics(YES.equals(value));
					} else if (COLLECT_STATISTICS.equals(optionName)) {
						setCollectStatistics(YES.equals(value));
					} else if (COLLECT_TABLE_STATISTICS.equals(optionName)) {
						setCollectTableStatistics(YES.equals(value));
					} else if (COLLECT_STATISTICS_APPLNAME.equals(optionName)) {
						// The application name prompt must hold a value; a null value would fail
						// on toString.
						String sName=value.toString();
						setApplName( sName );
					}else if (OPTION_ALTERNATE_TEMPORARY_LIBARY.equals(optionName)) {
						setAlternateTemporaryLibrary((ILibrary)value);
					} else if (OPTION_DELETE_ALTERNATE_TEMPORARY_TABLES.equals(optionName)) {
					    setDeleteAlternateTemporaryTables(YES.equals(value));
				   } else if (OPTION_GENERATE_JOB_FORMATS_INFORMATS.equals(optionName)) {
					   setFormatInformatGenerationEnabled(YES.equals(value));
				   } else if (OPTION_GENERATE_JOB_USE_CONNECT_USING.equals(optionName)) {
                	   setConnectUsingEnabled(YES.equals(value));
				   } else if (OPTION_CLEAR_LIBREF.equals(optionName)) {
					   setClearLibrefEnabled(YES.equals(value));
				   } else if (OPTION_COMMENT_STPBEGIN_STPEND.equals(optionName)) {
					   setCommentStpbeginStpendMacros(YES.equals(value));
					} else if (OPTION_STORED_PROCESS_PRE_CODE.equals(optionName)) {
                        // A null value is passed through, clearing the stored pre-code.
                        setStoredProcessPreCode( value != null ? value.toString() : null );
					}                    
				} finally {
					getOwner().getModel().endCompoundUndoable();
				}
			}
		}
	}



}
