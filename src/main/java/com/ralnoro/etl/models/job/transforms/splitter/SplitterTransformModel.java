package com.ralnoro.etl.models.job.transforms.splitter;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.IPersistableObject;
import com.ralnoro.etl.models.ServerException;
import com.ralnoro.etl.models.data.BadLibraryDefinitionException;
import com.ralnoro.etl.models.data.IColumn;
import com.ralnoro.etl.models.data.IDataObject;
import com.ralnoro.etl.models.data.IPhysicalTable;
import com.ralnoro.etl.models.data.ITable;
import com.ralnoro.etl.models.data.IWorkTable;
import com.ralnoro.etl.models.data.impl.BaseWorkTable;
import com.ralnoro.etl.models.impl.AbstractPersistableObject;
import com.ralnoro.etl.models.impl.ModelList;
import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.etl.models.job.ICodeSegment;
import com.ralnoro.etl.models.job.IExpression;
import com.ralnoro.etl.models.job.IMapping;
import com.ralnoro.etl.models.job.ITextExpression;
import com.ralnoro.etl.models.job.ITransformTableOptions;
import com.ralnoro.etl.models.job.impl.AbstractDataTransform;
import com.ralnoro.etl.models.job.impl.CodegenException;
import com.ralnoro.etl.models.other.BadServerDefinitionException;
import com.ralnoro.metadata.remote.AbstractTransformation;
import com.ralnoro.metadata.remote.ClassifierMap;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.metadata.remote.RowSelector;
import com.ralnoro.metadata.remote.TransformationStep;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Implementation of <code>IDataTransform</code> for a Splitter Transform.
 */
public class SplitterTransformModel extends AbstractDataTransform implements IRowSelectorTransform {

     /**
      * The class name of the SASSplitter transformation loaded during restoration from the OMR.
      */
     private static final String TRANSFORMATION_CLASS = "com.ralnoro.wadmin.visuals.SASSplitter";

     /**
      * The role of the SASSplitter transformation loaded during restoration from the OMR.
      */
     private static final String TRANSFORMATION_ROLE = "com.ralnoro.wadmin.visuals.SASSplitter";

    /**
     * The name used by ARM when describing this type of object.
     */
     private static final String ARM_DISPLAY_NAME = "Splitter";

    /**
     * The list of row selectors used by this transformation.
     */
    private List m_lRowSels;

    /**
     * The list of Classifier Map IDs used by this transformation, where 
     * each classifier map is related to a single output table and contains
     * its related RowSelector object.
     */
    private List m_lClassifierMapIDs = new ArrayList();

    /**
     * The list of IDs of ClassifierMaps no longer used by this transformation;
     * they are deleted from the OMR on the next save.
     */
    private List m_lUnusedClassifierMapIDs = new ArrayList();

    private static final String ETLS_MAPPED = "etls_mapped";

    private static final String WORK_ETLS_MAPPED = "work.etls_mapped";

    /**
     * Constructs a splitter transform.
     */
    public SplitterTransformModel(String sID, IModel model) {
        super(sID, model);
        // The persistence flags value 3 is passed to ModelList as it stands, and the list accepts
        // only IRowSelector objects.
        m_lRowSels = new RowSelectorList(this, new String[]{
            "RowSelector:RowSelectorAdded",
            "RowSelector:RowSelectorRemoved"}, 3, IRowSelector.class);
    }

    /**
     * Get the Transformation Type ID for this kind of Transform.
     * @return Transformation type ID.
     */
    public static String getTransformTypeID() {
        return SplitterTransformModel.TRANSFORMATION_ROLE;//View model TypeID
    }

    /**
     * Retrieves the class name of SASSplitter transformation loaded during restoration from the OMR.
     * @return The transformation class name.
     */
    protected String getTransformClass() {
        return TRANSFORMATION_CLASS;
    }

    /**
     * Retrieves the role of SASSplitter transformation loaded during restoration from the OMR.
     * @return The transformation role.
     */
    protected String getTransformRole() {
        return TRANSFORMATION_ROLE;
    }

    /**
     * Get the default name for a view model of this type.
     * @return  The text of the default name.
     */
    protected String getDefaultName() {
        return RB.getStringResource("SplitterTranformModel.Name.txt"); //$NON-NLS-1$
    }
    
    /**
     * Gets the displayed type name of this transformation.
     * @return  Displayed type name of this transformation.
     */
    public String getDisplayType() {
        return RB.getStringResource(
                "SplitterTransformModel.DisplayType.txt");       //$NON-NLS-1$
    }

    /**
     * Returns the fixed absolute name of the Splitter Transform.
     */
    public String getAbsoluteName(){
        return ARM_DISPLAY_NAME; //use fixed display name
    }
    
    /**
     * Splitter transform has two work tables by default
     */
    public void addDefaultSettings() {
      // Two outputs are made by default, each with its own row selector.
      this.addNewWorkTable();
      this.addNewWorkTable();
    }

    /**
     * Add work table is always true
     */
    public boolean isAddWorkTableAvailable() {
      return true;
    }

    /**
     * Add the new work tables and row selectors.
     */
    public IWorkTable addNewWorkTable() {
        startCompoundUndoable();
        
        try {
            IWorkTable tbl = getObjectFactory().createNewWorkTable(getID());
            // The name is the transform name followed by the current count of targets, for example
            // "Splitter 2" when two targets already exist.
            tbl.setName(getName() + " " + getDataTargetsCount());

            // Add a row selector associated with the new datatarget.
            addRowSelectorAndDataTarget(tbl);

            return tbl;
        } finally {
            endCompoundUndoable();
        }
    }
    
    /**
     * Evaluates whether user-defined expressions are allowed.
     * @return Flag indicating whether user-defined expressions are allowed.
     */
    protected boolean areExpressionsAllowed() {
        return false;
    }
    
    /**
     * Adds a new rowselector and data target.
     */
    public void addRowSelectorAndDataTarget(IDataObject target){
        startCompoundUndoable();
        IRowSelector rowSel = null;
        try {
            //check for orphaned row selectors and re-use them instead of creating new ones
			List deletedObjects = getDeletedObjects();

			// Re-use RowSelectors if they exist
			for ( int i=0; i < deletedObjects.size(); i++ ){
			    IPersistableObject object = (IPersistableObject) deletedObjects.get(i);
			    if ( object instanceof IRowSelector 
                    && ( ((IRowSelector) object).containsTable( ((ITable) target) )								
				    ) ){
				    rowSel = (IRowSelector) object;

					// The selector leaves the deleted objects before it rejoins the list, so it is
					// not treated as both live and deleted.
					removeFromDeletedObjects(object);
					m_lRowSels.add(rowSel);
					// Now that the rowSelector was located, add it to
					// the list of datatargets and return.
					addDataTarget(target);
					// The early return still passes through the finally block, so the compound
					// undoable is always closed.
					return;
				}

			}    
			// Create new row selector and add to internal collection.
			rowSel = getModel().getObjectFactory().createNewRowSelector(getID());
			// The new selector is tied to the target table and given a classifier map ID before it
			// enters the list, so the list's add does not need to create one.
			rowSel.setTable(((ITable) target));
			rowSel.setClassifierMapID(createIDForNewObject());
			m_lRowSels.add(rowSel);
	
			// Add the new target to the list.
			addDataTarget(target);
            
        } finally {
            endCompoundUndoable();
        }
        
    }

    protected void postAddDataSource(IDataObject source) {
        startCompoundUndoable();
        
        try {
            super.postAddDataSource(source);
            
            IColumn[] aCols = ((ITable) source).getColumns();
            for (int index = 0; index < aCols.length; index++) {
                // A new source's columns are offered to every row selector expression through
                // replaceColumn with a null old column.
                for (int index2 = 0; index2 < m_lRowSels.size(); index2++) {
                    IRowSelector rowSel = (IRowSelector) m_lRowSels.get(index2);
                    IExpression expr = rowSel.getExpression();
                    if (expr != null) {
                        expr.replaceColumn(null, aCols[index]);
                    }
                }
            }
        } finally {
            endCompoundUndoable();
        }
    }
    
    protected void preRemoveDataSource(IDataObject source) {
        startCompoundUndoable();
        
        try {
            super.preRemoveDataSource(source);
            
            IColumn[] aCols = ((ITable) source).getColumns();
            for (int index = 0; index < aCols.length; index++) {
                // Columns of a removed source are taken out of every row selector expression
                // through replaceColumn with a null new column.
                for (int index2 = 0; index2 < m_lRowSels.size(); index2++) {
                    IRowSelector rowSel = (IRowSelector) m_lRowSels.get(index2);
                    IExpression expr = rowSel.getExpression();
                    if (expr != null) {
                        expr.replaceColumn(aCols[index], null);
                    }
                }
            }
        } finally {
            endCompoundUndoable();
        }
    }
    
    /**
     * Cannot add the same target twice
     */
    public void addDataTarget(int iTarget, IDataObject target) {
        // A target already present is ignored, so each table has exactly one output slot and at
        // most one row selector.
        if (containsInDataTargets(target)) { // Do not add the same output table twice
            return;
        }
        super.addDataTarget(iTarget, target);
    }

    protected void preRemoveDataTarget(IDataObject target) {
        startCompoundUndoable();
        
        try {
            super.preRemoveDataTarget(target);

            // Remove the associated row selector.
            for (int i = 0; i < m_lRowSels.size(); i++) {
                IRowSelector rowSel = (IRowSelector) m_lRowSels.get(i);
                if (rowSel.containsTable(((ITable) target))){
                    m_lRowSels.remove(rowSel);
                    break;
                }
            }
        } finally {
            endCompoundUndoable();
        }
    }

    protected int getMaximumDataTargetCount() {
        return Integer.MAX_VALUE;
    }
    
    /**
      * Get the row selector objects of this transformation.
      * @return  Array of <code>IRowSelector</code> used by this transformation.
      */
    public IRowSelector[] getRowSelectorObjects() {
        return (IRowSelector[]) m_lRowSels.toArray ( new IRowSelector[ m_lRowSels.size() ] );
    }

    /**
     * Get the full list of Row Selector objects for this transform.
     * @return The full list of row selector objects for this transformation.
     * May be an ObservableList, and may be empty, but not null.
     */
    public List getRowSelectorList()  {
        return m_lRowSels;
    }

    /**
      * Determines whether this transformation has changed.
      * @return  <code>true</code> if this transformation has changed;
      *      <code>false</code> otherwise.
      */
    public boolean isChanged() {
        if (super.isChanged()) {
            return true;
        }

        for (int i = 0; i < m_lRowSels.size(); i++){
            IRowSelector data = (IRowSelector) m_lRowSels.get(i);
            if (data.isChanged()) {
                return true;
            }
        }
        
        return false;
    }
    
    
    /**
     * Generates code for this transformation.
     * 
     * @param codeSegment The output parameter for the generated code.
     * @return The code for this segment.
     */
    protected ICodeSegment getGeneratedCode(ICodeSegment codeSegment)
            throws CodegenException, MdException, RemoteException,
            BadServerDefinitionException, BadLibraryDefinitionException,
            ServerException {
        super.getGeneratedCode(codeSegment);

        // Only the first data source is read; the generated step splits one input table into
        // several outputs.
        IPhysicalTable sourceTable = (IPhysicalTable) getDataSources()[0];

        // find count
        int numMaps = m_lRowSels.size();

        IPhysicalTable[] targetTables = new IPhysicalTable[numMaps];
        boolean[] targetMapNeeded = new boolean[numMaps];
        IPhysicalTable[] tempTargetTables = new IPhysicalTable[numMaps];
        for (int i = 0; i < numMaps; i++) {
            IRowSelector rowSel = (IRowSelector) m_lRowSels.get(i);
            IPhysicalTable target = (IPhysicalTable) rowSel.getTable();
            targetTables[i] = target;
            // When an output needs column mapping, its rows are written first to a temporary work
            // table of the same SAS name and mapped into the real target afterwards; otherwise
            // rows go straight to the target.
            targetMapNeeded[i] = isMappingNeeded(codeSegment.isQuoting(), sourceTable, target);

            if (targetMapNeeded[i]) {
                IModel mdl = getModel();
                // The temporary work table only supplies a name for the code and must not show up
                // as an undoable model change, so undo is turned off while it is built and then
                // restored to its earlier setting.
                boolean bUndoSupported = mdl.isUndoSupported();
                mdl.setUndoSupported( false );
                try {
                    tempTargetTables[i] = new BaseWorkTable(createIDForNewObject(), getModel());
                    if ( tempTargetTables[i] instanceof IWorkTable && 
                      getJob().getAlternateTemporaryLibrary() != null )
                    {
                      ((IWorkTable)tempTargetTables[i]).setAlternateJobLibrary(getJob().getAlternateTemporaryLibrary());
                    }
                    tempTargetTables[i].setSASTableName(target.getSASTableName());
                    // The temporary table is taken out of the model and disposed at once; only its
                    // name and library settings are used in the generated code.
                    getModel().removeObject(tempTargetTables[i]);
                    tempTargetTables[i].dispose();
                }
                finally {
                    mdl.setUndoSupported( bUndoSupported );
                }
            } else {
                tempTargetTables[i] = target;
            }
        }

        // Every table the DATA step writes is deleted first, so a failed run does not leave stale
        // rows behind.
        genTableDelete(codeSegment, Arrays.asList(tempTargetTables));

        codeSegment.addSourceCode("data ");
        for (int i = 0; i < numMaps; i++) {
            codeSegment.addSourceCode("\n").addSourceCode("     ").addSourceCode(
                    tempTargetTables[i].getFullNameQuotedAsNeeded(codeSegment));
            // Target table options are written only for direct outputs; a mapped output takes its
            // options when the mapping code writes the real target.
            if (!targetMapNeeded[i]) {
                ITransformTableOptions targetOptions = getTableOptionObject(targetTables[i], false);
                codeSegment.addSourceCode(" ").addSourceCode(
                        targetOptions.getTableOptions(true, codeSegment.getCurrentServer()));
            }
        }
        codeSegment.addSourceCode(";\n");

        // The step reads &SYSLAST, the most recent data set made in the session, and the source
        // table options follow it only when there are any.
        codeSegment.indent().addSourceCode("set &SYSLAST");
        ITransformTableOptions sourceTableOptions = getTableOptionObject(sourceTable, true);
        if (sourceTableOptions.getTableOptions(codeSegment.getCurrentServer()).length() > 0) {
            codeSegment.addSourceCode(sourceTableOptions.getTableOptions(true, codeSegment
                    .getCurrentServer()));
        }
        codeSegment.addSourceCode(";\n");
        
        //get the select statements for each row selector/target table

        for (int i = 0; i < numMaps; i++) {

            IRowSelector rowSel = (IRowSelector) m_lRowSels.get(i);
            if (rowSel != null) {
                // The selector type is compared in upper case by prefix, so the match ignores case
                // and any text after the known prefix.
                String rslType = rowSel.getRowSelectorType().toUpperCase();
                if (!rslType.startsWith("All Rows"
                        .toUpperCase())) {
                    IExpression iSel = rowSel.getExpression();
                    String expression = "";
                    if (iSel != null) {
                        expression = iSel.getText(codeSegment
                                .getCurrentServer(), codeSegment.isQuoting(),
                                false);
                    }

                    if (rslType
                            .startsWith("Row Selection Conditions"
                                    .toUpperCase())) {
                        // An empty condition writes every row to this output, the same as "All
                        // Rows".
                        if (expression.length() > 0) {
                            rslType = "if ";
                            codeSegment.addSourceCode(rslType + expression)
                                    .addSourceCode(" then \n").addSourceCode(
                                                    "   output "
                                                            + tempTargetTables[i]
                                                                    .getFullNameQuotedAsNeeded(codeSegment))
                                    .addSourceCode(";\n");
                        } else {
                            codeSegment.addSourceCode("output ").addSourceCode(
                                     tempTargetTables[i]
                                            .getFullNameQuotedAsNeeded(codeSegment))
                                    .addSourceCode(";\n");
                        }
                    } else if (rslType
                            .startsWith("User Defined Statements".toUpperCase())) {

                        // User-defined statements are emitted as written and must do their own
                        // OUTPUT; with none, every row goes to this output.
                        if (expression.length() > 0) {
                            codeSegment.addSourceCode(expression);
                            codeSegment.addSourceCode("\n");
                        } else {
                            codeSegment.addSourceCode("output ").addSourceCode(
                                     tempTargetTables[i].getFullNameQuotedAsNeeded(codeSegment)).addSourceCode(
                                    ";\n");
                        }

                    }
                } else {
                    codeSegment.addSourceCode("output ").addSourceCode(
                             tempTargetTables[i].getFullNameQuotedAsNeeded(codeSegment)).addSourceCode(
                            ";\n");
                }
            }

        }

        // After the step, the return code is set from &syserr so a failure of the split is
        // recorded.
        codeSegment.
            unIndent().
            addSourceCode("run;\n\n").
            genRCSetCall("&syserr");

        for (int i = 0; i < targetTables.length; i++) {
            IPhysicalTable targetTable = targetTables[i];

            boolean isMapGenerated = targetMapNeeded[i];
            if (isMapGenerated) {
                // Each mapped output goes through work.etls_mapped: the mapping code writes that
                // table from the temporary table, and a DATA step then copies it into the real
                // target.
                getOrdinaryMappingCode(
                        codeSegment, sourceTable, targetTable, WORK_ETLS_MAPPED,
                        tempTargetTables[i].getFullNameQuotedAsNeeded(codeSegment), "", "", false, true, true);
                codeSegment.addSourceCode("data "
                        + targetTable.getFullNameQuotedAsNeeded(codeSegment) + ";").newLine()
                        .addSourceCode("  set work.etls_mapped;").newLine().addSourceCode(
                                "run;").newLine();

                // The work table is built only to produce the delete code for work.etls_mapped,
                // with undo off, so the intermediate table is dropped after each mapped output.
                boolean bUndoSupported = getModel().isUndoSupported();
                getModel().setUndoSupported( false );                    
                try{
                 IWorkTable workTable = getModel().getObjectFactory().createNewWorkTable(getID());
                workTable.setSASTableName(ETLS_MAPPED);                            
                getModel().removeObject(workTable);                
               workTable.dispose();
                codeSegment.newLine();
                workTable.genTableDelete(codeSegment);
                codeSegment.genRCSetCall("&syscc");                
                }
                 finally {
                getModel().setUndoSupported( bUndoSupported );
                }
                // The temporary table for this output is deleted from the model once its code has
                // been written.
                tempTargetTables[i].delete();
            }

        }
        return codeSegment;
    }
    /**
     * Loads the data sources and targets from the OMR.
     * @param omr  <code>OMRAdapter</code> that provides access to the OMR.
     * @param mdoStep Document object that represents
     *                this object and its server.
     * @exception MdException
     * @exception RemoteException 
     */
    protected void loadDataSourcesTargetsFromOMR(OMRAdapter omr, TransformationStep mdoStep) throws MdException, RemoteException {
        // Reload the list of ClassifierMap IDs and row selectors.

        m_lClassifierMapIDs.clear();
        // Both lists are cleared before loading, so a reload replaces the earlier state instead of
        // adding to it.
        m_lRowSels.clear();
        
        List lTransformations = (List) mdoStep.getTransformations();
        for (int iTransformation = 0; iTransformation < lTransformations.size(); iTransformation ++) {
            ClassifierMap mdoCM = (ClassifierMap) lTransformations.get(iTransformation);
            // Each ClassifierMap stands for one output table together with its row selector.
            m_lClassifierMapIDs.add(mdoCM.getFQID());
            List lSources = mdoCM.getClassifierSources();
            for (int iSource = 0; iSource < lSources.size(); iSource++) {
                Root mdoSource = (Root) lSources.get(iSource);
                IDataObject source = (IDataObject) omr.acquireObject(mdoSource);
                if (!containsInDataSources(source)) {
                    // A source is added only while its index within this map is below the maximum
                    // source count, so extra sources saved in metadata are dropped.
                    if (iSource < getMaximumDataSourceCount()) {
                        addDataSource(source);
                    }
                }
            }
            List lTargets = mdoCM.getClassifierTargets();
            for (int iTarget = 0; iTarget < lTargets.size(); iTarget ++) {
                Root mdoTarget = (Root) lTargets.get(iTarget);
                IDataObject target = (IDataObject) omr.acquireObject(mdoTarget);
                if (!containsInDataTargets(target)) {
                    addDataTarget(getDataTargetsCount(), target);
                }
                //Add missing row selector
                RowSelector mdoRS = mdoCM.getAssociatedRowSelector();
                IRowSelector rowSel = null;
                if (mdoRS != null) {
                    rowSel = (IRowSelector) omr.acquireObject(mdoRS);
                }else{
                    rowSel = getModel().getObjectFactory().createNewRowSelector(createIDForNewObject());
                }
                rowSel.setTable(((ITable) target));
                rowSel.setClassifierMapID(mdoCM.getFQID());
                // The selector is added only once, even when several maps refer to it.
                if (!m_lRowSels.contains(rowSel)) m_lRowSels.add(rowSel) ;
            }
            //load mapping
            loadMappingsFromOMR(omr, mdoCM);
        }
    }
    
    /**
     * For restoration of user-written code from the OMR, 
     * determines the appropriate user-written code segment object,
     * if any, to be used as the anchor for its user-written
     * function calls.
     *  
     * @param omr - An OMRAdapter, allows access to the MetaData Server
     * @return The appropriate user-written code segment to use as the anchor of
     * the user-written function calls, or null if none exists.
     * @throws MdException
     * @throws RemoteException
     */
    protected AbstractTransformation getUserWrittenCodeAnchor(OMRAdapter omr) throws MdException, RemoteException
    {
        return (AbstractTransformation) omr.acquireOMRObject(this);
    }
    

        
    public void replaceSourceTable(ITable oldTable, ITable newTable, Map columnsMap, Integer[] portIndexes) {
        for ( int index =0; index < m_lRowSels.size(); index++ ) {
            IRowSelector rowSelector = (IRowSelector) m_lRowSels.get(index);
            ITextExpression expression = rowSelector.getExpression(); 
            if (expression != null) {
                expression.replaceTableColumns(oldTable, newTable);
            }
        }
        super.replaceSourceTable(oldTable, newTable, columnsMap, portIndexes);
    }
    
    /**
     * Overridden replace target table that also updates the associated row selector.
     */
    public void replaceTargetTable(ITable oldTable, ITable newTable, Map columnsMap, Integer[] portIndexes) {
        // Only the first selector that points at the old table is moved to the new one; each
        // target has at most one selector.
        startCompoundUndoable();
        try {
            for (int index = 0; index < m_lRowSels.size(); index++) {
                IRowSelector rowSelector = (IRowSelector) m_lRowSels.get(index);
                if (rowSelector.getTable() == oldTable) {
                    rowSelector.setTable(newTable);
                    ITextExpression expression = rowSelector.getExpression();
                    if (expression != null) {
                        expression.replaceTableColumns(oldTable, newTable);
                    }
                    break;
                }
            }
            super.replaceTargetTable(oldTable, newTable, columnsMap, portIndexes);
        }
        finally {
            endCompoundUndoable();
        }
    }

    protected void replaceTargetMappings(ITable oldTable, ITable newTable, Map columnsMap) {
        startCompoundUndoable();
        try {
            List lChangedMappings = new ArrayList();
            IMapping[] aMappings = getTargetTableMapping(oldTable);
            IColumn[] aNewColumns = newTable.getColumns();
            for (int iMap = 0; iMap < aMappings.length; iMap++) {
                IMapping mapping = aMappings[iMap];
                IColumn[] aColumns = mapping.getTargets();
                for (int iColumn = 0; iColumn < aColumns.length; iColumn++) {
                    IColumn column = aColumns[iColumn];
                    // A column found in columnsMap is replaced by its mapped column; otherwise an
                    // old-table column is matched to a new column with the same name and type and
                    // a length no greater than the old length.
                    if ( columnsMap != null && ((IColumn)columnsMap.get( aColumns[iColumn] )) != null ) {//use columns map to replace
                        mapping.replaceTargetColumn(column, (IColumn)columnsMap.get( aColumns[iColumn] ));
                        lChangedMappings.add(mapping);
                    }
                    else if ( Arrays.asList(oldTable.getColumns()).indexOf(column) != -1 ) {//if old column, should delete non-replaced columns from mapping
                        for (int iNewColumn = 0; iNewColumn < aNewColumns.length; iNewColumn++) {
                            IColumn newColumn = aNewColumns[iNewColumn];
                            if (column.getName().equals(newColumn.getName()) && column.getLength() >= newColumn.getLength() && column.getType() == newColumn.getType()) {// If column name, data type, and length is matched
                                mapping.replaceTargetColumn(column, newColumn);
                                lChangedMappings.add(mapping);
                                break;
                            }
                        }
                    }
                }
            }
            // Any one-to-one mapping left unchanged is removed, because its target column is gone
            // from the new table.
            for (int iMap = 0; iMap < aMappings.length; iMap++) {
                IMapping mapping = aMappings[iMap];
                if (lChangedMappings.indexOf(mapping) == -1 && "ONETOONE".equals(mapping.getType())) {
                    removeMapping(mapping);
                }
                
            }
        } finally {
            endCompoundUndoable();
        }
    }

    protected IMapping[] getTargetTableMapping(ITable table) {
        List lMappings = new ArrayList();

        IColumn[] aCols = table.getColumns();
        for (int index = 0; index < aCols.length; index++) {
            // A column with no ordinary mapping is skipped, so the result can be shorter than the
            // column count.
            IMapping mapping = getOrdinaryMappingsForTargetColumn(aCols[index]);
            if (mapping != null)
                lMappings.add(mapping);
        }
        return (IMapping[]) lMappings.toArray(new IMapping[lMappings.size()]);
    }

    /**
     * Saves the data sources and target to the OMR.
     * @param omr   An <code>OMRAdapter</code>, which provides access to the OMR.
     * @param mdoStep Document object that represents
     *                this object and its server
     * @exception MdException
     * @exception RemoteException
     */
    protected void saveClassifierMapToOMR(OMRAdapter omr, TransformationStep mdoStep) throws MdException, RemoteException {
        // The old IDs are held back: any ID still in use is taken off this list, and whatever
        // remains is deleted after the save.
        List lOldClassifierMapIDs = m_lClassifierMapIDs;
        m_lClassifierMapIDs = new ArrayList();

        List lTransformations = mdoStep.getTransformations(false);
        // The step's transformations are rebuilt from scratch on every save.
        lTransformations.clear();
        IDataObject[] tables = getDataTargets();
        // With no targets, one ClassifierMap named after the transform is still saved, so the
        // source tables stay linked in metadata.
        if (tables.length == 0) {///no table now: create one ClassifierMap for IO with the same name ;
            String sName = getName();
            String sClassiferMapID = createIDForNewObject();
            m_lClassifierMapIDs.add(sClassiferMapID);
            ClassifierMap mdoCM = (ClassifierMap) omr.acquireOMRObject(sClassiferMapID, getClassifierMapType());
            mdoCM.setName(sName);
            // Set data targets and sources.
            mdoCM.getClassifierTargets(false).clear();
            mdoCM.getClassifierSources(false).clear();
            // also add data sources
            IDataObject[] sources = getDataSources();
            for (int iDataSource = 0; iDataSource < sources.length; iDataSource++) {
                Object objSource = sources[iDataSource];
                if (objSource instanceof ITable) { // Only tables are saved as sources
                    ITable tblSource = (ITable) objSource;
                    mdoCM.getClassifierSources(false).add(omr.acquireOMRObject(tblSource));
                }
            }
            lTransformations.add(mdoCM);
        }else{ //for each output table, create in ClassifierMap for IO with the same name ;
            // Process target tables.
            IDataObject[] targets = getDataTargets();
            for (int iDataTarget = 0; iDataTarget < targets.length; iDataTarget++) {
                Object objTarget = targets[iDataTarget];
                if (objTarget instanceof ITable) {
                    ITable tblTarget = (ITable) objTarget;
                    
                    // Each table target gets one ClassifierMap, named "transform name:table name",
                    // that holds its row selector, that table, and all table sources.
                    String sClassifierMapID = "";
                    ClassifierMap mdoCM = null;
                    for ( int i=0; i < m_lRowSels.size(); i++ ){
                        IRowSelector rowSel = (IRowSelector) m_lRowSels.get(i);
                        if ( rowSel.containsTable(tblTarget) ){
                            //Create new or used for multiple outputs
                            sClassifierMapID = rowSel.getClassifierMapID();
                            // A selector never saved gets an ID made on the client, and the ID is
                            // stored back on the selector so later saves reuse the same
                            // ClassifierMap.
                            if (sClassifierMapID == null || sClassifierMapID.length() == 0) {// no existing or unsaved transformation: generate new one
                                // Create (or grab pre-existing) ClassifierMap representing
                                // this one row selector
                                // Determine the ID for this new ClassifierMap object
                                sClassifierMapID = createIDForNewObject();
                                rowSel.setClassifierMapID(sClassifierMapID); //save new client generated ID
                            }
                            // Remove this ID from the list of old IDs, since it will
                            // still be used.
                            lOldClassifierMapIDs.remove(sClassifierMapID);
                            if (!m_lClassifierMapIDs.contains(sClassifierMapID))
                                m_lClassifierMapIDs.add(sClassifierMapID);
                            mdoCM = (ClassifierMap) omr.acquireOMRObject(sClassifierMapID, getClassifierMapType());
                            // The map's row selector links are cleared before the selector is
                            // saved and attached, so the map holds only this selector.
                            mdoCM.getAssociatedRowSelectors(false).clear();
                            rowSel.saveToOMR(omr);
                            
                            RowSelector mdoRS = (RowSelector) omr.acquireOMRObject(rowSel);
                            mdoCM.setAssociatedRowSelector(mdoRS);                            
                        }
                    }
                    // A target with no selector reuses an old leftover ID if one remains, or else
                    // gets a new one, so it still gets a map.
                    if (mdoCM == null) {
                      String sNewClassifierMapID = (lOldClassifierMapIDs.size() > 0) ? (String) lOldClassifierMapIDs.remove(0) : createIDForNewObject();
                      m_lClassifierMapIDs.add(sNewClassifierMapID);
                      mdoCM = (ClassifierMap) omr.acquireOMRObject(
                      sNewClassifierMapID,
                      getClassifierMapType());
                    }

                    String sName = getName()+":"+ tblTarget.getName();
                    mdoCM.setName(sName);
                    lTransformations.add(mdoCM);
                    mdoCM.getClassifierTargets(false).clear();
                    mdoCM.getClassifierTargets(false).add(
                            omr.acquireOMRObject(tblTarget));
                    // also add data sources
                    mdoCM.getClassifierSources(false).clear();
                    IDataObject[] sources = getDataSources();
                    for (int iDataSource = 0; iDataSource < sources.length; iDataSource++) {
                        Object objSource = sources[iDataSource];
                        if (objSource instanceof ITable) { // Only tables are saved as sources
                            ITable tblSource = (ITable) objSource;
                            mdoCM.getClassifierSources(false).add(omr.acquireOMRObject(tblSource));
                        }
                    }
                    mdoCM.getFeatureMaps(false).clear();
                    //Save mapping
                    saveMappingsToOMR(omr, mdoCM, tblTarget);                    
                }
            }
            
            // Remove old relationships that have fallen out of use.
            while (!lOldClassifierMapIDs.isEmpty()) {
                String sID = (String) lOldClassifierMapIDs.remove(0);
                if (sID != null) {
                    omr.deleteOMRObject(sID, getClassifierMapType());
                }
            }
            // Remove old unused relationships
            while (!m_lUnusedClassifierMapIDs.isEmpty()) {
                String sID = (String) m_lUnusedClassifierMapIDs.remove(0);
                if (sID != null) {
                    omr.deleteOMRObject(sID, getClassifierMapType());
                }
            }
        }
    }

    public void updateIDs(Map mapIDs) {
        super.updateIDs(mapIDs);
        // Update IDs for this class.
        for (int iClassifierMapID = 0; iClassifierMapID < m_lClassifierMapIDs.size(); iClassifierMapID ++) {
            String sClassifierMapID = (String) m_lClassifierMapIDs.get(iClassifierMapID);
            if (sClassifierMapID != null) {
                // Each classifier map ID is passed through the ID mapping, for example when
                // client-made IDs are swapped for server IDs, and each row selector updates its
                // own IDs in the same way.
                m_lClassifierMapIDs.set(iClassifierMapID, updateSubordinateID(sClassifierMapID, mapIDs));
            }
        }
        
        for ( int i=0; i < m_lRowSels.size(); i++ ){
            IRowSelector rowSel = (IRowSelector) m_lRowSels.get(i);
            rowSel.updateIDs(mapIDs);
        }
    }

    /**
     * Deletes the classifier map from the OMR.
     * 
     * @param omr  <code>OMRAdapter</code> that provides access to the OMR.
     * @exception MdException
     * @exception RemoteException 
     */
    protected void deleteClassifierMapFromOMR(OMRAdapter omr) throws MdException, RemoteException {
        IMapping[] mappings = getMappings();
        for (int iMapping = 0; iMapping < mappings.length; iMapping++) {
            mappings[iMapping].deleteFromOMR(omr);
        }

        // Delete all related objects and then the objects themselves.
        while (!m_lClassifierMapIDs.isEmpty()) {
            String sID = (String) m_lClassifierMapIDs.remove(0);
            if (sID != null) {
                omr.deleteOMRObject(sID, getClassifierMapType());
            }
        }
        for ( int i=0; i < m_lRowSels.size(); i++ ){
            IRowSelector rowSel = (IRowSelector) m_lRowSels.get(i);
            rowSel.deleteFromOMR(omr);
        }
    }
    
    public Map getOMRLoadTemplateMap() {
        Map map = super.getOMRLoadTemplateMap();
        // AssociatedRowSelector is added to the ClassifierMap load template, so the row selectors
        // come back with the maps when loading from the OMR.
        List lAssociations = (List) map.get(getClassifierMapType());
        lAssociations.add("AssociatedRowSelector");
        return map;
    }

    /**
     * List of ordered list of rowselectors
     */
    private class RowSelectorList extends ModelList {
        /**
         * Constructor.
         * @param owner The object containing this list.
         * @param aEventIDs The IDs of the events fired by this list.
         * @param ePersistenceType Flags determining persistence of deleted objects.
         * @param clsAllowedType The class of objects allowed in this collection.
         */
        public RowSelectorList(AbstractPersistableObject owner, String[] aEventIDs, int ePersistenceType, Class clsAllowedType) {
            super(owner, aEventIDs, ePersistenceType, clsAllowedType);
        }
        
        /**
         * Adds the row selector and registers its classifier map ID, as one undoable operation.
         */   
        protected void addImpl(int iObj, Object obj) {

            // Adding a row selector and registering its classifier map ID form one compound
            // undoable step, so an undo reverts the list entry and the ID bookkeeping together.
            SplitterTransformModel.this.startCompoundUndoable();
            try {  
                super.addImpl(iObj, obj);
                
                IRowSelector rowSel = (IRowSelector)obj;   
                String sClsID = rowSel.getClassifierMapID();
                // A row selector with no classifier map ID gets a fresh one here, so every
                // selector in the list has a non-empty ID by the time the add finishes.
                if (sClsID == null || sClsID.length() == 0) {
                  sClsID = SplitterTransformModel.this.createIDForNewObject();
                  rowSel.setClassifierMapID(sClsID);
                }
                // The ID is added only once, even when a selector carrying an existing ID is added
                // again.
                if (!m_lClassifierMapIDs.contains(sClsID))
                    m_lClassifierMapIDs.add(sClsID);
                // Re-adding a selector whose map was marked unused keeps that ClassifierMap from
                // being deleted on the next save.
                m_lUnusedClassifierMapIDs.remove(sClsID);
            }      
            finally {
                SplitterTransformModel.this.endCompoundUndoable();
            }
        }
        /**
         * Removes the row selector and marks its classifier map ID as unused, as one undoable operation.
         */   
        protected Object removeImpl(int iObject) {
            SplitterTransformModel.this.startCompoundUndoable();
            
            try {  
                // The removed row selector's classifier map ID moves from the live list to the
                // unused list, so the next save deletes that ClassifierMap from the OMR; re-adding
                // the same selector before saving takes the ID back out of the unused list.
                IRowSelector rowSel = (IRowSelector) super.removeImpl(iObject);
                
                String clsID = rowSel.getClassifierMapID();
                if (clsID != null && clsID.length() > 0) {
                    m_lClassifierMapIDs.remove(clsID);
                    m_lUnusedClassifierMapIDs.add(clsID);
                  }
                
                return rowSel;
            }      
            finally {
                SplitterTransformModel.this.endCompoundUndoable();
            }
        }

    }
    
}
