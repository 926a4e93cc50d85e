package com.ralnoro.etl.models.job.transforms.comparetables.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.IPersistableObject;
import com.ralnoro.etl.models.ServerException;
import com.ralnoro.etl.models.data.BadLibraryDefinitionException;
import com.ralnoro.etl.models.data.IColumn;
import com.ralnoro.etl.models.data.IPhysicalTable;
import com.ralnoro.etl.models.data.impl.BaseColumn;
import com.ralnoro.etl.models.impl.AbstractPersistableObject;
import com.ralnoro.etl.models.impl.BaseObject;
import com.ralnoro.etl.models.impl.ModelList;
import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.etl.models.job.ICodeSegment;
import com.ralnoro.etl.models.job.IDataTransform;
import com.ralnoro.etl.models.job.IMapping;
import com.ralnoro.etl.models.job.ITransformTableOptions;
import com.ralnoro.etl.models.job.impl.AbstractDataTransform;
import com.ralnoro.etl.models.job.impl.CodegenException;
import com.ralnoro.etl.models.job.transforms.comparetables.ICompareTables;
import com.ralnoro.etl.models.other.BadServerDefinitionException;
import com.ralnoro.metadata.remote.MdException;

import java.rmi.RemoteException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.undo.AbstractUndoableEdit;

/** Provides the model for the compare tables transform.
 */
public class CompareTables extends BaseObject implements ICompareTables {

	private static final String SOURCE_TABLE = "SourceTable";
	private static final String COMPARISON_TABLE = "ComparisonTable";

	public static final String CHANGED_RCDS_TABLE = "ChangedRcdsTable";
	public static final String NEW_RCDS_TABLE = "NewRcdsTable";
	private static final String UNCHANGED_RCDS_TABLE = "UnchangedRcdsTable";
	private static final String MISSING_RCDS_TABLE = "MissingRcdsTable";

	private static final String MATCH_KEY_MAPS = "MatchKeyMaps";
	private static final String COMPARE_COLUMNS_MAPS = "CompareKeyMaps";

	private static final String COMPARE_DIGEST_COLUMN = "CompareDigestColumn";

	public static final String SOURCE_DIGEST_NAME = "source_digest";
	public static final String COMPARE_DIGEST_NAME = "compare_digest";
	public static final String CMP_HASH_REF = "hct";
	public static final String WORK_COMPARE = "work.etls_compare_digest";
	public static final String WORK_MISSING_RECORDS = "work.etls_missing_records";
	private static final String NOT_REQUESTED_COMMENT = "/* - TARGET TABLE NOT REQUESTED - */";

	public static final int DEFAULT_HASH_INTERNAL_TABLE_SIZE = 10;
	public static final String DEFAULT_CHANGE_DIGEST_VERSION = "V2_1";

	private ModelList m_lMatchKey;
	private ModelList m_lCompareColumns;
	private IColumn m_oDigestColumn;

	private boolean m_bCompareToDigest;

	private boolean m_bUseDataHashStep;
	private int m_iHashInternalTableSize;

	private IDataTransform m_oOwner;

	private String m_sChangeDigestVersion;

	private IPhysicalTable m_oSourceTable;
	private IPhysicalTable m_oComparisonTable;

	private IPhysicalTable m_oChangedRcdsTable;
	private IPhysicalTable m_oNewRcdsTable;
	private IPhysicalTable m_oUnchangedRcdsTable;
	private IPhysicalTable m_oMissingRcdsTable;

	protected static Map m_hTargetTableNames;
	protected static Map m_hTargetTablesTemp;

	/** Creates a new instance of CompareTables
	 * @param sid The ID to assign to this object.
	 * @param model The model that contains this object.
	 * @param owner The transform that contains this object.
	 */
	public CompareTables(String sid, IModel model, IDataTransform owner) {
		super(sid, model);
		m_oOwner = owner;
		m_bCompareToDigest = false;
		m_bUseDataHashStep = true;
		m_iHashInternalTableSize = DEFAULT_HASH_INTERNAL_TABLE_SIZE;
		// The match key list reports through the owner, so its changes mark and notify the owning
		// transform.
		m_lMatchKey = new ModelList((AbstractPersistableObject)owner, new String[]{
			"CompareTables:MatchKeyMappingAdded",
			"CompareTables:MatchKeyMappingRemoved",
			"CompareTables:MatchKeyMappingMoved"}, ModelList.SAVE_AS_OWNER_OF_OBJECTS, IMapping.class);
		m_lMatchKey.setOwnerNotified(true);
		m_lCompareColumns = new ModelList((AbstractPersistableObject)owner, new String[]{
			"CompareTables:CompareColumnsMappingAdded",
			"CompareTables:CompareColumnsMappinRemoved",
			"CompareTables:CompareColumnsMappinMoved"}, ModelList.SAVE_AS_OWNER_OF_OBJECTS, IMapping.class);
		m_lCompareColumns.setOwnerNotified(true);

		m_sChangeDigestVersion = DEFAULT_CHANGE_DIGEST_VERSION;
	}

	// The following methods implement the CompareTables interface

	/** Creates a new mapping.
	 * This method constructs a new mapping using the model's object factory and then sets the type.
	 * When adding mappings to a transform by using the accessor methods, such as addNewCompareColumnsMapping(),
	 * a new mapping is created and added automatically.
	 * @return  The newly created mapping object.
	 */
	@Override
	public IMapping createNewCompareColumnsMapping() {
		IMapping map = getModel().getObjectFactory().createNewMapping(getID());
		map.setType("CompareColumns");
		return map;
	}

	/** Creates a new mapping.
	 * This method constructs a new mapping using the model's object factory and then sets the type.
	 * When adding mappings to a transform by using the accessor methods, such as addNewMatchKeyMapping(),
	 * a new mapping is created and added automatically.
	 * @return  The newly created mapping object.
	 */
	@Override
	public IMapping createNewMatchKeyMapping() {
		IMapping map = getModel().getObjectFactory().createNewMapping(getID());
		map.setType("MatchKey");
		return map;
	}

	/** Set whether to compare against a digest column of the comparison table.
	 * @param compareToDigest Boolean value representing whether to compare against a digest column or not.
	 * @see #compareToDigestColumn
	 */
	@Override
	public void setCompareToDigestColumn(boolean compareToDigest) {
		// Returning early when the value is unchanged keeps no-op calls, such as those made during
		// a load, from adding undo edits or change events.
		if (m_bCompareToDigest == compareToDigest) { return; }
		m_bCompareToDigest = compareToDigest;
		if (isUndoSupported()) {
			// The edit records only the new value; undo restores the negation, which is correct
			// because this setter runs only when the value actually flips.
			undoableEditHappened(new SetCompareToDigestColumnUndoable(m_bCompareToDigest));
		}
		fireModelChangedEvent("CompareTables:CompareToDigestChanged", null);
	}

	/** Check whether to compare against a digest column of the comparison table.
	 * @return Returns a Boolean value indicating whether to compare against a digest column.
	 */
	@Override
	public boolean compareToDigestColumn() {
		return m_bCompareToDigest;
	}

	/** Gets the column selected from the comparison table to use as the digest column.
	 * @return The column from the comparison table.
	 */
	@Override
	public IColumn getDigestColumn() {
		return m_oDigestColumn;
	}

	/** Sets the column from the comparison table to use as the digest column.
	 * @param column The column from the comparison table.
	 */
	@Override
	public void setDigestColumn(IColumn column) {
		if (m_oDigestColumn == column) { return; }
		// The undo edit is recorded before the field changes, so it captures the previous column.
		if (isUndoSupported()) {
			undoableEditHappened(new SetDigestColumnUndoable(m_oDigestColumn, column));
		}
		m_oDigestColumn = column;
		fireModelChangedEvent("CompareTables:CompareToDigestColumnChanged", null);
	}

	/** Get the Compare Tables change digest expression version string.
	 * @return The Compare Tables change digest expression version string.
	 */
	@Override
	public String getChangeDigestVersion() {
		return m_sChangeDigestVersion;
	}

	/** Set the Compare Tables change digest expression version string.
	 * @param sOption The Compare Tables change digest expression version string to be set.
	 */
	@Override
	public void setChangeDigestVersion(String sOption) {
		// The comparison ignores case, so "v2_1" counts as the same as "V2_1"; a null argument is
		// accepted, but a null current value would throw here.
		if (m_sChangeDigestVersion.equalsIgnoreCase(sOption)) {
			return;
		}
		if (isUndoSupported()) {
			undoableEditHappened(new SetChangeDigestVersionUndoable(m_sChangeDigestVersion, sOption));
		}
		m_sChangeDigestVersion = sOption;
		fireModelChangedEvent("CompareTables:ChangeDigestVersionChanged", m_sChangeDigestVersion);
	}

	/** Gets the match key mappings of the transform.
	 * @return  An array of mapping objects.
	 */
	@Override
	public IMapping[] getMatchKeyMappings() {
		return (IMapping[])m_lMatchKey.toArray(new IMapping[m_lMatchKey.size()]);
	}

	/** Gets the underlying match key mapping list.
	     * @return The ModelList holding the match key mappings
	     */
	@Override
	public ModelList getMatchKeyMappingsList(){
		return m_lMatchKey;
	}

	/** Adds a new match key mapping whose compare column is found automatically.
	 * @param sourceColumn The source column for the new match key mapping or null.
	 * @param useMapping Whether to search for the corresponding compare column
	 * in the ordinary mappings of this transform.
	 * @return The newly added mapping.
	 */
	@Override
	public IMapping addNewMatchKeyMapping(IColumn sourceColumn, boolean useMapping) {
		IColumn compareColumn = findMatchCompareColumn(sourceColumn, useMapping);
		IMapping newMap = addNewMatchKeyMapping(sourceColumn, compareColumn);
		return newMap;
	}

	/** Adds a new match key mapping to the model for the given source and target columns.
	 * @param sourceColumn The source column for the new match key mapping or null.
	 * @param compareColumn The compare column for the new match key mapping or null.
	 * @return The newly added mapping.
	 */
	@Override
	public IMapping addNewMatchKeyMapping(IColumn sourceColumn, IColumn compareColumn) {
		IMapping matchKeyMap = createNewMatchKeyMapping();
		if (sourceColumn != null) {
			matchKeyMap.addSource(sourceColumn);
		}
		if (compareColumn != null) {
			matchKeyMap.addTarget(compareColumn);
		}
		m_lMatchKey.add(matchKeyMap);
		return matchKeyMap;
	}

	/** Removes the specified match key mapping from the list of match key maps.
	 * @param map An IMapping object.
	 */
	@Override
	public void removeMatchKeyMapping(IMapping map) {
		if (m_lMatchKey.contains(map)) {
			m_lMatchKey.remove(map);
		}
	}

	/** Moves the specified match key mapping from one position in the list to another.
	 * @param map An IMapping object.
	 * @param iTo   Index of where to move the mapping.
	 */
	@Override
	public void moveMatchKeyMapping(IMapping map, int iTo) {
		m_lMatchKey.move(map, iTo);
	}

	/** Finds a compare column that corresponds to the specified source column.
	 * @param sourceColumn The source column.
	 * @param useMapping Whether to search for the corresponding compare column
	 * in the ordinary mappings of this transform.
	 * @return The matching column or null.
	 */
	@Override
	public IColumn findMatchCompareColumn(IColumn sourceColumn, boolean useMapping) {
		if (m_oComparisonTable != null && sourceColumn != null) {
			if (useMapping) {
				IMapping[] maps = getCompareTableMappings();
				for (int i = 0; i < maps.length; i++) {
					// Only the first source and first target of an ordinary mapping are compared,
					// and matching is by identity rather than by name.
					if (maps[i].getSourceCount() > 0 && sourceColumn == maps[i].getSources()[0]) {
						if (maps[i].getTargetCount() > 0) {
							return maps[i].getTargets()[0];
						}
					}
				}
			}
			// The fallback match needs the same name ignoring case and the same type. A null
			// sourceColumn never reaches here and yields no match.
			IColumn[] columns = m_oComparisonTable.getColumns();
			for (int i = 0; i < columns.length; i++) {
				if (columns[i].getColumnName(false).equalsIgnoreCase(sourceColumn.getColumnName(false)) && 
						columns[i].getType() == sourceColumn.getType()) {
					return columns[i];
				}
			}
		}
		return null;
	}

	/** Gets this transform's ordinary mappings whose target columns exist in the compare table.
	 * These mappings assist in finding the compare column that corresponds to a source column.
	 * @return {@link IMapping}[] An array of mappings.
	 */
	private IMapping[] getCompareTableMappings() {
		List<IMapping> lMappings = new ArrayList<IMapping>();
		IColumn[] aCols = m_oComparisonTable.getColumns();
		for (int index = 0; index < aCols.length; index++) {
			IMapping mapping = m_oOwner.getOrdinaryMappingsForTargetColumn(aCols[index]);
			if (mapping != null) {
				lMappings.add(mapping);
			}
		}
		return lMappings.toArray(new IMapping[lMappings.size()]);
	}

	/** Gets the compare columns mappings of the transform.
	 * @return  An array of mapping objects.
	 */
	@Override
	public IMapping[] getCompareColumnsMappings() {
		return (IMapping[])m_lCompareColumns.toArray(new IMapping[m_lCompareColumns.size()]);
	}

	/** Gets the underlying compare column mapping list.
	     * @return The ModelList holding the compare column mappings
	     */
	@Override
	public ModelList getCompareColumnsMappingsList(){
		return m_lCompareColumns;
	}

	/** Adds a new compare column mapping whose compare column is found automatically.
	 * @param sourceColumn The source column for the new compare column mapping or null.
	 * @param useMapping Whether to search for the corresponding compare column
	 * in the ordinary mappings of this transform.
	 * @return The newly added mapping.
	 */
	@Override
	public IMapping addNewCompareColumnsMapping(IColumn sourceColumn, boolean useMapping) {
		IColumn compareColumn = findMatchCompareColumn(sourceColumn, useMapping);
		return addNewCompareColumnsMapping(sourceColumn, compareColumn);
	}

	/** Adds a new compare column mapping to the model for the given source and target columns.
	 * @param sourceColumn The source column for the new compare column mapping or null.
	 * @param compareColumn The compare column for the new compare column mapping or null.
	 * @return The newly added mapping.
	 */
	@Override
	public IMapping addNewCompareColumnsMapping(IColumn sourceColumn, IColumn compareColumn) {
		IMapping compareColumnsMap = createNewCompareColumnsMapping();
		if (sourceColumn != null) {
			compareColumnsMap.addSource(sourceColumn);
		}
		if (compareColumn != null) {
			compareColumnsMap.addTarget(compareColumn);
		}
		m_lCompareColumns.add(compareColumnsMap);
		return compareColumnsMap;
	}

	/** Removes the specified compare columns mapping from the list of compare columns mappings.
	 * @param map An IMapping object.
	 */
	@Override
	public void removeCompareColumnsMapping(IMapping map) {
		if (m_lCompareColumns.contains(map)) {
			m_lCompareColumns.remove(map);
		}
	}

	/** Moves the specified compare columns key mapping from one position in the list to another.
	 * @param map An IMapping object.
	 * @param iTo   Index of where to move the mapping.
	 */
	@Override
	public void moveCompareColumnsMapping(IMapping map, int iTo) {
		m_lCompareColumns.move(map, iTo);
	}

	/** Gets the table selected as the source table for the transform.
	 * @return The selected source table.
	 */
	@Override
	public IPhysicalTable getSourceTable() {
		return m_oSourceTable;
	}

	/** Sets the selected source table.
	 * @param source The selected source table.
	 */
	@Override
	public void setSourceTable(IPhysicalTable source) {
		if (m_oSourceTable == source) { return; }
		startCompoundUndoable();
		try {
			// Clearing a source table clears both mapping lists inside the compound undo, so one
			// undo brings back the table and the mappings together.
			if (source == null) {
				m_lCompareColumns.clear();
				m_lMatchKey.clear();
			}
			m_oSourceTable = source;
		}
		finally {
			endCompoundUndoable();
		}
		fireModelChangedEvent("CompareTables:SourceTableChanged", null);
	}

	/** Gets the table selected as the comparison table for the transform.
	 * @return The selected comparison table.
	 */
	@Override
	public IPhysicalTable getComparisonTable() {
		return m_oComparisonTable;
	}

	/** Sets the selected comparison table, and clears the compare columns of the
	 * match key and compare column mappings.
	 * @param comparisonTable The selected comparison table.
	 */
	@Override
	public void setComparisonTable(IPhysicalTable comparisonTable) {
		setComparisonTable(comparisonTable, false);
	}

	/** Sets the selected comparison table.
	 * @param comparisonTable The selected comparison table.
	 * @param isReplace Whether the new comparison table is replacing the old comparison table.
	 */
	@Override
	public void setComparisonTable(IPhysicalTable comparisonTable, boolean isReplace) {
		if (m_oComparisonTable == comparisonTable) { return; }
		startCompoundUndoable();
		try {
			// When the comparison table is switched rather than replaced, every mapping target and
			// the digest column refer to the old table, so they are cleared; the mapping sources
			// stay.
			if (m_oComparisonTable != null && !isReplace) {
				for (int i = 0; i < m_lMatchKey.size(); i++) {
					IMapping map = (IMapping)m_lMatchKey.get(i);
					map.clearTargets();
				}
				for (int i = 0; i < m_lCompareColumns.size(); i++) {
					IMapping map = (IMapping)m_lCompareColumns.get(i);
					map.clearTargets();
				}
				if (m_oDigestColumn != null) {
					setDigestColumn(null);
				}
			}
			m_oComparisonTable = comparisonTable;
		}
		finally {
			endCompoundUndoable();
		}        
		fireModelChangedEvent("CompareTables:ComparisonTableChanged", null);
	}

	/** Gets the table selected as the changed records target table for the transform.
	 * @return The selected changed records target table.
	 */
	@Override
	public IPhysicalTable getChangedRcdsTable() {
		return m_oChangedRcdsTable;
	}

	/** Sets the selected changed records target table.
	 * @param changedRcdsTable The selected changed records target table.
	 */
	@Override
	public void setChangedRcdsTable(IPhysicalTable changedRcdsTable) {
		if (m_oChangedRcdsTable == changedRcdsTable) { return; }
		m_oChangedRcdsTable = changedRcdsTable;
		fireModelChangedEvent("CompareTables:TargetChangedRecordsTableChanged", null);
	}

	/** Gets the table selected as the new records target table for the transform.
	 * @return The selected new records target table.
	 */
	@Override
	public IPhysicalTable getNewRcdsTable() {
		return m_oNewRcdsTable;
	}

	/** Sets the selected new records target table.
	 * @param newRcdsTable The selected new records target table.
	 */
	@Override
	public void setNewRcdsTable(IPhysicalTable newRcdsTable) {
		if (m_oNewRcdsTable == newRcdsTable) { return; }
		m_oNewRcdsTable = newRcdsTable;
		fireModelChangedEvent("CompareTables:TargetNewRecordsTableChanged", null);
	}

	/** Gets the table selected as the unchanged records target table for the transform.
	 * @return The selected unchanged records target table.
	 */
	@Override
	public IPhysicalTable getUnchangedRcdsTable() {
		return m_oUnchangedRcdsTable;
	}

	/** Sets the selected unchanged records target table.
	 * @param unchangedRcdsTable The selected unchanged records target table.
	 */
	@Override
	public void setUnchangedRcdsTable(IPhysicalTable unchangedRcdsTable) {
		if (m_oUnchangedRcdsTable == unchangedRcdsTable) { return; }
		m_oUnchangedRcdsTable = unchangedRcdsTable;
		fireModelChangedEvent("CompareTables:TargetUnchangedRecordsTableChanged", null);
	}

	/** Gets the table selected as the missing records target table for the transform.
	 * @return The selected missing records target table.
	 */
	@Override
	public IPhysicalTable getMissingRcdsTable() {
		return m_oMissingRcdsTable;
	}

	/** Sets the selected missing records target table.
	 * @param missingRcdsTable The selected missing records target table.
	 */
	@Override
	public void setMissingRcdsTable(IPhysicalTable missingRcdsTable) {
		if (m_oMissingRcdsTable == missingRcdsTable) { return; }
		m_oMissingRcdsTable = missingRcdsTable;
		fireModelChangedEvent("CompareTables:TargetMissingRecordsTableChanged", null);
	}

	/** Method to determine if the Compare Tables transform is set to use the data hash step.
	 * When set, the generated code performs the lookup with a hash object; otherwise a merge lookup is generated.
	 * @return Whether the Compare Tables transform is set to use the data hash step.
	 * @see #setUseDataHashStep
	 */
	@Override
	public boolean useDataHashStep() {
		return m_bUseDataHashStep;
	}

	/** Sets whether the Compare Tables transform will use the data hash step.
	 * When set, the generated code performs the lookup with a hash object; otherwise a merge lookup is generated.
	 * @param bUseDataHashStep whether the Compare Tables transform will use the data hash step.
	 * @see #useDataHashStep
	 */
	@Override
	public void setUseDataHashStep(boolean bUseDataHashStep) {
		//noop if the values have not changed.
		if (m_bUseDataHashStep == bUseDataHashStep) { return; }
		m_bUseDataHashStep = bUseDataHashStep;
		if (isUndoSupported()) {
			undoableEditHappened(new SetUseDataHashStepUndoable(m_bUseDataHashStep));
		}
		fireModelChangedEvent("CompareTables:DataHashPropertyChanged", null);
	}

	/** Gets the hash internal table size the Compare table hash object is created with.
	 * The value is used as the hash exponent; the default is 10.
	 * @return The hash internal table size the Compare Tables transform will be using for the lookup process.
	 */
	@Override
	public int getHashInternalTableSize() {
		return m_iHashInternalTableSize;
	}

	/** Set the hash internal table size the lookup tables will be created with.
	 * The value is used as the hash exponent and must be between 0 and 20.
	 * @param size The hash internal table size.
	 */
	@Override
	public void setHashInternalTableSize(int size) {
		//no-op if the values have not changed.
		if (m_iHashInternalTableSize == size) { return; }
		// The range is 0 to 20 inclusive; any other value throws and leaves the size, undo history
		// and listeners unchanged.
		if ((size >= 0) && (size <= 20)) {
			if (isUndoSupported()) {
				undoableEditHappened(new SetHashInternalTableSizeUndoable(m_iHashInternalTableSize, size));
			}
			m_iHashInternalTableSize = size;
			fireModelChangedEvent("CompareTablesTransformModel:HashExpChanged", null);
		}
		else {
			throw new IllegalArgumentException("The hash internal table size is outside the required range");
		}

	}

	/** Gets the owning transform.
	 * @return The owner of the table transform object.
	 */
	@Override
	public IDataTransform getOwner() {
		return m_oOwner;
	}

	/** Sets the owning transform for the table transform object.
	 * @param owner The owner of the table transform object.
	 */
	@Override
	public void setOwner(IDataTransform owner) {
		if (m_oOwner == owner) { return; }
		// No change event is fired because the owner is never serialized.
		m_oOwner = owner;
		// No change event -- this value is never serialized.
	}

	// The following methods override methods in abstract implementations.

	/**
	 * Indicates whether the model or any of its child objects have changed since the last
	 * save or open.
	 * @return Returns true if the model or any of its child objects have changed; otherwise,
	 *         returns false.
	 */
	@Override
	public boolean isChanged() {
		return super.isChanged()
			|| m_lMatchKey.isChanged()
			|| m_lCompareColumns.isChanged();
	}

	/**
	 * Indicates whether the model and its children contain all the required elements needed
	 * to be saved or to participate in code generation.
	 * @return Returns true is the model is complete; otherwise, returns false.
	 */
	@Override
	public boolean isComplete() {
		// Despite its name, this flag is true when the digest requirement is met and false when
		// digest mode has no digest column.
		boolean bMissingDigest = true;
		if (m_bCompareToDigest && m_oDigestColumn == null) {
			bMissingDigest = false;
		}
		boolean bAtLeastOneMatchKey = true;
		if (m_lMatchKey.size() == 0) {
			bAtLeastOneMatchKey = false;
		}
		boolean bAtLeastOneCompareColumns = true;
		// A digest column can stand in for compare columns, so compare columns are required only
		// outside digest mode.
		if (!m_bCompareToDigest && m_lCompareColumns.size() == 0) {
			bAtLeastOneCompareColumns = false;
		}
		return super.isComplete()
			&& m_oSourceTable != null
			&& m_oComparisonTable != null
			&& bMissingDigest
			&& bAtLeastOneMatchKey
			&& bAtLeastOneCompareColumns
			&& isKeyMappingsComplete()
			&& isCompareColumnsComplete();
	}

	private boolean isKeyMappingsComplete() {
		for (int i = 0; i < m_lMatchKey.size(); i++) {
			IMapping keyMap = (IMapping)m_lMatchKey.get(i);
			// Each key mapping needs exactly one source and one target, because code generation
			// reads index 0 of both.
			if (keyMap.getSourceCount() != 1 || keyMap.getTargetCount() != 1) {
				return false;
			}
		}
		return true;
	}


	private boolean isCompareColumnsComplete() {
		if (!compareToDigestColumn()) {
			for (int i = 0; i < m_lCompareColumns.size(); i++) {
				IMapping map = (IMapping)m_lCompareColumns.get(i);
				if (map.getSourceCount() != 1 || map.getTargetCount() != 1) {
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * Indicates whether the model has any developer warnings.
	 * @return Returns true if there is at least one developer warning; otherwise, returns false.
	 */
	@Override
	public boolean hasWarnings() {
		if (super.hasWarnings()) { return true; }
		String warning = getWarning();
		return warning != null && warning.length() > 0;
	}

	private String getWarning() {
		for (int i = 0; i < m_lMatchKey.size(); i++) {
			IMapping map = (IMapping)m_lMatchKey.get(i);
			// Skip mappings without at least one source and one target.
			if (map.getSourceCount() < 1 || map.getTargetCount() < 1) { continue; }
			// With both counts already at least 1, this test is always true, so mappings with
			// several columns reach here as well. Only the first key mapping with differing
			// lengths produces a warning.
			if (map.getSourceCount() == 1 || map.getTargetCount() == 1) {
				IColumn sourceColumn = map.getSources()[0];
				IColumn targetColumn = map.getTargets()[0];
				// Type 0 is compared by length; any other type pair never warns.
				if (sourceColumn.getType() == BaseColumn.TYPE_CHARACTER && targetColumn.getType() == BaseColumn.TYPE_CHARACTER) {
					if (sourceColumn.getLength() > targetColumn.getLength()) {
						return MessageFormat.format(RB.getStringResource("CompareTables.Warnings.LargerSourceColumnLength.msg.txt"), sourceColumn.getName(), targetColumn.getName());
					}
					else if (sourceColumn.getLength() < targetColumn.getLength()) {
						return MessageFormat.format(RB.getStringResource("CompareTables.Warnings.LargerCompareColumnLength.msg.txt"), sourceColumn.getName(), targetColumn.getName());
					}
				}
			}
		}
		return null;
	}

	/**
	 * Returns a list containing all of the active developer warnings.
	 * @return Returns a list containing all of the active developer warnings.
	 */
	@Override
	public List getWarnings() {
		List warnings = super.getWarnings();
		String warning = getWarning();
		if (warning != null && warning.length() > 0) {
			warnings.add(warning);
		}
		return warnings;
	}

	/**
	 * An update is needed only when the missing records table holds more columns than the match
	 * keys; 3 columns with 2 keys gives true, and 2 with 2 gives false.
	 */
	private boolean isMissingRcdsTableUpdate() {
		if (m_oMissingRcdsTable == null) {
			return false;
		}
		else if (m_oMissingRcdsTable.getColumnCount() > m_lMatchKey.size()) {
			return true;
		}
		return false;
	}

	/**
	 * Returns a list of reasons why the model is not complete.
	 * @return Returns a list containing the reasons why the model is not complete.
	 */
	@Override
	public List getReasonsIncomplete() {
		List lReasons = super.getReasonsIncomplete();
		if (m_oComparisonTable == null) {
			lReasons.add(RB.getStringResource("CompareTables.ReasonIncomplete.NoComparisonTable.msg.txt"));
		}
		if (m_lMatchKey.size() == 0) {
			lReasons.add(RB.getStringResource("CompareTables.ReasonIncomplete.NoNaturalKeys.msg.txt"));
		}
		if (!isKeyMappingsComplete()) {
			lReasons.add(RB.getStringResource("CompareTables.ReasonIncomplete.IncompletMatchKeyMap.msg.txt"));
		}
		// Requires a minimum of one compare column, unless using a digest column for comparison.
		if (!m_bCompareToDigest && m_lCompareColumns.size() == 0) {
			lReasons.add(RB.getStringResource("CompareTables.ReasonIncomplete.NoCompareColumns.msg.txt"));
		}
		if (!isCompareColumnsComplete()) {
			lReasons.add(RB.getStringResource("CompareTables.ReasonIncomplete.IncompleteCompareColumnsMap.msg.txt"));
		}
		if (m_bCompareToDigest && m_oDigestColumn == null) {
			lReasons.add(RB.getStringResource("CompareTables.ReasonIncomplete.NoDigestColumn.msg.txt"));
		}
		return lReasons;
	}

	/**
	 * Saves the changes in this model to OMR.
	 * @param omr The OMR handler that persists the data to and from the repository.
	 * @exception MdException Throws a metadata exception if there is a problem with the update.
	 * @exception RemoteException Throws a remote exception if there is a problem with the update.
	 */
	@Override
	public void saveToOMR(OMRAdapter omr) throws MdException, RemoteException {
		// m_oOwner stores every list and option, so there is nothing to save without an owner.
		if (!isChanged()) { return; }
		if (m_oOwner == null) { return; }

		if (m_oSourceTable != null) {
			((AbstractPersistableObject)m_oOwner).saveCustomListToOMR(omr, SOURCE_TABLE, new IPhysicalTable[]{m_oSourceTable});
		}
		else {
			((AbstractPersistableObject)m_oOwner).saveCustomListToOMR(omr, SOURCE_TABLE, new IPhysicalTable[]{});
		}
		if (m_oComparisonTable != null) {
			((AbstractPersistableObject)m_oOwner).saveCustomListToOMR(omr, COMPARISON_TABLE, new IPhysicalTable[]{m_oComparisonTable});
		}
		else {
			((AbstractPersistableObject)m_oOwner).saveCustomListToOMR(omr, COMPARISON_TABLE, new IPhysicalTable[]{});
		}
		if (m_oChangedRcdsTable != null) {
			((AbstractPersistableObject)m_oOwner).saveCustomListToOMR(omr, CHANGED_RCDS_TABLE, new IPhysicalTable[]{m_oChangedRcdsTable});
		}
		else {
			((AbstractPersistableObject)m_oOwner).saveCustomListToOMR(omr, CHANGED_RCDS_TABLE, new IPhysicalTable[]{});
		}
		if (m_oNewRcdsTable != null) {
			((AbstractPersistableObject)m_oOwner).saveCustomListToOMR(omr, NEW_RCDS_TABLE, new IPhysicalTable[]{m_oNewRcdsTable});
		}
		else {
			((AbstractPersistableObject)m_oOwner).saveCustomListToOMR(omr, NEW_RCDS_TABLE, new IPhysicalTable[]{});
		}
		if (m_oUnchangedRcdsTable != null) {
			((AbstractPersistableObject)m_oOwner).saveCustomListToOMR(omr, UNCHANGED_RCDS_TABLE, new IPhysicalTable[]{m_oUnchangedRcdsTable});
		}
		else {
			((AbstractPersistableObject)m_oOwner).saveCustomListToOMR(omr, UNCHANGED_RCDS_TABLE, new IPhysicalTable[]{});
		}
		if (m_oMissingRcdsTable != null) {
			((AbstractPersistableObject)m_oOwner).saveCustomListToOMR(omr, MISSING_RCDS_TABLE, new IPhysicalTable[]{m_oMissingRcdsTable});
		}
		else {
			((AbstractPersistableObject)m_oOwner).saveCustomListToOMR(omr, MISSING_RCDS_TABLE, new IPhysicalTable[]{});
		}
		for (int i = 0; i < m_lMatchKey.size(); i++) {
			// Update the OMR mapping name in case the source or a target was changed.
			IMapping map = (IMapping)m_lMatchKey.get(i);
			// A mapping with no single source is saved with the bare prefix "MatchKeyMap:".
			String name = "";
			if (map.getSourceCount() == 1) {
				name = map.getSources()[0].getName();
			}
			// The name is refreshed on each save so it tracks the current source column.
			map.setName("MatchKeyMap:" + name);
			map.saveToOMR(omr);
		}
		((AbstractPersistableObject)m_oOwner).saveCustomListToOMR(omr, MATCH_KEY_MAPS, getMatchKeyMappings());
		for (int i = 0; i < m_lCompareColumns.size(); i++) {
			// Update the OMR mapping name in case the source or a target was changed.
			IMapping map = (IMapping)m_lCompareColumns.get(i);
			String name = "";
			if (map.getSourceCount() == 1) {
				name = map.getSources()[0].getName();
			}
			map.setName("CompareMap:" + name);
			map.saveToOMR(omr);
		}
		((AbstractPersistableObject)m_oOwner).saveCustomListToOMR(omr, COMPARE_COLUMNS_MAPS, getCompareColumnsMappings());

		if (m_oDigestColumn != null) {
			((AbstractPersistableObject)m_oOwner).saveCustomListToOMR(omr, COMPARE_DIGEST_COLUMN, new IColumn[]{m_oDigestColumn});
		} else {
			((AbstractPersistableObject)m_oOwner).saveCustomListToOMR(omr, COMPARE_DIGEST_COLUMN, new IColumn[]{});
		}

		((AbstractPersistableObject)m_oOwner).saveBooleanOptionToOMR(omr, "DataHash", useDataHashStep());
		((AbstractPersistableObject)m_oOwner).saveIntOptionToOMR(omr, "HashExp", getHashInternalTableSize());
		((AbstractPersistableObject)m_oOwner).saveBooleanOptionToOMR(omr, "CompareDigest", compareToDigestColumn());
		((AbstractPersistableObject)m_oOwner).saveStringOptionToOMR(omr, "ChangeDigestVersion", getChangeDigestVersion());

		setChanged(false);
	}

	/**
	 * Loads this model from OMR.
	 * @param omr The OMR handler that persists the data to and from the repository.
	 * @exception MdException Throws a metadata exception if there is a problem with the update.
	 * @exception RemoteException Throws a remote exception if there is a problem with the update.
	 */
	@Override
	public void loadFromOMR(OMRAdapter omr) throws MdException, RemoteException {
		if (m_oOwner == null) { return; }

		//Source Table
		IPersistableObject[] aSourceTable = ((AbstractPersistableObject)m_oOwner).loadCustomListFromOMR(omr, SOURCE_TABLE); 
		if (aSourceTable.length > 0) {
			setSourceTable((IPhysicalTable)aSourceTable[0]);
		}

		//Comparison Table
		IPersistableObject[] aComparisonTable = ((AbstractPersistableObject)m_oOwner).loadCustomListFromOMR(omr, COMPARISON_TABLE); 
		if (aComparisonTable.length > 0) {
			// The one-argument setter is used, but the mappings are not loaded yet, so it has no
			// targets to clear.
			setComparisonTable((IPhysicalTable)aComparisonTable[0]);
		}

		//Target Table - Changed Rcds
		IPersistableObject[] aChangedRcdsTable = ((AbstractPersistableObject)m_oOwner).loadCustomListFromOMR(omr, CHANGED_RCDS_TABLE); 
		if (aChangedRcdsTable.length > 0) {
			setChangedRcdsTable((IPhysicalTable)aChangedRcdsTable[0]);
		}

		//Target Table - New Rcds
		IPersistableObject[] aNewRcdsTable = ((AbstractPersistableObject)m_oOwner).loadCustomListFromOMR(omr, NEW_RCDS_TABLE); 
		if (aNewRcdsTable.length > 0) {
			setNewRcdsTable((IPhysicalTable)aNewRcdsTable[0]);
		}

		//Target Table - Unchanged Rcds
		IPersistableObject[] aUnchangedRcdsTable = ((AbstractPersistableObject)m_oOwner).loadCustomListFromOMR(omr, UNCHANGED_RCDS_TABLE); 
		if (aUnchangedRcdsTable.length > 0) {
			setUnchangedRcdsTable((IPhysicalTable)aUnchangedRcdsTable[0]);
		}

		//Target Table - Missing Rcds
		IPersistableObject[] aMissingRcdsTable = ((AbstractPersistableObject)m_oOwner).loadCustomListFromOMR(omr, MISSING_RCDS_TABLE); 
		if (aMissingRcdsTable.length > 0) {
			setMissingRcdsTable((IPhysicalTable)aMissingRcdsTable[0]);
		}

		//Match Key Maps
		m_lMatchKey.clear();
		IPersistableObject[] aMatchKeyMaps = ((AbstractPersistableObject)m_oOwner).loadCustomListFromOMR(omr, MATCH_KEY_MAPS);
		for (int i = 0; i < aMatchKeyMaps.length; i++) { 
			m_lMatchKey.add((IMapping)aMatchKeyMaps[i]); 
		}

		//Compare Columns Maps
		m_lCompareColumns.clear();
		IPersistableObject[] aCompareColumnsMaps = ((AbstractPersistableObject)m_oOwner).loadCustomListFromOMR(omr, COMPARE_COLUMNS_MAPS);
		for (int i = 0; i < aCompareColumnsMaps.length; i++) { 
			m_lCompareColumns.add((IMapping)aCompareColumnsMaps[i]); 
		}

		//Digest Column
		IPersistableObject[] aDigestColumns = ((AbstractPersistableObject)m_oOwner).loadCustomListFromOMR(omr, COMPARE_DIGEST_COLUMN);
		if (aDigestColumns.length > 0) {
			setDigestColumn((IColumn)aDigestColumns[0]);
		}

		//Compare Properties
		setUseDataHashStep(((AbstractPersistableObject)m_oOwner).loadBooleanOptionFromOMR(omr, "DataHash", true)); 
		// A stored HashExp outside 0 to 20 throws here and aborts the rest of the load.
		setHashInternalTableSize(((AbstractPersistableObject)m_oOwner).loadIntOptionFromOMR(omr, "HashExp", DEFAULT_HASH_INTERNAL_TABLE_SIZE)); 
		setCompareToDigestColumn(((AbstractPersistableObject)m_oOwner).loadBooleanOptionFromOMR(omr, "CompareDigest", false)); 
		setChangeDigestVersion(((AbstractPersistableObject)m_oOwner).loadStringOptionFromOMR(omr, "ChangeDigestVersion", DEFAULT_CHANGE_DIGEST_VERSION));
		// The setters above fired change events and may have set the changed flag; this resets it
		// so a freshly loaded model is not dirty.
		setChanged(false); 
	}

	/**
	 * Marks the model and its children for deletion.
	 */
	@Override
	public void delete() {
		m_lMatchKey.delete();
		m_lCompareColumns.delete();
	}

	/**
	 * Deletes the model and all of its children from OMR.
	 * @param omr The OMR handler that persists the data to and from the repository.
	 * @exception MdException Throws a metadata exception if there is a problem with the update.
	 * @exception RemoteException Throws a remote exception if there is a problem with the update.
	 */
	@Override
	public void deleteFromOMR(OMRAdapter omr) throws MdException, RemoteException {
		m_lMatchKey.deleteFromOMR(omr);
		m_lCompareColumns.deleteFromOMR(omr);
	}

	/** Generates code for the compare tables transform.
	 * @param codeSegment The code segment object to be filled with code.
	 * @return The code segment contains the code that was generated.
	 * @exception com.ralnoro.etl.models.job.impl.CodegenException Throws a code generation exception if there is a problem with the generated code.
	 * @exception com.ralnoro.etl.models.data.BadLibraryDefinitionException Throws a bad library definition exception if there is a problem with creating the temp tables.
	 * @exception com.ralnoro.etl.models.ServerException Throws a Object Server exception if there is a problem accessing the Object Server.
	 * @exception RemoteException Throws a remote exception if there is a problem accessing the OMR.
	 * @exception com.ralnoro.etl.models.other.BadServerDefinitionException Throws a Bad Server Definition exception if the server name it not valid.
	 * @exception com.ralnoro.metadata.remote.MdException Throws a metadata exception if there is a problem with accessing the OMR.
	 */
	@Override
	public ICodeSegment getGeneratedCode(ICodeSegment codeSegment) throws CodegenException, MdException, RemoteException, BadServerDefinitionException, BadLibraryDefinitionException, ServerException {
		IPhysicalTable sourceTable = getSourceTable();

		//Create table objects for the target
		AbstractDataTransform transform = (AbstractDataTransform)getOwner();
		int numTargets = transform.getDataTargetsCount();
		List lDataTargets = transform.getDataTargetList();
		IPhysicalTable[] targetTables =  new IPhysicalTable[numTargets];
		IPhysicalTable[] tempTargetTables =  new IPhysicalTable[numTargets];
		ArrayList lDeleteTempTargetTables = new ArrayList();
		boolean[] targetMapNeeded = new boolean[numTargets];
		m_hTargetTableNames = new HashMap();
		m_hTargetTablesTemp = new HashMap();
		String sTargetTableType = "";
		String sTargetTableName = "";
		boolean bTargetTableTemp = false;
		boolean bMissingRcdsTableUpdate = isMissingRcdsTableUpdate();

		for (int i=0; i < numTargets; i++) { 
			IPhysicalTable target = (IPhysicalTable)lDataTargets.get(i);
			targetTables[i] = target;
			if (target.equals(m_oChangedRcdsTable)) {
				sTargetTableType = CHANGED_RCDS_TABLE;
			}
			else if (target.equals(m_oUnchangedRcdsTable)) {
				sTargetTableType = UNCHANGED_RCDS_TABLE;
			}
			else if (target.equals(m_oNewRcdsTable)) {
				sTargetTableType = NEW_RCDS_TABLE;
			}
			else if (target.equals(m_oMissingRcdsTable)) {
				sTargetTableType = MISSING_RCDS_TABLE;
			}
			if (target.equals(m_oMissingRcdsTable)) {
				targetMapNeeded[i] = false;
			}
			else if (!target.equals(m_oMissingRcdsTable)){
				targetMapNeeded[i] = transform.isMappingNeeded(codeSegment.isQuoting(), sourceTable, target);
			}
			// A temp work table is made when an ordinary mapping step will copy into the real
			// target, or when the missing records table has extra columns and will be appended
			// later from the temp table.
			if (targetMapNeeded[i] || (target.equals(m_oMissingRcdsTable) && bMissingRcdsTableUpdate)) {
				// Undo is switched off so creating and discarding the temp table records no
				// undoable edit; the finally block restores the caller's setting even if creation
				// fails.
				boolean bUndoSupported = getModel().isUndoSupported();
				getModel().setUndoSupported(false);
				try
				{
					bTargetTableTemp = true;
					tempTargetTables[i] = getModel().getObjectFactory().createNewWorkTable(getID());
					tempTargetTables[i].setSASTableName(codeSegment.getUniqueWorkTableName());
					// The temp table is only needed for its unique work name, so it is taken out
					// of the model at once and kept in a list for the delete step.
					getModel().removeObject(tempTargetTables[i]);
					tempTargetTables[i].dispose();
					lDeleteTempTargetTables.add(tempTargetTables[i]);
				}
				finally
				{
					getModel().setUndoSupported(bUndoSupported);
				}
			}
			else {
				tempTargetTables[i] = target;
				bTargetTableTemp = false;
			}
			// The names and temp flags are keyed by role, so a target that matches no role table
			// keeps the role set by the previous target in the loop.
			sTargetTableName = tempTargetTables[i].getFullNameQuotedAsNeeded(codeSegment);
			// These static maps are rebuilt on every call and then read by the lookup generators,
			// so concurrent generation on separate instances would overwrite them.
			m_hTargetTableNames.put(sTargetTableType, sTargetTableName);
			m_hTargetTablesTemp.put(sTargetTableType, bTargetTableTemp);
		}

		codeSegment.addSectionComment("Delete pre-existing tables");
		// Real targets and temp targets are both deleted before the run, so stale rows from a
		// previous run never end up in the appended results.
		transform.genTableDelete(codeSegment, Arrays.asList(targetTables));
		transform.genTableDelete(codeSegment, lDeleteTempTargetTables);
		codeSegment.genTableDelete(WORK_COMPARE);
		if (useDataHashStep() && m_oMissingRcdsTable != null) {
			codeSegment.genTableDelete(WORK_MISSING_RECORDS);
		}

		// The compare digest data set must exist before either lookup step reads WORK_COMPARE.
		generateCompareDigestTable(codeSegment, compareToDigestColumn());

		if (useDataHashStep()) {
			generateHashLookup(codeSegment, m_hTargetTableNames, m_hTargetTablesTemp);
		}
		else if (!useDataHashStep()) {
			generateMergeLookup(codeSegment, m_hTargetTableNames, m_hTargetTablesTemp);
		}

		// The append reads the temp missing records table that the lookup step wrote, so it has to
		// run after the lookup.
		generateUpdateMissingRcdsTable(codeSegment, bMissingRcdsTableUpdate, m_hTargetTableNames);
		// WORK_COMPARE is dropped once the lookup and append are done, because nothing later reads
		// it.
		codeSegment.genTableDelete(WORK_COMPARE);

		//Generate the transform's maps
		for (int i = 0; i < targetTables.length; i++ ) {
			IPhysicalTable target = (IPhysicalTable)lDataTargets.get(i);
			boolean isMapGenerated = targetMapNeeded[i];
			// Only targets that needed a mapping were redirected to a temp table, so only those
			// get the mapping code that copies temp to real and then deletes the temp.
			if (isMapGenerated) {
				String sTargetOptions = "";
				ITransformTableOptions oTableOptions = transform.getTableOptionObject(target, false);
				if (oTableOptions != null) {
					sTargetOptions = oTableOptions.getTableOptions(codeSegment.getCurrentServer());
				}
				transform.getOrdinaryMappingCode(codeSegment, sourceTable, 
					target, target.getFullNameQuotedAsNeeded(codeSegment), 
					tempTargetTables[i].getFullNameQuotedAsNeeded(codeSegment), 
					"", sTargetOptions, false, true, true);

				tempTargetTables[i].genTableDelete(codeSegment);
				tempTargetTables[i].delete();
			}
		}
		return codeSegment;
	}

	private ICodeSegment generateHashLookup(ICodeSegment codeSegment, Map targetTableNames, Map targetTablesTemp) 
	throws RemoteException, MdException, BadLibraryDefinitionException{

		IDataTransform transform = getOwner();
		String sChangedRcdsTable = "";
		boolean bChangedRcdsTableTemp = false;
		String sNewRcdsTable = "";
		boolean bNewRcdsTableTemp = false;
		String sUnchangedRcdsTable = "";
		boolean bUnchangedRcdsTableTemp = false;
		String sMissingRcdsTable = "";
		boolean bMissingRcdsTableTemp = false; 

		if (m_oChangedRcdsTable != null) {
			sChangedRcdsTable = (String)targetTableNames.get(CHANGED_RCDS_TABLE);
			bChangedRcdsTableTemp = (Boolean)targetTablesTemp.get(CHANGED_RCDS_TABLE);
		}
		if (m_oNewRcdsTable != null) {
			sNewRcdsTable = (String)targetTableNames.get(NEW_RCDS_TABLE);
			bNewRcdsTableTemp = (Boolean)targetTablesTemp.get(NEW_RCDS_TABLE);
		}
		if (m_oUnchangedRcdsTable != null) {
			sUnchangedRcdsTable = (String)targetTableNames.get(UNCHANGED_RCDS_TABLE);
			bUnchangedRcdsTableTemp = (Boolean)targetTablesTemp.get(UNCHANGED_RCDS_TABLE);
		}
		if (m_oMissingRcdsTable != null) {
			sMissingRcdsTable = (String)targetTableNames.get(MISSING_RCDS_TABLE);
			bMissingRcdsTableTemp = (Boolean)targetTablesTemp.get(MISSING_RCDS_TABLE);
		}
		String sDefineKeyListTemp = codeSegment.makeColumnList(getColumnList(getMatchKeyMappings(), true), " ", true, ",").trim();
		String sDefineKeyList;

		// Need to fix incorrect quoting with hash variable names
		if(sDefineKeyListTemp.endsWith("\"n")){
			String firstTempList = sDefineKeyListTemp.substring(0,sDefineKeyListTemp.length() -1);
			sDefineKeyList = firstTempList.replace("\"n,","\",");
		}
		else {
			sDefineKeyList = sDefineKeyListTemp;
		}

		// Add the compare digest column to the data list defined in the hash object.
		String sDefineDataList = new StringBuilder().append(sDefineKeyList).append(", ").append('"').append(COMPARE_DIGEST_NAME).append('"').toString();
		// hashexp sets the hash table to 2 to the power of this value buckets; the default of 10
		// gives 1024.
		String sHashExp = Integer.toString(getHashInternalTableSize());

		// start of generated step
		codeSegment.addCommentLine("source/compare lookup: hash lookup method").addSourceCode("data ");

		// section to generate the outputs for the step.
		if (m_oChangedRcdsTable != null) {
			codeSegment.newLine().space(5).addSourceCode(sChangedRcdsTable);
			if (!bChangedRcdsTableTemp) {
				codeSegment.addSourceCode(transform.getTableOptionObject(m_oChangedRcdsTable, false).getTableOptions(true, null, codeSegment.getCurrentServer()));
			}
		}
		if (m_oNewRcdsTable != null) {
			codeSegment.newLine().space(5).addSourceCode(sNewRcdsTable);
			if (!bNewRcdsTableTemp) {
				codeSegment.addSourceCode(transform.getTableOptionObject(m_oNewRcdsTable, false).getTableOptions(true, null, codeSegment.getCurrentServer()));
			}
		}
		if (m_oUnchangedRcdsTable != null) {
			codeSegment.newLine().space(5).addSourceCode(sUnchangedRcdsTable);
			if (!bUnchangedRcdsTableTemp) {
				codeSegment.addSourceCode(transform.getTableOptionObject(m_oUnchangedRcdsTable, false).getTableOptions(true, null, codeSegment.getCurrentServer()));
			}
		}
		// end of outputs
		codeSegment.addSourceCode(";").newLine();
		// Both digest variables are 32 characters because md5 yields 16 bytes and $hex32. renders
		// each byte as two hex digits.
		codeSegment.newLine().indent().addSourceCode("length " + SOURCE_DIGEST_NAME + " $ 32;").newLine(2);

		// If the missing records table is defined the rc variable is dropped as well
		if (m_oMissingRcdsTable == null) {
			codeSegment.addSourceCode("drop " + SOURCE_DIGEST_NAME + " " + COMPARE_DIGEST_NAME + ";");
		}
		else if (m_oMissingRcdsTable != null) {
			codeSegment.addSourceCode("drop " + SOURCE_DIGEST_NAME + " " + COMPARE_DIGEST_NAME + " rc;");
		}

		// section to generate the compare table as the hash object.
		// @formatter:off
		codeSegment.newLine(2).addSourceCode("if 0 then").newLine().indent().addSourceCode("set " + WORK_COMPARE + ";").newLine(2).unIndent().
		addSourceCode("if _N_ eq 1 then").newLine().addSourceCode("do;").newLine().indent().
		addSourceCode("declare hash " + CMP_HASH_REF + "(dataset: '" + WORK_COMPARE + "', hashexp: " + sHashExp + ");").newLine().indent(4).space().addSourceCode(CMP_HASH_REF + ".defineKey(" + sDefineKeyList + ");").newLine().space().addSourceCode(CMP_HASH_REF + ".defineData(" + sDefineDataList + ");").newLine().space().addSourceCode(CMP_HASH_REF + ".defineDone();").newLine().unIndent(5).addSourceCode("end;").
		newLine(2).addSourceCode("set ").addSourceCode(m_oSourceTable.getFullNameQuotedAsNeeded(codeSegment, false)).
		addSourceCode(transform.getTableOptionObject(m_oSourceTable, true).getTableOptions(true, null, null, codeSegment.getCurrentServer())).
		addSourceCode(" end = eof;").newLine(2);
		// @formatter:on

		// Generate the source digest code.
		generateDigest(codeSegment, true);

		// section to generate the rest of the transform
		//@formatter:off
		codeSegment.newLine().addCommentLine("source/compare match").addSourceCode("if " + CMP_HASH_REF + ".find() eq 0 then").newLine().addSourceCode("do;").newLine().indent().
		addCommentLine("source/compare match: Unchanged records").addSourceCode("if " + SOURCE_DIGEST_NAME + " eq " + COMPARE_DIGEST_NAME + " then").newLine().indent();
		//@formatter:on
		if (m_oUnchangedRcdsTable != null) {
			codeSegment.addSourceCode("output " + sUnchangedRcdsTable + ";");
		}
		else {
			codeSegment.addSourceCode(NOT_REQUESTED_COMMENT + ";");
		}

		// generate the changed records handling
		codeSegment.newLine(2).unIndent().addCommentLine("source/compare match: Changed records").addSourceCode("else if " + SOURCE_DIGEST_NAME + " ne " + COMPARE_DIGEST_NAME + " then").newLine().indent();
		if (m_oChangedRcdsTable != null) {
			codeSegment.addSourceCode("output " + sChangedRcdsTable + ";");
		}
		else {
			codeSegment.addSourceCode(NOT_REQUESTED_COMMENT + ";");
		}

		// remove the matched entry so only unmatched compare records remain in the hash object.
		//@formatter:off
		codeSegment.newLine(2).unIndent().addCommentLine("remove found key + data").addSourceCode(CMP_HASH_REF + ".remove();")
		.newLine().unIndent().addSourceCode("end;").newLine().
		addCommentLine("source table: New records").
		addSourceCode("else if " + CMP_HASH_REF + ".find() ne 0 then").newLine().indent();
		//@formatter:on
		// generate the new records handling
		if (m_oNewRcdsTable != null) {
			codeSegment.addSourceCode("output " + sNewRcdsTable + ";");
		}
		else {
			codeSegment.addSourceCode(NOT_REQUESTED_COMMENT + ";");
		}

		// generate the missing records handling
		codeSegment.unIndent();
		// If the missing records table is not defined the step ends with a return code check.
		if (m_oMissingRcdsTable != null) {
			StringBuffer sbRenameList = new StringBuffer();
			sbRenameList.append("rename = (");
			Integer iRenameCount = 0;
			Boolean bRenameRequired = false;
			IMapping[] aMatchKeyMappings = getMatchKeyMappings();
			for (int i=0; i < aMatchKeyMappings.length; i++){
				IColumn sourceMatchKey = aMatchKeyMappings[i].getSources()[0];
				IColumn compareMatchKey = aMatchKeyMappings[i].getTargets()[0];
				// A key column is renamed only when its names differ ignoring case. In the compare
				// digest step compare keys were renamed to source names, so output goes back from
				// source to compare names.
				if (!sourceMatchKey.getColumnName(false).equalsIgnoreCase(compareMatchKey.getColumnName(false))) {
					String sSourceMatchKey = sourceMatchKey.getColumnName(codeSegment.isQuoting());
					String sCompareMatchKey = compareMatchKey.getColumnName(codeSegment.isQuoting());
					iRenameCount++;
					if (iRenameCount == 1) {
						bRenameRequired = true;
						sbRenameList.append(sSourceMatchKey + " = " + sCompareMatchKey);
					}
					else if (iRenameCount > 1) {
						sbRenameList.append(" " + sSourceMatchKey + " = " + sCompareMatchKey);
					}
				}
			}
			sbRenameList.append(")");
			StringBuffer sbMissingRecordsTableOptions = new StringBuffer();
			sbMissingRecordsTableOptions.append("(drop = compare_digest");
			if (bRenameRequired) {
				sbMissingRecordsTableOptions.append(" " + sbRenameList.toString().trim());
			}
			// generate table options if pre-existing table.
			if (!bMissingRcdsTableTemp) {
				ITransformTableOptions missingRecordsTableOptions = transform.getTableOptionObject(m_oMissingRcdsTable, false);
				if (missingRecordsTableOptions != null) {
					String sMissingRecordsTableOptions = missingRecordsTableOptions.getTableOptions(codeSegment.getCurrentServer());
					
					// Only append table options that are not null or zero length
					if (sMissingRecordsTableOptions != null && sMissingRecordsTableOptions.length() > 0) {
						sbMissingRecordsTableOptions.append(" " + sMissingRecordsTableOptions);
					}
				}				
			}
			sbMissingRecordsTableOptions.append(")");
			//@formatter:off
			codeSegment.newLine(2).addCommentLine("Missing records").addSourceCode("if eof then").newLine().indent().
			addSourceCode("rc = " + CMP_HASH_REF + ".output(dataset: '" + sMissingRcdsTable + sbMissingRecordsTableOptions.toString().trim() + "');").
			newLine(2).unIndent(2).addSourceCode("run;").newLine().newLine();
			//@formatter:on

		}
		else if (m_oMissingRcdsTable == null) {
			//@formatter:off
			codeSegment.unIndent(2).newLine(2).addSourceCode("run;").newLine().
			genRCSetCall("&syscc").newLine();
			//@formatter:on
		}

		// ensure any missing table options are populated in the macro declaration if required.
		//@formatter:off
		
		StringBuffer sbMissingRecordsTableOptions = new StringBuffer();
		sbMissingRecordsTableOptions.append("(");
		if ( ! bMissingRcdsTableTemp) {
			ITransformTableOptions missingRecordsTableOptions = transform.getTableOptionObject(m_oMissingRcdsTable, false);
			if (missingRecordsTableOptions != null) {
				String sMissingRecordsTableOptions = missingRecordsTableOptions.getTableOptions(codeSegment.getCurrentServer());
				
				// Only append table options that are not null or zero length
				if (sMissingRecordsTableOptions != null && sMissingRecordsTableOptions.length() > 0) {
					sbMissingRecordsTableOptions.append(" " + sMissingRecordsTableOptions);
				}
			}
		}
		sbMissingRecordsTableOptions.append(")");
		
		// The checkds macro creates the missing records table from the whole comparison table only
		// when it does not exist yet. It is emitted only when a missing records name was resolved.
		if (sMissingRcdsTable != null && !sMissingRcdsTable.isEmpty()) {
		codeSegment.newLine().addCommentLine("Macro to create missings table from compare").
		addSourceCode("%macro checkds;").newLine().indent().
		addSourceCode("%if %sysfunc(exist(" + sMissingRcdsTable + "))" + " %then %do;").newLine().
		addCommentLine("Do nothing if table exists").addSourceCode("%end;").newLine(1).
		addSourceCode("%else %do;").newLine().
		addCommentLine("If missings table does not exist, create it with all of the unmatched records from compare table.").newLine().indent().
		addSourceCode("data " + sMissingRcdsTable + sbMissingRecordsTableOptions.toString().trim() + ";").newLine().indent().
		addSourceCode("set " + m_oComparisonTable.getFullNameQuotedAsNeeded(codeSegment, false) + ";").newLine().unIndent().
		addSourceCode("run;").newLine().unIndent().addSourceCode("%end;").newLine().addSourceCode("%mend checkds;").
		newLine().addSourceCode("%checkds;").newLine().newLine();
		}
		//@formatter:on

		return codeSegment;
	}

	private ICodeSegment generateMergeLookup(ICodeSegment codeSegment, Map targetTableNames, Map targetTablesTemp) 
	throws RemoteException, MdException, BadLibraryDefinitionException{
		// start of generated step section
		IDataTransform transform = getOwner();
		String sChangedRcdsTable = "";
		boolean bChangedRcdsTableTemp = false;
		String sNewRcdsTable = "";
		boolean bNewRcdsTableTemp = false;
		String sUnchangedRcdsTable = "";
		boolean bUnchangedRcdsTableTemp = false;
		String sMissingRcdsTable = "";
		boolean bMissingRcdsTableTemp = false;

		if (m_oChangedRcdsTable != null) {
			sChangedRcdsTable = (String)targetTableNames.get(CHANGED_RCDS_TABLE);
			bChangedRcdsTableTemp = (Boolean)targetTablesTemp.get(CHANGED_RCDS_TABLE);
		}
		if (m_oNewRcdsTable != null) {
			sNewRcdsTable = (String)targetTableNames.get(NEW_RCDS_TABLE);
			bNewRcdsTableTemp = (Boolean)targetTablesTemp.get(NEW_RCDS_TABLE);
		}
		if (m_oUnchangedRcdsTable != null) {
			sUnchangedRcdsTable = (String)targetTableNames.get(UNCHANGED_RCDS_TABLE);
			bUnchangedRcdsTableTemp = (Boolean)targetTablesTemp.get(UNCHANGED_RCDS_TABLE);
		}
		if (m_oMissingRcdsTable != null) {
			sMissingRcdsTable = (String)targetTableNames.get(MISSING_RCDS_TABLE);
			bMissingRcdsTableTemp = (Boolean)targetTablesTemp.get(MISSING_RCDS_TABLE);
		}
		// Generate the columns in the by statement once to reduce string concatenation statements.
		String sByCols = codeSegment.makeColumnList(getColumnList(getMatchKeyMappings(), true), " ", false, " ").trim();

		// Additional table options for the missing records and source tables.
		String sAdditionalTableOptions = "";

		codeSegment.addCommentLine("source/compare lookup: merge lookup method").addSourceCode("data ");

		// section to generate the outputs for the step.
		//@formatter:off
		if (m_oChangedRcdsTable != null) {
			codeSegment.newLine().space(5).addSourceCode(sChangedRcdsTable);
			if (!bChangedRcdsTableTemp) {
				codeSegment.addSourceCode(transform.getTableOptionObject(m_oChangedRcdsTable, false).getTableOptions(true, null, codeSegment.getCurrentServer()));
			}
			
		}
		if (m_oNewRcdsTable != null) {
			codeSegment.newLine().space(5).addSourceCode(sNewRcdsTable); 
			if (!bNewRcdsTableTemp) {
				codeSegment.addSourceCode(transform.getTableOptionObject(m_oNewRcdsTable, false).getTableOptions(true, null, codeSegment.getCurrentServer()));
			}
		}
		if (m_oUnchangedRcdsTable != null) {
			codeSegment.newLine().space(5).addSourceCode(sUnchangedRcdsTable);
			if (!bUnchangedRcdsTableTemp) {
				codeSegment.addSourceCode(transform.getTableOptionObject(m_oUnchangedRcdsTable, false).getTableOptions(true, null, codeSegment.getCurrentServer()));
			}
		}
		if (m_oMissingRcdsTable!= null) {
			StringBuffer sbRenameList = new StringBuffer();
			sbRenameList.append("rename = (");
			Integer iRenameCount = 0;
			Boolean bRenameRequired = false;
			IMapping[] aMatchKeyMappings = getMatchKeyMappings();
			for (int i=0; i < aMatchKeyMappings.length; i++){
				IColumn sourceMatchKey = aMatchKeyMappings[i].getSources()[0];
				IColumn compareMatchKey = aMatchKeyMappings[i].getTargets()[0];
				if (!sourceMatchKey.getColumnName(false).equalsIgnoreCase(compareMatchKey.getColumnName(false))) {
					String sSourceMatchKey = sourceMatchKey.getColumnName(codeSegment.isQuoting());
					String sCompareMatchKey = compareMatchKey.getColumnName(codeSegment.isQuoting());
					iRenameCount++;
					if (iRenameCount == 1) {
						bRenameRequired = true;
						sbRenameList.append(sSourceMatchKey + " = " + sCompareMatchKey);
					}
					else if (iRenameCount > 1) {
						sbRenameList.append(" " + sSourceMatchKey + " = " + sCompareMatchKey);
					}
				}
			}
			sbRenameList.append(")");
			codeSegment.newLine().space(5).addSourceCode(sMissingRcdsTable); 
			// A temp missing records table gets its rename and keep inline, while a real table
			// gets them merged into its configured table options.
			if (bMissingRcdsTableTemp) {
				if (bRenameRequired) {
					codeSegment.addSourceCode("(" + sbRenameList.toString().trim() + " keep = " + sByCols + ")");
				}
				else if (!bRenameRequired) {
					codeSegment.addSourceCode("(keep = " + sByCols + ")");
				}
			}
			else if (!bMissingRcdsTableTemp) {
				if (bRenameRequired) {
					sAdditionalTableOptions = sbRenameList.toString().trim() + " keep = " + sByCols;
				}
				else if (!bRenameRequired) {
					sAdditionalTableOptions = "keep = " + sByCols;
				}
				codeSegment.addSourceCode(transform.getTableOptionObject(m_oMissingRcdsTable, false).getTableOptions(true, null, sAdditionalTableOptions, codeSegment.getCurrentServer()));
			}
		}
		//@formatter:on


		// in = option for the source table of the merge.
		sAdditionalTableOptions = "in = inSOURCE";
		codeSegment.addSourceCode(";").newLine();

		//@formatter:off
		codeSegment.newLine().indent().addSourceCode("length " + SOURCE_DIGEST_NAME + " $ 32;").
		newLine(2).addSourceCode("drop " + SOURCE_DIGEST_NAME + " " + COMPARE_DIGEST_NAME + ";").
		newLine(2).addCommentLine("merge source and compare tables").
		addSourceCode("merge ").addSourceCode(m_oSourceTable.getFullNameQuotedAsNeeded(codeSegment, false)).
		addSourceCode(transform.getTableOptionObject(m_oSourceTable, true).getTableOptions(true, null, sAdditionalTableOptions,codeSegment.getCurrentServer())).
		newLine().indent(2).addSourceCode(WORK_COMPARE + "(in = inCOMPARE);").newLine().unIndent(2).
		addSourceCode("by " + sByCols + ";").newLine(2);
		//@formatter:on

		// Generate the source digest code.
		generateDigest(codeSegment, true);


		//@formatter:off
		// section to generate the rest of the transform control
		codeSegment.newLine().addCommentLine("source/compare match").
		addSourceCode("if inSOURCE and inCOMPARE then").newLine().addSourceCode("do;").newLine().indent().
		addCommentLine("source/compare match: no change detected").
		addSourceCode("if " + SOURCE_DIGEST_NAME + " eq " + COMPARE_DIGEST_NAME + " then").
		newLine().indent();
	    //@formatter:on

		if (m_oUnchangedRcdsTable != null) {
			codeSegment.addSourceCode("output " + sUnchangedRcdsTable + ";");
		}
		else {
			codeSegment.addSourceCode(NOT_REQUESTED_COMMENT + ";");
		}

		// generate the changed records handling
		codeSegment.newLine(2).unIndent().addCommentLine("source/compare match: change detected").
		addSourceCode("else if " + SOURCE_DIGEST_NAME + " ne " + COMPARE_DIGEST_NAME + " then").newLine().indent();
		if (m_oChangedRcdsTable != null) {
			codeSegment.addSourceCode("output " + sChangedRcdsTable + ";");
		}
		else {
			codeSegment.addSourceCode(NOT_REQUESTED_COMMENT + ";");
		}

		// generate the new records handling
		codeSegment.newLine(2).unIndent(2).addSourceCode("end;").newLine().
		addCommentLine("source table: new records").addSourceCode("else if inSOURCE and not inCOMPARE then").newLine().indent();
		if (m_oNewRcdsTable != null) {
			codeSegment.addSourceCode("output " + sNewRcdsTable + ";");
		}
		else {
			codeSegment.addSourceCode(NOT_REQUESTED_COMMENT + ";");
		}

		// generate the missing records handling
		codeSegment.newLine(2).unIndent().addCommentLine("compare table: no match").
		addSourceCode("else if inCOMPARE and not inSOURCE then").newLine().indent();
		if (m_oMissingRcdsTable != null) {
			codeSegment.addSourceCode("output " + sMissingRcdsTable + ";");
		}
		else {
			codeSegment.addSourceCode(NOT_REQUESTED_COMMENT + ";");
		}
		codeSegment.newLine(2).unIndent(2).addSourceCode("run;").newLine().
		genRCSetCall("&syscc");
		return codeSegment;
	}

    /** Generate the code for the change digest.  
     * If sourceDigest is true the source digest code is generated,
     * else the code required for the compare digest.
     * @param codeSegment - current code segment object to add the code to.
     * @param sourceDigest - whether the source digest code needs to be created
     * @return the current code segment object with the code needed to generate the digest included.
     * @throws RemoteException
     * @throws MdException	
     */
	public ICodeSegment generateDigest(ICodeSegment codeSegment, boolean sourceDigest) throws RemoteException, MdException{
		StringBuffer sbDigest = new StringBuffer();

		// if the user has selected version 2.1 then generate the change digest as per version 2.1
		if (getChangeDigestVersion().equalsIgnoreCase("V2_1")) {
			// If source digest step then pull the source table column names into the change digest expression
			if (sourceDigest) {
				// catq joins the compare columns with a space and quotes as needed before md5;
				// source and compare lists must be in the same mapping order or equal rows will
				// hash differently.
				sbDigest.append(SOURCE_DIGEST_NAME + " = put(md5(catq(' ', ");
				sbDigest.append(codeSegment.makeColumnList(getColumnList(getCompareColumnsMappings(), true), " ", false, ",").trim());
			}
			// else use the compare table column names.
			else {
				sbDigest.append(COMPARE_DIGEST_NAME + " = put(md5(catq(' ', ");
				sbDigest.append(codeSegment.makeColumnList(getColumnList(getCompareColumnsMappings(), false), " ", false, ",").trim());
			}
			// finalise the digest code expression.
			sbDigest.append(")), $hex32.);");
			// add a comment to the code to explain what digest version has been generated.
			codeSegment.addCommentLine("create digest - version 2.1");
		}
		// generate the change digest as per version 2.2, which encodes numeric columns and wraps long lines.
		else if (getChangeDigestVersion().equalsIgnoreCase("V2_2")) {
			if (sourceDigest) {
				sbDigest.append(SOURCE_DIGEST_NAME + " = put(md5(catq(' ', ");
			}
			else {
				sbDigest.append(COMPARE_DIGEST_NAME + " = put(md5(catq(' ', ");
			}
			// Generate the code for the list of columns to be digested
			List lColumns = getColumnList(getCompareColumnsMappings(), sourceDigest); 
			// Set the initial maximum line length to 60.  This reduces the max line length on each line of generated code.
			int maxLineLength = 60;
			for (int i=0; i < lColumns.size(); i++) {
				IColumn col = (IColumn)lColumns.get(i);
				// retrieve the column name
				String colName = col.getColumnName(codeSegment);
				// check if the next column will exceed the maximum line length,
				// allowing 16 characters for formatting.
				if ( (sbDigest.length() + colName.length() + 16) > maxLineLength) {
					// set the end of the next line to 60 characters after the end of the current line.
					sbDigest.append("\n      ");
					maxLineLength += 60;
				}
				// If the column is a numeric append put(colname,ieee8.) else do nothing
				if (col.getType() == BaseColumn.TYPE_NUMERIC) {
					colName = "put(" + col.getColumnName(codeSegment) + ",ieee8.)";
				}
				// if this is not the last column then add a comma
				if ( (i + 1) != lColumns.size()) {
					sbDigest.append(colName + ',');
				}
				else {
					sbDigest.append(colName);
					sbDigest.append(")),$hex32.);");
				} 
			}
			codeSegment.addCommentLine("create digest - version 2.2");
		}

		codeSegment.addSourceCode(sbDigest).newLine();
		return codeSegment;
	}

	private ICodeSegment generateCompareDigestTable(ICodeSegment codeSegment, boolean compareToDigest) throws RemoteException, MdException, CodegenException, BadLibraryDefinitionException{
		IDataTransform transform = getOwner();
		codeSegment.addCommentLine("create compare digest data set");

		String sSourceMatchKeyCols = codeSegment.makeColumnList(getColumnList(getMatchKeyMappings(), true), " ", false, " ").trim();
		String sCompareMatchKeyCols = codeSegment.makeColumnList(getColumnList(getMatchKeyMappings(), false), " ", false, " ").trim();

		StringBuffer sbRenameList = new StringBuffer();
		sbRenameList.append("rename = (");
		Integer iRenameCount = 0;
		Boolean bRenameRequired = false;
		IMapping[] aMatchKeyMappings = getMatchKeyMappings();
		for (int i=0; i < aMatchKeyMappings.length; i++){
			IColumn sourceMatchKey = aMatchKeyMappings[i].getSources()[0];
			IColumn compareMatchKey = aMatchKeyMappings[i].getTargets()[0];
			if (!sourceMatchKey.getColumnName(false).equalsIgnoreCase(compareMatchKey.getColumnName(false))) {
				String sSourceMatchKey = sourceMatchKey.getColumnName(codeSegment.isQuoting());
				String sCompareMatchKey = compareMatchKey.getColumnName(codeSegment.isQuoting());

				iRenameCount++;
				if (iRenameCount == 1) {
					bRenameRequired = true;
					// The compare keys are renamed to the source key names so the hash keys or by
					// variables line up with the source table in the lookup.
					sbRenameList.append(sCompareMatchKey + " = " + sSourceMatchKey);
				}
				else if (iRenameCount > 1) {
					sbRenameList.append(" " + sCompareMatchKey + " = " + sSourceMatchKey);
				}
			}
		}
		sbRenameList.append(")");

		// In digest mode the stored digest column is kept and renamed to compare_digest, so no
		// digest is recomputed; getDigestColumn() must not be null here, which isComplete
		// enforces.
		if (compareToDigest) {
			String sKeepList = sCompareMatchKeyCols + " " + getDigestColumn().getName().trim();
			String sDigestColumn = getDigestColumn().getName().trim();
			String sAdditionalTableOptions = "";
			if (bRenameRequired) {
				sAdditionalTableOptions = sbRenameList.toString().trim() + " keep = " + sKeepList;
			}
			else if (!bRenameRequired) {
				sAdditionalTableOptions = "keep = " + sKeepList;
			}
			codeSegment.addSourceCode("data " + WORK_COMPARE + ";").
			newLine(2).indent().addSourceCode("set ").addSourceCode(m_oComparisonTable.getFullNameQuotedAsNeeded(codeSegment, false)).addSourceCode(
			transform.getTableOptionObject(m_oComparisonTable, true).getTableOptions(true, null, sAdditionalTableOptions, codeSegment.getCurrentServer())
			+ ";").newLine(2).
			addSourceCode("rename " + sDigestColumn + " = " + COMPARE_DIGEST_NAME + ";").newLine();
		}
		else {
			String sKeepList1 = sSourceMatchKeyCols + " " + COMPARE_DIGEST_NAME;
			String sCompareCols = codeSegment.makeColumnList(getColumnList(getCompareColumnsMappings(), false), " ", false, " ").trim();
			String sKeepList2 = sCompareMatchKeyCols + " " + sCompareCols;
			String sAdditionalTableOptions = "";
			if (bRenameRequired) {
				sAdditionalTableOptions = sbRenameList.toString().trim() + " keep = " + sKeepList2;
			}
			else if (!bRenameRequired) {
				sAdditionalTableOptions = "keep = " + sKeepList2;
			}
			// The output keeps keys and compare_digest only, so the compare columns read for
			// hashing are dropped once the digest is computed.
			codeSegment.addSourceCode("data " + WORK_COMPARE + "(keep = " + sKeepList1 + ");").
			newLine(2).indent().addSourceCode("length " + COMPARE_DIGEST_NAME + " $ 32;").
			newLine(2).addSourceCode("set ").addSourceCode(m_oComparisonTable.getFullNameQuotedAsNeeded(codeSegment, false)).
			addSourceCode(transform.getTableOptionObject(m_oComparisonTable, true).getTableOptions(true, null, sAdditionalTableOptions, codeSegment.getCurrentServer())
			+ ";").newLine(2);

			// Generate the compare digest code.
			generateDigest(codeSegment, false);
		}

		codeSegment.newLine().unIndent().addSourceCode("run;").newLine(2);
		return codeSegment;
	}

	protected ICodeSegment generateUpdateMissingRcdsTable(ICodeSegment codeSegment, boolean isMissingRcdsTableUpdate, Map targetTableNames) throws CodegenException, BadLibraryDefinitionException, RemoteException, MdException, BadServerDefinitionException, ServerException{
		// This code is generated only if the user has created the Missing Records target table
		//	and if that table contains more than the match key columns in the digest comparison.
		if (isMissingRcdsTableUpdate()) {
			// The real missing records table is created before the append so proc append has a
			// base table with its defined columns.
			m_oMissingRcdsTable.getDBMSType().create(codeSegment, m_oMissingRcdsTable, false, true, true, true, "", getOwner());
			String sMissingRcdsTableName = m_oMissingRcdsTable.getFullNameQuotedAsNeeded(codeSegment);
			String sMissingRcdsTempTableName = "";

			sMissingRcdsTempTableName = (String)targetTableNames.get(MISSING_RCDS_TABLE);


			codeSegment.addCommentLine("update missing records table").addSourceCode("proc append base = ").addSourceCode(sMissingRcdsTableName).addSourceCode(getOwner().getTableOptionObject(m_oMissingRcdsTable, false)
			.getTableOptions(true, null, codeSegment.getCurrentServer())).newLine().space(12).addSourceCode("data = ").addSourceCode(sMissingRcdsTempTableName).addSourceCode(" force nowarn;").newLine().addSourceCode("run;").newLine().addSourceCode("%rcSet(&syscc);")
			.newLine().unIndent().newLine(2);
		}
		return codeSegment;
	}

	/** Creates a list of columns for either the source or comparison tables.
	 * @param mappings An array of IMapping objects that the column list is generated from.
	 * @param getSources As a boolean value, true will create a list of source columns, and false will create a list of comparison columns.
	 * @return The list of columns.
	 * @exception com.ralnoro.metadata.remote.MdException Throws a metadata exception if there is a problem with accessing the OMR.
	 * @exception RemoteException Throws a remote exception if there is a problem accessing the OMR.
	 */
	public List getColumnList(IMapping[] mappings, boolean getSources) throws MdException, RemoteException{
		// Every source or target of each mapping is added in order, so the position of a column in
		// the result follows the mapping order.
		List columnList = new ArrayList();
		for (int i=0; i < mappings.length; i++) {
			IMapping map = mappings[i];
			if (getSources) {
				IColumn columns[] = map.getSources();
				for (int j=0; j < columns.length; j++) {
					columnList.add(columns[j]);
				}
			}
			else {
				IColumn columns[] = map.getTargets();
				for (int j=0; j < columns.length; j++) {
					columnList.add(columns[j]);
				}
			}
		}
		return columnList;
	}

	/**
	 * Undo negates the stored value, which is valid because the setter records an edit only when
	 * the value actually flips.
	 */
	private class SetCompareToDigestColumnUndoable extends AbstractUndoableEdit {
		private boolean m_bNewValue;

		public SetCompareToDigestColumnUndoable(boolean bNewValue) {
			m_bNewValue = bNewValue;
		}

		@Override
		public void undo() {
			super.undo();
			setCompareToDigestColumn(!m_bNewValue);
		}

		@Override
		public void redo() {
			super.redo();
			setCompareToDigestColumn(m_bNewValue);
		}
	}

	private class SetDigestColumnUndoable extends AbstractUndoableEdit {
		private IColumn m_oldColumn;
		private IColumn m_newColumn;

		public SetDigestColumnUndoable(IColumn oldColumn, IColumn newColumn) {
			m_oldColumn = oldColumn;
			m_newColumn = newColumn;
		}

		@Override
		public void undo() {
			super.undo();
			setDigestColumn(m_oldColumn);
		}

		@Override
		public void redo() {
			super.redo();
			setDigestColumn(m_newColumn);
		}

		/**
		 * die drops both column references so a discarded edit does not keep them alive.
		 */
		@Override
		public void die() {
			super.die();
			m_oldColumn = null;
			m_newColumn = null;
		}
	}

	/**
	 * Undo negates the stored value, which matches the setter, as it records an edit only on a
	 * real change.
	 */
	private class SetUseDataHashStepUndoable extends AbstractUndoableEdit {
		private boolean m_bValue;

		public SetUseDataHashStepUndoable(boolean value) {
			m_bValue = value;
		}

		@Override
		public void undo() {
			super.undo();
			setUseDataHashStep(!m_bValue);
		}

		@Override
		public void redo() {
			super.redo();
			setUseDataHashStep(m_bValue);
		}
	}

	private class SetHashInternalTableSizeUndoable extends AbstractUndoableEdit {
		private int m_oldSize;
		private int m_newSize;

		public SetHashInternalTableSizeUndoable(int oldSize, int newSize) {
			m_oldSize = oldSize;
			m_newSize = newSize;
		}

		@Override
		public void undo() {
			super.undo();
			setHashInternalTableSize(m_oldSize);
		}

		@Override
		public void redo() {
			super.redo();
			setHashInternalTableSize(m_newSize);
		}
	}

	private class SetChangeDigestVersionUndoable extends AbstractUndoableEdit {
		private String m_sOldOption;
		private String m_sNewOption;

		public SetChangeDigestVersionUndoable(String oldOption, String newOption) {
			m_sOldOption = oldOption;
			m_sNewOption = newOption;
		}

		@Override
		public void undo() {
			super.undo();
			setChangeDigestVersion(m_sOldOption);
		}

		@Override
		public void redo() {
			super.redo();
			setChangeDigestVersion(m_sNewOption);
		}
	}
}
