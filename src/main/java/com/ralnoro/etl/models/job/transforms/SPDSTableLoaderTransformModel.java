/*
 * Models a loader step that writes source tables into an SPDS target table and turns its settings
 * into a SAS macro named etls_loader. The settings are the load type (Update, Append or Refresh),
 * the refresh mode for an existing table, index drop and recreate switches, a parallel grouping
 * limit and extra data table options. Each setter records an undoable edit and fires a model
 * change event named by one of the public constants. The inner prompt model and its two listeners
 * keep the data table options in step between this model and the option prompts. Settings persist
 * through saveToOMR and loadFromOMR as YES/NO or numeric strings in the OPTIONS property set, and
 * loading also reads an older layout of the same keys. Until createOptionModel has run,
 * getSPDSMacroOptionModel returns null, so saving, loading, updateIDs and code generation depend
 * on that call having happened first.
 */
package com.ralnoro.etl.models.job.transforms;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.IModelListener;
import com.ralnoro.etl.models.ServerException;
import com.ralnoro.etl.models.data.BadLibraryDefinitionException;
import com.ralnoro.etl.models.data.IColumn;
import com.ralnoro.etl.models.data.IDataObject;
import com.ralnoro.etl.models.data.ILibrary;
import com.ralnoro.etl.models.data.IPhysicalTable;
import com.ralnoro.etl.models.data.IWorkTable;
import com.ralnoro.etl.models.data.dbmstypes.SASSPDSType;
import com.ralnoro.etl.models.impl.ModelEvent;
import com.ralnoro.etl.models.impl.ModelLogger;
import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.etl.models.job.ICodeSegment;
import com.ralnoro.etl.models.job.ILoaderTransform;
import com.ralnoro.etl.models.job.ITransformTableOptions;
import com.ralnoro.etl.models.job.impl.AbstractLoaderTransform;
import com.ralnoro.etl.models.job.impl.BaseLoaderModelListener;
import com.ralnoro.etl.models.job.impl.BaseLoaderPromptModel;
import com.ralnoro.etl.models.job.impl.BaseLoaderTransformValueChangedListener;
import com.ralnoro.etl.models.job.impl.CodegenException;
import com.ralnoro.etl.models.other.BadServerDefinitionException;
import com.ralnoro.etl.models.prompts.IPromptModel;
import com.ralnoro.etl.models.prompts.IPromptValueChangeListener;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.Property;
import com.ralnoro.metadata.remote.PropertySet;
import com.ralnoro.metadata.remote.TransformationStep;
import com.ralnoro.prompts.PromptValueChangeEventInterface;
import com.ralnoro.prompts.definitions.PromptDefinitionInterface;
import com.ralnoro.prompts.groups.PromptGroupInterface;
import com.ralnoro.services.ServiceException;
import com.ralnoro.storage.exception.ServerConnectionException;
import com.ralnoro.util.UsageVersion;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.rmi.RemoteException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.undo.AbstractUndoableEdit;
import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

/**
 * Work tables are switched off throughout this class: getWorkTables returns an empty array,
 * addNewWorkTable throws, isAddWorkTableAvailable is false, and the OMR save and delete hooks for
 * work tables do nothing.
 */
public class SPDSTableLoaderTransformModel extends AbstractLoaderTransform {

  /**
   * The same class id is returned by both the static getTransformTypeID and the instance
   * getTransformClass, so lookups by type and by instance agree.
   */
  private static final String TRANSFORMATION_CLASS = "com.ralnoro.wadmin.visuals.SPDSLoader";
  private static final String TRANSFORMATION_ROLE = "Loader:HIDE";
  private static final String ARM_DISPLAY_NAME = "SPDSLoader";

  /**
   * Set only while removeDataTarget runs, so a nested call back into removeDataTarget during the
   * superclass removal returns at once instead of recursing.
   */
  private boolean m_bInTableLoaderRemove = false;
  private boolean m_bDropRecreateIndexesAfter = false;
  private boolean m_bDropRecreateIndexesBefore = false;
  private boolean m_bParallelIndexCreation = false;
  /**
   * Passed to the index creation code as parallelgroup; 0 is the fallback whenever a stored or
   * typed value is empty or not a number.
   */
  private int m_iGroupingLimit = 0;
  private static final UsageVersion SPDS_LOADER_MODEL_VERSION = new UsageVersion(2, 1);

  /**
   * Event type strings sent through fireModelChangedEvent; listeners compare them with equals, as
   * the inner model listener does for DATA_TABLE_OPTIONS_CHANGED.
   */
  public static final String TRUNCATE_TABLE_CHANGED = "SPDSTableLoaderTransformModel:TruncateTableChanged";
  public static final String REMOVE_ALL_ROWS_CHANGED = "SPDSTableLoaderTransformModel:RemovaAllRowsChanged";
  public static final String DROP_TABLE_CHANGED = "SPDSTableLoaderTransformModel:DropTableChanged";
  public static final String DROP_RECREATE_INDEXES_AFTER_CHANGED = "SPDSTableLoaderTransformModel:DropRecreateIndexesAfterChanged";
  public static final String DROP_RECREATE_INDEXES_BEFORE_CHANGED = "SPDSTableLoaderTransformModel:DropRecreateIndexesBeforeChanged";
  public static final String PARALLEL_INDEX_CREATION_CHANGED = "SPDSTableLoaderTransformModel:ParallelIndexCreationChanged";
  public static final String GROUPING_LIMIT_CHANGED = "SPDSTableLoaderTransformModel:GroupingLimitChanged";
  public static final String LOAD_TYPE_CHANGED = "SPDSTableLoaderTransformModel:LoadTypeChanged";
  public static final String REFRESH_TYPE_CHANGED = "SPDSTableLoaderTransformModel:RefreshTypeChanged";
  /**
   * Refresh mode codes; setRefreshType rejects any other int, and saveToOMR writes the chosen code
   * as three separate YES/NO flags.
   */
  public static final int REFRESH_TYPE_TRUNCATE = 0;
  public static final int REFRESH_TYPE_REMOVE = 1;
  public static final int REFRESH_TYPE_DROP = 2;
  public static final String DATA_TABLE_OPTIONS_CHANGED = "SPDSTableLoaderTransformModel:DataTableOptionsChanged";
  public static final String MACRO_OPTIONS_CHANGED = "SPDSTableLoaderTransformModel:MacroOptionsChanged";
  /**
   * Load type names; setLoadType validates against them case-insensitively, while
   * isAppendLoadType, isRefreshLoadType and isUpdateLoadType use exact equals.
   */
  public static final String LOADTYPE_UPDATE = "Update";
  public static final String LOADTYPE_APPEND = "Append";
  public static final String LOADTYPE_REFRESH = "Refresh";

  // OMR Keys
  private static final String PROPERTY_NAME_INDEX_BEFORE = "RecreateIndex";
  private static final String PROPERTY_NAME_INDEX_AFTER = "RecreateIndexAfter";
  private static final String PROPERTY_NAME_PARALLEL_INDEXES = "ParallelIndex";
  private static final String PROPERTY_NAME_GROUPING_LIMIT = "ParallelGroup";
  /**
   * Key of the data table options, saved directly on the step rather than inside OPTIONS, and also
   * used as the prompt name in the option model and both of its listeners.
   */
  private static final String DATATABLE_OPTIONS = "DataTableOptions";
  private static final String PROPERTY_NAME_LOAD_TYPE = "LoadType";
  private static final String PROPERTY_NAME_REMOVE = "Remove";
  private static final String PROPERTY_NAME_TRUNCATE = "Truncate";
  private static final String PROPERTY_NAME_DROP = "Drop";

  private String m_sDefaultLoadType = LOADTYPE_REFRESH;
  private String m_sDataTableOptions;
  private String m_sLoadType;
  /**
   * Starts at 0, which equals REFRESH_TYPE_TRUNCATE, so a new model is in truncate mode without
   * any setter call.
   */
  private int m_iRefreshType;
  /**
   * Assigned by createOptionModel and null until then.
   */
  private cSPDSLoaderOptionModel m_spdsOptionModel; // contains options on the
                                                    // advanced options tab

  public SPDSTableLoaderTransformModel(String sID, IModel model) {
    // Target row counts are collected and source row counts are not; the condition-action template
    // ids are registered before the load type and data table options get their defaults of Refresh
    // and an empty string.
    super(sID, model);
    super.setCollectSourceTableRowCounts(false);
    super.setCollectTargetTableRowCounts(true);
    createConditionActionSetTemplates();
    ModelLogger.getDefaultLogger().debug("here is the spds loader");
    m_sLoadType = m_sDefaultLoadType;
    m_sDataTableOptions = "";
  }

  public UsageVersion getModelVersion() {
    return SPDS_LOADER_MODEL_VERSION;
  }

  protected String getDefaultName() {
    return RB.getStringResource("SPDSTableLoaderTransformModel.Name.txt");
  }

  public void addDefaultSettings() throws MdException, RemoteException {
    // Fills in the condition-action sets whose unique ids createConditionActionSetTemplates
    // registered in the constructor.
    loadConditionActionSetTemplatesFromOMR();
  }

  public void saveToOMR(OMRAdapter omr) throws MdException, RemoteException {
    // When the transform itself is unchanged, only the advanced option prompt model is saved, and
    // only if it reports a change. Its model listener marks it changed on each model event for
    // this transform, so those edits still reach OMR.
    if (!isChanged()) {
      // even though the overall model didnt change, the spds specific macro
      // variables may have changed
      if (getSPDSMacroOptionModel().isChanged())
        getSPDSMacroOptionModel().saveToOMR(omr);
      return;
    }

    // Full save: superclass data first, then each option as a string under the OPTIONS property
    // set.
    super.saveToOMR(omr);

    savePropertyToOMR(omr, "OPTIONS", PROPERTY_NAME_LOAD_TYPE, "LoadType", "", m_sLoadType, Types.VARCHAR, USE_PROPERTYSET_PROPERTIES);
    String sOption = setBooleanValue(isDropRecreateIndexesBeforeSet());
    savePropertyToOMR(omr, "OPTIONS", PROPERTY_NAME_INDEX_BEFORE, "RecreateIndex", "", sOption, Types.VARCHAR, USE_PROPERTYSET_PROPERTIES);
    sOption = setBooleanValue(isDropRecreateIndexesAfterSet());
    savePropertyToOMR(omr, "OPTIONS", PROPERTY_NAME_INDEX_AFTER, "RecreateIndexAfter", "", sOption, Types.VARCHAR, USE_PROPERTYSET_PROPERTIES);
    sOption = setBooleanValue(isParallelIndexCreationSet());
    savePropertyToOMR(omr, "OPTIONS", PROPERTY_NAME_PARALLEL_INDEXES, "ParallelIndex", "", sOption, Types.VARCHAR, USE_PROPERTYSET_PROPERTIES);
    savePropertyToOMR(omr, "OPTIONS", PROPERTY_NAME_GROUPING_LIMIT, "ParallelGroup", "", String.valueOf(getGroupingLimit()),
        Types.VARCHAR, USE_PROPERTYSET_PROPERTIES);
    // The single refresh code becomes three mutually exclusive flags. For example,
    // REFRESH_TYPE_DROP (2) writes Remove=NO, Truncate=NO and Drop=YES, which loadFromOMR reads
    // back in the order Remove, Truncate, Drop.
    sOption = setBooleanValue(getRefreshType() == REFRESH_TYPE_REMOVE);
    savePropertyToOMR(omr, "OPTIONS", PROPERTY_NAME_REMOVE, "Remove", "", sOption, Types.VARCHAR, USE_PROPERTYSET_PROPERTIES);
    sOption = setBooleanValue(getRefreshType() == REFRESH_TYPE_TRUNCATE);
    savePropertyToOMR(omr, "OPTIONS", PROPERTY_NAME_TRUNCATE, "Truncate", "", sOption, Types.VARCHAR, USE_PROPERTYSET_PROPERTIES);
    sOption = setBooleanValue(getRefreshType() == REFRESH_TYPE_DROP);
    savePropertyToOMR(omr, "OPTIONS", PROPERTY_NAME_DROP, "Drop", "", sOption, Types.VARCHAR, USE_PROPERTYSET_PROPERTIES);

    // Data table options go straight onto the step through USE_PROPERTIES_DIRECTLY instead of into
    // OPTIONS.
    savePropertyToOMR(omr, "", DATATABLE_OPTIONS, "DataTableOptions", DATATABLE_OPTIONS, getDataTableOptions(),
        Types.VARCHAR, USE_PROPERTIES_DIRECTLY);
    // Macro option prompts are written after all transform-level properties.
    getSPDSMacroOptionModel().saveToOMR(omr);

    // DO NOT CALL saveWorkTables()
    setChanged(false);
  }

  public void loadFromOMR(OMRAdapter omr) throws MdException, RemoteException {
    super.loadFromOMR(omr);

    TransformationStep step = (TransformationStep) omr.acquireOMRObject(this);
    // The three flags record where Truncate was found. A hit with lookup flag 0, which the
    // existing comments call SAS_NOCOLLECTION, marks the older layout. A hit only through the
    // property set marks the current layout. No hit, or no OPTIONS set at all, leaves it missing.
    PropertySet mdoSet = findPropertySet(omr, step, "OPTIONS", 2);
    boolean bTruncateSetProperly = false;
    boolean bTruncateSetImproperly = false;
    boolean bTruncatePropertyMissing = true;
    if (mdoSet != null) {
      // Check for Extra Property, "Truncate" set as SAS_NOCOLLECTION
      Property mdoProperty = findProperty(omr, step, "OPTIONS", PROPERTY_NAME_TRUNCATE, 0);
      if (mdoProperty != null) {
        bTruncateSetImproperly = true;
        bTruncatePropertyMissing = false;
      } else {
        mdoProperty = findProperty(omr, step, "OPTIONS", PROPERTY_NAME_TRUNCATE, USE_PROPERTYSET_PROPERTIES);
        if (mdoProperty != null) {
          bTruncateSetProperly = true;
          bTruncatePropertyMissing = false;
        }
      }
    }

    String sPropVal = "";
    // Missing Truncate means there are no saved refresh settings, so the load type takes the
    // Refresh default and the refresh mode becomes truncate. On a new model the field is already
    // 0, so setRefreshType returns without an event. The else branch below then still reads the
    // load type, index flags and grouping limit with their defaults.
    if (bTruncatePropertyMissing) {
      m_sLoadType = m_sDefaultLoadType;
      setRefreshType(REFRESH_TYPE_TRUNCATE); // truncate is the default
    }

    // Older layout: values are read with flag 0 and copied into the fields, the old entries are
    // deleted, and then the same keys are read again through the property set with the same
    // defaults.
    if (bTruncateSetImproperly) {

      m_sLoadType = loadPropertyFromOMR(omr, "OPTIONS", PROPERTY_NAME_LOAD_TYPE, m_sDefaultLoadType, 0);
      if (!bTruncatePropertyMissing) {
        // properties for truncate, remove, replace set as SAS_NOCOLLECTION
        boolean bRefreshTypeSet = false;
        // "Remove"
        sPropVal = loadPropertyFromOMR(omr, "OPTIONS", PROPERTY_NAME_REMOVE, "NO", 0);
        // The checks run in the order Remove, Truncate, Drop, and each YES overwrites the previous
        // one. If Remove and Drop both say YES, the result is REFRESH_TYPE_DROP; if all three say
        // NO, the mode falls back to Drop.
        if (sPropVal.equals("YES")) {
          setRefreshType(REFRESH_TYPE_REMOVE);
          bRefreshTypeSet = true;
        }
        // "Truncate"
        sPropVal = loadPropertyFromOMR(omr, "OPTIONS", PROPERTY_NAME_TRUNCATE, "NO", 0);
        if (sPropVal.equals("YES")) {
          setRefreshType(REFRESH_TYPE_TRUNCATE);
          bRefreshTypeSet = true;
        }
        // "Drop"
        sPropVal = loadPropertyFromOMR(omr, "OPTIONS", PROPERTY_NAME_DROP, "NO", 0);
        if (sPropVal.equals("YES")) {
          setRefreshType(REFRESH_TYPE_DROP);
          bRefreshTypeSet = true;
        }

        if (!bRefreshTypeSet) {
          // if no refresh property is set, default to Drop
          setRefreshType(REFRESH_TYPE_DROP);
        }
      }

      // Drop and recreate indexes
      sPropVal = loadPropertyFromOMR(omr, "OPTIONS", PROPERTY_NAME_INDEX_BEFORE, "NO", 0);
      // Only the exact string YES counts as true, so yes or Y load as false. These fields are
      // assigned directly, so the load records no undo edit and fires no event for them.
      m_bDropRecreateIndexesBefore = getBooleanValue(sPropVal);

      sPropVal = loadPropertyFromOMR(omr, "OPTIONS", PROPERTY_NAME_INDEX_AFTER, "NO", 0);
      m_bDropRecreateIndexesAfter = getBooleanValue(sPropVal);

      // Create indexes in parallel
      sPropVal = loadPropertyFromOMR(omr, "OPTIONS", PROPERTY_NAME_PARALLEL_INDEXES, "NO", 0);
      m_bParallelIndexCreation = getBooleanValue(sPropVal);

      // Grouping limit
      sPropVal = loadPropertyFromOMR(omr, "OPTIONS", PROPERTY_NAME_GROUPING_LIMIT, "0", 0);
      // A non-numeric stored limit, such as abc, falls back to 0 instead of failing the load.
      try {
        m_iGroupingLimit = getIntValue(sPropVal);
      } catch (NumberFormatException ex) {
        m_iGroupingLimit = 0; // default to 0
      }

      // Delete SAS_NOCOLLECTION properties
      deletePropertyFromOMR(omr, "OPTIONS", PROPERTY_NAME_LOAD_TYPE);
      deletePropertyFromOMR(omr, "OPTIONS", PROPERTY_NAME_INDEX_BEFORE);
      deletePropertyFromOMR(omr, "OPTIONS", PROPERTY_NAME_INDEX_AFTER);
      deletePropertyFromOMR(omr, "OPTIONS", PROPERTY_NAME_PARALLEL_INDEXES);
      deletePropertyFromOMR(omr, "OPTIONS", PROPERTY_NAME_GROUPING_LIMIT);
      deletePropertyFromOMR(omr, "OPTIONS", PROPERTY_NAME_REMOVE);
      deletePropertyFromOMR(omr, "OPTIONS", PROPERTY_NAME_TRUNCATE);
      deletePropertyFromOMR(omr, "OPTIONS", PROPERTY_NAME_DROP);

      // Then load the SAS_COLLECTION properties
      loadPropertyFromOMR(omr, "OPTIONS", PROPERTY_NAME_LOAD_TYPE, m_sDefaultLoadType, USE_PROPERTYSET_PROPERTIES);

      loadPropertyFromOMR(omr, "OPTIONS", PROPERTY_NAME_REMOVE, "NO", USE_PROPERTYSET_PROPERTIES);
      loadPropertyFromOMR(omr, "OPTIONS", PROPERTY_NAME_TRUNCATE, "NO", USE_PROPERTYSET_PROPERTIES);
      loadPropertyFromOMR(omr, "OPTIONS", PROPERTY_NAME_DROP, "NO", USE_PROPERTYSET_PROPERTIES);

      loadPropertyFromOMR(omr, "OPTIONS", PROPERTY_NAME_INDEX_BEFORE, "NO", USE_PROPERTYSET_PROPERTIES);
      loadPropertyFromOMR(omr, "OPTIONS", PROPERTY_NAME_INDEX_AFTER, "NO", USE_PROPERTYSET_PROPERTIES);
      loadPropertyFromOMR(omr, "OPTIONS", PROPERTY_NAME_PARALLEL_INDEXES, "NO", USE_PROPERTYSET_PROPERTIES);
      loadPropertyFromOMR(omr, "OPTIONS", PROPERTY_NAME_GROUPING_LIMIT, "0", USE_PROPERTYSET_PROPERTIES);

    } else { // Truncate set properly as SAS_COLLECTION, or missing

      // Current layout: every key is read through the OPTIONS property set, with Refresh as the
      // default for the load type, NO for each flag and 0 for the limit.
      m_sLoadType = loadPropertyFromOMR(omr, "OPTIONS", PROPERTY_NAME_LOAD_TYPE, m_sDefaultLoadType, USE_PROPERTYSET_PROPERTIES);
      if (!bTruncatePropertyMissing) {
        boolean bRefreshTypeSet = false;
        // properties for truncate, remove, replace set as SAS_COLLECTION
        // "Remove"
        sPropVal = loadPropertyFromOMR(omr, "OPTIONS", PROPERTY_NAME_REMOVE, "NO", USE_PROPERTYSET_PROPERTIES);
        // Same precedence as in the older-layout branch: a later YES wins, and no YES at all gives
        // Drop.
        if (sPropVal.equals("YES")) {
          setRefreshType(REFRESH_TYPE_REMOVE);
          bRefreshTypeSet = true;
        }
        // "Truncate"
        sPropVal = loadPropertyFromOMR(omr, "OPTIONS", PROPERTY_NAME_TRUNCATE, "NO", USE_PROPERTYSET_PROPERTIES);
        if (sPropVal.equals("YES")) {
          setRefreshType(REFRESH_TYPE_TRUNCATE);
          bRefreshTypeSet = true;
        }
        // "Drop"
        sPropVal = loadPropertyFromOMR(omr, "OPTIONS", PROPERTY_NAME_DROP, "NO", USE_PROPERTYSET_PROPERTIES);
        if (sPropVal.equals("YES")) {
          setRefreshType(REFRESH_TYPE_DROP);
          bRefreshTypeSet = true;
        }

        if (!bRefreshTypeSet) {
          // if no refresh property is set, default to Drop
          setRefreshType(REFRESH_TYPE_DROP);
        }
      }

      // Drop and recreate indexes
      sPropVal = loadPropertyFromOMR(omr, "OPTIONS", PROPERTY_NAME_INDEX_BEFORE, "NO", USE_PROPERTYSET_PROPERTIES);
      // As in the other branch, the index and grouping fields are set directly. Unlike the refresh
      // mode and data table options, they record no undo edit and fire no event while loading.
      m_bDropRecreateIndexesBefore = getBooleanValue(sPropVal);

      sPropVal = loadPropertyFromOMR(omr, "OPTIONS", PROPERTY_NAME_INDEX_AFTER, "NO", USE_PROPERTYSET_PROPERTIES);
      m_bDropRecreateIndexesAfter = getBooleanValue(sPropVal);

      // Create indexes in parallel
      sPropVal = loadPropertyFromOMR(omr, "OPTIONS", PROPERTY_NAME_PARALLEL_INDEXES, "NO", USE_PROPERTYSET_PROPERTIES);
      m_bParallelIndexCreation = getBooleanValue(sPropVal);

      // Grouping limit
      sPropVal = loadPropertyFromOMR(omr, "OPTIONS", PROPERTY_NAME_GROUPING_LIMIT, "0", USE_PROPERTYSET_PROPERTIES);
      try {
        m_iGroupingLimit = getIntValue(sPropVal);
      } catch (NumberFormatException ex) {
        m_iGroupingLimit = 0; // default to 0
      }
    }

    // Data table options
    setDataTableOptions(loadPropertyFromOMR(omr, "", DATATABLE_OPTIONS, "", USE_PROPERTIES_DIRECTLY));

    // Always do this last, this contains all the macro's variables
    getSPDSMacroOptionModel().loadFromOMR(omr);

    // Marking the model changed after a load makes the next saveToOMR perform a full save, which
    // writes every option in the current property set layout.
    setChanged(true);
  }

  /**
   * Appends seven loader condition-action ids to the inherited list. getGeneratedCode emits
   * condition checks under DIS_CTABLECREATED, DIS_CTABLEDROPPED, DIS_CTABLETRUNCATED,
   * DIS_CDATAMODIFIED, DIS_CSUCCESSFUL, DIS_CWARNINGS and DIS_CERRORS.
   */
  protected void createConditionActionSetTemplates() {
    // add the predefined condition/action sets for loader
    getDefinedConditionActionSetUniqueIds().add("DIS_SETSUCCESS");
    getDefinedConditionActionSetUniqueIds().add("DIS_SETWARN");
    getDefinedConditionActionSetUniqueIds().add("DIS_SETERROR");
    getDefinedConditionActionSetUniqueIds().add("DIS_SETDATAMODIFIED");
    getDefinedConditionActionSetUniqueIds().add("DIS_SETTABLECREATED");
    getDefinedConditionActionSetUniqueIds().add("DIS_SETTABLEDROPPED");
    getDefinedConditionActionSetUniqueIds().add("DIS_SETTABLETRUNCATED");
  }

  // Used to convert string property value to boolean
  private boolean getBooleanValue(String propertyValue) {
    // Case-sensitive match on YES; a null argument would throw a NullPointerException.
    if (propertyValue.equals("YES"))
      return true;
    else
      return false;
  }

  // Used to convert boolean to string property value
  private String setBooleanValue(boolean boolValue) {
    // Inverse of getBooleanValue, producing the YES/NO strings the OMR properties hold.
    if (boolValue)
      return "YES";
    else
      return "NO";
  }

  // Converts string property to int value
  private int getIntValue(String propertyValue) {
    // Integer.valueOf throws NumberFormatException for empty or non-numeric text and for values
    // outside the int range; both load branches catch it and use 0.
    return Integer.valueOf(propertyValue).intValue();
  }

  protected void saveWorkTablesToOMR(OMRAdapter omr) throws MdException, RemoteException {
    // spdsloader does not work with work tables, do not call super()
  }

  protected IPromptModel createOptionModel() throws IOException, ParserConfigurationException, SAXException,
      FileNotFoundException, ServerConnectionException, ServiceException, MdException {
    // Kept in the field that getSPDSMacroOptionModel returns to saving, loading, updateIDs and
    // code generation.
    m_spdsOptionModel = new cSPDSLoaderOptionModel(getModel(), this);
    return m_spdsOptionModel;
  }

  // this model contains the properties on the advanced options tab
  protected IPromptModel getSPDSMacroOptionModel() {
    return m_spdsOptionModel;
  }

  public void updateIDs(Map mapIDs) {
    // IDs in the macro option model are remapped with the same map, after the transform's own IDs.
    super.updateIDs(mapIDs);
    getSPDSMacroOptionModel().updateIDs(mapIDs);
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

  public String getDisplayType() {
    return RB.getStringResource("SPDSTableLoaderTransformModel.DisplayType.txt");
  }

  /**
   * A fixed name, unlike getDisplayType, which is read from the resource bundle.
   */
  public String getAbsoluteName() {
    return ARM_DISPLAY_NAME;
  }

  public boolean isAddWorkTableAvailable() {
    return false;
  }

  public IWorkTable addNewWorkTable() {
    throw new UnsupportedOperationException("Loader doesnt support work tables");
  }

  public void removeDataTarget(IDataObject target) {
    // ignore re-entrant calls made while this loader removes its target
    if (m_bInTableLoaderRemove)
      return;
    // The compound undoable groups everything the superclass removal records into one undo step.
    // The inner finally clears the guard even if removal throws, and the outer finally closes the
    // compound.
    this.startCompoundUndoable();
    try {
      try {
        m_bInTableLoaderRemove = true;
        super.removeDataTarget(target);
        boolean bOldUndoableSetting = getModel().isUndoSupported();
        getModel().setUndoSupported(false);
        getModel().setUndoSupported(bOldUndoableSetting);
      } finally {
        m_bInTableLoaderRemove = false;
      }
    }

    finally {
      this.endCompoundUndoable();
    }
  }

  protected void deleteWorkTablesFromOMR(OMRAdapter omr) throws MdException, RemoteException {
    // spdsloader does not work with work tables, do not call super()
  }

  public IWorkTable[] getWorkTables() {
    return new IWorkTable[] {};
  }

  // Get, Set methods for Specialized SPDS Tab
  public String getDataTableOptions() {
    return m_sDataTableOptions;
  }

  public void setDataTableOptions(String newDataTableOptions) {
    // The compound is opened before the equality check, so an unchanged value still opens and
    // closes an empty compound through finally. The comparison is case-sensitive, and the fired
    // event lets the option model's listener copy the new value into its prompt.
    startCompoundUndoable();
    try {
      if (m_sDataTableOptions.equals(newDataTableOptions)) {
        return;
      }

      if (isUndoSupported()) {
        undoableEditHappened(new SetDataTableOptionsUndoable(m_sDataTableOptions, newDataTableOptions));
      }

      m_sDataTableOptions = newDataTableOptions;
      fireModelChangedEvent(DATA_TABLE_OPTIONS_CHANGED, null);
    } finally {
      endCompoundUndoable();
    }

  }

  /**
   * Undo and redo call setDataTableOptions, so the change event fires again and the prompt
   * follows. super.undo and super.redo throw if the edit is not in the matching state.
   */
  private class SetDataTableOptionsUndoable extends AbstractUndoableEdit {

    private String m_oldsTableOptions;
    private String m_newsTableOptions;

    public SetDataTableOptionsUndoable(String oldsTableOptions, String newsTableOptions) {
      this.m_oldsTableOptions = oldsTableOptions;
      this.m_newsTableOptions = newsTableOptions;
    }

    public void undo() {
      super.undo();

      setDataTableOptions(this.m_oldsTableOptions);
    }

    public void redo() {
      super.redo();

      setDataTableOptions(this.m_newsTableOptions);
    }
  }

  // Get list of available indexes
  public java.util.List getAvailableIndexes() {
    // Indexes come from the first target only, cast to IPhysicalTable; with no target an empty
    // list is returned.
    if (getDataTargetsCount() > 0) {
      IPhysicalTable dataTarget = (IPhysicalTable) getDataTargets()[0];
      return dataTarget.getIndexesList();
    } else
      return new ArrayList();
  }

  // User has chosen a Load Type, keep track of it in the transform
  public void setLoadType(String sValue) {
    // The comparison ignores case, so passing append while Append is stored returns before
    // validation or undo recording. A null argument throws a NullPointerException.
    if (sValue.equalsIgnoreCase(m_sLoadType)) {
      return;
    }

    startCompoundUndoable();
    try {
      // Any value other than the three load type names throws after the compound has opened; the
      // finally still closes it.
      if (!sValue.equalsIgnoreCase(LOADTYPE_UPDATE) && !sValue.equalsIgnoreCase(LOADTYPE_APPEND)
          && !sValue.equalsIgnoreCase(LOADTYPE_REFRESH)) {
        throw new IllegalArgumentException("LoadType value passed in not one of the allowed types");
      }

      if (isUndoSupported()) {
        undoableEditHappened(new SetLoadTypeUndoable(m_sLoadType, sValue));
      }
      m_sLoadType = sValue;
      fireModelChangedEvent(LOAD_TYPE_CHANGED, null);
    } finally {
      endCompoundUndoable();
    }
  }

  /**
   * Undo and redo replay through setLoadType, so LOAD_TYPE_CHANGED fires on each.
   */
  private class SetLoadTypeUndoable extends AbstractUndoableEdit {

    private String m_oldsLoadType;
    private String m_newsLoadType;

    public SetLoadTypeUndoable(String oldsType, String newsType) {
      this.m_oldsLoadType = oldsType;
      this.m_newsLoadType = newsType;
    }

    public void undo() {
      super.undo();

      setLoadType(this.m_oldsLoadType);
    }

    public void redo() {
      super.redo();

      setLoadType(this.m_newsLoadType);
    }
  }

  // Get methods for Loadtype, keeps track of what the text label is.
  public String getLoadType() {
    return m_sLoadType;
  }

  /**
   * Exact, case-sensitive comparison with the stored string, as in the two checks below.
   */
  public boolean isAppendLoadType() {
    if (getLoadType().equals(LOADTYPE_APPEND))
      return true;
    return false;
  }

  public boolean isRefreshLoadType() {
    if (getLoadType().equals(LOADTYPE_REFRESH))
      return true;
    return false;
  }

  public boolean isUpdateLoadType() {
    if (getLoadType().equals(LOADTYPE_UPDATE))
      return true;
    return false;
  }

  public boolean isTruncateRefreshType() {

    if (getRefreshType() == REFRESH_TYPE_TRUNCATE)
      return true;
    return false;
  }

  public boolean isDropRefreshType() {
    if (getRefreshType() == REFRESH_TYPE_DROP)
      return true;
    return false;
  }

  public boolean isRemoveAllRefreshType() {
    if (getRefreshType() == REFRESH_TYPE_REMOVE)
      return true;
    return false;
  }

  // Set method for Refresh type
  public void setRefreshType(int iValue) {
    // An unchanged code returns before a compound undoable is opened. Inside it, an out-of-range
    // code such as 3 throws IllegalArgumentException before any state changes.
    if (m_iRefreshType == iValue) {
      return;
    }

    startCompoundUndoable();
    try {
      if (iValue != REFRESH_TYPE_TRUNCATE && iValue != REFRESH_TYPE_REMOVE && iValue != REFRESH_TYPE_DROP) {
        throw new IllegalArgumentException("ReplaceType value passed in not one of the allowed types");
      }

      if (isUndoSupported()) {
        undoableEditHappened(new SetRefreshTypeUndoable(m_iRefreshType, iValue));
      }

      m_iRefreshType = iValue;
      fireModelChangedEvent(REFRESH_TYPE_CHANGED, null);
    }

    finally {
      endCompoundUndoable();
    }
  }

  public int getRefreshType() {
    return m_iRefreshType;
  }

  /**
   * Replays through setRefreshType, so REFRESH_TYPE_CHANGED fires on undo and redo.
   */
  private class SetRefreshTypeUndoable extends AbstractUndoableEdit {

    private int m_oldiRefreshType;
    private int m_newiRefreshType;

    public SetRefreshTypeUndoable(int oldType, int newType) {
      this.m_oldiRefreshType = oldType;
      this.m_newiRefreshType = newType;
    }

    public void undo() {
      super.undo();

      setRefreshType(this.m_oldiRefreshType);
    }

    public void redo() {
      super.redo();

      setRefreshType(this.m_newiRefreshType);
    }
  }

  // End Specialized SPDS Tab

  // Get, Set methods for Advanced Options Tab
  public boolean isDropRecreateIndexesAfterSet() {
    return m_bDropRecreateIndexesAfter;
  }

  public void setDropRecreateIndexesAfter(boolean bValue) {
    // Each advanced option setter follows the same pattern: return on an equal value, otherwise
    // record an undo edit if supported, assign the field and fire the matching change event.
    if (bValue == m_bDropRecreateIndexesAfter) {
      return;
    }

    startCompoundUndoable();
    try {
      if (isUndoSupported()) {
        undoableEditHappened(new SetDropRecreateIndexesAfterUndoable(m_bDropRecreateIndexesAfter, bValue));
      }

      m_bDropRecreateIndexesAfter = bValue;
      fireModelChangedEvent(DROP_RECREATE_INDEXES_AFTER_CHANGED, null);
    } finally {
      endCompoundUndoable();
    }
  }

  /**
   * Undo and redo go through setDropRecreateIndexesAfter, so the event fires and the prompt
   * listeners see the change.
   */
  private class SetDropRecreateIndexesAfterUndoable extends AbstractUndoableEdit {

    private boolean m_oldDropRecreateIndexes;
    private boolean m_newDropRecreateIndexes;

    public SetDropRecreateIndexesAfterUndoable(boolean oldDropRecreateIndexes, boolean newDropRecreateIndexes) {
      this.m_oldDropRecreateIndexes = oldDropRecreateIndexes;
      this.m_newDropRecreateIndexes = newDropRecreateIndexes;
    }

    public void undo() {
      super.undo();

      setDropRecreateIndexesAfter(this.m_oldDropRecreateIndexes);
    }

    public void redo() {
      super.redo();

      setDropRecreateIndexesAfter(this.m_newDropRecreateIndexes);
    }
  }

  public boolean isDropRecreateIndexesBeforeSet() {
    return m_bDropRecreateIndexesBefore;
  }

  /**
   * Same pattern as the after-load switch; this flag also makes getGeneratedCode rebuild indexes
   * before the rows are loaded.
   */
  public void setDropRecreateIndexesBefore(boolean bValue) {
    if (bValue == m_bDropRecreateIndexesBefore) {
      return;
    }

    startCompoundUndoable();
    try {
      if (isUndoSupported()) {
        undoableEditHappened(new SetDropRecreateIndexesBeforeUndoable(m_bDropRecreateIndexesBefore, bValue));
      }

      m_bDropRecreateIndexesBefore = bValue;
      fireModelChangedEvent(DROP_RECREATE_INDEXES_BEFORE_CHANGED, null);
    } finally {
      endCompoundUndoable();
    }

  }

  private class SetDropRecreateIndexesBeforeUndoable extends AbstractUndoableEdit {

    private boolean m_oldDropRecreateIndexes;
    private boolean m_newDropRecreateIndexes;

    public SetDropRecreateIndexesBeforeUndoable(boolean oldDropRecreateIndexes, boolean newDropRecreateIndexes) {
      this.m_oldDropRecreateIndexes = oldDropRecreateIndexes;
      this.m_newDropRecreateIndexes = newDropRecreateIndexes;
    }

    public void undo() {
      super.undo();

      setDropRecreateIndexesBefore(this.m_oldDropRecreateIndexes);
    }

    public void redo() {
      super.redo();

      setDropRecreateIndexesBefore(this.m_newDropRecreateIndexes);
    }
  }

  /**
   * Same pattern; the flag is passed as inParallel to every index creation and to the truncate
   * load.
   */
  public void setParallelIndexCreation(boolean bValue) {
    if (bValue == m_bParallelIndexCreation) {
      return;
    }

    startCompoundUndoable();
    try {
      if (isUndoSupported()) {
        undoableEditHappened(new SetParallelIndexCreationUndoable(m_bParallelIndexCreation, bValue));
      }

      m_bParallelIndexCreation = bValue;
      fireModelChangedEvent(PARALLEL_INDEX_CREATION_CHANGED, null);
    } finally {
      endCompoundUndoable();
    }
  }

  private class SetParallelIndexCreationUndoable extends AbstractUndoableEdit {

    private boolean m_oldParallelIndexCreation;
    private boolean m_newParallelIndexCreation;

    public SetParallelIndexCreationUndoable(boolean oldParallelIndexCreation, boolean newParallelIndexCreation) {
      this.m_oldParallelIndexCreation = oldParallelIndexCreation;
      this.m_newParallelIndexCreation = newParallelIndexCreation;
    }

    public void undo() {
      super.undo();

      setParallelIndexCreation(this.m_oldParallelIndexCreation);
    }

    public void redo() {
      super.redo();

      setParallelIndexCreation(this.m_newParallelIndexCreation);
    }
  }

  public boolean isParallelIndexCreationSet() {
    return m_bParallelIndexCreation;
  }

  /**
   * Text form used by the prompts. An empty string gives 0, 12 gives 12, and text such as abc or a
   * padded " 5" fails Integer.valueOf and also gives 0. Negative numbers such as -3 pass through
   * unchanged.
   */
  public void setGroupingLimit(String sValue) {
    if (sValue.length() == 0) {
      setGroupingLimit(0);
    } else {
      try {
        int i = Integer.valueOf(sValue).intValue();
        setGroupingLimit(i);
      } catch (NumberFormatException invalid) {
        // invalid values fall back to 0
        setGroupingLimit(0);
      }
    }
  }

  // User sets a new value for the table load grouping in SPDS
  public void setGroupingLimit(int iValue) {
    // Follows the advanced option setter pattern; saveToOMR stores the value as its decimal
    // string.
    if (iValue == m_iGroupingLimit) {
      return;
    }
    startCompoundUndoable();
    try {
      if (isUndoSupported()) {
        undoableEditHappened(new SetGroupingLimitUndoable(m_iGroupingLimit, iValue));
      }

      m_iGroupingLimit = iValue;
      fireModelChangedEvent(GROUPING_LIMIT_CHANGED, null);
    } finally {
      endCompoundUndoable();
    }
  }

  private class SetGroupingLimitUndoable extends AbstractUndoableEdit {

    private int m_oldGroupingLimit;
    private int m_newGroupingLimit;

    public SetGroupingLimitUndoable(int oldGroupingLimit, int newGroupingLimit) {
      this.m_oldGroupingLimit = oldGroupingLimit;
      this.m_newGroupingLimit = newGroupingLimit;
    }

    public void undo() {
      super.undo();

      setGroupingLimit(this.m_oldGroupingLimit);
    }

    public void redo() {
      super.redo();

      setGroupingLimit(this.m_newGroupingLimit);
    }

  }

  public int getGroupingLimit() {
    return m_iGroupingLimit;
  }

  // End Advanced Options Tab

  public java.util.List getReasonsIncomplete() {
    // Adds the SPDS-required message when the first target's DBMS product name is null or is
    // neither SASSPDS nor SASSPDSPRE43. A BadLibraryDefinitionException adds its own message
    // instead, and with no target only the superclass reasons remain.
    java.util.List lReasons = super.getReasonsIncomplete();

    if (getDataTargetsCount() > 0) {
      IPhysicalTable dataTarget = (IPhysicalTable) getDataTargets()[0];
      try {
        String type = dataTarget.getDBMSProductName();

        if (type == null) {
          // no DBMS type could be determined for the target
          lReasons.add(RB.getStringResource("SPDSTableLoaderTransformModel.IncompleteSPDSTableRequired.msg.txt"));
        } else if (!type.equals("SASSPDS") && !type.equals("SASSPDSPRE43")) {
          lReasons.add(RB.getStringResource("SPDSTableLoaderTransformModel.IncompleteSPDSTableRequired.msg.txt"));
        }
      } catch (BadLibraryDefinitionException ble) {
        lReasons.add(ble.getLocalizedMessage());
      }
    }

    return lReasons;
  }

  public boolean isComplete() {
    // Mirrors getReasonsIncomplete: superclass completeness first, then the same product check on
    // the first target, where a bad library definition counts as incomplete. With no target the
    // result follows the superclass alone.
    if (!super.isComplete()) {
      return false;
    }

    if (getDataTargetsCount() > 0) {
      IPhysicalTable dataTarget = (IPhysicalTable) getDataTargets()[0];
      try {
        String type = dataTarget.getDBMSProductName();

        if (type != null && (type.equals("SASSPDS") || type.equals("SASSPDSPRE43")))
          return true;
        else
          return false;

      } catch (BadLibraryDefinitionException ble) {
        return false;
      }
    }

    return true;
  }

  /**
   * Builds code in a fixed order: globals, the start of etls_loader, macro option values, an
   * optional load-time view, the existence test, creation if the table is missing, index drop,
   * refresh, index creation, optional mapping, upsert or append, index creation after the load,
   * cleanup, the macro call and the final condition checks.
   */
  protected ICodeSegment getGeneratedCode(ICodeSegment codeSegment) throws ServerException, CodegenException,
      RemoteException, MdException, BadLibraryDefinitionException, BadServerDefinitionException {
    super.getGeneratedCode(codeSegment);

    // The first source and the first target are cast to IPhysicalTable, so at least one of each
    // must be present or indexing throws.
    IPhysicalTable source = (IPhysicalTable) getDataSources()[0];
    // only the first target is used
    IPhysicalTable target = (IPhysicalTable) getDataTargets()[0];
    // The globals start at -1 so they hold a value before the existence check sets
    // etls_tableExist; etls_lastTable captures &SYSLAST as the table later steps read.
    codeSegment.addSourceCode("%global etls_tableExist;\n").addSourceCode("%global etls_numIndex;\n")
        .addSourceCode("%global etls_lastTable;\n").addSourceCode("%let etls_tableExist = -1; \n")
        .addSourceCode("%let etls_numIndex = -1; \n").addSourceCode("%let etls_lastTable = &SYSLAST; \n\n");
    codeSegment.addSectionComment(RB.getStringResource("SPDSTableLoaderTransformModel.DefineMacro.msg.notrans")).addSourceCode(
        "\n");
    // target table options, used for the upsert
    ITransformTableOptions targetOptions = getTableOptionObject(target, false);
    codeSegment.addSourceCode("%macro etls_loader;\n\n").indent();
    // Source table options are quoted into etls_tableOptions with %nrquote, or the variable is set
    // empty, so later references to it resolve.
    String dsOptions = getTableOptionObject(source, true).getTableOptions(false, codeSegment.getCurrentServer());
    if (dsOptions != null && dsOptions.length() > 0) {
      codeSegment.addSourceCode("%let etls_tableOptions = %nrquote(").addSourceCode(dsOptions).addSourceCode(");\n\n");
    } else
      codeSegment.addSourceCode("%let etls_tableOptions = ;\n\n");
    IDataObject[] sources = getDataSources();

    // More than one source is accepted only for Append; Update or Refresh with two sources throws
    // a CodegenException before macro values are written.
    int numSources = sources.length;
    if (numSources > 1 && !isAppendLoadType()) {
      throw new CodegenException(RB.getStringResource("DBMSSTORE.MultipleInputs.msg.txt"), this);
    }

    try {
      // Any failure while rendering the macro options, checked or unchecked, becomes a
      // CodegenException for this transform.
      loadMacroValues(codeSegment);
    } catch (Exception sce) {
      throw new CodegenException(sce.getLocalizedMessage(), this);
    }

    // Load the timestamp code
    List columnsToExcludeFromMapping = genLoadTimeCode(codeSegment, target);
    codeSegment.addCommentLine(RB.getStringResource("TableLoaderTransformModel.Exist.msg.notrans"));
    codeSegment.genTableExist(target.getFullNameQuotedAsNeeded(codeSegment), "etls_tableExist");

    // Settings from the option tabs
    String additionalTableOptions = getDataTableOptions();
    boolean inParallel = isParallelIndexCreationSet();
    Integer parallelgroup = new Integer(getGroupingLimit());

    // Refresh mode flags are read regardless of load type, so truncate is true under an Append
    // load while the refresh mode stays at its default.
    boolean truncate = isTruncateRefreshType();
    boolean remove = isRemoveAllRefreshType();
    boolean drop = isDropRefreshType();
    boolean update = isUpdateLoadType();
    boolean append = isAppendLoadType();
    boolean refresh = isRefreshLoadType();

    // Drop/Recreate indexes selected either before or after the load
    boolean createIndexesSelected = (isDropRecreateIndexesBeforeSet() || isDropRecreateIndexesAfterSet());
    List matchColumnList = new ArrayList();
    List unmappedColumnList = new ArrayList();

    // if the table does not exist, create the table.
    codeSegment.addSourceCode("%if (&etls_tableExist eq 0) ").addSourceCode("%then \n").addSourceCode("%do;  ").indent();
    // Inside the etls_tableExist eq 0 block, the target is created with the extra data table
    // options and followed by its table-created condition check.
    target.getDBMSType().create(codeSegment, target, false, false, false, true, additionalTableOptions, this);
    // conditions for TABLECREATION
    target.getDBMSType().genCodeConditionCheck(codeSegment, "DIS_CTABLECREATED", this, target);
    codeSegment.unIndent().addSourceCode("%end;  /* if table does not exist */\n\n");

    // Drop indexes if they exist, drop/recreate is selected and the table
    // is kept by the load.
    boolean hasIndexes = false;
    // Index handling applies only when the target metadata lists at least one index.
    if(target.getIndexesList().size() > 0) hasIndexes = true;

    // Indexes on an existing table are dropped only when the table survives the load and
    // drop/recreate is on. Example: Append load, refresh mode left at truncate, recreate-before
    // set and a target with two indexes. Here indexesCanBeDropped is true through append, so a
    // drop block is emitted, the refresh block is skipped, and the indexes are rebuilt before the
    // append.
    boolean indexesCanBeDropped = (append || update || truncate);
    if (hasIndexes && (indexesCanBeDropped && createIndexesSelected)) {
      codeSegment.addSourceCode("%if (&etls_tableExist gt 0) ").addSourceCode("%then \n").addSourceCode("%do;  \n")
          .indent();
      target.getDBMSType().dropIndexes(codeSegment, target, null);
      codeSegment.unIndent().addSourceCode("%end;  /* if table did exist */\n\n");
    }

    // Code for Refresh(Remove, Truncate, Drop)
    if (refresh) {
      // Refresh code runs only when the table already existed at run time. Truncate passes both
      // index switches and the index list to loadWithTruncate, remove deletes all rows, and drop
      // removes and recreates the table; truncate and drop emit condition checks, remove emits
      // none.
      codeSegment.addSourceCode("%if (&etls_tableExist gt 0) ").addSourceCode("%then \n").addSourceCode("%do;  \n")
          .indent();
      if (truncate) {
        ((SASSPDSType) target.getDBMSType()).loadWithTruncate(codeSegment, target, matchColumnList, false,
            unmappedColumnList, additionalTableOptions, inParallel, parallelgroup, isDropRecreateIndexesBeforeSet(),
            isDropRecreateIndexesAfterSet(), target.getIndexesList());

        target.getDBMSType().genCodeConditionCheck(codeSegment, "DIS_CTABLETRUNCATED", this, target);
      } else if (remove) {
        ((SASSPDSType) target.getDBMSType()).removeAllRows(codeSegment, target, additionalTableOptions);
      } else if (drop) {
        target.getDBMSType().drop(codeSegment, target, false);
        // conditions for TABLEDROPPED
        target.getDBMSType().genCodeConditionCheck(codeSegment, "DIS_CTABLEDROPPED", this, target);

        target.getDBMSType().create(codeSegment, target, false, false, false, true, additionalTableOptions, this);
        // conditions for TABLECREATION
        target.getDBMSType().genCodeConditionCheck(codeSegment, "DIS_CTABLECREATED", this, target);
      }
      codeSegment.unIndent().addSourceCode("%end;  \n\n");
    }

    // Code for opposite case when table doesn't exist and create indexes is
    // not selected
    if (!createIndexesSelected && hasIndexes) {
      // With drop/recreate off, a table created in this run still gets its indexes, built inside
      // the etls_tableExist eq 0 block.
      codeSegment.addSourceCode("%if (&etls_tableExist eq 0) ").addSourceCode("%then \n").addSourceCode("%do;  ")
          .indent();
      ((SASSPDSType) target.getDBMSType()).createIndexes(codeSegment, inParallel, parallelgroup,
          target.getIndexesList(), createIndexesSelected, target);
      codeSegment.unIndent().addSourceCode("%end;  /* if table does not exist */\n\n");
    }

    // Recreate indexes before the load
    if (isDropRecreateIndexesBeforeSet()) {

      ((SASSPDSType) target.getDBMSType()).createIndexes(codeSegment, inParallel, parallelgroup,
          target.getIndexesList(), createIndexesSelected, target);
    }

    // Job status updates bracket the data load only when the job has them enabled.
    if (getJob().isSendJobStatusEnabled())
      codeSegment.genJobStatusUpdateBefore(target);

    // Whether a mapping step is generated is decided by isMappingNeeded for this source and target
    // under the segment's quoting setting.
    boolean isMappingNeeded = isMappingNeeded(codeSegment.isQuoting(), source, target);

    // add table mapping here
    String mappingStepOutputName = "";
    if (isMappingNeeded) {
      // The mapped work table goes into the job's alternate temporary library when one is set, so
      // libref TMP gives TMP followed by a dot and the unique name. Otherwise the unique name is
      // used on its own.
      String altLibRef = getAltLibRef();
      if (altLibRef.length() > 0)
        mappingStepOutputName = altLibRef + "." + codeSegment.getUniqueWorkTableName(false, 0);
      else
        mappingStepOutputName = codeSegment.getUniqueWorkTableName(true, 0);

      // ordinary mapping always generates a final output table
      getOrdinaryMappingCode(codeSegment, source, target, mappingStepOutputName, "&etls_lastTable",
          (dsOptions != null && dsOptions.length() > 0) ? "&etls_tableOptions" : "", // source table options
          null, // filter
          true, // GenTryRunOptSet, trys to just run. if it fails the step
          // fails
          true, // GenCreate drops incoming tablename and recreates it
          false, // appendMode, not compatible with gencreate
          (IColumn[]) columnsToExcludeFromMapping.toArray(new IColumn[columnsToExcludeFromMapping.size()]),
          null,
          false, // total loads = false
          null, // do not restrict options
          null, // no WHERE exclusion list
          null); // no UNDUPLICATION ( distinct )

      // After mapping, etls_lastTable points at the mapped output, and the source options are
      // cleared because the mapping call already received them as &etls_tableOptions.
      codeSegment.addSourceCode("%let etls_lastTable = &SYSLAST; \n");
      codeSegment.addSourceCode("%let etls_tableOptions = ; \n\n");
    }

    // Mapping code has been generated if necessary, then generate the
    // UPDATE/APPEND row code
    if (update) {
      ((SASSPDSType) target.getDBMSType()).loadWithUpsert(codeSegment, target, false, additionalTableOptions,
          targetOptions);

      // conditions for DATAMODIFICATION
      target.getDBMSType().genCodeConditionCheck(codeSegment, "DIS_CDATAMODIFIED", this, target);
    } else {
      // Append and Refresh both load rows through append; only Update uses the SPDS upsert with
      // the target's table options object.
      append(codeSegment, target, false, additionalTableOptions);

      // conditions for DATAMODIFICATION
      target.getDBMSType().genCodeConditionCheck(codeSegment, "DIS_CDATAMODIFIED", this, target);
    }

    // Create Indexes after the load if selected in the advanced options tab
    if (isDropRecreateIndexesAfterSet()) {
      ((SASSPDSType) target.getDBMSType()).createIndexes(codeSegment, inParallel, parallelgroup,
          target.getIndexesList(), createIndexesSelected, target);
    }

    // The mapped work table is deleted after the load unless the target is a view.
    if (isMappingNeeded) {
      // cleanup the mapped work table if necessary
      if (!target.isView()) {
        codeSegment.genTableDelete(mappingStepOutputName);
      }

    }

    if (getJob().isSendJobStatusEnabled()) {
      codeSegment.genJobStatusUpdateAfter(target);
    }

    // Closes and invokes the macro; the success, warning and error checks follow outside it.
    codeSegment.unIndent().addSourceCode("%mend etls_loader;\n").addSourceCode("%etls_loader;\n\n");

    // conditions for SUCCESSFUL
    target.getDBMSType().genCodeConditionCheck(codeSegment, "DIS_CSUCCESSFUL", this, target);
    // conditions for WARNINGS
    target.getDBMSType().genCodeConditionCheck(codeSegment, "DIS_CWARNINGS", this, target);
    // conditions for ERRORS
    target.getDBMSType().genCodeConditionCheck(codeSegment, "DIS_CERRORS", this, target);

    return codeSegment;
  }

  private String getAltLibRef() {
    // An empty string means no alternate library, which the caller tests with length().
    ILibrary altLib = getJob().getAlternateTemporaryLibrary();
    if (altLib != null)
      return altLib.getLibref();
    return "";
  }

  /**
   * Generates a view that sets the load time column, if one is selected in the
   * options, and returns the columns to exclude from the mapping.
   */
  public List genLoadTimeCode(ICodeSegment codeSegment, IPhysicalTable target) throws CodegenException {
    // The load-time column comes from the LoadTime value of the option model; a lookup failure
    // becomes a CodegenException.
    IColumn loadTimeColumn = null;
    try {
      loadTimeColumn = (IColumn) getOptionModel().getOptionValue("LoadTime");
    } catch (Exception exc) {
      throw new CodegenException(exc.getLocalizedMessage(), this);
    }

    List columnsToExcludeFromMapping = new ArrayList();

    // Without a load-time column nothing is emitted and an empty exclusion list is returned.
    if (loadTimeColumn != null) {
      columnsToExcludeFromMapping.add(loadTimeColumn);
      codeSegment.addSectionComment(RB.getStringResource("TableLoaderTransformModel.SetLoadTime.msg.notrans"));
      String dsname = codeSegment.getUniqueWorkTableName();

      // Deletes any earlier object of the same name, then defines a work view. The view reads
      // &SYSLAST with the current etls_tableOptions, sets the column from &SYSDATE9 &SYSTIME read
      // with DATETIME20., and logs a note with the nldatm. format on the first row.
      codeSegment.genTableDelete(dsname).addSourceCode("data work.").addSourceCode(dsname).addSourceCode(" / view=work.")
          .addSourceCode(dsname).addSourceCode(";\n").indent().addSourceCode("set ");
      codeSegment.addSourceCode("&SYSLAST (&etls_tableOptions)");
      codeSegment.addSourceCode(";\n");
      String dtFormat = "nldatm.";
      String loadColName = loadTimeColumn.getColumnName(codeSegment.isQuoting());
      codeSegment.addSourceCode("\n").addSourceCode(loadColName).addSourceCode(
          " = input(\"&SYSDATE9 &SYSTIME\",DATETIME20.);\n\n").addSourceCode("if _n_ eq 1 then \n").indent().addSourceCode(
          "put 'NOTE: ").addSourceCode(RB.getStringResource("TableLoaderTransformModel.LoadtimeNote.msg.notrans")).addSourceCode(
          " ' ").addSourceCode(loadColName).addSourceCode(" ").addSourceCode(dtFormat).addSourceCode(";\n").unIndent();

      // After the step, the return code is set from &syserr, and SYSLAST and etls_lastTable point
      // at the view so later steps read through it.
      codeSegment.unIndent().addSourceCode("run;\n\n").genRCSetCall("&syserr").addSourceCode("%let SYSLAST = work.")
          .addSourceCode(dsname).addSourceCode(";\n").addSourceCode("%let etls_lastTable = &SYSLAST; \n");

      ITransformTableOptions targetOptions = getTableOptionObject(target, false);
      String dsOptions = targetOptions.getTableOptions(codeSegment.getCurrentServer());
      // etls_tableOptions is emptied only when the target's table option string is non-empty;
      // otherwise a blank line is written.
      if (dsOptions.length() > 0) {
        codeSegment.addSourceCode("%let etls_tableOptions = ;\n\n");
      } else
        codeSegment.addSourceCode("\n");

    } // end timestamp if present

    return columnsToExcludeFromMapping;

  }

  /**
   * Writes a comment and then the advanced option prompts as option text from the macro option
   * model; getGeneratedCode calls this inside the etls_loader macro.
   */
  public void loadMacroValues(ICodeSegment codeSegment) throws MdException, RemoteException, ServiceException,
      SAXException, ServerConnectionException, CodegenException, BadLibraryDefinitionException,
      BadServerDefinitionException, IOException, ParserConfigurationException, FileNotFoundException, MdException,
      ServerException {
    // Load Macro Variable User has Set for this SPDS Job
    codeSegment.addCommentLine(RB.getStringResource("SPDSTableLoaderTransformModel.MacroOptions.comment.notrans"))
        .addSourceCode("\n");
    codeSegment.addSourceCode(getSPDSMacroOptionModel().getOptionsString(codeSegment, "OPTION",
        true, false, true, false));
  }

  /**
   * Loads the table with an upsert through its DBMS type, using the data table
   * options of this transform.
   */
  public ICodeSegment loadWithUpsert(ICodeSegment codeSegment, IPhysicalTable table, List matchColumnList,
      boolean unmappedEqMissingInUpdate, List unmappedColumnList) throws RemoteException, MdException,
      BadLibraryDefinitionException, BadServerDefinitionException, CodegenException, ServerException {

    // Delegates to the table's DBMS type with this transform's data table options.
    // getGeneratedCode does not go through this method but calls the SASSPDSType upsert overload
    // directly.
    return table.getDBMSType().loadWithUpsert(codeSegment, table, matchColumnList, unmappedEqMissingInUpdate,
        unmappedColumnList, getDataTableOptions(), this);
  }

  /**
   * Prompt model for the loader options: it combines the SPDS option template with the base loader
   * prompts, stores values as strings, and wires the two listeners that keep the data table
   * options in sync.
   */
  protected class cSPDSLoaderOptionModel extends BaseLoaderPromptModel implements IPromptModel {

    public cSPDSLoaderOptionModel(IModel model1, ILoaderTransform owner) throws IOException, ParserConfigurationException,
        SAXException, FileNotFoundException, ServerConnectionException, ServiceException, MdException {

      super(model1, owner);
      setSaveValuesAsStrings(true);
    }

    protected PromptGroupInterface getPromptGroup() throws IOException, ParserConfigurationException, SAXException,
        FileNotFoundException {
      PromptGroupInterface grp = super.getPromptGroup();
      // The template is loaded from a resource next to this class; combinePromptGroups receives
      // the SPDS group first and the inherited group second.
      PromptGroupInterface grp1 = createPromptGroup(cSPDSLoaderOptionModel.class
          .getResource("res/Options_SPDSTableLoader_Template.xml"));

      return combinePromptGroups(grp1, grp);
    }

    protected IModelListener createModelListener() {
      return new cLoaderStandardModelListener((SPDSTableLoaderTransformModel) getOwner());
    }

    protected void setValuesFromModel() throws RemoteException, MdException, ServerConnectionException, ServiceException {
      super.setValuesFromModel();

      SPDSTableLoaderTransformModel tl = (SPDSTableLoaderTransformModel) getOwner();

      // Seeds the data table options prompt from the transform after the inherited values are set.
      setOptionValue(DATATABLE_OPTIONS, tl.getDataTableOptions());
    }

    public IPromptValueChangeListener createChangeListener() {
      return new LoaderTransformStandardValueChangedListener((SPDSTableLoaderTransformModel) getOwner(), this);
    }

    private class cLoaderStandardModelListener extends BaseLoaderModelListener {

      public cLoaderStandardModelListener(SPDSTableLoaderTransformModel transform) {
        super(transform, cSPDSLoaderOptionModel.this);
      }

      public void modelChanged(ModelEvent ev) {
        // Events for other model objects are ignored.
        if (ev.getModelObject() != getModelObject())
          return;

        super.modelChanged(ev);

        // Listening is switched off while the prompt is updated, so the value change listener does
        // not send the same value back into setDataTableOptions. The finally turns listening back
        // on and marks the prompt model changed, even when an exception was logged.
        getPromptModel().setListeningForChanges(false);
        String type = ev.getType();
        try {

          if (type.equals(DATA_TABLE_OPTIONS_CHANGED)) {
            cSPDSLoaderOptionModel.this.setOptionValue(DATATABLE_OPTIONS,
                SPDSTableLoaderTransformModel.this.getDataTableOptions());
          }

        } catch (RemoteException exc) {
          ModelLogger.getDefaultLogger().error("RemoteException", exc);
          return;
        } catch (MdException exc) {
          ModelLogger.getDefaultLogger().error("MdException", exc);
          return;
        } catch (ServerConnectionException exc) {
          ModelLogger.getDefaultLogger().error("ServerConnectionException", exc);
          return;
        } catch (ServiceException exc) {
          ModelLogger.getDefaultLogger().error("ServiceException", exc);
          return;
        } finally {
          getPromptModel().setListeningForChanges(true);
          cSPDSLoaderOptionModel.this.setChanged(true);
        }
      }
    }

    private class LoaderTransformStandardValueChangedListener extends BaseLoaderTransformValueChangedListener {

      public LoaderTransformStandardValueChangedListener(SPDSTableLoaderTransformModel transformModel,
          IPromptModel promptModel) {
        super(transformModel, promptModel);
      }

      public void promptValueChanged(PromptValueChangeEventInterface event) {
        // Skips changes made while the model listener is pushing values into the prompts.
        if (!isListeningForChanges()) {
          return;
        }

        // Superclass handling and the data table options update share one compound undoable step.
        getOwner().getModel().startCompoundUndoable();
        try {
          super.promptValueChanged(event);
          PromptDefinitionInterface def = event.getPromptDefinition();
          String optionName = def.getPromptName();

          Object value = m_model.getOptionValue(def.getPromptName());
          // A cleared prompt arrives as null and is stored as an empty string.
          if (value == null) {
            value = "";
          }

          if (optionName.equals(DATATABLE_OPTIONS)) {
            SPDSTableLoaderTransformModel.this.setDataTableOptions(value.toString());
          }

        } finally {
          getOwner().getModel().endCompoundUndoable();
        }
      }
    }

  }

}
