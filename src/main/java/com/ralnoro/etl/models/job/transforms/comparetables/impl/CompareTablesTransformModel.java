/*
 * Models a table-comparison step in a job. It has two input ports, for the source and comparison
 * tables, and four output ports, for changed, new, unchanged and missing records. Their tables are
 * held in a CompareTables business object, which also keeps the match-key and compare-column
 * mappings and the hash options. Port changes made through setSourceTable, setComparisonTable or
 * setTargetTable update that object, attach or detach the table, fire an event with a 1-based port
 * number and record an undo edit, all inside one compound undoable. After a metadata load,
 * loadTables rebuilds the port descriptions from the business object, so that object must load
 * first. An inner option model keeps the DataHash, HashExp and ChangeDigestVersion prompts in step
 * with the business object in both directions.
 */
package com.ralnoro.etl.models.job.transforms.comparetables.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.IModelListener;
import com.ralnoro.etl.models.IObject;
import com.ralnoro.etl.models.NotifyEvent;
import com.ralnoro.etl.models.ServerException;
import com.ralnoro.etl.models.data.BadLibraryDefinitionException;
import com.ralnoro.etl.models.data.IColumn;
import com.ralnoro.etl.models.data.IDataObject;
import com.ralnoro.etl.models.data.IPhysicalTable;
import com.ralnoro.etl.models.data.ITable;
import com.ralnoro.etl.models.data.IWorkTable;
import com.ralnoro.etl.models.impl.ModelEvent;
import com.ralnoro.etl.models.impl.ModelLogger;
import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.etl.models.job.ICodeSegment;
import com.ralnoro.etl.models.job.IMapping;
import com.ralnoro.etl.models.job.impl.AbstractDataTransform;
import com.ralnoro.etl.models.job.impl.CodegenException;
import com.ralnoro.etl.models.job.transforms.comparetables.ICompareTables;
import com.ralnoro.etl.models.job.transforms.comparetables.ICompareTablesTransformModel;
import com.ralnoro.etl.models.other.BadServerDefinitionException;
import com.ralnoro.etl.models.prompts.IPromptModel;
import com.ralnoro.etl.models.prompts.IPromptValueChangeListener;
import com.ralnoro.etl.models.prompts.impl.BaseDataTransformModelListener;
import com.ralnoro.etl.models.prompts.impl.BaseDataTransformPromptModel;
import com.ralnoro.etl.models.prompts.impl.BaseDataTransformValueChangedListener;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.TransformationStep;
import com.ralnoro.prompts.PromptValueChangeEventInterface;
import com.ralnoro.prompts.definitions.PromptDefinitionInterface;
import com.ralnoro.prompts.groups.PromptGroupInterface;
import com.ralnoro.services.ServiceException;
import com.ralnoro.storage.exception.ServerConnectionException;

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

public class CompareTablesTransformModel extends AbstractDataTransform

implements ICompareTablesTransformModel {

	/**
	 * Metadata class and role use the same value, and getTransformTypeID exposes that string
	 * statically.
	 */
	private static final String TRANSFORMATION_CLASS = "job.transforms.CompareTablesTransformModel";

	private static final String TRANSFORMATION_ROLE = "job.transforms.CompareTablesTransformModel";

	/**
	 * Fixed name returned by getAbsoluteName, independent of the localized display name from the
	 * resource bundle.
	 */
	private static final String ARM_DISPLAY_NAME  = "CompareTables";

	// Option property values
	private static final String OPTIONS_TRUE = "YES";
	/**
	 * Prompt values for yes/no options; DataHash is compared with OPTIONS_TRUE, so any other value
	 * turns the hash step off.
	 */
	private static final String OPTIONS_FALSE = "NO";

	// Indexes of the input and output ports.
	// input

	private static final int SOURCE_PORT = 0;
	/**
	 * Indexes into m_lInputPortDescriptions, matching the order in which addDefaultInputPorts adds
	 * entries. Events carry index + 1, so the source port is reported as 1 and the comparison port
	 * as 2.
	 */
	private static final int COMPARISON_PORT = 1;

	// Output

	private static final int CHANGED_RCDS_PORT = 0;
	private static final int NEW_RCDS_PORT = 1;
	private static final int UNCHANGED_RCDS_PORT= 2;
	/**
	 * Indexes into m_lOutputPortDescriptions, in the order addDefaultOutputPorts adds them.
	 * findFirstEmptyPort scans in this order, so new work tables fill the changed, new, unchanged
	 * and then missing ports.
	 */
	private static final int MISSING_RCDS_PORT = 3;

	// Instance Objects
	private List<CompareTablesPortDescriptionModel> m_lInputPortDescriptions;
	/**
	 * Each port description holds the table attached to that port and mirrors the table stored in
	 * m_oCompareTable, which is what getDataSourceList and getDataTargetList read.
	 */
	private List<CompareTablesPortDescriptionModel> m_lOutputPortDescriptions;
	/**
	 * Business object holding the six tables, the mappings and the options; this transform listens
	 * to it for change events.
	 */
	private ICompareTables m_oCompareTable;

	/**
	 * The compare object gets a new ID derived from this transform's ID and reports its changes to
	 * notify. The port lists are created and filled here, before any setter can run, because every
	 * setter reads them by fixed index.
	 */
	public CompareTablesTransformModel(String sid, IModel model) {
		super(sid, model);
		// Create the Compare Tables busines object
		m_oCompareTable= new CompareTables(model.createIDForNewObject(getID()), model, this);
		m_oCompareTable.addNotifyListener(this);

		m_lInputPortDescriptions = new ArrayList();
		m_lOutputPortDescriptions = new ArrayList();

		addDefaultInputPorts();
		addDefaultOutputPorts();
	}

	@Override
	public ICompareTables getCompareTablesObject() {
		return m_oCompareTable;
	}

	@Override
	public void addDefaultSettings() throws MdException, RemoteException {
		// Each call fills the next empty output port, so on a new transform the four calls create
		// work tables for changed, new, unchanged and missing records in that order; once all
		// ports are full, addNewWorkTable returns null.
		addNewWorkTable();
		addNewWorkTable();
		addNewWorkTable();
		addNewWorkTable();
	}


	/**
	 * Adds the source port, then the comparison port, so their list positions equal SOURCE_PORT
	 * and COMPARISON_PORT; names and tooltips come from the resource bundle.
	 */
	private void addDefaultInputPorts() {
		CompareTablesPortDescriptionModel sourceTable = new CompareTablesPortDescriptionModel();
		sourceTable.setName(RB.getStringResource("CompareTablesTransformModel.InputPortName.txt"));
		sourceTable.setTooltipText(RB.getStringResource("CompareTablesTransformModel.InputPortText.txt"));
		m_lInputPortDescriptions.add(sourceTable);

		CompareTablesPortDescriptionModel compareTable = new CompareTablesPortDescriptionModel();
		compareTable.setName(RB.getStringResource("CompareTablesTransformModel.ComparisonPortName.txt"));
		compareTable.setTooltipText(RB.getStringResource("CompareTablesTransformModel.ComparisonPortText.txt"));
		m_lInputPortDescriptions.add(compareTable);
	}

	/**
	 * Adds the four output ports in the order of the port constants; setTargetTable and the
	 * default work-table names in addNewWorkTable depend on this order.
	 */
	private void addDefaultOutputPorts() {
		CompareTablesPortDescriptionModel changedRcds = new CompareTablesPortDescriptionModel();
		changedRcds.setName(RB.getStringResource("CompareTablesTransformModel.ChangedRecordsPortName.txt"));
		changedRcds.setTooltipText(RB.getStringResource("CompareTablesTransformModel.ChangedRecordsPortText.txt"));
		m_lOutputPortDescriptions.add(changedRcds);

		CompareTablesPortDescriptionModel newRcds = new CompareTablesPortDescriptionModel();
		newRcds.setName(RB.getStringResource("CompareTablesTransformModel.NewRecordsPortName.txt"));
		newRcds.setTooltipText(RB.getStringResource("CompareTablesTransformModel.NewRecordsPortText.txt"));
		m_lOutputPortDescriptions.add(newRcds);

		CompareTablesPortDescriptionModel unchangedRcds = new CompareTablesPortDescriptionModel();
		unchangedRcds.setName(RB.getStringResource("CompareTablesTransformModel.UnchangedRecordsPortName.txt"));
		unchangedRcds.setTooltipText(RB.getStringResource("CompareTablesTransformModel.UnchangedRecordsPortText.txt"));
		m_lOutputPortDescriptions.add(unchangedRcds);

		CompareTablesPortDescriptionModel missingRcds = new CompareTablesPortDescriptionModel();
		missingRcds.setName(RB.getStringResource("CompareTablesTransformModel.MissingRecordsPortName.txt"));
		missingRcds.setTooltipText(RB.getStringResource("CompareTablesTransformModel.MissingRecordsPortText.txt"));
		m_lOutputPortDescriptions.add(missingRcds);
	}

	// Data Sources

	// We have two data sources, the source table and the comparison table.
	// User cannot just add a data source
	@Override
	public void addDataSource(int iSource, IDataObject source) {
		// Not supported.
	}

	/**
	 * Stores the table on the port and wires it up only when the port holds a different object, so
	 * a repeat call with the same table does nothing.
	 */
	private void addDataSource(CompareTablesPortDescriptionModel portDesc, IDataObject source) {
		if (portDesc != null && portDesc.getObject() != source) {
			portDesc.setObject(source);
			addDataSourceImpl(source);
		}
	}

	/**
	 * Registers this transform as consumer and listener only once per table, so a table attached
	 * to both input ports is registered a single time. Table options are added only while the
	 * model is not undoing.
	 */
	private void addDataSourceImpl(IDataObject source) {
		if (!source.containsInConsumerTransforms(this)) {
			source.addConsumerTransform(this);
			source.addNotifyListener(this);
			if(!getModel().isUndoing()){
                postAddTransformTableOption(source, true);
			}
		}
	}
	 /**
	  * This port-less form ignores its argument; in this class, sources are detached through
	  * setSourceTable and setComparisonTable.
	  */
	 @Override
       public void removeDataSource(IDataObject source) {
              // Not supported
       }

       /**
        * Clears the port only if it still holds that very table (identity check), then detaches
        * it.
        */
       private void removeDataSource(CompareTablesPortDescriptionModel portDesc, IDataObject source) {
              if (portDesc != null && portDesc.getObject() == source) {
                     portDesc.setObject(null);
                     removeDataSourceImpl(source);
              }
       }

       /**
        * Runs after the business object already holds the new table, so it checks the current
        * state. If the table is still the source or comparison table, for example the same table
        * moved from the source port to the comparison port, it stays registered. Otherwise the
        * consumer and listener links are dropped and, outside undo, its mappings and table options
        * are removed. The cast requires the source to be an ITable.
        */
       private void removeDataSourceImpl(IDataObject source) {
              if (source.containsInConsumerTransforms(this) && !isSourceAttachedToMultipleInputPorts(source)) {
                     source.removeConsumerTransform(this);
                     source.removeNotifyListener(this);

                     if (!getModel().isUndoing()) {
                           removeSourceTableFromMappings((ITable)source);
                           preRemoveTransformTableOptions(source, true);
                     }
              }

       }

	@Override
	public IDataObject[] getDataSources() {
		// Builds a new list on each call, so the array holds zero to two entries.
		List lSources = getDataSourceList();
		return (IDataObject[]) lSources.toArray(new IDataObject[lSources.size()]);
	}

	@Override
	public List getDataSourceList() {
		// Order is source table, then comparison table, with null tables skipped, so an empty
		// transform yields an empty list.
		List lDataSources = new ArrayList();
		if (m_oCompareTable != null) {
			if(m_oCompareTable.getSourceTable() != null) {
				lDataSources.add(m_oCompareTable.getSourceTable());
			}

			if(m_oCompareTable.getComparisonTable() != null) {
				lDataSources.add(m_oCompareTable.getComparisonTable());
			}
		}

		return lDataSources;
	}

	@Override
	public boolean containsInDataSources(IDataObject source) {
		// Uses List.contains, so the match is by equals rather than identity.
		return getDataSourceList().contains(source);
	}

	@Override
	public int getDataSourcesCount() {
		return getDataSourceList().size();
	}

	/**
	 * Returns true if the IObject object is still attached to an input port after the port's new
	 * value has been stored. In that case, we should not remove this source.
	 */
	private boolean isSourceAttachedToMultipleInputPorts(IDataObject source) {
		// A null table is never counted as attached.
		if (source == null) {
			return false;
		}

		int iCount = 0;
		if (m_oCompareTable.getSourceTable() == source)
			++iCount;

		if (m_oCompareTable.getComparisonTable() == source)
			++iCount;

		// True when at least one input port still holds the table; removeDataSourceImpl goes on
		// with the removal only when the count is zero.
		return (iCount > 0);
	}

	// Compare Tables does not support data targets this way. Instead we use setTargetTable

	@Override
	public void addDataTarget(IDataObject target) {
		// Not supported.
	}

	/**
	 * Both port-less target forms do nothing; targets are attached through setTargetTable.
	 */
	@Override
    public void addDataTarget(int iTarget, IDataObject target){

	}

	/**
	 * Same guard as addDataSource: the target is stored and wired up only when the port's object
	 * changes.
	 */
	private void addDataTarget(CompareTablesPortDescriptionModel portDesc, IDataObject target) {
		if (portDesc != null && portDesc.getObject() != target) {
			portDesc.setObject(target);
			addDataTargetImpl(target);
		}
	}

	 /**
	  * Work tables are taken off the deleted-objects list, reversing removeDataTargetImpl, and
	  * their library is updated. Registration happens once per table even if several ports hold
	  * it.
	  */
	 private void addDataTargetImpl(IDataObject target) {
	        if (!target.containsInProducerTransforms(this)) {
	            target.addProducerTransform(this);
	            target.addNotifyListener(this);
	            if (target instanceof IWorkTable) {
	                removeFromDeletedObjects(target);
	                updateTargetLibrary((IWorkTable)target);
	            }

	            if (!getModel().isUndoing()) {
	                postAddTransformTableOption(target, false);
	            }
	        }
	    }

	@Override
	public IDataObject[] getDataTargets() {
		// The array size comes from getDataTargetsCount, which rebuilds the same list, so the
		// sizes agree.
		return (IDataObject[]) getDataTargetList().toArray( new IDataObject[getDataTargetsCount()] );
	}

	@Override
	public List getDataTargetList() {
		// Includes all four outputs in port order (changed, new, unchanged, missing), skipping
		// nulls; getTargetTables differs by leaving out the missing table.
		List lDataTargets = new ArrayList();
		if (m_oCompareTable != null) {
			if(m_oCompareTable.getChangedRcdsTable() != null) {
				lDataTargets.add(m_oCompareTable.getChangedRcdsTable());
			}
			if(m_oCompareTable.getNewRcdsTable() != null) {
				lDataTargets.add(m_oCompareTable.getNewRcdsTable());
			}
			if(m_oCompareTable.getUnchangedRcdsTable() != null) {
				lDataTargets.add(m_oCompareTable.getUnchangedRcdsTable());
			}
			if(m_oCompareTable.getMissingRcdsTable() != null) {
				lDataTargets.add(m_oCompareTable.getMissingRcdsTable());
			}
		}
		return lDataTargets;
	}

	@Override
	public boolean containsInDataTargets(IDataObject target) {
		return getDataTargetList().contains(target);
	}

	@Override
	public int getDataTargetsCount() {
		return getDataTargetList().size();
	}

	 /**
     * Returns true if the given target is still attached to an output port after the port's new
     * value has been stored. In that case, we should not remove this target
     */
    private boolean isTargetAttachedToMultipleOutputPorts(IDataObject target) {
        // A null target is never counted as attached.
        if (target == null) {
            return false;
        }

        int iCount = 0;
        if (m_oCompareTable.getChangedRcdsTable() == target)
            ++iCount;

        if (m_oCompareTable.getNewRcdsTable() == target)
            ++iCount;

        if (m_oCompareTable.getUnchangedRcdsTable() == target)
            ++iCount;

        if (m_oCompareTable.getMissingRcdsTable() == target)
            ++iCount;

        // A non-zero count means an output port still holds the target after the change, so
        // removeDataTargetImpl keeps it attached.
        return (iCount > 0);
    }

    /**
     * This port-less removal does nothing; targets leave through setTargetTable or
     * replaceTargetTable.
     */
    @Override
    public void removeDataTarget(IDataObject target) {
        // Not supported
    }

    private void removeDataTarget(CompareTablesPortDescriptionModel portDesc, IDataObject target) {
        if (portDesc != null && portDesc.getObject() == target) {
            portDesc.setObject(null);
            removeDataTargetImpl(target);
        }
    }

    /**
     * After unlinking, and only outside undo, the target's mappings and table options are removed.
     * Work tables go onto the deleted-objects list, which addDataTargetImpl reverses if the table
     * is attached again, for example by undo.
     */
    private void removeDataTargetImpl(IDataObject target) {
        if (target.containsInProducerTransforms(this) && !isTargetAttachedToMultipleOutputPorts(target)) {
            target.removeProducerTransform(this);
            target.removeNotifyListener(this);

            if (!getModel().isUndoing()) {
                removeTargetTableFromMappings((ITable)target);
                preRemoveTransformTableOptions(target, false);
            }
            if (target instanceof IWorkTable) {
                addToDeletedObjects(target);
            }
        }
    }

    /**
     * True while at least one output port is empty, the same test that isAddWorkTableAvailable
     * makes.
     */
    @Override
    public boolean isDataTargetsAllowed() {
        int index = findFirstEmptyPort();
        return (index > -1);
    }

    @Override
    public boolean isDataSourcesAllowed() {
    	// Return true if Source Table or Compare Table is empty
        return m_oCompareTable.getComparisonTable() == null || m_oCompareTable.getSourceTable() == null;
    }

    /**
     * Returns early when nothing changes: null onto an empty port, or a table equal to the current
     * one. Otherwise the business object is updated first so that removeDataSource sees the new
     * state. Then the old table is detached and a removal event fired, and the new one attached
     * and an addition event fired. All of this runs in one compound undoable, which the finally
     * block closes even if a step throws.
     */
    public void setSourceTable(IPhysicalTable source){
    	if(m_oCompareTable.getSourceTable() == null){
    		if(source == null){
    			return;
    		}
    	}else if(m_oCompareTable.getSourceTable().equals(source)){
    		return;
    	}
    	startCompoundUndoable();

    	try{
    		IPhysicalTable oldSourceTable = m_oCompareTable.getSourceTable();
    		m_oCompareTable.setSourceTable(source);
    		CompareTablesPortDescriptionModel portDesc = m_lInputPortDescriptions.get(SOURCE_PORT);

    		if(oldSourceTable!=null){
    			removeDataSource(portDesc, oldSourceTable);
    			// The event's port number is 1-based: SOURCE_PORT + 1 = 1.
    			fireModelChangedEvent("DataTransform.DataSourceRemoved",oldSourceTable, new Integer(SOURCE_PORT+1));
    		}

    		if(m_oCompareTable.getSourceTable() != null){
    			addDataSource(portDesc, source);
    			fireModelChangedEvent("DataTransform.DataSourceAdded",source, new Integer(SOURCE_PORT+1));
    		}

    		// The undo edit keeps both tables; its undo calls setSourceTable with the old one.
    		if(isUndoSupported()){
    			undoableEditHappened(new SetSourceTableUndoable(source,oldSourceTable));
    		}

    	}finally{
    		endCompoundUndoable();
    	}


    }

    public IPhysicalTable getSourceTable(){
    	return m_oCompareTable.getSourceTable();
    }

    /**
     * Same flow as setSourceTable, for the comparison port. isReplace is passed to the business
     * object and stored in the undo edit, so undo and redo repeat it; replaceSourceTable passes
     * true.
     */
    public void setComparisonTable(IPhysicalTable source, boolean isReplace){
    	if(m_oCompareTable.getComparisonTable()==null){
    		if(source == null){
    			return;
    		}
    	}else if(m_oCompareTable.getComparisonTable().equals(source)){
    		return;
    	}

    	startCompoundUndoable();

    	try{
	    	IPhysicalTable oldComparisonTable = m_oCompareTable.getComparisonTable();
	    	m_oCompareTable.setComparisonTable(source, isReplace);

	    	CompareTablesPortDescriptionModel portDesc = m_lInputPortDescriptions.get(COMPARISON_PORT);

	    	if(oldComparisonTable!=null){
	    		removeDataSource(portDesc, oldComparisonTable);
	    		fireModelChangedEvent("DataTransform.DataSourceRemoved",oldComparisonTable,new Integer(COMPARISON_PORT+1));
	    	}

	    	if(source != null){
	    		addDataSource(portDesc, source);
	    		fireModelChangedEvent("DataTransform.DataSourceAdded",source,new Integer(COMPARISON_PORT+1));
	    	}

	    	if(isUndoSupported()){
	    		undoableEditHappened(new SetComparisonTableUndoable(source,oldComparisonTable,isReplace));
	    	}

    	}finally{
    		endCompoundUndoable();
    	}

    }

    public IPhysicalTable getComparisonTable(){
    	return m_oCompareTable.getComparisonTable();
    }

	// Property Propagation

	@Override
    public ITable[] getSourceTables(){
		// Returns only the source table, so the comparison table never feeds column propagation;
		// the array is empty when no source is set.
		if (m_oCompareTable != null){
			if(m_oCompareTable.getSourceTable() != null){
				return new ITable[] { m_oCompareTable.getSourceTable() };
			}
		}
		return new ITable[0];
	}

	@Override
    public void propagateColumnsToTargetTables(ITable[] aSourceTables, ITable[] aTargetTables, int eNonWorkTableHandling){

        // The missing-records table is skipped because addColumnsToMissingTable builds its columns
        // from the match keys.
        List aTargets = new ArrayList();
        for (int i = 0; i < aTargetTables.length; i++) {
        	if(aTargetTables[i] != m_oCompareTable.getMissingRcdsTable()) { // Do nothing for missing records table.
        		aTargets.add(aTargetTables[i]);
        	}
        }

        // The comparison table is filtered out, so only source columns propagate.
        List aSources = new ArrayList();
        for (int i = 0; i < aSourceTables.length; i++) {
        	if(aSourceTables[i] != m_oCompareTable.getComparisonTable()){ // Do nothing for comparison table
        		aSources.add(aSourceTables[i]);
        	}
        }

        // Super is called only when both filtered lists have at least one table; with only the
        // comparison table as input, for example, nothing propagates.
        if(aSources.size() >0 && aTargets.size()>0){
	        super.propagateColumnsToTargetTables((ITable[]) aSources.toArray(new ITable[aSources.size()]),
	        		 (ITable[]) aTargets.toArray(new ITable[aTargets.size()]), eNonWorkTableHandling);
        }
	}


	// The missing records table is not included in the target tables
	@Override
    public ITable[] getTargetTables(){
		// Port order (changed, new, unchanged), skipping nulls; the missing table is left out, so
		// propagation never writes to it.
		List lDataTargets = new ArrayList();
		if (m_oCompareTable != null) {
			if(m_oCompareTable.getChangedRcdsTable() != null) {
				lDataTargets.add(m_oCompareTable.getChangedRcdsTable());
			}
			if(m_oCompareTable.getNewRcdsTable() != null) {
				lDataTargets.add(m_oCompareTable.getNewRcdsTable());
			}
			if(m_oCompareTable.getUnchangedRcdsTable() != null) {
				lDataTargets.add(m_oCompareTable.getUnchangedRcdsTable());
			}
		}

		return (ITable[]) lDataTargets.toArray(new ITable[lDataTargets.size()]);
	}

	// Methods to get and set Target Tables on each port

	public IPhysicalTable getTargetTable(int portIndex){
		// Maps the port index to the matching business-object getter; any index outside 0 to 3
		// yields null.
		if(portIndex == CHANGED_RCDS_PORT){
			return m_oCompareTable.getChangedRcdsTable();
		}else if(portIndex == NEW_RCDS_PORT){
			return m_oCompareTable.getNewRcdsTable();
		}else if(portIndex == UNCHANGED_RCDS_PORT){
			return m_oCompareTable.getUnchangedRcdsTable();
		}else if(portIndex == MISSING_RCDS_PORT){
			return m_oCompareTable.getMissingRcdsTable();
		}

		return null;
	}

	public void setTargetTable(IPhysicalTable target) {
		// Fills the first empty output port in port order and stops; if all four ports are full,
		// the table is not attached. addNewWorkTable relies on this choosing the same port that
		// findFirstEmptyPort returned.
		for(int i=0; i<m_lOutputPortDescriptions.size(); i++){
			CompareTablesPortDescriptionModel portDesc =  m_lOutputPortDescriptions.get(i);
			if(portDesc.isEmpty()){
				setTargetTable(target,i);
				return;
			}
		}
	}

	public void setTargetTable(IPhysicalTable target, int portIndex){

		// The current table is read before any change, so it can be detached and recorded for
		// undo.
		IPhysicalTable oldTarget = null;
		if(portIndex == CHANGED_RCDS_PORT){
			oldTarget = m_oCompareTable.getChangedRcdsTable();
		}else if(portIndex == NEW_RCDS_PORT){
			oldTarget = m_oCompareTable.getNewRcdsTable();
		}else if(portIndex == UNCHANGED_RCDS_PORT){
			oldTarget = m_oCompareTable.getUnchangedRcdsTable();
		}else if(portIndex == MISSING_RCDS_PORT){
			oldTarget = m_oCompareTable.getMissingRcdsTable();
		}

		// Returns early when nothing changes: null onto an empty port, or a table equal to the
		// current one.
		if(oldTarget == null){
			if(target == null){
				return;
			}
		}else if(oldTarget.equals(target)){
			return;
		}

		startCompoundUndoable();
		try{
			// Updates the business object first, so removeDataTargetImpl's check sees that the old
			// table has left this port.
			if(portIndex == CHANGED_RCDS_PORT){
				m_oCompareTable.setChangedRcdsTable(target);
			}else if(portIndex == NEW_RCDS_PORT){
				m_oCompareTable.setNewRcdsTable(target);
			}else if(portIndex == UNCHANGED_RCDS_PORT){
				m_oCompareTable.setUnchangedRcdsTable(target);
			}else if(portIndex == MISSING_RCDS_PORT){
				m_oCompareTable.setMissingRcdsTable(target);
			}

	    	CompareTablesPortDescriptionModel portDesc = m_lOutputPortDescriptions.get(portIndex);
	    	if(oldTarget != null){
	    		removeDataTarget(portDesc, oldTarget);
	    		// The event carries the 1-based port: the missing-records port, index 3, is
	    		// reported as 4.
	    		fireModelChangedEvent("DataTransform.DataTargetRemoved",oldTarget,new Integer(portIndex+1));
	    	}

	    	if(target != null){
	    		addDataTarget(portDesc, target);
	    		fireModelChangedEvent("DataTransform.DataTargetAdded",target,new Integer(portIndex+1));
	    	}

	    	if(isUndoSupported()){
	    		undoableEditHappened(new SetTargetTableUndoable(target,oldTarget,portIndex));
	    	}

		}finally{
			endCompoundUndoable();
		}
	}

	@Override
	public IWorkTable addNewWorkTable(){
		// One compound undoable covers creating the table, attaching it, naming it and, for the
		// missing port, adding its columns, so undo reverts them as one step.
		startCompoundUndoable();
		try{
			// Returns null when all four ports are full, before any table is created.
			int port = findFirstEmptyPort();
			if (port == -1) {
		        return null;
		    }

			IWorkTable tbl = getModel().getObjectFactory().createNewWorkTable(getID());

			// Attaches to the first empty port, which is the same port found above, since nothing
			// has changed the ports in between.
			setTargetTable(tbl);
			// Default names
            String name = tbl.getName();
            if (port == CHANGED_RCDS_PORT){
                name = RB.getStringResource("CompareTablesTransformModel.NewWorkTableChangedName.txt");
            }
            else if (port == NEW_RCDS_PORT){
                name = RB.getStringResource("CompareTablesTransformModel.NewWorkTableNewName.txt");
            }
            else if (port == UNCHANGED_RCDS_PORT){
                name = RB.getStringResource("CompareTablesTransformModel.NewWorkTableUnChangedName.txt");
            }
            else if (port == MISSING_RCDS_PORT){
                name = RB.getStringResource("CompareTablesTransformModel.NewWorkTableMissingName.txt");
                // Runs after setTargetTable, so getMissingRcdsTable already returns the new table.
                addColumnsToMissingTable();
            }
            // Replaces the factory-given name with the default name for the chosen port.
            tbl.setName(name);
            return tbl;
		}finally{
			endCompoundUndoable();
		}
	}

	@Override
	public void addColumnsToMissingTable(){
		// Rebuilds the missing table's columns from scratch: it clears them, then adds one column
		// per match-key mapping that has a target, filled by copy from that mapping's first target
		// column. A missing table that is not a work table is left unchanged. Example: three
		// match-key mappings, two of them with targets, leave the missing table with two columns.
		IPhysicalTable oMissingTbl = null;
		if (m_oCompareTable != null){
			oMissingTbl = m_oCompareTable.getMissingRcdsTable();
		}
		if ( oMissingTbl != null && oMissingTbl instanceof IWorkTable){
		    startCompoundUndoable();
			try{
                // Removes from the last index down, so each remaining index stays valid while the
                // column array shrinks.
                for(int i = oMissingTbl.getColumnCount() - 1; i >= 0; i--)
                    oMissingTbl.removeColumn(oMissingTbl.getColumns()[i]);

                for(int i = 0; i < m_oCompareTable.getMatchKeyMappings().length; i++){
                    // A column is created for each mapping before the target check, but it is
                    // added to the table only when the mapping has at least one target.
                    IColumn newCol = getModel().getObjectFactory().createNewColumn(getID());
                    IMapping map = m_oCompareTable.getMatchKeyMappings()[i];
                    if (map.getTargetCount() > 0){
                        IColumn col = map.getTargets()[0];
                        col.copy(newCol);
                        oMissingTbl.addColumn(newCol);
                    }
                }
			}finally{
				endCompoundUndoable();
			}
		}
	}

	/**
	 * Returns the lowest index whose port is empty, or -1 when all ports are filled; port stays -1
	 * and serves only as that fallback.
	 */
	private int findFirstEmptyPort() {
        int port = -1;
        for (int i = 0; i < m_lOutputPortDescriptions.size(); i++) {
        	CompareTablesPortDescriptionModel portDesc = m_lOutputPortDescriptions.get(i);
        	if (portDesc.isEmpty()){
        		return i;
        	}
        }
        return port;
    }

	/**
	 * Static access to the transformation class string, usable without an instance.
	 */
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

	@Override
	public String getAbsoluteName(){
		return ARM_DISPLAY_NAME;
	}

	@Override
	protected String getDefaultName(){
		return RB.getStringResource("CompareTablesTransformModel.Name.txt");
	}

	@Override
    public String getDisplayType(){
		return RB.getStringResource("CompareTablesTransformModel.Name.txt");
	}

	public CompareTablesPortDescriptionModel[] getInputPortDescriptions(){
		// Returns a new array, whereas the List forms return the live lists, so changes made
		// through those lists alter this transform's ports.
		return m_lInputPortDescriptions.toArray(new CompareTablesPortDescriptionModel[m_lInputPortDescriptions.size()]);
	}

	public List<CompareTablesPortDescriptionModel> getInputPortDescriptionList(){
		return m_lInputPortDescriptions;
	}


	public CompareTablesPortDescriptionModel[] getOutputPortDescriptions(){
		return m_lOutputPortDescriptions.toArray(new CompareTablesPortDescriptionModel[m_lOutputPortDescriptions.size()]);
	}

	public List<CompareTablesPortDescriptionModel> getOutputPortDescriptionList(){
		return m_lOutputPortDescriptions;
	}

	// Find the index number of the source or comparison ports where the iobject belongs
	public int[] findInSourcePorts(IPhysicalTable table) {
		// Compares by identity, so a table attached to both inputs yields {0, 1} and an unattached
		// table yields an empty array.
		List lPorts = new ArrayList();
		for(int iPort = 0; iPort < m_lInputPortDescriptions.size(); iPort++){
			CompareTablesPortDescriptionModel portDesc = m_lInputPortDescriptions.get(iPort);
			IObject object = portDesc.getObject();
			if (object == table) {
				lPorts.add(new Integer(iPort));
			}
		}
		int[] iaPorts = new int[lPorts.size()];
        for (int i = 0; i < lPorts.size(); i++) {
            iaPorts[i] = ((Integer)lPorts.get(i)).intValue();
        }

	    return iaPorts;
	}

	// Find the index number of the changed, new, unchanged or missing ports where the iobject belongs to
	public int[] findInTargetPorts(IPhysicalTable table) {
		// Same identity scan over the four output ports; a table on the changed and missing ports
		// yields {0, 3}.
		List lPorts = new ArrayList();
		for(int iPort = 0; iPort < m_lOutputPortDescriptions.size(); iPort++){
			CompareTablesPortDescriptionModel portDesc = m_lOutputPortDescriptions.get(iPort);
			IObject targetTable =  portDesc.getObject();
			if(targetTable == table){
				lPorts.add(new Integer(iPort));
			}
		}

		int[] iaPorts = new int[lPorts.size()];
		for (int i =0; i < lPorts.size(); i++){
			iaPorts[i] = ((Integer)lPorts.get(i)).intValue();
		}

		return iaPorts;
	}

	@Override
    public boolean isAddWorkTableAvailable(){
		for(int i = 0; i < m_lOutputPortDescriptions.size(); i++){
			CompareTablesPortDescriptionModel portDesc = m_lOutputPortDescriptions.get(i);
			if(portDesc.isEmpty()){
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean isChanged(){
		// Changes held only in the business object still count, so saveToOMR does not skip them.
		return super.isChanged() || m_oCompareTable.isChanged();
	}

	@Override
	public boolean isComplete(){
		// && binds tighter than ||, so the test is: super is complete, and either user-written
		// code is used or both the compare object and the missing table are complete. With
		// user-written code, neither the compare object nor the missing table is checked here.
		return super.isComplete()
			&& (isUsingUserWrittenCode()
					|| m_oCompareTable.isComplete()
					&& isMissingRcdTblComplete());
	}

	private boolean isMissingRcdTblComplete()
    {
        // Passes when there is no missing table. Otherwise, each match-key mapping with a target
        // needs a missing-table column whose name matches the name of its first target column;
        // mappings without a target are skipped.
        if(m_oCompareTable != null && m_oCompareTable.getMissingRcdsTable() != null) {
            IPhysicalTable oMissingTbl = m_oCompareTable.getMissingRcdsTable();
            for(int i = 0; i < m_oCompareTable.getMatchKeyMappings().length; i++){
                IMapping map = m_oCompareTable.getMatchKeyMappings()[i];
                if (map.getTargetCount() > 0){
                IColumn compareColumn = map.getTargets()[0];

                    IColumn column = oMissingTbl.getColumnWithMatchingName(compareColumn.getName());
                    if (column == null){
                        return false;
                    }
                }
            }
        }
        return true;
    }

	@Override
    public List getReasonsIncomplete(){
		// Adds the compare object's reasons under the same condition isComplete uses, then adds
		// the missing-table message when that table's columns fall short.
		List lReasons = super.getReasonsIncomplete();
		if(!isUsingUserWrittenCode() && !m_oCompareTable.isComplete()) {
	        lReasons.addAll(m_oCompareTable.getReasonsIncomplete());
		}
		if(!isMissingRcdTblComplete()){
            lReasons.add(RB.getStringResource("CompareTables.ReasonIncomplete.IncompleteMissingRcdsTable.msg.txt"));
        }

        return lReasons;
    }

	@Override
	public boolean hasWarnings() {
		// A warning from either this transform or the compare object is enough.
		if (super.hasWarnings()) {
			return true;
		}
		if (m_oCompareTable.hasWarnings()) {
			return true;
		}

		return false;
	}

	@Override
	public List getWarnings() {
		// Appends the compare object's warnings to the list returned by super.
		List warnings = super.getWarnings();
		warnings.addAll(m_oCompareTable.getWarnings());
		return warnings;
	}

	@Override
    public void notify(NotifyEvent ev) {

        // A change in the compare object is refired as a transform change, so listeners on the
        // transform see edits to its mappings and options.
        if (ev.getType() == NotifyEvent.OBJECT_CHANGED) {
            if (ev.getSource() == m_oCompareTable) {
                fireModelChangedEvent("ITransform:TransformChanged", m_oCompareTable);
            }
        }

        // When a match key mapping gets a target column, rebuild the missing records table's columns.
        IObject source = (IObject) ev.getSource();
        // Only a target column added to a match-key mapping triggers the rebuild, because the
        // missing table's columns come from those targets; other mapping events leave it alone.
        if (ev.getType() == NotifyEvent.OBJECT_CHANGED
				&& source instanceof IMapping) {

			ModelEvent event = ev.getModelEvent();
			if (event != null) {
				IMapping map = (IMapping) source;
				if (event.getType().equals("Mapping:TargetColumnAdded") && map.getType().equals("MatchKey")) {
					addColumnsToMissingTable();
				}
			}
		}

        // After handling the mapping events, etc. call super to ensure we don't subvert super functionality.
        super.notify(ev);
	}

	@Override
	protected int getMaximumDataSourceCount() {
		// The limits match the two input ports and the four output ports.
		return 2;
	}

	@Override
	protected int getMaximumDataTargetCount() {
		return 4;
	}

	@Override
	protected IPromptModel createOptionModel() throws IOException, ParserConfigurationException,
												SAXException, FileNotFoundException, ServerConnectionException, ServiceException, MdException {
		// The option model reads and writes the compare object's options through this transform.
		return new cCompareTablesOptionModel(this);
	}

	@Override
	public void saveToOMR(OMRAdapter omr) throws MdException, RemoteException {

		// Nothing is written when neither the transform nor the compare object has changed.
		if (!isChanged()) {
            return;
        }

		 // Marks the compare object changed so that its own saveToOMR writes it together with the
		 // transform.
		 if (!m_oCompareTable.isChanged()) {
			 m_oCompareTable.setChanged(true);
		 }

		 // The step's custom associations are cleared before super and the compare object save.
		 TransformationStep step = (TransformationStep)omr.acquireOMRObject(this);
		 List lCustAssoc = step.getCustomAssociations(false);
		 lCustAssoc.clear();

		 super.saveToOMR(omr);
	     if (m_oCompareTable != null){
	    	 m_oCompareTable.saveToOMR(omr);
	     }

         // The changed flag is cleared only after both writes return; an exception leaves it set.
         setChanged(false);
	}

	@Override
	public void loadFromOMR(OMRAdapter omr) throws MdException, RemoteException {
		// The compare object loads first because loadTables reads its tables to fill the ports,
		// and that happens before super loads.
		if (m_oCompareTable != null){
			m_oCompareTable.loadFromOMR(omr);
		}

		loadTables();
		super.loadFromOMR(omr);

		if (m_oCompareTable != null){
			// Options fall back to defaults when absent: hash step on, the class's default hash
			// table size, compare-to-digest off and digest version V2_1.
			m_oCompareTable.setUseDataHashStep(loadBooleanOptionFromOMR(omr, "DataHash", true));
			m_oCompareTable.setHashInternalTableSize(loadIntOptionFromOMR(omr, "HashExp", CompareTables.DEFAULT_HASH_INTERNAL_TABLE_SIZE));
			m_oCompareTable.setCompareToDigestColumn(loadBooleanOptionFromOMR(omr, "CompareDigest", false));
			m_oCompareTable.setChangeDigestVersion(loadStringOptionFromOMR(omr, "ChangeDigestVersion", "V2_1"));
		}

	    setChanged(false);
	}

	private void loadTables(){
		// Attaching each stored table goes through addDataSource and addDataTarget, which act only
		// when the port's object differs, so re-running on an already wired port changes nothing.
		if(m_oCompareTable == null){
			return;
		}

		addDataSource(m_lInputPortDescriptions.get(SOURCE_PORT), m_oCompareTable.getSourceTable());
		addDataSource(m_lInputPortDescriptions.get(COMPARISON_PORT), m_oCompareTable.getComparisonTable());

		addDataTarget(m_lOutputPortDescriptions.get(CHANGED_RCDS_PORT), m_oCompareTable.getChangedRcdsTable());
		addDataTarget(m_lOutputPortDescriptions.get(NEW_RCDS_PORT), m_oCompareTable.getNewRcdsTable());
		addDataTarget(m_lOutputPortDescriptions.get(UNCHANGED_RCDS_PORT), m_oCompareTable.getUnchangedRcdsTable());
		addDataTarget(m_lOutputPortDescriptions.get(MISSING_RCDS_PORT), m_oCompareTable.getMissingRcdsTable());
	}

	@Override
	public void delete() {
		// Stops listening before deleting the compare object, so events from its delete no longer
		// reach notify.
		if (m_oCompareTable != null){
			m_oCompareTable.removeNotifyListener(this);
			m_oCompareTable.delete();
		}
		super.delete();
	}

	@Override
	public void deleteFromOMR(OMRAdapter omr) throws MdException, RemoteException {
		// A transform never saved has nothing to delete from metadata.
		if ( isNew() ){
	    	return;
		}
		if (m_oCompareTable != null){
			m_oCompareTable.delete();
		}

		super.deleteFromOMR(omr);
	}

	@Override
	protected ICodeSegment getGeneratedCode(ICodeSegment codeSegment)
			throws CodegenException, MdException, RemoteException,
			BadServerDefinitionException, BadLibraryDefinitionException,
			ServerException {
		// Super's code goes into the segment first, then the compare object appends its own to the
		// same segment.
		super.getGeneratedCode(codeSegment);
	    m_oCompareTable.getGeneratedCode(codeSegment);

		return codeSegment;
	}

	@Override
    public void replaceSourceTable(ITable oldTable, ITable newTable, Map columnsMap, Integer[] portIndexes){
		// The whole replacement, both the remapping and the new table's attachment, forms one
		// compound undoable.
		startCompoundUndoable();
		try{
            // Column names compare case-sensitively when quoting is needed or the new table is
            // quoted; otherwise case is ignored.
            boolean bCaseSensitive = (isQuotingNeeded() || newTable.isQuoted());

			for (int i = 0; i < portIndexes.length; i++)
            {
                // portIndexes are 1-based, as in the events: an entry of 1 selects SOURCE_PORT and
                // 2 selects COMPARISON_PORT; any other value does nothing.
                int iPortIndex = portIndexes[i].intValue() - 1;

                // Map the columns
                if (iPortIndex == SOURCE_PORT){
                	// Records the mappings that received a new source column, so unchanged
                	// one-to-one mappings can be removed afterwards.
                	List<IMapping> lChangedMappings = new ArrayList<IMapping>();

                    IMapping[] aMappings = getMappings();
                    IColumn[] aNewColumns = newTable.getColumns();

                    for (int iMap = 0; iMap < aMappings.length; iMap++){
                        IMapping mapping = aMappings[iMap];
                        IColumn[] aColumns = mapping.getSources();
                        for (int iColumn = 0; iColumn < aColumns.length; iColumn++){
                            IColumn column = aColumns[iColumn];

                            // An explicit entry in columnsMap takes precedence over name matching.
                            if (columnsMap != null && (IColumn)columnsMap.get(aColumns[iColumn]) != null)
                            {
                                mapping.replaceSourceColumn(column, (IColumn)columnsMap.get(aColumns[iColumn]));
                                lChangedMappings.add(mapping);
                            }
                            else if (Arrays.asList((oldTable.getColumns())).contains(column)) // Simple column swap
                            {
                                for (int iNewColumn = 0; iNewColumn < aNewColumns.length; iNewColumn++)
                                {

                                    IColumn newColumn = aNewColumns[iNewColumn];

                                    // A name match also needs the same type and a new length no
                                    // larger than the old one. For example, an old length of 20
                                    // accepts a new length of 10 or 20 but not 30. The first match
                                    // ends the search.
                                    if (column.equalsName(newColumn,bCaseSensitive) && (column.getLength() >= newColumn.getLength()) && (column.getType() == newColumn.getType()))
                                    {
                                    	mapping.replaceSourceColumn(column, newColumn);
                                        lChangedMappings.add(mapping);
                                        break;
                                    }

                                }
                            }

                        }
                    }
                    // ONETOONE mappings that received no replacement column are removed; mappings
                    // of other types stay even when unmatched.
                    for (int iMap = 0; iMap < aMappings.length; iMap++)
                    {
                        IMapping mapping = aMappings[iMap];
                        if (!lChangedMappings.contains(mapping) && "ONETOONE".equals(mapping.getType()))
                            removeMapping(mapping);

                    }

                    // Match Key Mappings
                    aMappings = m_oCompareTable.getMatchKeyMappings();
                    // Match keys match on name and type only, with no length check; when no column
                    // matches, the whole match-key mapping is removed.
                    aNewColumns = newTable.getColumns();

                    for (int iMap = 0; iMap < aMappings.length; iMap++){
                    	IMapping mapping = aMappings[iMap];
                        IColumn[] aColumns = mapping.getSources();
                        for (int iColumn = 0; iColumn < aColumns.length; iColumn++){
                        	IColumn column = aColumns[iColumn];

                            if (columnsMap != null && (IColumn)columnsMap.get(aColumns[iColumn]) != null){
                            	mapping.replaceSourceColumn(column, (IColumn)columnsMap.get(aColumns[iColumn]));
                            }
                            else if (Arrays.asList((oldTable.getColumns())).contains(column)){
                            	// Mach Key Mappings has only one source table, so if a new table does not contain the column
                            	// that is assigned to the current match key column, remove the mapping.
                            	boolean  bFoundColumn = false;
                                for (int iNewColumn = 0; iNewColumn < aNewColumns.length; iNewColumn++){
                                	IColumn newColumn = aNewColumns[iNewColumn];

                                	// Only name and type have to match here; length is not compared
                                    if (column.equalsName(newColumn,bCaseSensitive) && (column.getType() == newColumn.getType()))
                                    {
                                    	mapping.replaceSourceColumn(column, newColumn);
                                    	bFoundColumn = true;
                                        break;
                                    }
                                }

                                if(!bFoundColumn){
                                	m_oCompareTable.removeMatchKeyMapping(mapping);
                                }

                            }
                        }
                    }

                    // Compare Match Key Mappings
                    aMappings = m_oCompareTable.getCompareColumnsMappings();
                    // Compare-column mappings follow the same rule and are removed when no column
                    // matches.
                    aNewColumns = newTable.getColumns();

                    for (int iMap = 0; iMap < aMappings.length; iMap++)
                    {
                    	IMapping mapping = aMappings[iMap];
                        IColumn[] aColumns = mapping.getSources();
                        for (int iColumn = 0; iColumn < aColumns.length; iColumn++)
                        {
                        	IColumn column = aColumns[iColumn];

                            if (columnsMap != null && (IColumn)columnsMap.get(aColumns[iColumn]) != null)
                            {
                            	mapping.replaceSourceColumn(column, (IColumn)columnsMap.get(aColumns[iColumn]));
                            }
                            else if (Arrays.asList((oldTable.getColumns())).contains(column)) // Simple column swap
                            {
                            	boolean  bFoundColumn = false;
                                for (int iNewColumn = 0; iNewColumn < aNewColumns.length; iNewColumn++)
                                {
                                	IColumn newColumn = aNewColumns[iNewColumn];

                                    if (column.equalsName(newColumn,bCaseSensitive) && (column.getType() == newColumn.getType()))
                                    {
                                    	mapping.replaceSourceColumn(column, newColumn);
                                    	bFoundColumn = true;
                                        break;
                                    }
                                }

                                if(!bFoundColumn){
                                	m_oCompareTable.removeCompareColumnsMapping(mapping);
                                }

                            }
                        }
                    }

                    // The source table is swapped last, after all mappings point at the new
                    // columns; setSourceTable detaches the old table.
                    setSourceTable((IPhysicalTable)newTable);

                }else if (iPortIndex == COMPARISON_PORT){
                	// The comparison table supplies the mappings' target columns, so targets are
                	// replaced here instead of sources.
                	IMapping[] aMappings = m_oCompareTable.getMatchKeyMappings();
                    IColumn[] aNewColumns = newTable.getColumns();

                    for (int iMap = 0; iMap < aMappings.length; iMap++){
                    	IMapping mapping = aMappings[iMap];
                        IColumn[] aColumns = mapping.getTargets();
                        for (int iColumn = 0; iColumn < aColumns.length; iColumn++){
                        	IColumn column = aColumns[iColumn];

                            if (columnsMap != null && (IColumn)columnsMap.get(aColumns[iColumn]) != null){
                            	mapping.replaceTargetColumn(column, (IColumn)columnsMap.get(aColumns[iColumn]));
                            }
                            else if (Arrays.asList((oldTable.getColumns())).contains(column)) {
                            	boolean  bFoundColumn = false;

                                for (int iNewColumn = 0; iNewColumn < aNewColumns.length; iNewColumn++){
                                	IColumn newColumn = aNewColumns[iNewColumn];

                                    if (column.equalsName(newColumn,bCaseSensitive) && (column.getType() == newColumn.getType()))
                                    {
                                    	mapping.replaceTargetColumn(column, newColumn);
                                    	bFoundColumn = true;
                                        break;
                                    }
                                }

                                // Only the unmatched target column is dropped; the mapping itself
                                // stays, unlike on the source side.
                                if (!bFoundColumn)
                                    mapping.removeTarget(column);
                            }
                        }
                    }

                    // Compare Match Key Mappings
                    aMappings = m_oCompareTable.getCompareColumnsMappings();
                    aNewColumns = newTable.getColumns();

                    for (int iMap = 0; iMap < aMappings.length; iMap++)
                    {
                    	IMapping mapping = aMappings[iMap];
                        IColumn[] aColumns = mapping.getTargets();
                        for (int iColumn = 0; iColumn < aColumns.length; iColumn++)
                        {
                        	IColumn column = aColumns[iColumn];

                            if (columnsMap != null && (IColumn)columnsMap.get(aColumns[iColumn]) != null)
                            {
                            	mapping.replaceTargetColumn(column, (IColumn)columnsMap.get(aColumns[iColumn]));
                            }
                            else if (Arrays.asList((oldTable.getColumns())).contains(column)) // Simple column swap
                            {
                            	boolean  bFoundColumn = false;
                                for (int iNewColumn = 0; iNewColumn < aNewColumns.length; iNewColumn++)
                                {
                                	IColumn newColumn = aNewColumns[iNewColumn];

                                    if (column.equalsName(newColumn,bCaseSensitive) && (column.getType() == newColumn.getType()))
                                    {
                                    	mapping.replaceTargetColumn(column, newColumn);
                                    	bFoundColumn = true;
                                        break;
                                    }
                                }
                                if(!bFoundColumn){
                                	mapping.removeTarget(column);
                                }
                            }
                        }
                    }

                    // Attaches the new comparison table after remapping, with isReplace set; the
                    // flag also goes into the undo edit.
                    setComparisonTable((IPhysicalTable)newTable, true);
                }

            }
		}finally{
			endCompoundUndoable();
		}
	}

	@Override
    public void replaceTargetTable(ITable oldTable, ITable newTable, Map columnsMap, Integer[] portIndexes){

		startCompoundUndoable();
		try{
            List<IMapping> lChangedMappings = new ArrayList<IMapping>();
            // Only ordinary mappings whose target is a column of the old table are considered.
            IMapping[] aMappings = getTargetTableMapping(oldTable);
            IColumn[] aNewColumns = newTable.getColumns();

            for (int iMap = 0; iMap < aMappings.length; iMap++)
            {
                IMapping mapping = aMappings[iMap];
                IColumn[] aColumns = mapping.getTargets();
                for (int iColumn = 0; iColumn < aColumns.length; iColumn++)
                {
                    IColumn column = aColumns[iColumn];
                    if (columnsMap != null && (IColumn)columnsMap.get(aColumns[iColumn]) != null)
                    {
                    	mapping.replaceTargetColumn(column, (IColumn)columnsMap.get(aColumns[iColumn]));
                        lChangedMappings.add(mapping);
                    }
                    else if (Arrays.asList((oldTable.getColumns())).indexOf(column) != -1) // Simple column swap
                    {
                        for (int iNewColumn = 0; iNewColumn < aNewColumns.length; iNewColumn++)
                        {
                            IColumn newColumn = aNewColumns[iNewColumn];
                            // Unlike replaceSourceTable, names compare with String.equals, so case
                            // always matters here; the same type and length rule applies.
                            if (column.getName().equals(newColumn.getName()) && (column.getLength() >= newColumn.getLength()) && (column.getType() == newColumn.getType()))
                            {
                            	mapping.replaceTargetColumn(column, newColumn);
                                lChangedMappings.add(mapping);
                                break;
                            }
                        }
                    }
                }
            }

            for (int iMap = 0; iMap < aMappings.length; iMap++)
            {
                IMapping mapping = aMappings[iMap];
                // Unchanged ONETOONE mappings are removed, as on the source side.
                if (lChangedMappings.indexOf(mapping) == -1 && "ONETOONE".equals(mapping.getType()))
                    removeMapping(mapping);
            }

            // The new table goes onto whichever port held the old one, checked by identity in port
            // order; if no port did, no port changes.
            if (oldTable == m_oCompareTable.getChangedRcdsTable()) {
            	setTargetTable((IPhysicalTable)newTable,CHANGED_RCDS_PORT);
            }else if (oldTable == m_oCompareTable.getNewRcdsTable()){
            	setTargetTable((IPhysicalTable)newTable,NEW_RCDS_PORT);
            }else if (oldTable == m_oCompareTable.getUnchangedRcdsTable()){
            	setTargetTable((IPhysicalTable)newTable,UNCHANGED_RCDS_PORT);
            }else if (oldTable == m_oCompareTable.getMissingRcdsTable()){
            	setTargetTable((IPhysicalTable)newTable,MISSING_RCDS_PORT);
            }
		}finally{
			endCompoundUndoable();
		}
	}

	private IMapping[] getTargetTableMapping(ITable table)
    {
        // One entry per old-table column that has an ordinary mapping; columns without one are
        // skipped.
        List<IMapping> lMappings = new ArrayList<IMapping>();

        IColumn[] aCols = table.getColumns();
        for (int index = 0; index < aCols.length; index++)
        {
        	IMapping mapping = getOrdinaryMappingsForTargetColumn(aCols[index]);
            if (mapping != null) {
                lMappings.add(mapping);
            }
        }

        return lMappings.toArray(new IMapping[lMappings.size()]);
    }


    /**************************************************************************
     * Inner Classes
     **************************************************************************/

	protected class cCompareTablesOptionModel extends BaseDataTransformPromptModel{
		/**
		 * Prompt model for this transform's options, built by the base class from the transform's
		 * model and the transform itself.
		 */
		public cCompareTablesOptionModel(CompareTablesTransformModel transform) throws IOException,
				ParserConfigurationException, SAXException, FileNotFoundException, ServerConnectionException, ServiceException, MdException {
			super(transform.getModel(), transform);
		}

		@Override
		protected PromptGroupInterface getPromptGroup() throws IOException,
				ParserConfigurationException, SAXException, FileNotFoundException {

			// Combines the base prompts with the compare-tables template, which is loaded as a
			// resource relative to this class.
			PromptGroupInterface grp = super.getPromptGroup();

			PromptGroupInterface templateGroup =
				createPromptGroup(cCompareTablesOptionModel.class.getResource( "res/Options_CompareTables_Template.xml" ));
			grp = combinePromptGroups(templateGroup, grp);
			return grp;
		}

		@Override
		protected void setValuesFromModel() throws RemoteException, MdException, ServiceException,
				ServerConnectionException {
			// After super fills the base options, the compare object's current values are copied
			// into DataHash, HashExp and ChangeDigestVersion.
			super.setValuesFromModel();
			CompareTablesTransformModel transform = (CompareTablesTransformModel)getOwner();
			ICompareTables compare = transform.getCompareTablesObject();

			if (compare != null) {
				setOptionValue("DataHash", compare.useDataHashStep() ? OPTIONS_TRUE : OPTIONS_FALSE);
				setOptionValue("HashExp", Integer.valueOf(compare.getHashInternalTableSize()));
				setOptionValue("ChangeDigestVersion", compare.getChangeDigestVersion());
			}

		}

		@Override
		protected IModelListener createModelListener(){
			return new cCompareTablesModelChangeListener();
		}

		@Override
		public IPromptValueChangeListener createChangeListener(){
			return new CompareTablesTransformValueChangedListener((CompareTablesTransformModel)getOwner(), this);
		}

		private class cCompareTablesModelChangeListener extends BaseDataTransformModelListener {

			public cCompareTablesModelChangeListener() {
				super(cCompareTablesOptionModel.this.getOwner(), cCompareTablesOptionModel.this);
			}

			@Override
			public void modelChanged(ModelEvent ev) {

				// Reacts only to events for this transform.
				if (ev.getModelObject() == getModelObject()) {

					super.modelChanged(ev);
					// Listening is turned off while option values are set from the model, so those
					// sets do not reach promptValueChanged and write back to the compare object.
					// The finally block turns listening back on, even after a logged exception.
					getPromptModel().setListeningForChanges(false);

					String type = ev.getType();

					try {
						ICompareTables compare = getCompareTablesObject();
						if (compare != null) {
							// Each event type refreshes only its own option; other event types
							// change nothing here.
							if (type.equals("CompareTablesTransformModel:UseHashObjectChanged")) {
								cCompareTablesOptionModel.this.setOptionValue("DataHash", compare.useDataHashStep() ? OPTIONS_TRUE : OPTIONS_FALSE);
							}
							else if (type.equals("CompareTablesTransformModel:HashExpChanged")) {
								cCompareTablesOptionModel.this.setOptionValue("HashExp", Integer.valueOf(compare.getHashInternalTableSize()));
							}
							else if (type.equals("CompareTables:ChangeDigestVersionChanged")) {
								cCompareTablesOptionModel.this.setOptionValue("ChangeDigestVersion", compare.getChangeDigestVersion());
							}

						}
					}
					catch (RemoteException exc) {
						ModelLogger.getDefaultLogger().error("RemoteException", exc);
					}
					catch (MdException exc) {
						ModelLogger.getDefaultLogger().error("MdException", exc);
					}
					catch (ServerConnectionException exc) {
						ModelLogger.getDefaultLogger().error("ServerConnectionException", exc);
					}
					catch (ServiceException exc) {
						ModelLogger.getDefaultLogger().error("ServiceException", exc);
					} finally {
						getPromptModel().setListeningForChanges(true);
					}
				}
			}
		}

		private class CompareTablesTransformValueChangedListener extends BaseDataTransformValueChangedListener {

			public CompareTablesTransformValueChangedListener(CompareTablesTransformModel transformModel, IPromptModel promptModel) {
				super(transformModel, promptModel);
			}

			@Override
			public void promptValueChanged(PromptValueChangeEventInterface event) {

			    // Ignores events raised while the model listener is pushing values into the
			    // prompts.
			    if (!isListeningForChanges()) {
			        return;
			    }

				// All changes from one prompt edit form one compound undoable.
				getOwner().getModel().startCompoundUndoable();

				try {
					super.promptValueChanged(event);

					PromptDefinitionInterface def = event.getPromptDefinition();

					String optionName = def.getPromptName();
					Object value = m_model.getOptionValue(def.getPromptName());
					if (value == null) {
						// A null value becomes the empty string, so the equals checks do not
						// throw. An empty HashExp value is not a number, so it is not applied.
						value = "";
					}

					ICompareTables compare = getCompareTablesObject();

					if (compare != null) {

						if (optionName.equals("DataHash")) {
							// Any value but YES, including the empty string that replaces null,
							// turns the hash step off.
							compare.setUseDataHashStep(value.equals(OPTIONS_TRUE));
						}
						else if (optionName.equals("HashExp") && value.toString().length() > 0) {
							// HashExp text is parsed as an integer; non-numeric text makes the
							// Integer constructor throw NumberFormatException, and the finally
							// block still closes the compound undoable.
							compare.setHashInternalTableSize(new Integer(value.toString()));
						}
						else if (optionName.equals("ChangeDigestVersion")) {
							compare.setChangeDigestVersion(value.toString());
						}

					}

				} finally {
					// Closes the compound undoable, turns listening back on and marks the option
					// model changed, even when a step throws.
					getOwner().getModel().endCompoundUndoable();
					CompareTablesTransformModel.this.getPromptModel().setListeningForChanges(true);
					cCompareTablesOptionModel.this.setChanged(true);
				}
			}
		}
	}


	/**
	 * Undo edit for a source-table change; undo and redo call setSourceTable with the stored
	 * table, so the port wiring and events run again.
	 */
	private class SetSourceTableUndoable extends AbstractUndoableEdit {

		private IPhysicalTable m_newSourceTable;
		private IPhysicalTable m_oldSourceTable;

		public SetSourceTableUndoable(IPhysicalTable newSourceTable, IPhysicalTable oldSourceTable) {
			m_newSourceTable = newSourceTable;
			m_oldSourceTable = oldSourceTable;
		}

	    /**
	    *  no direct ui interaction
	    */
	public void undo() {
	        super.undo();
	        setSourceTable(m_oldSourceTable);

	    }

	    /**
	     *  Again no interaction
	     */
	public void redo() {
	        super.redo();
	        setSourceTable(m_newSourceTable);
	    }

	/**
	 * die drops both table references.
	 */
	public void die() {
	        super.die();
	        m_newSourceTable = null;
	        m_oldSourceTable = null;
	    }


	}

	/**
	 * Works like the source-table undo edit and also replays the isReplace flag.
	 */
	private class SetComparisonTableUndoable extends AbstractUndoableEdit {
		private IPhysicalTable m_newComparisonTable;
		private IPhysicalTable m_oldComparisonTable;
		private boolean m_isReplace;

		public SetComparisonTableUndoable(IPhysicalTable newComparisonTable, IPhysicalTable oldComparisonTable, boolean isReplace){
			m_newComparisonTable = newComparisonTable;
			m_oldComparisonTable = oldComparisonTable;
			m_isReplace = isReplace;
		}

	    /**
	    *  No direct ui interaction
	    */
	public void undo() {
	        super.undo();
	        setComparisonTable(m_oldComparisonTable, m_isReplace);
	    }

	    /**
	     *  Again no interaction
	     */
	public void redo() {
	        super.redo();
	        setComparisonTable(m_newComparisonTable, m_isReplace);
	    }

	/**
	 * die drops both table references; the isReplace flag is kept.
	 */
	public void die() {
	        super.die();
	        m_newComparisonTable = null;
	        m_oldComparisonTable = null;
	    }
	}

	/**
	 * Keeps the port index, so undo and redo restore the table on the same output port.
	 */
	private class SetTargetTableUndoable extends AbstractUndoableEdit {
		private IPhysicalTable m_newTargetTable;
		private IPhysicalTable m_oldTargetTable;
		private int m_iPort;

		public SetTargetTableUndoable(IPhysicalTable newTargetTable, IPhysicalTable oldTargerTable, int portIndex){
			m_newTargetTable = newTargetTable;
			m_oldTargetTable = oldTargerTable;
			m_iPort = portIndex;
		}

	    /**
	    *  No direct ui interaction
	    */
	public void undo() {
	        super.undo();
	        setTargetTable(m_oldTargetTable,m_iPort);
	    }

	    /**
	     *  Again no interaction
	     */
	public void redo() {
	        super.redo();
	        setTargetTable(m_newTargetTable,m_iPort);
	    }

	/**
	 * die drops both table references; the port index is kept.
	 */
	public void die() {
	        super.die();
	        m_newTargetTable = null;
	        m_oldTargetTable = null;
	    }
	}


}
