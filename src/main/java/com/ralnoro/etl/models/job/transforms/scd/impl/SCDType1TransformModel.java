package com.ralnoro.etl.models.job.transforms.scd.impl;

import com.ralnoro.etl.models.job.impl.BaseLoaderModelListener;
import com.ralnoro.etl.models.job.impl.BaseLoaderPromptModel;
import com.ralnoro.etl.models.job.impl.BaseLoaderTransformValueChangedListener;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.swing.undo.AbstractUndoableEdit;
import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

/**
 * Extends the shared loader transform and adds the surrogate key, max key and last update
 * settings, the five fixed output ports and the code generation for the compare-and-load steps.
 * Port indexes are positions in m_lOutputPortDescriptions, so every port-based method depends on
 * addDefaultOutputPorts having filled that list in the order of the *_PORT constants.
 */
public class SCDType1TransformModel extends com.ralnoro.etl.models.job.impl.AbstractLoaderTransform implements com.ralnoro.etl.models.job.transforms.scd.ISCDType1TransformModel {
	
	/**
	 * The class and role strings are identical; getTransformTypeID and getTransformClass return
	 * the first, and getTransformRole returns the second.
	 */
	private static final String TRANSFORMATION_CLASS = "job.transforms.SCDType1TransformModel";
	private static final String TRANSFORMATION_ROLE = "job.transforms.SCDType1TransformModel";
	/**
	 * Returned unchanged by getAbsoluteName.
	 */
	private static final String ARM_DISPLAY_NAME = "SCDType1";

	/**
	 * Text store role stamped on the max key row selector expression by
	 * setMaxKeyRowSelectorExpression. loadFromOMR compares a stored expression's role against this
	 * value: a match means the expression was built here, while any other role means the
	 * expression holds user-written max key code.
	 */
	private static final String MAXKEY_ROW_SELECTOR_EXPRESSION_TEXTROLE = "SCDType1_FM";
	
	// custom association names
	private static final String TARGET_TABLE = "TargetTable";
	/**
	 * Each of these names labels a custom association list that saveToOMR writes with one element
	 * or none, and that loadFromOMR reads back by taking the first element when the list is not
	 * empty.
	 */
	private static final String XREF_TABLE = "XrefTable";
	private static final String MAX_KEY_LOOKUP = "MaxKeyLookupTable";
	private static final String SURROGATE_KEY = "SurrogateKey";
	/**
	 * MaxKeyGeneration holds m_oMaxKeyMap, whose boolean options and user-written code container
	 * are saved alongside it.
	 */
	private static final String MAX_KEY_GENERATION = "MaxKeyGeneration"; 
	
	// property values for feature map for tag 'SurrogateKey'
	private static final String SURROGATE_KEY_FMAP_NAME = "SCD1 Surrogate Key";
	private static final String SURROGATE_KEY_FMAP_DESC = "Feature map that contains the surrogate key column and expression.";
	/**
	 * Used as the type of the surrogate key mapping, so the mapping can be told apart from the
	 * match key, compare and ordinary mappings.
	 */
	private static final String SURROGATE_KEY_TRANSFORMROLE = "SCD1_SurrogateKey";
	
	// property values for feature map for tag 'MaxKeyGeneration'
	private static final String MAXKEY_FMAP_NAME = "SCD1 Max Key Generator";
    private static final String MAXKEY_FMAP_DESC = "Feature map that contains the generated the max key column and expression.";
    /**
     * Also given as the container role of the max key user-written code container in both
     * saveToOMR and loadFromOMR, which ties that code to the max key feature map.
     */
    private static final String MAXKEY_TRANSFORMROLE = "SCD1_MaxKeyGenerator";
    
    // option names saved to metadata
    private static final String MAXKEY_UPDATE_PROPERTY_NAME = "MaxKeyUpdate";
    /**
     * The NextKeyValue and MaxKeyUpdate options are stored on the max key mapping object, not on
     * the transform, while HasSurrogateKey is stored on the transform itself.
     */
    private static final String MAXKEY_NEXTKEY_VALUE_PROPERTY_NAME = "NextKeyValue";
    private static final String HAS_SURROGATE_KEY_PROPERTY_NAME = "HasSurrogateKey";

    // general option values
    private static final String OPTIONS_TRUE = "YES";
	/**
	 * These two strings are the prompt values of the DataHash option; promptValueChanged treats
	 * only an exact "YES" as true.
	 */
	private static final String OPTIONS_FALSE = "NO";

	// used as the index value for the output ports for the table of ports  
	private static final int TARGET_PORT = 0;
	/**
	 * Each index is the position of a port in m_lOutputPortDescriptions. Events and
	 * replaceTargetTable use the same ports counted from one, so XREF_PORT here is reported to
	 * listeners as port 2.
	 */
	private static final int XREF_PORT = 1;
	private static final int CHANGED_RCDS_PORT = 2;
	private static final int NEW_RCDS_PORT = 3;
	/**
	 * The last port; isAddWorkTableAvailable and addNewWorkTable stop their scans before it, so
	 * work tables are placed only at ports 1 to 3.
	 */
	private static final int MAX_KEY_LOOKUP_PORT = 4;
	
	// default value for the new maxkey
	private static final String DEFAULT_NEW_KEY_EXP = "sum(NewMaxKey, 1)";
	
	// default value for the last update expression
	private static final String DEFAULT_LAST_UPDATE_EXP = "DATETIME()";
	
	/**
	 * Holds one description per output port, each carrying the table attached there or nothing.
	 * Emptiness of these entries drives findFirstEmptyPort, setTargetTable(target) and
	 * addNewWorkTable, and findInTargetPorts compares their objects by identity.
	 */
	private List<SCDType1PortDescriptionModel> m_lOutputPortDescriptions;

	// temporary work variable for storing the value of the new max key
	private static final String TEMP_NEW_MAX_KEY = "NewMaxKey";
	/**
	 * Name of the macro variable that carries the highest key at run time. generateMaxKey fills
	 * it, the user-written branch can overwrite it, and the lookup data steps use it as the
	 * retained start value of NewMaxKey.
	 */
	private static final String MAX_KEY_MACRO = "etls_maxkey"; 
	/**
	 * Work copy of the cross-reference data built on every run; getGeneratedCode deletes it both
	 * before it is built and after the updates finish, so no stale copy survives between runs.
	 */
	private static final String WORK_XREF = "work.etls_xref";
	
	// references to the model beans
	private com.ralnoro.etl.models.job.transforms.comparetables.impl.CompareTables m_oCompareTable;
	/**
	 * Table at XREF_PORT; when it is a work table its columns are rebuilt by
	 * addColumnsToXrefTable, otherwise they are left as defined.
	 */
	private com.ralnoro.etl.models.data.IPhysicalTable m_oXrefTable;
	private com.ralnoro.etl.models.data.IPhysicalTable m_oTargetTable;
	/**
	 * Table at MAX_KEY_LOOKUP_PORT; setMaxKeyColumn attaches it when the chosen max key column
	 * belongs to a table other than the main target.
	 */
	private com.ralnoro.etl.models.data.IPhysicalTable m_oMaxLookupTable;
	
	/**
	 * The first target of this mapping is the generated key column and its expression is the
	 * new-key expression; getGenerateKeyColumn and getNewGenerateKeyExpression read it directly.
	 */
	private com.ralnoro.etl.models.job.IMapping m_oSurrogateKeyMap;
	/**
	 * The first target of this mapping is the max key column and its expression is the row
	 * selector used in the max key queries.
	 */
	private com.ralnoro.etl.models.job.IMapping m_oMaxKeyMap;
	
	/**
	 * Numeric column of the main target that receives the last update expression on changed and
	 * new rows; setLastUpdateColumn rejects any other column.
	 */
	private com.ralnoro.etl.models.data.IColumn m_oLastUpdateColumn;
	/**
	 * Starts as DATETIME() in the constructor, and getLastUpdateExpression restores that default
	 * when the text is blank while a timestamp column is in use.
	 */
	private String m_sLastUpdateExpression;
	
	// property variables
	private boolean m_bHasSurrogateKey;
	/**
	 * Defaults to true; loadFromOMR sets it true first and switches it off only when it finds
	 * user-written max key code.
	 */
	private boolean m_bGenerateMaxKeyCode = true;
	/**
	 * When true and the max key column lives outside the main target, getGeneratedCode recomputes
	 * the highest key after loading and writes it into the lookup table.
	 */
	private boolean m_bUpdateMaxKeyValueInLookupTable;
	/**
	 * When true, generateMaxKey subtracts one from a lookup value and
	 * generateUpdateMaxKeyLookupTable adds one before storing, so the lookup table holds the next
	 * free key rather than the highest used one.
	 */
	private boolean m_bNextKeyValueInGenKey = false;
	/**
	 * These flags are true only inside replaceSourceTable and replaceTargetTable and are reset in
	 * their finally blocks. postRemoveDataSource reads the first, and setComparisonTable passes
	 * the second to the comparison table.
	 */
	private boolean m_bReplacingSource;
	private boolean m_bReplacingTarget;
	
	/**
	 * Holds optional user-written code that replaces the generated max key query; its active flag
	 * decides whether that code is used and whether saveToOMR stores it.
	 */
	private com.ralnoro.etl.models.job.IUserWrittenCodeContainer m_maxKeyUserWrittenCodeContainer;
	
	protected static Map m_hTargetTableNames;
	protected static Map m_hTargetTablesTemp;
	
	/**
	 * Setup order matters: the compare table must exist before the ports and mappings, because
	 * isChanged, getDataTargetList and notify all dereference it.
	 */
	public SCDType1TransformModel(String sid, com.ralnoro.etl.models.IModel model) {
		super(sid, model);
		
		// Both surrogate key options start switched off, so a new transform generates no key until
		// the user enables it.
		m_bUpdateMaxKeyValueInLookupTable = false;
		// default setting for surrogate key option
		m_bHasSurrogateKey = false;
		
		m_sLastUpdateExpression = DEFAULT_LAST_UPDATE_EXP;
		
		// The comparison object gets its own ID from the model, and this transform listens to it
		// so that notify can re-fire its changes as transform changes.
		m_oCompareTable = new com.ralnoro.etl.models.job.transforms.comparetables.impl.CompareTables(model.createIDForNewObject(getID()), model, this);
		m_oCompareTable.addNotifyListener(this);

		// create list to store the output ports descriptions
		m_lOutputPortDescriptions = new ArrayList<SCDType1PortDescriptionModel>();
		
		// Add the default output ports
		addDefaultOutputPorts();

		// Only a new transform builds its two mappings here; for a loaded transform they stay null
		// until loadFromOMR assigns them from the stored SurrogateKey and MaxKeyGeneration
		// associations.
		if (isNew()) {
			m_oSurrogateKeyMap = createSurrogateKeyMap();
			m_oMaxKeyMap = createMaxKeyMap();
		}
	    // The container is created for every instance. Its FeatureMap OMR type matches the feature
	    // map that saveToOMR and loadFromOMR acquire for m_oMaxKeyMap.
	    m_maxKeyUserWrittenCodeContainer = getModel().getObjectFactory().createUserWrittenHelper(this);
	    m_maxKeyUserWrittenCodeContainer.setContainerOMRType("FeatureMap");
	    // Active flag location 2 is set here and again in both load branches of loadFromOMR.
	    m_maxKeyUserWrittenCodeContainer.setActiveFlagLocation(2);
	    m_maxKeyUserWrittenCodeContainer.createUserWrittenSourceCodeText();
	}

	/**
	 * Builds the surrogate key mapping with its role, name, description and a default expression
	 * of sum(NewMaxKey, 1). Because the generated data step retains NewMaxKey from row to row,
	 * starting from the max key macro, a run with etls_maxkey 41 gives the first new row key 42
	 * and the second 43.
	 */
	private com.ralnoro.etl.models.job.IMapping createSurrogateKeyMap() {
		com.ralnoro.etl.models.job.IMapping map = createNewMapping();
		map.setType(SURROGATE_KEY_TRANSFORMROLE);
		map.setName(SURROGATE_KEY_FMAP_NAME);
		map.setDescription(SURROGATE_KEY_FMAP_DESC);
		map.setExpression(createDefaultNewKeyExpression());

		map.addNotifyListener(this);
		return map;
	}
	
	/**
	 * Builds the max key mapping with no expression; a row selector is attached later through
	 * setMaxKeyRowSelectorExpression or setMaxKeyRowSelectorExpressionText.
	 */
	private com.ralnoro.etl.models.job.IMapping createMaxKeyMap() {
		com.ralnoro.etl.models.job.IMapping map = createNewMapping();
		map.setType(MAXKEY_TRANSFORMROLE);
		map.setName(MAXKEY_FMAP_NAME);
		map.setDescription(MAXKEY_FMAP_DESC);

		map.addNotifyListener(this);
		return map;
	}
	
	/**
	 * Every mapping built here gets this transform as a listener, so notify sees column additions
	 * and removals on it.
	 */
	protected com.ralnoro.etl.models.job.IMapping createNewMapping() {
		com.ralnoro.etl.models.job.IMapping map =getModel().getObjectFactory().createNewMapping(getID());
		map.addNotifyListener(this);
		return map;
	}

	public com.ralnoro.etl.models.job.transforms.comparetables.ICompareTables getCompareTablesObject() {
		return m_oCompareTable;
	}
	
	/**
	 * Changes held only in the compare table or in the max key user-written code also count, so
	 * saveToOMR does not skip a save when only they changed.
	 */
	public boolean isChanged() {	
		return super.isChanged() || m_oCompareTable.isChanged() || (m_maxKeyUserWrittenCodeContainer != null && m_maxKeyUserWrittenCodeContainer.isChanged());
	}

	/**
	 * Handles three concerns in order: re-firing compare table changes, keeping match key and
	 * compare mappings aligned with ordinary mappings, and clearing references to deleted columns,
	 * tables and mappings. The superclass is notified last in every case.
	 */
	public void notify(com.ralnoro.etl.models.NotifyEvent ev) {

        if (ev.getType() == com.ralnoro.etl.models.NotifyEvent.OBJECT_CHANGED) {
            if (ev.getSource() == m_oCompareTable) {
                fireModelChangedEvent("ITransform:TransformChanged", m_oCompareTable);
            }
        }    
		// The cast assumes every event source implements IObject.
		com.ralnoro.etl.models.IObject source = (com.ralnoro.etl.models.IObject)ev.getSource();
		if (ev.getType() == com.ralnoro.etl.models.NotifyEvent.OBJECT_CHANGED && (source instanceof com.ralnoro.etl.models.job.IMapping)) {
			com.ralnoro.etl.models.impl.ModelEvent event = ev.getModelEvent();
			if (event != null) {
				com.ralnoro.etl.models.job.IMapping map = (com.ralnoro.etl.models.job.IMapping)source;
				// When a target column is added to or removed from a MatchKey or CompareColumns
				// mapping, the column layout of the three work tables depends on it, so all three
				// are rebuilt.
				if (event.getType().equals("Mapping:TargetColumnRemoved") || 
					event.getType().equals("Mapping:TargetColumnAdded")) {
					if (map.getType().equals("MatchKey") ||
						map.getType().equals("CompareColumns")) {
						addColumnsToSpecialWorkTables();
					}
				}
				// Keeps match key and compare mappings pointing at the same target column as the
				// ordinary mapping for the same source. For example, an ordinary mapping CUST_ID
				// to CUSTOMER_ID retargets a match key mapping from CUST_ID that pointed at
				// OLD_ID, and gives CUSTOMER_ID to one that had no target.
				if (event.getType().equals("Mapping:SourceColumnAdded") || 
					event.getType().equals("Mapping:TargetColumnAdded")) {
					if ((!map.getType().equals("MatchKey") ||
						!map.getType().equals("CompareColumns")) &&
						map.getSourceCount() > 0 && map.getTargetCount() > 0) {
						// Only the first source of the changed mapping is compared, by identity,
						// against the first source of each match key mapping.
						com.ralnoro.etl.models.data.IColumn srcColumn = map.getSources()[0];
						for (int i=0; i<m_oCompareTable.getMatchKeyMappings().length; i++) {
							com.ralnoro.etl.models.job.IMapping keyMap = m_oCompareTable.getMatchKeyMappings()[i];
							if (keyMap.getSourceCount() > 0 && (keyMap.getSources()[0] == srcColumn)) {
								if (map.getTargetCount() > 0) {
									// A mapping whose first target is already this column is left
									// untouched; one with a different target is cleared first so
									// only the new target remains.
									if ((keyMap.getTargetCount() > 0 && keyMap.getTargets()[0] != map.getTargets()[0])) {
										keyMap.clearTargets();
										keyMap.addTarget(map.getTargets()[0]);
									}else if (keyMap.getTargetCount() == 0) {
										keyMap.addTarget(map.getTargets()[0]);
									}
								}
							}
						}
						// The same alignment is applied to the compare column mappings.
						for (int i=0; i<m_oCompareTable.getCompareColumnsMappings().length; i++) {
							com.ralnoro.etl.models.job.IMapping compMap = m_oCompareTable.getCompareColumnsMappings()[i];
							if (compMap.getSourceCount() > 0 && (compMap.getSources()[0] == srcColumn)) {
								if (map.getTargetCount() > 0) {
									if ((compMap.getTargetCount() > 0 && compMap.getTargets()[0] != map.getTargets()[0])) {
										compMap.clearTargets();
										compMap.addTarget(map.getTargets()[0]);
									}else if (compMap.getTargetCount() == 0) {
										compMap.addTarget(map.getTargets()[0]);
									}
								}
							}
						}
					}
				}
			}
		}
		
		// Deletions drop references that would otherwise point at removed objects.
		if (ev.getType() == com.ralnoro.etl.models.NotifyEvent.OBJECT_DELETED) {
			if (source instanceof com.ralnoro.etl.models.data.IColumn) {
				com.ralnoro.etl.models.data.IColumn column = (com.ralnoro.etl.models.data.IColumn)ev.getSource();
				// Only the last update column is handled here; a deleted load time column is left
				// to the superclass.
				if (m_oLastUpdateColumn == column)
					setLastUpdateColumn(null);			
			}
			else if (source instanceof com.ralnoro.etl.models.data.IDataObject) {
				com.ralnoro.etl.models.data.IDataObject dataObject = (com.ralnoro.etl.models.data.IDataObject)source;
				// When the main target table is deleted, the key, max key and last update columns
				// all belonged to it. The generated key is cleared first, so setMaxKeyColumn(null)
				// finds no key to fall back on and leaves the max key mapping empty.
				if (m_oTargetTable == dataObject) {
					setGenerateKeyColumn(null);
					setMaxKeyColumn(null);
					setLastUpdateColumn(null);
				}
			}
			else if (source instanceof com.ralnoro.etl.models.job.IMapping) {
				com.ralnoro.etl.models.job.IMapping map = (com.ralnoro.etl.models.job.IMapping)source;
				// Removing a match key or compare mapping that had a target changes the required
				// work table columns, so they are rebuilt.
				if ((map.getType().equals("MatchKey") ||
					map.getType().equals("CompareColumns")) && map.getTargetCount() > 0) {
						addColumnsToSpecialWorkTables();
				}
			
			}
		}
		// The superclass receives every event, including those handled above.
		super.notify(ev);
	}

	/**
	 * Determines whether this transform is complete.
	 * 
	 * @return true if the transform is complete; false otherwise.
	 */
	public boolean isComplete() {
		// Active user-written code bypasses every check below except the superclass check;
		// otherwise the compare table, the three extra tables, the surrogate key, both mapping
		// alignments and the target DBMS type must all pass.
		return super.isComplete() && (isUsingUserWrittenCode() || (m_oCompareTable.isComplete() &&
				areAdditionalTablesComplete() && isSurrogateKeyComplete() && 
				areMappingAndMatchKeyMappingsInSync() && areMappingAndCompareMappingsInSync() && isValidAsTargetTable()));
	}
	
	/**
	 * Returns false as soon as a match key mapping disagrees with the ordinary mapping for its
	 * source. Match key mappings without a source, sources without an ordinary mapping, and
	 * ordinary mappings without a target are skipped. Example: match key CUST_ID to OLD_ID and
	 * ordinary CUST_ID to CUSTOMER_ID gives false.
	 */
	private boolean areMappingAndMatchKeyMappingsInSync() {
		// for each matchKeyMapping source column, still in mappingList and have the same target column
		for (int i=0; i<m_oCompareTable.getMatchKeyMappings().length; i++) {
			com.ralnoro.etl.models.job.IMapping keyMap = m_oCompareTable.getMatchKeyMappings()[i];
			com.ralnoro.etl.models.data.IColumn srcCol = null;
			com.ralnoro.etl.models.data.IColumn tgtCol = null;
			if (keyMap.getSourceCount() > 0)
				srcCol = keyMap.getSources()[0];
			if (keyMap.getTargetCount() > 0)
				tgtCol = keyMap.getTargets()[0];
			if (srcCol != null) {
				com.ralnoro.etl.models.job.IMapping map = findSourceMapping(srcCol);
				if (map != null && map.getTargetCount() > 0) {
					if (tgtCol != map.getTargets()[0])
						return false;
				}
			}
		}
		return true;
	}
	
	   /**
	    * Finds the mapping of this transform whose only source is the given column.
	    * @return the mapping, or null if there is none.
	    */
	   protected final com.ralnoro.etl.models.job.IMapping findSourceMapping(com.ralnoro.etl.models.data.IColumn colSource)
	   {
		  // Scans the transform's mappings in order and returns the first whose source array is
		  // exactly one column identical to colSource; mappings with two or more sources never
		  // match.
		  List lMappings = getMappingsList();
		  for (int iMapping = 0; iMapping < lMappings.size(); iMapping++)
		  {
			 com.ralnoro.etl.models.job.IMapping mapping = (com.ralnoro.etl.models.job.IMapping)lMappings.get(iMapping);
			 com.ralnoro.etl.models.data.IColumn[] aSources = mapping.getSources();
			 if (aSources.length == 1 && aSources[0] == colSource) {
				 return mapping;
			 }
		  }
		  return null;
	   }
	
	/**
	 * Same rule as areMappingAndMatchKeyMappingsInSync, applied to the compare column mappings.
	 */
	private boolean areMappingAndCompareMappingsInSync() {
		// for each compare column mapping source column, still in mappingList and have the same target column
		for (int i=0; i<m_oCompareTable.getCompareColumnsMappings().length; i++) {
			com.ralnoro.etl.models.job.IMapping keyMap = m_oCompareTable.getCompareColumnsMappings()[i];
			com.ralnoro.etl.models.data.IColumn srcCol = null;
			com.ralnoro.etl.models.data.IColumn tgtCol = null;
			if (keyMap.getSourceCount() > 0)
				srcCol = keyMap.getSources()[0];
			if (keyMap.getTargetCount() > 0)
				tgtCol = keyMap.getTargets()[0];
			if (srcCol != null) {
				com.ralnoro.etl.models.job.IMapping map = findSourceMapping(srcCol);
				if (map != null && map.getTargetCount() > 0) {
					if (tgtCol != map.getTargets()[0])
						return false;
				}
			}
		}
		return true;
	}
	/**
	 * The cross-reference, changed and new records tables are required; the max key lookup table
	 * is optional and is not checked.
	 */
	private boolean areAdditionalTablesComplete() {
		if (m_oXrefTable == null)
			return false;
		if (m_oCompareTable.getChangedRcdsTable() == null) {
			return false;
		}
		if (m_oCompareTable.getNewRcdsTable() == null) {
			return false;
		}
		return true;
	}
	
	/**
	 * Returns a List<String> of the reasons why the transformation is not complete.
	 * 
	 * @return A List of strings describing why this transform is not complete.
	 */
	public List getReasonsIncomplete() {
		// Adds one reason per failing check. The last update and load time validity checks appear
		// here although isComplete in this class does not test them itself.
		List lReasons = super.getReasonsIncomplete();

		// Compare table reasons are suppressed when user-written code is active, matching
		// isComplete; the other checks below run in both cases.
		if (!isUsingUserWrittenCode()) {
			if (!m_oCompareTable.isComplete())
				lReasons.addAll(m_oCompareTable.getReasonsIncomplete());
		}
		// Each missing table gets its own reason, so a transform missing all three extra tables
		// reports three lines.
		if (!areAdditionalTablesComplete()) {
			if (m_oXrefTable == null)
				lReasons.add(RB.getStringResource("SCDType1TransformModel.ReasonIncomplete.MissingXrefTable.txt"));
			if (m_oCompareTable.getChangedRcdsTable() == null) {
				lReasons.add(RB.getStringResource("SCDType1TransformModel.ReasonIncomplete.MissingChangeTable.txt"));
			}
			if (m_oCompareTable.getNewRcdsTable() == null) {
				lReasons.add(RB.getStringResource("SCDType1TransformModel.ReasonIncomplete.MissingNewTable.txt"));
			}		
		}
		// isValidAsTargetTable reads the DBMS type of getDataTarget without a null test, so it is
		// asked only when a data target exists.
		if (getDataTarget() != null) {
			if (!isValidAsTargetTable()) {
				lReasons.add(RB.getStringResource("SCDType1TransformModel.ReasonIncomplete.InvalidTargetTableType.txt"));
			}
		}
		
		if (!areMappingAndMatchKeyMappingsInSync())
			lReasons.add(RB.getStringResource("SCDType1TransformModel.ReasonIncomplete.InvalidKeyMap.txt"));

		if (!areMappingAndCompareMappingsInSync())
			lReasons.add(RB.getStringResource("SCDType1TransformModel.ReasonIncomplete.InvalidCompareMap.txt"));
		
		if (!isLoadTimeColumnValid()) {
			lReasons.add(RB.getStringResource("SCDType1TransformModel.ReasonIncomplete.InvalidLoadTime.txt"));
		}
		if (!isLastUpdateColumnValid()) {
			lReasons.add(RB.getStringResource("SCDType1TransformModel.ReasonIncomplete.InvalidLastUpdate.txt"));
		}
		if (!isSurrogateKeyComplete())
			lReasons.add(RB.getStringResource("SCDType1TransformModel.ReasonIncomplete.NoSurrogateKeyColumn.txt"));

		return lReasons;
	}

	/**
	 * Returns whether this transformation has warnings.
	 * 
	 * @return true if the transform has warnings; false otherwise.
	 */
	public boolean hasWarnings() {
		// Each of the three helpers returns null or an empty string when there is nothing to
		// report; any other result counts as a warning.
		if (super.hasWarnings()) 
			return true;

		if (getXrefColumnsWarning() != null && getXrefColumnsWarning().length() > 0)
			return true;
		
		if (getChangedRcdsColumnsWarning() != null && getChangedRcdsColumnsWarning().length() > 0)
			return true;

		if (getNewRcdsColumnsWarning() != null && getNewRcdsColumnsWarning().length() > 0)
			return true;

		return false;
	}
	
	/**
	 * Returns a List<String> of the warnings for this transformation.
	 * 
	 * @return A List of strings describing the warnings.
	 */
	public List getWarnings() {
		// Each helper is called twice, once to test and once to add, and both calls compute the
		// same text because neither changes state.
		List warnings = super.getWarnings();
		
		if (getXrefColumnsWarning() != null && getXrefColumnsWarning().length() > 0)
			warnings.add(getXrefColumnsWarning());
		
		if (getChangedRcdsColumnsWarning() != null && getChangedRcdsColumnsWarning().length() > 0)
			warnings.add(getChangedRcdsColumnsWarning());

		if (getNewRcdsColumnsWarning() != null && getNewRcdsColumnsWarning().length() > 0)
			warnings.add(getNewRcdsColumnsWarning());

		return warnings;
	}
	
	/**
	 * Reports missing required columns before extra ones. Example: required SK, CUST_ID,
	 * compare_digest against a table holding SK and compare_digest gives the missing-columns
	 * message filled with CUST_ID. Only when nothing is missing is the extra-columns message
	 * returned, if the table has more columns than required.
	 */
	private String getXrefColumnsWarning() {
		if (m_oXrefTable != null) {
			// The required list is rebuilt on each call from the current key and match key
			// mappings.
			List<String> columns = getRequiredXrefColumns();

			StringBuffer columnNames = new StringBuffer();
			for (int i=0; i<columns.size(); i++) {
				String sName = columns.get(i);
				com.ralnoro.etl.models.data.IColumn column = getColumnWithMatchingName(sName, m_oXrefTable.getColumns());
				if (column == null) {
					// Separates names with a comma and space, so two missing columns A and B are
					// reported as "A, B".
					if (columnNames.length() > 0)
						columnNames.append(", ");
					columnNames.append(sName);
				}
			}
			if (columnNames.length() > 0) {
				return java.text.MessageFormat.format(RB.getStringResource("SCDType1TransformModel.Warnings.MissingXrefColumns.txt"), columnNames.toString());
			}
			// A count comparison only: with no required column missing, any surplus in the table's
			// column count triggers the extra-columns warning.
			if (columns.size() < m_oXrefTable.getColumnCount())
				return RB.getStringResource("SCDType1TransformModel.Warnings.ExtraXrefColumns.txt");
		}
		return null;
	}

	/**
	 * Same missing-then-extra rule as getXrefColumnsWarning, applied to the changed records table
	 * and its required columns.
	 */
	private String getChangedRcdsColumnsWarning() {
		if (m_oCompareTable != null) {
			com.ralnoro.etl.models.data.ITable chgdRcds = m_oCompareTable.getChangedRcdsTable();
			if (chgdRcds != null) {
				List<String> columns = getRequiredChangeRecordColumns();
				
				StringBuffer columnNames = new StringBuffer();
				for (int i=0; i<columns.size(); i++) {
					String sName = columns.get(i);
					com.ralnoro.etl.models.data.IColumn column = getColumnWithMatchingName(sName, chgdRcds.getColumns());
					if (column == null) {
						if (columnNames.length() > 0)
							columnNames.append(", ");
						columnNames.append(sName);
					}
				}
				if (columnNames.length() > 0) {
					return java.text.MessageFormat.format(RB.getStringResource("SCDType1TransformModel.Warnings.MissingChangedColumns.txt"), columnNames.toString());
				}
				if (columns.size() < chgdRcds.getColumnCount())
					return RB.getStringResource("SCDType1TransformModel.Warnings.ExtraChangedColumns.txt");
			}
		}
		return null;
	}
	
	/**
	 * Same missing-then-extra rule, applied to the new records table, whose required columns are
	 * every main target column plus the digest.
	 */
	private String getNewRcdsColumnsWarning() {
		if (m_oCompareTable != null) {
			com.ralnoro.etl.models.data.ITable newRcds = m_oCompareTable.getNewRcdsTable();
			if (newRcds != null) {
				List<String> columns = getRequiredNewRecordColumns();
				
				StringBuffer columnNames = new StringBuffer();
				for (int i=0; i<columns.size(); i++) {
					String sName = columns.get(i);
					com.ralnoro.etl.models.data.IColumn column = getColumnWithMatchingName(sName, newRcds.getColumns());
					if (column == null) {
						if (columnNames.length() > 0)
							columnNames.append(", ");
						columnNames.append(sName);
					}
				}
				if (columnNames.length() > 0) {
					return java.text.MessageFormat.format(RB.getStringResource("SCDType1TransformModel.Warnings.MissingNewColumns.txt"), columnNames.toString());
				}
				if (columns.size() < newRcds.getColumnCount())
					return RB.getStringResource("SCDType1TransformModel.Warnings.ExtraNewColumns.txt");
			}
		}
		return null;
	}
	
	/**
	 * Returns the first column whose name matches, or null when none does or the array is empty.
	 */
	private com.ralnoro.etl.models.data.IColumn getColumnWithMatchingName(String columnName, com.ralnoro.etl.models.data.IColumn columns[]) {
		for (int i=0; i<columns.length; i++) {
			if (columns[i].equalsName(columnName, false))
				return columns[i];
		}
		return null;
	}
	
	/**
	 * Lists required names in the order addColumnsToXrefTable creates them: generated key, each
	 * match key target, then compare_digest. With no cross-reference table the list is empty.
	 */
	private List<String> getRequiredXrefColumns() {
		List<String> columns = new ArrayList<String>();
		if (m_oXrefTable != null) {
			com.ralnoro.etl.models.data.IColumn col = getGenerateKeyColumn();
			if (col != null)
				columns.add(col.getColumnName(false));
			for (int i=0; i<m_oCompareTable.getMatchKeyMappings().length; i++) {
				com.ralnoro.etl.models.job.IMapping map = m_oCompareTable.getMatchKeyMappings()[i];
				if (map.getTargetCount() > 0) {
					col = map.getTargets()[0];
					columns.add(col.getColumnName(false));
				}
			}
			columns.add("compare_digest");				
		}
		return columns;
	}
	
	/**
	 * Lists required names in the order addColumnsToChangeRecordsTable creates them: generated
	 * key, match key targets, compare column targets, last update column, then compare_digest.
	 */
	private List<String> getRequiredChangeRecordColumns() {
		List<String> columns = new ArrayList<String>();
		if (m_oCompareTable != null && m_oCompareTable.getChangedRcdsTable() != null) {
			com.ralnoro.etl.models.data.IColumn col = getGenerateKeyColumn();
			if (col != null)
				columns.add(col.getColumnName(false));
			for (int i=0; i<m_oCompareTable.getMatchKeyMappings().length; i++) {
				com.ralnoro.etl.models.data.IColumn newCol =
						getModel().getObjectFactory().createNewColumn(getID());
				com.ralnoro.etl.models.job.IMapping map = m_oCompareTable.getMatchKeyMappings()[i];
				if (map.getTargetCount() > 0) {
					col = map.getTargets()[0];
					columns.add(col.getColumnName(false));
				}
			}
			for (int i=0; i<m_oCompareTable.getCompareColumnsMappings().length; i++) {
				com.ralnoro.etl.models.job.IMapping map = m_oCompareTable.getCompareColumnsMappings()[i];
				if (map.getTargetCount() > 0) {
					col = map.getTargets()[0];
					columns.add(col.getColumnName(false));
				}
			}
			// The last update column is required here because changed rows carry the new update
			// time into the target table.
			if (m_oLastUpdateColumn != null)
				columns.add(m_oLastUpdateColumn.getColumnName(false));
			columns.add("compare_digest");				
		}
		return columns;
	}

	/**
	 * Every main target column plus compare_digest; with no main target the list still holds
	 * compare_digest alone.
	 */
	private List<String> getRequiredNewRecordColumns() {
		List<String> columns = new ArrayList<String>();
		if (m_oTargetTable != null) {
			for (int i=0; i<m_oTargetTable.getColumnCount(); i++) {
				columns.add(m_oTargetTable.getColumns()[i].getColumnName(false));
			}
		}
		columns.add("compare_digest");				
		return columns;
	}

	/**
	 * Post add of data source method, keeps the comparison source table in step with the data source.
	 */
	protected void postAddDataSource(com.ralnoro.etl.models.data.IDataObject source) {
		super.postAddDataSource(source);
		
		// The cast assumes every added data source is a physical table; that table becomes the
		// comparison source.
		setSourceTable((com.ralnoro.etl.models.data.IPhysicalTable) source);
	}

	/**
	 * Post remove of data source method, clears the comparison source table unless the source is being replaced.
	 */
	protected void postRemoveDataSource(com.ralnoro.etl.models.data.IDataObject source) {
		super.postRemoveDataSource(source);
		
		// During replaceSourceTable the comparison source is kept rather than cleared, so the
		// match key and compare mappings can still be moved to the new table's columns.
		if (m_bReplacingSource == true) 
			return;
		
		setSourceTable(null);
	}
	
	/**
	 * Records the old and new source so undo and redo can restore the comparison source through
	 * this same method.
	 */
	private void setSourceTable(com.ralnoro.etl.models.data.IPhysicalTable source) {
		com.ralnoro.etl.models.data.IPhysicalTable oldSourceTable = m_oCompareTable.getSourceTable();
		m_oCompareTable.setSourceTable(source);
		if (isUndoSupported())
			undoableEditHappened(new SetSourceTableUndoable(source, oldSourceTable));		
	}
	
	/**
	 * Propagates columns from source tables to target tables.
	 * Only the main target table receives the columns.
	 * 
	 * @param aSourceTables
	 *            a <code>Table</code> array of source tables.
	 * @param aTargetTables
	 *            a <code>Table</code> array of target tables.
	 * @param eNonWorkTableHandling
	 *            describes what to do to handle non-work tables.
	 */
    @Override
	public void propagateColumnsToTargetTables(com.ralnoro.etl.models.data.ITable[] aSourceTables, com.ralnoro.etl.models.data.ITable[] aTargetTables, int eNonWorkTableHandling) {
    	// Only the main target receives propagated columns; the work and lookup tables get their
    	// columns from the add-columns helpers instead.
    	List aTargets = new ArrayList();
    	for (int i=0; i<aTargetTables.length; i++) {
    		if (aTargetTables[i] == m_oTargetTable)
    			aTargets.add(aTargetTables[i]);
    	}
    	
    	// When none of the given targets is the main target, or there are no sources, nothing is
    	// propagated.
    	if (aSourceTables.length > 0 && aTargets.size() > 0)
	        super.propagateColumnsToTargetTables(aSourceTables, (com.ralnoro.etl.models.data.ITable[])aTargets.toArray(new com.ralnoro.etl.models.data.ITable[aTargets.size()]),
	     	   eNonWorkTableHandling);
	}

	public com.ralnoro.etl.models.data.IColumn getLastUpdateColumn() {
		return m_oLastUpdateColumn;
	}

	/**
	 * Silently ignores a column that is not in the main target or is not numeric, but accepts any
	 * column while no main target is set. The undo edit is recorded before the change so its undo
	 * restores the previous column through this method.
	 */
	public void setLastUpdateColumn(com.ralnoro.etl.models.data.IColumn column) {
		if (m_oLastUpdateColumn == column) 
			return;
		
		if ((column != null && m_oTargetTable != null) &&
		    (!Arrays.asList(m_oTargetTable.getColumns()).contains(column) ||
			column.getType() != com.ralnoro.etl.models.data.impl.BaseColumn.TYPE_NUMERIC) )
			return;
		
		startCompoundUndoable();
		
		try {
			if (isUndoSupported()) {
				undoableEditHappened(new SetLastUpdateColumnUndoable(m_oLastUpdateColumn, column));
			}
			// The listener moves to the new column so a deletion of it reaches notify and clears
			// this reference.
			if (column != null)
				column.addNotifyListener(this);
			if (m_oLastUpdateColumn != null)
				m_oLastUpdateColumn.removeNotifyListener(this);
			
			m_oLastUpdateColumn = column;
			fireModelChangedEvent("SCDType1TransformModel:LastUpdateColumnChanged", m_oLastUpdateColumn);
			
			// A new last update column must appear in the changed records table, so that table is
			// rebuilt; clearing the column does not rebuild it.
			if (m_oLastUpdateColumn != null) {
				addColumnsToChangeRecordsTable();
			}
		}
		finally {
			endCompoundUndoable();
		}
	}

	/**
	 * Acts as a getter with a side effect: when a load time or last update column is in use and
	 * the stored text is null or blank, the default DATETIME() is written through
	 * setLastUpdateExpression, which records undo and fires a change event.
	 */
	public String getLastUpdateExpression() {
		if (isUseLastUpdate() || isUseLoadTime()) {
			if (m_sLastUpdateExpression == null) 
				setLastUpdateExpression(DEFAULT_LAST_UPDATE_EXP);
			else if (m_sLastUpdateExpression.trim().length() == 0)
				setLastUpdateExpression(DEFAULT_LAST_UPDATE_EXP);
		}
		
		return m_sLastUpdateExpression;
	}
	
	/**
	 * The comparison calls equals on the stored value, which the constructor initializes to
	 * DATETIME().
	 */
	public void setLastUpdateExpression(String sLastUpdateExpression) {
		if (m_sLastUpdateExpression.equals(sLastUpdateExpression)) {
			return;
		}
		
		if (isUndoSupported()) {
			undoableEditHappened(
			new SetLastUpdateExpressionUndoable(m_sLastUpdateExpression, sLastUpdateExpression));
		}
		
		m_sLastUpdateExpression = sLastUpdateExpression;
		fireModelChangedEvent(
			"SCDType1TransformModel:LastUpdateExpressionChanged", m_sLastUpdateExpression);
	}
	
	/**
	 * No column selected counts as valid; a selected column must pass the superclass load time
	 * value check.
	 */
	protected boolean isLastUpdateColumnValid() {
		com.ralnoro.etl.models.data.IColumn lastUpdate = getLastUpdateColumn();
		if (lastUpdate == null)
			return true;
		return super.isColumnValidForLoadTimeValue(lastUpdate);
	}

	/**
	 * True only when a last update column is set and valid; the code generators use this to decide
	 * whether to emit timestamp assignments.
	 */
	private boolean isUseLastUpdate() {
		boolean use = false;
		if (isLastUpdateColumnValid() && getLastUpdateColumn() != null)
			use = true;
		return use;
	}
	
	/**
	 * No load time column counts as valid; otherwise the superclass decides.
	 */
	protected boolean isLoadTimeColumnValid() {
		com.ralnoro.etl.models.data.IColumn loadTime = getLoadTimeColumn();
		if (loadTime == null)
			return true;
		return super.isLoadTimeColumnValid();
	}
	
	/**
	 * True only when a load time column is set and valid.
	 */
	private boolean isUseLoadTime() {
		boolean use = false;
		if (isLoadTimeColumnValid() && getLoadTimeColumn() != null)
			use = true;
		return use;
	}
	
	/**
	 * The load time column is filled from the same expression as the last update column.
	 */
	public String getLoadTimeExpression() {
		return getLastUpdateExpression();
	}

    /**
     * Compares the table's library reference on the current server with "work" ignoring case; the
     * result decides whether generateWorkXrefTable rebuilds the work copy from the main target or
     * copies the cross-reference table.
     */
    private boolean isSASWorkTable(com.ralnoro.etl.models.job.ICodeSegment codeSegment, com.ralnoro.etl.models.data.IPhysicalTable sasTable) throws com.ralnoro.etl.models.data.BadLibraryDefinitionException {
    	boolean temp = false;
    	if (sasTable.getLibref(codeSegment.getCurrentServer()).equalsIgnoreCase("work"))
    		temp = true;
        return temp;
    }
    
	// Surrogate Key methods
	/**
	 * Determine if the transform has a generated key column specified.
	 * 
	 * @return a bool indicating if a generated key exists.
	 */
	public boolean hasSurrogateKey() {
		return m_bHasSurrogateKey;
	}

	/**
	 * Specify if a generated key column exists.
	 * 
	 * @param bHasSurrogateKey
	 *            bool indicating if a generated key has been specified.
	 */
	public void setHasSurrogateKey(boolean bHasSurrogateKey) {
		// Unchanged values return early so no undo edit or event is produced.
		if (m_bHasSurrogateKey == bHasSurrogateKey) 
			return;
		
		if (isUndoSupported()) {
			undoableEditHappened(
			new SetHasSurrogateKeyUndoable(m_bHasSurrogateKey, bHasSurrogateKey));
		}
		
		m_bHasSurrogateKey = bHasSurrogateKey;

		// Listeners must match this event name exactly as spelled.
		fireModelChangedEvent(
		"SCDType1TransformModel:HasSurrgateKeyChanged", null);
	}

	/**
	 * Complete when surrogate keys are off, or when they are on and a generated key column is
	 * chosen.
	 */
	private boolean isSurrogateKeyComplete() {
		if (m_bHasSurrogateKey) {
			return getGenerateKeyColumn() != null;
		}
		return true;
	}

	/**
	 * Get the generated key column if specified.
	 * 
	 * @return the generated key column, null if not yet specified.
	 */
	public com.ralnoro.etl.models.data.IColumn getGenerateKeyColumn() {
		// Reads the first target of the surrogate key mapping.
		if (m_oSurrogateKeyMap.getTargetCount() > 0) {
			return m_oSurrogateKeyMap.getTargets()[0];
		}
		return null;
	}

	/**
	 * Set the generated key column.
	 * 
	 * @param column
	 *            the column used for storing the generated key column.
	 */
	public void setGenerateKeyColumn(com.ralnoro.etl.models.data.IColumn column) {

		// Moves the generated key in order: detach the old key and drop its copy from a work
		// cross-reference table, retarget the mapping, let the max key follow when it was the old
		// key, add a copy of the new key to the cross-reference table, then record undo and fire
		// the event.
		com.ralnoro.etl.models.data.IColumn oldKey = getGenerateKeyColumn();
		if (getGenerateKeyColumn() == column) {
			return;
		}
		
		startCompoundUndoable();
		try {			
			if (oldKey != null) {
				oldKey.removeNotifyListener(this);
				// Only a work cross-reference table is edited; a physical one keeps its
				// user-defined columns.
				if (m_oXrefTable != null && (m_oXrefTable instanceof com.ralnoro.etl.models.data.IWorkTable)) {
					com.ralnoro.etl.models.data.IColumn oldColumn = m_oXrefTable.getColumnWithMatchingName(oldKey.getName());
					if (oldColumn != null) {
						m_oXrefTable.removeColumn(oldColumn);
					}
				}
			}

			m_oSurrogateKeyMap.clearTargets();
			
			if (column != null)
				m_oSurrogateKeyMap.addTarget(column);
			
			com.ralnoro.etl.models.data.IColumn newKey = getGenerateKeyColumn();
			if (newKey != null) {
				// The max key follows the generated key when it was the same column. This also
				// holds when both were null, so choosing a first generated key also makes it the
				// max key column.
				if (oldKey == getMaxKeyColumn())
					setMaxKeyColumn(newKey);
				
				newKey.addNotifyListener(this);
				if (m_oXrefTable != null && (m_oXrefTable instanceof com.ralnoro.etl.models.data.IWorkTable)) {
					com.ralnoro.etl.models.data.IColumn keyCol = m_oXrefTable.getColumnWithMatchingName(newKey.getName());
					if (keyCol == null) {
						keyCol = getModel().getObjectFactory()
								   .createNewColumn(getID());
						newKey.copy(keyCol);
						// Inserted at position 0 so the key stays first, matching the order
						// getRequiredXrefColumns expects; an existing column with the same name is
						// reused instead.
						m_oXrefTable.addColumn(0, keyCol);
					}
				}
			}
			
			if (isUndoSupported()) {
				undoableEditHappened(
				new SetSurrogateKeyUndoable(oldKey, newKey));
			}			
			fireModelChangedEvent("SCDType1TransformModel:SurrogateKeyChanged",
					newKey);
		}
		finally {
			endCompoundUndoable();
		}
	}

	/**
	 * Creates a default new key expression of sum(NewMaxKey, 1)
	 */
	public com.ralnoro.etl.models.job.ITextExpression createDefaultNewKeyExpression() {
		// The expression is created with an empty column array, so its text refers to no table
		// columns.
		com.ralnoro.etl.models.job.ITextExpression expression = getObjectFactory().createNewTextExpression(getID());
		expression.setText(DEFAULT_NEW_KEY_EXP, new com.ralnoro.etl.models.data.IColumn[]{});
		return expression;
	}
	
	/**
	 * Get the new generated key expression.
	 * 
	 * @return the ITextExpression representing the new generated key expression.
	 */
	public com.ralnoro.etl.models.job.ITextExpression getNewGenerateKeyExpression() {

		// The cast assumes the surrogate key mapping holds a text expression.
		return (com.ralnoro.etl.models.job.ITextExpression)m_oSurrogateKeyMap.getExpression();
	}

	/**
	 * @return the text of the new generated key expression, or an empty string if it is unavailable.
	 */
	public String getNewGenerateKeyExpressionText() {
		// Returns an empty string when there is no expression or no main target, and also when
		// reading the text throws any of the listed exceptions, which are logged. Quoting follows
		// the main target table.
		String newKeyExp = "";
		
		if (getNewGenerateKeyExpression() != null && m_oTargetTable != null) {
			try {
				newKeyExp = getNewGenerateKeyExpression().getText(null, m_oTargetTable.isQuoted());
			} catch (java.rmi.RemoteException excep) {
				com.ralnoro.etl.models.impl.ModelLogger.getDefaultLogger().error("Exception", excep);
			} catch (com.ralnoro.etl.models.job.impl.CodegenException excep) {
				com.ralnoro.etl.models.impl.ModelLogger.getDefaultLogger().error("Exception", excep);
			} catch (com.ralnoro.metadata.remote.MdException excep) {
				com.ralnoro.etl.models.impl.ModelLogger.getDefaultLogger().error("Exception", excep);
			} catch (com.ralnoro.etl.models.other.BadServerDefinitionException excep) {
				com.ralnoro.etl.models.impl.ModelLogger.getDefaultLogger().error("Exception", excep);
		    } catch (com.ralnoro.etl.models.data.BadLibraryDefinitionException excep) {
		    	com.ralnoro.etl.models.impl.ModelLogger.getDefaultLogger().error("Exception", excep);
		    } catch (com.ralnoro.etl.models.ServerException excep) {
		    	com.ralnoro.etl.models.impl.ModelLogger.getDefaultLogger().error("Exception", excep);
			}			
		}		
		return  newKeyExp;
	}

	/**
	 * Set the text of the new generated key expression.
	 * 
	 * @param text
	 *            the new generated key expression text.
	 */
	public void setNewGenerateKeyExpressionText(String text) {
		// getTargetTables holds only the main target, so targets[0] is that table; the null check
		// on m_oTargetTable guards the index.
		com.ralnoro.etl.models.data.ITable[] targets = getTargetTables();
		if (m_oTargetTable != null && getNewGenerateKeyExpression() != null) {
			startCompoundUndoable();
			try {
				// The old text is captured before the change so the undo edit can carry both
				// texts.
				String oldText = getNewGenerateKeyExpressionText();
				getNewGenerateKeyExpression().setText(text, targets[0].getColumns());
				if (isUndoSupported()) {
					undoableEditHappened(
					new SetNewSurrogateKeyExpressionTextUndoable(oldText, getNewGenerateKeyExpressionText()));
				}
				fireModelChangedEvent(
				"SCDType1TransformModel:NewSurrogateKeyExpressionTextChanged",
				getNewGenerateKeyExpressionText());
			} finally {
				endCompoundUndoable();
			}
		}
	}
	
	/**
	 * Determine if the option 'Generate code to search for the maximum value of the 
	 * selected column' is enabled.
	 * 
	 * @return a bool indicating if code to find the maximum key value is generated.
	 */
	public boolean isGenerateMaxKeyCode() {
		return m_bGenerateMaxKeyCode;
	}
	
	/**
	 * Set if the option 'Generate code to search for the maximum value of the 
	 * selected column' is enabled.
	 * 
	 * @param bOption
	 *            bool indicating if code to find the maximum key value is generated.
	 */
	public void setGenerateMaxKeyCode(boolean bOption) {
		// Unchanged values return early so no undo edit or event is produced.
		if (m_bGenerateMaxKeyCode == bOption) 
			return;
		if (isUndoSupported()) {
			undoableEditHappened(new SetGenerateMaxKeyCodeUndoable(m_bGenerateMaxKeyCode, bOption));
		}		
		m_bGenerateMaxKeyCode = bOption;
		fireModelChangedEvent("SCDTransformModel:GenerateMaxKeyCodeChanged", null);
	}
	
	/**
	 * Obtain the column used for storing the maximum value.
	 * 
	 * @return the column used for the maximum surrogate key.
	 */
	public com.ralnoro.etl.models.data.IColumn getMaxKeyColumn() {
		// Reads the first target of the max key mapping.
		if (m_oMaxKeyMap.getTargetCount() > 0) {
			return m_oMaxKeyMap.getTargets()[0];
		}
		return null;
	}
	
	/**
	 * Set the column used for storing the maximum value.
	 * 
	 * @param column
	 *            the column used for the maximum surrogate key.
	 */
	public void setMaxKeyColumn(com.ralnoro.etl.models.data.IColumn column) {
		// Reassigns the max key column and the lookup port together. Example: with key SK in the
		// main target and max column MAXK in table LOOKUP, LOOKUP is attached at port 4; choosing
		// SK itself leaves the lookup port empty.
		com.ralnoro.etl.models.data.IColumn oldMaxKey = getMaxKeyColumn();
		if (oldMaxKey == column) {
			return;
		}			
		startCompoundUndoable();
		try {
			// Detaching the lookup port whenever an old max key existed means the table is
			// reattached below when the new column lives in the same lookup table.
			if (oldMaxKey != null && m_oMaxLookupTable != null)
				setTargetTable(null, MAX_KEY_LOOKUP_PORT);
			
			if (oldMaxKey != null) {
				oldMaxKey.removeNotifyListener(this);
			}		
			m_oMaxKeyMap.clearTargets();
			
			// A null column falls back to the generated key column, so clearing the max key while
			// a generated key exists makes them the same column.
			if (column != null)
				m_oMaxKeyMap.addTarget(column);
			else {
				// set the generated key column if it exists
				if (getGenerateKeyColumn() != null)
					m_oMaxKeyMap.addTarget(getGenerateKeyColumn());
			}
			
			// No listener or lookup port is added when the max key is the generated key, because
			// that column already belongs to the main target.
			if (getMaxKeyColumn() != null && getMaxKeyColumn() != getGenerateKeyColumn()) {
				
				getMaxKeyColumn().addNotifyListener(this);

				// The cast assumes the column's table is a physical table; a column of the main
				// target never attaches a lookup port.
				com.ralnoro.etl.models.data.IPhysicalTable maxKeyTable = (com.ralnoro.etl.models.data.IPhysicalTable)getMaxKeyColumn().getTable();
				if (maxKeyTable != null && maxKeyTable != m_oTargetTable) {
					setTargetTable(maxKeyTable, MAX_KEY_LOOKUP_PORT);
				}			
			}
		}
		finally {
			endCompoundUndoable();
		}
	}
	
	public com.ralnoro.etl.models.job.ITextExpression getMaxKeyRowSelectorExpression() {
		return (com.ralnoro.etl.models.job.ITextExpression)m_oMaxKeyMap.getExpression();
	}
	
	/**
	 * Equal expressions return early. The text store role is stamped after assignment so
	 * loadFromOMR will recognize the expression as generated rather than user-written.
	 */
	public void setMaxKeyRowSelectorExpression(com.ralnoro.etl.models.job.ITextExpression expression) {
		if (getMaxKeyRowSelectorExpression() != null && getMaxKeyRowSelectorExpression().equals(expression)) {
			return;
		}		
		getModel().startCompoundUndoable();
		try {
			m_oMaxKeyMap.setExpression(expression);
			if (getMaxKeyRowSelectorExpression() != null)
				getMaxKeyRowSelectorExpression().setTextStoreRole(MAXKEY_ROW_SELECTOR_EXPRESSION_TEXTROLE);
		}
		finally {
			getModel().endCompoundUndoable();
		}
	}

	/**
	 * Returns null when no main target exists, an empty string when there is no selector or
	 * reading it throws, and otherwise the text quoted as the lookup table requires, or unquoted
	 * when there is no lookup table.
	 */
	public String getMaxKeyRowSelectorExpressionText() {
		com.ralnoro.etl.models.data.ITable[] targets = getTargetTables();
		if ((targets == null) || (targets.length == 0)) {
			return null;
		}
		try {
			if (getMaxKeyRowSelectorExpression() == null)
				return "";
			return getMaxKeyRowSelectorExpression().getText(null, (m_oMaxLookupTable != null ? m_oMaxLookupTable.isQuoted() : false));
		} catch (java.rmi.RemoteException excep) {
			com.ralnoro.etl.models.impl.ModelLogger.getDefaultLogger().error("Exception", excep);
			return "";
		} catch (com.ralnoro.etl.models.job.impl.CodegenException excep) {
			com.ralnoro.etl.models.impl.ModelLogger.getDefaultLogger().error("Exception", excep);
			return "";
		} catch (com.ralnoro.metadata.remote.MdException excep) {
			com.ralnoro.etl.models.impl.ModelLogger.getDefaultLogger().error("Exception", excep);
			return "";
		} catch (com.ralnoro.etl.models.other.BadServerDefinitionException excep) {
			com.ralnoro.etl.models.impl.ModelLogger.getDefaultLogger().error("Exception", excep);
			return "";
	    }  catch (com.ralnoro.etl.models.data.BadLibraryDefinitionException excep) {
	    	com.ralnoro.etl.models.impl.ModelLogger.getDefaultLogger().error("Exception", excep);
			return "";
	    }  catch (com.ralnoro.etl.models.ServerException excep) {
	    	com.ralnoro.etl.models.impl.ModelLogger.getDefaultLogger().error("Exception", excep);
			return "";
		}			
	}
	
	/**
	 * Set the max key row selection expression.
	 */
	public void setMaxKeyRowSelectorExpressionText(String text) {
	    // Needs the lookup table because its columns resolve the names used in the text; without
	    // it the call does nothing, and the finally block still closes the compound edit.
	    startCompoundUndoable();
	    
	    try {
			if (m_oMaxLookupTable == null)
			    return;

			// A selector is created on first use so the text always has an expression to live in.
			if (getMaxKeyRowSelectorExpression() == null) {
		        com.ralnoro.etl.models.job.ITextExpression expression = getModel().getObjectFactory().createNewTextExpression(getID());
			    setMaxKeyRowSelectorExpression(expression);			
			}
			getMaxKeyRowSelectorExpression().setText(text, m_oMaxLookupTable.getColumns());	       	    
	    } finally {
	        endCompoundUndoable();
	    }	    
	}

	/**
	 * Determine if the option 'Increment the maximum key value in the selected
	 * column by 1' has been specified.
	 * 
	 * @return a bool indicating if the next available key option has been correctly specified.
	 */
	public boolean isNextKeyValueInGenKey() {
		return m_bNextKeyValueInGenKey;
	}
	
	/**
	 * Set if the option 'Increment the maximum key value in the selected column by 1'
	 * has been specified.
	 * 
	 * @param bOption
	 *            bool indicating if the next available key option has been specified.
	 */
	public void setNextKeyValueInGenKey(boolean bOption) {
		// Unchanged values return early so no undo edit or event is produced.
		if (m_bNextKeyValueInGenKey == bOption) 
			return;
		if (isUndoSupported()) {
			undoableEditHappened(new SetNextAvailableKeyUndoable(m_bNextKeyValueInGenKey, bOption));
		}		
		m_bNextKeyValueInGenKey = bOption;
		fireModelChangedEvent("SCDTransformModel:NextKeyInGenKeyChanged", null);
	}
	
	/**
	 * Determine if the option 'Update the selected key value in the transform target table' is enabled.
	 * 
	 * @return a bool indicating if the maximum key value in table option is enabled.
	 */
	public boolean isUpdateTableWithMaxKey() {
		return m_bUpdateMaxKeyValueInLookupTable;
	}
	
	/**
	 * Set if the option 'Update the selected key value in the transform target table' is enabled.
	 * 
	 * @param bOption
	 *            bool indicating if the maximum key value in table option is enabled.
	 */
	public void setUpdateTableWithMaxKey(boolean bOption) {
		// Unchanged values return early so no undo edit or event is produced.
		if (m_bUpdateMaxKeyValueInLookupTable == bOption) 
			return;
		if (isUndoSupported()) {
			undoableEditHappened(new SetMaxKeyValueInLookupTableUndoable(m_bUpdateMaxKeyValueInLookupTable, bOption));
		}		
		m_bUpdateMaxKeyValueInLookupTable = bOption;
		fireModelChangedEvent("SCDTransformModel:UpdateTableWithMaxKeyChanged", null);
	}
	
	/**
     * Determine if the user wants to provide their own maxkey user written code.
     * 
     * @return a bool indicating if maxkey user written code should be used.
	 */
    public boolean isUseMaxKeyUserWrittenCode() {
        // Reads only the container's active flag; stored code does not matter here.
        return m_maxKeyUserWrittenCodeContainer.isActive();
    }
    
    /**
     * Rejects the listed DBMS types and accepts every other, including a table with no DBMS type.
     * Requires a data target, because the cast result is dereferenced immediately.
     */
    public boolean isValidAsTargetTable() {
  	    com.ralnoro.etl.models.data.IPhysicalTable target = (com.ralnoro.etl.models.data.IPhysicalTable) getDataTarget();
  	    
	    boolean bValidTargetTypes = true;
	    com.ralnoro.etl.models.data.dbmstypes.IDBMSType oDBMSType = target.getDBMSType();
	    if(oDBMSType instanceof com.ralnoro.etl.models.data.dbmstypes.SASIOPIType ||
	    		oDBMSType instanceof com.ralnoro.etl.models.data.dbmstypes.SASIOHWQType ||
	    		oDBMSType instanceof com.ralnoro.etl.models.data.dbmstypes.SASHDATType ||
	    		oDBMSType instanceof com.ralnoro.etl.models.data.dbmstypes.SASIOLAType ||
	    		oDBMSType instanceof com.ralnoro.etl.models.data.dbmstypes.SASIOIMPType ||
	    		oDBMSType instanceof com.ralnoro.etl.models.data.dbmstypes.HADOOPType)
	    	bValidTargetTypes = false;
	    return (bValidTargetTypes);	    
  }
    
    /**
     * Otherwise the next table in getDataTargetList order is returned, such as the cross-reference
     * table, or null when no ports are filled.
     */
    public com.ralnoro.etl.models.data.IDataObject getDataTarget() {
  	// the first data target is the main target table when it is set
  	if (getDataTargetsCount() > 0)
  		return getDataTargets()[0];
  		
  	return null;
    }
	
	/**
	 * Replaces the container's code text without touching its active flag.
	 */
	public void setUseMaxKeyUserWrittenExpression(String expression) {
		m_maxKeyUserWrittenCodeContainer.setUserWrittenCode(expression);
	}

    /**
     * Enables or disables the ability to provide user written code.
     * 
     * @param bOption
     * 			boolean indicating if the option to provide user written code is active.
     */
    public void setUseMaxKeyUserWrittenCode(boolean bOption) {
        // Switching the option off also clears the code text, and both changes fall in one
        // compound edit so a single undo restores them.
        startCompoundUndoable();

        try {
            m_maxKeyUserWrittenCodeContainer.setIsActive(bOption);
            if(bOption == false) {
            	m_maxKeyUserWrittenCodeContainer.setUserWrittenCode("");
            }
        }
        finally {
            endCompoundUndoable();
        }
    }
	
    /**
     * Retrieve the user written code container associated with this transform.
     * @return user written code container for this transform. 
     */
    public com.ralnoro.etl.models.job.IUserWrittenCodeContainer getMaxKeyUserWrittenCode() {
        return m_maxKeyUserWrittenCodeContainer;
    }
        
    /**
     * Set the user written code block for code generation.  This method will be utilized by the maxkey processing portion of the SCD_T1 transform.
     * 
     * @param code The code block to use for generation
     */
    public void setMaxKeyUserWrittenCode(com.ralnoro.etl.models.job.ICodeSource code) {
    	// Does nothing when no container exists.
    	if (m_maxKeyUserWrittenCodeContainer != null)
    		m_maxKeyUserWrittenCodeContainer.setUserWrittenSourceCode(code);
    }
    
	/**
	 * Creates the additional required work tables.
	 * @throws com.ralnoro.metadata.remote.MdException, RemoteException 
	 */
	public void addDefaultSettings() throws com.ralnoro.metadata.remote.MdException, java.rmi.RemoteException {

		// addNewWorkTable also adds columns to the xref table, changed rcds
		// table and new rcds table
		
		// default the xref table
		addNewWorkTable();
		
		// default the changed records table
		addNewWorkTable();
		
		// default the new records table
		addNewWorkTable();
	}
	
	// main method that adds all five output port descriptions
	private void addDefaultOutputPorts() {
		// Adds the five descriptions in port order; the *_PORT constants are these positions, so
		// reordering the additions would remap every port.
		SCDType1PortDescriptionModel targetTable = new SCDType1PortDescriptionModel();
		targetTable.setName(RB.getStringResource("SCDType1TransformModel.OutputPortName.txt"));
		targetTable.setTooltipText(RB.getStringResource("SCDType1TransformModel.OutputPortText.txt"));
		m_lOutputPortDescriptions.add(targetTable);

		SCDType1PortDescriptionModel xrefTable = new SCDType1PortDescriptionModel();
		xrefTable.setName(RB.getStringResource("SCDType1TransformModel.XrefPortName.txt"));
		xrefTable.setTooltipText(RB.getStringResource("SCDType1TransformModel.XrefPOrtPortText.txt"));
		m_lOutputPortDescriptions.add(xrefTable);

		SCDType1PortDescriptionModel changedRecords = new SCDType1PortDescriptionModel();
		changedRecords.setName(RB.getStringResource("SCDType1TransformModel.ChangedRecordsPortName.txt"));
		changedRecords.setTooltipText(RB.getStringResource("SCDType1TransformModel.ChangedRecordsPortText.txt"));
		m_lOutputPortDescriptions.add(changedRecords);

		SCDType1PortDescriptionModel newRecords = new SCDType1PortDescriptionModel();
		newRecords.setName(RB.getStringResource("SCDType1TransformModel.NewRecordsPortName.txt"));
		newRecords.setTooltipText(RB.getStringResource("SCDType1TransformModel.NewRecordsPortText.txt"));	
		m_lOutputPortDescriptions.add(newRecords);

		SCDType1PortDescriptionModel maxKeyLookup = new SCDType1PortDescriptionModel();
		maxKeyLookup.setName(RB.getStringResource("SCDType1TransformModel.MaxLookupPortName.txt"));
		maxKeyLookup.setTooltipText(RB.getStringResource("SCDType1TransformMdoel.MaxLookupPortText.txt"));		
		m_lOutputPortDescriptions.add(maxKeyLookup);
	}

	/**
	 * @see ITransform#addDataTarget(IDataObject)
	 */
	public void addDataTarget(com.ralnoro.etl.models.data.IDataObject target) {
		// not used; targets are attached through setTargetTable with a port index
	}    

	/**
	 * Not used; targets are attached through setTargetTable with a port index.
	 * 
	 * @param iTarget the port of the target
	 * @param target the target
	 */
	public void addDataTarget(int iTarget, com.ralnoro.etl.models.data.IDataObject target) {
	}
	
	/**
	 * Records the table on the port and registers this transform as its producer. A null table on
	 * an empty port returns at the identity check, which lets loadTablesIntoPorts pass unset
	 * tables safely.
	 */
	private void addDataTarget(SCDType1PortDescriptionModel portDesc, com.ralnoro.etl.models.data.IDataObject target) {
	    if (portDesc == null) return;
	    
	    if (portDesc.getObject() == target) // nothing to do
	    	return;
	    
	    // set the object for the port
	    portDesc.setObject(target);
	    
	    // now add the target.
	    addDataTargetImpl(target);
	}
	
	/**
	 * Registration happens once per table: a table already produced by this transform, for example
	 * one attached at a second port, is skipped entirely.
	 */
	private void addDataTargetImpl(com.ralnoro.etl.models.data.IDataObject target) {
		if (!target.containsInProducerTransforms(this)) {
			target.addProducerTransform(this);
			target.addNotifyListener(this);

			if (target instanceof com.ralnoro.etl.models.data.IWorkTable) {
				// A work table is taken off the deleted-objects list, reversing
				// removeDataTargetImpl, and its library is updated.
				removeFromDeletedObjects(target);
				
				updateTargetLibrary((com.ralnoro.etl.models.data.IWorkTable) target);				
			}

			// Table options are not created during undo, since the undone state already holds
			// them.
			if (!getModel().isUndoing())
				postAddTransformTableOption(target, false /*isSource*/);
		}
	}
	
	/**
	 * @see ITransform#getDataTargets
	 */
	public com.ralnoro.etl.models.data.IDataObject[] getDataTargets()
    {
		// getDataTargetsCount rebuilds the list a second time to size the array.
		return ((com.ralnoro.etl.models.data.IDataObject[])getDataTargetList().toArray(new com.ralnoro.etl.models.data.IDataObject[getDataTargetsCount()]));
    }	
	
	/**
	 * @see ITransform#getDataTargetList
	 */
	public List getDataTargetList() {
		// Built fresh on each call in port order: target, cross-reference, changed, new, then
		// lookup. A table attached at two ports appears twice.
		List lDataTargets = new ArrayList();
		if (m_oTargetTable != null)
			lDataTargets.add(m_oTargetTable);
		
		if (m_oXrefTable != null)
			lDataTargets.add(m_oXrefTable);
		
		if (m_oCompareTable != null) {
			if (m_oCompareTable.getChangedRcdsTable() != null)
				lDataTargets.add(m_oCompareTable.getChangedRcdsTable());
	
			if (m_oCompareTable.getNewRcdsTable() != null)
				lDataTargets.add(m_oCompareTable.getNewRcdsTable());
		}
		
		if (m_oMaxLookupTable != null)
			lDataTargets.add(m_oMaxLookupTable);

		return lDataTargets;
	}

	/**
	 * Only work tables at the three middle ports are listed; the main target and the lookup table
	 * are never included.
	 */
	public List getWorkDataTargetList() {
		List lDataTargets = new ArrayList();
		if (m_oXrefTable != null && (m_oXrefTable instanceof com.ralnoro.etl.models.data.IWorkTable))
			lDataTargets.add(m_oXrefTable);
		
		if (m_oCompareTable != null) {
			if (m_oCompareTable.getChangedRcdsTable() != null && 
				(m_oCompareTable.getChangedRcdsTable() instanceof com.ralnoro.etl.models.data.IWorkTable))
				lDataTargets.add(m_oCompareTable.getChangedRcdsTable());
	
			if (m_oCompareTable.getNewRcdsTable() != null &&
				(m_oCompareTable.getNewRcdsTable() instanceof com.ralnoro.etl.models.data.IWorkTable))
				lDataTargets.add(m_oCompareTable.getNewRcdsTable());
		}
		
		return lDataTargets;
	}
	
	/**
	 * Check to see if a table exists in the transform's list of data targets.
	 * Tables in the list of data targets are output tables.
	 * 
	 * @param target is the table to be tested
	 * @return true if the target table exists in the transform's list of data 
	 * 		   targets; otherwise false.
	 */
	public boolean containsInDataTargets(com.ralnoro.etl.models.data.IDataObject target) {
		// Membership is tested with equals over the freshly built target list.
		return getDataTargetList().contains(target);
	}

	/**
	 * Returns the main target table.
	 */
	public com.ralnoro.etl.models.data.IPhysicalTable getTargetTable() {
		return m_oTargetTable;
	}
	

	/**
	 * @see ITransform#getDataTargetsCount
	 */
	public int getDataTargetsCount() {
		return getDataTargetList().size();
	}

	public int getWorkDataTargetsCount() {
		return getWorkDataTargetList().size();
	}
	
	/**
	 * Checks to see if target is still attached to a data port after the
	 * port's new table has been stored. Returns true if it is; otherwise
	 * false is returned.
	 */
	private boolean isTargetAttachedToMultipleOutputPorts(com.ralnoro.etl.models.data.IDataObject target) {
		// Called after the port's own field has been switched to the new table, so any remaining
		// reference means the old table is still used by another port. Returns true for one or
		// more such ports: a table on both the cross-reference and changed ports, replaced on one,
		// counts 1 and stays registered.
		if (target == null) {
			return false;
		}
		
		int iCount = 0;
		if (m_oTargetTable == target)
			iCount++;
		if (m_oXrefTable == target)
			iCount++;
		if (m_oCompareTable != null) {
			if (m_oCompareTable.getChangedRcdsTable() == target)
				iCount++;
			if (m_oCompareTable.getNewRcdsTable() == target)
				iCount++;
		}
		if (m_oMaxLookupTable == target)
			iCount++;
		
		return iCount > 0;
	}
	
    /**
     * @see ITransform#removeDataTarget(IDataObject)
     */
	public void removeDataTarget(com.ralnoro.etl.models.data.IDataObject target) {
		// not used; targets are detached through setTargetTable with a port index
	}

    /**
     * Clears the port only when it holds exactly this table, then unregisters it.
     * postRemoveDataTarget runs only for the main target port and never while undoing.
     */
    private void removeDataTarget(SCDType1PortDescriptionModel portDesc, com.ralnoro.etl.models.data.IDataObject target) {
        if (portDesc == null) return;
        
        if (portDesc.getObject() != target) // nothing to do
        	return;
        
    	// set the object for the port
    	portDesc.setObject(null);
    
    	// now remove the target.
    	removeDataTargetImpl(target);
    	
		if ((m_lOutputPortDescriptions.indexOf(portDesc) == 0) && !getModel().isUndoing())
			postRemoveDataTarget(target);
    }
    
    /**
     * A table still attached at another port keeps its registration, listener and mappings.
     */
    private void removeDataTargetImpl(com.ralnoro.etl.models.data.IDataObject target) {
		if (target.containsInProducerTransforms(this) && !isTargetAttachedToMultipleOutputPorts(target)) {
			target.removeProducerTransform(this);
			target.removeNotifyListener(this);
			
			if (!getModel().isUndoing()) {
				// Mappings and table options are removed only outside undo, since undo restores
				// them through its own edits.
				removeTargetTableFromMappings((com.ralnoro.etl.models.data.ITable) target);
				preRemoveTransformTableOptions (target, false /*isSource*/);
			}
			
			
			if (target instanceof com.ralnoro.etl.models.data.IWorkTable) {
				// Work tables are queued as deleted; addDataTargetImpl takes them off that list
				// again if they are reattached.
				addToDeletedObjects(target);
			}			
		}    	
    }
    
    /**
     * Determine if adding/defaulting a work table is possible, that is if one of the work table ports is empty.
     * 
     * @return a boolean indicating if a work table be added or defaulted.
     */
    public boolean isAddWorkTableAvailable() {
    	// the first port is not a work table
    	// the last port is not a work table
    	
    	// start the search at port 1, and end it before the last port
		for (int i=1; i<m_lOutputPortDescriptions.size()-1; i++) {
    		// Only ports 1 to 3 are scanned; with five ports the loop covers indexes 1, 2 and 3.
    		SCDType1PortDescriptionModel portDesc = m_lOutputPortDescriptions.get(i);
    		if (portDesc.isEmpty())
    			return true;
    	}    	
    	return false;
    }
    
    public boolean isDataTargetsAllowed() {
    	// Unlike isAddWorkTableAvailable, any empty port counts here, including the main target
    	// and lookup ports.
    	int index = findFirstEmptyPort();
    	return (index > -1);    
    }
    
    /**
     * Returns the lowest empty port index, or -1 when all five ports are filled.
     */
    private int findFirstEmptyPort() {
		int port = -1;
		for (int i=0; i<m_lOutputPortDescriptions.size(); i++) {
	    	SCDType1PortDescriptionModel portDesc = m_lOutputPortDescriptions.get(i);
	    	if (portDesc.isEmpty()) {
	    		return i;
	    	}
	    }
    	return port;
    }
    
	/**
	 * Holds the main target alone, or nothing when none is set.
	 */
	public com.ralnoro.etl.models.data.ITable[] getTargetTables() {
		List lDataTargets = new ArrayList ();
		if (m_oTargetTable != null)
			lDataTargets.add(m_oTargetTable);

		return (com.ralnoro.etl.models.data.ITable[])(lDataTargets.toArray(new com.ralnoro.etl.models.data.ITable[lDataTargets.size()]));
	}

	/**
	 * Any index outside the five ports yields null.
	 */
	public com.ralnoro.etl.models.data.IPhysicalTable getTargetTable(int portIndex) {
		if (portIndex == TARGET_PORT)
			return m_oTargetTable;
		else if (portIndex == XREF_PORT)
			return m_oXrefTable;
		else if (portIndex == CHANGED_RCDS_PORT)
			return m_oCompareTable.getChangedRcdsTable();
		else if (portIndex == NEW_RCDS_PORT)
			return m_oCompareTable.getNewRcdsTable();
		else if (portIndex == MAX_KEY_LOOKUP_PORT)
			return m_oMaxLookupTable;
		return null;
		
	}

	/**
	 * Places the table at the first empty port. A work table skips port 0, so it lands at ports 1
	 * to 4; a physical table can land at port 0. When every allowed port is full the call does
	 * nothing.
	 */
	public void setTargetTable(com.ralnoro.etl.models.data.IPhysicalTable target) {
		for (int i=0; i<m_lOutputPortDescriptions.size(); i++) {
			// if target is a work table cant be added at the target port
			if ((target instanceof com.ralnoro.etl.models.data.IWorkTable) && i == TARGET_PORT) 
				continue;
			SCDType1PortDescriptionModel portDesc = m_lOutputPortDescriptions.get(i);
			if (portDesc.isEmpty()) {
				setTargetTable(target, i);
				return;
			}
		}
	}
	
	/**
	 * Replaces the table at one port: it exits early when nothing changes, stores the new table in
	 * that port's field, detaches the old table, attaches the new one, fires events with the port
	 * counted from one and records undo.
	 */
	public void setTargetTable(com.ralnoro.etl.models.data.IPhysicalTable target, int portIndex) {

		com.ralnoro.etl.models.data.IPhysicalTable oldTarget = null;
		if (portIndex == TARGET_PORT)
			oldTarget = m_oTargetTable;
		else if (portIndex == XREF_PORT)
			oldTarget = m_oXrefTable;
		else if (portIndex == CHANGED_RCDS_PORT)
			oldTarget = m_oCompareTable.getChangedRcdsTable();
		else if (portIndex == NEW_RCDS_PORT)
			oldTarget = m_oCompareTable.getNewRcdsTable();
		else if (portIndex == MAX_KEY_LOOKUP_PORT)
			oldTarget = m_oMaxLookupTable;
		
		// Null replacing null, or a table equal to the current one, changes nothing.
		if (oldTarget == null) {
			if (target == null) {
				return;
			}
		} else {
			if (oldTarget.equals(target)) {
				return;
			}
		}

		startCompoundUndoable();
		try {
			if (portIndex == TARGET_PORT) {
				m_oTargetTable = target;
				// The main target is also the comparison table that the compare table reads
				// existing rows from.
				setComparisonTable(target);
			} else if (portIndex == XREF_PORT) {
				m_oXrefTable = target;
			} else if (portIndex == CHANGED_RCDS_PORT) {
				m_oCompareTable.setChangedRcdsTable(target);
			} else if (portIndex == NEW_RCDS_PORT) {
				m_oCompareTable.setNewRcdsTable(target);
			} else if (portIndex == MAX_KEY_LOOKUP_PORT) {
				m_oMaxLookupTable = target;
				// The lookup table is added to the job's data objects when missing, so the job
				// knows about it even though it is not a produced output.
				if (m_oMaxLookupTable != null && !getJob().getDataObjectsList().contains(m_oMaxLookupTable))
					getJob().getDataObjectsList().add(m_oMaxLookupTable);
			}
			
			SCDType1PortDescriptionModel portDesc = m_lOutputPortDescriptions.get(portIndex);
	
			if (oldTarget != null) {
				// The field was already switched above, so isTargetAttachedToMultipleOutputPorts
				// sees only the other ports' references.
				removeDataTarget(portDesc, oldTarget);

				fireModelChangedEvent("DataTransform.DataTargetRemoved",
						oldTarget, new Integer(portIndex+1));
			}
			if (target != null) {
				addDataTarget(portDesc, target);

				// Notify listeners that a target was added.
				fireModelChangedEvent("DataTransform.DataTargetAdded",
						target, new Integer(portIndex+1));
			}
			
			
			if (isUndoSupported()) {
				undoableEditHappened(
						new SetTargetTableUndoable(target, oldTarget, portIndex));
			}
		}
		finally {
			endCompoundUndoable();
		}
	}
	
	/**
	 * Passes m_bReplacingTarget so the comparison table knows whether a target replacement is
	 * under way, and records the old table for undo.
	 */
	private void setComparisonTable(com.ralnoro.etl.models.data.IPhysicalTable target) {
		com.ralnoro.etl.models.data.IPhysicalTable oldComparisonTable = m_oCompareTable.getComparisonTable();
		m_oCompareTable.setComparisonTable(target, m_bReplacingTarget);
		if (isUndoSupported())
			undoableEditHappened(new SetComparisonTableUndoable(target, oldComparisonTable));		
	}

	/**
	 * @see ITransform.addNewWorkTable
	 */
	public com.ralnoro.etl.models.data.IWorkTable addNewWorkTable() {
		// Finds the first empty port among 1 to 3 and returns null when all are filled.
		// setTargetTable(tbl) scans in the same order and skips port 0 for work tables, so the
		// table lands at exactly that port.
		startCompoundUndoable();
		int port = -1;
		try {
			
			// find first empty port and place the work table there
			for (int i=1; i<m_lOutputPortDescriptions.size() - 1; i++) {
				SCDType1PortDescriptionModel portDesc = m_lOutputPortDescriptions.get(i);
				if (portDesc.isEmpty()) {
					port = i;
					break;
				}
			}
			if (port == -1)
				return null;
			
			com.ralnoro.etl.models.data.IWorkTable tbl =
				getModel().getObjectFactory().createNewWorkTable(getID());
						
			// The table must be attached before the column helpers run, because they read it back
			// from its port.
			setTargetTable(tbl);
			String name = tbl.getName();
			if (port == XREF_PORT) {
				name = RB.getStringResource("SCDType1TransformModel.NewWorkTableXrefName.txt");
				addColumnsToXrefTable();
			}
			else if (port == CHANGED_RCDS_PORT) {
				name = RB.getStringResource("SCDType1TransformModel.NewWorkTableChangedName.txt");
				addColumnsToChangeRecordsTable();
			}
			else if (port == NEW_RCDS_PORT) {
				name = RB.getStringResource("SCDType1TransformModel.NewWorkTableNewName.txt");
				addColumnsNewRecordsTable();
			}
			
			// The port-specific name replaces the factory default; port 4 is never reached here,
			// so the default name is kept only if the scan ever selects it.
			tbl.setName(name);
			return tbl;
		}
		finally {
			endCompoundUndoable();
		}
	}
	
	/**
	 * Rebuilds all three work tables in one compound edit so a single undo restores their earlier
	 * columns.
	 */
	public void addColumnsToSpecialWorkTables() {
		startCompoundUndoable();

		try {
			addColumnsToXrefTable();
			addColumnsToChangeRecordsTable();
			addColumnsNewRecordsTable();
		}
		finally {
			endCompoundUndoable();
		}
	}
	
	/**
	 * Does nothing unless isUndoSupported is true, and only a work cross-reference table is
	 * rebuilt. The rebuilt layout is a copy of the generated key, a copy of each match key target,
	 * then compare_digest, matching getRequiredXrefColumns.
	 */
	private void addColumnsToXrefTable() {
		if (!isUndoSupported())
			return;

		if (m_oXrefTable != null && m_oXrefTable instanceof com.ralnoro.etl.models.data.IWorkTable) {
			startCompoundUndoable();

			try {
				// Columns are removed from the last to the first while re-reading the live column
				// array, so every column is removed.
				for (int i=m_oXrefTable.getColumnCount()-1; i>=0; i--) {
					com.ralnoro.etl.models.data.IColumn target = m_oXrefTable.getColumns()[i];
					m_oXrefTable.removeColumn(target);
				}
				
				com.ralnoro.etl.models.data.IColumn col = getGenerateKeyColumn();
				if (col != null) {
					com.ralnoro.etl.models.data.IColumn newCol =
						getModel().getObjectFactory().createNewColumn(getID());
					col.copy(newCol);					
					m_oXrefTable.addColumn(newCol);
				}

				for (int i=0; i<m_oCompareTable.getMatchKeyMappings().length; i++) {
					com.ralnoro.etl.models.data.IColumn newCol =
							getModel().getObjectFactory().createNewColumn(getID());
					com.ralnoro.etl.models.job.IMapping map = m_oCompareTable.getMatchKeyMappings()[i];

					// A match key mapping without a target contributes no column.
					if (map.getTargetCount() > 0) {
						col = map.getTargets()[0];
						col.copy(newCol);					
						m_oXrefTable.addColumn(newCol);
					}
				}
				m_oXrefTable.addColumn(createNewDigestColumn());				
			}			
			finally {
				endCompoundUndoable();
			}
		}
	}
	
	/**
	 * Rebuilds a work changed records table as copies of the generated key, match key targets,
	 * compare column targets and last update column, followed by compare_digest, matching
	 * getRequiredChangeRecordColumns.
	 */
	private void addColumnsToChangeRecordsTable() {
		if (!isUndoSupported())
			return;
		
		if (m_oCompareTable != null && m_oCompareTable.getChangedRcdsTable() != null &&
			m_oCompareTable.getChangedRcdsTable() instanceof com.ralnoro.etl.models.data.IWorkTable) {
			startCompoundUndoable();
			try {
				com.ralnoro.etl.models.data.ITable oChgRcds = m_oCompareTable.getChangedRcdsTable();
				for (int i=oChgRcds.getColumnCount()-1; i>=0; i--) {
					com.ralnoro.etl.models.data.IColumn target = oChgRcds.getColumns()[i];
					oChgRcds.removeColumn(target);
				}
				
				com.ralnoro.etl.models.data.IColumn col = getGenerateKeyColumn();
				if (col != null) {
					com.ralnoro.etl.models.data.IColumn newCol =
						getModel().getObjectFactory().createNewColumn(getID());
					col.copy(newCol);					
					oChgRcds.addColumn(newCol);
				}

				for (int i=0; i<m_oCompareTable.getMatchKeyMappings().length; i++) {
					com.ralnoro.etl.models.data.IColumn newCol =
							getModel().getObjectFactory().createNewColumn(getID());
					com.ralnoro.etl.models.job.IMapping map = m_oCompareTable.getMatchKeyMappings()[i];

					if (map.getTargetCount() > 0) {
						col = map.getTargets()[0];
						col.copy(newCol);					
						oChgRcds.addColumn(newCol);
					}
				}
				
				for (int i=0; i<m_oCompareTable.getCompareColumnsMappings().length; i++) {
					com.ralnoro.etl.models.data.IColumn newCol =
							getModel().getObjectFactory().createNewColumn(getID());
					com.ralnoro.etl.models.job.IMapping map = m_oCompareTable.getCompareColumnsMappings()[i];

					if (map.getTargetCount() > 0) {
						col = map.getTargets()[0];
						col.copy(newCol);					
						oChgRcds.addColumn(newCol);
					}
				}
				
				if (m_oLastUpdateColumn != null) {
					com.ralnoro.etl.models.data.IColumn newCol =
							getModel().getObjectFactory().createNewColumn(getID());

					m_oLastUpdateColumn.copy(newCol);
					oChgRcds.addColumn(newCol);
				}
				oChgRcds.addColumn(createNewDigestColumn());				
			}			
			finally {
				endCompoundUndoable();
			}
		}
	}

	/**
	 * Rebuilds a work new records table as a copy of every main target column followed by
	 * compare_digest; with no main target it holds compare_digest alone.
	 */
	private void addColumnsNewRecordsTable() {	
		if (!isUndoSupported())
			return;

		if (m_oCompareTable != null) {
			com.ralnoro.etl.models.data.ITable oNewRcds = m_oCompareTable.getNewRcdsTable();
			if (oNewRcds != null && oNewRcds instanceof com.ralnoro.etl.models.data.IWorkTable) {
				startCompoundUndoable();

				try {
					for (int i=oNewRcds.getColumnCount()-1; i>=0; i--) {
						com.ralnoro.etl.models.data.IColumn target = oNewRcds.getColumns()[i];
						oNewRcds.removeColumn(target);
					}
					
					if (m_oTargetTable != null) {
						for (int i=0; i<m_oTargetTable.getColumnCount(); i++) {
							com.ralnoro.etl.models.data.IColumn newCol =
								getModel().getObjectFactory().createNewColumn(getID());
							m_oTargetTable.getColumns()[i].copy(newCol);
							oNewRcds.addColumn(newCol);
						}
					}
					oNewRcds.addColumn(createNewDigestColumn());	
				}			
				finally {
					endCompoundUndoable();
				}
			}
		}
	}
	
	/**
	 * The 32-character width fits the 32 hex digits that generateDigest writes through md5 and the
	 * $hex32. format.
	 */
	private com.ralnoro.etl.models.data.IColumn createNewDigestColumn() {
		com.ralnoro.etl.models.data.IColumn digestColumn =
			getModel().getObjectFactory().createNewColumn(getID());
		digestColumn.setName("compare_digest");
		digestColumn.setLength(32);
		digestColumn.setType(com.ralnoro.etl.models.data.impl.BaseColumn.TYPE_CHARACTER);
		digestColumn.setInformat("$32.");
		digestColumn.setFormat("$32.");
		digestColumn.setNullable(true);
		return digestColumn;
	}

	public static String getTransformTypeID() {
		return(TRANSFORMATION_CLASS);
	}
	
	/**
	* getTransformClass - returns class role for templates.
	*/
	protected String getTransformClass() {
		return(TRANSFORMATION_CLASS);
	}
	
	/** 
	 * Returns the transformation role.
	 */
	protected String getTransformRole() {
		return(TRANSFORMATION_ROLE);
	}
	
	/**
	 * Gets the ARM display name. 
	 *
	 * @return the ARM display name of the transform.
	 */
	public String getAbsoluteName() {
		return (ARM_DISPLAY_NAME); 
	}
	
	/**
	 * getDefaultName and getDisplayType return the same text.
	 */
	protected String getDefaultName() {
		return(RB.getStringResource("SCDType1TransformModel.Name.txt"));
	}
	
	public String getDisplayType() {
		return(RB.getStringResource("SCDType1TransformModel.Name.txt"));
	}

	/**
	 * Returns a new array, while getOutputPortDescriptionList returns the live list itself.
	 */
	public SCDType1PortDescriptionModel[] getOutputPortDescriptions() {
		return m_lOutputPortDescriptions.toArray(new SCDType1PortDescriptionModel[m_lOutputPortDescriptions.size()]);
	}

	public List<SCDType1PortDescriptionModel> getOutputPortDescriptionList() {
		return m_lOutputPortDescriptions;
	}
	
	/**
	 * Returns the indexes of the target ports where the passed table was found to be attached.
	 * If the table is not found to be attached to a target port an array of zero size is returned.
	 * 
	 * @param table
	 * @return the indexes of the ports the table is attached to
	 */
	public int[] findInTargetPorts(com.ralnoro.etl.models.data.IPhysicalTable table) {
		// Compares each port's object with the table by identity. A table attached at the
		// cross-reference and changed ports yields [1, 2]; an unattached table yields an empty
		// array.
		List lPorts = new ArrayList();
		for (int iPort=0; iPort<m_lOutputPortDescriptions.size(); iPort++) {
			SCDType1PortDescriptionModel portDesc = m_lOutputPortDescriptions.get(iPort);
			com.ralnoro.etl.models.IObject targetTable = portDesc.getObject();
			if (targetTable == table) {
				lPorts.add(new Integer(iPort));
			}			
		}
		
		// There are multiple target ports so return a 
		// list of the ports that the target table was found attaching to.
		int iaPorts[] = new int[lPorts.size()];
		for (int i=0; i<lPorts.size(); i++) {
			iaPorts[i] = ((Integer)lPorts.get(i)).intValue();
		}		
		return iaPorts;
	}
	
	/**
	 * Matches the five port descriptions.
	 */
	protected int getMaximumDataTargetCount() {
		// five output ports: the target table, xref, changed records,
		// new records and max key lookup.
		return 5;
	}
	
	/**
	 * Save this transformation
	 * @param OMRAdapter 
	 */
	public void saveToOMR(com.ralnoro.etl.models.impl.OMRAdapter omr) throws com.ralnoro.metadata.remote.MdException, java.rmi.RemoteException {
	    // Skips everything when nothing changed. The compare table is marked changed first so its
	    // own save runs whenever the transform saves.
	    if (!isChanged())
	        return;
	    
	    if (!m_oCompareTable.isChanged()) { 
	    	m_oCompareTable.setChanged(true);
	    }

	    com.ralnoro.metadata.remote.TransformationStep step = (com.ralnoro.metadata.remote.TransformationStep) omr.acquireOMRObject(this);
        // Clearing the step's custom associations before the superclass save means every
        // association below is written again, including empty lists for unset objects.
        List lCustAssoc = step.getCustomAssociations(false);
		lCustAssoc.clear();
		
		// Delegate to the superclass.
	    super.saveToOMR(omr);
	    
	    if (m_oTargetTable != null)
	    	saveCustomListToOMR(omr, TARGET_TABLE, new com.ralnoro.etl.models.data.IPhysicalTable[]{m_oTargetTable});
	    else
	    	saveCustomListToOMR(omr, TARGET_TABLE, new com.ralnoro.etl.models.data.IPhysicalTable[]{});
	    
	    if (m_oXrefTable != null)
	    	saveCustomListToOMR(omr, XREF_TABLE, new com.ralnoro.etl.models.data.IPhysicalTable[]{m_oXrefTable});
	    else
	    	saveCustomListToOMR(omr, XREF_TABLE, new com.ralnoro.etl.models.data.IPhysicalTable[]{});
	    
	    if (m_oMaxLookupTable != null)
	    	saveCustomListToOMR(omr, MAX_KEY_LOOKUP, new com.ralnoro.etl.models.data.IPhysicalTable[]{m_oMaxLookupTable});
	    else
	    	saveCustomListToOMR(omr, MAX_KEY_LOOKUP, new com.ralnoro.etl.models.data.IPhysicalTable[]{});
	    
		// The surrogate key mapping is saved before being listed under its association.
		if (m_oSurrogateKeyMap != null) {
			m_oSurrogateKeyMap.saveToOMR(omr);
			saveCustomListToOMR(omr, SURROGATE_KEY, new com.ralnoro.etl.models.job.IMapping[]{m_oSurrogateKeyMap});
		} else
			saveCustomListToOMR(omr, SURROGATE_KEY, new com.ralnoro.etl.models.job.IMapping[]{});
	    
	    if(m_oCompareTable != null) {
	    	m_oCompareTable.saveToOMR(omr);
	    }

	    // The user-written code container is saved into the max key feature map only when active;
	    // inactive code is not written.
	    if(isUseMaxKeyUserWrittenCode()) {
	    	com.ralnoro.metadata.remote.FeatureMap mdoFM = (com.ralnoro.metadata.remote.FeatureMap)omr.acquireOMRObject(m_oMaxKeyMap);
	    	m_maxKeyUserWrittenCodeContainer.setName(m_oMaxKeyMap.getName());
	    	m_maxKeyUserWrittenCodeContainer.setContainer(mdoFM);
	    	m_maxKeyUserWrittenCodeContainer.setContainerRole(MAXKEY_TRANSFORMROLE);
	    	m_maxKeyUserWrittenCodeContainer.saveToOMR(omr);
	    }
	    
	    // The max key mapping is saved before its two boolean options are attached to it.
	    m_oMaxKeyMap.saveToOMR(omr);		
		((com.ralnoro.etl.models.impl.AbstractPersistableObject)m_oMaxKeyMap).saveBooleanOptionToOMR(omr,
				MAXKEY_NEXTKEY_VALUE_PROPERTY_NAME, m_bNextKeyValueInGenKey);
		((com.ralnoro.etl.models.impl.AbstractPersistableObject)m_oMaxKeyMap).saveBooleanOptionToOMR(omr,
				MAXKEY_UPDATE_PROPERTY_NAME, m_bUpdateMaxKeyValueInLookupTable);
		
		if (m_oMaxKeyMap != null) {
			saveCustomListToOMR(omr, MAX_KEY_GENERATION, new com.ralnoro.etl.models.job.IMapping[]{m_oMaxKeyMap});
		} else
			saveCustomListToOMR(omr, MAX_KEY_GENERATION, new com.ralnoro.etl.models.job.IMapping[]{});
		
	    // save the 'has surrogate key' option
	    saveBooleanOptionToOMR(omr, HAS_SURROGATE_KEY_PROPERTY_NAME, hasSurrogateKey());	    

	    // Saved through the getter, which may first substitute the default expression.
	    saveStringOptionToOMR(omr, "UpdateDateExpression", getLastUpdateExpression());
	    saveObjectListPropertyToOMR(omr, "OPTIONS", "UpdateDateColumn", "UpdateDateColumn", "", 
	    		(m_oLastUpdateColumn != null ? new com.ralnoro.etl.models.IPersistableObject[] {m_oLastUpdateColumn} : new com.ralnoro.etl.models.IPersistableObject[] { }), 2000,
	    		2);
	
	    // Everything above has been written, so the transform no longer counts as changed.
	    setChanged(false);
	}
	
	/**
	 * Load this transformation.
	 * 
	 * @param OMRAdapter 
	 */
	public void loadFromOMR(com.ralnoro.etl.models.impl.OMRAdapter omr)
		throws com.ralnoro.metadata.remote.MdException, java.rmi.RemoteException
	{
		// Loading follows a fixed order: stored table references, compare table, comparison table,
		// port attachment, superclass state, then the two mappings and the options that depend on
		// them.
		com.ralnoro.etl.models.IPersistableObject aTargetTable[] = loadCustomListFromOMR(omr, TARGET_TABLE);
	    if (aTargetTable.length > 0) {
	    	m_oTargetTable = (com.ralnoro.etl.models.data.IPhysicalTable)aTargetTable[0];
	    }
	    com.ralnoro.etl.models.IPersistableObject aXrefTable[] = loadCustomListFromOMR(omr, XREF_TABLE);
	    if (aXrefTable.length > 0) {
	    	m_oXrefTable = (com.ralnoro.etl.models.data.IPhysicalTable)aXrefTable[0];
	    }
	    com.ralnoro.etl.models.IPersistableObject aMaxKeyLookupTable[] = loadCustomListFromOMR(omr, MAX_KEY_LOOKUP);
	    if (aMaxKeyLookupTable.length > 0) {
	    	m_oMaxLookupTable = (com.ralnoro.etl.models.data.IPhysicalTable)aMaxKeyLookupTable[0];
	    }

	    // The comparison table is set from the loaded main target right after the compare table
	    // loads, because the compare table's own load does not receive that reference from here.
	    if(m_oCompareTable != null) {
	    	m_oCompareTable.loadFromOMR(omr);
	    	setComparisonTable(m_oTargetTable);
	    }

	    // Ports are filled after the compare table has loaded, because the changed and new records
	    // tables come from it.
	    loadTablesIntoPorts();
	    
		// Delegate to the superclass.
	    super.loadFromOMR(omr);
	    
		com.ralnoro.etl.models.IPersistableObject aSurrogateKey[] = loadCustomListFromOMR(omr, SURROGATE_KEY);
	    if (aSurrogateKey.length > 0) {
	    	m_oSurrogateKeyMap = (com.ralnoro.etl.models.job.IMapping)aSurrogateKey[0];			
	    }
	    
		com.ralnoro.etl.models.IPersistableObject aMaxKey[] = loadCustomListFromOMR(omr, MAX_KEY_GENERATION);
	    if (aMaxKey.length > 0) {
	    	m_oMaxKeyMap = (com.ralnoro.etl.models.job.IMapping)aMaxKey[0];			
	    }
	    
	    // default to true unless determined otherwise
	    setGenerateMaxKeyCode(true);
	    if (m_oMaxKeyMap != null) {
		    com.ralnoro.metadata.remote.FeatureMap mdoFM = (com.ralnoro.metadata.remote.FeatureMap)omr.acquireOMRObject(m_oMaxKeyMap);

		    // A max key mapping with no target falls back to the generated key, as
		    // setMaxKeyColumn(null) does.
		    if (m_oMaxKeyMap.getTargetCount() == 0 && getGenerateKeyColumn() != null)
		    	m_oMaxKeyMap.addTarget(getGenerateKeyColumn());
		    
		    com.ralnoro.etl.models.job.ITextExpression maxKeyRowSelectorExpression = 
		    		(com.ralnoro.etl.models.job.ITextExpression)m_oMaxKeyMap.getExpression();
		    if (maxKeyRowSelectorExpression != null) {
				String sRole = maxKeyRowSelectorExpression.getTextStoreRole();	    	
			    // A selector with the generated role means generated max key code; any other role
			    // means the expression holds user-written code, which is loaded into the
			    // container.
			    if( sRole.equalsIgnoreCase(SCDType1TransformModel.MAXKEY_ROW_SELECTOR_EXPRESSION_TEXTROLE) ) {		       
			    	setGenerateMaxKeyCode(true);
			    }
			    else {
			    	setGenerateMaxKeyCode(false);
			    
			    	// load up the original user written expression
			    	m_maxKeyUserWrittenCodeContainer.setTextRole(maxKeyRowSelectorExpression.getTextStoreRole());
			    	
			    	m_maxKeyUserWrittenCodeContainer.setName(m_oMaxKeyMap.getName());
			    	m_maxKeyUserWrittenCodeContainer.setActiveFlagLocation(2);
			    	m_maxKeyUserWrittenCodeContainer.setContainer(mdoFM);
			    	m_maxKeyUserWrittenCodeContainer.setContainerRole(MAXKEY_TRANSFORMROLE);
			    	m_maxKeyUserWrittenCodeContainer.loadFromOMR(omr);
			    }
		    } else {
				// With no expression, a File source on the feature map means user-written code
				// comes from a file; the expression is cleared and the container loads that code.
				com.ralnoro.metadata.remote.Root mdoFile = mdoFM.getSourceCode();
		        if( mdoFile != null &&
		            mdoFile.getCMetadataType().equalsIgnoreCase("File") ) {
		        	setGenerateMaxKeyCode(false);
		        	m_oMaxKeyMap.setExpression(null);
		        	
		        	// load up the original user written file source
		        	com.ralnoro.etl.models.data.IFile file = (com.ralnoro.etl.models.data.IFile)omr.acquireObject(mdoFile);
			    	m_maxKeyUserWrittenCodeContainer.setName(file.getName());
			    	m_maxKeyUserWrittenCodeContainer.setActiveFlagLocation(2);
			    	m_maxKeyUserWrittenCodeContainer.setContainer(mdoFM);
			    	m_maxKeyUserWrittenCodeContainer.setContainerRole(MAXKEY_TRANSFORMROLE);
			    	m_maxKeyUserWrittenCodeContainer.loadFromOMR(omr);
		        }		    	
		    }
		    		    
			// Both options default to true when absent, unlike the false defaults a new transform
			// gets in its constructor.
			setNextKeyValueInGenKey(((com.ralnoro.etl.models.impl.AbstractPersistableObject)m_oMaxKeyMap).loadBooleanOptionFromOMR(omr, MAXKEY_NEXTKEY_VALUE_PROPERTY_NAME, true));
			setUpdateTableWithMaxKey(((com.ralnoro.etl.models.impl.AbstractPersistableObject)m_oMaxKeyMap).loadBooleanOptionFromOMR(omr, MAXKEY_UPDATE_PROPERTY_NAME, true));

		    // These transform-level options are read only when a max key mapping was loaded.
		    setHasSurrogateKey(loadBooleanOptionFromOMR(omr, HAS_SURROGATE_KEY_PROPERTY_NAME, false));	    
			setLastUpdateExpression(loadStringOptionFromOMR(omr, "UpdateDateExpression", DEFAULT_LAST_UPDATE_EXP));
			com.ralnoro.etl.models.IPersistableObject cols[] = loadObjectListPropertyFromOMR(omr, "OPTIONS", "UpdateDateColumn",
					2);
			if (cols != null && cols.length > 0)
				setLastUpdateColumn((com.ralnoro.etl.models.data.IColumn)cols[0]);
			else
				setLastUpdateColumn(null);
			
	    }
	    if (m_oCompareTable != null) {
			// Compare settings are stored on the transform with defaults of hash lookup on, hash
			// size 10, no digest column comparison and digest version V2_1.
			m_oCompareTable.setUseDataHashStep(loadBooleanOptionFromOMR(omr, "DataHash", true));
			m_oCompareTable.setHashInternalTableSize(loadIntOptionFromOMR(omr, "HashExp", 10));
			m_oCompareTable.setCompareToDigestColumn(loadBooleanOptionFromOMR(omr, "CompareDigest", false));
			m_oCompareTable.setChangeDigestVersion(loadStringOptionFromOMR(omr, "ChangeDigestVersion", "V2_1"));
	    }
	
	    // The setters above marked the transform changed; loading is not a change to save.
	    setChanged (false);
	}
	
	/**
	 * Reattaches stored tables to their ports without recording undo or firing port events; null
	 * tables on empty ports pass through as no-ops.
	 */
	private void loadTablesIntoPorts() {
		addDataTarget(m_lOutputPortDescriptions.get(TARGET_PORT), m_oTargetTable);
		addDataTarget(m_lOutputPortDescriptions.get(XREF_PORT), m_oXrefTable);
		addDataTarget(m_lOutputPortDescriptions.get(MAX_KEY_LOOKUP_PORT), m_oMaxLookupTable);

	    if (m_oCompareTable == null) return;
	    
	    addDataTarget(m_lOutputPortDescriptions.get(CHANGED_RCDS_PORT), m_oCompareTable.getChangedRcdsTable());
	    addDataTarget(m_lOutputPortDescriptions.get(NEW_RCDS_PORT), m_oCompareTable.getNewRcdsTable());
	    
	}		
	
	/**
	 * The listener is removed before the compare table is deleted so its deletion events do not
	 * come back through notify.
	 */
	public void delete() {
		if (m_oCompareTable != null) {
			m_oCompareTable.removeNotifyListener(this);
			m_oCompareTable.delete();
		}
		super.delete();
	}
	
    /**
	 * Delete this transformation from the OMR.
	 * 
	 * @param omr the OMRAdapter object.
	 */
	public void deleteFromOMR(com.ralnoro.etl.models.impl.OMRAdapter omr)
			throws com.ralnoro.metadata.remote.MdException, java.rmi.RemoteException {
		// A new transform was never stored, so there is nothing to delete.
		if (isNew())
			return;
		
		if (m_oCompareTable != null)
			m_oCompareTable.deleteFromOMR(omr);
		if (m_maxKeyUserWrittenCodeContainer != null)
			m_maxKeyUserWrittenCodeContainer.deleteFromOMR(omr);
		super.deleteFromOMR(omr);
	}	
		
	/**
	 * Moves the match key and compare mappings to the new source table. For each source column an
	 * explicit columnsMap entry wins; otherwise a column of the new table with the same name and
	 * type is used, and a mapping with no match is removed. Name matching is case-sensitive when
	 * quoting is needed or the new table is quoted.
	 */
	public void replaceSourceTable(com.ralnoro.etl.models.data.ITable oldTable, com.ralnoro.etl.models.data.ITable newTable, Map columnsMap) {
		
		startCompoundUndoable();
		try {
			// Set before the superclass replacement so postRemoveDataSource keeps the comparison
			// source.
			m_bReplacingSource = true;
			super.replaceSourceTable(oldTable, newTable, columnsMap);
							
			boolean bCaseSensitive = isQuotingNeeded() || newTable.isQuoted();
			com.ralnoro.etl.models.job.IMapping aMappings[] = m_oCompareTable.getMatchKeyMappings();
			com.ralnoro.etl.models.data.IColumn aNewColumns[] = newTable.getColumns();
			for (int iMap = 0; iMap < aMappings.length; iMap++) {
				com.ralnoro.etl.models.job.IMapping mapping = aMappings[iMap];
				com.ralnoro.etl.models.data.IColumn aColumns[] = mapping.getSources();
				for (int iColumn = 0; iColumn < aColumns.length; iColumn++) {
					com.ralnoro.etl.models.data.IColumn column = aColumns[iColumn];
					
					if (columnsMap != null && (com.ralnoro.etl.models.data.IColumn)columnsMap.get(aColumns[iColumn]) != null) {
						mapping.replaceSourceColumn(column, (com.ralnoro.etl.models.data.IColumn)columnsMap.get(aColumns[iColumn]));						
					}
					else {
						// Columns that did not belong to the old table are left alone.
						if (Arrays.asList(oldTable.getColumns()).contains(column)) {
							boolean bFoundColumn = false;
							for (int iNewColumn = 0; iNewColumn < aNewColumns.length; iNewColumn++) {
								com.ralnoro.etl.models.data.IColumn newColumn = aNewColumns[iNewColumn];
								if (column.equalsName(newColumn, bCaseSensitive)
									&& column.getType() == newColumn.getType()) {
									mapping.replaceSourceColumn(column, newColumn);
									bFoundColumn = true;
									break;
								}
							}
							// The mapping array was fetched beforehand, so removing a mapping here
							// does not disturb the loop.
							if (!bFoundColumn) {
								m_oCompareTable.removeMatchKeyMapping(mapping);		
							}
						}
					}
				}
			}
			aMappings = m_oCompareTable.getCompareColumnsMappings();
			aNewColumns = newTable.getColumns();
			for (int iMap = 0; iMap < aMappings.length; iMap++) {
				com.ralnoro.etl.models.job.IMapping mapping = aMappings[iMap];
				com.ralnoro.etl.models.data.IColumn aColumns[] = mapping.getSources();
				for (int iColumn = 0; iColumn < aColumns.length; iColumn++) {
					com.ralnoro.etl.models.data.IColumn column = aColumns[iColumn];
					
					if (columnsMap != null && (com.ralnoro.etl.models.data.IColumn)columnsMap.get(aColumns[iColumn]) != null) {
						mapping.replaceSourceColumn(column, (com.ralnoro.etl.models.data.IColumn)columnsMap.get(aColumns[iColumn]));						
					}
					else {
						if (Arrays.asList(oldTable.getColumns()).contains(column)) {
							boolean bFoundColumn = false;
							for (int iNewColumn = 0; iNewColumn < aNewColumns.length; iNewColumn++) {
								com.ralnoro.etl.models.data.IColumn newColumn = aNewColumns[iNewColumn];
								if (column.equalsName(newColumn, bCaseSensitive)
									&& column.getType() == newColumn.getType()) {
									mapping.replaceSourceColumn(column, newColumn);
									bFoundColumn = true;
									break;
								}
							}
							if (!bFoundColumn) {
								m_oCompareTable.removeCompareColumnsMapping(mapping);
							}
						}
					}
				}
			}

		}
		finally {
			// Cleared in finally so a failure cannot leave later removals treating themselves as
			// part of a replacement.
			m_bReplacingSource = false;
			endCompoundUndoable();
		}
	}


	/**
	 * Moves ordinary, compare and match key mappings from the old table's columns to the new
	 * table, then reattaches the new table at the port the old one held, keeping the generated key
	 * or max key column when the new table has one of the same name and type.
	 */
	public void replaceTargetTable(com.ralnoro.etl.models.data.ITable oldTable, com.ralnoro.etl.models.data.ITable newTable, Map columnsMap, Integer portIndexes[]) {
		
		startCompoundUndoable();
		try {
			m_bReplacingTarget = true;
			
			List<com.ralnoro.etl.models.job.IMapping> lChangedMappings = new ArrayList<com.ralnoro.etl.models.job.IMapping>();
			
			com.ralnoro.etl.models.job.IMapping aMappings[] = getTargetTableMapping(oldTable);
			com.ralnoro.etl.models.data.IColumn aNewColumns[] = newTable.getColumns();
			for (int iMap = 0; iMap < aMappings.length; iMap++) {
				com.ralnoro.etl.models.job.IMapping mapping = aMappings[iMap];
				com.ralnoro.etl.models.data.IColumn aColumns[] = mapping.getTargets();
				for (int iColumn = 0; iColumn < aColumns.length; iColumn++) {
					com.ralnoro.etl.models.data.IColumn column = aColumns[iColumn];
										
					if (columnsMap != null && (com.ralnoro.etl.models.data.IColumn)columnsMap.get(aColumns[iColumn]) != null) {
						mapping.replaceTargetColumn(column, (com.ralnoro.etl.models.data.IColumn)columnsMap.get(aColumns[iColumn]));
						lChangedMappings.add(mapping);
					}
					else {
						if (Arrays.asList(oldTable.getColumns()).indexOf(column) != -1) {
							for (int iNewColumn = 0; iNewColumn < aNewColumns.length; iNewColumn++) {
								com.ralnoro.etl.models.data.IColumn newColumn = aNewColumns[iNewColumn];
								// Name matching here is case-sensitive, and the new column must be
								// no longer than the old one. Example: old NAME of length 40 maps
								// to a new NAME of length 30, but not to one of length 50.
								if (column.getName().equals(newColumn.getName())
									&& column.getLength() >= newColumn.getLength()
									&& column.getType() == newColumn.getType()) {
									mapping.replaceTargetColumn(column, newColumn);
									lChangedMappings.add(mapping);
									break;
								}
							}
						}
					}
				}
			}
			
			// Only ONETOONE mappings that found no replacement column are removed; other unmatched
			// ordinary mappings are kept.
			for (int iMap = 0; iMap < aMappings.length; iMap++) {
				com.ralnoro.etl.models.job.IMapping mapping = aMappings[iMap];
				if (lChangedMappings.indexOf(mapping) == -1) {
					if ("ONETOONE".equals(mapping.getType()))
					removeMapping(mapping);
				}
			}
			boolean bCaseSensitive = isQuotingNeeded() || newTable.isQuoted();
			
			
			for (int i=0; i<portIndexes.length; i++) {
				
				// portIndexes count from one, as the port events do, so a value of 1 means
				// TARGET_PORT.
				int iPortIndex = portIndexes[i].intValue()-1;
				if (iPortIndex == TARGET_PORT) {			
					aMappings = m_oCompareTable.getCompareColumnsMappings();
					aNewColumns = newTable.getColumns();
					for (int iMap = 0; iMap < aMappings.length; iMap++) {
						com.ralnoro.etl.models.job.IMapping mapping = aMappings[iMap];
						com.ralnoro.etl.models.data.IColumn aColumns[] = mapping.getTargets();
						for (int iColumn = 0; iColumn < aColumns.length; iColumn++) {
							com.ralnoro.etl.models.data.IColumn column = aColumns[iColumn];
	
							if (columnsMap != null && (com.ralnoro.etl.models.data.IColumn)columnsMap.get(aColumns[iColumn]) != null) {
								mapping.replaceTargetColumn(column, (com.ralnoro.etl.models.data.IColumn)columnsMap.get(aColumns[iColumn]));						
							}
							else {
								if (Arrays.asList(oldTable.getColumns()).contains(column)) {
									boolean bFoundColumn = false;
									for (int iNewColumn = 0; iNewColumn < aNewColumns.length; iNewColumn++) {
										com.ralnoro.etl.models.data.IColumn newColumn = aNewColumns[iNewColumn];
										if (column.equalsName(newColumn, bCaseSensitive)
											&& column.getType() == newColumn.getType()) {
											mapping.replaceTargetColumn(column, newColumn);
											bFoundColumn = true;
											break;
										}
									}
									if (!bFoundColumn) {
										// Unlike replaceSourceTable, an unmatched column is
										// removed from the mapping's targets while the mapping
										// itself is kept.
										mapping.removeTarget(column);
									}
								}
							}
						}
					}
					
					
					aMappings = m_oCompareTable.getMatchKeyMappings();
					aNewColumns = newTable.getColumns();
					for (int iMap = 0; iMap < aMappings.length; iMap++) {
						com.ralnoro.etl.models.job.IMapping mapping = aMappings[iMap];
						com.ralnoro.etl.models.data.IColumn aColumns[] = mapping.getTargets();
						for (int iColumn = 0; iColumn < aColumns.length; iColumn++) {
							com.ralnoro.etl.models.data.IColumn column = aColumns[iColumn];
	
							if (columnsMap != null && (com.ralnoro.etl.models.data.IColumn)columnsMap.get(aColumns[iColumn]) != null) {
								mapping.replaceTargetColumn(column, (com.ralnoro.etl.models.data.IColumn)columnsMap.get(aColumns[iColumn]));						
							}
							else {
								if (Arrays.asList(oldTable.getColumns()).contains(column)) {
									boolean bFoundColumn = false;
									for (int iNewColumn = 0; iNewColumn < aNewColumns.length; iNewColumn++) {
										com.ralnoro.etl.models.data.IColumn newColumn = aNewColumns[iNewColumn];
										if (column.equalsName(newColumn, bCaseSensitive)
											&& column.getType() == newColumn.getType()) {
											mapping.replaceTargetColumn(column, newColumn);
											bFoundColumn = true;
											break;
										}
									}
									if (!bFoundColumn) {
										mapping.removeTarget(column);
									}
								}
							}
						}
					}
				}
			}
			
			
			// The identity of oldTable decides which port is reattached; only the first matching
			// port in this order is handled.
			if (oldTable == m_oTargetTable) {
				// we need to preserve the surrogate key column if possible
				com.ralnoro.etl.models.data.IColumn oldSurrogateKey = getGenerateKeyColumn();
				com.ralnoro.etl.models.data.IColumn newColumns[] = newTable.getColumns();
				for (int iCol=0; iCol<newColumns.length; iCol++) {
					com.ralnoro.etl.models.data.IColumn newColumn = newColumns[iCol];
					// When several new columns match by name and type, the last one becomes the
					// generated key.
					if (oldSurrogateKey != null && newColumn.equalsName(oldSurrogateKey, bCaseSensitive) &&
						newColumn.getType() == oldSurrogateKey.getType()) {
						setGenerateKeyColumn(newColumn);
					}
				}
				// Reattaching the main target also replaces the comparison table, and the work
				// tables are then rebuilt from the new key and mappings.
				setTargetTable((com.ralnoro.etl.models.data.IPhysicalTable)newTable, TARGET_PORT);			
				addColumnsToSpecialWorkTables();
			}
			
			else if (oldTable == m_oXrefTable) {
				setTargetTable((com.ralnoro.etl.models.data.IPhysicalTable)newTable, XREF_PORT);
			}

			else if (oldTable == m_oCompareTable.getChangedRcdsTable())
				setTargetTable((com.ralnoro.etl.models.data.IPhysicalTable)newTable, CHANGED_RCDS_PORT);
			
			else if (oldTable == m_oCompareTable.getNewRcdsTable())
				setTargetTable((com.ralnoro.etl.models.data.IPhysicalTable)newTable, NEW_RCDS_PORT);

			else if (oldTable == m_oMaxLookupTable) {
				com.ralnoro.etl.models.data.IColumn oldMaxKeyColumn = getMaxKeyColumn();
				com.ralnoro.etl.models.data.IColumn newColumns[] = newTable.getColumns();
				for (int iCol=0; iCol<newColumns.length; iCol++) {
					com.ralnoro.etl.models.data.IColumn newColumn = newColumns[iCol];
					if (oldMaxKeyColumn != null && newColumn.equalsName(oldMaxKeyColumn, bCaseSensitive) &&
						newColumn.getType() == oldMaxKeyColumn.getType()) {
						setMaxKeyColumn(newColumn);
					}
				}
				setTargetTable((com.ralnoro.etl.models.data.IPhysicalTable)newTable, MAX_KEY_LOOKUP_PORT);
			}
		}
		finally {
			m_bReplacingTarget = false;
			endCompoundUndoable();
		}
	}

	// collects the mappings for a table
	private com.ralnoro.etl.models.job.IMapping[] getTargetTableMapping(com.ralnoro.etl.models.data.ITable table) {
		// Collects at most one ordinary mapping per column of the table, in column order.
		List<com.ralnoro.etl.models.job.IMapping> lMappings = new ArrayList<com.ralnoro.etl.models.job.IMapping>();
		com.ralnoro.etl.models.data.IColumn aCols[] = table.getColumns();
		for (int index=0; index< aCols.length; index++) {
			com.ralnoro.etl.models.job.IMapping mapping= getOrdinaryMappingsForTargetColumn(aCols[index]);
			if (mapping != null)
				lMappings.add(mapping);
		}
		return lMappings.toArray(new com.ralnoro.etl.models.job.IMapping[lMappings.size()]);
	}

	/**
	 * Emits macro etls_scd_type_1 and a call to it. Steps: delete stale work tables, emit creation
	 * code for the target and cross-reference tables, map the source if needed, build
	 * work.etls_xref, find the highest key, split source rows into changed and new tables, count
	 * their rows, update the target and cross-reference tables, then optionally update the lookup
	 * table.
	 */
	public com.ralnoro.etl.models.job.ICodeSegment getGeneratedCode(com.ralnoro.etl.models.job.ICodeSegment codeSegment)
	throws com.ralnoro.etl.models.job.impl.CodegenException, com.ralnoro.metadata.remote.MdException,
	java.rmi.RemoteException, com.ralnoro.etl.models.other.BadServerDefinitionException,
	com.ralnoro.etl.models.data.BadLibraryDefinitionException, com.ralnoro.etl.models.ServerException {

		com.ralnoro.etl.models.data.IPhysicalTable sourceTable = m_oCompareTable.getSourceTable();
		com.ralnoro.etl.models.data.IPhysicalTable targetTable = m_oTargetTable;

		com.ralnoro.etl.models.data.IPhysicalTable m_oChangedRcdsTable = m_oCompareTable.getChangedRcdsTable();
		com.ralnoro.etl.models.data.IPhysicalTable m_oNewRcdsTable = m_oCompareTable.getNewRcdsTable();
		
		codeSegment.addSourceCode("%macro etls_scd_type_1;").newLine(2);
		codeSegment.addSectionComment("Delete any pre-existing work tables");
		// Work tables from an earlier run are deleted first so the row counts and updates never
		// read stale rows.
		codeSegment.genTableDelete(WORK_XREF);
		codeSegment.genTableDelete(m_oChangedRcdsTable);
		codeSegment.genTableDelete(m_oNewRcdsTable);
		
		// Each table gets an existence check followed by its create code from its DBMS type.
		m_oTargetTable.genTableExist(codeSegment);		
		m_oTargetTable.getDBMSType().create(codeSegment, m_oTargetTable, true,
				true, true, true, null, this);

		m_oXrefTable.genTableExist(codeSegment);		
		m_oXrefTable.getDBMSType().create(codeSegment, m_oXrefTable, true,
				true, true, true, null, this);
		
		// When the source needs mapping, it is written to a unique work table, and the lookup
		// steps read that table instead of the source.
		boolean bMappingNeeded = isMappingNeeded(codeSegment.isQuoting(), sourceTable, targetTable);
		String sMappedSourceTableName = codeSegment.getUniqueWorkTableName(true, 0);
		
		if (bMappingNeeded) {
			getOrdinaryMappingCode(codeSegment, sourceTable, targetTable, sMappedSourceTableName, sourceTable.getFullNameQuotedAsNeeded(codeSegment), "", "", true, false, false, null, null, false, "", null, null, false, false);
		}
		
		
		// The hash lookup builds the work copy without an index; the merge lookup asks for an
		// index on the match key columns.
		if (m_oCompareTable.useDataHashStep()) {
			generateWorkXrefTable(codeSegment, isSASWorkTable(codeSegment, m_oXrefTable), false);
		}
		else if (!m_oCompareTable.useDataHashStep()) {
			generateWorkXrefTable(codeSegment, isSASWorkTable(codeSegment, m_oXrefTable), true);
		}
		
		com.ralnoro.etl.models.data.IColumn m_surrogateKeyColumn = getGenerateKeyColumn();
		com.ralnoro.etl.models.data.IColumn m_maxKeyColumn = getMaxKeyColumn();
		String sGenChgKeyExpr="", sGenNewKeyExpr="";
		
		// Max key code runs only with surrogate keys on. A max key that is the generated key uses
		// the selector and the next-key flag; a separate column in the main target uses neither; a
		// column in a separate lookup table first gets its access path, then uses both.
		if (hasSurrogateKey()) { 			
			if (isGenerateMaxKeyCode()) {
				if (m_maxKeyColumn != null) {
					if (m_maxKeyColumn == m_surrogateKeyColumn) {
						generateMaxKey(codeSegment, m_maxKeyColumn, getMaxKeyRowSelectorExpression(), isNextKeyValueInGenKey(), false);
					}
					else {
						if (m_maxKeyColumn.getTable() == m_oTargetTable) {
							generateMaxKey(codeSegment, m_maxKeyColumn, null, false, false);
						}
						else if (m_oMaxLookupTable != null && m_oMaxLookupTable != m_oTargetTable) {
							m_oMaxLookupTable.genAccessPath(codeSegment, null);
							generateMaxKey(codeSegment, m_maxKeyColumn, getMaxKeyRowSelectorExpression(), isNextKeyValueInGenKey(), false);
						}
					}
				}
			}
			// generate max value for surrogate key using user written code
		    else if (m_maxKeyUserWrittenCodeContainer != null && isUseMaxKeyUserWrittenCode()) {
		        // User code is expected to set &maxkey; a non-empty value above 0 replaces
		        // etls_maxkey. For example, maxkey 500 gives 500, while maxkey 0 or an empty value
		        // leaves etls_maxkey as it was.
		        codeSegment.addCommentLine("start user written: generate maximum surrogate key")
		            .addSourceCode(m_maxKeyUserWrittenCodeContainer.getCode() ).newLine()
		            .addCommentLine("end user written: generate maximum surrogate key");
		        codeSegment.addCommentLine("reset maxkey value if required")
	            .addSourceCode("%if &maxkey ne %str() %then").newLine().indent()
	            	.addSourceCode("%if &maxkey gt 0 %then").newLine().indent()
	            	.addSourceCode("%let "+MAX_KEY_MACRO+" = &maxkey;").newLine(2).unIndent(2);
		    }
		    
			if (getNewGenerateKeyExpression() != null)
				sGenNewKeyExpr = getNewGenerateKeyExpression().getText(codeSegment.getCurrentServer(), codeSegment.isQuoting());
			else
				sGenNewKeyExpr = DEFAULT_NEW_KEY_EXP;

		}			
		
		// The lookup method follows the compare table setting: hash lookup when on, merge lookup
		// otherwise.
		if (m_oCompareTable.useDataHashStep()) {
			generateHashLookup(codeSegment, bMappingNeeded, sMappedSourceTableName);
		}
		else if (!m_oCompareTable.useDataHashStep()) {
			generateMergeLookup(codeSegment, bMappingNeeded, sMappedSourceTableName);
		}
		
		// determine if they created the changed records table and if that table has data rows
		codeSegment.addCommentLine("changed records table - record check")
			.genGetNumRows(m_oChangedRcdsTable.getFullNameQuotedAsNeeded(codeSegment), null, "etls_change_rows", false, "1")
			.genRCSetCall("&syscc");		
		
		// determine if they created the new records table and that table has data rows
		codeSegment.addCommentLine("new records table - record check")
			.genGetNumRows(m_oNewRcdsTable.getFullNameQuotedAsNeeded(codeSegment), null, "etls_new_rows", false, "1")
			.genRCSetCall("&syscc");
		
		// The target is updated before the cross-reference table; both blocks run only when the
		// row counts found above are at least one.
		generateUpdateTargetTable(codeSegment);
		
		generateUpdateXrefTable(codeSegment);
		
		// update the max key lookup table when the max key column is not in the target table
		if (isUpdateTableWithMaxKey() && m_maxKeyColumn != null && !m_maxKeyColumn.getTable().equals(m_oTargetTable)) {
			// After loading, the highest generated key is read from the main target and written to
			// the lookup table. Example: three new rows after key 100 give 103, and with the
			// next-key flag 104 is stored.
			generateMaxKey(codeSegment, m_maxKeyColumn, null, false, isUpdateTableWithMaxKey());
			generateUpdateMaxKeyLookupTable(codeSegment, m_maxKeyColumn, getMaxKeyRowSelectorExpression());
		}

		codeSegment.addCommentLine("Delete work.etls_xref table");
		// The work copy is removed again once all updates are done.
		codeSegment.genTableDelete(WORK_XREF);
	
		codeSegment.addSourceCode("%mend etls_scd_type_1;").newLine(2);
		codeSegment.addCommentLine("execute etls_scd_type_1").addSourceCode("%etls_scd_type_1").newLine(2);
		
		return codeSegment;
	}
	
	/**
	 * Writes one data step that reads source rows, looks each up in a hash object loaded from
	 * work.etls_xref by match key, and sends rows with a differing digest to the changed table and
	 * unmatched rows to the new table with a fresh key and timestamps.
	 */
	private com.ralnoro.etl.models.job.ICodeSegment generateHashLookup(com.ralnoro.etl.models.job.ICodeSegment codeSegment, boolean sourceTableMapped, String mappedSourceTableName)
	 	throws java.rmi.RemoteException, com.ralnoro.metadata.remote.MdException, com.ralnoro.etl.models.data.BadLibraryDefinitionException  {

		com.ralnoro.etl.models.data.IPhysicalTable m_oChangedRcdsTable = m_oCompareTable.getChangedRcdsTable();
		com.ralnoro.etl.models.data.IPhysicalTable m_oNewRcdsTable = m_oCompareTable.getNewRcdsTable();
		com.ralnoro.etl.models.data.IPhysicalTable m_oSourceTable = m_oCompareTable.getSourceTable();
		
		String sSurrogateKey = "";
		String sNewRecordExpression = "";
		
		if (hasSurrogateKey()) {
			sSurrogateKey = getGenerateKeyColumn().getColumnName(codeSegment.isQuoting());
			sNewRecordExpression = getNewGenerateKeyExpressionText();
		}

		// Turns name literals into plain quoted strings for defineKey: "CUST ID"n becomes "CUST
		// ID".
		String sDefineKeyList = codeSegment.makeColumnList(m_oCompareTable.getColumnList(m_oCompareTable.getMatchKeyMappings(), false), " ", true, ",").replace("\"n", "\"").trim();
		String sDefineDataList = "";
		// The key name is stripped of its name literal suffix and quotes, then quoted again. "Cust
		// Key"n becomes "Cust Key", and a plain SK becomes "SK"; without surrogate keys the match
		// key columns are stored instead.
		if (hasSurrogateKey())
			sDefineDataList =  '"' + getGenerateKeyColumn().getColumnName(codeSegment).replace("\"n", "\"").replace('"', ' ').trim() + '"' + ", " + '"' + "compare_digest" + '"';
		else if (!hasSurrogateKey())
			sDefineDataList = sDefineKeyList + ", " + '"' + "compare_digest" + '"';
		// Hash table size exponent from the compare table, 10 when loaded without a stored value.
		String sHashExp = Integer.toString(m_oCompareTable.getHashInternalTableSize());
		
		boolean bUseLoadTime = isUseLoadTime();
		String sLoadTimeColumn = "";
		String sLoadTimeExpression = "";
		if (bUseLoadTime) {
			sLoadTimeColumn = getLoadTimeColumn().getColumnName(codeSegment.isQuoting());
			sLoadTimeExpression = getLoadTimeExpression();
		}
	
		boolean bUseLastUpdate = isUseLastUpdate();
		String sLastUpdateColumn = "";
		String sLastUpdateExpression = "";
		if (bUseLastUpdate) {
			sLastUpdateColumn = getLastUpdateColumn().getColumnName(codeSegment.isQuoting());
			sLastUpdateExpression = getLastUpdateExpression();
		}	
		
		// Names the timestamp columns read from the target only to declare them; with only a load
		// time column LOAD_DT it trims to "LOAD_DT".
		String sDateStampKeepList = sLoadTimeColumn + " " + sLastUpdateColumn;
		
		// Keeps the columns of the changed table in the order getRequiredChangeRecordColumns lists
		// them.
		StringBuffer sbChangedRcdsTableKeepList = new StringBuffer();
		if (hasSurrogateKey())
			sbChangedRcdsTableKeepList.append((sSurrogateKey+ " "));
		sbChangedRcdsTableKeepList.append((codeSegment.makeColumnList(m_oCompareTable.getColumnList(m_oCompareTable.getMatchKeyMappings(), false), " ", false, " ") + " "));
		sbChangedRcdsTableKeepList.append((codeSegment.makeColumnList(m_oCompareTable.getColumnList(m_oCompareTable.getCompareColumnsMappings(), false), " ", false, " ")+ " "));
		if (bUseLastUpdate)
			sbChangedRcdsTableKeepList.append(getLastUpdateColumn().getColumnName(codeSegment.isQuoting()) +  " ");
		sbChangedRcdsTableKeepList.append("compare_digest");
	
		codeSegment.addSectionComment("SCD Type 1 processing: hash lookup method").addSourceCode("data ");
			
		// Only the changed table gets the keep list; the new table keeps every column in the step.
		if (m_oChangedRcdsTable != null) {
			String sAdditionalTableOptions = "keep = " + sbChangedRcdsTableKeepList.toString();
			codeSegment.newLine().indent().addCommentLine("Changed Records Table").addSourceCode(m_oChangedRcdsTable.getFullNameQuotedAsNeeded(codeSegment, false)).addSourceCode(getTableOptionObject(m_oChangedRcdsTable, false).getTableOptions(true, null, sAdditionalTableOptions, codeSegment.getCurrentServer()));
		}
		codeSegment.newLine();
			
		if (m_oNewRcdsTable != null) {
			codeSegment.newLine().addCommentLine("New Records Table").addSourceCode(m_oNewRcdsTable.getFullNameQuotedAsNeeded(codeSegment, false)).addSourceCode(getTableOptionObject(m_oNewRcdsTable, false).getTableOptions(true, null, null, codeSegment.getCurrentServer()));			
		}
		codeSegment.addSourceCode(";").newLine(2); 
		
		if (hasSurrogateKey()) {
			// NewMaxKey is retained across rows starting from &etls_maxkey and dropped from both
			// outputs. With etls_maxkey 100, the first new row gets 101 and the next 102.
			codeSegment.addSourceCode("drop source_digest NewMaxKey;").newLine(2).addSourceCode("retain NewMaxKey &"+MAX_KEY_MACRO+";").newLine(2);
		}
		else if (!hasSurrogateKey()) {
			codeSegment.addSourceCode("drop source_digest;").newLine(2);
		}
		// An "if 0 then set" never runs but lets the step learn the work copy's and timestamp
		// columns' attributes before the hash object needs them.
		codeSegment.addSourceCode("length source_digest $ 32;").newLine(2).addSourceCode("if 0 then").newLine();
		
		if (!bUseLoadTime && !bUseLastUpdate) {
			codeSegment.indent().addSourceCode("set "+ WORK_XREF + ";").newLine(2).unIndent();
		}
		else if (bUseLoadTime || bUseLastUpdate) {
			codeSegment.addSourceCode("do;").newLine().indent();
			codeSegment.addSourceCode("set "+ WORK_XREF + ";").newLine();
			codeSegment.addSourceCode("set "+ m_oTargetTable.getFullNameQuotedAsNeeded(codeSegment, false)).addSourceCode("(keep = " + sDateStampKeepList.trim()+ ");").newLine().unIndent();
			codeSegment.addSourceCode("end;").newLine(2);			
		}

		// The hash object is loaded only on the first iteration and reused for every row.
		codeSegment.addSourceCode("if _N_ eq 1 then").newLine().addSourceCode("do;").newLine().indent();
		codeSegment.addSourceCode("declare hash hct(dataset: '" + WORK_XREF +"', hashexp: " + sHashExp + ");").newLine().indent(4).space().addSourceCode("hct.defineKey(" + sDefineKeyList +");").newLine().space().addSourceCode("hct.defineData(" + sDefineDataList +");").newLine().space().addSourceCode("hct.defineDone();").newLine().unIndent(5).addSourceCode("end;").newLine(2).addSourceCode("set ");
		// Reads the mapped work table when mapping was needed, otherwise the source with its table
		// options.
		if (!sourceTableMapped) {
			codeSegment.addSourceCode(m_oSourceTable.getFullNameQuotedAsNeeded(codeSegment, false)).addSourceCode(getTableOptionObject(m_oSourceTable, true).getTableOptions(true, null, null, codeSegment.getCurrentServer()) +";");
		}
		else if (sourceTableMapped) {
			codeSegment.addSourceCode(mappedSourceTableName + ";");	
		}
		codeSegment.newLine(2);
			
		// call generate digest, since the source table is first in the stream the PDV driven digest can be applied.		
		m_oCompareTable.generateDigest(codeSegment, true);
		// A successful find copies the stored compare_digest into the row, so a differing
		// source_digest marks a changed row.
		codeSegment.newLine().addCommentLine("match").addSourceCode("if hct.find() eq 0 then").newLine().addSourceCode("do;").newLine().indent().addCommentLine("scd type 1 records").addSourceCode("if source_digest ne " + "compare_digest" +" then").newLine().addSourceCode("do;").newLine().indent();
		if (bUseLastUpdate) {
			codeSegment.addSourceCode(sLastUpdateColumn+" = "+sLastUpdateExpression + ";").newLine();
		}
		// The new digest is written before output so the cross-reference update later stores it.
		codeSegment.addSourceCode("compare_digest" +" = source_digest;").newLine().addSourceCode("output " + m_oChangedRcdsTable.getFullNameQuotedAsNeeded(codeSegment, false) + ";").newLine().unIndent().addSourceCode("end;").newLine().unIndent().addSourceCode("end;").newLine().addCommentLine("new records").addSourceCode("else if hct.find() ne 0 then").newLine().addSourceCode("do;").newLine().indent();
		if (hasSurrogateKey()) {
			// The new-key expression is evaluated into NewMaxKey and copied into the surrogate key
			// column.
			codeSegment.addSourceCode("NewMaxKey = ").addSourceCode( (sNewRecordExpression + ";")).newLine().addSourceCode((sSurrogateKey + " = " + "NewMaxKey" + ";")).newLine();
		}
		if (bUseLoadTime) {
			codeSegment.addSourceCode(sLoadTimeColumn+" = "+sLoadTimeExpression + ";").newLine();
		}
		if (bUseLastUpdate) {
			codeSegment.addSourceCode(sLastUpdateColumn+" = "+sLastUpdateExpression + ";").newLine();
		}
		codeSegment.addSourceCode("compare_digest" +" = source_digest;").newLine().addSourceCode("output " + m_oNewRcdsTable.getFullNameQuotedAsNeeded(codeSegment, false)+";").newLine().unIndent().addSourceCode("end;").newLine(2).unIndent().addSourceCode("run;").newLine().genRCSetCall("&syscc");
		
		return codeSegment;
	}
	
	/**
	 * Produces the same changed and new outputs as generateHashLookup, but merges the source with
	 * work.etls_xref by the match key columns and uses the inSOURCE and inCOMPARE flags to
	 * classify rows; rows found only in the work copy are not output.
	 */
	private com.ralnoro.etl.models.job.ICodeSegment generateMergeLookup(com.ralnoro.etl.models.job.ICodeSegment codeSegment, boolean sourceTableMapped, String mappedSourceTableName)
		throws java.rmi.RemoteException, com.ralnoro.metadata.remote.MdException,
		com.ralnoro.etl.models.data.BadLibraryDefinitionException {

		com.ralnoro.etl.models.data.IPhysicalTable m_oChangedRcdsTable = m_oCompareTable.getChangedRcdsTable();
		com.ralnoro.etl.models.data.IPhysicalTable m_oNewRcdsTable = m_oCompareTable.getNewRcdsTable();
		com.ralnoro.etl.models.data.IPhysicalTable m_oSourceTable = m_oCompareTable.getSourceTable();
		
		String sSurrogateKey = "";
		String sNewRecordExpression = "";
		String sAdditionalTableOptions = "";

		if (hasSurrogateKey()) {
			sSurrogateKey = getGenerateKeyColumn().getColumnName(codeSegment.isQuoting());
			sNewRecordExpression = getNewGenerateKeyExpressionText();
		}
		
		boolean bUseLoadTime = isUseLoadTime();
		String sLoadTimeColumn = "";
		String sLoadTimeExpression = "";
		if (bUseLoadTime) {
			sLoadTimeColumn = getLoadTimeColumn().getColumnName(codeSegment.isQuoting());
			sLoadTimeExpression = getLoadTimeExpression();
		}
	
		boolean bUseLastUpdate = isUseLastUpdate();
		String sLastUpdateColumn = "";
		String sLastUpdateExpression = "";
		if (bUseLastUpdate) {
			sLastUpdateColumn = getLastUpdateColumn().getColumnName(codeSegment.isQuoting());
			sLastUpdateExpression = getLastUpdateExpression();
		}	
		
		String sDateStampKeepList = sLoadTimeColumn + " " + sLastUpdateColumn;
		
		StringBuffer sbChangedRcdsTableKeepList = new StringBuffer();
		if (hasSurrogateKey())
			sbChangedRcdsTableKeepList.append((sSurrogateKey+ " "));
		sbChangedRcdsTableKeepList.append((codeSegment.makeColumnList(m_oCompareTable.getColumnList(m_oCompareTable.getMatchKeyMappings(), false), " ", false, " ") + " "));
		sbChangedRcdsTableKeepList.append((codeSegment.makeColumnList(m_oCompareTable.getColumnList(m_oCompareTable.getCompareColumnsMappings(), false), " ", false, " ")+ " "));
		if (bUseLastUpdate)
			sbChangedRcdsTableKeepList.append(getLastUpdateColumn().getColumnName(codeSegment.isQuoting()) +  " ");
		sbChangedRcdsTableKeepList.append("compare_digest");

		String sByColumns = "";
		sByColumns = codeSegment.makeColumnList(m_oCompareTable.getColumnList(m_oCompareTable.getMatchKeyMappings(), false), " ", false, " ") + " ";
		
		codeSegment.addSectionComment("SCD Type 1 processing: merge lookup method").addSourceCode("data ");
		
		if (m_oChangedRcdsTable != null) {
			sAdditionalTableOptions = "keep = " + sbChangedRcdsTableKeepList.toString();
			codeSegment.newLine().indent().addCommentLine("Changed Records Table").addSourceCode(m_oChangedRcdsTable.getFullNameQuotedAsNeeded(codeSegment, false)).addSourceCode(getTableOptionObject(m_oChangedRcdsTable, false).getTableOptions(true, null, sAdditionalTableOptions, codeSegment.getCurrentServer()));
		}
		codeSegment.newLine();
		
		if (m_oNewRcdsTable != null) {
			codeSegment.newLine().addCommentLine("New Records Table").addSourceCode(m_oNewRcdsTable.getFullNameQuotedAsNeeded(codeSegment, false)).addSourceCode(getTableOptionObject(m_oNewRcdsTable, false).getTableOptions(true, null, null, codeSegment.getCurrentServer()));
		}
		codeSegment.addSourceCode(";").newLine(2); 

		if (hasSurrogateKey()) {
			codeSegment.addSourceCode("drop source_digest NewMaxKey;").newLine(2).addSourceCode("retain NewMaxKey &"+MAX_KEY_MACRO+";").newLine(2);
		}
		
		codeSegment.addSourceCode("length source_digest $ 32;").newLine(2);

		// place a place holder that initializes the date stamp columns if applicable
		if (bUseLoadTime || bUseLastUpdate) {
			// Declares the timestamp columns from the target without reading rows.
			codeSegment.addSourceCode("if 0 then").newLine().indent();
			codeSegment.addSourceCode("set "+ m_oTargetTable.getFullNameQuotedAsNeeded(codeSegment, false)).addSourceCode("(keep = " + sDateStampKeepList.trim()+ ");").newLine(2).unIndent();
		}

		codeSegment.addSourceCode("merge ");
		if (!sourceTableMapped) {
			// A source table gets the in= flag through its table options, while the mapped work
			// table name gets it as a literal parenthesized option.
			sAdditionalTableOptions = "in = inSOURCE";
			codeSegment.addSourceCode(m_oSourceTable.getFullNameQuotedAsNeeded(codeSegment, false)).addSourceCode(getTableOptionObject(m_oSourceTable, true).getTableOptions(true, null, sAdditionalTableOptions, codeSegment.getCurrentServer()));
		}
		else if (sourceTableMapped) {
			sAdditionalTableOptions = "(in = inSOURCE)";
			codeSegment.addSourceCode(mappedSourceTableName + sAdditionalTableOptions);	
		}
		codeSegment.newLine().indent(2).addSourceCode(WORK_XREF + "(in = inCOMPARE);").newLine().unIndent(2).addSourceCode("by " + sByColumns.trim()+ ";").newLine(2);
			
		// call generate digest, since the source table is first in the stream the PDV driven digest can be applied.		
		m_oCompareTable.generateDigest(codeSegment, true);
		// A row present in both inputs with a differing digest is a changed row.
		codeSegment.newLine().addCommentLine("match").addSourceCode("if inSOURCE and inCOMPARE then").newLine().addSourceCode("do;").newLine().indent().addCommentLine("scd type 1 records").addSourceCode("if source_digest ne " + "compare_digest" +" then").newLine().addSourceCode("do;").newLine().indent();
		if (bUseLastUpdate) {
			codeSegment.addSourceCode(sLastUpdateColumn+" = "+sLastUpdateExpression + ";").newLine();
		}
		// A row present only in the source is a new row.
		codeSegment.addSourceCode("compare_digest" +" = source_digest;").newLine().addSourceCode("output " + m_oChangedRcdsTable.getFullNameQuotedAsNeeded(codeSegment, false) + ";").newLine().unIndent().addSourceCode("end;").newLine().unIndent().addSourceCode("end;").newLine().addCommentLine("new records").addSourceCode("else if inSOURCE and not inCOMPARE then").newLine().addSourceCode("do;").newLine().indent();
		if (hasSurrogateKey()) {
			codeSegment.addSourceCode("NewMaxKey = ").addSourceCode( (sNewRecordExpression + ";")).newLine().addSourceCode((sSurrogateKey + " = " + "NewMaxKey" + ";")).newLine();
		}
		if (bUseLoadTime) {
			codeSegment.addSourceCode(sLoadTimeColumn+" = "+sLoadTimeExpression + ";").newLine();
		}
		if (bUseLastUpdate) {
			codeSegment.addSourceCode(sLastUpdateColumn+" = "+sLastUpdateExpression + ";").newLine();
		}
		codeSegment.addSourceCode("compare_digest" +" = source_digest;").newLine().addSourceCode("output " + m_oNewRcdsTable.getFullNameQuotedAsNeeded(codeSegment, false)+";").newLine().unIndent().addSourceCode("end;").newLine(2).unIndent().addSourceCode("run;").newLine().genRCSetCall("&syscc");
		
		return codeSegment;
	}

	// generates code to create the work version of the xref table
    private com.ralnoro.etl.models.job.ICodeSegment generateWorkXrefTable(com.ralnoro.etl.models.job.ICodeSegment codeSegment, Boolean bXrefTableTemp, Boolean bCreateIndex ) throws java.rmi.RemoteException,
    	com.ralnoro.metadata.remote.MdException, com.ralnoro.etl.models.job.impl.CodegenException, com.ralnoro.etl.models.data.BadLibraryDefinitionException {
	    
	    // Builds two keep lists: the first reads the target's key, match key and compare columns
	    // so a digest can be computed; the second keeps the key, match keys and compare_digest in
	    // the work copy.
	    StringBuffer sbKeepList1 = new StringBuffer();
	    StringBuffer sbKeepList2 = new StringBuffer();
	    String sSurrogateKey = "";
	    if (hasSurrogateKey()) {
	    	sSurrogateKey = getGenerateKeyColumn().getColumnName(codeSegment.isQuoting());
	    	if (sSurrogateKey != null && sSurrogateKey.length() > 0) {
		    	sbKeepList1.append((sSurrogateKey + " "));
		    	sbKeepList2.append((sSurrogateKey + " "));	    		
	    	}
	    } 
	    String sMatchKeyColumns = "";
	    sMatchKeyColumns = codeSegment.makeColumnList(m_oCompareTable.getColumnList(m_oCompareTable.getMatchKeyMappings(), false), " ", false, " ").trim();
	    Boolean bCreateIndexSimple = true;
	    
	    if (sMatchKeyColumns != null && sMatchKeyColumns.length() > 0) {
	    	// One match key gives a simple index named after the column; several give a composite
	    	// index named index1. "CUST_ID" yields index=(CUST_ID), and "CUST_ID REGION" yields
	    	// index=(index1=(CUST_ID REGION)).
	    	if (sMatchKeyColumns.split("\\s+").length > 1)
	    		bCreateIndexSimple = false;
	    	sbKeepList1.append((sMatchKeyColumns + " "));
		    sbKeepList2.append((sMatchKeyColumns + " "));
	    } 
	    
	    String sChangeColumns = "";
	    sChangeColumns = codeSegment.makeColumnList(m_oCompareTable.getColumnList(m_oCompareTable.getCompareColumnsMappings(), false), " ", false, " ").trim();
	    if (sChangeColumns != null && sChangeColumns.length() > 0)
	    	sbKeepList1.append(sChangeColumns);
	    sbKeepList2.append("compare_digest");

	    String sAdditionalTableOptions = "";
	    
		codeSegment.addCommentLine("create work xref table");	
	    // A work-library cross-reference table is rebuilt from the target with a freshly computed
	    // compare_digest.
	    if (bXrefTableTemp) {
	        sAdditionalTableOptions = "keep = "+sbKeepList1.toString();
	        if (bCreateIndex) {
	        	if (bCreateIndexSimple) {
	        		codeSegment.addSourceCode("data " + WORK_XREF +"(keep = " +sbKeepList2.toString() + " index=(" +sMatchKeyColumns + "));");
	        	}
	        	else {
	        		codeSegment.addSourceCode("data " + WORK_XREF +"(keep = " + sbKeepList2.toString() + " index=(index1=(" + sMatchKeyColumns + ")));");
	        	}
	        }
	        else if (!bCreateIndex) {
	        	codeSegment.addSourceCode("data " + WORK_XREF +"(keep = " +sbKeepList2.toString() + ");");
	        }
	        codeSegment.newLine(2).indent().addSourceCode("length " + "compare_digest" + " $ 32;").newLine(2).addSourceCode("set ").addSourceCode(m_oTargetTable.getFullNameQuotedAsNeeded(codeSegment, false)).addSourceCode(getTableOptionObject(m_oTargetTable, false).getTableOptions(true, null, sAdditionalTableOptions, codeSegment.getCurrentServer()) + ";").newLine(2);
	        // The digest goes into compare_digest, not source_digest, since these are the stored
	        // values.
	        m_oCompareTable.generateDigest(codeSegment, false);	
	    }

	    // A cross-reference table outside the work library is copied as stored, keeping its
	    // digests.
	    if (!bXrefTableTemp) {
	        sAdditionalTableOptions = "keep = "+sbKeepList2.toString();
	        if (bCreateIndex) {
	        	if (bCreateIndexSimple) {
	        		codeSegment.addSourceCode("data " + WORK_XREF +"(keep = " +sbKeepList2.toString() + " index=(" +sMatchKeyColumns + "));");
	        	}
	        	else {
	        		codeSegment.addSourceCode("data " + WORK_XREF +"(keep = " + sbKeepList2.toString() + " index=(index1=(" + sMatchKeyColumns + ")));");
	        	}
	        }
	        else if (!bCreateIndex) {
	        	codeSegment.addSourceCode("data " + WORK_XREF +"(keep = " +sbKeepList2.toString() + ");");
	        }
	        codeSegment.newLine(2).indent().addSourceCode("set ").addSourceCode(m_oXrefTable.getFullNameQuotedAsNeeded(codeSegment, false)).addSourceCode(getTableOptionObject(m_oXrefTable, false).getTableOptions(true, null, sAdditionalTableOptions, codeSegment.getCurrentServer()) + ";").newLine();
	    }

	    codeSegment.newLine().unIndent().addSourceCode("run;").newLine().genRCSetCall("&syscc");

	    return codeSegment;
    }

    // helper method for generating the update of the Xref table
    private com.ralnoro.etl.models.job.ICodeSegment generateUpdateXrefTable(com.ralnoro.etl.models.job.ICodeSegment codeSegment)
    	throws java.rmi.RemoteException, com.ralnoro.metadata.remote.MdException, com.ralnoro.etl.models.job.impl.CodegenException,
        com.ralnoro.etl.models.data.BadLibraryDefinitionException, com.ralnoro.etl.models.other.BadServerDefinitionException,
        com.ralnoro.etl.models.ServerException {
	    
	    // Updates compare_digest in the cross-reference table from the changed records, matching
	    // rows by surrogate key or by every match key column, then appends the key, match key and
	    // digest columns of the new records.
	    String sXrefTableName = m_oXrefTable.getFullNameQuotedAsNeeded(codeSegment);
	    String sChangedRcdsTable = m_oCompareTable.getChangedRcdsTable().getFullNameQuotedAsNeeded(codeSegment);
	    String sNewRcdsTable = m_oCompareTable.getNewRcdsTable().getFullNameQuotedAsNeeded(codeSegment);
	    
	    List lMatchKeyMappings = m_oCompareTable.getColumnList(m_oCompareTable.getMatchKeyMappings(), false);
		String sMatchKeyMappings = codeSegment.makeColumnList(m_oCompareTable.getColumnList(m_oCompareTable.getMatchKeyMappings(), false), " ", false, " ").replace("\"n", "\"").trim();
	    List lCompareColumns = m_oCompareTable.getColumnList(m_oCompareTable.getCompareColumnsMappings(), true);
		String sSurrogateKey = "";
		String sKeepList = "";
		if (hasSurrogateKey()) {
			sSurrogateKey = getGenerateKeyColumn().getColumnName(codeSegment.isQuoting());
			// Limits the appended columns to those the cross-reference table holds.
			sKeepList = "keep = " + sSurrogateKey + " " + sMatchKeyMappings + " " + "compare_digest";
		}
		else if (!hasSurrogateKey()) {
			sKeepList = "keep = " + sMatchKeyMappings + " " + "compare_digest";
		}

	    codeSegment.addSectionComment("cross reference table: update/append rows").newLine();

	    // update changed rows section
	    codeSegment.addCommentLine("cross reference table: update change rows").addSourceCode("%if &"+"etls_change_rows ge 1 %then").newLine().addSourceCode("%do;").newLine().indent();
		com.ralnoro.etl.models.job.ICodeSegment updateSegment = codeSegment.addSourceCode("proc sql;").newLine().indent().addSourceCode("update " + sXrefTableName + " as m").newLine().indent().addSourceCode("set ");
		com.ralnoro.etl.models.job.ICodeSegment setSegment = updateSegment.addSourceCode("compare_digest");
		setSegment.addSourceCode(" = (select " + "compare_digest" + " from " + sChangedRcdsTable + " as t");
		codeSegment.newLine().indent(3);
		codeSegment.addSourceCode("where ");
		// The correlated subquery matches on the surrogate key alone, or on all match keys joined
		// by "and". With keys A and B this reads "m.A = t.A and", then "m.B = t.B)".
		if (hasSurrogateKey()) {
			codeSegment.addSourceCode(("m." +sSurrogateKey + " = " + "t." +sSurrogateKey+")"));
			codeSegment.newLine();
		}
		else if (!hasSurrogateKey()) {
			for (int i=1; i<=lMatchKeyMappings.size(); i++) {
				com.ralnoro.etl.models.data.IColumn matchColumn = (com.ralnoro.etl.models.data.IColumn)lMatchKeyMappings.get(i-1);
				String sMatchKeyColumnName = com.ralnoro.etl.models.data.dbmstypes.DBMSNamesUtil.getQuotedColumnName(matchColumn, codeSegment.isQuoting(), false);
				
				if (i == 1) {
					codeSegment.addSourceCode(("m." +sMatchKeyColumnName +" = " +"t." +sMatchKeyColumnName));
				}
				else if (i != 1) {
					codeSegment.space(6).addSourceCode(("m." +sMatchKeyColumnName +" = " +"t." +sMatchKeyColumnName));
				}
				if (i < lMatchKeyMappings.size()) {
					codeSegment.addSourceCode(" and");
				}
				else if (i == lMatchKeyMappings.size()) {
					codeSegment.addSourceCode(")");
				}
				codeSegment.newLine();
			}
		}

		// The outer condition restricts the update to rows that have a changed record; other rows
		// would otherwise have their digest set to missing by an empty subquery.
		codeSegment.unIndent(3).addSourceCode("where ");
		if (hasSurrogateKey()) {
			codeSegment.addSourceCode(sSurrogateKey + " in (select distinct " +sSurrogateKey+ " from " + sChangedRcdsTable + ");").newLine();
		}
		else if (!hasSurrogateKey()) {
			codeSegment.addSourceCode("exists (select * from " + sChangedRcdsTable + " as t").newLine().indent();	
			for (int i=1; i<=lMatchKeyMappings.size(); i++) {
				com.ralnoro.etl.models.data.IColumn matchColumn = (com.ralnoro.etl.models.data.IColumn)lMatchKeyMappings.get(i-1);
				String sMatchKeyColumnName = com.ralnoro.etl.models.data.dbmstypes.DBMSNamesUtil.getQuotedColumnName(matchColumn, codeSegment.isQuoting(), false);
				
				if (i == 1) {
					codeSegment.addSourceCode("where m." +sMatchKeyColumnName +" = " +"t." +sMatchKeyColumnName);
				}
				else if (i != 1) {
					codeSegment.space(6).addSourceCode(("m." +sMatchKeyColumnName +" = " +"t." +sMatchKeyColumnName));
				}
				if (i < lMatchKeyMappings.size()) {
					codeSegment.addSourceCode(" and ");
				}
				else if (i == lMatchKeyMappings.size()) {
					codeSegment.addSourceCode(");");
				}
				codeSegment.newLine();
			}
		}
		codeSegment.unIndent(3);
		codeSegment.addSourceCode("quit;").newLine().addSourceCode("%rcSet(&syscc);").newLine().unIndent().addSourceCode("%end;").newLine(2);
		
		// append new rows section
		codeSegment.addCommentLine("cross reference table - append new rows").addSourceCode("%if &"+"etls_new_rows ge 1 %then").newLine().addSourceCode("%do;").newLine().indent();
		// New rows are appended only when etls_new_rows is at least 1, with force nowarn so
		// differing attributes do not stop the append.
		codeSegment.addSourceCode("proc append base = ").addSourceCode(sXrefTableName).addSourceCode(getTableOptionObject(m_oTargetTable, false).getTableOptions(true, null, codeSegment.getCurrentServer())).newLine().space(12).addSourceCode("data = ").addSourceCode(sNewRcdsTable).addSourceCode(getTableOptionObject(m_oCompareTable.getNewRcdsTable(), false).getTableOptions(true, null, sKeepList, codeSegment.getCurrentServer())).newLine().addSourceCode("force nowarn;").newLine().addSourceCode("run;").newLine().addSourceCode("%rcSet(&syscc);").newLine().unIndent().addSourceCode("%end;").newLine(2);

		// Check to see if there is any data in the table and whether or not they have used MODIFY statement
		// to change the data; if so then we can't guarantee that we will have proper work table.
		m_oXrefTable.getDBMSType().genCodeConditionCheck(codeSegment, "DIS_CDATAMODIFIED", this, m_oXrefTable);
		
		return codeSegment;
    }
    
	/**
	 * Overwrites each compare column, and the last update column when in use, from the changed
	 * records through correlated subqueries, then appends the whole new records table to the main
	 * target.
	 */
	protected com.ralnoro.etl.models.job.ICodeSegment generateUpdateTargetTable(com.ralnoro.etl.models.job.ICodeSegment codeSegment)
	    throws com.ralnoro.etl.models.job.impl.CodegenException, com.ralnoro.etl.models.data.BadLibraryDefinitionException,
	        java.rmi.RemoteException, com.ralnoro.metadata.remote.MdException, com.ralnoro.etl.models.other.BadServerDefinitionException,
	            com.ralnoro.etl.models.ServerException {
        
	    String sTargetTableName = getTargetTable().getFullNameQuotedAsNeeded(codeSegment);
	    String sChangedRcdsTable = m_oCompareTable.getChangedRcdsTable().getFullNameQuotedAsNeeded(codeSegment);
	    String sNewRcdsTable = m_oCompareTable.getNewRcdsTable().getFullNameQuotedAsNeeded(codeSegment);
	    
	    String sSurrogateKey = "";

	    if (hasSurrogateKey())
	    	sSurrogateKey = getGenerateKeyColumn().getColumnName(codeSegment.isQuoting());

	    List lMatchKeyMappings = m_oCompareTable.getColumnList(m_oCompareTable.getMatchKeyMappings(), false);
	    List lCompareColumns = m_oCompareTable.getColumnList(m_oCompareTable.getCompareColumnsMappings(), false);
		
		// The last update column joins the overwritten columns so changed rows carry their new
		// update time; the load time column is not overwritten, so it keeps the value from the
		// row's first load.
		if (isUseLastUpdate())
			lCompareColumns.add(getLastUpdateColumn());
		
	    codeSegment.addSectionComment("target table: update/append rows").newLine();

	    // update changed rows section
	    codeSegment.addCommentLine("target table: update change rows").addSourceCode("%if &"+"etls_change_rows ge 1 %then").newLine().addSourceCode("%do;").newLine().indent();
		codeSegment.addSourceCode("proc sql;").newLine().indent().addSourceCode("update " + sTargetTableName + " as m").newLine().indent();
		// Each set item reads the same changed table. With compare columns A and B and key SK this
		// emits A = (select A ... where m.SK = t.SK), then B = (select B ... where m.SK = t.SK).
		for (int i=1; i<=lCompareColumns.size(); i++) {
			com.ralnoro.etl.models.data.IColumn compareColumn = (com.ralnoro.etl.models.data.IColumn)lCompareColumns.get(i-1);
			String sCompareColumnName = com.ralnoro.etl.models.data.dbmstypes.DBMSNamesUtil.getQuotedColumnName(compareColumn, codeSegment.isQuoting(), false);
			
			if (i == 1) {
				codeSegment.addSourceCode("set ").addSourceCode(sCompareColumnName + " = (select " + sCompareColumnName + " from " + sChangedRcdsTable + " as t");
			}
			
			else if (i != 1) {
				codeSegment.unIndent(3).space(4).addSourceCode(sCompareColumnName + " = (select " + sCompareColumnName + " from " + sChangedRcdsTable + " as t");
			}
			codeSegment.newLine().indent(3);
			
			codeSegment.addSourceCode("where ");
			if (hasSurrogateKey()) {
				codeSegment.addSourceCode(("m." +sSurrogateKey + " = " + "t." +sSurrogateKey+")"));
				// A comma separates set items; the last item gets none.
				if (i < lCompareColumns.size())
					codeSegment.addSourceCode(",");
				codeSegment.newLine();
			}
			else if (!hasSurrogateKey()) {
				for (int j=1; j<=lMatchKeyMappings.size(); j++) {
					com.ralnoro.etl.models.data.IColumn matchColumn = (com.ralnoro.etl.models.data.IColumn)lMatchKeyMappings.get(j-1);
					String sMatchKeyColumnName = com.ralnoro.etl.models.data.dbmstypes.DBMSNamesUtil.getQuotedColumnName(matchColumn, codeSegment.isQuoting(), false);
					
					if (j == 1) {
						codeSegment.addSourceCode(("m." +sMatchKeyColumnName +" = " +"t." +sMatchKeyColumnName));
					}
					else if (j != 1) {
						codeSegment.space(6).addSourceCode(("m." +sMatchKeyColumnName +" = " +"t." +sMatchKeyColumnName));
					}
					if (j < lMatchKeyMappings.size()) {
						codeSegment.addSourceCode(" and");
					}
					else if (j == lMatchKeyMappings.size()) {
						// The last match key of each item closes the subquery and adds a comma
						// unless it is the final set item.
						if (i < lCompareColumns.size())
							codeSegment.addSourceCode("),");
						else if (i == lCompareColumns.size())
							codeSegment.addSourceCode(")");
					}
					codeSegment.newLine();
				}
			}
		}
		
		// Only rows with a changed record are updated, so unmatched rows are not set to missing.
		codeSegment.unIndent(3).addSourceCode("where ");
		if (hasSurrogateKey()) {
			codeSegment.addSourceCode(sSurrogateKey + " in (select distinct " +sSurrogateKey+ " from " + sChangedRcdsTable + ");").newLine();
		}
		else if (!hasSurrogateKey()) {
			codeSegment.addSourceCode("exists (select * from " + sChangedRcdsTable + " as t").newLine().indent();	
			for (int i=1; i<=lMatchKeyMappings.size(); i++) {
				com.ralnoro.etl.models.data.IColumn matchColumn = (com.ralnoro.etl.models.data.IColumn)lMatchKeyMappings.get(i-1);
				String sMatchKeyColumnName = com.ralnoro.etl.models.data.dbmstypes.DBMSNamesUtil.getQuotedColumnName(matchColumn, codeSegment.isQuoting(), false);
				
				if (i == 1) {
					codeSegment.addSourceCode("where m." +sMatchKeyColumnName +" = " +"t." +sMatchKeyColumnName);
				}
				else if (i != 1) {
					codeSegment.space(6).addSourceCode(("m." +sMatchKeyColumnName +" = " +"t." +sMatchKeyColumnName));
				}
				if (i < lMatchKeyMappings.size()) {
					codeSegment.addSourceCode(" and ");
				}
				else if (i == lMatchKeyMappings.size()) {
					codeSegment.addSourceCode(");");
				}
				codeSegment.newLine();
			}
		}
		codeSegment.unIndent(3);
		codeSegment.addSourceCode("quit;").newLine().addSourceCode("%rcSet(&syscc);").newLine().unIndent().addSourceCode("%end;").newLine(2);
		
		// append new rows section
		codeSegment.addCommentLine("target table - append new rows").addSourceCode("%if &"+"etls_new_rows ge 1 %then").newLine().addSourceCode("%do;").newLine().indent();
		// New records are appended in full only when etls_new_rows is at least 1.
		codeSegment.addSourceCode("proc append base = ").addSourceCode(sTargetTableName).addSourceCode(getTableOptionObject(m_oTargetTable, false).getTableOptions(true, null, codeSegment.getCurrentServer())).newLine().space(12).addSourceCode("data = ").addSourceCode(sNewRcdsTable).addSourceCode(getTableOptionObject(m_oCompareTable.getNewRcdsTable(), false).getTableOptions(true, null, codeSegment.getCurrentServer())).addSourceCode(" force nowarn;").newLine().addSourceCode("run;").newLine().addSourceCode("%rcSet(&syscc);").newLine().unIndent().addSourceCode("%end;").newLine(2);
		
		// Check to see if there is any data in the table and whether or not they have used MODIFY statement
		// to change the data; if so then we can't guarantee that we will have proper work table.
		m_oTargetTable.getDBMSType().genCodeConditionCheck(codeSegment, "DIS_CDATAMODIFIED", this, m_oTargetTable);
	
		return codeSegment;
	}
	
	/**
	 * In read mode, selects the highest value of the max key column, filtered by the selector,
	 * into etls_maxkey. With the next-key flag, a lookup value is lowered by one: a stored 101
	 * becomes 100, so new keys start at 101. In update mode the highest generated key is read from
	 * the main target.
	 */
	protected void generateMaxKey(com.ralnoro.etl.models.job.ICodeSegment codeSegment, com.ralnoro.etl.models.data.IColumn maxKeyColumn, com.ralnoro.etl.models.job.ITextExpression maxKeyRowSelector, boolean isNextKeyValue, boolean isUpdateMaxKeyLookupTable)
		throws com.ralnoro.etl.models.job.impl.CodegenException, com.ralnoro.metadata.remote.MdException,
		java.rmi.RemoteException, com.ralnoro.etl.models.other.BadServerDefinitionException,
		com.ralnoro.etl.models.data.BadLibraryDefinitionException, com.ralnoro.etl.models.ServerException {
		
		codeSegment.addSectionComment("get the maximum surrogate key value");
		if (!isUpdateMaxKeyLookupTable) {
			com.ralnoro.etl.models.data.IPhysicalTable table = (com.ralnoro.etl.models.data.IPhysicalTable)maxKeyColumn.getTable();
			String sReadOnlyOptions = table.getReadTableOptions(true);
			
			// Starts at -1; an empty table yields a missing value, which the check at the end
			// turns into 0, so the first new key is then 1.
			codeSegment.addSourceCode("%let "+MAX_KEY_MACRO+" = -1;").newLine(2);
			codeSegment.addSourceCode("proc sql noprint;").newLine().indent().addSourceCode("select compress(put(max(" + maxKeyColumn.getColumnName(codeSegment) + "), best32.))").newLine().indent().addSourceCode("into :"+MAX_KEY_MACRO).newLine().unIndent().addSourceCode("from " + table.getFullNameQuotedAsNeeded(codeSegment));
			if (sReadOnlyOptions.length() > 0)
				codeSegment.newLine().addSourceCode(sReadOnlyOptions).newLine();
			// A selector with empty text adds no where clause.
			if (maxKeyRowSelector != null) {
				String whereClause = maxKeyRowSelector.getText(codeSegment.getCurrentServer(), codeSegment.isQuoting());
				if (whereClause.length() > 0)
					codeSegment.newLine().addSourceCode("where " + whereClause);
			}
			codeSegment.addSourceCode(";").newLine().unIndent().addSourceCode("quit;").newLine(2);
			
			// The decrement applies only when the max key column lives outside the main target,
			// since a target column already holds used keys.
			if (isNextKeyValueInGenKey() && !getMaxKeyColumn().getTable().equals(m_oTargetTable)) {
				codeSegment.addCommentLine("subtract 1 to obtain next surrogate key value").addSourceCode("%let "+MAX_KEY_MACRO+" = %eval(&"+MAX_KEY_MACRO+" - 1);").newLine(2).unIndent();
			}
		}
		else if (isUpdateMaxKeyLookupTable) {
			codeSegment.addSourceCode("%let "+MAX_KEY_MACRO+" = -1;").newLine(2);
			codeSegment.addSourceCode("proc sql noprint;").newLine().indent().addSourceCode("select compress(put(max(" + getGenerateKeyColumn().getColumnName(codeSegment) + "), best32.))").newLine().indent().addSourceCode("into :"+MAX_KEY_MACRO).newLine().unIndent().addSourceCode("from " + m_oTargetTable.getFullNameQuotedAsNeeded(codeSegment)+";").newLine().unIndent().addSourceCode("quit;").newLine(2);			
		}
		
		// A missing result becomes 0 so the key arithmetic in the data step has a number.
		codeSegment.addCommentLine("if "+MAX_KEY_MACRO+" value is missing then set it to zero.").addSourceCode("%if (&"+MAX_KEY_MACRO+" eq .)").newLine().indent().addSourceCode("%then %let "+MAX_KEY_MACRO+" = 0;").newLine(2).unIndent();
	}

	/**
	 * Writes etls_maxkey into the lookup table, first raising it by one when the next-key flag is
	 * on, so the stored value is the next free key.
	 */
	protected void generateUpdateMaxKeyLookupTable(com.ralnoro.etl.models.job.ICodeSegment codeSegment, com.ralnoro.etl.models.data.IColumn maxKeyColumn, com.ralnoro.etl.models.job.ITextExpression maxKeyRowSelector)
	    throws com.ralnoro.etl.models.other.BadServerDefinitionException, com.ralnoro.etl.models.job.impl.CodegenException,
	        com.ralnoro.metadata.remote.MdException, java.rmi.RemoteException,
	            com.ralnoro.etl.models.data.BadLibraryDefinitionException, com.ralnoro.etl.models.ServerException {

		if (isNextKeyValueInGenKey()) {
			codeSegment.addCommentLine("add 1 to obtain next surrogate key value").addSourceCode("%let "+MAX_KEY_MACRO+" = %eval(&"+MAX_KEY_MACRO+" + 1);").newLine(2).unIndent();
		}
		
	    codeSegment.addSectionComment("update surrogate key lookup table").addSourceCode("proc sql;").newLine().indent().addSourceCode("update " + m_oMaxLookupTable.getFullNameQuotedAsNeeded(codeSegment)).newLine().indent();	    
	    
		// With a selector only the matching rows are updated; without one every row of the lookup
		// table gets the value.
		if (maxKeyRowSelector != null) {
			codeSegment.addSourceCode("set " + maxKeyColumn.getColumnName(codeSegment.isQuoting())+ " = " + "&"+MAX_KEY_MACRO);
			String whereClause = maxKeyRowSelector.getText(codeSegment.getCurrentServer(), codeSegment.isQuoting());
			if (whereClause.length() > 0) {
				codeSegment.newLine().addSourceCode("where " + whereClause + ";");
			}
		}
		else if (maxKeyRowSelector == null) {
			codeSegment.addSourceCode("set " + maxKeyColumn.getColumnName(codeSegment.isQuoting()) + " = " + "&"+MAX_KEY_MACRO +";");	
		}
	    codeSegment.newLine().unIndent(2).addSourceCode("quit;").newLine().genRCSetCall("&syscc");
	}

	/**
	 * Lists columns the transform fills itself: the digest, and the generated key, load time and
	 * last update columns when in use.
	 */
	public java.util.List getIgnoreColumnList() throws com.ralnoro.metadata.remote.MdException, java.rmi.RemoteException {
		List ignoreColumnList = new ArrayList();
	
		com.ralnoro.etl.models.data.IColumn compareDigestColumn =
			getModel().getObjectFactory().createNewColumn(getID());
	
		compareDigestColumn.setName("compare_digest");
	
		compareDigestColumn.setLength(32);
	
		compareDigestColumn.setType(com.ralnoro.etl.models.data.impl.BaseColumn.TYPE_CHARACTER);
		compareDigestColumn.setInformat("$32.");
		compareDigestColumn.setFormat("$32.");
		compareDigestColumn.setNullable(false);
	
		ignoreColumnList.add(compareDigestColumn);
	
		if (hasSurrogateKey() && getGenerateKeyColumn() != null)
			ignoreColumnList.add(getGenerateKeyColumn());
		
		if (isUseLoadTime() && getLoadTimeColumn() != null)
			ignoreColumnList.add(getLoadTimeColumn());
		
		if (isUseLastUpdate() && getLastUpdateColumn() != null)		
			ignoreColumnList.add(getLastUpdateColumn());
	
		return ignoreColumnList;
	}

	 /**
	  * Writes the digest assignment for the compare columns, into source_digest for source rows or
	  * compare_digest for stored rows, using the version chosen on the compare table.
	  */
	 public com.ralnoro.etl.models.job.ICodeSegment generateDigest(com.ralnoro.etl.models.job.ICodeSegment codeSegment, boolean sourceDigest)
		throws java.rmi.RemoteException, com.ralnoro.metadata.remote.MdException {	
			// parse change digest option to determine which digest version is selected and create digest code
	
			StringBuffer sbDigest = new StringBuffer();
			
			// Version 2.1 joins the compare column names with commas inside one catq call, hashes
			// them with md5 and writes 32 hex characters.
			if (m_oCompareTable.getChangeDigestVersion().equalsIgnoreCase("V2_1")) {
				if (sourceDigest)
					sbDigest.append("source_digest = put(md5(catq(' ', "); 
				else
					sbDigest.append("compare_digest" +" = put(md5(catq(' ', "); 
				sbDigest.append(codeSegment.makeColumnList(m_oCompareTable.getColumnList(m_oCompareTable.getCompareColumnsMappings(), false), " ", false, ",").trim()); 			
				sbDigest.append(")), $hex32.);");
				codeSegment.addCommentLine("create digest - version 2.1");
			}
			
			else if (m_oCompareTable.getChangeDigestVersion().equalsIgnoreCase("V2_2")) {
				
				if (sourceDigest)
					sbDigest.append("source_digest = put(md5(catq(' ', "); 
				else
					sbDigest.append("compare_digest" +" = put(md5(catq(' ', "); 
				
				// Version 2.2 builds the list column by column so it can wrap long lines and
				// convert numeric columns.
				List lColumns = m_oCompareTable.getColumnList(m_oCompareTable.getCompareColumnsMappings(), false);
	
				int maxLineLength=60;
				for (int i=0; i< lColumns.size(); i++) {
					com.ralnoro.etl.models.data.IColumn col = (com.ralnoro.etl.models.data.IColumn)(lColumns.get(i));
					
					String colName = col.getColumnName(codeSegment);
					
					// Wraps when the buffer would pass the current limit, then raises the limit by
					// 60. Example: buffer length 45 with a 12-character name gives 45 + 12 + 16 =
					// 73, above 60, so a line break is added and the limit becomes 120.
					if ((sbDigest.length() + colName.length() + 16) > maxLineLength) {
						sbDigest.append("\n      ");
						maxLineLength+=60;
					}
					
					if (col.getType() == com.ralnoro.etl.models.data.impl.BaseColumn.TYPE_NUMERIC) {
						// Numeric columns enter the digest through put with the ieee8. format, as
						// a fixed 8-byte value.
						colName = "put(" + col.getColumnName(codeSegment) + ",ieee8.)";
					}
	
					// Every column but the last is followed by a comma.
					if ((i+1) != lColumns.size()) 
						sbDigest.append(colName + ',');
					else {
						sbDigest.append(colName);
					}
				} 
				sbDigest.append(")), $hex32.);");
				codeSegment.addCommentLine("create digest - version 2.2");
			}
			codeSegment.addSourceCode(sbDigest).newLine();
			return codeSegment;
	}
	
	 	/**
		* Creates a new IPromptModel instance that will handle this
		* transform's prompted options.
		*
		* @return  a new IPromptModel instance that will handle this
		* 		   transform's prompted options.
		* @exception  IOException  If an I/O error occurs.
		* @exception  ParserConfigurationException  If a parser error occurs.
		* @exception  SAXException  If a SAX error occurs.
		* @exception  FileNotFoundException  If a template cannot be found.
		* @exception  ServerConnectionException  If the prompt model cannot be
		* 			 instantiated due to a bad server connection.
		* @exception MdException
		* @exception  ServiceException
		*/
		protected com.ralnoro.etl.models.prompts.IPromptModel createOptionModel()
		throws IOException, ParserConfigurationException, SAXException,
				FileNotFoundException, com.ralnoro.storage.exception.ServerConnectionException,
				com.ralnoro.services.ServiceException, com.ralnoro.metadata.remote.MdException {
			// Each call creates a new option model bound to this transform.
			return new cSCDType1OptionModel(this);
	}
	
	/**
	* Prompt model implementation for SCDType1TransformModel instances.
	*/
	protected class cSCDType1OptionModel extends BaseLoaderPromptModel implements com.ralnoro.etl.models.prompts.IPromptModel
	{
	
		     public cSCDType1OptionModel(SCDType1TransformModel transform)
			       throws IOException, ParserConfigurationException, SAXException, FileNotFoundException,
			           com.ralnoro.storage.exception.ServerConnectionException, com.ralnoro.services.ServiceException, com.ralnoro.metadata.remote.MdException {
			       // The owner transform and its model are passed to the base prompt model.
			       super(transform.getModel(), transform);
	
	    }

	    protected com.ralnoro.prompts.groups.PromptGroupInterface getPromptGroup()
			throws IOException, ParserConfigurationException, SAXException, FileNotFoundException {
	    	com.ralnoro.prompts.groups.PromptGroupInterface grp = super.getPromptGroup();
	    	// The template is loaded relative to this class and combined with the superclass
	    	// group.
	    	com.ralnoro.prompts.groups.PromptGroupInterface grp1 = createPromptGroup(cSCDType1OptionModel.class.getResource("res/Options_SCDType1_Template.xml"));
	    	return combinePromptGroups(grp1, grp);
	    }
	    
	    protected void setValuesFromModel() throws java.rmi.RemoteException,
			com.ralnoro.metadata.remote.MdException, com.ralnoro.services.ServiceException, 
			com.ralnoro.storage.exception.ServerConnectionException {

	    	// The superclass values are set first; the compare and last update values below
	    	// follow.
	    	super.setValuesFromModel();
	    			
	        SCDType1TransformModel transform = (SCDType1TransformModel) getOwner();
	        com.ralnoro.etl.models.job.transforms.comparetables.ICompareTables compare = transform.getCompareTablesObject();	        	        	        
	        
	        if (compare != null) {
	        	// DataHash is shown as YES or NO, matching the strings promptValueChanged expects
	        	// back.
	        	setOptionValue("DataHash",  (compare.useDataHashStep() ? OPTIONS_TRUE : OPTIONS_FALSE));
		        setOptionValue("HashExp", new Integer(compare.getHashInternalTableSize()));
		        setOptionValue("ChangeDigestVersion", compare.getChangeDigestVersion());
	        }
            // The last update column and expression are shown even when no compare object exists.
            setOptionValue("UpdateDateColumn", transform.getLastUpdateColumn());
            setOptionValue("UpdateDateExpression", transform.getLastUpdateExpression());

	    }	

		protected com.ralnoro.etl.models.IModelListener createModelListener() {
			// The listener pushes model changes into the prompt values.
			return new cSCDType1ModelChangeListener((SCDType1TransformModel)getOwner());
	    }
	
		// Create the code prompt value change listener.
	    public com.ralnoro.etl.models.prompts.IPromptValueChangeListener createChangeListener() {
	        // The listener pushes prompt edits back into the transform.
	        return new cSCDType1TransformValueChangedListener((com.ralnoro.etl.models.job.transforms.scd.impl.SCDType1TransformModel)getOwner(),
	                this);
	    }

        public void fixDefinition(com.ralnoro.etl.models.prompts.IPromptDefinitionValue definition) throws java.rmi.RemoteException, com.ralnoro.services.ServiceException,
                com.ralnoro.metadata.remote.MdException, com.ralnoro.storage.exception.ServerConnectionException {
            // The LoadTime and UpdateDateColumn prompts offer only columns of the main target, or
            // no target columns when none is set; other definitions use the superclass rules.
            if (definition != null && isFixDefinitionsEnabled()) {
                if ("LoadTime".equals(definition.getName()) || "UpdateDateColumn".equals(definition.getName())) {
                	SCDType1TransformModel transform = (SCDType1TransformModel) getOwner();
                    com.ralnoro.models.datasources.DataSourceInterface table = (getDataProvider().getPromptDataTarget(transform.getTargetTable()));
                    com.ralnoro.models.datasources.DataSourceInterface[] targets = (table != null ? new com.ralnoro.models.datasources.DataSourceInterface[] { table } : new com.ralnoro.models.datasources.DataSourceInterface[] { });
                    definition.fixDefinition(getDataProvider().getPromptDataSources(), targets, getDataProvider());
                }
                else
                	super.fixDefinition(definition);
            }
        }
	
		/**
		* IModelListener implementation that listens for changes of the referenced
		* SCDType1TransformModel and updates the prompt option values.
		*/
		private class cSCDType1ModelChangeListener extends BaseLoaderModelListener {
	
			/**
			 * Listens on behalf of the enclosing option model.
			 */
			public cSCDType1ModelChangeListener(SCDType1TransformModel transform)
			{
				super(transform, cSCDType1OptionModel.this);
			}
	
			/**
			 * Ignores events from other objects. Listening is switched off while prompt values are
			 * set so those changes do not loop back through promptValueChanged, and it is switched
			 * on again in finally.
			 */
			public void modelChanged(com.ralnoro.etl.models.impl.ModelEvent ev)
			{
				if (ev.getModelObject() != getModelObject()) {
					return;
				}
	
				super.modelChanged(ev);
	
				getPromptModel().setListeningForChanges(false);
	
				String type = ev.getType();
	            			
				try {
					com.ralnoro.etl.models.job.transforms.comparetables.ICompareTables compare = SCDType1TransformModel.this.getCompareTablesObject();	        	        	        
										
					if (compare != null) {
					      // Each compare table event updates only its own prompt value.
					      if (type.equals("CompareTablesTransformModel:UseHashObjectChanged")) {
							Object useHash = (compare.useDataHashStep() ? OPTIONS_TRUE : OPTIONS_FALSE);
							cSCDType1OptionModel.this.setOptionValue("DataHash",  useHash);
					      }
					      else if (type.equals("CompareTablesTransformModel:HashExpChanged")) {
				    	    Integer hashExp = new Integer(compare.getHashInternalTableSize());
							cSCDType1OptionModel.this.setOptionValue("HashExp", hashExp);
					      }
					      	else if (type.equals("CompareTables:ChangeDigestVersionChanged")) {
					      		Object digestVers = compare.getChangeDigestVersion();	
							cSCDType1OptionModel.this.setOptionValue("ChangeDigestVersion", digestVers);
					      	}
					}
	
			    	// These types refresh the last update prompts from the transform.
			    	if (type.equals("UpdateDateColumn"))
	                    cSCDType1OptionModel.this.setOptionValue("UpdateDateColumn", SCDType1TransformModel.this.getLastUpdateColumn());	                	                	
	                else if (type.equals("UpdateDateExpression"))
	                    cSCDType1OptionModel.this.setOptionValue("UpdateDateExpression", SCDType1TransformModel.this.getLastUpdateExpression());
	                	            	
				} catch (RemoteException exc) {
					// Each failure is logged and the method returns; finally still re-enables
					// listening.
					com.ralnoro.etl.models.impl.ModelLogger.getDefaultLogger().error("RemoteException", exc);
					return;
				} catch (com.ralnoro.metadata.remote.MdException exc) {
					com.ralnoro.etl.models.impl.ModelLogger.getDefaultLogger().error("MdException", exc);
					return;
				} catch (com.ralnoro.storage.exception.ServerConnectionException exc) {
					com.ralnoro.etl.models.impl.ModelLogger.getDefaultLogger().error("ServerConnectionException", exc);
					return;
				} catch (com.ralnoro.services.ServiceException exc) {
					com.ralnoro.etl.models.impl.ModelLogger.getDefaultLogger().error("ServiceException", exc);
					return;
				}finally {
					getPromptModel().setListeningForChanges(true);
				}
			}
	 	}
			
		// Local class that updates the SCDType1TransformModel when the
	    // option model changes.
	    private class cSCDType1TransformValueChangedListener extends BaseLoaderTransformValueChangedListener {
	
	    	/**
	    	 * Binds the transform and prompt model for the base listener.
	    	 */
	    	public cSCDType1TransformValueChangedListener(SCDType1TransformModel transformModel, 
	    		com.ralnoro.etl.models.prompts.IPromptModel promptModel)
	    	{
	    		super(transformModel, promptModel);
			}
	
	    	/**
	    	 * Applies a prompt edit to the transform in one compound edit. A null value becomes an
	    	 * empty string, HashExp is parsed only when non-empty, DataHash is true only for YES,
	    	 * and a non-column UpdateDateColumn value clears the column.
	    	 */
	    	public void promptValueChanged(com.ralnoro.prompts.PromptValueChangeEventInterface event)
	    	{
				if (!isListeningForChanges()) {
					return;
				}
		        getOwner().getModel().startCompoundUndoable();
	
		        try {
			      super.promptValueChanged(event);
	
			      com.ralnoro.prompts.definitions.PromptDefinitionInterface def = event.getPromptDefinition();
			      String optionName = def.getPromptName();
			      Object value = m_model.getOptionValue(def.getPromptName());
	
			      if (value == null) {
					 value = "";
			      }
			      
			      com.ralnoro.etl.models.job.transforms.comparetables.ICompareTables compare = SCDType1TransformModel.this.getCompareTablesObject();
			      
			      if(compare != null) {
			    	  if (optionName.equals("DataHash")) 	      
			    		  compare.setUseDataHashStep(value.equals(OPTIONS_TRUE));
					  else if (optionName.equals("HashExp") && value.toString().length() > 0) 
						compare.setHashInternalTableSize( new Integer(value.toString()).intValue());
					  else if (optionName.equals("ChangeDigestVersion"))
				    	  compare.setChangeDigestVersion(value.toString());
			      }

	              if (optionName.equals("UpdateDateColumn")) {
	            	  if ( value instanceof com.ralnoro.etl.models.data.IColumn)
	            		  SCDType1TransformModel.this.setLastUpdateColumn((com.ralnoro.etl.models.data.IColumn)value);
	            	  else
	            		  SCDType1TransformModel.this.setLastUpdateColumn(null);
	              }
	              else if (optionName.equals("UpdateDateExpression"))
	                  SCDType1TransformModel.this.setLastUpdateExpression(value.toString());
		        }
		        finally {
		            getOwner().getModel().endCompoundUndoable();
		            // Listening is always re-enabled and the option model marked changed, even
		            // when applying the value fails.
		            SCDType1TransformModel.this.getPromptModel().setListeningForChanges(true);
		            cSCDType1OptionModel.this.setChanged(true);
		        }
			}
	    }
	}

	// Private class support undoable operations on this object
    private class SetTargetTableUndoable extends AbstractUndoableEdit {
    	
    	/**
    	 * Stores the tables and port so undo and redo replay through setTargetTable, which redoes
    	 * the port bookkeeping, listeners and events.
    	 */
    	private com.ralnoro.etl.models.data.IPhysicalTable m_newTargetTable;
    	private com.ralnoro.etl.models.data.IPhysicalTable m_oldTargetTable;    	
    	private int m_iPort;
    	
    	public SetTargetTableUndoable(com.ralnoro.etl.models.data.IPhysicalTable newTargetTable, com.ralnoro.etl.models.data.IPhysicalTable oldTargetTable, int portIndex) {
    		m_newTargetTable = newTargetTable;
    		m_oldTargetTable = oldTargetTable;    		
    		m_iPort = portIndex;
    	}

    	public void undo() {
    		super.undo();
    		setTargetTable(m_oldTargetTable, m_iPort);
    	}

    	public void redo() {
    		super.redo();
    		setTargetTable(m_newTargetTable, m_iPort);
    	}
    	
    	/**
    	 * Dropping the references lets the tables be collected once the edit can no longer be
    	 * undone.
    	 */
    	public void die() {
    		super.die();
    		m_newTargetTable = null;
    		m_oldTargetTable = null;
    	}    	
    }

    /**
     * Undo and redo call setHasSurrogateKey with the stored values.
     */
    private class SetHasSurrogateKeyUndoable extends AbstractUndoableEdit {
    	
    	private boolean m_oldValue;
    	private boolean m_newValue;    	
    	
    	public SetHasSurrogateKeyUndoable(boolean oldValue, boolean newValue) {
    		m_oldValue = oldValue;
    		m_newValue = newValue;    		
    	}

    	public void undo() {
    		super.undo();
    		setHasSurrogateKey(m_oldValue);
    	}

    	public void redo() {
    		super.redo();
    		setHasSurrogateKey(m_newValue);
    	}
    }

    /**
     * Undo and redo only re-fire the change event with the stored column; this edit does not
     * change the surrogate key mapping itself.
     */
    private class SetSurrogateKeyUndoable extends AbstractUndoableEdit {
    	
    	private com.ralnoro.etl.models.data.IColumn m_oldColumn;
    	private com.ralnoro.etl.models.data.IColumn m_newColumn; 
    	
    	public SetSurrogateKeyUndoable(com.ralnoro.etl.models.data.IColumn oldColumn, com.ralnoro.etl.models.data.IColumn newColumn) {
    		m_oldColumn = oldColumn;
    		m_newColumn = newColumn;    		
    	}

    	public void undo() {
    		super.undo();
    		fireModelChangedEvent("SCDType1TransformModel:SurrogateKeyChanged", m_oldColumn);
        }

    	public void redo() {
    		super.redo();
    		fireModelChangedEvent("SCDType1TransformModel:SurrogateKeyChanged", m_newColumn);
      	}

    	public void die() {
    		super.die();
    		m_oldColumn = null;
    		m_newColumn = null;    		
      	}
      	
    }

    /**
     * Undo and redo only re-fire the change event with the stored text; this edit does not change
     * the expression itself.
     */
    private class SetNewSurrogateKeyExpressionTextUndoable extends AbstractUndoableEdit {
    	
    	private String m_oldValue;
    	private String m_newValue; 
    	
    	public SetNewSurrogateKeyExpressionTextUndoable(String oldValue, String newValue) {
    		m_oldValue = oldValue;
    		m_newValue = newValue;  		
    	}

    	public void undo() {
    		super.undo();
    		fireModelChangedEvent("SCDType1TransformModel:NewSurrogateKeyExpressionTextChanged", m_oldValue);
        }

    	public void redo() {
    		super.redo();
    		fireModelChangedEvent("SCDType1TransformModel:NewSurrogateKeyExpressionTextChanged", m_newValue);
      	}

    }
    
    /**
     * Undo and redo call setGenerateMaxKeyCode with the stored values.
     */
    private class SetGenerateMaxKeyCodeUndoable extends AbstractUndoableEdit {
    	
    	private boolean m_oldValue;
    	private boolean m_newValue;    	
    	
    	public SetGenerateMaxKeyCodeUndoable(boolean oldValue, boolean newValue) {
    		m_oldValue = oldValue;
    		m_newValue = newValue;    		
    	}

    	public void undo() {
    		super.undo();
    		setGenerateMaxKeyCode(m_oldValue);
    	}

    	public void redo() {
    		super.redo();
    		setGenerateMaxKeyCode(m_newValue);
    	}
    }
    
    /**
     * Undo and redo call setNextKeyValueInGenKey with the stored values.
     */
    private class SetNextAvailableKeyUndoable extends AbstractUndoableEdit {
    	
    	private boolean m_oldValue;
    	private boolean m_newValue;    	
    	
    	public SetNextAvailableKeyUndoable(boolean oldValue, boolean newValue) {
    		m_oldValue = oldValue;
    		m_newValue = newValue;    		
    	}

    	public void undo() {
    		super.undo();
    		setNextKeyValueInGenKey(m_oldValue);
    	}

    	public void redo() {
    		super.redo();
    		setNextKeyValueInGenKey(m_newValue);
    	}
    }

    /**
     * Undo and redo call setUpdateTableWithMaxKey with the stored values.
     */
    private class SetMaxKeyValueInLookupTableUndoable extends AbstractUndoableEdit {
    	
    	private boolean m_oldValue;
    	private boolean m_newValue;    	
    	
    	public SetMaxKeyValueInLookupTableUndoable(boolean oldValue, boolean newValue) {
    		m_oldValue = oldValue;
    		m_newValue = newValue;    		
    	}

    	public void undo() {
    		super.undo();
    		setUpdateTableWithMaxKey(m_oldValue);
    	}

    	public void redo() {
    		super.redo();
    		setUpdateTableWithMaxKey(m_newValue);
    	}
    }

    /**
     * Undo and redo call setSourceTable, which moves the comparison source back and forth.
     */
    private class SetSourceTableUndoable extends AbstractUndoableEdit {
    	
    	private com.ralnoro.etl.models.data.IPhysicalTable m_newSourceTable;
    	private com.ralnoro.etl.models.data.IPhysicalTable m_oldSourceTable;    	
    	
    	public SetSourceTableUndoable(com.ralnoro.etl.models.data.IPhysicalTable newSourceTable, com.ralnoro.etl.models.data.IPhysicalTable oldSourceTable) {
    		m_newSourceTable = newSourceTable;
    		m_oldSourceTable = oldSourceTable;    		
    	}

    	public void undo() {
    		super.undo();
    		setSourceTable(m_oldSourceTable);
    	}

    	public void redo() {
    		super.redo();
    		setSourceTable(m_newSourceTable);
    	}
    	
    	public void die() {
    		super.die();
    		m_newSourceTable = null;
    		m_oldSourceTable = null;
    	}    	
    }

    /**
     * Undo and redo call setComparisonTable with the stored tables.
     */
    private class SetComparisonTableUndoable extends AbstractUndoableEdit {
    	
    	private com.ralnoro.etl.models.data.IPhysicalTable m_newComparisonTable;
    	private com.ralnoro.etl.models.data.IPhysicalTable m_oldComparisonTable;    

    	public SetComparisonTableUndoable(com.ralnoro.etl.models.data.IPhysicalTable newComparisonTable, com.ralnoro.etl.models.data.IPhysicalTable oldComparisonTable) {
    		m_newComparisonTable = newComparisonTable;
    		m_oldComparisonTable = oldComparisonTable;    		
    	}

    	public void undo() {
    		super.undo();
    		setComparisonTable(m_oldComparisonTable);
    	}

    	public void redo() {
    		super.redo();
    		setComparisonTable(m_newComparisonTable);
    	}
    	
    	public void die() {
    		super.die();
    		m_newComparisonTable = null;
    		m_oldComparisonTable = null;
    	}
    	
    }    
    
    /**
     * Undo and redo call setLastUpdateColumn, which again checks the column against the main
     * target and rebuilds the changed records table.
     */
    private class SetLastUpdateColumnUndoable extends AbstractUndoableEdit {

		private com.ralnoro.etl.models.data.IColumn m_oldLastUpdate; 
    	private com.ralnoro.etl.models.data.IColumn m_newLastUpdate; 
    	
    	public SetLastUpdateColumnUndoable(com.ralnoro.etl.models.data.IColumn oldLastUpdate, com.ralnoro.etl.models.data.IColumn newLastUpdate) {
    		m_oldLastUpdate = oldLastUpdate;
    		m_newLastUpdate = newLastUpdate;  		
    	}

    	public void undo() {
    		super.undo();
    		setLastUpdateColumn(m_oldLastUpdate);
        }

    	public void redo() {
    		super.redo();
    		setLastUpdateColumn(m_newLastUpdate);
      	}

    }    
    
    /**
     * Undo and redo call setLastUpdateExpression with the stored texts.
     */
    private class SetLastUpdateExpressionUndoable extends AbstractUndoableEdit {

		private String m_oldLastUpdateExpression;
    	private String m_newLastUpdateExpression;    	
    	
    	public SetLastUpdateExpressionUndoable(String oldLastUpdateExpression, String newLastUpdateExpression) {
    		m_oldLastUpdateExpression = oldLastUpdateExpression;
    		m_newLastUpdateExpression = newLastUpdateExpression;    		
    	}

    	public void undo() {
    		super.undo();
    		setLastUpdateExpression(m_oldLastUpdateExpression);
        }

    	public void redo() {
    		super.redo();
    		setLastUpdateExpression(m_newLastUpdateExpression);
      	}

    }    
    
 
}
