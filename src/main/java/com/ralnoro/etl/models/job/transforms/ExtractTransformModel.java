/*
 * Models an extract transform that copies rows from one source table to one target, with a row
 * selector for the where clause, SQL group-by and order-by objects, and a distinct flag. The state
 * is stored in the metadata repository as a Select classifier map by saveToOMR and read back by
 * loadFromOMR. getGeneratedCode turns the row selector, distinct flag, grouping and ordering into
 * one mapping step. Setters record undoable edits and fire transform-level change events, and
 * notify re-fires change events from the child objects under this transform's own event names. The
 * inner option model keeps the distinct prompt and the distinct flag in step in both directions,
 * turning prompt listening off while it writes to avoid loops.
 */
package com.ralnoro.etl.models.job.transforms;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.IModelListener;
import com.ralnoro.etl.models.IObjectFactory;
import com.ralnoro.etl.models.NotifyEvent;
import com.ralnoro.etl.models.ServerException;
import com.ralnoro.etl.models.data.BadLibraryDefinitionException;
import com.ralnoro.etl.models.data.IColumn;
import com.ralnoro.etl.models.data.IDataObject;
import com.ralnoro.etl.models.data.ILibrary;
import com.ralnoro.etl.models.data.IPhysicalTable;
import com.ralnoro.etl.models.data.ITable;
import com.ralnoro.etl.models.data.IWorkTable;
import com.ralnoro.etl.models.data.dbmstypes.DB2UNXPCType;
import com.ralnoro.etl.models.impl.AbstractPersistableObject;
import com.ralnoro.etl.models.impl.ModelEvent;
import com.ralnoro.etl.models.impl.ModelList;
import com.ralnoro.etl.models.impl.ModelLogger;
import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.etl.models.job.ICodeSegment;
import com.ralnoro.etl.models.job.IExpression;
import com.ralnoro.etl.models.job.ITextExpression;
import com.ralnoro.etl.models.job.ITransformTableOptions;
import com.ralnoro.etl.models.job.impl.AbstractDataTransform;
import com.ralnoro.etl.models.job.impl.CodegenException;
import com.ralnoro.etl.models.job.transforms.common.IGroupBy;
import com.ralnoro.etl.models.job.transforms.common.IOrderBy;
import com.ralnoro.etl.models.job.transforms.common.ISortColumn;
import com.ralnoro.etl.models.job.transforms.common.impl.SQLSortingColumn;
import com.ralnoro.etl.models.job.transforms.splitter.IRowSelector;
import com.ralnoro.etl.models.job.transforms.splitter.IRowSelectorTransform;
import com.ralnoro.etl.models.other.BadServerDefinitionException;
import com.ralnoro.etl.models.prompts.IPromptDefinitionValue;
import com.ralnoro.etl.models.prompts.IPromptModel;
import com.ralnoro.etl.models.prompts.IPromptValueChangeListener;
import com.ralnoro.etl.models.prompts.impl.BaseDataTransformModelListener;
import com.ralnoro.etl.models.prompts.impl.BaseDataTransformPromptModel;
import com.ralnoro.etl.models.prompts.impl.BaseDataTransformValueChangedListener;
import com.ralnoro.etl.models.prompts.impl.PromptDataProvider;
import com.ralnoro.metadata.remote.AssociationList;
import com.ralnoro.metadata.remote.ClassifierMap;
import com.ralnoro.metadata.remote.GroupByClause;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.OrderByClause;
import com.ralnoro.metadata.remote.Select;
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
import java.util.Map;

import javax.swing.undo.AbstractUndoableEdit;
import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

public class ExtractTransformModel extends AbstractDataTransform
	implements IRowSelectorTransform {

	
	/**
	 * Returned by both the static getTransformTypeID and getTransformClass, so type lookups and
	 * instances report the same class name.
	 */
	private static final String TRANSFORMATION_CLASS = "com.ralnoro.wadmin.visuals.SASExtract";
	/**
	 * Also prefixes the event IDs below, so ORDER_BY_CHANGED is "SASExtract:OrderByChanged".
	 */
	private static final String TRANSFORMATION_ROLE = "SASExtract";
	private static final String ARM_DISPLAY_NAME = "Extract";
	
	/**
	 * Only the first entry is read by getRowSelector, and through it by code generation, saving
	 * and table replacement.
	 */
	private ModelList m_lRowSels;
	private static final String ORDER_BY_CHANGED = TRANSFORMATION_ROLE + ":OrderByChanged";
	private static final String GROUP_BY_CHANGED = TRANSFORMATION_ROLE + ":GroupByChanged";
	private static final String ROW_SELECTOR_CHANGED = TRANSFORMATION_ROLE + ":RowSelectorChanged";

	/**
	 * Null until the constructor creates them for a new transform or loadFromOMR sets them;
	 * delete, deleteFromOMR, isChanged, updateIDs and the is...Columns checks all tolerate null.
	 */
	private IGroupBy m_groupBy;
	private IOrderBy m_orderBy;

	public static final String DISTINCT_OPTION_CHANGED = TRANSFORMATION_ROLE + ":DistinctChanged";
	
	/**
	 * Used both as the repository property name and as the prompt option name, which ties
	 * persistence and the options dialog to one key.
	 */
	private static final String DISTINCT_OPTION = "DISTINCT";

	/**
	 * Persisted as "YES" or "NO" and fed to code generation as the distinct keyword switch.
	 */
	private boolean m_isDistinctOptionSet = false;

	/**
	 * Assigned when createOptionModel runs.
	 */
	private cExtractOptionModel m_extractOptionModel;

	public ExtractTransformModel(String sID, IModel model) {
		
		super(sID, model);
		// The list accepts only IRowSelector elements and is given the two strings as its event
		// IDs; its add and remove hooks are overridden in cRowSelectorList below.
		m_lRowSels = new cRowSelectorList(this, 
			new String[] { 
				"RowSelector:RowSelectorAdded", 
				"RowSelector:RowSelectorRemoved"}, 
			3,
			IRowSelector.class);
		// Only a new transform gets default children here; a loaded transform gets them in
		// loadFromOMR. These direct assignments bypass setGroupBy and setOrderBy, so no undo edit,
		// change event or notify listener is set up for them.
		if (isNew()) {
			IRowSelector rowSel = getModel().getObjectFactory().createNewRowSelector(getID());
			m_lRowSels.add(rowSel);
			m_groupBy = getModel().getObjectFactory().createNewSQLGroupBy(this.getID());
			m_orderBy = getModel().getObjectFactory().createNewSQLOrderBy(this.getID());
		}
	}

	/**
	 * Get the default settings for whether this transform is a DBI
	 * direct execution attempt.
	 */
	protected String getDefaultDBIDirectExecValue() {
		
		return "DBIDIRECTEXEC";
	}	

	/**
	 * Get the full classname that is "the" transform for this class.
	 */
	public static String getTransformTypeID() {
		
		return TRANSFORMATION_CLASS;
	}

	protected String getTransformRole() {
		
		return TRANSFORMATION_ROLE;
	}

	protected String getTransformClass() {
		
		return TRANSFORMATION_CLASS;
	}

	protected String getDefaultName() {
		
		return RB.getStringResource("ExtractTransformModel.Name.txt");
	}

	/**
	 * Get the display type on Propeties dialog.
	 */
	public String getDisplayType() {
		
		return RB.getStringResource("ExtractTransformModel.DisplayType.txt");
	}

	public String getAbsoluteName() {
		return ARM_DISPLAY_NAME;
	}

	/**
	 * Children are deleted before the transform itself.
	 */
	public void delete() {
		m_lRowSels.delete();
		if (m_groupBy != null) {
			m_groupBy.delete();
		}
		if (m_orderBy != null) {
			m_orderBy.delete();
		}
		super.delete();
	}

	/**
	 * A new transform has nothing stored in the repository, so there is nothing to remove;
	 * otherwise the transform goes first, then its group-by, order-by and row selectors.
	 */
	public void deleteFromOMR(OMRAdapter omr) throws MdException, RemoteException {
		if (isNew())
			return;
		
		super.deleteFromOMR(omr);
		
		if (m_groupBy != null) {
			m_groupBy.deleteFromOMR(omr);
		}
		if (m_orderBy != null) {
			m_orderBy.deleteFromOMR(omr);
		}
		m_lRowSels.deleteFromOMR(omr);
	}
	
	
	/**
	 * Incomplete if the base transform or any row selector in the list reports itself incomplete.
	 */
	public boolean isComplete() {
		return super.isComplete() && m_lRowSels.isComplete();
	}
	
	public List getReasonsIncomplete() {
		// Row selector reasons are appended to the list returned by the base class.
		List lReasons = super.getReasonsIncomplete();
		lReasons.addAll(m_lRowSels.getReasonsIncomplete());
		return lReasons;
	}
	
	public void saveToOMR(OMRAdapter omr) throws MdException, RemoteException {
		
		// isChanged also covers the row selectors, group-by and order-by, so a change in any child
		// alone is enough to force a save.
		if (!isChanged())
			return;
		
		super.saveToOMR(omr);

		// getClassifierMapType declares the map type as "Select", and this cast relies on the map
		// being of that type.
		Select mdoCM = (Select)getClassifierMapObject(omr);

		// The flag is written as the text "YES" or "NO", which loadFromOMR compares against "YES".
		savePropertyToOMR(omr,"OPTIONS",DISTINCT_OPTION,DISTINCT_OPTION,
			DISTINCT_OPTION,isDistinctOptionSet()?"YES":"NO",
			Types.VARCHAR,USE_PROPERTYSET_PROPERTIES);
		
		// save row selector here
		
		getRowSelector().setClassifierMapID(getClassifierMapId());
		// The row selector is stamped with the current classifier map ID just above so it links to
		// this Select.
		m_lRowSels.saveToOMR(omr, mdoCM.getAssociatedRowSelectors(false));
		
		// save GroupClause here.
		IGroupBy groupBy = getGroupBy();
		// The group-by is saved before acquireOMRObject looks up its repository object for linking
		// to the Select.
		groupBy.saveToOMR(omr);
		
		mdoCM.setGroupByForSelect((GroupByClause)omr.acquireOMRObject(groupBy));

		//save OrderBy here
		IOrderBy orderBy = getOrderBy();
		// Same order as for the group-by: save, then fetch the repository object and attach it.
		orderBy.saveToOMR(omr);
		
		mdoCM.setOrderByForSelect((OrderByClause)omr.acquireOMRObject(orderBy));
		
		setChanged(false);
	}

	/**
	 * Restores the distinct flag, row selectors, group-by and order-by from the Select, creating
	 * defaults for anything not stored, and ends by clearing the changed state the setters set
	 * along the way.
	 */
	public void loadFromOMR(OMRAdapter omr) throws MdException, RemoteException {
		
		super.loadFromOMR(omr);
		// A missing property defaults to "NO", so a transform saved without it loads with distinct
		// off.
		setDistinctOption("YES".equals(loadPropertyFromOMR(omr,"OPTIONS",
			DISTINCT_OPTION,"NO",USE_PROPERTYSET_PROPERTIES)));
		ClassifierMap mdoCM = getClassifierMapObject(omr);
		
		AssociationList rows = mdoCM.getAssociatedRowSelectors();
		if (!rows.isEmpty()) {
			m_lRowSels.loadFromOMR(omr, rows);
		} else {
			// If it is a new transform then m_lRowSels is empty. So create default one.
			if (m_lRowSels.size() == 0) {
				IRowSelector rowSel = getModel().getObjectFactory().createNewRowSelector(this.getID());
				m_lRowSels.add(rowSel);
			}
		}
		
		// load GroupBy here
		
		IObjectFactory factory = getModel().getObjectFactory();
		
		GroupByClause gbc = ((Select)mdoCM).getGroupByForSelect();
		IGroupBy groupBy = null;
		
		// A stored clause is loaded by its FQID; without one a fresh, empty group-by is made.
		if(gbc != null) {
			groupBy = factory.createSQLGroupBy(gbc.getFQID());
			groupBy.loadFromOMR(omr);
		} else {
			groupBy = getModel().getObjectFactory().createNewSQLGroupBy(this.getID());
		}
		// Going through the setter registers this transform as the group-by's notify listener.
		setGroupBy(groupBy);
		
		OrderByClause obc = ((Select)mdoCM).getOrderByForSelect();
		IOrderBy orderBy = null;
		if(obc != null) {
			orderBy = factory.createSQLOrderBy(obc.getFQID());
			orderBy.loadFromOMR(omr);
		} else {
			orderBy = getModel().getObjectFactory().createNewSQLOrderBy(this.getID());
		}
		setOrderBy(orderBy);
		// Clears the changed state left by setDistinctOption, setGroupBy and setOrderBy above.
		setChanged(false);
	}

	protected IPromptModel createOptionModel() 
		throws IOException, ParserConfigurationException, SAXException,
			FileNotFoundException, ServerConnectionException, ServiceException,
			MdException
	{
		// Kept in a field as well as returned.
		m_extractOptionModel = new cExtractOptionModel();
		return m_extractOptionModel;
	}


	/**
	 * Combines the base state, the row selector list, both clauses (false when null) and
	 * user-written code, so a transform using user-written code always reports itself changed.
	 */
	public boolean isChanged() {
		boolean orderByChanged = false;
		boolean groupByChanged = false; 
		if (m_orderBy != null)
			orderByChanged = m_orderBy.isChanged();
		if (m_groupBy != null)
			groupByChanged = m_groupBy.isChanged();

		return super.isChanged() || m_lRowSels.isChanged() || orderByChanged || groupByChanged || isUsingUserWrittenCode();
	}

	public boolean isGroupByColumns() {
		if (m_groupBy == null) {
			return false;
		}
		// True only when at least one sort column is present.
		if (m_groupBy.getSortColumnList().size() > 0)
			return true;
		else
			return false;
	}
	
	public boolean isOrderByColumns() {
		if (m_orderBy == null)
			return false;
		if (m_orderBy.getSortColumnList().size() > 0)
			return true;
		else
			return false;
	}

	/**
	 * Remaps IDs in the row selector, order-by and group-by after the base transform, skipping any
	 * that are null.
	 */
	public void updateIDs(Map mapIDs) {
		
		super.updateIDs(mapIDs);
		
		IRowSelector rowSel = getRowSelector();
		if(rowSel != null) {
			rowSel.updateIDs(mapIDs);
		}
		
		if(m_orderBy != null) {
			m_orderBy.updateIDs(mapIDs);
		}

		if(m_groupBy != null) {
			m_groupBy.updateIDs(mapIDs);
		}
	}
	
	/**
	 * Adds the three child associations to the list the base map holds under the classifier map
	 * type, so a load fetches them together; the base map must already hold a list under that key.
	 */
	public Map getOMRLoadTemplateMap() {
		
		Map map = super.getOMRLoadTemplateMap();
		List lAssociations = (List)map.get(getClassifierMapType());
		lAssociations.add("GroupByForSelect");
		lAssociations.add("OrderByForSelect");
		lAssociations.add("AssociatedRowSelector");
		return map;
	}

	protected String getClassifierMapType() {
		
		return "Select";
	}

	public void addDefaultSettings() {
		
		addNewWorkTable();
	}


	/**
	 * The compound edit makes adding the table and setView(true) undo as one step; finally closes
	 * it even if creation throws.
	 */
	public IWorkTable addNewWorkTable() {
		
		startCompoundUndoable();
		try {
			IWorkTable table = super.addNewWorkTable();
			table.setView(true);
			return table;
		}
		finally {
			endCompoundUndoable();
		}
	}

	/**
	 * Null when the list is empty.
	 */
	public IRowSelector getRowSelector() {
		
		if(!m_lRowSels.isEmpty())
			return (IRowSelector)m_lRowSels.get(0);
		return null;
	}

	public boolean isValidateAvailable() {
		
		return true;
	}

	/**
	 * Builds the where clause from the row selector, drops a DB2 temporary target first, then
	 * emits one mapping step from the first source to the first target with distinct, grouping and
	 * ordering, and ends with push-down and return-code calls.
	 */
	public ICodeSegment getGeneratedCode(ICodeSegment codeSegment, boolean validateCode)
		throws ServerException, CodegenException, RemoteException,
			MdException, BadLibraryDefinitionException, 
			BadServerDefinitionException{
		super.getGeneratedCode(codeSegment,validateCode);

		IPhysicalTable source = (IPhysicalTable)getDataSources()[0];
		IPhysicalTable target = (IPhysicalTable)getDataTargets()[0];
		
		// whereClause stays null when there is no row selector or no expression, is empty for an
		// expression with empty text, and otherwise reads "where " plus the text, so "x > 5"
		// becomes "where x > 5".
		String whereClause=null;
		IRowSelector rowSelector = getRowSelector();
		if(rowSelector != null){
			ITextExpression textExpression = rowSelector.getExpression();
			if(textExpression != null) {
				// Non-SQL syntax is set before the text is read, so getText renders the expression
				// in that form.
				textExpression.setUseSQLSyntax(false);
				String expression = textExpression.getText(codeSegment.getCurrentServer(),codeSegment.isQuoting());
				if(expression.length() > 0)
					whereClause = "where "+expression;
				else
					whereClause = "";
			}
		}

		// For DB2 on Unix, delete the temporary target table first.
		ILibrary library=target.getLibraryForUseInJob();
		if(library!=null){
			boolean isDBMSTemp=target.getLibraryForUseInJob().isDBMSTemp(library);
			// The delete is emitted only when the target is DB2 on Unix and its library is a DBMS
			// temporary one.
			if( (target.getDBMSType() instanceof DB2UNXPCType) && isDBMSTemp ){
				codeSegment.genSQLTableDelete(target.getFullNameQuotedAsNeeded(codeSegment),"",false);
			}
		}
		
		ITransformTableOptions sourceOpts = getTableOptionObject(source,true);
		ITransformTableOptions targetOpts = getTableOptionObject(target,false);
		
		boolean useDistinctKeyword = isDistinctOptionSet();

		// Stays empty, so both exclusion arrays passed below have length zero.
		List columnsToExcludeFromMapping = new ArrayList();

		getOrdinaryMappingCode(
			codeSegment, 
			source, 
			target, 
			validateCode?
			(target.getLibref(codeSegment.getCurrentServer())+"."+codeSegment.getUniqueWorkTableName()):
			target.getFullNameQuotedAsNeeded(codeSegment),
			"&SYSLAST",
			sourceOpts.getTableOptions(false,codeSegment.getCurrentServer()), 
			targetOpts.getTableOptions(false,codeSegment.getCurrentServer()), 
			target.isView(), 
			true, 
			true,
			(IColumn[])columnsToExcludeFromMapping.toArray(
				new IColumn[columnsToExcludeFromMapping.size()]), 
			(IColumn[])columnsToExcludeFromMapping.toArray(
				new IColumn[columnsToExcludeFromMapping.size()]),
			useDistinctKeyword, 
			whereClause, 
			getGroupBy(),
			getOrderBy(),
			true,
			true,
			validateCode);
		
			codeSegment.genPushDownMacroCode();

			codeSegment.genRCSetCall("&sqlrc");
			return codeSegment;
	}

	public void setRowSelector(IRowSelector newRowSelector) {
		
		// Null is rejected; passing the current selector does nothing; otherwise the whole list is
		// replaced by the new one.
		if(newRowSelector == null)
			throw new IllegalArgumentException("row selector cannot be null");
		
		IRowSelector rowSel = getRowSelector();
		
		if(rowSel == newRowSelector)
			return;
		
		m_lRowSels.clear();
		m_lRowSels.add(newRowSelector);
	}

	public IGroupBy getGroupBy() {
		
		return m_groupBy;
	}

	/**
	 * Records an undo edit, moves this transform's notify listener from the old object to the new
	 * one, and fires GROUP_BY_CHANGED; null is rejected and the same instance is a no-op.
	 */
	public void setGroupBy(IGroupBy newGroupBy) {
		
		if(newGroupBy == null)
			throw new IllegalArgumentException("group by object cannot be null");
		
		if(m_groupBy == newGroupBy)
			return;

		if(isUndoSupported()) {
			undoableEditHappened(new SetGroupByUndoable(m_groupBy, newGroupBy));
		}

		if(m_groupBy != null) {
			m_groupBy.removeNotifyListener(this);
		}
		
		m_groupBy = newGroupBy;
		
		if(m_groupBy != null) {
			m_groupBy.addNotifyListener(this);	
		}

		fireModelChangedEvent(GROUP_BY_CHANGED, null);		
	}

	/**
	 * Undo and redo reapply the stored object through setGroupBy, so listener moves and change
	 * events happen again.
	 */
	private class SetGroupByUndoable extends AbstractUndoableEdit {

		private IGroupBy m_oldGroupBySetting;
		private IGroupBy m_newGroupBySetting;
		
		public SetGroupByUndoable(IGroupBy oldGroupBySetting, IGroupBy newGroupBySetting) {
			
			super();
			m_oldGroupBySetting = oldGroupBySetting;
			m_newGroupBySetting = newGroupBySetting;
		}

		public void undo() {
			super.undo();
			setGroupBy(m_oldGroupBySetting);
		}

		public void redo() {
			super.redo();
			setGroupBy(m_newGroupBySetting);
		}
	};

	public IOrderBy getOrderBy() {
		
		return m_orderBy;
	}

	/**
	 * Same steps as setGroupBy, for the order-by and ORDER_BY_CHANGED.
	 */
	public void setOrderBy(IOrderBy newOrderBy) {
		
		if(newOrderBy == null)
			throw new IllegalArgumentException("order by cannot be null");
		
		if(m_orderBy == newOrderBy)
			return;

		if(isUndoSupported()) {
			undoableEditHappened(new SetOrderByUndoable(m_orderBy, newOrderBy));
		}

		if(m_orderBy != null) {
			m_orderBy.removeNotifyListener(this);
		}
		
		m_orderBy = newOrderBy;
		
		if(m_orderBy != null) {
			m_orderBy.addNotifyListener(this);	
		}

		fireModelChangedEvent(ORDER_BY_CHANGED, null);		
	}

	/**
	 * Undo and redo reapply the stored object through setOrderBy.
	 */
	private class SetOrderByUndoable extends AbstractUndoableEdit {

		private IOrderBy m_oldOrderBySetting;
		private IOrderBy m_newOrderBySetting;
		
		public SetOrderByUndoable(IOrderBy oldSetting, IOrderBy newSetting) {
			
			super();
			m_oldOrderBySetting = oldSetting;
			m_newOrderBySetting = newSetting;
		}

		public void undo() {
			super.undo();
			setOrderBy(m_oldOrderBySetting);
		}

		public void redo() {
			super.redo();
			setOrderBy(m_newOrderBySetting);
		}
	};


	/**
	 * Turns OBJECT_CHANGED events from the current row selector, group-by or order-by into this
	 * transform's own change events, then passes every event on to the base class.
	 */
	public void notify(NotifyEvent ev) {
		
		if(ev.getSource() == getRowSelector() && ev.getType() == NotifyEvent.OBJECT_CHANGED) {
			fireModelChangedEvent(ROW_SELECTOR_CHANGED, null);
		}
		if(ev.getSource() == m_groupBy && ev.getType() == NotifyEvent.OBJECT_CHANGED) {
			fireModelChangedEvent(GROUP_BY_CHANGED, null);
		}
		if(ev.getSource() == m_orderBy && ev.getType() == NotifyEvent.OBJECT_CHANGED) {
			fireModelChangedEvent(ORDER_BY_CHANGED, null);
		}
		
		super.notify(ev);
	}

	public boolean isCleanUpRequired() { 
		return false;
	}

	public void setDistinctOption(boolean newDistinctOptionSet) {
		// The compound edit is ended in finally even on the early return for an unchanged value.
		// Going from false to true records an edit and fires DISTINCT_OPTION_CHANGED, which the
		// option model listener uses to update the prompt.
		startCompoundUndoable();
		try {
		
			if(m_isDistinctOptionSet == newDistinctOptionSet)
				return;
	
			if(isUndoSupported()) {
				undoableEditHappened(new SetDistinctOptionUndoable(m_isDistinctOptionSet, newDistinctOptionSet));
			}
	
			m_isDistinctOptionSet = newDistinctOptionSet;
			fireModelChangedEvent(DISTINCT_OPTION_CHANGED, null);
		}
		finally {
			endCompoundUndoable();
		}
	}

	public void addDataSource(IDataObject source) {
		
		super.addDataSource(source);
	}
	
	/**
	 * Remaps expression columns to the new table, restamps and rebinds the row selector, then lets
	 * the base class swap the table, all as one undo step; a row selector must be present.
	 */
	public void replaceSourceTable(ITable oldTable,ITable newTable,Map columnsMap,Integer[] fixedPoints){
		startCompoundUndoable();
		try{
			ITextExpression exp = getRowSelector().getExpression();
			if(exp != null){
				exp.replaceTableColumns(oldTable,newTable);
			}
			// Set again before rebinding so the selector stays tied to this Select.
			getRowSelector().setClassifierMapID(getClassifierMapId());
			getRowSelector().setTable(newTable);
			super.replaceSourceTable(oldTable,newTable,columnsMap,fixedPoints);
		}finally{
			endCompoundUndoable();
		}
	}
	
	/**
	 * Unbinds the row selector and replaces every column of the departing table with null in its
	 * expression; the source must be an ITable.
	 */
	protected void preRemoveDataSource(IDataObject source){
		super.preRemoveDataSource(source);
		IRowSelector rowSelector = getRowSelector();
		if(rowSelector != null){
			rowSelector.setTable(null);
			IColumn aCols[] = ((ITable)source).getColumns();
			for(int index = 0;index < aCols.length;++index){
				IExpression expr = rowSelector.getExpression();
				if(expr != null){
					expr.replaceColumn(aCols[index],null);
				}
			}
		}
	}

	
	/**
	 * The reverse of preRemoveDataSource: binds the row selector to the new table and fills null
	 * column slots in the expression with each of its columns, as one undo step.
	 */
	protected void postAddDataSource(IDataObject source){
		startCompoundUndoable();
		try{
			super.postAddDataSource(source);
			IRowSelector rowSelector = getRowSelector();
			if(rowSelector != null){
				rowSelector.setTable((ITable)source);
				IColumn aCols[] = ((ITable)source).getColumns();
				for(int index = 0;index < aCols.length;++index){
					IExpression expr = rowSelector.getExpression();
					if(expr != null){
						expr.replaceColumn(null,aCols[index]);
					}
				}
			}
		}finally{
			endCompoundUndoable();
		}
	}	


	/**
	 * Rebinds group-by and order-by sort columns to the new table's columns by table name before
	 * the base class swaps the table; fixedPoints is not passed on.
	 */
	public void replaceTargetTable(ITable oldTable,ITable newTable,Map columnsMap,Integer[] fixedPoints){
		startCompoundUndoable();
		try{
			IColumn aNewColumns[] = newTable.getColumns();
			getGroupBy().replaceSortColumns(aNewColumns,newTable.getTableName());
			getOrderBy().replaceSortColumns(aNewColumns,newTable.getTableName());
			super.replaceTargetTable(oldTable,newTable,columnsMap);
		}finally{
			endCompoundUndoable();
		}
	}
	
	/**
	 * After the base removal, the first sort column's table alone decides whether the group-by or
	 * order-by list belongs to the removed target and has its columns removed.
	 */
	public void removeDataTarget(IDataObject target){
		startCompoundUndoable();
		try{
			super.removeDataTarget(target);
			if(getGroupBy().getSortColumnList().size() > 0){
				List groupList = getGroupBy().getSortColumnList();
				SQLSortingColumn col = (SQLSortingColumn)groupList.get(0);
				if(col.getColumn().getTable().equals(target)){
					for(int i = 0; i < groupList.size(); i++){
						getGroupBy().removeSortColumn((ISortColumn)groupList.get(i));
					}
				}
			}
			if(getOrderBy().getSortColumnList().size() > 0){
				List orderByList = getOrderBy().getSortColumnList();
				SQLSortingColumn col = (SQLSortingColumn)orderByList.get(0);
				if(col.getColumn().getTable().equals(target)){
					for(int j = 0; j < orderByList.size(); j++){
						getOrderBy().removeSortColumn((ISortColumn)orderByList.get(j));
					}
				}
			}
		}finally{
			endCompoundUndoable();
		}
	}

	/**
	 * Undo and redo reapply the stored flag through setDistinctOption.
	 */
	private class SetDistinctOptionUndoable extends AbstractUndoableEdit {

		private boolean m_oldDistinctOptionSetting;
		private boolean m_newDistinctOptionSetting;
		
		public SetDistinctOptionUndoable(boolean oldSetting, boolean newSetting) {
			
			super();
			m_oldDistinctOptionSetting = oldSetting;
			m_newDistinctOptionSetting = newSetting;
		}

		public void undo() {
			super.undo();
			setDistinctOption(m_oldDistinctOptionSetting);
		}

		public void redo() {
			super.redo();
			setDistinctOption(m_newDistinctOptionSetting);
		}
	};

	public boolean isDistinctOptionSet() {
		
		return m_isDistinctOptionSet;
	}
	
	/**
	 * Returns the list itself, not a copy.
	 */
	public List getRowSelectorList() {
		
		return m_lRowSels;
	}
	
	public IRowSelector[] getRowSelectorObjects() {
		// Array built from the list's current contents.
		return (IRowSelector[])m_lRowSels.toArray(new IRowSelector[m_lRowSels.size()]);
	}
	
	/**
	 * Hooks into list changes so each added selector is stamped with this transform's classifier
	 * map ID, listened to, and bound to the first source table when one exists.
	 */
	private class cRowSelectorList extends ModelList {
		
		public cRowSelectorList(
			AbstractPersistableObject owner, 
			String[] aEventIDs,
			int ePersistenceType,
			Class clsAllowedType)
		{
			super(owner,aEventIDs,ePersistenceType,clsAllowedType);
		}
		
		protected void addImpl(int iObj, Object obj) {
			super.addImpl(iObj,obj);
			IRowSelector rowSel = (IRowSelector) obj;
			rowSel.setClassifierMapID(ExtractTransformModel.this.getClassifierMapId());
			rowSel.addNotifyListener(ExtractTransformModel.this);
			if (ExtractTransformModel.this.getSourceTables().length > 0)
				rowSel.setTable(ExtractTransformModel.this.getSourceTables()[0]);
		}
		
		/**
		 * Unregisters this transform so a removed selector no longer drives its change events.
		 */
		protected Object removeImpl(int iObject) {
			IRowSelector rowSel = (IRowSelector)super.removeImpl(iObject);
			rowSel.removeNotifyListener(ExtractTransformModel.this);
			return rowSel;
		}
	}
	
	/**
	 * Options dialog model that adds the extract template's prompts to the base prompts and maps
	 * the DISTINCT prompt to and from the transform's flag.
	 */
	protected class cExtractOptionModel extends BaseDataTransformPromptModel
		implements IPromptModel
	{
		public cExtractOptionModel() 
			throws IOException, ParserConfigurationException, SAXException,
				FileNotFoundException, ServerConnectionException, ServiceException,
				MdException
		{
                        super(ExtractTransformModel.this.getModel(),ExtractTransformModel.this);
 
                        // If the template has the DBI direct execution prompt, it is shown and
                        // defaults to getDefaultDBIDirectExecValue; otherwise nothing is set.
                        IPromptDefinitionValue dbiDefinition = getPromptDefinitionValue("OPTION_DBI_DIRECT_EXEC");
                        if (dbiDefinition != null) {
                                dbiDefinition.setHidden(false);
                                dbiDefinition.setDefaultValue(ExtractTransformModel.this.getDefaultDBIDirectExecValue());
                        }
		}
		
		public PromptDataProvider createDataProvider() 
			throws ServiceException, RemoteException, MdException, 
				ServerConnectionException
		{
			// No data provider is supplied for these prompts.
			return null;
		}
		
		protected PromptGroupInterface getPromptGroup() 
			throws IOException, ParserConfigurationException, 
				SAXException, FileNotFoundException
		{
			PromptGroupInterface grp = super.getPromptGroup();
	
			// The extract template group comes first, and the base group is combined into it.
			PromptGroupInterface grp1 = createPromptGroup(
				cExtractOptionModel.class.getResource("res/Options_SQLExtract_Template.xml"));
			grp1 = combinePromptGroups(grp1,grp);
			return grp1;
		}
	
		/**
		 * Pushes the current distinct flag into the prompt as "YES" or "NO".
		 */
		protected void setValuesFromModel() 
			throws RemoteException, MdException, ServiceException, 
				ServerConnectionException 
		{	super.setValuesFromModel();
	
			ExtractTransformModel transform = (ExtractTransformModel)getOwner();
			//yesno value of distinctoption depends on if the option is set.
			String yesno = "NO";
			if(transform.isDistinctOptionSet())
				yesno = "YES";
			setOptionValue(ExtractTransformModel.DISTINCT_OPTION,yesno);
		}
		
		protected IModelListener createModelListener() {
			return new cExtractModelChangeListener();
		}
	
		public IPromptValueChangeListener createChangeListener(){
			return new ExtractTransformValueChangedListener((ExtractTransformModel)getOwner(),
															this
															);
		}
		
		private class cExtractModelChangeListener 
			extends BaseDataTransformModelListener
		{
			public cExtractModelChangeListener() {
				super(cExtractOptionModel.this.getOwner(), cExtractOptionModel.this);
			}
	
			/**
			 * Ignores events for other model objects, and turns prompt listening off while writing
			 * the prompt so the value-changed listener does not set the flag back; finally turns
			 * it on again. Each of the four caught exceptions is logged and the method returns.
			 */
			public void modelChanged(ModelEvent ev) {
				if(ev.getModelObject() != getModelObject()){
					return;
				}
				super.modelChanged(ev);
				getPromptModel().setListeningForChanges(false);	
	
				String type = ev.getType();
				try{
					if(type.equals(ExtractTransformModel.DISTINCT_OPTION_CHANGED)){
						cExtractOptionModel.this.setOptionValue(ExtractTransformModel.DISTINCT_OPTION,
							ExtractTransformModel.this.isDistinctOptionSet()?"YES":"NO");
					}
				}catch(RemoteException exc){
					ModelLogger.getDefaultLogger().error("RemoteException",exc);
					return;
				}catch(MdException exc){
					ModelLogger.getDefaultLogger().error("MdException",exc);
					return;
				}catch(ServerConnectionException exc){
					ModelLogger.getDefaultLogger().error("ServerConnectionException",exc);
					return;
				}catch(ServiceException exc){
					ModelLogger.getDefaultLogger().error("ServiceException",exc);
					return;
				}finally{
					getPromptModel().setListeningForChanges(true);
				}
			}
		}
	
		private class ExtractTransformValueChangedListener 
			extends BaseDataTransformValueChangedListener
		{
			public ExtractTransformValueChangedListener(
				ExtractTransformModel transformModel, 
				IPromptModel promptModel)
			{
				super(transformModel, promptModel);
			}
			
			/**
			 * Skipped while listening is off. Inside one compound undo step, a DISTINCT value of
			 * "YES" sets the flag and anything else clears it; a null value becomes "", so it sets
			 * the flag false.
			 */
			public void promptValueChanged(PromptValueChangeEventInterface event) {
				if(!isListeningForChanges())
					return;
	
				getOwner().getModel().startCompoundUndoable();
				try{
					super.promptValueChanged(event);
	
					PromptDefinitionInterface def = event.getPromptDefinition();
	
					String optionName = def.getPromptName();
					Object value = m_model.getOptionValue(def.getPromptName());
					if(value == null){
						value = "";
					}
					if(optionName.equals(ExtractTransformModel.DISTINCT_OPTION)){
						ExtractTransformModel.this.setDistinctOption(value.toString().equals("YES"));
					}
				}finally{
					getOwner().getModel().endCompoundUndoable();
					ExtractTransformModel.this.getPromptModel().setListeningForChanges(true);
					cExtractOptionModel.this.setChanged(true);
				}	
			}
		}
	}

}
